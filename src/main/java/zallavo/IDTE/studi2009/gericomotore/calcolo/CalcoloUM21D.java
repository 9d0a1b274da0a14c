/*
 * Produces the UM21D calculation inputs from the base class's position map. getAD gathers
 * workforce, local-unit and field values with per-meat sector shares and a banded poultry
 * indicator. getRegressione derives costs, asset terms with two power transforms, capped values
 * and weighted cost-of-goods terms. Each value's index in the returned Vector comes from the order
 * in which it is appended. An exception inside either try block is logged, and the partly filled
 * vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM21D extends Calcolo {
	public CalcoloUM21D(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Errors end the run.
	 */
	public Vector getAD() throws Exception {
		// Read outside the try; only getAD uses these sector totals.
		Hashtable settMercHT = sommaVarCode("UM21D");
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
			// Floors the workforce at pond, so the result is never below the month weighting.
			NUM_ADD = max(pond, NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			// Sector codes 201 to 204 are read one at a time, since the poultry share (203) is
			// also banded below.
			double CAR_BOVI = sommaSetMerc(settMercHT, 201, 201);
			vettAD.addElement(new Double(CAR_BOVI));
			double CAR_SUIN = sommaSetMerc(settMercHT, 202, 202);
			vettAD.addElement(new Double(CAR_SUIN));
			double CAR_AVIC = sommaSetMerc(settMercHT, 203, 203);
			vettAD.addElement(new Double(CAR_AVIC));
			// fascia della quota di carne avicola (a passi di 25)
			double PL_AVICO = 0;
			// Bands are in steps of 25 with inclusive upper bounds: 0 or less gives 0, 25 gives 1,
			// 40 gives 2 and 80 gives 4.
			if (CAR_AVIC > 0 && CAR_AVIC <= 25)
				PL_AVICO = 1;
			else if (CAR_AVIC > 25 && CAR_AVIC <= 50)
				PL_AVICO = 2;
			else if (CAR_AVIC > 50 && CAR_AVIC <= 75)
				PL_AVICO = 3;
			else if (CAR_AVIC > 75)
				PL_AVICO = 4;
			vettAD.addElement(new Double(PL_AVICO));
			double CAR_OVIC = sommaSetMerc(settMercHT, 204, 204);
			vettAD.addElement(new Double(CAR_OVIC));
			// Sector code 601 is read separately from the 201 to 204 range.
			double CARNE = sommaSetMerc(settMercHT, 601, 601);
			vettAD.addElement(new Double(CARNE));
			vettAD.addElement(new Double(getDoubleValue("E00601")));

			vettAD.addElement(new Double(getDoubleValue("E00102")));
			vettAD.addElement(new Double(getDoubleValue("E00202")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() throws Exception {
		Vector<Double> vettREG = new Vector<Double>();
		try {
			// The territorial weights are built from B00101 and stored before use; entries 0, 1
			// and 3 feed the last term.
			double[] TERPOND = getClustersTerritoriali("sm21ter.txt",new String[] { "B00101" }, false, true);
			impostaTerrPonderata(TERPOND);
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			double n = getUnitaLocaliCompilate(new String[] { "B00101" });
			double pond = getPonderazioneMesi();
			double CVPROD = 0;
			// KNNUCV pari a -1: il costo del venduto viene ricalcolato
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				// A KNNUCV of "-1" triggers recomputation floored at 0; otherwise the stored value
				// is used.
				CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CVPROD = getDoubleValue("KNNUCV");
			}
			vettREG.addElement(new Double(CVPROD));
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			double ALTS_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			// T_ALTRI_COSTI sums every cost except CVPROD. T_COSTI then adds CVPROD, and its
			// square is scaled by one million.
			double T_ALTRI_COSTI = QF_SPS_DIP_EURO + QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO;
			vettREG.addElement(new Double(T_ALTRI_COSTI));
			double T_COSTI = CVPROD + T_ALTRI_COSTI;
			vettREG.addElement(new Double(T_COSTI));
			vettREG.addElement(new Double(T_COSTI * T_COSTI / 1000000));
			double VBS = max(0, CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
			vettREG.addElement(new Double(VBS * pond));
			// Two power transforms of VBS, both scaled by pond: VBS of 10,000 gives about 39.8 at
			// 0.4 and about 1,585 at 0.8.
			vettREG.addElement(new Double(Math.pow(VBS,0.4) * pond));
			vettREG.addElement(new Double(Math.pow(VBS,0.8) * pond));
			vettREG.addElement(new Double(getSociFam(3)));
			// CVPROD is capped at three thresholds and T_COSTI at 100,000: CVPROD of 300,000
			// yields 100,000, 250,000 and 300,000.
			vettREG.addElement(new Double(min(CVPROD, 100000)));
			vettREG.addElement(new Double(min(CVPROD, 250000)));
			vettREG.addElement(new Double(min(CVPROD, 2000000)));
			vettREG.addElement(new Double(min(T_COSTI, 100000)));
			double sommaCampoB04 = getSommaUnitaLocali("B00401");
			// The default of 1 applies when there are no B00401 units and avoids a zero divisor.
			double DF2AFVE = 1;
			if (sommaCampoB04 > 0) {
				double sommaDifferenziali = getProdottoDifferenzialiComunali(
						"diffcomcanaffloc.txt", "B00101",
						new String[] { "B00401" }, "B00401");
				// The average differential per B00401 unit, rounded to four decimals.
				DF2AFVE = sommaDifferenziali / sommaCampoB04;
				DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
			}
			vettREG.addElement(new Double(CVPROD * getDoubleValue("D00501") / 100 * DF2AFVE));
			// Stores 0 instead of Infinity or NaN when no units are filled. Otherwise the
			// non-D00501 share of CVPROD is weighted by TERPOND entries 0, 1 and 3 and divided by
			// n.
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
	 * A new array is built on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Ingrossi con vendita prevalente di carne avicola",
				"Ingrossi di carne con offerta differenziata di piu' grandi dimensioni",
				"Ingrossi di carne che effettuano prevalentemente vendita interna",
				"Ingrossi di carne con offerta differenziata",
				"Ingrossi con vendita prevalente di carne bovina",
				"Ingrossi con vendita prevalente di carne ovicaprina",
				"Ingrossi con vendita prevalente di carne congelata",
				"Ingrossi con vendita prevalente di carne suina" };
	}

	/**
	 * Only mattone 3 is computed; pond is read outside the try, so its failure propagates.
	 * Example: soci 200, pond 0.5, associati 0 and fam 100 give 1.5 + 1.0 = 2.5.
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
				// Without partners, pond is not subtracted and only family and associate shares
				// count.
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
