package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.anomalie.Anomalia;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2009.utility.MetodiUtili;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

/**
 * Compares declared field values with values computed by the engine. Display lines go into v_out
 * and anomalies into messaggioErrore; both stay null until the first comparison or the first
 * anomaly creates them.
 */
public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants, IConst_risorse {

	public Vector v_out = null;
	public Vector messaggioErrore = null;
	private boolean verificaRicavi = true;
	protected Hashtable posizione;
	private Vector valoriCalcolatiRegressione;
	private Vector valoriCalcolatiAnalisiDiscriminante;
	private double maggiorRicavoTotale;
	
	@SuppressWarnings("unchecked")
	private void verificaDatiCalcolo(String code, String input_value, String gmValue) {

		visualizzaDatiCalcoloATerminale(code, input_value, gmValue);

		boolean verifica = true;
		String gravitaErrore = null;
		String campi = null;
		String cod_anomalia = null;
		if (this.verificaRicavi) {
			if ((code.equals("KGRIST") || code.equals("KGRIMI"))) {
				long oldValue = Math.round(Double.parseDouble(input_value));
				long newValue = Math.round(Double.parseDouble(gmValue));
				long resto = newValue - oldValue;
				
				if (resto != 0) {
					if(code.equals("KGRIST")){
						cod_anomalia = "165";
					} else{
						cod_anomalia = "166";
					}
					campi = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(oldValue))).append("*")
					.append(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(newValue))).toString();
					// Currency totals tolerate no difference at all. Both values are rounded to
					// whole units first. A gap of 1 or 2 is an "anomalia", and a larger one is
					// "scarto_confermabile". For example, declared 1000.4 and computed 1002.6
					// round to 1000 and 1003, so resto 3 gives "scarto_confermabile".
					if (resto > 2 || resto < -2) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else {
						if ((resto > 0 && resto <= 2)
								|| (resto < 0 && resto >= -2)) {
							verifica = false;
							gravitaErrore = "anomalia";
						}
					}
					
				} else {
					verifica = true;
				}
			}
		}

		// These flags are compared as exact strings, so "1" and "1.0" count as different. Unlike
		// the currency check, this runs even when verificaRicavi is false.
		if (code.equals("KFCONG") || code.endsWith("A") || code.endsWith("B")
				|| code.endsWith("C")) {
			if (!gmValue.equals(input_value)) {
				if (code.equals("KFCONG")) {
					cod_anomalia = "164";
					if (code.equals("KFCONG")) {
						campi = new StringBuilder("Congruita'*").append(
								settaValoreFlag(code, input_value)).append("*")
								.append(settaValoreFlag(code, gmValue)).toString();
					} else {
						campi = new StringBuilder("Marginalit''*").append(
								settaValoreFlag(code, input_value)).append("*").append(
								settaValoreFlag(code, gmValue)).toString();
					}
				} else {
					campi = new StringBuilder(String.valueOf(code)).append("*").append(input_value).append(
							"*").append(gmValue).toString();
					if (code.endsWith("A")){
						cod_anomalia = "167";
					}
					if (code.endsWith("B")){
						cod_anomalia = "168";
					}
					if (code.endsWith("C")){
						cod_anomalia = "169";
					}
				}
				verifica = false;
				gravitaErrore = "scarto_confermabile";
			}
		}

		if (code.endsWith("D") || code.endsWith("F") || code.endsWith("E")) {
			// Index values are divided by 100 and then rounded, so resto is always a whole number.
			// For example, 12345 and 12390 become 123 and 124, giving resto 1.
			double oldValue = Math.round(new Double(input_value).doubleValue() / 100);
			double newValue = Math.round(new Double(gmValue).doubleValue() / 100);
			double resto = newValue - oldValue;
			
			if (resto != 0) {
				campi = new StringBuilder(String.valueOf(code)).append("*").append(String.valueOf(oldValue)).append("*")
						.append(String.valueOf(newValue)).toString();
				
				if(code.endsWith("D")){
					cod_anomalia = "170";
				}
				if(code.endsWith("E")){
					cod_anomalia = "171";
				}
				if(code.endsWith("F")){
					cod_anomalia = "172";
				}
				
				double perc = new Double("0.005");
				// The tolerance is 0.5% of the computed value. Because resto is whole, the
				// "anomalia" band can only be reached once newValue is at least 200. For example,
				// 124 gives limite 0.62, so resto 1 is "scarto_confermabile".
				double limite = newValue * perc;
				
				if (resto > limite || resto < -limite) {
					verifica = false;
					gravitaErrore = "scarto_confermabile";
				} else {
					if ((resto > 0 && resto <= limite)
							|| (resto < 0 && resto >= -limite)) {
						verifica = false;
						gravitaErrore = "anomalia";
					}
				}
			} else {
				verifica = true;
			}
		}

		// Each code matches at most one branch by its final letter, so at most one anomaly is
		// added per call. getAnno must parse as an integer, and posizione supplies CodiceAttivita
		// and Progressivo.
		if (!verifica) {
			ChiaveStudio cs = new ChiaveStudio(this.getCodiceFiscale(), Integer.parseInt(this.getAnno()),(String)this.posizione.get("CodiceAttivita"),(String)this.posizione.get("Progressivo"),this.getCodiceStudio());
			Anomalia anomalia = new Anomalia(cs,"T",gravitaErrore,cod_anomalia,campi);
			if (this.messaggioErrore == null) {
				this.messaggioErrore = new Vector();
			}
			this.messaggioErrore.addElement(anomalia);
		}

	}
	
	@SuppressWarnings("unchecked")
	private void verificaDatiCalcoloNormalita(String code, String input_value, String gmValue) {
		visualizzaDatiCalcoloATerminale(code, input_value, gmValue);
		boolean verifica = true;
		String gravitaErrore = null;
		String campi = null;
		String cod_anomalia = null;
		if (this.verificaRicavi) {
			if ((code.equals("KNRIST") || code.equals("KNRIMI") || 
			     code.equals("KNMACV"))) {
				long oldValue = Math.round(Double.parseDouble(input_value));
				long newValue = Math.round(Double.parseDouble(gmValue));
				long resto = newValue - oldValue;
				if (resto != 0) {
					if(code.equals("KNRIST")){
						cod_anomalia = "185";
					} else if(code.equals("KNRIMI")){
						cod_anomalia = "186";
					} else{
						cod_anomalia = "187";
					}
					campi = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(oldValue))).append("*")
					.append(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(newValue))).toString();
					if (resto > 2 || resto < -2) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else {
						if ((resto > 0 && resto <= 2)
								|| (resto < 0 && resto >= -2)) {
							verifica = false;
							gravitaErrore = "anomalia";
						}
					}
				} else
					verifica = true;
			}
		}

		// Unlike verificaDatiCalcolo, every normality check here is skipped when verificaRicavi is
		// false.
		if (this.verificaRicavi)
			if ((code.endsWith("A") || code.endsWith("B") || code.endsWith("C")) && 
					!gmValue.equals(input_value)) {
				String descr = getDescrizioneIndiceNormalita(code, this.getCodiceStudio());
				campi = new StringBuilder(String.valueOf(descr)).append("*").append(input_value).append("*")
						.append(gmValue).toString();
				if(code.endsWith("A")){
					cod_anomalia = "188";
				}
				if(code.endsWith("B")){
					cod_anomalia = "189";
				}
				if(code.endsWith("C")){
					cod_anomalia = "190";
				}
				verifica = false;
				gravitaErrore = "scarto_confermabile";
			}
		if (this.verificaRicavi)
			if (code.endsWith("D") || code.endsWith("G")) {
				// These values are not rounded, so resto can be fractional. For example, 10050 and
				// 10000 give 100.5 and 100.0, resto -0.5, limite 0.5, which is "anomalia".
				double oldValue = new Double(input_value).doubleValue() / 100;
				double newValue = new Double(gmValue).doubleValue() / 100;
				double resto = newValue - oldValue;
				if (resto != 0) {
					String descr = getDescrizioneIndiceNormalita(code, this.getCodiceStudio());
					campi = new StringBuilder(String.valueOf(descr)).append("*").append(String.valueOf(oldValue))
							.append("*").append(String.valueOf(newValue)).toString();
					if(code.endsWith("D"))
						cod_anomalia = "191";
					if(code.endsWith("G")){
						cod_anomalia = "192";
					}
					if(code.endsWith("L")){
						cod_anomalia = "193";				
					}
					double perc = new Double("0.005").doubleValue();
					double limite = newValue * perc;
					if (resto > limite || resto < -limite) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else if (resto > 0 && resto <= limite
							|| resto < 0 && resto >= -limite) {
						verifica = false;
						gravitaErrore = "anomalia";
					}
				} else {
					verifica = true;
				}
			}		
		
		if (this.verificaRicavi)
			if (code.endsWith("L")) {
				long oldValue = Math.round(Double.parseDouble(input_value));
				long newValue = Math.round(Double.parseDouble(gmValue));
				long resto = newValue - oldValue;
				if (resto != 0) {
					String descr = getDescrizioneIndiceNormalita(code, this.getCodiceStudio());
					String campi1 = descr;					
					String campi2 = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(oldValue))).toString();
					String campi3 = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(newValue))).toString();					
					campi = new StringBuilder(String.valueOf(campi1)).append("*").append(campi2).append("*").append(campi3).toString();		
	
					cod_anomalia="193";
					
					if (resto > 2 || resto < -2) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else {
						if ((resto > 0 && resto <= 2)
								|| (resto < 0 && resto >= -2)) {
							verifica = false;
							gravitaErrore = "anomalia";
						}
					}
					
				} else
					verifica = true;
			}			

		if (!verifica) {			
				ChiaveStudio cs = new ChiaveStudio(this.getCodiceFiscale(), Integer.parseInt(this.getAnno()),(String)this.posizione.get("CodiceAttivita"),(String)this.posizione.get("Progressivo"),this.getCodiceStudio());
				Anomalia anomalia = new Anomalia(cs,"T",gravitaErrore,cod_anomalia,campi);

				if (this.messaggioErrore == null) {
					this.messaggioErrore = new Vector();
				}
				this.messaggioErrore.addElement(anomalia);
			}			
	}
	
	/**
	 * The header block is written once per instance, on the first comparison. A non-numeric value
	 * throws inside the try, so that field's line is silently left out.
	 */
	private void visualizzaDatiCalcoloATerminale(String code, String input_value, String gmValue)
	{
		String str = null;
		
		/* Ogni volta che viene aperto un nuovo studio stampo a video 
		 * i dati relativi: Codice dello studio, progressivo 
		 * e codice dell'attività. Poi per ogni campo ne stampo 
		 * l'identificativo, il valore dichiarato e quello calcolato */
		if(v_out == null)		{
			v_out = new Vector();
			str="***************************************************************************";			
			v_out.addElement(str);
			
			str=new StringBuilder("Codice Fiscale / Partita Iva : ").append(this.getCodiceFiscale()).toString();   
			
			v_out.addElement(str);			
			str=new StringBuilder("Codice Studio : ").append(this.getCodiceStudio())
			.append(" Codice Attivita' : ").append((String)this.posizione.get("CodiceAttivita"))
			.append(" Progressivo : ").append((String)this.posizione.get("Progressivo"))
			.toString();
			
			v_out.addElement(str);						
			str="***************************************************************************";			
			v_out.addElement(str);
		}
		
		try {
			/* Stringa che evidenzia una discordanza tra valore dichiarato 
			 * e valore calcolato */
			String strDebug = "";
			// The marker flags fields whose declared and computed values differ after rounding to
			// whole units.
			if ((long)Math.round(Double.parseDouble(input_value)) != 
				(long)Math.round(Double.parseDouble(gmValue)))
				strDebug = "   <***>";
			
			//Formatto i dati del campo		
			str=new StringBuilder(String.valueOf(code)).append(" Dichiarato : ")
			.append( Math.round(Double.parseDouble(input_value)) ).append(
					" Calcolato : ").append( Math.round(Double.parseDouble(gmValue)) ).append(strDebug).toString();
			
			//Aggiungo i dati formattati al vettore di appoggio
			v_out.addElement(str);
			
		}catch (Exception ex) {}
	}
	
	private String getValuta_Msg() {
		return "€ ";
	}

	/**
	 * Returns null for any code other than KFCONG.
	 */
	private String settaValoreFlag(String code, String value) {
		if (code.equalsIgnoreCase("KFCONG"))
			return UtilityGerico.toBoolean(value) ? "Non congruo" : "Congruo";
		return null;
	}

	/**
	 * Cuts the text at the first ':', drops a leading "Indice" and caps the result at 40
	 * characters. For example, "Indice di rotazione: x" becomes " di rotazione", keeping the
	 * leading space.
	 */
	private String formattaMsgIndice(String descrizione) {
		String descr = descrizione;

		//Elimino quello che inizia col carattere speciale ':'
		int indice = descr.indexOf(":");
		if(indice!= -1)
			descr = descrizione.substring(0,indice);
		
		if (descr.startsWith("Indice"))   //elimino quello che viene prima di Indice
			descr = descr.substring(6);

		if (descr.length() > 40)
			descr = descr.substring(0, 40);

		return descr;
	}

	private boolean isRicavoOrIndice(String code) {
		if ((code.equals("KFCONG") || code.equals("KGRIST")
				|| code.equals("KGRIMI"))) {
			return true;
		}
	
		boolean isARealICO = false;
		// substring(2, 5) needs at least five characters. A shorter code starting with "KC" throws
		// StringIndexOutOfBoundsException.
		if ((code.startsWith("KC"))
				&& (GericoConstants.s_mappaIndiciCoerenza.containsValue(code.substring(2, 5))))
			isARealICO = true;
		
		// && binds tighter than ||, so every suffix test is guarded by isARealICO.
		if (isARealICO && code.endsWith("A") || isARealICO && code.endsWith("B")
				|| isARealICO && code.endsWith("C")
				|| isARealICO && code.endsWith("D")
				|| isARealICO && code.endsWith("F")
				|| isARealICO && code.endsWith("E"))
			return true;
		
		return false;
	}
	
	
	private boolean isRicavoOrIndiceNorm(String code) {
		if ((code.equals("KNRIST") || code.equals("KNRIMI")
				|| code.equals("KNMACV"))) {
			return true;
		}

		boolean isARealINE = false;
		if (code.startsWith("KN")
				&& GericoConstants.s_mappaIndiciNormalita
						.containsValue(code.substring(2, 5)))
			isARealINE = true;

		if (isARealINE && code.endsWith("A") || isARealINE && code.endsWith("B")
				|| isARealINE && code.endsWith("C")
				|| isARealINE && code.endsWith("D")
				|| isARealINE && code.endsWith("G")
				|| isARealINE && code.endsWith("L"))
			return true;

		return false;
	}
		
	/**
	 * Returns the code itself as the description; studio is not used.
	 */
	private String getDescrizioneIndiceNormalita(String codiceNorm, String studio){
		return codiceNorm;
	}
	
	/**
	 * Pushes declared values in sorted key order. KFCONG must be present, otherwise line 412
	 * throws NullPointerException. All keys must be Strings for the array copy.
	 */
	@SuppressWarnings("unchecked")
	public void confrontaHashCampi(Hashtable hashCampiMotoreIniziale) throws Exception	{
		try {
			
		
		String[] keys = new String[hashCampiMotoreIniziale.size()];
		Set chiavi  = hashCampiMotoreIniziale.keySet();
				
		keys = ((String[])chiavi.toArray(keys));
		Arrays.sort(keys);
		
		String valueCodeCongruita = (String)hashCampiMotoreIniziale.get("KFCONG");
		// A KFCONG value of "0" means congruent.
		boolean isCongruo = valueCodeCongruita.equals("0");
		// When congruent, only KC codes ending in A through F are passed on. Otherwise every K
		// code except KR codes is passed on.
		for(int i =0;i<keys.length;i++){
		
			String code = keys[i];
			String value = (String)hashCampiMotoreIniziale.get(code);
			
			if(code.startsWith("K") 
					&& !code.startsWith("KR"))
				if( 
						
						(!isCongruo) || 
						(isCongruo?
							(code.startsWith("KC") && (code.endsWith("D") || code.endsWith("E") || code.endsWith("F"))  
							|| code.startsWith("KC") && (code.endsWith("A") || code.endsWith("B") || code.endsWith("C")))
								
						 : false)
						) 
				setValoreStringa(code,value);
		}
		} catch(Exception e){
			throw e;
		}	
	}
	
	@SuppressWarnings("unchecked")
	public void azzeraCampiCalcolo(Hashtable hashCampi) throws Exception	{
			//Iteratore usato per scorrere i campi della boxe 
			try {
				
			// Replacing values for keys that already exist does not change the table's structure,
			// so the enumeration stays valid.
			Enumeration chiavi = hashCampi.keys();		    
				
		    
		    while(chiavi.hasMoreElements())  {
		    	String code = (String)chiavi.nextElement();
		    	String value = (String)hashCampi.get(code);
				
				// Only K-prefixed entries are reset to "0"; other entries keep their values.
				if(code.startsWith("K")){
					hashCampi.put(code, "0");
				}
				
		    }

			} catch(Exception e){
				throw e;
			}

	}
	
	public double[] clustersTerritorialiPerVentili=null;
	
	/**
	 * Restituisce il valore clustersTerritorialiPerVentili.
	 * @return Il valore clustersTerritorialiPerVentili da restituire.
	 */
	public double[] getClustersTerritorialiPerVentili() {
		return clustersTerritorialiPerVentili;
	}
	
	/**
	 * Imposta il valore clustersTerritorialiPerVentili.
	 * @param clustersTerritorialiPerVentili Il valore clustersTerritorialiPerVentili da impostare.
	 */
	public void setClustersTerritorialiPerVentili(double[] clustersTerritorialiPerVentili) {
		this.clustersTerritorialiPerVentili=clustersTerritorialiPerVentili;
	}	
	
	/**
	 * Replaces any existing array with a single-element array.
	 */
	public void setClusterTerritorialePerVentile(double cluster) {
		this.clustersTerritorialiPerVentili = new double [] {cluster};
	}
	
	public Vector getValoriCalcolatiRegressione(){
		return valoriCalcolatiRegressione;
	}
	
	public Vector getValoriCalcolatiAnalisiDiscriminante(){
		return valoriCalcolatiAnalisiDiscriminante;
	}
	
	
	
	/**
	 * Builds a new Vector with a new Double per element, so later changes to the argument do not
	 * affect this copy. A null argument throws NullPointerException, and a non-Double element
	 * throws ClassCastException.
	 */
	public void setValoriCalcolatiAnalisiDiscriminante(Vector parValoriCalcolatiAnalisiDiscriminante){
		valoriCalcolatiAnalisiDiscriminante = new Vector();
		for (int i=0;i<parValoriCalcolatiAnalisiDiscriminante.size();i++ ){
			valoriCalcolatiAnalisiDiscriminante.add(new Double(((Double)parValoriCalcolatiAnalisiDiscriminante.get(i)).doubleValue()));
		}
	}
	
	public void setValoriCalcolatiRegressione(Vector parValoriCalcolatiRegressione){
		valoriCalcolatiRegressione = new Vector();
		for (int i=0;i<parValoriCalcolatiRegressione.size();i++ ){
			valoriCalcolatiRegressione.add(new Double( ((Double)parValoriCalcolatiRegressione.get(i)).doubleValue()));
		}
	}

		public void setMaggiorRicavoTotale(double maggiorRicavoTotale) {
		this.maggiorRicavoTotale = maggiorRicavoTotale;
	}
		
	public double getMaggiorRicavoTotale() {
		return maggiorRicavoTotale;
	}
	
	
	private boolean visualizzaMessaggioAggi;
	
	public boolean isVisualizzaMessaggioAggi(){
		return visualizzaMessaggioAggi;
	}
	
	

}
