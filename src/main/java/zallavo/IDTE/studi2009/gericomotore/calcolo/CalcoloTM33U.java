/*
 * Turns the position table given to the Calcolo superclass into two ordered numeric vectors and a
 * fixed list of group descriptions. getAD copies declared fields one per slot, or sums a few of
 * them into one slot, using getDoubleValue and getSommaUnitaLocali. getRegressione gets cost and
 * asset figures from CalcoliUtili, caps CV at set thresholds and adds guarded power terms of
 * mobile assets. Along the way it writes several intermediate values into the model through
 * setValueInGericoModel. The vector elements carry no labels, so insertion order is the only thing
 * tying a value to its field.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM33U extends Calcolo {

    public CalcoloTM33U(Hashtable pos) {
        super(pos);
    }

    @Override
    public Vector getAD() throws Exception {
        // A new vector is built on every call, so repeated calls never add to an earlier result.
        Vector variabiliAD = new Vector();

        // Any exception from a getter stops the filling at that point and is only logged. The
        // elements already added are still returned, so a failure gives a shorter vector rather
        // than an exception, despite the throws clause.
        try {

            variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401"))); // addetti

            // unita locali
            variabiliAD.addElement(new Double(getSommaUnitaLocali("B01101"))); // unita locali utilizzate da soci

            // From here most slots copy one field each. Only three slots hold sums: two fields,
            // six product fields, and three card fields. For example, D01301 = 30 and D01401 = 20
            // give one element of 50, not two.
            variabiliAD.addElement(new Double(getDoubleValue("D00201"))); // numero
            // punti
            // vendita
            // diretta
            variabiliAD.addElement(new Double(getDoubleValue("D00301"))); // reti
            // commerciali
            variabiliAD.addElement(new Double(getDoubleValue("D00801"))); // vendita
            // on-line

            variabiliAD.addElement(new Double(getDoubleValue("D01001"))); // acquisto
            // diretto
            variabiliAD.addElement(new Double(getDoubleValue("D01201"))); // ingrosso
            // estero
            variabiliAD.addElement(new Double(//importi all'ingrosso in Italia
                    getDoubleValue("D01301") + getDoubleValue("D01401")));

            //vendite per tipologia di prodotto
            variabiliAD.addElement(new Double(getDoubleValue("D01501") + //pellame
                    getDoubleValue("D01601") + //pelletteria
                    getDoubleValue("D01701") + //calzature
                    getDoubleValue("D01801") + //accessori calzature
                    getDoubleValue("D01901") + //abbigliamento
                    getDoubleValue("D02001")
                    ));

            // numero fornitori
            variabiliAD.addElement(new Double(getDoubleValue("D03301"))); // addetti
            // consumatore
            variabiliAD.addElement(new Double(getDoubleValue("D03401"))); // concessionari
            variabiliAD.addElement(new Double(getDoubleValue("D03501"))); // agenti
            variabiliAD.addElement(new Double(getDoubleValue("D03601"))); // franchising

            // vendite
            variabiliAD.addElement(new Double(getDoubleValue("D03801"))); // ortaggi
            variabiliAD.addElement(new Double(getDoubleValue("D03901"))); // bevande
            variabiliAD.addElement(new Double(getDoubleValue("D04901"))); // generi
            // alimentari
            variabiliAD.addElement(new Double(getDoubleValue("D05101"))); // altri
            // prodotti
            // non
            // alimentari

            variabiliAD.addElement(new Double(//pagamenti con carte
                    getDoubleValue("D05901") +
                    getDoubleValue("D06001") +
                    getDoubleValue("D06101")));

            // tipopologie di pagamento
            variabiliAD.addElement(new Double(getDoubleValue("D06201")));

            // acquisti da soggetti sottoposti ad indagini
            variabiliAD.addElement(new Double(getDoubleValue("E00201"))); // acquisti
            // Codes from different field groups sit side by side, and only their order here fixes
            // where each one lands. A complete run yields 25 elements.
            variabiliAD.addElement(new Double(getDoubleValue("E00401"))); // cessioni
            variabiliAD.addElement(new Double(getDoubleValue("Z00101"))); // telefono
            variabiliAD.addElement(new Double(getDoubleValue("Z00301"))); // corsi di
            // formazione
            // professionale

            variabiliAD.addElement(new Double(getDoubleValue("Z00601"))); // pos e carte di
            // credito
            variabiliAD.addElement(new Double(getDoubleValue("Z00901"))); // assistenza
        } catch (Exception e) {
            // The error is logged and swallowed, and execution falls through to return whatever
            // was collected.
            MetodiUtili.logEccezioni(e);
        }

        return variabiliAD;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Eight labels in a fixed order, rebuilt as a new array on every call.
        String[] descrizioni =
                {
                "Grossisti di piccole dimensioni specializzati nella vendita di pelli da pellicceria",
                "Grossisti specializzati nella vendita di pelli gregge non da pellicceria con acquisto diretto presso allevatori e macellai",
                "Grossisti specializzati nella vendita di pelli gregge e lavorate non da pellicceria per il comparto calzaturiero",
                "Grossisti di piccole dimensioni specializzati nella vendita di pellicce",
                "Grossisti di grandi dimensioni specializzati nella vendita di pelli gregge e lavorate non da pellicceria e con rete di vendita",
                "Grossisti specializzati nella vendita di semilavorati",
                "Grossisti di piccole dimensioni specializzati nella vendita di pelli non da pellicceria",
                "Grossisti specializzati nella vendita di pelli conciate non da pellicceria"
                };

        return descrizioni;
    }

    @Override
    public Vector getRegressione() throws Exception {
        // A complete run adds 13 elements, in the order they are appended below.
        Vector variabiliReg = new Vector();

        try {


            /** ************  Spese non cont.  ************** */
            double CV = CalcoliUtili.getCvCond(getPosizione());
            // CV goes in raw and then capped twice. For example, CV = 80000 gives 80000, 80000 and
            // 62000. A CV below 62000 gives three equal values.
            variabiliReg.addElement(new Double(CV));
            setValueInGericoModel("Cv", CV);
            variabiliReg.addElement(new Double(Math.min(CV, 100000)));
            variabiliReg.addElement(new Double(Math.min(CV, 62000)));

            /** ************  Spese Lavoro dip.  ************** */

            double E_SPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
            variabiliReg.addElement(new Double(E_SPSDIP));
            setValueInGericoModel("SpeseLavDip", E_SPSDIP);


            /** ************  Spese servizi  ************** */

            double COSTO_PROD_SER =
                    CalcoliUtili.getCostoProduzioneServizi(getPosizione());

            // Both service figures are computed once and reused for the model, for the combined
            // slot and for the two component slots, so all three agree. For example, 3000 and 1500
            // give a total of 4500, followed later by 1500 and then 3000.
            double SPESE_ACQ_SER =
                    CalcoliUtili.getSpeseAcquistiServizi(getPosizione());

            // Importo il totale delle spese per servizi
            variabiliReg.addElement(
                    new Double(
                    COSTO_PROD_SER + SPESE_ACQ_SER));


            setValueInGericoModel("CostoProdSer", COSTO_PROD_SER);
            setValueInGericoModel("SpeseAcqSer", SPESE_ACQ_SER);


            // Altri costi per Servizi
            variabiliReg.addElement(
                    new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

            //Servizi
            variabiliReg.addElement(
                    new Double(CalcoliUtili.getServizi(getPosizione())));

            /* ***************************************
             * ************    COMPONENTI       *********
             * ***************************************
             */

            // 1)  Spese per acquisti servizi
            variabiliReg.addElement(
                    new Double(SPESE_ACQ_SER));

            // 2)  Costi della produzione

            variabiliReg.addElement(
                    new Double(COSTO_PROD_SER));


            // beni strumentali mobili elevati a 0.3, solo se positivi
            double st03 = 0;
            // Each power term is computed only when the mobile-asset value is greater than zero;
            // otherwise the slot stays 0, which keeps its position. The value is queried again
            // before each of the three exponents, 0.3, 0.4 and 0.5.
            if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0){
                st03 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione());
            }
            variabiliReg.addElement(new Double(st03));
            
            // The model's "Beni" entry is fed from getStock, a separate figure from the
            // mobile-asset value that drives the power terms.
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

            double St04=0;
            // beni strumentali mobili elevati a 0.4, solo se positivi
            if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0){
                St04 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione());
            }
            variabiliReg.addElement(new Double(St04));
            // beni strumentali mobili elevati a 0.5, solo se positivi
            double StR=0;
            if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione())>0){
                StR = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione());
            }
            variabiliReg.addElement(new Double(StR));

            // This is the last element, appended only if nothing above threw.
            variabiliReg.addElement( new  Double(getSociFam(9)));

        } catch (Exception e) {

            // As in getAD, the failure is logged and the partial vector is returned.
            MetodiUtili.logEccezioni(e);
        }

        return variabiliReg;
    }
}
