/*
 * Builds the data-entry and regression inputs for a position table shared with the parent Calcolo.
 * getAD copies ten D fields in a fixed order. getRegressione first derives CVPROD and a total
 * cost. From these it emits capped copies of the total, a month-weighted VBS, three staff ratios
 * built from A fields, and a cost weighted by territorial cluster. Along the way it writes the
 * territorial weighting back into the table through impostaTerrPonderata. Both methods log any
 * exception and return the elements added before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM22C extends Calcolo{

	public CalcoloUM22C(Hashtable posizione) { super(posizione); }

	/* Determina il valrore che identifica il gruppo homogeneo 
	 nelle variabili di ausilio al data entry */ 
	public Vector getAD() throws Exception
	{
		// Elements are positional, so changing the order or the count shifts every later index.
		Vector vettAD = new Vector();
		
		try 
		{
			vettAD.addElement(new Double(getDoubleValue("D00101")));//RI_1x
			vettAD.addElement(new Double(getDoubleValue("D00201")));//RI_4x
			vettAD.addElement(new Double(getDoubleValue("D00401")));//RI_5x - carburanti
			vettAD.addElement(new Double(getDoubleValue("D00601")));//RI_5x - medicinali
			vettAD.addElement(new Double(getDoubleValue("D00701")));//sig -tabacchi (?)
			vettAD.addElement(new Double(getDoubleValue("D00801")));//giornali
			vettAD.addElement(new Double(getDoubleValue("D03201")));//vendite_26_5
			vettAD.addElement(new Double(getDoubleValue("D03801")));//Servizi_6_3
			vettAD.addElement(new Double(getDoubleValue("D03901")));//Servizi_6_3_1
			vettAD.addElement(new Double(getDoubleValue("D04401")));//ric_ven_serv_6_3_2

		} 
		catch (Exception e) 
		{
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}
	
	public Vector getRegressione() throws Exception
	{
		Vector vettREG = new Vector();
		double CVPROD;
		double TOTSER_CANOM_LIB,QF_SPS_DIP_EURO,TOT_COSTI;
		
		try 
		{

			// determina CVPROD
		    CVPROD = CalcoliUtili.getCvProdDeltaArt93(posizione);

		    // Both branches overwrite the value just computed. A KNNUCV of "-1" uses
		    // getCvProdDeltaArt93 floored at 0, and otherwise KNNUCV is parsed as a number.
		    if(posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
					CVPROD =  max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione)); 
				else 
					CVPROD = getDoubleValue("KNNUCV");

			// determina totserv
				TOTSER_CANOM_LIB = CalcoliUtili.getSpeseAcquistiServizi(posizione) + 
                              CalcoliUtili.getAltriCostiServizi(posizione) +
                              CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
                              CalcoliUtili.getOneriGiornaliOmaggio(posizione);
				
				//determina spese personale f12_euro
			    QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

			    // determina totale costi
			    TOT_COSTI = (CVPROD < 0) ? TOTSER_CANOM_LIB + QF_SPS_DIP_EURO: 
				                            CVPROD + TOTSER_CANOM_LIB + QF_SPS_DIP_EURO; 

				// TOT_COSTI leaves out a negative CVPROD instead of subtracting it. For example,
				// CVPROD=-1000, TOTSER_CANOM_LIB=20000 and QF_SPS_DIP_EURO=5000 give 25000.
				vettREG.addElement(new Double(TOT_COSTI)); //TOT_COSTI_LIB						
				// Each cap is a separate element, in ascending order. With TOT_COSTI=100000 the
				// list is 30000, 80000, 90000, 100000, and then 100000 for every higher cap.
				vettREG.addElement(new Double(min(TOT_COSTI,30000))); // costi_max_30 		
				vettREG.addElement(new Double(min(TOT_COSTI,80000))); // costi_max_80 		
				vettREG.addElement(new Double(min(TOT_COSTI,90000))); // costi_max_90 		
				vettREG.addElement(new Double(min(TOT_COSTI,150000))); // costi_max_150 		
				vettREG.addElement(new Double(min(TOT_COSTI,180000))); // costi_max_180 		
				vettREG.addElement(new Double(min(TOT_COSTI,300000))); // costi_max_300 		
			    vettREG.addElement(new Double(min(TOT_COSTI,350000)));//costi_max_350 
			    vettREG.addElement(new Double(min(TOT_COSTI,1500000)));//costi_max_1m5 
			    // Determina vbs atipico
			    double pond = getPonderazioneMesi();
			    //	 determina eventuale magg atipico del VBS
			    double MAGG_VBS = getDoubleValue("MaggiorVBS");
				    
		       // Only the mobile instrumental goods are floored at 0 here. MaggiorVBS is added as
		       // is, and the sum is then multiplied by pond.
		       double VBS = max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
		 	   vettREG.addElement(new Double(VBS * pond ));

		       // The fields are divided by 100, so A00702=150 and A00802=50 give 2.0.
		       vettREG.addElement(new Double( (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100)) ;
		       // The A01102+A01202 part is reduced by pond and floored at 0. For example, a sum of
		       // 150 with pond=1 gives 0.5, and adding (A00902+A01002)=200 gives 2.5 in total.
		       vettREG.addElement(new Double(max((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 - pond,0) +
			                            (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100 ));
			  
		  	   // This is the previous element plus the A00702+A00802 ratio.
		  	   vettREG.addElement(new Double(max((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 - pond,0)+
					                    (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100 +
					                    (getDoubleValue("A00902") + getDoubleValue("A01002")) / 100 ));
			  
		 	  //	TERR_PONDERATA
		      double[] TERPOND = getClustersTerritoriali("sm21ter.txt", new String[]{"B00301", "B00401", "B00501"}, false, true);
		   	  //aggiorno la Hashtable con il nuovo valore
		   	  impostaTerrPonderata(TERPOND);
		   	  // If no local unit is filled in, n is 0 and the weighted cost is taken as 0.
		   	  double n = getUnitaLocaliCompilate(new String[]{"B00301", "B00401", "B00501"});
			  // Only TERPOND[0] and TERPOND[3] are used, so the array needs at least four entries.
			  // A shorter one throws, and the catch handles it. For example, TOT_COSTI=100000 with
			  // weights 1 and 0.5 and n=2 gives 75000.
			  vettREG.addElement(new Double(n > 0 ? TOT_COSTI * (TERPOND[0] + TERPOND[3]) / n : 0));

		} 
		catch (Exception e) {MetodiUtili.logEccezioni(e);}
		return vettREG;
	
	}
	    
	/**
	 * This has eight labels, where entry i is group i+1.
	 */
	public String [] getDescrizioniGruppiOmogenei() { return new String[] {"Ingrossi che commercializzano prevalentemente mobili ed articoli di arredamento per la casa perlopiù con vendita sul territorio", //1
	                                                                       "Ingrossi che commercializzano prevalentemente mobili, attrezzature ed articoli per l\'ufficio perlopiù con vendita sul territorio", //2
	                                                                       "Ingrossi con offerta ampia che vendono prevalentemente sul territorio", //3
	                                                                       "Ingrossi con vendita prevalentemente al dettaglio", //4
	                                                                       "Ingrossi con vendita prevalentemente a libero servizio", //5
	                                                                       "Ingrossi con vendita prevalentemente sul territorio tramite agenti/rappresentanti", //6
	                                                                       "Ingrossi con vendita prevalentemente al banco", //7
	                                                                       "Ingrossi che si approvvigionano prevalentemente da imprese all\'estero"}; }//8
	    
}
