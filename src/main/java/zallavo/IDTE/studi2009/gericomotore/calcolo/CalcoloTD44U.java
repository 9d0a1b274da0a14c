/*
 * Turns the input table given to the constructor into two ordered vectors of doubles. getAD starts
 * with a computed staff count, then adds one 0/1 flag and a run of fields copied one-to-one.
 * getRegressione derives a floored production value, several cost aggregates, a log term and six
 * powers of one asset amount floored at 2000. Both methods read only the posizione table and
 * helpers from Calcolo and CalcoliUtili, and keep no state of their own, so they can be called in
 * any order and repeatedly. An element's meaning comes only from its position, and
 * getDescrizioniGruppiOmogenei supplies a fixed list of group descriptions.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD44U extends Calcolo {

	/**
	 * Hands the table to the Calcolo constructor; everything below reads input through posizione
	 * and getDoubleValue, which Calcolo supplies.
	 */
	public CalcoloTD44U(Hashtable posizione) {
		super(posizione);

	}



	/**
	 * Appends in a fixed sequence: the staff count first, then one value per field key, with
	 * C01801 reduced to a flag. Consumers can only tell elements apart by index, so adding,
	 * removing or reordering a line shifts every later element. If a step throws, the catch passes
	 * the exception to MetodiUtili.logEccezioni and does not rethrow. The method then returns
	 * normally with only the elements added before the failure.
	 */
	public Vector getAD() {

		Vector<Double> VariabiliAD = new Vector<Double>();

		try {


				// If the count fails, the catch below ends the run.
				double n=0;

				/****N addetti*****/
				NumeroAddetti numeroAddetti =NumeroAddetti.getInstance(1);

				// isCodFisc only chooses the base formula, FORMULA_51 or FORMULA_50. Both branches
				// subtract the same getGiornateSospensione(8) result, so a base of 4.0 minus a
				// deduction of 0.5 gives n = 3.5 either way.
				if(this.isCodFisc()){
					n=numeroAddetti.calcola(numeroAddetti.FORMULA_51,posizione) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8),posizione);

				}
				else {
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_50,posizione) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8),posizione);

				}

				// n is never clamped, so a deduction larger than the base makes this first element
				// negative.
				VariabiliAD.addElement(new Double(n));

				// From here on, fields are appended exactly as getDoubleValue returns them, with
				// no scaling or defaulting in this class.
				VariabiliAD.addElement(new Double(getDoubleValue("C00701")));

				/*****CHE00901****/
				VariabiliAD.addElement(new Double(getDoubleValue("C00901")));

				VariabiliAD.addElement(new Double(getDoubleValue("C01101")));

				// 1 when C01801 is 1 or 2, otherwise 0
				if (getDoubleValue("C01801") == 1 || getDoubleValue("C01801") == 2)
					VariabiliAD.addElement(new Double(1));
				else
					VariabiliAD.addElement(new Double(0));

				// The C01801 flag just above tests exact double equality, so 1.5 or 3 yields 0.
				// From this line the plain copies resume.
				VariabiliAD.addElement(new Double(getDoubleValue("C02101")));

				/***** C02201 G ****/
				VariabiliAD.addElement(new Double(getDoubleValue("C02201")));

				/******C02401 H******/
				VariabiliAD.addElement(new Double(getDoubleValue("C02401")));

				/******C02501 I******/
				VariabiliAD.addElement(new Double(getDoubleValue("C02501")));

				/********C02901 L*****/
				VariabiliAD.addElement(new Double(getDoubleValue("C02901")));

				/********C03001 M*****/
				VariabiliAD.addElement(new Double(getDoubleValue("C03001")));

				/******C03101 N******/
				VariabiliAD.addElement(new Double(getDoubleValue("C03101")));

				/******C03201 O******/
				VariabiliAD.addElement(new Double(getDoubleValue("C03201")));

				/******C03401 Q******/
				VariabiliAD.addElement(new Double(getDoubleValue("C03401")));

				/******C03501 R******/
				VariabiliAD.addElement(new Double(getDoubleValue("C03501")));

				/******C03901 U******/
				VariabiliAD.addElement(new Double(getDoubleValue("C03901")));

				/******C04001 V******/
				VariabiliAD.addElement(new Double(getDoubleValue("C04001")));

				/******C04301 X******/
				VariabiliAD.addElement(new Double(getDoubleValue("C04301")));

				/******C04601 Z******/
				VariabiliAD.addElement(new Double(getDoubleValue("C04601")));

				/******C05101 AA******/
				VariabiliAD.addElement(new Double(getDoubleValue("C05101")));

				/******D01101 BB******/
				VariabiliAD.addElement(new Double(getDoubleValue("D01101")));

				/******D01601 CC******/
				VariabiliAD.addElement(new Double(getDoubleValue("D01601")));


				/******D02501_new DD******/
				VariabiliAD.addElement(new Double(getDoubleValue("D02501_new")));


				/******D03201 EE******/
				VariabiliAD.addElement(new Double(getDoubleValue("D03201")));

				/******D03301 FF******/
				VariabiliAD.addElement(new Double(getDoubleValue("D03301")));

				/******D03401 GG******/
				VariabiliAD.addElement(new Double(getDoubleValue("D03401")));

				/******D03601 HH******/
				VariabiliAD.addElement(new Double(getDoubleValue("D03601")));

				/******D04501 II******/
				VariabiliAD.addElement(new Double(getDoubleValue("D04501")));

				/******D04601 LL******/
				VariabiliAD.addElement(new Double(getDoubleValue("D04601")));

				/******E00401 MM******/
				VariabiliAD.addElement(new Double(getDoubleValue("E00401")));

				/******Z00901 NN******/
				VariabiliAD.addElement(new Double(getDoubleValue("Z00901")));


		} catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);

		}

		// This is returned even after a caught exception, so a vector shorter than the full
		// sequence means one of the getters threw.
		return VariabiliAD;
	}



	/**
	 * Builds a new array of nine descriptions on every call, so callers may modify the result
	 * without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
									"Produttori di componenti, semilavorati ed accessori per biciclette",
									"Produttori di componenti ed accessori per motoveicoli e ciclomotori",
									"Produttori di componenti e semilavorati nel segmento del primo allestimento degli autoveicoli industriali e commerciali",
									"Imprese che producono in conto terzi componenti e semilavorati per autoveicoli",
									"Produttori di componenti e/o parti di ricambio per il segmento del primo allestimento delle autovetture",
									"Imprese che producono in conto proprio componenti e/o parti di ricambio di autoveicoli",
									"Produttori di componenti e/o parti di ricambio per il segmento dell'after market degli autoveicoli",
									"Produttori di accessori e optional per autoveicoli",
									"Produttori di componenti ed accessori per il segmento dell'after market dei motoveicoli e ciclomotori"};
	}

	/**
	 * Builds the regression inputs in fixed order. A failure part way through ends the run.
	 */
	public Vector getRegressione(){
		// The catch below does not propagate, so callers get this vector either complete or cut
		// short at the failing step.
		Vector<Double> VariabiliReg = new Vector<Double>();

		try {



				/**************Cv42-46-47**********************************************************/
				double cvProd = max(0.0, CalcoliUtili.getCvProd(posizione)
						+ CalcoliUtili.getEsistenzeUltraArt93(posizione)
						- CalcoliUtili.getRimanenzeUltraArt93(posizione));
				// Adds getEsistenzeUltraArt93 and subtracts getRimanenzeUltraArt93 before flooring
				// at zero. For example, 100000 + 5000 - 8000 gives 97000, while a net result of
				// -2000 is appended as 0.
				VariabiliReg.addElement(new Double(cvProd));
				/*****Reg2***************************************************************************************************/
				double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
				// Appended as calcolaAbbattimentoF12 returns it, with no floor applied, unlike
				// cvProd.
				VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
				double QF_SERVIZI_EURO =CalcoliUtili.getSpeseAcquistiServizi(posizione);
				VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));
				// E_serNol must be computed here because E_serVizNol below reuses it.
				double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
				VariabiliReg.addElement(new Double(E_serNol));
				/*******Reg2bis******************************************************************************************/
				double E_serVizNol=QF_SERVIZI_EURO+E_serNol;
				// Holds the sum of the two elements just before it, so both parts and their total
				// are in the vector: 3000 + 1200 gives 4200.
				VariabiliReg.addElement(new Double(E_serVizNol));

			/*****Reg5*********/	
				double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);

				// Non-positive amounts become 1, which makes the log10 argument 11. Positive
				// amounts pass through unchanged, so 90 gives an argument of 100.
				if  (Stockl10 <= 0) Stockl10 =1;

				VariabiliReg.addElement(new Double(log10(Stockl10 + 10)));

			/*****Reg6*********/
				double Stk2000 = max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 2000);

				// getBeniStrumentaliMobili is read again here, so the 1 substituted above does not
				// carry over. Amounts under 2000 are raised to 2000: an input of 1000 gives
				// Stk2000 = 2000, and the 0.5 power below is then about 44.72. Because the base is
				// at least 2000, each larger exponent gives a larger element.
				VariabiliReg.addElement(new Double(Math.pow(Stk2000 ,0.45)));

				/*********Reg6bis******************************************************************************************/
				VariabiliReg.addElement(new Double(Math.pow(Stk2000,0.5)));

				/**********Reg6tris*****************************************************************************************/
				VariabiliReg.addElement(new Double(Math.pow(Stk2000,0.55)));

				/**********Reg6ter*****************************************************************************************/
				VariabiliReg.addElement(new Double(Math.pow(Stk2000,0.6)));

				/**********Reg6quater*****************************************************************************************/
				VariabiliReg.addElement(new Double(Math.pow(Stk2000,0.65)));

				/**********Reg6quinquies*****************************************************************************************/
				VariabiliReg.addElement(new Double(Math.pow(Stk2000,0.75)));
				/***********Reg7**********************************************************************************************/
				double soci_col = getSociFam( 2);
				// getSociFam is passed 2 here, while the other two calculators pass 8.
				VariabiliReg.addElement(new Double(soci_col));
				/**************Reg8*******************************************************************************************/
				double mQuad = getSommaUnitaLocali("B00401");
				// mQuad is the final element and is the only input taken from getSommaUnitaLocali
				// in this method.
				VariabiliReg.addElement(new Double(mQuad));


		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);

		}

		return VariabiliReg;
	}
}
