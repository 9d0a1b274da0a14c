/*
 * Computes a revenues-to-annual-costs ratio for the study position. The constructor fills
 * tabellaFormule, looks up the entry for the study code joined to the inherited declaration model,
 * and runs that private formula by reflection on this same class. The formula reads its inputs
 * through calcolo and CalcoliUtili. It writes the ratio into the inherited valoreCalcolato and
 * sets the inherited flags segno, coerente and calcolabile to 1 where needed. Exceptions from the
 * lookup or the invocation are caught and logged.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class Reddit extends Indice {

    /**
     * Maps study code plus model constant to the name of a no-argument private method of this
     * class.
     */
    private Hashtable tabellaFormule = new Hashtable();


    public Reddit(Calcolo calcolo) {
	super(calcolo);
	// Must run before the lookup below, which reads this table.
	this.caricaTabellaFormule();
	try {
	    // Class.toString() returns "class " followed by the qualified name, so dropping six
	    // characters lets forName load this class, whose declared methods include the private
	    // formulas.
	    Class c = Class.forName(this.getClass().toString().substring(6));
	    // The key is study code plus model; a pair not in the table gives a null name, and the
	    // resulting exception ends the run.
	    Method m = c.getDeclaredMethod((String) tabellaFormule
		    .get(calcolo.getCodiceStudio() + modelloDichiarazione));
	    m.invoke(this);
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
    }

    private void caricaTabellaFormule() {
	// Each code is registered under both models with the same formula, so for these codes the
	// model never changes the choice.
	tabellaFormule.put("UG50U" + _740, "formula8");
	tabellaFormule.put("UG50U" + _750, "formula8");
	tabellaFormule.put("TK23U" + _740, "formula9");
	tabellaFormule.put("TK23U" + _750, "formula9");
	tabellaFormule.put("TG69U" + _740, "formula10");
	tabellaFormule.put("TG69U" + _750, "formula10");
    }

    // ricavi / costi annui
    private void formula8() throws Exception {
	try
	{	
	    // Example: a delta of -5,000 counts as 0, and with 40,000, 10,000, 10,000 and 0 for the
	    // other terms costo is 60,000. Ricavi of 120,000 then give 2.0.
	    double costo = 
		Math.max(0,CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione())) +  // un valore negativo conta come 0
	    	CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) +
	    	CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) +
	    	CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione()) +
	    	CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
	    double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
	    valoreCalcolato = ricavi/costo;
	    // Double division never throws: a zero costo yields Infinity, or NaN when ricavi is also
	    // zero, so this check turns both into the ArithmeticException handled below.
	    if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		
		throw new ArithmeticException();
	    // segno flags a negative ratio apart from the range test; coerente flags values strictly
	    // outside min..max, so the bounds themselves pass.
	    if(valoreCalcolato<0)
		    segno = 1;
	    if( valoreCalcolato<min || valoreCalcolato>max)
	    	coerente = 1;
	}catch(ArithmeticException ae){
	    // The value is reset to 0 and flagged both not calculable and incoherent; segno keeps what
	    // it held.
	    valoreCalcolato = 0;
	    calcolabile = 1;
	    coerente = 1;
	}
    }
	
    private void formula9() throws Exception {
    	try
    	{
    	    double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) +
    	    	CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - 
    	    	CalcoliUtili.getAltriProventi85F(calcolo.getPosizione());
    	    // Net change of the ultra inventories with their Art93 shares removed: (rimanenze -
    	    // Art93 part) - (esistenze - Art93 part).
    	    double c1 = 
    	    	CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) -
    	    	CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) -	
    	    	(CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione()) -
    	    	 CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()));
    	    
    	    double num = ricavi + c1;
    	    
    	    double costoMatImp =
    	    	CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione()) - 
    	    	calcolo.getDoubleValue("D06301") -
    	    	(CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione()) -
    	    		calcolo.getDoubleValue("D06401")) + 
    	    		CalcoliUtili.getAcquisti(calcolo.getPosizione());
    	    
    	    double costiAnnui = costoMatImp +
    	    	CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) +
    	    	CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) +
    	    	CalcoliUtili.getSpeseLavDip(calcolo.getPosizione()) +
    	    	CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) +
    	    	CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione());
    	
    	    double c2 = 
    	    	CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
    	    	CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
    	    // The D06301 and D06401 values taken out inside costoMatImp are added back here, so in
    	    // den they cancel. Material cost reduces to esistenze non ultra - rimanenze non ultra
    	    // + acquisti.
    	    double c3 = 
    	    	calcolo.getDoubleValue("D06301") - calcolo.getDoubleValue("D06401");
    	    
    	    double den = costiAnnui + c2 + c3;
    	    
    	    valoreCalcolato = num/den;
    		      

    		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		
    			throw new ArithmeticException();
    		if(valoreCalcolato<0)
    			segno = 1;
    		if( valoreCalcolato<min || valoreCalcolato>max)
    			coerente = 1;
    	}catch(ArithmeticException ae){
    		valoreCalcolato = 0;
    		calcolabile = 1;
    		coerente = 1;
    	}

    }
    
    private void formula10() throws Exception {
    	try
    	{				
    	    double ricavi = 
    	    	CalcoliUtili.getRicavi(calcolo.getPosizione());
    	    
    	    // The four D0 fields appear with opposite signs in costiVariazioni, so they cancel in
    	    // the divisor. The divisor reduces to these five cost terms plus esistenze Art93 minus
    	    // rimanenze Art93.
    	    double costiAnnui = CalcoliUtili.getCvProd(calcolo.getPosizione()) +
    	    CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) +
    	    	CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) +
    	    	CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) +
    	    	CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione()) -getDoubleValue("D05501")-
    	    	getDoubleValue("D03001")+getDoubleValue("D05601")+getDoubleValue("D03101");
    	    		
    	    double costiVariazioni = getDoubleValue("D05501")-
    	    	getDoubleValue("D05601")+	getDoubleValue("D03001")-
    	    	getDoubleValue("D03101")+
    	    	CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())-
    	    	CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
    	    
    		
    	    valoreCalcolato = ricavi/(costiAnnui + costiVariazioni);
    		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))		
    			throw new ArithmeticException();
    		if(valoreCalcolato<0)
    			segno = 1;
    		if( valoreCalcolato<min || valoreCalcolato>max)
    	    	coerente = 1;
    	}catch(ArithmeticException ae){
    		valoreCalcolato = 0;
    		calcolabile = 1;
    		coerente = 1;
    	}
    }
    
    
    @Override
    public String getDescrizione() {
	return "Redditivita'";
    }

}
