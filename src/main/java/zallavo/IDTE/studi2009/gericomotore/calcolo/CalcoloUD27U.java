/*
 * Builds fixed-order vectors of Double values from the inherited posizione Hashtable: an
 * activity-data (AD) vector from getAD and a regression-input vector from getRegressione, plus a
 * fixed list of group descriptions. getRegressione combines costs, powers of the instrumental
 * goods value weighted by getPonderazioneMesi, and the partner counts from getSociCol and
 * getSociNew. Readers depend on each element's position, so statements that add elements must keep
 * their order. Both vector builders catch any exception, log it through MetodiUtili.logEccezioni
 * and return whatever was added before the failure, so a caller can receive a shorter vector.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD27U extends Calcolo {

    public CalcoloUD27U(Hashtable posizione) {
	super(posizione);
    }

    public String[] getDescrizioniGruppiOmogenei() {

	// Returns nine descriptions in fixed order. A new array is built on each call, so a caller can
	// change the returned array without affecting later calls.
	String ret[] = {
		"Imprese operanti in conto terzi specializzate nella produzione di piccola pelletteria e cinture",
		"Imprese di piu' grandi dimensioni operanti in conto proprio specializzate nella produzione di borse da donna, cinture e piccola pelletteria",
		"Imprese operanti in conto terzi specializzate nel montaggio di borse da donna",
		"Imprese di piccole dimensioni operanti in conto proprio specializzate nella produzione di borse da donna di fascia qualitativa economica",
		"Imprese operanti in conto terzi specializzate nella produzione di articoli da viaggio e valigeria",
		"Imprese di piu' grandi dimensioni operanti in conto terzi specializzate nella produzione di borse da donna e pelletteria con forte incidenza delle lavorazioni affidate a terzi",
		"Imprese di piccole dimensioni operanti in conto proprio specializzate nella produzione di borse da donna e pelletteria",
		"Aziende specializzate nella produzione di articoli destinati ad ufficio, cartoleria e gadget aziendali",
		"Piccoli laboratori di pelletteria con vendita a privati" };
	return ret;
    }

    /**
     * AD vector in fixed order. Some slots are 0/1 flags, not raw values. An exception ends the
     * run.
     */
    public Vector getAD() {
	Vector vettAD = new Vector();

	try {
	    // variabili d'appoggio
	    double pond; // valore x ponderare sui mesi
	    // variabili comuni a totti
	    double NUM_ADD; // n. addetti
	    // Holds the employee count from the chosen formula before the suspension-day term is
	    // subtracted.
	    double calcola;
	    // calcolo AD
	    pond = getPonderazioneMesi();
	    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
	    NUM_ADD = 0;
	    // isCodFisc picks FORMULA_52 or FORMULA_53. Both branches then subtract the same term,
	    // built from getGiornateSospensione(8).
	    if (isCodFisc()) {
		calcola = numeroAddetti.calcola(numeroAddetti.FORMULA_52,
			posizione);
		NUM_ADD = calcola
			- numeroAddetti.calcola(numeroAddetti
				.getGiornateSospensione(8), posizione);
	    } // end if cod.fis.
	    else {
		calcola = numeroAddetti.calcola(numeroAddetti.FORMULA_53,
			posizione);
		NUM_ADD = calcola
			- numeroAddetti.calcola(numeroAddetti
				.getGiornateSospensione(8), posizione);

	    } // end else
	    // Keeps the count at least pond, going by the file's own "limitato al minimo" reading of
	    // max. For example, pond 0.5 and a computed count of 0.2 give 0.5.
	    NUM_ADD = max(pond, NUM_ADD);
	    vettAD.addElement(new Double(NUM_ADD));

	    double mq_proY = getSommaUnitaLocali("B00401");
	    vettAD.addElement(new Double(mq_proY));

	    double mq_magY = getSommaUnitaLocali("B00501");
	    vettAD.addElement(new Double(mq_magY));

	    double QCD_RICAVI_TOT_ATTIV_PRIN_P = getDoubleValue("C00101");
	    vettAD.addElement(new Double(QCD_RICAVI_TOT_ATTIV_PRIN_P));

	    double QCD_RICAVI_CONTO_ALTRUI_P = getDoubleValue("C00201");
	    vettAD.addElement(new Double(QCD_RICAVI_CONTO_ALTRUI_P));

	    // Stores a 0/1 flag rather than the raw field. Only an exact 1.0 gives 1.0, and any other
	    // value, such as 0 or 2, gives 0.0.
	    if (getDoubleValue("C00401") == 1.0) {
		vettAD.addElement(new Double(1.0));
	    } // end if
	    else {
		vettAD.addElement(new Double(0.0));
	    } // end else

	    double AREA_UE_SN = getDoubleValue("C00501");
	    vettAD.addElement(new Double(AREA_UE_SN));

	    double AREA_EXUE_SN = getDoubleValue("C00601");
	    vettAD.addElement(new Double(AREA_EXUE_SN));

	    // Same flag conversion as for C00401: exactly 1.0 gives 1.0, anything else gives 0.0.
	    if (getDoubleValue("C00901") == 1.0) {
		vettAD.addElement(new Double(1.0));
	    } // end if
	    else {
		vettAD.addElement(new Double(0.0));
	    } // end else

	    double TIPCLI_INDUS_P = getDoubleValue("C01201");
	    vettAD.addElement(new Double(TIPCLI_INDUS_P));

	    double CLIENTELA_GDO1 = getDoubleValue("C01401");
	    vettAD.addElement(new Double(CLIENTELA_GDO1));

	    double CLIENTELA_GDO2 = getDoubleValue("C01501");
	    vettAD.addElement(new Double(CLIENTELA_GDO2));

	    double CLIENTELA_DETT1 = getDoubleValue("C01701");
	    vettAD.addElement(new Double(CLIENTELA_DETT1));

	    double TIPCLI_PRIV_P = getDoubleValue("C01901");
	    vettAD.addElement(new Double(TIPCLI_PRIV_P));

	    double FASE_RICERCA_SN = getDoubleValue("D00201");
	    vettAD.addElement(new Double(FASE_RICERCA_SN));

	    double FASE_PROTOTIPIA_SN = getDoubleValue("D00401");
	    vettAD.addElement(new Double(FASE_PROTOTIPIA_SN));

	    double FASE_ORGANIZ_SN = getDoubleValue("D00601");
	    vettAD.addElement(new Double(FASE_ORGANIZ_SN));

	    double FASE_CONTROLLO_SN = getDoubleValue("D00701");
	    vettAD.addElement(new Double(FASE_CONTROLLO_SN));

	    double FASE_TAGLIO_SN = getDoubleValue("D00801");
	    vettAD.addElement(new Double(FASE_TAGLIO_SN));

	    double FASE_CUCITURA_SN = getDoubleValue("D00901");
	    vettAD.addElement(new Double(FASE_CUCITURA_SN));

	    double FASE_STIRO_SN = getDoubleValue("D01001");
	    vettAD.addElement(new Double(FASE_STIRO_SN));

	    double FASE_CARTELLINATURA_SN = getDoubleValue("D01101");
	    vettAD.addElement(new Double(FASE_CARTELLINATURA_SN));

	    double FASE_GESTIONE_MAG_SN = getDoubleValue("D01201");
	    vettAD.addElement(new Double(FASE_GESTIONE_MAG_SN));

	    double FASE_CONFEZIONAM_SN = getDoubleValue("D01301");
	    vettAD.addElement(new Double(FASE_CONFEZIONAM_SN));

	    double FASE_TAGL_LASER_SN = getDoubleValue("D01401");
	    vettAD.addElement(new Double(FASE_TAGL_LASER_SN));

	    double FASE_CREAZIONE_FORME_SN = getDoubleValue("D01501");
	    vettAD.addElement(new Double(FASE_CREAZIONE_FORME_SN));

	    double FASE_BALLA_SN = getDoubleValue("D01701");
	    vettAD.addElement(new Double(FASE_BALLA_SN));

	    double FASE_OPERAZIONI_MANUALI_SN = getDoubleValue("D01801");
	    vettAD.addElement(new Double(FASE_OPERAZIONI_MANUALI_SN));

	    double FASE_MONTAGGIO_SN = getDoubleValue("D01901");
	    vettAD.addElement(new Double(FASE_MONTAGGIO_SN));

	    double FASE_PERSONALIZZ_SN = getDoubleValue("D02001");
	    vettAD.addElement(new Double(FASE_PERSONALIZZ_SN));

	    double FASE_AVVOLT_BOBINE_SN = getDoubleValue("D02101");
	    vettAD.addElement(new Double(FASE_AVVOLT_BOBINE_SN));

	    double FASE_ATTACCO_BOTTONI_SN = getDoubleValue("D02201");
	    vettAD.addElement(new Double(FASE_ATTACCO_BOTTONI_SN));

	    double FASE_CICLO_COMPL_PROD_SN = getDoubleValue("D02401");
	    vettAD.addElement(new Double(FASE_CICLO_COMPL_PROD_SN));

	    double FASE_ALTRE_FASI_SN = getDoubleValue("D02501");
	    vettAD.addElement(new Double(FASE_ALTRE_FASI_SN));

	    double QE_TAVOLO_TAGLIO_N = getDoubleValue("E00101");
	    vettAD.addElement(new Double(QE_TAVOLO_TAGLIO_N));

	    double QE_TAGLIERINA_LASER_N = getDoubleValue("E00301");
	    vettAD.addElement(new Double(QE_TAGLIERINA_LASER_N));

	    double QE_OCCHIELLATRICE_N = getDoubleValue("E00401");
	    vettAD.addElement(new Double(QE_OCCHIELLATRICE_N));

	    double QE_INCOLLATRICE_N = getDoubleValue("E00701");
	    vettAD.addElement(new Double(QE_INCOLLATRICE_N));

	    double QE_CUCIRE_PELLE_N = getDoubleValue("E00801");
	    vettAD.addElement(new Double(QE_CUCIRE_PELLE_N));

	    double QE_CUCIRE_TESSUTO_N = getDoubleValue("E00901");
	    vettAD.addElement(new Double(QE_CUCIRE_TESSUTO_N));

	    double QE_PIANI_FORMA_N = getDoubleValue("E01001");
	    vettAD.addElement(new Double(QE_PIANI_FORMA_N));

	    double QE_FERRO_N = getDoubleValue("E01101");
	    vettAD.addElement(new Double(QE_FERRO_N));

	    double QE_TAGLIA_CUCI_BOTT_N = getDoubleValue("E01201");
	    vettAD.addElement(new Double(QE_TAGLIA_CUCI_BOTT_N));

	    double QE_BALLA_N = getDoubleValue("E01301");
	    vettAD.addElement(new Double(QE_BALLA_N));

	} // end try
	catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	} // end try catch

	// If an exception was logged above, this vector holds only the elements added before it, so
	// later positions are missing rather than zero.
	return vettAD;
    } // end getAD()

    /**
     * Regression vector: total costs, two capped copies of it, six VBS powers, the adjusted VBS
     * term, soci_new, familiari/100, soci_col. A failure ends the run.
     */
    public Vector getRegressione() {

	Vector vettREG = new Vector();
	try {

	    // variabili d'appoggio
	    double pond;
	    double vbs;// valore beni strum.
	    double vbs400; // valore beni strum. limitato al minimo a 400
	    double cvProd;
	    double servizi;
	    double QF_SPS_DIP_EURO;
	    double costi_totali;
	    double vbs400_2_p;
	    double vbs400_25_p;
	    double vbs400_3_p;
	    double vbs400_42_p;
	    double vbs400_45_p;
	    double vbs400_8_p;
	    double app1;
	    double app2;// risultato dell'altro calcolo
	    double GUI_FORMULA; // quello con il max dei due risultati dei 2
				// calcoli...
	    double app3; // semilavorato
	    double soci_new;
	    double familiari;
	    double soci_col;

	    // calcolo esponenziali
	    pond = getPonderazioneMesi();
	    vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione)
		    + getDoubleValue("MaggiorVBS");
	    // Per the declaration comment, vbs400 is vbs with a floor of 400, so the powers below
	    // never see a base under 400. For example, a vbs of 150 gives 400.
	    vbs400 = max(400, vbs);

	    cvProd = 0;
	    // The string "-1" in KNNUCV selects the derived value, which is floored at 0. Any other
	    // value is read directly and may be negative. A non-String value fails the cast and is
	    // handled by the outer catch.
	    if ((posizione.get("KNNUCV") != null)
		    && (((String) (posizione.get("KNNUCV")))
			    .equalsIgnoreCase("-1"))) {
		cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
	    } // end if
	    else {
		cvProd = getDoubleValue("KNNUCV");
	    } // end else

	    servizi = CalcoliUtili.getSpeseAcquistiServizi(posizione)
		    + CalcoliUtili.getAltriCostiServizi(posizione)
		    + CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
		    + CalcoliUtili.getOneriGiornaliOmaggio(posizione);

	    QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

	    // A negative cvProd can only come from the direct read and is left out of the total. For
	    // example, cvProd -200, servizi 1000 and QF_SPS_DIP_EURO 300 give 1300 rather than 1100.
	    if (cvProd < 0) {
		costi_totali = servizi + QF_SPS_DIP_EURO;
		vettREG.addElement(new Double(costi_totali));
	    } // end if
	    else {
		costi_totali = cvProd + servizi + QF_SPS_DIP_EURO;
		vettREG.addElement(new Double(costi_totali));
	    } // end else

	    // Two capped copies of the same total. A total of 3,200,000 gives 3,000,000 here and stays
	    // 3,200,000 in the next element.
	    vettREG.addElement(new Double(Math.min(costi_totali, 3000000)));
	    vettREG.addElement(new Double(Math.min(costi_totali, 3500000)));

	    // Each power of vbs400 is scaled by pond. For example, vbs400 10000 and pond 1 give
	    // 10000^0.2 ≈ 6.31.
	    vbs400_2_p = Math.pow(vbs400, 0.2) * pond;
	    vettREG.addElement(new Double(vbs400_2_p));

	    vbs400_25_p = Math.pow(vbs400, 0.25) * pond;
	    vettREG.addElement(new Double(vbs400_25_p));

	    vbs400_3_p = Math.pow(vbs400, 0.3) * pond;
	    vettREG.addElement(new Double(vbs400_3_p));

	    vbs400_42_p = Math.pow(vbs400, 0.42) * pond;
	    vettREG.addElement(new Double(vbs400_42_p));

	    vbs400_45_p = Math.pow(vbs400, 0.45) * pond;
	    vettREG.addElement(new Double(vbs400_45_p));

	    vbs400_8_p = Math.pow(vbs400, 0.8) * pond;
	    vettREG.addElement(new Double(vbs400_8_p));

	    // Both ratios are per thousand of vbs*pond. For example, D02601 100000, D02701 20000, vbs
	    // 400000 and pond 1 give app1 250 and app2 50. When vbs is 0 these divisions produce no
	    // usable ratio, and the check below sets the factor to 1 in that case.
	    app1 = ((getDoubleValue("D02601")) / (vbs * pond)) * 1000;
	    app2 = ((getDoubleValue("D02701")) / (vbs * pond)) * 1000;

	    // The factor is 1 when either field or vbs is zero, or when either ratio is above its
	    // limit of 500 or 100. Otherwise it is the larger of app1/500 and app2/100, so at most 1.
	    // In the example above, 250/500 and 50/100 both give 0.5, so the factor is 0.5.
	    if ((getDoubleValue("D02601") == 0 || getDoubleValue("D02701") == 0
		    || vbs == 0) || (app1 > 500 || app2 > 100)) {
		GUI_FORMULA = 1;
	    } // end if
	    else {
		GUI_FORMULA = Math.max((app1 / 500), (app2 / 100));
	    } // end else

	    // Math.max(vbs, 400) is the same base as vbs400. The 0.7 power is then multiplied by the
	    // factor and by pond.
	    app3 = Math.pow(Math.max(vbs, 400), 0.7); // elevato 0,7
	    vettREG.addElement(new Double(app3 * GUI_FORMULA * pond));

	    // soci_new leaves out family members, who get their own element next as familiari/100 and
	    // are counted again inside soci_col.
	    soci_new = getSociNew();
	    vettREG.addElement(new Double(soci_new));

	    familiari = getDoubleValue("A01202") + getDoubleValue("A01302");
	    vettREG.addElement(new Double(familiari / 100));

	    soci_col = getSociCol();
	    vettREG.addElement(new Double(soci_col));
	} // end try
	catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	} // end try catch

	return vettREG;
    }

    /**
     * Partner percentages are divided by 100 and reduced by pond, floored at 0, then
     * associates/100 and family/100 are added. For example, partners 100+50, pond 1, associates
     * 100 and family 0 give max(0, 1.5-1) + 1 + 0 = 1.5.
     */
    protected double getSociCol() throws Exception {

	double sociCol = 0;
	double soci = 0;
	double associati = 0;
	double familiari = 0;
	double pond;

	// pond is read outside the try, so a failure here reaches the caller's catch, while a failure
	// inside the try is logged here and the method returns 0.
	pond = getPonderazioneMesi();

	try {
	    soci = getDoubleValue("A01602") + getDoubleValue("A01702");
	    associati = getDoubleValue("A01402") + getDoubleValue("A01502");
	    familiari = getDoubleValue("A01202") + getDoubleValue("A01302");
	    sociCol = max(0, (soci / 100) - pond) + (associati / 100)
		    + (familiari / 100);

	} // end try
	catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	} // end try catch

	return sociCol;
    }

    /*
     * Come getSociCol, ma senza i familiari
     */
    protected double getSociNew() throws Exception {

	double sociCol = 0;
	double soci = 0;
	double associati = 0;
	double familiari = 0;
	double pond;

	pond = getPonderazioneMesi();

	try {
	    // somma soci o associati che appartengono alle
	    // soci 16 e 17
	    // associati 14 e 15
	    soci = getDoubleValue("A01602") + getDoubleValue("A01702");
	    associati = getDoubleValue("A01402") + getDoubleValue("A01502");
	    // With the same example, soci 150, pond 1 and associati 100 give 0.5 + 1 = 1.5, with no
	    // family term.
	    sociCol = max(0, (soci / 100) - pond) + (associati / 100);

	} // end try
	catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	} // end try catch

	return sociCol;
    }
}
