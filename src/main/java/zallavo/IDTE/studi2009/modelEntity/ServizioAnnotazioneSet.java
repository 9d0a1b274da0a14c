/*
 * Loads classpath property files into Hashtables of activity codes, code indexes, study codes and
 * studies with multiples, caching each in a static table that every instance shares, so each file
 * is parsed at most once per class load. Each getter calls leggi, which refills this Properties
 * object and the instance table h, then copies h into its cache before calling any other getter,
 * because those calls overwrite h. The getters call one another, but the recursion stops because
 * each cache is assigned before the nested calls. On IOException a getter appends "E" and a
 * message to errori and returns null.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class ServizioAnnotazioneSet extends Properties {
	private Hashtable h = null;
	private String pathImpresa = "zallavo.IDTE.studi2009.dati_as.impresa.txt";
	private String path = "zallavo.IDTE.studi2009.dati_as.codici.txt";
	private String pathCodIndex = "zallavo.IDTE.studi2009.dati_as.codIndex.txt";
	private String pathMultipli = "zallavo.IDTE.studi2009.dati_as.multipli.txt";

	private static Hashtable hashMap = null;
	private static Hashtable hashMapCodIndex = null;
	private static Hashtable hashSet = null;
	private static Hashtable hashSetMultipli = null;

	private String rigaAnnotazione = null;
	private Vector errori = new Vector();
	private boolean recovery = false;

	public ServizioAnnotazioneSet() {

	}

	public ServizioAnnotazioneSet(String recovery) {
		this.recovery = true;
	}

	private synchronized void enumerate(Hashtable h, Hashtable has) {
		String key;
		for (Enumeration e = has.keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();

			h.put(key, has.get(key));
		}

	}

	/**
	 * Maps each activity code to its study code as read from the codes file; also fills the study
	 * and multiples caches on the first call.
	 */
	public Hashtable getCodiciAttivita() {
		if (hashMap == null)
			try {
				leggi(path);
				String key = null;

				hashMap = new Hashtable();
				for (Enumeration e = h.keys(); e.hasMoreElements();) {
					key = (String) e.nextElement();
					hashMap.put(key, h.get(key));
				}
				// hashMap is already non-null here, so the getCodiciAttivita call made inside
				// getCodiciStudio returns at once instead of recursing.
				getCodiciStudio();
				getStudiConMultipli();
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile accedere al file codici.txt");
				return null;
			}

		return (hashMap);
	}

	public Hashtable getCodiciIndici() {
		if (hashMapCodIndex == null)
			try {
				leggi(pathCodIndex);
				String key = null;

				hashMapCodIndex = new Hashtable();
				for (Enumeration e = h.keys(); e.hasMoreElements();) {
					key = (String) e.nextElement();
					hashMapCodIndex.put(key, h.get(key));
				}
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile accedere al file " + pathCodIndex);

				return null;
			}

		return (hashMapCodIndex);
	}

	/**
	 * Turns the values of the codes file into keys, so two activity codes with the same study code
	 * give one entry; the empty-string value is there because Hashtable rejects null values.
	 */
	public Hashtable getCodiciStudio() {
		if (hashSet == null)
			try {
				leggi(path);
				String key = null;

				hashSet = new Hashtable();
				for (Enumeration e = h.keys(); e.hasMoreElements();) {
					key = (String) e.nextElement();
					hashSet.put(h.get(key), "");
				}
				// Adds a fixed key that need not occur among the file's values.
				hashSet.put("SM40B", "");
				getCodiciAttivita();
				getStudiConMultipli();
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile accedere al file codici.txt");

				return null;
			}

		return (hashSet);
	}

	/**
	 * Not cached, so the impresa file is read again on every call. A value "3*5*7" parses to {3,
	 * 5, 7}, and the "first" entry is whichever key the Hashtable enumerates first.
	 * NumberFormatException from a non-numeric token is not caught here.
	 */
	public Hashtable getImpresa() {
		boolean first = true;
		Hashtable impresa = null;
		try {
			leggi(pathImpresa);
			impresa = new Hashtable();
			String key = null;
			StringTokenizer st = null;
			int array[] = null;
			// the array parsed from the first entry is shared by every key
			for (Enumeration e = h.keys(); e.hasMoreElements();) {
				key = (String) e.nextElement();
				if (first) {
					st = new StringTokenizer((String) h.get(key), "*");
					array = new int[st.countTokens()];
					for (int i = 0; i < array.length; i++)
						array[i] = Integer.parseInt(st.nextToken());
					first = false;
				}
				impresa.put(key, array);
			}
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Impossibile accedere al file + " + pathImpresa);

			return null;
		}

		return (impresa);
	}

	/**
	 * Returns the live vector, not a copy; entries come in pairs of a severity marker and a
	 * message.
	 */
	public Vector getMessaggioErrore() {
		return (errori);
	}

	/**
	 * Only the keys of the multiples file matter; each one is stored with an empty-string value
	 * and acts as a set member.
	 */
	public Hashtable getStudiConMultipli() {
		if (hashSetMultipli == null)
			try {
				leggi(pathMultipli);
				String key = null;

				hashSetMultipli = new Hashtable();
				for (Enumeration e = h.keys(); e.hasMoreElements();) {
					key = (String) e.nextElement();
					hashSetMultipli.put(key, "");
				}

				getCodiciAttivita();
				getCodiciStudio();
			} catch (IOException io) {
				errori.addElement("E");
				errori.addElement("Impossibile accedere al file codici.txt");
				return null;
			}

		return (hashSetMultipli);
	}

	/**
	 * Clearing first keeps keys from the file read before out of the result. The returned table is
	 * also kept in h, which the caller copies from.
	 */
	public Hashtable leggi(String nomefile) throws IOException {

		this.clear();
		load(getClass().getResourceAsStream(MetodiUtili.getInputStreamDati(nomefile)));
		String key = null;
		h = new Hashtable(size());
		for (Enumeration e = keys(); e.hasMoreElements();) {
			key = (String) e.nextElement();
			h.put(key, getProperty(key));
		}

		return (h);
	}

	private boolean list(BufferedWriter out, Hashtable has) throws IOException {

		h = new Hashtable(has.size());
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
		out.close();
		return (true);
	}

	/**
	 * Keeps only the formatted row string, not the row object.
	 */
	public void setRigaFileGuida(RigaAnnotazioneSet rigaAnnotazione) {
		String riga = rigaAnnotazione.getRigaFormattata();
		this.rigaAnnotazione = riga;
	}

}
