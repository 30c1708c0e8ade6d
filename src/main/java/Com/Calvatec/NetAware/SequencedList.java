package Com.Calvatec.NetAware;

/*
 * This class functions as an alternative ObjectList which keeps
 * the messages ordered by their sequence numbers.
 * Messages that were already passed on, or that are
 * duplicates of another message already in the list,
 * are not accepted.
 */
public class SequencedList extends ObjectList implements m {

	/**
	 * -1 means nothing has been delivered yet, so drain first passes sequence number 0. reset
	 * restores this.
	 */
	private short lastSeq = -1;

	public SequencedList() {
		super();
	}
	
	/*
	 * A message with seqNum -1 is not inserted and -1 is
	 * returned. Otherwise returns 1 if the message was
	 * added, 0 if it was rejected.
	 */
	public int insert(Packet message) {

		if (message.seqNum == -1)
			return -1;

		// Ignore duplicates and last that were already received
		if (!canAccept(message.seqNum))
			return 0;

		// canAccept has already rejected an equal sequence number, so the list stays strictly
		// ascending.
		int index = indexAfterSeq(message.seqNum);
		if (index == -1) 
			// No message with a higher sequence number, append at end.
			addItem(message);
		else 
			// Put message before the first message with a higher
			// sequence number.
			insertAt(index, message);
			
		return 1;
	}

	public void reset() {
		clearAll();
		lastSeq = -1;
	}

	/*
 	 * Check if a message with a seqNum param can be inserted.
	 */
	public boolean canAccept(short seqNum) {
		if (seqNum == -1)
			return true;

		// This message was passed on already
		else if (seqNum <= lastSeq)
			return false;

		// A message with this sequence number is already in the list
		else if (indexOfSeq(seqNum) != -1)
			return false;

		else
			// Nothing's wrong with this message
			return true;
	}

	/**
	 * Delivers from the head only while numbers are contiguous. Example: lastSeq 4 and list 5, 6,
	 * 8. 5 and 6 go out, lastSeq becomes 6, and 8 waits for 7.
	 */
	public void drain(EventHandler listener) {
		Packet message;

		// Fire messages that come in order
		while (count() != 0) {
			message = (Packet) getAt(0);
			if (message.seqNum == lastSeq + 1) {
				// Delivery comes before removal. If dispatch throws, the message stays at the head and
				// lastSeq is unchanged.
				listener.getEventLoop().dispatch(listener, 148, 115, message);
				removeAt(0);
				lastSeq++;
			} else {
				break;
			}
		}
	}

	/*
	 * Method returns index of message with
	 * specified seqNum, or -1 if no message in
	 * list has the requested seqNum.
	 */
	private int indexOfSeq(short seq) {
		int index = -1;
		for (int i = 0, n = this.count(); i < n; i++) {
			if (((Packet) getAt(i)).seqNum == seq) {				
				index = i;
				break;
      }
		}
		return index;
	}

	/*
	 * Method returns index of message insertion
	 * point after messages with specified seq 
	 * number. Returns index of insertion point,
	 * or -1 if no messages in list follow.
	 */
	private int indexAfterSeq(short seq) {
		int index = -1;
		for (int i = 0, n = this.count(); i < n; i++) {
			if (((Packet) getAt(i)).seqNum > seq) {
				index = i;
				break;
            }
		}
		return index;
	}

	/*
 	 * Returns 1 if the message's sequence number
	 * is at or before seq, 0 otherwise.
	 */
	private static int isAtOrBefore(Packet message, short seq) {
		if (message.seqNum <= seq)
			return 1;
		else
			return 0;
	}

}
