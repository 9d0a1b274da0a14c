package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gestisce il calcolo per i grossisti dello stesso ramo
 */

public class CalcoloTM46U extends Calcolo
{
	/** 
	 * Costruttore
	 * @param posizione
	 */
	public CalcoloTM46U(Hashtable posizione)
	{
		super(posizione);
	}
	
	
	/**
	 * Fornisce il vettore delle variabili AD
	 */
	public Vector getAD() throws Exception
	{
		// Corrisponde ad A0(codice ateco 2007 in questo caso F) in slide 3; nel foglio Excel: C,D
		
		Vector variabiliAD= new Vector();

		// Exceptions end the run.
		try
		{
	    	/* ************************* temp 0 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00701") +
	    			getDoubleValue("D00801") +
	    			getDoubleValue("D00901")));
		
	    	/* ************************* temp 1 ************************* */
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			
	    	/* ************************* temp 2 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D01501")));
			
	    	/* ************************* temp 3 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			
	    	/* ************************* temp 4 ************************* */
	    	variabiliAD.addElement(new Double(getDoubleValue("D00101")));

	    	/* ************************* temp 5 ************************* */
	    	// Numero di unita' locali di cui alla voce B004
	    	variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
	    	
	    	/* ************************* temp 6 ************************* */
	    	// Numero di unità locali di cui alla variabile B00301
	    	variabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			
	    	/* ************************* temp 7 ************************* */
            // Numero di unità locali di cui alla variabile B00501
	    	variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
		    
		    /* *********** temp 8 ************************ */
	    	// Calcolo del numero addetti
		    double n = 0.0;
		    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		    
		    // Either branch adds exactly one value as temp 8, which keeps the later positions
		    // fixed.
		    if(isCodFisc())
		    	n=numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione(), 1.0);
		    else
		    	n=numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione(), 1.0);
		    
		    variabiliAD.addElement(new Double(n));
		    
		    
		    /* *********** temp 9 ************************ */
		    // Importo Variabile D03001
		    variabiliAD.addElement(new Double(getDoubleValue("D03001")));
		    
		    
		    /* *********** temp 10********************** */
		    // Fasce di 25 punti della variabile D03001
		    n = getDoubleValue("D03001");
		    
		    // Bands of 25 with closed upper ends. Examples: 10 gives 1, 25 gives 1, 25.5 gives 2,
		    // 75 gives 3, 80 gives 4. Zero, negative values and NaN give 0.
		    if(n>0 && n<=25)
		    	n=1;
		    else if(n>25 && n<=50)
		    	n=2;
		    else if(n>50 && n<=75)
		    	n=3;
		    else if(n>75)
		    	n=4;
		    else
		    	n=0;
		    // D03001 enters twice: raw as temp 9 and banded as temp 10.
		    variabiliAD.addElement(new Double(n));
	    }
	    catch(Exception e)
	    {
	    	MetodiUtili.logEccezioni(e);
	    }
		
		// A complete run yields 11 elements, temp 0 to temp 10.
		return variabiliAD;
	}
	
	
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]
        {
	 			"Grossisti che vendono prevalentemente sul territorio (sia tramite venditori e/o agenti che tramite telefono, fax, on line, ecc.)",
	            "Grossisti che si rivolgono principalmente ad Enti pubblici e privati",
	            "Grossisti con assortimento composto prevalentemente da articoli fotografici e cinematografici",
	            "Grossisti tradizionali con vendita al banco",
	            "Grossisti con assortimento composto prevalentemente da occhiali",
	            "Grossisti specializzati nella vendita di lenti per occhiali",
	            "Grossisti di piu' grandi dimensioni"
        };
	}

	/**
	 * Ritorna il vettore delle variabili di regressione
	 */
	public Vector getRegressione() throws Exception
	{
		/*******************TEMP 0*****************************
		// Corrisponde ad C0(y stessa) in slide 1; nel foglio Excel: X
		********************************************************/

		Vector variabiliReg= new Vector();
		
		// Failures end the run.
		try
		{
			/*****************************************************/
			double n = 0.0;
			/*****************************************************/
			// X 
			double CV = CalcoliUtili.getCvCond(getPosizione());
			// CV is element 0. Temps 8 and 9 hold it capped at 255000 and 565000, e.g. CV = 300000
			// gives 255000 and 300000.
			variabiliReg.addElement(new Double(CV));
			
			/* whatif */
			setValueInGericoModel("Cv", CV);
			
			/*******************TEMP 1*****************************/
			n = max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.0);
			// Negative beni values are floored at 0.0. The model's "Beni" is taken from getStock
			// instead.
			variabiliReg.addElement(new Double(n));
			
			/* whatif */
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			
			/*******************TEMP 2*****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())));
			
			/* whatif */
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
		
			/*******************TEMP 3*****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()))); // 53+54

			/* whatif */
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

			/*******************TEMP 4*****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
			
			/* whatif */
			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
			
			/*******************TEMP 5*****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
			
			/*******************TEMP 6****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
					CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			// 52+53+54
			
			/*******************TEMP 7*****************************/
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
					CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + 
					CalcoliUtili.calcolaAbbattimentoF12(getPosizione())+
					CalcoliUtili.getAltriCostiServizi(getPosizione())
					));
		
			/*******************TEMP 8************************/
			variabiliReg.addElement(new Double(min(CV,255000)));
			
			/*******************TEMP 9************************/
			variabiliReg.addElement(new Double(min(CV,565000)));
			
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		// A complete run yields 10 elements. Temp 6 sums two cost items and temp 7 sums four.
		return variabiliReg;
	}
}
