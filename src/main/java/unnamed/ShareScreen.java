/*
 * Lets the user enter a number and pick one of three texts, then passes the chosen text and the
 * number to a new SmsSender and returns to the ResultScreen it came from. The form is an
 * ItemContainer holding a NumberEntryView and a Menu of three Sequence options, with the third
 * checked at the start. Container focus is dropped while the command list is open and restored
 * when it closes, through the onPause and onDestroy calls made by MenuBar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import sama.framework.app.Application;

public final class ShareScreen extends BaseScreen {
	private ResultScreen navigator;
	private ItemContainer list = null;
	
	private NumberEntryView numberField;
	private String defaultText;
	private Sequence primaryOption;
	private Sequence secondaryOption;
	
	private Sequence tertiaryOption;
	
	private String primaryText;
	private String secondaryText;

	public ShareScreen(ResultScreen navigator, String primaryText, String secondaryText, String tertiaryText) {
		this.navigator = navigator;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.defaultText = tertiaryText;

		addCommand(new MenuItem(1, "/menu/cancel.png"), 0);
		addCommand(new MenuItem(2, "/gh/menu/send.png"), 1);
		
		short [] title = new short [] { 
			163, 125, 117, 162, 71, -2, 135, 128, 47, 148 
		};
		
		list = new ItemContainer(title, graphics, new Rect(0, 0, getViewWidth(), getContentHeight()));
		
		short [] send = new short [] { 
			113, 64, 162, 125, 55, 30 
		};
	
		numberField = new NumberEntryView(send);

		list.addChild(numberField);
		
		/* menu for which text to send */
		Menu menu = new Menu();
		
		short [] primaryOptionText = new short [] { 
			65, 150, 62, -2, 93, 124, 159, 48 
		};
		primaryOption = new Sequence(primaryOptionText);
		menu.addItem(primaryOption);
		
		short [] secondaryOptionText = new short [] { 
			65, 150, 62, -2, 85, 162, 125, 117, 48 
		};
		
		secondaryOption = new Sequence(secondaryOptionText);
		menu.addItem(secondaryOption);
		
		
		short [] tertiaryOptionText = new short [] { 
			65, 150, 62, -2, 93, 124, 159, 48, 
			-2, 59, -2, 85, 162, 125, 117, 48 
		};
		tertiaryOption = new Sequence(tertiaryOptionText);
		tertiaryOption.checked = true;
		menu.addItem(tertiaryOption);
		
		
		

		list.addChild(menu);

		list.onFocusGained();
	}
	public final void paint() {
		Graphics g = this.graphics;
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, getViewWidth(), getContentHeight());
		
		list.paint();
	}
	public final void onCommand(MenuItem cmd) {
		switch (cmd.id) {
			case 1: /* cancel */
				Application.appViewer.setScreen(navigator);
			break;
			case 2: /* send message */
				String message = "";
				// The first checked option wins, and the third text is used whenever neither of
				// the first two is checked.
				if (primaryOption.checked) {
					message = removeDigits(primaryText);
				}
				else if (secondaryOption.checked) {
					message = removeDigits(secondaryText);
				}
				else {
					message = removeDigits(defaultText);	
				}
				
				new SmsSender(message, numberField.digits.toString());
				
				/* return to previous screen */
				Application.appViewer.setScreen(navigator);
			break;
		}
	}
	/**
	 * Removes every digit and dash, so "Part 12-3 end" becomes "Part  end" with both spaces kept.
	 */
	private static String removeDigits(String input) {
		/* copy text, but strip out any digits and dashes */
		StringBuffer text = new StringBuffer();
		for (int n = 0 ; n < input.length(); n++) {
			if (!((input.charAt(n) >= '0' && input.charAt(n) <= '9') || input.charAt(n) == '-'))
				text.append(input.charAt(n));
		}
		return text.toString();
	}
	public final void onEnter() {
		// Entering the screen drops the container focus gained in the constructor.
		list.onFocusLost();
	}
	public final void onPause() {
		// MenuBar calls onPause as its list opens and onDestroy when a soft key closes it, so the
		// form loses focus while the list is shown.
		list.onFocusLost();
		super.onPause();
	}
	public final void onDestroy() {
		list.onFocusGained();
		super.onDestroy();
	}
	public final boolean handleKey(int keyCode) {
		if (super.handleKey(keyCode)) return true;
		if (list.handleKey(keyCode)) {
			repaint();
			return true;
		}
		else return false;
	}
}
