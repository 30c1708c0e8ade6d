package Com.Calvatec.NetAware;

public abstract class VersionedMessage implements m
{
	protected short Ѥ;

public VersionedMessage()
{
	Ѥ = 108;
}

public VersionedMessage(VersionedMessage msg)
{
	Ѥ = msg.Ѥ;
}

//	flag 0 reads the version, anything else writes it
public void ƣ(PacketStream stream, int flag)
{
	if(flag == 0)
	{
		this.Ѥ = stream.readShort();
	}
	else
	{
		stream.writeShort((short) 110);
	}
}

}
