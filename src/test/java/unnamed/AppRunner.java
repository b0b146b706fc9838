package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the app in MicroEmulator's headless device and presses its keys, as a person would.
 */
public abstract class AppRunner {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6,
			RIGHT_SOFT = -7, CLEAR = -8;

	/** Starts a fresh app, with an empty record store, and returns its first screen. */
	public static BaseScreen start() {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"sama.ghorar.app.GhorarApp"});
		return screen();
	}

	/** Presses each key and waits until the app has handled it. */
	public static void press(int... codes) {
		for (int i = 0; i < codes.length; i++) {
			DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
			display.keyPressed(codes[i]);
			final CountDownLatch handled = new CountDownLatch(1);
			display.getDisplay().callSerially(new Runnable() {
				public void run() {
					handled.countDown();
				}
			});
			try {
				// A key that ends the MIDlet ends its event queue too.
				for (int wait = 0; wait < 500 && !handled.await(20, TimeUnit.MILLISECONDS)
						&& MIDletBridge.getMIDletAccess().getDisplayAccess() == display; wait++) {
				}
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The screen that AppCanvas shows now. */
	public static BaseScreen screen() {
		return (BaseScreen) get(AppCanvas.class, null, "currentScreen");
	}

	public static Object get(Object owner, String name) {
		return get(owner.getClass(), owner, name);
	}

	public static Object get(Class type, Object owner, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
