/*
 * Builds the ordered numeric inputs of a calculation from the field map given to the constructor.
 * getAD returns the descriptive variables and getRegressione the regression variables, each as a
 * Vector<Double> in which an element's position identifies it. Both read single fields through
 * getDoubleValue and derived amounts through CalcoliUtili. getAD also groups the D001–D010
 * code/amount pairs with sommaVarCode, and getRegressione ends by handing the getClustersGenReg
 * array to impostaTerrPonderata. The two public methods share no state, so their call order does
 * not matter.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG61F extends Calcolo {

	/**
	 * Prefixes of ten field pairs: appending "01" gives the field that holds a code, and appending
	 * "02" gives the field that holds that code's amount.
	 */
	private static final String[] SETTMERC = {"D001","D002","D003","D004",
		"D005","D006","D007","D008","D009","D010"};	

	public CalcoloUG61F(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Any exception ends the run.
	 */
	public Vector getAD() throws Exception {
		
		Vector<Double> VariabiliAD = new Vector<Double>();
		double v=0;
		
		try
		{
			Hashtable somma = sommaVarCode();
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			
			double numAdd=0;
		    
			// The employee count uses formula 3 when isCodFisc is true and formula 8 otherwise. In
			// both cases a result below 1, including 0 or a negative value, is raised to 1, so the
			// first element is at least 1.
			if (isCodFisc())
				numAdd = na.calcola(na.FORMULA_3,getPosizione());
			else
				numAdd = na.calcola(na.FORMULA_8,getPosizione());
				
		    
		    if(numAdd<1) VariabiliAD.addElement(new Double(1));
			else VariabiliAD.addElement(new Double(numAdd));	
		
			// Elements two to eleven are two local-unit totals followed by eight single fields, in
			// this fixed order.
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00101")));
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00201")));
			VariabiliAD.addElement(new Double(getDoubleValue("C00301")));
			VariabiliAD.addElement(new Double(getDoubleValue("C00401")));
			VariabiliAD.addElement(new Double(getDoubleValue("C01001")));
			VariabiliAD.addElement(new Double(getDoubleValue("C01101")));
			VariabiliAD.addElement(new Double(getDoubleValue("Z00801")));
			VariabiliAD.addElement(new Double(getDoubleValue("C01901")));
			VariabiliAD.addElement(new Double(getDoubleValue("C02001")));
			VariabiliAD.addElement(new Double(getDoubleValue("C02501")));
			
			// Element twelve adds the amounts grouped under codes 14, 15 and 16, and a code not
			// declared in any D pair adds 0. The keys are Double values and Double.equals compares
			// values, so new Double(14) finds the entry that sommaVarCode stored under 14.0.
			v=0;
			Double key = new Double(14);
			if (somma.get(key)!=null) {
				 v=((Double )somma.get(key)).doubleValue();
			}	
			key = new Double(15);
			if (somma.get(key)!=null) {
				 v=v+((Double )somma.get(key)).doubleValue();
			}	
			key = new Double(16);
			if (somma.get(key)!=null) {
				 v=v+((Double )somma.get(key)).doubleValue();
			}	
			VariabiliAD.addElement(new Double(v));
			// The same scheme gives codes 17, 21 and 22 as element thirteen and code 313 alone as
			// element fourteen. D01801 closes the vector as element fifteen.
			v=0;
			key = new Double(17);
			if (somma.get(key)!=null) {
				 v=((Double )somma.get(key)).doubleValue();
			}	
			key = new Double(21);
			if (somma.get(key)!=null) {
				 v=v+((Double )somma.get(key)).doubleValue();
			}	
			key = new Double(22);
			if (somma.get(key)!=null) {
				 v=v+((Double )somma.get(key)).doubleValue();
			}	
			VariabiliAD.addElement(new Double(v));
			v=0;
			key = new Double(313);
			if (somma.get(key)!=null) {
				 v=((Double )somma.get(key)).doubleValue();
			}	
			VariabiliAD.addElement(new Double(v));
			VariabiliAD.addElement(new Double(getDoubleValue("D01801")));
		}	
		
		catch(Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
		
		return VariabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] grpome = { "Agenti di consorzio agrario con una struttura di piu' grandi dimensioni",
				"Agenti di consorzio agrario",
				"Commissionari",                                
				"Agenti del comparto piante, fiori e prodotti per il giardinaggio",
				"Agenti monomandatari che operano prevalentemente nel comparto agricoltura e zootecnica",
				"Agenti plurimandatari che operano prevalentemente nel comparto agricoltura e zootecnica",
				"Agenti del comparto tessile",                             
				"Mediatori"};
		return grpome;
	}

	public Vector getRegressione() throws Exception {
		
		Vector<Double> VariabiliReg = new Vector<Double>();
		
		try
		{
			double CVPROD = 0,QF_SERVIZI_EURO=0,CVPROSE=0,QF_SPS_DIP_EURO=0,CVSEDIP=0,
					ALTRI_COSTI=0,TOT_PERV=0,SERV_ALTR=0,TOTCOSTI=0,SPL_TOT_PERV_400=0,
					SPL_TOT_PERV_500=0,CLI_GROSS=0;
			
			// RF_CRISI_1 is optional: when the key is absent the deduction is 0, and otherwise its
			// value is subtracted from both CVPROD and CVPROSE.
			double rf_crisi= 0;
			if (!posizione.containsKey("RF_CRISI_1")){
				rf_crisi=0;
			}
			else {
				rf_crisi =getDoubleValue("RF_CRISI_1");
			}
				
			// CVPROD is emitted floored at 0, but its raw sign also chooses the variant of
			// elements three, five and eight, which are rebuilt from service spending when CVPROD
			// is negative. Example: CVPROD = -100, services 500 and an F12 amount of 200 give 0,
			// 500, 500, 200 and 700 as elements one to five.
			CVPROD=CalcoliUtili.getCvProd(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) - rf_crisi; 			
	    		if(CVPROD>=0)VariabiliReg.addElement(new Double(CVPROD));
	    		else VariabiliReg.addElement(new Double(0));  	
	    	
	    		 QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
				
		    		VariabiliReg.addElement(new Double(QF_SERVIZI_EURO)); 
		    		
		    		CVPROSE=CalcoliUtili.getCvProse(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) - rf_crisi; 
		    		
		    		if(CVPROD >= 0)VariabiliReg.addElement(new Double(CVPROSE));
		    		else VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));
		    		 
		    		QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
					
		    		VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO)); 
		    		
		    		CVSEDIP=CVPROSE + QF_SPS_DIP_EURO;
		    		
		    		if(CVPROD>=0)VariabiliReg.addElement(new Double(CVSEDIP));
		    		else VariabiliReg.addElement(new Double( QF_SERVIZI_EURO+QF_SPS_DIP_EURO)); 
		    		
		    		ALTRI_COSTI=CalcoliUtili.getAltriCostiServizi(getPosizione()) + CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()); 
					
		    		VariabiliReg.addElement(new Double(ALTRI_COSTI));
		    		
		    		SERV_ALTR=ALTRI_COSTI + CalcoliUtili.getSpeseAcquistiServizi(getPosizione());  
				
		    		VariabiliReg.addElement(new Double(SERV_ALTR));
		    		
		    		// When CVPROD >= 0 the total is CVSEDIP plus other costs. Otherwise it is
		    		// services plus other costs plus the F12 amount, so a negative CVPROD never
		    		// enters it.
		    		TOTCOSTI= CVSEDIP + ALTRI_COSTI;
		    		
		    		if(CVPROD>=0)VariabiliReg.addElement(new Double(TOTCOSTI));
		    		else VariabiliReg.addElement(new Double(SERV_ALTR+QF_SPS_DIP_EURO));
		    		
		    	// soci_col adds the excess of (A01102+A01202)/100 over 1, floored at 0, to
		    	// (A00902+A01002)/100 and to a third term chosen by A00701. d is computed before
		    	// the check but is used only when A00701 > 0. Example: A00702 = 100, X00301 = 1
		    	// and A00701 = 4 give d = (100 - 25) / 100 = 0.75.
		    	double a=(getDoubleValue("A01102")+getDoubleValue("A01202"))/100-1;
				double b=(getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
				double c=(getDoubleValue("A00702")+getDoubleValue("A00802"))/100;
				double d=(getDoubleValue("A00702")-getDoubleValue("X00301")*getDoubleValue("A00702")/getDoubleValue("A00701"))/100;
				double soci_col;

				if (getDoubleValue("A00701")>0)
					soci_col=Math.max(0, a) + b +Math.max(0, d) + getDoubleValue("A00802")/100;
				else   
					soci_col=Math.max(0, a) + b +c;
				 
		    	VariabiliReg.addElement(new Double(soci_col));
		    	
		    	VariabiliReg.addElement(new Double(getDoubleValue("C01501")));
				
				// TOT_PERV sums six fields and is element eleven. Elements twelve to sixteen cap
				// it at 400000, 500000, 1000000, 1600000 and 2000000. Example: TOT_PERV = 450000
				// gives 400000, then 450000 for each of the other four.
				TOT_PERV= getDoubleValue("C01301") + getDoubleValue("C01401") + getDoubleValue("C01501") + getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1") + getDoubleValue("C20NEWcolonna1");
				
				VariabiliReg.addElement(new Double(TOT_PERV));
				
				SPL_TOT_PERV_400=Math.min(TOT_PERV,400000);
					
				VariabiliReg.addElement(new Double(SPL_TOT_PERV_400));
				
				SPL_TOT_PERV_500=Math.min(TOT_PERV,500000);

				VariabiliReg.addElement(new Double(SPL_TOT_PERV_500));
				
				VariabiliReg.addElement(new Double(Math.min(TOT_PERV,1000000)));
				
				VariabiliReg.addElement(new Double(Math.min(TOT_PERV,1600000)));
				
				VariabiliReg.addElement(new Double(Math.min(TOT_PERV,2000000)));

				// The percentage sum of C04001–C04701 scales the 400000 and 500000 caps. Example:
				// caps of 400000 and 450000 with a sum of 30 give 120000 and 135000.
				double sommaCampiC=getDoubleValue("C04001") + getDoubleValue("C04101") + getDoubleValue("C04201") + getDoubleValue("C04301")
									+ getDoubleValue("C04401") + getDoubleValue("C04501") + getDoubleValue("C04601") + getDoubleValue("C04701") ;
				 
				double app1=(SPL_TOT_PERV_400*sommaCampiC)/100;
								
				VariabiliReg.addElement(new Double(app1));

				app1=(SPL_TOT_PERV_500*sommaCampiC)/100;	
				
				VariabiliReg.addElement(new Double(app1));
				
				// CLI_GROSS, the last element, applies the C02001 percentage to the uncapped
				// TOT_PERV.
				CLI_GROSS=(TOT_PERV*getDoubleValue("C02001"))/100;
				
				VariabiliReg.addElement(new Double(CLI_GROSS));
				
				//Territorio Ponderato
				double[] TERPOND = getClustersGenReg();
				// The territory array goes to impostaTerrPonderata and adds no elements to
				// VariabiliReg.
				impostaTerrPonderata(TERPOND);
				
		}	
		
		catch(Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
		
		return VariabiliReg;
	}
	
/**
 * Groups the D pairs by code: each nonzero Dxxx01 code accumulates its Dxxx02 amount, and a zero
 * code is skipped. Example: D00101 = 14, D00102 = 30, D00301 = 14 and D00302 = 20 give {14.0 =
 * 50.0}. A new map is built on each call, and if a read throws, the pairs grouped so far are
 * returned.
 */
private Hashtable sommaVarCode(){
		
		Hashtable codMerc = new Hashtable();
		
		try
		{
			for (int i=0;i < SETTMERC.length;i++)
			{
				double key = getDoubleValue(SETTMERC[i].concat("01"));
				if(key!=0)
				{
					double oldValue=0;
					if (codMerc!=null && codMerc.containsKey(new Double(key)))
					{
					   oldValue=((Double)codMerc.get(new Double(key))).doubleValue();
					}
					if (codMerc==null) 
						codMerc = new Hashtable();
					codMerc.put (new Double(key), new Double(oldValue+getDoubleValue(SETTMERC[i].concat("02"))));
				}
			}
			return codMerc;
		}	
		
		catch(Exception ex)
		{
			return codMerc;
		}
	}
/**
 * Fills slots 0, 1, 2 and 4 with sums of C fields, while slot 3 keeps its initial 0. C04401 and
 * C04501 go to slot 4 rather than slot 1. On an exception the trace is printed and the array is
 * returned with only the slots set before it.
 */
private double[] getClustersGenReg()
{
	double[] TERPOND = new double[5];
	try
	{
	   TERPOND[0] = (getDoubleValue("C03301") + getDoubleValue("C02901"));
	   TERPOND[1] = (getDoubleValue("C04101") + getDoubleValue("C04001") + getDoubleValue("C04201") + getDoubleValue("C04301")
					  + getDoubleValue("C04601") + getDoubleValue("C04701"));
	   TERPOND[2] = (getDoubleValue("C03501") + getDoubleValue("C03901") + getDoubleValue("C03401") + getDoubleValue("C03001") + getDoubleValue("C03801")
			    + getDoubleValue("C02801") + getDoubleValue("C03601") + getDoubleValue("C03101") + getDoubleValue("C03701") + getDoubleValue("C03201"));
	    TERPOND[4]= (getDoubleValue("C04401") + getDoubleValue("C04501"));
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
	    
	return TERPOND;
}
	


}
