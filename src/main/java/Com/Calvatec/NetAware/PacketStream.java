package Com.Calvatec.NetAware;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class PacketStream
{
	protected DataOutputStream	out; 
	protected DataInputStream	in;

	private	int	b0, b1, b2, b3;
	protected boolean	ready = false;

public PacketStream(int sessionID)
{
	Ɖ(sessionID);
}

abstract protected void Ɖ(int sessionID);
abstract protected void Ƌ();
abstract protected byte[] Ɛ();
abstract protected void Ɠ();

public void ƌ()
{
	Ƌ();
	ready = true;
}

public byte Ɨ()
{
	try
	{
		return in.readByte();
	}
	catch(Exception e)
	{
		return 0;
	}
}

//	little-endian
public short Ɣ()
{
	try
	{
		b0 = in.read();
		b1 = in.read();

		return (short) ((b1 << 8) + b0);
	}
	catch(Exception e)
	{
		return 0;
	}
}

//	little-endian
public int ƒ()
{
	try
	{
		b0 = in.read();
		b1 = in.read();
		b2 = in.read();
		b3 = in.read();		

		return (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
	}
	catch(Exception e)
	{
		return 0;
	}
}

//	length-prefixed, zero-terminated
public String ƈ()
{
	int t;
	String s;
	char c[];

	t = Ɣ()-1;
	if(t < 0)return "";
	c = new char[t];

	for(int l=0;l<t;l++)c[l]=(char)Ɨ();

	Ɨ();
	s = String.copyValueOf(c);

	return s;
}

public boolean Ƙ()
{
	try
	{
		return in.readBoolean();
	}
	catch (Exception e)
	{
		return false;
	}
}

public void Ɲ(byte b[])
{
	if(ready)Ɠ();
	if(b != null)for(int l=0;l<b.length;l++)writeRawByte(b[l]);
}

private void writeRawByte(byte c)
{
	try
	{
		out.writeByte(c);
	}
	catch (Exception e) {}
}

public void ƚ(byte c)
{
	if(ready)Ɠ();
	try
	{
		out.writeByte(c);
	}
	catch (Exception e) {}
}

public void Ɩ(short c)
{
	if(ready)Ɠ();
	try
	{
		writeRawByte((byte)(c & 0xff));
		writeRawByte((byte)((c >>> 8) & 0xff));
	}
	catch (Exception e) {}
}

private void writeRawShort(short c)
{
	try
	{
		writeRawByte((byte)(c & 0xff));
		writeRawByte((byte)((c >>> 8) & 0xff));
	}
	catch (Exception e) {}
}

public void Ə(int i)
{
	if(ready)Ɠ();
	try
	{
		writeRawShort((short)(i & 0xffff));
		writeRawShort((short)(i >>> 16));
	}
	catch (Exception e) {}
}

public void Ɗ(String s)
{
	if(ready)Ɠ();
	try
	{
		if(s == null || s == "")
		{
			Ɩ((short)1);
		}
		else
		{
			byte b[] = new byte[s.length()];
			s.getBytes(0, b.length, b, 0);
	
			writeRawShort((short)(b.length + 1));
			out.write(b, 0, b.length);
		}
		writeRawByte((byte) 0);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

public void writeLines(String s)
{
	if(ready)Ɠ();
	try
	{
		if(s == null || s == "")
		{
			Ɩ((short)1);
		}
		else
		{
			int b0, b1;
			byte b[] = new byte[s.length()];
			byte c[] = new byte[s.length() * 2];

			s.getBytes(0, b.length, b, 0);

			//	expand LF to CR LF
			for(b1=0,b0=0;b0<b.length;b0++)
			{
				if(b[b0] == 10)
				{
					c[b1++] = (byte) 13;
					c[b1] = (byte) 10;
				}
				else
				{
					c[b1] = b[b0];
				}
				b1++;
			}

			writeRawShort((short)(b1 + 1));
			out.write(c, 0, b1);
		}
		writeRawByte((byte) 0);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

public void Ǝ(boolean t)
{
	if(ready)Ɠ();
	try
	{
		out.writeBoolean(t);
	}
	catch (Exception e) {}
}

public void Ɯ(char c)
{
	if(ready)Ɠ();
	try
	{
		writeRawByte((byte)(c & 0xff));
	}
	catch (Exception e) {}
}

public int ƕ(byte b)
{
	return b<0 ? 256+b : b;
}

public byte[] Ƒ(boolean grabAll)
{
	byte result[] = null;

	if(!grabAll)
	{
		result = Ɛ();
	}
	else
	{
		try
		{
			result = new byte[in.available()];
			in.readFully(result);
		}
		catch(Exception e) {}
	}

	return result;
}

public void ƙ(int amt)
{
	try
	{
		in.skipBytes(amt);
	}
	catch(Exception e) {}
}

}
