/*
 * Computes a normality indicator as D01001 divided by D02601, rounded to two decimals, and judges
 * it against the lower threshold minimoSogliaVentile. valorizzaProprieta must run first to load
 * both fields and the threshold, and formulaCA01_740 must come before the coherence and
 * extra-revenue formulas, which read valoreCalcolato.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Classe relativa all'indicatore Normalita' PercGior
 */
public class PercGiorNE extends IndiceNormalitaNE implements IndiceNE{

	public PercGiorNE(String codiceIndice, String descrizione,
			Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR , double minimoSogliaVentile, double massimoSogliaVentile, 
			double indRiferimento, double coeffMR, double pondMesi,int progressivoIndicatore, boolean mRSeCalcolabile) {

				super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, 
			formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, 
			progressivoIndicatore,  mRSeCalcolabile);
	}

	double percAnnua;

	double ind_min=0;
	double numeroTurni;
	//ricavo normalizzato mediante relazione di regressione
	double RIC_TEO_NEW1;

	@Override
	public void valorizzaProprieta(){
		// A failed read only prints the trace; the field keeps its prior value, which is 0 on
		// first use.
		try {
			percAnnua = CalcoliUtili.getDoubleValue("D01001",hashcampi);
			numeroTurni = CalcoliUtili.getDoubleValue("D02601",hashcampi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//da' il minimo della soglia di riferimento
		ind_min = minimoSogliaVentile;
		sogliaRiferimento = minimoSogliaVentile;
	}

	protected void formulaCA01_740() throws Exception {
		valoreCalcolato = percAnnua/numeroTurni;
		// Zero turns gives infinity, or NaN when D01001 is also zero; either becomes an
		// ArithmeticException.
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		throw new ArithmeticException();
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);
	}

	protected void formulaCO01_740() throws Exception {
		boolean licenza = (CalcoliUtili.getDoubleValue("D02001",hashcampi) != 0);
		// The value is incoherent only when it is below the threshold, the indicator is calculable
		// and D02001 is non-zero.
		if (valoreCalcolato < ind_min && isCalcolabile() && licenza)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaMR01_740() throws Exception {
			// The shortfall is scaled by the number of turns: threshold 80, value 75.5 and 10
			// turns give 45, while a value above the threshold gives a negative count.
			double MAGG_KM = CalcoliUtili.roundSas8((ind_min-valoreCalcolato)*numeroTurni,0);
			double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST",hashcampi);
			RIC_TEO_NEW1   = ricalcolaConIncrementoRegressione("MAGG_KM", MAGG_KM);
			hashcampi.put("MAGG_KM", "-1");
			// The result is floored at zero: a regression revenue of 1000 against a KGRIST of 1200
			// gives 0.
			maggiorRicavo =  CalcoliUtili.roundSas8(Math.max(0,RIC_TEO_NEW1 - RIC_TEO),0);
	}
	
	public double getNumeroTurni() {
		return numeroTurni;
	}

	public double getPercAnnua() {
		return percAnnua;
	}	

	//ritorno il ricavo normalizzato mediante relazione di regressione
	public double getRicavoNormalizzato(){
		return RIC_TEO_NEW1;
	}

}
