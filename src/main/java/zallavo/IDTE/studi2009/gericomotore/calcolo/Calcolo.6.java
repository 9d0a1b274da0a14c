package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.utility.MetodiUtili;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import v8e1moto.Esito;

public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants, 
IConst_risorse {

	private Hashtable valoriCampiSenzaAggi = null;

	public int tipoReddito = 0;

	protected Hashtable posizione;

	private String[] probabilita;

	private Indice[] indici;
	
	private boolean studioCoerente = true;
	
	private String fieldMessaggioAggi = new String();
	private String fieldMessaggioRicavi = new String();
	
	protected int terrCoerenza;
	
	protected int[] arrayClusterTerr = null;
	
	private CalcoloConRiduzione calcoloConRiduzione = null;

	/**
	 * Snapshots the personnel and cost fields into valoriCampiSenzaAggi so that
	 * scorporaValoriQuadroAF can later rescale them from these saved values. If anything throws,
	 * the stack trace is printed and the map stays partly filled.
	 */
	private void salvaCampiAggi() {

		valoriCampiSenzaAggi = new Hashtable();

		String codiceCampo = null;
		String appo = null;

		valoriCampiSenzaAggi.put("CodiceStudio",posizione.get("CodiceStudio"));

		try {

			// Builds codes by index: i=3 gives "A00301" and i=12 gives "A01201". The "02"
			// companion, such as "A00302", is saved only when posizione holds it.
			for (int i = 1; i <= calcolaNumeroCampiPersonale(); i++) {
				if (i < 10) {
					codiceCampo = "A00" + i + "01";
				} else {
					codiceCampo = "A0" + i + "01";
				}
				valoriCampiSenzaAggi.put(
					codiceCampo,
					getStringValue(codiceCampo));
				appo = codiceCampo.substring(0, 4) + "02";
				codiceCampo = appo;
				if (posizione.containsKey(codiceCampo)) {
					valoriCampiSenzaAggi.put(
						codiceCampo,
						getStringValue(codiceCampo));
				}
			}

			// Studies other than TM80U and TM85U save six cost fields. TM80U and TM85U also save
			// COSTO_PROD_SER.
			if (!getCodiceStudio().equals("TM80U") && !getCodiceStudio().equals("TM85U")) {
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));
				return;
			}

			valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER")));
			valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void salvaIndicatoriEconomici() throws Exception {
		for (int j = 0; j < indici.length; j++) {
			// getClass().toString() reads "class zallavo.IDTE...". Cutting after the first dot
			// drops "class zallavo." and the prefix strip leaves the simple name for classes in
			// this package.
			String className = indici[j].getClass().toString().substring(
					indici[j].getClass().toString().indexOf(".") + 1);
			if (className.startsWith(
					"IDTE.studi2009.gericomotore.calcolo.")) {
				className = className.substring("IDTE.studi2009.gericomotore.calcolo.".length());
			}
			// Each indicator writes six fields, suffixes A to F: calcolabile, coerente, segno,
			// value, min, max.
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "A",
					indici[j].calcolabile());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "B",
					indici[j].coerente());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "C",
					indici[j].segno());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "D",
					indici[j].getValoreCalcolato());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "E",
					indici[j].getValoreMinimo());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "F",
					indici[j].getValoreMassimo());
			// A single indicator with coerente()==1 marks the whole study as not coherent. Nothing
			// shown sets the flag back to true.
			if (indici[j].coerente() == 1) {
				studioCoerente = false;
			}
		}
	}
	
	/**
	 * Zeroes every indicator and writes the zeros into posizione. studioCoerente is left as it is.
	 */
	public void azzeraIndicatoriEconomici() throws Exception {
		for (int j = 0; j < indici.length; j++) {
			String className = indici[j].getClass().toString().substring(
					indici[j].getClass().toString().indexOf(".") + 1);			
			if (className.startsWith(
					"IDTE.studi2009.gericomotore.calcolo.")) {
				className = className.substring("IDTE.studi2009.gericomotore.calcolo.".length());
			}
			indici[j].calcolabile = 0;
			indici[j].coerente = 0;
			indici[j].segno = 0;
			indici[j].valoreCalcolato = 0.0;
			indici[j].min = 0.0;
			indici[j].max = 0.0;
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "A",
					indici[j].calcolabile());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "B",
					indici[j].coerente());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "C",
					indici[j].segno());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "D",
					indici[j].getValoreCalcolato());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "E",
					indici[j].getValoreMinimo());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "F",
					indici[j].getValoreMassimo());
		}
	}

	protected void scontiTG95U(Esito e) throws Exception
	{

		// Adds a percentage of the base to both expected and minimum revenue: base 50000 with
		// D00201=10 adds 5000.
		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getRicaviEdilizia(posizione)
				*(getDoubleValue("D00201")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getRicaviEdilizia(posizione)
				*(getDoubleValue("D00201")/100)));

	}

	protected void scontiUK56U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D01101")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D01101")/100)));
	}

	protected void scontiUK20U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D03501")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D03501")/100)));

	}

	protected void scontiTK10U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D05501")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D05501")/100)));
	}

	protected void scontiTK19UCompensi(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D02101")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D02101")/100)));

	}
	
	protected void scontiTK19URicavi(Esito e) throws Exception {
		
		e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getRicaviArt85ab(posizione)
				* getDoubleValue("D02101")/100)); 
		e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getRicaviArt85ab(posizione)
				* getDoubleValue("D02101")/100)); 

	}

	protected void scontiUK21URicavi(Esito e) throws Exception {
		// Chooses the base by the tipoReddito field, not getTipoReddito(). Values other than 1 or
		// 2 leave e unchanged.
		if (tipoReddito == 1) {

			// utilizzo i ricavi
			e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getRicaviArt85ab(posizione)
					* getDoubleValue("D02101")/100)); 
			e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getRicaviArt85ab(posizione)
					* getDoubleValue("D02101")/100)); 

		} else if(tipoReddito == 2) {

			// utilizzo i compensi 
			e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
					* getDoubleValue("D02101")/100)); 
			e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
					* getDoubleValue("D02101")/100)); 		
		}
	}

	protected void scontiTK22U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D04401")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D04401")/100)));
	}

	protected void scontiTG57URicavi(Esito e) throws Exception {
		
		e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getRicavi(posizione)
				* getDoubleValue("D00101")/100)); 
		e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getRicavi(posizione)
				* getDoubleValue("D00101")/100)); 

	}
	
	protected void sconto2009_UM04U_D52(Esito e) throws Exception {

		// D05201 is an absolute amount, not a percentage, taken from both values.
		double scontoTotale = getDoubleValue("D05201");
		e.setRicavoAtteso(round(e.getRicavoAtteso() - scontoTotale)); 
		e.setRicavoMinimo(round(e.getRicavoMinimo() - scontoTotale)); 

	}

	protected void scorporaValoriQuadroAF(double coeff_sc) {

		// CodiceStudio is removed before the enumeration is first read, so only numeric fields are
		// parsed. It is put back at the end.
		Enumeration e = valoriCampiSenzaAggi.keys();
		String chiaveCampo = null;
		double valoreCampo = 0;

		valoriCampiSenzaAggi.remove("CodiceStudio");

		while (e.hasMoreElements()) {
			chiaveCampo = (String) e.nextElement();
			// Only the write is inside the try. A saved value that does not parse as a double
			// throws out of the method. Example: "1000" with coeff_sc 0.8 is stored as "800.0".
			valoreCampo =
				Double.valueOf(
					(String) valoriCampiSenzaAggi.get(chiaveCampo)).doubleValue();
			try {
				setValueInGericoModel(
					chiaveCampo,
					new Double(Math.round(valoreCampo * coeff_sc)).toString());
			} catch (Exception jle) {
				jle.printStackTrace();
			}
		}
		valoriCampiSenzaAggi.put("CodiceStudio",posizione.get("CodiceStudio"));
	}
	
	public void setMessaggioAggi(String messaggioAggi){
		fieldMessaggioAggi = messaggioAggi;
	}
	
	public void setMessaggiRicavi(String messaggioRicavi){
		fieldMessaggioRicavi = messaggioRicavi;
	}
	
	protected void setValueInGericoModel(String code, double value) throws Exception {
		// String.valueOf on a double always carries a decimal part, for example "5.0".
		posizione.put(code, String.valueOf(value));
	}
	
	protected void setValueInGericoModel(String code, long value) throws Exception {
		posizione.put(code, String.valueOf(value));
	}
	
	protected void setValueInGericoModel(String code, String value) throws Exception {
		posizione.put(code, value);
	}
	
	public boolean studioCoerente() {
		return studioCoerente;
	}
	
	/**
	 * Drops the dot, left-pads a one-digit integer part with "0", then right-pads to 4 characters.
	 * 1.5 gives "0150" and 12.5 gives "1250".
	 */
	private String trasformaAliquotaMediaComeSpecifica(double d) {

		String s = String.valueOf(d);
		int n = s.indexOf(".");
		s = MetodiUtili.togliVirgoleOPunti(s);
		if (n == 1) {
			s = "0" + s;
		}
		while (s.length() < 4) {
			s = s + "0";
		}
		return s;
	}
	
	private void trasformaProbComeSpecifica(Vector v) {
		
		// Each probability is stored as exactly 6 characters unless it is in exponent form.
		int lunghezzaBeanProb = 6;

		Vector dati = trasformaProbInDecimale(v);
		verificaSommaProbabilita(dati);

		probabilita = new String[dati.size()];
		String value = null;
		String val = null;
		DecimalFormat df = new DecimalFormat("#.#####");
		df.applyPattern("#.#####");
		int size = dati.size();

		for (int j = 0; j < size; j++) {
			value = (String) dati.elementAt(j);
			// Formats with at most 5 decimals. After togliVirgoleOPunti, "0.455" becomes "0455",
			// which is padded to "045500". Longer strings are cut to 6 characters.
			val = df.format(new Double(value).doubleValue());
			value = MetodiUtili.togliVirgoleOPunti(val);
			if (value.length() > lunghezzaBeanProb) {
				value = value.substring(0, lunghezzaBeanProb);
			} else
				if (value.indexOf("E") == -1) {
				while (value.length() < lunghezzaBeanProb) {
					value = value + "0";
				}
			}
			probabilita[j] = value;
		}
	}
	/**
	 * Reads element [1] of each String[] as a percentage. "45.5" becomes "0.455" and "5.25"
	 * becomes "0.0525". Exactly "0.0" and "100.0" map to "0" and "1".
	 */
	private Vector trasformaProbInDecimale(Vector v) {

		Vector dati = new Vector();

		String value = null;

		int size = v.size();

		for (int j = 0; j < size; j++) {
			value = ((String[]) v.elementAt(j))[1];
			if (value.equals("0.0")) {
				value = "0";
			} else
				if (value.equals("100.0")) {
				value = "1";
			} else {
				int n = value.indexOf(".");
				value = MetodiUtili.togliVirgoleOPunti(value);
				if (n == 1) {
					value = "0.0" + value;
				} else {
					value = "0." + value;
				}
			}
			dati.addElement(value);
		}
		return dati;
	}
	/**
	 * Forces the probabilities to sum to 1 by adjusting one entry. With an empty vector, indiceMin
	 * stays -1 and elementAt throws.
	 */
	private void verificaSommaProbabilita(Vector dati) {

		int lunghezzaBeanProb = 6;

		int indiceMin = -1;
		int indiceMax = -1;
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		double somma = 0;
		double d;
		String value;
		int size = dati.size();
		for (int i = 0; i < size; i++) {
			d = new Double((String) dati.elementAt(i)).doubleValue();
			// Nonzero values up to 0.00001 count as 0.00001, both in the sum and for the min and
			// max search.
			if (d <= 0.00001 && d != 0) {
				d = 0.00001;
				somma = somma + 0.00001;
			} else {
				somma = somma + d;
			}

			// Zero entries may be chosen as the minimum and receive the correction.
			if (d < min) {
				min = d;
				indiceMin = i;
			}
			if (d > max) {
				max = d;
				indiceMax = i;
			}

		}

		if (somma < 1) {

			// d1 comes from the stored string, not the bumped value. The gap is rounded to 3
			// decimals: 0.333 three times sums to 0.999, so the first entry becomes 0.334. The
			// result is cut to 7 characters.
			value = (String) dati.elementAt(indiceMin);

			double d1 = new Double(value).doubleValue();
			double d2 = new Double(1 - somma).doubleValue();

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 + d2).toString();
			value =
				s.length() > lunghezzaBeanProb
					? s.substring(0, lunghezzaBeanProb + 1)
					: s;

			dati.setElementAt(value, indiceMin);
		} else
			if (somma > 1) {
			value = (String) dati.elementAt(indiceMax);

			double d1 = new Double(value).doubleValue();
			double d2 = new Double(somma - 1).doubleValue();

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 - d2).toString();
			value =
				s.length() > lunghezzaBeanProb
					? s.substring(0, lunghezzaBeanProb + 1)
					: s;
			dati.setElementAt(value, indiceMax);
		}
	}
	
	/**
	 * Inputs are scaled by 1/100000 and rounded to 3 decimals, so "45500" becomes 0.455. The
	 * return value holds strings, and only the corrected entry is cut to 5 characters.
	 */
	public Vector verificaSommaProbabilita2007(Vector dati) {

		int indiceMin = -1;
		int indiceMax = -1;
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		double somma = 0;
		double d;
		String value = null;
		String valueString = null;

		Vector datiDouble = new Vector();
		Vector datiString = new Vector();

		int size = dati.size();
		for (int i = 0; i < size; i++) {
			Double dProb = new Double((String) dati.elementAt(i));
			d = CalcoliUtili.roundSas8(dProb.doubleValue() / 100000, 3);
			somma = somma + d;
			datiDouble.add(new Double(d));
			datiString.add(new Double(d).toString());

			// Zero entries are never picked as the minimum. If the sum is below 1 and every entry
			// is zero, indiceMin stays -1 and elementAt throws.
			if (d < min && d != 0) {
				min = d;
				indiceMin = i;
			}
			if (d > max) {
				max = d;
				indiceMax = i;
			}
		}

		if (somma < 1) {

			value = ( (Double) datiDouble.elementAt(indiceMin)).toString(); 

			double d1 = new Double(value).doubleValue();
			double d2 = new Double(1 - somma).doubleValue();

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 + d2).toString();
			valueString = s.length() > 4 ? s.substring(0,5) : s;

			datiString.setElementAt(valueString, indiceMin);

		} else if (somma > 1) {

			value = ( (Double) datiDouble.elementAt(indiceMax)).toString();

			double d1 = new Double(value).doubleValue();
			double d2 = new Double(somma - 1).doubleValue();

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 - d2).toString();
			valueString = s.length() > 4 ? s.substring(0,5) : s;
			datiString.setElementAt(valueString, indiceMax);
		}
		return datiString;
	}

	public int getTerrCoerenza()
	{
		return this.terrCoerenza;
	}

	public int[] getArrayTerrCoerenza()
	{
		return this.arrayClusterTerr;
	}
	
	// massimo tra i quadri multipli di B02901 + B02902, limitato a 365
	public double getPonderazione(){
		
		
		// Takes the largest B02901+B02902 across all multiple forms, capped at 365. With no forms
		// it returns 0.
		int numeroQuadri = getNumeroQuadriMultipli();
		double maxgg = 0;
		for (int i=0;i<numeroQuadri;i++){			
			if((getDoubleValueQuadroMultiplo("B02901",i)+
				getDoubleValueQuadroMultiplo("B02902",i)	>maxgg)){
					
				maxgg = getDoubleValueQuadroMultiplo("B02901",i)+
						getDoubleValueQuadroMultiplo("B02902",i);	
			}
			
		}
		if(maxgg>365.0) {
			maxgg=365.0;
		}
		return maxgg;
	}
	
	public CalcoloConRiduzione getCalcoloConRiduzione()
	{
		return this.calcoloConRiduzione;
	}

	
	protected int getNumeroQuadriMultipli() {
		// Parsed through Double, so "2.0" is accepted. A missing key throws.
		return new Double((String)posizione.get("QuadriMultipli")).intValue();
	}
	
	/**
	 * Returns true when posizione does not hold the code.
	 */
	protected boolean appartieneAlQM(String codice) {
		if(posizione.containsKey(codice)){
			return false;
		}
		return true;
	}
	
	protected int getTipoReddito() {
		return new Double((String)posizione.get("TipRedd")).intValue();
	}
	
	protected String getCodiceFiscale(){
		return (String)posizione.get("CodiceFiscale");
	}

}
