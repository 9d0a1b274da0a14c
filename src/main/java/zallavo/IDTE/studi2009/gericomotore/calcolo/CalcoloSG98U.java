/*
 * Computes the analysis and regression variable vectors for one position table passed to Calcolo,
 * plus the fixed list of homogeneous-group descriptions. getAD and getRegressione read fields
 * through inherited accessors and CalcoliUtili and add each value as a Double in a fixed order.
 * getRegressione also writes named values into the model through setValueInGericoModel. Both
 * methods catch any exception, log it with MetodiUtili.logEccezioni and return the vector built so
 * far, so a failure yields a shorter vector rather than an exception.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloSG98U
extends Calcolo
{

	public CalcoloSG98U(Hashtable posizione)
	{
		super(posizione);
	}

	/**
	 * Builds the analysis variables in a fixed order that the consumer reads by position, so
	 * entries must not be reordered or skipped. Any exception ends the run.
	 */
	public Vector getAD()
		throws Exception
	{
		Vector variabiliAD = new Vector();
		try
		{
			// A full run adds 40 elements: two derived from B fields, then 28 D fields and 10 E
			// fields read directly.
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			String campi[] = {
				"B00401", "B00501", "B00601"
			};
			// The three B fields go to getQMConSommaMax together with B00701, in this order.
			variabiliAD.addElement(new Double(getQMConSommaMax(campi, "B00701")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D01701")));
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));
			variabiliAD.addElement(new Double(getDoubleValue("D02101")));
			variabiliAD.addElement(new Double(getDoubleValue("D02201")));
			variabiliAD.addElement(new Double(getDoubleValue("D02301")));
			variabiliAD.addElement(new Double(getDoubleValue("D02401")));
			variabiliAD.addElement(new Double(getDoubleValue("D02501")));
			variabiliAD.addElement(new Double(getDoubleValue("D02801")));
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			variabiliAD.addElement(new Double(getDoubleValue("D03101")));
			variabiliAD.addElement(new Double(getDoubleValue("D03301")));
			variabiliAD.addElement(new Double(getDoubleValue("D03601")));
			variabiliAD.addElement(new Double(getDoubleValue("D03701")));
			variabiliAD.addElement(new Double(getDoubleValue("D03801")));
			variabiliAD.addElement(new Double(getDoubleValue("D03901")));
			variabiliAD.addElement(new Double(getDoubleValue("D04001")));
			variabiliAD.addElement(new Double(getDoubleValue("D04101")));
			variabiliAD.addElement(new Double(getDoubleValue("D04501")));
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));
			variabiliAD.addElement(new Double(getDoubleValue("E00201")));
			variabiliAD.addElement(new Double(getDoubleValue("E00301")));
			variabiliAD.addElement(new Double(getDoubleValue("E00401")));
			variabiliAD.addElement(new Double(getDoubleValue("E00501")));
			variabiliAD.addElement(new Double(getDoubleValue("E00601")));
			variabiliAD.addElement(new Double(getDoubleValue("E00901")));
			variabiliAD.addElement(new Double(getDoubleValue("E01201")));
			variabiliAD.addElement(new Double(getDoubleValue("E02201")));
			variabiliAD.addElement(new Double(getDoubleValue("E02901")));
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
		// A new array of 11 descriptions is built on each call, so a caller may change it without
		// affecting later calls.
		String descGruppiOmogenei[] = {
			"Laboratori specializzati nella riparazione di telefoni cellulari", "Riparatori di biliardi, biliardini, flipper e videogiochi", "Laboratori che effettuano riparazioni di vario genere", "Laboratori specializzati nella riparazione di biciclette", "Laboratori specializzati nella riparazione di serrature e duplicazione di chiavi", "Laboratori specializzati nella modifica e riparazione non sartoriale di articoli di vestiario", "Imprese specializzate nell'affilatura di utensili per l'industria", "Riparatori di apparecchiature alberghiere", "Laboratori di affilatura utensili che svolgono anche attivita' di vendita", "Laboratori specializzati nella riparazione di attrezzature sportive", 
			"Laboratori specializzati nella riparazione ed accordatura di strumenti musicali"
		};
		return descGruppiOmogenei;
	}

	/**
	 * Builds the regression variables in a fixed positional order, and records some of them in the
	 * model under names read elsewhere. An exception ends the run.
	 */
	public Vector getRegressione()
		throws Exception
	{
		Vector variabiliReg = new Vector();
		try
		{
			// A full run adds 10 elements; the model keys CvProd, CostoProdSer, SpeseLavDip,
			// SpeseAcqSer and Beni are set as soon as reached, so after a failure the earlier ones
			// stay set.
			double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			variabiliReg.addElement(new Double(CV_PROD));
			setValueInGericoModel("CvProd", CV_PROD);
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
			// Position five is getSpeseAcquistiServizi plus getAltriCostiServizi, and position six
			// also adds calcolaAbbattimentoF12; e.g. values 100, 40 and 10 give 50 and 150.
			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione())));
			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione())));
			// The seventh element comes from getSociFam with argument 3.
			variabiliReg.addElement(new Double(getSociFam(3)));
			// When getBeniStrumentaliMobili is not positive, 0.0 is added in place of
			// getBeniStrumMobiliElevatoA, so elements eight and nine keep their positions; the
			// literals are the doubles nearest 0.3 and 0.4.
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0.0)
				variabiliReg.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.29999999999999999D, getPosizione())));
			else
				variabiliReg.addElement(new Double(0.0D));
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) > 0.0)
				variabiliReg.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.40000000000000002D, getPosizione())));
			else
				variabiliReg.addElement(new Double(0.0D));
			// Beni is set from getStock and adds no element to the vector.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			// The tenth and last element, from getSommaUnitaLocali over B00401.
			variabiliReg.addElement(new Double(getSommaUnitaLocali("B00401")));
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}
}
