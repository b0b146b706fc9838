/*
 * Shows one or more text blocks as a scrolling list of line images inside a framed area. Each
 * block is held by a Paginator that yields ImageCell lines forward or backward. visibleItems keeps
 * a window of at most visibleCount lines, and currentIndex tracks which block is read when
 * crossing between blocks. The first paint or setColors builds the layout, so scrolling needs one
 * of them first. paint draws a cached framed back buffer, the lines and a position bar.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollPager extends Widget
{
    public static int thumbColor = 0xB37524;
    public static int trackColor = 0xEDE7D0;
    private int borderColor = 0xBEB613;
    private int backgroundColor = 0xF7F4E9;
    /**
     * Widget-sized image holding the background fill and border, built once and redrawn when
     * colors change.
     */
    private Image backBuffer = null;
    private Vector items = new Vector();
    private int visibleCount;
    private Vector visibleItems;
    private boolean justify;
    /**
     * Index into items of the block being read; moved by nextItem and previousItem.
     */
    private int currentIndex = 0;
    private boolean initialized = false;
    private boolean scrollbarVisible;
    public static int[] cachedIndices = null;

    public ScrollPager(Graphics g, Rect bounds, String text, BitmapFont font, boolean justify) {
        super(g, bounds);
        // Lines are laid out 6 pixels narrower than the widget to leave margins.
        this.items.addElement(new Paginator(this.items.size(), text, bounds.width - 6, this.backgroundColor, font, justify));
    }

    public ScrollPager(Graphics g, Rect bounds, short[] text, BitmapFont font, boolean justify) {
        super(g, bounds);
        this.items.addElement(new Paginator(this.items.size(), text, bounds.width - 6, this.backgroundColor, font, justify));
    }

    public final void addText(short[] text, BitmapFont font) {
        // Appends a block after the existing ones; its lines are reached by scrolling past the end
        // of the previous block.
        this.items.addElement(new Paginator(this.items.size(), text, this.bounds.width - 6, this.backgroundColor, font, this.justify));
    }

    private void initLayout() {
        // calculate the visible options
        Paginator firstItem = ((Paginator) this.items.elementAt(0));
        // All lines use the first block's font height: a 100-pixel widget with 16-pixel glyphs
        // holds (100 - 3) / 16 = 6 lines.
        this.visibleCount = (this.bounds.height - 3) / firstItem.font.glyphHeight;
        this.visibleItems = new Vector();
        // fill the visible
        this.fillVisible();
        // draw the frame
        this.redrawBackground();
        // we are initialized
        this.initialized = true;
    }

    private void fillVisible() {
        ImageCell item;
        this.scrollbarVisible = false;
        // Returns early when the blocks run out, leaving scrollbarVisible false.
        for (int i = 0; i < this.visibleCount; i++) {
            if ((item = this.nextItem()) == null) {
                return;
            }
            this.visibleItems.addElement(item);
        }
        // the content fills the whole view, so a scrollbar is shown
        this.scrollbarVisible = true;
    }

    private void redrawBackground() {
        // initialize back buffer
        if (this.backBuffer == null) {
            this.backBuffer = Image.createImage(this.bounds.width, this.bounds.height);
        }
        // draw a frame with the color
        Graphics bb = this.backBuffer.getGraphics();
        bb.setColor(this.backgroundColor);
        bb.fillRect(0, 0, this.bounds.width, this.bounds.height);
        bb.setColor(this.borderColor);
        bb.drawRect(0, 0, this.bounds.width - 1, this.bounds.height - 1);
    }

    public final void paint() {
        // initialize if not initialized
        if (!initialized) {
            this.initLayout();
        }
        Paginator firstItem = ((Paginator) this.items.elementAt(0));
        Graphics g = this.graphics;
        g.drawImage(this.backBuffer, this.bounds.x, this.bounds.y, Graphics.LEFT
                | Graphics.TOP);
        for (int i = 0; i < this.visibleItems.size(); i++) {
            ImageCell cell = (ImageCell) this.visibleItems.elementAt(i);
            g.drawImage(cell.getImage(), this.bounds.x + this.bounds.width
                    - 3, this.bounds.y + 3 + i * firstItem.font.glyphHeight, Graphics.RIGHT
                    | Graphics.TOP);
        }
        if (this.scrollbarVisible) {
            this.drawScrollbar();
        }
    }

    private void drawScrollbar() {
        Graphics graphics = this.graphics;
        graphics.setColor(trackColor);
        // Temporarily moves bounds to place a 4-pixel bar just left of the widget; the last two
        // lines restore them, which keeps bounds from drifting on every paint.
        this.bounds.height -= 1;
        this.bounds.x -= 4;
        graphics.fillRect(this.bounds.x, this.bounds.y, 4, this.bounds.height);
        graphics.setColor(thumbColor);
        graphics.drawRect(this.bounds.x, this.bounds.y, 4, this.bounds.height);
        ImageCell first = (ImageCell) this.visibleItems.firstElement();
        ImageCell last = (ImageCell) this.visibleItems.lastElement();
        int totalLength = this.totalLength();
        // The thumb spans from the first visible line's start to the last one's end, scaled to the
        // bar: with total length 1000 and height 99, offsets 250 and 500 give 24 and 49.
        int relativeHeight1 = this.offsetOf(first.x, first.position.itemIndex) * this.bounds.height
                / totalLength;
        int relativeHeight2 = this.offsetOf(last.limit, last.position.itemIndex) * this.bounds.height
                / totalLength;
        graphics.setColor(thumbColor);
        graphics.fillRect(this.bounds.x, this.bounds.y + relativeHeight1, 4, relativeHeight2
                - relativeHeight1);
        this.bounds.height += 1;
        this.bounds.x += 4;
    }

    /**
     * Returns position plus the reader lengths of every item before itemIndex.
     */
    private int offsetOf(int position, int itemIndex) {
        int offset = 0;
        for (int i = 0; i < itemIndex; i++) {
            offset += ((Paginator) items.elementAt(i)).reader.length;
        }
        return offset + position;
    }

    public final void setColors(int newBorderColor, int newBackColor) {
        // Builds the layout first so visibleItems exists to be recolored.
        if (!this.initialized) {
            this.initLayout();
        }
        this.borderColor = newBorderColor;
        this.backgroundColor = newBackColor;
        for (int i = 0; i < this.visibleItems.size(); i++) {
            ImageCell imgCell = (ImageCell) this.visibleItems.elementAt(i);
            imgCell.backgroundColor = this.backgroundColor;
        }
        // Paginator colors make lines produced later use the new background too.
        for (int x = 0; x < this.items.size(); x++) {
            ((Paginator) this.items.elementAt(x)).color = newBackColor;
        }
        this.redrawBackground();
    }

    public final boolean scrollForward() {
        ImageCell oldLastItem = null;
        ImageCell newItem = null;
        if ((oldLastItem = (ImageCell) this.visibleItems.lastElement()) == null) {
            return false;
        }
        // Moves the last line's paginator to that line's end, so the next line follows it wherever
        // earlier scrolling left that paginator.
        currentIndex = oldLastItem.position.itemIndex;
        ((Paginator) items.elementAt(currentIndex)).setOffset(oldLastItem.limit);
        ((Paginator) items.elementAt(currentIndex)).pageIndex = oldLastItem.pageIndex;
        // At the end of the text the window stays unchanged and false is returned.
        if ((newItem = this.nextItem()) == null) {
            return false;
        }
        this.visibleItems.removeElementAt(0);
        this.visibleItems.addElement(newItem);
        return true;
    }

    public final boolean scrollBackward() {
        ImageCell oldFirstItem = null;
        ImageCell newItem = null;
        if ((oldFirstItem = (ImageCell) this.visibleItems.firstElement()) == null) {
            return false;
        }
        // Mirrors scrollForward, placing the paginator at the first visible line's start so
        // previousPage returns the line above it.
        currentIndex = oldFirstItem.position.itemIndex;
        ((Paginator) items.elementAt(currentIndex)).setOffset(oldFirstItem.x);
        ((Paginator) items.elementAt(currentIndex)).pageIndex = oldFirstItem.pageIndex;
        if ((newItem = this.previousItem()) == null) {
            return false;
        }
        this.visibleItems.removeElementAt(this.visibleItems.size() - 1);
        this.visibleItems.insertElementAt(newItem, 0);
        return true;
    }

    /**
     * When a block has no more lines, moves to the next block and rewinds it, going on while
     * rewind succeeds; the final decrement leaves currentIndex on the block that produced the
     * line.
     */
    private ImageCell nextItem() {
        ImageCell item = null;
        do {
            Paginator paginator = (Paginator) this.items.elementAt(currentIndex);
            item = paginator.nextPage();
            currentIndex++;
        }
        while (item == null && currentIndex < this.items.size()
                && ((Paginator) items.elementAt(currentIndex)).rewind());
        currentIndex--;
        return item;
    }

    /**
     * Sum of every block's reader length, the denominator of the scrollbar proportions.
     */
    private int totalLength() {
        int x = 0;
        int total = 0;
        for (x = 0; x < items.size(); x++) {
            total += ((Paginator) items.elementAt(x)).reader.length;
        }
        return total;
    }

    /**
     * Backward counterpart of nextItem, stepping to earlier blocks and moving each to its end with
     * skipToEnd.
     */
    private ImageCell previousItem() {
        ImageCell item = null;
        do {
            Paginator paginator = (Paginator) this.items.elementAt(currentIndex);
            item = paginator.previousPage();
            currentIndex--;
        }
        while (item == null && currentIndex >= 0
                && ((Paginator) items.elementAt(currentIndex)).skipToEnd());
        currentIndex++;
        return item;
    }

    /**
     * Scrolls one window height a line at a time; steps past the end leave the window unchanged.
     */
    public final void pageDown() {
        for (int x = 0; x < this.visibleCount; x++) {
            this.scrollForward();
        }
    }

    public final void pageUp() {
        for (int x = 0; x < this.visibleCount; x++) {
            this.scrollBackward();
        }
    }
}
