/*
 * Builds, from the position table handed to the superclass, the inputs of the UM15B calculation:
 * nine group descriptions, an ordered vector of 15 AD variables and an ordered vector of 23
 * regression variables. A month weighting from getPonderazioneMesi runs through all three
 * computations: it floors the employee count, scales the asset variables and is subtracted from
 * the partners' share in the overridden getSociFam. Values are appended in fixed order, so
 * position gives the variable number. Any exception is logged and the vector built so far is
 * returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * <BR>
 * UM15B - Commercio al dettaglio di articoli di ottica e fotografia<BR>
 * ----<BR>
 * */
public class CalcoloUM15B extends Calcolo {

	public CalcoloUM15B(Hashtable posizione) {
		super(posizione);
	}
	
	public String[] getDescrizioniGruppiOmogenei() {
		
		return new String[]{
				"Negozi di ottica prevalentemente in franchising/affiliati",									// gruppo 1
				"Negozi di ottica",																				// gruppo 2
				"Negozi con offerta prevalentemente di materiale fotografico di consumo e servizio di sviluppo e stampa",
				"Negozi di ottica inseriti in centri commerciali al dettaglio",									// gruppo 4
				"Imprese che operano con più negozi di ottica",													// gruppo 5
				"Negozi di fotografia con vendita prevalente di videocamere, cineprese, macchine fotografiche e accessori",
				"Negozi di ottica aderenti a gruppi di acquisto, unioni volontarie, consorzi, cooperative, franchisor, affiliante",
				"Negozi di ottica di più grandi dimensioni",													// gruppo 8
				"Negozi di fotografia con offerta estesa ai servizi fotografici e video riprese",
				};
	}

	/** 
	 * Determina la variabili AD della UM15B, per ulteriori informazioni 
	 * leggere il manuale.
	 *
	 */
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<Double>();	// elenco degli AD da tornare al chiamante
		
		try {
			
			double pond = getPonderazioneMesi();			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			// NUM_ADD_NOVO
			double n 			= this.getUnitaLocaliCompilate(new String[] {"B00101"});
			double NUM_ADD = 0D;
			if (isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);
			// Floored at the month weighting: pond 0.5 and a computed 0.3 give 0.5.
			NUM_ADD = max(pond, NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));	// 1
			
			// soc_ad
			double app = (n > 1D ? getSommaUnitaLocali("B00401"): 0D);
			vettAD.addElement(new Double(app));		// 2
			
			// lat_ad
			app = (n > 1D ? (getSommaUnitaLocali("B00501") + getDoubleValue("B14101")): 0D);
			vettAD.addElement(new Double(app));		// 3

			// ad_centr_com
			app = ( (n > 1D && (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D01301") > 0D)) ? 1 : 0);
			vettAD.addElement(new Double(app));		// 4
			
			// soc_ad_inevno
			app = (n == 1D ? getSommaUnitaLocali("B00401"): 0D);
			vettAD.addElement(new Double(app));		// 5
			
			// lat_ad_inevno
			app = (n == 1D ? (getSommaUnitaLocali("B00501") + getDoubleValue("B14101")) : 0D);
			vettAD.addElement(new Double(app));		// 6

			// centro_com_novo
			app = ((n == 1D && (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D01301") > 0D) && getSommaUnitaLocali("B01101") == 2D) ? 1 : 0);
			vettAD.addElement(new Double(app));		// 7


			// afveafil
			app = ((getDoubleValue("D02501") == 1D && getDoubleValue("D02601") == 0D) ? 1 : 0);
			vettAD.addElement(new Double(app));		// 8
			
			// avendirio
			app = ((getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D01301") > 0D && getDoubleValue("D02501") == 0D && getDoubleValue("D02601") == 1D) ? 1 : 0);
			vettAD.addElement(new Double(app));		// 9

			app = getDoubleValue("D00101");
			vettAD.addElement(new Double(app));		// 10
			
			app = getDoubleValue("D00301");
			vettAD.addElement(new Double(app));		// 11

			app = getDoubleValue("D00401");
			vettAD.addElement(new Double(app));		// 12
			
			app = getDoubleValue("D00901");
			vettAD.addElement(new Double(app));		// 13
			
			app = getDoubleValue("D01101");
			vettAD.addElement(new Double(app));		// 14
			
			app = getDoubleValue("D02101");
			vettAD.addElement(new Double(app));		// 15
										
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/** 
	 * Determina la variabili REGRESS della UM15B, per ulteriori informazioni 
	 * leggere il manuale.
	 *
	 */
	public Vector getRegressione() {
		
		Vector<Double> vettREG = new Vector<Double>();	// elenco delle REGR da tornare al chiamante
		
		try {

			double app = 0D;
			
			// Calcolo preliminare ****************************************
			double TERPOND[] = getClustersTerritoriali("comtr.txt",
					new String[] { "B00401" }, false, false);
			
			impostaTerrPonderata(TERPOND);         

			// MaggiorVBS is added to the instrumental assets in item 10.
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			double n = getUnitaLocaliCompilate(new String[] {"B00401"});
			double pond = getPonderazioneMesi();
			
			double CVPROD = 0D;					
			// CVPROD is read straight from KNNUCV whenever that key is absent or differs from "-1"
			// (case ignored); only "-1" makes it computed from getCvProdDeltaArt93, floored at 0.
			if (posizione.get("KNNUCV") == null ||
					!((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CVPROD = getDoubleValue("KNNUCV");
			else
				CVPROD = max(0D, CalcoliUtili.getCvProdDeltaArt93(posizione));
			
			// 1
			vettREG.addElement(new Double(CVPROD));

			// 2
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double( QF_SERVIZI_EURO ));

			// 3
			double CVPRODSE = CVPROD + QF_SERVIZI_EURO;
			vettREG.addElement(new Double( CVPRODSE ));

			// 4
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double( QF_CST_CANONE_NOLO_EURO ));

			// 5
			double ALTRI_CST_SRV = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double( ALTRI_CST_SRV ));
			
			// 6
			double ALTRI_COSTI = ALTRI_CST_SRV + QF_CST_CANONE_NOLO_EURO;
			vettREG.addElement(new Double( ALTRI_COSTI ));

			// 7  
			double SERV_ALTR_CST = QF_SERVIZI_EURO + ALTRI_COSTI;
			vettREG.addElement(new Double( SERV_ALTR_CST ));

			// 8  
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double( QF_SPS_DIP_EURO ));

			// 9  
			double T_COSTI_LOG = log10(max(1D, CVPROD + SERV_ALTR_CST + QF_SPS_DIP_EURO));
			vettREG.addElement(new Double( T_COSTI_LOG ));

            // 10  
			double VBS = max(0D, CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
			// Items 10 and 11 scale VBS and its square root by the month weighting: VBS 40000 and
			// pond 0.5 give 20000 and 200 * 0.5 = 100; items 13 to 18 then cap CVPROD or CVPRODSE
			// at fixed thresholds.
			vettREG.addElement(new Double( VBS * pond ));
          
			// 11  
			vettREG.addElement(new Double( Math.pow(VBS, 0.5D) * pond ));
	
			// 12  
			vettREG.addElement(new Double( getSociFam(3) ));
			
			// 13  
			vettREG.addElement(new Double( min(CVPROD, 30000D) ));

			// 14  
			vettREG.addElement(new Double( min(CVPROD, 50000D) ));
	
			// 15  
			vettREG.addElement(new Double( min(CVPROD, 80000D) ));
	
			// 16  
			vettREG.addElement(new Double( min(CVPROD, 90000D) ));
	
			// 17  
			vettREG.addElement(new Double( min(CVPROD, 300000D) ));
	
			// 18  
			vettREG.addElement(new Double( min(CVPRODSE, 150000D) ));
	
			// 19  
			vettREG.addElement(new Double( CVPROD * (getDoubleValue("D01701") + getDoubleValue("D01901"))/ 100D));

			// 20
			// DF2AFVE: differenziale comunale medio pesato su B00401, vale 1 se B00401 non e' compilato
			double sommaCampoB04 = getSommaUnitaLocali("B00401");
			// Defaults to 1 so that item 20 equals CVPROD when no unit has a positive B00401 sum.
			double DF2AFVE = 1D;
			if (sommaCampoB04 > 0D) {
				double sommaDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt",
						"B00101", new String[] {"B00401"}, "B00401");
				// Weighted average of the differentials: products summing to 3.3 over a B00401
				// total of 3 give 1.1, then rounded to four decimals.
				DF2AFVE = sommaDifferenziali/sommaCampoB04;
				DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
			}
			
			vettREG.addElement(new Double(CVPROD * DF2AFVE));	// 20

			// 21 
			app = (n != 0D? (CVPROD * (TERPOND[0] + TERPOND[3])/n) : 0D);
			// CVPROD per unit weighted by clusters 1 and 4: CVPROD 90000, TERPOND[0] = 1,
			// TERPOND[3] = 0, n = 3 give 30000; item 23 adds the two weightings of items 21 and
			// 22.
			vettREG.addElement(new Double( app ));
			
			// 22
			app = (n != 0D? (CVPROD * (TERPOND[1] + TERPOND[6])/n) : 0D);
			vettREG.addElement(new Double( app ));

			// 23
			app = (n != 0D? (CVPROD * (TERPOND[0] + TERPOND[3] + TERPOND[1] + TERPOND[6])/n) : 0D);
			vettREG.addElement(new Double( app ));

			
		} catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}



	/**
	 * Only brick 3 is computed; any other brick returns 0. The A fields are percentages divided by
	 * 100, and the partners' share is reduced by the month weighting and floored at 0: soci 150,
	 * pond 1, fam 50, associati 0 give max(0, 1.5 - 1) + 0 + 0.5 = 1.0. When soci is 0, only
	 * family members and associates count.
	 */
	@Override
	protected double getSociFam(int mattone) throws Exception {

		double sociFam = 0D;
		double soci = 0D, associati = 0D, fam = 0D;
		// The weighting is read outside the try, so a failure there propagates to the caller
		// instead of being logged.
		double pond = getPonderazioneMesi();
		
		
		try {
			switch(mattone) {
				case 3:
													
					soci = (getDoubleValue("A01102") + getDoubleValue("A01202"));
					associati = (getDoubleValue("A00902") + getDoubleValue("A01002"));
					fam = (getDoubleValue("A00702") + getDoubleValue("A00802")); 
					
					if (soci == 0D) {
						sociFam = (fam/100D) + (associati/100D);
					} else {
						sociFam = max(0D, (soci/100D)-pond) + (associati/100D) + (fam/100D);
					}
					break;
					
				default: 
					break;
			} 
			
		} catch(Exception e) {
			// After a logged failure the method returns whatever sociFam held, 0 unless the sum
			// was already assigned.
			MetodiUtili.logEccezioni(e);
		}
		
		return sociFam;
	}
}
