package Com.Calvatec.NetAware;

public abstract class VersionedMessage implements m
{
	protected short version;

public VersionedMessage()
{
	version = 108;
}

public VersionedMessage(VersionedMessage msg)
{
	version = msg.version;
}

//	flag 0 reads the version, anything else writes it
public void exchange(PacketStream stream, int flag)
{
	if(flag == 0)
	{
		this.version = stream.readShort();
	}
	else
	{
		stream.writeShort((short) 108);
	}
}

}
