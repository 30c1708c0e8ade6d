/*
 * Controller keeps the whole session in static fields: the account list, the current account with
 * its contacts and read history, the connection status, and the windows that wait for replies.
 * init fills them from Accounts.dat. select loads an account's own file, and save writes both
 * back. NetClient's codes come through postNetworkEvent onto the main window's event loop, and
 * handleNetworkEvent routes them from there. Numbered replies reach the requesting window through
 * reply and waitingWindows. The remaining methods are menu actions that open AWT dialogs and send
 * requests through requestSender. init must run first, because every other method uses mainWindow,
 * waitingWindows, requestSender and accounts.
 */
package Com.Calvatec.NetAware;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The program's controller. The network's packets arrive in postNetworkEvent on NetClient's threads and are
 * handed to the main window's event loop, where handleNetworkEvent acts on them. Replies reach the window that
 * waits for them through waitingWindows, by the number of the request they answer.
 */
public class Controller implements m
{
	public static MainWindow	mainWindow;
	public static ContactEntry	currentAccount;
	/**
	 * Each entry pairs a window with a request number, as in addWindow(window, 0, requestNumber).
	 * reply posts to that window and then removes the entry.
	 */
	public static WindowList		waitingWindows;
	public static RequestSender	requestSender;
	public static ObjectList		accounts;
	public static ContactEntry	previousAccount;				// account before a registration began

	/**
	 * select and beginRegistration replace this list rather than clearing it, so a reference kept
	 * from before a switch still holds the old account's contacts.
	 */
	static ObjectList	contacts = new ObjectList();		// current account's contacts
	static ObjectList	history = new ObjectList();		// its read and sent events
	static int	status;					// 0 disconnected, 2 connecting, 1 online, 5 away, 6 invisible, 7 DND
	static int	wantedStatus = 1;				// status asked for
	static EventHandler	registrationWindow;					// told with 148 when the session is up
	static boolean	newUser;			// the details still go to the server after login

//	init: accounts and the current one's contacts, or the welcome wizard
public static void init(MainWindow main, ContactEntry start)
{
	// Fresh helpers are made on every call, so a second init would drop any requests still waited
	// on.
	mainWindow = main;
	waitingWindows = new WindowList();
	requestSender = new RequestSender();
	accounts = new ObjectList();

	// Stays 0 when Accounts.dat is missing or unreadable, and findAccount(0) then usually finds
	// nothing.
	int current = 0;
	// Accounts.dat holds a count, that many account records, then the current account's number.
	// Any exception ends the read, but accounts added before the failure are kept.
	try
	{
		PacketStream in = read("Accounts.dat");
		int count = in.readInt();
		for(int k=0;k<count;k++)
		{
			ContactEntry account = new ContactEntry();
			account.transfer(in, 0);
			// A password the user chose not to keep is dropped, so the next login takes the
			// PasswordDialog path in handleNetworkEvent case 103.
			if(!account.savePassword)account.password = null;
			accounts.addItem(account);
		}
		current = in.readInt();
	}
	catch(Exception e) {}

	mainWindow.restore();
	// The start account is the one passed in, then the saved current one, then the first listed.
	// With no accounts at all, the welcome wizard opens.
	if(start == null)start = findAccount(current);
	if(start == null && accounts.count() > 0)start = (ContactEntry) accounts.getAt(0);
	if(start == null)new WelcomeDialog(mainWindow.getEventLoop());
	else select(start);
}

/**
 * Reads the whole file into memory and opens the stream for reading. A missing file throws, and
 * each caller catches that and carries on with empty data.
 */
static PacketStream read(String name) throws Exception
{
	MemoryStream stream = new MemoryStream();
	stream.writeBytes(Files.readAllBytes(Paths.get(StartupSettings.dir + name)));
	stream.open();
	return stream;
}

static void write(String name, MemoryStream stream)
{
	try
	{
		FileOutputStream out = new FileOutputStream(StartupSettings.dir + name);
		out.write(stream.toByteArray());
		out.close();
	}
	catch(Exception e) {}
}

//	makes an account current: its contacts, events and the lists that show them
static void select(ContactEntry account)
{
	// The old contacts must leave the main window before contacts is replaced, or they would stay
	// on screen with no list behind them.
	mainWindow.otherList.clearAll();
	for(int k=0;k<contacts.count();k++)mainWindow.removeUserEntry((UserEntry) contacts.getAt(k));
	currentAccount = account;
	// Entries are cleared before readEvents refills them, so switching back to an account does not
	// queue its events twice.
	currentAccount.entries = null;
	contacts = new ObjectList();
	history = new ObjectList();
	try
	{
		// The file holds the account's own pending events, then a count of contacts each followed
		// by its events, then a count of history events. save writes this order and it must stay
		// in step.
		PacketStream in = read(account.number + ".dat");
		readEvents(account, in);
		int count = in.readInt();
		for(int k=0;k<count;k++)
		{
			UserEntry contact = new UserEntry();
			contact.transfer(in, 0);
			readEvents(contact, in);
			contacts.addItem(contact);
		}
		count = in.readInt();
		for(int k=0;k<count;k++)history.addItem(readEvent(in));
	}
	catch(Exception e) {}

	// The account itself is added after its contacts, so its entry shows the events queued on it.
	for(int k=0;k<contacts.count();k++)mainWindow.addUser((UserEntry) contacts.getAt(k));
	mainWindow.addUser(account);
	mainWindow.setTitle(account.numberText);
	mainWindow.refreshGroups();
}

static void readEvents(UserEntry contact, PacketStream in)
{
	int count = in.readInt();
	for(int k=0;k<count;k++)contact.addEntry(readEvent(in));
}

static Message readEvent(PacketStream in)
{
	Message event = new Message();
	event.time = new DateTime();
	event.transfer(in, 0);
	return event;
}

static void writeEvents(UserEntry contact, MemoryStream out)
{
	// A null entries list is written as count 0, which readEvents reads back as no events.
	int count = contact.entries == null ? 0 : contact.entries.count();
	out.writeInt(count);
	for(int k=0;k<count;k++)((Message) contact.entries.getAt(k)).transfer(out, 1);
}

//	saves the accounts and the current one's contacts and events; a password only when kept
public static void save()
{
	MemoryStream out = new MemoryStream();
	// Working on a copy lets an unlisted current account be written without adding it to accounts.
	ObjectList all = (ObjectList) accounts.clone();
	// An account with number 0 is one still being registered and is not written.
	if(currentAccount != null && !all.contains(currentAccount) && currentAccount.number != 0)all.addItem(currentAccount);
	out.writeInt(all.count());
	for(int k=0;k<all.count();k++)
	{
		ContactEntry account = (ContactEntry) all.getAt(k);
		// The password is blanked only for the transfer and restored at once, so the running
		// session keeps it in memory.
		String password = account.password;
		if(!account.savePassword)account.password = null;
		account.transfer(out, 1);
		account.password = password;
	}
	// 0 is written when there is no current account, and init treats that as no saved choice.
	out.writeInt(currentAccount == null ? 0 : currentAccount.number);
	write("Accounts.dat", out);

	// Without a number there is no file name, so an account in registration keeps no contacts or
	// history on disk.
	if(currentAccount == null || currentAccount.number == 0)return;
	out = new MemoryStream();
	writeEvents(currentAccount, out);
	out.writeInt(contacts.count());
	for(int k=0;k<contacts.count();k++)
	{
		UserEntry contact = (UserEntry) contacts.getAt(k);
		contact.transfer(out, 1);
		writeEvents(contact, out);
	}
	out.writeInt(history.count());
	for(int k=0;k<history.count();k++)((Message) history.getAt(k)).transfer(out, 1);
	write(currentAccount.number + ".dat", out);
}

//	the account with this number
public static ContactEntry findAccount(int uin)
{
	for(int k=0;k<accounts.count();k++)
		if(((ContactEntry) accounts.getAt(k)).number == uin)return (ContactEntry) accounts.getAt(k);
	return null;
}

//	the contact with this number; mode 1 leaves out those not in the list
public static UserEntry findContact(int uin, int mode)
{
	for(int k=0;k<contacts.count();k++)
	{
		UserEntry contact = (UserEntry) contacts.getAt(k);
		if(contact.number == uin && (mode == 0 || contact.group != 1))return contact;
	}
	return null;
}

public static UserEntry findListedContact(int uin)
{
	return findContact(uin, 1);
}

//	connecting, status and disconnecting

public static void logOn(MainWindow main, boolean show, boolean online)
{
	// While connecting (status 2) nothing is sent. Case 90 in handlePacket applies wantedStatus
	// once the login is accepted.
	if(online)wantedStatus = 1;
	if(status == 0)connect(null);
	else if(online && status != 2)requestStatus(1);
}

public static void goAway() { requestStatus(5); }
public static void goDnd() { requestStatus(7); }
public static void goInvisible() { requestStatus(6); }

static void requestStatus(int newStatus)
{
	// Stored first, so a connect started from here still lands in the wanted status when the login
	// reply arrives.
	wantedStatus = newStatus;
	if(status == 0)connect(null);
	else if(status != 2)
	{
		requestSender.status(newStatus);
		showStatus(newStatus);
	}
}

static void showStatus(int newStatus)
{
	status = newStatus;
	mainWindow.updateStatus(newStatus);
	currentAccount.setFlags(statusFlags(newStatus));
}

static int statusFlags(int status)
{
	// For example 5 gives 1, 7 gives 16 and 6 gives 256. Online (1), offline (0) and any other
	// value give 0.
	return status == 5 ? 1 : status == 7 ? 16 : status == 6 ? 256 : 0;
}

public static void setStatus(int newStatus)
{
	status = newStatus;
}

static void connect(EventHandler window)
{
	// With no current account there is nothing to log in as, and the status stays unchanged.
	if(currentAccount == null)return;
	// When set, the next 103 tells this window instead of logging in, and a failure goes to it
	// instead of to a notice.
	registrationWindow = window;
	status = 2;
	mainWindow.updateStatus(2);
	requestSender.startClient(mainWindow.networkHandler);
	requestSender.connect(currentAccount.number);
}

//	connects for a registration: the window hears 148 when the session is up
public static void connectForRegistration(EventHandler window, boolean show, boolean online)
{
	// Any running session is closed first, so the new connect starts from status 0.
	if(status != 0)disconnect(true, false);
	connect(window);
}

public static void connectForNewUser(DetailsDialog wizard, boolean show, boolean online)
{
	connectForRegistration(wizard, show, online);
}

public static void disconnect(boolean logout, boolean quiet)
{
	// A logout is sent even when already disconnected if logout is true, as beginRegistration and
	// switchAccount ask.
	if(status != 0 || logout)requestSender.logout();
	status = 0;
	registrationWindow = null;
	mainWindow.updateStatus(0);
	for(int k=0;k<contacts.count();k++)
	{
		UserEntry contact = (UserEntry) contacts.getAt(k);
		contact.status = 0;
		contact.setFlags(0);
		// Only contacts shown as online (group 0) move to offline (group 2). Unlisted and waiting
		// contacts keep their groups.
		if(contact.group == 0)mainWindow.moveUser(contact, 2);
	}
	mainWindow.userList.repaint();
}

//	the network

//	NetClient's codes, handed to the main loop: with a packet to handleNetworkEvent, without one to sessionFailed
public static void postNetworkEvent(short code, Packet packet)
{
	// Without a packet the code goes under 148, and with one under 126. The code itself travels as
	// the event's parameter.
	if(packet == null)mainWindow.getEventLoop().post(mainWindow, 148, code, null);
	else mainWindow.getEventLoop().post(mainWindow, 126, code, packet);
}

//	work posted to the main window: the login answer (114) and the network's packets
public static void handleNetworkEvent(int key, Object arg)
{
	if(key == 114)
	{
		// A nonzero result is a refused login. Forgetting the password makes the next connect ask
		// for it rather than retry the same one.
		if(((Integer) arg).intValue() != 0)
		{
			currentAccount.password = null;
			disconnect(true, false);
			showNotice(45);
		}
		return;
	}
	Packet packet = (Packet) arg;
	switch(key)
	{
		case 103:
			if(registrationWindow != null)
			{
				// registrationWindow is cleared before posting, so it hears the session start once
				// and a later 103 goes to the normal login.
				EventHandler window = registrationWindow;
				registrationWindow = null;
				window.getEventLoop().post(window, 148, 114, null);
			}
			else if(currentAccount.password != null)waitingWindows.addWindow(mainWindow, 0, requestSender.login());
			else new PasswordDialog(mainWindow, currentAccount, PasswordDialog.MODE_LOGIN);
			break;
		case 115:
			handlePacket(packet);
			break;
		case 111:
			if(packet.command == 1090)reply(packet.seqNum, 114, 114, null);
			break;
		case 110:
			// A 110 for a request nobody waits on is dropped. A 110 for command 1090 is shown to
			// the user instead.
			if(packet.command == 1090)showNotice(110);
			else if(waitingWindows.hasRequest(packet.seqNum))reply(packet.seqNum, 111, 110, null);
			break;
		case 102:
			sessionFailed(mainWindow, key);
			break;
	}
}

//	the session failed (102), was lost (112) or reset (131): a waiting registration hears it
public static void sessionFailed(MainWindow main, int key)
{
	// Captured first because disconnect clears registrationWindow.
	EventHandler window = registrationWindow;
	if(window != null)window.getEventLoop().post(window, 148, key, null);
	disconnect(false, false);
	// The notice appears only when no registration window was told, so a failure is reported once.
	if(window == null)showNotice(key);
}

static void handlePacket(Packet packet)
{
	// open must come before any read. Commands 50 and 60 carry a number, and only 50 carries the
	// new status after it, while 60 means offline.
	packet.open();
	int command = packet.command;
	if(command == 50 || command == 60)
	{
		int uin = packet.readInt();
		updateContactStatus(uin, command == 60 ? 0 : packet.readInt());
		return;
	}
	if(command == 260 || command == 2040)
	{
		receive(new Message(packet));
		return;
	}
	if(command == 240)
	{
		// Java evaluates arguments left to right, so the reads follow the packet order: two
		// strings, an int, a byte, then three strings.
		PatchDialog dialog = new PatchDialog(mainWindow.getEventLoop(), packet.readString(), packet.readString(), packet.readInt(), packet.readByte(), packet.readString(), packet.readString(), packet.readString());
		currentAccount.windows.addWindow(dialog, 2026, 0);
		return;
	}
	// Every other command starts with the request number as a short and then an int result value.
	int requestNumber = packet.readShort();
	int value = packet.readInt();
	switch(command)
	{
		case 90:
			// The login is accepted: apply the wanted status, send the contact list, and for a
			// just-registered user send the details. Only then does the waiter get 0.
			showStatus(wantedStatus);
			requestSender.contacts(contacts);
			if(newUser)waitingWindows.addWindow(mainWindow, 0, requestSender.changeMoreDetails());
			newUser = false;
			reply(requestNumber, 126, 114, new Integer(0));
			break;
		case 30:
			reply(requestNumber, 126, 114, new Integer(1));
			break;
		case 110:
			reply(requestNumber, 124, 114, new Integer(value));
			break;
		case 120:
			registered(requestNumber, value);
			break;
		case 130:
			// A value of 0 means success and is passed as 114. Anything else goes as 126.
			reply(requestNumber, 116, value == 0 ? 114 : 126, null);
			break;
		case 140:
			reply(requestNumber, 119, value == 0 ? 114 : 126, null);
			break;
		case 150:
			if(value == 0)
			{
				// The new password is stored and saved only after the server accepts it with value
				// 0.
				currentAccount.setPassword(currentAccount.newPassword);
				save();
			}
			reply(requestNumber, 120, value == 0 ? 114 : 126, null);
			break;
		case 160:
			// The packet goes to the waiter unchanged. reply leaves the waiter registered for 160,
			// so several results of one search can arrive before the 180 that ends it.
			reply(requestNumber, 160, 114, packet);
			break;
		case 180:
			reply(requestNumber, 180, 114, new Integer(value));
			break;
		case 280:
			reply(requestNumber, 114, 114, packet);
			break;
		case 290:
			reply(requestNumber, 115, 114, packet);
			break;
	}
}

//	hands a reply to the window that waits for request requestNumber, once it has registered
static void reply(int requestNumber, int code, int param, Object data)
{
	// The request often goes out before its window is registered, because addWindow's argument is
	// the send call itself. This polls up to 50 times 20 ms, about a second, and then posts
	// anyway.
	for(int k=0;k<50 && !waitingWindows.hasRequest(requestNumber);k++)
	{
		try { Thread.sleep(20); } catch(InterruptedException e) {}
	}
	waitingWindows.postToKeyRequest(0, requestNumber, code, param, data);
	// A 160 keeps the entry so later results for the same request still find the window.
	if(code != 160)waitingWindows.removeKeyRequest(0, requestNumber);
}

//	a contact's status: between the Online and Offline groups
static void updateContactStatus(int uin, int newStatus)
{
	UserEntry contact = findContact(uin, 0);
	if(contact == null)return;
	contact.status = (byte) newStatus;
	contact.setFlags(statusFlags(newStatus));
	// Only contacts in the online or offline groups move. Unlisted and waiting contacts just get
	// the new status and flags.
	if(contact.group == 0 || contact.group == 2)
	{
		int group = newStatus == 0 ? 2 : 0;
		if(contact.group != group)
		{
			mainWindow.moveUser(contact, group);
			// Sound 0 plays only when a contact comes online, not when one goes offline.
			if(group == 0)Resources.playSound(0);
		}
	}
	mainWindow.updateUser(contact);
}

//	an incoming event: queued on its sender, or on the owner for a stranger's notice
static void receive(Message event)
{
	UserEntry contact = findContact(event.number, 0);
	if(contact == null)
	{
		// From a stranger, types 5, 6, 11 and 12 are queued on the account itself. Any other type
		// creates an unlisted group-1 contact and opens its info window.
		if(event.type == 5 || event.type == 6 || event.type == 11 || event.type == 12)contact = currentAccount;
		else
		{
			contact = new UserEntry(1, event.number);
			contacts.addItem(contact);
			mainWindow.addUser(contact);
			new UserInfoWindow(mainWindow.getEventLoop(), contact, 1000);
		}
	}
	contact.addEntry(event);
	// Type 1 plays sound 1 and type 4 plays sound 2. Every other type plays sound 3.
	Resources.playSound(event.type == 1 ? 1 : event.type == 4 ? 2 : 3);
	WindowHandle open = findWindow(contact, 2000);
	if(open != null)((EventWindow) open.window).onEvent(107, 1, null);
	mainWindow.updateUser(contact);
	// Saving at once keeps the new event if the program ends before it is read.
	save();
}

static WindowHandle findWindow(UserEntry contact, int key)
{
	int index = contact.windows.findKey(key);
	// findKey returns -1 when no window is stored under the key.
	return index == -1 ? null : contact.windows.handleAt(index);
}

//	registration

public static void registerNewUser(byte action, boolean show)
{
	beginRegistration();
	new DetailsDialog(mainWindow.getEventLoop(), currentAccount, action).show();
}

public static void registerExistingUser(boolean startup)
{
	beginRegistration();
	new ExistingAccountDialog(mainWindow.getEventLoop(), startup);
}

static void beginRegistration()
{
	// The current account is saved and disconnected before the blank account replaces it.
	// previousAccount lets cancelRegistration bring it back.
	if(status != 0)disconnect(true, false);
	save();
	for(int k=0;k<contacts.count();k++)mainWindow.removeUserEntry((UserEntry) contacts.getAt(k));
	previousAccount = currentAccount;
	// The new account's number is 0, so save skips its file until registered sets one.
	currentAccount = new ContactEntry();
	contacts = new ObjectList();
	history = new ObjectList();
}

//	new user: the details go to the server, which hands out the number
public static void sendRegistration(DetailsDialog dialog)
{
	waitingWindows.addWindow(dialog, 0, requestSender.register(currentAccount));
}

static void registered(int requestNumber, int uin)
{
	// A number of 0 means the server refused the registration.
	if(uin != 0)
	{
		ContactEntry account = currentAccount;
		account.setNumber(uin);
		// The password typed in the details dialog becomes the account's password only now, after
		// a number was given.
		account.setPassword(account.newPassword);
		accounts.addItem(account);
		select(account);
		save();
		// With newUser set, case 90 sends the remaining details once this login is accepted.
		newUser = true;
		requestSender.setUin(uin);
		waitingWindows.addWindow(mainWindow, 0, requestSender.login());
	}
	// The registering window gets 0 for success or 1 for refusal.
	reply(requestNumber, 113, 114, new Integer(uin != 0 ? 0 : 1));
}

//	existing user: the server checks the number and password before the login
public static void verifyExistingUser(int uin, String password, ExistingAccountDialog dialog)
{
	requestSender.setUin(uin);
	waitingWindows.addWindow(dialog, 0, requestSender.verify(uin, password));
}

public static void existingUserRegistered()
{
	// The account shown before the registration is taken off the other list.
	if(previousAccount != null)mainWindow.otherList.removeEntry(previousAccount);
	showStatus(wantedStatus);
}

//	back to the account before a cancelled registration
public static void cancelRegistration(ContactEntry previous)
{
	if(status != 0)disconnect(true, false);
	if(previous != null)select(previous);
	else showWelcome();
}

public static void showWelcome()
{
	if(status != 0)disconnect(true, false);
	mainWindow.otherList.clearAll();
	new WelcomeDialog(mainWindow.getEventLoop());
}

public static void switchAccount(int uin)
{
	ContactEntry account = findAccount(uin);
	// An unknown number, or the account already in use, does nothing.
	if(account == null || account == currentAccount)return;
	boolean connected = status != 0;
	if(connected)disconnect(true, false);
	// The first save writes the old account's files. The second, after select, records the new
	// current number in Accounts.dat.
	save();
	select(account);
	save();
	// The session resumes only when one was running. online is false, so wantedStatus keeps its
	// last value.
	if(connected)logOn(mainWindow, true, false);
}

//	contacts

//	adds a contact; one who asks for authorization waits for it and gets a type 6 request
public static boolean addContact(UserEntry contact, Component from, boolean auto)
{
	UserEntry old = findContact(contact.number, 0);
	// A contact already listed is refused. An unlisted group-1 contact, such as a stranger who
	// sent an event, is reused and moved.
	if(old != null && old.group != 1)return false;
	if(old != null)contact = old;
	else contacts.addItem(contact);

	boolean ask = contact.authIndex == 0 && !auto;
	// Asking puts the contact in group 3 to wait. Otherwise it goes to online (0) or offline (2)
	// by its status, so authIndex 1 with status 0 gives group 2.
	int group = ask ? 3 : contact.status != 0 ? 0 : 2;
	if(old == null)
	{
		contact.group = group;
		mainWindow.addUser(contact);
	}
	else mainWindow.moveUser(contact, group);
	// The second argument is true when no authorization is asked for.
	requestSender.add(contact.number, !ask);
	if(ask)requestAuthorization(contact);
	mainWindow.updateUser(contact);
	save();
	return true;
}

public static void requestAuthorization(final UserEntry contact)
{
	final TextHolder reason = new TextHolder();
	askText(new UpdateCallback() {
		public void onUpdate()
		{
			// A null reason means the dialog was cancelled and nothing is sent. Otherwise the
			// account's packed details, a U+FFFE separator and the reason go out as a type 6
			// event.
			if(reason.text != null)sendEvent(contact, 6, currentAccount.toPackedString() + '\uFFFE' + reason.text, 1, 0x100000, null);
		}
	}, contact, 6, reason);
}

//	type 8 read: the contact no longer waits for authorization
public static void authorizationGranted(UserEntry contact, BaseFrame window)
{
	// Only a contact waiting in group 3 moves, to online or offline by its status.
	if(contact.group == 3)mainWindow.moveUser(contact, contact.status != 0 ? 0 : 2);
	save();
}

public static void renameContact(final UserEntry contact)
{
	final TextHolder name = new TextHolder();
	name.text = contact.label;
	askText(new UpdateCallback() {
		public void onUpdate()
		{
			// null means the dialog was cancelled, so the old name stays.
			if(name.text == null)return;
			contact.setTitle(name.text);
			mainWindow.updateUser(contact);
			save();
		}
	}, contact, 233, name);
}

//	the delete question answered OK
static void remove(UserEntry contact)
{
	mainWindow.removeUserEntry(contact);
	contacts.removeItem(contact);
	// The contact is dropped locally before request 1060 is sent, and no reply is waited for.
	requestSender.request((short) 1060, contact.number);
	save();
}

public static void showContactDetails(UserEntry contact)
{
	DetailsDialog dialog = new DetailsDialog(mainWindow.getEventLoop(), contact);
	contact.windows.addWindow(dialog, 232, 0);
	dialog.showAndUpdate();
}

public static void showOwnDetails()
{
	if(currentAccount == null)return;
	DetailsDialog dialog = new DetailsDialog(mainWindow.getEventLoop(), currentAccount);
	currentAccount.windows.addWindow(dialog, 1001, 0);
	dialog.show();
	// The info request goes out only when online, that is neither disconnected (0) nor connecting
	// (2).
	if(status != 0 && status != 2)waitingWindows.addWindow(dialog, 0, requestSender.request((short) 1120, currentAccount.number));
}

//	events

//	opens the contact's first event; true when there is none
public static boolean openEvents(UserEntry contact)
{
	// Returns true when there is nothing to show, so the caller can do something else.
	if(contact == null || !contact.hasEntries())return true;
	WindowHandle open = findWindow(contact, 2000);
	EventWindow dialog;
	if(open != null)dialog = (EventWindow) open.window;
	else
	{
		dialog = new EventWindow(mainWindow.getEventLoop(), contact);
		contact.windows.addWindow(dialog, 2000, 0);
		readNextEvent(contact, dialog, false);
		// After the first event is shown, the window is told how many still wait.
		if(contact.hasEntries())dialog.onEvent(107, contact.entries.count(), null);
	}
	dialog.show();
	return false;
}

//	Read Next shows the next event and says whether more wait; Close keeps the rest
public static boolean readNextEvent(UserEntry contact, EventWindow dialog, boolean close)
{
	if(!close && contact.hasEntries())
	{
		// Reading moves the event from the contact's queue into history.
		Message event = contact.popFirst(false);
		history.addItem(event);
		dialog.showEvent(event);
	}
	mainWindow.updateUser(contact);
	save();
	// Close shows nothing and leaves the queue as it is. The return tells Read Next whether to
	// stay enabled.
	return !close && contact.hasEntries();
}

public static void showSendMessage(UserEntry contact, boolean multi)
{
	// A window already open under the key is shown again instead of opening a second one.
	if(contact.windows.showByKey(1))return;
	SendMessageDialog dialog = new SendMessageDialog(mainWindow.getEventLoop(), contact, multi);
	contact.windows.addWindow(dialog, 1, 0);
	dialog.show();
}

public static void showSendUrl(UserEntry contact, String url)
{
	if(contact.windows.showByKey(4))return;
	SendUrlDialog dialog = new SendUrlDialog(mainWindow.getEventLoop(), contact, url);
	contact.windows.addWindow(dialog, 4, 0);
	dialog.show();
}

//	sends an event; the server delivers it now or at the contact's next login
//	while disconnected or connecting nothing goes out: the user hears notice 110
static boolean offline()
{
	// Both disconnected (0) and connecting (2) count as offline.
	if(status != 0 && status != 2)return false;
	showNotice(110);
	return true;
}

public static int sendEvent(UserEntry contact, int type, String text, int mode, int flags, SendDialog window)
{
	// Returns 0 when nothing was sent. Otherwise it returns the request number the reply will
	// carry.
	if(offline())return 0;
	int requestNumber = requestSender.event(contact.number, type, text);
	// With no sending window, the main window takes the reply.
	waitingWindows.addWindow(window != null ? window : mainWindow, 0, requestNumber);
	Message sent = new Message((short) type, contact.number, text);
	// Direction 1 marks the history entry as sent rather than received.
	sent.setDirection(1);
	sent.time = new DateTime();
	history.addItem(sent);
	return requestNumber;
}

//	search and the friends who are not users yet

public static void searchOrWatch(boolean futureWatch)
{
	if(!futureWatch)
	{
		new Search();
		return;
	}
	final TextHolder email = new TextHolder();
	askText(new UpdateCallback() {
		public void onUpdate()
		{
			if(email.text == null)return;
			if(isValidEmail(email.text))requestSender.mail((short) 1170, email.text, "", "");
			else showMessageBox(null, null, 34, "EMail");
		}
	}, currentAccount, 310, email);
}

static boolean isValidEmail(String email)
{
	int at = email.indexOf('@');
	return at > 0 && at == email.lastIndexOf('@') && email.indexOf('.') > 0;
}

public static void showPager()
{
	new WwPagerFrame(mainWindow.getEventLoop());
}

public static void mailPagerAddress(String email, String text, String page)
{
	// With no page given, the address is built from the current account's number.
	if(page == null)page = "http://wwp.pager.example/" + currentAccount.number;
	requestSender.mail((short) 1180, email, text, page);
}

//	the plainest text dialog: the text goes into out, then the caller hears onUpdate
public static void askText(final UpdateCallback caller, UserEntry contact, int type, final TextHolder out)
{
	// The type picks the prompt. Types other than 6, 7, 233 and 310 get the personal-message
	// prompt.
	String prompt = type == 6 ? "Reason for the authorization request:" : type == 7 ? "Reason for refusing:"
		: type == 233 ? "New name:" : type == 310 ? "EMail address of your friend:" : "Personal message:";
	final Dialog dialog = new Dialog(mainWindow, contact == null || contact.label == null ? "NetAware" : contact.label, false) {
		TextField field = new TextField(out.text == null ? "" : out.text, 40);
		Button ok = new Button("OK");
		Button cancel = new Button("Cancel");
		{
			Panel buttons = new Panel();
			buttons.add(ok);
			buttons.add(cancel);
			add("Center", field);
			add("South", buttons);
		}
		public boolean handleEvent(Event event)
		{
			// OK or Enter in the field stores the text. Cancel or closing the window stores null,
			// which every caller reads as cancelled.
			boolean done = event.id == Event.WINDOW_DESTROY || event.target == cancel && event.id == Event.ACTION_EVENT;
			if(event.id == Event.ACTION_EVENT && (event.target == ok || event.target == field))
			{
				out.text = field.getText();
				done = true;
			}
			else if(done)out.text = null;
			if(!done)return super.handleEvent(event);
			// The dialog is disposed before the callback, so a callback that opens another dialog
			// does not stack it on this one.
			dispose();
			caller.onUpdate();
			return true;
		}
	};
	dialog.add("North", new Label(prompt));
	dialog.pack();
	dialog.setLocation(mainWindow.getLocation());
	dialog.show();
}

//	the other menus

public static void showPreferences(MainWindow main)
{
	if(currentAccount == null)return;
	SharedSettings settings = new SharedSettings();
	currentAccount.fillInfo(settings);
	final Dialog dialog = new Dialog(mainWindow, "Preferences", false) {
		public boolean handleEvent(Event event)
		{
			// Any button or closing the window saves and closes. The values are shown as labels
			// and cannot be edited here.
			if(event.id == Event.WINDOW_DESTROY || event.id == Event.ACTION_EVENT)
			{
				save();
				dispose();
				return true;
			}
			return super.handleEvent(event);
		}
	};
	Panel values = new Panel(new GridLayout(0, 2));
	String names[] = {"Proxy host", "Proxy user", "Proxy port", "Level", "Timeout", "Low", "High"};
	Object shown[] = {settings.nameOne, settings.nameTwo, new Integer(settings.portA), new Integer(settings.levelA),
		new Integer(settings.timeout), new Integer(settings.lowValue), new Integer(settings.highValue)};
	for(int k=0;k<names.length;k++)
	{
		values.add(new Label(names[k]));
		values.add(new Label(shown[k] == null ? "" : shown[k].toString()));
	}
	dialog.add("Center", values);
	Panel buttons = new Panel(new FlowLayout());
	buttons.add(new Button("OK"));
	dialog.add("South", buttons);
	dialog.pack();
	dialog.setLocation(mainWindow.getLocation());
	dialog.show();
}

public static void showAbout(MainWindow main)
{
	// One About window per account is kept under key 2013. Without an account a new one opens each
	// time.
	if(currentAccount != null && currentAccount.windows.showByKey(2013))return;
	AboutDialog dialog = new AboutDialog(mainWindow.getEventLoop());
	if(currentAccount != null)currentAccount.windows.addWindow(dialog, 2013, 0);
	dialog.show();
}

public static void openUrl(String url)
{
	try
	{
		// Nothing happens unless a browser is configured. The URL is passed as its only argument.
		if(StartupSettings.browser.length() > 0)Runtime.getRuntime().exec(new String[] {StartupSettings.browser, url});
	}
	catch(Exception e) {}
}

public static void showNotice(int code)
{
	showMessageBox(null, null, code, null);
}

public static void showMessageBox(EventHandler window, UserEntry contact, int code, String text)
{
	// The box belongs to the given window when it is a Frame, and otherwise to the main window.
	MessageBox box = new MessageBox(window instanceof Frame ? (Frame) window : mainWindow, contact, false);
	box.setMessage(code, text);
	box.display();
}

public static void shutdown()
{
	save();
}

//	Search/Add Users: by number, or by nick, names and email
static class Search extends BaseFrame
{
	TextField	number = new TextField(10);
	TextField	nick = new TextField(20);
	TextField	first = new TextField(20);
	TextField	last = new TextField(20);
	TextField	email = new TextField(30);
	List		found = new List(6, false);
	Button		search = new Button("Search");
	Button		add = new Button("Add");
	ObjectList			users = new ObjectList();

	Search()
	{
		super(mainWindow.getEventLoop(), "Search/Add Users");
		Panel fields = new Panel(new GridLayout(0, 2));
		String names[] = {"Number", "Nick Name", "First Name", "Last Name", "EMail"};
		TextField boxes[] = {number, nick, first, last, email};
		for(int k=0;k<names.length;k++)
		{
			fields.add(new Label(names[k]));
			fields.add(boxes[k]);
		}
		Panel buttons = new Panel();
		buttons.add(search);
		buttons.add(add);
		add("North", fields);
		add("Center", found);
		add("South", buttons);
		pack();
		show();
	}

	public boolean handleEvent(Event event)
	{
		if(event.id == Event.WINDOW_DESTROY)
		{
			// Closing drops this window's pending requests, so later results are not posted to a
			// disposed window.
			waitingWindows.removeAllForWindow(this);
			dispose();
			return true;
		}
		if(event.id == Event.ACTION_EVENT && event.target == search)
		{
			// Old results and waits are cleared first, so replies to an earlier search cannot mix
			// into the new list.
			found.removeAll();
			users.clearAll();
			waitingWindows.removeAllForWindow(this);
			int requestNumber;
			try
			{
				// A number in the Number field, such as " 123 " after trimming, sends a search by
				// number (1100). Empty or non-numeric text falls back to the text fields.
				requestNumber = requestSender.request((short) 1100, Integer.parseInt(number.getText().trim()));
			}
			catch(NumberFormatException e)
			{
				requestNumber = requestSender.search(nick.getText().trim(), first.getText().trim(), last.getText().trim(), email.getText().trim());
			}
			waitingWindows.addWindow(this, 0, requestNumber);
			return true;
		}
		// The index must also fall within users, because the "No users found" row in found has no
		// user behind it.
		if(event.id == Event.ACTION_EVENT && event.target == add && found.getSelectedIndex() != -1
				&& found.getSelectedIndex() < users.count())
		{
			addContact((UserEntry) users.getAt(found.getSelectedIndex()), this, false);
			return true;
		}
		return super.handleEvent(event);
	}

	public void onEvent(int code, int param, Object data)
	{
		super.onEvent(code, param, data);
		if(code == 160)
		{
			Packet packet = (Packet) data;
			packet.open();
			// The result starts with the request number, which is skipped. Then come the number,
			// four strings and a byte passed to UserEntry, and a status byte.
			packet.readShort();
			int uin = packet.readInt();
			UserEntry user = new UserEntry(2, uin, packet.readString(), packet.readString(), packet.readString(), packet.readString(), packet.readByte());
			user.status = packet.readByte();
			users.addItem(user);
			// authIndex 0 means this user must authorize being added.
			found.add(uin + "  " + user.label + "  " + user.email + (user.authIndex == 0 ? "  (authorization)" : ""));
		}
		// 180 ends the search, and the placeholder row appears only when no 160 result came before
		// it.
		if(code == 180 && users.count() == 0)found.add("No users found");
	}
}

}
