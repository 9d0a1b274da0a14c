package zallavo.IDTE.studi2009.gericomotore.common;

/**
 * Classe contenitore di valori double.
 *
 */
class Value extends StackItem
{
    /**
     * Numeric operand of the expression stack; the value is fixed at construction and cannot be
     * changed.
     */
    private double val;
    
    /**
     * Crea un'istanza di un argomento numerico double associato.
     * 
     * @param val valore da aggiungere
     */
    Value( double val )
    {
        this.val = val;
    }
    
    /**
     * Restituisce l'argomento numerico di tipo double associato.
     * 
     * @return restituisce il valore
     */
    double getValue()
    {
        return this.val;
    }
}
