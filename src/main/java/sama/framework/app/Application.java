/*
 * Holds the running MIDlet and its one AppCanvas in static fields so that any code can switch what
 * the display shows without holding a reference. The constructor records the instance. startApp
 * builds the canvas and shows the first screen, which the subclass supplies through
 * createMainScreen. The static helpers need both fields to be set, so they work only after
 * startApp has run and before quitApp clears the fields.
 */
package sama.framework.app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AppCanvas;
import unnamed.BaseScreen;

public abstract class Application extends MIDlet {

	/**
	 * Set by the constructor, and read by every static display helper below.
	 */
	private static Application instance;
	public static AppCanvas appViewer;
	public static Object mutex = new Object();

	public Application() {
		instance = this;
	}

	public void startApp() {
		// The canvas must exist before setScreen runs, because setScreen hands the new screen this
		// canvas as its viewer.
		appViewer = new AppCanvas();
		appViewer.setScreen(createMainScreen());
		Display.getDisplay(this).setCurrent(appViewer);
	}

	public static void showOtherForm(Displayable otherCanvas) {
		Display.getDisplay(instance).setCurrent(otherCanvas);
	}

	public static void showSamaForm() {
		Display.getDisplay(instance).setCurrent(appViewer);
	}

	/**
	 * Subclass must implement this method
	 */
	public abstract BaseScreen createMainScreen();

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void quitApp() {
		appViewer = null;
		// destroyApp and notifyDestroyed both go through instance, so it is cleared only after
		// them.
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;

	}

	public static void hide() {
		try {
		// Passing null to setCurrent asks the platform to put the MIDlet in the background; any
		// exception is only printed.
		Display.getDisplay(instance).setCurrent(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void unhide() {
		Display.getDisplay(instance).setCurrent(appViewer);
	}

}
