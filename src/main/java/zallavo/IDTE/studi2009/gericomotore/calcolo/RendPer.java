package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Index registered for no study code: the empty table makes the lookup fail, and the exception ends
 * the run.
 */
public class RendPer extends Indice {

    private Hashtable tabellaFormule = new Hashtable();


    public RendPer(Calcolo calcolo) {
	super(calcolo);
	this.caricaTabellaFormule();
	try {
	    Class c = Class.forName(this.getClass().toString().substring(6));
	    Method m = c.getDeclaredMethod((String) tabellaFormule
		    .get(calcolo.getCodiceStudio() + modelloDichiarazione));
	    m.invoke(this);
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
    }

    /**
     * Empty: no combination of study code and model maps to a formula.
     */
    private void caricaTabellaFormule() {
    }

    @Override
    public String getDescrizione() {
	return "Margine Operativo Lordo orario";
    }
}
