package v8e1moto;

import java.io.Serializable;

/**
 * Sostituto del motore di stima esterno v8e1moto, scritto a partire dai suoi chiamanti
 * (non e' il codice originale).
 *
 * Matrice di numeri usata come input del motore. Motore.vector2matrix ne costruisce una
 * riga (1 x n). E' serializzabile perche' CalcoloSet.leggiMatrici ne legge una con un
 * ObjectInputStream; i file .ser originali non sono leggibili da questa classe.
 * Nessun chiamante usa i suoi membri: i valori li legge solo il Motore.
 */
public class Matrice implements Serializable {

	private static final long serialVersionUID = 1L;

	/** valori[riga][colonna] */
	double[][] valori;

	Matrice(double[][] valori) {
		this.valori = valori;
	}
}
