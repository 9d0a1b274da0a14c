/*
 * Builds the model inputs for one position, a Hashtable of field values passed to the superclass.
 * getDescrizioniGruppiOmogenei returns the fixed list of group descriptions. getAD reads single
 * fields, sums over the repeated local-unit frames and 0/1 flags, and appends them in a fixed
 * order. getRegressione works from capital-goods figures taken from CalcoliUtili: it appends cost
 * aggregates, member counts, and powers of stk1000, some of them scaled down by st_elet, and ends
 * with a term weighted by territorial clusters. Both vector methods write into a local Vector, log
 * any exception through MetodiUtili.logEccezioni, and then return that vector.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe per il calcolo degli indicatori statistici per il gruppo omogeneo
 */
public class CalcoloUD07B extends Calcolo {


    /**
     * The Hashtable is handed to the superclass unchanged; this class declares no fields of its
     * own, so every later lookup by field code depends on what the superclass keeps from this
     * argument.
     */
    public CalcoloUD07B(Hashtable posizione) {
        // Must stay the only statement of the constructor's state setup, since getAD and
        // getRegressione read values only through inherited accessors and the inherited posizione
        // reference.
        super(posizione);
    }

    /**
     * Each call evaluates the array initializer again and returns a new array, so a caller that
     * changes the returned array does not affect the next call.
     */
    public String[] getDescrizioniGruppiOmogenei() {

        // The entries carry no keys, so position in the array is the only link between a
        // description and its group; inserting, removing or reordering an entry shifts every entry
        // after it.
        String descrizioni[] = {
                "Imprese in conto terzi specializzate nella confezione di intimo per uomo",
                "Imprese operanti in conto proprio specializzate nella produzione di abbigliamento per neonato e bambino",
                "Terzisti a ciclo completo specializzati nel comparto abbigliamento esterno con marcata esternalizzazione della produzione",
                "Produttori in conto proprio di abbigliamento esterno in tessuto con parziale esternalizzazione del ciclo produttivo ed ampi spazi espositivi",
                "Imprese di piccola dimensione che producono in conto proprio capi di abbigliamento esterno in tessuto prevalentemente per donna con parziale esternalizzazione del ciclo produttivo",
                "Imprese di medie dimensioni che producono in conto proprio capi di abbigliamento esterno per donna",
                "Imprese specializzate nella produzione di cappelli",
                "Piccole imprese operanti in conto terzi specializzate nella confezione di biancheria intima e abbigliamento mare",
                "Imprese in conto terzi di piu' grande dimensione a specializzate nella confezione di abbigliamento esterno",
                "Piccole imprese in conto terzi specializzate nella confezione di capispalla e pantaloni",
                "Imprese in conto terzi specializzate nelle fasi di lavaggio e finissaggio",
                "Produttori in conto proprio di cravatte",
                "Imprese in conto terzi specializzate nella modellistica con dotazione di beni strumentali a tecnologia avanzata",
                "Imprese in conto terzi specializzate nella confezione di abbigliamento esterno da donna",
                "Imprese in conto terzi specializzate nella modellistica con dotazione di beni strumentali tradizionale",
                "Imprese in conto terzi specializzate nella produzione di sciarpe e foulard",
                "Produttori in conto proprio di costumi da bagno e corsetteria",
                "Tessitori in conto terzi di piu' grandi dimensioni",
                "Converter di abbigliamento esterno in prevalenza femminile",
                "Imprese specializzate nella produzione di cinture",
                "Imprese di piccola dimensione operanti in conto terzi specializzate nella confezione di pullover/maglioni/cardigan",
                "Imprese operanti in conto proprio, specializzate nella produzione di abbigliamento esterno femminile, in tessuto e maglia, con finissaggio interno al ciclo produttivo",
                "Converter con forte delocalizzazione della produzione all'estero",
                "Terzisti specializzati nella fase di taglio",
                "Imprese di medio grandi dimensioni specializzate nella confezione in conto terzi di abbigliamento esterno in tessuto",
                "Imprese operanti in conto terzi specializzate nella confezione di abbigliamento per neonato e bambino",
                "Piccole imprese in conto terzi specializzate nella confezione di abbigliamento esterno da donna",
                "Imprese in conto terzi specializzate nella confezione di giubbotti e capispalla imbottiti",
                "Produttori in conto proprio di guanti",
                "Produttori in conto proprio di maglieria esterna",
                "Produttori in conto proprio di abbigliamento tecnico sportivo",
                "Imprese di medio grandi dimensioni che producono in conto proprio abbigliamento esterno femminile con fasi alte svolte con l'ausilio di strumenti informatici",
                "Imprese in conto terzi specializzate nella confezione di jeans",
                "Imprese operanti in conto terzi specializzate nella produzione di cravatte",
                "Terzisti di piccole dimensioni operanti nella confezione di capi di maglieria",
                "Imprese in conto terzi specializzate nella confezione di capi di abbigliamento tecnico sportivo",
                "Piccoli produttori in conto proprio di maglieria esterna",
                "Produttori in conto proprio di capi di maglieria esterna con prevalente vendita a privati",
                "Imprese in conto terzi specializzate nella confezione di abbigliamento esterno informale prevalentemente in maglia tagliata",
                "Laboratori di abbigliamento esterno in tessuto con prevalente vendita a privati",
                "Terzisti specializzati nel ricamo",
                "Produttori di abiti da lavoro",
                "Produttori di abbigliamento esterno in prevalenza femminile operanti sia in conto proprio che in conto terzi",
                "Imprese in conto terzi specializzate nelle fasi di stiro e cartellinatura nel comparto calzetteria",
                "Piccole imprese in conto terzi specializzate nella confezione di abbigliamento esterno ed accessori",
                "Imprese specializzate nella fase di stampa",
                "Imprese in conto terzi specializzate nella confezione di camicie",
                "Terzisti di abbigliamento esterno di piccola dimensione",
                "Produttori di abiti da sposa",
                "Tessitori in conto terzi di piccola dimensione",
                "Produttori in conto proprio di abiti da lavoro",
                "Terzisti specializzati nella confezione di corsetteria ed abbigliamento mare",
                "Imprese in conto terzi specializzate nelle fasi di stiro e cartellinatura di capi di abbigliamento esterno"

        };
        // Returns the freshly built array directly; it is never cached between calls.
        return descrizioni;
    }


    /**
     * Calcolo variabili dipendenti del modello (ad)
     *
     * @return vettore delle variabili dipendenti
     * @throws Exception
     */
    public Vector getAD() throws Exception {
        // Elements are appended as Double objects in one fixed sequence and carry no names, so
        // position is the only way to tell them apart; adding, removing or moving any append
        // shifts the index of every element after it.
        Vector variabiliAD = new Vector();

        // Any exception ends the run.
        try {

            //Calcolo delle variabili dipendenti (AD)
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            // Becomes the first element. The NumeroAddetti instance comes from getInstance(1.0),
            // and isCodFisc() decides which of its two formulas runs on the position.
            double nD01A;
            // Only the formula constant changes between the branches; both pass the same position,
            // so the choice of FORMULA_37 or FORMULA_38 depends only on isCodFisc().
            if (isCodFisc()) {
                nD01A = numeroAddetti.calcola(numeroAddetti.FORMULA_37, getPosizione());
            } else {
                nD01A = numeroAddetti.calcola(numeroAddetti.FORMULA_38, getPosizione());
            }
            
            // Appended first, before any frame sums, so it is always element 0 when no exception
            // occurs earlier.
            variabiliAD.addElement(new Double(nD01A));

            // Somme sui quadri multipli delle unita' locali

            double nSommaB04 = 0.0;
            // The four accumulators start at 0.0. When getNumeroQuadriMultipli returns 0, the loop
            // body never runs and the four appended sums are all 0.0.
            double nSommaB05 = 0.0;
            double nSommaB06 = 0.0;
            double nSommaB07 = 0.0;

            // The count is read once before the loop. Each pass i adds the value of the same field
            // from frame i to its accumulator. For example, two frames with B00401 equal to 3 and
            // 5 give nSommaB04 = 8.
            int nNumeroQuadri = getNumeroQuadriMultipli();
            // Indexes run from 0 to nNumeroQuadri - 1. A negative count behaves like zero, because
            // the condition fails at once.
            for (int i = 0; i < nNumeroQuadri; i++) {
                // Each field of frame i is read separately. A frame where one field is zero still
                // adds its other fields to their sums.
                nSommaB04 += getDoubleValueQuadroMultiplo("B00401", i);
                nSommaB05 += getDoubleValueQuadroMultiplo("B00501", i);
                nSommaB06 += getDoubleValueQuadroMultiplo("B00601", i);
                nSommaB07 += getDoubleValueQuadroMultiplo("B00701", i);
            }
            // The four sums are appended in a fixed order, B004 then B005, B006 and B007, right
            // after the first element.
            variabiliAD.addElement(new Double(nSommaB04));
            variabiliAD.addElement(new Double(nSommaB05));
            variabiliAD.addElement(new Double(nSommaB06));
            variabiliAD.addElement(new Double(nSommaB07));

            // From here on, single fields are appended exactly as read, with no rounding or
            // clamping.
            variabiliAD.addElement(new Double(getDoubleValue("C00101")));

            variabiliAD.addElement(new Double(getDoubleValue("C00201")));

            variabiliAD.addElement(new Double(getDoubleValue("C00401")));

            variabiliAD.addElement(new Double(getDoubleValue("C00501")));

            // Indicatore 1 o 0
            if (getDoubleValue("C00601") == 1.0) {
                // The test is exact equality with 1.0, so any other stored value, such as 0.5 or
                // 2, appends 0.0.
                variabiliAD.addElement(new Double(1.0));
            } else {
                variabiliAD.addElement(new Double(0.0));
            }

            variabiliAD.addElement(new Double(getDoubleValue("C00701")));

            variabiliAD.addElement(new Double(getDoubleValue("C00801")));

            variabiliAD.addElement(new Double(getDoubleValue("C00901")));

            variabiliAD.addElement(new Double(getDoubleValue("C01201")));

            // The two fields are added and stored as one element. For example, C01301 = 4 and
            // C01401 = 6 append 10.
            variabiliAD.addElement(new Double(getDoubleValue("C01301") + getDoubleValue("C01401")));

            // Two fields are merged into one element in the same way as the previous sum.
            variabiliAD.addElement(new Double(getDoubleValue("C01801") + getDoubleValue("C01901")));

            // Indicatore 1 o 0
            if (getDoubleValue("C02201") == 1.0 || getDoubleValue("C02301") == 1.0) {
                // Either field equal to exactly 1.0 is enough. Both fields at 1.0 still append a
                // single 1.0, not 2.
                variabiliAD.addElement(new Double(1.0));
            } else {
                variabiliAD.addElement(new Double(0.0));
            }

            // Plain field values follow. Each one occupies its own position in the vector.
            variabiliAD.addElement(new Double(getDoubleValue("C02401")));

            variabiliAD.addElement(new Double(getDoubleValue("C02601")));

            variabiliAD.addElement(new Double(getDoubleValue("C02801")));

            variabiliAD.addElement(new Double(getDoubleValue("C03001")));

            variabiliAD.addElement(new Double(getDoubleValue("C03101")));

            variabiliAD.addElement(new Double(getDoubleValue("C03301")));

            // The D-section values start here, still appended one per field in the written order.
            variabiliAD.addElement(new Double(getDoubleValue("D00201")));

            variabiliAD.addElement(new Double(getDoubleValue("D00301")));

            variabiliAD.addElement(new Double(getDoubleValue("D00901")));

            variabiliAD.addElement(new Double(getDoubleValue("D01001")));

            // Indicatori 1 o 0: entrambe le percentuali maggiori o uguali a 80
            if (getDoubleValue("D00101") >= 80 && getDoubleValue("D01201") >= 80) {
                // The comparison uses >=, so 80 itself passes. D00101 = 80 with D01201 = 79.9
                // appends 0, and 80 with 80 appends 1. Nine flags like this follow, each pairing
                // D00101, D00401 or D00601 with a second percentage.
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // Same rule as the previous flag, with D01101 as the second percentage and the same
            // first field.
            if (getDoubleValue("D00101") >= 80 && getDoubleValue("D01101") >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // The second term is the sum of two fields compared as a whole. For example, D01301 =
            // 50 and D01401 = 30 give 80, which passes when D00101 is also at least 80.
            if (getDoubleValue("D00101") >= 80 && (getDoubleValue("D01301") + getDoubleValue("D01401")) >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // Same inclusive threshold, with D01601 as the second percentage.
            if (getDoubleValue("D00101") >= 80 && getDoubleValue("D01601") >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // Here the first percentage changes to D00401, paired in turn with D01101 and D01201.
            if (getDoubleValue("D00401") >= 80 && getDoubleValue("D01101") >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // Same first field as the flag above, with D01201 as the second.
            if (getDoubleValue("D00401") >= 80 && getDoubleValue("D01201") >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // The first percentage changes to D00601, paired with D01201, D01101 and D01601 in
            // that order.
            if (getDoubleValue("D00601") >= 80 && getDoubleValue("D01201") >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // Same pattern, with D01101 as the second percentage.
            if (getDoubleValue("D00601") >= 80 && getDoubleValue("D01101") >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            // This is the last of the nine paired-percentage flags. The Gr-labelled elements that
            // follow are sums of a field pair or single field values.
            if (getDoubleValue("D00601") >= 80 && getDoubleValue("D01601") >= 80) {
                variabiliAD.addElement(new Double(1));
            } else {
                variabiliAD.addElement(new Double(0));
            }

            //Gr107
            variabiliAD.addElement(new Double(getDoubleValue("D01701") + getDoubleValue("D01702")));

            //Gr109
            variabiliAD.addElement(new Double(getDoubleValue("D01801") + getDoubleValue("D01802")));

            //Gr111
            variabiliAD.addElement(new Double(getDoubleValue("D01901")));

            //Gr112
            variabiliAD.addElement(new Double(getDoubleValue("D01902")));

            //Gr114
            variabiliAD.addElement(new Double(getDoubleValue("D02001")));

            //Gr115
            variabiliAD.addElement(new Double(getDoubleValue("D02002")));

            //Gr117
            variabiliAD.addElement(new Double(getDoubleValue("D02101")));

            //Gr118
            variabiliAD.addElement(new Double(getDoubleValue("D02102")));

            //Gr120
            variabiliAD.addElement(new Double(getDoubleValue("D02201")));

            //Gr121
            variabiliAD.addElement(new Double(getDoubleValue("D02202")));

            //Gr123
            variabiliAD.addElement(new Double(getDoubleValue("D02301") + getDoubleValue("D02302")));

            //Gr125
            variabiliAD.addElement(new Double(getDoubleValue("D02401") + getDoubleValue("D02402")));

            //Gr126
            variabiliAD.addElement(new Double(getDoubleValue("D02501")));

            //Gr127
            variabiliAD.addElement(new Double(getDoubleValue("D02502")));

            //Gr129
            variabiliAD.addElement(new Double(getDoubleValue("D02601") + getDoubleValue("D02602")));

            //Gr131
            variabiliAD.addElement(new Double(getDoubleValue("D02701") + getDoubleValue("D02702")));

            //Gr133
            variabiliAD.addElement(new Double(getDoubleValue("D02801") + getDoubleValue("D02802")));

            //Gr135
            variabiliAD.addElement(new Double(getDoubleValue("D02901") + getDoubleValue("D02902")));

            //Gr137
            variabiliAD.addElement(new Double(getDoubleValue("D03001") + getDoubleValue("D03002")));

            //Gr139
            variabiliAD.addElement(new Double(getDoubleValue("D03201") + getDoubleValue("D03202")));

            //Gr141
            variabiliAD.addElement(new Double(getDoubleValue("D03301") + getDoubleValue("D03302")));

            //Gr143
            variabiliAD.addElement(new Double(getDoubleValue("D03401") + getDoubleValue("D03402")));

            //Gr145
            variabiliAD.addElement(new Double(getDoubleValue("D03501") + getDoubleValue("D03502")));

            //Gr147
            variabiliAD.addElement(new Double(getDoubleValue("D03601") + getDoubleValue("D03602")));

            //Gr149
            variabiliAD.addElement(new Double(getDoubleValue("D03701") + getDoubleValue("D03702")));    	

            //Gr151
            variabiliAD.addElement(new Double(getDoubleValue("D03801") + getDoubleValue("D03802") +
                    getDoubleValue("D03901") + getDoubleValue("D03902") +
                    getDoubleValue("D04001") + getDoubleValue("D04002"))
            );

            //Gr153
            variabiliAD.addElement(new Double(getDoubleValue("D04101") + getDoubleValue("D04102")));

            //Gr155
            variabiliAD.addElement(new Double(getDoubleValue("D04201") + getDoubleValue("D04202")));

            //Gr157
            variabiliAD.addElement(new Double(getDoubleValue("D04301") + getDoubleValue("D04302")));

            //Gr159
            variabiliAD.addElement(new Double(getDoubleValue("D04401") + getDoubleValue("D04402")));

            //Gr161
            variabiliAD.addElement(new Double(getDoubleValue("D04501") + getDoubleValue("D04502")));

            //Gr163
            if (getDoubleValue("D04601") + getDoubleValue("D04602") + getDoubleValue("D04701") + getDoubleValue("D04702") >= 80) {
                // The four fields are added before the single inclusive test. For example, 40 + 20
                // + 10 + 10 = 80 appends 1, while a total of 79 appends 0.
                variabiliAD.addElement(new Double(1));
            } else {
                // When the total is below 80 this appends 0. A zero written as an integer literal
                // is still stored as a Double.
                variabiliAD.addElement(new Double(0));
            }

            //Gr165
            variabiliAD.addElement(new Double(getDoubleValue("D04901")));

            //Gr166
            variabiliAD.addElement(new Double(getDoubleValue("D04902")));

            //Gr168
            variabiliAD.addElement(new Double(getDoubleValue("D05001")));

            //Gr169
            variabiliAD.addElement(new Double(getDoubleValue("D05002")));

            //Gr171
            variabiliAD.addElement(new Double(getDoubleValue("D05101")));

            //Gr172
            variabiliAD.addElement(new Double(getDoubleValue("D05102")));

            //Gr174
            variabiliAD.addElement(new Double(getDoubleValue("D05201")));

            //Gr175
            variabiliAD.addElement(new Double(getDoubleValue("D05202")));

            //Gr177
            variabiliAD.addElement(new Double(getDoubleValue("D05301")));

            //Gr178
            variabiliAD.addElement(new Double(getDoubleValue("D05302")));

            //Gr180
            variabiliAD.addElement(new Double(getDoubleValue("D05401")));

            //Gr181
            variabiliAD.addElement(new Double(getDoubleValue("D05402")));

            //Gr183
            variabiliAD.addElement(new Double(getDoubleValue("D05501")));

            //Gr184
            variabiliAD.addElement(new Double(getDoubleValue("D05502")));

            //Gr185
            variabiliAD.addElement(new Double(getDoubleValue("D05503")));

            //Gr187
            variabiliAD.addElement(new Double(getDoubleValue("D05601")));

            //Gr188
            variabiliAD.addElement(new Double(getDoubleValue("D05602")));

            //Gr189
            variabiliAD.addElement(new Double(getDoubleValue("D05603")));

            //Gr190
            variabiliAD.addElement(new Double(getDoubleValue("D05604")));

            //Gr192
            variabiliAD.addElement(new Double(getDoubleValue("D05701")));

            //Gr193
            variabiliAD.addElement(new Double(getDoubleValue("D05702")));

            //Gr195
            variabiliAD.addElement(new Double(getDoubleValue("D05801")));

            //Gr196
            variabiliAD.addElement(new Double(getDoubleValue("D05802")));

            //Gr198
            variabiliAD.addElement(new Double(getDoubleValue("D05901")));

            //Gr199
            variabiliAD.addElement(new Double(getDoubleValue("D05902")));

            //Gr200
            variabiliAD.addElement(new Double(getDoubleValue("D05903")));

            //Gr201
            variabiliAD.addElement(new Double(getDoubleValue("D05904")));

            //Gr203
            variabiliAD.addElement(new Double(getDoubleValue("D06001")));

            //Gr204
            variabiliAD.addElement(new Double(getDoubleValue("D06002")));

            //Gr206
            variabiliAD.addElement(new Double(getDoubleValue("D06101")));

            //Gr207
            variabiliAD.addElement(new Double(getDoubleValue("D06102")));

            //Gr209
            variabiliAD.addElement(new Double(getDoubleValue("D06201")));

            //Gr210
            variabiliAD.addElement(new Double(getDoubleValue("D06202")));

            //Gr212
            variabiliAD.addElement(new Double(getDoubleValue("D06301")));

            //Gr213
            variabiliAD.addElement(new Double(getDoubleValue("D06302")));

            //Gr214
            variabiliAD.addElement(new Double(getDoubleValue("D06303")));

            //Gr215
            variabiliAD.addElement(new Double(getDoubleValue("D06304")));

            //Gr217
            variabiliAD.addElement(new Double(getDoubleValue("D06401")));

            //Gr218
            variabiliAD.addElement(new Double(getDoubleValue("D06402")));

            //Gr220
            variabiliAD.addElement(new Double(getDoubleValue("D06501")));

            //Gr221
            variabiliAD.addElement(new Double(getDoubleValue("D06502")));

            //Gr223
            variabiliAD.addElement(new Double(getDoubleValue("D06601")));

            //Gr224
            variabiliAD.addElement(new Double(getDoubleValue("D06602")));

            //Gr226
            variabiliAD.addElement(new Double(getDoubleValue("D06701")));

            //Gr227
            variabiliAD.addElement(new Double(getDoubleValue("D06702")));

            //Gr229
            if (getDoubleValue("D04903") == 1 ||
                    getDoubleValue("D05003") == 1 ||
                    getDoubleValue("D05103") == 1 ||
                    getDoubleValue("D05203") == 1 ||
                    getDoubleValue("D05303") == 1 ||
                    getDoubleValue("D05403") == 1) {
                // Any one of the six fields exactly equal to 1 sets the flag. Several of them at 1
                // still append just 1.
                variabiliAD.addElement(new Double(1));
            } else {
                // This appends 0 only when none of the six fields equals 1, including when all are
                // 0 or absent as 0.
                variabiliAD.addElement(new Double(0));
            }

            //Gr230
            if (getDoubleValue("D05703") == 1 ||
                    getDoubleValue("D05803") == 1 ||
                    getDoubleValue("D06003") == 1 ||
                    getDoubleValue("D06103") == 1 ||
                    getDoubleValue("D06203") == 1 ||
                    getDoubleValue("D06503") == 1) {
                // Same any-of-six rule over a second group of fields. Each group gives its own
                // element.
                variabiliAD.addElement(new Double(1));
            } else {
                // This appends 0 when none of the six fields in this group is exactly 1.
                variabiliAD.addElement(new Double(0));
            }

            //Gr231
            if (getDoubleValue("D06403") == 1 ||
                    getDoubleValue("D06603") == 1 ||
                    getDoubleValue("D06703") == 1) {
                // Same rule over three fields ending in 03.
                variabiliAD.addElement(new Double(1));
            } else {
                // This appends 0 when none of the three fields is exactly 1.
                variabiliAD.addElement(new Double(0));
            }

            //Gr232
            if (getDoubleValue("D06404") == 1 ||
                    getDoubleValue("D06604") == 1 ||
                    getDoubleValue("D06704") == 1) {
                // Same rule over the matching three fields ending in 04. The remaining elements
                // are single fields or two-field sums appended in order down to Z00801.
                variabiliAD.addElement(new Double(1));
            } else {
                // This appends 0 when none of the three fields is exactly 1. After this come the
                // last Gr-labelled elements, ending with Z00801.
                variabiliAD.addElement(new Double(0));
            }

            //Gr234
            variabiliAD.addElement(new Double(getDoubleValue("D06801")));

            //Gr236
            variabiliAD.addElement(new Double(getDoubleValue("D06901")));

            //Gr238        		
            variabiliAD.addElement(new Double(getDoubleValue("D07001")));

            //Gr240        		
            variabiliAD.addElement(new Double(getDoubleValue("D07701")));
            
            //Gr242
            variabiliAD.addElement(new Double(getDoubleValue("E00101")));

            //Gr243
            variabiliAD.addElement(new Double(getDoubleValue("E00201")));

            //Gr244
            variabiliAD.addElement(new Double(getDoubleValue("E00301")));

            //Gr245
            variabiliAD.addElement(new Double(getDoubleValue("E00401")));

            //Gr246
            variabiliAD.addElement(new Double(getDoubleValue("E00501")));

            //Gr247
            variabiliAD.addElement(new Double(getDoubleValue("E00601")));

            //Gr248
            variabiliAD.addElement(new Double(getDoubleValue("E00701") + getDoubleValue("E00801")));

            //Gr250
            variabiliAD.addElement(new Double(getDoubleValue("E01101")));

            //Gr251
            variabiliAD.addElement(new Double(getDoubleValue("E01201")));

            //Gr252
            variabiliAD.addElement(new Double(getDoubleValue("E01301")));

            //Gr253
            variabiliAD.addElement(new Double(getDoubleValue("E01401")));

            //Gr254
            variabiliAD.addElement(new Double(getDoubleValue("E01501")));

            //Gr255
            variabiliAD.addElement(new Double(getDoubleValue("E01601")));

            //Gr256
            variabiliAD.addElement(new Double(getDoubleValue("E01701")));

            //Gr257
            variabiliAD.addElement(new Double(getDoubleValue("E01801")));

            //Gr258
            variabiliAD.addElement(new Double(getDoubleValue("E01901")));

            //Gr259
            variabiliAD.addElement(new Double(getDoubleValue("E02001")));

            //Gr260
            variabiliAD.addElement(new Double(getDoubleValue("E02101")));

            //Gr261
            variabiliAD.addElement(new Double(getDoubleValue("E02201")));

            //Gr262
            variabiliAD.addElement(new Double(getDoubleValue("E02301")));

            //Gr263
            variabiliAD.addElement(new Double(getDoubleValue("E02401")));

            //Gr264
            variabiliAD.addElement(new Double(getDoubleValue("E02501")));

            //Gr265
            variabiliAD.addElement(new Double(getDoubleValue("E02601")));

            //Gr266
            variabiliAD.addElement(new Double(getDoubleValue("E02701")));

            //Gr268
            variabiliAD.addElement(new Double(getDoubleValue("E02901")));

            //Gr269
            variabiliAD.addElement(new Double(getDoubleValue("E03001")));

            //Gr270
            variabiliAD.addElement(new Double(getDoubleValue("E03101")));

            //Gr271
            variabiliAD.addElement(new Double(getDoubleValue("E03201")));

            //Gr272
            variabiliAD.addElement(new Double(getDoubleValue("E03301")));

            //Gr274
            variabiliAD.addElement(new Double(getDoubleValue("E03501")));

            //Gr275
            variabiliAD.addElement(new Double(getDoubleValue("E03601")));

            //Gr276
            variabiliAD.addElement(new Double(getDoubleValue("E03701")));

            //Gr277
            variabiliAD.addElement(new Double(getDoubleValue("E03801")));

            //Gr279
            variabiliAD.addElement(new Double(getDoubleValue("Z00801")));

        } catch (Exception e) {
            // The exception ends the run.
            MetodiUtili.logEccezioni(e);
        }
        // Reached only when no exception occurred; the catch above ends the run.
        return variabiliAD;
    }


    /**
     * Selezione e calcolo variabili di regressione (xx)
     *
     * @return vettore delle variabili di regressione
     */
    public Vector getRegressione() {

        // Regression terms are appended in a fixed order without names, so inserting or moving an
        // append changes the index of every later term.
        Vector vettREG = new Vector();
        // A scratch value reused for several terms. Each branch assigns it before the append that
        // follows, so no value carries over from one term to the next.
        double app = 0;
        //Calcolo delle grandezze stk ed st_elet
        double stk1000 = max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 1000);

        // stk1000 is computed above, outside this try, so an exception raised while computing it
        // is not caught by the handler at the end of this method.
        try {

            // Ratio of the field D07501, times 1000, to stk1000. For example, D07501 = 2 and
            // stk1000 = 4000 give st_elet = 0.5. It is computed once and reused as the scaling
            // measure for the power terms below.
            double st_elet = (getDoubleValue("D07501") * 1000)/stk1000;

            //X01A - Costo del venduto corretto per esistenze e rimanenze ultrannuali, non negativo
            double cvProd = Math.max(0,CalcoliUtili.getCvProd(posizione) +
                    CalcoliUtili.getEsistenzeUltraArt93(posizione) -
                    CalcoliUtili.getRimanenzeUltraArt93(posizione)
            );

            // The Math.max above keeps this term at 0 or more. For example, 100 + 10 - 200 = -90
            // becomes 0.
            vettREG.addElement(new Double(cvProd));

            //X02A - Abbattimento F12
            vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));

            //X03A - Spese per acquisti di servizi
            vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));

            //X04A - Altri costi per servizi + costi per godimento di beni di terzi
            double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            // Holds the sum of the two CalcoliUtili figures. It is kept in a variable because the
            // next term adds to it.
            vettREG.addElement(new Double(E_serNol));

            //X05A - Costi per servizi + altri costi per servizi + costi per godimento di beni di terzi
            double E_serVizNol = CalcoliUtili.getSpeseAcquistiServizi(posizione) + E_serNol;
            // getSpeseAcquistiServizi is called again and added to E_serNol, so this term always
            // equals the sum of the two terms appended just before it.
            vettREG.addElement(new Double(E_serVizNol));

            //Soci comuni con 7
            app = getSociNew(7);
            // The three calls below each take the argument 7 and append their result as returned,
            // in the order shown.
            vettREG.addElement(new Double(app));

            app = getColNew(7);
            // Appended directly after the getSociNew(7) result, which fixes its position.
            vettREG.addElement(new Double(app));

            //X09F - Soci familiari
            app = getSociFam(7);
            // Appended as returned, with no clamping or rounding.
            vettREG.addElement(new Double(app));

            //X10C - Log(stk + 10)
            if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0) {
              // Adding 10 keeps the logarithm defined and positive. For example, 90 gives
              // log10(100) = 2.
              app = Math.log10(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) + 10);
            } else {
                // 1 is what the formula would give at zero, since log10(0 + 10) = 1. Zero and
                // negative amounts therefore all map to the same value without calling the
                // logarithm on them.
                app = 1;
            }

            // Appends whichever branch value was chosen above.
            vettREG.addElement(new Double(app));

            //X11C - stk1000^0.2
            vettREG.addElement(new Double(Math.pow(stk1000, 0.2)));

            //X12B - stk1000^0.3
            double st3 = Math.pow(stk1000, 0.3);
            // Kept in a variable because the two scaled terms below start from it.
            vettREG.addElement(new Double(st3));

            // Potenze di stk1000 ridotte in proporzione a st_elet sotto la soglia
            if (st_elet<500) {
                // Below the threshold, the term grows linearly with st_elet, from 0 at st_elet = 0
                // up to the full power at the threshold; from the threshold up it stays at the
                // full power. For example, stk1000 = 1000 gives st3 of about 7.94, and st_elet =
                // 250 gives about 3.97.
                app = st3*(st_elet/500);
            } else {
                app = st3;
            }

            vettREG.addElement(new Double(app));

            // Same base, threshold 900. With st_elet = 450 the term is half of st3.
            if (st_elet<900) {
                app = st3*(st_elet/900);
            } else {
                app = st3;
            }

            vettREG.addElement(new Double(app));

            //X15A - stk1000^0.35
            double st35 = Math.pow(stk1000, 0.35);
            // Base for the single scaled term with threshold 1300 below.
            vettREG.addElement(new Double(st35));

            // Same linear scaling: st_elet = 650 gives half of st35, and any st_elet of 1300 or
            // more gives all of it.
            if (st_elet<1300) {
                app = st35*(st_elet/1300);
            } else {
                app = st35;
            }

            vettREG.addElement(new Double(app));

            //X17A - stk1000^0.40
            double st4 = Math.pow(stk1000, 0.4);
            // Base for eight scaled terms with thresholds 450, 500, 600, 700, 900, 1000, 1200 and
            // 1400, and also for the cluster-weighted term at the end.
            vettREG.addElement(new Double(st4));

            // For example, stk1000 = 10000 gives st4 of about 39.81, and st_elet = 225 gives about
            // 19.91 here.
            if (st_elet<450) {
                app = st4*(st_elet/450);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            // Threshold 500 on the same base. Each threshold appends its own element even when
            // several of them give the same value.
            if (st_elet<500) {
                app = st4*(st_elet/500);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            // Threshold 600. When st_elet is 600 or more, this term equals st4 exactly.
            if (st_elet<600) {
                app = st4*(st_elet/600);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            // Threshold 700. With stk1000 = 10000 and st_elet = 700 this gives about 39.81, the
            // full st4.
            if (st_elet<700) {
                app = st4*(st_elet/700);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            // Threshold 900 on st4. It differs from the threshold-900 term on st3 only in its
            // base.
            if (st_elet<900) {
                app = st4*(st_elet/900);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            // Threshold 1000. For example, st_elet = 500 gives half of st4.
            if (st_elet<1000) {
                app = st4*(st_elet/1000);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            // Threshold 1200 on the st4 base.
            if (st_elet<1200) {
                app = st4*(st_elet/1200);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            // Threshold 1400 ends the st4 series. The terms in this series are appended in
            // increasing order of threshold.
            if (st_elet<1400) {
                app = st4*(st_elet/1400);
            } else {
                app = st4;
            }

            vettREG.addElement(new Double(app));

            //X30A - stk1000^0.45
            double st45 = Math.pow(stk1000, 0.45);
            // Base for one scaled term with threshold 1200.
            vettREG.addElement(new Double(st45));

            if (st_elet<1200) {
                // For example, st_elet = 300 gives a quarter of st45.
                app = st45*(st_elet/1200);
            } else {
                app = st45;
            }

            vettREG.addElement(new Double(app));

            //X32 - stk1000^0.5
            double st5 = Math.pow(stk1000, 0.5);
            // For example, stk1000 = 4000 gives st5 of about 63.25.
            vettREG.addElement(new Double(st5));

            if (st_elet<800) {
                // With stk1000 = 4000 and st_elet = 400, this gives about 31.62, half of st5.
                app = st5*(st_elet/800);
            } else {
                app = st5;
            }

            vettREG.addElement(new Double(app));

            //X34A - stk1000^0.6
            double st6 = Math.pow(stk1000, 0.6);
            // Base for three scaled terms with thresholds 600, 900 and 1600.
            vettREG.addElement(new Double(st6));

            if (st_elet<600) {
                // Threshold 600. For example, st_elet = 300 gives half of st6.
                app = st6*(st_elet/600);
            } else {
                app = st6;
            }

            vettREG.addElement(new Double(app));

            if (st_elet<900) {
                // Threshold 900 on the same base.
                app = st6*(st_elet/900);
            } else {
                app = st6;
            }

            vettREG.addElement(new Double(app));

            if (st_elet<1600) {
                // Threshold 1600, the highest threshold in this method.
                app = st6*(st_elet/1600);
            } else {
                app = st6;
            }

            vettREG.addElement(new Double(app));

            //X38A - stk1000^0.7
            double st7 = Math.pow(stk1000, 0.7);
            // This power is appended only unscaled, with no st_elet variant.
            vettREG.addElement(new Double(st7));

            //TERPOND = Affinita industria tessile e abbigliamento ponderata per i settori affini
            double TERPOND[] = getClustersTerritoriali("abbigl.txt", new String[]{"B00401", "B00501", "B00601", "B00701"}, false, false);
            // The cluster array from the file and the four frame field codes is passed to
            // impostaTerrPonderata before indices 6, 7 and 8 are read. An array shorter than 9
            // throws ArrayIndexOutOfBoundsException, which the handler below catches.
            impostaTerrPonderata(TERPOND);
            // Indices 6 to 8 are the seventh to ninth entries, counting from zero.
            double n7 = TERPOND[6];
            double n8 = TERPOND[7];
            double n9 = TERPOND[8];

            // Uses the same four frame field codes as the cluster call above, and serves as the
            // divisor of the last term.
            double n = getUnitaLocaliCompilate(new String[]{"B00401", "B00501", "B00601", "B00701"});

            // st4 ponderato per la media dei cluster 7, 8 e 9 sulle unita' locali compilate
            app = n == 0 ? 0 : st4 * (n7 + n8 + n9)/n;

            // The n == 0 guard appends 0 instead of a double division by zero, which would give
            // Infinity or NaN. For example, n7 = 0.2, n8 = 0.3, n9 = 0.5 and n = 2 give half of
            // st4.
            vettREG.addElement(new Double(app));

        } catch (Exception e) {
            // The exception ends the run.
            MetodiUtili.logEccezioni(e);
        }
        // Returns the same vector that was filled above, not a copy, with its terms in the order
        // they were appended.
        return vettREG;
    }
}
