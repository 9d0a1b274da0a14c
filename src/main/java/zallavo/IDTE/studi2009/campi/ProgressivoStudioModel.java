package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * <code>ProgressivoStudioModel</code> e' una classe che estende la classe
 * {@link NumericModel} e serve per il controllo del campo
 * <em>Progressivo Studio</em>.
 * Il progressivo studio deve essere compreso tra un valore minimo e un
 * valore massimo; il valore predefinito e' il valore minimo.

 */
public class ProgressivoStudioModel extends NumericModel
{

    /**
     * Campo che indica il valore predefinito del progressivo dello studio
     */
    private long valorePredefinito;

    /**
     * Campo che indica il valore massimo del progressivo dello studio
     * ammissibile.
     */
    private long maxValue;

    /**
     * Campo che indica il valore minimo del progressivo dello studio
     * ammissibile.
     */
    private long minValue;

    /**
     * Costruttore della classe
     * @param code  il codice identificativo del campo
     * @param errorDescription la descrizione del campo
     * @param length la lunghezza del campo
     * @param minValue il valore minimo ammissibile per il progressivo studio
     * @param maxValue il valore massimo ammissibile per il progressivo studio
     */

    public ProgressivoStudioModel(String code, String errorDescription,
                                  int length, long minValue, long maxValue)
    {
        // The default is always the minimum, and the value is set to it at once, so
        // getNumericValue never sees an empty value.
        super(code, errorDescription, length);
        this.minValue = minValue;
        this.maxValue = maxValue;
        valorePredefinito = minValue;
        setValorePredefinito();
    }

    /**
     * Ritorna il progressivo massimo dello studio
     * @return il progressivo massimo dello studio
     */

    public long getMaxValue() {
        return maxValue;
    }

    /**
     * Ritorna il progressivo minimo dello studio
     * @return il progressivo minimo dello studio
     */

    public long getMinValue() {
        return minValue;
    }

    /**
     * Ritorna il valore predefinito del progressivo dello studio
     * @return il valore predefinito dello studio
     */

    public String getValorePredefinito() {
        return String.valueOf(valorePredefinito);
    }

    /**
     * Indica se e' un valore predefinito
     * @return true se il valore preso in considerazione e' il valore
     * predefinito dello studio; false, altrimenti.
     */

    public boolean isValorePredefinito() {
        // The comparison is numeric, so "0005" and "5" both match a default of 5.
        if (getNumericValue() == valorePredefinito)
            return true;
        return false;
    }

    /**
     * Imposta il valore del progressivo studio. Se il valore non e'
     * compreso tra il minimo e il massimo ammissibili, viene impostato il
     * valore predefinito.
     * @param s il valore da impostare al progressivo studio
     */

    public void setValore(String s) throws ControlloFormaleException
    {
        // Trimming happens before the length check, so surrounding spaces do not count toward the
        // field length. A null input throws NullPointerException here.
        String val = s.trim();
        if (val.length() > length())
        {
            // The checks run in order: length (020), then numeric (011), then range (012). On 020
            // and 011 the previous value is kept.
            errore = "020";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException( val );
        }
        else
        if (!isNumeric(val))
        {
            errore = "011";
            gravitaErrore = "scarto";
            throw new ControlloFormaleException( val );
        }
        else
            valore = val;
        // The value has already been stored here. When it is out of range it is replaced with the
        // default before the exception is thrown, so the field never keeps an out-of-range number.
        if (isNumeric(val) && (this.getNumericValue() < minValue ||
                               this.getNumericValue() > maxValue) )
        {
            setValorePredefinito();
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException( val );
        }
    }

    /**
     * Imposta il valore predefinito al progressivo studio.
     */

    public void setValorePredefinito() {
        // The default is stored as its decimal text, with no zero padding.
        valore = String.valueOf(valorePredefinito);
    }

    /**
     * Imposta il valore al progressivo studio.
     * @param s il valore da impostare al progressivo studio
     */

    public void setValue(String s) throws ControlloFormaleException
    {
        setValore(s);
    }

}
