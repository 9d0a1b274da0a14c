/*
 * Computes one normality indicator from inputs D01601 and D01602 in the shared table hashcampi,
 * using the hours value OreAnnue_MaggOre. valorizzaProprieta must run first: it loads the hours,
 * which otherwise stay 0.0, and clears maggiorPrest. formulaCA01_740 sets valoreCalcolato, which
 * formulaCO01_740 then tests, and formulaMR01_740 writes its extra amount back into hashcampi for
 * later steps.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class  UK02UPrestazione13 extends IndiceNormalitaNE {

	//proprieta' calcolate in valorizzaProprieta
	private double oreAnnue_MaggOre = 0.0;
	/**
	 * costruttore
	 */
	public  UK02UPrestazione13(String codiceIndice,String descrizione,Hashtable<String, String> hashcampi,double sommaParzialeMaggiorRicavi,MaggiorRicavo beanMaggiorRicavo,String formulaCA,String formulaCO,String formulaMR,double minimoSogliaVentile,double massimoSogliaVentile,double indRiferimento,double coeffMR,double pondMesi, int progressivoIndicatore,boolean mRSeCalcolabile) {
		super(codiceIndice,descrizione,hashcampi,sommaParzialeMaggiorRicavi,beanMaggiorRicavo,formulaCA,formulaCO,formulaMR,minimoSogliaVentile,massimoSogliaVentile,indRiferimento,coeffMR,pondMesi,progressivoIndicatore,mRSeCalcolabile);
	}

	/**
	 * valorizza le proprieta' da passare alle formule del calcolo (oreAnnue_MaggOre) e azzera maggiorPrest
	 */
	public void valorizzaProprieta () {
		// OreAnnue_MaggOre must be present, because a missing key gives null and
		// Double.parseDouble throws; the D0160x inputs in the formulas instead default to 0 when
		// absent.
		oreAnnue_MaggOre=Double.parseDouble((String)hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0;
	};
	
	public void formulaCA01_740 () throws Exception {
		 double D01601 = hashcampi.containsKey("D01601") ?  Double.parseDouble((String)hashcampi.get("D01601")) : 0;
		 double D01602 = hashcampi.containsKey("D01602") ?  Double.parseDouble((String)hashcampi.get("D01602")) : 0;

		valoreDich=D01601;
		// With 1800 hours, D01602 = 50 and D01601 = 1000, this gives 1800*50/100/1000 = 0.9; a
		// D01601 of 0 gives an infinite or NaN double, not an exception.
		valoreCalcolato=oreAnnue_MaggOre*D01602/100/D01601;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2); // il calcolo finale lo faccio qui
	};	
	
	public void formulaCO01_740 () throws Exception {
		// Only a value strictly above the upper threshold marks the indicator as not coherent;
		// equality gives 0.
		if (valoreCalcolato>massimoSogliaVentile) {
			coerente=1;
		} else {
			coerente=0;
		}
	};	

	public void formulaMR01_740() throws Exception {
		
		double D01601 = hashcampi.containsKey("D01601") ? Double.parseDouble(((String)hashcampi.get("D01601"))) : 0;
		double D01602 = hashcampi.containsKey("D01602") ? Double.parseDouble((String)hashcampi.get("D01602")) : 0;
		
		// Same numerator as formulaCA01_740, divided by indRiferimento instead: with
		// indRiferimento 0.75 this is 1200, minus 1000 declared gives 200, and Math.max keeps it
		// from going below 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre*D01602/100/indRiferimento-D01601),0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		
		//metto maggiorPrest nell'hashtable
		hashcampi.put("Maggior".concat("D01601"),String.valueOf(maggiorPrest));
		//metto maggiorPrest_progressivo nell'hashtable
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));
	};			

}
