package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * Classe che permette di gestire tutti i campi tipo Valori Monetari con segno
 * (S(x)n) da usare il caso particolare.
 * 
 */

public class ValutaNumericModelConSegno extends NumericModel {

    private long valorePredefinito = 0;
    /**
     * Static and separate from ValutaNumericModel.flagEuro, so each class has to be switched on
     * its own.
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
    public ValutaNumericModelConSegno(String code, String errorDescription, int maxLength) {
        super(code, errorDescription, maxLength);

        setValorePredefinito();

    }


    @Override
    public double doubleValue() {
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
        // isNumeric already accepts a leading minus sign, e.g. "-123".
        if (!isNumeric(s)) {
            errore = "011";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }

        // The minus sign counts toward the maximum length.
        if (s.length() > this.length()) {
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
            // Same conversion as the unsigned model: the value is divided by 1.93627 and rounded.
            // For example, -1000 gives -516.
            double valueDouble = Long.parseLong(s) / 1.93627;
            long valueLong = Math.round(valueDouble);
            setValue(Long.toString(valueLong));
        } else {
            setValue(s);
        }
    }
}
