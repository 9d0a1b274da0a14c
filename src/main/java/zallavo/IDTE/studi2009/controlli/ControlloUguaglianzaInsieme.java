/*
 * Checks that one field's text equals one of a set of allowed strings from the specification. The
 * constructor takes the first code after the type as the checked field and keeps each later '*'
 * token as an allowed value; the part after '%' gives the error code and the message field groups.
 * On failure verifica() sets severity scarto_confermabile and an error string from getErrore(),
 * which reports code 165 as 176, and only code 165 gets a message.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class ControlloUguaglianzaInsieme extends GericoControllo {
	String[] Valori;
	ControlloUguaglianzaInsieme (String spec_line, Hashtable componentiModel, String nomeQuadro)	{
		int i=0;
		this.nomeQuadro = nomeQuadro;
		StringTokenizer strTok = new StringTokenizer (spec_line,"%");
		StringTokenizer strTok2 = new StringTokenizer (strTok.nextToken(),"*");
		strTok2.nextToken();
		addModel((GericoModel)componentiModel.get(strTok2.nextToken()));

		// countTokens counts only the tokens still left after the field code, so the array exactly
		// fits the allowed values.
		Valori = new String[strTok2.countTokens()];
		while (strTok2.hasMoreTokens())	{
			Valori[i]= strTok2.nextToken();
			i++;
		}
		try {
			strTok2 = new StringTokenizer (strTok.nextToken(),"&");
			codErrore = Integer.parseInt (strTok2.nextToken());
			
			while (strTok2.hasMoreTokens()) {
				StringTokenizer strTok3 = new StringTokenizer (strTok2.nextToken(),"*");
				String[] campiMsg = new String[strTok3.countTokens()];
				int size = campiMsg.length;
				for (int j=0; j<size; j++)
					campiMsg[j] = strTok3.nextToken();
				this.campiMsg.addElement(campiMsg);
			}
		} catch (Exception e) {}
	}
	
	protected void creaMessaggioErrore() {
		StringBuffer appo = new StringBuffer();
		if (codErrore==165) {
			String[] campi1 = (String[])(campiMsg.elementAt(0));
			String[] campi2 = (String[])(campiMsg.elementAt(1));
			appo.append("-- Il campo ").append(campi1[0]);
			appo.append(" deve essere uguale ad almeno uno dei seguenti valori: ").append(campi2[0]);
			for (int i=1; i<campi2.length; i++)
				appo.append(", ").append(campi2[i]);
			
			appo.append(" .");
		}
		messaggio = appo.toString();
	}
	public String getErrore() {
		errore = String.valueOf(codErrore);
		if (errore.equals("165"))
			errore = "176";
		return errore;
		}
	protected void impostaErrore() {
		gravitaErrore = "scarto_confermabile";
		errore = getErrore();
	}
	public boolean verifica() {
		String value = ((GericoModel)listaModel.elementAt(0)).getValue();
		esito =false;
		
		for (int j=0; j<Valori.length; j++)	{
			// The match is exact and case-sensitive, with no trimming or numeric parsing, so "01"
			// does not match "1".
			if (value.equals(Valori[j])) {
				esito = true;
				break;
			}
		}
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}
		return esito;
	}
}
