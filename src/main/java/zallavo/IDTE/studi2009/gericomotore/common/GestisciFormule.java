package zallavo.IDTE.studi2009.gericomotore.common;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

/**
 * Vengono proposte alcune routines per la gestione delle formule.
 *
 */
public class GestisciFormule implements GericoConstants {

	/**
	 * Interpreta ed esegue l'espressione passata, istanziando eventualmente le variabili
	 * che la compongono secondo i valori contenuti in una Hashtable.
	 * 
	 * @param exp espressione da calcolare (codificata in linea)
	 * @param hashCampi tabella hash di variabili (con i rispettivi valori)
	 * @return il valore dell'espressione, 0.0 se vuota; un errore o un'incongruenza nell'espressione termina l'esecuzione
	 */
	public static double calcolaEspressione(String exp, Hashtable hashCampi) {
		// Any failure ends the run.
		double val = 0.0;
		try {
			if (exp == null)
				return 0.0;
			exp = exp.trim();
			if (exp.equals("")) {
				return 0.0;
			}
			ExpressionStack stack = new ExpressionStack();
			char c;
			for (int i=0; i<exp.length(); i++) {
				c = exp.charAt(i);
				if (Character.isDigit(c)) {
					StringBuffer num = new StringBuffer(10);
					//per i numeri decimali accettiamo solo la virgola
					num.append(c);
					boolean sw = false;
					// Only one comma is accepted as the decimal separator; a '.' stops the number
					// and is then rejected as an invalid character.
					for (int k = i+1; k<exp.length(); k++) {
						c = exp.charAt(k);
						if (Character.isDigit(c) || (c == ',' && sw == false)) {
							num.append(c);
							if (c == ',') sw = true;
							i++;
						}
						else 
							break;
					}
					// After the loop, i points to the last digit, so this check only tests a
					// digit, never a letter following the number.
					if (i<exp.length() && Character.isLetter(exp.charAt(i))) {
						throw new Exception("Espressione errata");
					}
					try {
						String s = num.toString().replace(',','.');
						stack.push(new Value(Double.parseDouble(s)));
					}
					catch (NumberFormatException e) {
						throw new Exception("Espressione errata");
					}
					catch (Exception e) {
						throw new Exception("Espressione errata");
					}
				}
				else if (Character.isLetter(c)) {
					// A field name is one letter followed by exactly five digits, e.g. A00101.
					StringBuffer token = new StringBuffer(6);
					token.append(c);
					int k;
					for (k = 1; k<=5; k++) {
						// When i+k equals the length, charAt throws
						// StringIndexOutOfBoundsException; the outer catch still ends the run.
						if (i+k > exp.length())	// reached end of exp
							throw new Exception("Espressione errata");
						c = exp.charAt(i+k);
						if(!Character.isDigit(c))
							throw new Exception("Espressione errata: carattere "+(i+k));
						token.append(c);
					} //fine for
					i = i+k-1;
					// A name longer than six characters is rejected rather than split into two
					// tokens.
					if ((i+1) < exp.length() &&
							(Character.isDigit(exp.charAt(i+1)) || Character.isLetter(exp.charAt(i+1))))
						throw new Exception("Espressione errata");
					try {
						// Values come from CalcoliUtili, not from the private getDoubleValue
						// below.
						val = CalcoliUtili.getDoubleValue(token.toString(),hashCampi);
					}
					catch (Exception e) {
						throw new Exception("Errore durante la lettura del valore del campo "+token.toString());
					}
					try {
						stack.push(new Value(val));
					}
					catch (Exception e) {
						throw new Exception("Espressione errata");
					}
				}
				else if (c == '+' || c == '-' || c == '*' || c == '/') {
					try {
						stack.push(new Operator(c));
					}
					catch (Exception e) {
						throw new Exception("Espressione errata");
					}
				}
				else if (c == '(' || c == ')') {
					try {
						stack.push(new Parenth(c));
					}
					catch (Exception e) {
						throw new Exception("Espressione errata");
					}
				}
				else if (c == ' ' || c == '\t')
					// gli spazi vengono ignorati
					;
				else 
					throw new Exception("Espressione errata: carattere non valido");
			} //fine for
			try {
				stack.push(new EndExp());
			}
			catch(Exception e) {
				throw new Exception("Espressione errata: carattere non valido");
			}
			// After EndExp the only item left is the result.
			return stack.pop();
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			return 0.0;
		}
	}


	/**
	 * Recupera il valore di una variabile memorizzato in una tabella hash. Il
	 * metodo esegue opportuni cast.
	 * @param code codice (in stringa) del parametro da recuperare
	 * @param posizione reference alla struttura che contiene i parametri (in
	 * forma generica)
	 * @return il valore corrispondente
	 */
	private static double getDoubleValue(String code, Hashtable posizione) 
			throws Exception {
		// Values are accepted as Double or numeric String; anything else, including a missing key,
		// is logged and throws.
		Object obj = posizione.get(code);
		if (obj instanceof Double) {
			return (((Double)obj).doubleValue());
		}
		else if (obj instanceof String) {
			return Double.parseDouble((String)obj);
		}
		else {
			System.err.println("Metodo: GestisciFormule.getDoubleValue, " + "CF: " + posizione.get("CodiceFiscale"));
			System.err.println("Codice in errore passato: "+code);
			throw new Exception();
		}
	}


}
