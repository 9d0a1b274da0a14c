/*
 * Computes one normality indicator from D00901, D00902 and the annual hours in OreAnnue_MaggOre,
 * all read from the shared hashcampi map. valorizzaProprieta must run first, because it loads the
 * hours and resets maggiorPrest. formulaCA01_740 then sets valoreDich and valoreCalcolato, and
 * formulaCO01_740 judges that result against massimoSogliaVentile. formulaMR01_740 computes the
 * shortfall in D00901 against indRiferimento and writes it back into hashcampi under two keys.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione06 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;

	public UK02UPrestazione06(String codiceIndice, String descrizione,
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
		// A missing OreAnnue_MaggOre key makes parseDouble throw NullPointerException, and a
		// non-numeric value throws NumberFormatException.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;
	}
  
	public void formulaCA01_740() throws Exception {
		double D00901 = this.hashcampi.containsKey("D00901")?Double.parseDouble((String) this.hashcampi.get("D00901")):0.0;
		double D00902 = this.hashcampi.containsKey("D00902")?Double.parseDouble((String) this.hashcampi.get("D00902")):0.0;
		valoreDich = D00901;
		// With hours 2000, D00902 50 and D00901 4, this gives (2000*50/100)/4 = 250.00. An absent
		// or zero D00901 yields an infinite or NaN double.
		valoreCalcolato = (oreAnnue_MaggOre * D00902 / 100)  / D00901;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
 	}

 	public void formulaCO01_740() throws Exception {
		// Not coherent only strictly above the upper threshold; a value equal to it gives 0.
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
		double D00901 = this.hashcampi.containsKey("D00901")?Double.parseDouble((String) this.hashcampi.get("D00901")):0.0;
		double D00902 = this.hashcampi.containsKey("D00902")?Double.parseDouble((String) this.hashcampi.get("D00902")):0.0;
		// With 1000 weighted hours and indRiferimento 200, the gap is 1000/200 - 4 = 1. With
		// indRiferimento 300 it is 3.33 - 4, which is clamped to 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre * D00902 / 100) / indRiferimento - D00901 , 0.0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest, 0);
		// Both keys receive the same whole-number value as text, for example "1.0", and overwrite
		// any earlier entry.
		hashcampi.put("Maggior".concat("D00901"),String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));				
	}
}
