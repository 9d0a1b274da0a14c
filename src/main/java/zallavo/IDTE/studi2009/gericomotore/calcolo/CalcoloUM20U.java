/*
 * Turns one position map of form fields into two ordered numeric vectors for a model, plus the
 * list of group labels. getAD builds the descriptive variables: a staff count, sums over local
 * units, a fuel share of revenue, flags and a 0–4 band for a percentage. getRegressione builds the
 * regression variables: CVPROD with its capped copies, partner counts, cost totals, and CVPROD
 * spread by territorial clusters and a municipal differential. Every value is read on demand from
 * the inherited posizione through Calcolo and CalcoliUtili helpers. getRegressione must pass the
 * territorial clusters to impostaTerrPonderata before it reads any other value.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM20U extends Calcolo
	{
	public CalcoloUM20U(Hashtable posizione)
		{
		super(posizione);
		}

	public Vector getAD() throws Exception
		{
		// The element order is the variable order the model expects, as the trailing comments show.
		// Inserting or removing an entry shifts every later variable. If an exception is thrown,
		// the run ends.
		Vector<Double> vettAD = new Vector<Double>();
		try
			{
			double NUM_ADD = 0;
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			
			//il numero addetti varia a seconda che si tratti di soggetto enc o non
			if (isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3,this.posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8,this.posizione);
			
			// The staff count is never below the month weighting: with pond 0.5 and a formula
			// result of 0.2, NUM_ADD becomes 0.5.
			NUM_ADD = max(pond, NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD)); // NUM_ADD

			vettAD.addElement(new Double(getSommaUnitaLocali("B00501"))); // AFVE
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601"))); // PS
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701"))); // QU

			// Fuel is a percentage of revenue: D02601 = 30000 and revenue 120000 give 25. When
			// revenue is zero or negative, 0 is added, so there is no division by zero.
			if (CalcoliUtili.getRicaviArt85ab(posizione) > 0)
				vettAD.addElement(new Double((getDoubleValue("D02601") * 100) / CalcoliUtili.getRicaviArt85ab(posizione))); // QU_CARBURANTE
			else
				vettAD.addElement(new Double(0));

			vettAD.addElement(new Double(getDoubleValue("D00201") + getDoubleValue("D00301"))); // NUM_ADD_TIPO13

			// The flag is 1 only when getMaxUnitaLocali returns exactly 2 or 3 for these two
			// fields; any other result gives 0.
			if (getMaxUnitaLocali("B00501", "B01201") == 2 || getMaxUnitaLocali("B00501", "B01201") == 3)
				vettAD.addElement(new Double(1)); // FL_SC_ABB
			else
				vettAD.addElement(new Double(0)); // FL_SC_ABB

			vettAD.addElement(new Double(getSommaUnitaLocali("B01301"))); // DIV_NEG

			// F_TEND and F_TEND_SCA exclude each other: each needs exactly one of D03201 and
			// D03101 set to 1 and D02701 above 0. If both are 1 or both are 0, both flags are 0.
			if (getDoubleValue("D03201") == 1 && getDoubleValue("D03101") == 0 && getDoubleValue("D02701") > 0)
				vettAD.addElement(new Double(1)); // F_TEND
			else
				vettAD.addElement(new Double(0)); // F_TEND

			if (getDoubleValue("D03101") == 1 && getDoubleValue("D03201") == 0 && getDoubleValue("D02701") > 0)
				vettAD.addElement(new Double(1)); // F_TEND_SCA
			else
				vettAD.addElement(new Double(0)); // F_TEND_SCA

			vettAD.addElement(new Double(getDoubleValue("D01601"))); // NUM_DIP
			vettAD.addElement(new Double(getDoubleValue("D00901"))); // PC_DIP

			// The D00901 percentage is banded as 0 → 0, (0,25] → 1, (25,50] → 2, (50,75] → 3 and
			// (75,100] → 4. For example, 40 gives 2. Negative values and values above 100 match no
			// branch and leave 0.
			double var = 0;
			if (getDoubleValue("D00901") == 0)
				var = getDoubleValue("D00901");
			else if (getDoubleValue("D00901") > 0 && getDoubleValue("D00901") <= 25)
				var = 1;
			else if (getDoubleValue("D00901") > 25 && getDoubleValue("D00901") <= 50)
				var = 2;
			else if (getDoubleValue("D00901") > 50 && getDoubleValue("D00901") <= 75)
				var = 3;
			else if (getDoubleValue("D00901") > 75 && getDoubleValue("D00901") <= 100)
				var = 4;

			vettAD.addElement(new Double(var)); // F_DIP_RANGE

			vettAD.addElement(new Double(getDoubleValue("D01301"))); // NCOLLPRO
			vettAD.addElement(new Double(getDoubleValue("D00701"))); // LOC_REF
			vettAD.addElement(new Double(getDoubleValue("D01501"))); // POSSESSO
			vettAD.addElement(new Double(getDoubleValue("D01401"))); // NUM_MAC
			vettAD.addElement(new Double(getDoubleValue("D01101"))); // VENCLIENTI
			}
		catch (Exception e)
			{
			MetodiUtili.logEccezioni(e);
			}

		// An exception goes to MetodiUtili.logEccezioni; if that call returns, only the elements
		// added before the failure come back.
		return vettAD;
		}

	public Vector getRegressione() throws Exception
		{
		Vector<Double> vettREG = new Vector<Double>();
		try
			{
			double pond = getPonderazioneMesi();
			// Indices 0, 2, 3 and 4 of TERPOND are read further down.
			double TERPOND[] = getClustersTerritoriali("comtr.txt", new String[] { "B00101" }, false, false);

			impostaTerrPonderata(TERPOND);

			//campo ABBATTIMENTO
			double CVPROD = 0;
			// The string "-1" in KNNUCV means CVPROD is computed by getCvProdDeltaArt93 and
			// floored at 0. Any other value is read directly as a number.
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase(""+-1))
				CVPROD = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD = getDoubleValue("KNNUCV");

			//controllo che CVPROD sia positivo
			vettREG.addElement(new Double(CVPROD < 0 ? 0 : CVPROD)); // ABBATTIMENTO
			
			// Partners are stored in hundredths. Their count minus pond is floored at 0, then
			// associates are added. With A01102+A01202 = 200, pond 1 and A00902+A01002 = 50, the
			// result is (2−1)+0.5 = 1.5.
			vettREG.addElement(new Double(max((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 - 1 * pond, 0) + (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100)); // V_FAMASSTAB

			vettREG.addElement(new Double((getDoubleValue("A00702") + getDoubleValue("A00802")) / 100)); // V_FAM

			// Same as V_FAMASSTAB with the family count (A00702+A00802)/100 also added.
			vettREG.addElement(new Double(max((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 - 1 * pond, 0) + ((getDoubleValue("A00902") + getDoubleValue("A01002")) / 100 + (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100))); // V_SOCI

			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione))); // QF_SERVIZI_EURO (QUADRO F - RIGO F5)
			vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione))); // QF_SPS_DIP_EURO (QUADRO F - RIGO F12)
			// The three totals nest: ALTS_OMAG_LIB is other services, leasing and gifts.
			// QF_COSTI_IMP adds the F5 services, and ALTRI_COSTI_IMP also adds the F12 amount.
			vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione))); // ALTS_OMAG_LIB
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione))); // QF_COSTI_IMP
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.calcolaAbbattimentoF12(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione))); // ALTRI_COSTI_IMP

			double n = getUnitaLocaliCompilate(new String[] { "B00501" }); // numero UL compilate
			// CVPROD is spread over the n compiled units, weighted by clusters 0+3 and then 2+4.
			// With CVPROD 1000, TERPOND[0]+TERPOND[3] = 0.6 and n 2, the value is 300. If n is 0,
			// both values are 0.
			double app = n != 0 ? (CVPROD * (TERPOND[0] + TERPOND[3]) / n) : 0; // B00501
			vettREG.addElement(new Double(app));
			app = n != 0 ? (CVPROD * (TERPOND[2] + TERPOND[4]) / n) : 0; // B00701
			vettREG.addElement(new Double(app));

			double sommaCampoB05 = getSommaUnitaLocali("B00501");// somma UL_S
			double DF_AFVE = 1;
			// The differential stays 1 when there are no B00501 units. Otherwise it is the product
			// of the municipal differentials divided by their sum, rounded to 4 decimals.
			if (sommaCampoB05 > 0)
				{
				double sommaDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[] { "B00501" }, "B00501");// differenziale
				DF_AFVE = sommaDifferenziali / sommaCampoB05;
				DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);
				}
			vettREG.addElement(new Double(CVPROD * DF_AFVE));//DF_AFVE

			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
			// Negative asset values are floored at 0 before being scaled by the month weighting.
			vettREG.addElement(new Double(max(vbs, 0)*pond)); // VBS

			// Each V…C value caps CVPROD at its threshold: CVPROD 15000 gives 10000, 15000, 15000,
			// 15000, 15000.
			vettREG.addElement(new Double(min(CVPROD, 10000))); // V10C
			vettREG.addElement(new Double(min(CVPROD, 20000))); // V20C
			vettREG.addElement(new Double(min(CVPROD, 40000))); // V40C
			vettREG.addElement(new Double(min(CVPROD, 100000))); // V100C
			vettREG.addElement(new Double(min(CVPROD, 140000))); // V140C
			}
		catch (Exception e)
			{
			MetodiUtili.logEccezioni(e);
			}

		return vettREG;
		}

	public String[] getDescrizioniGruppiOmogenei()
		{
		return new String[] { "Cartolibrerie",
				                  "Cartolerie localizzate all'interno di centri commerciali al dettaglio",
				                  "Cartolerie con ampia gamma di prodotti e servizi di più grandi dimensioni",
				                  "Cartolerie con offerta prevalente di articoli da pittura e da disegno",
				                  "Cartolerie specializzate in forniture per ufficio",
				                  "Cartolerie in franchising/affiliate specializzate in forniture per ufficio",
				                  "Cartolerie in franchising/affiliate",
				                  "Cartolerie specializzate in articoli per la scuola",
				                  "Cartolerie specializzate in articoli per la scuola con offerta estesa ai testi scolastici",
				                  "Cartolerie tradizionali",
				                  "Cartolerie associate a gruppo d'acquisto o unione volontaria",
				                  "Cartolerie con assortimento esteso ai prodotti informatici",
				                  "Cartolerie con offerta estesa ad articoli da regalo, gadget, poster, cartoline, album per foto, giochi da tavolo" };
		}

	}
