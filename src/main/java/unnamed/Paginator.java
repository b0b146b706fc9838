/*
 * Breaks a ShortContent into line-sized ImageCells no wider than maxWidth, moving forward or
 * backward through the reader word by word. Each nextPage records its start position under its
 * page index, and previousPage reuses a recorded start to rebuild an earlier line. With justify
 * set, a line broken by width has its word gaps widened to fill maxWidth; otherwise the gaps stay
 * at 2 pixels. pageIndex and the reader position are shared state, so rewind, skipToEnd and
 * setOffset change what the next call returns.
 */
package unnamed;

import java.util.Hashtable;

public final class Paginator {
	private int maxWidth;
	public ShortContent reader = null;
	public int color;
	public BitmapFont font;
	private Hashtable pageStarts;
	public int pageIndex = -1;
	private boolean justify;
	private int maxPageIndex = -1;
	public Paginator(int sourceId, String content, int maxWidth, 
		int color, BitmapFont font, boolean justify) 
	{
		configure(sourceId, maxWidth, color, font, justify);
		reader = new ShortContent(sourceId, content);
	}
	public Paginator(int sourceId, short [] content, int maxWidth, 
		int color, BitmapFont font, boolean justify) 
	{
		configure(sourceId, maxWidth, color, font, justify);
		reader = new ShortContent(sourceId, content);
	}
	private void configure(int sourceId, int maxWidth, 
		int color, BitmapFont font, boolean justify) 
	{
		this.maxWidth = maxWidth;
		this.color = color;
		this.font = font;
		this.justify = justify;
		pageStarts = new Hashtable();
	}
	public final void setOffset(int offset) {
		reader.position = offset;
	}
	
	public final ImageCell nextPage() {
		int start = 0;
		int end = 0;
		
		if (reader.atEnd()) return null;
		
		int width = 0;
		int justWidth = 0;
		int spacing = 2;
		int wordsWidth = 0;
		int wordCount = 0;
		start = reader.position;
		end = start;
		
		while (!reader.atEnd()) {
			reader.skipForward();
			width = font.measureRange(reader, end, reader.position);
			// A first word wider than the line still takes the line, so the reader moves on.
			if (width + justWidth > maxWidth && end > start) {
				
				/* finished.  word that does not fit goes to next line */
				reader.position = end;
				if (justify && wordCount > 1) {
					// Three words totalling 150 pixels on a 200-pixel line give a gap of (200 -
					// 150) / 2 = 25.
					spacing = (maxWidth - wordsWidth) / (wordCount - 1);
				}
				break;
			}
			// Each word counts a 2-pixel gap after it when the next word's fit is tested.
			justWidth += width + 2;
			wordsWidth += width;
			end = reader.position;
			wordCount++;
			
			// A -4 value on either side of the word just taken ends the line after that word.
			if (reader.valueAt(end - 1) == -4) {
				break;
			}
			if ((end < reader.length &&
				reader.valueAt(end) == -4)) { 
				break;
			}
		}
		
		pageIndex++;
		if (pageIndex > maxPageIndex) maxPageIndex = pageIndex;
		/* remember that we've visited this page */
		this.pageStarts.put(new Integer(this.pageIndex), new Integer(start));
		
		return new ImageCell(
			pageIndex, reader, 
			start, reader.position, 
			font, maxWidth, 
			spacing,
			color);
	}
	public final ImageCell previousPage() {
		if (reader.atStart()) return null;
		
		/* reuse the recorded start of a page that was already visited */
		this.pageIndex--;
		// On a hit the index is decremented twice, because nextPage increments it again.
		Integer lastStart = (Integer)pageStarts.get(new Integer(this.pageIndex));
		if (lastStart != null) {
			this.pageIndex--;
			this.setOffset(lastStart.intValue());
			return this.nextPage();
		}
		
		int width = 0;
		int justWidth = 0;
		int spacing = 2;
		int wordsWidth = 0;
		int wordCount = 0;
		int end = reader.position;
		int start = end;
		
		
		while (!reader.atStart()) {
			reader.skipBackward();
			
			width = font.measureRange(reader, reader.position, end);
			// Going backward, end < start holds only after one word has been taken, so, as in the
			// forward direction, the first word always fits.
			if (width + justWidth > maxWidth && end < start) {
				reader.position = end;
				if (justify && wordCount > 1) {
					spacing = (maxWidth - wordsWidth) / (wordCount - 1);
				}
				break;
			}

			justWidth += width + 2;
			wordsWidth += width;
			end = reader.position;
			wordCount++;
			
			if (reader.valueAt(end) == -4) {
				break;
			}
		}

		return new ImageCell(
			this.pageIndex, reader, 
			reader.position, start, 
			font, 
			maxWidth, spacing, 
			color);
	}
	public final boolean rewind() {
		this.pageIndex = -1;
		reader.rewind();
		return true;
	}
	public final boolean skipToEnd() {
		this.pageIndex = maxPageIndex + 1;
		reader.seekEnd();
		return true;
	}
}
