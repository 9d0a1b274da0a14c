/*
 * Computes a per-hour indicator, the quadro G value from getValoreAggiuntoQuadroG divided by
 * yearly hours worked, and the missing hours behind it, for layouts 06, 07 and 08, each with a 740
 * and a 750 variant. The CA methods add employee hours to proprietor hours, store the quotient in
 * valoreCalcolato and leave the total in the hashcampi entry OreAnnue_MaggOre. The CO method
 * compares the quotient with the upper ventile bound. The MR methods derive theoretical hours and
 * add any shortfall to that same entry. valorizzaProprieta must run first to seed the entry, and a
 * CA method must run before an MR method because MR reads the valAgg field that CA sets.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.calcolo.NumeroAddetti;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;


public class RendOraPrestNE extends IndiceNormalitaNE 
{	
	
	
	/**
	 * Set by each CA method and read by the MR methods; while it is still 0, the first term of the
	 * MR minimum is just minus the employee hours, for a non-zero indRiferimento.
	 */
	double valAgg = 0;
	
	/**
	 * Filled from the KGRIST field by valorizzaProprieta.
	 */
	double RIC_TEO = 0;
	
	/**
	 * Copy of coeffMR taken in valorizzaProprieta.
	 */
	double COEFF_COSTI = 0;


	/**
	 * Theoretical proprietor hours from the latest MR call, rounded to two decimals, and 0.0 until
	 * one runs.
	 */
	double ORE_ANNUE_TEO;

	
	/**
	 * Every argument goes unchanged to IndiceNormalitaNE; the fields above keep their defaults
	 * until valorizzaProprieta and the formula methods run.
	 */
	public RendOraPrestNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi           		  
							, double sommaParzialeMaggiorRicavi
				            , MaggiorRicavo beanMaggiorRicavo
				            , String formulaCA, String formulaCO, String formulaMR
				         	, double minimoSogliaVentile, double massimoSogliaVentile
				         	, double indRiferimento
				         	, double coeffMR
				         	, double pondMesi
						    , int progressivoIndicatore
						    , boolean mRSeCalcolabile
						    ) 
	{
		super (codiceIndice, descrizione, hashcampi
				, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR
				, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi
				, progressivoIndicatore, mRSeCalcolabile			   
				);
	}

	/**
	 * Prepares the instance for the formulas: the comparison threshold becomes the upper ventile
	 * bound, and OreAnnue_MaggOre gets a parsable seed. Any exception is logged and swallowed, so
	 * steps after the failing one are skipped silently and their fields keep their defaults.
	 */
	public void valorizzaProprieta()
	{
		try 
		{
			this.RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
			this.sogliaRiferimento = this.massimoSogliaVentile;
			this.COEFF_COSTI = this.coeffMR;

			// Needed because every MR method reads this entry with Double.parseDouble, which
			// throws on a missing (null) value; a CA method normally overwrites it with the total
			// hours first.
			hashcampi.put("OreAnnue_MaggOre", "0.0"); 

		} 
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}  


	/**
	 * Employee hours are the FORMULA_15 staff count times 40 times 45 (1800 each), and proprietor
	 * hours are D05801 times D05901. Example: 2 staff give 3600 and 200 times 8 gives 1600, for a
	 * total of 5200, so a value of 104000 yields 20.00. Each intermediate is rounded to two
	 * decimals with roundSas8 before it is reused, so the result depends on this order.
	 */
	protected void formulaCA06_740() throws Exception 
	{

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D05801", hashcampi) 
		                               * CalcoliUtili.getDoubleValue("D05901", hashcampi);
		oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
		// numOre and numOreNonAzzerate receive proprietor hours only, not the total.
		setNOre(oreAnnueLavorateDalProf);

		double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);


		this.valoreDich = oreAnnueLavorateDalProf;

		// Zero total hours give Infinity, or NaN for 0/0. The check below throws before hashcampi
		// is touched, so OreAnnue_MaggOre keeps its earlier value, while valoreCalcolato is left
		// holding the bad quotient.
		this.valoreCalcolato = valAgg / oreAnnueLavorate;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}

		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

		// The total, employees included, becomes the base that the matching MR method later
		// increases by the missing hours.
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));

	}

	/**
	 * Same as formulaCA06_740, except that proprietor hours are divided by A00501, with 0 read as
	 * 1 so the division stays finite. Example: 1600 hours with an A00501 of 2 give 800, so 2 staff
	 * bring the total to 4400.
	 */
	protected void formulaCA06_750() throws Exception 
	{

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		if (a00501 == 0) {
			a00501 = 1;
		}

		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D05801", hashcampi) 
		                               * CalcoliUtili.getDoubleValue("D05901", hashcampi);
		oreAnnueLavorateDalProf = oreAnnueLavorateDalProf / a00501;
		oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
		setNOre(oreAnnueLavorateDalProf);

		double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);


		this.valoreDich = oreAnnueLavorateDalProf;

		this.valoreCalcolato = valAgg / oreAnnueLavorate;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}

		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));

	}

	/**
	 * Layout 07 form of formulaCA06_740: proprietor hours come from D05501 times D05601, and the
	 * rest of the computation is identical.
	 */
	protected void formulaCA07_740() throws Exception 
	{

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D05501", hashcampi) 
		                               * CalcoliUtili.getDoubleValue("D05601", hashcampi);
		oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
		setNOre(oreAnnueLavorateDalProf);

		double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);


		this.valoreDich = oreAnnueLavorateDalProf;

		this.valoreCalcolato = valAgg / oreAnnueLavorate;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}

		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));

	}

	/**
	 * Layout 07 with the 750 treatment: D05501 times D05601 is divided by A00501, with 0 replaced
	 * by 1.
	 */
	protected void formulaCA07_750() throws Exception 
	{
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		if (a00501 == 0) {
			a00501 = 1;
		}

		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D05501", hashcampi) 
		                               * CalcoliUtili.getDoubleValue("D05601", hashcampi);
		oreAnnueLavorateDalProf = oreAnnueLavorateDalProf / a00501;
		oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
		setNOre(oreAnnueLavorateDalProf);

		double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);


		this.valoreDich = oreAnnueLavorateDalProf;

		this.valoreCalcolato = valAgg / oreAnnueLavorate;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}

		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
	}


	/**
	 * Layout 08 form of formulaCA06_740: proprietor hours come from D04301 times D04401.
	 */
	protected void formulaCA08_740() throws Exception 
	{

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D04301", hashcampi) 
		                               * CalcoliUtili.getDoubleValue("D04401", hashcampi);
		oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
		setNOre(oreAnnueLavorateDalProf);

		double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);


		this.valoreDich = oreAnnueLavorateDalProf;

		this.valoreCalcolato = valAgg / oreAnnueLavorate;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}

		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));

	}

	/**
	 * Layout 08 with the A00501 divisor, with zero replaced by 1 as in the other 750 variants.
	 */
	protected void formulaCA08_750() throws Exception 
	{

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		if (a00501 == 0) {
			a00501 = 1;
		}

		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D04301", hashcampi) 
		                               * CalcoliUtili.getDoubleValue("D04401", hashcampi);
		oreAnnueLavorateDalProf = oreAnnueLavorateDalProf / a00501;
		oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
		setNOre(oreAnnueLavorateDalProf);

		double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);


		this.valoreDich = oreAnnueLavorateDalProf;

		this.valoreCalcolato = valAgg / oreAnnueLavorate;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}

		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));

	}


	/**
	 * The comparison is strict, so a value equal to massimoSogliaVentile is flagged 0.
	 * valoreCalcolato must already hold the rounded CA result, so a CA method has to run first.
	 */
	protected void formulaCO06_740() 
	{

		if (this.valoreCalcolato > this.massimoSogliaVentile) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}



	/**
	 * Theoretical hours are the value divided by indRiferimento minus employee hours, capped at
	 * 2400 times pondMesi. Any positive gap over declared hours is added to OreAnnue_MaggOre and
	 * stored, formatted, under the indicator code plus "O". Staff here come from FORMULA_72, not
	 * FORMULA_15, so employee hours can differ from the CA figure. Example: 104000/16 minus 3600
	 * gives 2900, which is capped to 2400 with a pondMesi of 1; with 1600 declared hours the gap
	 * is 800, and a stored 5200 becomes 6000.
	 */
	protected void formulaMR06_740() throws Exception
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		// valAgg is the field left by the last CA call on this instance, not a value read from
		// hashcampi.
		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI), (2400 * pondMesi));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO,2);

		// Clamped at zero, so declared hours above the theoretical figure never lower the stored
		// total.
		double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE,2);

		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double
				.toString(oreAnnueLavorate + MAGG_ORE));

		// No revenue amount is produced here; only the hour gap is reported.
		this.maggiorRicavo = 0.0;
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(MAGG_ORE));
		
	}

	/**
	 * Same as formulaMR06_740, except that A00501 (with 0 read as 1) divides declared hours and
	 * multiplies the 2400-times-pondMesi cap. Example with an A00501 of 2 and a pondMesi of 1:
	 * 1600 declared hours become 800 and the cap becomes 4800, so a first term of 2900 stays
	 * uncapped and the gap is 2100.
	 */
	protected void formulaMR06_750() throws Exception 
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		if (a00501 == 0) {
			a00501 = 1;
		}

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi);
		// As in the CA_750 methods, a zero A00501 is treated as 1, so this division cannot
		// yield Infinity or NaN.
		ORE_ANNUE_LAVORATE = ORE_ANNUE_LAVORATE / a00501;
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI),(2400 * pondMesi) * a00501);
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO,2);

		double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE,2);

		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double
				.toString(oreAnnueLavorate + MAGG_ORE));

		this.maggiorRicavo = 0.0;			
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(MAGG_ORE));

	}

	/**
	 * Layout 07 with declared hours D05501 times D05601. Unlike the other MR methods, it writes
	 * the gap under the fixed key K022NO instead of a key built from codiceIndice.
	 */
	protected void formulaMR07_740() throws Exception
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI), (2400 * pondMesi));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO,2);

		double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE,2);

		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double
				.toString(oreAnnueLavorate + MAGG_ORE));

		this.maggiorRicavo = 0.0;			
		hashcampi.put("K022NO", MetodiUtili.trasformaComeDaSpecifica(MAGG_ORE));

	}

	/**
	 * Layout 07 with the 750 treatment: declared hours D05501 times D05601 are divided by A00501,
	 * and the cap is multiplied by it.
	 */
	protected void formulaMR07_750() throws Exception 
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		if (a00501 == 0) {
			a00501 = 1;
		}

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi);
		ORE_ANNUE_LAVORATE = ORE_ANNUE_LAVORATE / a00501;
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI),(2400 * pondMesi) * a00501);
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO,2);

		double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE,2);

		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double
				.toString(oreAnnueLavorate + MAGG_ORE));

		this.maggiorRicavo = 0.0;		
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(MAGG_ORE));

	}

	/**
	 * Layout 08 with declared hours D04301 times D04401, and the cap left unscaled.
	 */
	protected void formulaMR08_740() throws Exception
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI), (2400 * pondMesi));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO,2);

		double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE,2);

		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double
				.toString(oreAnnueLavorate + MAGG_ORE));

		this.maggiorRicavo = 0.0;			
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(MAGG_ORE));

	}

	/**
	 * Layout 08 with the 750 treatment: declared hours D04301 times D04401 are divided by A00501,
	 * and the cap is multiplied by it.
	 */
	protected void formulaMR08_750() throws Exception 
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);
		double ORE_DIPENDENTI = (numAdd * 40 * 45);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		if (a00501 == 0) {
			a00501 = 1;
		}

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi);
		ORE_ANNUE_LAVORATE = ORE_ANNUE_LAVORATE / a00501;
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI),(2400 * pondMesi) * a00501);
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO,2);

		double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE,2);

		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));

		this.maggiorRicavo = 0.0;			
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(MAGG_ORE));

	}
	
	
	/**
	 * Stores the day count in the inherited numGiorni field.
	 */
	public void setNGiorni(double giorni) {
		numGiorni = giorni;
	}
	
	/**
	 * Both inherited fields get the same value; the CA methods pass rounded proprietor hours here.
	 */
	public void setNOre(double ore)
	{
		numOre = ore;
		numOreNonAzzerate = ore;
	}

	/**
	 * Returns ORE_ANNUE_TEO from the most recent MR call, or 0.0 if none has run.
	 */
	public double getOreAnnueValoreNormale() {
		return ORE_ANNUE_TEO;
	}
}
