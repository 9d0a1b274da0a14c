/*
 * Computes a normality indicator from rows D00601 and D00602 and the hours in OreAnnue_MaggOre.
 * valorizzaProprieta reads the hours and zeroes maggiorPrest. The formulas use those hours, which
 * stay 0.0 until it runs. formulaCA records D00601 as the declared value and computes hours ×
 * D00602 / 100 / D00601. formulaCO marks the result not coherent above the upper threshold.
 * formulaMR finds the increase in D00601 that would bring the ratio down to indRiferimento and
 * publishes it in the field table.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione03 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;


	public UK02UPrestazione03(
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
		// There is no default for this key, so an absent or malformed value makes parseDouble
		// throw.
		oreAnnue_MaggOre = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;
	}

	public void formulaCA01_740() throws Exception {
		// A missing row is treated as 0.0 instead of failing.
		double D00601 = hashcampi.containsKey("D00601")? Double.parseDouble(hashcampi.get("D00601")) :  0.0;
		double D00602 = hashcampi.containsKey("D00602")? Double.parseDouble(hashcampi.get("D00602")) :  0.0;

		valoreDich = D00601;

		// Example: hours 1500, D00602 = 60 and D00601 = 3 give 1500 × 60 / 100 / 3 = 300. A D00601
		// of zero gives Infinity or NaN, which is passed to rounding without a check.
		valoreCalcolato = (oreAnnue_MaggOre* D00602 /100 /D00601) ;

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
		// The same rows are re-read so that this method works from the table alone.
		double D00601 = hashcampi.containsKey("D00601")? Double.parseDouble(hashcampi.get("D00601")) :  0.0;
		double D00602 = hashcampi.containsKey("D00602")? Double.parseDouble(hashcampi.get("D00602")) :  0.0;

		//maggior prestazione rispetto al valore di riferimento
		maggiorPrest = Math.max(oreAnnue_MaggOre * D00602 / 100 / indRiferimento - D00601, 0);
		// With indRiferimento 250 and the inputs above, the result is 1500 × 60 / 100 / 250 − 3 =
		// 0.6, which rounds to 1. Negative gaps become 0 through Math.max.
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest, 0);

		// The rounded amount goes into the table as a string under MaggiorD00601, and under the
		// indicator code derived from codiceIndice plus "P".
		hashcampi.put("Maggior" + "D00601", String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false) + "P", String.valueOf(maggiorPrest));

	}

}
