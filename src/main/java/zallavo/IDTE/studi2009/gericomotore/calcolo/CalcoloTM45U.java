/*
 * Builds the input vectors for one study from the position table: getAD reads declared amounts,
 * counts and the employee figure, and getRegressione derives cost and turnover values through
 * CalcoliUtili. Each method adds its values in a fixed order, so an element's index is its temp
 * number. Callers must not reorder entries. getRegressione also writes several of its values into
 * the model with setValueInGericoModel, under the keys Cv, CostoProdSer, SpeseAcqSer, SpeseLavDip
 * and Beni. Both methods catch any exception, log it through MetodiUtili.logEccezioni, and return
 * the vector as far as it was filled.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gestisce il calcolo per i rivenditori di mobili usati 
 */

public class CalcoloTM45U extends Calcolo
{
	/** 
	 * Costruttore
	 * @param posizione
	 */
	public CalcoloTM45U(Hashtable posizione)
	{
		// The Calcolo superclass keeps the table, and both methods below pass it on to the helpers
		// through getPosizione().
		super(posizione);
	}
	
	
	/**
	 * Fornisce il vettore delle variabili AD
	 */
	public Vector getAD() throws Exception
	{
		// Corrisponde ad A0(codice ateco 05) in slide 3
		// nel foglio Excel: C,D
		
		Vector variabiliAD= new Vector();

		// Elements are added one at a time, so a failure midway leaves the earlier entries in
		// place and drops the later ones. The caller then gets fewer than 28 values.
		try
		{
			/* ************************* temp 0 ************************* */
			double n = 0.0;
			// The same instance, obtained with 1.0, serves whichever formula the branch below
			// selects.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			// isCodFisc chooses the formula: FORMULA_59 when it is true, FORMULA_60 otherwise.
			// Either way exactly one value lands at index 0.
			if (isCodFisc())
			{
				// n only carries the result into the vector and is not read again in this method.
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_59, getPosizione());
				variabiliAD.addElement(new Double(n));
			}
			else
			{
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_60, getPosizione());
				// Both branches add the element themselves, so index 0 is filled before temp 1 is
				// read.
				variabiliAD.addElement(new Double(n));
			}
			
	    	/* ************************* temp 1 ************************* */
	    	variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));
	    	
	    	/* ************************* temp 2 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00101")));
	    	
	    	/* ************************* temp 3 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00201")));
	    	
	    	/* ************************* temp 4 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00301")));
	    	
	    	/* ************************* temp 5 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00501")));

	    	/* ************************* temp 6 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00601")));
	    	
	    	/* ************************* temp 7 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00701")));

	    	/* ************************* temp 8 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00901")));
	    	
	    	/* ************************* temp 9 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D01001")));

	    	/* ************************* temp 10 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D02001")));
	    	
	    	/* ************************* temp 11 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D02101")));
	    	
	    	/* ************************* temp 12 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D02201")));
	    	
	    	/* ************************* temp 13 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D02401")));
	    	
	    	/* ************************* temp 14 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D02601")));
	    	
	    	/* ************************* temp 15 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D02801")));
	    	
	    	/* ************************* temp 16 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D02901")));
	    	
	    	/* ************************* temp 17 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D03001")));
	    	
	    	/* ************************* temp 18 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D03201")));
	    	
	    	/* ************************* temp 19 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D03501")));
	    	
	    	/* ************************* temp 20 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D03601")));
	    	
	    	/* ************************* temp 21 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D04801")));
	    	
	    	/* ************************* temp 22 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D05201")));
	    	
	    	/* ************************* temp 23 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D07001")));
	    	
	    	/* ************************* temp 24 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
	    	
	    	/* ************************* temp 25 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
	    	
	    	/* ************************* temp 26 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("Z00301")));
	    	
	    	/* ************************* temp 27 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
	    
		}
		catch (Exception e)
		{
			// The exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		
		// When no exception occurs this holds 28 entries, and index k is temp k; for example,
		// index 5 holds D00501 and index 24 holds Z00101.
		return variabiliAD;
	}
	
	
	/**
	 * Builds a new array of nine descriptions on every call, so a caller that changes it affects
	 * no later call.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]
		{
			"Commercianti di mobili con tipologia di clientela mista",
			"Commercianti di mobili usati con clientela privata",
			"Commercianti di mobili usati e di antiquariato che effettuano attivita' di restauro e riparazione",
			"Commercianti di mobili di varia provenienza e con significativa attivita' di importazione",
			"Commercianti di mobili di antiquariato e di oggetti d'arte",
			"Commercianti di mobili di antiquariato ed usati restaurati",
			"Commercianti despecializzati",
			"Antiquari",
			"Commercianti restauratori di mobili"
		};
	}
	

	/**
	 * Ritorna il vettore delle variabili di regressione
	 */
	public Vector getRegressione()throws Exception
	{
		/***********************************TEMP 0********************************
		// Corrisponde ad C0(y stessa) in slide 1; nel foglio Excel: X
		***************************************************************************/

		Vector variabiliReg=new Vector();

		// As in getAD, failures end the run.
		try
		{
			// n is a scratch value, reused below for temps 12 to 16.
			double n = 0.0;
			// CV is computed once and reused by temps 1 to 7 and by the Cv model value, which
			// keeps them consistent.
			double CV = CalcoliUtili.getCvCond(getPosizione());
			// CV is index 0. Temps 1 to 7 then pass it to min with limits rising from 10000 to
			// 50000, in a fixed order that the index positions depend on.
			variabiliReg.addElement(new Double(CV));
			// Stores the value under the model key Cv. The other keys set below are CostoProdSer,
			// SpeseAcqSer, SpeseLavDip and Beni.
			setValueInGericoModel("Cv", CV);

			/********************* temp 1 ****************************/
			variabiliReg.addElement(new Double(min(CV, 10000)));

			/********************* temp 2 ****************************/
			variabiliReg.addElement(new Double(min(CV, 11000)));
			
			/********************* temp 3 ****************************/
			variabiliReg.addElement(new Double(min(CV, 12000)));
			
			/********************* temp 4 ****************************/
			variabiliReg.addElement(new Double(min(CV, 15000)));
			
			/********************* temp 5 ****************************/
			variabiliReg.addElement(new Double(min(CV, 22000)));
			
			/********************* temp 6 ****************************/
			variabiliReg.addElement(new Double(min(CV, 25000)));
			
			/********************* temp 7 ****************************/
			variabiliReg.addElement(new Double(min(CV, 50000)));
	
			/********************* temp 8 ****************************/
			variabiliReg.addElement(new Double(
					CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
					CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			// Temp 8 adds the two costs, while the model gets each one separately. Every
			// CalcoliUtili call here computes again from the position table rather than reusing
			// the sum.
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			
			/********************* temp 9 ****************************/
			variabiliReg.addElement(new Double(CalcoliUtili
					.calcolaAbbattimentoF12(getPosizione())));
			// Stores the same figure as temp 9 under SpeseLavDip.
			setValueInGericoModel("SpeseLavDip", CalcoliUtili
					.calcolaAbbattimentoF12(getPosizione()));
			
			/********************* temp 10 ****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
	
			/********************* temp 11 ****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili
					.calcolaAbbattimentoF12(getPosizione())));
			
			/********************* temp 12 ****************************/
			n = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione());
			// Temps 12 to 16 call the same helper with exponents 0.3, 0.4, 0.5, 0.7 and 0.8,
			// giving indices 12 to 16 in that order.
			variabiliReg.addElement(new Double(n));
			
			/********************* temp 13 ****************************/
			n = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione());
			// The assignment to n replaces the temp 12 value, which is already stored in the
			// vector.
			variabiliReg.addElement(new Double(n));
			
			/********************* temp 14 ****************************/
			n = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione());
			// The exponent 0.5 sits at index 14.
			variabiliReg.addElement(new Double(n));
			
			/********************* temp 15 ****************************/
			n = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione());
			// The exponent 0.7 sits at index 15.
			variabiliReg.addElement(new Double(n));
			
			/********************* temp 16 ****************************/
			n = CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, getPosizione());
			// The exponent 0.8 sits at index 16.
			variabiliReg.addElement(new Double(n));
			
			
			/********************* temp 17 ****************************/
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			// The model key Beni takes getStock here, not the equipment values used for temps 12
			// to 16. Index 17 holds getSociFam(3).
			variabiliReg.addElement(new Double(getSociFam(3)));
		}
		catch (Exception e)
		{
			// The error is only logged here, and execution continues to the return with whatever
			// was added so far.
			MetodiUtili.logEccezioni(e);
		}
		
		// When no exception occurs the vector has 18 entries: CV, seven capped values, ten cost
		// and equipment values, and getSociFam(3).
		return variabiliReg;
	}

}
