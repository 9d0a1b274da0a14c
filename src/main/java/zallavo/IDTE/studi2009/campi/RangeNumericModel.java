package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * <code>RangeNumericModel</code> è una classe che estende la classe
 * {@link NumericModel} e serve per il controllo di alcuni campi numerici
 * che rientrano tra due valori.
 *
 */
public class RangeNumericModel extends NumericModel
{

    /**
     * Indica il valore minimo che il campo può assumere. Inizialmente, viene
     * impostato al valore minimo di <code>long</code>
     */
    private long minValue=Long.MIN_VALUE;
    /**
     * Indica il valore massimo che il campo può assumere. Inizialmente, viene
     * impostato al valore massimo di <code>long</code>
     */
    private long maxValue=Long.MAX_VALUE;
    /**
     * Indica il valore predefinito del campo.
     */
    private long valorePredefinito;

    /**
     * Costruttore della classe
     * @param code  il codice identificativo del campo
     * @param errorDescription la descrizione del campo
     * @param length la lunghezza del campo
     * @param minValue il valore minimo che il campo può assumere
     * @param maxValue il valore massimo che il campo può assumere
     */

    public RangeNumericModel(String code, String errorDescription, int length, long minValue, long maxValue) {
        // The defaults of Long.MIN_VALUE and MAX_VALUE are always overwritten here. The initial
        // default is the minimum.
        super(code, errorDescription, length);
        this.minValue = minValue;
        this.maxValue = maxValue;
        valorePredefinito = minValue;
        setValorePredefinito();
    }

    /**
     * Ritorna il valore predefinito del campo
     * @return il valore predefinito del campo
     */

    public String getValorePredefinito() {
        return String.valueOf(valorePredefinito);
    }

    /**
     * Indica se il valore del campo è il valore predefinito
     * @return true se il campo ha il valore predefinito; false, altrimenti.
     */

    public boolean isValorePredefinito() {
        if (getNumericValue() == valorePredefinito)
            return true;
        return false;
    }

    /**
     * Imposta il valore al campo.
     * @param s il valore da impostare al campo numerico
     */

    public void setValore(String s)
        throws ControlloFormaleException
	{
			// The checks run in order: numeric (011), then a minus sign (020), then length (020).
			// Negative numbers are therefore rejected even when minValue is below zero.
			if (!this.isNumeric(s))
			{
				errore = "011";
				gravitaErrore = "scarto";
				throw new ControlloFormaleException( s );	
			}
			if (s.indexOf('-')!=-1)
			{
				errore = "020";
				gravitaErrore = "scarto";
				throw new ControlloFormaleException( s );					
			}	
			// The length is measured on the untrimmed text, and leading zeros count toward it.
			if (s.length() > this.length())
			{
				errore = "020";
				gravitaErrore = "scarto";
				throw new ControlloFormaleException( s );					
			}
			else
			{
				valore = s;
			}		
			// The out-of-range value was already stored, and it is reset to the default before the
			// exception is thrown.
			if (getNumericValue()<minValue || getNumericValue()>maxValue)
			{
				setValorePredefinito();
				// For these codes an out-of-range value is a hard rejection; for every other code
				// it can be confirmed.
				if (getCode().equalsIgnoreCase("Anno") || getCode().equalsIgnoreCase("TipRedd")||getCode().equalsIgnoreCase("AnnoModello"))
				{
					errore = "012";
					gravitaErrore = "scarto";						
				}
				else
				{
					errore = "012";
					gravitaErrore = "scarto_confermabile";					
				}
				throw new ControlloFormaleException( s );
			}

    }

    /**
     * Imposta il valore predefinito al campo.
     */

    public void setValorePredefinito() {
        valore = String.valueOf(valorePredefinito);
    }

    /**
     * Imposta il valore al campo.
     * @param s il valore da impostare al campo.
     */

    public void setValue(String s)
        throws ControlloFormaleException
    {
        setValore(s);
    }

    /**
     * Indica se il valore del campo è il valore predefinito
     * @return true se il campo ha il valore predefinito; false, altrimenti.
     */
    public boolean isDefaultValue()
    {
        return isValorePredefinito();
    }

}
