package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 *<p><b>Descrizione:</b><br>
 *Classe di appoggio per la gestione di un campo di tipo alfanumerico.
 *Contiene metodi che consentono di
 *<UL>Verifica la completezza del campo rispetto all'intero record</UL>
 *<UL>Attribuisce un valore al campo</UL>
 *</p>
 */
public class AlfaNumericModel extends GericoModel {
    /**
     * The default is the empty string, so a new field starts empty and isValorePredefinito() is
     * true until a value is set.
     */
    private String valorePredefinito="";
    public AlfaNumericModel(String codice,String descrizione,int lunghezza){
        super(codice,descrizione,lunghezza);
        this.setValorePredefinito();
    }
    /**
     * Pads the value on the right with spaces up to lunghezza. For example, "AB" with lunghezza 5
     * gives "AB   ". A value that is already long enough is returned unchanged.
     */
    public String getFormattedValue(){
        String  vl = this.getValue();
        int len = vl.length();
        for (int i=len;i< lunghezza;i++)
            vl += " ";
        return  vl;
    }
    public String getValorePredefinito() {return valorePredefinito;}
    public boolean isValorePredefinito(){return this.getValue().equals(valorePredefinito);}
    /**
     * On failure, errore and gravitaErrore are set and valore keeps its previous content. Null
     * gives error 012 with a confirmable rejection. A value longer than length() gives error 020
     * with a rejection. Shorter values are accepted as they are.
     */
    public void setValore(String val) throws ControlloFormaleException {
        if (val == null) {
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException(val);
        };
        if (val.length() > length()) {
            errore = "020";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException(val);
        };
        valore=val;
    }
    public void setValorePredefinito(){ this.valore=this.valorePredefinito;}
    public void setValue(String val) throws ControlloFormaleException {this.setValore(val);}

}
