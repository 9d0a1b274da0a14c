/*
 * Computes one normality indicator from D01301, D01302 and the annual hours in OreAnnue_MaggOre,
 * all read from the shared hashcampi map. valorizzaProprieta must run first to load the hours.
 * formulaCA01_740 derives valoreCalcolato, and formulaCO01_740 sets coerente from it.
 * formulaMR01_740 computes how far D01301 falls short of the weighted hours divided by
 * indRiferimento, then writes that amount into hashcampi.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione10 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;

	public UK02UPrestazione10(String codiceIndice, String descrizione,
			Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore,
			boolean mRSeCalcolabile) {

		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi,
				beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
				minimoSogliaVentile, massimoSogliaVentile, indRiferimento,
				coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile);

	}

	public void valorizzaProprieta() {
		// Throws on an absent or non-numeric OreAnnue_MaggOre; maggiorPrest is reset before any
		// formula runs.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;

	}
  
	public void formulaCA01_740() throws Exception {
		double D01301 = this.hashcampi.containsKey("D01301")?Double.parseDouble((String) this.hashcampi.get("D01301")):0.0;
		double D01302 = this.hashcampi.containsKey("D01302")?Double.parseDouble((String) this.hashcampi.get("D01302")):0.0;
		valoreDich = D01301;
		// With hours 1600, D01302 30 and D01301 4, this gives (1600*30/100)/4 = 120.00. A zero
		// D01301 makes the double infinite or NaN.
		valoreCalcolato = (oreAnnue_MaggOre * D01302 / 100)  / D01301 ;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
 	}

 	public void formulaCO01_740() throws Exception {
		// The comparison is strict: a value equal to massimoSogliaVentile, or NaN, gives coerente
		// 0.
		if (valoreCalcolato > massimoSogliaVentile)
			coerente = 1;
		else
			coerente = 0;
 	}

	/**
	 * Formule per il calcolo del maggior ricavo
	 * @throws Exception
	 */
	public void formulaMR01_740() throws Exception {
		double D01301 = this.hashcampi.containsKey("D01301")?Double.parseDouble((String) this.hashcampi.get("D01301")):0.0;
		double D01302 = this.hashcampi.containsKey("D01302")?Double.parseDouble((String) this.hashcampi.get("D01302")):0.0;
		// With 480 weighted hours and indRiferimento 80, the gap is 480/80 - 4 = 2. A negative
		// difference becomes 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre * D01302 / 100) / indRiferimento - D01301 , 0.0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		hashcampi.put("Maggior".concat("D01301"),String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));				
	}
}
