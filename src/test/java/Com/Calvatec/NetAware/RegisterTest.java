package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

import server.Peer;

/** Jobs 2 and 3: registering a new account and an existing one, and their errors. */
public class RegisterTest
{
	@Test
	public void newAndExistingAccounts() throws Exception
	{
		Program.start(null);
		WelcomeDialog welcome = Program.window(WelcomeDialog.class);
		Program.press(welcome, "Next");
		// a wizard cancelled on a later page leaves no row behind for the next one
		p cancelled = Program.window(p.class);
		Program.press(cancelled, "Next");
		assertTrue(Program.answer().contains("Nick Name"));
		Program.press(cancelled, "Cancel");
		Program.press(Program.window(WelcomeDialog.class), "Next");
		p wizard = Program.window(p.class);
		assertTrue(wizard.isNewUser);

		// a bad email is refused with its box, and the wizard stays
		wizard.nickField.setText("ann");
		wizard.emailField.setText("ann-at-example");
		for(int k = 0; k < 4; k++) Program.press(wizard, "Next");
		Program.press(wizard, "Next");
		assertTrue(Program.answer().contains("EMail"));
		assertTrue(wizard.isShowing() && wizard.nextButton.isEnabled() && wizard.backButton.isEnabled());

		wizard.emailField.setText("ann@example.com");
		wizard.passwordField.setText("secret");
		wizard.retypePasswordField.setText("secret");
		Program.press(wizard, "Next");
		assertTrue(Program.answer().contains("Register"));
		Program.until(() -> !wizard.isShowing());
		Program.until(() -> lc.status == 1);
		int ann = lc._॔.צ;
		assertTrue(ann > 10000);
		assertEquals("ann", lc._॔.х);
		assertEquals(String.valueOf(ann), lc.ग़.getTitle());
		assertSame(lc._॔, lc.ग़.otherList.contacts.Ä(0));

		// an existing account: a wrong password is reported, the right one registers it here
		Peer bob = Program.peer();
		int number = bob.register("bob", "bob@example.com", "pw", 1);
		Program.menu(1006);
		mc existing = Program.window(mc.class);
		// the number may come with spaces around it
		Program.type(existing, 0, " " + number + " ");
		Program.type(existing, 1, "wrong");
		Program.press(existing, "OK");
		assertTrue(Program.answer().contains("Wrong Password"));
		Program.type(existing, 1, "pw");
		Program.press(existing, "OK");
		Program.until(() -> !existing.isShowing());
		assertEquals(number, lc._॔.צ);
		assertEquals("bob", lc._॔.part1);
		assertEquals("bob@example.com", lc._॔.part4);
		assertEquals(2, lc.क़.z());
		assertEquals(1, lc.status);
		java.lang.reflect.Field owner = hb.class.getDeclaredField("currentOwner");
		owner.setAccessible(true);
		assertEquals(number, owner.getInt(lc.ग़));
	}
}
