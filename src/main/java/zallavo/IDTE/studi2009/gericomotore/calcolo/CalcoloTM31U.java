/*
 * Prepares the variable vectors for a further sector calculation from the position map stored by
 * the constructor. getAD adds a worker count chosen by isCodFisc, local-unit sums, single D
 * fields, and sums and products of D fields. getRegressione adds partner and cost figures, beni
 * strumentali, Cv and eleven capped copies of Cv, plus a Cv share. It also writes CostoProdSer,
 * SpeseAcqSer, SpeseLavDip, Beni and Cv through setValueInGericoModel. Exceptions in either method
 * are logged, and the vector built up to that point is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM31U  extends Calcolo {
	
	public CalcoloTM31U(Hashtable posizione) {
		super(posizione);
	}
	
	public Vector getAD() throws Exception
	{
	 Vector variabiliAD = new Vector(); 
	 
	   try {

		    double n = 0;
	    	NumeroAddetti numeroAddetti;
	        
	        // Both branches call calcola with 1.0 as a third argument and put the count first.
	        numeroAddetti = NumeroAddetti.getInstance(1.0);
	        if (isCodFisc()) {
	        	n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione(), 1.0); 
	            variabiliAD.addElement(new Double(n));
	        } 
	        else {
	            n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione(), 1.0); 
	            variabiliAD.addElement(new Double(n));
	        }
	        
		     // Each entry's index is fixed by the order of these calls, so any change moves every
		     // later index.
		     variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));//B00501
		     variabiliAD.addElement(new Double(getSommaUnitaLocali("B01401")));//B01401
		     variabiliAD.addElement(new Double(getDoubleValue("D00401")));//D00401
		     variabiliAD.addElement(new Double(getDoubleValue("D00601")));//D00601
		     variabiliAD.addElement(new Double(getDoubleValue("D00701")));//D00701
		     variabiliAD.addElement(new Double(getDoubleValue("D01001")));//D01001
		     // D00801 and D01201 share one slot as a sum.
		     variabiliAD.addElement(new Double(getDoubleValue("D00801")+getDoubleValue("D01201")));//D00801+D01201
		     // The same four fields appear again in the product two entries below.
		     variabiliAD.addElement(new Double(getDoubleValue("D01202")+getDoubleValue("D01203")+getDoubleValue("D01401")+
		    		 														 getDoubleValue("D01501")));//Z00401+Z00501+D01401+D01501
		     variabiliAD.addElement(new Double(getDoubleValue("D02401")));//D02401
		     variabiliAD.addElement(new Double(getDoubleValue("D02501")));//D02501
		     variabiliAD.addElement(new Double(getDoubleValue("D02601")));//D02601
		     variabiliAD.addElement(new Double(getDoubleValue("D02701")));//D02701
		     // This is D02801 times the remainder of 100 after the four fields. For example,
		     // D02801 = 2 and a four-field total of 30 give 2 × 70 = 140. The result is not
		     // divided by 100.
		     variabiliAD.addElement(new Double(getDoubleValue("D02801")*(100-getDoubleValue("D01202")-getDoubleValue("D01203")-
		    		 															  getDoubleValue("D01401")-getDoubleValue("D01501"))));//D02801*(100-Z00401-Z00501-D01401-D01501)
		     // The remaining entries are single D fields taken as stored, each in its own slot.
		     variabiliAD.addElement(new Double(getDoubleValue("D01002")));//Z00101
		     variabiliAD.addElement(new Double(getDoubleValue("D01003")));//Z00201
		     variabiliAD.addElement(new Double(getDoubleValue("D02802")));//Z00701
		     variabiliAD.addElement(new Double(getDoubleValue("D02804")));//Z00901
		     variabiliAD.addElement(new Double(getDoubleValue("D02805")));//Z01001
		     variabiliAD.addElement(new Double(getDoubleValue("D02807")));//Z01201
		     
			} catch (Exception e) {
				// Because the exception is logged and not rethrown, the caller gets a vector that
				// stops at the failing variable.
				MetodiUtili.logEccezioni(e);
			}

	 return  variabiliAD;
	}

	
public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {
        						"Grossisti di gioielleria in argento",
								"Grossisti di posateria, vasellame ed oggettistica varia in argento",
								"Grossisti di gioielli in platino ed in altri metalli preziosi",
								"Grossisti di perle, pietre preziose, semipreziose e dure",
								"Grossisti di oreficeria a peso",
								"Grossisti di oreficeria a cartellino",
								"Grossisti di orologeria",
								"Grossisti che rivolgono l'offerta ad imprese ed enti pubblici e privati",
								"Grossisti che si approvvigionano da produttori depositari di marchio",
								"Grossisti che si approvvigionano da raccoglitori",
								"Grossisti che si approvvigionano da altri grossisti",
								"Grossisti che acquistano da privati e rivendono ad altri grossisti",
								"Grossisti che dispongono di una struttura di grandi dimensioni",
								"Grossisti esportatori",
								"Grossisti con vendita al dettaglio",
								"Grossisti despecializzati che dispongono di una struttura di piccole dimensioni",
								"Grossisti che effettuano la vendita di prodotti con marchio commerciale proprio"
                };
    }

	/**
	 * Regression variables in fixed order. Any exception ends the run.
	 */
	public Vector getRegressione() throws Exception
	{
	  Vector variabiliReg= new Vector();	
	  try{	 
		  // n is set to 0 here and is reused only for beni strumentali below.
		  double n = 0;
		  
	  	 variabiliReg.addElement(new Double(getSociFam(3)));
	  	 // The model values for the two costs are set separately, right after their sum is added
	  	 // to the vector.
	  	 variabiliReg.addElement(new Double((CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
	  	                                     CalcoliUtili.getSpeseAcquistiServizi(getPosizione()))));
	  	 setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
	  	 setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
	     variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));//SpeseLavDip
	     setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
	     // This is the same sum as the second entry plus SpeseLavDip.
	     variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())+
	    		                            CalcoliUtili.getSpeseAcquistiServizi(getPosizione())+
	    		                            CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
	     variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
	     n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
	     // The result of max(n, 0) is what reaches the vector.
	     n = max(n, 0);
	     variabiliReg.addElement(new Double(n));
	     // "Beni" in the model is taken from getStock, not from n.
	     setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
	     double CV = CalcoliUtili.getCvCond(getPosizione());
	  	  variabiliReg.addElement(new Double(CV));
	  	  setValueInGericoModel("Cv", CV);
	     // These are the capped copies of CV in rising order. With CV = 100000, the first five
	     // entries give 50000, 60000, 70000, 80000 and 90000, and the higher caps give 100000.
	     variabiliReg.addElement(new Double(min(CV, 50000)));
	     variabiliReg.addElement(new Double(min(CV, 60000)));
	     variabiliReg.addElement(new Double(min(CV, 70000)));
	     variabiliReg.addElement(new Double(min(CV, 80000)));
	     variabiliReg.addElement(new Double(min(CV, 90000)));
	     variabiliReg.addElement(new Double(min(CV, 110000)));
	     variabiliReg.addElement(new Double(min(CV, 120000)));
	     variabiliReg.addElement(new Double(min(CV, 130000)));
	     variabiliReg.addElement(new Double(min(CV, 200000)));
	     variabiliReg.addElement(new Double(min(CV, 400000)));
	     variabiliReg.addElement(new Double(min(CV, 900000)));
	     // D01801 is applied as a percentage of CV. For example, CV = 60000 and D01801 = 20 give
	     // 12000.
	     variabiliReg.addElement(new Double((CV*getDoubleValue("D01801"))/100));//D01801
		} catch (Exception e) {
			// The logged exception ends filling at the failing line, and the method still returns
			// the shorter vector.
			MetodiUtili.logEccezioni(e);
		}
	  return  variabiliReg;
	}


}
