/*
 * Turns the values held in the position table passed to the constructor into numeric vectors for a
 * calculation, plus a fixed list of group descriptions. Every read goes through lookups inherited
 * from Calcolo, such as getDoubleValue, getSommaUnitaLocali and getSociNew, or through static
 * helpers that receive the same table. getAD reads mostly raw fields and 0/1 flags, while
 * getRegressione builds derived amounts and power transforms. Both methods catch any exception,
 * log it and return the vector as filled up to that point, so a failure yields a shorter vector
 * rather than an error.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Adds no state of its own; the position table kept by Calcolo is the only data its methods read.
 */
public class CalcoloTD40U extends Calcolo {
	
	/**
	 * The table is handed straight to Calcolo, which holds it for the getters and for the
	 * protected posizione field used below.
	 */
	public CalcoloTD40U(Hashtable posizione){
		super(posizione);
	}
	
	/**
	 * Builds the input vector in a fixed order; positions matter to the consumer. Any exception
	 * ends the run.
	 */
	public Vector getAD()
	{
		Vector <Double> VariabiliAD = new Vector <Double>();
		double app = 0.0d;
		
		try{
			// When the tax-code check passes, FORMULA_51 is used and otherwise FORMULA_50. In both
			// branches the figure given by getGiornateSospensione(8) is then subtracted, so
			// exactly one head-count element opens the vector.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0d);
			if (isCodFisc()) {
				double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_51, getPosizione()); 
				addetti = addetti - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), posizione);
				VariabiliAD.addElement(new Double(addetti));
			} else {
				double addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_50, getPosizione()); 
				addetti = addetti - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8), posizione);
				VariabiliAD.addElement(new Double(addetti));
			}	
			
			// These three elements are sums across local units from getSommaUnitaLocali, not
			// single field reads, and they take positions 2 to 4.
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));		
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
		
			VariabiliAD.addElement(new Double(getDoubleValue("C00601")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("C00701")));
			
			// C00901 is split into two 0/1 flags, one for the value 1 and one for the value 2, and
			// any other value sets both to 0. For example, a value of 2 adds 0 and then 1.
			app = (getDoubleValue("C00901") ==1.0d) ? 1.0d : 0.0d;
			VariabiliAD.addElement(new Double(app));
			
			app = (getDoubleValue("C00901") ==2.0d) ? 1.0d : 0.0d;
			VariabiliAD.addElement(new Double(app));
			
			
			VariabiliAD.addElement(new Double(getDoubleValue("C01001")));
			
			app = (getDoubleValue("C01101_NEW"));
			VariabiliAD.addElement(new Double(app));
			
			// Only the value 3 of C01701 gives 1. Every other value, including a missing field
			// read as whatever getDoubleValue returns, gives 0.
			app = (getDoubleValue("C01701") == 3.0d) ? 1.0d : 0.0d;
			VariabiliAD.addElement(new Double(app));
						
			VariabiliAD.addElement(new Double(getDoubleValue("D00301")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00401")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D00501")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D00601")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("D01201")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01501")));

			VariabiliAD.addElement(new Double(getDoubleValue("D02001")));

			VariabiliAD.addElement(new Double(getDoubleValue("D02301")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D03001")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D03002")));

			VariabiliAD.addElement(new Double(getDoubleValue("D03202")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D03302")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D03401")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D03402")));
				
			VariabiliAD.addElement(new Double(getDoubleValue("D03502")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D03601")));

			VariabiliAD.addElement(new Double(getDoubleValue("D03602")));

			VariabiliAD.addElement(new Double(getDoubleValue("D03701")));

			VariabiliAD.addElement(new Double(getDoubleValue("D03702")));
			
			// Adds a single 1 when any of D03801, D03901 or D04001 is positive and 0 otherwise, so
			// these three fields take one position rather than three.
			if ( (getDoubleValue("D03801") >0.0d) || (getDoubleValue("D03901")>0.0d) || (getDoubleValue("D04001")>0.0d)) 
				 VariabiliAD.addElement(new Double(1.0d));
			else VariabiliAD.addElement(new Double(0.0d));
			 
			// The same any-positive flag, built from the 02 columns of the three fields above.
			if ( (getDoubleValue("D03802")>0.0d) || (getDoubleValue("D03902")>0.0d) || (getDoubleValue("D04002")>0.0d)) 
				 VariabiliAD.addElement(new Double(1.0d));
			else VariabiliAD.addElement(new Double(0.0d));
					
			VariabiliAD.addElement(new Double(getDoubleValue("D04101")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04102")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04201")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04202")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04301")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04302")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04401")));

			VariabiliAD.addElement(new Double(getDoubleValue("D04402")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D04501")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D04502")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("D04601")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D04702")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("D04802")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("E00301")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("E00401")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("E00501")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("E00701")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("E00801")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("E00901")));
						
			VariabiliAD.addElement(new Double(getDoubleValue("E01001")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("E01801")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("E01901")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("E02601")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("E02901")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("E03001")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("E03201")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("E03301")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z00101")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z00201")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z00601")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z01201")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z01301")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z01501")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z02101")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z02201")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z02301")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z02701")));
			
			// Z02901 and Z03001 are added together into one element, so they share a single
			// position.
			VariabiliAD.addElement(new Double(getDoubleValue("Z02901") +
											  getDoubleValue("Z03001")));
			
			VariabiliAD.addElement(new Double(getDoubleValue("Z03101")));
			
								
		}  catch (Exception e) {
		   // With no exception the vector holds 71 elements. After a caught exception it holds
		   // only those added before the throw, and it is still returned.
		   MetodiUtili.logEccezioni(e);
		}
		return VariabiliAD;
	}
	
		
	/**
	 * The trailing counters number the groups from 1, so array index i holds the description of
	 * group i+1.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String [] descGruppi =  
			{
			 "Imprese specializzate nella manutenzione di motori e generatori",             // 1
	         "Imprese specializzate nel cablaggio",                                                // 2
	         "Imprese in conto proprio che progettano ed assemblano prevalentemente apparecchiature elettriche ed elettromeccaniche",  // 3
	         "Imprese integrate in conto proprio di piu' grandi dimensioni che producono prevalentemente apparecchiature elettriche ed elettromeccaniche",  //  4
	         "Imprese di piu' piccole dimensioni che installano e riparano prevalentemente impianti",   //5
	         "Imprese terziste che realizzano trasformatori, alternatori e affini",                // 6
	         "Imprese integrate di piu' grandi dimensioni che producono prevalentemente motori e generatori",    //7
	         "Imprese terziste di piu' grandi dimensioni che producono articoli elettrici ed elettronici di vario tipo", //8
	         "Imprese terziste di piu' piccole dimensioni che producono ed installano prevalentemente apparecchiature elettriche ed elettromeccaniche",  //9
	         "Imprese che realizzano prevalentemente accumulatori e pile",                         //10
	         "Imprese in conto proprio che producono trasformatori, alternatori e affini",         //11
	         "Imprese terziste monocommittenti",                                                   //12
	         "Imprese che progettano e realizzano prevalentemente apparecchiature elettriche ed elettromeccaniche",  //13
	         "Imprese terziste che producono articoli di vario tipo"                               //14	         
			};

		return descGruppi;
		    	  
    }

	/**
	 * Each element goes in at a fixed position, so the order of the addElement calls is the
	 * contract with whoever reads the vector; the trailing counters (17, 18, 19) mark those
	 * positions. Any exception ends the run.
	 */
	public Vector getRegressione(){
		// The trailing counters on the addElement calls below (1, 17, 18, 19) give the position of
		// each element; with no exception the vector holds 19 values.
		Vector<Double> VariabiliReg = new Vector<Double>();
		try{
			double CVPROD = 0.0d;				 
			// The helper's value is floored at zero. A nonzero RF_CRISI_1 then replaces it as
			// read, without that floor, while a zero or absent RF_CRISI_1 leaves it unchanged.
			CVPROD = max(CalcoliUtili.getCvProdDeltaArt93(posizione), 0.0d);
			if (posizione.containsKey("RF_CRISI_1")){
				double rf_crisi =getDoubleValue("RF_CRISI_1");
				if (rf_crisi != 0.0d )
					CVPROD =rf_crisi;
			}
						
			VariabiliReg.addElement(new Double(CVPROD));        //  1
		
			// C01001 is taken as a percentage of CVPROD. For example, 200000 with C01001 = 60
			// gives 120000.
			double cv_princ = CVPROD * getDoubleValue("C01001")/100.0d;
			VariabiliReg.addElement(new Double(cv_princ));   
			
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12 (posizione);
			VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO)); 
			
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione); 
			VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));
			
			double QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(posizione); 
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione); 
			// Element 5 combines the two cost helpers, and element 6 adds element 4 to that sum.
			double servizi2 = QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO; 
			VariabiliReg.addElement(new Double(servizi2));     
			
			VariabiliReg.addElement(new Double(QF_SERVIZI_EURO + servizi2)); 						
			
			
            double Stockl10 =CalcoliUtili.getBeniStrumentaliMobili(posizione);                        			    			 
			// Stk1000 is never below 1000. Because of this, the Stockl10 > 0 test in each pair
			// below yields the same value either way: with Stockl10 = 0 or 250, both branches
			// raise 1000.
			double Stk1000 = Math.max(Stockl10, 1000.0d); 
						
			// Elements 7 to 11 are Stk1000 raised to 0.35, 0.40, 0.42, 0.43 and 0.45. For example,
			// Stockl10 = 40000 gives 40000^0.35 for element 7.
			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.35d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.35d)));

			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.40d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.40d)));
			
			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.42d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.42d)));
														
			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.43d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.43d)));
			
			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.45d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.45d)));
			
			// st5 is kept in a variable because the next element scales it.
			double st5; 
			if (Stockl10 > 0.0d) {
				st5 = Math.pow(Stk1000, 0.5d);
				VariabiliReg.addElement(new Double(st5));
			}
			else {
				st5 = Math.pow(1000.0d, 0.5d);
				VariabiliReg.addElement(new Double(st5));
			}
			
			// Since Stk1000 is at least 1000, this division is never by zero. For example, C00101
			// = 7000 and Stk1000 = 10000 give st_elet = 700.
			double st_elet =getDoubleValue("C00101")*1000/Stk1000;
			// Below the 1400 threshold, st5 is scaled down in proportion, and from 1400 up it is
			// used unchanged. With st_elet = 700 and st5 = 100 (Stk1000 = 10000), the element is
			// 50.
			if (st_elet < 1400.0d) VariabiliReg.addElement(new Double(st5 * (st_elet /1400.0d)));
			else VariabiliReg.addElement(new Double(st5)); 						
			
			// Elements 14 to 16 continue the series with the exponents 0.63, 0.65 and 0.8.
			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.63d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.63d)));
			
			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.65d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.65d)));
			
			if (Stockl10 > 0.0d)     VariabiliReg.addElement(new Double(Math.pow(Stk1000, 0.8d)));
			else VariabiliReg.addElement(new Double(Math.pow(1000.0d, 0.8d)));
			
			// getSociNew and getColNew are both called with 8, the same argument that getAD passes
			// to getGiornateSospensione.
			double SOCI_NEW = getSociNew(8); 
			VariabiliReg.addElement(new Double(SOCI_NEW));   // 17
		
			double COL_NEW =getColNew(8); 
			VariabiliReg.addElement(new Double(COL_NEW));  // 18
			
			// Element 19 is the sum of the two preceding elements.
			double SOCI_COL = SOCI_NEW + COL_NEW;			
			VariabiliReg.addElement(new Double(SOCI_COL));  // 19
	
					
			
						
			} catch (Exception e) {
		       // As in getAD, a caught exception is only logged. Whatever elements were already
		       // added stay in the vector, and it is still returned.
		       MetodiUtili.logEccezioni(e);
	    }
	
		return VariabiliReg;
	}
	
}
