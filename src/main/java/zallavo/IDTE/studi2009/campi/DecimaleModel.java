/*
 * Numeric field that stores unsigned digit text up to the field length and treats a numeric value
 * of 0 as its default; setValue and setValore run the same checks.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

public class DecimaleModel extends NumericModel{

  private long      defaultValue     = 0l;

  private final short  CAMPO_CORRETTO       = 0;
  private final short  CAMPO_NON_NUMERICO   = 1;
  private final short  LUNGHEZZA_ERRATA     = 2;

  public DecimaleModel(String codice, String descrizione, int lunghezza) {
    super(codice, descrizione, lunghezza);
    setValorePredefinito();
  }

    public void formattaDecimale() {
        //Formatta il tipo decimale all' interno dei campi modello.
        //es.: 1 -> 01
        String valoreFormattato = super.getValue();
        
        // Pads only one-character numeric values, so '5' becomes '05'; a failing setValue, for
        // example on a field of length 1, is silently ignored.
        if (isNumeric(valoreFormattato) && valoreFormattato.length() == 1){
            valoreFormattato = "0" + valoreFormattato;
        }

        try {
            this.setValue(valoreFormattato);
        }
        catch (ControlloFormaleException e) {
        }

    }

  public String getValue() {
      String value = super.getValue();
      // An empty stored value reads back as '0'.
      if (value.equals(""))
          return String.valueOf(defaultValue);
      else
          return value;
  }

    /**
     * Ritorna true se il valore numerico coincide con quello predefinito (0).
     */
    public boolean isValorePredefinito() {
        if (this.getNumericValue() == defaultValue) {
            return true;
        } else {
            return false;
        }
    }

  public void setValorePredefinito() {
          // With a field length below 2 the text '00' is rejected and the error dropped, leaving
          // the value unchanged.
          try { setValue("00"); }
          catch (ControlloFormaleException e) {   }
  }

  public void setValore(String s) throws ControlloFormaleException {
  	if (!isNumeric(s)) {
  		errore = "011";
        gravitaErrore = "scarto";
        throw new ControlloFormaleException(s);
    }
  	// Text containing '-' is rejected with 020 even when isNumeric accepted it.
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

  public String getValorePredefinito() {
  	return "00";
  }

  public void setValue(String s) throws ControlloFormaleException {
  	setValore(s);
  }

}
