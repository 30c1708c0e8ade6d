/*
 * Opens message and URL dialogs from a contact's menu and checks what the peer receives. Sending
 * with an empty field brings up a message box and leaves the dialog open, while a filled one
 * reaches the peer as a type and text pair. A message sent while the peer is logged out waits on
 * the server until he logs in again.
 */
package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

import server.Peer;

/** Messages and URLs to an online contact and to an offline one; empty ones are refused. */
public class MessagesTest
{
	@Test
	public void messagesAndUrlsReachTheContactNowOrLater() throws Exception
	{
		Program.start(null);
		Program.account("ann", 1);
		Peer bob = Program.friend("bob");
		UserEntry row = Controller.findContact(bob.uin, 0);

		ContactsTest.contactMenu(row, 221);
		SendMessageDialog message = Program.window(SendMessageDialog.class);
		// Bob is online here, so the dialog opens in its online form; the same menu item gives the
		// offline form below.
		assertTrue(message.getTitle().startsWith("Send Online"));
		Program.press(message, "Send");
		assertTrue(Program.answer().contains("empty message"));
		message.messageField.setText("hello bob");
		Program.press(message, "Send");
		assertArrayEquals(new String[] {"1", "hello bob"}, bob.event());
		Program.until(() -> !message.isShowing());

		ContactsTest.contactMenu(row, 225);
		SendUrlDialog url = Program.window(SendUrlDialog.class);
		Program.press(url, "Send");
		assertTrue(Program.answer().contains("empty URL"));
		url.urlField.setText("http://example.com/");
		url.descField.setText("a page");
		Program.press(url, "Send");
		// The URL event carries the description first, then the URL, joined by the U+FFFE
		// separator.
		assertArrayEquals(new String[] {"4", "a page\uFFFEhttp://example.com/"}, bob.event());
		Program.until(() -> !url.isShowing());

		// offline: held by the server until bob's next login
		bob.logout();
		// Group 2 is the offline group the row moves to once the server reports the logout; the
		// dialog title depends on it.
		Program.until(() -> row.group == 2);
		ContactsTest.contactMenu(row, 221);
		SendMessageDialog later = Program.window(SendMessageDialog.class);
		assertTrue(later.getTitle().startsWith("Send Offline"));
		later.messageField.setText("read this later");
		Program.press(later, "Send");
		Program.until(() -> !later.isShowing());
		bob.login("pw", 1);
		// event() also accepts the held-event packet and skips its extra fields, so the stored
		// message reads like a live one.
		assertArrayEquals(new String[] {"1", "read this later"}, bob.event());
	}
}
