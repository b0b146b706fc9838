package unnamed;

/** 
 * Sequence of glyph codes with a check flag.
 */

public final class Sequence {
	public short []values;
	public boolean checked = false;

	public Sequence(short[] buffer) {
		// Holds the given array itself, so changes the caller makes show through.
		values = buffer;
	}
}
