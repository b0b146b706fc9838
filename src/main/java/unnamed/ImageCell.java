/*
 * Holds one line of text as a cell: the range from x to limit of a ShortContent, drawn with a
 * BitmapFont into an image that is width wide and one glyph tall. The image is only created on the
 * first getImage call and is painted by an Action. After that, it is only repainted when an Action
 * with a different label is asked for. getImage() with no argument uses TextLineRenderer as its
 * default painter.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCell
{
    public int width;
    public int x;
    public int limit;
    public ShortContent position;
    public Image image = null;
    public BitmapFont style;
    public int gap;
    public int backgroundColor;
    public int pageIndex;
    /**
     * Static, so all cells share one default painter, fetched lazily by getImage().
     */
    private static Action sharedPainter = null;
    /**
     * This is the last painter applied, and it stays null until the first getImage.
     */
    private Action painter = null;

    public ImageCell(int pageIndex, ShortContent position, int x, int limit,
		  BitmapFont style, int width, int gap, int backgroundColor)
	{
        this.position = position;
        this.x = x;
        this.limit = limit;
        this.width = width;
        this.style = style;
        this.gap = gap;
        this.backgroundColor = backgroundColor;
        this.pageIndex = pageIndex;
    }

    private void applyPainter(Action painter)
	{
        painter.handleEvent(this);
    }

    public final Image getImage(Action painter)
	{
        // On the first call the image is painted once and this.painter is set, so the label check
        // below matches and does not paint a second time.
        if (image == null)
		{
            image = Image.createImage(width, style.glyphHeight);
            applyPainter(painter);
            this.painter = painter;
        }
        if (this.painter != null) if (!painter.getLabel().equals(
			this.painter.getLabel()))
		{
            applyPainter(painter);
        }
        this.painter = painter;
        return image;
    }

    public final Image getImage()
	{
        if (sharedPainter == null)
            sharedPainter = TextLineRenderer.getInstance();
        return getImage(sharedPainter);
    }

    /**
     * Only usable once getImage has created the image; before that, image is null.
     */
    public final Graphics getGraphics()
	{
        return image.getGraphics();
    }
}
