/*
 * Turns the position table given to the constructor into two ordered vectors of Double values,
 * read from it through the inherited getDoubleValue. getAD collects data-entry auxiliary values:
 * it copies D00301 into one of two slots depending on the signs of D04201 and D04301, and maps
 * D03601 to a band from 0 to 4. getRegressione adds up cost components from CalcoliUtili into
 * eight regression inputs. Both methods catch any exception and log it, so the vector they return
 * holds only the elements added before the failure. getDescrizioniGruppiOmogenei returns six fixed
 * group labels.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM22B extends Calcolo
{
	public CalcoloUM22B(Hashtable posizione)
	{
		super(posizione);
	}
	
	/* Determina il valrore che identifica il gruppo homogeneo 
	   nelle variabili di ausilio al data entry */			
	public Vector getAD() throws Exception
	{	
		// Elements are positional, so inserting or removing one shifts the index of every later
		// element.
		Vector vettAD = new Vector();

		try {
			vettAD.addElement(new Double(getDoubleValue("D00101")));//RI_1x
			vettAD.addElement(new Double(getDoubleValue("D00201")));//RI_4x
			
			// es_esp_imm: D00301 solo se D04201 e D04301 sono entrambi positivi
			double es_esp_imm =0;
			// D00301 goes here only when both D04201 and D04301 are positive. For example,
			// D04201=5 and D04301=0 match neither this test nor the zero test below, so both slots
			// stay 0.
			if (getDoubleValue("D04201")>0 &&getDoubleValue("D04301")>0)
			{
				es_esp_imm =getDoubleValue("D00301");
			}
		
			vettAD.addElement(new Double(es_esp_imm));//es_esp_imm_x
			vettAD.addElement(new Double(getDoubleValue("D00401")));//RI_5x
			vettAD.addElement(new Double(getDoubleValue("D03601")));//Servizi_4x
			vettAD.addElement(new Double(getDoubleValue("D03101")));//RI_18x
			vettAD.addElement(new Double(getDoubleValue("D04301")));//Vendite_Internet
			vettAD.addElement(new Double(getDoubleValue("Z00401")));//E_commerce
			
			// es_esp_SERV_imm: D00301 solo se D04201 e D04301 sono entrambi nulli
			double es_esp_SERV_imm =0;
			// This is the complement of the earlier test: it is true only when both fields are
			// exactly zero. A negative value in either field matches neither test.
			if (getDoubleValue("D04201")==0 &&getDoubleValue("D04301")==0)
			{
				es_esp_SERV_imm =getDoubleValue("D00301");
			}
			vettAD.addElement(new Double(es_esp_SERV_imm));//es_esp_SERV_imm_x

			// PL_ACQESTERO_POLI
			//(0 se meno_di_0," 0%";1 se 0-25%," 0%/25%";2 se 26-50%,"26%/50%";3 se 51-75%,"51%/75%";); 4 se più_di_75%,"più 75%");
			double PL_ACQESTERO_POLI = 0;
			// Bands are upper-inclusive: 0→0, 25→1, 25.5→2, 60→3, 80→4. A negative value matches
			// no branch and keeps the initial 0.
			if (getDoubleValue("D03601")==0)
			{
				PL_ACQESTERO_POLI = 0;
			}else if ((getDoubleValue("D03601")>0)&&(getDoubleValue("D03601")<=25))
			{
				PL_ACQESTERO_POLI = 1;
			}else if ((getDoubleValue("D03601")>25)&&(getDoubleValue("D03601")<=50))
			{
				PL_ACQESTERO_POLI = 2;
			}else if ((getDoubleValue("D03601")>50)&&(getDoubleValue("D03601")<=75))
			{
				PL_ACQESTERO_POLI = 3;
			}else if ((getDoubleValue("D03601")>75))
			{
				PL_ACQESTERO_POLI = 4;
			}

			vettAD.addElement(new Double(PL_ACQESTERO_POLI));//PL_ACQESTERO_POLI
		}
			catch(Exception e)
		{
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	
	}    
	public Vector getRegressione() throws Exception 
	{
		Vector vettREG = new Vector();

		try 
		{
			double app;
			//		 determina il peso di ponderazione magg atipico
			double pond = getPonderazioneMesi();
			//	 determina eventuale magg atipico del VBS
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			//	determina CVPROD
			double CVPROD = 0.0;
			// A KNNUCV string of "-1" switches to the computed getCvProdDeltaArt93 value, floored
			// at 0. Any other value is read as a number and is not floored, so a negative CVPROD
			// flows into costo_patrim_x and TOT_COSTI_LIB. The cast throws if the stored object is
			// not a String, and the catch below handles it.
			if(posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD = max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione));
			else
				CVPROD = getDoubleValue("KNNUCV");
			
			app = CalcoliUtili.getAltriCostiServizi(posizione) + 
		          CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + 
		          CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		    vettREG.addElement(new Double(app));	
		    
//		    determina totservizi
		    app = CalcoliUtili.getSpeseAcquistiServizi(posizione) + 
		          CalcoliUtili.getAltriCostiServizi(posizione) + 
		          CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
		          CalcoliUtili.calcolaAbbattimentoF12(posizione) +
		          CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		      
		    vettREG.addElement(new Double(app));
		    
	        //  determina cv patrimonio
		    vettREG.addElement(new Double(min(CVPROD, 350000)));//costo_patrim_350
		    vettREG.addElement(new Double(CVPROD ));//costo_patrim_x
		    vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));//costi_serv_x
		    vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));//F12_INFRA
		    
		    // TOT_COSTI_LIB is CVPROD plus all five service and cost components, with no sign
		    // check on CVPROD.
		    app = CVPROD + CalcoliUtili.getSpeseAcquistiServizi(posizione) + 
	    				  CalcoliUtili.getAltriCostiServizi(posizione) + 
	    				  CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
	    				  CalcoliUtili.calcolaAbbattimentoF12(posizione)+ 
	    				  CalcoliUtili.getOneriGiornaliOmaggio(posizione);
	      
		    vettREG.addElement(new Double(app));//TOT_COSTI_LIB
		    
		    app = CalcoliUtili.getBeniStrumentaliMobili(posizione) + MAGG_VBS ;

		    // getBeniStrumentaliMobili plus MaggiorVBS, scaled by the month weight from
		    // getPonderazioneMesi.
		    vettREG.addElement(new Double(app * pond));//VBS_ATIP_LIB
		    

		    
		} catch(Exception e){MetodiUtili.logEccezioni(e);}
		return vettREG;
	}

	/**
	 * Entry i holds the label of group i+1, as the trailing numbers show.
	 */
	public String [] getDescrizioniGruppiOmogenei() { return new String[] {"Ingrossi con vendita prevalentemente sul territorio",//01
                                                                           "Ingrossi che si approvvigionano prevalentemente da imprese all\'estero",//02
                                                                           "Ingrossi con vendita prevalentemente sul territorio tramite agenti/venditori",//03
                                                                           "Ingrossi con vendita a libero servizio",//04
                                                                           "Ingrossi con vendita al dettaglio",//05
                                                                           "Ingrossi con vendita al banco"};}//06


}
