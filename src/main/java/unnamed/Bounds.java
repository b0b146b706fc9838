/*
 * Info screen that pages through a text resource chosen by index; index 3, for example, reads
 * /gh/inf3.bin. Its one return command goes back to the owning MainMenu. Keys -2 and -1 page down
 * and up, but only when the base class has not already handled the key.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Bounds extends BaseScreen {
	private ScrollPager infoText;
	private MainMenu owner;

	public Bounds(MainMenu owner, int index) {
		this.owner = owner;

		addCommand(new MenuItem(1, "/menu/return.png"), 0);

		infoText = new ScrollPager(graphics, new Rect(5, 5, getViewWidth() - 10, getContentHeight() - 10), "/gh/inf" + index + ".bin", Homa14Font.getInstance(), false);

	}

	public final void paint() {
		Graphics g = graphics;

		g.setColor(0x00E9E6A6);
		g.fillRect(0, 0, getViewWidth(), getContentHeight());

		infoText.paint();
	}

	public final void onCommand(MenuItem command) {
		viewer.setScreen(owner);
	}

	public final boolean handleKey(int keyCode) {
		if (super.handleKey(keyCode)) {
			return true;
		}

		switch (keyCode) {
			case -2 :
				infoText.pageDown();
				repaint();
				break;
			case -1 :
				infoText.pageUp();
				repaint();
				break;
			default :
		}

		// Returns false even after paging, so a caller cannot tell that the key was used.
		return false;
	}

}
