/*
 * Warns when the first numeric field is below the second by more than 30% of the second. The
 * constructor parses the spec into model keys, an error code and message groups, the same way as
 * the sibling checks. verifica reads the first two models by position and builds the message only
 * on failure.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class WarningConsumi extends GericoWarning {

	WarningConsumi(String spec_line, Hashtable componentiModel, String nomeQuadro){
		
		this.nomeQuadro = nomeQuadro;
		
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*" );
		// The first "*" token is skipped. The rest are model keys.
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

	protected void creaMessaggioErrore(){
		
		StringBuffer appo = new StringBuffer();
		
		if (codErrore == 519){
			
			String campi1[] = (String[])(campiMsg.elementAt(0));
			
			// Code 519 takes both field names from the first group, so that group needs at least
			// two entries. Any other code gives an empty message.
			appo.append("-- Il valore del campo ").append(campi1[0]).append(" \u00E8 inferiore a quello del campo ").append(campi1[1]).append(" per una quota superiore al 30%.");
			
		}
		
		messaggio = appo.toString();
		
	}	
	
	public boolean verifica() {
		
		esito = true;
		
		// Needs at least two models, both numeric.
		double primoValore = ((NumericModel)listaModel.elementAt(0)).getNumericValue();
		double secondoValore = ((NumericModel)listaModel.elementAt(1)).getNumericValue();
		
		// A second value of zero passes at once, which avoids dividing by zero.
		if (secondoValore==0) return esito;
		
		// For example, first=60 and second=100 give 40, which is over 30 and fails; first=80 gives
		// 20 and passes. A first value above the second gives a negative share and always passes.
		double percentuale = (secondoValore-primoValore)/secondoValore * 100.0;
		
		if (percentuale > 30.0) esito = false; 
	
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}
		return esito;
	}
}
