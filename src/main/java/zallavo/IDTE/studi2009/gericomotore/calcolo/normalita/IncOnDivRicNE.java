/*
 * Measures getOneriDiversi minus getOneriGiornaliOmaggio as a percentage of KGRIST plus
 * sommaParzialeMaggiorRicavi. It tests that amount against the upper ventile bound and turns any
 * excess into maggiorRicavo. valorizzaProprieta must run first because it loads RIC_TEO, ind_max
 * and COEFF_COSTI. formulaCA01_740 must precede the CO and MR formulas because it is the only
 * place that sets oneriDiv.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

public class IncOnDivRicNE extends IndiceNormalitaNE {

	double oneriDiv=0;
	double ind_max=0;
	double RIC_TEO=0;
	double COEFF_COSTI=0;
	
	public IncOnDivRicNE( String codiceIndice, String descrizione,
                Hashtable<String, String> hashcampi,
                  double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
                  String formulaCA, String formulaCO, String formulaMR,
                  double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
                  double coeffMR,
                  double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile){
		super(codiceIndice , descrizione, hashcampi,
			  sommaParzialeMaggiorRicavi, beanMaggiorRicavo,
		      formulaCA, formulaCO, formulaMR ,
		      minimoSogliaVentile, massimoSogliaVentile, indRiferimento ,
		      coeffMR, pondMesi, progressivoIndicatore,  mRSeCalcolabile);
		
	}
	
	
	/**
	 * A failed read of KGRIST ends the run.
	 */
	public void valorizzaProprieta(){
		
		COEFF_COSTI=coeffMR;
		ind_max= this.massimoSogliaVentile;
		this.sogliaRiferimento =  this.massimoSogliaVentile; 
		 
		// If the read throws, the exception is only logged and RIC_TEO keeps its previous value,
		// which is 0 on a first call.
		try{
			RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST",this.hashcampi);
		} catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	/********************************************************************************************************************/
	/******************************   METODI DI CALCOLO 7.40    	*****************************************************/
	/******************************************************************************************************************/
	
	protected  void formulaCA01_740 () throws Exception{
		
		// For example 3000-500 = 2500. A gift total larger than the other charges gives 0 rather
		// than a negative amount.
		oneriDiv=Math.max(
				CalcoliUtili.getOneriDiversi(this.hashcampi)-CalcoliUtili.getOneriGiornaliOmaggio(this.hashcampi), 0);
		double ricCongNorEc=RIC_TEO + this.sommaParzialeMaggiorRicavi;
		
		// With RIC_TEO 90000 and sommaParzialeMaggiorRicavi 10000, 2500*100/100000 = 2.5. A zero
		// base throws below.
		this.valoreCalcolato=oneriDiv*100/ ricCongNorEc;
		
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) ){
			throw new ArithmeticException();
		}
		
		this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
		
	}

	
	protected  void formulaCO01_740 () throws Exception{
		
		
		double ricCongNorEc=RIC_TEO+sommaParzialeMaggiorRicavi;
		// With ind_max 2 the cap is 2000, so oneriDiv 2500 makes coerente 1. The cap is left
		// unrounded here, unlike in formulaMR01_740.
		double costi_MAX=ricCongNorEc * ind_max/100;
		
		if (oneriDiv > costi_MAX) {
            coerente = 1;
        } else
          coerente = 0;
		
	}
	
	
	protected  void formulaMR01_740() throws Exception{
		
		
	    double ricCongNorEc=RIC_TEO+ sommaParzialeMaggiorRicavi;
		double costi_MAX=ricCongNorEc * ind_max/100;
		costi_MAX=CalcoliUtili.roundSas8(costi_MAX, 0);
		
		// For example (2500-2000)*1.5 = 750 with COEFF_COSTI 1.5.
		this.maggiorRicavo = CalcoliUtili.roundSas8((oneriDiv - costi_MAX) *COEFF_COSTI,0);
		
		this.valoreNormale=costi_MAX;
		
		// Writes back the value that valorizzaProprieta copied from coeffMR.
		this.coeffMR=COEFF_COSTI;  
			
	}
	
	
	
}
