package zallavo.IDTE.studi2009.gericomotore.calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.utility.MetodiUtili;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Classe di base astratta per il calcolo delle formule. <br>
 * La classe definisce le operazioni base di trasformazione dei valori, utilizzate per tutti i modelli che si intende implementare.<br>
 * La classe provvede anche alla verifica dei limiti di input in forma
 * non bloccante tramite il metodo <i>verificaDatiCalcolo</i>.<br>
 */

public abstract class Calcolo implements ICalcolo,IEsito,GericoConstants,IConst_risorse 
{
    protected Hashtable posizione;

    /**
     * The value stays NaN until setRicavoStimato is called.
     */
    private double ricavoStimato = Double.NaN;

    /**
     * The value stays NaN until setRicavoMinimo is called.
     */
    private double ricavoMinimo = Double.NaN;

    private CalcoloConRiduzione calcoloConRiduzione = null;
    
    // tabella che associa al codice catastale la provincia
    private static Hashtable htProvincia = null;
    
    // tabella che associa alla provincia la regione
    private static Hashtable htRegione = null;

    // tabella in cui vengono memorizzati i cluster di territorialità
    private static Hashtable htTerritorialitaComunale = new Hashtable();
    /**
     * The territorial cluster tables are static and shared across instances. They fill on demand
     * in getClusterTerritoriale and are never cleared.
     */
    private static Hashtable htTerritorialitaProvinciale = new Hashtable();
    private static Hashtable htTerritorialitaRegionale = new Hashtable();

    protected void setDoubleValue( String code, double value)
    {
        posizione.put(code, new Double(value));	    
    }

    /**
     * Rimuove il valore dalla struttura gi&agrave; popolata e, se il campo
     * &egrave; un ricavo o un indice, verifica il valore inserito rispetto
     * a quello gi&agrave; presente.
     * 
     * @param code codice campo input
     * @param value valore modificato manualmente
     * @throws Exception se in posizione non esiste il campo con il codice indicato
     */
    protected void setValoreStringa(String code, String value) throws Exception
    {
        boolean daVerificare = false;
        String valueCampo = null;
        boolean daVerificareNorm = false;

        // The field is removed before any check, so a null here means the code was absent. After
        // the call the code is no longer in posizione, because this method does not put the new
        // value back.
        String gm = (String) posizione.remove(code);
        
        if (gm == null)
        {
            throw new Exception("Non esiste un componente in Posizione con codice "+code);       
        }
              
        // The normality test takes precedence: a code that is both kind is verified only by
        // verificaDatiCalcoloNormalita.
        if(isRicavoOrIndiceNorm(code))
        {
            daVerificareNorm = true;
            daVerificare = false;
            valueCampo = gm;
            
        }
        else
        if(isRicavoOrIndice(code))
        {
            daVerificare = true;
            daVerificareNorm = false;
            valueCampo = gm ;
           
        }     
        
        if(daVerificare)
            verificaDatiCalcolo(code,value,valueCampo);
        else
            if(daVerificareNorm)
                verificaDatiCalcoloNormalita(code,value,valueCampo);
              
    }

	/**
	 * Calcolo della riduzione per et&agrave;:
	 * se il codice fiscale &egrave; di persona fisica e l'et&agrave;
	 * &egrave; di almeno 60 anni la riduzione vale 5.
	 * 
	 * @return riduzione per et&agrave;
	 */
	
    private int calcolaRiduzEta()
    {
        int riduzioneEta = 0;

        String codFisc = null;

        try
        {
            codFisc = getStringValue("CodiceFiscale");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // A first character that is a letter marks the alphanumeric codice of a natural person,
        // while numeric codici are not aged at all. The age is computed only in the letter case,
        // and the reduction stays 0 otherwise.
        if (Character.isLetter(codFisc.charAt(0)))
        {
            int eta = calcolaEta(codFisc);

            if (eta >= 60)
            {
                riduzioneEta = 5;
            }
        }
        
        return riduzioneEta;
    }

    /*
     * TM31U: per lo studio a doppio comune si considera solo il codice catastale
     * del campo indicato (di default B00101).
     */
    
    /**
	 * Calcolo della riduzione per territorialità:
	 * la riduzione vale 4 se tutti i codici catastali considerati
	 * sono di comuni con riduzione territoriale.
	 * 
	 * @return riduzione territoriale
	 */
    private int calcolaRiduzTerr()
    {
        return calcolaRiduzTerr("B00101");
    }

    private int calcolaRiduzTerr(String codiceComuneQM)
    {

        int riduzioneTerritoriale = 0;

            //controllo se i codici catastali sono valorizzati ed esistono o meno, in caso positivo
        //valorizzabilità della riduzione

        boolean controllo = false;
        String codcat = null;
        String key = null;

        Vector codiciCatastali = new Vector();

        Enumeration enumeration = posizione.keys();

        while (enumeration.hasMoreElements())
        {
            key = (String) enumeration.nextElement();

            // The anagraphic "CodiceCatastale" is skipped. Every other field whose value is a code
            // found in comtr.txt is collected, whatever the field.
            if (!key.equals("CodiceCatastale") )
            {
                codcat = (String) posizione.get(key);

                if (isCodiceCatastale(codcat))
                {
                    // For the doppio comune study only the field whose key matches codiceComuneQM
                    // (ignoring case) is kept. The break stops the scan there, so at most one code
                    // is examined.
                    if (!isDoppioComune())
                    {
                        codiciCatastali.addElement(codcat);
                    }
                    else
                    if(key.equalsIgnoreCase(codiceComuneQM))
                    {	
                      codiciCatastali.addElement(codcat);
                      break;
                    }
                }
            }
        }

        // verifica (controllo = true se tutti i codici catastali sono di comuni con riduzione territoriale)
        controllo = verificaCodiceCatastale(codiciCatastali);


        if (controllo)
        {
            riduzioneTerritoriale = 4;
        }

        return riduzioneTerritoriale;
    }
    
    /** Verifica se un determinato codice catastale è associato ad un comune.
     * 
     * @param codcat codice catastale da controllare
     * @return true se il codice catastale è associato ad un comune
     */
    
    protected boolean isCodiceCatastale(String codcat)
    {
        if (htProvincia == null)
        {
            htProvincia = new Hashtable();

            // htProvincia is static and lazily filled from comtr.txt either here or in
            // getProvincia, whichever runs first. It is then shared by every Calcolo.
            CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
        }

        if (htProvincia.containsKey(codcat))
            return true;

        return false;
    }

    private boolean isDoppioComune()
    {
        return getCodiceStudio().equalsIgnoreCase("TM31U");
    }

    /**
     * Verifica se tutti i codici catastali appartenenti al vettore passato in
     * argomento sono di comuni con riduzione territoriale.
     * 
     * @param codicicatastali vettore dei codici catastali da controllare.
     * @return <i>true</i> se tutti i comuni sono di comuni con riduzione territoriale, <i>false</i> altrimenti.
     */
    private boolean verificaCodiceCatastale(Vector codicicatastali)
    {

        // When no field holds a known codice catastale the result is false, so no territorial
        // reduction is granted.
        if (codicicatastali.isEmpty())
        {
            return false;
        }

        for (int i = 0; i < codicicatastali.size(); i++)
        {
            {
                int cluster = getClusterTerritoriale("gentr.txt", (String) codicicatastali.elementAt(i), 0);

                // Every collected comune must have cluster 5 in gentr.txt. One comune with a
                // different cluster denies the whole reduction.
                if (cluster != 5)
                {
                    return false;
                }
            }
        }

        return true;
    }

    public int calcolaEta(String codiceFiscale)
    {
        // The birth year is read from characters 6 and 7 and always placed in the 1900s, then
        // subtracted from the fixed 2008 in the code. For example, digits "48" give 2008 - 1948 =
        // 60, which is exactly the threshold for the age reduction.
        int eta = 2008 - (Integer.parseInt(codiceFiscale.substring(6, 8)) + 1900);

        return eta;
    }

    /* definisce il cluster territoriale a partire dal codice catastale.
     * 
     * tipo = 0 cluster comunale per codice catastale
     * tipo = 1 cluster provinciale per la provincia del codice catastale
     * tipo = 2 cluster provinciale per il codice passato in argomento
     * tipo = 3 cluster regionale per la provincia del codice catastale */

    public int getClusterTerritoriale(String nomeFile, String codiceCatastale, int tipo)
    {
        Hashtable ht = null;

        // Keys are the file name followed by the code, so several files can share one static table
        // without their entries colliding.
        StringBuffer key = new StringBuffer(nomeFile);
        String szKey = null;
        String provincia = null;
        int cluster = -1;

        // A blank code returns -1 without touching or loading any table.
        if (codiceCatastale.trim().equals(""))
        {
            return cluster;
        }

        switch (tipo)
        {
        case 0: // cluster territoriale comunale

            ht = htTerritorialitaComunale;

            key.append(codiceCatastale);
            szKey = key.toString();

            // Any key that is absent triggers a load of the whole file into the shared table. A
            // code that the file does not contain is therefore reloaded on every call.
            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaComunale(nomeFile, ht);
            }
            
            break;

        case 1: // cluster territoriale provinciale

            ht = htTerritorialitaProvinciale;

            provincia = getProvincia(codiceCatastale);
            key.append(provincia);
            szKey = key.toString();

            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
            }
            
            break;
            
            // dato differenziale per codice provincia
        case 2: // cluster territoriale provinciale

            ht = htTerritorialitaProvinciale;

            key.append(codiceCatastale);
            szKey = key.toString();

            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
            }
            
            break;

        case 3: // cluster territoriale regionale

            ht = htTerritorialitaRegionale;

            provincia = getProvincia(codiceCatastale);
            
            key.append(provincia);
            szKey = key.toString();

            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaRegionale(nomeFile, ht);
            }
            
            // Rule: tipo must be 0 to 3, because no other value selects a table. The key built
            // above must also be present after loading, or the Integer unboxing below throws.
            break;

        }

        cluster = ((Integer) ht.get(szKey)).intValue();

        return cluster;
    }
    
    /*
     * Estrae la provincia dal codice catastale
     */
    
    protected String getProvincia(String codiceCatastale)
    {
        // assicura che l'hashtable sia inizializzata
        
        if (htProvincia == null)
        {
            htProvincia = new Hashtable();

            CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
        }

        return (String) htProvincia.get(codiceCatastale);
    }
    
    
    /*
     * estrae la regione dal codice catastale
     */
    
    protected String getRegione(String codiceCatastale)
    {
        
        // Resolution is two steps: the province from comtr.txt, then the region from sg50treg.txt
        // keyed by that province.
        String provincia = getProvincia(codiceCatastale);
    	
        // assicura che l'hashtable sia inizializzata
        
        if (htRegione == null)
        {
            htRegione = new Hashtable();

            CalcoloSet.caricaHtRegione("sg50treg.txt", htRegione);
        }

        return (String) htRegione.get(provincia);
    }   

    /**
     * Definisce la posizione di un quadro multiplo a partire dalla somma massima
     * delle colonne indicate e fornisce in uscita il valore della colonna indicata alla riga rilevata.
     * ATTENZ. 
     * in questo modo, solo un valore corrisponde alla posizione
     * e costituisce determinante.
     * @param campoSomma corrispondenze del quadro multiplo da sommare
     * @param campoValore valore del campo di riferimento
     * @return valore della colonna indicata alla posizione calcolata.
     * @throws Exception
     */
    protected double getQMConSommaMax(String[] campoSomma, String campoValore) throws Exception
    {
        double val = 0;
        double max = 0;
        double maxTemp = 0;

        try
        {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++)
            {
                maxTemp = 0;

                for (int j = 0; j < campoSomma.length; j++)
                {
                    maxTemp += getDoubleValueQuadroMultiplo(campoSomma[j], i);
                }
                
                // With >= a tie goes to the later row. For example, sums 3, 5, 5 pick row 2. If
                // every sum is 0 the last row is used, and with no rows 0 is returned.
                if(maxTemp >= max)
                {
                    val = getDoubleValueQuadroMultiplo(campoValore, i);
                    max = maxTemp;
                }
            }
            
            return val;
        }
        catch(Exception e)
        {
            // On an exception the value found so far is returned, not an error.
            MetodiUtili.logEccezioni(e);
        }
        
        return val;
    }

/**
 * Ritorna la soglia configurata per la marginale.
 */
    
    public long getSogliaEuro()
    {
        double sogliaMarginale  = CalcoloSet
                .leggiSogliaMarginale(getCodiceStudio());
        // The cast truncates toward zero, so 1234.9 becomes 1234.
        return (long)sogliaMarginale;
    }
    
    public void setRicavoMinimo(double valore)
    {
        ricavoMinimo = valore;
    }

    public void setRicavoStimato(double valore)
    {
        ricavoStimato = valore;
    }

    /**
     * Ritorna il parametro di ponderazione per i mesi di attivit&agrave;</br>
     * 
     * @return  <b>numerico</b> - coefficente per la riduzione</br>
     */

    public double getPonderazioneMesi()
    {
        double ponderazioneMesi = 0;
        double flagInizioAttivita = 0;

        try
        {
            // The months are scaled to a fraction of the year: 6 months give 0.5.
            ponderazioneMesi = getDoubleValue("MesiAttPerImp")/12;
            flagInizioAttivita = getDoubleValue("InizioCessazione");
        } catch (Exception e)
        {
        }

        // When InizioCessazione is 0 the weight is 1 whatever the months. Because a failed read
        // leaves both values at 0, any read error also yields 1.
        if (flagInizioAttivita == 0)   //indica non cessazione
        {	
            ponderazioneMesi = 1;
        }

        return ponderazioneMesi;
    }

    /**
     * Ponderazione per i mesi di attivit&agrave;
     * @param regressione
     * @param isRedditoAutonomo
     */
    public void applicaPonderazione(Vector regressione, boolean isRedditoAutonomo)
    {
        // Exactly 12 months give 1.0, so the regression is left untouched only in that case.
        if (getPonderazioneMesi() != 1)
        { 
            // The weight is passed to ponderaPerMesi, which receives the regression vector to
            // adjust.
            PonderazioneMesi PondMesi = new PonderazioneMesi(getCodiceStudio(), isRedditoAutonomo);

            PondMesi.ponderaPerMesi(regressione, getPonderazioneMesi());
        }
    }

    /**
     * Estrae i minimi provinciali dal file. <br>
     * Il metodo utilizza una HashTable in cui memorizza i minimi per provincia e nel caso di quadro multiplo 
     * 
     * calcola la media dei valori delle province delle U.L.
     * @param nomeFileMinProv nome del file contenente i minimi provinciali
     * @param campoComune codice catastale di riferimento
     * @param campiObbligatori campi obbligatori
     * @return minimi provinciali o calcolo dei caratteri di unità locale
     */
    public double[] getMinimiProvincialiQuadroMultiplo(String nomeFileMinProv, String campoComune, String[] campiObbligatori)
    {
        String codiceCatastaleQuadroB = "";
        String codiceCatastaleAnagrafico = "";
        String provincia = "";

        Vector minimiProvinciali = null;
        double[] minimiProvincialiD = null;

        try
        {
            Hashtable htMinimiProvinciali = leggiMinimiProv(nomeFileMinProv);

            // controllo se sono U.L.
            double n = getUnitaLocaliCompilate(campiObbligatori);
            // se non sono U.L. allora prendo il minimo provinciale del codice catastale 
            // del quadro anagrafico
            codiceCatastaleAnagrafico = (String) posizione.get("CodiceCatastale");

            // With no compiled unità locali the anagraphic code decides. An unknown code falls
            // back to the global row stored under the two-space key "  ".
            if (!isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {   
                provincia = "  ";
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            else
            if (isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {
                provincia = getProvincia(codiceCatastaleAnagrafico);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono una U.L. e compilo una riga del quadro B allora prendo il minimo provinciale del 
            // codice catastale di partita (o di conduzione nel caso in cui lo studio lo preveda) del quadro multiplo 
            else if (n == 1 )
            {
                codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, 0);
                provincia = getProvincia(codiceCatastaleQuadroB);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono più di una U.L. allora calcolo la media della provincia per quei comuni compilati
            else if (n > 0)
            {
                // With several unità locali the array length comes from the global "  " row. Each
                // province row must be at least that long.
                minimiProvinciali = (Vector) htMinimiProvinciali.get("  ");

                minimiProvincialiD = new double[minimiProvinciali.size()];

                double catastaliValidi = 0;

                // Only the first n rows of the quadro multiplo are read, and rows whose code is
                // not in comtr.txt are skipped.
                for (int i = 0; i < n; i++)
                {
                    codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                    if (isCodiceCatastale(codiceCatastaleQuadroB))
                    {
                        catastaliValidi++;
                        provincia = getProvincia(codiceCatastaleQuadroB); 
                        minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);

                        for (int j = 0; j < minimiProvincialiD.length; j++)
                        {
                            double el = Double.parseDouble((String) minimiProvinciali.get(j));
                            minimiProvincialiD[j] += el;
                        }
                    }
                }

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    // The sum is divided by the valid codes only. For example, provinces with 2.0
                    // and 3.0 give 2.5. If no row is valid every element becomes 0/0, which is
                    // NaN.
                    minimiProvincialiD[j] /= catastaliValidi;
                }
            }

            // se la stringa/double non è stata valorizzata, allora mi riferisco ai dati
            // globali; verranno memorizzati in formato stringa e successivamente convertiti
            // in double.
            if (minimiProvincialiD == null)
            {
                minimiProvincialiD = new double[minimiProvinciali.size()];

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    minimiProvincialiD[j] = Double.parseDouble((String) minimiProvinciali.get(j)); 
                }

                return minimiProvincialiD;
            }
        }
        catch(Exception e)
        {
            // Any exception is printed, and null is returned if no array had been built before it.
            e.printStackTrace();
        }
        return minimiProvincialiD;
    }
      
    
    /**
     * Estrae i differenziali provinciali dal file. <br>
     * Il metodo utilizza una HashTable in cui memorizza i minimi per provincia e nel caso di quadro multiplo 
     * 
     * calcola la media dei valori delle province delle U.L.
     * @param nomeFileMinProv nome del file contenente i minimi provinciali
     * @param campoComune codice catastale di riferimento
     * @param campiObbligatori campi obbligatori
     * @return differenziali provinciali o calcolo dei caratteri di unità locale
     */
    public double[] getDifferenzialiProvincialiQuadroMultiplo(String nomeFileMinProv, String campoComune, String[] campiObbligatori)
    {
        String codiceCatastaleQuadroB = "";
        String codiceCatastaleAnagrafico = "";
        String provincia = "";

        Vector minimiProvinciali = null;
        double[] minimiProvincialiD = null;
        boolean nodifferenziale = false;
        
        try
        {
            Hashtable htMinimiProvinciali = leggiMinimiProv(nomeFileMinProv);

            // controllo se sono U.L.
            double n = getUnitaLocaliCompilate(campiObbligatori);
            // se non sono U.L. allora prendo il minimo provinciale del codice catastale 
            // del quadro anagrafico
            codiceCatastaleAnagrafico = (String) posizione.get("CodiceCatastale");

            // Without a valid anagraphic code and without unità locali, no province row is read
            // and the single default value 1 is returned below.
            if (!isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {   
                nodifferenziale = true;      
            }
            else
            if (isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {
                provincia = getProvincia(codiceCatastaleAnagrafico);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono una U.L. e compilo una riga del quadro B allora prendo il minimo provinciale del 
            // codice catastale di partita (o di conduzione nel caso in cui lo studio lo preveda) del quadro multiplo 
            else if (n == 1 )
            {
                codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, 0);
                provincia = getProvincia(codiceCatastaleQuadroB);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono più di una U.L. allora calcolo la media della provincia per quei comuni compilati;
            // la provincia della prima riga definisce la dimensione dei valori
            else if (n > 0)
            {
                // Here the array length is taken from the province of row 0 rather than from the
                // global row.
                codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, 0);
                
                String prov = getProvincia(codiceCatastaleQuadroB); 
                
                minimiProvinciali = (Vector) htMinimiProvinciali.get(prov);

                minimiProvincialiD = new double[minimiProvinciali.size()];

                double catastaliValidi = 0;

                for (int i = 0; i < n; i++)
                {
                    codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                    if (isCodiceCatastale(codiceCatastaleQuadroB))
                    {
                        catastaliValidi++;
                        provincia = getProvincia(codiceCatastaleQuadroB); 
                        minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);

                        for (int j = 0; j < minimiProvincialiD.length; j++)
                        {
                            double el = Double.parseDouble((String) minimiProvinciali.get(j));
                            minimiProvincialiD[j] += el;
                        }
                    }
                }

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    minimiProvincialiD[j] /= catastaliValidi;
                }

            }
            
            // senza codice catastale anagrafico valido e senza righe del quadro multiplo
            // valorizzate, viene riportata una riga con valore default di differenziale =1
            if(nodifferenziale)
            {
                minimiProvincialiD = new double[1];
                minimiProvincialiD[0] = 1;
            }

            // se la stringa/double non è stata valorizzata, allora mi riferisco ai dati
            // globali; verranno memorizzati in formato stringa e successivamente convertiti
            // in double.
            if (minimiProvincialiD == null)
            {
                minimiProvincialiD = new double[minimiProvinciali.size()];

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    minimiProvincialiD[j] = Double.parseDouble((String) minimiProvinciali.get(j)); 
                }

                return minimiProvincialiD;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return minimiProvincialiD;
    }
    /**
     * Estrae i differenziali comunali dal file. <br>
     * Il metodo utilizza una HashTable in cui memorizza i differenziali per comune 
     * 
     * @param nomeFile nome del file che deve essere letto contenente i differenziali di reddito per comune
     * @return HashTable con <b>key</b> = codice catastale del comune e <b>valore</b> = differenziale in formato stringa 
     */
    private Hashtable leggiFileDifferenzialeComunale(String nomeFile)
    {
        Hashtable vDifferenzialiComunali = new  Hashtable();

        try{
            Vector vRigheFile = CalcoloSet.leggi(nomeFile);

            StringTokenizer stRiga = null;
            String codCat = "";

            for (int indiceRighe = 0; indiceRighe < vRigheFile.size(); indiceRighe++)
            {
                // Each line is split on "*". The first two tokens are ignored, the third is the
                // differential and the fourth is the codice catastale used as key. A line with
                // fewer tokens stops reading, and the entries read so far are returned.
                stRiga = new StringTokenizer((String) vRigheFile.elementAt(indiceRighe), "*");
                codCat = stRiga.nextToken();
                stRiga.nextToken();
                String szValore = stRiga.nextToken();
                String szCodCat = stRiga.nextToken();
                
                vDifferenzialiComunali.put(szCodCat, szValore);
            }
            return vDifferenzialiComunali;
        }
    catch(Exception e)
    {
        MetodiUtili.logEccezioni(e);
    }
    return vDifferenzialiComunali;

    }
    
    /**
     * Estrae la media arrotondata dei differenziali comunali delle righe valorizzate del quadro multiplo.
     * @param nomeFile nomefile contenente la definizione dei differenziali
     * @param campoComune codice catastale da ricercare
     * @param campiRichiesti campi di riferimento
     * @return differenziale
     */
    public double getSommaDifferenzialiComunali(String nomeFile, 
                                                String campoComune,
                                                String[] campiRichiesti)
    {
        double sommaDifferenziali = 0.0d;
        Hashtable v = leggiFileDifferenzialeComunale(nomeFile);
        int valorizzato = 0;
        int nQuadriM = getNumeroQuadriMultipli();
        int somaQuadriVal = 0;
        
        for(int i=0;i<nQuadriM;i++)
        {
            valorizzato = 0;
            for(int j=0; j<campiRichiesti.length; j++)
            {
                // valore richiesto dal quadro
                String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
                
                // "0.0" is normalized to "0" so that both spellings count as empty. Any other
                // text, such as "0.00", counts as filled.
                if(valore.equals("0.0"))
                    valore = "0";
                
                if(valore != null && !valore.equals("0"))
                {
                    valorizzato++;
                }
            }
            // A row counts when at least one required field is filled. Its comune must be in the
            // file, because a missing differential cannot be parsed.
            if(valorizzato > 0)
            {
                String codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                
                sommaDifferenziali = sommaDifferenziali +  
                                    Double.parseDouble((String) v.get(codiceCatastaleQuadroB));
                somaQuadriVal++;
            }
        }
        
        // The average is taken over the counted rows only. For example, 1.1 and 1.25 give 1.175.
        // With no counted rows the result is 0/0, which is NaN.
        sommaDifferenziali = sommaDifferenziali / (double)somaQuadriVal;
        
        // The average is rounded to 4 decimals.
        sommaDifferenziali = CalcoliUtili.roundSas8(sommaDifferenziali, 4);
        
        return sommaDifferenziali;
        
    }

    /**
     * Somma, sulle righe valorizzate del quadro multiplo, dei prodotti tra il
     * differenziale comunale e il campo indicato.
     * @param nomeFile nomefile contenente la definizione dei differenziali
     * @param campoComune codice catastale da ricercare
     * @param campiRichiesti campi di riferimento
     * @param campoDaMoltiplicare campo da moltiplicare per il differenziale
     * @return somma dei prodotti
     */
    protected double getProdottoDifferenzialiComunali(String nomeFile, 
                                                      String campoComune,
                                                      String[] campiRichiesti,
                                                      String campoDaMoltiplicare)
    {
        double prodotto = 0.0d;
        double sommaProdotti = 0.0d;
        Hashtable v = leggiFileDifferenzialeComunale(nomeFile);
        int valorizzato = 0;
        int nQuadriM = getNumeroQuadriMultipli();
        int somaQuadriVal = 0;
        
        for(int i=0;i<nQuadriM;i++)
        {
            valorizzato = 0;
            for(int j=0; j<campiRichiesti.length; j++)
            {
                // valore richiesto dal quadro
                String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
                
                if(valore.equals("0.0"))
                    valore = "0";
                
                if(valore != null && !valore.equals("0"))
                {
                    valorizzato++;
                }
            }
            if(valorizzato > 0)
            {
                String codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                String moltiplicatore = getStringValueQuadroMultiplo(campoDaMoltiplicare, i);
                
                // Each counted row adds differential times field, with no averaging and no
                // rounding. For example, 1.1 * 100 + 0.9 * 200 = 290.
                sommaProdotti = sommaProdotti +  
                                Double.parseDouble((String) v.get(codiceCatastaleQuadroB))
                                * Double.parseDouble(moltiplicatore);
                somaQuadriVal++;
            }
        }
        
        return sommaProdotti;
    }

    /**
     * Estrae la media arrotondata dei differenziali comunali delle righe valorizzate del quadro multiplo.
     * @param nomeFile nomefile contenente la definizione dei differenziali
     * @param campoComune codice catastale da ricercare
     * @param campiRichiesti campi di riferimento
     * @return media dei differenziali
     */
    public double getMediaDifferenzialiComunali(String nomeFile, 
                                                String campoComune,
                                                String[] campiRichiesti)
    {
        // The frequency is fixed at 1, so the result equals the plain average computed by
        // getSommaDifferenzialiComunali.
        double frequenza = 1.0d;
        double media = 0.0d;
        double differenziale = 0.0d;
        double sommaDifferenziali = 0.0d;
        Hashtable v = leggiFileDifferenzialeComunale(nomeFile);
        int valorizzato = 0;
        int nQuadriM = getNumeroQuadriMultipli();
        int somaQuadriVal = 0;
        
        for(int i=0;i<nQuadriM;i++)
        {
            valorizzato = 0;
            for(int j=0; j<campiRichiesti.length; j++)
            {
                // valore richiesto dal quadro
                String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
                
                if(valore.equals("0.0"))
                    valore = "0";
                
                if(valore != null && !valore.equals("0"))
                {
                    valorizzato++;
                }
            }
            if(valorizzato > 0)
            {
                String codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                String diff = (String) v.get(codiceCatastaleQuadroB);
                
                sommaDifferenziali = sommaDifferenziali + Double.parseDouble(diff) * frequenza;
                somaQuadriVal++;
            }
        }
        
        media = sommaDifferenziali / somaQuadriVal;
        
        media = CalcoliUtili.roundSas8(media, 4);
        
        return media;
    }

    /**
     * Controllo sui valori contenuti nel quadro multiplo e la condizione prescritta.
     * Verifica lo stato dei valori contenuti in tutte le righe del quadro multiplo. Il
     * controllo restituisce <b>true</b> solo se, per ogni riga compilata, il campo
     * &egrave; rispondente alla condizione passata in argomento.
     * @param  campo campo da verificare
     * @param condizione tipo condizione da verificare (0 uguale, 1 maggiore, 2 maggiore o uguale, 3 minore, 4 minore o uguale)
     * @param valoriCondizione valori previsti dalla condizione 
     * @param campiObbligatori campi che determinano se la riga &egrave; compilata
     * @param campoDiversoZero se true il campo deve essere anche maggiore di zero 
     * @return verifica del campo contemporaneamente alla compilazione
     * e alla condizione
     */
    public boolean confrontaCampoUnitaLocali(String campo, int condizione, double[] valoriCondizione, String[] campiObbligatori, boolean campoDiversoZero)
    {
        boolean risultato = true;
        boolean condizioneCampo = true;
        double valore;		
        
        for (int i =0; i < getNumeroQuadriMultipli(); i++)
        {
            int j;
            
            // With no required fields every row counts as compiled.
            if(campiObbligatori==null || campiObbligatori.length ==0)
                j = 1;
            else
            {
                j = 0;
                for (int k=0; k < campiObbligatori.length;k++)
                {
                    String s = getStringValueQuadroMultiplo(campiObbligatori[k],i);

                    if(s.equals("0.0"))
                        s = "0";

                    // A numeric value counts when it is not zero, and a non-numeric value counts
                    // when it is not blank.
                    try{

                        Double.parseDouble(s);
                        if(!s.equals("0"))
                            j++;
                    }
                    catch (NumberFormatException e1)
                    {
                        if(!s.trim().equals(""))
                            j++;
                    } 

                }
            } 

            valore = getDoubleValueQuadroMultiplo(campo,i);

            // The values are combined with OR, so the row passes if any one value satisfies the
            // test. For example, with condizione 1 and values {10, 50} a field of 20 passes. An
            // empty array or an unknown condizione fails every compiled row.
            condizioneCampo = false;	
            
            switch(condizione)
            {
            // Uguale rispetto a uno dei valori in argomento

            case 0:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore == valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia maggiore di quelli in condizione
            case 1:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore > valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia maggiore o uguale di quelli in condizione
                
            case 2:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore >= valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia minore	di quelli in condizione
                
            case 3:	
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore < valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia minore o uguale di quelli della condizione
                
            case 4:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore <= valoriCondizione[y];
                }
                break;
                
                default:
            }
            
            // condizione di errore: se campo =0 problema
            
            if (j > 0 && campoDiversoZero)
            {	
                risultato = risultato && (condizioneCampo && valore > 0);	
            }
            
            // condizione di controllo: se campo =0 nessun problema
            
            else if (j > 0 && !campoDiversoZero)
            {
                risultato = risultato && condizioneCampo;
            }
        }
        
        return risultato;
    }
    
    /**
     * Controllo unicit&agrave; del punto di indagine.<br>
     * Verifica quante righe del quadro multiplo contengono valori non nulli nei
     * campi indicati. Se ne trova pi&ugrave; di una ritorna false.
     * @param campiLocali campi del quadro multiplo da sommare
     * @return <b>true</b> se al pi&ugrave; una riga del quadro multiplo &egrave; non nulla
     */
    
    public boolean isMonopunto(String[] campiLocali)
    {
        boolean trovataUna = false;
        
        for(int i = 0; i < getNumeroQuadriMultipli(); i++)
        {
            double somma = 0;
            
            for(int k = 0; k < campiLocali.length; k++)
            {
                double campo = getDoubleValueQuadroMultiplo(campiLocali[k], i);
                somma = somma + campo;
            }
            
            // A row counts when its fields sum above 0, so negative values can offset positive
            // ones. The second such row returns false at once.
            if(somma > 0 && !trovataUna)
                trovataUna = true;
            else
            if(somma > 0 && trovataUna)
                return false;
        }
      
        return true;
    }
    
	public void setCalcoloConRiduzioni(CalcoloConRiduzione calcoloConRiduzione) {
	    this.calcoloConRiduzione = calcoloConRiduzione;
		
	}

}
