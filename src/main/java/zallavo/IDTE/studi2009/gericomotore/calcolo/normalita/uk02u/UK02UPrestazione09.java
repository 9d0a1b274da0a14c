/*
 * Computes one normality indicator from D01201, D01202 and the annual hours in OreAnnue_MaggOre,
 * all taken from the shared hashcampi map. Calls must follow this order: valorizzaProprieta loads
 * the hours, formulaCA01_740 sets valoreDich and valoreCalcolato, and formulaCO01_740 reads that
 * result. formulaMR01_740 independently recomputes the weighted hours against indRiferimento and
 * writes the clamped, rounded gap into hashcampi twice.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione09 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;

	public UK02UPrestazione09(String codiceIndice, String descrizione,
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
		// A missing OreAnnue_MaggOre entry makes parseDouble throw, and maggiorPrest restarts at
		// 0.0 for each evaluation.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;
	}
  
	public void formulaCA01_740() throws Exception {
		double D01201 = this.hashcampi.containsKey("D01201")?Double.parseDouble((String) this.hashcampi.get("D01201")):0.0;
		double D01202 = this.hashcampi.containsKey("D01202")?Double.parseDouble((String) this.hashcampi.get("D01202")):0.0;
		valoreDich = D01201;
		// With hours 2200, D01202 50 and D01201 10, this gives (2200*50/100)/10 = 110.00. A
		// missing or zero D01201 yields infinity or NaN.
		valoreCalcolato = (oreAnnue_MaggOre * D01202 / 100)  / D01201;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
 	}

 	public void formulaCO01_740() throws Exception {
		// Not coherent only strictly above the upper threshold; equality yields 0.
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
		double D01201 = this.hashcampi.containsKey("D01201")?Double.parseDouble((String) this.hashcampi.get("D01201")):0.0;
		double D01202 = this.hashcampi.containsKey("D01202")?Double.parseDouble((String) this.hashcampi.get("D01202")):0.0;
		// With 1100 weighted hours and indRiferimento 100, the gap is 1100/100 - 10 = 1. A smaller
		// quotient never goes below 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre * D01202 / 100) / indRiferimento - D01201 , 0.0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		// The same value is stored as text under "MaggiorD01201" and under the indicator-derived
		// key plus "P".
		hashcampi.put("Maggior".concat("D01201"),String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));				
	}
}
