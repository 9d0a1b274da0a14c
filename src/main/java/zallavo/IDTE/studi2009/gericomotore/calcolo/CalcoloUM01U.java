/*
 * Builds two ordered vectors of numeric variables from the input values that the Calcolo base
 * class holds. getAD collects an employee count, local-unit sums and 0/1 flags, direct copies of
 * D-section fields, and 0–4 bands for four percentages. getRegressione derives a production cost
 * and service costs, a log of total costs, partner shares, a commune differential factor, and
 * shares of cvProd or the log of costs by territorial cluster. Values are only appended, so an
 * element is known only by its position. In both methods an exception is caught and logged, and
 * the vector built so far is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Works only through inherited Calcolo accessors such as getDoubleValue, getSommaUnitaLocali and
 * getDoubleValueQuadroMultiplo, which read the table passed to the constructor.
 */
public class CalcoloUM01U extends Calcolo {
    /* codici dei campi comune e percentuale per ciascuna unita' locale */
    private static final String[] COMUNE = { "B00101", "B03201",
            "B06301", "B09401", "B12501", "B15601", "B18701", "B21801",
            "B24901", "B28001" };
    
    private static final String[] PERCRIC = { "B03101", "B06201",
            "B09301", "B12401", "B15501", "B18601", "B21701", "B24801",
            "B27901", "B31001" };

    /**
     * A new, empty Hashtable is assigned here at the start of every getRegressione call, so
     * nothing in it carries over from one call to the next.
     */
    private Hashtable cTerr;
    
    /**
     * The table given here is what getPosizione() and the posizione field return to both
     * calculation methods.
     */
    public CalcoloUM01U(Hashtable posizione) {
        super(posizione);
    }

    /**
     * Returns the AD variables in a fixed order. Any exception ends the run.
     */
    public Vector getAD() throws Exception {
        // Elements are appended in a fixed sequence and never inserted or removed, so adding,
        // dropping or reordering a block shifts every later position.
        Vector variabiliAD = new Vector();
        try {
            double app = 0d;
            /* Numero degli addetti */
            NumeroAddetti numeroAddetti = NumeroAddetti
                    .getInstance(1.00d);
            double nAdd = 0d;
            // FORMULA_3 is used when isCodFisc() is true and FORMULA_8 otherwise. Math.max sets a
            // floor of 1, so a computed 0.4 employees becomes 1.0 while 2.5 stays 2.5.
            if (isCodFisc()) {
                nAdd = Math.max(
                        numeroAddetti.calcola(numeroAddetti.FORMULA_3,
                                getPosizione()), 1.0d);
            } else {
                nAdd = Math.max(
                        numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                                getPosizione()), 1.0d);
            }
            variabiliAD.addElement(new Double(nAdd));
            double sommaUL00501 = 0d;
			/* somma ul B00501 */
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) == 1.0d) {
                sommaUL00501 = getSommaUnitaLocali("B00501");
            } else {
            	sommaUL00501 = new Double(0.0d);
            }
			variabiliAD.addElement(new Double(sommaUL00501));

            // This flag is 1 only for the single-unit case with a B00501 sum above 400. A sum of
            // exactly 400 gives 0.
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) == 1.0d
                    && sommaUL00501 > 400.0d) {
                variabiliAD.addElement(new Double(1.0d));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }
            double sommaUL00401 = 0d;
            // The gate tests the count for B00501, but the value summed is B00401.
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) == 1.0d) {
            	sommaUL00401 = getSommaUnitaLocali("B00401");
            } else {
                sommaUL00401 = new Double(0.0d);
            }
            variabiliAD.addElement(new Double(sommaUL00401));


            // In the single-unit case this element is B00601 plus B31101, summed over all units.
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) == 1.0d) {
                variabiliAD.addElement(new Double(
                        getSommaUnitaLocali("B00601")
                                + getSommaUnitaLocali("B31101")));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }

            // The conditional sum of B01301 over units with B00501 gives a flag of 1 only when the
            // result is exactly 1 or 2.
            double b01301Cond = getSommaCondizionataUnitaLocali("B01301",
                    "B00501");
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) == 1.0d
                    && (b01301Cond == 1.0d || b01301Cond == 2.0d)) {
                variabiliAD.addElement(new Double(1.0d));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }

            // The flag is 1 for a conditional B01101 sum in the half-open range (0, 186]. For
            // example, 186 gives 1, while 0 and 186.5 give 0.
            double b01101Cond = getSommaCondizionataUnitaLocali("B01101",
                    "B00501");
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) == 1.0d
                    && b01101Cond > 0.0d && b01101Cond <= 186.0d) {
                variabiliAD.addElement(new Double(1.0d));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }
            // From here down to the B00701 block, each element is gated on more than one unit, so
            // it is 0 whenever the single-unit elements above are filled.
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) > 1.0d) {
                // piu' di un'unita' locale compilata
                variabiliAD.addElement(new Double(1.0d));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) > 1.0d) {
                variabiliAD.addElement(new
                        Double(getSommaUnitaLocali("B00501")));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }

            // count400 works as a 0/1 marker. The loop stops at the first multiple form whose
            // B00501 is over 400, and it does not check how many units have data.
            int count400 = 0;
            for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
                if (getDoubleValueQuadroMultiplo("B00501", i) > 400.0d) {
                    count400 = 1;
                    break;
                }
            }
            // The flag needs both conditions: more than one unit, and at least one form above 400.
            // A single unit at 500 leaves this at 0, because that case was already flagged above.
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) > 1.0d
                    && count400 == 1) {
                // almeno un quadro con B00501 > 400
                variabiliAD.addElement(new Double(1.0d));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }

            // This gives the same B00401 sum as above, but only for the multi-unit case.
            double sommaUL00401Multi = 0d;
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) > 1.0d) {
                sommaUL00401Multi = getSommaUnitaLocali("B00401");
            } else {
            	sommaUL00401Multi = new Double(0.0d);
            }
            variabiliAD.addElement(new Double(sommaUL00401Multi));

            if (getUnitaLocaliCompilate(new String[] { "B00501" }) > 1.0d) {
                variabiliAD.addElement(new Double(
                        getSommaUnitaLocali("B00601")
                                + getSommaUnitaLocali("B31101")));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }

            // This is the only AD element that uses B00701 and B31201.
            if (getUnitaLocaliCompilate(new String[] { "B00501" }) > 1.0d) {
                variabiliAD.addElement(new Double(
                        getSommaUnitaLocali("B00701")
                                + getSommaUnitaLocali("B31201")));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }

            // From D00501 to D03201, the fields are copied unchanged in the order listed. A field
            // with no value gives whatever getDoubleValue returns for it.
            app = getDoubleValue("D00501");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D00801");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D00901");
            variabiliAD.addElement(new Double(app));


            app = getDoubleValue("D01201");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D01401");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D01501");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D01601");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D01701");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D01801");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D01901");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D02201");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D02301");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D02401");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D02801");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D02901");
            variabiliAD.addElement(new Double(app));

            app = getDoubleValue("D03201");
            variabiliAD.addElement(new Double(app));
            // The D02201 percentage is mapped to a band: 0 → 0, (0,25] → 1, (25,50] → 2, (50,75] →
            // 3, above 75 → 4. For example, 25 gives 1 and 25.01 gives 2. A negative value matches
            // none of the five tests, so no element is appended and every later position moves
            // back by one.
            if (getDoubleValue("D02201") == 0.0) {
                variabiliAD.addElement(new Double(0.0d));
            }
            if (getDoubleValue("D02201") > 0.0
                    && getDoubleValue("D02201") <= 25.0) {
                variabiliAD.addElement(new Double(1.0d));
            }
            if (getDoubleValue("D02201") > 25.0
                    && getDoubleValue("D02201") <= 50.0) {
                variabiliAD.addElement(new Double(2.0d));
            }
            if (getDoubleValue("D02201") > 50.0
                    && getDoubleValue("D02201") <= 75.0) {
                variabiliAD.addElement(new Double(3.0d));
            }
            if (getDoubleValue("D02201") > 75.0) {
                variabiliAD.addElement(new Double(4.0d));
            }
            // D01901 is banded with the same five tests as D02201 above.
            if (getDoubleValue("D01901") == 0.0) {
                variabiliAD.addElement(new Double(0.0d));
            }
            if (getDoubleValue("D01901") > 0.0
                    && getDoubleValue("D01901") <= 25.0) {
                variabiliAD.addElement(new Double(1.0d));
            }
            if (getDoubleValue("D01901") > 25.0
                    && getDoubleValue("D01901") <= 50.0) {
                variabiliAD.addElement(new Double(2.0d));
            }
            if (getDoubleValue("D01901") > 50.0
                    && getDoubleValue("D01901") <= 75.0) {
                variabiliAD.addElement(new Double(3.0d));
            }
            if (getDoubleValue("D01901") > 75.0) {
                variabiliAD.addElement(new Double(4.0d));
            }
            // D01601 is banded with the same five tests as D02201 above.
            if (getDoubleValue("D01601") == 0.0) {
                variabiliAD.addElement(new Double(0.0d));
            }
            if (getDoubleValue("D01601") > 0.0
                    && getDoubleValue("D01601") <= 25.0) {
                variabiliAD.addElement(new Double(1.0d));
            }
            if (getDoubleValue("D01601") > 25.0
                    && getDoubleValue("D01601") <= 50.0) {
                variabiliAD.addElement(new Double(2.0d));
            }
            if (getDoubleValue("D01601") > 50.0
                    && getDoubleValue("D01601") <= 75.0) {
                variabiliAD.addElement(new Double(3.0d));
            }
            if (getDoubleValue("D01601") > 75.0) {
                variabiliAD.addElement(new Double(4.0d));
            }
            // D01801 is banded with the same five tests as D02201 above.
            if (getDoubleValue("D01801") == 0.0) {
                variabiliAD.addElement(new Double(0.0d));
            }
            if (getDoubleValue("D01801") > 0.0
                    && getDoubleValue("D01801") <= 25.0) {
                variabiliAD.addElement(new Double(1.0d));
            }
            if (getDoubleValue("D01801") > 25.0
                    && getDoubleValue("D01801") <= 50.0) {
                variabiliAD.addElement(new Double(2.0d));
            }
            if (getDoubleValue("D01801") > 50.0
                    && getDoubleValue("D01801") <= 75.0) {
                variabiliAD.addElement(new Double(3.0d));
            }
            if (getDoubleValue("D01801") > 75.0) {
                variabiliAD.addElement(new Double(4.0d));
            }

            // D00101 plus D00201 goes into exactly one of the next two slots. It goes in the first
            // slot when D00801 is 1 and D00901 is 0, and in the second when D00901 is 1. When
            // D00901 is 1, the first slot is always 0.
            if (getDoubleValue("D00801") == 1.0
                    && getDoubleValue("D00901") == 0.0) {
                app = getDoubleValue("D00101") +
                        getDoubleValue("D00201");
                variabiliAD.addElement(new Double(app));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }
            if (getDoubleValue("D00901") == 1.0) {
                app = getDoubleValue("D00101") +
                        getDoubleValue("D00201");
                variabiliAD.addElement(new Double(app));
            } else {
                variabiliAD.addElement(new Double(0.0d));
            }

            // E01001 is the last AD element.
            app = getDoubleValue("E01001");
            variabiliAD.addElement(new Double(app));


        } catch (Exception e) {
            // The exception is logged and not rethrown, so callers receive a shorter vector and no
            // exception.
            MetodiUtili.logEccezioni(e);
        }
        return variabiliAD;
    }

    public String[] getDescrizioniGruppiOmogenei() {

        // Creates a new array of 18 shop-group descriptions in a fixed order on every call.
        return new String[] {
                "Negozi specializzati nella vendita di prodotti confezionati",
                "Supermercati",
                "Negozi stagionali",
                "Negozi specializzati nella vendita di caffe'",
                "Associati a gruppi d'acquisto, unioni negozi di dimensioni medio piccole volontarie e consorzi",
                "Negozi che vendono prevalentemente frutta e verdura",
                "Gastronomie",
                "Salumerie",
                "Negozi che vendono prevalentemente pane, pasta fresca e prodotti da forno",
                "Catene di negozi di piccole dimensioni",
                "Catene di supermercati",
                "Negozi generalisti di dimensioni medio piccole",
                "Negozi specializzati nella vendita di olio e bevande analcoliche",
                "Negozi specializzati nella vendita di latte e prodotti lattiero-caseari ",
                "Negozi di dimensioni medio piccole in franchising/affiliazione",
                "Supermercati di grandi dimensioni",
                "Catene di negozi di medie dimensioni",
                "Negozi specializzati nella vendita di alcolici e superalcolici" };

    }

    /**
     * Returns the regression variables in a fixed order. An exception ends the run.
     */
    public Vector getRegressione() throws Exception {

        Vector variabiliReg = new Vector();

        cTerr = new Hashtable();
        // DF_AFVE starts at 1 and keeps that value if the commune differential step below is
        // skipped.
        double DF_AFVE = 1.0d;
        try {

            // Territorial weights are read from comtr.txt for units with B00501 and passed to
            // impostaTerrPonderata before any regression element is built.
            double[] TERPOND = getClustersTerritoriali("comtr.txt",
                    new String[] { "B00501" }, false, false);

            impostaTerrPonderata(TERPOND);


            // un valore negativo viene trattato come 0

            /* cvprod */
            double cvProd = Math.max(0.0d, CalcoliUtili.getCvProd(posizione)
                    + CalcoliUtili.getEsistenzeUltraArt93(posizione)
                    - CalcoliUtili.getRimanenzeUltraArt93(posizione));
            // cvProd is the production cost, plus the stock-in value, minus the closing-stock
            // value, floored at 0. For example, 50000 + 2000 − 3000 = 49000, while a result of
            // −500 becomes 0. Many later elements scale from this value.
            variabiliReg.addElement(new Double(cvProd));

            /* qfservizi in euro */
            double qfServiziEuro = CalcoliUtili.getSpeseAcquistiServizi(posizione);
            variabiliReg.addElement(new Double(qfServiziEuro));

            double altriCostiServizi = CalcoliUtili.getAltriCostiServizi(posizione);
            variabiliReg.addElement(new Double(altriCostiServizi));

            double costoGodBeni = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            variabiliReg.addElement(new Double(costoGodBeni));

            // These two costs are added again here, on top of the separate elements just appended
            // for each of them.
            double noloServ = CalcoliUtili.getAltriCostiServizi(posizione)
                                                    + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            variabiliReg.addElement(new Double(noloServ));

            // costiServiziTot adds the purchased-services cost to the rental-and-other-services
            // figure.
            double costiServiziTot = qfServiziEuro + noloServ;
            variabiliReg.addElement(new Double(costiServiziTot));

            // Adding 10 keeps the log argument at 10 or more when its terms are not negative.
            // All-zero costs give log10(10) = 1.
            double logCosti = Math
                    .log10(cvProd
                            + costiServiziTot 
                            + CalcoliUtili.calcolaAbbattimentoF12(posizione)
                            + 10.0);

            // This value is kept as t_costi_log for the last cluster block, which weights the log
            // of costs instead of cvProd.
            double t_costi_log = logCosti;  
            variabiliReg.addElement(new Double(logCosti));
            /* Log Costi */

            variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));

            /* stockall10 */
            double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
            // Negative movable-asset values are treated as 0 before the 0.9 power. For example,
            // 10000^0.9 is about 3981.
            double vbs = Math.max(Stockl10, 0.0d);
            variabiliReg.addElement(new Double(vbs));
            variabiliReg.addElement(new Double(Math.pow(vbs, 0.9d)));

            // getColNew(3) contributes one element.
            variabiliReg.addElement(new Double(getColNew(3)));

            // The A-section values are divided by 100 to turn percentage-style counts into units.
            // For example, A01102 = 100 and A01202 = 50 give soci1 = 1.5.
            double soci1 = (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100.0d;
            double soci2 = (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.0d;
            // Only the part of soci1 above 1 counts. In the example, max(0, 1.5 − 1) = 0.5 is
            // added to soci2, and soci1 = 0.8 adds nothing.
            double soci_new = Math.max(0.0d, soci1 - 1.0d) + soci2;
            variabiliReg.addElement(new Double(soci_new));

            // soci_col is soci_new plus A00702 and A00802, also divided by 100.
            double soci3 = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100.0d;
            double soci_col = Math.max(0.0d, soci1 - 1.0d) + soci2 + soci3;
            variabiliReg.addElement(new Double(soci_col));

    	    // cvProd and the 160000 bound are passed to the inherited min.
    	    double cvProdCap = min(cvProd, 160000.00d);

            variabiliReg.addElement(new Double(cvProdCap));

            // The next four elements are cvProd times a D-section percentage. For example, cvProd
            // 49000 with D01201 = 20 gives 9800.
            variabiliReg.addElement(new Double(cvProd
                    * getDoubleValue("D01201") / 100.0d));

            // D01401 and D01501 are added together before being used as one percentage.
            variabiliReg.addElement(new Double(cvProd
                    * (getDoubleValue("D01401") + getDoubleValue("D01501"))
                    / 100.0d));

            variabiliReg.addElement(new Double(cvProd
                    * getDoubleValue("D02001") / 100.0d));

            variabiliReg.addElement(new Double(cvProd
                    * getDoubleValue("D02401") / 100.0d));

       // B00501 is the only required field used to decide which units count in the differential
       // calculation.
       String[] campiRichiesti = new String[1];
           campiRichiesti[0] = "B00501";

       double sommaCampoB31 ;

           // The plain B03101 sum over all units decides whether the differential step runs at
           // all. A sum of 0 or less leaves DF_AFVE at 1.
           sommaCampoB31 = getSommaUnitaLocali("B03101") ;

       double sommaCampoB31Comp ;

           // The conditional B03101 sum counts only units that have B00501, and it is the normal
           // denominator.
           sommaCampoB31Comp = getSommaCondizionataUnitaLocali("B03101","B00501") ;

           if (sommaCampoB31 > 0)
           {
       // Uses diffcomcanaffloc.txt to get a weighted product of the commune differentials, keyed
       // by the B00101 commune and weighted by B03101.
       double sommaPesataDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt","B00101",campiRichiesti,"B03101");

       double sommaDenominatore1 ;

          sommaDenominatore1 = sommaCampoB31Comp ;


          // For a single-point activity whose conditional sum is not exactly 100, the denominator
          // is forced to 100. A lone unit declaring 60, for example, is divided by 100 rather than
          // by 60.
          if (isMonopunto(campiRichiesti) && (sommaCampoB31Comp != 100.0d)) sommaDenominatore1 = 100.0 ;
          DF_AFVE = (sommaPesataDifferenziali / sommaDenominatore1) ;
          // DF_AFVE is rounded to 4 decimals with roundSas8. For example, 105.237 / 100 = 1.05237
          // becomes 1.0524.
          DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4) ;
       }
           else
           { DF_AFVE = 1 ; }

       // The differential factor is applied to the production cost. For example, 49000 × 1.0524 =
       // 51567.6.
       variabiliReg.addElement(new Double(cvProd * DF_AFVE));

            /* quote di cvProd pesate sulle unita' locali per cluster territoriale */
            int numQ = getNumeroQuadriMultipli();
            // The next five blocks use the same shared counters, reset each time. Each block
            // appends exactly one element: 0 when there are no multiple forms, otherwise a share
            // of cvProd or of the log of costs.
            double count = 0d;
            int i = 0;
            int i_cluster = 0;
            double count14 = 0d;
            double totB31 = 0d;
            int numQuadriConB00501 = 0;
            double tmp = 0d;
            if (numQ== 0) variabiliReg.addElement(new Double(0d));
            if (numQ > 0) {

                numQuadriConB00501 = 0;
                i = 0;
                i_cluster = 0;
                // Units with B00501 > 0 are counted over every form. B03101 totals and cluster
                // matches, however, are taken only from forms with a non-blank commune in B00101.
                for (; i < numQ; i++) {
                    if (getDoubleValueQuadroMultiplo("B00501", i) > 0) {
                        numQuadriConB00501++;
                    }

                    String Comn = getStringValueQuadroMultiplo("B00101", i);
                    if (Comn != "" && (!(Comn.trim()).equals(""))) {
                        // The cluster number for the commune is read from comtr.txt, and this
                        // block matches clusters 1 and 4.
                        int cluster = getClusterTerritoriale("comtr.txt", Comn, 0);
                        totB31 = totB31 + getDoubleValueQuadroMultiplo("B03101", i);
                        if ((cluster == 1) || (cluster == 4)) {
                            count = count + getDoubleValueQuadroMultiplo("B03101", i);
                            i_cluster++;
        					count14 += 1;
                        }
                    }
                } // end for
				// When exactly one unit has B00501 and it falls in a matching cluster, a declared
				// B03101 below 100, such as 40, is raised to 100. The full cvProd is then
				// credited.
				if (numQuadriConB00501 == 1 && count < 100 && i_cluster!=0) count=100;
                // The default share uses count as a percentage. For example, count 30 with cvProd
                // 10000 gives 3000.
                tmp = (cvProd * (count / 100.0));
                // With more than one unit, the share is rescaled by the actual B03101 total when
                // that total is not 100. For example, units at 30 and 30 with one in the cluster
                // give 10000 × 30/60 = 5000.
                if (numQuadriConB00501 > 1 && totB31 != 100 && totB31 != 0) tmp = (cvProd * (count / totB31));
                // With more than one unit and no B03101 at all, the share becomes matching units
                // over units with B00501. For example, 1 of 3 gives cvProd × 1/3.
                if (numQuadriConB00501 > 1 && totB31 == 0) tmp = (cvProd * (count14 / numQuadriConB00501));         
                variabiliReg.addElement(new Double(tmp));
            } // end if
            
            // The counters are reset so this block works only with its own totals. This block
            // credits cluster 5 only.
            count = 0d;
            i = 0;
            i_cluster = 0;
            double count5 = 0d;
            totB31 = 0d;
            numQuadriConB00501 = 0;
            if (numQ== 0) variabiliReg.addElement(new Double(0d));
             else if (numQ > 0) 

                {
                numQuadriConB00501 = 0;
                i = 0;
                i_cluster = 0;
                for (; i < numQ; i++) {
                    if (getDoubleValueQuadroMultiplo("B00501", i) > 0) {
                        numQuadriConB00501++;
                    }
                    String Comn = getStringValueQuadroMultiplo("B00101", i);
                    if (Comn != "" && (!(Comn.trim()).equals(""))) {
                        int cluster = getClusterTerritoriale("comtr.txt", Comn, 0);
                        totB31 = totB31 + getDoubleValueQuadroMultiplo("B03101", i);
                        if (cluster == 5) {
                            count = count + getDoubleValueQuadroMultiplo("B03101", i);
                            i_cluster++;
        					count5 += 1;
                        }
                    }
                } // end for
				if (numQuadriConB00501 == 1 && count < 100 && i_cluster!=0) count=100;
                tmp = (cvProd * (count / 100.0));
                if (numQuadriConB00501 > 1 && totB31 != 100 && totB31 != 0) tmp = (cvProd * (count / totB31));
                if (numQuadriConB00501 > 1 && totB31 == 0) tmp = (cvProd * (count5 / numQuadriConB00501));         
                variabiliReg.addElement(new Double(tmp));
            }  // end if
            
            count = 0d;
            i = 0;
            totB31 = 0d;
            i_cluster = 0;
            double count6 = 0d;
            numQuadriConB00501 = 0;
            if (numQ== 0) variabiliReg.addElement(new Double(0d));
             else if (numQ > 0) 

                {
                numQuadriConB00501 = 0;
                i = 0;
                i_cluster = 0;
                for (; i < numQ; i++) {
                    if (getDoubleValueQuadroMultiplo("B00501", i) > 0) {
                        numQuadriConB00501++;
                    }
                    String Comn = getStringValueQuadroMultiplo("B00101", i);
                    if (Comn != "" && (!(Comn.trim()).equals(""))) {
                        int cluster = getClusterTerritoriale("comtr.txt", Comn, 0);
                        totB31 = totB31 + getDoubleValueQuadroMultiplo("B03101", i);
                        // This block credits cluster 6 only, with the same share rules as the
                        // cluster 1 and 4 block.
                        if (cluster == 6) {
                            count = count + getDoubleValueQuadroMultiplo("B03101", i);
                            i_cluster++;
        					count6 += 1;
                        }
                    }
                } // end for
				if (numQuadriConB00501 == 1 && count < 100 && i_cluster!=0) count=100;
                tmp = (cvProd * (count / 100.0));
                if (numQuadriConB00501 > 1 && totB31 != 100 && totB31 != 0) tmp = (cvProd * (count / totB31));
                if (numQuadriConB00501 > 1 && totB31 == 0) tmp = (cvProd * (count6 / numQuadriConB00501));         
                variabiliReg.addElement(new Double(tmp));
            } // end if
            
            count = 0d;
            i = 0;
            i_cluster = 0;
            totB31 = 0d;
            double count35 = 0d;
            numQuadriConB00501 = 0;
            if (numQ== 0) variabiliReg.addElement(new Double(0d));
             else if (numQ > 0) 

                {
                numQuadriConB00501 = 0;
                i = 0;
                i_cluster = 0;
                for (; i < numQ; i++) {
                    if (getDoubleValueQuadroMultiplo("B00501", i) > 0) {
                        numQuadriConB00501++;
                    }
                    String Comn = getStringValueQuadroMultiplo("B00101", i);
                    if (Comn != "" && (!(Comn.trim()).equals(""))) {
                        int cluster = getClusterTerritoriale("comtr.txt", Comn, 0);
                        totB31 = totB31 + getDoubleValueQuadroMultiplo("B03101", i);
                        // This block credits clusters 3 and 5 together. A cluster 5 unit therefore
                        // counts here and also in the cluster 5 element.
                        if ((cluster == 3) || (cluster == 5)) {
                            count = count + getDoubleValueQuadroMultiplo("B03101", i);
                            i_cluster++;
        					count35 += 1;
                        }
                    }
                } // end for
				if (numQuadriConB00501 == 1 && count < 100 && i_cluster!=0) count=100;
                tmp = (cvProd * (count / 100.0));
                if (numQuadriConB00501 > 1 && totB31 != 100 && totB31 != 0) tmp = (cvProd * (count / totB31));
                if (numQuadriConB00501 > 1 && totB31 == 0) tmp = (cvProd * (count35 / numQuadriConB00501));         
                variabiliReg.addElement(new Double(tmp));
            } // end if
            
            count = 0d;
            // count14 is reset because its earlier value from the first block would otherwise
            // increase the per-unit fallback.
            count14 = 0d;
            totB31 = 0d;
            i = 0;
            i_cluster = 0;
            numQuadriConB00501 = 0;
            if (numQ== 0) variabiliReg.addElement(new Double(0d));
            else if (numQ > 0) {

                numQuadriConB00501 = 0;
                i = 0;
                i_cluster = 0;
                for (; i < numQ; i++) {
                    if (getDoubleValueQuadroMultiplo("B00501", i) > 0) {
                        numQuadriConB00501++;
                    }

                    String Comn = getStringValueQuadroMultiplo("B00101", i);
                    if (Comn != "" && (!(Comn.trim()).equals(""))) {
                        int cluster = getClusterTerritoriale("comtr.txt", Comn, 0);
                        totB31 = totB31 + getDoubleValueQuadroMultiplo("B03101", i);
                        if ((cluster == 1) || (cluster == 4)) {
                            count = count + getDoubleValueQuadroMultiplo("B03101", i);
                            i_cluster++;
        					count14 += 1;
                        }
                    }
                } // end for
				if (numQuadriConB00501 == 1 && count < 100 && i_cluster!=0) count=100;
                // The rules repeat those of the first block, but the share is taken from the log
                // of total costs. For example, 4.7 × 50/100 = 2.35.
                tmp = (t_costi_log * (count / 100.0));
                if (numQuadriConB00501 > 1 && totB31 != 100 && totB31 != 0) tmp = (t_costi_log * (count / totB31));
                if (numQuadriConB00501 > 1 && totB31 == 0) tmp = (t_costi_log * (count14 / numQuadriConB00501));        
                variabiliReg.addElement(new Double(tmp));
            }

        } catch (Exception e) {
            // As in getAD, the error is only logged, and the partly built vector is still
            // returned.
            MetodiUtili.logEccezioni(e);
        }

        return variabiliReg;
    }
}
