/*
 * Declares read-only access to a calculation's outcome: the homogeneous-group descriptions, a
 * congruity flag, territorial, cluster-probability and regression values as strings, the Indice
 * objects, revenue and VAT amounts.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

public interface IEsito {
	
	public String[] getDescrizioniGruppiOmogenei();
	
	public boolean getFlagCongruita();
	
	public String[] getValoriTerritorialita();
	
	public String[] getValoriProbabilitaCluster();
	
	public String[] getValoriRegressione();
	
	public Indice[] getIndici();
	
	public double getRicavoStimato();
	
	public double getRicavoDichiarato();
	
	public double getRicavoMinimo();
	
	public double getAliquotaMedia();
	
	public double getIvaRicavoStimato();
	
	public double getIvaRicavoMinimo(); 
	
	public boolean ivaForzata();

}
