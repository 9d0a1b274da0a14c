/*
 * Computes the cost of using movable capital goods as a percentage of their value weighted by
 * pondMesi for table 740. It flags costs above the maximum ventile threshold and converts the
 * excess into extra revenue. valorizzaProprieta loads the cost, the goods value and the threshold;
 * no formula calls it, so it must run first.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * IncCosDispNE COSTI PER IL UTILIZZO DEI BENI STRUMENTALI MOBILI
 * 
 * <ul>
 * <li>DESCRIZIONE INDICATORE:
 * IncCosDispNE COSTI PER IL UTILIZZO DEI BENI STRUMENTALI MOBILI</li>
 * <li>CODICE FORMULA DI CA: CA01 <li>CODICE FORMULA DI CO: CO01 <li>CODICE
 * FORMULA DI MR: MR01 | MR02 <li>CODICE TABELLA: 740
 * </ul>
 */

public class IncCosDispNE extends IndiceNormalitaNE {

	double cosDispBeniSM  = 0;
	
	double Stockl10=0;
	double valBeniSM = 0;
	double ind_max = 0;
	
	public IncCosDispNE(String codiceIndice, String descrizione,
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

		this.cosDispBeniSM = CalcoliUtili.getCostiDispBeniStrMob(hashcampi);
		
		Stockl10 = CalcoliUtili
				.getBeniStrumentaliMobili(hashcampi);

		// A negative goods value is taken as 0, so CA01 then divides by zero and throws an
		// ArithmeticException rather than yielding a negative ratio.
		valBeniSM = Math.max(Stockl10, 0);
		
		this.ind_max = this.massimoSogliaVentile;
		
		this.sogliaRiferimento = this.massimoSogliaVentile;

	}

	protected void formulaCA01_740() throws ArithmeticException{


		this.valoreCalcolato = (cosDispBeniSM*100)/(valBeniSM*pondMesi);

		if (!(Double.isNaN(this.valoreCalcolato)) && !Double.isInfinite(this.valoreCalcolato)){
			this.valoreCalcolato = CalcoliUtili.roundSas8(
					this.valoreCalcolato, 2);
		}
		else
			throw new ArithmeticException();

	}

	protected void formulaCO01_740() throws Exception {

		// Example: a value of 50000, pondMesi 1 and ind_max 10 give 5000, so a cost of 6000 is
		// flagged.
		double amm_max = (valBeniSM * pondMesi * ind_max) / 100;

		if (cosDispBeniSM > amm_max)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaMR01_740() throws Exception {

		double amm_max = (valBeniSM * pondMesi * ind_max) / 100;
		// Rounded to whole units before use, unlike in the CO check.
		amm_max = CalcoliUtili.roundSas8(amm_max, 0);

		maggiorRicavo = CalcoliUtili
				.roundSas8(((cosDispBeniSM - amm_max) * coeffMR), 0);

		valoreNormale = amm_max;
	}

	protected void formulaMR02_740() throws Exception {

		double amm_max = (valBeniSM * pondMesi * ind_max) / 100;
		amm_max = CalcoliUtili.roundSas8(amm_max, 0);

		// D00201 is read as a percentage: 20 gives 0.8, so the example with coeffMR 1 yields
		// (6000-5000)*0.8 = 800.
		double PESO_SSN = 1 -  CalcoliUtili
				.getDoubleValue("D00201", hashcampi) / 100;

		maggiorRicavo = CalcoliUtili
				.roundSas8(((cosDispBeniSM - amm_max) * PESO_SSN * coeffMR),
						0);

		valoreNormale = amm_max;
	}

}
