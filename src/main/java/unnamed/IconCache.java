/*
 * Loads named PNG icons from the icons resource folder and keeps each one in a static table shared
 * by every caller.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class IconCache {
	private static Hashtable iconCache = new Hashtable();
	public static Image loadIcon(String name) {
		if (iconCache.get(name) != null) return (Image)iconCache.get(name);
		
		try {
			Image img = Image.createImage(Resources.resourcePath("/icons/"+name+".png"));
			iconCache.put(name, img);
		}
		catch (IOException ex) { }
		
		// A failed read stores nothing, so this returns null and the next call tries the load
		// again.
		return (Image)iconCache.get(name);
	}
}
