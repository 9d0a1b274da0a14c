/*
 * Builds ordered vectors of numeric model variables from a declaration's values, read through
 * inherited getters, and returns the fixed list of group descriptions for butcher shops.
 * Per-outlet values come from the repeated frames, read by index from 0 to
 * getNumeroQuadriMultipli, and outlet municipalities are mapped through the comtr.txt and
 * mediane.txt tables. getAD returns the structural variables. getRegressione first sets the
 * territorial weighting with impostaTerrPonderata, then uses calcoloMED_PREZ and
 * getClusterGenerale. Both vector builders log any exception and return the elements added before
 * it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM02U extends Calcolo {
    
    /**
     * The position table is handed unchanged to Calcolo, whose getters read every value used
     * below.
     */
    public CalcoloUM02U(Hashtable posizione) {
        super(posizione);
    }
    
    /**
     * Returns the provincial median of each outlet, weighted by that outlet's percentage and
     * divided by 100, or 0.0 when numQ is zero or negative. The arrays hold 10 entries, so numQ
     * above 10 throws.
     */
    public double calcoloMED_PREZ(int numQ){
        int i = 0;
        double med_prez = 0.00;
        double[] perc = new double[] {0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00};
        double app = 0.00;
        int[] mediane = new int[10];
        String Comn = "";
        String provincia = null;
        
        if (numQ>0){
            for (i=0; i<numQ; i++){
                Comn = getStringValueQuadroMultiplo("B00101", i);
                perc[i]= getDoubleValueQuadroMultiplo("B01001", i) ;
                provincia = getProvincia(Comn);
                // Each frame's municipality code from B00101 is turned into a province, and the
                // province selects an integer median from mediane.txt.
                mediane[i] = CalcoloSet.getMedianeProvincia("mediane.txt", provincia);
            }
            
            for (i=0; i<numQ; i++){
                // Example: medians 9 and 12 with percentages 60 and 40 give 540 + 480 = 1020, and
                // 10.2 after the division below. The divisor is 100, not the sum of the
                // percentages, so percentages totalling less than 100 lower the result.
                med_prez = med_prez + (mediane[i])* perc[i];
            }
            
            med_prez = med_prez / 100;
            return (med_prez);
        }
        
        else {
            return (med_prez);
        }
    }
    
    /**
     * Builds the variables in a fixed order. Each position is read by index, so adding, removing or
     * reordering an element shifts every later one. Any exception ends the run.
     */
    public Vector getAD() {
        Vector variabiliAD = new Vector();
        
        try {
            double tmp = 0.0;
            int i = 0;
            int count = 0;
            double sommaB00401 = 0;
            double sommaB00501 = 0;
            double sommaB00701 = 0;
            // Holds up to 10 frames. More frames throw inside the try, which ends the run.
            double[] B00401 = new double[] {0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00,0.00};
            boolean monopunto = false;
            boolean multipunto = false;
            
            // The outlet is classed as single-point when exactly one frame has B00401 above zero
            // and as multi-point when more than one does. With none, both flags stay false and the
            // five outlet slots below are all 0.
            int nUnitaLocali = getNumeroQuadriMultipli();
            if (nUnitaLocali > 0) {
                for (i=0; i<nUnitaLocali; i++) {
                    B00401[i]= getDoubleValueQuadroMultiplo("B00401", i);
                    // The sums cover every frame, including frames whose B00401 is zero.
                    sommaB00401 = sommaB00401 + getDoubleValueQuadroMultiplo("B00401", i);
                    sommaB00501 = sommaB00501 + getDoubleValueQuadroMultiplo("B00501", i);
                    sommaB00701 = sommaB00701 + getDoubleValueQuadroMultiplo("B00701", i);
                }

                for (i=0; i<nUnitaLocali; i++) {
                    if (B00401[i] > 0) {
                        count++;
                    }
                }
                
                

                if(count == 1) {
                    monopunto = true;
                } else if(count > 1) {
                    multipunto = true;
                }
            }
            
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            
            double numAdd = 0.0; 
            
            // The tax-code check chooses which staff-count formula is used. The result is raised
            // to at least 1.0, so 0.4 is stored as 1.0.
            if (isCodFisc()) {
                numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
            } else {
                numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
            }
            if (numAdd < 1.0) {
                variabiliAD.addElement(new Double(1.0));
            } else {
                variabiliAD.addElement(new Double(numAdd));
            }
            
            
            // Each outlet figure fills one single-point slot and one multi-point slot. Only the
            // slot matching the flag gets the sum, and the other gets 0, so the vector length
            // stays the same in every case.
            if (monopunto)
            variabiliAD.addElement(new Double(sommaB00401));
            else 
            variabiliAD.addElement(new Double(0.0)); 
            
            if (monopunto)
            variabiliAD.addElement(new Double(sommaB00501));
            else 
            variabiliAD.addElement(new Double(0.0)); 
            
           
            if (multipunto )
            variabiliAD.addElement(new Double(sommaB00401));
            else 
            variabiliAD.addElement(new Double(0.0));
            
            if (multipunto )
            variabiliAD.addElement(new Double(sommaB00501));
            else 
            variabiliAD.addElement(new Double(0.0));
            
            
            if (multipunto )
            variabiliAD.addElement(new Double(sommaB00701));
            else 
            variabiliAD.addElement(new Double(0.0));
            
            
            // A quantity times its percentage, rounded. Example: D00101 = 250 and D00102 = 30 give
            // 75.0. Math.round returns a long, which is widened back to a Double.
            tmp = (getDoubleValue("D00101")*( getDoubleValue("D00102"))/100.00);
            variabiliAD.addElement(new Double(Math.round(tmp)));

            variabiliAD.addElement(new Double(getDoubleValue("D00201")));         
            
            tmp =(getDoubleValue("D00201")*( getDoubleValue("D00202"))/100.00);
            variabiliAD.addElement(new Double(Math.round(tmp)));
        
            tmp = (getDoubleValue("D00301")* (getDoubleValue("D00302")))/(100.00);
            variabiliAD.addElement(new Double(Math.round(tmp)));
            
            
            variabiliAD.addElement(new Double(getDoubleValue("D00401"))); 
            
            
            variabiliAD.addElement(new Double(getDoubleValue("D00402")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D00501")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D00601")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D00801")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D00901")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D01001")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D01101")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D02901")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D03201")));
            
            variabiliAD.addElement(new Double(getDoubleValue("D03301")));
            
               // The share of D03501 in the revenues is capped at 100 and rounded, for example
               // 5000 out of 20000 gives 25. A zero revenue stores 0 instead of dividing by zero.
               if(CalcoliUtili.getRicaviArt85ab(getPosizione())>0.00){
                    tmp = (Math.min(100.00,(getDoubleValue("D03501")/CalcoliUtili.getRicaviArt85ab(getPosizione())*100.00)));
                    variabiliAD.addElement(new Double(Math.round(tmp)));
               }
               else
                    variabiliAD.addElement(new Double(0.00));
                  
               
               variabiliAD.addElement(new Double(getDoubleValue("E00401")));

               variabiliAD.addElement(new Double(getDoubleValue("E00901")));
            
            
            
        } 
        
        catch (Exception e) {
            // Logging replaces rethrowing, so the caller gets a shorter vector whose later
            // positions are missing.
            MetodiUtili.logEccezioni(e);
        }
        return variabiliAD;
    }
    
      /**
       * Returns the territorial cluster shared by all outlets' municipalities in comtr.txt. It
       * returns 0 when there are no frames or when any outlet's cluster differs from the first
       * one.
       */
      private int getClusterGenerale() throws Exception {
        int cluster = 0;
        
        if (getNumeroQuadriMultipli() != 0) {
            cluster= getClusterTerritoriale("comtr.txt", getStringValueQuadroMultiplo("B00101", 0), 0);
            for( int i = 1 ; i < getNumeroQuadriMultipli(); i++) {
                if (cluster != getClusterTerritoriale("comtr.txt", getStringValueQuadroMultiplo("B00101", i), 0)) {
                    cluster = 0; return cluster;
                }
            }
        }
        else {
            cluster = 0; return cluster;
        }
        return cluster;
    }
    
    /**
     * A new array is built on each call, so changes by a caller never reach later calls. Its
     * eleven entries are in a fixed order.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {"Macellerie in cui si effettua la macellazione in proprio delle carni",
                             "Macellerie specializzate in carne equina",
                             "Macellerie tradizionali di grandi dimensioni",
                             "Macellerie che vendono anche a imprese del settore della ristorazione",
                             "Macellerie con gastronomia",
                             "Macellerie tradizionali di medie dimensioni",
                             "Macellerie tradizionali di piccole dimensioni",
                             "Macellerie specializzate in carni bianche",
                             "Macellerie con produzione propria di salumi ed insaccati",
                             "Macellerie di dimensioni medio/piccole che operano con piu' punti vendita",
                             "Macellerie di grandi dimensioni che operano con piu' punti vendita",
                            };
    }
    
    /**
     * Builds the regression variables in a fixed positional order. Exceptions end the run.
     */
    public Vector getRegressione() {
       Vector variabiliReg = new Vector();
       
       double
              CVPROD = 0.0,
              QF_SERVIZI_EURO = 0.0,
              QF_CST_SERVIZIO_EURO = 0.0,
              QF_SPS_DIP_EURO = 0.0,
              VBS = 0.0,
              QF_CST_CANONE_NOLO_EURO = 0.0,
              NOLO_SERV = 0.0,
              COL_NEW = 0.0,
              SOCI_NEW = 0.0,
              SOCI_COL = 0.0,
              CVPSALU = 0.0,
              CVPGAST = 0.0,
              tmp = 0.0;
       int i = 0;
       try {
           
           // The territorial weights come from comtr.txt, weighted by each frame's B00401. They
           // are stored before any variable is computed.
           double[] TERPOND = getClustersTerritoriali("comtr.txt", new String[] {"B00401"}, false, false);
           impostaTerrPonderata(TERPOND);
           
           // Production cost is adjusted by the two Art. 93 amounts and floored at 0, for example
           // 100000 + 5000 - 8000 = 97000.
           CVPROD = (Math.max(CalcoliUtili.getCvProd(getPosizione())+CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-CalcoliUtili.getRimanenzeUltraArt93(getPosizione()),0));
           variabiliReg.addElement(new Double(CVPROD));
           
           QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
           variabiliReg.addElement(new Double(QF_SERVIZI_EURO));
           
           QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(getPosizione());
           variabiliReg.addElement(new Double(QF_CST_SERVIZIO_EURO));
           
           QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
           variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
           
           VBS = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
           variabiliReg.addElement(new Double(VBS));
           
           QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
           variabiliReg.addElement(new Double(QF_CST_CANONE_NOLO_EURO));
           
           // Equals the sum of the two previous elements.
           NOLO_SERV = CalcoliUtili.getAltriCostiServizi(getPosizione())+ CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
           variabiliReg.addElement(new Double(NOLO_SERV));

           COL_NEW = getColNew(3);
           variabiliReg.addElement(new Double(COL_NEW));
           
           SOCI_NEW = getSociNew(3);
           variabiliReg.addElement(new Double(SOCI_NEW));
           
           SOCI_COL = getSociFam(3);
           variabiliReg.addElement(new Double(SOCI_COL));
               
           // Nine elements with CVPROD capped at rising thresholds. With CVPROD = 97000 they are
           // 50000, 60000, 90000, 97000, and then 97000 five times.
           variabiliReg.addElement(new Double(Math.min(CVPROD,50000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD, 60000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD, 90000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD, 100000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD, 120000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD, 145000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD,170000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD,200000.00)));
           variabiliReg.addElement(new Double(Math.min(CVPROD,400000.00)));
           
           // The cost share given by the percentage field D02601, for example 97000 at 20 percent
           // gives 19400.
           CVPSALU = ((CVPROD)*( getDoubleValue("D02601")))/(100.00);
           variabiliReg.addElement(new Double(CVPSALU));
           
           CVPGAST = ((CVPROD)*( getDoubleValue("D02901")))/(100.00);
           variabiliReg.addElement(new Double(CVPGAST));
           
           int numQ = getNumeroQuadriMultipli(); 
           double med_prez = calcoloMED_PREZ(numQ);
           
            // Four price-band elements. Each stores CVPROD when the weighted median falls in its
            // band and 0 otherwise. The first three bands do not overlap, but the fourth, below
            // 10.5, covers the first two again. With med_prez = 10.2 the elements are 0, CVPROD,
            // 0, CVPROD, and at 11.5 or above all four are 0.
            if ((med_prez)<(9.5)){
                variabiliReg.addElement(new Double(CVPROD));
            }
            else variabiliReg.addElement(new Double(0));
            
            if ((med_prez >= 9.5)&&(med_prez < (10.5))){
                variabiliReg.addElement(new Double(CVPROD));
            }
            else variabiliReg.addElement(new Double(0));
            
            if ((med_prez >= (10.5)) && (med_prez < (11.5))){
                variabiliReg.addElement(new Double(CVPROD));
            }
            else variabiliReg.addElement(new Double(0));
           
            if ((med_prez) < 10.5) {
                variabiliReg.addElement(new Double(CVPROD));
                
            }
            else variabiliReg.addElement(new Double(0));
            
            // getClusterGenerale can throw, and the throw skips both cluster-share elements.
            clusterGen = getClusterGenerale();
           
           double count = 0.00;
           double count14 = 0.00;
           double count35 = 0.00;
           double totB10 = 0.00;
           String Comn = "";
           int i_cluster = 0;
           int cluster = 0;
           int numQuadriConB004=0;
           
           
            // Exactly one element is added when numQ is 0 or positive. A negative count adds
            // nothing and shifts later positions.
            if (numQ==0) {
                variabiliReg.addElement(new Double(0.0));
            }
            
            else if (numQ > 0)
            {
               for ( i = 0, i_cluster = 0; i < numQ; i++)
               {
                    // Frames count toward numQuadriConB004 even when their municipality is blank.
                    // Blank municipalities add nothing to totB10 or count.
                    if (getDoubleValueQuadroMultiplo("B00401", i) > 0) {
                    numQuadriConB004 = numQuadriConB004 + 1;
                    }
                    
                    
                    Comn = getStringValueQuadroMultiplo("B00101", i);
                    if (Comn != "" && !Comn.trim().equals(""))
                    {
                        cluster= getClusterTerritoriale("comtr.txt", Comn, 0);
                        totB10 = totB10 + getDoubleValueQuadroMultiplo("B01001", i);
                        if (cluster == 1 || cluster == 4)
                        {
                            count = count + getDoubleValueQuadroMultiplo("B01001", i);
                            i_cluster = i_cluster + 1;
                            count14 = count14 + 1;
                        }
                    }
                }
                // With a single active outlet, any match with cluster 1 or 4 is treated as the
                // whole activity. Example: one outlet in cluster 4 with B01001 = 0 gives count
                // 100, so tmp = CVPROD.
                if ((numQuadriConB004 == 1) && (i_cluster != 0 ) && (count < 100.0))
                {
                    count = 100.0;
                }
                
                tmp = (double)CVPROD * ( count/100.00 );
            
                // With several active outlets, the matching percentage is scaled by the total
                // entered. Example: CVPROD 97000 with 30 percent in cluster 1 and 50 percent
                // elsewhere gives totB10 = 80, so tmp = 97000 * 30 / 80 = 36375. A total of
                // exactly 100 keeps count / 100.
                if ((numQuadriConB004 > 1) && (totB10 != 100.00) && (totB10 != 0.00))
                {
                   tmp = CVPROD * (count/totB10);
                }
                // When no percentages were entered, the share is the number of matching outlets
                // over the number of active outlets, for example 1 of 2 gives CVPROD / 2.
                if ((numQuadriConB004 > 1) && (totB10 == 0.00))
                {
                   tmp = CVPROD * (count14/numQuadriConB004);
                }
                 variabiliReg.addElement(new Double(tmp));
            }
            
            
         
            // These totals are reset because the second pass repeats the first for clusters 3 and
            // 5. i_cluster is reset in the loop header, and tmp is overwritten.
            count = 0.00;
            totB10 = 0.00;
            Comn = "";
            numQuadriConB004=0;
            
            if ( numQ==0) {
                   variabiliReg.addElement(new Double(0.00));
            }
            
            else if (numQ > 0)
            {
               for ( i = 0, i_cluster = 0; i < numQ ; i++)
               {
                    if (getDoubleValueQuadroMultiplo("B00401", i) > 0) {
                    numQuadriConB004 = numQuadriConB004 + 1;
                    }
                    
                    
                    Comn = getStringValueQuadroMultiplo("B00101", i);
                    if (Comn != "" && !Comn.trim().equals(""))
                    {
                        cluster = getClusterTerritoriale("comtr.txt", Comn, 0);
                        totB10 = totB10 + getDoubleValueQuadroMultiplo("B01001", i);
                        if (cluster == 3 || cluster == 5)
                        {
                            count = count + getDoubleValueQuadroMultiplo("B01001", i);
                            i_cluster = i_cluster + 1;
                            count35 = count35 + 1;
                        }
                    }
                }

                // The same rules as the first pass, with count35 used as the outlet counter when
                // no percentages were entered.
                if ((numQuadriConB004 == 1) && (i_cluster != 0 ) && (count < 100.0))
                {
                    count = 100.0;
                }
                
                tmp = (double)CVPROD * ( count/100.00 );
            
                if ((numQuadriConB004 > 1) && (totB10 != 100.00) && (totB10 != 0.00))
                {
                   tmp = CVPROD * (count/totB10);
                }
                if ((numQuadriConB004 > 1) && (totB10 == 0.00))
                {
                   tmp = CVPROD * (count35/numQuadriConB004);
                }
            
                 variabiliReg.addElement(new Double(tmp));
            }
            
       }
        
       catch (Exception e) {
           // As in getAD, the exception is only logged, so elements after the failing step are
           // missing from the returned vector.
           MetodiUtili.logEccezioni(e);
       }
       return variabiliReg;
    }
   }
