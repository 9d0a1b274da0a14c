package v8e1moto;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

/**
 * Sostituto del motore di stima esterno v8e1moto, scritto a partire dai suoi chiamanti
 * (Calcolo.run/runProf, LettoreCoeffNE, CalcoloTG91U, CorrettivoCrisi1/2/3,
 * CorrettivoAutomatico). Non e' il codice originale e non legge i suoi file .ser.
 * Ha solo i membri che i chiamanti usano.
 *
 * Modello, per ognuno dei K cluster (gruppi omogenei) dello studio:
 *   analisi discriminante   s_k = a_k + b_k . x          (x = p variabili AD)
 *                           p_k = exp(s_k - max s) / somma exp(s_j - max s)
 *                           arrotondate a "decimali" cifre, con somma esattamente 1
 *   regressione             y_k = c_k + d_k . z          (z = q variabili di regressione)
 *   minimo                  m_k = e_k + f_k . z
 *   ricavoAtteso = somma p_k y_k     ricavoMinimo = somma p_k m_k
 *
 * File dei coefficienti (risorsa di classpath, testo, campi separati da '*'):
 *   caricaMatrici(st)     -> /zallavo/IDTE/studi2009/dati_gerico/<st>/<st>mat.txt
 *   caricaMatriciProf(st) -> /zallavo/IDTE/studi2009/dati_gerico/<st>/<st>mpr.txt
 * (<st> in minuscolo). Righe vuote e righe che iniziano con '#' sono ignorate.
 * Le altre righe iniziano con un'etichetta:
 *   DIM * K * p * q                     una sola volta, prima delle altre
 *   AD  * k * a_k * b_k1 * ... * b_kp   una per cluster k = 1..K
 *   REG * k * c_k * d_k1 * ... * d_kq   una per cluster
 *   MIN * k * e_k * f_k1 * ... * f_kq   una per cluster
 * I numeri accettano il punto o la virgola come separatore decimale.
 * File mancante, K diverso da setNumCluster, righe mancanti, doppie o di lunghezza
 * sbagliata, vettori di input di lunghezza diversa da p o q: Exception.
 */
public class Motore {

	private static final String SEPARATORE = "*";

	/** 10^decimali: le probabilita' si contano in unita' di 1/scala */
	private long scala;
	private int numCluster;
	private Esito esito;

	private int numVariabiliAD;
	private int numVariabiliReg;
	/** [k][0] = termine noto, [k][1..] = coefficienti */
	private double[][] coeffAD;
	private double[][] coeffReg;
	private double[][] coeffMin;

	private Matrice matriceInput;
	private Matrice matriceVariabiliRegressione;

	/**
	 * @param decimali cifre decimali delle probabilita' (i chiamanti passano sempre 5)
	 */
	public Motore(int decimali) {
		if (decimali < 0 || decimali > 9)
			throw new IllegalArgumentException("decimali fuori range: " + decimali);
		this.scala = Math.round(Math.pow(10, decimali));
	}

	public void setEsito(Esito esito) {
		this.esito = esito;
	}

	public void setNumCluster(int numCluster) {
		this.numCluster = numCluster;
	}

	public void caricaMatrici(String codiceStudio) throws Exception {
		carica(codiceStudio, "mat");
	}

	public void caricaMatriciProf(String codiceStudio) throws Exception {
		carica(codiceStudio, "mpr");
	}

	/** Trasforma un Vector di numeri in una matrice riga 1 x n. */
	public static Matrice vector2matrix(Vector<?> v) {
		double[][] valori = new double[1][v.size()];
		for (int i = 0; i < v.size(); i++)
			valori[0][i] = ((Number) v.elementAt(i)).doubleValue();
		return new Matrice(valori);
	}

	/** Variabili dell'analisi discriminante. */
	public void setMatriceInput(Matrice matriceInput) {
		this.matriceInput = matriceInput;
	}

	/** Variabili della regressione (gia' ponderate per i mesi dal chiamante). */
	public void setMatriceVariabiliRegressione(Matrice matriceVariabiliRegressione) {
		this.matriceVariabiliRegressione = matriceVariabiliRegressione;
	}

	/**
	 * @return le K probabilita' a posteriori (frazioni, in ordine di cluster, somma 1)
	 */
	public Vector<Double> calcolaAnalisiDiscriminante() throws Exception {
		long[] unita = probabilita();
		Vector<Double> v = new Vector<Double>();
		for (int k = 0; k < unita.length; k++)
			v.addElement(Double.valueOf(unita[k] / (double) scala));
		return v;
	}

	/**
	 * Analisi discriminante piu' regressione; scrive nell'Esito ricavo atteso, ricavo
	 * minimo e il vettore dei cluster {"k", "45.5"}.
	 */
	public void calcola() throws Exception {
		if (esito == null)
			throw new Exception("Esito non impostato");
		long[] unita = probabilita();
		double[] z = riga(matriceVariabiliRegressione, numVariabiliReg, "regressione");

		double atteso = 0;
		double minimo = 0;
		Vector<String[]> cluster = new Vector<String[]>();
		for (int k = 0; k < unita.length; k++) {
			double p = unita[k] / (double) scala;
			atteso += p * combinazione(coeffReg[k], z);
			minimo += p * combinazione(coeffMin[k], z);
			cluster.addElement(new String[] { String.valueOf(k + 1),
					Double.toString(unita[k] * 100.0 / scala) });
		}
		esito.setRicavoAtteso(atteso);
		esito.setRicavoMinimo(minimo);
		esito.setVettoreCluster(cluster);
	}

	/**
	 * Probabilita' dei cluster in unita' di 1/scala: arrotondate per difetto e poi le
	 * unita' mancanti date ai resti piu' grandi, cosi' la somma e' esattamente scala.
	 */
	private long[] probabilita() throws Exception {
		if (coeffAD == null)
			throw new Exception("Matrici non caricate");
		double[] x = riga(matriceInput, numVariabiliAD, "analisi discriminante");
		int k = coeffAD.length;
		double[] s = new double[k];
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < k; i++) {
			s[i] = combinazione(coeffAD[i], x);
			if (Double.isNaN(s[i]) || Double.isInfinite(s[i]))
				throw new Exception("Punteggio discriminante non calcolabile, cluster " + (i + 1));
			max = Math.max(max, s[i]);
		}
		double somma = 0;
		for (int i = 0; i < k; i++) {
			s[i] = Math.exp(s[i] - max);
			somma += s[i];
		}
		long[] unita = new long[k];
		double[] resto = new double[k];
		long assegnate = 0;
		for (int i = 0; i < k; i++) {
			double u = s[i] / somma * scala;
			unita[i] = (long) Math.floor(u);
			resto[i] = u - unita[i];
			assegnate += unita[i];
		}
		for (long r = scala - assegnate; r > 0; r--) {
			int iMax = 0;
			for (int i = 1; i < k; i++)
				if (resto[i] > resto[iMax])
					iMax = i;
			unita[iMax]++;
			resto[iMax] = -1;
		}
		return unita;
	}

	private static double combinazione(double[] coeff, double[] v) {
		double r = coeff[0];
		for (int i = 0; i < v.length; i++)
			r += coeff[i + 1] * v[i];
		return r;
	}

	private static double[] riga(Matrice m, int n, String nome) throws Exception {
		if (m == null || m.valori == null || m.valori.length != 1)
			throw new Exception("Matrice di " + nome + " non impostata");
		if (m.valori[0].length != n)
			throw new Exception("Variabili di " + nome + ": attese " + n + ", ricevute "
					+ m.valori[0].length);
		return m.valori[0];
	}

	private void carica(String codiceStudio, String suffisso) throws Exception {
		if (codiceStudio == null)
			throw new Exception("Codice studio mancante");
		String nomeFile = MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(
				codiceStudio + "." + codiceStudio + suffisso + ".txt"));
		InputStream is = Motore.class.getResourceAsStream(nomeFile);
		if (is == null)
			throw new Exception("File dei coefficienti non trovato: " + nomeFile);

		coeffAD = null;
		double[][] ad = null, reg = null, min = null;
		int k = 0, p = 0, q = 0;
		BufferedReader in = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
		try {
			int nRiga = 0;
			String riga;
			while ((riga = in.readLine()) != null) {
				nRiga++;
				riga = riga.trim();
				if (riga.length() == 0 || riga.startsWith("#"))
					continue;
				String errore = nomeFile + " riga " + nRiga + ": ";
				StringTokenizer st = new StringTokenizer(riga, SEPARATORE);
				String tipo = st.nextToken().trim().toUpperCase();
				double[] numeri = new double[st.countTokens()];
				for (int i = 0; i < numeri.length; i++)
					numeri[i] = Double.parseDouble(st.nextToken().trim().replace(',', '.'));

				if (tipo.equals("DIM")) {
					if (ad != null || numeri.length != 3)
						throw new Exception(errore + "DIM doppia o errata");
					k = (int) numeri[0];
					p = (int) numeri[1];
					q = (int) numeri[2];
					if (k < 1 || p < 0 || q < 0)
						throw new Exception(errore + "dimensioni non valide");
					if (k != numCluster)
						throw new Exception(errore + "cluster nel file " + k + ", attesi " + numCluster);
					ad = new double[k][];
					reg = new double[k][];
					min = new double[k][];
					continue;
				}
				if (ad == null)
					throw new Exception(errore + "manca la riga DIM");
				double[][] dest;
				int n;
				if (tipo.equals("AD")) { dest = ad; n = p; }
				else if (tipo.equals("REG")) { dest = reg; n = q; }
				else if (tipo.equals("MIN")) { dest = min; n = q; }
				else throw new Exception(errore + "etichetta sconosciuta " + tipo);
				if (numeri.length != n + 2)
					throw new Exception(errore + "attesi " + (n + 2) + " numeri, trovati " + numeri.length);
				int c = (int) numeri[0];
				if (c < 1 || c > k || dest[c - 1] != null)
					throw new Exception(errore + "cluster " + c + " fuori range o doppio");
				double[] coeff = new double[n + 1];
				System.arraycopy(numeri, 1, coeff, 0, n + 1);
				dest[c - 1] = coeff;
			}
		} finally {
			in.close();
		}
		if (ad == null)
			throw new Exception(nomeFile + ": manca la riga DIM");
		for (int c = 0; c < k; c++)
			if (ad[c] == null || reg[c] == null || min[c] == null)
				throw new Exception(nomeFile + ": coefficienti mancanti per il cluster " + (c + 1));

		numVariabiliAD = p;
		numVariabiliReg = q;
		coeffReg = reg;
		coeffMin = min;
		coeffAD = ad;
	}
}
