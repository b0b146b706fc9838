/*
 * Prints debug text to standard output behind a fixed marker.
 */
package unnamed;

public final class DebugLog
{
    public static void log(String text) {
        System.out.println(">>>DEBUG " + text);
    }
}
