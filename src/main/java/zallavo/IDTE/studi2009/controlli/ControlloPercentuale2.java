package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 *  Questa classe gestisce i controlli sulle percentuali
 */

public class ControlloPercentuale2 extends GericoControllo
{
	
	ControlloPercentuale2(String spec_line, Hashtable componentiModel, String nomeQuadro)
	{
		super();

		this.nomeQuadro = nomeQuadro;

		// reperimento primo token.
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		
		// reperimento primo token secondario.
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
		// skippacod controllo
		strTok2.nextToken();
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
	 * The messages state "less than or equal to 100", matching verifica.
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
			appo.append(" deve essere minore o uguale a 100.");			
		}
		else if (codErrore == 103)
		{
			String[] campi1 = (String[]) campiMsg.elementAt(0);
			String[] campi2 = (String[]) campiMsg.elementAt(1);
			appo.append("-- La somma delle percentuali dei campi da ").append(campi1[0]).append(" a ");
			appo.append(campi2[0]).append(" deve essere minore o uguale a 100.");	
		}
		else if (codErrore == 150)
		{
			String[] campo1 = (String[]) campiMsg.elementAt(0);
			String[] campo2 = (String[]) campiMsg.elementAt(1);
			String[] campo3 = (String[]) campiMsg.elementAt(2);
			String[] campo4 = (String[]) campiMsg.elementAt(3);
			appo.append("-- La somma delle percentuali dei campi da ").append(campo1[0]);
			appo.append(" a ").append(campo2[0]).append(" e da ");
			appo.append(campo3[0]).append(" a ").append(campo4[0]).append(" deve essere minore o uguale a 100.");			
		}
		messaggio = appo.toString();
	}

	/**
	 * Always returns 0, whatever codErrore holds.
	 */
	public int getCodErrore()
	{
		return 0;
	}
	
	/**
	 * Codes 102, 103 and 150 are mapped to the external codes 002, 003 and 073.
	 */
	public String getErrore() {
		errore = String.valueOf(codErrore);
		if(errore.equals("102")) errore = "002";
		else if(errore.equals("103")) errore = "003";
		else if(errore.equals("150")) errore = "073";
		return errore;
	}
	
	protected void impostaErrore() {
		gravitaErrore = "scarto_confermabile";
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
		// controllo se la somma delle percentuali è minore o uguale a 100.
		int somma = 0;
		int size = listaModel.size();
		for (int j = 0; j < size; j++)
		{
			somma += ((NumericModel) listaModel.elementAt(j)).getNumericValue();
		}
		// The check fails only when the truncated integer sum exceeds 100. An empty list passes.
		if(somma<=100)this.esito = true;
		else this.esito = false;
		// se non é verificato imposta lo stato di errore.
		if (!this.esito){
			impostaErrore();
			creaMessaggioErrore();	
		}
		// Ritorna il risulatato della verifica
		return this.esito;
	}
}
