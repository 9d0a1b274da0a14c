package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * Classe che permette di gestire tutti i campi tipo Carattere(A)
 * (Stringhe di lettere Maiuscole)
 * 
 */

public class UpperCaseLettersModel extends GericoModel {

    private String defaultValue = "";

    private final short CAMPO_CORRETTO = 0;

    private final short CAMPO_ERRATO = 1;

    private final short LUNGHEZZA_ERRATA = 2;


    /**
     * Costruttore: imposta il valore predefinito.
     * 
     * @param code
     *            stringa contenente il nome del campo
     * @param errorDescription
     *            stringa contenente la descrizione dell'errore
     * @param length
     *            lunghezza massima del campo
     */
    public UpperCaseLettersModel(String code, String errorDescription, int length) {
        super(code, errorDescription, length);
        setDefaultValue();
    }


    /**
     * Restituisce il valore formattato: aggiunge spazi ' ' fino al
     * raggiungimento della lunghezza massima.
     * 
     * @return stringa contenente il valore del campo
     */
    public String getFormattedValue() {
        String s = getValue();

        // Pads with spaces to the field length. For length 5 and "AB", the result is "AB   ".
        // Longer values are returned unchanged.
        for (int j = s.length(); j < this.length(); j++)
            s = s + " ";

        return s;
    }


    /**
     * Restituisce il valore del campo
     * 
     * @return stringa contenente il valore del campo
     */
    public String getValue() {

        String value = super.getValue();
        // An empty stored value is reported as defaultValue.
        if (value.equals(""))
            return String.valueOf(defaultValue);
        else
            return value;
    }


    /**
     * Verifica se il valore del campo coincide con il valore di default
     * 
     * @return <b>true</b> se e' uguale al valore di default, altrimenti
     *         <b>false</b>
     */
    public boolean isDefaultValue() {
        return (getValue().equals(defaultValue));
    }


    /**
     * Imposta il campo al valore di default
     */
    public void setDefaultValue() {
        try {
            // defaultValue is empty, and setValore ignores empty input, so the stored value
            // is assigned directly before the call.
            this.valore = defaultValue;
            setValue(defaultValue);
        } catch (ControlloFormaleException e) {
        }
    }


    @Override
    public void setValue(String s) throws ControlloFormaleException {
        setValore(s);
    }


    @Override
    public String getValorePredefinito() {
        return defaultValue;
    }


    @Override
    public boolean isValorePredefinito() {
        return isDefaultValue();
    }


    @Override
    public void setValore(String valore) throws ControlloFormaleException {
        // Null and the empty string are skipped, so neither clears an existing value.
        if (valore != null && !valore.equals(""))
            this.valore = valore.trim().toUpperCase();        

    }


    @Override
    public void setValorePredefinito() {
        setDefaultValue();

    }


}
