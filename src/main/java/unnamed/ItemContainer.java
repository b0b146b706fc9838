/*
 * Lays out widgets in a vertical column under an optional pre-rendered title header and moves
 * keyboard focus among them. addChild stacks every child again from the top and decides once
 * whether a scrollbar is needed. paint calls layoutChildren to find the range
 * firstVisible..lastVisible that fits, and paints only that range. handleKey first offers keys to
 * the focused child, then uses -2 and -1 to move focus past hidden children, shifting firstVisible
 * so the focused child stays on screen. An alternate mode blits a tall contentImage at pixelOffset
 * instead of painting children.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemContainer extends Widget {
    public static String headerImageName = "blue_header";
    public static int panelColor = 0xD98543;

    private Vector children = new Vector();
    private int selectedIndex = 0;
    private int firstVisible = 0;
    /**
     * Index of the last child that fits, recomputed by layoutChildren before each paint.
     */
    private int lastVisible;
    private boolean hasHeader = true;
    /**
     * Set true once by addChild and never cleared; while true, the content is narrowed by
     * scrollbarWidth on its left.
     */
    private boolean scrollable = false;

    private static int scrollbarWidth = 3;
    public static int focusedFont = 1;

    private Image headerImage = null;

    private boolean pixelScrollMode = false;
    private Image contentImage;
    private int pixelOffset;

	public ItemContainer(short[] title, Graphics g, Rect rect) {
		super(g, rect);
		// codes holds the title glyphs drawn by buildHeader; a null title leaves no header, and
		// headerImage stays null.
		if (title == null) {
			hasHeader = false;
		}
		codes = title;
		buildHeader();
	}

	// Add children

	public final void addChild(Widget comp) {
		// Children draw into the container's Graphics.
		comp.graphics = graphics;

		children.addElement(comp);

        // Every child is laid out again on each add. Spacer children do not advance
        // top, so the next child takes their position.
        int top = bounds.y + 1;
        // totalH also counts Spacer heights, although Spacers take no vertical room in the layout.
        int totalH = 0;

        if(hasHeader) {
            top += headerImage.getHeight();
        } 

		for (int i = 0; i < children.size(); i++) {
			final Widget c = (Widget) children.elementAt(i);
			c.setBounds(top, bounds.x + 1, bounds.width  - 2);
			
			if (!c.getClass().equals(Spacer.class)) {
				top += c.getHeight() + 1;
            }
            totalH += c.getHeight();
		}

        // focus the first visible child
        selectedIndex = -1;
        do {
            selectedIndex++;
        } while(selectedIndex < children.size() - 1 && !((Widget) children.elementAt(selectedIndex)).visible);

        // If no child is visible, the loop stops on the last one, and focus then falls back to
        // index 0.
        if(!((Widget) children.elementAt(selectedIndex)).visible) {
            selectedIndex = 0;
        }
        
        // check scrollability
        if(!scrollable) {
            // Compares the summed child height with the room below the header: heights 30+30+30 =
            // 90 in a 100-high container with a 20 px header exceed 80 and turn scrolling on.
            scrollable = totalH > bounds.height - (hasHeader ? headerImage.getHeight() : 0);
            if(scrollable) {
                // make room for the scrollbar
                bounds.x += scrollbarWidth;
                bounds.width -= scrollbarWidth;
            }
        }
	}
	
	private void buildHeader() {
		if (!hasHeader)
			return;
		Image bg = ImageCache.loadImage(headerImageName);
		// The header is rendered once into an offscreen image as wide as the container, so paint
		// only blits it.
		headerImage = Image.createImage(bounds.width, bg.getHeight());
		Graphics g = headerImage.getGraphics();
		// Uses one tile more than width/tileWidth to cover the remainder: width 176 with 50 px
		// tiles gives 176/50 = 3, so tiles 0..3 cover 0..200.
		for (int i = 0; i <= headerImage.getWidth() / bg.getWidth(); i++) {
			g.drawImage(bg, i * bg.getWidth(), 0, Graphics.LEFT | Graphics.TOP);
		}
		// border line
		g.setColor(0x3A457F);
		g.drawLine(0, headerImage.getHeight() - 1, headerImage.getWidth(), headerImage.getHeight() - 1);
		if (codes != null) {
			Homa14Font f = Homa14Font.getInstance();
			f.selectFont(1);
			// The title is vertically centred and anchored one pixel in from the right edge.
			f.drawString(g, (headerImage.getHeight() - f.glyphHeight) / 2, headerImage.getWidth() - 1, codes);
		}
	}

	// Drawing

	public final void paint() {
		Graphics g = graphics;
		int top = 0;

		if (hasHeader) {
			// Anchored right, so the header stays flush with the right edge after bounds is
			// narrowed for the scrollbar.
			g.drawImage(headerImage, bounds.x + bounds.width, bounds.y, (Graphics.RIGHT | Graphics.TOP));
			top = headerImage.getHeight();
		}

        // Pixel scroll mode
        if(pixelScrollMode) {
            // 1- Blit content image
            // 2- Draw scrollbar

            // blit part of content image
            g.drawRegion(contentImage, 0, pixelOffset, contentImage.getWidth(), bounds.height - top,
                    0, bounds.x, bounds.y + top, Graphics.TOP | Graphics.LEFT);

            // scroll bar
            if(scrollable) {
                drawScrollbar();
            }
            // Returns early: in this mode children are neither laid out nor painted.
            return;
        } else {

            // clear background
            g.setColor(0xF4F3F3);
            g.fillRect(bounds.x , bounds.y + top, bounds.width, bounds.height - top);



            // Must run before the loop, because it recomputes lastVisible for the current
            // firstVisible.
            layoutChildren();
            for (int i = firstVisible; i <= lastVisible; i++) {
                final Widget c = (Widget) children.elementAt(i);
                c.paint();
            }
            // scroll bar
            if(scrollable) {
                drawScrollbar();
            }
        }
	}

    private void drawScrollbar() {
        // bounds is moved onto the scrollbar strip left of the content and below the header for
        // the duration of this method. The end of the method undoes each change in reverse, so
        // every step here needs its matching restore.
        bounds.x -= scrollbarWidth;
        bounds.height--;
        if(hasHeader) {
            bounds.height -= headerImage.getHeight();
            bounds.y += headerImage.getHeight();
        }

        Graphics g = graphics;
        g.setColor(0xEDE7D0);
        g.fillRect(bounds.x, bounds.y, scrollbarWidth, bounds.height);

        g.setColor(0xB37524);
        g.drawRect(bounds.x, bounds.y, scrollbarWidth, bounds.height);

        int top;
        int bottom;

        if(pixelScrollMode) {
            int ht = 0;
            if(hasHeader) {
                ht = headerImage.getHeight();
            }
            // The thumb spans the viewed slice of contentImage, scaled to the strip height.
            top = (pixelOffset - ht) * bounds.height / contentImage.getHeight();
            bottom = (pixelOffset + getHeight() - ht) * bounds.height / contentImage.getHeight();
        } else {
            // The strip is split into one slot per child, and the focused child's slot is filled:
            // 4 children, height 100 and focus 1 give 25..50. The last child's slot runs to the
            // full height.
            top = selectedIndex * bounds.height / children.size();
            bottom = selectedIndex < children.size() - 1 ? (selectedIndex + 1) * bounds.height / children.size() : bounds.height;
        }

        g.setColor(0xB37524);
        g.fillRect(bounds.x, bounds.y + top, scrollbarWidth, bottom - top);

        if(hasHeader) {
            bounds.height += headerImage.getHeight();
            bounds.y -= headerImage.getHeight();
        }
        bounds.height++;
        bounds.x += scrollbarWidth;
    }

    private void layoutChildren() {
        int top = bounds.y + 1;

        if(hasHeader) {
            top += headerImage.getHeight();
        }

        // Everything is assumed to fit until a child ends past the bottom edge.
        lastVisible = children.size() - 1;
        for (int i = firstVisible; i < children.size(); i++) {
            final Widget c = (Widget) children.elementAt(i);
            c.setBounds(top, bounds.x + 1, bounds.width - 2);
            if (!c.getClass().equals(Spacer.class)) {
                top += c.getHeight() + 1;
            }
            // top has already moved past this child, so a child that overflows is excluded.
            // Height-30 children from y=0 in a 100-high box end at 32, 63, 94 and 125, giving
            // lastVisible = 2.
            if(top > bounds.y + bounds.height - 1) {
                lastVisible = i - 1;
                return;
            }
        }
    }

	public final void onFocusLost() {
		// An empty container returns before super, so its own focus state is not changed.
		if (children.size() == 0)
			return;
		((Widget) children.elementAt(selectedIndex)).onFocusLost();
		super.onFocusLost();
	}

	public final void onFocusGained() {
		if (children.size() == 0)
			return;
		((Widget) children.elementAt(selectedIndex)).onFocusGained();
		super.onFocusGained();
	}

	public final boolean handleKey(int key) {
		// Keys handled by the base Widget take priority over children and scrolling.
		if (super.handleKey(key)) {
			return true;
		}

        if(pixelScrollMode) {
            return handlePixelScroll(key);
        }

        // delegate
        if (children.size() == 0) {
            return false;
        }
		if (((Widget) children.elementAt(selectedIndex)).handleKey(key)) {
            // A key consumed by an InputField child is still reported as unconsumed, so the
            // caller also sees it.
            if (children.elementAt(selectedIndex).getClass().equals(InputField.class)) {
                return false;
            }
            return true;
        }

        // Saved so the move can be undone if it ends on a hidden child.
        int last = selectedIndex;
        int prevFirst = firstVisible;

        // scroll
		switch (key) {
            case -2: // next
                // Already on the last child: the key is consumed without change.
                if (children.size() == selectedIndex + 1)
                    return true;
                // Refreshes lastVisible before it is compared in the loop below.
                layoutChildren();

				// Called on the container, so the focused child loses focus before selectedIndex
				// changes.
				onFocusLost();
				// Skips hidden children; firstVisible advances once for each step past the last
				// painted child.
				do {
                    selectedIndex++;
                    if(selectedIndex > lastVisible) {
                        firstVisible++;
                    }
				} while (selectedIndex < children.size() - 1 && !((Widget) children.elementAt(selectedIndex)).visible);
                // scroll until the selected child is laid out
                do {
                        layoutChildren();
                        if(selectedIndex <= lastVisible || lastVisible >= children.size())
                            break;
                        firstVisible++;
                } while(true);

                // check visiblity, undo focus moving
                if(!((Widget) children.elementAt(selectedIndex)).visible) {
                    // All remaining children were hidden, so the previous focus and scroll
                    // position are restored.
                    selectedIndex = last;
                    firstVisible = prevFirst;
                    layoutChildren();
                }

                onFocusGained();
				paint();
				AppCanvas.flushFrame();
				return true;
			case -1: // prev
                // Already on the first child: the key is consumed without change.
                if (selectedIndex == 0) {
                    return true;
                }
                onFocusLost();
				do {
                    selectedIndex--;
                    if (selectedIndex < firstVisible) {
                        firstVisible--;
				    }
                } while (selectedIndex > 0 && !((Widget) children.elementAt(selectedIndex)).visible);

                // fix visibility
                do {
                    layoutChildren();
                    // Stops once the focused child is at or after firstVisible, or once the view
                    // is at the top.
                    if(selectedIndex >= firstVisible || firstVisible <= 0) {
                        break;
                    }
                    firstVisible--;
                } while(true);

                // check visibility, undo focus moving
                if(!((Widget) children.elementAt(selectedIndex)).visible) {
                    selectedIndex = last;
                    firstVisible = prevFirst;
                    layoutChildren();
                }

                final Widget w = (Widget) children.elementAt(selectedIndex);
				// Focus moving up onto a Spacer is pushed one step down again by a nested next-key
				// move, which does its own focus change and repaint.
				if (w.getClass().equals(Spacer.class)) {
					handleKey(-2);
                }
                onFocusGained();
				paint();
				AppCanvas.flushFrame();
				return true;
		}
		// Other keys are offered to the focused child a second time, and its answer is returned.
		return (((Widget) children.elementAt(selectedIndex)).handleKey(key));
	}

    private boolean handlePixelScroll(int key) {
        switch(key) {
            // Up and down move the view by 40 px, clamped between 0 and the content height minus
            // the view height below the header.
            case -1:
                pixelOffset -= 40;
                if(pixelOffset < 0) pixelOffset = 0;
                break;
            case -2:
                pixelOffset += 40;
                // Example: content 300, bounds height 200 and header 20 give a maximum of 120, so
                // offsets run 0, 40, 80, 120, 120.
                if(pixelOffset > contentImage.getHeight() - bounds.height + (hasHeader?headerImage.getHeight():0)) {
                    pixelOffset = contentImage.getHeight() - bounds.height + (hasHeader?headerImage.getHeight():0);
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
