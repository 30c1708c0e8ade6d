/*
 * Holds one contact event: contact number, type code, text, status, direction and time. A Message
 * is built from fields, parsed from a Packet by load, or restored and saved through transfer on a
 * PacketStream. For packets whose command is not 2040, load takes its time from packet.timestamp,
 * so readTime has to run on that packet first. describe and describeShort turn type, direction and
 * status into long and one-line text, and typeNames gives the label for each type code. Direction
 * 0 means received, 1 means sent, and 2 or 3 mean pending.
 */
package Com.Calvatec.NetAware;

import java.util.StringTokenizer;

public class Message extends VersionedMessage
    implements m
{
    public Message()
    {
    }

    /**
     * Leaves direction and status at 0 and time null, so the message counts as received until
     * setDirection changes it.
     */
    public Message(short eventType, int contactNumber, String messageText)
    {
        type = eventType;
        number = contactNumber;
        text = messageText;
    }

    /**
     * Same as load with sent false and noExtraField true: the message is marked received and no extra
     * field is skipped.
     */
    public Message(Packet packet)
    {
        load(packet, false, true);
    }

    public Message(Packet packet, boolean sent, boolean noExtraField)
    {
        load(packet, sent, noExtraField);
    }

    private void load(Packet packet, boolean sent, boolean noExtraField)
    {
        // Sent packets get direction 1 and received packets get direction 0. load never produces
        // the pending values 2 or 3.
        direction = sent ? 1 : 0;
        packet.open();
        // One extra int is skipped only for a sent message when noExtraField is false.
        if(!noExtraField && sent)
            packet.readInt();
        // The read order is fixed as number, time, type, then text. Reordering these calls
        // misaligns every later field.
        number = packet.readInt();
        // Only when packet.command is 2040 is the time inline: a short year, then month, day, hour and
        // minute bytes, with seconds set to 0. Otherwise the time last stored in packet.timestamp by readTime
        // is used.
        if(packet.command == 2040)
        {
            short year = packet.readShort();
            byte month = packet.readByte();
            byte day = packet.readByte();
            byte hour = packet.readByte();
            byte minute = packet.readByte();
            time = new DateTime(year, month, day, hour, minute, 0);
        } else
        {
            // Only the reference is assigned, so this message and the packet share one DateTime
            // object.
            time = packet.timestamp;
        }
        type = packet.readShort();
        text = packet.readString();
        // -1 marks a message no one has acted on yet. The panels' onLeave() methods check for this
        // value.
        status = -1;
        eventFlags = 0x100000;
    }

    public int getDirection()
    {
        return direction;
    }

    public boolean isSent()
    {
        if(direction != 1)
            return false;
        else
            return true;
    }

    public boolean isReceived()
    {
        if(direction != 0)
            return false;
        else
            return true;
    }

    /**
     * A direction other than 0 to 3 makes isSent, isReceived and isPending all false. describe
     * words such a message like a pending one, because its final else branches catch it.
     */
    public boolean isPending()
    {
        if(direction != 2 && direction != 3)
            return false;
        else
            return true;
    }

    /**
     * No range check is made. Any int is stored, including values that none of the is-methods
     * recognise.
     */
    public void setDirection(int value)
    {
        direction = value;
    }

    /**
     * Reads the same time layout as load's inline branch, including the leading int. It stores the
     * result in packet.timestamp for later load() calls to pick up.
     */
    public static void readTime(Packet packet)
    {
        // Reopens the packet and skips the same leading int that load skips for a sent message
        // without noExtraField.
        packet.open();
        packet.readInt();
        short year = packet.readShort();
        byte month = packet.readByte();
        byte day = packet.readByte();
        byte hour = packet.readByte();
        byte minute = packet.readByte();
        packet.timestamp = new DateTime(year, month, day, hour, minute, 0);
    }

    /**
     * The part of text from the offset given by UserEntry.packedLength onward.
     */
    private String bodyText()
    {
        // packedLength(text) must not be larger than text.length(), or substring throws
        // StringIndexOutOfBoundsException.
        return text.substring(UserEntry.packedLength(text));
    }

    /**
     * Builds the long description. For types 2, 3, 10, 16 and unknown types, result is returned
     * unchanged.
     */
    public String describe(String result)
    {
        // The branch is chosen by type, then by direction, then by status.
        switch(type)
        {
        case 1: // '\001'
            if(isSent())
            {
                // For a sent message, status 4 adds an away note and status 12 adds a busy note.
                // Any other status adds nothing.
                result = (new StringBuffer("You have sent a message!\r\n")).append(text).toString();
                if(status == 4)
                    result = result + "\r\nAnd the user was away";
                else
                if(status == 12)
                    result = result + "\r\nAnd the user was busy and it went to his/her InBox";
            } else
            if(isReceived())
                result = (new StringBuffer("You have received a message!\r\n")).append(text).toString();
            else
                result = (new StringBuffer("Your message will be sent!\r\n")).append(text).toString();
            break;

        case 4: // '\004'
            StringTokenizer fields = new StringTokenizer(text, String.valueOf('\uFFFE'));
            String urlDescription = fields.nextToken();
            if(isSent())
            {
                result = (new StringBuffer("You have sent a URL request.\r\nURL:")).append(text.substring(UserEntry.packedLength(text))).append("\r\n").append("URL's description: ").append(urlDescription).append("\r\n").toString();
                if(status == 4)
                    result = result + "\r\nAnd the user was away";
                else
                if(status == 12)
                    result = result + "\r\nAnd the user was busy and it went to his/her InBox";
            } else
            if(isReceived())
            {
                result = (new StringBuffer("You have received a URL request.\r\nURL:")).append(text.substring(UserEntry.packedLength(text))).append("\r\n").append("URL's description: ").append(urlDescription).append("\r\n").toString();
                // The built string already ends in "\r\n", so the status phrase is appended with
                // no separator. Status 0 means bookmarked and 3 means opened; other statuses add
                // nothing.
                if(status == 0)
                    result = result + "It was added to your bookmark's file";
                else
                if(status == 3)
                    result = result + "And you opened it in your browser";
            } else
            {
                result = (new StringBuffer("Your URL request will be sent.\r\nURL:")).append(text.substring(UserEntry.packedLength(text))).append("\r\n").append("URL's description: ").append(urlDescription).append("\r\n").toString();
            }
            break;

        case 5: // '\005'
            // This case ignores direction.
            result = "The user had registered to the ICQ network.\r\n";
            if(status == 0)
                result = result + "You have added him/her to your Contact List";
            else
            if(status == 3)
                result = result + "You have added him/her to your address book";
            break;

        case 6: // '\006'
            if(isSent())
                result = (new StringBuffer("You have asked the user authorization to add him/her to your Contact List\r\nThe following reason for the authorize request was given\r\n ")).append(text.substring(UserEntry.packedLength(text))).append("\r\n").toString();
            else
            if(isReceived())
            {
                result = (new StringBuffer("You have received an authorize request\r\nThe following reason for the authorize request was given\r\n ")).append(text.substring(UserEntry.packedLength(text))).append("\r\n").toString();
                // Only status 0 reads as authorized. Any other value, including the -1 that load
                // sets, reads as denied.
                if(status == 0)
                    result = result + "You have authorized him/her to add you to his/her Contact List";
                else
                    result = result + "You have denied the user's request to add you to his/her Contact List";
            } else
            {
                result = (new StringBuffer("You wish to request the user's authorization to add him/her to your Contact List\r\nThe reason for the authorization request :\r\n ")).append(text.substring(UserEntry.packedLength(text))).append("\r\n").toString();
            }
            break;

        case 7: // '\007'
            String header;
            if(isReceived())
                header = "The user has denied your request to add him/her to your Contact List\r\n";
            else
                header = "You wish to deny the user's request to add you to his/her Contact List\r\n";
            // Unlike the other text cases, the whole text is shown, not just the part after the
            // packedLength offset.
            if(text.length() == 0)
                result = header + "No reason was given";
            else
                result = (new StringBuffer(String.valueOf(header))).append("The following reason was given:\r\n").append(text).toString();
            break;

        case 8: // '\b'
            if(isReceived())
                result = "The user has accepted your request to add him/her to your Contact List";
            else
                result = "You want to accept the user's request to add you to his/her Contact List";
            break;

        case 9: // '\t'
            // Always worded as received, whatever the direction.
            result = (new StringBuffer("You have received a message!\r\n")).append(bodyText()).toString();
            break;

        case 11: // '\013'
            result = "The user has asked to be added to your Contact List\r\n";
            if(status == 0)
                result = result + "You added him/her to your Contact List";
            else
            if(status == 3)
                result = result + "You added him/her to your address book";
            break;

        case 12: // '\f'
            result = "The user has added you to his/her Contact List\r\n";
            if(status == 0)
                result = result + "You added him/her to your Contact List";
            else
            if(status == 3)
                result = result + "You added him/her to your address book";
            break;

        case 13: // '\r'
            result = (new StringBuffer("You have received a wwp message!\r\n")).append(bodyText()).toString();
            break;

        case 14: // '\016'
            result = (new StringBuffer("You have received an email express message!\r\n")).append(bodyText()).toString();
            break;

        case 15: // '\017'
            // The body is read as an email count, so a body of "3" gives "...new email\r\n3
            // email(s)\r\n". Only status 0 adds the launch note.
            result = (new StringBuffer("ICQ has notified you about new email\r\n")).append(bodyText()).append(" email(s)\r\n").toString();
            if(status == 0)
                result = (new StringBuffer(String.valueOf(result))).append("You launched your E-Mailer").toString();
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 10: // '\n'
        case 16: // '\020'
        default:
            break;
        }
        return result;
    }

    /**
     * Builds the one-line summary. Types 5, 7, 8, 11, 12 and 15 append to result. Types 1, 4, 6, 9,
     * 13 and 14 replace it. All others return result unchanged.
     */
    public String describeShort(String result)
    {
        switch(type)
        {
        case 1: // '\001'
            // The first line, up to the first '\r'; empty when the text has none.
            StringTokenizer lines = new StringTokenizer(text, "\r");
            result = lines.hasMoreTokens() ? lines.nextToken() : "";
            lines = null;
            break;

        case 4: // '\004'
            result = (new StringBuffer("URL:")).append(text.substring(UserEntry.packedLength(text))).toString();
            break;

        case 5: // '\005'
            // Appended with no separator, so an empty result gives just the sentence and a
            // non-empty one runs straight into it.
            result = (new StringBuffer(String.valueOf(result))).append("The user had registered to the ICQ network.").toString();
            break;

        case 6: // '\006'
            if(isSent())
                result = "You have asked the user authorization to add him/her to your Contact List";
            else
            if(isReceived())
                result = "You have received an authorize request";
            else
                result = "You wish to request the user's authorization to add him/her to your Contact List";
            break;

        case 7: // '\007'
            if(isReceived())
                result = (new StringBuffer(String.valueOf(result))).append("The user has denied your request to add him/her to your Contact List").toString();
            else
                result = (new StringBuffer(String.valueOf(result))).append("You wish to deny the user's request to add you to his/her Contact List").toString();
            break;

        case 8: // '\b'
            if(isReceived())
                result = (new StringBuffer(String.valueOf(result))).append("The user has accepted your request to add him/her to your list").toString();
            else
                result = (new StringBuffer(String.valueOf(result))).append("You want to accept the user's request to add you to his/her Contact List").toString();
            break;

        case 9: // '\t'
        case 13: // '\r'
        case 14: // '\016'
            // Like case 1, but only the first line from the packedLength offset on is kept.
            StringTokenizer bodyLines = new StringTokenizer(text.substring(UserEntry.packedLength(text)), "\r");
            result = bodyLines.hasMoreTokens() ? bodyLines.nextToken() : "";
            bodyLines = null;
            break;

        case 11: // '\013'
            result = (new StringBuffer(String.valueOf(result))).append("The user has asked to be added to your Contact List").toString();
            break;

        case 12: // '\f'
            result = (new StringBuffer(String.valueOf(result))).append("The user has added you to his/her Contact List").toString();
            break;

        case 15: // '\017'
            result = (new StringBuffer(String.valueOf(result))).append("ICQ has notified you about new email").toString();
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 10: // '\n'
        case 16: // '\020'
        default:
            break;
        }
        return result;
    }

    /**
     * type indexes typeNames directly. Any value outside 0 to 16 throws
     * ArrayIndexOutOfBoundsException, and 0 gives the empty string.
     */
    public static String typeName(int type)
    {
        return typeNames[type];
    }

    public String getTypeName()
    {
        return typeNames[type];
    }

    /**
     * Runs text through a new UserEntry whose number is this message's number, and returns its label.
     */
    public String convert(String ignored)
    {
        // The ignored argument plays no part. The result depends only on number and text.
        UserEntry sender = new UserEntry();
        sender.number = number;
        sender.parseFields(text);
        return sender.label;
    }

    public void transfer(PacketStream stream, int mode)
    {
        // The base class fields go first on the stream, in both write and read, so the field order
        // below follows them.
        super.transfer(stream, mode);
        // Mode 1 writes type, number, text, status, direction and time. The read branch must
        // consume them in that same order.
        if(mode == 1)
        {
            stream.writeShort(type);
            stream.writeInt(number);
            stream.writeString(text);
            stream.writeInt(status);
            stream.writeInt(direction);
            // time is written last and read back last, after direction.
            time.transfer(stream, mode);
        } else
        {
            type = stream.readShort();
            number = stream.readInt();
            text = stream.readString();
            status = stream.readInt();
            // older stored versions carry no direction field
            if(streamVersion <= 102)
                direction = 0;
            else
                direction = stream.readInt();
            // Reads into the DateTime that time already holds instead of making a new one, so time
            // must be non-null before a read.
            time.transfer(stream, mode);
        }
    }

    /**
     * Indexes 0 to 16 line up with the type codes handled in describe, such as 1 for "Message" and
     * 4 for "URL Message".
     */
    private static String typeNames[] = {
        "", "Message", "Chat Request", "File Request", "URL Message", "\"Future User Has Registered\" Message", "Request For Authorization", "\"Authorization\" Request Denied", "\"Authorization\" Request Accepted", "System Request", 
        "Phone/Video/Data Request", "Autoadd Request", "\"You Were Added\"", "WWPager Message", "EmailExpress Message", "Email Message", "NetMeeting Request"
    };
    protected int direction;
    public int serial;
    public short type;
    public int number;
    public String text;
    public DateTime time;
    /**
     * -1 until a panel acts on the message. describe reads 0, 3, 4 and 12 as distinct outcomes.
     */
    public int status;
    public int eventFlags;

}
