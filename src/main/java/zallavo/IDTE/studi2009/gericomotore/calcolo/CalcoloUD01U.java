/*
 * Builds, from the values held in the position hashtable, two vectors of Double read by position:
 * the AD vector and the regression vector. It also returns the descriptions of the ten homogeneous
 * groups. getAD only reads single fields, sums, 0/1 flags and percentage shares, and appends them
 * in a fixed order. getRegressione first computes the territorial distribution and hands it to
 * impostaTerrPonderata. It then appends 25 values, the last two of which reuse earlier elements by
 * index. Each method catches any exception, logs it and returns the vector as built up to that
 * point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The constructor only forwards the position hashtable to Calcolo; every value below is read from
 * it through this.posizione or the inherited getters.
 */
public class CalcoloUD01U extends Calcolo {

		public  CalcoloUD01U(Hashtable pos) {
			super(pos);
		}	
		
		/**
		 * The array index is the group number minus one, as the trailing comments show, so group 1
		 * is element 0 and group 10 is element 9.
		 */
		public String[] getDescrizioniGruppiOmogenei() {
			return new String[] {
					"Negozi di pasticceria", 		//1
					"Negozi di cioccolatini e caramelle", 		//2
			        "Laboratori specializzati nella produzione di prodotti a base di cacao e cioccolato",		//3
			        "Pasticcerie di piu' grandi dimensioni",	//4
					"Laboratori specializzati nella produzione di biscotteria e pasticceria secca",		//5
			 		"Piccoli laboratori di pasticceria con vendita al dettaglio",		//6						
			 		"Produttori di gelati senza vendita diretta al dettaglio",		//7
				    "Laboratori con produzione prevalente di prodotti lievitati da forno",  //8
				    "Produttori di gelati con vendita diretta al dettaglio",				//9
				    "Laboratori di pasticceria di piu' grandi dimensioni senza vendita diretta al dettaglio" //10
			};	
		}
		/**
		 * 
		 * Restituisce un'istanza del vettore delle AD.
		 */
		public Vector getAD() {

			// An exception here ends the run.
			Vector vettAD = new Vector();

			// If any read throws, the catch logs it and the method still returns vettAD, holding
			// only the elements appended before the failure, so the vector is shorter than usual.
			try {
				double app;			

				// A00101 and A00201 are each divided by 312 before being stored; for example 624
				// becomes 2.0 and 156 becomes 0.5.
				vettAD.addElement(new Double(getDoubleValue("A00101")/312));

				vettAD.addElement(new Double(getDoubleValue("A00201")/312));					

				// These five elements are totals over the local units of the fields B00401,
				// B00501, B00601, B00701 and B00901, as summed by getSommaUnitaLocali.
				vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));

				vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));

				vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));

				vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));

				vettAD.addElement(new Double(getSommaUnitaLocali("B00901")));
				
				// The flag is 1.0 only when getMaxUnitaLocaliPrimo returns exactly 1.0; any other
				// result, 0.0 included, is stored as 0.0.
				app = getMaxUnitaLocaliPrimo("B00701","B01001");
				
				if (app == 1.0) {
					vettAD.addElement(new Double(1.0));
				} else {
					vettAD.addElement(new Double(0.0));
				}
				vettAD.addElement(new Double(getDoubleValue("C00101")));

				vettAD.addElement(new Double(getDoubleValue("C00301")));

				vettAD.addElement(new Double(getDoubleValue("C00401")));

				vettAD.addElement(new Double(getDoubleValue("C00501")));

				// C00701 is turned into a flag: the value 1 or 2 gives 1.0, while 0, 3 or anything
				// else gives 0.0.
				if (getDoubleValue("C00701") == 1.0 || getDoubleValue("C00701") == 2.0) {
					vettAD.addElement(new Double(1.0));
				} else {
					vettAD.addElement(new Double(0.0));
				}
				vettAD.addElement(new Double(getDoubleValue("C00801")));

				vettAD.addElement(new Double(getDoubleValue("C01001")));

				vettAD.addElement(new Double(getDoubleValue("C01201")));

				vettAD.addElement(new Double(getDoubleValue("C01301")));

				vettAD.addElement(new Double(getDoubleValue("C01501")));

				vettAD.addElement(new Double(getDoubleValue("C01601")));

				vettAD.addElement(new Double(getDoubleValue("C01801")));

				vettAD.addElement(new Double(getDoubleValue("D00101")));

				vettAD.addElement(new Double(getDoubleValue("D00201")));

				vettAD.addElement(new Double(getDoubleValue("D00301")));

				vettAD.addElement(new Double(getDoubleValue("D00401")));

				vettAD.addElement(new Double(getDoubleValue("D00501")));

				vettAD.addElement(new Double(getDoubleValue("D00601")));

				vettAD.addElement(new Double(getDoubleValue("D00701")));

				vettAD.addElement(new Double(getDoubleValue("D00801")));

				vettAD.addElement(new Double(getDoubleValue("D00901")));

				vettAD.addElement(new Double(getDoubleValue("D01001")));

				vettAD.addElement(new Double(getDoubleValue("D01101")));

				vettAD.addElement(new Double(getDoubleValue("D01301")));

				vettAD.addElement(new Double(getDoubleValue("D01401")));

				vettAD.addElement(new Double(getDoubleValue("D01501")));

				vettAD.addElement(new Double(getDoubleValue("D01901")));

				vettAD.addElement(new Double(getDoubleValue("D02001")));

				vettAD.addElement(new Double(getDoubleValue("D02201")));

				vettAD.addElement(new Double(getDoubleValue("D02301")));

				vettAD.addElement(new Double(getDoubleValue("D02401")));

				vettAD.addElement(new Double(getDoubleValue("D02501")));

				vettAD.addElement(new Double(getDoubleValue("D02601")));

				// D03001, D03101 and D03201 are added together and take up a single position, so
				// the vector has one element for all three.
				vettAD.addElement(new Double(getDoubleValue("D03001")+getDoubleValue("D03101")+getDoubleValue("D03201") ));

				vettAD.addElement(new Double(getDoubleValue("D03301")));

				vettAD.addElement(new Double(getDoubleValue("D03401")));

				vettAD.addElement(new Double(getDoubleValue("D03501")));

				vettAD.addElement(new Double(getDoubleValue("D03601")));

				vettAD.addElement(new Double(getDoubleValue("D03701")));

				vettAD.addElement(new Double(getDoubleValue("D03801")));

				vettAD.addElement(new Double(getDoubleValue("D03901")));

				vettAD.addElement(new Double(getDoubleValue("D04001")));

				vettAD.addElement(new Double(getDoubleValue("D04101")));

				vettAD.addElement(new Double(getDoubleValue("D04201")));

				vettAD.addElement(new Double(getDoubleValue("D04401")));

				vettAD.addElement(new Double(getDoubleValue("D04501")));

				vettAD.addElement(new Double(getDoubleValue("D04701")));

				vettAD.addElement(new Double(getDoubleValue("D04801")));
				
			    // Only a D04901 value of exactly 1 gives 1.0, so 2 gives 0.0 just as 0 does.
			    if (getDoubleValue("D04901") == 1) {
					vettAD.addElement(new Double(1.0));
				} else {
					vettAD.addElement(new Double(0.0));
				}
				vettAD.addElement(new Double(getDoubleValue("D05101")));

				// The raw sum of the four fields is tested before dividing, so an all-zero block
				// stores 0.0 instead of dividing by zero. In the share, D05601 and D05701 are
				// divided by 312 while D05602 and D05702 are used as they are. For example,
				// D05601=312, D05602=1, D05701=0 and D05702=2 give (1+1)/(1+1+0+2)*100 = 50.
				if (getDoubleValue("D05601")+getDoubleValue("D05602")+getDoubleValue("D05701")+getDoubleValue("D05702") > 0 ) {

					vettAD.addElement(new Double(((getDoubleValue("D05601")/312 + getDoubleValue("D05602"))/(getDoubleValue("D05601")/312+getDoubleValue("D05602")+getDoubleValue("D05701")/312+getDoubleValue("D05702")))*100));
				} else {
					vettAD.addElement(new Double(0.0));
				}

				// This share uses the same denominator with the D057 fields in the numerator, so
				// it complements the previous one. With the numbers above it is (0+2)/4*100 = 50,
				// and the two shares add up to 100 whenever the denominator is positive.
				if (getDoubleValue("D05601")+getDoubleValue("D05602")+getDoubleValue("D05701")+getDoubleValue("D05702") > 0 ) {

					vettAD.addElement(new Double(((getDoubleValue("D05701")/312 + getDoubleValue("D05702"))/(getDoubleValue("D05601")/312+getDoubleValue("D05602")+getDoubleValue("D05701")/312+getDoubleValue("D05702")))*100));

				} else {
					vettAD.addElement(new Double(0.0));
				}				

				vettAD.addElement(new Double(getDoubleValue("E00101")));

				vettAD.addElement(new Double(getDoubleValue("E00401")));

				vettAD.addElement(new Double(getDoubleValue("E00601")));

				vettAD.addElement(new Double(getDoubleValue("E00801")));

				vettAD.addElement(new Double(getDoubleValue("E00901")));

				vettAD.addElement(new Double(getDoubleValue("E01301")));

				vettAD.addElement(new Double(getDoubleValue("E01501")));

				vettAD.addElement(new Double(getDoubleValue("E01601")));

				vettAD.addElement(new Double(getDoubleValue("E01701")));

				vettAD.addElement(new Double(getDoubleValue("E01801")));

				vettAD.addElement(new Double(getDoubleValue("E02201")));

				vettAD.addElement(new Double(getDoubleValue("E02501")));

				vettAD.addElement(new Double(getDoubleValue("E02701")));

				vettAD.addElement(new Double(getDoubleValue("E02801")));

				vettAD.addElement(new Double(getDoubleValue("E02802")));

				// The four E029/E030 fields are summed into the last AD element.
				vettAD.addElement(new Double(getDoubleValue("E02901") + getDoubleValue("E02902") + getDoubleValue("E03001") + getDoubleValue("E03002")));
				
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			return vettAD;
		}	
		
		public Vector getRegressione() {

			/* Vettore che conterra' le regressioni*/
			Vector vettREG = new Vector();
			
			// Later code reads elements by index (0, 11, 12), so any change in the append order
			// must also update those indices. An exception ends the run.
			try {
				
				double CVPROD;
				double QF_SPS_DIP_EURO;
				double Stockl10;
				double Stk2500;
				double QF_SERVIZI_EURO;
				double E_serNol;
				double E_serVizNol;
				double COL_NEW;
				double SOCI_NEW;
				double SOCI_COL;		
				double DF_AFFI;
				double CV_AFFI;
				
				// TERPOND is built from comtr.txt over the fields B00401 and B00701 and is set
				// through impostaTerrPonderata before anything else. Its elements 0 and 3 are
				// reused for the last two regression values.
				double[] TERPOND =
					getClustersTerritoriali("comtr.txt", new String[] {
							"B00401", "B00701" }, false, false);

				impostaTerrPonderata(TERPOND);
			
				// Position 0 is CVPROD, floored at zero; a net result of -500 is stored as 0, so
				// the caps and products below never see a negative value.
				CVPROD = Math.max(0, CalcoliUtili.getCvProd(this.posizione)
						+ CalcoliUtili.getEsistenzeUltraArt93(this.posizione)
						- CalcoliUtili.getRimanenzeUltraArt93(this.posizione));
			
				/* raccolta delle variabili */
				vettREG.addElement(new Double(CVPROD));
						
				// Positions 1 to 6 are CVPROD capped at 30000, 26000, 35000, 18000, 10000 and
				// 20000 in that order. For CVPROD=28000 they are 28000, 26000, 28000, 18000, 10000
				// and 20000.
				if (((Double) vettREG.elementAt(0)).doubleValue() <= 30000) {
					vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()));
				} else
					vettREG.addElement(new Double(30000));

				if (((Double) vettREG.elementAt(0)).doubleValue() <= 26000) {
					vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()));
				} else
					vettREG.addElement(new Double(26000));

				if (((Double) vettREG.elementAt(0)).doubleValue() <= 35000) {
					vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()));
				} else
					vettREG.addElement(new Double(35000));

				if (((Double) vettREG.elementAt(0)).doubleValue() <= 18000) {
					vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()));
				} else
					vettREG.addElement(new Double(18000));

				if (((Double) vettREG.elementAt(0)).doubleValue() <= 10000) {
					vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()));
				} else
					vettREG.addElement(new Double(10000.0));

				if (((Double) vettREG.elementAt(0)).doubleValue() <= 20000) {
					vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()));
				} else
					vettREG.addElement(new Double(20000.0));

				// Position 7 applies C00301 as a percentage of CVPROD; CVPROD=40000 with C00301=25
				// gives 10000.
				vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()* getDoubleValue("C00301") / 100));	
				
				// The municipal average is rounded to 4 decimals with roundSas8 before
				// multiplying, so position 8 is CVPROD times the rounded factor.
				DF_AFFI =  getMediaDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[] {"B00401", "B00701"});
			
			   	DF_AFFI = CalcoliUtili.roundSas8(DF_AFFI,4);
				CV_AFFI = CVPROD * DF_AFFI;
				vettREG.addElement(new Double(CV_AFFI));

				// Positions 9 and 10 apply D04701 and then D02501 as percentages of CVPROD, in the
				// same way as position 7.
				vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()* getDoubleValue("D04701")/100));

				vettREG.addElement(new Double(((Double) vettREG.elementAt(0)).doubleValue()* getDoubleValue("D02501")/100));

				// Positions 11 to 14 are Stk2500 raised to 0.4, 0.5, 0.6 and 0.7, where Stk2500 is
				// the stock value floored at 2500. When Stockl10 is 0 or less, Stk2500 is already
				// 2500, so both branches give the same value. Stock 10000 gives 100 at position
				// 12, and stock 0 gives 50.
				Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(this.posizione);
				 Stk2500 = Math.max(Stockl10,2500) ; 
				if (Stockl10 > 0) {
					vettREG.addElement(new Double(Math.pow(Stk2500, 0.4)));
				} else
					vettREG.addElement(new Double(Math.pow(2500, 0.4)));

				if (Stockl10 > 0) {
					vettREG.addElement(new Double(Math.pow(Stk2500, 0.5)));
				} else
					vettREG.addElement(new Double(Math.pow(2500, 0.5)));

				if (Stockl10 > 0) {
					vettREG.addElement(new Double(Math.pow(Stk2500, 0.6)));
				} else
					vettREG.addElement(new Double(Math.pow(2500, 0.6)));

				if (Stockl10 > 0) {
					vettREG.addElement(new Double(Math.pow(Stk2500, 0.7)));
				} else
					vettREG.addElement(new Double(Math.pow(2500, 0.7)));

				// Positions 15 to 21 follow in order: staff cost after the F12 reduction, service
				// purchases, services plus other services and rentals, other services plus rentals
				// only, COL_NEW, SOCI_NEW and their sum.
				QF_SPS_DIP_EURO = CalcoliUtili
						.calcolaAbbattimentoF12(this.posizione);
				vettREG.addElement(new Double(QF_SPS_DIP_EURO));

				QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(this.posizione);
				vettREG.addElement(new Double(QF_SERVIZI_EURO));

				// E_serNol is computed once and used both inside E_serVizNol (position 17) and on
				// its own (position 18), which keeps the two values consistent.
				E_serNol = CalcoliUtili.getAltriCostiServizi(this.posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione);
				
				E_serVizNol = QF_SERVIZI_EURO + E_serNol ; 
							   
				vettREG.addElement(new Double(E_serVizNol));
				
				vettREG.addElement(new Double(E_serNol));
				
		        COL_NEW = getColNew(9);
				
				vettREG.addElement(new Double(COL_NEW));
				
				SOCI_NEW = getSociNew(9);
				
				vettREG.addElement(new Double(SOCI_NEW));
				
				SOCI_COL = SOCI_NEW + COL_NEW;
				
				vettREG.addElement(new Double(SOCI_COL));

				vettREG.addElement(new Double(getSommaUnitaLocali("B00401")));
				
				// n counts the compiled local units over B00401 and B00701. When it is zero,
				// positions 23 and 24 are stored as 0 and the division is skipped.
				double n=getUnitaLocaliCompilate(new String[] {"B00401", "B00701"}); 

				// Position 23 is element 11 (Stk2500^0.4) weighted by the share of units in
				// TERPOND[0] plus TERPOND[3]. With TERPOND[0]=1, TERPOND[3]=1, n=4 and stock 0,
				// the result is about 22.87*0.5 = 11.43.
				if (n != 0)
					vettREG.addElement(new Double(((Double) vettREG.elementAt(11)).doubleValue() * (TERPOND[0] + TERPOND[3]) / n));
				else 
					vettREG.addElement(new Double(0));					
				
				// Position 24 applies the same share to element 12 (Stk2500^0.5); with the same
				// numbers it is 50*0.5 = 25.
				if (n != 0)
					vettREG.addElement(new Double(((Double) vettREG.elementAt(12)).doubleValue() * (TERPOND[0] + TERPOND[3]) / n));
				else 
					vettREG.addElement(new Double(0));								
							

			} catch (Exception e) {
				// The exception is only logged, so the caller receives a vector that may have
				// fewer than 25 elements.
				MetodiUtili.logEccezioni(e);
			}
			return vettREG;
		}	
}
