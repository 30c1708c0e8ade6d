package Com.Calvatec.NetAware;

import java.util.Date;

/**
 * Wraps java.util.Date at whole-second resolution for storage.
 */
public class DateTime extends VersionedMessage
{
    private static final int BASE_YEAR = 1800;
    private Date date;

    public DateTime()
    {
        ő();
    }

    public DateTime(int i1, int j1, int k1, int l1, int i2, int j2)
    {
        // Takes a calendar year and a 1-based month and shifts them to Date's form. For example
        // (1999, 3, 5, 0, 0, 0) becomes new Date(99, 2, 5, ...).
        date = new Date(i1 - 1900, j1 - 1, k1, l1, i2, j2);
    }

    public void ő()
    {
        date = new Date();
    }

    public void ƣ(PacketStream ab1, int i1)
    {
        super.ƣ(ab1, i1);
        // Mode 1 writes; any other mode reads.
        if(i1 == 1)
        {
            // stored as seconds since the epoch
            ab1.writeInt((int)(date.getTime() / 1000L));
            return;
        }
        int l1 = ab1.readInt();
        // Multiplying by a long literal keeps large second counts from overflowing int arithmetic.
        date = new Date(l1 * 1000L);
    }

    public boolean ŕ(DateTime datetime)
    {
        return date.after(datetime.date);
    }

    public boolean isBefore(DateTime datetime)
    {
        return date.before(datetime.date);
    }

    public boolean Ŕ(DateTime datetime)
    {
        return date.equals(datetime.date);
    }

    public int Ŗ(DateTime datetime)
    {
        // Each side is truncated to whole seconds before subtracting. So 900 ms to 1100 ms counts
        // as 1 second.
        return (int)(datetime.date.getTime() / 1000L - date.getTime() / 1000L);
    }

    public int œ()
    {
        return date.getDate();
    }

    public int ř()
    {
        // Date months are 0-based, so 1 is added to return 1 to 12.
        return date.getMonth() + 1;
    }

    public int Ś()
    {
        int i1 = date.getYear() + 1900;
        return i1;
    }

    public int Ő()
    {
        return date.getHours();
    }

    public int ŗ()
    {
        return date.getMinutes();
    }

    public int getSecond()
    {
        return date.getSeconds();
    }
}
