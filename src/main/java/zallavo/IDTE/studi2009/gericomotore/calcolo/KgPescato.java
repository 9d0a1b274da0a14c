package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class KgPescato extends Indice {
	
	private Hashtable tabellaFormule = new Hashtable();

    /** Creates a new instance of KgPescato */
    public KgPescato(Calcolo calcolo) {
        super(calcolo);
        caricaTabellaFormule();
        try{
	    	// toString() of a Class yields "class " plus the full name, so dropping the first 6
	    	// characters leaves a name Class.forName accepts.
	    	Class classe = Class.forName(this.getClass().toString().substring(6));
	    	// The formula is chosen by study code plus declaration model. A key not in the table
	    	// gives null, the lookup then throws, and the catch below ends the run.
	    	Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
	    	metodo.invoke(this);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    	}
    }
	
	/**
	 * Both declaration models of study TG90U share the same formula.
	 */
	private void caricaTabellaFormule(){
		tabellaFormule.put("TG90U"+_740, "formula1");
		tabellaFormule.put("TG90U"+_750, "formula1");
	}
	
	private void formula1() throws Exception{
		try {
			// The ratio D07901 / D07801 in double arithmetic. A zero D07801 gives Infinity or NaN
			// instead of an exception, which is why the next check exists.
			valoreCalcolato = getDoubleValue("D07901") / getDoubleValue("D07801");    
            // Converts a non-finite result into the error path, so a zero divisor is recorded as
            // not computable.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();
            if (valoreCalcolato < 0.0)
                this.segno = 1;
            // Being outside [min, max] only flags the value as incoherent; the value itself is
            // kept.
            if ((valoreCalcolato < min) || (valoreCalcolato > max))
                this.coerente = 1;
		}
		catch (ArithmeticException ae) {
            // error
			valoreCalcolato = 0.0;
            // On any arithmetic failure the value is reset to 0 and the index is flagged as both
            // not computable and incoherent.
            calcolabile = 1;
            coerente = 1;
        }
	}
	
	/*
	 * Getter-Setter
	 */
	@Override
	public String getDescrizione() {
	   	return "Chilogrammi di pescato per giorni di pesca";
	}

}
