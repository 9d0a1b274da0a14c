/*
 * Turns inputs D01801 and D01802 from hashcampi, together with OreAnnue_MaggOre, into an indicator
 * value and an extra amount. The hours field is filled by valorizzaProprieta, which therefore
 * precedes the formulas; formulaCA01_740 must run before formulaCO01_740, which reads its result.
 * formulaMR01_740 publishes maggiorPrest back into hashcampi.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class  UK02UPrestazione15 extends IndiceNormalitaNE {

	//proprieta' calcolate in valorizzaProprieta
	private double oreAnnue_MaggOre = 0.0;
	/**
	 * costruttore
	 */
	public  UK02UPrestazione15(String codiceIndice,String descrizione,Hashtable<String, String> hashcampi,double sommaParzialeMaggiorRicavi,MaggiorRicavo beanMaggiorRicavo,String formulaCA,String formulaCO,String formulaMR,double minimoSogliaVentile,double massimoSogliaVentile,double indRiferimento,double coeffMR,double pondMesi, int progressivoIndicatore,boolean mRSeCalcolabile) {
		super(codiceIndice,descrizione,hashcampi,sommaParzialeMaggiorRicavi,beanMaggiorRicavo,formulaCA,formulaCO,formulaMR,minimoSogliaVentile,massimoSogliaVentile,indRiferimento,coeffMR,pondMesi,progressivoIndicatore,mRSeCalcolabile);
	}

	/**
	 * valorizza le proprieta' da passare alle formule del calcolo (oreAnnue_MaggOre) e azzera maggiorPrest
	 */
	public void valorizzaProprieta () {
		// The hours key has no fallback: a missing entry reaches parseDouble as null and throws,
		// unlike the D0180x inputs.
		oreAnnue_MaggOre=Double.parseDouble((String)hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0;
	};
	
	public void formulaCA01_740 () throws Exception {
		 double D01801 = hashcampi.containsKey("D01801") ?  Double.parseDouble((String)hashcampi.get("D01801")) : 0;
		 double D01802 = hashcampi.containsKey("D01802") ?  Double.parseDouble((String)hashcampi.get("D01802")) : 0;
		valoreDich=D01801;
		// E.g. 1500 hours, D01802 = 60, D01801 = 900 give 1500*60/100/900 = 1.0; D01801 of 0 gives
		// Infinity or NaN.
		valoreCalcolato=oreAnnue_MaggOre*D01802/100/D01801;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2); // il calcolo finale lo faccio qui
	};	
	
	public void formulaCO01_740 () throws Exception {
		// Strictly greater marks the value as above threshold (coerente 1); equal or lower, or
		// NaN, gives 0.
		if (valoreCalcolato>massimoSogliaVentile)
			coerente=1;
		else
			coerente=0;
	};	
	
	public void formulaMR01_740() throws Exception {
		double D01801 = hashcampi.containsKey("D01801") ? Double.parseDouble(((String)hashcampi.get("D01801"))) : 0;
		double D01802 = hashcampi.containsKey("D01802") ? Double.parseDouble((String)hashcampi.get("D01802")) : 0;
		
		// Uses indRiferimento in place of D01801 as divisor, then subtracts D01801:
		// 1500*60/100/0.9 = 1000, minus 900 gives 100; negatives become 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre*D01802/100/indRiferimento-D01801),0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		
		//metto maggiorPrest nell'hashtable
		hashcampi.put("Maggior".concat("D01801"),String.valueOf(maggiorPrest));
		//metto maggiorPrest_progressivo nell'hashtable
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));
	};			

}
