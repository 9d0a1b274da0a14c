/*
 * Produces the UM21C calculation inputs from the base class's position map. getAD returns
 * workforce, local-unit, D-field and sector values plus a capped revenue percentage.
 * getRegressione returns cost, asset, partner, capped-cost and weighted-cost terms. Both methods
 * reassign the shared settMercHT field from sommaVarCode before using it, so either can be called
 * first. Values are appended in a fixed order that sets their index, and an exception inside
 * either try block is logged, leaving a shorter vector.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM21C extends Calcolo {

	/**
	 * Holds the sector totals for UM21C. It is overwritten at the start of both getAD and
	 * getRegressione, so it reflects whichever method ran last.
	 */
	Hashtable settMercHT;

	public CalcoloUM21C(Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Grossisti che effettuano la tentata vendita",
				"Grossisti specializzati nella vendita di prodotti ittici congelati e surgelati",
				"Grossisti maggiormente strutturati",
				"Grossisti concessionari",
				"Grossisti distributori",
				"Grossisti importatori",
				"Grossisti con vendita interna" };
	}

	/**
	 * Exceptions end the run.
	 */
	public Vector getAD() {
		// Called outside the try, so a failure here propagates instead of being logged.
		settMercHT = sommaVarCode("UM21C");
		Vector<Double> vettAD = new Vector<Double>();
		try {
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0;
			if (isCodFisc()) {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
						posizione);
			} else {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
						posizione);
			}
			// Floors the workforce at pond: pond 1 and a formula result of 0.6 give 1.
			NUM_ADD = max(pond, NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));
			// Local units from B00401 and B00501 are combined into one element.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")
					+ getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			// Sums sector codes 601 through 604 into one value.
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 601, 604)));
			vettAD.addElement(new Double(getDoubleValue("D03601")));
			// percentuale di D03901 sui ricavi, limitata a 100 e arrotondata
			if (CalcoliUtili.getRicaviArt85ab(posizione)> 0 && getDoubleValue("D00101")> 0) {
				// Both revenue and D00101 must be positive, which also prevents a zero divisor.
				// Example: D03901 of 30,000 over revenue of 200,000 gives 15. A ratio above 100 is
				// stored as 100, and StrictMath.round rounds to the nearest whole number.
				vettAD.addElement(new Double(StrictMath.round(StrictMath
						.min(100, (getDoubleValue("D03901") / CalcoliUtili.getRicaviArt85ab(posizione) * 100)))));
			} else {
				// Zero is stored when either revenue or D00101 is not positive.
				vettAD.addElement(new Double(0));
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {
		settMercHT = sommaVarCode("UM21C");
		Vector<Double> vettREG = new Vector<Double>();
		try {
			// The territorial weights are built from five local-unit fields and stored through
			// impostaTerrPonderata; entries 0, 1 and 3 are read at the end.
			double[] TERPOND = getClustersTerritoriali("sm21ter.txt",	new String[] { "B00401", "B00501", "B5B", "B00601", "B00701" }, false, true);
			impostaTerrPonderata(TERPOND);
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			// n counts the filled local units over the same five fields and divides the final
			// territorial term.
			double n = getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B5B", "B00601", "B00701" });
			double pond = getPonderazioneMesi();
			double CVPROD = 0;
			// KNNUCV pari a -1: il costo del venduto viene ricalcolato
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				// A KNNUCV of "-1" triggers recomputation floored at 0; otherwise the stored value
				// is used.
				CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CVPROD = getDoubleValue("KNNUCV");
			}
			vettREG.addElement(new Double(CVPROD));
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			// ALTRI_COSTI groups other services, rent and gift charges; SERV_ALTR_CST then adds
			// the purchased services to it.
			double ALTRI_COSTI = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione); 
			vettREG.addElement(new Double(ALTRI_COSTI));
			double SERV_ALTR_CST = QF_SERVIZI_EURO + ALTRI_COSTI;
			vettREG.addElement(new Double(SERV_ALTR_CST));
			double VBS = max(0, CalcoliUtili.getBeniStrumentaliMobili(posizione))	+ MAGG_VBS;
			vettREG.addElement(new Double(VBS * pond));
			// VBS raised to 0.6 gives a concave asset term, which is scaled by pond like VBS
			// itself.
			double ST06 = Math.pow(VBS, 0.6);
			vettREG.addElement(new Double(ST06 * pond));
			vettREG.addElement(new Double(getSociFam(3)));
			// Capped copies of CVPROD at five thresholds: CVPROD of 250,000 yields 100,000,
			// 150,000, 200,000, 250,000 and 250,000.
			vettREG.addElement(new Double( min(CVPROD, 100000)));
			vettREG.addElement(new Double( min(CVPROD, 150000)));
			vettREG.addElement(new Double( min(CVPROD, 200000)));
			vettREG.addElement(new Double(min(CVPROD, 300000)));
			vettREG.addElement(new Double( min(CVPROD, 2000000)));
			vettREG.addElement(new Double(CVPROD * getDoubleValue("D00201") / 100));
			// Sector codes 106 and 509 are applied as percentages of CVPROD, as are D00201, D02001
			// and D02201.
			vettREG.addElement(new Double(sommaSetMerc(settMercHT, 106, 106) * CVPROD / 100));
			vettREG.addElement(new Double(sommaSetMerc(settMercHT, 509, 509) * CVPROD / 100));
			vettREG.addElement(new Double(CVPROD * getDoubleValue("D02001") / 100));
			vettREG.addElement(new Double(CVPROD * getDoubleValue("D02201") / 100));
			double sommaCampoB05 = getSommaUnitaLocali("B00501");
			// Stays 1 when there are no B00501 units, so the following term is unweighted and no
			// division by zero occurs.
			double DF2AFVE = 1;
			if (sommaCampoB05 > 0) {
				double sommaDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[] { "B00501" }, "B00501");
				// The mean municipal differential per B00501 unit, rounded to four decimals.
				DF2AFVE = sommaDifferenziali / sommaCampoB05;
				DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
			}
			vettREG.addElement(new Double(CVPROD * getDoubleValue("D00501") / 100 * DF2AFVE));
			// The guard keeps Infinity or NaN out of the vector when no units are filled.
			// Otherwise the non-D00501 share of CVPROD is weighted by TERPOND entries 0, 1 and 3
			// and divided by n. Example: CVPROD 100,000, D00501 20, weights summing to 2 and n 4
			// give 40,000.
			if (n == 0) {
				vettREG.addElement(new Double(0));
			} else {
				vettREG.addElement(new Double(CVPROD* (100 - getDoubleValue("D00501")) / 100 * (TERPOND[0] + TERPOND[1] + TERPOND[3]) / n));
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	/**
	 * Only mattone 3 produces a value; any other value returns 0. Shares are divided by 100, and
	 * when partners exist pond is subtracted from their share with a floor of 0: soci 80 and pond
	 * 1 give max(0, -0.2) = 0 for that part.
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
				// With no partners, pond is not subtracted.
				if (soci == 0) {
					sociFam = fam / 100 + associati / 100;
				} else {
					sociFam = max(0, soci / 100 - pond) + associati / 100 + fam / 100;
				}
				break;

			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}
}
