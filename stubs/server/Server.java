/*
 * Stand-in for the messaging server, which this machine lacks: a small UDP server on a loopback
 * port that does the real work for every request the client sends. It keeps accounts and
 * passwords, sessions and their status, contact lists, user details, events held for users who
 * are offline, and writes the emails it is asked to send to a file. Its packets are the ones the
 * client's own readers and writers use: a header of three little-endian shorts (version, command,
 * number), then the body. Every client packet is acknowledged with command 10 carrying its number;
 * the server's own packets are numbered from 0 in each session, except the acknowledgements and
 * the status and version notices (50, 60, 70, 240), which NetClient takes unnumbered.
 *
 * Requests: 1000 login, 1010 check password, 1020 register, 1030 status, 1040 contact list,
 * 1050 add, 1060 remove, 1070 keep-alive, 1080 and 1310 logout, 1090 event, 1100 and 1110 search,
 * 1120 and 1130 details, 1140 to 1160 change details and password, 1170 and 1180 emails.
 * Replies start with the request's number: 90 logged in, 30 refused, 110 password checked,
 * 120 registered, 130 to 150 changed, 160 found, 180 search done, 280 and 290 details.
 * Unasked: 50 online or status, 60 offline, 260 event, 2040 event held while offline, 240 newer version.
 *
 * Usage: java server.Server [-port N] [-data FILE] [-mail FILE] [-version V] [-rate SECONDS]
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Server implements Runnable
{
	static class User implements Serializable
	{
		int uin;
		String password, nick, first, last, email;
		byte auth;
		String city = "", state = "", phone = "", homepage = "", about = "";
		short country = -1, age = -1;
		byte zone, gender;
		List<Object[]> waiting = new ArrayList<Object[]>();	// {from, time, type, text}
	}

	static class State implements Serializable
	{
		int next = 100001;
		Map<Integer, User> users = new HashMap<Integer, User>();
		Map<String, Set<Integer>> watched = new HashMap<String, Set<Integer>>();
	}

	static class Session
	{
		SocketAddress address;
		int uin, status;
		short sent;
		long seen = System.currentTimeMillis();
		Set<Integer> done = new HashSet<Integer>();
		Set<Integer> contacts = new HashSet<Integer>();
	}

	final DatagramSocket socket;
	final File data, mail;
	final String version;
	final int rate;
	State state = new State();
	final Map<SocketAddress, Session> sessions = new HashMap<SocketAddress, Session>();
	volatile boolean running = true;

	public Server(int port, File data, File mail, String version, int rate) throws Exception
	{
		socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
		socket.setSoTimeout(1000);
		this.data = data;
		this.mail = mail;
		this.version = version;
		this.rate = rate;
		if(data != null && data.length() > 0)
		{
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(data));
			state = (State) in.readObject();
			in.close();
		}
	}

	public int port()
	{
		return socket.getLocalPort();
	}

	public static void main(String[] args) throws Exception
	{
		int port = 4000, rate = 5;
		File data = null, mail = new File("mail.txt");
		String version = null;
		for(int k = 0; k + 1 < args.length; k += 2)
		{
			if(args[k].equals("-port")) port = Integer.parseInt(args[k + 1]);
			else if(args[k].equals("-data")) data = new File(args[k + 1]);
			else if(args[k].equals("-mail")) mail = new File(args[k + 1]);
			else if(args[k].equals("-version")) version = args[k + 1];
			else if(args[k].equals("-rate")) rate = Integer.parseInt(args[k + 1]);
		}
		Server server = new Server(port, data, mail, version, rate);
		System.out.println("messaging server stand-in on 127.0.0.1:" + server.port());
		server.run();
	}

	public void run()
	{
		byte[] buffer = new byte[2048];
		while(running)
		{
			try
			{
				DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
				socket.receive(datagram);
				synchronized(this)
				{
					handle(datagram.getSocketAddress(), new In(datagram.getData(), datagram.getLength()));
				}
			}
			catch(SocketTimeoutException e) {}
			catch(Exception e)
			{
				if(running) e.printStackTrace();
			}
			synchronized(this)
			{
				expire();
			}
		}
		socket.close();
	}

	public void stop()
	{
		running = false;
	}

	//	sessions not heard from for six keep-alive periods are logged out
	void expire()
	{
		long limit = System.currentTimeMillis() - 6000L * rate * 9;
		for(Iterator<Session> it = sessions.values().iterator(); it.hasNext();)
		{
			Session session = it.next();
			if(session.seen < limit)
			{
				it.remove();
				if(session.uin != 0) broadcast(session.uin, 0);
			}
		}
	}

	void handle(SocketAddress from, In in) throws Exception
	{
		short command = in.command;
		Session session = sessions.get(from);
		if(session == null)
		{
			session = new Session();
			session.address = from;
			sessions.put(from, session);
		}
		session.seen = System.currentTimeMillis();
		if(command == 10) return;
		send(session, new Out((short) 10), in.number);
		if(!session.done.add((int) in.number)) return;

		User me = state.users.get(session.uin);
		switch(command)
		{
			case 1000: login(session, in); break;
			case 1010:
			{
				int uin = in.integer();
				String password = in.string();
				User user = state.users.get(uin);
				reply(session, 110, in.number).integer(user == null ? 2 : user.password.equals(password) ? 0 : 1).send(this, session);
				break;
			}
			case 1020: register(session, in); break;
			case 1030:
				if(me != null)
				{
					session.status = in.integer();
					broadcast(me.uin, session.status);
				}
				break;
			case 1040:
			{
				session.contacts.clear();
				short count = in.shortValue();
				for(int k = 0; k < count; k++) add(session, in.integer());
				break;
			}
			case 1050:
			{
				int uin = in.integer();
				add(session, uin);
				if(in.bool() && me != null) deliver(me.uin, uin, 12, packed(me));
				break;
			}
			case 1060: session.contacts.remove(in.integer()); break;
			case 1080:
			case 1310:
				logout(session);
				break;
			case 1090:
			{
				int to = in.integer();
				short type = in.shortValue();
				String text = in.string();
				if(me != null) deliver(me.uin, to, type, text);
				break;
			}
			case 1100:
			{
				User user = state.users.get(in.integer());
				if(user != null) found(session, in.number, user);
				reply(session, 180, in.number).integer(user == null ? 0 : 1).send(this, session);
				break;
			}
			case 1110: search(session, in); break;
			case 1120:
			{
				int uin = in.integer();
				User user = state.users.get(uin);
				Out out = reply(session, 280, in.number).integer(uin);
				if(user == null) out.string("").string("").string("").string("").bite(2);
				else out.string(user.nick).string(user.first).string(user.last).string(user.email).bite(user.auth);
				out.send(this, session);
				break;
			}
			case 1130:
			{
				int uin = in.integer();
				User user = state.users.get(uin);
				if(user == null) user = new User();
				reply(session, 290, in.number).integer(uin).string(user.city).shortValue(user.country).bite(user.zone)
					.string(user.state).shortValue(user.age).bite(user.gender).string(user.phone)
					.string(user.homepage).string(user.about).send(this, session);
				break;
			}
			case 1140:
				if(me != null)
				{
					me.nick = in.string();
					me.first = in.string();
					me.last = in.string();
					me.email = in.string();
					me.auth = in.bite();
				}
				reply(session, 130, in.number).integer(me == null ? 1 : 0).send(this, session);
				break;
			case 1150:
				if(me != null)
				{
					me.city = in.string();
					me.country = in.shortValue();
					me.zone = in.bite();
					me.state = in.string();
					me.age = in.shortValue();
					me.gender = in.bite();
					me.phone = in.string();
					me.homepage = in.string();
					me.about = in.string();
				}
				reply(session, 140, in.number).integer(me == null ? 1 : 0).send(this, session);
				break;
			case 1160:
				if(me != null) me.password = in.string();
				reply(session, 150, in.number).integer(me == null ? 1 : 0).send(this, session);
				break;
			case 1170:
			case 1180:
			{
				String email = in.string();
				String text = in.string();
				String page = in.string();
				if(command == 1170 && me != null)
				{
					Set<Integer> watchers = state.watched.get(email.toLowerCase());
					if(watchers == null) state.watched.put(email.toLowerCase(), watchers = new HashSet<Integer>());
					watchers.add(me.uin);
				}
				mail(me, email, command == 1170 ? "Try NetAware" : "My NetAware page address", text, page);
				break;
			}
		}
		save();
	}

	void login(Session session, In in) throws Exception
	{
		int uin = in.integer();
		String password = in.string();
		int status = in.integer();
		String client = in.string();
		User user = state.users.get(uin);
		if(user == null || !user.password.equals(password))
		{
			reply(session, 30, in.number).integer(user == null ? 2 : 1).send(this, session);
			return;
		}
		for(Iterator<Session> it = sessions.values().iterator(); it.hasNext();)
		{
			Session other = it.next();
			if(other != session && other.uin == uin) it.remove();
		}
		session.uin = uin;
		session.status = status;
		Out out = reply(session, 90, in.number).integer(uin);
		byte[] address = ((java.net.InetSocketAddress) session.address).getAddress().getAddress();
		for(int k = 3; k >= 0; k--) out.bite(address[k]);
		for(int k = 0; k < 12; k++) out.bite(0);
		out.shortValue((short) (rate * 9)).shortValue((short) rate).shortValue((short) 10).shortValue((short) 5).send(this, session);
		broadcast(uin, status);
		Calendar time = Calendar.getInstance();
		for(Object[] event : user.waiting)
		{
			time.setTimeInMillis((Long) event[1]);
			new Out((short) 2040).integer((Integer) event[0]).shortValue((short) time.get(Calendar.YEAR))
				.bite(time.get(Calendar.MONTH) + 1).bite(time.get(Calendar.DAY_OF_MONTH)).bite(time.get(Calendar.HOUR_OF_DAY))
				.bite(time.get(Calendar.MINUTE)).shortValue((Short) event[2]).string((String) event[3]).send(this, session);
		}
		user.waiting.clear();
		if(version != null && !version.equals(client))
			send(session, new Out((short) 240).string("A newer version is available").string("Version " + version + " is out")
				.integer(1).bite(0).string(version).string("Fixes and improvements").string("http://www.examplesoft.example/download"), (short) 0);
	}

	void register(Session session, In in) throws Exception
	{
		User user = new User();
		user.nick = in.string();
		user.first = in.string();
		user.last = in.string();
		user.email = in.string();
		user.password = in.string();
		user.auth = in.bite();
		user.uin = state.next++;
		state.users.put(user.uin, user);
		reply(session, 120, in.number).integer(user.uin).send(this, session);
		Set<Integer> watchers = state.watched.remove(user.email.toLowerCase());
		if(watchers != null) for(int watcher : watchers) deliver(user.uin, watcher, 5, packed(user));
	}

	void search(Session session, In in) throws Exception
	{
		String nick = in.string(), first = in.string(), last = in.string(), email = in.string();
		int count = 0;
		for(User user : state.users.values())
		{
			if(count < 20 && (match(nick, user.nick) && match(first, user.first) && match(last, user.last) && match(email, user.email))
					&& !(nick + first + last + email).isEmpty())
			{
				found(session, in.number, user);
				count++;
			}
		}
		reply(session, 180, in.number).integer(count).send(this, session);
	}

	static boolean match(String wanted, String value)
	{
		return wanted.isEmpty() || wanted.equalsIgnoreCase(value);
	}

	void found(Session session, short number, User user) throws Exception
	{
		Session online = online(user.uin);
		reply(session, 160, number).integer(user.uin).string(user.nick).string(user.first).string(user.last)
			.string(user.email).bite(user.auth).bite(online == null || online.status == 6 ? 0 : online.status).send(this, session);
	}

	void add(Session session, int uin) throws Exception
	{
		session.contacts.add(uin);
		Session other = online(uin);
		if(other != null && other.status != 6)
			send(session, new Out((short) 50).integer(uin).integer(other.status), (short) 0);
	}

	void logout(Session session) throws Exception
	{
		if(session.uin != 0) broadcast(session.uin, 0);
		sessions.remove(session.address);
	}

	//	tells the sessions that list this user of its status; invisible shows as offline
	void broadcast(int uin, int status)
	{
		for(Session other : sessions.values())
		{
			if(other.uin == 0 || other.uin == uin || !other.contacts.contains(uin)) continue;
			try
			{
				if(status == 0 || status == 6) send(other, new Out((short) 60).integer(uin), (short) 0);
				else send(other, new Out((short) 50).integer(uin).integer(status), (short) 0);
			}
			catch(Exception e) {}
		}
	}

	//	an online user gets the event now; the others at their next login
	void deliver(int from, int to, int type, String text) throws Exception
	{
		User user = state.users.get(to);
		if(user == null) return;
		Session session = online(to);
		if(session != null) new Out((short) 260).integer(from).shortValue((short) type).string(text).send(this, session);
		else user.waiting.add(new Object[] {from, System.currentTimeMillis(), (short) type, text});
	}

	Session online(int uin)
	{
		for(Session session : sessions.values())
			if(session.uin == uin) return session;
		return null;
	}

	static String packed(User user)
	{
		return user.nick + '\uFFFE' + user.first + '\uFFFE' + user.last + '\uFFFE' + user.email + '\uFFFE' + user.auth + '\uFFFE';
	}

	void mail(User from, String email, String subject, String text, String page) throws Exception
	{
		FileWriter out = new FileWriter(mail, true);
		out.write("To: " + email + "\nFrom: " + (from == null ? "NetAware" : from.nick + " (number " + from.uin + ")") + "\nSubject: "
			+ subject + "\n\n" + text + "\n" + page + "\n\n");
		out.close();
	}

	void save() throws Exception
	{
		if(data == null) return;
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(data));
		out.writeObject(state);
		out.close();
	}

	Out reply(Session session, int command, short number)
	{
		return new Out((short) command).shortValue(number);
	}

	void send(Session session, Out out, short number) throws Exception
	{
		byte[] packet = out.packet(number);
		socket.send(new DatagramPacket(packet, packet.length, session.address));
	}

	//	a packet being built: little-endian numbers, strings with their length, a byte a character
	//	(U+FFFE is 0xFE, as the client writes and reads it) and a zero
	static class Out
	{
		final short command;
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Out(short command)
		{
			this.command = command;
		}

		Out bite(int value)
		{
			bytes.write(value);
			return this;
		}

		Out shortValue(short value)
		{
			return bite(value).bite(value >> 8);
		}

		Out integer(int value)
		{
			return bite(value).bite(value >> 8).bite(value >> 16).bite(value >> 24);
		}

		Out string(String value)
		{
			if(value == null) value = "";
			shortValue((short) (value.length() + 1));
			for(int k = 0; k < value.length(); k++) bite(value.charAt(k));
			return bite(0);
		}

		//	the header (version 2, command, number), then the body
		byte[] packet(short number)
		{
			byte[] body = bytes.toByteArray();
			byte[] packet = new byte[6 + body.length];
			short[] header = {2, command, number};
			for(int k = 0; k < 3; k++)
			{
				packet[2 * k] = (byte) header[k];
				packet[2 * k + 1] = (byte) (header[k] >> 8);
			}
			System.arraycopy(body, 0, packet, 6, body.length);
			return packet;
		}

		//	numbered in the session's order
		void send(Server server, Session session) throws Exception
		{
			server.send(session, this, session.sent++);
		}
	}

	//	a received packet
	static class In
	{
		final byte[] data;
		final int length;
		final short command, number;
		int at = 6;

		In(byte[] data, int length)
		{
			this.data = data.clone();
			this.length = length;
			command = (short) ((data[2] & 0xff) | (data[3] & 0xff) << 8);
			number = (short) ((data[4] & 0xff) | (data[5] & 0xff) << 8);
		}

		byte bite()
		{
			return at < length ? data[at++] : 0;
		}

		boolean bool()
		{
			return bite() != 0;
		}

		short shortValue()
		{
			return (short) ((bite() & 0xff) | (bite() & 0xff) << 8);
		}

		int integer()
		{
			return (shortValue() & 0xffff) | shortValue() << 16;
		}

		String string()
		{
			int count = shortValue() - 1;
			if(count < 0) return "";
			StringBuilder text = new StringBuilder();
			for(int k = 0; k < count; k++) text.append((char) bite());
			bite();
			return text.toString();
		}
	}
}
