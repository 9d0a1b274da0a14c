/*
 * Implements a conditional check. A '^'-separated spec line is parsed into field models, an "if"
 * control, a "then" control (both built by GericoControllo.getIstanza) and an error code with
 * groups of field names. verifica runs the "if" control and, only when it passes, the "then"
 * control, whose outcome becomes the result. On failure, impostaErrore first sets the severity and
 * the output error code, and creaMessaggioErrore then turns codErrore and the name groups in
 * campiMsg into Italian text. That text step usually rewrites campiMsg into the layout the message
 * uses, so campiMsgLetti keeps the parsed groups and each failure starts again from them.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ControlloCondizionato extends GericoControllo
{
	/**
	 * Condition control built from the second '^' token of the spec; verifica only reads its
	 * esito, and cases 917, 918, 923, 924, 926 and 928 cast it to read its comparison value.
	 */
	protected GericoControllo gc_If;
	/**
	 * Control built from the third '^' token; whenever gc_If passes, its esito is the result of
	 * this check.
	 */
	protected GericoControllo gc_Then;

	/**
	 * Optional replacement error code; a failing verifica switches to it only when it is nonzero
	 * and thisCampiMsg is non-null at the same time.
	 */
	protected int thisCodErrore;
	/**
	 * Name groups that go with thisCodErrore; verifica makes campiMsg refer to this very Vector
	 * when the replacement is used.
	 */
	protected Vector thisCampiMsg;

	/**
	 * The message groups as read by the constructor; creaMessaggioErrore rewrites campiMsg.
	 */
	private Vector campiMsgLetti;

	/**
	 * Sets nothing, so campiMsgLetti stays null; verifica checks for that before restoring from
	 * it.
	 */
	ControlloCondizionato() {}
	
	/**
	 * Spec layout by '^' tokens: a '*' list of models, the if-spec, the then-spec, then the error
	 * part. Example: "valorizzati*A*B^<if>^<then>^106&X1*X2&Y" adds models A and B and gives
	 * codErrore 106 with campiMsg [{"X1","X2"},{"Y"}]. Every group becomes one String[] in
	 * campiMsg, at the index creaMessaggioErrore reads it from.
	 */
	ControlloCondizionato(String spec_line,Hashtable componentiModel, String nomeQuadro)
	throws NonCoerenzaException
	{
		// Stored first because the same nomeQuadro is also passed to both sub-controls below.
		this.nomeQuadro = nomeQuadro;
		StringTokenizer strTok, strTok2;
		// The first '*' entry of the first token is skipped, and each remaining entry is a key
		// into componentiModel; Hashtable.get gives null for a key that is absent, and that null
		// goes to addModel as it is.
		strTok = new StringTokenizer(spec_line,"^");
		//PRIMA
		strTok2=new StringTokenizer(strTok.nextToken(),"*");
		//come primo campo salto "valorizzati"
		strTok2.nextToken();
		//nomi campi
		while (strTok2.hasMoreTokens())
			addModel((GericoModel)componentiModel.get(strTok2.nextToken()));
		//DOPO
		String spec_if=strTok.nextToken();

		try
		{
			// A NonCoerenzaException is only printed, so construction goes on with gc_If left
			// null.
			gc_If  = GericoControllo.getIstanza(new String[] {spec_if,nomeQuadro},componentiModel);

		} 
		catch (NonCoerenzaException e1)
		{
			e1.printStackTrace();
		}
		
		// The third token is the then-spec; for most specs it is a single token.
		String spec_then=strTok.nextToken();
		
		// altrimenti tronca il token....
		if (spec_then.startsWith("C2")) {
			// A spec starting with "C2" is rebuilt from all remaining tokens joined by '^', so a
			// nested rule keeps its own separators. Nothing is then left for the error part, so
			// the code must come from gc_Then below. Otherwise the later nextToken throws
			// NoSuchElementException, which the empty catch ignores, leaving codErrore and
			// campiMsg unchanged.
			while (strTok.hasMoreTokens())
				spec_then += "^" + strTok.nextToken();
		}
		
		try
		{
			// Same handling as for gc_If: a NonCoerenzaException is printed and gc_Then is left
			// null.
			gc_Then= GericoControllo.getIstanza( new String[] {spec_then,nomeQuadro},componentiModel);
		} 
		catch (NonCoerenzaException e1)
		{
			
			e1.printStackTrace();
		}
		

		try
		{
			// A nested conditional already holds its own code and groups, so the outer check
			// reports the inner one's error instead of parsing a fourth token.
			if (gc_Then instanceof ControlloCondizionato || gc_Then instanceof ControlloCondizionatoSingoloQM ) {
				codErrore = gc_Then.getCodErrore();
				campiMsg = gc_Then.getCampiErrati_Msg();
				
			}
			else {
			//cavo % e recupero codiceerrore
				strTok = new StringTokenizer(strTok.nextToken(),"%");
				//recupero il vettore che contine il/i campo/i
				strTok2 = new StringTokenizer(strTok.nextToken(),"&");				
				// The first '&' piece must be an integer. A NumberFormatException, like any other
				// exception in this block, is swallowed by the catch, leaving codErrore as it was.
				codErrore=Integer.parseInt(strTok2.nextToken());

				while (strTok2.hasMoreTokens()) {
					// Each further '&' piece is one group, split on '*': "X1*X2" becomes
					// {"X1","X2"}, and a lone "Y" becomes {"Y"}.
					StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(),"*");
					// This local array hides the field of the same name inside the loop, so the
					// next line needs this.campiMsg to reach the field.
					String[] campiMsg = new String[strTok3.countTokens()];
					int j = campiMsg.length;
					for(int i=0;i < j;i++)
						campiMsg[i] = strTok3.nextToken();
					this.campiMsg.addElement(campiMsg);
				}
			}
		}
		catch (Exception e) {}
		// A shallow copy: a new Vector holding the same String[] objects. creaMessaggioErrore only
		// removes and adds whole arrays and never writes into them, so the copy keeps the parsed
		// layout.
		campiMsgLetti = (Vector)campiMsg.clone();

	}


	/**
	 * Chooses a case by codErrore and reads groups by position with String[] casts. A group that
	 * stands for one field contributes its first name; a list group has all its names joined with
	 * ", ". Vector.elementAt throws ArrayIndexOutOfBoundsException when a case reads an index
	 * beyond the groups present. Codes without a case append nothing and leave campiMsg untouched,
	 * so messaggio becomes "".
	 */
	@Override
	protected void creaMessaggioErrore()
	{
		String[] campi1,campi2;      
		String[] campo1, campo2, campo3, campo4;
		String[] percentuale; 
		// Collects the text across each branch; it is turned into messaggio once, after the
		// switch.
		StringBuffer appo = new StringBuffer();
			
		// Cases follow a common pattern: read group n, append its names, then reset campiMsg.
		// Cases 214, 215 and 916-935 (except 917, 918, 923, 924, 925, 926, 927, 928) leave campiMsg as
		// it came in.
		switch(codErrore)
		{
			// Range message from the first names of groups 0 and 1: [{"A1"},{"A9"}] reads "da A1 a
			// A9". Re-adding only these two drops any further groups.
			case 105 :
				campi1=(String[])campiMsg.elementAt(0);
				campi2=(String[])campiMsg.elementAt(1);
			
				appo.append("-- Almeno uno dei campi da ").append(campi1[0]).append(" a ").append(campi2[0]).append(" deve essere presente.");
				campiMsg.removeAllElements();
				campiMsg.addElement(campi1);
				campiMsg.addElement(campi2);
			break;
			
			case 106: 
				campo1=(String[])campiMsg.elementAt(0);
				campo2=(String[])campiMsg.elementAt(1);
				appo.append("-- In presenza del campo ").append(campo1[0]).append(", il campo ");
				appo.append(campo2[0]).append("  deve essere presente. ");
					          
				campiMsg.removeAllElements();
				campiMsg.addElement(campo1);
				campiMsg.addElement(campo2);
					      
			break;

			case 107:
				campo1=(String[])campiMsg.elementAt(0);
				campo2=(String[])campiMsg.elementAt(1);
				campo3=(String[])campiMsg.elementAt(2);
				appo.append("-- In presenza del campo ").append(campo1[0]).append(",  almeno uno dei campi da ");
				appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere presente.");
		
				campiMsg.removeAllElements();
				campiMsg.addElement(campo1);
				campiMsg.addElement(campo2);
				campiMsg.addElement(campo3);
			break;

			// Fixed text with no field names; every group is cleared, and getErrore reports this
			// code as "009".
			case 109:
				appo.append("-- Inserire l'anno di iscrizione ad albi professionali o, ");
				appo.append("se non iscritto, l'anno inizio attivita'. ");
			
				campiMsg.removeAllElements();
			break;

			case 113: 
				campo1=(String[])campiMsg.elementAt(0);
				appo.append("-- In presenza del campo ").append(campo1[0]);
				appo.append(" il campo Comune deve essere presente.");
				
				campiMsg.removeAllElements();
				campiMsg.addElement(campo1);
			break;

			// Group 1 is a list: {"B","C","D"} is written "B, C, D" after the first name of group
			// 0.
			case 114:
				campo1=(String[])campiMsg.elementAt(0);
				campi1=(String[])campiMsg.elementAt(1);
				appo.append("-- In presenza del campo ").append(campo1[0]).append(" almeno uno dei campi ").append(campi1[0]);
				for(int i=1;i < campi1.length ; i++)
					appo.append(", ").append(campi1[i]);
				appo.append(" deve essere presente.");
		
				campiMsg.removeAllElements();
				campiMsg.addElement(campo1);
				campiMsg.addElement(campi1);
			break;

			case 115 : 
				campo1=(String[])campiMsg.elementAt(0);
				campo2=(String[])campiMsg.elementAt(1);
				appo.append("-- In presenza del campo ").append(campo1[0]);
				appo.append(" il suo valore deve essere diverso da quello del campo ").append(campo2[0]).append(".");
			
				campiMsg.removeAllElements();
				campiMsg.addElement(campo1);
				campiMsg.addElement(campo2);
			break;
			case 116: campo1=(String[])campiMsg.elementAt(0);
				campi2=(String[])campiMsg.elementAt(1);
				appo.append("-- In presenza del campo ").append(campo1[0]);
				appo.append(" il suo valore deve essere diverso da quello dei campi ").append(campi2[0]);
				for(int i=1;i < campi2.length ; i++)
					appo.append(", ").append(campi2[i]);
				appo.append(".");
			
				campiMsg.removeAllElements();
				campiMsg.addElement(campo1);
				campiMsg.addElement(campi2);
			break;

			// Both groups are lists, each joined with ", "; both are put back unchanged.
			case 119 :
				campi1=(String[])campiMsg.elementAt(0);
				campi2=(String[])campiMsg.elementAt(1);
				appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]); 
				for(int i=1;i < campi1.length ; i++)
					appo.append(", ").append(campi1[i]);
				
				appo.append(" deve essere presente almeno un campo tra ").append(campi2[0]);
				for(int i=1;i < campi2.length ; i++)
					appo.append(", ").append(campi2[i]);
				appo.append(".");	
				
				campiMsg.removeAllElements();
				campiMsg.addElement(campi1);
				campiMsg.addElement(campi2);
			break;
		      

		      // Only the first name of each of the three groups is re-added, as new one-name
		      // arrays, so any extra names in a group are dropped from campiMsg.
		      case 124: 
		          campo1=(String[])campiMsg.elementAt(0);
		          campo2=(String[])campiMsg.elementAt(1);
		          campo3=(String[])campiMsg.elementAt(2);
			  
			  appo.append("-- In presenza del campo ").append(campo1[0])
			  	  .append(" la somma delle percentuali dei campi da ");
	          appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere uguale a 100.");
	          
	          campiMsg.removeAllElements();
	          campiMsg.addElement(new String[]{campo1[0]});
	          campiMsg.addElement(new String[]{campo2[0]});
	          campiMsg.addElement(new String[]{campo3[0]});
		      break;
		      
		      
		      // Two single-field groups: the absent field, then the field that must stay empty.
		      case 125:
		          campo1=(String[])campiMsg.elementAt(0);
		          campo2=(String[])campiMsg.elementAt(1);
		          appo.append("-- In assenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
		          appo.append(" non puo' essere presente.");
		    	  
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campo1);
		    	  campiMsg.addElement(campo2);
		      break;
		      
		      case 126:
		          campo1=(String[])campiMsg.elementAt(0);
		          campo2=(String[])campiMsg.elementAt(1);
		          appo.append("-- Incongruenza tra  il campo ").append(campo1[0]).append(" e la presenza del campo ");
		          appo.append(campo2[0]).append(".");
		    	  
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campo1);
		    	  campiMsg.addElement(campo2);
		      break;
		      
		      case 127:
		          campi1=(String[])campiMsg.elementAt(0);
		          appo.append("-- Incongruenza tra  Codice Fiscale e presenza dei campi ").append(campi1[0]);
		          for(int i=1;i < campi1.length ; i++)
					appo.append(", ").append(campi1[i]);
		          appo.append(".");	
		    	  
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campi1);
		      break;
		      
		      case 128:
		          campi1=(String[])campiMsg.elementAt(0);
		          appo.append("-- Incongruenza tra Codice Fiscale e presenza del campo ").append(campi1[0]).append(".");
		          
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campi1);
		      break;

		      // Groups 0 and 1 are laid out by code: the check is on the first name of group 1
		      // only.
		      case 129:
			      campo1=(String[])campiMsg.elementAt(0);
			      campo2=(String[])campiMsg.elementAt(1);
			      campo3=(String[])campiMsg.elementAt(2);
			      
			      appo.append("-- Incongruenza tra  il campo ").append(campo1[0]).append(" e la presenza dei campi da ");
		          appo.append(campo2[0]).append(" a ").append(campo3[0]).append(".");
				  
		          campiMsg.removeAllElements();
		          campiMsg.addElement(campo1);
		          campiMsg.addElement(campo2);
		          campiMsg.addElement(campo3);
		      break;
		      // Fixed text; all groups are cleared. getErrore reports this code as "030".
		      case 130:
				  appo.append("-- Incongruenza tra il campo Omocodice CAF e presenza di Codice Fiscale CAF (Asseverazione).");
				    	  
		    	  campiMsg.removeAllElements();

		      break;

		      // Same shape as 130 with different text; no name group survives.
		      case 301:
				  appo.append("-- Incongruenza tra il campo Omocodice CAF e presenza di Codice Fiscale CAF (Attestazione).");
				    	  
		    	  campiMsg.removeAllElements();

		      break;
		      // Group 0 is read as a list even though its variable is named like a single field;
		      // group 1 gives one name.
		      case 131: campo1=(String[])campiMsg.elementAt(0);
			      campo2=(String[])campiMsg.elementAt(1);
			      
			      appo.append("-- In presenza di almeno un campo tra ").append(campo1[0]); 
					for(int i=1;i < campo1.length ; i++)
						appo.append(", ").append(campo1[i]);
					appo.append(" deve essere presente il campo ").append(campo2[0]).append(".");

		          campiMsg.removeAllElements();
		          campiMsg.addElement(campo1);
		          campiMsg.addElement(campo2);
		      break;

		      // Four groups: two range ends, then two lists. campi3 and campi4 are declared here,
		      // but their scope is the whole switch block.
		      case 132: campo1=(String[])campiMsg.elementAt(0);         
		    	        campo2=(String[])campiMsg.elementAt(1);
		    	        String[] campi3=(String[])campiMsg.elementAt(2);
		    	        String[] campi4 = (String[])campiMsg.elementAt(3);
		    	        
		    	        appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
		    			appo.append(" (Conto Proprio e Conto Terzi) o almeno un campo tra ").append(campi3[0]); 
		    			for(int i=1;i < campi3.length ; i++)
		    				appo.append(", ").append(campi3[i]);
		    			appo.append(" deve essere presente almeno un campo tra ").append(campi4[0]); 
		    			for(int i=1;i < campi4.length ; i++)
		    				appo.append(", ").append(campi4[i]);
		    			appo.append(".");	

		          campiMsg.removeAllElements();
		          campiMsg.addElement(campo1);
		          campiMsg.addElement(campo2);
		          campiMsg.addElement(campi3);
		          campiMsg.addElement(campi4);
		      break;
	      
		      // Single-field groups as in 133, 134 and 147: only element 0 is read and re-added.
		      case 133: campo1=(String[])campiMsg.elementAt(0);
			      
			      appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo1[0]);
			      appo.append(" deve essere presente.");

		          campiMsg.removeAllElements();
		          campiMsg.addElement(campo1);
		      break;

		      case 134: campo1=(String[])campiMsg.elementAt(0);
			      
			      appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo1[0]);
			      appo.append(" deve essere maggiore o uguale a 1900.");

		          campiMsg.removeAllElements();
		          campiMsg.addElement(campo1);
		      break;

		      
		      // campi1 supplies only the upper bound in the text and is not re-added, so afterward
		      // campiMsg holds just the field.
		      case 135: campo1=(String[])campiMsg.elementAt(0);
			      campi1=(String[])campiMsg.elementAt(1);
			      
			      appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo1[0]);
			      appo.append(" deve essere maggiore di 0 e minore o uguale a ").append(campi1[0]).append(".");

		          campiMsg.removeAllElements();
		          campiMsg.addElement(campo1);
		      break;

		      // Four groups: the field that triggers, the field checked, then the lower and upper
		      // bound, each taken by its first name.
		      case 138: campo1=(String[])campiMsg.elementAt(0);
		      	        campo2=(String[])campiMsg.elementAt(1);
		      	      	campi1=(String[])campiMsg.elementAt(2);
		      	      	campi2=(String[])campiMsg.elementAt(3);
		          
		          appo.append("-- In presenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
		          appo.append(" deve essere compreso tra ").append(campi1[0]).append(" e ").append(campi2[0]).append(".");
		          
		      	  campiMsg.removeAllElements();
		      	  campiMsg.addElement(campo1);
		      	  campiMsg.addElement(campo2);
		      	  campiMsg.addElement(campi1);
		      	  campiMsg.addElement(campi2);
		      
		      break;
		      
		      // Group 0's first name stands for the percentage fields, and groups 1 to 3 give a
		      // range plus one extra field.
		      case 141: campo1=(String[])campiMsg.elementAt(0);
		          campo2=(String[])campiMsg.elementAt(1);
		          campo3=(String[])campiMsg.elementAt(2);
		          campo4=(String[])campiMsg.elementAt(3);
		          
		          appo.append("-- Se la somma delle percentuali dei campi  ").append(campo1[0]);
		          appo.append(" e' diversa da 100, allora deve essere presente almeno un campo da ");
		          appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" e ").append(campo4[0]).append(".");
		          
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campo1);
		    	  campiMsg.addElement(campo2);
		    	  campiMsg.addElement(campo3);
		    	  campiMsg.addElement(campo4);
		      
		      break;

		      // The layout is chosen by group count. With 2 groups the bound is the first field
		      // times 100; with 3 groups it is group 2. After the 2-group rewrite the size is
		      // still 2, so the second branch does not also run. Any other count produces no text
		      // and leaves campiMsg unchanged.
		      case 142: 
		    	  if (campiMsg.size() == 2) {
			          campo1=(String[])campiMsg.elementAt(0);
			          campo2=(String[])campiMsg.elementAt(1);
	
			          appo.append("-- In presenza del campo ").append(campo1[0]).append(", il campo ").append(campo2[0]);
			          appo.append(" deve essere presente e il suo valore deve essere minore o uguale al campo ").append(campo1[0]);
			          appo.append(", moltiplicato per 100.");
			          
			    	  campiMsg.removeAllElements();
			    	  campiMsg.addElement(campo1);
			    	  campiMsg.addElement(campo2);
		    	  }
		    	  if (campiMsg.size() == 3) {
			          campo1=(String[])campiMsg.elementAt(0);
			          campo2=(String[])campiMsg.elementAt(1);
			          campi1=(String[])campiMsg.elementAt(2);
	
			          appo.append("-- In presenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
			          appo.append(" deve essere presente e il suo valore deve essere minore o uguale a ").append(campi1[0]).append(".");
			          
			    	  campiMsg.removeAllElements();
			    	  campiMsg.addElement(campo1);
			    	  campiMsg.addElement(campo2);
			    	  campiMsg.addElement(campi1);
		    	  }
		      
		      break;

		      case 145:
		          campo1=(String[])campiMsg.elementAt(0);
		          campo2=(String[])campiMsg.elementAt(1);
		          campo3=(String[])campiMsg.elementAt(2);
		          
		          appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
		          appo.append(" deve essere presente il campo ").append(campo3[0]).append(".");
		          
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campo1);
		    	  campiMsg.addElement(campo2);
		    	  campiMsg.addElement(campo3);
		      
		      break;

		      // Group 0 is the list of fields required with the Posteggio; all its names are
		      // joined.
		      case 146:

		    	  campi1=(String[])campiMsg.elementAt(0);
		          appo.append("-- In presenza del Posteggio i campi ").append(campi1[0]);
	              for(int i=1;i < campi1.length ; i++)
	            	  appo.append(", ").append(campi1[i]);
	              appo.append(" devono essere presenti. ");
		          
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campi1);
	              
		      break;

		      case 147:

		    	  campo1=(String[])campiMsg.elementAt(0);
		          appo.append("-- In presenza dell'Unita' Locale dev'essere presente il campo ").append(campo1[0]).append(".");
		          
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campo1);
	              
		      break;

		      case 149:

		    	  campo1=(String[])campiMsg.elementAt(0);
		          appo.append("-- In presenza della Struttura Territoriale dev'essere presente il campo ").append(campo1[0]).append(".");
		          
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campo1);
	              
		      break;
		      // Group 1 is a list joined with ", ", followed by a fixed suffix.
		      case 152:
		            campo1=(String[])campiMsg.elementAt(0);
			        campi1=(String[])campiMsg.elementAt(1);
		            
		            appo.append("-- In presenza del campo ").append(campo1[0])
		            .append(" deve essere indicato almeno un campo tra ").append(campi1[0]); 
		    		for(int i=1;i < campi1.length ; i++)
		    			appo.append(", ").append(campi1[i]);
		            appo.append(" - Numero delle Prestazioni a forfait.");
			          
			    	  campiMsg.removeAllElements();
			    	  campiMsg.addElement(campo1);
			    	  campiMsg.addElement(campi1);
		      
		      break;
		      
		      // One group, and only its first name is used.
		      case 153: campo1=(String[])campiMsg.elementAt(0);
		      
		      appo.append("-- Incongruenza tra Attivita' di Impresa e presenza del ")
		      		.append("campo ").append(campo1[0]).append(" .");
		      
		      campiMsg.removeAllElements();
	    	  campiMsg.addElement(campo1);
		      
		      break;

		      case 154:

		    	  campi1=(String[])campiMsg.elementAt(0);
		          appo.append("-- Incongruenza tra Attivita' di Lavoro Autonomo e presenza dei ")
		          	  .append("campi ").append(campi1[0]);
	              for(int i=1;i < campi1.length ; i++)
	            	  appo.append(", ").append(campi1[i]);
	              appo.append(".");

		          campiMsg.removeAllElements();
		          campiMsg.addElement(campi1);
	              
		      break;

		      
		      // Same layout as 141 without the fourth group.
		      case 158:
		          campo1=(String[])campiMsg.elementAt(0);
		          campo2=(String[])campiMsg.elementAt(1);
		          campo3=(String[])campiMsg.elementAt(2);
		          
		          appo.append("-- Se la somma delle percentuali dei campi ").append(campo1[0]);
		          appo.append(" e' diversa da 100, allora deve essere presente almeno un campo da ");
		          appo.append(campo2[0]).append(" a ").append(campo3[0]).append(".");
		          
		    	  campiMsg.removeAllElements();
		    	  campiMsg.addElement(campo1);
		    	  campiMsg.addElement(campo2);
		    	  campiMsg.addElement(campo3);
		      
		      break;

		      // The text names campo2 first. The rewrite lists one group per name in the order the
		      // text mentions them: campo2, percentuale, campo2, campo1, campo2. campo1 is read
		      // from group 0 but appears later in the message.
		      case 162:
		          campo1 = (String[])campiMsg.elementAt(0);
		          percentuale = (String[])campiMsg.elementAt(1);
		          campo2 = (String[])campiMsg.elementAt(2);
		          
		          appo.append("-- In presenza del campo ").append(campo2[0]).append(" calcolare il ");
		          appo.append(percentuale[0]).append("% del valore del campo ").append(campo2[0]);
		          appo.append(" eccedente i 12.911 euro.");
		          appo.append("Riportare sul campo ").append(campo1[0]).append(" il valore del campo ");
		          appo.append(campo2[0]).append(" al netto del valore sopra calcolato.");
			    	  campiMsg.removeAllElements();
			          campiMsg.addElement(campo2);
			          campiMsg.addElement(percentuale);
			          campiMsg.addElement(campo2);
			    	  campiMsg.addElement(campo1);
			    	  campiMsg.addElement(campo2);
		      
		      break;
		      // As in 162, the rewrite follows the order of mention: campo2, campo1, campo2, so
		      // group 1's array appears twice.
		      case 164: campo1= (String[])campiMsg.elementAt(0);
		      campo2=(String[])campiMsg.elementAt(1);
		      
		      appo.append("-- Se il campo ").append(campo2[0]).append(" e' minore o uguale a 12911 euro il campo ")
		      	.append(campo1[0]).append(" deve essere uguale al campo ").append(campo2[0]);
		      
		      campiMsg.removeAllElements();
	       	  campiMsg.addElement(campo2);
	       	  campiMsg.addElement(campo1);
	       	  campiMsg.addElement(campo2);
		      break;


		      case 173: campo1=(String[])campiMsg.elementAt(0);
		      			campo2=(String[])campiMsg.elementAt(1);
	
		      	appo.append("-- In presenza del campo ").append(campo1[0]);
		      	appo.append(" il suo valore deve essere maggiore di quello del campo ").append(campo2[0]).append(".");
		        	
		        campiMsg.removeAllElements();
		        campiMsg.addElement(campo1);
		        campiMsg.addElement(campo2);
		      
		      break;
		      
		      // The first group is the field followed by its allowed values. The values,
		      // campo1[1..n-1], are copied into campi1 joined by ", ", and the last one is
		      // appended without a comma after the loop. Example: {"X","1","2","3"} gives "1, 2,
		      // 3" and campi1={"1","2","3"}. A field name alone followed by two more groups is read
		      // as the layout this case writes. Otherwise, with only the field name (length 1),
		      // campi1 is empty and the assignment after the loop throws.
		      case 166:
		    	  // This i is declared at switch-block scope; case 916 reuses it, assigning it in
		    	  // each for-init before reading it.
		    	  int i=0;
		    	  campo1=(String[])campiMsg.elementAt(0);
		    	  // For the usual layout [{"X","1","2"},{"Y"}], campo2 is {"Y"} and campo1 already
		    	  // holds the values after the name.
		    	  campo2=(String[])campiMsg.elementAt(1);
		    	  if (campo1.length == 1 && campiMsg.size() == 3) {
		    		  String[] valori = (String[])campiMsg.elementAt(1);
		    		  campo1 = new String[valori.length + 1];
		    		  campo1[0] = ((String[])campiMsg.elementAt(0))[0];
		    		  System.arraycopy(valori, 0, campo1, 1, valori.length);
		    		  campo2 = (String[])campiMsg.elementAt(2);
		    	  }
		    	  // Trace with campo1 = {"X","1","2"}: campi1 has length 2, the loop runs once
		    	  // (i=1) and writes "1, ", then i=2 stores "2" into campi1[1] and appends "2 ".
		    	  // With {"X","1"} the loop does not run, and i=1 gives campi1={"1"}.
		    	  campi1= new String[campo1.length-1];
		    	  appo.append("-- Se il campo ").append(campo1[0])
		    	  .append(" e' uguale ad uno dei seguenti valori: ");
		    	  for(i=1; i< campo1.length-1;i++){
		    		  campi1[i-1]=campo1[i];
		    		  appo.append(campo1[i]).append(", ");
		    	  }
		    	  campi1[i-1]=campo1[i];
		    	  appo.append(campo1[i]).append(" ") ;

		    	  appo.append("allora il campo ").append(campo2[0]).append(" deve essere valorizzato.");
		    	 
		    	  campiMsg.removeAllElements();
		    	  // The rewrite splits the name from its values, so the output has three groups:
		    	  // [{"X"},campi1,campo2].
		    	  campiMsg.addElement(new String[]{campo1[0]});
		    	  campiMsg.addElement(campi1);
		    	  campiMsg.addElement(campo2);
		    	  
		      
		      break;
		      
		      // Besides code 69 itself, this case also runs for code 200, because getErrore
		      // changes codErrore to 69 before this method runs from verifica. It needs four
		      // groups: two range ends per side.
		      case 69:
					campo1=(String[])campiMsg.elementAt(0);
					campo2=(String[])campiMsg.elementAt(1);
					campo3=(String[])campiMsg.elementAt(2);
					campo4=(String[])campiMsg.elementAt(3);
				  	appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
				  	appo.append(",  i campi da ");
					appo.append(campo3[0]).append(" a ").append(campo4[0]).append(" devono essere presenti.");
					campiMsg.removeAllElements();
					campiMsg.addElement(campo1);
					campiMsg.addElement(campo2);
					campiMsg.addElement(campo3);
					campiMsg.addElement(campo4);
					break;
		      
		      // Also runs for code 201, which getErrore changes to 70; it reads two range ends and
		      // a list.
		      case 70:
					campo1=(String[])campiMsg.elementAt(0);
					campo2=(String[])campiMsg.elementAt(1);
					campi1=(String[])campiMsg.elementAt(2);
					appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
					appo.append(" devono essere presenti i campi ").append(campi1[0]); 
					for(int i1=1;i1 < campi1.length ; i1++)
						appo.append(", ").append(campi1[i1]);
					appo.append(".");

					campiMsg.removeAllElements();
					campiMsg.addElement(campo1);
					campiMsg.addElement(campo2);
					campiMsg.addElement(campi1);
					break;
					
		      // Group 0 is a list and groups 1 and 2 are range ends; all three are re-added.
		      case 202:
					campi1=(String[])campiMsg.elementAt(0);
					campo2=(String[])campiMsg.elementAt(1);
					campo3=(String[])campiMsg.elementAt(2);
					appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]); 
					for(int i1=1;i1 < campi1.length ; i1++)
						appo.append(", ").append(campi1[i1]);
					appo.append("devono essere presenti i campi da ").append(campo2[0]).append(" a ").append(campo3[0]);
					
					campiMsg.removeAllElements();
					campiMsg.addElement(campi1);
					campiMsg.addElement(campo2);
					campiMsg.addElement(campo3);
					break;
					
		      // Two lists, each joined with ", ", and both re-added as they were.
		      case 203:
					campi1=(String[])campiMsg.elementAt(0);
					campi2=(String[])campiMsg.elementAt(1);
					appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]); 
					for(int i1=1;i1 < campi1.length ; i1++)
						appo.append(", ").append(campi1[i1]);
					appo.append(" devono essere presenti i campi ").append(campi2[0]);
					for(int i1=1;i1 < campi2.length ; i1++)
						appo.append(", ").append(campi2[i1]);
					appo.append(".");
					
					campiMsg.removeAllElements();
					campiMsg.addElement(campi1);
					campiMsg.addElement(campi2);
					break;
					
			  // Keeps only the part before the first ":" of the first name. Without a ":",
			  // the name is kept as it is. No text is produced, so messaggio becomes empty.
			  case 320:
				  	String s = ((String[])campiMsg.elementAt(0))[0];
				    String[] _s = new String[1];
			        _s[0] = s.indexOf(":") < 0 ? s : s.substring(0,s.indexOf(":"));
			        campiMsg.removeAllElements();
			        campiMsg.addElement(_s);
				    
				  break;
					
					
			  // Same trimming as 320, through the s and _s declared there, since they share the
			  // switch-block scope. No text is added, so messaggio is empty here as well.
			  case 62: s = ((String[])campiMsg.elementAt(0))[0];
			  					
			        _s = new String[1];
			        _s[0] = s.indexOf(":") < 0 ? s : s.substring(0,s.indexOf(":"));
				  campiMsg.removeAllElements();
				  campiMsg.addElement(_s);
				  
				  break;
				  
		      // Text only: campiMsg keeps every group it came in with, as in 215.
		      case 214: campo1=(String[])campiMsg.elementAt(0);          
		          
			          appo.append("-- In presenza di Codice Fiscale numerico il campo ").append(campo1[0]).append(" deve essere presente.");
		      
		      break;
		      		  
		      case 215: campo1=(String[])campiMsg.elementAt(0);          
	          
			          appo.append("-- Per le Attivita' di Lavoro Autonomo il campo ").append(campo1[0]).append(" deve essere presente.");
		      
		      break;
		      		  
		      // From verifica this case is not reached, because getErrore has already turned 200
		      // into 69. It runs only if this method is called while codErrore is still 200.
		      case 200:  appo.append("-- In presenza del codice studio valorizzato con RICAG, ")
					          .append("il progressivo unita' deve essere uguale a 1.");
					    	  campiMsg.removeAllElements();
				      break;
				    	      
		      // Same situation as 200: getErrore turns 201 into 70 before this method runs from
		      // verifica.
		      case 201:  appo.append("-- In presenza di due o piu' righe nel Modello M deve deve essere presente ")
					          .append("almeno un codice studio.");
					    	  campiMsg.removeAllElements();
				      break;
				      
		      // Fixed text with no field names; every group is cleared.
		      case 216:  appo.append("-- Se il campo \"Mesi di attivita' nel periodo di imposta\" e' diverso da 12 ")
					          .append("allora il campo precedente non puo' essere \"Non indicata\"");
					    	  campiMsg.removeAllElements();
				      break;
				      
		      // Group 0 carries two names, and both appear in the text. The rewrite splits them
		      // into separate one-name groups, so the result has four groups.
		      case 217:
		    	 		  
						 campo1 = (String[])campiMsg.elementAt(0);
						 campo2 = (String[])campiMsg.elementAt(1);
						 campo3 = (String[])campiMsg.elementAt(2);
				       
						 appo.append("-- In presenza di almeno un campo tra ").append(campo1[0]).append(", ");
						 appo.append(campo1[1]).append(" la somma delle percentuali dei campi da ");
						 appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere uguale a 100.");
						 
						 campiMsg.removeAllElements();
						 campiMsg.addElement(new String[]{campo1[0]});
						 campiMsg.addElement(new String[]{campo1[1]});
						 campiMsg.addElement(new String[]{campo2[0]});
						 campiMsg.addElement(new String[]{campo3[0]});
						 
						 break;

		      // The only code impostaErrore marks as "scarto"; the text is fixed and the groups
		      // are cleared.
		      case 218 : 
					  appo.append("In presenza di almeno un campo Ricavi (esclusi Aggi ")
						  .append("o ricavi fissi) nella sezione \"Imprese multiattivita'\" la somma di tali ricavi deve essere ")
						  .append("uguale a F01 + F02 (altri proventi) – F02 (di cui all'art. 85) + F07 (rimanenze finali) – ")
						  .append("F07 (di cui rimanenze finali all'art. 93) – F06 (esistenze iniziali) + F06 (di cui ")
						  .append("esistenze iniziali all'art. 93)");

					    	  campiMsg.removeAllElements();
					    break;  

		      // Group 0 and group 1 each carry two names. After the clear, campiMsg is refilled
		      // with fixed labels only when all four names start with the tested prefixes.
		      // Otherwise it stays empty, and the message still uses the raw names.
		      case 219 : campo1 = (String[])campiMsg.elementAt(0);
	    		 campo2 = (String[])campiMsg.elementAt(1);
	    		 appo.append("-- In presenza di almeno un campo tra ")
	    		 .append(campo1[0]).append(", ");
	    		 appo.append(campo1[1])
	    		 .append(" il valore del campo ");
	    		 appo.append(campo2[0]).append(" deve essere maggiore di quello del campo ")
	    		 .append(campo2[1]).append(".");
		    	  campiMsg.removeAllElements();
			    	  
			    	  if (campo1[0].startsWith("F20") && campo1[1].startsWith("F18") && campo2[0].startsWith("F29") && campo2[1].startsWith("F29")) {
				    	  campiMsg.addElement(new String[] {"F20"});
				    	  campiMsg.addElement(new String[] {"F18 (campo 4)"});
				    	  campiMsg.addElement(new String[] {"F29 (campo 1)"});
				    	  campiMsg.addElement(new String[] {"F29 (campo 2)"});

			    	  }
			    	  
			    	  
			    	  break;     
		      // Three single-field groups, re-added as new one-name arrays holding their first
		      // names.
		      case 220 : 
						campo1 = (String[])campiMsg.elementAt(0);
						campo2 = (String[])campiMsg.elementAt(1);
						campo3 = (String[])campiMsg.elementAt(2);

						appo.append("-- In presenza del campo ").append(campo1[0]);
						appo.append(" il valore del campo ");
						appo.append(campo2[0]).append(" deve essere maggiore di quello del campo ")
						.append(campo3[0]).append(".");

						campiMsg.removeAllElements();
						campiMsg.addElement(new String[]{campo1[0]});
						campiMsg.addElement(new String[]{campo2[0]});
						campiMsg.addElement(new String[]{campo3[0]});
						break;

		      // Same layout as 217, but group 0's two names are worded as a range instead of a
		      // pair.
		      case 221:
		    	 		  
						 campo1 = (String[])campiMsg.elementAt(0);
						 campo2 = (String[])campiMsg.elementAt(1);
						 campo3 = (String[])campiMsg.elementAt(2);
				       
						 appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ");
						 appo.append(campo1[1]).append(" la somma delle percentuali dei campi da ");
						 appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere uguale a 100.");
						 
						 campiMsg.removeAllElements();
						 campiMsg.addElement(new String[]{campo1[0]});
						 campiMsg.addElement(new String[]{campo1[1]});
						 campiMsg.addElement(new String[]{campo2[0]});
						 campiMsg.addElement(new String[]{campo3[0]});
						 
						 break; 
		   // Three lists, written in the order 2, 1, 0; campiMsg is left as it came in.
		   case 916:
			   campo1 = (String[])campiMsg.elementAt(0);
			   campo2 = (String[])campiMsg.elementAt(1);
			   campo3 = (String[])campiMsg.elementAt(2);

			   appo.append("-- Se la posizione e' multipunto, i campi ");
			   appo.append(campo3[0]);
			   for(i=1;i<campo3.length;i++) {
				   appo.append(", ").append(campo3[i]);
			   }
			   
			   appo.append(" devono essere compilati in tutte le unita' locali in cui i campi ");
			   appo.append(campo2[0]);
				for(i=1;i<campo2.length;i++) {
					appo.append(", ").append(campo2[i]);
				}
				
				appo.append(" sono compilati ");
				appo.append("(una posizione e' multipunto se i campi che nella prima unita' locale hanno codice ");
				appo.append(campo1[0]);
				for(i=1;i<campo1.length;i++) {
					  appo.append(", ").append(campo1[i]);
				}
				appo.append(" sono compilati in piu' di una unita' locale).");
			   
				break;
				
		     
		   case 917:
			   campo1 = (String[])campiMsg.elementAt(0);
			   campo2 = (String[])campiMsg.elementAt(1);
			   
			   // Both controls must be ControlloTemplate, or the cast throws ClassCastException.
			   // If the comparison value is floating point, the (int) cast drops its fraction
			   // before it becomes text.
			   String valIf =  String.valueOf((int)((ControlloTemplate)gc_If).getValoreConfronto());
			   String valThen =  String.valueOf((int)((ControlloTemplate)gc_Then).getValoreConfronto());
			   
			   appo.append("-- Se il campo ").append(campo1[0]);
			   appo.append(" e' uguale a ").append(valIf).append(", ");
			   
			   appo.append("il campo ").append(campo2[0]).append(" deve essere maggiore o uguale a ").append(valThen);
			   appo.append(".");

			   // The two comparison values become one-name groups between the field names, in the
			   // order they appear in the text.
			   campiMsg.removeAllElements();
			   campiMsg.addElement(new String[]{campo1[0]});
			   campiMsg.addElement(new String[]{valIf});
			   campiMsg.addElement(new String[]{campo2[0]});
			   campiMsg.addElement(new String[]{valThen});
			   break;
			   
		  case 918:
			   campo1 = (String[])campiMsg.elementAt(0);
			   campo2 = (String[])campiMsg.elementAt(1);
			   
			   // valIf and valThen are the variables declared under case 917, still in scope here.
			   // The text prints the same int values again straight from the controls.
			   valIf =  String.valueOf((int)((ControlloTemplate)gc_If).getValoreConfronto());
			   valThen =  String.valueOf((int)((ControlloTemplate)gc_Then).getValoreConfronto());
			   
			   appo.append("-- Se il campo ").append(campo1[0]);
			   appo.append(" e' uguale a ").append((int)((ControlloTemplate)gc_If).getValoreConfronto()).append(", ");
			   
			   appo.append("il campo ").append(campo2[0]).append(" deve essere minore o uguale a ").append((int)((ControlloTemplate)gc_Then).getValoreConfronto());
			   appo.append(".");

			   campiMsg.removeAllElements();
			   campiMsg.addElement(new String[]{campo1[0]});
			   campiMsg.addElement(new String[]{valIf});
			   campiMsg.addElement(new String[]{campo2[0]});
			   campiMsg.addElement(new String[]{valThen});
			   break;		   
			
		  // Two lists joined with ", ", with no rewrite.
		  case 919:
			  campo1=(String[])campiMsg.elementAt(0);
			  campo2=(String[])campiMsg.elementAt(1);
		
			  appo.append("-- In presenza di codice fiscale numerico, se i campi ") 
			  	.append(campo1[0]);
			  for (int j=1; j<campo1.length; j++)
				  appo.append(", ").append(campo1[j]);
			  
			  appo.append(" sono valorizzati dev'essere valorizzato almeno un campo tra ")
			  	.append(campo2[0]);
			  for (int j=1; j<campo2.length; j++)
				  appo.append(", ").append(campo2[j]);
		  
			  appo.append(".");
		
		  break;

		  case 922:
			  campo1=(String[])campiMsg.elementAt(0);
			  campo2=(String[])campiMsg.elementAt(1);
		
			  appo.append("-- Se almeno uno dei campi tra ") 
			  	.append(campo1[0]);
			  for (int j=1; j<campo1.length; j++)
				  appo.append(", ").append(campo1[j]);
			  
			  appo.append(" è compilato, almeno un campo tra ")
			  	.append(campo2[0]);
			  for (int j=1; j<campo2.length; j++)
				  appo.append(", ").append(campo2[j]);
		  
			  appo.append(" deve essere compilato in almeno una unità locale.");
			
		  break;

		  // gc_If must be a ControlloUguaglianza here. Its comparison value is stored first, as a
		  // one-name group, ahead of the list.
		  case 923:
			  campo1=(String[])campiMsg.elementAt(0);
			  valIf =  String.valueOf((int)((ControlloUguaglianza)gc_If).getValoreConfronto());
		
			  appo.append("-- Per il codice attività ") ;
			  	  
			  appo.append((int)((ControlloUguaglianza)gc_If).getValoreConfronto());
			  appo.append(", almeno un campo tra ").append(campo1[0]);
			  for (int j=1; j<campo1.length; j++)
			  	  appo.append(", ").append(campo1[j]);

			  appo.append(" deve essere compilato in almeno una unità locale.");
			  
			  campiMsg.removeAllElements();
			  campiMsg.addElement(new String[]{valIf});
			  campiMsg.addElement(campo1);
			
		  break;
		  
		  // Only this case catches the cast failure. The cast comes first in the try, so on
		  // failure no text is added and val keeps its initial value. campiMsg is still rewritten
		  // in the layout [{val},{campo1[0]},campo2].
		  case 924:
			  String val="";
			  campo1=(String[])campiMsg.elementAt(0);
			  campo2=(String[])campiMsg.elementAt(1);
			  try {
				  ControlloUguaglianza cu = (ControlloUguaglianza)gc_If;
				  
				  val = String.valueOf((int)cu.getValoreConfronto());
				  
				  appo.append("-- Per il codice attività ");
				  appo.append((int)cu.getValoreConfronto());
				  appo.append(", se il campo ").append(campo1[0]);
				  
				  appo.append(" è compilato, almeno uno dei campi tra ").append(campo2[0]);
				  for (int j=1; j<campo2.length; j++)
					  	  appo.append(", ").append(campo2[j]);
				  
				  appo.append(" deve essere compilato.");
				  
				  } catch (ClassCastException ce) {
					  appo.append("");
				  }
			  
				  campiMsg.removeAllElements();
				  campiMsg.addElement(new String[]{val});
				  campiMsg.addElement(new String[]{campo1[0]});
				  campiMsg.addElement(campo2);

		  break;

		  // Two lists, joined with ", " and re-added unchanged.
		  case 925:
			  campo1=(String[])campiMsg.elementAt(0);
			  campo2=(String[])campiMsg.elementAt(1);
			  
			  appo.append("-- In presenza dei campi ").append(campo1[0]);
			  
			  for(int j=1; j<campo1.length; j++)
				  appo.append(", ").append(campo1[j]);
			  
			  appo.append(", almeno un campo tra ").append(campo2[0]);
			  
			  for(int j=1; j<campo2.length; j++)
				  appo.append(", ").append(campo2[j]);
			  
			  appo.append(" deve essere compilato.");
			  
			  campiMsg.removeAllElements();
			  campiMsg.addElement(campo1);
			  campiMsg.addElement(campo2);

			  break;

		  // Reads groups 0 and 2, so group 1 is neither used nor kept after the rewrite.
		  case 926:
			  campo1=(String[])campiMsg.elementAt(0);
			  campo2=(String[])campiMsg.elementAt(2);

			  valIf =  String.valueOf((int)((ControlloTemplate)gc_If).getValoreConfronto());
		
			  appo.append("-- Se il campo ").append(campo1[0]) ;
			  	  
			  appo.append(" è minore di ").append((int)((ControlloTemplate)gc_If).getValoreConfronto());
			  appo.append(", almeno un campo tra ").append(campo2[0]);
			  
			  for (int j=1; j<campo2.length; j++)
			  	  appo.append(", ").append(campo2[j]);

			  appo.append(" deve essere compilato in almeno una unità locale.");
			  
			  campiMsg.removeAllElements();
			  campiMsg.addElement(new String[]{campo1[0]});
			  campiMsg.addElement(new String[]{valIf});
			  campiMsg.addElement(campo2);

		  break;
			
		  // Group 0 is a list; groups 1 and 2 are range ends, and all three are re-added.
		  case 927:
		    	 		  
			  campo1 =  (String[])campiMsg.elementAt(0);
			  campo2 = (String[])campiMsg.elementAt(1);
			  campo3 = (String[])campiMsg.elementAt(2);	
			  
			  appo.append("-- In presenza di almeno un campo tra ")
			  	.append(campo1[0]);
			  
			  for(int j=1; j<campo1.length; j++)
				  appo.append(", ").append(campo1[j]);
			  
			  appo.append(", la somma delle percentuali dei campi da ");
			  appo.append(campo2[0]).append(" a ").append(campo3[0]);
			  appo.append(" deve essere uguale a 100.");
			 
			  campiMsg.removeAllElements();
			  campiMsg.addElement(campo1);
			  campiMsg.addElement(campo2);	
			  campiMsg.addElement(campo3);
					 
		break;
		
		// The fields of group 0 are joined with " o " (or), unlike the ", " used for group 1. cu
		// is declared here at switch-block scope; the cu in 924 belongs only to its try block.
		case 928:
			  campo1 = (String[])campiMsg.elementAt(0);
			  campo2 = (String[])campiMsg.elementAt(1);
			  ControlloUguaglianza cu = (ControlloUguaglianza)gc_If;	  
			  valIf =  String.valueOf((int)cu.getValoreConfronto());
		
			  appo.append("-- Per il codice attività ");
			  	  
			  appo.append((int)cu.getValoreConfronto());
			  appo.append(", in almeno una unita' locale con il campo ").append(campo1[0]);
			  
			  for (int j=1; j<campo1.length; j++)
			  	  appo.append(" o ").append(campo1[j]);

			  appo.append(" compilato, dev'essere compilato almeno un campo tra ");
			  appo.append(campo2[0]);
			  
			  for (int j=1; j<campo2.length; j++)
				  appo.append(", ").append(campo2[j]);
			  
			  appo.append(".");
			  
			  campiMsg.removeAllElements();
			  campiMsg.addElement(new String[]{valIf});
			  campiMsg.addElement(campo1);
			  campiMsg.addElement(campo2);
			
		break;
		
		// Four range ends, two per side; campiMsg stays as it came in.
		case 929:
			campo1 = (String[])campiMsg.elementAt(0);
			campo2 = (String[])campiMsg.elementAt(1);
			campo3 = (String[])campiMsg.elementAt(2);
			campo4 = (String[])campiMsg.elementAt(3);
			
			appo.append("-- In presenza di almeno un campo da ")
				.append(campo1[0]).append(" a ").append(campo2[0]);
			
			appo.append(" deve essere presente almeno un campo da ")
				.append(campo3[0]).append(" a ").append(campo4[0]);
			
			appo.append(".");
			
		break;
		
		// One field and a range; like 931 and 932, there is no rewrite.
		case 930:
			  campo1 = (String[])campiMsg.elementAt(0);
			  campo2 = (String[])campiMsg.elementAt(1);
			  campo3 = (String[])campiMsg.elementAt(2);
		
			  appo.append("-- Se il campo ").append(campo1[0])
			  	.append(" e' compilato, almeno uno dei campi da ");
			  
			  appo.append(campo2[0]).append(" a ").append(campo3[0]);
			  appo.append(" deve essere compilato in almeno una unita' locale.");
			
		break;
		
		case 931:
			  campo1 = (String[])campiMsg.elementAt(0);
			  campo2 = (String[])campiMsg.elementAt(1);
			  campo3 = (String[])campiMsg.elementAt(2);
		
			  appo.append("-- Se almeno uno dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]).append(" e' compilato, ");
			  appo.append(" il campo ").append(campo3[0]);
			  appo.append(" deve essere compilato in almeno una unita' locale.");
			
		break;	
		
		case 932:
			  campo1 = (String[])campiMsg.elementAt(0);
			  campo2 = (String[])campiMsg.elementAt(1);
			  campo3 = (String[])campiMsg.elementAt(2);
		
			  appo.append("-- Se almeno uno dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]).append(" e' compilato, ");
			  appo.append(" almeno uno dei campi tra ");
			  appo.append(campo3[0]);
			  for(int k=1; k<campo3.length; k++)
				  appo.append(", ").append(campo3[k]);
			  appo.append(" deve essere compilato in almeno una unita' locale.");
			
		break;	
		
		// Group 1 is the list of percentage fields; group 0 gives one name.
		case 934:
			campo1 = (String[])campiMsg.elementAt(0);
			campo2 = (String[])campiMsg.elementAt(1);
			
			appo.append("-- In presenza del campo ").append(campo1[0]);
			appo.append(", la somma delle percentuali dei campi ").append(campo2[0]);
			
			for (int i2=1; i2<campo2.length; i2++)
				appo.append(", ").append(campo2[i2]);
			
			appo.append(" deve essere uguale a 100."); 
			
			break;
		
		case 935:
			campo1 = (String[])campiMsg.elementAt(0);
			campo2 = (String[])campiMsg.elementAt(1);
			
			appo.append("-- Se il campo ").append(campo1[0]).append(" è compilato, almeno un campo tra ");
			appo.append(campo2[0]);
			for (int i2=1; i2<campo2.length; i2++)
				appo.append(", ").append(campo2[i2]);
			appo.append(" deve essere compilato in almeno una unità locale."); 
			
			break; 
			
		// campo3 is the value the field must equal, not a field name. getErrore reports this code
		// as "219".
		case 999:
			campo1 = (String[])campiMsg.elementAt(0);
			campo2 = (String[])campiMsg.elementAt(1);
			campo3 = (String[])campiMsg.elementAt(2);
			
			appo.append("-- Se il campo ").append(campo1[0]).append(" non e' presente, il campo ");
			appo.append(campo2[0]).append(" deve essere presente ed uguale a ").append(campo3[0]).append(".");
			
			campiMsg.removeAllElements();
			campiMsg.addElement(campo1);
			campiMsg.addElement(campo2);
			campiMsg.addElement(campo3);
		
			break; 
		}
		
		// Set on every call; a code without a case leaves it as the empty string.
		messaggio = appo.toString();
	}

	/**
	 * Runs before creaMessaggioErrore in verifica, so isAnomalia and getErrore both see campiMsg
	 * as parsed and not yet rewritten. Severity: 218 is "scarto"; any group that holds one of the
	 * names checked by isAnomalia gives "anomalia"; anything else is "scarto_confermabile".
	 */
	@Override
	protected void impostaErrore()
	{	
		if (codErrore == 218)
			gravitaErrore = "scarto";
		else
			if (isAnomalia())
				gravitaErrore = "anomalia";
			else
				gravitaErrore = "scarto_confermabile";
		errore = getErrore();
	}
	
	/**
	 * Maps the internal code to the reported one and stores it in errore.
	 */
	@Override
	public String getErrore()
	{
		// A code with no mapping is returned as its decimal string: 106 gives "106".
		errore=String.valueOf(codErrore);
		
		// Examples: 113 gives "013", 166 gives "174" and 999 gives "219". 142 becomes "042" only
		// with three groups, so it reads campiMsg before any rewrite. 200 and 201 also reset
		// codErrore to 69 and 70, so a second call then returns "69" or "70", and the following
		// message uses case 69 or 70.
		if(errore.equals("109"))
			errore="009";
		else if(errore.equals("113"))
			errore="013";
		else if(errore.equals("126"))
			errore="026";
		else if(errore.equals("130"))
			errore="030";
		else if(errore.equals("131"))
			errore="031";
		else if ( errore.equals("142") && campiMsg.size() == 3)
			  errore="042";
		else if(errore.equals("162"))
			  errore="063";
		else if(errore.equals("164"))
			  errore="064";
		else if(errore.equals("166"))
			errore="174";
		else if(errore.equals("200"))
			{errore="069"; codErrore = 69;}
		else if(errore.equals("201"))
		{errore="070";codErrore = 70;}
		else if(errore.equals("202"))
			errore="071";
		else if(errore.equals("203"))
			errore="072";
		else if(errore.equals("320"))
			errore="075";
		else if(errore.equals("76"))
			errore="076";
		else if(errore.equals("77"))
			errore="077";
		else if(errore.equals("218"))
			errore="900";
		else if(errore.equals("219"))
			errore="904";
		else if(errore.equals("220"))
			errore="905";
		else if(errore.equals("221"))
			errore="906";
		else if (errore.equals("999"))
			errore = "219";
		
		return errore;

	}
	/**
	 * True as soon as any name in any group matches one of the four names below. Matching ignores
	 * case, so "p04801" also counts.
	 */
	private boolean isAnomalia() {
		String campo = "";
		String P48 = "P04801";
		String P49 = "P04901";
		String P50 = "P05001";
		String P51 = "P05101";
		
		// An empty campiMsg skips the loop, and the result is false.
		for(int i=0;i<campiMsg.size();i++) {
			String[] campi=(String[])campiMsg.elementAt(i);
			for (int j=0; j<campi.length; j++) {
				campo = campi[j];
				if (campo.equalsIgnoreCase(P48) || campo.equalsIgnoreCase(P49) || campo.equalsIgnoreCase(P50) || campo.equalsIgnoreCase(P51))
					return true;
			}
		}
		return false;
	}
	
	 
	/**
	 * Returns false only when gc_If passes and gc_Then fails. On that path, campiMsg is restored
	 * from campiMsgLetti and may be replaced by the saved pair. Only then are the error fields and
	 * the message built, in that order.
	 */
	@Override
	public boolean verifica(){
		// Starts as true, so a failing gc_If makes the whole check pass without running gc_Then.
		esito=true;
		// The boolean that verifica returns is ignored; the outcome is read back through getEsito.
		gc_If.verifica(); 
		if (gc_If.getEsito()){//se la condizione If è vera
			gc_Then.verifica();
			esito = gc_Then.getEsito();
			// An earlier creaMessaggioErrore, or gc_Then's own when nested, rewrote campiMsg.
			if (!esito && campiMsgLetti != null) {
				// Adds back the same String[] objects the constructor parsed, so
				// creaMessaggioErrore again sees the layout it indexes into.
				campiMsg.removeAllElements();
				campiMsg.addAll(campiMsgLetti);
			}
			
			// The saved error is used once and then cleared, so a later failure falls back to the
			// parsed codErrore/campiMsg.
			if (!esito && thisCampiMsg != null && thisCodErrore != 0) {
				codErrore = thisCodErrore;
				// campiMsg now refers to thisCampiMsg's own Vector. Clearing the field below does
				// not detach it, so a later failure empties and refills that same Vector through
				// the restore above.
				campiMsg = thisCampiMsg;
				thisCodErrore = 0;
				thisCampiMsg = null;
			}
		}

		// impostaErrore must come first: it may change codErrore (200 to 69, 201 to 70), and it
		// reads campiMsg before creaMessaggioErrore rewrites it.
		if (! esito){
				impostaErrore();
				creaMessaggioErrore();
		}
		return esito;
	} 
	
}
