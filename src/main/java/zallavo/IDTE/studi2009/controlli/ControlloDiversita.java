/*
 * Checks that no listed field repeats the value of the first listed field, and records a
 * confirmable rejection when one does. The constructor parses the spec line, collects the field
 * models and runs the check at once, so the result is set when construction ends.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Controllo che i valori dei campi siano diversi da quello del primo campo.
 */
public class ControlloDiversita extends GericoControllo {
	/**
	 * Crea un controllo di diversita' tra i campi del quadro.
	 * 
	 */
	ControlloDiversita(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro = nomeQuadro;
		// The spec line splits on "%" into two parts. The first is a "*"-separated field list
		// whose first token is skipped. The second is an "&"-separated error part: the numeric
		// code, then "*"-separated message argument groups.
		StringTokenizer strTok = new StringTokenizer(spec_line,"%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"*");
		
		strTok2.nextToken();
		while(strTok2.hasMoreTokens())
			addModel((GericoModel)componentiModel.get(strTok2.nextToken()));
		
		// Any failure while parsing the error part leaves codErrore and campiMsg as they were, but
		// the field list is already built.
		try {
			strTok2 = new StringTokenizer(strTok.nextToken(),"&");
			codErrore = Integer.parseInt(strTok2.nextToken());
			while(strTok2.hasMoreTokens()){
				StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(),"*");
				String[] campiMsg = new String[strTok3.countTokens()];
				int size = campiMsg.length;
				for (int j=0; j < size; j++)
					campiMsg[j] = strTok3.nextToken();
				this.campiMsg.addElement(campiMsg);
			}
		}catch(Exception e){}
		
		verifica();
	}

	protected void creaMessaggioErrore(){
		return;
	}
	
  public boolean verifica(){
		// Needs at least one field. Fields from index 1 on are compared to this value with equals,
		// and the check fails at the first match.
		String value = ((GericoModel)listaModel.elementAt(0)).getValue();
		esito = true;
		int size = listaModel.size();
		for (int j=1; j < size; j++)
			if (((GericoModel)listaModel.elementAt(j)).getValue().equals(value)){
				esito = false;
        break;
      }
    if (!esito) {
      impostaErrore();
      creaMessaggioErrore();
    }
		return esito;
    
	}
	
	protected void impostaErrore(){
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}
}
