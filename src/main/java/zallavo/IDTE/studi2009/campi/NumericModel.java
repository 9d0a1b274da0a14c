package zallavo.IDTE.studi2009.campi;

/**
 * Implementa il modello relativo a un campo di tipo numerico.
 *
 */

public abstract class NumericModel extends GericoModel
{
	
	/**
	 * Subclasses pass the field length on to GericoModel; getFormattedValue pads up to it with
	 * leading zeros.
	 */
	public NumericModel(String code, String errorDescription, int length) {
        super(code, errorDescription, length);
    }


    public double doubleValue()
    {
        return new Double(getValue()).doubleValue();
    }
    
    
	@Override
	public String  getFormattedValue() {
		String s = "";
        // Left-pads with zeros to the field length; for example "42" with length 5 becomes
        // "00042". A value already at or over the length is returned unchanged.
        for (int j = getValue().length(); j < lunghezza; j++)
            s = "0" + s;
        return s + getValue();
	}

	/**
	 * Ritorna il valore del campo come numero.
	 * @return il valore numerico del campo
	 */
    public long getNumericValue()
    {
        // Reads the raw stored value from the superclass. A non-numeric or empty value throws
        // NumberFormatException.
        return Long.parseLong(super.getValue());
    }

    
    /* (non Javadoc)
     * @see zallavo.IDTE.studi2009.campi.GericoModel#getValue()
     */
    @Override
    public String getValue()
    {
        // Round-trips through long, so leading zeros are dropped; for example "007" reads back as
        // "7".
        return String.valueOf(getNumericValue());
    }

    /**
     * Controlla se la stringa in input è numerica.
     *
     * @param  num   la stringa da controllare
     * @return  <code>true</code> se la stringa è numerica;
     *          <code>false</code> altrimenti
     */
    public boolean isNumeric(String num)
    {
        // Any text that Long.parseLong accepts counts as numeric, including a leading minus sign.
        // Values outside the long range count as not numeric.
        try
        {
            Long.parseLong(num);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
