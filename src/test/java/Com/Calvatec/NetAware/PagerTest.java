package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

import server.Peer;

/** Friends who are not users yet: the program and the pager address sent by email. */
public class PagerTest
{
	@Test
	public void friendsGetTheProgramAndThePagerAddress() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);

		Program.menu(112);
		Program.ask("nobody");
		assertTrue(Program.answer().contains("EMail"));
		Program.menu(Controller.mainWindow.otherList, Controller.mainWindow.mainMenu, 310);
		assertTrue(Program.ask("friend@example.com").contains("EMail"));
		Program.until(() -> Program.mail.exists() && Files.readString(Program.mail.toPath()).contains("To: friend@example.com"));

		// the friend registers: a "future user has registered" notice waits on the owner's row
		Peer friend = Program.peer();
		friend.register("fred", "friend@example.com", "pw", 1);
		Program.until(() -> Controller.currentAccount.hasEntries());
		assertEquals(5, Controller.currentAccount.firstEntry().type);

		// the pager address with a personal text, refused for a bad address
		Program.menu(Controller.mainWindow.otherList, Controller.mainWindow.mainMenu, 317);
		WwPagerFrame pager = Program.window(WwPagerFrame.class);
		Program.press(pager, pager.personalizeButton.getLabel());
		assertFalse(pager.isEnabled());
		Program.ask("page me any time");
		assertTrue(pager.isEnabled());
		pager.emailField.setText("pal@example");
		Program.press(pager, "Send");
		assertTrue(Program.answer().contains("EMail"));
		pager.emailField.setText("pal@example.com");
		Program.press(pager, "Send");
		Program.until(() -> !pager.isShowing());
		Program.until(() -> Files.readString(Program.mail.toPath())
			.contains("To: pal@example.com\nFrom: ann (number " + ann + ")\nSubject: My NetAware page address\n\npage me any time\nhttp://wwp.pager.example/" + ann));

		Program.menu(Controller.mainWindow.otherList, Controller.mainWindow.mainMenu, 318);
		Program.until(() -> Program.browsed.exists()
			&& Files.readString(Program.browsed.toPath()).contains("http://wwp.vendor.example/" + ann));
	}
}
