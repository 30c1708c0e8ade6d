/*
 * Queue of packets keyed by a short sequence number: nextSeqNum hands out ids, and findMatching or
 * removeMatching look a packet up by the seqNum of the one passed in.
 */
package Com.Calvatec.NetAware;

public class PacketQueue extends ObjectList implements m {
   private short mainSeq = 0;

   public void addPacket(Packet packet) {
      this.addItem(packet);
   }

   /**
    * Increments before returning, so the first id after a reset is 1; past 32767 the short wraps
    * to -32768.
    */
   public short nextSeqNum() {
      return ++this.mainSeq;
   }

   /**
    * Clears the list and restarts ids, whereas resetSeqNum restarts ids only.
    */
   public void clearAndResetSeq() {
      this.clearAll();
      this.mainSeq = 0;
   }

   public void resetSeqNum() {
      this.mainSeq = 0;
   }

   /**
    * With duplicate ids only the earliest matching packet is removed; null means none matched.
    */
   public Packet removeMatching(Packet packet) {
      int index = this.indexOfId(packet.seqNum);
      return index != -1?(Packet)this.removeAt(index):null;
   }

   public Packet findMatching(Packet packet) {
      int index = this.indexOfId(packet.seqNum);
      return index != -1?(Packet)this.getAt(index):null;
   }

   /**
    * Returns the first index whose packet has this seqNum, or -1.
    */
   private int indexOfId(short id) {
      int size = this.count();

      for(int k = 0; k < size; ++k) {
         if(idMismatch((Packet)this.getAt(k), id) == 0) {
            return k;
         }
      }

      return -1;
   }

   /**
    * Returns 0 on a match and 1 otherwise, so the caller tests for 0.
    */
   static int idMismatch(Packet packet, short id) {
      return packet.seqNum != id?1:0;
   }
}
