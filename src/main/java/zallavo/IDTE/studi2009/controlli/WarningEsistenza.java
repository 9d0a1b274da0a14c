/*
 * Passes when at least one of its fields holds a non-default value. Otherwise it raises an error
 * with a message chosen by code. The constructor splits a "%"-separated spec: the first part gives
 * model keys after a skipped leading token, and the second gives an "&"-separated error code
 * followed by "*"-separated groups of field names. verifica scans the models in order and stops at
 * the first filled one. On failure the error is set before the message is built.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class WarningEsistenza extends GericoWarning {
	
	WarningEsistenza(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		
		this.nomeQuadro = nomeQuadro;
		
		StringTokenizer strTok = new StringTokenizer(spec_line, "%" );
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*" );
		strTok2.nextToken();
		
		while (strTok2.hasMoreTokens()){
			addModel((GericoModel)componentiModel.get(strTok2.nextToken()));							
		}
		
		// If the error part is missing, or its code is not an integer, the exception is dropped.
		// codErrore then keeps its prior value.
		try {
			
			strTok2 = new StringTokenizer( strTok.nextToken(), "&" );
			codErrore = Integer.parseInt(strTok2.nextToken());
			
			while (strTok2.hasMoreTokens()){
				
				StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*" );
	
				
				String campiMsg[] = new String[strTok3.countTokens()];
	
				int size = campiMsg.length;
				for (int j=0; j<size; j++){
					campiMsg[j] = strTok3.nextToken();
				}
				this.campiMsg.addElement(campiMsg);
			}
		}
		catch(Exception e){
		
		}
	}

	/**
	 * Codes 110, 111 and 126 use fixed text and read no groups. Any code without a branch gives an
	 * empty message.
	 */
	protected void creaMessaggioErrore(){
		
		int i;
		StringBuffer appo = new StringBuffer();
		
		if (codErrore == 104){
			
			String campo[] = (String[])(campiMsg.elementAt(0));
			
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere presente.");
		}
		
		else if (codErrore == 105){
			String campi1[] = (String[])(campiMsg.elementAt(0));
			String campi2[] = (String[])(campiMsg.elementAt(1));
			
			appo.append("-- Almeno uno dei campi da ").append(campi1[0]).append(" a ").append(campi2[0]).append(" deve essere presente.");
						
		}
		
		else if (codErrore == 110){
			
			appo.append("-- Il campo Provincia deve essere valorizzato correttamente.");
			
		}
		
		else if (codErrore == 111){
			
			appo.append("-- Il campo Comune deve essere valorizzato correttamente (il comune errato viene rimosso).");
			
		}
		
		else if (codErrore == 112){
			
			String campi[] = (String[])(campiMsg.elementAt(0));
			
			appo.append("-- Almeno uno dei campi ").append(campi[0]);
			// Joins every entry of the group. For example, ["A","B","C"] gives "-- Almeno uno dei
			// campi A, B, C deve essere presente."
			for(i=1;i<campi.length;i++) appo.append(", ").append(campi[i]);
			appo.append(" deve essere presente.");
			
		}
		
		else if (codErrore == 126){
	
			appo.append("-- Nessun campo del quadro 'Luoghi destinati all'Attivita' di Vendita' e' stato riempito.");

		}
		
		else if (codErrore == 151){
			
			String campo[] = (String[])(campiMsg.elementAt(0));
			
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere valorizzato correttamente (il comune errato viene rimosso).");

		}
		
		messaggio = appo.toString();
		
	}	
	
	public boolean verifica(){
		
		// Starts false, so a check with no models always fails.
		esito = false;

		int size = listaModel.size();
		for (int j=0; j<size; j++){
			
			// Each pass overwrites esito, and the loop breaks on the first non-default model. For
			// example, models that are default, filled, default end as true after the second one.
			esito = !((GericoModel)listaModel.elementAt(j)).isDefaultValue();
			if (esito) break;
		}
		
		if (!esito) {
			// The severity and error code are set first. The text is then chosen from codErrore.
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
	}		
}
