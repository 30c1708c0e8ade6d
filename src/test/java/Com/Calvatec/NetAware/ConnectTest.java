package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

import server.Peer;

/** Job 4: connect, status, disconnect, the contacts' rows, and the password asked or refused. */
public class ConnectTest
{
	@Test
	public void statusReachesTheOtherUserAndAWrongPasswordIsRefused() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		Peer bob = Program.peer();
		bob.register("bob", "bob@example.com", "pw", 1);
		bob.login("pw", 1);
		bob.contacts(ann);
		assertArrayEquals(new int[] {ann, 1}, bob.ints(50, 2));
		lc.З(new wb(2, bob.uin, "bob", "", "", "", (byte) 1), lc.ग़, false);
		wb row = lc.Б(bob.uin, 0);
		Program.until(() -> row.т == 0);

		Program.menu(101);
		assertEquals(0, lc.status);
		assertEquals(2, row.т);
		assertTrue(lc.ग़.mainMenu.isItemVisible(100));
		assertEquals(ann, bob.ints(60, 1)[0]);

		Program.menu(100);
		Program.until(() -> lc.status == 1 && row.т == 0);
		assertFalse(lc.ग़.mainMenu.isItemVisible(100));
		assertArrayEquals(new int[] {ann, 1}, bob.ints(50, 2));

		Program.menu(lc.ग़, lc.ग़.statusMenu, 52);
		assertArrayEquals(new int[] {ann, 5}, bob.ints(50, 2));
		assertEquals(5, lc.status);

		// bob stays selected while carl comes online and moves above him, then goes offline
		lc.ग़.userList.Ǽ(row);
		Peer carl = Program.friend("carl");
		wb carlRow = lc.Б(carl.uin, 0);
		Program.until(() -> lc.ग़.userList.indexOf(carlRow) == 1);
		assertSame(row, lc.ग़.userList.selectedEntry());
		carl.logout();
		Program.until(() -> lc.ग़.userList.indexOf(carlRow) == 3);
		assertSame(row, lc.ग़.userList.selectedEntry());

		bob.logout();
		Program.until(() -> row.т == 2);

		// a wrong saved password is refused; the next connect asks for it and keeps the status asked for
		Program.menu(101);
		lc._॔.text = "bad";
		Program.menu(100);
		assertTrue(Program.answer().contains("Wrong password"));
		assertEquals(0, lc.status);

		Program.menu(100);
		uc cancelled = Program.window(uc.class);
		Program.press(cancelled, "Cancel");
		Program.until(() -> lc.status == 0 && !cancelled.isShowing());

		Program.menu(100);
		uc ask = Program.window(uc.class);
		Program.type(ask, 0, "pw");
		Program.press(ask, "Ok");
		Program.until(() -> lc.status == 5);
		assertEquals("pw", lc._॔.text);
	}
}
