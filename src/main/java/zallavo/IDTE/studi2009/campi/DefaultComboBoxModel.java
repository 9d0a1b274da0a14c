/*
 * Swing combo-box model backed by a MyVector that notifies list listeners of each insertion,
 * removal and selection change.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.libreria.util.MyVector;

import javax.swing.AbstractListModel;

public class DefaultComboBoxModel extends AbstractListModel implements javax.swing.ComboBoxModel {

  private MyVector items = null;
  private Object selectedItem = null;

  public DefaultComboBoxModel() {
    items = new MyVector();
  }

  public DefaultComboBoxModel(Object items[]) {
    this.items = new MyVector(items);
  }

  public void addItem(Object anObject) {
    items.addElement(anObject);
    // The new item is last, so the added interval is its single index.
    fireIntervalAdded(this, items.size() - 1, items.size() - 1);
  }

  public Object getElementAt(int index) {
    return items.elementAt(index);
  }

  public int getSelectedIndex() {
    for (int i=0; i < getSize(); i++) {
        // Needs a non-null selection when the list is non-empty, because equals is called on the
        // selected item; with duplicates the first equal index wins.
        if (getSelectedItem().equals(getElementAt(i)) )
            return i;
    }

    return -1;
  }

  public Object getSelectedItem() {
	  return selectedItem;
  }

  public int getSize() {
    return items.size();
  }
    /**
     * Ritorna l' indice dell' oggetto.
     */
    public int indexItem(Object item)
    {
        return items.indexOf(item);
    }

  public void insertItemAt(Object item, int index) {
	  items.insertElementAt(item, index);
	  fireIntervalAdded(this, index, index);
  }

  public void removeAllItems() {
    int size = items.size();
    items.removeAllElements();
    // Fires only when something was removed, since an interval from 0 to -1 would be empty.
    if (size > 0)
      fireIntervalRemoved(this, 0, size - 1);
  }

  public void removeItem(Object item) {
    int index = items.indexOf(item);
    if(index != -1)
      removeItemAt(index);
  }

  public void removeItemAt(int index) {
    items.removeElementAt(index);
    fireIntervalRemoved(this, index, index);
  }

  public void setSelectedIndex( int index ) {
      setSelectedItem(getElementAt(index));
  }

  public void setSelectedItem(Object anItem) {
	  selectedItem = anItem;
      // An interval of -1 to -1 is the Swing convention for a change of selection rather than of
      // items.
      fireContentsChanged(this, -1, -1);

  }

}
