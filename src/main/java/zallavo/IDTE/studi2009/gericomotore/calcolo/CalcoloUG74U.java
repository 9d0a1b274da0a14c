/*
 * Builds the input vectors for one sector's calculation from a Hashtable of declared values that
 * is handed to the Calcolo superclass. getAD builds a vector of 28 numbers in a fixed order. Its
 * first entry is a worker count from NumeroAddetti, and the vector is used to look up variables in
 * a table. getRegressione builds the regression variables through CalcoliUtili and the inherited
 * getters, with one layout for income type 1 and another for type 2. The vectors carry no names,
 * so each value's meaning is its position, and the order of the appends must be kept.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Sector-specific Calcolo with no fields of its own; each of its three methods returns a new
 * object built from the inherited position data.
 */
public class CalcoloUG74U extends Calcolo {
	/**
	 * Hands the position table to Calcolo, whose posizione field is then passed to CalcoliUtili in
	 * getRegressione.
	 */
	public CalcoloUG74U (Hashtable posizione) {
		super (posizione);
	}
	/**
	 * Metodo che restituisce le descrizioni dei gruppi omogenei relativi al settore.
	 * <br>Le posizioni corrispondono al progressivo del gruppo, partendo da 1.
	 */
	public String[] getDescrizioniGruppiOmogenei () {
		// Thirteen labels, where index i holds group i + 1, so reordering the entries relabels the
		// groups.
		return new String[]{"Laboratori fotografici di grandi dimensioni", 
				"Fotografi/studi fotografici specializzati in reportage sportivi",
				"Fotografi/studi fotografici specializzati in reportage giornalistici",
				"Laboratori fotografici di piccole dimensioni",
				"Fotografi/studi fotografici con ampia gamma di servizi",
				"Operatori specializzati in riprese video",
				"Fotografi/studi fotografici operanti in altri comparti",
				"Fotografi/studi fotografici specializzati in reportage di beni artistici",
				"Fotografi/studi fotografici specializzati in cataloghi e pubblicita'",
				"Fotografi/studi fotografici specializzati in servizi per matrimoni e altre cerimonie",
				"Fotografi/studi fotografici specializzati in reportage di viaggio e turismo",
				"Fotonegozianti tradizionali",
				"Fotografi/studi fotografici specializzati nel settore moda/beauty"
		};
	}
	/**
	 * Metodo che restituisce il vettore delle variabili da ricercare nella tabella.
	 */
	public Vector getAD() {
		// If any step throws, the exception ends the run.
		Vector vettAD = new Vector();
		try {
			double n = 0;
			
			// calcolo addetti
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1d);
			// The worker count n depends on the income type. Type 1 uses formula 4 or 9, chosen by
			// isCodFisc; type 2 uses professional formula 64 plus A00401; any other type leaves n
			// at 0.
			switch(getTipoReddito()){
			   case 1:
					   if(this.isCodFisc()){
			           n = numeroAddetti.calcola(numeroAddetti.FORMULA_4, getPosizione(), 1d);
					   }else{
			           n = numeroAddetti.calcola(numeroAddetti.FORMULA_9, getPosizione(), 1d);
					   }
			           break;
				case 2:
					   if(this.isCodFisc()){					   
					        // Hours D08701 and weeks D08801 are capped at 40 and 45. The two
					        // branches differ only in the boolean and the last field name, which
					        // is empty here and A00601 in the else branch.
					        n = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 40d, 45d, "D08701", "D08801","", getPosizione(), false)
					             +  getDoubleValue("A00401");
					   }else{
					        n = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 40d, 45d, "D08701", "D08801","A00601",getPosizione(), false)
					           + getDoubleValue("A00401");
					   }
					   break;
				default:
					   break;
			}
	        /* SE IL NUMERO ADDETTI PER I PROFESSIONISTI E' 0 
	         * ALLORA SETTO PRUDENZIALMENTE, IL NUMERO ADDETTI A 1 */
	        if(getTipoReddito()==2 && n==0)
	           n=1d;

	        // Element 0 is n, and for professionals a computed 0 has already been raised to 1. The
	        // appends that follow fix each variable's index, so inserting, removing or reordering
	        // a line shifts every later element.
	        vettAD.addElement(new Double(n));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));	
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			// Some slots merge fields. This one adds D01301 and D01601, the next adds D01401 and
			// D01701, and the slot after D02501 sums six fields into one value.
			vettAD.addElement(new Double(getDoubleValue("D01301")+getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D01401")+getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D01801")));
			vettAD.addElement(new Double(getDoubleValue("D01901")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02101")));
			vettAD.addElement(new Double(getDoubleValue("D02401")));
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D01201")+getDoubleValue("D01501")+getDoubleValue("D02201")+getDoubleValue("D02301")+getDoubleValue("D02801")+getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			vettAD.addElement(new Double(getDoubleValue("D03201")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D03901")));
			vettAD.addElement(new Double(getDoubleValue("D04201")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));
			vettAD.addElement(new Double(getDoubleValue("D06401")));
	        vettAD.addElement(new Double(getDoubleValue("E00401")));
	        vettAD.addElement(new Double(getDoubleValue("E01301")));
			vettAD.addElement(new Double(getDoubleValue("Z00301")));
		} catch (Exception e) {			
			MetodiUtili.logEccezioni(e);				
		}
		return vettAD;
	}
	/**Metodo che calcola, in base al tipo di Reddito (Impresa o Professione), le Variabili F presenti nella tabella REGRESSIONI. Copia la vettore delle variabili in vettreg. */
	public Vector getRegressione() {		
		// Like getAD, an exception here ends the run.
		Vector vettREG = new Vector();
		try{
	    	// Switches on the tipoReddito field, while getAD calls getTipoReddito(). Any type
	    	// other than 1 or 2 returns an empty vector.
	    	switch(tipoReddito)
	    	{
	      	case 1:
	             //Tratt. terr ponderata
			     double[] TERPOND1=getClustersTerritoriali("gentr.txt", new String[]{"B00101"}, true, false);
			     // Two cluster arrays, from gentr.txt and comtr.txt and both keyed on B00101, are
			     // stored as weightings 1 and 2. They are also kept in local variables for the
			     // area variables appended at the end of this case.
			     impostaTerrPonderata(TERPOND1, 1);

	             //Tratt. terr sottodivisorie
			     double[] TERPOND2=getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, true, false);
			     impostaTerrPonderata(TERPOND2, 2);

			     // Numero unita' locali
			     double n=getUnitaLocaliCompilate(new String[] {"B00101"});

			     //Abbatt. F12
			     double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);

		         // Math.max clamps CVPROD at 0. For example, 5000 plus 1000 of existing stock
		         // minus 8000 remaining gives 0. This value is element 0.
		         double CVPROD=Math.max(0,CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
		         vettREG.addElement(new Double(CVPROD));

		         double QF_SPS_DIP_EURO=SpeseLavDip;
	             
	             double QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
	             vettREG.addElement(new Double(QF_SERVIZI_EURO));
	             // Layout so far: 0 CVPROD, 1 services, 2 CVPROSE. Then come 3 staff costs, 4
	             // CVSEDIP, 5 other service costs, 6 rental, 7 ALCO_CAN and 8 CSALCODI. Each
	             // running total adds the next cost group to the previous total.
	             double CVPROSE=CVPROD + CalcoliUtili.getSpeseAcquistiServizi(posizione);
	             if(CVPROD<0){
	            	 vettREG.addElement(new Double(QF_SERVIZI_EURO));
	             }else{
	            	 vettREG.addElement(new Double(CVPROSE));
	             }

                 vettREG.addElement(new Double(QF_SPS_DIP_EURO));

                 double CVSEDIP=CVPROSE + QF_SPS_DIP_EURO; 
	             if(CVPROD<0){	            	 	            	 
	            	vettREG.addElement(new Double(QF_SERVIZI_EURO+QF_SPS_DIP_EURO));	            	
	             }else{
	            	vettREG.addElement(new Double(CVSEDIP));	
	            }
	             
                 double QF_CST_SERVIZIO_EURO=CalcoliUtili.getAltriCostiServizi(posizione);
                 vettREG.addElement(new Double(QF_CST_SERVIZIO_EURO));

                 double QF_CST_CANONE_NOLO_EURO=CalcoliUtili.getCostoGodBeniTerLocazione(posizione);

                 vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));

	             double ALCO_CAN= QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO;
	             vettREG.addElement(new Double(ALCO_CAN));

	             double CSALCODI=CVSEDIP + ALCO_CAN;
	            
	             if(CVPROD<0){	            	
	            	vettREG.addElement(new Double(QF_SERVIZI_EURO + QF_SPS_DIP_EURO + ALCO_CAN));	            	
	             }else{	            	
	            	 vettREG.addElement(new Double(CSALCODI));	
	            }

	           //STOCK
		       double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
	           
		       // Movable capital goods are floored at 3000 before the powers are taken, so any
		       // smaller value, including 0, behaves as 3000; for example, 3000^0.5 ≈ 54.77. These
		       // five powers land at indices 9 to 13, and the area variables read them back by
		       // index.
		       double ST=Math.max(Stockl10, 3000d);
	       
    		   double ST02_3MILA = Math.pow(ST, 0.2);
    		   vettREG.addElement(new Double(ST02_3MILA));
	
    		   double ST03_3MILA = Math.pow(ST, 0.3);
    		   vettREG.addElement(new Double(ST03_3MILA));
    		
    		   double ST04_3MILA = Math.pow(ST, 0.4);
    		   vettREG.addElement(new Double(ST04_3MILA));
	
      		   double ST05_3MILA = Math.pow(ST, 0.5);
      		   vettREG.addElement(new Double(ST05_3MILA));
	
      		   double ST06_3MILA = Math.pow(ST, 0.6);
      		   vettREG.addElement(new Double(ST06_3MILA));

      		   // Index 14 sums the new partners and collaborators counted with argument 3. Indices
      		   // 15 to 17 are the local-unit sums for B00601, B00701 and B00801.
      		   double SOCI_NEW=getSociNew(3);
               double COL_NEW=getColNew(3);
               double SOCI_COL=SOCI_NEW+COL_NEW;
               vettREG.addElement(new Double(SOCI_COL));

               //ATTIVITA_COMM
               vettREG.addElement(new Double(getSommaUnitaLocali("B00601")));
               //ATTIVITA_ARTIG
               vettREG.addElement(new Double(getSommaUnitaLocali("B00701")));
               //ATT PROF
               vettREG.addElement(new Double(getSommaUnitaLocali("B00801")));

               //CORRETTIVO PERCEZIONE
               double CORCVVEN=(getDoubleValue("D04201")+getDoubleValue("D04301"))* CVPROD/100.0;
               // Index 18 scales CVPROD by D04201 + D04301 over 100, so fields of 10 and 5 with a
               // CVPROD of 20000 give 3000. Index 19 follows with D08201 + D08301.
               vettREG.addElement(new Double(CORCVVEN));

	       //ALTRI CODICI
	       vettREG.addElement(new Double(getDoubleValue("D08201")+getDoubleValue("D08301")));
	       
	       //AREA ALFA
	       if(n==0 && (TERPOND2[0]>0 || TERPOND2[3]>0))
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(9))));
	       else if(n>0)
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(9))*(TERPOND2[0]+TERPOND2[3])/n));
	       else
	    	   vettREG.addElement(new Double(0));
	    	   
	       //AREA BETA
	       if(n==0 && (TERPOND1[1]>0 || TERPOND1[4]>0))
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(9))));
	       else if(n>0)
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(9))*(TERPOND1[1]+TERPOND1[4])/n));
	       else
	    	   vettREG.addElement(new Double(0));

	       //AREA BETA
	       if(n==0 && (TERPOND1[1]>0 || TERPOND1[4]>0))
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(10))));
	       else if(n>0)
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(10))*(TERPOND1[1]+TERPOND1[4])/n));
	       else
	    	   vettREG.addElement(new Double(0));

	       //AREA BETA
	       if(n==0 && (TERPOND1[1]>0 || TERPOND1[4]>0))
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(11))));
	       else if(n>0)
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(11))*(TERPOND1[1]+TERPOND1[4])/n));
	       else
	    	   vettREG.addElement(new Double(0));

	       //AREA BETA
	       if(n==0 && (TERPOND1[1]>0 || TERPOND1[4]>0))
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(12))));
	       else if(n>0)
	    	   vettREG.addElement(new Double(Double.parseDouble(""+vettREG.elementAt(12))*(TERPOND1[1]+TERPOND1[4])/n));
	       else
	    	   vettREG.addElement(new Double(0));

		   // The five area variables at indices 20 to 24 rescale earlier elements by cluster
		   // shares divided by n. Alpha uses index 9 with TERPOND2[0] + TERPOND2[3]. The four beta
		   // entries use indices 9 to 12 with TERPOND1[1] + TERPOND1[4]. With ST^0.2 ≈ 4.96, n = 2
		   // and a share sum of 1, the result is 2.48. When n is 0, the full element is taken if
		   // either share is positive, and 0 otherwise.
		   break;
	      	
		   case 2:
			  //STOCK
		      double valBeniStrum=CalcoliUtili.getValBeniStrumMobG(posizione)-CalcoliUtili.getValBeniStrumMobLocazioneG(posizione);
		    	  
		      // Case 2 uses movable goods net of leased ones, floored at 3000 and raised to the
		      // powers 0.5 through 0.9 as indices 0 to 4. For example, a net value of 10000 gives
		      // 100 at power 0.5.
		      double str3m =  Math.pow(Math.max(valBeniStrum,3000d), 0.5);
		      vettREG.addElement(new Double(str3m));

		      double str06 =  Math.pow(Math.max(valBeniStrum,3000d), 0.6);
              vettREG.addElement(new Double(str06));               
               
              double str07 =  Math.pow(Math.max(valBeniStrum,3000d), 0.7);
              vettREG.addElement(new Double(str07));               
               
              double str08 =  Math.pow(Math.max(valBeniStrum,3000d), 0.8);
              vettREG.addElement(new Double(str08));               
               
              double str09 =  Math.pow(Math.max(valBeniStrum,3000d), 0.9);
              vettREG.addElement(new Double(str09));               
         
              // CONASP =Consumi + Altre spese
              double CONASP=CalcoliUtili.getConsumiG(posizione)+CalcoliUtili.getAltreSpeseG(posizione);
              // Indices 5 to 7 hold consumption plus other expenses, then labour costs for
              // employees, collaborators and third parties, then the sum of the two.
              vettREG.addElement(new Double(CONASP));               
              double SPSLAV =CalcoliUtili.getSpeseLavDipG(posizione)+CalcoliUtili.getSpeseCoCoCoG(posizione)+CalcoliUtili.getCompensiTerziG(posizione);
              vettREG.addElement(new Double(SPSLAV));               
              vettREG.addElement(new Double(CONASP+SPSLAV));               
                  
              //TEMPO
              double TEMPO;
              if(this.isCodFisc()){
                  // TEMPO is the hours weight times the weeks weight times 40 × 45 = 1800. A
                  // weight of 0 is reset to 1, so a field of 0 counts as full time. For example,
                  // D08701 of 20 and D08801 of 45 give 0.5 × 1 × 1800 = 900.
                  double PESO_ORE=min(40d, getDoubleValue("D08701"))/40d;
                  if(PESO_ORE==0)
                  	PESO_ORE=1;
                  double PESO_SETTI=min(45d, getDoubleValue("D08801"))/45d;
                  if(PESO_SETTI==0)
                  	PESO_SETTI=1;
                  TEMPO=PESO_ORE*PESO_SETTI*40d*45d;      
              }
              else{
                  // Here D08701 and D08801 are divided by A00601 before capping, and the result is
                  // multiplied back by A00601. For example, 80 hours over 2 people gives 40 per
                  // person, so 1800 × 2 = 3600. An A00601 of 0 gives weights of 0, set to 1 below.
                  double PESO_ORE=getDoubleValue("A00601") == 0 ? 0 : min(40d,getDoubleValue("D08701")/getDoubleValue("A00601"))/40d;
                  if(PESO_ORE==0)
                  	PESO_ORE=1;
                  double PESO_SETTI=getDoubleValue("A00601") == 0 ? 0 : min(45d,getDoubleValue("D08801")/getDoubleValue("A00601"))/45d;
                  if(PESO_SETTI==0)
                  	PESO_SETTI=1;
                  TEMPO=PESO_ORE*PESO_SETTI*40d*45d*getDoubleValue("A00601");      
              }

              // MaggiorTempo is added after the weighting and is not scaled by it. The resulting
              // TEMPO is index 8.
              TEMPO+=getDoubleValue("MaggiorTempo");
              vettREG.addElement(new Double(TEMPO));               

              //ETA' PROFESSIONE
              double ETA_PROF=new Double(getAnno())-1d-getDoubleValue("AnnoInizioAtt");

              //TEFINOA3
              double TEFINOA3=(this.isCodFisc() && ETA_PROF>=0 && ETA_PROF<=3)?TEMPO:0;
              // ETA_PROF is getAnno() minus 1 minus the start year. Indices 9 to 13 carry TEMPO
              // only when isCodFisc holds and 0 ≤ ETA_PROF ≤ 3, 4, 5, 6 or 7 respectively. An
              // ETA_PROF of 4 gives 0 at index 9 and TEMPO at indices 10 to 13, and a negative age
              // gives 0 in all five.
              vettREG.addElement(new Double(TEFINOA3));               
              //TEFINOA4
              double TEFINOA4=(this.isCodFisc() && ETA_PROF>=0 && ETA_PROF<=4)?TEMPO:0;
              vettREG.addElement(new Double(TEFINOA4));               
              //TEFINOA5
              double TEFINOA5=(this.isCodFisc() && ETA_PROF>=0 && ETA_PROF<=5)?TEMPO:0;
              vettREG.addElement(new Double(TEFINOA5));               
              
              double TEFINOA6=(this.isCodFisc() && ETA_PROF>=0 && ETA_PROF<=6)?TEMPO:0;
              vettREG.addElement(new Double(TEFINOA6));               

              double TEFINOA7=(this.isCodFisc() && ETA_PROF>=0 && ETA_PROF<=7)?TEMPO:0;
              vettREG.addElement(new Double(TEFINOA7));               

	          // Case 2 has no break and continues into this empty default, so nothing more is
	          // appended.
	          default: 
			  //Niente.
		 }
		} catch(Exception e){
		    // As in getAD, the exception is logged and the elements appended so far are returned.
		    MetodiUtili.logEccezioni(e);
		};

		return vettREG;
	}
}
