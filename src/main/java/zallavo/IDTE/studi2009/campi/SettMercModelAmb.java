package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.modelEntity.ModelloSet;

import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Fornisce il modello per il controllo e l'utilizzo del settore mercantile attivita'
 *relativa alle attivita' di Ambulanti
 * 
 *
 */
public class SettMercModelAmb extends ListModel
{

    /**
     * Index 0 is both the default selection and the value passed to setDefaultValue, so the first
     * code in the file is expected to be "0".
     */
    private int defaultValue = 0;
    private static Vector listaIniziale=new Vector();
 // Estremo superiore del range di numeri che possono identificare un settore mercantile  
    private int ultimoValore = 999;
    
    /**
     * Runs once when the class loads. On IOException the class fails to initialize and cannot be
     * used.
     */
    static
    {
    	ModelloSet mSet = new ModelloSet();
    	try
    	{
			Vector v = mSet.getInformazioniModel("zallavo.IDTE.studi2009.dati_gerico.settmerctm03.txt");
			int size = v.size();
			for (int j=0; j<size; j++)
			{
				String s = (String) v.elementAt(j);
				StringTokenizer st = new StringTokenizer(s,"*");
				// Rebuilds each entry as "code - description". The lookup and getFormattedValue
				// later split it on the first '-'.
				listaIniziale.addElement(st.nextToken().trim() + " - " + st.nextToken().trim());
			}
    	}
    	catch (IOException ioe) 
		{
			throw new IllegalArgumentException("zallavo.IDTE.studi2009.dati_gerico.settmerctm03.txt");
		}
    }
    
    /**
     * Costruttore dell'oggetto per la gestione del settore mercantile attivita'
     *relativa alle attivita' di ambulanti
     *
     * @param	codice	Codice relativo al settore mercantile
     * @param	descrizione	Descrizione dell'oggetto
     */
    public SettMercModelAmb (String codice,String descrizione) throws IllegalArgumentException
    {
        super(codice,descrizione,3,listaIniziale);
        // If no entry has code 0, setDefaultValue ends the whole JVM.
        setDefaultValue();
    }

    /**
     * Stabilisce se e' selezionato il valore predefinito
     * @return	true se il valore e' quello preimpostato;
     *			false altrimenti.
     */
    public boolean isDefaultValue()
    {
        // Compares the selected index with the number 0, so only the first list entry counts as
        // the default.
        if (this.indexSelectedObject == defaultValue)
            return true;
        return false;
    }
    
    public boolean isValorePredefinito() 
    {
    	return isDefaultValue();
    }

    public void setDefaultValue()
    {
        try
        {
            setValore(String.valueOf(defaultValue));
        }
        catch (ControlloFormaleException cfe)
        {
            System.out.println(" ");
            System.out.println("---- Si e' verificata una eccezione.");
            System.out.println("---- " + new Date());
            System.out.println("---- " + cfe.getMessage());
            cfe.printStackTrace(System.out);
            System.out.println("---- Fine ");
            System.out.println(" ");
            // Terminates the JVM with exit status 0 after printing the trace.
            System.exit(0);
        }
    }
    
    
    public void setValore(String str)
            throws ControlloFormaleException
    {
			// The same order as SettMercModel: length on the raw text (020), then empty (012),
			// then parse (011), then lookup (012).
			if (str.length() > length())
			{
				errore = "020";
				gravitaErrore = "scarto";
				throw new ControlloFormaleException( str );
			}
			else if (str.equals(""))
			{
				errore = "012";
				gravitaErrore = "scarto_confermabile";
				throw new ControlloFormaleException( str );
			}
			else
			{
				try
				{
					int valore = Integer.parseInt(str);
					// Removes leading zeros before the lookup. A negative value still parses and
					// then fails the lookup with 012.
					str = String.valueOf(valore);
					int indiceElemento = getIndexElementContained(str);
					if (indiceElemento==-1){
						errore = "012";
						gravitaErrore = "scarto_confermabile";
						throw new ControlloFormaleException( str );
					}
					else
					{
						 // Selects the full "code - description" entry. This class does not store
						 // the value field itself here.
						 setSelectedItem(objects.elementAt(indiceElemento));
					}
				}
				catch (NumberFormatException nfe)
				{
					errore = "011";
					gravitaErrore = "scarto";
					throw new ControlloFormaleException( str );
				}
				
			}
    }
    
    private int getIndexElementContained(String valSetMerc)
    {
    	int indiceElemento = 0;
    
    	for (; indiceElemento<objects.size();indiceElemento++)
    	{	String elemento = (String) objects.elementAt(indiceElemento);
    		// Splits on the first '-', so a code that itself contains '-' would be cut short.
    		String codSetMerc = elemento.substring(0,elemento.indexOf('-')).trim();
    		if (codSetMerc.equalsIgnoreCase(valSetMerc.trim()))
    		{
    			return indiceElemento;
    		}
        }
        return -1;
    }

    private String convertiIndiceInSettMerc()
    {
    	// elemento della lista corrispondente all'indice selezionato nella comboBox
		return (String) objects.elementAt(indexSelectedObject);
    }
    
    /**
     * Restituisce il codice del settore mercantile scelto.<br>
     *
     * @return  Stringa contenente il codice del settore mercantile
     */
    public String getFormattedValue()
    {     
    	String stringaComboBox = convertiIndiceInSettMerc();
    	int indiceFineCodice = stringaComboBox.indexOf('-');
    	// Returns only the code. An entry without '-' throws.
    	String codice = stringaComboBox.substring(0,indiceFineCodice).trim();
        return codice;
    }
    /* (non-Javadoc)
     * @see zallavo.IDTE.studi2009.campi.ListModel#doubleValue()
     */ 
   public double doubleValue() 
	{	
        // Splits on '*', but these entries were rebuilt with " - ", so this works only if getValue
        // returns text containing '*'.
        String codSetMerc = getValue().substring(0,getValue().indexOf('*')).trim();
		return new Double(codSetMerc).doubleValue();
	}
    protected String getValueObject(String valore)
    {
    	return valore;
    }
    protected boolean controlloValore (int index)
    {
    	// The bound is the fixed 999, so indexes 0 to 997 pass whatever the list size is.
    	if ((index<ultimoValore-1) && (index>=0))
    		return true;
    	else
    		return false;
    }
}
