/*
 * Builds, from the field table passed to the constructor, two ordered vectors of doubles and a
 * fixed list of nine group descriptions. getAD collects a staff count, sums over local units, 0/1
 * flags found by scanning each instance of the multiple form, and single field values.
 * getRegressione derives cost totals, powers of a capital value, a partner ratio, a
 * tariff-weighted cost term and two territorially weighted terms. Every value is read through
 * inherited accessors keyed by field code, and each method hands any exception to logEccezioni.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG67U extends Calcolo
{
	/**
	 * Hands the field table to Calcolo; every accessor used below is inherited, and getRegressione
	 * also reads the inherited posizione field directly.
	 */
	public CalcoloUG67U(Hashtable posizione)
	{
		super(posizione); 
	}
  
  /**
   * Creates a new nine-element array on each call; the order of the entries fixes each
   * description's index.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
    return(
      new String[]{
        "Lavanderie che offrono servizi alla clientela industriale",
        "Lavanderie monoprezzo",
        "Lavanderie localizzate in centri commerciali",
        "Lavasecco",
        "Lavanderie specializzate nell'offerta di servizi a ristoranti e alberghi",
        "Lavanderie self-service",
        "Lavanderie tradizionali",
        "Lavanderie specializzate in pulitura e trattamento di capi in pelle e pellicce e di tappeti, tendaggi e divani",
        "Lavanderie industriali"  
      }
    );
  }  
  
   public Vector getAD()
   {
   	Vector vettAD = new Vector();
        
       try {
            
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
                   
            /* Numero addetti (1): */
            double nAdd = 0;
            // The first element is the staff count: FORMULA_3 is used when isCodFisc is true and
            // FORMULA_8 otherwise, and either way exactly one value is added.
            if (isCodFisc()) {
                nAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione(), 1);
                vettAD.addElement(new Double(nAdd));
            } else {
                nAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione(), 1);
                vettAD.addElement(new Double(nAdd));
            }            

            // The order of additions fixes each element's position in the returned vector and must
            // not change; an exception ends the run.
            vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
            vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
            
            // The flags are ORed across all instances, so once any qualifying unit sets one it
            // stays true for the rest of the loop.
            int n = this.getNumeroQuadriMultipli();
            boolean b1 = false;
            boolean b2 = false;
            boolean b3 = false;
            for (int i=0; i<n; ++i)
            {	
	            // Only units with a positive B00801 can set a flag.
	            if (this.getDoubleValueQuadroMultiplo("B00801",i)>0)
	            {
		            // b1 needs B01501 to equal exactly 2; any other code leaves it unchanged.
		            if (this.getDoubleValueQuadroMultiplo("B01501",i)==2)
		            	b1 = true;
		            
		            if (this.getDoubleValueQuadroMultiplo("B02001",i)>0)
		            	b2 = true;
		            
		            // b3 needs the five second-column values to sum above zero, and in each of the
		            // five pairs the first column must be zero or equal to the second. For
		            // example, B02501=3 and B02502=3 with every other field 0 sets it, but
		            // B02501=2 and B02502=3 does not.
		            if ((this.getDoubleValueQuadroMultiplo("B02502",i) + 
		            		this.getDoubleValueQuadroMultiplo("B02602",i) +
		            		this.getDoubleValueQuadroMultiplo("B02702",i) +
		            		this.getDoubleValueQuadroMultiplo("B02802",i) +
		            		this.getDoubleValueQuadroMultiplo("B02902",i) > 0) &&
		            	 ((this.getDoubleValueQuadroMultiplo("B02501",i)==this.getDoubleValueQuadroMultiplo("B02502",i)) || this.getDoubleValueQuadroMultiplo("B02501",i)==0) &&
		            	 ((this.getDoubleValueQuadroMultiplo("B02601",i)==this.getDoubleValueQuadroMultiplo("B02602",i)) || this.getDoubleValueQuadroMultiplo("B02601",i)==0) && 
		            	 ((this.getDoubleValueQuadroMultiplo("B02701",i)==this.getDoubleValueQuadroMultiplo("B02702",i)) || this.getDoubleValueQuadroMultiplo("B02701",i)==0) && 
		            	 ((this.getDoubleValueQuadroMultiplo("B02801",i)==this.getDoubleValueQuadroMultiplo("B02802",i)) || this.getDoubleValueQuadroMultiplo("B02801",i)==0) && 
		            	 ((this.getDoubleValueQuadroMultiplo("B02901",i)==this.getDoubleValueQuadroMultiplo("B02902",i)) || this.getDoubleValueQuadroMultiplo("B02901",i)==0)
		            	)
		            	
		            	b3 = true;
	            }
            }
            
        	// The vector now holds five elements (staff count and four sums); this flag is the
        	// sixth, followed by the B01801/B01901 flag, b3 and b1.
        	if (b2 && this.getDoubleValue("E00201")>0)
        		vettAD.addElement(new Double(1));
        	else
        		vettAD.addElement(new Double(0));
        	
            // All five conditions must hold: B01801 summed under the B00801 condition is zero
            // while B01901 is positive, D02601 is positive, E00101 is zero, and E00301 plus E00401
            // is positive.
            if (this.getSommaCondizionataUnitaLocali("B01801", "B00801")==0 &&
              this.getSommaCondizionataUnitaLocali("B01901", "B00801")>0 &&
              this.getDoubleValue("D02601")>0 &&
              this.getDoubleValue("E00101")==0 &&
              (this.getDoubleValue("E00301") +
              this.getDoubleValue("E00401"))>0)
            	vettAD.addElement(new Double(1));
            else
            	vettAD.addElement(new Double(0));
            
            
            if (b3)
            	vettAD.addElement(new Double(1));
            else
            	vettAD.addElement(new Double(0));
            
            if (b1)
            	vettAD.addElement(new Double(1));
            else
            	vettAD.addElement(new Double(0));
            
            // A zero or negative sum of B01701 is stored as 0, so this element is never negative.
            if (this.getSommaUnitaLocali("B01701")>0)
            	vettAD.addElement(new Double(this.getSommaUnitaLocali("B01701")));
            else
            	vettAD.addElement(new Double(0));
            
            /* Modulo D00201 + D00301. */
            vettAD.addElement(new Double(this.getDoubleValue("D00201")+this.getDoubleValue("D00301")));

            /* Modulo D00601. */
            vettAD.addElement(new Double(this.getDoubleValue("D00601")));

            /* Modulo D01401. */
            vettAD.addElement(new Double(this.getDoubleValue("D01401")));

            /* Modulo D01501. */
            vettAD.addElement(new Double(this.getDoubleValue("D01501")));

            /* Modulo D01601. */
            vettAD.addElement(new Double(this.getDoubleValue("D01601")));

            /* Modulo D02001. */
            vettAD.addElement(new Double(this.getDoubleValue("D02001")));

            /* Modulo D03701. */
            vettAD.addElement(new Double(this.getDoubleValue("D03701")));

			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

   		return vettAD;
   }
    
    public Vector getRegressione()
    {
      Vector vettReg = new Vector();
      try{
        // cvProd is getCvProd plus getEsistenzeUltraArt93 minus getRimanenzeUltraArt93, floored at
        // zero; for example, 500 + 20 - 600 = -80 becomes 0.
        double cvProd = Math.max(0, CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
        /* Reg 1 - cv prod */
        vettReg.addElement(new Double(cvProd));
        
        /*Reg. 2 Spese per acquisti di servizi*/
        double qfServiziEuro = CalcoliUtili.getSpeseAcquistiServizi(posizione);
        vettReg.addElement(new Double(qfServiziEuro));
        
        /* Reg. 3: cv prod + spesa per acquisti di servizi: */
        double cvProse = cvProd + qfServiziEuro;
        if (cvProd >= 0) vettReg.addElement(new Double(cvProse));
        else vettReg.addElement(new Double(qfServiziEuro));

        /*Reg. 4 Regressore (F12) */
        double qfSpsDipEuro = CalcoliUtili.calcolaAbbattimentoF12(posizione);
        // The value returned by calcolaAbbattimentoF12 is stored as the personnel-cost term and
        // also feeds reg 5, 7 and 17.
        vettReg.addElement(new Double(qfSpsDipEuro));        

        /* Reg. 5: cv prod + spesa per acquisti di servizi + spesa per dipendenti: */
        double cvSedip = cvProse + qfSpsDipEuro;
        if (cvProd >= 0) vettReg.addElement(new Double(cvSedip));
        // Reg. 5 - Nel caso in cui cv prod di cui sopra sia negativo, si utilizza la seguente espressione per calcolo reg5:
        else vettReg.addElement(new Double(qfServiziEuro + qfSpsDipEuro));        
        
        /* Reg. 6: Altri costi della produzione + Costi per godimento di beni terzi: */
        double altriCosti = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
        // altriCosti also feeds reg 7, which takes log10 of the four cost terms plus 10, so a zero
        // total gives exactly 1.
        vettReg.addElement(new Double(altriCosti));
        
        /* Reg. 7: */
        vettReg.addElement(new Double(Math.log10(cvProd+qfServiziEuro+altriCosti+qfSpsDipEuro+10)));
		
        /* Reg. 8: (n=0.5) */
        
        double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
		// vbs is reused as the base of reg 8 to 11, and elem8 and elem9 are reused in reg 19 and
		// 20. For example, vbs=10000 gives 100 for the 0.5 power and about 39.81 for the 0.4
		// power.
		double vbs = Math.max(Stockl10, 0);// azzera eventuali valori negativi
        double elem8 = Math.pow(vbs,0.5);
        vettReg.addElement(new Double(elem8));
        /* Reg. 9: */
        double elem9 = Math.pow(vbs,0.4);
        vettReg.addElement(new Double(elem9));
        
        /* Reg. 10: */
        vettReg.addElement(new Double(Math.pow(vbs,0.8)));
        
        /* Reg. 11: */
        vettReg.addElement(new Double(Math.pow(vbs,0.9)));
        
        /* Reg. 12: Rapporto soci/addetti   */
        double soci1 = ( this.getDoubleValue("A01102") + this.getDoubleValue("A01202") ) / 100.0;
        // Each pair of A fields is divided by 100.0; soci1 contributes only its part above 1. For
        // example, A01102+A01202=150 gives soci1=1.5, which adds 0.5, and with soci2=0.3 and
        // soci3=0 the ratio is 0.8.
        double soci2 = ( this.getDoubleValue("A00902") + this.getDoubleValue("A01002") ) / 100.0;
        double soci3 = ( this.getDoubleValue("A00702") + this.getDoubleValue("A00802") ) / 100.0;
        
        double soci_col = Math.max( 0, (soci1 - 1.0) ) + soci2 + soci3;
        vettReg.addElement(new Double(soci_col));
        
        // MaggiorKWH is added to the B00401 unit sum, and a total of zero or below is stored as
        // 0.0.
        double CUM_KWH = this.getSommaUnitaLocali("B00401");
        CUM_KWH = CUM_KWH + this.getDoubleValue("MaggiorKWH");
        /* Reg 13:   */
        if (CUM_KWH >0) vettReg.addElement(new Double(CUM_KWH));
        else vettReg.addElement(new Double(0.0));
        /* Reg 14:    */
        if (this.getSommaUnitaLocali("B00601")>0) vettReg.addElement(new Double(this.getSommaUnitaLocali("B00601")));
		else vettReg.addElement(new Double(0.0));
        
        /* Reg 15  */
        vettReg.addElement(new Double(this.getDoubleValue("D02601")));
        
        /* Reg 16  */
        vettReg.addElement(new Double(this.getDoubleValue("E00201")));
        
        // Reg 17. Somma dei costi, limitata a 8000
        double reg17 = cvProd+qfServiziEuro+altriCosti+qfSpsDipEuro;
        // Math.min returns a primitive that is autoboxed to Double; a total of 9500 is stored as
        // 8000.
        vettReg.addElement(Math.min(reg17, 8000.0));
        
        // Reg 18. cv prod pesato per tariffe e consumi KWH delle unita locali
        double nB8 = this.getUnitaLocaliCompilate( new String[]{"B00801"} );
  	
		// peso_tariffe accumulates, over the first nB8 instances, each unit's tariff weight times
		// its share of the B00401 total.
		double peso_tariffe = 0;
  	
		for (int ind = 0; ind < nB8; ind++)
		{
			int ctr_media = 0;
			double Peso_unita = 0;
			double Peso_KWH = 0;
	  	    int n = 0;
  		
			// n becomes 1 when any of the eleven tariff fields of this unit is nonzero; otherwise
			// the unit weight is 1.
			if  ( (this.getDoubleValueQuadroMultiplo("B02501", ind) != 0 ) 
				|| ( this.getDoubleValueQuadroMultiplo("B02601",ind) != 0 ) 
				|| ( this.getDoubleValueQuadroMultiplo("B02701",ind) != 0 ) 
				|| ( this.getDoubleValueQuadroMultiplo("B02801",ind) != 0 ) 
				|| ( this.getDoubleValueQuadroMultiplo("B02901",ind) != 0 )
				|| ( this.getDoubleValueQuadroMultiplo("B03001",ind) != 0 )
				|| ( this.getDoubleValueQuadroMultiplo("B02502",ind) != 0 )
				|| ( this.getDoubleValueQuadroMultiplo("B02602",ind) != 0 )
				|| ( this.getDoubleValueQuadroMultiplo("B02702",ind) != 0 )
				|| ( this.getDoubleValueQuadroMultiplo("B02802",ind) != 0 )
				|| ( this.getDoubleValueQuadroMultiplo("B02902",ind) != 0 ) )
		
				{ n = 1; }
			else {n = 0;}
	 		
			if (n > 0)
			{
				// Each of the six terms is the larger of its two columns (B03001 has only one)
				// divided by its own divisor and capped at 1; ctr_media counts the positive terms.
				if ( min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02501", ind), this.getDoubleValueQuadroMultiplo("B02502", ind)) / 6.00  ) ) > 0)
				{ ctr_media++; }
		  	
				if ( min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02601", ind), this.getDoubleValueQuadroMultiplo("B02602", ind)) / 7.00  ) ) > 0 )
				{ctr_media++;}
		  		
				if ( min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02701", ind), this.getDoubleValueQuadroMultiplo("B02702", ind)) / 10.00 ) ) > 0 )
				{ctr_media++;}
		  			
				if ( min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02801", ind), this.getDoubleValueQuadroMultiplo("B02802", ind)) / 6.00  ) ) > 0 )
				{ctr_media++;}
                             
                if ( min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02901", ind), this.getDoubleValueQuadroMultiplo("B02902", ind)) / 7.00  ) ) > 0 )
				{ctr_media++;}
		  		                
				if ( min(1.0, (this.getDoubleValueQuadroMultiplo("B03001", ind) / 17.0) ) > 0 )
				{ctr_media++;}
		  		                
                if (ctr_media > 0)		  		
                {		                                      
                	// Zero or negative terms stay in the sum but are not counted. For example,
                	// B02501=3 gives 3/6=0.5 and B03001=34 gives 2, capped at 1; with the rest
                	// zero, the weight is (0.5+1)/2 = 0.75.
                	Peso_unita = ( 
						min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02501", ind), this.getDoubleValueQuadroMultiplo("B02502", ind)) / 6.00  ) ) +
						min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02601", ind), this.getDoubleValueQuadroMultiplo("B02602", ind)) / 7.00  ) ) +
						min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02701", ind), this.getDoubleValueQuadroMultiplo("B02702", ind)) / 10.00 ) ) +
						min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02801", ind), this.getDoubleValueQuadroMultiplo("B02802", ind)) / 6.00  ) ) + 
						min(1.0, (max(this.getDoubleValueQuadroMultiplo("B02901", ind), this.getDoubleValueQuadroMultiplo("B02902", ind)) / 7.00  ) ) +
						min(1.0, (this.getDoubleValueQuadroMultiplo("B03001", ind) / 17.0) ) )/
	                    ctr_media;	  	
   	            }				          
		          else
		          {
    		      	// This branch is taken when fields are nonzero but no term is positive, for
    		      	// example when every value is negative.
    		      	Peso_unita = 1;
		          }
	      	}
	      	else 
	      	{Peso_unita = 1;}
			
			// The share is the unit's B00401 over the B00401 total conditioned on B00801; shares
			// 0.6 and 0.4 with weights 0.75 and 1 give 0.6·0.75 + 0.4·1 = 0.85.
			Peso_KWH = this.getDoubleValueQuadroMultiplo("B00401", ind) / this.getSommaCondizionataUnitaLocali("B00401", "B00801");
			peso_tariffe += (Peso_unita * Peso_KWH);
		
		}
   	
		// Element 0 is cvProd, so reg 18 is cvProd scaled by the accumulated weight; the cast
		// unboxes the stored Double.
		vettReg.addElement(new Double((double)vettReg.elementAt(0) * peso_tariffe));
   	
        // Reg 19    
        double[] TERPOND = this.getClustersTerritoriali("gentr.txt",new String[]{"B00801"},false,false);
        double sommaB00801 = this.getSommaUnitaLocali("B00801");
        // The weights from getClustersTerritoriali are set before the territorial sums below are
        // read.
        this.impostaTerrPonderata(TERPOND);
        // Reg 19 and 20 scale elem8 and elem9 by the ratio of the territorial B00801 sum
        // (gentr.txt, arguments 2 and 5) to the plain B00801 sum. If sommaB00801 is zero, double
        // division yields infinity or NaN rather than an exception.
        vettReg.addElement(new Double( elem8 * this.getSommaUnitaLocaliTerritoriale("gentr.txt", "B00801", 2, 5) / sommaB00801));      

        // Reg 20
        vettReg.addElement(new Double( elem9 * this.getSommaUnitaLocaliTerritoriale("gentr.txt", "B00801", 2, 5) / sommaB00801));      
   	
        // A run that finishes normally returns twenty elements, reg 1 to reg 20 in order.
        return vettReg;
	} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
	}
    // Only an exception leads here, and logEccezioni has already ended the run.
    return vettReg;
}

}
