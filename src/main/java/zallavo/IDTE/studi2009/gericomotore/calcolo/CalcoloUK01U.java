/*
 * Produces the inputs for the notarial-office calculation from the posizione table. getAD always
 * returns a single 0. getRegressione scales the cost totals by coeff, the share of declared fees
 * that D01101 and D00803 attribute to this activity. It then derives seven act-type regressors,
 * each bounded by provincial minimums read from a file, and ends with a working-time regressor.
 * Exceptions are logged, and the elements added so far are returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUK01U extends Calcolo {

	public CalcoloUK01U(Hashtable posizione) {
		super(posizione);

	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Attivita\' degli studi notarili" };
	}

	@SuppressWarnings("unchecked")
	public Vector getAD() {

		Vector vettAD = new Vector();

		try {

			vettAD.addElement(new Double(0));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	@SuppressWarnings("unchecked")
	public Vector getRegressione() {

		Vector vettREG = new Vector();

		try {

			// Assigns the inherited terrCoerenza field. The value is not added to vettREG.
			terrCoerenza = getCluster("sgprovtr.txt", new String[] { "B00101" }, true, true, 2, 5);
			// Third-party fees are reduced by X00101 and by 30% of the local-unit sums above
			// X00101, and the result is floored at 0.
			double Compensi = Math.max(CalcoliUtili.getCompensiTerziG(posizione) - getDoubleValue("X00101")
					- 0.3 * (getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00101")),
					0);

			double CompensiDic = CalcoliUtili.getCompensiDichiaratiG(posizione);

			// Example: CompensiDic = 1000, D01101 = 200 and D00803 = 50 give (200 + 800 * 0.5) /
			// 1000 = 0.6. Zero declared fees give coeff 0, which avoids dividing by zero.
			double coeff = CompensiDic == 0 ? 0
					: (getDoubleValue("D01101") + (CompensiDic - getDoubleValue("D01101"))
							* (getDoubleValue("D00803") / 100)) / CompensiDic;

			vettREG.addElement(new Double((CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione))
					* coeff));

			// KNNUF22
			vettREG.addElement(new Double(CalcoliUtili.getSpeseLavDipG(posizione) * coeff));

			// KNNUF23
			vettREG.addElement(new Double(CalcoliUtili.getSpeseCoCoCoG(posizione) * coeff));

			// KNNUF3
			vettREG.addElement(new Double(Compensi * coeff));

			String[] campiObbligatori = new String[] { "B00101" };
			double[] minimiProvincialiD = null;
			// The seven minimums are read by fixed index 0–6, so the returned array must hold at
			// least seven values in this order.
			minimiProvincialiD = getMinimiProvincialiQuadroMultiplo("uk01uminimiprov.txt", "B00101", campiObbligatori);

			double MODATT_COSTITUZ_SC_PR = minimiProvincialiD[0];
			double MODATT_COSTITUZ_ASS_PR = minimiProvincialiD[1];
			double MODATT_STES_ATTO_PR = minimiProvincialiD[2];
			double MODATT_TRASF_MOB_PR = minimiProvincialiD[3];
			double MODATT_TRASF_IMMOB_PR = minimiProvincialiD[4];
			double MODATT_MUTUO_FIN_PR = minimiProvincialiD[5];
			double MODATT_REG_TESTAM_PR = minimiProvincialiD[6];

			if (getDoubleValue("D00101") == 0) {
				// B00702
				vettREG.addElement(new Double(0));
			} else if (getDoubleValue("D00101") > 0) {
				// For each act type: (fees minus D01101) * share% / count gives the average fee
				// per act. That average is raised to the provincial minimum, divided by a fixed
				// divisor, capped at 1, and multiplied by the count. Example: 100000 * 10% / 5 =
				// 2000, and 2000 / 1413 is above 1, so the value is 5. A count of 0 pushes 0
				// without dividing.
				vettREG.addElement(new Double(Math.min(Math.max((CompensiDic - getDoubleValue("D01101"))
						* getDoubleValue("D00103") / 100 / getDoubleValue("D00101"), MODATT_COSTITUZ_SC_PR) / 1413, 1)
						* getDoubleValue("D00101"))); // B00702

			}
			if (getDoubleValue("D00201") == 0) {
				// B00703
				vettREG.addElement(new Double(0));
			} else if (getDoubleValue("D00201") > 0) {
				vettREG.addElement(new Double(Math.min(Math.max((CompensiDic - getDoubleValue("D01101"))
						* getDoubleValue("D00203") / 100 / getDoubleValue("D00201"), MODATT_COSTITUZ_ASS_PR) / 6924, 1)
						* getDoubleValue("D00201")));// B00703

			}
			if (getDoubleValue("D00301") == 0) {
				// B00704
				vettREG.addElement(new Double(0));
			} else if (getDoubleValue("D00301") > 0) {
				vettREG
						.addElement(new Double(Math.min(Math.max((CompensiDic - getDoubleValue("D01101"))
								* getDoubleValue("D00303") / 100 / getDoubleValue("D00301"), MODATT_STES_ATTO_PR) / 501,
								1)
								* getDoubleValue("D00301")));// B00704
			}
			if (getDoubleValue("D00401") == 0) {
				// B00705
				vettREG.addElement(new Double(0));
			} else if (getDoubleValue("D00401") > 0) {
				vettREG.addElement((new Double(Math.min(Math.max((CompensiDic - getDoubleValue("D01101"))
						* getDoubleValue("D00403") / 100 / getDoubleValue("D00401"), MODATT_TRASF_MOB_PR) / 395, 1)
						* getDoubleValue("D00401")))); // B00705
			}
			if (getDoubleValue("D00501") == 0) {
				// B00706
				vettREG.addElement((new Double(0)));
			} else if (getDoubleValue("D00501") > 0) {
				vettREG
						.addElement(new Double(Math.min(Math.max((CompensiDic - getDoubleValue("D01101"))
								* getDoubleValue("D00503") / 100 / getDoubleValue("D00501"), MODATT_TRASF_IMMOB_PR)
								/ 1551, 1)
								* getDoubleValue("D00501")));// B00706

			}
			if (getDoubleValue("D00601") == 0) {
				// B00707
				vettREG.addElement(new Double(0));
			} else if (getDoubleValue("D00601") > 0) {
				vettREG.addElement(new Double(Math.min(Math.max((CompensiDic - getDoubleValue("D01101"))
						* getDoubleValue("D00603") / 100 / getDoubleValue("D00601"), MODATT_MUTUO_FIN_PR) / 1409, 1)
						* getDoubleValue("D00601")));// B00707

			}
			if (getDoubleValue("D00701") == 0) {
				// B00708
				vettREG.addElement(new Double(0));
			} else if (getDoubleValue("D00701") > 0) {
				vettREG
						.addElement(new Double(Math.min(Math.max((CompensiDic - getDoubleValue("D01101"))
								* getDoubleValue("D00703") / 100 / getDoubleValue("D00701"), MODATT_REG_TESTAM_PR)
								/ 1046, 1)
								* getDoubleValue("D00701")));// B00708

			}
			// B00802
			// per ultimo
			double pond = getPonderazioneMesi();
			double TEMPO;
			// D02701 is capped at 50 hours and D02801 at 48 * pond, and each is normalised. A
			// weight of 0 becomes 1. Example: D02701 = 25, D02801 = 48 and pond = 1 give 0.5, so
			// TEMPO = 1200 * coeff.
			if (isCodFisc()) {
				// MOVIMENTAZIONE COLLETTIVA
				double PESO_ORE = min(50, getDoubleValue("D02701")) / 50;

				if (PESO_ORE == 0) {
					PESO_ORE = 1;
				}
				double PESO_SETTI = min(48 * pond, getDoubleValue("D02801")) / 48;
				if (PESO_SETTI == 0) {
					PESO_SETTI = 1;
				}
				double FATTORE_COLLETTIVO_INDIVIDUALE = PESO_ORE * PESO_SETTI;
				// ATTESA COMPLESSIVA DERIVANTE DA TUTTI I LAVORI

				TEMPO = ((FATTORE_COLLETTIVO_INDIVIDUALE * 50 * 48)) * coeff;

			} else {
				// MOVIMENTAZIONE COLLETTIVA
				double PESO_ORE = getDoubleValue("A00501") == 0 ? 0 : min(50, (getDoubleValue("D02701") / getDoubleValue("A00501"))) / 50;
				// In the else branch, A00501 = 0 forces both weights to 1, but TEMPO is multiplied
				// by A00501 and so stays 0 before MaggiorTempo is added.
				if (PESO_ORE == 0) {
					PESO_ORE = 1;
				}
				double PESO_SETTI = getDoubleValue("A00501") == 0 ? 0 : min(48 * pond, (getDoubleValue("D02801") / getDoubleValue("A00501"))) / 48;
				if (PESO_SETTI == 0) {
					PESO_SETTI = 1;
				}
				double FATTORE_COLLETTIVO_ASSOCIAZIONI = PESO_ORE * PESO_SETTI;

				// ATTESA COMPLESSIVA DERIVANTE DA TUTTI I LAVORI

				TEMPO = ((FATTORE_COLLETTIVO_ASSOCIAZIONI * 50 * 48)) * getDoubleValue("A00501") * coeff;
			}
			// MaggiorTempo is added after coeff is applied, so it is not scaled.
			TEMPO = TEMPO + getDoubleValue("MaggiorTempo");
			vettREG.addElement(new Double(TEMPO));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}
}
