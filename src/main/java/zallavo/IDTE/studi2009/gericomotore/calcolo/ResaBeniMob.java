/*
 * Computes the yield of movable capital goods for study code UG67U under either model. The
 * constructor selects formula1 from tabellaFormule and runs it by reflection, and formula1 stores
 * the ratio and flags in fields inherited from Indice.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ResaBeniMob extends Indice {

    private Hashtable tabellaFormule = new Hashtable();


    public ResaBeniMob(Calcolo calcolo) {
	super(calcolo);
	this.caricaTabellaFormule();
	try {
	    Class c = Class.forName(this.getClass().toString().substring(6));
	    Method m = c.getDeclaredMethod((String) tabellaFormule
		    .get(calcolo.getCodiceStudio() + modelloDichiarazione));
	    m.invoke(this);
	} catch (Exception e) {
	    MetodiUtili.logEccezioni(e);
	}
    }

    private void caricaTabellaFormule() {
	tabellaFormule.put("UG67U" + _740, "formula1");
	tabellaFormule.put("UG67U" + _750, "formula1");

    }

    // (ricavi + aggi netti) / (beni strumentali mobili * ponderazione mesi)
    private void formula1() throws Exception {
	try {
		double numeratore=0;

		double ponderazione=calcolo.getPonderazioneMesi();
		double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
		double ricaviAggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
		double cvAggi = CalcoliUtili.getCvAggi(calcolo.getPosizione());
		double altriDebito = cvAggi;
		double debito = CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione());
		numeratore = ricavi + (ricaviAggi-altriDebito);
		// Example: ricavi 50,000, ricaviAggi 10,000 and cvAggi 4,000 give a numerator of 56,000,
		// and goods of 20,000 weighted by 0.5 give 10,000, so the value is 5.6. Zero goods or
		// weighting gives Infinity or NaN, which the next check sends to the fallback.
		valoreCalcolato =  numeratore/((debito)*ponderazione);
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
	return "Resa dei beni strumentali mobili";
    }

}
