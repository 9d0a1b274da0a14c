/*
 * Turns one position map into ordered descriptive and regression vectors, plus group labels. getAD
 * splits staff counts by the D03301 percentage and rounds them. It sets a seasonal flag by
 * checking every multiple form through the two controlloCampi overloads, and reads sector sums
 * built once by sommaVarCode. getRegressione sets the territorial weighting first, then derives
 * cost totals, capped CVPROD values and CVPROD spread by the D00501 share, the clusters and a
 * municipal differential. getSociFam is overridden so that mattone 3 counts partners, associates
 * and family members.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM21A extends Calcolo
	{
	public CalcoloUM21A(Hashtable posizione)
		{
		super(posizione);
		}

	public String[] getDescrizioniGruppiOmogenei()
		{
		return new String[] { "Commissionari",
				                  "Concessionari di agrumi",
				                  "Distributori di secondo livello",
				                  "Concessionari di secondo livello",
				                  "Grossisti specializzati nella vendita di tuberi",
				                  "Concessionari maggiormente strutturati",
				                  "Grossisti che effettuano la tentata vendita",
				                  "Distributori di grandi dimensioni",
				                  "Grossisti di primo livello che effettuano la vendita interna",
				                  "Grossisti di secondo livello che effettuano la vendita interna",
				                  "Distributori di agrumi",
				                  "Grossisti esportatori",
				                  "Grossisti importatori",
				                  "Concessionari di primo livello",
				                  "Distributori di primo livello con apertura stagionale",
				                  "Grossisti specializzati nella vendita di frutta secca",
				                  "Grossisti specializzati nella vendita di prodotti ortofrutticoli congelati e surgelati",
				                  "Distributori di primo livello" };
		}

	public Vector getAD()
		{
		// Built once before the try, then read by every sommaSetMerc call below with a pair of
		// bounds.
		Hashtable settMercHT = sommaVarCode("UM21A");
		Vector<Double> vettAD = new Vector<Double>();
		try
			{

			double pond = getPonderazioneMesi(); // ponderazione mesi di attivita'

			//calcolo del numero addetti
			double NUM_ADD = 0;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			if (isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3,this.posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8,this.posizione);
					
			NUM_ADD=max(pond, NUM_ADD);

			vettAD.addElement(new Double(NUM_ADD)); // NUM_ADD

			vettAD.addElement(new Double(getSommaUnitaLocali("B00501"))); // UL_S

			double FL_STAG = 0;
			// The flag is 1 when every multiple form has B01001 equal to 1 or 2 and B01101 at most
			// 186. With no forms, both checks pass.
			if (controlloCampi("B01001", 1, 2) && controlloCampi("B01101", 186))
				FL_STAG = 1;
			vettAD.addElement(new Double(FL_STAG)); // FL_STAG

			// Each count is split into its D03301 share and the complement. With D00101 = 3 and
			// D03301 = 40, the two values are 1.2 and 1.8 before roundSas8 rounds them to 0
			// decimals.
			double app = getDoubleValue("D00101") * getDoubleValue("D03301") / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			app = getDoubleValue("D00201") * getDoubleValue("D03301") / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			// This reuses app from the D00201 share just computed, so it must stay directly after
			// that step. Non-seasonal positions get 0.
			app = FL_STAG == 1 ? app : 0;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			app = getDoubleValue("D00301") * getDoubleValue("D03301") / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			app = getDoubleValue("D00101") * (100 - getDoubleValue("D03301")) / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			app = getDoubleValue("D00201") * (100 - getDoubleValue("D03301")) / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			app = getDoubleValue("D00301") * (100 - getDoubleValue("D03301")) / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			vettAD.addElement(new Double(getDoubleValue("D00401"))); // NUM_DIP
			vettAD.addElement(new Double(getDoubleValue("D00701"))); // LOC_REF

			// The sector sum is scaled by the D00101 and D00201 percentages in turn.
			app = sommaSetMerc(settMercHT, 1, 1) * getDoubleValue("D00101") / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			app = sommaSetMerc(settMercHT, 1, 1) * getDoubleValue("D00201") / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 4, 4)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 8, 8)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 603, 603)));

			vettAD.addElement(new Double(getDoubleValue("D02401"))); // PAR_ALTRA
			vettAD.addElement(new Double(getDoubleValue("D03001"))); // DELIVERY
			vettAD.addElement(new Double(getDoubleValue("D03601"))); // VEN_INTERNET

			// D03901 counts only when D00101 is positive.
			app = getDoubleValue("D00101") > 0 ? getDoubleValue("D03901") : 0;
			vettAD.addElement(new Double(app)); // INC_DIVERSA

			app = getDoubleValue("D00201") * getDoubleValue("D04501") / 100;
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0)));

			}
		catch (Exception e)
			{
			MetodiUtili.logEccezioni(e);
			}

		return vettAD;
		}

	public Vector getRegressione()
		{
		Vector<Double> vettREG = new Vector<Double>();
		try
			{

			double TERPOND[] = getClustersTerritoriali("sm21ter.txt", new String[] { "B00101" }, false, true);
			impostaTerrPonderata(TERPOND);

			double MAGG_VBS = getDoubleValue("MaggiorVBS");

			// n counts units with B00101 compiled and is used as the divisor in the last three
			// values.
			double n = getUnitaLocaliCompilate(new String[] { "B00101" }); // numero UL compilate
			double pond = getPonderazioneMesi();
			
			//campo ABBATTIMENTO
			double CVPROD = 0;
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase(""+-1))
				CVPROD = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD = getDoubleValue("KNNUCV");

			vettREG.addElement(new Double(CVPROD));//ABBATTIMENTO

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));//QF_SERVIZI_EURO

			// ALTS_OMAG_LIB and QF_CST_CANONE_NOLO_EURO are reused below: ALTSM is their sum, and
			// QF_COSTI_IMP also adds the F5 services.
			double ALTS_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(ALTS_OMAG_LIB));//ALTS_OMAG_LIB

			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));//QF_CST_CANONE_NOLO_EURO

			vettREG.addElement(new Double(ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));//ALTSM

			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));//QF_COSTI_IMP

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));//QF_SPS_DIP_EURO

			// The floor at 0 applies only to the mobile assets. MaggiorVBS is added afterwards,
			// and the total is scaled by pond.
			double VBS = max(0.0, CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
			vettREG.addElement(new Double(VBS*pond));//VBS

			vettREG.addElement(new Double(getSociFam(3)));//soci e famigliari con partita iva

			vettREG.addElement(new Double(min(CVPROD, 80000.0)));//V80C
			vettREG.addElement(new Double(min(CVPROD, 100000.0)));//V100C
			vettREG.addElement(new Double(min(CVPROD, 200000.0)));//V200C
			vettREG.addElement(new Double(min(CVPROD, 400000.0)));//V400C

			vettREG.addElement(new Double(CVPROD * getDoubleValue("D02001") / 100));//QU_FRUTTA_VERDURA

			double sommaCampoB04 = getSommaUnitaLocali("B00401");// somma UL_S
			// The differential defaults to 1 without B00401 units; otherwise it is the ratio of
			// the differential product to the sum, rounded to 4 decimals. It then weights the
			// D00501 share of CVPROD.
			double DF2AFVE = 1;
			if (sommaCampoB04 > 0)
				{
				double sommaDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[] { "B00401" }, "B00401");// differenziale
				DF2AFVE = sommaDifferenziali / sommaCampoB04;
				DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
				}

			vettREG.addElement(new Double(CVPROD * getDoubleValue("D00501") / 100 * DF2AFVE));// DF2AFVE

			// The share outside D00501 is spread over n units by cluster. With CVPROD 1000, D00501
			// 20, TERPOND[0] 0.5 and n 2, the value is 1000×0.8×0.5/2 = 200. If n is 0, the value
			// is 0.
			if (n == 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(CVPROD * (100 - getDoubleValue("D00501")) / 100 * TERPOND[0] / n));//B00101 (B00501+) (AFVECOM)

			if (n == 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(CVPROD * (100 - getDoubleValue("D00501")) / 100 * TERPOND[3] / n));//B00101 (*) (AFVECOM_1)

			// With the same inputs, this value equals the sum of the two values before it.
			if (n == 0)
				vettREG.addElement(new Double(0));
			else
				vettREG.addElement(new Double(CVPROD * (100 - getDoubleValue("D00501")) / 100 * (TERPOND[0] + TERPOND[3]) / n));//B00101 (B00501*) (AFVECOM_2)
			}
		catch (Exception e)
			{
			MetodiUtili.logEccezioni(e);
			}

		return vettREG;
		}

	/**
	 * Returns true when B-field codice1 is at most valore in every multiple form. It also returns
	 * true when there are no forms; an exception ends the run.
	 */
	private boolean controlloCampi(String codice1, double valore) throws Exception
		{
		try
			{
			int nNumeroQuadri = getNumeroQuadriMultipli();
			// The loop stops at the first form above valore and returns false.
			for (int i = 0; i < nNumeroQuadri; i++)
				if (getDoubleValueQuadroMultiplo(codice1, i) > valore)
					return false;
			return true;
			}
		catch (Exception e)
			{
			MetodiUtili.logEccezioni(e);
			}
		// Reached only after an exception has been logged; if logging returns, a failed check
		// counts as passed.
		return true;
		}

	/**
	 * Returns true when every multiple form has codice1 equal to val1 or val2. An error ends the
	 * run.
	 */
	private boolean controlloCampi(String codice1, double val1, double val2) throws Exception
		{
		try
			{
			int nNumeroQuadri = getNumeroQuadriMultipli();
			for (int i = 0; i < nNumeroQuadri; i++)
				{
				double val = getDoubleValueQuadroMultiplo(codice1, i);
				// The comparison is exact on doubles, so a stored value such as 1.5 matches
				// neither 1 nor 2.
				if (val != val1 && val != val2)
					return false;
				}
			return true;
			}
		catch (Exception e)
			{
			MetodiUtili.logEccezioni(e);
			}

		return true;
		}

	/**
	 * Only mattone 3 is handled; any other value returns 0. With no partners, the result is family
	 * plus associates: 100 and 50 give 1.5. Otherwise the partner count minus pond is floored at 0
	 * before the others are added.
	 */
	@Override
	protected double getSociFam(int mattone) throws Exception
		{
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double fam = 0;
		// Read outside the try, so an exception from getPonderazioneMesi goes straight to the
		// caller.
		double pond = getPonderazioneMesi();

		try
			{
			switch (mattone)
				{
			case 3: //soci e familiari con partita iva
				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				associati = getDoubleValue("A00902") + getDoubleValue("A01002");
				fam = getDoubleValue("A00702") + getDoubleValue("A00802");
				if (soci == 0)
					sociFam = (fam / 100) + (associati / 100);
				else
					sociFam = max(0, (soci / 100) - pond) + (associati / 100) + (fam / 100);
				break;
			}
			}
		catch (Exception e)
			{
			MetodiUtili.logEccezioni(e);
			}

		return sociFam;
		}
	}
