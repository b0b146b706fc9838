/*
 * Labelled text field that takes digit keys through a CharSelector. It keeps its text both as a
 * StringBuffer and as glyph codes from the 14-size font, and paints the text right-aligned in a
 * 20-pixel box. Prefilled text starts out highlighted, and the first edit removes all of it.
 * Gaining focus starts a thread that blinks a cursor left of the text; losing focus clears the
 * selection and erases the cursor. Edits made through replaceLastChar or deleteChar repaint the
 * field and, when a ListView is set, ask it to refresh its filter.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class InputField extends Widget implements Runnable {
	public static int textColor = 0x00D98543;

	public static int selectionColor = 0x001EB1AB;
	private BitmapFont font;
	public StringBuffer text = new StringBuffer();

	private short[] glyphs = null;
	private CharSelector inputHandler = null;
	/**
	 * True while prefilled text is untouched; paint highlights it, and appendChar, replaceLastChar
	 * or deleteChar first empty the buffer.
	 */
	private boolean freshInput = false;
	private ListView listener = null;
	/**
	 * The last character written by replaceLastChar, so writing the same character again does
	 * nothing.
	 */
	private char lastChar;
	/**
	 * volatile so that a running blink thread sees the newer thread stored by a later
	 * onFocusGained and stops.
	 */
	private volatile Thread blinker = null;

	public InputField(short[] labelText, StringBuffer text) {
		super(labelText);

		font = Homa14Font.getInstance();
		inputHandler = new CharSelector(this);

		// With null or empty text, glyphs stays null: paintText draws nothing and measureText
		// returns 0.
		if (text != null && text.length() > 0) {
			freshInput = true;
			this.text.append(text.toString());
			glyphs = font.toGlyphs(this.text);
		}
	}

	public final void paint() {
		Graphics g = graphics;
		BitmapFont labelFont = Homa12Font.getInstance();

		//draw label
		if (focused) {
			g.setColor(ItemContainer.panelColor);
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

			labelFont.selectFont(ItemContainer.focusedFont);
		}

		if (codes != null) {
			labelFont.drawString(g, bounds.y + 3, bounds.x + bounds.width - 3, codes);
		}
		//end label
		g.setColor(0x00ffffff);
		// White input box 20 pixels high, inset 3 pixels from the sides and the bottom, below the
		// label row.
		g.fillRect(bounds.x + 3, bounds.y + bounds.height - 3 - 20, bounds.width - 6, 20);

		if (focused) {
			g.setColor(textColor);
		} else {
			g.setColor(0x00999999);
		}
		g.drawRect(bounds.x + 3, bounds.y + bounds.height - 3 - 20, bounds.width - 6, 20);

		if (freshInput && focused) {
			g.setColor(selectionColor);

			int textWidth = measureText();
			// The width works out to textWidth + 6 and ends at the right edge; e.g. with x 0,
			// width 100 and text 40, it runs from 54 to 100.
			g.fillRect(bounds.x + bounds.width - 6 - textWidth, bounds.y + bounds.height - 3 - 20 + 1, bounds.width - (bounds.width - textWidth) + 6, 18);
		}

		paintText();
	}

	public final void drawCursor(boolean turnOn) {
		Graphics g = graphics;

		// Right edge minus the 3-pixel inset, 4 pixels of padding and the text width; the 7-pixel
		// bar is drawn left of this point, just before the text.
		int x = bounds.x + bounds.width - 3 - 4 - measureText();
		int y = bounds.y + bounds.height - 3 - 4;
		// Turning the cursor off paints it white, the box background.
		g.setColor(turnOn ? 0x005E5E5E : 0x00ffffff);
		g.drawRect(x - 7, y, 7, 1);
		// Flushed at once because this runs on the blink thread, outside a screen repaint.
		AppCanvas.flushFrame();
	}

	public final void appendChar(char ch) {
		if (freshInput) {
			freshInput = false;
			text.setLength(0);
		}
		text.append(ch);
		// The '_' marker means that a later replaceLastChar with any other character goes ahead.
		lastChar = '_';
	}

	public final void replaceLastChar(char ch) {
		// The same character twice in a row is skipped, with no repaint and no filter refresh.
		if (ch == lastChar) {
			return;
		}
		lastChar = ch;
		if (freshInput) {
			freshInput = false;
			text.setLength(0);
		}
		try {
			// Overwrites the last character; on empty text this throws, the error is printed, and
			// the listener is still refreshed.
			text.setCharAt(text.length() - 1, ch);
			glyphs = font.toGlyphs(text);
			paint();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listener != null) {
			listener.refreshFilter();
		}
	}

	public final void deleteChar() {
		// Prefilled text goes as a whole; the screen and the listener are told as for one
		// character.
		if (freshInput) {
			freshInput = false;
			text.setLength(0);
		} else if (text.length() == 0) {
			return;
		} else {
			text.deleteCharAt(text.length() - 1);
		}

		glyphs = font.toGlyphs(text);
		paint();

		if (listener != null) {
			listener.refreshFilter();
		}
	}

	public final void paintText() {
		if (glyphs == null) {
			return;
		}

		int width = 0;

		Graphics g = graphics;
		Homa14Font homa = Homa14Font.getInstance();
		// Font 1 for highlighted prefilled text, font 2 otherwise.
		if (freshInput && focused) {
			homa.selectFont(1);
		} else {
			homa.selectFont(2);
		}

		for (int i = 0; i < glyphs.length; i++) {
			// Glyphs run right to left: each one goes at the right edge minus 7 minus the width
			// drawn so far, centred vertically in the box.
			width += homa.drawLetter(g, bounds.y + bounds.height - 3 - 20 + (20 - homa.glyphHeight) / 2, bounds.x + bounds.width - 3 - width - 4, glyphs[i]);
		}
	}

	private int measureText() {
		if (glyphs == null) {
			return 0;
		}

		int width = 0;

		Homa14Font homa = Homa14Font.getInstance();

		for (int i = 0; i < glyphs.length; i++) {
			width += homa.getGlyphWidth(glyphs[i]);
		}

		return width;
	}

	public final void setBounds(int y, int x, int width) {
		super.setBounds(y, x, width);
		// The height follows this field's label and box layout rather than the base rule.
		bounds.height = getPreferredHeight();
	}

	public final int getPreferredHeight() {
		// A label row is added only when codes are present; with no label the result is 20 + 6 =
		// 26, a 3-pixel margin above and below the box.
		return (codes == null ? 0 : Homa12Font.getInstance().glyphHeight) + 20 + 6;
	}

	public final void onFocusGained() {
		super.onFocusGained();
		// Each focus gain starts a blink thread. It toggles the cursor every 300 ms and ends once
		// focused is false or a newer one has started.
		blinker = new Thread(this);
		blinker.start();
	}

	public void run() {
		boolean turnOn = true;
		// The loop ends once focus is lost or a newer blink thread has replaced this one.
		while (focused && blinker == Thread.currentThread()) {
			// The cursor is drawn only after bounds has been set by layout.
			if (bounds != null) {
				drawCursor(turnOn);
				turnOn = !turnOn;

				try {
					Thread.sleep(300);
				} catch (InterruptedException ex) {
				}
			}
		}
	}

	public final void onFocusLost() {
		super.onFocusLost();

		inputHandler.clearSelection();
		// Erases the cursor so none is left on screen after the blink thread stops.
		drawCursor(false);
	}

	public final boolean handleKey(int keyCode) {
		if (super.handleKey(keyCode)) {
			return true;
		}

		// Keys '0' to '9' go to the CharSelector as 0 to 9; key -8 clears the selection, then
		// deletes; any other key is not handled.
		if (keyCode >= '0' && keyCode < '9' + 1) {
			inputHandler.pressKey(keyCode - '0');
			return true;
		} else if (keyCode == -8) {
			inputHandler.clearSelection();
			deleteChar();
			return true;
		} else {
			return false;
		}
	}
}
