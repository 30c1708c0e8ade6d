package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.nio.file.Files;

import org.junit.Test;

import server.Peer;

/** Preferences, about, help and web items, a newer version, and exit. */
public class MenusTest
{
	@Test
	public void eachDialogOpensAndActs() throws Exception
	{
		Program.start("1.1");
		int ann = Program.account("ann", 1);

		// the server's newer-version notice; Download hands its page to the browser
		PatchDialog patch = Program.window(PatchDialog.class);
		Program.press(patch, "Download new version from the Web");
		Program.press(patch, "Ok");
		Program.until(() -> !patch.isShowing());

		Program.menu(121);
		Dialog preferences = Program.window(Dialog.class);
		assertEquals("Preferences", preferences.getTitle());
		assertTrue(Program.text(preferences).contains("1080"));
		Program.press(preferences, "OK");
		Program.until(() -> !preferences.isShowing());

		Program.menu(1103);
		AboutDialog about = Program.window(AboutDialog.class);
		Program.press(about, "http://www.examplesoft.example");
		Program.press(about, "OK");
		Program.until(() -> !about.isShowing());

		// each URL goes to a browser process of its own, so the next item waits for the last one
		Program.menu(1101);
		Program.until(() -> Files.readAllLines(Program.browsed.toPath()).size() == 3);
		Program.menu(Controller.mainWindow.otherList, Controller.mainWindow.mainMenu, 342);
		Program.until(() -> Files.readAllLines(Program.browsed.toPath()).size() == 4);
		assertEquals(java.util.Arrays.asList("http://www.examplesoft.example/download", "http://www.examplesoft.example",
			"http://www.help-desk.example/java/help", "http://www.vendor.example"), Files.readAllLines(Program.browsed.toPath()));

		// Shut Down asks first while an event waits, then logs out and ends
		Peer bob = Program.friend("bob");
		bob.contacts(ann);
		bob.ints(50, 2);
		bob.event(ann, 1, "still there?");
		Program.until(() -> Controller.findContact(bob.uin, 0).hasEntries());
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
			public void checkPermission(java.security.Permission permission) {}
		});
		try
		{
			Program.menu(131);
			assertTrue(Program.answer().contains("exit now"));
			Program.until(() -> !Controller.mainWindow.isShowing());
			assertEquals(ann, bob.ints(60, 1)[0]);
		}
		finally
		{
			System.setSecurityManager(null);
		}
	}
}
