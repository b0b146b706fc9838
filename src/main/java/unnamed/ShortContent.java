/*
 * ShortContent holds a sequence of 16-bit values with a cursor. It either wraps a caller's array
 * or reads a resource as little-endian byte pairs into 512-value blocks. readNext and readPrev
 * move position one step at a time. skipForward and skipBackward move it across runs bounded by
 * the separator codes -2, -3 and -4. valueAt reads any index without moving the cursor. position
 * ranges from 0 to length, where length means past the end.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ShortContent {
    public int itemIndex;
    /**
     * In the resource form each element is a short[512]. Only the last block may be partly filled,
     * and length counts only the values actually read.
     */
    public Vector blocks = new Vector();
    public int length = 0;
    public int position = 0;
    private short[] values;
    private boolean inMemory;

    public ShortContent(int id, short[] data) {
        itemIndex = id;
        inMemory = true;
        // The array reference is stored as given, not copied, so later changes made by the caller
        // show through here.
        values = data;
        length = data.length;
    }

    public ShortContent(int id, String path) {
        itemIndex = id;
        inMemory = false;
        InputStream inFile;
        if ((inFile = getClass().getResourceAsStream(path)) == null) {
            DebugLog.log("path not found.");
            return;
        }
        int pos = 0;
        DataInputStream inStream = new DataInputStream(inFile);
        int blockSize = 512;
        int readNow = 0;
        try {
            do {
                short[] block = new short[blockSize];
                readNow = 0;
                for (int i = 0; i < blockSize; i++) {
                    try {
                        byte low = inStream.readByte();
                        byte high = inStream.readByte();
                        // The low byte comes first and the high byte is sign-extended. Bytes 0x34,
                        // 0x12 give 0x1234, and bytes 0xFE, 0xFF give -2.
                        block[i] = (short) (low & 0xff | high << 8);
                        ++readNow;
                    } catch (Exception e) {
                        break;
                    }
                }
                if (readNow > 0) {
                    length += readNow;
                    blocks.addElement(block);
                }
            } while (readNow == blockSize);
            inFile.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private short readNext() {
        // At the end the cursor stays put and 0 is returned, so callers must check atEnd to tell
        // this apart from a stored 0.
        if (position == length) {
            DebugLog.log("(error)Content->readNext:" + position);
            return 0;
        }
        short val;
        if (inMemory) {
            val = values[position];
        } else {
            // position / 512 picks the block, and the subtraction equals position % 512. For
            // example, position 1030 is block 2, slot 6.
            val = ((short[]) blocks.elementAt(position / 512))[position - position / 512 * 512];
        }
        ++position;
        return val;
    }
    
    private short readPrev() {
        if (position == 0) {
            DebugLog.log("(error)Content->readNext:" + position);
            return 0;
        }
        --position;
        if (inMemory) {
            return values[position];
        } else {
            return ((short[]) blocks.elementAt(position / 512))[position - position / 512 * 512];
        }
    }

    public final boolean atEnd() {
        if (position == length) {
            return true;
        }
        return false;
    }
    
    public final boolean atStart() {
        if (position == 0) {
            return true;
        }
        return false;
    }

    // Skips a run of separator codes (-2, -3, -4), then everything up to and including the next separator
    public final void skipForward() {
        short ch = 0;
        do {
            if (!this.atEnd()) {
                ch = this.readNext();
            }
        } while (!this.atEnd() && (ch == -3 || ch == -2 || ch == -4));
        for (; !this.atEnd() && ch != -3 && ch != -2
                && ch != -4; ch = this.readNext());

    }
    
    /**
     * Example: from position 5 over -2, 5, 6, -3, 7, it reads 7 and then -3. It stops at position
     * 3, on the separator itself rather than after it.
     */
    public final void skipBackward() {
        short ch;
        
        do {
            if (!this.atStart()) {
                DebugLog.log("prev:" + position);
            }   
            ch = this.readPrev();
        } while (!this.atStart() && (ch == -3 || ch == -2 || ch == -4));
        for (; !this.atStart() && ch != -3 && ch != -2
                && ch != -4; ch = this.readPrev());
    }
    
    /**
     * pos must lie between 0 and length - 1. The cursor is neither checked nor moved.
     */
    public final short valueAt(int pos) {
        if (inMemory) {
            return values[pos];
        } else {            
            return ((short[]) blocks.elementAt(pos / 512))[pos - pos / 512 * 512];
        }
    }

    public final void rewind() {
        position = 0;
    }

    public final void seekEnd() {
        // Puts the cursor on the last value rather than past it, so readNext can still return that
        // value.
        position = length - 1;
    }
}
