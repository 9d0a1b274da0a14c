package zallavo.IDTE.studi2009.gericomotore.common;

/**
 * Classe contenitore di parentesi tonde chiuse e aperte.
 *
 */
class Parenth extends StackItem 
{
    final static int LPAREN = 0;
    final static int RPAREN = 1;
    
    private int tipo;
	
    /**
     * Assegna il tipo alla parentesi tonda passata.
     *
     * @param c il carattere da verificare e tipizzare
     */
    Parenth(char c)
	{
		// Characters other than the two parentheses leave tipo at 0, the same as LPAREN.
		if(c == '(')
			this.tipo = LPAREN;
		
		else if(c == ')')
			this.tipo = RPAREN;
	}
    
    /**
     * Restituisce il tipo della parentesi tonda associato.
     * 
     * @return il tipo di parentesi
     */
    int getTipo()
    {
		return this.tipo;
	}
}
