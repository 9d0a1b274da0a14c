/*
 * Builds the two ordered input vectors for a third sector model from the posizione table held by
 * Calcolo. getAD copies C, D and E fields and appends three getSommaUnitaLocali totals, with no
 * staff count. getRegressione derives a production value floored at 0, three products of it with
 * table fields, seven powers of an asset amount floored at 4000, cost aggregates and a getSociFam
 * value. Elements are identified only by position, and no state is shared beyond the input table,
 * so call order does not matter. getDescrizioniGruppiOmogenei returns nine fixed descriptions.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD46U extends Calcolo {



	public CalcoloTD46U(Hashtable posizione) {
		super(posizione);

	}


	/**
	 * Every element is a direct read, so the vector's order is exactly the order of the keys
	 * below. C01801 is copied as is rather than turned into a flag. If a getter throws, the catch
	 * passes the exception to MetodiUtili.logEccezioni and the partial vector is returned.
	 */
	public Vector getAD() {

		Vector<Double> variabiliAD = new Vector<Double>();

		try {

			/*C00101*A*/
			variabiliAD.addElement(new Double(getDoubleValue("C00101")));

			/*C00301*C*/
			variabiliAD.addElement(new Double(getDoubleValue("C00301")));

			/*C00701*E*/
			variabiliAD.addElement(new Double(getDoubleValue("C00701")));

			/*C01101_new*G*/
			variabiliAD.addElement(new Double(getDoubleValue("C01101_NEW")));

			/*C01301*H*/
			variabiliAD.addElement(new Double(getDoubleValue("C01301")));

			/*C01701*I*/
			variabiliAD.addElement(new Double(getDoubleValue("C01701")));

			/*C01801*L*/
			variabiliAD.addElement(new Double(getDoubleValue("C01801")));

			/*C02401*N*/
			variabiliAD.addElement(new Double(getDoubleValue("C02401")));

			/*C02501*O*/
			variabiliAD.addElement(new Double(getDoubleValue("C02501")));

			/*C02901*P*/
			variabiliAD.addElement(new Double(getDoubleValue("C02901")));

			/*C03001*Q*/
			variabiliAD.addElement(new Double(getDoubleValue("C03001")));

			/*C03601*R*/
			variabiliAD.addElement(new Double(getDoubleValue("C03601")));

			/*C03701*S*/
			variabiliAD.addElement(new Double(getDoubleValue("C03701")));

			/*C04101*U*/
			variabiliAD.addElement(new Double(getDoubleValue("C04101")));



			/*D00601*Y*/
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));

			/*D00801*Z*/
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));

				/*D01201*BB*/
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			/*D02001*EE*/
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));

			/*D02801*FF*/
			variabiliAD.addElement(new Double(getDoubleValue("D02801")));
			/*D02803*GG*/
			variabiliAD.addElement(new Double(getDoubleValue("D02803")));

			/*D03001*HH*/
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));

			/*D03002*II*/
			variabiliAD.addElement(new Double(getDoubleValue("D03002")));

			/*D03101*LL*/
			variabiliAD.addElement(new Double(getDoubleValue("D03101")));

			/*D03301*MM*/
			variabiliAD.addElement(new Double(getDoubleValue("D03301")));

			/*D03501*NN*/
			variabiliAD.addElement(new Double(getDoubleValue("D03501")));

			/*D03601*OO*/
			variabiliAD.addElement(new Double(getDoubleValue("D03601")));

			/*D03801*PP*/
			variabiliAD.addElement(new Double(getDoubleValue("D03801")));

			/*D03901*QQ*/
			variabiliAD.addElement(new Double(getDoubleValue("D03901")));

			/*D04101*RR*/
			variabiliAD.addElement(new Double(getDoubleValue("D04101")));

			/*D04201*SS*/
			variabiliAD.addElement(new Double(getDoubleValue("D04201")));

			/*D04401*UU*/
			variabiliAD.addElement(new Double(getDoubleValue("D04401")));

			/*D04602*XX*/
			variabiliAD.addElement(new Double(getDoubleValue("D04602")));

			/*D04603*YY*/
			variabiliAD.addElement(new Double(getDoubleValue("D04603")));

				/*D04701*ZZ*/
			variabiliAD.addElement(new Double(getDoubleValue("D04701")));

			/*D05201*AAA*/
			variabiliAD.addElement(new Double(getDoubleValue("D05201")));

			/*D05401*CCC*/
			variabiliAD.addElement(new Double(getDoubleValue("D05401")));

			/*D05601*DDD*/
			variabiliAD.addElement(new Double(getDoubleValue("D05601")));

			/*D06001*EEE*/
			variabiliAD.addElement(new Double(getDoubleValue("D06001")));

			/*D06601*FFF*/
			variabiliAD.addElement(new Double(getDoubleValue("D06601")));

			/*D06801*GGG*/
			variabiliAD.addElement(new Double(getDoubleValue("D06801")));

				/*E00101*HHH*/
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));

				/*E00501*III*/
			variabiliAD.addElement(new Double(getDoubleValue("E00501")));

							/*E00701*LLL*/
			variabiliAD.addElement(new Double(getDoubleValue("E00701")));

			/*E00901*MMM*/
			variabiliAD.addElement(new Double(getDoubleValue("E00901")));

				/*E01101*NNN*/
			variabiliAD.addElement(new Double(getDoubleValue("E01101")));

				/*E01201*OOO*/
			variabiliAD.addElement(new Double(getDoubleValue("E01201")));

							/*E01901*PPP*/
			variabiliAD.addElement(new Double(getDoubleValue("E01901")));

			/*B00401*QQQ*/
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));

				/*B00601*SSS*/
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));

				/*B00701*TTT*/
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));




		} catch (Exception e) {
			// An exception ends the run.
			MetodiUtili.logEccezioni(e);

		}

		// Returned even after a caught exception, so its length shows how far the sequence got.
		return variabiliAD;
	}



	/**
	 * Returns a new array with nine entries on every call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {



		return new String[]{
								"Imprese che realizzano prevalentemente prodotti chimici di base",
								"Imprese che realizzano prodotti vari, in particolare per il settore chimico-farmaceutico",
								"Imprese che producono e confezionano articoli pirotecnici",
								"Imprese che producono materie plastiche e resine",
								"Imprese che producono prevalentemente additivi, ausiliari ed altri prodotti per uso industriale",
								"Imprese di piccole dimensioni",
								"Imprese che producono e commercializzano farmaci",
								"Imprese operanti in conto terzi",
								"Imprese che producono concimi e fertilizzanti"
							};

	}

	/**
	 * Appends in fixed order, computing cv_Prod first because the next three elements scale it. On
	 * an exception, the catch returns whatever has been appended so far instead of propagating.
	 */
	public Vector getRegressione() {
		Vector<Double> VariabiliReg = new Vector<Double>();



		try {


		//var 1
		double app = 0;
 		// Floors getCvProdDeltaArt93 at 0, so a negative result contributes 0 to every product
 		// below.
 		double cv_Prod =max(CalcoliUtili.getCvProdDeltaArt93(posizione)
						,0);




		// Each of the next three elements multiplies cv_Prod by field values and divides by 100.0,
		// so the division is floating point. With cv_Prod 200000, D04701 30 and D04801 10, the
		// first element is 200000 * 40 / 100 = 80000.
		VariabiliReg.addElement(new Double(cv_Prod));

					/****
					 * Reg5bis
					 */
					VariabiliReg.addElement(new Double( cv_Prod * (getDoubleValue("D04701")  + getDoubleValue("D04801"))/100.0));

			/*********
			 * Reg5tris
			 */
					VariabiliReg.addElement(new Double(cv_Prod * getDoubleValue("D05401")/100.0));

					/*****
					 * Reg5tetra
					 */
					VariabiliReg.addElement(new Double(cv_Prod * getDoubleValue("D06601")/100.0));

					/*********
					 * Stk4000
					 * iif(ImMacOff_TR_TF>4000,ImMacOff_TR_TF,4000)
					 */
					double stk4000 = max(
									CalcoliUtili.getBeniStrumentaliMobili(posizione)
									,4000.0);

					// Amounts under 4000 are raised to 4000. With 4000, the 0.3 power is about
					// 12.0 and the 0.5 power about 63.2. Because the base is at least 4000, each
					// larger exponent in the list gives a larger element.
					VariabiliReg.addElement(new Double(Math.pow(stk4000,0.3)));
				/**********
				 * Reg6bis
				 * Pow(Stk4000,0.4)
				 */
				VariabiliReg.addElement(new Double( Math.pow(stk4000,0.4) ));
				/**********
				 * Reg6tris
				 * Pow(Stk4000,0.5)
				 */
				VariabiliReg.addElement(new Double( Math.pow(stk4000,0.5) ));

						/**********
				 * Reg6quater
				 * Pow(Stk4000,0.55)
				 */
				VariabiliReg.addElement(new Double( Math.pow(stk4000,0.55)));
						/**********
				 * Reg6cinque
				 * Pow(Stk4000,0.6)
				 */
				VariabiliReg.addElement(new Double( Math.pow(stk4000,0.6)));
						/**********
				 * Reg6sei
				 * Pow(Stk4000,0.7)
				 */
			VariabiliReg.addElement(new Double( Math.pow(stk4000,0.7)));
						/**********
				 * Reg6sette
				 * Pow(Stk4000,0.85)
				 */
				VariabiliReg.addElement(new Double( Math.pow(stk4000,0.85)));
						/**********
				 * Reg7
				 * QF_SPS_DIP_EURO
				 */
							double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

				// Cost terms are appended as CalcoliUtili returns them, without flooring.
				VariabiliReg.addElement(new Double( QF_SPS_DIP_EURO ));

						/**********
				 * Reg7bis
				 * QF_SERVIZI_EURO
				 */
				double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);

				// QF_SERVIZI_EURO is kept in a local because E_serVizNol below adds it again.
				VariabiliReg.addElement(new Double( QF_SERVIZI_EURO ));
				/**********
				 * Reg8
				 * E_serNol
				 */
				double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione)
					+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione);

				// E_serNol must be computed before E_serVizNol reuses it.
				VariabiliReg.addElement(new Double( E_serNol ));
					/**********
				 * Reg8
				 * E_serVizNol
				 *	QF_SERVIZI_EURO+E_serNol
				 */
				double E_serVizNol=QF_SERVIZI_EURO+E_serNol;
				// Sums two elements already in the vector, for example 3000 + 1200 = 4200, so the
				// parts and their total appear side by side.
				VariabiliReg.addElement(new Double( E_serVizNol ));

						/**********
				 * REg10
				 * Soci_fam
				 */
				double soci_col = getSociFam(8);

				// getSociFam is passed 8, and its result is the last element.
				VariabiliReg.addElement(new Double( soci_col ));


		} catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);

		}

		// Returned in every case, complete or cut short by the catch.
		return VariabiliReg;
	}
}
