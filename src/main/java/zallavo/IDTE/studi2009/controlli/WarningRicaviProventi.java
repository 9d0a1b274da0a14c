/*
 * Warns when a signed sum of numeric fields exceeds a fixed limit. Each field token in the spec
 * line carries a leading sign character, stored in op at the same index as its model in
 * listaModel. verifica adds or subtracts each value, then compares the total with a limit chosen
 * by ValutaNumericModel.flagEuro. creaMessaggioErrore picks the text from the code read from the
 * spec line.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;
import zallavo.IDTE.studi2009.campi.ValutaNumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class WarningRicaviProventi extends GericoWarning {
	private Vector op=new Vector();
	
	/**
	 * Costruttore: popola e inizializza gli attributi della classe
	 * identificando i modelli coinvolti nel controllo
	 * @param spec_line
	 * @param componentiModel
	 * @param nomeQuadro
	 */
	WarningRicaviProventi(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro=nomeQuadro;
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
		// il primo token non e' un campo: lo scarto
		strTok2.nextToken();
		while (strTok2.hasMoreTokens()) {
			String modelWithSign = strTok2.nextToken();
			// The first character is the sign and the rest is the field name, so "+A" adds A. op
			// must stay index-aligned with listaModel for verifica to pair them.
			op.addElement(modelWithSign.substring(0,1));
			addModel(((GericoModel)(componentiModel.get(modelWithSign.substring(1)))));
		}
		try {
			strTok2 = new StringTokenizer(strTok.nextToken(), "&");
			codErrore = Integer.parseInt(strTok2.nextToken());
			while (strTok2.hasMoreTokens()) {
				StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");
				String[] campiMsg = new String[strTok3.countTokens()] ;
				int size = campiMsg.length;
				for (int j=0; j<size; j++) {
					campiMsg[j] = strTok3.nextToken();
				}
				this.campiMsg.addElement(campiMsg);
			}
		} catch (Exception e) {}
	} 

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#creaMessaggioErrore()
	 */
	protected void creaMessaggioErrore() {
		StringBuffer appo= new StringBuffer();
		if (codErrore == 110) {
			appo.append("-- La somma dei ricavi, degli aggi e degli altri proventi non deve essere maggiore di 10 miliardi di lire.");
		} else if (codErrore == 130) {
			// Code 130 needs at least one label group and shows its first label; 110 and 148 use
			// fixed text.
			String[] campi = (String[])campiMsg.elementAt(0);
			appo.append("-- I compensi dichiarati ( ").append(campi[0]).append(" ) non devono essere maggiori di 10 miliardi di lire.");
		} else if (codErrore == 148) {
			appo.append("-- La somma dei ricavi, degli aggi, degli altri proventi e la variazione delle rimanenze  non deve essere maggiore di 10 miliardi di lire.");
		}
		messaggio = appo.toString();
	}

	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#verifica()
	 */
	public boolean verifica() {
		double somma=0;
		int size=listaModel.size();
		for (int j=0; j < size; j++) {
			if ( ((String)op.elementAt(j)).equals("+") ) {
				somma=somma+(double)((NumericModel)listaModel.elementAt(j)).getNumericValue();
			} else {
				somma=somma-(double)((NumericModel)listaModel.elementAt(j)).getNumericValue();
			}
		}
		// A sum equal to the limit still passes, while a NaN sum fails both comparisons and
		// therefore fails.
		if ( (ValutaNumericModel.flagEuro && somma <= 5164569) || 
		    (!ValutaNumericModel.flagEuro && somma <= 10000000)) {
				esito=true;
		} else {
				esito=false;
		}
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}		
		return esito;
		
	}	
	
	

}
