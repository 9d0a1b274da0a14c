/*
 * Computes one normality indicator from rows D00401 and D00402 and the hours value
 * OreAnnue_MaggOre. valorizzaProprieta reads the hours and resets maggiorPrest. The formulas use
 * those hours, which stay 0.0 until it runs. formulaCA derives the indicator. formulaCO compares
 * it with the upper threshold. formulaMR works out how much D00401 must rise for the indicator to
 * fall to the reference value and writes that amount back into the field table.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione01 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;


	public UK02UPrestazione01(
			String codiceIndice,
			String descrizione,
			Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo,
			String formulaCA,
			String formulaCO,
			String formulaMR,
			double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento,
			double coeffMR,
			double pondMesi,
			int progressivoIndicatore,
			boolean mRSeCalcolabile) {

	super(
			codiceIndice,
			descrizione,
			hashcampi,
			sommaParzialeMaggiorRicavi,
			beanMaggiorRicavo,
			formulaCA,
			formulaCO,
			formulaMR,
			minimoSogliaVentile,
			massimoSogliaVentile,
			indRiferimento,
			coeffMR,
			pondMesi,
			progressivoIndicatore,
			mRSeCalcolabile);

	}

	@Override
	public void valorizzaProprieta() {

		// Unlike the D rows, this key has no default, so a missing or non-numeric value makes
		// parseDouble throw.
		oreAnnue_MaggOre = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;
	}


	public void formulaCA01_740() throws Exception {
		// A row missing from the table counts as 0.0.
		double D00401 = hashcampi.containsKey("D00401")? Double.parseDouble(hashcampi.get("D00401")) :  0.0;
		double D00402 = hashcampi.containsKey("D00402")? Double.parseDouble(hashcampi.get("D00402")) :  0.0;

		valoreDich = D00401;

		// With hours 2000, D00402 = 50 and D00401 = 4, the result is 2000 × 50 / 100 / 4 = 250. A
		// zero D00401 yields Infinity, or NaN when the numerator is also zero, instead of an
		// exception.
		valoreCalcolato = (oreAnnue_MaggOre* D00402 /100 /D00401) ;

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}


	public void formulaCO01_740() throws Exception {
		// Not coherent only when strictly above the upper threshold.
		if (valoreCalcolato > massimoSogliaVentile) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}


	public void formulaMR01_740()  throws Exception {
		double D00401 = hashcampi.containsKey("D00401")? Double.parseDouble(hashcampi.get("D00401")) :  0.0;
		double D00402 = hashcampi.containsKey("D00402")? Double.parseDouble(hashcampi.get("D00402")) :  0.0;

		//maggior prestazione rispetto al valore di riferimento
		maggiorPrest = Math.max(oreAnnue_MaggOre * D00402 / 100 / indRiferimento - D00401, 0);
		// With reference 200 and the same inputs, the result is 2000 × 50 / 100 / 200 − 4 = 1.
		// Math.max turns any negative gap into 0 before it is rounded to a whole number.
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest, 0);

		// The amount is stored as a string under two keys: the literal MaggiorD00401, and the
		// normality indicator code built from codiceIndice followed by "P".
		hashcampi.put("Maggior" + "D00401", String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false) + "P", String.valueOf(maggiorPrest));

	}
}
