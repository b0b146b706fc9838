/*
 * Draws a bottom action bar for one host screen with left and right soft key icons and a pop-up
 * list of right commands, and turns key codes into onCommand calls on the host. The bar,
 * highlight, cancel and select images are static, built once by the first MenuBar and sized to
 * that host's view width. Item 0 of an open list stands for the soft key itself, so selection
 * cycles through items 1 and up.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sama.framework.app.Application;

public final class MenuBar {
	/**
	 * When set, key code -11 hides the application through Application.hide.
	 */
	public static boolean exitOnBack = false;
	public static String actionBarImageName = "actionbar";
	public static String highlightImageName = "command_high";
	private BaseScreen host;

	private Vector leftCommands;
	private Vector rightCommands;

	/* indicates that the command menu is open */
	private boolean menuOpen = false;
	private Vector openItems; /* commands shown in the open menu */

	/* indicates index of selected menu item */
	private int selectedIndex = -1;

	public MenuItem fallbackCommand = null;

	private static Image barImage = null;
	private static Image highlightImage = null;
	private static Image cancelImage = null;
	private static Image selectImage = null;

	public MenuBar(BaseScreen host) {
		this.host = host;
		leftCommands = new Vector();
		rightCommands = new Vector();
		// The images are shared by all bars, so only the first construction loads them.
		if (barImage == null) buildImages();
	}
	private void buildImages() {
		Image src = null;
		try {
			src = ImageCache.loadImage(actionBarImageName);
			barImage = Image.createImage(host.getViewWidth(), getBarHeight());
			Graphics g = barImage.getGraphics();
			// Using <= adds one tile for any leftover width: a 240-wide view with 60-wide tiles
			// draws 5 tiles.
			for (int i = 0; i <= (host.getViewWidth() / src.getWidth()); i++) {
				g.drawImage(src, i * src.getWidth(), 0, Graphics.LEFT | 
					Graphics.TOP);
			}
			g.drawLine(0, 0, barImage.getWidth(), 0);


			/* build highlight shade */
			src = Image.createImage(Resources.resourcePath("/menu/"+highlightImageName+".png"));
			highlightImage = Image.createImage(host.getViewWidth(), getBarHeight());
			g = highlightImage.getGraphics();
			for (int i = 0; i <= (host.getViewWidth() / src.getWidth()); i++) {
				g.drawImage(src, i * src.getWidth(), 0, Graphics.LEFT | 
					Graphics.TOP);
			}
		
			cancelImage = Image.createImage(Resources.resourcePath("/menu/cancel.png"));
			selectImage = Image.createImage(Resources.resourcePath("/menu/select.png"));
		}
		catch (IOException ex) { }
	}
	/* Adds button command to the bottom left */
	public final void addLeftCommand(MenuItem cmd) {
		leftCommands.addElement(cmd);
	}
	/* Adds button command to the bottom right */
	public final void addRightCommand(MenuItem cmd) {
		rightCommands.addElement(cmd);
	}
	public final void paint() {
		Graphics g = host.graphics;
		g.drawImage(barImage, 0, host.getViewHeight(), 
			Graphics.LEFT | Graphics.BOTTOM);
		
		/* button commands.  If left/right command icon are not loaded in memory,
		 * fetch them */
		if (leftIcon == null) {
			// Icons come only from the first command on each side; with no command, elementAt
			// throws inside the try, the icon stays null and the load is retried on every paint.
			try {
				leftIcon = Image.createImage(Resources.resourcePath(
					((MenuItem)leftCommands.elementAt(0)).imagePath));
			}
			catch (Exception ex) { 
			}
		}
		if (rightIcon == null) {
			try {
				rightIcon = Image.createImage(Resources.resourcePath(
					((MenuItem)rightCommands.elementAt(0)).imagePath));
			}
			catch (Exception ex) { 
			}
		}
		// While the list is open, the soft keys show cancel on the left and select on the right
		// instead of the command icons.
		if (menuOpen) {
			g.drawImage(cancelImage, 0, host.getViewHeight(), 
				Graphics.LEFT | Graphics.BOTTOM);
			g.drawImage(selectImage, host.getViewWidth(), 
				host.getViewHeight(), 
				Graphics.RIGHT | Graphics.BOTTOM);
		}
		else {
			if (leftIcon != null) {
				g.drawImage(leftIcon, 0, host.getViewHeight(), 
					Graphics.LEFT | Graphics.BOTTOM);
			}
			if (rightIcon != null) {
				g.drawImage(rightIcon, host.getViewWidth(), 
					host.getViewHeight(), 
					Graphics.RIGHT | Graphics.BOTTOM);
			}
		}
		if (menuOpen) {
			drawMenu();
		}
	}
	private Image leftIcon = null;
	private Image rightIcon = null;
	
	private void selectFirst() {
		if (selectedIndex != -1) {
			((MenuItem)openItems.elementAt(selectedIndex)).selected = false;
		}
		((MenuItem)openItems.elementAt(1)).selected = true;
		this.selectedIndex = 1;
	}
	private void selectNext() {
		((MenuItem)openItems.elementAt(selectedIndex)).selected = false;
		selectedIndex++;
		// Wraps past the last item back to item 1, skipping item 0; with 3 items the selection
		// goes 1, 2, 1.
		if (selectedIndex == openItems.size()) selectedIndex = 1;
		((MenuItem)openItems.elementAt(selectedIndex)).selected = true;
		drawMenu();
	}
	private void selectPrevious() {
		((MenuItem)openItems.elementAt(selectedIndex)).selected = false;
		selectedIndex--;
		// Moving up from item 1 wraps to the last item, never to item 0.
		if (selectedIndex == 0) selectedIndex = openItems.size() - 1;
		((MenuItem)openItems.elementAt(selectedIndex)).selected = true;
		drawMenu();
	}
	private void drawMenu() {
		int numItems = openItems.size() - 1; /* item 0 is the soft key itself */

		int itemHeight = MenuItem.getItemHeight();
		// The panel sits just above the bar: 2 items of 22 pixels with 300 content height start at
		// 256.
		int panelTop = host.getContentHeight() - 
				(numItems * itemHeight);
		
		/* draw panel */
		Graphics g = host.graphics;
		g.setColor(0xEDEDEE);
		g.fillRect(0, panelTop, host.getViewWidth(), numItems * itemHeight);
		g.setColor(0x7C7C7C);
		g.drawRect(0, panelTop, host.getViewWidth(), numItems * itemHeight);
		
		int itemTop = panelTop + (2 * Resources.resourceSet);
		for (int i = 1; i <= numItems; i++) {
			MenuItem item = (MenuItem)openItems.elementAt(i);
			if (item.selected) {
				g.drawImage(highlightImage, 0, itemTop + ((i - 1) * itemHeight),
					Graphics.LEFT | Graphics.TOP);
			}

			try {
				g.drawImage(item.getImage(), host.getViewWidth(), 
					itemTop + ((i - 1) * itemHeight),
					Graphics.RIGHT | Graphics.TOP);
			}
			catch (IOException ex) { }
		}
		// Flushes the canvas so the panel appears without waiting for a host repaint.
		AppCanvas.instance.flushGraphics();
	}
	private void openMenu(Vector items) {
		this.menuOpen = true;
		this.openItems = items;
		
		// The host is paused before drawing, and closeMenu later calls onDestroy, so screens can
		// react to the list opening and closing.
		host.onPause();
		selectFirst();
		// paint draws the bar and, because menuOpen is already set, the panel as well.
		paint();
		drawMenu();
	}
	private void closeMenu() {
		menuOpen = false;
		host.repaint();
		host.onDestroy();
	}
	public final boolean handleKey(int keyCode) {
		MenuItem cmd = null;
		switch (keyCode) {
			case -1: /* up */
				if (menuOpen) {
					selectPrevious();
					return true;
				}
			break;
			case -2: /* down */
				if (menuOpen) {
					selectNext();
					return true;
				}
			break;
			case -7: /* right soft key */
				if (menuOpen) {
					closeMenu();
					
					
					/* invoke appropriate command for selected item */
					cmd = (MenuItem)openItems.elementAt(selectedIndex);
					host.onCommand(cmd);
					return true;
				}
				else {
					// A single right command runs directly instead of opening a one-entry list.
					if (rightCommands.size() > 1) {
						openMenu(rightCommands);
						return true;
					}
					else if (rightCommands.size() > 0) {
						cmd = (MenuItem)rightCommands.elementAt(0);
						host.onCommand(cmd);
						return true;
					}
					else return false;
				}
			case -11:
				if (exitOnBack) Application.hide();
			break;
			case -6: /* left soft key */
				if (menuOpen) {
					closeMenu();
					return true;
				}
				else {
					if (leftCommands.size() > 0) {
						cmd = (MenuItem)leftCommands.elementAt(0);
						host.onCommand(cmd);
						return true;
					}
					else return false;
				}
			case -5: /* fire */
				if (menuOpen) {
					// Fire runs the selected item like the right soft key but clears menuOpen
					// itself, so the host's onDestroy is not called.
					this.menuOpen = false;
					host.repaint();
					
					/* invoke appropriate command for selected item */
					cmd = (MenuItem)openItems.elementAt(selectedIndex);
					host.onCommand(cmd);
					return true;
				}
				else {
					// Without a fallback command, fire falls through to the break and is reported
					// as unhandled.
					if(fallbackCommand != null) {
						host.onCommand(fallbackCommand);
						return true;
					}					
				}
			break;
		}
		if (menuOpen) return true;
		else return false;
	}
	
	/**
	 * The bar height is 20 pixels per resource step, so 40 when resourceSet is 2.
	 */
	public static int getBarHeight() { return 20 * Resources.resourceSet; }
}
