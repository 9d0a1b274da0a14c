/*
 * Checks that a signed total of revenue fields stays within a limit that depends on the euro flag.
 * Each field token in the spec line starts with a sign character, which goes into op, while the
 * rest of the token is the field key; op and listaModel stay parallel, so index j of one matches
 * index j of the other. verifica sorts the fields into a main total and a separate total of the
 * fields whose codes match certain mapped fields. It adds that separate total only when it is
 * positive, then compares the result with the limit. The constructor runs verifica once after
 * parsing the error part.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;
import zallavo.IDTE.studi2009.campi.ValutaNumericModel;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Verifica che la somma algebrica dei ricavi e proventi (piu' gli aggi, se positivi)
 * non superi 7,5 milioni di euro (o il corrispondente importo in lire).
 */
 public class ControlloRicaviProventi extends GericoControllo
	{
    /**
     * Sign characters, one per field, in field order; any entry other than "+" is treated as a
     * minus.
     */
    private Vector op = new Vector();       
	      
    ControlloRicaviProventi(String spec_line, Hashtable componentiModel, String nomeQuadro)
    {   
    	this.nomeQuadro = nomeQuadro;
		
		StringTokenizer strTok = new StringTokenizer(spec_line, "%"); 
	
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"*");
    	
		strTok2.nextToken(); // codice

		while (strTok2.hasMoreTokens())
		 {
			// The first character is the sign and the rest is the key, so a token like "+K" gives
			// op "+" and key "K".
			String modelWithSign = strTok2.nextToken(); 
			op.addElement(modelWithSign.substring(0,1));
			addModel((GericoModel) componentiModel.get(modelWithSign.substring(1)));
		 }	
		
		// Exceptions are swallowed, so a missing error part leaves codErrore unchanged.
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

		if (codErrore == 110)
		{
			appo.append("-- La somma dei ricavi, degli aggi e degli altri proventi non deve essere maggiore di 7,5 milioni di euro.");
		}
		else if (codErrore == 130)
		{
			String messaggio[];
			messaggio = (String[])campiMsg.elementAt(0);
			// Only code 130 reads a message group; the other codes use fixed text.
			appo.append("-- I compensi dichiarati ( ").append(messaggio[0]).append(" ) non devono essere maggiori di 7,5 milioni di euro.");
		}
		else if(codErrore == 148)
		{
			appo.append("-- La somma dei ricavi, degli aggi, degli altri proventi e la variazione delle rimanenze non deve essere maggiore di 7,5 milioni di euro.");	
		}
		else if(codErrore == 159)
		{
			appo.append("-- La somma dei ricavi, degli aggi, degli altri proventi e e dell'ammontare delle accise rimborsate dal U.T.F. non deve essere maggiore di 7,5 milioni di euro.");	
		}
		else if(codErrore == 177)
		{
			appo.append("-- La somma dei ricavi e degli altri proventi considerati ricavi non deve essere maggiore di 5.164.569 euro.");	
		}
		messaggio = appo.toString();
	}

	/**
	 * Both impostaErrore and callers of getErrore go through this, so the remapped code is what
	 * gets reported.
	 */
	public String getErrore()
	{
		errore = String.valueOf(codErrore);
		//	il codice 159 viene riportato come errore 175
		if(errore.equals("159")) 
			errore ="175";	
		return errore;
	}

    /**
     * Returns the same Vector the check uses, not a copy.
     */
    public Vector getOperatori()
    {
        return op;
    }

	protected void impostaErrore()
	{
		gravitaErrore = "scarto_confermabile";
		errore = getErrore();
	}

    public boolean verifica ()
    {
		double sommaAggi = 0.0, somma = 0.0;
		int size = listaModel.size();
		for (int j=0; j<size; j++)
		{
			// Four mapped field codes go into sommaAggi on the plus side; every other plus field
			// adds to somma.
			if(((String) op.elementAt(j)).equals("+"))
			{
				if(! (((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("RICAVI_AGGI"))
					  ||((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("RIMANENZE_AGGI"))
					  ||((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER"))
					  ||((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("IVA_OPER_IMPONIBILI"))))
					  somma += (double)((NumericModel) listaModel.elementAt(j)).getNumericValue();
				else
					  sommaAggi += (double)((NumericModel) listaModel.elementAt(j)).getNumericValue();					  
			}
			else
			{
				// On the minus side a different set of four mapped codes is subtracted from
				// sommaAggi, and the rest from somma.
				if(! (((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("ESISTENZE_AGGI"))
					  ||((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("ACQUISTI_AGGI"))
					  ||((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("ALTRE_OPERAZIONI_IVA"))
					  ||((NumericModel) listaModel.elementAt(j)).getCode().equalsIgnoreCase(CalcoliUtili.getCodiceCampoDaMappatura("VOLUME_AFFARI"))))
					  somma -= (double)((NumericModel) listaModel.elementAt(j)).getNumericValue();
				else
					  sommaAggi -= (double)((NumericModel) listaModel.elementAt(j)).getNumericValue();			  
			}
		}
		// A negative sommaAggi is dropped: a main total of 7,000,000 with aggi at 600,000 gives
		// 7,600,000 and fails in euro mode, while aggi at -600,000 leave 7,000,000, which passes.
		if (sommaAggi > 0)
			somma += sommaAggi;
			
		// The limit is 7.5 million in euro mode and 14,522,025 otherwise. Exactly the limit passes.
		if (ValutaNumericModel.flagEuro && somma<= 7.5E06
			|| 
			! ValutaNumericModel.flagEuro && somma<= 1.4522025E07)
			esito = true;
		else
			esito = false;

		// flagEuro is a static flag read on each call, so the same values can pass or fail
		// depending on its current state.
		if (! esito)
		{	
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
    }
}
