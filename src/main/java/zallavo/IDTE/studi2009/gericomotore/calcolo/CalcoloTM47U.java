/*
 * Builds the two positional input vectors for one sector's calculation from the field map passed
 * to the constructor, and supplies three fixed group labels. getAD puts a worker count, floored at
 * the month weighting, first, and follows it with unit-level sums and single field values.
 * getRegressione reads territorial weights and hands them to impostaTerrPonderata before using
 * them. It then derives value, cost and asset terms, with the getSociNew and getColNew overrides
 * feeding its eleventh element. Both vector methods log any exception through
 * MetodiUtili.logEccezioni and return only the elements added before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class CalcoloTM47U extends Calcolo
{
	public CalcoloTM47U(Hashtable posizione)
	{
		super(posizione);
	}
	public String[] getDescrizioniGruppiOmogenei()
	{
		return (new String[] { "Negozi con offerta rappresentata prevalentemente da forniture nautiche",
				"Negozi di nautica con offerta integrata da motori e imbarcazioni", "Negozi con offerta focalizzata prevalentemente sulle imbarcazioni" });
	}
	/**
	 * Any exception ends the run.
	 */
	public Vector getAD()
	{
		Vector vettAD = new Vector();
		try
		{
			// pond is used twice: it selects the NumeroAddetti instance, and it later acts as the
			// lower bound for the count.
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD=0.0;
			// isCodFisc picks the formula: FORMULA_3 when true, FORMULA_8 otherwise.
			if (isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);
				
			// Floors the count at pond: with pond 0.5, a computed 0.2 becomes 0.5, while a
			// computed 2.0 stays 2.0.
			NUM_ADD = max(pond, NUM_ADD);
			
			// Element 0 is the count, followed by 24 fixed positions (five unit sums, then
			// nineteen single fields). Inserting or reordering an addition shifts every later
			// index the consumer reads.
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			vettAD.addElement(new Double(getDoubleValue("D00101_NEW1")));
			vettAD.addElement(new Double(getDoubleValue("D00301_NEW3")));
			vettAD.addElement(new Double(getDoubleValue("D00201_NEW2")));
			vettAD.addElement(new Double(getDoubleValue("D00401_NEW4")));
			vettAD.addElement(new Double(getDoubleValue("D00501_NEW5")));
			vettAD.addElement(new Double(getDoubleValue("D04601")));
			vettAD.addElement(new Double(getDoubleValue("D04701")));
			vettAD.addElement(new Double(getDoubleValue("D04801")));
			vettAD.addElement(new Double(getDoubleValue("D04901")));
			vettAD.addElement(new Double(getDoubleValue("D05401")));
			vettAD.addElement(new Double(getDoubleValue("D05501")));
			vettAD.addElement(new Double(getDoubleValue("D06201")));
			vettAD.addElement(new Double(getDoubleValue("D06801")));
			vettAD.addElement(new Double(getDoubleValue("D07101")));
			vettAD.addElement(new Double(getDoubleValue("D07201")));
			vettAD.addElement(new Double(getDoubleValue("D07301")));
			vettAD.addElement(new Double(getDoubleValue("D07401")));
			vettAD.addElement(new Double(getDoubleValue("D07501")));			
			vettAD.addElement(new Double(getDoubleValue("D08601")));
		}
		catch (Exception e)
		{
			// The vector is still returned, so a failure shows up only as a shorter vector.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione()
	{
		Vector vettREG = new Vector();
		try
		{
			double vbs;
			double CVPROD = 0;
			// Only the literal "-1" in KNNUCV switches to the value computed by
			// getCvProdDeltaArt93, floored at 0. Any other content is read as a number.
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD = getDoubleValue("KNNUCV");
			vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
			double pond = getPonderazioneMesi();
			// Only this element is clamped. CVPROD itself stays negative, so a raw -500 gives 0
			// here but -500 in the next four elements.
			if (CVPROD < 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(CVPROD));
			// Three caps on the same value: a CVPROD of 250000 yields 100000, 200000 and 250000.
			vettREG.addElement(new Double(min(CVPROD, 100000)));
			vettREG.addElement(new Double(min(CVPROD, 200000)));
			vettREG.addElement(new Double(min(CVPROD, 300000)));
			String[] campiObbligatori = new String[] { "B00501", "B00601" };
			// n counts the units where the listed fields are filled in, and it serves as the
			// divisor below.
			double n = getUnitaLocaliCompilate(campiObbligatori);
			// The weights come from "comtr.txt", keyed on B00201, and must be read before the
			// division below uses them.
			double[] TERPOND = getClustersTerritoriali("comtr.txt", "B00201", campiObbligatori, false, false);
			impostaTerrPonderata(TERPOND);
			// A zero count yields 0 instead of a division. For example, CVPROD 60000 with
			// TERPOND[0]+TERPOND[3] = 0.8 and n = 2 gives 24000.
			if (n != 0)
				vettREG.addElement(new Double(CVPROD * (TERPOND[0] + TERPOND[3]) / n));
			else
				vettREG.addElement(new Double(0));
			// appo1, appo2 and appo3 are each added on their own, then as a three-way sum (element
			// 8), and appo1+appo2 again as the last element.
			double appo1 = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(appo1));
			double appo2 = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(appo2));
			double appo3 = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(appo3));
			vettREG.addElement(new Double(appo1 + appo2 + appo3));
			// Negative asset values count as 0 before the month scaling: vbs 10000 with pond 0.5
			// gives 5000.
			vettREG.addElement(new Double(max(vbs, 0) * pond));
			double SOCI_REG = getSociNew(3);
			double COL_REG = getColNew(3);
			vettREG.addElement(new Double(SOCI_REG + COL_REG));
			vettREG.addElement(new Double(appo1 + appo2));
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	/**
	 * Only mattone 3 produces a value; any other mattone returns 0. The A-fields are percentages
	 * divided by 100. When the first pair is nonzero, pond is subtracted from it and the result is
	 * floored at 0: soci 150, associati 50 and pond 1 give max(0, 1.5 − 1) + 0.5 = 1.0. When the
	 * first pair is zero, pond is not subtracted. An exception inside is logged and leaves the
	 * result at 0.
	 */
	@Override
	protected double getSociNew(int mattone) throws Exception
	{ 
		double sociFam = 0.0;
		double soci=0.0, associati=0.0;
		double pond = getPonderazioneMesi();
		try {
			switch (mattone)
			{
			case 3:
				soci = (getDoubleValue("A01102") + getDoubleValue("A01202"));

				associati = (getDoubleValue("A00902") + getDoubleValue("A01002"));
		
				if (soci==0)
						sociFam = associati/100.0;
				else
						sociFam = (max(0,(soci/100.0) - pond)) + (associati/100.0);
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}			
		
		return sociFam;
	}
	  
	/**
	 * Each group of mattone values selects a different pair of percentage fields, divided by 100;
	 * other values return 0. getRegressione passes 3, so A00702 = 200 and A00802 = 100 give 3.0.
	 * An exception is logged and leaves 0.
	 */
	@Override
	protected double getColNew(int mattone) throws Exception
	{
		double colNew=0.0;
		try{
			switch (mattone)
			{
			case 1:
			case 7:
				colNew = (getDoubleValue("A01102") + getDoubleValue("A01202"))/100.0;
				break;
			case 2:
			case 8:
				colNew = (getDoubleValue("A01202") + getDoubleValue("A01302"))/100.0;
				break;
			case 3:
			case 4:
			case 9:
				colNew = (getDoubleValue("A00702") + getDoubleValue("A00802"))/100.0;
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return colNew;
	}
}
