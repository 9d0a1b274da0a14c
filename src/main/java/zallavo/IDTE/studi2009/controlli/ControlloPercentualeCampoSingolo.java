package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Compares the first field as a percentage of a second field against a constant. For example, 30
 * out of 200 gives 15.
 */
public class ControlloPercentualeCampoSingolo extends GericoControllo
{
	protected String relationalOp;
	protected double value;

	/**
	 * Costruttore.
	 *
	 * @param spec_line -- stringa che contiene i dati del controllo
	 * @param componentiModel -- hashtable che punta ai campi del quadro corrente
	 * @param nomeQuadro -- stringa contenente il nome quadro
	 */
	public ControlloPercentualeCampoSingolo(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException
	{
        this.nomeQuadro = nomeQuadro;

        // reperimento primo token.
        StringTokenizer strTok = new StringTokenizer(spec_line, "%");

        // reperimento primo token secondario.
        StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
		// The first model added is the numerator and must be listed first, because verifica reads
		// index 0 and then index 1.
		StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");

		// scarto i codice controllo.
		strTok3.nextToken();
		// reperisco il modello del primo campo e lo aggiungo ai modelli.
		String s = strTok3.nextToken();
		addModel((GericoModel) componentiModel.get(s));

		// reperisco l'operatore relazioanle.
		relationalOp = strTok2.nextToken();
		if (!(relationalOp.equals("<")) &&
			!(relationalOp.equals("<=")) &&
			!(relationalOp.equals(">")) &&
			!(relationalOp.equals(">=")) &&
			!(relationalOp.equals("==")) &&
			!(relationalOp.equals("!=")) 
		) throw new NonCoerenzaException("Errore nell'operatore relazionale.");

		strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
		
		// Numeric tokens set the threshold, and the last one wins. Any other token is taken as a
		// field key, so the denominator becomes listaModel index 1.
		while (strTok3.hasMoreTokens()) {
			String s1 = strTok3.nextToken();
			try {
				value = new Double(s1).doubleValue();
			} catch (NumberFormatException nfe) {
				addModel((GericoModel) componentiModel.get(s1));
			}
		}

		try{
			// reperimento sottocampi del secondo token principale.
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");

			// settaggio del codice di errore.
			codErrore = Integer.parseInt(strTok2.nextToken());

			while (strTok2.hasMoreTokens()){
				StringTokenizer strTok4 = new StringTokenizer(strTok2.nextToken(), "*");
				String[] campiMsg = new String[strTok4.countTokens()];
				for(int size = campiMsg.length, j = 0; j < size; j++)
				{
					// riempimento vector dei campi messaggio.
					campiMsg[j] = strTok4.nextToken();
				}
				// aggiunge al vettore il vettore di stringhe
				this.campiMsg.addElement(campiMsg);
			}
		}catch(Exception e){}
	}


	/**
	 * Crea il messaggio per l'errore.
	 *
	 */
	protected void creaMessaggioErrore()
	{
		String[] campo1;
		String[] campo2;
		String[] campo3;
		String[] percentuale;

		StringBuffer appo = new StringBuffer();
		// controllo se il codice di errore indica controllo su percentuali
		if (codErrore == 157)
		{
			campo1 = (String[]) campiMsg.elementAt(0);
			campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- Il  campo ").append(campo1[0]);
			appo.append(" non deve superare il 30% del campo ").append(campo2[0]).append(".");
		}
		else if (codErrore == 159)
		{
			campo1 = (String[]) campiMsg.elementAt(0);
			percentuale = (String[]) campiMsg.elementAt(1);
			campo3 = (String[]) campiMsg.elementAt(2);
			appo.append("-- Il  campo ").append(campo1[0]);
			appo.append(" deve essere non inferiore al ").append(percentuale[0]);
			appo.append("% del campo ").append(campo3[0]).append(".");
		}
		else if (codErrore == 160){
			campo1 = (String[]) campiMsg.elementAt(0);
			percentuale = (String[]) campiMsg.elementAt(1);
			campo3 = (String[]) campiMsg.elementAt(2);
			appo.append("-- Il  campo ").append(campo1[0]);
			appo.append(" deve essere uguale all'").append(percentuale[0]);
			appo.append("% del campo ").append(campo3[0]).append(".");
		}else if(codErrore == 161){
			campo1 = (String[]) campiMsg.elementAt(0);
			percentuale = (String[]) campiMsg.elementAt(1);
			campo3 = (String[]) campiMsg.elementAt(2);
			appo.append("-- Il  campo ").append(campo1[0]);
			appo.append(" deve essere uguale al ").append(percentuale[0]);
			appo.append("% del campo ").append(campo3[0]).append(".");
		}
		messaggio = appo.toString();
	}

	/**
	 * Codes 159 to 161 map to 059 to 061. Code 157 and unknown codes keep their own value.
	 */
	public String getErrore() {
		errore = String.valueOf(codErrore);
		if(errore.equals("157")) errore = "157";
		else if(errore.equals("159")) errore = "059";
		else if(errore.equals("160")) errore = "060";
		else if(errore.equals("161")) errore = "061";
		return errore;
	}
	
	protected void impostaErrore() {
		gravitaErrore = "scarto_confermabile";
		errore = getErrore();
	}

	/**
	 * Verifica la condizione rappresentata dall'istanza
	 *
	 * @return true se la verifica viene eseguita con successo.
	 */
	public boolean verifica()
	{
		esito = true;
		
        // campo superiore
        double id = ((NumericModel) listaModel.elementAt(0)).getNumericValue();

        // campo inferiore
        double id1 = ((NumericModel) listaModel.elementAt(1)).getNumericValue();

        // eseguo il controllo percentuale.
        if (id1 == 0.0)
		{
            esito =  true;
            return esito;
        }

        double id2 = id / id1 * 100D;
       	
        if ((relationalOp.equals("<") && ((id2 >= value) || Double.isNaN(id2) || Double.isInfinite(id2)))
			|| (relationalOp.equals("<=") && ((id2 > value) || Double.isNaN(id2) || Double.isInfinite(id2)))
			|| (relationalOp.equals(">") && ((id2 <= value) || Double.isNaN(id2) || Double.isInfinite(id2)))
			|| (relationalOp.equals(">=") && ((id2 < value) || Double.isNaN(id2) || Double.isInfinite(id2)))
			|| (relationalOp.equals("==") && ((id2 > (value + 1) || id2 < (value - 1)) || Double.isNaN(id2) || Double.isInfinite(id2)))
			|| (relationalOp.equals("!=") && ((id2 == value) || Double.isNaN(id2) || Double.isInfinite(id2))) )
		{
			esito = false;
		}
		
		if (!esito)
		{
			impostaErrore();
			creaMessaggioErrore();
		}
		
		return esito;
	}
}
