/*
 * Computes one normality indicator from D01101, D01102 and the annual hours in OreAnnue_MaggOre,
 * all read from the shared hashcampi map. valorizzaProprieta must precede the formulas, since both
 * formulaCA01_740 and formulaMR01_740 use the hours it loads. formulaCA01_740 fills valoreDich and
 * valoreCalcolato, and formulaCO01_740 flags coerente from that value. formulaMR01_740 stores the
 * rounded shortfall of D01101 back into hashcampi.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione08 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;

	public UK02UPrestazione08(String codiceIndice, String descrizione,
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
		// parseDouble throws if OreAnnue_MaggOre is missing or not numeric. Resetting maggiorPrest
		// keeps a stale value from surviving if formulaMR01_740 is skipped.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;
	}
  
	public void formulaCA01_740() throws Exception {
		double D01101 = this.hashcampi.containsKey("D01101")?Double.parseDouble((String) this.hashcampi.get("D01101")):0.0;
		double D01102 = this.hashcampi.containsKey("D01102")?Double.parseDouble((String) this.hashcampi.get("D01102")):0.0;
		valoreDich = D01101;
		// With hours 1500, D01102 40 and D01101 5, this gives (1500*40/100)/5 = 120.00. D01101 at
		// 0 makes the ratio infinite or NaN.
		valoreCalcolato = (oreAnnue_MaggOre * D01102 / 100)  / D01101;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
 	}

 	public void formulaCO01_740() throws Exception {
		// Only a value strictly above massimoSogliaVentile sets 1, so equality and NaN both give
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
		double D01101 = this.hashcampi.containsKey("D01101")?Double.parseDouble((String) this.hashcampi.get("D01101")):0.0;
		double D01102 = this.hashcampi.containsKey("D01102")?Double.parseDouble((String) this.hashcampi.get("D01102")):0.0;
		// With 600 weighted hours and indRiferimento 150, the gap is 600/150 - 5 = -1, which
		// Math.max turns into 0. Absent fields count as 0.0 here.
		maggiorPrest = Math.max((oreAnnue_MaggOre * D01102 / 100) / indRiferimento - D01101 , 0.0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		hashcampi.put("Maggior".concat("D01101"),String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));				
	}
}
