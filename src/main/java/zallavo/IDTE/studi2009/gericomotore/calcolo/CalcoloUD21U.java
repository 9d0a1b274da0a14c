/*
 * Turns the values held in posizione into two ordered vectors of doubles. getAD mostly copies
 * fields, and getRegressione builds capped costs, weighted capital-goods terms and a member count
 * from CalcoliUtili helpers and getSociCol. Both methods read getPonderazioneMesi and fold it into
 * their results. Each entry's meaning comes only from its position, so inserting or reordering an
 * addElement shifts every later variable. On an exception both methods log it and return the
 * vector built so far, so a caller can receive fewer entries than a full run produces.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Adds the sector-specific variable lists to Calcolo; the posizione passed to the constructor is
 * what every getter here reads.
 */
public class CalcoloUD21U extends Calcolo {
	public CalcoloUD21U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Builds the analysis variables in fixed order; any exception ends the run.
	 */
	public Vector getAD() {
		// A full run yields 46 entries; after a failure the catch below returns only those added
		// before it.
		Vector<Double> vettAD = new Vector<Double>();
		try {
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0.0;
			// isCodFisc() picks FORMULA_25 or FORMULA_26, and both receive the same pond that was
			// passed to getInstance.
			if(isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_25,posizione,pond);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_26,posizione,pond);
			
			vettAD.addElement(new Double(NUM_ADD));
			double mq_proY = getSommaUnitaLocali("B00401"); //unita' locali struttura con attrezzature
			vettAD.addElement(new Double(mq_proY));
			double mq_magY = getSommaUnitaLocali("B00501"); ;//magazzini 
			vettAD.addElement(new Double(mq_magY));
			double MQ_UFFY = getSommaUnitaLocali("B00601");; //uffici 
			vettAD.addElement(new Double(MQ_UFFY));
			double MQ_VENY = getSommaUnitaLocali("B00801");; //punti vendita
			vettAD.addElement(new Double(MQ_VENY));
			double QCD_PROD_CT_P = getDoubleValue("C00201");; //produzione c/terzi
			vettAD.addElement(new Double(QCD_PROD_CT_P));
			double QCD_COMMERC_TZ_P = getDoubleValue("C00301");; //commercio art c/terzi
			vettAD.addElement(new Double(QCD_COMMERC_TZ_P));
			double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00701"); ;//committ occhialeria
			vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));
			double QCD_CST_LAVORAZ_AT_EURO = getDoubleValue("C00801");; //costi lavoraz occhialeria
			vettAD.addElement(new Double(QCD_CST_LAVORAZ_AT_EURO));
			double TIPCLI_IMPRESA_OCCHIAL_P = getDoubleValue("C01201");; //impresa occhialeria
			vettAD.addElement(new Double(TIPCLI_IMPRESA_OCCHIAL_P));
			double TIPCLI_GROS_P = getDoubleValue("C01501");;//grossista
			vettAD.addElement(new Double(TIPCLI_GROS_P));
			double TIPCLI_PRIV_P = getDoubleValue("C02001");;//privato
			vettAD.addElement(new Double(TIPCLI_PRIV_P));
			double MATPROD_ACETATO_P = getDoubleValue("D00101");; //acetato
			vettAD.addElement(new Double(MATPROD_ACETATO_P));
			double MATPROD_MAT_PREG_P = getDoubleValue("D00501");; //metallo prezioso
			vettAD.addElement(new Double(MATPROD_MAT_PREG_P));
			double MATPROD_SEMILAV_P = getDoubleValue("D00601");;//semilavorati metallo
			vettAD.addElement(new Double(MATPROD_SEMILAV_P));
			double MATPROD_MINUTERIE_MET_P = getDoubleValue("D00701");;//minuterie
			vettAD.addElement(new Double(MATPROD_MINUTERIE_MET_P));
			double QCD_TRATTAMENTO_SUP_LENTI_SN = getDoubleValue("D01201"); ;//trattamento sup lenti
			vettAD.addElement(new Double(QCD_TRATTAMENTO_SUP_LENTI_SN));
			double QCD_LAV_METALLO_FILO_SN = getDoubleValue("D01301");; //lavorazione metallo e filo
			vettAD.addElement(new Double(QCD_LAV_METALLO_FILO_SN));
			double QCD_LAV_COMP_PLASTICA_SN = getDoubleValue("D01601"); ;//lavor comp in plastica
			vettAD.addElement(new Double(QCD_LAV_COMP_PLASTICA_SN));
			double FASE_CP_MENISCATURA_SN = getDoubleValue("D02401");; //cp menisc
			vettAD.addElement(new Double(FASE_CP_MENISCATURA_SN));
			double FASE_CP_SAGOMATURA_SN = getDoubleValue ("D02501");; //cp sagom
			vettAD.addElement(new Double(FASE_CP_SAGOMATURA_SN));
			double FASE_CP_TAGLIO_SN = getDoubleValue("D02601");;//cp taglio
			vettAD.addElement(new Double(FASE_CP_TAGLIO_SN));
			double FASE_CP_SALDATURA_SN = getDoubleValue("D03201");;//cp saldat
			vettAD.addElement(new Double(FASE_CP_SALDATURA_SN));
			double FASE_CP_MONTAGGIO_SN = getDoubleValue("D03301");;//cp montaggio
			vettAD.addElement(new Double(FASE_CP_MONTAGGIO_SN));
			double FASE_CP_FINITURA_SN = getDoubleValue("D03401");;//cp finitura
			vettAD.addElement(new Double(FASE_CP_FINITURA_SN));
			double FASE_CP_MONTAGGIO_LENTI_SN = getDoubleValue("D03501");;//cp montaggio lenti
			vettAD.addElement(new Double(FASE_CP_MONTAGGIO_LENTI_SN));
			double FASE_CP_CALIBRATURA_LENTI_SN =  getDoubleValue("D03601");;//cp calibrat lenti
			vettAD.addElement(new Double(FASE_CP_CALIBRATURA_LENTI_SN));
			double FASE_CT_SALDATURA_SN = getDoubleValue("D03202");;//ct saldat
			vettAD.addElement(new Double(FASE_CT_SALDATURA_SN));
			double FASE_CT_FINITURA_SN = getDoubleValue("D03402"); ;//ct finitura
			vettAD.addElement(new Double(FASE_CT_FINITURA_SN));
			double FASE_CT_MONTAGGIO_LENTI_SN = getDoubleValue("D03502");;//ct montaggio lenti
			vettAD.addElement(new Double(FASE_CT_MONTAGGIO_LENTI_SN));
			double FASE_CT_CALIBRATURA_LENTI_SN = getDoubleValue("D03602");;//ct calibrat lenti
			vettAD.addElement(new Double(FASE_CT_CALIBRATURA_LENTI_SN));
			double MERCE_OCCHIALE_SOLE_P = getDoubleValue("D03901");; //solari pronti
			vettAD.addElement(new Double(MERCE_OCCHIALE_SOLE_P));
			double MERCE_LENTE_P = getDoubleValue("D04701");;//lenti
			vettAD.addElement(new Double(MERCE_LENTE_P));
			// Sums sixteen fields from D04001 to D05601 but skips D04701, which is already pushed
			// on its own as MERCE_LENTE_P; the total becomes a single entry.
			double COMPON = getDoubleValue("D04001")+getDoubleValue("D04101")+getDoubleValue("D04201")+
								 getDoubleValue("D04301")+getDoubleValue("D04401")+getDoubleValue("D04501")+
								 getDoubleValue("D04601")+getDoubleValue("D04801")+getDoubleValue("D04901")+
								 getDoubleValue("D05001")+getDoubleValue("D05101")+getDoubleValue("D05201")+
								 getDoubleValue("D05301")+getDoubleValue("D05401")+getDoubleValue("D05501")+
								 getDoubleValue("D05601");//tot quadro comp 
			vettAD.addElement(new Double(COMPON));
			double QE_PANTOGRAFO_N = getDoubleValue("E00201");;
			vettAD.addElement(new Double(QE_PANTOGRAFO_N));
			double QE_TORNIO_N = getDoubleValue("E00301");
			vettAD.addElement(new Double(QE_TORNIO_N));
			double QE_ASSEMB_N = getDoubleValue("E00501");;
			vettAD.addElement(new Double(QE_ASSEMB_N));
			double QE_AVVITATRICE_N = getDoubleValue("E00701");;
			vettAD.addElement(new Double(QE_AVVITATRICE_N));
			double QE_BURATTO_N = getDoubleValue("E00901");;
			vettAD.addElement(new Double(QE_BURATTO_N));
			double QE_DIMATRICE_N = getDoubleValue("E01101");
			vettAD.addElement(new Double(QE_DIMATRICE_N));
			double QE_FILETTATURA_N = getDoubleValue("E01601");;
			vettAD.addElement(new Double(QE_FILETTATURA_N));
			double QE_MENISCATURA_N = getDoubleValue("E01801");;
			vettAD.addElement(new Double(QE_MENISCATURA_N));
			double QE_TAGLIO_LENTI_N = getDoubleValue("E02001");
			vettAD.addElement(new Double(QE_TAGLIO_LENTI_N));
			double QE_PIEGATERMINALE_N = getDoubleValue("E02301");;
			vettAD.addElement(new Double(QE_PIEGATERMINALE_N));
			double QE_VASCA_LAVAGGIO_N = getDoubleValue("E02801");;
			vettAD.addElement(new Double(QE_VASCA_LAVAGGIO_N));
			// This is a flag, not a count: it is 1.0 only when C00601 is exactly 2, so 3 gives 0.
			double NUM_COM2 = (getDoubleValue("C00601")==2)?1:0;; //n ca = 2
			vettAD.addElement(new Double(NUM_COM2));
		}
		catch (Exception e) {
			// The exception is only logged, so earlier entries keep their positions and later ones
			// are absent.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}
	
	/**
	 * Returns five labels in a new array on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
		 "Imprese di grandi dimensioni che realizzano montature complete per occhiali da vista e da sole" ,
		 "Laboratori ottici con vendita a privati" ,
		 "Laboratori ottici che effettuano montaggio e lavorazione delle lenti e commercializzano prodotti di terzi" ,
		 "Imprese operanti in conto terzi che producono componentistica" , 
		 "Imprese specializzate nella lavorazione ed assemblaggio delle lenti in conto terzi"
		};
	}

	/**
	 * Builds the regression variables in fixed order; like getAD, an exception ends the run.
	 */
	public Vector getRegressione() {
		Vector<Double> VariabiliReg = new Vector<Double>();
		try {
			double pond = getPonderazioneMesi();
			// vbs adds MaggiorVBS to the getBeniStrumentaliMobili value; vbs1000 floors it at 1000
			// for the power terms, while the ratios below use the unfloored vbs.
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione)+getDoubleValue("MaggiorVBS");
			double vbs1000 =	max(1000.0,vbs);
			double cvProd = 0.0;
			// When KNNUCV holds the string -1, cvProd is the getCvProdDeltaArt93 value floored at
			// zero; any other value, and also a missing key, goes through getDoubleValue. A
			// non-String KNNUCV throws ClassCastException before anything is added, so the result
			// is an empty vector.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))//non modificabile 
				cvProd = max(0.0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			else//modificabile
				cvProd = getDoubleValue("KNNUCV");//dare possibilita' di inserire il dato // delta art 93
			
			// These ratios are computed before the guards: if vbs*pond is zero, a positive field
			// gives Infinity, which the > tests treat as over the limit. Example: D06001 30,
			// D06101 10, vbs 1000 and pond 1 give app60 30 and app61 10.
			double app60 = getDoubleValue("D06001") *1000 / (vbs*pond);
			double app61 = getDoubleValue("D06101") *1000 / (vbs*pond);
			double GUI_FORMULA1 = 0.0;
			// A zero field, a zero vbs or a ratio over its limit gives 1.0; otherwise the larger
			// share is used, so the example gives max(0.1, 0.2) = 0.2.
			if (getDoubleValue("D06001")==0.0 || getDoubleValue("D06101")==0.0 || vbs==0.0 || app60>300.0 || app61>50.0)
				GUI_FORMULA1 = 1.0;
			else
				GUI_FORMULA1 = max((app60/300.0),(app61/50.0));
			double GUI_FORMULA2 = 0.0;
			// Same rule with the limits doubled; the example gives max(0.05, 0.1) = 0.1.
			if (getDoubleValue("D06001")==0.0 || getDoubleValue("D06101")==0.0 || vbs==0.0 || app60>600 || app61>100)
				GUI_FORMULA2 = 1.0;
			else
				GUI_FORMULA2 = max((app60/600.0),(app61/100.0));
			
			double COSTI_OPERATIVI_TOTALI= 
			cvProd+
		    CalcoliUtili.getSpeseAcquistiServizi(posizione)+CalcoliUtili.getAltriCostiServizi(posizione)+
		    CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
		    CalcoliUtili.getOneriGiornaliOmaggio(posizione)+
		    CalcoliUtili.calcolaAbbattimentoF12(posizione); //NO abb art83
			VariabiliReg.addElement(new Double(COSTI_OPERATIVI_TOTALI));
			
			// A total of 80000 becomes 80000, 65000 and 50000.
			double COSTIMIN_100000 =	min(COSTI_OPERATIVI_TOTALI,100000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_100000));
			double COSTIMIN_65000 =	min(COSTI_OPERATIVI_TOTALI,65000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_65000));
			double COSTIMIN_50000 =	min(COSTI_OPERATIVI_TOTALI,50000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_50000));
			// Example: vbs 1000, GUI_FORMULA1 0.2 and pond 1 give sqrt(1000)*0.2 ≈ 6.32.
			double GUI300_50_5_P = Math.pow(vbs1000,0.5)*GUI_FORMULA1*pond;
			VariabiliReg.addElement(new Double(GUI300_50_5_P));
			double GUI600_100_6_P = Math.pow(vbs1000,0.6)*GUI_FORMULA2*pond;
			VariabiliReg.addElement(new Double(GUI600_100_6_P));
			// With the example GUI_FORMULA2 of 0.1, the 0.6 term above is 1000^0.6*0.1 ≈ 6.31 and
			// this one is 1000^0.4*0.1 ≈ 1.58.
			double GUI600_100_4_P = Math.pow(vbs1000,0.4)*GUI_FORMULA2*pond;
			VariabiliReg.addElement(new Double(GUI600_100_4_P));
			double soci_col = getSociCol();
			VariabiliReg.addElement(new Double(soci_col));
		
			
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;
	}
	
	
	/**
	 * Members beyond the first full-time equivalent plus associates and family, each field read as
	 * a percentage: e.g. soci 150, pond 1, associates 50 give 0.5 + 0.5 = 1.0. Errors in the sum
	 * end the run.
	 */
	protected double getSociCol() throws Exception{
		// sociCol is assigned only after every read succeeds, so a failed read returns 0.0.
		double sociCol = 0.0;
		double soci = 0.0;
		double associati = 0.0;
		double familiari = 0.0;
		// This read is outside the try, so its failure propagates to the caller; in getRegressione
		// that catch stops before the last entry, soci_col.
		double pond = getPonderazioneMesi();
		try {
			soci = getDoubleValue("A01602")+getDoubleValue("A01702");
			associati = getDoubleValue("A01402")+getDoubleValue("A01502");
			familiari = getDoubleValue("A01202")+getDoubleValue("A01302");
			// Only the soci share above pond counts, floored at zero; for example, soci 80 with
			// pond 1 adds 0.
			sociCol = max(0.0, (soci/100.0) - pond) +
				  (associati/100.0)+
				  (familiari/100.0);
		}
		catch (Exception e) {
		 MetodiUtili.logEccezioni(e);
		}
		return sociCol;
	}
}
