/*
 * Checks a group of repeated frame copies, whose count is read from the numeric field B00001, for
 * filled fields. Each listed field code is shifted by the copy index times the per-copy field
 * count to reach the same field in every copy. In CEQMO mode the check passes when any copy has
 * any non-default field. In the other mode every field of every copy must be non-default. verifica
 * rebuilds listaModel on each call.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ControlloEsistenzaSingoloQM extends GericoControllo{
	
	/**
	 * Number of fields in each copy, used as the position step between copies.
	 */
	private int numeroCampiQuadro = 0;
	private int numeroQuadriMultipli = 0;
	private Hashtable<String, GericoModel> componentiModel = null;
	/**
	 * Field codes as written in the spec, which address the first copy.
	 */
	private Vector<String> codiciQuadroMultiplo = null;
	private String codiceControllo = "";
	
	ControlloEsistenzaSingoloQM(String spec_line,Hashtable componentiModel, String nomeQuadro)throws NonCoerenzaException{
	
		this.componentiModel = componentiModel;
		this.nomeQuadro = nomeQuadro;
		codiciQuadroMultiplo = new Vector<String>();
		StringTokenizer strTok = new StringTokenizer(spec_line,"%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"*");
	  
		// The first token selects the mode tested in verifica, and the second is the per-copy
		// field count.
		codiceControllo = strTok2.nextToken();
		numeroCampiQuadro = Integer.parseInt(strTok2.nextToken());
		// The copy count is the current numeric value of B00001.
		numeroQuadriMultipli = (int)((NumericModel)this.componentiModel.get("B00001")).getNumericValue();
			
		
		while(strTok2.hasMoreTokens()){
			// prendo i codici dei campi del quadro multiplo
			String tok = strTok2.nextToken();
			codiciQuadroMultiplo.addElement(tok);
		}
		// ricavo gli elementi della lista
		for(int i=0;i<numeroQuadriMultipli;i++){
			for(int j=0;j<codiciQuadroMultiplo.size();j++){
				String app = "";
				// Characters 1 to 3 of the code are the position. With 20 fields per copy,
				// "B00501" gives 5 + 2*20 = 45 for copy 2, padded to "045".
				int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
				pos = pos + i*numeroCampiQuadro;
				if(pos <= 9)
					app = "00" + String.valueOf(pos);
				else if(pos <= 99)
					app = "0" + String.valueOf(pos);
				else
					app = String.valueOf(pos);
        
        // Here the key is "B", the padded position and the single character at index 4 of the
        // code.
        app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4,5);
        
	      this.listaModel.addElement(this.componentiModel.get(app));
			}
		}
		
		// Any failure while parsing the error part leaves codErrore and campiMsg as they were.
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
		
		// Codes 913 and 914 list every name of the first message group, joined by commas. Any
		// other code yields an empty message.
		switch(codErrore) {
			case 913: {
				String[] campi = (String[]) campiMsg.elementAt(0);
				appo.append("-- Almeno uno dei campi " );
				appo.append(campi[0]);
				for (int i=1; i < campi.length; i++)
					appo.append(", ").append(campi[i]);
				appo.append( " deve essere compilato in almeno una delle unita' locali.");
				break;
			}	
			case 914: {
				String[] campi = (String[]) campiMsg.elementAt(0);
				appo.append("-- I campi ");
				appo.append(campi[0]);
				for (int i=1; i < campi.length; i++)
					appo.append(", ").append(campi[i]);
				appo.append( " devono essere compilati in almeno una delle unita' locali.");
				break;
			}	
		}
		
		
		messaggio = appo.toString();
	}
	
	
  public boolean verifica(){
	  esito = false;
	  // Cleared so that the list holds only the fields visited in this call.
	  listaModel.removeAllElements();
	  // Re-read on each call so that a change to the copy count after construction is used.
	  numeroQuadriMultipli = (int)((NumericModel)componentiModel.get("B00001")).getNumericValue();
	  if(codiceControllo.equals("CEQMO")){
		// e' corretto se almeno uno ha almeno una variabile riempita
		  loop2:
		  for(int i=0;i<numeroQuadriMultipli;i++){
			  for(int j=0;j<codiciQuadroMultiplo.size();j++){
				  String app = "";
				  int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
				  pos = pos + i*numeroCampiQuadro;
				  if(pos <= 9)
						app = "00" + String.valueOf(pos);
					else if(pos <= 99)
						app = "0" + String.valueOf(pos);
					else
						app = String.valueOf(pos);
	        
	        // Here the key keeps two characters after the position: "B00501" with 20 fields per
	        // copy gives "B04501" for copy 2.
	        app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4,6);
	        
					listaModel.addElement(componentiModel.get(app));
				  // verifico che il valore del campo sia diverso da quello predefinito
				
					if(!componentiModel.get(app).isValorePredefinito()){
						esito = true;
						
					}
					
			  }
			  if(esito)
				  break loop2;
		  }
		 
	  }
	  else{ // ossia un quadro multiplo dipendente
		  // un campo con il valore predefinito rende il controllo non superato
		  esito = true;
		  // Any default field fails the check. The scan stops after the copy where one is found,
		  // so that copy's fields are all listed.
		  loop2:
			  for(int i=0;i<numeroQuadriMultipli;i++){
				  for(int j=0;j<codiciQuadroMultiplo.size();j++){ // ossia ricavo i campi del quadro
					  String app = "";
					  int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
					  pos = pos + i*numeroCampiQuadro;
					  if(pos <= 9)
							app = "00" + String.valueOf(pos);
						else if(pos <= 99)
							app = "0" + String.valueOf(pos);
						else
							app = String.valueOf(pos);
		        
						app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4,6);
		        
						listaModel.addElement(componentiModel.get(app));
					  // verifico che il valore del campo sia diverso da quello predefinito
					
						if(componentiModel.get(app).isValorePredefinito()){
							// errore va generato
							esito = false;
						}
						
				  }
				  if(!esito)
					  break loop2;
			  } 
	  }
	  
	  // se non ci sono quadri multipli il controllo non e' superato e si segnala il campo B00001
	  if(numeroQuadriMultipli == 0){
		  // With zero copies the dependent mode would pass on an empty scan, so zero copies always
		  // fails and lists B00001 as the field to report.
		  esito = false;
			listaModel.addElement(componentiModel.get("B00001"));
		}
	  
	  if(!esito){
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
