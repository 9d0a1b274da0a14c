/*
 * Holds a minimum and a maximum threshold, either stored as given or passed through
 * CalcoliUtili.roundSas8 with a chosen precision, and exposes both read-only.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.ventili;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;

public class SogliaMinimaMassima {
	
	private double minimo;
	private double massimo;
	
	public SogliaMinimaMassima(double minimo, double massimo) {
		this.minimo = minimo;
		this.massimo = massimo;
	}
	
	/**
	 * Both bounds use the same precisione.
	 */
	public SogliaMinimaMassima(double minimo, double massimo, int precisione) {
		this.minimo = CalcoliUtili.roundSas8(minimo, precisione);
		this.massimo = CalcoliUtili.roundSas8(massimo, precisione);
	}
	
	public double getMassimo() {
		return massimo;
	}

	public double getMinimo() {
		return minimo;
	}

}
