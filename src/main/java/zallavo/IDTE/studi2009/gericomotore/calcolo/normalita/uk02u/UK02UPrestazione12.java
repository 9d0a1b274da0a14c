/*
 * Computes one normality indicator from D01501, D01502 and the annual hours in OreAnnue_MaggOre,
 * all read from the shared hashcampi map. valorizzaProprieta must precede the formulas because it
 * supplies the hours they multiply. formulaCA01_740 sets valoreDich and valoreCalcolato, and
 * formulaCO01_740 derives coerente from that value. formulaMR01_740 computes the rounded shortfall
 * of D01501 against indRiferimento and writes it back into hashcampi.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.uk02u;

import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.MaggiorRicavo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;

public class UK02UPrestazione12 extends IndiceNormalitaNE {

	private double oreAnnue_MaggOre = 0.0;

	public UK02UPrestazione12(String codiceIndice, String descrizione,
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
		// A missing or non-numeric OreAnnue_MaggOre makes parseDouble throw. maggiorPrest starts
		// each run at 0.0.
		oreAnnue_MaggOre = Double.parseDouble((String) hashcampi.get("OreAnnue_MaggOre"));
		maggiorPrest = 0.0;

	}
  
	public void formulaCA01_740() throws Exception {
		double D01501 = this.hashcampi.containsKey("D01501")?Double.parseDouble((String) this.hashcampi.get("D01501")):0.0;
		double D01502 = this.hashcampi.containsKey("D01502")?Double.parseDouble((String) this.hashcampi.get("D01502")):0.0;
		valoreDich = D01501;
		// With hours 1000, D01502 60 and D01501 3, this gives (1000*60/100)/3 = 200.00. D01501
		// equal to 0 yields infinity or NaN.
		valoreCalcolato = (oreAnnue_MaggOre * D01502 / 100)  / D01501 ;
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
 	}

 	public void formulaCO01_740() throws Exception {
		// coerente is 1 only for a value strictly above massimoSogliaVentile; NaN compares false
		// and gives 0.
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
		double D01501 = this.hashcampi.containsKey("D01501")?Double.parseDouble((String) this.hashcampi.get("D01501")):0.0;
		double D01502 = this.hashcampi.containsKey("D01502")?Double.parseDouble((String) this.hashcampi.get("D01502")):0.0;
		// With 600 weighted hours and indRiferimento 120, the gap is 600/120 - 3 = 2. Any negative
		// gap becomes 0 before rounding.
		maggiorPrest = Math.max((oreAnnue_MaggOre * D01502 / 100) / indRiferimento - D01501 , 0.0);
		maggiorPrest = CalcoliUtili.roundSas8(maggiorPrest,0);
		hashcampi.put("Maggior".concat("D01501"),String.valueOf(maggiorPrest));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice,false).concat("P"),String.valueOf(maggiorPrest));				
	}
}
