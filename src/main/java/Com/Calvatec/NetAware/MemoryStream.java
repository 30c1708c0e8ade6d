package Com.Calvatec.NetAware;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Variant of PacketStream that keeps its output in memory.
 */
public class MemoryStream extends PacketStream
{
    public MemoryStream()
    {
        super(0);
    }

    public MemoryStream(int initialSize)
    {
        super(initialSize);
    }

    /**
     * Zero selects the ByteArrayOutputStream default capacity. Any other value is only a starting
     * capacity; the buffer still grows as needed.
     */
    protected void setup(int initialSize)
    {
        if(initialSize == 0)
            output = new ByteArrayOutputStream();
        else
            output = new ByteArrayOutputStream(initialSize);
        out = new DataOutputStream(output);
    }

    /**
     * The reader sees a copy of the bytes written so far; later writes show up only after another
     * call.
     */
    protected void onOpen()
    {
        input = new ByteArrayInputStream(toByteArray());
        in = new DataInputStream(input);
    }

    protected byte[] toByteArray()
    {
        return output.toByteArray();
    }

    /**
     * Drops all written bytes but keeps the allocated buffer, and clears ready as well.
     */
    protected void beforeWrite()
    {
        output.reset();
        ready = false;
    }

    protected ByteArrayOutputStream output;
    protected ByteArrayInputStream input;
}
