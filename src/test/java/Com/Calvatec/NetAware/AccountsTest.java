package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Window;

import org.junit.Test;

import server.Peer;

/** Job 5: accounts, contacts and events are saved and read back at the next start; change user. */
public class AccountsTest
{
	@Test
	public void savedDataIsReadBackAndTheUserChanges() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		Peer bob = Program.friend("bob");
		bob.event(ann, 1, "see you at noon");
		Program.until(() -> Controller.Б(bob.uin, 0).hasEntries());

		// a second account that does not keep its password; an unread event makes the program ask first
		int carl = Program.peer().register("carl", "carl@example.com", "pw", 1);
		Program.menu(1006);
		assertTrue(Program.answer().startsWith("Are you sure"));
		ExistingAccountDialog existing = Program.window(ExistingAccountDialog.class);
		Program.type(existing, 0, String.valueOf(carl));
		Program.type(existing, 1, "pw");
		Program.find(existing, Checkbox.class, null).setState(false);
		Program.press(existing, "OK");
		Program.until(() -> !existing.isShowing() && Controller._॔.number == carl);
		Program.menu(101);

		// the next start reads both back, with carl current and his password not kept
		for(Window window : Window.getWindows()) window.dispose();
		Controller.ग़ = null;
		Controller._॔ = null;
		Program.launch();
		assertEquals(2, Controller.क़.count());
		assertEquals(carl, Controller._॔.number);
		assertNull(Controller._॔.password);
		assertEquals("pw", Controller.г(ann).password);

		Program.menu(Controller.ग़, Controller.ग़.userMenu, ann);
		assertEquals(ann, Controller._॔.number);
		UserEntry row = Controller.Б(bob.uin, 0);
		assertEquals("bob", row.label);
		assertEquals("see you at noon", row.firstEntry().text);
		assertSame(row, Controller.ग़.userList.contacts.getAt(Controller.ग़.userList.indexOf(row)));
		assertEquals(String.valueOf(ann), Controller.ग़.getTitle());

		// ann's own row was selected; after the change to carl, who has no contacts, no row is
		Controller.ग़.otherList.selectEntry(Controller._॔);
		assertSame(Controller._॔, Controller.ग़.otherList.selectedEntry());
		Program.menu(Controller.ग़, Controller.ग़.userMenu, carl);
		Program.answer();
		Program.until(() -> Controller._॔.number == carl);
		assertEquals(-1, Controller.ग़.otherList.selectedIndex);
	}
}
