/*
 * Builds the input data for the UD03U model from the field-code map held by the superclass, with
 * every derived value scaled by a month weighting from getPonderazioneMesi. getAD puts the
 * weighted worker count, summed local-unit areas and raw field values into one Vector.
 * getRegressione builds a total cost, weighted log and power transforms of the capital-asset
 * value, and a combined percentage term. getDescrizioniGruppiOmogenei returns six fixed
 * descriptions. Entry order fixes each value's index in both vectors.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD03U extends Calcolo {

	
	public CalcoloUD03U(Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD() throws Exception {

		Vector vettAD = new Vector();
		try {
			double pond = getPonderazioneMesi();
			// The same month weight goes both to getInstance and to each calcola call; isCodFisc
			// selects FORMULA_42 or FORMULA_43.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0.0;
			if (isCodFisc())
				NUM_ADD = numeroAddetti.calcola(
						numeroAddetti.FORMULA_42, posizione,
						pond);
			else
				NUM_ADD = numeroAddetti.calcola(
						numeroAddetti.FORMULA_43, posizione,
						pond);
			vettAD.addElement(new Double(NUM_ADD));
			double mq_proY = getSommaUnitaLocali("B00401");
			vettAD.addElement(new Double(mq_proY));
			double mq_magY = getSommaUnitaLocali("B00501");
			vettAD.addElement(new Double(mq_magY));
			double mq_uffY = getSommaUnitaLocali("B00701");
			vettAD.addElement(new Double(mq_uffY));
			vettAD.addElement(new Double(getDoubleValue("C00101")));			
			vettAD.addElement(new Double(getDoubleValue("C00201")));
			vettAD.addElement(new Double(getDoubleValue("C00401")));
			vettAD.addElement(new Double(getDoubleValue("C01402")));
			vettAD.addElement(new Double(getDoubleValue("C01501")));
			vettAD.addElement(new Double(getDoubleValue("C01502")));
			vettAD.addElement(new Double(getDoubleValue("C02001")));
			vettAD.addElement(new Double(getDoubleValue("C02101")));
			vettAD.addElement(new Double(getDoubleValue("C02601")));

			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00102")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00202")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00302")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D02801")));
			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));

			vettAD.addElement(new Double(getDoubleValue("E00201")));
			vettAD.addElement(new Double(getDoubleValue("E00301")));
			vettAD.addElement(new Double(getDoubleValue("E01001")));
			vettAD.addElement(new Double(getDoubleValue("E01201")));
			vettAD.addElement(new Double(getDoubleValue("E01801")));
			vettAD.addElement(new Double(getDoubleValue("E01901")));

		} catch (Exception e) {
			// Despite the throws clause, failures are caught and logged, so the caller receives a
			// partly filled Vector rather than an exception.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	public Vector getRegressione() throws Exception {
		Vector vettREG = new Vector();
		try {
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			double pond = getPonderazioneMesi();
			double CVPROD = CalcoliUtili.getCvProdDeltaArt93(posizione);
			// If KNNUCV is "-1" (any case), the inventory-adjusted cost clamped at zero is used;
			// otherwise the value of KNNUCV itself replaces it.
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV"))
							.equalsIgnoreCase("-1"))
				CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD = getDoubleValue("KNNUCV");
			double TOTSER_CANOM_LIB = CalcoliUtili.getSpeseAcquistiServizi(posizione)
					+ CalcoliUtili.getAltriCostiServizi(posizione)
					+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);

			double QF_SPS_DIP_EURO = CalcoliUtili
					.calcolaAbbattimentoF12(posizione);

			// A negative CVPROD, possible only through KNNUCV, is left out of the total rather
			// than subtracted.
			double TOT_COSTI = (CVPROD < 0.0) ? TOTSER_CANOM_LIB
					+ QF_SPS_DIP_EURO : CVPROD + TOTSER_CANOM_LIB
					+ QF_SPS_DIP_EURO;
			vettREG.addElement(new Double(TOT_COSTI));
			// Asset value is clamped at zero before MaggiorVBS is added.
			double VBS = max(0, CalcoliUtili.getBeniStrumentaliMobili(posizione))
					+ MAGG_VBS;
			// The value is floored at 1000 before transforming; for example, VBS 0 with pond 1
			// gives log10(1010) ≈ 3.004.
			vettREG.addElement(new Double(Math.log10(Math.max(VBS, 1000.0) + 10) * pond));
			vettREG.addElement(new Double(Math.pow(Math.max(VBS, 1000.0), 0.4) * pond));
			vettREG.addElement(new Double(Math.pow(Math.max(VBS, 1000.0), 0.5) * pond));
			vettREG.addElement(new Double(Math.pow(Math.max(VBS, 1000.0), 0.6) * pond));
			// Only the first pair, after subtracting pond, is clamped at zero; for example, 150
			// with pond 1 gives 0.5, then the other two pairs add their sum divided by 100.
			vettREG.addElement(new Double(Math.max(0.0, (getDoubleValue("A01502") + getDoubleValue("A01602")) / 100 - pond))
					+ (getDoubleValue("A01302") + getDoubleValue("A01402")) / 100
					+ (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;

	}

	public String[] getDescrizioniGruppiOmogenei() {
		// A new array is built on each call.
		String[] cluster = { "Mulini specializzati nella lavorazione del grano duro",
				"Mulini specializzati nella lavorazione del riso",
				"Piccoli mulini tradizionali che si rivolgono prevalentemente ad una clientela privata",
				"Mulini di piu' grandi dimensioni specializzati nella lavorazione del grano tenero",
				"Mulini specializzati nella lavorazione del grano tenero",
				"Mulini specializzati nella lavorazione del mais" };
		return cluster;
	}
}
