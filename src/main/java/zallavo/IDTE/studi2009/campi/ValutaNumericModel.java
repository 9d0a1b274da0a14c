/*
 * Stores a monetary amount as a string of digits, set to "0" by the constructor. setValue and
 * setValore validate input before storing it. The static flagEuro, shared by all instances,
 * decides whether doubleValue multiplies the stored value by 1.93627 and whether
 * setValueInValutaCorrente divides its input by the same factor.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * Classe che permette di gestire tutti i campi tipo Valori Monetari (S(x))
 * passando da Lira ad Euro e viceversa.
 * 
 */

public class ValutaNumericModel extends NumericModel {

    private long valorePredefinito = 0;
    /**
     * Static, so changing it affects every instance of this class at once.
     */
    public static boolean flagEuro = false;


    /**
     * Costruttore: imposta il valore predefinito
     * 
     * @param code
     *            stringa contenente il nome del campo
     * @param errorDescription
     *            stringa contenente la descrizione dell'errore
     * @param maxLength
     *            lunghezza massima del campo
     */
    public ValutaNumericModel(String code, String errorDescription, int maxLength) {
        super(code, errorDescription, maxLength);
        setValorePredefinito();
    }


    @Override
    public double doubleValue() {
        // With the flag set, "100" gives 100 * 1.93627 = 193.627; otherwise the stored value is
        // returned unchanged as a double.
        if (flagEuro)
            return Long.parseLong(getValue()) * 1.93627;
        else
            return new Double(getValue()).doubleValue();
    }


    @Override
    public String getValorePredefinito() {

        return String.valueOf(valorePredefinito);
    }


    @Override
    public boolean isValorePredefinito() {

        if (getNumericValue() == valorePredefinito)
            return true;
        else
            return false;

    }


    @Override
    public void setValore(String s) throws ControlloFormaleException {
        if (!isNumeric(s)) {
            errore = "011";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }

        if (s.length() > this.length()) {
            errore = "020";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }

        // A value containing a minus sign is refused with the same code 020 as an overlong one.
        if (s.indexOf('-') != -1) {

            errore = "020";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }
        valore = s;

    }


    @Override
    public void setValorePredefinito() {
        valore = String.valueOf(valorePredefinito);

    }


    @Override
    public void setValue(String s) throws ControlloFormaleException {
        setValore(s);

    }


    public void setValueInValutaCorrente(String s) throws ControlloFormaleException {
        if (flagEuro) {
            // Long.parseLong runs before any check, so non-numeric input throws
            // NumberFormatException instead of ControlloFormaleException. For example, "1000" /
            // 1.93627 = 516.46, which rounds to 516 and is then validated.
            double valueDouble = Long.parseLong(s) / 1.93627;
            long valueLong = Math.round(valueDouble);
            setValue(Long.toString(valueLong));
        } else {
            setValue(s);
        }

    }


    public boolean isDefaultValue() {
        return isValorePredefinito();
    }

}
