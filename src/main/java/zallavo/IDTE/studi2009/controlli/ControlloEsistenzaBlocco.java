package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Se tutti i campi sono diversi da quello predefinito return true.
 */
public class ControlloEsistenzaBlocco extends GericoControllo {
	/**
	 * Crea un controllo di esistenza di tutti i campi del blocco nel quadro.
	 * 
	 */
	ControlloEsistenzaBlocco(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro = nomeQuadro;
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

	/**
	 * Leaves messaggio unchanged, so only the error code reports the failure.
	 */
	protected void creaMessaggioErrore(){
		return;
	}
	
	protected void impostaErrore(){
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}
	
  /**
   * Passes only when every field is non-default. With no fields, cont == size == 0, so an empty
   * list passes.
   */
  public boolean verifica(){
		boolean esitoSingolo = false;
		// Se tutti i campi sono diversi da quello predefinito return true
		esito = false;
		int cont = 0;
		int size = listaModel.size();
		
		for (int j=0; j < size; j++) {
			esitoSingolo = !((GericoModel)listaModel.elementAt(j)).isValorePredefinito();
			if (esitoSingolo)
				cont++;
		}
		if (cont == size)
			esito = true; 

		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}
		return esito;
    
	}
}
