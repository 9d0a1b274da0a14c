/*
 * Computes an index of cvProd as a percentage of revenue and derives a revenue increase from it.
 * valorizzaProprieta reads cvProd, ricavi and the upper ventile bound from hashcampi. Each CA
 * formula calls valorizzaProprieta, divides, rejects NaN or infinite results with
 * ArithmeticException and rounds to two decimals. The MR formulas read ricavi but do not reload
 * it, so they use whatever the last valorizzaProprieta call left. They store the recomputed
 * revenue in RIC_TEO_NEW3, which getRicavoNormalizzato returns.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

public class IncCvProdNE extends IndiceNormalitaNE implements zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNE {
	
	double ind_max=0;
	double cvProd=0, ricavi=0;
	/**
	 * Written only by the MR formulas, so it stays 0 until one of them runs.
	 */
	double RIC_TEO_NEW3;
	
	
	public IncCvProdNE(	String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			  double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
			  String formulaCA, String formulaCO, String formulaMR,
			  double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			  double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile){
	     super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi,
		  beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
		  minimoSogliaVentile, massimoSogliaVentile, indRiferimento,coeffMR,
		  pondMesi, progressivoIndicatore, mRSeCalcolabile);
	   
    } 

	
	public void valorizzaProprieta(){
		
		// Opening values are added and closing values subtracted, for example 10+0-(4+0)+50+20 =
		// 76.
		cvProd=CalcoliUtili.getEsistenzeIniziali(hashcampi)+
		       CalcoliUtili.getEsistenzeUltraArt93(hashcampi)-
		       (CalcoliUtili.getRimanenzeFinali(hashcampi)+
		        CalcoliUtili.getRimanenzeUltraArt93(hashcampi))+
		        CalcoliUtili.getAcquisti(hashcampi)+
		        CalcoliUtili.getCostoProduzioneServizi(hashcampi);
		
		ricavi=CalcoliUtili.getRicavi(hashcampi);
		
		this.ind_max= this.massimoSogliaVentile;
		// The reference threshold is taken from the upper ventile bound, not from indRiferimento.
		this.sogliaRiferimento =  this.massimoSogliaVentile; 
				
	}
	
	protected  void formulaCA01_740 () throws Exception{
		
		
		valorizzaProprieta();
		
		// With cvProd 76 and ricavi 200 this gives 38.0. Zero ricavi gives Infinity, or NaN when
		// cvProd is also 0, and both cases throw below.
		this.valoreCalcolato=(cvProd * 100)/ricavi;
		
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) ){
			throw new ArithmeticException();
		}
		
		this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
		
	}

	
	protected  void formulaCA02_740 () throws Exception{
		
		
		valorizzaProprieta();
		
		// D04301 is added to the denominator, so a zero ricavi can still yield a finite result
		// here.
		this.valoreCalcolato=(cvProd * 100)/(ricavi+CalcoliUtili.getDoubleValue("D04301",this.hashcampi));
		
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) ){
			throw new ArithmeticException();
		}
		
		this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
		
	}
	
	protected  void formulaCO01_740 () throws Exception{
		
		 
		 // Sets coerente to 1 when the index is negative or not calculable, and to 0 otherwise.
		 if(this.isNegativo()  ||  !this.isCalcolabile()){
             coerente = 1;
         } else
           coerente = 0;
		
	}
	
	protected  void formulaCO02_740 () throws Exception{
		
		
		// Tests valoreCalcolato directly, so a result of exactly 0 also counts as 1 here.
		if(valoreCalcolato<=0  ||  !this.isCalcolabile()){
            coerente = 1;
        } else
          coerente = 0;
		
	}
	
	protected  void formulaMR01_740 () throws Exception{
		
		double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST",this.hashcampi);
	    // coeffMR is treated as a percentage of revenue and rounded to whole units, for example
	    // 5*200000/100 = 10000.
	    double MAGG_CV = CalcoliUtili.roundSas8(coeffMR*ricavi/100,0);
		
	    RIC_TEO_NEW3=this.ricalcolaConIncrementoRegressione("KNNUCV",MAGG_CV);
	    
	    // Floored at 0, so a recomputed revenue below KGRIST yields no increase.
	    this.maggiorRicavo = CalcoliUtili.roundSas8( Math.max( RIC_TEO_NEW3-RIC_TEO, 0),0);
	    
	    this.valoreNormale=CalcoliUtili.roundSas8(MAGG_CV, 2);
	    
	}
	
	protected  void formulaCAUG72B_740 () throws Exception{
        
		
		valorizzaProprieta();
		
		// This variant adds D01401 to the denominator instead of D04301.
		this.valoreCalcolato=(cvProd * 100)/(ricavi+CalcoliUtili.getDoubleValue("D01401",this.hashcampi));
		
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) ){
			throw new ArithmeticException();
		}
		
		this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
      
    }
    
    protected  void formulaCOUG72B_740 () throws Exception{
        
         
         if(this.isNegativo()  ||  !this.isCalcolabile()){
             coerente = 1;
         } else
           coerente = 0;
        
    }
    
    protected  void formulaMRUG72B_740 () throws Exception{
        
		
      double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST",this.hashcampi);
      // The same D01401 is included in the base of the percentage, matching the denominator of
      // formulaCAUG72B_740.
      double MAGG_CV = 
    	  CalcoliUtili.roundSas8(coeffMR*(
    			  ricavi + CalcoliUtili.getDoubleValue("D01401",this.hashcampi))/100,0);
	    
      RIC_TEO_NEW3=this.ricalcolaConIncrementoRegressione("KNNUCV",MAGG_CV);
      
      this.maggiorRicavo = CalcoliUtili.roundSas8( Math.max( RIC_TEO_NEW3-RIC_TEO, 0),0);
	    
      this.valoreNormale=CalcoliUtili.roundSas8(MAGG_CV, 2);
        
    }
    
	public double getRicavoNormalizzato(){
		return RIC_TEO_NEW3;
	}
}
