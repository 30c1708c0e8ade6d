/*
 * Moves the main window into its small window and works it from there. A right click opens the
 * status menu, which stays when the window loses focus. A menu item changes the status, and a
 * double click opens the waiting event. A message item opens its dialog for the contact, and the
 * image button brings the main window back.
 */
package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;

import org.junit.Test;

import gjt.ImageButton;
import server.Peer;

/** The small window's status menu, its waiting event, its message menu and the way back. */
public class SmallWindowTest
{
	@Test
	public void smallWindowActsForTheMainOne() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		Peer bob = Program.friend("bob");
		UserEntry row = Controller.findContact(bob.uin, 0);

		// The button that shrinks the main window is taken to be its last component.
		click(Controller.mainWindow.getComponent(Controller.mainWindow.getComponentCount() - 1));
		SmallWindow small = Program.window(SmallWindow.class);
		assertFalse(Controller.mainWindow.isShowing());
		// a right click shows the menu, which stays when the window hands its focus to the canvas
		EventQueue.invokeAndWait(() -> small.statusBar.postEvent(new Event(small.statusBar, 0, Event.MOUSE_DOWN, 5, 5, 0, Event.META_MASK)));
		EventQueue.invokeAndWait(() -> small.postEvent(new Event(small, Event.LOST_FOCUS, null)));
		assertTrue(Program.showing(MenuWindow.class));

		Program.menu(small, Controller.mainWindow.mainMenu, 5002);
		// The status item is delivered to the small window itself, as the popup would deliver it,
		// yet it still changes the controller's status.
		Program.until(() -> Controller.status == 5);

		bob.event(ann, 1, "small hello");
		Program.until(() -> row.hasEntries());
		Event twice = new Event(small.statusBar, System.currentTimeMillis(), Event.MOUSE_DOWN, 5, 5, 0, 0);
		twice.clickCount = 2;
		// A two-click MOUSE_DOWN on the status bar opens the contact's waiting event.
		EventQueue.invokeAndWait(() -> small.statusBar.postEvent(twice));
		EventWindow window = Program.window(EventWindow.class);
		assertEquals("small hello", Program.find(window, ReplyPanel.class, null).textArea.getText());

		Program.menu(small, Controller.mainWindow.mainMenu, 0);
		// The dialog's parent being the row shows that the menu item acted on the contact whose
		// event was just read.
		assertSame(row, Program.window(SendMessageDialog.class).parent);

		click(Program.find(small, ImageButton.class, null));
		Program.until(() -> Controller.mainWindow.isShowing() && !small.isShowing());
	}

	/**
	 * Unlike Program.press, this posts the event and waits inside a single invokeAndWait, so the
	 * handler has run before the call returns.
	 */
	static void click(Component button) throws Exception
	{
		EventQueue.invokeAndWait(() -> button.postEvent(new Event(button, Event.ACTION_EVENT, null)));
	}
}
