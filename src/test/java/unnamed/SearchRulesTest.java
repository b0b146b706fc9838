/*
 * Checks how the two searchers resume: the heading search moves from one matching entry to the
 * next across chapters, and the text search from one matching section to the next, going on within
 * an entry before moving to the next one. Each test opens the search screen, builds a searcher
 * directly and reads its position fields after each step. The last two tests check focus moving
 * within the search panel and the clear key on a prefilled field.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SearchRulesTest extends AppRunner {
	private static int[] at(ResourceSearcher searcher) {
		// The chapter and entry of the last heading hit.
		return new int[] {searcher.chapter, searcher.index};
	}

	private static int[] at(PageSearcher searcher) {
		// The chapter, entry and section counter of the last text hit.
		return new int[] {searcher.startChapter, searcher.foundIndex, searcher.sectionIndex};
	}

	@Test
	public void headingSearchResumesAfterTheLastHitOnTheSameChapterAndInALastField() {
		ResourceSearcher searcher = new ResourceSearcher(SearchTest.openSearch(), "ك");
		searcher.open();
		assertArrayEquals(new int[] {1, 1}, at(searcher));
		IndexScreen shown = (IndexScreen) screen();
		// The same first screen is passed each time; the searcher advances from its own position.
		assertTrue(searcher.tryOpen(shown));
		assertArrayEquals(new int[] {3, 1}, at(searcher));
		// Entry 2 is the last field of /gh/3/i, with no closing '+'.
		assertTrue(searcher.tryOpen(shown));
		assertArrayEquals(new int[] {3, 2}, at(searcher));
		// With no hit left it returns false and keeps the last position.
		assertFalse(searcher.tryOpen(shown));
		assertArrayEquals(new int[] {3, 2}, at(searcher));
	}

	@Test
	public void textSearchResumesAtTheNextSectionOfTheSameEntry() {
		PageSearcher searcher = new PageSearcher(SearchTest.openSearch(), "دوست");
		searcher.showNextPage();
		// pageIndex is the section after the one shown.
		assertArrayEquals(new int[] {1, 1, 2}, at(searcher));
		ResultScreen shown = (ResultScreen) screen();
		assertEquals(1, get(shown, "index"));
		// The next hit is chapter 2's first entry, then its second section, which moves the
		// counter to 3.
		assertTrue(searcher.showFrom(shown));
		assertArrayEquals(new int[] {2, 1, 2}, at(searcher));
		assertTrue(searcher.showFrom(shown));
		assertArrayEquals(new int[] {2, 1, 3}, at(searcher));
		assertEquals(2, get(screen(), "index"));
		assertTrue(searcher.showFrom(shown));
		assertFalse(searcher.showFrom(shown));
	}

	@Test
	public void textSearchFindsAHitInALastFieldThenTheNextChaptersFirstEntry() {
		// Only the first sections of 2/1, 2/2 and 3/1 hold "ا ن".
		PageSearcher searcher = new PageSearcher(SearchTest.openSearch(), "ا ن");
		searcher.showNextPage();
		assertArrayEquals(new int[] {2, 1, 2}, at(searcher));
		// Entry 2 is the last field of /gh/2/i, with no closing '+'.
		ResultScreen shown = (ResultScreen) screen();
		assertTrue(searcher.showFrom(shown));
		assertArrayEquals(new int[] {2, 2, 2}, at(searcher));
		assertEquals("زبان", SearchTest.shownTitle((ResultScreen) screen()));
		assertTrue(searcher.showFrom(shown));
		assertArrayEquals(new int[] {3, 1, 2}, at(searcher));
		assertEquals("كار", SearchTest.shownTitle((ResultScreen) screen()));
	}

	@Test
	public void focusMovesPastTheInvisibleLabelToTheSwitchAndBack() {
		SearchScreen search = SearchTest.openSearch();
		ItemContainer panel = (ItemContainer) get(search, "panel");
		Widget field = (Widget) get(search, "searchField");
		press(DOWN);
		// Down from the field at 0 lands on 2, passing over 1.
		assertEquals(2, get(panel, "selectedIndex"));
		assertFalse(field.focused);
		press(UP);
		assertEquals(0, get(panel, "selectedIndex"));
		assertTrue(field.focused);
	}

	@Test
	public void clearDropsPrefilledTextWholeAndAnEmptyPanelTakesFocusAndKeys() {
		start();
		ItemContainer panel = new ItemContainer(null, AppCanvas.currentGraphics(), new Rect(0, 0, 176, 100));
		panel.onFocusLost();
		assertFalse(panel.handleKey(DOWN));
		InputField field = new InputField(null, new StringBuffer("ab"));
		panel.addChild(field);
		// Clear removes prefilled text all at once, while on typed text it removes one letter, as
		// SearchTest shows.
		assertTrue(field.handleKey(CLEAR));
		assertEquals("", field.text.toString());
		assertEquals(0, ((short[]) get(field, "glyphs")).length);
	}
}
