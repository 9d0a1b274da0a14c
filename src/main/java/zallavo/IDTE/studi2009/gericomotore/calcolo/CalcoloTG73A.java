/*
 * Builds the same three outputs as its sibling calculators: an assignment vector, a regression
 * vector and a group description list. The assignment values are split into two columns by the
 * Cooperativa flag. Both vectors are read by position, so their order is fixed.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG73A extends Calcolo {

	public CalcoloTG73A(Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD() throws Exception {
		// On a normal run this holds 12 elements.
		Vector vettAD = new Vector();
		// The count is computed outside the try, so an exception from calcola reaches the caller,
		// unlike failures in the appends below. FORMULA_30 is used when isCodFisc is true,
		// FORMULA_31 otherwise.
		NumeroAddetti n = NumeroAddetti.getInstance(1.0);
		
		double numAdd = 0;
		if (isCodFisc()) {
			numAdd = n.calcola(n.FORMULA_30, getPosizione());
		} else {
			numAdd = n.calcola(n.FORMULA_31, getPosizione());
		}

		try {
			// A Cooperativa value of 2 sets the flag to 1 and routes the count into slot 2, with
			// slot 3 set to 0. Any other value does the reverse. A count of 4 gives [1,4,0] or
			// [0,0,4].
			if (getDoubleValue("Cooperativa") == 2) {
				vettAD.addElement(new Double(1)); // Flag non cooperative
			} else {
				vettAD.addElement(new Double(0));
			}

			if (getDoubleValue("Cooperativa") == 2) {
				vettAD.addElement(new Double(numAdd)); // n addetti
			} else {
				vettAD.addElement(new Double(0));
			}
			
			if (getDoubleValue("Cooperativa") != 2) {
				vettAD.addElement(new Double(numAdd)); // n addetti
			} else {
				vettAD.addElement(new Double(0));
			}

			vettAD.addElement(new Double(getSommaUnitaLocali("B00401"))); // unita
																// locali
			vettAD
					.addElement(new Double(Math.max(getDoubleValue("D00101")
							- getDoubleValue("D00201"), 0))); // mag standard
			vettAD.addElement(new Double(getDoubleValue("D00201"))); // mag
																// plastiche
			vettAD.addElement(new Double(getDoubleValue("D00401"))); // superf
																// noleggiate
			vettAD.addElement(new Double(getDoubleValue("D00501"))); // superf
																// temp
			if (getDoubleValue("Cooperativa") == 2) {
				vettAD.addElement(new Double(getDoubleValue("D04401") + getDoubleValue("D04403") / 312.0));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getDoubleValue("Cooperativa") != 2) {
				vettAD.addElement(new Double(getDoubleValue("D04401") + getDoubleValue("D04403") / 312.0));
			} else {
				vettAD.addElement(new Double(0));
			}
			vettAD.addElement(new Double(getDoubleValue("D05101")
					+ getDoubleValue("D05201") + getDoubleValue("D05301") + getDoubleValue("D05401") + getDoubleValue("D05501"))); // emballaggio
			vettAD.addElement(new Double(getDoubleValue("E01301")
					+ getDoubleValue("E01401") + getDoubleValue("E01501") + getDoubleValue("E01601"))); // sermag
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	public Vector getRegressione() throws Exception {
		// On a normal run this holds 12 elements.
		Vector vettREG = new Vector();	
		double bloccoA08A09, bloccoA10A11, bloccoA06A07;
		try {			
			
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			
			vettREG.addElement(new Double(CalcoliUtili.getCvProdCond(posizione))); // k 01
			setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(posizione));

			setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(posizione));
			
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione))); // k 02
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(posizione));
			
			// A negative CvProse is replaced by the service purchase costs.
			double cvProse = CalcoliUtili.getCvProse(posizione);
			if (cvProse >= 0.0) {
				vettREG.addElement(new Double(cvProse)); //k 03
			} else {
				vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione))); //k 03
			}
			
			vettREG.addElement(new Double(speseLavDip)); // k 04
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			
			vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione))); // k 05
			
			// Non-positive values give 0 for all three powers. A value of 10000 gives about 15.85,
			// 100 and 251.19. The model's Beni receives the raw value, even when it is negative.
			double delta = CalcoliUtili.getBeniStrumentaliMobili(posizione);
			if (delta > 0.0) {
				vettREG.addElement(new Double(Math.pow(delta, 0.3))); //k 06
			} else {
				vettREG.addElement(new Double(0.0));
			}
			
			setValueInGericoModel("Beni", delta);
			
			if (delta > 0.0) {
				vettREG.addElement(new Double(Math.pow(delta, 0.5))); //k 07
			} else {
				vettREG.addElement(new Double(0.0));
			}
			
			
			if (delta > 0.0) {
				vettREG.addElement(new Double(Math.pow(delta, 0.6))); //k 08
			} else {
				vettREG.addElement(new Double(0.0));
			}			
			
			vettREG.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(posizione))); // k 09
			
			// Only the part of the sum above 100 counts here, so 150 gives 0.5. The other two
			// blocks are plain shares.
			bloccoA10A11 = Math.max((getDoubleValue("A01002") + getDoubleValue("A01102"))/100 - 1, 0);
			bloccoA08A09 = (getDoubleValue("A00802") + getDoubleValue("A00902"))/100;
			bloccoA06A07 = (getDoubleValue("A00602") + getDoubleValue("A00702"))/100;
			double sommaBlocchi = bloccoA08A09 + bloccoA10A11 + bloccoA06A07; 
			
			vettREG.addElement(new Double(sommaBlocchi)); // k 10
			// The unit-count sum for B00401 is the same value placed in the assignment vector.
			vettREG.addElement(new Double(getSommaUnitaLocali("B00401"))); // k 11
			vettREG.addElement(new Double(getSommaUnitaLocali("B00501"))); // k 12
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	/***
	 * Restituisce la descrizione del gruppo omogeneo del corrispondente studio di settore
	 * @return descrizione gruppo omogeneo corrispondente
	 */
	public String[] getDescrizioniGruppiOmogenei(){ 
		// A new array of 8 descriptions is built on every call.
		String [] descGruppi = {"Cooperative di facchinaggio di piccole dimensioni",
			"Imprese di magazzinaggio di grandi dimensioni",
			"Imprese di facchinaggio di piccole dimensioni",
			"Cooperative di facchinaggio di grandi dimensioni",
			"Imprese di facchinaggio di grandi dimensioni",
			"Imprese di magazzinaggio e custodia presso il cliente (outsourcing)",
			"Imprese che offrono servizi a valore aggiunto",
			"Imprese di magazzinaggio di piccole dimensioni"};
		return(descGruppi);
	}
}
