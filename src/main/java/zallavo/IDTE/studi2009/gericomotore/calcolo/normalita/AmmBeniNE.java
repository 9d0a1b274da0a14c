/*
 * Derives the depreciation indicator for table 740: a CA formula takes depreciation as a
 * percentage of the movable capital goods value weighted by pondMesi, a CO formula flags
 * depreciation above the maximum set by the ventile threshold, and an MR formula turns the excess
 * into extra revenue. Only the CA formulas call valorizzaProprieta and read ammortamenti and
 * valBeniStrMob, which the CO and MR formulas then reuse, so a CA formula must run first.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * AmmBeniNE
 * 
 * <ul>
 * <li>DESCRIZIONE INDICATORE: AmmBeniNE AMMORTAMENTI</li>
 * <li>CODICE FORMULA DI CA: CA01 | CA02
 * <li>CODICE FORMULA DI CO: CO01 | CO02
 * <li>CODICE FORMULA DI MR: MR01 | MR02 | MR03 | MR04
 * <li>CODICE TABELLA: 740
 * </ul>
 */

public class AmmBeniNE extends IndiceNormalitaNE {

	double ind_max = 0;

	double ammortamenti = 0;
	double valBeniStrMob = 0;

	public AmmBeniNE(String codiceIndice, String descrizione,
			Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
			String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile,
			double indRiferimento, double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile) {

		super(codiceIndice, descrizione, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile,
				indRiferimento, coeffMR, pondMesi, progressivoIndicatore,
				mRSeCalcolabile);

	}

	/**
	 * Copies the upper ventile threshold into ind_max and reports it as the reference threshold;
	 * it reads nothing from hashcampi.
	 */
	@Override
	public void valorizzaProprieta() {

		ind_max = this.massimoSogliaVentile;

		this.sogliaRiferimento = this.massimoSogliaVentile;

	}

	/**
	 * Uses the property-only goods value and its depreciation, whereas CA01 uses other getters for
	 * both terms.
	 */
	protected void formulaCA02_740() throws Exception {

		valorizzaProprieta();

		valBeniStrMob = CalcoliUtili.getBeniStrumentaliMobiliProp(hashcampi);
		ammortamenti = CalcoliUtili.getAmmortamentiMobStrum(hashcampi);

		// Example: depreciation 3000, goods value 20000 and pondMesi 1 give 3000*100/20000 =
		// 15.00; a zero goods value or pondMesi gives an infinite or NaN ratio and so an
		// ArithmeticException.
		valoreCalcolato = (ammortamenti * 100) / (valBeniStrMob * pondMesi);

		if (!(Double.isNaN(valoreCalcolato)) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		} else {
			throw new ArithmeticException();
		}
	}

	protected void formulaCA01_740() throws Exception {

		valorizzaProprieta();

		valBeniStrMob = CalcoliUtili.getValBenStrMob(hashcampi);
		ammortamenti = CalcoliUtili.getAmmortamentiMobStrumG(hashcampi);

		valoreCalcolato = (ammortamenti * 100) / (valBeniStrMob * pondMesi);

		if (!(Double.isNaN(valoreCalcolato)) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		} else {
			throw new ArithmeticException();
		}
	}

	protected void formulaCO01_740() throws Exception {

		// With ind_max 12 the example allows 20000*1*12/100 = 2400, so 3000 is flagged; the
		// maximum stays unrounded here, unlike in the MR formulas.
		double Amm_Max = (valBeniStrMob * pondMesi * ind_max) / 100;

		if (ammortamenti > Amm_Max) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}

	protected void formulaCO02_740() throws Exception {

		double Amm_Prop_MAX = (valBeniStrMob * pondMesi * ind_max) / 100;

		if (ammortamenti > Amm_Prop_MAX) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}

	protected void formulaMR01_740() throws Exception {

		double Amm_Max = (valBeniStrMob * pondMesi * ind_max) / 100;
		// Rounded to whole units before the difference; with coeffMR 0.5 the example gives
		// (3000-2400)*0.5 = 300, and a depreciation under the maximum gives a negative amount.
		Amm_Max = CalcoliUtili.roundSas8(Amm_Max, 0);

		maggiorRicavo = CalcoliUtili.roundSas8(
				((ammortamenti - Amm_Max) * coeffMR), 0);

		valoreNormale = Amm_Max;
	}

	protected void formulaMR02_740() throws Exception {

		double Amm_Prop_MAX = (valBeniStrMob * pondMesi * ind_max) / 100;
		Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX, 0);

		maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX) * coeffMR), 0);

		valoreNormale = Amm_Prop_MAX;
	}

	protected void formulaMR03_740() throws Exception {

		double Amm_MAX = (valBeniStrMob * pondMesi * ind_max) / 100;
		Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX, 0);

		// D01101 is read as a percentage: 40 gives (100-40)/100 = 0.6 of the excess.
		double PESO_SSN = (100 - CalcoliUtili.getDoubleValue("D01101", hashcampi)) / 100;

		maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_MAX) *  PESO_SSN * coeffMR), 0);

		valoreNormale = Amm_MAX;
	}

	protected void formulaMR04_740() throws Exception {

		double Amm_MAX = (valBeniStrMob * pondMesi * ind_max) / 100;
		Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX, 0);

		// Each of the five pairs counts only when both values are positive, and then only as the
		// non-negative rise of the second value over the first.
		double diff67 = (CalcoliUtili.getDoubleValue("D06701", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06702",
				hashcampi) > 0) ? Math.max(0, CalcoliUtili
				.getDoubleValue("D06702", hashcampi)
				- CalcoliUtili.getDoubleValue("D06701", hashcampi)) : 0;

		double diff68 = (CalcoliUtili.getDoubleValue("D06801", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06802",
				hashcampi) > 0) ? Math.max(0, CalcoliUtili
				.getDoubleValue("D06802", hashcampi)
				- CalcoliUtili.getDoubleValue("D06801", hashcampi)) : 0;

		double diff69 = (CalcoliUtili.getDoubleValue("D06901", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06902",
				hashcampi) > 0) ? Math.max(0, CalcoliUtili
				.getDoubleValue("D06902", hashcampi)
				- CalcoliUtili.getDoubleValue("D06901", hashcampi)) : 0;

		double diff70 = (CalcoliUtili.getDoubleValue("D07001", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D07002",
				hashcampi) > 0) ? Math.max(0, CalcoliUtili
				.getDoubleValue("D07002", hashcampi)
				- CalcoliUtili.getDoubleValue("D07001", hashcampi)) : 0;

		double diff71 = (CalcoliUtili.getDoubleValue("D07101", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D07102",
				hashcampi) > 0) ? Math.max(0, CalcoliUtili
				.getDoubleValue("D07102", hashcampi)
				- CalcoliUtili.getDoubleValue("D07101", hashcampi)) : 0;

		double Delta = diff67 + diff68 + diff69 + diff70 + diff71;

		double ricavi = CalcoliUtili.getRicavi(hashcampi);

		// With ricavi 100000, D00101 30 and Delta 5000 this gives (30000+5000)*100/105000 = 33.33,
		// so PESO_SSN is about 0.667; a non-positive ricavi plus Delta gives 0.
		double Delta1 = ((ricavi + Delta) > 0) ? ((((ricavi * CalcoliUtili
				.getDoubleValue("D00101", hashcampi)) / 100) + Delta) * 100 / (ricavi + Delta)) : 0;

		// A non-positive D00101 weights the whole excess.
		double PESO_SSN = ((CalcoliUtili.getDoubleValue("D00101", hashcampi)) > 0) ? (100 - Delta1) / 100
				: 1;

		maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_MAX) * PESO_SSN * coeffMR), 0);

		valoreNormale = Amm_MAX;
	}
}
