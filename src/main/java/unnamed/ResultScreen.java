/*
 * Displays one entry of an IndexScreen. At the top is a header image with the source title and a
 * rounded badge showing index and count. Below it is a ScrollPager with the entry's text, a
 * one-glyph separator and the entry's heading. Keys -4 and -3 step index down or up between 1 and
 * count, and keys -2 and -1 scroll the pager. The commands return to the source, open a
 * ShareScreen, ask the PageSearcher for the next hit, or drop the searcher and rebuild the menu in
 * place.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one entry of the source, numbered 1 to count, under a header that reads index and count.
 * With a searcher set, the menu offers next/cancel; without one, it offers return/send.
 */
public final class ResultScreen extends BaseScreen
{
    /**
     * Rebuilt for every index, and buildList reads its height, so drawHeader must run before
     * buildList; setup, moveNext and movePrevious all keep that order.
     */
    private Image headerImage;
    private int index;
    private int count;
    private IndexScreen source;
    private ScrollPager list;
    private PageSearcher searcher = null;

    public ResultScreen(IndexScreen source)
    {
        // Starts at entry 1 with no searcher, so the return/send menu is built.
        setup(source, 1);
    }

    public ResultScreen(IndexScreen source, int index,
                        PageSearcher searcher)
    {
        // The searcher is assigned before setup because setup chooses the menu from it.
        this.searcher = searcher;
        setup(source, index);
    }

    private void setup(IndexScreen source, int index)
    {
        // The menu is cleared first, so later calls from commands 3 and 4 replace the commands
        // rather than adding to them.
        clearMenu();
        if (searcher == null)
        {
            addCommand(new MenuItem(1,
                "/menu/return.png"), 0);
            addCommand(new MenuItem(2,
                "/gh/menu/send.png"), 1);
        }
        else
        {
            addCommand(new MenuItem(3,
                "/menu/next.png"), 1);
            addCommand(new MenuItem(4,
                "/menu/cancel.png"), 0);
        }
        this.source = source;
        this.index = index;
        // The source's section count is the upper bound that moveNext stops at.
        count = source.getSectionCount();
        drawHeader();
        buildList();
    }

    private void moveNext()
    {
        // Stops at count, so on the last entry, key -3 does nothing and does not repaint.
        if (index == count) return;
        index++;
        drawHeader();
        buildList();
        repaint();
    }

    private void movePrevious()
    {
        if (index == 1) return;
        index--;
        drawHeader();
        buildList();
        repaint();
    }

    private void buildList()
    {
        Homa14Font style = Homa14Font.getInstance();
        // The pager fills the area below the header, inside a 3-pixel margin. With a 240x320 view
        // and a 20-pixel header this is Rect(3, 23, 234, 294).
        list = new ScrollPager(graphics,
                new Rect(3, headerImage.getHeight() + 3,
						 getViewWidth() - 6, getContentHeight() -
						 headerImage.getHeight() - 6),
				style.toGlyphs(source.readEntryText(index)),
						Homa14Font.getInstance(),
						false);
        // A one-element glyph array with code -2 goes between the text and the heading, drawn in
        // Homa12Font while the text and heading use Homa14Font.
        short[] temp = new short[1];
		temp[0] = (short)-2;
        list.addText(temp, Homa12Font.getInstance());
        Homa14Font font = Homa14Font.getInstance();
        list.addText(font.toGlyphs(source.readEntryHeading(index)),
            Homa14Font.getInstance());
    }

    private void drawHeader()
    {
        Homa12Font font = Homa12Font.getInstance();
        // The header is 20 pixels per resource set, so a resource set of 2 gives a 40-pixel
        // header.
        headerImage = Image.createImage(getViewWidth(),
            20 * Resources.resourceSet);
        Graphics graphics = headerImage.getGraphics();
        Image image = ImageCache.loadImage("golden_header");
        // One extra tile covers the remainder. A 240-pixel header with 50-pixel tiles draws 240 /
        // 50 + 1 = 5 tiles, covering 250 pixels.
        for (int i = 0, c = (headerImage.getWidth() / image.getWidth()) + 1;
            i < c; i++)
        {
            graphics.drawImage(image, i * image.getWidth(), 0,
					Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(0x3a457f);
        graphics.drawLine(0, headerImage.getHeight() - 1, headerImage.getWidth(),
            headerImage.getHeight() - 1);
        font.selectFont(1);
        short[] glyphs = font.toGlyphs(new StringBuffer(source.getCurrentTitle()));
        // drawString takes y before x; here x is the right edge, 5 pixels in from the view width.
        font.drawString(graphics, (headerImage.getHeight() - font.glyphHeight) /
            2, getViewWidth() - 2 - 3, glyphs);
        font.selectFont(2);
        short[] static_ = new short[4];
		static_[0] = (short)135;
		static_[1] = (short)128;
		static_[2] = (short)47;
		static_[3] = (short)148;
        short[] static2 = new short[2];
		static2[0] = (short)163;
		static2[1] = (short)123;
        NumberPainter numberPainter =
			NumberPainter.getInstance();
        numberPainter.selectFont(3);
        // The badge width is both label widths, both number widths, three 3-pixel gaps and 14 more
        // pixels. Since rightX is width + 5, the box spans from x 3 to x width + 7.
        int width = font.measureWidth(static_) + 3 +
            numberPainter.getGlyphWidth(index) + 3 +
            font.measureWidth(static2) + 3 +
            numberPainter.getGlyphWidth(count) + 14;
        int rightX = width + 5;
        graphics.setColor(0xf2f0cf);
        graphics.fillRoundRect(rightX - width - 2,
            (headerImage.getHeight() - font.glyphHeight) / 2, width + 4,
            font.glyphHeight, 10, 10);
        graphics.setColor(0x3a457f);
        graphics.drawRoundRect(rightX - width - 2,
            (headerImage.getHeight() - font.glyphHeight) / 2, width + 4,
            font.glyphHeight, 10, 10);
        // Items are laid out leftward from rightX. Each label is drawn with rightX as its right
        // edge, and then its width and a gap are subtracted. Each number is drawn after its width
        // is subtracted, because drawNumber takes its x (given before y) as the left edge.
        rightX -= 3;
        font.drawString(graphics,
            (headerImage.getHeight() - font.glyphHeight) / 2, rightX, static_);
        rightX -= font.measureWidth(static_) + 3;
        rightX -= numberPainter.getGlyphWidth(index);
        numberPainter.drawNumber(graphics,
            rightX,
            (headerImage.getHeight() - font.glyphHeight) / 2, index);
        rightX -= 3;
        font.drawString(graphics,
            (headerImage.getHeight() - font.glyphHeight) / 2, rightX, static2);
        rightX -= font.measureWidth(static2) + 3;
        rightX -= numberPainter.getGlyphWidth(count);
        numberPainter.drawNumber(graphics,
            rightX,
            (headerImage.getHeight() - font.glyphHeight) / 2, count);
    }

    public final void paint()
    {
        Graphics graphics = this.graphics;
        graphics.setColor(0xe9e6a6);
        graphics.fillRect(0, 0, getViewWidth(), getContentHeight());
        graphics.drawImage(headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        list.paint();
    }

    public final void onCommand(MenuItem action)
    {
        switch (action.id)
        {
            case 2:
                // Passes three strings to ShareScreen: the entry text, the entry heading, and both
                // together from buildShareText. Each gets a fixed prefix or suffix.
                viewer.setScreen(new ShareScreen(this,
                    new StringBuffer().append("\u0642\u0627\u0644 \u0639\u0644\u064a \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645:\n").
                    append(source.readEntryText(index).
                    append("\n").
                    append("\u00ab\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0648\u0628\u0627\u064a\u0644 \u063a\u0631\u0631 \u0627\u0644\u062d\u0643\u0645\u00bb").
                    toString()).
                    toString(),
                    new StringBuffer().append("\u062d\u0636\u0631\u062a \u0639\u0644\u064a \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645:\n").
                    append(source.readEntryHeading(index).
                    append("\n").
                    append("\u00ab\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0648\u0628\u0627\u064a\u0644 \u063a\u0631\u0631 \u0627\u0644\u062d\u0643\u0645\u00bb").
                    toString()).
                    toString(),
                    new StringBuffer().append("\u0642\u0627\u0644 \u0639\u0644\u064a \u0639\u0644\u064a\u0647 \u0627\u0644\u0633\u0644\u0627\u0645:\n").
                    append(buildShareText()).
                    toString()));
                break;
            case 1:
                viewer.setScreen(source);
                break;
            case 3:
                // When showFrom reports nothing more, the searcher is dropped and the same entry is
                // rebuilt with the return/send menu.
                if (!searcher.showFrom(this))
                {
                    searcher = null;
                    setup(source, index);
                }
                break;
            case 4:
                // Cancel keeps the current entry and rebuilds it with the return/send menu.
                // repaint is called because setup itself does not repaint.
                searcher = null;
                setup(source, index);
                repaint();
                break;
        }
    }

    private String buildShareText()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(source.readEntryText(index));
        buffer.append("\n").append(source.readEntryHeading(index));
        buffer.append("\n").append("\u00ab\u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0645\u0648\u0628\u0627\u064a\u0644 \u063a\u0631\u0631 \u0627\u0644\u062d\u0643\u0645\u00bb");
        return buffer.toString();
    }

    public final boolean handleKey(int code)
    {
        if (super.handleKey(code)) return true;
        // Returns false for every code the base class does not take, including the four handled
        // here.
        switch (code)
        {
            case -4:
                movePrevious();
                break;
            case -3:
                moveNext();
                break;
            case -2:
                list.scrollForward();
                repaint();
                break;
            case -1:
                list.scrollBackward();
                repaint();
                break;
        }
        return false;
    }
}
