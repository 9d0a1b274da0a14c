/*
 * Builds the two numeric input vectors a scoring model reads for one filing position held in the
 * inherited posizione table. getAD returns an adjusted worker count, three raw values and the sum
 * of six E-section values. getRegressione returns six variables scaled by a share derived from
 * D01101, and as side effects sets terrCoerenza through getCluster and stores that share under
 * KNPSSN. Each method logs any exception and returns the vector filled so far, so callers can
 * receive fewer elements than usual.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUK56U extends Calcolo {

	public CalcoloUK56U(Hashtable posizione) {
		super(posizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Liberi professionisti che operano presso strutture di terzi",
				"Piccoli laboratori di analisi cliniche",
				"Laboratori di analisi cliniche" };
	}

	@Override
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<>();

		try {
			// The month weighting caps the weeks figure and is the fallback worker count when the
			// formula yields zero.
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			double NUM_ADD = 0;
			if (isCodFisc()) {
				// Example: D02701 = 20, D02801 = 90, pond = 1 gives pesoOre 0.5 and pesoSetti
				// min(45, 90) / 45 = 1, adding 0.5 to the formula result.
				double pesoOre = min(40, getDoubleValue("D02701")) / 40;
				double pesoSetti = min(45 * pond, getDoubleValue("D02801")) / 45;
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_73,
						posizione)
						+ (pesoOre * pesoSetti);
			} else {
				double pesoOre = getDoubleValue("A00501") == 0 ? 0 : min(40,
						getDoubleValue("D02701") / getDoubleValue("A00501")) / 40;
				double pesoSetti = getDoubleValue("A00501") == 0 ? 0 : min(45 * pond,
						getDoubleValue("D02801") / getDoubleValue("A00501")) / 45;
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_73,
						posizione)
						+ (getDoubleValue("A00501") * (pesoOre * pesoSetti));
			}

			// A zero count would otherwise reach the model, so it falls back to the month
			// weighting.
			if (NUM_ADD == 0)
				NUM_ADD = pond;

			// Consumers read this vector by position, so the order of the additions must be kept.
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D02201")));
			// Nel caso di UK56U viene aggiunto anche il quadro E.
			vettAD
					.addElement(new Double(getDoubleValue("E00101")
							+ getDoubleValue("E00201")
							+ getDoubleValue("E00301")
							+ getDoubleValue("E00401")
							+ getDoubleValue("E00501") + getDoubleValue("E00601")));
		} catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	@Override
	public Vector getRegressione() {
		Vector<Double> vettREG = new Vector<>();

		try {
			terrCoerenza = getCluster("sgprovtr.txt", new String[] { "B00101" },
					true, true, 2, 5);

			double MAGG_TEMPO = getDoubleValue("MaggiorTempo");

			// Example: D01101 = 30 gives 0.7; a value above 100 makes the share, and every scaled
			// variable below, negative.
			double PESO_SSN = (100.0 - getDoubleValue("D01101")) / 100.0;
			setValueInGericoModel("KNPSSN", PESO_SSN);

			// COMPENSI TERZI DA QUADRO G, AL NETTO DELLE SPESE PER APPRENDISTI
			double pond = getPonderazioneMesi();
			// G compensation minus apprentice costs, minus 30% of the B00301 plus B00401 totals
			// over local units after those same apprentice costs are removed.
			double compensiTerzi = new Double(CalcoliUtili.getCompensiTerziG(posizione)
					- CalcoliUtili.getDoubleValue("SPESE_APPRENDISTI", posizione)
					- 0.3
					* ((getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401"))
							- CalcoliUtili.getDoubleValue("SPESE_APPRENDISTI",
									posizione)));

			// 01 PERS
			double speseBase = (CalcoliUtili.getSpeseLavDipG(posizione)
					+ CalcoliUtili.getSpeseCoCoCoG(posizione) + compensiTerzi)
					* PESO_SSN;
			// Only this variable is clamped at zero; the total in variable 03 reuses the unclamped
			// figures.
			vettREG.addElement(new Double(max(speseBase, 0)));
			
			
			// 02 SPESE PER ACQUISTI DI MAT PRIME SUSS CONS MERCI
			vettREG.addElement(new Double((CalcoliUtili.getConsumiG(posizione) + CalcoliUtili
					.getAltreSpeseG(posizione))
					* PESO_SSN));
			// 03 SPESE TOTALI
			vettREG.addElement(new Double((CalcoliUtili.getSpeseLavDipG(posizione)
					+ CalcoliUtili.getSpeseCoCoCoG(posizione) + compensiTerzi
					+ CalcoliUtili.getConsumiG(posizione) + CalcoliUtili
					.getAltreSpeseG(posizione))
					* PESO_SSN));
			// 10 VALORE BENI STRUM MOB
			vettREG
					.addElement(new Double(CalcoliUtili.getValBeniStrumMobG(posizione) * pond
							* PESO_SSN));
			// 11 ORE
			double TEMPOSSN;
			if (isCodFisc()) {
				double pesoOre = min(40, getDoubleValue("D02701")) / 40;
				double pesoSetti = min(45 * pond, getDoubleValue("D02801")) / 45;
				// Full weights give 40 × 45 = 1800 hours before MaggiorTempo is added and the SSN
				// share applied.
				TEMPOSSN = (pesoOre * pesoSetti * 40 * 45 + MAGG_TEMPO)
						* PESO_SSN;
			} else {
				// For non-individual filers the hours and weeks are taken per partner by dividing
				// by A00501, then multiplied back by A00501; a zero A00501 gives weights of 0.
				double pesoOre = getDoubleValue("A00501") == 0 ? 0 : min(40,
						getDoubleValue("D02701") / getDoubleValue("A00501")) / 40;
				double pesoSetti = getDoubleValue("A00501") == 0 ? 0 : min(45 * pond,
						getDoubleValue("D02801") / getDoubleValue("A00501")) / 45;
				TEMPOSSN = (pesoOre * pesoSetti * 40 * 45
						* getDoubleValue("A00501") + MAGG_TEMPO)
						* PESO_SSN;
			}
			vettREG.addElement(TEMPOSSN);

			// 13 TEMPO_SSN se l'attività è iniziata da non più di tre anni
			Double etaProf = new Double(2008) - getDoubleValue("AnnoInizioAtt");
			Double TEMPOSSN_13 = 0.0;
			// Only activities started zero to three years before the fixed reference year keep the
			// hours figure; all others, including future start years, get 0.
			if (etaProf >= 0 && etaProf <= 3)
				TEMPOSSN_13 = TEMPOSSN;
			vettREG.addElement(TEMPOSSN_13);

		} catch (Exception e) {
			// The vector then holds only the variables added before the failing step.
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}

}
