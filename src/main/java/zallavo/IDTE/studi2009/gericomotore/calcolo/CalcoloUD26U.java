package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Per-sector calculator: builds the ordered value vectors (AD and regression) from the answer
 * table "posizione". Consumers read them by position, so element order is part of the contract.
 */
public class CalcoloUD26U extends Calcolo {

    public CalcoloUD26U(Hashtable posizione) {
	super(posizione);
    }

    /**
     * Returns the AD vector, one Double per indicator in fixed order. Any exception ends the run.
     */
    public Vector getAD() {
	Vector vettAD = new Vector();

	try {
	    // variabili d'appoggio
	    double pond;
	    // variabili comuni a totti
	    double NUM_ADD;
	    // calcolo num ad
	    pond = getPonderazioneMesi();
	    // The worker count depends on the month weighting, and the same pond is passed to calcola
	    // too.
	    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
	    NUM_ADD = 0;
	    // The fiscal-code flag selects which of the two worker formulas applies; exactly one
	    // element is added either way.
	    if (isCodFisc()) {
		NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_25,
			posizione, pond);
	    } // end if cod.fis.
	    else {
		NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_26,
			posizione, pond);
	    } // end else
	    vettAD.addElement(new Double(NUM_ADD));

	    // Square metres are summed across every local unit, not read from a single field.
	    double mq_proY = getSommaUnitaLocali("B00401");
	    vettAD.addElement(new Double(mq_proY));

	    double mq_magY = getSommaUnitaLocali("B00501");
	    vettAD.addElement(new Double(mq_magY));

	    double mq_uffY = getSommaUnitaLocali("B00701");
	    vettAD.addElement(new Double(mq_uffY));

	    double QCD_PROD_CT_P = getDoubleValue("C00201");
	    vettAD.addElement(new Double(QCD_PROD_CT_P));

	    double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00501");
	    vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));

	    double AREA_UE_SN = getDoubleValue("C01001");
	    vettAD.addElement(new Double(AREA_UE_SN));

	    double AREA_EXUE_SN = getDoubleValue("C01101");
	    vettAD.addElement(new Double(AREA_EXUE_SN));

	    double TIPCLI_INDUS_P = getDoubleValue("C01201");
	    vettAD.addElement(new Double(TIPCLI_INDUS_P));

	    double TIPCLI_ARTIGIANO_P = getDoubleValue("C01301");
	    vettAD.addElement(new Double(TIPCLI_ARTIGIANO_P));

	    // Two fields are collapsed into one element; splitting them would shift every later index
	    // by one.
	    double CLIENTELA_GDO = getDoubleValue("C01401")
		    + getDoubleValue("C01501");
	    vettAD.addElement(new Double(CLIENTELA_GDO));

	    double TIPCLI_GROS_P = getDoubleValue("C01601");
	    vettAD.addElement(new Double(TIPCLI_GROS_P));

	    // Also a sum of two fields into a single slot, as above.
	    double CLIENTELA_DETT = getDoubleValue("C01701")
		    + getDoubleValue("C01801");
	    vettAD.addElement(new Double(CLIENTELA_DETT));

	    double TIPCLI_PRIV_P = getDoubleValue("C01901");
	    vettAD.addElement(new Double(TIPCLI_PRIV_P));

	    double TIPCLI_EXPORT_P = getDoubleValue("C02101");
	    vettAD.addElement(new Double(TIPCLI_EXPORT_P));

	    double FASE_RICERCA_SN = getDoubleValue("D00401");
	    vettAD.addElement(new Double(FASE_RICERCA_SN));

	    double FASE_PROTOTIPIA_SN = getDoubleValue("D00601");
	    vettAD.addElement(new Double(FASE_PROTOTIPIA_SN));

	    double FASE_ORGANIZ_SN = getDoubleValue("D00701");
	    vettAD.addElement(new Double(FASE_ORGANIZ_SN));

	    double FASE_CONTROLLO_SN = getDoubleValue("D00801");
	    vettAD.addElement(new Double(FASE_CONTROLLO_SN));

	    double FASE_TAGLIO_SN = getDoubleValue("D00901");
	    vettAD.addElement(new Double(FASE_TAGLIO_SN));

	    double FASE_CUCITURA_SN = getDoubleValue("D01001");
	    vettAD.addElement(new Double(FASE_CUCITURA_SN));

	    double FASE_STIRO_SN = getDoubleValue("D01101");
	    vettAD.addElement(new Double(FASE_STIRO_SN));

	    double FASE_CARTELLINATURA_SN = getDoubleValue("D01201");
	    vettAD.addElement(new Double(FASE_CARTELLINATURA_SN));

	    double FASE_GESTIONE_MAG_SN = getDoubleValue("D01301");
	    vettAD.addElement(new Double(FASE_GESTIONE_MAG_SN));

	    double QE_TAVOLO_TAGLIO_N = getDoubleValue("E00101");
	    vettAD.addElement(new Double(QE_TAVOLO_TAGLIO_N));

	    double QE_TAGLIERINA_N = getDoubleValue("E00201");
	    vettAD.addElement(new Double(QE_TAGLIERINA_N));

	    double QE_ATTACCABOTTONI_N = getDoubleValue("E00301");
	    vettAD.addElement(new Double(QE_ATTACCABOTTONI_N));

	    double QE_OCCHIELLATRICE_N = getDoubleValue("E00401");
	    vettAD.addElement(new Double(QE_OCCHIELLATRICE_N));

	    double QE_INCOLLATRICE_N = getDoubleValue("E00601");
	    vettAD.addElement(new Double(QE_INCOLLATRICE_N));

	    double QE_CUCIRE_PELLE_N = getDoubleValue("E00701");
	    vettAD.addElement(new Double(QE_CUCIRE_PELLE_N));

	    double QE_CUCIRE_TESSUTO_N = getDoubleValue("E00801");
	    vettAD.addElement(new Double(QE_CUCIRE_TESSUTO_N));

	    double QE_TAGLIACUCI_N = getDoubleValue("E00901");
	    vettAD.addElement(new Double(QE_TAGLIACUCI_N));

	    double QE_FERRO_N = getDoubleValue("E01101");
	    vettAD.addElement(new Double(QE_FERRO_N));

	    double QE_MANICHINO_N = getDoubleValue("E01201");
	    vettAD.addElement(new Double(QE_MANICHINO_N));

	    double QZ_MERCE_CAPO_MONTONE_P = getDoubleValue("Z00301");
	    vettAD.addElement(new Double(QZ_MERCE_CAPO_MONTONE_P));

	} // end try
	catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	} // end try catch

	return vettAD;
    } // end getAD

    /**
     * Descriptions of the homogeneous groups. The array position is the group index, so keep the
     * order.
     */
    public String[] getDescrizioniGruppiOmogenei() {

	String ret[] = {
		"Imprese di piccole dimensioni, operanti in conto terzi, specializzate nelle fasi di taglio e cucitura, con forte dipendenza dal committente principale",
		"Imprese integrate di grandi dimensioni che operano in conto proprio",
		"Imprese terziste di piu' grandi dimensioni con ciclo produttivo integrato",
		"Piccole imprese integrate operanti in conto proprio",
		"Piccole imprese operanti in conto proprio con prevalente vendita a privati" };

	return ret;
    }

    /**
     * Regression inputs in fixed order: cvProd, services, intermediate costs, abatement, total
     * costs, five weighted VBS powers, then soci_col. An exception ends the run.
     */
    public Vector getRegressione() {

	Vector VariabiliReg = new Vector();

	try {

	    // variabili d'appoggio
	    double pond;
	    double vbs;// valore beni strum.
	    double vbs500; // valore beni strum. limitato al minimo a 500
	    double cvProd;
	    double servizi;
	    double costi_intermedi;
	    double QF_SPS_DIP_EURO;
	    double tot_costi; // costi interm. + abbatt.
	    double vbs500_2_p; // valore beni strum. limitato al minimo a 500
	    // alla
	    // 0.2
	    // * num
	    // mesi
	    double vbs500_3_p; // valore beni strum. limitato al minimo a 500
	    // alla
	    // 0.3
	    // * num
	    // mesi
	    double vbs500_37_p; // valore beni strum. limitato al minimo a 500
	    // alla
	    // 0.37
	    // * num
	    // mesi
	    double vbs500_4_p; // valore beni strum. limitato al minimo a 500
	    // alla
	    // 0.4
	    // * num
	    // mesi
	    double vbs500_8_p; // valore beni strum. limitato al minimo a 500
	    // alla
	    // 0.8
	    // * num
	    // mesi
	    double soci_col;

	    // calcolo esponenziali
	    pond = getPonderazioneMesi();
	    vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione)
		    + getDoubleValue("MaggiorVBS");
	    // Floor of 500 keeps the powers below meaningful when vbs is 0 or negative; for example
	    // vbs=0 gives 500^0.2≈3.47.
	    vbs500 = max(500, vbs);
	    cvProd = 0;
	    // A "-1" in KNNUCV is a sentinel: the value is then derived and clamped at 0. Any other
	    // content is read directly as a number.
	    if ((posizione.get("KNNUCV") != null)
		    && (((String) (posizione.get("KNNUCV")))
			    .equalsIgnoreCase("-1"))) {
		cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
	    } // end if
	    else {
		cvProd = getDoubleValue("KNNUCV");
	    } // end else
	    VariabiliReg.addElement(new Double(cvProd));
	    // Services are the sum of four cost items; all four go into one element.
	    servizi = CalcoliUtili.getSpeseAcquistiServizi(posizione)
		    + CalcoliUtili.getAltriCostiServizi(posizione)
		    + CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
		    + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
	    VariabiliReg.addElement(new Double(servizi));
	    costi_intermedi = cvProd + servizi;
	    VariabiliReg.addElement(new Double(costi_intermedi));// costi
									    // intermedi
	    QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
	    VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));// abbatt.
	    tot_costi = QF_SPS_DIP_EURO + costi_intermedi;
	    VariabiliReg.addElement(new Double(tot_costi));// costi interm.+
							   // abbatt.
	    vbs500_2_p = Math.pow(vbs500, 0.2) * pond;
	    VariabiliReg.addElement(new Double(vbs500_2_p));// V_B_S_500_02_P
	    vbs500_3_p = Math.pow(vbs500, 0.3) * pond;
	    VariabiliReg.addElement(new Double(vbs500_3_p));// V_B_S_500_03_P
	    vbs500_37_p = Math.pow(vbs500, 0.37) * pond;
	    VariabiliReg.addElement(new Double(vbs500_37_p));// V_B_S_500_037_P
	    vbs500_4_p = Math.pow(vbs500, 0.4) * pond;
	    VariabiliReg.addElement(new Double(vbs500_4_p));// V_B_S_500_04_P
	    vbs500_8_p = Math.pow(vbs500, 0.8) * pond;
	    VariabiliReg.addElement(new Double(vbs500_8_p));// V_B_S_500_08_P

	    soci_col = getSociCol();
	    VariabiliReg.addElement(new Double(soci_col));

	} // end try
	catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	} // end try catch

	return VariabiliReg;

    } // end getRegressione()

    /**
     * Weighted count of partners, associates and family members; the percentage fields are divided
     * by 100. A failure while reading ends the run.
     */
    protected double getSociCol() throws Exception {

	double sociCol = 0;
	double soci = 0;
	double associati = 0;
	double familiari = 0;
	double pond;

	pond = getPonderazioneMesi();

	try {
	    soci = getDoubleValue("A01602") + getDoubleValue("A01702");
	    associati = getDoubleValue("A01402") + getDoubleValue("A01502");
	    familiari = getDoubleValue("A01202") + getDoubleValue("A01302");
	    // pond is taken off the partners only, and the result is clamped at 0. For example,
	    // soci=150 and pond=1 give max(0,1.5-1)=0.5.
	    sociCol = max(0, (soci / 100) - pond) + (associati / 100)
		    + (familiari / 100);

	} // end try
	catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	} // end try catch

	return sociCol;
    }
}
