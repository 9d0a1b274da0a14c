package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Classe generica per i controlli tra campi fondata su di una struttura
 *  predefinita del controllo nel database. Alcuni codici di errore
 *  (320, 164, 174, 76, 77, 140, 322, 165) vengono convertiti nel codice da restituire.
 *  Struttura del controllo:
 *
 *  stringa1:Testa*Modoperando1*Modoperando2_operatoreRelazionale_Numero%errore&campi1&campi2[&campi3[&campi4]]
 *  stringa2:Testa*Modoperando1*Modoperando2_operatoreRelazionale_Modoperando3*Modoperando4%errore&campi1&campi2[&campi3]
 *
 *  dove :
 *		Testa è il primo elemento, che viene ignorato;
 *		stringa2 si usa quando il secondo membro è composto da modelli invece che da un numero;
 *		Modoperando è composto da un segno + o - seguito dal codice del
 *			GericoModel corrispondente.
 *		operatoreRelazionale è uno tra <= >= > < == !=
 *		Numero è un qualsiasi valore
 *		errore è il codice numerico dell'errore
 *		campi è la lista, separata da *, dei campi di cui visualizzare i messaggi
 */
public class ControlloTemplate extends GericoControllo {

	private Vector      op = new Vector(); // segni delle operazioni del primo membro
	private String      relationalOp;
	private double      value;

	private Vector      listaModel2 = new Vector(); // lista dei modelli del secondo membro ...
	private Vector      op2 = new Vector(); // ... e relativi segni

    /**
     *  Costruttore. Il codice dello studio viene letto per tutti i quadri
     *  tranne il Modello M e il Modello N.
     *  @param  spec_line       riga di specifica
     *  @param  componentiModel riferimenti ai componentimodel
     *  @param  nomeQuadro      nome del quadro su cui si sta operando
     *  @throws NonCoerenzaException
     */
	ControlloTemplate(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException {

	    // The "CodiceStudio" model must be present for every other quadro. Otherwise get returns
	    // null and the call on it throws NullPointerException.
	    if (!nomeQuadro.equalsIgnoreCase("Modello M") &&
	        !nomeQuadro.equalsIgnoreCase("Modello N")) {
	        codStudio = ((GericoModel)componentiModel.get("CodiceStudio")).getValue();
	    }
		
	    this.nomeQuadro = nomeQuadro;

		// The specification is split on "%": the part before it holds the expression, and the part
		// after it holds the error code and the message fields.
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
		// The first member is split on "*". Its first token is the head, which is skipped just
		// below.
		StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");

		// il primo elemento non è un operando
		strTok3.nextToken();

		while (strTok3.hasMoreTokens()) {
			String modelWithSign = strTok3.nextToken();

			// The first character is the sign and the rest is the key in componentiModel. op and
			// listaModel must stay aligned by index because verifica pairs them. The sign is not
			// validated: anything other than "+" subtracts.
			op.addElement(modelWithSign.substring(0, 1));
			this.addModel((GericoModel)componentiModel.get(modelWithSign.substring(1)));
		}

		// secondo token
		relationalOp = strTok2.nextToken();

		// controllo della validità dell'operatore relazionale
		if (!(relationalOp.equals("<") ||
			relationalOp.equals("<=") ||
			relationalOp.equals(">") ||
			relationalOp.equals(">=") ||
			relationalOp.equals("==") ||
			relationalOp.equals("!=")))
			throw new NonCoerenzaException("Errore nell'operatore relazionale.");

		// terzo token
		String s1 = strTok2.nextToken();
		try {
			// If the third token parses as a number, it is the fixed comparison value and
			// listaModel2 stays empty. For example, "-1.5" gives value -1.5. Otherwise the token
			// is read as a list of signed models.
			value = (new Double(s1)).doubleValue();
		}
		catch (NumberFormatException nfe) {
			// qui vuol dire che s1 non è un numero ma un elenco di modelli
			StringTokenizer strTok4 = new StringTokenizer(s1, "*");
			while (strTok4.hasMoreTokens()) {
				String modelWithSign = strTok4.nextToken();
				// op2 and listaModel2 must stay index-aligned, because calcolaValue reads them
				// together.
				op2.addElement(modelWithSign.substring(0, 1));

				GericoModel gm = (GericoModel)componentiModel.get(modelWithSign.substring(1));
				listaModel2.addElement(gm);
			}
		}

		// quarto token
		try {
			// Any failure in this section is swallowed. A missing or malformed error part leaves
			// codErrore and campiMsg as they were.
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");

			// primo token
			codErrore = Integer.parseInt(strTok2.nextToken());

			// token successivi: campi dei messaggi
			while (strTok2.hasMoreTokens()) {
				// Each "&" group becomes one String[] in campiMsg, split on "*". Their order
				// matters because creaMessaggioErrore reads the groups by position.
				strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
                String[] campiMsg = new String[strTok3.countTokens()];
				int length = campiMsg.length;
				for (int j = 0; j < length; j++) {
					campiMsg[j] = strTok3.nextToken();
				}
				this.campiMsg.addElement(campiMsg);
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Recomputes value from the second member on every verifica, overwriting any earlier value.
	 * For example, +A=100 and -B=30 give 70. Every second-member model is cast to NumericModel.
	 */
	private void calcolaValue() {
		value = 0;

		NumericModel nm;

        int size = listaModel2.size();
		for (int j = 0; j < size; j++) {
			nm = (NumericModel)listaModel2.elementAt(j);
			if ( ((String)op2.elementAt(j)).equals("+") )
				value += nm.getNumericValue();
			else
				value -= nm.getNumericValue();
		}
	}

	protected void creaMessaggioErrore() {
		StringBuffer appo = new StringBuffer();
		// Each branch reads campiMsg by position. If the specification supplied fewer "&" groups
		// than a branch reads, elementAt throws ArrayIndexOutOfBoundsException.
		if (codErrore==120) { //  La somma dei campi %s1 deve essere uguale a uno dei campi %s2.
			String[] campi1 = (String[])campiMsg.elementAt(0);
			String[] campi2 = (String[])campiMsg.elementAt(1);
			appo.append("-- La somma dei campi ").append(campi1[0]);
			appo.append(" deve essere uguale a uno dei seguenti campi: ").append(campi2[0]);
			for (int i=1 ; i<campi2.length ; i++)
				appo.append(", ").append(campi2[i]);
			appo.append(" .");
		}
		else if (codErrore==121) { // Il campo %s1 deve essere minore o uguale della somma dei campi %s2.
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]);
			appo.append(" deve essere minore o uguale della somma dei campi ").append(campo2[0]).append(" .");
		}
		else if (codErrore==122) { // Il campo %s1 deve essere minore o uguale al campo %s2.
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]).append(" deve essere minore o uguale al campo ");
			appo.append(campo2[0]).append(" .");
		}
		else if (codErrore==136) { //-- Il campo %s1 deve essere maggiore di %s2 .
			String[] campo = (String[])campiMsg.elementAt(0);
			String[] valore = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere maggiore di ");
			appo.append(valore[0]).append(" .");
		}
		else if (codErrore==137) { // La somma dei campi %s1 deve essere minore o uguale al campo %s2.
			String[] campi1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- La somma dei campi ").append(campi1[0]).append(" deve essere minore o uguale al campo ");
			appo.append(campo2[0]).append(" .");
		}
		else if (codErrore==139) { //-- Il campo %s1 deve essere maggiore o uguale alla somma dei campi %s2.
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campi2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]).append(" deve essere maggiore o uguale alla somma dei campi ");
			appo.append(campi2[0]).append(" .");
		}
		else if (codErrore==140) { // La somma dei campi %s1 deve essere maggiore di 0.
			String[] campi1 = (String[])campiMsg.elementAt(0);
			appo.append("-- La somma dei campi ").append(campi1[0]).append(" deve essere maggiore di 0.");
		}
		else if (codErrore==143) { //La somma dei campi da %s1 a %s2 deve essere uguale al campo %s3.
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			String[] campo3 = (String[])campiMsg.elementAt(2);
			appo.append("-- La somma dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" deve essere uguale al campo ").append(campo3[0]).append(".");
		}
		else if (codErrore==144) { //--La somma dei campi da %s1 a %s2 deve essere minore del campo %s3.
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			String[] campo3 = (String[])campiMsg.elementAt(2);
			appo.append("-- La somma dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" deve essere minore del campo ").append(campo3[0]).append(".");
		}
		else if (codErrore==155) {// Il campo %s1 deve essere minore o uguale all'anno corrente.
			String[] campo = (String[])campiMsg.elementAt(0);
			appo.append("-- Il campo ").append(campo[0]).append(" deve essere minore o uguale all'anno corrente.");
		}
		else if (codErrore==156) { //Per effettuare il salvataggio deve essere presente almeno una riga nel Modello M.
			 appo.append("-- Per effettuare il salvataggio deve essere presente almeno una riga nel Modello M.");
		}
		else if (codErrore==164) { //Il campo %s1 deve essere uguale al campo %s2.
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]).append(" deve essere uguale al campo ");
			appo.append(campo2[0]);
		}
		else if (codErrore==165) { //Il campo %s1 deve essere minore o uguale di %s2.
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]).append(" deve essere minore o uguale di ");
			appo.append(campo2[0]);
		}
		else if (codErrore==174) { //-- La somma dei campi %s1 deve essere maggiore o uguale a %s2 .
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			appo.append("-- La somma dei campi ").append(campo1[0]).append(" deve essere maggiore o uguale a ");
			appo.append(campo2[0]);
		}
		else if (codErrore == 322) { //-- La somma dei campi da %s1 a %s2 deve essere minore o uguale alla somma
							  //     dei campi da %s3 a %s4
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			String[] campo3 = (String[])campiMsg.elementAt(2);
			String[] campo4 = (String[])campiMsg.elementAt(3);
			appo.append("-- La somma dei campi da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" deve essere minore o uguale alla somma dei campi da ");
			appo.append(campo3[0]).append("a").append(campo4[0]);
		}
		else if (codErrore == 320) { // %s1 è un messaggio personalizzato proveniente dal
									 // database
			String[] campo1 = (String[])campiMsg.elementAt(0);
			appo.append(campo1[0]);
		}
		else if (codErrore == 999) { /*Per lo studio di settore %s1 e per il codice
									 attivita' %s2 non e' prevista l'applicazione degli
		 							 studi di settore */
			String[] campo1 = (String[])campiMsg.elementAt(0);
			// The activity code printed here is value truncated to int, so a value of 12.0 prints
			// as "12".
			appo.append("-- Per lo studio di settore ").append(campo1[0]).
			append(" e per il codice attivita\' ").append((int)value).
			append(" non e\' prevista l\'applicazione degli studi di settore");
		}
		messaggio = appo.toString();
	}

	public String[] getCampiControllati() {
		// Codes of the first member come first, followed by those of the second member.
		String[] arr = new String[listaModel.size()+listaModel2.size()];

		// campi del primo membro
		int size = listaModel.size();
		for (int j=0; j<size; j++)
			arr[j] = ((GericoModel)listaModel.elementAt(j)).getCode();

		// campi del secondo membro
		int j=0;
		int k=listaModel.size();
		for (size=listaModel2.size(); j<size; j++,k++)
			arr[k] = ((GericoModel)listaModel2.elementAt(j)).getCode();

		return arr;
	}

	/**
	 * True if any controlled field matches one of these four codes, ignoring case. That makes a
	 * failure an "anomalia" instead of a "scarto_confermabile".
	 */
	private boolean isAnomalia() {
		String campo = "";
		String P01 = "P00101";
		String P02 = "P00201";
		String P05 = "P00501";
		String P06 = "P00601";
		String[] campi = this.getCampiControllati();
		for(int i = 0; i < campi.length; i++) {
			campo = campi[i];
			if(campo.equalsIgnoreCase(P01)
			    || campo.equalsIgnoreCase(P02)
			    || campo.equalsIgnoreCase(P05)
			    || campo.equalsIgnoreCase(P06))
				return true;
		}
		return false;
	}

	public String getErrore() {
		errore = String.valueOf(codErrore);
		// Converts the internal codes to the returned three-digit codes. Unmapped codes are
		// returned as their plain decimal string. Code 140 is converted only for studio "SG99U".
		if (errore.equals("320"))
			errore = "075";
		else if (errore.equals("164"))
			errore = "065";
		else if (errore.equals("174"))
			errore = "074";
		else if (errore.equals("76"))
			errore = "076";
		else if (errore.equals("77"))
			errore = "077";
		else if (errore.equals("140") && this.getCodStudio().equalsIgnoreCase("SG99U"))
			errore = "078";
		else if (errore.equals("322"))
			errore = "901";
		else if (errore.equals("165"))
			errore = "910";
		return errore;
	}

	protected void impostaErrore() {
		if(isAnomalia()) {
			gravitaErrore = "anomalia";
		}
		else
			gravitaErrore = "scarto_confermabile";
		errore = getErrore();
	}

	public boolean verifica() {
	    esito=false;
		double somma = 0;

		GericoModel gm;
		double add;
        int size = listaModel.size();
		for (int j = 0; j < size; j++) {
			gm = (GericoModel)listaModel.elementAt(j);
			add = 0;
			try {
				// A value that is not numeric, such as an empty field, counts as 0 in the sum.
				add = (new Double(gm.getValue())).doubleValue();
			}
			catch (NumberFormatException ex) {

			}
			if ( ((String)op.elementAt(j)).equals("+") )
				somma += add;
			else
				somma -= add;
		}

		// Only when the second member is made of models. Otherwise value keeps the number parsed
		// in the constructor.
		if (listaModel2.size() > 0)
			calcolaValue();

		// "==" and "!=" compare the doubles exactly, with no tolerance.
		if (	(relationalOp.equals("<") && (somma<value)) ||
				(relationalOp.equals("<=") && (somma<=value)) ||
				(relationalOp.equals(">") && (somma>value)) ||
				(relationalOp.equals(">=") && (somma>=value)) ||
				(relationalOp.equals("==") && (somma==value)) ||
				(relationalOp.equals("!=") && (somma!=value)) )
		    esito = true;

		// The error is set only on failure, and the severity and code are set before the message
		// is built.
		if (!esito) {
		    	impostaErrore();
		    	creaMessaggioErrore();
		}

		return esito;
	}

	public double getValoreConfronto() {
		return value;
	}
}
