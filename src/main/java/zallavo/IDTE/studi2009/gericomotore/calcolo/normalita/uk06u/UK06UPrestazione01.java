/*
 * Derives one indicator from fields D00101 and D00102 of the shared hashcampi table and the hours
 * value OreAnnue_MaggOre. valorizzaProprieta must run first, because both formulas multiply by the
 * value it loads. formulaCA01_740 must come before formulaCO01_740, which tests the
 * valoreCalcolato set by CA against massimoSogliaVentile. formulaMR01_740 derives maggiorPrest
 * from indRiferimento and writes it back into hashcampi under two keys.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk06u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK06UPrestazione01 extends IndiceNormalitaNE {
	private double oreAnnue_MaggOre=0;
	
	public UK06UPrestazione01(String codiceIndice, String descrizione, Hashtable<String,String> hashcampi, double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile);
	}

	/**
	 * Throws NullPointerException if OreAnnue_MaggOre is absent, since Hashtable.get then returns
	 * null; maggiorPrest is reset so no earlier value survives.
	 */
	@Override
	public void valorizzaProprieta() {
		oreAnnue_MaggOre=Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		this.maggiorPrest=0;	
	}
	
	//CALCOLO VALORE INDICATORE
	public void formulaCA01_740()throws Exception{
		// An absent field counts as 0, while non-numeric text makes parseDouble throw.
		double D00101=(hashcampi.containsKey("D00101")?Double.parseDouble(hashcampi.get("D00101")):0);
		double D00102=(hashcampi.containsKey("D00102")?Double.parseDouble(hashcampi.get("D00102")):0);

		this.valoreDich=D00101;		
		// Example: with 1800 hours, D00102 = 50 and D00101 = 3, this gives 1800*50/100 = 900, then
		// 900/3 = 300.
		this.valoreCalcolato=((oreAnnue_MaggOre*D00102/100)/D00101);
		this.valoreCalcolato=CalcoliUtili.roundSas8(this.valoreCalcolato,2);
	}
	
	//CALCOLO COERENTE
	public void formulaCO01_740()throws Exception{
		if(this.valoreCalcolato > this.massimoSogliaVentile)
			this.coerente=1;
		else
			this.coerente=0;	
	}
	
	//CALCOLO MAGGIOR RICAVO
	public void formulaMR01_740()throws Exception{
		double D00101=(hashcampi.containsKey("D00101")?Double.parseDouble(hashcampi.get("D00101")):0);
		double D00102=(hashcampi.containsKey("D00102")?Double.parseDouble(hashcampi.get("D00102")):0);
		
		// With indRiferimento 250 the example gives 900/250 - 3 = 0.6; with D00101 = 4 it gives
		// -0.4, which Math.max lifts to 0.
		maggiorPrest= Math.max(((this.oreAnnue_MaggOre*D00102/100)/this.indRiferimento-D00101), 0);
		maggiorPrest=CalcoliUtili.roundSas8(maggiorPrest,0);

		//prepara campo Maggior[CAMPO_i_esimo]
		hashcampi.put("Maggior".concat("D00101"), String.valueOf(maggiorPrest));
		// Both keys get the same String.valueOf text; the second key is the code derived from
		// codiceIndice with P appended.
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false).concat("P"), String.valueOf(maggiorPrest));	
	}
}
