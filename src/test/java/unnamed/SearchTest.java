/*
 * Types words with the phone's multi-tap digit keys and runs heading and text searches through the
 * screens, as a person would. Each helper starts a fresh app and opens the search screen from the
 * command list. The tests follow a search hit by hit with the right soft key until the message
 * screen reports no more. They also check that cancelling keeps the hit's screen but drops its
 * searcher.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SearchTest extends AppRunner {
	/** Codes of the "not found" and the "no more" messages. */
	static final short NOT_FOUND = 65, NO_MORE = 143;

	static SearchScreen openSearch() {
		start();
		// The right soft key opens the command list, and down moves from Enter to Search.
		press(RIGHT_SOFT, DOWN, FIRE);
		return (SearchScreen) screen();
	}

	static String typed(SearchScreen search) {
		return ((InputField) get(search, "searchField")).text.toString();
	}

	/** Presses a digit key the given number of times, as quickly as a person does. */
	static void tap(char key, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			press(key);
			// 100 milliseconds between presses is short enough that repeated presses of one key
			// cycle that key's letters.
			Thread.sleep(100);
		}
	}

	/** Types a word, letter by letter, with the multi-tap keys. */
	static void type(String taps) throws InterruptedException {
		for (int i = 0; i < taps.length(); ) {
			int n = 1;
			// A run of one digit becomes one letter: "4442555" taps 4 three times, 2 once and 5
			// three times, so two letters in a row on one key can't be typed this way.
			while (i + n < taps.length() && taps.charAt(i + n) == taps.charAt(i)) {
				n++;
			}
			tap(taps.charAt(i), n);
			i += n;
		}
	}

	static void assertMessage(short first, BaseScreen returnScreen) {
		MessageScreen message = (MessageScreen) screen();
		// The message is known by its first code.
		assertEquals(first, ((short[]) get(message, "codes"))[0]);
		press(RIGHT_SOFT);
		assertSame(returnScreen, screen());
	}

	@Test
	public void keysTypeLettersCommittedAfterASecondOrByTheNextKey() throws Exception {
		SearchScreen search = openSearch();
		tap('4', 3);
		assertEquals("س", typed(search));
		// Waiting longer than a second commits the pending letter, which changes the text.
		Thread.sleep(1300);
		assertEquals("ص", typed(search));
		tap('2', 1);
		assertEquals("صب", typed(search));
		tap('5', 2);
		// A different key commits the pending letter at once, without the wait.
		tap('7', 1);
		assertEquals("صبذن", typed(search));
		press(CLEAR);
		assertEquals("صبذ", typed(search));
	}

	/** Types صبر and searches the headings. */
	static IndexScreen searchHeadings() throws InterruptedException {
		openSearch();
		type("4442555");
		press(RIGHT_SOFT);
		return (IndexScreen) screen();
	}

	@Test
	public void headingSearchShowsEachHitThenNoMore() throws Exception {
		IndexScreen first = searchHeadings();
		assertEquals("راه صبر", first.getCurrentTitle());
		assertEquals(1, ((Label) get(first, "entry")).id);
		press(RIGHT_SOFT);
		IndexScreen second = (IndexScreen) screen();
		assertEquals("صبر در كار", second.getCurrentTitle());
		assertEquals(3, ((Label) get(second, "entry")).id);
		press(RIGHT_SOFT);
		assertMessage(NO_MORE, second);
		// After the last hit the searcher is dropped, so the right soft key searches no further.
		assertNull(get(second, "searcher"));
	}

	@Test
	public void cancelTurnsTheHeadingHitIntoAPlainIndex() throws Exception {
		IndexScreen first = searchHeadings();
		assertNotNull(get(first, "searcher"));
		press(LEFT_SOFT);
		assertSame(first, screen());
		assertNull(get(first, "searcher"));
	}

	/** Types دانش, switches to the text search and searches. */
	static ResultScreen searchTexts() throws InterruptedException {
		openSearch();
		type("53744");
		press(DOWN, DOWN, FIRE, RIGHT_SOFT);
		return (ResultScreen) screen();
	}

	static String shownTitle(ResultScreen result) {
		return ((IndexScreen) get(result, "source")).getCurrentTitle();
	}

	@Test
	public void textSearchShowsEachHitThenNoMore() throws Exception {
		ResultScreen first = searchTexts();
		assertEquals("سخن نيك", shownTitle(first));
		assertEquals(2, get(first, "index"));
		press(RIGHT_SOFT);
		ResultScreen second = (ResultScreen) screen();
		assertEquals("صبر در كار", shownTitle(second));
		assertEquals(1, get(second, "index"));
		press(RIGHT_SOFT);
		assertMessage(NO_MORE, second);
		assertNull(get(second, "searcher"));
	}

	@Test
	public void cancelTurnsTheTextHitIntoAPlainReadingScreen() throws Exception {
		ResultScreen first = searchTexts();
		press(LEFT_SOFT);
		assertSame(first, screen());
		assertNull(get(first, "searcher"));
	}

	@Test
	public void aWordNoHeadingHoldsIsNotFound() throws Exception {
		SearchScreen search = openSearch();
		type("99");
		press(RIGHT_SOFT);
		assertMessage(NOT_FOUND, search);
	}
}
