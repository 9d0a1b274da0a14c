/*
 * Checks that when the first field is non-zero, the second is non-zero and at most the first times
 * 100. The constructor parses the spec line in the same "%", "*" and "&" layout as the other
 * checks, but does not run verifica, so esito and the error fields are only set once a caller
 * invokes it. verifica reads the first two fields as NumericModel and, on failure, fills the error
 * fields through impostaErrore and creaMessaggioErrore.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Se il primo campo e' valorizzato, il secondo deve essere presente e minore o uguale al primo moltiplicato per 100.
 */
   public class ControlloPersonalePercentuale extends GericoControllo 
	{
		
	ControlloPersonalePercentuale(String spec_line, Hashtable componentiModel, String nomeQuadro)
    {    	
		this.nomeQuadro = nomeQuadro;
    	
		StringTokenizer strTok = new StringTokenizer(spec_line, "%"); 
	
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"*");
	    	
		strTok2.nextToken(); // codice

		while (strTok2.hasMoreTokens())
			addModel((GericoModel) componentiModel.get(strTok2.nextToken()));

		// Failures here are swallowed, leaving codErrore unchanged and campiMsg possibly partly
		// filled.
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
	}
	
    /**
     * Hands the field straight to the superclass, which adds it to listaModel.
     */
    public void addModel(NumericModel ndm)
	{
		super.addModel(ndm);
	}
	
	protected void creaMessaggioErrore()
   	{	
		StringBuffer appo = new StringBuffer();

		// Only code 142 has a message; any other code leaves it empty.
		if (codErrore == 142)
		{
			String messaggioA[], messaggioB[];
			messaggioA = (String[])campiMsg.elementAt(0);
			messaggioB = (String[])campiMsg.elementAt(1);
			
			appo.append("-- In presenza del campo ").append(messaggioA[0]).append(", il campo ").append(messaggioB[0]);
			appo.append(" deve essere presente e il suo valore deve essere minore o uguale al valore del campo ");
			appo.append(messaggioA[0]).append(", moltiplicato per 100.");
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
		esito = true;
		// Needs at least two fields, both numeric, or elementAt or the cast throws.
		double id1 = (( NumericModel ) listaModel.elementAt(0)).getNumericValue();
		double id2 = (( NumericModel ) listaModel.elementAt(1)).getNumericValue();

		// A zero first field skips the check entirely, whatever the second holds.
		if (id1 != 0)
		{
			// With a first value of 3 the limit is 300: 250 passes, while 350 fails, and so does
			// 0.
			if (id2 == 0 || ! (id2 <= id1*100))
				esito = false;
		}		

		if (! esito)
		{	
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
    }

}
