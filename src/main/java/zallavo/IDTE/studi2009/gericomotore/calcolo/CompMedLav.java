package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CompMedLav extends Indice {

    private Hashtable tabellaFormule = new Hashtable();

    public CompMedLav(Calcolo c) {
        super(c);

        caricaTabellaFormule();

        try {
            // toString() restituisce "class <nome>": si toglie il prefisso e si invoca la formula dello studio
            Class classe = Class.forName(this.getClass().toString().substring(6));
            // The key is the study code followed by the declaration model. A code with no entry
            // makes the lookup fail, and that exception ends the run.
            Method method = classe.getDeclaredMethod((String) tabellaFormule.get(c.getCodiceStudio() + modelloDichiarazione));
            method.invoke(this);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    private void caricaTabellaFormule() {
    }

    @Override
    public String getDescrizione() {
        return "Compenso Medio per postazione lavoro";
    }
}
