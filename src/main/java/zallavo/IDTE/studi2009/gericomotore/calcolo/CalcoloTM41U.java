/*
 * Builds the two Double vectors that one model reads by position from the record table held by the
 * Calcolo base class. getAD collects group-assignment inputs, and getRegressione collects
 * regression inputs. Most entries are single fields or sums of fields, read through
 * getDoubleValue, getSommaUnitaLocali or CalcoliUtili. A few entries are derived: a banded flag, a
 * count floored at 1, and capped and percentage-scaled copies of one amount. In both vector
 * methods an exception is caught and logged, and the vector returned holds only the elements
 * appended before the failure, so it can be shorter than usual.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM41U extends Calcolo {
	
	/**
	 * The table is handed to the base class; the methods below read it back as posizione.
	 */
	public CalcoloTM41U(Hashtable posizione) {
		super(posizione);
	}
	
	/**
	 * Builds the vector read by group assignment. Values are read by position, so the order of the
	 * additions below is part of the contract. If any step throws, the exception ends the run.
	 */
	public Vector getAD() {
	    Vector<Double> VariabiliAD = new Vector<Double>(); 

	    try {

		    // This value is kept in a local because the banded flag near the end of the method is
		    // derived from it.
		    double TIPVEN_DETT_P = getDoubleValue("D00601");
		    VariabiliAD.addElement(new Double(TIPVEN_DETT_P));

		    double TIPVEN_BANCO_P = getDoubleValue("D00101");
		    VariabiliAD.addElement(new Double(TIPVEN_BANCO_P));

		    // Each *_P entry is the plain sum of the listed fields, with no weighting or capping.
		    double PROD_INFOR_P = getDoubleValue("D00801") + getDoubleValue("D00901")+ getDoubleValue("D01001");
		    VariabiliAD.addElement(new Double(PROD_INFOR_P));

		    // The formula depends on isCodFisc(): FORMULA_3 when it returns true, FORMULA_8
		    // otherwise.
		    NumeroAddetti num = NumeroAddetti.getInstance(1);
		    double NUM_ADD = (isCodFisc())? num.calcola(num.FORMULA_3,posizione) : num.calcola(num.FORMULA_8,posizione);
		    // Results below 1 are raised to 1, so 0 and 0.4 both become 1, while 2.5 is kept as it
		    // is.
		    VariabiliAD.addElement(new Double( (NUM_ADD<1) ? 1 :NUM_ADD )); 
		    
		    double PROD_ELETT_P = getDoubleValue("D01101") + getDoubleValue("D01201")+ getDoubleValue("D01301");
		    VariabiliAD.addElement(new Double(PROD_ELETT_P));

		    double SERVIZI_P = getDoubleValue("D02401")+ getDoubleValue("D02501")+ getDoubleValue("D02601");
		    VariabiliAD.addElement(new Double(SERVIZI_P));
	    
		    // The ULI_* entries come from getSommaUnitaLocali, keyed by B-fields, not from
		    // getDoubleValue.
		    double ULI_UFF = getSommaUnitaLocali("B00501");
		    VariabiliAD.addElement(new Double(ULI_UFF));
		    
		    double ULI_LAB = getSommaUnitaLocali("B00601");
		    VariabiliAD.addElement(new Double(ULI_LAB));
		    
		    double ULI_MAG = getSommaUnitaLocali("B00301");
		    VariabiliAD.addElement(new Double(ULI_MAG));
		    
		    double QCD_SPS_SERV_CLIENTE_AT_EURO = getDoubleValue("D06601");
		    VariabiliAD.addElement(new Double(QCD_SPS_SERV_CLIENTE_AT_EURO));
		    
		    double TIPVEN_TERR_P = getDoubleValue("D00201");
		    VariabiliAD.addElement(new Double(TIPVEN_TERR_P));
		    
		    double PROD_CONSU_P = getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101") 
		    + getDoubleValue("D02201") + getDoubleValue("D02301");
		    VariabiliAD.addElement(new Double(PROD_CONSU_P));
		    
		    double PROD_ATTUF_P = getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601");
		    VariabiliAD.addElement(new Double(PROD_ATTUF_P));
		    
		    double PROD_MOBUF_P = getDoubleValue("D01701") + getDoubleValue("D01801");
		    VariabiliAD.addElement(new Double(PROD_MOBUF_P));
		    
		    // Bands for the value read first: 0 gives 0, above 0 up to 25 gives 1, above 25 up to
		    // 50 gives 2, above 50 up to 75 gives 3, and above 75 gives 4. For example, 30 gives 2
		    // and exactly 75 gives 3. A negative value matches no branch and keeps the initial 0.
		    double FL_DETTAGLIO=0;
		    if(TIPVEN_DETT_P == 0)
		       FL_DETTAGLIO = 0; 
		    else if (TIPVEN_DETT_P > 0 && TIPVEN_DETT_P <= 25)  
		       FL_DETTAGLIO = 1;
		    else if (TIPVEN_DETT_P > 25 && TIPVEN_DETT_P <= 50) 
		       FL_DETTAGLIO = 2;
		    else if (TIPVEN_DETT_P > 50 && TIPVEN_DETT_P <= 75)  
		       FL_DETTAGLIO = 3;
		    else if (TIPVEN_DETT_P > 75)	   
		       FL_DETTAGLIO = 4; 
		    // Fourteen entries precede the flag, so it sits at index 14.
		    VariabiliAD.addElement(new Double(FL_DETTAGLIO));

		    double ULI_VEN = getSommaUnitaLocali("B00401");
		    VariabiliAD.addElement(new Double(ULI_VEN));
		    
		    double ULI_DVE = getSommaUnitaLocali("B01101");
		    VariabiliAD.addElement(new Double(ULI_DVE));
		    
		    double ULI_DMA = getSommaUnitaLocali("B01401");
		    VariabiliAD.addElement(new Double(ULI_DMA));
		    
		    double ULI_SCAF = getSommaUnitaLocali("B01201");
		    VariabiliAD.addElement(new Double(ULI_SCAF));
		    
		    
	    } catch (Exception e) { MetodiUtili.logEccezioni(e); }

	    // When nothing throws, the vector holds 19 entries.
	    return VariabiliAD;        
		
	} // end getAD
	
    public String[] getDescrizioniGruppiOmogenei(){
        return new String[] {
        		 "Grossisti con vendita al banco di prodotti elettronici ed altri articoli per ufficio"
        		,"Grossisti con vendita al dettaglio"
        		,"Grossisti con prevalente vendita sul territorio di articoli vari per ufficio"
        		,"Grossisti di prodotti informatici con vendita al banco"
        		,"Grossisti con vendita sul territorio che effettuano una rilevante attivita' di assistenza tecnica e consulenza"
        		,"Grossisti di prodotti informatici di piu' piccole dimensioni con prevalente vendita sul territorio"
        		,"Grossisti di piu' grandi dimensioni che prestano anche attivita' di servizi" 

         };
      }

       /**
        * Builds the regression vector by position in the same way. An exception ends the run.
        */
       public Vector getRegressione(){

		Vector<Double> VariabiliReg = new Vector<Double>(); 


		try {

	    	 double SOCI_FAM = getSociFam(3);
		    VariabiliReg.addElement(new Double(SOCI_FAM));

			 // Production cost plus the opening amount minus the closing amount, floored at zero.
			 // For example, 100000 + 5000 - 8000 gives 97000, and any negative total gives 0.
			 double cvProd = max(0,
						CalcoliUtili.getCvProd(posizione) +
						CalcoliUtili.getEsistenzeUltraArt93(posizione) -
						CalcoliUtili.getRimanenzeUltraArt93(posizione));
			 
		   VariabiliReg.addElement(new Double(cvProd));

		    // Five capped copies of cvProd. With cvProd = 160000 they are 120000, 150000, 160000,
		    // 160000 and 160000.
		    VariabiliReg.addElement(new Double(min(cvProd, 120000) ));
		    VariabiliReg.addElement(new Double(min(cvProd, 150000) ));
		    VariabiliReg.addElement(new Double(min(cvProd, 180000) ));
		    VariabiliReg.addElement(new Double(min(cvProd, 200000) ));
		    VariabiliReg.addElement(new Double(min(cvProd, 850000) ));


		    double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
		    VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));
		    
		    // NOLO_SERV adds two separate CalcoliUtili amounts into one entry.
		    double NOLO_SERV = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
		    VariabiliReg.addElement(new Double(NOLO_SERV));
		    
		    double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
		    VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

		    // A negative result from getBeniStrumentaliMobili is stored as 0.
		    double VBS = max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione));
		    VariabiliReg.addElement(new Double(VBS));
		    
		    // The field is applied to cvProd as a percentage. For example, cvProd 97000 with a
		    // field value of 10 gives 9700. This field is also one of the three summed into
		    // SERVIZI_P in getAD.
		    double SERNOLEW = cvProd/100*getDoubleValue("D02601");
		    VariabiliReg.addElement(new Double(SERNOLEW));
		    
		    // Same percentage scaling with the field that getAD also adds into SERVIZI_P.
		    double SERASSIW = cvProd/100*getDoubleValue("D02501");
		    VariabiliReg.addElement(new Double(SERASSIW));		    
		    	    
		    
	    } catch (Exception e) { MetodiUtili.logEccezioni(e); }


	    // When nothing throws, the vector holds 13 entries.
	    return VariabiliReg;        
        
    }
}
