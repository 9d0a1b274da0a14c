/*
 * Supplies one sector's inputs for a calculation that builds on Calcolo, reading declared values
 * from the Hashtable passed to the constructor. getDescrizioniGruppiOmogenei returns nine fixed
 * group descriptions, getAD builds a positional vector of mostly raw declared values, and
 * getRegressione builds a positional vector of derived regressors. getRegressione also stores the
 * territorial weights with impostaTerrPonderata and writes intermediate figures into the model
 * through setValueInGericoModel. In both vector methods any exception is logged and the vector is
 * returned holding only the elements added before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTD29U extends Calcolo
{
	/**
	 * The Hashtable becomes the inherited posizione, which getRegressione later passes directly to
	 * the CalcoliUtili helpers.
	 */
	public CalcoloTD29U(Hashtable posizione)
	{
		super(posizione);
	}
	
	public String[] getDescrizioniGruppiOmogenei()
	{
		// The array has a fixed size of nine and each slot is filled by its index, so adding a
		// group means enlarging the array as well.
		String [] vettIndici = new String [9];
		vettIndici[0] = "Imprese specializzate nella realizzazione di strutture per solai";
		vettIndici[1] = "Imprese di grandi dimensioni che realizzano prodotti vari";
		vettIndici[2] = "Imprese di piccole dimensioni che realizzano prodotti vari";
		vettIndici[3] = "Imprese di grandi dimensioni che realizzano strutture prefabbricate";
		vettIndici[4] = "Imprese che realizzano prevalentemente prodotti per arredo urbano ed elementi decorativi";
		vettIndici[5] = "Grandi imprese che producono calcestruzzo";
		vettIndici[6] = "Imprese di piccole dimensioni che realizzano strutture prefabbricate";
		vettIndici[7] = "Piccole imprese che producono calcestruzzo";
		vettIndici[8] = "Imprese che realizzano elementi prefabbricati, in modo particolare tubi e blocchi";
		return(vettIndici);
	}
	
	public Vector getAD()
	{
		// The meaning of each element comes only from its position in insertion order, so
		// inserting or removing an element shifts every later value.
		Vector vettAD = new Vector();
		try
		{
			// giornate rapportate a 312 giorni lavorativi annui (52 settimane x 6 giorni)
			if (isCodFisc())
			{
				// Day counts A00101 to A00901 are divided by 312, A01001, A01101 and A01801 are
				// added as they are, and A01202 to A01702 are summed and divided by 100; e.g.
				// A00101 = 624 and A01202 = 50 with all others zero gives 2 + 0.5 = 2.5, plus the
				// leading 1 here, giving 3.5.
				vettAD.addElement(new Double(1 + getDoubleValue("A00101") / 312.0
							+ getDoubleValue("A00201") / 312.0
							+ getDoubleValue("A00301") / 312.0
							+ getDoubleValue("A00401") / 312.0
							+ getDoubleValue("A00501") / 312.0
							+ getDoubleValue("A00601") / 312.0
							+ getDoubleValue("A00701") / 312.0
							+ getDoubleValue("A00801") / 312.0
							+ getDoubleValue("A00901") / 312.0
							+ getDoubleValue("A01001")
							+ getDoubleValue("A01101")
							+ (getDoubleValue("A01202")
								+ getDoubleValue("A01302")
								+ getDoubleValue("A01402")
								+ getDoubleValue("A01502")
								+ getDoubleValue("A01602")
								+ getDoubleValue("A01702")) / 100
							+ getDoubleValue("A01801")));
			}
			else
			{
				// Same sum as the branch above but without the leading 1, so the two expressions
				// must be changed together.
				vettAD.addElement(new Double(getDoubleValue("A00101") / 312.0
							+ getDoubleValue("A00201") / 312.0
							+ getDoubleValue("A00301") / 312.0
							+ getDoubleValue("A00401") / 312.0
							+ getDoubleValue("A00501") / 312.0
							+ getDoubleValue("A00601") / 312.0
							+ getDoubleValue("A00701") / 312.0
							+ getDoubleValue("A00801") / 312.0
							+ getDoubleValue("A00901") / 312.0
							+ getDoubleValue("A01001")
							+ getDoubleValue("A01101")
							+ (getDoubleValue("A01202")
							+ getDoubleValue("A01302")
							+ getDoubleValue("A01402")
							+ getDoubleValue("A01502")
							+ getDoubleValue("A01602")
							+ getDoubleValue("A01702")) / 100
							+ getDoubleValue("A01801")));
			}
			// Local-unit values are summed with getSommaUnitaLocali; B00801 and B01001 are not
			// included here, although getRegressione uses them.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00901")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B01101")));
			vettAD.addElement(new Double(getDoubleValue("E02501")));
			vettAD.addElement(new Double(getDoubleValue("E02601")));
			vettAD.addElement(new Double(getDoubleValue("C00101")));
			vettAD.addElement(new Double(getDoubleValue("C00701")));
			vettAD.addElement(new Double(getDoubleValue("C00801")));
			vettAD.addElement(new Double(getDoubleValue("C01101")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			vettAD.addElement(new Double(getDoubleValue("D03201")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D03501")));
			vettAD.addElement(new Double(getDoubleValue("D03601")));
			vettAD.addElement(new Double(getDoubleValue("D03701")));
			vettAD.addElement(new Double(getDoubleValue("D03801")));
			vettAD.addElement(new Double(getDoubleValue("D04001")));
			vettAD.addElement(new Double(getDoubleValue("D04101")));
			vettAD.addElement(new Double(getDoubleValue("D04201")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));
			vettAD.addElement(new Double(getDoubleValue("D04701")));
			vettAD.addElement(new Double(getDoubleValue("D04901")));
			vettAD.addElement(new Double(getDoubleValue("E00101")));
			vettAD.addElement(new Double(getDoubleValue("E00201")));
			vettAD.addElement(new Double(getDoubleValue("E00301")));
			vettAD.addElement(new Double(getDoubleValue("E00401")));
			vettAD.addElement(new Double(getDoubleValue("E00701")));
			vettAD.addElement(new Double(getDoubleValue("E00801")));
			vettAD.addElement(new Double(getDoubleValue("E00901")));
			vettAD.addElement(new Double(getDoubleValue("E01001")));
			vettAD.addElement(new Double(getDoubleValue("E01101")));
			vettAD.addElement(new Double(getDoubleValue("E01201")));
			vettAD.addElement(new Double(getDoubleValue("E01301")));
			vettAD.addElement(new Double(getDoubleValue("E01401")));
			vettAD.addElement(new Double(getDoubleValue("E01501")));
			vettAD.addElement(new Double(getDoubleValue("E01601")));
			vettAD.addElement(new Double(getDoubleValue("E01701")));
			vettAD.addElement(new Double(getDoubleValue("E01801")));
			vettAD.addElement(new Double(getDoubleValue("E01901")));
			vettAD.addElement(new Double(getDoubleValue("E02001")));
			vettAD.addElement(new Double(getDoubleValue("E02101")));
			vettAD.addElement(new Double(getDoubleValue("E02201")));
			vettAD.addElement(new Double(getDoubleValue("E02301")));
			vettAD.addElement(new Double(getDoubleValue("E02401")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02101")));
			vettAD.addElement(new Double(getDoubleValue("D02201")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D02401")));
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D05701")));
			// Dummy variable that is 1 when C00401 is 4 or 5 and 0 otherwise.
			if (getDoubleValue("C00401") == 4 || getDoubleValue("C00401") == 5)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));
			// Second dummy that is 1 when C00401 is 1 or 2; a value of 3 or any other code leaves
			// both dummies at 0.
			if (getDoubleValue("C00401") == 1 || getDoubleValue("C00401") == 2)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		// When an exception occurs this returns only the elements appended so far.
		return(vettAD);
	}
	
	public Vector getRegressione()
	{
		Vector vettREG = new Vector();
		// These start at 0 so that, when beniStrumentali is not positive, the territorial products
		// below also come out as 0.
		double beniPow05 = 0, beniPow04 = 0, beniPow08 = 0;
		try
		{
			double beniStrumentali = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione);
			
			// Territorial weights come from "gentr.txt" for the eight local-unit codes; only
			// entries 1 and 4 are read further down.
			double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00401", "B00501", "B00601", "B00701", "B00801", "B00901", "B01001", "B01101"}, false, false);
				
			// The weights are stored before any of the regressors are computed.
			impostaTerrPonderata(TERPOND);
				
			// The count of compiled local units is the divisor for the territorial averages below.
			double num_locali = getUnitaLocaliCompilate(new String[]{"B00401", "B00501", "B00601", "B00701", "B00801", "B00901", "B01001", "B01101"});
			// Math.pow with a negative base and a fractional exponent returns NaN, so only
			// positive values are raised; e.g. 10000 gives 100 here, about 39.8 for 0.4 and about
			// 1584.9 for 0.8.
			if (beniStrumentali > 0)
				beniPow05 = Math.pow(beniStrumentali, 0.5);
			else
				beniPow05 = 0;
			if (beniStrumentali > 0)
				beniPow04 = Math.pow(beniStrumentali, 0.4);
			else
				beniPow04 = 0;
			if (beniStrumentali > 0)
				beniPow08 = Math.pow(beniStrumentali, 0.8);
			else
				beniPow08 = 0;
			
			// Besides going into the model, SpeseLavDip is appended near the end of the vector.
			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			setValueInGericoModel("SpeseLavDip", SpeseLavDip);
			
			double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
			setValueInGericoModel("CostoProdSer", CostoProdSer);
			
			// Element 0 is the conditioned production value; it is computed again on the next line
			// for the model.
			vettREG.addElement(new Double(CalcoliUtili.getCvProdCond(posizione)));
			setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(posizione));
			
			// Elements 1 to 5 are beniStrumentali raised to 0.5, 0.4, 0.6, 0.7 and 0.8, and each
			// is 0 when the value is not positive.
			if (beniStrumentali > 0)
				vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.5)));
			else
				vettREG.addElement(new Double(0));
			// The model receives the raw value, not a power of it.
			setValueInGericoModel("Beni", beniStrumentali);
			
			if (beniStrumentali > 0)
				vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.4)));
			else
				vettREG.addElement(new Double(0));

			if (beniStrumentali > 0)
				vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.6)));
			else
				vettREG.addElement(new Double(0));

			if (beniStrumentali > 0)
				vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.7)));
			else
				vettREG.addElement(new Double(0));

			if (beniStrumentali > 0)
				vettREG.addElement(new Double(Math.pow(beniStrumentali, 0.8)));
			else
				vettREG.addElement(new Double(0));
			
			// Elements 6 to 8 are the powers multiplied by TERPOND[1] + TERPOND[4] and divided by
			// the number of local units; e.g. 100 × (0.5 + 0.5) / 2 = 50. Zero units gives 0
			// instead of a division by zero.
			if (num_locali == 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(beniPow05 * (TERPOND[1] + TERPOND[4]) / num_locali));

			if (num_locali == 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(beniPow04 * (TERPOND[1] + TERPOND[4]) / num_locali));

			if (num_locali == 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(beniPow08 * (TERPOND[1] + TERPOND[4]) / num_locali));
			// getColNew, getSociNew and getSociFam all receive the same argument 8 and fill
			// elements 9 to 11.
			vettREG.addElement(new Double(getColNew(8)));
			vettREG.addElement(new Double(getSociNew(8)));
			vettREG.addElement(new Double(getSociFam(8)));
			// Element 12 reuses the SpeseLavDip value already stored in the model.
			vettREG.addElement(new Double(SpeseLavDip));
			// Element 13, the last one, is purchased services; the same figure is computed again
			// for the model.
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(posizione));
		}
		catch (Exception e)
		{
			// After a failure the returned vector is shorter than 14, and the model keeps whatever
			// values were already set.
			MetodiUtili.logEccezioni(e);
		}
		return(vettREG);
	}
}
