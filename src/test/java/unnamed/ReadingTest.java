/*
 * Drives the app by key presses in the headless emulator, as a reader moves through it: the
 * one-time membership screen, the chapter list, an entry's index, the reading screen with its
 * sections, and the about menu with its texts and images. Every test calls start for a fresh app
 * with an empty record store, so each begins on the main screen. Private fields read through
 * AppRunner.get show the selection, the section number and the scrolling.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import sama.framework.app.Application;

public class ReadingTest extends AppRunner {
	/** From the main screen, after the first Enter has been used up, to the chapter list. */
	static ReaderMenuScreen openChapterList() {
		start();
		// The first Enter shows the membership screen; the left soft key moves on to the chapters
		// and the second one goes back to the main screen, whose next Enter goes straight to the
		// chapter list.
		press(FIRE, LEFT_SOFT, LEFT_SOFT, FIRE);
		return (ReaderMenuScreen) screen();
	}

	static String[] texts(ListView list) {
		// The filtered items are the ones the list shows.
		Vector items = (Vector) get(list, "filteredItems");
		String[] texts = new String[items.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = ((Label) items.elementAt(i)).text;
		}
		return texts;
	}

	static ScrollPager content(BaseScreen screen, String field) {
		return (ScrollPager) get(screen, field);
	}

	/** Where the first line on screen starts in the text. */
	static int firstShown(ScrollPager pager) {
		return ((ImageCell) ((Vector) get(pager, "visibleItems")).firstElement()).x;
	}

	@Test
	public void enterShowsMembershipOnceThenTheChapterList() throws Exception {
		start();
		press(FIRE);
		assertEquals(MembershipScreen.class, screen().getClass());
		// This one record is what makes later Enters skip the membership screen.
		assertEquals(1, RecordStore.openRecordStore("show_msg", false).getNumRecords());
		press(LEFT_SOFT, LEFT_SOFT, FIRE);
		assertEquals(ReaderMenuScreen.class, screen().getClass());
		assertArrayEquals(new String[] {"ادب و سخن", "دوستي", "كار و صبر"},
				texts((ListView) get(screen(), "itemList")));
	}

	@Test
	public void chapterListMovesOpensAChapterAndReturns() {
		ReaderMenuScreen chapters = openChapterList();
		press(DOWN);
		assertEquals(2, ((ListView) get(chapters, "itemList")).getSelectedItem().id);
		press(FIRE);
		IndexScreen index = (IndexScreen) screen();
		assertArrayEquals(new String[] {"دوست خوب", "زبان"}, texts((ListView) get(index, "entryList")));
		press(LEFT_SOFT);
		assertSame(chapters, screen());
		press(LEFT_SOFT);
		assertEquals(MainMenuScreen.class, screen().getClass());
	}

	@Test
	public void indexOpensTheFirstSectionOfTheEntryAndReturns() {
		openChapterList();
		press(FIRE);
		IndexScreen index = (IndexScreen) screen();
		press(FIRE);
		ResultScreen result = (ResultScreen) screen();
		// Chapter 1's first entry has two sections, and reading starts on section 1.
		assertEquals(1, get(result, "index"));
		assertEquals(2, get(result, "count"));
		press(LEFT_SOFT);
		assertSame(index, screen());
	}

	@Test
	public void readingMovesBetweenSectionsWithinTheEntryAndScrolls() {
		openChapterList();
		press(DOWN, FIRE, FIRE);
		ResultScreen result = (ResultScreen) screen();
		// Left moves forward and stops at the last section: from 1, two presses reach 3 and the
		// third stays there; right likewise stops at 1.
		press(LEFT, LEFT, LEFT);
		assertEquals(3, get(result, "index"));
		press(RIGHT, RIGHT, RIGHT);
		assertEquals(1, get(result, "index"));
		press(DOWN);
		// After one step down the first line shown no longer starts at offset 0.
		assertNotEquals(0, firstShown(content(result, "list")));
		press(UP);
		assertEquals(0, firstShown(content(result, "list")));
		press(LEFT_SOFT);
		assertEquals(IndexScreen.class, screen().getClass());
	}

	/** From the main screen to the about menu. */
	static MainMenu openAbout() {
		start();
		// Up from the first command wraps to the last one, About.
		press(RIGHT_SOFT, UP, FIRE);
		return (MainMenu) screen();
	}

	@Test
	public void aboutMenuShowsTheInfoTextsAndImages() {
		MainMenu about = openAbout();
		press(FIRE);
		ScrollPager info = content(screen(), "infoText");
		// The first about text's reader holds 372 glyph codes.
		assertEquals(372, ((Paginator) ((Vector) get(info, "items")).elementAt(0)).reader.length);
		press(DOWN);
		assertNotEquals(0, firstShown(info));
		press(UP);
		assertEquals(0, firstShown(info));
		press(LEFT_SOFT);
		assertSame(about, screen());

		press(DOWN, DOWN, DOWN, FIRE);
		assertEquals(0xFAF0C8, shownImageColour());
		press(DOWN);
		// One step down scrolls the image by 30 pixels.
		assertEquals(-30, get(screen(), "scrollY"));
		press(UP);
		assertEquals(0, get(screen(), "scrollY"));
		// A command from the image screen's list switches to the second image.
		press(RIGHT_SOFT, DOWN, FIRE);
		assertEquals(0xDCEBFA, shownImageColour());
		press(RIGHT_SOFT);
		assertSame(about, screen());
		press(LEFT_SOFT);
		assertEquals(MainMenuScreen.class, screen().getClass());
	}

	@Test
	public void rightSoftKeyOnAnInfoTextChangesNothing() {
		MainMenu about = openAbout();
		press(FIRE);
		BaseScreen info = screen();
		press(RIGHT_SOFT);
		assertSame(info, screen());
		press(DOWN);
		assertNotEquals(0, firstShown(content(info, "infoText")));
		press(LEFT_SOFT);
		assertSame(about, screen());
	}

	@Test
	public void aTextScreenShowsItsTextAndItsCommandReturns() {
		BaseScreen main = start();
		ScrollPager text = new ScrollPager(AppCanvas.currentGraphics(), new Rect(0, 0, 176, 100),
				new short[] {10, 11}, Homa14Font.getInstance(), false);
		TextScreen shown = new TextScreen(main, text, null);
		// The screen is set directly, without keys, so only its painting and its command are
		// tested.
		Application.appViewer.setScreen(shown);
		assertSame(shown, screen());
		// The two codes fit on one line of the 176-pixel pager.
		assertEquals(1, ((Vector) get(text, "visibleItems")).size());
		shown.onCommand(new MenuItem(1, null));
		assertSame(main, screen());
	}

	private static int shownImageColour() {
		int[] pixel = new int[1];
		((Image) get(screen(), "image")).getRGB(pixel, 0, 1, 0, 0, 1, 1);
		// Masking drops the alpha byte, so only the colour of the image's top-left pixel is
		// compared.
		return pixel[0] & 0xFFFFFF;
	}
}
