/*
 * Draws glyph codes from a horizontal image strip, laying text out right to left. The subclass
 * names up to three strip resources; selectFont loads one lazily, caches it and makes it current,
 * and glyphOffsets locates each glyph's slice. drawString and drawRange move xPos leftward by each
 * glyph width, treating -2 as a 2-pixel space, -3 and -4 as zero-width, and codes above 200 as
 * marks overlaid without advancing. measureWidth and measureRange add up the same widths, and
 * drawing and font switching share one static lock.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BitmapFont {
    /** image strips for drawing glyphs */
    public Image primaryImage = null;
    public Image secondaryImage = null;
    public Image tertiaryImage = null;
    public Image currentImage = null;
    /**
     * Glyph n spans pixels glyphOffsets[n] up to glyphOffsets[n+1] of the current strip, so the
     * array needs one entry more than the highest code.
     */
    public int[] glyphOffsets;
    /**
     * Serializes drawString, drawRange and selectFont across all font instances.
     */
    public static Object lock = new Object();
    public int glyphHeight;

    public BitmapFont() {
        // Starts with the second strip selected.
        this.selectFont(2);
    }

    /**
     * x is the glyph's right edge; the result is how far the caller moves left. Example: offsets
     * 10 and 17 give a 7-pixel glyph cut from x 10 of the strip and drawn from x-7 to x.
     */
    public final int drawLetter(Graphics gfx, int y, int x, int letter) {
        try {
            if (letter == -2) { // space handling
                return this.getGlyphWidth(letter);
            }
            if (letter == -3 || letter == -4) { // skip drawing new lines
                return 0;
            }
            int glyphWidth = this.glyphOffsets[letter + 1] - this.glyphOffsets[letter];
            // glyphs are drawn right to left, ending at x
            gfx.drawRegion(this.currentImage, this.glyphOffsets[letter], 0,
                    glyphWidth, this.glyphHeight, 0, x - glyphWidth, y, Graphics.LEFT
                            | Graphics.TOP);
            return glyphWidth;
        }
        catch (Exception e) {
            // Codes outside glyphOffsets are reported and count as zero width.
            System.out.println("error drawing letter:" + letter);
            e.printStackTrace();
            return 0;
        }
    }

    public final void drawString(Graphics gfx, int y, int xPos, short[] string) {
        synchronized(lock) {
            for (int x = 0; x < string.length; x++) {
                short letter;
                if ((letter = string[x]) == -2) { // space handling
                    xPos -= 2;
                    continue;
                }
                // For a mark, once 200 is removed its left edge is placed at xPos, the left edge
                // of the glyph just drawn, and xPos does not move.
                if (letter > 200) {
                    letter -= 200;
                    this.drawLetter(gfx, y, xPos + this.getGlyphWidth(letter), letter);
                } else {
                    xPos -= this.drawLetter(gfx, y, xPos, letter);
                }
            }
        }
    }
    
    public short[] toGlyphs(StringBuffer str) {
        return null;
    }

    public final void drawRange(Graphics gfx, int y, int xPos, ShortContent string, int start,
            int limit) {
        synchronized(lock) {
            short letter;
            for (int x = start; x < limit; x++) {
                // Unlike drawString, line-break codes are skipped before reaching drawLetter.
                if ((letter = string.valueAt(x)) == -3 || letter == -4) {
                    continue;
                }
                if (letter == -2) { // space handling
                    xPos -= 2;
                    continue;
                }
                if (letter > 200) {
                    letter -= 200;
                    this.drawLetter(gfx, y, xPos + this.getGlyphWidth(letter), letter);
                } else {
                    xPos -= this.drawLetter(gfx, y, xPos, letter);
                }
            }
        }
    }

    /**
     * Ids other than 1 to 3 keep the current image, and so does a failed load; glyphHeight is then
     * reread from whichever image is current.
     */
    public final void selectFont(int imageId) {
        synchronized (lock) {
            try {
                switch (imageId) {
                case 1:
                    currentImage = this.loadPrimaryImage();
                    break;
                case 2:
                    currentImage = this.loadSecondaryImage();
                    break;
                case 3:
                    currentImage = this.loadTertiaryImage();
                    break;
                }
            }
            catch (IOException e) {
            }
            this.glyphHeight = this.currentImage.getHeight();
        }
    }

    /**
     * Loads the strip on first use only and returns the cached image afterwards.
     */
    public final Image loadSecondaryImage() throws IOException {
        if (this.secondaryImage == null) {
            this.secondaryImage = Image
                    .createImage(Resources.resourcePath(this.getSecondaryResource()));
        }
        return this.secondaryImage;
    }

    public final Image loadPrimaryImage() throws IOException {
        if (this.primaryImage == null) {
            this.primaryImage = Image.createImage(Resources.resourcePath(this
                    .getPrimaryResource()));
        }
        return this.primaryImage;
    }

    public final Image loadTertiaryImage() throws IOException {
        if (this.tertiaryImage == null) {
            this.tertiaryImage = Image.createImage(Resources.resourcePath(this
                    .getTertiaryResource()));
        }
        return this.tertiaryImage;
    }

    /**
     * Uses the same widths drawString advances by, so it gives the pixel extent of the whole line.
     */
    public final int measureWidth(short[] string) {
        int width = 0;
        for (int x = 0; x < string.length; x++) {
            if (string[x] == -2) {
                width += 2;
            } else {
                if (string[x] > 200 || string[x] == -3 || string[x] == -4) {
                    width += 0;
                } else {
                    width += this.glyphOffsets[string[x] + 1] - this.glyphOffsets[string[x]];
                }
            }
        }
        return width;
    }

    public int getGlyphWidth(int letter) {
        int width = 0;
        if (letter == -2) {
            width = 2;
        } else {
            if (letter > 200 || letter == -3 || letter == -4) {
                width = 0;
            } else {
                width = this.glyphOffsets[letter + 1] - this.glyphOffsets[letter];
            }
        }
        return width;
    }

    /**
     * Sums widths for indices start up to limit, exclusive; if a lookup fails the error is printed
     * and the width summed so far is returned.
     */
    public final int measureRange(ShortContent string, int start, int limit) {
        int width = 0;
        short letter = 0;
        int x = 0;
        try {
            for (x = start; x < limit; x++) {
                if ((letter = string.valueAt(x)) > 200 || letter == -3 || letter == -4) {
                    width += 0;
                } else {
                    if (letter == -2) {
                        width += 2;
                    } else {
                        width += this.glyphOffsets[letter + 1] - this.glyphOffsets[letter];
                    }
                }
            }
        }
        catch (Exception e) {
            System.out.println("error width:index:" + x + "letter:" + letter);
        }
        return width;
    }

    public abstract String getSecondaryResource();

    public abstract String getPrimaryResource();

    public abstract String getTertiaryResource();
}
