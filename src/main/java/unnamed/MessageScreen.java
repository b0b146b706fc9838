/*
 * Shows a glyph-coded message in a strip two text lines high at the bottom of the content area,
 * with one ok command whose id is 1. Choosing it returns to the given screen and then, if a
 * ListView was passed, asks it to refresh its filter.
 */
package unnamed;

public final class MessageScreen extends BaseScreen {
	private ScrollPager content;
	private BaseScreen returnScreen;
	private short[] codes;
	private ListView listener;
	public static int okColor = 0x00F7F5C3;

	public MessageScreen(BaseScreen returnScreen, short[] codes, ListView listener) {
		this.returnScreen = returnScreen;
		this.codes = codes;
		this.listener = listener;

		addCommand(new MenuItem(1, "/menu/ok.png"), 1);

		initContent();
	}

	public final void paint() {
		content.paint();
	}

	private void initContent() {
		// The strip height is two rows of the 14-size font.
		int height = Homa14Font.getInstance().glyphHeight * 2;
		content = new ScrollPager(graphics, new Rect(0, getContentHeight() - height, getViewWidth(), height), codes, Homa14Font.getInstance(), false);
		content.setColors(0, okColor);
	}

	public final void onCommand(MenuItem command) {
		switch (command.id) {
			case 1 :
				viewer.setScreen(returnScreen);
				// The listener is refreshed only after the return screen has been set.
				if (listener != null) {
					listener.refreshFilter();
				}
				break;
			default :
		}
	}

}
