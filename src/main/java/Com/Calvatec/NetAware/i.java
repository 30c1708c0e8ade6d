package Com.Calvatec.NetAware;

import java.util.Vector;

/**
 * Vector with index-returning helpers. Every removal trims capacity, so the next add may
 * reallocate.
 */
public class i extends Vector {
  public i() {
    super();
  }

  public i(int size, int incr) {
    super(size, incr);
  }

  /**
   * Returns the new element's index, which is size minus 1.
   */
  public int addItem(Object o) {
    super.addElement(o);
    return super.size()-1;
  }

  /**
   * Returns the removed element's former index, or -1 when it is absent.
   */
  public int removeItem(Object o) {
    int index = -1;

    index = super.indexOf(o);
    if (index != -1) {
      super.removeElementAt(index);
      trimToSize();
      return index;
    }
    return -1;
  }

  public Object removeAt(int index) {
    // An out-of-range index throws ArrayIndexOutOfBoundsException.
    Object o = super.elementAt(index);
    super.removeElementAt(index);
	trimToSize();
    return o;
  }

  public void clearItems() {
    super.removeAllElements();
    trimToSize();
  }

  public void clearAll() {
    super.removeAllElements();
	trimToSize();
  }

  public int count() {
    return super.size();
  }

  public void insertAt(int index, Object o) {
    super.insertElementAt(o, index);
  }

  public void setAt(int index, Object o) {
    super.setElementAt(o, index);
  }

  public int indexOfItem(Object o) {
    return super.indexOf(o);
  }

  public Object getAt(int index) {
    return super.elementAt(index);
  }
}
