package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * <code>StringModel</code> e' una classe che contiene il modello per il
 * controllo di alcuni campi di tipo stringa.
 * 
 */
public class StringModel extends GericoModel {

	/**
	 * Indica il valore predefinito del campo, inizialmente uguale alla
	 * stringa vuota
	 */
	private String defaultValue = "";

	/**
	 * These constants are not read anywhere in this class.
	 */
	private final short CAMPO_CORRETTO = 0;
	private final short CAMPO_ERRATO = 1;
	private final short LUNGHEZZA_ERRATA = 2;

	/**
	 * Costruttore della classe.
	 * 
	 * @param code
	 *            il codice identificativo del campo.
	 * @param errorDescription
	 *            la descrizione del campo
	 * @param length
	 *            la lunghezza del campo
	 */

	public StringModel(String code, String errorDescription, int length) {
		super(code, errorDescription, length);
		// Any exception from setting the default is swallowed.
		setDefaultValue();
	}

	/*
	 * non-Javadoc
	 * 
	 * @see zallavo.IDTE.studi2009.campi.GericoModel#getFormattedValue()
	 */

	public String getFormattedValue() {
		String s = getValue();
		// Pads spaces on the right up to the field length. A longer value is returned unchanged.
		for (int j = s.length(); j < this.length(); j++)
			s += " ";
		return s;
	}

	/**
	 * Ritorna il valore del campo.
	 * 
	 * @return il valore impostato al campo
	 */

	public String getValue() {
		String value = super.getValue();
		// An empty stored value reads back as the default, which is also empty.
		if (value.equals(""))
			return String.valueOf(defaultValue);
		else
			return value;
	}

	/**
	 * Indica se il campo ha il valore predefinito, ossia la stringa vuota.
	 * 
	 * @return true se il campo ha valore predefinito; false, altrimenti.
	 */

	public boolean isDefaultValue() {
		return (getValue().equals(this.defaultValue));
	}

	/**
	 * Imposta il valore predefinito al campo.
	 */

	public void setDefaultValue() {
		try {
			// An empty ControlloFormaleException handler: failures leave the value unchanged
			// without notice.
			setValue(defaultValue);
		} catch (ControlloFormaleException cfe) {
		}

	}

	/**
	 * Imposta il valore al campo
	 * 
	 * @param s
	 *            il valore da impostare al campo.
	 */

	public void setValue(String s) throws ControlloFormaleException {
		// Stores the trimmed string. A null input throws NullPointerException.
		this.valore = s.trim();
	}

	/**
	 * Ritorna la stringa vuota, cioe' ""
	 * 
	 * @return la stringa vuota
	 */

	public String getValorePredefinito() {
		return String.valueOf(defaultValue);

	}

	/**
	 * Indica se la stringa ha valore predefinito
	 * 
	 * @return true se il campo ha valore predefinito; false, altrimenti.
	 */

	public boolean isValorePredefinito() {
		return isDefaultValue();
	}

	/**
	 * Imposta il valore al campo.
	 * 
	 * @param valore
	 *            il valore da impostare al campo.
	 */

	public void setValore(String valore) throws ControlloFormaleException {
		// Goes through setValue, so the value is trimmed too.
		setValue(valore);
	}

	/**
	 * Imposta il valore predefinito al campo, ossia la stringa vuota.
	 */

	public void setValorePredefinito() {
		// Also called by the superclass constructor, before defaultValue is assigned.
		if (defaultValue != null)
			setDefaultValue();
	}

}
