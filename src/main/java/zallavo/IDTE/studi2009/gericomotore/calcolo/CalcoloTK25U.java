/*
 * Reads named fields through the inherited getDoubleValue lookup and turns them into two ordered
 * vectors of Double, plus a fixed list of sixteen description strings. getAD builds 35 entries
 * from raw copies, sums, percentage products and a two-way minimum. getRegressione first assigns
 * the inherited terrCoerenza and loads 21 provincial minimums from a table. Each weighted term
 * divides getCompensiDichiaratiG(posizione), scaled by a percentage field, by a per-activity
 * field, compares the result with that activity's minimum through max, divides by a constant
 * divisor and multiplies by the per-activity field again. getRegressione emits these terms singly
 * and in subset sums, 33 entries in all. Both methods catch any exception, log it through
 * MetodiUtili and return the entries added so far, so an entry's position is fixed only by the
 * order of the addElement calls.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own. posizione, read in getRegressione, and terrCoerenza, assigned
 * there, are not declared here. getDoubleValue, getCluster, getMinimiProvincialiQuadroMultiplo and
 * max are also called unqualified without being defined in this class.
 */
public class CalcoloTK25U extends Calcolo {
    /**
     * Hands the table straight to the Calcolo constructor and does nothing else, so no lookup or
     * arithmetic happens until getAD or getRegressione is called.
     */
    public CalcoloTK25U(Hashtable posizione) {
        super(posizione);
    }


    /**
     * Builds the AD variables in a fixed order of 34 values. If any lookup throws, the exception
     * ends the run.
     */
    public Vector getAD() throws Exception {
        // Entries are appended one per addElement call, so an entry's index is its place in the
        // sequence below. Inserting, removing or moving a line shifts every later index.
        Vector variabiliAD = new Vector();
        try {
            // Starts at 0.0 and is changed only by the two comparisons further down; it becomes
            // index 32.
            double privati = 0.0;
            // Index 0 adds D00602 and D00702 and takes Z00101 as a percentage of the sum. For
            // example, 30 + 20 = 50 with Z00101 = 40 gives 50 * 40 / 100 = 20. The literal 100.0f
            // widens to double, so the arithmetic stays in double.
            variabiliAD.addElement(new Double(((getDoubleValue("D00602") + getDoubleValue("D00702")) * getDoubleValue("Z00101")) / 100.0f));
            // Indices 1 to 4, 6 to 8 and 10 to 19, among others, copy one field unchanged; only
            // entries with a sum or a division by 100 carry arithmetic.
            variabiliAD.addElement(new Double(getDoubleValue("D00502")));
            variabiliAD.addElement(new Double(getDoubleValue("D01902")));
            variabiliAD.addElement(new Double(getDoubleValue("D01402")));
            variabiliAD.addElement(new Double(getDoubleValue("D04401")));
            // Index 5 uses the same D00602 + D00702 sum, scaled by Z00501 + Z00601 + Z00701 as a
            // percentage. A sum of 50 with percentages 10, 5 and 5 gives 50 * 20 / 100 = 10.
            // Z00601 and Z00501 also appear unscaled at indices 18 and 19.
            variabiliAD.addElement(new Double(((getDoubleValue("D00602") + getDoubleValue("D00702")) * (getDoubleValue("Z00501") + getDoubleValue("Z00601") + getDoubleValue("Z00701"))) / 100.0f));
            variabiliAD.addElement(new Double(getDoubleValue("D00902")));
            variabiliAD.addElement(new Double(getDoubleValue("D01302")));
            variabiliAD.addElement(new Double(getDoubleValue("D01002")));
            // Index 9 merges D01502 and D01602 into one entry, while getRegressione uses these two
            // fields for separate terms, PERGIU_W and PERALT_W.
            variabiliAD.addElement(new Double(getDoubleValue("D01502") + getDoubleValue("D01602")));
            variabiliAD.addElement(new Double(getDoubleValue("D00802")));
            variabiliAD.addElement(new Double(getDoubleValue("D02202")));
            variabiliAD.addElement(new Double(getDoubleValue("D04101")));
            variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
            variabiliAD.addElement(new Double(getDoubleValue("D02002")));
            variabiliAD.addElement(new Double(getDoubleValue("D01802")));
            variabiliAD.addElement(new Double(getDoubleValue("D04901")));
            variabiliAD.addElement(new Double(getDoubleValue("Z01301")));
            variabiliAD.addElement(new Double(getDoubleValue("Z00601")));
            variabiliAD.addElement(new Double(getDoubleValue("Z00501")));
            // Index 20 takes Z01001 as a percentage of D00902, which is also index 6. Index 24
            // applies the same Z01001 to D01002. With D00902 = 60 and Z01001 = 25, this entry is
            // 60 * 25 / 100 = 15.
            variabiliAD.addElement(new Double((getDoubleValue("D00902") * getDoubleValue("Z01001")) / 100.0f));
            variabiliAD.addElement(new Double(getDoubleValue("D04501")));
            // Index 22 scales D01902 (index 2) by the summed percentages D04201 + D04301 + D05101.
            // For example, 40 * (10 + 15 + 5) / 100 = 12.
            variabiliAD.addElement(new Double((getDoubleValue("D01902") * (getDoubleValue("D04201") + getDoubleValue("D04301") + getDoubleValue("D05101"))) / 100.0f));
            variabiliAD.addElement(new Double(getDoubleValue("Z01401")));
            variabiliAD.addElement(new Double((getDoubleValue("D01002") * getDoubleValue("Z01001")) / 100.0f));
            variabiliAD.addElement(new Double(getDoubleValue("D04701")));
            variabiliAD.addElement(new Double(getDoubleValue("Z01201")));
            // Index 27 takes D04401 (index 4) as a percentage of D01202 (index 31). For example,
            // 200 * 15 / 100 = 30.
            variabiliAD.addElement(new Double((getDoubleValue("D01202") * getDoubleValue("D04401")) / 100.0f));
            variabiliAD.addElement(new Double(getDoubleValue("D04601")));
            variabiliAD.addElement(new Double(getDoubleValue("D05001")));
            // Index 30 adds Z00101, Z00201 and Z00301 with no scaling, unlike index 0, where
            // Z00101 is a percentage divisor.
            variabiliAD.addElement(new Double(getDoubleValue("Z00101") + getDoubleValue("Z00201") + getDoubleValue("Z00301")));
            variabiliAD.addElement(new Double(getDoubleValue("D01202")));
            // The two tests pick the smaller of D05201 and Z01601. For example, 800 and 500 give
            // 500, and 300 and 500 give 300. On equality the first test assigns Z01601, which is
            // the same value. If neither comparison holds, privati keeps its 0.0 start.
            if(getDoubleValue("D05201")>= getDoubleValue("Z01601"))privati=getDoubleValue("Z01601");
            if(getDoubleValue("D05201")<getDoubleValue("Z01601"))privati=getDoubleValue("D05201");
            variabiliAD.addElement(new Double(privati));

            // Index 33 takes D04501 (index 21) as a percentage of D02202 (index 11). For example,
            // 10 * 500 / 100 = 50.
            variabiliAD.addElement(new Double((getDoubleValue("D04501") * getDoubleValue("D02202")) / 100.0f));
            // Index 34 is the last entry, so a run with no exception yields 35 values.
            variabiliAD.addElement(new Double(getDoubleValue("Z01101")));

        } catch (Exception e) {
            // Failures end the run here. The method never throws, despite its signature.
            MetodiUtili.logEccezioni(e);
        }
        // Because the catch only logs, a failed lookup returns a shorter vector holding just the
        // entries appended before the failure. A caller that needs all 35 positions has to check
        // size().
        return variabiliAD;
    }

    /**
     * Builds a new array of sixteen strings on every call, so a caller may alter its copy without
     * affecting later calls. The trailing index comments mark each string's position, which is the
     * only link between a description and a number.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{
                "Professionisti che operano per le industrie di trasformazione e/o commercializzazione di prodotti agro-alimentari, zootecnici e forestali", // 0
                "Professionisti specializzati nell'esecuzione di perizie grandine", // 1
                "Agronomi che operano per altri professionisti e/o associazioni tra professionisti", // 2
                "Professionisti specializzati nell'esecuzione di studi agronomici, geopedologici e vegetazionali", // 3
                "Professionisti specializzati prevalentemente in ecologia e ambiente che svolgono attivita' di indagini, studi e ricerche'", // 4
                "Professionisti specializzati nella progettazione di costruzioni rurali, per le industrie agrarie e forestali", // 5
                "Professionisti specializzati nell'esecuzione di studi di fattibilita'", // 6
                "Professionisti specializzati nella progettazione e direzione lavori di parchi, giardini e verde urbano", // 7
                "Professionisti specializzati nell'esecuzione di perizie", // 8
                "Professionisti specializzati in selvicoltura ed assestamento forestale che svolgono in prevalenza attivita' di pianificazione territoriale e forestale", // 9
                "Professionisti che svolgono diverse tipologie di attivita'", // 10
                "Professionisti che svolgono attivita' di consulenza e controllo per la certificazione del biologico e della qualita'", // 11
                "Professionisti che svolgono lavori catastali, topografici e cartografici", // 12
                "Professionisti che effettuano collaudi", // 13
                "Professionisti che svolgono attivita' di consulenza tecnica/economica/amministrativa non continuativa", // 14
                "Professionisti che svolgono attivita' di consulenza tecnica/economica/amministrativa continuativa e di curatela aziendale" // 15
        };

    }

    /**
     * Builds the regression variables in a fixed order of 33 values. Slots 0 to 15 are single
     * weighted activities. Slots 16 to 29 are sums of the "1" and "2" weighted terms. Slot 30 is
     * FATTIB_W, and slots 31 and 32 are two more sums. Any exception ends the run.
     */
    public Vector getRegressione() throws Exception {
        // The sixteen single terms are appended as they are computed, at slots 0 to 15. The 1 and
        // 2 terms are all computed first and appear only inside the sums that follow.
        Vector variabiliReg = new Vector();
        try {
            // These are declared without values. Each is assigned on every path by the if/else
            // that computes it before it is read, as Java's definite-assignment rule requires.
            double PROGET_W;
            double DIREZ_W;
            double COLLAU_W;
            double CONCON_W;
            double CONNOC_W;
            double ASSPRO_W;
            double CATAST_W;
            double PERIZI_W;
            double PERGIU_W;
            double PERALT_W;
            double PIANIF_W;
            double STUDIA_W;
            double INDAG_W;
            double STUDII_W;
            double CONSUL_W;
            double FORMAZ_W;
            double alat1_w;
            double fatti1_w;
            double proge1_w;
            double dire1_w;
            double colla1_w;
            double conco1_w;
            double conno1_w;
            double assec1_w;
            double asspr1_w;
            double catas1_w;
            double periz1_w;
            double pergi1_w;
            double peral1_w;
            double anali1_w;
            double piani1_w;
            double studa1_w;
            double inda1_w;
            double studi1_w;
            double consu1_w;
            double sicu1_w;
            double forma1_w;
            double alat2_w;
            double fatti2_w;
            double dire2_w;
            double colla2_w;
            double assec2_w;
            double asspr2_w;
            double catas2_w;
            double periz2_w;
            double anali2_w;
            double piani2_w;
            double studa2_w;
            double inda2_w;
            double studi2_w;
            double consu2_w;
            double sicu2_w;
            double FATTIB_W;
            String escl[] = {"B00101", "B00601"};
            double minimiProvinciali[];
            minimiProvinciali = (double[]) null;
            // Assigns terrCoerenza, which nothing else in this class reads, from the sgprovtr.txt
            // table. It runs before the minimum lookup, so if it throws, no minimums load and an
            // empty vector is returned.
            terrCoerenza = getCluster("sgprovtr.txt", escl, true, true, 2, 5);
            // The returned array is read positionally from 0 to 20 just below. The table must
            // supply at least 21 entries in this order, or the index access throws and the run
            // ends.
            minimiProvinciali = getMinimiProvincialiQuadroMultiplo("tk25uminimiprov.txt", "B00101", escl);
            // Index i serves the fields D0(5+i)01 and D0(5+i)02. For example, index 0 goes with
            // D00501/D00502 and index 20 with D02501/D02502, so a reordered table changes which
            // minimum each activity is compared against.
            double FATTIB_MINIMO_PROVINCIALE = minimiProvinciali[0];
            double PROGET_MINIMO_PROVINCIALE = minimiProvinciali[1];
            double DIREZ_MINIMO_PROVINCIALE = minimiProvinciali[2];
            double COLLAU_MINIMO_PROVINCIALE = minimiProvinciali[3];
            double CONCON_MINIMO_PROVINCIALE = minimiProvinciali[4];
            double CONNOC_MINIMO_PROVINCIALE = minimiProvinciali[5];
            double ASSECO_MINIMO_PROVINCIALE = minimiProvinciali[6];
            double ASSPRO_MINIMO_PROVINCIALE = minimiProvinciali[7];
            double CATAST_MINIMO_PROVINCIALE = minimiProvinciali[8];
            double PERIZI_MINIMO_PROVINCIALE = minimiProvinciali[9];
            double PERGIU_MINIMO_PROVINCIALE = minimiProvinciali[10];
            double PERALT_MINIMO_PROVINCIALE = minimiProvinciali[11];
            double ANALIS_MINIMO_PROVINCIALE = minimiProvinciali[12];
            double PIANIF_MINIMO_PROVINCIALE = minimiProvinciali[13];
            double STUDIA_MINIMO_PROVINCIALE = minimiProvinciali[14];
            double INDAG_MINIMO_PROVINCIALE = minimiProvinciali[15];
            double STUDII_MINIMO_PROVINCIALE = minimiProvinciali[16];
            double CONSUL_MINIMO_PROVINCIALE = minimiProvinciali[17];
            double SICUR_MINIMO_PROVINCIALE = minimiProvinciali[18];
            double FORMAZ_MINIMO_PROVINCIALE = minimiProvinciali[19];
            double ALATT_MINIMO_PROVINCIALE = minimiProvinciali[20];
            // Every weighted term below has this shape. For the ..01 field n and the ..02 field p,
            // getCompensiDichiaratiG(posizione) * p / 100 / n is a per-unit figure that max
            // combines with the activity's minimum. The result is divided by a constant divisor
            // and then multiplied by n. An n of zero or below leaves the term at 0, so the
            // per-unit division runs only with a positive n.
            if (getDoubleValue("D00601") == 0)
                PROGET_W = 0;
            // Suppose getCompensiDichiaratiG returns 100000, D00602 = 25 and D00601 = 5. The
            // per-unit figure is 100000 * 25 / 100 / 5 = 5000. If max keeps 5000, PROGET_W = 5000
            // / 1288 * 5 ≈ 19.41. If max yields a minimum of 6000 instead, the result is about
            // 23.29.
            if (getDoubleValue("D00601") > 0)
                PROGET_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00602")) / 100.0f) / getDoubleValue("D00601")), PROGET_MINIMO_PROVINCIALE) / 1288 * getDoubleValue("D00601");
            else PROGET_W = 0;
            // This is slot 0. Slots 1 to 15 repeat the pattern for the D007 to D024 fields, each
            // with its own divisor. D011, D017, D023 and D025 are skipped here and occur only in
            // sums; D005 gets its own slot 30 later.
            variabiliReg.addElement(new Double(PROGET_W));
            if (getDoubleValue("D00701") == 0)
                DIREZ_W = 0.0f;
            if (getDoubleValue("D00701") > 0)
                DIREZ_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00702")) / 100.0f) / getDoubleValue("D00701")), DIREZ_MINIMO_PROVINCIALE) / 1201 * getDoubleValue("D00701");
            else DIREZ_W = 0.0f;
            variabiliReg.addElement(new Double(DIREZ_W));
            if (getDoubleValue("D00801") == 0)
                COLLAU_W = 0.0f;
            if (getDoubleValue("D00801") > 0)
                COLLAU_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00802")) / 100.0f) / getDoubleValue("D00801")), COLLAU_MINIMO_PROVINCIALE) / 1197 * getDoubleValue("D00801");
            else COLLAU_W = 0.0f;
            variabiliReg.addElement(new Double(COLLAU_W));
            if (getDoubleValue("D00901") == 0)
                CONCON_W = 0.0f;
            if (getDoubleValue("D00901") > 0)
                CONCON_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00902")) / 100.0f) / getDoubleValue("D00901")), CONCON_MINIMO_PROVINCIALE) / 2057 * getDoubleValue("D00901");
            else CONCON_W = 0.0f;
            variabiliReg.addElement(new Double(CONCON_W));
            if (getDoubleValue("D01001") == 0)
                CONNOC_W = 0.0f;
            if (getDoubleValue("D01001") > 0)
                CONNOC_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01002")) / 100.0f) / getDoubleValue("D01001")), CONNOC_MINIMO_PROVINCIALE) / 1280 * getDoubleValue("D01001");
            else CONNOC_W = 0.0f;
            // This is slot 4. The D010 fields reach the sums only through conno1_w, which only
            // slots 19, 22 and 29 include.
            variabiliReg.addElement(new Double(CONNOC_W));
            if (getDoubleValue("D01201") == 0)
                ASSPRO_W = 0.0f;
            if (getDoubleValue("D01201") > 0)
                ASSPRO_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01202")) / 100.0f) / getDoubleValue("D01201")), ASSPRO_MINIMO_PROVINCIALE) / 1449 * getDoubleValue("D01201");
            else ASSPRO_W = 0.0f;
            variabiliReg.addElement(new Double(ASSPRO_W));
            if (getDoubleValue("D01301") == 0)
                CATAST_W = 0.0f;
            if (getDoubleValue("D01301") > 0)
                CATAST_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01302")) / 100.0f) / getDoubleValue("D01301")), CATAST_MINIMO_PROVINCIALE) / 832 * getDoubleValue("D01301");
            else CATAST_W = 0.0f;
            variabiliReg.addElement(new Double(CATAST_W));
            if (getDoubleValue("D01401") == 0)
                PERIZI_W = 0.0f;
            if (getDoubleValue("D01401") > 0)
                PERIZI_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01402")) / 100.0f) / getDoubleValue("D01401")), PERIZI_MINIMO_PROVINCIALE) / 1078 * getDoubleValue("D01401");
            else PERIZI_W = 0.0f;
            variabiliReg.addElement(new Double(PERIZI_W));
            if (getDoubleValue("D01501") == 0)
                PERGIU_W = 0.0f;
            if (getDoubleValue("D01501") > 0)
                PERGIU_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01502")) / 100.0f) / getDoubleValue("D01501")), PERGIU_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01501");
            else PERGIU_W = 0.0f;
            variabiliReg.addElement(new Double(PERGIU_W));
            if (getDoubleValue("D01601") == 0)
                PERALT_W = 0.0f;
            if (getDoubleValue("D01601") > 0)
                PERALT_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01602")) / 100.0f) / getDoubleValue("D01601")), PERALT_MINIMO_PROVINCIALE) / 625 * getDoubleValue("D01601");
            else PERALT_W = 0.0f;
            variabiliReg.addElement(new Double(PERALT_W));
            if (getDoubleValue("D01801") == 0)
                PIANIF_W = 0.0f;
            if (getDoubleValue("D01801") > 0)
                PIANIF_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01802")) / 100.0f) / getDoubleValue("D01801")), PIANIF_MINIMO_PROVINCIALE) / 1936 * getDoubleValue("D01801");
            else PIANIF_W = 0.0f;
            variabiliReg.addElement(new Double(PIANIF_W));
            if (getDoubleValue("D01901") == 0)
                STUDIA_W = 0.0f;
            if (getDoubleValue("D01901") > 0)
                STUDIA_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01902")) / 100.0f) / getDoubleValue("D01901")), STUDIA_MINIMO_PROVINCIALE) / 1290 * getDoubleValue("D01901");
            else STUDIA_W = 0.0f;
            variabiliReg.addElement(new Double(STUDIA_W));
            if (getDoubleValue("D02001") == 0)
                INDAG_W = 0.0f;
            if (getDoubleValue("D02001") > 0)
                INDAG_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02002")) / 100.0f) / getDoubleValue("D02001")), INDAG_MINIMO_PROVINCIALE) / 1312 * getDoubleValue("D02001");
            else INDAG_W = 0.0f;
            variabiliReg.addElement(new Double(INDAG_W));
            if (getDoubleValue("D02101") == 0)
                STUDII_W = 0.0f;
            // This is slot 13. It reads D02101 and D02102, fields that getAD never reads.
            if (getDoubleValue("D02101") > 0)
                STUDII_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102")) / 100.0f) / getDoubleValue("D02101")), STUDII_MINIMO_PROVINCIALE) / 1308 * getDoubleValue("D02101");
            else STUDII_W = 0.0f;
            variabiliReg.addElement(new Double(STUDII_W));
            if (getDoubleValue("D02201") == 0)
                CONSUL_W = 0.0f;
            if (getDoubleValue("D02201") > 0)
                CONSUL_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202")) / 100.0f) / getDoubleValue("D02201")), CONSUL_MINIMO_PROVINCIALE) / 1338 * getDoubleValue("D02201");
            else CONSUL_W = 0.0f;
            variabiliReg.addElement(new Double(CONSUL_W));
            if (getDoubleValue("D02401") == 0)
                FORMAZ_W = 0.0f;
            if (getDoubleValue("D02401") > 0)
                FORMAZ_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402")) / 100.0f) / getDoubleValue("D02401")), FORMAZ_MINIMO_PROVINCIALE) / 712 * getDoubleValue("D02401");
            else FORMAZ_W = 0.0f;
            variabiliReg.addElement(new Double(FORMAZ_W));
            // The 1 terms start here. Each uses the same per-unit figure and minimum as its
            // matching single slot, but divides by 396 instead of that slot's own divisor.
            // alat1_w, fatti1_w, assec1_w, anali1_w and sicu1_w have no single slot, so they
            // affect the result only through the sums.
            if (getDoubleValue("D02501") == 0)
                alat1_w = 0.0f;
            if (getDoubleValue("D02501") > 0)
                alat1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02502")) / 100.0f) / getDoubleValue("D02501")), ALATT_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D02501");
            else alat1_w = 0.0f;
            if (getDoubleValue("D00501") == 0)
                fatti1_w = 0.0f;
            if (getDoubleValue("D00501") > 0)
                fatti1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00502")) / 100.0f) / getDoubleValue("D00501")), FATTIB_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D00501");
            else fatti1_w = 0.0f;
            // With the inputs from the PROGET_W example, proge1_w = 5000 / 396 * 5 ≈ 63.13, which
            // is PROGET_W * 1288 / 396, about 3.25 times it. Only slots 17 and 32 include it.
            if (getDoubleValue("D00601") == 0)
                proge1_w = 0.0f;
            if (getDoubleValue("D00601") > 0)
                proge1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00602")) / 100.0f) / getDoubleValue("D00601")), PROGET_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D00601");
            else proge1_w = 0.0f;
            if (getDoubleValue("D00701") == 0)
                dire1_w = 0.0f;
            if (getDoubleValue("D00701") > 0)
                dire1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00702")) / 100.0f) / getDoubleValue("D00701")), DIREZ_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D00701");
            else dire1_w = 0.0f;
            if (getDoubleValue("D00801") == 0)
                colla1_w = 0.0f;
            if (getDoubleValue("D00801") > 0)
                colla1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00802")) / 100.0f) / getDoubleValue("D00801")), COLLAU_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D00801");
            else colla1_w = 0.0f;
            if (getDoubleValue("D00901") == 0)
                conco1_w = 0.0f;
            if (getDoubleValue("D00901") > 0)
                conco1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00902")) / 100.0f) / getDoubleValue("D00901")), CONCON_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D00901");
            else conco1_w = 0.0f;
            if (getDoubleValue("D01001") == 0)
                conno1_w = 0.0f;
            if (getDoubleValue("D01001") > 0)
                conno1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01002")) / 100.0f) / getDoubleValue("D01001")), CONNOC_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01001");
            else conno1_w = 0.0f;
            if (getDoubleValue("D01101") == 0)
                assec1_w = 0.0f;
            if (getDoubleValue("D01101") > 0)
                assec1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01102")) / 100.0f) / getDoubleValue("D01101")), ASSECO_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01101");
            else assec1_w = 0.0f;
            if (getDoubleValue("D01201") == 0)
                asspr1_w = 0.0f;
            if (getDoubleValue("D01201") > 0)
                asspr1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01202")) / 100.0f) / getDoubleValue("D01201")), ASSPRO_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01201");
            else asspr1_w = 0.0f;
            if (getDoubleValue("D01301") == 0)
                catas1_w = 0.0f;
            if (getDoubleValue("D01301") > 0)
                catas1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01302")) / 100.0f) / getDoubleValue("D01301")), CATAST_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01301");
            else catas1_w = 0.0f;
            if (getDoubleValue("D01401") == 0)
                periz1_w = 0.0f;
            if (getDoubleValue("D01401") > 0)
                periz1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01402")) / 100.0f) / getDoubleValue("D01401")), PERIZI_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01401");
            else periz1_w = 0.0f;
            if (getDoubleValue("D01501") == 0)
                pergi1_w = 0.0f;
            if (getDoubleValue("D01501") > 0)
                pergi1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01502")) / 100.0f) / getDoubleValue("D01501")), PERGIU_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01501");
            else pergi1_w = 0.0f;
            if (getDoubleValue("D01601") == 0)
                peral1_w = 0.0f;
            if (getDoubleValue("D01601") > 0)
                peral1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01602")) / 100.0f) / getDoubleValue("D01601")), PERALT_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01601");
            else peral1_w = 0.0f;
            if (getDoubleValue("D01701") == 0)
                anali1_w = 0.0f;
            if (getDoubleValue("D01701") > 0)
                anali1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01702")) / 100.0f) / getDoubleValue("D01701")), ANALIS_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01701");
            else anali1_w = 0.0f;
            if (getDoubleValue("D01801") == 0)
                piani1_w = 0.0f;
            if (getDoubleValue("D01801") > 0)
                piani1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01802")) / 100.0f) / getDoubleValue("D01801")), PIANIF_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01801");
            else piani1_w = 0.0f;
            if (getDoubleValue("D01901") == 0)
                studa1_w = 0.0f;
            if (getDoubleValue("D01901") > 0)
                studa1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01902")) / 100.0f) / getDoubleValue("D01901")), STUDIA_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D01901");
            else studa1_w = 0.0f;
            if (getDoubleValue("D02001") == 0)
                inda1_w = 0.0f;
            if (getDoubleValue("D02001") > 0)
                inda1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02002")) / 100.0f) / getDoubleValue("D02001")), INDAG_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D02001");
            else inda1_w = 0.0f;
            if (getDoubleValue("D02101") == 0)
                studi1_w = 0.0f;
            if (getDoubleValue("D02101") > 0)
                studi1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102")) / 100.0f) / getDoubleValue("D02101")), STUDII_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D02101");
            else studi1_w = 0.0f;
            if (getDoubleValue("D02201") == 0)
                consu1_w = 0.0f;
            if (getDoubleValue("D02201") > 0)
                consu1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202")) / 100.0f) / getDoubleValue("D02201")), CONSUL_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D02201");
            else consu1_w = 0.0f;
            if (getDoubleValue("D02301") == 0)
                sicu1_w = 0.0f;
            if (getDoubleValue("D02301") > 0)
                sicu1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02302")) / 100.0f) / getDoubleValue("D02301")), SICUR_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D02301");
            else sicu1_w = 0.0f;
            if (getDoubleValue("D02401") == 0)
                forma1_w = 0.0f;
            if (getDoubleValue("D02401") > 0)
                forma1_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402")) / 100.0f) / getDoubleValue("D02401")), FORMAZ_MINIMO_PROVINCIALE) / 396 * getDoubleValue("D02401");
            else forma1_w = 0.0f;
            // The 2 terms repeat the pattern with divisor 884 for fifteen activities. There is no
            // 2 term for proge, conco, conno, pergi, peral or forma. With per-unit 5000 and n = 5,
            // a 2 term is 5000 / 884 * 5 ≈ 28.28.
            if (getDoubleValue("D02501") == 0)
                alat2_w = 0.0f;
            if (getDoubleValue("D02501") > 0)
                alat2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02502")) / 100.0f) / getDoubleValue("D02501")), ALATT_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D02501");
            else alat2_w = 0.0f;
            if (getDoubleValue("D00501") == 0)
                fatti2_w = 0.0f;
            if (getDoubleValue("D00501") > 0)
                fatti2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00502")) / 100.0f) / getDoubleValue("D00501")), FATTIB_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D00501");
            else fatti2_w = 0.0f;
            if (getDoubleValue("D00701") == 0)
                dire2_w = 0.0f;
            if (getDoubleValue("D00701") > 0)
                dire2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00702")) / 100.0f) / getDoubleValue("D00701")), DIREZ_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D00701");
            else dire2_w = 0.0f;
            if (getDoubleValue("D00801") == 0)
                colla2_w = 0.0f;
            if (getDoubleValue("D00801") > 0)
                colla2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00802")) / 100.0f) / getDoubleValue("D00801")), COLLAU_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D00801");
            else colla2_w = 0.0f;
            if (getDoubleValue("D01101") == 0)
                assec2_w = 0.0f;
            if (getDoubleValue("D01101") > 0)
                assec2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01102")) / 100.0f) / getDoubleValue("D01101")), ASSECO_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D01101");
            else assec2_w = 0.0f;
            if (getDoubleValue("D01201") == 0)
                asspr2_w = 0.0f;
            if (getDoubleValue("D01201") > 0)
                asspr2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01202")) / 100.0f) / getDoubleValue("D01201")), ASSPRO_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D01201");
            else asspr2_w = 0.0f;
            if (getDoubleValue("D01301") == 0)
                catas2_w = 0.0f;
            if (getDoubleValue("D01301") > 0)
                catas2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01302")) / 100.0f) / getDoubleValue("D01301")), CATAST_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D01301");
            else catas2_w = 0.0f;
            if (getDoubleValue("D01401") == 0)
                periz2_w = 0.0f;
            if (getDoubleValue("D01401") > 0)
                periz2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01402")) / 100.0f) / getDoubleValue("D01401")), PERIZI_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D01401");
            else periz2_w = 0.0f;
            if (getDoubleValue("D01701") == 0)
                anali2_w = 0.0f;
            if (getDoubleValue("D01701") > 0)
                anali2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01702")) / 100.0f) / getDoubleValue("D01701")), ANALIS_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D01701");
            else anali2_w = 0.0f;
            if (getDoubleValue("D01801") == 0)
                piani2_w = 0.0f;
            if (getDoubleValue("D01801") > 0)
                piani2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01802")) / 100.0f) / getDoubleValue("D01801")), PIANIF_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D01801");
            else piani2_w = 0.0f;
            if (getDoubleValue("D01901") == 0)
                studa2_w = 0.0f;
            if (getDoubleValue("D01901") > 0)
                studa2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01902")) / 100.0f) / getDoubleValue("D01901")), STUDIA_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D01901");
            else studa2_w = 0.0f;
            if (getDoubleValue("D02001") == 0)
                inda2_w = 0.0f;
            if (getDoubleValue("D02001") > 0)
                inda2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02002")) / 100.0f) / getDoubleValue("D02001")), INDAG_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D02001");
            else inda2_w = 0.0f;
            if (getDoubleValue("D02101") == 0)
                studi2_w = 0.0f;
            if (getDoubleValue("D02101") > 0)
                studi2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102")) / 100.0f) / getDoubleValue("D02101")), STUDII_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D02101");
            else studi2_w = 0.0f;
            if (getDoubleValue("D02201") == 0)
                consu2_w = 0.0f;
            if (getDoubleValue("D02201") > 0)
                consu2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202")) / 100.0f) / getDoubleValue("D02201")), CONSUL_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D02201");
            else consu2_w = 0.0f;
            if (getDoubleValue("D02301") == 0)
                sicu2_w = 0.0f;
            if (getDoubleValue("D02301") > 0)
                sicu2_w = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02302")) / 100.0f) / getDoubleValue("D02301")), SICUR_MINIMO_PROVINCIALE) / 884 * getDoubleValue("D02301");
            else sicu2_w = 0.0f;
            // Slots 16 to 29, except slot 24, each add a different subset of the twenty-one 1
            // terms. The terms left out are the only difference between these slots, and changing
            // one line affects only that slot. The alat, assec, anali and sicu terms appear in
            // every sum, at weight 1 or 2. Slot 16 omits proge, conco, conno, asspr, studa and
            // consu.
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + dire1_w + colla1_w + assec1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + inda1_w + studi1_w + sicu1_w + forma1_w));
            // Slot 17 leaves out conno1_w, periz1_w and peral1_w.
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + proge1_w + dire1_w + colla1_w + conco1_w + assec1_w + catas1_w + pergi1_w + anali1_w + piani1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w + asspr1_w));
            variabiliReg.addElement(new Double(studi1_w + alat1_w + fatti1_w + colla1_w + conco1_w + assec1_w + asspr1_w + periz1_w + pergi1_w + anali1_w + inda1_w + consu1_w + sicu1_w + forma1_w + peral1_w));
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + dire1_w + colla1_w + conco1_w + conno1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w));
            variabiliReg.addElement(new Double(forma1_w + alat1_w + fatti1_w + dire1_w + colla1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + anali1_w + consu1_w + sicu1_w + peral1_w + piani1_w));
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + colla1_w + conco1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w));
            // Slot 22 is the only sum of 1 terms without fatti1_w; it also omits proge1_w.
            variabiliReg.addElement(new Double(inda1_w + alat1_w + dire1_w + colla1_w + conco1_w + conno1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + studa1_w + studi1_w + consu1_w + sicu1_w + forma1_w));
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + colla1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w));
            // Slot 24 is the only entry built from 2 terms. It adds all fifteen of them, and no 1
            // term enters it.
            variabiliReg.addElement(new Double(alat2_w + fatti2_w + dire2_w + colla2_w + assec2_w + asspr2_w + catas2_w + periz2_w + anali2_w + piani2_w + studa2_w + inda2_w + studi2_w + consu2_w + sicu2_w));
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + colla1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w));
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + colla1_w + assec1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + inda1_w + studi1_w + consu1_w + sicu1_w));
            variabiliReg.addElement(new Double(dire1_w + alat1_w + fatti1_w + colla1_w + assec1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + inda1_w + studi1_w + sicu1_w + asspr1_w + conco1_w));
            variabiliReg.addElement(new Double(pergi1_w + alat1_w + fatti1_w + dire1_w + colla1_w + conco1_w + assec1_w + asspr1_w + periz1_w + anali1_w + piani1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w));
            variabiliReg.addElement(new Double(alat1_w + fatti1_w + conco1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + anali1_w + piani1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + dire1_w + forma1_w + peral1_w + conno1_w));
            // FATTIB_W uses the inputs of fatti1_w with divisor 1247, so fatti1_w equals FATTIB_W
            // * 1247 / 396, about 3.15 times FATTIB_W. Computing it after the sums fixes only its
            // slot position, 30.
            if (getDoubleValue("D00501") == 0)
                FATTIB_W = 0.0f;
            if (getDoubleValue("D00501") > 0)
                FATTIB_W = max((((CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D00502")) / 100.0f) / getDoubleValue("D00501")), FATTIB_MINIMO_PROVINCIALE) / 1247 * getDoubleValue("D00501");
            else FATTIB_W = 0.0f;
            variabiliReg.addElement(new Double(FATTIB_W));
            // Slot 31 sums nineteen 1 terms and leaves out proge1_w and conno1_w. Slot 32 leaves
            // out conco1_w and conno1_w instead, so slot 31 minus slot 32 equals conco1_w minus
            // proge1_w.
            variabiliReg.addElement(new Double(fatti1_w + dire1_w + colla1_w + conco1_w + assec1_w + asspr1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w + alat1_w));
            variabiliReg.addElement(new Double(asspr1_w + fatti1_w + proge1_w + dire1_w + colla1_w + assec1_w + catas1_w + periz1_w + pergi1_w + peral1_w + anali1_w + piani1_w + studa1_w + inda1_w + studi1_w + consu1_w + sicu1_w + forma1_w + alat1_w));
        } catch (Exception e) {
            // As in getAD, the error ends the run.
            MetodiUtili.logEccezioni(e);
        }
        // When nothing throws, the vector holds 33 Doubles. A failure returns only the slots
        // filled so far. For example, an exception while computing alat1_w leaves just slots 0 to
        // 15, and a minimum table shorter than 21 entries leaves the vector empty.
        return variabiliReg;
    }
}
