package Com.Calvatec.NetAware;

/// Represents a single packet.
public class Packet extends pc implements m
{
	/// Create a new packet with id 0 and an empty payload.
	public Packet () { init((short)0); }

	/// Create a new packet with the passed id and an empty payload.
	public Packet (short id) { init(id); }

	/// Create a new packet with the passed id and length.
	public Packet (short id, short length)
	{
		init(id);
		this.length = length;
	}

	/// Create a new packet by copying an existing one.
	public Packet (Packet source)
	{
		// Both packets end up holding the same payload object.
		super(source.ц.size());
		version = source.version;
		flags = source.flags;
		id = source.id;
		length = source.length;
		payload = source.payload;
		count = source.count;
		sequence = source.sequence;
		Ɲ(source.Ƒ(false));
	}

	private void init (short packetID)
	{
		// New packets are version 2.
		version = 2;
		flags = 0;
		id = packetID;
		length = 0;
		count = sequence = 0;
	}

	/// Increment the count.
	public void incrementCount ()
	{
		++count;
		payload.ő();
	}

	/// Reset the count.
	public void resetCount ()
	{
		count = 0;
		payload.ő();
	}

	/** Parse a single packet.
	  * The first six bytes hold version, id and length (low byte first);
	  * the remaining bytes are appended.
	 */
    public void parse (byte packetData[], int packetLength)
	{
		int i;
		int  ch0, ch1;

		// Header fields are little-endian. For example, bytes 0x10 at index 4 and 0x01 at index 5
		// give a length of 0x0110 = 272.
		ch0     = (ƕ(packetData[1]) << 8) + ƕ(packetData[0]);
		ch1     = (ƕ(packetData[3]) << 8) + ƕ(packetData[2]);
		version = (short) (ch0 & 0xFFFF);
		// Values above 0x7FFF become negative after the cast to short.
		id      = (short) (ch1 & 0xFFFF);
		ch0     = (ƕ(packetData[5]) << 8) + ƕ(packetData[4]);
		length  = (short) (ch0 & 0xFFFF);
		// Bytes 0 to 5 are always read, so packetData needs at least 6 bytes. flags, count and
		// sequence are left unchanged.
		for (i = 6; i < packetLength; ++i)
		{
			ƚ(packetData[i]);
		}
	}

	public short version;
	public short flags;
	public short id;
	public short length;
	public r payload = new r();
	public short count;
	public short sequence;
}
