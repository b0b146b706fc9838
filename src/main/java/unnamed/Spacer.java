/*
 * Widget that takes no height and paints nothing, yet counts as visible.
 */
package unnamed;

public class Spacer extends Widget {
	public Spacer() {
		super(null);
		visible = true;
	}

	public final int getPreferredHeight() {
		return 0;
	}

	public final void paint() {
	}
}
