/*
 * Computes an average revenue per service index, choosing its formula by study code and
 * declaration model and running it reflectively on this instance. The formula combines revenue and
 * net commissions, divides by the number of services and sets the inherited result and flag
 * fields.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Ricavo medio per servizio
*/
public class RicServ extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public RicServ(Calcolo calcolo) {
		super(calcolo);
		// The table must be filled before the lookup. A missing key ends the run.
		caricaTabellaFormule();
		try
		{
			Class c = Class.forName(this.getClass().toString().substring(6));
			// getDeclaredMethod is needed because formula2 is private.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			m.invoke(this);
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

	}

	private void caricaTabellaFormule()
	{
		
		tabellaFormule.put("UG55U"+_740,"formula2");
		tabellaFormule.put("UG55U"+_750,"formula2");
	}

	
	
	private void formula2() throws Exception
	{
		// These reads sit outside the try, so their exceptions reach the constructor's catch
		// rather than the local fallback.
		double num_serv = this.getDoubleValue("D02901") + this.getDoubleValue("D03001") + this.getDoubleValue("D03101");
		double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
		// Net commissions are commission revenue minus the matching cost value.
		double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione());
		
		try
		{
			// E.g. revenue 90000, net commissions 10000 and 500 services give 100000/500 = 200;
			// zero services gives Infinity or NaN.
			valoreCalcolato = (ricavi+aggi)/num_serv;

			if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))	throw new ArithmeticException();
			if (valoreCalcolato < 0.0) segno=1;
			//controllo coerenza interna
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch (ArithmeticException ae)
		{
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	
	
	@Override
	public String getDescrizione() { return "Ricavo medio per servizio";}

	

	
}
