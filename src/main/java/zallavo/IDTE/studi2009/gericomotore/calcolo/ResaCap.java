/*
 * Computes capital yield: revenues or declared fees divided by an asset amount weighted by
 * calcolo.getPonderazioneMesi(). The constructor fills tabellaFormule, takes the method named for
 * the study code plus declaration model, and invokes it reflectively on this class; exceptions
 * there are logged. Every formula keeps the same contract. A NaN or infinite quotient becomes 0
 * with calcolabile and coerente set to 1. A negative one sets segno, and one outside min..max sets
 * coerente.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ResaCap extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public ResaCap(Calcolo calcolo) {
		super(calcolo);
		this.caricaTabellaFormule();

		try {
			// Dropping the six-character "class " prefix from Class.toString() leaves the
			// qualified name, so forName loads this class.
			Class c = Class.forName(this.getClass().toString().substring(6));
			Method m = c.getDeclaredMethod((String) tabellaFormule
					.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			m.invoke(this);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		// TK and UK codes use formula7, TD codes formula8, TG79U and TG81U formula9, and SK30U
		// formula4. Each code appears under both models with the same method.
		tabellaFormule.put("TK10U" + _740, "formula7");
		tabellaFormule.put("TK10U" + _750, "formula7");
		tabellaFormule.put("TK24U" + _740, "formula7");
		tabellaFormule.put("TK24U" + _750, "formula7");
		tabellaFormule.put("TK25U" + _740, "formula7");
		tabellaFormule.put("TK25U" + _750, "formula7");
		tabellaFormule.put("TK29U" + _740, "formula7");
		tabellaFormule.put("TK29U" + _750, "formula7");
		tabellaFormule.put("TD05U" + _740, "formula8");
		tabellaFormule.put("TD05U" + _750, "formula8");
		tabellaFormule.put("TD11U" + _740, "formula8");
		tabellaFormule.put("TD11U" + _750, "formula8");
		tabellaFormule.put("TD30U" + _740, "formula8");
		tabellaFormule.put("TD30U" + _750, "formula8");
		tabellaFormule.put("TD31U" + _740, "formula8");
		tabellaFormule.put("TD31U" + _750, "formula8");
		tabellaFormule.put("TD15U" + _740, "formula8");
		tabellaFormule.put("TD15U" + _750, "formula8");
		tabellaFormule.put("TD17U" + _740, "formula8");
		tabellaFormule.put("TD17U" + _750, "formula8");
		tabellaFormule.put("TG79U" + _740, "formula9");
		tabellaFormule.put("TG79U" + _750, "formula9");
		tabellaFormule.put("TG81U" + _740, "formula9");
		tabellaFormule.put("TG81U" + _750, "formula9");
		tabellaFormule.put("SK30U" + _740, "formula4");
		tabellaFormule.put("SK30U" + _750, "formula4");

		tabellaFormule.put("UK02U" + _740, "formula7");
		tabellaFormule.put("UK02U" + _750, "formula7");
		tabellaFormule.put("UK06U" + _740, "formula7");
		tabellaFormule.put("UK06U" + _750, "formula7");
		tabellaFormule.put("UK17U" + _740, "formula7");
		tabellaFormule.put("UK17U" + _750, "formula7");
		tabellaFormule.put("UK03U" + _740, "formula7");
		tabellaFormule.put("UK03U" + _750, "formula7");
		tabellaFormule.put("UK04U" + _740, "formula7");
		tabellaFormule.put("UK04U" + _750, "formula7");
		tabellaFormule.put("UK05U" + _740, "formula7");
		tabellaFormule.put("UK05U" + _750, "formula7");
		tabellaFormule.put("UK18U" + _740, "formula7");
		tabellaFormule.put("UK18U" + _750, "formula7");

	}

	private void formula4() throws Exception {

		try {
			// The income type chooses the inputs: type 2 divides getCompensiDichiaratiG by
			// getValBeniStrumMobG, and type 1 divides revenues by movable goods. For any other
			// type neither branch assigns, so the checks below act on whatever valoreCalcolato
			// already holds.
			if (calcolo.getTipoReddito() == 2)
			{
				valoreCalcolato =
					(CalcoliUtili.getCompensiDichiaratiG(calcolo
							.getPosizione())
							/ (CalcoliUtili.getValBeniStrumMobG(calcolo
									.getPosizione()) * calcolo
									.getPonderazioneMesi()));
			} else if (calcolo.getTipoReddito() == 1)
			{
				valoreCalcolato =
					(CalcoliUtili.getRicavi(calcolo.getPosizione())
							/ (CalcoliUtili.getBeniStrumentaliMobili(calcolo
									.getPosizione()) * calcolo
									.getPonderazioneMesi()));

			}
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae) {
			// Fallback shared by the formulas here: the value becomes 0, calcolabile and coerente
			// are both raised, and segno is unchanged.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula5() throws Exception {

		try {
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) / 
					(CalcoliUtili.getStock(calcolo.getPosizione()) * calcolo.getPonderazioneMesi()));

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula6() throws Exception {

		try {
			valoreCalcolato =
				((CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili
						.getCvProdCond(calcolo.getPosizione())) / (CalcoliUtili
								.getStock(calcolo.getPosizione()) * calcolo.getPonderazioneMesi()));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula7() throws Exception {

		try {
			
			// This is the quotient of formula4's type-2 branch, applied whatever the income type.
			// Example: fees of 60,000 over goods of 30,000 weighted by 1 give 2.0, while goods of
			// 0 give Infinity and so the fallback.
			valoreCalcolato = 
				CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())/
				(CalcoliUtili.getValBeniStrumMobG(calcolo.getPosizione())*calcolo.getPonderazioneMesi());

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula8() throws Exception {

		try {
			// Unlike formula9, the numerator deducts getCvProdCond from revenues, and the goods
			// amount passes through max with 1 before weighting.
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione())) / 
				(max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()), 1) * calcolo.getPonderazioneMesi());

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	private void formula9() throws Exception {

		try {
			// The quotient of formula4's type-1 branch without the income-type test; a zero
			// weighting also ends in the fallback.
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / 
				(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()) * calcolo.getPonderazioneMesi());

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	@Override
	public String getDescrizione() {
		return "Resa del capitale";
	}

}
