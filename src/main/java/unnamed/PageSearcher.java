package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;

/**
 * Resumable search over chapters startChapter to 29. startChapter, foundIndex and sectionIndex keep
 * the last hit, so each call continues from it.
 */
public final class PageSearcher {
	public String searchText;
	public int startChapter = 1;
	public int foundIndex = -1;
	public int sectionIndex = 1;
	public ReaderMenuScreen chapterList = new ReaderMenuScreen();
	public IndexScreen indexScreen;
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
			indexScreen = new IndexScreen(chapterList, chapterList.getItem(startChapter), null);
			chapterList.scrollTo(startChapter);
			indexScreen.moveSelection(foundIndex);

			ResultScreen result = new ResultScreen(indexScreen, sectionIndex, this);
			Application.appViewer.setScreen(result);

			sectionIndex++;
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
			indexScreen = new IndexScreen(chapterList, chapterList.getItem(startChapter), null);
			chapterList.scrollTo(startChapter);
			indexScreen.moveSelection(foundIndex);

			ResultScreen result = new ResultScreen(indexScreen, sectionIndex, this);
			Application.appViewer.setScreen(result);

			sectionIndex++;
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
		for (int chapter = startChapter; chapter <= 29; chapter++) {
			drawProgress(chapter);

			CharReader reader = new CharReader(getClass()
					.getResourceAsStream("/gh/" + chapter + "/i"));
			char[] buffer = new char [1];
			StringBuffer text = new StringBuffer();
			try {
				int entryNo = 1;
				String heading = "";
				// Index fields are '+'-separated and alternate between heading and section count.
				// flag 1 means the next field is a heading.
				int flag = 1;
				// The first character of each resource is read and discarded before parsing.
				reader.read(buffer);
				//loop to read entry information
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
					Label entry = new Label(entryNo++, null, null, heading);
					entry.sectionCount = Integer.valueOf(text.toString());
					flag = 1;

					// In the start chapter, only entries from the previous hit onward are searched.
					// entryNo is already advanced here, so foundIndex 4 skips entries 1 to 3.
					if (chapter != startChapter || chapter == startChapter && entryNo >= foundIndex + 1) {
						CharReader sectionReader = new CharReader(getClass().getResourceAsStream(
								"/gh/" + chapter + "/" + entry.id + "c"));
						char[] sectionBuffer = new char[1];
						StringBuffer sectionText = new StringBuffer();
						try { //read section
							sectionReader.read(sectionBuffer);
							// Skips to the (2 × sectionIndex − 1)th '#', e.g. sectionIndex 2 stops after
							// the third. With fewer marks it runs to the end of input.
							int cnt = 0;
							while (sectionReader.read(sectionBuffer) == 1) {
								if (sectionBuffer[0] == '#') {
									cnt++;
								}
								if (cnt == sectionIndex * 2 - 1) {
									break;
								}
							}
							// Reset so entries after this one are read from their first section.
							sectionIndex = 1;
							int readCount = 1;
							while (readCount == 1) {
								while ((readCount = sectionReader.read(sectionBuffer)) == 1 && sectionBuffer[0] != '#') {
									sectionText.append(sectionBuffer[0]);
								}
								// Each '#'-ended segment is tested. Two cnt values map to one
								// sectionIndex, e.g. cnt 3 or 4 gives sectionIndex 2.
								if (sectionText.toString().indexOf(searchText)
										>= 0) {
									found = true;
									startChapter = chapter;
									foundIndex = entryNo - 1;
									sectionIndex = (cnt - 1) / 2 + 1;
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

				// the last entry has no trailing '+'
				if (text.length() > 0) {
					Label entry = new Label(entryNo++, null, null, heading);
					entry.sectionCount = Integer.valueOf(text.toString());

					if (chapter != startChapter || chapter == startChapter && entryNo >= foundIndex + 1) {
						CharReader sectionReader = new CharReader(getClass().getResourceAsStream(
								"/gh/" + chapter + "/" + entry.id + "c"));
						char[] sectionBuffer = new char[1];
						StringBuffer sectionText = new StringBuffer();
						try { //read section
							sectionReader.read(sectionBuffer);
							int cnt = 0;
							while (sectionReader.read(sectionBuffer) == 1) {
								if (sectionBuffer[0] == '#') {
									cnt++;
								}
								if (cnt == sectionIndex * 2 - 1) {
									break;
								}
							}
							// Reset so entries after this one are read from their first section.
							sectionIndex = 1;
							int readCount = 1;
							while (readCount == 1) {
								while ((readCount = sectionReader.read(sectionBuffer)) == 1 && sectionBuffer[0] != '#') {
									sectionText.append(sectionBuffer[0]);
								}
								if (sectionText.toString().indexOf(searchText)
										>= 0) {
									found = true;
									startChapter = chapter;
									foundIndex = entryNo - 1;
									sectionIndex = (cnt - 1) / 2 + 1;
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

	private void drawProgress(int chapter) {
		Graphics g = screen.graphics;

		int trackWidth = screen.getViewWidth() - 20;
		g.setColor(0x00ffffff);
		g.fillRect(10, 10, trackWidth, 5);

		g.setColor(0x00000000);

		g.drawRect(10, 10, trackWidth, 5);
		// Fill grows with the chapter: chapter 10 on a 220-pixel track fills 75 pixels.
		g.fillRect(10, 10, (chapter * trackWidth) / 29, 5);

		AppCanvas.flushFrame();
	}
}
