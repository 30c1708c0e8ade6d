/*
 * Wraps one java.util.Date that is set to the current time, built from calendar fields, or
 * restored from a PacketStream. transfer writes and reads the value as a 32-bit count of whole
 * seconds since the epoch, so any milliseconds are lost on a write and read. The comparisons and
 * getters all read the same Date, and the getters give a 1-based month and a full year.
 */
package Com.Calvatec.NetAware;

import java.util.Date;

public class DateTime extends VersionedMessage
{
    private static final int BASE_YEAR = 1800;
    private Date date;

    public DateTime()
    {
        setNow();
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second)
    {
        // Date counts years from 1900 and months from 0, so the year is reduced by 1900 and the
        // month by 1 here; month 1 becomes 0.
        date = new Date(year - 1900, month - 1, day, hour, minute, second);
    }

    public void setNow()
    {
        date = new Date();
    }

    public void transfer(PacketStream stream, int mode)
    {
        super.transfer(stream, mode);
        if(mode == 1)
        {
            // stored as seconds since the epoch
            stream.writeInt((int)(date.getTime() / 1000L));
            return;
        }
        // The seconds are widened to long before being multiplied by 1000, so the product cannot
        // overflow int.
        date = new Date(stream.readInt() * 1000L);
    }

    public boolean isAfter(DateTime datetime)
    {
        return date.after(datetime.date);
    }

    public boolean isBefore(DateTime datetime)
    {
        return date.before(datetime.date);
    }

    public boolean sameAs(DateTime datetime)
    {
        return date.equals(datetime.date);
    }

    public int secondsUntil(DateTime datetime)
    {
        // Both times are cut to whole seconds before subtracting, so 1500 ms and 3200 ms give 1
        // and 3, which is 2. The result is negative when the argument is earlier.
        return (int)(datetime.date.getTime() / 1000L - date.getTime() / 1000L);
    }

    public int getDay()
    {
        return date.getDate();
    }

    public int getMonth()
    {
        return date.getMonth() + 1;
    }

    public int getYear()
    {
        return date.getYear() + 1900;
    }

    public int getHour()
    {
        return date.getHours();
    }

    public int getMinute()
    {
        return date.getMinutes();
    }

    public int getSecond()
    {
        return date.getSeconds();
    }
}
