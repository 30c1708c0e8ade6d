package Com.Calvatec.NetAware;

public abstract class db implements m
{
	protected short Ѥ;

public db()
{
	Ѥ = 108;
}

public db(db msg)
{
	Ѥ = msg.Ѥ;
}

//	flag 0 reads the version, anything else writes it
public void ƣ(ab stream, int flag)
{
	if(flag == 0)
	{
		this.Ѥ = stream.Ɣ();
	}
	else
	{
		stream.Ɩ((short) 110);
	}
}

}
