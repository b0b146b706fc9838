/*
 * Repaints an ImageCell's image as its highlighted form: it fills the whole image with the panel
 * color, switches the cell's font to the focused font, and redraws the cell's text range from x to
 * limit, one segment per skipForward step. Instances come from getInstance, and ImageCell compares
 * the label from getLabel to decide whether a repaint is needed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HighlightPainter extends Action
{
    private String name = "highlight";
    private static HighlightPainter instance = null;

    public static HighlightPainter getInstance()
	{
        if (instance == null) instance = new HighlightPainter();
        return instance;
    }

    public final void handleEvent(ImageCell cell)
	{
        Graphics graphics = cell.image.getGraphics();
        graphics.setColor(ItemContainer.panelColor);
        graphics.fillRect(0, 0, cell.width, cell.image.getHeight());
        cell.style.selectFont(ItemContainer.focusedFont);
        // The cell's ShortContent cursor is shared state, so its position is saved here and put
        // back at the end; the loop below moves it from x up to limit.
        int origFrom = cell.position.position;
        int remainingWidth = cell.width;
        BitmapFont font = cell.style;
        int prevCp = cell.x;
        cell.position.position = cell.x;
        while (cell.position.position < cell.limit)
		{
            cell.position.skipForward();
            font.drawRange(cell.getGraphics(), 0, remainingWidth, cell.position,
                prevCp, cell.position.position);
            // Each drawn segment's width plus the cell gap is taken off remainingWidth, and that
            // value is the position passed to the next drawRange. With width 100, a 30-pixel
            // segment and gap 2, the next segment is drawn at 68.
            remainingWidth -= font.measureRange(cell.position, prevCp,
                cell.position.position) + cell.gap;
            prevCp = cell.position.position;
        }
        cell.position.position = origFrom;
    }

    public final String getLabel()
	{
        return name;
    }
}
