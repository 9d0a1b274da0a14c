/*
 * Computes a stock-days normality index from the input fields in hashcampi, decides whether it is
 * coherent under the CORR5 crisis adjustment, and estimates the extra revenue. valorizzaProprieta
 * must run first: it loads the stock and cost figures, seeds sogliaRiferimento and builds the
 * CorrettivoCrisi5 helper that every CO and MR method reads. A CA method then sets
 * valoreCalcolato. A CO method has CorrettivoCrisi5 adjust the upper threshold, compares the index
 * with it, and writes coerente (0 coherent, 1 not) and sogliaRiferimento. An MR method works out
 * the largest closing stock the threshold allows, then sets maggiorRicavo and valoreNormale, and
 * the CO and MR methods both append their intermediate figures to a trace file.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi5;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Inherits hashcampi, the thresholds and the result fields valoreCalcolato, coerente,
 * sogliaRiferimento, maggiorRicavo and valoreNormale from IndiceNormalitaNE; the formula methods
 * take no arguments and return nothing, so they pass data to each other only through those fields
 * and the ones below.
 */
public class DuScorteNE extends IndiceNormalitaNE {

	/**
	 * Read once from hashcampi by valorizzaProprieta; gmMag is the numerator of every CA ratio,
	 * cvProd the denominator of CA01 and the base of CA03, cv the denominator of CA02. They stay 0
	 * until valorizzaProprieta runs, so a CA call made before it divides 0 by 0 and throws.
	 */
	double gmMag = 0, cvProd = 0, cv = 0;
	/**
	 * Copy of the crisis amount taken from correttivo5, overwritten at the start of every CO and
	 * MR method, so it holds the value read by the most recent of those calls.
	 */
	double rf_crisi = 0;
	/**
	 * Null until valorizzaProprieta creates it, so a CO or MR method called earlier fails with a
	 * NullPointerException when it reaches getRfCrisi.
	 */
	CorrettivoCrisi5 correttivo5 = null;
	
	/**
	Costruttore parametrizzato
	 **/
	public DuScorteNE(String codiceIndice, String descrizione, Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR, 
			double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, int progressivoIndicatore, 
			boolean mRSeCalcolabile){
		// Hands every argument unchanged to IndiceNormalitaNE; none of this class's own fields is
		// set here, they keep their defaults until valorizzaProprieta.
		super(codiceIndice, descrizione, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, 
			formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile);
	}
	

	@Override
	public void valorizzaProprieta(){
		gmMag = CalcoliUtili.getGmMagazzino(hashcampi);
		cvProd = CalcoliUtili.getCvProdDeltaArt93(hashcampi);
		cv = CalcoliUtili.getCvDeltaArt93(hashcampi);
		// The reference threshold starts as the unadjusted upper threshold; any CO method later
		// replaces it with the CORR5-adjusted value it actually compared against.
		sogliaRiferimento = this.massimoSogliaVentile;
		//per il CORR5
		correttivo5 = new CorrettivoCrisi5(hashcampi);
		// calcolaRfCrisi runs once here so that the later getRfCrisi calls read its result; an
		// exception is only logged and swallowed, so the calculation goes on and those calls read
		// whatever the helper holds after the failed attempt.
		try {
			correttivo5.calcolaRfCrisi();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	protected void formulaCA01_740() {
		// Days ratio of gmMag over cvProd: gmMag 10000 and cvProd 73000 give 10000/73000*365 =
		// 50.0. A zero cvProd yields Infinity, or NaN when gmMag is also zero; the check below
		// turns either into an ArithmeticException before rounding, so no non-finite index is
		// stored.
		valoreCalcolato = ((gmMag)/cvProd) * 365;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
		// Two-decimal rounding through roundSas8; this rounded figure is what the CO methods later
		// compare with the threshold.
		valoreCalcolato  = CalcoliUtili.roundSas8(valoreCalcolato , 2);
	}

	protected void formulaCA02_740() {
		// Same days ratio and non-finite guard as CA01, but divided by cv instead of cvProd.
		valoreCalcolato = ((gmMag)/cv) * 365;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
		valoreCalcolato  = CalcoliUtili.roundSas8(valoreCalcolato , 2);
	}

//	TOGLIENDO GLI AMM. ANTICIPATI
	protected void formulaCA03_740() throws Exception {
		// This local cv shadows the field cv: the denominator is cvProd less field D05401, and the
		// field cv keeps its loaded value.
		double cv = cvProd - CalcoliUtili.getDoubleValue("D05401", hashcampi);
		
		valoreCalcolato = ((gmMag)/cv) * 365;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
		valoreCalcolato  = CalcoliUtili.roundSas8(valoreCalcolato , 2);
	}

	protected void formulaCO01_740() throws Exception {
		
		// app is the two rimanenze amounts minus the two esistenze amounts, the figure logged as
		// delta rimanenze and tested against rf_crisi below.
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		// Read after valorizzaProprieta has run calcolaRfCrisi; the same value is used for the
		// test and kept in the field.
		rf_crisi = correttivo5.getRfCrisi();
		
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		// This first trace batch is written before the threshold is adjusted and records only the
		// index produced by the CA method that ran earlier.
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		// massimoSogliaVentile has just been overwritten with the CORR5 value derived from its
		// current value, so a second CO call adjusts the already adjusted figure, and any MR
		// method run afterwards also sees the adjusted threshold.
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		// Java binds && tighter than ||, so this reads (calcolabile and not negative and index <=
		// threshold) or app <= rf_crisi; an app not above rf_crisi is coherent whatever the index.
		// Example: index 80, threshold 60, app 5000, rf_crisi 1000 makes both sides false, so
		// coerente becomes 1.
		if (isCalcolabile() && !isNegativo() && !(valoreCalcolato > massimoSogliaVentile) || !(app > rf_crisi)){	
			this.coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else{
			this.coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		// Set after the adjustment, so sogliaRiferimento reports the threshold this verdict was
		// actually based on.
		this.sogliaRiferimento = this.massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO07_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
		
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		// Neither isCalcolabile nor isNegativo is consulted here: only an index above the adjusted
		// threshold together with app above rf_crisi gives 1. A NaN index or app makes its
		// comparison false, so the outcome is coherent.
		if ((valoreCalcolato > massimoSogliaVentile) && app > rf_crisi){	
			this.coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else{
			this.coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		this.sogliaRiferimento = this.massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO09_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		// app1 divides the rimanenze total by getRicaviArt85ab; zero ricavi give Infinity when
		// rimanenze are positive, so app1 > 0.10 holds, and NaN when both are zero, so !(app1 >
		// 0.10) holds and the result is coherent.
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
		
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.10");
		
//		COERENTE SE VALORE INDICE E' NEL RANGE DI NORMALITA' O RIMANENZE/RICAVI <= 0.10 O DELTA RIMANENZE <= RF_CRISI
		if (isCalcolabile() && ! (valoreCalcolato > massimoSogliaVentile) || ! (app1 > 0.10) || ! (app > rf_crisi)) {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else {
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		this.sogliaRiferimento = this.massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO02_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		// Same app and app1 as CO09, with the same Infinity and NaN behaviour when ricavi are
		// zero.
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.06");
		
//		SE VALORE INDICE E' FUORI DAL RANGE DI NORMALITA'/RIC ANTICIPATI E RIMANENZE/RICAVI E' > 0.06 NON COERENTE
		if ((((!isCalcolabile() && app1 > 0.06) || isNegativo() || 
		(valoreCalcolato > massimoSogliaVentile && app1 > 0.06))) && app > rf_crisi) {
			// Reached only when app exceeds rf_crisi and one of these holds: the index is not
			// calcolabile with app1 above 0.06, it is negative, or it exceeds the adjusted
			// threshold with app1 above 0.06; a negative index needs no app1 test. Example: index
			// 75, threshold 60, app1 0.05 fails the 0.06 test, so the else branch sets 0. A NaN
			// app1 fails every app1 test.
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		sogliaRiferimento = massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO03_740() throws Exception {
		
		// No ratio to ricavi is taken in this variant, so getRicaviArt85ab is not read and zero
		// ricavi cannot affect the verdict.
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
		
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI");
		
//		COERENTE SE VALORE INDICE E' NEL RANGE DI NORMALITA' O DELTA RIMANENZE <= RF_CRISI
		if (isCalcolabile() && ! (valoreCalcolato > massimoSogliaVentile) || ! (app > rf_crisi)) {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else {
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		sogliaRiferimento = massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO04_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.12");
		
//		SE VALORE INDICE E' FUORI DAL RANGE DI NORMALITA'/RIC ANTICIPATI E RIMANENZE/RICAVI E' > 0.12 NON COERENTE
		if ((((!isCalcolabile() && app1 > 0.12) || isNegativo() || 
		(valoreCalcolato > massimoSogliaVentile && app1 > 0.12))) && app > rf_crisi) {
			// Same condition shape as CO02, with the app1 limit at 0.12; app above rf_crisi is
			// required in every non-coherent case.
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		sogliaRiferimento = massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO05_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.1");
		
//		SE VALORE INDICE E' FUORI DAL RANGE DI NORMALITA'/RIC ANTICIPATI E RIMANENZE/RICAVI E' > 0.1 NON COERENTE
		if ((((!isCalcolabile() && app1 > 0.1) || isNegativo() || 
		(valoreCalcolato > massimoSogliaVentile && app1 > 0.1))) && app > rf_crisi) {
			// Same condition shape as CO02, with the app1 limit at 0.1.
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		sogliaRiferimento = massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO06_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.14");
		
//		SE VALORE INDICE E' FUORI DAL RANGE DI NORMALITA'/RIC ANTICIPATI E RIMANENZE/RICAVI E' > 0.14 NON COERENTE
		if ((((!isCalcolabile() && app1 > 0.14) || isNegativo() || 
		(valoreCalcolato > massimoSogliaVentile && app1 > 0.14))) && app > rf_crisi) {
			// Same condition shape as CO02, with the app1 limit at 0.14.
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		else {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		sogliaRiferimento = massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO08_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.14");
		
//		COERENTE SE VALORE INDICE E' NEL RANGE DI NORMALITA' O RIMANENZE/RICAVI <= 0.14 O DELTA RIMANENZE <= RF_CRISI
		if (isCalcolabile() && ! (valoreCalcolato > massimoSogliaVentile) || ! (app1 > 0.14) || ! (app > rf_crisi)) {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else {
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		this.sogliaRiferimento = this.massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO10_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.11");
		
//		COERENTE SE VALORE INDICE E' NEL RANGE DI NORMALITA' O RIMANENZE/RICAVI <= 0.11 O DELTA RIMANENZE <= RF_CRISI
		if (isCalcolabile() && ! (valoreCalcolato > massimoSogliaVentile) || ! (app1 > 0.11) || ! (app > rf_crisi)) {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else {
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		this.sogliaRiferimento = this.massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

	protected void formulaCO11_740() throws Exception {
		
		double app = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi) - CalcoliUtili.getEsistenzeNonUltra(hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app1 = (CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement(" ");
		localTraceCorrettivo.addElement("@CORR5, DuScorteNE");
		localTraceCorrettivo.addElement("@CORR5, valoreIndice: " + valoreCalcolato);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		
//		integrato con il correttivo CORR5
		massimoSogliaVentile = correttivo5.getMaxSogliaVentileCrisi(massimoSogliaVentile);
		
//		CORR5
		localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, delta rimanenze: " + app);
		localTraceCorrettivo.addElement("@CORR5, rimanenze/ricavi: " + app1);
		localTraceCorrettivo.addElement("@CORR5, non coerente se valoreIndice > soglia e delta rimanenze > RF_CRISI e rimanenze/ricavi > 0.12");
		
//		COERENTE SE VALORE INDICE E' NEL RANGE DI NORMALITA' O RIMANENZE/RICAVI <= 0.12 O DELTA RIMANENZE <= RF_CRISI
		if (isCalcolabile() && ! (valoreCalcolato > massimoSogliaVentile) || ! (app1 > 0.12) || ! (app > rf_crisi)) {
			coerente = 0;
			localTraceCorrettivo.addElement("@CORR5, coerente");
		}
		else {
			coerente = 1;
			localTraceCorrettivo.addElement("@CORR5, non coerente");
		}
		this.sogliaRiferimento = this.massimoSogliaVentile;
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

// MAGGIOR RICAVO 1
	protected void formulaMR01_740() throws Exception {
		
		// RIC_TEO is the KGRIST field as stored; maggiorRicavo is measured as the increase over
		// it.
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// app sums the esistenze, getAcquisti and getCostoProduzioneServizi; app2 holds the
		// esistenze alone and app3 the rimanenze.
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi) + CalcoliUtili.getAcquisti(hashcampi) + CalcoliUtili.getCostoProduzioneServizi(hashcampi);
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		//RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365)
		double RF_MAX = ((2 * massimoSogliaVentile * app) - (app2 * 365)) / (2 * massimoSogliaVentile + 365);
		// RF_MAX, computed above, is the closing stock R that solves 365*(app2 + R)/2 / (app - R)
		// = massimoSogliaVentile. Example: threshold 60, app 100000, app2 8000 give (12000000 -
		// 2920000)/485 = 18721.6, rounded below to 18722. The threshold is used as it stands now,
		// which is the CORR5 one if a CO method has already run.
		rf_crisi = correttivo5.getRfCrisi();
		
//		DECIMALI
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
//		MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI))
		double MAGG_MAG = Math.max(0, Math.min(app3 - app2 - rf_crisi, app3 - RF_MAX - rf_crisi));
		// MAGG_MAG, computed above, is the smaller of the stock growth and the stock above RF_MAX,
		// each less rf_crisi, floored at 0. With rimanenze 25000, esistenze 8000, RF_MAX 18722 and
		// rf_crisi 1000 it is min(16000, 5278) = 5278. It goes as the increment for KNMACV into
		// the inherited ricalcolaConIncrementoRegressione, and the result less RIC_TEO gives
		// maggiorRicavo.
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
		maggiorRicavo = RIC_TEO_NEW - RIC_TEO;

//		DECIMALI
		maggiorRicavo = CalcoliUtili.roundSas8(maggiorRicavo, 0);
		// valoreNormale receives the rounded RF_MAX, a stock amount rather than a days figure like
		// valoreCalcolato.
		valoreNormale = RF_MAX;
		
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		// Written after maggiorRicavo is rounded, so the trace shows the final figures together
		// with the inputs that produced them.
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO: " + RIC_TEO);
		localTraceCorrettivo.addElement("@CORR5, app -> esistenze + acquisti + cps: " + app);
		localTraceCorrettivo.addElement("@CORR5, RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): " + RF_MAX);
		localTraceCorrettivo.addElement("@CORR5, MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI)): " + MAGG_MAG);
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO_NEW: " + RIC_TEO_NEW);
		localTraceCorrettivo.addElement("@CORR5, maggiorRicavo: " + maggiorRicavo);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

//	MAGGIOR RICAVO 2
	protected void formulaMR02_740() throws Exception {
		
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// Same sum as MR01 minus field D05401, which lowers app and therefore RF_MAX whenever
		// D05401 is positive and the threshold is positive.
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi) + CalcoliUtili.getAcquisti(hashcampi) + CalcoliUtili.getCostoProduzioneServizi(hashcampi) - CalcoliUtili.getDoubleValue("D05401", hashcampi);;
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		// Read before RF_MAX here, unlike MR01; the order has no effect because neither value
		// depends on the other.
		rf_crisi = correttivo5.getRfCrisi();
		
		//RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365)
		double RF_MAX = ((2 * massimoSogliaVentile * app) - (app2 * 365)) / (2 * massimoSogliaVentile + 365);
		
//		DECIMALI
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
//		MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI))
		double MAGG_MAG = Math.max(0, Math.min(app3 - app2 - rf_crisi, app3 - RF_MAX - rf_crisi));
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
		maggiorRicavo = RIC_TEO_NEW - RIC_TEO;

//		DECIMALI
		maggiorRicavo = CalcoliUtili.roundSas8(maggiorRicavo, 0);
		valoreNormale = RF_MAX;
		
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO: " + RIC_TEO);
		localTraceCorrettivo.addElement("@CORR5, app -> esistenze + acquisti + cps: " + app);
		localTraceCorrettivo.addElement("@CORR5, RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): " + RF_MAX);
		localTraceCorrettivo.addElement("@CORR5, MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI)): " + MAGG_MAG);
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO_NEW: " + RIC_TEO_NEW);
		localTraceCorrettivo.addElement("@CORR5, maggiorRicavo: " + maggiorRicavo);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}

// MAGGIOR RICAVO 3
	protected void formulaMR03_740() throws Exception {
		
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// app leaves out getCostoProduzioneServizi, so with a positive threshold and a positive
		// cost RF_MAX is lower than MR01 would give, and MAGG_MAG can only stay equal or grow.
		double app = CalcoliUtili.getEsistenzeNonUltra(hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi) + CalcoliUtili.getAcquisti(hashcampi);
		double app2 = CalcoliUtili.getEsistenzeNonUltra(hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(hashcampi);
		double app3 = CalcoliUtili.getRimanenzeNonUltra(hashcampi) + CalcoliUtili.getRimanenzeUltraArt93(hashcampi);
		rf_crisi = correttivo5.getRfCrisi();
		//RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365)
		double RF_MAX = ((2 * massimoSogliaVentile * app) - (app2 * 365)) / (2 * massimoSogliaVentile + 365);
		
//		DECIMALI
		RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
//		MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI))
		double MAGG_MAG = Math.max(0, Math.min(app3 - app2 - rf_crisi, app3 - RF_MAX - rf_crisi));
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
		maggiorRicavo = RIC_TEO_NEW - RIC_TEO;
		
//		DECIMALI
		maggiorRicavo = CalcoliUtili.roundSas8(maggiorRicavo, 0);
		// As in the other MR methods, only maggiorRicavo and valoreNormale are set; coerente and
		// sogliaRiferimento come solely from the CO methods.
		valoreNormale = RF_MAX;
		
//		CORR5
		Vector localTraceCorrettivo = new Vector();
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO: " + RIC_TEO);
		localTraceCorrettivo.addElement("@CORR5, app -> esistenze + acquisti + cps: " + app);
		localTraceCorrettivo.addElement("@CORR5, RF_MAX -> [2*soglia* app - esistenze *365] / (2*soglia + 365): " + RF_MAX);
		localTraceCorrettivo.addElement("@CORR5, MAGG_MAG -> max(0, min( Rimanenze - Esistenze - RF_CRISI, Rimanenze - RF_MAX - RF_CRISI)): " + MAGG_MAG);
		localTraceCorrettivo.addElement("@CORR5, RIC_TEO_NEW: " + RIC_TEO_NEW);
		localTraceCorrettivo.addElement("@CORR5, maggiorRicavo: " + maggiorRicavo);
		CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	}
}
