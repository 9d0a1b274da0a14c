/*
 * Builds the two numeric input vectors for the UM21B calculation from the position map held by the
 * Calcolo base class. getAD collects the workforce count, local-unit sums, D-field values and
 * merchandise-sector shares. getRegressione derives cost, asset and capped-cost terms plus
 * municipal and territorial weightings. Both methods append values in a fixed order, so each
 * value's index in the returned Vector is set by that order. Any exception inside either try block
 * is logged and the vector built so far is returned, so callers may receive a shorter vector.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM21B extends Calcolo {
	public CalcoloUM21B(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Any exception inside the try ends the run.
	 */
	public Vector getAD() throws Exception {
		// Sector totals for UM21B are read once here and queried by code range through
		// sommaSetMerc; this call sits outside the try, so its exceptions reach the caller.
		Hashtable settMercHT = sommaVarCode("UM21B");
		Vector<Double> vettAD = new Vector<Double>();
		try {
			double pond = getPonderazioneMesi();
			// The month weighting pond both selects the NumeroAddetti instance and acts as the
			// floor for the workforce result below.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0;
			// Whether FORMULA_3 or FORMULA_8 is used depends only on isCodFisc(); both formulas
			// read the same posizione map.
			if (isCodFisc()) {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
						posizione);
			} else {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
						posizione);
			}
			// Floors the workforce at the month weighting: with pond 0.5 and a formula result of
			// 0.2, the value stored is 0.5.
			NUM_ADD = max(pond, NUM_ADD);
			// The order of the addElement calls fixes each value's position, so inserting or
			// moving one shifts every later index.
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")
					+ getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			// Passing equal bounds to sommaSetMerc reads a single sector code, here 401.
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 401, 401)));
			double VINO = sommaSetMerc(settMercHT, 403, 403);
			// quota del vino ripartita secondo la percentuale D04101
			double VINO_MP = (getDoubleValue("D04101") * VINO) / 100;
			// Example: D04101 = 30 and VINO = 50 give 15 here and 35 in the next element, so the
			// two elements always add back to VINO.
			vettAD.addElement(new Double(VINO_MP));
			vettAD.addElement(new Double(VINO - VINO_MP));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 404, 404)));
			vettAD.addElement(new Double(getDoubleValue("D03201")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D04101")));
		} catch (Exception e) {
			// The exception is logged and swallowed, so the method returns whatever elements were
			// added before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() throws Exception {
		Vector<Double> vettREG = new Vector<Double>();
		try {
			// The territorial weights are stored through impostaTerrPonderata before anything
			// else. Entries 0 and 3 are read at the end, so the array needs at least four entries;
			// otherwise the resulting exception truncates the vector.
			double[] TERPOND = getClustersTerritoriali("sm21ter.txt",
					new String[] { "B00101" }, false, true);
			impostaTerrPonderata(TERPOND);
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			// n counts the local units filled for B00101 and divides the three territorial terms
			// at the end.
			double n = getUnitaLocaliCompilate(new String[] { "B00101" });
			double pond = getPonderazioneMesi();
			double CVPROD = 0;
			// KNNUCV pari a -1: il costo del venduto viene ricalcolato
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				// When KNNUCV is "-1" (case-insensitive), cost of goods is recomputed and floored
				// at 0. The null check keeps the cast from failing on a missing key; any other
				// value is taken through getDoubleValue.
				CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CVPROD = getDoubleValue("KNNUCV");
			}
			vettREG.addElement(new Double(CVPROD));
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			// Other services plus gift charges; this is combined with the rent cost in the next
			// two elements and again in TOT_COSTI.
			double ALTS_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			vettREG.addElement(new Double(QF_SERVIZI_EURO + QF_SPS_DIP_EURO));
			double TOT_COSTI = CVPROD + QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO + QF_SPS_DIP_EURO;
			vettREG.addElement(new Double(TOT_COSTI));
			// The squared term is scaled by one million: TOT_COSTI of 2,000,000 gives 4,000,000.
			vettREG.addElement(new Double(TOT_COSTI * TOT_COSTI / 1000000));
			// The asset value is floored at 0 before MaggiorVBS is added, and the result is scaled
			// by pond.
			double VBS = max(0, CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
			vettREG.addElement(new Double(VBS * pond));
			vettREG.addElement(new Double(getSociFam(3)));
			// Four capped copies of CVPROD form a piecewise term: CVPROD of 150,000 yields
			// 100,000, 150,000, 150,000 and 150,000.
			vettREG.addElement(new Double(min(CVPROD, 100000)));
			vettREG.addElement(new Double(min(CVPROD, 200000)));
			vettREG.addElement(new Double(min(CVPROD, 500000)));
			vettREG.addElement(new Double(min(CVPROD, 1000000)));
			double sommaCampoB04 = getSommaUnitaLocali("B00401");
			// The default of 1 leaves the next term unweighted when there are no B00401 units, and
			// avoids dividing by zero.
			double DF2AFVE = 1;
			if (sommaCampoB04 > 0) {
				double sommaDifferenziali = getProdottoDifferenzialiComunali(
						"diffcomcanaffloc.txt", "B00101", new String[] { "B00401" }, "B00401");
				// The average municipal differential per B00401 unit, rounded to four decimals by
				// roundSas8.
				DF2AFVE = sommaDifferenziali / sommaCampoB04;
				DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
			}
			vettREG.addElement(new Double(CVPROD * getDoubleValue("D00501")	/ 100 * DF2AFVE));
			// With n at zero the double division would give Infinity or NaN, so 0 is stored
			// instead. The three terms split the remaining (100 - D00501) percent of CVPROD by
			// TERPOND[0], TERPOND[3] and their sum.
			if (n == 0) {
				vettREG.addElement(new Double(0));
			} else {
				vettREG.addElement(new Double(CVPROD
						* (100 - getDoubleValue("D00501")) / 100 * TERPOND[0]
						/ n));
			}
			if (n == 0) {
				vettREG.addElement(new Double(0));
			} else {
				vettREG.addElement(new Double(CVPROD
						* (100 - getDoubleValue("D00501")) / 100 * TERPOND[3]
						/ n));
			}
			if (n == 0) {
				vettREG.addElement(new Double(0));
			} else {
				vettREG.addElement(new Double(CVPROD
						* (100 - getDoubleValue("D00501")) / 100
						* (TERPOND[0] + TERPOND[3]) / n));
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}

	/**
	 * A new array is built on each call, so changes a caller makes do not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Grossisti specializzati nel commercio di vino",
				"Grossisti che commercializzano prodotti a marchio proprio",
				"Grossisti di grandi dimensioni",
				"Grossisti che effettuano la tentata vendita",
				"Grossisti che si riforniscono presso altri commercianti all'ingrosso",
				"Grossisti che effettuano la vendita interna",
				"Grossisti specializzati nel commercio di birra",
				"Grossisti di medie dimensioni",
				"Grossisti specializzati nel commercio di acqua" };
	}

	/**
	 * Only mattone 3 is handled; any other value returns 0. getPonderazioneMesi runs outside the
	 * try, so its failure propagates. Shares are divided by 100, and when partners exist pond is
	 * subtracted from their share with a floor of 0: soci 150, pond 1, associati 50 and fam 0 give
	 * 0.5 + 0.5 = 1.0.
	 */
	@Override
	protected double getSociFam(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double fam = 0;
		double pond = getPonderazioneMesi();
		try {
			switch (mattone) {
			case 3:
				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				associati = getDoubleValue("A00902") + getDoubleValue("A01002");
				fam = getDoubleValue("A00702") + getDoubleValue("A00802");
				// With no partners only family and associate shares count, and pond is not
				// subtracted.
				if (soci == 0) {
					sociFam = fam / 100 + associati / 100;
				} else {
					sociFam = max(0, soci / 100 - pond) + associati / 100 + fam
							/ 100;
				}
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}
}
