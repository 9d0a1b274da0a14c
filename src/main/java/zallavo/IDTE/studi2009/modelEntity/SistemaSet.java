/*
 * Checks and repairs the data tree under PATH_INIZIALE, collecting its findings in errori as pairs
 * of a severity code ("E" or "I") followed by a message text. controlloDatiSistema checks that the
 * required directories and files exist and that each risorse.ini lists only entries present in its
 * directory. controlloDocumentiInstallati matches study codes from grcfile.txt against entries of
 * the dati directory and rewrites installati.txt as a sorted, duplicate-free union that includes
 * each installed study's info.txt. allineamentoArchivi reconciles the archive files with the guide
 * file archivi.studi.txt, removing guide lines and rebuilding others from the archives. The lazily
 * loaded tables are cached in fields and never reset, so one instance keeps what it read on first
 * use.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.lang.MyString;
import zallavo.IDTE.studi2009.libreria.util.Comparator;
import zallavo.IDTE.studi2009.libreria.util.MyVector;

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
import java.util.StringTokenizer;
import java.util.Vector;

public class SistemaSet implements GericoConstants {

	/**
	 * Suffixes appended after "dati." to build the paths of the four sector directories checked by
	 * controlloDatiSistema.
	 */
	private final static String SERVIZI = "servizi.";
	private final static String MANIFATTURE = "manifatture.";
	private final static String PROFESSIONISTI = "professionisti.";
	private final static String COMMERCIO = "commercio.";
	/**
	 * Used only as a set: the keys are the names listed in the dati directory, and the values are
	 * empty strings.
	 */
	private Hashtable listaFilesDati = null;
	/**
	 * Maps a lower-cased study code (third '*' field of grcfile.txt) to a vector of that code's
	 * records, each upper-cased in full.
	 */
	private Hashtable codiciStudioGRC = null;
	/**
	 * Records of installati.txt kept sorted and free of duplicates; info.txt lines of installed
	 * studies are merged in before the whole set is written back.
	 */
	private MyVector recordsFileInstallatiOrdinato = null;
	/**
	 * Lines of archivi.studi.txt, filled by caricaDocumenti; field 1 is the archive name and field
	 * 9 is a "0"/"1" flag.
	 */
	private String documentotxt[] = null;
	/**
	 * Listing of the archivi directory, taken once and not refreshed, so files deleted later in
	 * the same run still appear in it.
	 */
	private String listadocumentisalvati[] = null;
	/**
	 * Shared message list; every entry is added as a code/text pair, so its size is always even.
	 */
	private Vector errori = new Vector();

	private void addElementInRecordsFileInstallati(String record)
			throws IOException {

		/*
		 * Chi invoca questo metodo deve assicurarsi che l'oggetto
		 * recordsFileInstallatiOrdinato sia stato inizializzato.
		 */

		if (!recordsFileInstallatiOrdinato.contains(record)) {
			// Inserts in sorted position only when the exact record is absent, so records that
			// repeat across installati.txt and info.txt files appear once.
			recordsFileInstallatiOrdinato.addElementSorted(record,
					new Comparator() {

						public int compare(Object obj1, Object obj2) {

							String s1 = ((String) obj1).substring(0,
									((String) obj1).length());

							String s2 = ((String) obj2).substring(0,
									((String) obj2).length());

							// substring(0, length) yields the whole string, so ordering is
							// MyString.compare on the complete records.
							return MyString.compare(s1, s2);

						}

					});
		}

	}

	/**
	 * Returns true when no guide line had to be removed and no blocking error occurred; it returns
	 * false after removing lines or when a required companion .txt file is missing.
	 */
	public boolean allineamentoArchivi() {

		boolean flag = false;

		MyVector righe = new MyVector();

		if (listadocumentisalvati == null) {
			listadocumentisalvati = new File(PATH_INIZIALE + "archivi.").list();
		}
		// With more than one entry (the guide file plus at least one archive), the full
		// reconciliation runs; otherwise only guide lines flagged "0" are purged.
		if (listadocumentisalvati.length > 1) {

			// caricaDocumenti is false both for an empty guide file and for a read error, and
			// either case leads to rebuilding the guide from every archive.
			if (caricaDocumenti()) {

				StringTokenizer st = null;

				String token[];

				token = new String[documentotxt.length];

				for (int i = 0; i < documentotxt.length; i++) {
					boolean trovato = false;

					st = new StringTokenizer(documentotxt[i], "*");

					String nomefile = st.nextToken();
					token[i] = nomefile;

					for (int j = 0; j < listadocumentisalvati.length; j++) {
						// Case-insensitive match of the guide name against the first 8 characters
						// of each listed file; every listed name is assumed to be at least 8
						// characters long.
						if (token[i].toLowerCase().equals(
								listadocumentisalvati[j].substring(0, 8)
										.toLowerCase())) {
							trovato = true;
						}
					}

					if (!trovato) {

						StringTokenizer token_elimina = new StringTokenizer(
								documentotxt[i], "*");

						// Skipping 8 fields makes the next token the ninth field; for example, in
						// "A*B*C*D*E*F*G*H*0*…" it is "0".
						nextTokens(token_elimina, 8);

						// A guide line with no matching archive is queued for removal only when
						// its flag is "0"; lines flagged otherwise are kept.
						if (token_elimina.nextToken().equals("0")) {

							righe.addElement(documentotxt[i]);
						}
					}
				}

				Vector fileser = new Vector(1, 1);

				StringTokenizer token_elimina_file = null;

				for (int i = 0; i < listadocumentisalvati.length; i++) {
					boolean ser = false;
					// Names starting with "studi" are the guide file itself and are never treated
					// as archives.
					if (!listadocumentisalvati[i].startsWith("studi")) {

						for (int j = 0; j < documentotxt.length; j++) {

							if (listadocumentisalvati[i].substring(0, 8)
									.toLowerCase().equals(
											token[j].toLowerCase())) {

								token_elimina_file = new StringTokenizer(
										documentotxt[j], "*");

								nextTokens(token_elimina_file, 8);

								// Flag "1" deletes the archive, and continue moves on to the next
								// guide line; ser is set so the deleted file is not passed to
								// rigeneraFileGuida.
								if (token_elimina_file.nextToken().equals("1")) {
									ser = true;

									File cancella = new File(PATH_INIZIALE
											+ "archivi."
											+ listadocumentisalvati[i]);

									cancella.delete();
									continue;
								} else
									ser = true;

								File esiste = new File(PATH_INIZIALE
										+ "archivi."
										+ listadocumentisalvati[i].substring(0,
												8) + ".txt");

								// Every archive matched by a guide line and not deleted above needs
								// a companion file named with its first 8 characters plus ".txt"; if it is missing,
								// the method stops at once and returns false, before any queued
								// lines are removed or guide lines rebuilt.
								if (!esiste.exists()) {

									errori.addElement("E");
									errori
											.addElement("Base informativa danneggiata: Directory archivi corrotta Reinstallare il pacchetto.");

									return false;

								}

							}
						}

						// An archive that no guide line names is collected so that its guide line
						// can be rebuilt from the archive's own content.
						if ((!ser)) {
							fileser.addElement(listadocumentisalvati[i]);
						}

					}
				}

				if (righe.size() > 0) {

					String stringheriga[] = (String[]) righe
							.toArray(String.class);

					// The boolean result of cancellaRighe is ignored; flag alone makes the method
					// return false.
					cancellaRighe(stringheriga);

					flag = true;

				}

				if (fileser.size() > 0) {

					// Runs after the purge, so rebuilt lines are appended to the already-rewritten
					// guide file.
					rigeneraFileGuida(fileser);

				}

			} else {

				// Without usable guide lines, every non-guide archive is rebuilt, and its line is
				// appended to the guide file.
				Vector vectfile = new Vector();

				for (int i = 0; i < listadocumentisalvati.length; i++) {
					if (!listadocumentisalvati[i].startsWith("studi")) {
						vectfile.addElement(listadocumentisalvati[i]);
					}
				}

				rigeneraFileGuida(vectfile);
			}

		} else {

			File f = new File(PATH_INIZIALE + "archivi.studi.txt");
			// A missing guide file has length 0, so it is skipped silently and the method returns
			// true.
			if (f.length() > 0) {
				try {
					FileReader fr = new FileReader(PATH_INIZIALE
							+ "archivi.studi.txt");

					BufferedReader read = new BufferedReader(fr);

					String doc = null;

					StringTokenizer tok = null;

					doc = read.readLine();

					while (doc != null) {
						tok = new StringTokenizer(doc, "*");
						nextTokens(tok, 8);
						if (tok.nextToken().equals("0")) {
							righe.addElement(doc);
						}
						doc = read.readLine();
					}

					read.close();

					if (righe.size() > 0) {
						String stringheriga[] = (String[]) righe
								.toArray(String.class);
						cancellaRighe(stringheriga);

						// Unlike the other branch, this path returns false right after the purge.
						return false;
					}

				} catch (FileNotFoundException fnf) {
					errori.addElement("E");
					errori
							.addElement("Base informativa danneggiata: impossibile trovare il file archivi.studi.txt. Reinstallare il pacchetto.");
					return false;
				} catch (IOException io) {
					errori.addElement("E");
					errori
							.addElement("Base informativa danneggiata: impossibile accedere al file archivi.studi.txt. Reinstallare il pacchetto.");
					return false;
				}
			}
		}

		return !flag;

	}

	/**
	 * Rewrites archivi.studi.txt through archivi.studi.bak, copying every line except those whose
	 * first field equals the first 8 characters of a queued line. The third field of each dropped
	 * line is listed in an "I" message. The method returns true even when it hits an I/O error.
	 */
	private boolean cancellaRighe(String[] elementi) {

		try {

			String cancellati = "";

			StringTokenizer st = null;

			File txt = new File(PATH_INIZIALE + "archivi.studi.txt");

			FileReader fr = new FileReader(PATH_INIZIALE + "archivi.studi.txt");

			BufferedReader br = new BufferedReader(fr);

			File bak = new File(PATH_INIZIALE + "archivi.studi.bak");

			FileWriter file = new FileWriter(PATH_INIZIALE + "archivi.studi.bak");

			BufferedWriter bw = new BufferedWriter(file);

			String s = br.readLine();

			boolean cancella = false;

			while (s != null) {

				st = new StringTokenizer(s, "*");

				String nome = st.nextToken();

				for (int i = 0; i < elementi.length; i++) {

					// Case-sensitive comparison; for example, a queued line "ABCDEFGH*…" drops
					// every guide line whose first field is exactly "ABCDEFGH".
					if (nome.equals(elementi[i].substring(0, 8))) {

						cancella = true;

						break;
					}
				}

				if (!cancella) {
					bw.write(s);
					bw.newLine();
				} else {
					// Skips the second field so that the third field of the dropped line goes into
					// the message.
					st.nextToken();
					cancellati += st.nextToken() + " ";
				}

				s = br.readLine();

				// Reset for the next line, because the flag is declared outside the loop.
				cancella = false;

			}

			br.close();
			bw.close();

			// The original file is deleted only after both streams are closed, and the backup then
			// takes its name.
			txt.delete();

			bak.renameTo(new File(PATH_INIZIALE + "archivi.studi.txt"));

			errori.addElement("I");
			errori
					.addElement("Allineamento dell'archivio correttamente effettuato e' stato necessario cancellare le posizioni con cod fisc. "
							+ cancellati);

			return true;

		} catch (FileNotFoundException fnf) {
			return true;

		} catch (IOException ioe) {
			System.out.println("Errore di IO");

			return true;
		}
	}

	/**
	 * Loads every guide line into documentotxt in file order; it returns false without a message
	 * for an empty or missing file, and with an "E" message on a read failure.
	 */
	private boolean caricaDocumenti() {

		try {

			File f = new File(PATH_INIZIALE + "archivi.studi.txt");
			if (f.length() > 0) {
				FileReader file = new FileReader(PATH_INIZIALE
						+ "archivi.studi.txt");

				BufferedReader buffer = new BufferedReader(file);

				String s = null;

				Vector vector = new Vector();

				s = buffer.readLine();

				while (s != null) {

					vector.addElement(s);
					s = buffer.readLine();
				}

				buffer.close();

				int i = 0;

				documentotxt = new String[vector.size()];

				Enumeration enumer = vector.elements();

				while (enumer.hasMoreElements()) {

					String riga = (String) enumer.nextElement();

					this.documentotxt[i] = riga;
					i++;

				}

				return true;

			} else {
				return false;
			}

		} catch (FileNotFoundException fnfe) {

			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile trovare il file archivi.studi.txt. Reinstallare il pacchetto.");

			return false;

		} catch (IOException ioe) {

			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile accedere al file archivi.studi.txt. Reinstallare il pacchetto.");

			return false;

		}
	}

	/**
	 * Uses an empty prefix, so each non-section line of risorse.ini must equal a bare entry name
	 * of the directory.
	 */
	private boolean controlloAllineamentoFileINI(File directory) {
		return controlloAllineamentoFileINI(directory, directory.list(), "");
	}

	/**
	 * Each line of risorse.ini that does not start with "[" must match, ignoring case, prefisso
	 * followed by some entry of lista; the first unmatched line stops the check with an "E"
	 * message, and section headers are skipped.
	 */
	private boolean controlloAllineamentoFileINI(File directory,
			String[] lista, String prefisso) {

		File fileINI = new File(directory, "risorse.ini");

		try {

			FileReader fr = new FileReader(fileINI);
			BufferedReader br = new BufferedReader(fr);
			String record = br.readLine();
			while (record != null) {
				if (!record.startsWith("[")) {
					boolean trovato = false;
					int i = 0;
					while (i < lista.length && !trovato) {
						trovato = record
								.equalsIgnoreCase(prefisso + lista[i]);
						i++;
					}
					if (!trovato) {
						br.close();
						errori.addElement("E");
						errori
								.addElement("Base informativa danneggiata: impossibile trovare il file "
										+ directory
										+ "\\"
										+ record
										+ ". Reinstallare il pacchetto.");
						return false;
					}
				}
				record = br.readLine();
			}
			br.close();
			return true;

		} catch (FileNotFoundException fnf) {
			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile trovare il file "
							+ fileINI + ". Reinstallare il pacchetto.");
			return false;
		} catch (IOException ioe) {
			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile accedere al file "
							+ fileINI + ". Reinstallare il pacchetto.");
			return false;
		}
	}

	/**
	 * For dati, the prefix "dati\\" means a line such as "dati\\x.dat" is accepted when "x.dat" is
	 * listed in the directory.
	 */
	private boolean controlloAllineamentoFileINI(File directory, String prefisso) {
		return controlloAllineamentoFileINI(directory, directory.list(),
				prefisso);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, leaving a single "E" pair. dati,
	 * archivi and the four sector directories must be non-empty, while immagini, guida, stampe and
	 * archiviperunico only need to exist.
	 */
	public boolean controlloDatiSistema() {

		File dati = new File(PATH_INIZIALE + "dati.");
		File archivi = new File(PATH_INIZIALE + "archivi.");
		File immagini = new File(PATH_INIZIALE + "immagini.");
		File guida = new File(PATH_INIZIALE + "guida.");
		File servizi = new File(PATH_INIZIALE + "dati." + SERVIZI);
		File manifatture = new File(PATH_INIZIALE + "dati." + MANIFATTURE);
		File commercio = new File(PATH_INIZIALE + "dati." + COMMERCIO);
		File professionisti = new File(PATH_INIZIALE + "dati."
				+ PROFESSIONISTI);
		File stampe = new File(PATH_INIZIALE + "stampe.");
		File archiviPerUnico = new File(PATH_INIZIALE + "archiviperunico.");

		FileReader fr = null;

		if (!controlloDirectory(dati)) {
			return false;
		}

		File risorse = new File(dati, "risorse.ini");
		if (!controlloFile(risorse)) {
			return false;
		}
		if (!controlloAllineamentoFileINI(dati, "dati\\")) {
			return false;
		}

		if (!controlloDirectory(archivi)) {
			return false;
		}
		File studi = new File(PATH_INIZIALE + "archivi.studi.txt");
		if (!controlloFile(studi)) {
			return false;
		}

		if (!controlloDirectory(immagini, false)) {
			return false;
		}

		if (!controlloDirectory(guida, false)) {
			return false;
		}

		if (!controlloDirectory(servizi))
			return false;

		File risorse1 = new File(servizi, "risorse.ini");
		if (!controlloFile(risorse1)) {
			return false;
		}
		if (!controlloAllineamentoFileINI(servizi))
			return false;

		if (!controlloDirectory(manifatture))
			return false;
		File risorse2 = new File(manifatture, "risorse.ini");
		if (!controlloFile(risorse2)) {
			return false;
		}
		if (!controlloAllineamentoFileINI(manifatture))
			return false;

		if (!controlloDirectory(commercio))
			return false;

		File risorse3 = new File(commercio, "risorse.ini");
		if (!controlloFile(risorse3))
			return false;

		if (!controlloAllineamentoFileINI(commercio))
			return false;

		if (!controlloDirectory(professionisti))
			return false;
		File risorse4 = new File(professionisti, "risorse.ini");
		if (!controlloFile(risorse4))
			return false;

		if (!controlloAllineamentoFileINI(professionisti))
			return false;

		if (!controlloDirectory(stampe, false))
			return false;

		if (!controlloDirectory(archiviPerUnico, false))
			return false;

		// The MacchinaSet calls are reached only when every check above has passed.
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.chiudiOperazione();

		macchinaSet.controlloWinFornitura();

		return true;
	}

	private boolean controlloDirectory(File directory) {
		return controlloDirectory(directory, directory.getPath(), true);
	}

	private boolean controlloDirectory(File directory, String messaggio) {
		return controlloDirectory(directory, messaggio, true);
	}

	/**
	 * A missing path reports the path itself, while messaggio appears only in the empty-directory
	 * message; an existing non-directory passes.
	 */
	private boolean controlloDirectory(File directory, String messaggio,
			boolean ancheContenuto) {
		if (!directory.exists()) {
			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile trovare la directory "
							+ directory + ". Reinstallare il pacchetto.");
			return false;
		} else if (ancheContenuto) {
			if (directory.isDirectory()) {
				String[] lista = directory.list();
				if (lista.length == 0) {
					errori.addElement("E");
					errori
							.addElement("Base informativa danneggiata: la directory "
									+ messaggio
									+ " risulta essere vuota. Reinstallare il pacchetto.");
					return false;
				}
			}
		}
		return true;
	}

	private boolean controlloDirectory(File directory, boolean ancheContenuto) {
		return controlloDirectory(directory, directory.getPath(),
				ancheContenuto);
	}

	/**
	 * The order in which study codes are checked follows Hashtable enumeration and is not defined.
	 * installati.txt is rewritten only when at least one study is installed and no check failed.
	 */
	public boolean controlloDocumentiInstallati() {
		String codiceStudio = null;
		boolean esito = false;
		// When the code table cannot be loaded, esito stays false and the "no study installed"
		// message is added after the earlier "E" pair.
		if (getCodiciStudioGRC() != null) {
			Vector recordsFileInstallati = null;
			try {
				recordsFileInstallati = getRecordsFileInstallati();
			} catch (IOException e) {
				errori.addElement("E");
				errori
						.addElement("Base informativa danneggiata: impossibile accedere al file "
								+ PATH_INIZIALE
								+ "dati."
								+ "installati.txt"
								+ ". Reinstallare il pacchetto.");
				return false;
			}
			for (Enumeration codiciStudio = getCodiciStudioGRC().keys(); codiciStudio
					.hasMoreElements();) {
				codiceStudio = (String) codiciStudio.nextElement();
				// A study counts as installed when the dati directory has an entry named exactly
				// after its lower-cased code.
				if (!getListaFilesDati().containsKey(codiceStudio)) {

					Vector recordsGRC = (Vector) getCodiciStudioGRC().get(
							codiceStudio);

					for (int i = 0; i < recordsGRC.size(); i++) {
						// Uses equals on upper-cased GRC records, so an installed-file record that
						// differs only in case is not found.
						if (recordsFileInstallati.indexOf(recordsGRC
								.elementAt(i)) != -1) {
							errori.addElement("E");
							errori
									.addElement("Base informativa danneggiata: Lo studio "
											+ codiceStudio
											+ " risulta non essere installato. Reinstallare il pacchetto.");
							return false;
						}
					}

				} else {
					File directoryStudio = new File(PATH_INIZIALE + "dati."
							+ codiceStudio + ".");
					if (!controlloDirectory(directoryStudio)) {
						return false;
					}
					if (!controlloAllineamentoFileINI(directoryStudio)) {
						return false;
					}
					esito = true;
					File fileInfo = new File(PATH_INIZIALE + "dati."
							+ codiceStudio + "." + "info.txt");
					try {
						// Merging through addElementInRecordsFileInstallati keeps the sorted order
						// and drops lines already present.
						merge(fileInfo);
					} catch (IOException e) {
						errori.addElement("E");
						errori
								.addElement("Base informativa danneggiata: impossibile accedere al file "
										+ fileInfo
										+ ". Reinstallare il pacchetto.");
						return false;
					}
				}
			}
		}
		if (!esito) {
			errori.addElement("I");
			errori
					.addElement("Non e' possibile avviare il prodotto senza aver installato almeno uno Studio di Settore");
			return false;
		}

		File fileInstallati = new File(PATH_INIZIALE + "dati."
				+ "installati.txt");
		try {
			// Overwrites installati.txt with the merged sorted set (append is false).
			write(fileInstallati, recordsFileInstallatiOrdinato, false);
		} catch (IOException e) {
			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile accedere al file "
							+ fileInstallati + ". Reinstallare il pacchetto.");
			return false;
		}
		return true;
	}

	private boolean controlloFile(File file) {
		return controlloFile(file, file.getPath());
	}

	private boolean controlloFile(File file, String messaggio) {
		if (!file.exists()) {
			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile trovare il file "
							+ messaggio + ". Reinstallare il pacchetto.");
			return false;
		}
		return true;
	}

	/**
	 * On the first call it builds the table from grcfile.txt; an empty or missing file gives an
	 * empty table. After a read error it returns null, but the partly filled table stays in the
	 * field and is returned by later calls.
	 */
	private Hashtable getCodiciStudioGRC() {
		if (codiciStudioGRC == null) {
			try {
				codiciStudioGRC = new Hashtable();
				File file = new File(PATH_INIZIALE + "dati." + "grcfile.txt");
				if (file.length() > 0) {
					FileReader fr = new FileReader(file);
					BufferedReader br = new BufferedReader(fr);
					String record = br.readLine();
					while (record != null) {
						StringTokenizer st = new StringTokenizer(record, "*");
						// Skips two fields, so the study code is the third '*' field.
						nextTokens(st, 2);
						String codiceStudio = st.nextToken().toLowerCase();
						record = record.toUpperCase();

						if (codiciStudioGRC.containsKey(codiceStudio)) {
							((Vector) codiciStudioGRC.get(codiceStudio))
									.addElement(record);
						} else {
							codiciStudioGRC.put(codiceStudio, new MyVector(
									new String[] { record }));
						}
						record = br.readLine();
					}
					br.close();
				}

			} catch (IOException ioe) {

				errori.addElement("E");
				errori
						.addElement("Base informativa danneggiata: impossibile accedere al file dati.grcfile.txt. Reinstallare il pacchetto.");

				return null;

			}

		}
		return codiciStudioGRC;
	}

	/**
	 * Caches the dati listing once, so entries created later in the same run are not seen.
	 */
	private Hashtable getListaFilesDati() {
		if (listaFilesDati == null) {
			listaFilesDati = new Hashtable();
			File dati = new File(PATH_INIZIALE + "dati.");
			String[] lista = dati.list();
			for (int i = 0; i < lista.length; i++) {
				listaFilesDati.put(lista[i], "");
			}
		}
		return listaFilesDati;
	}

	/**
	 * Returns the live list itself; entries come in pairs of a code followed by a text.
	 */
	public Vector getMessaggio() {
		return this.errori;
	}

	/**
	 * Fills the sorted set from installati.txt on first use. If opening the file throws, the field
	 * is already an empty vector, and later calls return it.
	 */
	private Vector getRecordsFileInstallati() throws IOException {

		if (recordsFileInstallatiOrdinato == null) {

			recordsFileInstallatiOrdinato = new MyVector();

			File fileInstallati = new File(PATH_INIZIALE + "dati."
					+ "installati.txt");

			FileReader fr = new FileReader(fileInstallati);
			BufferedReader br = new BufferedReader(fr);
			String record = br.readLine();

			while (record != null) {
				addElementInRecordsFileInstallati(record);
				record = br.readLine();

			}
			br.close();

		}
		return recordsFileInstallatiOrdinato;
	}

	private void merge(File file) throws IOException {

		BufferedReader br = new BufferedReader(
				new FileReader(file));
		String record = br.readLine();

		while (record != null) {
			addElementInRecordsFileInstallati(record);
			record = br.readLine();
		}
		br.close();
	}

	/**
	 * Discards the next numeroTokens fields; a line with fewer fields throws
	 * NoSuchElementException.
	 */
	private static void nextTokens(StringTokenizer st, int numeroTokens) {
		for (int i = 0; i < numeroTokens; i++)
			st.nextToken();

	}

	/**
	 * Each archive is loaded through ServizioPosizioneSet. Its RigaFileGuida property is appended
	 * as a line of archivi.studi.txt, and an archive without that property is deleted. An
	 * exception stops the remaining files and is reported as concerning archivi.studi.txt.
	 */
	private void rigeneraFileGuida(Vector nomifile) {

		int j = 0;
		String[] elementi = new String[nomifile.size()];

		Enumeration e = nomifile.elements();

		while (e.hasMoreElements()) {

			String stringa = (String) e.nextElement();

			elementi[j] = stringa;

			j++;
		}

		try {

			for (int i = 0; i < elementi.length; i++) {

				FileInputStream file = new FileInputStream(PATH_INIZIALE
						+ "archivi." + elementi[i]);

				ServizioPosizioneSet s = new ServizioPosizioneSet();

				s.load(file);

				file.close();

				String rigafileguida = s.getProperty("RigaFileGuida");

				if (rigafileguida != null) {

					FileWriter fw = new FileWriter(PATH_INIZIALE
							+ "archivi.studi.txt", true);

					BufferedWriter bw = new BufferedWriter(fw);

					bw.write(rigafileguida);
					bw.newLine();
					bw.close();

				} else {

					File filedelete = new File(PATH_INIZIALE + "archivi."
							+ elementi[i]);

					filedelete.delete();

				}
			}

		} catch (FileNotFoundException fnfe) {

			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile trovare il file "
							+ "archivi.studi.txt"
							+ ". Reinstallare il pacchetto.");
		} catch (IOException ioe) {

			errori.addElement("E");
			errori
					.addElement("Base informativa danneggiata: impossibile accedere al file "
							+ "archivi.studi.txt"
							+ ". Reinstallare il pacchetto.");
		}
	}

	/**
	 * Writes one record per line, replacing the file when append is false and extending it when
	 * append is true.
	 */
	private static void write(File file, Vector records, boolean append)
			throws IOException {

		FileWriter fw = new FileWriter(file.getPath(), append);
		BufferedWriter bw = new BufferedWriter(fw);

		for (int i = 0; i < records.size(); i++) {

			bw.write((String) records.elementAt(i));
			bw.newLine();

		}

		bw.close();

	}

}
