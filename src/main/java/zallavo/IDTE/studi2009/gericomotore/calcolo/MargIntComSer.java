package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 
 *
 * Margine d'intermediazione commerciale relativo alla vendita di biglietterie ed altri servizi (al netto delle quote non commissionabili)
 *
 */

public class MargIntComSer extends Indice {
	
	private Hashtable tabellaFormule = new Hashtable();

	/** Creates a new instance of MargIntComSer */
	public MargIntComSer(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try{
	    	// substring(6) removes the "class " prefix that Class.toString() adds.
	    	Class classe = Class.forName(this.getClass().toString().substring(6));
	    	// The formula is selected by study code plus declaration model; unknown keys end the
	    	// run.
	    	Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
	    	metodo.invoke(this);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    	}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("TG78U"+_740, "formula1");
		tabellaFormule.put("TG78U"+_750, "formula1");
	}
	
	private void formula1() throws Exception{
		try {
			// The denominator is D00401 minus D04601, D04701 and D04801. For example, 1000 -
			// (100+50+50) = 800, and a D00801 of 80 gives 10.0. A denominator of 0 yields a
			// non-finite result.
			valoreCalcolato = getDoubleValue("D00801") * 100 / (getDoubleValue("D00401")-(getDoubleValue("D04601")+getDoubleValue("D04701")+getDoubleValue("D04801")));    
            // Turns Infinity or NaN into the error path below.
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
            // On error the value is 0 and the index is marked both not computable and incoherent.
            calcolabile = 1;
            coerente = 1;
        }
	}
	
	/*
	 * Getter-Setter
	 */
	@Override
	public String getDescrizione() {
		return "Margine d'intermediazione commerciale relativo alla vendita di biglietterie ed altri servizi (al netto delle quote non commissionabili)";
	}
}
