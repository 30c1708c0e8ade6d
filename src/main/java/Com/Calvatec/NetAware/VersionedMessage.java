/*
 * Base for messages that carry a stream version. Reading stores the short taken from the stream;
 * writing always sends 110, whatever streamVersion holds. New messages start at 108, and copies
 * take the version of their source.
 */
package Com.Calvatec.NetAware;

public abstract class VersionedMessage implements m
{
	protected short streamVersion;

public VersionedMessage()
{
	streamVersion = 108;
}

public VersionedMessage(VersionedMessage source)
{
	streamVersion = source.streamVersion;
}

//	mode 0 reads the version, anything else writes it
public void transfer(PacketStream stream, int mode)
{
	if(mode == 0)
	{
		this.streamVersion = stream.readShort();
	}
	else
	{
		stream.writeShort((short) 110);
	}
}

}
