/*
 * Checks that at least one listed field holds something other than its default value. On failure
 * it records a confirmable rejection with a message chosen by the error code. The constructor only
 * parses the spec line, so verifica must be called to evaluate. verifica then fills errore and
 * messaggio through impostaErrore and creaMessaggioErrore.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Controllo di esistenza del singolo campo.
 */
public class ControlloEsistenza extends GericoControllo {
	/**
	 * Crea un controllo di esistenza del campo nel quadro.
	 * 
	 */
	ControlloEsistenza(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro = nomeQuadro;
		// The spec has the same layout as in the other controls: "%" separates the field list,
		// whose first token is skipped, from the error code and its "*"-separated message argument
		// groups.
		StringTokenizer strTok = new StringTokenizer(spec_line,"%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"*");
		
		strTok2.nextToken();
		while(strTok2.hasMoreTokens())
			addModel((GericoModel)componentiModel.get(strTok2.nextToken()));
		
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
	}

	protected void creaMessaggioErrore(){
		StringBuffer appo = new StringBuffer();
		
    // Message arguments come from campiMsg in spec order. Code 105 needs two groups and uses the
    // first name of each as the range ends, so groups "A1" and "A5" give "da A1 a A5".
    if (codErrore == 104) {
			String[] campo = (String[]) campiMsg.elementAt(0);
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere presente.");
		}
    else if (codErrore == 105) {
			String[] campi1 = (String[]) campiMsg.elementAt(0);
			String[] campi2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- Almeno uno dei campi da ").append(campi1[0]).append(" a ").append(campi2[0]).append(" deve essere presente.");
		}
    if (codErrore == 79) {
			appo.append("-- Il campo Provincia deve essere valorizzato correttamente.");
    }
    else if (codErrore == 111) {
			appo.append("-- Il campo Comune deve essere valorizzato correttamente (il comune errato viene rimosso).");
    }
    else if (codErrore == 112) {
			// Code 112 lists every name of the first group, joined by commas. A code not handled
			// here leaves an empty message.
			String[] campi = (String[]) campiMsg.elementAt(0);
			appo.append("-- Almeno uno dei campi ").append(campi[0]);
			for (int i=1; i < campi.length; i++)
				appo.append(", ").append(campi[i]);
			appo.append(" deve essere presente.");
		}
    else if (codErrore == 126) {
      appo.append("-- Nessun campo del quadro 'Luoghi destinati all'Attivita\' di Vendita' e\' stato riempito.");
    }
		else if (codErrore == 151) {
			String[] campo = (String[]) campiMsg.elementAt(0);
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere valorizzato correttamente (il comune errato viene rimosso).");
		}
		
		messaggio = appo.toString();
	}
	
	protected void impostaErrore(){
		gravitaErrore = "scarto_confermabile";
		errore = getErrore();
	}
	
  public boolean verifica(){
		// Se almeno uno dei campi è diverso da quello predefinito return true
		esito = false;
		int size = listaModel.size();
		for (int j=0; j < size; j++) {
			// esito takes the state of the current field, and the loop stops at the first
			// non-default one. An empty field list therefore fails.
			esito = !((GericoModel)listaModel.elementAt(j)).isValorePredefinito();
			if (esito)
				break;
		}
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}
		return esito;
    
	}
  
 	public String getErrore(){
		// Code 110 is reported as "079". Any other code is reported as its plain decimal value, so
		// 5 gives "5" with no padding.
		errore = String.valueOf(codErrore);
		if (errore.equals("110"))
			errore = "079"; 
		return errore;
	}
  
}
