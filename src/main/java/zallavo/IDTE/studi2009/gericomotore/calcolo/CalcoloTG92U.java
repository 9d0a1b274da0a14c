package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Questa classe rappresenta il raggruppamento per TG92 "Attivita' contabili e
 * gescit".
 */
@SuppressWarnings("JavaDoc")
public class CalcoloTG92U extends Calcolo {

    /**
     * Costruisce un oggetto con le informazioni utili per stare "in
     * posizione".
     *
     * @param posiz Riferimenti utili per individuare i quadri di dichiarazione,
     *              come codice Ateco, tipologia di regime di impresa e soggettivo
     */
    public CalcoloTG92U(Hashtable posiz) {
        super(posiz);
    }

    // calcolo particolari quadri per regime semplificato/forfettario
    private double abbattimentoF15() {
        double abbattimento = 0.;
        try {
            //F15 griglia MG68
            double nB56 = getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00601");
            //F15 griglia MG69
            double X06 = getDoubleValue("X00601");
            // The result is clamped at 0, so a large X00601 cannot make the reduction negative.
            // Example: production cost 10000, X06 2000, nB56 4000 gives 10000 - 2000 - 0.3*2000 =
            // 7400.
            abbattimento = max(0.,
                    (CalcoliUtili.getCostoProduzioneServizi(posizione) - X06 - (0.3 * (nB56 - X06))));
        } catch (Exception e) {
            // Any exception ends the run.
            MetodiUtili.logEccezioni(e);
        }
        // The value is never below 0, because of the max.
        return abbattimento;
    }


    /**
     * Calcola le variabili dell'analisi discriminante.
     *
     * @return Vector
     * @throws Exception generica
     */
    public Vector getAD() throws Exception {
        // Element order is positional: the index in each trailing comment is the slot the
        // discriminant model reads, so inserting or reordering elements shifts every later
        // variable.
        Vector<Double> VariabiliAD = new Vector<Double>();
        //calcola il numero di addetti con la formula adatta al tipo di soggetto
        NumeroAddetti num = NumeroAddetti.getInstance(1.0);
        double NUM_ADD;
        // The addetti formula depends on the kind of subject: FORMULA_3 when isCodFisc() is true,
        // FORMULA_8 otherwise.
        if (isCodFisc()) {
            NUM_ADD = num.calcola(num.FORMULA_3, posizione);
        } else {
            NUM_ADD = num.calcola(num.FORMULA_8, posizione);
        }
        // Viene messo in una variabile provvisoria perche' nella logica
        // del modello e' come se dapprima si rileva il NUM_ADD e, solo dopo, si
        // controlli se e' inferiore a 1.
        VariabiliAD.addElement(new Double(NUM_ADD < 1 ? 1 : NUM_ADD));    //0 NUM_ADD

        //Unita' locali attivita' (SOSTITUZIONE DELLA QUOTA AD: INTERVISTE E SOSTITUZIONI USCITA AD)
        double ULI_ATT = getSommaUnitaLocali("B00701");
        VariabiliAD.addElement(new Double(ULI_ATT));       //1 ULI_ATT (uscita AD)

        //inizio domanda 1 uscite: flusso contabile in entrata
        double WCONTA_C = getDoubleValue("D00102") + getDoubleValue("D00202");
        VariabiliAD.addElement(new Double(WCONTA_C));       //2 WCONTA_C

        double FL_CONTAB = 0.;
        // Banding rule shared by all FL_ flags below: 0 stays 0, (0,25] gives 1, (25,50] gives 2,
        // (50,75] gives 3, above 75 gives 4. A negative or NaN sum matches no branch and keeps the
        // initial 0. Example: 30 gives 2, and 25 gives 1.
        if (WCONTA_C == 0) {
            FL_CONTAB = 0;
        } else if (WCONTA_C > 0 && WCONTA_C <= 25) {
            FL_CONTAB = 1;
        } else if (WCONTA_C > 25 && WCONTA_C <= 50) {
            FL_CONTAB = 2;
        } else if (WCONTA_C > 50 && WCONTA_C <= 75) {
            FL_CONTAB = 3;
        } else if (WCONTA_C > 75) {
            FL_CONTAB = 4;
        }
        VariabiliAD.addElement(new Double(FL_CONTAB));       //3 FL_CONTAB

        // MODATT_UNICO_FISICHE_NOFORF_P : numero di modelli unico persone fisiche compilati da soggetti non forfettari
        double MODATT_UNICO_FISICHE_NOFORF_P = getDoubleValue("D00302");
        VariabiliAD.addElement(new Double(MODATT_UNICO_FISICHE_NOFORF_P));       //4 MODATT_UNICO_FISICHE_NOFORF_P
        // MODATT_UNICO_SOC_PERS_NOFORF_P : numero di modelli unico societa' di persone compilati da soggetti non forfettari
        double MODATT_UNICO_SOC_PERS_NOFORF_P = getDoubleValue("D00402");
        VariabiliAD.addElement(new Double(MODATT_UNICO_SOC_PERS_NOFORF_P));       //5 MODATT_UNICO_SOC_PERS_NOFORF_P
        // MODATT_UNICO_SOC_CAP_NOFORF_P : numero di modelli unico imprese compilati da soggetti non forfettari
        double MODATT_UNICO_SOC_CAP_NOFORF_P = getDoubleValue("D00502");
        VariabiliAD.addElement(new Double(MODATT_UNICO_SOC_CAP_NOFORF_P));       //6 MODATT_UNICO_SOC_CAP_NOFORF_P
        // MODATT_MOD_IVA_NOFORF_P : numero di mod. iva compilati da soggetti non forfettari per esigenze proprie
        double MODATT_MOD_IVA_NOFORF_P = getDoubleValue("D00702");
        VariabiliAD.addElement(new Double(MODATT_MOD_IVA_NOFORF_P));       //7 MODATT_MOD_IVA_NOFORF_P
        // MODATT_MOD770_NOFORF_P : numero di modelli 770 compilati da soggetti non forfettari
        double MODATT_MOD770_NOFORF_P = getDoubleValue("D00602");
        VariabiliAD.addElement(new Double(MODATT_MOD770_NOFORF_P));       //8 MODATT_MOD770_NOFORF_P
        // MODATT_AMMINIS_PERS_NOFORF_P : done per amministr. personale soggetti non forfettari
        double MODATT_AMMINIS_PERS_NOFORF_P = getDoubleValue("D01602");
        VariabiliAD.addElement(new Double(MODATT_AMMINIS_PERS_NOFORF_P));       //9 MODATT_AMMINIS_PERS_NOFORF_P

        // WD19D20_C
        double WD19D20_C = getDoubleValue("D01902") + getDoubleValue("D02002");
        VariabiliAD.addElement(new Double(WD19D20_C));       //10 WD19D20_C

        //FL_1920
        double FL_1920 = 0.;
        // Same 0-4 banding as FL_CONTAB, applied to the sum of D01902 and D02002.
        if (WD19D20_C == 0) {
            FL_1920 = 0;
        } else if (WD19D20_C > 0 && WD19D20_C <= 25) {
            FL_1920 = 1;
        } else if (WD19D20_C > 25 && WD19D20_C <= 50) {
            FL_1920 = 2;
        } else if (WD19D20_C > 50 && WD19D20_C <= 75) {
            FL_1920 = 3;
        } else if (WD19D20_C > 75) {
            FL_1920 = 4;
        }
        VariabiliAD.addElement(new Double(FL_1920));    //11 FL_1920

        // MODATT_CONTSEM_CONSLAV_FORF_P : consulenza tenuta contab. semplif
        double MODATT_CONTSEM_CONSLAV_FORF_P = getDoubleValue("D02102");
        VariabiliAD.addElement(new Double(MODATT_CONTSEM_CONSLAV_FORF_P));       //12 MODATT_CONTSEM_CONSLAV_FORF_P
        // MODATT_CONTORD_CONSLAV_FORF_P : consulenza tenuta contab. regolare
        double MODATT_CONTORD_CONSLAV_FORF_P = getDoubleValue("D02202");
        VariabiliAD.addElement(new Double(MODATT_CONTORD_CONSLAV_FORF_P));       //13 MODATT_CONTORD_CONSLAV_FORF_P

        double WD23D24_C = getDoubleValue("D02302") + getDoubleValue("D02402");
        VariabiliAD.addElement(new Double(WD23D24_C));    //14 WD23D24_C

        //FL_2324
        double FL_2324 = 0.;
        // Same 0-4 banding, applied to the sum of D02302 and D02402.
        if (WD23D24_C == 0) {
            FL_2324 = 0;
        } else if (WD23D24_C > 0 && WD23D24_C <= 25) {
            FL_2324 = 1;
        } else if (WD23D24_C > 25 && WD23D24_C <= 50) {
            FL_2324 = 2;
        } else if (WD23D24_C > 50 && WD23D24_C <= 75) {
            FL_2324 = 3;
        } else if (WD23D24_C > 75) {
            FL_2324 = 4;
        }
        VariabiliAD.addElement(new Double(FL_2324));    //15 FL_2324

        // MODATT_CONSUL_CONTA_BIL_FORF_P : consulente tenuta contabilita', redazione bilancio, dichiarazioni fiscali
        double MODATT_CONSUL_CONTA_BIL_FORF_P = getDoubleValue("D02502");
        VariabiliAD.addElement(new Double(MODATT_CONSUL_CONTA_BIL_FORF_P));       //16 MODATT_CONSUL_CONTA_BIL_FORF_P
        double FL_CON = 0.;
        // Same 0-4 banding, applied to the single value D02502 rather than a sum.
        if (MODATT_CONSUL_CONTA_BIL_FORF_P == 0) {
            FL_CON = 0;
        } else if (MODATT_CONSUL_CONTA_BIL_FORF_P > 0 && MODATT_CONSUL_CONTA_BIL_FORF_P <= 25) {
            FL_CON = 1;
        } else if (MODATT_CONSUL_CONTA_BIL_FORF_P > 25 && MODATT_CONSUL_CONTA_BIL_FORF_P <= 50) {
            FL_CON = 2;
        } else if (MODATT_CONSUL_CONTA_BIL_FORF_P > 50 && MODATT_CONSUL_CONTA_BIL_FORF_P <= 75) {
            FL_CON = 3;
        } else if (MODATT_CONSUL_CONTA_BIL_FORF_P > 75) {
            FL_CON = 4;
        }
        VariabiliAD.addElement(new Double(FL_CON));       //17 FL_CON

        // MODATT_CONSUL_LAV_FORF_P : quanti sono i soggetti per cui svolge attivita' di consulenza del lavoro
        double MODATT_CONSUL_LAV_FORF_P = getDoubleValue("D02602");
        VariabiliAD.addElement(new Double(MODATT_CONSUL_LAV_FORF_P));        //18 MODATT_CONSUL_LAV_FORF_P
        double FL_LAV = 0.;
        // Same 0-4 banding, applied to D02602.
        if (MODATT_CONSUL_LAV_FORF_P == 0) {
            FL_LAV = 0;
        } else if (MODATT_CONSUL_LAV_FORF_P > 0 && MODATT_CONSUL_LAV_FORF_P <= 25) {
            FL_LAV = 1;
        } else if (MODATT_CONSUL_LAV_FORF_P > 25 && MODATT_CONSUL_LAV_FORF_P <= 50) {
            FL_LAV = 2;
        } else if (MODATT_CONSUL_LAV_FORF_P > 50 && MODATT_CONSUL_LAV_FORF_P <= 75) {
            FL_LAV = 3;
        } else if (MODATT_CONSUL_LAV_FORF_P > 75) {
            FL_LAV = 4;
        }
        VariabiliAD.addElement(new Double(FL_LAV));       //19 FL_LAV

        //domanda 2 uscite: quanto si spende
        double QCD_SPS_APPTECNI_EURO = getDoubleValue("D03601");
        VariabiliAD.addElement(new Double(QCD_SPS_APPTECNI_EURO));       //20 QCD_SPS_APPTECNI_EURO
        double QCD_SPS_AGGSOFTW_EURO = getDoubleValue("D03701");
        VariabiliAD.addElement(new Double(QCD_SPS_AGGSOFTW_EURO));       //21 QCD_SPS_AGGSOFTW_EURO

        // These two fields use the "MD" key prefix, unlike the plain "D" keys above; keep the
        // prefix if the keys are edited.
        double QCD_SPS_FORMAZ_EURO = getDoubleValue("MD04101");
        VariabiliAD.addElement(new Double(QCD_SPS_FORMAZ_EURO));       //22 QCD_SPS_FORMAZ_EURO

        double QCD_SPS_CANCELLERIA_EURO = getDoubleValue("MD04301");
        VariabiliAD.addElement(new Double(QCD_SPS_CANCELLERIA_EURO));    //23 QCD_SPS_CANCELLERIA_EURO

        // Exceptions from getDoubleValue propagate to the caller here, because unlike
        // getRegressione this method has no catch.
        return VariabiliAD;

    }

    /**
     * The group descriptions are positional, so their order must match the numbering of the
     * homogeneous groups produced by the model.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{"Imprese che forniscono servizi contabili, consulenza fiscale, societaria " +
                "e del lavoro con remunerazione a forfait",
                "Imprese che offrono una gamma di servizi ampia",
                "Imprese che forniscono servizi contabili, redazioni di bilanci e dichiarazioni fiscali" +
                        " con remunerazione a forfait",
                "Imprese che forniscono servizi di amministrazione del personale",
                "Imprese che forniscono servizi contabili con remunerazione non a forfait",
                "Imprese che forniscono servizi di consulenza del lavoro (compresi " +
                        "servizi di amministrazione paghe e stipendi) con remunerazione a forfait",
                "Imprese che forniscono servizi contabili e consulenza fiscale " +
                        "e societaria con remunerazione a forfait",
                "Imprese che forniscono servizi di consulenza contabile, redazioni " +
                        "di bilanci e dichiarazioni fiscali con remunerazione a forfait",
                "Imprese di grandi dimensioni"};
    }


    /**
     * Calcola le variabili della regressione.
     *
     * @return Vector
     * @throws Exception generica
     */
    public Vector getRegressione() throws Exception {
        // Slot order is positional as in getAD. If an exception occurs part way through, the catch
        // below ends the run.
        Vector<Double> VariabiliReg = new Vector<Double>();
        try {


            //domanda 15: numero di:
            double SOCI_FAM = getSociFam(3);
            VariabiliReg.addElement(new Double(SOCI_FAM));    //0 SOCI_FAM

            // The F15 reduction is added to the production cost delta, and the total is clamped at
            // 0.
            double cvProd = max(0., (CalcoliUtili.getCvDeltaArt93(posizione) + abbattimentoF15()));
            VariabiliReg.addElement(new Double(cvProd));   //1 costo di produzione

            double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));       //2 QF_SPS_DIP_EURO

            //  FORMULA ::= FC74      "Prestaz serv e altri servizi di terzi"
            double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
            VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));         //3 QF_SERVIZI_EURO

            // FORMULA ::= F09  FC75 "Altri costi per serv fornti da terzi (no materie prime)" +
            //           FC80 "Godimento di beni di terzi"
            double ALCO_CAN = CalcoliUtili.getAltriCostiServizi(posizione) +
                    CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            VariabiliReg.addElement(new Double(ALCO_CAN));         //4 ALCO_CAN

            // Sum of slots 3 and 4, so it must be computed after both.
            double SEALCOCA = QF_SERVIZI_EURO + ALCO_CAN;
            VariabiliReg.addElement(new Double(SEALCOCA));    //5

            double ST06_x = CalcoliUtili.getBeniStrumentaliMobili(posizione);
            double ST06_5;
            //FP09 griglia SG6: se minore di 5000 + freccia al valore 5000
            ST06_5 = max(ST06_x, 5000.);
            ST06_5 = Math.pow(ST06_5, 0.6);
            VariabiliReg.addElement(new Double(ST06_5));   //6 ST06_5

            double ST06_F5 = 0.;
            if (CalcoliUtili.getBeniStrumentaliMobili(posizione) > 0) {
                // The share of movable capital goods given by X00301 scales the transformed ST06_5
                // proportionally. It is guarded by the > 0 test, so zero or negative capital gives
                // 0 instead of a division by zero.
                ST06_F5 = (ST06_5 * getDoubleValue("X00301") / CalcoliUtili.getBeniStrumentaliMobili(posizione));
            }

            VariabiliReg.addElement(new Double(ST06_F5));      //7 ST06_F5

            double ST06_O5 = 0.;
            if (CalcoliUtili.getBeniStrumentaliMobili(posizione) > 0) {
                // Same proportional share as ST06_F5, using X00401.
                ST06_O5 = (ST06_5 * getDoubleValue("X00401") / CalcoliUtili.getBeniStrumentaliMobili(posizione));
            }
            VariabiliReg.addElement(new Double(ST06_O5));     //8 ST06_O5


            // Total of the two proportional shares. If X00301 and X00401 add up to the full
            // capital amount, this equals ST06_5.
            double ST06_ABBATT = ST06_F5 + ST06_O5;
            VariabiliReg.addElement(new Double(ST06_ABBATT));     //9 ST06_ABBATT

            // numero di mod. cu compilati con regime di contabilita' ordinario da
            //"da soggetti non forfettari"
            double MODATT_CONTAB_ORD_NOFORF_N = getDoubleValue("D00101");
            VariabiliReg.addElement(new Double(MODATT_CONTAB_ORD_NOFORF_N));       //10  MODATT_CONTAB_ORD_NOFORF_N

            // numero di mod. cu compilati con regime di contabilita' semp
            //"da soggetti non forfetari"
            double MODATT_CONTAB_SEMP_NOFORF_N = getDoubleValue("D00201");
            VariabiliReg.addElement(new Double(MODATT_CONTAB_SEMP_NOFORF_N));       //11  MODATT_CONTAB_SEMP_NOFORF_N

            //"da soggetti non forfetari"
            double MODATT_AMMINIS_PERS_NOFORF_N = getDoubleValue("D01601");
            VariabiliReg.addElement(new Double(MODATT_AMMINIS_PERS_NOFORF_N));       //12  MODATT_AMMINIS_PERS_NOFORF_N

            // Consulenza fiscalita generale prestata per quanti soggetti non forfetari?"
            double WD19D20_N = getDoubleValue("D01901") + getDoubleValue("D02001");
            VariabiliReg.addElement(new Double(WD19D20_N));       //13  WD19D20_N

            double WD23D24_N = getDoubleValue("D02301") + getDoubleValue("D02401");
            VariabiliReg.addElement(new Double(WD23D24_N));       //14  WD23D24_N

        } catch (Exception e) {
            // Exceptions end the run.
            MetodiUtili.logEccezioni(e);
        }
        return VariabiliReg;
    }


}
