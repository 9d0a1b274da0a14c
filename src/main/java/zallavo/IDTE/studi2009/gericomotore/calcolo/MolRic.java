package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

/**
 * Margine operativo lordo sui ricavi (in %): the gross operating margin (2007 value added minus
 * employee costs, as in MolAdd) times 100, over revenue including net aggi (as in MolVen). The
 * result and flags go into the inherited fields.
 */
public class MolRic extends Indice {

	/**
	 * TG40U, TG52U and TG53U, the studies whose indicator table in Calcolo lists MolRic, use the
	 * same formula for every declaration model. A failure ends the run.
	 */
	public MolRic(Calcolo calcolo) {
		super(calcolo);
		try {
			// An exception is logged and not rethrown, so the inherited fields keep the values set
			// so far.
			formula1_740();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * (Valore aggiunto 2007 - abbattimento F12) x 100 / (ricavi + aggi - costo del venduto aggi).
	 * Example: value added 30000, employee costs 10000, revenue 100000 and no aggi give 20.
	 */
	private void formula1_740() throws Exception {
		try {
			double numeratore = (CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) -
					CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione())) * 100;

			// Revenue plus net aggi: the aggi count only after their cost of goods sold is taken
			// off.
			double denominatore = CalcoliUtili.getRicavi(calcolo.getPosizione()) +
					(CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
					CalcoliUtili.getCvAggi(calcolo.getPosizione()));

			// Zero revenue gives Infinity or NaN, not an exception, so it is raised by hand.
			valoreCalcolato = numeratore / denominatore;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			// segno 1 marks a negative margin.
			if (valoreCalcolato < 0)
				segno = 1;

			// The bounds are inclusive: a value equal to min or max stays coherent.
			if ((valoreCalcolato < min) || (valoreCalcolato > max))
				coerente = 1;
		} catch (ArithmeticException ae) {
			// A non-finite quotient is reported as 0 with both calcolabile and coerente set to 1.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	@Override
	public String getDescrizione() {
		return "Margine operativo lordo sui ricavi (in %)";
	}
}
