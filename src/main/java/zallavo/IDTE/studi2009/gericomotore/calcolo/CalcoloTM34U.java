package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Regression and cluster inputs for model TM34U; the vector positions are the column order
 * downstream, so the order of addElement calls must be kept.
 */
public class CalcoloTM34U extends Calcolo {

    public CalcoloTM34U(Hashtable pos) {
        super(pos);
    }

    public String[] getDescrizioniGruppiOmogenei() {
        String[] descr = {
            "Grossisti esportatori",
            "Grossisti specializzati nella vendita al banco di calzature",
            "Grossisti specializzati nella vendita al banco di articoli di pelletteria e valigeria",
            "Grossisti che commercializzano a marchio proprio",
            "Grossisti di piccole dimensioni con vendita sul territorio",
            "Grossisti di piu' grandi dimensioni",
            "Grossisti specializzati nella vendita di accessori per la pelletteria e per le calzature ad imprese di trasformazione",
            "Grossisti con tipologia di vendita ambulante",
            "Grossisti localizzati in strutture organizzate",
            "Grossisti con tipologia di vendita a libero servizio (cash&carry)",
            "Grossisti con vendita al dettaglio",
            "Grossisti di medio-grandi dimensioni con vendita sul territorio"};

        return descr;

    }

    /**
     * Unlike TM33U this does not declare Exception; every failure is caught and ends the run.
     */
    public Vector getAD() {
        Vector vettAD = new Vector();
        try {
            double B009=0;
            double n =0;
            int nNumeroQuadri = getNumeroQuadriMultipli();

            /*
             * Per definire il numero di addetti si utilizza un
             * algoritmo specifico
             */

            NumeroAddetti numeroAddetti =
                    NumeroAddetti.getInstance(1);

            // The staff count uses one of two formulas depending on isCodFisc, and it is always
            // the first element whatever branch runs.
            if (isCodFisc()) {
                n = numeroAddetti.calcola(
                        numeroAddetti.FORMULA_59,
                        getPosizione());
                
                vettAD.addElement(new Double(n));
            } else {

                n = numeroAddetti.calcola(
                        numeroAddetti.FORMULA_60,
                        getPosizione());

                vettAD.addElement(new Double(n));
            }


            // SOMMA UNITA LOCALI CORRISPONDENTI

            vettAD.addElement(new Double(getSommaUnitaLocali("B00401"))); // addetti unita locali
            vettAD.addElement(new Double(getSommaUnitaLocali("B00501"))); // ingrosso artigiani
            vettAD.addElement(new Double(getSommaUnitaLocali("B00601"))); // ingrosso industriali
            vettAD.addElement(new Double(getSommaUnitaLocali("B00701"))); // vendita dettaglio

            // somma B009 delle UL con codice zona B008 pari a 2 o 3
            for (int i = 0; i < nNumeroQuadri; i++) {

                // B00901 is added for each multiple frame whose zone code B00801 equals 2 or 3;
                // zone 1 and other codes contribute nothing. Example: zones 2, 1, 3 with values 4,
                // 5, 6 give 10.
                if (getDoubleValueQuadroMultiplo("B00801", i) == 2 ||
                        getDoubleValueQuadroMultiplo("B00801", i) == 3) {

                    B009 += getDoubleValueQuadroMultiplo("B00901", i);
                }
            }
            vettAD.addElement(new Double(B009));

            vettAD.addElement(new Double(getSommaUnitaLocali("B01601"))); // quota fatturato attraverso intermediari
            // zona UL
            //SE il quadro B008 e' pari a 1 per una delle UL relative al vettore campoSomma
            //ALLORA zonaUL=1...
            double B00801 = 0;
            String[] campoSomma = {"B00401", "B00501"};
            // The zone is taken from the local unit picked by getQMConSommaMax over B00401 and
            // B00501, and then turned into three 0/1 dummies for zones 1, 2 and 3. Any other value
            // yields three zeros.
            B00801 = getQMConSommaMax(campoSomma, "B00801");

            // Codice della zona (con riferimento alla tipologia di attività) dell’unità locale
            if (B00801 == 1) {
                vettAD.addElement(new Double(1));
            } else {
                vettAD.addElement(new Double(0));
            }

            if (B00801 == 2) {
                vettAD.addElement(new Double(1));
            } else {
                vettAD.addElement(new Double(0));
            }

            if (B00801 == 3) {
                vettAD.addElement(new Double(1));
            } else {
                vettAD.addElement(new Double(0));
            }

            //Tipologia vendita
            vettAD.addElement(new Double(getDoubleValue("D00101"))); // punto vendita
            vettAD.addElement(new Double(getDoubleValue("D00501"))); // giro porta a porta
            vettAD.addElement(new Double(getDoubleValue("D00601"))); // catalogo
            vettAD.addElement(new Double(getDoubleValue("D00701"))); // teleselling
            vettAD.addElement(new Double(getDoubleValue("D00801"))); // vendita on-line
            vettAD.addElement(new Double(getDoubleValue("D00902"))); // acquisto diretto dall'estero
            vettAD.addElement(new Double(getDoubleValue("D01002"))); // acquisto da imprese nazionali
            vettAD.addElement(new Double(getDoubleValue("D01102"))); // acquisto attraverso intermediari
            vettAD.addElement(new Double(getDoubleValue("D01201"))); // cessioni all'estero
            vettAD.addElement(new Double(getDoubleValue("D01302_NEW"))); // cessioni a soggetti IVA nazionali
            vettAD.addElement(new Double(getDoubleValue("D01801"))); // allestimento strutture organizzate
            vettAD.addElement(new Double(getDoubleValue("D02002_NEW"))); // attività di export
            vettAD.addElement(new Double(getDoubleValue("D02701"))); // caratteristiche di localizzazione: lungo arterie di grande comunicazione stradale
            vettAD.addElement(new Double(getDoubleValue("D02801"))); // centro urbano
            vettAD.addElement(new Double(getDoubleValue("D03001"))); // periferia
            vettAD.addElement(new Double(getDoubleValue("D03101"))); // lungo la linea di transito
            vettAD.addElement(new Double(getDoubleValue("D03201"))); // centro commerciale
            vettAD.addElement(new Double(getDoubleValue("D03801"))); // prodotti in conto proprio con marchio proprio ceduti all’estero
            vettAD.addElement(new Double(getDoubleValue("D04102"))); // valigeria
            vettAD.addElement(new Double(getDoubleValue("D04501"))); // cuoio
            vettAD.addElement(new Double(getDoubleValue("D04601"))); // plastica
            vettAD.addElement(new Double(getDoubleValue("D04801"))); // altri prodotti


            vettAD.addElement(new Double(getDoubleValue("D03401"))); // percentuale di import
            //Forma legale
            if (getDoubleValue("D04201") == 2) {
                vettAD.addElement(new Double(1));//SNC
            } else {
                vettAD.addElement(new Double(0));//altro
            }
            //acquisti calzature
            vettAD.addElement(new Double(getDoubleValue("D05801"))); // costo complessivo
            vettAD.addElement(new Double(getDoubleValue("D05901"))); // acquisti dai produttori
            vettAD.addElement(new Double(getDoubleValue("D06101"))); // acquisti all'ingrosso

            //cessioni ambulanti
            vettAD.addElement(new Double(getDoubleValue("D06901"))); // cessioni ad ambulanti
            vettAD.addElement(new Double(getDoubleValue("D07001"))); // cessioni a clienti organizzati

            //acquisti ambulanti
            vettAD.addElement(new Double(getDoubleValue("D07101"))); // quota composizione maglieria
            vettAD.addElement(new Double(getDoubleValue("D07201"))); // quota composizione camicerie

            vettAD.addElement(new Double(getDoubleValue("E00101"))); // numero acquisti da grossisti
            vettAD.addElement(new Double(getDoubleValue("E00201"))); // numero cessioni a dettaglianti

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }

    public Vector getRegressione() {
        Vector vettREG = new Vector();
        try {
            /**
             *
             * Determinazione dei vettori X
             *
             */

            double beni = java.lang.Math.max(0,
                    CalcoliUtili.getBeniStrumentaliMobili(posizione));

            // The territorial weights are read by fixed index below (0, 3 and 4), so the table
            // must yield at least five values or the catch block ends the vector early.
            double[] TERPOND =
                    getClustersTerritoriali("sm21ter.txt",
                    new String[]{"B00101"},
                    false,
                    true);


            // Viene settato il TERPOND.
            impostaTerrPonderata(TERPOND);

            /**
             * Spese non contabilizzate
             */

            double CV = CalcoliUtili.getCvCond(posizione);
            setValueInGericoModel("CV", CV);

            double SpeseLavDip =
                    CalcoliUtili.calcolaAbbattimentoF12(posizione);
            setValueInGericoModel("SpeseLavDip", SpeseLavDip);
            /*********************************************/

            vettREG.addElement(new Double(CV));
            // CV is repeated with caps at 80000, 100000, 130000 and 250000. With CV = 120000 they
            // give 80000, 100000, 120000, 120000.
            vettREG.addElement(new Double(Math.min(CV, 80000)));
            vettREG.addElement(new Double(Math.min(CV, 100000)));
            vettREG.addElement(new Double(Math.min(CV, 130000)));
            vettREG.addElement(new Double(Math.min(CV, 250000)));
            // Percentage fields are divided by 100: CV = 50000 and D00501 = 20 give 10000.
            vettREG.addElement(new Double(CV *
                    getDoubleValue("D00501") / 100));
            vettREG.addElement(new Double(CV *
                    (getDoubleValue("D01302_NEW") + getDoubleValue("D01801")) / 100));

            // n counts the local units with any of these fields filled; the territorial terms are
            // divided by it, so n = 0 writes 0 instead of dividing by zero.
            double n = getUnitaLocaliCompilate(new String[]{"B00401", "B00501", "B00601", "B00701", "B01101", "B01201", "B01301", "B01401"});
            if (n != 0) {
                // Example: CV = 60000, TERPOND[4] = 1, n = 2 gives 30000.
                vettREG.addElement(new Double(CV * (TERPOND[4] / n)));
            } else {
                vettREG.addElement(new Double(0));
            }
            if (n != 0) {
                vettREG.addElement(new Double(CV * (TERPOND[0] + TERPOND[3]) / n));
            } else {
                vettREG.addElement(new Double(0));
            }
            vettREG.addElement(new Double(SpeseLavDip));

            /*
             * Fase di determinazione delle spese per i servizi
             */

            setValueInGericoModel("SpeseAcqSer",
                    CalcoliUtili.getSpeseAcquistiServizi(posizione));

            setValueInGericoModel("CostoProdSer",
                    CalcoliUtili.getCostoProduzioneServizi(posizione));

            // The services getters are called again for each column instead of reused; the three
            // columns are purchase plus production, other costs, and the sum of all three.
            vettREG.addElement(
                    new Double(
                    CalcoliUtili.getCostoProduzioneServizi(posizione) +
                    CalcoliUtili.getSpeseAcquistiServizi(posizione)));
            vettREG.addElement(
                    new Double(CalcoliUtili.getAltriCostiServizi(posizione)));
            vettREG.addElement(
                    new Double(
                    CalcoliUtili.getCostoProduzioneServizi(posizione) +
                    CalcoliUtili.getSpeseAcquistiServizi(posizione) +
                    CalcoliUtili.getAltriCostiServizi(posizione)));

            setValueInGericoModel("Beni", beni);
            vettREG.addElement(new Double(beni));
            // beni is clamped to at least 0 above, so these powers never receive a negative base.
            // Example: beni = 10000 gives about 39.8 for the 0.4 power and about 251.2 for the 0.6
            // power.
            vettREG.addElement(new Double(Math.pow(beni, 4D / 10)));
            vettREG.addElement(new Double(Math.pow(beni, 6D / 10)));

            vettREG.addElement(new Double(getSociNew(3)));
            vettREG.addElement(new Double(getSociFam(3)));
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettREG;
    }
}
