package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.modelEntity.ModelloSet;

import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <code>ProvinciaModel</code> serve per il controllo del campo <em>provincia del comune</em>. 
 * L'elenco delle province viene letto da file; oltre alle province contiene
 * la stringa vuota, cioè "".
 * 
 */

public class ProvinciaModel extends GericoModel
{
	/**
	 * The default is the empty string, which is also the first entry of listaProvince.
	 */
	private String valorePredefinito = "";
    /**
     * Static and shared by every instance. Keys are province codes and values are cluster codes,
     * loaded once by caricaInfo.
     */
    private static Hashtable ht_CT = new Hashtable ();
    private static boolean 	 info = false;
    private static Vector	 listaProvince=new Vector ();
    
    
    /**
     * Costruttore della classe
     * @param	code il codice identificativo del campo
     * @param	errorDescription la descrizione del campo
     * @param	length la lunghezza del campo in caratteri
     */

    public ProvinciaModel(String code, String errorDescription, int length) throws IllegalArgumentException {
        super(code, errorDescription, length);
        // Loading happens on first construction, and a failed load throws from the constructor.
        caricaInfo();
        setValorePredefinito();
    }
    
    
    
    private static void caricaInfo() throws IllegalArgumentException
    {
        // This guard has no synchronization, so concurrent first constructions could each load and
        // append duplicate entries to listaProvince.
        if (!info)
        {
        	try
        	{
                ModelloSet mSet = new ModelloSet();
                Vector     v    = mSet.getInformazioniModel ("zallavo.IDTE.studi2009.dati_gerico.traspro.txt");
                // The empty entry comes first, so the province list always has the blank choice at
                // index 0.
                listaProvince.addElement("");
                for (int j=0, size=v.size(); j<size; j++)
                {
                	// Each line is split on '*'. The first token is the province and the second
                	// its cluster. A line with fewer than two tokens throws
                	// NoSuchElementException.
                	StringTokenizer strTok = new StringTokenizer ((String) v.elementAt(j), "*");
                    String provincia = strTok.nextToken();
                    String clusterTerritoriale = strTok.nextToken();
                    ht_CT.put (provincia, clusterTerritoriale);
                    listaProvince.addElement(provincia);
                }
                info  = true;
        	}
        	catch (IOException ioe)
			{
        		// The message names a different file from the one that was actually read above.
        		throw new IllegalArgumentException("Impossibile accedere al file : zallavo.IDTE.studi2009.dati_gerico.provincie.txt");
			}
        }
    }

    
    
    /**
     * Keys are matched in upper case. A null province gives "0", while an unknown province gives
     * null.
     */
    public static String getClusterTerritoriale (String provincia)
    {	try
    	{	return (String) ht_CT.get(provincia.toUpperCase());
    	}
    	catch (NullPointerException npe)
    	{
    		return"0";
    	}
    	
    }
    
    
    
    
    public String getFormattedValue()
    {
        String s = getValue();
        // Pads spaces on the right up to the field length; for example "RM" with length 3 becomes
        // "RM ".
        for (int j = s.length(); j < lunghezza; j++)
            s += " ";
        return s;
    }

    /**
     * Ritorna il valore predefinito della provincia
     * @return la stringa vuota, ossia la stringa con valore ""
     */

    public String getValorePredefinito() {
        return valorePredefinito;
    }

    /**
     * Ritorna il valore della provincia impostato.
     * Se non è stata impostata nessuna provincia, allora ritorna il valore predefinito.
     * @return il valore della provincia impostato
     */

    public String getValue() {
        String value = super.getValue();
        if (value.equals(""))
            return String.valueOf(valorePredefinito);
        else
            return value;
    }

    public Vector getVettoreProvince ()
    {
    	return listaProvince;
    }
    
    
    /**
     * Indica se il valore della provincia impostato è il valore predefinito.
     * @return true se la provincia impostata è il valore predefinito; false, altrimenti.
     */
    public boolean isValorePredefinito() {
        // Any value that is not a known province, including the empty default, counts as the
        // default.
        if (ht_CT.get(getValue() )==null)
        	return true;
        return getValue().equals(valorePredefinito);
    }
       

    /**
     * Imposta il valore della provincia.
     * @param s il valore da impostare alla provincia.
     * @throws <code>ControlloFormaleException</code> se il valore da impostare
     * e' piu' lungo del campo oppure se il valore non appartiene all'elenco
     * delle province.
     */

    public void setValore(String s) throws ControlloFormaleException
    {
        try
        {
            // Only the blank check uses trimmed input, so "  " maps to the default. The lookup
            // below uses the untrimmed text.
            if (s.trim().equals(valorePredefinito))
                setValorePredefinito();
            else
            {
                boolean found = false;
                if (ht_CT.get(s.toUpperCase()) != null)
                       {
                            found = true;
                            // The value is stored in upper case, to match the case of the table
                            // keys.
                            valore = s.toUpperCase();
                        }
                
                if (!found)
                {
                    // The length check runs only for unknown values, so an overlong value gets 020
                    // and any other unknown value gets 012.
                    if (s.length() > this.length())
                    {
                      errore = "020";
                      gravitaErrore = "scarto";
                      throw new ControlloFormaleException( s );
                    }
                    else
                    {
                      errore = "012";
                      gravitaErrore = "scarto_confermabile";
                      throw new ControlloFormaleException( s );
                    }

                }
           }
        }
        catch (NullPointerException npe)
        {
            // A null input reaches this handler through s.trim() and is reported as 012.
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException( s );
        }
    }

    /**
     * Imposta il valore predefinito alla provincia.
     */

    public void setValorePredefinito() {
        valore = valorePredefinito;
    }

    /**
     * Imposta il valore alla provincia
     * @param s il valore da impostare alla provincia
     * @see ProvinciaModel#setValore(String).
     */

    public void setValue(String s) throws ControlloFormaleException
    {
        setValore(s);
    }

}
