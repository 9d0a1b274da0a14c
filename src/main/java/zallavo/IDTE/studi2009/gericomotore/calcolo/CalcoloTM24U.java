/*
 * Assembles the input vectors for another sector calculation from the position map given to the
 * constructor. getAD starts with a worker count from NumeroAddetti, then appends local-unit sums
 * and D and Z fields in a fixed order. getRegressione starts with Cv, its capped copies and a
 * percentage share. It then adds five values derived from beni strumentali and a run of
 * service-cost figures. Along the way it stores Cv, Beni, CostoProdSer, SpeseLavDip and
 * SpeseAcqSer with setValueInGericoModel. Both builders log any exception and return the partly
 * filled vector.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM24U  extends Calcolo {
	
	public CalcoloTM24U(Hashtable posizione) {
		super(posizione);
	}
	
	
	/**
	 * Unlike TM23U, the NumeroAddetti call here takes no third argument. Exceptions are caught and
	 * end the run, so the declared throws never fires from the body.
	 */
	public Vector getAD() throws Exception
	{
	 Vector variabiliAD = new Vector(); 
	 
	   try {
		   
		   double n = 0;
	    	NumeroAddetti numeroAddetti;
	        
	        // isCodFisc() chooses FORMULA_59 or FORMULA_60. Both branches put the count at index
	        // 0.
	        numeroAddetti = NumeroAddetti.getInstance(1.0);
	        if (isCodFisc()) {
	        	n = numeroAddetti.calcola(numeroAddetti.FORMULA_59, getPosizione());
	            variabiliAD.addElement(new Double(n));
	        } 
	        else {
	        	n = numeroAddetti.calcola(numeroAddetti.FORMULA_60, getPosizione());
	            variabiliAD.addElement(new Double(n));
	        }	
	     // Every later entry comes in a fixed sequence, and its position is its index in the
	     // returned vector.
	     variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));//B00401
	     variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));//B00501
	     variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));//B00601
	     variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));//B00701
	     variabiliAD.addElement(new Double(getDoubleValue("D00201")));//D00201
	     variabiliAD.addElement(new Double(getDoubleValue("D00301")));//D00301
	     variabiliAD.addElement(new Double(getDoubleValue("D00501")));//D00501
	     variabiliAD.addElement(new Double(getDoubleValue("D00601")));//D00601
	     variabiliAD.addElement(new Double(getDoubleValue("D00701")));//D00701
	     variabiliAD.addElement(new Double(getDoubleValue("D00801")));//D00801
	     variabiliAD.addElement(new Double(getDoubleValue("D00901")));//D00901
	     variabiliAD.addElement(new Double(getDoubleValue("D01001")));//D01001
	     variabiliAD.addElement(new Double(getDoubleValue("D01201")));//D01201
	     variabiliAD.addElement(new Double(getDoubleValue("D01301")));//D01301
	     variabiliAD.addElement(new Double(getDoubleValue("D01601")));//D01601
	     variabiliAD.addElement(new Double(getDoubleValue("D01701")));//D01701
	     variabiliAD.addElement(new Double(getDoubleValue("D01801")));//D01801
	     variabiliAD.addElement(new Double(getDoubleValue("D02701")));//D02701
	     variabiliAD.addElement(new Double(getDoubleValue("D02801")));//D02801
	     variabiliAD.addElement(new Double(getDoubleValue("D03501")));//D03501
	     variabiliAD.addElement(new Double(getDoubleValue("D03801")));//D03801
	     variabiliAD.addElement(new Double(getDoubleValue("D03901")));//D03901
	     variabiliAD.addElement(new Double(getDoubleValue("D04401")));//D04401
	     // The Z fields follow the D fields and close the vector.
	     variabiliAD.addElement(new Double(getDoubleValue("Z00401")));//Z00401
	     variabiliAD.addElement(new Double(getDoubleValue("Z00501")));//Z00501
	     variabiliAD.addElement(new Double(getDoubleValue("Z00601")));//Z00601
	     variabiliAD.addElement(new Double(getDoubleValue("Z00701")));//Z00701
	     variabiliAD.addElement(new Double(getDoubleValue("Z00801")));//Z00801
	     	        
	 }
		 catch (Exception e) {
				// A logged exception leaves the vector holding only the variables added before the
				// failing line.
				MetodiUtili.logEccezioni(e);
			}

	 return  variabiliAD;
	}

	
	
	public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {
               "Grossisti con vendita di altri articoli",
               "Grossisti di piu' grandi dimensioni specializzati nella vendita di articoli per ufficio",
               "Grossisti specializzati nella vendita di carta da stampa",
               "Grossisti specializzati nella vendita di cartone ed articoli per imballaggio", 
               "Grossisti di piu' grandi dimensioni",
               "Grossisti specializzati nella vendita al banco",
               "Grossisti specializzati nella vendita di articoli di cartoleria",
               "Grossisti con vendita al dettaglio", 
               "Grossisti specializzati nella vendita di articoli per ufficio"
                };
    }
	
	public Vector getRegressione() throws Exception
	{
	  Vector variabiliReg= new Vector();	
	  
	  try{
		  
	  // Cv is fetched once and reused for the capped copies and the percentage below.
	  double CV = CalcoliUtili.getCvCond(getPosizione());
	  variabiliReg.addElement(new Double(CV));
	  setValueInGericoModel("Cv", CV);
	  
	  // For CV = 140000, these three entries come out as 130000, 140000 and 140000.
	  variabiliReg.addElement(new Double(min(CV, 130000)));
	  variabiliReg.addElement(new Double(min(CV, 150000)));
	  variabiliReg.addElement(new Double(min(CV, 190000)));
	  // Z00801 is read as a percentage of CV. For example, CV = 80000 and Z00801 = 10 give 8000.
	  variabiliReg.addElement(new Double((CV * getDoubleValue("Z00801")) / 100));
	  
		// When beni strumentali is zero or negative, the entry stays 0 and
		// getBeniStrumMobiliElevatoA is not called.
		double st03 = 0;
		// getBeniStrumentaliMobili is evaluated again for each of the five argument values rather
		// than cached.
		if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) {
			st03 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione());
		}

		variabiliReg.addElement(new Double(st03));

		// The "Beni" model value comes from getStock, not from the beni strumentali figures used
		// around it.
		setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

		double st04 = 0;
		if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) {
			st04 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione());
		}

		variabiliReg.addElement(new Double(st04));

		double st05 = 0;
		if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) {
			st05 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione());
		}

		variabiliReg.addElement(new Double(st05));

		double st07 = 0;
		if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) {
			st07 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione());
		}

		variabiliReg.addElement(new Double(st07));

		double st09 = 0;
		if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) {
			st09 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.9, getPosizione());
		}

		variabiliReg.addElement(new Double(st09));

		// The partner count uses getSociNew(3) here.
		variabiliReg.addElement(new Double(getSociNew(3)));

		variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())));
		// The same cost is computed twice, once for the vector and once for the model. The two
		// calls must stay on the same position.
		setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

		variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));//SpeseLavDip
		setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

		variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
		setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

		variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

		// This is the combined production-service and purchased-service cost, as one more
		// regression variable.
		variabiliReg.addElement(new Double((CalcoliUtili.getCostoProduzioneServizi(getPosizione()
										   ) + (CalcoliUtili.getSpeseAcquistiServizi(getPosizione())))));
		
		// getServizi supplies the last entry, after the separate service components above.
		variabiliReg.addElement(new Double(CalcoliUtili.getServizi(getPosizione())));     

		
	}	  
		catch (Exception e) {
			// The declared throws does not reach callers from this body, because the exception is
			// logged here.
			MetodiUtili.logEccezioni(e);
		}

	  return  variabiliReg;
	}
	

}
