/*
 * Derives an indicator from inputs D01701 and D01702 in hashcampi, scaled by OreAnnue_MaggOre.
 * valorizzaProprieta has to be called before the formulas so that the hours are loaded and
 * maggiorPrest starts at 0. formulaCO01_740 only reads the valoreCalcolato left by
 * formulaCA01_740, and formulaMR01_740 stores its result in hashcampi under two keys.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class  UK02UPrestazione14 extends IndiceNormalitaNE {

	//proprieta' calcolate in valorizzaProprieta
	private double oreAnnue_MaggOre = 0.0;
	/**
	 * costruttore
	 */
	public  UK02UPrestazione14(String codiceIndice,String descrizione,Hashtable<String, String> hashcampi,double sommaParzialeMaggiorRicavi,MaggiorRicavo beanMaggiorRicavo,String formulaCA,String formulaCO,String formulaMR,double minimoSogliaVentile,double massimoSogliaVentile,double indRiferimento,double coeffMR,double pondMesi, int progressivoIndicatore,boolean mRSeCalcolabile) {
		super(codiceIndice,descrizione,hashcampi,sommaParzialeMaggiorRicavi,beanMaggiorRicavo,formulaCA,formulaCO,formulaMR,minimoSogliaVentile,massimoSogliaVentile,indRiferimento,coeffMR,pondMesi,progressivoIndicatore,mRSeCalcolabile);
	}

	/**
	 * valorizza le proprieta' da passare alle formule del calcolo (oreAnnue_MaggOre) e azzera maggiorPrest
	 */
	public void valorizzaProprieta () {
		// Throws if OreAnnue_MaggOre is absent, since the cast yields null and parseDouble rejects
		// it.
		oreAnnue_MaggOre=Double.parseDouble((String)hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0;
	};
	
	public void formulaCA01_740 () throws Exception {
		 double D01701 = hashcampi.containsKey("D01701") ?  Double.parseDouble((String)hashcampi.get("D01701")) : 0;
		 double D01702 = hashcampi.containsKey("D01702") ?  Double.parseDouble((String)hashcampi.get("D01702")) : 0;
		valoreDich=D01701;
		// For example, 2000 hours, D01702 = 40 and D01701 = 800 give 2000*40/100/800 = 1.0; a zero
		// or missing D01701 leads to a non-finite double.
		valoreCalcolato=oreAnnue_MaggOre*D01702/100/D01701;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2); // il calcolo finale lo faccio qui
	};	
	
	public void formulaCO01_740 () throws Exception {
		// coerente becomes 1 only when the value is strictly above massimoSogliaVentile; a value
		// equal to it gives 0.
		if (valoreCalcolato>massimoSogliaVentile)
			coerente=1;
		else
			coerente=0;
	};	
	
	public void formulaMR01_740() throws Exception {
		double D01701 = hashcampi.containsKey("D01701") ? Double.parseDouble(((String)hashcampi.get("D01701"))) : 0;
		double D01702 = hashcampi.containsKey("D01702") ? Double.parseDouble((String)hashcampi.get("D01702")) : 0;
		
		// Hours times the D01702 percentage over indRiferimento, less D01701, floored at 0:
		// 2000*40/100/0.8 = 1000, minus 800 gives 200.
		maggiorPrest = Math.max((oreAnnue_MaggOre*D01702/100/indRiferimento-D01701),0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		
		//metto maggiorPrest nell'hashtable
		hashcampi.put("Maggior".concat("D01701"),String.valueOf(maggiorPrest));
		//metto maggiorPrest_progressivo nell'hashtable
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));
	};			

}
