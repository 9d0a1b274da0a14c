package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.util.MyVector;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PosizioneSet extends DocumentoSet {

	private RigaPosizioneSet rigastudio = null;
	private String chiavedocumento = null;
	/**
	 * The errors are shared by all instances and never cleared here. Each error adds two elements,
	 * a type ("E" or "I") and then a message.
	 */
	private static Vector errori = new Vector();

	/*
	 * dati.installati.txt viene caricato in un MyVector dal costruttore della classe
	 * e viene mantenuto in memoria tale per tutta la sessione (lo stesso vale per i dati presenti
	 * nella hashtable attDescrHash).
	 */
	private static MyVector documentiInstallati = null;
	/**
	 * This table is filled only by creaAttDescrHash, so it is null until a PosizioneSet has been
	 * built.
	 */
	private static Hashtable attDescrHash;

	public PosizioneSet() {
		super();

		// The installed list and the description table are static and loaded once, by the first
		// instance; later instances reuse them for the whole session. If the first load fails the
		// list stays null, so the next instance tries again.
		if (documentiInstallati == null) {
			getStudiInstallatiToArray();
			creaAttDescrHash();
		}
	}

	/**
	 * Apre un document e recupera i valori di tutti i campi caricando la
	 * corrispondente classe.
	 *
	 * @param chiaveDocumento informazione necessaria per identificare un
	 * documento univocamente nella base informativa
	 * @return Hashtable con i valori dei campi
	 */
	@Override
	public Hashtable apriDocumento(ChiaveStudio chiaveDocumento) {
		//imposto all'interno della classe la chiave su cui devo fare
		//accesso alla base informativa
		setChiaveDocumento(chiaveDocumento);
		//recupero l'informazione sul nomefile da cui leggere il documento
		//e lo inserisco nella variabile nomefile ereditata
		String linea = leggi(chiavedocumento);
		if (linea != null) {
			StringTokenizer st = new StringTokenizer(linea, "*");
			nomefile = st.nextToken();
			//carico la classe che devo usuare per accedere a questo tipo
			//di documento
			filedocumento = new ServizioPosizioneSet();

			//il file è stato modificato?
			if (leggiStudiModificati(chiaveDocumento.getCodiceStudio())) {
				// This flag must be set before leggi is called, because leggi is what sets
				// isFormatoAnnoPrecedente, and the branches below test both flags.
				filedocumento.isModificato = true;
			}
			//provo a recuperare il file
			try {
				Hashtable documento = null;
				documento = filedocumento.leggi("archivi." + nomefile);
				//Se il file è stato modificato e non è in formato della versione attuale
				//procedo a modificarlo
				if (filedocumento.isModificato && filedocumento.isFormatoAnnoPrecedente) {
					//converte il file modificato
					documento = convertiInFormatoAttuale(documento, leggiOld(chiaveDocumento.getCodiceStudio()));
					try {
						filedocumento.setRigaFileGuida(linea);
						filedocumento.scrivi("archivi." + nomefile, documento, false);
						return documento;
					} catch (IOException io) {
						errori.addElement("E");
						errori.addElement("Impossibile creare il file archivi." + nomefile);
						return null;
					}
				} else if (!filedocumento.isFormatoAnnoPrecedente) {
					return documento;
				} else {
					//converte il file non modificato
					documento = convertiNonModInFormatoAttuale(documento);
					try {
						filedocumento.setRigaFileGuida(linea);
						filedocumento.scrivi("archivi." + nomefile, documento, false);
						return documento;
					} catch (IOException io) {
						errori.addElement("E");
						errori.addElement("Impossibile creare il file archivi." + nomefile);
					}
					return null;
				}
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile trovare il file archivi." + nomefile + ".txt");
				return null;
			}
		}
		return null;
	}

	/**
	 * La funzione cancella la riga desiderata
	 *
	 * @return true se l'operazione ha avuto esito positivo
	 */
	private boolean cancellaRiga() {
		try {
			File txt = new File(PATH_INIZIALE + "archivi.studi.txt");
			FileReader fr = new FileReader(txt);
			BufferedReader br = new BufferedReader(fr);
			File bak = new File(PATH_INIZIALE + "archivi.studi.bak");
			FileWriter file = new FileWriter(bak);
			BufferedWriter bw = new BufferedWriter(file);
			String s = br.readLine();
			while (s != null) {
				// Every line containing the key text is dropped, not only an exact match; a key
				// that is a substring of another document's key removes both lines.
				if (s.indexOf(this.chiavedocumento) < 0) {
					bw.write(s);
					bw.newLine();
				}
				s = br.readLine();
			}
			br.close();
			bw.close();
			// The original file is deleted before the rename, so if the rename then fails,
			// archivi.studi.txt is gone; the return value of neither call is checked.
			txt.delete();
			bak.renameTo(new File(PATH_INIZIALE + "archivi.studi.txt"));
			return true;
		} catch (IOException ioe) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return false;
		}
	}

	/**
	 * Converte i campi dai nomi della versione dell'anno precedente a quelli
	 * della versione attuale.
	 *
	 * @param documento Hashtable con i nomi dei campi conformi alla versione
	 * dell'anno precedente.
	 * @param hashCorrispondenza Hashtable di corrispondenze tra i nomi dei
	 * campi della versione dell'anno precedente e i nomi dei campi della
	 * versione attuale.
	 * @return Hashtable con i nomi dei campi conformi alla versione attuale.
	 */
	private Hashtable convertiInFormatoAttuale(Hashtable documento, Hashtable hashCorrispondenza) {
		Enumeration chiavi = documento.keys();
		Hashtable nuovaHash = new Hashtable();
		String nuovaChiave = null;
		String chiaveCampo = null;
		while (chiavi.hasMoreElements()) {
			chiaveCampo = (String) chiavi.nextElement();
			nuovaChiave = (String) hashCorrispondenza.get(chiaveCampo);
			if (nuovaChiave == null) {
				nuovaHash.put(chiaveCampo, (String) documento.get(chiaveCampo));
			} else {
				// A non-empty mapping renames the field. An empty mapping leaves the field out of
				// the result, because nuovaHash does not yet hold it under the empty key, so the
				// remove call changes nothing. Fields with no mapping keep their name.
				if (nuovaChiave.length() > 0) {
					nuovaHash.put(nuovaChiave, (String) documento.get(chiaveCampo));
					nuovaChiave = null;
				} else if (nuovaChiave.length() == 0) {
					nuovaHash.remove(nuovaChiave);
					nuovaChiave = null;
				}
			}
		}
		return nuovaHash;
	}

	/**
	 * Converte in formato della versione corrente i file con jar non modificati
	 * contenenti la versione precedente dei file dati
	 *
	 * @param documento Hashtable con dati originali nell'anno precedente
	 * @return Hashtable con dati aggiornati e compatibili con l'anno attuale
	 */
	private Hashtable convertiNonModInFormatoAttuale(Hashtable documento) {
		// With an empty correspondence table no field is renamed. The conversion only copies the
		// document, and it is then rewritten in the current format by the caller.
		Hashtable hashCorrispondenza = new Hashtable();
		return convertiInFormatoAttuale(documento, hashCorrispondenza);
	}

	public void creaAttDescrHash() {
		attDescrHash = new Hashtable();
		String[][] dati = documentiInstallati == null ? new String[0][] : (String[][]) documentiInstallati.toArray(String[].class);
		for (int i = 0; i < dati.length; i++) {
			String codiceAttivita = dati[i][0];
			String descrAttivita = dati[i][1];
			String codiceStudio = dati[i][2];
			if (isX(codiceStudio, codiceAttivita)) {
				// Reclassified activities are stored under "X" plus characters 2 to 6 of the code,
				// for example "620100" gives "X20100". This keeps them apart from the plain code
				// of the same activity. The code must have at least 6 characters.
				attDescrHash.put("X" + codiceAttivita.substring(1, 6), descrAttivita);
			} else {
				attDescrHash.put(codiceAttivita, descrAttivita);
			}
		}
	}

	/**
	 * True only for the listed pairs of study code and activity code, ignoring case. These pairs
	 * get the "X" form of the key in creaAttDescrHash and getDocumentiInstallati.
	 */
	private boolean isX(String codiceStudio, String codiceAttivita) {
		if ((codiceStudio.equalsIgnoreCase("tk27u")
				&& (codiceAttivita.equalsIgnoreCase("582100")
				|| codiceAttivita.equalsIgnoreCase("582900")
				|| codiceAttivita.equalsIgnoreCase("620100")
				|| codiceAttivita.equalsIgnoreCase("620200")
				|| codiceAttivita.equalsIgnoreCase("620300")
				|| codiceAttivita.equalsIgnoreCase("620909")
				|| codiceAttivita.equalsIgnoreCase("631111")
				|| codiceAttivita.equalsIgnoreCase("631119")
				|| codiceAttivita.equalsIgnoreCase("631130")
				|| codiceAttivita.equalsIgnoreCase("741021")))
				|| (codiceStudio.equalsIgnoreCase("uk06u")
				&& codiceAttivita.equalsIgnoreCase("692013"))
				|| (codiceStudio.equalsIgnoreCase("tk10u")
				&& (codiceAttivita.equalsIgnoreCase("862203")
				|| codiceAttivita.equalsIgnoreCase("862206")
				|| codiceAttivita.equalsIgnoreCase("862209")
				|| codiceAttivita.equalsIgnoreCase("869011")))
				|| (codiceStudio.equalsIgnoreCase("uk56u")
				&& codiceAttivita.equalsIgnoreCase("869012"))) {
			return true;
		}
		return false;
	}

	/**
	 * Elimina uno studio dalla base informativa
	 *
	 * @param ChiaveDocumento informazione necessaria per identificare un
	 * documento univocamente nella base informativa
	 * @return true se l'operazione ha avuto esito positivo
	 */
	public boolean eliminaStudio(ChiaveStudio ChiaveDocumento) {
		rigastudio = getDocumento(ChiaveDocumento);
		if (rigastudio != null) {
			// This path puts an extra "." after PATH_INIZIALE, unlike the "archivi." names used
			// elsewhere. If the delete fails, the line is still flagged as deleted.
			File f = new File(PATH_INIZIALE + "." + "archivi." + rigastudio.getNomeFile() + ".txt");
			f.delete();
			rigastudio.flag_eliminato = "1";
			scrivi();
		} else {
			errori.addElement("I");
			errori.addElement("Non vi sono studi presenti con chiave " + chiavedocumento);
			return false;
		}
		return true;
	}

	/**
	 * Restituisce i valori della tabella dei nomi delle attività nel formato:
	 *
	 *
	 * key: codice attività/X+(in caso di csc/ca riqualificato)digits [2-6]
	 *
	 * e (in caso di +unit):
	 *
	 * key: codice attività unit
	 *
	 *
	 * value: descrizione dell'attività
	 *
	 * @return Hashtable codice attività - descrizione
	 */
	public static Hashtable getAttDescrHash() {
		return attDescrHash;
	}

	/**
	 * Restituisce la descrizione di una certa attività in base al suo codice.
	 *
	 * @return stringa contenente la descrizione dell'attività
	 */
	public String getDescrizioneCodAtt(String codAtt) {
		String linea = null;
		try {
			FileReader file = new FileReader(PATH_INIZIALE + "dati.grcfile.txt");
			BufferedReader buffer = new BufferedReader(file);
			StringTokenizer st = null;
			String descrizione = null;
			linea = buffer.readLine();
			while (linea != null) {
				// The code is matched anywhere in the line, so a code that appears inside another
				// code or inside a description can match first. The overload that takes anno only
				// matches the start of a line.
				if (linea.indexOf(codAtt) != -1) {
					st = new StringTokenizer(linea, "*");
					st.nextToken();
					descrizione = st.nextToken();
					break;
				}
				linea = buffer.readLine();
			}
			buffer.close();
			return descrizione;
		} catch (FileNotFoundException fnf) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		}
	}

	/**
	 * Restituisce la descrizione di una certa attività in base al suo codice,
	 * cercando le righe che iniziano con il codice.
	 *
	 * @return stringa contenente la descrizione dell'attività
	 */
	public String getDescrizioneCodAtt(String codAtt, int anno) {
		String linea = null;
		String fileLeggere = null;
		try {
			FileReader file = new FileReader(PATH_INIZIALE + "dati.grcfile.txt");
			BufferedReader buffer = new BufferedReader(file);
			StringTokenizer st = null;
			String descrizione = null;
			linea = buffer.readLine();
			while (linea != null) {
				if (linea.startsWith(codAtt)) {
					st = new StringTokenizer(linea, "*");
					st.nextToken();
					descrizione = st.nextToken();
					break;
				}
				linea = buffer.readLine();
			}
			buffer.close();
			return descrizione;
		} catch (FileNotFoundException fnf) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		}
	}

	/**
	 * Restituisce tutti i documenti elaborati nel formato elaborabile per la
	 * lista studi
	 *
	 * @return Vector con una RigaPosizioneSet per ogni documento
	 */
	public Vector getDocumenti() {
		rigastudio = new RigaPosizioneSet();
		String[] riga = this.leggi();
		// An empty archive also returns null, not an empty Vector. In that case leggi has already
		// recorded an "I" message.
		if (riga != null && riga.length > 0) {
			StringTokenizer st = null;
			Vector righeguida = new Vector(riga.length);
			int countToken = 0;
			for (int i = 0; i < riga.length; i++) {
				st = new StringTokenizer(riga[i], "*");
				countToken = st.countTokens();
				// Each line must have at least 15 "*"-separated tokens; a shorter line throws
				// NoSuchElementException. StringTokenizer also merges empty fields, so an empty
				// field shifts every later field by one.
				rigastudio.nomefilesalvato = st.nextToken();
				rigastudio.codstudio = st.nextToken();
				rigastudio.codfiscale = st.nextToken();
				rigastudio.codattivita = st.nextToken();
				rigastudio.progressivo = st.nextToken();
				rigastudio.annomodello = st.nextToken();
				rigastudio.flag_trasferito = st.nextToken();
				rigastudio.flag_non_calcolabile = st.nextToken();
				rigastudio.flag_eliminato = st.nextToken();
				rigastudio.flag_non_congruo = st.nextToken();
				rigastudio.flag_non_coerente = st.nextToken();
				rigastudio.ricavo_dichiarato = st.nextToken();
				rigastudio.ricavo_minimo = st.nextToken();
				rigastudio.ricavo_stimato = st.nextToken();
				rigastudio.euro = st.nextToken();

				// con piu' di 16 campi si saltano i due campi aggiuntivi

				if (countToken > 16) {
					st.nextToken();
					st.nextToken();
				}
				if (st.hasMoreElements()) {
					rigastudio.denominazione = st.nextToken();
				} else {
					rigastudio.denominazione = "";
				}
				righeguida.addElement(rigastudio);
				// A new object is made for each line so that the elements already added to the
				// Vector are not overwritten.
				rigastudio = new RigaPosizioneSet();
			}
			return righeguida;
		}
		return null;
	}

	/**
	 * Restituisce tutti i documenti installati letti da dati.installati.txt
	 *
	 * @return Vector con codice attività, descrizione attività e codice
	 * studio per ogni studio installato
	 */
	public Vector getDocumentiInstallati() {
		String[] doc = (String[]) null;
		Vector grc = null;
		Hashtable hashCodiciAttivita = new Hashtable();
		String docAttivita;
		try {
			FileReader file = new FileReader(PATH_INIZIALE + "dati.installati.txt");
			// This reads the file again on every call and does not use the cached
			// documentiInstallati.
			BufferedReader buffer = new BufferedReader(file);
			StringTokenizer st = null;
			grc = new Vector();
			String linea = buffer.readLine();
			while (linea != null) {
				doc = new String[3];
				st = new StringTokenizer(linea, "*");
				docAttivita = st.nextToken();
				doc[1] = st.nextToken();
				doc[2] = st.nextToken();
				if (isX(doc[2], docAttivita)) {
					doc[0] = "X" + docAttivita.substring(1, 6);
				} else {
					doc[0] = docAttivita;
				}
				grc.addElement(doc);
				// hashCodiciAttivita is local and is dropped when the method returns.
				hashCodiciAttivita.put(docAttivita, doc[1]);
				linea = buffer.readLine();
			}
			buffer.close();
			return grc;
		} catch (FileNotFoundException fnf) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		}
	}

	/**
	 * Restituisce la riga della lista studi relativa a un documento
	 *
	 * @param ChiaveDocumento informazione necessaria per identificare un
	 * documento univocamente nella base informativa
	 * @return RigaPosizioneSet il documento in formato elaborabile per la
	 * lista studi
	 */
	public RigaPosizioneSet getDocumento(ChiaveStudio ChiaveDocumento) {
		//imposto all'interno della classe la chiave su cui devo fare
		//accesso alla base informativa
		setChiaveDocumento(ChiaveDocumento);
		//recupero l'informazione sul nomefile da cui leggere il documento
		String riga = leggi(chiavedocumento);
		if (riga != null) {
			rigastudio = new RigaPosizioneSet();
			StringTokenizer st = new StringTokenizer(riga, "*");
			int countToken = st.countTokens();
			rigastudio.nomefilesalvato = st.nextToken();
			rigastudio.codstudio = st.nextToken();
			rigastudio.codfiscale = st.nextToken();
			rigastudio.codattivita = st.nextToken();
			rigastudio.progressivo = st.nextToken();
			rigastudio.annomodello = st.nextToken();
			rigastudio.flag_trasferito = st.nextToken();
			rigastudio.flag_non_calcolabile = st.nextToken();
			rigastudio.flag_eliminato = st.nextToken();
			rigastudio.flag_non_congruo = st.nextToken();
			rigastudio.flag_non_coerente = st.nextToken();
			rigastudio.ricavo_dichiarato = st.nextToken();
			rigastudio.ricavo_minimo = st.nextToken();
			rigastudio.ricavo_stimato = st.nextToken();
			rigastudio.euro = st.nextToken();
			// con piu' di 16 campi si saltano i due campi aggiuntivi
			if (countToken > 16) {
				st.nextToken();
				st.nextToken();
			}
			if (st.hasMoreElements()) {
				rigastudio.denominazione = st.nextToken();
			} else {
				rigastudio.denominazione = "";
			}
			return rigastudio;
		}
		return null;
	}

	/**
	 * Restituisce i messaggi di errore accumulati
	 *
	 * @return Vector con tipo e descrizione di ogni errore
	 */
	public Vector getMessaggioErrore() {
		return errori;
	}

	/**
	 * Restituisce i documenti installati in un array di stringhe
	 *
	 * @return String[][] con le informazioni relative ai documenti
	 * elaborabili, ogni documento è una riga dell'array ed ogni colonna
	 * contiene un'informazione diversa secondo lo schema: 0) codice
	 * attività/X+(nel caso di csc/ca riqualificato)digits [2-6] 1) descrizione
	 * dell'attività 2) codice studio +unit in caso di +unit
	 */
	public static String[][] getStudiInstallatiToArray() {

		if (documentiInstallati == null) {
			try {
				FileReader file = new FileReader(PATH_INIZIALE + "dati.installati.txt");
				BufferedReader buffer = new BufferedReader(file);
				StringTokenizer st = null;
				String record = buffer.readLine();
				String[] valori;
				while (record != null) {
					// The vector is created only when the first line is read, so an empty file
					// leaves documentiInstallati null. The next constructor call will then load it
					// again.
					if (documentiInstallati == null) {//Se è la prima volta che faccio il ciclo
						documentiInstallati = new MyVector();
					}
					st = new StringTokenizer(record, "*");
					valori = new String[]{st.nextToken(),
								st.nextToken(),
								st.nextToken()};
					documentiInstallati.addElement(valori);
					record = buffer.readLine();
				}
				buffer.close();
				// A read error leads to a null return.
				return documentiInstallati == null ? new String[0][] : (String[][]) documentiInstallati.toArray(String[].class);
			} catch (FileNotFoundException fnf) {
				errori.addElement("E");
				errori.addElement("Base informativa danneggiata");
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Base informativa danneggiata");
			}
			return null;
		} else {
			return (String[][]) documentiInstallati.toArray(String[].class);
		}
	}

	/**
	 * recupera il valore TipoRedditi dal file dello studio
	 *
	 * @param nomeFile nome del file dello studio
	 * @return int TipoReddito
	 */
	public int getTipoReddito(String nomeFile, String chiaveHashtable) {
		filedocumento = new ServizioPosizioneSet();
		String tipoReddito = null;
		try {
			tipoReddito = filedocumento.getTipoReddito("archivi." + nomeFile, chiaveHashtable);
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Impossibile accedere al file archivi." + nomeFile);
			return -1;
		}
		if (tipoReddito == null) {
			return 0;
		} else {
			// An absent value gives 0 and a read error gives -1. A value that is not a number
			// throws NumberFormatException.
			return Integer.parseInt(tipoReddito);
		}
	} //End recupera tipoReddito

	/**
	 * recupera il valore TipoRedditi dal file dello studio
	 *
	 * @param keyStudio informazione necessaria per identificare un
	 * documento univocamente nella base informativa
	 * @return int TipoReddito
	 */
	public int getTipoReddito(ChiaveStudio keyStudio, String chiaveHashtable) {
		setChiaveDocumento(keyStudio);
		//recupero l'informazione sul nomefile da cui leggere il documento
		String linea = leggi(chiavedocumento);
		if (linea != null) {
			StringTokenizer st = new StringTokenizer(linea, "*");
			nomefile = st.nextToken();
			//carico la classe che devo usuare per accedere a questo tipo
			filedocumento = new ServizioPosizioneSet();
			String tipoReddito = null;
			try {
				tipoReddito = filedocumento.getTipoReddito("archivi." + nomefile, chiaveHashtable);
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile accedere al file archivi." + nomefile);
				return -1;
			}
			if (tipoReddito == null) {
				return 0;
			} else {
				return Integer.parseInt(tipoReddito);
			}
		} else {
			// -1 is also returned when the key is not in the archive.
			return -1;
		}
	} //End recupera tipoReddito

	/**
	 * Restituisce le righe di archivi.studi.txt in un array di stringhe
	 *
	 * @return String[] con una riga per ogni documento in archivio
	 */
	@Override
	protected String[] leggi() {
		String[] linee = (String[]) null;
		try {
			FileReader file = new FileReader(PATH_INIZIALE + "archivi.studi.txt");
			BufferedReader buffer = new BufferedReader(file);
			Vector v = new Vector();
			String riga = buffer.readLine();
			while (riga != null) {
				v.addElement(riga);
				riga = buffer.readLine();

			}
			buffer.close();
			// An empty archive still gives an empty array, not null; the "I" message is only
			// informational.
			if (v.size() == 0) {
				errori.addElement("I");
				errori.addElement("Non e' presente nessun documento in archivio");
			}
			linee = new String[v.size()];
			int j = 0;
			String s = null;
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				s = (String) e.nextElement();
				linee[j] = s;
				j++;
			}
			return linee;
		} catch (FileNotFoundException f) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		}
	}

	@Override
	protected String leggi(String chiavedocumento) {
		String linea = null;
		try {
			FileReader file = new FileReader(PATH_INIZIALE + "archivi.studi.txt");
			BufferedReader buffer = new BufferedReader(file);
			String riga = buffer.readLine();
			while (riga != null) {
				// The test is "> 0", not ">= 0", so a key found at position 0 is not a match.
				// Archive lines start with the saved file name followed by "*", which puts the key
				// after it.
				if (riga.indexOf(chiavedocumento) > 0) {
					linea = riga;
					break;
				}
				riga = buffer.readLine();
			}
			buffer.close();
			if (linea == null) {
				errori.addElement("I");
				errori.addElement("Lo studio selezionato non e' presente in archivio");
			}
			return linea;
		} catch (FileNotFoundException f) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		}
	}

	/**
	 * Restituisce la versione precedente di un DG installato come Hashtable
	 *
	 * @param codStudio codice del DG desiderato
	 * @return Hashtable avente come chiavi i nomi dei campi come nella versione
	 * precedente del DG
	 */
	private Hashtable leggiOld(String codStudio) {
		Properties prop = new Properties();
		Hashtable h = null;
		try {
			// The file name uses the study code in lower case twice, for example "ab12" gives
			// "dati.ab12.ab12old.txt". A missing file gives null, and convertiInFormatoAttuale
			// then fails on it.
			FileInputStream fis = new FileInputStream(PATH_INIZIALE + "dati." + codStudio.toLowerCase() + "." + codStudio.toLowerCase() + "old.txt");
			prop.load(fis);
			fis.close();
			h = new Hashtable(prop.size());
			Enumeration e = prop.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				h.put(key, prop.getProperty(key));
			}
			return h;
		} catch (FileNotFoundException f) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return null;
		}
	}

	/**
	 * Legge la riga dal file il cui nome è contenuto nella costante
	 * FILE_STUDI_MODIFICATI e restituisce vero se contiene il codice studio
	 * dello studio della cui f.i. stiamo trattando cioè se associa il codice
	 * studio ad una jar modificata.
	 *
	 * @param codStudio codice studio relativo ad uno modulo di gestione
	 * @return true se le f.i. vanno convertite in formato attuale
	 */
	private boolean leggiStudiModificati(String codStudio) {
		String linea = null;
		try {
			FileReader file = new FileReader(FILE_STUDI_MODIFICATI);
			BufferedReader buffer = new BufferedReader(file);
			String riga = buffer.readLine();
			while (riga != null) {
				// Any line containing the study code, ignoring case, counts as a match, so a code
				// that is a substring of another one also matches. A missing file makes this
				// return false and also records an error.
				if (riga.toLowerCase().indexOf(codStudio.toLowerCase()) != -1) {
					linea = riga;
					break;
				}
				riga = buffer.readLine();
			}
			buffer.close();
			if (linea == null) {
				return false;
			}
			return true;
		} catch (FileNotFoundException f) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return false;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Base informativa danneggiata");
			return false;
		}
	}

	/**
	 * Verifica se un posizioneSet (nel caso di studi riquaificati o +unit)
	 * risulta già presente in archivio
	 *
	 * @param ChiaveDocumento
	 * @return true se la posizione è presente in archivio
	 */
	public boolean posizioneInArchivio(ChiaveStudio ChiaveDocumento) {
		setChiaveDocumento(ChiaveDocumento);
		if (leggi(chiavedocumento) == null) {
			return false;
		}
		return true;
	}

	/**
	 * Salva i valori del documento nel formato adottato per la lista studi e
	 * nel formato delle singole jar.
	 *
	 * @param campi Hashtable contenente i valori dei campi
	 * @param flag array contenente le informazioni ausiliarie per rappresentare
	 * lo stato del documento() La struttura dell'array è :</p>
	 * <code>
	 * <br>...................String[0] codice studio o codice attività + unit,
	 * </br>
	 * <br>...................String[1] flag non calcolabile,</br>
	 * <br>...................String[2] flag non coerente,</br>
	 * <br>...................String[3] ricavo dichiarato,
	 * </br></code></p>
	 * @return true se l'operazione ha avuto esito positivo
	 */
	@Override
	public boolean salvaDocumento(Hashtable campi, String[] flag) {
		setDocumento(campi, flag);
		// The archive line is written first, because scrivi sets nomefile and the study file below
		// is saved under that name.
		if (scrivi()) {
			filedocumento = new ServizioPosizioneSet();
			filedocumento.setRigaFileGuida(rigastudio);
			try {
				// A missing or blank CodiceStudio in the fields is filled from flag[0]. This
				// changes the map that the caller passed in.
				if (campi.get("CodiceStudio") == null || ((String) campi.get("CodiceStudio")).trim().equals("")) {
					campi.put("CodiceStudio", flag[0]);
				}
				filedocumento.scrivi("archivi." + nomefile, campi, false);
				return true;
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile creare il file archivi." + nomefile);
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	protected boolean scrivi() {
		String linea = null;
		String rigaStudiTxt = leggi(chiavedocumento);
		if (rigaStudiTxt == null) {//il documento non era presente in archivi.studi.txt
			setNomeFile();
			rigastudio.nomefilesalvato = nomefile;
			linea = rigastudio.getRigaFormattata();
			try {
				FileWriter file = new FileWriter(PATH_INIZIALE + "archivi.studi.txt", true);
				BufferedWriter buffer = new BufferedWriter(file);
				buffer.write(linea);
				buffer.newLine();
				buffer.close();
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile salvare il file");
				return false;
			}
		} else { //è presente, sarà una modifica della riga o la sua cancellazione
			// The old line is removed before the new one is appended, so an edit moves the
			// document to the end of archivi.studi.txt rather than rewriting it in place.
			cancellaRiga();

			// The stored file name is taken as the first 8 characters of the existing archive
			// line, so every name written by setNomeFile must be exactly 8 characters long; a
			// longer or shorter name would be cut or would pull in the "*" separator.
			nomefile = rigaStudiTxt.substring(0, 8);

			rigastudio.nomefilesalvato = nomefile;
			linea = rigastudio.getRigaFormattata();
			try {
				FileWriter file = new FileWriter(PATH_INIZIALE + "archivi.studi.txt", true);
				BufferedWriter buffer = new BufferedWriter(file);
				buffer.write(linea);
				buffer.newLine();
				buffer.close();
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile salvare il file");
				return false;
			}
		}
		return true;
	}

	@Override
	public void setChiaveDocumento(ChiaveStudio ChiaveDocumento) {
		try {
			// The progressivo is parsed and printed again so that leading zeros are removed, for
			// example "003" becomes "3". That way the key matches lines written with the
			// normalised number.
			this.chiavedocumento = new StringBuilder().append(ChiaveDocumento.getCodiceStudio()).append("*").append(ChiaveDocumento.getCodiceFiscale()).append("*").append(ChiaveDocumento.getCodiceAttivita()).append("*").append(new Integer(Integer.parseInt(ChiaveDocumento.getProgressivo())).toString()).append("*").append(ChiaveDocumento.getAnno()).toString();
		} catch (NumberFormatException nbe) {
			// A progressivo that is not numeric is used exactly as given, so the lookup then
			// depends on it being spelled the same way as in the archive.
			this.chiavedocumento = new StringBuilder().append(ChiaveDocumento.getCodiceStudio()).append("*").append(ChiaveDocumento.getCodiceFiscale()).append("*").append(ChiaveDocumento.getCodiceAttivita()).append("*").append(ChiaveDocumento.getProgressivo()).append("*").append(ChiaveDocumento.getAnno()).toString();
		}
	}

	/**
	 * Prepara un documento in formato elaborabile per l'utilizzo nella lista
	 * studi
	 *
	 * @param campi Hashtable contenente i valori dei campi
	 * @param flag array contenente le informazioni ausiliarie per rappresentare
	 * lo stato del documento secondo lo schema: 0) codice studio
	 * /codice+unicattività+unit in caso di +unit 1) flag non calcolabile 2)
	 * flag non coerente 3) ricavo dichiarato
	 */
	@Override
	public void setDocumento(Hashtable campi, String[] flag) {
		rigastudio = new RigaPosizioneSet();
		rigastudio.nomefilesalvato = nomefile;
		rigastudio.codstudio = flag[0];
		rigastudio.codfiscale = (String) campi.get("CodiceFiscale");
		rigastudio.codattivita = (String) campi.get("CodiceAttivita");
		rigastudio.progressivo = (String) campi.get("Progressivo");
		rigastudio.annomodello = (String) campi.get("Anno");
		rigastudio.flag_trasferito = "0";
		rigastudio.flag_non_calcolabile = flag[1];
		rigastudio.flag_eliminato = "0";
		// KFCONG, KARIMI, KARIST and Euro default to "0" when absent, so the archive line never
		// holds null for these fields.
		if ((String) campi.get("KFCONG") == null) {
			rigastudio.flag_non_congruo = "0";
		} else {
			rigastudio.flag_non_congruo = (String) campi.get("KFCONG");
		}
		rigastudio.flag_non_coerente = flag[2];
		rigastudio.ricavo_dichiarato = flag[3];
		if ((String) campi.get("KARIMI") == null) {
			rigastudio.ricavo_minimo = "0";
		} else {
			rigastudio.ricavo_minimo = (String) campi.get("KARIMI");
		}
		if ((String) campi.get("KARIST") == null) {
			rigastudio.ricavo_stimato = "0";
		} else {
			rigastudio.ricavo_stimato = (String) campi.get("KARIST");
		}
		if ((String) campi.get("Euro") == null) {
			rigastudio.euro = "0";
		} else {
			rigastudio.euro = (String) campi.get("Euro");
		}
		// A fiscal code shorter than 16 characters is treated as a company and uses Denominazione.
		// Otherwise the name is built as "Cognome Nome". Both fields must be present in the map.
		if (((String) campi.get("CodiceFiscale")).length() < 16) {
			if (((String) campi.get("Denominazione")).trim().equals("")) {
				rigastudio.denominazione = "";
			} else {
				rigastudio.denominazione = (String) campi.get("Denominazione");
			}
		} else {
			rigastudio.denominazione = ((String) campi.get("Cognome")) + " " + ((String) campi.get("Nome"));
		}

		// The key is rebuilt here from the stored fields, with the progressivo not normalised. The
		// scrivi call that follows searches using this form.
		chiavedocumento = rigastudio.codstudio + "*" + rigastudio.codfiscale + "*" + rigastudio.codattivita + "*" + rigastudio.progressivo + "*" + rigastudio.annomodello;
	}

	/**
	 * Marca gli studi come trasferiti
	 *
	 * @param chiavi array di ChiaveStudio contenente le chiavi per
	 * identificare i documenti da trasferire
	 * @return true se l'operazione ha avuto esito positivo
	 */
	public boolean trasferimento(ChiaveStudio[] chiavi) {
		for (int i = 0; i < chiavi.length; i++) {
			rigastudio = getDocumento(chiavi[i]);
			// getDocumento returns null for a missing key, so that case throws here. The method
			// returns true whatever the individual writes return.
			rigastudio.flag_trasferito = "1";
			scrivi();
		}
		return true;
	}

	public static boolean isStudioInstallato(Vector descrizioniErrori, String codiceAttivita) {
		String[][] studiInstallati = getStudiInstallatiToArray();
		for (int i = 0; studiInstallati != null && i < studiInstallati.length; i++) {
			// Compared with column 0, which already holds the "X" form for reclassified pairs.
			if (studiInstallati[i][0].equalsIgnoreCase(codiceAttivita)) {
				return true;
			}
		}
		if (descrizioniErrori != null) {
			descrizioniErrori.addElement(new String[]{"E", "Lo studio non risulta installato."});
		}
		return false;
	}

	public static boolean isStudioInstallato(String codiceAttivita) {
		return isStudioInstallato(null, codiceAttivita);
	}

	public Map<String, String> getInfoAccessibilita(String codiceStudio) {
		Map<String, String> mappaInfoAcc = new Hashtable();
		StringBuffer sbFileInfoAcc = new StringBuffer(PATH_INIZIALE);
		sbFileInfoAcc.append("dati.");
		sbFileInfoAcc.append("accessibilita.");
		sbFileInfoAcc.append(codiceStudio.toLowerCase());
		sbFileInfoAcc.append("acc.txt");
		File f = new File(sbFileInfoAcc.toString());
		try {
			if (f.exists()) {
				FileReader fileReader = new FileReader(f);
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				String riga = "";
				while ((riga = bufferedReader.readLine()) != null) {
					String chiave = "";
					String valore = "";
					try {
						// A line without "=" makes substring throw; the exception is ignored and
						// the key and value stay empty.
						chiave = riga.substring(0, riga.indexOf("="));
						valore = riga.substring(riga.indexOf("=") + 1);
					} catch (Exception e) {
					}

					// If a key appears more than once, the first value is kept.
					if (!mappaInfoAcc.containsKey(chiave)) {
						mappaInfoAcc.put(chiave, valore);
					}
				}
				return mappaInfoAcc;
			}
			return mappaInfoAcc;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return mappaInfoAcc;

	}
}
