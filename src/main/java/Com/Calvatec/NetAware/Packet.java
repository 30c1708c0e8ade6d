package Com.Calvatec.NetAware;

/// Represents a single packet.
public class Packet extends MemoryStream implements m
{
	/// Create a new packet with command 0 and an empty payload.
	public Packet () { init((short)0); }

	/// Create a new packet with the passed command and an empty payload.
	public Packet (short command) { init(command); }

	/// Create a new packet with the passed command and sequence number.
	public Packet (short command, short seqNum)
	{
		init(command);
		this.seqNum = seqNum;
	}

	/// Create a new packet by copying an existing one.
	public Packet (Packet source)
	{
		// Both packets end up holding the same payload object.
		super(source.out.size());
		version = source.version;
		flags = source.flags;
		command = source.command;
		seqNum = source.seqNum;
		timestamp = source.timestamp;
		count = source.count;
		sessionId = source.sessionId;
		writeBytes(source.readBytes(false));
	}

	private void init (short packetID)
	{
		// New packets are version 2.
		version = 2;
		flags = 0;
		command = packetID;
		seqNum = 0;
		count = sessionId = 0;
	}

	/// Increment the count.
	public void incrementCount ()
	{
		++count;
		timestamp.setNow();
	}

	/// Reset the count.
	public void resetCount ()
	{
		count = 0;
		timestamp.setNow();
	}

	/** Parse a single packet.
	  * The first six bytes hold version, command and sequence number (low byte first);
	  * the remaining bytes are appended.
	 */
    public void parse (byte packetData[], int packetLength)
	{
		int i;
		int  ch0, ch1;

		// Header fields are little-endian. For example, bytes 0x10 at index 4 and 0x01 at index 5
		// give a sequence number of 0x0110 = 272.
		ch0     = (unsignedByte(packetData[1]) << 8) + unsignedByte(packetData[0]);
		ch1     = (unsignedByte(packetData[3]) << 8) + unsignedByte(packetData[2]);
		version = (short) (ch0 & 0xFFFF);
		// Values above 0x7FFF become negative after the cast to short.
		command      = (short) (ch1 & 0xFFFF);
		ch0     = (unsignedByte(packetData[5]) << 8) + unsignedByte(packetData[4]);
		seqNum  = (short) (ch0 & 0xFFFF);
		// Bytes 0 to 5 are always read, so packetData needs at least 6 bytes. flags, count and
		// sessionId are left unchanged.
		for (i = 6; i < packetLength; ++i)
		{
			writeByte(packetData[i]);
		}
	}

	public short version;
	public short flags;
	public short command;
	public short seqNum;
	public DateTime timestamp = new DateTime();
	public short count;
	public short sessionId;
}
