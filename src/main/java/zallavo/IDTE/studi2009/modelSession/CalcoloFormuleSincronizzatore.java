package zallavo.IDTE.studi2009.modelSession;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;

/**
 * CalcoloFormuleSincronizzatore: deputata all'implementazione dei calcoli
 * relativi alle formule del motore di calcolo utilizzate nel sincronizzatore.
 */

public class CalcoloFormuleSincronizzatore {

	/**
	 * @param par_htGericoModels
	 *            la hashtable dei gericomodel
	 * @return il valore del reddito o della perdita per l'impresa
	 */
	public long calcolaValoreRedditoPerditaImpresa(
			Hashtable<String, GericoModel> par_htGericoModels) {
		// Every field code used here must be in the map with a numeric value. A missing key gives
		// NullPointerException, and an empty or decimal value gives NumberFormatException.
		long ricavi = getLongValue(par_htGericoModels, "F00101")
				+ (getLongValue(par_htGericoModels, "F00201") - getLongValue(par_htGericoModels, "F00202"))
				+ (getLongValue(par_htGericoModels, "F00701") - getLongValue(par_htGericoModels, "F00702"))
				- (getLongValue(par_htGericoModels, "F00601") - getLongValue(par_htGericoModels, "F00602"))
				+ getLongValue(par_htGericoModels, "F00301") + getLongValue(par_htGericoModels, "F00801")
				- (getLongValue(par_htGericoModels, "F00901") + getLongValue(par_htGericoModels, "F01101") - getLongValue(par_htGericoModels, "F01001"))
				+ (getLongValue(par_htGericoModels, "F00202") + getLongValue(par_htGericoModels, "F00401") + getLongValue(par_htGericoModels,
						"F00501"))
				+ (getLongValue(par_htGericoModels, "F02401") + getLongValue(par_htGericoModels, "F02601"))
				- (getLongValue(par_htGericoModels, "F02501") + getLongValue(par_htGericoModels, "F02701"));

		// F00702 is subtracted here and also inside ricavi. F02302 is subtracted and then added
		// back at the end, so its net effect on costi is zero.
		long costi = getLongValue(par_htGericoModels, "F01201") + getLongValue(par_htGericoModels, "F00602")
				- (getLongValue(par_htGericoModels, "F01301") + getLongValue(par_htGericoModels, "F00702"))
				+ (getLongValue(par_htGericoModels, "F01401") + getLongValue(par_htGericoModels, "F01501"))
				+ getLongValue(par_htGericoModels, "F01601") + getLongValue(par_htGericoModels, "F01701")
				+ getLongValue(par_htGericoModels, "F01801") + getLongValue(par_htGericoModels, "F02201")
				+ (getLongValue(par_htGericoModels, "F02301") - getLongValue(par_htGericoModels, "F02302"))
				+ getLongValue(par_htGericoModels, "F01901")
				+ (getLongValue(par_htGericoModels, "F02001") + getLongValue(par_htGericoModels, "F02101"))
				+ getLongValue(par_htGericoModels, "F02302");

		// A negative result is a loss. Example: ricavi 1000 and costi 1200 give -200.
		long valoreRedditoPerditaImpresa = ricavi - costi;

		return valoreRedditoPerditaImpresa;
	}

	/**
	 * @param par_htGericoModels
	 *            la hashtable dei gericomodel
	 * @return il valore del reddito o della perdita per professionisti
	 */
	public long calcolaValoreRedditoPerditaProf(
			Hashtable<String, GericoModel> par_htGericoModels) {
		// G01001 is subtracted from G00401 within compensi, not counted among the costs.
		long compensi = getLongValue(par_htGericoModels, "G00101") + getLongValue(par_htGericoModels, "G00201")
				+ getLongValue(par_htGericoModels, "G00301")
				+ (getLongValue(par_htGericoModels, "G00401") - getLongValue(par_htGericoModels, "G01001"));

		long costi = getLongValue(par_htGericoModels, "G00501") + getLongValue(par_htGericoModels, "G00601")
				+ getLongValue(par_htGericoModels, "G00701") + getLongValue(par_htGericoModels, "G00801")
				+ getLongValue(par_htGericoModels, "G00901") + getLongValue(par_htGericoModels, "G01101")
				+ getLongValue(par_htGericoModels, "G01201");

		long valoreRedditoPerditaProf = compensi - costi;

		return valoreRedditoPerditaProf;
	}

	/**
	 * @param par_htGericoModels
	 *            la hashtable dei gericomodel
	 * @param codiceCampo
	 *            il codice del campo di cui si deve recuperare il valore
	 * @return il valore del campo convertito in long
	 */
	private long getLongValue(Hashtable<String, GericoModel> par_htGericoModels,
			String codiceCampo) {
		// Values must be plain integer strings; there is no default for missing fields.
		return Long.parseLong(par_htGericoModels.get(codiceCampo).getValue());
	}

}
