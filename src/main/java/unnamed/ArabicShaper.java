/*
 * Converts text into glyph codes for drawing right to left. shape first rewrites the buffer in
 * place, folding character pairs and line breaks into single characters. It then picks one of four
 * rule entries for each character, depending on whether that character joins its neighbours.
 * Spaces become -2 and line breaks -4, diacritics get 200 added so the font can overlay them, and
 * runs of characters indexed within min..max are copied in reverse.
 */
package unnamed;

public final class ArabicShaper
{
    /**
     * Letters that reset prevReached once shaped, so the letter after them never joins back to
     * them.
     */
    private static String nonJoiningLetters = "\u0627\u062f\u0630\u0631\u0632\u0698\u0648\u0622\u0624\u0623";
    /**
     * Marks whose codes get 200 added and which leave prevReached untouched; the a-f entries match
     * the folded shadda markers.
     */
    private static String diacritics = "\u0651\u0652\u064e\u064f\u0650\u064b\u064c\u064dabcdef";

    /**
     * Each table index owns four consecutive rule entries. Returns null for a null buffer, and
     * otherwise changes the caller's buffer.
     */
    public static short[] shape(String table, short[] rule, int min, int max, StringBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        // shadda combinations are folded into the single markers a-f, line breaks into '\r'
        String[] findPattern = new String[] { "\u0625", "\u0651\u064e", "\u0651\u0650", "\u0651\u064f", "\u0651\u064b",
                "\u0651\u064d", "\u0651\u064c", "\n\r", "\r\n", "\n", "\u200c", "\u200f" };
        String[] replace = new String[] { "\u0627\u0650", "a", "b", "c", "d", "e", "f", "\r", "\r", "\r", " ", " " };
        // Each pattern is replaced everywhere before the next is tried, so two-character line
        // breaks are folded before a lone newline could split them.
        for (int index = 0; index < findPattern.length; index++) {
            int find = buffer.toString().indexOf(findPattern[index]);
            while (find > -1) {
                buffer.delete(find, find + findPattern[index].length());
                buffer.insert(find, replace[index]);
                find = buffer.toString().indexOf(findPattern[index]);
            }
        }
        short[] map = new short[buffer.length()];
        // True while the previous character does not join forward, so the next letter takes a form
        // with no join to it.
        boolean prevReached = true;
letters :
        for (int index = 0; index < buffer.length(); index++) {
            try {
                short tablePos = (short)table.indexOf(buffer.charAt(index));
                if (buffer.charAt(index) == ' ') {
                    map[index] = -2;
                    prevReached = true;
                    continue;
                }
                if (buffer.charAt(index) == '\r') {
                    map[index] = -4;
                    prevReached = true;
                    continue;
                }
                // Example: table index 5 selects rule entries 20 to 23.
                int ruleTablePos = tablePos * 4;
                // The run grows while each following character also has an index within min..max;
                // num ends as its length.
                if (tablePos >= min && tablePos <= max) {
                    int num = 0;
                    do {
                        if (index + num >= buffer.length()) {
                            break;
                        }
                        short tempId = (short)table.indexOf(buffer.charAt(index + num));
                        if (tempId >= min && tempId <= max) {
                            num++;
                            continue;
                        }
                        break;
                    }
                    while (true);
                    // the run is written in reverse order
                    for (int subindex = 0; subindex < num; subindex++) {
                        // If three in-range characters start at index 10, map[10..12] get entry 3
                        // of the third, second and first character in that order.
                        int temppos = table.indexOf(buffer.charAt((index + num) - subindex - 1));
                        map[index + subindex] = rule[temppos * 4 + 3];
                    }
                    // Skips past the run, with the loop increment supplying the last step; the
                    // next letter then starts unjoined.
                    index += num - 1;
                    prevReached = true;
                    continue;
                }
                if (tablePos < min) {
                    // the letter joins with the following one
                    if (index != buffer.length() - 1
                        && buffer.charAt(index + 1) != ' '
                        && buffer.charAt(index + 1) != '\r'
                        && (table.indexOf(buffer.charAt(index + 1)) < min
                            || diacritics.indexOf(buffer.charAt(index + 1)) != -1)
                        && (index != buffer.length() - 2
                                && (index >= buffer.length() - 2
                                    || buffer.charAt(index + 2) != ' ' && buffer.charAt(index + 2) != '\r')
                            || diacritics.indexOf(buffer.charAt(index + 1)) <= -1)) {
                        // A letter that joins forward uses entry 0 if nothing joins it from
                        // before, entry 1 if it continues a join, and marks the next letter as
                        // joined.
                        if (prevReached == true) {
                            map[index] = rule[ruleTablePos];
                        } else {
                            map[index] = rule[ruleTablePos + 1];
                        }
                        prevReached = false;
                    } else if (prevReached == true) {
                        map[index] = rule[ruleTablePos + 3];
                    } else {
                        map[index] = rule[ruleTablePos + 2];
                    }
                    // Even after joining forward, these letters set prevReached back to true;
                    // other letters carry false onward.
                    for (int subi = 0; subi < nonJoiningLetters.length(); subi++) {
                        if (buffer.charAt(index) == nonJoiningLetters.charAt(subi)) {
                            prevReached = true;
                            continue letters;
                        }
                    }
                    continue;
                }
                // Characters beyond max and diacritics use entry 3; a diacritic keeps its code at
                // 200 or more, so prevReached stays as it was and a letter after the mark still
                // joins across it.
                map[index] = (short)((diacritics.indexOf(buffer.charAt(index)) > -1 ? 200 : 0) + rule[ruleTablePos + 3]);
                if (map[index] < 200) {
                    prevReached = true;
                }
            } catch (Exception e) {
                // A failure on one character is logged and that entry stays 0.
                DebugLog.log("error for:" + buffer);
                DebugLog.log("error at: " + index);
                DebugLog.log("error char: " + buffer.charAt(index));
                DebugLog.log("error ascii: " + (byte) buffer.charAt(index));
            }
        }
        // The map has one entry per character of the rewritten buffer, not of the text passed in.
        return map;
    }
}
