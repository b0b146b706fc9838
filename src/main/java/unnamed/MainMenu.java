/*
 * Menu screen with a tiled title header above a five-row ListView. The header is built first,
 * because the list's rectangle is placed below it. Any command other than id 1, including the
 * select command set as fallback, opens a screen chosen by the selected label's id; command id 1
 * goes to MainMenuScreen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenu extends BaseScreen {
    private ListView menuList;
    private Image headerImage;

    public MainMenu() {
        addCommand(new MenuItem(1, "/menu/return.png"), 0);
        MenuItem selectButton = new MenuItem(2, "/menu/select.png");
        this.addCommand(selectButton, 1);
        setFallbackCommand(selectButton);

        buildHeader();
        // The list is inset 5 px from each side of the area below the header.
        menuList = new ListView(graphics, new Rect(5, headerImage.getHeight() + 5, getViewWidth() - 10, getContentHeight() - headerImage.getHeight() - 10), Homa14Font.getInstance());
        // No icon column, so labels use the full width.
        menuList.showBookmarks = false;
        buildItems();
    }
    private void buildItems(){
        // The ids 0 to 4 drive onCommand's choice of screen.
        menuList.addItem(new Label(0, null, null, "\u062f\u0631\u0628\u0627\u0631\u0647 \u0645\u0624\u0644\u0641"));
        menuList.addItem(new Label(1, null, null, "\u062f\u0631\u0628\u0627\u0631\u0647 \u0643\u062a\u0627\u0628 \u063a\u0631\u0631 \u0627\u0644\u062d\u0643\u0645"));
        menuList.addItem(new Label(2, null, null, "\u062f\u0631\u0628\u0627\u0631\u0647 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631"));
        menuList.addItem(new Label(3, null, null, "\u062f\u0631\u0628\u0627\u0631\u0647 \u0645\u0631\u0643\u0632"));
        menuList.addItem(new Label(4, null, null, "\u062a\u0648\u0644\u064a\u062f \u0643\u0646\u0646\u062f\u0647"));
    	
    }
   

    private void buildHeader() {
        // Header height scales with the resource set, at 20 px per step.
        headerImage = Image.createImage(getViewWidth(), 20 * Resources.resourceSet);
        Graphics g = headerImage.getGraphics();
        Image bg = ImageCache.loadImage("green_header");
        // One tile past width/tileWidth covers the remainder.
        for (int i = 0; i < headerImage.getWidth() / bg.getWidth() + 1; i++) {
            g.drawImage(bg, i * bg.getWidth(), 0, Graphics.LEFT | Graphics.TOP);
        }
        g.setColor(0x3A457F);
        g.drawLine(0, headerImage.getHeight() - 1, headerImage.getWidth(), headerImage.getHeight() - 1);
        Homa12Font f = Homa12Font.getInstance();
        f.selectFont(1);
        final short t[] = new short[]{129, 125, 159, 162, 125, 55, -2, 23, -2, 23, -2, 23};
        // Title glyphs are drawn vertically centred, 5 px from the right edge.
        f.drawString(g, (headerImage.getHeight() - f.glyphHeight) / 2, getViewWidth() - 5, t);
    }

    public final void paint() {
        Graphics g = graphics;
        g.setColor(0x91AF66);
        g.fillRect(0, 0, getViewWidth(), getContentHeight());
        g.drawImage(headerImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        menuList.paint();
        
    }

    public final void onCommand(MenuItem item) {
        switch (item.id) {
            default:
                // The list always holds five items, so a selected item exists. Ids 3 and 4 open
                // image views, and ids 0 to 2 open a Bounds screen with that id.
                if (menuList.getSelectedItem().id == 3) {
                    viewer.setScreen(new ImageScrollView(this, "/gh/about.png", 0xFDFCC9));
                    
                }  else if (menuList.getSelectedItem().id == 4){
                    viewer.setScreen(new ImageScrollView(this, "/gfx/about_sama.png", 0xFDFCC9));
                }
                else {
                    viewer.setScreen(new Bounds(this, menuList.getSelectedItem().id));

                }
                break;
            case 1:
                viewer.setScreen(new MainMenuScreen());
                break;
        }
    }

    public final boolean handleKey(int key) {
        // Screen keys are handled first; keys the list consumes trigger a repaint.
        if (super.handleKey(key)) {
            return true;
        }
        if (menuList.handleKey(key)) {
            repaint();
            return true;
        }
        return false;
    }
}
