/*
 * Writes an account, a contact and an event to one stream with transfer(out, 1), copies the bytes
 * into a fresh stream and reads them back with transfer(in, 0). Because the reads run in the same
 * order as the writes, each one starts where the one before it stopped.
 */
package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

/** The saved accounts, contacts and events: what transfer writes reads back, field for field, in order. */
public class StorageTest
{
	@Test
	public void accountContactAndEventReadBackInOrder() throws Exception
	{
		ContactEntry account = new ContactEntry();
		account.setNumber(100001);
		account.nick = "ann";
		account.setPassword("pw");
		account.city = "Oslo";
		account.age = 30;
		UserEntry contact = new UserEntry(0, 100002, "bob", "Bob", "Smith", "bob@example.com", (byte) 0);
		contact.extraText = "note";
		Message event = new Message((short) 6, 100002, "bob\uFFFEBob\uFFFESmith\uFFFEbob@example.com\uFFFE0\uFFFElet me in");
		event.time = new DateTime(1999, 3, 5, 10, 20, 30);

		MemoryStream out = new MemoryStream();
		account.transfer(out, 1);
		contact.transfer(out, 1);
		event.transfer(out, 1);
		// The bytes are copied into a new stream and open() is called before reading; the
		// read-back calls are made only on this new stream.
		MemoryStream in = new MemoryStream();
		in.writeBytes(out.toByteArray());
		in.open();

		ContactEntry account2 = new ContactEntry();
		account2.transfer(in, 0);
		assertEquals(100001, account2.number);
		assertEquals("ann", account2.label);
		assertEquals("pw", account2.password);
		assertEquals("Oslo", account2.city);
		assertEquals(30, account2.age);
		// The account's group is never set above, yet it reads back as 6.
		assertEquals(6, account2.group);

		UserEntry contact2 = new UserEntry();
		contact2.transfer(in, 0);
		assertEquals(100002, contact2.number);
		assertEquals("bob@example.com", contact2.email);
		assertEquals("note", contact2.extraText);
		assertEquals(0, contact2.authIndex);
		// The contact was built with group 0, but after the round trip it reads back as group 2.
		assertEquals("an online contact is kept as offline", 2, contact2.group);

		Message event2 = new Message();
		event2.time = new DateTime();
		event2.transfer(in, 0);
		assertEquals(6, event2.type);
		// packedLength gives the length of the leading U+FFFE-separated details, so the substring
		// after it is the free text of the request.
		assertEquals("let me in", event2.text.substring(UserEntry.packedLength(event2.text)));
		assertTrue(event2.time.sameAs(event.time));
	}
}
