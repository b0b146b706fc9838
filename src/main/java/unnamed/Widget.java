/*
 * Base for drawable items: it holds bounds, the Graphics to draw on, focus and visibility flags,
 * and an optional glyph-coded label. Focus changes also call onShow and onHide, which subclasses
 * can override.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
	public Rect bounds = null;
	public Graphics graphics = null;
	public boolean focused = false;
	public short[] codes;
	public boolean visible = true;

	public Widget() {
	}

	public Widget(Graphics g, Rect bounds) {
		this.graphics = g;
		this.bounds = bounds;
	}

	public Widget(short[] codes) {
		this.codes = codes;
	}

	public abstract void paint();

	public void onFocusGained() {
		focused = true;
		onShow();
	}

	public void onFocusLost() {
		focused = false;
		onHide();
	}

	public void onShow() {}

	public void onHide() {}

	public boolean handleKey(int keyCode) {
		return false;
	}

	/**
	 * Takes y before x, unlike Rect, and sizes the height from getPreferredHeight.
	 */
	public void setBounds(int y, int x, int width) {
		this.bounds = new Rect(x, y, width, getPreferredHeight());
	}

	public final int getHeight() {
		return bounds.height;
	}

	/**
	 * The base rule reads bounds.height, so it needs bounds already set unless a subclass
	 * overrides it.
	 */
	public int getPreferredHeight() {
		return bounds.height;
	}
}
