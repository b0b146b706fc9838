/*
 * Gives screens a MenuBar created on first use; clearMenu discards it, so the next addCommand
 * starts with an empty bar.
 */
package unnamed;

public abstract class MenuScreen {
	public MenuBar menu = null;
	
	public final void addCommand(MenuItem cmd, int side) {
		if (this.menu == null) this.menu = new MenuBar((BaseScreen)this);
		if (side == 0) this.menu.addLeftCommand(cmd);
		else this.menu.addRightCommand(cmd);
	}
	public final void clearMenu() {
		this.menu = null;
	}
	public abstract void onCommand(MenuItem cmd);
}
