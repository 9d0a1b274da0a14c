package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.io.MyBufferedReader;
import zallavo.IDTE.studi2009.libreria.util.MyArray;
import zallavo.IDTE.studi2009.modelSession.SezioneTabella;
import zallavo.IDTE.studi2009.modelSession.SezioneTabellaPannelli;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Questa classe interpreta il contenuto di un file tabelle.set, raccogliendo
 * le informazioni contenute in un array di SezioneTabella, con in piu' una
 * SezioneTabellaPannelli.
 */
public class InterpreteTabellaSet {
	private String nomeFile = null;
	private SezioneTabella[] sezioni = null;
	private SezioneTabellaPannelli sezionePannelli = null;

	/**
	 * Costruttore
	 * In input il nome del file di cui fare il parsing.
	 */
	public InterpreteTabellaSet(String nomeFile) {
		// The whole file is parsed here, so the getters return ready results as soon as the object
		// exists.
		this.nomeFile = nomeFile;
		leggi();
	}

	/**
	 * Ritorna la sezione con le informazioni sui pannelli da abilitare o disabilitare
	 */
	public SezioneTabellaPannelli getSezioneTabellaPannelli(){
		return sezionePannelli;
	}
	
	/**
	 * Ritorna TUTTE le sezioni (pannelli) del file
	 */
	public SezioneTabella[] getSezioni() {
		return sezioni;
	}
	
	/**
	 * Ritorna le sezioni per tipo di record specificato
	 * @param tipo tipo di record per il quale rendere le sezioni che hanno quel tipo di record
	 * @return Ritorna tutte le sezioni (pannelli) che hanno un certo tipo di record
	 */
	public SezioneTabella[] getSezioniPerTipo(String tipo){
		// Record types are compared case-insensitively; when nothing matches, an empty array is
		// returned, never null.
		Vector sezioniTipo = new Vector();
		for (int i = 0; i < sezioni.length; i++) {
			if (sezioni[i].getRecord().equalsIgnoreCase(tipo))
				sezioniTipo.addElement(sezioni[i]);
		}
		SezioneTabella[] sezioniPerTipo = new SezioneTabella[sezioniTipo.size()];
		sezioniTipo.copyInto(sezioniPerTipo);
		return sezioniPerTipo;
	}
	
	/**
	 * Costruisce un vettore di SezioneTabella contenente tutte le
	 * informazioni sui vari pannelli di un quadro
	 */
	private void interpreta(String[] righe) {
		int start = -1; // inizio sezione corrente
		int end = -1; // fine sezione corrente
		Vector temp = new Vector(); // raccoglitore comodo
		// righe can be replaced inside the loop by the expanded "mattone" array. The bound and all
		// later indices then refer to the expanded lines.
		for (int i = 0; i < righe.length; i++) {
			String riga = righe[i].trim();
			// Only the first "[pannelli]" is used. A second one ends the whole parse, so no
			// sections after it are collected.
			if (riga.equalsIgnoreCase("[pannelli]")){ // la prossima sezione e' quella con i dati della sezione "pannelli"
				if (sezionePannelli != null) // se ho gia' caricato la sezione con le informazioni sui pannelli, allora mi fermo
					break;
				// The panel section gets the full array plus the position of its header, and reads
				// from there to the end.
				sezionePannelli = new SezioneTabellaPannelli(righe, i, righe.length);
			}		
			// The last line also closes the open section. Then end is i + 1, so the last line is
			// included.
			if (isSezione(riga) || i == righe.length - 1) {
				// trovata nuova sezione
				// oppure trovata fine vettore
				if (start == -1)
					start = i;
				else if (i == righe.length - 1)
					end = i + 1;
				else
					end = i;
			}
			//nel caso di una sezione "mattone" prendo le righe dell'apposito
			//file e lo inserisco nel vettore
			if (riga.equalsIgnoreCase("mattonef") || riga.equalsIgnoreCase("mattoneg")) {
				try {
					// A mattonef or mattoneg marker loads the lowercase file of the same name with
					// a ".txt" extension from the data resources.
					MyBufferedReader mattone = new MyBufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(riga.toLowerCase() + ".txt")))));
					String[] righeMattone = mattone.readLines();
					mattone.close();
					MyArray myRighe = new MyArray(righe);
					// Replaces the line just after the section header (start + 1 up to start + 2)
					// with the lines of the loaded file. If the file cannot be read, the
					// IOException is ignored and the lines stay as they were.
					righe = (String[])myRighe.replace(start + 1, start + 2, righeMattone).arrayValue();
				} catch (IOException e) {}
			}
			if (start > -1 && end > -1) {
				// trovata sezione
				temp.addElement(new SezioneTabella(righe, start, end));
				start = -1;
				end = -1;
				// The header that closed a section is visited again, so it opens the next section.
				// Without this step, every other section would be lost.
				i--;
			}
		}
		sezioni = new SezioneTabella[temp.size()];
		temp.copyInto(sezioni);
	}

	/**
	 * Stabilisce se la riga passata e' una sezione di riga del tipo "[...]"
	 */
	private boolean isSezione(String riga) {
		// le sezioni iniziano per [ e finiscono per ]
		if (riga.startsWith("[") && riga.endsWith("]"))
			return true;
		return false;
	}

	/**
	 * Estrae le righe interessanti dal file tabella.set
	 */
	private void leggi() {
		Vector v = new Vector();
		try {
			BufferedReader raf = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(nomeFile))));
			String riga = raf.readLine();
			// When the first line is not a "[...]" header, a "[S*Testa]" header is added in front,
			// so the leading lines still form a section. An empty resource gives no lines and no
			// sections.
			if (riga != null && !isSezione(riga))
				v.addElement("[S*Testa]");
			while (riga != null) {
				v.addElement(riga);
				riga = raf.readLine();
			}
			raf.close();
		} catch (IOException ioe) {
			// After a read error, the lines read so far are still parsed.
			ioe.printStackTrace();
		}
		// costruisco il vettore di righe
		String[] righeTabella = new String[v.size()];
		v.copyInto(righeTabella);
		// interpreto il file
		interpreta(righeTabella);
	}
}
