/*
 * Computes a daily figure per non-employee worker for studies UM03A to UM03D: value added minus
 * the F12 reduction, divided by the worker count times 312. The constructor fills tabellaFormule,
 * then uses the study code plus declaration model to look up a formula name and invokes that
 * private method by reflection. The chosen formula sets the inherited valoreCalcolato and the
 * segno, coerente and calcolabile flags.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * 
 *
 * Mol giornaliero per addetto non dipendente
 *
 */

public class MolAddGio extends Indice {
	
	/**
	 * Keys are the study code joined to _740 or _750; each _750 key maps to formula1_760.
	 */
	private Hashtable<String, String> tabellaFormule = new Hashtable<String, String>();

	/** Creates a new instance of MolAddGio */
	public MolAddGio(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try{
	    	// Class.toString() returns "class " followed by the full name, and substring(6) strips
	    	// that prefix for Class.forName.
	    	Class classe = Class.forName(this.getClass().toString().substring(6));
	    	// A missing key gives a null method name, so getDeclaredMethod throws and the catch
	    	// only logs it, leaving the result fields as they were.
	    	Method metodo = classe.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
	    	metodo.invoke(this);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    	}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("UM03A"+_740, "formula1_740");
		tabellaFormule.put("UM03A"+_750, "formula1_760");
		tabellaFormule.put("UM03B"+_740, "formula1_740");
		tabellaFormule.put("UM03B"+_750, "formula1_760");
		tabellaFormule.put("UM03C"+_740, "formula1_740");
		tabellaFormule.put("UM03C"+_750, "formula1_760");
		tabellaFormule.put("UM03D"+_740, "formula1_740");
		tabellaFormule.put("UM03D"+_750, "formula1_760");
	}
	
	private void formula1_740() throws Exception{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			// The days from B00401 summed over local units, plus B08201 and B08301, are divided by
			// 312 and passed to min with 1.0; for example, 156 days gives 0.5.
			double pond = min(1.0D, (calcolo.getSommaUnitaLocali("B00401") + calcolo.getDoubleValue("B08201") + calcolo.getDoubleValue("B08301") )/ 312);
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			// With pond 0.5 and percentages of 50 and 50, this gives 0.5 + 100/100 = 1.5.
			double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00802",calcolo.getPosizione()) + 
					CalcoliUtili.getDoubleValue("A00902",calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()))/100;  
			if(numNonAdd < pond) 
				// limite inferiore: pond meno la quota calcolata sui dipendenti
				numNonAdd = max(numNonAdd , pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			// For example, numeratore 31200 with numNonAdd 2 gives 31200/624 = 50. A zero count
			// gives an infinite or NaN result, which the check below sends to the error branch.
			valoreCalcolato = numeratore/(numNonAdd * 312);    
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
            calcolabile = 1;
            coerente = 1;
        }
	}
	
	private void formula1_760() throws Exception{
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond = min(1.0D, (calcolo.getSommaUnitaLocali("B00401") + calcolo.getDoubleValue("B08201") + calcolo.getDoubleValue("B08301")) / 312);
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			// The owner term is A01301 scaled by pond, and the percentages run from A00802 to
			// A01202 without A00702.
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * pond + 
					(CalcoliUtili.getDoubleValue("A00802",calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902",calcolo.getPosizione()) + 
					 CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione()))/100;
			if(numNonAdd < pond)
				// limite inferiore: pond meno la quota calcolata sui dipendenti
				numNonAdd = max(numNonAdd , pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			valoreCalcolato = numeratore/(numNonAdd * 312);    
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
            calcolabile = 1;
            coerente = 1;
        }
	}
	
	/*
	 * Getter-Setter
	 */
	@Override
	public String getDescrizione() {
		return "Mol giornaliero per addetto non dipendente";
	}

}
