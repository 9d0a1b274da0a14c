package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Vector order must stay aligned with the regression variables of this study.
 */
public class CalcoloUM25A extends Calcolo
{
	public CalcoloUM25A(Hashtable posizione)
	{
		super(posizione);
	}
	
	/* Determina il valrore che identifica il gruppo homogeneo 
	   nelle variabili di ausilio al data entry */		
	public Vector getAD() throws Exception
	{
		Vector vettAD = new Vector();

		try {
		
			vettAD.addElement(new Double(getDoubleValue("D00101")));//D00101
			vettAD.addElement(new Double(getDoubleValue("D00201")));//D00201
			vettAD.addElement(new Double(getDoubleValue("D00301")));//D00301
			vettAD.addElement(new Double(getDoubleValue("D00501")));//D00501
			vettAD.addElement(new Double(getDoubleValue("D02501")));//D02501
			vettAD.addElement(new Double(getDoubleValue("D03502")));//D03502
			vettAD.addElement(new Double(getDoubleValue("D03601")));//D03601
			vettAD.addElement(new Double(getDoubleValue("Z00201"))); //altri_imm
		} catch(Exception e){MetodiUtili.logEccezioni(e);}
		
		return vettAD;
	}  

	public Vector getRegressione() throws Exception 
	{
		Vector vettREG = new Vector();
		double app, CVPROD;
		
		try {
		    // The territorial weights are computed and stored in the position first, before any
		    // cost is read, so later steps see the updated value.
		    double[] TERPOND = getClustersTerritoriali("sm21ter.txt", new String[]{"B00301", "B00401", "B00501"}, false, true);

	 	  //	aggiorno la Hashtable con il nuovo valore
	 	 	impostaTerrPonderata(TERPOND);

	 	 // determina CVPROD
		    
	 	    CVPROD = CalcoliUtili.getCvProdDeltaArt93(posizione);
		 	// The getCvProdDeltaArt93 value assigned just above is always replaced here; only the
		 	// "-1" path uses it, floored at 0.
		 	if(posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
					CVPROD =  max(0.0, CalcoliUtili.getCvProdDeltaArt93(posizione)); 
				else 
					CVPROD = getDoubleValue("KNNUCV");

			// determina totserv
				double TOTSER_CANOM_LIB = CalcoliUtili.getSpeseAcquistiServizi(posizione) + 
                              CalcoliUtili.getAltriCostiServizi(posizione) +
                              CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
                              CalcoliUtili.getOneriGiornaliOmaggio(posizione);
				
				//determina spese personale f12_euro
			    double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);

			    // determina totale costi
			    double TOT_COSTI = (CVPROD < 0) ? TOTSER_CANOM_LIB + QF_SPS_DIP_EURO : 
				                            		CVPROD + TOTSER_CANOM_LIB + QF_SPS_DIP_EURO;
		    
			    vettREG.addElement(new Double(TOT_COSTI)); //TOT_COSTI_LIB						
				vettREG.addElement(new Double(min(TOT_COSTI,90000))); // costi_max_90 		
				vettREG.addElement(new Double(min(TOT_COSTI,100000))); // costi_max_100 		
				vettREG.addElement(new Double(min(TOT_COSTI,120000))); // costi_max_120 		
				
				// totale costi ponderato sui cluster territoriali 1 e 4, diviso per le unita' locali compilate
		 	    double n = getUnitaLocaliCompilate(new String[]{"B00301", "B00401", "B00501"});
		 	    // n is 0 when no local unit is compiled, and the weighted cost is then taken as 0.
		 	    app = n > 0 ? TOT_COSTI * (TERPOND[0] + TERPOND[3]) / n : 0;
				vettREG.addElement(new Double(app));

		} catch(Exception e){MetodiUtili.logEccezioni(e);}
		return vettREG;
	}

	/**
	 * Index 0 is group 01; the order follows the group numbering.
	 */
	public String [] getDescrizioniGruppiOmogenei() { return new String[] {"Ingrossi con vendita prevalentemente a libero servizio",//01
                                                                           "Ingrossi con vendita prevalentemente al banco",//02
                                                                           "Ingrossi con vendita prevalentemente sul territorio tramite agenti/venditori",//03
                                                                           "Ingrossi con vendita prevalentemente su catalogo o tramite rete telematica, via fax, modem, ecc."};}//04

}
