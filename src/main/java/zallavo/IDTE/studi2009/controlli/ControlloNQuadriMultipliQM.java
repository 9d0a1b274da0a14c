/*
 * Counts how many repeated blocks of a form are filled in and compares that count with a
 * threshold. The constructor parses a spec line into a control code, a block size, a list of field
 * codes, a relational operator, a threshold and an error code with message-field groups. verifica
 * reads the block count from the numeric model B00001 and rebuilds each field key for every block
 * by adding i times the block size to its three-digit position. It then counts the filled blocks
 * and applies the operator. On failure it stores B00001 in listaModel and calls impostaErrore,
 * then creaMessaggioErrore, which reads campiMsg.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ControlloNQuadriMultipliQM extends GericoControllo{

	private String relationalOp;
	private int numeroCampiQuadro = 0;
	/**
	 * Block count, taken from the numeric value of model B00001; verifica reads it again, so a
	 * count changed after construction is used.
	 */
	private int numeroQuadriMultipli = 0;
	/**
	 * Threshold parsed as a double; its int-truncated text is also stored first in campiMsg for
	 * the error message.
	 */
	private double confronto = 0;
	private Hashtable<String, GericoModel> componentiModel = null;
	/**
	 * Field codes shared by all blocks, each read as one letter, a three-digit position and a
	 * suffix when keys are rebuilt.
	 */
	private Vector<String> codiciQuadroMultiplo = null;
	private String codiceControllo = "";

	/**
	 * Expects a spec line shaped like CODE*size*code1*code2_op_threshold%err&f1*f2; failures in
	 * the part after % are swallowed, leaving codErrore and the message groups as they were.
	 */
	ControlloNQuadriMultipliQM(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException
	{
		super();

		this.componentiModel = componentiModel;
		this.nomeQuadro = nomeQuadro;
		codiciQuadroMultiplo = new Vector<String>();

		StringTokenizer strTok = new StringTokenizer(spec_line, "%");

		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");

		StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");

		codiceControllo = strTok3.nextToken();

		numeroCampiQuadro = Integer.parseInt(strTok3.nextToken());

		numeroQuadriMultipli = (int) ((NumericModel) this.componentiModel.get("B00001")).getNumericValue();

		while (strTok3.hasMoreTokens()) {
			String tok = strTok3.nextToken();
			codiciQuadroMultiplo.addElement(tok);
		}

		relationalOp = strTok2.nextToken();

		// Only these six operators get past here, so the comparison chain in verifica always has a
		// matching branch.
		if (!(relationalOp.equals("<")) &&
				!(relationalOp.equals("<=")) &&
				!(relationalOp.equals(">")) &&
				!(relationalOp.equals(">=")) &&
				!(relationalOp.equals("==")) &&
				!(relationalOp.equals("!="))
		) throw new NonCoerenzaException("Errore nell'operatore relazionale.");

		String s = strTok2.nextToken();
		confronto = new Double(s).doubleValue();


		// Each code is shifted by i*numeroCampiQuadro to address block i. For example, code
		// "B00502" with 20 fields per block gives B0250 for i=1.
		for(int i=0; i<numeroQuadriMultipli; i++)
		{
			for(int j=0; j<codiciQuadroMultiplo.size(); j++)
			{
				String app = "";
				int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1, 4));
				pos = pos + (i*numeroCampiQuadro);
				if(pos<=9) app = "00" + String.valueOf(pos);
				else if(pos<=99) app = "0" + String.valueOf(pos);
				else app = String.valueOf(pos);
				app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4, 5);
				listaModel.addElement(this.componentiModel.get(app));
			}
		}

		try{
			// Index 0 of campiMsg holds the threshold as a String, and creaMessaggioErrore expects
			// the field-name group at index 1.
			this.campiMsg.addElement(String.valueOf((int)confronto));

			// settaggio del codice di errore.
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");
			codErrore = Integer.parseInt(strTok2.nextToken());

			while (strTok2.hasMoreTokens()){
				strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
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
	 * Only codes 911 and 912 produce text; any other code leaves messaggio empty.
	 */
	protected void creaMessaggioErrore()
	{
		String confr;
		String[] campi;

		StringBuffer appo = new StringBuffer();

		switch (codErrore)
		{
		case 911:
			confr = (String) campiMsg.elementAt(0);
			campi = (String[]) campiMsg.elementAt(1);
			appo.append("-- Almeno ").append(confr).append(" unita' locali devono essere compilate (un'unita' locale è compilata se almeno un campo tra ");
			appo.append(campi[0]);
			for (int i = 1; i < campi.length; i++)
			{
				appo.append(", ").append(campi[i]);
			}
			appo.append(" e' compilato).");
			break;
		case 912:
			confr = (String) campiMsg.elementAt(0);
			campi = (String[]) campiMsg.elementAt(1);
			appo.append("-- Almeno ").append(confr).append(" unita' locali devono essere compilate (un'unita' locale è compilata se i campi ");
			appo.append(campi[0]);
			for (int i = 1; i < campi.length; i++)
			{
				appo.append(", ").append(campi[i]);
			}
			appo.append(" sono compilati).");
			break;
		}
		messaggio = appo.toString();
	}

	public boolean verifica()
	{
		this.esito = false;
		// Clearing listaModel means only B00001 is reported on failure, not the fields collected
		// by the constructor.
		listaModel.removeAllElements();
		numeroQuadriMultipli = (int) ((NumericModel) componentiModel.get("B00001")).getNumericValue();
		int nQuadri = 0;

		// With CNQMO a block counts as filled when any listed field differs from its default; any
		// other code needs every listed field to be non-default.
		if(codiceControllo.equals("CNQMO"))
		{
			for(int i=0; i<numeroQuadriMultipli; i++)
			{
				for(int j=0; j<codiciQuadroMultiplo.size(); j++)
				{
					String app = "";
					int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1, 4));
					pos = pos + (i*numeroCampiQuadro);
					if(pos<=9) app = "00" + String.valueOf(pos);
					else if(pos<=99) app = "0" + String.valueOf(pos);
					else app = String.valueOf(pos);
					// Here the key keeps a two-character suffix: for B00502 with 20 fields per
					// block, block 1 gives 5+20=25, padded to 025, so the key is B02502.
					app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4, 6);
					if(!componentiModel.get(app).isValorePredefinito())
					{
						nQuadri++;
						// Breaking after the first filled field counts each block at most once.
						break;
					}
				}
			}
		}
		else
		{
			for(int i=0; i<numeroQuadriMultipli; i++)
			{
				boolean found = true;
				for(int j=0; j<codiciQuadroMultiplo.size(); j++)
				{
					String app = "";
					int pos = Integer.parseInt(codiciQuadroMultiplo.elementAt(j).substring(1, 4));
					pos = pos + (i*numeroCampiQuadro);
					if(pos<=9) app = "00" + String.valueOf(pos);
					else if(pos<=99) app = "0" + String.valueOf(pos);
					else app = String.valueOf(pos);
					app = "B" + app + codiciQuadroMultiplo.elementAt(j).substring(4, 6);
					if(componentiModel.get(app).isValorePredefinito())
					{
						found = false;
						break;
					}
				}
				if(found) nQuadri++;
			}
		}


		// nQuadri is widened to double for the comparison; for example, with >= and a threshold of
		// 2, three filled blocks pass.
		if ((relationalOp.equals("<") && (nQuadri < confronto))
				|| (relationalOp.equals("<=") && (nQuadri <= confronto))
				|| (relationalOp.equals(">") && (nQuadri > confronto))
				|| (relationalOp.equals(">=") && (nQuadri >= confronto))
				|| (relationalOp.equals("==") && (nQuadri == confronto))
				|| (relationalOp.equals("!=") && (nQuadri != confronto)))
		{
			this.esito = true;
		}

		if (!this.esito)
		{
			// B00001 is reported as the failing field because it holds the number of blocks.
			listaModel.addElement(componentiModel.get("B00001"));
			impostaErrore();
			creaMessaggioErrore();
		}
		return this.esito;
	}
	
	
	protected void impostaErrore() {
		// Always a confirmable rejection, and the error string is the numeric code unchanged.
		gravitaErrore = "scarto_confermabile";
		errore = String.valueOf(codErrore);
	}


	
}
