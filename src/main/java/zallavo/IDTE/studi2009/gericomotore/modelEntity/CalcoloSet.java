package zallavo.IDTE.studi2009.gericomotore.modelEntity;

import zallavo.IDTE.studi2009.campi.CodiceCatastaleModel;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import v8e1moto.Matrice;

public class CalcoloSet
{
	/**
	 * These static fields act as a class-wide cache: only one territorial file and one column file
	 * are held at a time, and loading another replaces them.
	 */
	private static Hashtable			chiaveCT					= null;
    static String FILE_SEPARATOR                    = (".");
    static String PATH_INIZIALE                     = "zallavo.IDTE.studi2009.dati_gerico";
    static String TOKEN_FIELD_SEPARATOR              = "*";
    
    static String GERICO_DATI = PATH_INIZIALE+FILE_SEPARATOR;    
    static String FILE_DESC_TERR = GERICO_DATI+"descter.txt",
    			  FILE_GRC = GERICO_DATI+"grcfile.txt";
    private static Vector               primaColonnaTerr            = null,
							            secondaColonnaTerr          = null,
							            terzaColonnaTerr            = null,
							            quartaColonnaTerr           = null,
							            quintaColonnaTerr           = null,
							            sestaColonnaTerr            = null;
    private static String               fieldNomeFile               = new String();
    private static Matrice              fieldMatrice                = null;
    private static String               fileCaricato                = null;
    private static String               fileTerrCaricato            = null;
    private static Vector               FileDescrizioniTerritorialita = null;
    private static Hashtable            myTavola                    = new Hashtable();
    
    
   /**
    * Carica in chiaveCT il cluster territoriale con chiave comune+provincia.
    * @return true se il file e' stato letto, false in caso di errore.
    */
    private static boolean caricaInformazioni (String nomeFile) {
       // The table is replaced before reading, so a failed load leaves it empty or partly filled
       // rather than holding the earlier file.
       chiaveCT = new Hashtable();
		try 
		{
            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
			BufferedReader bin = new BufferedReader(isr);
                       
			String riga, comune = new String(""), provincia = new String(""),
				 clusterTerritoriale = new String(""), codiceCatastale = new String("");
			// Each line needs at least three '*'-separated fields. A shorter line throws
			// NoSuchElementException, which the IOException handler does not catch.
			for (riga = bin.readLine(); riga != null; riga = bin.readLine()) {
				StringTokenizer strTok = new StringTokenizer(riga, CalcoloSet.TOKEN_FIELD_SEPARATOR);
				comune = strTok.nextToken().trim();
				provincia = strTok.nextToken().trim();
				clusterTerritoriale = strTok.nextToken().trim();
                if (strTok.hasMoreTokens())
					codiceCatastale = strTok.nextToken().trim();
				// The key joins comune and provincia with no separator. A later line with the same
				// pair overwrites the earlier cluster.
				chiaveCT.put(comune+provincia, clusterTerritoriale);
			}
			// The file name is recorded only after every line has been parsed, so an exception
			// thrown part-way leaves the previous name in place.
			setFileTerrCaricato(nomeFile);
			bin.close();
			isr.close();
            
		} catch (IOException e) { return false; }
		return true;
	}

	private static boolean caricaTerr(String nomeFile, String separator) 
	{
		primaColonnaTerr = new Vector();
		secondaColonnaTerr = new Vector();
		terzaColonnaTerr = new Vector();
		quartaColonnaTerr = new Vector();
		quintaColonnaTerr = new Vector();
		sestaColonnaTerr = new Vector();
		try {
			File f = new File(nomeFile);
			FileReader fre = new FileReader(f);
			// BufferedReader rejects a size of zero, so an empty file falls back to the default
			// buffer. Otherwise the buffer is as large as the whole file.
			BufferedReader bin = f.length() == 0 ? new BufferedReader(fre) : new BufferedReader(fre, (int) f.length());
			String riga;
			for (riga = bin.readLine(); riga != null; riga = bin.readLine()) 
			{
				StringTokenizer strTok = new StringTokenizer(riga, separator);
				// The first three columns are mandatory on every line and stay aligned row by row.
				primaColonnaTerr.addElement(strTok.nextToken().trim());
				secondaColonnaTerr.addElement(strTok.nextToken().trim());
				terzaColonnaTerr.addElement(strTok.nextToken().trim());
				// Columns four to six are added only when present, so those vectors can be shorter
				// than the first three, and their indices then no longer match the row number.
				if (strTok.hasMoreTokens())
					quartaColonnaTerr.addElement(strTok.nextToken().trim());
				if (strTok.hasMoreTokens())
					quintaColonnaTerr.addElement(strTok.nextToken().trim());
				if (strTok.hasMoreTokens())
					sestaColonnaTerr.addElement(strTok.nextToken().trim());
			}
			// Recorded in lower case; the getters compare it with the requested name to skip
			// reloading.
			setFileCaricato(nomeFile);
			bin.close();
			fre.close();
		} catch (IOException e) {
			return false;
		}
		return true;
	}

   /**
    * 
    * @param CodAtt
    * @return il vettore contentenete le descrizioni territoriali, non sono le descrizioni
    * territoriali del singolo cluster
    */
	public static Vector getDescrizioniTerritoriali(String CodAtt)
	{
		// The table is filled lazily on the first call only. A code absent from grcfile.txt yields
		// null.
		if (myTavola.isEmpty())
			riempiHash();
		FileDescrizioniTerritorialita = (Vector) myTavola.get(CodAtt);
        return FileDescrizioniTerritorialita;
	}

	public static int getClusterTerritoriale(String nomeFile, String codiceCat)
	{
		// The stored name is lower-cased. The cache is reused only when nomeFile is passed already
		// in lower case; any other spelling reloads the file.
		// A comune and provincia that the file does not hold give -1, as a file that cannot be read.
		if ( ( (getFileTerrCaricato() != null) && getFileTerrCaricato().equals(nomeFile)) || (caricaInformazioni(nomeFile))) {
			String cluster = (String) chiaveCT.get(
					"" + CodiceCatastaleModel.getComune(codiceCat) + ""+CodiceCatastaleModel.getProvincia(codiceCat));
			if (cluster != null)
				return Integer.parseInt(cluster);
		}
		return -1;
	}

	public static Vector getDescrizioniTerritorialita(String nomeFile) 
	{
		// Section headers start with "-" followed by the name, for example "-abc*description".
		String key = "-" + nomeFile;
		Vector ritorno = new Vector();
		try 
		{
			InputStreamReader fr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(FILE_DESC_TERR)));
			BufferedReader br = new BufferedReader(fr);
			String riga = br.readLine();
			while (riga != null) 
			{
				if (riga.startsWith("-")) 
				{
					StringTokenizer str = new StringTokenizer(riga, TOKEN_FIELD_SEPARATOR);
					String keyCorr = str.nextToken(), desc = "";
					// A header without a second field contributes an empty description.
					if (str.hasMoreTokens())
						desc = str.nextToken();
					// On a match, the header description comes first, followed by every plain line
					// up to the next header. Only the first matching section is used because of
					// the break.
					if (key.equals(keyCorr)) 
					{
						ritorno.addElement(desc);
						riga = br.readLine();
						while  
								(riga != null && !riga.startsWith("-")) 
						{
							ritorno.addElement(riga);
							riga = br.readLine();
						}
						break;
					}
				}
				riga = br.readLine();
			}
			br.close();
			fr.close();
		} catch (IOException ioe) {
			System.out.println("getDescrizioniTerritorialita()");
		}
		return ritorno;
	}
	
	/**
	 * Unlike getDescrizioniTerritorialita, this does not stop at the first match. Every header
	 * with the same name adds all its fields after the name.
	 */
	public static Vector getParametriTerritorialita(String nomeFile) 
	{
		String key = "-" + nomeFile;
		Vector parametri = new Vector();
		String param = "";
		try 
		{
			InputStreamReader fr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(FILE_DESC_TERR)));
			BufferedReader br = new BufferedReader(fr);
			String riga = br.readLine();
			while (riga != null) 
			{
				if (riga.startsWith("-")) 
				{
					StringTokenizer str = new StringTokenizer(riga,TOKEN_FIELD_SEPARATOR);
					String keyCorr = str.nextToken();
					String desc = "";
					if (key.equals(keyCorr)) 
					{
						while(str.hasMoreTokens())
						{
							param = str.nextToken();
							parametri.add(param);
							
						}
					}
				}
				riga = br.readLine();
			}
			br.close();
			fr.close();
		} catch (IOException ioe) {
			System.out.println("getParametriTerritorialita()");
		}
		return parametri;
	}

	/**
	 * Returns the name in lower case, or null when nothing has been loaded yet.
	 */
	public static String getFileCaricato() {
		if (fileCaricato != null)
			return fileCaricato.toLowerCase();
		return fileCaricato;
	}

	public static String getFileTerrCaricato() {
		if (fileTerrCaricato != null)
			return fileTerrCaricato.toLowerCase();
		return fileTerrCaricato;
	}

	public static Matrice getMatrice() {
		return fieldMatrice;
	}


	/**
	 *
	 *@param provincia  la provincia di cui e' voluto conoscere il cluster territoriale mediano
	 *@return cluster territoriale mediano della provincia
	 */
	public static int getMedianeProvincia(String nomeFile, String provincia) {
	 	int cluster=-1;
	 	try{
			 InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
			 BufferedReader bufferedReader = new BufferedReader(isr);

			 StringTokenizer st = null;
			 for (String linea = bufferedReader.readLine(); linea != null; linea = bufferedReader.readLine())
			 {
				 // The province is compared ignoring case against the first field. The cluster is
				 // the second field, and -1 is returned when no line matches or reading fails.
				 st = new StringTokenizer(linea, "*");
				 if (st.nextToken().equalsIgnoreCase(provincia))
				 {
				    // A non-numeric second field throws NumberFormatException, which is not caught
				    // here.
				    cluster = Integer.parseInt(MetodiUtili.getElementAt(linea, 1, "*"));
				    break;
				 }
			 }
			 bufferedReader.close();
                         return cluster;
	 	}
	 	catch (IOException io)
	 	{
	 		return cluster;

	 	}
	 }



    public static String getNomeFile() {
        if (fieldNomeFile != null)
            return fieldNomeFile.toLowerCase();
        return fieldNomeFile;
    }

    /* Carica il campo primaColonnaTerr con la prima colonna del file di nome nomeFile
     * @param nomeFile nome del file da aprire
     * @param separator carattere separatore di campi
     * @return Vector la prima colonna del file in input. In caso di errore, ritorna null.
     */
    public static Vector getPrimaColonnaTerr(String nomeFile, String separator) 
    {
        // The column getters share one load. Any of them loads all six columns, and they all reuse
        // the data while the same name is requested.
        if ( ( (getFileCaricato() != null) && getFileCaricato().equals(nomeFile)) || (caricaTerr(nomeFile, separator)))
            return primaColonnaTerr;
        return null;
    }
	
    /* Carica il campo quartaColonnaTerr con la quarta colonna del file di nome nomeFile
     * ed il campo primaColonnaTerr con la prima colonna dello stesso file
     * @param nomeFile nome del file da aprire
     * @param separator carattere separatore di campi
     * @return Vector la quarta colonna del file in input. In caso di errore, ritorna null.
     */
    public static Vector getQuartaColonnaTerr(String nomeFile, String separator) 
    {
        if ( ( (getFileCaricato() != null) && getFileCaricato().equals(nomeFile)) || (caricaTerr(nomeFile, separator)))
            return quartaColonnaTerr;
        return null;
    }
	
    /* Carica il campo quintaColonnaTerr con la quinta colonna del file di nome nomeFile
     * ed i campi primaColonnaTerr  con la prima, secondaColonnaTerr  con la seconda,
     * da terzaColonnaTerr a sestaColonnaTerr, con le relative colonne dello stesso file
     * @param nomeFile nome del file da aprire
     * @param separator carattere separatore di campi
     * @return Vector la quinta colonna del file in input. In caso di errore, ritorna null.
     */
    public static Vector getQuintaColonnaTerr(String nomeFile, String separator) 
    {
        if ( ( (getFileCaricato() != null) && getFileCaricato().equals(nomeFile)) || (caricaTerr(nomeFile, separator)))
            return quintaColonnaTerr;
        return null;
    }
	
    /* Carica il campo secondaColonnaTerr con la seconda colonna del file di nome nomeFile
     * ed il campo primaColonnaTerr con la prima colonna dello stesso file
     * @param nomeFile nome del file da aprire
     * @param separator carattere separatore di campi
     * @return Vector la seconda colonna del file in input. In caso di errore, ritorna null.
     */
    public static Vector getSecondaColonnaTerr(String nomeFile, String separator) 
    {
        if ( ( (getFileCaricato() != null) && getFileCaricato().equals(nomeFile)) || (caricaTerr(nomeFile, separator)))
            return secondaColonnaTerr;
        return null;

    }

    /* Carica il campo sestaColonnaTerr con la sesta colonna del file di nome nomeFile
     * ed i campi primaColonnaTerr  con la prima, secondaColonnaTerr  con la seconda,
     * da terzaColonnaTerr a quintaColonnaTerr, con le relative colonne dello stesso file
     * @param nomeFile nome del file da aprire
     * @param separator carattere separatore di campi
     * @return Vector la sesta colonna del file in input. In caso di errore, ritorna null.
     */
    public static Vector getSestaColonnaTerr(String nomeFile, String separator) 
    {
        if ( ( (getFileCaricato() != null) && getFileCaricato().equals(nomeFile)) || (caricaTerr(nomeFile, separator)))
            return sestaColonnaTerr;
        return null;
    }
	
    /* Carica il campo terzaColonnaTerr con la terza colonna del file di nome nomeFile
     * ed il campo primaColonnaTerr con la prima colonna dello stesso file
     * @param nomeFile nome del file da aprire
     * @param separator carattere separatore di campi
     * @return Vector la terza colonna del file in input. In caso di errore, ritorna null.
     */
    public static Vector getTerzaColonnaTerr(String nomeFile, String separator) 
    {
        if ( ( (getFileCaricato() != null) && getFileCaricato().equals(nomeFile)) || (caricaTerr(nomeFile, separator)))
            return terzaColonnaTerr;
        return null;
    }
	
    /**
     * Legge un file e ne salva le linee in un Vector.
     */
    public static Vector leggi(String nomeFile) 
    {
        Vector vett = new Vector();
		InputStreamReader isr = null;
        BufferedReader bin = null;
        try {
            // Any exception, including a missing resource, makes this return null rather than an
            // empty Vector.
            isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
            bin = new BufferedReader(isr);
            String riga;
            for (riga = bin.readLine(); riga != null; riga = bin.readLine()) 
            {
                vett.addElement(riga);
            }
            // After the loop riga is always null, so the readers are closed on every successful
            // read.
            if (riga == null) {
                bin.close();
                isr.close();
            }
        } catch (Exception e) {
            return null;
        }
        return vett;
    }
	public static void leggiMatrici () throws IOException, ClassNotFoundException 
	{
		BufferedInputStream fin = null;
		ObjectInputStream oin;
		try 
		{
			// The resource name is GERICO_DATI followed by the lower-cased name set through
			// setNomeFile, so setNomeFile must be called first.
			fin = new BufferedInputStream(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(GERICO_DATI+getNomeFile())));
			oin = new ObjectInputStream(fin);
			setMatrice( (Matrice) oin.readObject());
			
			oin.close();
		} catch (IOException e) {
			throw new IOException();
		} catch (ClassNotFoundException e) {
			throw new ClassNotFoundException();
		}
	}

    /**
     * @param codiceStudio il codice dello studio di cui leggere il file di ventili
     * @return una Hashtable. La chiave indica la posizione del ventile.
     *  valore[0] = il valore del ventile; valore[1]  = la numerosita' del ventile.
     */
	public static Hashtable leggiVentili(String codiceStudio) 
	{
        // For example, "AB1" gives "ab1.ab1ven.txt".
        String nomefile = codiceStudio.toLowerCase() + "." + codiceStudio.toLowerCase() + "ven.txt";
		String chiave, riga;
        Hashtable ventili = new Hashtable();
        double valore[] = new double[2];
		try 
		{
			
			InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileMatriceVentile(nomefile))));
			BufferedReader in = new BufferedReader(isr);

           riga = in.readLine();
            while (riga != null) 
            {
                StringTokenizer strTok = new StringTokenizer(riga, TOKEN_FIELD_SEPARATOR);
                // The key is the first three fields joined by '*', for example "1 * 2 * 3 * 10.5 *
                // 40" gives key "1*2*3", value {10.5, 40}. Each line needs five fields.
                chiave = strTok.nextToken().trim() + "*" + strTok.nextToken().trim()
                         + "*" + strTok.nextToken().trim();

                valore[0] = Double.valueOf(strTok.nextToken().trim()).doubleValue();
                valore[1] = Double.valueOf(strTok.nextToken().trim()).doubleValue();
                // The clone is required because valore is reused for every line. Without it, every
                // entry would share one array holding the last line's values.
                ventili.put(chiave, valore.clone());
				riga = in.readLine();
            }
			
            in.close();
            in=null;
            isr.close();
            isr=null;
		} catch (IOException ioe) {
			System.out.println("leggiVentili()");
		}
		return ventili;
	}
	
	/**
         * Legge i file dei ventili professionali
         * @param codiceStudio il codice dello studio di cui leggere il file di ventili
         * @return una Hashtable. La chiave indica la posizione del ventile.
         *  valore[0] = il valore del ventile; valore[1]  = la numerosita' del ventile.
         */
	public static Hashtable leggiVentiliProf(String codiceStudio) 
	{
        // Same layout as leggiVentili; only the "vpr.txt" suffix differs.
        String nomefile = codiceStudio.toLowerCase() + "." + codiceStudio.toLowerCase() + "vpr.txt";
		String chiave, riga;
		Hashtable ventili = new Hashtable();
		double valore[] = new double[2];
		try 
		{
			InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileMatriceVentile(nomefile))));
			BufferedReader in = new BufferedReader(isr);

            riga = in.readLine();
            while (riga != null) 
            {
                StringTokenizer strTok = new StringTokenizer(riga, TOKEN_FIELD_SEPARATOR);
                chiave = strTok.nextToken().trim() + "*" + strTok.nextToken().trim()
                         + "*" + strTok.nextToken().trim();

                valore[0] = Double.valueOf(strTok.nextToken().trim()).doubleValue();
                valore[1] = Double.valueOf(strTok.nextToken().trim()).doubleValue();
                // Cloned for the same reason as in leggiVentili: the array is reused across lines.
                ventili.put(chiave, valore.clone());
				riga = in.readLine();
            }
            in.close();
			isr.close();
		} 
		catch (IOException ioe) 
		{
			System.out.println("leggiVentiliProf()");
		}
		return ventili;
	}
	
	/**
     * Carica a memoria la tavola dei record del file contenente 
     * le planate relative a ciascun dettaglio di un attributo da analizzare
     * 
     * Tavola
     * (è la tavola che identifica tutte le possibilità di studio dato un codice 
     * di attributo (tra quelli elencati nel grcfile.txt)
     * codiceAttributoStudio planata1 planata2 planata3
     */
    public static void riempiHash() 
    {
    	// Each grcfile.txt line is code*…*…*…*file1*file2…; the code is field 0 and the file names
    	// start at field 4.
    	Vector vettoreRigheGrc = leggi(FILE_GRC);
    	
        int cont = vettoreRigheGrc.size();
        for (int i = 0; i < cont; i++) {
        	String riga_iesima = (String) vettoreRigheGrc.elementAt(i);
            String codiceAtt = new String(MetodiUtili.getElementAt(riga_iesima, 0, "*"));
            Vector nomiFile = new Vector(); 
            // Collects fields from index 4 until getElementAt returns null, so a line with four or
            // fewer fields maps to an empty Vector.
            for (int j = 4; MetodiUtili.getElementAt(riga_iesima, j, "*") != null; j++) {
                nomiFile.addElement(MetodiUtili.getElementAt(riga_iesima, j, "*").trim());
            }
            // A repeated code keeps only the last line's file list.
            myTavola.put(codiceAtt.trim(), nomiFile);
        }//fine for
    }
	
	
	
	
	
	
	

	/**
	 * Appends to the file. righe must hold at least one element, since element 0 is written before
	 * the loop. A line break is written after the last row.
	 */
	public static boolean scrivi(Vector righe, String nomeFile) 
	{
		try {
			FileWriter outf = new FileWriter(nomeFile, true);
			BufferedWriter out = new BufferedWriter(outf);
			out.write( (String) righe.elementAt(0));
			for (int i = 1; i < righe.size(); i++) {
				out.newLine();
				out.write( (String) righe.elementAt(i));
			}
			out.newLine();
			out.close();
			outf.close();
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	public static boolean scriviOutputTest(String riga, String nomeFile) 
	{
		try {
			// Overwrites the file. The text always starts after two blank lines and has no
			// trailing line break.
			FileWriter outf = new FileWriter(nomeFile, false);
			BufferedWriter out = new BufferedWriter(outf);
			out.newLine();
			out.newLine();
			out.write(riga);
			out.close();
			outf.close();
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	
	public static boolean scriviOutputTest(Vector righe, String nomeFile) 
	{
		try {
					
			FileWriter outf = new FileWriter(nomeFile, false);
			BufferedWriter out = new BufferedWriter(outf);
			out.newLine();
			out.newLine();
			// This loop runs exactly once, writing element 0, so righe must not be empty.
			for (int i = 0; i < 1; i++) {
				out.write( (String) righe.elementAt(i));
			}
			for (int i = 1; i < righe.size(); i++) {
				out.newLine();
				out.write( (String) righe.elementAt(i));
			}
			out.close();
			outf.close();
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	public static boolean scriviOutputTest(Vector righe, String nomeFile, boolean append) 
	{
		try {
					
			// Same as the two-argument variant, but append chooses between appending and
			// overwriting. Each call still adds two blank lines first.
			FileWriter outf = new FileWriter(nomeFile, append);
			BufferedWriter out = new BufferedWriter(outf);
			out.newLine();
			out.newLine();
			for (int i = 0; i < 1; i++) {
				out.write( (String) righe.elementAt(i));
			}
			for (int i = 1; i < righe.size(); i++) {
				out.newLine();
				out.write( (String) righe.elementAt(i));
			}
			out.close();
			outf.close();
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	
	
	
	public static boolean scriviTrace(Vector righe, String nomeFile, boolean append) 
	{
		try {
			
			FileWriter outf;
			BufferedWriter out;
			// A leading '*' is stripped from the name. Both branches then open the file the same
			// way.
			if(nomeFile.startsWith("*"))
			{
				nomeFile=nomeFile.substring(1);
				outf = new FileWriter(nomeFile, append);
			    out = new BufferedWriter(outf);
			}
			else
			{
			    outf = new FileWriter(nomeFile, append);
			    out = new BufferedWriter(outf);
			}
			// A single Date is taken, so every line of one call carries the same timestamp.
			Date d = new Date();
			String rigaOra = MetodiUtili.dataAStringa(d);
			rigaOra = rigaOra.concat("["+righe.elementAt(0)+ "]");
			// Each row ends with the platform separator and the next row begins with newLine, so
			// rows are separated by a blank line. Rows after the first are numbered, as in "[(1)
			// text]".
			out.write(rigaOra +  System.getProperty("line.separator"));
			for (int i = 1; i < righe.size(); i++) {
				out.newLine();
				rigaOra = MetodiUtili.dataAStringa(d);
				rigaOra = rigaOra.concat("[("+i+") "+righe.elementAt(i)+ "]");
				out.write(rigaOra+  System.getProperty("line.separator"));
			}
			out.write(System.getProperty("line.separator"));
			out.close();
			outf.close();
		} catch (IOException ioe) {
			return false;
		}
		return true;
	}
	
	
	
	
/*********************************************** Inizio Metodi SET ******************************************/
 	/**
  * questo metodo salva il nome del file caricato
  * @param file  il nome del file da caricare
  *
  */
 public static void setFileCaricato(String file) 
 {
     if (file != null)
         fileCaricato = file.toLowerCase();
     else {
         fileCaricato = file;
     }
 }

 /**
   * questo metodo salva il nome del file caricato
   * @param fileTerr  il nome del file da caricare
   *
   */
  public static void setFileTerrCaricato(String fileTerr) 
  {
      if (fileTerr != null)
          fileTerrCaricato = fileTerr.toLowerCase();
      else {
          fileTerrCaricato = fileTerr;
      }
  }
   

 public static void setMatrice(Matrice matrice) {
     fieldMatrice = matrice;
 }

 public static void setNomeFile(String nomeFile) {
     if (nomeFile != null)
         fieldNomeFile = nomeFile.toLowerCase();
     else {
         fieldNomeFile = nomeFile;
     }

 }

	public static double leggiSogliaMarginale(String codstudio) 
	{
	   double valoreLimiteStudio_euro = 0;
	   
		// Lines are code*…*threshold; the second field is skipped. If the study is missing, 0 is
		// returned. If the file cannot be read, leggi returns null and elements() fails.
		Enumeration en = leggi("marginali.txt").elements();
		String trovaStudio = null;
		while (en.hasMoreElements()) 
		{
			StringTokenizer st = new StringTokenizer((String) en.nextElement(),
				"*");
			trovaStudio = st.nextToken();
			if (trovaStudio.equalsIgnoreCase(codstudio)) 
			{
				st.nextToken();
				valoreLimiteStudio_euro = Double.valueOf(st.nextToken()).doubleValue();
				break;
			}
		}
	   return valoreLimiteStudio_euro;
	}

	public static void caricaHtTerritorialitaComunale(String nomeFile, Hashtable htTerritorialitaComunale)
	{
			StringTokenizer stTokRiga = null;
			StringBuffer sbKey = new StringBuffer(nomeFile);
			Integer cluster = null;
			String riga = null;
			// The key buffer is cut back to the nomeFile prefix on each line, so every key is
			// nomeFile plus the row's own field.
			int length = nomeFile.length();
			try 
			{
                            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
                            BufferedReader bin = new BufferedReader(isr);
				riga = bin.readLine();
				while(riga != null)
				{
						riga = riga.trim();
						sbKey.setLength(length);
						stTokRiga = new StringTokenizer(riga,"*");
						// Fields 1 and 2 are skipped; the cluster is field 3 and the key suffix is
						// field 4. For example, with nomeFile "f", "a*b*7*X" stores "fX" mapped to
						// 7.
						stTokRiga.nextToken();
						stTokRiga.nextToken();
						cluster = new Integer(stTokRiga.nextToken());
						sbKey.append(stTokRiga.nextToken());
						htTerritorialitaComunale.put(sbKey.toString(),cluster);
						
						riga = bin.readLine();	
				}//fine while
				
				bin.close();
				isr.close();
				
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
	}//fine 
	
	/**
	 * Aggiunge alla tabella il cluster provinciale,
	 * con chiave il nome del file seguito dalla sigla della provincia
	 * @param nomeFile
	 * @param htTerritorialitaProvinciale
	 */
	public static void caricaHtTerritorialitaProvinciale(String nomeFile, Hashtable htTerritorialitaProvinciale)
	{
			StringBuffer sbKey = new StringBuffer(nomeFile);
			Integer cluster = null;
			String riga = null;
			int length = nomeFile.length();
			try 
			{
                            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
                            BufferedReader bin = new BufferedReader(isr);

				riga = bin.readLine();
				while(riga != null)
				{
						riga = riga.trim();
						sbKey.setLength(length);
						// The first two characters form the province code. The cluster is only the
						// last character, so a single digit, for example "RM...3" gives key
						// nomeFile+"RM" mapped to 3.
						sbKey.append(riga.substring(0,2));
						// A line shorter than two characters, or ending with a non-digit, throws
						// an unchecked exception that stops the whole load.
						cluster = new Integer(riga.substring(riga.length()-1));
						htTerritorialitaProvinciale.put(sbKey.toString(),cluster);
						
						riga = bin.readLine();	
				}//fine while
				
				bin.close();
				isr.close();
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
	}//fine 	

	
	/**
	 * Questo metodo costruisce il sistema informativo regionale
	 * @param nomeFile
	 * @param htTerritorialitaRegionale
	 */
	public static void caricaHtTerritorialitaRegionale(String nomeFile, Hashtable htTerritorialitaRegionale)
	{
			StringTokenizer stTokRiga = null;
			StringBuffer sbKey = new StringBuffer(nomeFile);
			Integer cluster = null;
			String riga = null;
			int length = nomeFile.length();
			try
			{
                            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
                            BufferedReader reader = new BufferedReader(isr);
                            riga = reader.readLine();
				while(riga != null)
				{
						riga = riga.trim();
						sbKey.setLength(length);
						stTokRiga = new StringTokenizer(riga,"*");
						// The key is nomeFile plus field 2 and the cluster is field 4; fields 1
						// and 3 are skipped.
						stTokRiga.nextToken();
						sbKey.append(stTokRiga.nextToken());
						stTokRiga.nextToken();
						cluster = new Integer(stTokRiga.nextToken());
						htTerritorialitaRegionale.put(sbKey.toString(),cluster);
						riga = reader.readLine();	
				}//fine while
				reader.close();
				isr.close();
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
	}//fine 
	
	/**
	 * Carica i codici e le provincie del file nomeFile
	 * @param nomeFile
	 * @param htProvincia
	 */
	public static void caricaHtProvincia(String nomeFile, Hashtable htProvincia)
	{
			StringTokenizer stTokRiga = null;
			String key = null;
			String riga = null;
			String provincia = null;
			try
			{
                            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
                           	BufferedReader bin = new BufferedReader(isr);
                            riga = bin.readLine();
				while(riga != null)
				{
						riga = riga.trim();
						stTokRiga = new StringTokenizer(riga,"*");
						// The map goes from field 4 (the key) to field 2 (the province). Duplicate
						// keys keep the last line.
						stTokRiga.nextToken();
						provincia = stTokRiga.nextToken();
						stTokRiga.nextToken();
						key =  stTokRiga.nextToken();
						
						htProvincia.put(key,provincia);
						riga = bin.readLine();	
				}//fine while
				
				bin.close();
				isr.close();
				
				
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
	}//fine 

	
	/**
	 * Carica i codici e le regioni del file nomeFile
	 * @param nomeFile
	 * @param htRegione
	 */
	public static void caricaHtRegione(String nomeFile, Hashtable htRegione)
	{
			StringTokenizer stTokRiga = null;
			String key = null;
			String riga = null;
			String regione = null;
			try
			{
                            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
                            BufferedReader bin = new BufferedReader(isr);
                            riga = bin.readLine();
				while(riga != null)
				{
						riga = riga.trim();
						stTokRiga = new StringTokenizer(riga,"*");
						// The map goes from field 2 (the key) to field 1 (the region).
						regione = stTokRiga.nextToken();
						key =  stTokRiga.nextToken();
						
						htRegione.put(key,regione);
						riga = bin.readLine();	
				}//fine while
				
				bin.close();
				isr.close();
				
				
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
	}//fine 
	
	
	/**
	 * Legge il filepath e restituisce la riga che comincia con la stringa
	 * contenuta in rigaIniziaCon. Se non trova nulla restituisce null.
	 * @param filepath
	 * @param rigaIniziaCon
	 * @return la riga trovata, oppure null
	 */
	public static String leggiRigaFile(String filepath, String rigaIniziaCon)
	{
		String riga = null;
		try 
        {
            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(filepath))));
			BufferedReader bin = new BufferedReader(isr);
			String linea;
			for (linea = bin.readLine(); linea != null; linea = bin.readLine()) 
			{
	            // Returns the first line with that prefix. An empty prefix matches the first line
	            // of the file.
	            if (linea.startsWith(rigaIniziaCon))
	            {
	                riga = linea;
	                break;
	            }
			}
			if (linea == null) 
			{
				bin.close();
				isr.close();
			}
		} 
		catch (IOException e) 
		{
		    // A read error ends the run.
		    MetodiUtili.logEccezioni(e);
		    				
		}
	    return riga;
		
	}//fine metodo leggiRigaFile

	/**
	 * Carica tutte le informazioni relative alla territorialita' comunale,
	 * con chiave il nome del file seguito dal codice catastale
	 * @param nomeFile
	 * @param htTerritorialitaComunale
	 */
	public static void caricaHtTerritorialitaComunalePerCodiceCatastale(String nomeFile, Hashtable htTerritorialitaComunale)
	{
		  StringTokenizer stTokRiga = null;
			// Each key is nomeFile followed by field 1, the codice catastale, and field 2 must be
			// an integer cluster.
			StringBuffer sbKey = new StringBuffer(nomeFile);
			Integer cluster = null;
			String riga = null;
			int length = nomeFile.length();
			try 
			{
                            InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
                                LineNumberReader reader = new LineNumberReader(isr);
				riga = reader.readLine();
				while(riga != null)
				{
						riga = riga.trim();
						sbKey.setLength(length);
						stTokRiga = new StringTokenizer(riga,TOKEN_FIELD_SEPARATOR);
						sbKey.append(stTokRiga.nextToken());
						cluster = new Integer(stTokRiga.nextToken());
						htTerritorialitaComunale.put(sbKey.toString(),cluster);
						
						riga = reader.readLine();
				}//fine while
				
				// Closing the LineNumberReader also closes the underlying InputStreamReader.
				reader.close();
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
	}

}
