/*
 * Computes the commission per concluded lease deal as an Indice. It picks its formula by
 * reflection from a table keyed on study code plus declaration model, and stores the result and
 * flags in inherited fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProvLoc extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public ProvLoc(Calcolo calcolo) {
		super(calcolo);
		
		caricaTabellaFormule();
		
		Class c;
		try {
			// invokes the formula registered for the study code and declaration model ("class " prefix stripped)
			c = Class.forName(this.getClass().toString().substring(6));
			// An unregistered study/model pair makes the lookup null; the failure ends the run.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			m.invoke(this);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("UG39U" + _740, "formula1");
		tabellaFormule.put("UG39U" + _750, "formula1");
		
	}

	
	private void formula1() throws Exception {
		try {
			// Revenues times the summed percentages over 100; for example, 200000 with percentages
			// 10 and 5 gives 30000.
			double ricCompr = CalcoliUtili.getRicavi(calcolo.getPosizione()) * (
					getDoubleValue("D00301") + getDoubleValue("D00801"))/100;
			
			double tratConcl = getDoubleValue("D01803") + 
				getDoubleValue("D02003");
			// A zero deal count makes this Infinity or NaN rather than throwing, so the test below
			// forces the not-computable branch.
			valoreCalcolato = ricCompr/tratConcl;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato<0) segno = 1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
			
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			// The flags are only ever set to 1 here, never cleared.
			calcolabile = 1;
			coerente = 1;
		}
		
	}

	@Override
	public String getDescrizione() {
		return "Provvigione per trattativa conclusa di locazione residenziale e industriale";
	}

}
