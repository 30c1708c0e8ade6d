package Com.Calvatec.NetAware;

import java.util.StringTokenizer;

/**
 * A stored or received message. The meaning of text and status depends on type and on direction.
 */
public class Message extends VersionedMessage
    implements m
{
    public Message()
    {
    }

    /**
     * This constructor leaves direction 0 (received), status 0 and time null.
     */
    public Message(short word0, int i1, String s)
    {
        type = word0;
        flags = i1;
        text = s;
    }

    /**
     * Same as load with flag false and flag1 true: the message is marked received and no extra
     * field is skipped.
     */
    public Message(Packet w1)
    {
        load(w1, false, true);
    }

    public Message(Packet w1, boolean flag, boolean flag1)
    {
        load(w1, flag, flag1);
    }

    private void load(Packet w1, boolean flag, boolean flag1)
    {
        // Direction 1 marks the message as sent and 0 as received. load() never produces the
        // pending values 2 and 3.
        direction = flag ? 1 : 0;
        w1.open();
        // One extra int is skipped only for a sent message when flag1 is false.
        if(!flag1 && flag)
            w1.readInt();
        // The read order is fixed as flags, time, type, then text. Reordering these calls
        // misaligns every later field.
        flags = w1.readInt();
        // Only when w1.command is 2040 is the time inline: a short year, then month, day, hour and
        // minute bytes, with seconds set to 0. Otherwise the time last stored in w1.timestamp by readTime
        // is used.
        if(w1.command == 2040)
        {
            short word0 = w1.readShort();
            byte byte0 = w1.readByte();
            byte byte1 = w1.readByte();
            byte byte2 = w1.readByte();
            byte byte3 = w1.readByte();
            time = new DateTime(word0, byte0, byte1, byte2, byte3, 0);
        } else
        {
            time = w1.timestamp;
        }
        type = w1.readShort();
        text = w1.readString();
        // -1 marks a message no one has acted on yet. The panels' ѫ() methods check for this
        // value.
        status = -1;
        // 0x100000 is 1,048,576.
        І = 0x100000;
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

    public boolean isPending()
    {
        // Only directions 2 and 3 count as pending. Any direction other than 0 or 1 takes the
        // "will be sent" branches in describe.
        if(direction != 2 && direction != 3)
            return false;
        else
            return true;
    }

    public void setDirection(int i1)
    {
        direction = i1;
    }

    /**
     * Reads the same time layout as load's inline branch, including the leading int. It stores the
     * result in w1.timestamp for later load() calls to pick up.
     */
    public static void readTime(Packet w1)
    {
        w1.open();
        w1.readInt();
        short word0 = w1.readShort();
        byte byte0 = w1.readByte();
        byte byte1 = w1.readByte();
        byte byte2 = w1.readByte();
        byte byte3 = w1.readByte();
        w1.timestamp = new DateTime(word0, byte0, byte1, byte2, byte3, 0);
    }

    /**
     * The part of text from the offset given by UserEntry._̏ onward.
     */
    private String bodyText()
    {
        return text.substring(UserEntry._̏(text));
    }

    /**
     * Builds the long description. For types 2, 3, 10, 16 and unknown types, s is returned
     * unchanged.
     */
    public String describe(String s)
    {
        switch(type)
        {
        case 1: // '\001'
            if(isSent())
            {
                s = (new StringBuffer("You have sent a message!\r\n")).append(text).toString();
                // For sent messages, status 4 means the user was away and 12 means busy. The same
                // codes apply to sent URL messages.
                if(status == 4)
                    s = String.valueOf(s) + "\r\nAnd the user was away";
                else
                if(status == 12)
                    s = String.valueOf(s) + "\r\nAnd the user was busy and it went to his/her InBox";
            } else
            if(isReceived())
                s = (new StringBuffer("You have received a message!\r\n")).append(text).toString();
            else
                s = (new StringBuffer("Your message will be sent!\r\n")).append(text).toString();
            break;

        case 4: // '\004'
            StringTokenizer stringtokenizer = new StringTokenizer(text, String.valueOf('\uFFFE'));
            String s1 = stringtokenizer.nextToken();
            if(isSent())
            {
                s = (new StringBuffer("You have sent a URL request.\r\nURL:")).append(text.substring(UserEntry._̏(text))).append("\r\n").append("URL's description: ").append(s1).append("\r\n").toString();
                if(status == 4)
                    s = String.valueOf(s) + "\r\nAnd the user was away";
                else
                if(status == 12)
                    s = String.valueOf(s) + "\r\nAnd the user was busy and it went to his/her InBox";
            } else
            if(isReceived())
            {
                s = (new StringBuffer("You have received a URL request.\r\nURL:")).append(text.substring(UserEntry._̏(text))).append("\r\n").append("URL's description: ").append(s1).append("\r\n").toString();
                // For received URLs, status 0 means bookmarked and 3 means opened.
                if(status == 0)
                    s = String.valueOf(s) + "It was added to your bookmark's file";
                else
                if(status == 3)
                    s = String.valueOf(s) + "And you opened it in your browser";
            } else
            {
                s = (new StringBuffer("Your URL request will be sent.\r\nURL:")).append(text.substring(UserEntry._̏(text))).append("\r\n").append("URL's description: ").append(s1).append("\r\n").toString();
            }
            break;

        case 5: // '\005'
            s = "The user had registered to the ICQ network.\r\n";
            if(status == 0)
                s = String.valueOf(s) + "You have added him/her to your Contact List";
            else
            if(status == 3)
                s = String.valueOf(s) + "You have added him/her to your address book";
            break;

        case 6: // '\006'
            if(isSent())
                s = (new StringBuffer("You have asked the user authorization to add him/her to your Contact List\r\nThe following reason for the authorize request was given\r\n ")).append(text.substring(UserEntry._̏(text))).append("\r\n").toString();
            else
            if(isReceived())
            {
                s = (new StringBuffer("You have received an authorize request\r\nThe following reason for the authorize request was given\r\n ")).append(text.substring(UserEntry._̏(text))).append("\r\n").toString();
                // Any status other than 0, including the initial -1, is reported as a denial.
                if(status == 0)
                    s = String.valueOf(s) + "You have authorized him/her to add you to his/her Contact List";
                else
                    s = String.valueOf(s) + "You have denied the user's request to add you to his/her Contact List";
            } else
            {
                s = (new StringBuffer("You wish to request the user's authorization to add him/her to your Contact List\r\nThe reason for the authorization request :\r\n ")).append(text.substring(UserEntry._̏(text))).append("\r\n").toString();
            }
            break;

        case 7: // '\007'
            String s2;
            if(isReceived())
                s2 = "The user has denied your request to add him/her to your Contact List\r\n";
            else
                s2 = "You wish to deny the user's request to add you to his/her Contact List\r\n";
            // An empty text yields "No reason was given" instead of an empty reason.
            if(text.length() == 0)
                s = String.valueOf(s2) + "No reason was given";
            else
                s = (new StringBuffer(String.valueOf(s2))).append("The following reason was given:\r\n").append(text).toString();
            break;

        case 8: // '\b'
            if(isReceived())
                s = "The user has accepted your request to add him/her to your Contact List";
            else
                s = "You want to accept the user's request to add you to his/her Contact List";
            break;

        case 9: // '\t'
            s = (new StringBuffer("You have received a message!\r\n")).append(bodyText()).toString();
            break;

        case 11: // '\013'
            s = "The user has asked to be added to your Contact List\r\n";
            if(status == 0)
                s = String.valueOf(s) + "You added him/her to your Contact List";
            else
            if(status == 3)
                s = String.valueOf(s) + "You added him/her to your address book";
            break;

        case 12: // '\f'
            s = "The user has added you to his/her Contact List\r\n";
            if(status == 0)
                s = String.valueOf(s) + "You added him/her to your Contact List";
            else
            if(status == 3)
                s = String.valueOf(s) + "You added him/her to your address book";
            break;

        case 13: // '\r'
            s = (new StringBuffer("You have received a wwp message!\r\n")).append(bodyText()).toString();
            break;

        case 14: // '\016'
            s = (new StringBuffer("You have received an email express message!\r\n")).append(bodyText()).toString();
            break;

        case 15: // '\017'
            s = (new StringBuffer("ICQ has notified you about new email\r\n")).append(bodyText()).append(" email(s)\r\n").toString();
            if(status == 0)
                s = (new StringBuffer(String.valueOf(s))).append("You launched your E-Mailer").toString();
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 10: // '\n'
        case 16: // '\020'
        default:
            break;
        }
        return s;
    }

    /**
     * Builds the one-line summary. Types 5, 7, 8, 11, 12 and 15 append to s. Types 1, 4, 6, 9, 13
     * and 14 replace it. All others return s unchanged.
     */
    public String describeShort(String s)
    {
        switch(type)
        {
        case 1: // '\001'
            // The first line, up to the first '\r'; empty when the text has none.
            StringTokenizer stringtokenizer = new StringTokenizer(text, "\r");
            s = stringtokenizer.hasMoreTokens() ? stringtokenizer.nextToken() : "";
            stringtokenizer = null;
            break;

        case 4: // '\004'
            s = (new StringBuffer("URL:")).append(text.substring(UserEntry._̏(text))).toString();
            break;

        case 5: // '\005'
            s = (new StringBuffer(String.valueOf(s))).append("The user had registered to the ICQ network.").toString();
            break;

        case 6: // '\006'
            if(isSent())
                s = "You have asked the user authorization to add him/her to your Contact List";
            else
            if(isReceived())
                s = "You have received an authorize request";
            else
                s = "You wish to request the user's authorization to add him/her to your Contact List";
            break;

        case 7: // '\007'
            if(isReceived())
                s = (new StringBuffer(String.valueOf(s))).append("The user has denied your request to add him/her to your Contact List").toString();
            else
                s = (new StringBuffer(String.valueOf(s))).append("You wish to deny the user's request to add you to his/her Contact List").toString();
            break;

        case 8: // '\b'
            if(isReceived())
                s = (new StringBuffer(String.valueOf(s))).append("The user has accepted your request to add him/her to your list").toString();
            else
                s = (new StringBuffer(String.valueOf(s))).append("You want to accept the user's request to add you to his/her Contact List").toString();
            break;

        case 9: // '\t'
        case 13: // '\r'
        case 14: // '\016'
            StringTokenizer stringtokenizer1 = new StringTokenizer(text.substring(UserEntry._̏(text)), "\r");
            s = stringtokenizer1.hasMoreTokens() ? stringtokenizer1.nextToken() : "";
            stringtokenizer1 = null;
            break;

        case 11: // '\013'
            s = (new StringBuffer(String.valueOf(s))).append("The user has asked to be added to your Contact List").toString();
            break;

        case 12: // '\f'
            s = (new StringBuffer(String.valueOf(s))).append("The user has added you to his/her Contact List").toString();
            break;

        case 15: // '\017'
            s = (new StringBuffer(String.valueOf(s))).append("ICQ has notified you about new email").toString();
            break;

        case 2: // '\002'
        case 3: // '\003'
        case 10: // '\n'
        case 16: // '\020'
        default:
            break;
        }
        return s;
    }

    /**
     * Valid indexes are 0 to 16; others throw ArrayIndexOutOfBoundsException. Index 0 gives an
     * empty name.
     */
    public static String Ţ(int i1)
    {
        return typeNames[i1];
    }

    public String Ŧ()
    {
        return typeNames[type];
    }

    /**
     * Runs text through UserEntry with this message's flags set in צ, and returns UserEntry's х.
     */
    public String convert(String s)
    {
        UserEntry wb1 = new UserEntry();
        wb1.צ = flags;
        wb1.ˤ(text);
        return wb1.х;
    }

    public void ƣ(PacketStream ab1, int i1)
    {
        super.ƣ(ab1, i1);
        // Mode 1 writes type, flags, text, status, direction and time. The read branch must
        // consume them in that same order.
        if(i1 == 1)
        {
            ab1.writeShort(type);
            ab1.writeInt(flags);
            ab1.writeString(text);
            ab1.writeInt(status);
            ab1.writeInt(direction);
            time.ƣ(ab1, i1);
        } else
        {
            type = ab1.readShort();
            flags = ab1.readInt();
            text = ab1.readString();
            status = ab1.readInt();
            // older stored versions carry no direction field
            if(Ѥ <= 102)
                direction = 0;
            else
                direction = ab1.readInt();
            // The time is read into the existing object, so time must be set before reading. The
            // no-argument constructor leaves it null.
            time.ƣ(ab1, i1);
        }
    }

    /**
     * Indexed by the type code, so an entry's position is its type value.
     */
    private static String typeNames[] = {
        "", "Message", "Chat Request", "File Request", "URL Message", "\"Future User Has Registered\" Message", "Request For Authorization", "\"Authorization\" Request Denied", "\"Authorization\" Request Accepted", "System Request", 
        "Phone/Video/Data Request", "Autoadd Request", "\"You Were Added\"", "WWPager Message", "EmailExpress Message", "Email Message", "NetMeeting Request"
    };
    /**
     * 0 means received, 1 sent, 2 or 3 pending.
     */
    protected int direction;
    public int serial;
    public short type;
    public int flags;
    public String text;
    public DateTime time;
    public int status;
    public int І;

}
