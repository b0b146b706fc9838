/*
 * Paints a logo centered over a solid fill, and turns commands into screen changes or quitting.
 * The enter command chooses its target from a record store named "show_msg". When the store has no
 * record, the membership screen is shown and a record is written, so later entries go straight to
 * ReaderMenuScreen. The other commands open MainMenu, SearchScreen or MembershipScreen, or quit
 * the application.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import sama.framework.app.Application;

public final class MainMenuScreen extends BaseScreen
{
    private Image logo;

    public MainMenuScreen()
	{
        MenuItem exitCommand = new MenuItem(1,
            "/menu/exit.png");
        MenuItem enterCommand = new MenuItem(3,
            "/menu/enter.png");
        addCommand(new MenuItem(2,
            "/menu/options.png"), 1);
		addCommand(exitCommand, 0);
        addCommand(enterCommand, 1);
        addCommand(new MenuItem(5,
            "/menu/search2.png"), 1);
        addCommand(new MenuItem(6,
            "/gh/menu/membership.png"), 1);
        addCommand(new MenuItem(4,
            "/menu/about.png"), 1);
        setFallbackCommand(enterCommand);
    }

    public final void paint()
	{
        Graphics graphics = this.graphics;
        graphics.setColor(0x92b46e);
        graphics.fillRect(0, 0, getViewWidth(), getContentHeight());
        try
		{
            // The logo is loaded on the first paint and kept for later ones. If it fails to load,
            // the IOException is swallowed and only the fill is drawn.
            if (logo == null)
                logo = Image.createImage("/gh/logo.png");
            graphics.drawImage(logo, (getViewWidth() - logo.getWidth()) / 2,
		       (getContentHeight() - logo.getHeight()) / 2,
			   Graphics.TOP | Graphics.LEFT);
        }
		catch (IOException e)
		{}
    }

    private static void saveFirstRun()
	{
        try
		{
            RecordStore rs = RecordStore.openRecordStore("show_msg", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);
            // chooseStartScreen only counts the records in the store and never reads this value
            // back.
            daos.writeInt(100 + 10);
            daos.flush();
            byte[] data = baos.toByteArray();
            // With no records it adds one, which gets RMS record id 1. With exactly one record it
            // overwrites id 1. With more than one it writes nothing.
            if (rs.getNumRecords() == 0) rs.addRecord(data, 0, data.length);
            else if (rs.getNumRecords() == 1) rs.setRecord(1, data,
                0, data.length);
            daos.close();
            rs.closeRecordStore();
        }
		catch (Exception e)
		{
            e.printStackTrace();
        }
    }

    /**
     * Returns MembershipScreen only when the store is empty, recording the first run on the way.
     * One record, several records, or any exception while opening or counting all lead to
     * ReaderMenuScreen.
     */
    private BaseScreen chooseStartScreen()
	{
        try
		{
            RecordStore rs = RecordStore.openRecordStore("show_msg", true);
            if (rs.getNumRecords() == 0)
			{
                // The store is closed before saveFirstRun opens it again on its own.
                rs.closeRecordStore();
                saveFirstRun();
                return new MembershipScreen();
            }
			else
			{
                if (rs.getNumRecords() == 1)
				{
                    rs.closeRecordStore();
                    return new ReaderMenuScreen();
                }
				else
				{
                    rs.closeRecordStore();
                }
            }
        }
		catch (Exception e)
		{
            return new ReaderMenuScreen();
        }
        return new ReaderMenuScreen();
    }

    public final void onCommand(MenuItem action)
	{
        switch (action.id)
		{
            case 1:
                Application.quitApp();
                break;
            case 3:
                viewer.setScreen(chooseStartScreen());
                break;
            case 4:
                viewer.setScreen(new MainMenu());
                break;
            case 5:
                viewer.setScreen(new SearchScreen());
                break;
            case 6:
                viewer.setScreen(new MembershipScreen());
                break;
        }
    }
}
