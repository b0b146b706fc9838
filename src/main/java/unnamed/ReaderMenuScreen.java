/*
 * ReaderMenuScreen shows a chapter list. The constructor registers its commands, draws a header
 * image once, sizes a ListView below the header using Homa14Font, and then fills the list with one
 * Label per chapter read from the /gh/i resource. paint redraws the background, header and list
 * each time. onCommand maps command ids to other screens, and handleKey gives keys to BaseScreen
 * before the list. getItem and scrollTo let other code refer to chapters by their 1-based number.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ReaderMenuScreen extends BaseScreen {
    private ListView itemList;
    private Image headerImage;
    public ReaderMenuScreen() {
        super();
        addCommand(new MenuItem(1, "/menu/return.png"), 0);
        MenuItem openCommand = new MenuItem(2, "/menu/open.png");
        addCommand(new MenuItem(2, "/menu/options.png"), 1);
        addCommand(openCommand, 1);
        addCommand(new MenuItem(5, "/menu/search2.png"), 1);
        setFallbackCommand(openCommand);
        
        // buildHeader must run before the ListView is built, because the list's Rect is derived
        // from headerImage's height. loadChapters must run after, because it adds items to
        // itemList.
        buildHeader();
        
        // The Rect keeps a 5-pixel margin on every side below the header. For example, a view 240
        // wide with content height 300 and a 20-pixel header gives Rect(5, 25, 230, 270).
        itemList = new ListView(this.graphics, 
            new Rect(5, headerImage.getHeight() + 5, this.getViewWidth() - 10, this.getContentHeight() - headerImage.getHeight() - 10),
            Homa14Font.getInstance());
        itemList.showBookmarks = false;
        loadChapters();
    }
    
    private void loadChapters() {        
        // Read file
        InputStream inDataStream = getClass().getResourceAsStream("/gh/i");
        CharReader inFile = new CharReader(inDataStream);
        char[] buffer = new char[1];
        StringBuffer inContent = new StringBuffer();
        try {
            int chapter = 1;
            // Skip first char
            inFile.read(buffer);
            // '+' separates chapters, and chapters are numbered from 1. After the skipped first char,
            // "ab+cd" gives chapter 1 "ab" and chapter 2 "cd". "++" adds an empty chapter.
            while (inFile.read(buffer) == 1) {
                char ch = buffer[0];
                if (ch == '+')
                {
                    // chapter++ hands the current number to this Label and then increments. The
                    // first chapter is therefore 1, and the n-th label added sits at list index
                    // n-1, which getItem depends on.
                    Label p = new Label(chapter++, null, null, inContent.toString());
                    itemList.addItem(p);
                    inContent.setLength(0);
                }
                else 
                {
                    inContent.append(ch);
                }
            }
            // Text after the last '+' still becomes a chapter. An IOException keeps the chapters added
            // so far.
            if (inContent.length() > 0)
            {
                Label p = new Label(chapter, null, null, inContent.toString());
                itemList.addItem(p);
            }
        } 
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            inFile.close();
        }
    }
    
    private void buildHeader() {
        // The height is 20 pixels per unit of Resources.resourceSet, for example 40 when
        // resourceSet is 2.
        headerImage = Image.createImage(this.getViewWidth(), 20 * Resources.resourceSet);
        Graphics g = headerImage.getGraphics();
        Image tile = ImageCache.loadImage("green_header");
        // Drawing width / tileWidth + 1 tiles covers the whole width. For example, width 240 with
        // a 50-pixel tile draws 5 tiles reaching 250, and the last tile is cut off at the image
        // edge.
        for (int i = 0; i < headerImage.getWidth() / tile.getWidth() + 1; ++i) {
            g.drawImage(tile, i * tile.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(0x3A457F);
        g.drawLine(0, headerImage.getHeight() - 1, headerImage.getWidth(), headerImage.getHeight() - 1);
        Homa12Font f = Homa12Font.getInstance();
        // getInstance has just selected font 2. This call switches the shared object to 1 for the
        // title, and it stays at 1 until the next getInstance call.
        f.selectFont(1);
        // The title is written directly as glyph values, so it does not go through toGlyphs. One
        // of its values is -2, the same code ShortContent treats as a separator.
        short[] title = {85, 52, 124, 117, 152, -2, 163, 69, 84, 158, 162, 47, 48};
        // (header height - glyphHeight) / 2 centres one glyph row vertically, for example (20 -
        // 12) / 2 = 4. The other coordinate sits 5 pixels in from the right edge.
        f.drawString(g, (headerImage.getHeight() - f.glyphHeight)/2, this.getViewWidth()- 5, title);
   }
    
    public final void paint() {
        Graphics g = this.graphics;
        // Drawing order matters: background first, then the header over the top of it, then the
        // list, so each later draw covers the earlier ones.
        g.setColor(0x91AF66);
        g.fillRect(0, 0, this.getViewWidth(), this.getContentHeight());
        g.drawImage(headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        itemList.paint();
    }
    
    public final void onCommand(MenuItem cmdItem) {
        // Only the id is compared, so every MenuItem with a given id takes the same branch. Ids
        // other than 1, 2 and 5 do nothing.
        switch (cmdItem.id) {
            case 1:
            {
                viewer.setScreen(new MainMenuScreen());
                break;
            }
            case 2:
            {
                // IndexScreen receives this screen together with the Label currently selected in
                // the list.
                viewer.setScreen(new IndexScreen(this, itemList.getSelectedItem(), null));
                break;
            }
            case 5:
            {
                viewer.setScreen(new SearchScreen());
                break;
            }
        }
    }
    
    public final boolean handleKey(int keyCode) {
        // BaseScreen sees the key first, and the list only gets keys that BaseScreen did not
        // consume. A repaint is requested only when the list used the key.
        if (super.handleKey(keyCode)) {
            return true;
        }
        if (itemList.handleKey(keyCode)) {
            this.repaint();
            return true;
        }
        return false;
    }
       
    public final Label getItem(int chapter) {
        // Chapters are numbered from 1, but list indices start at 0.
        return itemList.getItem(chapter - 1);
    }
    
    public final void scrollTo(int chapter) {
        // Resets to the top, then sends one handleKey(-2) per chapter after the first. A chapter of 1 or
        // less leaves the list at the top.
        itemList.setScroll(0, 0);
        for (int i = 1; i < chapter; ++i) {
            itemList.handleKey(-2);
        }
    }
}
