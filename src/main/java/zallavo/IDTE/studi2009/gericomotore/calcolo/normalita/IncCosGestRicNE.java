/*
 * Computes residual costs as a percentage of a theoretical revenue, then a coherence flag and an
 * extra-revenue amount from the part of those costs above a ceiling. valorizzaProprieta loads the
 * threshold, the coefficient and the KGRIST revenue into fields. A formulaCA method then stores
 * 100 × residual costs in costiResid and divides it by a revenue base, storing the percentage in
 * valoreCalcolato. The matching formulaCO and formulaMR methods reuse the stored costiResid, so
 * they depend on a CA method having run first. The cases differ in the revenue base (KGRIST alone,
 * plus sommaParzialeMaggiorRicavi, plus a bean entry, or plus D01401) and in an optional weight on
 * the extra revenue.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

public class IncCosGestRicNE extends IndiceNormalitaNE
{
	/**
	 * Residual costs already multiplied by 100. Only the formulaCA methods write it, and the CO
	 * and MR methods read it back divided by 100, so it stays 0 until a CA method has run.
	 */
	double costiResid = 0;

	/**
	 * Percentage ceiling copied from massimoSogliaVentile. The CO and MR methods turn it into a
	 * maximum cost amount on the same base the CA method used.
	 */
	double ind_max = 0;

	double COEFF = 0;

	/**
	 * Revenue read from the KGRIST field. Every formula here uses it as the base of its
	 * denominator or ceiling.
	 */
	double RIC_TEO = 0;

	/**
	 * Copy of coeffMR taken in valorizzaProprieta. Each MR method multiplies the cost excess by it
	 * and writes it back into coeffMR.
	 */
	double COEFF_COSTI = 0;

	public IncCosGestRicNE ( final String codiceIndice, final String descrizione, final Hashtable<String, String> hashcampi, final double sommaParzialeMaggiorRicavi, final MaggiorRicavo beanMaggiorRicavo, final String formulaCA, final String formulaCO, final String formulaMR, final double minimoSogliaVentile, final double massimoSogliaVentile, final double indRiferimento,
			final double coeffMR, final double pondMesi, final int progressivoIndicatore, final boolean mRSeCalcolabile )
	{
		super ( codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile );
	}

	/**
	 * Must run before any formula method. Until then RIC_TEO and ind_max are 0, so a CA call with
	 * sommaParzialeMaggiorRicavi also 0 divides by zero and throws.
	 */
	@Override
	public void valorizzaProprieta ()
	{
		this.ind_max = this.massimoSogliaVentile;
		sogliaRiferimento = this.massimoSogliaVentile;
		this.COEFF = this.coeffMR;
		this.COEFF_COSTI = this.coeffMR;
		try
		{
			// If KGRIST cannot be read, the exception ends the run.
			RIC_TEO = CalcoliUtili.getDoubleValue ( "KGRIST", hashcampi );
		}
		catch (final Exception e)
		{
			// A failure to read KGRIST is only logged here and not rethrown, so RIC_TEO keeps its
			// previous value (0 on a new object) and the formulas still run with it.
			MetodiUtili.logEccezioni ( e );
		}
	}

	/**
	 * Calcolo Indicatore Effettivo Caso 1
	 */
	protected void formulaCA01_740 () throws Exception
	{
		/*
		 * Costi residui
		 */
		costiResid = 100 * CalcoliUtili.getCostiResiduali ( hashcampi );

		/*
		 * Ricavi Complessivi Normalizzati meno costi gestione ricevute
		 */
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		// Example: residual costs 30 and a base of 200 + 0 give 3000 / 200 = 15, meaning residual
		// costs are 15% of the base.
		valoreCalcolato = costiResid / ricCongNorEc;
		// A zero base gives NaN (0/0) or infinity, which becomes an ArithmeticException instead of
		// a stored value. Only finite results are rounded to 2 decimals.
		if ( Double.isNaN ( valoreCalcolato ) || Double.isInfinite ( valoreCalcolato ) )
		{
			throw new ArithmeticException ();
		}
		valoreCalcolato = CalcoliUtili.roundSas8 ( valoreCalcolato, 2 );
	}

	/**
	 * Calcolo Indicatore Effettivo Caso 2
	 */
	protected void formulaCA02_740 () throws Exception
	{
		/*
		 * Costi residui
		 */
		costiResid = 100 * CalcoliUtili.getCostiResiduali ( hashcampi );

		/*
		 * Ricavi Complessivi Normalizzati meno costi gestione ricevute
		 */
		valoreCalcolato = costiResid / RIC_TEO;
		// Here the base is RIC_TEO alone, so a KGRIST of 0 always ends in the exception below.
		if ( Double.isNaN ( valoreCalcolato ) || Double.isInfinite ( valoreCalcolato ) )
		{
			throw new ArithmeticException ();
		}
		valoreCalcolato = CalcoliUtili.roundSas8 ( valoreCalcolato, 2 );
	}

	/**
	 * Calcolo Indicatore Effettivo Caso 3
	 */
	protected void formulaCA03_740 ()
	{
		/*
		 * Costi residui
		 */
		costiResid = 100 * CalcoliUtili.getCostiResiduali ( hashcampi );

		// The amount added to KGRIST is the bean entry at index progressivoIndicatore - 1, not
		// sommaParzialeMaggiorRicavi.
		double ricCongNorEc = RIC_TEO + beanMaggiorRicavo.getMaggiorRicavo ( progressivoIndicatore - 1 );

		valoreCalcolato = costiResid / ricCongNorEc;
		if ( Double.isNaN ( valoreCalcolato ) || Double.isInfinite ( valoreCalcolato ) )
		{
			throw new ArithmeticException ();
		}
		valoreCalcolato = CalcoliUtili.roundSas8 ( valoreCalcolato, 2 );
	}

	/**
	 * Calcolo Indicatore Effettivo Caso 4
	 */
	protected void formulaCA04_740 () throws Exception
	{
		/*
		 * Costi residui
		 */
		costiResid = 100 * Math.max ( CalcoliUtili.getCostiResiduali ( hashcampi ) - CalcoliUtili.getOneriGiornaliOmaggio ( hashcampi ), 0 );

		/*
		 * Ricavi Complessivi Normalizzati meno costi gestione ricevute
		 */
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		// Costs here are net of getOneriGiornaliOmaggio and clamped at 0 before scaling. Residuals
		// 10 with oneri 15 give costiResid 0 and an indicator of 0, never a negative one.
		valoreCalcolato = costiResid / ricCongNorEc;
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
		// The ceiling is ind_max percent of the same base as formulaCA01. Example: base 200 and
		// ind_max 12 give 24; residual costs 30 exceed it, so coerente is 1, while costs equal to
		// 24 give 0.
		double costi_MAX = (RIC_TEO + sommaParzialeMaggiorRicavi) * ind_max / 100;
		if ( costiResid / 100 > costi_MAX )
		{
			coerente = 1;
		}
		else
		{
			coerente = 0;
		}
	}

	/**
	 * Calcolo Indicatore Coerente Caso 2
	 */
	protected void formulaCO02_740 () throws Exception
	{
		// Base is RIC_TEO alone, matching formulaCA02.
		double costi_MAX = (RIC_TEO) * ind_max / 100;
		if ( costiResid / 100 > costi_MAX )
		{
			coerente = 1;
		}
		else
		{
			coerente = 0;
		}
	}

	/**
	 * Calcolo Indicatore Coerente Caso 3
	 */
	protected void formulaCO03_740 () throws Exception
	{
		// Rebuilds formulaCA03's base by reading the same bean entry again.
		double ricCongNorEc = RIC_TEO + beanMaggiorRicavo.getMaggiorRicavo ( progressivoIndicatore - 1 );
		double costi_MAX = ricCongNorEc * ind_max / 100;
		if ( costiResid / 100 > costi_MAX )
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
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = ricCongNorEc * ind_max / 100;
		// The ceiling is rounded to whole units before the subtraction, and this rounded value is
		// what valoreNormale reports.
		costi_MAX = CalcoliUtili.roundSas8 ( costi_MAX, 0 );

		// Not clamped: costs below the ceiling give a negative amount. Example: costs 30, ceiling
		// 24 and COEFF_COSTI 1 give 6.
		maggiorRicavo = CalcoliUtili.roundSas8 ( ((costiResid / 100) - costi_MAX) * COEFF_COSTI, 0 );
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	/**
	 * Calcolo Maggiore Ricavo Caso 2
	 */
	protected void formulaMR02_740 () throws Exception
	{
		double costi_MAX = (RIC_TEO) * ind_max / 100;
		costi_MAX = CalcoliUtili.roundSas8 ( costi_MAX, 0 );

		maggiorRicavo = CalcoliUtili.roundSas8 ( ((costiResid / 100) - costi_MAX) * COEFF_COSTI, 0 );
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;

	}

	/**
	 * Calcolo Maggiore Ricavo Caso 3
	 */
	protected void formulaMR03_740 () throws Exception
	{
		double ricCongNorEc = RIC_TEO + beanMaggiorRicavo.getMaggiorRicavo ( progressivoIndicatore - 1 );

		double costi_MAX = ricCongNorEc * ind_max / 100;
		costi_MAX = CalcoliUtili.roundSas8 ( costi_MAX, 0 );

		maggiorRicavo = CalcoliUtili.roundSas8 ( ((costiResid / 100) - costi_MAX) * COEFF_COSTI, 0 );
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;

	}

	/**
	 * Calcolo Maggiore Ricavo Caso 4
	 */
	protected void formulaMR04_740 () throws Exception
	{
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = ricCongNorEc * ind_max / 100;
		costi_MAX = CalcoliUtili.roundSas8 ( costi_MAX, 0 );

		/*
		 * Determinazione peso per ricavi SSN
		 */

		double SSN = 1 - CalcoliUtili.getDoubleValue ( "D00201", hashcampi ) / 100;

		// The excess is scaled by the complement of the D00201 percentage. D00201 = 40 gives SSN
		// 0.6, so an excess of 6 with COEFF_COSTI 1 becomes 3.6 before rounding.
		maggiorRicavo = CalcoliUtili.roundSas8 ( ((costiResid / 100) - costi_MAX) * SSN * COEFF_COSTI, 0 );
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;

	}

	/**
	 * Calcolo Maggiore Ricavo Caso 5
	 */
	protected void formulaMR05_740 () throws Exception
	{
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = ricCongNorEc * ind_max / 100;
		costi_MAX = CalcoliUtili.roundSas8 ( costi_MAX, 0 );

		/*
		 * Determinazione differenze tra tariffe
		 */
		final double diff67 = CalcoliUtili.getDoubleValue ( "D06701", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D06702", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D06702", hashcampi ) - CalcoliUtili.getDoubleValue ( "D06701", hashcampi ) ) : 0;

		// A diff counts only when both of its fields are positive, and it keeps only a positive
		// second-minus-first difference. Otherwise that diff is 0.
		final double diff68 = CalcoliUtili.getDoubleValue ( "D06801", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D06802", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D06802", hashcampi ) - CalcoliUtili.getDoubleValue ( "D06801", hashcampi ) ) : 0;

		final double diff69 = CalcoliUtili.getDoubleValue ( "D06901", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D06902", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D06902", hashcampi ) - CalcoliUtili.getDoubleValue ( "D06901", hashcampi ) ) : 0;

		final double diff70 = CalcoliUtili.getDoubleValue ( "D07001", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D07002", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D07002", hashcampi ) - CalcoliUtili.getDoubleValue ( "D07001", hashcampi ) ) : 0;

		final double diff71 = CalcoliUtili.getDoubleValue ( "D07101", hashcampi ) > 0 && CalcoliUtili.getDoubleValue ( "D07102", hashcampi ) > 0 ? Math.max ( 0, CalcoliUtili.getDoubleValue ( "D07102", hashcampi ) - CalcoliUtili.getDoubleValue ( "D07101", hashcampi ) ) : 0;

		final double Delta = diff67 + diff68 + diff69 + diff70 + diff71;

		final double ricavi = CalcoliUtili.getRicavi ( hashcampi );

		// Delta1 turns the D00101 share of ricavi plus Delta into one percentage of ricavi +
		// Delta, and is 0 when that sum is not positive. Example: ricavi 1000, D00101 20 and Delta
		// 250 give (200 + 250) × 100 / 1250 = 36.
		final double Delta1 = ricavi + Delta > 0 ? (ricavi * CalcoliUtili.getDoubleValue ( "D00101", hashcampi ) / 100 + Delta) * 100 / (ricavi + Delta) : 0;

		/*
		 * Determinazione peso per ricavi SSN
		 */

		final double PESO_SSN = CalcoliUtili.getDoubleValue ( "D00101", hashcampi ) > 0 ? (100 - Delta1) / 100 : 1;

		// With D00101 = 0 the weight is 1 and the excess is not scaled. In the example above the
		// weight is (100 - 36) / 100 = 0.64.
		maggiorRicavo = CalcoliUtili.roundSas8 ( ((costiResid / 100) - costi_MAX) * PESO_SSN * COEFF_COSTI, 0 );
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;

	}

	/**
	 * Calcolo Indicatore Effettivo Caso 1
	 */
	protected void formulaCAUG72B_740 () throws Exception
	{
		// INCREMENTI PER UG72
		/*
		 * Costi residui
		 */
		costiResid = 100 * CalcoliUtili.getCostiResiduali ( hashcampi );

		/*
		 * Ricavi Complessivi Normalizzati meno costi gestione ricevute
		 */
		final double ricCongNorEc = RIC_TEO + CalcoliUtili.getDoubleValue ( "D01401", hashcampi ) + sommaParzialeMaggiorRicavi;

		// UG72 case: D01401 is added to the base on top of KGRIST and sommaParzialeMaggiorRicavi.
		// formulaCOUG72B_740 and formulaMRUG72B_740 rebuild the same base.
		valoreCalcolato = costiResid / ricCongNorEc;
		if ( Double.isNaN ( valoreCalcolato ) || Double.isInfinite ( valoreCalcolato ) )
		{
			throw new ArithmeticException ();
		}
		valoreCalcolato = CalcoliUtili.roundSas8 ( valoreCalcolato, 2 );
	}

	/**
	 * Calcolo Indicatore Coerente Caso 1
	 */
	protected void formulaCOUG72B_740 () throws Exception
	{
		// INCREMENTI PER UG72
		final double ricCongNorEc = RIC_TEO + CalcoliUtili.getDoubleValue ( "D01401", hashcampi ) + sommaParzialeMaggiorRicavi;

		final double costi_MAX = ricCongNorEc * ind_max / 100;
		if ( costiResid / 100 > costi_MAX )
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
	protected void formulaMRUG72B_740 () throws Exception
	{
		// INCREMENTI PER UG72
		final double ricCongNorEc = RIC_TEO + CalcoliUtili.getDoubleValue ( "D01401", hashcampi ) + sommaParzialeMaggiorRicavi;

		double costi_MAX = ricCongNorEc * ind_max / 100;
		costi_MAX = CalcoliUtili.roundSas8 ( costi_MAX, 0 );

		// Same excess rule as formulaMR01_740, but on the base that includes D01401.
		maggiorRicavo = CalcoliUtili.roundSas8 ( ((costiResid / 100) - costi_MAX) * COEFF_COSTI, 0 );
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}
}
