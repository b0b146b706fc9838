/*
 * Wraps encoded text into line images with a Paginator the first time bounds are set. It then
 * sizes itself to the line count and paints each line right-aligned, highlighted while focused.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListView extends Widget {
	private Paginator paginator = null;
	private BitmapFont font = Homa12Font.getInstance();
	private Vector lines = null;
	public int backgroundColor;
	public ItemListView(short[] encodedText, boolean focusable) {
		super(encodedText);
		// The visible flag records whether the item can take focus, and paint highlights only when
		// it is set.
		this.visible = focusable;
		backgroundColor = 0xF4F3F3;
	}
	public final void setBounds(int y, int x, int width) {
		super.setBounds(y, x, width);
		// On later calls the lines already exist, so only the height is refreshed and the text is
		// not wrapped again.
		if (lines != null) bounds.height = getPreferredHeight();
		if (lines != null) return;
		if (paginator == null) {

			// Six pixels of width cover the 3-pixel margins on each side.
			paginator = new Paginator(0, codes, width - 6, backgroundColor, font, false);
		}
		lines = new Vector();
		ImageCell cell = null;
		while ((cell = paginator.nextPage()) != null) {
			lines.addElement(cell);
		}
	}
	public final int getPreferredHeight() {
		if (lines == null) return 0;
		// Four lines with a 12-pixel glyph height give 6 + 48 = 54 pixels.
		return 6 + (lines.size() * font.glyphHeight);
	}
	public final void paint() {
		Graphics g = this.graphics;
		if (this.visible && this.focused) {
			g.setColor(ItemContainer.panelColor);
		}
		else {
			g.setColor(backgroundColor);
		}
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		int y = bounds.y + 3;
		ImageCell cell = null;
		Image image = null;
		for (int i = 0; i < lines.size(); i++) {
			cell = (ImageCell)lines.elementAt(i);
			if (this.visible && this.focused) {
				image = cell.getImage(HighlightPainter.getInstance());
			}
			else {
				image = cell.getImage(TextLineRenderer.getInstance());
			}
			g.drawImage(image, 
				bounds.x + bounds.width - 3, y, 
				Graphics.RIGHT | Graphics.TOP);
			y += font.glyphHeight;
		}
	}
}
