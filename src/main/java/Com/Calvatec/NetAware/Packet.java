package Com.Calvatec.NetAware;

/// Represents a single packet.
public class Packet extends MemoryStream implements m
{
	/// Create a new packet with id 0 and an empty payload.
	public Packet () { init((short)0); }

	/// Create a new packet with the passed id and an empty payload.
	public Packet (short Ф) { init(Ф); }

	/// Create a new packet with the passed id and length.
	public Packet (short Ф, short Х)
	{
		init(Ф);
		this.Х = Х;
	}

	/// Create a new packet by copying an existing one.
	public Packet (Packet source)
	{
		// Both packets end up holding the same payload object.
		super(source.out.size());
		version = source.version;
		flags = source.flags;
		Ф = source.Ф;
		Х = source.Х;
		Ц = source.Ц;
		count = source.count;
		Ш = source.Ш;
		Ɲ(source.Ƒ(false));
	}

	private void init (short packetID)
	{
		// New packets are version 2.
		version = 2;
		flags = 0;
		Ф = packetID;
		Х = 0;
		count = Ш = 0;
	}

	/// Increment the count.
	public void ŵ ()
	{
		++count;
		Ц.ő();
	}

	/// Reset the count.
	public void Ŵ ()
	{
		count = 0;
		Ц.ő();
	}

	/** Parse a single packet.
	  * The first six bytes hold version, id and length (low byte first);
	  * the remaining bytes are appended.
	 */
    public void ų (byte packetData[], int packetLength)
	{
		int i;
		int  ch0, ch1;

		// Header fields are little-endian. For example, bytes 0x10 at index 4 and 0x01 at index 5
		// give a length of 0x0110 = 272.
		ch0     = (ƕ(packetData[1]) << 8) + ƕ(packetData[0]);
		ch1     = (ƕ(packetData[3]) << 8) + ƕ(packetData[2]);
		version = (short) (ch0 & 0xFFFF);
		// Values above 0x7FFF become negative after the cast to short.
		Ф      = (short) (ch1 & 0xFFFF);
		ch0     = (ƕ(packetData[5]) << 8) + ƕ(packetData[4]);
		Х  = (short) (ch0 & 0xFFFF);
		// Bytes 0 to 5 are always read, so packetData needs at least 6 bytes. flags, count and
		// sequence are left unchanged.
		for (i = 6; i < packetLength; ++i)
		{
			ƚ(packetData[i]);
		}
	}

	public short version;
	public short flags;
	public short Ф;
	public short Х;
	public DateTime Ц = new DateTime();
	public short count;
	public short Ш;
}
