/*
 * Computes the getCostoGodBeniLocFin amount as a percentage of the getBeniStrumentaliMobLocFin
 * amount weighted by pondMesi. From the part above a ceiling it also derives a coherence flag and
 * an extra-revenue amount. valorizzaProprieta caches both amounts and the threshold in fields and
 * must run first. The formula methods read only those fields and the inherited inputs, so CO and
 * MR do not depend on CA having run.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

/* struttura dati per l'indicatore di normalità */

/**
 * @file IncCosLocFNE.java
 */
public class IncCosLocFNE extends IndiceNormalitaNE implements IndiceNE
{

	/**
	 * Percentage ceiling from massimoSogliaVentile, applied to valBeniMobFin × pondMesi.
	 */
	double ind_max = 0;

	double canoniBeniMobFin = 0;

	double valBeniMobFin = 0;

	public IncCosLocFNE ( final String codiceIndice, final String descrizione, final Hashtable<String, String> hashcampi, final double sommaParzialeMaggiorRicavi, final MaggiorRicavo beanMaggiorRicavo, final String formulaCA, final String formulaCO, final String formulaMR, final double minimoSogliaVentile, final double massimoSogliaVentile, final double indRiferimento,
			final double coeffMR, final double pondMesi, final int progressivoIndicatore, final boolean mRSeCalcolabile )
	{
		super ( codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile );
	}

	@Override
	public void valorizzaProprieta ()
	{
		// Without this call both amounts stay 0, and formulaCA01 then throws on 0/0.
		this.canoniBeniMobFin = CalcoliUtili.getCostoGodBeniLocFin ( hashcampi );
		this.valBeniMobFin = CalcoliUtili.getBeniStrumentaliMobLocFin ( hashcampi );

		this.ind_max = this.massimoSogliaVentile;

		sogliaRiferimento = this.massimoSogliaVentile;
	}

	/**
	 * Calcolo Indicatore Effettivo Caso 1
	 */
	protected void formulaCA01_740 () throws Exception
	{
		// Example: 1200 × 100 / (10000 × 1) = 12. A zero value or a zero pondMesi gives NaN or
		// infinity, and the check below turns that into an ArithmeticException.
		valoreCalcolato = canoniBeniMobFin * 100 / (valBeniMobFin * pondMesi);
		if ( Double.isNaN ( valoreCalcolato ) || Double.isInfinite ( valoreCalcolato ) )
		{
			throw new ArithmeticException ();
		}
		valoreCalcolato = CalcoliUtili.roundSas8 ( valoreCalcolato, 2 );
	}

	/**
	 * Calcolo Indicatore Coerente Caso 1
	 */
	protected void formulaCO01_740 () throws Exception
	{
		// The ceiling uses the same base as formulaCA01. When valBeniMobFin × pondMesi is
		// positive, this amounts to comparing the unrounded indicator with ind_max, for example 12
		// against 10 gives coerente 1.
		double Amm_Fin_MAX = valBeniMobFin * pondMesi * ind_max / 100;
		if ( canoniBeniMobFin > Amm_Fin_MAX )
		{
			coerente = 1;
		}
		else
		{
			coerente = 0;
		}
	}

	/**
	 * Calcolo Maggiore Ricavo Caso 1
	 */
	protected void formulaMR01_740 () throws Exception
	{
		double Amm_Fin_MAX = valBeniMobFin * pondMesi * ind_max / 100;

		Amm_Fin_MAX = CalcoliUtili.roundSas8 ( Amm_Fin_MAX, 0 );

		// Example: value 10000, pondMesi 1 and ind_max 10 give a ceiling of 1000, and fees 1200
		// with coeffMR 0.5 give 100. Fees below the ceiling give a negative amount, since nothing
		// clamps it.
		maggiorRicavo = CalcoliUtili.roundSas8 ( (canoniBeniMobFin - Amm_Fin_MAX) * coeffMR, 0 );
		valoreNormale = Amm_Fin_MAX;

	}

	/**
	 * Calcolo Maggiore Ricavo Caso 2
	 */
	protected void formulaMR02_740 () throws Exception
	{
		double Amm_Fin_MAX = valBeniMobFin * pondMesi * ind_max / 100;

		Amm_Fin_MAX = CalcoliUtili.roundSas8 ( Amm_Fin_MAX, 0 );

		/*
		 * Determinazione differenze tra tariffe
		 */
		final double diff67 = CalcoliUtili.getDoubleValue ( "D06701", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D06702", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D06702", hashcampi ) - CalcoliUtili.getDoubleValue ( "D06701", hashcampi ) ) : 0;

		// A diff counts only when both of its fields are positive, and it keeps only a positive
		// second-minus-first difference.
		final double diff68 = CalcoliUtili.getDoubleValue ( "D06801", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D06802", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D06802", hashcampi ) - CalcoliUtili.getDoubleValue ( "D06801", hashcampi ) ) : 0;

		final double diff69 = CalcoliUtili.getDoubleValue ( "D06901", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D06902", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D06902", hashcampi ) - CalcoliUtili.getDoubleValue ( "D06901", hashcampi ) ) : 0;

		final double diff70 = CalcoliUtili.getDoubleValue ( "D07001", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D07002", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D07002", hashcampi ) - CalcoliUtili.getDoubleValue ( "D07001", hashcampi ) ) : 0;

		final double diff71 = CalcoliUtili.getDoubleValue ( "D07101", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D07102", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D07102", hashcampi ) - CalcoliUtili.getDoubleValue ( "D07101", hashcampi ) ) : 0;

		final double Delta = diff67 + diff68 + diff69 + diff70 + diff71;

		final double ricavi = CalcoliUtili.getRicavi ( hashcampi );

		// Example: ricavi 1000, D00101 20 and Delta 250 give (200 + 250) × 100 / 1250 = 36. A
		// non-positive ricavi + Delta gives 0 instead of dividing.
		final double Delta1 = ricavi + Delta > 0 ? (ricavi * CalcoliUtili.getDoubleValue ( "D00101", hashcampi ) / 100 + Delta) * 100 / (ricavi + Delta) : 0;

		/*
		 * Determinazione peso per ricavi SSN
		 */
		final double PESO_SSN = CalcoliUtili.getDoubleValue ( "D00101", hashcampi ) > 0 ? (100 - Delta1) / 100 : 1;

		// PESO_SSN is 1 when D00101 is not positive. In the example above it is 0.64, so an excess
		// of 200 with coeffMR 1 becomes 128.
		maggiorRicavo = CalcoliUtili.roundSas8 ( (canoniBeniMobFin - Amm_Fin_MAX) * coeffMR * PESO_SSN, 0 );
		valoreNormale = Amm_Fin_MAX;

	}
}
