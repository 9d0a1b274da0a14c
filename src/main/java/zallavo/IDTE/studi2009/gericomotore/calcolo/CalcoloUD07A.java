/*
 * Produces, from the position Hashtable, the discriminant and regression inputs for one
 * calculation plus six descriptive group labels. getAD returns 39 Double values, several of them
 * 0/1 flags derived from coded answers. getRegressione returns 12 values built from helper totals
 * and asset-based powers. In this file the trailing index comments count from 0. Both builders log
 * exceptions and return the partial vector.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD07A extends Calcolo {
	
	public CalcoloUD07A(Hashtable posizione){
		super(posizione);
	}
	
	public String[] getDescrizioniGruppiOmogenei(){
		
		return new String []{	
			"Produttori in conto terzi di calze da donna",
			"Produttori di calze da uomo con prevalenza di prodotti a marchio proprio",
			"Imprese di piu' grandi dimensioni operanti in conto proprio e con ciclo di produzione parzialmente esternalizzato",
			"Produttori in conto proprio con ciclo di produzione completo",
			"Tessitori in conto terzi con forte dipendenza dal committente principale",
			"Produttori in conto terzi specializzati nelle fasi finali del ciclo di produzione"
		};

	}
	
	/**
	 * Discriminant variables by position 0 to 38. An exception ends the run.
	 */
	public Vector getAD() {
		
		Vector vettAD = new Vector();
		
		try {
			double n = 0;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			
			// The formula choice is the mirror of the one in CalcoloUD06U: FORMULA_37 when
			// isCodFisc() is true, otherwise FORMULA_38.
			if(isCodFisc()) 
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_37, getPosizione());
			else 
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_38, getPosizione());
			
			vettAD.addElement(new Double (n));									//indice0			
			vettAD.addElement(new Double (getSommaUnitaLocali("B00701")));		//indice1
			vettAD.addElement(new Double (getDoubleValue("C00201")));			//indice2
			vettAD.addElement(new Double (getDoubleValue("C00401")));			//indice3
			
			// indice4 is 1 only when C00601 is exactly 1.
			if(getDoubleValue("C00601") == 1 )
				vettAD.addElement(new Double (1));								//indice4
			else
				vettAD.addElement(new Double (0));
			
			vettAD.addElement(new Double (getDoubleValue("C00801")));			//indice5
			vettAD.addElement(new Double (getDoubleValue("C00901")));			//indice6
			
			// C01201 is read as a code split across two flags: 1 or 2 set indice7, and 4 sets
			// indice8. Any other value, for example 3, leaves both at 0. For example, C01201 = 2
			// gives (1, 0).
			if(getDoubleValue("C01201") == 1 ||getDoubleValue("C01201") == 2 )
				vettAD.addElement(new Double (1));								//indice7
			else
				vettAD.addElement(new Double (0));
			
			if(getDoubleValue("C01201") == 4 )
				vettAD.addElement(new Double (1));								//indice8
			else
				vettAD.addElement(new Double (0));
			
			
			// indice9 is set when either of the two codes equals exactly 1.
			if(getDoubleValue("C01301") == 1 || getDoubleValue("C01401") == 1 )
				vettAD.addElement(new Double (1));								//indice9
			else
				vettAD.addElement(new Double (0));
			
			vettAD.addElement(new Double (getDoubleValue("C01501")));			//indice10
			vettAD.addElement(new Double (getDoubleValue("C01701")));			//indice11
			vettAD.addElement(new Double (getDoubleValue("C02401")));			//indice12
			vettAD.addElement(new Double (getDoubleValue("D00501")));			//indice13
			vettAD.addElement(new Double (getDoubleValue("D00701")));			//indice14
			vettAD.addElement(new Double (getDoubleValue("D00901")));			//indice15
			vettAD.addElement(new Double (getDoubleValue("D01001")));			//indice16
			vettAD.addElement(new Double (getDoubleValue("D03401")));			//indice17
			vettAD.addElement(new Double (getDoubleValue("D03402")));			//indice18
			vettAD.addElement(new Double (getDoubleValue("D03501")));			//indice19
			vettAD.addElement(new Double (getDoubleValue("D03502")));			//indice20
			vettAD.addElement(new Double (getDoubleValue("D04701")));			//indice21
			vettAD.addElement(new Double (getDoubleValue("D04801")));			//indice22
			vettAD.addElement(new Double (getDoubleValue("D05102")));			//indice23
			vettAD.addElement(new Double (getDoubleValue("D05103")));			//indice24
			vettAD.addElement(new Double (getDoubleValue("D05501")));			//indice25
			vettAD.addElement(new Double (getDoubleValue("D05502")));			//indice26
			vettAD.addElement(new Double (getDoubleValue("D05503")));			//indice27
			vettAD.addElement(new Double (getDoubleValue("D06201")));			//indice28
			vettAD.addElement(new Double (getDoubleValue("D06202")));			//indice29
			vettAD.addElement(new Double (getDoubleValue("D06203")));			//indice30
			vettAD.addElement(new Double (getDoubleValue("D06301")));			//indice31
			vettAD.addElement(new Double (getDoubleValue("D06302")));			//indice32
			vettAD.addElement(new Double (getDoubleValue("D06303")));			//indice33
			
			
			// indice34 is set when any of the three codes equals exactly 1.
			if(getDoubleValue("D04601") == 1 || getDoubleValue("D04501") == 1 || getDoubleValue("D05001") == 1 )
				vettAD.addElement(new Double (1));								//indice34
			else
				vettAD.addElement(new Double (0));

			vettAD.addElement(new Double (getDoubleValue("D06801")));			//indice35
			vettAD.addElement(new Double (getDoubleValue("E00201")));			//indice36
			vettAD.addElement(new Double (getDoubleValue("E00501")));			//indice37
			vettAD.addElement(new Double (getDoubleValue("E00801")));			//indice38
		} catch (Exception e) {
			// After a logged exception the vector keeps only the positions added so far.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}
	
	/**
	 * Regression variables by position 0 to 11. An exception ends the run.
	 */
	public Vector getRegressione(){
		
		Vector vettREG = new Vector();
		
		try {
		
			//cv_prod			
			double cvProd =	Math.max(0,(CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione)));
			vettREG.addElement(new Double (cvProd));									//indice0
			
			//stockl10
			double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
			// A positive asset value goes through log10 after adding 10; zero or negative assets
			// give the constant 1.
			if(Stockl10 > 0)
				vettREG.addElement(new Double( log10(Stockl10+10)));					//indice1
			else
				vettREG.addElement(new Double( 1));
			
			//stk2500
			double Stk2500=Math.max( Stockl10, 2500);
			if(Stockl10 > 0)
				vettREG.addElement(new Double(Math.pow(Stk2500, 0.4)));					//2
			else
				vettREG.addElement(new Double(Math.pow(2500, 0.4)));										
			
			double Stk2500_5 = 0;
			if (Stockl10>0)
				Stk2500_5=Math.pow(Stk2500, 0.5);
			else
				Stk2500_5=Math.pow(2500, 0.5);
			vettREG.addElement(new Double(Stk2500_5));									//3
			
			if (Stockl10>0)
				vettREG.addElement(new Double(Math.pow(Stk2500, 0.55)));				//4
			else
				vettREG.addElement(new Double(Math.pow(2500, 0.55)));
			
			// The ratio is D07101 × 1000 per unit of assets. With no positive assets it is 0,
			// which makes indice5 equal to 0.
			double kw_stock=0;
			if (Stockl10>0)
				kw_stock=(getDoubleValue("D07101")*1000)/Stockl10;
			else
				kw_stock=0;
			// Below 800, the square-root term is scaled proportionally. For example, D07101 = 20
			// and assets of 50000 give 400, so indice5 = √50000 × 0.5 ≈ 111.8. At 800 or above,
			// the square-root term is used unscaled.
			if (kw_stock<800)
				vettREG.addElement(new Double(Stk2500_5*kw_stock/800));					//5
			else
				vettREG.addElement(new Double(Stk2500_5));
			
			
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));							//6
			
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);	//7
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			
			// E_serNol is computed first so that indice8, which includes it, can be added before
			// E_serNol itself goes in at indice9.
			double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione)+	CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			
			double E_serVizNol = QF_SERVIZI_EURO + E_serNol;							//8
			vettREG.addElement(new Double(E_serVizNol));
			
			vettREG.addElement(new Double(E_serNol));									//9
			
			double SOCI_COL = getSociFam(7);
			vettREG.addElement(new Double(SOCI_COL));									//10
			
			// indice11 is the last position, so any exception above leaves fewer than 12 elements.
			vettREG.addElement(new Double(getSommaUnitaLocali("B00401")));				//11
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return vettREG;
	}
	
}
