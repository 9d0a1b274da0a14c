package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Sum check over every repeated block: each listed field is summed with its sign across all
 * blocks, then compared with a constant or with other fields.
 */
public class ControlloTemplateQM extends GericoControllo {
//template da implementare anche con asterischi nella parte assoluta
	
private Vector <String> op = new Vector<String>();
private String relationalOp;
private double value = 0;
private int numeroCampiQuadro = 0;
private int numeroQuadriMultipli = 0;
private Hashtable <String,GericoModel> componentiModel = null;
private Vector<String> codiciQuadroMultiplo = null;
private Vector<String> codiciConfronto = null;

	/**
	 * The spec is split on "%" into check and error parts. The check part is split on "_" into
	 * field list, relational operator and comparison term. The field list is split on "*": a type
	 * tag, the block size, then signed field codes.
	 */
	ControlloTemplateQM (String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException	{
		
		this.componentiModel = componentiModel;
		this.nomeQuadro = nomeQuadro;
		codiciQuadroMultiplo = new Vector <String>();
		codiciConfronto = new Vector <String>();
		StringTokenizer strTok = new StringTokenizer (spec_line,"%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(),"_");
		StringTokenizer strTok3 = new StringTokenizer (strTok2.nextToken(),"*");
		strTok3.nextToken();
		// leggo il numero di campi contenuti nel quadro e il numero di quadri multipli
		numeroCampiQuadro = Integer.parseInt(strTok3.nextToken());
		// The block count is read from field B00001, which must be a NumericModel. A missing key
		// or another type throws here.
		numeroQuadriMultipli = 	(int)(((NumericModel)this.componentiModel.get("B00001")).getNumericValue());
		String tok;
		while (strTok3.hasMoreTokens()) {
			tok = strTok3.nextToken();
			// The first character of each token is its sign and goes into op at the same index.
			// The rest is the field code.
			codiciQuadroMultiplo.addElement(tok.substring(1)); 
			// memorizzo il solo codice del campo del quadro senza il segno algebrico
			op.addElement(tok.substring(0,1));
			// memorizzo nel vettore op l'operatore che poi utilizzo per fare il
			// conteggio
		}
		// The operator is kept as text and matched in verifica(). An operator outside the six
		// listed makes the constructor throw.
		relationalOp = strTok2.nextToken();
	   	if ( ! ( relationalOp.equals("<") || relationalOp.equals("<=")
				|| relationalOp.equals(">") || relationalOp.equals(">=")
				|| relationalOp.equals("==") || relationalOp.equals("!=") ) )
			throw new NonCoerenzaException ("Errore nell'operatore relazionale.");
	   	String s1 = strTok2.nextToken();
	   				
		// A numeric term becomes the constant. Otherwise it is read as signed fields separated by
		// "*", and their signs go after the block signs in op.
		try { value = new Double(s1).doubleValue(); }
		catch (NumberFormatException nfe)  {
			// suppongo che dopo l'operatore relazionale, ci sia un
			// campo in chiaro; es.otm == tot_ric
			// siccome potrebbe esserci anche un'espressione algebrica
			// tipo tot_ric - xx(campo in chiaro)
			// conto quanto vale questo campo in chiaro 
			// es. rr055 + 3298364 
			strTok3 = new StringTokenizer (s1,"*");
			while (strTok3.hasMoreTokens()) {
				tok = strTok3.nextToken();
				op.addElement(tok.substring(0,1)); // memorizzo il segno algebrico
				codiciConfronto.addElement(tok.substring(1));	// elimino il segno algebrico
			}

		}
		// costruisco un vettore di GericoModel dato dall'unione
		// dei campi del quadro multiplo.
        // es. rr053(800),rr054(900),rr053(800),rr054(900) ecc.
		
		String app = "";
		for (int i = 0; i < numeroQuadriMultipli; i++) {
			// cosstruisco listaModel appendendo n volte i codici
			// dei campi del quadro multiplo cambiando ogni volta l'attributo
			// numerico del codice
			for (int j = 0; j < codiciQuadroMultiplo.size(); j++) {
				app = "";
				// Characters 1 to 3 of the code are the field number in the first block. Block i
				// adds i times the block size, e.g. 053 with size 20 gives 093 in block 2.
				int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
				pos = pos + (i * numeroCampiQuadro);
				// The number is padded to three digits. Numbers above 999 keep all their digits,
				// so the code grows longer.
				if (pos <= 9)
					app = "00"+ String.valueOf(pos);
				else if (pos <= 99)
					app = "0" + String.valueOf(pos);
				else
					app = String.valueOf(pos);
				// costruisco il codice del campo
				app = "B"+app+ codiciQuadroMultiplo.elementAt(j).substring(4,5);
				listaModel.addElement(this.componentiModel.get(app));
			}
		}
		// aggiungo all'interno di listaModel i campi del quadro da confrontare
		// che non sono costruiti come gli altri			
		for (int i = 0; i < codiciConfronto.size(); i++) {
			listaModel.addElement(this.componentiModel.get(codiciConfronto.elementAt(i)));
		}
		
		// leggo il codice di errore
		try {
			// A missing or malformed error part is ignored, leaving codErrore at 0 and campiMsg
			// possibly empty.
			strTok2 = new StringTokenizer (strTok.nextToken(),"&");
			codErrore = Integer.parseInt (strTok2.nextToken());
			
			while (strTok2.hasMoreTokens()) {
				strTok3 = new StringTokenizer (strTok2.nextToken(),"*");
				String[] campiMsg = new String[strTok3.countTokens()];
				int size = campiMsg.length;
				for (int j=0; j<size; j++)
					campiMsg[j] = strTok3.nextToken();
				this.campiMsg.addElement(campiMsg);
			} // fine while
		} catch (Exception e) {}
	}
	
	/**
	 * Cases 915 and 920 need at least two message groups and 921 needs one. Other codes give an
	 * empty message.
	 */
	protected void creaMessaggioErrore()	{
		StringBuffer appo = new StringBuffer();
		
		switch (codErrore) {
			case 915: {
				String[] campi1 = (String[])(campiMsg.elementAt(0));
				String[] campi2 = (String[])(campiMsg.elementAt(1));
				appo.append("-- La somma su tutte le unita' locali dei campi ").append(campi1[0]);
				for (int i=1; i<campi1.length; i++)
		 			appo.append(", ").append(campi1[i]);
		 		appo.append(" deve essere minore o uguale al campo ").append(campi2[0]).append(".");
		 		break;
		 	}
			case 920: {
				String[] campi1 = (String[])(campiMsg.elementAt(0));
				String[] campi2 = (String[])(campiMsg.elementAt(1));
				appo.append("-- La somma su tutte le unita' locali dei campi ").append(campi1[0]);
				for (int i=1; i<campi1.length; i++)
		 			appo.append(", ").append(campi1[i]);
		 		appo.append(" deve essere maggiore o uguale al campo ").append(campi2[0]).append(".");
		 		break;
		 	}
			case 921: {
				String[] campi1 = (String[])(campiMsg.elementAt(0));
				appo.append("-- La somma su tutte le unita' locali dei campi ").append(campi1[0]);
				for (int i=1; i<campi1.length; i++)
		 			appo.append(", ").append(campi1[i]);
		 		appo.append(" deve essere uguale a ").append((int)value).append(".");
		 		break;
		 	}
		}
		messaggio = appo.toString();
	}
	
	/**
	 * The list is rebuilt on every call because B00001, the block count, may have changed since
	 * construction.
	 */
	public boolean verifica() {
			// costruisco un vettore di GericoModel dato dall'unione
			// dei campi del quadro multiplo.
	        // es. rr053(800),rr054(900),rr053(800),rr054(900) ecc.
		 	
			esito = false;
			Vector <String>listaOp = new Vector<String>();
			listaModel.removeAllElements();
			
			String app = "";
			// Fields that are not in componentiModel are added as null, and the later calls on them
			// throw NullPointerException.
			numeroQuadriMultipli = (int)(((NumericModel)componentiModel.get("B00001")).getNumericValue());
			for (int i = 0; i < numeroQuadriMultipli; i++) {
				// cosstruisco listaModel appendendo n volte i codici
				// dei campi del quadro multiplo cambiando ogni volta l'attributo
				// numerico del codice
				for (int j = 0; j < codiciQuadroMultiplo.size(); j++) {
					app = "";
					int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1,4));
					pos = pos + (i * numeroCampiQuadro);
					if (pos <= 9)
						app = "00"+ String.valueOf(pos);
					else if (pos <= 99)
						app = "0" + String.valueOf(pos);
					else
						app = String.valueOf(pos);
					// costruisco il codice del campo
					app = "B"+app+ codiciQuadroMultiplo.elementAt(j).substring(4,6);
					listaModel.addElement(componentiModel.get(app));
					listaOp.addElement(op.elementAt(j));
				}
			}
			// aggiungo all'interno di listaModel i campi del quadro da confrontare
			// che non sono costruiti come gli altri			
			for (int i = 0; i < codiciConfronto.size(); i++) {
				listaModel.addElement(componentiModel.get(codiciConfronto.elementAt(i)));
				// Comparison signs sit after all block signs in op, so their index is offset by
				// the number of block fields.
				listaOp.addElement(op.elementAt(codiciQuadroMultiplo.size() + i));
			}
			int somma = 0;
			int confronto = 0;
			// faccio il confronto tra somma e il valore 
			// ricordarsi del valore della segnalazione dell'operazione 
			// che mi viene trasmessa con il codice 
			 			
			for (int j = 0; j < listaModel.size(); j++) {
				// svolgo il conteggio considerando 
				// l'operatore algebrico che ho trovato nel pattern
				if(codiciConfronto.contains(((NumericModel)(listaModel.elementAt(j))).getCode())) {
					// somma tutti i campi che riguardano il confronto
					if(listaOp.elementAt(j).equals("+"))
						confronto = (int)(confronto + ((NumericModel)(listaModel.elementAt(j))).getNumericValue());
					else
						confronto = (int)(confronto - ((NumericModel)(listaModel.elementAt(j))).getNumericValue());
				}
				else {
					// somma tutti i campi che riguardano il conteggio
					if(listaOp.elementAt(j).equals("+"))
						somma = (int)(somma + ((NumericModel)(listaModel.elementAt(j))).getNumericValue());
					else
							somma = (int)(somma - ((NumericModel)(listaModel.elementAt(j))).getNumericValue());
				}
			}	
			// The constant is 0 when the comparison term was a list of fields, so this adds
			// nothing in that case.
			confronto = (int)(confronto + value);
				
			// qui eseguo l'operazione di confronto tra i due campi
			
			if ((relationalOp.equals("<") && somma < confronto) 
					|| (relationalOp.equals("<=") && somma <= confronto) 
					|| (relationalOp.equals(">") && somma > confronto) 
					|| (relationalOp.equals(">=") && somma >= confronto) 
					|| (relationalOp.equals("==") && somma == confronto) 
					|| (relationalOp.equals("!=") && somma != confronto))
				esito = true;
				
			if (!esito) {
				impostaErrore();
				creaMessaggioErrore();
			}
			return esito;
	}
	
	protected void impostaErrore() {
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}
}
