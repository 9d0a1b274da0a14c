/*
 * Warns when any of the listed fields is filled but the last listed field is left at its default.
 * The constructor reads field names and message labels from a spec line into listaModel and
 * campiMsg. verifica treats every model except the last as a trigger and the last as the required
 * field. creaMessaggioErrore then builds the text for the code read from the spec line.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class WarningPersonaleContabile extends GericoWarning {

	/**
	 * Costruttore: popola e inizializza gli attributi della classe
	 * identificando i modelli coinvolti nel controllo
	 * @param spec_line
	 * @param componentiModel
	 * @param nomeQuadro
	 */
	WarningPersonaleContabile(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro=nomeQuadro;
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		// The part before '%' is a '*'-separated field list whose first token is skipped. The part
		// after it is the error code followed by '&'-separated groups of '*'-separated labels.
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
		// il primo token non e' un campo: lo scarto
		strTok2.nextToken();
		while (strTok2.hasMoreTokens()) {
			addModel(((GericoModel)(componentiModel.get(strTok2.nextToken()))));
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
		// Codes 106 and 108 need two label groups and 109 needs three. 108 lists every label of
		// the first group, while the others use only the first label of each group.
		if (codErrore == 106) {
			String[] campi1 = (String[])campiMsg.elementAt(0);
			String[] campi2 = (String[])campiMsg.elementAt(1);
			appo.append( "-- In presenza del campo ").append(campi1[0]).append(" il campo ").append(campi2[0]);
			appo.append(" deve essere presente.");
		} else if (codErrore == 108) {
			String[] campi1 = (String[])campiMsg.elementAt(0);
			String[] campi2 = (String[])campiMsg.elementAt(1);
			appo.append( "-- In presenza di almeno uno tra i campi  ").append(campi1[0]);
			for (int i=1; i < campi1.length ; i++) {
				appo.append( ", ").append(campi1[i]);
			}
			appo.append( " del quadro Personale deve essere presente il campo ");
			appo.append(campi2[0]).append(".");
		} else if (codErrore == 109) {
			String[] campo1 = (String[])campiMsg.elementAt(0);
			String[] campo2 = (String[])campiMsg.elementAt(1);
			String[] campo3 = (String[])campiMsg.elementAt(2);
			appo.append( "-- In presenza di almeno uno tra i campi da ").append(campo1[0]).append(" a ").append(campo2[0]);
			appo.append(" del Personale deve essere presente il campo ").append(campo3[0]).append(".");
		} 
		messaggio = appo.toString();
	}

	
	public String[] getCampiControllati() {
		
		// Only the required last field is reported, and an empty list gives null.
		if (listaModel.size() == 0) {
			return null;
		} else {	
			return new String[] {((GericoModel)listaModel.lastElement()).getCode()};
		}
	}

	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#verifica()
	 */
	public boolean verifica() {
		esito=true;
		boolean esistePersonale=false;
		// The loop stops at the first non-default trigger. Example: with models A, B, C where only
		// B is filled, C must also be filled or esito becomes false. With one model or none there
		// are no triggers, so esito stays true.
		int size=listaModel.size()-1;
		for (int j=0; j < size; j++) {
			esistePersonale=!((GericoModel)listaModel.elementAt(j)).isDefaultValue();
			if (esistePersonale) break;
		}
		if (esistePersonale) {
			esito=!((GericoModel)listaModel.lastElement()).isDefaultValue();
		}
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}		
		return esito;
		
	}	
}
