/*
 * Builds two position-dependent vectors of numbers from the declared values reached through
 * getDoubleValue and posizione. getAD gathers a worker count with a floor of 1, three local-unit
 * sums, single C fields, a weighted share, grouped commodity-code totals and D01801.
 * getRegressione gathers cost aggregates, a partner percentage factor, a commission total with its
 * capped copies, and those caps scaled by a territory percentage. getAD resets codMerc before
 * sommaVarCode fills it, so the commodity sums see only this call's data. Both methods log any
 * exception and return the elements added before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG61H extends Calcolo {

    //	Codici merceologici ottenute:
    private static final String[] SETTMERC = { "D001", "D002", "D003", "D004",
	    "D005", "D006", "D007", "D008", "D009", "D010" };
    /**
     * The map is shared between getAD and sommaVarCode: getAD replaces it on each call, and
     * sommaVarCode writes into it. Keys are the code as a Double, and each value is the running
     * sum of its amounts.
     */
    private Hashtable codMerc;

    public CalcoloUG61H(Hashtable p) {
	super(p);
    }

    /**
     * Elements are positional: callers read them by index, so the order of addElement calls must
     * not change. If an exception is thrown, it ends the run.
     */
    public Vector getAD() throws Exception {
	Vector<Double> VariabiliAD = new Vector<Double>();
	// A fresh map here keeps totals from an earlier getAD call out of this one. If sommaVarCode
	// ran before this line, codMerc would be null.
	codMerc = new Hashtable();
	try {
	    double app = 0;

	    NumeroAddetti num = NumeroAddetti.getInstance(1.0);
	    if (isCodFisc()) {
		app = num.calcola(num.FORMULA_3, posizione);
	    } else {
		app = num.calcola(num.FORMULA_8, posizione);
	    }
	    // The count is floored at 1. A formula result of 0.4 is stored as 1.0, and 2.5 is stored
	    // as is. isCodFisc picks FORMULA_3 or FORMULA_8.
	    VariabiliAD.addElement(new Double(app < 1.0 ? 1.0 : app));

	    // Componenti Aventi una funzione prevalente di studio
	    double CUM_UFF = this.getSommaUnitaLocali("B00101");
	    VariabiliAD.addElement(new Double(CUM_UFF));
	    // Componenti Aventi una funzione prevalente di deposito
	    double CUM_MAG = this.getSommaUnitaLocali("B00201");
	    VariabiliAD.addElement(new Double(CUM_MAG));
	    // Componenti Aventi una funzione prevalente di esposizione
	    double CUM_ESP = this.getSommaUnitaLocali("B00301");
	    VariabiliAD.addElement(new Double(CUM_ESP));

	    app = getDoubleValue("C00301");
	    VariabiliAD.addElement(new Double(app));

	    app = getDoubleValue("C00401");
	    VariabiliAD.addElement(new Double(app));

	    app = getDoubleValue("C00501");
	    VariabiliAD.addElement(new Double(app));

	    // C01502 * C00501 / (C01302+C01402+C01502+C01602+C18NEWcolonna2+
	    // C19NEWcolonna2)
	    app = getDoubleValue("C01302")
		    + getDoubleValue("C01402") + getDoubleValue("C01502")
		    + getDoubleValue("C01602")
		    + getDoubleValue("C18NEWcolonna2")
		    + getDoubleValue("C19NEWcolonna2");
	    // When the denominator is 0 or less, the share is set to 0.0 and the division is skipped.
	    // For example, C01302=100, C01502=300, the other four terms 0 and C00501=8 give
	    // 300*8/400=6.
	    app = app > 0.0 ? (getDoubleValue("C01502") * getDoubleValue("C00501")) / app
		    : 0.0;
	    VariabiliAD.addElement(new Double(app));

	    app = getDoubleValue("C01901");
	    VariabiliAD.addElement(new Double(app));

	    app = getDoubleValue("C02201");
	    VariabiliAD.addElement(new Double(app));

	    app = getDoubleValue("C02501");
	    VariabiliAD.addElement(new Double(app));

	    Hashtable somma = sommaVarCode();

	    // Somma dei valori dei codici merceologici
	    // 106+107+108+117+122+124+125
	    double val12 = 0.0;
	    int[] cod12 = new int[] { 106, 107, 108, 117, 122, 124, 125 };
	    for (int i = 0; i < cod12.length; i++) {
		// Keys are stored as Double values, so the int code is boxed the same way to match; 106
		// becomes 106.0. A code that no D row declared adds nothing.
		if (somma.get(new Double(cod12[i])) != null)
		    val12 += ((Double) somma.get(new Double(cod12[i])))
			    .doubleValue();
	    }
	    VariabiliAD.addElement(new Double(val12));

	    // Somma dei valori dei codici merceologici
	    // 50+113+126+213+227
	    double val13 = 0.0;
	    int[] cod13 = new int[] { 50, 113, 126, 213, 227 };
	    for (int i = 0; i < cod13.length; i++) {
		if (somma.get(new Double(cod13[i])) != null)
		    val13 += ((Double) somma.get(new Double(cod13[i])))
			    .doubleValue();
	    }
	    VariabiliAD.addElement(new Double(val13));

	    // Somma dei valori dei codici merceologici
	    // 105+111+112
	    double val14 = 0.0;
	    int[] cod14 = new int[] { 105, 111, 112 };
	    for (int i = 0; i < cod14.length; i++) {
		if (somma.get(new Double(cod14[i])) != null)
		    val14 += ((Double) somma.get(new Double(cod14[i])))
			    .doubleValue();
	    }
	    VariabiliAD.addElement(new Double(val14));

	    // Somma dei valori dei codici merceologici
	    // 115+116+119
	    double val15 = 0.0;
	    int[] cod15 = new int[] { 115, 116, 119 };
	    for (int i = 0; i < cod15.length; i++) {
		if (somma.get(new Double(cod15[i])) != null)
		    val15 += ((Double) somma.get(new Double(cod15[i])))
			    .doubleValue();
	    }
	    VariabiliAD.addElement(new Double(val15));

	    // Somma dei valori dei codici merceologici
	    // 109+171+172+173+174+177+178
	    double val16 = 0.0;
	    int[] cod16 = new int[] { 109, 171, 172, 173, 174, 177, 178 };
	    for (int i = 0; i < cod16.length; i++) {
		if (somma.get(new Double(cod16[i])) != null)
		    val16 += ((Double) somma.get(new Double(cod16[i])))
			    .doubleValue();
	    }
	    VariabiliAD.addElement(new Double(val16));

	    // Somma dei valori dei codici merceologici
	    // 261+262+263+264+265+266+
	    // +267+268+269+270+271+272
	    double val17 = 0.0;
	    int[] cod17 = new int[] { 261, 262, 263, 264, 265, 266, 267, 268,
		    269, 270, 271, 272 };
	    for (int i = 0; i < cod17.length; i++) {
		if (somma.get(new Double(cod17[i])) != null)
		    val17 += ((Double) somma.get(new Double(cod17[i])))
			    .doubleValue();
	    }
	    VariabiliAD.addElement(new Double(val17));

	    // Valore del codice merceologico 121
	    double val18 = 0.0;
	    int[] cod18 = new int[] { 121 };
	    for (int i = 0; i < cod18.length; i++) {
		if (somma.get(new Double(cod18[i])) != null)
		    val18 += ((Double) somma.get(new Double(cod18[i])))
			    .doubleValue();
	    }
	    VariabiliAD.addElement(new Double(val18));

	    app = getDoubleValue("D01801");
	    VariabiliAD.addElement(new Double(app));
	} catch (Exception e) {
	    // The exception is logged and not rethrown, so the caller gets a shorter vector holding
	    // only the elements added before the failure.
	    MetodiUtili.logEccezioni(e);
	}
	return VariabiliAD;
    }

    /**
     * The 15 labels are returned in a new array on each call; their order is their position.
     */
    public String[] getDescrizioniGruppiOmogenei() {
	return new String[] { "Agenti monomandatari del comparto materiali da costruzione",
		"Agenzie di intermediazione del comparto materiali da costruzione",
		"Agenti plurimandatari del comparto materiali da costruzione",
		"Agenti monomandatari del comparto dei prodotti per l'idraulica e termoidraulica",
		"Agenti plurimandatari del comparto dei prodotti per l'idraulica e termoidraulica",
		"Agenti monomandatari del comparto porte e serramenti",
		"Agenti plurimandatari del comparto porte e serramenti",
		"Agenti monomandatari del comparto legno e bricolage",
		"Agenzie di intermediazione del comparto legno e bricolage",
		"Agenti plurimandatari del comparto legno e bricolage",
		"Agenti monomandatari del comparto pavimenti, rivestimenti e marmi",
		"Agenti plurimandatari del comparto pavimenti, rivestimenti e marmi",
		"Sub-agenti",
		"Agenzie di intermediazione con una struttura di piu' grandi dimensioni",
		"Agenti del comparto dei prodotti chimici" };
    }

    /**
     * Elements are positional, like in getAD. An exception ends the run.
     */
    public Vector getRegressione() throws Exception {
	Vector<Double> VariabiliReg = new Vector<Double>();
	try {
	    // RF_CRISI_1 is treated as 0 when the key is absent, so getDoubleValue is never called for
	    // it.
	    double rf_crisi = !posizione.containsKey("RF_CRISI_1") ? 0
		    : getDoubleValue("RF_CRISI_1");

	    // The production sum less crisis amount goes through max(0.0, ...), so a negative result
	    // counts as 0. Service purchase costs are added after that floor and are never reduced by
	    // it.
	    double cvProse = max(
		    0.0,
		    CalcoliUtili.getCvProd(posizione)
			    + CalcoliUtili.getEsistenzeUltraArt93(posizione)
			    - CalcoliUtili
				    .getRimanenzeUltraArt93(posizione)
			    - rf_crisi)
		    + CalcoliUtili.getSpeseAcquistiServizi(posizione);

	    VariabiliReg.addElement(new Double(cvProse));
	    // Abbattimento costi dipendenti
	    double QF_SPS_DIP_EURO = CalcoliUtili
		    .calcolaAbbattimentoF12(posizione);

	    VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

	    double CVSEDIP = QF_SPS_DIP_EURO + cvProse;

	    VariabiliReg.addElement(new Double(CVSEDIP));

	    double ALTRI_COSTI = CalcoliUtili.getAltriCostiServizi(posizione)
		    + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);

	    VariabiliReg.addElement(new Double(ALTRI_COSTI));

	    double TOTCOSTI = CVSEDIP + ALTRI_COSTI;

	    VariabiliReg.addElement(new Double(TOTCOSTI));

	    // The fields are percentages divided by 100. A01102+A01202=150 gives a=0.5, and a total
	    // below 100 makes a negative, which the max calls below turn into 0.
	    double a = (getDoubleValue("A01102") + getDoubleValue("A01202"))
		    / 100 - 1;

	    double b = (getDoubleValue("A00902") + getDoubleValue("A01002"))
		    / 100;

	    double c = (getDoubleValue("A00702") + getDoubleValue("A00802"))
		    / 100;

	    // d divides by A00701 before the branch checks it. When A00701 is 0, d is not read,
	    // because the else branch uses c.
	    double d = (getDoubleValue("A00702") - getDoubleValue("X00301") * getDoubleValue("A00702") / getDoubleValue("A00701"))
		    / 100;

	    double soci_col;
	    // Worked example: a=0.5, b=0, A00701=2, A00702=100, X00301=1 gives d=(100-50)/100=0.5;
	    // with A00802=0 the factor is 1.0.
	    if (getDoubleValue("A00701") > 0.0)
		soci_col = Math.max(0.0, a) + b + (Math.max(0.0, d))
			+ ((getDoubleValue("A00802") / 100));
	    else
		soci_col = (Math.max(0.0, a)) + b + c;

	    // Fattore percentuale soci collaboratori
	    VariabiliReg.addElement(new Double(soci_col));

	    double QCD_VEN_INDUS_EURO = getDoubleValue("C01301");
	    VariabiliReg.addElement(new Double(QCD_VEN_INDUS_EURO));

	    double QCD_VEN_AGENTE_EURO = getDoubleValue("C01501");
	    VariabiliReg.addElement(new Double(QCD_VEN_AGENTE_EURO));

	    // The total adds column 1 of the six commission fields. The share computed in getAD uses
	    // the column 2 fields of the same rows.
	    double TOT_PERV = getDoubleValue("C18NEWcolonna1")
		    + getDoubleValue("C19NEWcolonna1")
		    + getDoubleValue("C01301") + getDoubleValue("C01401")
		    + getDoubleValue("C01501") + getDoubleValue("C01601");

	    VariabiliReg.addElement(new Double(TOT_PERV));

	    // Each cap keeps TOT_PERV up to a threshold. With TOT_PERV=800000, the 550000 cap gives
	    // 550000 and the 750000 and higher caps give 800000.
	    double SPL_TOT_PERV_550 = min(TOT_PERV, 550000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_550));

	    double SPL_TOT_PERV_750 = min(TOT_PERV, 750000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_750));

	    double SPL_TOT_PERV_850 = min(TOT_PERV, 850000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_850));

	    double SPL_TOT_PERV_950 = min(TOT_PERV, 950000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_950));

	    double SPL_TOT_PERV_1000 = min(TOT_PERV, 1000000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_1000));

	    double SPL_TOT_PERV_1200 = min(TOT_PERV, 1200000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_1200));

	    double SPL_TOT_PERV_1400 = min(TOT_PERV, 1400000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_1400));

	    double SPL_TOT_PERV_1500 = min(TOT_PERV, 1500000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_1500));

	    double SPL_TOT_PERV_3200 = min(TOT_PERV, 3200000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_3200));

	    double SPL_TOT_PERV_4000 = min(TOT_PERV, 4000000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_4000));

	    double SPL_TOT_PERV_6100 = min(TOT_PERV, 6100000.0);
	    VariabiliReg.addElement(new Double(SPL_TOT_PERV_6100));

	    double app = getDoubleValue("C04001")
		    + getDoubleValue("C04101")
		    + getDoubleValue("C04201")
		    + getDoubleValue("C04301")
		    + getDoubleValue("C04401")
		    + getDoubleValue("C04501")
		    + getDoubleValue("C04601")
		    + getDoubleValue("C04701");
	    // The eight territory percentages are summed and turned into a fraction; a total of 40
	    // gives 0.4.
	    app = app / 100;

	    // Eight products follow, using the 550, 850, 950, 1000, 1200, 1400, 1500 and 3200 caps in
	    // that order. For example, 0.4*550000=220000.
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_550));
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_850));
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_950));
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_1000));
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_1200));
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_1400));
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_1500));
	    VariabiliReg.addElement(new Double(app * SPL_TOT_PERV_3200));

	    // The territory sums are not added to the vector; they go only to impostaTerrPonderata,
	    // after all regression elements are in place.
	    double[] TERPOND = getClustersGenReg();
	    this.impostaTerrPonderata(TERPOND);

	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
	return VariabiliReg;
    }

    // Accumula, per ogni codice merceologico (colonna 01), il valore della colonna 02
    private Hashtable sommaVarCode() {
	// Rows whose code reads 0 are skipped. Two rows with the same code add up, so 106 with 500 and
	// 106 with 300 store 106.0→800.
	try {
	    for (int i = 0; i < SETTMERC.length; i++) {
		double key = getDoubleValue(SETTMERC[i] + "01");
		if (key != 0) {
		    double oldValue = codMerc.containsKey(new Double(key)) ? ((Double) codMerc
			    .get(new Double(key))).doubleValue()
			    : 0;
		    codMerc.put(
			    new Double(key),
			    new Double(oldValue + getDoubleValue(SETTMERC[i]
				    + "02")));
		}
	    }
	} catch (Exception e) {
	}

	// Any exception is ignored, and the map is returned with the rows summed before it.
	return codMerc;
    }

    private double[] getClustersGenReg() {

	// Five slots are filled by index. Index 1 adds six of the C040 to C047 fields, index 4 adds
	// the other two, and index 3 stays 0.0 from array creation.
	double[] TERPOND = new double[5];

	try {

	    TERPOND[0] = (getDoubleValue("C03301")) +
		    (getDoubleValue("C02901"));

	    TERPOND[1] = (getDoubleValue("C04101")) +
		    (getDoubleValue("C04001")) +
		    (getDoubleValue("C04201")) +
		    (getDoubleValue("C04301")) + (getDoubleValue("C04601")) +
		    (getDoubleValue("C04701"));

	    TERPOND[2] = (getDoubleValue("C03501")) +
		    (getDoubleValue("C03901")) +
		    (getDoubleValue("C03401")) +
		    (getDoubleValue("C03001")) +
		    (getDoubleValue("C03801")) +
		    (getDoubleValue("C02801")) +
		    (getDoubleValue("C03601")) +
		    (getDoubleValue("C03101")) +
		    (getDoubleValue("C03701")) +
		    (getDoubleValue("C03201"));

	    // TERPOND[3] resta a zero
	    TERPOND[4] = (getDoubleValue("C04401")) +
		    (getDoubleValue("C04501"));

	} catch (Exception e) {
	    // On an exception the stack trace is printed, and the slots filled so far are returned;
	    // the others stay 0.0.
	    e.printStackTrace();
	}
	return TERPOND;
    }

}
