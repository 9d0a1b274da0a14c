package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 
 *
 * Margine di intermediazione commerciale relativo alla vendita di pacchetti e servizi turistici
 *
 */

public class MargIntComPac extends Indice {
	
	private Hashtable tabellaFormule = new Hashtable();

	/** Creates a new instance of MargIntComPac */
	public MargIntComPac(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try{
	    	// Class.toString() starts with "class "; substring(6) leaves just the qualified name.
	    	Class classe = Class.forName(this.getClass().toString().substring(6));
	    	// Study code plus declaration model selects the formula name. Missing keys end the run
	    	// in the catch below.
	    	Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
	    	metodo.invoke(this);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    	}
	}

	private void caricaTabellaFormule() {
		// TG78U uses the same formula under both declaration models.
		tabellaFormule.put("TG78U"+_740, "formula1");
		tabellaFormule.put("TG78U"+_750, "formula1");
	}
	
	private void formula1() throws Exception{
		try {
			// A percentage: D00701 * 100 / D00301. For example, 15 and 300 give 5.0. A zero D00301
			// yields a non-finite double, which is handled below.
			valoreCalcolato = getDoubleValue("D00701") * 100 / (getDoubleValue("D00301"));    
            // Non-finite results go to the catch, so a zero denominator sets the error flags.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            if (valoreCalcolato < 0.0)
                this.segno = 1;
            if ((valoreCalcolato < min) || (valoreCalcolato > max))
                this.coerente = 1;
		}
		catch (ArithmeticException ae) {
            // error
			valoreCalcolato = 0.0;
            // The error path always zeroes the value and sets both flags.
            calcolabile = 1;
            coerente = 1;
        }
	}
	
	/*
	 * Getter-Setter
	 */
	@Override
	public String getDescrizione() {
		return "Margine d'intermediazione commerciale relativo alla vendita di pacchetti e servizi turistici";
	}
}
