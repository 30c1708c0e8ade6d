package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.nio.file.Files;

import org.junit.Test;

import server.Peer;

/** Incoming events show on their row and are read in EventWindow, with each panel's actions. */
public class EventsTest
{
	@Test
	public void eventsAreReadAndAnswered() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		Peer bob = Program.friend("bob");
		UserEntry row = Controller.findContact(bob.uin, 0);

		bob.event(ann, 1, "hi ann");
		bob.event(ann, 4, "a page\uFFFEhttp://example.com/page");
		Program.until(() -> row.entries != null && row.entries.count() == 2);
		assertEquals(4, row.stateIndex);

		// Receive shows the newest; Read Next the one before, whose Reply opens a message window
		ContactsTest.contactMenu(row, 200);
		EventWindow window = Program.window(EventWindow.class);
		assertEquals("Incoming URL Message [1 Event(s) Left]", window.getTitle());
		assertEquals("a page", Program.find(window, UrlPanel.class, null).descriptionField.getText());
		Program.press(window, "Read Next");
		assertEquals("hi ann", Program.find(window, ReplyPanel.class, null).textArea.getText());
		assertFalse(window.nextButton.isEnabled());
		Program.press(window, "Reply");
		Program.window(SendMessageDialog.class);
		Program.until(() -> !window.isShowing());
		assertFalse(row.hasEntries());

		// Go To URL hands the URL to the browser
		bob.event(ann, 4, "another\uFFFEhttp://example.com/page");
		Program.until(() -> row.hasEntries());
		assertFalse(Controller.openEvents(row));
		EventWindow second = Program.window(EventWindow.class);
		Program.press(second, "Go To URL");
		Program.until(() -> Program.browsed.exists()
			&& Files.readString(Program.browsed.toPath()).contains("http://example.com/page"));
		Program.until(() -> !second.isShowing());

		// an authorization request: authorized once, refused with a reason once
		bob.event(ann, 6, "bob\uFFFEb\uFFFEc\uFFFEbob@example.com\uFFFE1\uFFFElet me in");
		Program.until(() -> row.hasEntries());
		Controller.openEvents(row);
		EventWindow asked = Program.window(EventWindow.class);
		assertEquals("let me in", Program.find(asked, AuthorizationPanel.class, null).messageField.getText());
		Program.press(asked, "Authorize");
		assertArrayEquals(new String[] {"8", ""}, bob.event());
		Program.until(() -> !asked.isShowing());

		bob.event(ann, 6, "bob\uFFFEb\uFFFEc\uFFFEbob@example.com\uFFFE1\uFFFEplease");
		Program.until(() -> row.hasEntries());
		Controller.openEvents(row);
		EventWindow again = Program.window(EventWindow.class);
		Program.press(again, "Refuse");
		assertTrue(Program.ask("not now").contains("refusing"));
		assertArrayEquals(new String[] {"7", "not now"}, bob.event());

		// a stranger's "you were added" waits on the owner's row; Add puts him in the list
		Peer carl = Program.peer();
		carl.register("carl", "carl@example.com", "pw", 1);
		carl.login("pw", 1);
		carl.event(ann, 12, "carl\uFFFEcf\uFFFEcl\uFFFEcarl@example.com\uFFFE1\uFFFE");
		Program.until(() -> Controller.currentAccount.hasEntries());
		Controller.openEvents(Controller.currentAccount);
		EventWindow added = Program.window(EventWindow.class);
		Program.press(added, "Add To Contact List");
		Program.until(() -> Controller.findContact(carl.uin, 1) != null);
		assertEquals("carl", Controller.findContact(carl.uin, 1).label);

		// Add in a stranger's message puts him in the list and is then disabled
		Peer eve = Program.peer();
		eve.register("eve", "eve@example.com", "pw", 1);
		eve.login("pw", 1);
		eve.event(ann, 1, "hi");
		Program.until(() -> Controller.findContact(eve.uin, 0) != null && Controller.findContact(eve.uin, 0).hasEntries());
		Controller.openEvents(Controller.findContact(eve.uin, 0));
		ReplyPanel message = Program.find(Program.window(EventWindow.class), ReplyPanel.class, null);
		Program.press(message, "Add To Contact List");
		Program.until(() -> Controller.findContact(eve.uin, 0).group != 1);
		assertFalse(message.addButton.isEnabled());

		// a stranger's message puts him under "Not In List", named from the server; Add moves him in
		Peer dave = Program.peer();
		dave.register("dave", "dave@example.com", "pw", 1);
		dave.login("pw", 1);
		dave.event(ann, 1, "guess who");
		Program.until(() -> Controller.findContact(dave.uin, 0) != null && "dave".equals(Controller.findContact(dave.uin, 0).label));
		UserEntry stranger = Controller.findContact(dave.uin, 0);
		assertEquals(1, stranger.group);
		ContactsTest.contactMenu(stranger, 210);
		Program.until(() -> stranger.group == 0);

		// type 8 read: a contact waiting for authorization joins the list
		Peer dora = Program.peer();
		dora.register("dora", "dora@example.com", "pw", 0);
		dora.login("pw", 1);
		Controller.addContact(new UserEntry(2, dora.uin, "dora", "", "", "", (byte) 0), Controller.mainWindow, false);
		Program.ask("hello");
		UserEntry waiting = Controller.findContact(dora.uin, 1);
		assertEquals(3, waiting.group);
		dora.event(ann, 8, "");
		Program.until(() -> waiting.hasEntries());
		Controller.openEvents(waiting);
		EventWindow accepted = Program.window(EventWindow.class);
		Program.press(accepted, "Close");
		assertEquals(0, waiting.group);
	}
}
