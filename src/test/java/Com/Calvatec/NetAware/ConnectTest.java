/*
 * Connects the client's account ann to a test server where peer bob has ann as a contact, then
 * checks what each side sees as the client connects, changes status and disconnects. The pair bob
 * reads back carries ann's number and the status Controller.status holds, and bob's row group
 * moves between 0 and 2 as either side goes online or offline. It then checks that the selection
 * in the user list follows the row, not its index, and that a refused or cancelled password leaves
 * the status at 0.
 */
package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

import server.Peer;

/** Connect, status, disconnect, the contacts' rows, and the password asked or refused. */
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
		// The second number tracks Controller.status: 1 here and after menu 100, and 5 after
		// status menu 52.
		assertArrayEquals(new int[] {ann, 1}, bob.ints(50, 2));
		Controller.addContact(new UserEntry(2, bob.uin, "bob", "", "", "", (byte) 1), Controller.mainWindow, false);
		UserEntry row = Controller.findContact(bob.uin, 0);
		// While both sides are online bob's row has group 0; after the disconnect below, and after
		// bob logs out, it has group 2.
		Program.until(() -> row.group == 0);

		// Menu 101 disconnects: status becomes 0, item 100 shows again and bob receives ann's
		// number once.
		Program.menu(101);
		assertEquals(0, Controller.status);
		assertEquals(2, row.group);
		assertTrue(Controller.mainWindow.mainMenu.isItemVisible(100));
		assertEquals(ann, bob.ints(60, 1)[0]);

		Program.menu(100);
		Program.until(() -> Controller.status == 1 && row.group == 0);
		assertFalse(Controller.mainWindow.mainMenu.isItemVisible(100));
		assertArrayEquals(new int[] {ann, 1}, bob.ints(50, 2));

		Program.menu(Controller.mainWindow, Controller.mainWindow.statusMenu, 52);
		assertArrayEquals(new int[] {ann, 5}, bob.ints(50, 2));
		assertEquals(5, Controller.status);

		// bob stays selected while carl comes online and moves above him, then goes offline
		Controller.mainWindow.userList.selectEntry(row);
		Peer carl = Program.friend("carl");
		UserEntry carlRow = Controller.findContact(carl.uin, 0);
		// Carl's row moves to index 1 while bob stays selected, so the selection is kept by entry
		// and not by position.
		Program.until(() -> Controller.mainWindow.userList.indexOf(carlRow) == 1);
		assertSame(row, Controller.mainWindow.userList.selectedEntry());
		carl.logout();
		Program.until(() -> Controller.mainWindow.userList.indexOf(carlRow) == 3);
		assertSame(row, Controller.mainWindow.userList.selectedEntry());

		bob.logout();
		Program.until(() -> row.group == 2);

		// a wrong saved password is refused; the next connect asks for it and keeps the status asked for
		Program.menu(101);
		// The bad password is set while disconnected, so the next connect sends it.
		Controller.currentAccount.password = "bad";
		Program.menu(100);
		assertTrue(Program.answer().contains("Wrong password"));
		// After the refusal the status stays at 0.
		assertEquals(0, Controller.status);

		Program.menu(100);
		PasswordDialog cancelled = Program.window(PasswordDialog.class);
		Program.press(cancelled, "Cancel");
		// Cancelling the dialog also leaves the status at 0 and closes the dialog.
		Program.until(() -> Controller.status == 0 && !cancelled.isShowing());

		Program.menu(100);
		PasswordDialog ask = Program.window(PasswordDialog.class);
		Program.type(ask, 0, "pw");
		Program.press(ask, "Ok");
		// The password typed into the dialog is stored in the account once the connect succeeds.
		Program.until(() -> Controller.status == 5);
		assertEquals("pw", Controller.currentAccount.password);
	}
}
