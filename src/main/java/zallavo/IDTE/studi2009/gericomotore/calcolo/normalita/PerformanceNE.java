/*
 * An indicator whose only work is in its calculation formula, which sets maggiorRicavo to the
 * regression-adjusted revenue minus KGRIST, rounded to whole units. valorizzaProprieta and the
 * coherence and extra-revenue formulas do nothing.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

public class PerformanceNE extends IndiceNormalitaNE implements IndiceNE{
	
	public PerformanceNE(String codiceIndice, String descrizione,
			Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi, 
			MaggiorRicavo beanMaggiorRicavo, String formulaCA,
			String formulaCO, String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento, double coeffMR,
			double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile) {
		
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, 
			 	formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, 
			 	progressivoIndicatore, mRSeCalcolabile);

	}

	@Override
	public void valorizzaProprieta(){
	}

	public void formulaCA01_740() throws Exception {
		double RIC_TEO   = CalcoliUtili.getDoubleValue("KGRIST",hashcampi);
		// The no-argument overload is used here, so no extra field is passed to the regression.
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione();
		// Unlike PercGiorNE, the difference is not floored at zero: a regression revenue of 900
		// against a KGRIST of 1000 gives -100.
		maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0);
	}

	public void formulaCO01_740() throws Exception {
		//per questo indice non c'e' incoerenza
	}

	public void formulaMR01_740() throws Exception {
		// per questo indice non c'e' maggior reddito
	}

}
