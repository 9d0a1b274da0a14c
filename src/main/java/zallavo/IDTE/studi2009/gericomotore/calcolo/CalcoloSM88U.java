/*
 * Builds the two input vectors of one econometric model from a declaration held in a Hashtable:
 * getAD yields the A/D variables and getRegressione yields the regression variables, while
 * getDescrizioniGruppiOmogenei supplies the fixed labels of the homogeneous groups. Both builders
 * read fields through inherited accessors and append values in a fixed order, so an entry's
 * meaning is only its index in the returned Vector. getRegressione also has side effects: it sets
 * the weighted territory through impostaTerrPonderata and writes Cv and three cost figures into
 * the model before filling its vector. Both builders log any exception and return whatever was
 * appended up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Model-specific subclass of Calcolo; it adds no fields and works only through the declaration
 * passed to the constructor and the inherited helpers.
 */
public class CalcoloSM88U extends Calcolo {

    /**
     * costruttore
     *
     * @param posizione Hashtable della dichiarazione
     */
    public CalcoloSM88U(Hashtable posizione) {
        // The Hashtable is handed to the superclass, so later calls to getPosizione and the field
        // readers work on that same declaration.
        super(posizione);
    }

    /**
     * Determina le variabili A/D previste dal modello econometrico
     *
     * @return il vettore delle variabili
     */
    public Vector getAD() throws Exception{
        // Vector of Double filled strictly in order; without exceptions it ends with 33 entries,
        // and adding, removing or reordering any step shifts the index of every later entry.
        Vector<Double> VariabiliAD = new Vector<Double>();

        // On failure the catch below only logs, so a caller can receive a vector shorter than 33
        // entries.
        try {
            double app;

            // D00101 azzerato in presenza dei codici 69, 81 o 166
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    69));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    81));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    166));
            // Any positive sum over codes 69, 81 and 166 replaces D00101 with 0; only a sum of
            // zero or less keeps the field value.
            if (app > 0)
                VariabiliAD.addElement(new Double(0));
            else
                VariabiliAD.addElement(new Double(getDoubleValue("D00101")));
            // Entries 2 and 3 split D00201 by the sum D05901+D05902: with a positive D00201 and a
            // positive sum it goes in entry 2, with a sum of exactly zero it goes in entry 3, and
            // the other entry is 0.
            if ((getDoubleValue("D00201") > 0)
                    && (getDoubleValue("D05901") + getDoubleValue("D05902") > 0))
                VariabiliAD.addElement(new Double(getDoubleValue("D00201")));
            else
                VariabiliAD.addElement(new Double(0));

            // The test here is equality with zero, so a negative sum puts 0 in both entries 2 and
            // 3, and a non-positive D00201 with a zero sum still lands in entry 3.
            if ((getDoubleValue("D05901") + getDoubleValue("D05902") == 0))
                VariabiliAD.addElement(new Double(getDoubleValue("D00201")));
            else
                VariabiliAD.addElement(new Double(0));
            // Squared and scaled by 100: D00301 = 40 gives 1600 / 100 = 16.
            app = ((getDoubleValue("D00301")) * (getDoubleValue("D00301"))) / 100;

            VariabiliAD.addElement(new Double(app));

            // D00401 azzerato in presenza dei codici 69, 81, 152 o 166
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 69));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    81));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    152));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    166));
            if (app > 0)
                VariabiliAD.addElement(new Double(0));
            else
                VariabiliAD.addElement(new Double(getDoubleValue("D00401")));

            // From here, each step appends the value for a single code, or a combination of codes,
            // over the same field pair D00701/D01601.
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 12));
            VariabiliAD.addElement(new Double(app));
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 19));
            VariabiliAD.addElement(new Double(app));
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 20));
            VariabiliAD.addElement(new Double(app));

            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 28));
            VariabiliAD.addElement(new Double(app));
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 66));
            // Same square-over-100 transform as D00301: a value of 30 for code 66 becomes 9.
            app = (app * app) / 100;
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 69);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 81);
            VariabiliAD.addElement(new Double(app));
            // Codes 1 through 11 are summed into one entry rather than appended separately.
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 1));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 2));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 3));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 4));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 5));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 6));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 7));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 8));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 9));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 10));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 11));
            VariabiliAD.addElement(new Double(app));
            // Codes 112 and 113 are added first and then squared, so 10 and 20 give 30 * 30 / 100
            // = 9, not 1 + 4.
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 112);
            app += calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 113);
            app = (app * app) / 100;
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 156);
            VariabiliAD.addElement(new Double(app));

            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 152);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 166);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 172);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 175);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 176);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 178);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 179);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 212);
            VariabiliAD.addElement(new Double(app));
            // Code 207 comes after 212 here; the order of appends, not the code number, fixes each
            // entry's position.
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 207);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 222);
            app = (app * app) / 100;
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 231);
            double app2 = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 232);
            // Unlike the 112/113 step, codes 231 and 232 are squared separately and then added: 10
            // and 20 give 1 + 4 = 5.
            app = (app * app) / 100 + (app2 * app2) / 100;
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 237);
            app += calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 238);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 239);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 243);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 244);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 285);
            VariabiliAD.addElement(new Double(app));
            app = calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 295);
            VariabiliAD.addElement(new Double(app));

            // The last entry sums ten codes, 67, 68, 240, 288–292, 294 and 297, into one value.
            app = (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 67));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601", 68));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    240));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    288));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    289));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    290));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    291));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    292));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    294));
            app += (calcolaValoriPercentualiDiUnCodice("D00701", "D01601",
                    297));
            VariabiliAD.addElement(new Double(app));

        } catch (Exception e) {
            // The exception is logged and not rethrown, so the declared throws clause is never
            // reached from this body.
            MetodiUtili.logEccezioni(e);
        }
        // Returns the vector even after a failure, holding only the entries appended before it.
        return VariabiliAD;
    }

    /*
     * (non-Javadoc)
     * 
     * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#
     * getDescrizioniGruppiOmogenei()
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array is built on each call, so a caller changing it does not affect later calls;
        // it holds 26 descriptions in a fixed order.
        return new String[] {
                "Grossisti che vendono prevalentemente prodotti per estetisti e parrucchieri",
                "Grossisti tradizionali che vendono prevalentemente al banco",
                "Grossisti che vendono prevalentemente prodotti di erboristeria",
                "Grossisti che vendono prevalentemente prodotti e articoli per animali domestici",
                "Grossisti che vendono prevalentemente moquette e altri rivestimenti per pavimenti",
                "Grossisti che vendono prevalentemente prodotti monouso per la casa, pubblici esercizi, ecc.",
                "Grossisti che vendono prevalentemente bigiotteria",
                "Grossisti con vendita prevalente di articoli in legno, sughero e artigianali",
                "Grossisti che vendono prevalentemente immagini ed oggetti di culto",
                "Grossisti che vendono prevalentemente gadget e oggetti ricordo",
                "Grossisti che presentano un assortimento nella maggior parte dei casi despecializzato",
                "Grossisti che vendono prevalentemente fibre tessili",
                "Grossisti che vendono prevalentemente articoli per fumatori",
                "Grossisti specializzati nella vendita di articoli per confezionamento (confezioni, astucci, ecc.)",
                "Grossisti che vendono prevalentemente a libero servizio",
                "Grossisti che vendono prevalentemente prodotti N.C.A.",
                "Grossisti specializzati nella vendita di fiori secchi/artificiali e articoli e accessori per fioristi",
                "Grossisti che vendono prevalentemente prodotti per imballaggi (compresi spaghi, cordami, sacchi e assimilati)",
                "Grossisti che operano prevalentemente con vendita sul territorio tramite venditori e/o agenti",
                "Grossisti di strumenti musicali e accessori",
                "Grossisti specializzati nella vendita di mobili e beni usati",
                "Grossisti con vendita prevalente tramite telefono, fax, on line, ecc.",
                "Grossisti con vendita prevalente di articoli funerari e cimiteriali",
                "Grossisti con vendita prevalente sul territorio effettuata senza l'ausilio di venditori/agenti",
                "Grossisti che vendono principalmente bomboniere",
                "Grossisti con vendita prevalente di articoli e accessori per l'antinfortunistica e l'antincendio" };
    }

    /**
     * Determina le variabili utilizzate nell'equazione di regressione
     * @return il vettore delle variabili
     */
    public Vector getRegressione() throws Exception {
        // Raw Vector filled in fixed order; as in getAD, each entry is known only by its index.
        Vector VariabiliReg = new Vector();
        // Any exception is logged below and the partially filled vector is returned, while model
        // values already set stay set.
        try {
            double app = 0;

            // B00201 is the only required field passed both to the territorial cluster lookup and
            // to the count of local units at the end, so both use the same criterion.
            String[] campiObbligatori = { "B00201" };
            // Weights come from the sm21ter.txt table keyed on B00201; the array is kept locally
            // because its elements 2 and 4 are read again at the end.
            double[] TERPOND = getClustersTerritoriali("sm21ter.txt",
                    "B00201", campiObbligatori, false, true);
            // The weighting is applied before any regression value is computed.
            impostaTerrPonderata(TERPOND);

            // Cv is computed once and reused for the first entry, the model value and the
            // threshold entries below.
            double nCv = CalcoliUtili.getCvCond(posizione);
            VariabiliReg.addElement(new Double(nCv));
            // These four model values are written before the vector is complete, so a later
            // exception leaves them in place.
            setValueInGericoModel("Cv", nCv);
            setValueInGericoModel("CostoProdSer", CalcoliUtili
                    .getCostoProduzioneServizi(getPosizione()));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili
                    .getSpeseAcquistiServizi(getPosizione()));
            setValueInGericoModel("SpeseLavDip", CalcoliUtili
                    .calcolaAbbattimentoF12(getPosizione()));

            // The costs are read again from CalcoliUtili rather than reused from the model calls
            // above; serprod is their sum.
            double serprod = CalcoliUtili
                    .getCostoProduzioneServizi(getPosizione())
                    + CalcoliUtili.getSpeseAcquistiServizi(getPosizione());

            VariabiliReg.addElement(new Double(serprod));
            double speselavdip = CalcoliUtili
                    .calcolaAbbattimentoF12(getPosizione());
            VariabiliReg.addElement(new Double(speselavdip));
            double serval = CalcoliUtili.getAltriCostiServizi(getPosizione());
            VariabiliReg.addElement(new Double(serval));

            // Two composite entries follow the three separate costs: serprod with labour costs,
            // and serprod with the other service costs.
            VariabiliReg.addElement(new Double(serprod + speselavdip));
            VariabiliReg.addElement(new Double(serprod + serval));

            // Cv troncato a soglie crescenti
            VariabiliReg.addElement(new Double(min(nCv, 20000)));
            // The 20 thresholds run in ascending order from 20000 to 350000, and each result takes
            // the next index.
            VariabiliReg.addElement(new Double(min(nCv, 25000)));
            VariabiliReg.addElement(new Double(min(nCv, 30000)));
            VariabiliReg.addElement(new Double(min(nCv, 35000)));
            VariabiliReg.addElement(new Double(min(nCv, 50000)));
            VariabiliReg.addElement(new Double(min(nCv, 60000)));
            VariabiliReg.addElement(new Double(min(nCv, 80000)));
            VariabiliReg.addElement(new Double(min(nCv, 90000)));
            VariabiliReg.addElement(new Double(min(nCv, 100000)));
            VariabiliReg.addElement(new Double(min(nCv, 120000)));
            VariabiliReg.addElement(new Double(min(nCv, 150000)));
            VariabiliReg.addElement(new Double(min(nCv, 160000)));
            VariabiliReg.addElement(new Double(min(nCv, 180000)));
            VariabiliReg.addElement(new Double(min(nCv, 200000)));
            VariabiliReg.addElement(new Double(min(nCv, 210000)));
            VariabiliReg.addElement(new Double(min(nCv, 220000)));
            VariabiliReg.addElement(new Double(min(nCv, 250000)));
            VariabiliReg.addElement(new Double(min(nCv, 300000)));
            VariabiliReg.addElement(new Double(min(nCv, 320000)));
            VariabiliReg.addElement(new Double(min(nCv, 350000)));

            // The three headcount entries share one NumeroAddetti instance built with factor 1.0
            // and differ only in the formula constant used.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            // The expression string, read as arithmetic, gives 1.5 for A01102+A01202 = 250 and -1
            // for a zero sum; max with 0 keeps that base from going negative.
            app = max(
                    0,
                    GestisciFormule.calcolaEspressione(
                            "(A01102+A01202)/100-1", getPosizione()));
            app += numeroAddetti.calcola(numeroAddetti.FORMULA_69,
                    getPosizione());

            // max with 0 is applied again after adding the formula 69 result, since that term
            // alone can still bring the total below zero.
            VariabiliReg.addElement(new Double(max(0, app)));
            // Formula 70 is appended as calculated, with no base term and no floor at zero.
            app = numeroAddetti.calcola(numeroAddetti.FORMULA_70,
                    getPosizione());
            VariabiliReg.addElement(new Double(app));
            // The base expression is evaluated again here in place of reusing the earlier value,
            // then combined with formula 71 and floored the same way.
            app = max(
                    0,
                    GestisciFormule.calcolaEspressione(
                            "(A01102+A01202)/100-1", getPosizione()));
            app += numeroAddetti.calcola(numeroAddetti.FORMULA_71,
                    getPosizione());
            VariabiliReg.addElement(new Double(max(0, app)));
            // quota di Cv attribuita ai territori 2 e 4, rapportata alle unita' locali compilate
            double n = getUnitaLocaliCompilate(campiObbligatori);
            // A count of zero local units gives 0, which avoids dividing by zero.
            if (n == 0)
                VariabiliReg.addElement(new Double(0));
            else
                VariabiliReg.addElement(new Double(nCv
                        * (TERPOND[2] + TERPOND[4]) / n));
        } catch (Exception e) {
            // Logged only; the caller gets no signal beyond a shorter vector.
            MetodiUtili.logEccezioni(e);
        }
        return VariabiliReg;
    }

}
