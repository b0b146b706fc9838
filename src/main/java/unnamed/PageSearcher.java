package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;

/**
 * Resumable search over chapters startChapter to 29. startChapter, foundIndex and pageIndex keep
 * the last hit, so each call continues from it.
 */
public final class PageSearcher {
	public String searchText;
	public int startChapter = 1;
	public int foundIndex = -1;
	public int pageIndex = 1;
	public ReaderMenuScreen pageBuffer = new ReaderMenuScreen();
	public IndexScreen currentPage;
	private boolean found;
	private SearchScreen screen;

	public PageSearcher(SearchScreen screen, String text) {
		searchText = text;
		this.screen = screen;
	}

	public final void showNextPage() {
		found = false;

		searchChapters();

		if (found) {
			currentPage = new IndexScreen(pageBuffer, pageBuffer.getItem(startChapter), null);
			pageBuffer.scrollTo(startChapter);
			currentPage.moveSelection(foundIndex);

			ResultScreen result = new ResultScreen(currentPage, pageIndex, this);
			Application.appViewer.setScreen(result);

			pageIndex++;
		} else {
			short[] str = {65, 58, 125, 129, 49, -2, 155, 46, 128, 163, -2, 61, 112, 128, -2, 23, -2, 23, -2, 23};
			MessageScreen messageScreen = new MessageScreen(screen, str, null);
			// Clearing resourcesEnabled before setScreen keeps AppCanvas from drawing the waiting
			// image over the message.
			Resources.resourcesEnabled = false;
			Application.appViewer.setScreen(messageScreen);
			Resources.resourcesEnabled = false;
		}
	}

	/**
	 * Works like showNextPage, but a miss returns to from. Reports whether a hit was shown.
	 */
	public final boolean showFrom(ResultScreen from) {
		found = false;

		searchChapters();

		if (found) {
			currentPage = new IndexScreen(pageBuffer, pageBuffer.getItem(startChapter), null);
			pageBuffer.scrollTo(startChapter);
			currentPage.moveSelection(foundIndex);

			ResultScreen result = new ResultScreen(currentPage, pageIndex, this);
			Application.appViewer.setScreen(result);

			pageIndex++;
		} else {
			short[] str = {143, 116, 150, 142, 58, -2, 159, 54, -2, 163, 61, 150, 52, 162, -2, 125, 117, 46, 128};
			MessageScreen messageScreen = new MessageScreen(from, str, null);
			Resources.resourcesEnabled = false;
			Application.appViewer.setScreen(messageScreen);
			Resources.resourcesEnabled = false;
		}
		return found;
	}

	private void searchChapters() {
		for (int ii = startChapter; ii <= 29; ii++) {
			drawProgress(ii);

			CharReader reader = new CharReader(getClass()
					.getResourceAsStream("/gh/" + ii + "/i"));
			char[] buffer = new char [1];
			StringBuffer text = new StringBuffer();
			try {
				int pageNo = 1;
				String heading = "";
				// Index fields are '+'-separated and alternate between heading and page number.
				// flag 1 means the next field is a heading.
				int flag = 1;
				// The first character of each resource is read and discarded before parsing.
				reader.read(buffer);
				//loop to read page information
				while (reader.read(buffer) == 1) {
					char ch = buffer[0];
					if (ch != '+') {
						text.append(ch);
						continue;
					}
					if (flag != 0) {
						heading = text.toString();
						text.setLength(0);
						flag = 0;
						continue;
					}
					Label page = new Label(pageNo++, null, null, heading);
					page.pageNumber = Integer.valueOf(text.toString());
					flag = 1;

					// In the start chapter, only pages from the previous hit onward are searched.
					// pageNo is already advanced here, so foundIndex 4 skips pages 1 to 3.
					if (ii != startChapter || ii == startChapter && pageNo >= foundIndex + 1) {
						CharReader sectionReader = new CharReader(getClass().getResourceAsStream(
								"/gh/" + ii + "/" + page.id + "c"));
						char[] sectionBuffer = new char[1];
						StringBuffer sectionText = new StringBuffer();
						try { //read section
							sectionReader.read(sectionBuffer);
							// Skips to the (2 × pageIndex − 1)th '#', e.g. pageIndex 2 stops after
							// the third. With fewer marks it runs to the end of input.
							int cnt = 0;
							while (sectionReader.read(sectionBuffer) == 1) {
								if (sectionBuffer[0] == '#') {
									cnt++;
								}
								if (cnt == pageIndex * 2 - 1) {
									break;
								}
							}
							// Reset so pages after this one are read from their first section.
							pageIndex = 1;
							int readCount = 1;
							while (readCount == 1) {
								while ((readCount = sectionReader.read(sectionBuffer)) == 1 && sectionBuffer[0] != '#') {
									sectionText.append(sectionBuffer[0]);
								}
								// Each '#'-ended segment is tested. Two cnt values map to one
								// pageIndex, e.g. cnt 3 or 4 gives pageIndex 2.
								if (sectionText.toString().indexOf(searchText)
										>= 0) {
									found = true;
									startChapter = ii;
									foundIndex = pageNo - 1;
									pageIndex = (cnt - 1) / 2 + 1;
									break;
								}
								sectionText.setLength(0);
								cnt++;
							}
						} catch (IOException ex1) {
						} finally {
							sectionReader.close();
						}
					}
					if (found) {
						break;
					}
					text.setLength(0);
				}
				if (found) {
					return;
				}

				// the last page entry has no trailing '+'
				if (text.length() > 0) {
					Label page = new Label(pageNo++, null, null, heading);
					page.pageNumber = Integer.valueOf(text.toString());

					if (ii != startChapter || ii == startChapter && pageNo >= foundIndex + 1) {
						CharReader sectionReader = new CharReader(getClass().getResourceAsStream(
								"/gh/" + ii + "/" + page.id + "c"));
						char[] sectionBuffer = new char[1];
						StringBuffer sectionText = new StringBuffer();
						try { //read section
							sectionReader.read(sectionBuffer);
							int cnt = 0;
							while (sectionReader.read(sectionBuffer) == 1) {
								if (sectionBuffer[0] == '#') {
									cnt++;
								}
								if (cnt == pageIndex * 2 - 1) {
									break;
								}
							}
							// Reset so pages after this one are read from their first section.
							pageIndex = 1;
							int readCount = 1;
							while (readCount == 1) {
								while ((readCount = sectionReader.read(sectionBuffer)) == 1 && sectionBuffer[0] != '#') {
									sectionText.append(sectionBuffer[0]);
								}
								if (sectionText.toString().indexOf(searchText)
										>= 0) {
									found = true;
									startChapter = ii;
									foundIndex = pageNo - 1;
									pageIndex = (cnt - 1) / 2 + 1;
									break;
								}
								sectionText.setLength(0);
								cnt++;
							}
						} catch (IOException ex1) {
						} finally {
							sectionReader.close();
						}
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				reader.close();
			}

			if (found) {
				return;
			}
		}
	}

	private void drawProgress(int ii) {
		Graphics g = screen.graphics;

		int trackWidth = screen.getViewWidth() - 20;
		g.setColor(0x00ffffff);
		g.fillRect(10, 10, trackWidth, 5);

		g.setColor(0x00000000);

		g.drawRect(10, 10, trackWidth, 5);
		// Fill grows with the chapter: ii 10 on a 220-pixel track fills 75 pixels.
		g.fillRect(10, 10, (ii * trackWidth) / 29, 5);

		AppCanvas.flushFrame();
	}
}
