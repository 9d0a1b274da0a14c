/*
 * Holds the shared machinery of the indicators: each concrete indicator is a subclass, and its
 * simple class name is the key used to find its allowed minimum and maximum. The constructor
 * branches on the study code: for 2008 studies it takes the thresholds from a VentilatoreCoerenza;
 * otherwise it loads the ventile table into the static distrVent, finds the indicator's code
 * family in the table keys and runs the matching impostaRange method, which picks one code from
 * the position data and weights the per-cluster bounds by the cluster probabilities. The range
 * methods also set modelloDichiarazione to 740 or 750. The protected helpers derive corrective
 * factors, worker counts, attendances and value added from the position, and the getters expose
 * min, max and valoreCalcolato as numbers or as fixed-width strings. The static codiceStudio and
 * distrVent are overwritten by every construction, so all instances see the values of the latest
 * one.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.ventili.SogliaMinimaMassima;
import zallavo.IDTE.studi2009.gericomotore.calcolo.ventili.VentilatoreCoerenza;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public abstract class Indice implements GericoConstants {
    
    /**
     * Variabili statiche private 
     */
    private static String codiceStudio;
    /**
     * Ventile table of the current study. Each key is the indicator name, '*', the 1-based cluster
     * number, '*' and the distribution code, for example "RotMag*2*13". Each value is a double
     * array whose element 0 is that cluster's minimum and element 1 its maximum. The field is
     * static, so each 2007-path construction replaces it for every instance. Only
     * caricaInformazioni assigns it, and the 2008 path leaves it as it was.
     */
    private static Hashtable distrVent;
    /**
     * Riferimento al Calcolo
     */
    protected Calcolo calcolo;
    /**
     *  Modello di dichiarazione
     */
    protected String modelloDichiarazione;
    /**
     * Valore calcolato dell'indice
     */
    protected double valoreCalcolato;
    /**
     * Flag che individua il segno dell'indice
     */
    protected int segno;
    /**
     * Flag che individua se l'indice e' calcolabile
     */
    protected int calcolabile;
    /**
     * Flag che individua la coerenza dell'indice
     */
    protected int coerente;
    /**
     * Valore minimo che l'indice puo' assumere
     */
    protected double min;
    /**
     * Valore massimo che l'indice puo' assumere
     */
    protected double max;
    /**
     * 740
     */
    protected String  _740 = "_740";
    /**
     * 750
     */
    protected String  _750 = "_750";
    /**
     * Codici identificativi degli indicatori
     * Nome indicatore: Codice identificativo nel file delle ponderazioni
     * 
     */   
    static final String RotMag = "RotMag";
    static final String ProdAdd = "ProdAdd";
    static final String Ricarico = "Ricarico";
    static final String ResaCap = "ResaCap";
    static final String ResaOra = "ResaOra";
    static final String RendPer = "RendPer";
    static final String InCosRic = "InCosRic";
    static final String RicPres = "RicPres";
    static final String ValAdd = "ValAdd";
    static final String ValCap = "ValCap";
    static final String ValOraAdd = "ValOraAdd";
    static final String ResCam = "ResCam";
    static final String Reddit  = "Reddit";
    static final String ProdTeo = "ProdTeo";
    static final String DuScorte = "DuScorte";
    static final String GiorTeo = "GiorTeo";
    static final String ResaKm = "ResaKm";
    static final String CompMedLav = "CompMedLav";
    static final String CompImAmmin = "CompImAmmin";
    static final String CompImGest = "CompImGest";
    static final String MolVen = "MolVen";
    static final String MolRic = "MolRic";
    static final String RicServ = "RicServ";
    static final String MargIntCom = "MargIntCom";
    static final String KgPescato = "KgPescato";
    static final String ProvVen = "ProvVen";
    static final String ProvCom = "ProvCom";
    static final String RicMedOra = "RicMedOra";
    static final String CostiKm = "CostiKm";
    static final String NumPostAdd = "NumPostAdd";
    static final String ResaRiu = "ResaRiu";
    static final String NumServAdd = "NumServAdd";
    static final String IncCosComp = "IncCosComp";
    static final String RicMedPat = "RicMedPat";
    static final String RicMqLocato = "RicMqLocato";
    static final String RicAttOrg = "RicAttOrg";
    static final String MargIntComPac = "MargIntComPac";
    static final String MargIntComSer = "MargIntComSer";
    static final String RicMedApp = "RicMedApp";
    static final String RicMedAppVin = "RicMedAppVin";
    static final String MolAdd = "MolAdd";
    static final String MolRicVen = "MolRicVen";
    static final String ResaCapVal = "ResaCapVal";
    static final String RedBeniMob = "RedBeniMob";
    static final String IncSpeCom = "IncSpeCom";
    static final String RedOraProf = "RedOraProf";
    static final String ValGio = "ValGio";
    static final String ResaGior = "ResaGior";
    static final String TasMed = "TasMed";
    static final String ResaConsumi = "ResaConsumi";
    static final String ResaBeniMob = "ResaBeniMob";
    static final String ResaSupVal = "ResaSupVal";
    static final String ValAddGio = "ValAddGio";
    static final String MolAddGio = "MolAddGio";
    static final String ResaSup = "ResaSup";
    static final String ProvLoc = "ProvLoc";
    static final String ProdCap = "ProdCap";
    static final String IncCvProd = "IncCvProd";
    static final String ProvAutoN = "ProvAutoN";
    static final String ProvAutoU = "ProvAutoU";
    static final String DuScorteRicambi = "DuScorteRicambi";
    static final String RicaricoRicambi = "RicaricoRicambi";    
    /**
     * Flag che individuano il segno dell'indice
     */
    protected static final int SEGNO_POSITIVO = 0;
    protected static final int SEGNO_NEGATIVO = 1;
    /**
     * Flag che individua se l'indice e' calcolabile
     */
    protected static final int CALCOLABILE = 0;
    protected static final int NON_CALCOLABILE = 1;
    /**
     * Flag che individua se l'indice e' coerente
     */
    protected static final int COERENTE = 0;
    protected static final int NON_COERENTE = 1;
    /** 
     * Codici Minimi Metodologica 2007
     */
    private static final String MIN_TIPO_MODELLO_A = "1";
    private static final String MIN_TIPO_MODELLO_B = "3";
    private static final String MIN_TIPO_MODELLO_C = "7";
    private static final String MIN_TIPO_MODELLO_D = "11";
    private static final String MIN_TIPO_MODELLO_E = "15";
    private static final String MIN_TIPO_MODELLO_F = "27";
    private static final String MIN_TIPO_MODELLO_G = "17";
    private static final String MIN_TIPO_MODELLO_H = "41";
    private static final String MIN_TIPO_MODELLO_I = "35";
    private static final String MIN_TIPO_MODELLO_J = "44";
    private static final String MIN_TIPO_MODELLO_K = "48";
    private static final String MIN_TIPO_MODELLO_L = "51";
    /** 
     * Codici ventile Metodologica 2007
     */
    private static final char MODELLO_A = 'A';
    private static final char MODELLO_B = 'B';
    private static final char MODELLO_C = 'C';
    private static final char MODELLO_D = 'D';
    private static final char MODELLO_E = 'E';
    private static final char MODELLO_F = 'F';
    private static final char MODELLO_G = 'G';
    private static final char MODELLO_H = 'H';
    private static final char MODELLO_I = 'I';
    private static final char MODELLO_J = 'J';
    private static final char MODELLO_K = 'K';
    private static final char MODELLO_L = 'L';
    /** 
     * Codici Ventile Metodologica 2008
     */
    protected static final int A01  =   1;
    protected static final int A02  =   2;
    protected static final int A03  =   3;
    protected static final int A04  =   4;
    protected static final int A06  =   6;
    protected static final int A07  =   7;
    protected static final int A08  =   8;
    protected static final int A09  =   9;
    protected static final int PF   =   5;
    protected static final int PNF  =   6;

    /**
     * Costruttore
     */
    public Indice(Calcolo calcolo) {
        this.calcolo = calcolo;
        // The static study code is set first because impostaRange, caricaInformazioni and the
        // corrective-factor helpers read this field rather than asking calcolo again.
        codiceStudio = calcolo.getCodiceStudio();
        /**
         * Caso Metodologica 2008
         * In funzione del codice studio si sviluppa il flusso di lavoro sotto riportato
         */
        if(UtilityGerico.isStudio2008(codiceStudio)) {
            // The model is read from the position as a String and parsed. A missing or non-numeric
            // value makes Integer.parseInt throw NumberFormatException. No try block surrounds
            // this path, so the exception leaves the constructor.
            int modello = Integer.parseInt((String)calcolo.getPosizione().get("ModelloDichiarazione"));
            // Codes 1 to 3 map to 740 and codes 4 to 10 to 750. Any other code leaves
            // modelloDichiarazione null.
            switch(modello) {
                case 1	:
                case 2	:
                case 3:
                    modelloDichiarazione = _740;
                    break;
                case 4	:
                case 5	:
                case 6	:
                case 7	:
                case 8 	:
                case 9	:	
                case 10	:
                    modelloDichiarazione = _750;
                    break;
                default:
                    break;
            }
            
            // verifica del ventilatore
            int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello);
            // Only a tipologia reddito of 1 is passed as impresa; every other value is passed as
            // false.
            boolean isImpresa = tipoReddito == 1;
            VentilatoreCoerenza ventilatoreCoer = new VentilatoreCoerenza(calcolo, codiceStudio, isImpresa);

        	// getClass().toString() gives "class " plus the fully qualified name of the runtime
        	// subclass, so the text after the last dot is its simple name: "class a.b.RotMag"
        	// gives "RotMag". Renaming a subclass therefore changes the key its thresholds are
        	// looked up by.
        	String className = this.getClass().toString();
        	final String nomeIndicatore = className.substring(className.lastIndexOf(".")+1);
        	
        	// On this path min and max are copied straight from the threshold object. No rounding
        	// to calcolo.getPrecisione() is applied here, unlike the 2007 path through
        	// impostaRange.
        	SogliaMinimaMassima smm = ventilatoreCoer.individuaSoglie(nomeIndicatore);
        	
        	this.min = smm.getMinimo();
        	this.max = smm.getMassimo();
        	
        } // FINE Metodologica 2008
        else {
            /**
             * Caso Metodologica 2007
             */
            caricaInformazioni(calcolo);
            // distrVent must be loaded before this call, because discriminaVentili and every
            // impostaRange method read it. The returned letter selects exactly one range method,
            // and on this path that method also sets modelloDichiarazione.
            char codificaVentili = discriminaVentili();
            switch(codificaVentili) {
                case MODELLO_A: impostaRangeA(calcolo);break;
                case MODELLO_B: impostaRangeB(calcolo);break;
                case MODELLO_C: impostaRangeC(calcolo);break;
                case MODELLO_D: impostaRangeD(calcolo);break;
                case MODELLO_E: impostaRangeE(calcolo);break;
                case MODELLO_F:	impostaRangeF(calcolo);break;
                case MODELLO_G: impostaRangeG(calcolo);break;
                case MODELLO_H: impostaRangeH(calcolo);break;
                case MODELLO_I: impostaRangeI(calcolo);break;
                case MODELLO_J: impostaRangeJ(calcolo);break;
                case MODELLO_K:	impostaRangeK(calcolo);break;
                case MODELLO_L:	impostaRangeL(calcolo);break;
                // Reached when no key of this indicator carries a recognised lowest code ('$').
                // Only a message is printed, so min and max keep their default 0 and
                // modelloDichiarazione stays null.
                default	:	
                    System.out.println("IN Indice.indice(Calcolo) - NON E' STATO POSSIBILE INDIVIDUARE LA PARTIZIONE VENTILICA");
            }
        }
    }
    
    /**
     * Family G (codes 17 to 20) crosses the paid-day total with territory of coherence 2 or 5. No
     * days in territory 2/5 gives 17, days in 2/5 gives 18, days elsewhere gives 20, and no days
     * elsewhere gives 19. For example, 120 paid days with territory 3 reach the third branch and
     * code 20. Exceptions from the reads are logged, and the method returns with whatever min and
     * max were reached.
     */
    private void impostaRangeG(Calcolo calcolo) {
        try {
            double totaleGiornateRetribuite =  getTotaleGiornateRetribuite(calcolo);
            if(totaleGiornateRetribuite == 0 && (calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5)) {
            	impostaRange(MIN_TIPO_MODELLO_G);
            } else if(totaleGiornateRetribuite != 0 && (calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5)) {
            	impostaRange("18");
            } else if(totaleGiornateRetribuite != 0) {
            	impostaRange("20");
            } else {
            	impostaRange("19");
            }
            
            // The model is read here as a double and truncated to int, so 3.0 and 3.5 both give 3
            // and map to 740. Codes outside 1 to 10 leave modelloDichiarazione unchanged. The same
            // mapping closes every impostaRange method.
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family H (codes 41 to 43) uses the per-territory array rather than a single territory. Code
     * 41 needs positive entries in indexes 1, 2 or 4 and none elsewhere. Otherwise, code 42 needs
     * a positive index 3 with indexes 5 and 6 summing to 0. Everything else gives 43.
     */
    private void impostaRangeH(Calcolo calcolo) {
        try {
        	int sommaUL_NO_1o2o4 = 0, sommaUL_SI_1o2o4 = 0;
        	// Index 0 is never read. Example: the array {x, 0, 5, 2, 0, 0, 0} gives a 1/2/4 sum of
        	// 5 and an "other" sum of 2 (index 3), so the first test fails. Index 3 is 2 and
        	// indexes 5+6 are 0, so 42 is chosen. An all-zero array ends in 43.
        	for(int i = 1;i < calcolo.getArrayTerrCoerenza().length;i++) {
        		if(i != 1 && i != 2 && i != 4) {
        			sommaUL_NO_1o2o4 += calcolo.getArrayTerrCoerenza()[i];
        		} else {
        			sommaUL_SI_1o2o4 += calcolo.getArrayTerrCoerenza()[i];
        		}
        	}
        	if(sommaUL_SI_1o2o4 > 0 && sommaUL_NO_1o2o4 == 0) {
        		impostaRange(MIN_TIPO_MODELLO_H);
        	} else
        		if(calcolo.getArrayTerrCoerenza()[3] > 0 && (calcolo.getArrayTerrCoerenza()[5]+calcolo.getArrayTerrCoerenza()[6]) == 0) {
        			impostaRange("42");
        		} else {
        			impostaRange("43");
        		}
            
			int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family I (codes 35 and 36). Outside UG61 studies, territories 2 and 5 are split from the
     * rest as in family H, and 35 is chosen only when entries are positive there and zero
     * elsewhere. UG61 studies instead blend both codes, weighted by the regional shares.
     */
    private void impostaRangeI(Calcolo calcolo) {
        try {
        	// This local shadows the static field and is upper-cased, so the UG61 prefix test
        	// ignores case.
        	String codiceStudio = calcolo.getCodiceStudio().toUpperCase();
        	if(!codiceStudio.startsWith("UG61")){
	        	int sommaUL_NO_2o5 = 0, sommaUL_SI_2o5 = 0;
	        	for(int i = 1;i < calcolo.getArrayTerrCoerenza().length;i++) {
	        		if(i != 2 && i != 5) {
	        			sommaUL_NO_2o5 += calcolo.getArrayTerrCoerenza()[i];
	        		} else {
	        			sommaUL_SI_2o5 += calcolo.getArrayTerrCoerenza()[i];
	        		}
	        	}
	        	if(sommaUL_SI_2o5 > 0 && sommaUL_NO_2o5 == 0) {
	        		impostaRange(MIN_TIPO_MODELLO_I);
	        	} else {
	        		impostaRange("36");
	        	}
        	}else{
        		// per gli studi UG61 le soglie sono ponderate in base alla distribuzione territoriale
        		double regioni2o5 = calcolo.getSommaDoubleValue(new String[]{"C04001","C04101","C04201","C04301","C04401","C04501",
        				"C04601","C04701"});
    			// The sum of the eight fields is treated as a percentage: dividing by 100 gives
    			// the weight of code 35, and the remainder goes to code 36. For example, a total
    			// of 30 gives 0.3 and 0.7. A total above 100 makes the second weight negative.
    			double ct2o5 = regioni2o5 / 100.0;
    			double ctAltri = 1 - ct2o5;
    		
    			// The coefficients are stored as strings and parsed back with Double.parseDouble,
    			// which restores the same double that Double.toString produced.
    			Hashtable<String, String> htSoglieCoeff = new Hashtable<String, String>();
    			htSoglieCoeff.put(MIN_TIPO_MODELLO_I, Double.toString(ct2o5));
    			htSoglieCoeff.put("36", Double.toString(ctAltri));
    		
    			// This variant skips the 2007 probability check. It parses each cluster
    			// probability in the digit-then-decimals format of the 2008 branch of
    			// impostaRange.
    			impostaRangeConPonderazioneTerritoriale(htSoglieCoeff);
        		
        	}

			int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family F (codes 27 to 30) mirrors family G but tests territory 1 or 4. No paid days there
     * gives 27, days there 28, days elsewhere 30, and no days elsewhere 29.
     */
    private void impostaRangeF(Calcolo calcolo) {
        try {
            double totaleGiornateRetribuite =  getTotaleGiornateRetribuite(calcolo);
            if(totaleGiornateRetribuite == 0 && (calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 4)) {
            	impostaRange(MIN_TIPO_MODELLO_F);
            } else if(totaleGiornateRetribuite != 0 && (calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 4)) {
            	impostaRange("28");
            } else if(totaleGiornateRetribuite != 0) {
            	impostaRange("30");
            } else {
            	impostaRange("29");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family E (codes 15 and 16): territory 2 or 5 gives 15 and every other territory gives 16.
     * Paid days play no part.
     */
    private void impostaRangeE(Calcolo calcolo) {
        try {
            if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5) {
            	impostaRange(MIN_TIPO_MODELLO_E);
            } else {
            	impostaRange("16");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family C (codes 7 and 8) depends only on whether the paid-day total is exactly 0: 7 with no
     * days, 8 otherwise.
     */
    private void impostaRangeC(Calcolo calcolo) {
        try {
            double totaleGiornateRetribuite = getTotaleGiornateRetribuite(calcolo);
            if(totaleGiornateRetribuite == 0) {
            	impostaRange(MIN_TIPO_MODELLO_C);
            } else {
            	impostaRange("8");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family B (codes 3 to 6) crosses model and staff. 740 gives 3 without paid days and 5 with
     * them; 750 gives 4 and 6. A model outside 1 to 10 sets no range, so min and max stay 0.
     */
    private void impostaRangeB(Calcolo calcolo) {
        try {
        	int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
            // The paid days are summed before the switch, so the field reads run even for models
            // that set no range.
            double totaleGiornateRetribuite = getTotaleGiornateRetribuite(calcolo);
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		    			if(totaleGiornateRetribuite == 0) {
		                	impostaRange(MIN_TIPO_MODELLO_B);
		                } else {
		                	impostaRange("5");
		                }
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
			            if(totaleGiornateRetribuite == 0) {
		                	impostaRange("4");
		                } else {
		                	impostaRange("6");
		                }
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family J (codes 44 to 47) uses labour cost instead of paid days. Zero cost with territory 2
     * or 5 gives 44, cost with territory 2/5 gives 45, cost elsewhere 47, and zero cost elsewhere
     * 46.
     */
    private void impostaRangeJ(Calcolo calcolo) {
        try {
            double forzaLavoro;
            // For tipoReddito 1 only getSpeseLavDip counts. Any other value adds the
            // getSpeseLavDipG, getSpeseCoCoCoG and getCompensiTerziG amounts.
            if(calcolo.tipoReddito == 1){
                forzaLavoro = CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
            }
            else {
                forzaLavoro = CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione()) 
                  + CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) 
                  + CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            }
            
            if(forzaLavoro == 0 && (calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5)) {
            	impostaRange(MIN_TIPO_MODELLO_J);
            } else if(forzaLavoro != 0 && (calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5)) {
            	impostaRange("45");
            } else if(forzaLavoro != 0) {
            	impostaRange("47");
            } else {
            	impostaRange("46");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family K (codes 48 and 49): a positive employee expense gives 49, and zero or negative gives
     * 48. The territory is not used.
     */
    private void impostaRangeK(Calcolo calcolo) {
        try {
            if(CalcoliUtili.getSpeseLavDip(calcolo.getPosizione()) > 0) {
            	impostaRange("49");
            } else {
            	impostaRange(MIN_TIPO_MODELLO_K);
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Family L (codes 51 to 54) crosses calcolo.isCodFisc() with employee expense. True with no
     * expense gives 51, false with no expense 52, true with expense 53, and false with expense 54.
     */
    private void impostaRangeL(Calcolo calcolo) {
        try {
            double forzaLavoro = 0.0;
            
            forzaLavoro = CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());

            if(calcolo.isCodFisc() && forzaLavoro == 0) {
            	impostaRange(MIN_TIPO_MODELLO_L);
            } else if(!calcolo.isCodFisc() && forzaLavoro == 0) {
            	impostaRange("52");
            } else if(calcolo.isCodFisc() && forzaLavoro != 0) {
            	impostaRange("53");
            } else {
            	impostaRange("54");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeM(Calcolo calcolo) {
        try {
            if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 4) {
            	impostaRange("25");
            } else {
            	impostaRange("26");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeN(Calcolo calcolo) {
        try {
            if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 4) {
            	impostaRange("55");
            } else if(calcolo.getTerrCoerenza() == 3) {
            	impostaRange("56");
            } else if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5) {
            	impostaRange("57");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeO(Calcolo calcolo) {
        try {
            if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 4) {
            	impostaRange("58");
            } else if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 7) {
            	impostaRange("59");
            } else if(calcolo.getTerrCoerenza() == 3 || calcolo.getTerrCoerenza() == 5 || calcolo.getTerrCoerenza() == 6) {
            	impostaRange("60");
            }

            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeP(Calcolo calcolo) {
        try {
        	if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5) {
        		impostaRange("61");
        	} else if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 3 || calcolo.getTerrCoerenza() == 4) {
        		impostaRange("62");
        	}
        	
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeQ(Calcolo calcolo) {
        try {
        	if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 4) {
        		impostaRange("63");
        	} else if(calcolo.getTerrCoerenza() == 3 || calcolo.getTerrCoerenza() == 6) {
        		impostaRange("64");
        	} else if(calcolo.getTerrCoerenza() == 5) {
        		impostaRange("65");
        	}
        	
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeR(Calcolo calcolo) {
        try {
            if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 4) {
            	impostaRange("66");
            } else if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 7) {
            	impostaRange("67");
            } else if(calcolo.getTerrCoerenza() == 3 || calcolo.getTerrCoerenza() == 6) {
            	impostaRange("68");
            } else if(calcolo.getTerrCoerenza() == 5) {
            	impostaRange("69");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeS(Calcolo calcolo) {
        try {
            if(calcolo.getTerrCoerenza() == 4) {
            	impostaRange("71");
            } else if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 7) {
            	impostaRange("70");
            } else if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 3 || calcolo.getTerrCoerenza() == 5 || calcolo.getTerrCoerenza() == 6) {
            	impostaRange("72");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeT(Calcolo calcolo) {
        try {
            if(calcolo.getTerrCoerenza() == 1) {
            	impostaRange("73");
            } else if(calcolo.getTerrCoerenza() == 2) {
            	impostaRange("74");
            } else if(calcolo.getTerrCoerenza() == 3) {
            	impostaRange("75");
            } else if(calcolo.getTerrCoerenza() == 4) {
            	impostaRange("76");
            } else if(calcolo.getTerrCoerenza() == 5) {
            	impostaRange("77");
            } else if(calcolo.getTerrCoerenza() == 6) {
            	impostaRange("78");
            } else if(calcolo.getTerrCoerenza() == 7) {
            	impostaRange("79");
            }
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
            
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeU(Calcolo calcolo) {
        try {
        	if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 4) {
        		impostaRange("80");
        	} else if(calcolo.getTerrCoerenza() == 3 || calcolo.getTerrCoerenza() == 5 || calcolo.getTerrCoerenza() == 6) {
        		impostaRange("81");
        	}
        	
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeV(Calcolo calcolo) {
        try {
        	if(calcolo.getTerrCoerenza() == 1 || calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 4 || calcolo.getTerrCoerenza() == 7) {
        		impostaRange("82");
        	} else if(calcolo.getTerrCoerenza() == 3 || calcolo.getTerrCoerenza() == 5 || calcolo.getTerrCoerenza() == 6) {
        		impostaRange("83");
        	}
        	
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeW(Calcolo calcolo) {
        double volVen = 0;
        try {
        	if(codiceStudio.equalsIgnoreCase("ug61c") || codiceStudio.equalsIgnoreCase("ug61g")) {
        		volVen = getDoubleValue("C01301") + getDoubleValue("C01401") +
                		 getDoubleValue("C01501") + getDoubleValue("C01601") + 
                		 getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
        	} else if(codiceStudio.equalsIgnoreCase("ug61f")) {
        		volVen = getDoubleValue("C01301") + getDoubleValue("C01401") +
    		 			 getDoubleValue("C01501") + getDoubleValue("C18NEWcolonna1") + 
    		 			 getDoubleValue("C19NEWcolonna1") + getDoubleValue("C20NEWcolonna1");
        	}
        	
        	if(volVen > 0 && volVen <= 400000) {
        		impostaRange("86");
        	} else if(volVen > 400000 && volVen <= 1000000) {
        		impostaRange("87");
        	} else if(volVen > 1000000 && volVen <= 1500000) {
        		impostaRange("88");
        	} else if(volVen > 1500000) {
        		impostaRange("89");
        	}
        	
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeX(Calcolo calcolo) {
        double volVen = 0;
        try {
        	if(codiceStudio.equalsIgnoreCase("ug61h")) {
        		volVen = getDoubleValue("C01301") + getDoubleValue("C01401") +
    		 			 getDoubleValue("C01501") + getDoubleValue("C01601") + 
    		 			 getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
        	} else if(codiceStudio.equalsIgnoreCase("ug61e")) {
        		volVen = getDoubleValue("C01301") + getDoubleValue("C01401") +
		 			     getDoubleValue("C01501") + getDoubleValue("C01701") + 
		 			     getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
        	}
        	
        	if(volVen > 0 && volVen <= 400000) {
        		impostaRange("90");
        	} else if(volVen > 400000 && volVen <= 1500000) {
        		impostaRange("91");
        	} else if(volVen > 1500000) {
        		impostaRange("92");
        	}
        	
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeY(Calcolo calcolo) {
        double volVen = 0;
        try {
        	if(codiceStudio.equalsIgnoreCase("ug61b")) {
        		volVen = getDoubleValue("C01301") + getDoubleValue("C01401") +
    		 			 getDoubleValue("C01501") + getDoubleValue("C01601") + 
    		 			 getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
        	} else if(codiceStudio.equalsIgnoreCase("ug61d")) {
        		volVen = getDoubleValue("C01301") + getDoubleValue("C01401") +
    		 			 getDoubleValue("C01501") + getDoubleValue("C01701") + 
    		 			 getDoubleValue("C18NEWcolonna1") + getDoubleValue("C19NEWcolonna1");
        	}
        	
        	if(volVen > 0 && volVen <= 200000) {
        		impostaRange("93");
        	} else if(volVen > 200000 && volVen <= 600000) {
        		impostaRange("94");
        	} else if(volVen > 600000 && volVen <= 1000000) {
        		impostaRange("95");
        	} else if(volVen > 1000000 && volVen <= 1500000) {
        		impostaRange("96");
        	} else if(volVen > 1500000) {
        		impostaRange("97");
        	}
        	
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Non utilizzato in Metodologica 2008
     * @param calcolo
     */
    private void impostaRangeZ(Calcolo calcolo) {
        try {
        	impostaRange("99");
            
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello) {
		    case 1	:
		    case 2	:
		    case 3:  modelloDichiarazione = _740;
		             break;
		             
		    case 4	:
		    case 5	:
		    case 6	:
		    case 7	:
		    case 8 	:
		    case 9	:	
		    case 10	: modelloDichiarazione = _750;
		             break;
		    default: 	
		             break;
			}
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }
    
    /**
     * 
     * Recupera il totale di giornate relative a 
     * 1) rapporti di lavoro dipendente oppure
     * 2) lavoro autonomo
     * 
     */
    private double getTotaleGiornateRetribuite(Calcolo calcolo) {
        // Returns 0 when no listed field is present, and the callers then take the no-staff
        // threshold set. A read error ends the run.
        double esito = 0d;
        Hashtable campiStudio = calcolo.getPosizione();
        String codiceStudio = calcolo.getCodiceStudio();
        try 
        {
            // These four studies, matched without regard to case, always sum A00101 to A00601 and
            // skip the marker tests below.
            if (codiceStudio.equalsIgnoreCase("tg41u") || 
            	codiceStudio.equalsIgnoreCase("tg53u") || 
            	codiceStudio.equalsIgnoreCase("tg87u") || 
            	codiceStudio.equalsIgnoreCase("sg91u")) {
            	esito = calcolo.getDoubleValue("A00101") + 
				calcolo.getDoubleValue("A00201") +
				calcolo.getDoubleValue("A00301") + 
				calcolo.getDoubleValue("A00401") +
				calcolo.getDoubleValue("A00501") +				
				calcolo.getDoubleValue("A00601");
            }
            else {
	            // Otherwise the layout is recognised from the marker fields the position contains,
	            // testing A01901 first, and the first marker found decides. A position holding
	            // both A01901 and A01301 therefore sums the nine fields of the A01901 layout.
	            // Example: with A01701 present but neither A01901 nor A01801, the total is A00101
	            // through A00801.
	            if(campiStudio.containsKey("A01901")){
	            	esito = calcolo.getDoubleValue("A00101") + 
	                	calcolo.getDoubleValue("A00201") +
	                	calcolo.getDoubleValue("A00301") + 
	                	calcolo.getDoubleValue("A00401") +
	                	calcolo.getDoubleValue("A00501") + 
	                	calcolo.getDoubleValue("A00601") +
	                	calcolo.getDoubleValue("A00701") + 
	                	calcolo.getDoubleValue("A00801") +
	                	calcolo.getDoubleValue("A00901");
	            }
	            else if(campiStudio.containsKey("A01801")) {
	            	// Under the A01801 layout, the presence of A01102 drops A00901 from the sum.
	            	if(campiStudio.containsKey("A01102")) {
		            	esito = calcolo.getDoubleValue("A00101") + 
		                	calcolo.getDoubleValue("A00201") +
		                	calcolo.getDoubleValue("A00301") + 
		                	calcolo.getDoubleValue("A00401") +
		                	calcolo.getDoubleValue("A00501") + 
		                	calcolo.getDoubleValue("A00601") +
		                	calcolo.getDoubleValue("A00701") + 
		                	calcolo.getDoubleValue("A00801");
	            	}
	            	else {
		            	esito = calcolo.getDoubleValue("A00101") + 
			                	calcolo.getDoubleValue("A00201") +
			                	calcolo.getDoubleValue("A00301") + 
			                	calcolo.getDoubleValue("A00401") +
			                	calcolo.getDoubleValue("A00501") + 
			                	calcolo.getDoubleValue("A00601") +
			                	calcolo.getDoubleValue("A00701") + 
			                	calcolo.getDoubleValue("A00801") +
			                	calcolo.getDoubleValue("A00901");
	            	}
	            }
	            else if(campiStudio.containsKey("A01701")) {
	            	esito = calcolo.getDoubleValue("A00101") + 
	                	calcolo.getDoubleValue("A00201") +
	                	calcolo.getDoubleValue("A00301") + 
	                	calcolo.getDoubleValue("A00401") +
	                	calcolo.getDoubleValue("A00501") + 
	                	calcolo.getDoubleValue("A00601") +
	                	calcolo.getDoubleValue("A00701") + 
	                	calcolo.getDoubleValue("A00801");
	            }
	            else if(campiStudio.containsKey("A01301")) {
	            	// Under the A01301 layout, the presence of A00602 limits the sum to A00101 to
	            	// A00301; otherwise A00401 is added.
	            	if(campiStudio.containsKey("A00602")) {
		            	esito = calcolo.getDoubleValue("A00101") + 
		                	calcolo.getDoubleValue("A00201") +
		                	calcolo.getDoubleValue("A00301");
	            	}
	            	else {
		            	esito = calcolo.getDoubleValue("A00101") + 
			                calcolo.getDoubleValue("A00201") +
			                calcolo.getDoubleValue("A00301") + 
			                calcolo.getDoubleValue("A00401");
	            	}
	            }
	            else if(campiStudio.containsKey("A01201")) {
	            	esito = calcolo.getDoubleValue("A00101") + 
	            	calcolo.getDoubleValue("A00201");
	            }
	            else if(campiStudio.containsKey("A00501")) {
	            	esito = calcolo.getDoubleValue("A00101") + 
	            	calcolo.getDoubleValue("A00201");
	            }
            }
        }
        catch(Exception e){
            MetodiUtili.logEccezioni(e);
        }
        return esito;
    }
    
    /**
     * Costruisce le descrizioni degli indicatori per il singolo studio
     *
     */
    public abstract String getDescrizione();
    
    /**
     * Imposta la partizione ventilica sulla base del modello di dichiarazione
     * (740 o 750) e del territorio di coerenza
     */
    private void impostaRangeD(Calcolo calcolo) {
        // Family D (codes 11 to 14): 740 gives 11 in territory 2 or 5 and 13 elsewhere; 750 gives
        // 12 and 14. Models outside 1 to 10 set nothing, so min and max stay 0.
        try {
            int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
            switch(modello) {
                case 1	:
                case 2	:
                case 3:  modelloDichiarazione = _740;
                         if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5) {
                    	impostaRange(MIN_TIPO_MODELLO_D);
                         } else {
                    	impostaRange("13");
                        }
                         break;
                             
                case 4	:
                case 5	:
                case 6	:
                case 7	:
                case 8 	:
                case 9	:	
                case 10	: modelloDichiarazione = _750;
                         if(calcolo.getTerrCoerenza() == 2 || calcolo.getTerrCoerenza() == 5) {
                    	impostaRange("12");
                         } else {
                    	impostaRange("14");
                         }
                         break;
                default: 
                         break;
            }
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }
    
    /**
     * Family A (codes 1 and 2) depends only on the model: 740 gives 1 and 750 gives 2. Any other
     * model sets no range.
     */
    private void impostaRangeA(Calcolo calcolo) {
        try {
        	int modello = (int)calcolo.getDoubleValue("ModelloDichiarazione");
            switch(modello) {
                case 1	:
                case 2	:
                case 3:  modelloDichiarazione = _740;
                         impostaRange(MIN_TIPO_MODELLO_A);
                         break;
                             
                case 4	:
                case 5	:
                case 6	:
                case 7	:
                case 8 	:
                case 9	:	
                case 10	: modelloDichiarazione = _750;
                         impostaRange("2");
                         break;
                default: 
                         break;
            }
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * This class never assigns calcolabile, so unless a subclass does, it reads 0, which equals
     * CALCOLABILE.
     */
    public int calcolabile() {
        return calcolabile;
    }
    
    /**
     * Carica l'informazione relativa ai minimi e massimi
     * per ciascun ventile
     * 
     */
    private void caricaInformazioni(Calcolo unCalcolo){
	    // Study codes with a double accounting quadro read the professional ventile table when the
	    // position uses quadro G; all others read the standard table. The test uses the static
	    // codiceStudio, which the constructor has already set from the same calcolo.
	    if(unCalcolo.quadroG && UtilityGerico.hasDoppioQuadroContabile(codiceStudio)) {        
	        this.distrVent = CalcoloSet.leggiVentiliProf(unCalcolo.getCodiceStudio());    
	    }   	
	    else{
	        this.distrVent = CalcoloSet.leggiVentili(unCalcolo.getCodiceStudio());  
	    }
    }

    /**
     * This class never assigns coerente, so unless a subclass does, it reads 0, which equals
     * COERENTE.
     */
    public int coerente() {
        return coerente;
    }
   
    /**
     * Fattore correttivo da applicare in 740
     */
    protected double fattoreCorrettivoProf740(){
        // Builds a full-time ratio: hours capped at 40 or 50 and divided by that cap, times weeks
        // capped at 45 or 48 and divided by that cap. Only one branch applies, chosen by exact,
        // case-sensitive compareTo on the study code, and an unlisted study returns 0. Example
        // UK01U: 25 hours and 48 weeks with pond 1 give 25/50 * 48/48 = 0.5.
        double fattoreCorrettivo = 0;
        double pond = 0;
        
        try {
            // pond is the months worked over 12, so 6 months give 0.5. It is forced to 1 whenever
            // InizioCessazione is 0, so the months only count when that field is set. With pond
            // 0.5 the UK01U week cap becomes 24, so 48 weeks give 24/48 and the factor drops to
            // 0.25.
            pond = (getDoubleValue("MesiAttPerImp")/12);
            if(getDoubleValue("InizioCessazione") == 0){
                pond = 1;
            }
            // TK27U, UG74U, UK02U, TK10U, TK19U and TK22U use a fixed week cap and ignore pond.
            if(codiceStudio.compareTo("TK27U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + (min(40,getDoubleValue("OreLav")))/40*(min(45,getDoubleValue("SettLav"))/45);
            }
            else if(codiceStudio.compareTo("UK01U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                	(min(50,getDoubleValue("D02701")))/50*(min(48*pond*1.0,getDoubleValue("D02801")*1.0)/48);
            }
            else if(codiceStudio.compareTo("UG74U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + (min(40,getDoubleValue("D08701")))/40*(min(45,getDoubleValue("D08801"))/45);
            }
            else if(codiceStudio.compareTo("UK08U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                	(min(50,getDoubleValue("D03701")))/50*(min(48*pond*1.0,getDoubleValue("D03801")*1.0)/48);
            }
            else if(codiceStudio.compareTo("UK16U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                	(min(50,getDoubleValue("D07001")))/50*(min(48*pond*1.0,getDoubleValue("D07101")*1.0)/48);
            }
            else if(codiceStudio.compareTo("UK20U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                	(min(50,getDoubleValue("D04201")))/50*(min(48*pond*1.0,getDoubleValue("D04301")*1.0)/48);
            }
            else if(codiceStudio.compareTo("TK29U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                	(min(40,getDoubleValue("D04801")))/40*(min(45*pond*1.0,getDoubleValue("D04901")*1.0)/45);
            }
            else if(codiceStudio.compareTo("UK02U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                	(min(50,getDoubleValue("D05801")))/50*(min(48*1.0,getDoubleValue("D05901")*1.0)/48);
            }
            else if(codiceStudio.compareTo("UK56U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                	(min(40,getDoubleValue("D02701")))/40*(min(45*pond*1.0,getDoubleValue("D02801")*1.0)/45);
            }
            else if(codiceStudio.compareTo("TK10U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + (min(50,getDoubleValue("D06701")))/50*(min(48,getDoubleValue("D06801"))/48);
            }
            else if(codiceStudio.compareTo("TK19U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + (min(40,getDoubleValue("D03901")))/40*(min(45,getDoubleValue("D04001"))/45);
            }
            else if(codiceStudio.compareTo("TK22U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + (min(40,getDoubleValue("D04701")))/40*(min(45,getDoubleValue("D04801"))/45);
            }
        }
        catch(Exception e) {
            // Any exception ends the run.
            MetodiUtili.logEccezioni(e);
        }
        
        return fattoreCorrettivo;
    }
    
    /**
     * Fattore correttivo da applicare in 750-760
     */
    protected double fattoreCorrettivoProf750760(){

        // Uses the same per-study caps and pond rule as the 740 version, applied to per-person
        // values. UG74U and UK08U divide by A00601, and all other listed studies divide by A00501.
        double fattoreCorrettivo = 0;
        double pond = 0;
        
        try {
            pond = (getDoubleValue("MesiAttPerImp")/12);

            if(getDoubleValue("InizioCessazione") == 0){
                pond = 1;
            }            
            // In this variant hours and weeks are divided by the number of persons in the named A
            // field before capping. A zero divisor gives Infinity, which the cap turns into its
            // limit, while 0/0 gives NaN, which is taken as 0 below.
            if(codiceStudio.compareTo("TK27U") == 0){
                // Example TK27U: OreLav 80 and SettLav 60 with A00501 equal to 2 give 40 hours and
                // 30 weeks per person. The factor is then 40/40 * 30/45, about 0.667.
                fattoreCorrettivo = fattoreCorrettivo +
                (min(40,getDoubleValue("OreLav")/getDoubleValue("A00501")))/40*(min(45,getDoubleValue("SettLav")/getDoubleValue("A00501"))/45);
            }           
            else if(codiceStudio.compareTo("UG74U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(40,getDoubleValue("D08701")/getDoubleValue("A00601")))/40*(min(45,getDoubleValue("D08801")/getDoubleValue("A00601"))/45);
            }            
            else if(codiceStudio.compareTo("UK08U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(50,getDoubleValue("D03701")/getDoubleValue("A00601")))/50*(min(48*pond,getDoubleValue("D03801")/getDoubleValue("A00601"))/48);
            }            
            else if(codiceStudio.compareTo("UK01U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(50,getDoubleValue("D02701")/getDoubleValue("A00501")))/50*(min(48*pond,getDoubleValue("D02801")/getDoubleValue("A00501"))/48);
            }            
            else if(codiceStudio.compareTo("UK16U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(50,getDoubleValue("D07001")/getDoubleValue("A00501")))/50*(min(48*pond,getDoubleValue("D07101")/getDoubleValue("A00501"))/48);
           }            
            else if(codiceStudio.compareTo("UK20U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(50,getDoubleValue("D04201")/getDoubleValue("A00501")))/50*(min(48*pond,getDoubleValue("D04301")/getDoubleValue("A00501"))/48);
            }            
            else if(codiceStudio.compareTo("TK29U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(40,getDoubleValue("D04801")/getDoubleValue("A00501")))/40*(min(45*pond,getDoubleValue("D04901")/getDoubleValue("A00501"))/45);
            }            
            else if(codiceStudio.compareTo("UK02U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(50,getDoubleValue("D05801")/getDoubleValue("A00501")))/50*(min(48,getDoubleValue("D05901")/getDoubleValue("A00501"))/48);
            }            
            else if(codiceStudio.compareTo("TK19U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(40,getDoubleValue("D03901")/getDoubleValue("A00501")))/40*(min(45,getDoubleValue("D04001")/getDoubleValue("A00501"))/45);                
            }            
            else if(codiceStudio.compareTo("TK10U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(50,getDoubleValue("D06701")/getDoubleValue("A00501")))/50*(min(48,getDoubleValue("D06801")/getDoubleValue("A00501"))/48);
            }            
            else if(codiceStudio.compareTo("TK22U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(40,getDoubleValue("D04701")/getDoubleValue("A00501")))/40*(min(45,getDoubleValue("D04801")/getDoubleValue("A00501"))/45);
            }            
            else if(codiceStudio.compareTo("UK56U") == 0){
                fattoreCorrettivo = fattoreCorrettivo + 
                (min(40,getDoubleValue("D02701")/getDoubleValue("A00501")))/40*(min(45*pond,getDoubleValue("D02801")/getDoubleValue("A00501"))/45);
            }            
            if(Double.isNaN(fattoreCorrettivo)){
                fattoreCorrettivo = 0;
            }
        }
        catch(Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        
        return fattoreCorrettivo;
    }
    
    protected double getCv_3() throws Exception {
        // Starts from the CalcoliUtili cost of the position, subtracts Y00201 and adds Y00601.
        // Read failures propagate to the caller instead of being logged.
        return CalcoliUtili.getCv(calcolo.getPosizione()) - getDoubleValue("Y00201") + getDoubleValue("Y00601");
    }
    
    /**
     * Every named field read by the helpers here goes through calcolo.getDoubleValue, so its
     * behaviour for absent codes applies to all of them.
     */
    protected double getDoubleValue(String code) throws Exception {
        return calcolo.getDoubleValue(code);
    }
    
    protected double getDoubleValueAggi(String code) throws Exception {
        return calcolo.getDoubleValueAggi(code);
    }
    
    protected double getNumAdd740_tg44u() throws Exception {
    	
        double val   = 0;
        double vFin  = 0;
        
        // vFin keeps the largest B01601 across all multiple quadri. It starts from 0, so negative
        // values never win, and with no quadri it stays 0.
        for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++) {
            val = calcolo.getDoubleValueQuadroMultiplo("B01601",i);
            if (val > vFin) {
                vFin = val;
            }
        }
    
        // The weight is that maximum as a share of 365, capped at 1: 182.5 gives 0.5 and 400 gives
        // 1.
        double pesoPond = min(1.0, (vFin/365));
        // A00101 to A00401 are divided by 312, while A00501, A00701, A00901 and a fixed 1 are
        // scaled by the weight. Example: fields summing to 624 give 2, and A00501 = 1 with the
        // others 0 gives (1+1)*0.5 = 1, so the total is 3.
        double numero_add = ((getDoubleValue("A00101") + 
        					  getDoubleValue("A00201") + 
        					  getDoubleValue("A00301") + 
        					  getDoubleValue("A00401"))/312) + 
                            (getDoubleValue("A00501") +  
                             getDoubleValue("A00701") + 
                             getDoubleValue("A00901") + 1) * pesoPond;
    
        // The result is floored at the weight itself.
        if (numero_add < pesoPond) {
            numero_add = pesoPond;
        }
    
        return numero_add;
    }
    
    /**
     * Uses the same weight and floor as the 740 version. The weighted part is A00501, A00901,
     * A01101 and A01301 with no added 1, so a position with all those fields at 0 returns exactly
     * the weight.
     */
    protected double getNumAdd750760_tg44u() throws Exception {
    
    	double val   = 0;
        double vFin  = 0;
        
        for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++) {
            val = calcolo.getDoubleValueQuadroMultiplo("B01601",i);
            if (val > vFin) {
                vFin = val;
            }
        }
    
        double pesoPond = min(1.0, (vFin/365));
        double numero_add = ((getDoubleValue("A00101") + 
        					  getDoubleValue("A00201") + 
        					  getDoubleValue("A00301") + 
        					  getDoubleValue("A00401"))/312) + 
                           (getDoubleValue("A00501") +  
                            getDoubleValue("A00901") + 
                            getDoubleValue("A01101") + 
                            getDoubleValue("A01301")) * pesoPond;
    
        if (numero_add < pesoPond) {
            numero_add = pesoPond;
        }
    
        return numero_add;
    }
    
    protected double getPresenze_tg44u() throws Exception {
    
        double val = 0;
        // Sums B00701 over every multiple quadro, negative values included.
        for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++) {
            val += calcolo.getDoubleValueQuadroMultiplo("B00701",i);
        }
      
        return val;
    }
    
    protected double getPresenze_tg58u() throws Exception {
        
        double val = 0;
        for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++) {
            // Unlike the tg44u total, only positive B00401 values are added, so a negative entry
            // counts as 0.
            if (calcolo.getDoubleValueQuadroMultiplo("B00401",i) > 0) {
                val += calcolo.getDoubleValueQuadroMultiplo("B00401",i);
            }
        }
                
        return val;
    }
    
    /**
     * si calcola il valore aggiunto MODELLO 2007
     * @param posizione
     */
    protected double getValoreAggiunto2007(Hashtable posizione) throws Exception {

    	double valAdd = 0;
    	
    	// The result is revenue plus aggi revenue, minus aggi cost. It then subtracts max() of 0.0
    	// and the production cost plus getEsistenzeUltraArt93 minus getRimanenzeUltraArt93.
    	// Finally it subtracts the service purchases, getAltriCostiServizi, getCostoGodBeniTer,
    	// getOneriDiversi and getComponentiNegativeNettoUtili. Read failures propagate.
    	valAdd =  CalcoliUtili.getRicavi(posizione) + CalcoliUtili.getRicaviAggi(posizione) -
    			  CalcoliUtili.getCvAggi(posizione) - 
    			  max(0.0,CalcoliUtili.getCvProd(posizione) + 
    					  CalcoliUtili.getEsistenzeUltraArt93(posizione) - 
    					  CalcoliUtili.getRimanenzeUltraArt93(posizione)) -
    			  CalcoliUtili.getSpeseAcquistiServizi(posizione) - 
    			  CalcoliUtili.getAltriCostiServizi(posizione) - 
    			  CalcoliUtili.getCostoGodBeniTer(posizione) - 
    			  CalcoliUtili.getOneriDiversi(posizione) - 
    			  CalcoliUtili.getComponentiNegativeNettoUtili(posizione);
    	
    	return valAdd;
    }
    
    protected double getValoreAggiunto2005Aggi() throws Exception {

        // Subtracts the aggi value of the field mapped to SPESE_ACQ_SER, read through
        // getDoubleValueAggi, rather than its plain value.
        double valAdd = CalcoliUtili.getRicavi(calcolo.getPosizione()) - 
                         CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                         getDoubleValueAggi(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"));
        return valAdd;
    }
    
    protected double getValoreAggiuntoSM80U() throws Exception {
                
        // When a copy of the field values without aggi exists, the mapped COSTO_PROD_SER and
        // SPESE_ACQ_SER amounts are taken from it as strings. A missing entry makes the Double
        // constructor throw, and the exception reaches the caller. This path subtracts getCv,
        // while the other subtracts getCvProd; both add getAggi() and subtract D02001.
        if (calcolo.getValoriCampiSenzaAggi() != null) {
            return CalcoliUtili.getRicavi(calcolo.getPosizione()) + getAggi() - 
             	   CalcoliUtili.getCv(calcolo.getPosizione()) - 
             	   (new Double((String) calcolo.getValoriCampiSenzaAggi().get(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER")))).doubleValue() - 
             	   (new Double((String) calcolo.getValoriCampiSenzaAggi().get(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")))).doubleValue() - 
             	   getDoubleValue("D02001");
        }
        else {
            return CalcoliUtili.getRicavi(calcolo.getPosizione()) + getAggi() -
            	   CalcoliUtili.getCvProd(calcolo.getPosizione()) - 
            	   CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - 
            	   getDoubleValue("D02001");
        }
    }
    
    /**
     * valoreCalcolato is never assigned in this class, so it reads 0 unless a subclass sets it.
     */
    public double getDoubleValueValoreCalcolato() {
        return valoreCalcolato;
    }
    
    /**
     * Returns the raw bound as the constructor left it, before any fixed-width formatting.
     */
    public double getDoubleValueValoreMassimo() {
        return max;
    }
    
    public double getDoubleValueValoreMinimo() {
        return min;
    }
    
    /**
     * Each string getter returns an unsigned, zero-padded digit string built by
     * trasformaComeDaSpecifica.
     */
    public String getValoreCalcolato() {
        return trasformaComeDaSpecifica(valoreCalcolato);
    }
    
    public String getValoreMassimo() {
        return trasformaComeDaSpecifica(max);
    }
    
    public String getValoreMinimo() {
        return trasformaComeDaSpecifica(min);
    }
    
    /**
     * 
     * Utilizza il metodo per l'impostazione corretta dei valori minimo MASSIMO
     * dell'indicatore corrente
     * 
     * 
     */
    private void impostaRange(String modelloDichiarazioneDaSpecifica) {
        // min and max are reset first, so each call replaces the range. i and i1 fix the split
        // point of the 2008 probability string after its first character.
        int i =0, i1=1;
        min = 0;
        max = 0;
        Vector prob;
        double[] d;
        String probJ = ""; 
        // The runtime class's simple name is the first part of every ventile key, as in the
        // constructor.
        String className = this.getClass().toString();

        // ricavo le probabilità dal campo dell'oggetto Calcolo, le passo alla funzione a sommatoria =100
        prob = new Vector();
        // The cluster probabilities are copied into a Vector so that the 2007 check can replace
        // them with an adjusted list.
        int size = calcolo.getValoriProbabilitaCluster().length;
        for( int j=0; j<size; j++){
        	prob.add(calcolo.getValoriProbabilitaCluster()[j]);
        }
        //controllo e introduco eventuali zeri
        if(!UtilityGerico.isStudio2008(codiceStudio)) {
        	prob = calcolo.verificaSommaProbabilita2007(prob);
        }

        // The loop bound comes from the original array, so the list returned by
        // verificaSommaProbabilita2007 must have at least as many elements.
        size = calcolo.getValoriProbabilitaCluster().length;
        for( int j=0; j<size; j++){
        	// Key example: indicator RotMag, second cluster, code "13" gives "RotMag*2*13". A
        	// missing key yields null, and reading d[0] then throws NullPointerException. The
        	// calling range method catches and logs it, leaving min and max at the unrounded sums
        	// reached so far.
        	d = (double[])distrVent.get(className.substring(className.lastIndexOf(".")+1)+"*"+(j+1)+"*"+modelloDichiarazioneDaSpecifica);
        	if(!UtilityGerico.isStudio2008(codiceStudio)) {
        		// In the 2007 format each probability's text is parsed as a plain decimal. min and
        		// max are then the sums of each cluster's bound times its probability.
        		probJ = prob.elementAt(j).toString();
        		Double probAppo = new Double(probJ);
        		min += d[0] * probAppo;
        		max += d[1] * probAppo;
        	} else {
        		probJ = calcolo.getValoriProbabilitaCluster()[j];
                // In the 2008 format the first character is the integer part and the rest are
                // decimals: "0350" becomes 0.350 and "1000" becomes 1.000. With two clusters at
                // 0.35 and 0.65 and minimums 10 and 20, min = 3.5 + 13 = 16.5.
                min += d[0] * (new Double(probJ.substring(i,i+1) + "." + probJ.substring(i1)).doubleValue());
                max += d[1] * (new Double(probJ.substring(i,i+1) + "." + probJ.substring(i1)).doubleValue());
        	}
        }
        // Rounds with Math.round to steps of 1/precisione. With precisione 100, 16.5049 becomes
        // round(1650.49)/100 = 16.5.
        min = (double)Math.round(min * calcolo.getPrecisione()) / calcolo.getPrecisione();
        max = (double)Math.round(max * calcolo.getPrecisione()) / calcolo.getPrecisione();
    }

   /**
    * Delegates to calcolo.max rather than Math.max, so results depend on how Calcolo compares; min
    * below uses Math.min directly.
    */
   protected double max(double a, double b) {
        return  calcolo.max(a,b);
    }
    
    protected double min(double a,double b) {
       return Math.min(a,b);
    }

    public int segno() {
        return segno;
    }

    private String trasformaComeDaSpecifica(double value) {
        // Values above 999999999 are returned as eleven 9s regardless of precisione, with none of
        // the padding below.
        if (value > 999999999d) {
            return new String("99999999999");
        }
        // aggiunta parte seguente data la possibilità di aver 
        // valore negativi
        if (value < 0) {
            // For negatives the cap is checked on the absolute value times 100, a fixed scale that
            // ignores precisione. Below the cap the sign is dropped by Math.abs, so -12.35 and
            // 12.35 format the same.
            double app = Math.round(Math.abs(value) * 100);
        	if (app > 99999999999d) {
            	return new String("99999999999");
        	}
        }    
        int lunghezza = 11;
        // The width starts at 11 and grows by the digits of precisione/100 from its first zero
        // onward. precisione 100 gives "1" and width 11, 1000 gives "10" and width 12, and 10000
        // gives "100" and width 13. Integer division makes any precisione below 100 give "0" and
        // width 12.
        String ordineGrandezza = new String(Integer.toString(calcolo.getPrecisione()/100));
        if (ordineGrandezza.indexOf("0") != -1) {
            lunghezza = lunghezza + (ordineGrandezza.length() - ordineGrandezza.indexOf("0"));
        }
        // Example with precisione 100: 12.35 becomes 1235, left-padded to "00000001235". Digit
        // strings longer than the width are not cut.
        StringBuffer sb = new StringBuffer(String.valueOf(Math.round(Math.abs(value) * calcolo.getPrecisione())));
        while (sb.length() < lunghezza) {
            sb.insert(0,'0');
        }
        return new String(sb);
    }
    
    /**
     * Individua la partizione ventilica dell'indicatore corrente in base 
     * all'indice di distribuzione presente nelle chiavi della tabella dei ventili.
     * Se nessuna chiave corrisponde ritorna '$'.
     */
    private char discriminaVentili() {
    	StringTokenizer strToken = null;
        String indiceDistr = null;
    	String className = this.getClass().toString();
        String nomeIndicatore = className.substring(className.lastIndexOf(".")+1);
        
        // The keys are copied into a TreeMap so they are visited in ascending string order, making
        // the result independent of Hashtable order. '*' sorts before the digits, so "X*1*11"
        // comes before "X*10*11".
        TreeMap chiaviOrdinateMap = new TreeMap(distrVent);
        Iterator chiaviOrdinateIter = chiaviOrdinateMap.keySet().iterator();
        while(chiaviOrdinateIter.hasNext()){
            String chiave = (String)chiaviOrdinateIter.next();
            // This is a substring test, so keys of another indicator whose name contains this one
            // (RicaricoRicambi for Ricarico) also match. The indicator's own keys still sort
            // first, because '*' is lower than any letter.
            if(chiave.indexOf(nomeIndicatore) != -1){
           		// Keys are split on '*', and the third token is the distribution code. A matching
           		// key with fewer than three tokens throws NoSuchElementException out of the
           		// constructor.
           		strToken = new StringTokenizer(chiave,"*");
           		strToken.nextToken();//nome classe
           		strToken.nextToken();//numero ventile   
           		indiceDistr = strToken.nextToken();//indice distribuzione
           		// Only the lowest code of each family is recognised, and keys carrying other codes
           		// of that family fall through to continue. The letter therefore comes from the
           		// first key, in sorted order, that carries a family's lowest code.
           		if(indiceDistr.equals(MIN_TIPO_MODELLO_A))
            		return MODELLO_A;
            	else if(indiceDistr.equals(MIN_TIPO_MODELLO_B)) 
            		return MODELLO_B;
            	else if(indiceDistr.equals(MIN_TIPO_MODELLO_C))
            		return MODELLO_C;
            	else if(indiceDistr.equals(MIN_TIPO_MODELLO_D))
            		return MODELLO_D;
            	else if(indiceDistr.equals(MIN_TIPO_MODELLO_E))
            		return MODELLO_E;
        		else if(indiceDistr.equals(MIN_TIPO_MODELLO_F))
        			return MODELLO_F;
            	else if(indiceDistr.equals(MIN_TIPO_MODELLO_G))
            		return MODELLO_G;
        		else if(indiceDistr.equals(MIN_TIPO_MODELLO_H))
        			return MODELLO_H;
        		else if(indiceDistr.equals(MIN_TIPO_MODELLO_I))
        			return MODELLO_I;
        		else if(indiceDistr.equals(MIN_TIPO_MODELLO_J))
        			return MODELLO_J;
        		else if(indiceDistr.equals(MIN_TIPO_MODELLO_K))
        			return MODELLO_K;
        		else if(indiceDistr.equals(MIN_TIPO_MODELLO_L))
        			return MODELLO_L;
        		else
        			continue;
            }
        }
    	return '$';
    }

    protected double getAggi() throws Exception {
        // The aggi margin, aggi revenue minus aggi cost, is passed with 0 through max(), which
        // delegates to Calcolo.
        return max(CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - 
                   CalcoliUtili.getCvAggi(calcolo.getPosizione()),0);
    }
    
    /**
     * Versione di impostaRange che effettua il calcolo pesato con percentuali 
     * differenti (es.: distribuzione territoriale)
     *  
     * @param htSoglieCoeff soglie di distribuzione e relativi coefficienti di ponderazione
     */
    private void impostaRangeConPonderazioneTerritoriale(Hashtable<String, String> htSoglieCoeff) {
    	
    	// Each cluster's probability is applied once per threshold code, scaled by that code's
    	// coefficient, so min is the sum over clusters and codes of bound times probability times
    	// coefficient. Example: one cluster at 1.000, coefficients 0.3 for code 35 and 0.7 for
    	// code 36, and minimums 10 and 20 give 3 + 14 = 17.
    	int i=0, i1=1;
    	min = 0;
    	max = 0;

    	String className = this.getClass().toString();
        String probJ = "";

        String sogliaDistribuzione = "";
        double[] d;
        
        int size = calcolo.getValoriProbabilitaCluster().length;
        for(int j=0; j<size; ++j){
        	probJ = calcolo.getValoriProbabilitaCluster()[j];

	        // Hashtable key order is unspecified, but the additions commute, so only
	        // floating-point rounding can depend on it.
	        Enumeration<String> chiavi = htSoglieCoeff.keys();
	        
	        while(chiavi.hasMoreElements()) {
	        	sogliaDistribuzione = chiavi.nextElement();
        	
	        	// A missing key gives null and a NullPointerException below, which impostaRangeI
	        	// catches and logs.
	        	d = (double[])distrVent.get(className.substring(className.lastIndexOf(".")+1)+
	    				"*"+(j+1)+"*"+sogliaDistribuzione);

	        	//in base al coefficente relativo alla soglia devo variare la ponderazione
	        	min += d[0] * (new Double(probJ.substring(i,i+1) + "." + probJ.substring(i1)).doubleValue()) * 
	        				Double.parseDouble(htSoglieCoeff.get(sogliaDistribuzione));
	        	max += d[1] * (new Double(probJ.substring(i,i+1) + "." + probJ.substring(i1)).doubleValue()) * 
	        				Double.parseDouble(htSoglieCoeff.get(sogliaDistribuzione));
        	
	        }
        }
        
        // Rounded to steps of 1/precisione exactly as in impostaRange.
        min = (double)Math.round(min * calcolo.getPrecisione()) / calcolo.getPrecisione();
        max = (double)Math.round(max * calcolo.getPrecisione()) / calcolo.getPrecisione();
    }
}
