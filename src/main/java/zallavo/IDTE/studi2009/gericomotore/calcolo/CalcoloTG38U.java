package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe contenente il metodo di analisi economica relativo al calcolo 
 * delle Variabili Discriminanti (VD) e delle Variabili di Regressione (VR), 
 * attraverso i quali è stato determinato l’indicatore di normalita' economica
 * per settore GE.RI.CO di applicazione
 *  
 */
public class CalcoloTG38U extends Calcolo {
  	
	public CalcoloTG38U(Hashtable posizione){
	super(posizione);
	}

	/** Metodo che restituisce le variabili discriminanti dell'analisi economica
	* presenti nella posizione contribuente
	* @return Vector delle VD
	*/
	public Vector getAD() throws java.lang.Exception {
		// One entry per commented code, in this order; an exception ends the run.
		Vector variabiliAD=new Vector();
		try {
			// Days across four fields divided by 312, so 624 total days gives 2.0.
			variabiliAD.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)); //GG_CT_TOT
			// FLAGPRS is 1 only when getMaxUnitaLocali returns exactly 1 for this field pair.
			if(getMaxUnitaLocali("B00301","B00501")==1)
			variabiliAD.addElement(new Double(1)); //FLAGPRS
			else
			variabiliAD.addElement(new Double(0)); //FLAGPRS
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601"))); //MQ_ATTY
			// FLAGP and FLAGSM test the same pair for values 1 and 2; at most one of them can be
			// 1.
			if(getMaxUnitaLocali("B00301","B00701")==1)
			variabiliAD.addElement(new Double(1)); //FLAGP
			else
			variabiliAD.addElement(new Double(0)); //FLAGP
			if(getMaxUnitaLocali("B00301","B00701")==2)
			variabiliAD.addElement(new Double(1)); //FLAGSM
			else
			variabiliAD.addElement(new Double(0)); //FLAGSM
			variabiliAD.addElement(new Double(getDoubleValue("D00101") + getDoubleValue("D00201"))); //ASS_PR
			variabiliAD.addElement(new Double(getDoubleValue("D00301"))); //ORO_CLIP
			variabiliAD.addElement(new Double(getDoubleValue("D00401"))); //FOTOT
			variabiliAD.addElement(new Double(getDoubleValue("D00501"))); //AGI
			variabiliAD.addElement(new Double(getDoubleValue("D00601"))); //RIC_CLI 
			variabiliAD.addElement(new Double(getDoubleValue("D00801"))); //COL_CLIE 
			variabiliAD.addElement(new Double(getDoubleValue("D00901"))); //SPT_SOST
			variabiliAD.addElement(new Double(getDoubleValue("D01001"))); //S_PRZ_PRO
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));//S_PRZ_ACQ
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));//S_PRZ_INC
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));//S_PRZ_FINA
			// D01401 is split across two variables by premise type: CHIAVI_A when the type is 1,
			// CHIAVI_C when it is 2, and 0 in both otherwise or when D01401 is not positive.
			if(getDoubleValue("D01401")>0 && getMaxUnitaLocali("B00301","B00701")==1)
				variabiliAD.addElement(new Double(getDoubleValue("D01401")));//CHIAVI_A
			else variabiliAD.addElement(new Double(0));//CHIAVI_A
			if(getDoubleValue("D01401")>0 && getMaxUnitaLocali("B00301","B00701")==2)
				variabiliAD.addElement(new Double(getDoubleValue("D01401")));//CHIAVI_C
			else variabiliAD.addElement(new Double(0));//CHIAVI_C
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));//ARTS_PLT
			variabiliAD.addElement(new Double(getDoubleValue("D02201")));//ACQ_MERC 
			variabiliAD.addElement(new Double(getDoubleValue("D02301")));//ACQ_ACCE 
			variabiliAD.addElement(new Double(getDoubleValue("D02501")));//ACQ_INT_BE 
			variabiliAD.addElement(new Double(getDoubleValue("D02601")));//ACQ_INT_MA
			variabiliAD.addElement(new Double(getDoubleValue("D02701")));//ACQ_INT_TE
			variabiliAD.addElement(new Double(getDoubleValue("D02901")));//ACQ_ACCE_C
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));//ACQ_ALT_BEDI
			variabiliAD.addElement(new Double(getDoubleValue("D03301")));//FOTOT_PRO1
			variabiliAD.addElement(new Double(getDoubleValue("D03401")));//ACQCCAUCC
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));//ATTRE_LOC 
			variabiliAD.addElement(new Double(getDoubleValue("E00201")));//ATTRE_NOI 
			variabiliAD.addElement(new Double(getDoubleValue("E00301")));//CNT_GARA 
			variabiliAD.addElement(new Double(getDoubleValue("E00401")));//ATTR_BEN
			variabiliAD.addElement(new Double(getDoubleValue("E00501")));//S_ABON_TEL
			variabiliAD.addElement(new Double(getDoubleValue("E00601")));//ATTR_TELE

			}
		catch(Exception e){
    	   MetodiUtili.logEccezioni(e);
		}
	return variabiliAD;
	}
	
    /** Metodo che restituisce le descrizioni dei GO di applicazione 
   * @return String[] delle descrizioni dei GO
   */
    public String[] getDescrizioniGruppiOmogenei() {
    	String[] sTabDesc=new String[7];
    		 
    			 sTabDesc[0]="Calzolai tradizionali";
    			 sTabDesc[1]="Calzolai che offrono anche il servizio di riproduzione chiavi e incisioni targhe";
    		 	 sTabDesc[2]="Calzolai che fabbricano scarpe su misura";
    		 	 sTabDesc[3]="Imprese specializzate nella riparazione e fabbricazione di articoli di pelletteria e/o in cuoio";
              sTabDesc[4]="Calzolai che eseguono principalmente risuolature in gomma/cuoio e riparazione/sostituzione tacchi";
              sTabDesc[5]="Calzolai con vendita di calzature e articoli di pelletteria e/o in cuoio";
              sTabDesc[6]="Calzolai localizzati in centri commerciali/ipermercati";

    	return sTabDesc;
    	}
    
 	/** Metodo che restituisce le variabili di stima (VR), inserite nei rispettivi modelli
 	* specifici (GO)
 	* @return Vector delle VR
 	*/
    public Vector getRegressione() throws java.lang.Exception {
    	Vector variabiliReg=new Vector();
		try {
			String[] campiObbligatori=new String[]{"B00101"};
			// The territorial weights have to be set before the indices 1 and 4 are read below.
			double[] TERPOND=getClustersTerritoriali("gentr.txt",campiObbligatori,false,false);
			impostaTerrPonderata(TERPOND);
			double speseLavDip=CalcoliUtili.calcolaAbbattimentoF12(getPosizione());			
		  	double CV_PROD=CalcoliUtili.getCvProdCond(getPosizione());
		  	variabiliReg.addElement(new Double(CV_PROD));
		  	// Values stored in the Gerico model are side outputs and do not change the vector.
		  	setValueInGericoModel("CvProd",CV_PROD);
		  	setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
		  	double CV_PRODL;
		  	// Base-10 log, used only above 1; a CV_PROD of 1000 gives 3, while values up to 1
		  	// (zero or negative included) give 0, which avoids log of non-positive values.
		  	if (CV_PROD>1) {
		  		CV_PRODL=Math.log(CV_PROD)/Math.log(10);
		  	}
		  	else {
		  		CV_PRODL=0;
			}	
			
		  	variabiliReg.addElement(new Double(CV_PRODL));
			// Stock raised to 0.3 and then to 0.5 gives two separate regressors.
			double ST03=CalcoliUtili.getBeniStrumMobiliElevatoA(0.3,getPosizione());				
			variabiliReg.addElement(new Double(ST03));
			setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione()));
			double STR=CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione());
			variabiliReg.addElement(new Double(STR));
		  	variabiliReg.addElement(new Double(speseLavDip));
		  	// Other service costs and purchased services are summed into one variable.
		  	variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			double SOCI_COL=getSociFam(3);
			variabiliReg.addElement(new Double(SOCI_COL));
			double MQ_ATTY=getSommaUnitaLocali("B00601");
			variabiliReg.addElement(new Double(MQ_ATTY));
			// n is the number of local units with B00101 filled in; dividing by it gives the
			// average territorial weight.
			double n = getUnitaLocaliCompilate(campiObbligatori);
			// When n is 0, a 0 is appended so the vector keeps the same length and there is no
			// division by zero.
			if (n != 0){ //teressp1
			// Log value multiplied by the averaged weight: CV_PRODL 3, TERPOND[1] 0.6 and n 2 give
			// 0.9.
			variabiliReg.addElement(new Double(CV_PRODL*TERPOND[1]/n));
			}
			else variabiliReg.addElement(new Double(0));
			if (n != 0){ //TERRAGOUT
			variabiliReg.addElement(new Double(CV_PRODL*TERPOND[4]/n));
			}
			else variabiliReg.addElement(new Double(0));
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
	return variabiliReg;
	}	
}
