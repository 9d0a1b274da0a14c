/*
 * Reads and writes key=value text files found at PATH_INIZIALE plus a name plus ".txt". leggi
 * strips the header entries and sets isFormatoAnnoPrecedente when the file's production year is
 * 2008. scrivi routes through list, which copies the caller's table via enumerate; outside
 * recovery, enumerate adds four header entries, one of them the row stored by setRigaFileGuida.
 * This object is never cleared, so the keys from each load build up across calls.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class ServizioPosizioneSet extends Properties implements GericoConstants {
	private Hashtable h = null;

	private String rigastudio = null;
	private boolean recovery = false;
	private Vector errori = new Vector(1, 1);
	/**
	 * Set by leggi and never reset to false, so it stays true for later reads on the same
	 * instance.
	 */
	public boolean isFormatoAnnoPrecedente;
	public boolean isModificato;

	public ServizioPosizioneSet() {

	}

	/**
	 * The argument is not examined; any value turns recovery on, and scrivi overwrites it anyway.
	 */
	public ServizioPosizioneSet(String recovery) {
		this.recovery = true;
	}

	private synchronized void enumerate(Hashtable h, Hashtable has) {
		String key;
		for (Enumeration e = has.keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();

			h.put(key, has.get(key));
		}

		// header entries are written only outside recovery
		if (!recovery) {
			h.put("AnnoProduzione", String.valueOf(2009));
			h.put("NomeApplicazione", String.valueOf(2009));
			h.put("RigaFileGuida", rigastudio);
			h.put("Versione", MetodiUtili.formattaVersione("010001"));
		} 

	}

	public Vector getMessaggioErrore() {
		return (errori);
	}

	/**
	 * Returns null when the key is absent; keys from earlier loads on this object can also answer.
	 */
	public String getTipoReddito(String path, String chiaveHashtable) throws IOException {
		FileInputStream fis = null;
		fis = new FileInputStream(PATH_INIZIALE + path + ".txt");

		load(fis);

		fis.close();

		return getProperty(chiaveHashtable);

	}

	
	
	public Hashtable leggi(String nomefile) throws IOException {
		FileInputStream fis = null;
		fis = new FileInputStream(PATH_INIZIALE + nomefile + ".txt");

		load(fis);

		fis.close();

		if (get("AnnoProduzione") != null && ((String) get("AnnoProduzione")).trim().equals(String.valueOf(2008)))
			isFormatoAnnoPrecedente = true;

		// The header keys are removed so that only data entries reach the returned table.
		remove("AnnoProduzione");
		remove("RigaFileGuida");
		remove("NomeApplicazione");
		remove("Versione");
		remove("FlagRiduzioneTerritoriale");
		remove("FlagRiduzioneSoggettiva");
		
		String key = null;
		h = new Hashtable(size());
		for (Enumeration e = keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();

			h.put(key, getProperty(key));
		}
		return (h);

	}

	public Hashtable leggiFile(String nomefile) throws IOException {
		FileInputStream fis = null;
		fis = new FileInputStream(PATH_INIZIALE + nomefile + ".txt");

		load(fis);

		fis.close();

		String key = null;
		h = new Hashtable(size());
		for (Enumeration e = keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();

			h.put(key, getProperty(key));
		}

		return (h);

	}

	private boolean list(BufferedWriter out, Hashtable has) throws IOException {

		// The extra capacity of 4 leaves room for the header entries that enumerate adds.
		h = new Hashtable(has.size() + 4);
		enumerate(h, has);
		String key;
		String val;

		for (Enumeration e = h.keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();
			val = (String) h.get(key);
			out.write(key + "=" + val);
			out.newLine();
			out.flush();
		}
		// The writer is closed here, so the caller must not use it afterwards. Entries are written
		// in Hashtable order, not in sorted order.
		out.close();
		return (true);
	}

	public boolean scrivi(String nomefile, Hashtable has, boolean recovery) throws IOException {
		this.recovery = recovery;
		// FileWriter creates the file or truncates an existing one before anything is written.
		FileWriter fos = new FileWriter(PATH_INIZIALE + nomefile + ".txt");
		BufferedWriter buff = new BufferedWriter(fos);

		if (!list(buff, has)) {
			return (false);
		}

		return (true);
	}

	/**
	 * Takes either a RigaPosizioneSet, whose formatted row is stored, or a String; any other type
	 * throws ClassCastException.
	 */
	public void setRigaFileGuida(Object rigastudio) {
		if (rigastudio instanceof RigaPosizioneSet) {
			String riga = ((RigaPosizioneSet) rigastudio).getRigaFormattata();
			this.rigastudio = riga;
		} else
			this.rigastudio = (String) rigastudio;
	}
}
