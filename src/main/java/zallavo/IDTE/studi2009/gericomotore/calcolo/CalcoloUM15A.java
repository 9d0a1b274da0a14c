/*
 * Builds, from the position table handed to the superclass, the inputs of the UM15A calculation: a
 * fixed list of fifteen group descriptions, an ordered vector of 19 AD variables and an ordered
 * vector of 19 regression variables. Each method reads declaration fields by code through
 * inherited helpers and appends one value per variable, so a value's position in the vector is its
 * variable number. If any step throws, the exception is logged and the vector is returned holding
 * only the values appended before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * UM15A - Commercio al dettaglio articoli oreficeria,
 * argenteria, oggetti d'arte
 * 
 */
public class CalcoloUM15A extends Calcolo {
	
	public CalcoloUM15A(Hashtable posizione) {
		super(posizione);
	}
	
	
	
	
	public String[] getDescrizioniGruppiOmogenei() {
		
		// Array index is group number minus one, so group 1 is element 0.
		return new String[]{
				"Negozi con offerta prevalente di articoli di oreficeria e gioielleria di propria produzione",	// gruppo 1
				"Negozi con offerta prevalente di gioielleria",													// gruppo 2
				"Negozi con offerta prevalente di orologi di fascia economica",									// gruppo 3
				"Negozi con offerta prevalente di orologi di gamma medio-alta",							    	// gruppo 4
				"Negozi localizzati prevalentemente in centri commerciali",										// gruppo 5
				"Negozi con offerta prevalente di oggettistica in materiale prezioso e monili in argento",		// gruppo 6
				"Negozi di piccole dimensioni con un'ampia gamma di merceologie in assortimento",				// gruppo 7
				"Negozi di piu' grandi dimensioni con vasto assortimento di prodotti",							// gruppo 8
				"Laboratori di riparazione e restauro di orologi",												// gruppo 9
				"Negozi con offerta prevalente di articoli di argenteria",										// gruppo 10
				"Laboratori di riparazione e restauro di gioielli e oreficeria", 								// gruppo 11
				"Negozi con offerta prevalente di articoli di oreficeria a cartellino",							// gruppo 12
				"Negozi con offerta prevalente di articoli di oreficeria a peso",								// gruppo 13
				"Negozi di medie dimensioni con vasto assortimento di prodotti",								// gruppo 14
				"Negozi in franchising/affiliazione o associati a gruppi d'acquisto"							// gruppo 15
				};
	}
	/** 
	 * Determina la variabili AD della UM15A, per ulteriori informazioni 
	 * leggere il manuale.
	 *
	 */
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<Double>(); // elenco degli AD da tornare al chiamante
		try {
			// The employee count uses a weight of 1.0 here, and the formula depends on whether
			// isCodFisc() holds.
			NumeroAddetti num = NumeroAddetti.getInstance(1.0D);
			double app = 0D;
			if (isCodFisc())
				app = num.calcola(num.FORMULA_3, posizione);
			else
				app = num.calcola(num.FORMULA_8, posizione);
			// Floored at 1: a computed 0.4 becomes 1, while 2.5 stays 2.5.
			vettAD.addElement(new Double((app<1D ? 1D : app))); 			// 01

			app = getSommaUnitaLocali("B00301");
			vettAD.addElement(new Double(app)); 							// 02
			// The single field B14101 is added to the per-unit sum of B00401.
			app = getSommaUnitaLocali("B00401") + getDoubleValue("B14101");
			vettAD.addElement(new Double(app)); 							// 03
			
			// max starts at 0, so with no multiple frames, or only values of 2 or less that are
			// not 2, AD 04 is 0.
			double B11, max = 0;
			for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
				B11 = getDoubleValueQuadroMultiplo("B01101", i);
				if (B11 > max) max = B11;
			}
			// AD 04 is 1 only when the largest B01101 across frames is exactly 2: frames 1 and 2
			// give 1, frames 1 and 3 give max 3 and so 0.
			if (max == 2) app = 1D;  else app = 0D;
			vettAD.addElement(new Double(app)); 				// 04
			
			app = getSommaUnitaLocali("B01201");
			vettAD.addElement(new Double(app)); 				// 05

			app = getDoubleValue("D00101") + getDoubleValue("D00201");
			vettAD.addElement(new Double(app)); 				// 06

			app = getDoubleValue("D00301");
			vettAD.addElement(new Double(app)); 				// 07

			app = getDoubleValue("D00401");
			vettAD.addElement(new Double(app)); 				// 08
			
			app = getDoubleValue("D00501");
			vettAD.addElement(new Double(app)); 				// 09

			app = getDoubleValue("D00601");
			vettAD.addElement(new Double(app)); 				// 10

			app = getDoubleValue("D00701");
			vettAD.addElement(new Double(app)); 				// 11

			app = getDoubleValue("D00801");
			vettAD.addElement(new Double(app)); 				// 12

			app = getDoubleValue("D00901");
			vettAD.addElement(new Double(app)); 				// 13

			// Share of D01001 not covered by the D01301 percentage: D01001 = 50 and D01301 = 20
			// give 50 / 100 * 80 = 40.
			app = getDoubleValue("D01001") / 100D * (100D - getDoubleValue("D01301"));
			vettAD.addElement(new Double(app)); 				// 14

			// With D01301 = 20 this gives 400 / 100 = 4.
			app = Math.pow(getDoubleValue("D01301"), 2D) / 100D;
			vettAD.addElement(new Double(app)); 				// 15

			app = getDoubleValue("D01201");
			vettAD.addElement(new Double(app)); 				// 16

			app = getDoubleValue("D02001");
			vettAD.addElement(new Double(app)); 				// 17

			app = getDoubleValue("D03001");
			vettAD.addElement(new Double(app)); 				// 18

			app = getDoubleValue("D03501");
			vettAD.addElement(new Double(app)); 				// 19
			
			
		} catch (Exception e) {
			// Positions after a failing step are missing from the returned vector, so callers see
			// a shorter vector.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}
	
	/** 
	 * Determina la variabili REGRESS della UM15A, per ulteriori informazioni 
	 * leggere il manuale.
	 *
	 */
	public Vector getRegressione() {
		
		Vector<Double> vettREG = new Vector<Double>();	// elenco delle REGR da tornare al chiamante

		try{
			double app = 0D;
			// 1
			double cvProd = max(0D, CalcoliUtili.getCvProd(posizione) + 
									CalcoliUtili.getEsistenzeUltraArt93(posizione) - 
									CalcoliUtili.getRimanenzeUltraArt93(posizione));
			// cvProd is floored at 0 and is reused by items 3 to 7 and 10.
			vettREG.addElement(new Double(cvProd));
			
			// 2
			double LGCOSTI = Math.log10(cvProd + 10D + 
										CalcoliUtili.getSpeseAcquistiServizi(posizione) +
										CalcoliUtili.getAltriCostiServizi(posizione) +
										CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
										CalcoliUtili.calcolaAbbattimentoF12(posizione));
			// The added 10 means that with cvProd and all cost terms at zero the log is log10(10)
			// = 1.
			vettREG.addElement(new Double(LGCOSTI));
			
			// 3
			app = min(cvProd, 30000D);
			// Items 3 to 5 cap cvProd at three thresholds: cvProd 50000 gives 30000, 50000 and
			// 50000.
			vettREG.addElement(new Double(app));
			
			// 4
			app = min(cvProd, 120000D);
			vettREG.addElement(new Double(app));

			// 5
			app = min(cvProd, 320000D);
			vettREG.addElement(new Double(app));
			
			// ponderazione a livello di cluster territoriali

			double TERPOND[] = getClustersTerritoriali("comtr.txt",
					new String[] { "B00301", "B00601" }, false, false);
			// TERPOND is read below at indices 0 to 6, so it must hold at least seven entries.
			impostaTerrPonderata(TERPOND);         
			// n counts local units compiled on B00301 or B00601; items 6 to 9 return 0 when n is 0
			// to avoid dividing by zero.
			double n   = getUnitaLocaliCompilate(new String[] {"B00301", "B00601"});
			double n1  = TERPOND[0];
			double n2  = TERPOND[1];
			double n3  = TERPOND[2];
			double n4  = TERPOND[3];
			double n5  = TERPOND[4];
			double n6  = TERPOND[5];
			double n7  = TERPOND[6];

			// 6
			app = n==0?0D:(cvProd/n*(n1+n4));
			// cvProd is spread per unit and weighted by territorial clusters 1 and 4: cvProd
			// 100000, n = 2, n1 = 1, n4 = 0 gives 50000.
			vettREG.addElement(new Double(app));
			// 7
			app = n==0?0D:(cvProd/n*(n3+n5));
			vettREG.addElement(new Double(app));
		
            // 8
            app = n==0?0D:(LGCOSTI/n*(n1+n2+n4+n7));
    		// Same weighting idea applied to LGCOSTI, over clusters 1, 2, 4 and 7; item 9 uses
    		// clusters 3, 5 and 6.
    		vettREG.addElement(new Double(app));
    		// 9
    		app = n==0?0D:(LGCOSTI/n*(n3+n5+n6));
    		vettREG.addElement(new Double(app));
    		
    		// 10
            String[] campiRichiesti = new String[] {"B00301", "B00601"};
			getUnitaLocaliCompilate(campiRichiesti);
	        // Municipal differentials are looked up from the file by B00101 for the units compiled
	        // on the requested fields, then summed.
	        double DF_AFVE = getSommaDifferenzialiComunali("diffcomcanaffloc.txt", "B00101",campiRichiesti);
	        double CVP_AFVE = cvProd*DF_AFVE;
	        vettREG.addElement(new Double(CVP_AFVE));
	        
	        
			// 11 
	        double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
	
			// 12
	        double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			
			// 13
	        double AL_NOLI = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(AL_NOLI));
			
			// 14
	        /*
			 * SERV_AL_NOLI = QF_SERVIZI_EURO + AL_NOLI
			 */
	        double SERV_AL_NOLI = QF_SERVIZI_EURO + AL_NOLI;
			vettREG.addElement(new Double(SERV_AL_NOLI));

			// 15
	        /*
			 * AL_COSTI = SERV_AL_NOLI + QF_SPS_DIP_EURO
			 */
	        double AL_COSTI = SERV_AL_NOLI + QF_SPS_DIP_EURO;
			vettREG.addElement(new Double(AL_COSTI));

			// 16
	        double W_STOCK = max(CalcoliUtili.getBeniStrumentaliMobili(posizione) , 0D );
			// Negative instrumental-asset values are clamped to 0.
			vettREG.addElement(new Double(W_STOCK));
			
			// 17
			double soci_reg = getSociNew(3);
			vettREG.addElement(new Double(soci_reg));

			// 18
			double col_reg = getColNew(3);
			vettREG.addElement(new Double(col_reg));
			
			// 19
			double soci_fam = soci_reg + col_reg;
			// Item 19 is the sum of items 17 and 18, both computed for brick 3.
			vettREG.addElement(new Double(soci_fam));
			

		} catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	 
}
