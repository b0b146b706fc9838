/*
 * Builds a search form inside an ItemContainer: a text field, a caption, and a Menu with two
 * Sequence options. The search command reads the field's text. If headingOption is checked it runs
 * ResourceSearcher.open; otherwise it runs PageSearcher.showNextPage. Return goes to a new
 * MainMenuScreen. The panel's focus follows the screen's lifecycle. It is gained at construction,
 * onUpdate and onDestroy. It is lost at onEnter, onPause and just before a heading search.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SearchScreen extends BaseScreen
{
    private ItemContainer panel = null;
    private InputField searchField;
    private Sequence headingOption;
    private Sequence textOption;

    public SearchScreen()
	{
        addCommand(new MenuItem(1, "/menu/return.png"), 0);
        addCommand(new MenuItem(2, "/menu/search.png"), 1);

        // Main panel
        short[] temp1 = new short[5];
        temp1[0] = (short)143;
        temp1[1] = (short)116;
        temp1[2] = (short)150;
        temp1[3] = (short)142;
        temp1[4] = (short)58;
        // The panel covers the whole view and paints the form after paint clears the view to
        // white.
        panel = new ItemContainer(temp1, graphics,
						new Rect(0, 0, getViewWidth(), getContentHeight()));

        // Search field
        short[] temp2 = new short[5];
        temp2[0] = (short)93;
        temp2[1] = (short)158;
        temp2[2] = (short)162;
        temp2[3] = (short)125;
        temp2[4] = (short)153;
        searchField = new InputField(temp2, null);
        panel.addChild(searchField);

        // Search switch label

        short[] temp3 = new short[9];
        temp3[0] = (short)143;
        temp3[1] = (short)116;
        temp3[2] = (short)150;
        temp3[3] = (short)142;
        temp3[4] = (short)58;
        temp3[5] = (short)-2;
        temp3[6] = (short)129;
        temp3[7] = (short)125;
        temp3[8] = (short)30;
        panel.addChild(new ItemListView(temp3, false));

        // Search switch
        Menu menu = new Menu();
        short[] temp4 = new short[5];
        temp4[0] = (short)85;
        temp4[1] = (short)52;
        temp4[2] = (short)124;
        temp4[3] = (short)117;
        temp4[4] = (short)152;
        headingOption = new Sequence(temp4);
        // A checked headingOption makes search use ResourceSearcher; otherwise PageSearcher is used.
        // Setting it here makes that the default.
        headingOption.checked = true;
        menu.addItem(headingOption);
        short[] temp5 = new short[3];
        temp5[0] = (short)65;
        temp5[1] = (short)150;
        temp5[2] = (short)62;
        textOption = new Sequence(temp5);
        // Only headingOption.checked is read when searching.
        menu.addItem(textOption);
        panel.addChild(menu);

        // The panel starts focused, so the form reacts to keys from the moment the screen opens.
        panel.onFocusGained();
    }

    public final void paint()
	{
        Graphics graphics = this.graphics;
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, getViewWidth(), getContentHeight());
        panel.paint();
    }

    public final void onCommand(MenuItem action)
	{
        switch (action.id)
		{
            case 1:
                viewer.setScreen(new MainMenuScreen());
                break;
            case 2:
                if (headingOption.checked)
				{
                    panel.onFocusLost();
                    // The search text is read from the field only when the command runs, so each
                    // search uses the current contents.
                    new ResourceSearcher(this,
						searchField.text.toString()).open();
                }
				else new PageSearcher(this,
						searchField.text.toString()).showNextPage();
                break;
        }
    }

    public final void onEnter()
	{
        panel.onFocusLost();
    }

    public final void onPause()
	{
        panel.onFocusLost();
        super.onPause();
    }

    public final void onDestroy()
	{
        panel.onFocusGained();
        super.onDestroy();
    }

    public final boolean handleKey(int code)
	{
        if (super.handleKey(code)) return true;
        // Keys not taken by the base class go to the panel, and the screen repaints only when the
        // panel consumed the key.
        if (panel.handleKey(code))
		{
            repaint();
            return true;
        }
        return false;
    }

    public final void onUpdate()
	{
        super.onUpdate();
        panel.onFocusGained();
    }
}
