package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints an ImageCell on panelColor. Its label "highlight" is what ImageCell compares to decide
 * whether to repaint.
 */
public final class HighlightPainter extends Action
{
    private String name = "highlight";
    private static HighlightPainter instance = null;

    public static HighlightPainter getInstance()
	{
        if (instance == null) instance = new HighlightPainter();
        return instance;
    }

    public final void handleEvent(ImageCell image)
	{
        Graphics graphics = image.image.getGraphics();
        graphics.setColor(ItemContainer.panelColor);
        graphics.fillRect(0, 0, image.width, image.image.getHeight());
        image.style.selectFont(ItemContainer.focusedFont);
        // position is a shared cursor; it is saved here and restored at the end.
        int origFrom = image.position.position;
        int remainingWidth = image.width;
        BitmapFont font = image.style;
        int prevCp = image.x;
        image.position.position = image.x;
        // Draws piece by piece from x to limit, right-aligned at remainingWidth. Each piece
        // shrinks the width by its size plus gap, so width 100, a 20 px piece and gap 2 put the
        // next right edge at 78.
        while (image.position.position < image.limit)
		{
            image.position.skipForward();
            font.drawRange(image.getGraphics(), 0, remainingWidth, image.position,
                prevCp, image.position.position);
            remainingWidth -= font.measureRange(image.position, prevCp,
                image.position.position) + image.gap;
            prevCp = image.position.position;
        }
        image.position.position = origFrom;
    }

    public final String getLabel()
	{
        return name;
    }
}
