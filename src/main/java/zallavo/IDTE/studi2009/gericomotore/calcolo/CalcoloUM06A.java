/*
 * Turns one position's field values into the two positional input vectors of the UM06A model.
 * getAD gathers a worker count and direct field readings. getRegressione derives CVPROD and builds
 * from it capped amounts, slices above thresholds, territorial and municipal differential terms
 * and cost aggregates. Values come from the inherited position table through helper methods and
 * CalcoliUtili. Both builders log any exception and return the vector holding only the elements
 * added before it, and getSociNew supplies the partner term used by getRegressione.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *	Classe che rappresenta il modello
 *	Unita Media 06A
 */
public class CalcoloUM06A extends Calcolo
{	/**
	 * Costruttore classe di calcolo
	 * @param lposizione Lista pratiche gerico ricevute in trattamento
	 */
	public CalcoloUM06A(Hashtable lposizione)
	{	super(lposizione);
	}
	
	/**
	 * The position of each label in the array matches the group number in its trailing comment.
	 */
	public String[] getDescrizioniGruppiOmogenei() 
	{	return new String[] { 	"Punti vendita di piccole dimensioni di casalinghi ed articoli per la casa",//0
								"Negozi di articoli da regalo e di cristallerie e vasellame", //1
								"Negozi di complementi di arredo e mobili", //2
								"Punti vendita di elettrodomestici ed elettronica che offrono il servizio di installazione, assistenza o riparazione", //3
								"Negozi di macchine per cucire e per maglieria", //4
								"Punti vendita despecializzati di piccole dimensioni", //5
								"Negozi di elettrodomestici di piccole dimensioni", //6
								"Negozi di casalinghi e di articoli per la casa di pi\u00f9 grandi dimensioni", //7
								"Negozi di telefonia", //8
								"Negozi di casalinghi,articoli ed accessori per l'igiene e la pulizia della casa", //9
								"Negozi di elettrodomestici di pi\u00f9 grandi dimensioni", //10
								"Negozi di materiale elettrico e di apparecchi per l'illuminazione", //11
								"Grandi superfici multispecializzate", //12
								"Negozi di supporti musicali e video", //13
							 };
	}
	
	/**
	 * Metodo che restituisce gli addetti dei modello UM 06A
	 * @return Vector contenenti i dati di input e di output del modello UM 06A
	 */
	public Vector getAD()
	{	Vector vettAD=new Vector();
		// Any exception ends the run.
		try
		{ 	double pond = getPonderazioneMesi();
            // The NumeroAddetti instance is obtained for the month weighting pond; isCodFisc picks
            // FORMULA_3 when true and FORMULA_8 otherwise.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
            double NUM_ADD=0;
            if(isCodFisc())	NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione); //formula3
            else NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione); //formula8
		  
            // Floors the worker count at pond: with pond 0.75 and a formula result of 0.4 the
            // stored count is 0.75.
            NUM_ADD = max(pond, NUM_ADD);
			// Elements are positional: the order of the addElement calls defines each slot, so
			// inserting or moving one shifts every later index.
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			// The B00701 total counts only when D03301 is positive; otherwise this slot is 0.
			double W_LABORA = ((getDoubleValue("D03301")> 0) ? getSommaUnitaLocali("B00701") : 0);
			vettAD.addElement(new Double(W_LABORA));
			double W_ELETTR = getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00301");
			vettAD.addElement(new Double(W_ELETTR));
			double WRADPAY = getDoubleValue("D00401") + getDoubleValue("D00601");
			vettAD.addElement(new Double(WRADPAY));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901_NEW")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D02601")));
			vettAD.addElement(new Double(getDoubleValue("D02701")));
			vettAD.addElement(new Double(getDoubleValue("D02801")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }
		// After an exception this holds only the elements added before it.
		return(vettAD);
	}
	
	public Vector getRegressione()
	{	Vector vettREG = new Vector();
	    // The differentials file read for DF_NIMP further down.
	    String FILE_DIFFERENZIALI_MERCATO_POTENZIALE = "diffmercatopotenzialeum06a.txt";
		
		try
		{	double[] TERPOND=getClustersTerritoriali("comtr.txt",new String[]{"B00401"},false,false);
			impostaTerrPonderata(TERPOND); 
			double MAGG_VBS=getDoubleValue("MaggiorVBS");
            double pond = getPonderazioneMesi();
            // Count of units with B00401 compiled, used as the divisor of the two territorial
            // terms.
            double n=getUnitaLocaliCompilate(new String[]{"B00401"});
			
			// AL_COSTI_SPS adds services, other costs with rent and gifts, and the F12 abatement;
			// each part is also added on its own near the end.
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			double ALTS_CAN_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			double AL_COSTI_SPS = QF_SERVIZI_EURO + ALTS_CAN_OMAG_LIB + QF_SPS_DIP_EURO; 
					
			double CVPROD=0;
			// When the KNNUCV entry is the marker "-1", CVPROD is recomputed with
			// getCvProdDeltaArt93 and floored at 0; otherwise the stored KNNUCV value is used.
			if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))	
				CVPROD = max(0.0,CalcoliUtili.getCvProdDeltaArt93(posizione)); 	
			else CVPROD = getDoubleValue("KNNUCV");
			
			vettREG.addElement(new Double(CVPROD));
			// Capped copies of CVPROD: with CVPROD 14000 the six slots hold 10000, 13000, 14000,
			// 14000, 14000, 14000.
			vettREG.addElement(new Double(min(CVPROD,10000)));
			vettREG.addElement(new Double(min(CVPROD,13000)));
			vettREG.addElement(new Double(min(CVPROD,15000)));
			vettREG.addElement(new Double(min(CVPROD,16000)));
			vettREG.addElement(new Double(min(CVPROD,20000)));
			vettREG.addElement(new Double(min(CVPROD,30000)));
			vettREG.addElement(new Double(min(CVPROD + AL_COSTI_SPS,350000)));
			// Slice of CVPROD between 13000 and 300000: CVPROD 50000 gives 37000, CVPROD 400000
			// gives the cap 287000, CVPROD 9000 gives 0.
			double app = (CVPROD > 13000 ? min(CVPROD-13000,287000) : 0);
			vettREG.addElement(new Double(app));
			// This slice and the next both start at 20000 and differ only in cap, ending at
			// 1600000 and 1800000.
			app = (CVPROD > 20000 ? min(CVPROD-20000,1580000) : 0);
			vettREG.addElement(new Double(app));
			app = (CVPROD > 20000 ? min(CVPROD-20000,1780000) : 0);
			vettREG.addElement(new Double(app));
			// Slice between 30000 and 350000.
			app = (CVPROD > 30000 ? min(CVPROD-30000,320000) : 0);
			vettREG.addElement(new Double(app));
			// A zero unit count gives 0 instead of dividing by zero.
			app = (n!=0 ? CVPROD*(TERPOND[0]+TERPOND[3])/n : 0);
			vettREG.addElement(new Double(app));
			app = (n!=0 ? CVPROD*(TERPOND[2]+TERPOND[4])/n : 0);
			vettREG.addElement(new Double(app));
			double sommaCampoB04 =getSommaUnitaLocali("B00401");
			// Stays 1 when the B00401 total is 0, so CVPROD passes unchanged and no division by
			// zero occurs. Otherwise it is the product of differentials over that total, e.g. 4.5
			// / 3 = 1.5, then passed to roundSas8 with 4.
			double DF_AFVE =1;			
			if (sommaCampoB04>0){
				double sommaDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[]{"B00401"}, "B00401");
				DF_AFVE = sommaDifferenziali/sommaCampoB04;
				DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);
			}
			vettREG.addElement(new Double(CVPROD * DF_AFVE));
			
			// Same pattern as DF_AFVE, using the diffgranmag.txt table.
			double DF_GRMA = 1;
			if (sommaCampoB04>0){
				double sommaDifferenziali = getProdottoDifferenzialiComunali("diffgranmag.txt", "B00101", new String[]{"B00401"}, "B00401");
				DF_GRMA = sommaDifferenziali/sommaCampoB04;
				DF_GRMA = CalcoliUtili.roundSas8(DF_GRMA, 4);
			}
			vettREG.addElement(new Double(CVPROD * DF_GRMA));
			
			// Same pattern again, using the file named at the top of the method.
			double DF_NIMP = 1;
			if (sommaCampoB04>0){
				double sommaDifferenziali = getProdottoDifferenzialiComunali(FILE_DIFFERENZIALI_MERCATO_POTENZIALE, "B00101", new String[]{"B00401"}, "B00401");
				DF_NIMP = sommaDifferenziali/sommaCampoB04;
				DF_NIMP = CalcoliUtili.roundSas8(DF_NIMP, 4);
			}
			vettREG.addElement(new Double(CVPROD * DF_NIMP));
			// D04401 as a percentage of CVPROD: 25 with CVPROD 8000 gives 2000.
			vettREG.addElement(new Double(getDoubleValue("D04401") * CVPROD / 100));
			app = getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401");
			vettREG.addElement(new Double(app * CVPROD / 100));
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB));
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			vettREG.addElement(new Double(AL_COSTI_SPS));
			// The movable goods value is floored at 0 before MaggiorVBS is added, and the sum is
			// scaled by pond when stored.
			double VBS = max(0.0,CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
			vettREG.addElement(new Double(VBS * pond));
			// Partner count from getSociNew below; the collaborator count comes from getColNew,
			// and their sum is added after both.
			double SOCI_REG = getSociNew(3);
			vettREG.addElement(SOCI_REG);
			double COL_REG = getColNew(3);
			vettREG.addElement(new Double(COL_REG));
			vettREG.addElement(new Double(SOCI_REG + COL_REG));
			vettREG.addElement(new Double(CVPROD + AL_COSTI_SPS));
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }		
		return(vettREG);
	}
	
	/**
	 * Calcola il numero dei soci
	 * @param mattone
	 * @return double
	 * @throws Exception
	 */
	protected double getSociNew(int mattone) throws Exception
	{	double sociFam = 0;
		double soci=0;
		double associati=0;
		// Only mattone 3 computes a value; any other value returns 0.
		double pond=getPonderazioneMesi();
		try
		{	switch(mattone)
			{   case 3: soci=getDoubleValue("A01102") + getDoubleValue("A01202");
		    			associati=getDoubleValue("A00902") + getDoubleValue("A01002");
		    			
		    			// With no partners only associati/100 counts; otherwise partners/100 minus
		    			// pond, floored at 0, is added. Example: A01102+A01202 = 300, associati
		    			// 50, pond 1 gives max(0, 3 - 1) + 0.5 = 2.5.
		    			if (soci==0) sociFam = associati / 100;
		    			else sociFam=max(0,(soci/100)-pond)+(associati / 100);

		    			break;
				default: break;
			}
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }
		return(sociFam);
	}
}
