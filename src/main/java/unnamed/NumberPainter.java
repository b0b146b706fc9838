/*
 * Shared digit font built lazily, backed by three 12-size number images. The constructor installs
 * a fixed glyph offset table and selects font 2.
 */
package unnamed;

public final class NumberPainter extends NumberFont {
    private int[] offsetTable = new int [] {1, 6, 10, 15, 23, 31, 38, 45, 53, 61, 67, 75};

    private static NumberPainter instance = null;

    public NumberPainter() {
        glyphOffsets = offsetTable;
        selectFont(2);
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static NumberPainter getInstance() {
        if (instance == null) {
            instance = new NumberPainter();
        }
        return instance;

    }

    public final String getSecondaryResource() {
        return "/fonts/numbers12_black.png";
    }

    public final String getPrimaryResource() {
        return "/fonts/numbers12_white.png";
    }

    public final String getTertiaryResource() {
        return "/fonts/numbers12_red.png";
    }
}
