/*
 * Evaluates a normality indicator from the declared fields D00201 and D00202 and the yearly hours
 * OreAnnue_MaggOre, read as strings from hashcampi. valorizzaProprieta loads the hours and zeroes
 * maggiorPrest. formulaCA01_740 computes the ratio into valoreCalcolato, formulaCO01_740 turns it
 * into the 0/1 flag coerente against massimoSogliaVentile, and formulaMR01_740 derives
 * maggiorPrest and saves it into hashcampi under two keys. valorizzaProprieta runs first in any
 * valid sequence, and CA comes before CO.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk17u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK17UPrestazione02 extends IndiceNormalitaNE 
{
	/**
	 * Left at 0.0 if valorizzaProprieta is skipped, which makes both formulas give 0 numerators.
	 */
	private double oreAnnue_MaggOre = 0.0;

	public UK17UPrestazione02(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile){
		super(codiceIndice, descrizione,hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile);
	}

	public void valorizzaProprieta() {
		// Throws NullPointerException when OreAnnue_MaggOre is absent, since no containsKey guard
		// is used here.
		this.oreAnnue_MaggOre = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		this.maggiorPrest = 0.0;
	}
	
	/**
	 * CA01-740
	 * @throws Exception
	 */
	public void formulaCA01_740() throws Exception{
		double D00201 = 0.0, D00202 = 0.0;
		// Example: hours 1600, D00202 25 and D00201 2 give 1600*25/100 = 400, and 400/2 = 200.
		// Absent fields read as 0.
		D00201 = hashcampi.containsKey("D00201")?Double.parseDouble(hashcampi.get("D00201")):0;
		D00202 = hashcampi.containsKey("D00202")?Double.parseDouble(hashcampi.get("D00202")):0;

		this.valoreDich = D00201;
		// Double division by a zero D00201 gives Infinity or NaN, which carries into the CO
		// comparison.
		this.valoreCalcolato = (this.oreAnnue_MaggOre * D00202/100)/D00201;
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato,2);
	}

	/**
	 * CO01-740
	 * @throws Exception
	 */
	public void formulaCO01_740() throws Exception{
		// Infinity exceeds any finite threshold and gives 1. NaN, or a value equal to the
		// threshold, gives 0.
		if(this.valoreCalcolato>this.massimoSogliaVentile){
			this.coerente = 1;
		}else{
			this.coerente = 0;
		}
	}

	/**
	 * MR01-740
	 * @throws Exception
	 */
	public void formulaMR01_740() throws Exception{
		double D00201=0.0, D00202=0.0;
		D00201 = hashcampi.containsKey("D00201")?Double.parseDouble(hashcampi.get("D00201")):0;
		D00202 = hashcampi.containsKey("D00202")?Double.parseDouble(hashcampi.get("D00202")):0;

		// With indRiferimento 100: 400/100 = 4, minus 2 gives 2. An indRiferimento of 0 would give
		// Infinity, which Math.max does not clamp.
		this.maggiorPrest = Math.max((this.oreAnnue_MaggOre * D00202/100)/this.indRiferimento - D00201,0.0);
		this.maggiorPrest = CalcoliUtili.roundSas8(this.maggiorPrest,0);
		// hashcampi then holds the value as text under MaggiorD00201 and under the indicator code
		// with P appended.
		hashcampi.put("Maggior".concat("D00201"), String.valueOf(this.maggiorPrest));

		hashcampi.put(
				UtilityGerico.getCodiceIndicatoreNormalita(this.codiceIndice,false).concat("P")
				,String.valueOf(maggiorPrest));
	}
}
