/*
 * Checks the book's parsing and layout one rule at a time: index files split into entries, section
 * headings and texts, little-endian glyph files, line breaking, list wrapping and letter joining.
 * The app is started once for the whole class. The tests then build screens, lists and paginators
 * directly instead of pressing keys, so they rely on the running app for its resources and for
 * AppCanvas's graphics. AppRunner.get reads private fields such as lists and font tables.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class BookRulesTest extends AppRunner {
	@BeforeClass
	public static void startApp() {
		start();
	}

	/**
	 * Opens a chapter's index as the chapter list would, then selects the given entry, so
	 * getCurrentTitle and the read methods work on that entry.
	 */
	private static IndexScreen index(int chapter, int entry) {
		ReaderMenuScreen chapters = new ReaderMenuScreen();
		IndexScreen index = new IndexScreen(chapters, chapters.getItem(chapter), null);
		index.moveSelection(entry);
		return index;
	}

	/**
	 * Collects each shown entry's sectionCount; chapter 1 gives {2, 1}, two sections in its first
	 * entry and one in its second.
	 */
	private static int[] pageNumbers(IndexScreen index) {
		ListView list = (ListView) get(index, "entryList");
		int[] numbers = new int[((Vector) get(list, "filteredItems")).size()];
		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = list.getItem(i).sectionCount;
		}
		return numbers;
	}

	@Test
	public void indexFilesSplitIntoEntriesWithOrWithoutAClosingPlus() {
		// /gh/1/i ends with '+', /gh/2/i with its last count.
		assertArrayEquals(new int[] {2, 1}, pageNumbers(index(1, 1)));
		assertArrayEquals(new int[] {3, 1}, pageNumbers(index(2, 1)));
		assertEquals("زبان", index(2, 2).getCurrentTitle());
	}

	@Test
	public void entryTextAndHeadingPickSectionN() {
		IndexScreen index = index(2, 1);
		assertEquals("دوست اول", index.readEntryHeading(1).toString());
		assertEquals("دوست دوم", index.readEntryHeading(2).toString());
		assertEquals("دوست را در سختي بشناس.", index.readEntryText(2).toString());
		assertEquals("دوست نادان از دشمن بدتر است.", index.readEntryText(3).toString());
		// Chapter 2's first entry has three sections, so section 4 lies past the end and reads as
		// empty.
		assertEquals("", index.readEntryText(4).toString());
	}

	@Test
	public void shortContentReadsLittleEndianValuesAndAMissingPathAsEmpty() throws Exception {
		InputStream in = getClass().getResourceAsStream("/gh/inf0.bin");
		byte[] bytes = new byte[800];
		int n = 0;
		// The file must be at most 800 bytes to fit this buffer.
		for (int b; (b = in.read()) != -1; ) {
			bytes[n++] = (byte) b;
		}
		ShortContent content = new ShortContent(0, "/gh/inf0.bin");
		assertEquals(n / 2, content.length);
		boolean spaceSeen = false;
		for (int i = 0; i < content.length; i++) {
			// Each value is the low byte masked to 0..255 with the high byte shifted above it and
			// kept signed by the cast; the bytes 0xFE, 0xFF give -2.
			assertEquals((short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8)), content.valueAt(i));
			// -2 is the code between words in the paginator test below.
			spaceSeen |= content.valueAt(i) == -2;
		}
		assertTrue(spaceSeen);

		ShortContent missing = new ShortContent(0, "/gh/missing.bin");
		assertEquals(0, missing.length);
		assertTrue(missing.atEnd());
	}

	@Test
	public void paginatorBreaksLinesAtTheWidthAndAtALineBreak() {
		Homa14Font font = Homa14Font.getInstance();
		// Three words, then a line break and one more word. A word and its space take word + 2,
		// and each word placed adds 2 more, so two words fit in 2 * word + 6, and three don't.
		short[] codes = {10, 11, -2, 10, 11, -2, 10, 11, -4, 10, 11};
		int word = font.measureWidth(new short[] {10, 11});
		Paginator paginator = new Paginator(0, codes, 2 * word + 6, 0, font, false);
		ImageCell first = paginator.nextPage();
		assertEquals(0, first.x);
		assertEquals(6, first.limit);
		// The line break ends the second line although the last word would fit.
		assertEquals(9, paginator.nextPage().limit);
		assertEquals(11, paginator.nextPage().limit);
		assertNull(paginator.nextPage());

		// A word wider than the line gets a line of its own, forward and backward.
		short[] wide = {10, 11, -2, 10, 11};
		paginator = new Paginator(0, wide, 1, 0, font, false);
		// Width 1 fits no word, so each word takes a line alone: the first ends after its space at
		// 3, the second at 5.
		assertEquals(3, paginator.nextPage().limit);
		assertEquals(5, paginator.nextPage().limit);
		paginator = new Paginator(0, wide, 1, 0, font, false);
		paginator.skipToEnd();
		// Going backward, the space at index 2 goes with the word after it, so the last line
		// starts at 2, not 3.
		assertEquals(2, paginator.previousPage().x);
		assertEquals(0, paginator.previousPage().x);
		assertNull(paginator.previousPage());
	}

	@Test
	public void listWrapsPastEitherEnd() {
		ListView list = new ListView(AppCanvas.currentGraphics(), new Rect(0, 0, 100, 100), Homa14Font.getInstance());
		for (int i = 1; i <= 3; i++) {
			list.addItem(new Label(i, null, null, "ب"));
		}
		// Up from the start wraps to the third item, and down from there wraps back to the first.
		list.handleKey(UP);
		assertEquals(3, list.getSelectedItem().id);
		list.handleKey(DOWN);
		assertEquals(1, list.getSelectedItem().id);

		ListView empty = new ListView(AppCanvas.currentGraphics(), new Rect(0, 0, 100, 100), Homa14Font.getInstance());
		// An empty list still takes the key, with nothing selected.
		assertTrue(empty.handleKey(LEFT));
		assertNull(empty.getSelectedItem());
	}

	@Test
	public void shaperChoosesTheJoinedForms() {
		short[] rule = (short[]) get(Homa14Font.getInstance(), "joiningForms");
		String charset = (String) get(Homa14Font.getInstance(), "charset");
		// joiningForms holds four forms per character, starting at four times its position in
		// charset.
		int beh = 4 * charset.indexOf('\u0628');
		int alef = 4 * charset.indexOf('\u0627');
		short[] glyphs = Homa14Font.getInstance().toGlyphs(new StringBuffer("\u0628\u0628\u0628 \u0628 \u0627\u0628"));
		// initial, medial, final; isolated; alef joins to nothing after it.
		short[] expected = {rule[beh], rule[beh + 1], rule[beh + 2], -2, rule[beh + 3], -2, rule[alef], rule[beh + 3]};
		assertArrayEquals(expected, glyphs);
	}
}
