/*
 * Builds two numeric input vectors for one position: getAD gathers staff-estimate inputs and
 * getRegressione gathers value-added regression inputs, each appended in a fixed order. Both read
 * fields of the position Hashtable through getDoubleValue and the CalcoliUtili helpers. Both also
 * weight several terms by the month weighting from getPonderazioneMesi. getRegressione also looks
 * up three territorial cluster codes, writes them into the model with setValueInGericoModel and
 * passes each entry to addTerr before using the codes. An exception inside either method is
 * logged, and the vector built up to that point is returned, so a failure gives a shorter vector
 * instead of a thrown error.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG70U extends Calcolo {
    /**
     * The same Hashtable is later read as the posizione field that the CalcoliUtili calls receive.
     */
    public CalcoloUG70U(Hashtable posizione) {
        super(posizione);
    }

    /**
     * Always returns 26 elements in fixed order. An exception mid-way ends the run.
     */
    public Vector getAD() throws Exception {
        Vector<Double> vettAD = new Vector<>();

        try {
            // pond is both a weight and the floor applied to the staff count below.
            double pond = getPonderazioneMesi();

            // -- Costruzione della lista di addetti --
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
            // numAdd stays 0 whenever neither formula branch runs, which happens when D03101 is
            // negative.
            double numAdd = 0.0;

            // Exactly one of the first two slots carries the staff count. With D03101 > 0 it is
            // the first slot (FORMULA_1 with a tax code, FORMULA_6 without) and the second slot
            // gets 0. With D03101 == 0 it is the reverse. A negative D03101 runs no formula, so
            // both slots receive pond when pond is positive.
            if (getDoubleValue("D03101") == 0) {
                vettAD.addElement(new Double(0.0));
            } else {
                if ((getDoubleValue("D03101") > 0) && isCodFisc()) {
                    numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, getPosizione());
                } else if ((getDoubleValue("D03101") > 0) && !isCodFisc()) {
                    numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, getPosizione());
                }
                // Verifica che il n addetti trovato sia < della ponderazione mesi
                if (numAdd < pond) {
                	vettAD.addElement(new Double(pond));
                } else {
                    vettAD.addElement(new Double(numAdd));
                }
            }

            if (getDoubleValue("D03101") > 0) {
                vettAD.addElement(new Double(0.0));
            } else {
                // Reached only when D03101 <= 0. On that path the first block computed nothing, so
                // numAdd is still 0 before these branches.
                if ((getDoubleValue("D03101") == 0) && isCodFisc()) {
                    numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_1, getPosizione());
                } else if ((getDoubleValue("D03101") == 0) && !isCodFisc()) {
                    numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_6, getPosizione());
                }
                // Verifica che il n addetti trovato sia < della ponderazione mesi
                if (numAdd < pond) {
                	vettAD.addElement(new Double(pond));
                } else {
                    vettAD.addElement(new Double(numAdd));
                }
            }

            // Third slot: the local-unit total returned for field B00401.
            vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));

            // Preparazione calcoli per dummies IB
            if (getDoubleValue("D00101") > 0) {
                vettAD.addElement(new Double(getDoubleValue("D00101") /
                        (getDoubleValue("D00101") + getDoubleValue("D00201") +
                        getDoubleValue("D00301") + getDoubleValue("D00401") +
                        getDoubleValue("D00501") + getDoubleValue("D00601") +
                        getDoubleValue("D00701") + getDoubleValue("D00801") +
                        getDoubleValue("D00901") + getDoubleValue("D01001") +
                        getDoubleValue("D01101") + getDoubleValue("D01201"))));
            } else {
                vettAD.addElement(new Double(0.0));
            }

            if (getDoubleValue("D00201") > 0) {
                vettAD.addElement(new Double(getDoubleValue("D00201") /
                        (getDoubleValue("D00101") + getDoubleValue("D00201") +
                        getDoubleValue("D00301") + getDoubleValue("D00401") +
                        getDoubleValue("D00501") + getDoubleValue("D00601") +
                        getDoubleValue("D00701") + getDoubleValue("D00801") +
                        getDoubleValue("D00901") + getDoubleValue("D01001") +
                        getDoubleValue("D01101") + getDoubleValue("D01201"))));
            } else {
                vettAD.addElement(new Double(0.0));
            }

            if (getDoubleValue("D00401") > 0) {
                vettAD.addElement(new Double(getDoubleValue("D00401") /
                        (getDoubleValue("D00101") + getDoubleValue("D00201") +
                        getDoubleValue("D00301") + getDoubleValue("D00401") +
                        getDoubleValue("D00501") + getDoubleValue("D00601") +
                        getDoubleValue("D00701") + getDoubleValue("D00801") +
                        getDoubleValue("D00901") + getDoubleValue("D01001") +
                        getDoubleValue("D01101") + getDoubleValue("D01201"))));

            } else {
                vettAD.addElement(new Double(0.0));
            }

            if (getDoubleValue("D00501") > 0) {
                vettAD.addElement(new Double(getDoubleValue("D00501") /
                        (getDoubleValue("D00101") + getDoubleValue("D00201") +
                        getDoubleValue("D00301") + getDoubleValue("D00401") +
                        getDoubleValue("D00501") + getDoubleValue("D00601") +
                        getDoubleValue("D00701") + getDoubleValue("D00801") +
                        getDoubleValue("D00901") + getDoubleValue("D01001") +
                        getDoubleValue("D01101") + getDoubleValue("D01201"))));
            } else {
                vettAD.addElement(new Double(0.0));
            }

            if (getDoubleValue("D01001") > 0) {
                vettAD.addElement(new Double(getDoubleValue("D01001") /
                        (getDoubleValue("D00101") + getDoubleValue("D00201") +
                        getDoubleValue("D00301") + getDoubleValue("D00401") +
                        getDoubleValue("D00501") + getDoubleValue("D00601") +
                        getDoubleValue("D00701") + getDoubleValue("D00801") +
                        getDoubleValue("D00901") + getDoubleValue("D01001") +
                        getDoubleValue("D01101") + getDoubleValue("D01201"))));
            } else {
                vettAD.addElement(new Double(0.0));
            }

            if (getDoubleValue("D01101") > 0) {
                vettAD.addElement(new Double(getDoubleValue("D01101") /
                        (getDoubleValue("D00101") + getDoubleValue("D00201") +
                        getDoubleValue("D00301") + getDoubleValue("D00401") +
                        getDoubleValue("D00501") + getDoubleValue("D00601") +
                        getDoubleValue("D00701") + getDoubleValue("D00801") +
                        getDoubleValue("D00901") + getDoubleValue("D01001") +
                        getDoubleValue("D01101") + getDoubleValue("D01201"))));
            } else {
                vettAD.addElement(new Double(0.0));
            }

            // Ten raw field values, appended unchanged in this order.
            vettAD.addElement(new Double(getDoubleValue("D00102")));
            vettAD.addElement(new Double(getDoubleValue("D00202")));
            vettAD.addElement(new Double(getDoubleValue("D00402")));
            vettAD.addElement(new Double(getDoubleValue("D00502")));
            vettAD.addElement(new Double(getDoubleValue("D01002")));
            vettAD.addElement(new Double(getDoubleValue("D01102")));
            vettAD.addElement(new Double(getDoubleValue("D01401")));
            vettAD.addElement(new Double(getDoubleValue("D02501")));
            vettAD.addElement(new Double(getDoubleValue("D02601")));
            vettAD.addElement(new Double(getDoubleValue("D02801")));

            // Dummy flag: 1 when D03101 is positive, else 0. It matches which of the first two
            // slots holds the staff count.
            if (getDoubleValue("D03101") > 0) {
                vettAD.addElement(new Double(1.0));
            } else {
                vettAD.addElement(new Double(0.0));
            }
            vettAD.addElement(new Double(getDoubleValue("D03801")));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        // After a caught exception this is the partial vector, holding only the values appended
        // before the failure.
        return vettAD;
    } // end getAD()


    /**
     * Appends, in order: CVPROD floored at 0, its log10, service purchases, CVPROSE, the F12
     * abatement, other costs, T_COSTI, VBS*pond, STR_05, collaborating partners, the twelve-field
     * D total, four capped costs and the territorial term.
     */
    public Vector getRegressione() throws Exception {
        Vector<Double> vettREG = new Vector<>();

        try {
            double pond = getPonderazioneMesi();

            // Serie di variabili necessarie alle successive elaborazioni
            double VBS, STR_05;
            double MAGG_VBS = getDoubleValue("MaggiorVBS");
            // VBS is the movable instrumental goods value plus the MaggiorVBS increase.
            VBS = CalcoliUtili.getBeniStrumentaliMobili(posizione) + MAGG_VBS;
            double CVPROD = 0;
            // Con KNNUCV pari a -1 il CVPROD viene ricalcolato, altrimenti si usa il valore di KNNUCV
            if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
            } else {
                CVPROD = getDoubleValue("KNNUCV");
            }

            vettREG.addElement(new Double(((CVPROD < 0) ? 0 : CVPROD)));
            // Taking log10 of max(1, CVPROD) maps any CVPROD up to 1 to 0; for example, 1000 gives
            // 3.
            vettREG.addElement(new Double(log10(max(1.0, CVPROD))));
            vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
            // CVPROSE uses CVPROD as computed, not the floored value appended above.
            double CVPROSE = CVPROD + CalcoliUtili.getSpeseAcquistiServizi(posizione);
            vettREG.addElement(new Double(CVPROSE));
            vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));  // qf12 sps
            vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione) +
                    CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
                    CalcoliUtili.getOneriGiornaliOmaggio(posizione))); // ALTS_CAN_OMAG_LIB_EURO
            // T_COSTI adds CVPROD to the five cost items used individually above.
            double T_COSTI = CVPROD + CalcoliUtili.getSpeseAcquistiServizi(posizione) +
                    CalcoliUtili.getAltriCostiServizi(posizione) +
                    CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
                    CalcoliUtili.calcolaAbbattimentoF12(posizione) +
                    CalcoliUtili.getOneriGiornaliOmaggio(posizione);
            vettREG.addElement(new Double(T_COSTI));   // T_COSTI
            vettREG.addElement(new Double(VBS * pond));
            // The 500 floor keeps small VBS values from shrinking the term: VBS 400 with pond 1
            // gives sqrt(500) ≈ 22.36, and VBS 10000 gives 100.
            STR_05 = Math.pow(max(VBS, 500.0), 0.5) * pond;
            vettREG.addElement(new Double(STR_05));
            // Collaborating partners: (A01502+A01602)/100 minus pond, floored at 0, plus the
            // A013/A014 and A011/A012 pairs over 100. For example, A01502 = 100, A01602 = 50 and
            // pond 1 give 0.5 before the other two terms.
            vettREG.addElement(new Double(max((getDoubleValue("A01502") +
                    getDoubleValue("A01602")) / 100.0 - 1.0 * pond, 0) +
                    (getDoubleValue("A01302") + getDoubleValue("A01402")) / 100.0) +
                    (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100.0);

            // This is the same twelve-field total used as the share denominator in getAD.
            vettREG.addElement(new Double(getDoubleValue("D00101") + getDoubleValue("D00201") +
                    getDoubleValue("D00301") + getDoubleValue("D00401") +
                    getDoubleValue("D00501") + getDoubleValue("D00601") +
                    getDoubleValue("D00701") + getDoubleValue("D00801") +
                    getDoubleValue("D00901") + getDoubleValue("D01001") +
                    getDoubleValue("D01101") + getDoubleValue("D01201")));
            // Four capped copies follow; for example, CVPROSE 50000 yields 35000 and then 50000.
            vettREG.addElement(min(CVPROSE, 35000.0));
            vettREG.addElement(min(CVPROSE, 100000.0));
            vettREG.addElement(min(T_COSTI, 700000.0));
            vettREG.addElement(min(T_COSTI, 1000000.0));

            // The three cluster codes are looked up in the order municipal, regional, provincial.
            // Each code is written to the model under its key, and that key's model entry is then
            // passed to addTerr.
            int TERGEN = this.getClusterAnagrafico("gentr.txt", "comunale");
            setValueInGericoModel("KTGENE", TERGEN);

            addTerr(getModel("KTGENE", "Territorialita' comunale"));

            int TERGEN1 = this.getClusterAnagrafico("sg50treg.txt", "regionale");
            setValueInGericoModel("KTS002", TERGEN1);
            addTerr(getModel("KTS002", "Territorialita' regionale"));

            int TERGEN2 = this.getClusterAnagrafico("sgprovtr.txt", "provinciale");
            setValueInGericoModel("KTS001", TERGEN2);
            addTerr(getModel("KTS001", "Territorialita' provinciale"));

            // Adds D04101, D04201 and D04301 as percentages of STR_05, each only when its cluster
            // is 2 or 5. D04101 pairs with the municipal code, D04201 with the provincial code and
            // D04301 with the regional code. For example, STR_05 100, D04101 40 and TERGEN 2 give
            // 40.
            double app = 0.0;
            if (TERGEN == 2 || TERGEN == 5) {
                app += getDoubleValue("D04101") * STR_05 / 100.0;
            }
            if (TERGEN2 == 2 || TERGEN2 == 5) {
                app += getDoubleValue("D04201") * STR_05 / 100.0;
            }
            if (TERGEN1 == 2 || TERGEN1 == 5) {
                app += getDoubleValue("D04301") * STR_05 / 100.0;
            }
            vettREG.addElement(new Double(app));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return vettREG;
    } // end getRegressione()


    public String[] getDescrizioniGruppiOmogenei() {
        // A new array of ten labels is built on each call.
        return new String[]{"Imprese di grandi dimensioni",
                            "Imprese operanti prevalentemente per appalto pubblico",
                            "Imprese specializzate nella pulizia di stabilimenti/reparti industriali",
                            "Imprese specializzate nella pulizia di strutture ospedialiere/ambulatori/laboratori",
                            "Piccole imprese che effettuano prevalentemente pulizia di uffici/negozi/scuole",
                            "Imprese specializzate nella manutenzione di aree verdi",
                            "Imprese specializzate nella pulizia di condomini e/o abitazioni",
                            "Imprese di medie dimensioni",
                            "Imprese specializzate nella manutenzione ordinaria di immobili",
                            "Imprese di pulizia organizzate in forma cooperativa"
        };
    }


}
