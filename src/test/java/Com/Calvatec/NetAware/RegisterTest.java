package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

import server.Peer;

/** Registering a new account and an existing one, and their errors. */
public class RegisterTest
{
	@Test
	public void newAndExistingAccounts() throws Exception
	{
		Program.start(null);
		WelcomeDialog welcome = Program.window(WelcomeDialog.class);
		Program.press(welcome, "Next");
		// a wizard cancelled on a later page leaves no row behind for the next one
		DetailsDialog cancelled = Program.window(DetailsDialog.class);
		Program.press(cancelled, "Next");
		assertTrue(Program.answer().contains("Nick Name"));
		Program.press(cancelled, "Cancel");
		Program.press(Program.window(WelcomeDialog.class), "Next");
		DetailsDialog wizard = Program.window(DetailsDialog.class);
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
		Program.until(() -> Controller.status == 1);
		int ann = Controller.currentAccount.number;
		assertTrue(ann > 10000);
		assertEquals("ann", Controller.currentAccount.label);
		assertEquals(String.valueOf(ann), Controller.mainWindow.getTitle());
		assertSame(Controller.currentAccount, Controller.mainWindow.otherList.contacts.getAt(0));

		// an existing account: a wrong password is reported, the right one registers it here
		Peer bob = Program.peer();
		int number = bob.register("bob", "bob@example.com", "pw", 1);
		Program.menu(1006);
		ExistingAccountDialog existing = Program.window(ExistingAccountDialog.class);
		// the number may come with spaces around it
		Program.type(existing, 0, " " + number + " ");
		Program.type(existing, 1, "wrong");
		Program.press(existing, "OK");
		assertTrue(Program.answer().contains("Wrong Password"));
		Program.type(existing, 1, "pw");
		Program.press(existing, "OK");
		Program.until(() -> !existing.isShowing());
		assertEquals(number, Controller.currentAccount.number);
		assertEquals("bob", Controller.currentAccount.nick);
		assertEquals("bob@example.com", Controller.currentAccount.email);
		assertEquals(2, Controller.accounts.count());
		assertEquals(1, Controller.status);
		java.lang.reflect.Field owner = MainWindow.class.getDeclaredField("currentOwner");
		owner.setAccessible(true);
		assertEquals(number, owner.getInt(Controller.mainWindow));
	}
}
