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
		Program.until(() -> lc.Б(bob.uin, 0)._̓());

		// a second account that does not keep its password; an unread event makes the program ask first
		int carl = Program.peer().register("carl", "carl@example.com", "pw", 1);
		Program.menu(1006);
		assertTrue(Program.answer().startsWith("Are you sure"));
		mc existing = Program.window(mc.class);
		Program.type(existing, 0, String.valueOf(carl));
		Program.type(existing, 1, "pw");
		Program.find(existing, Checkbox.class, null).setState(false);
		Program.press(existing, "OK");
		Program.until(() -> !existing.isShowing() && lc._॔.צ == carl);
		Program.menu(101);

		// the next start reads both back, with carl current and his password not kept
		for(Window window : Window.getWindows()) window.dispose();
		lc.ग़ = null;
		lc._॔ = null;
		Program.launch();
		assertEquals(2, lc.क़.z());
		assertEquals(carl, lc._॔.צ);
		assertNull(lc._॔.text);
		assertEquals("pw", lc.г(ann).text);

		Program.menu(lc.ग़, lc.ग़.userMenu, ann);
		assertEquals(ann, lc._॔.צ);
		wb row = lc.Б(bob.uin, 0);
		assertEquals("bob", row.х);
		assertEquals("see you at noon", row.firstEntry().text);
		assertSame(row, lc.ग़.userList.contacts.Ä(lc.ग़.userList.indexOf(row)));
		assertEquals(String.valueOf(ann), lc.ग़.getTitle());

		// ann's own row was selected; after the change to carl, who has no contacts, no row is
		lc.ग़.otherList.Ǽ(lc._॔);
		assertSame(lc._॔, lc.ग़.otherList.selectedEntry());
		Program.menu(lc.ग़, lc.ग़.userMenu, carl);
		Program.answer();
		Program.until(() -> lc._॔.צ == carl);
		assertEquals(-1, lc.ग़.otherList.selectedIndex);
	}
}
