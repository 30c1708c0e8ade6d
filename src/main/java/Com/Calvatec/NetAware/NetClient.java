/*
 * Runs a client session over a UdpClient transport, with all session work done through events on
 * its own EventLoop thread. Events with what 148 go to handleMessage, which switches on transId to
 * bind an owner, log in, send packets or take in received ones; what 160 drives keepAliveTick.
 * transId 15 must arrive before any other, because every other branch dispatches to owner. Sent
 * packets get sequence numbers from sentPackets and stay there until checkTimeouts resends them or
 * drops the session, while packets sent before the session is up wait in pending until a command
 * 90 packet arrives.
 */
package Com.Calvatec.NetAware;

public class NetClient implements Runnable, EventHandler, m
{
	private static final short ERROR_WRITING_SOCKET = 1;

	private static final short MAX_SERIAL = 2;

	private static final short KEEPALIVE_ACK = 3;

	private static final short MESSAGE_ACK = 4;

	private static final short USER_DISCONNECTED = 5;

	private static final short SC_DISCONNECTED = 6;

	private static final short SC_NOT_REGISTERD = 7;

	private static final short SOCKS_CLOSE = 8;

	private ConnectionState state;

	private short sessionId;

	private int serial;

	private String userName;

	private String altName;

	private String token;

	private UdpClient transport;

	private EventHandler owner;

	/**
	 * Packets handed in for sending while the transport was not ready, kept in arrival order.
	 */
	private ObjectList pending;

	/**
	 * Packets sent and still tracked for resending; also the source of every outgoing sequence
	 * number.
	 */
	private PacketQueue sentPackets;

	private SequencedList acker;

	/**
	 * Ticks since the last keep-alive; -1 turns keep-alive sending off until a command 90 packet
	 * sets it to 0.
	 */
	private int keepAliveCount;

	private Packet keepAlivePacket;

	private Packet probePacket;

	private Packet logoutPacket;

	private boolean connected;

	private int maxRate;

	private int keepAliveEvery;

	private int minRate;

	private int maxResends;

	private int resendAfter;

	private int timerPeriod;

	public Thread thread;

	public EventLoop eventLoop;

	private Poller timer;

	public SignalGate monitor;

	/**
	 * The event thread starts at once, so dispatches can be queued before any transport exists.
	 */
	public NetClient()
	{
		pending = new ObjectList();
		sentPackets = new PacketQueue();
		acker = new SequencedList();
		connected = false;
		maxRate = 45;
		keepAliveEvery = 9;
		minRate = 5;
		maxResends = 5;
		resendAfter = 10;
		timerPeriod = 5000;
		keepAlivePacket = new Packet((short) 1070);
		probePacket = new Packet((short) 10);
		logoutPacket = new Packet((short) 1310);
		transport = null;
		owner = null;
		state = new ConnectionState();
		keepAliveCount = -1;
		eventLoop = new EventLoop();
		monitor = new SignalGate();
		thread = new Thread(this);
		thread.start();
	}

	public void restart()
	{
		// The gate is reset before a new thread starts, so waiters block until the next reset
		// signals it.
		monitor.reset();
		if (thread == null || !thread.isAlive())
		{
			// A new loop, so an old thread still waking in the stopped one ends there.
			eventLoop = new EventLoop();
			thread = new Thread(this);
			thread.start();
		}
		if (transport != null)
		{
			transport.start();
		}
	}

	@Override
	public void run()
	{
		eventLoop.run();
	}

	@Override
	public EventLoop getEventLoop()
	{
		return eventLoop;
	}

	@Override
	public void onEvent(int what, int transId, Object message)
	{
		try
		{
			switch (what)
			{
			case 148:
				handleMessage(transId, message);
				break;
			case 160:
				keepAliveTick();
				break;
			}
		}
		catch (Exception e)
		{}
	}

	private int handleMessage(int transId, Object message)
	{
		boolean isLogout = false;
		int errorCode = 0;
		Packet msg = null;
		// A Packet becomes msg, an Integer becomes errorCode, and a String is parsed as a boolean
		// into isLogout; anything else leaves all three at their defaults.
		if (message != null)
		{
			try
			{
				msg = (Packet) message;
			}
			catch (ClassCastException cce)
			{
				try
				{
					errorCode = ((Integer) message).intValue();
				}
				catch (ClassCastException cce2)
				{
					try
					{
						isLogout = Boolean.valueOf((String) message).booleanValue();
					}
					catch (ClassCastException cce3)
					{}
				}
			}
		}
		switch (transId)
		{
		// transIds 0, 9 and 12 each end the session and tell the owner the session id, under 0,
		// 136 and 102.
		case 0:
			reset(true, (short) 0);
			owner.getEventLoop().dispatch(owner, 148, 0, new Integer(sessionId));
			break;
		case 9:
			reset(true, (short) 0);
			owner.getEventLoop().dispatch(owner, 148, 136, new Integer(sessionId));
			break;
		case 12:
			reset(true, (short) 0);
			owner.getEventLoop().dispatch(owner, 148, 102, new Integer(sessionId));
			break;
		case 15:
			owner = (EventHandler) message;
			transport = new UdpClient(this, state);
			break;
		case 124:
			state.uin = errorCode;
			break;
		case 104:
			// A "true" string marks a logout, which resets without returning unsent packets to the
			// owner.
			reset(!isLogout, USER_DISCONNECTED);
			break;
		case 101:
			state.uin = 0;
			connected = false;
			handleLogin(msg);
			break;
		// Reports sessionId and serial to the owner, then replaces any running timer with one at
		// timerPeriod.
		case 103:
			msg = new Packet();
			msg.writeShort(sessionId);
			msg.writeInt(serial);
			owner.getEventLoop().dispatch(owner, 148, 103, msg);
			stopTimer();
			timer = new Poller(this, timerPeriod);
			timer.start();
			break;
		case 107:
			// A packet that already has a sequence number keeps it, so packets re-dispatched from
			// pending are not renumbered.
			if (msg.seqNum == 0)
			{
				msg.seqNum = sentPackets.nextSeqNum();
			}
			if (transport == null)
			{
				// With no transport the packet goes straight back to the owner under transId 110.
				owner.getEventLoop().dispatch(owner, 148, 110, message);
				return 0;
			}
			if (transport.isReady())
			{
				if (transport.send(msg) == 0)
				{
					reset(true, ERROR_WRITING_SOCKET);
					owner.getEventLoop().dispatch(owner, 148, 112, null);
					return 0;
				}
				sentPackets.addPacket(msg);
			}
			else
			{
				// not connected yet: queue until the session is up
				pending.addItem(msg);
			}
			break;
		case 108:
			// The keep-alive gets a fresh number on each send, and it is removed before being
			// added so sentPackets holds at most one copy.
			msg.seqNum = sentPackets.nextSeqNum();
			if (transport != null && transport.send(msg) != 0)
			{
				sentPackets.removeItem(msg);
				sentPackets.addPacket(msg);
				keepAliveCount = 0;
			}
			else
			{
				reset(true, ERROR_WRITING_SOCKET);
				owner.getEventLoop().dispatch(owner, 148, 112, null);
				return 0;
			}
			break;
		case 109:
			// Sent once and never added to sentPackets, so it is not resent on timeout.
			msg.seqNum = sentPackets.nextSeqNum();
			if (transport != null)
			{
				transport.send(msg);
			}
			break;
		case 115:
			// Any received packet clears the resend count of every tracked packet.
			ackAll();
			if (msg.command == 10)
			{
				Packet probeAck;
				// A command 10 reply removes the matching sent packet; the owner hears of it only
				// when that packet is not the keep-alive.
				if ((probeAck = sentPackets.removeMatching(msg)) != null && probeAck.command != 1070)
				{
					owner.getEventLoop().dispatch(owner, 148, 111, probeAck);
				}
				return 1;
			}
			// falls through
		case 116:
			if (msg.command == 530)
			{
				// A command 530 packet bundles others: a count byte, then per part a short size
				// and that many bytes. A negative size ends unpacking early, and each part is
				// re-dispatched to this client as transId 116.
				if (acker.canAccept(msg.seqNum))
				{
					// unpack the bundled packets and dispatch each one
					msg.open();
					byte cnt = msg.readByte();
					for (int i = 0; i < cnt; i++)
					{
						short size = msg.readShort();
						if (size < 0)
						{
							break;
						}
						Packet part = new Packet();
						part.parse(msg.readBytes(true), size);
						msg.skipBytes(size);
						part.open();
						eventLoop.dispatch(this, 148, 116, part);
					}
				}
			}
			else
			{
				if (msg.command == 90)
				{
					msg.open();
					// Skips 22 bytes, then reads four shorts: max rate, min rate, resend delay and
					// resend limit.
					msg.skipBytes(22);
					int newMaxRate = msg.readShort();
					int newMinRate = msg.readShort();
					resendAfter = msg.readShort();
					maxResends = msg.readShort();
					// Rates change only when both are positive, while resendAfter and maxResends
					// are always replaced. For example rates 30 and 10 give keepAliveEvery 30 / 10
					// = 3 and a period of 10 * 1000 = 10000; the defaults 45 and 5 give 9 and
					// 5000, so the timer keeps its interval.
					if (newMaxRate > 0 && newMinRate > 0)
					{
						maxRate = newMaxRate;
						minRate = newMinRate;
					}
					int min = Math.min(maxRate, minRate);
					keepAliveEvery = maxRate / min;
					int tempTimerPeriod = min * 1000;
					if (timer != null && tempTimerPeriod != timerPeriod)
					{
						timerPeriod = tempTimerPeriod;
						timer.setInterval(timerPeriod);
					}

					// The count is read once first, because each removeAt(0) shrinks the list;
					// each packet is re-queued as transId 107.
					keepAliveCount = pending.count();
					for (int i = 0; i < keepAliveCount; i++)
					{
						eventLoop.dispatch(this, 148, 107, pending.removeAt(0));
					}
					connected = true;
					keepAliveCount = 0;
					// Rewinds the packet so the owner reads it from the start.
					msg.open();
				}
				// These commands go to the owner at once, without passing through acker.
				if (msg.command == 240 || msg.command == 250 || msg.command == 40)
				{
					owner.getEventLoop().dispatch(owner, 148, 115, message);
				}
				else if (msg.command == 70 || msg.command == 80
						|| msg.command == 50 || msg.command == 60)
				{
					owner.getEventLoop().dispatch(owner, 148, 115, msg);
				}
				else
				{
					// type 30 before the session is up is not acknowledged
					if ((msg.command != 30 || connected) && !isAcked(msg))
					{
						reset(true, ERROR_WRITING_SOCKET);
						owner.getEventLoop().dispatch(owner, 148, 112, null);
						return 0;
					}
					// insert returning -1 ends the session with MAX_SERIAL; otherwise drain passes
					// the owner whatever acker holds ready.
					if (acker.insert(msg) == -1)
					{
						reset(true, MAX_SERIAL);
						owner.getEventLoop().dispatch(owner, 148, 131, null);
					}
					else
					{
						acker.drain(owner);
					}
				}
			}
			break;
		case 142:
			reset(true, SOCKS_CLOSE);
			owner.getEventLoop().dispatch(owner, 148, 112, new Integer(0));
			break;
		}
		return 0;
	}

	private void reset(boolean notify, short reason)
	{
		// The loop is stopped before anything else is torn down.
		eventLoop.stop();
		// The status goes out only once; clearing state.uin stops a repeated reset from sending it
		// again.
		if (state.uin != 0)
		{
			sendStatus(reason);
			state.uin = 0;
		}
		if (timer != null)
		{
			timer.stop();
			timer = null;
		}
		connected = false;
		if (transport != null)
		{
			transport.shutdown();
		}
		acker.reset();
		keepAliveCount = -1;
		if (notify)
		{
			// Runs newest first and returns every tracked packet except the keep-alive, then every
			// pending one, to the owner under transId 110.
			for (int i = sentPackets.count() - 1; i >= 0; i--)
			{
				Packet msg = (Packet) sentPackets.removeAt(i);
				if (msg.command != 1070)
				{
					owner.getEventLoop().dispatch(owner, 148, 110, msg);
				}
			}
			for (int i = pending.count() - 1; i >= 0; i--)
			{
				Packet msg = (Packet) pending.removeAt(i);
				owner.getEventLoop().dispatch(owner, 148, 110, msg);
			}
		}
		else
		{
			// Without notify only the keep-alive is dropped before the lists are cleared below.
			sentPackets.removeElement(keepAlivePacket);
		}
		sentPackets.clearAndResetSeq();
		pending.removeAllElements();
		thread = null;
		// Wakes whatever waits on monitor once teardown is finished.
		monitor.signal();
	}

	private boolean isAcked(Packet msg)
	{
		// Reuses the one probe packet, stamped with the sequence number being checked; the result
		// is true exactly when transport.send returns nonzero.
		probePacket.open();
		probePacket.seqNum = msg.seqNum;
		probePacket.writeInt(state.uin);
		if (transport != null && transport.send(probePacket) != 0)
		{
			return true;
		}
		return false;
	}

	private void startTimer()
	{
		timer = new Poller(this, timerPeriod);
		timer.start();
	}

	private void stopTimer()
	{
		if (timer != null)
		{
			timer.stop();
			timer = null;
		}
	}

	private void keepAliveTick()
	{
		// A nonzero result means checkTimeouts already reset the session, so no keep-alive
		// follows.
		if (checkTimeouts() == 0)
		{
			if (keepAliveCount >= 0)
			{
				keepAliveCount++;
				// With keepAliveEvery 9, the ninth tick after the count reaches 0 sends a
				// keep-alive and restarts the count.
				if (keepAliveCount >= keepAliveEvery)
				{
					keepAliveCount = 0;
					keepAlivePacket.open();
					keepAlivePacket.resetCount();
					keepAlivePacket.writeInt(state.uin);
					eventLoop.dispatch(this, 148, 108, keepAlivePacket);
				}
			}
		}
	}

	private int checkTimeouts()
	{
		DateTime now = new DateTime();
		Packet msg;
		// Walks newest first, so reset clearing the lists ends the walk through the early returns.
		for (int i = sentPackets.count() - 1; i >= 0; i--)
		{
			msg = (Packet) sentPackets.elementAt(i);
			// Keep-alives time out after minRate and other packets after resendAfter; once the
			// count reaches maxResends the session is dropped.
			if (msg.timestamp.secondsUntil(now) >= (msg.command == 1070 ? minRate
					: resendAfter))
			{
				// With maxResends 5, an overdue packet is resent until its count reaches 5; the
				// next overdue check then ends the session. The nonzero return is the reason
				// passed to reset.
				if (msg.count >= maxResends)
				{
					if (msg.command == 1070)
					{
						owner.getEventLoop().dispatch(owner, 148, 112, null);
						reset(true, KEEPALIVE_ACK);
						return KEEPALIVE_ACK;
					}
					owner.getEventLoop().dispatch(owner, 148, 112, null);
					reset(true, MESSAGE_ACK);
					return MESSAGE_ACK;
				}
				msg.incrementCount();
				if (msg.command == 1070)
				{
					// Resending the keep-alive restarts the tick count so no second keep-alive is
					// queued beside it.
					keepAliveCount = 0;
					if (transport == null
							|| transport.send(msg) == 0)
					{
						reset(true, ERROR_WRITING_SOCKET);
						owner.getEventLoop().dispatch(owner, 148, 112, null);
						return ERROR_WRITING_SOCKET;
					}
				}
				else if (transport == null
						|| transport.send(msg) == 0)
				{
					reset(true, ERROR_WRITING_SOCKET);
					owner.getEventLoop().dispatch(owner, 148, 112, null);
					return ERROR_WRITING_SOCKET;
				}
			}
		}
		return 0;
	}

	private void flushAcks()
	{
		acker.drain(owner);
	}

	/**
	 * Dispatches to the owner passed in, not to the field of the same name.
	 */
	public void sendPacket(Packet packet, EventHandler owner)
	{
		owner.getEventLoop().dispatch(owner, 148, 115, packet);
	}

	public void requestSync()
	{
		eventLoop.dispatch(this, 148, 103, null);
	}

	private void sendStatus(short reason)
	{
		// Nothing is sent when the transport is not ready.
		if (!transport.isReady())
		{
			return;
		}
		Packet msg = new Packet((short) 1080);
		msg.writeInt(state.uin);
		// The reason name is written only for the eight known codes; a reason of 0 sends the uin
		// and the code alone.
		switch (reason)
		{
		case KEEPALIVE_ACK:
			msg.writeString("B_KEEPALIVE_ACK");
			break;
		case ERROR_WRITING_SOCKET:
			msg.writeString("B_ERROR_WRITING_SOCKET");
			break;
		case MAX_SERIAL:
			msg.writeString("B_MAX_SERIAL");
			break;
		case MESSAGE_ACK:
			msg.writeString("B_MESSAGE_ACK");
			break;
		case USER_DISCONNECTED:
			msg.writeString("B_USER_DISCONNECTED");
			break;
		case SC_DISCONNECTED:
			msg.writeString("B_SC_DISCONNECTED");
			break;
		case SC_NOT_REGISTERD:
			msg.writeString("B_SC_NOT_REGISTERD");
			break;
		case SOCKS_CLOSE:
			msg.writeString("B_SOCKS_CLOSE");
			break;
		}
		msg.writeShort(reason);
		transport.send(msg);
	}

	private void handleLogin(Packet message)
	{
		message.open();
		sessionId = message.sessionId;
		// Fields are read in order: name, port int, connect value int, connect flag byte.
		String receivedName = message.readString();
		// The received name replaces userName only if it matches the stored one or state.keepHost is 0.
		if ((userName != null && userName.equals(receivedName)) || state.keepHost == 0)
		{
			transport.hostName = userName = receivedName;
		}
		transport.port = message.readInt();
		state.connectValue = message.readInt();
		state.connectFlag = message.readByte();
		// On success requestSync queues transId 103; on failure the session is reset and the owner
		// gets the session id under transId 102.
		if (transport.resolveHost())
		{
			requestSync();
		}
		else
		{
			reset(true, (short) 0);
			PacketStream errorMsg = new Packet();
			errorMsg.writeShort(sessionId);
			owner.getEventLoop().dispatch(owner, 148, 102, errorMsg);
		}
	}

	private void ackAll()
	{
		for (int i = 0; i < sentPackets.count(); i++)
		{
			((Packet) sentPackets.elementAt(i)).resetCount();
		}
	}
}
