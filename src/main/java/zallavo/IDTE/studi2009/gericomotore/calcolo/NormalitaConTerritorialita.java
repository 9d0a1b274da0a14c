package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.GestisciIndiciSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Reference value for a study whose thresholds depend on the territorial cluster of the
 * municipalities where the local units are, averaged over the units when there are several.
 */
public abstract class NormalitaConTerritorialita extends Normalita implements GericoConstants {
	
	private final static String GENERALE_PROVINCIALE = "GP";
	private final static String GENERALE_COMUNALE = "GC";
	private final static String COMMERCIO_PROVINCIALE = "CP";
	private final static String COMMERCIO_COMUNALE = "CC";

	protected int numeroUnitaLocaliCompilate = 0;

	public NormalitaConTerritorialita(Hashtable hashCampi, Calcolo calcolo) {
		super(hashCampi, calcolo);
		calcolaNumeroUnitaLocaliCompilate();
	}

	private void calcolaNumeroUnitaLocaliCompilate() {
		// The "QuadriMultipli" field must hold an integer string, otherwise the constructor throws
		// NumberFormatException.
		numeroUnitaLocaliCompilate = Integer.parseInt((String) hashCampi.get("QuadriMultipli"));
	}

	// -------------------
	// metodi protetti
	// -------------------

	protected double calcolaValoreRiferimento(String fileSoglie) {
		double valoreRiferimentoTemp = 0;
		double sogliaClusterTemp = 0;		// n
		int numeroClusterPrevisti = -1;
		double[] freqClusters = null;		// Array (1,6) numero clienti = nT
		double freqClusterImo = 0;			// n T
		int clusterPiuConveniente = -1;
		String fileTerritorialita = null; 
		
		// The territoriality code picks both how many clusters exist and which
		// municipality-to-cluster file is read. A code matching none of the four leaves the count
		// at -1 and the file null.
		String territorialita = GestisciIndiciSet.leggiStringaDaFile("ne_studterritor.txt", getCodiceStudio());
		if (territorialita.equalsIgnoreCase(GENERALE_COMUNALE)) {
			numeroClusterPrevisti = 5;
			fileTerritorialita = "gentr.txt";
		} else if (territorialita.equalsIgnoreCase(GENERALE_PROVINCIALE)) {
			numeroClusterPrevisti = 5;
			fileTerritorialita = "sgprovtr.txt";
		} else if (territorialita.equalsIgnoreCase(COMMERCIO_COMUNALE)) {
			numeroClusterPrevisti = 7;
			fileTerritorialita = "comtr.txt";
		} else if (territorialita.equalsIgnoreCase(COMMERCIO_PROVINCIALE)) {
			numeroClusterPrevisti = 6;
			fileTerritorialita = "sm21ter.txt";
		} 
		
		// determino il cluster più conveniente: 1 macroaree normali, 3 macroaree intermedie
		int macroarea = UtilityGerico.getMacroarea(getCodiceStudio());
		// Macroarea 1 uses cluster 3 as the default and every other macroarea uses cluster 1. When
		// the macroarea cannot be found (-1), logEccezioni ends the run.
		switch (macroarea) {
		case -1:
			MetodiUtili.logEccezioni(new Exception("Impossibile determinare la macroarea del codice studio " + getCodiceStudio()));
			break; 
		case 1:
			clusterPiuConveniente = 3;
			break;
		// macroaree normali
		default:
			clusterPiuConveniente = 1;
		}
		
		// recupero il codice comune del primo quadro multiplo
		String codiceComuneQM = (String) hashCampi.get("comune1QuadroMultiplo");
		
		// se la B1 non è stata compilata
		if (hashCampi.get("B00001") == null) {
			// significa che sono state indicate solo le unità locali; è inutile 
			// scandagliare i quadri multipli alla ricerca di valori
			boolean compilato = false;
			// Only six-character keys starting with "B" count as fields of section B. The section
			// counts as filled in on the first key that is nonzero or is a non-blank string that
			// does not parse as a number.
			Iterator iterator = hashCampi.keySet().iterator();
			String key;
			while (iterator.hasNext()) {
				key = (String) iterator.next();
				if (key != null && key.startsWith("B") && key.length() == 6) {
					String sVal = (String) hashCampi.get(key);
					try {
						double dVal = Double.parseDouble(sVal);
						if (dVal != 0) {
							// se il valore è diverso da zero significa che il quadro è stato compilato
							compilato = true;
							break;
						}
					} catch (NumberFormatException nfe) {
						if (sVal.trim().length() > 0) {
							// se la stringa è compilata significa che almeno una zero a sinistra
							// è stato inserito
							compilato = true;
							break;
						}
					}
				}
			}
		// se B1 è zero oppure il quadro non è mai stato compilato
		if (compilato == false) {
			// viene calcolato un cluster territoriale medio "teorico" basato sulle unità locali
			// presenti in anagrafica; se impossibile, viene assegnato il cluster più conveniente
			valoreRiferimentoTemp = determinaClusterDaAnagrafico(clusterPiuConveniente, territorialita, fileTerritorialita, fileSoglie);
			// An empty section B never looks at the multiple sections; the cluster comes from the
			// registry data only.
			return valoreRiferimentoTemp;
		} else {
/* 1	*/		// è calcolabile se esiste un unità locale e un quadro multiplo è stato compilato
				if (codiceComuneQM != null)	{
					// codiceComuneQM is itself a field name, so the municipality code is looked up
					// a second time in hashCampi.
					int cluster = determinaCluster(clusterPiuConveniente, (String) hashCampi.get(codiceComuneQM), territorialita, fileTerritorialita);
					valoreRiferimentoTemp = leggiSoglia(fileSoglie, cluster);
				} else {
			// non esistono quadri multipli compilati
			// viene pertanto assegnato un cluster di tipo territoriale medio calcolato
			// su base anagrafica
					valoreRiferimentoTemp = determinaClusterDaAnagrafico(clusterPiuConveniente, territorialita, fileTerritorialita, fileSoglie);
				}
				return valoreRiferimentoTemp;
			}
		}
		// Reached only when B00001 is present, so from here on the number of local units decides
		// the method.
		if (numeroUnitaLocaliCompilate == 0)
/* 2	*/		// determino il cluster territoriale medio
				valoreRiferimentoTemp = determinaClusterDaAnagrafico(clusterPiuConveniente, territorialita,	fileTerritorialita, fileSoglie);
			else {			
/* 3	*/		if (codiceComuneQM != null) {
					// la soglia deve essere calcolata come media ponderata
					// in base al numero di unità locali per ogni cluster territoriale
						freqClusters = determinaQuotaAppartenenzaClusterTerritoriali(clusterPiuConveniente, numeroClusterPrevisti, territorialita, fileTerritorialita);
						// Weighted average of the cluster thresholds. For example, shares {0.5, 0,
						// 0.5, 0, 0} with thresholds 10 for cluster 1 and 30 for cluster 3 give
						// 0.5*10 + 0.5*30 = 20. Clusters with share 0 are never read, so a missing
						// threshold for them does not end the run.
						for (int i=0; i<freqClusters.length; i++) {
								freqClusterImo = freqClusters[i];
								if (freqClusterImo != 0) {						
									sogliaClusterTemp = leggiSoglia(fileSoglie, i+1); // aggiungo 1 in quanto non abbiamo previsto il cluster 0
									valoreRiferimentoTemp += (freqClusterImo * sogliaClusterTemp);
							}
						}
					return valoreRiferimentoTemp;
				}
/* 4	*/			else                
				valoreRiferimentoTemp = determinaClusterDaAnagrafico(clusterPiuConveniente, territorialita, fileTerritorialita, fileSoglie);
			}
		return valoreRiferimentoTemp;
	}

	/**
	 * Fallback order: with no registry row for the study, use the default cluster. Otherwise use
	 * the cluster of the registry cadastral code if there is one, or else the default cluster.
	 */
	private double determinaClusterDaAnagrafico(int clusterPiuConveniente, String territorialita, String fileTerritorialita, String fileSoglie) {
		// se non esiste anagrafica
		if (CalcoloSet.leggiRigaFile("ne_comuneanag.txt", getCodiceStudio().toUpperCase()) == null) {
			return leggiSoglia(fileSoglie, clusterPiuConveniente);
		}
		String codiceCatastale = null;
		int cluster = clusterPiuConveniente;  
		// per gli studi tg61 provvedo in maniera diversa al recupero del
		// codice catastale in quanto si tratta di un campo non convenzionale
		if (getCodiceStudio().toLowerCase().startsWith("tg61")) {
			codiceCatastale = (String) hashCampi.get("CodCat");
		} else {
			codiceCatastale = (String) hashCampi.get("CodiceCatastale");
		}
		if (codiceCatastale != null) {
			cluster = determinaCluster(clusterPiuConveniente, codiceCatastale, territorialita, fileTerritorialita);
		}
		return leggiSoglia(fileSoglie, cluster);
	}
	
	/**
	 * Metodo uguale al calcolaValoreRiferimento ma vengono usate le soglie professionisti in 
	 * base all'anzianità dell'attività.
	 * @param fileSoglie
	 */
	protected double calcolaValoreRiferimentoProf(String fileSoglie) {
		double valoreRiferimentoTemp = 0;
		double sogliaClusterTemp = 0;		// n
		int numeroClusterPrevisti = -1;
		double[] freqClusters = null;		// Array (1,6) numero clienti = nT
		double freqClusterImo = 0;			// n T
		int clusterPiuConveniente = -1;
		String fileTerritorialita = null; 
		String codiceCatastale = null;
		
		String territorialita = GestisciIndiciSet.leggiStringaDaFile("ne_studterritor_prof.txt", getCodiceStudio());
		if (territorialita.equalsIgnoreCase(GENERALE_COMUNALE)) {
			numeroClusterPrevisti = 5;
			fileTerritorialita = "gentr.txt";
		} else if (territorialita.equalsIgnoreCase(GENERALE_PROVINCIALE)) {
			numeroClusterPrevisti = 5;
			fileTerritorialita = "sgprovtr.txt";
		}
		
		// The professional thresholds always use cluster 1 as the default, whatever the macroarea.
		clusterPiuConveniente= 1;
				
		// Unlike calcolaValoreRiferimento, section B and the multiple-section municipality field
		// are not checked here. Only the number of local units decides between the registry
		// cluster and the weighted average.
		if (numeroUnitaLocaliCompilate == 0) {
/* 2	*/		// determino il cluster territoriale medio
				if (CalcoloSet.leggiRigaFile("ne_comuneanag.txt", getCodiceStudio().toUpperCase()) == null) {
					
					return leggiSogliaProf(fileSoglie, clusterPiuConveniente);
				}
				int cluster = clusterPiuConveniente;  
				codiceCatastale = (String) hashCampi.get("CodiceCatastale");
				if (codiceCatastale != null) {
					cluster = determinaCluster(clusterPiuConveniente, codiceCatastale, territorialita, fileTerritorialita);
				}
				valoreRiferimentoTemp = leggiSogliaProf(fileSoglie, cluster);
				
			} else {			
/* 3	*/		 //La soglia deve essere calcolata come media ponderata
					// in base al numero di unità locali per ogni cluster territoriale
						freqClusters = determinaQuotaAppartenenzaClusterTerritoriali(clusterPiuConveniente, numeroClusterPrevisti, territorialita, fileTerritorialita);
						for (int i=0; i<freqClusters.length; i++) {
								freqClusterImo = freqClusters[i];
								if (freqClusterImo != 0) {						
									sogliaClusterTemp = leggiSogliaProf(fileSoglie, i+1); // aggiungo 1 in quanto non abbiamo previsto il cluster 0
									valoreRiferimentoTemp += (freqClusterImo * sogliaClusterTemp);
							}
						}
					return valoreRiferimentoTemp;
			}
		return valoreRiferimentoTemp;
	}

	// -------------------
	// metodi privati
	// -------------------
	
	private double leggiSoglia(String fileSoglie, int clusterImo) {
		double soglia = GestisciIndiciSet.leggiValoreDaFile(fileSoglie, getCodiceStudio(), clusterImo);
		if (soglia == GestisciIndiciSet.VALORE_NON_TROVATO)
			MetodiUtili.logEccezioni(new Exception("Soglia non trovata per lo studio " + getCodiceStudio()));
		return soglia;
	}

	private double leggiSogliaProf(String fileSoglie, int clusterImo) {
		
		int eta = 99;
		int inizAtt=0;
		int iscrizAlbi=0;
		// Seniority is measured up to the year before "Anno", from the later of the
		// start-of-activity year and the register enrolment year. For example, Anno 2010, start
		// 2005 and enrolment 2007 give 2009 - 2007 = 2.
		int anno = Integer.parseInt((String) hashCampi.get("Anno"))-1;
		
		if(hashCampi.containsKey("AnnoInizioAtt"))
			inizAtt = Integer.parseInt((String)hashCampi.get("AnnoInizioAtt"));
		
		if(hashCampi.containsKey("AnnoIscriz"))
			iscrizAlbi = Integer.parseInt((String) hashCampi.get("AnnoIscriz"));
		
		eta = anno - (Math.max(inizAtt, iscrizAlbi));
		
		// Seniority 0 is treated as 1. When both years are missing, max gives 0 and seniority
		// becomes about the year itself, which is over 99 and is mapped to 25. Negative values are
		// passed on as they are.
		if(eta == 0) eta = 1;
		if(eta > 99) eta =25;
		
		double soglia = GestisciIndiciSet.leggiValoreDaFileProf(fileSoglie, getCodiceStudio(), clusterImo, eta);
		if (soglia == GestisciIndiciSet.VALORE_NON_TROVATO)
			MetodiUtili.logEccezioni(new Exception("Soglia non trovata per lo studio " + getCodiceStudio()));
		return soglia;
	}

	/**
	 * Returns the share of local units that falls in each cluster, with index i for cluster i+1.
	 * For example, 4 units with 3 in cluster 2 and 1 in cluster 5 give {0, 0.75, 0, 0, 0.25}. Both
	 * callers reach it only with numeroUnitaLocaliCompilate > 0, so the division never has a zero
	 * divisor.
	 */
	private double[] determinaQuotaAppartenenzaClusterTerritoriali(int clusterPiuConveniente, int numeroClusterPrevisti, String territorialita, String fileTerritorialita) {
		
		int cluster = -1;
		double[] numeroULPerCluster = null;
		String codCatComune = null;
		
		String codiceComuneQM = (String) hashCampi.get("comune1QuadroMultiplo");
		numeroULPerCluster = new double[numeroClusterPrevisti];
		for (int i=0; i<numeroUnitaLocaliCompilate; i++) {
			codCatComune = calcolo.getStringValueQuadroMultiplo(codiceComuneQM, i);
			cluster = determinaCluster(clusterPiuConveniente, codCatComune, territorialita, fileTerritorialita);
			if (cluster < 0 || cluster > numeroClusterPrevisti) {
				cluster = clusterPiuConveniente;
			}
			if (cluster > 0) {
				// le posizioni vanno da 0 a numeroClusterPrevisti-1
				cluster = cluster -1;
			}
			// A cluster that is not positive is not shifted, so cluster 0 shares slot 0 with
			// cluster 1. A cluster out of range falls back to the default one, and the unit is
			// not counted when that is out of range too.
			if (cluster >= 0 && cluster < numeroULPerCluster.length) {
				numeroULPerCluster[cluster] = numeroULPerCluster[cluster] + 1;
			}
		}

		double[] quotaAppartenenzaCluster = new double[numeroULPerCluster.length];
		
		for (int i=0; i<numeroULPerCluster.length; i++) {
			quotaAppartenenzaCluster[i] = numeroULPerCluster[i] / numeroUnitaLocaliCompilate;
		}
		
		return quotaAppartenenzaCluster;
	}

	/**
	 * @param codiceCatastale
	 * @param territorialita
	 * @param defaultCluster
	 * 
	 * TODO la parte del recupero del tipo (comunale/provinciale) va spostata a monte
	 * di tutto
	 */
	private int determinaCluster(int defaultCluster, String codiceCatastale, String territorialita,	String fileTerritorialita) {
		int tipo = -1;
		// A blank or invalid cadastral code gives the default cluster without reading the
		// territorial file.
		if ((codiceCatastale.trim().length() == 0 || !calcolo.isCodiceCatastale(codiceCatastale)))
			return defaultCluster;
		else {
			int cluster = -1;
			// tipo 0 per territorialità comunale, 1 per territorialità provinciale
			if (territorialita.equalsIgnoreCase(GENERALE_COMUNALE)
				|| territorialita.equalsIgnoreCase(COMMERCIO_COMUNALE)) {
				// tipo stays -1 when the territoriality code is none of the four known ones.
				tipo = 0;
			} else if (territorialita.equalsIgnoreCase(GENERALE_PROVINCIALE)
				|| territorialita.equalsIgnoreCase(COMMERCIO_PROVINCIALE)) {
				tipo = 1;
			}			
			cluster = calcolo.getClusterTerritoriale(fileTerritorialita, codiceCatastale, tipo);			
			return cluster;
		}
	}
}
