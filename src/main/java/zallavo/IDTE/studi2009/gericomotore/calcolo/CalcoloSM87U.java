/*
 * Builds the model inputs for one position table held by the Calcolo superclass. getAD fills a
 * vector of thirty doubles: a worker count, two unit-local sums, sums of percentage values read
 * over the D00101/D01001 pair for fixed index sets, three 0/1 dummies and three raw fields.
 * getRegressione computes the territorial weights and Cv, writes Cv and four cost figures into the
 * model, then fills a vector of twenty-two doubles from capped Cv values, cost totals and powers.
 * Each element's meaning is fixed only by the order of its addElement call, so inserting or moving
 * one shifts every later index. getDescrizioniGruppiOmogenei returns the twenty-four group labels.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloSM87U extends Calcolo
{

    /**
     * The table is kept by the superclass and read back here through getPosizione() and the
     * inherited field posizione.
     */
    public CalcoloSM87U(Hashtable posizione)
    {
        super(posizione);
    }

    /**
     * Element 0 is the worker count and elements 1 and 2 are the B00401 and B00501 unit-local
     * sums. Elements 3 to 26 come from index sets over D00101/D01001, three of them being dummies,
     * and elements 27 to 29 are raw fields, thirty in all. No index is used in more than one
     * element, so each percentage value is counted at most once.
     */
    public Vector getAD()
    {

        Vector VariabiliAD = new Vector();
        try
        {
            double app = 0.0;
            // Same singleton request, with 1.0, that getRegressione makes later.
            NumeroAddetti numeroaddetti = NumeroAddetti.getInstance(1.0);
            if (isCodFisc())
            {
                // isCodFisc() picks the formula: FORMULA_3 when true, FORMULA_8 otherwise.
                app = numeroaddetti.calcola(numeroaddetti.FORMULA_3, getPosizione());
            }
            else
            {
                // Whichever formula ran, the result is floored at 1.0 when stored, so 0.4 becomes
                // 1.0 while 2.5 stays 2.5.
                app = numeroaddetti.calcola(numeroaddetti.FORMULA_8, getPosizione());
            }
            // minimo di 1 addetto
            VariabiliAD.addElement(new Double(max(1.0, app)));
            // addetti part-time
            app = getSommaUnitaLocali("B00401");
            // Stored without a floor, unlike the worker count before it.
            VariabiliAD.addElement(new Double(app));
            // addetti familiari collaboratori
            app = getSommaUnitaLocali("B00501");
            VariabiliAD.addElement(new Double(app));
            // F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 1);
            // Indices 1 and 2 share one element, so values of 30 and 15 give 45.
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 2);
            VariabiliAD.addElement(new Double(app));
            // servizi di commercio ingrosso per conto terzi
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 4);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 5);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 6);
            // Indices 4, 5 and 6 are summed, and app still holds this sum for the dummy that
            // follows.
            VariabiliAD.addElement(new Double(app));
            // dummy servizi di commercio ingrosso per conto terzi
            if (app > 0)
            {
                // The dummy is 1.0 only for a strictly positive sum, so 12.5 gives 1.0 while zero
                // or a negative sum gives 0.0.
                VariabiliAD.addElement(new Double(1.0));
            }
            else
            {
                VariabiliAD.addElement(new Double(0.0));
            }
            // servizi di commercio ingrosso per conto di terzi
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 7);
            VariabiliAD.addElement(new Double(app));
            // servizi di commercio ingrosso per conto di terzi
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 9);
            // Index 9 alone forms its own element, separate from index 7 above.
            VariabiliAD.addElement(new Double(app));
            // servizi di commercio ingrosso per conto di terzi
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 3);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 8);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 10);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 11);
            // Indices 3, 8, 10 and 11 are summed, and this sum, still in app, is what the next
            // dummy tests.
            VariabiliAD.addElement(new Double(app));
            // dummy servizi di ristorazione
            if (app > 0)
            {
                // The dummy reads whatever app holds at this point, so adding a line between the
                // sum and this test would change what it measures.
                VariabiliAD.addElement(new Double(1.0));
            }
            else
            {
                VariabiliAD.addElement(new Double(0.0));
            }
            // servizi di ristorazioneF20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 42);
            VariabiliAD.addElement(new Double(app));
            // Servizi di affittacamere F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 57);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 63);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 64);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 65);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 68);
            // Five indices, 57, 63, 64, 65 and 68, are added into one element.
            VariabiliAD.addElement(new Double(app));
            // servizi specializzati nella riparazione delle automobili e dei motocicli F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 70);
            VariabiliAD.addElement(new Double(app));
            // Servizi di riparazione e installazione di macchine
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 73);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 78);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 79);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 80);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 81);
            // Indices 73 and 78 to 81 are added together; 74 to 77 are not used anywhere in this
            // method.
            VariabiliAD.addElement(new Double(app));
            // servizi specializzati nella riparazione di TV, autoradio, orologi gioielli F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 84);
            VariabiliAD.addElement(new Double(app));
            // Servizi degli studi fotografici F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 99);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 101);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 107);
            // Indices 99, 101 and 107 go here, while 100, 102 to 106 and 108 go into the next,
            // much larger element.
            VariabiliAD.addElement(new Double(app));
            // altri servizi alla persona quota F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 86);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 87);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 88);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 89);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 90);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 91);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 92);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 93);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 94);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 95);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 96);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 97);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 98);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 100);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 102);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 103);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 104);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 105);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 106);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 108);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 109);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 110);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 111);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 114);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 115);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 116);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 117);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 118);
            // Twenty-eight indices from 86 to 118 are summed, leaving out 99, 101, 107 and also
            // 112 and 113, which form the following element.
            VariabiliAD.addElement(new Double(app));
            // vidette e portinai
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 112);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 113);
            VariabiliAD.addElement(new Double(app));
            // addetti servizi di trasporto asse principale F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 162);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 163);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 164);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 165);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 167);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 174);
            // Six indices are summed: 162 to 165, 167 and 174.
            VariabiliAD.addElement(new Double(app));

            // quote servizi trasporto aereo quota F20
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 168);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 169);
            // Indices 168 and 169, which are skipped by the previous element.
            VariabiliAD.addElement(new Double(app));
            // Affitto aeromobili gru e macchinari
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 223);
            VariabiliAD.addElement(new Double(app));
            // Affitto rimorchi
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 214);
            VariabiliAD.addElement(new Double(app));
            // Autotrasportatori terzi I05 fittizio
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 283);
            VariabiliAD.addElement(new Double(app));
            // soli agenti ristorazioni alberghi
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 285);
            VariabiliAD.addElement(new Double(app));
            // Deposito F20, Spedizionieri F20, mediatori
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 298);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 299);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 300);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 301);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 302);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 303);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 304);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 305);
            // All eight indices from 298 to 305 are summed, and the dummy below tests this total.
            VariabiliAD.addElement(new Double(app));
            // dummy mediatori
            if (app > 0)
            {
                // 1.0 when the 298 to 305 total is positive, 0.0 otherwise.
                VariabiliAD.addElement(new Double(1.0));
            }
            else
            {
                VariabiliAD.addElement(new Double(0.0));
            }
            // concessionarie quota
            app = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 28);
            // parrucchieri
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 83);
            // plaghe intermediari commercio
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 173);
            // commercio materiale edile agenti
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 222);
            // altri servizi all'auto
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 290);
            // app restarts at index 28, so despite the separate headings above, indices 28, 83,
            // 173, 222, 290, 292, 293 and 297 all end up in one element.
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 292);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 293);
            app += calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 297);
            VariabiliAD.addElement(new Double(app));
            // famigliari D03701
            VariabiliAD.addElement(new Double(getDoubleValue("D03701")));
            // giorni apertura territorio D04001
            VariabiliAD.addElement(new Double(getDoubleValue("D04001")));
            // giorni apertura non territorio D03801
            VariabiliAD.addElement(new Double(getDoubleValue("D03801")));
        }
        catch (Exception e)
        {
            // Any exception from a helper ends filling here. It is logged and not rethrown, so the
            // caller receives a vector shorter than thirty rather than an error.
            MetodiUtili.logEccezioni(e);
        }
        return VariabiliAD;
    }

    /**
     * Builds a new array on each call. The trailing numbers give each group's 1-based number, so
     * group n sits at index n−1.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String[] descrizioni =
        {
                "Negozi di articoli per feste, carnevale e/o addobbi natalizi", // 1
                "Negozi despecializzati che presentano in assortimento anche prodotti usati", // 2
                "Negozi di articoli per adulti (sexy shop)", // 3
                "Negozi che vendono prevalentemente articoli ed accessori per l'antinfortunistica e l'antincendio e/o abbigliamento da lavoro", // 4
                "Grandi magazzini", // 5
                "Bazar con vendita di una grande varieta' di prodotti compresi i generi alimentari", // 6
                "Negozi che vendono prevalentemente prodotti e articoli per animali domestici", // 7
                "Negozi con offerta merceologica diversificata", // 8
                "Negozi di oggettistica usata", // 9
                "Negozi di articoli da collezione (francobolli, monete, ecc.)", // 10
                "Negozi che presentano in assortimento prevalentemente prodotti N.C.A.", // 11
                "Negozi che vendono prevalentemente mangimi zootecnici", //12
                "Negozi con vendita prevalente di oggetti preziosi usati", // 13
                "Negozi specializzati nella vendita di articoli funerari e cimiteriali", // 14
                "Negozi di coppe, trofei, timbri, targhe, ecc.", // 15
                "Negozi che vendono prevalentemente detersivi e prodotti per l'igiene della casa e la cura della persona", // 16
                "Negozi che vendono prevalentemente abbigliamento usato", // 17
                "Negozi che vendono prevalentemente libri, fumetti e riviste usati", // 18
                "Negozi con focalizzazione dell'assortimento su oggetti per l'arredo e la casa e articoli per l'igiene della casa e la cura della persona", // 19
                "Negozi di ricambi per elettrodomestici", //20
                "Negozi con focalizzazione dell'assortimento sugli articoli per l'arredo e la casa", // 21
                "Negozi con vendita prevalente di prodotti usati", // 22
                "Negozi di articoli etnici (oggettistica, mobili, ecc.)", // 23
                "Negozi con focalizzazione dell'assortimento su prodotti di ferramenta" // 24
        };
        return descrizioni;
    }

    /**
     * Element 0 is raw Cv and elements 1 to 10 are Cv capped ten ways. These are followed by cost
     * terms, the worker effect, capital-goods powers, mean territorial Cv and two cumulative
     * totals, twenty-two in all. It also writes Cv and four cost figures into the model as a side
     * effect.
     */
    public Vector getRegressione()
    {

        Vector VariabiliReg = new Vector();
        try
        {
            // The same two required fields decide both the territorial clustering and the
            // unit-local count used as divisor at the end.
            String[] campiObbligatori =
            {
                    "B00201", "B00401"
            };
            // Only positions 2 and 4 of the returned array are read later, in the mean territorial
            // Cv term.
            double[] TERPOND = getClustersTerritoriali("comtr.txt", "B00201", campiObbligatori, false, false);
            // The weights are stored through the superclass before Cv or any model value is
            // computed; the local array is still needed for the final ratio.
            impostaTerrPonderata(TERPOND);
            // Unlike the other helpers, this one is passed the inherited field directly rather
            // than getPosizione().
            double nCv = CalcoliUtili.getCvCond(posizione);
            VariabiliReg.addElement(new Double(nCv));
            // The four cost figures written below are computed again further down for the vector,
            // so each helper runs twice per call.
            setValueInGericoModel("Cv", nCv);
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
            setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
            // CV
            VariabiliReg.addElement(new Double(min(nCv, 10000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 12000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 20000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 25000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 30000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 37000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 45000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 47000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 50000.0)));
            VariabiliReg.addElement(new Double(min(nCv, 100000.0)));
            // spese per lavoro dipendente
            double speselavdip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
            // The same value as the one stored as SpeseLavDip.
            VariabiliReg.addElement(new Double(speselavdip));
            // costi produzione servizi
            double serprod = CalcoliUtili.getCostoProduzioneServizi(getPosizione()) +
                    CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
            // Production service costs plus service purchase costs, the two figures stored
            // separately in the model above.
            VariabiliReg.addElement(new Double(serprod));
            // altri servizi
            double serval = CalcoliUtili.getAltriCostiServizi(getPosizione());
            // Kept apart from serprod here, and joined with it in the totals further down.
            VariabiliReg.addElement(new Double(serval));
            NumeroAddetti numeroaddetti = NumeroAddetti.getInstance(1.0);
            // Effetto Dipendenti
            double app = max(0.0,
                    GestisciFormule.calcolaEspressione("(A01102+A01202)/100-1", getPosizione()));
            // The expression result is floored at 0 before FORMULA_68 is added, e.g. A01102=150
            // and A01202=50 give 200/100−1 = 1.0, while any sum below 100 contributes 0.
            app += numeroaddetti.calcola(numeroaddetti.FORMULA_68, getPosizione());


            VariabiliReg.addElement(new Double(app));
            // Effetto Beni Strumentali
            app = max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0);
            VariabiliReg.addElement(new Double(app));
            // For 10000 the three elements are 10000, 100 and about 631.
            VariabiliReg.addElement(new Double(Math.pow(app, 0.5)));
            VariabiliReg.addElement(new Double(Math.pow(app, 0.7)));
            // Sum of the two service cost groups, without labour costs.
            VariabiliReg.addElement(new Double(serprod + serval));
            // Cv medio territoriale
            double n = getUnitaLocaliCompilate(campiObbligatori);
            // Zero compiled units would make the division below divide by zero, so 0.0 is stored
            // in its place.
            if (n == 0.0)
            {
                VariabiliReg.addElement(new Double(0.0));
            }
            else
            {
                // E.g. Cv 20000, TERPOND[2]=0.3, TERPOND[4]=0.2 and n=2 give 20000·0.5/2 = 5000.
                VariabiliReg.addElement(new Double(nCv * (TERPOND[2] + TERPOND[4]) / n));
            }
            // Cumulative totals: the second adds Cv on top of all costs.
            VariabiliReg.addElement(new Double(serprod + serval + speselavdip));
            VariabiliReg.addElement(new Double(serprod + serval + speselavdip + nCv));
        }
        catch (Exception e)
        {
            // As in getAD, the exception is logged and the vector holds only the elements added
            // before the failure.
            MetodiUtili.logEccezioni(e);
        }
        return VariabiliReg;

    }
}
