/*
 * Checks the share screen and its input pieces directly: which text is sent, how digits and dashes
 * are removed, how the number entry and the checkable menu take keys, and how the command list
 * moves. Sent messages land in Connection.sent, which is cleared before each send.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class ShareRulesTest extends AppRunner {
	@Test
	public void shareSendsTheMarkedTextFirstThenTheSecondThenBothWithoutDigits() throws Exception {
		ShareScreen opened = SmsTest.openShare();
		ResultScreen reading = (ResultScreen) get(opened, "navigator");
		// Texts holding digits show that the digits are removed.
		ShareScreen share = new ShareScreen(reading, "saying 12", "heading-3", "both 4");
		Connection.sent.removeAllElements();
		share.onCommand(new MenuItem(2, null));
		// With nothing marked, the third text is sent without its digit.
		assertEquals("both ", SmsTest.sentMessage().getPayloadText());

		share = new ShareScreen(reading, "saying 12", "heading-3", "both 4");
		((Sequence) get(share, "primaryOption")).checked = true;
		((Sequence) get(share, "secondaryOption")).checked = true;
		Connection.sent.removeAllElements();
		share.onCommand(new MenuItem(2, null));
		// With both marked, the first text is sent.
		assertEquals("saying ", SmsTest.sentMessage().getPayloadText());
	}

	@Test
	public void removeDigitsDropsDigitsAndDashesOnly() throws Exception {
		Method removeDigits = ShareScreen.class.getDeclaredMethod("removeDigits", new Class[] {String.class});
		removeDigits.setAccessible(true);
		// Digits and dashes go; letters, spaces and the colon stay.
		assertEquals("Page : x", removeDigits.invoke(null, new Object[] {"Page 12-14: x0"}));
	}

	@Test
	public void numberEntryTypesDigitsAndClearsTheLastOne() {
		start();
		NumberEntryView entry = new NumberEntryView(null);
		assertFalse(entry.handleKey(CLEAR));
		assertTrue(entry.handleKey('4'));
		assertTrue(entry.handleKey('2'));
		// Keys other than digits and clear are not taken.
		assertFalse(entry.handleKey('*'));
		assertTrue(entry.handleKey(CLEAR));
		assertEquals("4", entry.digits.toString());
	}

	@Test
	public void menuMarksOnlyTheSelectedItemAndLeavesItsEndsToTheCaller() {
		start();
		Menu menu = new Menu();
		Sequence[] items = new Sequence[3];
		for (int i = 0; i < 3; i++) {
			menu.addItem(items[i] = new Sequence(new short[] {10}));
		}
		items[0].checked = true;
		// The menu doesn't wrap: up at the top and down at the bottom return false.
		assertFalse(menu.handleKey(UP));
		assertTrue(menu.handleKey(DOWN));
		assertTrue(menu.handleKey(FIRE));
		assertFalse(items[0].checked);
		assertTrue(items[1].checked);
		assertFalse(items[2].checked);
		assertTrue(menu.handleKey(DOWN));
		assertFalse(menu.handleKey(DOWN));
	}

	@Test
	public void commandListSelectionSkipsTheSoftKeyAndWraps() {
		BaseScreen main = start();
		press(RIGHT_SOFT);
		// The list opens on 1, not 0; up from 1 wraps to the last, 4.
		assertEquals(1, get(main.menu, "selectedIndex"));
		press(UP);
		assertEquals(4, get(main.menu, "selectedIndex"));
		press(DOWN);
		assertEquals(1, get(main.menu, "selectedIndex"));
	}
}
