/*
 * Turns the Hashtable of declared values held by the Calcolo base into two Vectors of Double, one
 * from getAD and one from getRegressione, where each entry's meaning comes only from its position.
 * getAD first resets codMerc, then sommaVarCode folds the ten D001–D010 rows into one total per
 * product code, and those totals feed the banded and grouped AD entries. getRegressione derives
 * cost, partner and revenue variables, many capped copies of total revenue and age-scaled copies
 * of those caps. It then builds the territorial array in getClustersGenReg and passes it to
 * impostaTerrPonderata. Both builders catch any exception, log it and return the vector built so
 * far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG61B extends Calcolo {

	/**
	 * Row prefixes for the ten product-sector rows. sommaVarCode appends "01" to read a row's
	 * product code and "02" to read its amount.
	 */
	private static final String[] SETTMERC = { "D001", "D002", "D003", "D004",
			"D005", "D006", "D007", "D008", "D009", "D010" };

	/**
	 * Product-code totals keyed by Double code. sommaVarCode adds to this map without clearing it,
	 * so it must be replaced before each aggregation; getAD does this at its start.
	 */
	private Hashtable codMerc = new Hashtable();

	/**
	 * Stores the value map in the base class, and every getDoubleValue lookup in this class reads
	 * from it.
	 */
	public CalcoloUG61B(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Builds the AD variables in a fixed position order. The first is the staff count, never below
	 * 1. Any exception ends the run.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		// Without this reset, a second getAD call would add the sector amounts on top of the
		// previous run's totals.
		codMerc = new Hashtable();
		try {
			// The count uses formula 3 when isCodFisc() holds and formula 8 otherwise; both read
			// the whole value map.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0d);
			double elem1 = 0.0d;
			if (isCodFisc()) {
				elem1 = numeroAddetti.calcola(numeroAddetti.FORMULA_3,
						getPosizione());
			} else {
				elem1 = numeroAddetti.calcola(numeroAddetti.FORMULA_8,
						getPosizione());
			}
			// The floor applies after either formula, so a computed 0.4 is stored as 1.0.
			if (elem1 < 1.0)
				elem1 = 1.0d;
			variabiliAD.addElement(new Double(elem1));
			variabiliAD.add(new Double(getDoubleValue("D01801")));
			variabiliAD.addElement(new Double(
					getSommaUnitaLocali("B00101")));
			variabiliAD.add(new Double(getDoubleValue("C00501")));
			variabiliAD.add(new Double(getDoubleValue("C00601")));
			variabiliAD.add(new Double(getDoubleValue("C00901")));
			variabiliAD.add(new Double(getDoubleValue("C02401")));

			double totale = 0.0;
			// Elaborazione mercati associati
			Hashtable somma = sommaVarCode();
			// Keys are boxed as Double because sommaVarCode stores Double keys, and Double.equals
			// only matches another Double. Codes absent from every sector row are missing from the
			// map and count as zero.
			if (somma.containsKey(new Double(47))) {
				totale = ((Double) somma.get(new Double(47))).doubleValue();
			}
			// Fascia (da 1 a 4) di totale * C00301
			double totaleC00301 = totale * getDoubleValue("C00301");
			// The code-47 total times C00301 is put in a band: up to 25 gives 1, above 25 up to 50
			// gives 2, above 50 up to 75 gives 3, and above 75 gives 4. A product of zero or less
			// leaves 0. Example: total 0.5 and C00301 = 60 give 30, which is band 2.
			double elem8 = 0.0;
			if (totaleC00301 > 0 && totaleC00301 <= 25)
				elem8 = 1.0d;
			if (totaleC00301 > 25 && totaleC00301 <= 50)
				elem8 = 2.0d;
			if (totaleC00301 > 50 && totaleC00301 <= 75)
				elem8 = 3.0d;
			if (totaleC00301 > 75)
				elem8 = 4.0d;
			variabiliAD.add(new Double(elem8));

			// Fascia (da 1 a 4) di totale * C00401
			double totaleC00401 = totale * getDoubleValue("C00401");
			// Same four bands, applied to the code-47 total times C00401.
			double elem9 = 0.0;
			if (totaleC00401 > 0 && totaleC00401 <= 25)
				elem9 = 1.0d;
			if (totaleC00401 > 25 && totaleC00401 <= 50)
				elem9 = 2.0d;
			if (totaleC00401 > 50 && totaleC00401 <= 75)
				elem9 = 3.0d;
			if (totaleC00401 > 75)
				elem9 = 4.0d;
			variabiliAD.add(new Double(elem9));

			// The raw C00301 value is emitted only when no band was assigned, for example when
			// code 47 is absent. Otherwise this slot is 0, so at most one of the band slot and the
			// raw slot is nonzero. The next entry does the same for C00401.
			if (elem8 == 0.0)
				variabiliAD.add(new Double(getDoubleValue("C00301")));
			else
				variabiliAD.add(new Double(0.0));

			if (elem9 == 0.0)
				variabiliAD.add(new Double(getDoubleValue("C00401")));
			else
				variabiliAD.add(new Double(0.0));

			// totale is reassigned in both branches, so nothing from the code-47 total carries
			// into the code-121 slot.
			if (somma.containsKey(new Double(121))) {
				totale = ((Double) somma.get(new Double(121))).doubleValue();
			} else {
				totale = 0.0;
			}
			variabiliAD.add(new Double(totale));

			// The local-unit sum of B00201 is emitted when C00701 or C00801 equals exactly 1.0;
			// otherwise the slot is 0.
			if (getDoubleValue("C00701") != 1.0
					&& getDoubleValue("C00801") != 1.0)
				variabiliAD.add(new Double(0.0));
			else
				variabiliAD.add(new Double(
						getSommaUnitaLocali("B00201")));

			// This is the same test as the previous entry, giving a 1/0 indicator that matches the
			// entry before it.
			if (getDoubleValue("C00701") != 1.0
					&& getDoubleValue("C00801") != 1.0)
				variabiliAD.add(new Double(0.0));
			else
				variabiliAD.add(new Double(1.0));

			double wperc_age = 0.0d;
			// The division runs only when the six column-2 values sum above zero, so an all-zero
			// input yields 0 rather than NaN. Example: C00501 = 10, C01502 = 20 and a total of 80
			// give 2.5, and the output is 2.5.
			if ((getDoubleValue("C01302") + getDoubleValue("C01402")
					+ getDoubleValue("C01502") + getDoubleValue("C01602")
					+ getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2")) > 0.0)
				wperc_age = getDoubleValue("C00501") * getDoubleValue("C01502")
						/ (getDoubleValue("C01302") + getDoubleValue("C01402")
								+ getDoubleValue("C01502")
								+ getDoubleValue("C01602")
								+ getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2"));
			variabiliAD.addElement(new Double(wperc_age));

			// Somme degli importi per gruppi di codici merceologici
			totale = 0.0;
			// Each block from here adds the map totals for a fixed list of product codes into one
			// slot, with absent codes adding nothing. totale is reset to 0 before each list.
			// Example: codes 20 and 22 holding 100 and 50, with 21 absent, give 150.
			int[] codici16 = new int[] { 20, 21, 22 };
			for (int i = 0; i < codici16.length; i++) {
				if (somma.containsKey(new Double(codici16[i]))) {
					totale += ((Double) somma.get(new Double(codici16[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici17 = new int[] { 48, 54, 55 };
			for (int i = 0; i < codici17.length; i++) {
				if (somma.containsKey(new Double(codici17[i]))) {
					totale += ((Double) somma.get(new Double(codici17[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici18 = new int[] { 52, 66, 67, 68, 69 };
			for (int i = 0; i < codici18.length; i++) {
				if (somma.containsKey(new Double(codici18[i]))) {
					totale += ((Double) somma.get(new Double(codici18[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici19 = new int[] { 53, 70, 71 };
			for (int i = 0; i < codici19.length; i++) {
				if (somma.containsKey(new Double(codici19[i]))) {
					totale += ((Double) somma.get(new Double(codici19[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici20 = new int[] { 72, 328 };
			for (int i = 0; i < codici20.length; i++) {
				if (somma.containsKey(new Double(codici20[i]))) {
					totale += ((Double) somma.get(new Double(codici20[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici21 = new int[] { 50, 81, 113, 116, 119, 126, 227 };
			for (int i = 0; i < codici21.length; i++) {
				if (somma.containsKey(new Double(codici21[i]))) {
					totale += ((Double) somma.get(new Double(codici21[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici22 = new int[] { 58, 61, 62, 63, 64, 253, 255, 258, 259 };
			for (int i = 0; i < codici22.length; i++) {
				if (somma.containsKey(new Double(codici22[i]))) {
					totale += ((Double) somma.get(new Double(codici22[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici23 = new int[] { 132, 135 };
			for (int i = 0; i < codici23.length; i++) {
				if (somma.containsKey(new Double(codici23[i]))) {
					totale += ((Double) somma.get(new Double(codici23[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici24 = new int[] { 137, 138, 337 };
			for (int i = 0; i < codici24.length; i++) {
				if (somma.containsKey(new Double(codici24[i]))) {
					totale += ((Double) somma.get(new Double(codici24[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici25 = new int[] { 104, 148, 149, 150, 151, 152, 153,
					154, 155 };
			for (int i = 0; i < codici25.length; i++) {
				if (somma.containsKey(new Double(codici25[i]))) {
					totale += ((Double) somma.get(new Double(codici25[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
			totale = 0.0;
			int[] codici26 = new int[] { 261, 265, 267, 269 };
			for (int i = 0; i < codici26.length; i++) {
				if (somma.containsKey(new Double(codici26[i]))) {
					totale += ((Double) somma.get(new Double(codici26[i])))
							.doubleValue();
				}
			}
			variabiliAD.addElement(new Double(totale));
		} catch (Exception e) {
			// After logging, execution falls through to the return, so callers get a shorter
			// vector, not the exception.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		// A new array is built on every call, so a caller that changes it does not affect later
		// calls. It holds 25 labels in a fixed order.
		String[] stringhe = new String[] {
				"Agenti monomandatari del comparto dei mobili in genere",
				"Agenti plurimandatari del comparto dei mobili in genere",
				"Agenti del comparto dell'utensileria e dei prodotti per il giardinaggio",
				"Agenti del comparto dei mobili imbottiti e complementi d'arredo",
				"Agenti del comparto dei mobili per l'industria, ospedali, scuole e comunita'",
				"Agenti monomandatari del comparto dei casalinghi",
				"Agenti plurimandatari del comparto dei casalinghi",
				"Agenti del comparto dei mobili e forniture per alberghi, ristoranti, bar e negozi",
				"Agenti del comparto dei mobili e forniture per ufficio",
				"Agenti monomandatari del comparto dei sanitari, rivestimenti e attrezzature per idraulica",
				"Agenti plurimandatari del comparto dei sanitari, rivestimenti e attrezzature per idraulica",
				"Agenti del comparto dei serramenti e porte",
				"Agenti del comparto dei materiali per illuminazione",
				"Agenti monomandatari del comparto degli elettrodomestici",
				"Agenti plurimandatari del comparto degli elettrodomestici",
				"Agenti monomandatari del comparto della ferramenta",
				"Agenti plurimandatari del comparto della ferramenta",
				"Agenti del comparto delle vernici e dei prodotti chimici",
				"Agenti monomandatari", "Agenti plurimandatari",
				"Agenti distributori e/o con deposito", "Agenti esclusivi",
				"Agenti in tentata vendita", "Sub-agenti",
				"Agenzie di intermediazione" };
		return stringhe;
	}

	/**
	 * Builds the regression variables in a fixed position order. An exception ends the run.
	 * Territorial weights are set only when every step succeeds.
	 */
	public Vector getRegressione() throws Exception {
		// Entries are added in a fixed order, and positions are the only link to the regression
		// terms.
		Vector variabiliReg = new Vector();
		try {
			// Inizio calcolo variabili X1 - X5
			double rf_crisi = (!posizione.containsKey("RF_CRISI_1")) ? 0.0d
					: getDoubleValue("RF_CRISI_1");
			// A missing RF_CRISI_1 key counts as zero. The whole sum is floored at zero before the
			// services spend is added.
			double cvProd = Math
					.max(
							0.0d,
							CalcoliUtili.getCvProd(posizione)
									+ CalcoliUtili
											.getEsistenzeUltraArt93(posizione)
									- CalcoliUtili
											.getRimanenzeUltraArt93(posizione)
									- rf_crisi);
			double qfServiziEuro = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			// The first variable is the floored goods cost plus the services spend from
			// CalcoliUtili.
			double cvProse = cvProd + qfServiziEuro;
			if (cvProd >= 0)
				variabiliReg.addElement(new Double(cvProse));
			else
				variabiliReg.addElement(new Double(qfServiziEuro));
			// The second variable comes from CalcoliUtili.calcolaAbbattimentoF12. The third and
			// fifth variables add it to the cost totals.
			double qfSpsDipEuro = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			variabiliReg.addElement(new Double(qfSpsDipEuro));
			if (cvProd < 0) {
				variabiliReg.addElement(new Double(qfServiziEuro
						+ qfSpsDipEuro));
			} else {
				variabiliReg.addElement(new Double(cvProse + qfSpsDipEuro));
			}
			// The fourth variable is the other service costs plus the third-party asset and rental
			// costs. The fifth is the sum of the first, second and fourth.
			double altriCosti = CalcoliUtili
					.getAltriCostiServizi(posizione)
					+ CalcoliUtili
							.getCostoGodBeniTerLocazione(posizione);
			variabiliReg.addElement(new Double(altriCosti));
			if (cvProd < 0) {
				variabiliReg.addElement(new Double(altriCosti + qfSpsDipEuro));
			} else {
				variabiliReg.addElement(new Double(cvProse + altriCosti
						+ qfSpsDipEuro));
			}
			// Fine calcolo variabili X1 - X5
			// Inizio calcolo variabili X6
			double soci_col;
			// a is floored at zero when used, so a combined A01102 + A01202 share of up to 100
			// adds nothing. Example: 150 gives 0.5.
			double a = ((getDoubleValue("A01102") + getDoubleValue("A01202"))) / 100.0d - 1;
			double b = ((getDoubleValue("A00902") + getDoubleValue("A01002"))) / 100.0d;
			double c = ((getDoubleValue("A00702") + getDoubleValue("A00802"))) / 100.0d;
			// d is computed before A00701 is checked. When A00701 is 0, the double division yields
			// NaN or Infinity but no exception, and d is then not used.
			double d = ((getDoubleValue("A00702") - getDoubleValue("X00301")
					* getDoubleValue("A00702") / getDoubleValue("A00701"))) / 100.0d;
			// Example: a = 0.5, b = 1, A00701 = 2, A00702 = 200, X00301 = 1 and A00802 = 0 give d
			// = (200 − 100)/100 = 1. soci_col is then 0.5 + 1 + 1 + 0 = 2.5.
			if (getDoubleValue("A00701") > 0) {
				soci_col = Math.max(0.0d, a) + b + Math.max(0.0d, d)
						+ getDoubleValue("A00802") / 100.0;
			} else {
				soci_col = Math.max(0.0d, a) + b + c;
			}
			variabiliReg.addElement(new Double(soci_col));
			// Fine calcolo variabili X6
			// Inizio calcolo variabile X7
			variabiliReg.addElement(new Double(getDoubleValue("C01501")));
			// Fine calcolo variabile X7
			// Inizio calcolo variabili X8 - X9
			double totPerv = getDoubleValue("C01301")
					+ getDoubleValue("C01401") + getDoubleValue("C01501")
					+ getDoubleValue("C01601")
					+ getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
			// The share of total revenue given by C02001 as a percentage. Example: totPerv 300000
			// and C02001 = 40 give 120000.
			variabiliReg.addElement(new Double(totPerv
					* getDoubleValue("C02001") / 100.0));
			variabiliReg.addElement(new Double(getDoubleValue("Z01501")));
			// Fine calcolo variabili X8 - X9
			// totPerv e suoi valori limitati a soglie crescenti
			variabiliReg.addElement(new Double(totPerv));

			// Each following entry caps totPerv at a rising threshold. For totPerv 300000, the
			// 250000 cap yields 250000, and every cap from 350000 upward yields 300000.
			variabiliReg.addElement(new Double(Math.min(totPerv, 100000.0)));

			double splTotPerv200 = Math.min(totPerv, 200000.0);
			variabiliReg.addElement(new Double(splTotPerv200));

			double splTotPerv250 = Math.min(totPerv, 250000.0);
			variabiliReg.addElement(new Double(splTotPerv250));

			double splTotPerv350 = Math.min(totPerv, 350000.0);
			variabiliReg.addElement(new Double(splTotPerv350));

			double splTotPerv400 = Math.min(totPerv, 400000.0);
			variabiliReg.addElement(new Double(splTotPerv400));

			double splTotPerv450 = Math.min(totPerv, 450000.0);
			variabiliReg.addElement(new Double(splTotPerv450));

			variabiliReg.addElement(new Double(Math.min(totPerv, 500000.0)));

			double splTotPerv600 = Math.min(totPerv, 600000.0);
			variabiliReg.addElement(new Double(Math.min(totPerv, 600000.0)));

			double splTotPerv620 = Math.min(totPerv, 620000.0);
			variabiliReg.addElement(new Double(Math.min(totPerv, 620000.0)));

			double splTotPerv650 = Math.min(totPerv, 650000.0);
			variabiliReg.addElement(new Double(splTotPerv650));

			double splTotPerv700 = Math.min(totPerv, 700000.0);
			variabiliReg.addElement(new Double(splTotPerv700));

			variabiliReg.addElement(new Double(Math.min(totPerv, 750000.0)));

			double splTotPerv800 = Math.min(totPerv, 800000.0);
			variabiliReg.addElement(new Double(splTotPerv800));

			double splTotPerv850 = Math.min(totPerv, 850000.0);
			variabiliReg.addElement(new Double(splTotPerv850));

			double splTotPerv900 = Math.min(totPerv, 900000.0);
			variabiliReg.addElement(new Double(splTotPerv900));

			variabiliReg.addElement(new Double(Math.min(totPerv, 950000.0)));

			double splTotPerv1200 = Math.min(totPerv, 1200000.0);
			variabiliReg.addElement(new Double(splTotPerv1200));

			double splTotPerv4500 = Math.min(totPerv, 4500000.0);
			variabiliReg.addElement(new Double(splTotPerv4500));
			// Valori limitati pesati per la quota C04001 - C04701
			double sommaC04 = (getDoubleValue("C04001")
					+ getDoubleValue("C04101") + getDoubleValue("C04201")
					+ getDoubleValue("C04301") + getDoubleValue("C04401")
					+ getDoubleValue("C04501") + getDoubleValue("C04601") + getDoubleValue("C04701")) / 100.0d;
			// sommaC04 is the C04001–C04701 percentages as a fraction. Example: C04001 = 30 and
			// C04101 = 20 give 0.5, so a 250000 cap contributes 125000.
			variabiliReg.addElement(new Double(splTotPerv250 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv350 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv400 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv620 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv650 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv800 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv850 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv900 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv1200 * sommaC04));

			variabiliReg.addElement(new Double(splTotPerv4500 * sommaC04));
			// Valori limitati ridotti in base all'eta' professionale
			double etaProf = max(0.0d, new Double(Integer
					.parseInt(getAnno()) - 1)
					- getDoubleValue("C00201"));
			// etaProf is the prior year from getAnno minus C00201, floored at zero. A non-numeric
			// getAnno makes parseInt throw, which ends the run through the catch below.
			double elem39 = splTotPerv200;
			// The int cast truncates, so 2.9 behaves as 2. Values 0 and 1 keep the cap, 2 to 5
			// scale it by 0.8 down to 0.2, and 6 or more give 0. Example: etaProf 3 turns a 200000
			// cap into 120000.
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem39 = elem39 * 0.8;
				break;
			case 3:
				elem39 = elem39 * 0.6;
				break;
			case 4:
				elem39 = elem39 * 0.4;
				break;
			case 5:
				elem39 = elem39 * 0.2;
				break;
			default:
				elem39 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem39));

			double elem40 = splTotPerv250;
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem40 = elem40 * 0.8;
				break;
			case 3:
				elem40 = elem40 * 0.6;
				break;
			case 4:
				elem40 = elem40 * 0.4;
				break;
			case 5:
				elem40 = elem40 * 0.2;
				break;
			default:
				elem40 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem40));

			double elem41 = splTotPerv350;
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem41 = elem41 * 0.8;
				break;
			case 3:
				elem41 = elem41 * 0.6;
				break;
			case 4:
				elem41 = elem41 * 0.4;
				break;
			case 5:
				elem41 = elem41 * 0.2;
				break;
			default:
				elem41 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem41));

			double elem42 = splTotPerv400;
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem42 = elem42 * 0.8;
				break;
			case 3:
				elem42 = elem42 * 0.6;
				break;
			case 4:
				elem42 = elem42 * 0.4;
				break;
			case 5:
				elem42 = elem42 * 0.2;
				break;
			default:
				elem42 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem42));

			double elem43 = splTotPerv450;
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem43 = elem43 * 0.8;
				break;
			case 3:
				elem43 = elem43 * 0.6;
				break;
			case 4:
				elem43 = elem43 * 0.4;
				break;
			case 5:
				elem43 = elem43 * 0.2;
				break;
			default:
				elem43 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem43));

			double elem44 = splTotPerv600;
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem44 = elem44 * 0.8;
				break;
			case 3:
				elem44 = elem44 * 0.6;
				break;
			case 4:
				elem44 = elem44 * 0.4;
				break;
			case 5:
				elem44 = elem44 * 0.2;
				break;
			default:
				elem44 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem44));

			double elem45 = splTotPerv700;
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem45 = elem45 * 0.8;
				break;
			case 3:
				elem45 = elem45 * 0.6;
				break;
			case 4:
				elem45 = elem45 * 0.4;
				break;
			case 5:
				elem45 = elem45 * 0.2;
				break;
			default:
				elem45 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem45));

			double elem46 = splTotPerv850;
			switch ((int) etaProf) {
			case 0:
			case 1:
				break;
			case 2:
				elem46 = elem46 * 0.8;
				break;
			case 3:
				elem46 = elem46 * 0.6;
				break;
			case 4:
				elem46 = elem46 * 0.4;
				break;
			case 5:
				elem46 = elem46 * 0.2;
				break;
			default:
				elem46 = 0.0d;
			}
			variabiliReg.addElement(new Double(elem46));
			// The territorial weights are set only after every regression entry has been added. An
			// exception anywhere earlier skips this call.
			double[] TERPOND = getClustersGenReg();
			impostaTerrPonderata(TERPOND);
		} catch (Exception e) {
			// As in getAD, the partial vector is returned after logging.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}

	/**
	 * Somma gli importi dei settori merceologici raggruppandoli per codice
	 * merceologico.
	 */
	private Hashtable sommaVarCode() {
		try {
			// Rows whose code reads as 0 are skipped, so an empty sector row adds nothing. Two
			// rows with the same code have their amounts added together.
			for (int i = 0; i < SETTMERC.length; i++) {
				double key = getDoubleValue(SETTMERC[i].concat("01"));
				if (key != 0.0) {
					double oldValue = 0.0d;
					// Reading the previous total before the put is what makes repeated codes
					// accumulate instead of overwrite.
					if (codMerc.containsKey(new Double(key))) {
						oldValue = ((Double) codMerc.get(new Double(key)))
								.doubleValue();
					}
					codMerc.put(new Double(key), new Double(oldValue
							+ getDoubleValue(SETTMERC[i].concat("02"))));
				}
			}
		} catch (Exception e) {
		}
		return codMerc;
	}

	private double[] getClustersGenReg() {
		// Index 3 is never assigned and stays 0. Each other slot sums its own set of C-column
		// values.
		double[] TERPOND = new double[5];
		try {
			TERPOND[0] = getDoubleValue("C03301") + getDoubleValue("C02901");
			TERPOND[1] = getDoubleValue("C04101") + getDoubleValue("C04001")
					+ getDoubleValue("C04201") + getDoubleValue("C04301")
					+ getDoubleValue("C04601") + getDoubleValue("C04701");
			TERPOND[2] = getDoubleValue("C03501") + getDoubleValue("C03901")
					+ getDoubleValue("C03401") + getDoubleValue("C03001")
					+ getDoubleValue("C03801") + getDoubleValue("C02801")
					+ getDoubleValue("C03601") + getDoubleValue("C03101")
					+ getDoubleValue("C03701") + getDoubleValue("C03201");
			// C04401 and C04501 go here, while index 1 takes the other six values of the
			// C04001–C04701 block.
			TERPOND[4] = getDoubleValue("C04401") + getDoubleValue("C04501");
		} catch (Exception e) {
			// A failure here is printed, not logged, and the array is returned with any slots not
			// yet filled left at 0.
			e.printStackTrace();
		}
		return TERPOND;
	}

}
