/*
 * Loads the Ventile rows for one study code from a text file and derives minimum/maximum
 * thresholds for an indicator by summing each cluster's row bounds weighted by the cluster
 * probabilities from calcolo. Probability string j pairs with cluster j+1, and subclasses supply
 * individuaSoglie.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.ventili;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class Ventilatore implements GericoConstants {
	
	public Vector<Ventile> tabellaVentili;
	public Calcolo calcolo;
	public String codiceStudio;
	
	/**
	 * The table must exist before leggiVentili runs, because reading appends to it.
	 */
	public Ventilatore(Calcolo calcolo, String codiceStudio, boolean isImpresa) {
		this.calcolo = calcolo;
		tabellaVentili = new Vector<Ventile>();
		this.codiceStudio = codiceStudio;
		leggiVentili(codiceStudio, isImpresa);
	}
	
	public void leggiVentili(String codiceStudio, boolean isImpresa) {
		String suffissoFile = "ven.txt";
    	// Only studies with a double accounting form choose the file by isImpresa; all others use
    	// ven.txt.
    	if (UtilityGerico.hasDoppioQuadroContabile(codiceStudio))
    		suffissoFile = isImpresa ? "ven.txt" : "vpr.txt"; 
    	// For code XY and a business this builds xy.xyven.txt.
    	String percorsoFile = codiceStudio.toLowerCase()+"."+codiceStudio.toLowerCase()+suffissoFile;
		Vector righeLette = MetodiUtili.leggiFile(percorsoFile);
		// Each line becomes one Ventile appended after any existing rows, so a second call
		// duplicates entries and lookups keep returning the first copy.
		for(int i=0; i<righeLette.size(); i++)
			tabellaVentili.addElement(new Ventile((String) righeLette.elementAt(i)));
	}
	
	public SogliaMinimaMassima impostaRange(String nomeIndicatore, String modelloDichiarazioneDaSpecifica) {
		double min = 0;
		double max = 0;
		String prob = null;
		// A missing row for any cluster aborts with NullPointerException instead of skipping that
		// cluster.
		for(int j=0, size=calcolo.getValoriProbabilitaCluster().length; j<size; j++) {
			Ventile ven = this.individuaVentile(nomeIndicatore, j+1, Integer.parseInt(modelloDichiarazioneDaSpecifica));
			if(ven==null)
				throw new NullPointerException("IN "+"individuaVentile() DI NORMALITA': SOGLIA VENTILICA NON TROVATA.");
			prob = calcolo.getValoriProbabilitaCluster()[j];
			// A point goes after the first character of the probability string, so "0250" reads as
			// 0.250 and a row minimum of 10 adds 2.5.
			min += ven.getMinimo() * new Double(prob.substring(0, 1)+"."+prob.substring(1)).doubleValue();
			max += ven.getMassimo() * new Double(prob.substring(0, 1)+"."+prob.substring(1)).doubleValue();
		}
		return new SogliaMinimaMassima(min, max, 2);
	}
	
	/**
	 * Each key of htSoglieCoeff is a distribution index and its value a weight, so every cluster
	 * contributes once per key.
	 */
	public SogliaMinimaMassima impostaRangeConPonderazioneTerritoriale(String nomeIndicatore, Hashtable<String, String> htSoglieCoeff) {
		double min = 0;
		double max = 0;
		String probCluster = null;
		String sogliaDistribuzione = null;
		Ventile venTMP = null;
		for(int j=0, size=calcolo.getValoriProbabilitaCluster().length; j<size; j++) {
			probCluster = calcolo.getValoriProbabilitaCluster()[j];
			Enumeration<String> chiavi = htSoglieCoeff.keys();
			while(chiavi.hasMoreElements()) {
				sogliaDistribuzione = chiavi.nextElement();
				venTMP = this.individuaVentile(nomeIndicatore, j+1, Integer.parseInt(sogliaDistribuzione));
				// Each term is bound times weight times cluster probability: minimum 10, weight
				// "0.5" and probability "0400" add 2.0.
				min += venTMP.getMinimo() * Double.parseDouble(htSoglieCoeff.get(sogliaDistribuzione)) * 
				new Double(probCluster.substring(0, 1)+"."+probCluster.substring(1)).doubleValue();
				max += venTMP.getMassimo() * Double.parseDouble(htSoglieCoeff.get(sogliaDistribuzione)) * 
				new Double(probCluster.substring(0, 1)+"."+probCluster.substring(1)).doubleValue();
			}
		}
		return new SogliaMinimaMassima(min, max, 2);
	}
	
	/**
	 * Linear scan returning the first row matching name (case-sensitive), cluster and
	 * distribution, or null if none does.
	 */
	public Ventile individuaVentile(String nomeClasse, int cluster, int distribuzione) {
		for(int i=0; i<this.tabellaVentili.size(); i++) 
			if(tabellaVentili.elementAt(i).getNomeInd().equals(nomeClasse) && tabellaVentili.elementAt(i).getCluster()==cluster && 
			   tabellaVentili.elementAt(i).getDistribuzione()==distribuzione)
				return tabellaVentili.elementAt(i);
		return null;
	}
	
	public int trovaIndiceDiDistribuzioneMinimo(String nomeIndicatore) {
		// Stays 9999 when no row has the indicator name, compared ignoring case.
		int valoreMinimoIndiceDistribuzione = 9999;
		for(int i=0; i<this.tabellaVentili.size(); i++) 
			if(tabellaVentili.elementAt(i).getNomeInd().equalsIgnoreCase(nomeIndicatore) && 
			   tabellaVentili.elementAt(i).getDistribuzione() < valoreMinimoIndiceDistribuzione)
				valoreMinimoIndiceDistribuzione = tabellaVentili.elementAt(i).getDistribuzione();
		return valoreMinimoIndiceDistribuzione;
	}
	
	public abstract SogliaMinimaMassima individuaSoglie(String codiceIndicatore);

}
