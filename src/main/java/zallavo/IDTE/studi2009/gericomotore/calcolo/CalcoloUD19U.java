package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class  CalcoloUD19U extends Calcolo{

	public CalcoloUD19U(Hashtable posizione)
	{
		super(posizione) ;
			
	}
	
	public Vector getAD(){

		Vector<Double> vettAD   =  new Vector<Double> () ; 
		
		try{
			// The month weighting scales the employee count and several regression terms.
			double pond =  this.getPonderazioneMesi() ;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond) ; 
			double NUM_ADD = 0d ;

			// The employee formula depends on isCodFisc: FORMULA_25 is used when it is true and
			// FORMULA_26 otherwise.
			if (isCodFisc())
	    		NUM_ADD  = numeroAddetti.calcola(numeroAddetti.FORMULA_25,posizione,pond) ;
			else
	    		NUM_ADD  = numeroAddetti.calcola(numeroAddetti.FORMULA_26,posizione,pond) ;
			// The order of the elements is positional, so every later index depends on what is
			// added before it.
			vettAD.addElement(new Double(NUM_ADD));       // numero addetti
			
	        double QCD_RICAVI_COMMIT_PRINC_P =  this.getDoubleValue("C00501") ;
			vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));  // Clienti in commitenza – Privati. Quota interna commitenza principale
	        double TIPCLI_IMPRESA_EDILE_P =  this.getDoubleValue("C01201") ;
			vettAD.addElement(new Double( TIPCLI_IMPRESA_EDILE_P)); //Clienti in commitenza Privati Impresa Edile
	        double TIPCLI_SERRAMENT_P =  this.getDoubleValue("C01301") ;
			vettAD.addElement(new Double(TIPCLI_SERRAMENT_P )); //Altre imprese Privati serramentisti terzisti
	        double TIPCLI_PRIV_P =  this.getDoubleValue("C01601") ;
			vettAD.addElement(new Double( TIPCLI_PRIV_P)); //Altre imprese Privati clienti finali
	        double TIPCLI_VEN_TENDA_P =  this.getDoubleValue("C01801") ;
			vettAD.addElement(new Double(TIPCLI_VEN_TENDA_P)); //Altre imprese Privati produttori di tende
	        double MERCE_FINESTRA_P =  this.getDoubleValue("D00301") ;
			vettAD.addElement(new Double( MERCE_FINESTRA_P )); //Lavorazioni e montaggio Infissi e serramenti Privati Finestre
	        double MERCE_IMPOSTA_P =  this.getDoubleValue("D00401") ;
			vettAD.addElement(new Double( MERCE_IMPOSTA_P )); //Lavorazioni e montaggio Infissi e serramenti Privati imposte
	        double MERCE_AVVOLGIBILE_P =  this.getDoubleValue("D00501") ;
			vettAD.addElement(new Double(MERCE_AVVOLGIBILE_P )); //Lavorazioni e montaggio Infissi e serramenti Privati avvolgibili
	        double MERCE_PORTA_P =  this.getDoubleValue("D00601") ;
			vettAD.addElement(new Double( MERCE_PORTA_P)); //Lavorazioni e montaggio Infissi e serramenti Privati Porte
	        double MERCE_CANCELLO_P =  this.getDoubleValue("D00701") ;
			vettAD.addElement(new Double(MERCE_CANCELLO_P )); //Lavorazioni e montaggio Infissi e serramenti Privati cancelli
	        double MERCE_SCALA_P =  this.getDoubleValue("D00801") ;
			vettAD.addElement(new Double(MERCE_SCALA_P)); //Lavorazioni e montaggio Infissi e serramenti Privati infissi speciali
	        double MERCE_FACCIATA_P =  this.getDoubleValue("D00901") ;
			vettAD.addElement(new Double( MERCE_FACCIATA_P)); //Lavorazioni e montaggio Infissi e serramenti Privati facciate continue
	        double MERCE_TENDA_SOLE_P =  this.getDoubleValue("D01101") ;
			vettAD.addElement(new Double(MERCE_TENDA_SOLE_P)); //Lavorazioni e montaggio Infissi e serramenti Privati tende da sole e controsoffotti
	        double MERCE_TENDA_TECNICA_P =  this.getDoubleValue("D01201") ;
			vettAD.addElement(new Double(MERCE_TENDA_TECNICA_P)); //Lavorazioni e montaggio Infissi e serramenti Privati tende tecniche
	        double QCD_MATERIALE_COMMIT_P =  this.getDoubleValue("D01501") ;
			vettAD.addElement(new Double(QCD_MATERIALE_COMMIT_P)); //Clienti in Commessa Commitenza principale
	        double MATPROD_SEMILAV_FERRO_P =  this.getDoubleValue("D02001") ;
			vettAD.addElement(new Double(MATPROD_SEMILAV_FERRO_P)); //composizione degli acquisti Semilavorati in ferro
	        double MATPROD_LAMIERA_P =  this.getDoubleValue("D02101") ;
			vettAD.addElement(new Double(MATPROD_LAMIERA_P)); //composizione degli acquisti Semilavorati in lamiera
	        double MATPROD_PANNELLO_TAMP_P =  this.getDoubleValue("D02201") ;
			vettAD.addElement(new Double(MATPROD_PANNELLO_TAMP_P)); //composizione degli acquisti Pannelli 
	        double MATPROD_VETRO_P =  this.getDoubleValue("D02301") ;
			vettAD.addElement(new Double(MATPROD_VETRO_P)); //composizione degli acquisti vetro
	        double MATPROD_TESSUTO_P =  this.getDoubleValue("D02401") ;
			vettAD.addElement(new Double(MATPROD_TESSUTO_P)); //composizione degli acquisti tessuti
	        double MATPROD_VERNICE_P =  this.getDoubleValue("D02701") ;
			vettAD.addElement(new Double(MATPROD_VERNICE_P)); //composizione degli acquisti vernici e verniciatura
	        double MATPROD_FERRAMENTA_P =  this.getDoubleValue("D02901") ;
			vettAD.addElement(new Double( MATPROD_FERRAMENTA_P)); //composizione degli acquisti Ferramenta, Accessori, guarnizioni, cristalli
	        double MATPROD_COMP_SICUREZZA_P =  this.getDoubleValue("D03001") ;
			vettAD.addElement(new Double(MATPROD_COMP_SICUREZZA_P)); //composizione degli acquisti Componenti di sicurezza(es. catene, feritoie ecc.)
	        double MATPROD_AUTOMATISMO_P =  this.getDoubleValue("D03101") ;
			vettAD.addElement(new Double( MATPROD_AUTOMATISMO_P)); //composizione degli acquisti automatismi per la movimmentazione
	        double MATPROD_RETE_ZANZ_P =  this.getDoubleValue("D03201") ;
			vettAD.addElement(new Double(MATPROD_RETE_ZANZ_P )); //composizione degli acquisti Reti zanzariere
	        // Reduces the four treatment fields to a 0/1 flag: 1 when their sum is positive, so
	        // negative values can cancel positive ones. The later *_si flags follow the same rule.
	        double tratt_superfic_si = this.getDoubleValue("D03801")+this.getDoubleValue("D03901")+this.getDoubleValue("D04001")+this.getDoubleValue("D04101") ;
	        tratt_superfic_si = tratt_superfic_si > 0 ? 1 : 0 ;
			vettAD.addElement(new Double(tratt_superfic_si )); //Trattamenti superficiali
	        double infis_serram_si = this.getDoubleValue("D04201")+this.getDoubleValue("D04301")+this.getDoubleValue("D04401") ;
	        infis_serram_si += this.getDoubleValue("D04501")+this.getDoubleValue("D04601")+ this.getDoubleValue("D04701") ;
	        infis_serram_si += this.getDoubleValue("D04801")+this.getDoubleValue("D04901") ;
	        infis_serram_si = infis_serram_si > 0 ? 1 : 0 ;
			vettAD.addElement(new Double( infis_serram_si)); // Infissi e serramenti
	        double carpe_metallic_si = this.getDoubleValue("D05501")+this.getDoubleValue("D05601")+this.getDoubleValue("D05701") ;
	        carpe_metallic_si += this.getDoubleValue("D05801")+this.getDoubleValue("D05901") ;
	        carpe_metallic_si = carpe_metallic_si > 0 ? 1 : 0 ;
			vettAD.addElement(new Double(carpe_metallic_si)); //Carpenteria metallica 
	        double tende_sole_si = this.getDoubleValue("D06001")+this.getDoubleValue("D06101")+this.getDoubleValue("D06201") ;
	        tende_sole_si += this.getDoubleValue("D06301") ;
	        tende_sole_si = tende_sole_si > 0 ? 1 : 0 ;
			vettAD.addElement(new Double(tende_sole_si)); //Tende da sole e controsoffitti
	        double tendetec_zanza_si = this.getDoubleValue("D06401")+this.getDoubleValue("D06501")+this.getDoubleValue("D06601") ;
	        tendetec_zanza_si += this.getDoubleValue("D06701")+this.getDoubleValue("D06801")+ this.getDoubleValue("D06901") ;
	        tendetec_zanza_si = tendetec_zanza_si > 0 ? 1 : 0 ;
			vettAD.addElement(new Double( tendetec_zanza_si)); //Tende tecniche e zanzariere
	        double trasp_posa_si = this.getDoubleValue("D07001")+this.getDoubleValue("D07101")+this.getDoubleValue("D07201") ;
	        trasp_posa_si += this.getDoubleValue("D07301") +this.getDoubleValue("D07401") ;
	        trasp_posa_si = trasp_posa_si > 0 ? 1 : 0 ;
			vettAD.addElement(new Double(trasp_posa_si)); //Trasporto e Posa
	        double QE_CAD_PROGETT_N =  this.getDoubleValue("E00101") ;
			vettAD.addElement(new Double( QE_CAD_PROGETT_N)); //Attrezzature produttive -  ACD n° postazioni Progettazione
	        double QE_CAD_N =  this.getDoubleValue("E00201") ;
			vettAD.addElement(new Double(QE_CAD_N )); //Attrezzature produttive -  ACD n° postazioni gestio
	        double QE_CIANFRINATRICE_N =  this.getDoubleValue("E01901") ;
			vettAD.addElement(new Double( QE_CIANFRINATRICE_N)); //Attrezzature produttive - Centro di taglio numerizizato cianimetro
			
			// Totals field B00401 across all local units. The next element does the same for
			// B00501.
			double mq_proY = this.getSommaUnitaLocali("B00401") ;
			vettAD.addElement(new Double( mq_proY)); 
			double mq_magY = this.getSommaUnitaLocali("B00501") ;
			vettAD.addElement(new Double( mq_magY));
			
		}   
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return vettAD ;
	}
	
   /**
    * Ritorna una String[12] contenente etichette per ogni gruppo omogeneo previsto
    */
    public String[] getDescrizioniGruppiOmogenei() {

          // Returns twelve labels. Their position is taken to match the group number, so they must
          // not be reordered.
          return new String[] {"Imprese di medio-grandi dimensioni specializzate nella produzione di infissi metallici",
        		  			   "Imprese specializzate nella produzione di avvolgibili e zanzariere",
        		  			   "Imprese di dimensioni medio-grandi specializzate nella produzione ed installazione di tende da sole e tende tecniche",
        		  			   "Produttori di carpenteria metallica operanti prevalentemente con imprese di costruzione",
        		  			   "Grandi produttori di infissi metallici",
        		  			   "Produttori di carpenteria metallica operanti prevalentemente con privati",
        		  			   "Imprese specializzate nella produzione di porte e portoni in metallo",
        		  			   "Produttori di infissi metallici operanti prevalentemente con privati",
        		  			   "Produttori di facciate continue ed infissi metallici",
        		  			   "Produttori ed installatori di tende tecniche, tende da sole, avvolgibili e zanzariere",
        		  			   "Produttori di infissi metallici operanti prevalentemente con imprese di costruzione",
        		  			   "Imprese di piccole dimensioni specializzate nella produzione ed installazione di tende da sole e tende tecniche" };
    }
    
      
    /**
     * Ritorna un vettore di oggetti double contenenti
    * le varibili da utilizzare per la regressione, nell'ordine in cui sono previste dal modello di regressione
    */      
 		public Vector getRegressione() { 
 	        Vector <Double>VariabiliReg= new Vector <Double> ();
 	       try{
 	        double pond =  this.getPonderazioneMesi() ;
 	        
 			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione)+this.getDoubleValue("MaggiorVBS") ;
 			// Puts a floor of 750 under the asset base for the power terms below. The raw vbs is
 			// still used for the ratios and for the log term.
 			double vbs750 = max(750d,vbs) ;
 			double cvProd = 0d ;
 			
 			// The string "-1" in KNNUCV means the cost is derived through getCvProdDeltaArt93 and
 			// floored at zero. Any other content is read as a plain number.
 			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) 
 				cvProd = max(0d,CalcoliUtili.getCvProdDeltaArt93(posizione)) ;
 			else cvProd = this.getDoubleValue("KNNUCV") ;
 				
 			
 			/*
 			 * Metodo di calcolo per GUI
 			 */
 			double app075 = this.getDoubleValue("D07501")*1000/(vbs*pond) ;
 			// Scales D07601 by 1000 and divides by vbs times the month weighting. With a zero pond
 			// the quotient is infinite or NaN, and the check below maps such values to 1 only when
 			// D07601 or vbs is zero or the ratio exceeds its cap.
 			double app076 = this.getDoubleValue("D07601")*1000/(vbs*pond) ;
 			double GUI_FORMULA1 = 0d ;
 			// Any zero input or ratio above its cap gives exactly 1. Otherwise the larger of the
 			// two ratios is used, so the result stays in [0,1]. With vbs=0, app075 and app076 are
 			// infinite or NaN, but this test catches the zero first, so they are never used.
 			if(this.getDoubleValue("D07501") == 0d ||this.getDoubleValue("D07601") == 0d || vbs == 0d || app075 > 500d || app076 > 100d) 
 				GUI_FORMULA1 = 1d ;
 			else GUI_FORMULA1 = max(app075/500d,app076/100d) ;
 			
 			double GUI_FORMULA2 = 0d ;
 			// Same rule as GUI_FORMULA1 with caps halved (250 and 50). For example, app075=125 and
 			// app076=40 give max(0.5, 0.8) = 0.8.
 			if(this.getDoubleValue("D07501") == 0d ||this.getDoubleValue("D07601") == 0d || vbs == 0d || app075 > 250d || app076 > 50d) 
 				GUI_FORMULA2 = 1d ;
 			else GUI_FORMULA2 = max(app075/250d,app076/50d) ;			

 			double[] TERPOND = this.getClustersTerritoriali("gentr.txt",new String[] {"B00101"},false,false) ;
 			// These are indexes 1 and 4 of the territorial weights from gentr.txt, so the array
 			// must hold at least five entries or the read throws. That throw ends the run in the
 			// catch below.
 			double n2 = TERPOND[1] ; // territorio
 			double n5 = TERPOND[4] ; // territorio
 			// n counts the compiled local units and is the divisor of the GEN25 terms. When it is
 			// zero those terms are set to zero.
 			double n = this.getUnitaLocaliCompilate(new String[] {"B00101"}) ;

			// Stores the weighted territory array on the instance as a side effect of building the
			// regression vector.
			this.impostaTerrPonderata(TERPOND) ;

			double COSTI_OPERATIVI_TOTALI = cvProd +
											CalcoliUtili.getSpeseAcquistiServizi(posizione) +
											CalcoliUtili.getAltriCostiServizi(posizione) +
											CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +												
											CalcoliUtili.getOneriGiornaliOmaggio(posizione) +
						 					CalcoliUtili.calcolaAbbattimentoF12(posizione);											
											
 			// The order in which elements are appended is the order the regression model expects.
 			// Inserting, removing or moving any element shifts every later variable.
 			VariabiliReg.addElement(new Double(COSTI_OPERATIVI_TOTALI )); 			 			
            // Caps the total cost at 150000, so costs of 120000 give 120000 and costs of 300000
            // give 150000. The caps below follow the same rule with their own thresholds.
            double CMIN_150 = min(COSTI_OPERATIVI_TOTALI,150000d); 
 			VariabiliReg.addElement(new Double(CMIN_150 )); 			
 			double CMIN_200 = min(COSTI_OPERATIVI_TOTALI,200000d); 
 			VariabiliReg.addElement(new Double(CMIN_200 )); 			
 			double CMIN_500 = min(COSTI_OPERATIVI_TOTALI,500000d); 
 			VariabiliReg.addElement(new Double(CMIN_500 )); 			
 			double CMIN_1000 = min(COSTI_OPERATIVI_TOTALI,1000000d);
 			VariabiliReg.addElement(new Double(CMIN_1000 )); 			
 			double CMIN_1500 = min(COSTI_OPERATIVI_TOTALI,1500000d);
 			VariabiliReg.addElement(new Double(CMIN_1500 )); 			
 			double CMIN1_100 = min(COSTI_OPERATIVI_TOTALI,100000d);
 			VariabiliReg.addElement(new Double(CMIN1_100 )); 			
 			double CMIN2_400 = min(COSTI_OPERATIVI_TOTALI,400000d);
 			VariabiliReg.addElement(new Double(CMIN2_400 )); 			
 			double GUI500_100_P = vbs750*GUI_FORMULA1*pond;
 			VariabiliReg.addElement(new Double(GUI500_100_P )); 			
 			double GUI250_50_2_P = Math.pow(vbs750,0.2)*GUI_FORMULA2*pond ;
 			VariabiliReg.addElement(new Double(GUI250_50_2_P )); 			
 			double GUI500_100_2_P = Math.pow(vbs750,0.2)*GUI_FORMULA1*pond;
 			VariabiliReg.addElement(new Double(GUI500_100_2_P )); 			
 			double GUI250_50_5_P = Math.pow(vbs750,0.5)*GUI_FORMULA2*pond;
 			VariabiliReg.addElement(new Double(GUI250_50_5_P )); 			
 			double GUI500_100_5_P = Math.pow(vbs750,0.5)*GUI_FORMULA1*pond;
 			VariabiliReg.addElement(new Double(GUI500_100_5_P )); 			
 			double GUI250_50_7_P = Math.pow(vbs750,0.7)*GUI_FORMULA2*pond;
 			VariabiliReg.addElement(new Double(GUI250_50_7_P )); 			
 			double GUI500_100_9_P = Math.pow(vbs750,0.9)*GUI_FORMULA1*pond;
 			VariabiliReg.addElement(new Double(GUI500_100_9_P )); 			
 			// Adds 10 before taking the logarithm so that a zero asset value yields log10(10)=1
 			// instead of minus infinity.
 			double GUI500_100_L_P = log10(vbs+10d)*GUI_FORMULA1*pond;
 			VariabiliReg.addElement(new Double(GUI500_100_L_P )); 			
 			// Weights the GUI term by the share of units in territories 2 and 5. For example,
 			// 0.5+0.5 over 2 units gives a factor of 0.5.
 			double GUI250_50_2_P_GEN25 = n == 0d ? 0d : GUI250_50_2_P*(n2+n5)/n;
 			VariabiliReg.addElement(new Double(GUI250_50_2_P_GEN25 )); 			
 			double GUI500_100_2_P_GEN25 = n == 0d ? 0d : GUI500_100_2_P*(n2+n5)/n ;
 			VariabiliReg.addElement(new Double(GUI500_100_2_P_GEN25 )); 	
 			double soci_col = getSociCol();
 			VariabiliReg.addElement(new Double(soci_col )); 			
 			double PROY_MAGY_VENY_POND = (this.getSommaUnitaLocali("B00401")+this.getSommaUnitaLocali("B00501")+
 					this.getSommaUnitaLocali("B00801"))*pond ;
 			VariabiliReg.addElement(new Double(PROY_MAGY_VENY_POND )); 			
	  }catch(Exception e){
		  MetodiUtili.logEccezioni(e);
	  }		
	    	return VariabiliReg ;	
		}  
		
		/**
		 * Calcolo soci e collaboratori
		 */
		
		protected  double getSociCol()throws Exception {
			double sociCol = 0d ;
	        double soci = 0d ;
	        double associati = 0d ;
	        double familiari = 0d ;
	        double pond = this.getPonderazioneMesi() ;
	        
	        try{
	            soci = getDoubleValue("A01602") + getDoubleValue("A01702") ;
	            associati = (getDoubleValue("A01402") + getDoubleValue("A01502")) ;
	            familiari =  getDoubleValue("A01202") + getDoubleValue("A01302") ;
	            // Shareholders are entered as percentages. Subtracting the month weighting removes
	            // one full-time equivalent, and the result is floored at zero. For example, 150%
	            // with pond 1 gives 0.5 and 50% gives 0. Associates and family members count in
	            // full.
	            sociCol = max(0d,soci/100d-pond)+associati/100d+familiari/100d;
	        }
	        catch(Exception e){
	        	MetodiUtili.logEccezioni(e);
	        }
			return sociCol ;
		}
		
}
