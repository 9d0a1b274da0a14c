/*
 * Prepares the inputs for one cluster's scoring from the position table kept by Calcolo: ten group
 * descriptions, a long positional vector of discrete attributes and a ten-element regression
 * vector. getAD mixes single field reads, sums of fields, a weighted combination of the A fields
 * and several 0/1 indicators built from code comparisons. getRegressione derives power terms from
 * one amount, reads its own first element back to build the second, and stores several amounts
 * through setValueInGericoModel along the way. Element order in both vectors carries the meaning,
 * and any exception is logged, leaving only the elements added before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Cluster-specific subclass of Calcolo; all field access goes through the inherited getters and
 * the posizione table.
 */
public class CalcoloTD37U extends Calcolo {

    /**
     * Costruttore.
     * @param posizione the posizione to set
     */
    public CalcoloTD37U(Hashtable posizione) {
        super(posizione);
    }

    /**
     * Ritorna le descrizioni dei gruppi omogenei che costituiscono il cluster.
     * Utilizzato per il report.
     *
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // Ten descriptions, indexes 0 to 9, in a new array on each call.
        String[] desc = new String[10];
        desc[0] = "Imprese che eseguono la manutenzione e riparazione prevalentemente di imbarcazioni da diporto";
        desc[1] = "Imprese specializzate nella manutenzione e negli allestimenti interni ed esterni in legno";
        desc[2] = "Imprese che forniscono servizi di rimessaggio e manutenzione / riparazione";
        desc[3] = "Imprese che costruiscono imbarcazioni a motore in conto proprio";
        desc[4] = "Imprese specializzate nell'installazione, manutenzione e riparazione di impianti tecnologici";
        desc[5] = "Imprese specializzate nella costruzione e manutenzione/riparazione di imbarcazioni da pesca";
        desc[6] = "Imprese di manutenzione specializzate nella verniciatura";
        desc[7] = "Imprese specializzate nella costruzione di barche a vela";
        desc[8] = "Imprese che costruiscono imbarcazioni a motore in conto terzi, fortemente connotate dalla monocommittenza";
        desc[9] = "Imprese di piu' grandi dimensioni che producono imbarcazioni da diporto a motore";
        return desc;
    }

    /**
     * Ritorna il vettore di attributi discreti.
     *
     * @return Vector
     */
    public Vector getAD() {
        Vector vettAD = new Vector();
        try {
            // First attribute: the nine fields A00101 to A00901 are summed and divided by 12 * 26
            // = 312. Added to that are A01001 and A01101, then A01202, A01302, A01402, A01502,
            // A01602 and A01702 summed and divided by 100, then A01801. When isCodFisc() is true,
            // the same total is raised by 1.0. Example: a first sum of 624 gives 2 and a second
            // sum of 150 gives 1.5, so with A01001 = 1 and the rest 0 the value is 4.5, or 5.5 in
            // the isCodFisc() branch.
            if (!isCodFisc())
                vettAD.addElement(new Double( (getDoubleValue("A00101") + getDoubleValue("A00201") +
                                               getDoubleValue("A00301") + getDoubleValue("A00401") +
                                               getDoubleValue("A00501") + getDoubleValue("A00601") +
                                               getDoubleValue("A00701") + getDoubleValue("A00801") +
                                               getDoubleValue("A00901")) / (12 * 26) +
                                          getDoubleValue("A01001") + getDoubleValue("A01101") +
                                          (getDoubleValue("A01202") + getDoubleValue("A01302") +
                                           getDoubleValue("A01402") + getDoubleValue("A01502") +
                                           getDoubleValue("A01602") + getDoubleValue("A01702")) /
                                          100 + getDoubleValue("A01801")));
            else
                vettAD.addElement(new Double(1.0 + (getDoubleValue("A00101") + getDoubleValue("A00201") +
                        getDoubleValue("A00301") + getDoubleValue("A00401") +
                        getDoubleValue("A00501") + getDoubleValue("A00601") +
                        getDoubleValue("A00701") + getDoubleValue("A00801") +
                        getDoubleValue("A00901")) / (12 * 26) +
                        getDoubleValue("A01001") + getDoubleValue("A01101") +
                        (getDoubleValue("A01202") + getDoubleValue("A01302") +
                         getDoubleValue("A01402") + getDoubleValue("A01502") +
                         getDoubleValue("A01602") + getDoubleValue("A01702")) /
                        100 + getDoubleValue("A01801")));

            // The unit-local sums follow, with B00601 and B00701 added together into a single
            // element.
            vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00601") +
                                         getSommaUnitaLocali("B00701")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00901")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B01001")));
            vettAD.addElement(new Double(getDoubleValue("C00101")));
            // C00501 is expanded into two indicators: 1 sets the first, 2 sets the second, and any
            // other value, including 0, leaves both at 0. The test is exact equality on the double
            // returned.
            if (getDoubleValue("C00501") == 1)
                vettAD.addElement(new Double(1));
            else
                vettAD.addElement(new Double(0));
            if (getDoubleValue("C00501") == 2){
                vettAD.addElement(new Double(1));
            }
            else
                vettAD.addElement(new Double(0));
            vettAD.addElement(new Double(getDoubleValue("C00601")));
            vettAD.addElement(new Double(getDoubleValue("C00701")));
            vettAD.addElement(new Double(getDoubleValue("C01101")));
            vettAD.addElement(new Double(getDoubleValue("C01301")));
            vettAD.addElement(new Double(getDoubleValue("C01801")));
            // From here each D field is read as one element; the codes skip numbers, so the list
            // order, not the numbering, fixes each index.
            vettAD.addElement(new Double(getDoubleValue("D00101")));
            vettAD.addElement(new Double(getDoubleValue("D00301")));
            vettAD.addElement(new Double(getDoubleValue("D00401")));
            vettAD.addElement(new Double(getDoubleValue("D00501")));
            vettAD.addElement(new Double(getDoubleValue("D00601")));
            vettAD.addElement(new Double(getDoubleValue("D00701")));
            vettAD.addElement(new Double(getDoubleValue("D00901")));
            vettAD.addElement(new Double(getDoubleValue("D01001")));
            vettAD.addElement(new Double(getDoubleValue("D01401")));
            vettAD.addElement(new Double(getDoubleValue("D01501")));
            vettAD.addElement(new Double(getDoubleValue("D01601")));
            vettAD.addElement(new Double(getDoubleValue("D02101")));
            vettAD.addElement(new Double(getDoubleValue("D02201")));
            vettAD.addElement(new Double(getDoubleValue("D02501")));
            vettAD.addElement(new Double(getDoubleValue("D02601")));
            vettAD.addElement(new Double(getDoubleValue("D02701")));
            vettAD.addElement(new Double(getDoubleValue("D02801")));
            vettAD.addElement(new Double(getDoubleValue("D02901")));
            vettAD.addElement(new Double(getDoubleValue("D03001")));
            vettAD.addElement(new Double(getDoubleValue("D03101")));
            vettAD.addElement(new Double(getDoubleValue("D03201")));
            vettAD.addElement(new Double(getDoubleValue("D03301")));
            vettAD.addElement(new Double(getDoubleValue("D03501")));
            vettAD.addElement(new Double(getDoubleValue("D03701")));
            vettAD.addElement(new Double(getDoubleValue("D03801")));
            vettAD.addElement(new Double(getDoubleValue("D03901")));
            // Appended after D03901 rather than beside D02501; moving it would shift every later
            // index.
            vettAD.addElement(new Double(getDoubleValue("D02502")));
            // One indicator for four fields: 1 if any of D03002, D03102, D03202 or D03402 is
            // strictly positive, else 0, so zeros and negatives count as absent. Evaluation stops
            // at the first positive field.
            if (getDoubleValue("D03002") > 0 ||
                getDoubleValue("D03102") > 0 ||
                getDoubleValue("D03202") > 0 ||
                getDoubleValue("D03402") > 0)
              vettAD.addElement(new Double(1));
            else
              vettAD.addElement(new Double(0));

            vettAD.addElement(new Double(getDoubleValue("D04101")));
            vettAD.addElement(new Double(getDoubleValue("D04201")));
            vettAD.addElement(new Double(getDoubleValue("D04401")));
            vettAD.addElement(new Double(getDoubleValue("D04501")));
            vettAD.addElement(new Double(getDoubleValue("D04601")));
            vettAD.addElement(new Double(getDoubleValue("D04801")));
            vettAD.addElement(new Double(getDoubleValue("D04901")));
            vettAD.addElement(new Double(getDoubleValue("D05001")));
            vettAD.addElement(new Double(getDoubleValue("D05201")));
            vettAD.addElement(new Double(getDoubleValue("D05401")));
            vettAD.addElement(new Double(getDoubleValue("D05501")));
            // E00101 and E00201 form one element, as do E00301 and E00501 two lines below; the E
            // fields are not read in code order.
            vettAD.addElement(new Double(getDoubleValue("E00101") +
                                         getDoubleValue("E00201")));
            vettAD.addElement(new Double(getDoubleValue("E00901")));
            vettAD.addElement(new Double(getDoubleValue("E00301") +
                                         getDoubleValue("E00501")));
            vettAD.addElement(new Double(getDoubleValue("E01001")));
            vettAD.addElement(new Double(getDoubleValue("E01801")));
            vettAD.addElement(new Double(getDoubleValue("E01601")));
            vettAD.addElement(new Double(getDoubleValue("E01901")));
            vettAD.addElement(new Double(getDoubleValue("E01201")));
            vettAD.addElement(new Double(getDoubleValue("E01301")));
            vettAD.addElement(new Double(getDoubleValue("E01401")));
        } catch (Exception e) {
            // Elements are only ever appended, so a failure part way through leaves a shorter
            // vector.
            MetodiUtili.logEccezioni( e);
        }
        return vettAD;
    }

    /**
     * Produces ten values: X1 to X9 as labelled, plus a final unlabelled element from
     * getSommaUnitaLocali("B00401").
     */
    public Vector getRegressione() {
        Vector vettREG = new Vector();
        try {
            // Read once; it drives X5 to X8 and is stored as Beni before any vector element is
            // built.
            double Beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione);
            setValueInGericoModel("Beni", Beni);
            double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            setValueInGericoModel("SpeseLavDip", SpeseLavDip);
            //X1
            vettREG.addElement(new Double(CalcoliUtili.getCvProdCond(posizione)));
            // The next element, X2, reads X1 back from index 0, so X1 must be the first element
            // added: X2 = X1 + getSpeseAcquistiServizi. With X1 = 50000 and 20000 of services, X2
            // = 70000 and X4 = 20000.
            setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(posizione));
            //X2
            vettREG.addElement(new Double(((Double)vettREG.elementAt(0)).doubleValue() +
                                          CalcoliUtili.getSpeseAcquistiServizi(posizione)));
            //X3
            vettREG.addElement(new Double(SpeseLavDip));
            //X4
            vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
            // X4 reuses the services amount that X2 already added to X1; it is fetched again here
            // and stored as SpeseAcqSer.
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(posizione));
            // CostoProdSer is only stored in the model; it takes no slot in the vector.
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(posizione));
            //X5
            if (Beni > 0) {
                // X5 to X8 are the powers 0.4, 0.5, 0.6 and 0.8 of Beni, each 0 when Beni is not
                // positive, which also avoids the NaN that Math.pow gives for a negative base. For
                // Beni = 10000 they are about 39.81, 100, 251.19 and 1584.89.
                vettREG.addElement(new Double(Math.pow(Beni, 0.4)));
            } else {
                vettREG.addElement(new Double(0));
            }
            //X6
            if (Beni > 0) {
                vettREG.addElement(new Double(Math.pow(Beni, 0.5)));
            } else {
                vettREG.addElement(new Double(0));
            }
            //X7
            if (Beni > 0) {
                vettREG.addElement(new Double(Math.pow(Beni, 0.6)));
            } else {
                vettREG.addElement(new Double(0));
            }
            //X8
            if (Beni > 0) {
                vettREG.addElement(new Double(Math.pow(Beni, 0.8)));
            } else {
                vettREG.addElement(new Double(0));
            }
            //X9
            vettREG.addElement(new Double(getSociFam(8)));

            // Tenth element, after X9; it has no X label but still occupies index 9.
            vettREG.addElement(new Double(getSommaUnitaLocali("B00401")));

        } catch (Exception e) {
            // Only appended elements survive a failure, so a short vector means the step after the
            // last element added threw.
            MetodiUtili.logEccezioni( e);
        }
        return vettREG;
    }
}
