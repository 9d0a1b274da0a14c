/*
 * Turns the field values of one position into the two numeric vectors a scoring engine reads by
 * index: analysis variables (getAD) and regression variables (getRegressione). getAD reads scalar
 * fields, derives two ratios from the six-field receipts total, and sums amounts per code group
 * using the per-code totals that sommaVarCode gathers from ten code/amount row pairs into the
 * shared codMerc table. getRegressione derives cost aggregates, a partner count, capped copies of
 * the receipts total and year-weighted copies of them. It then passes territory sums from
 * getClustersGenReg to impostaTerrPonderata. Both methods catch and log exceptions and return
 * whatever was added before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Field reads, unit counts and the position table come from Calcolo; this class only fixes which
 * fields are read, how they combine and the order of the outputs.
 */
public class CalcoloUG61D extends Calcolo {
    
    
    /**
     * Prefixes of the ten code rows; for each prefix P, field P+"01" holds a code and field P+"02"
     * the amount attributed to it.
     */
    private static final String[] SETTMERC = {
        "D001","D002","D003","D004","D005","D006",
        "D007","D008","D009","D010"
    };
    
    /**
     * Per-code totals keyed by the code as a Double, written by sommaVarCode; getAD replaces it at
     * the start of each call so a second call does not add the same rows twice.
     */
    private Hashtable codMerc = new Hashtable();
    
    /**
     * The position table is handed unchanged to Calcolo, which the field reads below rely on.
     */
    public CalcoloUG61D(Hashtable posizione) {
        super(posizione);
    }

    /**
     * Builds the vector of analysis variables. Positions k0..k43 are fixed, as noted at each add,
     * and consumers read by index. Any reordering or skipped add shifts every later variable. An
     * exception ends the run.
     */
    public Vector getAD() throws Exception {
        // Entries are appended in order, so the index of each value is fixed by the order of the
        // adds below.
        Vector variabiliAD = new Vector();
        // Resetting here is what keeps sommaVarCode from accumulating on top of a previous getAD
        // call.
        codMerc = new Hashtable();
        try {
            // Two different formulas are used depending on isCodFisc; only the chosen formula's
            // result reaches the vector.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double nAdd = 0;
            
            if(isCodFisc()) {
                nAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
            } else {
                 nAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
            }

            // Floored at 1, so a computed headcount of 0 or 0.4 still yields 1.0 and the slot
            // never holds 0.
            variabiliAD.addElement(new Double(Math.max(1,nAdd)));//k0 nAdd
            variabiliAD.add(new Double(getSommaUnitaLocali("B00101"))); //k1 B001
            // Same test as oDisdep at k8: either field equal to exactly 1 selects the unit sum;
            // otherwise k2 is 0 even if units exist.
            if (getDoubleValue("C00701") == 1 || getDoubleValue("C00801") == 1)//k2 B002
                variabiliAD.add(new Double(getSommaUnitaLocali("B00201")));
            else variabiliAD.add(new Double(0));
            variabiliAD.add(new Double(getDoubleValue("C00301")));//k3 C003
            variabiliAD.add(new Double(getDoubleValue("C00401")));//k4 C004
            variabiliAD.add(new Double(getDoubleValue("C00501")));//k5 C005
            // Share of C00501 attributed to C01502 among the six column-2 fields; e.g. C00501=60,
            // C01502=30 and a total of 100 give 18.
            double wPercAge = 0;//k6 wPercAge
            // The guard avoids dividing by zero; with all six fields at 0 (or summing to a
            // non-positive value) the variable stays 0.
            if ((getDoubleValue("C01302") + getDoubleValue("C01402") + getDoubleValue("C01502") + getDoubleValue("C01702") + getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2")) > 0){
                wPercAge = (getDoubleValue("C00501") * getDoubleValue("C01502")) / (getDoubleValue("C01302") + getDoubleValue("C01402") + getDoubleValue("C01502") + getDoubleValue("C01702")+ getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2"));
            } else {
                wPercAge = 0;
            }
            variabiliAD.add(new Double(wPercAge));
            variabiliAD.add(new Double(getDoubleValue("C00601")));//k7 C006
            // 1.0 when either field equals 1, otherwise 0.0, so the slot is a flag and not an
            // amount.
            double oDisdep = (getDoubleValue("C00701") == 1 || getDoubleValue("C00801") == 1) ? 1 : 0; //k8 oDisdep
            variabiliAD.addElement(new Double(oDisdep));
            variabiliAD.add(new Double(getDoubleValue("C00901")));//k9 C009
            variabiliAD.add(new Double(getDoubleValue("C01001")));//k10 C010
            variabiliAD.add(new Double(getDoubleValue("C01101")));//k11 C011
            variabiliAD.add(new Double(getDoubleValue("Z00801")));//k12 Z008
            // Fraction of the same six-field total held by C01702; e.g. C01702=25 with a total of
            // 100 gives 0.25, and a non-positive total gives 0.
            double percSer = 0; //k13 serPerc
            if (getDoubleValue("C01302") + getDoubleValue("C01402") + getDoubleValue("C01502") + getDoubleValue("C01702") + getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2") > 0){
                percSer = getDoubleValue("C01702") / (getDoubleValue("C01302") + getDoubleValue("C01402") + getDoubleValue("C01502") + getDoubleValue("C01702") + getDoubleValue("C18NEWcolonna2")+ getDoubleValue("C19NEWcolonna2"));
            } else {
                percSer = 0;
            }
            variabiliAD.add(new Double(percSer));
            variabiliAD.add(new Double(getDoubleValue("C01901")));//k14 C019
            variabiliAD.add(new Double(getDoubleValue("D01801")));//k15 D018

            // Totals per code from the ten rows; each block below adds up the totals of its code
            // list into one slot, k16 to k43.
            Hashtable somma = sommaVarCode();
            // Codes are written as ints but looked up as new Double(code); Double equality
            // compares the double value, so 5 matches a key stored as 5.0.
            int[] codici17 = new int[] {1,2,3,4,5,6,7,8,9,10,11,12,13,96,97,98,99,
                100,101,102,103,309,310,311,312,313,314,315,316,317,318,319};
            // The running total is reset before each group, so each slot holds only its own codes.
            double totale = 0;
            for (int i=0; i<codici17.length; i++) {
                // A code absent from somma adds nothing, and codes in no list are never counted;
                // e.g. totals {5.0:50, 14.0:20} give k16=50 and k17=20.
                if (somma.containsKey(new Double(codici17[i]))) totale+= ((Double) somma.get(new Double(codici17[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k16 cod17

            int[] codici18 = new int[] {14,15,16,17,18,19,20,21,22,351,352};
            // Reset so k17 does not carry the k16 sum; every later group repeats this reset.
            totale = 0;
            for (int i=0; i<codici18.length; i++) {
                if (somma.containsKey(new Double(codici18[i]))) totale+= ((Double) somma.get(new Double(codici18[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k17 cod18
            
            int[] codici19 = new int[] {23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,
                    44,45,46,73,74,75,76,77,78,79,282,283,284,285,286,287,288,289};            
            totale = 0;
            for (int i=0; i<codici19.length; i++) {
                if (somma.containsKey(new Double(codici19[i]))) totale+= ((Double) somma.get(new Double(codici19[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k18 cod19

            int[] codici20 = new int[] {47,48,49,50,51,52,53,54,55,56,61,62,63,64,
                148,149,150,151,152,153,154,155,253,254,255,256,257,258,259,260,58,321};
            totale = 0;
            for (int i=0; i<codici20.length; i++) {
                if (somma.containsKey(new Double(codici20[i]))) totale+= ((Double) somma.get(new Double(codici20[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k19 cod20

            int[] codici21 = new int[] {343,344,345,346,347};
            totale = 0;
            for (int i=0; i<codici21.length; i++) {
                if (somma.containsKey(new Double(codici21[i]))) totale+= ((Double) somma.get(new Double(codici21[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k20 cod21

            int[] codici22 = new int[] {80,82,83,84,85,86,87,88,89,90,91,92,93,94};
            totale = 0;
            for (int i=0; i<codici22.length; i++) {
                if (somma.containsKey(new Double(codici22[i]))) totale+= ((Double) somma.get(new Double(codici22[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k21 cod22

            int[] codici23 = new int[] {95,356};
            totale = 0;
            for (int i=0; i<codici23.length; i++) {
                if (somma.containsKey(new Double(codici23[i]))) totale+= ((Double) somma.get(new Double(codici23[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k22 cod23

            int[] codici24 = new int[] {104,105,106,107,108,109,110,111,112,113,114,115,
                116,117,118,119,120,121,122,123,124,125,126,127,128,171,172,173,
                174,175,176,177,178,227};
            totale = 0;
            for (int i=0; i<codici24.length; i++) {
                if (somma.containsKey(new Double(codici24[i]))) totale+= ((Double) somma.get(new Double(codici24[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k23 cod24

            int[] codici25 = new int[] {231,232,239};
            totale = 0;
            for (int i=0; i<codici25.length; i++) {
                if (somma.containsKey(new Double(codici25[i]))) totale+= ((Double) somma.get(new Double(codici25[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k24 cod25

            int[] codici26 = new int[] {233,234,235,236,237,238,240,241,242,243,244,245,210};
            totale = 0;
            for (int i=0; i<codici26.length; i++) {
                if (somma.containsKey(new Double(codici26[i]))) totale+= ((Double) somma.get(new Double(codici26[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k25 cod26

            int[] codici27 = new int[] {159,160,161,162,163,164,165};
            totale = 0;
            for (int i=0; i<codici27.length; i++) {
                if (somma.containsKey(new Double(codici27[i]))) totale+= ((Double) somma.get(new Double(codici27[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k26 cod27

            int[] codici28 = new int[] {139,140,141,143,145,328};
            totale = 0;
            for (int i=0; i<codici28.length; i++) {
                if (somma.containsKey(new Double(codici28[i]))) totale+= ((Double) somma.get(new Double(codici28[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k27 cod28

            int[] codici29 = new int[] {129,130,131,132,133,134,135,142,144,146,147};
            totale = 0;
            for (int i=0; i<codici29.length; i++) {
                if (somma.containsKey(new Double(codici29[i]))) totale+= ((Double) somma.get(new Double(codici29[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k28 cod29

            int[] codici30 = new int[] {156,157,158};
            totale = 0;
            for (int i=0; i<codici30.length; i++) {
                if (somma.containsKey(new Double(codici30[i]))) totale+= ((Double) somma.get(new Double(codici30[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k29 cod30

            int[] codici31 = new int[] {166,167,168,169,170};
            totale = 0;
            for (int i=0; i<codici31.length; i++) {
                if (somma.containsKey(new Double(codici31[i]))) totale+= ((Double) somma.get(new Double(codici31[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k30 cod31

            int[] codici32 = new int[] {179,180,181,182,183,184,185,186,187,188,189,190,191,192,193,194,195,196,197,198,199,200,
                201,202,203,204,205,206,207,208,209,323,324,325,336};
            totale = 0;
            for (int i=0; i<codici32.length; i++) {
                if (somma.containsKey(new Double(codici32[i]))) totale+= ((Double) somma.get(new Double(codici32[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k31 cod32

            int[] codici33 = new int[] {211,212,213,214,215,216,217,218,219,220,221,222,
                223,224,225,226,228,229,230};
            totale = 0;
            for (int i=0; i<codici33.length; i++) {
                if (somma.containsKey(new Double(codici33[i]))) totale+= ((Double) somma.get(new Double(codici33[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k32 cod33

            int[] codici34 = new int[] {246,247,248,249,250,251,252};
            totale = 0;
            for (int i=0; i<codici34.length; i++) {
                if (somma.containsKey(new Double(codici34[i]))) totale+= ((Double) somma.get(new Double(codici34[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k33 cod34

            int[] codici35 = new int[] {261,262,263,264,265,266,267,268,269,270,271,272,331};
            totale = 0;
            for (int i=0; i<codici35.length; i++) {
                if (somma.containsKey(new Double(codici35[i]))) totale+= ((Double) somma.get(new Double(codici35[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k34 cod35

            int[] codici36 = new int[] {273,274,275,276,277,279,280,281};
            totale = 0;
            for (int i=0; i<codici36.length; i++) {
                if (somma.containsKey(new Double(codici36[i]))) totale+= ((Double) somma.get(new Double(codici36[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k35 cod36

            int[] codici37 = new int[] {296,297,298,299,300,301,59};
            totale = 0;
            for (int i=0; i<codici37.length; i++) {
                if (somma.containsKey(new Double(codici37[i]))) totale+= ((Double) somma.get(new Double(codici37[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k36 cod37

            int[] codici38 = new int[] {332,333,334,335};
            totale = 0;
            for (int i=0; i<codici38.length; i++) {
                if (somma.containsKey(new Double(codici38[i]))) totale+= ((Double) somma.get(new Double(codici38[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k37 cod38

            int[] codici39 = new int[] {339,340,341,342};
            totale = 0;
            for (int i=0; i<codici39.length; i++) {
                if (somma.containsKey(new Double(codici39[i]))) totale+= ((Double) somma.get(new Double(codici39[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k38 cod39

            int[] codici40 = new int[] {302,303,304,305,306,307,308};
            totale = 0;
            for (int i=0; i<codici40.length; i++) {
                if (somma.containsKey(new Double(codici40[i]))) totale+= ((Double) somma.get(new Double(codici40[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k39 cod40

            int[] codici41 = new int[] {290,291,292,293,294,295};
            totale = 0;
            for (int i=0; i<codici41.length; i++) {
                if (somma.containsKey(new Double(codici41[i]))) totale+= ((Double) somma.get(new Double(codici41[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k40 cod41

            int[] codici42 = new int[] {278,326,338};
            totale = 0;
            for (int i=0; i<codici42.length; i++) {
                if (somma.containsKey(new Double(codici42[i]))) totale+= ((Double) somma.get(new Double(codici42[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k41 cod42

            int[] codici43 = new int[] {348,349,350};
            totale = 0;
            for (int i=0; i<codici43.length; i++) {
                if (somma.containsKey(new Double(codici43[i]))) totale+= ((Double) somma.get(new Double(codici43[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k42 cod43

            int[] codici44 = new int[] {136,137,138,337};
            totale = 0;
            for (int i=0; i<codici44.length; i++) {
                if (somma.containsKey(new Double(codici44[i]))) totale+= ((Double) somma.get(new Double(codici44[i]))).doubleValue();
            }
            variabiliAD.addElement(new Double(totale));//k43 cod44
        }
        catch (Exception e) {
            // The exception is logged and not rethrown, so the caller receives a vector that may
            // stop short of k43.
            MetodiUtili.logEccezioni(e);
        }
        // On success the vector holds 44 entries, k0 to k43.
        return variabiliAD;
        }

    public String[] getDescrizioniGruppiOmogenei(){
            // A new array is built on each call, so a caller that changes its entries does not
            // affect later calls.
            return new String[] {
                "Agenti monomandatari del comparto abbigliamento, cuoio, calzature, pelletteria, pellicceria e tessile",
                "Agenti plurimandatari del comparto abbigliamento, cuoio, calzature, pelletteria, pellicceria e tessile",
                "Agenti del comparto agricoltura, giardinaggio e zootecnica",
                "Agenti in tentata vendita del comparto alimentare, bevande e prodotti dolciari",
                "Agenti del comparto alimentare, bevande e prodotti dolciari",
                "Agenti del comparto mobili, porcellana, ceramica, vetro, ferramenta e casalinghi",
                "Agenti monomandatari del comparto carta e cancelleria",
                "Agenti plurimandatari del comparto carta e cancelleria",
                "Subagenti del comparto carta e cancelleria",
                "Agenzie di intermediazione del comparto carta e cancelleria",
                "Agenti monomandatari del comparto editoria",
                "Agenti plurimandatari del comparto editoria",
                "Subagenti del comparto editoria",
                "Agenti distributori e/o con deposito del comparto editoria",
                "Agenzie di intermediazione del comparto editoria",
                "Agenti monomandatari del comparto edilizia e legno",
                "Agenti plurimandatari del comparto edilizia e legno",
                "Agenti esclusivi del comparto edilizia e legno",
                "Agenti distributori e/o con deposito del comparto edilizia e legno",
                "Agenzie di intermediazione del comparto edilizia e legno",
                "Agenti monomandatari del comparto elettronica ed elettrotecnica",
                "Agenti plurimandatari del comparto elettronica ed elettrotecnica",
                "Subagenti del comparto elettronica ed elettrotecnica",
                "Agenzie di intermediazione del comparto elettronica ed elettrotecnica",
                "Agenti monomandatari del comparto elettrodomestici e apparecchi per la comunicazione",
                "Agenti plurimandatari del comparto elettrodomestici e apparecchi per la comunicazione",
                "Subagenti del comparto elettrodomestici e apparecchi per la comunicazione",
                "Agenzie di intermediazione del comparto elettrodomestici e apparecchi la comunicazione",
                "Agenti del comparto macchine e mobili per ufficio",
                "Agenti finanziari ed assicurativi",
                "Agenti del comparto foto ottica",
                "Agenti monomandatari del comparto giocattoli e articoli per bambini",
                "Agenti monomandatari del comparto giocattoli e articoli per bambini",
                "Agenti monomandatari del comparto macchine e attrezzature per l'industria",
                "Agenti plurimandatari del comparto macchine e attrezzature per l'industria",
                "Agenzie di intermediazione del comparto materie plastiche, gomma, metallurgia e siderurgia",
                "Agenti del comparto materie plastiche, gomma, metallurgia e siderurgia",
                "Agenti del comparto autoveicoli e autoveicoli industriali e rimorchi",
                "Agenti monomandatari del comparto altri mezzi di trasporto e ricambi e accessori",
                "Agenti plurimandatari del comparto altri mezzi di trasporto e ricambi e accessori",
                "Agenti monomandatari del comparto oreficeria, argenteria e orologeria",
                "Agenti plurimandatari del comparto oreficeria, argenteria e orologeria",
                "Agenti in tentata vendita del comparto oreficeria, argenteria e orologeria",
                "Agenti monomandatari del comparto chimico",
                "Agenti plurimandatari del comparto chimico",
                "Agenti monomandatari del comparto farmaceutico e prodotti per erboristeria",
                "Agenti plurimandatari del comparto farmaceutico e prodotti per erboristeria",
                "Agenti esclusivi del comparto farmaceutico e prodotti per erboristeria",
                "Agenti distributori e/o con deposito del comparto farmaceutico e prodotti per erboristeria",
                "Agenti monomandatari del comparto apparecchi fisioelettromedicali, strumenti di laboratorio e medico diagnostici",
                "Agenti plurimandatari del comparto apparecchi fisioelettromedicali, strumenti di laboratorio e medico diagnostici",
                "Agenti monomandatari del comparto profumeria",
                "Agenti plurimandatari del comparto profumeria",
                "Agenti esclusivi del comparto profumeria",
                "Agenti in tentata vendita del comparto profumeria",
                "Agenzie di intermediazione del comparto pubblicitario",
                "Agenti del comparto pubblicitario",
                "Agenti del comparto sport e tempo libero",
                "Agenti del comparto consulenza",
                "Agenti del comparto servizi ambientali",
                "Agenzie di intermediazione del comparto hardware e software",
                "Agenti del comparto hardware e software",
                "Agenzie di intermediazione del comparto telecomunicazioni",
                "Agenti del comparto telecomunicazioni",
                "Agenti monomandatari",
                "Agenti plurimandatari",
                "Subagenti",
                "Agenti esclusivi",
                "Agenti distributori e/o con deposito",
                "Agenti in tentata vendita",
                "Agenti di consorzio agrario",
                "Mediatori",
                "Commissionari",
                "Agenzie di intermediazione"
        };
    }
    
    /**
     * Builds the regression variables in a fixed positional order. As in getAD, an exception ends
     * the run.
     */
    public Vector getRegressione() throws Exception {
        // Output order matters as in getAD; indices 0 to 8 are cost and partner values, 9 to 14
        // receipt values, 15 to 39 capped totals, 40 to 49 year-weighted totals and 50 to 65
        // totals scaled by sommaC04.
        Vector variabiliReg = new Vector();
        try {
            // A missing RF_CRISI_1 key counts as 0, so positions without that field still produce
            // cvProd.
            double rf_crisi = (!posizione.containsKey("RF_CRISI_1")) ? 0 : getDoubleValue("RF_CRISI_1");
            // Existences are added and remainders and rf_crisi subtracted, then floored at 0; e.g.
            // 10000 + 2000 − 3000 − 500 = 8500, while a negative result becomes 0.
            double cvProd = Math.max(0,CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione) - rf_crisi);
            variabiliReg.addElement(new Double(cvProd));
            
            double qfServiziEuro = CalcoliUtili.getSpeseAcquistiServizi(posizione);
            variabiliReg.addElement(new Double(qfServiziEuro));
            
            // cvProse also feeds indices 4 and 7, so it is computed once here.
            double cvProse= cvProd + qfServiziEuro;
            
            if (cvProd >=0) variabiliReg.addElement(new Double(cvProse));
            else variabiliReg.addElement(new Double(qfServiziEuro));
            
            // Staff cost used in indices 3, 4 and 7.
            double qfSpsDipEuro = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            variabiliReg.addElement(new Double(qfSpsDipEuro));
            
            if (cvProd < 0) variabiliReg.addElement(new Double(qfServiziEuro + qfSpsDipEuro));
            else variabiliReg.addElement(new Double(cvProse + qfSpsDipEuro));
            
            // Two other cost items are summed into one amount, used alone at index 5 and in the
            // combined sums at 6 and 7.
            double altriCosti = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            variabiliReg.addElement(new Double(altriCosti));
            
            variabiliReg.addElement(new Double(qfServiziEuro + altriCosti));
            
            if (cvProd < 0) variabiliReg.addElement(new Double(altriCosti + qfSpsDipEuro));
            else variabiliReg.addElement(new Double(cvProse + altriCosti + qfSpsDipEuro));
            
            // a counts what exceeds 100 in the two percentages, in units of 100; e.g. 100 and 50
            // give 0.5, and totals below 100 go negative and are floored at 0 below.
            double a = ((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100) - 1;
            double b = ((getDoubleValue("A00902") + getDoubleValue("A01002"))/ 100);
            double c = ((getDoubleValue("A00702") + getDoubleValue("A00802"))/ 100);
            // With A00701 at 0 this division yields NaN or Infinity, but d is used only when
            // A00701 is positive, so the else branch below is unaffected.
            double d = ((getDoubleValue("A00702") - (getDoubleValue("X00301") * getDoubleValue("A00702") / getDoubleValue("A00701")))/ 100);
            double soci_col = 0;
            // d is floored at 0, and A00802/100 is then added; e.g. A00701=2, A00702=100, X00301=1
            // gives d=(100−50)/100=0.5.
            if (getDoubleValue("A00701") > 0) {
                soci_col = Math.max(0,a) + b + Math.max(0,d) + (getDoubleValue("A00802") / 100);
            } else {
                // Without a positive A00701 both A007 and A008 percentages enter in full through
                // c.
                soci_col = Math.max(0,a) + b + c;
            }
            variabiliReg.addElement(new Double(soci_col));
            
            // Column-1 counterpart of the six-field total used in getAD; it is the base for
            // indices 9, 13, 14 and every capped value below.
            double totPerv = getDoubleValue("C01301") + getDoubleValue("C01401") + getDoubleValue("C01501") + getDoubleValue("C01701") + getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
            variabiliReg.addElement(new Double(totPerv));
            variabiliReg.addElement(new Double(getDoubleValue("C01301")));
            variabiliReg.addElement(new Double(getDoubleValue("C01501")));
            variabiliReg.addElement(new Double(getDoubleValue("Z01501")));
            // Percentage share of the total; e.g. totPerv=200000 and C02001=25 give 50000.
            variabiliReg.addElement(new Double(totPerv * getDoubleValue("C02001") / 100));
            variabiliReg.addElement(new Double(totPerv * getDoubleValue("C02101") / 100));
            
            // Each cap keeps totPerv up to its threshold; e.g. totPerv=250000 gives 170000 here
            // and 250000 for the 300000 cap and every higher one.
            double splTotPerv170 = Math.min(totPerv, 170000);
            variabiliReg.addElement(new Double(splTotPerv170));
            
            double splTotPerv180 = Math.min(totPerv, 180000);
            variabiliReg.addElement(new Double(splTotPerv180));
            
            double splTotPerv200 = Math.min(totPerv, 200000);
            variabiliReg.addElement(new Double(splTotPerv200));
            
            double splTotPerv300 = Math.min(totPerv, 300000);
            variabiliReg.addElement(new Double(splTotPerv300));
            
            double splTotPerv350 = Math.min(totPerv, 350000);
            variabiliReg.addElement(new Double(splTotPerv350));
            
            double splTotPerv400 = Math.min(totPerv, 400000);
            variabiliReg.addElement(new Double(splTotPerv400));
            
            double splTotPerv450 = Math.min(totPerv, 450000);
            variabiliReg.addElement(new Double(splTotPerv450));
            
            double splTotPerv500 = Math.min(totPerv, 500000);
            variabiliReg.addElement(new Double(splTotPerv500));
            
            double splTotPerv550 = Math.min(totPerv, 550000);
            variabiliReg.addElement(new Double(splTotPerv550));
            
            double splTotPerv580 = Math.min(totPerv, 580000);
            variabiliReg.addElement(new Double(splTotPerv580));
            
            double splTotPerv600 = Math.min(totPerv, 600000);
            variabiliReg.addElement(new Double(splTotPerv600));
            
            double splTotPerv630 = Math.min(totPerv, 630000);
            variabiliReg.addElement(new Double(splTotPerv630));
            
            double splTotPerv650 = Math.min(totPerv, 650000);
            variabiliReg.addElement(new Double(splTotPerv650));
            
            double splTotPerv680 = Math.min(totPerv, 680000);
            variabiliReg.addElement(new Double(splTotPerv680));
            
            double splTotPerv700 = Math.min(totPerv, 700000);
            variabiliReg.addElement(new Double(splTotPerv700));
            
            double splTotPerv750 = Math.min(totPerv, 750000);
            variabiliReg.addElement(new Double(splTotPerv750));
            
            double splTotPerv790 = Math.min(totPerv, 790000);
            variabiliReg.addElement(new Double(splTotPerv790));
            
            double splTotPerv800 = Math.min(totPerv, 800000);
            variabiliReg.addElement(new Double(splTotPerv800));
            
            double splTotPerv900 = Math.min(totPerv, 900000);
            variabiliReg.addElement(new Double(splTotPerv900));
            
            double splTotPerv1000 = Math.min(totPerv, 1000000);
            variabiliReg.addElement(new Double(splTotPerv1000));
            
            double splTotPerv1200 = Math.min(totPerv, 1200000);
            variabiliReg.addElement(new Double(splTotPerv1200));
            
            double splTotPerv1300 = Math.min(totPerv, 1300000);
            variabiliReg.addElement(new Double(splTotPerv1300));
            
            double splTotPerv1600 = Math.min(totPerv, 1600000);
            variabiliReg.addElement(new Double(splTotPerv1600));
            
            double splTotPerv2000 = Math.min(totPerv, 2000000);
            variabiliReg.addElement(new Double(splTotPerv2000));
            
            double splTotPerv2700 = Math.min(totPerv, 2700000);
            variabiliReg.addElement(new Double(splTotPerv2700));
            
            // Years of activity are the year before getAnno() minus C002, floored at 0. getAnno()
            // must parse as an int, or the NumberFormatException ends the run.
            double etaProf = max(0,new Double(Integer.parseInt(getAnno())-1).doubleValue() - getDoubleValue("C00201"));
            // Indices 40 to 49 scale a capped total by activity years: unchanged for 0 or 1 year,
            // then 0.8, 0.6, 0.4 and 0.2 for 2 to 5 years, and 0 from 6 years on.
            double elem41 = splTotPerv200;
            // The cast truncates, so 2.9 years counts as 2; case 0 falls through to case 1, and
            // neither changes the value. E.g. totPerv=250000 and 3 years give 200000 × 0.6 =
            // 120000.
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem41*=0.8;break;
                case 3 : elem41*=0.6;break;
                case 4 : elem41*=0.4;break;
                case 5 : elem41*=0.2;break;
                default : elem41=0;
            }
            variabiliReg.addElement(new Double(elem41));
            
            // Same year weighting as above on the 300000 cap; the blocks below repeat it for
            // further caps.
            double elem42 = splTotPerv300;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem42*=0.8;break;
                case 3 : elem42*=0.6;break;
                case 4 : elem42*=0.4;break;
                case 5 : elem42*=0.2;break;
                default : elem42=0;
            }
            variabiliReg.addElement(new Double(elem42));
            
            double elem43 = splTotPerv400;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem43*=0.8;break;
                case 3 : elem43*=0.6;break;
                case 4 : elem43*=0.4;break;
                case 5 : elem43*=0.2;break;
                default : elem43=0;
            }
            variabiliReg.addElement(new Double(elem43));
            
            double elem44 = splTotPerv500;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem44*=0.8;break;
                case 3 : elem44*=0.6;break;
                case 4 : elem44*=0.4;break;
                case 5 : elem44*=0.2;break;
                default : elem44=0;
            }
            variabiliReg.addElement(new Double(elem44));
            
            double elem45 = splTotPerv550;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem45*=0.8;break;
                case 3 : elem45*=0.6;break;
                case 4 : elem45*=0.4;break;
                case 5 : elem45*=0.2;break;
                default : elem45=0;
            }
            variabiliReg.addElement(new Double(elem45));
            
            double elem46 = splTotPerv600;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem46*=0.8;break;
                case 3 : elem46*=0.6;break;
                case 4 : elem46*=0.4;break;
                case 5 : elem46*=0.2;break;
                default : elem46=0;
            }
            variabiliReg.addElement(new Double(elem46));
            
            double elem47 = splTotPerv650;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem47*=0.8;break;
                case 3 : elem47*=0.6;break;
                case 4 : elem47*=0.4;break;
                case 5 : elem47*=0.2;break;
                default : elem47=0;
            }
            variabiliReg.addElement(new Double(elem47));
            
            // The 790000 cap is used here, while the 680000, 700000 and 750000 caps get no
            // year-weighted copy.
            double elem48 = splTotPerv790;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem48*=0.8;break;
                case 3 : elem48*=0.6;break;
                case 4 : elem48*=0.4;break;
                case 5 : elem48*=0.2;break;
                default : elem48=0;
            }
            variabiliReg.addElement(new Double(elem48));
            
            double elem49 = splTotPerv800;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem49*=0.8;break;
                case 3 : elem49*=0.6;break;
                case 4 : elem49*=0.4;break;
                case 5 : elem49*=0.2;break;
                default : elem49=0;
            }
            variabiliReg.addElement(new Double(elem49));
            
            double elem50 = splTotPerv1000;
            switch ((int)etaProf) {
                case 0 : /*nulla*/
                case 1 : break;
                case 2 : elem50*=0.8;break;
                case 3 : elem50*=0.6;break;
                case 4 : elem50*=0.4;break;
                case 5 : elem50*=0.2;break;
                default : elem50=0;
            }
            variabiliReg.addElement(new Double(elem50));
            
            // The sum of the eight C040 to C047 fields acts as a percentage; getClustersGenReg
            // splits the same eight fields between TERPOND[1] and TERPOND[4].
            double sommaC04 = getDoubleValue("C04001") + getDoubleValue("C04101") + getDoubleValue("C04201") + getDoubleValue("C04301") + getDoubleValue("C04401") + getDoubleValue("C04501") + getDoubleValue("C04601") + getDoubleValue("C04701");
            // E.g. splTotPerv200=200000 and sommaC04=40 give 80000; the lines below repeat this
            // for the other caps in increasing order.
            variabiliReg.addElement(new Double(splTotPerv200 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv300 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv350 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv400 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv500 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv550 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv600 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv650 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv680 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv700 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv750 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv800 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv900 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv1000 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv1300 * sommaC04 / 100));
            variabiliReg.addElement(new Double(splTotPerv1600 * sommaC04 / 100));
            
            // Territory sums are built only after all 66 regression values have been added, and
            // only if no exception was thrown before this point.
            double[] TERPOND = getClustersGenReg();
            impostaTerrPonderata(TERPOND);
        }
        catch (Exception e) {
            // Logged and not rethrown, so the vector can be shorter than 66 and
            // impostaTerrPonderata may not have run.
            MetodiUtili.logEccezioni(e);
        }
        return variabiliReg;
    }

    /**
     * Adds up, per distinct code, the amounts of the ten code/amount row pairs into codMerc and
     * returns that same table, not a copy.
     */
    private Hashtable sommaVarCode(){
        try {
	    for (int i = 0; i < SETTMERC.length; i++) {
                // The code field is read as a double and used as the key, so codes with the same
                // numeric value merge into one entry.
                double key = getDoubleValue(SETTMERC[i].concat("01"));
                // A code of 0 is skipped, so a row with an amount but no code adds nothing to any
                // total.
                if(key!=0) {
                    // Rows that share a code are summed; e.g. two rows with code 5 and amounts 30
                    // and 20 give 5.0 → 50.0.
                    double oldValue = codMerc.containsKey(new Double(key)) ? ((Double)codMerc.get(new Double(key))).doubleValue() : 0;
                    codMerc.put(new Double(key), new Double(oldValue + getDoubleValue( SETTMERC[i].concat("02"))));
                }
            }
        } catch (Exception e) {}
        // Any exception is dropped and the totals gathered up to that row are returned.
        return codMerc;
    }
    
    /**
     * Returns five territory sums from C-section fields; index 3 is never assigned and keeps
     * Java's default 0.
     */
    private double[] getClustersGenReg(){
        double[] TERPOND = new double[5];
        try{
            TERPOND[0] = getDoubleValue("C03301") + getDoubleValue("C02901");
            // Together with TERPOND[4] this covers the eight fields summed as sommaC04 in
            // getRegressione.
            TERPOND[1] = getDoubleValue("C04101") + getDoubleValue("C04001") + getDoubleValue("C04201") + getDoubleValue("C04301") + getDoubleValue("C04601") + getDoubleValue("C04701");
            TERPOND[2] = getDoubleValue("C03501") + getDoubleValue("C03901") + getDoubleValue("C03401") + getDoubleValue("C03001") + getDoubleValue("C03801") + getDoubleValue("C02801") + getDoubleValue("C03601") + getDoubleValue("C03101") + getDoubleValue("C03701") + getDoubleValue("C03201");
            TERPOND[4] = getDoubleValue("C04401")+getDoubleValue("C04501");
        }catch(Exception e){e.printStackTrace();}
        // On an exception the stack trace is printed and the array is returned with the slots
        // filled so far and the rest at 0.
        return TERPOND;
    }

}
