/*
 * Computes fuel cost per shift for table 740. When that ratio is below the minimum ventile
 * threshold, the fuel cost is raised to the level the threshold implies, and the revenue gain is
 * measured through the inherited regression recomputation. valorizzaProprieta must run before the
 * formulas, since it is the only method that reads the fuel cost and the shift count.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * ConsumiGiorNE
 * 
 * <ul>
 * <li>DESCRIZIONE INDICATORE: ConsumiGiorNE CONSUMI GIORNALIERI</li>
 * <li>CODICE FORMULA DI CA: CA01
 * <li>CODICE FORMULA DI CO: CO01
 * <li>CODICE FORMULA DI MR: MR01
 * <li>CODICE TABELLA: 740
 * </ul>
 */

public class ConsumiGiorNE extends IndiceNormalitaNE implements IndiceNE {
	
	double ind_min = 0;
	
	double costoCarb ;
	double numeroTurni ;
	
	public ConsumiGiorNE(String codiceIndice, String descrizione,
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
	public void valorizzaProprieta(){
		
		try {
			// If a read fails, the trace is printed and the field keeps its earlier value, which
			// is 0 on the first call.
			costoCarb  = CalcoliUtili.getDoubleValue("D01401",hashcampi)  ;
			numeroTurni  = CalcoliUtili.getDoubleValue("D02601",hashcampi) ;
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.ind_min = this.minimoSogliaVentile;
		this.sogliaRiferimento = this.minimoSogliaVentile;
	
		
	}
	
	protected void formulaCA01_740() throws Exception {
		// A zero shift count gives an infinite or NaN quotient and so an ArithmeticException.
		this.valoreCalcolato= costoCarb/numeroTurni;
		if (!(Double.isNaN(this.valoreCalcolato)) && !Double.isInfinite(this.valoreCalcolato)){
			this.valoreCalcolato = CalcoliUtili.roundSas8(
					this.valoreCalcolato, 2);
		}
		else
			throw new ArithmeticException();
	}
	
	protected void formulaCO01_740() throws Exception {
		
		// Flagged only when the ratio is under ind_min, the base class reports the indicator as
		// calculable, and D02001 is non-zero.
		boolean licenza = (CalcoliUtili.getDoubleValue("D02001", hashcampi)!=0) ;
		if (valoreCalcolato < ind_min && isCalcolabile() && licenza)
			coerente = 1;
		else
			coerente = 0;
	}
	
	protected void formulaMR01_740() throws Exception {
		
		// Extra fuel cost needed to reach the threshold: ind_min 50, a ratio of 40 and 200 shifts
		// give (50-40)*200 = 2000.
		double MAGG_CARB = CalcoliUtili.roundSas8((ind_min-valoreCalcolato)*numeroTurni, 0);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		
		RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("NEW_CARB", costoCarb + MAGG_CARB);
		
		hashcampi.put("KNCARB", String.valueOf(MAGG_CARB));
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, RIC_TEO_NEW1 - RIC_TEO), 0);
		
		// NEW_CARB is set back to -1 once the recomputation has used it.
		hashcampi.put("NEW_CARB", "-1");
	}
	
	double RIC_TEO_NEW1;
	
	public double getCostoCarb() {
		return costoCarb;
	}
	
	public double getNumeroTurni() {
		return numeroTurni;
	}
	
	/**
	 * Holds 0 until formulaMR01_740 has run.
	 */
	public double getRicavoNormalizzato() {
		
		return RIC_TEO_NEW1;
	}
}
