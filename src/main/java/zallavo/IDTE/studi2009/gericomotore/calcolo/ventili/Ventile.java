/*
 * Turns one '*'-separated record into an indicator name, a cluster, a distribution, a minimum and
 * a maximum. The constructor parses the record and fills every field, and it builds a lookup key
 * from the first three values. After that, the object exposes only getters.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.ventili;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.StringTokenizer;

public class Ventile implements GericoConstants {

	/**
	 * Attributi dei ventili
	 */
	private double	minimo;

	private double	massimo;

	private String	nomeInd;

	private int		cluster;

	private int		distribuzione;

	private String	chiave;

	/**
	 * Costruttori
	 * 
	 * @param ventileCodificato
	 */

	public Ventile(String ventileCodificato) {
		setProprietaVentili(ventileCodificato);
	}

	/**
	 * Imposta le proprieta' del ventile a partire dalla stringa codificata,
	 * con i campi separati da '*'.
	 * 
	 * @param informazioniDaSettare
	 */
	private void setProprietaVentili(String informazioniDaSettare) {
		// Fields are read strictly in the order name, cluster, distribution, minimum, maximum. A
		// missing token throws NoSuchElementException and a non-numeric token throws
		// NumberFormatException, both out of the constructor. StringTokenizer skips empty fields,
		// so "**" between values shifts every later field, and tokens after the fifth are ignored.
		StringTokenizer tokenizer = new StringTokenizer(informazioniDaSettare, "*");

		setNomeInd(tokenizer.nextToken());
		setCluster(Integer.parseInt(tokenizer.nextToken()));
		setDistribuzione(Integer.parseInt(tokenizer.nextToken()));
		setMinimo(Double.parseDouble(tokenizer.nextToken()));
		setMassimo(Double.parseDouble(tokenizer.nextToken()));
		// Must run after the name, cluster and distribution are set, because the key is built from
		// them.
		setChiave();
	}

	public String getChiave() {
		return chiave;
	}

	public int getCluster() {
		return cluster;
	}

	public int getDistribuzione() {
		return distribuzione;
	}

	public double getMassimo() {
		return massimo;
	}

	public double getMinimo() {
		return minimo;
	}

	public String getNomeInd() {
		return nomeInd;
	}

	private void setChiave() {
		// Example: name "X", cluster 2, distribution 100 gives "X*2*100". The minimum and maximum
		// are not part of the key.
		chiave = nomeInd.concat("*").concat(Integer.toString(cluster)).concat("*").concat(Integer.toString(distribuzione));
	}

	private void setCluster(int cluster) {
		this.cluster = cluster;
	}

	private void setDistribuzione(int distribuzione) {
		this.distribuzione = distribuzione;
	}

	private void setMassimo(double massimo) {
		this.massimo = massimo;
	}

	private void setMinimo(double minimo) {
		this.minimo = minimo;
	}

	private void setNomeInd(String nomeInd) {
		this.nomeInd = nomeInd;
	}
}
