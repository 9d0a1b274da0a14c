/*
 * Builds two position-ordered vectors of numbers for one input record, whose fields are read by
 * code: getAD holds 19 counts, indicators and form values, and getRegressione holds derived cost,
 * staff, tariff and territorial variables. Private helpers scan the multiple-unit entries to list
 * the units where a field is set, test a condition across them and average each unit's tariff
 * weight. That average scales CVPROD in the regression vector. Both builders log any exception and
 * return the elements added before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG33U extends Calcolo {

	public CalcoloUG33U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Returns fourteen fixed descriptions in a new array on each call, so a caller that edits the
	 * array does not change later results.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Istituti di bellezza con offerta prevalente di servizi di estetica base",
				"Servizi di estetica in locali in uso promiscuo con l\u2019abitazione",
				"Istituti di bellezza di piccole dimensioni con ampia gamma di servizi di estetica",
				"Istituti di bellezza che offrono prevalentemente il servizio di depilazione",
				"Istituti di bellezza localizzati in centri commerciali al dettaglio",
				"Istituti di bellezza di grandi dimensioni",
				"Istituti di bellezza specializzati nel servizio di solarium ",
				"Istituti di bellezza con offerta prevalente di trattamenti per la cute e il viso",
				"Istituti di bellezza in franchising",
				"Istituti di bellezza specializzati in massaggi manuali",
				"Istituti di bellezza con vendita di prodotti ",
				"Istituti di bellezza con offerta estesa al servizio di solarium ",
				"Istituti di bellezza di medie dimensioni",
				"Istituti di bellezza che effettuano tatuaggi e piercing" };
	}

	/**
	 * The vector is read by position, so the order of the additions must stay fixed. If any step
	 * throws, the run ends.
	 */
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<Double>();
		try {
			// pond serves both as the lower bound for NUM_ADD here and as a factor in
			// getRegressione.
			double pond = getPonderazioneMesi();

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0;
			// Formula 1 is used when isCodFisc holds and formula 6 otherwise. The result is then
			// raised to at least pond, so a computed 0.4 with pond 1 is stored as 1.
			if (isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_1,
						posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_6,
						posizione);

			NUM_ADD = max(pond, NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));

			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			// Stores 1 only when every unit with B00501 set has B01401 equal to 2 and B01601 equal
			// to 1. No such unit gives 0.
			if (controlloCampiCond("B01401", 2, "B00501")
					&& controlloCampiCond("B01601", 1, "B00501"))
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));
			if (controlloCampoMagZero("B01201", 2, "B00501"))
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D05NEW1")
					+ getDoubleValue("D05NEW2")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			// These same four percentage fields are summed again for dip_ext in getRegressione.
			vettAD.addElement(new Double(getDoubleValue("D01501")
					+ getDoubleValue("D01601") + getDoubleValue("D01701")
					+ getDoubleValue("D01801")));
			vettAD.addElement(new Double(getDoubleValue("D02701")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D03501")));
			vettAD.addElement(new Double(getDoubleValue("D03801")));
			vettAD.addElement(new Double(getDoubleValue("E01801")));
			vettAD.addElement(new Double(getDoubleValue("E02001")));

		} catch (Exception e) {
			// The exception is logged and not rethrown, so the caller gets a shorter vector whose
			// later positions are simply absent.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Elements are positional and numbered in the comments from 4. An exception ends the run.
	 */
	public Vector getRegressione() {

		Vector<Double> vettREG = new Vector<Double>();
		try {

			// Valori territoriali
			double TERGEN = getCluster("gentr.txt",
					new String[] { "B00501", }, false, false);
			// impostaTerrPonderata receives these weights, and the last two regression elements
			// read indices 1 and 4 of the same array. With one unit they use the full value when
			// TERGEN is 2 or 5. With several units they scale by (TERPOND[1] + TERPOND[4]) / n, so
			// n = 2 with weights 1 and 0 halves the value. Any other case stores 0.
			double[] TERPOND = getClustersTerritoriali("gentr.txt",
					new String[] { "B00501", }, false, false);
			impostaTerrPonderata(TERPOND);

			// n selects the tariff and territorial branches below. A value of 0 or less skips the
			// tariff scan and fixes peso_tariffe at 1.
			double n = getUnitaLocaliCompilate(new String[] { "B00501", });
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			double pond = getPonderazioneMesi();

			// Calcolo dell'indice delle tariffe... in caso di più unità locali
			// si calcola come media tra i pesi delle u.l.
			double peso_tariffe = (n > 0) ? getPesoTariffe() : 1;

			// The cast assumes KNNUCV holds a String. A missing key throws before anything is
			// added, which leaves the vector empty.
			double CVPROD = 0;
			// Se il campo KNNUCV vale -1 il valore si ricava dal delta art. 93,
			// con minimo 0
			if (((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD = getDoubleValue("KNNUCV");
			vettREG.addElement(new Double(CVPROD)); // 4

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO)); // 5

			double CVPRODSE = CVPROD + QF_SERVIZI_EURO; // 6 - CvProdSe è uguale
														// a cvProd più spese
														// acquisto servizi
			vettREG.addElement(new Double(CVPRODSE));

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO)); // 7

			double ALTRI_CST_SERV = CalcoliUtili.getAltriCostiServizi(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(ALTRI_CST_SERV)); // 8 SpAltriServPlusO

			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO)); // 9

			// SpAltriServPlusOPlusF9
			vettREG.addElement(new Double(ALTRI_CST_SERV
					+ QF_CST_CANONE_NOLO_EURO)); // 10

			// 11 - Str05
			double VBS = max(700, CalcoliUtili.getBeniStrumentaliMobili(posizione) + MAGG_VBS);
			// VBS has a floor of 700. A sum of 2500 gives sqrt(2500) = 50 times pond, while a sum
			// of 400 is raised to 700 and gives about 26.46 times pond.
			double STR_05 = Math.pow(VBS, 0.5) * pond;
			vettREG.addElement(new Double(STR_05));

			// 12 - T_Costi_Log
			double T_COSTI = CVPRODSE + ALTRI_CST_SERV + QF_CST_CANONE_NOLO_EURO + QF_SPS_DIP_EURO;
			// The floor of 1 keeps the log at 0 or above for zero or negative totals. A total of
			// 10000 gives 4.
			double T_COSTI_LOG = log10(max(1, T_COSTI));
			vettREG.addElement(new Double(T_COSTI_LOG));

			// 13 - Col_new
			double COL_NEW = getColNew(1);
			vettREG.addElement(new Double(COL_NEW));

			// 14 - Soci_new
			double SOCI_NEW = getSociNew();
			vettREG.addElement(new Double(SOCI_NEW));

			// 15 - Col_new2
			vettREG.addElement(new Double(COL_NEW + SOCI_NEW));

			// 16 - sott_ore
			double fattoreCorrettivo = 0;
			// Hours and weeks are each capped and turned into a fraction of 40 and 45. For
			// example, 20 hours and 50 weeks give 0.5 × 1 = 0.5. Without isCodFisc the factor
			// stays 0.
			if (isCodFisc()) {
				final double PESO_ORE = min(40, getDoubleValue("D41NEW")) / 40;
				final double PESO_SETTI = min(45, getDoubleValue("D42NEW"))
						/ 45;
				fattoreCorrettivo = PESO_ORE * PESO_SETTI;
			}

			double val = getDoubleValue("A01102") + getDoubleValue("A01202")
					+ getDoubleValue("A01302") + getDoubleValue("A01402")
					+ getDoubleValue("A01502") + getDoubleValue("A01602");
			// The six A fields are percentages, so a sum of 150 with a factor of 0.5 stores 1.5 +
			// 0.5 = 2.0.
			vettREG.addElement(new Double(((val / 100) + fattoreCorrettivo)));

			// 17 - 18 - Cv_tariffa
			double app = (peso_tariffe == 0) ? CVPROD : CVPROD * peso_tariffe;
			// peso_tariffe is 0 only when getPesoTariffe ends in its catch, and then CVPROD is
			// stored unscaled. Otherwise it is multiplied, so 10000 with a weight of 0.75 gives
			// 7500. The next element applies the same rule to CVPRODSE.
			vettREG.addElement(new Double(app));

			app = (peso_tariffe == 0) ? CVPRODSE : CVPRODSE * peso_tariffe;
			vettREG.addElement(new Double(app));

			// 19 - dip_ext
			vettREG.addElement(new Double(T_COSTI_LOG
					* ((getDoubleValue("D01501") + getDoubleValue("D01601")
							+ getDoubleValue("D01701") + getDoubleValue("D01801")) / 100)));

			// 20 - ser_web
			vettREG.addElement(new Double((CVPROD * getDoubleValue("D00901")) / 100));

			// Terr_area_nie
			if (n == 1 && (TERGEN == 2 || TERGEN == 5))
				vettREG.addElement(new Double(T_COSTI_LOG));
			else if (n > 1)
				vettREG.addElement(new Double(
						T_COSTI_LOG * (TERPOND[1] + TERPOND[4]) / n));
			else
				vettREG.addElement(new Double(0));

			// Str05_terr_area_sud
			if (n == 1 && (TERGEN == 2 || TERGEN == 5))
				vettREG.addElement(new Double(STR_05));
			else if (n > 1)
				vettREG.addElement(new Double(STR_05 * (TERPOND[1] + TERPOND[4])
						/ n));
			else
				vettREG.addElement(new Double(0));

		} catch (Exception e) {
			// As in getAD, a failure is only logged. Positions after the failing step are missing
			// from the returned vector.
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}

	// Estrae gli indici dei quadri multipli in cui il campo indicato dal
	// codice è valorizzato
	private Vector<Integer> getIndiciValidi(String codice) {
		// A nonzero test is used, so negative values also mark a unit as valid. Indexes are
		// collected in ascending order.
		Vector<Integer> indiciQuadriValidi = new Vector<Integer>();
		int numQuadriEsistenti = getNumeroQuadriMultipli();
		for (int i = 0; i < numQuadriEsistenti; i++) {
			if (getDoubleValueQuadroMultiplo(codice, i) != 0)
				indiciQuadriValidi.addElement(new Integer(i));
		}

		return indiciQuadriValidi;
	}

	private double getPesoUnita(int i) {
		double pesoUnita = 0;

		double den = 0;
		double valoreTariffa = 0;

		String[] codici = new String[] { "B01701", "B01801", "B01901",
				"B02001", "B02101", "B02301", "B02401", "B02501", "B02601",
				"B02701", "B02801", "B02901", };

		// valori pairs with codici by position, so both arrays must keep the same length and
		// order.
		int[] valori = new int[] { 22, 150, 35, 50, 30, 60, 40, 60, 70, 25, 26,
				25, };

		// den counts only the strictly positive tariff fields. Zero and negative fields are left
		// out of the average.
		for (int j = 0; j < codici.length; j++) {
			if (getDoubleValueQuadroMultiplo(codici[j], i) > 0)
				den++;
		}

		for (int j = 0; j < codici.length; j++) {
			valoreTariffa = (getDoubleValueQuadroMultiplo(codici[j], i) > 0) ? getDoubleValueQuadroMultiplo(
					codici[j], i)
					: 0;

			// Each positive tariff is divided by its reference value and capped at 1. For example,
			// B01701 = 11 gives 0.5 and B01801 = 300 gives min(2, 1) = 1. With only these two set,
			// the weight is 1.5 / 2 = 0.75.
			pesoUnita += min(valoreTariffa / valori[j], 1);

		}
		double tmp = 0;
		// Without this guard, a unit with no positive tariff would divide 0 by 0. With it, such a
		// unit's weight is 0.
		if (den == 0)
			den = 1;
		tmp = pesoUnita / den;
		return tmp;

	}

	private boolean isTariffaImpostata(int i) {
		// This list must match the one in getPesoUnita, or the divisor in getPesoTariffe would
		// count different units from those weighted.
		String[] codici = new String[] { "B01701", "B01801", "B01901",
				"B02001", "B02101", "B02301", "B02401", "B02501", "B02601",
				"B02701", "B02801", "B02901", };

		for (int j = 0; j < codici.length; j++) {
			if (getDoubleValueQuadroMultiplo(codici[j], i) > 0)
				return true;
		}

		return false;
	}

	private double getUnitaCompilateConTariffaImpostata() {
		double unita = 0;
		// The result is the divisor for getPesoTariffe: it counts units with B00501 set that also
		// have at least one positive tariff.
		Vector indiciQuadriValidi = getIndiciValidi("B00501");
		for (int i = 0; i < indiciQuadriValidi.size(); i++) {
			int indice_k = ((Integer) indiciQuadriValidi.elementAt(i)).intValue();
			if (isTariffaImpostata(indice_k))
				unita++;
		}

		return unita;
	}

	/**
	 * Adds the weights of every unit with B00501 set but divides only by units that have a tariff,
	 * so units without one still count in the sum. Returns 1 when no unit has a tariff or the mean
	 * is 0; an exception in the division step ends the run.
	 */
	private double getPesoTariffe() {
		double pesoTariffe = 0;
		Vector indiciQuadriValidi = getIndiciValidi("B00501");
		for (int i = 0; i < indiciQuadriValidi.size(); i++) {
			int indice_k = ((Integer) indiciQuadriValidi.elementAt(i)).intValue();
			pesoTariffe += getPesoUnita(indice_k);
		}
		try {
			double nUnitaCompilate = getUnitaCompilateConTariffaImpostata();
			if (nUnitaCompilate == 0)
				return 1;

			pesoTariffe = pesoTariffe / nUnitaCompilate;
			return (pesoTariffe == 0) ? 1 : pesoTariffe;
		} catch (Exception e) {
			// Reaching this catch makes the method return 0, which getRegressione reads as "leave
			// the cost values unscaled".
			MetodiUtili.logEccezioni(e);
		}
		return 0;
	}

	protected double getSociNew() throws Exception {
		double sociNew = 0;
		double soci = 0;
		double associati = 0;
		// getPonderazioneMesi is called outside the try, so its exception propagates to the
		// caller. Failures in the field reads are only logged.
		double pond = getPonderazioneMesi();
		try {
			soci = getDoubleValue("A01502") + getDoubleValue("A01602");
			associati = getDoubleValue("A01302") + getDoubleValue("A01402");

			// With partners present, their share is reduced by pond and floored at 0. For example,
			// soci 150, associati 50 and pond 1 give (1.5 − 1) + 0.5 = 1.0.
			if (soci == 0)
				sociNew = (associati) / 100;
			else
				sociNew = (max(0, (soci / 100) - pond)) + (associati) / 100;
		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}

		return sociNew;
	}

	/**
	 * True only if every unit with codice2 nonzero has codice1 exactly equal to valore. Returns
	 * false when no unit qualifies; an exception ends the run.
	 */
	private boolean controlloCampiCond(String codice1, double valore,
			String codice2) throws Exception {
		try {
			// The comparison uses exact double equality, so a stored 2.0 matches valore 2 but
			// 2.0001 does not.
			Vector indiciQuadriValidi = getIndiciValidi(codice2);
			if (indiciQuadriValidi.size() == 0)
				return false;
			for (int i = 0; i < indiciQuadriValidi.size(); i++) {
				int indice_k = ((Integer) indiciQuadriValidi.elementAt(i)).intValue();
				if (getDoubleValueQuadroMultiplo(codice1, indice_k) != valore)
					return false;
			}
			return true;
		} catch (Exception ex) {
			// A failure while scanning is logged and the method returns true, which sets the
			// indicator to 1.
			MetodiUtili.logEccezioni(ex);
		}
		return true;
	}
}
