package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gestisce il calcolo dello studio TM44U
 * 
 */
public class CalcoloTM44U extends Calcolo
{

	/**
	 * Costruttore
	 * 
	 * @param posizione
	 */
	public CalcoloTM44U(Hashtable posizione)
	{
		super(posizione);
	}

	/**
	 * Fornisce il vettore delle variabili AD
	 */
	public Vector getAD() throws Exception
	{
		// Corrisponde ad A0(codice ateco 2007 in questo caso A) in slide 3;
		// nel foglio Excel: C,D

		Vector variabiliAD = new Vector();

		// Any exception ends the run.
		try
		{
			// The value depends on isCodFisc(). The two formulas read different field lists, so a
			// field change must be made in the right branch.
			double codfis;

			if (isCodFisc())
			{
				// This branch adds a fixed 1.0. Example: A00101 = 312, other day fields 0, A00501
				// = 0, A00702 = 50 gives 1 + 312/312 + 0 + 50/100 = 2.5.
				codfis = 1.0
						+ (getDoubleValue("A00101") + getDoubleValue("A00201")
								+ getDoubleValue("A00301") + getDoubleValue("A00401"))
						/ 312.0 + getDoubleValue("A00501")
						+ (getDoubleValue("A00702") + getDoubleValue("A00802")
								+ getDoubleValue("A00902") + getDoubleValue("A01002"))
						/ 100.0;
			}
			else
			{
				// This branch has no leading 1.0. Its hundred-based sum runs from A00802 to
				// A01202, and it adds A01301. Example: A00101 = 156, A00802 = 100, A01301 = 2
				// gives 0.5 + 1.0 + 2 = 3.5.
				codfis = (getDoubleValue("A00101") + getDoubleValue("A00201")
						+ getDoubleValue("A00301") + getDoubleValue("A00401"))
						/ 312.0 + getDoubleValue("A00501")
						+ (getDoubleValue("A00802") + getDoubleValue("A00902")
								+ getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202"))
						/ 100.0
						+ getDoubleValue("A01301");
			}

			// The first element is never below 1.0. With all fields zero, this branch gives 0, and
			// 1.0 is stored instead.
			if (codfis < 1)
			{
				// se minore di 1 lo forzo a 1
				variabiliAD.addElement(new Double(1.0));
			}
			else
			{
				variabiliAD.addElement(new Double(codfis));
			}
			/*
			 * *****************TEMP 0*********************
			 */
			/* temp1 */
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701") + // a)
					getDoubleValue("B11201"))); // b)
			/* temp2 */
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801") + // a)
					getDoubleValue("B11301"))); // b)
			/* temp3 */
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601") + // a)
					getDoubleValue("B11101"))); // b)
			/* *****************TEMP 1*********************: */
			variabiliAD.addElement(new Double(getDoubleValue("D03701")));
			/* *****************TEMP 2*********************: */
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));
			/* *****************TEMP 3*********************: */
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			/* *****************TEMP 4*********************: */
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			/* *****************TEMP 5: */
			variabiliAD.addElement(new Double(getDoubleValue("D00101")
					+ getDoubleValue("D00201")));

			/*
			 * *****************TEMP 6************************
			 */
			/* temp1 */
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			/* temp2 */
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));
			/* temp3 */
			variabiliAD.addElement(new Double(getDoubleValue("D02101")));
			/* temp4 */
			variabiliAD.addElement(new Double(getDoubleValue("D02203"))); // D22 C, ex Z00301
			/* temp5 */
			variabiliAD.addElement(new Double(getDoubleValue("D02202"))); // D22 B, ex Z00201
			/* temp6 */
			variabiliAD.addElement(new Double(getDoubleValue("D02301")));
			/* temp7 */
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			/* temp8 */
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			/* *****************TEMP 7 ************************ */
			variabiliAD.addElement(new Double(getDoubleValue("D04201")
					* getDoubleValue("D04601")));

			/* *****************TEMP 8*********************: */
			/* Numero di unità locali di cui alla variabile B00501 */
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));

			/* *****************TEMP 9*********************: */

			/* Importo variabile D00601
			 */
			/* (sconti, omaggi e premi corrisposti ai clienti) */
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));

			// Importo variabile D00801
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		// Without an exception the vector holds 21 elements, in the fixed order added above.
		// Consumers read them by position.
		return variabiliAD;
	}

	/**
	 * Eleven descriptions. A new array is built on every call, so a caller changing it does not
	 * affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]
		{

		"Esercizi commerciali specializzati nella vendita di hardware e software",
				"Punti vendita di prodotti informatici con ampio assortimento di articoli di consumo",
				"Esercizi commerciali con assortimento focalizzato sulle macchine ed attrezzature per ufficio",
				"Esercizi commerciali multispecializzati di medio-grandi dimensioni",
				"Punti vendita di prodotti informatici con offerta di servizi",
				"Esercizi commerciali in franchising o affiliati di medio-grandi dimensioni con assortimento focalizzato sui prodotti informatici",
				"Punti vendita con assortimento despecializzato",
				"Esercizi commerciali di piu' grandi dimensioni con assortimento focalizzato sui prodotti informatici",
				"Esercizi commerciali di macchine per ufficio con ampia offerta di servizi",
				"Esercizi commerciali di medio-grandi dimensioni con assortimento focalizzato sui mobili per ufficio",
				"Esercizi commerciali con ampio assortimento di telefonia ed apparati audio/video" };
	}

	/**
	 * Ritorna il vettore delle variabili di regressione
	 */
	public Vector getRegressione() throws Exception
	{
		/*
		 * ****************************TEMP
		 * 0********************************* // Corrisponde ad C0(y stessa) in
		 * slide 1; nel foglio Excel: X
		 */

		Vector variabiliReg = new Vector();

		// Failures here end the run too.
		try
		{
			// The same required-field array is passed to the cluster lookup and to
			// getUnitaLocaliCompilate below, so both use one field list.
			String campiObbligatori[] =
			{ "B00201" };
			// prendi il cluster territoriale
			double TERPOND[] = getClustersTerritoriali("comtr.txt", "B00201", campiObbligatori,
					false, false);
			// TERPOND[0], [2], [3] and [4] are read below, so the returned array needs at least
			// five entries.
			impostaTerrPonderata(TERPOND);
			// Temp 1 --> Numero di soci operanti con voce B003=3
			variabiliReg.addElement(new Double(getSociFam(3)));

			// Temp 2 --> Calcolo del cv rivalutato (variabile X)
			double CV = CalcoliUtili.getCvCond(getPosizione());
			// The first regression element here is getSociFam(3), so CV is the second element.
			variabiliReg.addElement(new Double(CV));
			setValueInGericoModel("Cv", CV);

			// Temp3 --> Calcolo dei beni strumentali mobili
			variabiliReg.addElement(new Double(CalcoliUtili.getBeniStrumentaliMobili(getPosizione())));
			// The vector element and the model value come from two separate calls on the same
			// posizione.
			setValueInGericoModel("Beni", CalcoliUtili.getBeniStrumentaliMobili(getPosizione()));

			// Temp 4 --> Calcolo costo prod. per servizi ridotto
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

			// Temp 5 --> Calcolo sp. per acquisti ridotto
			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

			// Temp 6 --> Calcolo sp. per lavoro dip. ridotto
			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
			// Temp 7 (altri costi) is added to the vector but not written to the model.
			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

			// Temp 7 --> Calcolo altri costi ridotto
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

			// Temp 8 --> Alfa(interpolazione)
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione())
					+ CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));

			// Temp 9 --> Beta(interpolazione)
			// la formula: [CV*(TERPOND[0] + TERPOND[3]) / unita' locali compilate]
			double n = getUnitaLocaliCompilate(campiObbligatori);
			// When no local unit is compiled, Beta and Gamma are 0.0 rather than a division by
			// zero. Example: CV = 200000, TERPOND[0] = 0.4, TERPOND[3] = 0.1, n = 2 gives 200000 *
			// 0.5 / 2 = 50000.
			if (n != 0)
				variabiliReg.addElement(new Double(CV * (TERPOND[0] + TERPOND[3]) / n));
			else
				variabiliReg.addElement(new Double(0.0));

			// Temp 10 --> Gamma(interpolazione)
			// la formula: [CV*(TERPOND[2] + TERPOND[4]) / unita' locali compilate]
			if (n != 0)
				variabiliReg.addElement(new Double(CV * (TERPOND[2] + TERPOND[4]) / n));
			else
				variabiliReg.addElement(new Double(0.0));

			// Temp 11 --> Calcolo fatturato compresi CV<=97 situazione 1
			variabiliReg.addElement(new Double(min(CV, 97000)));

			// Temp 12 --> Calcolo fatturato compresi CV<=113 situazione 2
			variabiliReg.addElement(new Double(min(CV, 113000)));

			// Temp 13 --> Calcolo fatturato compresi CV<=130 situazione 3
			variabiliReg.addElement(new Double(min(CV, 130000)));

			// Temp 14 --> Calcolo fatturato compresi CV<=150 situazione 4
			variabiliReg.addElement(new Double(min(CV, 150000)));

			// Temp 15 --> Calcolo fatturato compresi CV<=300 situazione 5
			variabiliReg.addElement(new Double(min(CV, 300000)));

			// Temp 16 --> Calcolo fatturato compresi CV<=485 situazione 6
			variabiliReg.addElement(new Double(min(CV, 485000)));

			// Temp 17 --> Calcolo fatturato compresi CV<=620 situazione 7
			variabiliReg.addElement(new Double(min(CV, 620000)));

			// Temp 18 --> Calcolo di [CV*Picor (D00201)/100]
			variabiliReg.addElement(new Double(CV * getDoubleValue("D00201") / 100.0));

			// Temp 19 --> Calcolo di [CV*Pcapt (D00301)/100]
			variabiliReg.addElement(new Double(CV * getDoubleValue("D00301") / 100.0));

			// Temp 20 --> Calcolo di [CV*Pcon (D00701)/100]
			variabiliReg.addElement(new Double(CV * getDoubleValue("D00701") / 100.0));

			// Temp 21 --> Calcolo di [CV*Pimm (D01001)/100]
			variabiliReg.addElement(new Double(CV * getDoubleValue("D01001") / 100.0));

		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		// A complete run yields 21 elements. The seven capped copies of CV use limits from 97000
		// to 620000, and the four last elements are CV scaled by D-field percentages.
		return variabiliReg;
	}
}
