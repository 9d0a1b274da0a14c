/*
 * Validates and holds a date field as eight digits in day, month, year order (ddMMyyyy),
 * defaulting to the date on which the model was built. setValue and setValore run the same checks
 * in the same order: non-empty, numeric, eight characters, month at most 12, then day within the
 * month's limit including leap years. setValore also records an error code and severity for the
 * caller. The day, month and year getters re-pad the stored digits, and getFormattedValue joins
 * them.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.EventListenerList;

public class DateModel extends GericoModel {

    protected String          NO_CODE = " ";
    protected EventListenerList listaAscoltatori = new EventListenerList();
    protected int             length;
    private String            code;
    /**
     * Hides GericoModel's valore; every method in this class reads and writes this one.
     */
    protected String          valore;
    protected String          errorDescription;
    /**
     * Today's date in ddMMyyyy, fixed at construction; it is still null while GericoModel's
     * constructor runs.
     */
    private final String      defaultValue;
    private int               giorno;
    private int               mese;
    private int               anno;
    protected String          oldValue;
    private boolean           onlyWrite;

    public DateModel(String code, String errorDescription)
    {
        super(code, errorDescription, 8);
        // The cast assumes the default-locale date instance is a SimpleDateFormat; the pattern is
        // then replaced, so the locale's own layout plays no part.
        SimpleDateFormat dtFormat = (SimpleDateFormat)
                DateFormat.getDateInstance();
        dtFormat.applyPattern( "ddMMyyyy" );
        defaultValue = dtFormat.format( new Date() );
        onlyWrite = false;

        // A blank code (a single space) is stored as null.
        this.code = (code != null && !code.equals(NO_CODE)) ? code : null;

        this.errorDescription = errorDescription;
        this.length = 8;

        setDefaultValue();
    }

    public int daStringaaIntero(String elemData) {
         return (Integer.valueOf(elemData)).intValue();
     }

    /**
     * Overloads rather than overrides Object.equals: two models match when they are of exactly the
     * same class and give the same formatted value.
     */
    public boolean equals(GericoModel gm) {

		if ( gm == null )
			return false; // se gm punta a null ritorna falso

    	if ( !(this.getClass().equals(gm.getClass() )) )
    		return false;

        return (this.getFormattedValue().equals(gm.getFormattedValue()));
    }

    public String getAnno() {
        // Reads digits 4 to 7 as the year and left-pads to four digits, so year digits that passed
        // setValue come back unchanged.
        String str = String.valueOf(Integer.parseInt(valore.substring(4, 8)));
        for (int i = str.length(); i < 4; i++)
             str = "0" + str;
        return str;
    }

    public String getCode() {
       return code;
    }

    public String getDescription() {
        return errorDescription;
    }

    public String getFormattedValue() {
        return getGiorno() + getMese() + getAnno();
    }

    public String getGiorno() {
        // Same parse-and-pad as getAnno, for digits 0 and 1; getMese does the same for digits 2
        // and 3.
        String str = String.valueOf(Integer.parseInt(valore.substring(0, 2)));
        if (str.length() < 2)
            str = '0' + str;
        return str;
    }

    public String getMese() {
        String str = String.valueOf(Integer.parseInt(valore.substring(2, 4)));
        if (str.length() < 2)
            str = "0" + str;
        return str;
    }

     public String getPrintValue() {
         return getValue();
     }


    public String getValue() {
        return valore;
    }


    public boolean isBisestile() {
        // Gregorian rule applied to the year from the last set call that got past the length
        // check: 1900 gives false, 2000 gives true.
        return ((anno % 4 == 0) && (anno % 100 != 0)) || (anno % 400 == 0);
    }

    public boolean isDefaultValue() {
    	// True only while the value equals the date computed at construction, so a model kept into
    	// the next day no longer treats that day's date as default.
    	return valore.equals(defaultValue);
    }

    public boolean isOnlyWrite() {
        return onlyWrite;
    }

    public int length() {
        return length;
    }



    public void removeAllListeners() {
        listaAscoltatori = null;
    }

    public void setDefaultValue() {
        try {
         setValue(defaultValue);
        }
        catch (ControlloFormaleException cfe) {
        System.out.println(" ");
        System.out.println("---- Si e' verificata una eccezione.");
        System.out.println("---- " + new Date() );
        System.out.println("---- " + cfe.getMessage());
        cfe.printStackTrace(System.out);
        System.out.println("---- Fine ");
        System.out.println(" ");
        // Any rejection of the default prints the error and terminates the process.
        System.exit(0);
        }
    }

    public void setOnlyWrite( boolean mode) {
        onlyWrite = mode;
    }

    public void setValue(String s) throws ControlloFormaleException {

        // The previous value is saved and the new text stored before any check, so after a throw
        // valore holds the rejected text.
        oldValue = this.getValue();
        valore = s;

        if ("".equals(valore))
            throw new ControlloFormaleException(
               "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' valorizzato!");
        try {
            // Only checks for a whole number; the length is checked just below.
            Long.parseLong(valore);
        }
        catch (NumberFormatException e) {
            throw new ControlloFormaleException(
              "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " contiene caratteri alfanumerici!");
        }
        // Together with the numeric check this requires exactly eight characters, so a one-digit
        // day or month must already be zero-padded.
        if (valore.length() != length)
            throw new ControlloFormaleException(
              "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' conforme nella lunghezza inserita!");

        giorno = daStringaaIntero(getGiorno());
        mese = daStringaaIntero(getMese());
        anno = daStringaaIntero(getAnno());

        int limGiorni = 0;

       // Month 0 passes this test; it matches no switch case, leaves limGiorni at 0 and is then
       // rejected by the day check.
       if (mese>12)
          throw new ControlloFormaleException(
               "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' conforme nel mese inserito!");

        switch (mese) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                limGiorni = 31;
                break;

            case 2:
                limGiorni = 28;
                // With month 02 and year 1900 the limit stays 28, so day 29 fails below; year 2000
                // raises it to 29.
                if (this.isBisestile())
                    limGiorni = 29;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
            limGiorni = 30;
            break;
        }

        if (giorno<1 || giorno>limGiorni) {
          throw new ControlloFormaleException(
               "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' conforme nel giorno inserito!");
        }
    }

    public String toString() {
        return this.getClass().getName() + "[codice=" + getCode() + ", descrizione= " + getDescription() +
        ", valore= " + getFormattedValue() + "]";
    }

	public void setValorePredefinito() {
           // chiamato anche dal costruttore della superclasse, prima che defaultValue sia assegnato
           if (defaultValue != null)
               setDefaultValue();
	}

	public String getValorePredefinito() {
		return defaultValue;
	}

	public boolean isValorePredefinito() {
	 return isDefaultValue();
	}

	/**
	 * Same checks as setValue, and it also records the error code and severity: "011" for empty
	 * text, "012" for non-numeric text, a bad length, a bad month or a bad day.
	 */
	public void setValore(String s) throws ControlloFormaleException {

        // Saves and stores before checking, as setValue does, so the errore and gravitaErrore set
        // below describe the text now in valore.
        oldValue = this.getValue();
        valore = s;

        if ("".equals(valore)) {
           errore = "011";
           gravitaErrore = "scarto";
           throw new ControlloFormaleException(
               "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' valorizzato!");
         }
        try {
            Long.parseLong(valore);
        }
        catch (NumberFormatException e) {
           errore = "012";
           gravitaErrore = "scarto";
            throw new ControlloFormaleException(
              "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " contiene caratteri alfanumerici!");
        }
        if (valore.length() != length) {
           errore = "012";
           gravitaErrore = "scarto";
            throw new ControlloFormaleException(
              "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' conforme nella lunghezza inserita!");
        }

        giorno = daStringaaIntero(getGiorno());
        mese = daStringaaIntero(getMese());
        anno = daStringaaIntero(getAnno());

        int limGiorni = 0;

       // Month 0 again falls through to the day check and is reported as 012 with the day message.
       if (mese>12) {
          errore = "012";
          gravitaErrore = "scarto";
          throw new ControlloFormaleException(
               "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' conforme nel mese inserito!");
       }

        switch (mese) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                limGiorni = 31;
                break;

            case 2:
                limGiorni = 28;
                if (this.isBisestile())
                    limGiorni = 29;
                break;

            case 4:
            case 6:
            case 9:
            case 11:
            limGiorni = 30;
            break;
        }

        if (giorno<1 || giorno>limGiorni) {
           errore = "012";
           gravitaErrore = "scarto";
          throw new ControlloFormaleException(
               "Il campo " + MetodiUtili.controllaCodice(code, errorDescription) + " non e' conforme nel giorno inserito!");
        }
	}

}
