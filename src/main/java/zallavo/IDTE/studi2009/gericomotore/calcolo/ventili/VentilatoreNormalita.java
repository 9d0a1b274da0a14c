/*
 * Picks the threshold range (SogliaMinimaMassima) for a named indicator. individuaSoglie
 * normalises the name, asks the inherited trovaIndiceDiDistribuzioneMinimo for a partition code
 * and dispatches to the impostaRange method for that code. The simple cases pick one range key
 * from a declared value (paid days, location, years of activity, labour costs) and call
 * impostaRange. The territorial cases compute cluster-group shares from the inherited calcolo and
 * pass a key-to-weight table, with weights as strings, to impostaRangeConPonderazioneTerritoriale.
 * Every impostaRange method catches its own exceptions and returns null.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.ventili;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

/**
 * Chooses the distribution range for an indicator by the partition code that
 * trovaIndiceDiDistribuzioneMinimo returns; a failure ends the run, except in impostaRange44,
 * which returns null.
 */
public class VentilatoreNormalita extends Ventilatore{
	
	/**
	 * Each constant is a partition code that individuaSoglie matches against the result of
	 * trovaIndiceDiDistribuzioneMinimo; the number also names the first range key its handler
	 * uses.
	 */
	private static final int SOGLIA_7 = 7;
	private static final int SOGLIA_15 = 15;
	private static final int SOGLIA_58 = 58;
	private static final int SOGLIA_61 = 61;
	private static final int SOGLIA_66 = 66;
	private static final int SOGLIA_80 = 80;
	private static final int SOGLIA_82 = 82;
	private static final int SOGLIA_99 = 99;
	private static final int SOGLIA_999 = 999;
	private static final int SOGLIA_44 = 44;
	private static final int SOGLIA_100 = 100;
	private static final int SOGLIA_120 = 120;
	
	/**
	 * Passes all arguments to Ventilatore; the calcolo and codiceStudio fields used below are
	 * inherited from it.
	 */
	public VentilatoreNormalita(Calcolo calcolo, String codiceStudio, boolean isImpresa) {
		super(calcolo, codiceStudio, isImpresa);
	}
		

	/**
	 * When impostaRange throws, the exception ends the run.
	 */
	private SogliaMinimaMassima impostaRange99(String nomeIndicatore) {
        try {
            return impostaRange(nomeIndicatore,"99");            
        } catch (Exception ex) {
            // The exception is logged and control falls through to return null, which
            // individuaSoglie hands back unchanged.
            MetodiUtili.logEccezioni(ex);
        }
        return null;
    }
	
	/**
	 * Same as impostaRange99 but with range key "999"; a thrown exception is logged and null is
	 * returned.
	 */
	private SogliaMinimaMassima impostaRange999(String nomeIndicatore) {
        try {
            return impostaRange(nomeIndicatore,"999");            
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
        }
        return null;
    }
	
	/**
	 * Range "7" applies when no paid days are declared, "8" otherwise; a failed read of the day
	 * fields ends the run.
	 */
	private SogliaMinimaMassima impostaRange7(String nomeIndicatore) {
        try {
        	// If any of the four day reads throws, getTotaleGiornateRetribuite logs it and returns
        	// 0, so range "7" is chosen rather than null.
        	double totaleGiornateRetribuite = getTotaleGiornateRetribuite(calcolo);
        	// Exact comparison: any nonzero total, even a negative one, selects range "8".
        	if(totaleGiornateRetribuite==0){        		
        		return impostaRange(nomeIndicatore,"7");        		
        	} else {
        		return impostaRange(nomeIndicatore,"8");
        	}
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            return null;
        }
    }
	
    /**
     * Weights ranges 58, 59 and 60 by the share of units in cluster groups 1/4, 2/7 and 3/5/6; the
     * array must have at least seven entries, otherwise indexing throws and null is returned.
     */
    private SogliaMinimaMassima impostaRange58(String nomeIndicatore) {
        try {
            double[] probTerritoriale = calcolo.getClustersTerritorialiPerVentili();
            double nUnitaCompilate = 0;
            // The denominator is the sum of all entries, so the three shares add up to 1 when the
            // array has exactly seven entries and a nonzero sum.
            for (int i=0; i<probTerritoriale.length; i++)
        	   nUnitaCompilate = nUnitaCompilate + probTerritoriale[i];
        	double ct1o4 = 0;
       		double ct2o7 = 0;
       		double ct3o5o6 = 0;       		
    		// An all-zero array would give 0/0 = NaN; forcing the divisor to 1 makes every share 0
    		// instead.
    		if(nUnitaCompilate==0){
    			nUnitaCompilate = 1;
    		}
    		// Example: entries [2,1,0,1,0,0,0] sum to 4, giving ct1o4 = 0.75, ct2o7 = 0.25 and
    		// ct3o5o6 = 0.
    		ct1o4 = (probTerritoriale[0]+probTerritoriale[3])/nUnitaCompilate;
    		ct2o7 = (probTerritoriale[1]+probTerritoriale[6])/nUnitaCompilate;
    		ct3o5o6 = (probTerritoriale[2]+probTerritoriale[4] + probTerritoriale[5])/nUnitaCompilate;    		              
            Hashtable<String, String> htSoglieCoeff=new Hashtable<String, String>();
            htSoglieCoeff.put("58", Double.toString(ct1o4));
            htSoglieCoeff.put("59", Double.toString(ct2o7));
            htSoglieCoeff.put("60", Double.toString(ct3o5o6));
            return impostaRangeConPonderazioneTerritoriale(nomeIndicatore,htSoglieCoeff);
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            return null;
        }
    }
    
    
    
    /**
     * Unlike impostaRange58, divides the cluster entries by the QuadriMultipli unit count rather
     * than by their own sum; cluster 5 gets its own key, 69.
     */
    private SogliaMinimaMassima impostaRange66(String nomeIndicatore) {
        try {
            // parseInt throws if the entry is missing or not an integer; the catch then logs it
            // and returns null.
            double nUnitaCompilate = Integer.parseInt ((String)calcolo.getPosizione().get("QuadriMultipli"));
            double[] probTerritoriale = calcolo.getClustersTerritoriali ("comtr.txt", "B00101", new String[]{"B00101"}, false, false);
            double ct1o4 = 0;
       		double ct2o7 = 0;
       		double ct3o6 = 0;
    		double ct5 = 0;
    		if(nUnitaCompilate==0){
    			nUnitaCompilate = 1;
    		}
    		// Example: two units and entries [1,0,0,0,1,0,0] give ct1o4 = 0.5, ct5 = 0.5 and zero
    		// for the other two groups.
    		ct1o4 = (probTerritoriale[0]+probTerritoriale[3])/nUnitaCompilate;
    		ct2o7 = (probTerritoriale[1]+probTerritoriale[6])/nUnitaCompilate;
    		ct3o6 = (probTerritoriale[2]+probTerritoriale[5])/nUnitaCompilate;
    		ct5 = (probTerritoriale[4])/nUnitaCompilate;    
            Hashtable<String, String> htSoglieCoeff=new Hashtable<String, String>();
            htSoglieCoeff.put("66", Double.toString(ct1o4));
            htSoglieCoeff.put("67", Double.toString(ct2o7));
            htSoglieCoeff.put("68", Double.toString(ct3o6));
            htSoglieCoeff.put("69", Double.toString(ct5));
            return impostaRangeConPonderazioneTerritoriale(nomeIndicatore,htSoglieCoeff);
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            return null;
        }
    }
    
    /**
     * Two groups only: clusters 1/2/4 weight key 80 and clusters 3/5/6 weight key 81, read from
     * sm21ter.txt on field B00201; needs at least six entries.
     */
    private SogliaMinimaMassima impostaRange80(String nomeIndicatore) {
        try {
            Hashtable<String, String> htSoglieCoeff=new Hashtable<String, String>();
            double ct1o2o4 = 0;
    		double ct3o5o6 = 0;
    		double[] probTerritoriale = null;
    		double nUnitaCompilate = Integer.parseInt ((String) calcolo.getPosizione().get("QuadriMultipli"));
    		probTerritoriale = calcolo.getClustersTerritoriali ("sm21ter.txt", "B00201", new String[]{"B00201"}, true, true);
    		if(nUnitaCompilate==0){
    			nUnitaCompilate = 1;
    		}
    		
    		// A zero group sum yields 0 directly; otherwise the sum is divided by the unit count,
    		// which is at least 1 here.
    		ct1o2o4 = ((probTerritoriale[0]+probTerritoriale[1]+probTerritoriale[3])==0) ? 0 : ((probTerritoriale[0]+probTerritoriale[1]+probTerritoriale[3])/nUnitaCompilate);
    		ct3o5o6 = ((probTerritoriale[2]+probTerritoriale[4]+probTerritoriale[5])==0) ? 0 : ((probTerritoriale[2]+probTerritoriale[4] + probTerritoriale[5])/nUnitaCompilate);
    		
    		htSoglieCoeff.put("80", Double.toString(ct1o2o4));
            htSoglieCoeff.put("81", Double.toString(ct3o5o6));
            return impostaRangeConPonderazioneTerritoriale(nomeIndicatore,htSoglieCoeff);
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            return null;
        }
    }
    
    /**
     * Weights keys 82 (clusters 1/2/4/7) and 83 (clusters 3/5/6); how the shares are computed
     * depends on the study code.
     */
    private SogliaMinimaMassima impostaRange82(String nomeIndicatore) {
    	try {
    		Hashtable<String, String> htSoglieCoeff=new Hashtable<String, String>();
    		double sommaB04_1o2o4o7= 0; 
    		double sommaB04_3o5o6 = 0;
    		int territorialita = 0;
    		double valoreTotalePosteggi = 0;
    		double valoreB00401xx =0;
    		double ct1o2o4o7 = 0;
    		double ct3o5o6 = 0;    		
    		String[] campiRichiesti = null;
    		String comune = null;
    		// For a study code matching none of these branches both shares stay 0, and keys 82 and
    		// 83 are both put as "0.0".
    		if(codiceStudio.equalsIgnoreCase("TM86U")){
    			campiRichiesti = new String[]{"B00201"};
    			comune = "B00201";
    		}else if(codiceStudio.equalsIgnoreCase("UM15A")){
    			campiRichiesti = new String[]{"B00301", "B00601"};
    			comune = "B00101";
    		}else if(codiceStudio.equalsIgnoreCase("UM40A")){
    			campiRichiesti = new String[]{"B00101"};
    			comune = "B00101";
    		}else if(codiceStudio.startsWith("UM03")){
    			campiRichiesti = new String[]{"B00401"};
    		}
    		// Throws if the "QuadriMultipli" entry is missing or not an integer; the exception
    		// ends the run.
    		double nUnitaCompilate = Integer.parseInt ((String) calcolo.getPosizione().get("QuadriMultipli"));
    		// These three codes use whole-position cluster entries from comtr.txt divided by the
    		// unit count, so at least seven entries are required.
    		if(codiceStudio.equalsIgnoreCase("TM86U") || codiceStudio.equalsIgnoreCase("UM15A") || codiceStudio.equalsIgnoreCase("UM40A")){
    			if(nUnitaCompilate==0){
    				nUnitaCompilate = 1;
    			}
    			double[] TERPOND = calcolo.getClustersTerritoriali ("comtr.txt", comune, campiRichiesti, false, false);
    			ct1o2o4o7 = ((TERPOND[0]+TERPOND[1]+TERPOND[3]+TERPOND[6])==0) ? 0 : ((TERPOND[0]+TERPOND[1]+TERPOND[3]+TERPOND[6])/nUnitaCompilate);
    			ct3o5o6 = ((TERPOND[2]+TERPOND[4]+TERPOND[5])==0) ? 0 : ((TERPOND[2]+TERPOND[4] + TERPOND[5])/nUnitaCompilate);
    		}else if(codiceStudio.startsWith("UM03")){
    			// Unlike the other cases, the zero-unit count is not forced to 1 here; with no units,
    			// or a stall total of zero, one cluster lookup sets the stall total to 1 instead.
    			if(nUnitaCompilate!=0){
    				// pesi territoriali in base ai posteggi di ciascuna unita' locale
    				for(int i=0; i<nUnitaCompilate; i++){					
    					// Looks up the cluster of local unit i and its B00401 value; that value is
    					// added to the total and to the sum of its cluster group.
    					territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt", "B00101", campiRichiesti, i, false, false);
    					valoreB00401xx = calcolo.getDoubleValueQM_ventili("B00401", i);
    					valoreTotalePosteggi = valoreTotalePosteggi + valoreB00401xx;			
    					if(territorialita==1 || territorialita==2 || territorialita==4 || territorialita==7){
    						sommaB04_1o2o4o7 = sommaB04_1o2o4o7 + valoreB00401xx;
    					}else {
    						sommaB04_3o5o6 = sommaB04_3o5o6 + valoreB00401xx;
    					}
    				}
    			}
    			if(valoreTotalePosteggi==0){
    				// The fallback makes one lookup for unit 0 with no required fields, putting
    				// the entire weight (1 out of 1) on that unit's cluster group.
    				campiRichiesti = new String[0];
    				territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("comtr.txt", "B00101", campiRichiesti, 0, true, false);
    				sommaB04_1o2o4o7 = 0;
    				sommaB04_3o5o6 = 0;
    				if(territorialita==1 || territorialita==2 || territorialita==4 || territorialita==7){
    					sommaB04_1o2o4o7 = 1;
    				}else {
    					sommaB04_3o5o6 = 1;
    				}
    				valoreTotalePosteggi = 1;
    			}
    			// Each share is the fraction of total stalls in that cluster group, e.g. stalls 3
    			// and 1 in clusters 2 and 5 give 0.75 and 0.25.
    			ct1o2o4o7 = sommaB04_1o2o4o7/valoreTotalePosteggi;
    			ct3o5o6 = sommaB04_3o5o6/valoreTotalePosteggi;    					
    		}
    		// Weights go in as decimal strings from Double.toString, e.g. "0.75".
    		htSoglieCoeff.put("82", Double.toString(ct1o2o4o7));
    		htSoglieCoeff.put("83", Double.toString(ct3o5o6));            
    		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore,htSoglieCoeff);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    		return null;
    	}    	
    }
    
    /**
     * Weights key 61 by the share of B00801 values in local units of clusters 2 or 5 (from
     * gentr.txt), and key 62 by the rest.
     */
    private SogliaMinimaMassima impostaRange61(String nomeIndicatore) {
    	try { 		
    		int territorialita = 0;
    		int nQuadri = Integer.parseInt ((String) calcolo.getPosizione().get("QuadriMultipli"));
    		double cum_tot = 0;
    		double B08_2o5 = 0;
    		double ct2o5 = 0;
    		double ctAltri = 0;
    		double valoreB0801_QM = 0;
    		// A zero or negative QuadriMultipli count skips the loop entirely, leaving cum_tot at
    		// 0.
    		for(int i=0; i<nQuadri; i++){				
    			territorialita = calcolo.getClusterSingolaUnitaLocalePerVentili("gentr.txt", "B00101", new String[]{"B00801"}, i, false, false);
    			valoreB0801_QM = calcolo.getDoubleValueQM_ventili("B00801", i);
    			cum_tot = cum_tot + valoreB0801_QM;			
    			// Example: unit values 10 in cluster 2 and 30 in cluster 3 give cum_tot 40, ct2o5
    			// = 0.25 and ctAltri = 0.75.
    			if(territorialita==2 || territorialita==5){
    				B08_2o5 = B08_2o5 + valoreB0801_QM;
    			}
    		}
    		// With nQuadri zero or all B00801 values zero, cum_tot is replaced by 1, so the 2/5
    		// share is 0 and the whole weight goes to key 62 instead of NaN.
    		if(cum_tot==0){
    			cum_tot = 1;
    		}
    		ct2o5 = B08_2o5/cum_tot;
    		ctAltri = (cum_tot-B08_2o5)/cum_tot;    					
    		Hashtable<String, String> htSoglieCoeff=new Hashtable<String, String>();
    		htSoglieCoeff.put("61", Double.toString(ct2o5));
    		htSoglieCoeff.put("62", Double.toString(ctAltri));            
    		return impostaRangeConPonderazioneTerritoriale(nomeIndicatore,htSoglieCoeff);
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    		return null;
    	}
    }
    
    /**
     * Weights key 15 by clusters 2/5 and key 16 by clusters 1/3/4 from sgprovtr.txt, divided by
     * the unit count; needs at least five entries.
     */
    private SogliaMinimaMassima impostaRange15(String nomeIndicatore) {
        try {
            Hashtable<String, String> htSoglieCoeff=new Hashtable<String, String>();
            double cto2o5 = 0;
            double ct1o3o4 = 0;
            double[] TERPOND = null;
            double nUnitaCompilate = Integer.parseInt ((String)calcolo.getPosizione().get("QuadriMultipli"));
            TERPOND = calcolo.getClustersTerritoriali ("sgprovtr.txt", "B00101", new String[]{"B00101"}, true, true);
    		if(nUnitaCompilate==0){
    			nUnitaCompilate = 1;
    		}	    		
    		// Example: three units and entries [1,1,0,0,1] give cto2o5 = 2/3 and ct1o3o4 = 1/3.
    		cto2o5 = (TERPOND[1]+TERPOND[4])==0 ? 0 : (TERPOND[1]+TERPOND[4])/nUnitaCompilate;
    		ct1o3o4 = (TERPOND[0]+TERPOND[2]+TERPOND[3])==0 ? 0 :(TERPOND[0]+TERPOND[2]+TERPOND[3])/nUnitaCompilate;        		
    		htSoglieCoeff.put("15", Double.toString(cto2o5));
            htSoglieCoeff.put("16", Double.toString(ct1o3o4));            
            return impostaRangeConPonderazioneTerritoriale(nomeIndicatore,htSoglieCoeff);
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            return null;
        }
    }
    
    /**
     * Maps D01901 exactly: 1 gives range "120", 2 gives "121", and any other value, including 0,
     * gives "122".
     */
    private SogliaMinimaMassima impostaRange120(String nomeIndicatore) {
    	try {
    		double localizzazione = calcolo.getDoubleValue("D01901"); 
    		if(localizzazione==1){
    			return impostaRange(nomeIndicatore, "120");
    		}else if (localizzazione==2){
    			return impostaRange(nomeIndicatore, "121");
    		}else{
    			return impostaRange(nomeIndicatore, "122");
    		}    		
    	}catch(Exception e){
    		MetodiUtili.logEccezioni(e);
    		return null;
    	}
    } 


    @Override
    public SogliaMinimaMassima individuaSoglie(String nomeIndice){
		// The name is converted first, so "DuScorteNE" and "ResaConsumiNE" are matched as
		// "DuScorte" and "ResaConsumi" here and in the lookup below.
		String nomeIndicatore = trasformaNomeIndiceDaCablatura(nomeIndice);
		// per questi indicatori non si usano le partizioni ventiliche
		if (nomeIndicatore.equalsIgnoreCase("IncCosLocNFNE") || nomeIndicatore.equalsIgnoreCase("IncCvProdNE"))
			return new SogliaMinimaMassima(0.0,0.0,2 );
		// Codes not listed below end in the default branch.
		int codificaVentili=trovaIndiceDiDistribuzioneMinimo(nomeIndicatore);
		switch (codificaVentili) {
			case SOGLIA_7:
				return impostaRange7(nomeIndicatore);
			case SOGLIA_15: 
				return impostaRange15(nomeIndicatore);
			case SOGLIA_44: 
				return impostaRange44(nomeIndicatore);
			case SOGLIA_58: 
				return impostaRange58(nomeIndicatore);
			case SOGLIA_61: 
				return impostaRange61(nomeIndicatore);
			case SOGLIA_66: 
				return impostaRange66(nomeIndicatore);
			case SOGLIA_80: 
				return impostaRange80(nomeIndicatore);
			case SOGLIA_82: 
				return impostaRange82(nomeIndicatore);
			case SOGLIA_99: 
				return impostaRange99(nomeIndicatore);
			case SOGLIA_100: 
				return impostaRange100(nomeIndicatore);
			case SOGLIA_120:
				return impostaRange120(nomeIndicatore);
			case SOGLIA_999:
				return impostaRange999(nomeIndicatore);
			default:
				// Prints to standard output and returns null; handlers also return null on
				// failure, so callers of individuaSoglie must expect null.
				System.out.println("IN individuaSoglie() di VentilatoreNormalita Default NON E' STATO POSSIBILE INDIVIDUARE LA PARTIZIONE VENTILICA");
				return null;
		}
	}
    
    /**
     * Picks range 100, 101 or 102 by a year count derived from the registration, start and
     * AnnoInter values; only four study codes compute it.
     */
    private SogliaMinimaMassima impostaRange100(String nomeIndicatore) {
    	try {
    		double ETA_P = 0.0;
    		double tmp = 0.0;
    		// Example: AnnoIscriz 2000, AnnoInizioAtt 2003 and AnnoInter 1 give tmp = 2008 - 2003
    		// - 1 = 4, hence range "101".
    		if(codiceStudio.equalsIgnoreCase("TK29U") || codiceStudio.equalsIgnoreCase("uk02u") || codiceStudio.equalsIgnoreCase("uk17u")){
    			tmp = 2008 - Math.max(calcolo.getDoubleValue("AnnoIscriz"), calcolo.getDoubleValue("AnnoInizioAtt")) - calcolo.getDoubleValue("AnnoInter"); 			
    		}else if(codiceStudio.equalsIgnoreCase("uk06u")){
    			tmp = 2008 - calcolo.getDoubleValue("AnnoInizioAtt") - calcolo.getDoubleValue("AnnoInter");
    		}
      		// Other study codes leave tmp at 0, and negative results are clamped to 0; both select
      		// range "100".
      		if(tmp<0){
	    		ETA_P = 0;	    		
	    	}else{
	    		ETA_P = tmp;
	    	}    		  
      		// Boundaries: 3 selects "100", 8 selects "101" and 8.5 selects "102"; a NaN fails all
      		// three tests and returns null.
      		if (ETA_P<=3)
                return impostaRange(nomeIndicatore, "100");
            else if (ETA_P>3 && ETA_P<=8)
                return impostaRange(nomeIndicatore, "101");
            else if (ETA_P>8)
                return impostaRange(nomeIndicatore, "102");
            else return null;            
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            return null;
        }
    }
    
    /**
     * Picks one of four ranges from two flags: labour costs present or not, and coherence cluster
     * 2 or 5 or not.
     */
    private SogliaMinimaMassima impostaRange44(String nomeIndicatore) {
    	try {    		
    		double G00501 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_LAV_DIP_COCOCO", calcolo.getPosizione());
    		double G00601 = CalcoliUtili.getDoubleValue("G_SPESE_PREST_COCOCO", calcolo.getPosizione());
    		double G00701 = CalcoliUtili.getDoubleValue("G_COMPENSI_TERZI", calcolo.getPosizione());
            // Labour counts as present only if the three amounts sum to more than zero; negative
            // entries can cancel out positive ones.
            boolean presenzaForzaLavoro = (G00501+G00601+G00701>0);
            boolean cluster2o5 = ((calcolo.getTerrCoerenza()==2) || (calcolo.getTerrCoerenza()==5));          
            // Example: no labour costs and cluster 5 give "44"; labour costs and cluster 3 give
            // "47".
            if (!presenzaForzaLavoro &&  cluster2o5)
                return impostaRange(nomeIndicatore, "44");
            else if (presenzaForzaLavoro && cluster2o5)
                return impostaRange(nomeIndicatore, "45");
            else if (!presenzaForzaLavoro && !cluster2o5)
                return impostaRange(nomeIndicatore, "46");
            else if (presenzaForzaLavoro && !cluster2o5)
                return impostaRange(nomeIndicatore, "47");
            else return null;
        } catch (Exception ex) {
        	// This handler prints the stack trace instead of calling MetodiUtili.logEccezioni,
        	// then returns null.
        	ex.printStackTrace();
            return null;
        }
    }
    

    /**
     * Case-insensitive; only these two names are rewritten, and any other name is returned
     * unchanged.
     */
    private String trasformaNomeIndiceDaCablatura(String nomeIndice){    	
    	if (nomeIndice.equalsIgnoreCase("DuScorteNE"))
    		return "DuScorte";
    	if (nomeIndice.equalsIgnoreCase("ResaConsumiNE"))
    		return "ResaConsumi";     		
    	return nomeIndice;    	
    }
    
    /**
     * Sums the four A-fields; if any read throws, the run ends.
     */
    private double getTotaleGiornateRetribuite(Calcolo calcolo) {
		// If any read throws, the sum is never assigned, so the method logs the exception and
		// returns 0.
		double giorRetr=0d;
		try {
			giorRetr=calcolo.getDoubleValue("A00101")+
					 calcolo.getDoubleValue("A00201")+
					 calcolo.getDoubleValue("A00301")+
					 calcolo.getDoubleValue("A00401");
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}
		return giorRetr;
	}
    
    private boolean isCodFisc(){    	
    	try {
			calcolo.getDoubleValue("CodiceFiscale");
			return false;
		} catch (Exception e) {
			return true;
		}    	
    }
    
}
