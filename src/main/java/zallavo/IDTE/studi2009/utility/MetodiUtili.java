package zallavo.IDTE.studi2009.utility;

import zallavo.IDTE.studi2009.modelEntity.RigaTabellaBeanModel;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import java.nio.charset.Charset;

public class MetodiUtili {

	public static final int SINISTRA = 0;
	public static final int DESTRA = 1;
	
	private static NumberFormat numberFormat = null;

	static {
		numberFormat = NumberFormat.getInstance();
	}

	/**
	 *
	 * metodo inserisce i punti per separare le migliaia
	 */
	public static String aggiungiPunti(String num) {

		int l;

		num = num.trim();
		l = num.length();
		// Works from the right so each inserted dot leaves the earlier positions unchanged, e.g.
		// "1234567" becomes "1.234.567"; the input must hold only digits, since a sign or decimals
		// would also be split.
		for (int i = l - 3; i > 0; i -= 3)
			/*
			 * Metto un punto dopo le prime i cifre di num
			 */
			num = num.substring(0, i) + "." + num.substring(i);

		return num;
	}

	/**
	 * allineaDestra
	 * 
	 * Metodo che dalla stringa data la forza a destra
	 */
	public static String allineaDestra(String s, int l) {
		while (s.length() < l)
			s = " " + s;
		
		return s;
	}

	/**
	 * allineaSinistra
	 * 
	 * Metodo che dalla stringa data la forza a sinistra
	 */
	public static String allineaSinistra(String s, int l) {
		while (s.length() < l)
			s += " ";
		
		return s;
	}
	
	/**
	 *
	 * Metodo che consente di cambiare tipo di cursore associato all'oggetto
	 * specificato
	 */
	public static void cambiaCursore(int tipoCursore, Container oggetto) {
		oggetto.setCursor(new Cursor(tipoCursore));
	}

	/**
	 * Metodo che riceve la finestra da centrare e ritorna la posizione in cui
	 * centrare
	 */
	public static Point centraFinestra(Dimension dim) {

		Dimension dimSchermo = null;
		Point p = new Point(0, 0);

		dimSchermo = Toolkit.getDefaultToolkit().getScreenSize();

		// A window larger than the screen yields negative coordinates.
		p.y = (dimSchermo.height - dim.height) / 2;
		p.x = (dimSchermo.width - dim.width) / 2;
		
		return p;
	}

	/**
	 * Questa metodo verifica la effettiva validità del codice passato
	 */
	public static String controllaCodice(String code, String description) {
		String ris = "";
		try {
			// A one-character code leaves "", which fails to parse, so the description is
			// returned; "A123" parses "123" and is returned unchanged.
			ris = code.length() > 1 ? code.substring(1) : "";
			Integer.parseInt(ris);
			ris = code;
		} catch (NumberFormatException nfe) {
			ris = description;
		}
		return ris;
	}
	
	/**
	 * creaCodice
	 * 
	 * Metodo che crea il codice in base all'incremento
	 */
    public static String creaCodice(String codice, int incremento) {
    	
        // Characters 1 to 3 must be digits and the code at least 4 long; e.g. "B00101" with
        // incremento 2 gives "B" + 3 + "01" = "B301", which is padded back to "B00301" below.
        int num1 = Integer.parseInt(codice.substring(1, 4));
        num1 += incremento;
        codice = codice.substring(0, 1) + num1 + codice.substring(4);
        // Only short results are padded; a sum of 1000 or more lengthens the code instead.
        if (codice.length() < 6) {
            switch (codice.length()) {
                case 4:
                    codice = codice.substring(0, 1) + "00" + codice.substring(1);
                    break;
                case 5:
                    codice = codice.substring(0, 1) + "0" + codice.substring(1);
            }
        }
        return codice;
    }

    /*
     * Metodo che crea i codici per i vari multipli
     */
    public Vector creaMultipli(RigaTabellaBeanModel[] righeBeansModel, int numeroQM, String quadro) {

    	NumberFormat nf = NumberFormat.getInstance();
        Vector quadri = new Vector();

        // The first row is skipped, so with a single row these arrays are empty and the first
        // block added is empty.
        String[] codiciMultiplo = new String[righeBeansModel.length -1];
        int[] incrementiMultiplo = new int[righeBeansModel.length -1];

        /*
         * Sistemo i codici dei multipli di quel quadro
         * e gli incrementi dei multipli di quel quadro,
         * saltando la prima riga
         */
        int j = 0, i = 1;

        for (; i < righeBeansModel.length; i++) {
        	// Characters 2 and 3 of each code are the field number that later blocks shift.
        	incrementiMultiplo[j] = Integer.parseInt(righeBeansModel[i].getCodice().substring(2, 4));
        	codiciMultiplo[j] = righeBeansModel[i].getCodice();
        	j++;
        }


        // L'incremento è dato dall'ultima riga, meno 1 se la prima riga è B00101
        int incremento = Integer.parseInt(righeBeansModel[i - 1].getCodice().substring(2, 4));
        if (righeBeansModel[0].getCodice().equals("B00101")) {
        	incremento--;
        }
        int appo = incremento;
        quadri.addElement(codiciMultiplo);

        for (int q = 1; q < numeroQM; q++) {

        	// Incremento rispetto al primo quadro
            incremento = appo * q;
            String[] bloccoQuadri = new String[codiciMultiplo.length];

            // Creo il blocco di quadri usando l'incremento
            for (int n = 0; n < codiciMultiplo.length; n++) {
                // A sum of 1000 or more prints four digits, and NumberFormat may insert a grouping
                // separator.
                nf.setMinimumIntegerDigits(3);
                String s1 = new StringBuilder()
                .append(quadro)
                .append(nf.format(incrementiMultiplo[n] + incremento))
                .toString();

                // The part of each code after position 4 is carried over unchanged into every
                // block.
                String s2 = codiciMultiplo[n].substring(4);
                bloccoQuadri[n] = new StringBuilder()
                .append(s1)
                .append(s2)
                .toString();
            }
            quadri.addElement(bloccoQuadri);
        }
        return quadri;
    }

    /*
     * Crea i codici dei multipli "M" (M + numero quadro su 3 cifre + campo su 2 cifre)
     */
	public static Vector creaMultipli(int numeroQM) {
	        NumberFormat nf = NumberFormat.getInstance();
	        Vector quadri = new Vector();
	        // 5 campi per ogni quadro
	        for (int q = 0; q < numeroQM; q++) {
	            // Each block holds five codes, e.g. block 1 is "M00101" to "M00105".
	            String[] bloccoQuadri = new String[5];
	            // Creo il blocco di quadri
	            for (int n = 0; n < 5; n++) {
	                nf.setMinimumIntegerDigits(3);
	                String s1 = new StringBuilder()
	                .append("M")
	                .append(nf.format(q + 1))
	                .toString();

	                nf.setMinimumIntegerDigits(2);
	                String s2 = nf.format(n + 1);

	                bloccoQuadri[n] = new StringBuilder()
	                .append(s1)
	                .append(s2)
	                .toString();
	            }
	            quadri.addElement(bloccoQuadri);
	        }
	        return quadri;

	}

	public static String creaNomeFile() {    	
        Random r = new Random();
        long d = r.nextLong();
        String b = null;
        
        // Keeps at most the first 8 digits, so names can repeat and are not all the same length.
        String m = String.valueOf(Math.abs(d));
        
        if (m.length() > 8) {
        	b = m.substring(0, 8);
        	
        	return b;
        } else {
        	return m;
        }
        
    }

	public static final String dataAStringa(java.util.Date dt) {
		DateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.ITALIAN);
        String ris = df.format(dt);
        return ris;
	}

    public static String dataOraComplete() {
        return dataOraComplete(new Date());
    }
	
    public static String dataOraComplete(java.util.Date dt) {
        DateFormat df = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.ITALY);
        return df.format(dt);
    }
    
    public static String formattaStringa(String str, int lunghezza, int orientamento, char c) {
        // Null or too long input is rejected, never truncated.
        if (str == null || str.length() > lunghezza) {
            throw new IllegalArgumentException();
        } else {
            int lunghezzaStr = str.length();
            for (int i = 0; i < lunghezza - lunghezzaStr; i++) {
                // SINISTRA pads on the left and so aligns right; any other value besides DESTRA
                // returns str unpadded.
                switch(orientamento) {
                case (SINISTRA) :
                    str = c + str;
                    break;
                case (DESTRA) :
                    str = str + c;
                }
            }
            return str;
        }
    }

	/**
	 * indice is zero-based and every character of token acts as a delimiter; null is returned when
	 * indice is negative or past the last token.
	 */
	public static String getElementAt(String riga, int indice, String token) {

		String ris = new String();
		StringTokenizer st = null;
		st = new StringTokenizer(riga, token);

		if ((st.countTokens() >= (indice + 1)) && indice >= 0) {
			for (int i = 0; i < indice; i++)
				ris = st.nextToken();

			ris = st.nextToken();
			return ris;
		}
		return null;
	}

	/**
	 * Metodo che ritorna una stringa completa di path che indica il file
	 * contenente i dati dello studio principale
	 */
	public static String getInputStreamDati(String nomeFile) {
    	
    	// Expects a four-character suffix such as ".txt": "a.b.dati.txt" becomes "/a/b/dati.txt".
    	String sfx = nomeFile.substring(nomeFile.length() - 4);
    	String path = nomeFile.substring(0, nomeFile.length() - 4);
    	String file = "/".concat(path.replace('.', '/').concat(sfx));
		
		return file;
	}

	public static final double getMaxValue(Vector valori) {

		// Starting from 0 means an empty vector or only negative values yields 0; every element
		// must be a Double.
		double maxVal = 0;
		double dato = 0;
		int nNumeroElementi = valori.size();

		for (int i = 0; i < nNumeroElementi; i++) {
			dato = ((Double) valori.elementAt(i)).doubleValue();
			maxVal = Math.max(dato, maxVal);
		}

		return maxVal;
	}

	/**
	 * getPathFileDatiGerico
	 * 
	 * Questo metodo ritorna il percorso del file completo del dato generico 
	 */
	public static String getPathFileDatiGerico(String fileDatiGerico) {

		// costante
		final String PACKAGE = "zallavo.IDTE.studi2009.dati_gerico";
		String fileCompleto = null;

		// The package prefix is kept as given and only the part after it is lowercased.
		if (fileDatiGerico.startsWith(PACKAGE)) {
			String file = fileDatiGerico.substring(PACKAGE.length() + 1);
			fileCompleto = new StringBuilder()
			.append(PACKAGE)
			.append(".")
			.append(file.toLowerCase())
			.toString();
			return fileCompleto;
		}

		fileCompleto = new StringBuilder()
		.append(PACKAGE)
		.append(".")
		.append(fileDatiGerico.toLowerCase())
		.toString();

		return fileCompleto;
	}

	public static String getPathFileMatriceVentile(String pathMatriceVentile) {
		// costante
		final String PACKAGE = "zallavo.IDTE.studi2009.dati_gerico";

		String file = new StringBuilder()
		.append(PACKAGE)
		.append(".")
		.append(pathMatriceVentile.toLowerCase())
		.toString();
		
		return file;
	}

	/**
	 * getPathFileStudio
	 * 
	 * Questo metodo ritorna il percorso del file di studio associato col percorso della cartella 
	 */
	public static String getPathFileStudio(String codiceStudio) {

		// costante
		final String PACKAGE = "zallavo.IDTE.studi2009.dati_gerico";
		String file =  new StringBuilder()
		.append(".")
		.append(codiceStudio.toLowerCase())
		.toString();
		// The lowercased code appears twice: "ABC" gives PACKAGE + ".abc.abc.txt".
		String fileInPath = file.concat(file)
		.concat(".txt");

		file = PACKAGE.concat(fileInPath);

		return file;
	}

	/**
	 *
	 * Questo metodo verifica che la stringa passata sia composta solo da cifre
	 * e contenga almeno una cifra >0
	 */
	public static boolean isNumericNotZero(String valore) {
		// An empty or all-zero string returns false, as does any non-digit character.
		valore = valore.trim();
		boolean esito = false;
		int numero;
		for (int i = 0; i < valore.length(); i++) {
			try {
				numero = Integer.parseInt(valore.substring(i, i + 1));

				if (!esito && numero > 0)
					esito = true;
			} catch (NumberFormatException nfe) {
				esito = false;
				return esito;
			}
		}
		return esito;
	}

    public static void logEccezioni(Throwable exception) {
        printLine(" ");
        printLine("---- Si \u00e9 verificata una eccezione.");
        printLine("---- " + new Date());
        printLine("---- " + exception.getMessage());
        exception.printStackTrace(System.out);
        printLine("---- Fine ");
        printLine(" ");
        // The program always ends here, and with status 0.
        System.exit(0);
    }

    public static String modificaColonnaCodice(String codice, int indice) {

    	// Codes ending in "M00000" are returned untouched.
    	if (codice.endsWith("M00000")) return codice;
    	
        // The formatter is shared static state, so the digit count is set again on each call.
        numberFormat.setMinimumIntegerDigits(3);
        /*
         * sostituisco le tre cifre che precedono le ultime due con l'indice
         */
        String temp1 = codice.substring(0, codice.length() - 5);
        String temp2 = codice.substring(codice.length() - 2);
        String ris = new StringBuilder()
        .append(temp1)
        .append(numberFormat.format(indice))
        .append(temp2).toString();
        
		return ris;
	}
	
	public static void printLine(String msg) {
		System.out.println(msg);
	}

    public static String space(int length) {

        StringBuffer sb = new StringBuffer(length);

        for (int j = 0; j < length; j++)
            sb.append(' ');
        return new String(sb);
    }

    /**
     * conversione di una String[] in byte[] secondo una tabella di
     * caratteri locale
     */
    public static byte[] stringToByteConverter(String[] array) {
    	
        Charset charset = Charset.defaultCharset();
        // Room is reserved for every string at the length of the first string, times the maximum
        // bytes per character; strings are assumed to be that length.
        byte[] buffer = new byte[array[0].length() * array.length * (int) Math.ceil(charset.newEncoder().maxBytesPerChar())];
        int count = 0;
        
		try {
	        int i = 0;
			while (i < array.length) {
	            byte[] temp = array[i].getBytes(charset);
	            System.arraycopy(temp, 0, buffer, count, temp.length);
	            i++;
	            // The offset advances by the bytes converted, so multi-byte text does not overlap.
	            count += temp.length;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			throw new RuntimeException(t);
		}
		
		return Arrays.copyOf(buffer, count);
	}
    
    /**
     * conversione di un Vector in un byte[] secondo una tabella di
     * caratteri locale
     */
	public static byte[] stringToByteConverter(Vector vector) {

		String dati[] = new String[vector.size()];
    	
		vector.copyInto(dati);
		
		return stringToByteConverter(dati);
	}

	/**
	 * Metodo che elimina la prima ',' ed il primo '.'
	 */
	public static String togliVirgoleOPunti(String s) {

		// Only the first comma and then the first dot are removed: "1.234,56" gives "123456",
		// while "1.234.567" keeps one dot.
		int sito = s.indexOf(",");

		if (sito > -1)
			s = s.substring(0, sito) + s.substring(sito + 1, s.length());

		sito = s.indexOf(".");

		if (sito > -1)
			s = s.substring(0, sito) + s.substring(sito + 1, s.length());

		return s;
	}

	public static int[] verificaIncremento(Vector beanMultipli) {
    	
        String[] codici = new String[beanMultipli.size()];
        for (int i = 0; i < beanMultipli.size(); i++) {
        	String temp[] = (String[])beanMultipli.elementAt(i);
            // Only the second code of each array is compared.
            codici[i] = temp[1];
        }

        int incremento = 0;
        int decremento = 0;
        int codiceA = 0, codiceB = 0;

        for (int i = 0; i < codici.length; i++) {
            if (i + 1 < codici.length) {

                codiceA = Integer.parseInt(codici[i].substring(2, 4));
                codiceB = Integer.parseInt(codici[i + 1].substring(2, 4));

                // Adjacent field numbers two apart count as an increment, equal ones as a
                // decrement; other gaps are ignored.
                if ((codiceB - codiceA) == 2)
                    incremento++;

                if ((codiceB - codiceA) == 0)
                	decremento++;
            }
        }
        int[] incrDecr = { incremento, decremento };
        
		return incrDecr;
	}

	public static boolean isLong(String num) {
		// An empty string counts as numeric here.
		for (int i = 0; i < num.length(); i++) {
			if (!Character.isDigit(num.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * Prende un double e restituisce una Stringa così come da formato
	 * specifica. Il valore in centesimi è arrotondato all'intero più vicino.
	 * 
	 * @param value
	 *            - valore numerico da verificare e convertire
	 * @return Stringa formattata con le regole della specifica
	 */
	public static String trasformaComeDaSpecifica(double value) {

		/*
		 * Se il valore supera il range verrà scritto 99999999 (sono 8 cifre)
		 */
		if (value > 999999) {
			// Values above 999999 saturate to eight nines.
			return new String("99999999");
		} else if (value < 0) {
			double app = Math.abs(value);
			app = app * 100;
			app = Math.round(app);
			if (app > 99999999) {
				return new String("99999999");
			}
		}
		int lunghezza = 8;
		StringBuffer sb = null;
		// The sign is dropped and cents are rounded, e.g. -1234.565 becomes "00123457".
		long app = Math.round(Math.abs(value) * 100);

		sb = new StringBuffer(String.valueOf(app));
		while (sb.length() < lunghezza)
			sb.insert(0, '0');

		return new String(sb);
	}
	
	/**
	 * Metodo che restituisce una copia dell'hashtable ricevuta
	 *
	 */
	public static Hashtable<String, String> duplicaHashtable(Hashtable<String, String> hashSorgente) {
		Hashtable<String, String> hashDuplicato = null;
		// The clone is shallow, so keys and values are shared with the source.
		hashDuplicato = (Hashtable<String, String>)hashSorgente.clone();
		return hashDuplicato;
	}

}
