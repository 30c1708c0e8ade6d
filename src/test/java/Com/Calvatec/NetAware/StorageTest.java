package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

/** The saved accounts, contacts and events: what ƣ writes reads back, field for field, in order. */
public class StorageTest
{
	@Test
	public void accountContactAndEventReadBackInOrder() throws Exception
	{
		ContactEntry account = new ContactEntry();
		account.setNumber(100001);
		account.part1 = "ann";
		account.Ά("pw");
		account.מ = "Oslo";
		account.rating = 30;
		UserEntry contact = new UserEntry(0, 100002, "bob", "Bob", "Smith", "bob@example.com", (byte) 0);
		contact.extraText = "note";
		Message event = new Message((short) 6, 100002, "bob\uFFFEBob\uFFFESmith\uFFFEbob@example.com\uFFFE0\uFFFElet me in");
		event.time = new DateTime(1999, 3, 5, 10, 20, 30);

		MemoryStream out = new MemoryStream();
		account.ƣ(out, 1);
		contact.ƣ(out, 1);
		event.ƣ(out, 1);
		MemoryStream in = new MemoryStream();
		in.writeBytes(out.toByteArray());
		in.open();

		ContactEntry account2 = new ContactEntry();
		account2.ƣ(in, 0);
		assertEquals(100001, account2.צ);
		assertEquals("ann", account2.х);
		assertEquals("pw", account2.text);
		assertEquals("Oslo", account2.מ);
		assertEquals(30, account2.rating);
		assertEquals(6, account2.т);

		UserEntry contact2 = new UserEntry();
		contact2.ƣ(in, 0);
		assertEquals(100002, contact2.צ);
		assertEquals("bob@example.com", contact2.part4);
		assertEquals("note", contact2.extraText);
		assertEquals(0, contact2.authIndex);
		assertEquals("an online contact is kept as offline", 2, contact2.т);

		Message event2 = new Message();
		event2.time = new DateTime();
		event2.ƣ(in, 0);
		assertEquals(6, event2.type);
		assertEquals("let me in", event2.text.substring(UserEntry._̏(event2.text)));
		assertTrue(event2.time.Ŕ(event.time));
	}
}
