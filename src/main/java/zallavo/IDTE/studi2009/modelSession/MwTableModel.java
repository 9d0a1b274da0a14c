package zallavo.IDTE.studi2009.modelSession;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The custom TableModel class.
 * It allows to build any number of rows and columns.
 * Each row is inserted into a <tt>Vector</tt>
 * It is not necessary that each row has the same
 * number of columns.
 * <p>
 * @see javax.swing.table.TableModel
 * @see javax.swing.table.AbstractTableModel
 * @see java.util.Vector
 */
public class MwTableModel extends AbstractTableModel{
	/**
	 * Both Vectors are created on the first add. Until then the row and column counts are 0.
	 */
	private Vector myTabella=null,myIntesta=null;
	/**
	 * Adds the title of the column.
	 * @param intestazione
	 */
	public void addColName(Object intestazione){
		if(myIntesta==null)
			myIntesta=new Vector();
		myIntesta.addElement(intestazione);
	}
	/**
	 * Adds a row to the Vector.
	 * A row is composed by an array of object with each cell
	 * of which contains the value.
	 * @param elemento
	 */
	public void addElement(Object elemento){
		if(myTabella==null)
			myTabella=new Vector();
		myTabella.addElement(elemento);
	}
	/**
	 * Returns the class of the specified column.
	 * @param c
	 * @return java.lang.Class
	 */
	public Class getColumnClass(int c){
		// The class comes from row 0, so at least one row with a non-null cell in column c is
		// required.
		return getValueAt(0,c).getClass();
	}
	/**
	 * Returns the number of columns.
	 * @return int
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		if(myIntesta!=null)
			return myIntesta.size();
		else
			return 0;
	}
	/**
	 * Returns the title of the column at the specified index.
	 * @param column
	 * @return java.lang.String
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		// Header entries must be Strings because of this cast.
		if(myIntesta!=null)
			return (String)myIntesta.elementAt(column);
		else
			return null;
	}
	/**
	 * Returns the number of rows
	 * @return
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		if(myTabella!=null)
			return myTabella.size();
		else
			return 0;
	}
	/**
	 * It returns the content of each cell.
	 * @return java.lang.Object
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col) {
		// Each row must be an Object[]. Rows may differ in length, but asking past a row's end
		// throws ArrayIndexOutOfBoundsException.
		Object[] riga=(Object[])myTabella.elementAt(row);
		return riga[col];
	 }
}
