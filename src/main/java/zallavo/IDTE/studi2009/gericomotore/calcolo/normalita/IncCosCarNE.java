/*
 * Computes fuel cost as a percentage of revenue net of subsidy costs for table 740. When that
 * percentage is below the minimum threshold, a target fuel cost NEW_CARB is fed into the inherited
 * regression recomputation, and the revenue gain becomes the extra revenue. valorizzaProprieta,
 * called by formulaCA01_740, loads every input and NEW_CARB, so the CO and MR formulas rely on
 * CA01 having run first.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * IncCosCarNE 
 * 
 * <ul>
 * <li>DESCRIZIONE INDICATORE:
 * IncCosCarNE INCIDENZA DEI COSTI DEL CARBURANTE</li>
 * <li>CODICE FORMULA DI CA: CA01 <li>CODICE FORMULA DI CO: CO01 <li>CODICE
 * FORMULA DI MR: MR01 <li>CODICE TABELLA: 740
 * </ul>
 */

public class IncCosCarNE extends IndiceNormalitaNE {

	double ricavi ;
	double ind_min = 0;
	double costiSubvezione;
	double costoCarb;
	
	public IncCosCarNE(String codiceIndice, String descrizione,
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

		this.ricavi = CalcoliUtili.getRicavi(hashcampi);

		this.ind_min = this.minimoSogliaVentile;
		
		this.sogliaRiferimento = this.minimoSogliaVentile;
		
		// A failed read is ignored and the field keeps its earlier value.
		try {
			
			costiSubvezione  = CalcoliUtili.getDoubleValue("D05001",hashcampi);
			costoCarb  = CalcoliUtili.getDoubleValue("D04501",hashcampi);
		} catch (Exception e) {
			
		}
		
		// Target fuel cost is coeffMR percent of net revenue, never negative: ricavi 100000,
		// subsidies 20000 and coeffMR 15 give 12000.
		NEW_CARB = Math.max(((this.ricavi - costiSubvezione) *coeffMR)/100,0);
		NEW_CARB = CalcoliUtili.roundSas8(NEW_CARB, 0);
	}

	protected void formulaCA01_740() throws Exception {

		valorizzaProprieta();

		this.valoreCalcolato= (costoCarb*100)/(this.ricavi-costiSubvezione);

		if (!(Double.isNaN(this.valoreCalcolato)) && !Double.isInfinite(this.valoreCalcolato)){
			this.valoreCalcolato = CalcoliUtili.roundSas8(
					this.valoreCalcolato, 2);
		}
		else
			throw new ArithmeticException();
	}

	protected void formulaCO01_740() throws Exception {

		 double incCosCar = (costoCarb*100)/(this.ricavi-costiSubvezione);
		
		// Requiring revenue above subsidies keeps a zero or negative base from counting as a low
		// incidence.
		if (incCosCar < ind_min && this.ricavi > costiSubvezione)
			coerente = 1;
		else
			coerente = 0;
		 
	}

	protected void formulaMR01_740() throws Exception {

		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// KNCARB stores how far the target exceeds the production-services cost, floored at 0.
		hashcampi.put("KNCARB", String.valueOf(Math.max(NEW_CARB-CalcoliUtili.getCostoProduzioneServizi(hashcampi),0)));
		
		// If the actual fuel cost already reaches the target, there is no gain and RIC_TEO_NEW1 is
		// left unchanged.
		if (NEW_CARB <= costoCarb){
			maggiorRicavo = 0d;
		}
		else{
			RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("NEW_CARB", NEW_CARB);
			
			maggiorRicavo = CalcoliUtili.roundSas8(Math.max(RIC_TEO_NEW1 - RIC_TEO,0), 0);
			
		}
		hashcampi.put("NEW_CARB", "-1");

		valoreNormale =  coeffMR;

	}
	
	double RIC_TEO_NEW1;
	double NEW_CARB;
	
	public double getCostiSubvezione() {
		return costiSubvezione;
	}

	public double getCostoCarb() {
		return costoCarb;
	}
	
	public double getRicavoNormalizzato() {
		
		return RIC_TEO_NEW1;
	}
	
	public double getNEW_CARB() {
		
		return NEW_CARB;
	}
	

}
