/*
 * Computes the theoretical days of full use of base structures as an index. The constructor fills
 * a table from study code plus declaration model to a method name, then finds and invokes that
 * method by reflection on this class. The formula stores the ratio in valoreCalcolato and sets the
 * segno, coerente and calcolabile flags to 1 for a negative, out-of-range or incalculable result.
 * Only UG60U with the two model codes in the table maps to a formula.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class GiorTeo extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public GiorTeo(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {		
			// invoca la formula associata a codice studio e modello dichiarazione
			Class c = Class.forName(this.getClass().toString().substring(6));
			// An unmapped study and model pair gives a null method name. The resulting exception
			// ends the run.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			m.invoke(this);
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }
	}
	
	private void caricaTabellaFormule() {
		tabellaFormule.put("UG60U"+_740,"formula1");
		tabellaFormule.put("UG60U"+_750,"formula1");
	}

	/**
	 * The numerator applies the summed D00201, D00301 and D00401 percentages to revenue adjusted
	 * by other income and stocks. Exceptions other than ArithmeticException propagate to the
	 * constructor, which logs them.
	 */
	private void formula1() throws Exception{
		try{
			calcolo.getPonderazioneMesi();
			double numeratore =  (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + 
			       max(CalcoliUtili.getAltriProventi(calcolo.getPosizione()) -
			       CalcoliUtili.getAltriProventi85F(calcolo.getPosizione()),0) +
			       max(CalcoliUtili.getRimanenze(calcolo.getPosizione()),0) -
			       max(CalcoliUtili.getEsistenze(calcolo.getPosizione()),0)) *
			       (this.getDoubleValue("D00201")+ 
			       this.getDoubleValue("D00301")+
			       this.getDoubleValue("D00401")) / 100;
			double denominatore = this.getSomma();
			valoreCalcolato = numeratore / denominatore;
			// Double division does not throw, so this check sends a zero denominator or a NaN
			// result into the catch below.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			// A result outside the min to max range marks the index as not coherent with flag 1.
			if (valoreCalcolato < min || valoreCalcolato > max) coerente=1;
		}
		catch (ArithmeticException ae) {
			// An incalculable result is reset to 0 and flagged as both not calculable and not
			// coherent.
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
	}

	/**
	 * For each multiple section, adds the weighted sum of B and Z field products, scaled by the
	 * month weighting. If a read throws, the exception is logged and the partial sum reached so
	 * far is returned.
	 */
	protected double getSomma() {
		double somma = 0, sommaTmp = 0;
		double pond = calcolo.getPonderazioneMesi();
		int nNumeroQuadri = calcolo.getNumeroQuadriMultipli();
		
		try {
			for(int i=0; i < nNumeroQuadri; i++) {
				sommaTmp =( (calcolo.getDoubleValueQuadroMultiplo("B01501",i) *
					calcolo.getDoubleValueQuadroMultiplo("B03101",i)) +
					(calcolo.getDoubleValueQuadroMultiplo("B01701",i) -
					calcolo.getDoubleValueQuadroMultiplo("Z00501",i)) *
					calcolo.getDoubleValueQuadroMultiplo("B03301",i) +
					calcolo.getDoubleValueQuadroMultiplo("Z00501",i) *
					calcolo.getDoubleValueQuadroMultiplo("Z00601",i) +
					calcolo.getDoubleValueQuadroMultiplo("B01801",i) *
					calcolo.getDoubleValueQuadroMultiplo("B03401",i) +
					calcolo.getDoubleValueQuadroMultiplo("B01901",i) *
					calcolo.getDoubleValueQuadroMultiplo("B03201",i)) * pond;
				somma += sommaTmp;
			}
			return somma;
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }
		return somma;
		
	}

	public String getDescrizione() {
		return "Giornate teoriche di pieno utilizzo delle strutture di base";
	}

}
