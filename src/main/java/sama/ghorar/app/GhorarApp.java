/*
 * Concrete MIDlet that sets the menu bar image name when constructed and starts on a
 * MainMenuScreen.
 */
package sama.ghorar.app;

import sama.framework.app.Application;

import unnamed.BaseScreen;
import unnamed.MainMenuScreen;
import unnamed.MenuBar;

public class GhorarApp extends Application {

    public GhorarApp() {
	    MenuBar.actionBarImageName = "golden_actionbar";
    }

	public final BaseScreen createMainScreen() {
		MainMenuScreen mainMenu = new MainMenuScreen();
		return mainMenu;
	}
}
