/*
 * Builds two numeric input vectors for one group from the fields in the posizione table, and
 * getDescrizioniGruppiOmogenei lists four fixed group labels. getAD returns eight staff and
 * structure values, and getRegressione returns eight cost and revenue values. Both methods read
 * fields through inherited getters and append values in a fixed order, so each value's position
 * identifies it. If any step throws, the exception is logged and the vector built so far is
 * returned. getRegressione also stores several intermediate figures in the model by key as it
 * runs.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG46U extends Calcolo {

	public CalcoloTG46U(Hashtable posizione) {
		super(posizione);

	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Officine specializzate nella riparazione di trattori",
				"Officine di piu' grandi dimensioni",
				"Officine che effettuano riparazione di attrezzi agricoli",
				"Officine che effettuano riparazione di trattori e attrezzi agricoli" };
	}

	public Vector getAD() {
		Vector vettAD = new Vector();
		try {
			if (this.isCodFisc()) {
				// With isCodFisc the first value is 1, plus the A00101..A00801 sum over 312, plus
				// A00901, plus the A01102..A01402 sum over 100. For example, a sum of 624, A00901
				// of 1 and a second sum of 50 give 1 + 2 + 1 + 0.5 = 4.5.
				vettAD.addElement(new Double(1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + 
								getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + 
								getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) 
								/ 312.0 + getDoubleValue("A00901") + 
							(getDoubleValue("A01102") + getDoubleValue("A01202") + 
							getDoubleValue("A01302") + getDoubleValue("A01402")) / 100.0));
			} else {

				// Without isCodFisc there is no leading 1 and A01102 is not counted; A01502,
				// A01602 and A01701 are added instead.
				vettAD.addElement(new Double((getDoubleValue("A00101") + 
								getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + 
								getDoubleValue("A00501") + getDoubleValue("A00601") + 
								getDoubleValue("A00701") + getDoubleValue("A00801")) / 312.0 + 
								getDoubleValue("A00901") + (getDoubleValue("A01202") + 
								getDoubleValue("A01302") + getDoubleValue("A01402") + 
								getDoubleValue("A01502") + getDoubleValue("A01602")) / 100.0 + 
								getDoubleValue("A01701")));
			}
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));

			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));

			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));

			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));

			vettAD.addElement(new Double(getDoubleValue("D00101")));

			vettAD.addElement(new Double(getDoubleValue("D00201")));

			vettAD.addElement(new Double(getDoubleValue("E00101")));

		} catch (Exception e) {
			// Because the exception is only logged, a failure partway through returns a shorter
			// vector rather than throwing.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {

		// Positions 5 to 7 are derived values. Position 5 is log10 of position 0 when that is
		// positive, else 0. Position 6 is CvProd capped at 65000, using the raw value, so a
		// negative CvProd stays negative. Position 7 is position 5 times TERPOND[1]+TERPOND[4]
		// over n, or 0 when n is 0. For example, CvProd 1000 with weights summing to 2 and n of 2
		// gives 3, 1000 and 3.
		Vector vettREG = new Vector();
		try {
			// TERPOND must hold at least five entries because indexes 1 and 4 are read for the
			// last value; a shorter array throws there, and the vector stops at seven elements.
			double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[] { "B00101" }, false, false);
			this.impostaTerrPonderata(TERPOND);
			
			double n = getUnitaLocaliCompilate(new String[] { "B00101" });

			double CvProd = CalcoliUtili.getCvProdCond(posizione);
			setValueInGericoModel("CvProd", CvProd);
			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			setValueInGericoModel("SpeseLavDip", SpeseLavDip);
			double Beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione);
			setValueInGericoModel("Beni", Beni);

			// CvProd
			vettREG.addElement(new Double(Math.max(0, CvProd)));
			// BeniStrumentali
			vettREG.addElement(new Double(Beni));
			// Spese_lavoro_dipendente
			vettREG.addElement(new Double(SpeseLavDip));
			// Spese_acquisto_servizi
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
			// The service spending is fetched again here to be stored in the model under
			// SpeseAcqSer, after being appended as position 3.
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(posizione));
			// SociFamiliari
			vettREG.addElement(new Double(this.getSociFam(1)));
			// log10(CvProd)
			if (((Double) vettREG.elementAt(0)).doubleValue() > 0)
				vettREG.addElement(new Double(this.log10(((Double) vettREG.elementAt(0)).doubleValue())));
			else
				vettREG.addElement(new Double(0));
			// CvProdTroncato
			vettREG.addElement(new Double(Math.min(CvProd, 65000)));
			// CovSpese
			if (n == 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(((Double) vettREG.elementAt(5)).doubleValue() * (TERPOND[1] + TERPOND[4]) / n));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}

}
