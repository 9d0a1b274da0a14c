/*
 * Passes when at least one listed field holds a whole number equal to a fixed value from the
 * specification; otherwise it records the error code with severity scarto_confermabile and a fixed
 * message. The constructor parses the specification once, and verifica() rereads the fields'
 * current values on each call.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class ControlloUguaglianza extends GericoControllo {
long valore;
	ControlloUguaglianza (String spec_line, Hashtable componentiModel, String nomeQuadro)	{
		this.nomeQuadro = nomeQuadro;
		StringTokenizer strTok = new StringTokenizer (spec_line,"%");
		StringTokenizer strTok2 = new StringTokenizer (strTok.nextToken(),"*");
		
		strTok2.nextToken();
		
		// With a first part of type*3*f1*f2, valore is 3 and the models of f1 and f2 are checked
		// in that order.
		valore = Long.parseLong(strTok2.nextToken());
		while (strTok2.hasMoreTokens())	addModel((GericoModel)componentiModel.get(strTok2.nextToken()));
				
		// A missing or malformed error part is swallowed, leaving codErrore at 0.
		try {
		
			// The error part holds the error code, then the message field groups, separated by "&".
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
		messaggio = "Controllo Uguaglianza";
	}
	protected void impostaErrore() {
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}
	public boolean verifica() {
		esito = false;
		int size = listaModel.size();
		
		for (int j=0; j<size; j++)	{
			GericoModel gm = (GericoModel)listaModel.elementAt(j);
			// controllo uscita per il CodiceAttivita uguale a spazi
				if (gm.getCode().equalsIgnoreCase("CodiceAttivita") && gm.getValue().equalsIgnoreCase(""))	{
					break;
				}
		
				// Values are parsed as longs, so a blank or non-numeric value throws
				// NumberFormatException out of verifica().
				if (Long.parseLong(gm.getValue()) == valore) {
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
		
		public long getValoreConfronto()	{
			return valore;
		}
	}
