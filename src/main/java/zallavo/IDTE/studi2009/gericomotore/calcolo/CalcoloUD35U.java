/*
 * Builds two position-indexed vectors of doubles from one case table, `posizione`, which is
 * inherited from `Calcolo`: an input vector from `getAD` and a vector of regression variables from
 * `getRegressione`. Most elements are plain `getDoubleValue` lookups by field code. Some are areas
 * from `getSommaUnitaLocali`, 0/1 flags combined from several codes, capped cost totals, or power
 * terms of the capital-goods value scaled by a ratio factor. `getRegressione` also sends
 * territorial cluster weights to `impostaTerrPonderata` and calls the overridden `getSociNew` with
 * 8. In both builders the catch logs the exception and the method returns whatever elements were
 * added before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Every lookup helper used here (`getDoubleValue`, `getSommaUnitaLocali`, `getPonderazioneMesi`,
 * `min`, `max`, and the others) is called without a qualifier, so each one comes from `Calcolo` or
 * its ancestors.
 */
public class CalcoloUD35U extends Calcolo {

    /**
     * Passes the case table to the `Calcolo` constructor, and every later lookup reads `posizione`
     * from there; this class declares no state of its own.
     */
    public CalcoloUD35U(final Hashtable posizione) {
        super(posizione);
    }

    /**
     * Builds the input vector for this model, one element per source field. Consumers read elements
     * by position, so fields must not be reordered, added or removed here without matching changes
     * where the vector is read. An exception ends the run.
     */
    public Vector getAD() {
        // On a full run this vector ends with 119 elements. If an exception occurs, it holds only
        // the elements added before the throwing line, and the consumer sees a shorter vector
        // rather than an exception.
        Vector<Double> vettAD = new Vector<Double>();

        try {
            // `NumeroAddetti.getInstance(1.0)` supplies both the formula parts and the evaluator
            // for element 0; the argument 1.0 is passed as written.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            // Concatenating with `""` forces string conversion, so the formula is the text of
            // `getDipendenti(8)`, a minus sign, then the text of `getGiornateSospensione(8)`; if
            // they return `X` and `Y` the formula is `"X-Y"`, which `calcola` then evaluates
            // against `posizione`.
            String formula_tot_dipn = "" + numeroAddetti.getDipendenti(8) + "-" + numeroAddetti.getGiornateSospensione(8);
            double tot_dipn = numeroAddetti.calcola(formula_tot_dipn, posizione);
            // Index 0 of the input vector.
            vettAD.addElement(new Double(tot_dipn));

            // B00401
            double mq_proY = getSommaUnitaLocali("B00401");
            // Indices 1 to 3 hold the B00401, B00501 and B00801 values from `getSommaUnitaLocali`,
            // not from `getDoubleValue`; `getRegressione` reads the same three codes again and
            // multiplies them by the month weight.
            vettAD.addElement(new Double(mq_proY));
            // B00501
            double mq_magY = getSommaUnitaLocali("B00501");
            vettAD.addElement(new Double(mq_magY));
            // B00801
            double mq_uffY = getSommaUnitaLocali("B00801");
            vettAD.addElement(new Double(mq_uffY));

            // C00601
            double QCD_CST_LAVORAZ_AT_EURO = getDoubleValue("C00601");
            // Index 4, the C00601 value taken as stored.
            vettAD.addElement(new Double(QCD_CST_LAVORAZ_AT_EURO));

            // C00701
            double am_loca = (getDoubleValue("C00701") == 1 || getDoubleValue("C00701") == 2) ? 1 : 0;
            // Index 5 is the flag computed just above: 1 when C00701 is exactly 1 or 2, otherwise
            // 0, so 3 gives 0 and 0 gives 0; `getDoubleValue("C00701")` is called up to twice for
            // the one test.
            vettAD.addElement(new Double(am_loca));

            // C01001 TIPCLI_CASA_EDITRICE_P
            double TIPCLI_CASA_EDITRICE_P = getDoubleValue("C01001");
            // Indices 6 to 9 are the four C-section values C01001, C01101, C01701 and C01901, in
            // that order.
            vettAD.addElement(new Double(TIPCLI_CASA_EDITRICE_P));

            // C01101 TIPCLI_IMPRESA_GRAFICA_P
            double TIPCLI_IMPRESA_GRAFICA_P = getDoubleValue("C01101");
            vettAD.addElement(new Double(TIPCLI_IMPRESA_GRAFICA_P));

            // C01701 TIPCLI_DISTRIBUTORE_P
            double TIPCLI_DISTRIBUTORE_P = getDoubleValue("C01701");
            vettAD.addElement(new Double(TIPCLI_DISTRIBUTORE_P));

            // C01901 TIPCLI_DETT_P
            double TIPCLI_DETT_P = getDoubleValue("C01901");
            vettAD.addElement(new Double(TIPCLI_DETT_P));

            // Z00101
            double QZ_MATPROD_CARTA_P = getDoubleValue("Z00101");
            // Indices 10 to 15 are the six Z-section values Z00101 through Z00701 as listed here.
            vettAD.addElement(new Double(QZ_MATPROD_CARTA_P));

            // Z00201
            double QZ_MATPROD_STAMPA_P = getDoubleValue("Z00201");
            vettAD.addElement(new Double(QZ_MATPROD_STAMPA_P));

            // Z00301
            double QZ_MATPROD_COLLA_P = getDoubleValue("Z00301");
            vettAD.addElement(new Double(QZ_MATPROD_COLLA_P));

            // Z00401
            double QZ_MATPROD_INFORMATICO_P = getDoubleValue("Z00401");
            vettAD.addElement(new Double(QZ_MATPROD_INFORMATICO_P));

            // Z00601
            double QZ_MATPROD_PELLE_P = getDoubleValue("Z00601");
            vettAD.addElement(new Double(QZ_MATPROD_PELLE_P));

            // Z00701
            double QZ_MATPROD_PELLICOLA_P = getDoubleValue("Z00701");
            vettAD.addElement(new Double(QZ_MATPROD_PELLICOLA_P));

            // D00901 TIPSPE_EDITORIA_SN
            double TIPSPE_EDITORIA_SN = getDoubleValue("D00901");
            // Indices 16 to 20 are D00901, D01001, D01101, D01201 and D01301.
            vettAD.addElement(new Double(TIPSPE_EDITORIA_SN));

            // D01001 TIPSPE_PRESTAMPA_SN
            double TIPSPE_PRESTAMPA_SN = getDoubleValue("D01001");
            vettAD.addElement(new Double(TIPSPE_PRESTAMPA_SN));

            // D01101 TIPSPE_STAMPA_SN
            double TIPSPE_STAMPA_SN = getDoubleValue("D01101");
            vettAD.addElement(new Double(TIPSPE_STAMPA_SN));

            // D01201 TIPSPE_SERIGRAFIA_SN
            double TIPSPE_SERIGRAFIA_SN = getDoubleValue("D01201");
            vettAD.addElement(new Double(TIPSPE_SERIGRAFIA_SN));

            // D01301 TIPSPE_LEGATORIA_SN
            double TIPSPE_LEGATORIA_SN = getDoubleValue("D01301");
            vettAD.addElement(new Double(TIPSPE_LEGATORIA_SN));

            // D01401_NEW FASE_INT_EDITORIALE_SN
            double FASE_INT_EDITORIALE_SN = getDoubleValue("D01401_NEW");
            // Indices 21 to 36 are sixteen values whose keys carry the `_NEW` suffix; the suffix
            // is part of the key looked up in `posizione`, so `D01401_NEW` and `D01401` would be
            // different entries.
            vettAD.addElement(new Double(FASE_INT_EDITORIALE_SN));

            // D01501_NEW FASE_INT_GRAFICA_SN
            double FASE_INT_GRAFICA_SN = getDoubleValue("D01501_NEW");
            vettAD.addElement(new Double(FASE_INT_GRAFICA_SN));

            // D01601_NEW FASE_INT_REDAZIONE_SN
            double FASE_INT_REDAZIONE_SN = getDoubleValue("D01601_NEW");
            vettAD.addElement(new Double(FASE_INT_REDAZIONE_SN));

            // D01701_NEW FASE_INT_FOTOCOMPOSIZ_SN
            double FASE_INT_FOTOCOMPOSIZ_SN = getDoubleValue("D01701_NEW");
            vettAD.addElement(new Double(FASE_INT_FOTOCOMPOSIZ_SN));

            // D01801_NEW FASE_INT_FOTOLITOGRAFIA_SN
            double FASE_INT_FOTOLITOGRAFIA_SN = getDoubleValue("D01801_NEW");
            vettAD.addElement(new Double(FASE_INT_FOTOLITOGRAFIA_SN));

            // D01901_NEW FASE_INT_FOTOINCISIONE_SN
            double FASE_INT_FOTOINCISIONE_SN = getDoubleValue("D01901_NEW");
            vettAD.addElement(new Double(FASE_INT_FOTOINCISIONE_SN));

            // D02101_NEW FASE_INT_TIPOGRAFICA_SN
            double FASE_INT_TIPOGRAFICA_SN = getDoubleValue("D02101_NEW");
            vettAD.addElement(new Double(FASE_INT_TIPOGRAFICA_SN));

            // D02201_NEW FASE_INT_FLESSOGRAFICA_SN
            double FASE_INT_FLESSOGRAFICA_SN = getDoubleValue("D02201_NEW");
            vettAD.addElement(new Double(FASE_INT_FLESSOGRAFICA_SN));

            // D02301_NEW FASE_INT_TAMPOGRAFICA_SN
            double FASE_INT_TAMPOGRAFICA_SN = getDoubleValue("D02301_NEW");
            vettAD.addElement(new Double(FASE_INT_TAMPOGRAFICA_SN));

            // D02501_NEW FASE_INT_OFFSET_SN
            double FASE_INT_OFFSET_SN = getDoubleValue("D02501_NEW");
            vettAD.addElement(new Double(FASE_INT_OFFSET_SN));

            // D02701_NEW FASE_INT_DIG_SN
            double FASE_INT_DIG_SN = getDoubleValue("D02701_NEW");
            vettAD.addElement(new Double(FASE_INT_DIG_SN));

            // D02801_NEW FASE_INT_SERIGRAFICA_SN
            double FASE_INT_SERIGRAFICA_SN = getDoubleValue("D02801_NEW");
            vettAD.addElement(new Double(FASE_INT_SERIGRAFICA_SN));

            // D02901_NEW FASE_INT_LEGATORIA_SN
            double FASE_INT_LEGATORIA_SN = getDoubleValue("D02901_NEW");
            vettAD.addElement(new Double(FASE_INT_LEGATORIA_SN));

            // D03001_NEW FASE_INT_IMBALLAGGIO_SN
            double FASE_INT_IMBALLAGGIO_SN = getDoubleValue("D03001_NEW");
            vettAD.addElement(new Double(FASE_INT_IMBALLAGGIO_SN));

            // D03201_NEW FASE_INT_FINITURA_CARTA_SN
            double FASE_INT_FINITURA_CARTA_SN = getDoubleValue("D03201_NEW");
            vettAD.addElement(new Double(FASE_INT_FINITURA_CARTA_SN));

            // D03301_NEW FASE_INT_FINITURA_ALTRO_SN
            double FASE_INT_FINITURA_ALTRO_SN = getDoubleValue("D03301_NEW");
            vettAD.addElement(new Double(FASE_INT_FINITURA_ALTRO_SN));

            // D03401_NEW D03501_NEW D03601_NEW FASI_ATT_VENDITA
            double fasi_att_vendita = (getDoubleValue("D03401_NEW") == 1 || getDoubleValue("D03501_NEW") == 1 || getDoubleValue("D03601_NEW") == 1) ? 1 : 0;
            // Index 37 is the flag computed above: 1 when any of D03401_NEW, D03501_NEW or
            // D03601_NEW equals exactly 1. For example, values 0, 2, 1 give 1, while 0, 2, 0 give
            // 0, because a 2 does not count.
            vettAD.addElement(new Double(fasi_att_vendita));

            // D03701 QCD_OFFSET_FOGLIO_P
            double QCD_OFFSET_FOGLIO_P = getDoubleValue("D03701");
            // Indices 38 to 43 are the six D-section values D03701 through D04501.
            vettAD.addElement(new Double(QCD_OFFSET_FOGLIO_P));

            // D03801 QCD_OFFSET_BOBINA_P
            double QCD_OFFSET_BOBINA_P = getDoubleValue("D03801");
            vettAD.addElement(new Double(QCD_OFFSET_BOBINA_P));

            // D04001 QCD_FLESSOGRAFIA_P
            double QCD_FLESSOGRAFIA_P = getDoubleValue("D04001");
            vettAD.addElement(new Double(QCD_FLESSOGRAFIA_P));

            // D04301 QCD_SERIGRAFIA_P
            double QCD_SERIGRAFIA_P = getDoubleValue("D04301");
            vettAD.addElement(new Double(QCD_SERIGRAFIA_P));

            // D04401 QCD_TAMPOGRAFIA_P
            double QCD_TAMPOGRAFIA_P = getDoubleValue("D04401");
            vettAD.addElement(new Double(QCD_TAMPOGRAFIA_P));

            // D04501 QCD_STAMPA_DIG_P
            double QCD_STAMPA_DIG_P = getDoubleValue("D04501");
            vettAD.addElement(new Double(QCD_STAMPA_DIG_P));

            // D04701 MERCE_LIBRO_P
            double MERCE_LIBRO_P = getDoubleValue("D04701");
            // Indices 44 to 55 are twelve D-section values, from D04701 through D06701_NEW, mixing
            // plain and `_NEW` keys in the order written.
            vettAD.addElement(new Double(MERCE_LIBRO_P));

            // D04801 MERCE_RIVISTE_P
            double MERCE_RIVISTE_P = getDoubleValue("D04801");
            vettAD.addElement(new Double(MERCE_RIVISTE_P));

            // D05101 MERCE_STAMPA_EDITORIALE_P
            double MERCE_STAMPA_EDITORIALE_P = getDoubleValue("D05101");
            vettAD.addElement(new Double(MERCE_STAMPA_EDITORIALE_P));

            // D05201_NEW merce_libri_enciclop_sn
            double merce_libri_enciclop_sn = getDoubleValue("D05201_NEW");
            vettAD.addElement(new Double(merce_libri_enciclop_sn));

            // D05301_NEW merce_riviste_rotoc_sn
            double merce_riviste_rotoc_sn = getDoubleValue("D05301_NEW");
            vettAD.addElement(new Double(merce_riviste_rotoc_sn));

            // D05601 MERCE_STAMPA_COMMERC_P
            double MERCE_STAMPA_COMMERC_P = getDoubleValue("D05601");
            vettAD.addElement(new Double(MERCE_STAMPA_COMMERC_P));

            // D06101 MERCE_FORMULARIO_SN
            double MERCE_FORMULARIO_SN = getDoubleValue("D06101");
            vettAD.addElement(new Double(MERCE_FORMULARIO_SN));

            // D06201_NEW merce_buste_lettere_sn
            double merce_buste_lettere_sn = getDoubleValue("D06201_NEW");
            vettAD.addElement(new Double(merce_buste_lettere_sn));

            // D06401 MERCE_ETICHETTA_SN
            double MERCE_ETICHETTA_SN = getDoubleValue("D06401");
            vettAD.addElement(new Double(MERCE_ETICHETTA_SN));

            // D06501 MERCE_STAMPA_PUBBLICIT_P
            double MERCE_STAMPA_PUBBLICIT_P = getDoubleValue("D06501");
            vettAD.addElement(new Double(MERCE_STAMPA_PUBBLICIT_P));

            // D06601_NEW merce_calendari_catal_sn
            double merce_calendari_catal_sn = getDoubleValue("D06601_NEW");
            vettAD.addElement(new Double(merce_calendari_catal_sn));

            // D06701_NEW merce_manifesti_opus_sn
            double merce_manifesti_opus_sn = getDoubleValue("D06701_NEW");
            vettAD.addElement(new Double(merce_manifesti_opus_sn));

            // D07902 MERCE_FOTOPOLIMERICA_P
            double MERCE_FOTOPOLIMERICA_P = getDoubleValue("D07902");
            // Indices 56 to 59 are D07902, D08202, D08302 and D08402, whose codes end in 02 rather
            // than 01.
            vettAD.addElement(new Double(MERCE_FOTOPOLIMERICA_P));

            // D08202 MERCE_FLESSOGRAFICA_P
            double MERCE_FLESSOGRAFICA_P = getDoubleValue("D08202");
            vettAD.addElement(new Double(MERCE_FLESSOGRAFICA_P));

            // D08302 MERCE_SERIGRAFICA_P
            double MERCE_SERIGRAFICA_P = getDoubleValue("D08302");
            vettAD.addElement(new Double(MERCE_SERIGRAFICA_P));

            // D08402 MERCE_FOTOLITI_P
            double MERCE_FOTOLITI_P = getDoubleValue("D08402");
            vettAD.addElement(new Double(MERCE_FOTOLITI_P));

            // D08501 MERCE_PROGETTO_SN
            double MERCE_PROGETTO_SN = getDoubleValue("D08501");
            // Indices 60 and 61 are D08501 and D08502, read as two separate keys.
            vettAD.addElement(new Double(MERCE_PROGETTO_SN));

            // D08502 MERCE_PROGETTO_P
            double MERCE_PROGETTO_P = getDoubleValue("D08502");
            vettAD.addElement(new Double(MERCE_PROGETTO_P));

            // D08701 QCD_SOLA_LAV_P
            double QCD_SOLA_LAV_P = getDoubleValue("D08701");
            // Indices 62 and 63 are D08701 and D08801.
            vettAD.addElement(new Double(QCD_SOLA_LAV_P));

            // D08801 QCD_FINITURA_P
            double QCD_FINITURA_P = getDoubleValue("D08801");
            vettAD.addElement(new Double(QCD_FINITURA_P));

            // Z01301 QZ_TIRATURA_ANNUA_N
            double QZ_TIRATURA_ANNUA_N = getDoubleValue("Z01301");
            // Indices 64 to 72 are nine Z-section values, from Z01301 through Z02201.
            vettAD.addElement(new Double(QZ_TIRATURA_ANNUA_N));

            // Z01401 QZ_SAGGISTICA_P
            double QZ_SAGGISTICA_P = getDoubleValue("Z01401");
            vettAD.addElement(new Double(QZ_SAGGISTICA_P));

            // Z01501 QZ_MANUALISTICA_P
            double QZ_MANUALISTICA_P = getDoubleValue("Z01501");
            vettAD.addElement(new Double(QZ_MANUALISTICA_P));

            // Z01601 QZ_LIBRO_ALTRO_P
            double QZ_LIBRO_ALTRO_P = getDoubleValue("Z01601");
            vettAD.addElement(new Double(QZ_LIBRO_ALTRO_P));

            // Z01701 QZ_LIBRI_SCUOLA_P
            double QZ_LIBRI_SCUOLA_P = getDoubleValue("Z01701");
            vettAD.addElement(new Double(QZ_LIBRI_SCUOLA_P));

            // Z01801 QZ_LIBRO_UNIV_P
            double QZ_LIBRO_UNIV_P = getDoubleValue("Z01801");
            vettAD.addElement(new Double(QZ_LIBRO_UNIV_P));

            // Z01901 QZ_PARASCOLASTICO_P
            double QZ_PARASCOLASTICO_P = getDoubleValue("Z01901");
            vettAD.addElement(new Double(QZ_PARASCOLASTICO_P));

            // Z02001 QZ_LIBRO_RAGAZZO_P
            double QZ_LIBRO_RAGAZZO_P = getDoubleValue("Z02001");
            vettAD.addElement(new Double(QZ_LIBRO_RAGAZZO_P));

            // Z02201 QZ_RIVISTA_P
            double QZ_RIVISTA_P = getDoubleValue("Z02201");
            vettAD.addElement(new Double(QZ_RIVISTA_P));

            // Z02901 QZ_TIPVEN_LIBR_INDIP_P
            double QZ_TIPVEN_LIBR_INDIP_P = getDoubleValue("Z02901");
            // Indices 73 to 78 are the six Z-section values Z02901 through Z03801.
            vettAD.addElement(new Double(QZ_TIPVEN_LIBR_INDIP_P));

            // Z03001 QZ_TIPVEN_LIBR_GENER_P
            double QZ_TIPVEN_LIBR_GENER_P = getDoubleValue("Z03001");
            vettAD.addElement(new Double(QZ_TIPVEN_LIBR_GENER_P));

            // Z03101 QZ_TIPVEN_LIBR_SPEC_P
            double QZ_TIPVEN_LIBR_SPEC_P = getDoubleValue("Z03101");
            vettAD.addElement(new Double(QZ_TIPVEN_LIBR_SPEC_P));

            // Z03301 QZ_TIPVEN_EDICOLA_P
            double QZ_TIPVEN_EDICOLA_P = getDoubleValue("Z03301");
            vettAD.addElement(new Double(QZ_TIPVEN_EDICOLA_P));

            // Z03501 QZ_TIPVEN_CORRISPONDENZA_P
            double QZ_TIPVEN_CORRISPONDENZA_P = getDoubleValue("Z03501");
            vettAD.addElement(new Double(QZ_TIPVEN_CORRISPONDENZA_P));

            // Z03801 QZ_TIPVEN_ALTRO_P
            double QZ_TIPVEN_ALTRO_P = getDoubleValue("Z03801");
            vettAD.addElement(new Double(QZ_TIPVEN_ALTRO_P));

            // Indices 79 to 85 are seven D11 values. D11301 is read again in `getRegressione` as a
            // regression variable and subtracted from total costs. D11801, at index 84, also feeds
            // the ratio `app118` there.
            double QCD_CST_TRADUZ_EURO = getDoubleValue("D11201");
            vettAD.addElement(new Double(QCD_CST_TRADUZ_EURO));

            double QCD_CST_SIAE_EURO = getDoubleValue("D11301");
            vettAD.addElement(new Double(QCD_CST_SIAE_EURO));

            double QCD_RICAVI_PUBBL_EURO = getDoubleValue("D11401");
            vettAD.addElement(new Double(QCD_RICAVI_PUBBL_EURO));

            double QCD_RICAVI_DISTRIBUTORE_P = getDoubleValue("D11501");
            vettAD.addElement(new Double(QCD_RICAVI_DISTRIBUTORE_P));

            double QCD_RESA_P = getDoubleValue("D11601");
            vettAD.addElement(new Double(QCD_RESA_P));

            double QCD_CONS_ELETTR_EURO = getDoubleValue("D11801");
            vettAD.addElement(new Double(QCD_CONS_ELETTR_EURO));

            double QCD_MACERO_P = getDoubleValue("D11901");
            vettAD.addElement(new Double(QCD_MACERO_P));

            // E00201 QE_FOTOUNITA_N
            double QE_FOTOUNITA_N = getDoubleValue("E00201");
            // Indices 86 to 118 are thirty-three E-section values, E00201 through E03801, each
            // read as stored.
            vettAD.addElement(new Double(QE_FOTOUNITA_N));

            // E00301 QE_SCANNER_N
            double QE_SCANNER_N = getDoubleValue("E00301");
            vettAD.addElement(new Double(QE_SCANNER_N));

            // E00401 QE_BROMOGRAFO_N
            double QE_BROMOGRAFO_N = getDoubleValue("E00401");
            vettAD.addElement(new Double(QE_BROMOGRAFO_N));

            // E00501 QE_SVILUPPATRICE_LASTRA_N
            double QE_SVILUPPATRICE_LASTRA_N = getDoubleValue("E00501");
            vettAD.addElement(new Double(QE_SVILUPPATRICE_LASTRA_N));

            // E00601 QE_SVILUPPATRICE_PELLICOLA_N
            double QE_SVILUPPATRICE_PELLICOLA_N = getDoubleValue("E00601");
            vettAD.addElement(new Double(QE_SVILUPPATRICE_PELLICOLA_N));

            // E00701 QE_TIPOGRAFICA_N
            double QE_TIPOGRAFICA_N = getDoubleValue("E00701");
            vettAD.addElement(new Double(QE_TIPOGRAFICA_N));

            // E00801 QE_FLESSOGRAFICA_N
            double QE_FLESSOGRAFICA_N = getDoubleValue("E00801");
            vettAD.addElement(new Double(QE_FLESSOGRAFICA_N));

            // E00901 QE_TAMPOGRAFICA_N
            double QE_TAMPOGRAFICA_N = getDoubleValue("E00901");
            vettAD.addElement(new Double(QE_TAMPOGRAFICA_N));

            // E01001 QE_SERIGRAFICA_N
            double QE_SERIGRAFICA_N = getDoubleValue("E01001");
            vettAD.addElement(new Double(QE_SERIGRAFICA_N));

            // E01201 QE_OFFSET_35X50_N
            double QE_OFFSET_35X50_N = getDoubleValue("E01201");
            vettAD.addElement(new Double(QE_OFFSET_35X50_N));

            // E01301 QE_OFFSET_50X70_N
            double QE_OFFSET_50X70_N = getDoubleValue("E01301");
            vettAD.addElement(new Double(QE_OFFSET_50X70_N));

            // E01401 QE_OFFSET_70X100_N
            double QE_OFFSET_70X100_N = getDoubleValue("E01401");
            vettAD.addElement(new Double(QE_OFFSET_70X100_N));

            // E01501 QE_OFFSET_O70X100_N
            double QE_OFFSET_O70X100_N = getDoubleValue("E01501");
            vettAD.addElement(new Double(QE_OFFSET_O70X100_N));

            // E01601 QE_ROTOFF_SET_N
            double QE_ROTOFF_SET_N = getDoubleValue("E01601");
            vettAD.addElement(new Double(QE_ROTOFF_SET_N));

            // E01701 QE_BIANCO_NERO_N
            double QE_BIANCO_NERO_N = getDoubleValue("E01701");
            vettAD.addElement(new Double(QE_BIANCO_NERO_N));

            // E01801 QE_COLORE_N
            double QE_COLORE_N = getDoubleValue("E01801");
            vettAD.addElement(new Double(QE_COLORE_N));

            // E01901 QE_DIG_F15MEURO_N
            double QE_DIG_F15MEURO_N = getDoubleValue("E01901");
            vettAD.addElement(new Double(QE_DIG_F15MEURO_N));

            // E02001 QE_DIG_F50MEURO_N
            double QE_DIG_F50MEURO_N = getDoubleValue("E02001");
            vettAD.addElement(new Double(QE_DIG_F50MEURO_N));

            // E02101 QE_DIG_O50MEURO_N
            double QE_DIG_O50MEURO_N = getDoubleValue("E02101");
            vettAD.addElement(new Double(QE_DIG_O50MEURO_N));

            // E02201 QE_PLASTIFICATRICE_N
            double QE_PLASTIFICATRICE_N = getDoubleValue("E02201");
            vettAD.addElement(new Double(QE_PLASTIFICATRICE_N));

            // E02301 QE_ACCOPPIATRICE_N
            double QE_ACCOPPIATRICE_N = getDoubleValue("E02301");
            vettAD.addElement(new Double(QE_ACCOPPIATRICE_N));

            // E02401 QE_PIEGATRICE_N
            double QE_PIEGATRICE_N = getDoubleValue("E02401");
            vettAD.addElement(new Double(QE_PIEGATRICE_N));

            // E02501 QE_TAGLIACARTA_N
            double QE_TAGLIACARTA_N = getDoubleValue("E02501");
            vettAD.addElement(new Double(QE_TAGLIACARTA_N));

            // E02601 QE_FORNO_ESSICCA_N
            double QE_FORNO_ESSICCA_N = getDoubleValue("E02601");
            vettAD.addElement(new Double(QE_FORNO_ESSICCA_N));

            // E02701 QE_CUCITRICE_MET_N
            double QE_CUCITRICE_MET_N = getDoubleValue("E02701");
            vettAD.addElement(new Double(QE_CUCITRICE_MET_N));

            // E02801 QE_CUCITRICE_REFE_N
            double QE_CUCITRICE_REFE_N = getDoubleValue("E02801");
            vettAD.addElement(new Double(QE_CUCITRICE_REFE_N));

            // E02901 QE_BROSSURATRICE_N
            double QE_BROSSURATRICE_N = getDoubleValue("E02901");
            vettAD.addElement(new Double(QE_BROSSURATRICE_N));

            // E03001 QE_COPERTINATRICE_N
            double QE_COPERTINATRICE_N = getDoubleValue("E03001");
            vettAD.addElement(new Double(QE_COPERTINATRICE_N));

            // E03101 QE_TAGLIACARTONE_N
            double QE_TAGLIACARTONE_N = getDoubleValue("E03101");
            vettAD.addElement(new Double(QE_TAGLIACARTONE_N));

            // E03201 QE_LINEA_CARTONE_N
            double QE_LINEA_CARTONE_N = getDoubleValue("E03201");
            vettAD.addElement(new Double(QE_LINEA_CARTONE_N));

            // E03401 QE_RILEGATURA_N
            double QE_RILEGATURA_N = getDoubleValue("E03401");
            vettAD.addElement(new Double(QE_RILEGATURA_N));

            // E03501 QE_TORCHIO_N
            double QE_TORCHIO_N = getDoubleValue("E03501");
            vettAD.addElement(new Double(QE_TORCHIO_N));

            // E03801 QE_PLOTTER_N
            double QE_PLOTTER_N = getDoubleValue("E03801");
            // Last element, at index 118; code that reads the vector by position depends on this
            // being the final entry.
            vettAD.addElement(new Double(QE_PLOTTER_N));
        } catch (Exception e) {
            // Exceptions end the run.
            MetodiUtili.logEccezioni(e);
        }

        // Returned whether the try completed or not, so an empty or shortened vector is a possible
        // result.
        return vettAD;
    }

    /**
     * Returns a new array of twenty-one descriptions on each call, so a caller that changes an
     * element does not affect later calls; the order of the strings is part of what is returned.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{"Legatorie di piu' grandi dimensioni",
                    "Editori di libri",
                    "Imprese specializzate nell'attivita' di prestampa",
                    "Imprese specializzate nell'editoria scolastica, parascolastica e per ragazzi",
                    "Editori di piu' grandi dimensioni di riviste e periodici",
                    "Imprese specializzate nella stampa off set a bobina",
                    "Imprese con attivita' focalizzata nella stampa editoriale",
                    "Imprese di piu' grandi dimensioni specializzate nella stampa serigrafica",
                    "Tipografie di piu' grandi dimensioni",
                    "Tipografie",
                    "Imprese specializzate nella stampa serigrafica",
                    "Studi di progettazione editoriale e grafica",
                    "Imprese specializzate nella stampa digitale",
                    "Imprese di piu' grandi dimensioni specializzate nella stampa digitale",
                    "Legatorie",
                    "Legatorie specializzate nell'attivita' di produzione/finitura",
                    "Imprese specializzate nella stampa tampografica",
                    "Piccoli editori di riviste e periodici",
                    "Imprese specializzate nell'editoria professionale/manualistica",
                    "Tipografie specializzate nella stampa flessografica",
                    "Imprese di piccole dimensioni che effettuano attivita' di stampa digitale e di prestampa"};
    }

    /**
     * Builds the regression variables for this model. Elements are read by position, so the order
     * of addElement calls is part of the contract. An exception ends the run.
     */
    public Vector getRegressione() {
        // On a full run this vector holds 40 elements: 0 total costs, 1 costs less D11301, 2
        // D11301 itself, 3 to 23 capped costs, 24 to 31 power terms, 32 to 34 the col and soci
        // counts, 35 to 37 weighted areas, and 38 to 39 territorially weighted power terms.
        Vector<Double> VariabiliReg = new Vector<Double>();
        try {
            // `pond` multiplies every weighted term below and divides into `app117` and `app118`;
            // it is read once and reused.
            double pond = getPonderazioneMesi();
            // `vbs` adds the MaggiorVBS value to the result of
            // `CalcoliUtili.getBeniStrumentaliMobili`. The unfloored value drives the ratios and
            // the zero test, while `vbs500` drives the power terms.
            double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
            // The floor keeps the power-term base at least 500: a `vbs` of 200 gives 500, while
            // 800 stays 800.
            double vbs500 = max(500, vbs);
            double cvProd = 0;
            // The string `"-1"` in KNNUCV, matched ignoring case, switches to the derived value
            // from `getCvProdDeltaArt93`, floored at 0. If the key is absent or holds another
            // value, the stored value is used. A non-String entry makes the cast throw, which the
            // catch logs, and an empty vector is returned.
            if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
            } else {
                cvProd = getDoubleValue("KNNUCV");
            }

            // With doubles, a zero `vbs * pond` produces Infinity or NaN instead of an exception.
            // The conditions below handle both cases: zero inputs select 1 directly, and Infinity
            // exceeds the limits. For example, D11701=5, `vbs`=40 and `pond`=1 give `app117` =
            // 125.
            double app117 = (1000 * getDoubleValue("D11701")) / (vbs * pond);
            double app118 = (1000 * getDoubleValue("D11801")) / (vbs * pond);
            double GUI_FORMULA1 = 0;
            // A missing input or a ratio above its limit sets the factor to 1. Otherwise the
            // factor is the larger ratio share, which is at most 1. For example, `app117`=125 and
            // `app118`=25 give max(0.5, 0.5) = 0.5.
            if (getDoubleValue("D11701") == 0 || getDoubleValue("D11801") == 0 || vbs == 0 || app117 > 250 || app118 > 50) {
                GUI_FORMULA1 = 1;
            } else {
                GUI_FORMULA1 = max(app117 / 250.0, app118 / 50.0);
            }
            double GUI_FORMULA2 = 0;
            // Same rule as `GUI_FORMULA1`, with limits three times larger; the example ratios 125
            // and 25 give max(0.1667, 0.1667) = 0.1667.
            if (getDoubleValue("D11701") == 0 || getDoubleValue("D11801") == 0 || vbs == 0 || app117 > 750 || app118 > 150) {
                GUI_FORMULA2 = 1;
            } else {
                GUI_FORMULA2 = max(app117 / 750.0, app118 / 150.0);
            }

            // The array must have at least five elements, because indices 1 and 4 are read next. A
            // shorter array throws before any element is added, so the result is then empty.
            double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00101"}, false, false);

            double n2 = TERPOND[1];
            double n5 = TERPOND[4];
            // `n` is the divisor for the two territorial terms at the end; a value of 0 is handled
            // there rather than here.
            double n = getUnitaLocaliCompilate(new String[]{"B00101"});
            // The weights are passed on before any vector element is built, so this call has
            // happened on every path that adds elements.
            impostaTerrPonderata(TERPOND);

            // The sum of the production-cost value and five `CalcoliUtili` amounts; every capped
            // element below derives from this sum or from the version with D11301 removed.
            double costi_totali = cvProd + CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione) + CalcoliUtili.calcolaAbbattimentoF12(posizione);
            VariabiliReg.addElement(new Double(costi_totali));

            // For example, a total of 60000 with D11301 = 5000 gives 55000. No floor is applied,
            // so a D11301 larger than the total yields a negative value.
            double costi_totali_autore = costi_totali - getDoubleValue("D11301");
            VariabiliReg.addElement(new Double(costi_totali_autore));

            double QCD_CST_SIAE_EURO = getDoubleValue("D11301");
            VariabiliReg.addElement(new Double(QCD_CST_SIAE_EURO));

            // Each cap keeps the value up to the threshold and the threshold above it: a total of
            // 60000 gives 35000 here, 50000 for the 50000 cap, and 60000 itself for the 75000 cap
            // and every higher one.
            double costi_tot_35000 = min(costi_totali, 35000.0);
            VariabiliReg.addElement(new Double(costi_tot_35000));

            double costi_aut_35000 = min(costi_totali_autore, 35000.0);
            VariabiliReg.addElement(new Double(costi_aut_35000));

            double costi_tot_45000 = min(costi_totali, 45000.0);
            VariabiliReg.addElement(new Double(costi_tot_45000));

            double costi_tot_50000 = min(costi_totali, 50000.0);
            VariabiliReg.addElement(new Double(costi_tot_50000));

            double costi_aut_50000 = min(costi_totali_autore, 50000.0);
            VariabiliReg.addElement(new Double(costi_aut_50000));

            double costi_tot_60000 = min(costi_totali, 60000.0);
            VariabiliReg.addElement(new Double(costi_tot_60000));

            double costi_tot_75000 = min(costi_totali, 75000.0);
            VariabiliReg.addElement(new Double(costi_tot_75000));

            double costi_tot_80000 = min(costi_totali, 80000.0);
            VariabiliReg.addElement(new Double(costi_tot_80000));

            double costi_tot_90000 = min(costi_totali, 90000.0);
            VariabiliReg.addElement(new Double(costi_tot_90000));

            double costi_aut_200000 = min(costi_totali_autore, 200000.0);
            VariabiliReg.addElement(new Double(costi_aut_200000));

            double costi_tot_275000 = min(costi_totali, 275000.0);
            VariabiliReg.addElement(new Double(costi_tot_275000));

            double costi_aut_350000 = min(costi_totali_autore, 350000.0);
            VariabiliReg.addElement(new Double(costi_aut_350000));

            double costi_tot_500000 = min(costi_totali, 500000.0);
            VariabiliReg.addElement(new Double(costi_tot_500000));

            double costi_tot_900000 = min(costi_totali, 900000.0);
            VariabiliReg.addElement(new Double(costi_tot_900000));

            double costi_aut_900000 = min(costi_totali_autore, 900000.0);
            VariabiliReg.addElement(new Double(costi_aut_900000));

            double costi_tot_1000000 = min(costi_totali, 1000000.0);
            VariabiliReg.addElement(new Double(costi_tot_1000000));

            double costi_aut_1000000 = min(costi_totali_autore, 1000000.0);
            VariabiliReg.addElement(new Double(costi_aut_1000000));

            double costi_tot_1100000 = min(costi_totali, 1100000.0);
            VariabiliReg.addElement(new Double(costi_tot_1100000));

            double costi_tot_1200000 = min(costi_totali, 1200000.0);
            VariabiliReg.addElement(new Double(costi_tot_1200000));

            double costi_tot_2500000 = min(costi_totali, 2500000.0);
            VariabiliReg.addElement(new Double(costi_tot_2500000));

            double costi_tot_3300000 = min(costi_totali, 3300000.0);
            VariabiliReg.addElement(new Double(costi_tot_3300000));

            // Each power term is `vbs500` raised to the exponent in its name, times `pond`, times
            // a factor. For example, `vbs500`=10000 with exponent 0.5 gives 100, and with `pond` 1
            // and factor 0.5 the term is 50.
            double GUI_vbs_500_30_p_250 = Math.pow(vbs500, 0.3) * pond * GUI_FORMULA1;
            VariabiliReg.addElement(new Double(GUI_vbs_500_30_p_250));

            double GUI_vbs_500_50_p_250 = Math.pow(vbs500, 0.5) * pond * GUI_FORMULA1;
            VariabiliReg.addElement(new Double(GUI_vbs_500_50_p_250));

            double GUI_vbs_500_55_p_250 = Math.pow(vbs500, 0.55) * pond * GUI_FORMULA1;
            VariabiliReg.addElement(new Double(GUI_vbs_500_55_p_250));

            // This is the only power term that uses `GUI_FORMULA2`; the other seven use
            // `GUI_FORMULA1`.
            double GUI_vbs_500_55_p_750 = Math.pow(vbs500, 0.55) * pond * GUI_FORMULA2;
            VariabiliReg.addElement(new Double(GUI_vbs_500_55_p_750));

            double GUI_vbs_500_60_p_250 = Math.pow(vbs500, 0.6) * pond * GUI_FORMULA1;
            VariabiliReg.addElement(new Double(GUI_vbs_500_60_p_250));

            double GUI_vbs_500_70_p_250 = Math.pow(vbs500, 0.7) * pond * GUI_FORMULA1;
            VariabiliReg.addElement(new Double(GUI_vbs_500_70_p_250));

            double GUI_vbs_500_80_p_250 = Math.pow(vbs500, 0.8) * pond * GUI_FORMULA1;
            VariabiliReg.addElement(new Double(GUI_vbs_500_80_p_250));

            double GUI_vbs_500_90_p_250 = Math.pow(vbs500, 0.9) * pond * GUI_FORMULA1;
            VariabiliReg.addElement(new Double(GUI_vbs_500_90_p_250));

            // `getColNew` and `getSociNew` both receive 8; in the override below, 8 is the only
            // value that produces a non-zero count.
            double col_new = getColNew(8);
            VariabiliReg.addElement(new Double(col_new));

            double soci_new = getSociNew(8);
            VariabiliReg.addElement(new Double(soci_new));

            // Sum of the two counts just stored at indices 32 and 33.
            double soci_col = col_new + soci_new;
            VariabiliReg.addElement(new Double(soci_col));

            // Areas are summed by `getSommaUnitaLocali` and then weighted by `pond`; index 35 is
            // production area alone.
            double PROY_POND = getSommaUnitaLocali("B00401") * pond;
            VariabiliReg.addElement(new Double(PROY_POND));

            // Index 36 adds the weighted B00501 area to the production term. For example, 100 and
            // 50 with `pond` 0.5 give 50 + 25 = 75.
            double proY_magY_pond = PROY_POND + getSommaUnitaLocali("B00501") * pond;
            VariabiliReg.addElement(new Double(proY_magY_pond));

            double uffY_pond = getSommaUnitaLocali("B00801") * pond;
            VariabiliReg.addElement(new Double(uffY_pond));

            // This scales a power term by the share of clusters 2 and 5 among `n`; the `n == 0`
            // guard returns 0 instead of dividing by zero. For example, a term of 50 with `n2`=1,
            // `n5`=1 and `n`=4 gives 50 × 2 / 4 = 25.
            double GUIvbs500_50_GEN25 = n == 0 ? 0 : GUI_vbs_500_50_p_250 * (n2 + n5) / n;
            VariabiliReg.addElement(new Double(GUIvbs500_50_GEN25));

            // Same territorial share, this time applied to the term built with `GUI_FORMULA2`.
            double GUIvbs500_55_GEN25 = n == 0 ? 0 : GUI_vbs_500_55_p_750 * (n2 + n5) / n;
            VariabiliReg.addElement(new Double(GUIvbs500_55_GEN25));

        } catch (Exception e) {
            // As in getAD, a failure ends the run.
            MetodiUtili.logEccezioni(e);
        }

        // As in `getAD`, this may be empty or shorter than 40 elements when the try ended early.
        return VariabiliReg;
    }

    /**
     * Il parametro mattone serve solo per discriminare il caso particolare in
     * cui il mattone e' "8", l'unico per cui viene calcolato il valore. Negli
     * altri casi restituisce 0.
     *
     */
    @Override
    protected double getSociNew(int mattone) throws Exception {
        // The result stays 0 for any `mattone` other than 8, and also when an exception is thrown
        // inside the try before the assignment.
        double sociNew = 0;
        double soci = 0;
        double associati = 0;

        // pond is read outside the try, so a failure here propagates to the caller. Failures inside
        // the try end the run.
        double pond = getPonderazioneMesi();

        // A failure here is logged and not rethrown, so the caller receives whatever `sociNew`
        // held at that moment.
        try {
            switch (mattone) {
                case 8:
                    // `soci` adds A01602 to A01702, and `associati` adds A01402 to A01502; both
                    // are divided by 100 before use.
                    soci = getDoubleValue("A01602") + getDoubleValue("A01702");
                    associati = getDoubleValue("A01402") + getDoubleValue("A01502");
                    // A zero `soci` uses only the `associati` share and subtracts nothing.
                    if (soci == 0) {
                        sociNew = associati / 100.0;
                    } else {
                        // `pond` is subtracted from the `soci` share, with a floor at 0, and the
                        // `associati` share is added. For example, `soci`=250, `pond`=1 and
                        // `associati`=100 give max(0, 2.5−1) + 1 = 2.5, while `soci`=50 gives
                        // max(0, 0.5−1) = 0 plus 1.
                        sociNew = max(0, soci / 100.0 - pond) + associati / 100.0;
                    }
                    break;
                // Every other `mattone` leaves `sociNew` at its initial 0.
                default:
                    break;
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        // Returns the computed count, or 0 as described above.
        return sociNew;
    }
}
