/*
 * Checks a ratio of numeric fields as a percentage and raises a warning when the result is above
 * 20, below 0, not a number, or exactly 0. The constructor reads field names and message labels
 * from a spec line into the inherited listaModel and campiMsg. verifica reads the models by fixed
 * position, computes the percentage and, on failure, calls impostaErrore and creaMessaggioErrore.
 * creaMessaggioErrore picks its text from the codErrore that verifica set, so the spec line must
 * list the fields in the order verifica expects.
 */
package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class WarningIVA extends GericoWarning {

	/**
	 * Costruttore: popola e inizializza gli attributi della classe
	 * identificando i modelli coinvolti nel controllo
	 * @param spec_line
	 * @param componentiModel
	 * @param nomeQuadro
	 */
	WarningIVA(String spec_line, Hashtable componentiModel, String nomeQuadro) {
		this.nomeQuadro=nomeQuadro;
		// The spec line has two parts split on '%'. The first is a '*'-separated field list whose
		// first token is skipped. The second is split on '&': its first token is the error code
		// and the rest are '*'-separated label groups. For example "X*A*B%509&L1&L2" adds models A
		// and B and stores {L1} and {L2}.
		StringTokenizer strTok = new StringTokenizer(spec_line, "%");
		StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "*");
		// il primo token non e' un campo: lo scarto
		strTok2.nextToken();
		while (strTok2.hasMoreTokens()) {
			addModel(((GericoModel)(componentiModel.get(strTok2.nextToken()))));
		}
		// Any failure in this block, such as a missing '%' part or a non-numeric code, is
		// swallowed, leaving codErrore and campiMsg as they were.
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
		if (codErrore == 509) {
			// Needs at least two label groups, and only the first label of each is used.
			String[] campi1 = (String[])campiMsg.elementAt(0);
			String[] campi2 = (String[])campiMsg.elementAt(1);
			appo.append( "-- I campi da ").append(campi1[0]).append(" a ").append(campi2[0]);
			appo.append(" non sono corretti. L'aliquota IVA applicata sara' del 20%.");
		} else if (codErrore == 510) {
			appo.append("L'aliquota IVA applicata sara' pari a 0.");
		}
		messaggio = appo.toString();
	}
	
	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.controlli.GericoWarning#verifica()
	 */
	public boolean verifica() {
		esito=true;
		// Replaces whatever code the constructor read, so 509 applies by default and 510 only in
		// the zero case.
		codErrore=509;
		GericoModel gm=(GericoModel)listaModel.elementAt(0);
		// With six fields the percentage is (f3 + f4 - f5) / (f1 + f2) * 100, and with five it is
		// (f3 - f4) / (f1 + f2) * 100. Any other count, or a first field whose value is not "0",
		// leaves esito true. Example: f1=1000, f2=0, f3=150, f4=50, f5=0 gives 20, which passes
		// because only values above 20 fail.
		if (listaModel.size() == 6) {
			if ( gm.getValue().equals("0")) {
				double numeratore=((NumericModel)listaModel.elementAt(3)).getNumericValue() +
								  ((NumericModel)listaModel.elementAt(4)).getNumericValue() -
								  ((NumericModel)listaModel.elementAt(5)).getNumericValue();
				double denominatore=((NumericModel)listaModel.elementAt(1)).getNumericValue() +
								  ((NumericModel)listaModel.elementAt(2)).getNumericValue();
				double percentuale=(numeratore/denominatore) * (double)100;
				// A zero denominator yields NaN or infinity, which fail with 509 just like values
				// outside 0 to 20.
				if ( percentuale > (double)20 || 
					 percentuale < (double)0 || 
					 Double.isNaN(percentuale) || 
					 Double.isInfinite(percentuale)  ) {
					esito=false;
				} else {
					// Exactly 0 is inside the range but still fails, with code 510.
					if (percentuale == (double)0) {
						codErrore=510;
						esito=false;
					}
				}
			}
		} else if (listaModel.size() == 5) {
			if ( gm.getValue().equals("0")) {
				double numeratore=((NumericModel)listaModel.elementAt(3)).getNumericValue() -						  
								  ((NumericModel)listaModel.elementAt(4)).getNumericValue();
				double denominatore=((NumericModel)listaModel.elementAt(1)).getNumericValue() +
								  ((NumericModel)listaModel.elementAt(2)).getNumericValue();
				double percentuale=(numeratore/denominatore) * (double)100;
				if ( percentuale > (double)20 || 
					 percentuale < (double)0 || 
					 Double.isNaN(percentuale) || 
					 Double.isInfinite(percentuale)  ) {
					esito=false;
				} else {
					if (percentuale == (double)0) {
						codErrore=510;
						esito=false;
					}
				}				
			}
		}	
		
		if (!esito) {
			impostaErrore();
			creaMessaggioErrore();
		}		
		return esito;
		
	}

}
