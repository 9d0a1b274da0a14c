package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Classe che incapsula i calcoli per lo studio TM86U. <br>
 *
 */
public class CalcoloTM86U extends Calcolo {

	/**
	 * Relativo costruttore.
	 * @param pos Posizione.
	 */
	public CalcoloTM86U(Hashtable pos) {
		// The position map passed here is what the superclass reads from; every getDoubleValue and
		// getSommaUnitaLocali call below looks up codes in it.
		super(pos);
	}
	
	/**
	 * Restituisce il vettore delle AD.
	 * @return Vettore delle AD.
	 */
	public Vector getAD() {
		
		/*vettore delle AD calcolate*/
		Vector VariabiliAD = new Vector();
		
		// The order of addElement calls is the layout of the AD vector. Consumers read it by
		// position, so inserting, removing or reordering an entry shifts every later variable. If
		// an exception is thrown, it ends the run.
		try {			
			double MERCE_NOALIM_P;
	        double FRE;
	        double MODATT_DISTRIB_ACCESS_LIMIT_P;
	        double MERCE_BEVANDA_CALDA_P;
	        double NUM_ADD;
	        double QE_DISTR_AUTO_F400B_BEV_CAL_N;
	        double NOAL;
	        double FL_NOAL;
	        double MODATT_DISTRIB_ACCESS_NOLIM_P;
	        double QE_DISTR_AUTO_O400B_BEV_CAL_N;
	        double UL_MANU;
	        double MERCE_BEVANDA_FREDDA_P;
	        double QE_DISTR_AUTO_BEV_FREDDA_N;
	        double MERCE_SNACKS_P;
	        double MERCE_GELATO_P;
	        double QE_DISTR_AUTO_GELATO_N; 
	        double QE_DISTR_AUTO_SNACK_N;
	        double QE_PICC_EROG_BEV_CALDA_N;
	        double UL_MAG;
	        
	        MERCE_NOALIM_P = getDoubleValue("D01401");
            VariabiliAD.addElement(new Double(MERCE_NOALIM_P)); /* AD */
            // FRE adds the shares for cold drinks, snacks and ice cream (D00901, D01001, D01101),
            // which are also added one by one further down.
            FRE =  getDoubleValue("D00901")+getDoubleValue("D01001")+getDoubleValue("D01101");                  
            // This flag is 0 up to 70 inclusive and 1 above it. For example, 30 + 25 + 20 = 75
            // gives 1, and exactly 70 gives 0.
            VariabiliAD.addElement(new Double(( (FRE) <= 70 ) ?  0 : 1));/* AD */
            MODATT_DISTRIB_ACCESS_LIMIT_P = getDoubleValue("D00201");
            VariabiliAD.addElement(new Double(MODATT_DISTRIB_ACCESS_LIMIT_P)); /* AD */
            MERCE_BEVANDA_CALDA_P = getDoubleValue("D00801");
            VariabiliAD.addElement(new Double(MERCE_BEVANDA_CALDA_P)); /* AD */     
            NumeroAddetti num = NumeroAddetti.getInstance(1.0);
            // The workforce formula depends on isCodFisc(): FORMULA_3 when it is true, FORMULA_8
            // otherwise.
            if (isCodFisc()) {
            	NUM_ADD = num.calcola(num.FORMULA_3,this.posizione);
            } else {          	
            	NUM_ADD = num.calcola(num.FORMULA_8,this.posizione);
            	
            }            
            // NUM_ADD is floored at 1, so a computed 0 or 0.4 is sent as 1 while 2.5 stays 2.5.
            VariabiliAD.addElement(new Double(max( NUM_ADD , 1 ))); /* AD */         
            QE_DISTR_AUTO_F400B_BEV_CAL_N = getDoubleValue("E00201");
            VariabiliAD.addElement(new Double(QE_DISTR_AUTO_F400B_BEV_CAL_N)); /* AD */
            // This is the same D01401 value already added as MERCE_NOALIM_P, read again to build
            // the band flag.
            NOAL = getDoubleValue("D01401");
            // The bands are 0, (0,25], (25,50], (50,75] and above 75. For example, 40 gives 2 and
            // 25 gives 1. A negative value matches no branch and keeps this initial 0.
            FL_NOAL = 0;            	
            if (NOAL == 0) {
            	FL_NOAL = 0;
            } else if ((NOAL > 0) && (NOAL <= 25)) {
            	FL_NOAL = 1;
            } else if ((NOAL > 25) && (NOAL <= 50)) {
            	FL_NOAL = 2;
            } else if ((NOAL > 50) && (NOAL <= 75)) {
            	FL_NOAL = 3;
            } else if (NOAL > 75) {
            	FL_NOAL = 4;
            } 
            VariabiliAD.addElement(new Double(FL_NOAL));
            MODATT_DISTRIB_ACCESS_NOLIM_P = getDoubleValue("D00101");
            VariabiliAD.addElement(new Double(MODATT_DISTRIB_ACCESS_NOLIM_P));/* AD */
            QE_DISTR_AUTO_O400B_BEV_CAL_N = getDoubleValue("E00301");
            VariabiliAD.addElement(new Double(QE_DISTR_AUTO_O400B_BEV_CAL_N)); /* AD */
            // UL_MANU and UL_MAG are sums over all local units, not the value of a single unit.
            UL_MANU = getSommaUnitaLocali("B00901");
            VariabiliAD.addElement(new Double(UL_MANU));             /* AD */
            MERCE_BEVANDA_FREDDA_P = getDoubleValue("D00901");
            VariabiliAD.addElement(new Double(MERCE_BEVANDA_FREDDA_P)); /* AD */     
            MERCE_SNACKS_P = getDoubleValue("D01001");
            VariabiliAD.addElement(new Double(MERCE_SNACKS_P)); /* AD */
            QE_DISTR_AUTO_BEV_FREDDA_N = getDoubleValue("E00401");
            VariabiliAD.addElement(new Double(QE_DISTR_AUTO_BEV_FREDDA_N)); /* AD */
            MERCE_GELATO_P = getDoubleValue("D01101");
            VariabiliAD.addElement(new Double(MERCE_GELATO_P)); /* AD */     
            QE_PICC_EROG_BEV_CALDA_N = getDoubleValue("E00101");
            VariabiliAD.addElement(new Double(QE_PICC_EROG_BEV_CALDA_N)); /* AD */    
            UL_MAG = getSommaUnitaLocali("B00501");
            VariabiliAD.addElement(new Double(UL_MAG));             /* AD */
            QE_DISTR_AUTO_SNACK_N = getDoubleValue("E00601");
            VariabiliAD.addElement(new Double(QE_DISTR_AUTO_SNACK_N)); /* AD */ 
            QE_DISTR_AUTO_GELATO_N = getDoubleValue("E00701");
            VariabiliAD.addElement(new Double(QE_DISTR_AUTO_GELATO_N)); /* AD */
            		
		}  catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return VariabiliAD;
		
	}
	
	/**
	 * Restituisce le descrizioni dei gruppi omogenei.
	 * @return String[] Descrizioni dei gruppi omogenei.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Aziende specializzate nella somministrazione di bevande calde da infusione ubicate perlopiu' in luoghi ad accesso limitato", //1
				"Aziende di piu' grandi dimensioni", //2
				"Aziende specializzate nella somministrazione di bevande calde da infusione ubicate perlopiu' in luoghi senza limitazioni di accesso", //3
				"Aziende che somministrano prevalentemente prodotti alimentari attraverso distributori automatici ubicati perlopiu' in luoghi ad accesso limitato", //4
				"Aziende con un ampio assortimento di prodotti non alimentari", //5
				"Aziende che somministrano prevalentemente prodotti alimentari attraverso distributori automatici ubicati perlopiu' in luoghi senza limitazioni di accesso ", //6
				"Aziende con un ampio assortimento di alimenti e bevande fredde" //7
		};
	}
	/**
	 * Metodo che restituisce il vettore delle variabili di regressione.<br>
	 * Un vettore di Double che contiene le variabili di regressione, nella <br>
	 * posizione 0 il valore di tipo Double di cvProd relativo all'impresa, <br>
	 * nella posizione 1 il valore per l'impresa di tipo Double di SERV_AL_NOLI <br>
	 * nella posizione 2 il valore per l'impresa di tipo Double di QF_SPS_DIP_EURO<br>
	 * nella posizione 3 il valore calcolato per l'impresa di tipo Double di AL_COSTI<br>
	 * (Valore di "SERV_AL_NOLI" + "QF_SPS_DIP_EURO")<br>
	 * nella posizione 4 il valore per l'impresa di tipo Double di LGCOSTI<br>
	 * (Logaritmo decimale di (cvProd + AL_COSTI + 10 )) <br>
	 * nella posizione 5 il valore calcolato per l'impresa di tipo Double di W_STOCK<br>
	 * (Valore dei beni strumentali mobili)<br>
	 * nella posizione 6 il valore per l'impresa di tipo Double di SOCI_FAM<br>
	 * nella posizione 7 il valore di tipo Double di CVP_CO35 calcolato per l'impresa. <br>
	 * 
     * @return	Vector  vettore delle variabili di regressione
	 */
	public Vector getRegressione() {
		
		/*vettore delle variabili di regressione*/
		Vector VariabiliReg = new Vector();
		
		// The order of addElement calls fixes the positions listed in the method's javadoc (0
		// cvProd through 7 CVP_CO35). An exception ends the run.
		try {
			
			double cvProd;			
			double SERV_AL_NOLI;
			double QF_SPS_DIP_EURO;
			double AL_COSTI;			
			double LGCOSTI;
			double W_STOCK;
			double SOCI_FAM;
			double CVP_CO35;
			
			/*Costo del venduto piu' le esistenze iniziali e meno le rimanenze finali ultrannuali (art. 93), non negativo*/							
			cvProd = max(0, CalcoliUtili.getCvProd(this.posizione)	+ CalcoliUtili.getEsistenzeUltraArt93(this.posizione) - CalcoliUtili.getRimanenzeUltraArt93(this.posizione));
			
			VariabiliReg.addElement(new Double(cvProd)); /*Reg*/											
			
			/*Spese per acquisti di servizi, altri costi per servizi e costi per godimento di beni di terzi*/				
			SERV_AL_NOLI = CalcoliUtili.getSpeseAcquistiServizi(this.posizione) 
							+ CalcoliUtili.getAltriCostiServizi(this.posizione)
							+ CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione);
							
			VariabiliReg.addElement(new Double(SERV_AL_NOLI)); /*Reg*/	
			
			/*Spese per il personale abbattute*/												
			QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(this.posizione);
			
			VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO)); /*Reg*/											
			
			AL_COSTI =  SERV_AL_NOLI + QF_SPS_DIP_EURO ;/*SERV_AL_NOLI + QF_SPS_DIP_EURO*/		
							
			VariabiliReg.addElement(new Double(AL_COSTI)); /*Reg*/											
			
			// Adding 10 keeps the logarithm defined when both costs are zero: log10(0 + 0 + 10) =
			// 1.
			LGCOSTI = log10 ((cvProd + AL_COSTI + 10));
							
			VariabiliReg.addElement(new Double(LGCOSTI)); /*Reg*/											
			
			// A negative value of movable capital goods is clamped to 0.
			W_STOCK = max(0, CalcoliUtili.getBeniStrumentaliMobili(this.posizione));
			
			VariabiliReg.addElement(new Double(W_STOCK)); /*Reg*/				

			/*Addetti soci e familiari*/
			SOCI_FAM = getSociFam(3);
			
			VariabiliReg.addElement(new Double(SOCI_FAM)); /*Reg*/											
			
			/*TERPOND: distribuzione delle unita' locali per cluster territoriale*/
			double[] TERPOND = getClustersTerritoriali("comtr.txt","B00201", new String[] {"B00201"}, false, false);
			// Indices 2 and 4 are clusters 3 and 5, because the array is zero-based.
			double n3 = TERPOND[2];
			double n5 = TERPOND[4];
			/*Quota delle unita' locali nei cluster 3 e 5 sul totale delle unita' locali compilate*/
			double n=getUnitaLocaliCompilate(new String[] {"B00201"}); 
			// The result is the cluster 3+5 share times cvProd. For example, n3 = 1, n5 = 1, n = 4
			// and cvProd = 1000 give 500. When no unit is filled in (n = 0), the result is 0,
			// which avoids a division by zero.
			CVP_CO35 = (n == 0 ? 0 : ((n3 + n5)/n)* cvProd);
			
			VariabiliReg.addElement(new Double(CVP_CO35)); /*Reg*/
			
			/*Imposto la variabile di clustering TERPOND*/
			impostaTerrPonderata(TERPOND);
            
            
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);			
		}   
		
        return VariabiliReg;
        
	}
	
}
