/*
 * Computes one normality indicator from D01001, D01002 and the annual hours in OreAnnue_MaggOre,
 * all taken from the shared hashcampi map. The calls depend on order: valorizzaProprieta loads the
 * hours, formulaCA01_740 derives valoreCalcolato, formulaCO01_740 reads that value to set
 * coerente, and formulaMR01_740 reuses the hours to compute maggiorPrest. maggiorPrest is then
 * published into hashcampi under a "Maggior" key and an indicator-derived key ending in "P".
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione07 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;

	public UK02UPrestazione07(String codiceIndice, String descrizione,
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
		// No default applies here: an absent key throws from parseDouble, unlike the D0100x
		// fields, which fall back to 0.0.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;

	}
  
	public void formulaCA01_740() throws Exception {
		double D01001 = this.hashcampi.containsKey("D01001")?Double.parseDouble((String) this.hashcampi.get("D01001")):0.0;
		double D01002 = this.hashcampi.containsKey("D01002")?Double.parseDouble((String) this.hashcampi.get("D01002")):0.0;
		valoreDich = D01001;
		// With hours 1800, D01002 25 and D01001 3, this gives (1800*25/100)/3 = 150.00. A zero or
		// absent D01001 makes the double infinite or NaN.
		valoreCalcolato = (oreAnnue_MaggOre * D01002 / 100)  / D01001 ;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
 	}

 	public void formulaCO01_740() throws Exception {
		// A NaN valoreCalcolato fails this comparison and therefore gives coerente 0.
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
		double D01001 = this.hashcampi.containsKey("D01001")?Double.parseDouble((String) this.hashcampi.get("D01001")):0.0;
		double D01002 = this.hashcampi.containsKey("D01002")?Double.parseDouble((String) this.hashcampi.get("D01002")):0.0;
		// With 450 weighted hours and indRiferimento 100, the gap is 450/100 - 3 = 1.5, which
		// rounds to a whole number. If the reference ratio falls below D01001, the result is
		// clamped to 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre * D01002 / 100) / indRiferimento - D01001 , 0.0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		hashcampi.put("Maggior".concat("D01001"),String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));				
	}
}
