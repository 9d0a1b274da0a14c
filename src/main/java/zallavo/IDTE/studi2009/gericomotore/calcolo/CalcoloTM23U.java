/*
 * Builds the ordered numeric inputs for one sector calculation from the position Hashtable passed
 * to the constructor. getAD produces the group-assignment variables, and getRegressione produces
 * the regression variables. getDescrizioniGruppiOmogenei supplies the group labels. getRegressione
 * also records Cv and SpeseLavDip through setValueInGericoModel, and it registers territorial
 * weights before it uses them. Both vector builders catch any exception, log it through
 * MetodiUtili.logEccezioni and return the vector as filled so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM23U extends Calcolo {
	public CalcoloTM23U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Builds a new array on every call, holding fifteen group labels in a fixed order.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { 
				"Grossisti di specialita' medicinali ad uso umano",
				"Grossisti con vendita prevalente di specialita' medicinali ad uso umano di piu' grandi dimensioni",
				"Grossisti di veterinaria", 
				"Grossisti specializzati nella vendita di presidi medico chirurgici",
				"Grossisti di presidi medico chirurgici di piu' grandi dimensioni", 
				"Grossisti con offerta prevalente di integratori alimentari e/o prodotti di erboristeria e/o omeopatici e/o cosmetici",
				"Grossisti di strumenti e attrezzature medicali",
				"Grossisti di strumenti ed attrezzature medicali elettronici/computerizzati",
				"Grossisti di materiali di consumo dentale",
				"Grossisti del settore dentale di grandi dimensioni", 
				"Grossisti di articoli ortopedici",
				"Grossisti di articoli ortopedici di piu' grandi dimensioni",
				"Grossisti che effettuano la vendita al dettaglio",
				"Grossisti che rivolgono la vendita di prodotti e/o la fornitura di servizi alla Grande Distribuzione Organizzata",
				"Grossisti despecializzati" };
	}

	/**
	 * Returns the variables for group assignment. Any exception ends the run.
	 */
	public Vector getAD() {

		// The order of the addElement calls fixes each variable's index. Inserting, removing or
		// swapping a line shifts every later position.
		Vector vettAD = new Vector();

		try {
			double n = 0;
			NumeroAddetti numeroAddetti;

			numeroAddetti = NumeroAddetti.getInstance(1.0);
			// isCodFisc() picks between NumeroAddetti FORMULA_3 and FORMULA_8, and both are called
			// with a third argument of 1.0. Either way, the result takes index 0.
			if (isCodFisc()) {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione(), 1.0); 
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione(), 1.0); 
			}

			vettAD.addElement(new Double(n)); 

			vettAD.addElement(new Double(getDoubleValue("D05401"))); 
			vettAD.addElement(new Double(getDoubleValue("D05601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			// D00601 and D00801 are summed into one slot rather than kept as two variables.
			vettAD.addElement(new Double(getDoubleValue("D00601") + getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401"))); 
			vettAD.addElement(new Double(getDoubleValue("D01601"))); 
			vettAD.addElement(new Double(getDoubleValue("D01801"))); 
			
			// D01101 already has its own slot above and is counted again inside this four-field
			// sum.
			vettAD.addElement(new Double(getDoubleValue("D01001") + getDoubleValue("D01101") +
					                     getDoubleValue("D01201") + getDoubleValue("D01901"))); 
			
			vettAD.addElement(new Double(getDoubleValue("D02801"))); 
			vettAD.addElement(new Double(getDoubleValue("D02901"))); 
			vettAD.addElement(new Double(getDoubleValue("D03001"))); 
			vettAD.addElement(new Double(getDoubleValue("D03202"))); // D32 B, ex Z00401

		} catch (Exception e) {
			// Logging does not rethrow, so a failure partway through returns a shorter vector with
			// the later variables absent.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {
			// A negative value is clamped to 0 before it becomes a regression variable.
			double beni = Math.max(0, CalcoliUtili.getBeniStrumentaliMobili(posizione));

			double Cv = CalcoliUtili.getCvCond(posizione);

			setValueInGericoModel("Cv", Cv);

			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);

			setValueInGericoModel("SpeseLavDip", SpeseLavDip);
			
			// NUL counts the filled local-unit fields among these five and later serves as a
			// divisor.
			double NUL = getUnitaLocaliCompilate(new String[] { "B00101",
					"B00401", "B00501", "B00601", "B00801" });

			// The weights are read from sm21ter.txt for the same five fields that NUL counts.
			double[] TERPOND = getClustersTerritoriali("sm21ter.txt",
					new String[] { "B00101", "B00401", "B00501", "B00601",
							"B00801" }, false, true);

			// The weights are handed to impostaTerrPonderata before the vector is built. Only
			// indices 0, 2, 3 and 4 are read here.
			impostaTerrPonderata(TERPOND);

			vettREG.addElement(new Double(getSociFam(3))); 
			vettREG.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(posizione) +
					                      CalcoliUtili.getSpeseAcquistiServizi(posizione))); 
			vettREG.addElement(new Double(SpeseLavDip)); 
			// This is the sum of entry 2 plus SpeseLavDip, so the two entries differ exactly by
			// the labour-cost term.
			vettREG.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(posizione)+ 
											SpeseLavDip + CalcoliUtili.getSpeseAcquistiServizi(posizione))); 
			vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione))); 
			vettREG.addElement(new Double(beni)); 
			vettREG.addElement(new Double(Cv)); 
			// These are capped copies of Cv. For Cv = 160000, the 150000 cap gives 150000, and
			// every higher cap gives 160000.
			vettREG.addElement(new Double(Math.min(Cv, 150000))); 
			vettREG.addElement(new Double(Math.min(Cv, 170000))); 
			vettREG.addElement(new Double(Math.min(Cv, 180000))); 
			vettREG.addElement(new Double(Math.min(Cv, 200000))); 
			vettREG.addElement(new Double(Math.min(Cv, 250000))); 
			vettREG.addElement(new Double(Math.min(Cv, 300000))); 
			vettREG.addElement(new Double(Math.min(Cv, 450000))); 
			vettREG.addElement(new Double(Math.min(Cv, 1000000))); 
			vettREG.addElement(new Double(Math.min(Cv, 1500000))); 

			// The field is treated as a percentage of Cv. With Cv = 200000 and D00801 = 25, this
			// gives 50000.
			vettREG.addElement(new Double(Cv * (getDoubleValue("D00801") / 100))); 
			vettREG.addElement(new Double(Cv * (getDoubleValue("D01301") / 100))); 
			// When no local units are filled, the division is skipped and a 0 keeps the slot, so
			// the vector length stays the same.
			if (NUL != 0) {
				// For example, Cv = 100000, TERPOND[0] + TERPOND[3] = 0.6 and NUL = 2 give 30000.
				vettREG.addElement(new Double((Cv * (TERPOND[0] + TERPOND[3]))
						/ NUL));
			} else {
				vettREG.addElement(new Double(0));
			}
			// This has the same zero guard, applied to the weights at indices 2 and 4.
			if (NUL != 0) {
				vettREG.addElement(new Double((Cv * (TERPOND[2] + TERPOND[4]))
						/ NUL));
			} else {
				vettREG.addElement(new Double(0));
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
