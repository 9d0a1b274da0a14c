package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.modelEntity.ModelloSet;

import java.io.IOException;

/**
 * <code>SettMercModel</code> e' la classe per il controllo del campo
 * <em>settore mercantile</em>. L'elenco del settore mercantile viene letto
 * da file.
 *
 */
public class SettMercModel extends ListModel
{
    /** Costante che indica il numero degli elementi contenuti in combo settMerc */
    private int MAX_VALUE=0;
    /** Costante relativa al nome del file che contiene l'elenco dei settori mercantili */
    private final String FILE_SETT_MERC = "zallavo.IDTE.studi2009.dati_gerico.settmerctg61.txt";

    /**
     * Not read anywhere in this class.
     */
    private int defaultValue = 0;
               
    /**
     * Costruttore della classe
     *
     * @param	codice il codice identificativo del campo
     * @param	descrizione la descrizione del campo
     */
    
    public SettMercModel (String codice,String descrizione) throws IllegalArgumentException
    {

        
        // The list starts as null and is replaced by the file contents below. The field length is
        // fixed at 3.
        super(codice,descrizione,3,null);
        ModelloSet mSet = new ModelloSet("");
    	try
    	{
            objects = mSet.getInformazioniModel(FILE_SETT_MERC);
    		// Counts every entry read from the file. controlloValore uses it as the bound.
    		MAX_VALUE=objects.size();
    	}
    	catch (IOException io)
		{
    		   throw new IllegalArgumentException("Impossibile accedere al file : "+FILE_SETT_MERC);
		}
    	// Selects the first entry initially, so an empty file fails here.
    	selectedObject = getElementAt(0);
    }
    
    
    /* (non-Javadoc)
     * @see zallavo.IDTE.studi2009.campi.ListModel#controlloValore(int)
     */
    protected boolean controlloValore (int index)
    {
    	// Accepts indexes from 0 to MAX_VALUE-1. The last entry is included.
    	if ((index<MAX_VALUE) && (index>=0))
    		return true;
    	else
    		return false;
    }
    
    /* (non-Javadoc)
     * @see zallavo.IDTE.studi2009.campi.ListModel#doubleValue()
     */ 
   public double doubleValue() 
	{	
        // Takes the part before '*' as the numeric code. A value without '*' throws
        // StringIndexOutOfBoundsException.
        String codSetMerc = getValue().substring(0,getValue().indexOf('*')).trim();
		return new Double(codSetMerc).doubleValue();
	}
    private int getIndexElementContained(String valSetMerc)
    {
    	int indiceElemento = 0;
    
    	for (; indiceElemento<objects.size();indiceElemento++)
    	{	String elemento = (String) objects.elementAt(indiceElemento);
    		// Every list entry must contain '*', otherwise substring throws.
    		String codSetMerc = elemento.substring(0,elemento.indexOf('*')).trim();
    		if (codSetMerc.equalsIgnoreCase(valSetMerc.trim()))
    		{
    			return indiceElemento;
    		}
        }
        return -1;
    }
    protected String getValueObject(String valore)
    {
    	return valore;
    }
    
    
    public void setValore(String str)
    throws ControlloFormaleException
{
			// The length check runs on the raw input, before leading zeros are removed by parsing.
			if (str.length() > this.length())
			{
				errore = "020";
				gravitaErrore = "scarto";
				throw new ControlloFormaleException( str );
			}
			else
			if (str.equals(""))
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
					// Normalizes by removing leading zeros; for example "07" becomes "7", so it
					// matches a list code of "7".
					str = String.valueOf(valore);
					int indiceElemento = getIndexElementContained(str);
					if (indiceElemento==-1)
					{
						errore = "012";
						gravitaErrore = "scarto_confermabile";
						throw new ControlloFormaleException( str );
					}
					else
					{
						 selectedObject = getElementAt(indiceElemento);
						 // Stores the normalized code, not the full list entry.
						 this.valore = getValueObject(str);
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
  
}
