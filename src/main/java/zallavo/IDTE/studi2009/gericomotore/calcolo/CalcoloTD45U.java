/*
 * Builds the two ordered input vectors for another sector model from the posizione table held by
 * Calcolo. getAD appends a staff count, fields copied straight from the table, four
 * getSommaUnitaLocali totals and one last field. getRegressione derives a floored production
 * value, an asset amount floored at 2000 together with three of its powers, cost aggregates and a
 * getSociFam value. Each element is identified only by its position, and the methods share nothing
 * but the input table, so they can run in any order. getDescrizioniGruppiOmogenei returns a fixed
 * list of four descriptions.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD45U extends Calcolo {

	public CalcoloTD45U(Hashtable posizione) {
		super(posizione);

	}

	/**
	 * Appends in fixed order. An exception from any getter is passed to MetodiUtili.logEccezioni
	 * and not rethrown, and the vector is returned holding only the elements added before it.
	 */
	public Vector getAD() {

		Vector<Double> VariabiliAD = new Vector<Double>();

		try {

				double n=0;


				/****N addetti*****/
				NumeroAddetti numeroAddetti =NumeroAddetti.getInstance(1);

				// When isCodFisc is true, the count is the FORMULA_51 base minus the
				// getGiornateSospensione(8) term.
				if(this.isCodFisc()){
					n=numeroAddetti.calcola(numeroAddetti.FORMULA_51,posizione) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8),posizione);

				}
				else {
				// This branch subtracts A01901 divided by 312 instead of the
				// getGiornateSospensione(8) term, so the deduction is computed differently from
				// the true branch. With A01901 = 156, the deduction is 0.5.
				n=numeroAddetti.calcola(numeroAddetti.FORMULA_50,posizione) - getDoubleValue("A01901")/312;

				}

				// n is not clamped, so a deduction larger than the base leaves a negative first
				// element.
				VariabiliAD.addElement(new Double(n));

				// Var 1 : Contoterzi di redditività - CHE07401

				VariabiliAD.addElement(new Double(getDoubleValue("C00101")));
			// Var 2 : Contoterzi intermedio - CHE28001

				VariabiliAD.addElement(new Double(getDoubleValue("C00901")));

				// Fields are copied unchanged, and the order of these calls fixes each one's index
				// in the vector.
				VariabiliAD.addElement(new Double(getDoubleValue("C01701")));

				VariabiliAD.addElement(new Double(getDoubleValue("C02701")));

				VariabiliAD.addElement(new Double(getDoubleValue("C02801")));

				VariabiliAD.addElement(new Double(getDoubleValue("C03001")));

				/*D00101*A*/
				VariabiliAD.addElement(new Double(getDoubleValue("D00101")));

				/*D00201*B*/
				VariabiliAD.addElement(new Double(getDoubleValue("D00201")));

				/*D00401*D*/
				VariabiliAD.addElement(new Double(getDoubleValue("D00401")));

				/*D00601*F*/
				VariabiliAD.addElement(new Double(getDoubleValue("D00601")));

				/*D00701*G*/
				VariabiliAD.addElement(new Double(getDoubleValue("D00701")));

				/*D01201*I*/
				VariabiliAD.addElement(new Double(getDoubleValue("D01201")));

				/*D01301*L*/
				VariabiliAD.addElement(new Double(getDoubleValue("D01301")));

				/*D02001*M*/
				VariabiliAD.addElement(new Double(getDoubleValue("D02001")));

				/*D02101*N*/
				VariabiliAD.addElement(new Double(getDoubleValue("D02101")));

				/*D02401*P*/
				VariabiliAD.addElement(new Double(getDoubleValue("D02401")));

				/*D02601*Q*/
				VariabiliAD.addElement(new Double(getDoubleValue("D02601")));

				/*D02701*R*/
				VariabiliAD.addElement(new Double(getDoubleValue("D02701")));

				/*D02901*S*/
				VariabiliAD.addElement(new Double(getDoubleValue("D02901")));

				/*D03001*U*/
				VariabiliAD.addElement(new Double(getDoubleValue("D03001")));

				/*D03601*V*/
				VariabiliAD.addElement(new Double(getDoubleValue("D03601")));

				/*D04701*X*/
				VariabiliAD.addElement(new Double(getDoubleValue("D04701")));

				/*D05001*Z*/
				VariabiliAD.addElement(new Double(getDoubleValue("D05001")));

				/*D05301*BB*/
				VariabiliAD.addElement(new Double(getDoubleValue("D05301")));

				/*D05401*CC*/
				VariabiliAD.addElement(new Double(getDoubleValue("D05401")));

				/*D05501*DD*/
				VariabiliAD.addElement(new Double(getDoubleValue("D05501")));

				/*E00401*EE*/
				VariabiliAD.addElement(new Double(getDoubleValue("E00401")));

				/*E00501*FF*/
				VariabiliAD.addElement(new Double(getDoubleValue("E00501")));

				/*E00901*II*/
				VariabiliAD.addElement(new Double(getDoubleValue("E00901")));



				/*****Mq_proy LL*******/
				double Mq_proy = getSommaUnitaLocali("B00401");
				// Four getSommaUnitaLocali totals follow in the key order B00401, B00501, B00701,
				// B01701, and the C01501_NEW field comes last.
				VariabiliAD.addElement(new Double(Mq_proy));

					/***MMmq_magyNN******/
				double mq_magY = getSommaUnitaLocali("B00501");
				VariabiliAD.addElement(new Double(mq_magY));


					/***OO mq_uffY******/
				double mq_uffY = getSommaUnitaLocali("B00701");
				VariabiliAD.addElement(new Double(mq_uffY));


				/****PPuv_magy*********/
				double uv_magY = getSommaUnitaLocali("B01701");
				VariabiliAD.addElement(new Double(uv_magY));

				/******mcaff_acm2QQ******/
				VariabiliAD.addElement(new Double(getDoubleValue("C01501_NEW")));



		} catch (Exception e) {
			// An exception ends the run.
			MetodiUtili.logEccezioni(e);

		}

		// Returned even after a caught exception, so a short vector shows where the sequence
		// stopped.
		return VariabiliAD;
	}



	/**
	 * Returns a new four-entry array on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
						"Torrefazioni di piccole dimensioni con prevalente vendita al dettaglio",
						"Torrefazioni con vendita all'ingrosso sul territorio",
						"Grossisti di caffe' con vendita sul territorio",
						"Torrefazioni di piu' grandi dimensioni con vendita sul territorio"};
	}
	/**
	 * Appends in fixed order and uses the same catch-and-return handling as getAD. Here the
	 * production value comes directly from getCvProdDeltaArt93, and the asset terms come before
	 * the cost terms.
	 */
	public Vector getRegressione(){
		Vector<Double> VariabiliReg = new Vector<Double>();

		try {



				/*****Reg1**********/
				double cvProd = Math.max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));

				// Math.max floors the value at 0, so -2000 is appended as 0.0 and 50000 as
				// 50000.0.
				VariabiliReg.addElement(new Double(cvProd));

				/*Stk2000 =iif(ImMacOff_TR_TF>2000,ImMacOff_TR_TF,2000)
				 *
				 * Reg3*/
				double vbs2000 = max(2000,CalcoliUtili.getBeniStrumentaliMobili(posizione));

				// The floored asset amount is appended on its own before its powers. An input of
				// 500 becomes 2000, and 2000 to the 0.7 power is about 204.
				VariabiliReg.addElement(new Double(vbs2000));
				/**************Reg3bis********************************************************************************/

				VariabiliReg.addElement(new Double(Math.pow(vbs2000,0.7)));
				/**************Reg3ter||che97*****************************************************************************************/

				VariabiliReg.addElement(new Double(Math.pow(vbs2000,0.85)));

				/**************Reg3quater||che98*****************************************************************************************/

				VariabiliReg.addElement(new Double(Math.pow(vbs2000,0.9)));

				/*************Reg2***************************************************************************************************************/
				double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

				// Cost terms are appended exactly as CalcoliUtili returns them, without flooring.
				VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
				/*******************Reg2bis***********************************************************************************************/
				double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);

				VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));
				/*************Reg2tris************************************************************************************************/
				double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);

				// E_serNol closes the cost terms; this method appends no combined E_serVizNol sum.
				VariabiliReg.addElement(new Double(E_serNol));
/**********Reg7*****************************************************************************************/
				double soci_col = getSociFam(8);

				// getSociFam is passed 8, and its result is the last element.
				VariabiliReg.addElement(new Double(soci_col));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);

		}

		return VariabiliReg;
	}
}
