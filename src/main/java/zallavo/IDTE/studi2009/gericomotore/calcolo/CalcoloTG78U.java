/*
 * Turns the fields of one position table into two ordered vectors of Doubles, one for group
 * analysis and one for regression, plus a fixed list of thirteen group descriptions. Every field
 * read goes through inherited helpers such as getDoubleValue and the CalcoliUtili statics, all
 * keyed by the table given to the constructor. Both vector builders derive two shares from the
 * same four-field total, so getAD and getRegressione agree on D1_PERC. getRegressione also writes
 * several totals into the model and sets the inherited terrCoerenza, so calling it has side
 * effects beyond its return value.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds no state of its own; the position table passed here is kept by Calcolo and read back
 * through getPosizione.
 */
public class CalcoloTG78U extends Calcolo {

    public CalcoloTG78U(Hashtable posizione) {
        super(posizione);
    }

    /**
     * Returns the variables for the group analysis in a fixed order. Any exception ends the run.
     */
    public Vector getAD() {
        // Consumers read elements by position, so the order of the addElement calls below is the
        // contract. If an exception is thrown, the catch logs it and the vector is returned
        // holding only the elements added before the failure.
        Vector variabiliAD = new Vector();
        try {

            double n = 0D;
            double D1_PERC = 0D;
            double k = 0D;
            double D10_LAVI = 0D;
            double D10_LAVO = 0D;
            double D78_PERC = 0D;
            // k is the shared denominator for D1_PERC and D78_PERC. With D00101=30, D00201=10,
            // D00701=40 and D00801=20, k=100, D1_PERC=30 and D78_PERC=60.
            k = getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00701") + getDoubleValue("D00801");
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);

            // The first element comes from one of two NumeroAddetti formulas, chosen by isCodFisc;
            // both are called with the same position and factor 1.
            if (isCodFisc()) {
                n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione(), 1D);
                }
            else {
                 n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione(), 1D);
            }
           
            
            variabiliAD.addElement(new Double(n));
            // n is reused as scratch for each following element.
            n = getSommaUnitaLocali("B00301");
            variabiliAD.addElement(new Double(n));
            D1_PERC = 0D;

            // Without this guard a zero k would divide by zero and give NaN or Infinity instead of
            // 0.
            if (k > 0D) {
                D1_PERC = (getDoubleValue("D00101") / k) * 100D;
            }

            // Math.round returns a long, widened back to double, so the share becomes a whole
            // number: D00101=1 with k=3 gives 33.33, stored as 33.
            D1_PERC = Math.round(D1_PERC);
            variabiliAD.addElement(new Double(D1_PERC));
            n = getDoubleValue("D00301") + getDoubleValue("D00401");
            variabiliAD.addElement(new Double(n));
            D78_PERC = 0D;

            if (k > 0D) {
                D78_PERC = ((getDoubleValue("D00701")
                             + getDoubleValue("D00801")) / k) * 100D;
            }

            D78_PERC = Math.round(D78_PERC);
            variabiliAD.addElement(new Double(D78_PERC));
            // Scales by the rounded share, so rounding carries through: D00901=200 with D1_PERC=33
            // gives 66.
            n = (getDoubleValue("D00901") * D1_PERC) / 100D;
            n = Math.round(n);
            variabiliAD.addElement(new Double(n));
            D10_LAVI = (getDoubleValue("D01001") * D1_PERC) / 100D;
            D10_LAVI = Math.round(D10_LAVI);
            D10_LAVO = (getDoubleValue("D01002") * D1_PERC) / 100D;
            D10_LAVO = Math.round(D10_LAVO);
            n = 0D;

            // Maps the rounded sum to a class from 0 to 4 with bounds 25, 50 and 75, upper bounds
            // included. A sum of 30 gives 2 and exactly 75 gives 3. A negative sum matches no
            // branch and keeps the 0 set just above.
            if ((D10_LAVI + D10_LAVO) == 0D) {
                n = 0D;
            } else if (((D10_LAVI + D10_LAVO) > 0D) &&
                       ((D10_LAVI + D10_LAVO) <= 25D)) {
                n = 1D;
            } else if (((D10_LAVI + D10_LAVO) > 25D) &&
                       ((D10_LAVI + D10_LAVO) <= 50D)) {
                n = 2D;
            } else if (((D10_LAVI + D10_LAVO) > 50D) &&
                       ((D10_LAVI + D10_LAVO) <= 75D)) {
                n = 3D;
            } else if ((D10_LAVI + D10_LAVO) > 75D) {
                n = 4D;
            }

            variabiliAD.addElement(new Double(n));
            n = (getDoubleValue("D01301") * D1_PERC) / 100D;
            n = Math.round(n);
            variabiliAD.addElement(new Double(n));
            // This element and the next two are not rounded, unlike the scaled values before them.
            n = (getDoubleValue("D01501") * D78_PERC) / 100D;
            variabiliAD.addElement(new Double(n));
            n = ((getDoubleValue("D01701") + getDoubleValue("D01801") +
                  getDoubleValue("D01901") + getDoubleValue("D02001") +
                  getDoubleValue("D02101") + getDoubleValue("D02201")) *
                 D78_PERC) / 100D;
            variabiliAD.addElement(new Double(n));
            n = (getDoubleValue("D03101") * D1_PERC) / 100D;
            variabiliAD.addElement(new Double(n));
            // The last four elements are passed through as read, with no scaling.
            variabiliAD.addElement(new Double(getDoubleValue("D03401")));
            variabiliAD.addElement(new Double(getDoubleValue("MD07201")));
            variabiliAD.addElement(new Double(getDoubleValue("D04401")));
            variabiliAD.addElement(new Double(getDoubleValue("D04501")));
        } catch (Exception e) {
            // Logs the exception and falls through, so the caller gets a shorter vector instead of
            // an error.
            MetodiUtili.logEccezioni(e);
        }

        return variabiliAD;
    }


    /**
     * Builds a new thirteen-entry array on each call.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {
                "Agenzie di grandi dimensioni con attivita' mista di organizzazione e intermediazione",
                "Agenzie intermediarie specializzate in turismo incoming",
                "Agenzie intermediarie operanti in franchising o affiliate a gruppi di acquisto/network",
                "Agenzie specializzate in turismo incoming",
                "Agenzie con attivita' mista di organizzazione e intermediazione",
                "Agenzie specializzate in turismo outgoing",
                "Agenzie specializzate in attivita' di biglietteria ",
                "Agenzie che vendono al pubblico prevalentemente tramite Internet e call center",
                "Tour operator che vendono tramite agenzie intermediarie",
                "Agenzie aderenti a consorzi",
                "Agenzie intermediarie",
                "Agenzie specializzate in viaggi di lavoro",
                "Agenzie in franchising o affiliate a gruppi di acquisto/network "};
    }


    /**
     * Returns the regression variables in a fixed order. As in getAD, an exception ends the run.
     */
    public Vector getRegressione() {
        Vector variabiliReg = new Vector();
        try {

            double n = 0D;
            double E_SERVIZ = 0D;
            double beniStrum = 0D;
            double CVPRODCOND = 0D;
            double CVPROD = 0D;
            double CVPROSE = 0D;
            double VI_AERRE = 0D;
            double VI_FERRE = 0D;
            double VI_MARRE = 0D;
            double VI_PACRE = 0D;
            double VI_ALTRE = 0D;
            double D1_PERC = 0D;
            double k = 0D;
            // These three values are computed before the vector is built, because several elements
            // below reuse them.
            double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
            beniStrum = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            CVPROD = CalcoliUtili.getCvProd(getPosizione());
            k = getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00701") + getDoubleValue("D00801");

            if (k > 0D) {
                D1_PERC = (getDoubleValue("D00101") / k) * 100D;
            }

            // Same rounded share as in getAD; here it feeds only the last element.
            D1_PERC = Math.round(D1_PERC);
            String[] campiObbligatori = new String[] {"B00101"};
            // The cluster result goes into the inherited terrCoerenza field and is not added to
            // the vector.
            terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, false,true,
                                      2, 5);
            // Stored both as the first element and under "CvProd" in the model.
            CVPRODCOND = CalcoliUtili.getCvProdCond(getPosizione());
            variabiliReg.addElement(new Double(CVPRODCOND));
            setValueInGericoModel("CvProd", CVPRODCOND);
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
            setValueInGericoModel("SpeseLavDip", speseLavDip);
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
            E_SERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
            variabiliReg.addElement(new Double(E_SERVIZ));

            // A negative CVPROD is dropped instead of subtracted. With E_SERVIZ=1000, CVPROD=-500
            // gives 1000, while CVPROD=500 gives 1500.
            if (CVPROD < 0D) {
                CVPROSE = E_SERVIZ;
            } else {
                CVPROSE = CVPROD + E_SERVIZ;
            }

            variabiliReg.addElement(new Double(CVPROSE));
            n = CalcoliUtili.getAltriCostiServizi(getPosizione());
            variabiliReg.addElement(new Double(n));
            variabiliReg.addElement(new Double(speseLavDip));
            // A negative value is clamped to 0.
            n = Math.max(beniStrum, 0D);
            variabiliReg.addElement(new Double(n));
             n = 0D;
            // The power terms are taken only for a positive amount; otherwise the element stays 0.
            if (beniStrum>0D)
                n = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione());
            variabiliReg.addElement(new Double(n));
             n = 0D;
            if (beniStrum>0D)
                n = CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione());
            variabiliReg.addElement(new Double(n));
            n = getColNew(3);
            variabiliReg.addElement(new Double(n));
            n = getSociNew(3);
            variabiliReg.addElement(new Double(n));
            // The first part counts hundreds beyond the first, never below zero. A01102+A01202=250
            // gives 1.5, and 80 gives 0. The expression's result is then added to it.
            n = Math.max(((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100D) -
                         1D, 0D) +
                GestisciFormule.calcolaEspressione(
                        "(A00902+A01002)/100 +(A00702+A00802)/100", getPosizione());
            variabiliReg.addElement(new Double(n));
            // Caps the value at 50000, so CVPRODCOND=60000 enters as 50000. The next element caps
            // CVPROSE at 15000.
            n = Math.min(CVPRODCOND, 50000D);
            variabiliReg.addElement(new Double(n));
            n = Math.min(CVPROSE, 15000D);
            variabiliReg.addElement(new Double(n));
            // VI_AERRE and VI_MARRE are floored at 0 after their deductions. VI_FERRE has no
            // deduction and no floor.
            VI_AERRE = Math.max(GestisciFormule.calcolaEspressione(
                    "(D00301+D00401)*(D01701+D01801+D01901)/100-D04601-D04701",
                    getPosizione()), 0D);
            variabiliReg.addElement(new Double(VI_AERRE));
            VI_FERRE = ((getDoubleValue("D00301") + getDoubleValue("D00401")) *
                        getDoubleValue("D02001")) / 100D;
            variabiliReg.addElement(new Double(VI_FERRE));
            VI_MARRE = Math.max(GestisciFormule.calcolaEspressione(
                    "(D00301+D00401)*D02101/100-D04801", getPosizione()), 0D);
            variabiliReg.addElement(new Double(VI_MARRE));
            n = VI_AERRE + VI_FERRE + VI_MARRE;
            variabiliReg.addElement(new Double(n));
            // Equal to base times the percentage times 0.934. With D00301+D00401=1000 and
            // D01501+D01601=10, this gives 100 - 6.6 = 93.4.
            VI_PACRE = (getDoubleValue("D00301") + getDoubleValue("D00401")) *
                       (getDoubleValue("D01501") + getDoubleValue("D01601")) / 100D -
                       (0.066 *
                        (((getDoubleValue("D00301") + getDoubleValue("D00401")) *
                          (getDoubleValue("D01501") + getDoubleValue("D01601"))) / 100D));
            variabiliReg.addElement(new Double(VI_PACRE));
            // Applies the percentage left after the seven listed shares. With a base of 1000 and
            // shares summing to 70, this gives 300. Shares summing above 100 make the result
            // negative.
            VI_ALTRE = ((getDoubleValue("D00301") + getDoubleValue("D00401")) *
                        (100D - (getDoubleValue("D01501") + getDoubleValue("D01601") +
                                 getDoubleValue("D01701") + getDoubleValue("D01801") +
                                 getDoubleValue("D01901") + getDoubleValue("D02001") +
                                 getDoubleValue("D02101")))) / 100D;
            variabiliReg.addElement(new Double(VI_ALTRE));
            n = VI_PACRE + VI_ALTRE;
            variabiliReg.addElement(new Double(n));
            // Equivalent to CVPRODCOND*D1_PERC*D01201/10000. For example, 100000, 30 and 50 give
            // 15000.
            n = (CVPRODCOND * ((D1_PERC * getDoubleValue("D01201")) / 100D)) /
                100D;
            variabiliReg.addElement(new Double(n));
        }

        catch (Exception e) {
            // As in getAD, the failure is logged and the partial vector is returned.
            MetodiUtili.logEccezioni(e);
        }
        return variabiliReg;
    }


}
