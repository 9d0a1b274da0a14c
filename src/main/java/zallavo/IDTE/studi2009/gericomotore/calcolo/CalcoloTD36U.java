/*
 * Turns one position table, handed to the constructor and kept by the Calcolo superclass, into
 * three inputs for a scoring step: a fixed list of nine group descriptions, a vector of discrete
 * attributes and a vector of regression variables. Both vectors are positional, so the order of
 * the addElement calls is part of the contract, and reordering or dropping a line shifts every
 * later value. getRegressione also stores several intermediate amounts through
 * setValueInGericoModel as it goes. Neither vector method lets an exception out: it is logged, and
 * whatever was added before the failure is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclass of Calcolo for one cluster; it declares no fields and works through the inherited
 * posizione table and accessors.
 */
public class CalcoloTD36U extends Calcolo {

    /**
     * Costruttore.
     * @param posizione the posizione to set
     */
    public CalcoloTD36U(Hashtable posizione) {
        super(posizione);
    }

    /**
     * Ritorna le descrizioni dei gruppi omogenei che costituiscono il cluster.
     * Utilizzato per il report.
     *
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array is built on each call, so a caller may change it freely; its nine slots are
        // indexed 0 to 8 in the order below.
        String[] desc = new String[9];
        desc[0] = "Imprese operanti in conto terzi specializzate nella pressofusione";
        desc[1] = "Imprese operanti prevalentemente in conto terzi specializzate nella fusione in terra";
        desc[2] = "Imprese operanti in conto proprio che effettuano lavorazioni di carpenteria";
        desc[3] = "Imprese operanti in conto terzi che effettuano prevalentemente fusioni in conchiglia";
        desc[4] = "Imprese operanti in conto proprio specializzate nella progettazione e realizzazione di prodotti in metallo";
        desc[5] = "Imprese operanti in conto terzi che effettuano lavorazioni di carpenteria";
        desc[6] = "Imprese operanti in conto proprio specializzate nella trafilatura";
        desc[7] = "Imprese operanti prevalentemene in conto terzi specializzate nella progettazione e realizzazione delle attrezzature";
        desc[8] = "Imprese di grandi dimensioni operanti in conto terzi specializzate nella pressofusione";
        return desc;
    }

    /**
     * Ritorna il vettore di attributi discreti.
     *
     * @return Vector
     */
    public Vector getAD() {
        Vector vettAD = new Vector();
        // Any exception ends the run.
        try {
            // When no exception occurs the vector ends up with 42 Double values in this order.
            // Indexes 5 to 8 are sums of two or four fields, and each sum counts as one attribute.
            vettAD.addElement(new Double(getDoubleValue("C00101")));
            vettAD.addElement(new Double(getDoubleValue("C00201")));
            vettAD.addElement(new Double(getDoubleValue("C00501")));
            vettAD.addElement(new Double(getDoubleValue("C00601")));
            vettAD.addElement(new Double(getDoubleValue("D00301")));
            vettAD.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00501")));
            vettAD.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00802") +
                                         getDoubleValue("D00901") + getDoubleValue("D00902")));
            vettAD.addElement(new Double(getDoubleValue("D01201") + getDoubleValue("D01202")));
            vettAD.addElement(new Double(getDoubleValue("D01501") + getDoubleValue("D01502")));
            vettAD.addElement(new Double(getDoubleValue("D01701")));
            vettAD.addElement(new Double(getDoubleValue("D01801")));
            vettAD.addElement(new Double(getDoubleValue("D01802")));
            vettAD.addElement(new Double(getDoubleValue("D01901")));
            vettAD.addElement(new Double(getDoubleValue("D02001")));
            vettAD.addElement(new Double(getDoubleValue("D02002")));
            vettAD.addElement(new Double(getDoubleValue("D02101")));
            vettAD.addElement(new Double(getDoubleValue("D02201")));
            vettAD.addElement(new Double(getDoubleValue("D02301")));
            vettAD.addElement(new Double(getDoubleValue("D02401")));
            vettAD.addElement(new Double(getDoubleValue("D02501")));
            vettAD.addElement(new Double(getDoubleValue("D02601")));
            vettAD.addElement(new Double(getDoubleValue("D02701")));
            vettAD.addElement(new Double(getDoubleValue("D02801")));
            vettAD.addElement(new Double(getDoubleValue("D02901")));
            vettAD.addElement(new Double(getDoubleValue("D03001")));
            vettAD.addElement(new Double(getDoubleValue("D03101")));
            vettAD.addElement(new Double(getDoubleValue("D03201")));
            vettAD.addElement(new Double(getDoubleValue("D03401")));
            vettAD.addElement(new Double(getDoubleValue("D03501")));
            vettAD.addElement(new Double(getDoubleValue("D03601")));
            vettAD.addElement(new Double(getDoubleValue("D03901")));
            vettAD.addElement(new Double(getDoubleValue("E00201")));
            vettAD.addElement(new Double(getDoubleValue("E00701")));
            vettAD.addElement(new Double(getDoubleValue("E01101")));
            vettAD.addElement(new Double(getDoubleValue("E01201")));
            vettAD.addElement(new Double(getDoubleValue("E01501")));
            vettAD.addElement(new Double(getDoubleValue("E01601")));
            vettAD.addElement(new Double(getDoubleValue("E02001")));
            vettAD.addElement(new Double(getDoubleValue("E02101")));
            vettAD.addElement(new Double(getDoubleValue("E02501")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
        } catch (Exception e) {
            // The elements already added stay in place, so after a failure the returned vector can
            // be shorter than 42, and callers that index by position must allow for that.
            MetodiUtili.logEccezioni( e);
        }
        return vettAD;
    }

    /**
     * Builds nine regression inputs, X1 to X9, from the same position table; CostoProdSer is only
     * stored in the model and never added to the vector.
     */
    public Vector getRegressione() {
        Vector vettREG = new Vector();
        try {
            // Read once and reused for the three power terms X7 to X9 and for the Beni model
            // entry.
            double beniStrumentali = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione);
            double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
            setValueInGericoModel("CostoProdSer", CostoProdSer);
            //X3 = SpeseLavDip
            double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            // Kept in a local so that the same amount goes to the model here and to X3 later.
            setValueInGericoModel("SpeseLavDip", SpeseLavDip);
            //X1
            vettREG.addElement(new Double(CalcoliUtili.getCvProdCond(posizione)));
            setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(posizione));
            //X2
            vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(posizione));
            //X3
            vettREG.addElement(new Double(SpeseLavDip));
            //X4
            vettREG.addElement(new Double(getSociNew(8)));
            //X5
            vettREG.addElement(new Double(getColNew(8)));
            //X6
            vettREG.addElement(new Double(getSociFam(8)));
            //X7
            if (beniStrumentali > 0) {
                // X7 to X9 are powers of the same amount, and a zero or negative amount gives 0
                // instead, which also keeps Math.pow from returning NaN for a negative base. For
                // 10000: X7 = 10000^0.4 ≈ 39.81, X8 = 100, X9 = 10000^0.6 ≈ 251.19.
                vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.4)));
            } else {
                vettREG.addElement(new Double(0));
            }
            setValueInGericoModel("Beni", beniStrumentali);
            //X8
            if (beniStrumentali > 0) {
                vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.5)));
            } else {
                vettREG.addElement(new Double(0));
            }
            //X9

            if (beniStrumentali > 0) {
                vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.6)));
            } else {
                vettREG.addElement(new Double(0));
            }
        } catch (Exception e) {
            // As in getAD, a failure leaves a shorter vector; for example, if getSociNew throws,
            // only X1 to X3 are returned.
            MetodiUtili.logEccezioni(e);
        }
        return vettREG;
    }
}
