/*
 * Checks that one field's value, read as a whole number, lies between a minimum and a maximum,
 * both inclusive. The constructor takes the field key and both bounds from the first "%" part of
 * the spec line, reads the error code and message groups from the second, and runs verifica once.
 * A failure sets the error through impostaErrore and creaMessaggioErrore.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Verifica che il valore del campo sia compreso tra minimo e massimo.
 */
public class ControlloRange extends GericoControllo
{	
	/**
	 * Inclusive bounds, read once from the spec line.
	 */
	long minimo, massimo;
	
    ControlloRange(String spec_line, Hashtable componentiModel, String nomeQuadro)
    {
		this.nomeQuadro = nomeQuadro;

		StringTokenizer strTok = new StringTokenizer(spec_line, "%"); 

		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"*");

		strTok2.nextToken(); // codice

		// Only the first key is used; the next two tokens are the bounds.
		addModel((GericoModel) componentiModel.get(strTok2.nextToken()));

		// Parsed outside the try, so a missing or non-numeric bound makes the constructor throw.
		minimo = Long.parseLong(strTok2.nextToken()); // minimo 
		massimo = Long.parseLong(strTok2.nextToken()); // massimo
    
		try
		{		
			strTok2 = new StringTokenizer(strTok.nextToken(),"&"); // si prende il gruppo di errori
			codErrore = Integer.parseInt(strTok2.nextToken()); // si prende l'errore
			while (strTok2.hasMoreTokens()) // si passano i vari campi messaggio
			{
				StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(),"*"); // si prende il campo messaggio
				String [] campiMsg = new String[strTok3.countTokens()];
				int size = campiMsg.length;
				for (int j=0; j<size;j++)
					campiMsg[j] = strTok3.nextToken();
				
				this.campiMsg.addElement(campiMsg);
			}	
		} 
		catch (Exception e)
		{}

		verifica();
    }

    protected void creaMessaggioErrore()
   	{	
		StringBuffer appo = new StringBuffer();

		if (codErrore == 113)
		{
			// This local array is scoped to the branch, so the assignment after the branches sets
			// the field messaggio.
			String messaggio[];
			messaggio = (String[])campiMsg.elementAt(0);

			appo.append("-- Il campo ").append(messaggio[0]).append(" non e' corretto.");
		}
		else if (codErrore == 209)
		{
			String messaggio[];
			messaggio = (String[])campiMsg.elementAt(0);

			appo.append("-- In presenza del campo ").append(messaggio[0]).append(" e' possibile inserire soltanto i dati dei modelli M/N.");
		}
		else if (codErrore == 212)
		{
			// Code 212 needs no message groups.
			appo.append("-- Il campo progressivo deve essere presente.");
		}

		messaggio = appo.toString();
	}

	protected void impostaErrore()
	{
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}

    public boolean verifica ()
    {
		// The formatted value must parse as a long, or a NumberFormatException escapes verifica
		// and the constructor.
		long value = Long.parseLong(((GericoModel) listaModel.elementAt(0)).getFormattedValue());
		// With bounds 1 and 99, 0 and 100 fail while 1 and 99 pass.
		esito =  (value >= minimo && value <= massimo);

		if (! esito)
		{	
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
    }
}
