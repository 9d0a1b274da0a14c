/*
 * Computes the input vectors for one sector model from the Hashtable of declared fields handed to
 * Calcolo. getAD turns answer fields into an ordered list of plain values and 0/1 indicators.
 * getRegressione derives total costs, capped cost levels, capital-goods terms and cost shares per
 * territorial cluster. To do so it calls the overridden getSociNew and getSociFam with mattone 7,
 * and getClustersTerritorialiUD09A, which counts filled rows per cluster by resolving each commune
 * code through getClusterTerritorialeUD09A and a Hashtable cache that lives for one call. Both
 * vector builders catch every exception, log it and return what they have appended so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD09A extends Calcolo {

	
	/**
	 * Hands the field table to Calcolo; the posizione lookups in getRegressione read from it, so
	 * it must be filled before either vector is built.
	 */
	public CalcoloUD09A(Hashtable posizione) {
		super(posizione);
	}
	
	/**
	 * Builds a new array on each call with 31 labels; the array index is the group number, as the
	 * inline markers 0 to 30 show, so inserting or reordering an entry changes which label a group
	 * number gets.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioni = {
/* 0 */		"Imprese specializzate nella produzione di mobili per ufficio",
/* 1 */		"Imprese specializzate nella produzione di camere e camerette",
/* 2 */		"Laboratori di tappezzeria",
/* 3 */		"Imprese specializzate nella produzione di componenti curvi",
/* 4 */		"Imprese di piu' grandi dimensioni che producono in conto proprio imbottiti in pelle e tessuto",
/* 5 */		"Imprese specializzate nella verniciatura/laccatura",
/* 6 */		"Imprese di piu' piccole dimensioni che producono prevalentemente serramenti",
/* 7 */		"Imprese di piu' grandi dimensioni specializzate nella produzione di sedie e tavoli",
/* 8 */		"Serramentisti che eseguono la lavorazione del legno massiccio",
/* 9 */		"Imprese specializzate nella produzione di cofani mortuari",
/* 10 */	"Imprese specializzate nella produzione su commessa di serramenti, componenti per mobili e altri articoli di arredo",
/* 11 */	"Imprese specializzate nella produzione di mobili per il bagno",
/* 12 */	"Imprese specializzate nella produzione di articoli in sughero",
/* 13 */	"Imprese specializzate nell'attivita' di tappezzeria su commessa",
/* 14 */	"Imprese di piu' piccole dimensioni specializzate nella produzione di prodotti per l'edilizia",
/* 15 */	"Imprese specializzate nella produzione di articoli in giunco e vimini",
/* 16 */	"Serramentisti che eseguono la lavorazione del legno massiccio e del pannello",
/* 17 */	"Laboratori specializzati nel restauro",
/* 18 */	"Imprese specializzate nella produzione di oggettistica in legno",
/* 19 */	"Imprese specializzate nella produzione di cucine",
/* 20 */	"Imprese specializzate nella lavorazione del pannello",
/* 21 */	"Imprese specializzate nella produzione di componenti per mobili",
/* 22 */	"Imprese che eseguono lavorazioni in conto terzi",
/* 23 */	"Laboratori di falegnameria di piu' piccole dimensioni",
/* 24 */	"Imprese specializzate nella produzione di imbottiti in tessuto",
/* 25*/		"Imprese specializzate nella produzione di altri mobili finiti",
/* 26*/		"Imprese di piu' piccole dimensioni specializzate nella produzione di sedie e tavoli",
/* 27*/		"Imprese di piu' grandi dimensioni specializzate nella produzione di prodotti per l'edilizia",
/* 28*/		"Imprese che producono imbottiti in pelle, prevalentemente in conto terzi",
/* 29*/		"Imprese specializzate nel trasporto/montaggio a domicilio di mobili e serramenti",
/* 30*/		"Laboratori di falegnameria di piu' grandi dimensioni",
		};
		return descrizioni;
	}
	
	
	/**
	 * Builds the vector of activity and structure variables. The position of each element is fixed
	 * by the model, so adding, removing or reordering an element shifts every later one. Any
	 * exception ends the run.
	 */
	public Vector getAD() {
		
		Vector vettAD = new Vector();
		// On any exception the catch only logs it, so the caller receives the elements appended
		// before the failure and a shorter vector, not an error.
		try {
			// The month weighting is passed both to the NumeroAddetti factory and to calcola;
			// nothing else in this method uses it.
			double pond = getPonderazioneMesi();
	
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			
			double numAdd;
			
			// isCodFisc chooses between FORMULA_42 and FORMULA_43; only the first element, the
			// staff figure, depends on this choice.
			if (isCodFisc()) {
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_42,getPosizione(),pond);
			} else {
				numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_43,getPosizione(),pond);
			}
			vettAD.addElement(new Double(numAdd));
	
			// Elements 1 to 5 are totals from getSommaUnitaLocali, one per field code, in code
			// order.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
	
			vettAD.addElement(new Double(getDoubleValue("C00101")));
			vettAD.addElement(new Double(getDoubleValue("C00201")));
	
			vettAD.addElement(new Double(getDoubleValue("C00401")));
			// Turns a coded answer into a 0/1 indicator that is 1 only when the field equals
			// exactly 1; any other value gives 0.
			if (getDoubleValue("C00601") == 1) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
	
			vettAD.addElement(new Double(getDoubleValue("C00701")));
			// One code field yields two indicators, for the values 1 and 3, each in its own slot.
			// Example: C00801 = 3 appends 0 then 1; a value of 2 appends 0 and 0.
			if (getDoubleValue("C00801") == 1) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getDoubleValue("C00801") == 3) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
	
			// Same pattern for the values 1 and 2, so at most one of this pair is 1.
			if (getDoubleValue("C00901") == 1) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
	
			if (getDoubleValue("C00901") == 2) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
	
			// Indicator for the single value 4; every other value, including 1 to 3, gives 0.
			if (getDoubleValue("C01401") == 4) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
			vettAD.addElement(new Double(getDoubleValue("C01701")));
			vettAD.addElement(new Double(getDoubleValue("C01801")));
			vettAD.addElement(new Double(getDoubleValue("C01901")));
			vettAD.addElement(new Double(getDoubleValue("C02001")));
			vettAD.addElement(new Double(getDoubleValue("C02101")));
			vettAD.addElement(new Double(getDoubleValue("C02201")));
			vettAD.addElement(new Double(getDoubleValue("C02501")));
			// C01001 comes after the C017 to C025 block rather than in code order; its slot is set
			// by where it is appended, not by its code.
			vettAD.addElement(new Double(getDoubleValue("C01001")));
	
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D01801")));
			vettAD.addElement(new Double(getDoubleValue("D01901")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02101")));
			vettAD.addElement(new Double(getDoubleValue("D02201")));
			
			// Derived indicator: 1 only when D01501 is strictly above 80 and C02001 is exactly
			// 100. Example: 85 and 100 give 1; 80 and 100 give 0; 90 and 99.5 give 0.
			if (getDoubleValue("D01501") > 80 && getDoubleValue("C02001") == 100) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
			
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D02401")));
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D02701")));
			vettAD.addElement(new Double(getDoubleValue("D02801")));
			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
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
			
			vettAD.addElement(new Double(getDoubleValue("D05001")));
			vettAD.addElement(new Double(getDoubleValue("D05101")));
			vettAD.addElement(new Double(getDoubleValue("D05201")));
			vettAD.addElement(new Double(getDoubleValue("D05301")));
			vettAD.addElement(new Double(getDoubleValue("D05401")));
			vettAD.addElement(new Double(getDoubleValue("D05501")));
			vettAD.addElement(new Double(getDoubleValue("D05601")));
			vettAD.addElement(new Double(getDoubleValue("D05701")));
			vettAD.addElement(new Double(getDoubleValue("D05801")));
			vettAD.addElement(new Double(getDoubleValue("D05901")));
			vettAD.addElement(new Double(getDoubleValue("D06001")));
			vettAD.addElement(new Double(getDoubleValue("D06101")));
			
			vettAD.addElement(new Double(getDoubleValue("D06201")));
			vettAD.addElement(new Double(getDoubleValue("D06301")));
			vettAD.addElement(new Double(getDoubleValue("D06401")));
			// Indicator built from the 02 companions of the three fields just appended: 1 when
			// their sum is positive. Example: 0, 0 and 2 give 1; all zero gives 0; a negative
			// value can offset a positive one and give 0.
			if (getDoubleValue("D06202") + getDoubleValue("D06302") + getDoubleValue("D06402") > 0) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}
			vettAD.addElement(new Double(getDoubleValue("D06501")));
			vettAD.addElement(new Double(getDoubleValue("D06601")));
			vettAD.addElement(new Double(getDoubleValue("D06701")));
			
			vettAD.addElement(new Double(getDoubleValue("D06801")));
			vettAD.addElement(new Double(getDoubleValue("D06901")));
			vettAD.addElement(new Double(getDoubleValue("D07001")));
			vettAD.addElement(new Double(getDoubleValue("D07101")));
			vettAD.addElement(new Double(getDoubleValue("D07201")));
			vettAD.addElement(new Double(getDoubleValue("D07301")));
			vettAD.addElement(new Double(getDoubleValue("D07501")));
			vettAD.addElement(new Double(getDoubleValue("D07601")));
			vettAD.addElement(new Double(getDoubleValue("D07701")));
			vettAD.addElement(new Double(getDoubleValue("D07801")));
			vettAD.addElement(new Double(getDoubleValue("D07901")));
			vettAD.addElement(new Double(getDoubleValue("D08001")));
			
			vettAD.addElement(new Double(getDoubleValue("D08101")));
			vettAD.addElement(new Double(getDoubleValue("D08201")));
			vettAD.addElement(new Double(getDoubleValue("D08301")));
			vettAD.addElement(new Double(getDoubleValue("D08401")));
			vettAD.addElement(new Double(getDoubleValue("D08501")));
			vettAD.addElement(new Double(getDoubleValue("D08601")));
			vettAD.addElement(new Double(getDoubleValue("D08701")));
			vettAD.addElement(new Double(getDoubleValue("D08801")));
			vettAD.addElement(new Double(getDoubleValue("D08901")));
			vettAD.addElement(new Double(getDoubleValue("D09001")));
			vettAD.addElement(new Double(getDoubleValue("D09101")));
			vettAD.addElement(new Double(getDoubleValue("D09201")));
			vettAD.addElement(new Double(getDoubleValue("D09401")));
			vettAD.addElement(new Double(getDoubleValue("D09501")));
			vettAD.addElement(new Double(getDoubleValue("D09601")));
			vettAD.addElement(new Double(getDoubleValue("D09701")));
			
			vettAD.addElement(new Double(getDoubleValue("D09801")));
			vettAD.addElement(new Double(getDoubleValue("D09901")));
			vettAD.addElement(new Double(getDoubleValue("D10001")));
			vettAD.addElement(new Double(getDoubleValue("D10101")));
			vettAD.addElement(new Double(getDoubleValue("D10201")));
			vettAD.addElement(new Double(getDoubleValue("D10301")));
			vettAD.addElement(new Double(getDoubleValue("D10401")));
			vettAD.addElement(new Double(getDoubleValue("D10501")));
			vettAD.addElement(new Double(getDoubleValue("D10601")));
			vettAD.addElement(new Double(getDoubleValue("D10701")));
			vettAD.addElement(new Double(getDoubleValue("D10801")));
			vettAD.addElement(new Double(getDoubleValue("D10901")));
			vettAD.addElement(new Double(getDoubleValue("D11001")));
			vettAD.addElement(new Double(getDoubleValue("D11101")));
			
			vettAD.addElement(new Double(getDoubleValue("D11201")));
			vettAD.addElement(new Double(getDoubleValue("D11301")));
			vettAD.addElement(new Double(getDoubleValue("D11401")));
			vettAD.addElement(new Double(getDoubleValue("D11501")));
			vettAD.addElement(new Double(getDoubleValue("D11601")));
			vettAD.addElement(new Double(getDoubleValue("D11701")));
			// The list jumps from D11701 to D12001 and D12301; D11801 and D11901 are read in
			// getRegressione for the capital-goods factors instead.
			vettAD.addElement(new Double(getDoubleValue("D12001")));
			vettAD.addElement(new Double(getDoubleValue("D12301")));
			
			vettAD.addElement(new Double(getDoubleValue("E00101")));
			vettAD.addElement(new Double(getDoubleValue("E00201")));
			vettAD.addElement(new Double(getDoubleValue("E00301")));
			vettAD.addElement(new Double(getDoubleValue("E00401")));
			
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
			vettAD.addElement(new Double(getDoubleValue("E01701")));
			vettAD.addElement(new Double(getDoubleValue("E01801")));
			vettAD.addElement(new Double(getDoubleValue("E01901")));
			vettAD.addElement(new Double(getDoubleValue("E02001")));
			vettAD.addElement(new Double(getDoubleValue("E02101")));
			vettAD.addElement(new Double(getDoubleValue("E02201")));
			vettAD.addElement(new Double(getDoubleValue("E02301")));
			vettAD.addElement(new Double(getDoubleValue("E02501")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}
	
	
	/**
	 * Builds the regression variables from total costs, capital goods and territorial shares.
	 * Element order is fixed by the model. A failure midway ends the run.
	 */
	public Vector getRegressione() {
		// As in getAD, an exception is logged and the partly built vector is returned, so a
		// failure midway leaves later elements out.
		Vector vettREG = new Vector();
		try {
			double TOT_COSTI = 0, QF_SPS_DIP_EURO = 0, appo = 0;
			double pond = getPonderazioneMesi();
			double GUI_FORMULA1 = 0, GUI_FORMULA2 = 0, GUI_FORMULA3 = 0, GUI_FORMULA4 = 0, GUI_FORMULA5 = 0;
			
			//Se KNNUCV vale -1 il costo dei beni rivenduti
			//viene calcolato con il delta di magazzino
			double cvProd = 0;
	
			// The null check keeps equalsIgnoreCase from running on an absent key. The
			// stock-change result is floored at 0 by max, so only a value read directly from
			// KNNUCV can be negative in the test below.
			if ((posizione.get("KNNUCV") != null) && ((((String) posizione.get("KNNUCV"))).equalsIgnoreCase("-1")))
				cvProd = max(0,  CalcoliUtili.getCvProdDeltaArt93(posizione));
			else cvProd = getDoubleValue("KNNUCV");
	        
			// Four amounts from CalcoliUtili are summed into appo; they enter the total whatever
			// the sign of cvProd.
			appo =
				CalcoliUtili.getDoubleValue("SPESE_ACQ_SER",posizione) +
				CalcoliUtili.getDoubleValue("ALTRI_COSTI_SERV",posizione) +
				CalcoliUtili.getOneriGiornaliOmaggio(posizione) +
				CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			
			// The amount from calcolaAbbattimentoF12 is added to the total in both branches below.
			QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			
			//cvProd viene sommato solo se non negativo
	        if (cvProd<0)
	        	TOT_COSTI = appo + QF_SPS_DIP_EURO;
	        else TOT_COSTI = cvProd + appo + QF_SPS_DIP_EURO;
			
			// Example: cvProd 10,000, appo 5,000 and QF_SPS_DIP_EURO 2,000 give 17,000; cvProd
			// -300 with the same others gives 7,000.
			vettREG.addElement(new Double(TOT_COSTI));
	
			// Thirteen caps on TOT_COSTI from 35,000 to 4,000,000, each equal to the total when it
			// is below the cap. Example: a total of 250,000 gives 35,000, then 200,000, then
			// 250,000 for every cap from 300,000 up. CMIN_500, 1000, 1500, 1800 and 2000 are
			// reused in the territorial terms at the end.
			double CMIN_35 = Math.min(TOT_COSTI, 35000);
			vettREG.addElement(new Double(CMIN_35));
			double CMIN_200 = Math.min(TOT_COSTI, 200000);
			vettREG.addElement(new Double(CMIN_200));
			double CMIN_300 = Math.min(TOT_COSTI, 300000);
			vettREG.addElement(new Double(CMIN_300));
			double CMIN_400 = Math.min(TOT_COSTI, 400000);
			vettREG.addElement(new Double(CMIN_400));
			double CMIN_500 = Math.min(TOT_COSTI, 500000);
			vettREG.addElement(new Double(CMIN_500));
			double CMIN_800 = Math.min(TOT_COSTI, 800000);
			vettREG.addElement(new Double(CMIN_800));
			double CMIN_1000 = Math.min(TOT_COSTI, 1000000);
			vettREG.addElement(new Double(CMIN_1000));
			double CMIN_1500 = Math.min(TOT_COSTI, 1500000);
			vettREG.addElement(new Double(CMIN_1500));
			double CMIN_1800 = Math.min(TOT_COSTI, 1800000);
			vettREG.addElement(new Double(CMIN_1800));
			double CMIN_2000 = Math.min(TOT_COSTI, 2000000);
			vettREG.addElement(new Double(CMIN_2000));
			double CMIN_2500 = Math.min(TOT_COSTI, 2500000);
			vettREG.addElement(new Double(CMIN_2500));
			double CMIN_3500 = Math.min(TOT_COSTI, 3500000);
			vettREG.addElement(new Double(CMIN_3500));
			double CMIN_4000 = Math.min(TOT_COSTI, 4000000);
			vettREG.addElement(new Double(CMIN_4000));
	
			// Share of the total given by D02701 read as a percentage: a total of 200,000 with 25
			// gives 50,000.
			vettREG.addElement(new Double(TOT_COSTI * getDoubleValue("D02701") / 100));
	
			// VBS is the movable capital goods from CalcoliUtili plus MaggiorVBS; it feeds every
			// GUI term below.
			double VBS = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
			// appo1 and appo2 are D11801 and D11901 per thousand of VBS weighted by pond. Example:
			// D11801 = 20, VBS = 100,000 and pond 1 give 0.2. With VBS 0, Java double division
			// gives infinity or NaN without throwing, and the guards below then choose 1 because
			// they also require VBS to be nonzero.
			double appo1 =
				(getDoubleValue("D11801") / (VBS * pond)) * 1000;
			double appo2 =
				(getDoubleValue("D11901") / (VBS * pond)) * 1000;
	
			// Each GUI_FORMULA has its own pair of ceilings (500/100, 1500/300, 1000/200, 500/50,
			// 250/50). When both fields and VBS are nonzero and neither ratio is above its
			// ceiling, the factor is the larger ratio divided by its ceiling; otherwise it is 1.
			// Example: appo1 250 and appo2 20 give FORMULA1 = max(0.5, 0.2) = 0.5 and FORMULA5 =
			// max(1.0, 0.4) = 1.0; appo1 600 gives FORMULA1 = 1.
			if (getDoubleValue("D11801") != 0 && getDoubleValue("D11901") != 0 && VBS != 0
						&& !(appo1 > 500) && !(appo2 > 100)) {
				GUI_FORMULA1 = Math.max(appo1 / 500, appo2 / 100);
			} else {
				GUI_FORMULA1 = 1;
			}
	
			if (getDoubleValue("D11801") != 0 && getDoubleValue("D11901") != 0 && VBS != 0
						&& !(appo1 > 1500) && !(appo2 > 300)) {
				GUI_FORMULA2 = Math.max(appo1 / 1500, appo2 / 300);
			} else {
				GUI_FORMULA2 = 1;
			}
			if (getDoubleValue("D11801") != 0 && getDoubleValue("D11901") != 0 && VBS != 0
						&& !(appo1 > 1000) && !(appo2 > 200)) {
				GUI_FORMULA3 = Math.max(appo1 / 1000, appo2 / 200);
			} else {
				GUI_FORMULA3 = 1;
			}
			if (getDoubleValue("D11801") != 0 && getDoubleValue("D11901") != 0 && VBS != 0
						&& !(appo1 > 500) && !(appo2 > 50)) {
				GUI_FORMULA4 = Math.max(appo1 / 500, appo2 / 50);
			} else {
				GUI_FORMULA4 = 1;
			}
			if (getDoubleValue("D11801") != 0 && getDoubleValue("D11901") != 0 && VBS != 0
						&& !(appo1 > 250) && !(appo2 > 50)) {
				GUI_FORMULA5 = Math.max(appo1 / 250, appo2 / 50);
			} else {
				GUI_FORMULA5 = 1;
			}
	
			// These terms take VBS floored at 500, plain or raised to a power, and multiply it by
			// pond and one factor; the name gives the ceilings and the exponent. Example: VBS 100
			// is lifted to 500, so the 0.5 power is about 22.36 before weighting.
			double GUI250_50_P = Math.max(500, VBS) * pond * GUI_FORMULA5;
			vettREG.addElement(new Double(GUI250_50_P));
			double GUI500_100_2_P = Math.pow(Math.max(500, VBS),0.2) * pond * GUI_FORMULA1;
			vettREG.addElement(new Double(GUI500_100_2_P));
			double GUI1000_200_2_P = Math.pow(Math.max(500, VBS),0.2) * pond * GUI_FORMULA3;
			vettREG.addElement(new Double(GUI1000_200_2_P));
			double GUI250_50_3_P = Math.pow(Math.max(500, VBS),0.3) * pond * GUI_FORMULA5;
			vettREG.addElement(new Double(GUI250_50_3_P));
			double GUI500_50_3_P = Math.pow(Math.max(500, VBS),0.3) * pond * GUI_FORMULA4;
			vettREG.addElement(new Double(GUI500_50_3_P));
			double GUI500_100_4_P = Math.pow(Math.max(500, VBS),0.4) * pond * GUI_FORMULA1;
			vettREG.addElement(new Double(GUI500_100_4_P));
			double GUI500_100_5_P = Math.pow(Math.max(500, VBS),0.5) * pond * GUI_FORMULA1;
			vettREG.addElement(new Double(GUI500_100_5_P));
			double GUI1000_200_5_P = Math.pow(Math.max(500, VBS),0.5) * pond * GUI_FORMULA3;
			vettREG.addElement(new Double(GUI1000_200_5_P));
			double GUI250_50_6_P = Math.pow(Math.max(500, VBS),0.6) * pond * GUI_FORMULA5;
			vettREG.addElement(new Double(GUI250_50_6_P));
			double GUI500_100_6_P = Math.pow(Math.max(500, VBS),0.6) * pond * GUI_FORMULA1;
			vettREG.addElement(new Double(GUI500_100_6_P));
			double GUI500_100_7_P = Math.pow(Math.max(500, VBS),0.7) * pond * GUI_FORMULA1;
			vettREG.addElement(new Double(GUI500_100_7_P));
			double GUI500_100_9_P = Math.pow(Math.max(500, VBS),0.9) * pond * GUI_FORMULA1;
			vettREG.addElement(new Double(GUI500_100_9_P));
			// The log terms use VBS + 10 without the 500 floor: VBS 90 gives log10(100) = 2, then
			// times pond and the factor.
			double GUI500_100_L_P = Math.log10(VBS+10) * pond * GUI_FORMULA1;
			vettREG.addElement(new Double(GUI500_100_L_P));
	
			double GUI1500_300_L_P = Math.log10(VBS+10) * pond * GUI_FORMULA2;// in questo caso applico la formula 2
			vettREG.addElement(new Double(GUI1500_300_L_P));
	
			// Counts for mattone 7. getSociNew and getSociFam are the overrides below; getColNew
			// is inherited.
			vettREG.addElement(new Double(getSociNew(7)));
			vettREG.addElement(new Double(getColNew(7)));
			vettREG.addElement(new Double(getSociFam(7)));
			// The two conditioned sums over the rows, each tied to B00101, are added and then
			// weighted by pond; the product is boxed again when it is appended.
			vettREG.addElement(new Double(
					getSommaCondizionataUnitaLocali("B00401","B00101") + 
					getSommaCondizionataUnitaLocali("B00501","B00101")) * pond);
			
			// Counts of rows per territorial cluster from legno.txt; index k holds cluster k + 1,
			// so TERPOND[29] is cluster 30, matching the n-names below.
			double [] TERPOND = getClustersTerritorialiUD09A("legno.txt", "B00101", new String[] { "B00101" } );
			
			double n30 = TERPOND[29];
			double n8 = TERPOND[7];
			double n5 = TERPOND[4];
			double n32 = TERPOND[31];
			double n9 = TERPOND[8];
			double n21 = TERPOND[20];
			double n7 = TERPOND[6];
			double n12 = TERPOND[11];
			double n22 = TERPOND[21];
			double n13 = TERPOND[12];
			double n11 = TERPOND[10];
			double n2 = TERPOND[1];
			double n26 = TERPOND[25];
			double n16 = TERPOND[15];
			
			// Number of filled B00101 rows, raised to 1 when zero so that every division below is
			// by at least 1.
			double n = getUnitaLocaliCompilate(new String[]{"B00101"});
			if (n == 0.0) n = 1.0;
				
					
					// Each term spreads a cost figure by the fraction of rows in one cluster.
					// Example: 3 rows, 2 of them in cluster 30, and a total of 300,000 give
					// 200,000 for this first term.
					vettREG.addElement(new Double(
							(TOT_COSTI * n30) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n8) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n5) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n32) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n9) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n21) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n7) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n12) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n22) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n13) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n11) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n2) / n));
					vettREG.addElement(new Double(
							(TOT_COSTI * n26) / n));
					vettREG.addElement(new Double(
							(CMIN_500 * n30) / n));
					vettREG.addElement(new Double(
							(CMIN_1000 * n30) / n));
					vettREG.addElement(new Double(
							(CMIN_1800 * n12) / n));
					vettREG.addElement(new Double(
							(CMIN_1800 * n16) / n));
					vettREG.addElement(new Double(
							(CMIN_1800 * n22) / n));
					vettREG.addElement(new Double(
							(CMIN_1800 * n13) / n));
					vettREG.addElement(new Double(
							(CMIN_2000 * n13) / n));
					vettREG.addElement(new Double(
							(CMIN_1500 * n30) / n));
					vettREG.addElement(new Double(
							(CMIN_1500 * n8) / n));
					vettREG.addElement(new Double(
							(CMIN_1000 * n5) / n));
					vettREG.addElement(new Double(
							(CMIN_1500 * n5) / n));
					vettREG.addElement(new Double(
							(CMIN_1000 * n7) / n));
					vettREG.addElement(new Double(
							(CMIN_1000 * n12) / n));
					vettREG.addElement(new Double(
							(CMIN_1500 * n22) / n));
					vettREG.addElement(new Double(
							(CMIN_1000 * n11) / n));
					// The last term uses the combined share of clusters 5, 7, 9, 12, 21 and 22
					// against the 500,000 cap.
					vettREG.addElement(new Double(
							(CMIN_500 * (n5 + n7 + n9 + n12 + n21 + n22)) / n));
	
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	/**
	 * Only mattone 7 is handled; any other value returns 0. soci sums A01502 and A01602, associati
	 * sums A01302 and A01402, and both are divided by 100. When soci is nonzero, pond is
	 * subtracted from its scaled value and floored at 0. Example: soci 200, associati 50 and pond
	 * 1 give max(0, 2 - 1) + 0.5 = 1.5; soci 0 gives just 0.5.
	 */
	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociNew = 0;
		double soci = 0;
		double associati = 0;
		
		// getPonderazioneMesi is called outside the try, so an exception it raises reaches the
		// caller through the throws clause, while failures inside the switch are logged and the
		// value computed so far is returned.
		double pond = getPonderazioneMesi();	
		
		try {
			switch (mattone) {
			
			case 7:
				soci = getDoubleValue("A01502") + getDoubleValue("A01602");
				associati = getDoubleValue("A01302") + getDoubleValue("A01402");
				if (soci == 0){
				  sociNew = associati / 100;
				}
				else {
				  sociNew = max(0,(soci / 100) - pond) + (associati / 100);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociNew;
	}
	
	/**
	 * Same as getSociNew for mattone 7, plus fam (A01102 plus A01202) divided by 100; with soci 0
	 * the pond deduction is skipped. Example: soci 300, associati 0, fam 100 and pond 1 give 2 + 0
	 * + 1 = 3.
	 */
	@Override
	protected double getSociFam(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double fam = 0;
		
		double pond = getPonderazioneMesi();	
		
		try {
			switch (mattone) {
			
			case 7:
				soci = getDoubleValue("A01502") + getDoubleValue("A01602");
				associati = getDoubleValue("A01302") + getDoubleValue("A01402");
				fam = getDoubleValue("A01102") + getDoubleValue("A01202");
				if (soci == 0){
				  sociFam = (fam / 100) + (associati / 100);
				}
				else {
				  sociFam = (max(0,(soci / 100) - pond)) + (associati / 100) + (fam / 100);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}

	/**
	 * Returns counts per territorial cluster, stored at index cluster - 1. A row counts when its
	 * commune code is non-blank and at least one of campi holds something other than blank, 0 or
	 * 0.0. If any row counts, the array is returned at once; otherwise the main CodiceCatastale
	 * adds a single count. Exceptions are printed and the array built so far is returned.
	 */
	public double[] getClustersTerritorialiUD09A(String file, String codiceComuneQM, String[] campi) {
		boolean unitaLocaliCompilate = false, regionale = false;

		// This 5-slot array is returned only if getNumeroQuadriMultipli throws before the 33-slot
		// array replaces it.
		double[] _clustersTerritoriali = new double[5];
		
		//cache per non ricaricare i files di territorialita' per ogni
		//comune dell'unità locale
		Hashtable ht = new Hashtable();

		try {
			String Comn = "";
			int numQ = 0, clusterGen = 0, v = 0;			
			numQ = getNumeroQuadriMultipli();			
			// 33 slots hold clusters 1 to 33; a cluster outside that range throws, and the catch
			// ends the loop.
			_clustersTerritoriali = new double[33];
			
			for (int i = 0; i < numQ; i++) {
				Comn = getStringValueQuadroMultiplo(codiceComuneQM, i);
				v = 0;

				for (int k = 0; k < campi.length; k++) {
					// Trimming and mapping 0.0 to 0 make both spellings of zero count as empty,
					// just like a blank value.
					String valore = getStringValueQuadroMultiplo(campi[k], i).trim();
					if (valore.equals("0.0")) valore = "0";
					
					if (!(valore.trim().equals("")) && !valore.equals("0"))
						v++;
				}				
				
				// Each qualifying row adds one to its cluster's slot, so two rows in the same
				// commune give 2.
				if ((!Comn.trim().equals("")) && (v != 0)) {
					//unita locali compilate non nazionale
					unitaLocaliCompilate = true;
					// The same ht is passed on every call, so the file is loaded only when a key
					// is missing, and later communes found in the table skip the load.
					clusterGen = getClusterTerritorialeUD09A(file, Comn, 0, ht);
					_clustersTerritoriali[clusterGen - 1] =
						_clustersTerritoriali[clusterGen - 1] + 1;
				}				
			}
			if(unitaLocaliCompilate) return _clustersTerritoriali;

			// Reached only when no row qualified; a blank code leaves every count at 0.
			Comn = getStringValue("CodiceCatastale");				
			if (!(Comn.trim().equals(""))) {
				clusterGen = getClusterTerritorialeUD09A(file, Comn, 0, ht);
				_clustersTerritoriali[clusterGen - 1] =
					_clustersTerritoriali[clusterGen - 1] + 1;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _clustersTerritoriali;
	}
	

	/**
	 * Looks up the cluster in ht under the key nomeFile followed by codiceCatastale. A blank code
	 * returns -1 at once. On a miss, CalcoloSet loads the file into ht, and then the stored value
	 * is unboxed as an Integer.
	 */
	protected int getClusterTerritorialeUD09A(String nomeFile, String codiceCatastale, int tipo, Hashtable ht) {
		StringBuffer key = new StringBuffer(nomeFile);
		String szKey = null;
		String provincia = null;
		
		int cluster = -1;
		
		if (codiceCatastale.trim().equals("")) return cluster;
		key.append(codiceCatastale);
		szKey = key.toString();
		if (!ht.containsKey(szKey))
			CalcoloSet.caricaHtTerritorialitaComunalePerCodiceCatastale(nomeFile, ht);
		
		cluster = (Integer) ht.get(szKey);
		return cluster;
		}
	
	}
