package Com.Calvatec.NetAware;

public class PacketQueue extends ObjectList implements m {
   private short mainSeq = 0;

   public void ʊ(Packet packet) {
      this.y(packet);
   }

   public short ʇ() {
      // Pre-increment, so the first id after a reset is 1. Past 32767 the short wraps to -32768.
      return ++this.mainSeq;
   }

   /**
    * Clears the list and restarts ids, whereas ʈ restarts ids only.
    */
   public void ʉ() {
      this.Æ();
      this.mainSeq = 0;
   }

   public void ʈ() {
      this.mainSeq = 0;
   }

   public Packet ʄ(Packet packet) {
      int index = this.indexOfId(packet.Х);
      return index != -1?(Packet)this.Ã(index):null;
   }

   public Packet ʋ(Packet packet) {
      int index = this.indexOfId(packet.Х);
      return index != -1?(Packet)this.Ä(index):null;
   }

   /**
    * Returns the first index whose packet has this Х, or -1.
    */
   private int indexOfId(short id) {
      int size = this.z();

      for(int k = 0; k < size; ++k) {
         if(idMismatch((Packet)this.Ä(k), id) == 0) {
            return k;
         }
      }

      return -1;
   }

   /**
    * Returns 0 on a match and 1 otherwise.
    */
   static int idMismatch(Packet packet, short id) {
      return packet.Х != id?1:0;
   }
}
