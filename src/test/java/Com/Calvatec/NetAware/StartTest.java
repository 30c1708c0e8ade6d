package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

/** The first start shows the main window with its lists and bars, and the welcome wizard. */
public class StartTest
{
	@Test
	public void firstStartShowsMainWindowAndWelcome() throws Exception
	{
		Program.start(null);
		MainWindow main = Controller.mainWindow;
		assertNotNull(main.userList);
		assertNotNull(main.otherList);
		assertEquals(5, main.userList.baseList.count());
		assertTrue(main.mainMenu.isItemVisible(100));
		assertFalse(main.mainMenu.isItemVisible(101));
		Program.window(WelcomeDialog.class);
		assertNull(Controller.currentAccount);
	}
}
