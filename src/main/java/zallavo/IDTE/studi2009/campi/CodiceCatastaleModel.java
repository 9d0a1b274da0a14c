/*
 * Validates 4-character codes against a set loaded once from the bundled cc.txt resource. From a
 * separate territory file it also builds tables linking each code to its comune, provincia and
 * numeric cluster. All tables are static, so every instance and the static getters share the last
 * file loaded, and the constructor reloads them only for a file name different from the previous
 * one. setValore accepts only codes in the set or the empty default.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.modelEntity.ModelloSet;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CodiceCatastaleModel extends GericoModel {

	private String valorePredefinito;

	private static Vector elencoCC;

	static Hashtable elencoCodiciCatastali;

	static boolean info = false;

	private final static int LENGTH = 4;

	private static String fileTerr;

	private static String fileName;

	private static Hashtable ht_CCLoca = null;

	private static Hashtable ht_LocaCC;

	private static Hashtable ht_LocaCT;

	private static Hashtable comuni;

	private static Vector comuniProvince;


	/**
	 * Immutable comune/provincia pair stored for each code in ht_CCLoca.
	 */
	public static class Localizzazione {
		private String comune;
		private String provincia;
		public Localizzazione(String comune, String provincia) {
			this.comune = comune;
			this.provincia = provincia;
		}
		public String getComune() {
			return comune;
		}
		public String getProvincia() {
			return provincia;
		}
	}

	public CodiceCatastaleModel(String flag, String desc, String file,
			boolean batch) throws IllegalArgumentException {
		super(flag, desc, LENGTH);
		caricaInfo();
		if (fileTerr == null || !fileTerr.equals(file)) {
			CodiceCatastaleModel.fileTerr = file;
			caricaInformazioni(fileTerr);
		}
		setValorePredefinito();
	}
	/**
	 * Loads the code set at most once per class load. On an IOException info stays false, so the
	 * next construction tries again, and the constructor reports the failure as
	 * IllegalArgumentException.
	 */
	private static void caricaInfo() {
		if (info == false) {
			try {
				ModelloSet mSet = new ModelloSet("");
				elencoCC = mSet.getInformazioniModel(
						"zallavo.IDTE.studi2009.dati_gerico.cc.txt");
				elencoCodiciCatastali = new Hashtable(8500);
				for (int i = 0; i < elencoCC.size(); i++) {
					elencoCodiciCatastali.put(((String) elencoCC.elementAt(i)),
							"CC_VALIDO");
				}
				info = true; 
			} catch (IOException ioe) {
				throw new IllegalArgumentException("Impossibile accedere al " 
						+ "file :zallavo.IDTE.studi2009." 
						+ "dati_gerico.cc.txt");
			}
		}
	}
	/**
	 * Replaces all territory tables with new ones and fills them line by line. For a line
	 * "ALFA*XX*5*Z001", Z001 maps to (ALFA, XX), and "ALFAXX" maps to Z001 and to "5"; keys join
	 * comune and provincia with no separator, and a repeated key keeps the later line.
	 * comuniProvince gets one entry per line, while comuni records a name only when it differs
	 * from the previous line. An IOException is only printed.
	 */
	private static void caricaInformazioni(String fileTerr) {
		fileName = fileTerr;
		ht_CCLoca = new Hashtable(8500);
		ht_LocaCC = new Hashtable(8500);
		ht_LocaCT = new Hashtable(8500);
		comuni = new Hashtable(8500);
		comuniProvince = new Vector(8500);
		try {
			InputStreamReader isr = 
				new InputStreamReader(CodiceCatastaleModel.class
						.getResourceAsStream(
								MetodiUtili.getInputStreamDati(
										MetodiUtili.getPathFileDatiGerico(fileTerr))));
			BufferedReader bin = new BufferedReader(isr, 300000);
			String comune = "";
			String comunePrecedente = "";
			String provincia = "";
			String clusterTerritoriale = "";
			String codiceCatastale = "";
			String riga = bin.readLine();
			// each line: comune*provincia*cluster*codice catastale
			while (riga != null) {
				StringTokenizer strTok = new StringTokenizer(riga, "*");
				comune = strTok.nextToken();
				provincia = strTok.nextToken();
				clusterTerritoriale = strTok.nextToken();
				codiceCatastale = strTok.nextToken();
				Localizzazione l = new Localizzazione(comune, provincia);
				ht_CCLoca.put(codiceCatastale, l);
				ht_LocaCC.put(comune + provincia, codiceCatastale);
				ht_LocaCT.put(comune + provincia, clusterTerritoriale);
				if (comune.equals(comunePrecedente)) {
					comuniProvince.addElement(comunePrecedente + " "
							+ "(" + provincia + ")");
				} else {
					comunePrecedente = comune;
					comuni.put(comune,"OK");
					comuniProvince.addElement(comunePrecedente + " "
							+ "(" + provincia + ")");
				}
				riga = bin.readLine();
			}
			bin.close();
			isr.close();

		} catch (IOException e) {
			System.out.println("IOException in carica informazioni di CodiceCatastaleModel");
		}
	}
	/**
	 * Goes from code to comune and provincia, then to the cluster string, which is parsed as an
	 * int. An unknown or null code leads to a NullPointerException, which yields 0.
	 */
	public static int getClusterTerritoriale(String codiceCat) {
		try {
			return Integer.parseInt ((String) ht_LocaCT.
					get(getComune(codiceCat.toUpperCase()
							.toUpperCase()) + getProvincia(codiceCat.toUpperCase()).toUpperCase()));
		} catch (NullPointerException npe) {
			return 0;
		}
	}

	/**
	 * Expects the joined comune+provincia key, e.g. "ALFAXX"; returns null when it is absent or
	 * when the argument or table is null.
	 */
	public static String getCodiceCatastale(String comuneprovincia) {
		try {
			return (String) ht_LocaCC.get(comuneprovincia);
		} catch (NullPointerException npe) {
			return null;
		}
	}

	public static String getComune(String codiceCat) {
		Localizzazione l = (Localizzazione)ht_CCLoca.get(codiceCat);
		try {
			return l.comune;
		}
		catch (NullPointerException npe) {
			return null;
		}
	}
	public String getFormattedValue() {
		String s = this.getValue();
		for (int j = s.length(); j < lunghezza; j++)
			s = s + " ";
		return s;
	}
	public static  Hashtable getHashtableComuni() {
		return comuni;
	}
	public static String getProvincia(String codiceCat) {
		Localizzazione l = (Localizzazione)ht_CCLoca.get(codiceCat);
		try {
			return l.provincia;
		}
		catch (NullPointerException npe) {
			return null;
		}
	}
	public String getValorePredefinito() {
		return this.valorePredefinito;
	}
	public static Vector getVettComuniProvince() {
		return comuniProvince;
	}
	public boolean isValorePredefinito() {
		return (this.getValue().trim().equals(valorePredefinito));

	}

	/**
	 * The empty default, after trimming, is stored untrimmed; anything else must be in the set
	 * after upper-casing and is stored upper-cased. A miss longer than length() gives 020 scarto,
	 * any other miss 012 scarto_confermabile, and a null argument also ends in 012.
	 */
	public void setValore(String s) throws ControlloFormaleException {
		try {
			if (s.trim().equals(valorePredefinito)) {
				this.valore = s;
			} else {
				boolean found = false;
				if ((elencoCodiciCatastali.get((s.toUpperCase())) != null)) {
					found = true;
					this.valore = (s.toUpperCase());

				}

				if (!found) {
					if (s.length() > this.length()) {
						this.errore = "020";
						this.gravitaErrore = "scarto";
						throw new ControlloFormaleException(s);

					} else {
						this.errore = "012";
						this.gravitaErrore = "scarto_confermabile";
						throw new ControlloFormaleException(s);
					}
				}
			}
		} catch (NullPointerException npe) {
			this.errore = "012";
			this.gravitaErrore = "scarto_confermabile";
			throw new ControlloFormaleException(s);
		}
	}

	public void setValorePredefinito() {
		this.valorePredefinito = "";
		this.valore = this.valorePredefinito;

	}
	public void setValue(String s) throws ControlloFormaleException {
		setValore(s);
	}   
}
