/*
 * Turns one declaration position, held by the Calcolo superclass, into a fixed table of group
 * descriptions and two ordered lists of Double values. getAD reads declared fields and derives
 * sums, percentages and zero-to-four bands from them, giving up to thirty entries. getRegressione
 * first looks up a cluster result and provincial minimum prices, then builds up to twenty-seven
 * weighted per-activity values, some kept only for a given span of professional years. Both
 * methods identify each output only by its position, so the order of the addElement calls is the
 * contract. Any exception is logged, and whatever was added so far is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;


/**
 * Extends Calcolo with the field mapping for one study: the descriptions plus two vectors whose
 * entries are all computed from inherited lookups on the position given at construction.
 */
public class CalcoloUK18U extends Calcolo {

    /**
     * The table is handed straight to Calcolo; this class declares no fields of its own.
     */
    public CalcoloUK18U(Hashtable posizione) {
	super(posizione);
    }

    /**
     * Builds a fresh array of 22 labels on each call. Some source lines hold two strings, so count
     * elements, not lines, when matching a label to its index. Reordering or inserting an entry
     * changes the index of every later label.
     */
    public String[] getDescrizioniGruppiOmogenei() {
	return new String[] {
		"Studi di architettura specializzati nell'allestimento di negozi/show room e di allestimenti provvisori (stand fieristici)",
		"Studi di architettura specializzati nell'area dei 'beni culturali'",
		"Studi di architettura specializzati nella progettazione di costruzioni per imprenditori e societa'",
		"Studi di architettura specializzati in interventi di recupero ambientale e architettura del paesaggio e ambiente",
		"Studi di architettura di piccolo-medie dimensioni", "Studi di architettura specializzati in urbanistica, pianificazione del territorio, mobilita' urbana e infrastrutture a rete",
		"Studi di architettura specializzati in strutture ricreative",
		"Studi di architettura specializzati nella progettazione di costruzioni per clientela privata",
		"Studi di architettura specializzati nella progettazione, direzione, assistenza e contabilita' lavori", "Studi di architettura che operano prevalentemente per imprese di costruzioni",
		"Studi di architettura di medio-grandi dimensioni",
		"Architetti abilitati all'attivita' di Consulente Tecnico d'Ufficio e specializzati in perizie di stima", "Studi di architettura di grandi dimensioni",
		"Giovani architetti che collaborano con studi tecnici (ingegneri/architetti)", "Studi di architettura specializzati in edilizia industriale/commerciale",
		"Studi di architettura specializzati nella progettazione di costruzioni per comuni, province, regioni", "Studi di architettura specializzati in edilizia sanitaria",
		"Studi di architettura specializzati nell'attivita' di consulenza", "Studi di architettura specializzati in arredamento/architettura d'interni",
		"Studi di architettura specializzati in 'sicurezza'", "Studi di architettura specializzati nell'ideazione di complementi per l'arredamento",
		"Studi di architettura di medio-grandi dimensioni specializzati nella progettazione di costruzioni per imprenditori e societa'" };
    }

    /**
     * Each value's meaning is its index. Inserting or removing an addElement shifts every later
     * entry. The band at index 15 reads back index 14 by a literal, so that literal must follow
     * any change made above it.
     */
    public Vector getAD() {

	Vector vettAD = new Vector();

	// Any exception ends the run.
	try {

	    // Index 3 subtracts the local-unit totals of B00301 and B00401 from third-party fees and
	    // floors the result at zero. For example, fees of 5000 minus 3000 and 4000 give 0, not
	    // -2000.
	    vettAD.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201")));
	    vettAD.addElement(new Double(getDoubleValue("A00502")));

	    vettAD.addElement(new Double(CalcoliUtili.getSpeseCoCoCoG(getPosizione())));
	    vettAD.addElement(new Double(Math.max(CalcoliUtili.getCompensiTerziG(getPosizione()) - getSommaUnitaLocali("B00301") - getSommaUnitaLocali("B00401"), 0)));
	    vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));

	    // Index 5 applies the D00402 percentage to D03301; for example, 40 and 25 give 10.
	    vettAD.addElement(new Double(getDoubleValue("D03301") * getDoubleValue("D00402") / 100));
	    vettAD.addElement(new Double(getDoubleValue("D00702") + getDoubleValue("D00802") + getDoubleValue("D00902") + getDoubleValue("D01002")));
	    vettAD.addElement(new Double(getDoubleValue("D01102")));
	    // Index 8 maps D01102 to a band: 0 stays 0, up to 25 gives 1, up to 50 gives 2, up to 75
	    // gives 3, and above 75 gives 4. For example, 30 falls in (25, 50] and gives 2. A value
	    // below zero matches no branch and adds nothing, which moves every later entry down one
	    // index.
	    if (getDoubleValue("D01102") == 0)
		vettAD.addElement(new Double(0));
	    else if (getDoubleValue("D01102") > 0 && getDoubleValue("D01102") <= 25)
		vettAD.addElement(new Double(1));
	    else if (getDoubleValue("D01102") > 25 && getDoubleValue("D01102") <= 50)
		vettAD.addElement(new Double(2));
	    else if (getDoubleValue("D01102") > 50 && getDoubleValue("D01102") <= 75)
		vettAD.addElement(new Double(3));
	    else if (getDoubleValue("D01102") > 75)
		vettAD.addElement(new Double(4));
	    vettAD.addElement(new Double(getDoubleValue("D01202")));
	    vettAD.addElement(new Double(getDoubleValue("D01302")));
	    vettAD.addElement(new Double(getDoubleValue("D01402")));
	    // Indexes 12 to 14 split the total of D01601 and D02001 by percentages. Index 14 takes the
	    // share left after subtracting five percentages from 100. For example, a total of 20 with
	    // percentages 10, 20, 10, 10 and 10 gives 20 * 40 / 100 = 8.
	    vettAD.addElement(new Double((getDoubleValue("D01601") + getDoubleValue("D02001")) * getDoubleValue("D03701") / 100));
	    vettAD.addElement(new Double((getDoubleValue("D01601") + getDoubleValue("D02001")) * (getDoubleValue("D03501") + getDoubleValue("D03601")) / 100));
	    vettAD.addElement(new Double((getDoubleValue("D01601") + getDoubleValue("D02001")) * (100 - getDoubleValue("D04101") - getDoubleValue("D03701") - getDoubleValue("D03601") - getDoubleValue("D03501") - getDoubleValue("D03301")) / 100));
	    // Index 15 bands index 14 with the same thresholds as index 8, so the example value 8
	    // gives 1. elementAt(14) points at the right value only while exactly fourteen entries
	    // come before it.
	    if (((Double) vettAD.elementAt(14)).doubleValue() == 0)
		vettAD.addElement(new Double(0));
	    else if (((Double) vettAD.elementAt(14)).doubleValue() > 0 && ((Double) vettAD.elementAt(14)).doubleValue() <= 25)
		vettAD.addElement(new Double(1));
	    else if (((Double) vettAD.elementAt(14)).doubleValue() > 25 && ((Double) vettAD.elementAt(14)).doubleValue() <= 50)
		vettAD.addElement(new Double(2));
	    else if (((Double) vettAD.elementAt(14)).doubleValue() > 50 && ((Double) vettAD.elementAt(14)).doubleValue() <= 75)
		vettAD.addElement(new Double(3));
	    else if (((Double) vettAD.elementAt(14)).doubleValue() > 75)
		vettAD.addElement(new Double(4));
	    // Indexes 16 to 26 each copy one D field or add two, in this fixed order.
	    vettAD.addElement(new Double(getDoubleValue("D01701")));
	    vettAD.addElement(new Double(getDoubleValue("D01801")));
	    vettAD.addElement(new Double(getDoubleValue("D01901")));
	    vettAD.addElement(new Double(getDoubleValue("D02101") + getDoubleValue("D02501")));
	    vettAD.addElement(new Double(getDoubleValue("D02201") + getDoubleValue("D02301")));
	    vettAD.addElement(new Double(getDoubleValue("D02401")));
	    vettAD.addElement(new Double(getDoubleValue("D02601") + getDoubleValue("D03001")));
	    vettAD.addElement(new Double(getDoubleValue("D02701")));
	    vettAD.addElement(new Double(getDoubleValue("D02801") + getDoubleValue("D02901")));
	    vettAD.addElement(new Double(getDoubleValue("D03101")));
	    vettAD.addElement(new Double(getDoubleValue("D03301")));
	    // Index 27 takes D04101 percent of what remains after D02701 percent. For example, D02701
	    // of 40 and D04101 of 50 give 60 * 50 / 100 = 30.
	    vettAD.addElement(new Double((100 - getDoubleValue("D02701")) * getDoubleValue("D04101") / 100));
	    vettAD.addElement(new Double(getDoubleValue("D04501")));

	    vettAD.addElement(new Double(getDoubleValue("E00101")));

	} catch (Exception e) {
	    // The exception is logged rather than rethrown. A failure therefore returns the vector cut
	    // off at the failing entry, and callers get fewer elements instead of an error.
	    MetodiUtili.logEccezioni(e);
	}

	return vettAD;
    }

    /**
     * Produces up to 27 entries in fixed order: fifteen weighted per-activity values, two sums,
     * then ten age-gated copies of weighted values. The provincial minimums are loaded first
     * because every weighted value is floored by one of them.
     */
    public Vector getRegressione() {
	Vector variabiliReg = new Vector();
	double[] minimiProvincialiD = null;
	try {
	    String[] campiObbligatori = { "B00101" };

	    // Assigns the inherited terrCoerenza field, so calling this method changes instance state.
	    // Nothing later in this method reads it.
	    terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, true, true, 2, 5);


	    // eta_prof stays 0 when isCodFisc() is false. The age-gated entries below also test
	    // isCodFisc(), so that default of 0 does not fall into the 0-to-3 band.
	    double eta_prof = 0;
	    // The fifteen provincial minimums are read by position, so the order of the file's columns
	    // has to match the assignments below. If fewer than 15 values are returned, the exception
	    // ends the run.
	    minimiProvincialiD = getMinimiProvincialiQuadroMultiplo("uk18uminimiprov.txt", "B00101", campiObbligatori);
	    double stfatt_minimo_provinciale = minimiProvincialiD[0];
	    double prnuop_minimo_provinciale = minimiProvincialiD[1];
	    double prorec_minimo_provinciale = minimiProvincialiD[2];
	    double gradig_minimo_provinciale = minimiProvincialiD[3];
	    double conlav_minimo_provinciale = minimiProvincialiD[4];
	    double collau_minimo_provinciale = minimiProvincialiD[5];
	    double persti_minimo_provinciale = minimiProvincialiD[6];
	    double contec_minimo_provinciale = minimiProvincialiD[7];
	    double attcon_minimo_provinciale = minimiProvincialiD[8];
	    double arbitr_minimo_provinciale = minimiProvincialiD[9];
	    double consul_minimo_provinciale = minimiProvincialiD[10];
	    double repisi_minimo_provinciale = minimiProvincialiD[11];
	    double copisi_minimo_provinciale = minimiProvincialiD[12];
	    double impamb_minimo_provinciale = minimiProvincialiD[13];
	    double altatt_minimo_provinciale = minimiProvincialiD[14];

	    if (isCodFisc()) {
		int annoCF = 2008;
		// Counts years from 2008 back to the later of the registration year and the activity start
		// year; for example, 2003 and 2005 give 3. A start year after 2008 gives a negative count,
		// which the next check clamps to 0.
		double annoInizio = Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt"));
		eta_prof = (annoCF - annoInizio);
	    }
	    if (eta_prof < 0)
		eta_prof = 0;

	    // The _w1 values use the same formula as the weighted values below but always divide by
	    // 632. None is added to the vector on its own; they feed only the two sums at the end.
	    double altatt_w1 = 0;
	    // A zero count skips the division by that count. Otherwise the activity's share of
	    // declared fees is split per unit, raised to the provincial minimum, then scaled back by
	    // the count.
	    if (getDoubleValue("D01501") == 0) {
		altatt_w1 = 0;
	    } else {
		double v00 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01502") / 100 / getDoubleValue("D01501");
		double v00PrezzoMinimo = Math.max(v00, altatt_minimo_provinciale);
		altatt_w1 = v00PrezzoMinimo / 632.0 * getDoubleValue("D01501");
	    }
	    double arbitr_w1 = 0;
	    if (getDoubleValue("D01001") == 0) {
		arbitr_w1 = 0;
	    } else {
		double v01 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01002") / 100 / getDoubleValue("D01001");
		double v01PrezzoMinimo = Math.max(v01, arbitr_minimo_provinciale);
		arbitr_w1 = v01PrezzoMinimo / 632.0 * getDoubleValue("D01001");
	    }
	    double repisi_w1 = 0;
	    if (getDoubleValue("D01201") == 0) {
		repisi_w1 = 0;
	    } else {
		double v02 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01202") / 100 / getDoubleValue("D01201");
		double v02PrezzoMinimo = Math.max(v02, repisi_minimo_provinciale);
		repisi_w1 = v02PrezzoMinimo / 632.0 * getDoubleValue("D01201");
	    }
	    double copisi_w1 = 0;
	    if (getDoubleValue("D01301") == 0) {
		copisi_w1 = 0;
	    } else {
		double v03 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01302") / 100 / getDoubleValue("D01301");
		double v03PrezzoMinimo = Math.max(v03, copisi_minimo_provinciale);
		copisi_w1 = v03PrezzoMinimo / 632.0 * getDoubleValue("D01301");
	    }
	    double impamb_w1 = 0;
	    if (getDoubleValue("D01401") == 0) {
		impamb_w1 = 0;
	    } else {
		double v04 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01402") / 100 / getDoubleValue("D01401");
		double v04PrezzoMinimo = Math.max(v04, impamb_minimo_provinciale);
		impamb_w1 = v04PrezzoMinimo / 632.0 * getDoubleValue("D01401");
	    }

	    // Each weighted value is declared fees times the activity's percentage over 100, divided
	    // by the activity's count, and floored at the provincial minimum. It is then divided by an
	    // activity-specific constant and multiplied by the count. For example, fees of 100000,
	    // D00102 of 30 and D00101 of 10 give 3000 per unit. With a minimum of 2000 it stays 3000,
	    // and 3000 / 1074 * 10 is about 27.93.
	    double stfatt_w = 0;
	    if (getDoubleValue("D00101") == 0) {
		stfatt_w = 0;
	    } else {
		double val0 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00102") / 100 / getDoubleValue("D00101");
		double val0PrezzoMinimo = Math.max(val0, stfatt_minimo_provinciale);
		stfatt_w = val0PrezzoMinimo / 1074.0 * getDoubleValue("D00101");
	    }
	    variabiliReg.addElement(new Double(stfatt_w));
	    double prnuop_w = 0;
	    if (getDoubleValue("D00201") == 0) {
		prnuop_w = 0;
	    } else {
		double val1 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00202") / 100 / getDoubleValue("D00201");
		double val1PrezzoMinimo = Math.max(val1, prnuop_minimo_provinciale);
		prnuop_w = val1PrezzoMinimo / 2524.0 * getDoubleValue("D00201");
	    }
	    variabiliReg.addElement(new Double(prnuop_w));
	    double prorec_w = 0;
	    if (getDoubleValue("D00301") == 0) {
		prorec_w = 0;
	    } else {
		double val2 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00302") / 100 / getDoubleValue("D00301");
		double val2PrezzoMinimo = Math.max(val2, prorec_minimo_provinciale);
		prorec_w = val2PrezzoMinimo / 2127.0 * getDoubleValue("D00301");
	    }
	    variabiliReg.addElement(new Double(prorec_w));
	    double gradig_w = 0;
	    if (getDoubleValue("D00401") == 0) {
		gradig_w = 0;
	    } else {
		double val3 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00402") / 100 / getDoubleValue("D00401");
		double val3PrezzoMinimo = Math.max(val3, gradig_minimo_provinciale);
		gradig_w = val3PrezzoMinimo / 673.0 * getDoubleValue("D00401");
	    }
	    variabiliReg.addElement(new Double(gradig_w));
	    double conlav_w = 0;
	    if (getDoubleValue("D00501") == 0) {
		conlav_w = 0;
	    } else {
		double val4 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00502") / 100 / getDoubleValue("D00501");
		double val4PrezzoMinimo = Math.max(val4, conlav_minimo_provinciale);
		conlav_w = val4PrezzoMinimo / 1953.0 * getDoubleValue("D00501");
	    }
	    variabiliReg.addElement(new Double(conlav_w));

	    double collau_w = 0;
	    if (getDoubleValue("D00601") == 0) {
		collau_w = 0;
	    } else {
		double val5 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00602") / 100 / getDoubleValue("D00601");
		double val5PrezzoMinimo = Math.max(val5, collau_minimo_provinciale);
		collau_w = val5PrezzoMinimo / 622.0 * getDoubleValue("D00601");
	    }
	    variabiliReg.addElement(new Double(collau_w));

	    double persti_w = 0;
	    if (getDoubleValue("D00701") == 0) {
		persti_w = 0;
	    } else {
		double val6 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00702") / 100 / getDoubleValue("D00701");
		double val6PrezzoMinimo = Math.max(val6, persti_minimo_provinciale);
		persti_w = val6PrezzoMinimo / 416.0 * getDoubleValue("D00701");
	    }
	    variabiliReg.addElement(new Double(persti_w));

	    double contec_w = 0;
	    if (getDoubleValue("D00801") == 0) {
		contec_w = 0;
	    } else {
		double val7 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00802") / 100 / getDoubleValue("D00801");
		double val7PrezzoMinimo = Math.max(val7, contec_minimo_provinciale);
		contec_w = val7PrezzoMinimo / 688.0 * getDoubleValue("D00801");
	    }
	    variabiliReg.addElement(new Double(contec_w));
	    double attcon_w = 0;
	    if (getDoubleValue("D00901") == 0) {
		attcon_w = 0;
	    } else {
		double val8 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00902") / 100 / getDoubleValue("D00901");
		double val8PrezzoMinimo = Math.max(val8, attcon_minimo_provinciale);
		attcon_w = val8PrezzoMinimo / 632.0 * getDoubleValue("D00901");
	    }
	    variabiliReg.addElement(new Double(attcon_w));
	    double arbitr_w = 0;
	    // Uses the same D01001 and D01002 inputs as arbitr_w1 but a divisor of 865, so the two
	    // values differ only by the ratio 632 / 865.
	    if (getDoubleValue("D01001") == 0) {
		arbitr_w = 0;
	    } else {
		double val9 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01002") / 100 / getDoubleValue("D01001");
		double val9PrezzoMinimo = Math.max(val9, arbitr_minimo_provinciale);
		arbitr_w = val9PrezzoMinimo / 865.0 * getDoubleValue("D01001");
	    }
	    variabiliReg.addElement(new Double(arbitr_w));
	    double consul_w = 0;
	    if (getDoubleValue("D01101") == 0) {
		consul_w = 0;
	    } else {
		double val10 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01102") / 100 / getDoubleValue("D01101");
		double val10PrezzoMinimo = Math.max(val10, consul_minimo_provinciale);
		consul_w = val10PrezzoMinimo / 907.0 * getDoubleValue("D01101");
	    }
	    variabiliReg.addElement(new Double(consul_w));
	    double repisi_w = 0;
	    if (getDoubleValue("D01201") == 0) {
		repisi_w = 0;
	    } else {
		double val11 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01202") / 100 / getDoubleValue("D01201");
		double val11PrezzoMinimo = Math.max(val11, repisi_minimo_provinciale);
		repisi_w = val11PrezzoMinimo / 1010.0 * getDoubleValue("D01201");
	    }
	    variabiliReg.addElement(new Double(repisi_w));
	    double copisi_w = 0;
	    if (getDoubleValue("D01301") == 0) {
		copisi_w = 0;
	    } else {
		double val12 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01302") / 100 / getDoubleValue("D01301");
		double val12PrezzoMinimo = Math.max(val12, copisi_minimo_provinciale);
		copisi_w = val12PrezzoMinimo / 1081.0 * getDoubleValue("D01301");
	    }
	    variabiliReg.addElement(new Double(copisi_w));
	    double impamb_w = 0;
	    if (getDoubleValue("D01401") == 0) {
		impamb_w = 0;
	    } else {
		double val13 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01402") / 100 / getDoubleValue("D01401");
		double val13PrezzoMinimo = Math.max(val13, impamb_minimo_provinciale);
		impamb_w = val13PrezzoMinimo / 1731.0 * getDoubleValue("D01401");
	    }
	    variabiliReg.addElement(new Double(impamb_w));
	    double altatt_w = 0;
	    if (getDoubleValue("D01501") == 0) {
		altatt_w = 0;
	    } else {
		double val14 = CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01502") / 100 / getDoubleValue("D01501");
		double val14PrezzoMinimo = Math.max(val14, altatt_minimo_provinciale);
		altatt_w = val14PrezzoMinimo / 851.0 * getDoubleValue("D01501");
	    }
	    variabiliReg.addElement(new Double(altatt_w));
	    // Index 15 combines three activities: two _w1 values plus attcon_w, which already divides
	    // by 632. Index 16 adds the three remaining _w1 values to that sum.
	    variabiliReg.addElement(new Double(altatt_w1 + arbitr_w1 + attcon_w));
	    variabiliReg.addElement(new Double(altatt_w1 + arbitr_w1 + attcon_w + repisi_w1 + copisi_w1 + impamb_w1));
	    // Indexes 17 to 26 copy a weighted value only when the professional age lies in the stated
	    // span, and are 0 otherwise. For example, eta_prof of 5 keeps stfatt_w at 17, conlav_w at
	    // 19, prnuop_w at 21 and 23, and prorec_w at 25 and 26, and zeroes the rest.
	    if (isCodFisc() && eta_prof >= 0 && eta_prof <= 6)
		variabiliReg.addElement(new Double(stfatt_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 0 && eta_prof <= 3)
		variabiliReg.addElement(new Double(conlav_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 0 && eta_prof <= 6)
		variabiliReg.addElement(new Double(conlav_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 0 && eta_prof <= 3)
		variabiliReg.addElement(new Double(prnuop_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 4 && eta_prof <= 6)
		variabiliReg.addElement(new Double(prnuop_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 7 && eta_prof <= 10)
		variabiliReg.addElement(new Double(prnuop_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 0 && eta_prof <= 10)
		variabiliReg.addElement(new Double(prnuop_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 0 && eta_prof <= 3)
		variabiliReg.addElement(new Double(prorec_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 4 && eta_prof <= 10)
		variabiliReg.addElement(new Double(prorec_w));
	    else
		variabiliReg.addElement(new Double(0));
	    if (isCodFisc() && eta_prof >= 0 && eta_prof <= 10)
		variabiliReg.addElement(new Double(prorec_w));
	    else
		variabiliReg.addElement(new Double(0));
	} catch (Exception e) {
	    // As in getAD, the failure is only logged. An exception before the first addElement, such
	    // as a minimums array with fewer than fifteen values, returns an empty vector.
	    MetodiUtili.logEccezioni(e);
	}

	return variabiliReg;
    }

}
