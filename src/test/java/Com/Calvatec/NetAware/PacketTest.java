/*
 * Checks three parts of the wire layer. A raw datagram is parsed into header fields and a readable
 * body. SequencedList hands packets on in number order, once each. A NetClient restarted while its
 * old loop thread is held off the event loop's monitor ends up with exactly one live loop thread.
 */
package Com.Calvatec.NetAware;

import static org.junit.Assert.*;

import org.junit.Test;

/** The wire: a received packet's little-endian header and body, the order of the server's packets, and NetClient's loop. */
public class PacketTest
{
	@Test
	public void receivedPacketIsParsedLittleEndian()
	{
		// Header fields are two bytes each, low byte first: 0x18 then 0x01 gives 0x0118 = 280. The
		// int A1 86 01 00 gives 0x186A1 = 100001. The string is a length of 3 that counts its
		// closing zero, followed by 'h', 'i', 0.
		byte[] data = {2, 0, 0x18, 0x01, 5, 0, (byte) 0xA1, (byte) 0x86, 0x01, 0, 3, 0, 'h', 'i', 0};
		Packet packet = new Packet();
		packet.parse(data, data.length);
		packet.open();
		assertEquals(2, packet.version);
		assertEquals(280, packet.command);
		assertEquals(5, packet.seqNum);
		assertEquals(100001, packet.readInt());
		assertEquals("hi", packet.readString());
	}

	@Test
	public void serverPacketsAreHandedOnInOrderOnce()
	{
		StringBuilder seen = new StringBuilder();
		EventLoop loop = new EventLoop();
		EventHandler owner = new EventHandler()
		{
			public void onEvent(int code, int param, Object data) { seen.append(((Packet) data).seqNum); }
			public EventLoop getEventLoop() { return loop; }
		};
		SequencedList acker = new SequencedList();
		// Packet 1 is held until 0 arrives, and the repeated 1 is dropped. Packet 3 is held until
		// 2 comes, so each drain passes on only the run that follows the last number handed on.
		for(int n : new int[] {1, 0, 1, 3, 2})
		{
			Packet packet = new Packet();
			packet.seqNum = (short) n;
			acker.insert(packet);
			acker.drain(owner);
		}
		assertEquals("0123", seen.toString());
		Packet again = new Packet();
		again.seqNum = 2;
		assertEquals("a number already handed on is refused", 0, acker.insert(again));
	}

	@Test
	public void aReconnectRightAfterALogoutLeavesOneLoopThread() throws Exception
	{
		Throwable[] thrown = new Throwable[1];
		// The default handler catches an exception thrown on any thread, including the loop
		// threads, so a failure there shows up as a non-null thrown[0].
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		NetClient client = new NetClient();
		Thread old = client.thread;
		EventLoop loop = client.getEventLoop();
		Program.until(() -> old.getState() == Thread.State.WAITING);
		// the logout and the connect come while the old thread cannot yet take the loop's monitor
		synchronized(loop)
		{
			client.onEvent(148, 104, "true");
			client.restart();
			// BLOCKED is accepted because the new thread may be stuck on this same monitor until
			// the block ends.
			Program.until(() -> client.thread.getState() == Thread.State.WAITING || client.thread.getState() == Thread.State.BLOCKED);
		}
		// Once the monitor is released, the old thread must see the logout and end rather than
		// keep serving the loop.
		old.join(10000);
		assertFalse(old.isAlive());
		assertNull(thrown[0]);
		assertTrue(client.thread.isAlive());
	}
}
