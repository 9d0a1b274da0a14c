/*
 * Supplies the inputs of one calculation variant built on Calcolo, all read from the posizione
 * hashtable passed to the constructor. It provides three things: a fixed list of 16 group
 * descriptions, a positional Vector of 89 values whose first is a count computed through
 * NumeroAddetti, and a positional Vector of 15 regression terms derived from CalcoliUtili helpers
 * with floors, caps and powers. Each call builds a fresh Vector. If any step throws, the exception
 * is logged and the method still returns the elements added before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * State lives only in the hashtable held by Calcolo, and every method here reads it without
 * writing to it, so the methods can be called in any order and more than once.
 */
public class CalcoloTD41U extends Calcolo{

	/**
	 * Hands the hashtable to Calcolo. The methods below reach it through posizione, getPosizione,
	 * getDoubleValue and getSommaUnitaLocali.
	 */
	public CalcoloTD41U(Hashtable posizione) {
		super(posizione);
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getDescrizioniGruppiOmogenei()
	 */
	public String[] getDescrizioniGruppiOmogenei() {
	// The array literal is rebuilt on every call, so a caller that edits the returned array does
	// not affect later calls.
	String [] arr={ "Imprese specializzate nell'assemblaggio di schede elettroniche",
		            "Imprese in conto proprio di piu' piccole dimensioni che progettano, realizzano e riparano prodotti vari",
					"Imprese che effettuano fabbricazione e manutenzione, prevalentemente di orologi",
					"Imprese terziste di piu' piccole dimensioni specializzate nell'assemblaggio di parti/componenti, in particolare elettromeccanici",
					"Imprese di piu' grandi dimensioni",
					"Imprese specializzate nella manutenzione di apparecchi elettromedicali",
					"Imprese in conto proprio di piu' grandi dimensioni che realizzano prevalentemente apparecchi e software per il controllo dei processi industriali",
					"Imprese che assssemblano, installano e riparano computer e periferiche",
					"Imprese terziste che realizzano prodotti di vario tipo, prevalentemente componenti elettromeccanici",
					"Imprese terziste di piccole dimensioni che effettuano manutenzione e riparazione prevalentemente di sistemi audio-video e radiotelevisivi",
					"Imprese terziste che progettano, sviluppano ed installano prevalentemente software ed apparecchi per applicazioni industriali",
					"Imprese a ciclo produttivo integrato che realizzano prevalentemente prodotti finiti",
 	 				"Imprese terziste che installano e riparano prevalentemente impianti di vario tipo",
 	 				"Imprese in conto proprio che installano e riparano prevalentemente impianti di vario tipo",
 	 				"Imprese in conto proprio che realizzano prevalentemente software e prodotti elettronici vari",
 	 				"Imprese specializzate nell'assistenza/riparazione in conto proprio di impianti, prevalentemente radiotelevisivi e audio-video"
		    	   };
	return arr;
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getAD()
	 */
	public Vector getAD() {
		
		// Every element is identified only by its position, so adding, removing or reordering a
		// line shifts all later variables. If any read throws, the exception ends the run.
		Vector VariabiliAD=new Vector();		
		
		try {
			// The same call with 1d is used in the other calculation classes that compute this
			// first element.
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(1d);
			// The two branches differ only in the formula constant, FORMULA_51 or FORMULA_50. Both
			// subtract the result for getGiornateSospensione(8), and both add exactly one value,
			// so the element is always at index 0.
			if (isCodFisc()) {
				double n2=numeroAddetti.calcola(numeroAddetti.FORMULA_51,this.getPosizione())-
						numeroAddetti.calcola(
								numeroAddetti.getGiornateSospensione(8),
								posizione);
				VariabiliAD.addElement(new Double(n2));
				
			}
			else {
				double n2=numeroAddetti.calcola(numeroAddetti.FORMULA_50,this.getPosizione())-
						numeroAddetti.calcola(
								numeroAddetti.getGiornateSospensione(8),
								posizione);
				VariabiliAD.addElement(new Double(n2));
			}
			// From here on, each line adds one raw field by key, and its slot is fixed by its
			// place in this sequence.
			VariabiliAD.addElement(new Double(getDoubleValue("C00601")));
			VariabiliAD.addElement(new Double(getDoubleValue("C00801")));
			VariabiliAD.addElement(new Double(getDoubleValue("C01001")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00201")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00301")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00401")));
			VariabiliAD.addElement(new Double(getDoubleValue("D00501")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01201")));
			VariabiliAD.addElement(new Double(getDoubleValue("D01301")));
			VariabiliAD.addElement(new Double(getDoubleValue("D01901")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D02201")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D02701")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D02901")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D02902")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03201")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03202")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03301")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D03402")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03602")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03701")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03702")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03801")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03802")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03901")));
			VariabiliAD.addElement(new Double(getDoubleValue("D03902")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04001")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04002")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04201")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04202")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04301")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04302")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04401")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04402")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04501")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04502")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D04601")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04701")));
			VariabiliAD.addElement(new Double(getDoubleValue("D04702")));
			VariabiliAD.addElement(new Double(getDoubleValue("E00301")));
			VariabiliAD.addElement(new Double(getDoubleValue("E00501")));
			VariabiliAD.addElement(new Double(getDoubleValue("E00601")));

			VariabiliAD.addElement(new Double(getDoubleValue("E00701")));
			VariabiliAD.addElement(new Double(getDoubleValue("E01101")));
			VariabiliAD.addElement(new Double(getDoubleValue("E02001")));
			VariabiliAD.addElement(new Double(getDoubleValue("E02501")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03001")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03101")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03201")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03301")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03501")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03701")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03801")));
			VariabiliAD.addElement(new Double(getDoubleValue("E03901")));
			VariabiliAD.addElement(new Double(getDoubleValue("E04101")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z00101")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z00201")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z00401")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z00501")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z00801")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01001")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01201")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01501")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01502")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01601")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01602")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01701")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01702")));
			// Z01401 comes after Z01702, out of key order. The slot depends on this position, so
			// sorting these lines would move the value to another index.
			VariabiliAD.addElement(new Double(getDoubleValue("Z01401")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z01901")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z02501")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03001")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03101")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03301")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03501")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03601")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03701")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03801")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z03901")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z04301")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z04401")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z04501")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z04801")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z04901")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z05001")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z05101")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z05401")));
			// The last two slots use getSommaUnitaLocali instead of getDoubleValue.
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			
		} catch (Exception e) {
			// The exception is logged and not rethrown, so the method returns normally. The Vector
			// then holds only the values added before the failing read, and later indices are
			// absent.
			MetodiUtili.logEccezioni(e);
		} 

			// On success the Vector holds 89 elements: the computed count followed by 88 keyed
			// values.
			return VariabiliAD ;

	}
	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getRegressione()
	 */
	public Vector getRegressione() {
		Vector variabiliReg =new Vector();	
		try{
			double CVPROD=0;
			double QF_SERVIZI_EURO=0;
			double  CV_COMPRI=0;
			double ALTRISER=0;
			double SOCI_COL=0;
			double STK1000_65=0;
			double SERVIZI=0;
			double QF_SPS_DIP_EURO=0;
			double Stk1000=0;
			double kw_stock=0.0;
			// The floor turns a negative helper result into zero. For example, -500 becomes 0.
			CVPROD=max(CalcoliUtili.getCvProdDeltaArt93(posizione),0);  
			// a non-zero RF_CRISI_1 value replaces CVPROD
			if (posizione.containsKey("RF_CRISI_1")){
				// RF_CRISI_1 is read only when the key is present.
				double rf_crisi=this.getDoubleValue("RF_CRISI_1");
				
				// A zero leaves the floored value in place. Any other value replaces it without
				// the zero floor, so a negative RF_CRISI_1 value reaches the Vector as it is.
				if (rf_crisi!=0) CVPROD=rf_crisi;
				
				
			}
			
			
			variabiliReg.addElement(new Double(CVPROD));
			// C01001 is taken as a percentage of CVPROD. For example, CVPROD 50000 with C01001 =
			// 30 gives 15000.
			CV_COMPRI=CVPROD*(getDoubleValue("C01001")/100);
			variabiliReg.addElement(new Double(CV_COMPRI));
			// The cap keeps this term at or below 21000. For example, 50000 becomes 21000, while
			// 12000 stays 12000.
			variabiliReg.addElement(new Double(min(CVPROD,21000)));
			// The floor of 1000 keeps the powers below on a positive base, and it keeps the
			// division at kw_stock away from zero. For example, 200 becomes 1000.
			Stk1000=max(CalcoliUtili.getBeniStrumentaliMobili(posizione),1000);
			// Six powers of the same base follow in ascending exponent order, from 0.4 to 0.65.
			// Each one is its own slot.
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.4)));
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.45)));
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.5)));
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.55)));
			variabiliReg.addElement(new Double(Math.pow(Stk1000,0.6)));
			// The value is kept in a variable because the kw_stock term below reuses it.
			STK1000_65=Math.pow(Stk1000,0.65);
			variabiliReg.addElement(new Double(STK1000_65));
			
			// For example, C00101 = 100 and Stk1000 = 1000 give kw_stock = 100.
			kw_stock=1000*getDoubleValue("C00101")/Stk1000;
			// Below 400 the power is scaled down in proportion; from 400 up it is used unchanged,
			// so the term is continuous at 400. With kw_stock = 100, the term is STK1000_65 ×
			// 0.25.
			if (kw_stock<400) variabiliReg.addElement(new Double(STK1000_65*kw_stock/400)); else variabiliReg.addElement(new Double(STK1000_65));
			
			QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);
			variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
			QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
			variabiliReg.addElement(new Double(QF_SERVIZI_EURO));
			
			// These two helper sums form a term of their own and also feed SERVIZI.
			ALTRISER=CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
					
			SERVIZI=QF_SERVIZI_EURO+ALTRISER;
			
			// The combined SERVIZI slot comes before its ALTRISER part. Swapping these two lines
			// would swap the two regression inputs.
			variabiliReg.addElement(new Double(SERVIZI));
			variabiliReg.addElement(new Double(ALTRISER));
			SOCI_COL=getSociFam(8);
			variabiliReg.addElement(new Double(SOCI_COL));
		}
			
		catch (Exception e){
			// As in getAD, a failure ends the run.
			MetodiUtili.logEccezioni(e);
		}
		
			// On success there are 15 elements. After a logged exception, the Vector holds only
			// those added before it.
			return variabiliReg;
		}

}
