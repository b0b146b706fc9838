/*
 * Pairs a command id with an icon path, loads the icon once on first request, and gives a list row
 * height of 22 pixels per resource step.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class MenuItem {
	public int id;
	public String imagePath;
	public boolean selected = false;
	private Image image = null;
	private static int itemHeight = 22;
	public MenuItem(int id, String imagePath) {
		this.id = id;
		this.imagePath = imagePath;
	}
	public final Image getImage() throws IOException {
		if (image == null) {
			image = Image.createImage(Resources.resourcePath(imagePath));
		}
		return image;
	}
	public static int getItemHeight() { 
		return itemHeight * Resources.resourceSet; 
	}
}
