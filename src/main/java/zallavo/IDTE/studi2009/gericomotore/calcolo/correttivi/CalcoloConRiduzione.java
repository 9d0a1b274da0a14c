/*
 * Works on a shared string-valued Hashtable for the studies TG40U, UG44U and TG69U. The
 * constructor seeds X99901 with a default, sets the message suffix and decides whether the
 * reduction applies. A later call to applicaRiduzioni writes the correction factor into X99901 and
 * may clear that flag. Every read through getGericoModelValue stores the value it read in
 * campiSalvati, so ripristina can put those values back. Any other study code leaves the flag
 * false, the message null and X99901 unchanged.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Classe destinata a contenere i campi relativi alle riduzioni anticrisi.
 */
public class CalcoloConRiduzione implements GericoConstants {
		
	private String messaggioCodiciCampoRiduzioni = null;
	private boolean isApplicabile = false;
	private String codiceStudio = null;
	/**
	 * The caller's table is changed in place; it is not copied.
	 */
	private Hashtable hashCampi = null;
	/**
	 * Holds the value from the latest read of each field code.
	 */
	private Hashtable campiSalvati = null;
	
	public CalcoloConRiduzione(Hashtable hashCampi) {
		campiSalvati = new Hashtable();
		
    this.hashCampi = hashCampi;
		
		codiceStudio = (String)hashCampi.get("CodiceStudio");
		valutaApplicabilita();
	}
	
	/**
	 * Needs the constructor's evaluation to have run first, because the apply methods only clear
	 * isApplicabile and never set it.
	 */
	public void applicaRiduzioni() {
    if (codiceStudio.equalsIgnoreCase("TG40U"))
      applicaRiduzioniTG40U();
		else if (codiceStudio.equalsIgnoreCase("UG44U"))
      applicaRiduzioniUG44U();
    else if (codiceStudio.equalsIgnoreCase("TG69U"))
      applicaRiduzioniTG69U();
	}
	
  private void applicaRiduzioniTG40U() {
		double num, den; 
    double FC = 0d;
		
    // The numerator is (D08101 + closing stock + MD02501) minus (D08001 + opening stock +
    // MD02401). The denominator adds the same variation to costs, and reduces each of three cost
    // groups by notracciato03, 01 or 02, floored at zero.
    num = getGericoModelValue("D08101") +	CalcoliUtili.getRimanenzeUltraArt93(hashCampi) + getGericoModelValue("MD02501") -
          (getGericoModelValue("D08001") + CalcoliUtili.getEsistenzeUltraArt93(hashCampi) + getGericoModelValue("MD02401"));

		den = CalcoliUtili.getCv(hashCampi) +	getGericoModelValue("D08101") + getGericoModelValue("MD02501") - 
          getGericoModelValue("D08001") - getGericoModelValue("MD02401") +
          Math.max(0, (CalcoliUtili.getServizi(hashCampi) + CalcoliUtili.getAmmortamentiMobStrum(hashCampi)) - getGericoModelValue("notracciato03")) +
          CalcoliUtili.getCostoGodBeniTer(hashCampi) - CalcoliUtili.getCostoGodBeniTerCanoni(hashCampi) +
          Math.max(0, CalcoliUtili.getSpeseLavDip(hashCampi) - getGericoModelValue("notracciato01")) +
          Math.max(0, CalcoliUtili.getIntOneriFin(hashCampi) - getGericoModelValue("notracciato02"));
		
		// Example: num 20 and den 100 give FC 0.8. A num of 0 or less gives FC 1. A num above den
		// gives 0.
		if (den == 0)
			FC = 1d;
		else
			if (num > den)
				FC = 0d;
			else{
				FC = 1 - Math.max(num, 0)/den;
        
   		}
    
    // FC is exactly 1 when den is 0 or num is 0 or less; in that case the reduction no longer
    // applies.
    if (FC == 1) isApplicabile = false;
		
    setGericoModelDoubleValue("X99901", FC);		
	}

  /**
   * Copies X00301 into X99901, cut to a whole number, so 12.7 is written as "12". A value of zero
   * turns the reduction off.
   */
  private void applicaRiduzioniUG44U() {
    double correttivo = getGericoModelValue("X00301");

    if (correttivo == 0d) isApplicabile = false;

    setGericoModelValue("X99901", correttivo);
  }
	
  private void applicaRiduzioniTG69U() {
		double num, den; 
    double FC = 0d;
		
    // The formula matches the TG40U one, but uses the fields D05601, D03101, D05501 and D03001.
    num =
      (getGericoModelValue("D05601") +	
       CalcoliUtili.getRimanenzeUltraArt93(hashCampi) + 
       getGericoModelValue("D03101")) -
      
      (getGericoModelValue("D05501") + 
       CalcoliUtili.getEsistenzeUltraArt93(hashCampi) + 
       getGericoModelValue("D03001"));
    
		den = 
      CalcoliUtili.getCv(hashCampi) +	
      getGericoModelValue("D05601") + 
      getGericoModelValue("D03101") - 
            
      getGericoModelValue("D05501") -
      getGericoModelValue("D03001") +

      Math.max(0, (CalcoliUtili.getServizi(hashCampi) + CalcoliUtili.getAmmortamentiMobStrum(hashCampi)) - getGericoModelValue("notracciato03")) +
			CalcoliUtili.getCostoGodBeniTer(hashCampi) - CalcoliUtili.getCostoGodBeniTerCanoni(hashCampi) +
			Math.max(0, CalcoliUtili.getSpeseLavDip(hashCampi) - getGericoModelValue("notracciato01")) +
      Math.max(0, CalcoliUtili.getIntOneriFin(hashCampi) - getGericoModelValue("notracciato02"));
		
		if (den == 0)
			FC = 1d;
		else
			if (num > den)
				FC = 0d;
			else{
				FC = 1 - Math.max(num, 0)/den;
			}
    
    if (FC == 1) isApplicabile = false;
		
    setGericoModelDoubleValue("X99901", FC);		
	}
	

	
	
	/**
	 * Restores only the keys that are already in the given table; saved keys that are missing
	 * there are not added.
	 */
	public void ripristina(Hashtable hashCampi) {
		Iterator iterator;
		String key = null;
		
		iterator = campiSalvati.keySet().iterator();
		
		while (iterator.hasNext()){
			key = (String)iterator.next();
      
			if (hashCampi.containsKey(key)) hashCampi.put(key, campiSalvati.get(key));
		}
	}
	
	
	private void valutaApplicabilita() {	

    if (codiceStudio.equalsIgnoreCase("TG40U"))
      valutaApplicabilitaTG40U();
		else if (codiceStudio.equalsIgnoreCase("UG44U"))
      valutaApplicabilitaUG44U();
    else if (codiceStudio.equalsIgnoreCase("TG69U"))
      valutaApplicabilitaTG69U();
	}
  
	private void valutaApplicabilitaTG40U() {	
    // Gives X99901 the value -1 until applicaRiduzioni replaces it.
    hashCampi.put("X99901", "-1");

    messaggioCodiciCampoRiduzioni = " (X03, X04, X05)";
		
    // The reduction applies if any of the three notracciato fields is positive.
    if (
        getGericoModelValue("notracciato01") > 0 ||
        getGericoModelValue("notracciato02") > 0 ||
        getGericoModelValue("notracciato03") > 0
        )
			isApplicabile = true;
		else
			isApplicabile = false;
	}

  private void valutaApplicabilitaUG44U() {
    // The UG44U default is "0", not "-1".
    hashCampi.put("X99901", "0");
    messaggioCodiciCampoRiduzioni = " (X03)";

    if (getGericoModelValue("X00301") > 0)
      isApplicabile = true;
    else
      isApplicabile = false;
  }

  private void valutaApplicabilitaTG69U() {		
    hashCampi.put("X99901", "-1");
		
    messaggioCodiciCampoRiduzioni = " (X03, X04, X05)";
		
    if (
        getGericoModelValue("notracciato01") > 0 ||
        getGericoModelValue("notracciato02") > 0 ||
        getGericoModelValue("notracciato03") > 0
        )
			isApplicabile = true;
		else
			isApplicabile = false;
	}
	
  /**
   * If the key is missing, Hashtable throws NullPointerException on the null value. A value that
   * is not numeric makes parseDouble throw NumberFormatException.
   */
  public double getGericoModelValue(String codice) {
    String valore = (String)hashCampi.get(codice);

    //Salvo il vecchio valore di hashCampi
    campiSalvati.put(codice, valore);
    
    return Double.parseDouble(valore);
  }

  private void setGericoModelValue(String codice, double newValueValBenStrum) {
    // The cast to long drops the fraction, rounding toward zero.
    hashCampi.put(codice, String.valueOf((long)newValueValBenStrum));
  }
  
  private void setGericoModelDoubleValue(String codice, double newValueValBenStrum) {
    hashCampi.put(codice, String.valueOf(newValueValBenStrum));
  }

  public boolean isApplicabile() {
    return isApplicabile;
  }

  /**
   * Lets the caller override the result of the constructor's evaluation.
   */
  public void setIsApplicabile(boolean flag) {
    isApplicabile = flag;
  }

  public String getCodiciCampoRiduzioni() {
    return messaggioCodiciCampoRiduzioni;
  }
	
}
