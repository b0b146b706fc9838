package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads a UTF-8 resource one character at a time. A missing resource (a null stream) reads as
 * empty.
 */
public final class CharReader {
	private Reader reader = null;

	public CharReader(InputStream in) {
		if (in != null) {
			try {
				reader = new InputStreamReader(in, "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Puts the next character into buf[0] and returns 1, or returns -1 at the end.
	 */
	public final int read(char[] buf) throws IOException {
		return reader == null ? -1 : reader.read(buf, 0, 1);
	}

	/**
	 * Closes the resource; a missing one has nothing to close.
	 */
	public final void close() {
		try {
			if (reader != null) {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
