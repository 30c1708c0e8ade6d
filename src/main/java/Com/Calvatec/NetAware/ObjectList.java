package Com.Calvatec.NetAware;

import java.util.Vector;

/**
 * Vector with index-returning helpers. Every removal trims capacity, so the next add may
 * reallocate.
 */
public class ObjectList extends Vector {
  public ObjectList() {
    super();
  }

  public ObjectList(int size, int incr) {
    super(size, incr);
  }

  /**
   * Returns the new element's index, which is size minus 1.
   */
  public int y(Object o) {
    super.addElement(o);
    return super.size()-1;
  }

  /**
   * Returns the removed element's former index, or -1 when it is absent.
   */
  public int À(Object o) {
    int index = -1;

    index = super.indexOf(o);
    if (index != -1) {
      super.removeElementAt(index);
      trimToSize();
      return index;
    }
    return -1;
  }

  public Object Ã(int index) {
    // An out-of-range index throws ArrayIndexOutOfBoundsException.
    Object o = super.elementAt(index);
    super.removeElementAt(index);
	trimToSize();
    return o;
  }

  public void x() {
    super.removeAllElements();
    trimToSize();
  }

  public void Æ() {
    super.removeAllElements();
	trimToSize();
  }

  public int z() {
    return super.size();
  }

  public void Á(int index, Object o) {
    super.insertElementAt(o, index);
  }

  public void Å(int index, Object o) {
    super.setElementAt(o, index);
  }

  public int Â(Object o) {
    return super.indexOf(o);
  }

  public Object Ä(int index) {
    return super.elementAt(index);
  }
}
