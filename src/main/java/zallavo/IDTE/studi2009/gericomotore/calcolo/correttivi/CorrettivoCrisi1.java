/*
 * Computes anticrisis correttivo 1 for sixteen study codes. getCorrettivoCrisi1 first runs the
 * per-study applicability check. If the flag is then set, it runs the per-study calculation of
 * RF_CRISI and measures how much that increment lowers the theoretical revenue. Inputs arrive as
 * strings in the shared hashCampi table and are parsed by getGericoModelValue, and both
 * dispatchers pick the study by codiceStudio, ignoring case. The fields isApplicabile, rfCrisi and
 * RIC_DELTACARB2 carry results from one phase to the next, so the check must run before the
 * calculation, and the calculation before the revenue is recomputed. For UG68U the caller must
 * also set the discriminant analysis vector, and the income type where relevant, because the
 * cluster weighting reads both.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import v8e1moto.Motore;

/**
 * Registered with the superclass under the tag "CORR1"; traceCorrettivo and
 * logCorrettivoAnticrisi, used throughout, are not declared in this class.
 */
public class CorrettivoCrisi1 extends CorrettivoCrisi implements GericoConstants
{
	/**
	 * Starts false and is set by the per-study check methods; the calculation methods for TD40U,
	 * TD41U, UD20U and UD32U can reset it to false. getCorrettivoCrisi1 reads it once, between the
	 * check and the calculation.
	 */
	private boolean isApplicabile = false;															
	private String codiceStudio = null;																// Studio
	/**
	 * Every value read through getGericoModelValue is cast to String, so the entries used here
	 * must be numeric strings.
	 */
	private Hashtable hashCampi = null;
	/**
	 * Set to 0.0 in the constructor and only ever replaced with autoboxed doubles, so
	 * getDoubleValueRF_CRISI does not unbox null.
	 */
	private Double rfCrisi;
	/**
	 * Stays 0.0 unless applicaCorrettivoCrisiUG68U runs; it is read only on the UG68U path of
	 * getCorrettivoCrisi1.
	 */
	private Double RIC_DELTACARB2 = 0.0;															// Valore ricavi deltacarb2, da passare alla determinazione del ricavo teorico in UG68U
	
	private int tipoReddito = 0;																	// Tipo di reddito del contribuente (2 ==> matrici professionali per gli studi a doppio quadro contabile)
	/**
	 * Must be supplied through setAnalisiDiscriminante before a UG68U calculation, since
	 * elaboraProbabilitaDaCalcolo turns it into the engine's input matrix.
	 */
	private Vector analisiDiscriminante = null;														// Vettore contenente l'analisi discriminante
	
	
/**
	 * Costruttore 
	 * 
	 * @param hashCampi, contiene gli stessi campi che si riceveva nel Gerico
	 */
	public CorrettivoCrisi1(Hashtable hashCampi)
	{
		// The superclass receives the same table and the tag before the local copies are stored.
		super(hashCampi,"CORR1");
		rfCrisi = new Double(0.0);
		this.hashCampi = hashCampi;
		// A missing "CodiceStudio" entry leaves codiceStudio null, and both dispatchers then throw
		// NullPointerException at equalsIgnoreCase.
		this.codiceStudio = (String) hashCampi.get("CodiceStudio");
	}


/**
	 * Metodo che valuta la sussistenza dei requisiti per l'applicabilita' del correttivo anticrisi 1 mediante una serie di
	 * test variabili da studio a studio, che se soddisfatti producono l'effetto di attivare il correttivo medesimo.
	 * 
	 */
public void valutaApplicabilitaCorrettivoCrisi()
{
	// When verificaPresenzaFileNOCrisi returns true, no study test runs and the flag is forced
	// false. A code outside the sixteen listed matches no branch and leaves the flag as it was.
	if (! verificaPresenzaFileNOCrisi()) {
	
		if (codiceStudio.equalsIgnoreCase("TD40U"))
			valutaApplicabilitaCorrettivoCrisiTD40U();
		
		else if (codiceStudio.equalsIgnoreCase("TD41U"))
			valutaApplicabilitaCorrettivoCrisiTD41U();
		
		else if (codiceStudio.equalsIgnoreCase("TG90U"))
			valutaApplicabilitaCorrettivoCrisiTG90U();
		
		else if (codiceStudio.equalsIgnoreCase("UD20U"))
			valutaApplicabilitaCorrettivoCrisiUD20U();
		
		else if (codiceStudio.equalsIgnoreCase("UD32U"))
			valutaApplicabilitaCorrettivoCrisiUD32U();
		
		else if (codiceStudio.equalsIgnoreCase("UG61A"))
			valutaApplicabilitaCorrettivoCrisiUG61A();
		
		else if (codiceStudio.equalsIgnoreCase("UG61B"))
			valutaApplicabilitaCorrettivoCrisiUG61B();
		
		else if (codiceStudio.equalsIgnoreCase("UG61C"))
			valutaApplicabilitaCorrettivoCrisiUG61C();
		
		else if (codiceStudio.equalsIgnoreCase("UG61D"))
			valutaApplicabilitaCorrettivoCrisiUG61D();
		
		else if (codiceStudio.equalsIgnoreCase("UG61E"))
			valutaApplicabilitaCorrettivoCrisiUG61E();
		
		else if (codiceStudio.equalsIgnoreCase("UG61F"))
			valutaApplicabilitaCorrettivoCrisiUG61F();
		
		else if (codiceStudio.equalsIgnoreCase("UG61G"))
			valutaApplicabilitaCorrettivoCrisiUG61G();
		
		else if (codiceStudio.equalsIgnoreCase("UG61H"))
			valutaApplicabilitaCorrettivoCrisiUG61H();
		
		else if (codiceStudio.equalsIgnoreCase("UG68U"))
			valutaApplicabilitaCorrettivoCrisiUG68U();
		
		else if (codiceStudio.equalsIgnoreCase("UG72A"))
			valutaApplicabilitaCorrettivoCrisiUG72A();
		
		else if (codiceStudio.equalsIgnoreCase("UG72B"))
			valutaApplicabilitaCorrettivoCrisiUG72B();
	
	}
	else {
		setIsApplicabile(false);
	}
	
	// The message calls isCrisiApplicabile again, so the normality check runs a second time here.
	// Example: a non-congruous position whose study test failed logs "posizione non congrua, altri
	// criteri accesso non soddisfatti".
	if (logCorrettivoAnticrisi) {
		if (isApplicabile())
			traceCorrettivo.addElement("@CORR1, Correttivo 1 applicabile");
		else
			traceCorrettivo.addElement("@CORR1, Correttivo 1 non applicabile: posizione " + (isCrisiApplicabile() ? "non " : "") + "congrua, altri criteri accesso " + (isCrisiApplicabile() && !isApplicabile ? "non " : "") + "soddisfatti");
	}
}


// Metodi di valutazione dell'applicabilita' del correttivo anticrisi 1 per ogni studio
// ------------------------------------------------------------------------------------


// Controllo per studio TD40U
//
private void valutaApplicabilitaCorrettivoCrisiTD40U() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiTD40U()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		// Applicable only when the 2008 ratio of cvprod to revenue is strictly greater than the
		// 2005 ratio.
		double cvprod_05 = 0.0, ric_05 = 0.0, ric_08 = 0, cvprod_08 = 0;
		try {
			// An exception from any read is printed and swallowed. The values not yet read stay
			// 0.0 and the comparison still runs on them.
			ric_05 = getGericoModelValue("RIC_05");
			cvprod_05 = getGericoModelValue("CVPROD_05");
			ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
			cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Division follows double rules: x/0 gives Infinity and 0/0 gives NaN. Any comparison with
		// NaN is false, so a NaN ratio makes the test below fail.
		double inc2005 = cvprod_05/ric_05;
		double inc2008 = cvprod_08/ric_08;
		
		traceCorrettivo.addElement("@CORR1, cvprod_05: " + cvprod_05);
		traceCorrettivo.addElement("@CORR1, ric_05: " + ric_05);
		traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
		traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
		traceCorrettivo.addElement("@CORR1, inc2005: " + inc2005);
		traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);

		// Equal ratios count as not applicable. Example: 30000/100000 = 0.30 for 2005 and
		// 36000/100000 = 0.36 for 2008 gives true.
		if (inc2008 > inc2005) {
			setIsApplicabile(true);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(true)");
		}
		else {
			setIsApplicabile(false);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(false)");
		}
	}
	else {
		// This branch does not touch the flag, so it keeps its current value, which is false on a
		// fresh instance.
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false");
	}

}


//	Controllo per studio TD41U
//
private void valutaApplicabilitaCorrettivoCrisiTD41U() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiTD41U()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		// Same test as TD40U, using the same 2005 baseline and the same 2008 helpers.
		double cvprod_05 = 0.0, ric_05 = 0.0, ric_08 = 0.0, cvprod_08 = 0.0;
		try {
			ric_05 = getGericoModelValue("RIC_05");
			cvprod_05 = getGericoModelValue("CVPROD_05");
			ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
			cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		double inc2005 = cvprod_05/ric_05;
		double inc2008 = cvprod_08/ric_08;
		
		traceCorrettivo.addElement("@CORR1, cvprod_05: " + cvprod_05);
		traceCorrettivo.addElement("@CORR1, cvprod_05: " + cvprod_05);
		traceCorrettivo.addElement("@CORR1, ric_05: " + ric_05);
		traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
		traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
		traceCorrettivo.addElement("@CORR1, inc2005: " + inc2005);
		traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);

		if (inc2008 > inc2005) {
			setIsApplicabile(true);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(true)");
		}
		else {
			setIsApplicabile(false);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(false)");
		}
	}
	else {
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false");
	}

}


// Controllo per studio TG90U
//
private void valutaApplicabilitaCorrettivoCrisiTG90U() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiTG90U()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00301 = 0.0;
		// There is no try block here, so a missing or non-numeric X00301 propagates out through
		// getCorrettivoCrisi1.
		X00301 = getGericoModelValue("X00301");
		traceCorrettivo.addElement("@CORR1, X00301: " + X00301);
		// Any nonzero value, negative included, makes the correttivo applicable.
		boolean applicabile = (X00301!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


// Controllo per studio UD20U
//
private void valutaApplicabilitaCorrettivoCrisiUD20U() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUD20U()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		// Same comparison as TD40U, but against the 2006 baseline RIC_06 and CVPROD_06.
		double cvprod_06 = 0.0, ric_06 = 0.0, ric_08 = 0.0, cvprod_08 = 0.0;
		try {
			ric_06 = getGericoModelValue("RIC_06");
			cvprod_06 = getGericoModelValue("CVPROD_06");
			ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
			cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		double inc2006 = cvprod_06/ric_06;
		double inc2008 = cvprod_08/ric_08;
		
		traceCorrettivo.addElement("@CORR1, cvprod_06: " + cvprod_06);
		traceCorrettivo.addElement("@CORR1, ric_06: " + ric_06);
		traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
		traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
		traceCorrettivo.addElement("@CORR1, inc2006: " + inc2006);
		traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);

		
		if (inc2008 > inc2006) {
			setIsApplicabile(true);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(true)");
		}
		else {
			setIsApplicabile(false);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(false)");
		}
	}
	else {
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false");
	}

}


// Controllo per studio UD32U
//
private void valutaApplicabilitaCorrettivoCrisiUD32U() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUD32U()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		// Identical to UD20U: the 2006 baseline against the 2008 values from CalcoliUtili.
		double cvprod_06 = 0.0, ric_06 = 0.0, ric_08 = 0.0, cvprod_08 = 0.0;
		try {
			ric_06 = getGericoModelValue("RIC_06");
			cvprod_06 = getGericoModelValue("CVPROD_06");
			ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
			cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		double inc2006 = cvprod_06/ric_06;
		double inc2008 = cvprod_08/ric_08;
		
		traceCorrettivo.addElement("@CORR1, cvprod_06: " + cvprod_06);
		traceCorrettivo.addElement("@CORR1, ric_06: " + ric_06);
		traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
		traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
		traceCorrettivo.addElement("@CORR1, inc2006: " + inc2006);
		traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);

		
		if (inc2008 > inc2006) {
			setIsApplicabile(true);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(true)");
		}
		else {
			setIsApplicabile(false);
			traceCorrettivo.addElement("@CORR1, setIsApplicabile(false)");
		}
	}
	else {
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false");
	}

}


//Controllo per studio UG61A
//
private void valutaApplicabilitaCorrettivoCrisiUG61A() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61A()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		// All eight UG61 variants apply this same nonzero test on X00401; only the rate used later
		// in their calculation methods differs.
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


//Controllo per studio UG61B
//
private void valutaApplicabilitaCorrettivoCrisiUG61B() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61B()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}
	
	
//Controllo per studio UG61C
//
private void valutaApplicabilitaCorrettivoCrisiUG61C() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61C()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		// Same X00401 test as UG61A; an exception from the read propagates because there is no try
		// block.
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


//Controllo per studio UG61D
//
private void valutaApplicabilitaCorrettivoCrisiUG61D() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61D()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


//Controllo per studio UG61E
//
private void valutaApplicabilitaCorrettivoCrisiUG61E() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61E()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


//Controllo per studio UG61F
//
private void valutaApplicabilitaCorrettivoCrisiUG61F() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61F()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


//Controllo per studio UG61G
//
private void valutaApplicabilitaCorrettivoCrisiUG61G() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61G()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		// Same X00401 test as the other UG61 variants.
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}
	

//Controllo per studio UG61H
//
private void valutaApplicabilitaCorrettivoCrisiUG61H() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG61H()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00401 = 0.0;
		X00401 = getGericoModelValue("X00401");
		traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
		boolean applicabile = (X00401!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}
	

//Controllo per studio UG68U
//
private void valutaApplicabilitaCorrettivoCrisiUG68U() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG68U()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00501 = 0.0;
		// The test reads X00501, while applicaCorrettivoCrisiUG68U reads X00401 and D04501
		// instead.
		X00501 = getGericoModelValue("X00501");
		traceCorrettivo.addElement("@CORR1, X00501: " + X00501);
		boolean applicabile = (X00501!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


//Controllo per studio UG72A
//
private void valutaApplicabilitaCorrettivoCrisiUG72A() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG72A()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00301 = 0.0;
		// X00301 is also the multiplier in applicaCorrettivoCrisiUG72A, so passing this test means
		// the later product is zero only when D01401 is zero.
		X00301 = getGericoModelValue("X00301");
		traceCorrettivo.addElement("@CORR1, X00301: " + X00301);
		boolean applicabile = (X00301!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


//Controllo per studio UG72B
//
private void valutaApplicabilitaCorrettivoCrisiUG72B() {

	traceCorrettivo.addElement("@CORR1, metodo valutaApplicabilitaCorrettivoCrisiUG72B()");
	// Elaboro la variabile solo se la posizione non e' congrua alla normalita'
	if (isCrisiApplicabile()) {
		double X00301 = 0.0;
		// As in UG72A, this key must be present in hashCampi.
		X00301 = getGericoModelValue("X00301");
		traceCorrettivo.addElement("@CORR1, X00301: " + X00301);
		boolean applicabile = (X00301!=0.0);	
		setIsApplicabile(applicabile);
		traceCorrettivo.addElement("@CORR1, setIsApplicabile(" + applicabile + ")");
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, isCrisiApplicabile() = false, setIsApplicabile(false)");
	}
}


/**
	 * Metodo che implementa il correttivo anticrisi 1 invocando il metodo specifico dello studio
	 * 
	 */
public void applicaCorrettivoCrisi()
{
	
	// Does not check the flag itself; getCorrettivoCrisi1 calls it only after the flag is true. An
	// unlisted code leaves rfCrisi unchanged.
	if (codiceStudio.equalsIgnoreCase("TD40U"))
		applicaCorrettivoCrisiTD40U();
	
	else if (codiceStudio.equalsIgnoreCase("TD41U"))
		applicaCorrettivoCrisiTD41U();
	
	else if (codiceStudio.equalsIgnoreCase("TG90U"))
		applicaCorrettivoCrisiTG90U();
	
	else if (codiceStudio.equalsIgnoreCase("UD20U"))
		applicaCorrettivoCrisiUD20U();
	
	else if (codiceStudio.equalsIgnoreCase("UD32U"))
		applicaCorrettivoCrisiUD32U();
	
	else if (codiceStudio.equalsIgnoreCase("UG61A"))
		applicaCorrettivoCrisiUG61A();
	
	else if (codiceStudio.equalsIgnoreCase("UG61B"))
		applicaCorrettivoCrisiUG61B();
	
	else if (codiceStudio.equalsIgnoreCase("UG61C"))
		applicaCorrettivoCrisiUG61C();
	
	else if (codiceStudio.equalsIgnoreCase("UG61D"))
		applicaCorrettivoCrisiUG61D();
	
	else if (codiceStudio.equalsIgnoreCase("UG61E"))
		applicaCorrettivoCrisiUG61E();
	
	else if (codiceStudio.equalsIgnoreCase("UG61F"))
		applicaCorrettivoCrisiUG61F();
	
	else if (codiceStudio.equalsIgnoreCase("UG61G"))
		applicaCorrettivoCrisiUG61G();
	
	else if (codiceStudio.equalsIgnoreCase("UG61H"))
		applicaCorrettivoCrisiUG61H();
	
	else if (codiceStudio.equalsIgnoreCase("UG68U"))
		applicaCorrettivoCrisiUG68U();
	
	else if (codiceStudio.equalsIgnoreCase("UG72A"))
		applicaCorrettivoCrisiUG72A();
	
	else if (codiceStudio.equalsIgnoreCase("UG72B"))
		applicaCorrettivoCrisiUG72B();
}


// Metodi di implementazione del correttivo anticrisi 1 per singolo studio

//Metodo per studio TD40U
//
private void applicaCorrettivoCrisiTD40U() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiTD40U()");
	double cvprod_05 = 0.0, ric_05 = 0.0, ric_08 = 0.0, cvprod_08 = 0.0;
	double inc2005 = 0.0, inc2008 = 0.0;
	double cv_D10 = 0.0, cv_D11 = 0.0, cv_D12 = 0.0,cv_D13 = 0.0,cv_D14 = 0.0,cv_D15 = 0.0, cv_D16 = 0.0, cv_D17 = 0.0;
	double cv_D18 = 0.0, cv_D19 = 0.0, cv_D20 = 0.0,cv_D21 = 0.0,cv_D22 = 0.0,cv_D23 = 0.0, cv_D24 = 0.0, cv_D25 = 0.0;
	double cv_D26 = 0.0, cv_D27 = 0.0, cv_D28 = 0.0,cv_D29 = 0.0;
	double corr_D10 = 0.0, corr_D11 = 0.0, corr_D12 = 0.0,corr_D13 = 0.0,corr_D14 = 0.0,corr_D15 = 0.0,corr_D16 = 0.0;
	double corr_D20 = 0.0, corr_D21 = 0.0, corr_D22 = 0.0,corr_D26 = 0.0,corr_D27 = 0.0;
	double cv_met = 0.0, cv_alt = 0.0;
	double cv_reg = 0;
	// Rereads the same inputs as the check and repeats its comparison, so the two agree only if
	// hashCampi is unchanged between them.
	try {
		ric_05 = getGericoModelValue("RIC_05");
		cvprod_05 = getGericoModelValue("CVPROD_05");
		ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
		cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
	inc2005 = cvprod_05/ric_05;
	inc2008 = cvprod_08/ric_08;
	
	traceCorrettivo.addElement("@CORR1, cvprod_05: " + cvprod_05);
	traceCorrettivo.addElement("@CORR1, ric_05: " + ric_05);
	traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
	traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
	traceCorrettivo.addElement("@CORR1, inc2005: " + inc2005);
	traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);

	
	if (inc2008 > inc2005) {
		// Each D0xx01 value is a percentage share of cvprod_08. Example: cvprod_08 = 200000 and
		// D01001 = 10 give cv_D10 = 20000.
		cv_D10 = cvprod_08 * getGericoModelValue("D01001")/100;
		cv_D11 = cvprod_08 * getGericoModelValue("D01101")/100;
		cv_D12 = cvprod_08 * getGericoModelValue("D01201")/100;
		cv_D13 = cvprod_08 * getGericoModelValue("D01301")/100;
		cv_D14 = cvprod_08 * getGericoModelValue("D01401")/100;
		cv_D15 = cvprod_08 * getGericoModelValue("D01501")/100;
		cv_D16 = cvprod_08 * getGericoModelValue("D01601")/100;
		cv_D17 = cvprod_08 * getGericoModelValue("D01701")/100;
		cv_D18 = cvprod_08 * getGericoModelValue("D01801")/100;
		cv_D19 = cvprod_08 * getGericoModelValue("D01901")/100;
		cv_D20 = cvprod_08 * getGericoModelValue("D02001")/100;
		cv_D21 = cvprod_08 * getGericoModelValue("D02101")/100;
		cv_D22 = cvprod_08 * getGericoModelValue("D02201")/100;
		cv_D23 = cvprod_08 * getGericoModelValue("D02301")/100;
		cv_D24 = cvprod_08 * getGericoModelValue("D02401")/100;
		cv_D25 = cvprod_08 * getGericoModelValue("D02501")/100;
		cv_D26 = cvprod_08 * getGericoModelValue("D02601")/100;
		cv_D27 = cvprod_08 * getGericoModelValue("D02701")/100;
		cv_D28 = cvprod_08 * getGericoModelValue("D02801")/100;
		cv_D29 = cvprod_08 * getGericoModelValue("D02901")/100;
		
		// Only twelve of the twenty items get a negative percentage. D17–D19, D23–D25, D28 and D29
		// keep their share unchanged.
		corr_D10 = -3.1;
		corr_D11 = -4.5;
		corr_D12 = -3.6;
		corr_D13 = -1.2;
		corr_D14 = -3.9;
		corr_D15 = -4.4;
		corr_D16 = -1.6;
		corr_D20 = -3.1;
		corr_D21 = -1.2;
		corr_D22 = -3.1;
		corr_D26 = -1.2;
		corr_D27 = -3.7;
		
		// Each factor reduces the item by its percentage: 20000 * (1 - 3.1/100) = 19380.
		cv_D10 = cv_D10 * (1+corr_D10/100);
		cv_D11 = cv_D11 * (1+corr_D11/100);
		cv_D12 = cv_D12 * (1+corr_D12/100);
		cv_D13 = cv_D13 * (1+corr_D13/100);
		cv_D14 = cv_D14 * (1+corr_D14/100);
		cv_D15 = cv_D15 * (1+corr_D15/100);
		cv_D16 = cv_D16 * (1+corr_D16/100);
		cv_D20 = cv_D20 * (1+corr_D20/100);
		cv_D21 = cv_D21 * (1+corr_D21/100);
		cv_D22 = cv_D22 * (1+corr_D22/100);
		cv_D26 = cv_D26 * (1+corr_D26/100);
		cv_D27 = cv_D27 * (1+corr_D27/100);
		
		// cv_met sums the adjusted items and cv_alt the untouched ones. If the twenty shares add
		// up to 100, cv_reg equals cvprod_08 less the twelve reductions.
		cv_met = cv_D10 + cv_D11 + cv_D12 + cv_D13 + cv_D14 + cv_D15 + cv_D16 + cv_D20 + cv_D21 + cv_D22 + cv_D26 + cv_D27;
		cv_alt = cv_D17 + cv_D18 + cv_D19 + cv_D23 + cv_D24 + cv_D25 + cv_D28 + cv_D29;
		cv_reg = cv_met + cv_alt;
		
		// Math.round returns a long, so RF_CRISI is a whole number stored as a double; 19380.5
		// becomes 19381.
		double doubleRF_CRISI = Math.round(cv_reg);
		
		traceCorrettivo.addElement("@CORR1, correttivo applicabile: inc2008 > inc2005");
		traceCorrettivo.addElement("@CORR1, cv_met: " + cv_met);
		traceCorrettivo.addElement("@CORR1, cv_alt: " + cv_alt);
		traceCorrettivo.addElement("@CORR1, cv_reg: " + cv_reg);
		traceCorrettivo.addElement("@CORR1, RF_CRISI: " + doubleRF_CRISI);
		setValoreRF_CRISI(doubleRF_CRISI);
	}
	else {
		// Only the flag changes here. rfCrisi keeps its previous value, 0.0 on a fresh instance,
		// and getCorrettivoCrisi1 reads it next, because it checked the flag before this call.
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, correttivo non applicabile: inc2008 <= inc2005");
	}
	

}


//	Metodo per studio TD41U
//
private void applicaCorrettivoCrisiTD41U() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiTD41U()");
	double cvprod_05 = 0.0, ric_05 = 0.0, ric_08 = 0.0, cvprod_08 = 0.0;
	double inc2005 = 0.0, inc2008 = 0.0;
	double cv_D10 = 0.0, cv_D11 = 0.0, cv_D12 = 0.0,cv_D13 = 0.0,cv_D14 = 0.0,cv_D15 = 0.0, cv_D16 = 0.0, cv_D17 = 0.0;
	double cv_D18 = 0.0, cv_D19 = 0.0, cv_D20 = 0.0,cv_D21 = 0.0,cv_D22 = 0.0,cv_D23 = 0.0, cv_D24 = 0.0, cv_D25 = 0.0;
	double cv_D26 = 0.0, cv_D27 = 0.0, cv_D28 = 0.0;
	double corr_D10 = 0.0, corr_D11 = 0.0, corr_D12 = 0.0,corr_D13 = 0.0;
	double corr_D19 = 0.0, corr_D20 = 0.0, corr_D21 = 0.0;
	double corr_D26 = 0.0;
	double cv_met = 0.0, cv_alt = 0.0;
	double cv_reg = 0;
	try {
		ric_05 = getGericoModelValue("RIC_05");
		cvprod_05 = getGericoModelValue("CVPROD_05");
		ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
		cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
	inc2005 = cvprod_05/ric_05;
	inc2008 = cvprod_08/ric_08;
	
	traceCorrettivo.addElement("@CORR1, cvprod_05: " + cvprod_05);
	traceCorrettivo.addElement("@CORR1, ric_05: " + ric_05);
	traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
	traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
	traceCorrettivo.addElement("@CORR1, inc2005: " + inc2005);
	traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);

	
	if (inc2008 > inc2005) {
		cv_D10 = cvprod_08 * getGericoModelValue("D01001")/100;
		cv_D11 = cvprod_08 * getGericoModelValue("D01101")/100;
		cv_D12 = cvprod_08 * getGericoModelValue("D01201")/100;
		cv_D13 = cvprod_08 * getGericoModelValue("D01301")/100;
		cv_D14 = cvprod_08 * getGericoModelValue("D01401")/100;
		cv_D15 = cvprod_08 * getGericoModelValue("D01501")/100;
		cv_D16 = cvprod_08 * getGericoModelValue("D01601")/100;
		cv_D17 = cvprod_08 * getGericoModelValue("D01701")/100;
		cv_D18 = cvprod_08 * getGericoModelValue("D01801")/100;
		cv_D19 = cvprod_08 * getGericoModelValue("D01901")/100;
		cv_D20 = cvprod_08 * getGericoModelValue("D02001")/100;
		cv_D21 = cvprod_08 * getGericoModelValue("D02101")/100;
		cv_D22 = cvprod_08 * getGericoModelValue("D02201")/100;
		cv_D23 = cvprod_08 * getGericoModelValue("D02301")/100;
		cv_D24 = cvprod_08 * getGericoModelValue("D02401")/100;
		cv_D25 = cvprod_08 * getGericoModelValue("D02501")/100;
		cv_D26 = cvprod_08 * getGericoModelValue("D02601")/100;
		cv_D27 = cvprod_08 * getGericoModelValue("D02701")/100;
		cv_D28 = cvprod_08 * getGericoModelValue("D02801")/100;
		
		// Eight items are adjusted here (D10–D13, D19–D21, D26), a different set from TD40U. There
		// is no D29 item.
		corr_D10 = -3.1;
		corr_D11 = -4.5;
		corr_D12 = -3.6;
		corr_D13 = -3.9;
		corr_D19 = -3.1;
		corr_D20 = -1.2;
		corr_D21 = -3.1;
		corr_D26 = -3.7;
		
		cv_D10 = cv_D10 * (1+corr_D10/100);
		cv_D11 = cv_D11 * (1+corr_D11/100);
		cv_D12 = cv_D12 * (1+corr_D12/100);
		cv_D13 = cv_D13 * (1+corr_D13/100);
		cv_D19 = cv_D19 * (1+corr_D19/100);
		cv_D20 = cv_D20 * (1+corr_D20/100);
		cv_D21 = cv_D21 * (1+corr_D21/100);
		cv_D26 = cv_D26 * (1+corr_D26/100);
		
		
		// The untouched group has eleven items, so the two groups together cover all nineteen
		// shares D10–D28.
		cv_met = cv_D10 + cv_D11 + cv_D12 + cv_D13 + cv_D19 + cv_D20 + cv_D21 + cv_D26;
		cv_alt = cv_D14 + cv_D15 + cv_D16 + cv_D17 + cv_D18 + cv_D22 + cv_D23 + cv_D24 + cv_D25 + cv_D27 + cv_D28;
		cv_reg = cv_met + cv_alt;
		
		double doubleRF_CRISI = Math.round(cv_reg);
		
		traceCorrettivo.addElement("@CORR1, correttivo applicabile: inc2008 > inc2005");
		traceCorrettivo.addElement("@CORR1, cv_met: " + cv_met);
		traceCorrettivo.addElement("@CORR1, cv_alt: " + cv_alt);
		traceCorrettivo.addElement("@CORR1, cv_reg: " + cv_reg);
		traceCorrettivo.addElement("@CORR1, RF_CRISI: " + doubleRF_CRISI);
		setValoreRF_CRISI(doubleRF_CRISI);	
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, correttivo non applicabile: inc2008 <= inc2005");
	}

}
	

//Metodo per studio TG90U
//
private void applicaCorrettivoCrisiTG90U() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiTG90U()");
	double rf_crisi = 0.0;
	double D08301 = getGericoModelValue("D08301");
	double QX_CORRETTIVO_CARBURANTE_SN = getGericoModelValue("X00301");
	// Not rounded, unlike the ratio-based studies, and the flag is not checked again. Example:
	// D08301 = 10000 and X00301 = 1 give 1980; X00301 = 2 would double it.
	rf_crisi = D08301 * 0.198 * QX_CORRETTIVO_CARBURANTE_SN;
	
	traceCorrettivo.addElement("@CORR1, D08301: " + D08301);
	traceCorrettivo.addElement("@CORR1, QX_CORRETTIVO_CARBURANTE_SN: " + QX_CORRETTIVO_CARBURANTE_SN);
	traceCorrettivo.addElement("@CORR1, RF_CRISI: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UD20U
//
private void applicaCorrettivoCrisiUD20U() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUD20U()");
	double cvprod_06 = 0.0, ric_06 = 0.0, ric_08 = 0.0, cvprod_08 = 0.0;
	double inc2006 = 0.0, inc2008 = 0.0;
	double cv_D05 = 0.0, cv_D18 = 0.0, cv_D19 = 0.0, cv_D20 = 0.0,cv_D21 = 0.0,cv_D22 = 0.0,cv_D23 = 0.0, cv_D24 = 0.0, cv_D25 = 0.0;
	double corr_D18 = 0.0, corr_D19 = 0.0, corr_D20 = 0.0, corr_D21 = 0.0,corr_D22 = 0.0,corr_D23 = 0.0, corr_D24 = 0.0, corr_D25 = 0.0;
	double cv_met = 0.0;
	double cv_reg = 0;
	try {
		ric_06 = getGericoModelValue("RIC_06");
		cvprod_06 = getGericoModelValue("CVPROD_06");
		ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
		cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
	}
	catch (Exception e) {
		e.printStackTrace();
	}
	
	inc2006 = cvprod_06/ric_06;
	inc2008 = cvprod_08/ric_08;
	
	traceCorrettivo.addElement("@CORR1, cvprod_06: " + cvprod_06);
	traceCorrettivo.addElement("@CORR1, ric_06: " + ric_06);
	traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
	traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
	traceCorrettivo.addElement("@CORR1, inc2006: " + inc2006);
	traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);

	
	if (inc2008 > inc2006) {
		// D00501 is a share of cvprod_08, while D01801–D02501 are shares of that sub-total, not of
		// cvprod_08. Example: cvprod_08 = 100000 and D00501 = 40 give cv_D05 = 40000; D01801 = 50
		// then gives cv_D18 = 20000.
		cv_D05 = cvprod_08 * getGericoModelValue("D00501")/100;
		cv_D18 = cv_D05 * getGericoModelValue("D01801")/100;
		cv_D19 = cv_D05 * getGericoModelValue("D01901")/100;
		cv_D20 = cv_D05 * getGericoModelValue("D02001")/100;
		cv_D21 = cv_D05 * getGericoModelValue("D02101")/100;
		cv_D22 = cv_D05 * getGericoModelValue("D02201")/100;
		cv_D23 = cv_D05 * getGericoModelValue("D02301")/100;
		cv_D24 = cv_D05 * getGericoModelValue("D02401")/100;
		cv_D25 = cv_D05 * getGericoModelValue("D02501")/100;
		
		// The differences come to about -5.3 for D18 and D19, -0.5 for D24, and exactly 0 for
		// D20–D23, which therefore stay unchanged. D25 uses -1.3.
		corr_D18 = 0.9 - 6.2;
		corr_D19 = 0.9 - 6.2;
		corr_D20 = 1.9 - 1.9;
		corr_D21 = 1.4 - 1.4;
		corr_D22 = 2.9 - 2.9;
		corr_D23 = 2.4 - 2.4;
		corr_D24 = 2.4 - 2.9;
		corr_D25 = -1.3;
		
		// With the example, 20000 * (1 - 5.3/100) = 18940.
		cv_D18 = cv_D18 * (1+corr_D18/100);
		cv_D19 = cv_D19 * (1+corr_D19/100);
		cv_D20 = cv_D20 * (1+corr_D20/100);
		cv_D21 = cv_D21 * (1+corr_D21/100);
		cv_D22 = cv_D22 * (1+corr_D22/100);
		cv_D23 = cv_D23 * (1+corr_D23/100);
		cv_D24 = cv_D24 * (1+corr_D24/100);
		cv_D25 = cv_D25 * (1+corr_D25/100);
		
		cv_met = cv_D18 + cv_D19 + cv_D20 + cv_D21 + cv_D22 + cv_D23 + cv_D24 + cv_D25;
		// Replaces the D05 part of cvprod_08 with its adjusted breakdown. With the example, the
		// 60000 outside D05 is added to cv_met, then rounded below.
		cv_reg = cv_met + cvprod_08 - cv_D05;
		
		double doubleRF_CRISI = Math.round(cv_reg);
		
		traceCorrettivo.addElement("@CORR1, correttivo applicabile: inc2008 > inc2006");
		traceCorrettivo.addElement("@CORR1, cv_met: " + cv_met);
		traceCorrettivo.addElement("@CORR1, cv_reg: " + cv_reg);
		traceCorrettivo.addElement("@CORR1, RF_CRISI: " + doubleRF_CRISI);
		setValoreRF_CRISI(doubleRF_CRISI);
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, correttivo non applicabile: inc2008 <= inc2006");
	}

}


//Metodo per studio UD32U
//
private void applicaCorrettivoCrisiUD32U() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUD32U()");
	double cvprod_06 = 0.0, ric_06 = 0.0, ric_08 = 0.0, cvprod_08 = 0.0;
	double inc2006 = 0.0, inc2008 = 0.0;
	double cv_D06 = 0.0, cv_D19 = 0.0, cv_D20 = 0.0, cv_D21 = 0.0,cv_D22 = 0.0,cv_D23 = 0.0, cv_D24 = 0.0, cv_D25 = 0.0, cv_D26 = 0.0;
	double corr_D19 = 0.0, corr_D20 = 0.0, corr_D21 = 0.0, corr_D22 = 0.0,corr_D23 = 0.0, corr_D24 = 0.0, corr_D25 = 0.0, corr_D26 = 0.0;
	double cv_met = 0.0;
	double cv_reg = 0;
	double D05_XX = 0;
	try {
		ric_06 = getGericoModelValue("RIC_06");
		cvprod_06 = getGericoModelValue("CVPROD_06");
		ric_08 = CalcoliUtili.getRicaviArt85ab(hashCampi);
		cvprod_08 = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashCampi);
	}
	catch (Exception e) {
		e.printStackTrace();
	}

	inc2006 = cvprod_06/ric_06;
	inc2008 = cvprod_08/ric_08;

	traceCorrettivo.addElement("@CORR1, cvprod_06: " + cvprod_06);
	traceCorrettivo.addElement("@CORR1, ric_06: " + ric_06);
	traceCorrettivo.addElement("@CORR1, ric_08: " + ric_08);
	traceCorrettivo.addElement("@CORR1, cvprod_08: " + cvprod_08);
	traceCorrettivo.addElement("@CORR1, inc2006: " + inc2006);
	traceCorrettivo.addElement("@CORR1, inc2008: " + inc2008);


	if (inc2008 > inc2006) {
		// Same scheme as UD20U, with D00601 as the sub-total and each item index shifted up by
		// one.
		cv_D06 = cvprod_08 * getGericoModelValue("D00601")/100;
		cv_D19 = cv_D06 * getGericoModelValue("D01901")/100;
		cv_D20 = cv_D06 * getGericoModelValue("D02001")/100;
		cv_D21 = cv_D06 * getGericoModelValue("D02101")/100;
		cv_D22 = cv_D06 * getGericoModelValue("D02201")/100;
		cv_D23 = cv_D06 * getGericoModelValue("D02301")/100;
		cv_D24 = cv_D06 * getGericoModelValue("D02401")/100;
		cv_D25 = cv_D06 * getGericoModelValue("D02501")/100;
		cv_D26 = cv_D06 * getGericoModelValue("D02601")/100;
		
		
		// Same percentages as UD20U in the same order: about -5.3 twice, four zeros, -0.5 and
		// -1.3.
		corr_D19 = 0.9 - 6.2;
		corr_D20 = 0.9 - 6.2;
		corr_D21 = 1.9 - 1.9;
		corr_D22 = 1.4 - 1.4;
		corr_D23 = 2.9 - 2.9;
		corr_D24 = 2.4 - 2.4;
		corr_D25 = 2.4 - 2.9;
		corr_D26 = -1.3;


		cv_D19 = cv_D19 * (1+corr_D19/100);
		cv_D20 = cv_D20 * (1+corr_D20/100);
		cv_D21 = cv_D21 * (1+corr_D21/100);
		cv_D22 = cv_D22 * (1+corr_D22/100);
		cv_D23 = cv_D23 * (1+corr_D23/100);
		cv_D24 = cv_D24 * (1+corr_D24/100);
		cv_D25 = cv_D25 * (1+corr_D25/100);
		cv_D26 = cv_D26 * (1+corr_D26/100);


		cv_met = cv_D19 + cv_D20 + cv_D21 + cv_D22 + cv_D23 + cv_D24 + cv_D25 + cv_D26;
		// The part of cvprod_08 outside the D06 sub-total. Example: 100000 with D00601 = 40 leaves
		// 60000.
		D05_XX = cvprod_08 - cv_D06;
		cv_reg = cv_met + D05_XX;

		double doubleRF_CRISI = Math.round(cv_reg);

		traceCorrettivo.addElement("@CORR1, correttivo applicabile: inc2008 > inc2006");
		traceCorrettivo.addElement("@CORR1, cv_met: " + cv_met);
		traceCorrettivo.addElement("@CORR1, cv_reg: " + cv_reg);
		traceCorrettivo.addElement("@CORR1, RF_CRISI: " + doubleRF_CRISI);
		setValoreRF_CRISI(doubleRF_CRISI);
	}
	else {
		setIsApplicabile(false);
		traceCorrettivo.addElement("@CORR1, correttivo non applicabile: inc2008 <= inc2006");
	}

}


//Metodo per studio UG61A
//
private void applicaCorrettivoCrisiUG61A() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61A()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// The rate 0.145 is the only thing that differs among the UG61 variants. Example: D01101 =
	// 20000 and X00401 = 1 give 2900, not rounded.
	double rf_crisi = D01101 * 0.145 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG61B
//
private void applicaCorrettivoCrisiUG61B() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61B()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// Rate 0.146; with D01101 = 20000 and X00401 = 1 the result is 2920.
	double rf_crisi = D01101 * 0.146 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG61C
//
private void applicaCorrettivoCrisiUG61C() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61C()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// Rate 0.138; with D01101 = 20000 and X00401 = 1 the result is 2760.
	double rf_crisi = D01101 * 0.138 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG61D
//
private void applicaCorrettivoCrisiUG61D() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61D()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// Rate 0.133, the same as UG61E.
	double rf_crisi = D01101 * 0.133 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG61E
//
private void applicaCorrettivoCrisiUG61E() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61E()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// Rate 0.133, the same as UG61D.
	double rf_crisi = D01101 * 0.133 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG61F
//
private void applicaCorrettivoCrisiUG61F() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61F()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// Rate 0.136; with D01101 = 20000 and X00401 = 1 the result is 2720.
	double rf_crisi = D01101 * 0.136 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG61G
//
private void applicaCorrettivoCrisiUG61G() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61G()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// Rate 0.144; with D01101 = 20000 and X00401 = 1 the result is 2880.
	double rf_crisi = D01101 * 0.144 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG61H
//
private void applicaCorrettivoCrisiUG61H() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG61H()");
	double D01101 = getGericoModelValue("D01101"); 
	double X00401 = getGericoModelValue("X00401");
	// Rate 0.145, the same as UG61A.
	double rf_crisi = D01101 * 0.145 * X00401;
	
	traceCorrettivo.addElement("@CORR1, D01101: " + D01101);
	traceCorrettivo.addElement("@CORR1, X00401: " + X00401);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}
	

// Metodo per studio UG68U
// RF_CRISI assume il costo del carburante riportato al 2006 (CARB_2006); i ricavi relativi alla
// differenza DELTACARB2, ponderati con COEFF_TRA, sono memorizzati in RIC_DELTACARB2
private void applicaCorrettivoCrisiUG68U() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG68U()");
	
	double CARB_IMPOSTA=0, CARB_2006=0, DELTACARB2=0, ric_DeltaCarb2=0, COEFF_TRA=0;
	
	// Read outside any try block, so a missing entry propagates out through getCorrettivoCrisi1.
	double QX_CREDITO_IMPOSTA_PETR_EURO = getGericoModelValue("X00401");
	double QCD_CST_CARBURANTE_EURO = getGericoModelValue("D04501");
	
	// Costo del carburante al netto del credito d'imposta
	double appCstCarburante = QCD_CST_CARBURANTE_EURO - QX_CREDITO_IMPOSTA_PETR_EURO;

	// Valori negativi azzerati
	CARB_IMPOSTA = Math.max(appCstCarburante, 0);

	// Example: D04501 = 11525 and X00401 = 0 give CARB_IMPOSTA 11525, CARB_2006 10000 and
	// DELTACARB2 1525. If X00401 exceeds D04501, all three are 0.
	CARB_2006 = CARB_IMPOSTA / 1.1525;
	// CARB_IMPOSTA is non-negative and the divisor is above 1, so the difference is already at
	// least 0; the guard keeps it there.
	DELTACARB2 =  (CARB_IMPOSTA-CARB_2006 < 0 ? 0 : CARB_IMPOSTA-CARB_2006);
							
	setValoreRF_CRISI(CARB_2006);
	
	// Coefficiente ponderato con le probabilita' di appartenenza ai cluster
	COEFF_TRA = getPonderazioneCOEFF_TRA();
	// Example: COEFF_TRA = 1.1 with DELTACARB2 = 1525 gives 1677.5.
	ric_DeltaCarb2 = COEFF_TRA * DELTACARB2;
	// Usato poi da calcolaRicTeoCrisiUG68U()
	RIC_DELTACARB2 = ric_DeltaCarb2;
	
	traceCorrettivo.addElement("@CORR1, QX_CREDITO_IMPOSTA_PETR_EURO: " + QX_CREDITO_IMPOSTA_PETR_EURO);
	traceCorrettivo.addElement("@CORR1, QCD_CST_CARBURANTE_EURO: " + QCD_CST_CARBURANTE_EURO);
	traceCorrettivo.addElement("@CORR1, appCstCarburante: " + appCstCarburante);
	traceCorrettivo.addElement("@CORR1, CARB_IMPOSTA: " + CARB_IMPOSTA);
	traceCorrettivo.addElement("@CORR1, CARB_2006: " + CARB_2006);
	traceCorrettivo.addElement("@CORR1, DELTACARB2 (setValoreRF_CRISI(CARB_2006);): " + DELTACARB2);
	traceCorrettivo.addElement("@CORR1, COEFF_TRA: " + COEFF_TRA);
	traceCorrettivo.addElement("@CORR1, ric_DeltaCarb2: " + ric_DeltaCarb2);
}

//	Metodo per studio UG72A
//
private void applicaCorrettivoCrisiUG72A() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG72A()");
	double D01401 = getGericoModelValue("D01401"); 
	double X00301 = getGericoModelValue("X00301");

	// Example: D01401 = 10000 and X00301 = 1 give 1220, not rounded.
	double rf_crisi = D01401 * 0.122 * X00301;
	
	traceCorrettivo.addElement("@CORR1, D01401: " + D01401);
	traceCorrettivo.addElement("@CORR1, X00301: " + X00301);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}


//Metodo per studio UG72B
//
private void applicaCorrettivoCrisiUG72B() {

	traceCorrettivo.addElement("@CORR1, metodo applicaCorrettivoCrisiUG72B()");
	double D03601 = getGericoModelValue("D03601"); 
	double X00301 = getGericoModelValue("X00301");

	// Same rate as UG72A, applied to D03601 instead of D01401.
	double rf_crisi = D03601 * 0.122 * X00301;
	
	traceCorrettivo.addElement("@CORR1, D03601: " + D03601);
	traceCorrettivo.addElement("@CORR1, X00301: " + X00301);
	traceCorrettivo.addElement("@CORR1, rf_crisi: " + rf_crisi);
	setValoreRF_CRISI(rf_crisi);
}
	


/** 
 * 
 * 
 * Metodo che calcola l'effetto del correttivo anticrisi 1 sul ricavo teorico
 * @return double, la differenza (non negativa) tra il ricavo teorico e quello ricalcolato con il correttivo
 */
public double getCorrettivoCrisi1() throws Exception
{

	traceCorrettivo.addElement("@CORR1, metodo getCorrettivoCrisi1()");
	double delta = 0, rf_crisi1=0, RIC_TEO=0, RIC_TEO_CRISI=0;
	
	// The check runs on every call, so callers need not run it first, and each call repeats both
	// the check and the calculation.
	valutaApplicabilitaCorrettivoCrisi();	
	if (this.isApplicabile())
	{
		applicaCorrettivoCrisi();
		// Reads the value the calculation just stored. For the four studies whose calculation can
		// reset the flag, it reads whatever rfCrisi held before.
		rf_crisi1 = getDoubleValueRF_CRISI();						
		// The theoretical revenue comes from the "KGRIST" entry and is read through CalcoliUtili
		// rather than getGericoModelValue.
		RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);
		
		traceCorrettivo.addElement("@CORR1, rf_crisi1: " + rf_crisi1);
		traceCorrettivo.addElement("@CORR1, RIC_TEO: " + RIC_TEO);
		
		// Passaggio del campo rf_crisi1 come incremento alla regressione ausiliaria e incamerare il ricavo teorico risultante	
		RIC_TEO_CRISI = ricalcolaConIncrementoRegressione("RF_CRISI_1", rf_crisi1);
		
		// Solo per lo studio UG68U si aggiungono i ricavi relativi a DELTACARB2
		if (this.codiceStudio.equalsIgnoreCase("UG68U")) {
			// RIC_DELTACARB2 was filled by applicaCorrettivoCrisiUG68U earlier in this method, so
			// the calculation must stay ahead of this step.
			RIC_TEO_CRISI = calcolaRicTeoCrisiUG68U(RIC_TEO_CRISI);
		}
		
		traceCorrettivo.addElement("@CORR1, RIC_TEO_CRISI: " + RIC_TEO_CRISI);
	
		// Calcolo della differenza tra presuntivo e teorico = aumento ricavi da correttivo crisi
		delta = RIC_TEO - RIC_TEO_CRISI;
	}
	
	traceCorrettivo.addElement("@CORR1, Valore calcolato Correttivo 1 (delta): " + delta);
	
	// A negative delta, such as RIC_TEO_CRISI 101000 against 100000, returns 0; a non-applicable
	// position also returns 0, because delta stays at its initial value.
	return Math.max(delta,0);
}


// Aggiunge al ricavo teorico ricalcolato i ricavi relativi a DELTACARB2
private double calcolaRicTeoCrisiUG68U(double RIC_TEO_CRISI) {

	traceCorrettivo.addElement("@CORR1, metodo calcolaRicTeoCrisiUG68U()");
	
	// Aggiungere l'incidenza precedentemente salvata
	double RIC_TEO_CORRETTO = RIC_TEO_CRISI + this.RIC_DELTACARB2;
	
	traceCorrettivo.addElement("@CORR1, RIC_TEO_CRISI: " + RIC_TEO_CRISI);
	traceCorrettivo.addElement("@CORR1, RIC_DELTACARB2: " + RIC_DELTACARB2);
	traceCorrettivo.addElement("@CORR1, RIC_TEO_CORRETTO: " + RIC_TEO_CORRETTO);
	
	// Example: 96000 + 1677.5 = 97677.5, which lowers the delta in getCorrettivoCrisi1 by 1677.5.
	return RIC_TEO_CORRETTO;
}


/**
 * 
 * Metodo restituzione valore RF_CRISI memorizzato dentro il correttivo 1
 * 
 * @return double, Il valore di RF_CRISI_1 e' ritornato in formato double 
 */
private double getDoubleValueRF_CRISI()
{
	// Unboxes the Double field.
	return this.rfCrisi;
}


/**
 * Metodo che serve da supporto per il settaggio del valore incrementale del RF Crisi_n
 * 
 * 
 * @param doubleRF_CRISI, valore incrementale del rf da assegnare al relativo attributo
 */
private void setValoreRF_CRISI(double doubleRF_CRISI)
{
	this.rfCrisi = doubleRF_CRISI;
}


public double getGericoModelValue(String codice){
	String valore = (String)hashCampi.get(codice);
	// parseDouble throws NullPointerException for an absent key and NumberFormatException for
	// non-numeric text. Only the RIC/CVPROD reads in the TD and UD methods are inside try blocks;
	// every other read lets these propagate.
	return Double.parseDouble(valore);
}


/**
 * Metodo che consente di verificare se il correttivo è applicabile nello studio in esame
 * 
 *  
 */
private boolean isApplicabile()
{
	return this.isApplicabile;
}	


/**
 * Metodo per setting attributo isApplicabile, in base ai singoli correttivi di riferimento
 * 
 * @param flag, un valore booleano opportuno per il corrispondente attributo
 */
private void setIsApplicabile(boolean flag)
{
	this.isApplicabile = flag;
}


// Metodo che implementa il ritorno dell'indice di vicinanza per applicare 
// il singolo coefficiente ponderato da utilizzare nel metodo correttivo anticrisi UG68U
private double getPonderazioneCOEFF_TRA()
{
	double COEFF_TRA = 0;
	Vector<?> vCoeffLettiDaFile = null;
	Integer numClusterFile = 0;
	String coeffFile = "";
	StringTokenizer tokenizer = null;
	double d_probCluster = 0;
	double d_coeffFile = 0;

	// Each line of the file stands for one cluster, and the line count is also passed to the
	// engine as its number of clusters.
	vCoeffLettiDaFile = MetodiUtili.leggiFile("correttivocrisi1ug68u.txt");
	
	Vector<Double> probDaMotore = elaboraProbabilitaDaCalcolo(vCoeffLettiDaFile.size());

	// Ogni riga del file ha il formato "cluster*coefficiente"
	for(int i= 0;i<vCoeffLettiDaFile.size();i++)
	{
		// A line without '*' makes the second nextToken throw NoSuchElementException, and a
		// non-integer first token makes parseInt throw.
		tokenizer = new StringTokenizer((String)vCoeffLettiDaFile.elementAt(i),"*");

		numClusterFile = Integer.parseInt(tokenizer.nextToken());
		coeffFile = tokenizer.nextToken();
		// Probabilities are paired with lines by position, not by the cluster number on the line.
		// probDaMotore needs at least as many entries as the file has lines, otherwise elementAt
		// throws.
		d_probCluster = probDaMotore.elementAt(i).doubleValue();
		d_coeffFile =new Double(coeffFile).doubleValue();
		COEFF_TRA += d_coeffFile * d_probCluster;
	}

	return COEFF_TRA;
}


/**
 * 
 * Metodo che implementa il calcolo dei valori di appartenenza ai differenti cluster previsti per lo studio di 
 * riferimento.
 * 
 * @param numCluster: il numero di cluster previsti
 * 
 * @return Vector: un vettore contenente gli indici di appartenenza ai differenti cluster per lo studio
 * 
 */
private Vector elaboraProbabilitaDaCalcolo(int numCluster)
{
	Vector probabilita = new Vector();
	try{
		// Any engine exception is printed and swallowed and the empty vector is returned, so the
		// first elementAt in getPonderazioneCOEFF_TRA throws ArrayIndexOutOfBoundsException.
		Motore motore = new Motore(5);
		motore.setNumCluster(numCluster);
		// Professional matrices are loaded only when the study has a double accounting section and
		// tipoReddito is 2. Any other value, including the default 0, loads the standard matrices.
		if (UtilityGerico.hasDoppioQuadroContabile(this.codiceStudio) && tipoReddito == 2)
			motore.caricaMatriciProf(this.codiceStudio);
		else
			motore.caricaMatrici(this.codiceStudio);
		// Depends on setAnalisiDiscriminante having been called earlier; the field is null
		// otherwise.
		motore.setMatriceInput(Motore.vector2matrix(analisiDiscriminante));
		probabilita =  motore.calcolaAnalisiDiscriminante();	
		
	}
	catch(Exception e){
		e.printStackTrace();
	}
	
	return probabilita;
}


/** Metodo che serve per discriminare la posizione del contribuente tra "congrua" e "non congrua" in rapporto a "Normalita' sui vincoli" */
@Override
public boolean isCrisiApplicabile()
{
	boolean isCrisiApplicabile = true;
	
	// The result is the negation of isCongruoNormalita: a position congruous with normality turns
	// the correttivo off.
	if(!isCongruoNormalita()){
		if (logCorrettivoAnticrisi)
			traceCorrettivo.addElement("@Corr1 Correttivo 1 non applicabile");
	} else {
		isCrisiApplicabile = false;
		if (logCorrettivoAnticrisi)
			traceCorrettivo.addElement("@Corr1 Correttivo 1 non applicabile");
	}
	return isCrisiApplicabile;
}


// Imposta il vettore dell'analisi discriminante
public void setAnalisiDiscriminante(Vector analisiDiscriminante) {
	// Stores the reference as given; it is read only when the engine runs for UG68U.
	this.analisiDiscriminante = analisiDiscriminante;
}


// Setta il tipo di reddito del contribuente
public void setTipoReddito(int tipoReddito) {
	// Only the value 2 changes behaviour, and only for studies with a double accounting section.
	this.tipoReddito = tipoReddito;
}

}
