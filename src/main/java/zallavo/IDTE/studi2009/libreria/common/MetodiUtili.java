package zallavo.IDTE.studi2009.libreria.common;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.lang.MyString;
import zallavo.IDTE.studi2009.libreria.lang.MyStringBuffer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class MetodiUtili implements GericoConstants {

	/**
	 * For formattaStringa()
	 */
	public static final int SINISTRA = 0;

	/**
	 * For formattaStringa()
	 */
	public static final int DESTRA = 1;

	/**
	 * Imposta il cursore indicato sul contenitore
	 */
	public static void cambiaCursore(int tipoCursore, java.awt.Container oggetto) {
		oggetto.setCursor(new java.awt.Cursor(tipoCursore));
	}

	/**
	 * Centra la finestra su schermo
	 * @return (@link Point)
	 */
	public static java.awt.Point centraFinestra(java.awt.Dimension dim) {
		java.awt.Dimension dimSchermo = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		java.awt.Point p = new java.awt.Point(0, 0);
		// A window larger than the screen gives negative coordinates; integer division rounds
		// toward zero.
		p.y = (dimSchermo.height - dim.height) / 2;
		p.x = (dimSchermo.width - dim.width) / 2;
		return p;
	}

	/**
	 * Controlla la correttezza del codice insierito.
	 * 
	 * @param code
	 *            Codice da controllare
	 * @param description
	 *            Descrizione da mostrare nel caso il controllo non vada a
	 *            buon fine
	 * @return String
	 *         Ritorna il codice se la parte dopo il primo carattere è
	 *         numerica, altrimenti la descrizione passata per parametro
	 */
	public static String controllaCodice(String code, String description) {

		String cde = "";
		int app = 0;
		try {
			// Only the part after the first character is checked; a one-character code parses ""
			// and is rejected.
			cde = code.length() > 1 ? code.substring(1) : "";
			app = Integer.parseInt(cde);
		} catch (NumberFormatException nfe) {
			return description;
		}

		return code;
	}

	/**
	 * Incremento un codice
	 */
	public static String creaCodice(String codice, int incremento) {
		// The code must be at least four characters, with digits at positions 1 to 3; e.g.
		// "A012XY" plus 5 gives "A17XY", padded back to "A017XY" below.
		int num = Integer.parseInt(codice.substring(1, 4));
		num = num + incremento;
		codice = codice.substring(0, 1) + num + codice.substring(4);
		// Controllo la lunghezza del codice
		if (codice.length() < 6) {
			switch (codice.length()) {
			case 4: {
				codice = codice.substring(0, 1) + "00" + codice.substring(1);
			}
				break;
			case 5: {
				codice = codice.substring(0, 1) + "0" + codice.substring(1);
			}
				break;
			}
		}
		return codice;
	}

	/**
	 * Restituisco la data e ora corrente
	 * 
	 * @return Date e ora
	 */
	public static String dataOraComplete() {
		return dataOraComplete(new java.util.Date());
	}


	/**
	 * Restituisco il formato completo della data e dell'ora.  
	 * @param	dt	Oggetto data da formattare.
	 * @return	La data formattata nel formato "dd MMMM yyyy HH:mm:ss".
	 */
	public static String dataOraComplete(java.util.Date dt) {
		java.text.DateFormat df = new java.text.SimpleDateFormat(
				"dd MMMM yyyy HH:mm:ss", Locale.ITALY);
		return df.format(dt);
	}

	/**
	 * Apro un documento con un'applicazione del sistema operativo.
	 * @param	str	Percorso del documento da aprire.
	 * @return	Sempre false.
	 */
	public static boolean exec(String str) throws IOException {
		MyString osName = new MyString(System.getProperty("os.name"));
		String osVersion = System.getProperty("os.version");
		String paramWindows1 = "/c";
		String paramWindows2 = "start";
		if (osName.startsWithIgnoreCase("Windows")) {
			// Racchiudo tra virgolette ogni parte del percorso dopo la prima
			java.util.StringTokenizer st = new java.util.StringTokenizer(str,
					File.separator);
			str = st.nextToken();
			while (st.hasMoreTokens()) {
				str += File.separator + "\"" + st.nextToken() + "\"";
			}
			if (osName.equalsIgnoreCase("Windows 95")
					|| osName.equalsIgnoreCase("Windows 98")
					|| osName.equalsIgnoreCase("Windows Me")) {
				Runtime.getRuntime().exec(
						new String[] { "command.com", paramWindows1,
								paramWindows2, str });
			} else if (osName.equalsIgnoreCase("Windows NT")
					|| osName.equalsIgnoreCase("Windows 2000")
					|| osName.equalsIgnoreCase("Windows XP")
					|| (osName.startsWith("Windows NT") && osVersion
							.startsWith("6"))
					|| osName.equalsIgnoreCase("Windows Vista")
					|| osName.equalsIgnoreCase("Windows 7")
					|| osName.equalsIgnoreCase("Windows 8")
					|| osName.equalsIgnoreCase("Windows 8.1")
					|| osName.equalsIgnoreCase("Windows 10")
					|| osName.equalsIgnoreCase("Windows 11")) {
				Runtime.getRuntime().exec("cmd.exe /c start " + str);

			} else {
				return false;
			}
		} else if (osName.equalsIgnoreCase("Mac OS X")) {
			// Spaces are encoded as %20 because the path is handed on as a URL-like argument.
			str = (new MyStringBuffer(str)).replace(" ", "%20").toString();
			Runtime.getRuntime().exec(
					"/Applications/Safari.app/Contents/MacOS/Safari " + str);
		} else if (osName.equalsIgnoreCase("Linux")) {
			String percorso = str;
			str = (new MyStringBuffer(str)).replace(" ", "%20").toString();
			String[] apps = new String[0];
			String app = null;
			if (str.toLowerCase().endsWith(".htm")
					|| str.toLowerCase().endsWith(".html")) {
				apps = new String[] { "firefox", "opera", "konqueror",
						"epiphany", "mozilla", "netscape" };
			} else if (str.toLowerCase().endsWith(".pdf")) {
				apps = new String[] { "gpdf", "kpdf", "acroread", "xpdf",
						"firefox", "opera", "konqueror", "epiphany", "mozilla",
						"netscape" };
			}
			// The first candidate that "which" finds with exit status 0 wins, so the order of the
			// list sets the priority.
			for (int count = 0; count < apps.length && app == null; count++) {
				try {
					if (Runtime.getRuntime().exec(
							new String[] { "which", apps[count] }).waitFor() == 0) {
						app = apps[count];
					}
				} catch (InterruptedException e) {
					logEccezioni(e);
				} catch (IOException e) {
					logEccezioni(e);
				}
			}
			if (app == null) {
				System.out
						.println("GNU/Linux: non e' stata trovata l'applicazione per aprire il tipo di documento richiesto.");
				return false;
			} else {
				Runtime.getRuntime().exec(new String[] { app, percorso });
			}
		}
		// Every path returns false, even after a successful launch, so callers cannot use the
		// result to detect success.
		return false;
	}

	/**
	 * Formatto una stringa di caratteri, preoccupandomi di inserire il
	 * carattere <code>c</code> (destra o sinistra) per formare una stringa di <code>
	 * lunghezza
	 * </code>
	 * 
	 * @param str
	 *            Stringa originale.
	 * @param lunghezza
	 *            Dimensione stringa voluta.
	 * @param orientamento
	 *            Orientamento inserimento.
	 * @return Stringa formattata.
	 */
	public static String formattaStringa(String str, int lunghezza,
			int orientamento, char c) {

		// A null string or one longer than lunghezza throws IllegalArgumentException; with any
		// other orientamento the string comes back unpadded.
		if (str != null && str.length() <= lunghezza) {
			int lunghezzaStr = str.length();
			for (int i = 0; i < (lunghezza - lunghezzaStr); i++) {
				switch (orientamento) {
				case SINISTRA: {
					str = c + str;
				}
					break;
				case DESTRA: {
					str += c;
				}
					break;
				}
			}
		} else {
			throw new IllegalArgumentException();
		}

		return str;
	}

	/**
	 * Formatto un valore numerico di versione.
	 * 
	 * @param vNonFormattata
	 *            Valore numerico da formattare.
	 * @return Singola stringa.
	 */
	public static String formattaVersione(String vNonFormattata) {

		// Ogni parte della versione occupa due cifre: es. 20101000 --> 20.10.10.0

		int incremento = 2;

		// The string is read two digits at a time, so an odd length throws
		// StringIndexOutOfBoundsException on the last pair.
		int n = Integer.parseInt(vNonFormattata.substring(0, incremento), 10);
		StringBuffer sbVFormattata = new StringBuffer(String.valueOf(n));

		for (int i = 2; i < vNonFormattata.length(); i += incremento) {
			sbVFormattata.append('.');
			n = Integer.parseInt(vNonFormattata.substring(i, i + incremento),
					10);
			sbVFormattata.append(n);
		}

		return sbVFormattata.toString();
	}

	/**
	 * Estraggo un valore data una riga, un tipo di separatore ed un indice
	 * 
	 * @param riga
	 *            Riga da cui estrarre il valore
	 * @param indice
	 *            Indice in cui sta il numero
	 * @param token
	 *            Carattere che separa i vari campi del parametro riga
	 * @return String
	 *         Ritorna <code>null</code> nel caso i parametri non siano
	 *         corretti
	 */
	public static String getElementAt(String riga, int indice, String token) {

		String app = new String();
		java.util.StringTokenizer st = new java.util.StringTokenizer(riga,
				token);

		// Consecutive separators count as one, so empty fields are skipped and the indices shift.
		if (st.countTokens() >= (indice + 1) && indice >= 0) {
			for (int i = 0; i < indice; i++) {
				st.nextToken();
			}
			app = st.nextToken();
		} else
			return null;

		return app;
	}

	/**
	 * Scrivo su <code>System.out</code> il messaggio e lo stack trace della eccezione.
	 * 
	 * @param exception
	 *            Eccezione da registrare
	 */
	public static void logEccezioni(Throwable exception) {
		System.out.println(" ");
		System.out.println("---- Si e' verificata una eccezione.");
		System.out.println("---- " + new Date());
		System.out.println("---- " + exception.getMessage());

		exception.printStackTrace(System.out);
		System.out.println("---- Fine ");
		System.out.println(" ");
	}

	/**
	 * Verifica l'incremento tra i codici di un beanMultiplo, mi restiuisce il
	 * numero di volte che il codice A successivo dista dal codice A
	 * precedente 2 e il numero di volte che sono uguali
	 */
	public static int[] verificaIncremento(java.util.Vector beanMultipli) {

		String[] codici = new String[beanMultipli.size()];

		for (int i = 0; i < beanMultipli.size(); i++)
			codici[i] = ((String[]) beanMultipli.elementAt(i))[1];

		int incremento = 0, decremento = 0, codiceA = 0, codiceB = 0;
		for (int i = 0; i < codici.length; i++) {
			if ((i + 1) < codici.length) {
				// Characters at positions 2 and 3 of the second element of each array are
				// compared; each code needs at least four characters.
				codiceA = Integer.parseInt(codici[i].substring(2, 4));
				codiceB = Integer.parseInt(codici[i + 1].substring(2, 4));
				// Differenza di 2 tra codici successivi: incremento;
				// differenza nulla: decremento
				if ((codiceB - codiceA) == 2)
					incremento++;
				if ((codiceB - codiceA) == 0)
					decremento++;
			}
		}

		int[] incrDecr = { incremento, decremento };

		return incrDecr;
	}

	/**
	 * Aggiungo i punti alla cifra
	 * 
	 * @param num
	 *            Numero da inserire nella stringa
	 * @return String
	 */
	public static String aggiungiPunti(String num) {
		num = num.trim(); // Tolgo gli spazi
		int l = num.length();

		// Dots are inserted from the right every three digits, e.g. "1234567" gives "1.234.567"; a
		// leading sign counts as a digit.
		for (int i = l - 3; i > 0; i -= 3)
			num = num.substring(0, i) + "." + num.substring(i);

		return num;
	}

	/**
	 * Allineo verso destra una stringa
	 * 
	 * @param s
	 *            Stringa da allineare
	 * @param l
	 *            Lunghezza minima da raggiungere con spazi a sinistra
	 * @return String
	 */
	public static String allineaDestra(String s, int l) {
		for (; s.length() < l;)
			s = " " + s;
		return s;
	}

	/**
	 * conversione data <> stringa
	 * 
	 * @param dt
	 *            Data da convertire
	 */
	public final static String dataAStringa(Date dt) {

		DateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.ITALIAN);
		String ris = df.format(dt);
		return ris;
	}

	/**
	 * Tolgo la virgola o il punto dalla stringa ricvuta
	 * 
	 * @param s
	 *            Stringa ricevuta
	 * 
	 * @return String
	 */
	public static String togliVirgoleOPunti(String s) {
		int sito;
		sito = s.indexOf(",");
		if (sito > -1)
			s = s.substring(0, sito)
					+ s.substring(sito + 1, s.length());
		sito = s.indexOf(".");
		if (sito > -1)
			s = s.substring(0, sito) + s.substring(sito + 1, s.length());
		return s;
	}

	/**
	 * Leggo un il file di dati gerico.
	 */
	public static java.util.Vector leggiFile(String nomeFile) {
		java.util.Vector vett = new java.util.Vector();

		try {
			InputStreamReader isr = new InputStreamReader(
					MetodiUtili.class.getResourceAsStream(getInputStreamDati(getPathFileDatiGerico(nomeFile))));
			BufferedReader bin = new BufferedReader(isr);
			String riga = "";
			riga = bin.readLine();

			while (riga != null) {

				vett.addElement(riga);

				riga = bin.readLine();
			}
			if (riga == null)
				bin.close();

		} catch (IOException e) {
			// An IOException yields null instead of a partial vector, so callers have to check for
			// it.
			return null;
		}

		return vett;
	}

	/**
	 * Trasformo i numeri in formato double in stringhe numeriche, secondo il formato richiesto dalla specifica.
	 * 
	 * @param value
	 *            Valore da trasformare.
	 * @param lunghezza
	 *            Lunghezza della stringa ricevuta dall'esterno da rendere numerica.
	 * @return Stringa numerica scritta secondo specifica.
	 */
	public static String trasformaComeDaSpecificaOld(int lunghezza,
			double value, int precisione) {
		double valoreMax = 0;
		StringBuffer sbValoreMax = new StringBuffer("");

		// Rivedo il valore massimo consentito
		for (int i = 0; i < (lunghezza - precisione); i++) {
			sbValoreMax.append("9");
		}
		valoreMax = Double.parseDouble(sbValoreMax.toString());
		// Controllo che il valore ricevuto sia accettabile, secondo criteri
		// qualitativi
		if (value > valoreMax) {
			for (int i = 0; i < precisione; i++) {
				sbValoreMax.append("9");
			}
			return sbValoreMax.toString();
		}
		if (value < 0) {
			// The value is multiplied by precisione itself, not by a power of ten.
			double app = java.lang.Math.round(java.lang.Math.abs(value)
					* precisione);
			if (app > valoreMax) {
				for (int i = 0; i < precisione; i++) {
					sbValoreMax.append("9");
				}
				return sbValoreMax.toString();
			}
		}

		// With a precision of at least 100 containing zeros, the padded length is increased by the
		// count of digits from the first zero.
		String ordineGrandezza = new String(Integer.toString(precisione / 100));
		if (ordineGrandezza.indexOf("0") != -1) {
			lunghezza += (ordineGrandezza.length() - ordineGrandezza
					.indexOf("0"));
		}
		StringBuffer sb = new StringBuffer(""
				+ java.lang.Math.round(java.lang.Math.abs(value) * precisione));
		while (sb.length() < lunghezza) {
			sb.insert(0, '0');
		}
		return new String(sb);
	}
	
	/**
	 * Trasformo i numeri in formato double in stringhe numeriche, secondo il formato richiesto dalla specifica.
	 * Si passano direttamente la lunghezza della cifra e il numero di cifre decimali --> es. 10 e 2 per avere
	 * il numero formattato come 1234567890.12
	 * La potenza di 10 viene calcolata dalla precisione.
	 */
	public static String trasformaComeDaSpecifica(int lunghezza, double value, int precisione) {
		
		double valoreMax = 0;
		StringBuffer sbValoreMax = new StringBuffer("");

		// Rivedo il valore massimo consentito
		for (int i = 0; i < (lunghezza - precisione); i++) {
			sbValoreMax.append("9");
		}
		sbValoreMax.append(".");
		for (int i = 0; i < precisione; i++) {
			sbValoreMax.append("9");
		}
		// With lunghezza 5 and precisione 2 the limit is 999.99; larger values become "99999", the
		// same digits without the dot.
		valoreMax = Double.parseDouble(sbValoreMax.toString());
		// Controllo che il valore ricevuto sia accettabile, secondo criteri
		// qualitativi
		if (value > valoreMax) {
			return new String(sbValoreMax.deleteCharAt(sbValoreMax.indexOf(".")));
		}
		if (value < 0) {
			double app = java.lang.Math.round(java.lang.Math.abs(value));
			if (app > valoreMax) {
				return new String(sbValoreMax.deleteCharAt(sbValoreMax.indexOf(".")));
			}
		}

		// The sign is discarded, so -12.5 with lunghezza 5 and precisione 2 gives "01250", just
		// like 12.5.
		StringBuffer sb = new StringBuffer("" + java.lang.Math.round(java.lang.Math.abs(value) * Math.pow(10,precisione)));
		while (sb.length() < lunghezza) {
			sb.insert(0, '0');
		}
		return new String(sb);
	}
	
	/**
	 * Trasformo i numeri in formato double in stringhe di 11 caratteri numerici, secondo il formato richiesto dalla specifica.
	 * 
	 * @param value Valore da trasformare.
	 * @return Stringa numerica scritta secondo specifica.
	 */
	public static String trasformaComeDaSpecifica(double value) {
		// Values above 999999999 saturate to eleven nines; e.g. 12.34 gives "00000001234", with
		// two implied decimals.
		if (value > 999999999) {
			return new String("99999999999");
		}
		if (value < 0) {
			double app = java.lang.Math.round(java.lang.Math.abs(value) * 100);
			if (app > 99999999999L) {
				return new String("99999999999");
			}
		}
		int lunghezza = 11;
		StringBuffer sb = new StringBuffer("" + java.lang.Math.round(java.lang.Math.abs(value) * 100));
		while (sb.length() < lunghezza) {
			sb.insert(0, '0');
		}
		return new String(sb);
	}

	/**
	 * Trasformo il nome del file in modo di essere letto dall'inputStream
	 * 
	 * @param nomeFile
	 *            Nome del file da trasformare
	 * @return String
	 */
	public static String getInputStreamDati(String nomeFile) {
		// The last four characters, for example ".txt", are kept as the suffix; dots before them
		// become slashes, e.g. "a.b.c.txt" becomes "/a/b/c.txt".
		String sfx = nomeFile.substring(nomeFile.length() - 4);
		String path = nomeFile.substring(0, nomeFile.length() - 4);
		String file = "/".concat(path.replace('.', '/').concat(sfx));
		return file;
	}

	public static String getPathFileDatiGerico(String fileDatiGerico) {

		String fileCompleto = null;
		if (fileDatiGerico.startsWith("zallavo.IDTE.studi2009.dati_gerico")) {
			// Only the part after the package prefix is lowercased, so the prefix keeps its case.
			String file = fileDatiGerico.substring("zallavo.IDTE.studi2009.dati_gerico".length() + 1);
			fileCompleto = "zallavo.IDTE.studi2009.dati_gerico." + file.toLowerCase();
			return fileCompleto;
		}

		fileCompleto = "zallavo.IDTE.studi2009.dati_gerico." + fileDatiGerico.toLowerCase();
		return fileCompleto;
	}

	/**
	 * Restituisce una lista di stringhe corrispondenti alla stringa str spezzettata in blocchi di lunghezza
	 * <=maxLen, avendo cura di terminare con uno spazio ogni blocco e di non andare a capo nel mezzo di una
	 * parola se possibile
	 * 
	 * @param str stringa da spezzare
	 * @param maxLen lunghezza massima dei blocchetti in cui spezzare la stringa
	 * 
	 * @return List
	 * 
	 */
	public static List spezzaStringa(String str, int maxLen) {
		List al = new Vector(4);
		int cont = 0;
		StringBuffer sb = new StringBuffer(maxLen + 20);

		for (int i = 0; i < str.length(); i++) {
			// Once maxLen is reached, the current word is finished, so a block can be longer than
			// maxLen.
			if (cont >= maxLen) {
				// completo la parola corrente fino al prossimo spazio
				while (i < str.length() && str.charAt(i) != ' ') {
					sb.append(str.charAt(i));
					cont++;
					i++;
				}
				if (i == str.length())
					break;

				if (str.charAt(i) == ' ') {
					// A single trailing space is dropped together with the final flush, so the
					// last word stays in the current block.
					if (i + 1 == str.length())
						break;
					i++;
				}

				al.add(sb.toString());
				sb.setLength(0);
				cont = 0;
			}
			sb.append(str.charAt(i));
			cont++;
		}
		if (sb.length() > 0)
			al.add(sb.toString());
		return al;
	}

	/**
	 * Restituisce una stringa corrispondente alla stringa str spezzettata in blocchi di lunghezza
	 * <= maxLen, avendo cura di terminare con uno spazio ogni blocco e di non andare a capo nel mezzo di una
	 * parola se possibile. Alla fine di ogni blocco viene aggiunto un tag HTML di ritorno riga <BR> in modo da rendere
	 * la stringa utilizzabile come testo di un JLabel (si crea comunque un problema di lunghezza spezzettando la parte
	 * HTML oltre il ritorno alla riga perchè aumenta la lunghezza della rappresentazione interna della stringa)
	 * 
	 * @param str stringa da spezzare
	 * @param maxLen lunghezza massima dei blocchetti in cui spezzare la stringa
	 * 
	 * @return String
	 */
	public static String spezzaStringaPerJLabel(String str, int maxLen) {
		String htmlStr = "<HTML>";
		List strList = new Vector();
		if (str.length() > maxLen)
			strList = spezzaStringa(str, maxLen);
		else
			strList.add(str);
		for (int j = 0; j < strList.size(); j++) {
			// Every block, the last one too, ends with <BR>, and the closing </HTML> tag is never
			// added.
			htmlStr += strList.get(j) + "<BR>";
		}
		return htmlStr;
	}

	/**
	 * Duplico una hashtable e restituisco la copia
	 */
	public static Hashtable<String, String> duplicaHashtable(Hashtable<String, String> hashSorgente) {
		// Hashtable.clone is shallow, but String keys and values are immutable, so the copy can be
		// changed on its own.
		Hashtable<String, String> hashDuplicato = (Hashtable<String, String>) hashSorgente.clone();
		return hashDuplicato;
	}
}
