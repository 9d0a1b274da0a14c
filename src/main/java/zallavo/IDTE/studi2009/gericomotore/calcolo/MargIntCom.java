package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class MargIntCom extends Indice {
	
	private Hashtable tabellaFormule = new Hashtable();

	/** Creates a new instance of MargIntCom */
	public MargIntCom(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try{
	    	// Strips the leading "class " (6 characters) from Class.toString() to get the name for
	    	// Class.forName.
	    	Class classe = Class.forName(this.getClass().toString().substring(6));
	    	// Picks the formula by study code plus declaration model. An absent key makes the
	    	// reflective lookup fail, and that failure ends the run.
	    	Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
	    	metodo.invoke(this);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    	}
	}

	/**
	 * No combinations are registered here, so no formula method is ever chosen for this index.
	 */
	private void caricaTabellaFormule() {
	}
	
	/*
	 * Getter-Setter
	 */
	@Override
	public String getDescrizione() {
		return "Margine di intermediazione commerciale (in %)";
	}
}
