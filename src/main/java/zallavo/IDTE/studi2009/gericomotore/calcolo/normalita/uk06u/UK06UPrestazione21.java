/*
 * Derives one indicator from the shared hashcampi table: annual hours scaled by the D02102
 * percentage, divided by D02101. valorizzaProprieta loads the hours, formulaCA01_740 stores the
 * ratio in valoreCalcolato, formulaCO01_740 flags it above massimoSogliaVentile, and
 * formulaMR01_740 writes the D02101 shortfall back into hashcampi. The hours must be loaded before
 * either formula, and the ratio must be computed before the flag.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk06u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK06UPrestazione21 extends IndiceNormalitaNE {

	/**
	 * Stays 0.0 until valorizzaProprieta runs, so both formulas see zero hours before that call.
	 */
	private double oreAnnue_MaggOre = 0.0;

	public UK06UPrestazione21(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile,
				indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile);
	}

	@Override
	public void valorizzaProprieta() {
		// Unlike the D fields, this key has no default: a missing key makes parseDouble throw
		// NullPointerException.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;
	}

	public void formulaCA01_740() throws Exception {
		// valore = (OreAnnue_MaggOre*D02102/100)/D02101
		double quadro = 0;
		quadro = hashcampi.containsKey("D02101") ? Double.parseDouble((String) hashcampi.get("D02101"))	: 	0.0;
		double prest = 0;
		prest = hashcampi.containsKey("D02102") ? Double.parseDouble((String) hashcampi.get("D02102"))	:  0.0;

		valoreDich = quadro;
		// Example: 1600 hours, D02102 = 50 and D02101 = 200 give 800 / 200 = 4.0; a zero or absent
		// D02101 makes the division yield an infinity or NaN.
		valoreCalcolato = (oreAnnue_MaggOre * prest / 100.0) / quadro;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	public void formulaCO01_740() throws Exception {
		// Strict comparison: a ratio equal to the threshold, or NaN, gives 0, while an infinite
		// ratio gives 1.
		if (valoreCalcolato > massimoSogliaVentile){
			coerente = 1;
		}else{
			coerente = 0;
		}
	}

	public void formulaMR01_740() throws Exception {
		// Maggiori prestazioni = Prestazioni minimali - Prestazioni
		// realmente dichiarate
		double quadro = 0;
		quadro = hashcampi.containsKey("D02101") ? Double.parseDouble((String) hashcampi.get("D02101")) : 0.0;
		double prest = 0;
		prest = hashcampi.containsKey("D02102") ? Double.parseDouble((String) hashcampi.get("D02102")) : 0.0;

		// The first term is the D02101 that would make the formulaCA01_740 ratio equal
		// indRiferimento; e.g. 800 / 4 = 200, minus D02101 = 150 gives 50, and any D02101 from 200
		// up gives 0.
		maggiorPrest = Math.max((oreAnnue_MaggOre * prest / 100.0 / indRiferimento)
				- quadro, 0.0);

		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest, 0);
		// The same rounded value is stored as text under two keys, e.g. "50.0".
		hashcampi.put("Maggior".concat("D02101"), String.valueOf(maggiorPrest));		
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false).concat("P"), String.valueOf(maggiorPrest));
		
	}
}
