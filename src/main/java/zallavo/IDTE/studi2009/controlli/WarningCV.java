/*
 * Checks that a signed sum of numeric fields is not negative and raises a confirmable error when
 * it is. The constructor parses a "%"-separated spec into two parallel lists, signs and models,
 * and then reads an error code and groups of message field names. verifica walks the two lists by
 * the same index, so op and listaModel must stay the same length and in the same order. On failure
 * the severity and error code are set first, then the message is built.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WarningCV extends GericoControllo {

	/**
	 * Holds one sign string per model, in the order the models were added.
	 */
	private Vector op = new Vector();
	
	WarningCV(String spec_line, Hashtable componentiModel, String nomeQuadro){
		
		this.nomeQuadro = nomeQuadro;
		
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*" );
		// The first "*" token of the first part is skipped. Each remaining token is a sign
		// character followed by a model key.
		strTok2.nextToken();
		
		while (strTok2.hasMoreTokens()){
		
			String modelWithSign = strTok2.nextToken();
			// For example, "-B" stores "-" and adds the model found under key "B".
			op.addElement(modelWithSign.substring(0,1));
			addModel((GericoModel)componentiModel.get(modelWithSign.substring(1)));							
		}
		
		// If the error part is missing, or its code is not an integer, the exception is dropped.
		// codErrore then keeps its prior value, and any groups already read are kept.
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
		
		// Only code 510 builds text. For any other code messaggio is not touched here.
		if (codErrore == 510){
		
			StringBuffer appo = new StringBuffer();
			
			String campi[] = (String[])(campiMsg.elementAt(0));
			
			appo.append("-- Il costo del venduto, somma dei campi ").append(campi[0]).append(" non puo' essere minore di 0.");
			
			messaggio = appo.toString();
		}
		
	}	

	public boolean verifica() {
		
		esito = false;

		double somma = 0.0;
		
		int size = listaModel.size();
		for (int j=0; j<size; j++){
			NumericModel nm =(NumericModel)listaModel.elementAt(j);
			// Any sign other than "+" subtracts. For example, +A with A=100 and -B with B=150
			// gives -50, which fails the check.
			if(op.elementAt(j).equals("+")){
				somma += nm.getNumericValue();
			}
			else {
				somma -= nm.getNumericValue();
			}
		}
		
		if(somma >=0.0){
			esito = true;
		}
		
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
	}

	protected void impostaErrore() {
		
		gravitaErrore = "scarto_confermabile";
		errore=getErrore();
	}	

	public String getErrore(){
		
		errore = String.valueOf(codErrore);
		
		// Code 510 is reported as "909". Every other code is returned as its decimal string.
		if (errore.equals("510")){
			errore = "909";
		}
			
		return errore; 
	}

}
