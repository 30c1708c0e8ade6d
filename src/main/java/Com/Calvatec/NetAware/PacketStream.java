/*
 * Abstract binary codec for packets. Subclasses supply the in and out streams in setup and a byte
 * snapshot in toByteArray; this class reads and writes little-endian shorts and ints and
 * length-prefixed strings on top of them. After open, each public write first calls beforeWrite;
 * before open, writes go straight out. Read failures yield 0, false or an empty string instead of
 * an exception.
 */
package Com.Calvatec.NetAware;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class PacketStream
{
	protected DataOutputStream	out; 
	protected DataInputStream	in;

	private	int	byte0, byte1, byte2, byte3;
	protected boolean	ready = false;

public PacketStream(int initialSize)
{
	// setup runs from this constructor, before any subclass field initializers or constructor
	// body, so it must not depend on them.
	setup(initialSize);
}

abstract protected void setup(int initialSize);
abstract protected void onOpen();
abstract protected byte[] toByteArray();
abstract protected void beforeWrite();

public void open()
{
	onOpen();
	ready = true;
}

public byte readByte()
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
public short readShort()
{
	try
	{
		byte0 = in.read();
		byte1 = in.read();

		// in.read gives 0..255 for each byte, so the bytes 0x34 then 0x12 become 0x1234; the cast
		// to short makes 0xFF, 0xFF read as -1.
		return (short) ((byte1 << 8) + byte0);
	}
	catch(Exception e)
	{
		return 0;
	}
}

//	little-endian
public int readInt()
{
	try
	{
		byte0 = in.read();
		byte1 = in.read();
		byte2 = in.read();
		byte3 = in.read();		

		return (byte3 << 24) + (byte2 << 16) + (byte1 << 8) + byte0;
	}
	catch(Exception e)
	{
		return 0;
	}
}

//	length-prefixed, zero-terminated
public String readString()
{
	int length;
	char chars[];

	// The prefix counts the trailing zero, so a prefix of 1 reads only the terminator and yields
	// an empty string. A prefix of 0 or less returns an empty string without reading further.
	length = readShort()-1;
	if(length < 0)return "";
	chars = new char[length];

	for(int i=0;i<length;i++)chars[i]=(char)readByte();

	readByte();

	return String.copyValueOf(chars);
}

public boolean readBoolean()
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

public void writeBytes(byte bytes[])
{
	if(ready)beforeWrite();
	if(bytes != null)for(int i=0;i<bytes.length;i++)writeRawByte(bytes[i]);
}

private void writeRawByte(byte value)
{
	try
	{
		out.writeByte(value);
	}
	catch (Exception e) {}
}

public void writeByte(byte value)
{
	if(ready)beforeWrite();
	try
	{
		out.writeByte(value);
	}
	catch (Exception e) {}
}

public void writeShort(short value)
{
	if(ready)beforeWrite();
	try
	{
		writeRawByte((byte)(value & 0xff));
		writeRawByte((byte)((value >>> 8) & 0xff));
	}
	catch (Exception e) {}
}

private void writeRawShort(short value)
{
	try
	{
		writeRawByte((byte)(value & 0xff));
		writeRawByte((byte)((value >>> 8) & 0xff));
	}
	catch (Exception e) {}
}

public void writeInt(int value)
{
	if(ready)beforeWrite();
	try
	{
		writeRawShort((short)(value & 0xffff));
		// The low half goes first, so 0x12345678 is written as the bytes 78 56 34 12.
		writeRawShort((short)(value >>> 16));
	}
	catch (Exception e) {}
}

public void writeString(String text)
{
	if(ready)beforeWrite();
	try
	{
		// A null or empty string still writes a prefix of 1 and the zero byte, which is exactly
		// what readString expects for an empty string.
		if(text == null || text == "")
		{
			writeShort((short)1);
		}
		else
		{
			byte bytes[] = new byte[text.length()];
			text.getBytes(0, bytes.length, bytes, 0);
	
			writeRawShort((short)(bytes.length + 1));
			out.write(bytes, 0, bytes.length);
		}
		writeRawByte((byte) 0);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

public void writeLines(String text)
{
	if(ready)beforeWrite();
	try
	{
		if(text == null || text == "")
		{
			writeShort((short)1);
		}
		else
		{
			int srcIndex, outIndex;
			byte raw[] = new byte[text.length()];
			byte expanded[] = new byte[text.length() * 2];

			text.getBytes(0, raw.length, raw, 0);

			//	expand LF to CR LF
			for(outIndex=0,srcIndex=0;srcIndex<raw.length;srcIndex++)
			{
				if(raw[srcIndex] == 10)
				{
					expanded[outIndex++] = (byte) 13;
					expanded[outIndex] = (byte) 10;
				}
				else
				{
					expanded[outIndex] = raw[srcIndex];
				}
				// Example: "a\nb" fills expanded with a, 13, 10, b, so outIndex ends at 4 and the
				// prefix written is 5.
				outIndex++;
			}

			writeRawShort((short)(outIndex + 1));
			out.write(expanded, 0, outIndex);
		}
		writeRawByte((byte) 0);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}

public void writeBoolean(boolean value)
{
	if(ready)beforeWrite();
	try
	{
		out.writeBoolean(value);
	}
	catch (Exception e) {}
}

public void writeChar(char value)
{
	if(ready)beforeWrite();
	try
	{
		writeRawByte((byte)(value & 0xff));
	}
	catch (Exception e) {}
}

/**
 * Maps a signed byte to the range 0..255, for example -1 to 255.
 */
public int unsignedByte(byte value)
{
	return value<0 ? 256+value : value;
}

public byte[] readBytes(boolean grabAll)
{
	byte result[] = null;

	if(!grabAll)
	{
		result = toByteArray();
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

public void skipBytes(int amt)
{
	try
	{
		in.skipBytes(amt);
	}
	catch(Exception e) {}
}

}
