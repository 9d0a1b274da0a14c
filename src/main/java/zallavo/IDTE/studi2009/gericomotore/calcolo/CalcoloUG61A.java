/*
 * Turns a table of declared values, keyed by field code, into positional numeric vectors for a
 * scoring model. getAD builds one vector from the staff count, single fields and per-code sums of
 * goods amounts. getRegressione builds a second vector from cost totals, partner shares and
 * turnover totals capped at fixed thresholds and scaled down with age. It then hands a five-slot
 * area array to impostaTerrPonderata. sommaVarCode fills the shared codMerc map, and getAD resets
 * that map before filling it. getDescrizioniGruppiOmogenei returns 31 fixed group labels.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG61A extends Calcolo {

	/**
	 * Ten field-code prefixes. sommaVarCode reads the goods code from prefix + "01" and the amount
	 * for that code from prefix + "02".
	 */
	private static final String[] SETTMERC = {"D001", "D002", "D003", "D004",
		"D005", "D006", "D007", "D008", "D009", "D010"};

	/**
	 * Maps a goods code, boxed as Double, to the summed amounts for that code. sommaVarCode
	 * returns this same object rather than a copy, so getAD reads it directly.
	 */
	private Hashtable codMerc = new Hashtable();

	/**
	 * The position table is handed to the superclass, and every getDoubleValue lookup below reads
	 * from it.
	 */
	public CalcoloUG61A (Hashtable posizione) {
	    super(posizione);
	}

    /**
     * Builds the positional input vector. Each element's index is its meaning, so adding, removing
     * or reordering an addElement shifts every later variable. If an exception occurs, it ends the
     * run.
     */
    public Vector getAD () throws Exception {
        Vector variabiliAD = new Vector();
        // Starts a fresh map so that amounts from an earlier getAD call are not added a second
        // time by sommaVarCode.
        codMerc = new Hashtable();
        try {
            double app = 0;
            // The staff count comes from FORMULA_3 when isCodFisc() is true and from FORMULA_8
            // otherwise.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance (1.0);
            double nAdd = 0;
            if (isCodFisc()) nAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
            else nAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
            // Floors the staff count at 1, so a computed 0.4 or 0 is stored as 1.0.
            variabiliAD.addElement(new Double(Math.max(1, nAdd)));
            //aggiorna nuove colonne con quadri multipli
            double sommaB01=0, sommaB02=0;
             // Sums B00101 and B00201 over every repeated frame. Only the B001 total goes into the
             // vector here; the B002 total is used later, gated by odisdep.
             for(int i=0; i < getNumeroQuadriMultipli();i++ ){
	               sommaB01 += getDoubleValueQuadroMultiplo ("B00101",i);
	               sommaB02 += getDoubleValueQuadroMultiplo ("B00201",i);
	               }
            variabiliAD.addElement(new Double(sommaB01));
            app = getDoubleValue("C00301");
            variabiliAD.addElement(new Double(app));
            app = getDoubleValue("C00401");
            variabiliAD.addElement(new Double(app));
            app = getDoubleValue("C00501");
            variabiliAD.addElement(new Double(app));
            app = getDoubleValue("C00601");
            variabiliAD.addElement(new Double(app));
            app = getDoubleValue("C00901");
            variabiliAD.addElement(new Double(app));
            app = getDoubleValue("C01001");
            variabiliAD.addElement(new Double(app));
          	      	   
            // Each goods code gets a fixed slot that falls back to 0 when the code is absent, so
            // positions never shift. Lookups with new Double(n) find the stored keys because
            // Double equality compares values.
            Hashtable somma = sommaVarCode ();      
            if (somma.get(new Double (23)) != null)
            	variabiliAD.addElement(somma.get(new Double (23)));
            else  variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (24)) != null)
            	variabiliAD.addElement(somma.get(new Double (24)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (25)) != null)
            	variabiliAD.addElement(somma.get(new Double (25)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (26)) != null)
            	variabiliAD.addElement(somma.get(new Double (26)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (27)) != null)
            	variabiliAD.addElement(somma.get(new Double (27)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (28)) != null)
            	variabiliAD.addElement(somma.get(new Double (28)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (29)) != null)
            	variabiliAD.addElement(somma.get(new Double (29)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (30)) != null)
            	variabiliAD.addElement(somma.get(new Double (30)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (31)) != null)
            	variabiliAD.addElement(somma.get(new Double (31)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (35)) != null)
            	variabiliAD.addElement(somma.get(new Double (35)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (36)) != null)
            	variabiliAD.addElement(somma.get(new Double (36)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (37)) != null)
            	variabiliAD.addElement(somma.get(new Double (37)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (39)) != null)
            	variabiliAD.addElement(somma.get(new Double (39)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (40)) != null)
            	variabiliAD.addElement(somma.get(new Double (40)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (42)) != null)
            	variabiliAD.addElement(somma.get(new Double (42)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (43)) != null)
            	variabiliAD.addElement(somma.get(new Double (43)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (46)) != null)
            	variabiliAD.addElement(somma.get(new Double (46)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (73)) != null)
            	variabiliAD.addElement(somma.get(new Double (73)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (74)) != null)
            	variabiliAD.addElement(somma.get(new Double (74)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (76)) != null)
            	variabiliAD.addElement(somma.get(new Double (76)));
            else variabiliAD.addElement(new Double(0));
            if (somma.get(new Double (78)) != null)
            	variabiliAD.addElement(somma.get(new Double (78)));
            else variabiliAD.addElement(new Double(0));
           
            // D01801 and D01901 follow directly after the per-code slots.
            app = getDoubleValue("D01801");
            variabiliAD.addElement(new Double(app));
            app = getDoubleValue("D01901");
            variabiliAD.addElement(new Double(app));

            double odisdep = 0;
            // The flag is 1 only when C00701 or C00801 equals exactly 1. Any other value, such as
            // 2, leaves it 0.
            if ((getDoubleValue("C00701") == 1)||(getDoubleValue("C00801") == 1))
                odisdep = 1;
            variabiliAD.addElement (new Double (odisdep));
            // The B002 total counts only when the flag is set, because it is multiplied by 0 or 1.
            app = sommaB02 * odisdep;
            variabiliAD.addElement(new Double(app));

            double perc_age = 0;
          // perc_age is the share of C01502 in the sum of six second-column fields, and it stays 0
          // when that sum is not positive, which avoids a division by zero. Example: values 100,
          // 0, 50, 50, 0, 0 give 50 / 200 = 0.25, so C00501 = 40 yields 10.
          if((getDoubleValue("C01302")+getDoubleValue("C01402")+getDoubleValue("C01502")+getDoubleValue("C01602") + getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2")) > 0)
              perc_age = getDoubleValue("C01502") /
                          (getDoubleValue("C01302")+getDoubleValue("C01402")+getDoubleValue("C01502")+getDoubleValue("C01602") + getDoubleValue("C18NEWcolonna2") + getDoubleValue("C19NEWcolonna2"));
      else perc_age = 0;
            app = getDoubleValue("C00501") * perc_age;
            variabiliAD.addElement(new Double(app));
           
            double val35 = 0;
            // The upper bound is exclusive, so only codes 76 and 77 are summed.
            for(int i=76; i < 78;i++) 
              	if (somma.get(new Double (i)) != null)
            	val35 = ((Double)somma.get(new Double (i))).doubleValue()+val35;
            variabiliAD.addElement(new Double(val35));
           
            double val36A = 0;
            double val36B = 0;
            // These loops cover codes 73, 74 and 75, and then 78 and 79.
            for(int i=73; i < 76;i++) 
              	if (somma.get(new Double (i)) != null)
            		val36A = ((Double)somma.get(new Double (i))).doubleValue()+val36A;
            for(int j=78; j < 80;j++) 
              	if (somma.get(new Double (j)) != null)
            		val36B = ((Double)somma.get(new Double (j))).doubleValue()+val36B;
            variabiliAD.addElement(new Double(val36A+val36B));
            // val37 sums codes 60, 176 and 330. All three also appear in the codici list below,
            // which is what makes the set_stud - val37 difference meaningful.
            double val37 = 0;
              	if (somma.get(new Double (60)) != null)
            		val37 = ((Double)somma.get(new Double (60))).doubleValue()+val37;
              	if (somma.get(new Double (176)) != null)
            		val37 = ((Double)somma.get(new Double (176))).doubleValue()+val37;
              	if (somma.get(new Double (330)) != null)
            		val37 = ((Double)somma.get(new Double (330))).doubleValue()+val37;
            variabiliAD.addElement(new Double(val37));   
            // val38 sums codes 30 and 44. Code 30 also has its own slot earlier in the vector.
            double val38 = 0;
              	if (somma.get(new Double (30)) != null)
            		val38 = ((Double)somma.get(new Double (30))).doubleValue()+val38;
              	if (somma.get(new Double (44)) != null)
            		val38 = ((Double)somma.get(new Double (44))).doubleValue()+val38;
             variabiliAD.addElement(new Double(val38)); 
            
            
            
          // somma dei valori di tutti i codici merceologici del settore
           double set_stud = 0;
           // set_stud totals every listed goods code that is present in the map. Codes not in this
           // list, even if declared, are ignored.
           int [] codici = {23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,60,
        	   		66,67,68,73,74,75,76,77,78,79,176,282,283,284,285,286,287,288,289,330};
           for (int i=0; i<codici.length; i++)
            		  	if (somma.get(new Double (codici[i])) != null)
            		  		set_stud = ((Double)somma.get(new Double (codici[i]))).doubleValue()+set_stud;
       
           // Each of these two elements scales a single field by the sector total.
           app = getDoubleValue("C00901") * set_stud;
            variabiliAD.addElement(new Double(app));
            app = getDoubleValue("C00601") * set_stud;
            variabiliAD.addElement(new Double(app));
             // Excludes codes 60, 176 and 330 and keeps the result only when odisdep is 1.
             // Example: set_stud 80 and val37 30 give 50 with the flag set, and 0 without it.
             app = (set_stud-val37) * odisdep;
            variabiliAD.addElement(new Double(app));
            double elem42 = 0;
            // Covers codes 282 to 289 except 285, which gets a slot of its own right after this
            // one.
            int [] codiciElem42 = { 282, 283, 284, 286, 287, 288, 289};
          
           	for (int i=0; i<codiciElem42.length ; i++)
           		if (somma.get(new Double (codiciElem42[i])) != null)
           			elem42 = elem42 + ((Double)somma.get(new Double (codiciElem42[i]))).doubleValue();
           	
            variabiliAD.addElement(new Double(elem42));
            
            if (somma.get(new Double (285)) != null)
            	variabiliAD.addElement(somma.get(new Double (285)));
            else variabiliAD.addElement(new Double(0));
            // Z00801 is always the last element of this vector.
            variabiliAD.addElement(new Double(getDoubleValue ("Z00801")));
          
        } catch (Exception e) {
            // Any exception is logged and the vector built so far is returned, so a failure
            // partway through yields a shorter vector.
            MetodiUtili.logEccezioni(e);
        }
        return variabiliAD;
    }

	 /**
	  * A new 31-element array is built on every call. Each index is the group number its label
	  * describes.
	  */
	 public String [] getDescrizioniGruppiOmogenei() {
	      	String[] App = new String[31];
            					App[0] = "Agenti monomandatari del comparto delle bibite";
								App[1] = "Agenti plurimandatari del comparto delle bibite";
								App[2] = "Agenti del comparto dei tabacchi e degli articoli per fumatori";
								App[3] = "Agenti del comparto dei vini e dei superalcolici";
								App[4] = "Agenti monomandatari del comparto dei salumi e dei formaggi";
								App[5] = "Agenti plurimandatari del comparto dei salumi e dei formaggi";
								App[6] = "Agenti monomandatari del comparto delle conserve alimentari e dello scatolame";
								App[7] = "Agenti plurimandatari del comparto delle conserve alimentari e dello scatolame";
								App[8] = "Agenti monomandatari del comparto della carne e del pesce";
								App[9] = "Agenti plurimandatari del comparto della carne e del pesce";
								App[10] = "Agenti del comparto delle paste alimentari, riso e farine";
								App[11] = "Agenti del comparto del caffe', te' e prodotti per infusione";
								App[12] = "Agenti del comparto degli alimenti surgelati e preparati";
								App[13] = "Agenti del comparto degli alimenti dietetici e integrali, liofilizzati e per l'infanzia";
								App[14] = "Agenti del comparto dei prodotti da forno non dolci";
								App[15] = "Agenti in tentata vendita del comparto dei prodotti da forno non dolci";
								App[16] = "Agenti in tentata vendita del comparto del latte e derivati";
								App[17] = "Agenti distributori e/o con deposito del comparto del latte e derivati";
								App[18] = "Commissionari";
								App[19] = "Agenti in tentata vendita";
								App[20] = "Agenti con deposito e/o distributori";
								App[21] = "Agenti esclusivi";
								App[22] = "Sub-agenti";
								App[23] = "Agenti monomandatari";
								App[24] = "Agenti plurimandatari";
								App[25] = "Agenzie di intermediazione";
							    App[26] = "Agenti del comparto dei gelati e preparati per gelati";
							    App[27] = "Agenti plurimandatari del comparto dei prodotti dolciari";
							    App[28] = "Agenti del comparto del latte e derivati";
							    App[29] = "Mediatori";
							    App[30] = "Agenti monomandatari del comparto dei prodotti dolciari";
							   	      return App;
	    }

	 /**
	  * Builds the positional regression vector. Index order is part of the contract, and an
	  * exception ends the run.
	  */
	 public Vector getRegressione () throws Exception {
           Vector variabiliReg = new Vector();
           try {
		           	// A missing RF_CRISI_1 key counts as 0 and is never looked up.
		           	double rf_crisi = !posizione.containsKey("RF_CRISI_1") ? 0:(getDoubleValue("RF_CRISI_1"));
		           
		           	// Combines the cost of production with stock adjustments and subtracts
		           	// rf_crisi. The result is then floored at 0.
		           	double cv_Prod = CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione)-rf_crisi;
		           	cv_Prod = Math.max(cv_Prod, 0);
		           	variabiliReg.addElement (new Double (cv_Prod));
		           
		           	double elem2 = CalcoliUtili.getSpeseAcquistiServizi(posizione);
		           	variabiliReg.addElement (new Double (elem2));
		           	// Elements 3, 5 and 7 are running totals: each one adds the newest cost item
		           	// to the previous total.
		           	if (cv_Prod>=0)variabiliReg.addElement (new Double (cv_Prod + elem2));
		           	else variabiliReg.addElement (new Double (elem2));
		           	double elem4 = CalcoliUtili.calcolaAbbattimentoF12(posizione);
		           	variabiliReg.addElement (new Double (elem4));
		           	if (cv_Prod>=0)variabiliReg.addElement (new Double (cv_Prod + elem2 + elem4));
		           	else variabiliReg.addElement (new Double (elem2 + elem4));
		           	double elem6 = CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
		           	variabiliReg.addElement (new Double (elem6));
		           	if (cv_Prod>=0)variabiliReg.addElement (new Double (cv_Prod + elem2 + elem4 + elem6));
		           	else variabiliReg.addElement (new Double (elem2 + elem4 + elem6));
		           	// a is the summed percentage over 100 minus 1, so a total of 150 gives 0.5.
		           	// Math.max below clamps a negative result to 0.
		           	double a = ((getDoubleValue("A01102")+ getDoubleValue("A01202"))/100d)-1d;
		           	double b = (getDoubleValue("A00902")+getDoubleValue("A01002"))/100d;
		           	double c = (getDoubleValue("A00702")+getDoubleValue("A00802"))/100d;
		           	// d is computed on every call, but it is used only when A00701 is positive.
		           	// With double arithmetic, a zero A00701 gives an infinity or NaN rather than
		           	// an exception.
		           	double d = ((getDoubleValue("A00702")-(getDoubleValue("X00301")*getDoubleValue("A00702")/getDoubleValue("A00701")))
		           			/100d);
		           	// Example with A00701 > 0: a = 0.5, b = 0.2, d = 0.1 and A00802 = 30 give 0.5
		           	// + 0.2 + 0.1 + 0.3 = 1.1.
		           	double soci_col;
		           	if(getDoubleValue("A00701")>0)
		           		soci_col = Math.max(0,a)+b+Math.max(0,d)+(getDoubleValue("A00802")/100d);
		           	else soci_col = Math.max(0,a)+b+c;
		           	variabiliReg.addElement (new Double (soci_col));
		           	variabiliReg.addElement (new Double (getDoubleValue ("C01301" )));
		          	// elem10 sums the first-column counterparts of the six fields used in the
		          	// perc_age denominator in getAD.
		          	double elem10 =
		           		getDoubleValue ("C01301" ) + getDoubleValue ("C01401" ) +
		           		getDoubleValue ("C01501" ) + getDoubleValue ("C01601" )+
		           		getDoubleValue ("C18NEWcolonna1" ) + getDoubleValue ("C19NEWcolonna1" );
		           	variabiliReg.addElement (new Double (elem10));
		           	// Each following element caps elem10 at a rising threshold. Example: an elem10
		           	// of 320,000 stays 320,000 under the 400,000 cap and becomes 300,000 under the
		           	// 300,000 cap.
		           	variabiliReg.addElement (new Double (Math.min(elem10, 150000)));
		           	double elem12 = Math.min (elem10,170000);
		           	variabiliReg.addElement (new Double(elem12));
		           	double elem13 = Math.min (elem10,200000);
		           	variabiliReg.addElement (new Double(elem13));
		           	double elem14 = Math.min (elem10,250000);
		           	variabiliReg.addElement (new Double(elem14));
		           	double elem15 = Math.min (elem10,300000);
		           	variabiliReg.addElement (new Double(elem15));
		           	double elem16 = Math.min (elem10,400000);
		           	variabiliReg.addElement (new Double(elem16));
		           	double elem17 = Math.min (elem10,450000);
		           	variabiliReg.addElement (new Double(elem17));
		           	double elem18 = Math.min (elem10,500000);
		           	variabiliReg.addElement (new Double(elem18));
		           	double elem19 = Math.min (elem10,600000);
		           	variabiliReg.addElement (new Double(elem19));
		           	double elem20 = Math.min (elem10,700000);
		           	variabiliReg.addElement (new Double(elem20));
		           	double elem21 = Math.min (elem10,720000);
		           	variabiliReg.addElement (new Double(elem21));
		           	double elem22 = Math.min (elem10,800000);
		           	variabiliReg.addElement (new Double(elem22));
		          	double elem23 = Math.min (elem10,900000);
		           	variabiliReg.addElement (new Double(elem23));
		           	double elem24 = Math.min (elem10,1000000);
		           	// This slot holds the same value as elem24, the 1,000,000 cap.
		           	variabiliReg.addElement (new Double(Math.min(elem10,1000000)));
		           	double elem25 = Math.min (elem10,1100000);
		           	variabiliReg.addElement (new Double(elem25));
		           	variabiliReg.addElement (new Double(Math.min(elem10, 2000000)));
		           	// The age is the year before getAnno() minus C00201, combined with 0.0 through
		           	// max. parseInt throws if getAnno() is not numeric, which ends in the catch
		           	// below.
		           	double Eta_p = 0;
		           	Eta_p = max(0.0,
			            		new Double(Integer.parseInt(getAnno())-1) - getDoubleValue ("C00201" ));
		           	double elem27 = 0;
		           	
		           	// The int cast truncates the age. Ages 0 and 1 keep the full capped value,
		           	// ages 2 to 5 drop it in steps of 0.2, and any other value gives 0. Example:
		           	// elem15 = 300,000 with age 3 gives 180,000.
		           	switch ((int)Eta_p){
		            	case 0:
		            		elem27 = elem15;
		           			break;
		             	case 1:
		            		elem27 = elem15;
		            		break;
		        	    case 2:
		                	elem27 = 0.8*elem15;
		                	break;
		         	    case 3:
		            		elem27 = 0.6*elem15;
		                	break;
		         	    case 4:
		            		elem27 = 0.4*elem15;
		                	break;
		            	case 5:
		                	elem27 = 0.2*elem15;
		                	break;
		            	default:
		            		elem27 = 0;
		           }
		           		variabiliReg.addElement (new Double(elem27));
		           	double elem28 = 0;
		           	// Same age schedule, applied to the 500,000 cap.
		           	switch ((int)Eta_p){
		            	case 0:
		            		elem28 = elem18;
		           			break;
		             	case 1:
		            		elem28 = elem18;
		            		break;
		        	    case 2:
		                	elem28 = 0.8*elem18;
		                	break;
		         	    case 3:
		            		elem28 = 0.6*elem18;
		                	break;
		         	 	case 4:
		            		elem28 = 0.4*elem18;
		                	break;
		            	case 5:
		                	elem28 = 0.2*elem18;
		                	break;
		            	default:
		                	elem28 = 0;
		            }
		            variabiliReg.addElement(new Double(elem28));
		            double elem29 = 0;
		            // Same age schedule, applied to the 600,000 cap.
		            switch ((int)Eta_p){
		            	case 0:
		            		elem29 = elem19;
		           			break;
		             	case 1:
		            		elem29 = elem19;
		            		break;
		        	    case 2:
		                	elem29 = 0.8*elem19;
		                	break;
		         	    case 3:
		            		elem29 = 0.6*elem19;
		                	break;
		         	    case 4:
		            		elem29 = 0.4*elem19;
		                	break;
		            	case 5:
		                	elem29 = 0.2*elem19;
		                	break;
		            	default:
		                	elem29 = 0;
		           }
		            variabiliReg.addElement(new Double(elem29));
		            double elem30 = 0;
		            // Same age schedule, applied to the 720,000 cap.
		            switch ((int)Eta_p){
		            	case 0:
		            		elem30 = elem21;
		           			break;
		             	case 1:
		            		elem30 = elem21;
		            		break;
		        	    case 2:
		                	elem30 = 0.8*elem21;
		                	break;
		         	    case 3:
		            		elem30 = 0.6*elem21;
		                	break;
		         	    case 4:
		            		elem30 = 0.4*elem21;
		                	break;
		            	case 5:
		                	elem30 = 0.2*elem21;
		                	break;
		            	default:
		                	elem30 = 0;
		           }
		            variabiliReg.addElement(new Double(elem30));
		            double elem31 = 0;
		            // Same age schedule, applied to the 1,100,000 cap.
		            switch ((int)Eta_p){
		            	case 0:
		            		elem31 = elem25;
		           			break;
		             	case 1:
		            		elem31 = elem25;
		            		break;
		        	    case 2:
		                	elem31 = 0.8*elem25;
		                	break;
		         	    case 3:
		            		elem31 = 0.6*elem25;
		                	break;
		         	    case 4:
		            		elem31 = 0.4*elem25;
		                	break;
		            	case 5:
		                	elem31 = 0.2*elem25;
		                	break;
		            	default:
		                	elem31 = 0;
		           }
		            variabiliReg.addElement(new Double(elem31));
		            // app is the sum of eight percentage fields divided by 100, so the fields
		            // together giving 40 make app 0.4. Each capped total below is scaled by it.
		            // Example: elem12 = 170,000 gives 68,000.
		            double app = (getDoubleValue ("C04001" ) + getDoubleValue ("C04101" ) +
		            		getDoubleValue ("C04201" ) + getDoubleValue ("C04301" ) +
		            		getDoubleValue ("C04401" ) + getDoubleValue ("C04501" ) +
		            		getDoubleValue ("C04601" ) + getDoubleValue ("C04701" ))/100;
		            variabiliReg.addElement (new Double (elem12*app));
		            variabiliReg.addElement (new Double (elem13*app));
		           	variabiliReg.addElement (new Double (elem14*app));
		           	variabiliReg.addElement (new Double (elem15*app));
		           	variabiliReg.addElement (new Double (elem16*app));
		            variabiliReg.addElement (new Double (elem17*app));
		            variabiliReg.addElement (new Double (elem18*app));
		            variabiliReg.addElement (new Double (elem19*app));
		            variabiliReg.addElement (new Double (elem20*app));
		            variabiliReg.addElement (new Double (elem21*app));
		            variabiliReg.addElement (new Double (elem22*app));
		            variabiliReg.addElement (new Double (elem23*app));
		            // This slot holds the 1,100,000 cap and the next holds the 1,000,000 cap.
		            // Their order is part of the positional contract.
		            variabiliReg.addElement (new Double (elem25*app));
		            variabiliReg.addElement (new Double (elem24*app));
		            variabiliReg.addElement (new Double (getDoubleValue ("C01501" )));
		            double elem47 = 0;
		            // Same age schedule, applied to the 700,000 cap. Its slot comes after C01501.
		            switch ((int)Eta_p){
		            	case 0:
		            		elem47 = elem20;
		           			break;
		             	case 1:
		            		elem47 = elem20;
		            		break;
		        	    case 2:
		                	elem47 = 0.8*elem20;
		                	break;
		         	    case 3:
		            		elem47 = 0.6*elem20;
		                	break;
		         	    case 4:
		            		elem47 = 0.4*elem20;
		                	break;
		            	case 5:
		                	elem47 = 0.2*elem20;
		                	break;
		            	default:
		                	elem47 = 0;
		           }
		        variabiliReg.addElement (new Double (elem47));
		       
		       // The area sums are computed after the vector is complete and are passed to
		       // impostaTerrPonderata. They are not added to the vector.
		       double[] TERPOND = getClustersGenReg();
		       impostaTerrPonderata (TERPOND);
		    	
		    } catch (Exception e) {
		       	// Logs the exception and returns the partial vector, without calling
		       	// impostaTerrPonderata if the failure came earlier.
		       	MetodiUtili.logEccezioni(e);
		    }
		    return variabiliReg;
	  }
	

	 	/**
	 	 * Adds each row's "02" amount under the code read from its "01" field. A code of 0 marks
	 	 * an empty row and is skipped. Repeated codes add up: code 23 with 100 in D001 and code 23
	 	 * with 50 in D004 give 23 → 150. Exceptions are dropped silently, leaving whatever was
	 	 * summed so far.
	 	 */
	 	private Hashtable sommaVarCode () {
	 		try{
	 		for (int i=0; i < SETTMERC.length; i++) {
	 			double key = getDoubleValue(SETTMERC[i].concat("01"));
	 			if (key == 0)
	 				continue;
	 			// A code seen for the first time starts from 0.
	 			double oldValue = codMerc.containsKey(new Double (key)) ? ((Double)codMerc.get(new Double (key))).doubleValue() : 0;
	 			codMerc.put(new Double(key), new Double(oldValue + getDoubleValue(SETTMERC[i].concat("02"))));
	 		}
	 		} catch (Exception e) {}
	 		return codMerc;
	 	}
	 
	     /**
	      * Fills slots 0, 1, 2 and 4 with sums of area fields. Slot 3 keeps the 0.0 default of a
	      * new double array.
	      */
	     private double[] getClustersGenReg () {
	     	double [] TERPOND;
	     	TERPOND= new double[5];
	     	try{ 	
	     		TERPOND[0] = getDoubleValue ("C03301" ) + getDoubleValue ("C02901" );
				// Slot 1 holds six of the eight fields summed in getRegressione. The other two,
				// C04401 and C04501, make up slot 4.
				TERPOND[1] = getDoubleValue ("C04101" ) + getDoubleValue ("C04001" ) +
				getDoubleValue ("C04201" ) + getDoubleValue ("C04301" ) +
				getDoubleValue ("C04601" ) + getDoubleValue ("C04701" );
				TERPOND[2] = getDoubleValue ("C03501" ) + getDoubleValue ("C03901" ) +
				getDoubleValue ("C03401" ) + getDoubleValue ("C03001" ) +
				getDoubleValue ("C03801" ) + getDoubleValue ("C02801" ) +
				getDoubleValue ("C03601" ) + getDoubleValue ("C03101" ) +
				getDoubleValue ("C03701" ) + getDoubleValue ("C03201" );
				TERPOND[4] = getDoubleValue ("C04401" ) + getDoubleValue ("C04501" ) ;
	     	} catch (Exception e) {
	     		// On failure, the stack trace is printed and the array is returned with the slots
	     		// filled so far, the rest staying 0.0.
	     		e.printStackTrace();
	     	}
	     	return TERPOND;
	     } 
}
