/*
 * Turns one position, a Hashtable of keyed inputs, into numeric vectors for a later computation
 * step. getAD derives 43 values from keyed percentages and amounts, getRegressione builds 18
 * regression variables, and getDescrizioniGruppiOmogenei supplies 21 fixed labels. The table
 * reaches the inherited Calcolo state through the constructor, and every input is read by key
 * through getDoubleValue, posizione.get or CalcoliUtili helpers. getRegressione writes three
 * territorial cluster results into the model before it reads them back, and calls getSociCol for
 * one variable. Both vector builders catch and log exceptions and return what they have appended
 * so far, so a failure shortens the vector instead of propagating.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG50U extends Calcolo{


    /**
     * The table is handed to Calcolo; getRegressione reads it back as the inherited posizione
     * field, both directly and through CalcoliUtili helpers.
     */
    public CalcoloUG50U(Hashtable posizione){
        super(posizione);
    }
    
    /**
     * Returns the values in a fixed order; callers read them by position, so inserting, removing or
     * reordering an element shifts every later value. Any exception ends the run.
     */
    public Vector getAD(){
        // On success this vector holds 43 elements, one for each addElement call below.
        Vector<Double> vettAD = new Vector<Double>();
        
        try{
            // The result is discarded here; because the call sits inside the try, an exception
            // from it leaves the vector empty.
            getPonderazioneMesi();
            // D00301 gates C03201: with D00301 = 0 the first element is 0 whatever C03201 holds,
            // and D00301 itself follows as the second element.
            double   APPALTO_SPS = (getDoubleValue("D00301") > 0) ? getDoubleValue("C03201") : 0;
            vettAD.addElement(new Double(APPALTO_SPS));
            double   QCD_SPS_GARE_EURO = getDoubleValue("D00301");
            vettAD.addElement(new Double(QCD_SPS_GARE_EURO));
            // Each _P value takes a percentage share and keeps the part given by C03301 as a
            // percentage; e.g. C00102 = 40 and C03301 = 25 give 40 * 25 / 100 = 10.
            double   SUB_TINTEGGIATURA_P = getDoubleValue("C00102")*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_TINTEGGIATURA_P));
            // Each _XX value multiplies an amount-type key (suffix 01) by its share key (suffix
            // 02), divides by 100, then applies C03301; e.g. C00101 = 60, C00102 = 40, C03301 = 25
            // give 24 * 0.25 = 6.
            double   SUB_TINTEGGIATURA_XX = getDoubleValue("C00101")*getDoubleValue("C00102")/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_TINTEGGIATURA_XX));
            double   SUB_VERNICIATURA_P = getDoubleValue("C00202")*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_VERNICIATURA_P));
            double   SUB_C03C04_P = (getDoubleValue("C00302") + getDoubleValue("C00402"))*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C03C04_P));
            // The group sums the share keys of five categories (C006, C007, C008, C012, C019)
            // before applying C03301, and the matching _XX line below pairs each of those shares
            // with its own 01 key.
            double   SUB_C06C19_P = (getDoubleValue("C00602") + getDoubleValue("C00702") + getDoubleValue("C00802") + getDoubleValue("C01202") + getDoubleValue("C01902"))*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C06C19_P));
            double   SUB_C06C19_XX = (getDoubleValue("C00601")*getDoubleValue("C00602") + getDoubleValue("C00701")*getDoubleValue("C00702") + getDoubleValue("C00801")*getDoubleValue("C00802") + getDoubleValue("C01201")*getDoubleValue("C01202") + getDoubleValue("C01901")*getDoubleValue("C01902"))/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C06C19_XX));
            double   SUB_C09C14_P = (getDoubleValue("C00902") + getDoubleValue("C01002") + getDoubleValue("C01102") + getDoubleValue("C01402"))*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C09C14_P));
            double   SUB_C09C14_XX = (getDoubleValue("C00901")*getDoubleValue("C00902") + getDoubleValue("C01001")*getDoubleValue("C01002") + getDoubleValue("C01101")*getDoubleValue("C01102") + getDoubleValue("C01401")*getDoubleValue("C01402"))/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C09C14_XX));
            // C02801 has no 02 companion in the sum, and SUB_SELCIATI_XX below weights only C01301
            // by C01302, so C02801 adds to this share but not to any _XX value.
            double   SUB_C13C28_P = (getDoubleValue("C01302") + getDoubleValue("C02801"))*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C13C28_P));
            double   SUB_SELCIATI_XX = getDoubleValue("C01301")*getDoubleValue("C01302")/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_SELCIATI_XX));
            double   SUB_C15C18_P = (getDoubleValue("C01502") + getDoubleValue("C01602") + getDoubleValue("C01702") + getDoubleValue("C01802"))*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C15C18_P));
            double   SUB_C15C18_XX = (getDoubleValue("C01501")*getDoubleValue("C01502") + getDoubleValue("C01601")*getDoubleValue("C01602") + getDoubleValue("C01701")*getDoubleValue("C01702") + getDoubleValue("C01801")*getDoubleValue("C01802"))/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C15C18_XX));
            double   SUB_C21C22_P = (getDoubleValue("C02102") + getDoubleValue("C02202")) * getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C21C22_P));
            double   SUB_C21C22_XX = (getDoubleValue("C02101")*getDoubleValue("C02102") + getDoubleValue("C02201")*getDoubleValue("C02202"))/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C21C22_XX));
            double   SUB_C23C24_P = (getDoubleValue("C02302") + getDoubleValue("C02402")) * getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C23C24_P));
            double   SUB_C23C24_XX = (getDoubleValue("C02301") * getDoubleValue("C02302") + getDoubleValue("C02401")*getDoubleValue("C02402"))/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C23C24_XX));
            double   SUB_C26C30_P = (getDoubleValue("C02602") + getDoubleValue("C03001")) * getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_C26C30_P));
            double   SUB_COIBENTAZIONE_XX = getDoubleValue("C02601")*getDoubleValue("C02602")/100*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_COIBENTAZIONE_XX));
            // Takes what is left of 100 after every share key used above, then applies C03301;
            // e.g. a sum of 90 with C03301 = 25 gives 10 * 0.25 = 2.5. Only this C03301 part is
            // appended; there is no complementary element for it later.
            double   SUB_ALTRO_P = (100 - (getDoubleValue("C00102") + getDoubleValue("C00202") + getDoubleValue("C00302") + getDoubleValue("C00402") + getDoubleValue("C00602") + getDoubleValue("C00702") + getDoubleValue("C00802") + getDoubleValue("C00902") + getDoubleValue("C01002") + getDoubleValue("C01102") + getDoubleValue("C01202") + getDoubleValue("C01302") + getDoubleValue("C01402") + getDoubleValue("C01502") + getDoubleValue("C01602") + getDoubleValue("C01702") + getDoubleValue("C01802") + getDoubleValue("C01902") + getDoubleValue("C02102") + getDoubleValue("C02202") + getDoubleValue("C02302") + getDoubleValue("C02402") + getDoubleValue("C02602") + getDoubleValue("C02801") + getDoubleValue("C03001")))*getDoubleValue("C03301")/100;
            vettAD.addElement(new Double(SUB_ALTRO_P));
            double   QCD_LAVORO_TZ_P = getDoubleValue("C04901");
            vettAD.addElement(new Double(QCD_LAVORO_TZ_P));
            double   QCD_CST_LAV_AT_EURO = getDoubleValue("D00701");
            vettAD.addElement(new Double(QCD_CST_LAV_AT_EURO));
            // The NOSUB values mirror the SUB values with the factor (1 - C03301 / 100); with
            // C00102 = 40 and C03301 = 25 this gives 30, so the SUB and NOSUB shares of a group
            // always add back to the unsplit share.
            double   NOSUB_TINTEGGIATURA_P = getDoubleValue("C00102")*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_TINTEGGIATURA_P));
            double   NOSUB_TINTEGGIATURA_XX = getDoubleValue("C00101")*getDoubleValue("C00102")/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_TINTEGGIATURA_XX));
            double   NOSUB_VERNICIATURA_P = getDoubleValue("C00202")*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_VERNICIATURA_P));
            double   NOSUB_C03C04_P = (getDoubleValue("C00302") + getDoubleValue("C00402"))*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C03C04_P));

            // C00502 and VETRATE_XX are not split by C03301, unlike the groups around them, and
            // they sit between NOSUB_C03C04_P and NOSUB_C06C19_P in the vector.
            double   TIPSPE_VETRATE_P = getDoubleValue("C00502");
            vettAD.addElement(new Double(TIPSPE_VETRATE_P));

            // Same 01 * 02 / 100 weighting as the _XX values, e.g. C00501 = 50 and C00502 = 20
            // give 10, without any C03301 factor.
            double   VETRATE_XX = getDoubleValue("C00501")*getDoubleValue("C00502")/100;
            vettAD.addElement(new Double(VETRATE_XX));

            double   NOSUB_C06C19_P = (getDoubleValue("C00602") + getDoubleValue("C00702") + getDoubleValue("C00802") + getDoubleValue("C01202") + getDoubleValue("C01902"))*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C06C19_P));
            double   NOSUB_C06C19_XX = (getDoubleValue("C00601")*getDoubleValue("C00602") + getDoubleValue("C00701")*getDoubleValue("C00702") + getDoubleValue("C00801")*getDoubleValue("C00802") + getDoubleValue("C01201")*getDoubleValue("C01202") + getDoubleValue("C01901")*getDoubleValue("C01902"))/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C06C19_XX));
            double   NOSUB_C09C14_P = (getDoubleValue("C00902") + getDoubleValue("C01002") + getDoubleValue("C01102") + getDoubleValue("C01402"))*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C09C14_P));
            double   NOSUB_C09C14_XX = (getDoubleValue("C00901")*getDoubleValue("C00902") + getDoubleValue("C01001")*getDoubleValue("C01002") + getDoubleValue("C01101")*getDoubleValue("C01102") + getDoubleValue("C01401")*getDoubleValue("C01402"))/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C09C14_XX));
            double   NOSUB_C13C28_P = (getDoubleValue("C01302") + getDoubleValue("C02801"))*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C13C28_P));
            double   NOSUB_SELCIATI_XX = getDoubleValue("C01301")*getDoubleValue("C01302")/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_SELCIATI_XX));
            double   NOSUB_C15C18_P = (getDoubleValue("C01502") + getDoubleValue("C01602") + getDoubleValue("C01702") + getDoubleValue("C01802"))*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C15C18_P));
            double   NOSUB_C15C18_XX = (getDoubleValue("C01501")*getDoubleValue("C01502") + getDoubleValue("C01601")*getDoubleValue("C01602") + getDoubleValue("C01701")*getDoubleValue("C01702") + getDoubleValue("C01801")*getDoubleValue("C01802"))/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C15C18_XX));
            double   NOSUB_C21C22_P = (getDoubleValue("C02102") + getDoubleValue("C02202")) * (1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C21C22_P));
            double   NOSUB_C21C22_XX = (getDoubleValue("C02101")*getDoubleValue("C02102") + getDoubleValue("C02201")*getDoubleValue("C02202"))/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C21C22_XX));
            double   NOSUB_C23C24_P = (getDoubleValue("C02302") + getDoubleValue("C02402")) * (1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C23C24_P));
            double   NOSUB_C23C24_XX = (getDoubleValue("C02301")*getDoubleValue("C02302") + getDoubleValue("C02401")*getDoubleValue("C02402"))/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C23C24_XX));
            double   NOSUB_C26C30_P = (getDoubleValue("C02602") + getDoubleValue("C03001")) * (1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_C26C30_P));
            double   NOSUB_COIBENTAZIONE_XX = getDoubleValue("C02601")*getDoubleValue("C02602")/100*(1 - getDoubleValue("C03301")/100);
            vettAD.addElement(new Double(NOSUB_COIBENTAZIONE_XX));

        }
        catch(Exception e){
            // After logging, the method still returns the vector, holding only the elements
            // appended before the failing step.
            MetodiUtili.logEccezioni(e);
        }

        return vettAD;
    }

    /**
     * A new array is built on every call, so a caller that changes its copy does not affect later
     * calls; it holds 21 labels in a fixed order.
     */
    public String[] getDescrizioniGruppiOmogenei(){
        return new String[] {
            "Lavori di tinteggiatura e verniciatura acquisiti in sub-appalto",
            "Lavori di tinteggiatura e verniciatura acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Posa in opera di vetrate e specchi",
            "Lavori di rivestimento di pavimenti e muri in ceramica, cotto e graniglia acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Lavori di rivestimento di pavimenti e muri in ceramica, cotto e graniglia acquisiti in sub-appalto",
            "Lavori di rivestimento di pavimenti e muri in linoleum, moquette e parquet acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Lavori di rivestimento di pavimenti e muri in linoleum, moquette e parquet acquisiti in sub-appalto",
            "Lavori di intonacatura acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Lavori di intonacatura acquisiti in sub-appalto",
            "Lavori di posa in opera di cartongesso e controsoffittatura acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Lavori di posa in opera di cartongesso e controsoffittatura acquisiti in sub-appalto",
            "Lavori in muratura esterni ed interni acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Lavori in muratura esterni ed interni acquisiti in sub-appalto",
            "Lavori di impermeabilizzazione e coibentazione e lavori di installazione e manutenzione di grondaie acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Lavori di impermeabilizzazione e coibentazione e lavori di installazione e manutenzione di grondaie acquisiti in sub-appalto",
            "Lavori di opera incerta e pavimentazione stradale",
            "Lavori di opera incerta e pavimentazione stradale acquisiti in sub-appalto",
            "Lavori diversi di completamento e finitura di edifici acquisiti in prevalenza con modalita' diverse dall'appalto o dal sub-appalto",
            "Lavori diversi di completamento e finitura di edifici acquisiti in sub-appalto",
            "Imprese che acquisiscono lavori tramite gare d'appalto",
            "Imprese che affidano a terzi la realizzazione dei lavori"
        };
    }

    
    
    /**
     * Returns the regression variables in a fixed order; consumers read them by index. An exception
     * ends the run.
     */
    public Vector getRegressione() {
        // On success this vector holds 18 elements in the order they are appended below.
        Vector<Double> VariabiliReg = new Vector<Double>();

       try {

           double pond = getPonderazioneMesi();

           // MaggiorVBS is added on top of the CalcoliUtili result, and vbs then feeds all four
           // VBS variables and, through VBS_REGL, VBS_REGL_T25.
           double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) +getDoubleValue("MaggiorVBS");
           // vbs1000 is kept unweighted; pond is applied only when VBS1000 and STR_05 are formed.
           double vbs1000 = max(1000, vbs);

           // A KNNUCV entry of "-1" selects the CalcoliUtili computation passed through max with
           // 0; any other entry is read as a number. The null check keeps the cast from running on
           // an absent key, while a non-String value would throw, be caught, and leave the vector
           // empty.
           double cvProd = 0;
           //caso in cui KNNUCV = -1
           if (posizione.get("KNNUCV") !=null &&
               ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
                   cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
           } else {
               cvProd = getDoubleValue("KNNUCV");
           }

           /*
            *     Territorialita' comunale, provinciale e regionale
            */
           int TERGEN = getClusterAnagrafico("gentr.txt", "comunale");
           // Each cluster is stored in the model and registered through addTerr before any
           // variable is appended; the three int results are read again at the end for
           // VBS_REGL_T25, so these calls must stay ahead of that step.
           setValueInGericoModel("KTGENE", TERGEN);
           addTerr(getModel("KTGENE", "Territorialita' comunale"));
           int TERSPEC1 = getClusterAnagrafico("sgprovtr.txt",
                                               "provinciale");
           setValueInGericoModel("KTS001", TERSPEC1);
           addTerr(getModel("KTS001", "Territorialita' provinciale"));
           int TERSPEC2 = getClusterAnagrafico("sg50treg.txt",
                                               "regionale");
           setValueInGericoModel("KTS002", TERSPEC2);
           addTerr(getModel("KTS002", "Territorialita' regionale"));

           //KNNUCV
           VariabiliReg.addElement(new Double(cvProd));
           //TOT_SERV
           double TOT_SERV = CalcoliUtili.getSpeseAcquistiServizi(posizione) +
                   CalcoliUtili.getAltriCostiServizi(posizione) +
                   CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
                   CalcoliUtili.getOneriGiornaliOmaggio(posizione);
           // TOT_SERV is the sum of four CalcoliUtili amounts read from the same position table.
           VariabiliReg.addElement(new Double(TOT_SERV));
           //QF_SPS_DIP_EURO
           double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

           VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

           // T_COSTI combines the production cost chosen above, the service total and
           // QF_SPS_DIP_EURO, and feeds every capped variant below.
           double T_COSTI = cvProd + TOT_SERV + QF_SPS_DIP_EURO;
           VariabiliReg.addElement(new Double(T_COSTI));

           // Each variant pairs T_COSTI with one threshold; the thresholds run 100000, 150000,
           // 200000, 250000, 40000, 450000, 45000, 300000, not in ascending order, so only the
           // position tells them apart.
           double T_COSTI_MIN100 = min(T_COSTI, 100000);
           VariabiliReg.addElement(new Double(T_COSTI_MIN100));
           double T_COSTI_MIN150 = min(T_COSTI, 150000);
           VariabiliReg.addElement(new Double(T_COSTI_MIN150));
           double T_COSTI_MIN200 = min(T_COSTI, 200000);
           VariabiliReg.addElement(new Double(T_COSTI_MIN200));
           double T_COSTI_MIN250 = min(T_COSTI, 250000);
           VariabiliReg.addElement(new Double(T_COSTI_MIN250));
           double T_COSTI_MIN40 = min(T_COSTI, 40000);
           VariabiliReg.addElement(new Double(T_COSTI_MIN40));
           double T_COSTI_MIN450 = min(T_COSTI, 450000);
           VariabiliReg.addElement(new Double(T_COSTI_MIN450));
           double T_COSTIMIN_1 = min(T_COSTI, 45000);
           VariabiliReg.addElement(new Double(T_COSTIMIN_1));
           double T_COSTIMIN_2 = min(T_COSTI, 300000);
           VariabiliReg.addElement(new Double(T_COSTIMIN_2));

           // VBS
           double VBS_REG = vbs * pond;
           VariabiliReg.addElement(new Double(VBS_REG));

           // Adding 10 before log10 keeps the argument at 10 or more for any non-negative vbs; vbs
           // = 0 gives log10(10) = 1 before the pond factor.
           double VBS_REGL = log10(vbs + 10) * pond;
           VariabiliReg.addElement(new Double(VBS_REGL));

           double VBS1000 = vbs1000 * pond;
           VariabiliReg.addElement(new Double(VBS1000));

           // Math.pow with 0.5 is a square root; vbs1000 = 4000 with pond = 1 gives about 63.25.
           double STR_05 = Math.pow(vbs1000, 0.5) * pond;
           VariabiliReg.addElement(new Double(STR_05));

           // Read through a separate method that can throw; a failure there is caught by this
           // method's own catch and leaves only the first 14 elements.
           double SOCI_COL = getSociCol();
           VariabiliReg.addElement(new Double(SOCI_COL));

           // quota di VBS_REGL per le territorialita' nei cluster 2 o 5
           double VBS_REGL_T25 = 0;
           // VBS_REGL counts once per territoriality whose cluster is 2 or 5, weighted by that
           // level's percentage key. E.g. VBS_REGL = 3, TERGEN = 2 with D00901 = 40, TERSPEC1 = 1
           // and TERSPEC2 = 5 with D01101 = 60 give 1.2 + 0 + 1.8 = 3.0.
           VBS_REGL_T25 += (TERGEN == 2 || TERGEN == 5) ? VBS_REGL *
                                                            getDoubleValue("D00901") /
                                                            100 : 0;
           VBS_REGL_T25 +=
                           (TERSPEC1 == 2 || TERSPEC1 == 5) ? VBS_REGL *
                                                                      getDoubleValue("D01001") /
                                                                      100 : 0;
           VBS_REGL_T25 +=
                           (TERSPEC2 == 2 || TERSPEC2 == 5) ? VBS_REGL *
                                                                      getDoubleValue("D01101") /
                                                                      100 : 0;
           VariabiliReg.addElement(new Double(VBS_REGL_T25));

       }
       catch(Exception e){
           // The regression vector is returned with only the variables appended before the
           // failure.
           MetodiUtili.logEccezioni(e);
       }

        return VariabiliReg;
    }

    /**
     * Combines six count-type keys into one figure for getRegressione, as three pair sums each
     * divided by 100.
     */
    protected double getSociCol() throws Exception {
        double sociCol = 0;
        double soci = 0;
        double associati = 0;
        double familiari = 0;

        // This call is outside the try, so an exception from it propagates to getRegressione
        // instead of being logged here.
        double pond = getPonderazioneMesi();

        try {
            soci = getDoubleValue("A01502") + getDoubleValue("A01602");
            associati = getDoubleValue("A01302") + getDoubleValue("A01402");
            familiari = getDoubleValue("A01102") + getDoubleValue("A01202");
            // Only the first pair is reduced by pond and floored at 0. E.g. soci = 250, associati
            // = 100, familiari = 50 and pond = 1 give max(0, 2.5 - 1) + 1 + 0.5 = 3.0.
            sociCol = max(0, soci / 100 - pond) + associati / 100 + familiari / 100;


        }
        catch(Exception e){
        	// The exception ends the run here.
        	MetodiUtili.logEccezioni(e);
        }

        // If a read in the try failed, sociCol still holds its initial 0, because it is assigned
        // only in the last statement of the try.
        return sociCol;
    }

}
