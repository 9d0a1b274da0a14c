/*
 * Works out an indicator from inputs D01901 and D01902 in hashcampi and the hours value
 * OreAnnue_MaggOre. valorizzaProprieta loads those hours and resets maggiorPrest, so it comes
 * before any formula. formulaCA01_740 fills valoreCalcolato for formulaCO01_740 to test, and
 * formulaMR01_740 writes its result into hashcampi under two keys.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class  UK02UPrestazione16 extends IndiceNormalitaNE {

	//proprieta' calcolate in valorizzaProprieta
	private double oreAnnue_MaggOre = 0.0;
	/**
	 * costruttore
	 */
	public  UK02UPrestazione16(String codiceIndice,String descrizione,Hashtable<String, String> hashcampi,double sommaParzialeMaggiorRicavi,MaggiorRicavo beanMaggiorRicavo,String formulaCA,String formulaCO,String formulaMR,double minimoSogliaVentile,double massimoSogliaVentile,double indRiferimento,double coeffMR,double pondMesi, int progressivoIndicatore,boolean mRSeCalcolabile) {
		super(codiceIndice,descrizione,hashcampi,sommaParzialeMaggiorRicavi,beanMaggiorRicavo,formulaCA,formulaCO,formulaMR,minimoSogliaVentile,massimoSogliaVentile,indRiferimento,coeffMR,pondMesi,progressivoIndicatore,mRSeCalcolabile);
	}

	/**
	 * valorizza le proprieta' da passare alle formule del calcolo (oreAnnue_MaggOre) e azzera maggiorPrest
	 */
	public void valorizzaProprieta () {
		// Parsing fails with an exception if OreAnnue_MaggOre is not in hashcampi, as no default
		// is given here.
		oreAnnue_MaggOre=Double.parseDouble((String)hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0;
	};

	public void formulaCA01_740 () throws Exception {
		 double D01901 = hashcampi.containsKey("D01901") ?  Double.parseDouble((String)hashcampi.get("D01901")) : 0;
		 double D01902 = hashcampi.containsKey("D01902") ?  Double.parseDouble((String)hashcampi.get("D01902")) : 0;
		valoreDich=D01901;
		// E.g. 1600 hours, D01902 = 25 and D01901 = 500 give 1600*25/100/500 = 0.8; a zero or
		// absent D01901 makes the quotient non-finite.
		valoreCalcolato=oreAnnue_MaggOre*D01902/100/D01901;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2); // il calcolo finale lo faccio qui
	};	
	
	public void formulaCO01_740 () throws Exception {
		// Only values strictly above the upper threshold count as not coherent.
		if (valoreCalcolato>massimoSogliaVentile)
			coerente=1;
		else
			coerente=0;
	};	

	public void formulaMR01_740() throws Exception {
		double D01901 = hashcampi.containsKey("D01901") ? Double.parseDouble(((String)hashcampi.get("D01901"))) : 0;
		double D01902 = hashcampi.containsKey("D01902") ? Double.parseDouble((String)hashcampi.get("D01902")) : 0;
		
		// 1600*25/100/indRiferimento with indRiferimento 0.5 gives 800, minus the declared 500
		// gives 300; any negative difference is clamped to 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre*D01902/100/indRiferimento-D01901),0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		
		//metto maggiorPrest nell'hashtable
		hashcampi.put("Maggior".concat("D01901"),String.valueOf(maggiorPrest));
		//metto maggiorPrest_progressivo nell'hashtable
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));
	};
	
}
