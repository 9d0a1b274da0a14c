/*
 * Turns the position table given to the constructor into the inputs of one scoring model: a fixed
 * list of group labels, a vector of descriptive variables and a vector of regression variables.
 * getAD reads declared fields by code through the inherited accessors and appends raw values, some
 * followed by a 0..4 band flag. getRegressione first loads a territorial cluster and a row of
 * provincial minimums from text tables. It then turns declared compensation, per-activity shares
 * and per-activity counts into weighted terms, appending twelve single terms and ten sums of
 * variant terms. Both vector builders catch every exception, log it and return whatever had been
 * appended up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps no fields of its own; every input is reached through accessors inherited from Calcolo, and
 * the only field written here, terrCoerenza, is inherited.
 */
public class CalcoloUK17U extends Calcolo {
    /**
     * Hands the table straight to Calcolo, so all later reads in this class go through
     * getDoubleValue, getSommaUnitaLocali and getPosizione.
     */
    public CalcoloUK17U(Hashtable posizione) {
        super(posizione);
    }


    /**
     * Returns 17 labels. The array initializer builds a new array on each call, so a caller that
     * changes the returned array does not affect later calls.
     */
    public String[] getDescrizioniGruppiOmogenei() {

        String[] descrizioniGruppi = {
                "Periti meccanici e metalmeccanici",
                "Periti che effettuano rilievi topografici ed elaborati grafici e altri rilievi e restituzioni grafiche",
                "Periti edili",
                "Periti specializzati nella direzione lavori per l'edilizia",
                "Periti edili che prestano la loro opera per studi tecnici",
                "Periti specializzati nella consulenza tecnica d'ufficio",
                "Periti elettrotecnici/elettronici",
                "Periti che prestano la loro opera per studi tecnici",
                "Periti specializzati nella progettazione elettrotecnica/elettronica",
                "Periti che forniscono consulenze e certificazioni",
                "Periti informatici",
                "Periti specializzati nelle perizie assicurative",
                "Periti che svolgono attivita' di amministrazione e gestione di beni",
                "Periti che effettuano collaudi",
                "Periti termotecnici",
                "Studi peritali di piccole dimensioni",
                "Studi peritali di grandi dimensioni"
        };

        return descrizioniGruppi;

    }

    /**
     * Builds the descriptive variables in a fixed order: raw values, each followed where present by
     * its 0..4 band flag. Any exception ends the run.
     */
    public Vector getAD() {

        // Values are only appended, never set by index, so each one's position is fixed by the
        // order of the statements below; inserting or moving one shifts every later position.
        Vector vettAD = new Vector();

        // A failure at any step skips all later steps, and the caller receives only the elements
        // appended before it, with nothing marking where the vector was cut.
        try {

            //dimensione
            double TOT_DIPG = getDoubleValue("A00101") + getDoubleValue("A00201");
            vettAD.addElement(new Double(TOT_DIPG));

            // Read through getSommaUnitaLocali, the same accessor used for B00301 and B00401 just
            // below, rather than through a single getDoubleValue read.
            double TOT_ATT = getSommaUnitaLocali("B00501");
            vettAD.addElement(new Double(TOT_ATT));

            // ..........ammontare compensi terzi

            double W_COMPTE = max(CalcoliUtili.getCompensiTerziG(getPosizione()) - getSommaUnitaLocali("B00301") - getSommaUnitaLocali("B00401"), 0.0);
            // W_COMPTE takes CalcoliUtili.getCompensiTerziG of the position, subtracts the B00301
            // and B00401 totals and passes the difference to the inherited max together with 0.0;
            // for example 10000 − 3000 − 2000 leaves 5000 before that call.
            vettAD.addElement(new Double(W_COMPTE));

            // MODATT_PROGETTAZ_P
            double MODATT_PROGETTAZ_P = getDoubleValue("D00102");
            // D00102 is appended raw here and banded just below; getRegressione reads the same
            // field as the percentage share in its progettaz terms.
            vettAD.addElement(new Double(MODATT_PROGETTAZ_P));

            // FLPROGET
            double FLPROGET = 0.0;
            // Bands the share into 0..4, with each upper bound inclusive: 0 gives 0, 10 and 25
            // give 1, 25.5 gives 2, 75 gives 3 and 80 gives 4. A negative value matches no branch
            // and keeps the initial 0.0, the same flag as an exact zero.
            if (MODATT_PROGETTAZ_P == 0)
                FLPROGET = 0.0;
            else if (MODATT_PROGETTAZ_P > 0 && MODATT_PROGETTAZ_P <= 25)
                FLPROGET = 1;
            else if (MODATT_PROGETTAZ_P > 25 && MODATT_PROGETTAZ_P <= 50)
                FLPROGET = 2;
            else if (MODATT_PROGETTAZ_P > 50 && MODATT_PROGETTAZ_P <= 75)
                FLPROGET = 3;
            else if (MODATT_PROGETTAZ_P > 75)
                FLPROGET = 4;

            // Each banded field takes two adjacent positions: the raw value first, then its flag.
            vettAD.addElement(new Double(FLPROGET));

            // MODATT_DIREZ_LAVORO_P

            double MODATT_DIREZ_LAVORO_P = getDoubleValue("D00202");
            // Like the other MODATT shares after it, this one is appended raw with no band flag;
            // D00202 is also the share field of the direz lavoro terms in getRegressione.
            vettAD.addElement(new Double(MODATT_DIREZ_LAVORO_P));

            // MODATT_COLLAUDO_P
            double MODATT_COLLAUDO_P = getDoubleValue("D00402");
            vettAD.addElement(new Double(MODATT_COLLAUDO_P));

            // TOT_RIL
            double TOT_RIL = getDoubleValue("D00502") + getDoubleValue("D00602");
            // Combines D00502 and D00602 into one value; getRegressione uses these same two fields
            // as the shares of its rilievo and altro rilievo terms.
            vettAD.addElement(new Double(TOT_RIL));

            // MODATT_PERIZIA_ASSIC_P
            double MODATT_PERIZIA_ASSIC_P = getDoubleValue("D00702");
            vettAD.addElement(new Double(MODATT_PERIZIA_ASSIC_P));

            // MODATT_CONSULENZA_P
            double MODATT_CONSULENZA_P = getDoubleValue("D00802");
            vettAD.addElement(new Double(MODATT_CONSULENZA_P));

            // MODATT_AMMINIS_BENI_P
            double MODATT_AMMINIS_BENI_P = getDoubleValue("D01102");
            vettAD.addElement(new Double(MODATT_AMMINIS_BENI_P));

            // MODATT_CONSULENZA_CERT_P
            double MODATT_CONSULENZA_CERT_P = getDoubleValue("D01202");
            // D01202 is also the share field of every consulenza cert term in getRegressione.
            vettAD.addElement(new Double(MODATT_CONSULENZA_CERT_P));

            // TIPSPE_EDILIZIA_P
            double TIPSPE_EDILIZIA_P = getDoubleValue("D01401");
            vettAD.addElement(new Double(TIPSPE_EDILIZIA_P));

            // FL_EDI
            double FL_EDI = 0.0;
            // Same 0/25/50/75 banding as FLPROGET, applied to D01401. The thresholds are written
            // out separately in each of the five flag blocks, so a change to them has to be
            // repeated in all five.
            if (TIPSPE_EDILIZIA_P == 0)
                FL_EDI = 0.0;
            else if (TIPSPE_EDILIZIA_P > 0 && TIPSPE_EDILIZIA_P <= 25)
                FL_EDI = 1;
            else if (TIPSPE_EDILIZIA_P > 25 && TIPSPE_EDILIZIA_P <= 50)
                FL_EDI = 2;
            else if (TIPSPE_EDILIZIA_P > 50 && TIPSPE_EDILIZIA_P <= 75)
                FL_EDI = 3;
            else if (TIPSPE_EDILIZIA_P > 75)
                FL_EDI = 4;

            vettAD.addElement(new Double(FL_EDI));

            // TIPSPE_MECCANICA_P

            double TIPSPE_MECCANICA_P = getDoubleValue("D01601");
            vettAD.addElement(new Double(TIPSPE_MECCANICA_P));

            // FLMECCAN
            double FLMECCAN = 0.0;
            // Same banding, applied to D01601; a negative share again falls through to 0.0.
            if (TIPSPE_MECCANICA_P == 0)
                FLMECCAN = 0.0;
            else if (TIPSPE_MECCANICA_P > 0 && TIPSPE_MECCANICA_P <= 25)
                FLMECCAN = 1;
            else if (TIPSPE_MECCANICA_P > 25 && TIPSPE_MECCANICA_P <= 50)
                FLMECCAN = 2;
            else if (TIPSPE_MECCANICA_P > 50 && TIPSPE_MECCANICA_P <= 75)
                FLMECCAN = 3;
            else if (TIPSPE_MECCANICA_P > 75)
                FLMECCAN = 4;

            vettAD.addElement(new Double(FLMECCAN));

            // TIPSPE_ELETTRONICA_P
            double TIPSPE_ELETTRONICA_P = getDoubleValue("D01901");
            vettAD.addElement(new Double(TIPSPE_ELETTRONICA_P));

            // FLELETTR
            double FLELETTR = 0.0;
            // Same banding, applied to D01901.
            if (TIPSPE_ELETTRONICA_P == 0)
                FLELETTR = 0.0;
            else if (TIPSPE_ELETTRONICA_P > 0 && TIPSPE_ELETTRONICA_P <= 25)
                FLELETTR = 1;
            else if (TIPSPE_ELETTRONICA_P > 25 && TIPSPE_ELETTRONICA_P <= 50)
                FLELETTR = 2;
            else if (TIPSPE_ELETTRONICA_P > 50 && TIPSPE_ELETTRONICA_P <= 75)
                FLELETTR = 3;
            else if (TIPSPE_ELETTRONICA_P > 75)
                FLELETTR = 4;

            vettAD.addElement(new Double(FLELETTR));

            // TIPSPE_INFORMATICA_P

            double TIPSPE_INFORMATICA_P = getDoubleValue("D02001");
            // Among the TIPSPE shares only edilizia, meccanica and elettronica get a flag;
            // informatica, termotecnica and infortunistica are appended raw.
            vettAD.addElement(new Double(TIPSPE_INFORMATICA_P));

            // TIPSPE_TERMOTECNICA_P

            double TIPSPE_TERMOTECNICA_P = getDoubleValue("D02101");
            vettAD.addElement(new Double(TIPSPE_TERMOTECNICA_P));

            // TIPSPE_INFORTUNISTICA_P

            double TIPSPE_INFORTUNISTICA_P = getDoubleValue("D02201");
            vettAD.addElement(new Double(TIPSPE_INFORTUNISTICA_P));

            // TIPCLI_STUDIO_TECNICO_P;
            double TIPCLI_STUDIO_TECNICO_P = getDoubleValue("D02501");
            // TIPCLI_STUDIO_TECNICO_P is the only TIPCLI share given a band flag.
            vettAD.addElement(new Double(TIPCLI_STUDIO_TECNICO_P));

            // FLSTUTEC
            double FLSTUTEC = 0.0;
            // Same banding, applied to D02501.
            if (TIPCLI_STUDIO_TECNICO_P == 0)
                FLSTUTEC = 0.0;
            else if (TIPCLI_STUDIO_TECNICO_P > 0 && TIPCLI_STUDIO_TECNICO_P <= 25)
                FLSTUTEC = 1;
            else if (TIPCLI_STUDIO_TECNICO_P > 25 && TIPCLI_STUDIO_TECNICO_P <= 50)
                FLSTUTEC = 2;
            else if (TIPCLI_STUDIO_TECNICO_P > 50 && TIPCLI_STUDIO_TECNICO_P <= 75)
                FLSTUTEC = 3;
            else if (TIPCLI_STUDIO_TECNICO_P > 75)
                FLSTUTEC = 4;

            vettAD.addElement(new Double(FLSTUTEC));

            //TIPCLI_CONDOMINIO_P;
            double TIPCLI_CONDOMINIO_P = getDoubleValue("D02701");
            vettAD.addElement(new Double(TIPCLI_CONDOMINIO_P));

            //TIPCLI_BANCA_P;
            double TIPCLI_BANCA_P = getDoubleValue("D03201");
            // When nothing throws, this element is the last of 25.
            vettAD.addElement(new Double(TIPCLI_BANCA_P));


        } catch (Exception e) {
            // The exception is logged and not rethrown, so the caller's only sign of it is a
            // vector shorter than 25 elements.
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }


    /**
     * Builds the regression variables. The first 11 elements are per-activity weighted terms. The
     * last 10 are sums of variants of those terms that differ only in their divisor, 75 or 362. As
     * in getAD, any exception ends the run.
     */
    public Vector getRegressione() {
        // Filled only by appends. The twelve single terms take positions 0..11 and the ten sums
        // take 12..21, giving 22 elements when nothing throws.
        Vector variabiliReg = new Vector();
        // Declared outside the try so it stays in scope throughout. If the loader returns null,
        // the first index below throws, and the catch returns an empty vector.
        double[] minimiProvincialiD = null;

        try {
            // B00101 is the only field checked for both table lookups, and it is also the key
            // passed to the minimums loader.
            String[] campiObbligatori = {
                    "B00101"
            };
            // Stores the cluster from sgprovtr.txt in the inherited terrCoerenza before any
            // regression value is computed; if this call throws, the vector comes back empty.
            terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, true, true, 2, 5);


            // The returned array must hold at least 13 provincial minimums, indexed 0..12 in the
            // order assigned below. A shorter array throws on indexing, which ends the run.
            minimiProvincialiD = getMinimiProvincialiQuadroMultiplo("uk17uminimiprov.txt", "B00101", campiObbligatori);

            // Index 9 feeds the contenzioso term and its variants. Index 12 is read only by the
            // altro variants, which have no single term among the first twelve.
            double modatt_progettaz_pr = minimiProvincialiD[0];
            double modatt_direz_lavoro_pr = minimiProvincialiD[1];
            double modatt_misura_pr = minimiProvincialiD[2];
            double modatt_collaudo_pr = minimiProvincialiD[3];
            double modatt_rilievo_pr = minimiProvincialiD[4];
            double modatt_altro_rilievo_pr = minimiProvincialiD[5];
            double modatt_perizia_assic_pr = minimiProvincialiD[6];
            double modatt_consulenza_pr = minimiProvincialiD[7];
            double modatt_altra_perizia_pr = minimiProvincialiD[8];
            double modatt_contenzioso_minimo_provinciale = minimiProvincialiD[9];
            double modatt_amminis_beni_pr = minimiProvincialiD[10];
            double modatt_consulenza_cert_pr = minimiProvincialiD[11];
            double modatt_altro_minimo_provinciale = minimiProvincialiD[12];


            // With n = D00101 + MaggiorD00101, the term is max(declared compensation × D00102 /
            // 100 / n, provincial minimum) / 802 × n, so the per-unit amount is raised to the
            // minimum before it is scaled back by n. Example: compensation 100000, D00102 40 and n
            // 20 give 2000 per unit; against a minimum of 1500 the max stays 2000, and 2000 / 802
            // × 20 ≈ 49.88.
            double modatt_progettaz_w;

            // The formula runs only when n is positive, which keeps the division by n away from
            // zero; a zero or negative n gives 0.0.
            if ((getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")) > 0) {

                modatt_progettaz_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00102") / 100 / (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")), modatt_progettaz_pr) / 802) * (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101"));

            } else {
                modatt_progettaz_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_progettaz_w));

            // Same formula, using D00201/MaggiorD00201 for n, D00202 as the share, index 1 as the
            // minimum and divisor 914.
            double modatt_direz_lavoro_w;

            if ((getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")) > 0) {
                modatt_direz_lavoro_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00202") / 100 / (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")), modatt_direz_lavoro_pr) / 914) * (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201"));
            } else {
                modatt_direz_lavoro_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_direz_lavoro_w));


            // Same formula with D00301/D00302, index 2 and divisor 436.
            double modatt_misura_w;

            if ((getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")) > 0) {
                modatt_misura_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00302") / 100 / (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")), modatt_misura_pr) / 436) * (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301"));
            } else {
                modatt_misura_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_misura_w));

            // Same formula with D00401/D00402, index 3 and divisor 455.
            double modatt_collaudo_w;

            if ((getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")) > 0) {
                modatt_collaudo_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00402") / 100 / (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")), modatt_collaudo_pr) / 455) * (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401"));
            } else {
                modatt_collaudo_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_collaudo_w));


            // Same formula with D00501/D00502, index 4 and divisor 535.
            double modatt_rilievo_w;

            if ((getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")) > 0) {
                modatt_rilievo_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00502") / 100 / (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")), modatt_rilievo_pr) / 535) * (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501"));
            } else {
                modatt_rilievo_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_rilievo_w));

            // Same formula with D00601/D00602, index 5 and divisor 514.
            double modatt_altro_rilievo_w;
            if ((getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")) > 0) {
                modatt_altro_rilievo_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00602") / 100 / (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")), modatt_altro_rilievo_pr) / 514) * (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601"));
            } else {
                modatt_altro_rilievo_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_altro_rilievo_w));

            // Same formula with D00701/D00702 and index 6, but with divisor 75, the divisor also
            // used by the perizia assic variant further down.
            double modatt_perizia_assic_w;

            if ((getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")) > 0) {
                modatt_perizia_assic_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00702") / 100 / (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")), modatt_perizia_assic_pr) / 75) * (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701"));
            } else {
                modatt_perizia_assic_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_perizia_assic_w));


            // Same formula with D00801/D00802, index 7 and divisor 590.
            double modatt_consulenza_w;
            if ((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) > 0) {
                modatt_consulenza_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00802") / 100 / (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")), modatt_consulenza_pr) / 590) * (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801"));
            } else {
                modatt_consulenza_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_consulenza_w));


            // Same formula with D00901/D00902, index 8 and divisor 401.
            double modatt_altra_perizia_w;

            if ((getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")) > 0) {
                modatt_altra_perizia_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00902") / 100 / (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")), modatt_altra_perizia_pr) / 401) * (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901"));
            } else {
                modatt_altra_perizia_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_altra_perizia_w));


            // Same formula with D01001/D01002, the minimum at index 9 and divisor 467.
            double modatt_contenzioso_w;

            if ((getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")) > 0) {
                modatt_contenzioso_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01002") / 100 / (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")), modatt_contenzioso_minimo_provinciale) / 467) * (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001"));
            } else {
                modatt_contenzioso_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_contenzioso_w));


            // Same formula with D01101/D01102, index 10 and divisor 485.
            double modatt_amminis_beni_w;

            if ((getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")) > 0) {
                modatt_amminis_beni_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01102") / 100 / (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")), modatt_amminis_beni_pr) / 485) * (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101"));
            } else {
                modatt_amminis_beni_w = 0.0;
            }

            variabiliReg.addElement(new Double(modatt_amminis_beni_w));


            // Same formula with D01201/D01202, index 11 and divisor 625.
            double modatt_consulenza_cert_w;
            if ((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) > 0) {

                modatt_consulenza_cert_w = (Math.max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01202")
                        / 100 / (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")), modatt_consulenza_cert_pr) / 625) * (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201"));
            } else {
                modatt_consulenza_cert_w = 0.0;
            }
            // This is the twelfth and last single term appended; every value computed after this
            // point reaches the vector only inside the sums at the end.
            variabiliReg.addElement(new Double(modatt_consulenza_cert_w));

            // The variants below have the same shape but use the inherited max and test n == 0
            // rather than n > 0, so a negative n goes through the formula instead of giving 0.0.
            // Suffixes 1, 6 and 12 divide by 362, and suffixes 2 and 11 divide by 75. With a
            // per-unit value of 2000 and n 20, that gives 2000 / 362 × 20 ≈ 110.50 or 2000 / 75 ×
            // 20 ≈ 533.33. This altro variant reads D01301/D01302 and the minimum at index 12.
            double modatt_altro1_w;

            if ((getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")) == 0)
                modatt_altro1_w = 0.0;
            else
                modatt_altro1_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01302") / 100 /
                        (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")), modatt_altro_minimo_provinciale) / 362 * (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301"));


            // Uses the same inputs as the contenzioso term above (D01001/D01002 and index 9), but
            // with divisor 362 instead of 467.
            double modatt_contenzioso1_w;

            if ((getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")) == 0)
                modatt_contenzioso1_w = 0.0;
            else
                modatt_contenzioso1_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01002") / 100 /
                        (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")), modatt_contenzioso_minimo_provinciale) / 362 * (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001"));


            // Uses the inputs of the amminis beni term with divisor 362.
            double modatt_amminis_beni1_w;

            if ((getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")) == 0)
                modatt_amminis_beni1_w = 0.0;
            else
                modatt_amminis_beni1_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01102") / 100 /
                        (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")), modatt_amminis_beni_pr) / 362 * (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101"));


            // The divisor-75 counterpart of modatt_altro1_w, with the same inputs.
            double modatt_altro2_w;

            if ((getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")) == 0)
                modatt_altro2_w = 0.0;
            else
                modatt_altro2_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01302") / 100 /
                        (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")), modatt_altro_minimo_provinciale) / 75 * (getDoubleValue("D01301") + getDoubleValue("MaggiorD01301"));


            // The 2 variants, this one and the six below it, cover altro, misura, collaudo,
            // perizia assic, contenzioso, amminis beni and consulenza cert, each at divisor 75.
            double modatt_misura2_w;

            if ((getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")) == 0)
                modatt_misura2_w = 0.0;
            else
                modatt_misura2_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00302") / 100 /
                        (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")), modatt_misura_pr) / 75 * (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301"));


            double modatt_collaudo2_w;

            if ((getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")) == 0)
                modatt_collaudo2_w = 0.0;
            else
                modatt_collaudo2_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00402") / 100 /
                        (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")), modatt_collaudo_pr) / 75 * (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401"));


            double modatt_perizia_assic2_w;

            if ((getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")) == 0)
                modatt_perizia_assic2_w = 0.0;
            else
                modatt_perizia_assic2_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00702") / 100 /
                        (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")), modatt_perizia_assic_pr) / 75 * (getDoubleValue("D00701") + getDoubleValue("MaggiorD00701"));


            double modatt_contenzioso2_w;

            if ((getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")) == 0)
                modatt_contenzioso2_w = 0.0;
            else
                modatt_contenzioso2_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01002") / 100 /
                        (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")), modatt_contenzioso_minimo_provinciale) / 75 * (getDoubleValue("D01001") + getDoubleValue("MaggiorD01001"));


            double modatt_amminis_beni2_w;

            if ((getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")) == 0)
                modatt_amminis_beni2_w = 0.0;
            else
                modatt_amminis_beni2_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01102") / 100 /
                        (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101")), modatt_amminis_beni_pr) / 75 * (getDoubleValue("D01101") + getDoubleValue("MaggiorD01101"));


            double modatt_consulenza_cert2_w;

            if ((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) == 0)
                modatt_consulenza_cert2_w = 0.0;
            else
                modatt_consulenza_cert2_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01202") / 100 /
                        (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")), modatt_consulenza_cert_pr) / 75 * (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201"));


            // Divides by 362. Altro rilievo has no 12 variant, so the sum that collects the 362
            // terms uses this one for that activity.
            double modatt_altro_rilievo6_w;

            if ((getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")) == 0)
                modatt_altro_rilievo6_w = 0.0;
            else
                modatt_altro_rilievo6_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00602") / 100 /
                        (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")), modatt_altro_rilievo_pr) / 362 * (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601"));


            // The 11 variants divide by 75 like the 2 variants and cover the six activities that
            // have no 2 variant: progettaz, direz lavoro, rilievo, altro rilievo, consulenza and
            // altra perizia. Together the two groups give each of the 13 activities exactly one
            // divisor-75 term.
            double modatt_progettaz11_w;

            if ((getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")) == 0)
                modatt_progettaz11_w = 0.0;
            else
                modatt_progettaz11_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00102") / 100 /
                        (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")), modatt_progettaz_pr) / 75 * (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101"));


            double modatt_direz_lavoro11_w;

            if ((getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")) == 0)
                modatt_direz_lavoro11_w = 0.0;
            else
                modatt_direz_lavoro11_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00202") / 100 /
                        (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")), modatt_direz_lavoro_pr) / 75 * (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201"));


            double modatt_rilievo11_w;

            if ((getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")) == 0)
                modatt_rilievo11_w = 0.0;
            else
                modatt_rilievo11_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00502") / 100 /
                        (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")), modatt_rilievo_pr) / 75 * (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501"));


            double modatt_altro_rilievo11_w;

            if ((getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")) == 0)
                modatt_altro_rilievo11_w = 0.0;
            else
                modatt_altro_rilievo11_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00602") / 100 /
                        (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")), modatt_altro_rilievo_pr) / 75 * (getDoubleValue("D00601") + getDoubleValue("MaggiorD00601"));


            double modatt_consulenza11_w;

            if ((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) == 0)
                modatt_consulenza11_w = 0.0;
            else
                modatt_consulenza11_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00802") / 100 /
                        (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")), modatt_consulenza_pr) / 75 * (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801"));


            double modatt_altra_perizia11_w;

            if ((getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")) == 0)
                modatt_altra_perizia11_w = 0.0;
            else
                modatt_altra_perizia11_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00902") / 100 /
                        (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")), modatt_altra_perizia_pr) / 75 * (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901"));


            // The 12 variants divide by 362 and cover progettaz, direz lavoro, misura, collaudo,
            // rilievo, consulenza, altra perizia and consulenza cert. Together with the 1 and 6
            // variants, every activity except perizia assic has one divisor-362 term.
            double modatt_progettaz12_w;

            if ((getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")) == 0)
                modatt_progettaz12_w = 0.0;
            else
                modatt_progettaz12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00102") / 100 /
                        (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101")), modatt_progettaz_pr) / 362 * (getDoubleValue("D00101") + getDoubleValue("MaggiorD00101"));


            double modatt_direz_lavoro12_w;

            if ((getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")) == 0)
                modatt_direz_lavoro12_w = 0.0;
            else
                modatt_direz_lavoro12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00202") / 100 /
                        (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201")), modatt_direz_lavoro_pr) / 362 * (getDoubleValue("D00201") + getDoubleValue("MaggiorD00201"));


            double modatt_misura12_w;

            if ((getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")) == 0)
                modatt_misura12_w = 0.0;
            else
                modatt_misura12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00302") / 100 /
                        (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301")), modatt_misura_pr) / 362 * (getDoubleValue("D00301") + getDoubleValue("MaggiorD00301"));


            double modatt_collaudo12_w;

            if ((getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")) == 0)
                modatt_collaudo12_w = 0.0;
            else
                modatt_collaudo12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00402") / 100 /
                        (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")), modatt_collaudo_pr) / 362 * (getDoubleValue("D00401") + getDoubleValue("MaggiorD00401"));


            double modatt_rilievo12_w;

            if ((getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")) == 0)
                modatt_rilievo12_w = 0.0;
            else
                modatt_rilievo12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00502") / 100 /
                        (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")), modatt_rilievo_pr) / 362 * (getDoubleValue("D00501") + getDoubleValue("MaggiorD00501"));


            double modatt_consulenza12_w;

            if ((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) == 0)
                modatt_consulenza12_w = 0.0;
            else
                modatt_consulenza12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00802") / 100 /
                        (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")), modatt_consulenza_pr) / 362 * (getDoubleValue("D00801") + getDoubleValue("MaggiorD00801"));


            double modatt_altra_perizia12_w;

            if ((getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")) == 0)
                modatt_altra_perizia12_w = 0.0;
            else
                modatt_altra_perizia12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D00902") / 100 /
                        (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")), modatt_altra_perizia_pr) / 362 * (getDoubleValue("D00901") + getDoubleValue("MaggiorD00901"));


            double modatt_consulenza_cert12_w;

            if ((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) == 0)
                modatt_consulenza_cert12_w = 0.0;
            else
                modatt_consulenza_cert12_w = max(CalcoliUtili.getCompensiDichiaratiG(getPosizione()) * getDoubleValue("D01202") / 100 /
                        (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")), modatt_consulenza_cert_pr) / 362 * (getDoubleValue("D01201") + getDoubleValue("MaggiorD01201"));

            // Position 12: the divisor-362 terms of altro, contenzioso and amminis beni.
            variabiliReg.addElement(new Double(modatt_altro1_w + modatt_contenzioso1_w + modatt_amminis_beni1_w));
            // Position 13: all seven 2 variants, each at divisor 75.
            variabiliReg.addElement(new Double(modatt_altro2_w + modatt_misura2_w + modatt_collaudo2_w + modatt_perizia_assic2_w + modatt_contenzioso2_w + modatt_amminis_beni2_w + modatt_consulenza_cert2_w));
            // Position 14: the previous sum without misura and consulenza cert.
            variabiliReg.addElement(new Double(modatt_altro2_w + modatt_collaudo2_w + modatt_perizia_assic2_w + modatt_contenzioso2_w + modatt_amminis_beni2_w));
            // Position 15: the position-12 sum plus altro rilievo at divisor 362.
            variabiliReg.addElement(new Double(modatt_altro1_w + modatt_altro_rilievo6_w + modatt_contenzioso1_w + modatt_amminis_beni1_w));
            // Position 16: the position-14 sum without collaudo.
            variabiliReg.addElement(new Double(modatt_altro2_w + modatt_perizia_assic2_w + modatt_contenzioso2_w + modatt_amminis_beni2_w));
            // Position 17: one divisor-75 term for each of the 13 activities, taking the 2 variant
            // where one exists and the 11 variant otherwise.
            variabiliReg.addElement(new Double(modatt_altro2_w + modatt_progettaz11_w + modatt_direz_lavoro11_w + modatt_misura2_w + modatt_collaudo2_w + modatt_rilievo11_w + modatt_altro_rilievo11_w + modatt_perizia_assic2_w + modatt_consulenza11_w + modatt_altra_perizia11_w + modatt_contenzioso2_w + modatt_amminis_beni2_w + modatt_consulenza_cert2_w));
            // Position 18: all twelve divisor-362 terms, which is every activity except perizia
            // assic.
            variabiliReg.addElement(new Double(modatt_altro1_w + modatt_progettaz12_w + modatt_direz_lavoro12_w + modatt_misura12_w + modatt_collaudo12_w + modatt_rilievo12_w + modatt_altro_rilievo6_w + modatt_consulenza12_w + modatt_altra_perizia12_w + modatt_contenzioso1_w + modatt_amminis_beni1_w + modatt_consulenza_cert12_w));
            // Position 19: altro, perizia assic, contenzioso and consulenza cert at divisor 75.
            variabiliReg.addElement(new Double(modatt_altro2_w + modatt_perizia_assic2_w + modatt_contenzioso2_w + modatt_consulenza_cert2_w));
            // Position 20: altro, rilievo, altro rilievo, perizia assic, contenzioso, amminis beni
            // and consulenza at divisor 75.
            variabiliReg.addElement(new Double(modatt_altro2_w + modatt_rilievo11_w + modatt_altro_rilievo11_w + modatt_perizia_assic2_w + modatt_contenzioso2_w + modatt_amminis_beni2_w + modatt_consulenza11_w));
            // Position 21, the last: altro and amminis beni at divisor 362.
            variabiliReg.addElement(new Double(modatt_altro1_w + modatt_amminis_beni1_w));

        } catch (Exception e) {
            // Logged and not rethrown, as in getAD. A failure during the variants leaves only the
            // single terms appended before it, and the sums are appended after every variant has
            // been computed.
            MetodiUtili.logEccezioni(e);
        }

        return variabiliReg;
    }
}
