/*
 * Runs the heading search and turns its result into navigation. open and tryOpen both call search.
 * On a hit, each builds an IndexScreen over chapterList for the found chapter, scrolls that list
 * to the chapter, selects the found entry and shows the screen. On a miss, each shows a fixed
 * message whose back target is the SearchScreen owner or the IndexScreen passed to tryOpen.
 * chapter and index are kept between calls, and this instance is handed to every IndexScreen it
 * creates. tryOpen also reports whether a hit was found.
 */
package unnamed;

import java.io.IOException;

import sama.framework.app.Application;

/**
 * Looks for the term in headings stored in /gh/1/i through /gh/29/i. Each search resumes after the
 * last hit, which chapter and index record.
 */
public final class ResourceSearcher
{
    private String term;
    public int chapter = 1;
    /**
     * The initial -1 lets every entry on chapter 1 match.
     */
    public int index = -1;
    public IndexScreen screen;
    /**
     * Created once per searcher, so every IndexScreen opened by this instance shares the same
     * ReaderMenuScreen.
     */
    public ReaderMenuScreen chapterList = new ReaderMenuScreen();
    /**
     * Reset by open and tryOpen before each search, and set only when search finds a match.
     */
    private boolean found;
    private SearchScreen owner;

    public ResourceSearcher(SearchScreen owner, String text)
	{
        this.term = text;
        this.owner = owner;
    }

    public final void open()
	{
		found = false;
        search();
        if (found)
		{
            screen = new IndexScreen(chapterList,
				chapterList.getItem(chapter), this);
            chapterList.scrollTo(chapter);
            screen.moveSelection(index);
            Application.appViewer.setScreen(screen);
        }
		else
		{
            // On a miss, a fixed glyph-code message is shown, with owner as the screen to go back
            // to. chapter and index keep their values, so a repeat call scans the same range
            // again.
            short[] temp = new short[20];
            temp[0] = (short)65;
            temp[1] = (short)58;
            temp[2] = (short)125;
            temp[3] = (short)129;
            temp[4] = (short)49;
            temp[5] = (short)-2;
            temp[6] = (short)155;
            temp[7] = (short)46;
            temp[8] = (short)128;
            temp[9] = (short)163;
            temp[10] = (short)-2;
            temp[11] = (short)61;
            temp[12] = (short)112;
            temp[13] = (short)128;
            temp[14] = (short)-2;
            temp[15] = (short)23;
            temp[16] = (short)-2;
            temp[17] = (short)23;
            temp[18] = (short)-2;
            temp[19] = (short)23;
            MessageScreen screen = new MessageScreen(owner,
				temp, null);
            Resources.resourcesEnabled = false;
            Application.appViewer.setScreen(screen);
            Resources.resourcesEnabled = false;
        }
    }

    /**
     * Unlike open, this builds the IndexScreen in a local, leaving the screen field as it was. Its
     * message also goes back to the given IndexScreen, because that parameter hides the owner
     * field.
     */
    public final boolean tryOpen(IndexScreen owner)
	{
        found = false;
        search();
        if (found)
		{
            IndexScreen screen = new IndexScreen(chapterList,
				chapterList.getItem(chapter), this);
            chapterList.scrollTo(chapter);
            screen.moveSelection(index);
            Application.appViewer.setScreen(screen);
        }
		else
		{
            short[] temp = new short[19];
            temp[0] = (short)143;
            temp[1] = (short)116;
            temp[2] = (short)150;
            temp[3] = (short)142;
            temp[4] = (short)58;
            temp[5] = (short)-2;
            temp[6] = (short)159;
            temp[7] = (short)54;
            temp[8] = (short)-2;
            temp[9] = (short)163;
            temp[10] = (short)61;
            temp[11] = (short)150;
            temp[12] = (short)52;
            temp[13] = (short)162;
            temp[14] = (short)-2;
            temp[15] = (short)125;
            temp[16] = (short)117;
            temp[17] = (short)46;
            temp[18] = (short)128;
            MessageScreen screen = new MessageScreen(owner,
				temp, null);
            Resources.resourcesEnabled = false;
            Application.appViewer.setScreen(screen);
            Resources.resourcesEnabled = false;
        }
        return found;
    }

    private void search()
	{
        // Scans from the current chapter through 29 inclusive; later chapters start from their first
        // entry.
        for (int i = chapter; i <= 29; i++)
		{
            // For example, chapter 7 is read from the resource "/gh/7/i".
            CharReader reader = new CharReader(
                getClass().getResourceAsStream(
                    new StringBuffer().append("/gh/").
                    append(i).append("/i").toString()));
            char[] chars = new char[1];
            StringBuffer buffer = new StringBuffer();
            try
			{
                int j = 1;
                String heading = "";
                boolean detectHeading = true;
                // One character is read and dropped before parsing, so the first field starts at
                // the second character.
                reader.read(chars);
                // Fields are separated by '+' and alternate heading then section count. Each pair
                // becomes entry j, counting from 1.
                while (reader.read(chars) == 1)
				{
                    if (chars[0] != '+')
					{
                        buffer.append(chars[0]);
                        continue;
                    }
                    if (detectHeading)
					{
                        heading = buffer.toString();
                        buffer.setLength(0);
                        detectHeading = false;
                    }
					else
					{
                        Label label = new Label(
							j++, null, null, heading);
                        // Integer.valueOf throws NumberFormatException if the field is not a
                        // number. That is not an IOException, so it leaves search, with the
                        // finally block still closing the reader.
                        label.sectionCount = Integer.valueOf(buffer.toString());
                        detectHeading = true;
                        // j is already incremented, so j > index + 1 means entry number j - 1 >
                        // index. With index 3, entry 4 is the first one checked on the current
                        // chapter.
                        if (i != chapter || (i == chapter && j > index + 1))
                            if (label.text.indexOf(term) >= 0)
						{
                            found = true;
                            chapter = i;
                            // Storing the hit moves the resume point forward. If chapter 3 has no
                            // more hits after its entry 6, the next search checks every entry of
                            // chapter 4, because i differs from chapter there.
                            index = j - 1;
                            // break leaves the read loop, and the found check right after it
                            // returns before the trailing field is handled.
                            break;
                        }
                        buffer.setLength(0);
                    }
                }
                if (found) return;
                // A final section count field with no closing '+' still forms an entry.
                if (buffer.length() > 0)
				{
                    Label label = new Label(j++, null, null, heading);
                    label.sectionCount = Integer.valueOf(buffer.toString());
                    if (i != chapter || (i == chapter && j > index + 1))
					{
                        if (label.text.indexOf(term) >= 0)
						{
                            found = true;
                            chapter = i;
                            index = j - 1;
                            return;
                        }
                    }
                }
            }
			catch (IOException e)
			{
                e.printStackTrace();
            }
			finally
			{
                reader.close();
            }
            // Ends the chapter loop at the first hit, so any later chapters are not opened.
            if (found) return;
        }
    }
}
