package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import sama.framework.app.Application;

public class StartTest extends AppRunner {
	@Test
	public void startsOnTheMainScreen() {
		assertEquals(MainMenuScreen.class, start().getClass());
	}

	@Test
	public void rightSoftKeyOpensTheCommandListWhoseKeysRunTheChosenCommand() {
		BaseScreen main = start();
		press(RIGHT_SOFT);
		assertEquals(Boolean.TRUE, get(main.menu, "menuOpen"));
		// Enter is selected first; down moves to Search.
		press(DOWN, FIRE);
		assertEquals(SearchScreen.class, screen().getClass());
	}

	@Test
	public void exitEndsTheMidlet() throws InterruptedException {
		start();
		press(LEFT_SOFT);
		assertNull(Application.appViewer);
		// press returns once the app's display is gone; the emulator may still be starting its
		// launcher then.
		for (int i = 0; i < 100 && !MIDletBridge.getMIDletContext().isLauncher(); i++) {
			Thread.sleep(20);
		}
		assertTrue(MIDletBridge.getMIDletContext().isLauncher());
	}
}
