package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Colleziona le informazioni sulle macchine. Da settare ogni classe che garantisca 
 * operazioni per piu' client in modo da evitare conflitti durante le operazioni
 * sul database
 */

public class MacchinaSet implements GericoConstants {
	
	// Variabili
	private boolean transf = false;
	private boolean batch = false;
	private boolean annotazioneBatch = false;
	private boolean annotazioneTransf = false;
	/**
	 * Shared by all instances and reset by every constructor. Every line this class writes starts
	 * with it, and lines are matched to this machine by it.
	 */
	private static String nomemacchina = null;
	private Vector chiaviinuso = null;
	private Vector chiaviAnnotazioni = null;
	// Costanti
	private static final int DOCUMENTO = 1;
	private static final int ELENCHI = 2;
	private static final int BATCH = 3;
	private static final int TRANSF = 4;
	private static final int ANNOTAZIONE = 5;
	private static final int ANNOTAZIONEBATCH = 6;
	private static final int ANNOTAZIONETRANSF = 7;
	private String[] linea = null;
	private StringTokenizer st = null;
	private String s = null;
	private int indice = 0;
	private Vector messaggierrore = new Vector();
	private String chiavestudio = null;
	private String chiaveAnnotazione = null;
	private String winflag = ".winfornitura.flg"; 
	
	/**
	 * Costruttore di default. Inizializza nomeMacchina
	 */
	
	public MacchinaSet() {
		// Must run before any file operation, because every line written or matched starts with
		// the machine name.
		setNomeMacchina();
	}
	
	/**
	 * Apre stream per la lettura dati macchine attive
	 */
	
	private boolean apriFile() {
		try {
			// Condizione che verifica se il file dati.macchine.txt e' vuoto
			File f = new File(PATH_INIZIALE + "dati.macchine.txt");
			// An empty or missing file counts as success with nothing loaded, so the flags stay
			// false and the key vectors stay null.
			if (f.length() > 0) {
				FileReader file = new FileReader(PATH_INIZIALE + "dati.macchine.txt");
				BufferedReader buffer = new BufferedReader(file);
				String inizia;
				Vector vettore = new Vector();
				// The whole file is read before parsing, so caricaInformazioni works on one
				// snapshot of it.
				for (inizia = buffer.readLine(); inizia != null; inizia = buffer.readLine())
					vettore.addElement(inizia);
					
				buffer.close();
				// Sposto il contenuto del vettore nell'array linea
				linea = new String[ vettore.size() ];
				int i = 0;
				Enumeration e = vettore.elements();
				String appo = "";
				while ( e.hasMoreElements() ) {
					appo = (String)e.nextElement();
					linea[i] = appo;
					i++;
				}
				// Sets the batch, transf and annotation flags and fills the key vectors, which the
				// checks in operazioneFileMacchine read.
				caricaInformazioni();
				return true;
			}
			return true;
		} 
		catch (FileNotFoundException fnf) {
			return false;}
		catch (IOException ioe) {
			return false; }
		}
	
	public boolean apriWinFornitura(String path) {
		try {
			// Verifica dell'esistenza flag
			File f = new File(path + winflag);
			// The flag file under path acts as the lock. It is created here and removed by
			// chiudiWinFornitura, or by controlloWinFornitura after an abrupt shutdown.
			if (f.exists() == false) {
				FileWriter w = new FileWriter(f);
				BufferedWriter bufferWriter = new BufferedWriter(w);
				bufferWriter.write(MacchinaSet.nomemacchina);
				bufferWriter.newLine();
				bufferWriter.close();
				// Inserisco parametri nome macchina/path nel file dati.winFornitura.txt
				File file = new File(PATH_INIZIALE + "dati.winFornitura.txt");
				// Opened in append mode, so the "machine*path" lines of other machines stay.
				FileWriter win = new FileWriter(file, true);
				BufferedWriter bufferWin = new BufferedWriter(win);
				bufferWin.write(MacchinaSet.nomemacchina + "*" + path);
				bufferWin.newLine();
				bufferWin.close();
				return true;
			}
			else {
				FileReader fileReader = new FileReader(f);
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				// The flag holds the name of the machine that created it, and that name is
				// reported in the message.
				String nomeMacchina = bufferedReader.readLine();
				bufferedReader.close();
				messaggierrore.addElement("I");
				messaggierrore.addElement("Visualizzazione pannello archivi in corso presso la postazione " + nomeMacchina +  " o l'utente " + nomeMacchina + " deve riavviare l'applicazione");
				return false;
			} 
		}
		catch(IOException io) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file dati.winFornitura.txt");
			return false;
		}
		
	}
	
	/**
	 * Ritorna vero se esistono altre postazioni che stanno utilizzando batch o transf
	 */
	private boolean batchTransf() {
		if (batch || transf) 
			return true;
		else
			return false;
	}
	
	/**
	 * Ritorna vero se esistono altre postazioni che stanno utilizzando batch o transf direttamente
	 * dalla sezione annotazioni
	 */
	private boolean batchTransfAnnotazione() {
		if (annotazioneBatch || annotazioneTransf) 
			return true;
		else
			return false;
	}
	
	
	/**
	 * Analizza le righe lette dal file macchine e carica le chiavi in uso
	 * e lo stato delle operazioni bloccanti
	 */
	private void caricaInformazioni() {
		// Creo vettore
		chiaviinuso = new Vector();
		// Creo vettore delle chiavi di annotazioni
		chiaviAnnotazioni = new Vector();
		String chiave = "";
		String s = "";
		// countTokens counts only the tokens not yet read, so each following check sees fewer
		// tokens. Lines are written as "machine*op*key*" or "machine*op*"; the trailing "*" adds
		// no empty token, so these give 3 and 2 tokens.
		for (int i = 0; i < linea.length; i++) {
			// Per ogni riga, dopo aver instanziato uno stringTokenizer snaliziamo le sue componenti
			st = new StringTokenizer(linea[i],"*");
			if (st.countTokens() == 2) {
				// Significa che un utente sta utilizzando batch o transf
				chiave = st.nextToken();
				s = st.nextToken();
				// Scanning stops at the first batch or transf line. Keys and the index on later
				// lines are not loaded.
				if (s.equals(String.valueOf(BATCH))) {
					batch = true;
					return;
				}
				if (s.equals(String.valueOf(TRANSF))) {
					transf = true;
					return;
				}
				if (s.equals(String.valueOf(ANNOTAZIONEBATCH))) {
					annotazioneBatch = true;
					continue;
				}
				if (s.equals(String.valueOf(ANNOTAZIONETRANSF))) {
					annotazioneTransf = true;
					continue;
				}
				
			}
			// With op 1 or 5 the key is consumed and no token is left. With any other op one token
			// stays, so the check below compares the machine name with that key.
			if (st.countTokens() == 3) {
				// Significa che una postazione sta utilizzando solo un documento
				chiave = st.nextToken();
				s = st.nextToken();
				if (s.equals(String.valueOf(DOCUMENTO))) {
					chiave = st.nextToken();
					chiaviinuso.addElement(chiave);
				}
				if (s.equals(String.valueOf(ANNOTAZIONE))) {
					// Devo inserire questa chiave nel vettore chiavi di annotazioni
					chiave = st.nextToken();
					chiaviAnnotazioni.addElement(chiave);
				}
			}
			if (st.countTokens() == 1) {
				// La macchina indica la propria postazione
				if (MacchinaSet.nomemacchina.equals(st.nextToken()))
					indice = i;
			}
			
		}
	}
	
	/**
	 * Chiudo operazione in corso
	 */
	
	 
	public boolean chiudiOperazione() {
		try {
			// Instanzio un le variabili di lettura e scrittura
			File txt = new File(PATH_INIZIALE + "dati.macchine.txt");
			FileReader fr = new FileReader(txt);
			BufferedReader br = new BufferedReader(fr);
			File bak = new File(PATH_INIZIALE + "dati.macchine.bak");
			FileWriter file = new FileWriter(bak);
			BufferedWriter bw = new BufferedWriter(file);
			String s;
			// Per ogni riga ne controllo il primo valore
			for (s = br.readLine(); s != null; s = br.readLine()) {
				// Lines are matched by this machine's name followed by the "*" separator.
				if (!s.startsWith(MacchinaSet.nomemacchina + "*")) {
					bw.write(s);
					bw.newLine();
				}
			}
			br.close();
			bw.close();
			// The kept lines are written to the .bak file first, and it then takes the place of
			// the original by delete and rename.
			txt.delete();
			bak.renameTo(new File(PATH_INIZIALE + "dati.macchine.txt"));
			return true;
		}
		catch (IOException ioe) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file dati.macchine.txt");
			return false;
		}
	}
	
	/**
	 * Chiude l'operazione specifica con windows manuale o automatico ossia
	 * visualizzazione pannello archivi
	 */
		
	public void chiudiWinFornitura(String path) {
		// Cancello flag
		File f = new File(path + winflag);
		f.delete();
		// Rimuovo dal file
		try {
			File file = new File(PATH_INIZIALE + "dati.winFornitura.txt");
			File fileBak = new File(PATH_INIZIALE + "dati.winFornitura.bak");
			if (file.exists()) {
				FileWriter w = new FileWriter(fileBak);
				BufferedWriter bw = new BufferedWriter(w);
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				String nome;
				for (nome = br.readLine(); nome != null; nome = br.readLine()) {
					// Every line of another machine is kept, each on its own line, as in chiudiOperazione.
					if (!nome.startsWith(MacchinaSet.nomemacchina + "*")) {
						bw.write(nome);
						bw.newLine();
					}
				}
				br.close();
				bw.close();
				file.delete();
				fileBak.renameTo(new File(PATH_INIZIALE + "dati.winFornitura.txt"));
				// Se il file risultante e' vuoto lo cancello
				File fdelete = new File(PATH_INIZIALE + "dati.winFornitura.txt");
				// An empty result is deleted, so a later exists() check skips the rewrite.
				if (fdelete.length() == 0) 
					fdelete.delete();
			} 
		} catch(FileNotFoundException fnf) {
				messaggierrore.addElement("E");
				messaggierrore.addElement("Impossibile trovare il file dati.winFornitura.txt");
		} catch(IOException io) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file dati.winFornitura.txt");
			}
	}
	
	/**
	 * Ritorna vero se ci sono operazioni bloccanti in corso ossia 
	 * Vettore chiaviinuso non nullo e non vuoto
	 */
	private boolean controlloBloccante() {
		if (chiaviinuso == null)
			return false;
		else if (chiaviinuso.size() == 0)
			return false;
		else
			return true;
	}
	
	/**
	 * Ritorna vero se ci sono operazioni bloccanti in corso ossia 
	 * Vettore chiaviAnnotazioni non nullo e non vuoto
	 */
	private boolean controlloBloccanteAnnotazione() {
		if (chiaviAnnotazioni == null)
			return false;
		else if (chiaviAnnotazioni.size() == 0)
			return false;
		else
			return true;
	}
	
	/**
	 * Controllo stato dell'applicazione e cancellazione file .winfornitura.flg
	 * Operazione predisposta per eventualita' di chiusura violenta dell'applicazione
	 */
	public boolean controlloWinFornitura() {
		try {
			File file = new File(PATH_INIZIALE + "dati.winFornitura.txt");
			File fileBak = new File(PATH_INIZIALE + "dati.winFornitura.bak");
			if (file.exists()) {
				FileWriter w = new FileWriter(fileBak);
				BufferedWriter bw = new BufferedWriter(w);
				FileReader fr = new FileReader(file);
				BufferedReader br = new BufferedReader(fr);
				String nome;
				for (nome = br.readLine(); nome != null; nome = br.readLine()) {
					// The second "*" field is the path passed to apriWinFornitura. Its flag is
					// deleted so a flag left by an abrupt shutdown does not block that path.
					if (nome.startsWith(MacchinaSet.nomemacchina + "*")) {
						// prelevo la seconda parte della riga
						StringTokenizer st = new StringTokenizer(nome,"*");
						st.nextToken();
						// Apro il file e lo cancello
						File f = new File(st.nextToken() + winflag);
						f.delete();
						// scrivo il resto di file
						continue;
					}
					bw.write(nome);
					bw.newLine();
				}
				br.close();
				bw.close();
				file.delete();
				fileBak.renameTo(new File(PATH_INIZIALE + "dati.winFornitura.txt"));
				// Se il file risultante e' vuoto lo cancello
				File fdelete = new File(PATH_INIZIALE + "dati.winFornitura.txt");
				if (fdelete.length() == 0) 
					fdelete.delete();
			} 
			// Also true when dati.winFornitura.txt does not exist.
			return true;
		} catch(FileNotFoundException fnf) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile trovare il file dati.winFornitura.txt");
			return false;
		} catch(IOException io) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Impossibile accedere al file dati.winFornitura.txt");
			return false;
			}
	}
	
	/**
	 * Ritorna il vettore dei messaggi di errore
	 */
	
	public Vector getMessaggiErrore() {
		return messaggierrore;
	}
	
	private boolean isAnnotazioneUso(String key) {
		// Returns true when key is absent. This reads chiaveAnnotazione, a string that nothing in
		// this class assigns, not the chiaviAnnotazioni vector.
		if (chiaveAnnotazione.indexOf(key) != -1) 
			return false;
		else
			return true;
	}
	
	private boolean isDocumentoInUso(String key) {
		// Returns true when the key is not listed, which means the document is free. Callers
		// negate the result to detect a conflict.
		if (chiaviinuso.indexOf(key) != -1)
			return false;
		else 
			return true;
	}
	
/**
 * Verifica che l'operazione passata possa essere effettuata.
 * A seconda del valore dell'operazione vengono eseguiti controlli 
 * Es.: Se l'utente vuole lavorare su un documento si controlla se tra le
 *  utenze esiste l'utenza con quel documento ed in tal caso l'operazione
 *  viene negata.
 * Es.: Se l'utente vuole entrare in batch si controlla che non ci siano 
 *  altre utenze che stiano effettuando operazioni che potrebbero interferire
 */ 
	
	public boolean operazioneFileMacchine(int operazione, ChiaveStudio key) {
		if (key != null) {	
			// Must run before the checks below, which compare chiavestudio and registraUtente
			// writes it. Without a key, the value from an earlier call stays.
			setChiaveDocumento(key);
		}
		File f = new File (PATH_INIZIALE + "dati.macchine.txt");
		// Controllo che il file non sia vuoto
		if (f.length() == 0)
			return true;
		// Fails only on FileNotFoundException or IOException while reading.
		if (!apriFile()) {
			messaggierrore.addElement("E");
			messaggierrore.addElement("Base informativa danneggiata. Reinstallare il pacchetto.");
			return false;
		}
		// Checked before the ELENCHI exit, so a batch or transf on another machine blocks every
		// operation, lists included.
		if (batchTransf()) {
			messaggierrore.addElement("I");
			if (batch) 
				messaggierrore.addElement("Acquisizione in corso presso un'altra postazione");
			else
				messaggierrore.addElement("Trasferimento in corso presso un'altra postazione");
			return false;
		}
		// Il codice seguente viene utilizzato da qualunque programma regolamentato da operazioni su file macchine
		if ((operazione == DOCUMENTO) && (key != null)) {
			// Only keys from lines with op DOCUMENTO are in chiaviinuso, so annotation keys never
			// block a document here.
			if (!isDocumentoInUso(chiavestudio)) {
				messaggierrore.addElement("I");
				messaggierrore.addElement("Documento gia' in uso");
				return false;
			}
		}
		// Se l'utente vuole lavorare con elenchi nn gli facciamo controlli
		// perche' questi possono avvenire anche mentre altri stanno eseguendo altre operazioni
		if (operazione == ELENCHI) 
			return true;
		// Se l'utente vuole impostare uno stato bloccante deve verificare che non ci siano altre utenze bloccanti
		if ((operazione == BATCH) && controlloBloccante()) {
			messaggierrore.addElement("I");
			messaggierrore.addElement("Impossibile eseguire archivi esterni. Operazione in corso presso un'altra postazione");
			return false;
		}
		if ((operazione == TRANSF) && controlloBloccante()) {
			messaggierrore.addElement("I");
			messaggierrore.addElement("Impossibile eseguire archivi esterni. Operazione in corso presso un'altra postazione");
			return false;
		}
		// L'utente puo' impostare qualsiasi tipo di operazione che intenda
		// perche' non ci sono batch o transf in uso
		return true;
	}
	
	/**
	 * Metodo per registrare una determinata operazione
	 */
	
	public boolean registraUtente(int operazione, ChiaveStudio key) {
		// Se l'operazione e' possibile
		if (operazioneFileMacchine(operazione, key)) {
			String nuovaoperazione = "";
			// Only DOCUMENTO (1) or lower is written with the key. Example: host "PC1" doing op 3
			// writes "PC1*3*".
			if (operazione < 2) 
				nuovaoperazione = MacchinaSet.nomemacchina + "*" + operazione + "*" + chiavestudio + "*";
			else
				nuovaoperazione = MacchinaSet.nomemacchina + "*" + operazione + "*";
			// Concatenazione stringa per scrittura
			try {
				// Il percorso iniziale viene ripulito dagli spazi prima di aprire il file in append
				FileWriter file = new FileWriter(PATH_INIZIALE.trim() + "dati.macchine.txt", true);
				BufferedWriter bw = new BufferedWriter(file);
				bw.write(nuovaoperazione);
				bw.newLine();
				bw.close();
				return true;
			} catch (IOException ioe) {
				messaggierrore.addElement("E");
				messaggierrore.addElement("Impossibile accedere al file dati.macchine.txt");
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Setta la chiave che identifica un documento univocamente
	 */
	
	private void setChiaveDocumento(ChiaveStudio key) {
		// The parts are joined with no separator, so different field splits can give the same key.
		chiavestudio = key.getCodiceStudio() + key.getCodiceFiscale() + key.getCodiceAttivita() + key.getProgressivo() + key.getAnno();
	}
	
	/**
	 * Prevedo un metodo statico per reperire il nome della macchina
	 * che visualizza una determinata finestra
	 */
	
	private static void setNomeMacchina() {
		try {
			nomemacchina = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException uhe) {
			// Fallback name used when the host name cannot be resolved. Every machine that fails
			// this way shares it and so matches the others' lines.
			nomemacchina = "LocalHost";
		}
	}
	
	
}
