package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 *  Questa classe gestisce i controlli sulle percentuali
 */

public class ControlloPercentuale extends GericoControllo
{

	ControlloPercentuale(String spec_line, Hashtable componentiModel, String nomeQuadro)
	{
		super();

		this.nomeQuadro = nomeQuadro;

		// reperimento primo token.
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");

		// reperimento primo token secondario.
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
		// skippacod controllo
		strTok2.nextToken();
		// Every token after the control code is the key of a field whose percentage is added up.
		while (strTok2.hasMoreTokens()){
			addModel((GericoModel)	componentiModel.get(strTok2.nextToken()));
		}

		try{
			// reperimento sottocampi del secondo token principale.
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");

			// settaggio del codice di errore.
			codErrore = Integer.parseInt(strTok2.nextToken());

			while (strTok2.hasMoreTokens()){
				StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
				String[] campiMsg = new String[strTok3.countTokens()];
				for(int size = campiMsg.length, j = 0; j < size; j++)
				{
					// riempimento vector dei campi messaggio.
					campiMsg[j] = strTok3.nextToken();
				}
				// aggiunge al vettore il vettore di stringhe
				this.campiMsg.addElement(campiMsg);
			}
		}catch(Exception e){}
	}

	/**
	 * Aggiunge il model passato come parametro all'interno della lista dei models.
	 * @param ndm
	 */
	public void addModel(NumericModel ndm)
	{
		// richiama l'aggiunta del model nella super classe.
		super.addModel(ndm);
	}

	/**
	 * Each branch reads fixed campiMsg positions, so the spec must supply that many '&' groups.
	 * Otherwise elementAt throws.
	 */
	protected void creaMessaggioErrore()
	{
		String[] campi;
		StringBuffer appo = new StringBuffer();
		// controllo se il codice di errore indica controllo su percentuali
		if (codErrore == 102)
		{
			campi = (String[]) campiMsg.elementAt(0);
			appo.append("-- La somma delle percentuali dei campi ").append(campi[0]);
			for (int i = 1; i < campi.length; i++){
				appo.append(", ").append(campi[i]);
			}
			appo.append(" deve essere uguale a 100.");			
		}
		else if (codErrore == 103)
		{
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- La somma delle percentuali dei campi da ").append(campo1[0]).append(" a ");
			appo.append(campo2[0]).append(" deve essere uguale a 100.");
		}
		else if (codErrore == 150)
		{
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			String[] campo3 = (String[]) campiMsg.elementAt(2);
			String[] campo4 = (String[]) campiMsg.elementAt(3);
			appo.append("-- La somma delle percentuali dei campi da ").append(campo1[0]);
			appo.append(" a ").append(campo2[0]).append(" e da ");
			appo.append(campo3[0]).append(" a ").append(campo4[0]).append(" deve essere uguale a 100.");}
		else if (codErrore == 933)
		{
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			String[] campo3 = (String[]) campiMsg.elementAt(2);
			String[] campo4 = (String[]) campiMsg.elementAt(3);
			String[] campo5 = (String[]) campiMsg.elementAt(4);
			String[] campo6 = (String[]) campiMsg.elementAt(5);
			appo.append("-- La somma delle percentuali dei campi da ").append(campo1[0]);
			appo.append(" a ").append(campo2[0]).append(", da ");
			appo.append(campo3[0]).append(" a ").append(campo4[0]);
			appo.append(" e da ").append(campo5[0]).append(" a ").append(campo6[0]).append(" deve essere uguale a 100.");
		}
		else if (codErrore == 2)
		{
			campi = (String[]) campiMsg.elementAt(0);
			appo.append("-- La somma delle percentuali dei campi ").append(campi[0]);
			for (int i = 1; i < campi.length; i++){
				appo.append(", ").append(campi[i]);
			}
			appo.append(" deve essere minore o uguale a 100.");
		}
		else if (codErrore == 181)
		{
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- Il campo ").append(campo1[0]);
			// No space is appended after "campo", so the field name runs directly on.
			appo.append(" deve essere minore del campo");
			appo.append(campo2[0]).append(".");
		}
		messaggio = appo.toString();
	}

	public String getErrore() {
		errore = String.valueOf(codErrore);
		// Only code 2 is zero-padded. Other codes are returned unchanged.
		if(errore.equals("2")) errore = "002";
		return errore;
	}

	protected void impostaErrore() {
		// The failure is downgraded to an anomaly when any message field names one of the listed
		// fields or the main activity.
		if (isAnomalia()) gravitaErrore = "anomalia";
		else gravitaErrore = "scarto_confermabile";
		errore = getErrore();
	}

	/**
	 *  Metodo invocato su ogni componente per verificare la condizione. Se
	 *  la condizione non é verificata allora imposta i parametri di errore.
	 *
	 * @return la risposta di verifica
	 */
	public boolean verifica()
	{
		// controllo se la somma delle percentuali è uguale a 100.
		int somma = 0;
		int size = listaModel.size();
		for (int j = 0; j < size; j++)
		{
			// Each long value is narrowed to int when added, since somma is an int.
			somma += ((NumericModel) listaModel.elementAt(j)).getNumericValue();
		}
		// The check passes only on an exact total of 100, so an empty list fails.
		if(somma==100)this.esito = true;
		else this.esito = false;
		// se non é verificato imposta lo stato di errore.
		if (!this.esito){
			impostaErrore();
			creaMessaggioErrore();
		}

		// Ritorna il risulatato della verifica
		return this.esito;
	}

	// controllo se qualcuno dei campi che ritornano il valore "errore" reale é un'anomalia.
	private boolean isAnomalia() {
		String campo = "";
		String P48 = "P04802";
		String P49 = "P04902";
		String P50 = "P05002";
		String P51 = "P05102";
		String attPrinc = "Attivita' Principale"; 
		// The comparison ignores case across every field of every message group.
		for (int i = 0; i < campiMsg.size(); i++) {
			String[] campi = (String[]) campiMsg.elementAt(i);
			for (int j = 0; j < campi.length; j++) {
				campo = campi[j];
				if(campo.equalsIgnoreCase(P48)||
						campo.equalsIgnoreCase(P49)||
						campo.equalsIgnoreCase(P50)||
						campo.equalsIgnoreCase(P51)||
						campo.equalsIgnoreCase(attPrinc)) return true;		
			}

		}
		return false;
	}

}
