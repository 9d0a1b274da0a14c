/*
 * Computes commissions as a percentage of sales volume for the UG61 study family. The constructor
 * maps each study code, for both inherited model values, to one of three formulas, then invokes
 * the chosen private method by reflection. The three formulas differ only in which detail rows
 * enter both sums. Each stores its value and the segno, coerente and calcolabile flags in
 * inherited fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ProvVen extends Indice {

	/**
	 * Values must match private no-argument method names of this class exactly, since they are
	 * resolved with getDeclaredMethod.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	public ProvVen(Calcolo calcolo) {
		super(calcolo);
		
		caricaTabellaFormule();
		
		Class c;
		try {
			// invokes the formula registered for the study code and declaration model ("class " prefix stripped)
			c = Class.forName(this.getClass().toString().substring(6));
			// A missing key yields a null method name, and the exception ends the run.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			m.invoke(this);
		} catch (Exception e) {
			// Errors are only logged; the constructor still returns normally.
			MetodiUtili.logEccezioni(e);
		}
		
	}

	private void caricaTabellaFormule() {
		
		// G, H, A, B and C use formula1, D and E use formula2, and F uses formula3; every code is
		// registered for both model values.
		tabellaFormule.put("UG61G" + _740, "formula1");
		tabellaFormule.put("UG61G" + _750, "formula1");
		
		tabellaFormule.put("UG61H" + _740, "formula1");
		tabellaFormule.put("UG61H" + _750, "formula1");
		
		tabellaFormule.put("UG61A" + _740, "formula1");
		tabellaFormule.put("UG61A" + _750, "formula1");
		
		tabellaFormule.put("UG61B" + _740, "formula1");
		tabellaFormule.put("UG61B" + _750, "formula1");
		
		tabellaFormule.put("UG61C" + _740, "formula1");
		tabellaFormule.put("UG61C" + _750, "formula1");
		
		tabellaFormule.put("UG61D" + _740, "formula2");
		tabellaFormule.put("UG61D" + _750, "formula2");
		
		tabellaFormule.put("UG61E" + _740, "formula2");
		tabellaFormule.put("UG61E" + _750, "formula2");
		
		tabellaFormule.put("UG61F" + _740, "formula3");
		tabellaFormule.put("UG61F" + _750, "formula3");

		
	}

	
	private void formula1() throws Exception {
		try {
			// Column 2 of each row is summed as the commission total and column 1 as the sales
			// total.
			double volTotProv = getDoubleValue("C01302") + getDoubleValue("C01402") 
				+ getDoubleValue("C01502")	+ getDoubleValue("C01602") + getDoubleValue("C18NEWcolonna2")+ getDoubleValue("C19NEWcolonna2");
			double volTotVen = getDoubleValue("C01301") + getDoubleValue("C01401") 
				+ getDoubleValue("C01501")	+ getDoubleValue("C01601") + getDoubleValue("C18NEWcolonna1")+ getDoubleValue("C19NEWcolonna1"); 
			// Commissions of 5000 on sales of 100000 give 5.0; zero sales gives Infinity or NaN
			// instead of an exception, hence the explicit check.
			valoreCalcolato = (volTotProv*100)/volTotVen;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato<0) segno = 1;
			// A value outside the inherited min..max range is marked incoherent but left
			// unchanged.
			if (valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
			
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}

	/**
	 * Same as formula1, with row C017 in place of C016 in both sums.
	 */
	private void formula2() throws Exception {
		try {
			double volTotProv = getDoubleValue("C01302") + getDoubleValue("C01402") 
				+ getDoubleValue("C01502")	+ getDoubleValue("C01702") + getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2");
			double volTotVen = getDoubleValue("C01301") + getDoubleValue("C01401") 
				+ getDoubleValue("C01501")	+ getDoubleValue("C01701") + getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1"); 
			valoreCalcolato = (volTotProv*100)/volTotVen;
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

	/**
	 * Drops row C016 and adds the C20NEW columns to both sums.
	 */
	private void formula3() throws Exception {
		try {
			double volTotProv = getDoubleValue("C01302") + getDoubleValue("C01402") 
				+ getDoubleValue("C01502") + getDoubleValue("C18NEWcolonna2")+ getDoubleValue("C19NEWcolonna2")+ getDoubleValue("C20NEWcolonna2");
			double volTotVen = getDoubleValue("C01301") + getDoubleValue("C01401") 
				+ getDoubleValue("C01501") + getDoubleValue("C18NEWcolonna1")+ getDoubleValue("C19NEWcolonna1")+ getDoubleValue("C20NEWcolonna1"); 
			valoreCalcolato = (volTotProv*100)/volTotVen;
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
		return "Provvigioni sulle vendite (in %)";
	}

}
