/*
 * Builds positional input vectors for one sector study from the declaration map posizione held by
 * the parent Calcolo. getAD yields the AD0..AD5 classification variables, getRegressione the
 * regression variables, and getDescrizioniGruppiOmogenei names the homogeneous groups. Values are
 * read by field code through getDoubleValue and the CalcoliUtili helpers, and both vector builders
 * share the month weighting from getPonderazioneMesi. getRegressione calls the overridden
 * getSociNew and getSociFam with block 3, the only block they compute. In both builders a caught
 * exception is logged and the partly filled vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG55U extends Calcolo {

	public CalcoloUG55U(Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
				"Imprese di onoranze funebri che ampliano l'offerta con la lavorazione e la vendita di marmi",
				"Imprese di onoranze funebri di medie dimensioni",
				"Imprese di onoranze funebri di piccole dimensioni",
				"Imprese di onoranze funebri (agenzie) con servizi esternalizzati",
				"Imprese di servizi cimiteriali" , "Imprese di onoranze funebri di grandi dimensioni" ,
				"Imprese che effettuano servizi funebri per altre imprese del settore" };
	}

	public Vector getAD() {
		// AD0..AD5 are positional, in this order. If an exception is thrown, the run ends.
		Vector vettAD = new Vector();
		try {
			// app is the cost of goods: opening stocks plus purchases minus closing stocks,
			// including the Art93 amounts, plus production service costs. It is the base for the
			// AD5 percentage.
			double app = CalcoliUtili.getDoubleValue("ESISTENZE_NON_ULTRA", posizione)
					+ CalcoliUtili.getDoubleValue("ACQUISTI", posizione)
					- CalcoliUtili.getDoubleValue("RIMANENZE_NON_ULTRA", posizione)
					+ CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione)
					+ CalcoliUtili.getDoubleValue("COSTO_PROD_SER", posizione);

			// Recupero la ponderazione
			double pond = getPonderazioneMesi();
			NumeroAddetti numAdd = NumeroAddetti.getInstance(pond);

			// Testing app > 0 avoids dividing by zero or by a negative base. For example, D04701 =
			// 5000 and app = 20000 give 25, while a D04701 larger than app is capped at 100.
			if (app > 0) {
				// Percentuale di D04701 sui costi, al massimo 100
				app = Math.min(100, ((getDoubleValue("D04701"))
						/ app) * 100);
			} else {
				app = 0;
			}

			double NUM_ADD = 0.0;
			// When isCodFisc holds, FORMULA_3 is used, otherwise FORMULA_8; both receive the same
			// pond.
			if (isCodFisc()) {
				NUM_ADD = numAdd.calcola(numAdd.FORMULA_3, posizione, pond);
			} else {
				NUM_ADD = numAdd.calcola(numAdd.FORMULA_8, posizione, pond);
			}
			vettAD.addElement(new Double(NUM_ADD)); // AD0

			// D01501 minus Z00401, floored at zero, so 300 - 500 gives 0 rather than -200.
			vettAD.addElement(new Double(Math.max(
					getDoubleValue("D01501") - getDoubleValue("Z00401"), 0.0))); // AD1

			vettAD.addElement(new Double(getDoubleValue("D02101") + getDoubleValue("D02501")
					+ getDoubleValue("D02601") + getDoubleValue("D02701"))); // AD2

			vettAD.addElement(new Double(getDoubleValue("D02901") + getDoubleValue("D03001")
					+ getDoubleValue("D03101"))); // AD3

			vettAD.addElement(new Double(getDoubleValue("D03901"))); // AD4 
			// roundSas8 with 0 digits stores the percentage as a whole number.
			vettAD.addElement(new Double(CalcoliUtili.roundSas8(app, 0))); // AD5

		}

		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {
		// The order of the addElement calls fixes each variable's position, so inserting or moving
		// a step shifts every later variable.
		Vector vettREG = new Vector();
		try {

			double CvProd = 0.0;

			// Beni strumentali mobili
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");

			// Indici territorialita 
			double[] TERPOND = getClustersTerritoriali("sgprovtr.txt", new String[] {
					"B00302", "B00303", "B00601", "B00701",
					"B00702" }, false, true);
			// TERPOND holds the weighted territorial indices built from the five B fields.
			// impostaTerrPonderata records them, and slots 1 and 4 are reused below for retta_q1
			// and lead_q1.
			impostaTerrPonderata(TERPOND);

			// Impostiamo KNNUCV , KNNUCV se non valorizzato e' pari a -1. KNNCV diventa 0
			// se negativo
			if (posizione.get("KNNUCV") != null
					&& ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				// The "-1" test ignores case. A missing KNNUCV key skips this branch and is read
				// through getDoubleValue.
				CvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			} else {
				CvProd = getDoubleValue("KNNUCV");
			}

			// Unita' locali compilate
			double numLocali = getUnitaLocaliCompilate(new String[] {
					"B00302", "B00303", "B00601", "B00701",
					"B00702" });

			// TOT_SERV
			double TOT_SERV = getDoubleValue("D02901") + 
					getDoubleValue("D03001") + getDoubleValue("D03101");

			// CvProd
			vettREG.addElement(new Double(CvProd)); 

			// "Spese per acquisto di servizi vari (Cod. F)
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));

			// CVPROSE
			double CVPROSE = CvProd + QF_SERVIZI_EURO; 
			vettREG.addElement(new Double(CVPROSE));

			// QF_CST_CANONE_NOLO_EURO
			// Canoni di noleggio o di godimento di beni di terzi (Cod. G)
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO)); 
			
			// ALTRI_CST_SERV
			double ALTRI_CST_SERV = (CalcoliUtili.getAltriCostiServizi(posizione) + 
					CalcoliUtili.getOneriGiornaliOmaggio(posizione) );
			vettREG.addElement(new Double(ALTRI_CST_SERV)); 
			
			// ALTRI_COSTI = QF_CST_CANONE_NOLO_EURO + ALTRI_CST_SERV;
			double ALTRI_COSTI = QF_CST_CANONE_NOLO_EURO + ALTRI_CST_SERV;
			vettREG.addElement(new Double(ALTRI_COSTI));
			
			// SERV_ALTR_CST = ALTRI_COSTI + QF_SERVIZI_EURO;
			double SERV_ALTR_CST = ALTRI_COSTI + QF_SERVIZI_EURO;
			vettREG.addElement(new Double(SERV_ALTR_CST));

			// QF_SPS_DIP_EURO
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO)); 
			
			// Ponder12
			double pond = getPonderazioneMesi();

			// SQRT(vbs) * pond
			vettREG.addElement(new Double(Math.pow(vbs, 0.5)) * pond);

			// vbs^0.4 * pond
			vettREG.addElement(new Double(Math.pow(vbs, 0.4)) * pond);

			// COL_NEW
			vettREG.addElement(new Double(getColNew(3)));

			// SOCI_NEW
			vettREG.addElement(new Double(getSociNew(3)));

			// SOCI_FAM
			vettREG.addElement(new Double(getSociFam(3)));

			// KNNCV0020
			vettREG.addElement(new Double(Math.min(CvProd, 20000)));

			// NNCV0020
			vettREG.addElement(new Double(Math.min(CVPROSE, 20000))); 

			// NNCVPO70 
			vettREG.addElement(new Double(Math.min(CVPROSE, 70000)));

			// TOT_SERV
			vettREG.addElement(new Double(TOT_SERV));
			
			// COST_PROD
			if ( getDoubleValue("D04701") <= CvProd) {
				// COST_PROD keeps D04701 only while it does not exceed CvProd. For example, 8000
				// against a CvProd of 10000 stays 8000, while 12000 yields 0.
				vettREG.addElement(new Double(getDoubleValue("D04701")));
			} else {
				vettREG.addElement(new Double(0.0));
			}
			
			// Q_SCORTE
			vettREG.addElement(new Double(getDoubleValue("E00101")));
			
			// retta_q1
			if (numLocali > 0) { 
				// Spreads TOT_SERV over the compiled local units, weighted by TERPOND[1]. For
				// example, TOT_SERV 30, weight 2 and 3 units give 20. The numLocali > 0 test
				// avoids division by zero.
				vettREG.addElement(new Double( (TOT_SERV * TERPOND[1] / numLocali)));
			} else {
				vettREG.addElement(new Double(0));
				}
			
			// lead_q1
			if (numLocali >0) { 
				vettREG.addElement(new Double( (TOT_SERV * TERPOND[4] / numLocali)));
			} else {
				vettREG.addElement(new Double(0));
				}
			
			// sum_lead
			
			if (numLocali >0) {
				// Uses the sum of both weights, so it matches retta_q1 plus lead_q1 up to floating
				// rounding.
				vettREG.addElement(new Double( (TOT_SERV * (TERPOND[1] + TERPOND[4]) / numLocali)));
			} else {
				vettREG.addElement(new Double(0));
			}

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		// After a logged exception the vector lacks every variable from the failing step onward.
		return vettREG;
	}
	
	/**
	 * Calcola la variabile SOCI_NEW: soci (in centesimi) oltre la ponderazione,
	 * piu' gli associati (in centesimi); senza soci conta solo gli associati
	 * 
	 * @return il numero soci e associati
	 */

	@Override
	protected double getSociNew(int mattone) throws Exception {

		// Stays 0 for any block other than 3, or if a lookup throws before the assignment.
		double sociNew = 0;
		double soci = 0;
		double associati =0;

		// getPonderazioneMesi runs outside the try, so its exception reaches the caller instead of
		// being logged.
		double pond = getPonderazioneMesi();
		try {
			switch (mattone) {

			case 3:
				// Soci
				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				// Associati in partecipazione
		        associati = getDoubleValue("A00902") + getDoubleValue("A01002");  
				// Soci and associati are read in hundredths. With soci, only the part above pond
				// counts: soci 300, pond 1 and associati 50 give max(0, 3 - 1) + 0.5 = 2.5.
				if ( soci  == 0) {
					sociNew = (associati / 100.0);  
				} else {
					sociNew = max(0.0, (soci / 100.0) - pond) + (associati / 100.0);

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
	 * Calcola la variabile SOCI_FAM: come SOCI_NEW, con l'aggiunta dei familiari
	 * (in centesimi)
	 * 
	 * @return sociFam
	 */
	@Override
	protected double getSociFam(int mattone) throws Exception {

		double sociFam = 0;
		double soci = 0;
		double associati =0;
		double fam =0;

		// As in getSociNew, a failure here propagates, while failures in the lookups below are
		// logged and leave the partial value.
		double pond = getPonderazioneMesi();
		try {
			switch (mattone) {

			case 3:
				// Soci
				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				// Associati in partecipazione
				associati =  getDoubleValue("A00902") + getDoubleValue("A01002");
				// Familiari
				fam = getDoubleValue("A00702") + getDoubleValue("A00802");
				
				// Same split as getSociNew, with familiari added in hundredths. For example, soci
				// 200, pond 1, associati 0 and fam 100 give 1 + 0 + 1 = 2.
				if ( soci  == 0) {
					sociFam = (fam / 100) + associati / 100.0; 
				} else {
					sociFam = (max(0.0, (soci / 100.0) - pond) + associati / 100.0 + fam / 100.0); 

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
}
