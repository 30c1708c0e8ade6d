/*
 * Index-based list on top of Vector: items are added, looked up, replaced and removed by position,
 * and every removal or clear shrinks the capacity to the remaining size.
 */
package Com.Calvatec.NetAware;

import java.util.Vector;

public class ObjectList extends Vector {
  public ObjectList() {
    super();
  }

  public ObjectList(int size, int incr) {
    super(size, incr);
  }

  /**
   * Returns the new item's position, the last index, e.g. 0 for the first item added.
   */
  public int addItem(Object item) {
    super.addElement(item);
    return super.size()-1;
  }

  /**
   * Removes only the first equal item and returns where it was, or -1 with the list unchanged.
   */
  public int removeItem(Object item) {
    int index = -1;

    index = super.indexOf(item);
    if (index != -1) {
      super.removeElementAt(index);
      trimToSize();
      return index;
    }
    return -1;
  }

  public Object removeAt(int index) {
    Object item = super.elementAt(index);
    super.removeElementAt(index);
	trimToSize();
    return item;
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

  public void insertAt(int index, Object item) {
    super.insertElementAt(item, index);
  }

  public void setAt(int index, Object item) {
    super.setElementAt(item, index);
  }

  public int indexOfItem(Object item) {
    return super.indexOf(item);
  }

  public Object getAt(int index) {
    return super.elementAt(index);
  }
}
