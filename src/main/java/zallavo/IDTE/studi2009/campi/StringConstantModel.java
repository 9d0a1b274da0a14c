package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

import java.util.Date;

/**
 * Implementa il modello relativo a un campo stringa il quale assume sempre lo
 * stesso valore.
 * Il valore iniziale, inteso sia come default sia come "valore di costante",
 * viene scelto dall'utilizzatore della classe.
 * Ogni tentativo di impostare un valore diverso verrà rifiutato con l'errore
 * "012".
 *
 */

public class StringConstantModel extends GericoModel
{
    protected String NO_CODE = " ";
	private String defaultValue = "";
	private boolean firstSet = true;
	/**
	 * This flag is only read and written through isOnlyWrite and setOnlyWrite.
	 */
	private boolean onlyWrite = false;
	
    /**
     * Costruttore per la classe.
     * Il codice del campo viene impostato a <code>null</code>.
     * <br>
     * E' responsabilit&agrave; dell'utilizzatore accertarsi che <code>defVal</code>
     * abbia lunghezza &gt; 0
     * @param description la descrizione del campo
     * @param lung la lunghezza del campo
     * @param defVal il valore costante del campo
     */
    public StringConstantModel(String description, int lung, String defVal)
    {
        // Delegates with a null code.
        this(null, description, lung, defVal);
    }


    public StringConstantModel(String codice, String description, int lung, String defVal)
    {
        super(codice, description, lung);
        defaultValue = defVal;
        // The constant is stored as the value at once. A null defVal throws NullPointerException
        // here.
        setValorePredefinito();
    }


	private String componiStringaEccezione()
	{
		// Uses nome from GericoModel.
		return "Il valore del campo '" + nome + "'  non e' corretto.";
	}


	/**
	 * Confronta il modello con un altro per capire se hanno lo stesso valore (equals di valore).
	 * @param gm il modello con cui fare il confronto.
	 * @return <code>vero</code> se il <code>GericoModel</code> e' uguale all'oggetto gm;
	 *		   <code>falso</code> altrimenti.
	 */
	public boolean equals( GericoModel gm )
	{
		// This overloads equals rather than overriding equals(Object), so collections do not use
		// it.
		if ( gm == null )
			return false;
		if ( !getClass().equals( gm.getClass() ) )
			return false;

		// Compares only the formatted values, and only between models of the exact same class.
		return getFormattedValue().equals( gm.getFormattedValue() );

	}


	public String getPrintValue()
	{
		return getValue();
	}

    /**
     * Indica se il campo ha il valore predefinito.
     * @return <code>true</code> se il campo ha valore predefinito;
     *         <code>false</code> altrimenti.
     */
	public boolean isDefaultValue()
	{
		// Throws NullPointerException if valore is null.
		return valore.equals(defaultValue);
	}


    /**
     * Ritorna se si puo' solo scrivere.
     * @return <code>true</code> se si puo' solo scrivere;
     *         <code>false</code> altrimenti.
     */
	public boolean isOnlyWrite()
	{
		return onlyWrite;
	}


    /**
     * Ritorna la lunghezza del campo.
     * @return la lunghezza del campo
     */
	public int length()
	{
		return lunghezza;
	}


    /**
     * Imposta il valore di default del campo.
     */
	public void setDefaultValue()
	{
		try
		{
			// Setting the constant itself never fails, so this handler is reached only if
			// defaultValue is null, which throws NullPointerException instead.
			setValue(defaultValue);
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
			System.exit(0);
		}
	}


    /**
     * Imposta la modalita' del campo (sola scrittura oppure no).
     * @param mode la modalita' da impostare al campo.
     */
	public void setOnlyWrite(boolean mode)
	{		
		onlyWrite = mode;
	}

	
    /**
     * Imposta il valore del campo.
     * @param val il valore da impostare al campo
     * @throws ControlloFormaleException se il valore non rispetta i criteri di accettabilita' imposti dal modello
     */
    public void setValue(String val)
		throws ControlloFormaleException
    {
        setValore(val);

    }


    public String toString()
    {
        return getClass().getName() + "[codice=" + getCode() + ", descrizione= "
            + getDescription() + ", valore= " + getFormattedValue() + "]";
    }


    public String getValorePredefinito()
    {
        return defaultValue;
    }


    public boolean isValorePredefinito()
    {
        return isDefaultValue();
    }

    /**
     * Verifica il valore da impostare al campo.
     * @param valore il valore da impostare al campo
     * @throws ControlloFormaleException se il valore e' diverso dal valore
     *              costante del campo
     */
    public void setValore (String valore)
        throws ControlloFormaleException
    {
        // The method only validates and never assigns valore; the stored value stays the constant.
        // A null input throws NullPointerException.
        if (!valore.equals(defaultValue))
        {
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException( componiStringaEccezione());
        }
    }


    public void setValorePredefinito()
    {
        valore = String.valueOf(defaultValue);
    }


    /**
     * Changes only the expected constant, not the stored value. Call setValorePredefinito
     * afterwards to apply it.
     */
    protected void setValorePredefinito(Object defValue)
    {
        if( defValue instanceof String)
            defaultValue = (String) defValue;
        else
            defaultValue = "";
    }


    public String getFormattedValue()
    {
        // No padding to the length is applied.
        return valore;
    }
}
