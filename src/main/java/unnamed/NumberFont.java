/*
 * Draws decimal numbers from a glyph strip in which digit d spans glyphOffsets[d] to
 * glyphOffsets[d+1]; drawNumber advances x by each drawn glyph's width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** 
 * Drawing numbers
 */
public abstract class NumberFont extends BitmapFont {
    public final int drawGlyph(Graphics g, int x, int y, int ch) {
        int w = glyphOffsets[ch+1] - glyphOffsets[ch];
        g.drawRegion(currentImage, glyphOffsets[ch], 0, w, glyphHeight,
                0, x, y, Graphics.LEFT | Graphics.TOP);
        return w;
    }
    public final int getGlyphWidth(int digit) {
        int w = 0;
        int q = 0;
        // Sums widths digit by digit from the lowest: 205 adds the widths of 5, 0 and 2. Zero or
        // negative input gives 0.
        while(digit > 0) {
            q = digit - (digit/10)*10;
            digit /= 10;
            w += glyphOffsets[q + 1] - glyphOffsets[q];
        }
        return w;
    }

    public final void drawNumber(Graphics g, int x, int y, int n) {
        final String s = String.valueOf(n);
        for(int i = 0; i < s.length(); i++) {
            x += drawGlyph(g, x, y, s.charAt(i) - '0');
        }
    }
}
