/*
 * Numeric field whose default is 0: it accepts unsigned digit text up to the field length and
 * compares the numeric value with 0 to answer both default queries.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

public class DefaultNumericModel extends NumericModel{

    private long valorePredefinito = 0l;

    public DefaultNumericModel(String codice, String descrizione, int lunghezza) {
        super(codice, descrizione, lunghezza);
        setValorePredefinito();
    }

     public String getValorePredefinito() {
        return String.valueOf(valorePredefinito);
    }

    public boolean isValorePredefinito() {
        if (this.getNumericValue() == valorePredefinito) {
            return true;
        } else {
            return false;
        }
    }

    public void setValore(String s) throws ControlloFormaleException {

        // Checks run in this order, so '-1' is reported as 011 if isNumeric rejects it and as 020
        // otherwise.
        if (!isNumeric(s)) {
            errore = "011";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }
        if (s.indexOf('-') != -1) {
            errore = "020";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }

        if (s.length() > length()) {
            errore = "020";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(s);
        }
        valore = s;
    }

    /**
     * Metodo col quale si puo' assegnare al valore il valore predefinito.
     */
     public void setValorePredefinito() {
        // Assigns '0' directly without the checks in setValore, so it works for any length; during
        // GericoModel's constructor valorePredefinito is still 0, which gives the same result.
        valore = String.valueOf(valorePredefinito);
    }

    public void setValue(String s) throws ControlloFormaleException {
        setValore(s);
    }

    /**
     * Il campo e' al valore di default quando coincide con il valore predefinito.
     */
    public boolean isDefaultValue() {
      return isValorePredefinito();
    }
}
