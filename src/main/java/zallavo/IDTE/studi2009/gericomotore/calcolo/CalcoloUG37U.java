/*
 * Builds the numeric inputs for one position held in the Hashtable given to the base class: a list
 * of 18 group labels, an indicator vector from getAD and a regression vector from getRegressione.
 * Values are read by code through inherited getters, and per-unit values are summed or weighted
 * across the multiple-unit frames. The vectors identify their entries only by position, and
 * getRegressione reads two of its own entries back by index, so the order of the additions
 * matters. getRegressione assigns the field sommaB39 before getPesoTariffe runs, because the
 * per-unit tariff weights divide by it. Each builder logs any exception and returns the vector as
 * filled so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG37U extends Calcolo {
    
    /**
     * Total of B03901 over the units for which isTariffaImpostata is true; getRegressione assigns
     * it on entry so that getPesoPer, reached through getPesoTariffe, divides by the current
     * total. The local variable with the same name inside getRegressione is a different total.
     */
    double sommaB39;
    
    public CalcoloUG37U(Hashtable posizione) {
        super(posizione);
    }
    
    public String[] getDescrizioniGruppiOmogenei(){
        
        // The trailing comments number the groups from 1, so group n is at index n-1.
        String[] desc = {"Bar tavola calda di grandi dimensioni ", //1
                         "Bar di medie dimensioni ", //2
                         "Bar caffetterie", //3
                         "Gelaterie ", //4       
                         "Bar tavola calda di piccole dimensioni", //5
                         "Bar stagionali", //6
                         "Gelaterie stagionali", //7
                         "Bar enoteche", //8
                         "Bar con spettacoli dal vivo ", //9
                         "Bar pasticcerie", //10
                         "Disco bar", //11
                         "Bar di grandi dimensioni", //12
                         "Bar latterie", //13
                         "Bar gelaterie con spazi esterni", //14
                         "Bar di piccole dimensioni", //15
                         "Snack bar ", //16
                         "Bar birrerie", //17
                         "Bar sala giochi"}; //18
        
        return desc;
    }
    
    public Vector getAD() {
        Vector<Double> vettAD = new Vector<Double>();
        
        // Any exception ends the run.
        try {
            
            // pond is also the lower bound of the first indicator added below.
            double pond = getPonderazioneMesi();            
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
            
            int numeroQuadri = this.getNumeroQuadriMultipli();
            
            double CUM_RIC1 = 0;
            double CUM_RIC2 = 0;            
            double AP18_PER = 0;
            double PER_STAG = 0;
            double CUM_GMAX = 0;
            
            double tmp = 0;
            
            // One pass over the unit frames adds B03901 into three totals. It also keeps the
            // largest B01701 among units whose B01801 is 1 or 2, and the ratios after the loop are
            // built from these values.
            for (int i = 0; i < numeroQuadri; i++){
                
                tmp = getDoubleValueQuadroMultiplo("B03901",i); 

                // Only units with a positive B00501 or B00701 enter CUM_RIC1, so AP18_PER is a
                // part of it and AP18RI stays between 0 and 1 for non-negative values.
                if (getDoubleValueQuadroMultiplo("B00501",i)>0 || getDoubleValueQuadroMultiplo("B00701",i)>0){
                    CUM_RIC1 += tmp;             
                    if (getDoubleValueQuadroMultiplo("B01601",i)==1){
                        AP18_PER += tmp;             
                    }
                }
                
                // PER_STAG requires B01701 of at most 186 as well as B01801 of 1 or 2, whereas
                // CUM_GMAX below ignores the 186 limit.
                if (getDoubleValueQuadroMultiplo("B01701",i)<=186 
                        && (getDoubleValueQuadroMultiplo("B01801",i)==1 
                            || getDoubleValueQuadroMultiplo("B01801",i)==2)){
                    PER_STAG += tmp;             
                }
                
                // CUM_RIC2 takes the value of every unit and is the denominator of STAG_RI.
                CUM_RIC2 += tmp;     
                
                if (getDoubleValueQuadroMultiplo("B01801",i)==1 
                        || getDoubleValueQuadroMultiplo("B01801",i)==2){
                    CUM_GMAX = max(getDoubleValueQuadroMultiplo("B01701",i),CUM_GMAX);
                }
                
            }
            
            // DISCO and INTRA are 1 when either of their two codes equals exactly 1, and 0
            // otherwise; they gate two entries below and are also added as entries themselves.
            double DISCO = (getDoubleValue("D02401")==1 || getDoubleValue("E02301")==1)? 1: 0;
            double INTRA = (getDoubleValue("D02701")==1 || getDoubleValue("E02201")==1)? 1: 0;

            double NUM_ADD = 0;
            // The worker count uses formula 3 when isCodFisc is true and formula 8 otherwise; the
            // entry added is never below pond.
            if(isCodFisc()){
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
            } else {
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);                        
            }
            vettAD.addElement (new Double(max(pond,NUM_ADD)));
            
            vettAD.addElement (new Double(getSommaUnitaLocali("B01301")));
            vettAD.addElement (new Double(getSommaUnitaLocali("B01401")));
            vettAD.addElement (new Double(getSommaUnitaLocali("B00701")));
            vettAD.addElement (new Double(getSommaUnitaLocali("B02201")));
            vettAD.addElement (new Double(getSommaUnitaLocali("B02301")));

            // A denominator that is not positive yields 0 instead of a division.
            vettAD.addElement (new Double((CUM_RIC1>0)?(AP18_PER/CUM_RIC1): 0.0)); // AP18RI
            double STAG_RI = 0;
            STAG_RI = (CUM_RIC2>0)?(PER_STAG/CUM_RIC2): 0.0;
            vettAD.addElement (new Double(STAG_RI)); // STAG_RI
            // Worked case: units with B03901 of 60 and 40, where the first has B01801 1 and B01701
            // 120 and the second has B01801 0, give PER_STAG 60, CUM_RIC2 100, STAG_RI 0.6,
            // CUM_GMAX 120 and STAG_GG 72.
            vettAD.addElement (new Double(STAG_RI*CUM_GMAX)); // STAG_GG

            vettAD.addElement (new Double(getDoubleValue("D00101")));
            // D00101 in steps of 25, rounded up and capped at 4: 60 gives ceil(2.4)=3, 120 gives
            // ceil(4.8)=5, which is capped to 4, and 0 gives 0.
            vettAD.addElement (new Double(min(4,Math.ceil(getDoubleValue("D00101")/25))));
            vettAD.addElement (new Double(getDoubleValue("D00301")));
            vettAD.addElement (new Double(getDoubleValue("D00401")));
            // tmp is reused as the sum of four D codes; the same sum is added under INTRA and
            // again under DISCO, and 0 is added for a flag that is off.
            tmp = getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401") + getDoubleValue("D00501");
            vettAD.addElement (new Double((INTRA==1)?tmp:0.0));
            vettAD.addElement (new Double((DISCO==1)?tmp:0.0));

            vettAD.addElement (new Double(getDoubleValue("D00602")+getDoubleValue("D00702")));
            vettAD.addElement (new Double(getDoubleValue("D00802")));
            vettAD.addElement (new Double(getDoubleValue("D00902")));
            vettAD.addElement (new Double(getDoubleValue("D01002")));
            vettAD.addElement (new Double(getDoubleValue("D01601")));
            vettAD.addElement (new Double(getDoubleValue("D01701")));

            vettAD.addElement (new Double(DISCO));

            vettAD.addElement (new Double(getDoubleValue("D04901")));
            vettAD.addElement (new Double(getVal("D04901", 200, 400, 700, 1000, 2000)));
            vettAD.addElement (new Double(INTRA));

            vettAD.addElement (new Double(getDoubleValue("E01801")));
            vettAD.addElement (new Double(getDoubleValue("E01901")));
            vettAD.addElement (new Double(getVal("E01901", 5, 10)));
            
        } catch (Exception e){
            // The vector returned after a logged exception holds only the entries added before the
            // failure, so it can be shorter than usual.
            MetodiUtili.logEccezioni(e);
        }
        
        return vettAD;
    }
    
    public Vector getRegressione(){
        
        Vector<Double> vettREG = new Vector<Double>();

        // This assignment has to come before getPesoTariffe is called further down, because
        // getPesoPer divides by this field.
        sommaB39 = getSommaB03901();
        
        try {
            
            // coeffSc stays 1 unless all three revenue and cost tests hold, in which case
            // calcolaCoefficente is subtracted from it. It then scales the cost and asset entries,
            // but not the entries built from CVPROD alone.
            double coeffSc = 1;

            if (CalcoliUtili.getRicaviAggi(posizione) >0 && Math.max(0, CalcoliUtili.getCvProdSenzaMagMag(posizione)) < CalcoliUtili.getRicavi(posizione) && CalcoliUtili.getCvAggi(posizione) < CalcoliUtili.getRicaviAggi(posizione)) coeffSc -= CalcoliUtili.calcolaCoefficente(posizione);

            // Territorial cluster weights from gentr.txt, keyed by B00101, are handed to
            // impostaTerrPonderata before any regression entry is built.
            double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00101"},false,false);
            impostaTerrPonderata(TERPOND);

            double pond = getPonderazioneMesi();
            
            double CVPROD = 0;            
            // The value "-1" in KNNUCV means no given value, so CVPROD is derived and clamped at 0;
            // any other value is used directly. A missing key would throw here and end the run.
            if(((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
                CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
            } else {
                CVPROD = getDoubleValue("KNNUCV");
            }
            
            // This is index 0 of the 30 positional entries: costs at 1 to 6, assets at 7 to 9,
            // RSOCICOL at 10, capped CVPROD at 11 to 16, capped total at 17, unit totals at 18 to
            // 20, tariff-weighted CVPROD at 21, percentage shares at 22 to 27, and the two
            // weighted CVPROD values at 28 and 29.
            vettREG.addElement(new Double(CVPROD));
            
            double RSPSDIP = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            vettREG.addElement(new Double(RSPSDIP*coeffSc));
            
            double RSERVIZI = CalcoliUtili.getSpeseAcquistiServizi(posizione);
            vettREG.addElement(new Double(RSERVIZI * coeffSc));
            
            double RALTRI_COSTI = CalcoliUtili.getAltriCostiServizi(posizione)+ CalcoliUtili.getOneriGiornaliOmaggio(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
            vettREG.addElement(new Double(RALTRI_COSTI * coeffSc));

            vettREG.addElement(new Double((RSERVIZI + RALTRI_COSTI)*coeffSc));

            // RT_COSTI adds staff, services and other costs without scaling. Index 6 adds the
            // scaled RT_COSTI to the unscaled CVPROD, while index 17 caps CVPROD plus RT_COSTI at
            // 2,000,000 and then scales the capped sum.
            double RT_COSTI = RSERVIZI + RALTRI_COSTI + RSPSDIP;
            vettREG.addElement(new Double(RT_COSTI * coeffSc));

            vettREG.addElement(new Double(CVPROD + RT_COSTI * coeffSc));

            double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
            // The asset value gets a floor of 600. With 10000, RST05 is 100 and RST04 is about
            // 39.81, and each is then multiplied by pond and coeffSc.
            double RVBS_REG = max(600,vbs);

            vettREG.addElement(new Double(RVBS_REG*pond * coeffSc));
            double RST04 = Math.pow(RVBS_REG,0.4);
            vettREG.addElement(new Double(RST04 * pond * coeffSc));
            double RST05 = Math.pow(RVBS_REG,0.5);
            vettREG.addElement(new Double(RST05 * pond * coeffSc));
            
            vettREG.addElement(new Double(getRSOCICOL() * coeffSc));

            // CVPROD capped at six levels and not scaled; for example, CVPROD 27000 gives 20000,
            // 22000, 25000, 27000, 27000, 27000.
            vettREG.addElement(new Double(min(CVPROD,20000)));
            vettREG.addElement(new Double(min(CVPROD,22000)));
            vettREG.addElement(new Double(min(CVPROD,25000)));
            vettREG.addElement(new Double(min(CVPROD,30000)));
            vettREG.addElement(new Double(min(CVPROD,35000)));
            vettREG.addElement(new Double(min(CVPROD,50000)));

            vettREG.addElement (new Double(min(CVPROD + RT_COSTI,2000000) * coeffSc));    

            vettREG.addElement(new Double(getSommaUnitaLocali("B01301") * pond));
            vettREG.addElement(new Double(getSommaUnitaLocali("B01401") * pond));
            // Adds index 19 and index 18, the pond-weighted B01401 and B01301 totals; adding or
            // removing any earlier entry would change the values these indexes read.
            vettREG.addElement(vettREG.get(19).doubleValue()+vettREG.get(18).doubleValue());

            // getPesoTariffe falls back to 1 when the weighted tariffs total 0 but D00101 plus
            // D00201 is positive.
            vettREG.addElement(new Double(CVPROD*getPesoTariffe()));

            // Percentage codes applied to CVPROD: D00101 of 30 with CVPROD 50000 gives 15000.
            vettREG.addElement(new Double(getDoubleValue("D00101")*CVPROD/100));

            vettREG.addElement(new Double(getDoubleValue("D00201")*CVPROD/100));

            vettREG.addElement(new Double(getDoubleValue("D00602")*CVPROD/100));

            vettREG.addElement(new Double(getDoubleValue("D00902")*CVPROD/100));

            vettREG.addElement(new Double(getDoubleValue("D01002")*CVPROD/100));

            vettREG.addElement(new Double(getDoubleValue("D01601")*CVPROD/100));
            
            // This local hides the field and holds the total from getSommaUnitaLocali; it is the
            // denominator of both weighted values below, which fall back to 1 and to 0 when it is
            // not positive.
            double sommaB39 = getSommaUnitaLocali("B03901");
            double DF2AFVE = 0;
            if(sommaB39 > 0)
                DF2AFVE = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt","B00101",new String[]{"B00101"},"B03901")/ sommaB39;
            else DF2AFVE = 1;
            // Rounded to 4 decimals before it multiplies CVPROD.
            DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE,4);
            
            double CVP_AFVE = CVPROD*DF2AFVE;
            vettREG.addElement(new Double(CVP_AFVE));
            
            // Share of B03901 in units of territorial cluster 2 or 5; 70 out of a total of 100
            // gives 0.7, so CVP_GE25 is 0.7 times CVPROD.
            double peso25 = (sommaB39 > 0)? (getPeso2o5() / sommaB39) : 0;
            double CVP_GE25 = CVPROD*peso25;
            vettREG.addElement(new Double(CVP_GE25));
            
        } catch (Exception e){
            MetodiUtili.logEccezioni(e);
        }
        
        return vettREG;
    }
    
    // somma di B03901 sulle unita' locali in cluster territoriale 2 o 5
    private double getPeso2o5(){
        int numQuadriEsistenti = getNumeroQuadriMultipli();
        double result = 0;
        for (int i = 0; i < numQuadriEsistenti; i++){
            // Each unit is looked up separately in gentr.txt by its own B00101 value.
            int terr = getClusterTerritoriale("gentr.txt", getStringValueQuadroMultiplo("B00101",i), 0);
            if ( terr == 2 || terr == 5)
                result += getDoubleValueQuadroMultiplo("B03901",i);
        }
        return result;
    }
    
    /**
     * The sum of getPesoPer times getPesoUnita over the units gives each tariff-set unit's ratio a
     * weight equal to its share of B03901. For example, shares of 0.6 and 0.4 with ratios of 1 and
     * 0.5 give 0.8.
     */
    private double getPesoTariffe() {
        double pesoTariffe = 0;
        int numQuadriEsistenti = getNumeroQuadriMultipli();
        
        for (int i = 0; i < numQuadriEsistenti; i++){
            pesoTariffe += getPesoPer(i) * getPesoUnita(i);
        }
        
        try {
            // When nothing was weighted but D00101 plus D00201 is positive, the weight becomes 1,
            // so index 21 then equals CVPROD.
            if(pesoTariffe == 0 && (getDoubleValue("D00101") + getDoubleValue("D00201") > 0 )){
                pesoTariffe = 1;
            }
        } catch (Exception e){
            MetodiUtili.logEccezioni(e);
        }
        return pesoTariffe;
    }
    
    /**
     * Returns true at the first of the 24 tariff codes with a positive value for unit i; a unit
     * whose codes are all zero or negative counts as having no tariffs.
     */
    private boolean isTariffaImpostata(int i) {
        String[] codici = {"B03301","B03302","B03303","B03304",
                           "B03401","B03402","B03403","B03404",
                           "B03501","B03502","B03503","B03504",
                           "B03601","B03602","B03603","B03604",
                           "B03701","B03702","B03703","B03704",
                           "B03801","B03802","B03803","B03804"};
        
        for(int j = 0; j < codici.length; j++){
            if(getDoubleValueQuadroMultiplo(codici[j],i) > 0){
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Only units that pass isTariffaImpostata add their B03901, which matches the units to which
     * getPesoPer gives a non-zero weight.
     */
    private double getSommaB03901() {
        double somma = 0;
        int numQuadriEsistenti = getNumeroQuadriMultipli();
        for (int i = 0; i < numQuadriEsistenti; i++){
            if (isTariffaImpostata(i)) 
                somma += getDoubleValueQuadroMultiplo("B03901",i);
        }
        return somma;      
    }
        
    private double getPesoPer(int i) {
        // Unit i's share of sommaB39; the division is skipped when the unit's own value is 0,
        // which includes every unit without tariffs.
        double tmp = (isTariffaImpostata(i)) ? getDoubleValueQuadroMultiplo("B03901",i) : 0;
        if (tmp!=0) tmp = tmp/sommaB39;        
        return tmp;      
    }
    
    // media dei rapporti tariffa/valore di riferimento (ognuno limitato a 1) sulle tariffe valorizzate
    private double getPesoUnita(int i) {
        
        double pesoUnita = 0;
        double den = 0;
        
        try {
        
            String[] primoOperando = {"B03301","B03303", "B03401","B03403",
                                      "B03501","B03503", "B03601","B03603",
                                      "B03701","B03703", "B03801","B03803"};
            String[] secondoOperando = {"B03302","B03304", "B03402","B03404",
                                        "B03502","B03504", "B03602","B03604",
                                        "B03702","B03704", "B03802","B03804"};
            double[] valori = {1, 2, 2.1, 2.5, 2.5, 3.5, 4, 5, 2, 3, 2, 2.9};
            double tmp = 0;

            // Each pair joins a whole part with a second code read as hundredths, rounded to 2
            // decimals, then divided by its reference value and capped at 1. For example, B03403
            // of 2 and B03404 of 30 give 2.30, and 2.30 divided by 2.5 gives 0.92.
            for (int j = 0; j < valori.length; j++){

                tmp = CalcoliUtili.roundSas8(getDoubleValueQuadroMultiplo(primoOperando[j],i) +
                        getDoubleValueQuadroMultiplo(secondoOperando[j],i)/100 , 2);
                tmp = min (tmp / valori[j], 1);
                // Only positive ratios raise den, so the result averages over the filled pairs
                // rather than over all twelve.
                if (tmp > 0) den++;
                pesoUnita += tmp;

            }
            
        } catch (Exception e){
            // An error ends the run.
            MetodiUtili.logEccezioni(e);
            // A failure while reading any pair returns 0 for the unit and discards the partial
            // sum.
            return 0;
        }
           
        return (den != 0) ? pesoUnita / den : 0;      
    }
         
    /**
     * Each group adds two A codes and divides by 100. When soci is non-zero, pond is subtracted
     * from the partners' part, which is not allowed below 0. For example, soci 200, pond 1,
     * associati 50 and fam 0 give max(0, 2-1) + 0.5 = 1.5.
     */
    protected double getRSOCICOL() throws Exception {
        double sociNew = 0 ;
        double soci = 0;
        double fam = 0 ;
        double associati = 0 ;
        // An exception from this call is outside the try and reaches the caller, while one raised
        // inside the try is logged and leaves 0 as the result.
        double pond = getPonderazioneMesi();
        try {
            soci = getDoubleValue( "A01102" ) + getDoubleValue( "A01202" ) ;
            associati = getDoubleValue( "A00902") + getDoubleValue( "A01002" ) ;
            fam = getDoubleValue( "A00702" ) + getDoubleValue( "A00802" ) ;
            if ( soci == 0)
                sociNew = associati / 100 + fam /100 ;
            else
                sociNew = max(0, soci / 100 - pond) + associati / 100 + fam /100 ;
        } catch (Exception e) {
            MetodiUtili.logEccezioni( e ) ;
        }
        return sociNew ;
    }
    
    // restituisce il numero di soglie superate dal valore del codice (0 se nessuna)
    private double getVal(String codice, int... vals) throws Exception{
        
        double val = getDoubleValue(codice);
        // Thresholds are scanned from last to first, and the method returns the 1-based position
        // of the first one exceeded. For E01901 against 5 and 10, a value of 7 gives 1, 12 gives
        // 2, and exactly 10 gives 1 because the test is strict.
        for (int i = vals.length ; i > 0; i--){
            
            if (val > vals[i-1]) return i;
            
        }
        
        return 0;
        
    }
    
    
    @Override
    protected void scorporaValoriQuadroAF(double coeff_sc) {
    }
    
}
