/*
 * Compares a signed sum of fields with either a constant or a second signed sum, using one of six
 * relational operators, and warns when the comparison fails. The constructor parses the spec line
 * into the left fields and signs (listaModel, op), the operator, either value or the right fields
 * and signs (listaModel2, op2), and the error code with its message labels. verifica recomputes
 * both sides on every call, getCampiControllati reports the codes of both field lists, and
 * creaMessaggioErrore chooses a text from the code.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WarningTemplate extends GericoWarning {
	
	/**
	 * Sign characters for listaModel, one per model at the same index.
	 */
	private Vector op= new Vector();
	//operatore relazionale per il confronto
	private String relationalOp;
	/**
	 * Right-hand constant. When listaModel2 is non-empty, calcolaValue overwrites it on every
	 * verifica.
	 */
	private double value;

	/**
	 * Right-hand fields and their signs, filled only when the right-hand token is not a number.
	 */
	private Vector listaModel2=new Vector();
	private Vector op2=new Vector();

	/**
	 * Costruttore: popola e inizializza gli attributi della classe
	 * identificando i modelli coinvolti nel controllo
	 * @param spec_line
	 * @param componentiModel
	 * @param nomeQuadro
	 */
	WarningTemplate(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException{
		this.nomeQuadro=nomeQuadro;
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		// The part before '%' is split on '_' into left fields, operator and right side. For
		// example "X*+A*-B_<=_+C" gives a left side of A - B, the operator <= and a right side of
		// C. The first '*' token of the left list is skipped.
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
		StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
		// il primo token non e' un campo: lo scarto
		strTok3.nextToken();
		while (strTok3.hasMoreTokens()) {
			String modelWithSign = strTok3.nextToken();
			op.addElement(modelWithSign.substring(0,1));
			addModel(((GericoModel)(componentiModel.get(modelWithSign.substring(1)))));
		}
		//memorizzo il mio operatore relazionale 
		relationalOp = strTok2.nextToken();
		if ( relationalOp.equals("<") || relationalOp.equals("<=") ||
				relationalOp.equals(">") || relationalOp.equals(">=") || 
			 relationalOp.equals("==") || relationalOp.equals("!=") ) {
			
		} else {
			// Any operator outside the six accepted ones makes construction fail, so verifica can
			// rely on one of them matching.
			throw new NonCoerenzaException("Errore nell'operatore relazionale.");
		}
		//valore numerico da confrontare oppure elenco di campi con segno da sommare
		String valueStr = strTok2.nextToken();
		try {
			// A numeric right side such as "0" sets value. Otherwise NumberFormatException routes
			// the token to the signed field list below, which, unlike the left list, has no
			// skipped first token.
			value = (new Double(valueStr)).doubleValue();
		} catch (NumberFormatException nfe) {
			strTok3= new StringTokenizer(valueStr,"*");
			while (strTok3.hasMoreTokens()) {
				String modelWithSign = strTok3.nextToken();
				op2.addElement(modelWithSign.substring(0,1));
				GericoModel gm=((GericoModel)(componentiModel.get(modelWithSign.substring(1))));
				listaModel2.addElement(gm);
			}
		}
		// Failures in this block are swallowed, leaving codErrore and campiMsg unchanged.
		try {
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");
			codErrore = Integer.parseInt(strTok2.nextToken());
			while (strTok2.hasMoreTokens()) {
				strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
				String[] campiMsg = new String[strTok3.countTokens()] ;
				int size = campiMsg.length;
				for (int j=0; j<size; j++) {
					campiMsg[j] = strTok3.nextToken();
				}
				this.campiMsg.addElement(campiMsg);
			}
		} catch (Exception e) {}
	} 

	
	/**
	 * Sums listaModel2 with the signs in op2 using getNumericValue, so each right-hand model must
	 * be a NumericModel; any sign other than "+" subtracts.
	 */
	private void calcolaValue() {
		value = (double)0;
		int size=listaModel2.size();
		for (int j=0; j < size; j++) {
			NumericModel nm=(NumericModel)listaModel2.elementAt(j);
			if ( ((String)op2.elementAt(j)).equals("+") ) {
				value=value+(double)nm.getNumericValue();
			} else {
				value=value-(double)nm.getNumericValue();
			}
		}
		
	}	
	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#creaMessaggioErrore()
	 */
	protected void creaMessaggioErrore() {
		StringBuffer appo= new StringBuffer();
		// Each code reads a fixed number of label groups from campiMsg. 140, 155 and 320 need one,
		// 143 and 144 need three, 156 and 520 need none, and the rest need two. A code not listed
		// leaves messaggio empty.
		if (codErrore == 120) {
			String[] campi1 = (String[])campiMsg.elementAt(0);
			String[] campi2 = (String[])campiMsg.elementAt(1);
			appo.append("-- La somma dei campi ").append(campi1[0]);
			appo.append(" deve essere uguale a uno dei seguenti campi: ").append(campi2[0]);
			for (int i=1; i < campi2.length ; i++) {
				appo.append( ", ").append(campi2[i]);
			}
			appo.append(" .");
		} else if (codErrore == 121) {
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]);
			appo.append(" deve essere minore o uguale della somma dei campi ").append(campo2[0]).append(" .");
			
		} else if (codErrore == 122) {
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]).append(" deve essere minore o uguale al campo ");
			appo.append(campo2[0]).append(" .");
		} else if (codErrore == 136) {
			String[] campo = (String[])campiMsg.elementAt(0);
			String[] valore = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere maggiore di ");
			appo.append(valore[0]).append(" .");
		} else if (codErrore == 137) {
			String[] campi1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- La somma dei campi ").append(campi1[0]).append(" deve essere minore o uguale al campo ");
			appo.append(campo2[0]).append(" .");
		} else if (codErrore == 139) {
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campi2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]).append(" deve essere maggiore o uguale alla somma dei campi ");
			appo.append(campi2[0]).append(" .");
		} else if (codErrore == 140) {
			String[] campi1 = (String[])campiMsg.elementAt(0);
			appo.append("-- La somma dei campi ").append(campi1[0]).append(" deve essere maggiore di 0.");
		} else if (codErrore == 143) {
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			String[] campo3 = (String[])campiMsg.elementAt(2);
			appo.append("-- La somma dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" deve essere uguale al campo ").append(campo3[0]).append(".");
		} else if (codErrore == 144) {
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			String[] campo3 = (String[])campiMsg.elementAt(2);
			appo.append("-- La somma dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" deve essere minore del campo ").append(campo3[0]).append(".");
		} else if (codErrore == 155) {
			String[] campo = (String[])campiMsg.elementAt(0);
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere minore o uguale all'anno corrente.");
		} else if (codErrore == 156) {
			appo.append("-- Per effettuare il salvataggio deve essere presente almeno una riga nel Modello M.");
		} else if (codErrore == 320) {
			// Uses the first label verbatim as the whole message.
			appo.append(((String[])campiMsg.elementAt(0))[0]);
		} else if (codErrore == 520) {
			appo.append("Un'elevata percentuale di ricavi derivanti dall'attivita' di commercializzazione ");
			appo.append("presuppone lo svolgimento dell'attivita' contraddistinta dal codice 47.78.20 ");
			appo.append("\"Commercio al dettaglio di materiale per ottica e fotografia\" relativo allo studio UM15B. ");
			appo.append("Pertanto si invita a verificare la corretta codificazione dell'attivita' svolta."); 
		}
		messaggio = appo.toString();
	}

	
	public String[] getCampiControllati() {
		// Left codes come first, then right ones, so the array length is the sum of both list
		// sizes.
		String[] arr=new String[listaModel.size()+listaModel2.size()];
		int size=listaModel.size();
		for (int j=0; j < size; j++) {
			arr[j]=((GericoModel)listaModel.elementAt(j)).getCode(); 
		}
		for (int j=0, k=listaModel.size(),size1=listaModel2.size(); j < size1; j++, k++) {
			arr[k]=((GericoModel)listaModel2.elementAt(j)).getCode(); 
		}
		return arr;
	}

	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#verifica()
	 */
	public boolean verifica() {
		esito=false;
		double somma=0;
		int size=listaModel.size();
		for (int j=0; j < size; j++) {
			GericoModel gm=(GericoModel)listaModel.elementAt(j);
			if ( ((String)op.elementAt(j)).equals("+") ) {
				// Left values are parsed from the getValue text, so a non-numeric value throws
				// NumberFormatException, whereas the right side uses getNumericValue.
				somma=somma+new Double(gm.getValue()).doubleValue();
			} else {
				somma=somma-new Double(gm.getValue()).doubleValue();
			}
		}
		if (listaModel2.size() > 0) {
			calcolaValue();
		}
				
		// esito starts false and turns true only if the chosen comparison holds. Example: A=50,
		// B=10, C=40 with "<=" gives 40 <= 40, which is true, while "<" fails. "==" and "!=" use
		// exact double equality.
		if ( (relationalOp.equals("<") && somma < value) ||
				(relationalOp.equals("<=") && somma <= value) ||
				(relationalOp.equals(">") && somma > value) ||
				(relationalOp.equals(">=") && somma >= value) || 
				(relationalOp.equals("==") && somma == value) ||
				(relationalOp.equals("!=") && somma != value)
				) {
				esito=true;
				
		}
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}		
		return esito;
		
	}
	
}
