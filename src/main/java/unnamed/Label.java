/*
 * Holds one list entry's id, text, icon name and section count, and renders its text into a cached
 * image sized to the text width and to ListView's highlight height. getImage redraws only when the
 * focus state or the offset changes, and the pressed flag selects the bookmark background. The
 * font field must be set before any image or width is requested.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Label {
	private static int padding = 3;
	public int backgroundColor = 0xF4F3F3;
	public int id;
	private short [] encodedText;
	public String text;
	public String iconName;
	public boolean pressed = false;
	
	private Image image = null;
	
	public int sectionCount = 0;
	
	private boolean focused = false;
	private int offset = -1;
	public BitmapFont font;
	public Label(int id, String iconName, short [] encoded, String text) {
		this.encodedText = encoded;
		this.text = text;
		this.iconName = iconName;
		this.id = id;
	}
	public final Image getImage(boolean focused, int offset) {
		// Changes to pressed, text or backgroundColor show only after the focus state or the
		// offset changes.
		if (image != null && this.focused == focused && this.offset == offset) return image;
		this.focused = focused;
		this.offset = offset;
		renderImage();
		return image;
	}
	private void renderImage() {
		/* create image */
		if (image == null) {
			// The image is created once, at the width measured at that moment, so later offsets
			// move the text within it rather than resizing it.
			image = Image.createImage(getWidth(), ListView.getHighlightImage().getHeight());
		}
	
		Graphics g = image.getGraphics();
				
		if (this.focused) {
			/* highlight image */
			font.selectFont(ListView.focusedFont);
			g.drawImage(ListView.getHighlightImage(), 0, 0, Graphics.LEFT | Graphics.TOP);
		}
		else if(this.pressed) {
			
			font.selectFont(1);
			g.drawImage(ListView.getBookmarkImage(), 0, 0, Graphics.LEFT | Graphics.TOP);
			
		}
		else {
			
			/* normal image, clear background */
			font.selectFont(2);
			g.setColor(backgroundColor);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
		}
		
		

		font.drawString(g, (ListView.highlightImage.getHeight() - font.glyphHeight) / 2, 
			image.getWidth() - padding + offset, 
			encodedText);
	}
	public final int getWidth() {
		if (encodedText == null) {
			encodedText = font.toGlyphs(new StringBuffer(text));
		}
		// The width adds the 3-pixel padding, so a text measuring 57 pixels gives 60.
		return font.measureWidth(encodedText) + padding;
	}
	public final short [] getEncodedText() {
		if (encodedText == null) {
			encodedText = font.toGlyphs(new StringBuffer(text));
		}
		return encodedText;
	}
}
