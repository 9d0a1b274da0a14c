/*
 * Builds two numeric vectors from the inherited posizione table. getAD gathers a NumeroAddetti
 * result, summed local-unit values, section D values and two flags. getRegressione derives cost
 * terms and CVPROD_POS_EURO terms: some capped, one scaled by a municipal differential ratio, and
 * three split by territorial weights over the filled units. Element order carries the meaning. On
 * an exception, the exception is logged and the elements already added are returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM30U extends Calcolo {

	public CalcoloUM30U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * A new array is built on each call, so a caller may change it without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Esercizi specializzati nella vendita di prodotti ittici surgelati",
				"Imprese specializzate nella vendita al dettaglio di surgelati con consegna a domicilio",
				"Negozi di surgelati di più grandi dimensioni con vendita self-service",
				"Negozi di surgelati di piccole dimensioni" };
	}

	/**
	 * Element order is positional and must match the consumer's coefficients; an exception ends the
	 * run.
	 */
	public Vector getAD() {
		Vector vettAD = new Vector();
		double NUM_ADD;
		double tmp;
		double pond = 0;
		try {
			pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			NUM_ADD = 0.0;
			// isCodFisc picks which of the two NumeroAddetti formulas is applied to the same
			// table.
			if (isCodFisc()) {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
						posizione);
			} else {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
						posizione);
			}
			// The count is floored at the month weighting: pond 0.5 with a formula result of 0.2
			// stores 0.5.
			NUM_ADD = max(pond, NUM_ADD);

			// NUM_ADD
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			// SERIE D
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			// ceil(D00501 / 25) capped at 4: 60 gives 3, and 130 gives 6, which is cut to 4.
			vettAD.addElement(new Double(min(4.0, Math.ceil(getDoubleValue("D00501") / 25.0))));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			// Two flags from one field: 1.0 when D01601 is 2 for the first, and 4 for the second.
			// Any other value gives 0.0 for both.
			tmp = (getDoubleValue("D01601") == 2 ? 1 : 0);
			vettAD.addElement(new Double(tmp));
			tmp = (getDoubleValue("D01601") == 4 ? 1 : 0);
			vettAD.addElement(new Double(tmp));
			vettAD.addElement(new Double(getDoubleValue("E00801")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {
		Vector vettREG = new Vector();
		double[] TERPOND;
		double n;
		double ALTS_CAN_OMAG_LIB_EURO;
		double CVPROD_POS_EURO;
		double DF2AFVE;
		double sommaB04;
		double tmp;
		double QF_SERVIZI_EURO;
		double QF_SPS_DIP_EURO;
		try {
			TERPOND = getClustersTerritoriali("comtr.txt",
					new String[] { "B00401" }, false, false);
			// TERPOND needs at least seven entries because index 6 is read below.
			impostaTerrPonderata(TERPOND);

			n = getUnitaLocaliCompilate(new String[] { "B00401" });

			// The string "-1" means the value is derived by getCvProdDeltaArt93 and floored at
			// zero. Any other value is read as a number.
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD_POS_EURO = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD_POS_EURO = getDoubleValue("KNNUCV");

			// ALTS_CAN_OMAG_LIB_EURO

			ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltriCostiServizi(posizione)
					+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement( new Double(ALTS_CAN_OMAG_LIB_EURO));
			// CVPROD_POS_EURO
			vettREG.addElement(new Double(min(CVPROD_POS_EURO, 270000.0)));
			vettREG.addElement(new Double(min(CVPROD_POS_EURO, 370000.0)));
			vettREG.addElement(new Double(min(CVPROD_POS_EURO, 80000.0)));
			vettREG.addElement(new Double(min(CVPROD_POS_EURO, 90000.0)));

			// CVPROD_POS_EURO_DF2AFVE
			sommaB04 = getSommaUnitaLocali("B00401");
			// When the B00401 sum is zero or negative, the ratio falls back to 1, which also
			// avoids a division by zero.
			DF2AFVE = (sommaB04 > 0) 
					? (getProdottoDifferenzialiComunali(
							"diffcomcanaffloc.txt", "B00101",
							new String[] { "B00401" }, "B00401") / sommaB04)
					: 1;
			DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
			vettREG.addElement(new Double(CVPROD_POS_EURO * DF2AFVE));
			// CVPROD_POS_EUROS
			vettREG.addElement(new Double(CVPROD_POS_EURO));
			// CVPROD_POS_EURO_GRP1
			tmp = (n == 0.0) ? 0.0 : (CVPROD_POS_EURO * (TERPOND[0] 
					+ TERPOND[1]
					+ TERPOND[3] 
					+ TERPOND[6]) / n);
			vettREG.addElement(new Double(tmp));
			// CVPROD_POS_EURO_GRP2
			tmp = (n == 0.0) ? 0.0 : (CVPROD_POS_EURO * (TERPOND[0] 
					+ TERPOND[3]) / n);
			vettREG.addElement(new Double(tmp));
			// CVPROD_POS_EURO_GRP3
			tmp = (n == 0.0) ? 0.0 : (CVPROD_POS_EURO * (TERPOND[1] 
					+ TERPOND[6]) / n);
			vettREG.addElement(new Double(tmp));

			// QF_SERVIZI_EURO
			QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement( new Double(QF_SERVIZI_EURO));
			// QF_SPS_DIP_EURO
			QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement( new Double(QF_SPS_DIP_EURO));
			// SOCI_COL_N
			vettREG.addElement( new Double(getSOCI_COL_N()));
			// SPE_SER_ALTR_EURO
			vettREG.addElement( new Double(QF_SERVIZI_EURO+ ALTS_CAN_OMAG_LIB_EURO));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}

	/**
	 * Each sum is divided by 100, and pond is subtracted from the soci part only when soci is
	 * nonzero, floored at zero. For example, soci 150, associati 50, fam 0 and pond 1 give 1.0. An
	 * exception from getPonderazioneMesi propagates; later exceptions are logged and leave 0.0.
	 */
	protected double getSOCI_COL_N() throws Exception {
		double SOCI_COL_N = 0.0;
		double soci = 0, associati = 0, fam = 0;
		double pond;

		pond = getPonderazioneMesi();
		try {
			soci = getDoubleValue("A01102") + getDoubleValue("A01202");
			associati = getDoubleValue("A00902") + getDoubleValue("A01002");
			fam = getDoubleValue("A00702") + getDoubleValue("A00802");

			if (soci == 0) {
				SOCI_COL_N = ((fam / 100.0) + (associati / 100.0));
			} else {
				SOCI_COL_N = max(0.0, ((soci / 100.0) - pond))
						+ (associati / 100.0) + (fam / 100.0);
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return SOCI_COL_N;
	}

}
