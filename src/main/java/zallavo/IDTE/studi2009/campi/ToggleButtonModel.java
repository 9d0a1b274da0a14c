package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * Classe che permette di gestire i campi con selezione singola delle tipologie
 * "QuadroBooleano" in cui viene specificato il valore predefinito.
 */

public class ToggleButtonModel extends ButtonModel {

    /**
     * Holds the value the constructors and setValorePredefinito write into the field;
     * isValorePredefinito compares the current value against it.
     */
    private String valorePredefinito = "0";
    public static final String ON_VALUE  = "1";
    public static final String OFF_VALUE = "0";    
    
    /**
     * Costruttore: imposta il valore predefinito
     * 
     * @param code
     *            stringa contenente il nome del campo
     * @param errorDescription
     *            stringa contenente la descrizione dell'errore
     */
    public ToggleButtonModel(String code, String errorDescription) {
        // A length of 1 fits the single-character values ON_VALUE and OFF_VALUE.
        super(code, errorDescription,1);
        setValorePredefinito();
    }   
    
    public ToggleButtonModel(String codice, String descrizione, int lunghezza) {
        super(codice,descrizione,lunghezza);
        setValorePredefinito();
    }
    
    
    /**
     * Restituisce il valore predefinito
     * 
     * @return stringa contenente il valore predefinito
     */
    public String getValorePredefinito() {
        return valorePredefinito;
    }

    
    /**
     * Verifica se il campo e' a valore predefinito
     * 
     * @return <b>true</b> se il campo ha il suo valore predefinito,
     *         <b>false</b> altrimenti
     */
    public boolean isValorePredefinito() {
        // Casts getValue() to String and compares by content, so the field is at its default only
        // when it holds exactly the same string.
        return getValorePredefinito().compareTo((String) getValue()) == 0;
    }


    /**
     * Tenta di impostare il valore passato. Per essere corretto dal punto
     * di vista formale deve essere di tipo numerico e valere "0" o "1".
     * @param valore Valore da assegnare al campo
     * @throws ControlloFormaleException Nel caso in cui <b>valore</b> non superi
     *                                   uno dei controlli.
     */
    public void setValore (String valore) throws ControlloFormaleException {

        // An empty string is rejected as confirmable (error 012) before the numeric parse, which
        // would otherwise reject it as non-numeric (error 011).
        if (valore.equals("")) {
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException(valore);
        }

        try {
            Long.parseLong(valore);
        } catch (NumberFormatException nfe) {
            errore = "011";
            gravitaErrore="scarto";
            throw new ControlloFormaleException(valore);
        }
            
        // For a length-1 field, "01" parses as numeric but fails here with error 020, before the
        // check against "0" and "1".
        if (valore.length() > this.length()) {
            errore = "020";
            gravitaErrore="scarto";
            throw new ControlloFormaleException(valore);
        }
        
        if (!valore.equals(OFF_VALUE) && !valore.equals(ON_VALUE)) {
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException(valore);
        }
        
        // Fields named Euro or FlagEuro, in any letter case, accept only ON_VALUE; "0" is rejected
        // as confirmable.
        if ((nome.equalsIgnoreCase("Euro")|| nome.equalsIgnoreCase("FlagEuro")) && valore.equals(OFF_VALUE)) {
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException(valore);
        }
        
        // The value is assigned only after every check passes; on failure the previous value stays
        // in place.
        this.valore = valore;
    }
    
    
    /**
     * Imposta il valore predefinito del campo
     */
    public void setValorePredefinito() {
        valore = getValorePredefinito();
    }

    
    /**
     * Tenta di impostare il valore passato. Per essere corretto dal punto
     * di vista formale deve essere di tipo numerico e valere "0" o "1".
     * @param s Valore da assegnare al campo
     * @throws ControlloFormaleException Nel caso in cui <b>s</b> non superi
     *                                   uno dei controlli.
     */
    public void setValue(String s) throws ControlloFormaleException {
        setValore(s);
    }
    
}
