package server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The other user in the tests: speaks the protocol to the server stand-in over UDP, acknowledges
 * the server's numbered packets and keeps every packet it receives.
 */
public class Peer implements Runnable
{
	final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
	final InetSocketAddress server;
	final List<Server.In> received = new ArrayList<Server.In>();
	short number;
	public int uin;

	public Peer(int port) throws Exception
	{
		server = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	public void run()
	{
		byte[] buffer = new byte[2048];
		while(true)
		{
			try
			{
				DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
				socket.receive(datagram);
				Server.In in = new Server.In(datagram.getData(), datagram.getLength());
				if(in.command != 10 && in.command != 50 && in.command != 60 && in.command != 240)
					send(new Server.Out((short) 10), in.number);
				synchronized(received)
				{
					received.add(in);
					received.notifyAll();
				}
			}
			catch(Exception e)
			{
				return;
			}
		}
	}

	void send(Server.Out out, short n) throws Exception
	{
		byte[] packet = out.packet(n);
		socket.send(new DatagramPacket(packet, packet.length, server));
	}

	public Server.Out request(int command)
	{
		return new Server.Out((short) command);
	}

	public void send(Server.Out out) throws Exception
	{
		send(out, ++number);
	}

	/** The first packet received with one of these commands that the caller has not taken yet. */
	public Server.In await(int... commands) throws Exception
	{
		long end = System.currentTimeMillis() + 10000;
		synchronized(received)
		{
			while(true)
			{
				for(Server.In in : received)
					for(int command : commands)
						if(in.command == command)
						{
							received.remove(in);
							return in;
						}
				long left = end - System.currentTimeMillis();
				if(left <= 0) throw new AssertionError("no packet " + commands[0]);
				received.wait(left);
			}
		}
	}

	/** The first ints of the next packet with this command. */
	public int[] ints(int command, int count) throws Exception
	{
		Server.In in = await(command);
		int[] values = new int[count];
		for(int k = 0; k < count; k++) values[k] = in.integer();
		return values;
	}

	public int register(String nick, String email, String password, int auth) throws Exception
	{
		send(request(1020).string(nick).string(nick + "First").string(nick + "Last").string(email).string(password).bite(auth));
		Server.In reply = await(120);
		reply.shortValue();
		return uin = reply.integer();
	}

	public void login(String password, int status) throws Exception
	{
		send(request(1000).integer(uin).string(password).integer(status).string("1.0"));
		await(90);
	}

	public void contacts(int... uins) throws Exception
	{
		Server.Out out = request(1040).shortValue((short) uins.length);
		for(int uin : uins) out.integer(uin);
		send(out);
	}

	public void event(int to, int type, String text) throws Exception
	{
		send(request(1090).integer(to).shortValue((short) type).string(text));
	}

	/** The type and text of the next event received, now or held while offline. */
	public String[] event() throws Exception
	{
		Server.In in = await(260, 2040);
		in.integer();
		if(in.command == 2040) in.at += 6;
		return new String[] {String.valueOf(in.shortValue()), in.string()};
	}

	/** City, country, age and about; the other details left empty. */
	public void details(String city, int country, int age, String about) throws Exception
	{
		send(request(1150).string(city).shortValue((short) country).bite(0).string("").shortValue((short) age)
			.bite(2).string("").string("").string(about));
	}

	/** Nick and city of a user, as the server keeps them. */
	public String[] info(int user) throws Exception
	{
		send(request(1120).integer(user));
		Server.In in = await(280);
		in.shortValue();
		in.integer();
		String nick = in.string();
		send(request(1130).integer(user));
		in = await(290);
		in.shortValue();
		in.integer();
		return new String[] {nick, in.string()};
	}

	/** 0 when the password is right. */
	public int verify(int user, String password) throws Exception
	{
		send(request(1010).integer(user).string(password));
		Server.In in = await(110);
		in.shortValue();
		return in.integer();
	}

	public void logout() throws Exception
	{
		send(request(1310));
	}
}
