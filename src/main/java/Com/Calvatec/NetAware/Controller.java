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
 * The program's controller. The network's packets arrive in λ on NetClient's threads and are
 * handed to the main window's event loop, where Ж acts on them. Replies reach the window that
 * waits for them through _॒, by the number of the request they answer.
 */
public class Controller implements m
{
	public static MainWindow	ग़;				// main window
	public static ContactEntry	_॔;				// current account
	public static WindowList		_॒;				// windows waiting for a reply
	public static RequestSender	ड़;				// request sender
	public static ObjectList		क़;				// accounts
	public static ContactEntry	ख़;				// account before a registration began

	static ObjectList	contacts = new ObjectList();		// current account's contacts
	static ObjectList	history = new ObjectList();		// its read and sent events
	static int	status;					// 0 disconnected, 2 connecting, 1 online, 5 away, 6 invisible, 7 DND
	static int	wanted = 1;				// status asked for
	static EventHandler	target;					// told with 148 when the session is up
	static boolean	newUser;			// the details still go to the server after login

//	start: accounts and the current one's contacts, or the welcome wizard
public static void β(MainWindow main, ContactEntry start)
{
	ग़ = main;
	_॒ = new WindowList();
	ड़ = new RequestSender();
	क़ = new ObjectList();

	int current = 0;
	try
	{
		PacketStream in = read("Accounts.dat");
		int count = in.readInt();
		for(int k=0;k<count;k++)
		{
			ContactEntry account = new ContactEntry();
			account.transfer(in, 0);
			if(!account.savePassword)account.password = null;
			क़.addItem(account);
		}
		current = in.readInt();
	}
	catch(Exception e) {}

	ग़.restore();
	if(start == null)start = г(current);
	if(start == null && क़.count() > 0)start = (ContactEntry) क़.getAt(0);
	if(start == null)new WelcomeDialog(ग़.getEventLoop());
	else select(start);
}

static PacketStream read(String name) throws Exception
{
	MemoryStream stream = new MemoryStream();
	stream.writeBytes(Files.readAllBytes(Paths.get(StartupSettings.û + name)));
	stream.open();
	return stream;
}

static void write(String name, MemoryStream stream)
{
	try
	{
		FileOutputStream out = new FileOutputStream(StartupSettings.û + name);
		out.write(stream.toByteArray());
		out.close();
	}
	catch(Exception e) {}
}

//	makes an account current: its contacts, events and the lists that show them
static void select(ContactEntry account)
{
	ग़.otherList.clearAll();
	for(int k=0;k<contacts.count();k++)ग़.removeUserEntry((UserEntry) contacts.getAt(k));
	_॔ = account;
	_॔.entries = null;
	contacts = new ObjectList();
	history = new ObjectList();
	try
	{
		PacketStream in = read(account.number + ".dat");
		events(account, in);
		int count = in.readInt();
		for(int k=0;k<count;k++)
		{
			UserEntry contact = new UserEntry();
			contact.transfer(in, 0);
			events(contact, in);
			contacts.addItem(contact);
		}
		count = in.readInt();
		for(int k=0;k<count;k++)history.addItem(event(in));
	}
	catch(Exception e) {}

	for(int k=0;k<contacts.count();k++)ग़.addUser((UserEntry) contacts.getAt(k));
	ग़.addUser(account);
	ग़.setTitle(account.numberText);
	ग़.refreshGroups();
}

static void events(UserEntry contact, PacketStream in)
{
	int count = in.readInt();
	for(int k=0;k<count;k++)contact.addEntry(event(in));
}

static Message event(PacketStream in)
{
	Message event = new Message();
	event.time = new DateTime();
	event.transfer(in, 0);
	return event;
}

static void events(UserEntry contact, MemoryStream out)
{
	int count = contact.entries == null ? 0 : contact.entries.count();
	out.writeInt(count);
	for(int k=0;k<count;k++)((Message) contact.entries.getAt(k)).transfer(out, 1);
}

//	saves the accounts and the current one's contacts and events; a password only when kept
public static void Џ()
{
	MemoryStream out = new MemoryStream();
	ObjectList all = (ObjectList) क़.clone();
	if(_॔ != null && !all.contains(_॔) && _॔.number != 0)all.addItem(_॔);
	out.writeInt(all.count());
	for(int k=0;k<all.count();k++)
	{
		ContactEntry account = (ContactEntry) all.getAt(k);
		String password = account.password;
		if(!account.savePassword)account.password = null;
		account.transfer(out, 1);
		account.password = password;
	}
	out.writeInt(_॔ == null ? 0 : _॔.number);
	write("Accounts.dat", out);

	if(_॔ == null || _॔.number == 0)return;
	out = new MemoryStream();
	events(_॔, out);
	out.writeInt(contacts.count());
	for(int k=0;k<contacts.count();k++)
	{
		UserEntry contact = (UserEntry) contacts.getAt(k);
		contact.transfer(out, 1);
		events(contact, out);
	}
	out.writeInt(history.count());
	for(int k=0;k<history.count();k++)((Message) history.getAt(k)).transfer(out, 1);
	write(_॔.number + ".dat", out);
}

//	the account with this number
public static ContactEntry г(int uin)
{
	for(int k=0;k<क़.count();k++)
		if(((ContactEntry) क़.getAt(k)).number == uin)return (ContactEntry) क़.getAt(k);
	return null;
}

//	the contact with this number; mode 1 leaves out those not in the list
public static UserEntry Б(int uin, int mode)
{
	for(int k=0;k<contacts.count();k++)
	{
		UserEntry contact = (UserEntry) contacts.getAt(k);
		if(contact.number == uin && (mode == 0 || contact.group != 1))return contact;
	}
	return null;
}

public static UserEntry Є(int uin)
{
	return Б(uin, 1);
}

//	connecting, status and disconnecting

public static void ν(MainWindow main, boolean show, boolean online)
{
	if(online)wanted = 1;
	if(status == 0)connect(null);
	else if(online && status != 2)set(1);
}

public static void Ϟ() { set(5); }
public static void ω() { set(7); }
public static void Ц() { set(6); }

static void set(int st)
{
	wanted = st;
	if(status == 0)connect(null);
	else if(status != 2)
	{
		ड़.status(st);
		shown(st);
	}
}

static void shown(int st)
{
	status = st;
	ग़.updateStatus(st);
	_॔.setFlags(flags(st));
}

static int flags(int st)
{
	return st == 5 ? 1 : st == 7 ? 16 : st == 6 ? 256 : 0;
}

public static void І(int st)
{
	status = st;
}

static void connect(EventHandler t)
{
	if(_॔ == null)return;
	target = t;
	status = 2;
	ग़.updateStatus(2);
	ड़.ɘ(ग़.networkHandler);
	ड़.connect(_॔.number);
}

//	connects for a registration: the target hears 148 when the session is up
public static void Ϣ(EventHandler t, boolean show, boolean online)
{
	if(status != 0)ϐ(true, false);
	connect(t);
}

public static void ϓ(DetailsDialog t, boolean show, boolean online)
{
	Ϣ(t, show, online);
}

public static void ϐ(boolean logout, boolean quiet)
{
	if(status != 0 || logout)ड़.ɗ();
	status = 0;
	target = null;
	ग़.updateStatus(0);
	for(int k=0;k<contacts.count();k++)
	{
		UserEntry contact = (UserEntry) contacts.getAt(k);
		contact.status = 0;
		contact.setFlags(0);
		if(contact.group == 0)ग़.moveUser(contact, 2);
	}
	ग़.userList.repaint();
}

//	the network

//	NetClient's codes, handed to the main loop: with a packet to Ж, without one to τ
public static void λ(short code, Packet packet)
{
	if(packet == null)ग़.getEventLoop().post(ग़, 148, code, null);
	else ग़.getEventLoop().post(ग़, 126, code, packet);
}

//	work posted to the main window: the login answer (114) and the network's packets
public static void Ж(int key, Object arg)
{
	if(key == 114)
	{
		if(((Integer) arg).intValue() != 0)
		{
			_॔.password = null;
			ϐ(true, false);
			Ф(45);
		}
		return;
	}
	Packet packet = (Packet) arg;
	switch(key)
	{
		case 103:
			if(target != null)
			{
				EventHandler t = target;
				target = null;
				t.getEventLoop().post(t, 148, 114, null);
			}
			else if(_॔.password != null)_॒.addWindow(ग़, 0, ड़.ɢ());
			else new PasswordDialog(ग़, _॔, 1);
			break;
		case 115:
			packet(packet);
			break;
		case 111:
			if(packet.command == 1090)reply(packet.seqNum, 114, 114, null);
			break;
		case 110:
			if(packet.command == 1090)Ф(110);
			else if(_॒.hasRequest(packet.seqNum))reply(packet.seqNum, 111, 110, null);
			break;
		case 102:
			τ(ग़, key);
			break;
	}
}

//	the session failed (102), was lost (112) or reset (131): a waiting registration hears it
public static void τ(MainWindow main, int key)
{
	EventHandler t = target;
	if(t != null)t.getEventLoop().post(t, 148, key, null);
	ϐ(false, false);
	if(t == null)Ф(key);
}

static void packet(Packet packet)
{
	packet.open();
	int command = packet.command;
	if(command == 50 || command == 60)
	{
		int uin = packet.readInt();
		online(uin, command == 60 ? 0 : packet.readInt());
		return;
	}
	if(command == 260 || command == 2040)
	{
		receive(new Message(packet));
		return;
	}
	if(command == 240)
	{
		PatchDialog dialog = new PatchDialog(ग़.getEventLoop(), packet.readString(), packet.readString(), packet.readInt(), packet.readByte(), packet.readString(), packet.readString(), packet.readString());
		_॔.windows.addWindow(dialog, 2026, 0);
		return;
	}
	int n = packet.readShort();
	int value = packet.readInt();
	switch(command)
	{
		case 90:
			shown(wanted);
			ड़.contacts(contacts);
			if(newUser)_॒.addWindow(ग़, 0, ड़.ȅ());
			newUser = false;
			reply(n, 126, 114, new Integer(0));
			break;
		case 30:
			reply(n, 126, 114, new Integer(1));
			break;
		case 110:
			reply(n, 124, 114, new Integer(value));
			break;
		case 120:
			registered(n, value);
			break;
		case 130:
			reply(n, 116, value == 0 ? 114 : 126, null);
			break;
		case 140:
			reply(n, 119, value == 0 ? 114 : 126, null);
			break;
		case 150:
			if(value == 0)
			{
				_॔.setPassword(_॔.newPassword);
				Џ();
			}
			reply(n, 120, value == 0 ? 114 : 126, null);
			break;
		case 160:
			reply(n, 160, 114, packet);
			break;
		case 180:
			reply(n, 180, 114, new Integer(value));
			break;
		case 280:
			reply(n, 114, 114, packet);
			break;
		case 290:
			reply(n, 115, 114, packet);
			break;
	}
}

//	hands a reply to the window that waits for request n, once it has registered
static void reply(int n, int code, int param, Object data)
{
	for(int k=0;k<50 && !_॒.hasRequest(n);k++)
	{
		try { Thread.sleep(20); } catch(InterruptedException e) {}
	}
	_॒.postToKeyRequest(0, n, code, param, data);
	if(code != 160)_॒.removeKeyRequest(0, n);
}

//	a contact's status: between the Online and Offline groups
static void online(int uin, int st)
{
	UserEntry contact = Б(uin, 0);
	if(contact == null)return;
	contact.status = (byte) st;
	contact.setFlags(flags(st));
	if(contact.group == 0 || contact.group == 2)
	{
		int group = st == 0 ? 2 : 0;
		if(contact.group != group)
		{
			ग़.moveUser(contact, group);
			if(group == 0)Resources.playSound(0);
		}
	}
	ग़.updateUser(contact);
}

//	an incoming event: queued on its sender, or on the owner for a stranger's notice
static void receive(Message event)
{
	UserEntry contact = Б(event.number, 0);
	if(contact == null)
	{
		if(event.type == 5 || event.type == 6 || event.type == 11 || event.type == 12)contact = _॔;
		else
		{
			contact = new UserEntry(1, event.number);
			contacts.addItem(contact);
			ग़.addUser(contact);
			new UserInfoWindow(ग़.getEventLoop(), contact, 1000);
		}
	}
	contact.addEntry(event);
	Resources.playSound(event.type == 1 ? 1 : event.type == 4 ? 2 : 3);
	WindowHandle open = window(contact, 2000);
	if(open != null)((EventWindow) open.window).onEvent(107, 1, null);
	ग़.updateUser(contact);
	Џ();
}

static WindowHandle window(UserEntry contact, int key)
{
	int index = contact.windows.findKey(key);
	return index == -1 ? null : contact.windows.handleAt(index);
}

//	registration

public static void Ϯ(byte action, boolean show)
{
	begin();
	new DetailsDialog(ग़.getEventLoop(), _॔, action).show();
}

public static void ϒ(boolean startup)
{
	begin();
	new ExistingAccountDialog(ग़.getEventLoop(), startup);
}

static void begin()
{
	if(status != 0)ϐ(true, false);
	Џ();
	for(int k=0;k<contacts.count();k++)ग़.removeUserEntry((UserEntry) contacts.getAt(k));
	ख़ = _॔;
	_॔ = new ContactEntry();
	contacts = new ObjectList();
	history = new ObjectList();
}

//	new user: the details go to the server, which hands out the number
public static void Т(DetailsDialog dialog)
{
	_॒.addWindow(dialog, 0, ड़.register(_॔));
}

static void registered(int n, int uin)
{
	if(uin != 0)
	{
		ContactEntry account = _॔;
		account.setNumber(uin);
		account.setPassword(account.newPassword);
		क़.addItem(account);
		select(account);
		Џ();
		newUser = true;
		ड़.user(uin);
		_॒.addWindow(ग़, 0, ड़.ɢ());
	}
	reply(n, 113, 114, new Integer(uin != 0 ? 0 : 1));
}

//	existing user: the server checks the number and password before the login
public static void Р(int uin, String password, ExistingAccountDialog dialog)
{
	ड़.user(uin);
	_॒.addWindow(dialog, 0, ड़.verify(uin, password));
}

public static void к()
{
	if(ख़ != null)ग़.otherList.removeEntry(ख़);
	shown(wanted);
}

//	back to the account before a cancelled registration
public static void Њ(ContactEntry previous)
{
	if(status != 0)ϐ(true, false);
	if(previous != null)select(previous);
	else ϋ();
}

public static void ϋ()
{
	if(status != 0)ϐ(true, false);
	ग़.otherList.clearAll();
	new WelcomeDialog(ग़.getEventLoop());
}

public static void Ϡ(int uin)
{
	ContactEntry account = г(uin);
	if(account == null || account == _॔)return;
	boolean connected = status != 0;
	if(connected)ϐ(true, false);
	Џ();
	select(account);
	Џ();
	if(connected)ν(ग़, true, false);
}

//	contacts

//	adds a contact; one who asks for authorization waits for it and gets a type 6 request
public static boolean З(UserEntry contact, Component from, boolean auto)
{
	UserEntry old = Б(contact.number, 0);
	if(old != null && old.group != 1)return false;
	if(old != null)contact = old;
	else contacts.addItem(contact);

	boolean ask = contact.authIndex == 0 && !auto;
	int group = ask ? 3 : contact.status != 0 ? 0 : 2;
	if(old == null)
	{
		contact.group = group;
		ग़.addUser(contact);
	}
	else ग़.moveUser(contact, group);
	ड़.add(contact.number, !ask);
	if(ask)ϖ(contact);
	ग़.updateUser(contact);
	Џ();
	return true;
}

public static void ϖ(final UserEntry contact)
{
	final TextHolder reason = new TextHolder();
	Ь(new UpdateCallback() {
		public void Ω()
		{
			if(reason.ऽ != null)Я(contact, 6, _॔.toPackedString() + '\uFFFE' + reason.ऽ, 1, 0x100000, null);
		}
	}, contact, 6, reason);
}

//	type 8 read: the contact no longer waits for authorization
public static void н(UserEntry contact, BaseFrame window)
{
	if(contact.group == 3)ग़.moveUser(contact, contact.status != 0 ? 0 : 2);
	Џ();
}

public static void ϱ(final UserEntry contact)
{
	final TextHolder name = new TextHolder();
	name.ऽ = contact.label;
	Ь(new UpdateCallback() {
		public void Ω()
		{
			if(name.ऽ == null)return;
			contact.setTitle(name.ऽ);
			ग़.updateUser(contact);
			Џ();
		}
	}, contact, 233, name);
}

//	the delete question answered OK
static void remove(UserEntry contact)
{
	ग़.removeUserEntry(contact);
	contacts.removeItem(contact);
	ड़.ȏ((short) 1060, contact.number);
	Џ();
}

public static void Ш(UserEntry contact)
{
	DetailsDialog dialog = new DetailsDialog(ग़.getEventLoop(), contact);
	contact.windows.addWindow(dialog, 232, 0);
	dialog.showAndUpdate();
}

public static void ι()
{
	if(_॔ == null)return;
	DetailsDialog dialog = new DetailsDialog(ग़.getEventLoop(), _॔);
	_॔.windows.addWindow(dialog, 1001, 0);
	dialog.show();
	if(status != 0 && status != 2)_॒.addWindow(dialog, 0, ड़.ȏ((short) 1120, _॔.number));
}

//	events

//	opens the contact's first event; true when there is none
public static boolean Ϥ(UserEntry contact)
{
	if(contact == null || !contact.hasEntries())return true;
	WindowHandle open = window(contact, 2000);
	EventWindow dialog;
	if(open != null)dialog = (EventWindow) open.window;
	else
	{
		dialog = new EventWindow(ग़.getEventLoop(), contact);
		contact.windows.addWindow(dialog, 2000, 0);
		ϊ(contact, dialog, false);
		if(contact.hasEntries())dialog.onEvent(107, contact.entries.count(), null);
	}
	dialog.show();
	return false;
}

//	Read Next shows the next event and says whether more wait; Close keeps the rest
public static boolean ϊ(UserEntry contact, EventWindow dialog, boolean close)
{
	if(!close && contact.hasEntries())
	{
		Message event = contact.popFirst(false);
		history.addItem(event);
		dialog.showEvent(event);
	}
	ग़.updateUser(contact);
	Џ();
	return !close && contact.hasEntries();
}

public static void ο(UserEntry contact, boolean multi)
{
	if(contact.windows.showByKey(1))return;
	SendMessageDialog dialog = new SendMessageDialog(ग़.getEventLoop(), contact, multi);
	contact.windows.addWindow(dialog, 1, 0);
	dialog.show();
}

public static void ζ(UserEntry contact, String url)
{
	if(contact.windows.showByKey(4))return;
	SendUrlDialog dialog = new SendUrlDialog(ग़.getEventLoop(), contact, url);
	contact.windows.addWindow(dialog, 4, 0);
	dialog.show();
}

//	sends an event; the server delivers it now or at the contact's next login
//	while disconnected or connecting nothing goes out: the user hears notice 110
static boolean offline()
{
	if(status != 0 && status != 2)return false;
	Ф(110);
	return true;
}

public static int Я(UserEntry contact, int type, String text, int mode, int flags, SendDialog window)
{
	if(offline())return 0;
	int n = ड़.event(contact.number, type, text);
	_॒.addWindow(window != null ? (EventHandler) window : ग़, 0, n);
	Message sent = new Message((short) type, contact.number, text);
	sent.setDirection(1);
	sent.time = new DateTime();
	history.addItem(sent);
	return n;
}

//	search and the friends who are not users yet

public static void м(boolean program)
{
	if(!program)
	{
		new Search();
		return;
	}
	final TextHolder email = new TextHolder();
	Ь(new UpdateCallback() {
		public void Ω()
		{
			if(email.ऽ == null)return;
			if(valid(email.ऽ))ड़.mail((short) 1170, email.ऽ, "", "");
			else ε(null, null, 34, "EMail");
		}
	}, _॔, 310, email);
}

static boolean valid(String email)
{
	int at = email.indexOf('@');
	return at > 0 && at == email.lastIndexOf('@') && email.indexOf('.') > 0;
}

public static void А()
{
	new WwPagerFrame(ग़.getEventLoop());
}

public static void ϣ(String email, String text, String page)
{
	if(page == null)page = "http://wwp.pager.example/" + _॔.number;
	ड़.mail((short) 1180, email, text, page);
}

//	the plainest text dialog: the text goes into out, then the caller hears Ω
public static void Ь(final UpdateCallback caller, UserEntry contact, int type, final TextHolder out)
{
	String prompt = type == 6 ? "Reason for the authorization request:" : type == 7 ? "Reason for refusing:"
		: type == 233 ? "New name:" : type == 310 ? "EMail address of your friend:" : "Personal message:";
	final Dialog dialog = new Dialog(ग़, contact == null || contact.label == null ? "NetAware" : contact.label, false) {
		TextField field = new TextField(out.ऽ == null ? "" : out.ऽ, 40);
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
			boolean done = event.id == Event.WINDOW_DESTROY || event.target == cancel && event.id == Event.ACTION_EVENT;
			if(event.id == Event.ACTION_EVENT && (event.target == ok || event.target == field))
			{
				out.ऽ = field.getText();
				done = true;
			}
			else if(done)out.ऽ = null;
			if(!done)return super.handleEvent(event);
			dispose();
			caller.Ω();
			return true;
		}
	};
	dialog.add("North", new Label(prompt));
	dialog.pack();
	dialog.setLocation(ग़.getLocation());
	dialog.show();
}

//	the other menus

public static void δ(MainWindow main)
{
	if(_॔ == null)return;
	SharedSettings settings = new SharedSettings();
	_॔.fillInfo(settings);
	final Dialog dialog = new Dialog(ग़, "Preferences", false) {
		public boolean handleEvent(Event event)
		{
			if(event.id == Event.WINDOW_DESTROY || event.id == Event.ACTION_EVENT)
			{
				Џ();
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
	dialog.setLocation(ग़.getLocation());
	dialog.show();
}

public static void Ы(MainWindow main)
{
	if(_॔ != null && _॔.windows.showByKey(2013))return;
	AboutDialog dialog = new AboutDialog(ग़.getEventLoop());
	if(_॔ != null)_॔.windows.addWindow(dialog, 2013, 0);
	dialog.show();
}

public static void Љ(String url)
{
	try
	{
		if(StartupSettings.browser.length() > 0)Runtime.getRuntime().exec(new String[] {StartupSettings.browser, url});
	}
	catch(Exception e) {}
}

public static void Ф(int code)
{
	ε(null, null, code, null);
}

public static void ε(EventHandler window, UserEntry contact, int code, String text)
{
	MessageBox box = new MessageBox(window instanceof Frame ? (Frame) window : ग़, contact, false);
	box.Q(code, text);
	box.M();
}

public static void а()
{
	Џ();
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
		super(ग़.getEventLoop(), "Search/Add Users");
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
			_॒.removeAllForWindow(this);
			dispose();
			return true;
		}
		if(event.id == Event.ACTION_EVENT && event.target == search)
		{
			found.removeAll();
			users.clearAll();
			_॒.removeAllForWindow(this);
			int n;
			try
			{
				n = ड़.ȏ((short) 1100, Integer.parseInt(number.getText().trim()));
			}
			catch(NumberFormatException e)
			{
				n = ड़.search(nick.getText().trim(), first.getText().trim(), last.getText().trim(), email.getText().trim());
			}
			_॒.addWindow(this, 0, n);
			return true;
		}
		if(event.id == Event.ACTION_EVENT && event.target == add && found.getSelectedIndex() != -1
				&& found.getSelectedIndex() < users.count())
		{
			З((UserEntry) users.getAt(found.getSelectedIndex()), this, false);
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
			packet.readShort();
			int uin = packet.readInt();
			UserEntry user = new UserEntry(2, uin, packet.readString(), packet.readString(), packet.readString(), packet.readString(), packet.readByte());
			user.status = packet.readByte();
			users.addItem(user);
			found.add(uin + "  " + user.label + "  " + user.email + (user.authIndex == 0 ? "  (authorization)" : ""));
		}
		if(code == 180 && users.count() == 0)found.add("No users found");
	}
}

}
