/*
 * A list model whose display objects, held by the parent, pair by position with the code strings
 * in listaValori. setValore takes a code and selects the item at that code's position, and the
 * formatted and numeric values read back the selected item's code.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

import java.util.Vector;

public class ComboBoxCustomModel extends ListModel {

	private Vector listaValori = null;

	private int indiceCorrente;

	private int defaultValue;

	public ComboBoxCustomModel(String flag, String desc, int length,
			Vector objects, Vector values) {
		super(flag, desc, length, objects);
		listaValori = values;
	}

	protected boolean controlloValore(int index) {
		return listaValori.contains(String.valueOf(index));
	}

	/**
	 * Exact string match against the codes; on a hit it also leaves the match position in
	 * indiceCorrente, which setValore uses next.
	 */
	public boolean controlloValore(String strValore) {
		boolean controlloVero = false;
		for (int j = 0; j < listaValori.size(); j++) {
			controlloVero = ((String) listaValori.elementAt(j))
					.equals(strValore);
			if (controlloVero == true) {
				indiceCorrente = j;
				break;
			}
		}
		return controlloVero;
	}

	public double doubleValue() {
		double indice = 0.0;
		indice = Double.valueOf((String) listaValori
				.elementAt(objects.indexOf(selectedObject))).doubleValue();
		return indice;
	}

	public String getFormattedValue() {
		return (String) listaValori.elementAt(objects.indexOf(selectedObject));
	}

	protected String getValueObject(String keyObject) {
		int indice = objects.indexOf(keyObject);
		if (indice == -1) {
			valore = keyObject;
			return keyObject;
		}
		return (String) listaValori.elementAt(indice);
	}


	/**
	 * Tries an exact code match first, then a numeric reading. For example, "02" with codes "1"
	 * and "2" misses the exact match, parses to 2, must fit length(), finds "2" at position 1 and
	 * selects item 1. Empty input gives 012, non-numeric 011, too long 020 and an unknown number
	 * 012.
	 */
	public void setValore(String value) throws ControlloFormaleException {
		if (value.equals("")) {
			errore = "012";
			gravitaErrore = "scarto_confermabile";
			throw new ControlloFormaleException(value);
		} else {
			if (controlloValore(value)) {
				setSelectedItem(getElementAt(indiceCorrente));
			} else {
				int index = 0;
				try {
					index = Integer.parseInt(value);
				} catch (NumberFormatException nfe) {
					errore = "011";
					gravitaErrore = "scarto";
					throw new ControlloFormaleException(value);
				}
				if (value.length() > this.length()) {
					errore = "020";
					gravitaErrore = "scarto";
					throw new ControlloFormaleException(value);
				}

				if (controlloValore(index) == false) {
					errore = "012";
					gravitaErrore = "scarto_confermabile";
					throw new ControlloFormaleException(value);
				} else {
					selectedObject = getElementAt(listaValori
							.indexOf(String.valueOf(index)));
					indexSelectedObject = objects.indexOf(selectedObject);
					valore = getValueObject(value);
				}
			}
		}
	}

	public void setValue(String s) throws ControlloFormaleException {
		setValore(s);
	}

	/**
	 * defaultValue has no assignment in this class, so it is 0 and the first item counts as the
	 * default.
	 */
	public boolean isValorePredefinito() {
		if (indexSelectedObject == defaultValue) {
			return true;
		}
		return false;
	}

}
