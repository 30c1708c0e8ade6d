package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Window;

import org.junit.Test;

import server.Peer;

/** Accounts, contacts and events are saved and read back at the next start; change user. */
public class AccountsTest
{
	@Test
	public void savedDataIsReadBackAndTheUserChanges() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		Peer bob = Program.friend("bob");
		bob.event(ann, 1, "see you at noon");
		Program.until(() -> Controller.findContact(bob.uin, 0).hasEntries());

		// a second account that does not keep its password; an unread event makes the program ask first
		int carl = Program.peer().register("carl", "carl@example.com", "pw", 1);
		Program.menu(1006);
		assertTrue(Program.answer().startsWith("Are you sure"));
		ExistingAccountDialog existing = Program.window(ExistingAccountDialog.class);
		Program.type(existing, 0, String.valueOf(carl));
		Program.type(existing, 1, "pw");
		Program.find(existing, Checkbox.class, null).setState(false);
		Program.press(existing, "OK");
		Program.until(() -> !existing.isShowing() && Controller.currentAccount.number == carl);
		Program.menu(101);

		// the next start reads both back, with carl current and his password not kept
		for(Window window : Window.getWindows()) window.dispose();
		Controller.mainWindow = null;
		Controller.currentAccount = null;
		Program.launch();
		assertEquals(2, Controller.accounts.count());
		assertEquals(carl, Controller.currentAccount.number);
		assertNull(Controller.currentAccount.password);
		assertEquals("pw", Controller.findAccount(ann).password);

		Program.menu(Controller.mainWindow, Controller.mainWindow.userMenu, ann);
		assertEquals(ann, Controller.currentAccount.number);
		UserEntry row = Controller.findContact(bob.uin, 0);
		assertEquals("bob", row.label);
		assertEquals("see you at noon", row.firstEntry().text);
		assertSame(row, Controller.mainWindow.userList.contacts.getAt(Controller.mainWindow.userList.indexOf(row)));
		assertEquals(String.valueOf(ann), Controller.mainWindow.getTitle());

		// ann's own row was selected; after the change to carl, who has no contacts, no row is
		Controller.mainWindow.otherList.selectEntry(Controller.currentAccount);
		assertSame(Controller.currentAccount, Controller.mainWindow.otherList.selectedEntry());
		Program.menu(Controller.mainWindow, Controller.mainWindow.userMenu, carl);
		Program.answer();
		Program.until(() -> Controller.currentAccount.number == carl);
		assertEquals(-1, Controller.mainWindow.otherList.selectedIndex);
	}
}
