/*
 * Turns one position, a Hashtable of values keyed by field codes such as "C00201" or "D05401" and
 * held by the Calcolo superclass, into numeric vectors read by position, and supplies ten fixed
 * group labels. getAD emits numAdd, raw field values, three indicator flags and local-unit sums in
 * a fixed order. getRegressione derives one total cost, splits it into capped pieces, and adds
 * capital terms and the case-1 results of the overridden getSociNew and getSociFam. Both vector
 * builders catch any exception, log it and return the vector as far as it was filled.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD09B extends Calcolo {
    
    public CalcoloUD09B(Hashtable posizione)
    {
        // The table goes to Calcolo, which keeps it as posizione; the methods below read it
        // directly and through the inherited getDoubleValue.
        super(posizione);
    }

    public String[] getDescrizioniGruppiOmogenei(){
        // The array is rebuilt on each call, so a caller that changes its copy does not affect
        // later calls.
        return new String[]{"Laboratori di falegnameria", 
        					"Segherie di piccole dimensioni",
        					"Imprese specializzate nella produzione di imballaggi, in particolare cassette",
        					"Segherie di piu' grandi dimensioni",
        					"Trancerie",
        					"Imprese che producono prevalentemente pannelli e componenti per mobili",
        					"Imprese operanti in conto proprio specializzate nella produzione di imballaggi, in particolare pallets e casse industriali",
        					"Segherie specializzate nella produzione di componenti e/o prodotti per l'edilizia",
        					"Imprese specializzate nella verniciatura/laccatura",
        					"Imprese in conto terzi specializzate nella produzione di imballaggi"
        					};
    }

    /**
     * The order of the elements is positional and must match the consumer's coefficient list.
     * Adding, removing or reordering an entry shifts every later element. If an exception is
     * thrown, it ends the run.
     */
    public Vector getAD()
    {
        // Callers get this vector even if filling stops early, because the catch only logs. After
        // an exception the vector is shorter, and every position after the failing read is
        // missing.
        Vector vettAD = new Vector();
        try
        {
        	double pond = getPonderazioneMesi();
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
            double numAdd = 0;
            
            // The same pond goes to getInstance and to calcola; isCodFisc() alone picks FORMULA_42
            // over FORMULA_43.
            if (isCodFisc())
                numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_42, getPosizione(),pond);
            else
                numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_43, getPosizione(),pond);

            // Position 0 holds numAdd, positions 1 to 3 the C00201, C00401 and C00701 values, and
            // positions 4 to 6 the C00801 flags.
            vettAD.addElement(new Double(numAdd));
            
            vettAD.addElement(new Double(getDoubleValue("C00201")));
            vettAD.addElement(new Double(getDoubleValue("C00401")));
            vettAD.addElement(new Double(getDoubleValue("C00701")));
            // valori 2, 3 e 4 del rigo C00801 come variabili indicatrici
            if(getDoubleValue("C00801") == 2)
            	vettAD.addElement(new Double(1));
            else
            	vettAD.addElement(new Double(0));
            // Together with the flag above and the one below, C00801 equal to 3 yields 0, 1, 0 at
            // positions 4 to 6. Any value other than 2, 3 or 4 yields all zeros.
            if(getDoubleValue("C00801") == 3)
            	vettAD.addElement(new Double(1));
            else
            	vettAD.addElement(new Double(0));
            if(getDoubleValue("C00801") == 4)
            	vettAD.addElement(new Double(1));
            else
            	vettAD.addElement(new Double(0));
            //inizio righi del quadro C
            vettAD.addElement(new Double(getDoubleValue("C00901")));
            vettAD.addElement(new Double(getDoubleValue("C01201")));
            vettAD.addElement(new Double(getDoubleValue("C01501")));
            vettAD.addElement(new Double(getDoubleValue("C01601")));
            vettAD.addElement(new Double(getDoubleValue("C01701")));
            vettAD.addElement(new Double(getDoubleValue("C01901")));
            //inizio righi del quadro D
            vettAD.addElement(new Double(getDoubleValue("D00101")));
            vettAD.addElement(new Double(getDoubleValue("D00201")));
            vettAD.addElement(new Double(getDoubleValue("D00301")));
            vettAD.addElement(new Double(getDoubleValue("D00401")));
            vettAD.addElement(new Double(getDoubleValue("D00501")));
            vettAD.addElement(new Double(getDoubleValue("D00601")));
            
            vettAD.addElement(new Double(getDoubleValue("D00701")));
            vettAD.addElement(new Double(getDoubleValue("D01001")));
            vettAD.addElement(new Double(getDoubleValue("D01201")));
            vettAD.addElement(new Double(getDoubleValue("D01301")));
            vettAD.addElement(new Double(getDoubleValue("D01401")));
            vettAD.addElement(new Double(getDoubleValue("D01901")));
            
            vettAD.addElement(new Double(getDoubleValue("D02001")));
            vettAD.addElement(new Double(getDoubleValue("D02101")));
            vettAD.addElement(new Double(getDoubleValue("D02201")));
            vettAD.addElement(new Double(getDoubleValue("D02301")));
            vettAD.addElement(new Double(getDoubleValue("D02401")));
            vettAD.addElement(new Double(getDoubleValue("D02501")));
            vettAD.addElement(new Double(getDoubleValue("D02601")));
            vettAD.addElement(new Double(getDoubleValue("D02701")));
            vettAD.addElement(new Double(getDoubleValue("D02801")));
            vettAD.addElement(new Double(getDoubleValue("D03001")));
            vettAD.addElement(new Double(getDoubleValue("D03101")));
            vettAD.addElement(new Double(getDoubleValue("D03201")));
            vettAD.addElement(new Double(getDoubleValue("D03301")));
            vettAD.addElement(new Double(getDoubleValue("D03401")));
            vettAD.addElement(new Double(getDoubleValue("D03501")));
            vettAD.addElement(new Double(getDoubleValue("D03601")));
            vettAD.addElement(new Double(getDoubleValue("D03701")));
            vettAD.addElement(new Double(getDoubleValue("D03801")));
            vettAD.addElement(new Double(getDoubleValue("D03901")));
            vettAD.addElement(new Double(getDoubleValue("D04001")));
            vettAD.addElement(new Double(getDoubleValue("D04501")));
            vettAD.addElement(new Double(getDoubleValue("D04601")));
            vettAD.addElement(new Double(getDoubleValue("D04701")));
            
            vettAD.addElement(new Double(getDoubleValue("D04801")));
            
            vettAD.addElement(new Double(getDoubleValue("D04901")));
            vettAD.addElement(new Double(getDoubleValue("D05001")));
            
            //inizio righi del quadro E
            vettAD.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201")));
            // The element before this one merges E00101 and E00201 into a single slot, so the E
            // section has one element fewer than the fields it reads.
            vettAD.addElement(new Double(getDoubleValue("E00301")));
            vettAD.addElement(new Double(getDoubleValue("E00401")));
            vettAD.addElement(new Double(getDoubleValue("E00501")));
            vettAD.addElement(new Double(getDoubleValue("E00701")));
            vettAD.addElement(new Double(getDoubleValue("E00801")));
            vettAD.addElement(new Double(getDoubleValue("E00901")));
            vettAD.addElement(new Double(getDoubleValue("E01001")));
            vettAD.addElement(new Double(getDoubleValue("E01101")));
            vettAD.addElement(new Double(getDoubleValue("E01201")));
            vettAD.addElement(new Double(getDoubleValue("E01301")));
            vettAD.addElement(new Double(getDoubleValue("E02501")));
            vettAD.addElement(new Double(getDoubleValue("E03001")));
            vettAD.addElement(new Double(getDoubleValue("E03301")));
            vettAD.addElement(new Double(getDoubleValue("E03401")));
            vettAD.addElement(new Double(getDoubleValue("E03501")));
            vettAD.addElement(new Double(getDoubleValue("E03601")));
            vettAD.addElement(new Double(getDoubleValue("E03801")));
            
            //unita' locali
            vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
            // Only B00401, B00501 and B00601 close this vector, each summed over the local units
            // by getSommaUnitaLocali.
            vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
        }
        catch (Exception e)
        {
        	MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }

    /**
     * The output has the same positional contract as getAD. An exception ends the run.
     */
    public Vector getRegressione()
    {
        // Element order: the total cost, sixteen pieces derived from it, six capital terms, one
        // weighted local-unit term and three staffing terms, 27 in all when no exception
        // interrupts.
        Vector vettREG = new Vector();
        try
        {
            double TOT_COSTI = 0;
            double QF_SPS_DIP_EURO = 0;
            double appo = 0;
            double pond = getPonderazioneMesi();
            double GUI_FORMULA1 = 0d;
            double GUI_FORMULA2 = 0d;
            double cvProd = 0;

            // The text -1 in KNNUCV switches to getCvProdDeltaArt93, floored at 0 by max. Any
            // other content is read as a number, so only the else branch can give a negative
            // cvProd.
            if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) //il campo KNNUCV e' valorizzato con -1
                    cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
            else
              cvProd = getDoubleValue("KNNUCV");
            getUnitaLocaliCompilate(new String[]{"B00401", "B00501","B00601","B00701","B00801"});
  
            //altri costi
            appo = CalcoliUtili.getDoubleValue("SPESE_ACQ_SER", posizione) + CalcoliUtili.getDoubleValue("ALTRI_COSTI_SERV", posizione) +
            CalcoliUtili.getOneriGiornaliOmaggio(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) ;

            QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
            
            // A negative cvProd is dropped rather than subtracted: cvProd = -2000, appo = 30000
            // and QF_SPS_DIP_EURO = 5000 give TOT_COSTI = 35000, not 33000.
            if (cvProd < 0) //cv negativo
                TOT_COSTI = appo + QF_SPS_DIP_EURO;
            else
                TOT_COSTI = cvProd + appo + QF_SPS_DIP_EURO;

            // Every cost element that follows is derived from this single value, so a change to
            // TOT_COSTI moves sixteen positions at once.
            vettREG.addElement(new Double(TOT_COSTI));
            
            // The caps of 250000, 50000, 35000, 1000000 and 500000 are plain ceilings: TOT_COSTI =
            // 600000 gives 250000, 50000, 35000, 600000 and 500000.
            double MIN_1_250 = Math.min(TOT_COSTI, 250000);
            vettREG.addElement(new Double(MIN_1_250));
            
            double MIN_2_50 = Math.min(TOT_COSTI, 50000);
            vettREG.addElement(new Double(MIN_2_50));            
            
            double CMIN_35 = Math.min(TOT_COSTI, 35000);
            vettREG.addElement(new Double(CMIN_35));  
        
            double MIN_6_1000 = Math.min(TOT_COSTI, 1000000);
            vettREG.addElement(new Double(MIN_6_1000));  
            
            double MIN_4_500 = Math.min(TOT_COSTI, 500000);
            vettREG.addElement(new Double(MIN_4_500));   
            
            // This element and the next split the rest above MIN_4_500 at 2900000, so the three
            // pieces add back to TOT_COSTI. 600000 gives 500000, 100000 and 0, and 3000000 gives
            // 500000, 2400000 and 100000.
            vettREG.addElement( new Double(Math.min(Math.max(TOT_COSTI-500000,0),2400000))); 
            vettREG.addElement( new Double(Math.max(TOT_COSTI-2900000,0))); 
            
            double MIN_8_50 = Math.min(TOT_COSTI, 50000);
            vettREG.addElement(new Double(MIN_8_50));
            
            // The same three-piece split, with MIN_8_50 as the first piece and breaks at 50000 and
            // 2500000: TOT_COSTI = 600000 gives 50000, 550000 and 0.
            vettREG.addElement( new Double(Math.min(Math.max(TOT_COSTI-50000,0),2450000))); 
            vettREG.addElement( new Double(Math.max(TOT_COSTI-2500000,0))); 
            
            double MIN_9_40 = Math.min(TOT_COSTI, 40000);
            vettREG.addElement(new Double(MIN_9_40));
            
            // Breaks at 40000 and 1900000: TOT_COSTI = 2000000 gives 40000, 1860000 and 100000.
            vettREG.addElement( new Double(Math.min(Math.max(TOT_COSTI-40000,0),1860000))); 
            vettREG.addElement( new Double(Math.max(TOT_COSTI-1900000,0))); 
            
            double MIN_10_50 = Math.min(TOT_COSTI, 50000);
            vettREG.addElement(new Double(MIN_10_50));
            
            // Breaks at 50000 and 1800000, so the middle piece is at most 1750000.
            vettREG.addElement( new Double(Math.min(Math.max(TOT_COSTI-50000,0),1750000))); 
            vettREG.addElement( new Double(Math.max(TOT_COSTI-1800000,0))); 
             
            //capitale: beni strumentali mobili
            double VBS = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");   
            
            // Both ratios are scaled by 1000 and computed before the zero checks. With VBS = 0,
            // the double division yields an infinite or NaN value without throwing, and the VBS==0
            // tests below keep that value out of the formulas.
            double appo1 = getDoubleValue("D05401") / (VBS*pond) *1000;
            // Each formula falls back to 1 when an input is 0 or a ratio exceeds its limit;
            // otherwise it is at most 1. For example, appo1 = 125 and appo2 = 14 give max(0.5,
            // 0.2) = 0.5 for GUI_FORMULA1 and max(0.25, 0.14) = 0.25 for GUI_FORMULA2.
            double appo2 = getDoubleValue("D05501") / (VBS*pond) *1000;
            
            // GUI_FORMULA1 = max(D5401t/(VBMSt x Mt) / 250, D5501t/(VBMSt x Mt) / 70) in migliaia di euro
            if ( getDoubleValue("D05401")==0 || getDoubleValue("D05501")==0 || VBS==0 || appo1>250 || appo2>70 )
                GUI_FORMULA1 =  1;
            else
                GUI_FORMULA1 =  Math.max(appo1/250,appo2/70); 
            
            // GUI_FORMULA2 = max(D5401t/(VBMSt x Mt) / 500, D5501t/(VBMSt x Mt) / 100) in migliaia di euro
            if ( getDoubleValue("D05401")==0 || getDoubleValue("D05501")==0 || VBS==0 || appo1>500 || appo2>100 )
                 GUI_FORMULA2 =  1;
            else
                 GUI_FORMULA2 =  Math.max(appo1/500,appo2/100); 
                    
            // Each capital term raises VBS, floored at 1000, to a power, then multiplies by pond
            // and one formula. VBS = 500, pond = 1 and GUI_FORMULA1 = 0.5 give 1000^0.3 × 0.5 ≈
            // 3.97.
            double GUI250_3_P = Math.pow(Math.max(1000, VBS),0.3) * pond * GUI_FORMULA1;
            vettREG.addElement(new Double(GUI250_3_P));     
            
            double GUI500_3_P = Math.pow(Math.max(1000, VBS),0.3) * pond * GUI_FORMULA2;
            vettREG.addElement(new Double(GUI500_3_P));
            
            double GUI250_5_P = Math.pow(Math.max(1000, VBS),0.5)* pond * GUI_FORMULA1;
            vettREG.addElement(new Double(GUI250_5_P));
            
            double GUI250_6_P = Math.pow(Math.max(1000, VBS),0.6)* pond * GUI_FORMULA1;
            vettREG.addElement(new Double(GUI250_6_P));
            
            double GUI250_75_P = Math.pow(Math.max(1000, VBS),0.75)* pond * GUI_FORMULA1;
            vettREG.addElement(new Double(GUI250_75_P));
            
            double GUI500_75_P = Math.pow(Math.max(1000, VBS),0.75)* pond * GUI_FORMULA2;
            vettREG.addElement(new Double(GUI500_75_P));
            
            // The Double is unboxed for the multiplication, so the stored element is (sum for
            // B00401 + sum for B00501) × pond.
            vettREG.addElement(new Double(getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501"))*pond);
            vettREG.addElement(new Double(getSociNew(1)));//soci + associati
            vettREG.addElement(new Double(getColNew(1)));
            vettREG.addElement(new Double(getSociFam(1)));//soci + associati + familiari
        }  
        catch (Exception e)
        {
        	MetodiUtili.logEccezioni(e);
        }

        return vettREG;
    }
    
    /**
     * Only mattone 1 is handled; any other value returns the initial 0. soci sums A01502 and
     * A01602 and associati sums A01302 and A01402, both divided by 100. pond is subtracted from
     * soci, never below 0, and only when soci is non-zero: soci = 250, associati = 100 and pond =
     * 1 give 1.5 + 1 = 2.5. getPonderazioneMesi runs before the try, so its exceptions reach the
     * caller, while those inside the switch are only logged.
     */
    @Override
    protected double getSociNew(int mattone) throws Exception{
        
        double sociNew = 0;double soci = 0;double associati = 0;
        
        double pond = getPonderazioneMesi();
        
        try{
            switch (mattone)
                {
                   
                    case 1:   
                        soci=getDoubleValue("A01502") + getDoubleValue("A01602");
                        associati=getDoubleValue("A01302") + getDoubleValue("A01402");
                        if (soci == 0)
                            sociNew = associati / 100d;
                        else
                            sociNew = max(0, soci/100d -pond) + associati/100d;
                        break;
                        
                }

        } catch (Exception e){
        	MetodiUtili.logEccezioni(e);
        }
        
        return sociNew;
    }
    
    /**
     * Same case-1 rule as getSociNew, plus fam = (A01102 + A01202) / 100 in both branches. soci =
     * 0, fam = 100 and associati = 50 give 1.5, and soci = 250 with pond = 1 would add 1.5 to
     * that. As in getSociNew, only exceptions inside the switch are caught.
     */
    @Override
    protected double getSociFam(int mattone) throws Exception{
        
        double sociFam = 0;double soci = 0;double associati = 0; double fam = 0;
        
        double pond = getPonderazioneMesi();
        
        try{
            switch (mattone)
                {
                   
                    case 1:   
                        soci=getDoubleValue("A01502") + getDoubleValue("A01602");
                        associati=getDoubleValue("A01302") + getDoubleValue("A01402");
                        fam=getDoubleValue("A01102") + getDoubleValue("A01202");
                        if (soci == 0)
                            sociFam = fam/100d + associati/100d;
                        else
                            sociFam = max(0, soci/100d -pond) + associati/100d + fam/100d ;
                        break;
                        
                }

        } catch (Exception e){
        	MetodiUtili.logEccezioni(e);
        }
        
        return sociFam;
    }

}
