/*
 * Shows a membership image over a fixed background and scrolls it in 30-pixel steps with the same
 * limits as ImageScrollView. Both commands end on a new ReaderMenuScreen. Cancel goes there
 * directly. Send first creates an SmsSender, which sends on its own thread, so the screen change
 * does not wait for the message.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MembershipScreen extends BaseScreen
{
    private Image image = null;
    private int background = 0xfdfcc9;
    private int scrollY = 0;

    public MembershipScreen()
	{
        addCommand(new MenuItem(1,
            "/menu/cancel.png"), 0);
        addCommand(new MenuItem(2,
            "/gh/menu/send.png"), 1);
        try
		{
            image = Image.createImage("/gh/membership.png");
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

    public final void onCommand(MenuItem action)
	{
        switch (action.id)
		{
            case 1:
                break;
            case 2:
                // The SmsSender constructor starts its thread, so creating it is enough to send,
                // and no reference is kept.
                new SmsSender("ghorar", "09000000000");
                break;
        }
        // Reached for every command id, including ids that match no case.
        viewer.setScreen(new ReaderMenuScreen());
    }

    public final boolean handleKey(int code)
	{
        if (super.handleKey(code)) return true;
        switch (code)
		{
            case -2:
                // Same stop rule as ImageScrollView: a 500-pixel image in a 300-pixel area stops
                // at scrollY -210.
                if (image.getHeight() + scrollY > getContentHeight())
				{
                    scrollY -= 30;
                    paint();
                    flushContent();
                }
				return true;
            case -1:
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
}
