/*
 * Computes other negative components as a percentage of theoretical revenue for table 740, where
 * that revenue is KGRIST plus the partial sum of extra revenues. valorizzaProprieta reads every
 * input and the rounded maximum Compo_MAX. No formula calls it, so it must run before them.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

/**
 * IncCnCompNE 
 * 
 * <ul>
 * <li>DESCRIZIONE INDICATORE:
 * IncCnCompNE ALTRE COMPONENTI NEGATIVE</li>
 * <li>CODICE FORMULA DI CA: CA01 <li>CODICE FORMULA DI CO: CO01 <li>CODICE
 * FORMULA DI MR: MR01 | MR02 <li>CODICE TABELLA: 740
 * </ul>
 */

public class IncCnCompNE extends IndiceNormalitaNE {

	double altreComponenti = 0;
	double RIC_TEO = 0;
	double Compo_MAX = 0;
	double ind_max = 0;

	public IncCnCompNE(String codiceIndice, String descrizione,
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

		this.altreComponenti = CalcoliUtili
				.getAltreComponentiNegativeG(hashcampi);
		this.ind_max = this.massimoSogliaVentile;
		
		this.sogliaRiferimento = this.massimoSogliaVentile;
		
		// If KGRIST cannot be read the run ends.
		try {
			RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		// Example: RIC_TEO 200000, a partial sum of 10000 and ind_max 2 give (210000*2)/100 =
		// 4200.
		Compo_MAX = CalcoliUtili.roundSas8(((RIC_TEO+this.sommaParzialeMaggiorRicavi)*ind_max)/100,0);
		
	}

	protected void formulaCA01_740() throws Exception {

		// A zero theoretical revenue makes the ratio infinite or NaN and raises an
		// ArithmeticException.
		this.valoreCalcolato = (altreComponenti*100)/(RIC_TEO+this.sommaParzialeMaggiorRicavi);

		if (!(Double.isNaN(this.valoreCalcolato)) && !Double.isInfinite(this.valoreCalcolato)){
			this.valoreCalcolato = CalcoliUtili.roundSas8(
					this.valoreCalcolato, 2);
		}
		else
			throw new ArithmeticException();
	}

	protected void formulaCO01_740() throws Exception {

		if (altreComponenti > Compo_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaMR01_740() throws Exception {

		// With the example maximum, components of 5000 and coeffMR 1 give 800.
		double MAGG_RIC_ALTRE_COMP_NEG = ((altreComponenti - Compo_MAX) * coeffMR);

		maggiorRicavo = CalcoliUtili
				.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;
	}

	protected void formulaMR02_740() throws Exception {

		// D03501 is read as a percentage: 25 gives 0.75, so the example becomes 600.
		double PESO_SSN = ((100 - CalcoliUtili
				.getDoubleValue("D03501", hashcampi)) / 100);

		double MAGG_RIC_ALTRE_COMP_NEG = ((altreComponenti - Compo_MAX)
				* coeffMR * PESO_SSN);

		maggiorRicavo = CalcoliUtili
				.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;
	}
}
