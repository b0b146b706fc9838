/*
 * Shows a list of index entries read from an index resource, chosen by the given entry's id or,
 * while a searcher is set, by the searcher's chapter. The constructor builds the menu and header
 * before the list, because the list's bounds depend on the header image height. getSectionCount,
 * readEntryHeading and readEntryText read the selected entry's content resource for other screens.
 * In search mode the commands are next and cancel, and ending the search drops the searcher and
 * rebuilds the normal commands.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Lists index entries read from a resource. With a searcher set, it offers next and cancel instead
 * of the normal commands.
 */
public final class IndexScreen extends BaseScreen {
	private Label entry;
	private ListView entryList;
	private ReaderMenuScreen backScreen;
	private Image headerImage;
	
	private ResourceSearcher searcher;
	public IndexScreen(ReaderMenuScreen backScreen, Label entry, ResourceSearcher searcher) {
		this.backScreen = backScreen;
		this.entry = entry;
		this.searcher = searcher;
		
		buildMenu();

		// With a 40-pixel header, a 240-pixel view width and 300 content height, these arguments
		// are 5, 45, 230 and 250, which leaves a 5-pixel margin around the list below the header.
		entryList = new ListView(this.graphics,
			new Rect(5, headerImage.getHeight() + 5, getViewWidth() - 10, 
				getContentHeight() - headerImage.getHeight() - 10),
			Homa14Font.getInstance());
		entryList.showBookmarks = false;
		
		
	
		loadIndex();
	}
	private void buildMenu() {
		clearMenu();
		
		MenuItem openCommand = new MenuItem(2, "/menu/open.png");
		
		setFallbackCommand(openCommand);

		if (this.searcher == null) {
			// Normal mode puts three commands on the right, and MenuBar treats the first one,
			// options, as the soft key itself, so the list it opens shows open and search.
			addCommand(new MenuItem(1, "/menu/return.png"), 0);
			addCommand(new MenuItem(2, "/menu/options.png"), 1);
			
			addCommand(openCommand, 1);
			addCommand(new MenuItem(5, "/menu/search2.png"), 1);
			
			
		}
		else {
			// With a single right command, the right soft key runs next directly.
			addCommand(new MenuItem(3, "/menu/next.png"), 1);
			addCommand(new MenuItem(4, "/menu/cancel.png"), 0);
		}
		buildHeader();
	}
	/**
	 * After one skipped character, '+' separates alternating title and section count fields.
	 * "*Intro+3+Use+7" gives entries (1, Intro, 3) and (2, Use, 7).
	 */
	private void loadIndex() {
		CharReader reader = null;
		if (this.searcher == null) {
			reader = new CharReader(getClass().getResourceAsStream(
			"/gh/" + entry.id + "/i"));
		}
		else {
			reader = new CharReader(getClass().getResourceAsStream(
			"/gh/" + searcher.chapter + "/i"));
		}
		
		char [] ch = new char[1];
		StringBuffer label = new StringBuffer();
		try {
			// Ids count from 1 in file order, and readEntryText builds the content resource path
			// from the selected entry's id.
			int id = 1;
			String entryText = "";
			boolean readEntry = true;
			
			/* skip indicator */
			reader.read(ch);
			while (reader.read(ch) == 1) {
				if (ch[0] == '+') {
					/* end of label */
					if (readEntry) {
						entryText = label.toString();
						label.setLength(0);
						readEntry = false;
					}
					else {
						Label entry = new Label(id++, null, null, entryText);
						entry.sectionCount = Integer.valueOf(label.toString());
						
						readEntry = true;
						entryList.addItem(entry);
						label.setLength(0);
					}
				}
				else {
					label.append(ch[0]);
				}
			}
			
			// Handles a final section count that has no trailing '+'.
			if (label.length() > 0) {
				Label entry = new Label(id, null, null, entryText);
				entry.sectionCount = Integer.valueOf(label.toString());

				entryList.addItem(entry);
			}
		}
		catch (IOException ex) {
			ex.printStackTrace();
		}
		finally {
			reader.close();
		}

	}
	private void buildHeader() {
		headerImage = Image.createImage(getViewWidth(), 
			20 * Resources.resourceSet);
		Graphics g = headerImage.getGraphics();
		
		Image img = ImageCache.loadImage("green_header");
		// The extra pass covers any leftover width: a 240-pixel header with 50-pixel tiles draws 5
		// tiles.
		for (int i = 0; i < (headerImage.getWidth() / img.getWidth()) + 1; i++) {
			g.drawImage(img, i * img.getWidth(), 0, 
				Graphics.LEFT | Graphics.TOP);
		}	
		g.setColor(0x3A457F);
		g.drawLine(0, headerImage.getHeight() - 1, headerImage.getWidth(), 
			headerImage.getHeight() - 1);
		
		Homa12Font font = Homa12Font.getInstance();
		font.selectFont(1);
		// The first coordinate centres the glyphs vertically: a 20-pixel header and a 12-pixel
		// glyph height give 4.
		font.drawString(g, (headerImage.getHeight() - font.glyphHeight) / 2, 
			this.getViewWidth() - 5, entry.getEncodedText());
	}
	public final void paint() {
		Graphics g = this.graphics;
		
		g.setColor(0x91AF66);
		g.fillRect(0, 0, getViewWidth(), getContentHeight());
		
		g.drawImage(headerImage, 0, 0, 
			Graphics.LEFT | Graphics.TOP);
		entryList.paint();
	}
	public final void onCommand(MenuItem cmd) {
		switch (cmd.id) {
			case 1: /* close index */
				viewer.setScreen(backScreen);
			break;
			case 2: /* open this index entry */
				viewer.setScreen(new ResultScreen(this));
			break;
			
			
			case 3: /* next */

				// When tryOpen returns false, the screen leaves search mode and gets the normal
				// commands back.
				if (!searcher.tryOpen(this)) {
					searcher = null;
					buildMenu();
				}
				
			break;
			
			
			case 4: /* cancel */
				searcher = null;
				buildMenu();
				repaint();
				
			break;
			
		
			case 5: /* search */
				viewer.setScreen(new SearchScreen());
				break;
		}
		
	}
	public final boolean handleKey(int keyCode) {
		if (super.handleKey(keyCode)) return true;
		
		
		if (entryList.handleKey(keyCode)) {
			repaint();
			return true;
		}
		else return false;
		
		
	}
	
	public final int getSectionCount() {
		Label entry = entryList.getSelectedItem();
		return entry.sectionCount;
	}
	/**
	 * Walks the content resource /gh/<entry id>/<selected id>c, whose text after one skipped
	 * character alternates heading and text fields, each opened by '#'. It stops at the (2 times
	 * section)th '#' and copies up to the next '#', so section 2 gives the text after the fourth
	 * '#'.
	 */
	public final StringBuffer readEntryText(int section) {
		Label entry = entryList.getSelectedItem();
		CharReader reader = new CharReader(getClass().getResourceAsStream(
			"/gh/" + this.entry.id + "/" + entry.id + "c"));
		char [] ch = new char[1];
		StringBuffer headers = new StringBuffer();
		try {
			reader.read(ch); // skip first character
			int hashCount = 0;
					
			while (reader.read(ch) == 1) {
				if (ch[0] == '#') {
					hashCount++;
				}
				if (hashCount == section * 2) {
					break; 
				}
			}
			
			// When the resource holds too few '#' marks, the first loop reaches the end and an
			// empty buffer is returned.
			while (reader.read(ch) == 1 && ch[0] != '#') {
				headers.append(ch[0]);
			}
			
			return headers;
		}
		catch (IOException ex) { }
		finally {
			reader.close();
		}
		return headers;
	}
	
	/**
	 * Follows the same walk as readEntryText but stops at the (2 times section minus 1)th '#',
	 * which gives the heading before that section's text; section 1 stops at the first '#'.
	 */
	public final StringBuffer readEntryHeading(int section) {
		Label entry = entryList.getSelectedItem();
		CharReader reader = new CharReader(getClass().getResourceAsStream(
			"/gh/" + this.entry.id + "/" + entry.id + "c"));
		char [] ch = new char[1];
		StringBuffer headers = new StringBuffer();
		try {
			reader.read(ch); // skip first character
			int hashCount = 0;
					
			while (reader.read(ch) == 1) {
				if (ch[0] == '#') {
					hashCount++;
				}
				if (hashCount == (section * 2) - 1) {
					break; 
				}
			}
			
			while (reader.read(ch) == 1 && ch[0] != '#') {
				headers.append(ch[0]);
			}
						
			return headers;
		}
		catch (IOException ex) { }
		finally {
			reader.close();
		}
		return headers;
	}
	
	
	public final String getCurrentTitle() {
		Label entry = entryList.getSelectedItem();
		return entry.text;
	}
	public final void moveSelection(int newIndex) {
		entryList.setScroll(0, 0);
		// Index 1 is the top entry, so moving to 3 sends the down key code -2 twice.
		for (int i = 1; i < newIndex; i++) {
			entryList.handleKey(-2);
		}
	}
	
}
