/*
 * Loads named PNG images from the images resource folder and keeps each one in a static table, so
 * repeated requests reuse the same image.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {
	private static Hashtable imageCache = new Hashtable();
	public static Image loadImage(String name) {
		if (imageCache.get(name) != null) return (Image)imageCache.get(name);
		
		try {
			Image img = Image.createImage(Resources.resourcePath("/images/"+name+".png"));
			imageCache.put(name, img);
		}
		catch (IOException ex) { }
		
		// A failed read leaves no entry, so this returns null and a later call retries the load.
		return (Image)imageCache.get(name);
	}
}
