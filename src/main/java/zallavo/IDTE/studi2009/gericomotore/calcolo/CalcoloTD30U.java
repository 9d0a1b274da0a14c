/*
 * Builds, for one position held in a Hashtable, the ordered numeric inputs of two models: getAD
 * reads form fields and local-unit sums, and getRegressione derives transformed amounts.
 * getRegressione also stores several intermediate figures in the shared model through
 * setValueInGericoModel. Its first two steps must come first: territorial weights are loaded and
 * applied before any other value is computed. Both methods read fields through the inherited
 * getters over the same position passed to the constructor. In both, a failure inside the try is
 * handed to MetodiUtili.logEccezioni, and if that returns, the elements added so far are returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD30U extends Calcolo {

	/**
	 * Each inherited getter used below reads from the Hashtable handed to the superclass here, so
	 * one instance describes one position.
	 */
	public CalcoloTD30U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Returns the values in a fixed positional order, so inserting, removing or reordering an
	 * element shifts every later one. If any step throws, the run ends.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		double n = 0;

		try {

			// Element 0 is the staff count. Which formula it uses depends on isCodFisc: FORMULA_57
			// when it is true, FORMULA_58 otherwise.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			if (isCodFisc()) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_57, getPosizione());
				variabiliAD.addElement(new Double(n));
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_58, getPosizione());
				variabiliAD.addElement(new Double(n));
			}

			// Elements 1 to 4 are totals across local units for four fields, taken in this fixed
			// order.
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));

			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));

			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));

			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));

			n = getDoubleValue("C00101_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C00301");
			// C00301 becomes a 0/1 flag by exact double comparison. For example, 1 or 2 gives 1.0,
			// while 0, 3 or 1.5 gives 0.0.
			if (n == 1)
				variabiliAD.addElement(new Double(1.0));
			else if (n == 2)
				variabiliAD.addElement(new Double(1.0));
			else
				variabiliAD.addElement(new Double(0.0));

			n = getDoubleValue("C00601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C00701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01201");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C01901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("C02101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D00101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D00301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D00401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D00501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D00601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D00701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01001");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D01901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03201");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D03901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04001");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04801");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D04901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D05001");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D05301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D05401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06201");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06701");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D06801");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00801");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E00901");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01001");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01201");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01301");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01401");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E01801_NEW");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E02101");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E02501");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E02601");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E02902");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E03102");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("E03201");
			variabiliAD.addElement(new Double(n));

		} catch (Exception e) {
			// Because the exception is caught here, the caller does not see it. The returned
			// vector can then be shorter than usual, and every position after the failing step is
			// missing.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}

	/**
	 * Returns a new 13-element array on each call. Its order matters because entries are looked up
	 * by position.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		String des1 = "Imprese specializzate nella raccolta e nella selezione dei metalli ferrosi";
		String des2 = "Imprese specializzate nella raccolta dei metalli ferrosi";
		String des3 = "Riciclatori";
		String des4 = "Imprese specializzate nella fornitura di servizi connessi al riciclaggio dei rifiuti";
		String des5 = "Imprese specializzate nel trattamento e/o lavorazione dei rifiuti, rottami e cascami con ottenimento del prodotto finito";
		String des6 = "Imprese specializzate nella raccolta e nel trattamento (con ottenimento della materia prima seconda) di tessuti";
		String des7 = "Autodemolitori";
		String des8 = "Imprese di piu' grandi dimensioni che effettuano attivita' di smaltimento dei rifiuti";
		String des9 = "Imprese specializzate nel riciclaggio delle materie plastiche";
		String des10 = "Imprese specializzate nella raccolta multimateriale";
		String des11 = "Imprese specializzate nella raccolta e nel trattamento (con ottenimento del prodotto finito) di tessuti";
		String des12 = "Imprese specializzate nel riciclaggio dei metalli";
		String des13 = "Imprese specializzate nel riciclaggio di carta e cartone";

		final String[] descrizioni = { des1, des2, des3, des4, des5, des6, des7, des8, des9, des10, des11, des12, des13 };

		return descrizioni;

	}

	/**
	 * Returns the regression variables in a fixed order, with the same positional rule as getAD; an
	 * exception ends the run.
	 */
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();
		double CV_PROD = 0;
		double cv_MIN11 = 0;
		double cv_MIN12 = 0;

		try {

			// This single-field list drives both the territorial cluster lookup and the count of
			// compiled local units, so the two stay in step.
			String[] campiObbligatori = { "B00101" };

			// The weights come from "gentr.txt". Indexes 1 and 4 are read at the end, so the array
			// must hold at least five entries; otherwise the index error falls into the catch and
			// the last four elements are lost.
			double TERPOND[] = getClustersTerritoriali("gentr.txt", campiObbligatori, false, false);

			// The weights are applied before any other value is computed here, so later calls can
			// depend on them.
			impostaTerrPonderata(TERPOND);

			// CV_PROD is both element 0 and the base of later percentage shares. It is also stored
			// in the model as "CvProd".
			CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			variabiliReg.addElement(new Double(CV_PROD));
			setValueInGericoModel("CvProd", CV_PROD);
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

			double n = 0.0;

			// Two capped copies of CV_PROD follow. For example, CV_PROD = 200000 gives cv_MIN11 =
			// 128000 and cv_MIN12 = 200000, while CV_PROD = 90000 leaves both at 90000.
			if (CV_PROD <= 128000)
				cv_MIN11 = CV_PROD;
			else
				cv_MIN11 = 128000;
			variabiliReg.addElement(new Double(cv_MIN11));

			if (CV_PROD <= 300000)
				cv_MIN12 = CV_PROD;
			else
				cv_MIN12 = 300000;
			variabiliReg.addElement(new Double(cv_MIN12));

			// The field is treated as a percentage of CV_PROD. For example, CV_PROD 100000 with
			// D00201 = 25 yields 25000.
			n = CV_PROD * getDoubleValue("D00201") / 100;
			variabiliReg.addElement(new Double(n));

			n = CV_PROD * getDoubleValue("D01601") / 100;
			variabiliReg.addElement(new Double(n));

			// The reduction is computed twice, once for the vector and once for the model value
			// "SpeseLavDip".
			n = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			variabiliReg.addElement(new Double(n));
			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

			n = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(n));
			setValueInGericoModel("SpeseAcqSer", n);

			n = CalcoliUtili.getAltriCostiServizi(getPosizione());
			variabiliReg.addElement(new Double(n));

			// This element is the sum of the two elements before it. Both amounts are fetched
			// again rather than reused.
			n = CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione());
			variabiliReg.addElement(new Double(n));

			// The vector gets the movable assets floored at 0. The model value "Beni" gets the
			// separate getStock figure instead.
			n = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0);
			variabiliReg.addElement(new Double(n));
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

			double ST030 = 0.0, ST035 = 0.0, ST040 = 0.0, ST055 = 0.0, ST065 = 0.0, ST074 = 0.0, ST080 = 0.0;
			// m keeps the raw, unclamped figure. Each power below stays 0 unless m > 0, which
			// avoids Math.pow with a fractional exponent on a negative base, since that yields
			// NaN. For example, m = 10000 gives ST030 ≈ 15.85 and ST040 ≈ 39.81.
			double m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0) {
				ST030 = Math.pow(m, 0.3);
			}
			variabiliReg.addElement(new Double(ST030));

			if (m > 0) {
				ST035 = Math.pow(m, 0.35);
			}
			variabiliReg.addElement(new Double(ST035));

			if (m > 0) {
				ST040 = Math.pow(m, 0.4);
			}
			variabiliReg.addElement(new Double(ST040));

			if (m > 0) {
				ST055 = Math.pow(m, 0.55);
			}
			variabiliReg.addElement(new Double(ST055));

			if (m > 0) {
				ST065 = Math.pow(m, 0.65);
			}
			variabiliReg.addElement(new Double(ST065));

			if (m > 0) {
				ST074 = Math.pow(m, 0.74);
			}
			variabiliReg.addElement(new Double(ST074));

			if (m > 0) {
				ST080 = Math.pow(m, 0.80);
			}
			variabiliReg.addElement(new Double(ST080));

			// The base-10 logarithm is only taken above 1, so this element is never negative. For
			// example, m = 1000 gives 3.0, and m ≤ 1 gives 0.0.
			if (m > 1) {
				variabiliReg.addElement(new Double(Math.log(m) / Math.log(10)));
			} else {
				variabiliReg.addElement(new Double(0.0));
			}

			// The formula string is evaluated by GestisciFormule against the position. The sum of
			// the two fields is divided by 100.
			n = GestisciFormule.calcolaEspressione("(A00702+A00802)/100", getPosizione());
			variabiliReg.addElement(new Double(n));

			double soci = getDoubleValue("A01102") + getDoubleValue("A01202");
			double fam = getDoubleValue("A00902") + getDoubleValue("A01002");

			// Partners are scaled by 1/100 and reduced by one before being combined with the
			// inherited max helper and zero. Family members are then added, also scaled by 1/100.
			n = max(0, (soci / 100) - 1) + (fam / 100);
			variabiliReg.addElement(new Double(n));

			double SOCI_COL;
			double associati = getDoubleValue("A00702") + getDoubleValue("A00802");
			// SOCI_COL uses the same partner term as the previous element and adds the associates
			// share alongside the family share.
			SOCI_COL = max(0, (soci / 100) - 1) + (associati / 100) + (fam / 100);
			variabiliReg.addElement(new Double(SOCI_COL));

			n = getSommaUnitaLocali("B00401");
			variabiliReg.addElement(new Double(n));

			n = getSommaUnitaLocali("B00501");
			variabiliReg.addElement(new Double(n));

			// ST035 is weighted by the sum of territorial weights 1 and 4, then spread over the
			// compiled units. The n != 0 check avoids a double division giving Infinity or NaN.
			// For example, ST035 = 20, weights 0.3 and 0.2, and n = 2 give 5.0.
			n = getUnitaLocaliCompilate(campiObbligatori);
			if (n != 0)
				variabiliReg.addElement(new Double(ST035 * (TERPOND[1] + TERPOND[4]) / n));
			else
				variabiliReg.addElement(new Double(0.0));

			// The same weighting is repeated for ST055, ST065 and ST074. The unit count is fetched
			// again each time.
			n = getUnitaLocaliCompilate(campiObbligatori);
			if (n != 0)
				variabiliReg.addElement(new Double(ST055 * (TERPOND[1] + TERPOND[4]) / n));
			else
				variabiliReg.addElement(new Double(0.0));

			n = getUnitaLocaliCompilate(campiObbligatori);
			if (n != 0)
				variabiliReg.addElement(new Double(ST065 * (TERPOND[1] + TERPOND[4]) / n));
			else
				variabiliReg.addElement(new Double(0.0));

			n = getUnitaLocaliCompilate(campiObbligatori);
			if (n != 0)
				variabiliReg.addElement(new Double(ST074 * (TERPOND[1] + TERPOND[4]) / n));
			else
				variabiliReg.addElement(new Double(0.0));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}

}
