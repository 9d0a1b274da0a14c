package zallavo.IDTE.studi2009.gericomotore.calcolo;

import java.util.Vector;

/**
 * Contract for a calculation engine; both methods return an untyped Vector and may throw any
 * exception to the caller.
 */
public interface ICalcolo {
	
	/**
	 * Esegue il processo di calcolo dell'analisi discriminante
	 */
	public Vector getAD() throws Exception;
	
	/**
	 * Esegue il processo di calcolo della regressione economica
	 */
	public Vector getRegressione() throws Exception;
	

}
