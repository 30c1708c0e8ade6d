/*
 * Sends and receives datagrams for a NetClient over one unconnected socket. The constructor opens
 * the socket and at once starts a lowest-priority receive thread. send needs address and port set
 * first, for example hostName followed by resolveHost. Each received datagram becomes a Packet
 * dispatched to the owner's event loop with codes 148 and 115, and shutdown closes the socket and
 * stops the thread.
 */
package Com.Calvatec.NetAware;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class UdpClient implements Runnable, m {

    public ConnectionState callback;

    private int debugLevel = 10;

    public String hostName;

    public InetAddress address;
    public int port;

    private NetClient owner;
    private DatagramSocket socket;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private DataOutputStream output = new DataOutputStream(buffer);

    private Thread thread;


    public UdpClient(NetClient owner, ConnectionState callback)
    {
	this.owner = owner;
	this.callback = callback;
	this.openSocket();
	this.startThread();
    }


    /**
     * Fills address from hostName; a false result leaves address unchanged.
     */
    public boolean resolveHost()
    {
	try {

	    this.address = InetAddress.getByName(this.hostName);
	    return true;
	}
	catch (UnknownHostException err) {

	    return false;
	}
    }
    

    public void openSocket()
    {
	try {

	    this.socket = new DatagramSocket();
	}
	    catch (Exception err) {}
    }


    public boolean isReady() 
    { 
	return true; 
    }


    /**
     * Exchanges the two bytes, so 0x0102 becomes 0x0201 and the big-endian writeShort puts the low
     * byte first.
     */
    private short swapBytes(short value) { return (short)((value >>> 8) + (value << 8)); }


    /**
     * Sends the message header fields in swapped byte order, followed by its body.
     */
    public int send(Packet msg)
	{
		try {

			// The shared buffer is read and then reset below, so each datagram holds only this
			// message's version, command, sequence number and body.
			this.output.writeShort(this.swapBytes(msg.version));
			this.output.writeShort(this.swapBytes(msg.command));
			this.output.writeShort(this.swapBytes(msg.seqNum));

			byte[] body = msg.readBytes(false);
			this.output.write(body, 0, body.length);
		}
		catch (Exception err) { err.printStackTrace(); }

		byte[] data = this.buffer.toByteArray();

		this.buffer.reset();

		if (this.debugLevel >  0) {

			String dump = new String();

			for (int i=0; i<data.length; i++)
				dump += data[i] + " ";

			dump = new StringBuffer(dump).append("<EOM>").toString();
		}

		// Send errors are dropped, and 1 is returned in every case.
		try { this.socket.send(new DatagramPacket(data, data.length, this.address, this.port)); }
		    catch (IOException err) {}

		return 1;	
	}


    /**
     * Starts the thread (if necessary).
     */
    public void start() { this.startThread(); }

    public void shutdown() { this.release(); }

    private synchronized void startThread()
    {
        // A second start finds thread set and does nothing.
        if(thread == null) {
            // No thread yet...create one.
            thread = new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
    }


    
    
    private void release() {

	if (this.socket != null)
	    this.socket.close();

	if (this.thread != null) {
            this.thread.stop();
	    thread = null;
	}
    }



    public void run() {

	byte[] buffer = new byte[1025];

	// release sets thread to null, which ends this loop; receive errors only start the next pass.
	while(thread != null) {

	    try {

		// At most 1024 bytes of each datagram are read, and the same array is refilled on every
		// pass.
		DatagramPacket packet = new DatagramPacket(buffer, 1024);

		this.socket.receive(packet);

		byte[] data = packet.getData();

		if (this.debugLevel >  0) {

		    String dump = new StringBuffer("** Got back ").
			append(packet.getLength()).append("  - ").toString();

		    for (int i=0; i<packet.getLength() && i<100; i++)
			dump = new StringBuffer(dump).append(" ").append(data[i]).toString();
		}

		Packet msg = new Packet();

		msg.parse(data, packet.getLength());
		msg.open();

		this.owner.getEventLoop().dispatch(this.owner, 148, 115, msg);

	    }
	    catch (IOException err) {}
	}
    }

}
