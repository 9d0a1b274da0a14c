/*
 * Computes the stored values for one position held in a Hashtable. getAD collects recorded values
 * and 0/1 flags derived from them. getDescrizioniGruppiOmogenei returns fifteen fixed group
 * descriptions. getRegressione builds capped cost totals and power and logarithm terms of vbs
 * scaled by pond. The map is handed to the Calcolo superclass and read through its helpers, and
 * both Vector methods append unnamed Doubles, so position is the only link to meaning; each logs
 * any exception and returns the entries gathered so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps no state of its own; every method reads the posizione map inherited from Calcolo.
 */
public class CalcoloUD47U extends Calcolo {

    /**
     * The map goes to Calcolo unchanged; getRegressione later casts its KNNUCV entry to String, so
     * a non-String value there ends that run.
     */
    public CalcoloUD47U(Hashtable posizione) {
        super(posizione);
    }

    /**
     * metodo che restituisce i valori anagrafici da memorizzare per la pos. che
     * si sta calcolando
     *
     * @return Vector
     */
    public Vector getAD() {

        double NUM_ADD = 0.0;
        double mq_proY = 0.0;
        double mq_magY = 0.0;
        double mq_uffY = 0.0;
        double mq_serY = 0.0;
        double QCD_PROD_CP_P = 0.0;
        double QCD_PROD_CT_P = 0.0;
        double QCD_RICAVI_COMMIT_PRINC_P = 0.0;
        double num_com3 = 0.0;
        double num_com1 = 0.0;
        double fl_monocomm = 0.0;
        double TIPCLI_INDUS_CARTA_P = 0.0;
        double TIPCLI_TIPOGRAFIA_P = 0.0;
        double TIPCLI_COMMERCIANTE_P = 0.0;
        double TIPCLI_EXPORT_P = 0.0;
        double MATPROD_CARTA_P = 0.0;
        double MATPROD_CARTONE_P = 0.0;
        double QCD_PROD_IMBALLO_ONDULATO_P = 0.0;
        double QCD_LAV_PRESSATO_P = 0.0;
        double QCD_LAV_TUBO_P = 0.0;
        double QCD_PROD_SACCO_P = 0.0;
        double QCD_PROD_SCATOLA_P = 0.0;
        double QCD_PROD_BUSTA_P = 0.0;
        double QCD_PROD_ETICHETTA_P = 0.0;
        double QCD_PROD_CARTOTECNICA_P = 0.0;
        double QCD_ALTRO_CARTA_P = 0.0;
        double MERCE_IMBALLO_ALIMENTARE_P = 0.0;
        double MERCE_IMBALLO_ONDULATO_P = 0.0;
        double MERCE_SCATOLA_P = 0.0;
        double MERCE_ALTRO_CARTOTECNICA_P = 0.0;
        double MERCE_TUBO_ANIMA_P = 0.0;
        double MERCE_ETICHETTA_P = 0.0;
        double QCD_CONS_ELETTR_EURO = 0.0;

        double FASE_INT_STAMPA_SN = 0.0;
        double FASE_INT_FUSTELLATURA_SN = 0.0;
        double FASE_INT_CORDONATURA_SN = 0.0;
        double FASE_INT_RIVESTIMENTO_SN = 0.0;
        double FASE_INT_PIEGATURA_SN = 0.0;
        double FASE_INT_TRASFORMAZ_SN = 0.0;

        double fl_cartotecnica = 0.0;
        double merc_wor = 0.0;
        double fasi1_at = 0.0;
        double fasi3_at = 0.0;
        double fasi4_at = 0.0;

        double QE_PC_N = 0.0;
        double QE_FORNO_UV_N = 0.0;
        double QE_IMBALLO_ONDULATO_N = 0.0;
        double QE_RIVESTIMENTO_N = 0.0;
        double QE_LAV_PRESSATO_N = 0.0;
        double QE_SACCO_N = 0.0;
        double QE_ETICHETTA_N = 0.0;
        double QE_SLOTTER_N = 0.0;
        double QE_PIEGA_SCATOLA_N = 0.0;
        double QE_CONFEZIONATRICE_N = 0.0;
        double QE_LAV_TUBO_N = 0.0;
        double QE_CUCITRICE_N = 0.0;

        // One element is appended per step, so an exception midway leaves only the earlier
        // elements and the Vector's length shows how far the run got; a full run holds 56
        // elements.
        Vector vettAD = new Vector();

        try {

            // pond is read once and passed both to getInstance and again to calcola together with
            // the whole position map.
            double pond = getPonderazioneMesi();

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

            // isCodFisc chooses between FORMULA_25 and FORMULA_26; either result becomes element
            // 0.
            if (isCodFisc()) {
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_25, posizione, pond);
            }

            else {
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_26, posizione, pond);
            }

            vettAD.addElement(new Double(NUM_ADD));

            mq_proY = getSommaUnitaLocali("B00401");
            vettAD.addElement(new Double(mq_proY));

            mq_magY = getSommaUnitaLocali("B00501");
            vettAD.addElement(new Double(mq_magY));

            mq_uffY = getSommaUnitaLocali("B00801");
            vettAD.addElement(new Double(mq_uffY));

            mq_serY = getSommaUnitaLocali("B00901");
            vettAD.addElement(new Double(mq_serY));

            QCD_PROD_CP_P = getDoubleValue("C00101");
            vettAD.addElement(new Double(QCD_PROD_CP_P));

            QCD_PROD_CT_P = getDoubleValue("C00201");
            vettAD.addElement(new Double(QCD_PROD_CT_P));

            // These three flags come from exact comparisons on C00401 and are appended as
            // num_com1, fl_monocomm, num_com3, then the raw C00501; a value such as 2.0 leaves
            // both num_com1 and num_com3 at 0.
            num_com1 = (getDoubleValue("C00401") == 1.0) ? 1.0 : 0.0;
            vettAD.addElement(new Double(num_com1));

            // Needs C00401 equal to 1.0 and C00501 equal to exactly 100.0; with C00401=1 and
            // C00501=99.5 num_com1 is 1 but fl_monocomm stays 0.
            fl_monocomm = (getDoubleValue("C00401") == 1.0) && (getDoubleValue("C00501") == 100.0) ? 1.0 : 0.0;
            vettAD.addElement(new Double(fl_monocomm));

            num_com3 = (getDoubleValue("C00401") == 3.0) ? 1.0 : 0.0;
            vettAD.addElement(new Double(num_com3));

            QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00501");
            vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));

            // 1.0 when either C01101 or C01201 is positive; zero and negative values both leave
            // the flag at 0.
            merc_wor = getDoubleValue("C01101") > 0.0 || getDoubleValue("C01201") > 0.0 ? 1.0 : 0.0;
            vettAD.addElement(new Double(merc_wor));

            TIPCLI_INDUS_CARTA_P = getDoubleValue("C01301");
            vettAD.addElement(new Double(TIPCLI_INDUS_CARTA_P));

            TIPCLI_TIPOGRAFIA_P = getDoubleValue("C01801");
            vettAD.addElement(new Double(TIPCLI_TIPOGRAFIA_P));

            TIPCLI_COMMERCIANTE_P = getDoubleValue("C02101");
            vettAD.addElement(new Double(TIPCLI_COMMERCIANTE_P));

            TIPCLI_EXPORT_P = getDoubleValue("C02501");
            vettAD.addElement(new Double(TIPCLI_EXPORT_P));

            MATPROD_CARTA_P = getDoubleValue("D00101");
            vettAD.addElement(new Double(MATPROD_CARTA_P));

            MATPROD_CARTONE_P = getDoubleValue("D00201");
            vettAD.addElement(new Double(MATPROD_CARTONE_P));

            QCD_PROD_IMBALLO_ONDULATO_P = getDoubleValue("D01001");
            vettAD.addElement(new Double(QCD_PROD_IMBALLO_ONDULATO_P));

            QCD_LAV_PRESSATO_P = getDoubleValue("D01101");
            vettAD.addElement(new Double(QCD_LAV_PRESSATO_P));

            QCD_LAV_TUBO_P = getDoubleValue("D01201");
            vettAD.addElement(new Double(QCD_LAV_TUBO_P));

            QCD_PROD_SACCO_P = getDoubleValue("D01301");
            vettAD.addElement(new Double(QCD_PROD_SACCO_P));

            QCD_PROD_SCATOLA_P = getDoubleValue("D01401");
            vettAD.addElement(new Double(QCD_PROD_SCATOLA_P));

            QCD_PROD_BUSTA_P = getDoubleValue("D01501");
            vettAD.addElement(new Double(QCD_PROD_BUSTA_P));

            QCD_PROD_ETICHETTA_P = getDoubleValue("D01601");
            vettAD.addElement(new Double(QCD_PROD_ETICHETTA_P));

            QCD_PROD_CARTOTECNICA_P = getDoubleValue("D01801");
            vettAD.addElement(new Double(QCD_PROD_CARTOTECNICA_P));

            // Strictly greater than 50: 50.0 gives 0 and 50.1 gives 1. The flag sits right after
            // the value it is derived from.
            fl_cartotecnica = QCD_PROD_CARTOTECNICA_P > 50.0 ? 1.0 : 0.0;
            vettAD.addElement(new Double(fl_cartotecnica));

            QCD_ALTRO_CARTA_P = getDoubleValue("D01901");
            vettAD.addElement(new Double(QCD_ALTRO_CARTA_P));

            FASE_INT_STAMPA_SN = getDoubleValue("D02201");
            vettAD.addElement(new Double(FASE_INT_STAMPA_SN));

            FASE_INT_FUSTELLATURA_SN = getDoubleValue("D02501");
            vettAD.addElement(new Double(FASE_INT_FUSTELLATURA_SN));

            FASE_INT_CORDONATURA_SN = getDoubleValue("D02601");
            vettAD.addElement(new Double(FASE_INT_CORDONATURA_SN));

            FASE_INT_RIVESTIMENTO_SN = getDoubleValue("D02801");
            vettAD.addElement(new Double(FASE_INT_RIVESTIMENTO_SN));

            FASE_INT_PIEGATURA_SN = getDoubleValue("D02901");
            vettAD.addElement(new Double(FASE_INT_PIEGATURA_SN));

            FASE_INT_TRASFORMAZ_SN = getDoubleValue("D03101");
            vettAD.addElement(new Double(FASE_INT_TRASFORMAZ_SN));

            // These flags read the codes ending in 02, a separate set from the raw codes ending in
            // 01 above; each is 1.0 as soon as one code of its group is positive, and
            // short-circuit evaluation stops reading at that code.
            fasi1_at = getDoubleValue("D02002") > 0.0 || getDoubleValue("D02102") > 0.0 || getDoubleValue("D02202") > 0.0 ? 1.0 : 0.0;
            vettAD.addElement(new Double(fasi1_at));

            fasi3_at = getDoubleValue("D02502") > 0.0 || getDoubleValue("D02602") > 0.0 ? 1.0 : 0.0;
            vettAD.addElement(new Double(fasi3_at));

            fasi4_at = getDoubleValue("D02702") > 0.0 || getDoubleValue("D02802") > 0.0 || getDoubleValue("D02902") > 0.0 || getDoubleValue("D03002") > 0.0 ? 1.0 : 0.0;
            vettAD.addElement(new Double(fasi4_at));

            MERCE_IMBALLO_ALIMENTARE_P = getDoubleValue("D03201");
            vettAD.addElement(new Double(MERCE_IMBALLO_ALIMENTARE_P));

            MERCE_IMBALLO_ONDULATO_P = getDoubleValue("D03401");
            vettAD.addElement(new Double(MERCE_IMBALLO_ONDULATO_P));

            MERCE_SCATOLA_P = getDoubleValue("D03501");
            vettAD.addElement(new Double(MERCE_SCATOLA_P));

            MERCE_ALTRO_CARTOTECNICA_P = getDoubleValue("D04001");
            vettAD.addElement(new Double(MERCE_ALTRO_CARTOTECNICA_P));

            MERCE_TUBO_ANIMA_P = getDoubleValue("D04101");
            vettAD.addElement(new Double(MERCE_TUBO_ANIMA_P));

            MERCE_ETICHETTA_P = getDoubleValue("D04401");
            vettAD.addElement(new Double(MERCE_ETICHETTA_P));

            // D04901 is read again by getRegressione, where a zero value forces GUI_FORMULA1 and
            // GUI_FORMULA2 to 1.
            QCD_CONS_ELETTR_EURO = getDoubleValue("D04901");
            vettAD.addElement(new Double(QCD_CONS_ELETTR_EURO));

            // The remaining elements are raw E codes; QE_CUCITRICE_N is the last element of a full
            // run.
            QE_PC_N = getDoubleValue("E00101");
            vettAD.addElement(new Double(QE_PC_N));

            QE_FORNO_UV_N = getDoubleValue("E00601");
            vettAD.addElement(new Double(QE_FORNO_UV_N));

            QE_IMBALLO_ONDULATO_N = getDoubleValue("E01101");
            vettAD.addElement(new Double(QE_IMBALLO_ONDULATO_N));

            QE_RIVESTIMENTO_N = getDoubleValue("E01301");
            vettAD.addElement(new Double(QE_RIVESTIMENTO_N));

            QE_LAV_PRESSATO_N = getDoubleValue("E01401");
            vettAD.addElement(new Double(QE_LAV_PRESSATO_N));

            QE_SACCO_N = getDoubleValue("E01501");
            vettAD.addElement(new Double(QE_SACCO_N));

            QE_ETICHETTA_N = getDoubleValue("E01801");
            vettAD.addElement(new Double(QE_ETICHETTA_N));

            QE_SLOTTER_N = getDoubleValue("E02201");
            vettAD.addElement(new Double(QE_SLOTTER_N));

            QE_PIEGA_SCATOLA_N = getDoubleValue("E02401");
            vettAD.addElement(new Double(QE_PIEGA_SCATOLA_N));

            QE_CONFEZIONATRICE_N = getDoubleValue("E02801");
            vettAD.addElement(new Double(QE_CONFEZIONATRICE_N));

            QE_LAV_TUBO_N = getDoubleValue("E02901");
            vettAD.addElement(new Double(QE_LAV_TUBO_N));

            QE_CUCITRICE_N = getDoubleValue("E03001");
            vettAD.addElement(new Double(QE_CUCITRICE_N));

        } catch (Exception e) {
            // Logged and not rethrown, so the caller gets a possibly partial Vector and no signal
            // of failure beyond its length.
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }

    /**
     * @return String[] metodo che restituisce le descrizioni dei gruppi
     * omogenei
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // Index 0 to 14 is the group position. A new array is built on each call, so a caller
        // changing it does not affect later calls.
        String[] descrizioniCluster = new String[15];

        descrizioniCluster[0] = "Imprese specializzate nella produzione di imballaggi flessibili per uso alimentare";
        descrizioniCluster[1] = "Imprese di piu' grandi dimensioni che effettuano altre lavorazioni della carta e del cartone";
        descrizioniCluster[2] = "Imprese specializzate nella produzione di astucci e scatole pieghevoli";
        descrizioniCluster[3] = "Imprese operanti in conto proprio specializzate nella produzione di imballaggi in cartone ondulato";
        descrizioniCluster[4] = "Imprese di piu' piccole dimensioni che effettuano in conto proprio lavorazioni della carta e del cartone";
        descrizioniCluster[5] = "Imprese specializzate nella lavorazione di tubi";
        descrizioniCluster[6] = "Imprese operanti in conto proprio che effettuano la lavorazione del cartone pressato";
        descrizioniCluster[7] = "Imprese di piu' grandi dimensioni specializzate nelle lavorazioni cartotecniche";
        descrizioniCluster[8] = "Imprese in conto terzi specializzate nella produzione di imballaggi in cartone ondulato";
        descrizioniCluster[9] = "Imprese di piu' piccole dimensioni che effettuano in conto terzi altre lavorazioni della carta e del cartone";
        descrizioniCluster[10] = "Imprese specializzate nella produzione di etichette";
        descrizioniCluster[11] = "Imprese di piu' grandi dimensioni specializzate nella produzione di imballaggi in cartone ondulato";
        descrizioniCluster[12] = "Imprese che effettuano in conto proprio lavorazioni cartotecniche";
        descrizioniCluster[13] = "Imprese monocommittenti che effettuano lavorazioni di piegatura e incollatura di imballaggi";
        descrizioniCluster[14] = "Imprese che effettuano in conto terzi lavorazioni cartotecniche";

        return descrizioniCluster;
    }

    /**
     * Builds the regression variables in a fixed positional order, like getAD. An exception ends
     * the run.
     */
    public Vector getRegressione() {

        // Unlike getAD, vbs, KNNUCV, both formula factors, TERPOND and n are all computed before
        // the first append, so a failure during that preparation returns an empty Vector.
        Vector VariabiliReg = new Vector();
        double KNNUCV = 0;

        double vbs = 0.0;
        double vbs700 = 0.0;

        double app48 = 0.0;
        double app49 = 0.0;
        double GUI_FORMULA1 = 0.0;
        double GUI_FORMULA2 = 0.0;
        double VBS_Logaritmo10_P = 0.0;

        // Stays null if getClustersTerritoriali throws, but then the run ends before TERPOND is
        // used.
        double[] TERPOND = null;
        double n = 0.0;
        double soci_col = 0.0;
        double COSTI_TOTALI = 0.0;
        double costiMIN_40000 = 0.0;
        double costiMIN_120000 = 0.0;
        double costiMIN_200000 = 0.0;
        double costiMIN_500000 = 0.0;
        double costiMIN_800000 = 0.0;
        double costiMIN_1000000 = 0.0;
        double costiMIN_1200000 = 0.0;
        double costiMIN_1500000 = 0.0;
        double costiMIN_2500000 = 0.0;
        double costiMIN_3000000 = 0.0;

        double GUI_vbs_p_100 = 0.0;
        double GUI_vbs_p_200 = 0.0;
        double GUI_vbs_3_p_200 = 0.0;
        double GUI_vbs_5_p_200 = 0.0;
        double GUI_vbs_9_p_100 = 0.0;
        double GUI_vbs_9_p_200 = 0.0;
        double GUIvbs_9_GEN25 = 0;

        try {

            double pond = getPonderazioneMesi();

            // vbs adds the MaggiorVBS entry to getBeniStrumentaliMobili; vbs700 floors it at 700
            // for the power terms, so vbs=300 gives vbs700=700, while the zero tests and the log
            // term keep the unfloored vbs.
            vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
            vbs700 = max(700.0, vbs);

            // "-1" indica che il valore va ricalcolato
            if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                // The recomputed value is floored at 0, so a negative result from
                // getCvProdDeltaArt93 adds nothing to COSTI_TOTALI.
                KNNUCV = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
            } else {
                // Reached when KNNUCV is absent or holds anything other than -1; the stored value
                // is used without the 0 floor.
                KNNUCV = getDoubleValue("KNNUCV");
            }

            // Falls back to 1.0 when D04801, D04901 or vbs is zero, which also keeps vbs out of
            // the divisors below. Otherwise each code is taken per 1000 of vbs*pond and divided by
            // its limit: D04801=20, D04901=5, vbs=100, pond=1 give app48=200 and app49=50, so
            // max(0.5, 0.5)=0.5.
            if (getDoubleValue("D04801") == 0.0 || getDoubleValue("D04901") == 0.0 || (vbs == 0.0)) {
                GUI_FORMULA1 = 1.0;
            } else {
                app48 = 1000. * getDoubleValue("D04801") / (vbs * pond);
                app49 = 1000. * getDoubleValue("D04901") / (vbs * pond);
                // Above either limit the factor is exactly 1, the same value ratio/limit reaches
                // at the limit, so the factor has no jump there.
                if (app48 > 400.0 || app49 > 100.0) {
                    GUI_FORMULA1 = 1;
                } else {
                    GUI_FORMULA1 = max(app48 / 400., app49 / 100.);
                }
            }

            // Same steps with the limits doubled to 800 and 200, recomputing identical app48 and
            // app49; the example above gives 0.25, and for non-negative inputs GUI_FORMULA2 never
            // exceeds GUI_FORMULA1.
            if (getDoubleValue("D04801") == 0.0 || getDoubleValue("D04901") == 0.0 || (vbs == 0.0)) {
                GUI_FORMULA2 = 1.0;
            } else {
                app48 = 1000. * getDoubleValue("D04801") / (vbs * pond);
                app49 = 1000. * getDoubleValue("D04901") / (vbs * pond);
                if (app48 > 800.0 || app49 > 200.0) {
                    GUI_FORMULA2 = 1;
                } else {
                    GUI_FORMULA2 = max(app48 / 800., app49 / 200.);
                }
            }

            // The weights are used twice: by impostaTerrPonderata here and, through indexes 1 and
            // 4, by GUIvbs_9_GEN25 at the end, where n is the divisor.
            TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00101"}, false, false);
            impostaTerrPonderata(TERPOND);
            n = getUnitaLocaliCompilate(new String[]{"B00101"});

            // KNNUCV plus five cost components from CalcoliUtili; each capped copy below is
            // min(COSTI_TOTALI, limit), so a total of 150000 gives 40000 and 120000 for the first
            // two caps and 150000 for the other eight.
            COSTI_TOTALI = KNNUCV + CalcoliUtili.calcolaAbbattimentoF12(posizione) + CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
            VariabiliReg.addElement(new Double(COSTI_TOTALI));

            costiMIN_40000 = min(COSTI_TOTALI, 40000.0);
            VariabiliReg.addElement(new Double(costiMIN_40000));

            costiMIN_120000 = min(COSTI_TOTALI, 120000.0);
            VariabiliReg.addElement(new Double(costiMIN_120000));

            costiMIN_200000 = min(COSTI_TOTALI, 200000.0);
            VariabiliReg.addElement(new Double(costiMIN_200000));

            costiMIN_500000 = min(COSTI_TOTALI, 500000.0);
            VariabiliReg.addElement(new Double(costiMIN_500000));

            costiMIN_800000 = min(COSTI_TOTALI, 800000.0);
            VariabiliReg.addElement(new Double(costiMIN_800000));

            costiMIN_1000000 = min(COSTI_TOTALI, 1000000.0);
            VariabiliReg.addElement(new Double(costiMIN_1000000));

            costiMIN_1200000 = min(COSTI_TOTALI, 1200000.0);
            VariabiliReg.addElement(new Double(costiMIN_1200000));

            costiMIN_1500000 = min(COSTI_TOTALI, 1500000.0);
            VariabiliReg.addElement(new Double(costiMIN_1500000));

            costiMIN_2500000 = min(COSTI_TOTALI, 2500000.0);
            VariabiliReg.addElement(new Double(costiMIN_2500000));

            costiMIN_3000000 = min(COSTI_TOTALI, 3000000.0);
            VariabiliReg.addElement(new Double(costiMIN_3000000));

            // Uses the unfloored vbs; vbs=0 gives log10(10)*pond, which is pond.
            VBS_Logaritmo10_P = log10(vbs + 10) * pond;// logaritmo in base 10 del vbs
            VariabiliReg.addElement(new Double(VBS_Logaritmo10_P));

            // The GUI_ terms raise vbs700 to 1, 0.3, 0.5 or 0.9 and multiply by pond and by
            // GUI_FORMULA1 for the _100 names or GUI_FORMULA2 for the _200 names; vbs700=10000,
            // pond=1, GUI_FORMULA2=0.25 give GUI_vbs_5_p_200 = 100*0.25 = 25.
            GUI_vbs_p_100 = (vbs700 * pond * GUI_FORMULA1);
            VariabiliReg.addElement(new Double(GUI_vbs_p_100));

            GUI_vbs_p_200 = (vbs700 * pond * GUI_FORMULA2);
            VariabiliReg.addElement(new Double(GUI_vbs_p_200));

            GUI_vbs_3_p_200 = (Math.pow(vbs700, 0.3) * pond * GUI_FORMULA2);
            VariabiliReg.addElement(new Double(GUI_vbs_3_p_200));

            GUI_vbs_5_p_200 = (Math.pow(vbs700, 0.5) * pond * GUI_FORMULA2);
            VariabiliReg.addElement(new Double(GUI_vbs_5_p_200));

            // The two 0.9 terms differ only in the formula factor applied.
            GUI_vbs_9_p_100 = (Math.pow(vbs700, 0.9) * pond * GUI_FORMULA1);
            VariabiliReg.addElement(new Double(GUI_vbs_9_p_100));

            GUI_vbs_9_p_200 = (Math.pow(vbs700, 0.9) * pond * GUI_FORMULA2);
            VariabiliReg.addElement(new Double(GUI_vbs_9_p_200));

            // An exception from getPonderazioneMesi inside getSociCol reaches this catch and ends
            // the run before the last element.
            soci_col = getSociCol();
            VariabiliReg.addElement(new Double(soci_col));

            // Divides by the count of compiled local units, and is 0 when n is 0. If TERPOND has
            // fewer than five entries, the index error ends the run in the catch below.
            GUIvbs_9_GEN25 = n == 0 ? 0 : GUI_vbs_9_p_200 * (TERPOND[1] + TERPOND[4]) / n;
            VariabiliReg.addElement(new Double(GUIvbs_9_GEN25));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);

        }

        // Returned whether or not the run completed; a full run holds 20 elements, COSTI_TOTALI
        // first and GUIvbs_9_GEN25 last.
        return VariabiliReg;
    }

    /**
     * Combines partner, associate and family counts, each divided by 100. The partner part is
     * reduced by pond and never goes below 0. Example: soci=150, associati=50, familiari=0, pond=1
     * gives 0.5+0.5+0=1.0. An exception from getPonderazioneMesi propagates to the caller. An
     * exception inside the try ends the run.
     */
    protected double getSociCol() throws Exception {
        double sociCol = 0;
        double soci = 0;
        double associati = 0;
        double familiari = 0;
        double pond = getPonderazioneMesi();
        try {
            // Each group adds two codes. sociCol is assigned only on the last line of the try, so
            // any failure inside it returns 0.
            soci = (getDoubleValue("A01602") + getDoubleValue("A01702"));
            associati = (getDoubleValue("A01402") + getDoubleValue("A01502"));
            familiari = (getDoubleValue("A01202") + getDoubleValue("A01302"));
            // Only the partner part is offset by pond and floored at 0; associati and familiari
            // enter unchanged. With soci=50 and pond=1 the partner part is max(0, -0.5)=0.
            sociCol = max(0.0, (soci / 100. - pond)) + associati / 100. + familiari / 100.;

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);

        }
        return sociCol;
    }

}
