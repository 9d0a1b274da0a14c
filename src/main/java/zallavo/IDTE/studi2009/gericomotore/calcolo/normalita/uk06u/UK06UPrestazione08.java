/*
 * Derives a ratio from the fields D00801 and D00802 of the shared hashcampi table, flags it
 * against massimoSogliaVentile, and writes a non-negative surplus back into the same table.
 * valorizzaProprieta has to run before the formula methods, because it loads oreAnnue_MaggOre and
 * resets maggiorPrest. formulaCO01_740 reads the valoreCalcolato left by formulaCA01_740, so it
 * must follow that method.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk06u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK06UPrestazione08 extends IndiceNormalitaNE{

	/**
	 * Set from OreAnnue_MaggOre by valorizzaProprieta; until that call it stays 0 and both
	 * formulas work from that 0.
	 */
	private double oreAnnue_MaggOre=0;
	
	public UK06UPrestazione08(String codiceIndice, String descrizione,
			Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
			String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile,
			double indRiferimento, double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile) {
		
		super(codiceIndice, 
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
		// There is no 0 fallback here: a missing OreAnnue_MaggOre key hands null to
		// Double.parseDouble, which throws NullPointerException.
		oreAnnue_MaggOre=Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0d;
	}

	public void formulaCA01_740() throws Exception {
		
		// Absent keys count as 0, but a present non-numeric value makes parseDouble throw
		// NumberFormatException.
		double D00801 = hashcampi.containsKey("D00801")?Double.parseDouble(hashcampi.get("D00801")):0;
		double D00802 = hashcampi.containsKey("D00802")?Double.parseDouble(hashcampi.get("D00802")):0;
		
		valoreDich=D00801;
		
		// With oreAnnue_MaggOre 2000, D00802 50 and D00801 4 this gives 2000*50/100/4 = 250. A
		// D00801 of 0 gives Infinity, or NaN if the numerator is also 0, because double division
		// does not throw.
		valoreCalcolato=oreAnnue_MaggOre*D00802/100/D00801;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	public void formulaCO01_740() throws Exception {
		
		// Strictly greater than the upper threshold is not coherent; a NaN value always fails
		// the comparison and gives 0.
		if (valoreCalcolato > massimoSogliaVentile){
			coerente = 1;
		} else {
			coerente = 0;
		}	
	}

	public void formulaMR01_740() throws Exception {
		
		double D00801 = hashcampi.containsKey("D00801")?Double.parseDouble(hashcampi.get("D00801")):0;
		double D00802 = hashcampi.containsKey("D00802")?Double.parseDouble(hashcampi.get("D00802")):0;
		
		// The same product is divided by indRiferimento instead of D00801, and then D00801 is
		// subtracted: 2000*50/100/200 - 4 = 1. Any negative result is clamped to 0.
		maggiorPrest = Math.max(oreAnnue_MaggOre*D00802/100/indRiferimento - D00801,0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest, 0);
		// The result is stored as text twice: under MaggiorD00801, and below under the indicator
		// code from UtilityGerico with P appended.
		hashcampi.put("Maggior".concat("D00801"), String.valueOf(maggiorPrest));
		
		//con il valore corretto
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false).concat("P"), String.valueOf(maggiorPrest));
	}

}
