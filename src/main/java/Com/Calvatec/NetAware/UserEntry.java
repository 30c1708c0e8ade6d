package Com.Calvatec.NetAware;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

public class UserEntry extends BaseEntry
{
  public ObjectList entries;
  public int stateIndex;
  public int prevStateIndex;
  public static ObjectList ___37 = null;
  public int rating;
  public byte פ;
  public int level;
  public boolean opt1;
  public boolean opt6;
  public boolean opt3;
  public boolean opt4;
  public boolean opt5;
  public WindowList ײ = new WindowList();
  private boolean changed;
  public static final String[] _ֿ = { "Not Specified", "Female", "Male" };
  public static final String[] authTokens = { "Authorize", "Always", "N\\A" };
  public short packedBits;
  public char typeCode;
  public byte status;
  public byte authIndex;
  public short extraFlags;
  public int score;
  public String part3;
  public String part1;
  public String part2;
  public int צ;
  public String part4;
  public String numberText;
  public String extraText;
  private long lastClickTime;
  public String נ;
  public boolean hidden;
  public String מ;
  public String ן;
  public String כ;
  public String ס;
  public String title;
  public boolean opt7;
  public boolean opt8;
  public boolean opt9;
  public boolean refreshNeeded;
  public String cachedKey;
  /**
   * This is the minimum gap in milliseconds between accepted clicks.
   */
  private static long clickInterval = 40L;
  public boolean pinned;
  public boolean opt2;
  public boolean locked;
  public static int toggleState = 0;
  private int groupId;
  protected int flags;
  public int ע;
  public int dimY;
  public int viewMode;
  public int active;
  protected static final int ICON_PAD = 4;
  public static Font DEFAULT_FONT = new Font("Times Roman", 0, 10);
  public static FontMetrics FONT_METRICS = Toolkit.getDefaultToolkit().getFontMetrics(DEFAULT_FONT);
  /**
   * This is computed once at class load. For example, ascent 10, descent 3 and leading 1 give
   * 10+3+2+8 = 23.
   */
  public static int ROW_HEIGHT = FONT_METRICS.getAscent() + FONT_METRICS.getDescent() + 2 * FONT_METRICS.getLeading() + 8;
  public static int ITEM_HEIGHT = ROW_HEIGHT;

  public int Ɔ(Graphics paramGraphics, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3)
  {
    // With no state icon, the previous state's icon is drawn. The overlay applies only in state т
    // 0, with flag 16 taking priority over 1 and then 256.
    if (this.stateIndex == 0) {
      if (!paramBoolean2) {
        paramGraphics.drawImage(Resources._ً[Resources._ْ[this.prevStateIndex]], 0, paramInt1 + 4, null, null);
        if (this.т == 0) {
          if (hasFlag(16)) {
            paramGraphics.drawImage(Resources._ً[13], 0, paramInt1 + 4, null, null);
          }
          else if (hasFlag(1)) { paramGraphics.drawImage(Resources._ً[4], 0, paramInt1 + 4, null, null);
          } else
            if (hasFlag(256))
            paramGraphics.drawImage(Resources._ً[15], 0, paramInt1 + 4, null, null);
        }
      }
    }
    else
    {
      if (paramBoolean1)
        paramGraphics.setColor(Color.blue); else {
        paramGraphics.setColor(Color.lightGray);
      }
      paramGraphics.fillRect(0, paramInt1 + 4, 16, 16);
      // In these cases the icon is drawn one pixel lower than in the selected-and-focused case.
      if ((this.pinned) || ((Controller._॔.hasFlag(16)) && (!firstIsPrimary())))
        paramGraphics.drawImage(Resources._ً[Resources._ّ[this.stateIndex]], 0, paramInt1 + 5, null, null);
      else if ((paramBoolean3) && (paramBoolean2)) {
        paramGraphics.drawImage(Resources._ً[Resources._ّ[this.stateIndex]], 0, paramInt1 + 4, null, null);
      }
    }
    return ф;
  }

  public UserEntry()
  {
    initFlags();
    resetFields();
    initRowHeight();
  }

  public int insertSorted(ObjectList paramList, Message params)
  {
    int index;
    // The new entry goes before the first existing entry for which compareEntries(existing, new) ≤
    // 0, so it lands ahead of entries that compare equal. The scan is linear.
    for (index = 0; 
      (index < paramList.count()) && (compareEntries((Message)paramList.getAt(index), params) > 0);
      index++) {
    }
    paramList.insertAt(index, params);
    return index;
  }

  public void addFlags(int paramInt)
  {
    this.flags |= paramInt;
  }

  public boolean hasFlag(int paramInt)
  {
    return (this.flags & paramInt) != 0;
  }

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

  public boolean checkDoubleClick(boolean paramBoolean)
  {
    // A peek returns opt1 without touching the click timestamp.
    if (paramBoolean) {
      return this.opt1;
    }
    if (this.opt1) {
      long now = System.currentTimeMillis();
      // A call returns true only when more than clickInterval ms have passed since the previous
      // call. Every call stamps the time, so rapid repeats keep returning false.
      if (now - this.lastClickTime > clickInterval) {
        this.lastClickTime = now;
        return true;
      }
      this.lastClickTime = now;
    }
    return false;
  }

  public void setFlags(int paramInt)
  {
    this.flags = paramInt;

    // changed is raised only while bit 0x1 is clear. The cached key is always dropped.
    if ((this.flags & 0x1) == 0)
      this.changed = true;
    this.cachedKey = null;
  }

  public void clearFlags(int paramInt)
  {
    // XOR with 0xFFFFFFFF is the bitwise complement, so only the given bits are cleared.
    this.flags &= (paramInt ^ 0xFFFFFFFF);

    if ((this.flags & 0x1) == 0)
      this.changed = true;
    // The cached key is dropped only once bit 0x10 is clear.
    if ((this.flags & 0x10) == 0)
      this.cachedKey = null;
  }

  public void setNumber(int paramInt)
  {
    this.צ = paramInt;
    // Zero means no number. The label then falls back to a null number text.
    if (paramInt != 0) this.numberText = String.valueOf(paramInt); else {
      this.numberText = null;
    }
    updateLabel();
  }

  public void setNumberText(String paramString)
  {
    try {
      // Unparsable or null text leaves number, numberText and the label unchanged.
      this.צ = Integer.parseInt(paramString);
      this.numberText = paramString;
      updateLabel();
    } catch (NumberFormatException localNumberFormatException) {
    }
  }

  public void setRating(String paramString) {
    if ((paramString == null) || (paramString.length() == 0)) {
      // -1 marks an absent or unparsable rating, unlike the 0 set by resetFields.
      this.rating = -1;
    } else
      try {
        this.rating = Integer.parseInt(paramString);
      } catch (NumberFormatException localNumberFormatException) {
        this.rating = -1;
      }
  }

  public void setPart1(String paramString)
  {
    this.part1 = paramString;
    updateLabel();
  }

  public void setPart2(String paramString) {
    this.part2 = paramString;
    updateLabel();
  }

  public void setPart3(String paramString) {
    this.part3 = paramString;
    updateLabel();
  }
  public void setPart4(String paramString) {
    this.part4 = paramString;
    updateLabel();
  }

  public void setAuthIndex(byte paramByte) {
    // Once authIndex is 3, neither setter changes it.
    if (authIndex == 3) return;
    authIndex = paramByte; }

  public void setAuthFromName(String paramString) { if (authIndex == 3) return;
    // Only the exact text "Always" maps to 1. Anything else, including null, maps to 0.
    authIndex = (byte)((authTokens[1].equals(paramString)) ? 1 : 0);
  }

  public boolean hasAnyEntry()
  {
    // This is true only when entries exists and is non-empty, the same as hasEntries.
    return ((entries != null) && ((entries == null) || (entries.count() != 0)));
  }

  public boolean hasEntryList() {
    return ((entries != null) && ((entries == null) || (entries.count() != 0)));
  }

  protected void resetFields()
  {
    this.hidden = (this.pinned = this.locked = false);
    this.typeCode = '\000';
    this.extraText = null;
    this.נ = null;
    this.title = null;
    this.numberText = null;
    this.part4 = (this.part3 = this.part2 = this.part1 = null);
    this.מ = null;
    this.ס = (this.כ = this.ן = null); this.х = null;
    this.rating = (this.score = 0);
    this.פ = 0;
    this.dimY = (this.ע = 0);
    this.level = 0;
    this.status = 0;
    this.צ = 0;
    this.stateIndex = (this.prevStateIndex = 0);
    // The default is index 2 of authTokens.
    this.authIndex = 2;
    this.flags = 0;
    this.cachedKey = null;
    this.viewMode = 1;
    this.refreshNeeded = false;
  }

  public void ___12(boolean paramBoolean) {
    this.typeCode = '\000';
    this.pinned = (this.locked = false);
    initFlags();
    this.extraText = null;
    this.ס = (this.כ = this.ן = null);
    // Unlike resetFields, this keeps title, score, rating, genderIndex, level and the label, but
    // drops the entry list.
    this.numberText = null; this.מ = null; this.part1 = (this.part2 = this.part3 = this.part4 = null); this.נ = null; this.ע = (this.dimY = 0); this.flags = 0;
    this.status = 0;
    this.stateIndex = (this.prevStateIndex = 0);
    this.authIndex = 2;
    if (this.entries != null) {
      this.entries.clearItems();
      this.entries = null;
    }
    if (paramBoolean) {
      this.ײ.clearAll();
    }
    this.cachedKey = null;
  }

  public void ___21(String paramString) {
    this.title = paramString;
    updateLabel();
  }

  public boolean canSwitch(boolean paramBoolean)
  {
    if (paramBoolean) {
      // pendingList is static and shared by every instance. Switching is allowed once any instance
      // has queued something.
      return ___37 != null;
    }
    return true;
  }

  public void onListChanged(ObjectList paramList, int paramInt)
  {
  }

  public UserEntry(UserEntry paramWb) {
    super(paramWb);
    initFlags();

    this.typeCode = '\000';
    this.flags = paramWb.flags;
    this.locked = paramWb.locked; this.pinned = paramWb.pinned;
    this.נ = paramWb.נ;
    this.part4 = paramWb.part4;
    this.ע = paramWb.ע; this.dimY = paramWb.dimY;
    this.part1 = paramWb.part1; this.part2 = paramWb.part2; this.part3 = paramWb.part3;
    this.ס = paramWb.ס;

    this.title = paramWb.title;
    this.מ = paramWb.מ;
    this.ן = paramWb.ן; this.כ = paramWb.כ;
    this.score = paramWb.score; this.rating = paramWb.rating;
    this.פ = paramWb.פ;
    this.צ = paramWb.צ; this.numberText = paramWb.numberText;
    this.extraText = paramWb.extraText;
    this.level = paramWb.level;
    this.status = paramWb.status;
    this.stateIndex = paramWb.stateIndex;
    this.prevStateIndex = paramWb.prevStateIndex;
    this.authIndex = paramWb.authIndex;
    this.active = paramWb.active;
    // The copy never shares the entry list, and its label is recomputed from the copied parts.
    this.entries = null;
    this.cachedKey = paramWb.cachedKey;

    this.groupId = paramWb.groupId;

    updateLabel();

    this.viewMode = 1;

    this.hidden = false;
    this.refreshNeeded = false;
    this.extraFlags = paramWb.extraFlags;
    this.packedBits = paramWb.packedBits;
    initRowHeight();
  }

  public UserEntry(int paramInt1, String paramString)
  {
    super(0, paramInt1);
    initFlags();
    resetFields();
    this.part4 = paramString;
    this.х = paramString;
    initRowHeight();
  }

  public UserEntry(int paramInt1, int paramInt2)
  {
    super(0, paramInt1);
    initFlags();
    resetFields();
    this.צ = paramInt2;
    // Unlike setNumber, zero here still yields the text "0".
    this.х = (this.numberText = String.valueOf(paramInt2));
    initRowHeight();
  }

  public UserEntry(int paramInt1, int paramInt2, String paramString1, String paramString2, String paramString3, String paramString4, byte paramByte)
  {
    super(0, paramInt1);
    initFlags();
    resetFields();
    this.part1 = paramString1;
    this.part2 = paramString2;
    this.part3 = paramString3;
    this.part4 = paramString4;
    this.צ = paramInt2;
    this.numberText = String.valueOf(paramInt2);
    this.authIndex = paramByte;
    this.active = 0;
    updateLabel();
    initRowHeight();
  }


  public UserEntry(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, byte paramByte)
  {
    super(0, paramInt1);
    initFlags();
    resetFields();
    this.active = paramInt3;
    this.title = paramString1;
    this.part1 = paramString2;
    this.part2 = paramString3;
    this.part3 = paramString4;
    this.part4 = paramString5;
    this.צ = paramInt2;
    this.numberText = String.valueOf(paramInt2);
    this.authIndex = paramByte;
    updateLabel();
    initRowHeight();
  }

  public UserEntry(int paramInt)
  {
    super(0, paramInt);
    initFlags();
    resetFields();
    initRowHeight();
  }

  protected void initRowHeight() {
    this.ф = ROW_HEIGHT;
  }

  private boolean isEmpty(String paramString)
  {
    return (paramString == null) || (paramString.length() == 0);
  }

  // The label is the first non-empty of title, part1..part4, otherwise the number text.
  protected void updateLabel()
  {
    if ((this.title != null) && (this.title.length() != 0)) this.х = this.title;
    else if ((this.part1 != null) && (this.part1.length() != 0)) this.х = this.part1;
    else if ((this.part2 != null) && (this.part2.length() != 0)) this.х = this.part2;
    else if ((this.part3 != null) && (this.part3.length() != 0)) this.х = this.part3;
    else if ((this.part4 != null) && (this.part4.length() != 0)) this.х = this.part4; else
      this.х = this.numberText;
  }

  public void transferFlags(PacketStream paramAb, int paramInt, short paramShort)
  {
    if (paramInt == 1) {
      paramAb.writeBoolean(this.opt1);
      paramAb.writeBoolean(this.opt2);
      paramAb.writeBoolean(this.opt3);
      paramAb.writeBoolean(this.opt4);
      paramAb.writeBoolean(this.opt5);
      paramAb.writeBoolean(this.opt6);
      paramAb.writeBoolean(this.opt7);
      paramAb.writeBoolean(this.opt8);
      paramAb.writeBoolean(this.opt9);
    } else {
      this.opt1 = paramAb.readBoolean();
      this.opt2 = paramAb.readBoolean();
      this.opt3 = paramAb.readBoolean();
      this.opt4 = paramAb.readBoolean();
      this.opt5 = paramAb.readBoolean();
      // Streams of version 107 or lower carry only five flags, so opt6..opt9 keep their current
      // values. Writing always emits all nine.
      if (paramShort > 107) {
        this.opt6 = paramAb.readBoolean();
        this.opt7 = paramAb.readBoolean();
        this.opt8 = paramAb.readBoolean();
        this.opt9 = paramAb.readBoolean();
      }
    }
  }

  /**
   * The write and read branches must keep exactly the same field order. extraText is present only
   * when the stream version Ѥ is 109 or higher.
   */
  public void ƣ(PacketStream paramAb, int paramInt)
  {
    super.ƣ(paramAb, paramInt);
    transferFlags(paramAb, paramInt, this.Ѥ);
    if (paramInt == 1) {
      paramAb.writeString(this.х);
      paramAb.writeString(this.part1);
      paramAb.writeString(this.part2);
      paramAb.writeString(this.part3);
      paramAb.writeString(this.part4);
      paramAb.writeInt(this.צ);
      paramAb.writeByte(this.authIndex);
      paramAb.writeChar(this.typeCode);
      paramAb.writeInt(this.ע);
      paramAb.writeByte(this.פ);
      paramAb.writeInt(this.score);
      paramAb.writeInt(this.rating);
      paramAb.writeString(this.מ); paramAb.writeString(this.ן); paramAb.writeString(this.כ); paramAb.writeString(this.ס);
      paramAb.writeString(this.נ);
      paramAb.writeString(this.extraText);
    } else {
      // This label value must still be read to keep the stream in step, but updateLabel below
      // always replaces it.
      this.х = paramAb.readString();
      this.part1 = paramAb.readString();
      this.part2 = paramAb.readString();
      this.part3 = paramAb.readString();
      this.part4 = paramAb.readString();
      this.צ = paramAb.readInt();
      if (this.צ != 0) {
        this.numberText = String.valueOf(this.צ);
      } else {
        this.numberText = null;
      }
      this.authIndex = paramAb.readByte();
      updateLabel();
      this.typeCode = ((char)paramAb.readByte());
      this.ע = paramAb.readInt();
      this.פ = paramAb.readByte();
      this.score = paramAb.readInt();
      this.rating = paramAb.readInt();
      this.מ = paramAb.readString(); this.ן = paramAb.readString(); this.כ = paramAb.readString(); this.ס = paramAb.readString();
      this.נ = paramAb.readString();
      if (this.Ѥ >= 109)
        this.extraText = paramAb.readString();
      else
        this.extraText = null;
    }
  }

  // Length of the first five \uFFFE-separated fields, each counted with its separator.
  public static int _̏(String paramString)
  {
    Tokenizer localVb = new Tokenizer(paramString, '\uFFFE');
    int total = 0;
    String str;
    for (int k = 1; 
      (k < 6) && ((str = localVb.ˈ()) != null);
      k++) {
      total += str.length() + 1;
    }
    return total;
  }

  public void ˤ(String paramString)
  {
    Tokenizer localVb = new Tokenizer(paramString, '\uFFFE');
    this.part1 = localVb.ˈ();
    this.part2 = localVb.ˈ();
    this.part3 = localVb.ˈ();
    this.part4 = localVb.ˈ();
    // The fifth field must be present and non-empty. Its first character becomes authIndex, so "2"
    // gives 2.
    this.authIndex = (byte)(localVb.ˈ().charAt(0) - '0');
    updateLabel();
  }

  public String toPackedString() {
    // Null parts are written as the text "null". Only single-digit authIndex values survive a
    // round trip through parseFields.
    return new StringBuffer(String.valueOf(this.part1)).append('\uFFFE').append(this.part2)
      .append('\uFFFE').append(this.part3).append('\uFFFE')
      .append(this.part4).append('\uFFFE').append(this.authIndex)
      .toString();
  }

  // Entries flagged with 0x400000 are ordered ahead of the others.
  public int compareEntries(Message paramS1, Message paramS2)
  {
    // On a mismatch in the 0x400000 bit the flagged entry sorts first. Only matching bits fall
    // through to comparing Є.
    if ((paramS2.І & 0x400000) != 0) {
      if ((paramS1.І & 0x400000) != 0)
      {
        if (paramS2.time.Ŕ(paramS1.time))
          return 0;
        if (paramS2.time.ŕ(paramS1.time))
          return -1;
        return 1;
      }
      return -1;
    }if ((paramS1.І & 0x400000) != 0) {
      return 1;
    }
    if (paramS2.time.Ŕ(paramS1.time))
      return 0;
    if (paramS2.time.ŕ(paramS1.time))
      return -1;
    return 1;
  }

  public void addEntry(Message paramS)
  {
    if (this.entries == null) {
      this.entries = new ObjectList();
    }
    int pos = insertSorted(this.entries, paramS);
    // A pinned item keeps its current head. A new entry that sorted to index 0 is taken out and
    // reinserted at index 1.
    if ((this.pinned) && (pos == 0))
    {
      this.entries.removeAt(0);
      this.entries.insertAt(1, paramS);
    }
    // stateIndex always mirrors the Ё of the current head entry.
    this.stateIndex = ((Message)this.entries.getAt(0)).type;
  }

  public void addPending(Message paramS) {
    if (___37 == null) ___37 = new ObjectList();
    ___37.addItem(paramS);
  }

  public Message popFirst(boolean paramBoolean) {
    // entries must be non-null here, so callers check hasEntries first.
    int count = this.entries.count();
    if (count == 0) return null;

    Message localS = (Message)this.entries.removeAt(0);
    this.prevStateIndex = this.stateIndex;

    // After removal the new head supplies stateIndex. When the list empties, it falls back to 0.
    this.stateIndex = (count > 1 ? ((Message)this.entries.getAt(0)).type : 0);
    if ((paramBoolean) && (localS.status == -1)) {
      localS.status = 1;
    }
    return localS;
  }

  public boolean _̓() {
    return (this.entries != null) && (this.entries.count() > 0);
  }

  public boolean firstIsPrimary()
  {
    return (((Message)this.entries.getAt(0)).І & 0x400000) != 0;
  }

  public boolean matchesPacked(byte paramByte1, byte paramByte2)
  {
    // The high byte of packedBits must be at least paramByte1 and the low byte must equal
    // paramByte2. For example, 0x0305 matches paramByte1 ≤ 3 with paramByte2 = 5.
    return ((this.packedBits & 0xFF) == paramByte2) && ((this.packedBits & 0xFF00) >> 8 >= paramByte1);
  }

  public void setState(int paramInt)
  {
    this.т = paramInt;
    // State 5 releases pinned and locked. Any nonzero state wipes all flags through setFlags(0).
    if (paramInt == 5)
      this.pinned = (this.locked = false);
    if (paramInt != 0)
      setFlags(0);
    this.refreshNeeded = false;
  }

  public void toggle()
  {
    // This flips a class-wide 0/1 value shared by every instance.
    toggleState = 1 - toggleState;
  }

  public void _̄() {
    this.active = 1;
  }

  public boolean isActive() {
    return this.active != 0;
  }

  public String getGenderName() {
    // An out-of-range index is normalized to 0 and stored back.
    if ((this.פ < 0) || (this.פ > 2)) this.פ = 0;
    return _ֿ[this.פ];
  }

  public static String genderName(int paramInt) {
    if ((paramInt < 0) || (paramInt > 2)) paramInt = 0;
    return _ֿ[paramInt];
  }

  public String getAuthName() {
    if ((this.authIndex < 0) || (this.authIndex > 2)) this.authIndex = 0;
    return authTokens[this.authIndex];
  }

  public Message firstEntry()
  {
    if ((this.entries == null) || (this.entries.count() == 0)) {
      return null;
    }
    return (Message)this.entries.getAt(0);
  }

  public void ___18(SettingsBase paramD)
  {
  }

  public int ƅ(Graphics paramGraphics, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    if (paramBoolean)
      paramGraphics.setColor(Color.blue);
    else {
      paramGraphics.setColor(Color.lightGray);
    }
    paramGraphics.fillRect(0, paramInt1, paramInt2, ROW_HEIGHT);

    Ɔ(paramGraphics, paramInt1, paramInt2, paramBoolean, false, false);
    if (paramBoolean)
      paramGraphics.setColor(Color.white);
    else {
      switch (this.т) {
      case 0:
        paramGraphics.setColor(Color.blue);
        break;
      case 1:
        paramGraphics.setColor(new Color(80, 0, 0));
        break;
      case 2:
        paramGraphics.setColor(Color.red);
        break;
      case 3:
        paramGraphics.setColor(Color.yellow);
        break;
      case 4:
        paramGraphics.setColor(Color.magenta);
        break;
      case 6:
        paramGraphics.setColor(Color.black);
      case 5:
      }
    }

    Font localFont = paramGraphics.getFont();
    paramGraphics.setFont(DEFAULT_FONT);
    if (this.т == 6) {
      // The baseline sits 4 pixels below the row top plus leading and ascent, matching the icon
      // offset.
      paramGraphics.drawString("System", 20, paramInt1 + FONT_METRICS.getLeading() + FONT_METRICS.getAscent() + 4);
    }
    else if (this.х != null)
      paramGraphics.drawString(this.х, 20, paramInt1 + FONT_METRICS.getLeading() + FONT_METRICS.getAscent() + 4);
    // The caller's font is restored, so painting has no lasting effect on the Graphics font.
    paramGraphics.setFont(localFont);
    this.у = paramInt1;
    return ф;
  }
}
