/*
 * Builds the input variables for an activity scoring model from one position table. getAD reads
 * counts of facilities and the number of staff, turning some of them into class codes from 0 to 3
 * by bands. getRegressione takes cost and asset figures from CalcoliUtili and derives capped and
 * power-scaled versions of them. It also writes some of these figures into the model through
 * setValueInGericoModel. In both methods each element's place in the returned Vector identifies
 * the variable, so the order of the addElement calls matters. Both catch any exception in their
 * steps, log it and return whatever had been added up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG83U extends Calcolo
{	
	/////////////////////////////
	// Costruttore
	/////////////////////////////
	public CalcoloTG83U(Hashtable posizione) {
		super(posizione);
	}

	/////////////////////////////
	// Metodi per i calcoli applicati alle singole attività
	/////////////////////////////
	public Vector getAD () throws Exception
	{
		// Elements are appended in a fixed order: staff count first, then golf, field, tennis,
		// pool and gym variables, ending with TENNIS_T.
		Vector variabiliAD = new Vector();
		// Any exception ends the run.
		try {
			double n=0.0;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			
			// Numero addetti
			if ( isCodFisc() )
			{
				// The staff formula depends on isCodFisc: FORMULA_3 when it is true, FORMULA_8
				// otherwise, both with factor 1.0.
				n = numeroAddetti.calcola ( numeroAddetti.FORMULA_3, getPosizione(), 1.0 );
				variabiliAD.addElement ( new Double(n) );
			}
			else {
				n = numeroAddetti.calcola ( numeroAddetti.FORMULA_8, getPosizione(), 1.0 );
				variabiliAD.addElement ( new Double(n) );
			}
			
			// APE_GOLF
			double APE_GOLF = 0.0;
			// APE_GOLF is nonzero only when at least one of these five counts is positive;
			// otherwise it stays 0 whatever B00701 holds.
			n = getDoubleValue("E02901") + 
					getDoubleValue("E03001") + 
					getDoubleValue("E03101") + 
					getDoubleValue("E03201") + 
					getDoubleValue("E03301");
			if ( n > 0.0 )
				APE_GOLF = getSommaUnitaLocali("B00701");
			variabiliAD.addElement ( new Double(APE_GOLF) );
			
			// CAMPO_GOLF_B
			variabiliAD.addElement ( new Double(getSommaUnitaLocali("B00801")) );
			
			// GRUPPI_CAMPI
			n = getDoubleValue("D06701");
			variabiliAD.addElement ( new Double(n) );
			
			// CAMPI_SUPERF
			n = getDoubleValue("D06801");
			variabiliAD.addElement ( new Double(n) );
			
			// CAMPI_TENNIS
			// somma di E00101, E00201 e E00301
			n = getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301");
			variabiliAD.addElement ( new Double(n) );
			
			// TOT_PALE
			double TOT_PALE = 0.0;
			// TOT_PALE is filled only when all six E017–E019 fields are zero, so this class and
			// PALE_PIS below never both come from a nonzero sum.
			if ( ( getDoubleValue("E01701") + 
						getDoubleValue("E01702") +
						getDoubleValue("E01801") +
						getDoubleValue("E01802") +
						getDoubleValue("E01901") +
						getDoubleValue("E01902") ) == 0.0 )
				TOT_PALE =
					getDoubleValue("E01501") +
					getDoubleValue("E01502") +
					getDoubleValue("E01601") +
					getDoubleValue("E01602");
			// Bands the sum into a code: 0→0, 1→1, above 1 up to 2→2, anything else→3; for example
			// 4 gives 3.
			if ( TOT_PALE == 0.0 )
				n = 0.0;
			else if ( TOT_PALE == 1.0 )
				n = 1.0;
			else if ( TOT_PALE > 1.0 && TOT_PALE <= 2.0 )
				n = 2.0;
			else
				n = 3.0;
			variabiliAD.addElement ( new Double(n) );
			
			// PALE_PIS
			double PALE_PIS = 0.0;
			// PALE_PIS needs both groups to be positive and then sums all ten fields, for example
			// 2 and 3 give 5, band 2.
			if ( ( getDoubleValue("E01501") + 
						getDoubleValue("E01502") +
						getDoubleValue("E01601") +
						getDoubleValue("E01602") ) > 0.0 &&
					( getDoubleValue("E01701") + 
						getDoubleValue("E01702") +
						getDoubleValue("E01801") +
						getDoubleValue("E01802") +
						getDoubleValue("E01901") +
						getDoubleValue("E01902") ) > 0.0 )
				PALE_PIS =
					getDoubleValue("E01501") +
					getDoubleValue("E01502") +
					getDoubleValue("E01601") +
					getDoubleValue("E01602") +
					getDoubleValue("E01701") + 
					getDoubleValue("E01702") +
					getDoubleValue("E01801") +
					getDoubleValue("E01802") +
					getDoubleValue("E01901") +
					getDoubleValue("E01902");
			if ( PALE_PIS == 0.0 )
				n = 0.0;
			else if ( PALE_PIS > 0.0 && PALE_PIS <= 3.0 )
				n = 1.0;
			else if ( PALE_PIS > 3.0 && PALE_PIS <= 5.0 )
				n = 2.0;
			else
				n = 3.0;
			variabiliAD.addElement ( new Double(n) );
			
			// TOT_PISC
			double TOT_PISC = 0.0;
			// Only E01701, E01801 and E01901 decide the condition, but the total adds all six
			// fields once the E015/E016 group is zero.
			if ( (
						( getDoubleValue("E01701") + 
								getDoubleValue("E01801") +
								getDoubleValue("E01901"))
					) > 0.0 &&
					( 
							( getDoubleValue("E01501") + 
									getDoubleValue("E01502") +
									getDoubleValue("E01601") +
									getDoubleValue("E01602") ) == 0.0 
					) )
				TOT_PISC =
						getDoubleValue("E01701") + 
						getDoubleValue("E01702") +
						getDoubleValue("E01801") +
						getDoubleValue("E01802") +
						getDoubleValue("E01901") +
						getDoubleValue("E01902");
			// Bands: 1→1, above 1 up to 3→2, above 3→3; for example 3 gives 2.
			if ( TOT_PISC == 0.0 )
				n = 0.0;
			else if ( TOT_PISC == 1.0 )
				n = 1.0;
			else if ( TOT_PISC > 1.0 && TOT_PISC <= 3.0 )
				n = 2.0;
			else
				n = 3.0;
			variabiliAD.addElement ( new Double(n) );
			
			// PISC_APE
			double PISC_APE = 0.0;
			// n and m gate PISC_APE. Unlike the nearby variables, it is added as a raw sum with no
			// band, and only when both are zero.
			n = getDoubleValue("E01501") + 
					getDoubleValue("E01502") +
					getDoubleValue("E01601") +
					getDoubleValue("E01602");
			double m = getDoubleValue("E01701") + 
					getDoubleValue("E01801") +
					getDoubleValue("E01901");
			
			if ( n==0.0 && m==0.0 )					
				PISC_APE = 
					getDoubleValue("E01702") +
					getDoubleValue("E01802") +
					getDoubleValue("E01902");
			variabiliAD.addElement ( new Double(PISC_APE) );
			
			// TOT_CALC
			double TOT_CALC = 0.0;
			// TOT_CALC counts E020 only when the E039 pair is zero; CALC_TEN and TENNIS_T cover
			// the other two combinations.
			if ( (
					( getDoubleValue("E03901") + 
							getDoubleValue("E03902")) == 0.0
					) )
				TOT_CALC = getDoubleValue("E02001") + 
							getDoubleValue("E02002");
			if ( TOT_CALC == 0.0 )
				n = 0.0;
			else if ( TOT_CALC == 1.0 )
				n = 1.0;
			else if ( TOT_CALC > 1.0 && TOT_CALC <= 3.0 )
				n = 2.0;
			else
				n = 3.0;
			variabiliAD.addElement ( new Double(n) );
			
			// CALC_TEN
			double CALC_TEN = 0.0;
			if ( (
					( getDoubleValue("E02001") + 
							getDoubleValue("E02002")) > 0.0 &&
					( getDoubleValue("E03901") + 
							getDoubleValue("E03902")) > 0.0
					) )
				CALC_TEN = getDoubleValue("E02001") + 
							getDoubleValue("E02002") +
							getDoubleValue("E03901") + 
							getDoubleValue("E03902");
			// Bands with wider steps: up to 4→1, up to 8→2, above 8→3; for example 6 gives 2.
			if ( CALC_TEN == 0.0 )
				n = 0.0;
			else if ( CALC_TEN > 0.0 && CALC_TEN <= 4.0 )
				n = 1.0;
			else if ( CALC_TEN > 4.0 && CALC_TEN <= 8.0 )
				n = 2.0;
			else
				n = 3.0;
			variabiliAD.addElement ( new Double(n) );
			
			// PALESTRE_TOT
			n = getDoubleValue("E02901") + getDoubleValue("E03001") + 
				getDoubleValue("E03101") + getDoubleValue("E03201") + 
				getDoubleValue("E03301");
			variabiliAD.addElement ( new Double(n) );
			
			// PIS_VASC_TOT
			n = getDoubleValue("E03601") + getDoubleValue("E03602");
			variabiliAD.addElement ( new Double(n) );
			
			// ENTRATE_LORDE
			n = getDoubleValue("E03801");
			variabiliAD.addElement ( new Double(n) );
			
			// TENNIS_T
			double TENNIS_T = 0.0;
			if ( (
					( getDoubleValue("E02001") + 
							getDoubleValue("E02002")) == 0.0 
					) )
				TENNIS_T = 	getDoubleValue("E03901") + 
							getDoubleValue("E03902");
			// Example: E03901=3 with E020 zero gives TENNIS_T=3, band 2.
			if ( TENNIS_T == 0.0 )
				n = 0.0;
			else if ( TENNIS_T > 0.0 && TENNIS_T <= 2.0 )
				n = 1.0;
			else if ( TENNIS_T > 2.0 && TENNIS_T <= 4.0 )
				n = 2.0;
			else
				n = 3.0;
			variabiliAD.addElement ( new Double(n) );	
			
		} catch (Exception e) { MetodiUtili.logEccezioni ( e ); }
		
		return variabiliAD;
	}
	
	/////////////////////////////
	// Descrizioni dei gruppi
	/////////////////////////////	
	public String[] getDescrizioniGruppiOmogenei () {
		// A new array on each call, with twelve group descriptions in a fixed order.
		return new String[]{
				"Campi da tennis",
				"Campi da golf",	
				"Impianti polisportivi di grandi dimensioni",
				"Campi polivalenti (calcetto, basket, pallavolo)",
				"Piscine scoperte",
				"Centri equitazione",
				"Impianti sportivi dotati di palestra e piscina",
				"Impianti sportivi dotati di campi da tennis e campi polivalenti (calcetto, basket, pallavolo)",
				"Palestre",
				"Piscine coperte",
				"Palestre di piccole dimensioni",
				"Piste da motociclismo/motocross/go-cart",
		};
	}
	
	//*************************//*************************
	// Calcolo variabili per la regressione multipla
	public Vector getRegressione () throws Exception
	{
		Vector variabiliReg = new Vector();
		try { 
			// Only used below as the required-field list for the unit check that decides the last
			// element.
			String[] campiObbligatori = {"B00101"};
			
		    //-------------- A1: CV_PROD
			double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			variabiliReg.addElement ( new Double(CV_PROD) );
            setValueInGericoModel("CvProd", CV_PROD);
		
		    //-------------- A2: CostoProdSer
	        setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
		
		    //-------------- A3: E_SERVIZ		
			double E_SERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement ( new Double(E_SERVIZ) );
	        setValueInGericoModel("SpeseAcqSer", E_SERVIZ);
		
		    //-------------- A4: CVSEPR
		    double cvprose = 0.0;
		    // The sign test uses getCvProd, not the getCvProdCond value held in CV_PROD, so the
		    // two can take different branches.
		    if ( CalcoliUtili.getCvProd(getPosizione()) < 0 )
		    	cvprose = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
		    else
		    	cvprose = CalcoliUtili.getCvProse(getPosizione());
			variabiliReg.addElement ( new Double(cvprose) );
		
		    //-------------- A5: E_SPSDIP
			double E_SPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			variabiliReg.addElement ( new Double(E_SPSDIP) );
	        setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

            // Like A2, this goes only to the model and takes no place in the Vector.
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
            
		    //-------------- A6: CVSE_DIP (CV+SERV+SPSDIP)
		    double CVSEDIP = 0.0;
		    //se prima variabile (CV) < 0 non va inclusa
		    if ( CV_PROD < 0.0 ) { 
				CVSEDIP = E_SERVIZ + E_SPSDIP;
				variabiliReg.addElement ( new Double(CVSEDIP) );
			// Altrimenti si
		    } else {
				CVSEDIP = CV_PROD + E_SERVIZ + E_SPSDIP;
				variabiliReg.addElement ( new Double(CVSEDIP) );
			}
			
		    //-------------- A7: E_NMAORT
			variabiliReg.addElement ( new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())) );
			
		    //-------------- A8: E_ALTRIC  - SPESE SERVIZI VARI
			double n = CalcoliUtili.getAltriCostiServizi(getPosizione());
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A9: ESP_BS(1)
			double m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			// Non-positive values map to 0. Math.pow with a fractional exponent returns NaN for a
			// negative base, so this guard keeps NaN out of the Vector. Example: m=10000 gives
			// about 39.8.
			if (m > 0.0) n = Math.pow(m, 0.4);
			else n = 0.0;
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A10: ESP_BS(2)
			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			// Same value with exponent 0.5; m=10000 gives 100. A9–A13 differ only in the exponent,
			// from 0.4 to 0.8.
			if (m > 0.0) n = Math.sqrt(m);
			else n = 0.0;
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A11: ESP_BS(3)
			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0.0) n = Math.pow(m, 0.6);
			else n = 0.0;
			variabiliReg.addElement ( new Double(n) );
			
		    //-------------- A12: ESP_BS(4)
			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0.0) n = Math.pow(m, 0.7);
			else n = 0.0;
			variabiliReg.addElement ( new Double(n) );
			
		    //-------------- A13: ESP_BS(5)
			m = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (m > 0.0) n = Math.pow(m, 0.8);
			else n = 0.0;
			variabiliReg.addElement ( new Double(n) );
					
		    //-------------- A14: collaboratori
			n = getColNew(3);
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A15: soci
			n = getSociNew(3);
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A16: ESP_SOC
			n = getSociFam(3);
			variabiliReg.addElement ( new Double(n) );
			
		    //-------------- A17: ESP_CV1
			n = Math.min(CV_PROD, 4000);
			variabiliReg.addElement ( new Double(n) );
	
		    //-------------- A18: ESP_CV2
			n = Math.min(CV_PROD, 5000);
			variabiliReg.addElement ( new Double(n) );
		  
		    //-------------- A19: ESP_CV3
			n = Math.min(CV_PROD, 10000);
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A20: ESP_CV4
			n = Math.min(CV_PROD, 15000);
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A21: ESP_CV5
			n = Math.min(CV_PROD, 25000);
			variabiliReg.addElement ( new Double(n) );
		
		    //-------------- A22: ESP_CVS1
			n = Math.min(CVSEDIP, 200000);
			variabiliReg.addElement ( new Double(n) );

			//-------------- A23: UNITA LOCALI
			n = getSommaUnitaLocali("B00801");
			variabiliReg.addElement ( new Double(n) );
			
			// A24 Piscine
			n = getDoubleValue("E01701") + getDoubleValue("E01702") + 
	   				  getDoubleValue("E01801") + getDoubleValue("E01802") + 
	   				  getDoubleValue("E01901") + getDoubleValue("E01902");
			variabiliReg.addElement ( new Double(n) );
	
			// A25 Piscine
			n = getDoubleValue("E01702") + getDoubleValue("E01802") + getDoubleValue("E01902");				
			// Only the second field of each pool pair.
			variabiliReg.addElement ( new Double(n) );
			
			// A26 Campi da calcio
			n = getDoubleValue("E02001") + getDoubleValue("E02002");				
			variabiliReg.addElement ( new Double(n) );
			
			// A27 Campi da tennis
			n = getDoubleValue("E03901") + getDoubleValue("E03902");
			variabiliReg.addElement ( new Double(n) );
			
			// n still holds the A27 tennis sum. The last element repeats that sum when the B01901
			// unit check with mode 4 and value 180 passes, and is 0 otherwise.
			double[] valoriCondizione = {180};
			if(confrontaCampoUnitaLocali("B01901", 4, valoriCondizione, campiObbligatori, true)) {
				variabiliReg.addElement ( new Double(n) );				
			} else {				
				variabiliReg.addElement ( new Double(0) );
			}
	
		} catch (Exception e) { MetodiUtili.logEccezioni ( e ); }
		return variabiliReg;
		
	}
}
