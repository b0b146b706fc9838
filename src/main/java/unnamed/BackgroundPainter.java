package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Clears a rectangle with a background image, tiled across it and clipped to it.
 */
public final class BackgroundPainter {
	public static void paint(Graphics g, Image image, Rect r) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		g.clipRect(r.x, r.y, r.width, r.height);
		for (int y = r.y; y < r.y + r.height; y += image.getHeight()) {
			for (int x = r.x; x < r.x + r.width; x += image.getWidth()) {
				g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
			}
		}
		g.setClip(clipX, clipY, clipW, clipH);
	}
}
