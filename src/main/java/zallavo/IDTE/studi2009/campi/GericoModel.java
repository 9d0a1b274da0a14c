/*
 * Base for form-field models, holding the field code, description, maximum length, current text
 * value and the last validation error code and severity. Subclasses supply validation in setValore
 * and setValue, and define the default through getValorePredefinito, isValorePredefinito and
 * setValorePredefinito. The defaultValue flag is separate from those and changes only through
 * setDefaultValue.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

public abstract class GericoModel {

    protected String nome;
    protected String errorDescription;
    protected int    lunghezza;
    /**
     * Set by subclasses' setValore just before they throw, and read through getErrore and
     * getGravitaErrore.
     */
    protected String errore;
    protected String gravitaErrore;
    /**
     * Starts empty; the constructor's setValorePredefinito call may replace it.
     */
    protected String valore = "";
    private boolean  onlyWrite = false;
    private boolean  defaultValue = false;

    public GericoModel(String codice, String descrizione, int lunghezza) {
           this.nome = codice;
           this.errorDescription  = descrizione;
           this.lunghezza = lunghezza;
           // Runs the subclass override before any subclass field initializer or constructor body,
           // so the override sees its own fields still unset (null, 0 or false).
           setValorePredefinito();
    }

    /**
     * Indica se il campo e' impostato sul valore di default.
     * Il flag si imposta dall'esterno con setDefaultValue.
     */
    public boolean isDefaultValue()    { return defaultValue;             }

    public String  getCode()          { return nome;                     }
    public String  getDescription()   { return errorDescription;         }
    public String  getErrore()        { return this.errore;              }
    public abstract String  getFormattedValue();
    public String  getGravitaErrore() { return this.gravitaErrore;       }
    public abstract String  getValorePredefinito();
    public String  getValue()         { return valore;                   }

    public boolean isOnlyWrite()      { return onlyWrite;                }

    /**
     * Indica se il valore corrente coincide con il valore predefinito.
     */
    public abstract boolean isValorePredefinito();

    public int     length()            { return lunghezza;                }
    public void    setOnlyWrite( boolean newOnlyWrite ) { onlyWrite = newOnlyWrite;  }
    public abstract void    setValore(String nuovoValore) throws ControlloFormaleException, ControlloFormaleException;
    public abstract void    setValorePredefinito();
    public abstract void    setValue(String nuovoValore)
    throws ControlloFormaleException, ControlloFormaleException, ControlloFormaleException;

    public String toString() {
        return this.getClass().getName() + "[codice=" + getCode() + ", descrizione= " + getDescription()
        + ", valore= " + getValue() + "]";
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

}
