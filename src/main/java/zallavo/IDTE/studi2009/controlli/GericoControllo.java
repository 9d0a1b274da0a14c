package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  * Punto di partenza dei Controlli. E' la classe da cui saranno ereditati
  * tutti i controlli del programma. Vengono definiti i campi e i metodi
  * fondamentali per quanto riguarda i controlli e, di conseguenza,
  * anche per la parte relativa agli errori. Quest' ultima parte viene
  * completamente implementata dalle classi derivate mentre i controlli
  * vengono solo in parte definiti (esiste un metodo astratto verifica()).
  *
  * Il metodo statico getIstanza costruisce il GericoControllo
  * a partire dalle specifiche del controllo.
  */
public abstract class GericoControllo implements GericoConstants	{		
	
	/**
	 * Filled by the constructors of the subclasses. getCampiControllati reads codes from it, so a
	 * null entry makes that method throw.
	 */
	protected Vector listaModel = new Vector ();
	protected int codErrore = 0;
	protected boolean esito =false;
	/**
	 * Each entry is a String array from one "&"-separated group of the error part.
	 */
	protected Vector campiMsg = new Vector();	
	protected String messaggio = "";	//Messaggio di errore.
	protected String nomeQuadro=null;
	protected String errore = ""; 
	protected String gravitaErrore = "";
	protected String codStudio = ""; 
	
	/**
	 * Aggiunge un modello (GericoModel) all'interno di listaModel attributo 
	 * della classe GericoControllo.
	 *
	 * @param gm GericoModel da aggiungere al vettore
	 */
	protected void addModel (GericoModel gm) {
		listaModel.addElement(gm);
	}
	
	/**
	 * Crea il messaggio da visualizzare all' utente
	 * una volta che è stato individuato un errore  
	 */
	protected abstract void creaMessaggioErrore();	//Crea il messaggio di errore
	
	/**
	 * Restituisce l'insieme di campi controllati dal controllo burocratico
	 * come array di stringhe. Vengono riportati i soli codici dei vari campi.
	 */

	public String[] getCampiControllati() {
		String[] arr = new String[listaModel.size()];
		int size = listaModel.size();
		for (int j=0; j<size; j++)
			arr[j]=((GericoModel)listaModel.elementAt(j)).getCode();	
		return arr;
		}

	/**
	 * Restituisce l'insieme di campi errati come vettore. Gli elementi sono
	 * stringhe rappresentanti i codici dei campi.
	 * IMPORTANTE: in realtà i campi errati possono essere solo un sottoinsieme
	 * di quelli controllati!
	 */

	public Vector getCampiErrati() {	//Restituisce i campi controllati
		Vector v = new Vector();
		String[] campiControllati = getCampiControllati();
		int size = campiControllati.length;
		for (int j=0; j<size; j++)
			v.addElement (campiControllati[j]);
		return v;
	}

	/**
	 * Restituisce un vettore di array. Ogni array contiene il messaggio
	 * di errore memorizzato all'interno di campiMsg dopo averlo spezzettato
	 * (su ogni posizione vi è un codice di campo).
	 */

	public Vector getCampiErrati_Msg()	{
		return campiMsg;
	}
	
	/**
	 * Restituisce il vettore Campi Msg (non interessa l'elenco dei
	 * campi controllati e quindi anche l'ordine di caricamento).
	 */

	public Vector getCampiMsg()	{
		return campiMsg;
	}

	/**
	 * Restituisce il codice di errore associato al controllo.
	 */

	public int getCodErrore	() {	//Restituisce il codice di errore
	 return codErrore;
	}	
	
	/**
	 * Restituisce la stringa rappresentante il codice di errore.
	 */

	public String getErrore () {	///Restituisce la stringa rappresentante il codice di errore
		return errore;
	}
	
	/** 
	 * Restituisce l'esito del controllo, impostato dalla verifica.
	 */


	public boolean getEsito()	{	//Restituisce l'esito del controllo
		return esito;
	}
	
	/**
	 * Restituisce la gravità dell'errore
	 */
	
	public String getGravitaErrore ()	{	//Restituisce la gravità dell'errore
		return gravitaErrore;
	}
	
	/** 
	 * costruisce un oggetto GericoControllo a partire dalle specifiche del controllo 
	 * (le specifiche sono contenute in ogni elemento di ogni array spec_ctrl). 
	 * Restituisce un'istanza di GericoControllo del tipo richiesto. 
	 *
	 * @param spec_ctrl specifiche dei controlli
	 * @param componentiModel componenti modello
	 */
	
	public static GericoControllo getIstanza (String[] spec_ctrl, Hashtable componentiModel) throws NonCoerenzaException	{
		String spec_line = spec_ctrl[0];
	
		// creo un oggetto GericoControllo a partire da spec_line;
		StringTokenizer strTok = new StringTokenizer (spec_line,"*");
		String type = strTok.nextToken();

		// selezione del tipo di controllo e creazione di un'istanza
		// di controllo con tutte le caratteristiche richieste
		
		if (type.equalsIgnoreCase("CD"))	
			return new ControlloDiversita(spec_line, componentiModel, spec_ctrl[1]);
	
		if (type.equalsIgnoreCase("CE"))	
			return new ControlloEsistenza(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CEB"))
			return new ControlloEsistenzaBlocco(spec_line, componentiModel, spec_ctrl[1]);
			
		if (type.equalsIgnoreCase("CTQM")) 
			return new ControlloTemplateQM(spec_line, componentiModel, spec_ctrl[1]);
							
		// These prefix tests come after the exact matches, so reordering them can change which
		// class is chosen.
		if (type.startsWith("CNQM")) 
			return new ControlloNQuadriMultipliQM(spec_line, componentiModel, spec_ctrl[1]);

		 if (type.startsWith("CEQM"))
		   return new ControlloEsistenzaSingoloQM(spec_line, componentiModel, spec_ctrl[1]);
		 
		if (type.startsWith("C2QM"))
	  return new ControlloCondizionatoSingoloQM(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CP")) 
		  return new ControlloPercentuale(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CP2")) 
			return new ControlloPercentuale2(spec_line, componentiModel, spec_ctrl[1]);

		if (type.equalsIgnoreCase("CPP"))
			return new ControlloPersonalePercentuale(spec_line, componentiModel, spec_ctrl[1]);

		if (type.equalsIgnoreCase("CPC")) 
			return new ControlloPersonaleContabile(spec_line, componentiModel, spec_ctrl[1]);		
		
		if (type.equalsIgnoreCase("CPC2")) 
			return new ControlloPersonaleContabile2(spec_line, componentiModel, spec_ctrl[1]);	
		
		if (type.equalsIgnoreCase("CR")) 
			return new ControlloRange(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CRP")) 
			return new ControlloRicaviProventi(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CU")) 
			return new ControlloUguaglianza(spec_line, componentiModel, spec_ctrl[1]);		
		
		if (type.equalsIgnoreCase("CUI")) 
			return new ControlloUguaglianzaInsieme(spec_line, componentiModel, spec_ctrl[1]);		
		
		if (type.equalsIgnoreCase("C2"))
			return new ControlloCondizionato(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CC2"))
			return new ControlloCondizionato2(spec_line, componentiModel, spec_ctrl[1]);
		
			if (type.equalsIgnoreCase("CT")) 
				return new ControlloTemplate(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CT2")) 
			return new ControlloTemplate2(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CS"))
			return new ControlloSomma(spec_line, componentiModel, spec_ctrl[1]);

		if (type.equalsIgnoreCase("CF"))
			return new ControlloCF(spec_line, componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("CFF")) return new ControlloCFF(spec_line, componentiModel, spec_ctrl[1]);
			
			if (type.equalsIgnoreCase("CPCS")) return new ControlloPercentualeCampoSingolo(spec_line, componentiModel, spec_ctrl[1]);		
		
		if (type.equalsIgnoreCase("CDT")) return new ControlloData(spec_line, componentiModel, spec_ctrl[1]);		
		
		if (type.equalsIgnoreCase("WCV")) return new WarningCV(spec_line, componentiModel, spec_ctrl[1]);		
		
		return null;
}
	/**
	 * Restituisce il messaggio di errore del controllo.
	 */
	
	public String getMessaggio()	{
		return messaggio;
	}
	
	/**
	 * Restituisce il nome del quadro di GericoControllo.
	 */
	
	public String getNomeQuadro()	{
		return nomeQuadro;
	}
	
	/**
	 * imposta la gravità dell'errore all'interno di GericoControllo.
	 * Il metodo è astratto e quindi va definito all'interno delle classi
	 * derivate. Solo i Warning definiscono anche direttamente
	 * tale metodo.
	 */	
	
	protected abstract void impostaErrore();//imposta la gravità dell'errore.
	/**
	 * Imposta il nome del Quadro di GericoControllo.
	 */
	
	public void setNomeQuadro(String nomeQuadro)	{
		this.nomeQuadro = nomeQuadro;
	}
	
	/** 
	 * Controlla se è stata superata la verifica o meno. Restituisce un
	 * boolean. Il metodo è abstract e, quindi, occorre definirlo nelle
	 * sottoclassi che estendono la GericoControllo.
	 */
	
	public abstract boolean verifica();
	
	/** 
	 * Restituisce la stringa  Codice Studio del controllo 
	 * */
	
	public String getCodStudio() {
		return codStudio;
	}
}
