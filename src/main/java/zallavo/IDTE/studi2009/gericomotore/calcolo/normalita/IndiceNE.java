/*
 * Declares the accessors through which callers read the state of an index: flags, code,
 * description, computed, normal and declared values, maggiorRicavo, thresholds, and hour, day and
 * consumption figures. Every member is a getter except azzera, the only void method. IncCvProdNE
 * declares that it implements this interface.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

public interface IndiceNE {
	
	
	  /*******************************************************************************************
	   * Metodi che consentono di leggere le proprietà dell'indice
	   *******************************************************************************************/
	
	  public boolean isCoerente();
	  public boolean isCalcolabile();
	  public boolean isNegativo();
	  public String getDescrizione();
	  public double getMaggiorRicavo();
	  public String getCodiceIndice();
	  public double getValoreCalcolato();
	  public double getValoreNormale();
	  public double getCoeff();
	  public double getNumOre();
	  public double getNumOreNonAzzerate();
	  public double getNumGiorni();
	  public double getConsumi();
	  public double getIndRiferimento();
	  public double getSogliaRiferimento();
	  public double getMaggiorPrest();
	  public double getValoreDich();
	  public double getMassimoSogliaVentile();
	 
	  public void azzera();	
	  
}
