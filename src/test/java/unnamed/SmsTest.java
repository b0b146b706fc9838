package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class SmsTest extends AppRunner {
	@Before
	public void noMessagesYet() {
		Connection.sent.removeAllElements();
	}

	/** Waits for the sender's thread and returns the one message it sent. */
	static Connection.Text sentMessage() throws InterruptedException {
		// Polls for up to 5 seconds (100 times 50 milliseconds), then requires exactly one
		// message.
		for (int i = 0; i < 100 && Connection.sent.isEmpty(); i++) {
			Thread.sleep(50);
		}
		assertEquals(1, Connection.sent.size());
		return (Connection.Text) Connection.sent.elementAt(0);
	}

	static void assertNothingSent() throws InterruptedException {
		// Waits 300 milliseconds so that a late send would still be caught.
		Thread.sleep(300);
		assertTrue(Connection.sent.isEmpty());
	}

	@Test
	public void membershipScrollsAndSendsItsRequest() throws Exception {
		start();
		press(FIRE);
		BaseScreen membership = screen();
		press(DOWN);
		assertEquals(-30, get(membership, "scrollY"));
		press(UP);
		assertEquals(0, get(membership, "scrollY"));
		press(RIGHT_SOFT);
		assertEquals(ReaderMenuScreen.class, screen().getClass());
		Connection.Text message = sentMessage();
		assertEquals("sms://09000000000:5000", message.getAddress());
		assertEquals("ghorar", message.getPayloadText());
	}

	@Test
	public void membershipCancelSendsNothing() throws Exception {
		start();
		press(FIRE, LEFT_SOFT);
		assertEquals(ReaderMenuScreen.class, screen().getClass());
		assertNothingSent();
	}

	/** The reading screen of chapter 1, entry 1, section 2, and its share screen. */
	static ShareScreen openShare() {
		ReadingTest.openChapterList();
		// Fire twice opens section 1 of the first entry, left moves to section 2, and the right
		// soft key opens sharing.
		press(FIRE, FIRE, LEFT, RIGHT_SOFT);
		return (ShareScreen) screen();
	}

	@Test
	public void shareSendsTheChosenTextToTheTypedNumber() throws Exception {
		ShareScreen share = openShare();
		ResultScreen reading = (ResultScreen) get(share, "navigator");
		// The last clear drops the 2, leaving the digits 091.
		press(CLEAR, '0', '9', '1', '2', CLEAR);
		// Down to the switch, down to the heading, fire marks it.
		press(DOWN, DOWN, FIRE, RIGHT_SOFT);
		assertSame(reading, screen());
		Connection.Text message = sentMessage();
		assertEquals("sms://091:5000", message.getAddress());
		// The heading marked above is the secondary text.
		assertEquals(get(share, "secondaryText"), message.getPayloadText());
	}

	@Test
	public void shareCancelReturnsWithoutSending() throws Exception {
		ShareScreen share = openShare();
		press('5', LEFT_SOFT);
		assertSame(get(share, "navigator"), screen());
		assertNothingSent();
	}
}
