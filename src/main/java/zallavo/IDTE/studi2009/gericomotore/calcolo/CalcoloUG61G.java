/*
 * Builds two ordered Vector<Double> outputs, descriptive and regression variables, from the field
 * map given to the constructor. getAD reports the employee count, a few fields and amounts grouped
 * by code through sommaVarCode. sommaVarCode accumulates into the codMerc field, which getAD
 * resets first. getRegressione derives cost and volume variables through CalcoliUtili and
 * inherited helpers, and uses getAnno to weight two thresholded volumes by years of activity. It
 * ends by passing the getClustersGenReg array to impostaTerrPonderata.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG61G extends Calcolo{

	private static final String[] SETTMERC = {"D001","D002","D003","D004","D005","D006","D007","D008","D009","D010"};
	/**
	 * Per-instance code-to-amount totals filled by sommaVarCode; only getAD reads this field, and
	 * only after resetting it.
	 */
	private Hashtable codMerc = new Hashtable();
	
	public CalcoloUG61G(Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD() throws Exception {
		
		Vector<Double> VariabiliAD = new Vector<Double>();
		
		// The reset is needed because sommaVarCode adds to existing entries. Without it, a second
		// getAD on the same instance would double every grouped amount.
		codMerc = new Hashtable();
		
		try
		{
			double app=0;
			
		    NumeroAddetti na = NumeroAddetti.getInstance(1.0);
		    
		    // Unlike the formula 8 count, the formula 3 count is emitted as computed, with no
		    // floor of 1.
		    if (isCodFisc())
			{
		    	double n = na.calcola(na.FORMULA_3,getPosizione());
		    	VariabiliAD.addElement(new Double(n));
			}
		    else
		    {	
		    	double n = na.calcola(na.FORMULA_8,getPosizione());
		    	if (n < 1) n = 1;
		    	VariabiliAD.addElement(new Double(n));
		    }
		    
			// Elements two to six are D01801, D01901, the B00101 local-unit total, C00301 and
			// C00401.
			app=getDoubleValue("D01801");
			VariabiliAD.addElement(new Double(app));
			
			app=getDoubleValue("D01901");
			VariabiliAD.addElement(new Double(app));
			
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00101")));
			
			app=getDoubleValue("C00301");
			VariabiliAD.addElement(new Double(app));
			
			app=getDoubleValue("C00401");
			VariabiliAD.addElement(new Double(app));
			
			Hashtable somma = sommaVarCode();
			
			// Element seven pools the amounts of codes 223, 224, 225, 226 and 228, and an
			// undeclared code adds nothing. Example: 223 → 10 and 228 → 5 give 15.
			int[] codici = new int[] { 223, 224, 225, 226, 228 };
			double totale = 0;
			for(int i=0; i < codici.length; i++)
			{
				if (somma.containsKey(new Double(codici[i])))
					totale += ((Double )somma.get(new Double(codici[i]))).doubleValue();
			}
			VariabiliAD.addElement(new Double(totale));
			
			// Elements eight to thirteen give codes 262, 265, 267, 270, 272 and 331 one slot each,
			// with 0 when a code is absent. Each else branch resets app, so no earlier value
			// carries over.
			if (somma.containsKey(new Double(262)))
			{
				app = ((Double )somma.get(new Double(262))).doubleValue();
			}
			else app=0;
			VariabiliAD.addElement(new Double(app));
			
			if (somma.containsKey(new Double(265)))
			{
				app = ((Double )somma.get(new Double(265))).doubleValue();
			}
			else app=0;
			VariabiliAD.addElement(new Double(app));
			
			if (somma.containsKey(new Double(267)))
			{
				app = ((Double )somma.get(new Double(267))).doubleValue();
			}
			else app=0;
			VariabiliAD.addElement(new Double(app));
			
			if (somma.containsKey(new Double(270)))
			{
				app = ((Double )somma.get(new Double(270))).doubleValue();
			}
			else app=0;
			VariabiliAD.addElement(new Double(app));
			
			if (somma.containsKey(new Double(272)))
			{
				app = ((Double )somma.get(new Double(272))).doubleValue();
			}
			else app=0;
			VariabiliAD.addElement(new Double(app));
			
			if (somma.containsKey(new Double(331)))
			{
				app = ((Double )somma.get(new Double(331))).doubleValue();
			}
			else app=0;
			VariabiliAD.addElement(new Double(app));

		}
		catch(Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
		return VariabiliAD;
	}

	/**
	 * Returns a new array of the thirteen group descriptions on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] grpome = { "Agenti plurimandatari del comparto dei prodotti siderurgici e metallurgici",
				  "Agenti monomandatari del comparto dei prodotti siderurgici e metallurgici",
				  "Agenti plurimandatari del comparto degli oli industriali",
				  "Agenti monomandatari del comparto degli oli industriali",
				  "Agenti plurimandatari con offerta focalizzata sul comparto prodotti chimici",
				  "Agenti monomandatari con offerta focalizzata sul comparto prodotti chimici",
				  "Agenzie di intermediazione",
				  "Agenti del comparto dei detersivi, candeggianti e disincrostanti", 							
				  "Agenti plurimandatari del comparto dei combustibili ed oli",
				  "Agenti monomandatari del comparto dei combustibili ed oli",
				  "Agenti plurimandatari del comparto dei coloranti, vernici e smalti",
				  "Agenti monomandatari del comparto dei coloranti, vernici e smalti",
				  "Agenti del comparto dei gas compressi e liquefatti" };	

		return grpome;
	}

	public Vector getRegressione() throws Exception {
		
		Vector<Double> VariabiliReg = new Vector<Double>();
		
		try
		{
			
			// A missing RF_CRISI_1 key means nothing is deducted from cvProd.
			double rf_crisi= 0;
			if (!posizione.containsKey("RF_CRISI_1")){
				rf_crisi=0;
			}
			else {
				rf_crisi =getDoubleValue("RF_CRISI_1");
			}
			
			double cvProse = 0;
			double spNOL = 0;
			double spc = 0;
			
			double cvProd =  CalcoliUtili.getCvProd(getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(getPosizione()) - rf_crisi;
			// Only a positive cvProd is added to services, so a negative one contributes 0.
			// Example: cvProd = -100 with services of 500 gives cvProse = 500. cvProd itself is
			// not emitted.
			cvProse = Math.max(0, cvProd) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			
			
			
			
			 VariabiliReg.addElement(new Double(cvProse));		
		     
			 spNOL = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
		     
		     VariabiliReg.addElement(new Double(spNOL));	
		     
		     // spc and totCosti are running totals: cvProse plus the F12 amount, then plus other
		     // service and leasing costs.
		     spc = spNOL + cvProse;
		     VariabiliReg.addElement(new Double(spc));
		     
		     double eSerNol = CalcoliUtili.getAltriCostiServizi(getPosizione()) + CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
		     VariabiliReg.addElement(new Double(eSerNol));
		     
		     double totCosti = spc + eSerNol;
		     VariabiliReg.addElement(new Double(totCosti));
		     
			// soci_col is the same rule as in getAD's neighbours. d divides by A00701 but is used
			// only when A00701 > 0; otherwise (A00702+A00802)/100 is used. Example: A00702 = 100,
			// X00301 = 1 and A00701 = 4 give d = 0.75.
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
	    	
	    	// totPerv sums C01301 to C01601 and two NEW fields, and is emitted uncapped as element
	    	// seven.
	    	double totPerv = getDoubleValue("C01301") + getDoubleValue("C01401") + getDoubleValue("C01501")+getDoubleValue("C01601") + 
						getDoubleValue("C18NEWcolonna1")+ getDoubleValue("C19NEWcolonna1");
	    	
	    	VariabiliReg.addElement(new Double(totPerv));	
	    	
	    	// Elements eight to seventeen pass totPerv through min with ten ascending thresholds.
	    	// vol420, vol550, vol600 and vol1500 are reused below.
	    	double vol300 = min(totPerv, 300000);
	    	VariabiliReg.addElement(new Double(vol300));	
	    	double vol400 = min(totPerv, 400000);
	    	VariabiliReg.addElement(new Double(vol400));	
	    	double vol420 = min(totPerv, 420000);
	    	VariabiliReg.addElement(new Double(vol420));
	    	double vol500 = min(totPerv, 500000);
	    	VariabiliReg.addElement(new Double(vol500));	 
	    	double vol550 = min(totPerv, 550000);
	    	VariabiliReg.addElement(new Double(vol550));	 
	    	double vol600 = min(totPerv, 600000);
	    	VariabiliReg.addElement(new Double(vol600));	
	    	double vol700 = min(totPerv, 700000);
	    	VariabiliReg.addElement(new Double(vol700));	 
	    	double vol750 = min(totPerv, 750000);
	    	VariabiliReg.addElement(new Double(vol750));
	    	double vol1000 = min(totPerv, 1000000);
	    	VariabiliReg.addElement(new Double(vol1000));
	    	double vol1500 = min(totPerv, 1500000);
	    	VariabiliReg.addElement(new Double(vol1500));
	    	
	    	

	    	int Eta_p420 = 0;
	    	double serprw05 = 0;
	    	// Years of activity are the prior year minus C00201, floored at 0; getAnno must parse
	    	// as an integer or the exception ends the run.
	    	Eta_p420 = (int) max(0, (new Double(Integer.parseInt(getAnno()) -1)) - getDoubleValue("C00201"));
	    	// Counts of 0 and 1 keep the full vol420, and each further year removes a fifth, from
	    	// 0.8 at 2 down to 0.2 at 5. A count above 5 matches no case and leaves serprw05 at 0.
	    	// Example: vol420 = 420000 and 3 years give 252000.
	    	switch (Eta_p420){
	    	case 0:
	    	case 1:
	    		serprw05 = vol420;
	    		break;
	    	case 2:
	    		serprw05 = 0.8*vol420;
	    		break;
	    	case 3:
	    		serprw05 = 0.6*vol420;
	    		break;
	    	case 4:
	    		serprw05 = 0.4*vol420;
	    		break;
	    	case 5:
	    		serprw05 = 0.2*vol420;
	    		break;
	    	}
	    	VariabiliReg.addElement(new Double(serprw05));
	    	
	    	int Eta_p1500 = 0;
	    	double serprw = 0;
	    	// Recomputes the same year count and applies the same weights to vol1500 for element
	    	// nineteen.
	    	Eta_p1500 = (int) max(0, (new Double(Integer.parseInt(getAnno())-1)) - getDoubleValue("C00201"));
	    	switch (Eta_p1500){
	    	case 0:
	    	case 1:
	    		serprw = vol1500;
	    		break;
	    	case 2:
	    		serprw = 0.8*vol1500;
	    		break;
	    	case 3:
	    		serprw = 0.6*vol1500;
	    		break;
	    	case 4:
	    		serprw = 0.4*vol1500;
	    		break;
	    	case 5:
	    		serprw = 0.2*vol1500;
	    		break;
	    	}
	    	VariabiliReg.addElement(new Double(serprw));
	    	
	    	// Elements twenty to twenty-three scale vol420, vol550, vol600 and vol1500 by the
	    	// percentage sum of C04001–C04701. Example: vol420 = 420000 with a sum of 50 gives
	    	// 210000.
	    	double v420 = vol420 * (getDoubleValue("C04001") + getDoubleValue("C04101")+ getDoubleValue("C04201")+
						getDoubleValue("C04301") + getDoubleValue("C04401") + getDoubleValue("C04501") + 
						getDoubleValue("C04601") + getDoubleValue("C04701")) / 100;
	    	 VariabiliReg.addElement(new Double(v420));
	    	
	    	double v550 = vol550 * (getDoubleValue("C04001") + getDoubleValue("C04101")+ getDoubleValue("C04201")+
						getDoubleValue("C04301") + getDoubleValue("C04401") + getDoubleValue("C04501") + 
						getDoubleValue("C04601") + getDoubleValue("C04701")) / 100;
	    	VariabiliReg.addElement(new Double(v550));
	    	
	    	double v600 = vol600 * (getDoubleValue("C04001") + getDoubleValue("C04101")+ getDoubleValue("C04201")+
						getDoubleValue("C04301") + getDoubleValue("C04401") + getDoubleValue("C04501") + 
						getDoubleValue("C04601") + getDoubleValue("C04701")) / 100;
	    	VariabiliReg.addElement(new Double(v600));
	    	
	    	double v1500 = vol1500 * (getDoubleValue("C04001") + getDoubleValue("C04101")+ getDoubleValue("C04201")+
				getDoubleValue("C04301") + getDoubleValue("C04401") + getDoubleValue("C04501") + 
				getDoubleValue("C04601") + getDoubleValue("C04701")) / 100;
	    	VariabiliReg.addElement(new Double(v1500));
	    	
	    	// vol1200 is appended last, after the scaled values rather than among the other
	    	// thresholds, so it is element twenty-four.
	    	double vol1200 = min(totPerv, 1200000);
	    	VariabiliReg.addElement(new Double(vol1200));
	    	
	    	//Territorio Ponderato
		    double[] TERPOND = getClustersGenReg();
			// TERPOND goes to impostaTerrPonderata and adds nothing to VariabiliReg.
			impostaTerrPonderata(TERPOND);
			
		}
		catch(Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
		
		return VariabiliReg;
	}
	
	/**
	 * Adds each nonzero Dxxx01 code's Dxxx02 amount to codMerc, so repeated codes accumulate
	 * across pairs and across calls until getAD resets the field. Example: D00201 = 262, D00202 =
	 * 40, D00701 = 262 and D00702 = 60 give 262.0 → 100.0. On an exception the partial map is
	 * returned.
	 */
	private Hashtable sommaVarCode(){
		
		try
		{
			for (int i=0;i < SETTMERC.length;i++)
			{
				double key = getDoubleValue(SETTMERC[i].concat("01"));
				if(key!=0) {
					double oldValue=codMerc.containsKey(new Double(key))?((Double)codMerc.get(new Double(key))).doubleValue() : 0;
					codMerc.put (new Double(key), new Double(oldValue+getDoubleValue(SETTMERC[i].concat("02"))));
				}
			}
		}	
		
		catch(Exception ex)
		{
			return codMerc;
		}
		return codMerc;
	}
	
	/**
	 * Slots 0, 1, 2 and 4 are summed from C fields, and slot 3 stays 0. C04401 and C04501 are kept
	 * out of slot 1 and placed in slot 4. An exception prints its trace and returns the array with
	 * only the slots already set.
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
