/*
 * Combines two nested checks into an if-then rule: the Then check only matters when the If check
 * passes. The constructor splits a "^"-separated spec into model keys, an If spec, a Then spec and
 * an error part. The two nested checks are built through GericoWarning.getIstanza from their spec
 * parts, with the same quadro name and model table. verifica runs the If check first and runs Then
 * only if If passed; a failed Then sets the error and builds an Italian message chosen by
 * codErrore from positional groups in campiMsg.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WarningCondizionato extends GericoWarning {

	/**
	 * The condition check. Its result decides whether gw_Then is run at all.
	 */
	protected GericoWarning gw_If;
	protected GericoWarning gw_Then;
	
	/**
	 * When both this field and thisCampiMsg are set, a failing Then check copies them into
	 * codErrore and campiMsg and then clears them.
	 */
	private int thisCodErrore;
	private Vector thisCampiMsg;
	
	/**
	 * Leaves gw_If and gw_Then unset. They must be assigned before verifica is called, because
	 * verifica calls both directly.
	 */
	WarningCondizionato() {}
				
	WarningCondizionato(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException {
		
		this.nomeQuadro = nomeQuadro;
		
		// Expects four "^" parts in order: model keys, the If spec, the Then spec, and the error
		// part.
		StringTokenizer strTok = new StringTokenizer(spec_line, "^" );
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*" );
		// The first "*" token is skipped. The remaining tokens are keys looked up in
		// componentiModel.
		strTok2.nextToken();
		
		while (strTok2.hasMoreTokens()){
			addModel((GericoModel)componentiModel.get(strTok2.nextToken()));							
		}
		
		// getIstanza may throw NonCoerenzaException, which leaves this constructor uncaught. It is
		// outside the try block below.
		gw_If = GericoWarning.getIstanza(new String[]{strTok.nextToken(), this.nomeQuadro}, componentiModel);
		gw_Then = GericoWarning.getIstanza(new String[]{strTok.nextToken(), this.nomeQuadro}, componentiModel);

		// If the fourth part is missing, or its code is not an integer, the exception is dropped.
		// codErrore then keeps its prior value, and any groups already read are kept.
		try {
			
			// Only the first "%" piece of the fourth part is read. Its "&" tokens are the error
			// code and then one "*"-separated group per token. For example, "114&A&B*C" gives code
			// 114 and the groups ["A"] and ["B","C"].
			strTok = new StringTokenizer( strTok.nextToken(), "%" );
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
	 * Chooses the text by codErrore. Each branch reads a fixed number of groups from campiMsg by
	 * position, so a spec with fewer groups, or an empty group, throws when the branch indexes it.
	 */
	protected void creaMessaggioErrore() {
		
		int i;
		StringBuffer appo = new StringBuffer();
		
		// Codes 105, 106 and 107 show only the first name of each group, as single fields or as
		// the ends of a range.
		if (codErrore == 105) {
			
  			String campi1[] = (String[])(campiMsg.elementAt(0));
  			String campi2[] = (String[])(campiMsg.elementAt(1));
  			
	  		appo.append("-- Almeno uno dei campi da ").append(campi1[0]).append(" a ").append(campi2[0]).append(" deve essere presente.");
		}
		else if (codErrore == 106) {
			
			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			
	  		appo.append("-- In presenza del campo ").append(campo1[0]).append(", il campo ");
	  		appo.append(campo2[0]).append("  deve essere presente. ");
		}
		else if (codErrore == 107) {
					
			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			String campo3[] = (String[])(campiMsg.elementAt(2));
			
  			appo.append("-- In presenza del campo ").append(campo1[0]).append(",  i campi da ");
	  		appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" devono essere presenti.");
		}		
		
		else if (codErrore == 109) {
			
			// Codes 109, 130 and the other fixed-text branches read no groups, so they work even
			// when campiMsg is empty.
			appo.append("-- Inserire l'anno di iscrizione ad albi professionali o, se non iscritto, l'anno inizio attivita'. "); 
		}
		
		else if (codErrore == 113) {
			
			String campo[] = (String[])(campiMsg.elementAt(0));
			
			appo.append("-- In presenza del campo ").append(campo[0]);
	  		appo.append(" il campo Comune deve essere presente.");
		}		
		 
		else if (codErrore == 114) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campi2[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- In presenza del campo ").append(campo1[0]).append(" i campi ").append(campi2[0]);
  			// Branches that list fields join every entry of a group with ", ". For example, code
  			// 114 with the groups ["A"] and ["B","C"] gives "-- In presenza del campo A i campi B,
  			// C devono essere presenti."
  			for(i=1;i<campi2.length;i++) appo.append(", ").append(campi2[i]);
			appo.append(" devono essere presenti.");
		}
		
		else if (codErrore == 115) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- In presenza del campo ").append(campo1[0]);
  			appo.append(" il suo valore deve essere diverso da quello del campo ").append(campo2[0]).append(".");
		}
		
		else if (codErrore == 116) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campi2[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- In presenza del campo ").append(campo1[0]);
  			appo.append(" il suo valore deve essere diverso da quello dei campi ").append(campi2[0]);
  			for(i=1;i<campi2.length;i++) appo.append(", ").append(campi2[i]);
  			appo.append(".");
		}
		
		else if (codErrore == 119) {
			
  			String campi1[] = (String[])(campiMsg.elementAt(0));
  			String campi2[] = (String[])(campiMsg.elementAt(1));
  			
  			// Both groups are listed in full: first the trigger fields, then the fields of which
  			// at least one is required.
  			appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]);
  			for(i=1;i<campi1.length;i++) appo.append(", ").append(campi1[i]);
  			
  			appo.append(" deve essere presente almeno un campo tra ").append(campi2[0]);
  			for(i=1;i<campi2.length;i++) appo.append(", ").append(campi2[i]);
  			appo.append(".");
		}
		
		else if (codErrore == 124) {
  			
  			// Code 124 needs three groups: the trigger field, then the start and end of the range
  			// whose percentages must total 100.
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			String campo3[] = (String[])(campiMsg.elementAt(2));
  			
  			appo.append("-- In presenza del campo ").append(campo1[0]).append(" la somma delle percentuali dei campi da ");
  			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" deve essere uguale a 100.");
		}
		
		else if (codErrore == 125) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- In assenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
  			appo.append(" non puo' essere presente.");
		}
		
		else if (codErrore == 126) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- Incongruenza tra  il campo ").append(campo1[0]).append(" e la presenza del campo ");
  			appo.append(campo2[0]).append(".");
		}
		
		else if (codErrore == 127) {
			
  			String campi1[] = (String[])(campiMsg.elementAt(0));
  			
  			appo.append("-- Incongruenza tra  Codice Fiscale e presenza dei campi ").append(campi1[0]);
  			for(i=1;i<campi1.length;i++) appo.append(", ").append(campi1[i]);
  			appo.append(".");
		}
		
		else if (codErrore == 128) {
			
  			String campi1[] = (String[])(campiMsg.elementAt(0));
  			
  			appo.append("-- Incongruenza tra Codice Fiscale e presenza del campo ").append(campi1[0]).append(".");
		}
		
		else if (codErrore == 129) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			String campo3[] = (String[])(campiMsg.elementAt(2));
  			
  			appo.append("-- Incongruenza tra  il campo ").append(campo1[0]).append(" e la presenza dei campi da ");
  			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(".");
		}
		
		else if (codErrore == 130) {
			
  			appo.append("-- Incongruenza tra il campo Omocodice CAF e presenza di Codice Fiscale CAF.");
		}
		
		else if (codErrore == 131) {
			
  			String campi1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- In presenza di almeno un campo tra ").append(campi1[0]);
  			for(i=1;i<campi1.length;i++) appo.append(", ").append(campi1[i]);
  			appo.append(" deve essere presente il campo ").append(campo2[0]).append(".");
		}
		
		else if (codErrore == 132) {
			
  			// Code 132 needs four groups: a range start, a range end, and two lists that are
  			// joined in full.
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			String campi3[] = (String[])(campiMsg.elementAt(2));
  			String campi4[] = (String[])(campiMsg.elementAt(3));
  			
  			appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
  			appo.append(" (Conto Proprio e Conto Terzi) o almeno un campo tra ").append(campi3[0]);
  			for(i=1;i<campi3.length;i++) appo.append(", ").append(campi3[i]);
  			appo.append(" deve essere presente almeno un campo tra ").append(campi4[0]);
  			for(i=1;i<campi4.length;i++) appo.append(", ").append(campi4[i]);
  			appo.append(".");
		}
		
		else if (codErrore == 133) {
			
  			String campo[] = (String[])(campiMsg.elementAt(0));
  			
  			appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo[0]).append(" deve essere presente.");
		}
		
		else if (codErrore == 134) {
			
  			String campo[] = (String[])(campiMsg.elementAt(0));
  			
  			appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo[0]).append(" deve essere maggiore o uguale a 1900.");
		}
		
		else if (codErrore == 135) {
			
  			String campo[] = (String[])(campiMsg.elementAt(0));
  			String valore[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- Per il Codice Fiscale inserito il campo ").append(campo[0]);
  			// The upper bound is taken as text from the second group and appended as written,
  			// without being parsed.
  			appo.append(" deve essere maggiore di 0 e minore o uguale a ").append(valore[0]).append(".");
		}
		
		else if (codErrore == 138) {
			
  			// Code 138 needs four groups: two field names and then the lower and upper bounds,
  			// each appended as text.
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			String valore1[] = (String[])(campiMsg.elementAt(2));
  			String valore2[] = (String[])(campiMsg.elementAt(3));
  			
  			appo.append("-- In presenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
  			appo.append(" deve essere compreso tra ").append(valore1[0]).append(" e ").append(valore2[0]).append(".");
		}
		
		else if (codErrore == 141) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			String campo3[] = (String[])(campiMsg.elementAt(2));
  			String campo4[] = (String[])(campiMsg.elementAt(3));
  			
  			// Code 141 shows only the first name of each of its four groups.
  			appo.append("-- Se la somma delle percentuali dei campi  ").append(campo1[0]);
  			appo.append(" e' diversa da 100, allora deve essere presente almeno un campo da ");
  			appo.append(campo2[0]).append(" a ").append(campo3[0]).append(" e ").append(campo4[0]).append(".");
  			
		}
		
		else if (codErrore == 142) {
			
			// The wording depends on the group count. Two groups compare against the first field
			// times 100, and three groups compare against the value in the third group. Any other
			// count leaves the text empty.
			if (campiMsg.size() == 2){
  			
	  			String campo1[] = (String[])(campiMsg.elementAt(0));
	  			String campo2[] = (String[])(campiMsg.elementAt(1));
	  			
	  			appo.append("-- In presenza del campo ").append(campo1[0]).append(", il campo ").append(campo2[0]);
	  			appo.append(" deve essere presente e il suo valore deve essere minore o uguale al campo ").append(campo1[0]);
	  			appo.append(", moltiplicato per 100.");
	  			
			}
			
			if (campiMsg.size() == 3){
				
	  			String campo1[] = (String[])(campiMsg.elementAt(0));
	  			String campo2[] = (String[])(campiMsg.elementAt(1));
	  			String valore[] = (String[])(campiMsg.elementAt(2));
	  			
	  			appo.append("-- In presenza del campo ").append(campo1[0]).append(" il campo ").append(campo2[0]);
	  			appo.append(" deve essere presente e il suo valore deve essere minore o uguale a ").append(valore[0]).append(".");
	  			
			}
		}
		
		else if (codErrore == 145) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campo2[] = (String[])(campiMsg.elementAt(1));
  			String campo3[] = (String[])(campiMsg.elementAt(2));
  			
  			appo.append("-- In presenza di almeno un campo da ").append(campo1[0]).append(" a ").append(campo2[0]);
  			appo.append(" deve essere presente il campo ").append(campo3[0]).append(".");
		}
		
		else if (codErrore == 146) {
			
  			String campi[] = (String[])(campiMsg.elementAt(0));
  			
  			appo.append("-- In presenza del Posteggio i campi ").append(campi[0]);
  			for(i=1;i<campi.length;i++) appo.append(", ").append(campi[i]);
  			appo.append(" devono essere presenti. ");
		}
		
		else if (codErrore == 147) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			
  			appo.append("-- In presenza dell'Unita' Locale dev'essere presente il campo ").append(campo1[0]).append(".");
		}
		
		else if (codErrore == 149) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));

  			appo.append("-- In presenza della Struttura Territoriale dev'essere presente il campo ").append(campo1[0]).append(".");
		}
		
		else if (codErrore == 152) {
			
  			String campo1[] = (String[])(campiMsg.elementAt(0));
  			String campi2[] = (String[])(campiMsg.elementAt(1));
  			
  			appo.append("-- In presenza del campo ").append(campo1[0]).append(" deve essere indicato almeno un campo tra ");
  			appo.append(campi2[0]);
  			for(i=1;i<campi2.length;i++) appo.append(", ").append(campi2[i]);
  			// The fixed suffix is appended after the joined list of the second group.
  			appo.append(" - Numero delle Prestazioni a forfait.");
		}
		
		else if (codErrore == 153) {
			
  			String campo[] = (String[])(campiMsg.elementAt(0));
			
			appo.append("-- Incongruenza tra Attivita' di Impresa e presenza del campo ").append(campo[0]).append(" .");
		}
		
		else if (codErrore == 154) {
			
  			String campi[] = (String[])(campiMsg.elementAt(0));
			
			appo.append("-- Incongruenza tra Attivita' di Lavoro Autonomo e presenza dei campi ").append(campi[0]);
			for(i=1;i<campi.length;i++) appo.append(", ").append(campi[i]);
  			appo.append(".");
		}
		
		// Always assigned, so a code with no branch sets an empty message instead of keeping the
		// old one.
		messaggio = appo.toString();
	}
	
	public boolean verifica() {

		// Starts true, so the rule passes whenever If fails. If true and Then false gives false;
		// every other combination gives true.
		esito = true;
		
		// The result is read back through getEsito after verifica, so the nested check is expected
		// to store its outcome.
		gw_If.verifica();
		
		if (gw_If.getEsito()){
			
			gw_Then.verifica();
			esito = gw_Then.getEsito();
			
			// The swap happens only when both replacement values are set. Because they are
			// cleared, later failures keep using the swapped-in code and groups.
			if (!esito && thisCampiMsg != null && thisCodErrore != 0) {
				codErrore = thisCodErrore;
				campiMsg = thisCampiMsg;
				thisCodErrore = 0;
				thisCampiMsg = null;
			}
		}
		
		if (!esito) {
			// impostaErrore runs before creaMessaggioErrore, so the severity and error code are
			// set even when no text branch matches.
			impostaErrore();
			creaMessaggioErrore();
		}

		return esito;
	}
}
