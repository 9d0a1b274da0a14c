/*
 * Checks that when any field before the last in the list holds a non-default value, the last field
 * is not left at its default. The constructor reads a spec line whose first "%" part lists a code
 * and the field keys separated by "*", and whose second part holds the error code and
 * "&"-separated message groups; it then runs verifica once. A failed verifica calls impostaErrore
 * and then creaMessaggioErrore, which fill the inherited error fields from codErrore and campiMsg.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Se almeno uno dei campi del personale e' valorizzato, l'ultimo campo della lista deve essere presente.
 */
   public class ControlloPersonaleContabile extends GericoControllo 
   {
		
	ControlloPersonaleContabile(String spec_line, Hashtable componentiModel, String nomeQuadro)
    {
		this.nomeQuadro = nomeQuadro;
    	
		StringTokenizer strTok = new StringTokenizer(spec_line, "%"); 
	
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"*");
	    	
		strTok2.nextToken(); // codice
	
		// Each remaining token is a key looked up in componentiModel, and list order is kept, so
		// the last key becomes the field that must be present.
		while (strTok2.hasMoreTokens())
			addModel((GericoModel) componentiModel.get(strTok2.nextToken()));

		// Any exception in the error part is swallowed: if that part is missing or the code is not
		// an integer, codErrore keeps its prior value and campiMsg holds only the groups parsed
		// before the failure.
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
		// Runs only after parsing, because a failure builds its message from codErrore and
		// campiMsg.
		verifica();	
    }

    protected void creaMessaggioErrore()
	{		
		StringBuffer appo = new StringBuffer();

		// Any code other than 106, 108 or 109 leaves the message empty.
		if (codErrore == 106)
		{
			String messaggioA[], messaggioB[];
			messaggioA = (String[])campiMsg.elementAt(0);
			messaggioB = (String[])campiMsg.elementAt(1);
			
			appo.append("-- In presenza del campo ").append(messaggioA[0]).append(" il campo ").append(messaggioB[0]).append(" deve essere presente.");
		}
		else if (codErrore == 108)
		{
			String messaggioA[], messaggioB[];
			messaggioA = (String[])campiMsg.elementAt(0);
			messaggioB = (String[])campiMsg.elementAt(1);
			
			appo.append("-- In presenza di almeno uno tra i campi  ").append(messaggioA[0]);
			// Joins every name of the first group, so a group "A1*A2*A3" gives "A1, A2, A3".
			for (int i = 1; i < messaggioA.length; i++)
				appo.append(", ").append(messaggioA[i]);
			appo.append(" del quadro Personale deve essere presente il campo ").append(messaggioB[0]).append(".");
		}
		else if (codErrore == 109)
		{
			String messaggioA[], messaggioB[], messaggioC[];
			messaggioA = (String[])campiMsg.elementAt(0);
			messaggioB = (String[])campiMsg.elementAt(1);
			messaggioC = (String[])campiMsg.elementAt(2);
			
			appo.append("-- In presenza di almeno uno tra i campi da ").append(messaggioA[0]).append(" a ").append(messaggioB[0]);
			appo.append(" del Personale deve essere presente il campo ").append(messaggioC[0]).append(".");
		}

		messaggio = appo.toString();
	}		

	public String[] getCampiControllati()
	{
		// With no fields there is nothing to report, so null is returned instead of an array.
		if(listaModel.size() == 0)
			return null;	
		return new String[] {((GericoModel)listaModel.lastElement()).getCode()};
	}	
	
	protected void impostaErrore()
	{
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}	

    public boolean verifica ()
    {		
		esito = true;
		int size;
		boolean esistePersonale = false;
		
		// Stops one short so the last field is never counted as staff data; on an empty list size
		// is -1, the loop is skipped, and the short-circuit below never reaches lastElement.
		size = listaModel.size() - 1;
		for (int j=0; j<size; j++)
		{
			esistePersonale = !((GericoModel) listaModel.elementAt(j)).isValorePredefinito();
			if(esistePersonale)
				break;
		}
		// With fields A, B, C where A is default and B is not, the scan stops at B; if C is still
		// default the check fails.
		if (esistePersonale && ((GericoModel) listaModel.lastElement()).isValorePredefinito())
			esito = false;

		if (! esito)
		{	
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
    }

}
