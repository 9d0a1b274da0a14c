package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG81U extends Calcolo {
		
	 public CalcoloTG81U(Hashtable posizione) {
		super(posizione);
	}
    
	/**
	 * calcolo delle ADJF relativo al modello TG81U
	 * 
	 */
    @Override
    public Vector getAD() throws Exception {				
		//sezione AD 
	    Vector variabiliAD = new Vector();	    
	   
	    try {
	    	
			/*
			 ' AD 1  NUMERO ADDETTI
			*/
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			// AD1 takes FORMULA_1 when isCodFisc() holds and FORMULA_6 with an extra 1.0 argument
			// otherwise; either way exactly one element is added.
			double impvar = 0;
	    	if (isCodFisc()){
	    		impvar = numeroAddetti.calcola(numeroAddetti.FORMULA_1, getPosizione());
	    		variabiliAD.addElement(new Double(impvar));	    		
	    	}
	    	else{
	    		impvar = numeroAddetti.calcola(numeroAddetti.FORMULA_6, getPosizione(), 1.0);
	    		variabiliAD.addElement(new Double(impvar));
	    	}					
	   	    		
			//' AD2  B00501   numero unita' locali destinate all'attivita' 
	        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
				
			//' AD3  B00701   numero unita' locali destinate a uffici, amministrazione o ad altra attivita
	        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
	        
			//' AD4  D00601   attivita praticata: manovratore (Tarif. Tipolog. Macchine prev. 1)           
	        variabiliAD.addElement(new Double(getDoubleValue("D00601")));
				
	        double i = 0;
			//' AD5  D01601   % di tempo destinato a movimento e manovra   
			double ts_manov=getDoubleValue("D01601");    
			variabiliAD.addElement(new Double(ts_manov));
			i=ts_manov;
			// Bands the percentage into a class code: 0 gives 0, (0,25] gives 1, (25,50] gives 2,
			// (50,75] gives 3, above 75 gives 4; e.g. 30 gives 2. A negative value matches no
			// branch and adds no element, shifting every later AD position.
			if(i==0)
		        variabiliAD.addElement(new Double(0));
	        else if(i>0.0 && i<=25.0)
		        variabiliAD.addElement(new Double(1));
	        else if(i>25.0 && i<=50.0)
		        variabiliAD.addElement(new Double(2));
	        else if(i>50.0 && i<=75.0)
		        variabiliAD.addElement(new Double(3));
	        else if(i>75.0)
		        variabiliAD.addElement(new Double(4));						
			
			//' AD6  D01701   % di tempo destinato ad operazioni di movimento, sollevamento e trasporto
			double ts_masol=getDoubleValue("D01701");		       
	        variabiliAD.addElement(new Double(ts_masol));
			i=ts_masol;
							
			// Same banding as AD5, applied to D01701; the raw value and its class are always added
			// as a pair, raw first.
			if(i==0)
		        variabiliAD.addElement(new Double(0));
	        else if(i>0.0 && i<=25.0)
		        variabiliAD.addElement(new Double(1));
	        else if(i>25.0 && i<=50.0)
		        variabiliAD.addElement(new Double(2));
	        else if(i>50.0 && i<=75.0)
		        variabiliAD.addElement(new Double(3));
	        else if(i>75.0)
		        variabiliAD.addElement(new Double(4));

	        //' AD7  D01901   % di tempo destinato a stese 
	        variabiliAD.addElement(new Double(getDoubleValue("D01901")));
				
			//' AD8 D02001   % di tempo destinato a salita in quota 
	        double ts_ponte=getDoubleValue("D02001");
	        variabiliAD.addElement(new Double(ts_ponte));			
			i = ts_ponte;
			
			// Same banding as AD5, applied to D02001; a negative input adds no class element, so
			// the vector is one short.
			if(i==0)
				variabiliAD.addElement(new Double(0));
			else if(i>0.0 && i<=25.0)
		        variabiliAD.addElement(new Double(1));
			else if(i>25.0 && i<=50.0)
		        variabiliAD.addElement(new Double(2));
			else if(i>50.0 && i<=75.0)
		        variabiliAD.addElement(new Double(3));
			else if(i>75.0)
		        variabiliAD.addElement(new Double(4));
			
			//' AD9 D03601   TARIFFA CLASSE 1 
			
	        variabiliAD.addElement(new Double(getDoubleValue("D03601")));
	    }
	    catch (Exception e){
	    	// Any exception ends the run.
	    	MetodiUtili.logEccezioni(e);
	    }
	    return variabiliAD;
	} 

    
    @Override
    public String[] getDescrizioniGruppiOmogenei() {
    	String ddesc[] = {
    		"Imprese di piccole dimensioni che noleggiano macchine per movimento terra", //gm00
    		"Imprese di piccole dimensioni che noleggiano ponteggi e strutture provvisorie", //gm01		
    		"Imprese di piccole dimensioni che noleggiano macchine per movimento terra con manovratore", //gm02
    		"Imprese di piccole dimensioni che noleggiano macchine per sollevamento e trasporto", //gm03
    		"Imprese che noleggiano macchine per produzione, lavorazione e trasporto di calcestruzzo e malta", //gm04
    		"Imprese di piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo", //gm05
    		"Imprese di piu' grandi dimensioni che noleggiano macchine per sollevamento e trasporto", //gm06
    		"Imprese di piu' grandi dimensioni che noleggiano ponteggi", //gm07
    		"Imprese di piu' grandi dimensioni che noleggiano prevalentemente macchine per movimento terra e lavorazioni stradali", //gm08
    		"Imprese di piccole dimensioni che noleggiano macchine e attrezzature per sollevamento e trasporto con manovratore", //gm09
    		"Imprese di piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo con manovratore" //gm10
    	};
    	return ddesc;
    }  
    
	/*
	MODULO DI REGRESSIONE TG81U
	*/
	 @Override
	 public Vector getRegressione() throws Exception{
    	
    	//sezione REG 
	    Vector variabiliReg=new Vector();
	    	    
	    try {
			double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			variabiliReg.addElement(new Double(CV_PROD));
			// The model values are set alongside the vector; if a later step throws, the run ends.
			setValueInGericoModel("CvProd", CV_PROD);
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
	
			/*
			' REG2		E_SERVIZ
			*/
			double E_SERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(E_SERVIZ));
			setValueInGericoModel("SpeseAcqSer", E_SERVIZ);
			
			/*
	        ' REG 3 	E_SPSDIP
			*/
			double E_SPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			variabiliReg.addElement(new Double(E_SPSDIP));
			setValueInGericoModel("SpeseLavDip", E_SPSDIP);
			
			/*
	        ' REG 4		ALTRI COSTI DEI SERVIZI  
			 */
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
	
			/*
    	    ' REG 5 	COSTI GODIMENTO BENI DI TERZI COND
			*/
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())));
	        
			/*
    	    ' REG 6 		SOCI-FAM  
			*/
	    	variabiliReg.addElement(new Double(getSociFam(1)));
	    	        
	    	
		    //'REG 7 	Beni Strumentali A
		    //' REG 8 	Beni Strumentali A 0,6
		    //'REG 9 	Beni Strumentali A 0,7
		    //'REG 10 	Beni Strumentali A 0,8
		    double m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
		    // The root is taken only for a positive value; zero or negative goods give 0.0 rather
		    // than Math.pow on a negative base (which yields NaN). E.g. 10000 gives 100.
		    if (m > 0)
		    	m = Math.pow(m, 0.5);
		    else
		    	m = 0.0;
		    variabiliReg.addElement(new Double(m));
		    setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
		    // Re-read before each exponent because m was overwritten by the previous power; the
		    // 0.6, 0.7 and 0.8 steps each need the raw value.
		    m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
		    if (m > 0)
		    	m = Math.pow(m, 0.6);
		    else
		    	m = 0.0;
		    variabiliReg.addElement(new Double(m));

		    m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
		    if (m > 0)
		    	m = Math.pow(m, 0.7);
		    else
		    	m = 0.0;
		    variabiliReg.addElement(new Double(m));

		    m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
		    if (m > 0)
		    	m = Math.pow(m, 0.8);
		    else
		    	m = 0.0;
		    variabiliReg.addElement(new Double(m));

	
	    } 
	    catch (Exception e) {
	    	MetodiUtili.logEccezioni(e);
	    }
	    return variabiliReg;
    }
}
