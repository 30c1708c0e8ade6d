/*
 * Runs the contact features against a test server with two peers: bob, who is online with details,
 * and dora, who needs authorization. The search window finds bob by number and adds him straight
 * away; bob then receives an event with ann's fields. Dora, found by email, first needs a request
 * text: her row waits in group 3 and she receives the request as a type 6 event when she logs in.
 * The contact menu is then used for re-asking, the read-only details, renaming and deleting, and
 * the toolbar buttons switch the list's viewMode.
 */
package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.awt.Component;

import org.junit.Test;

import server.Peer;

/** Search and add users, a contact's menu, and the list filter. */
public class ContactsTest
{
	@Test
	public void searchAddAndTheContactMenu() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		Peer bob = Program.peer();
		bob.register("bob", "bob@example.com", "pw", 1);
		bob.login("pw", 1);
		bob.details("Oslo", 47, 33, "about bob");
		Peer dora = Program.peer();
		dora.register("dora", "dora@example.com", "pw", 0);

		// bob found by number, added at once; he hears that he was added
		Program.menu(111);
		Controller.Search search = Program.window(Controller.Search.class);
		Program.type(search, 0, String.valueOf(bob.uin));
		Program.press(search, "Search");
		// The results list fills when the server replies, so the test waits for one result before
		// selecting index 0.
		Program.until(() -> search.users.count() == 1);
		search.found.select(0);
		Program.press(search, "Add");
		UserEntry bobRow = Controller.findContact(bob.uin, 1);
		assertNotNull(bobRow);
		Program.until(() -> bobRow.group == 0);
		assertArrayEquals(new String[] {"12", "ann\uFFFEannFirst\uFFFEannLast\uFFFEann@example.com\uFFFE1\uFFFE"},
			bob.event());

		// dora found by email asks for authorization: she waits, and gets a type 6 request
		Program.type(search, 0, "");
		Program.type(search, 4, "dora@example.com");
		Program.press(search, "Search");
		// Checking dora's number as well keeps a lingering single result for bob from satisfying
		// the wait.
		Program.until(() -> search.users.count() == 1 && ((UserEntry) search.users.getAt(0)).number == dora.uin);
		search.found.select(0);
		Program.press(search, "Add");
		assertTrue(Program.ask("may I add you?").contains("authorization"));
		UserEntry doraRow = Controller.findContact(dora.uin, 1);
		// Group 3 marks the row that waits for authorization; bob's row reached group 0.
		assertEquals(3, doraRow.group);
		dora.login("pw", 1);
		String[] request = dora.event();
		assertEquals("6", request[0]);
		assertTrue(request[1].endsWith("\uFFFEmay I add you?"));

		// re-ask sends the request again
		contactMenu(doraRow, 228);
		Program.ask("please");
		assertTrue(dora.event()[1].endsWith("please"));

		// info: read-only details, filled from the server
		contactMenu(bobRow, 232);
		DetailsDialog info = Program.window(DetailsDialog.class);
		assertFalse(info.isNewUser);
		assertFalse(info.nickField.isEditable());
		// The fields fill only when the server's reply arrives, so the test waits on the city
		// before it checks the other fields.
		Program.until(() -> info.cityField.getText().equals("Oslo"));
		assertEquals("bob", info.nickField.getText());
		assertEquals("33", info.ageField.getText());
		assertEquals("Norway", info.countryField.getText());
		assertEquals("about bob", info.aboutArea.getText());

		// rename, then delete after the question
		contactMenu(bobRow, 233);
		Program.ask("Bobby");
		assertEquals("Bobby", bobRow.label);
		contactMenu(bobRow, 234);
		// Answering the question confirms it; after that the entry is gone from the contacts and
		// from the list.
		assertTrue(Program.answer().contains("delete Bobby"));
		assertNull(Controller.findContact(bob.uin, 0));
		assertEquals(-1, Controller.mainWindow.userList.indexOf(bobRow));

		// the toolbar's second button shows only who is online
		ButtonPair toolbar = Program.find(Controller.mainWindow, ButtonPair.class, null);
		Component second = toolbar.getComponent(1);
		// The action event is posted on the AWT event thread through invokeAndWait, so viewMode is
		// set before the assertion reads it.
		java.awt.EventQueue.invokeAndWait(() -> second.postEvent(new java.awt.Event(second, java.awt.Event.ACTION_EVENT, null)));
		assertEquals(2, Controller.mainWindow.userList.viewMode);
		Component first = toolbar.getComponent(0);
		java.awt.EventQueue.invokeAndWait(() -> first.postEvent(new java.awt.Event(first, java.awt.Event.ACTION_EVENT, null)));
		assertEquals(1, Controller.mainWindow.userList.viewMode);
	}

	/**
	 * Selects the row first, because the menu item acts on the user list's selected entry.
	 */
	static void contactMenu(UserEntry contact, int id) throws Exception
	{
		Controller.mainWindow.userList.selectEntry(contact);
		Program.menu(Controller.mainWindow.userList, Controller.mainWindow.mainMenu, id);
	}
}
