package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/** Classe contenente i metodi per la lettura del file contenente
 *  la struttura delle pagine per l'inserimento delle annotazioni.
 */

public class ModelloAnnotazioneSet {

	// Vettori che conterranno la struttura delle tabelle in memoria
	private Vector model = new Vector(); // Conterrà se necessario l'elemento moltiplicato
	private Vector view = new Vector (); // Conterrà i dati per gli indici dei quadri
	private Vector controlli = new Vector(); // Conterrà i controlli all'interno di un quadro
	private Vector testa = new Vector(); // Conterrà i dati relativi alla testa dell'as
	private String key[] = new String[2]; // Vettore di appoggio per le due righe
	private String keymc[] = new String[3]; // Array di appoggio per codice, contenuto e quadro
	private Vector errori = new Vector();
	private Vector vettoreMultipli = new Vector(); // Conterrà i multipli della tabella
	private int numeroQuadriN = 0; // Indica il numero di quadri (righe)di un elemento moltiplicato
	public static int CODICI_ATTIVITA = 0; // Indica il tipo di codice richiesto
	public static int CODICI_STUDI = 1; // Indica il tipo di codice richiesto
	
	private String nomeDocumento = new String();
	
	public ModelloAnnotazioneSet() {
	}

	/**
	 * nomeDocumento is the resource that getModel(int) and getView() read.
	 */
	public ModelloAnnotazioneSet(String nomeDocumento) {
		this.nomeDocumento = nomeDocumento;
	}
		
	/** Effettua il caricamento del Vector model, quello relativo ai quadri
	 * elementari quando è presente un valore n nella riga relativa al quadro
	 */
	 private void caricaModelQuadriN (){
	 	String nuovoCodice [] = new String[3];
	 	int i = 0;
		boolean indiceInizioN = false; // Indica la n-esima riga all'interno della tabella da dove comincia il moltiplicato
		Vector nuoviCodiciQuadroN = new Vector();
		for (i=1;i<numeroQuadriN+1;i++){
			for (int k = 0; k < model.size();k++) { //  Cicla tutto il vettore
				if (((String[])model.elementAt(k))[2].equals("R") || ((String[])model.elementAt(k))[2].equals("Z")){ // è l'indice di inizio
					indiceInizioN = true;
					// Metto il codice di riga e copio il contenuto
					// mentre modifico il codice di colonna
					nuovoCodice[0] = ((String[])model.elementAt(k))[0];
					nuovoCodice[1] = String.valueOf(i)+((String[])model.elementAt(k))[1];
					nuovoCodice[2] = ((String[])model.elementAt(k))[2];
					nuoviCodiciQuadroN.addElement(nuovoCodice);
					nuovoCodice = new String[3];
				}else{
					if (!indiceInizioN){ // Una prima scansione della tabella prima che cominci la moltiplicazione
						nuoviCodiciQuadroN.addElement(((String[])model.elementAt(k)));
					}
				}
			}
		}
		// A questo punto eliminare tutto il Vector e sostituirlo con il vector appena creato
		model.removeAllElements();
		model = nuoviCodiciQuadroN;
	 }

	/**
	 * Appends the copies of the multiplied rows to beanMultipli itself and returns the same
	 * Vector. numeroCicli is (numeroQuadri-1) times the original size. With 2 rows and
	 * numeroQuadri 3 that gives 4 cycles, which read indexes 0 to 3. Indexes 2 and 3 are copies
	 * made earlier in the loop, so each copy is numbered one step after the row it was copied
	 * from. If the Vector is empty or numeroQuadri is 1, nothing is added.
	 */
	private Vector creaBeanMultipli(Vector beanMultipli, int numeroQuadri, String multiplo){
		int j = 0;j = beanMultipli.size();
	 	String bean [] = new String[3];
		int numeroCicli = ((numeroQuadri*beanMultipli.size())-beanMultipli.size());
		String appo = null;
		String change = null;
		for (int i = 0; i<numeroCicli;i++){
			// The first 6 characters of the code must exist and carry digits in positions 1 to 3.
			appo = ((String[])beanMultipli.elementAt(i))[1].substring(0,6);
			appo = creaCodiceBean(appo);
			change = appo+((String[])beanMultipli.elementAt(i))[1].substring(6);
			bean[0] = ((String[])beanMultipli.elementAt(i))[0];
			bean[1] = change;
			bean[2] = multiplo;
			beanMultipli.addElement(bean);
			bean = new String[3];
		}
		return beanMultipli;
	 }

	/**
	 * Increments the three-digit number after the first character and pads it back to six
	 * characters. Example: "A00101" gives 1, then 2, then "A201", which is padded to "A00201". A
	 * result above 999 makes a 7-character code that is not padded.
	 */
	private String creaCodiceBean(String codice){
		int num1 = Integer.parseInt(codice.substring(1,4));
		num1++;
		codice = codice.substring(0,1)+num1+codice.substring(4);
		if (codice.length()<6)
			switch (codice.length()){
				case 4:
					codice = codice.substring(0,1)+"00"+codice.substring(1);
					break;
				case 5:
					codice = codice.substring(0,1)+"0"+codice.substring(1);
					break;
			}
		return codice;
	}

	/** Restituisce un Hashtable contenente i codici (in modo univoco)
	 * del tipo richiesto
	 * @return Hashtable contenente i codici
	 */
		public Hashtable getCodici(int tipoCodice){ // Ricevo i vari codici in funzione del tipo di codice richiesto (attività o studi)
			String f = null;
			if (tipoCodice == CODICI_ATTIVITA)
				f = "zallavo.IDTE.studi2009.dati_as.codattiv.txt";
			else
				if (tipoCodice == CODICI_STUDI)
					f = "zallavo.IDTE.studi2009.dati_as.codstudi.txt";
			Hashtable infomodel = null;
			// Each line of the resource becomes a key with an empty value, so duplicate lines are
			// kept only once.
			try{
				Properties prop = new Properties();
			  	BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(f))));
				String riga = reader.readLine();
				infomodel = new Hashtable();
				while (riga != null){
					infomodel.put(riga,"");
					riga = reader.readLine();
				}
				reader.close();
				return infomodel;
			} catch(FileNotFoundException fnf){
				// Errors are always recorded as a pair: the marker "E" followed by the message
				// text.
				errori.addElement("E");
				errori.addElement("Base informativa danneggiata: la directory dati risulta essere vuota. Reinstallare il pacchetto.");
				return null;
			} catch(IOException io){
			  	errori.addElement("E");
				errori.addElement("Base informativa danneggiata: la directory dati risulta essere vuota. Reinstallare il pacchetto.");
				return null;
			} 
		}

	/** Restituisce il Vector con i controlli tra i diversi campi di un quadro
	 * 
	 * @return  Vector contenente i controlli dei vari quadri
	 */
	public Vector getControlli(){
		return controlli;
	}

	public Vector getMessaggioErrore(){
		return errori;
	}

	/** Restituisce il Vector contenente la struttura del documento.
	 * 
	 */
	public Vector getModel(int numeroQuadriN){
		this.numeroQuadriN = numeroQuadriN;
		if (leggiTabella(nomeDocumento, true))
			return model;
		else
			return null;
	} 
	
	/**
	 * Reads the given path instead of the stored document name, and turns renumbering off.
	 */
	public Vector getModel(String path){
		numeroQuadriN=0;
		String nomeDocumento = path;
		if (leggiTabella(nomeDocumento, true))
			return model;
		else
			return null;
	} 
	
	public Vector getTesta(){
		if (leggiTesta())
			return testa;
		else
			return null;
	}
	
	public Vector getTesta(String path){
		if (leggiTesta(path))
			return testa;
		else
			return null;
	}
	
	/** Restituisce un Hashtable contenente i codici (in modo univoco) relativi
	 * ai records di un quadro.
	 * @return Hashtable contenente i codici
	 */
		 public Hashtable getTipoRecord(){
            ServizioPosizioneSet file = new ServizioPosizioneSet(); // Instanzio l'oggetto
            Hashtable beans = null;
			try{
            	beans = file.leggi("zallavo.IDTE.studi2009.dati_gerico.beans.txt");  // Recupero l'Hashtable dei tipi record
			} catch(IOException io){
			  	errori.addElement("E");
				errori.addElement("Impossibile creare il file zallavo.IDTE.studi2009.dati_gerico.beans.txt");
				return null;
			}
            return beans;
        }


	/** Restituisce il Vector dei multipli della tabella.
	 * 
	 */
	public Vector getVectorMultipli(){
		return vettoreMultipli;
	}
	
	/** Restituisce il Vector contenente la relazione tra il codice del quadro ed il suo titolo
	 * contenuta nella sezione pannelli del documento.
	 *
	 */
	public Vector getView(){

		if (leggiTabella(nomeDocumento, false)) 
			return view;
		else
			return null;
	}

	/** Effettua la lettura della tabella ed il caricamento del Vector per controlli, selezione e model.
	 *
	 */
		private boolean leggiTabella(String nomeDocumento, boolean model){
			// The Vectors filled by this read are emptied first, so repeated calls replace their content instead
			// of adding to it. Callers receive these same Vector instances, not copies.
			if (model){
				vettoreMultipli.removeAllElements();
				this.model.removeAllElements();
				this.controlli.removeAllElements();
			}else
				this.view.removeAllElements();
			String quadroMultiplo = null;
			String quadroMultiploF = null;
			int numeroQuadri = 0;
			try{
				boolean controllo = false;
				String multiplo = null;
				LineNumberReader lettore = new LineNumberReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(nomeDocumento))));
				String riga = lettore.readLine();
				StringTokenizer st = null;
				StringTokenizer sti1 = null;
				String contenuto = null;
				String intestazione = null;
				String quadro = null;
				while (riga != null){
					if (!riga.startsWith("[pannelli")&&model){
						if (riga.startsWith("[") && !riga.startsWith("[pannelli")){ // Siamo in presenza di un nuovo quadro
							st = new StringTokenizer(riga,"*");
							// A header has the form "[Q*title]": the quadro code is the single
							// character at index 1, and the title runs from index 3 up to the
							// closing bracket.
							quadro = riga.substring(1,2);
							intestazione = riga.substring(3,riga.length()-1);
							riga = lettore.readLine();
							controllo = false;
							multiplo = null;
						}
						if (riga.startsWith("(")){ // Siamo in presenza di un quadro moltiplicato, bisogna individuare di quale tipo
							multiplo = riga.substring(1,riga.length()-1);
							riga = lettore.readLine();
							if (multiplo.equals("NQ")){
								// The count is the last two characters of the line, or only the
								// last one when the character before it is the "*" separator. For
								// example "...*12" gives 12 and "...*5" gives 5.
								if (!riga.substring(riga.length()-2).startsWith("*")){
									numeroQuadri = Integer.parseInt(riga.substring(riga.length()-2));
								}else{
									numeroQuadri = Integer.parseInt(riga.substring(riga.length()-1));
								}
							}
							// "F" ends the multiplied block, so the following rows are treated as
							// ordinary rows again.
							if (multiplo.equals("F")){
								multiplo = null;
								controllo =false;
							}
							if (multiplo != null && multiplo.equals("M")){
								controllo = false;
							}
						}
						// A line starting with "-" switches the rest of the quadro to control
						// rows, until the next header or "(" line.
						if (riga.startsWith("-")){
							controllo = true;
							riga = lettore.readLine();
						}
						st = new StringTokenizer(riga,"*");
						// Rows are sent to model or to controlli depending on the control flag.
						// For multiplied rows, keymc[2] holds the multiplier type instead of the
						// quadro code.
						if (!controllo&&multiplo==null){
							String appo = st.nextToken();
							contenuto = riga.substring(appo.length()+1);
							keymc[0] = appo;
							keymc[1] = contenuto;
							keymc[2] = quadro;
							this.model.addElement(keymc);
						}else
							if (multiplo == null){
								keymc[0] = riga;
								keymc[1] = intestazione;
								keymc[2] = "";
								controlli.addElement(keymc);
							}

						if (!controllo&&multiplo!=null){
							String appo = st.nextToken();
							contenuto = riga.substring(appo.length()+1);
							keymc[0] = appo;
							keymc[1] = contenuto;
							keymc[2] = multiplo;
							this.model.addElement(keymc);
							// Only "M" rows are collected for later copying by creaBeanMultipli.
							if (multiplo.equals("M")){
								quadroMultiplo = multiplo;
								vettoreMultipli.addElement(keymc);
							}
						}else
							if (multiplo!=null){
								keymc[0] = riga;
								keymc[1] = intestazione;
								keymc[2] = multiplo;
								controlli.addElement(keymc);
							}
					}else{
						if (model) // La sezione pannelli non serve al model
							break;
						else
							if (!model&&riga.startsWith("[pannelli")){
								if (riga.startsWith("[pannelli"))
									riga = lettore.readLine();
								while (riga != null){
									sti1 = new StringTokenizer(riga,"*");
	 								String appo = sti1.nextToken();
									key[0] = appo;
									key[1] = riga.substring((appo.length()+1),riga.length());
									view.addElement(key);
									// Each view entry keeps a reference to key, so a new array is
									// allocated for the following row.
									key = new String[2];
									riga = lettore.readLine();
								}
							}
					}
					if (model){
						// Every row added to model or controlli stores this array itself, so a
						// fresh array is needed before the next line is parsed. Without it all
						// stored rows would show the last line's values.
						keymc = new String[3];
					}
					riga = lettore.readLine();
				}
				lettore.close();
			} catch(IOException ioe){
				errori.addElement("E");
				errori.addElement("Base informativa danneggiata");
				return false;
			}
			if (vettoreMultipli.size()>0){ // Per ora nessuna situazione particolare da gestire
			}
			// This runs even when no "M" rows were read; it then adds nothing.
			creaBeanMultipli(vettoreMultipli,numeroQuadri,quadroMultiplo);
			if (model && numeroQuadriN>0) // Devo rinumerare i campi
				caricaModelQuadriN();
			return true;
		}
		
	/**
	 * Each line is split at the first "*" into code and content. A line without "*" leads to an
	 * index error in substring.
	 */
	private boolean leggiTesta(){
		testa.removeAllElements();
		try{
			BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati("zallavo.IDTE.studi2009.dati_as.testaas.txt")))); 
			StringTokenizer st = null;
			String riga = br.readLine();
			while (riga != null){
				st = new StringTokenizer(riga,"*");
				String appo = st.nextToken();
				String contenuto = riga.substring(appo.length()+1);
				key[0] = appo;
				key[1] = contenuto;
				testa.addElement(key);
				key = new String[2];
				riga = br.readLine();
			}
			br.close();
			return true;
		} catch(IOException ioe){
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return false;
		}
	}

	private boolean leggiTesta(String path){
		testa.removeAllElements();
		try{
			BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(path))));
			StringTokenizer st = null;
			String riga = br.readLine();
			while (riga != null){
				st = new StringTokenizer(riga,"*");
				String appo = st.nextToken();
				String contenuto = riga.substring(appo.length()+1);
				key[0] = appo;
				key[1] = contenuto;
				testa.addElement(key);
				key = new String[2];
				riga = br.readLine();
			}
			br.close();
				return true;
		} catch(IOException ioe){
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return false;
		}
	}

}
