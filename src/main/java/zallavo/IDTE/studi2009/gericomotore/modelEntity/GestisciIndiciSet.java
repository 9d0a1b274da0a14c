package zallavo.IDTE.studi2009.gericomotore.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.util.StringTokenizer;
import java.util.Vector;

public class GestisciIndiciSet implements GericoConstants {

	/**
	 * Infinity is the sentinel callers compare against, so a stored value can never collide with a
	 * real finite index.
	 */
	public static double VALORE_NON_TROVATO = Double.POSITIVE_INFINITY;
	
    /**
     * Legge da un file il campo che segue il codice dello studio.
     */
    public static String leggiStringaDaFile(String filename, String codiceStudio) {
        String stringa = null;
        StringTokenizer strTok = null;

        // Returns null when no line matches the study code, and the field stays null.
        String riga = CalcoloSet.leggiRigaFile(filename, codiceStudio);
        if (riga != null) {
        	strTok = new StringTokenizer(riga, "*");
			strTok.nextToken();//scarto il codice
            // A line holding only the code and no second field throws NoSuchElementException here
            // rather than returning null.
            stringa = strTok.nextToken();
        }

        return stringa;

    }

    /**
     * Legge il valore dell'indice da un file.
     */
    public static double leggiValoreDaFile(String filename, String codiceStudio) {

        double valore = VALORE_NON_TROVATO;
        String stringaValore = leggiStringaDaFile(filename, codiceStudio);

        if (stringaValore != null) {
            // An unparsable field throws NumberFormatException; only a missing line yields
            // VALORE_NON_TROVATO.
            valore = Double.parseDouble(stringaValore);
        }

        return valore;
    }
    
    /**
     * Legge il valore dell'indice da un file a seconda dello studio e del cluster.
     * Se il cluster non è presente si usa la riga del cluster 9.
     */
    public static double leggiValoreDaFile(String filename, String codiceStudio, int cluster) {

        double valore = VALORE_NON_TROVATO;
        StringTokenizer strTok = null;
        
        // The lookup key is "code*cluster", for example "AB01*3", matched against the start of the
        // line by leggiRigaFile.
        StringBuffer sbProxy = new StringBuffer(codiceStudio).append("*").append(cluster);
        String riga = CalcoloSet.leggiRigaFile(filename, sbProxy.toString());
        if (riga != null) {
        	strTok = new StringTokenizer(riga, "*");
			strTok.nextToken();//scarto il codice
			strTok.nextToken();//scarto il cluster
			valore = Double.parseDouble(strTok.nextToken());
        } else {
        	// Fallback to cluster 9 is tried only when the exact cluster line is missing, never
        	// when it exists but fails to parse.
        	sbProxy = new StringBuffer(codiceStudio).append("*").append("9");
        	riga = CalcoloSet.leggiRigaFile(filename, sbProxy.toString());
        	if (riga != null) {
        		strTok = new StringTokenizer(riga, "*");
				strTok.nextToken();//scarto il codice
				strTok.nextToken();//scarto il cluster
				valore = Double.parseDouble(strTok.nextToken());
            }
        }
        
        return valore;
    }
    
    /**
     * Legge il valore dell'indice da un file a seconda dello studio, del cluster e dell'età.
     * Se l'età non è presente si usa la riga con età 99.
     */
    public static double leggiValoreDaFileProf(String filename, String codiceStudio, int cluster, int eta) {

        double valore = VALORE_NON_TROVATO;
        StringTokenizer strTok = null;
        
        // Key is "code*cluster*age"; on a miss only the age is replaced by 99 while the cluster
        // stays the same.
        StringBuffer sbProxy = new StringBuffer(codiceStudio).append("*").append(cluster).append("*").append(eta);
        String riga = CalcoloSet.leggiRigaFile(filename, sbProxy.toString());
        if (riga != null) {
        	strTok = new StringTokenizer(riga, "*");
			strTok.nextToken();//scarto il codice
			strTok.nextToken();//scarto il cluster
			strTok.nextToken();//scarto l'età
			valore = Double.parseDouble(strTok.nextToken());
        } else {
        	sbProxy = new StringBuffer(codiceStudio).append("*").append(cluster).append("*").append(99);
        	riga = CalcoloSet.leggiRigaFile(filename, sbProxy.toString());
        	if (riga != null) {
        		strTok = new StringTokenizer(riga, "*");
				strTok.nextToken();//scarto il codice
				strTok.nextToken();//scarto il cluster
				strTok.nextToken();//scarto l'età
				valore = Double.parseDouble(strTok.nextToken());
            }
        }
        
        return valore;
    }

    /**
     * Verifica se uno studio è presente nell'elenco di studi letto dal file indicato.
     */
    public static boolean isStudioInElenco(String codiceStudio, String filepath) {
    	boolean esito = false;

    	Vector elencoStudi = CalcoloSet.leggi(filepath);
    	// The match is by equals on whole lines, so surrounding spaces in the file make a study
    	// absent.
    	if (elencoStudi.indexOf(codiceStudio) != -1) {
    		esito = true;
    	}

    	return esito;
    }

}
