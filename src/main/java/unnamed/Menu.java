/*
 * Vertical list of Sequence items, one font row each. Each row shows a circle icon at the right, a
 * check icon over it when the item is checked, and right-aligned text. A rectangle marks the
 * selected row, drawn in the panel colour when the menu is visible and focused and in a pale
 * colour otherwise. Key -5 checks the selected item. Keys -2 and -1 move the selection, returning
 * false at either end so the caller can take the key.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Menu extends Widget {
	private BitmapFont font;
	private Vector items = new Vector();
	/**
	 * Row index of the selection; it changes only through keys -2 and -1.
	 */
	private int selectedIndex = 0;

	public Menu() {
		super(null);
		font = Homa12Font.getInstance();
	}

	public final void addItem(Sequence label) {
		items.addElement(label);
	}

	public final void paint() {
		Graphics g = graphics;

		if (visible && focused) {
			g.setColor(ItemContainer.panelColor);
		} else {
			g.setColor(0x00F4F3F3);
		}

		// The selection rectangle's top is selectedIndex rows down from bounds.y, one glyph row
		// high.
		g.drawRect(bounds.x, bounds.y + selectedIndex * font.glyphHeight, bounds.width - 1, font.glyphHeight - 1);

		int y = bounds.y + 3;
		font.selectFont(2);

		// Icons are looked up by name on every paint.
		Image circle = IconCache.loadIcon("circle");
		Image check = IconCache.loadIcon("selected");

		for (int i = 0; i < items.size(); i++) {
			g.drawImage(circle, bounds.x + bounds.width - 3, y + (font.glyphHeight - circle.getHeight()) / 2 - 3, Graphics.TOP | Graphics.RIGHT);

			Sequence item = (Sequence) items.elementAt(i);
			if (item.checked) {
				g.drawImage(check, bounds.x + bounds.width - 3, y + (font.glyphHeight - circle.getHeight()) / 2 - 3, Graphics.TOP | Graphics.RIGHT);
			}
			// Text ends 16 pixels inside the right edge, which leaves room for the icon.
			font.drawString(g, y - 3, bounds.x + bounds.width - 16, item.values);
			y += font.glyphHeight;
		}
	}

	public final int getPreferredHeight() {
		// One glyph row per item, e.g. three items at glyph height 15 give 45.
		return font.glyphHeight * items.size();
	}

	public final boolean handleKey(int keyCode) {
		switch (keyCode) {
			case -5 :
				// checked is set on the selected item and cleared on all others, so at most one item
				// shows the check.
				for (int i = 0; i < items.size(); i++) {
					((Sequence) items.elementAt(i)).checked = i == selectedIndex;
				}
				return true;
			case -2 :
				// On the last item it returns false without moving; the selection never wraps.
				if (selectedIndex == items.size() - 1) {
					return false;
				}
				selectedIndex++;
				return true;
			case -1 :
				// At the first item it likewise returns false instead of wrapping.
				if (selectedIndex == 0) {
					return false;
				}
				selectedIndex--;
				return true;
			default :
				return false;
		}
	}
}
