package zallavo.IDTE.studi2009.gericomotore.common;

/**
 * Arithmetic operator element of the expression stack; multiplication and division have priority
 * HI (0), addition and subtraction LO (1).
 */
class Operator extends StackItem
{
	final static int MUL = 0;
	final static int DIV = 1;
	final static int ADD = 2;
	final static int SUB = 3;
    
	// costanti di priorita'
	final static int HI = 0;
    /**
     * Lower number means higher priority, so comparisons must treat 0 as stronger than 1.
     */
    final static int LO = 1;
    
    private int tipo;
    private int priorita;
    
    
    /**
     * Assegna un tipo al carattere passato.
     *
     * @param c carattere da esaminare
     */
    Operator(char c)
    {
        switch(c)
        {
            case '+':
                tipo = ADD;
                priorita = LO;
                break;
            case '-':
                tipo = SUB;
                priorita = LO;
                break;
            case '*':
                tipo = MUL;
                priorita = HI;
                break;
            case '/':
                tipo = DIV;
                priorita = HI;
                break;
            // Any other character leaves tipo and priorita at 0, the same as MUL with HI priority.
            default:
        }
    }
    
    /**
     * Restituisce il tipo dell'operatore.
     *
     * @return il tipo dell'operatore associato
     */
    int getTipo()
    {
        return this.tipo;
    }
    
    int getPriorita()
    {
        return this.priorita;
    }
}
