package Com.Calvatec.NetAware;

/**
 * Builds the requests and hands them to NetClient, which numbers and sends them. Each request
 * method returns that number, which the reply carries back in its first short.
 */
public class RequestSender implements m
{
	NetClient client;

//	starts NetClient (again) and gives it the receiver of the server's packets
public boolean startClient(EventHandler owner)
{
	if(client == null)client = new NetClient();
	else client.restart();
	client.getEventLoop().dispatch(client, 148, 15, owner);
	return true;
}

//	resolves the server from the settings and opens the session
void connect(int uin)
{
	Packet packet = new Packet();
	packet.writeString(StartupSettings.host);
	packet.writeInt(StartupSettings.port);
	packet.writeInt(0);
	packet.writeByte((byte) 0);
	setUin(uin);
	client.getEventLoop().dispatch(client, 148, 101, packet);
}

//	the number NetClient puts in keep-alives and acknowledgements
void setUin(int uin)
{
	client.getEventLoop().dispatch(client, 148, 124, new Integer(uin));
}

//	before the first connect there is no NetClient, and nothing goes out
int send(Packet packet)
{
	if(client == null)return 0;
	client.getEventLoop().dispatch(client, 148, 107, packet);
	return packet.seqNum;
}

public int request(short command, int uin)
{
	Packet packet = new Packet(command);
	packet.writeInt(uin);
	return send(packet);
}

//	login with the current account
public int login()
{
	Packet packet = new Packet((short) 1000);
	packet.writeInt(Controller.currentAccount.number);
	packet.writeString(Controller.currentAccount.password);
	packet.writeInt(Controller.wantedStatus);
	packet.writeString(CNetAwareApp.VERSION);
	return send(packet);
}

//	logout, then NetClient resets without handing queued packets back
public void logout()
{
	if(client == null)return;
	send(new Packet((short) 1310));
	client.getEventLoop().dispatch(client, 148, 104, "true");
}

int verify(int uin, String password)
{
	Packet packet = new Packet((short) 1010);
	packet.writeInt(uin);
	packet.writeString(password);
	return send(packet);
}

int register(ContactEntry account)
{
	Packet packet = new Packet((short) 1020);
	packet.writeString(account.nick);
	packet.writeString(account.firstName);
	packet.writeString(account.lastName);
	packet.writeString(account.email);
	packet.writeString(account.newPassword);
	packet.writeByte(account.authIndex);
	return send(packet);
}

int status(int status)
{
	Packet packet = new Packet((short) 1030);
	packet.writeInt(status);
	return send(packet);
}

int contacts(ObjectList list)
{
	Packet packet = new Packet((short) 1040);
	packet.writeShort((short) list.count());
	for(int k=0;k<list.count();k++)packet.writeInt(((UserEntry) list.getAt(k)).number);
	return send(packet);
}

//	added tells the other user that he was added without asking
int add(int uin, boolean added)
{
	Packet packet = new Packet((short) 1050);
	packet.writeInt(uin);
	packet.writeBoolean(added);
	return send(packet);
}

int event(int uin, int type, String text)
{
	Packet packet = new Packet((short) 1090);
	packet.writeInt(uin);
	packet.writeShort((short) type);
	packet.writeString(text);
	return send(packet);
}

int search(String nick, String first, String last, String email)
{
	Packet packet = new Packet((short) 1110);
	packet.writeString(nick);
	packet.writeString(first);
	packet.writeString(last);
	packet.writeString(email);
	return send(packet);
}

//	nick, first and last name, email and authorization
public int changeDetails()
{
	ContactEntry account = Controller.currentAccount;
	Packet packet = new Packet((short) 1140);
	packet.writeString(account.nick);
	packet.writeString(account.firstName);
	packet.writeString(account.lastName);
	packet.writeString(account.email);
	packet.writeByte(account.authIndex);
	return send(packet);
}

//	address, more and about, in the order the 1130 reply carries them
public int changeMoreDetails()
{
	ContactEntry account = Controller.currentAccount;
	Packet packet = new Packet((short) 1150);
	packet.writeString(account.city);
	packet.writeShort((short) account.countryCode);
	packet.writeByte((byte) account.typeCode);
	packet.writeString(account.addressState);
	packet.writeShort((short) account.age);
	packet.writeByte(account.genderIndex);
	packet.writeString(account.phone);
	packet.writeString(account.homePage);
	packet.writeString(account.about);
	return send(packet);
}

public int changePassword()
{
	Packet packet = new Packet((short) 1160);
	packet.writeString(Controller.currentAccount.newPassword);
	return send(packet);
}

int mail(short command, String email, String text, String page)
{
	Packet packet = new Packet(command);
	packet.writeString(email);
	packet.writeString(text);
	packet.writeString(page);
	return send(packet);
}

}
