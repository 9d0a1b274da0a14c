package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * In fase di avvio dell'applicazione si registra in un file il nome della
 * macchina sulla quale e' in esecuzione l'applicativo.
 */

public class UtentiSet implements GericoConstants {

	/**
	 * Shared by all instances; every constructor call re-reads the host name, and the last value
	 * read is the one all instances see.
	 */
	private static String nomemacchina = null;
	private Vector errori = new Vector();

	public UtentiSet() {
		setNomeMacchina();
	}

	/**
	 * Returns false when checking or registering left any message; read getMessaggoErrore for the
	 * code ("A" or "E") and text.
	 */
	public boolean avvioApplicazione() {
		controlloPresenzaUtente();
		if (errori.size() > 0)
			return false;
		else
			return true;
	}

	/**
	 * Rewrites dati.utenti.txt without every line starting with this machine's name, going through
	 * dati.utenti.bak. A prefix match also drops lines of machines whose name begins with this
	 * one's.
	 */
	public void cancellaUtente() {
		try {
			File txt = new File(PATH_INIZIALE + "dati.utenti.txt");
			FileReader fr = new FileReader(txt);
			BufferedReader br = new BufferedReader(fr);
			File bak = new File(PATH_INIZIALE + "dati.utenti.bak");
			FileWriter file = new FileWriter(bak);
			BufferedWriter bw = new BufferedWriter(file);
			String s = br.readLine();
			//vengono cancellati tutti i record del proprio utente,
			//le altre righe sono ricopiate nel file di appoggio.
			while (s != null) {
				if (!s.startsWith(nomemacchina)) {
					bw.write(s);
					bw.newLine();
				s = br.readLine();
				}
			else	s= br.readLine();
			}
			// Both streams must be closed before delete and rename, or the rename may find the
			// files still open.
			br.close();
			bw.close();
			// The results of delete and renameTo are not checked, so a failed rename leaves the
			// data only in the .bak file with no error recorded.
			txt.delete();
			bak.renameTo(new File(PATH_INIZIALE + "dati.utenti.txt"));
			return;
		} catch (IOException ioe) {
			errori.addElement("E");
			errori.addElement("Impossibile accedere al file dati.utenti.txt");
			return;
		}
	}

	/**
	 * Controlla l'esistenza del file contenente i nomi delle macchine che
	 * hanno avviato l'applicativo, il metodo e' in grado di riconoscere se esiste
	 * gia' il nome della macchina. Nel caso il file non esista o sia vuoto registra
	 * il nominativo.
	 */
	private void controlloPresenzaUtente() {
		File f = new File(PATH_INIZIALE + "dati.utenti.txt");
		// A missing or empty file skips the search and goes straight to registration.
		if (f.exists() && f.length() > 0) {
			try {
				FileReader reader = new FileReader(PATH_INIZIALE
						+ "dati.utenti.txt");
				BufferedReader buffer = new BufferedReader(reader);
				String linea = buffer.readLine();
				StringTokenizer st = null;
				while (linea != null) {
					st = new StringTokenizer(linea, "*");
					// Only the text before the first "*" is compared, exactly and
					// case-sensitively. An empty line has no token and makes nextToken throw
					// NoSuchElementException, which is not caught here.
					if (st.nextToken().equals(nomemacchina)) {
						errori.addElement("A");
						errori
								.addElement("ATTENZIONE! L'applicazione risulta gia' essere attiva sulla postazione. Procedere nel caso in cui si sia verificata una caduta di sistema. Diversamente premere il tasto annulla");
						// Returning here skips registration, so a second start on the same machine
						// adds no duplicate line.
						buffer.close();
						return;
					}
					linea = buffer.readLine();
				}
				buffer.close();
			} catch (FileNotFoundException fnf) {
				// Registration happens here and again below, so the machine can be written twice
				// if the file disappears between the check and the open.
				registraUtente();
			} catch (IOException ioe) {
				errori.addElement("E");
				errori
						.addElement("Impossibile accedere al file dati.utenti.txt");
				// On a read error the final registration is skipped and the "E" message is left.
				return;
			}
		}
		registraUtente();
	}

	public Vector getMessaggoErrore(){
		return errori;
	}
	
	/**
	 * Registra il nome della macchina nell'elenco degli utenti dell'applicativo.
	 */
	public void registraUtente() {
		// Does nothing if any message is already recorded, including the "A" warning for an
		// already active machine.
		if (errori.size() > 0)
			return;
		try {
			// Appends a line of the form "name*", which the controls above split on "*".
			FileWriter fileWriter = new FileWriter(PATH_INIZIALE
					+ "dati.utenti.txt", true);
			BufferedWriter writer = new BufferedWriter(fileWriter);
			String utente = nomemacchina + "*";
			writer.write(utente);
			writer.newLine();
			writer.close();
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Impossibile accedere al file dati.utenti.txt");
			return;
		}
	}

	/**
	 * Acquisisce il nome della macchina.
	 */
	private static void setNomeMacchina() {
		try {
			nomemacchina = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException uhe) {
			// Falls back to a fixed name, so all machines that cannot resolve their host share one
			// entry.
			nomemacchina = "LocalHost";
		}
	}
}
