package unnamed;

/**
 * Resource set management.
 */
public final class Resources {
    /**
     * Selects the resource folder and also serves as a size scale factor, as in row and header
     * heights.
     */
    public static int resourceSet = 1;
    public static boolean resourcesEnabled = true;

	/**
	 * Returns absolute path to resource based on resource set.
	 */
	public static String resourcePath(String relative) {
		// For example, with set 2, "/menu/x.png" becomes "/b/menu/x.png".
		return new StringBuffer().append(getBasePath()).append(relative).toString();
	}
	/**
	 * Returns absolute path based on resource set (a,b,c)
	 * without resource name appended. 
	 */
	private static String getBasePath() {
	    // Values other than 1 and 2 all map to "/c".
	    switch(resourceSet) {
        case 1:
            return "/a";
        case 2:
            return "/b";
        case 3:
        default:
            return "/c";
        } 
	}
}
