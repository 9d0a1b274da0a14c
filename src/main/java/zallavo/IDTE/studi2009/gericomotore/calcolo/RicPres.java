/*
 * Computes an average revenue per attendance index. The constructor builds a table from study code
 * plus declaration model to the name of a private formula method, then looks that name up by
 * reflection and invokes it on this instance. The chosen formula writes valoreCalcolato and the
 * segno, calcolabile and coerente fields inherited from Indice.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Ricavo medio per presenza
*/


public class RicPres extends Indice {
	/**
	 * Keys are the study code joined with a declaration model constant; values name a no-argument
	 * formula method of this class.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	/**
	 * After super(calcolo) sets the study code and the declaration model, the constructor picks the
	 * formula whose key is the study code plus the model. If the combination has no key, the lookup
	 * gives null, getDeclaredMethod throws, and the error ends the run.
	 */
	public RicPres(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try
		{
			// toString gives "class " followed by the qualified name, so substring(6) drops that
			// six-character prefix before Class.forName.
			Class c = Class.forName(this.getClass().toString().substring(6));
			// getDeclaredMethod is used because the formulas are private, and getMethod only finds
			// public members.
			Method m = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
			m.invoke(this);
		}
		catch (Exception e)
		{
			// Failures from the lookup, the reflective call or the formula itself all land here
			// and are passed to the logger.
			MetodiUtili.logEccezioni(e);
		}

	}

	private void caricaTabellaFormule()
	{
		tabellaFormule.put("UG58U"+_740,"formula4");
		tabellaFormule.put("UG58U"+_750,"formula4");
		tabellaFormule.put("UG44U"+_740,"formula5");
		tabellaFormule.put("UG44U"+_750,"formula5");
	}

	

	private void formula3() throws Exception
	{
		
		try
		{
			valoreCalcolato = (this.getDoubleValue("D00601") + this.getDoubleValue("D00701") + this.getDoubleValue("D00801") + this.getDoubleValue("D00901"))/100.0*CalcoliUtili.getRicavi(calcolo.getPosizione())/getPresenze_tg44u();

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

	private void formula4() throws Exception
	{

		try
		{
			// The five fields are percentages, so their sum over 100 takes that share of the
			// position's revenue, then divides by attendances; e.g. sum 50, revenue 200000,
			// attendances 1000 gives 0.5*200000/1000 = 100.
			valoreCalcolato = (this.getDoubleValue("D00101") + this.getDoubleValue("D00201") + this.getDoubleValue("D00301") + this.getDoubleValue("D00401") + this.getDoubleValue("D00501"))/100.0*CalcoliUtili.getRicavi(calcolo.getPosizione())/getPresenze_tg58u();

			// Double division by zero does not throw but yields Infinity or NaN, so that case is
			// turned into an exception here.
			if (Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))	throw new ArithmeticException();
			if (valoreCalcolato < 0.0) segno=1;
			//controllo coerenza interna
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch (ArithmeticException ae)
		{
			// An index that cannot be computed is reported as zero, not computable and not
			// coherent.
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	private void formula5() throws Exception
	{
		try
		{
			// Same shape as formula4 but with the four fields D00601 to D00901 and the attendances
			// from getPresenze_tg44u.
			valoreCalcolato = (this.getDoubleValue("D00601") + this.getDoubleValue("D00701") + this.getDoubleValue("D00801") + this.getDoubleValue("D00901"))/100.0*CalcoliUtili.getRicavi(calcolo.getPosizione())/getPresenze_tg44u();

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
	public String getDescrizione() { return "Ricavo medio per presenza";}




}
