/*
 * Holds the fiscal code and year that identify a declaration model, plus the omocodice, euro and
 * declaration model values that callers set after construction and that play no part in matching.
 */
package zallavo.IDTE.studi2009.modelSession;

/**
 * ChiaveAnnotazione: chiave che identifica un modello tramite codice fiscale
 * e anno.
 */

public class ChiaveAnnotazione implements Chiave {
	private String codiceFiscale = null;
	private int anno;
	private boolean omocodice;
	private int modelloDichiarazione;
	private boolean euro;

	public ChiaveAnnotazione(String codiceFiscale,int anno) {
		this.codiceFiscale = codiceFiscale;
		this.anno = anno;
		omocodice = false;
		// Starts at -1 and stays there until setModelloDichiarazione is called.
		modelloDichiarazione = -1;
		euro = false;
	}
	
	/**
	 * Overload taking any Chiave, so a ChiaveStudio with the same fiscal code, compared ignoring
	 * case, and the same year also matches; the other fields are not compared, and a null fiscal
	 * code in this key throws NullPointerException.
	 */
	public boolean equals(Chiave chiave) {
	    if (codiceFiscale.equalsIgnoreCase(chiave.getCodiceFiscale())) {
	        if (anno==chiave.getAnno())
    	        return true;
	    }
	    return false;
	}
	  
	public int getAnno() {
		return anno;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}
	
	public int getModelloDichiarazione() {
		return modelloDichiarazione;
	}
	
	public boolean isEuro() {
		return euro;
	}
	
	public boolean isOmocodice() {
		return omocodice;
	}
	
	public void setEuro(boolean newEuro) {
		euro = newEuro;
	}
	
	public void setModelloDichiarazione(int newModelloDic) {
		modelloDichiarazione = newModelloDic;
	}
	
	public void setOmocodice(boolean newOmocodice) {
		omocodice = newOmocodice;
	}
	
	public String toString() {
		return super.toString() + "[codiceFiscale="
			+ codiceFiscale + ", anno=" + anno + ", omocodice="
			+ omocodice + ", modelloDichiarazione="
			+ modelloDichiarazione + ", euro=" + euro + "]";
	}  

}
