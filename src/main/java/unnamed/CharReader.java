package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a UTF-8 resource one character at a time. A missing resource (a null stream) reads as
 * empty.
 */
public final class CharReader {
	private InputStream in;

	public CharReader(InputStream in) {
		this.in = in;
	}

	/**
	 * Puts the next character into buf[0] and returns 1, or returns -1 at the end.
	 */
	public final int read(char[] buf) throws IOException {
		if (in == null) {
			return -1;
		}
		int b = in.read();
		if (b == -1) {
			return -1;
		}
		// The lead byte gives the number of continuation bytes: 0xxxxxxx none, 110xxxxx one,
		// 1110xxxx two.
		int ch;
		int more;
		if (b < 0x80) {
			ch = b;
			more = 0;
		} else if (b >= 0xE0) {
			ch = b & 0x0F;
			more = 2;
		} else {
			ch = b & 0x1F;
			more = 1;
		}
		for (int i = 0; i < more; i++) {
			int c = in.read();
			if (c == -1) {
				return -1;
			}
			ch = (ch << 6) | (c & 0x3F);
		}
		buf[0] = (char) ch;
		return 1;
	}
}
