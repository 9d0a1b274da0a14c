/*
 * Computes the getCostoGodBeniTerLocazione amount as a percentage of the
 * getValBeniStrumMobLocazione amount weighted by pondMesi. It also derives a coherence flag and an
 * extra revenue from the gap between KGRIST and a recalculated revenue. valorizzaProprieta caches
 * both amounts and the threshold and must run before the formula methods. formulaMR01 stores the
 * two revenues it compares, so the getters can return them afterwards.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

/* struttura dati per l'indicatore di incidenza/riq/coerenza */

/**
 * @file IncCosLocNFNE.java
 */
public class IncCosLocNFNE extends IndiceNormalitaNE implements IndiceNE
{
	double ind_max = 0;

	double canoniBeniMobNFin = 0;

	double valBeniMobNFin = 0;

	double ricavoTeoricoCanoni;

	double ricavoTeoricoVal;

	public IncCosLocNFNE ( final String codiceIndice, final String descrizione, final Hashtable<String, String> hashcampi, final double sommaParzialeMaggiorRicavi, final MaggiorRicavo beanMaggiorRicavo, final String formulaCA, final String formulaCO, final String formulaMR, final double minimoSogliaVentile, final double massimoSogliaVentile, final double indRiferimento,
			final double coeffMR, final double pondMesi, final int progressivoIndicatore, final boolean mRSeCalcolabile )
	{
		super ( codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile );
	}

	@Override
	public void valorizzaProprieta ()
	{
		this.canoniBeniMobNFin = CalcoliUtili.getCostoGodBeniTerLocazione ( hashcampi );
		this.valBeniMobNFin = CalcoliUtili.getValBeniStrumMobLocazione ( hashcampi );
		this.ind_max = this.massimoSogliaVentile;

		sogliaRiferimento = this.massimoSogliaVentile;
	}

	/**
	 * Calcolo Indicatore Effettivo Caso 1
	 */
	protected void formulaCA01_740 () throws Exception
	{
		valoreCalcolato = canoniBeniMobNFin * 100 / (valBeniMobNFin * pondMesi);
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
		// Reads valoreCalcolato as left by formulaCA01. coerente is 0 only when that value is
		// nonzero and isCalcolabile() returns true; a zero indicator sets it to 1.
		if ( valoreCalcolato != 0d && isCalcolabile() )
		{
			coerente = 0;
		}
		else
		{
			coerente = 1;
		}

	}

	/**
	 * Calcolo Maggiore Ricavo Caso 1
	 */
	protected void formulaMR01_740 () throws Exception
	{
		/*
		 * Calcolo Ricavo teorico
		 */
		double RIC_TEO = CalcoliUtili.getDoubleValue ( "KGRIST", hashcampi );

		// Passes the MaggiorVBS key and valBeniMobNFin to ricalcolaConIncrementoRegressione. Its
		// result is the revenue compared against KGRIST below.
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione ( "MaggiorVBS", valBeniMobNFin );

		// Writes 0.0 for MaggiorVBS into the shared hashcampi map after the recalculation, so
		// later readers of this map see 0.0 for that key.
		hashcampi.put("MaggiorVBS", "0.0");
		ricavoTeoricoCanoni = RIC_TEO;
		ricavoTeoricoVal = RIC_TEO_NEW1;
		// Clamped at 0: KGRIST 500 with a recalculated 530 gives 30, while 480 gives 0.
		maggiorRicavo = CalcoliUtili.roundSas8 ( Math.max ( 0, RIC_TEO_NEW1 - RIC_TEO ), 0 );
	}

	/**
	 * @return the ricavoTeoricoCanoni
	 */
	public double getRicavoTeoricoCanoni ()
	{
		// Both getters return 0 until formulaMR01 has run.
		return ricavoTeoricoCanoni;
	}

	/**
	 * @return the ricavoTeoricoVal
	 */
	public double getRicavoTeoricoVal ()
	{
		return ricavoTeoricoVal;
	}

}
