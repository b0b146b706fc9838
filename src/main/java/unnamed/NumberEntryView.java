/*
 * A widget for typing a number. It draws its label codes at the top and, at the bottom, a 20-pixel
 * white box holding the typed digits with a cursor after them. Digit keys append to the digits
 * buffer, and key -8 removes the last digit; each change asks AppCanvas.showCurrent to redraw.
 * While the widget has focus, a background thread redraws the cursor every 300 ms, switching it
 * between shown and hidden. When focus is lost, the thread ends and the cursor is drawn out in
 * white.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NumberEntryView extends Widget implements Runnable
{
    /**
     * Holds only the characters '0' to '9', since handleKey appends nothing else.
     */
    public StringBuffer digits = new StringBuffer();
    /**
     * Volatile so that run sees the newest thread that onFocusGained stores; a blink loop exits
     * once it is no longer that thread.
     */
    private volatile Thread blinker = null;

    public NumberEntryView(short[] codes)
    {
        super(codes);
    }

    /**
     * Returns the pixel width of the typed digits in Homa14Font; an empty buffer gives 0.
     */
    private int measureDigits()
    {
        if (digits.length() == 0) return 0;
        Homa14Font font = Homa14Font.getInstance();
        short[] glyphs = font.toGlyphs(digits);
        return font.measureWidth(glyphs);
    }

    public final void setBounds(int y, int x, int width)
    {
        super.setBounds(y, x, width);
        // The height is always forced to the preferred height. With a 12-pixel glyph height this
        // gives 12 + 20 + 6 = 38.
        this.bounds.height = getPreferredHeight();
    }

    public final int getPreferredHeight()
    {
        return Homa12Font.getInstance().glyphHeight + 20 + 6;
    }

    private void drawCursor(boolean on)
    {
        Graphics graphics = this.graphics;
        // x is the left edge plus a 3-pixel margin, 4 pixels of padding and the digit width, so
        // the cursor sits just past the digits. y is 7 pixels above the widget's bottom, which is
        // 4 pixels above the box's lower edge.
        int x = bounds.x + 3 + 4 + measureDigits();
        int y = bounds.y + bounds.height - 3 - 4;
        // Drawing in white over the white box erases the cursor.
        graphics.setColor(on ? 0x5e5e5e : 0xffffff);
        graphics.drawRect(x, y, 7, 1);
        // Pushes the frame at once so each blink shows without a full repaint of the screen.
        AppCanvas.flushFrame();
    }

    public final void paint()
    {
        Graphics graphics = this.graphics;
        Homa12Font font = Homa12Font.getInstance();
        if (focused)
        {
            graphics.setColor(ItemContainer.panelColor);
            graphics.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
            font.selectFont(1);
        }
        font.drawString(graphics,
            bounds.y + 3,
            bounds.x + bounds.width - 3,
            codes);
        graphics.setColor(0xffffff);
        graphics.fillRect(bounds.x + 3,
						  bounds.y + bounds.height -
						  3 -
						  20,
						  bounds.width -
						  6,
						  20);
        if (focused) graphics.setColor(ItemContainer.panelColor);
        else graphics.setColor(0x999999);
        graphics.drawRect(bounds.x + 3,
						  bounds.y + bounds.height -
						  3 -
						  20,
						  bounds.width -
						  6,
						  20);
        // With no digits, only the label and the empty box are drawn.
        if (digits.length() == 0) return;
        Homa14Font digitFont = Homa14Font.getInstance();
        digitFont.selectFont(2);
        short[] glyphs = digitFont.toGlyphs(digits);
        // The y value centers the digits in the 20-pixel box: with 14-pixel glyphs they start 3
        // pixels below the box top. The x value uses the same measured width that drawCursor uses.
        digitFont.drawString(graphics, bounds.y + bounds.height -
			3 - 20 +
			((20 - digitFont.glyphHeight) / 2),
            bounds.x + 6 + measureDigits(),
            glyphs);
    }

    public final void onFocusGained()
    {
        super.onFocusGained();
        // Each focus gain starts a new blink thread; it ends once focused is false or a newer one
        // has started.
        blinker = new Thread(this);
        blinker.start();
    }

    public final void run()
    {
        boolean on = true;
        // The loop ends when focus is lost or when a newer thread has replaced blinker, so each
        // focus gain leaves at most one live blink loop.
        while (focused && blinker == Thread.currentThread())
        {
            if (bounds == null) continue;
            drawCursor(on);
            on = !on;
            try
            {
                // One blink phase lasts 300 ms. An interrupt is ignored, and the loop then checks
                // its condition again.
                Thread.sleep(300);
            }
            catch (InterruptedException e)
            {}
        }
    }

    public final void onFocusLost()
    {
        super.onFocusLost();
        // Draws the cursor in white so none stays visible once focus has gone.
        drawCursor(false);
    }

    public final boolean handleKey(int code)
    {
        if (super.handleKey(code)) return true;
        if (code >= 48 && code <= 57)
        {
            // Codes 48 to 57 are the characters '0' to '9', and append(int) writes the number in
            // decimal; for example, code 53 appends "5".
            digits.append(code - 48);
            AppCanvas.showCurrent();
            return true;
        }
        if (code == -8)
        {
            if (digits.length() > 0)
            {
                digits.deleteCharAt(digits.length() - 1);
                AppCanvas.showCurrent();
                return true;
            }
            // When the buffer is empty, -8 is not consumed, so the caller can act on it.
            return false;
        }
        return false;
    }
}
