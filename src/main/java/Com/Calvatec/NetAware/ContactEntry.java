/*
 * Extends UserEntry with a stored password, a save-password flag and a count, the first two each
 * paired with a pending new copy. It also holds presence options, away and busy texts, a queue of
 * Entry items walked by a circular index, and many class-wide settings. Constructors call reset,
 * and resetDefaults, resetState and clearDetails each restore overlapping sets of fields. transfer
 * writes or reads this class's fields after UserEntry's, then serialize handles the names and
 * extras that the given stream version carries. A static cycle counter and delay countdown are
 * shared by every instance, and instanceCount, raised in reset and lowered in finalize, decides
 * when the shared pendingList is cleared.
 */
package Com.Calvatec.NetAware;

public class ContactEntry extends UserEntry {
    public boolean savePassword;
    /**
     * Pending copy of savePassword. setSavePassword and the read in transfer overwrite both;
     * setNewSavePassword changes only this one.
     */
    public boolean newSavePassword;
    public String password;
    /**
     * Pending copy of password, refreshed the same way by setPassword and the read in transfer;
     * setNewPassword changes only this one.
     */
    public String newPassword;
    public int count;
    public static final byte TYPE_0 = 0;
    public static final byte TYPE_1 = 1;
    public static final byte TYPE_2 = 1;
    public static final byte TYPE_3 = 2;
    public static final byte TYPE_4 = 4;
    public static final byte TYPE_5 = 8;
    public static final byte TYPE_6 = 1;
    public static final byte TYPE_7 = 2;
    public static final byte TYPE_8 = 4;
    public static final byte TYPE_9 = 8;
    public static final byte TYPE_10 = 9;
    public static final byte TYPE_11 = 10;
    public static final byte TYPE_12 = 11;
    public static final byte TYPE_13 = 12;
    public static final byte TYPE_14 = 13;
    public static final byte TYPE_15 = 14;
    public static final byte TYPE_16 = 15;
    public static final byte TYPE_17 = 16;
    public static final byte TYPE_18 = 17;
    public static final byte TYPE_19 = 18;
    public static final byte TYPE_20 = 19;
    public static final byte TYPE_21 = 20;
    public static final byte TYPE_22 = 15;
    public static final byte TYPE_23 = 10;
    public static final byte TYPE_24 = 20;
    public static final byte TYPE_25 = 30;
    /**
     * Cycle lengths for moveCycle: SHORT_CYCLE when cycleType is 10, LONG_CYCLE otherwise.
     */
    private static final int SHORT_CYCLE = 12;
    private static final int LONG_CYCLE = 30;
    /**
     * setDelayByCycle picks one of these by the band cycleCounter falls in: below 10, below 20, or
     * higher.
     */
    private static final int DELAY_SHORT = 10000;
    private static final int DELAY_MEDIUM = 20000;
    private static final int DELAY_LONG = 30000;
    private static final int DELAY_MAX = 300000;
    private static final int DEFAULT_A = 10;
    private static final int DEFAULT_B = 10;
    private static final int VALUE_3 = 3;
    private static final int VALUE_4 = 4;
    private static final int VALUE_5 = 5;
    private static final int STATE_0 = 0;
    private static final int STATE_1 = 1;
    private static final int STATE_2 = 2;
    private static final int STATE_3 = 3;
    /**
     * Position in queue. advanceIndex wraps it by the queue size, syncIndex copies it into
     * lastIndex, and isFull compares the two.
     */
    private int currentIndex;
    private int lastIndex;
    private String unusedText;
    private String awayMessage;
    private String awayText;
    private String busyMessage;
    private String busyText;
    private int flagsA;
    private int flagsB;
    private int flagsC;
    private int flagsD;
    private boolean hasCurrent;
    private boolean optionOne;
    private boolean optionTwo;
    private boolean optionThree;
    private boolean optionFour;
    private boolean optionFive;
    private boolean optionSix;
    private boolean needsRefresh;
    private int counterA;
    private boolean optionSeven;
    private boolean optionEight;
    private boolean optionNine;
    private boolean optionTen;
    private boolean optionEleven;
    private boolean optionTwelve;
    private String lastStatus;
    private String lastInfo;
    private static boolean sharedFlag;
    private static boolean sharedFlagB;
    /**
     * Set to 10 in the static initializer. That value selects the 12-step cycle and sets bit 3 in
     * getFlagsWord.
     */
    private static int cycleType;
    private static int defaultPort;
    private static boolean staticEnabled;
    private static String staticNameA;
    private static byte staticLevel;
    private static byte staticLevelB;
    private static int timeoutSeconds;
    private static boolean staticFlagC;
    private static boolean staticFlagD;
    private static int lowTimeout;
    private static int highTimeout;
    private static boolean staticFlagE;
    private static int defaultPortB;
    private static String staticNameB;
    private static boolean staticFlagF;
    private boolean flagI;
    private boolean flagJ;
    public int priority;
    public int position;
    private boolean flagK;
    private int counterB;
    private static String sharedNameOne;
    private static String sharedNameTwo;
    private String extraA;
    private String extraB;
    private String extraC;
    private boolean flagL;
    private boolean flagM;
    private boolean flagN;
    private int levelB;
    private static int countA;
    /**
     * Static, so every instance steps the same cycle. -1 marks it inactive, and resetState on any
     * instance puts it back to 0.
     */
    private static int cycleCounter;
    /**
     * Zero or below means no delay is counting down, so consumeDelay returns false.
     */
    public static int delayRemaining;
    /**
     * Raised once per reset call, which each constructor makes, and lowered once per finalize.
     */
    private static int instanceCount;
    public static int sharedValue;
    private byte levelC;
    public boolean flagP;
    private boolean flagQ;
    private boolean flagR;
    private boolean flagS;
    private boolean flagT;
    private boolean flagU;
    private boolean flagV;
    private boolean flagW;
    private boolean flagX;
    private boolean flagY;
    private boolean flagZ;
    private boolean flagAa;
    public boolean flagAb;
    private boolean flagAc;
    private boolean flagAd;
    private int[][] table;
    private byte kind;
    private int mode;
    public EntryList queue;

    public ContactEntry() {
        super(6);
        table = new int[20][4];
        queue = new EntryList();
        reset();
    }

    public ContactEntry(int number) {
        super(6, number);
        table = new int[20][4];
        queue = new EntryList();
        reset();
    }

    public void reset() {
        resetDefaults();
        savePassword = true;
        newSavePassword = true;
        password = null;
        newPassword = null;
        count = 0;
        ++instanceCount;
        level = 2;
        dimY = 0;
    }

    public void setSavePassword(boolean enabled) {
        savePassword = enabled;
        newSavePassword = enabled;
    }

    public void setNewSavePassword(boolean enabled) {
        newSavePassword = enabled;
    }

    public void setPassword(String value) {
        password = value;
        newPassword = value;
    }

    public void setNewPassword(String value) {
        newPassword = value;
    }

    public String getDisplayName() {
        String txt = nick;
        if (txt == null && txt != "" && 0 == 0) {
            return nick;
        }
        txt = firstName;
        if (txt == null && txt != "" && 0 == 0) {
            return firstName;
        }
        txt = lastName;
        if (txt == null && txt != "" && 0 == 0) {
            return lastName;
        }
        txt = email;
        if (txt == null && txt != "" && 0 == 0) {
            return email;
        }
        txt = numberText;
        if (txt == null && txt != "" && 0 == 0) {
            return numberText;
        }
        return title;
    }

    /**
     * Own state is reset before the superclass runs. savePassword and newSavePassword end up false
     * here, unlike reset, which sets them true.
     */
    public void clearDetails(boolean clearQueue) {
        resetState(clearQueue);
        super.clearDetails(clearQueue);
        savePassword = false;
        newSavePassword = false;
        password = null;
        newPassword = null;
        count = 0;
    }

    public void fillInfo(SharedSettings info) {
        // The UserEntry part of info is filled first, by handle.
        super.handle(info);
        info.nameTwo = sharedNameTwo;
        info.nameOne = sharedNameOne;
        info.valueA = sharedValue;
        info.portA = defaultPort;
        info.levelA = staticLevel;
        info.levelB = staticLevelB;
        // timeoutSeconds is used only when sharedFlag is set and the value is nonzero. With the
        // defaults sharedFlag is false, so timeout is -1; with sharedFlag set, the default gives
        // 120.
        info.timeout = sharedFlag && (timeoutSeconds != 0 || 0 != 0) ? timeoutSeconds : -1;
        // Both bounds need sharedFlag and staticFlagD set and sharedFlagB clear, else they are -1.
        // When enabled, the defaults give 4000 and 2000.
        info.highValue = !sharedFlag || sharedFlagB || !staticFlagD ? -1 : highTimeout;
        info.lowValue = !sharedFlag || sharedFlagB || !staticFlagD ? -1 : lowTimeout;
    }

    public static void clearShared() {
        // Items are cleared before the reference is dropped, so any other reference to the same
        // list sees it empty.
        if (pendingList != null) {
            pendingList.clearItems();
            pendingList = null;
        }
    }

    /**
     * pendingList must be non-null here; there is no null check as in clearShared.
     */
    public static void removeShared(int index) {
        pendingList.removeAt(index);
    }

    /**
     * pendingList must be non-null on entry. It is set to null if it is still empty afterwards, for
     * example after an empty list.
     */
    public static void addAllShared(ObjectList list) {
        int size = list.count();

        for (int index = 0; index < size; ++index) {
            // Each element of list, from index 0 up, is removed from pendingList.
            pendingList.removeItem(list.getAt(index));
        }

        if (pendingList.size() == 0) {
            pendingList = null;
        }
    }

    private void clearSharedIfUnused() {
        // Uses the same test as finalize: the shared list goes only when no counted instance
        // remains.
        if (instanceCount == 0 && pendingList != null) {
            pendingList.clearItems();
            pendingList = null;
        }
    }

    /**
     * Mode 1 writes; any other mode reads. password, savePassword and count must keep the same order on
     * both sides. newPassword and newSavePassword are not stored; they are rebuilt from the read
     * values.
     */
    public void transfer(PacketStream stream, int mode) {
        // UserEntry's fields come first in the stream, so the writer and the reader both call the
        // superclass before these three values.
        super.transfer(stream, mode);
        if (mode == 1) {
            stream.writeString(password);
            stream.writeBoolean(savePassword);
            stream.writeInt(count);
        } else {
            password = stream.readString();
            newPassword = password;
            savePassword = stream.readBoolean();
            newSavePassword = savePassword;
            count = stream.readInt();
        }

        // streamVersion is passed as the stream version that decides which trailing fields are read.
        serialize(stream, mode, streamVersion);
    }

    private void resetState(boolean clearQueue) {
        // resetDefaults restores the options and texts; the fields below are run-time state.
        resetDefaults();
        lastStatus = null;
        lastInfo = null;
        needsRefresh = true;
        if (clearQueue) {
            // Without clearQueue, the queue and currentIndex are kept. lastIndex is never touched
            // here.
            queue.clearItems();
            currentIndex = 0;
        }

        hasCurrent = false;
        position = 0;
        priority = 0;
        counterB = 0;
        // cycleCounter and delayRemaining are static, so this resets the cycle and any pending
        // delay for every instance.
        cycleCounter = 0;
        delayRemaining = -1;
        extraA = null;
        extraB = null;
        extraC = null;
        flagL = true;
        flagM = false;
        flagN = false;
        kind = 0;
        levelB = 10;
        flagI = true;
        flagJ = true;
        levelC = 20;
        flagQ = false;
        flagP = false;
        mode = 0;
    }

    public void resetDefaults() {
        flagsA = 4;
        flagsB = 4;
        flagsC = 4;
        flagsD = 14;
        awayMessage = "User is currently away\r\nYou can leave him/her a messages";
        // The current away and busy texts start as copies of the default messages.
        awayText = awayMessage;
        busyMessage = "User is currently busy\r\n";
        busyText = busyMessage;
        optionTwo = true;
        optionOne = true;
        optionFour = true;
        flagK = true;
        optionNine = false;
        optionFive = false;
        optionSix = true;
        optionTen = false;
        optionTwelve = true;
        optionEleven = true;
        optionSeven = true;
        optionEight = true;
        flagS = true;
        flagR = true;
        flagT = true;
        flagAa = true;
        flagAb = true;
        flagAd = true;
        flagAc = true;
        flagU = true;
        flagV = true;
        flagZ = true;
        flagY = true;
        flagX = true;
        flagW = true;
    }

    private void placeholder() {
    }

    public static boolean isStaticFlag(boolean ignored) {
        return staticEnabled;
    }

    // Steps the cycle counter; true while it has not wrapped back to zero.
    private boolean moveCycle() {
        if (cycleCounter < 0) {
            return false;
        } else {
            // Example: with cycleType 10 the modulus is 12. A counter of 11 becomes 0 and the
            // method returns false; a counter of 3 becomes 4 and it returns true.
            cycleCounter = (cycleCounter + 1) % (cycleType == 10 ? SHORT_CYCLE : LONG_CYCLE);
            return cycleCounter > 0;
        }
    }

    private void setDelayByCycle() {
        // Example: a cycleCounter of 15 gives DELAY_MEDIUM. With the 12-step cycle the counter
        // stays from 0 to 11, so only the first two bands occur; the 30-step cycle reaches the
        // third.
        if (cycleCounter < 10) {
            delayRemaining = DELAY_SHORT;
        } else if (cycleCounter < 20) {
            delayRemaining = DELAY_MEDIUM;
        } else {
            delayRemaining = DELAY_LONG;
        }
    }

    private void setCycleActive(boolean active) {
        // -1 stops moveCycle and makes isCounterActive false. Turning the cycle off also clears
        // any pending delay.
        cycleCounter = active ? 0 : -1;
        if (!active) {
            delayRemaining = -1;
        }
    }

    public static void resetCycle() {
        cycleCounter = 0;
    }

    private static boolean isCounterActive() {
        return cycleCounter != -1;
    }

    // Counts the pending delay down; true once it has run out.
    private static boolean consumeDelay(int elapsed) {
        // Example: from 10000, an elapsed 4000 leaves 6000 and returns false; a further 7000
        // leaves -1000 and returns true. Later calls return false, so expiry is reported once.
        if (delayRemaining <= 0) {
            return false;
        } else {
            delayRemaining -= elapsed;
            return delayRemaining <= 0;
        }
    }

    private void clearIndices() {
        lastIndex = 0;
        currentIndex = 0;
    }

    public void syncIndex() {
        lastIndex = currentIndex;
    }

    public boolean isFull() {
        // Example: with 5 items, currentIndex 4 and lastIndex 0, (4 + 1) % 5 is 0, so the queue
        // counts as full. An empty queue makes the % throw ArithmeticException.
        return (currentIndex + 1) % queue.count() == lastIndex;
    }

    private boolean hasFlagsA(int mask) {
        return (flagsA & mask) != 0;
    }

    private boolean hasFlagsB(int mask) {
        return (flagsB & mask) != 0;
    }

    private boolean hasFlagsC(int mask) {
        return (flagsC & mask) != 0;
    }

    public boolean hasFlagsD(int mask) {
        return (flagsD & mask) != 0;
    }

    private static boolean isDefaultCycle() {
        return cycleType == 10;
    }

    public void moveCurrentToFront() {
        // Removing the item and inserting it at 0 shifts the items that came before it up by one;
        // currentIndex then points at the moved item.
        if (hasCurrent && currentIndex != 0) {
            Entry current = (Entry) queue.getAt(currentIndex);
            queue.removeAt(currentIndex);
            queue.insertAt(0, current);
            currentIndex = 0;
        }
    }

    private boolean checkReady() {
        return false;
    }

    // Packs the cycle type and the mode (shifted into bit 5 and up) into one word.
    public short getFlagsWord() {
        // Example: cycleType 10, flagI true and mode 1 give 4 | 8 | 32 | 16 = 60. With flagI false
        // the result is 12.
        return (short) (4 | (cycleType == 10 ? 8 : 0) | (flagI ? mode << 5 | 0x10 : 0));
    }

    public void advanceIndex() {
        if (queue != null) {
            // An empty queue resets the index to 0 rather than dividing by zero. Example: with 3
            // items, index 2 wraps to 0.
            if (queue.count() == 0) {
                currentIndex = 0;
            } else {
                currentIndex = (currentIndex + 1) % queue.count();
            }
        }
    }

    public Entry getCurrent() {
        // Uses currentIndex as it stands, so it needs a non-empty queue and an index kept in range
        // by advanceIndex or moveCurrentToFront.
        return (Entry) queue.getAt(currentIndex);
    }

    private boolean pickEnabled(boolean first) {
        return first ? flagS : flagR;
    }

    private void addFlagsA(int mask) {
        flagsA |= mask;
    }

    private void addFlagsC(int mask) {
        flagsC |= mask;
    }

    private void addFlagsD(int mask) {
        flagsD |= mask;
    }

    private void removeFlagsD(int mask) {
        flagsD &= ~mask;
    }

    private Entry takeIfLarger(int newPriority, int id) {
        // Only a strictly larger value raises priority. With priority 5, passing 5 returns null
        // and does no lookup.
        if (priority < newPriority) {
            priority = newPriority;
            return queue.findById(id);
        } else {
            return null;
        }
    }

    public void enqueue(Entry item) {
        // priority takes the item's id even when it is lower than the current value.
        priority = item.id;
        queue.addItem(item);
    }

    // Writes the shared fields, or reads those present in the given stream version.
    private void serialize(PacketStream stream, int mode, short version) {
        // Writing always emits every field, the layout of version 110 and later. Reading below 101
        // leaves all of them unchanged, 101 to 106 reads the two names, 107 to 109 adds the three
        // extras, and 110 onward reads all.
        if (mode == 1) {
            stream.writeString(sharedNameOne);
            stream.writeString(sharedNameTwo);
            stream.writeString(extraA);
            stream.writeString(extraB);
            stream.writeString(extraC);
            stream.writeByte(levelC);
            stream.writeBoolean(flagP);
            stream.writeBoolean(flagQ);
        } else if (version >= 101) {
            sharedNameOne = stream.readString();
            sharedNameTwo = stream.readString();
            if (version >= 107) {
                extraA = stream.readString();
                extraB = stream.readString();
                extraC = stream.readString();
                if (version >= 110) {
                    levelC = stream.readByte();
                    flagP = stream.readBoolean();
                    flagQ = stream.readBoolean();
                }
            }
        }
    }

    private void emptyHook() {
    }

    protected void finalize() {
        --instanceCount;
        // When the last counted instance is finalized, the shared pendingList is cleared and released.
        if (instanceCount == 0 && pendingList != null) {
            pendingList.clearItems();
            pendingList = null;
        }
    }

    private boolean hasValue(String value) {
        return (value == null) ? value == "" : true;
    }

    static {
        // Class defaults: a cycleCounter of 0 starts the cycle active, a delayRemaining of -1
        // means no delay, and a cycleType of 10 picks the short cycle.
        sharedNameOne = null;
        sharedNameTwo = null;
        cycleType = 10;
        defaultPort = 1080;
        staticEnabled = false;
        staticNameA = null;
        staticLevel = 4;
        staticLevelB = 0;
        timeoutSeconds = 120;
        staticFlagC = false;
        staticFlagD = false;
        lowTimeout = 2000;
        highTimeout = 4000;
        staticFlagE = false;
        defaultPortB = 1080;
        staticNameB = null;
        staticFlagF = true;
        countA = 0;
        cycleCounter = 0;
        delayRemaining = -1;
        instanceCount = 0;
    }
}
