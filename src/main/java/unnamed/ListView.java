/*
 * Shows a scrolling list of Labels, one per row, with an optional filter. addItem appends to
 * allItems and filteredItems, and applyFilter rebuilds filteredItems from allItems by substring
 * match. visibleItems caches the window of pageSize labels starting at firstVisible:
 * rebuildVisible refills it, while single-step moves in moveDown and moveUp shift it by one slot.
 * paint draws that window, the selected row over the highlight image with its horizontal
 * scrollOffset, plus a proportional scrollbar and, while searching, the search field. Navigation
 * wraps from the last item to the first and back.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListView extends Widget {
    private BitmapFont font;
    /**
     * Number of filled slots in visibleItems; it may be below pageSize near the end of the list.
     */
    private int visibleCount;

    public boolean showBookmarks;

    /**
     * Rows that fit, one fewer while a filter text is set.
     */
    private int pageSize;
    private int rowHeight;
    /**
     * Window of labels painted from row 0; slots past visibleCount may hold stale labels that are
     * not drawn.
     */
    private Label[] visibleItems;
    private Vector filteredItems;
    private boolean scrollbarVisible;
    private InputField searchField;
    private boolean searchEnabled;
    /**
     * Horizontal scroll of the selected row only; it is reset on every vertical move and on
     * filtering.
     */
    private int scrollOffset;
    public static Image highlightImage = null;
    private static Image bookmarkImage;
    private Vector allItems;
    private String filterText;
    private int selectedIndex;
    private int firstVisible;

    public static int scrollBorderColor = 0xB37524;
    public static int scrollTrackColor = 0xEDE7D0;

    public static int focusedFont = 1;
    /**
     * Width of the right-hand icon column, shared by all lists and recomputed on each paint.
     */
    public static int bookmarkWidth;

    public static int scrollStep = 40;
    /**
     * Only the constructor sets this, so paint rebuilds the window on its first call; later
     * refreshes go through rebuildVisible directly.
     */
    private boolean needsRebuild;
    private int backgroundColor;
    public static String highlightName = "highlight";


    public ListView(Graphics g, Rect rect, BitmapFont font) {
        super(g, rect);
        allItems = null;
        showBookmarks = true;
        needsRebuild = true;
        backgroundColor = 0xF4F3F3;
        scrollOffset = 0;
        filterText = "";
        searchField = null;
        searchEnabled = false;
        visibleCount = 0;
        pageSize = 0;
        this.font = font;
        filteredItems = new Vector();
        allItems = new Vector();
        selectedIndex = 0;
        firstVisible = 0;
        // Row height scales with the resource set: a 14 px font in set 1 gives 16, so a 160 px
        // list shows 10 rows.
        rowHeight = (font.glyphHeight + 2) * Resources.resourceSet;
        pageSize = rect.height / rowHeight;
        // Sized once from the full page; applyFilter may shrink pageSize but never this array.
        visibleItems = new Label[pageSize];
    }

    public final void addItem(Label item) {
        // Items take the list's background and font; the visible window is not refreshed here.
        item.backgroundColor = backgroundColor;
        item.font = font;
        allItems.addElement(item);
        filteredItems.addElement(item);
    }

    private void rebuildVisible() {
        // A scrollbar is shown only when the filtered items exceed one page.
        scrollbarVisible = filteredItems.size() > pageSize;
        visibleCount = 0;
        for (int i = firstVisible; visibleCount < pageSize && i < filteredItems.size(); i++) {
            Label label = (Label) filteredItems.elementAt(i);
            visibleItems[visibleCount++] = label;
        }
        needsRebuild = false;
    }

    public final void paint() {
        if (needsRebuild) {
            rebuildVisible();
        }
        bookmarkWidth = showBookmarks ? Resources.resourceSet * 20 : 0;
        Graphics g = graphics;
        g.setColor(0xC4C4C4);
        // The border lies one pixel outside bounds on every side.
        g.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
        g.setColor(backgroundColor);
        g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
        Image checked = null;
        for (int i = 0; i < visibleCount; i++) {
            Label label = visibleItems[i];
            // The selected row gets the highlight image and other pressed labels get the bookmark
            // image; both are clipped to the list width and the highlight's height.
            if (firstVisible + i == selectedIndex) {
                g.drawRegion(getHighlightImage(), 0, 0,
                        bounds.width, getHighlightImage().getHeight(), 0,
                        bounds.x, bounds.y + i * rowHeight, Graphics.LEFT | Graphics.TOP);
            } else {
                if(label.pressed){
                    g.drawRegion(getBookmarkImage(), 0, 0,
                            bounds.width, getHighlightImage().getHeight(), 0,
                            bounds.x, bounds.y + i * rowHeight, Graphics.LEFT | Graphics.TOP);


                }

            }
            if (showBookmarks && label.iconName != null) {
                    Image img = IconCache.loadIcon(label.iconName);
                    // Centres the icon in the icon column: a 20 px column and a 12 px icon give
                    // offset 8, so the icon's right edge sits 4 px in from the list's right edge.
                    int offset = bookmarkWidth - img.getWidth();
                    g.drawImage(img,
                            bounds.x + bounds.width - offset / 2,
                            bounds.y + i * rowHeight + (rowHeight - img.getHeight()) / 2,
                            Graphics.RIGHT | Graphics.TOP);
            }
            // Only the selected row receives the horizontal scrollOffset.
            Image image = label.getImage(firstVisible + i == selectedIndex, firstVisible + i == selectedIndex ? scrollOffset : 0);
            int offset = 0;
            int width = Math.min(image.getWidth(), bounds.width);
            // A label image wider than the list is cut from the left, keeping its right part: an
            // image 200 wide in a 150 px list starts at source x 50.
            if(width < image.getWidth()) {
                offset = image.getWidth() - width;
            }

            // Drawn right-aligned against the icon column.
            g.drawRegion(image, offset, 0, Math.min(image.getWidth(), bounds.width), image.getHeight(), 0,
                    bounds.x + bounds.width - bookmarkWidth, bounds.y + i * rowHeight, Graphics.RIGHT | Graphics.TOP);
        }
        if (scrollbarVisible) {
            drawScrollbar();
        }
        // The search field is drawn over the list only while it holds text.
        if(searchEnabled && searchField.text.length() > 0) {
            searchField.paint();
        }

    }


    private void drawScrollbar() {
        Graphics g = graphics;

        g.setColor(scrollTrackColor);
        g.fillRect(bounds.x, bounds.y, 5, bounds.height);

        g.setColor(scrollBorderColor);
        g.drawRect(bounds.x, bounds.y, 5, bounds.height);

        // The thumb marks the selected item's share of the height: 20 items, height 160 and
        // selection 5 give 40..48. The last item runs to the bottom.
        int top = selectedIndex * bounds.height / filteredItems.size();
        int bottom = selectedIndex < filteredItems.size() - 1 ? (selectedIndex + 1) * bounds.height / filteredItems.size() : bounds.height;

        g.setColor(scrollBorderColor);
        g.fillRect(bounds.x, bounds.y + top, 5, bottom - top);
    }

    public static Image getHighlightImage() {
        // Loaded once and shared by all lists; a failed load leaves null and is tried again on the
        // next call.
        if (highlightImage == null) {
            try {
                highlightImage = Image.createImage(Resources.resourcePath("/components/listview/" + highlightName + ".png"));
            } catch (IOException e) {
            }
        }
        return highlightImage;
    }

    public static Image getBookmarkImage(){
        if (bookmarkImage == null) {
            try {
                bookmarkImage = Image.createImage(Resources.resourcePath("/components/listview/bookmark.png"));
            } catch (IOException e) {
            }
        }

        return bookmarkImage;

    }


    private void moveDown() {
        scrollOffset = 0;
        // Selection is above the window's last row, so it only moves down, or wraps to the top
        // from the last item.
        if (selectedIndex - firstVisible < pageSize - 1) {
            if (selectedIndex < filteredItems.size() - 1) {
                selectedIndex++;
            } else {
                firstVisible = 0;
                selectedIndex = 0;
                rebuildVisible();
            }

        } else {
            // Selection is on the last row: wrap at the end of the list, otherwise slide the
            // window.
            if (selectedIndex == filteredItems.size() - 1) {
                firstVisible = 0;
                selectedIndex = 0;
                rebuildVisible();
            } else {
                selectedIndex++;
                // The window slides by one without a rebuild: slots move up and the new item fills
                // the last slot. pageSize 3 showing 4..6 with 6 selected becomes 5..7 with 7
                // selected.
                firstVisible++;
                for (int i = 0; i < pageSize - 1; i++) {
                    visibleItems[i] = visibleItems[i+ 1];
                }
                visibleItems[pageSize - 1] = (Label) filteredItems.elementAt(selectedIndex);
            }
        }
    }

    private void moveUp() {
        scrollOffset = 0;
        // Selection below the window's first row just moves up.
        if (selectedIndex > firstVisible) {
            selectedIndex--;
        } else {
            if (selectedIndex == 0) {
                // Wrapping from the first item shows the last page: 10 items and pageSize 4 give
                // firstVisible 6 and selection 9. Fewer items than a page clamp firstVisible to 0.
                firstVisible = filteredItems.size() - pageSize;
                if (firstVisible < 0) {
                    firstVisible = 0;
                }
                selectedIndex = filteredItems.size() - 1;
                rebuildVisible();
            } else  {
                selectedIndex--;
                firstVisible--;
                // Slots shift down, and the newly selected item fills slot 0.
                for (int i = pageSize - 1; i > 0; i--) {
                    visibleItems[i] = visibleItems[i - 1];
                }
                visibleItems[0] = (Label) filteredItems.elementAt(selectedIndex);
            }
        }
    }

    /**
     * Scrolls the selected row by scrollStep, capped at that item's width. An empty list does not
     * scroll.
     */
    private void scrollRowLeft() {
        if (filteredItems.size() == 0) {
            return;
        }
        scrollOffset += scrollStep;
        int width = getSelectedItem().getWidth();
        // Example: step 40 and width 100 give offsets 40, 80, 100.
        if(scrollOffset > width) {
            scrollOffset = width;
        }

    }

    private void scrollRowRight() {
        // Moves back by scrollStep, never below 0.
        scrollOffset -= scrollStep;
        if(scrollOffset < 0) {
            scrollOffset = 0;
        }
    }

    public final boolean handleKey(int key) {
        switch (key) {
            case -4:
                scrollRowRight();
                return true;
            case -3:
                scrollRowLeft();
                return true;
            case -2:
                moveDown();
                return true;
            case -1:
                moveUp();
                return true;
            case 35: // '#': one page up
                // Each single move can wrap, so a page move near either end can jump across the
                // list.
                for (int i = 0; i < pageSize; i++) {
                    moveUp();
                }
                return true;
            case 42: // '*': one page down
                for (int i = 0; i < pageSize; i++) {
                    moveDown();
                }
                return true;
            default:
                // When searching is on, digit keys go to the search field, which is focused first.
                if(searchEnabled && key >= '0' && key <= '9') {
                    if(!searchField.focused) {
                        searchField.onFocusGained();
                    }
                    searchField.handleKey(key);
                    return true;
                } else
                if(searchEnabled && key == -8) {
                    searchField.handleKey(key);
                    if(searchField.text.length() == 0) {
                        searchField.onFocusLost();
                        applyFilter("");
                    }
                    return true;
                }
        }
        return false;
    }

    public final Label getSelectedItem() {
        if (filteredItems.size() == 0) {
            // Returns null on an empty filtered list.
            return null;
        }
        return (Label) filteredItems.elementAt(selectedIndex);
    }


    public final void setScroll(int first, int selected) {
        // Sets the indices directly; visibleItems keeps the old window until rebuildVisible runs.
        firstVisible = first;
        selectedIndex = selected;
    }

    public final Label getItem(int i) {
        return (Label) filteredItems.elementAt(i);
    }

    private void applyFilter(String text) {
        scrollOffset = 0;
        // A non-empty filter gives up one row, so 10 rows become 9.
        pageSize = (bounds.height / rowHeight) - (text.length() > 0 ? 1 : 0);
        filterText = text;
        firstVisible = 0;
        selectedIndex = 0;
        // setSize(0) empties the list in place, keeping the same Vector.
        filteredItems.setSize(0);
        for (int i = 0; i < allItems.size(); i++) {
            Label label = (Label) allItems.elementAt(i);
            // Case-sensitive substring match; labels with null text pass only the empty filter.
            if(filterText.length() == 0 || (label.text != null && label.text.indexOf(filterText) >= 0)) {
                filteredItems.addElement(label);
            }
        }
        rebuildVisible();
    }

    public final void refreshFilter() {
        // Re-filters allItems with the search field's current text.
        applyFilter(searchField.text.toString());
    }

    public final void onHide() {
        // Hiding and showing the list move focus out of and into the search field.
        searchField.onFocusLost();
    }

    public final void onShow() {
        searchField.onFocusGained();
    }
}
