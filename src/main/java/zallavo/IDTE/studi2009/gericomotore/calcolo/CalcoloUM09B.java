/*
 * Computes, for one tax position held in the inherited posizione table, the inputs of a sector
 * model: the group descriptions, a vector of indicators from getAD and a vector of regression
 * variables from getRegressione. Both vector builders read fields through the inherited
 * getDoubleValue and getSommaUnitaLocali and scale values with the month weighting from
 * getPonderazioneMesi. getRegressione relies on the overridden getSociNew and getColNew, called
 * with 3, for its partner and collaborator counts. Each builder catches and logs any exception and
 * returns whatever it had appended before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM09B extends Calcolo {

	public CalcoloUM09B(Hashtable posizione) {
		super(posizione);

	}

	/**
	 * Builds a new array of the eight group descriptions on every call, so a caller that changes
	 * it does not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		String[] descrizioni = { "Rivenditori di veicoli nuovi e usati",
								 "Rivenditori di piu' piccole dimensioni con attivita' di officina e vendita di ricambi e accessori",
								 "Concessionari di piu' piccole dimensioni con rilevante attivita' di vendita di ricambi e accessori",
								 "Concessionari medio-grandi",
								 "Piccoli rivenditori/subconcessionari con rilevante attivita' di vendita di ricambi e accessori",
								 "Concessionari di piu' grandi dimensioni",
								 "Rivenditori/subconcessionari specializzati nella vendita di veicoli nuovi",
								 "Concessionari di piu' piccole dimensioni"
		};

		return descrizioni;
	}

	/**
	 * Appends seventeen indicators in a fixed order. The position of each addElement call is the
	 * index at which its value appears in the returned vector, so inserting or reordering a step
	 * shifts every later index. A ratio whose denominator is not positive is written as 0 instead
	 * of being divided.
	 */
	public Vector getAD() {

		Vector vettAD = new Vector();

		try {

			double pond = getPonderazioneMesi();

			// numero addetti
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			/* Recupera Dati */
			vettAD.addElement(new Double(getDoubleValue("D01401"))); // D01401
			vettAD.addElement(new Double(getDoubleValue("D00101"))); // D00101

			// The worker count uses FORMULA_3 when isCodFisc() is true and FORMULA_8 otherwise;
			// both formulas receive the whole posizione table.
			double NUM_ADD = 0.0;
			if (isCodFisc()) {

				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
						posizione);

			} else {

				NUM_ADD = numeroAddetti.calcola(
						numeroAddetti.FORMULA_8, posizione);

			}

			// Raises the worker count to at least the month weighting, so with a positive
			// weighting the two divisions by NUM_ADD below take their first branch.
			NUM_ADD = max(pond, NUM_ADD);

			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getDoubleValue("D00201"))); // D00201
			vettAD.addElement(new Double(getDoubleValue("D00401"))); // D00401

			if (NUM_ADD > 0) {
				// D01001 is divided by 312 and by the worker count, then times 100: D01001 = 3120
				// and NUM_ADD = 2 give 3120 / 312 / 2 * 100 = 500.
				vettAD.addElement(new Double(getDoubleValue("D01001") / 312
						/ NUM_ADD * 100));
			} else {
				vettAD.addElement(new Double(0));
			}

			vettAD.addElement(new Double(getSommaUnitaLocali("B00301"))); // B00301
			vettAD.addElement(new Double(getDoubleValue("D01301"))); // D01301

			if (NUM_ADD > 0) {
				vettAD.addElement(new Double(getDoubleValue("D00801") / 312
						/ NUM_ADD * 100));
			} else {
				vettAD.addElement(new Double(0));

			}

			vettAD.addElement(new Double(getSommaUnitaLocali("B00401"))); // B00401
			// Share of D00701 in D00601 + D00701: for 30 and 70 it gives 70. The mirror share of
			// D00601 is appended further down with the same guard.
			if (getDoubleValue("D00601") + getDoubleValue("D00701") > 0) {
				vettAD
						.addElement(new Double(getDoubleValue("D00701") * 100
								/ (getDoubleValue("D00601") + getDoubleValue("D00701"))));
			} else {
				vettAD.addElement(new Double(0));

			}

			vettAD
					.addElement(new Double(
							(getDoubleValue("D02001") + getDoubleValue("D02101"))
									* getDoubleValue("D00301") / 100)); // (D02001 + D02101) * D00301

			// D02601 and D02501 are both expressed as percentages of F01401 + F01501, and each is
			// guarded separately against a non-positive total.
			if (getDoubleValue("F01401") + getDoubleValue("F01501") > 0) { // F01401+
																		   // F01501
				vettAD.addElement(new Double(getDoubleValue("D02601") * 100 / (getDoubleValue("F01401")
						+ getDoubleValue("F01501")))); // D02601
			} else {
				vettAD.addElement(new Double(0));

			}

			if (getDoubleValue("F01401") + getDoubleValue("F01501") > 0) {
				vettAD.addElement(new Double(getDoubleValue("D02501") * 100 / (getDoubleValue("F01401")
						+ getDoubleValue("F01501")))); // D02501
			} else {
				vettAD.addElement(new Double(0));

			}

			if (getDoubleValue("D00601") + getDoubleValue("D00701") > 0) {
				vettAD.addElement(new Double(getDoubleValue("D00601") * 100 / (getDoubleValue("D00601") + getDoubleValue("D00701")))); // D00601
																																		  // +
																																		  // D00701
			} else {
				vettAD.addElement(new Double(0));

			}

			// Total of the local-unit sums B00301 to B00801 and the single fields B09101 to
			// B09501. The next element is the percentage that B00501 plus B09501 make of this
			// total.
			double appo1 = getSommaUnitaLocali("B00301")
					+ getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501")
					+ getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B00701")
					+ getSommaUnitaLocali("B00801") + getDoubleValue("B09101")
					+ getDoubleValue("B09201") + getDoubleValue("B09301")
					+ getDoubleValue("B09401") + getDoubleValue("B09501");

			if (appo1 > 0) {
				vettAD
						.addElement(new Double(100
								* (getSommaUnitaLocali("B00501") + getDoubleValue("B09501"))
								/ appo1)); // somma livelli
			} else {
				vettAD.addElement(new Double(0));

			}

			if (getDoubleValue("F00101") > 0) {
				vettAD.addElement(new Double(100
						* (getDoubleValue("D01201") / getDoubleValue("F00101")))); // D01201
			} else {
				vettAD.addElement(new Double(0));

			}

		} catch (Exception e) {
			// A failure part-way ends the run; the caller gets no exception.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;

	}

	/**
	 * Builds fourteen regression variables in a fixed order. Any exception is logged and the
	 * partly filled vector is returned.
	 */
	public Vector getRegressione() {

		Vector vettREG = new Vector();

		try {

			double CVPROD = 0;
			// A KNNUCV of "-1", compared as text, selects the value from getCvProdDeltaArt93
			// floored at 0. Any other entry is read as a number.
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV"))
							.equalsIgnoreCase("-1")) {
				CVPROD = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CVPROD = getDoubleValue("KNNUCV");
			}


			double pond = getPonderazioneMesi();

			vettREG.addElement(new Double(
					CalcoliUtili.getAltriCostiServizi(posizione)
							+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
							+ CalcoliUtili.getOneriGiornaliOmaggio(posizione)));
			vettREG
					.addElement(new Double((getDoubleValue("A00702") + getDoubleValue("A00802")) / 100)); // A00702+A00802
			// Capped copies of CVPROD: for CVPROD = 45000 the four caps give 20000, 30000, 45000
			// and 45000. A negative CVPROD passes through these caps unchanged, while the element
			// after them floors it at 0.
			vettREG.addElement(new Double(min(CVPROD, 20000)));
			vettREG.addElement(new Double(min(CVPROD, 30000)));
			vettREG.addElement(new Double(min(CVPROD, 300000)));

			vettREG.addElement(new Double(min(CVPROD, 60000)));

			if (CVPROD < 0) {
				vettREG.addElement(new Double(0));
			} else {
				vettREG.addElement(new Double(CVPROD));
			}

			vettREG.addElement(new Double(CVPROD * getDoubleValue("D00401") / 100)); // D00401

			// Floors D02301 - D02401 + D02501 at 0: for 100, 150 and 20 the result is 0 rather
			// than -30.
			vettREG
					.addElement(new Double(Math.max(0.0,getDoubleValue("D02301")-getDoubleValue("D02401")+getDoubleValue("D02501"))));
			
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));

			vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));
			
			// Both values come from case 3 of the overrides below.
			double SOCI_REG = this.getSociNew(3); 	//get SOCI_REG
			double COL_REG  = this.getColNew(3);  	// get COL_REG
			
			vettREG.addElement(new Double(SOCI_REG + COL_REG));
			vettREG.addElement(new Double(SOCI_REG));
			
			double vbs      = CalcoliUtili.getBeniStrumentaliMobili( posizione ) + getDoubleValue( "MaggiorVBS" );
						
			// Movable capital goods plus MaggiorVBS, floored at 0 and then scaled by the month
			// weighting.
			vettREG.addElement(new Double(max(vbs,0.0) * pond));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;

	}

	/**
	 * Only case 3 is computed; any other mattone returns 0. Partners are A01102 + A01202 and
	 * associates A00902 + A01002, both divided by 100. The month weighting is subtracted from a
	 * non-zero partner count, floored at 0, and the associates are added: partners 200, associates
	 * 50 and weighting 1 give max(0, 2 - 1) + 0.5 = 1.5. getPonderazioneMesi runs outside the try,
	 * so its exception reaches the caller.
	 */
	@Override
	protected double getSociNew (int mattone) throws Exception {
		
		double sociFam = 0.00 ;
		double soci = 0.00; 
		double associati = 0.00;
		
		double pond = getPonderazioneMesi();
		
		try {
			
			switch (mattone) {
			
				case 3:
	
					soci 	 	= getDoubleValue ("A01102") + getDoubleValue("A01202");					
					associati 	= getDoubleValue ("A00902") + getDoubleValue("A01002");
					
					if (soci==0) {
						sociFam = (associati/100) ;
					} else {
						sociFam = max(0.0, soci/100 - pond ) + (associati/100);
					}
					
					break ;
				
			}
			
		} catch (Exception e) {
			
			MetodiUtili.logEccezioni (e);
			
		}
		
		return sociFam;
		
	}	
		
	/**
	 * Sums a pair of fields chosen by mattone and divides by 100: 1 and 7 use A01102 + A01202, 2
	 * and 8 use A01202 + A01302, 3, 4 and 9 use A00702 + A00802. Any other value gives 0.
	 */
	@Override
	protected double getColNew (int mattone) throws Exception {
		
		double colNew = 0.00;
		
		try {
		
			switch (mattone) {

			case 1:
			case 7: 
				
				colNew = (getDoubleValue ("A01102") + getDoubleValue("A01202")) / 100;
				break;
				
			case 2: 
			case 8:
				
				colNew = (getDoubleValue ("A01202") + getDoubleValue("A01302")) / 100;
				break;
				
			case 3:
			case 4:	
			case 9: 
				
				colNew = (getDoubleValue ("A00702") + getDoubleValue("A00802")) / 100;
				break;			
			}
			
		} catch (Exception e) {
			
			MetodiUtili.logEccezioni (e);
			
		}
		
		return colNew;
		
	}
	
}
