package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.ModelEvent;
import zallavo.IDTE.studi2009.campi.ModelListener;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Warning associati ai campi su modello. Ogni Warning definisce
 * verifica() || "controllo" del Warning e modelChanged() ||
 * ricezione della modifica del modello.
 *
 * Gli oggetti GericoWarning sono usati come oggetti ModelListener:
 * modelChanged() riceve eventi di modifica dal modello e chiama verifica().
 *
 * Descrive un generico Warning associato ad un insieme di Campi del
 * programma. Ogni Funzione di Controllo del Warning deve
 * specializzare questa classe. 
 */
public abstract class GericoWarning implements ModelListener, GericoConstants	{
	protected String errore = "";	
	protected String gravitaErrore = "";
	protected int codErrore = 0;
	protected Vector listaModel = new Vector();
	protected Vector campiMsg = new Vector();
	protected boolean esito = false;
	protected String nomeQuadro = null;
	protected String messaggio;
	
	/**
	 * Aggiunge un modello (GericoModel) all'interno di listaModel attributo 
	 * della classe GericoWarning.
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

	protected abstract void creaMessaggioErrore();
	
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

	public Vector getCampiErrati() {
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
	 * Restituisce il codice di errore associato al controllo.
	 */

	public int getCodErrore() {
		return codErrore;
	}
	
	/**
	 * Restituisce la stringa rappresentante il codice di errore.
	 */
	
	public String getErrore () {
		return String.valueOf(codErrore);
	}
       
	/**
	 * Restituisce l'esito del Warning, impostato dalla verifica.
	 */
	
	public boolean getEsito() {
		return esito;
	}
	
	/** 
	 * costruisce un oggetto GericoWarning a partire dalle specifiche del controllo 
	 * (le specifiche sono contenute in ogni elemento di ogni array spec_ctrl). 
	 * Restituisce un'istanza di GericoWarning del tipo richiesto. 
	 *
	 * @param spec_ctrl specifiche del controllo
	 * @param componentiModel componenti modello
	 */
	
	public static GericoWarning getIstanza (String[] spec_ctrl, Hashtable componentiModel) throws NonCoerenzaException {
		String spec_line = spec_ctrl[0];
		StringTokenizer strTok = new StringTokenizer (spec_line,"*");
		String type = strTok.nextToken();
			
		// selezione del tipo di controllo e creazione di un'istanza
		// di controllo con tutte le caratteristiche richieste
		// costruisco un oggetto GericoWarning a partire da spec_ctrl;
		
		if (type.equalsIgnoreCase("W2"))
			return new WarningCondizionato(spec_line, componentiModel, spec_ctrl[1]);
		if (type.equalsIgnoreCase("WE"))
			return new WarningEsistenza(spec_line, componentiModel, spec_ctrl[1]);
		if (type.equalsIgnoreCase("WIVA"))
			return new WarningIVA(spec_line, componentiModel, spec_ctrl[1]);	
		if (type.equalsIgnoreCase("WMD"))
			return new WarningMD(componentiModel, spec_ctrl[1]);
		
		if (type.equalsIgnoreCase("WPC"))
			return new WarningPersonaleContabile(spec_line, componentiModel, spec_ctrl[1]);
		if (type.equalsIgnoreCase("WRP"))
			return new WarningRicaviProventi(spec_line, componentiModel, spec_ctrl[1]);

		if (type.equalsIgnoreCase("WT"))
			return new WarningTemplate(spec_line, componentiModel, spec_ctrl[1]);
		if (type.equalsIgnoreCase("WCS"))
			return new WarningConsumi(spec_line, componentiModel, spec_ctrl[1]);
		
		
		return null;
	}	// fine getIstanza

	/**
	 * Restituisce la stringa del Messaggio associato al warning.
	 */

	public String getMessaggio()	{
		return messaggio;
	}
	
	/**
	 * Restituisce la stringa del Nome del Quadro associato al warning.
	 */
	
	public String getNomeQuadro () {
		return nomeQuadro;
	}
	
	/**
	 * Verifica la coerenza dei campi validati dal Warning. Tipicamente
	 * questo metodo è invocato da modelChanged;
	 */
	
	public abstract boolean verifica();
	
	
	/** 
	* Quando il Warning "ascolta" l'evento ModelEvent di modifica del dato, 
	* chiama il metodo verifica()
	 */

	public void modelChanged(ModelEvent me) {	
		verifica();
	}
	
	/**
	 * Imposta il nome del Quadro del Warning.
	 */
	
	public void setNomeQuadro(String nomeQuadro) {
		this.nomeQuadro = nomeQuadro;
	}

	/**
	 * imposta la gravità e il codice dell'errore all'interno di GericoWarning
	 */
	
	protected void impostaErrore() {	//imposta la gravità dell'errore
		gravitaErrore = "anomalia";
		errore = getErrore();
	}
}
