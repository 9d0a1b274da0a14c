/*
 * Computes one normality indicator from D01401, D01402 and the annual hours in OreAnnue_MaggOre,
 * all taken from the shared hashcampi map. The calls depend on order: valorizzaProprieta loads the
 * hours and clears maggiorPrest, then formulaCA01_740 fills valoreDich and valoreCalcolato.
 * formulaCO01_740 needs that value to set coerente. formulaMR01_740 rebuilds the weighted hours,
 * compares them with indRiferimento, and stores the non-negative gap in hashcampi under two keys.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione11 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;

	public UK02UPrestazione11(String codiceIndice, String descrizione,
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
		// parseDouble throws NullPointerException when the key is absent and NumberFormatException
		// when the text is not a number.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;

	}
  
	public void formulaCA01_740() throws Exception {
		double D01401 = this.hashcampi.containsKey("D01401")?Double.parseDouble((String) this.hashcampi.get("D01401")):0.0;
		double D01402 = this.hashcampi.containsKey("D01402")?Double.parseDouble((String) this.hashcampi.get("D01402")):0.0;
		valoreDich = D01401;
		// With hours 2000, D01402 20 and D01401 2, this gives (2000*20/100)/2 = 200.00. An absent
		// D01401 counts as 0.0, which makes the double infinite or NaN.
		valoreCalcolato = (oreAnnue_MaggOre * D01402 / 100)  / D01401 ;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
 	}

 	public void formulaCO01_740() throws Exception {
		// Only a result strictly greater than the upper threshold counts as not coherent.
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
		double D01401 = this.hashcampi.containsKey("D01401")?Double.parseDouble((String) this.hashcampi.get("D01401")):0.0;
		double D01402 = this.hashcampi.containsKey("D01402")?Double.parseDouble((String) this.hashcampi.get("D01402")):0.0;
		// With 400 weighted hours and indRiferimento 160, the gap is 400/160 - 2 = 0.5, which
		// rounds to a whole number. Values below 0 are clamped to 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre * D01402 / 100) / indRiferimento - D01401 , 0.0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		// Both puts store the identical string, so the two keys always carry the same amount.
		hashcampi.put("Maggior".concat("D01401"),String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));				
	}
}
