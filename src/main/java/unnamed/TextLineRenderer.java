/*
 * TextLineRenderer renders one line of a ShortContent into an ImageCell's image. It clears the
 * image to the cell's background colour and walks cell.position from cell.x to cell.limit one
 * separator-bounded run at a time. Each run is drawn with the cell's BitmapFont, starting at the
 * right edge and moving left by the run's width plus cell.gap. When ScrollPager.cachedIndices is
 * set, its two positions are used to work out a highlighted span, which is filled and then drawn
 * over with the text again. The shared cursor's position is restored before returning.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextLineRenderer extends Action {
    private String mode = "normal";
    
    private static TextLineRenderer instance = null;
    public static TextLineRenderer getInstance() {
        if (instance == null) {
            instance = new TextLineRenderer();
        }
        return instance;
    }
    public final void handleEvent(ImageCell cell) {
        Graphics g = cell.image.getGraphics();
        g.setColor(cell.backgroundColor);
        g.fillRect(0, 0, cell.width, cell.image.getHeight());
        boolean selEnabled = ScrollPager.cachedIndices != null;
        boolean selStart = false;
        boolean selEnd = false;
        if (selEnabled) {
            selStart = ScrollPager.cachedIndices[0] >= cell.x && ScrollPager.cachedIndices[0] <= cell.limit;
            selEnd = ScrollPager.cachedIndices[1] >= cell.x && ScrollPager.cachedIndices[1] <= cell.limit;
        }
        
        cell.style.selectFont(2);
        int oldPos = cell.position.position;
        int left = cell.width;
        BitmapFont font = cell.style;
        int charOffset = cell.x;
        // A segStart above cell.width means no highlight has begun. segLength starts at -1, so a
        // highlight is drawn only once positive widths have been added to it.
        int segStart = cell.width + 1;
        int segLength = -1;
        
        cell.position.position = cell.x;
        
        // The selection began in an earlier line and ends in this one, so the highlight starts at
        // the right edge.
        if (selEnabled && !selStart && selEnd) {
            segStart = cell.width;
        }
        
        while (cell.position.position < cell.limit) {
            cell.position.skipForward();
            if (selEnabled && charOffset >= ScrollPager.cachedIndices[0] && selStart && segStart > cell.width) {
                segStart = left;
            }
            font.drawRange(cell.getGraphics(), 0, left, cell.position, charOffset, cell.position.position);
            int wstr = font.measureRange(cell.position, charOffset, cell.position.position);
            
            if (selEnabled && segStart <= cell.width && charOffset < ScrollPager.cachedIndices[1]) {
                segLength += wstr;
            }
            
            // The selection start lies inside the run just drawn. segStart moves left by the width
            // of the text before the start, and segLength becomes the width from the start to the
            // run end or the selection end, whichever comes first.
            if (selEnabled && segStart > cell.width && selStart && cell.position.position > ScrollPager.cachedIndices[0]) {
                segStart = left - cell.style.measureRange(cell.position, charOffset, ScrollPager.cachedIndices[0]);  
                segLength = cell.style.measureRange(cell.position, ScrollPager.cachedIndices[0], Math.min(cell.position.position, ScrollPager.cachedIndices[1]));
            }
            
            if (selEnabled && segStart <= cell.width && cell.position.position < ScrollPager.cachedIndices[1]) {
                segLength += cell.gap;
            }
            
            // Example: with width 100, a run 30 wide and a gap of 4, left becomes 66 for the next
            // run.
            left -= wstr + cell.gap;
            charOffset = cell.position.position;
        }
        
        // Highlight the selected segment and draw the text again over it
        if (segLength > 0) {
            g.setColor(0xBADB9E);
            // The fill spans from segStart - segLength to segStart, because text grows leftward
            // from segStart.
            g.fillRect(segStart - segLength, 0, segLength, cell.image.getHeight());
            // The second pass repeats the same walk from cell.x so that the text is drawn on top
            // of the highlight fill.
            left = cell.width;
            charOffset = cell.x;
            cell.position.position = cell.x;
            while (cell.position.position < cell.limit) {
                cell.position.skipForward();
                font.drawRange(cell.getGraphics(), 0, left, cell.position, charOffset, cell.position.position);
                int wstr = font.measureRange(cell.position, charOffset, cell.position.position);
                left -= wstr + cell.gap;
                charOffset = cell.position.position;
            }
        }
        
        // cell.position is a shared cursor, so its old position is put back for whoever reads it
        // next.
        cell.position.position = oldPos;
    }
    
    public final String getLabel() {
        return mode;
    }
}
