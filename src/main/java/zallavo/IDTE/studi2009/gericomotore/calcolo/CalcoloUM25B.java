/*
 * Builds data-entry and regression inputs from the position table held by the parent Calcolo.
 * getAD copies fourteen values in a fixed order, one of which is the sum of three D fields.
 * getRegressione derives CVPROD from KNNUCV or from getCvProdDeltaArt93 and adds service costs and
 * the F12 amount to reach a total cost. It then emits that total and five capped copies of it.
 * Each method logs any exception and returns the elements added before it.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM25B extends Calcolo{

	public CalcoloUM25B(Hashtable posizione) { super(posizione); }

	/* Determina il valrore che identifica il gruppo homogeneo 
	 nelle variabili di ausilio al data entry */ 
	public Vector getAD() throws Exception
	{
		// Elements are positional: adding, removing or reordering one changes the index of every
		// later value.
		Vector vettAD = new Vector();
		
		try 
		{
			vettAD.addElement(new Double(getDoubleValue("D00201")));//Vendite_E_4
			vettAD.addElement(new Double(getDoubleValue("D00401")));//capi_abbigliamento
			vettAD.addElement(new Double(getDoubleValue("D00501")));//Altre_categorie
			// The keys carrying the _NEW suffix are read exactly as written, so the table must
			// contain them under these names.
			vettAD.addElement(new Double(getDoubleValue("D00901_NEW")));//articoli_sportivi
			vettAD.addElement(new Double(getDoubleValue("D01201_NEW")));//articoliUS_sportivo
			vettAD.addElement(new Double(getDoubleValue("D01601"))); //calz_pelli
			// This one element is the sum of three fields. D01701=10, D01801=5 and D01101=2 give
			// 17.
			vettAD.addElement(new Double(getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01101"))); //Abiti_altri_mat
			vettAD.addElement(new Double(getDoubleValue("D02201"))); //borse_val
			vettAD.addElement(new Double(getDoubleValue("D02501"))); //pell_gal
			vettAD.addElement(new Double(getDoubleValue("D02701"))); //abbig_donna
			vettAD.addElement(new Double(getDoubleValue("D03001"))); //valigie
			vettAD.addElement(new Double(getDoubleValue("D03901"))); //giornali_periodici
			vettAD.addElement(new Double(getDoubleValue("Z00101"))); //acq_ass_fisse
			vettAD.addElement(new Double(getDoubleValue("Z00201"))); //altri_imm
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

		    // A KNNUCV string of "-1" takes the computed value floored at 0, and any other value
		    // is read as a number. The cast throws for a non-String entry, and the catch handles
		    // it.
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

				// A negative CVPROD is dropped from the total rather than subtracted. The caps
				// after it do not ascend, because 120000 sits between 700000 and 800000. With
				// TOT_COSTI=500000 the six values are 500000, 300000, 500000, 120000, 500000 and
				// 500000. Keep this order, since each position is a distinct variable.
				vettREG.addElement(new Double(TOT_COSTI)); //TOT_COSTI_LIB						
				vettREG.addElement(new Double(min(TOT_COSTI,300000))); // costi_max_300 		
				vettREG.addElement(new Double(min(TOT_COSTI,700000))); // costi_max_700 		
				vettREG.addElement(new Double(min(TOT_COSTI,120000))); // costi_max_120 		
				vettREG.addElement(new Double(min(TOT_COSTI,800000))); // costi_max_800 		
				vettREG.addElement(new Double(min(TOT_COSTI,1200000))); // costi_max_1m2 		

		} 
		catch (Exception e) {MetodiUtili.logEccezioni(e);}
		return vettREG;
	
	}
	
	/**
	 * This has seven labels, where entry i is group i+1.
	 */
	public String [] getDescrizioniGruppiOmogenei() { return new String[] {"Imprese con vendita al dettaglio",//01
                                                                           "Grossisti di abbigliamento",//02
                                                                           "Grossisti che effettuano la vendita su catalogo",//03
                                                                           "Grossisti specializzati in articoli sportivi per varie discipline sportive (comprese le attrezzature/accessori per la montagna e le calzature tecnico-sportive)",//04
                                                                           "Grossisti di biciclette ed articoli sportivi per il ciclismo",//05
                                                                           "Grossisti di articoli per la caccia, il sub e la pesca sportiva",//06
                                                                           "Grossisti importatori dall\'area Cina/Asia meridionale/Sud-Est asiatico"};}//07
	    
}
