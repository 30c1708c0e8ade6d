package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Event;
import java.awt.EventQueue;

import org.junit.Test;

import gjt.ImageButton;
import server.Peer;

/** Job 13: the small window's status menu, its waiting event, its message menu and the way back. */
public class SmallWindowTest
{
	@Test
	public void smallWindowActsForTheMainOne() throws Exception
	{
		Program.start(null);
		int ann = Program.account("ann", 1);
		Peer bob = Program.friend("bob");
		wb row = lc.Б(bob.uin, 0);

		click(lc.ग़.getComponent(lc.ग़.getComponentCount() - 1));
		n small = Program.window(n.class);
		assertFalse(lc.ग़.isShowing());
		// a right click shows the menu, which stays when the window hands its focus to the canvas
		EventQueue.invokeAndWait(() -> small.Α.postEvent(new Event(small.Α, 0, Event.MOUSE_DOWN, 5, 5, 0, Event.META_MASK)));
		EventQueue.invokeAndWait(() -> small.postEvent(new Event(small, Event.LOST_FOCUS, null)));
		assertTrue(Program.showing(j.class));

		Program.menu(small, lc.ग़.mainMenu, 5002);
		Program.until(() -> lc.status == 5);

		bob.event(ann, 1, "small hello");
		Program.until(() -> row._̓());
		Event twice = new Event(small.Α, System.currentTimeMillis(), Event.MOUSE_DOWN, 5, 5, 0, 0);
		twice.clickCount = 2;
		EventQueue.invokeAndWait(() -> small.Α.postEvent(twice));
		nc window = Program.window(nc.class);
		assertEquals("small hello", Program.find(window, rc.class, null).textArea.getText());

		Program.menu(small, lc.ग़.mainMenu, 0);
		assertSame(row, Program.window(ob.class).___28);

		click(Program.find(small, ImageButton.class, null));
		Program.until(() -> lc.ग़.isShowing() && !small.isShowing());
	}

	static void click(Component button) throws Exception
	{
		EventQueue.invokeAndWait(() -> button.postEvent(new Event(button, Event.ACTION_EVENT, null)));
	}
}
