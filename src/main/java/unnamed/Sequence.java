package unnamed;

/** 
 * Sequence of glyph codes with a dirty flag.
 */

public final class Sequence {
	public short []values;
	public boolean dirty = false;

	public Sequence(short[] buffer) {
		// Holds the given array itself, so changes the caller makes show through.
		values = buffer;
	}
}
