/*
 * Derives a ratio from the fields D01301 and D01302 of the shared hashcampi table, flags it
 * against massimoSogliaVentile, and writes a non-negative surplus back into the same table.
 * valorizzaProprieta is needed before the formulas, because it loads oreAnnue_MaggOre and resets
 * maggiorPrest. formulaCO01_740 reads the valoreCalcolato that formulaCA01_740 sets, so it must
 * run after that method.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk06u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK06UPrestazione13 extends IndiceNormalitaNE {

	/**
	 * Read from OreAnnue_MaggOre by valorizzaProprieta; before that call it holds 0 and the
	 * formulas compute from that 0.
	 */
	private double oreAnnue_MaggOre = 0;

	public UK06UPrestazione13(String codiceIndice, String descrizione,
			Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
			String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile,
			double indRiferimento, double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile) {

		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi,
				beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
				minimoSogliaVentile, massimoSogliaVentile, indRiferimento,
				coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		// Double.parseDouble throws NullPointerException if the OreAnnue_MaggOre key is missing,
		// since there is no fallback value.
		oreAnnue_MaggOre = Double
				.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0d;
	}

	public void formulaCA01_740() throws Exception {

		// An absent key yields 0, and a non-numeric string makes parseDouble throw
		// NumberFormatException.
		double D01301 = hashcampi.containsKey("D01301") ? Double
				.parseDouble(hashcampi.get("D01301")) : 0;
		double D01302 = hashcampi.containsKey("D01302") ? Double
				.parseDouble(hashcampi.get("D01302")) : 0;

		valoreDich = D01301;

		// With oreAnnue_MaggOre 2000, D01302 50 and D01301 4 this gives 2000*50/100/4 = 250. A
		// D01301 of 0 gives Infinity, or NaN when the numerator is also 0.
		valoreCalcolato = oreAnnue_MaggOre * D01302 / 100 / D01301;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	public void formulaCO01_740() throws Exception {

		// Only a value strictly above the upper threshold is not coherent; NaN always gives 0.
		if (valoreCalcolato > massimoSogliaVentile)
			coerente = 1;
		else
			coerente = 0;
	}

	public void formulaMR01_740() throws Exception {

		double D01301 = hashcampi.containsKey("D01301") ? Double
				.parseDouble(hashcampi.get("D01301")) : 0;
		double D01302 = hashcampi.containsKey("D01302") ? Double
				.parseDouble(hashcampi.get("D01302")) : 0;

		// The product is divided by indRiferimento in place of D01301, and then D01301 is
		// subtracted: 2000*50/100/200 - 4 = 1. Negative values are clamped to 0.
		maggiorPrest = Math.max(oreAnnue_MaggOre * D01302 / 100
				/ indRiferimento - D01301, 0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest, 0);
		// The value is stored as a string under MaggiorD01301, and below also under the
		// UtilityGerico indicator code with P appended.
		hashcampi.put("Maggior".concat("D01301"), String.valueOf(maggiorPrest));

		// con il valore corretto
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,
				false).concat("P"), String.valueOf(maggiorPrest));
	}
}
