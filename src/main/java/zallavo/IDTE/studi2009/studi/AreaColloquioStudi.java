package zallavo.IDTE.studi2009.studi;

import zallavo.IDTE.generale2009.ColloquioStudi;

import java.util.Vector;

/**
 * Oggetto: Area Colloquio dedicata agli Studi di Settore
 */
public class AreaColloquioStudi implements ColloquioStudi {
	private int maxLivelloErrore = 0;
	private java.util.Vector v_recordStudi = null;

public AreaColloquioStudi() {}
	
	/**
	 * The Vector is kept by reference, so later changes made by the caller show through
	 * getV_recordStudi.
	 */
	public AreaColloquioStudi(java.util.Vector v_record) {
		setV_recordStudi(v_record);
	}
/**
 * Restituisce maxLivelloErrore : max grado di errore applicativo per la richiesta svolta
 * @return int
 */
public int getMaxLivelloErrore() {
	return maxLivelloErrore;
}
/**
 * Restituisce v_recordStudi : Vector contente informazioni sul db studi
 * @return Vector
 */
public java.util.Vector getV_recordStudi() {
	return v_recordStudi;
}
/**
 * Setta maxLivelloErrore : max grado di errore applicativo per la richiesta svolta
 * @param newOut_maxLivelloErrore int
 */
public void setMaxLivelloErrore(int newOut_maxLivelloErrore) {
	maxLivelloErrore = newOut_maxLivelloErrore;
}
/**
 * Setta v_recordStudi : Vector contente informazioni sul db studi
 * @param newV_recordStudi Vector
 */
public void setV_recordStudi(java.util.Vector newV_recordStudi) {
	v_recordStudi = newV_recordStudi;
}
}
