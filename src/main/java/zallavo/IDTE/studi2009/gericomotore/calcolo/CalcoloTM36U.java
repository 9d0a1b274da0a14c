/*
 * Builds the inputs for one calculation from the position table held by Calcolo. getAD first
 * computes an employee count with one of two formulas, chosen by isCodFisc. It then appends four
 * field-based values and adds the count last, raised to at least 1. getRegressione gets CV,
 * service costs, employee costs and asset value, stores them in the model, and emits eight
 * elements, ending with three capped copies of CV.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM36U extends Calcolo {

    public CalcoloTM36U(Hashtable pos) {
        super(pos);
    }

    public String[] getDescrizioniGruppiOmogenei() {
        String[] descrizioni = {
            "Grossisti specializzati nel commercio di editoria scolastica e parascolastica",
            "Grossisti di piu' grandi dimensioni",
            "Grossisti con vendita al dettaglio",
            "Grossisti che trattano editoria di vario genere"
        };

        return descrizioni;
    }

    public Vector getAD() {
        Vector vettAD = new Vector();


        try {

            // The count is worked out first but appended last, after the four field-based
            // elements.
            double codfis;

            // calcolo del numero di addetti

            if (isCodFisc()) {
                // This branch starts at 1, divides the sum of four fields by 312, and adds A00501
                // plus a sum of four fields divided by 100. For example, A00101 = 624 with all
                // else 0 gives 1 + 2 = 3.
                codfis = 1 + (getDoubleValue("A00101") +
                        getDoubleValue("A00201") +
                        getDoubleValue("A00301") +
                        getDoubleValue("A00401")) / 312 +
                        getDoubleValue("A00501") +
                        (getDoubleValue("A00702") +
                        getDoubleValue("A00802") +
                        getDoubleValue("A00902") +
                        getDoubleValue("A01002")) / 100;
            } else {
                // This branch has no leading 1, uses a different set of fields divided by 100, and
                // adds A01301. For example, A00101 = 156 alone gives 0.5, which the floor below
                // raises to 1.
                codfis = (getDoubleValue("A00101") +
                        getDoubleValue("A00201") +
                        getDoubleValue("A00301") +
                        getDoubleValue("A00401")) / 312 +
                        getDoubleValue("A00501") +
                        (getDoubleValue("A00802") +
                        getDoubleValue("A00902") +
                        getDoubleValue("A01002") +
                        getDoubleValue("A01102") +
                        getDoubleValue("A01202")) / 100 +
                        getDoubleValue("A01301");
            }

            vettAD.addElement(new Double(getDoubleValue("D00501"))); // vendita in librerie
            // Two fields are summed into a single slot, as are the two local-unit totals on the
            // next line.
            vettAD.addElement(new Double(getDoubleValue("D00802") + getDoubleValue("D00902")));

            vettAD.addElement(new Double(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")));
            vettAD.addElement(new Double(getDoubleValue("E00101")));

            // numero addetti con minimo pari a 1
            if (codfis < 1) {
                vettAD.addElement(new Double(1));
            } else {
                vettAD.addElement(new Double(codfis));
            }
        } catch (Exception e) {
            // If the exception occurs before the count is appended, the returned vector has no
            // employee element at all.
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }

    public Vector getRegressione() {
        Vector vettREG = new Vector();

        try {

            /********************   Spese non contabiliz.  ***************************/
            double Cv = CalcoliUtili.getCvCond(posizione);
            setValueInGericoModel("Cv", Cv);
            /**********************   Servizi  *************************************/
            double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
            setValueInGericoModel("CostoProdSer", CostoProdSer);

            double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(posizione);
            setValueInGericoModel("SpeseAcqSer", SpeseAcqSer);

            /**************  Spese di lavoro dip.  ****************/
            double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            setValueInGericoModel("SpeseLavDip", SpeseLavDip);

            /*********************************************************/
            vettREG.addElement(new Double(Cv));
            vettREG.addElement(new Double(CostoProdSer + SpeseAcqSer));
            // calcolaAbbattimentoF12 is called again here instead of reusing SpeseLavDip.
            vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));
            // VAL_BENI_STRUM is read directly as the asset figure, and the same value is stored as
            // "Beni".
            vettREG.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione)));
            setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione));
            vettREG.addElement(new Double(getSociFam(3)));

            // For example, Cv = 150000 gives 40000, 100000 and 150000.
            vettREG.addElement(new Double(Math.min(Cv, 40000)));
            vettREG.addElement(new Double(Math.min(Cv, 100000)));
            vettREG.addElement(new Double(Math.min(Cv, 200000)));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettREG;
    }
}
