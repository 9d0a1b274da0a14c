package v8e1moto;

import java.util.Vector;

/**
 * Sostituto del motore di stima esterno v8e1moto, scritto a partire dai suoi chiamanti
 * (non e' il codice originale).
 *
 * Risultato di un calcolo. Il chiamante imposta ricavo dichiarato, aliquota media e IVA;
 * Motore.calcola() scrive ricavo atteso, ricavo minimo e il vettore dei cluster.
 */
public class Esito {

	private double ricavoDichiarato;
	private double ricavoAtteso;
	private double ricavoMinimo;
	private double aliquotaMedia;
	private double ivaDovuta;
	private double ivaDovutaMax;
	private boolean ivaForzata20;
	/** un String[]{numero cluster, probabilita' in percentuale} per cluster, in ordine */
	private Vector<String[]> vettoreCluster = new Vector<String[]>();

	public Esito() {
	}

	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public void setRicavoDichiarato(double ricavoDichiarato) {
		this.ricavoDichiarato = ricavoDichiarato;
	}

	public double getRicavoAtteso() {
		return ricavoAtteso;
	}

	public void setRicavoAtteso(double ricavoAtteso) {
		this.ricavoAtteso = ricavoAtteso;
	}

	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	public void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}

	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	public void setAliquotaMedia(double aliquotaMedia) {
		this.aliquotaMedia = aliquotaMedia;
	}

	public double getIvaDovuta() {
		return ivaDovuta;
	}

	public void setIvaDovuta(double ivaDovuta) {
		this.ivaDovuta = ivaDovuta;
	}

	public double getIvaDovutaMax() {
		return ivaDovutaMax;
	}

	public void setIvaDovutaMax(double ivaDovutaMax) {
		this.ivaDovutaMax = ivaDovutaMax;
	}

	public void setIVAForzata20(boolean ivaForzata20) {
		this.ivaForzata20 = ivaForzata20;
	}

	public Vector<String[]> getVettoreCluster() {
		return vettoreCluster;
	}

	void setVettoreCluster(Vector<String[]> vettoreCluster) {
		this.vettoreCluster = vettoreCluster;
	}
}
