/*
 * Hands out preallocated PendingEvent objects under the class lock: acquire takes the slot at
 * readIndex and release stores into writeIndex. Equal indices mean nothing is left, so acquire
 * returns null.
 */
package Com.Calvatec.NetAware;

/**
 * Fixed ring of 200 PendingEvent objects. init must run before acquire or release. Both indices walk
 * downward and wrap from 0 to 199.
 */
public class ObjectPool {
    private static PendingEvent[] pool;
    private static int readIndex;
    private static int writeIndex;
    private static int available;

    public static void init() {
        pool = new PendingEvent[200];
        readIndex = 199;
        writeIndex = 0;
        available = 200;
        for (int i = 0; i < 200; ++i) {
            pool[i] = new PendingEvent();
        }
    }

    public static synchronized PendingEvent acquire() {
        PendingEvent entry;
        if (readIndex == writeIndex) {
            entry = null;
        } else {
            entry = pool[readIndex];
            if (readIndex == 0) {
                readIndex = 199;
            } else {
                --readIndex;
            }
        }
        --available;
        return entry;
    }

    public static synchronized void release(PendingEvent entry) {
        // An entry is stored unless readIndex is one above writeIndex, or readIndex is 199 with
        // writeIndex 0, as right after init. Example: with readIndex 5 and writeIndex 4 the entry
        // is not kept.
        if (readIndex != writeIndex + 1 && (readIndex != 199 || writeIndex != 0)) {
            pool[writeIndex] = entry;

            if (writeIndex == 0) {
                writeIndex = 199;
            } else {
                --writeIndex;
            }
        }

        ++available;
    }
}
