/*
 * Turns one position table, given to the superclass at construction, into the numeric inputs of a
 * scoring model. It produces three things: a fixed list of fourteen group descriptions, a vector
 * of explanatory values read mostly one key at a time, and a regression vector built from capped
 * costs, capital-goods powers and partner counts. getRegressione calls the two partner-count
 * overrides at the bottom with argument 1, the only value they handle. Both vectors are rebuilt on
 * each call and their meaning lies in element order, so inserting, removing or moving an element
 * shifts every later index.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD04B extends Calcolo {

	/**
	 * The table is held by the superclass; getAD reaches it through getPosizione while
	 * getRegressione reads the inherited posizione field directly, so both work on the same data.
	 */
	public CalcoloUD04B(Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		// Each entry's index is set by its place in this literal, so reordering changes which
		// description sits at each index; a new array is built on every call.
		String[] descrizioni = { "Imprese che producono articoli per arredo",
				"Imprese specializzate nella produzione di pavimenti e rivestimenti in porfido",
				"Imprese specializzate nei trattamenti superficiali e nelle rifiniture, prevalentemente di pavimenti e rivestimenti",
				"Terzisti monocommitenti",
				"Imprese di grandi dimensioni che realizzano prevalentemente pavimenti e rivestimenti",
				"Imprese che realizzano prevalentemente mosaici,decori e greche",
				"Imprese di grandi dimensioni che realizzano prevalentemente lastre in marmo e granito",
				"Imprese che realizzano prevalentemente pavimenti/rivestimenti in marmo,granito e travertino",
				"Imprese specializzate nella realizzazione di prodotti al tornio",
				"Imprese che producono pavimenti/rivestimenti ed altri prodotti per edilizia, prevalentemente in granito e serizzo",
				"Imprese che producono ghiaia, inerti e sabbie",
				"Imprese che producono statue, sculture ed altri prodotti artistici",
				"Imprese che realizzano prevalentemente prodotti per arte funeraria",
				"Imprese di piu' piccole dimensioni che producono lastre ed altri prodotti" };
		return descrizioni;
	}

	/**
	 * This builds the vector of explanatory values in a fixed positional order. Any exception ends
	 * the run.
	 */
	public Vector getAD() {
		Vector vettAD = new Vector();
		try {
			// pond serves twice here: as the weight given to NumeroAddetti and as the floor of the
			// first element.
			double pond = getPonderazioneMesi();
			double numAdd = 0;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			// isCodFisc picks which of the two NumeroAddetti formulas runs over the position;
			// either result feeds the same first element.
			if (isCodFisc())
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_42,
						getPosizione());
			else
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_43,
						getPosizione());

			// The first element never drops below pond: with numAdd 0.4 and pond 1 it is 1.
			vettAD.addElement(new Double(Math.max(numAdd, pond)));
			// These two elements come from sums over local units rather than single key reads.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getDoubleValue("C00201")));
			// Flag element: 1 only when C00401 reads exactly 1, so a value such as 2 still yields
			// 0.
			if (getDoubleValue("C00401") == 1)
				vettAD.addElement(new Double(1));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(getDoubleValue("C00501")));
			vettAD.addElement(new Double(getDoubleValue("C01301")));
			vettAD.addElement(new Double(getDoubleValue("C01401")));
			vettAD.addElement(new Double(getDoubleValue("C01501")));
			vettAD.addElement(new Double(getDoubleValue("C01601")));
			vettAD.addElement(new Double(getDoubleValue("C01701")));
			vettAD.addElement(new Double(getDoubleValue("C01801")));
			vettAD.addElement(new Double(getDoubleValue("C01901")));
			vettAD.addElement(new Double(getDoubleValue("C02101")));
			vettAD.addElement(new Double(getDoubleValue("C02201")));
			vettAD.addElement(new Double(getDoubleValue("C02301")));
			vettAD.addElement(new Double(getDoubleValue("C02401")));
			vettAD.addElement(new Double(getDoubleValue("C02601")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D01801")));
			vettAD.addElement(new Double(getDoubleValue("D01901")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02201")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D02401")));
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D02601")));
			vettAD.addElement(new Double(getDoubleValue("D02701")));
			vettAD.addElement(new Double(getDoubleValue("D02801")));
			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			vettAD.addElement(new Double(getDoubleValue("D03201")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D03601")));
			vettAD.addElement(new Double(getDoubleValue("D03701")));
			vettAD.addElement(new Double(getDoubleValue("D03801")));
			vettAD.addElement(new Double(getDoubleValue("D03901")));
			vettAD.addElement(new Double(getDoubleValue("D04001")));
			vettAD.addElement(new Double(getDoubleValue("D04101")));
			vettAD.addElement(new Double(getDoubleValue("D04201")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));
			vettAD.addElement(new Double(getDoubleValue("D04401")));
			vettAD.addElement(new Double(getDoubleValue("D04501")));
			vettAD.addElement(new Double(getDoubleValue("D04601")));
			vettAD.addElement(new Double(getDoubleValue("D04701")));
			vettAD.addElement(new Double(getDoubleValue("D04801")));
			vettAD.addElement(new Double(getDoubleValue("D04901")));
			vettAD.addElement(new Double(getDoubleValue("D05101")));
			vettAD.addElement(new Double(getDoubleValue("D05301")));
			vettAD.addElement(new Double(getDoubleValue("D05501")));
			vettAD.addElement(new Double(getDoubleValue("D05801")));
			vettAD.addElement(new Double(getDoubleValue("D05901")));
			vettAD.addElement(new Double(getDoubleValue("D06001")));
			vettAD.addElement(new Double(getDoubleValue("D06501")));
			vettAD.addElement(new Double(getDoubleValue("D06601")));
			vettAD.addElement(new Double(getDoubleValue("D06701")));
			vettAD.addElement(new Double(getDoubleValue("D06801")));
			vettAD.addElement(new Double(getDoubleValue("D07001")));
			vettAD.addElement(new Double(getDoubleValue("D07201")));
			vettAD.addElement(new Double(getDoubleValue("D07401")));
			vettAD.addElement(new Double(getDoubleValue("D07601")));
			vettAD.addElement(new Double(getDoubleValue("D07701")));
			vettAD.addElement(new Double(getDoubleValue("D07801")));
			vettAD.addElement(new Double(getDoubleValue("D07901")));
			vettAD.addElement(new Double(getDoubleValue("D08001")));
			vettAD.addElement(new Double(getDoubleValue("D08101")));
			vettAD.addElement(new Double(getDoubleValue("D08201")));
			vettAD.addElement(new Double(getDoubleValue("D08301")));
			vettAD.addElement(new Double(getDoubleValue("E00101")));
			vettAD.addElement(new Double(getDoubleValue("E00201")));
			vettAD.addElement(new Double(getDoubleValue("E00301")));
			vettAD.addElement(new Double(getDoubleValue("E00601")));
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
			vettAD.addElement(new Double(getDoubleValue("E02001")));
			// E02401 goes in before the three-key sum below, so the codes are not in ascending
			// order; keep the order as written rather than sorting.
			vettAD.addElement(new Double(getDoubleValue("E02401")));
			// The last element merges three keys into one value, e.g. 10, 0 and 5 give 15.
			vettAD
					.addElement(new Double(getDoubleValue("E02101")
							+ getDoubleValue("E02201")
							+ getDoubleValue("E02301")));
		} catch (Exception e) {
			// After logging, the method returns the vector holding only the elements added before
			// the failure, so callers can receive a shorter vector than usual.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	/**
	 * This builds the regression variables in a fixed positional order. As in getAD, an exception
	 * ends the run.
	 */
	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {
			double pond = getPonderazioneMesi();
			double GUI_FORMULA1 = 0;
			double GUI_FORMULA2 = 0;
			double cvProd = 0;
			double COSTI_INTERMEDI = 0;
			double COSTI_TOTALI = 0;
			double QF_SPS_DIP_EURO = 0;
			double appo = 0;
			// VBS adds the CalcoliUtili capital-goods amount to MaggiorVBS; it drives both ratio
			// tests and every power term below.
			double VBS = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS"); 
			// Each ratio is scaled by 1000 per unit of VBS times pond, e.g. D09001 7000, D09201
			// 1000, VBS 50000 and pond 1 give appo1 140 and appo2 20. A zero divisor yields
			// infinity or NaN rather than an exception, and the tests below then force the factor
			// to 1.
			double appo1 = (getDoubleValue("D09001") / (VBS * pond)) * 1000;
			double appo2 = (getDoubleValue("D09201") / (VBS * pond)) * 1000;
			// Contiamo 350/70 e 700/140 come variabili indipendenti
			if (getDoubleValue("D09001") == 0 || getDoubleValue("D09201") == 0
					|| VBS == 0 || (appo1 > 350) || (appo2 > 70)) {
				// A zero input or a ratio above the 350/70 ceiling sets the factor to 1; otherwise
				// the larger normalised ratio is used, which is at most 1.
				GUI_FORMULA1 = 1;
			} else {
				// With the example, max(140/350, 20/70) = max(0.4, 0.286) = 0.4.
				GUI_FORMULA1 = Math.max((appo1 / 350), (appo2 / 70));
			}

			if (getDoubleValue("D09001") == 0 || getDoubleValue("D09201") == 0
					|| VBS == 0 || (appo1 > 700) || (appo2 > 140)) {
				GUI_FORMULA2 = 1;
			} else {
				// Same test with doubled ceilings; the example gives max(0.2, 0.143) = 0.2.
				GUI_FORMULA2 = Math.max((appo1 / 700), (appo2 / 140));
			}

			// The text -1 in KNNUCV selects the value computed by CalcoliUtili, floored at 0 by
			// max; any other entry is read as a number.
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV"))
							.equalsIgnoreCase("-1"))
				cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				cvProd = getDoubleValue("KNNUCV");
			
			// appo sums two keys and two CalcoliUtili amounts and is shared by both cost totals.
			appo = CalcoliUtili.getDoubleValue("SPESE_ACQ_SER", posizione)
					+ CalcoliUtili.getDoubleValue("ALTRI_COSTI_SERV", posizione)
					+ CalcoliUtili.getOneriGiornaliOmaggio(posizione)
					+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			// A negative cvProd is left out rather than subtracted. For example, cvProd 100000,
			// appo 50000 and QF 30000 give COSTI_TOTALI 180000 and COSTI_INTERMEDI 150000.
			if (cvProd < 0) {
				COSTI_TOTALI = appo + QF_SPS_DIP_EURO;
			} else {
				COSTI_TOTALI = cvProd + appo + QF_SPS_DIP_EURO;
			}
			vettREG.addElement(new Double(COSTI_TOTALI));
			if (cvProd < 0) {
				COSTI_INTERMEDI = appo;
			} else {
				COSTI_INTERMEDI = cvProd + appo;
			}
			vettREG.addElement(new Double(COSTI_INTERMEDI));
			// Each cap below is a separate variable at its own fixed index; two of them cap
			// COSTI_INTERMEDI rather than COSTI_TOTALI.
			vettREG.addElement(new Double(Math.min(COSTI_TOTALI, 1000000)));
			vettREG.addElement(new Double(Math.min(COSTI_TOTALI, 284000)));
			vettREG.addElement(new Double(Math.min(COSTI_TOTALI, 988000)));
			vettREG.addElement(new Double(Math.min(COSTI_TOTALI, 300000)));
			vettREG
					.addElement(new Double(Math.min(COSTI_INTERMEDI, 1000000)));
			vettREG.addElement(new Double(Math.min(COSTI_TOTALI, 245000)));
			vettREG.addElement(new Double(Math.min(COSTI_TOTALI, 470000)));
			vettREG.addElement(new Double(Math.min(COSTI_INTERMEDI, 700000)));
			// These three elements split COSTI_INTERMEDI into bands: up to 700000, from 700000 to
			// 2000000, and above. For 2500000 they are 700000, 1300000 and 500000, which sum back
			// to the total.
			vettREG.addElement(new Double(Math.min(Math.max(
					COSTI_INTERMEDI - 700000, 0), 1300000)));
			vettREG.addElement(new Double(Math.max(COSTI_INTERMEDI - 2000000,
					0)));

			// Argument 1 selects the only case the overrides below handle; any other value would
			// make them return 0.
			vettREG.addElement(new Double(getColNew(1)));
			vettREG.addElement(new Double(getSociNew(1)));
			vettREG.addElement(new Double(getSociFam(1)));

			// max(1000, VBS) floors the base, so VBS of 0 or 500 both use 1000, and 1000^0.3 ≈
			// 7.94 before multiplying by pond.
			double vbs1000_3 = Math.pow(Math.max(1000, VBS), 0.3) * pond;
			vettREG.addElement(new Double(vbs1000_3));

			double vbs1000_4 = Math.pow(Math.max(1000, VBS), 0.4) * pond;
			vettREG.addElement(new Double(vbs1000_4));

			double vbs1000_6 = Math.pow(Math.max(1000, VBS), 0.6) * pond;
			vettREG.addElement(new Double(vbs1000_6));

			// Each GUIVBS term scales a VBS power by the factor from the test its name points to.
			// With VBS 50000, pond 1 and GUI_FORMULA1 0.4, 50000^0.1 ≈ 2.95 gives about 1.18.
			double GUIVBS_1_350_070 = Math.pow(Math.max(1000, VBS), 0.1) * pond
					* GUI_FORMULA1;
			vettREG.addElement(new Double(GUIVBS_1_350_070));

			double GUIVBS_1_700_140 = Math.pow(Math.max(1000, VBS), 0.1) * pond
					* GUI_FORMULA2;
			vettREG.addElement(new Double(GUIVBS_1_700_140));

			double GUIVBS_2_350_070 = Math.pow(Math.max(1000, VBS), 0.2) * pond
					* GUI_FORMULA1;
			vettREG.addElement(new Double(GUIVBS_2_350_070));

			double GUIVBS_3_350_070 = Math.pow(Math.max(1000, VBS), 0.3) * pond
					* GUI_FORMULA1;
			vettREG.addElement(new Double(GUIVBS_3_350_070));

			double GUIVBS_6_350_070 = Math.pow(Math.max(1000, VBS), 0.6) * pond
					* GUI_FORMULA1;
			vettREG.addElement(new Double(GUIVBS_6_350_070));

			double GUIVBS_9_700_140 = Math.pow(Math.max(1000, VBS), 0.9) * pond
					* GUI_FORMULA2;
			vettREG.addElement(new Double(GUIVBS_9_700_140));

			// QF_SPS_DIP_EURO is added again on its own, although it already sits inside
			// COSTI_TOTALI.
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return vettREG;
	}
	
	/**
	 * 
	 * @param mattone Mattone per il quale restituire il numero di soci
	 * 
	 * @return Restituisce il numero di soci nuovi
	 *
	 */
	@Override
	protected double getSociNew(int mattone) throws Exception
	{
		double sociNew = 0;
		double soci = 0;
		double associati = 0;
		// getPonderazioneMesi runs outside the try, so its exceptions reach the caller through the
		// throws clause. Failures in the key reads are logged instead and leave the result at 0.
		double pond = getPonderazioneMesi();
		
		try
		{
			// Any mattone other than 1 matches no case and returns 0.
			switch(mattone)
			{
				case 1:
								// Both sums are divided by 100 below.
								soci = getDoubleValue("A01502") + getDoubleValue("A01602");
								associati = getDoubleValue("A01302") + getDoubleValue("A01402");
								
								// When soci is 0 only associati count; otherwise pond is
								// subtracted from soci/100 and the difference is floored at 0.
								// E.g. soci 200, pond 1 and associati 50 give max(0, 2-1) + 0.5 =
								// 1.5.
								if ( soci==0 )
									sociNew = (associati / 100.0);
								else
									sociNew = max( 0, (soci / 100.0) - pond ) + (associati / 100.0);
						break;
			}
			
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return sociNew;
	}
	
	/**
	 * 
	 * @param mattone Mattone per il quale restituire il numero di soci
	 * 
	 * @return Restituisce il numero di soci famigliari
	 *
	 */
	@Override
	protected double getSociFam(int mattone) throws Exception
	{
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double fam = 0;
		// As in getSociNew, this call sits outside the try, so its exceptions propagate to the
		// caller.
		double pond = getPonderazioneMesi();
		
		try
		{
			// Only mattone 1 is handled; other values return 0.
			switch(mattone)
			{
				case 1:
								soci = getDoubleValue("A01502") + getDoubleValue("A01602");
								associati = getDoubleValue("A01302") + getDoubleValue("A01402");
								fam = getDoubleValue("A01102") + getDoubleValue("A01202");
								
								// Same rule as getSociNew plus fam/100; adding fam 100 to the
								// earlier example gives 2.5, and with soci 0 the result is simply
								// fam/100 plus associati/100.
								if ( soci==0 )
									sociFam = (fam / 100.0) + (associati / 100.0);
								else
									sociFam = max( 0,(soci / 100.0) - pond ) + (associati / 100.0) + (fam / 100.0);
						break;
			}
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return sociFam;
	}
}
