package Com.Calvatec.NetAware;

/**
 * Builds the requests and hands them to NetClient, which numbers and sends them. Each request
 * method returns that number, which the reply carries back in its first short.
 */
public class RequestSender implements m
{
	NetClient client;

//	starts NetClient (again) and gives it the receiver of the server's packets
public boolean ɘ(EventHandler owner)
{
	if(client == null)client = new NetClient();
	else client.restart();
	client.B().Ƥ(client, 148, 15, owner);
	return true;
}

//	resolves the server from the settings and opens the session
void connect(int uin)
{
	Packet packet = new Packet();
	packet.Ɗ(StartupSettings.host);
	packet.Ə(StartupSettings.port);
	packet.Ə(0);
	packet.ƚ((byte) 0);
	user(uin);
	client.B().Ƥ(client, 148, 101, packet);
}

//	the number NetClient puts in keep-alives and acknowledgements
void user(int uin)
{
	client.B().Ƥ(client, 148, 124, new Integer(uin));
}

//	before the first connect there is no NetClient, and nothing goes out
int send(Packet packet)
{
	if(client == null)return 0;
	client.B().Ƥ(client, 148, 107, packet);
	return packet.Х;
}

public int ȏ(short command, int uin)
{
	Packet packet = new Packet(command);
	packet.Ə(uin);
	return send(packet);
}

//	login with the current account
public int ɢ()
{
	Packet packet = new Packet((short) 1000);
	packet.Ə(Controller._॔.צ);
	packet.Ɗ(Controller._॔.text);
	packet.Ə(Controller.wanted);
	packet.Ɗ(CNetAwareApp.VERSION);
	return send(packet);
}

//	logout, then NetClient resets without handing queued packets back
public void ɗ()
{
	if(client == null)return;
	send(new Packet((short) 1310));
	client.B().Ƥ(client, 148, 104, "true");
}

int verify(int uin, String password)
{
	Packet packet = new Packet((short) 1010);
	packet.Ə(uin);
	packet.Ɗ(password);
	return send(packet);
}

int register(ContactEntry account)
{
	Packet packet = new Packet((short) 1020);
	packet.Ɗ(account.part1);
	packet.Ɗ(account.part2);
	packet.Ɗ(account.part3);
	packet.Ɗ(account.part4);
	packet.Ɗ(account.displayText);
	packet.ƚ(account.authIndex);
	return send(packet);
}

int status(int status)
{
	Packet packet = new Packet((short) 1030);
	packet.Ə(status);
	return send(packet);
}

int contacts(ObjectList list)
{
	Packet packet = new Packet((short) 1040);
	packet.Ɩ((short) list.z());
	for(int k=0;k<list.z();k++)packet.Ə(((UserEntry) list.Ä(k)).צ);
	return send(packet);
}

//	added tells the other user that he was added without asking
int add(int uin, boolean added)
{
	Packet packet = new Packet((short) 1050);
	packet.Ə(uin);
	packet.Ǝ(added);
	return send(packet);
}

int event(int uin, int type, String text)
{
	Packet packet = new Packet((short) 1090);
	packet.Ə(uin);
	packet.Ɩ((short) type);
	packet.Ɗ(text);
	return send(packet);
}

int search(String nick, String first, String last, String email)
{
	Packet packet = new Packet((short) 1110);
	packet.Ɗ(nick);
	packet.Ɗ(first);
	packet.Ɗ(last);
	packet.Ɗ(email);
	return send(packet);
}

//	nick, first and last name, email and authorization
public int ɮ()
{
	ContactEntry account = Controller._॔;
	Packet packet = new Packet((short) 1140);
	packet.Ɗ(account.part1);
	packet.Ɗ(account.part2);
	packet.Ɗ(account.part3);
	packet.Ɗ(account.part4);
	packet.ƚ(account.authIndex);
	return send(packet);
}

//	address, more and about, in the order the 1130 reply carries them
public int ȅ()
{
	ContactEntry account = Controller._॔;
	Packet packet = new Packet((short) 1150);
	packet.Ɗ(account.מ);
	packet.Ɩ((short) account.ע);
	packet.ƚ((byte) account.typeCode);
	packet.Ɗ(account.ן);
	packet.Ɩ((short) account.rating);
	packet.ƚ(account.פ);
	packet.Ɗ(account.כ);
	packet.Ɗ(account.ס);
	packet.Ɗ(account.נ);
	return send(packet);
}

public int ɥ()
{
	Packet packet = new Packet((short) 1160);
	packet.Ɗ(Controller._॔.displayText);
	return send(packet);
}

int mail(short command, String email, String text, String page)
{
	Packet packet = new Packet(command);
	packet.Ɗ(email);
	packet.Ɗ(text);
	packet.Ɗ(page);
	return send(packet);
}

}
