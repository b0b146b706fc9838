package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Multi-tap character popup. Each press of the same key cycles that key's characters, and a worker
 * thread commits the current one after 1 s without a newer press. Row i of keyGlyphs and keyChars
 * must have the same length, because charIndex indexes both.
 */
public final class CharSelector extends Widget implements Runnable {
    public static int highlightColor = 0xD98543;
    public static String backgroundImageName = "bg";
    
    private Thread worker = null;
    private int top;
    private int right;
    private int cellHeight = 20;
    private static Image backgroundImage = null;
    private InputField listener = null;
    private boolean visible = false;
    private int keyIndex = -1;
    private int charIndex = 0;

    // glyph codes shown in the popup for each key
    public final static short[][] keyGlyphs = {
            {-2, 31},
            {23, 22, 30, 32},
            {161, 157, 153, 149, 33},
            {163, 169, 34},
            {119, 115, 111, 107, 35},
            {129, 127, 125, 123, 121, 36},
            {145, 141, 137, 133, 37},
            {63, 59, 55, 49, 38},
            {87, 83, 79, 75, 71, 67, 39},
            {103, 99, 95, 91, 40}
    };

    // characters entered for each key, in popup order
    public final static char[][] keyChars = {                
            {' ', '0'},
            { 0x002e, 0x060c, 0x061b, '1'},
            {0x0628, 0x067e, 0x062a, 0x062b, '2'},
            {0x0627, 0x0622, '3'},
            {0x0633, 0x0634, 0x0635, 0x0636, '4'},
            {0x062f, 0x0630, 0x0631, 0x0632, 0x0698, '5'},
            {0x062c, 0x0686, 0x062d, 0x062e, '6'},
            {0x0646, 0x0648, 0x0647, 0x064a, '7'},
            {0x0641, 0x0642, 0x0643, 0x06af, 0x0644, 0x0645, '8'},
            {0x0637, 0x0638, 0x0639, 0x063A, '9'}
    }; 

    public CharSelector(InputField in) {
        graphics = AppCanvas.currentGraphics();
        listener = in;

        top = 3;
        right = AppCanvas.getScreenWidth() - 3;

        // load the shared background image once
        if (backgroundImage == null) {
            try {
                backgroundImage = Image.createImage(Resources.resourcePath("/components/charselector/" + backgroundImageName + ".png"));
            } catch (IOException e) {
            }
        }
    }

    // shows or hides the popup with the characters of the current key
    private synchronized void showPopup(boolean show) {
        visible = show;
        Graphics g = graphics;

        if (show) {
            // 16 px per cell plus 6 px padding. For example, 5 characters give 86 px.
            final int width = 6 + 16 * keyGlyphs[keyIndex].length;
            final int x = right - width, y = top;

            // clear background
            {
                Rect r = new Rect(x, y, width, cellHeight);
                BackgroundPainter.paint(g, backgroundImage, r);
            }

            // draw border
            g.setColor(0);
            g.drawRect(x, y, width, cellHeight);
            // highlight the current character
            g.setColor(highlightColor);
            // Cells count from the right. Cell i spans from x + width - 3 - 16(i + 1), and the
            // highlight is 2 px wider than a cell.
            g.fillRect(x + width - 3 - (16 * (charIndex + 1)), y + 1, 18, cellHeight - 1);

            Homa14Font f = Homa14Font.getInstance();
            // text

            final int vOffs = (cellHeight - f.glyphHeight) / 2;

            for (int i = 0; i < keyGlyphs[keyIndex].length; i++) {
                f.selectFont((i == charIndex ? 1 : 2));

                int xOffs = (16 - f.getGlyphWidth(keyGlyphs[keyIndex][i])) / 2;
                f.drawLetter(g, y + vOffs, x + width - 3 - i * 16 - xOffs, keyGlyphs[keyIndex][i]);
           }

        } else {
            AppCanvas.showCurrent();
        }
    }

    public final void run() {

        try {
            Thread thisThread = Thread.currentThread();

            // The popup is drawn and flushed before the 1 s wait, so it is visible during the
            // wait.
            showPopup(true);
            AppCanvas.flushFrame();
            Thread.sleep(1000);

            // Checked and committed under the lock that key presses take, so a press cannot
            // change the key or the character in between.
            synchronized (this) {
                // a newer key press has taken over
                if (worker != thisThread) {
                    return;
                }

                // Replaces the provisional character appended in pressKey with the one chosen now.
                listener.replaceLastChar(keyChars[keyIndex][charIndex]);
                showPopup(false);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public final synchronized void pressKey(int keyIndex) {
        try {
            // A different key, or a press after the popup closed, first commits the previous key's
            // character, then starts a new cycle at that key's first character.
            if (keyIndex != this.keyIndex || !visible) {
                if (this.keyIndex != -1) {
                    listener.replaceLastChar(keyChars[this.keyIndex][charIndex]);
                }
                this.keyIndex = keyIndex;
                charIndex = 0;

                showPopup(false);

                worker = new Thread(this);
                worker.start();

                // append char
                listener.appendChar(keyChars[keyIndex][charIndex]);

            } else if (visible) {
                charIndex++;

                // Wraps back to the first character after the last one.
                if (charIndex == keyGlyphs[keyIndex].length) {
                    charIndex = 0;
                }

                // A fresh worker restarts the 1 s wait. The previous worker then sees it is no
                // longer current and exits.
                worker = new Thread(this);
                worker.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Commits any pending character. Clearing worker makes a sleeping worker exit without
     * committing again.
     */
    public final synchronized void clearSelection() {
        if (keyIndex == -1) {
            return;
        }

        listener.replaceLastChar(keyChars[keyIndex][charIndex]);
        keyIndex = -1;
        charIndex = 0;

        showPopup(false);
        worker = null;
    }

    public final void paint() {
    }
}
