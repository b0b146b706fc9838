/*
 * Full-screen GameCanvas that shows one BaseScreen at a time and passes key presses and repeats to
 * it. The current screen and the canvas itself are static, so the static helpers can repaint,
 * flush and report width without a reference, once a canvas has been constructed. setScreen
 * switches screens in this order: pause the old screen, attach and update the new one, reset the
 * clip, optionally flash a waiting image, then repaint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class AppCanvas extends GameCanvas {
	private static BaseScreen currentScreen = null;
	private Image waitingImage = null;
	public static AppCanvas instance;

	public AppCanvas() {
		// false leaves key events going to keyPressed and keyRepeated, which forward them to the
		// current screen.
		super(false);
		instance = this;
		setFullScreenMode(true);
	}

	public static void showCurrent() {
		currentScreen.repaint();
	}

	public static void flushFrame() {
		instance.flushGraphics();
	}

	public static int getScreenWidth() {
		return instance.getWidth();
	}

	/**
	 * The outgoing screen gets onPause. The new one gets its viewer and onUpdate before the clip
	 * reset and repaint. The first call has no outgoing screen.
	 */
	public final void setScreen(BaseScreen screen) {
		if (currentScreen != null) {
			currentScreen.onPause();
		}
		currentScreen = screen;
		currentScreen.setViewer(this);
		currentScreen.onUpdate();
		// The clip is reset so the new screen can draw over the whole canvas, whatever clip the
		// last screen left behind.
		getGraphics().setClip(0, 0, getWidth(), getHeight());
		
		if (Resources.resourcesEnabled) {
			drawWaiting();
		}
		
		currentScreen.repaint();
	}

	private void drawWaiting() {
		// no waiting indicator over a TextScreen
		if (currentScreen.getClass() == TextScreen.class) {
			return;
		}

		try {
			Graphics g = getGraphics();

			// Loaded on first use and kept for later screen switches.
			if (waitingImage == null) {
				waitingImage = Image.createImage("/gfx/waiting.png");
			}

			// Anchored at the canvas's top-right corner and flushed at once, so it shows before
			// the slower repaint.
			g.drawImage(waitingImage, getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
			flushGraphics();

		} catch (Exception e) {
			// Any failure, including a missing image, is only logged, and the screen is still
			// repainted.
			DebugLog.log("waiting image not found");
		}
	}

	public static Graphics currentGraphics() {
		return instance.getGraphics();
	}

	public final void keyRepeated(int keyCode) {
		currentScreen.handleKey(keyCode);
	}

	public final void keyPressed(int keyCode) {
		currentScreen.handleKey(keyCode);
	}

}
