/*
 * Shows one resource image, centered horizontally over a background color, and scrolls it up and
 * down in 30-pixel steps. scrollY is the image's top offset and starts at 0. Scrolling up never
 * passes 0, and scrolling down stops once the image's bottom is inside the content area. Command
 * ids 1 and 2 both switch back to the parent screen given to the constructor.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageScrollView extends BaseScreen
{
    private Image image = null;
    private int background;
    private BaseScreen parent = null;
    private int scrollY = 0;

    public ImageScrollView(BaseScreen parent, String imagePath,
		int background)
	{
		try
		{
			// parent is assigned before the image loads, so it is set even when createImage
			// throws; in that case background and the OK command are skipped.
			this.parent = parent;
            image = Image.createImage(imagePath);
            this.background = background;
            addCommand(new MenuItem(1, "/menu/ok.png"), 1);
        }
		catch (IOException e)
		{
			e.printStackTrace();
		}
    }

    public final void paint()
	{
        Graphics graphics = this.graphics;
        graphics.setColor(background);
        graphics.fillRect(0, 0, getViewWidth(), getContentHeight());
        graphics.drawImage(image, (getViewWidth() - image.getWidth()) / 2,
		   scrollY, Graphics.TOP | Graphics.LEFT);
    }

    public final boolean handleKey(int code)
	{
        if (super.handleKey(code)) return true;
        switch (code)
		{
            case -2:
                // A 500-pixel image in a 300-pixel area moves down in steps until scrollY is -210,
                // because 500 - 210 = 290 is no longer greater than 300.
                if (image.getHeight() + scrollY > getContentHeight())
				{
                    scrollY -= 30;
                    paint();
                    flushContent();
                }
				// The key is consumed even when no scroll happens, so the base class and the
				// caller do not see it again.
				return true;
            case -1:
                // Up-scrolling stops at 0 because scrollY only ever changes by 30 from 0.
                if (scrollY < 0)
				{
                    scrollY += 30;
                    paint();
                    flushContent();
                }
				return true;
        }
        return false;
    }

    public final void onCommand(MenuItem action)
	{
        switch (action.id)
		{
            case 1:
            case 2:
                viewer.setScreen(parent);
                break;
        }
    }
}
