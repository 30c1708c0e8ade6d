/*
 * Contact row for a list view that holds profile fields and a sorted queue of Message events, and
 * paints itself with a state icon and a colored label. addEntry and popFirst keep entries ordered
 * by compareEntries and keep stateIndex equal to the head event's type. popFirst saves the old
 * stateIndex in prevStateIndex, and drawIcon picks pending or read icons from these two values.
 * The name, number and title setters each recompute label through updateLabel. transfer and
 * transferFlags write or read the fields on a PacketStream in one fixed order, while
 * toPackedString and parseFields use a separator-joined form of the names, email and authIndex.
 */
package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

public class UserEntry extends BaseEntry
{
  /**
   * Event queue ordered by compareEntries; null until addEntry first runs, and set back to null by
   * clearDetails.
   */
  public ObjectList entries;
  /**
   * Type of the head event in entries, or 0 when there is none; indexes Resources.PENDING_ICONS.
   */
  public int stateIndex;
  /**
   * stateIndex as popFirst saw it before changing it; indexes Resources.READ_ICONS when stateIndex
   * is 0.
   */
  public int prevStateIndex;
  /**
   * Shared by all instances and created by the first addPending call.
   */
  public static ObjectList pendingList = null;
  public int age;
  public byte genderIndex;
  public int level;
  public boolean opt1;
  public boolean opt6;
  public boolean opt3;
  public boolean opt4;
  public boolean opt5;
  public WindowList windows = new WindowList();
  private boolean changed;
  public static final String[] genderNames = { "Not Specified", "Female", "Male" };
  public static final String[] authTokens = { "Authorize", "Always", "N\\A" };
  /**
   * Read by matchesPacked as a high byte and a low byte.
   */
  public short packedBits;
  public char typeCode;
  public byte status;
  /**
   * Index into authTokens, 2 after a reset; the value 3 blocks both setAuthIndex and
   * setAuthFromName.
   */
  public byte authIndex;
  public short extraFlags;
  public int ipAddress;
  public String lastName;
  public String nick;
  public String firstName;
  public int number;
  public String email;
  public String numberText;
  public String extraText;
  /**
   * Time of the last non-peek checkDoubleClick call made while opt1 was set.
   */
  private long lastClickTime;
  public String about;
  public boolean hidden;
  public String city;
  public String addressState;
  public String phone;
  public String homePage;
  public String title;
  public boolean opt7;
  public boolean opt8;
  public boolean opt9;
  public boolean refreshNeeded;
  /**
   * Cleared on every setFlags, and on clearFlags when bit 0x10 ends up clear.
   */
  public String cachedKey;
  /**
   * Milliseconds that must pass between checkDoubleClick calls before another call returns true.
   */
  private static long clickInterval = 40L;
  public boolean pinned;
  public boolean opt2;
  public boolean locked;
  /**
   * Static, so toggle flips one 0/1 value shared by every entry.
   */
  public static int toggleState = 0;
  private int groupId;
  protected int flags;
  public int countryCode;
  public int dimY;
  public int viewMode;
  public int active;
  protected static final int ICON_PAD = 4;
  public static Font DEFAULT_FONT = new Font("Times Roman", Font.PLAIN, 10);
  public static FontMetrics FONT_METRICS = Toolkit.getDefaultToolkit().getFontMetrics(DEFAULT_FONT);
  /**
   * Computed once at class load from the default font as ascent + descent + 2 × leading + 8. For
   * example, ascent 9, descent 2 and leading 1 give 9 + 2 + 2 + 8 = 21.
   */
  public static int ROW_HEIGHT = FONT_METRICS.getAscent() + FONT_METRICS.getDescent() + 2 * FONT_METRICS.getLeading() + 8;
  public static int ITEM_HEIGHT = ROW_HEIGHT;

  /**
   * Returns the inherited height whatever it draws. With no pending event, only a non-blink pass
   * draws anything. With a pending event, the 16×16 cell is first filled with the row color. The
   * pending icon is then drawn steadily, one pixel lower, when the entry is pinned or when the
   * current account has flag 16 and the head event lacks bit 0x400000. Otherwise it is drawn only
   * on a blink pass with blinkOn set.
   */
  public int drawIcon(Graphics g, int y, int width, boolean selected, boolean blinkPass, boolean blinkOn)
  {
    // With no state icon, the previous state's icon is drawn. The overlay applies only in group
    // 0, with flag 16 taking priority over 1 and then 256.
    if (this.stateIndex == 0) {
      if (!blinkPass) {
        g.drawImage(Resources.icons[Resources.READ_ICONS[this.prevStateIndex]], 0, y + ICON_PAD, null, null);
        if (this.group == 0) {
          if (hasFlag(16)) {
            g.drawImage(Resources.icons[13], 0, y + ICON_PAD, null, null);
          }
          else if (hasFlag(1)) { g.drawImage(Resources.icons[4], 0, y + ICON_PAD, null, null);
          } else
            if (hasFlag(256))
            g.drawImage(Resources.icons[15], 0, y + ICON_PAD, null, null);
        }
      }
    }
    else
    {
      if (selected)
        g.setColor(Color.blue); else {
        g.setColor(Color.lightGray);
      }
      g.fillRect(0, y + ICON_PAD, 16, 16);
      if ((this.pinned) || ((Controller.currentAccount.hasFlag(16)) && (!firstIsPrimary())))
        g.drawImage(Resources.icons[Resources.PENDING_ICONS[this.stateIndex]], 0, y + 5, null, null);
      else if ((blinkOn) && (blinkPass)) {
        g.drawImage(Resources.icons[Resources.PENDING_ICONS[this.stateIndex]], 0, y + ICON_PAD, null, null);
      }
    }
    return height;
  }

  /**
   * Resets to the blank state in order: flags and opt values, then all profile fields, then the
   * row height.
   */
  public UserEntry()
  {
    initFlags();
    resetFields();
    initRowHeight();
  }

  /**
   * Linear scan that stops at the first event for which compareEntries is not positive, so a new
   * event goes ahead of any equal ones. For example, with existing times 10, 8 and 5 and a new
   * event at 7 that isAfter only 5, the comparisons give 1, 1 and -1, so the event is inserted at
   * index 2.
   */
  public int insertSorted(ObjectList list, Message event)
  {
    int index;
    for (index = 0; 
      (index < list.count()) && (compareEntries((Message)list.getAt(index), event) > 0);
      index++) {
    }
    list.insertAt(index, event);
    return index;
  }

  public void addFlags(int mask)
  {
    this.flags |= mask;
  }

  public boolean hasFlag(int mask)
  {
    return (this.flags & mask) != 0;
  }

  /**
   * Clears the nine opt values and the click time, and marks the entry changed.
   */
  private void initFlags()
  {
    this.opt9 = false;
    this.opt8 = false;
    this.opt7 = false;
    this.opt5 = false;
    this.opt4 = false;
    this.opt3 = false;
    this.opt6 = false;
    this.opt1 = false;
    this.opt2 = false;
    this.lastClickTime = 0L;
    this.changed = true;
  }

  /**
   * With peek, returns opt1 and leaves the click time alone. Otherwise, while opt1 is set, a call
   * more than 40 ms after the previous one returns true, and every call restarts the interval. For
   * example, calls at 1000, 1030 and 1100 ms give true, false, true.
   */
  public boolean checkDoubleClick(boolean peek)
  {
    if (peek) {
      return this.opt1;
    }
    if (this.opt1) {
      long now = System.currentTimeMillis();
      if (now - this.lastClickTime > clickInterval) {
        this.lastClickTime = now;
        return true;
      }
      this.lastClickTime = now;
    }
    return false;
  }

  /**
   * Replaces every bit; cachedKey is always dropped, and changed is set whenever bit 1 ends up
   * clear.
   */
  public void setFlags(int value)
  {
    this.flags = value;

    if ((this.flags & 0x1) == 0)
      this.changed = true;
    this.cachedKey = null;
  }

  public void clearFlags(int mask)
  {
    // mask ^ 0xFFFFFFFF is the inverse of mask, so only the bits of mask are cleared. For example,
    // flags 0x11 with mask 0x10 become 0x01, which drops cachedKey but leaves changed alone.
    this.flags &= (mask ^ 0xFFFFFFFF);

    if ((this.flags & 0x1) == 0)
      this.changed = true;
    if ((this.flags & 0x10) == 0)
      this.cachedKey = null;
  }

  public void setNumber(int number)
  {
    this.number = number;
    // Zero clears numberText, so updateLabel then leaves label null when no name field is set.
    if (number != 0) this.numberText = String.valueOf(number); else {
      this.numberText = null;
    }
    updateLabel();
  }

  public void setNumberText(String text)
  {
    // Text that does not parse, null included, leaves number, numberText and label unchanged.
    try {
      this.number = Integer.parseInt(text);
      this.numberText = text;
      updateLabel();
    } catch (NumberFormatException localNumberFormatException) {
    }
  }

  public void setAge(String text) {
    if ((text == null) || (text.length() == 0)) {
      // -1 marks an absent or unparsable age, unlike the 0 set by resetFields.
      this.age = -1;
    } else
      try {
        this.age = Integer.parseInt(text);
      } catch (NumberFormatException localNumberFormatException) {
        this.age = -1;
      }
  }

  public void setNick(String nick)
  {
    this.nick = nick;
    updateLabel();
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
    updateLabel();
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
    updateLabel();
  }
  public void setEmail(String email) {
    this.email = email;
    updateLabel();
  }

  public void setAuthIndex(byte index) {
    if (authIndex == 3) return;
    authIndex = index; }

  /**
   * Only the exact token Always gives 1; any other name gives 0.
   */
  public void setAuthFromName(String name) { if (authIndex == 3) return;
    authIndex = (byte)((authTokens[1].equals(name)) ? 1 : 0);
  }

  /**
   * True only when entries exists and holds at least one event; hasEntryList and hasEntries give
   * the same result.
   */
  public boolean hasAnyEntry()
  {
    return ((entries != null) && ((entries == null) || (entries.count() != 0)));
  }

  public boolean hasEntryList() {
    return ((entries != null) && ((entries == null) || (entries.count() != 0)));
  }

  /**
   * entries, windows, the opt values, groupId and active are left as they are.
   */
  protected void resetFields()
  {
    this.hidden = (this.pinned = this.locked = false);
    this.typeCode = '\000';
    this.extraText = null;
    this.about = null;
    this.title = null;
    this.numberText = null;
    this.email = (this.lastName = this.firstName = this.nick = null);
    this.city = null;
    this.homePage = (this.phone = this.addressState = null); this.label = null;
    this.age = (this.ipAddress = 0);
    this.genderIndex = 0;
    this.dimY = (this.countryCode = 0);
    this.level = 0;
    this.status = 0;
    this.number = 0;
    this.stateIndex = (this.prevStateIndex = 0);
    this.authIndex = 2;
    this.flags = 0;
    this.cachedKey = null;
    this.viewMode = 1;
    this.refreshNeeded = false;
  }

  public void clearDetails(boolean clearWindows) {
    this.typeCode = '\000';
    this.pinned = (this.locked = false);
    initFlags();
    this.extraText = null;
    this.homePage = (this.phone = this.addressState = null);
    // Unlike resetFields, this keeps title, ipAddress, age, genderIndex, level and the label, but
    // drops the entry list.
    this.numberText = null; this.city = null; this.nick = (this.firstName = this.lastName = this.email = null); this.about = null; this.countryCode = (this.dimY = 0); this.flags = 0;
    this.status = 0;
    this.stateIndex = (this.prevStateIndex = 0);
    this.authIndex = 2;
    if (this.entries != null) {
      this.entries.clearItems();
      this.entries = null;
    }
    if (clearWindows) {
      this.windows.clearAll();
    }
    this.cachedKey = null;
  }

  public void setTitle(String title) {
    this.title = title;
    updateLabel();
  }

  /**
   * False only when needPending is set and no pendingList has been created.
   */
  public boolean canSwitch(boolean needPending)
  {
    if (needPending) {
      return pendingList != null;
    }
    return true;
  }

  public void onListChanged(ObjectList list, int index)
  {
  }

  /**
   * Copies the profile of other but starts with no events, its own WindowList, cleared opt values
   * and typeCode 0. label is rebuilt by updateLabel rather than copied.
   */
  public UserEntry(UserEntry other) {
    super(other);
    initFlags();

    this.typeCode = '\000';
    this.flags = other.flags;
    this.locked = other.locked; this.pinned = other.pinned;
    this.about = other.about;
    this.email = other.email;
    this.countryCode = other.countryCode; this.dimY = other.dimY;
    this.nick = other.nick; this.firstName = other.firstName; this.lastName = other.lastName;
    this.homePage = other.homePage;

    this.title = other.title;
    this.city = other.city;
    this.addressState = other.addressState; this.phone = other.phone;
    this.ipAddress = other.ipAddress; this.age = other.age;
    this.genderIndex = other.genderIndex;
    this.number = other.number; this.numberText = other.numberText;
    this.extraText = other.extraText;
    this.level = other.level;
    this.status = other.status;
    this.stateIndex = other.stateIndex;
    this.prevStateIndex = other.prevStateIndex;
    this.authIndex = other.authIndex;
    this.active = other.active;
    this.entries = null;
    this.cachedKey = other.cachedKey;

    this.groupId = other.groupId;

    updateLabel();

    this.viewMode = 1;

    this.hidden = false;
    this.refreshNeeded = false;
    this.extraFlags = other.extraFlags;
    this.packedBits = other.packedBits;
    initRowHeight();
  }

  public UserEntry(int group, String email)
  {
    super(0, group);
    initFlags();
    resetFields();
    this.email = email;
    // label is set straight to email here, without updateLabel.
    this.label = email;
    initRowHeight();
  }

  public UserEntry(int group, int number)
  {
    super(0, group);
    initFlags();
    resetFields();
    this.number = number;
    // Unlike setNumber, a number of 0 still gives the text and label "0".
    this.label = (this.numberText = String.valueOf(number));
    initRowHeight();
  }

  public UserEntry(int group, int number, String nick, String firstName, String lastName, String email, byte authIndex)
  {
    super(0, group);
    initFlags();
    resetFields();
    this.nick = nick;
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.number = number;
    this.numberText = String.valueOf(number);
    this.authIndex = authIndex;
    this.active = 0;
    updateLabel();
    initRowHeight();
  }


  public UserEntry(int group, int number, int active, String title, String nick, String firstName, String lastName, String email, byte authIndex)
  {
    super(0, group);
    initFlags();
    resetFields();
    this.active = active;
    this.title = title;
    this.nick = nick;
    this.firstName = firstName;
    this.lastName = lastName;
    this.email = email;
    this.number = number;
    this.numberText = String.valueOf(number);
    this.authIndex = authIndex;
    updateLabel();
    initRowHeight();
  }

  public UserEntry(int group)
  {
    super(0, group);
    initFlags();
    resetFields();
    initRowHeight();
  }

  /**
   * Every constructor ends here, so height starts as ROW_HEIGHT.
   */
  protected void initRowHeight() {
    this.height = ROW_HEIGHT;
  }

  private boolean isEmpty(String text)
  {
    return (text == null) || (text.length() == 0);
  }

  // The label is the first non-empty of title, nick..email, otherwise the number text.
  protected void updateLabel()
  {
    if ((this.title != null) && (this.title.length() != 0)) this.label = this.title;
    else if ((this.nick != null) && (this.nick.length() != 0)) this.label = this.nick;
    else if ((this.firstName != null) && (this.firstName.length() != 0)) this.label = this.firstName;
    else if ((this.lastName != null) && (this.lastName.length() != 0)) this.label = this.lastName;
    else if ((this.email != null) && (this.email.length() != 0)) this.label = this.email; else
      this.label = this.numberText;
  }

  /**
   * Mode 1 writes all nine opt values; any other mode reads them. A version of 107 or below
   * carries only opt1 to opt5 and leaves opt6 to opt9 unchanged.
   */
  public void transferFlags(PacketStream stream, int mode, short version)
  {
    if (mode == 1) {
      stream.writeBoolean(this.opt1);
      stream.writeBoolean(this.opt2);
      stream.writeBoolean(this.opt3);
      stream.writeBoolean(this.opt4);
      stream.writeBoolean(this.opt5);
      stream.writeBoolean(this.opt6);
      stream.writeBoolean(this.opt7);
      stream.writeBoolean(this.opt8);
      stream.writeBoolean(this.opt9);
    } else {
      this.opt1 = stream.readBoolean();
      this.opt2 = stream.readBoolean();
      this.opt3 = stream.readBoolean();
      this.opt4 = stream.readBoolean();
      this.opt5 = stream.readBoolean();
      if (version > 107) {
        this.opt6 = stream.readBoolean();
        this.opt7 = stream.readBoolean();
        this.opt8 = stream.readBoolean();
        this.opt9 = stream.readBoolean();
      }
    }
  }

  /**
   * The write and read branches must keep exactly the same field order. extraText is present only
   * when the stream version streamVersion is 109 or higher.
   */
  public void transfer(PacketStream stream, int mode)
  {
    super.transfer(stream, mode);
    transferFlags(stream, mode, this.streamVersion);
    if (mode == 1) {
      stream.writeString(this.label);
      stream.writeString(this.nick);
      stream.writeString(this.firstName);
      stream.writeString(this.lastName);
      stream.writeString(this.email);
      stream.writeInt(this.number);
      stream.writeByte(this.authIndex);
      stream.writeChar(this.typeCode);
      stream.writeInt(this.countryCode);
      stream.writeByte(this.genderIndex);
      stream.writeInt(this.ipAddress);
      stream.writeInt(this.age);
      stream.writeString(this.city); stream.writeString(this.addressState); stream.writeString(this.phone); stream.writeString(this.homePage);
      stream.writeString(this.about);
      stream.writeString(this.extraText);
    } else {
      this.label = stream.readString();
      this.nick = stream.readString();
      this.firstName = stream.readString();
      this.lastName = stream.readString();
      this.email = stream.readString();
      this.number = stream.readInt();
      if (this.number != 0) {
        this.numberText = String.valueOf(this.number);
      } else {
        this.numberText = null;
      }
      this.authIndex = stream.readByte();
      // updateLabel here replaces the label just read with one built from the name fields and the
      // number.
      updateLabel();
      this.typeCode = ((char)stream.readByte());
      this.countryCode = stream.readInt();
      this.genderIndex = stream.readByte();
      this.ipAddress = stream.readInt();
      this.age = stream.readInt();
      this.city = stream.readString(); this.addressState = stream.readString(); this.phone = stream.readString(); this.homePage = stream.readString();
      this.about = stream.readString();
      if (this.streamVersion >= 109)
        this.extraText = stream.readString();
      else
        this.extraText = null;
    }
  }

  // Length of the first five \uFFFE-separated fields, each counted with its separator.
  public static int packedLength(String text)
  {
    Tokenizer fields = new Tokenizer(text, '\uFFFE');
    int total = 0;
    String str;
    // For example, nick Al, names Bo and Cy, email d@e and authIndex 1 give 3 + 3 + 3 + 4 + 2 =
    // 15. That is one more than the 14 characters of toPackedString, because every field is
    // counted with a separator.
    for (int k = 1; 
      (k < 6) && ((str = fields.nextToken()) != null);
      k++) {
      total += str.length() + 1;
    }
    return total;
  }

  /**
   * Reverse of toPackedString: five fields in the order nick, first name, last name, email, then a
   * digit whose value becomes authIndex, so '1' gives 1.
   */
  public void parseFields(String text)
  {
    Tokenizer fields = new Tokenizer(text, '\uFFFE');
    this.nick = fields.nextToken();
    this.firstName = fields.nextToken();
    this.lastName = fields.nextToken();
    this.email = fields.nextToken();
    this.authIndex = (byte)(fields.nextToken().charAt(0) - '0');
    updateLabel();
  }

  /**
   * String.valueOf and StringBuffer.append turn a null field into the text null, and authIndex is
   * appended as its decimal number.
   */
  public String toPackedString() {
    return new StringBuffer(String.valueOf(this.nick)).append('\uFFFE').append(this.firstName)
      .append('\uFFFE').append(this.lastName).append('\uFFFE')
      .append(this.email).append('\uFFFE').append(this.authIndex)
      .toString();
  }

  // Entries flagged with 0x400000 are ordered ahead of the others.
  public int compareEntries(Message existing, Message added)
  {
    // On a mismatch in the 0x400000 bit the flagged entry sorts first. Only matching bits fall
    // through to comparing time.
    if ((added.eventFlags & 0x400000) != 0) {
      if ((existing.eventFlags & 0x400000) != 0)
      {
        if (added.time.sameAs(existing.time))
          return 0;
        if (added.time.isAfter(existing.time))
          return -1;
        return 1;
      }
      return -1;
    }if ((existing.eventFlags & 0x400000) != 0) {
      return 1;
    }
    // Both events are on the same side of the bit here; a positive result means existing stays
    // ahead of added in insertSorted.
    if (added.time.sameAs(existing.time))
      return 0;
    if (added.time.isAfter(existing.time))
      return -1;
    return 1;
  }

  public void addEntry(Message event)
  {
    if (this.entries == null) {
      this.entries = new ObjectList();
    }
    int pos = insertSorted(this.entries, event);
    // A pinned entry keeps its current head: an event that sorts to index 0 is moved to index 1,
    // so list [X, ...] with new event Y becomes [X, Y, ...].
    if ((this.pinned) && (pos == 0))
    {
      this.entries.removeAt(0);
      this.entries.insertAt(1, event);
    }
    // stateIndex always mirrors the type of the current head entry.
    this.stateIndex = ((Message)this.entries.getAt(0)).type;
  }

  /**
   * Goes to the static list shared by all entries, not to this entry's queue.
   */
  public void addPending(Message event) {
    if (pendingList == null) pendingList = new ObjectList();
    pendingList.addItem(event);
  }

  public Message popFirst(boolean markHandled) {
    // entries must be non-null here; an empty list returns null without touching stateIndex.
    int count = this.entries.count();
    if (count == 0) return null;

    Message event = (Message)this.entries.removeAt(0);
    this.prevStateIndex = this.stateIndex;

    // count is the size before removal, so count > 1 means a new head remains.
    this.stateIndex = (count > 1 ? ((Message)this.entries.getAt(0)).type : 0);
    // With markHandled, an event whose status is -1 is changed to 1.
    if ((markHandled) && (event.status == -1)) {
      event.status = 1;
    }
    return event;
  }

  public boolean hasEntries() {
    return (this.entries != null) && (this.entries.count() > 0);
  }

  public boolean firstIsPrimary()
  {
    // Reads the head event directly, so entries must hold at least one event.
    return (((Message)this.entries.getAt(0)).eventFlags & 0x400000) != 0;
  }

  public boolean matchesPacked(byte minHighByte, byte lowByte)
  {
    // The high byte of packedBits must be at least minHighByte and the low byte must equal
    // lowByte. For example, 0x0305 matches minHighByte ≤ 3 with lowByte = 5.
    return ((this.packedBits & 0xFF) == lowByte) && ((this.packedBits & 0xFF00) >> 8 >= minHighByte);
  }

  public void setGroup(int group)
  {
    this.group = group;
    // Group 5 releases pinned and locked. Any nonzero group wipes all flags through setFlags(0).
    if (group == 5)
      this.pinned = (this.locked = false);
    if (group != 0)
      setFlags(0);
    this.refreshNeeded = false;
  }

  public void toggle()
  {
    toggleState = 1 - toggleState;
  }

  public void activate() {
    this.active = 1;
  }

  public boolean isActive() {
    return this.active != 0;
  }

  public String getGenderName() {
    // An out-of-range index is reset to 0 in the field itself, giving Not Specified.
    if ((this.genderIndex < 0) || (this.genderIndex > 2)) this.genderIndex = 0;
    return genderNames[this.genderIndex];
  }

  public static String genderName(int index) {
    // Same range guard as getGenderName, without changing any field.
    if ((index < 0) || (index > 2)) index = 0;
    return genderNames[index];
  }

  public String getAuthName() {
    // Out-of-range values are reset to 0 in the field itself, giving Authorize.
    if ((this.authIndex < 0) || (this.authIndex > 2)) this.authIndex = 0;
    return authTokens[this.authIndex];
  }

  public Message firstEntry()
  {
    // Unlike popFirst and firstIsPrimary, this accepts a null or empty entries and returns null.
    if ((this.entries == null) || (this.entries.count() == 0)) {
      return null;
    }
    return (Message)this.entries.getAt(0);
  }

  public void handle(SettingsBase info)
  {
  }

  public int drawRow(Graphics g, int y, int width, boolean selected)
  {
    if (selected)
      g.setColor(Color.blue);
    else {
      g.setColor(Color.lightGray);
    }
    g.fillRect(0, y, width, ROW_HEIGHT);

    // drawIcon is called with both blink arguments false, so a pending event's icon shows only
    // when the steady case in drawIcon applies.
    drawIcon(g, y, width, selected, false, false);
    if (selected)
      g.setColor(Color.white);
    else {
      // Group 5 and any group not listed keep the current color, which here is the light gray set
      // for the background; case 6 falls into the empty case 5.
      switch (this.group) {
      case 0:
        g.setColor(Color.blue);
        break;
      case 1:
        g.setColor(new Color(80, 0, 0));
        break;
      case 2:
        g.setColor(Color.red);
        break;
      case 3:
        g.setColor(Color.yellow);
        break;
      case 4:
        g.setColor(Color.magenta);
        break;
      case 6:
        g.setColor(Color.black);
      case 5:
      }
    }

    Font oldFont = g.getFont();
    g.setFont(DEFAULT_FONT);
    // Group 6 always shows the word System instead of label, and a null label draws no text.
    if (this.group == 6) {
      g.drawString("System", 20, y + FONT_METRICS.getLeading() + FONT_METRICS.getAscent() + ICON_PAD);
    }
    else if (this.label != null)
      g.drawString(this.label, 20, y + FONT_METRICS.getLeading() + FONT_METRICS.getAscent() + ICON_PAD);
    g.setFont(oldFont);
    // The y used is kept in drawnY, and the inherited height is returned.
    this.drawnY = y;
    return height;
  }
}
