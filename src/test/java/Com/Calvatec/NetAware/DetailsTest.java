/*
 * Opens ann's own editable details from menu 1001 and waits until the server's reply fills the
 * email and city. It then walks Save through its checks: a non-numeric age, an email without @,
 * and differing passwords are each refused with a notice. Valid fields lead to a password dialog,
 * where a wrong password is refused and the right one sends the details. Another peer then reads
 * the new nick and city and verifies the new password. While disconnected, Save reports that
 * nothing was delivered and leaves the dialog usable.
 */
package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

import server.Peer;

/** My details, filled from the server, checked, and sent back after the password. */
public class DetailsTest
{
	@Test
	public void myDetailsAreCheckedAndSent() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		// the dialog shows the saved city at once; "annville" then comes only with the server's reply
		Controller.currentAccount.city = "";
		Program.menu(1001);
		DetailsDialog details = Program.window(DetailsDialog.class);
		assertTrue(details.nickField.isEditable());
		Program.until(() -> details.emailField.getText().equals("ann@example.com") && details.cityField.getText().equals("annville"));

		details.ageField.setText("old");
		Program.press(details, "Save");
		// Each Save stops at the first check that fails, so each bad field is fixed before the
		// next one is tried.
		assertTrue(Program.answer().contains("Age"));
		details.ageField.setText("30");
		details.emailField.setText("ann.example.com");
		Program.press(details, "Save");
		assertTrue(Program.answer().contains("EMail"));
		details.emailField.setText("ann@example.com");
		details.passwordField.setText("newpw");
		details.retypePasswordField.setText("other");
		Program.press(details, "Save");
		assertTrue(Program.answer().contains("differ"));

		details.retypePasswordField.setText("newpw");
		details.nickField.setText("annie");
		details.cityField.setText("Bergen");
		Program.press(details, "Save");
		// The password dialog appears only after all field checks pass.
		PasswordDialog ask = Program.window(PasswordDialog.class);
		Program.type(ask, 0, "wrong");
		Program.press(ask, "Ok");
		// The refused dialog stays open, so the same dialog takes the second attempt.
		assertTrue(Program.answer().contains("Wrong password"));
		Program.type(ask, 0, "pw");
		Program.press(ask, "Ok");
		// The wait covers both the save button being enabled again and the account storing the new
		// password.
		Program.until(() -> details.saveButton.isEnabled() && "newpw".equals(Controller.currentAccount.password));

		Peer other = Program.peer();
		assertArrayEquals(new String[] {"annie", "Bergen"}, other.info(ann));
		// 0 is the result this peer expects when the new password is accepted.
		assertEquals(0, other.verify(ann, "newpw"));
		assertEquals("annie", Controller.currentAccount.label);

		// while disconnected nothing is sent: the notice comes and the dialog can be used again
		java.awt.EventQueue.invokeAndWait(() -> Controller.mainWindow.disconnect());
		details.nickField.setText("ann2");
		Program.press(details, "Save");
		Program.type(Program.window(PasswordDialog.class), 0, "newpw");
		Program.press(Program.window(PasswordDialog.class), "Ok");
		assertTrue(Program.answer().contains("not delivered"));
		assertTrue(details.saveButton.isEnabled());
	}
}
