/*
 * Read-only Swing table model over a string matrix, indexed by row and then column, and an array
 * of column names. The no-argument constructor leaves both arrays null, so the count and value
 * methods need the two-argument form.
 */
package zallavo.IDTE.studi2009.modelSession;

import javax.swing.table.AbstractTableModel;

public class ModelTabellaSconti extends AbstractTableModel {
	private String[] nomiColonne = null;
	private String[][] datiRighe = null;

	public ModelTabellaSconti(){
		super();
	}
	
	public ModelTabellaSconti(String[][] datiRig, String[] nomiCol){
		super();
		nomiColonne = nomiCol;
		datiRighe = datiRig;
	}

	public int getColumnCount() { return nomiColonne.length; }
	public String getColumnName(int column) { return nomiColonne[column]; }
	public int getRowCount() {return datiRighe.length; }
	public Object getValueAt(int riga, int colonna) { return datiRighe[riga][colonna]; }
	
}
