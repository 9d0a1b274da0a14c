/*
 * Computes the commission per concluded sales deal as an Indice. The constructor fills a table
 * that maps study code plus declaration model to a formula method name, then finds that private
 * method by reflection and invokes it on this object. The formula stores its result and the segno,
 * coerente and calcolabile flags in inherited fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProvCom extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public ProvCom(Calcolo calcolo) {
		super(calcolo);
		
		caricaTabellaFormule();
		
		Class c;
		try {
			// invokes the formula registered for the study code and declaration model ("class " prefix stripped)
			c = Class.forName(this.getClass().toString().substring(6));
			// A study/model pair missing from the table yields a null name; the resulting exception
			// ends the run.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			m.invoke(this);
		} catch (Exception e) {
			// Lookup and call failures are only logged, so construction still completes.
			MetodiUtili.logEccezioni(e);
		}
		
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("UG39U" + _740, "formula2");
		tabellaFormule.put("UG39U" + _750, "formula2");
		
	}

	
	private void formula2() throws Exception {
		try {
			double ricCompr = CalcoliUtili.getRicavi(calcolo.getPosizione()) * (
					getDoubleValue("D00101") + getDoubleValue("D00201")
					+ getDoubleValue("D00601") + getDoubleValue("D00701"))/100;
			
			double tratConcl = getDoubleValue("D01703") + 
				getDoubleValue("D01903");
			// Double division never throws: 30000 over 15 deals gives 2000, but a zero divisor
			// yields Infinity or NaN, and the check below sends those to the zero-and-flag path.
			valoreCalcolato = ricCompr/tratConcl;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato<0) segno = 1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
			
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}

	@Override
	public String getDescrizione() {
		return "Provvigione per trattativa conclusa di compravendita";
	}

}
