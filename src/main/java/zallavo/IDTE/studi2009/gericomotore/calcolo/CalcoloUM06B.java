/*
 * Builds the UM06B model's input vectors from the inherited position table. getAD splits one group
 * of fields into two mutually exclusive totals and adds squared-percent terms. getRegressione
 * derives CVPROD and adds capped amounts, cost aggregates, a weighted goods value and a combined
 * partner and collaborator count from getSociNew and getColNew. Both vector builders log
 * exceptions and return what was added so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM06B extends Calcolo
{
	public CalcoloUM06B(Hashtable lposizione) {
		super(lposizione);
	}

	/**
	 * Exceptions end the run.
	 */
	public Vector getAD() throws Exception
	{
		Vector vettAD=new Vector();
		try
		{
			// S is D00101+D00201+D00401+D00501. STRUMENT takes S only when S exceeds D00301, and
			// CORDANET takes D00301 only when D00301 is at least S, so at most one of them is
			// nonzero. At a tie (S = D00301 = 40) CORDANET is 40 and STRUMENT is 0.
			double STRUMENT = (getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00401")+getDoubleValue("D00501") > getDoubleValue("D00301")) ? 
				getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00401")+getDoubleValue("D00501") : 0;
			vettAD.addElement(new Double(STRUMENT));

			double CORDANET = (getDoubleValue("D00301") >= getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00401")+getDoubleValue("D00501")) ? 
					getDoubleValue("D00301") : 0;
			vettAD.addElement(new Double(CORDANET));
			
			// The field is squared and divided by 100: 30 gives 9.
			vettAD.addElement(new Double(getDoubleValue("D02601") * getDoubleValue("D02601") / 100));
			vettAD.addElement(new Double(getDoubleValue("D02701") * getDoubleValue("D02701") / 100));
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }	
		// After an exception this holds only the elements added before it.
		return vettAD;
	}

	public Vector getRegressione() throws Exception
	{
		Vector vettREG = new Vector();
		
		try
		{
			double pond = getPonderazioneMesi();

			double MAGG_VBS=getDoubleValue("MaggiorVBS");
			// The movable goods value plus MaggiorVBS is used as returned, with no floor at zero,
			// and is scaled by pond when stored.
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + MAGG_VBS;
			
			double CVPROD=0;		
			// CVPROD follows the same "-1" marker rule: recomputed and floored at 0, or else read
			// from KNNUCV.
			if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))	
				CVPROD = max(0.0,CalcoliUtili.getCvProdDeltaArt93(posizione)); 	
			else CVPROD = getDoubleValue("KNNUCV");
	
			vettREG.addElement(new Double(CVPROD));	
			// Caps at 20000, 40000 and 175000: CVPROD 50000 gives 20000, 40000, 50000.
			vettREG.addElement(new Double(min(CVPROD,20000)));
	
			vettREG.addElement(new Double(min(CVPROD,40000)));
	
			vettREG.addElement(new Double(min(CVPROD,175000)));
			
			// Cost slots in order: services, F12 abatement, other costs with rent and gifts,
			// services plus those, then all five parts together.
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
			vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));
			vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione)));
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione)));
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione)
							+ CalcoliUtili.calcolaAbbattimentoF12(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione)));
	
			vettREG.addElement(new Double(vbs * pond));
						
			// Partners and collaborators go in as one summed element.
			double SOCI_REG = getSociNew(3);
			double COL_REG = getColNew(3);
			vettREG.addElement(new Double(SOCI_REG + COL_REG));
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }		
		return(vettREG);
	
	}
	
	/**
	 * Calcola il numero dei soci
	 * @param mattone
	 * @return double
	 * @throws Exception
	 */
	protected double getSociNew(int mattone) throws Exception
	{	double sociFam = 0;
		double soci=0;
		double associati=0;
		// Only mattone 3 computes a value; other values return 0.
		double pond=getPonderazioneMesi();
		try
		{	switch(mattone)
			{   case 3: soci=getDoubleValue("A01102") + getDoubleValue("A01202");
		    			associati=getDoubleValue("A00902") + getDoubleValue("A01002");
		    			
		    			// With no partners only associati/100 counts; otherwise partners/100 minus
		    			// pond, floored at 0, is added. Example: partners 300, associati 50, pond
		    			// 1 gives 2.5.
		    			if (soci==0) sociFam = associati / 100;
		    			else sociFam=max(0,(soci/100)-pond)+(associati / 100);

		    			break;
				default: break;
			}
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }
		return(sociFam);
	}

	protected double getColNew(int mattone) throws Exception{		
		  double colNew=0;
		  try{
				// Case 7 falls through to case 1. Cases 2 and 8 compute the same sum, and cases 3,
				// 4 and 9 share a formula; any other value returns 0. With mattone 3, A00702 = 150
				// and A00802 = 50 give 2.
				switch(mattone){
					case 7:
		   			case 1:	colNew=(getDoubleValue("A01102") + getDoubleValue("A01202")) / 100; break; //-- folder Soci, campi 011 e 012
		   			case 2:	colNew=(getDoubleValue("A01202") + getDoubleValue("A01302")) / 100; break; //-- folder Soci, campi 012 e 013
		   			case 8: colNew=(getDoubleValue("A01202") + getDoubleValue("A01302")) / 100; break;//--folder Soci , campi 012 e 013
		   			case 3:
		   			case 4:
		   			case 9: colNew=(getDoubleValue("A00702") + getDoubleValue("A00802")) / 100; break; //-- folder Soci, campi 007 e 008
		   			default: break;
				}
		  }
		  catch(Exception e) { MetodiUtili.logEccezioni(e); }
		  return(colNew);
	}

	public String[] getDescrizioniGruppiOmogenei() {
        return new String[] { 	"Commercianti di strumenti musicali che si riforniscono da importatori",
								"Negozi con offerta focalizzata su strumenti musicali",
								"Negozi con offerta diversificata di articoli per musicisti",
								"Commercianti di strumenti musicali che si riforniscono da produttori",
								"Negozi con offerta prevalente di strumenti a corda"
							 };
    }

}
