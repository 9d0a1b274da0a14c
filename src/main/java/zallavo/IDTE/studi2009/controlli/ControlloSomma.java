/*
 * Checks that the signed sum of a list of fields equals one of the allowed totals. The spec line's
 * first "%" part is split by "_": its first segment lists a code and the signed field keys
 * separated by "*", and each further segment is an allowed integer total. The second part gives
 * the error code and message groups. The constructor then runs verifica once, and a failure fills
 * the error fields through impostaErrore and creaMessaggioErrore.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Verifica che la somma algebrica dei campi sia uguale ad uno dei valori ammessi.
 */
   public class ControlloSomma extends GericoControllo
	{
        /**
         * Parallel to listaModel: op at index j is the sign of field j, and any value other than
         * "+" subtracts.
         */
        private Vector op = new Vector();       
        /**
         * Allowed totals as Integer; if none are given, every verifica fails.
         */
        private Vector values = new Vector();          
	
	ControlloSomma(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException
    {
		this.nomeQuadro = nomeQuadro;
		StringTokenizer strTok = new StringTokenizer(spec_line, "%"); 
	
		// The "_" split sets the allowed totals apart from the field list before the "*" split.
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"_");
	
		StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(),"*");
		strTok3.nextToken(); // codice
		
		while (strTok3.hasMoreTokens())
	    {
			// A token like "-K" stores "-" and looks up key "K".
			String modelWithSign = strTok3.nextToken(); 
		 	op.addElement(modelWithSign.substring(0,1));
		 	addModel((GericoModel) componentiModel.get(modelWithSign.substring(1)));
	    }		
		 
		// A non-integer allowed total throws here, outside the try.
		while (strTok2.hasMoreTokens()) // si passano i vari ammontari
			values.addElement(new Integer(strTok2.nextToken()));
		
		// Exceptions are swallowed, so a missing error part leaves codErrore unchanged.
		try
		{		
			strTok2 = new StringTokenizer(strTok.nextToken(),"&"); // si prende il gruppo di errori
			codErrore = Integer.parseInt(strTok2.nextToken()); // si prende l'errore
			while (strTok2.hasMoreTokens()) // si passano i vari campi messaggio
			{
				strTok3 = new StringTokenizer(strTok2.nextToken(),"*"); // si prende il campo messaggio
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

		if (codErrore == 117)
		{
			String messaggio[];
			messaggio = (String[])campiMsg.elementAt(0);
			
			appo.append("-- La somma dei campi ").append(messaggio[0]);
			// Lists every name in the first group, separated by commas.
			for (int i = 1; i < messaggio.length; i++)
				appo.append(", ").append(messaggio[i]);
			appo.append(" deve essere uguale a 0 o a 100.");			
		}
		else if (codErrore == 123)
		{
			String messaggioA[], messaggioB[];
			messaggioA = (String[])campiMsg.elementAt(0);
			messaggioB = (String[])campiMsg.elementAt(1);
			
			appo.append("-- La somma delle percentuali dei campi da ").append(messaggioA[0]).append(" a ").append(messaggioB[0]);
     		appo.append(" deve essere uguale a 0 o 100.");
		}

		messaggio = appo.toString();
	}		

    public boolean verifica ()
    {
		// Starts as false and turns true only on an exact match below.
		esito = false;

        double somma = 0.0;
		GericoModel gm;
		int size = listaModel.size();
		for (int j=0; j<size; j++)
		{
			gm = ((GericoModel) listaModel.elementAt(j));
			// Field values are parsed from their string form, so a non-numeric value throws
			// NumberFormatException.
			if ( ((String) op.elementAt(j)).equals("+") ) 
				somma = somma + (new Double(gm.getValue())).doubleValue();
			else
				somma = somma - (new Double(gm.getValue())).doubleValue();
		}  
		
		int size1 = values.size();	
		// The double sum is compared exactly with each integer: fields +40 and +60 give 100.0 and
		// match 100, but 40.5 and 60 give 100.5 and match nothing.
		for (int j=0; j<size1; j++)
			if (somma == ((Integer)values.elementAt(j)).intValue())
			{
				esito = true;
				break;
			}
	
		if (! esito)
		{	
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
    }

	protected void impostaErrore()
	{
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}	
 }
