/*
 * Shows a given ScrollPager and moves to the next screen on any command. Commands other than id 1
 * also ask the ListView, when one was given, to refresh its filter.
 */
package unnamed;

public class TextScreen extends BaseScreen {
	private ScrollPager content;
	private BaseScreen next;
	private ListView listener;

	public TextScreen(BaseScreen next, ScrollPager content, ListView listener) {
		this.next = next;
		this.content = content;
		this.listener = listener;
	}

	public final void paint() {
		content.paint();
	}

	public final void onCommand(MenuItem command) {
		switch (command.id) {
			case 1 :
				viewer.setScreen(next);
				break;
			default :
				viewer.setScreen(next);

				if (listener != null) {
					listener.refreshFilter();
				}
		}
	}
}
