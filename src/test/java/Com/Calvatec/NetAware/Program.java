package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import server.Peer;
import server.Server;

/**
 * Starts the server stand-in and the program as CNetAwareApp does, in a data folder of its own,
 * and drives the program's windows through their own event handlers. Each test class runs in a
 * JVM of its own, since the controller is static.
 */
public class Program
{
	static Server server;
	static File dir;
	static File mail;
	static File browsed;

	/** Starts the server, then the program; returns once the main window shows. */
	static void start(String version) throws Exception
	{
		dir = Files.createTempDirectory("netaware").toFile();
		for(String part : new String[] {"Images", "Sounds"})
		{
			Path to = dir.toPath().resolve(part);
			Files.createDirectories(to);
			try(Stream<Path> files = Files.list(Paths.get("data", part)))
			{
				for(Path file : (Iterable<Path>) files::iterator)
					Files.copy(file, to.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		mail = new File(dir, "mail.txt");
		browsed = new File(dir, "browsed.txt");
		server = new Server(0, new File(dir, "server.dat"), mail, version, 1);
		new Thread(server).start();
		launch();
	}

	/** Starts the program on the folder and server already there. */
	static void launch() throws Exception
	{
		File browser = new File(dir, "browser.sh");
		Files.writeString(browser.toPath(), "#!/bin/sh\necho \"$1\" >> " + browsed + "\n");
		browser.setExecutable(true);
		final String[] args = {"-dir", dir.getPath(), "-host", "localhost", "-port", String.valueOf(server.port()),
			"-browser", browser.getPath()};
		Thread main = new Thread(() -> CNetAwareApp.main(args));
		main.setDaemon(true);
		main.start();
		until(() -> Controller.mainWindow != null && Controller.mainWindow.isShowing() && (showing(WelcomeDialog.class) || !Controller.mainWindow.getTitle().isEmpty()));
	}

	static Peer peer() throws Exception
	{
		return new Peer(server.port());
	}

	/** A user logged in on the server and added to the program's list, once he shows online there. */
	static Peer friend(String nick) throws Exception
	{
		Peer friend = peer();
		friend.register(nick, nick + "@example.com", "pw", 1);
		friend.login("pw", 1);
		Controller.addContact(new UserEntry(2, friend.uin, nick, "", "", "", (byte) 1), Controller.mainWindow, false);
		until(() -> Controller.findContact(friend.uin, 0).group == 0);
		friend.event();
		return friend;
	}

	/** An account made on the server with a city, then registered here as an existing one and logged in. */
	static int account(String nick, int auth) throws Exception
	{
		Peer maker = peer();
		int uin = maker.register(nick, nick + "@example.com", "pw", auth);
		maker.login("pw", 1);
		maker.details(nick + "ville", 0, 0, "");
		maker.logout();
		menu(1006);
		ExistingAccountDialog existing = window(ExistingAccountDialog.class);
		type(existing, 0, String.valueOf(uin));
		type(existing, 1, "pw");
		press(existing, "OK");
		until(() -> !existing.isShowing() && Controller.status == 1);
		return uin;
	}

	/** Waits up to ten seconds for the condition. */
	static void until(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		while(!condition.call())
		{
			if(System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(50);
		}
		EventQueue.invokeAndWait(() -> {});
	}

	/** The showing window of this class, once there is one. */
	static <T extends Window> T window(Class<T> type) throws Exception
	{
		Window[] found = new Window[1];
		until(() -> {
			for(Window window : Window.getWindows())
				if(type.isInstance(window) && window.isShowing()) found[0] = window;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	static boolean showing(Class<? extends Window> type)
	{
		for(Window window : Window.getWindows())
			if(type.isInstance(window) && window.isShowing()) return true;
		return false;
	}

	/** The text of the message box on screen, after it is answered with its first button. */
	static String answer() throws Exception
	{
		MessageBox box = window(MessageBox.class);
		String text = text(box);
		press(box, box.okButton.getLabel());
		until(() -> !box.isShowing());
		return text;
	}

	/** Answers the program's text dialog (Controller.askText) with this text; returns its prompt. */
	static String ask(String answer) throws Exception
	{
		java.awt.TextField[] field = new java.awt.TextField[1];
		until(() -> {
			for(Window window : Window.getWindows())
				if(window instanceof java.awt.Dialog && window.isShowing() && !(window instanceof MessageBox))
					field[0] = find((Container) window, java.awt.TextField.class, null);
			return field[0] != null;
		});
		Container dialog = field[0].getParent();
		String prompt = text(dialog);
		field[0].setText(answer);
		press(dialog, "OK");
		until(() -> !dialog.isShowing());
		return prompt;
	}

	static String text(Container container)
	{
		StringBuilder text = new StringBuilder();
		for(Component component : container.getComponents())
		{
			if(component instanceof java.awt.Label) text.append(((java.awt.Label) component).getText()).append('\n');
			if(component instanceof Container) text.append(text((Container) component));
		}
		return text.toString();
	}

	/** Presses the button with this label, as AWT would: an ACTION_EVENT through handleEvent. */
	static void press(Container container, String label) throws Exception
	{
		Button button = find(container, Button.class, label);
		EventQueue.invokeLater(() -> button.postEvent(new Event(button, Event.ACTION_EVENT, label)));
		EventQueue.invokeAndWait(() -> {});
	}

	static <T extends Component> T find(Container container, Class<T> type, String label)
	{
		for(Component component : container.getComponents())
		{
			if(type.isInstance(component) && (label == null || component instanceof Button && ((Button) component).getLabel().equals(label)))
				return type.cast(component);
			if(component instanceof Container)
			{
				T inner = find((Container) component, type, label);
				if(inner != null) return inner;
			}
		}
		return null;
	}

	/** Types into the n-th text component of the container. */
	static void type(Container container, int n, String text)
	{
		int[] count = {0};
		type(container, n, text, count);
	}

	static boolean type(Container container, int n, String text, int[] count)
	{
		for(Component component : container.getComponents())
		{
			if(component instanceof TextComponent && count[0]++ == n)
			{
				((TextComponent) component).setText(text);
				return true;
			}
			if(component instanceof Container && type((Container) component, n, text, count)) return true;
		}
		return false;
	}

	/** Picks a popup menu item, as MenuWindow hands it to its owner. */
	static void menu(Component owner, MenuWindow menu, int id) throws Exception
	{
		EventQueue.invokeLater(() -> owner.deliverEvent(new Event(menu, Event.ACTION_EVENT, new ListEntry("", id, true))));
		EventQueue.invokeAndWait(() -> {});
	}

	/** The main menu of the main window. */
	static void menu(int id) throws Exception
	{
		menu(Controller.mainWindow, Controller.mainWindow.mainMenu, id);
	}
}
