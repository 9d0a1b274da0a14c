/*
 * Turns the data held in the posizione table into two numeric vectors and a fixed list of group
 * descriptions, building on the Calcolo base class that holds posizione. getAD reads an employee
 * count, three local-unit figures and a long run of field codes into a vector whose positions are
 * set by insertion order. getRegressione uses the same table to derive cost, partner, collaborator
 * and asset variables, after first passing territorial weights to impostaTerrPonderata. Both
 * vector methods catch any exception, log it with MetodiUtili.logEccezioni and return the vector
 * as filled up to that point, so a caller can receive fewer entries than a full run yields. The
 * employee count comes from identical NumeroAddetti calls in getAD and getRegressione, so the two
 * stay consistent only if they are changed together.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance works on the one posizione table given at construction. The computing methods read
 * that table through the inherited posizione field and through helpers of Calcolo, while
 * getDescrizioniGruppiOmogenei does not use it at all.
 */
public class CalcoloUD32U extends Calcolo
{
	/**
	 * Hands the table to Calcolo, and the methods below later read it through the inherited
	 * posizione field. It must already hold the codes they ask for, and the value under KNNUCV,
	 * when present, must be a String.
	 */
	public CalcoloUD32U(Hashtable posizione)
    {
        super(posizione);
    }
    
    /**
     * Restituisce i dati relativi agli addetti ecc...
     */
    public Vector getAD()
    {
    	//valori Reali
		Vector<Double> vettAD = new Vector<Double>();
		
		// The order of additions defines the index of each value in the returned vector. An
		// exception ends the run.
		try{
			// Entry 0 is the employee count. calcola receives posizione and the text formed by
			// joining getDipendenti(8) and getGiornateSospensione(8) with a dash, and its result
			// is stored here. getRegressione repeats this exact call for TOT_DIPN.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double NUM_ADD = numeroAddetti.calcola(numeroAddetti.getDipendenti(8)+
            			 "-"+numeroAddetti.getGiornateSospensione(8),posizione);
			vettAD.addElement(new Double(NUM_ADD));
		    
		    // Entries 1 to 3 are fetched with getSommaUnitaLocali rather than getDoubleValue, for
		    // B00401, B00501 and B00801. Moving them would shift every later index.
		    double mq_proY = getSommaUnitaLocali("B00401");
		    vettAD.addElement(new Double(mq_proY));
		    
		    double mq_magY = getSommaUnitaLocali("B00501");
		    vettAD.addElement(new Double(mq_magY));
		    
		    double mq_uffY = getSommaUnitaLocali("B00801");
		    vettAD.addElement(new Double(mq_uffY));
		    
		    // From C00401 on, each entry is the value getDoubleValue returns for one field code,
		    // grouped by letter into C, D and then E codes. Only the numbers go into the vector,
		    // not the local variable names.
		    double QCD_INSTALLAZ_P = getDoubleValue("C00401");
		    vettAD.addElement(new Double(QCD_INSTALLAZ_P));
		    
		    double QCD_MARCHIO_PROP_P = getDoubleValue("C00501");
		    vettAD.addElement(new Double(QCD_MARCHIO_PROP_P));
		    
		    // NUM_COM1 is a flag rather than the raw value. It is 1.0 only when C00701 equals
		    // exactly 1.0 and 0.0 otherwise, so a stored 2 or 0.5 both give 0.
		    double NUM_COM1 = (getDoubleValue("C00701") == 1.0 ? 1.0 : 0.0);
		    vettAD.addElement(new Double(NUM_COM1));
		    
		    double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00801");
		    vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));
		    
		    double QCD_LAV_AT_EURO = getDoubleValue("C00901");
		    vettAD.addElement(new Double(QCD_LAV_AT_EURO));
		    
		    double QCD_PROD_CATALOGO_P = getDoubleValue("C01301");
		    vettAD.addElement(new Double(QCD_PROD_CATALOGO_P));
		    
		    double QCD_PROD_CLIENTE_P = getDoubleValue("C01401");
		    vettAD.addElement(new Double(QCD_PROD_CLIENTE_P));
		    
		    // The same exact-equality flag as NUM_COM1, applied to C01501: only a value of exactly
		    // 1.0 yields 1.0.
		    double AM_COMU = (getDoubleValue("C01501") == 1.0 ? 1.0 : 0.0);
		    vettAD.addElement(new Double(AM_COMU));
		    
		    double TIPCLI_INDUS_P = getDoubleValue("C01801");
		    vettAD.addElement(new Double(TIPCLI_INDUS_P));
		    
		    double TIPCLI_GROS_P = getDoubleValue("C02301");
		    vettAD.addElement(new Double(TIPCLI_GROS_P));
		    
		    double TIPCLI_PRIV_P = getDoubleValue("C02601");
		    vettAD.addElement(new Double(TIPCLI_PRIV_P));
		    
		    double TIPCLI_ALTRO_P = getDoubleValue("C02701");
		    vettAD.addElement(new Double(TIPCLI_ALTRO_P));
		    
		    // Unlike its neighbours, this key carries a _NEW suffix. It must match the key in
		    // posizione exactly, or a different field is read.
		    double TIPCLI_EXPORT_P = getDoubleValue("C02801_NEW");
		    vettAD.addElement(new Double(TIPCLI_EXPORT_P));
		    
		    double QCD_MERC_CANTIERE_P = getDoubleValue("C03001");
		    vettAD.addElement(new Double(QCD_MERC_CANTIERE_P));
		    
		    double QCD_MERC_IMPIANTO_P = getDoubleValue("C03301");
		    vettAD.addElement(new Double(QCD_MERC_IMPIANTO_P));
		    
		    double QCD_MERC_CARPENTERIA_P = getDoubleValue("C03401");
		    vettAD.addElement(new Double(QCD_MERC_CARPENTERIA_P));
		    
		    double QCD_MERC_METALLURGICO_P = getDoubleValue("C03501");
		    vettAD.addElement(new Double(QCD_MERC_METALLURGICO_P));
		    
		    double QCD_MERC_AGROTECNICO_P = getDoubleValue("C03601");
		    vettAD.addElement(new Double(QCD_MERC_AGROTECNICO_P));
		    
		    double QCD_MERC_ALIMENTARE_P = getDoubleValue("C03701");
		    vettAD.addElement(new Double(QCD_MERC_ALIMENTARE_P));
		    
		    double QCD_MERC_CHIMICO_P = getDoubleValue("C03901");
		    vettAD.addElement(new Double(QCD_MERC_CHIMICO_P));
		    
		    double QCD_MERC_LAV_CARTA_P = getDoubleValue("C04201");
		    vettAD.addElement(new Double(QCD_MERC_LAV_CARTA_P));
		    
		    double QCD_MERC_STAMP_LEG_P = getDoubleValue("C04301");
		    vettAD.addElement(new Double(QCD_MERC_STAMP_LEG_P));
		    
		    double QCD_MERC_LAV_GOMMA_P = getDoubleValue("C04401");
		    vettAD.addElement(new Double(QCD_MERC_LAV_GOMMA_P));
		    
		    double QCD_MERC_LAV_MINER_NOMET_P = getDoubleValue("C04501");
		    vettAD.addElement(new Double(QCD_MERC_LAV_MINER_NOMET_P));
		    
		    double QCD_MERC_LAV_LEGNO_P = getDoubleValue("C04601");
		    vettAD.addElement(new Double(QCD_MERC_LAV_LEGNO_P));
		    
		    double QCD_MERC_TESSILE_P = getDoubleValue("C04701");
		    vettAD.addElement(new Double(QCD_MERC_TESSILE_P));
		    
		    double QCD_MERC_HOBBY_P = getDoubleValue("C04901");
		    vettAD.addElement(new Double(QCD_MERC_HOBBY_P));
		    
		    double QCD_MERC_DOMESTICO_P = getDoubleValue("C05001");
		    vettAD.addElement(new Double(QCD_MERC_DOMESTICO_P));
		    
		    double QCD_PRODUZ_SEMILAV_P = getDoubleValue("C05301");
		    vettAD.addElement(new Double(QCD_PRODUZ_SEMILAV_P));
		    
		    double QCD_ASSEMB_P = getDoubleValue("C05401");
		    vettAD.addElement(new Double(QCD_ASSEMB_P));
		    
		    double QCD_EVASIONE_MAG_P = getDoubleValue("C05501");
		    vettAD.addElement(new Double(QCD_EVASIONE_MAG_P));
		    
		    double TIPSPE_FABBRICAZ_P = getDoubleValue("D00201");
		    vettAD.addElement(new Double(TIPSPE_FABBRICAZ_P));
		    
		    double TIPSPE_MANUTENZ_P = getDoubleValue("D00301");
		    vettAD.addElement(new Double(TIPSPE_MANUTENZ_P));
		    
		    double TIPSPE_INSTALLAZ_P = getDoubleValue("D00501");
		    vettAD.addElement(new Double(TIPSPE_INSTALLAZ_P));
		    
		    double MATPROD_METALLO_P = getDoubleValue("D00601");
		    vettAD.addElement(new Double(MATPROD_METALLO_P));
		    
		    double MATPROD_PLASTICA_P = getDoubleValue("D00801");
		    vettAD.addElement(new Double(MATPROD_PLASTICA_P));
		    
		    double MATPROD_VERNICE_P = getDoubleValue("D01001");
		    vettAD.addElement(new Double(MATPROD_VERNICE_P));
		    
		    double QCD_LAMIERA_P = getDoubleValue("D01401");
		    vettAD.addElement(new Double(QCD_LAMIERA_P));
		    
		    double QCD_GETTO_P = getDoubleValue("D01601");
		    vettAD.addElement(new Double(QCD_GETTO_P));
		    
		    double QCD_SEMILAV_FORM_MET_P = getDoubleValue("D01701");
		    vettAD.addElement(new Double(QCD_SEMILAV_FORM_MET_P));
		    
		    double QCD_COMPONENTI_FORM_MET_P = getDoubleValue("D01801");
		    vettAD.addElement(new Double(QCD_COMPONENTI_FORM_MET_P));
		    
		    double MATPROD_FERRO_P = getDoubleValue("D01901");
		    vettAD.addElement(new Double(MATPROD_FERRO_P));
		    
		    double MATPROD_INOX_P = getDoubleValue("D02001");
		    vettAD.addElement(new Double(MATPROD_INOX_P));
		    
		    double MATPROD_OTTONE_P = getDoubleValue("D02101");
		    vettAD.addElement(new Double(MATPROD_OTTONE_P));
		    
		    double MATPROD_ALLUMINIO_P = getDoubleValue("D02401");
		    vettAD.addElement(new Double(MATPROD_ALLUMINIO_P));
		    
		    double MATPROD_POLVERE_P = getDoubleValue("D02501");
		    vettAD.addElement(new Double(MATPROD_POLVERE_P));
		    
		    double QCD_MATPROD_TZ_P = getDoubleValue("D02701");
		    vettAD.addElement(new Double(QCD_MATPROD_TZ_P));
		    
		    double QCD_PROD_LOTTO_P = getDoubleValue("D02901");
		    vettAD.addElement(new Double(QCD_PROD_LOTTO_P));
		    
		    // The FASE codes mostly come in pairs ending in 01 and 02, named INT and AT in the
		    // variables, with the 01 code added first. Some appear alone, such as D03201, D03302,
		    // D03702 and D04402, so the pattern cannot be assumed when adding a field.
		    double FASE_INT_SINTERIZZAZ_SN = getDoubleValue("D03201");
		    vettAD.addElement(new Double(FASE_INT_SINTERIZZAZ_SN));
		    
		    double FASE_AT_LAV_CALDO_SN = getDoubleValue("D03302");
		    vettAD.addElement(new Double(FASE_AT_LAV_CALDO_SN));
		    
		    double FASE_INT_LAV_FREDDO_SN = getDoubleValue("D03401");
		    vettAD.addElement(new Double(FASE_INT_LAV_FREDDO_SN));
		    
		    double FASE_AT_LAV_FREDDO_SN = getDoubleValue("D03402");
		    vettAD.addElement(new Double(FASE_AT_LAV_FREDDO_SN));
		    
		    double FASE_INT_LAV_TRUCIOLO_SN = getDoubleValue("D03501");
		    vettAD.addElement(new Double(FASE_INT_LAV_TRUCIOLO_SN));
		    
		    double FASE_AT_LAV_TRUCIOLO_SN = getDoubleValue("D03502");
		    vettAD.addElement(new Double(FASE_AT_LAV_TRUCIOLO_SN));
		    
		    double FASE_INT_LAV_INGRANAG_SN = getDoubleValue("D03601");
		    vettAD.addElement(new Double(FASE_INT_LAV_INGRANAG_SN));
		    
		    double FASE_AT_LAV_INGRANAG_SN = getDoubleValue("D03602");
		    vettAD.addElement(new Double(FASE_AT_LAV_INGRANAG_SN));
		    
		    double FASE_AT_LAV_RIFIN_SN = getDoubleValue("D03702");
		    vettAD.addElement(new Double(FASE_AT_LAV_RIFIN_SN));
		    
		    double FASE_INT_TRAT_TERMICO_SN = getDoubleValue("D03801");
		    vettAD.addElement(new Double(FASE_INT_TRAT_TERMICO_SN));
		    
		    double FASE_AT_TRAT_TERMICO_SN = getDoubleValue("D03802");
		    vettAD.addElement(new Double(FASE_AT_TRAT_TERMICO_SN));
		    
		    double FASE_INT_TRAT_SUP_SN = getDoubleValue("D03901");
		    vettAD.addElement(new Double(FASE_INT_TRAT_SUP_SN));
		    
		    double FASE_AT_TRAT_SUP_SN = getDoubleValue("D03902");
		    vettAD.addElement(new Double(FASE_AT_TRAT_SUP_SN));
		    
		    double FASE_INT_ASSEMB_SALDATURA_SN = getDoubleValue("D04001");
		    vettAD.addElement(new Double(FASE_INT_ASSEMB_SALDATURA_SN));
		    
		    double FASE_AT_ASSEMB_SALDATURA_SN = getDoubleValue("D04002");
		    vettAD.addElement(new Double(FASE_AT_ASSEMB_SALDATURA_SN));
		    
		    double FASE_INT_ASSEMB_INCOLLAGGIO_SN = getDoubleValue("D04101");
		    vettAD.addElement(new Double(FASE_INT_ASSEMB_INCOLLAGGIO_SN));
		    
		    double FASE_AT_ASSEMB_INCOLLAGGIO_SN = getDoubleValue("D04102");
		    vettAD.addElement(new Double(FASE_AT_ASSEMB_INCOLLAGGIO_SN));
		    
		    double FASE_INT_ASSEMB_RIVET_SN = getDoubleValue("D04201");
		    vettAD.addElement(new Double(FASE_INT_ASSEMB_RIVET_SN));
		    
		    double FASE_AT_ASSEMB_RIVET_SN = getDoubleValue("D04202");
		    vettAD.addElement(new Double(FASE_AT_ASSEMB_RIVET_SN));
		    
		    double FASE_INT_ASSEMB_MECCANICO_SN = getDoubleValue("D04301");
		    vettAD.addElement(new Double(FASE_INT_ASSEMB_MECCANICO_SN));
		    
		    double FASE_AT_ASSEMB_MECCANICO_SN = getDoubleValue("D04302");
		    vettAD.addElement(new Double(FASE_AT_ASSEMB_MECCANICO_SN));
		    
		    double FASE_AT_ASSEMB_ELETTRICO_SN = getDoubleValue("D04402");
		    vettAD.addElement(new Double(FASE_AT_ASSEMB_ELETTRICO_SN));
		    
		    double FASE_INT_LAV_GOMMA_SN = getDoubleValue("D04601");
		    vettAD.addElement(new Double(FASE_INT_LAV_GOMMA_SN));
		    
		    double FASE_INT_LAVAGGIO_SN = getDoubleValue("D05101");
		    vettAD.addElement(new Double(FASE_INT_LAVAGGIO_SN));
		    
		    double FASE_INT_SABBIATURA_SN = getDoubleValue("D05201");
		    vettAD.addElement(new Double(FASE_INT_SABBIATURA_SN));
		    
		    double FASE_AT_SABBIATURA_SN = getDoubleValue("D05202");
		    vettAD.addElement(new Double(FASE_AT_SABBIATURA_SN));
		    
		    double FASE_INT_VERNICIATURA_SN = getDoubleValue("D05301");
		    vettAD.addElement(new Double(FASE_INT_VERNICIATURA_SN));
		    
		    double FASE_AT_VERNICIATURA_SN = getDoubleValue("D05302");
		    vettAD.addElement(new Double(FASE_AT_VERNICIATURA_SN));
		    
		    double FASE_INT_INSTALLAZ_SN = getDoubleValue("D05401");
		    vettAD.addElement(new Double(FASE_INT_INSTALLAZ_SN));
		    
		    double FASE_INT_RIPARAZ_ORD_SN = getDoubleValue("D05501");
		    vettAD.addElement(new Double(FASE_INT_RIPARAZ_ORD_SN));
		    
		    double FASE_INT_RIPARAZ_PROGRAM_SN = getDoubleValue("D05601");
		    vettAD.addElement(new Double(FASE_INT_RIPARAZ_PROGRAM_SN));
		    
		    double FASE_INT_REVISIONE_SN = getDoubleValue("D05701");
		    vettAD.addElement(new Double(FASE_INT_REVISIONE_SN));
		    
		    double FASE_INT_SOSTITUZ_SN = getDoubleValue("D05801");
		    vettAD.addElement(new Double(FASE_INT_SOSTITUZ_SN));
		    
		    double FASE_INT_RILAV_SN = getDoubleValue("D05901");
		    vettAD.addElement(new Double(FASE_INT_RILAV_SN));
		    
		    double QCD_INSTALLAZ_CPROD_P = getDoubleValue("D06001");
		    vettAD.addElement(new Double(QCD_INSTALLAZ_CPROD_P));
		    
		    double QCD_SEMILAV_P = getDoubleValue("D06101");
		    vettAD.addElement(new Double(QCD_SEMILAV_P));
		    
		    double QCD_COMPONENTI_P = getDoubleValue("D06201");
		    vettAD.addElement(new Double(QCD_COMPONENTI_P));
		    
		    double MERCE_SISTEMA_TRASMISSIONE_P = getDoubleValue("D06501");
		    vettAD.addElement(new Double(MERCE_SISTEMA_TRASMISSIONE_P));
		    
		    double MERCE_SISTEMA_CANALIZZAZIONE_P = getDoubleValue("D06601");
		    vettAD.addElement(new Double(MERCE_SISTEMA_CANALIZZAZIONE_P));
		    
		    double MERCE_MACC_AGRICOLO_P = getDoubleValue("D07301");
		    vettAD.addElement(new Double(MERCE_MACC_AGRICOLO_P));
		    
		    double MERCE_MACC_ALIMENT_P = getDoubleValue("D07401");
		    vettAD.addElement(new Double(MERCE_MACC_ALIMENT_P));
		    
		    double MERCE_MACC_TESSILE_P = getDoubleValue("D07501");
		    vettAD.addElement(new Double(MERCE_MACC_TESSILE_P));
		    
		    double MERCE_MACC_CHIMICO_P = getDoubleValue("D07601");
		    vettAD.addElement(new Double(MERCE_MACC_CHIMICO_P));
		    
		    double MERCE_MACC_MINIERA_P = getDoubleValue("D07701");
		    vettAD.addElement(new Double(MERCE_MACC_MINIERA_P));
		    
		    double MERCE_MACC_METALLURG_P = getDoubleValue("D07801");
		    vettAD.addElement(new Double(MERCE_MACC_METALLURG_P));
		    
		    double MERCE_MACC_PLASTICA_P = getDoubleValue("D07901");
		    vettAD.addElement(new Double(MERCE_MACC_PLASTICA_P));
		    
		    double MERCE_MACC_CARTA_P = getDoubleValue("D08001");
		    vettAD.addElement(new Double(MERCE_MACC_CARTA_P));
		    
		    double MERCE_MACC_STAMPA_P = getDoubleValue("D08101");
		    vettAD.addElement(new Double(MERCE_MACC_STAMPA_P));
		    
		    double MERCE_MACC_LEGNO_P = getDoubleValue("D08201");
		    vettAD.addElement(new Double(MERCE_MACC_LEGNO_P));
		    
		    double MERCE_MACC_MIN_NOMET_P = getDoubleValue("D08301");
		    vettAD.addElement(new Double(MERCE_MACC_MIN_NOMET_P));
		    
		    double MERCE_UTENSILE_MACCHINA_P = getDoubleValue("D08601");
		    vettAD.addElement(new Double(MERCE_UTENSILE_MACCHINA_P));
		    
		    double MERCE_STAMPO_LAV_PLAST_P = getDoubleValue("D08701");
		    vettAD.addElement(new Double(MERCE_STAMPO_LAV_PLAST_P));
		    
		    double MERCE_SISTEMA_ARMA_P = getDoubleValue("D08901");
		    vettAD.addElement(new Double(MERCE_SISTEMA_ARMA_P));
		    
		    double MERCE_ALTRO_DOM_P = getDoubleValue("D09101");
		    vettAD.addElement(new Double(MERCE_ALTRO_DOM_P));
		    
		    // The E-section codes close the vector. Because they are the last additions, a new
		    // field appended after them shifts no earlier index.
		    double QE_LAV_TUBO_N = getDoubleValue("E00601");
		    vettAD.addElement(new Double(QE_LAV_TUBO_N));
		    
		    double QE_RETTIFICA_N = getDoubleValue("E01001");
		    vettAD.addElement(new Double(QE_RETTIFICA_N));
		    
		    double QE_DENTATRICE_N = getDoubleValue("E01201");
		    vettAD.addElement(new Double(QE_DENTATRICE_N));
		    
		    double QE_FORNO_N = getDoubleValue("E01301");
		    vettAD.addElement(new Double(QE_FORNO_N));
		    
		    double QE_CABINA_VERN_N = getDoubleValue("E02001");
		    vettAD.addElement(new Double(QE_CABINA_VERN_N));
		    
		    double QE_RIVETTATURA_N = getDoubleValue("E02101");
		    vettAD.addElement(new Double(QE_RIVETTATURA_N));
		    
		    double QE_LAV_PLASTICA_N = getDoubleValue("E02201");
		    vettAD.addElement(new Double(QE_LAV_PLASTICA_N));
		    
		    double QE_CN_ASSERV_AUTO_N = getDoubleValue("E02801");
		    vettAD.addElement(new Double(QE_CN_ASSERV_AUTO_N));
		    
		    double QE_MISURA_N = getDoubleValue("E02901");
		    vettAD.addElement(new Double(QE_MISURA_N));
		    
		    double QE_MISURA_TRIDIM_N = getDoubleValue("E03001");
		    vettAD.addElement(new Double(QE_MISURA_TRIDIM_N));
		    
		    double QE_METROLOGICA_N = getDoubleValue("E03101");
		    vettAD.addElement(new Double(QE_METROLOGICA_N));
		}catch(Exception e)
		{ MetodiUtili.logEccezioni(e); }
	    
        // This is returned after a caught exception as well, holding only the entries added before
        // the failure. A failure at the first NumeroAddetti call leaves the vector empty.
        return vettAD;
    }
    
    
    /**
     * Builds a new array on every call, so a caller may change the returned array without
     * affecting later calls.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
    	// The 37 descriptions are returned in this order, so a string's position in the literal is
    	// its index in the result. Reordering them changes which description an index yields.
    	String[] descrizioniGruppiOmogenei = {"Imprese integrate operanti in conto terzi specializzate nella fabbricazione artigianale di stampi per le lavorazioni plastiche e metalliche",
    			"Imprese specializzate nella produzione, riparazione e manutenzione di macchinari e parti ad uso agricolo",
    			"Imprese specializzate nella produzione, riparazione e manutenzione di macchinari e parti per la lavorazione della carta e del cartone",
    			"Imprese a ciclo parzialmente esternalizzato operanti in conto terzi specializzate nelle lavorazioni di carpenteria",
    			"Imprese di piu' grandi dimensioni che ottengono prodotti finiti con trattamenti termici svolti internamente",
    			"Imprese specializzate nella produzione, riparazione e manutenzione di sistemi e parti di arma e accessori",
    			"Imprese specializzate nella produzione e riparazione di macchinari e parti per la stampa e legatoria",
    			"Imprese operanti in conto terzi specializzate nella produzione di componentistica in acciaio",
    			"Imprese integrate specializzate nella produzione di macchinari e parti per la metallurgia che effettuano servizi di manutenzione e riparazione",
    			"Imprese integrate operanti in conto proprio specializzate nella fabbricazione di utensili per macchine con marchio proprio",
    			"Imprese operanti in conto terzi specializzate nella verniciatura",
    			"Imprese specializzate nella produzione di prodotti finiti vari con lavorazioni in plastica e gomma",
    			"Imprese specializzate nell'installazione e riparazione",
    			"Imprese integrate specializzate nella fabbricazione, manutenzione e riparazione di macchinari e parti ad uso tessile, cuoio, pelle e similari",
    			"Imprese integrate specializzate nella fabbricazione di prodotti finiti a marchio proprio",
    			"Imprese integrate operanti in conto terzi con trattamenti termici e superficiali effettuati internamente",
    			"Imprese specializzate nella produzione di prodotti in ottone per la canalizzazione dei liquidi",
    			"Imprese operanti in conto terzi specializzate nella fabbricazione di semilavorati e prodotti finiti per la carpenteria",
    			"Imprese integrate specializzate nella fabbricazione, manutenzione e riparazione di macchinari e parti ad uso chimico",
    			"Riparatori ed installatori di prodotti per il mercato domestico",
    			"Imprese terziste monocommittenti specializzate nell'assemblaggio",
    			"Imprese specializzate nella riparazione, installazione e fabbricazione di sistemi e parti per la conservazione di merce e prodotti",
    			"Imprese operanti in conto terzi specializzate nella produzione di sistemi e parti per la trasmissione del moto",
    			"Imprese integrate specializzate nella fabbricazione, manutenzione e riparazione di macchinari e parti per lavorazione di materie plastiche e gomma",
    			"Imprese integrate specializzate nella produzione, manutenzione e riparazione di macchinari e parti da miniera, cava e cantiere",
    			"Imprese integrate specializzate nella fabbricazione, installazione e manutenzione di sistemi e parti per la gestione del vapore e dei liquidi",
    			"Imprese di piu' grandi dimensioni operanti in conto terzi specializzate nelle lavorazioni meccaniche di precisione",
    			"Imprese integrate operanti in conto terzi specializzate nell'assemblaggio di prodotti finiti in lamiera",
    			"Imprese di piccole dimensioni specializzate nella manutenzione e riparazione per industria e artigiani",
    			"Piccole imprese integrate operanti in conto terzi specializzate nella produzione di semilavorati",
    			"Imprese integrate specializzate nella fabbricazione, riparazione e manutenzione di macchinari e parti per la lavorazione del legno",
    			"Imprese integrate specializzate nella produzione di utensili per macchine prevalentemente sinterizzati",
    			"Imprese di piu' grandi dimensioni specializzate nella produzione di prodotti finiti su catalogo",
    			"Imprese a ciclo parzialmente esternalizzato specializzate nella fabbricazione di componenti e prodotti finiti",
    			"Imprese integrate operanti in conto terzi specializzate nella fabbricazione artigianale di utensili per macchine",
    			"Imprese integrate specializzate nella produzione e manutenzione e riparazione di macchinari e parti per la lavorazione di minerali non metalliferi",
    			"Imprese specializzate nella manutenzione e riparazione per industria e artigiani"};
    	
    	return descrizioniGruppiOmogenei;
    }

    /**
	 * Restituisce le variabili del modello di regressione
	 */
	public Vector getRegressione() {
		// A full run adds 20 entries in a fixed order. The cost total sits at index 0, followed by
		// the derived cost terms, the partner and collaborator counts and the asset terms, with
		// nine cost thresholds at indices 11 to 19.
		Vector<Double> VariabiliReg = new Vector<Double>();
		
		// An exception anywhere in this block ends the run.
		try{
	    // pond, from getPonderazioneMesi, scales only the asset term VBSL10_P. vbs is the movable
	    // capital goods value from CalcoliUtili plus MaggiorVBS.
	    double pond = getPonderazioneMesi();
	    double vbs  = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
	    
	    // cvProd depends on which key is present. If RF_CRISI_1 is present, a value of 0 falls
	    // back to the Art93 delta from CalcoliUtili, passed to max with 0, and any other value is
	    // used as it is. If RF_CRISI_1 is absent, KNNUCV equal to "-1", ignoring case, takes the
	    // same fallback, and anything else is read as a number. For example, RF_CRISI_1 = 50000
	    // gives cvProd 50000 whatever KNNUCV holds.
	    double cvProd = 0;
	    if (posizione.containsKey("RF_CRISI_1"))
	    {
	    	double rf_crisi = getDoubleValue("RF_CRISI_1");
	    	if (rf_crisi == 0)
	    		cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
	    	else
	    		cvProd = rf_crisi;
	    }
	    else
	    {
	    	// KNNUCV is cast to String before the comparison. A non-String value there throws
	    	// before any entry is added, so the catch returns an empty vector.
	    	if (posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
	    		cvProd = max(0, CalcoliUtili.getCvProdDeltaArt93(posizione));
	    	else
	    		cvProd = getDoubleValue("KNNUCV");
	    }
		
	    
	    // TERPOND is indexed directly at 1 and 4 below. The array returned must therefore have at
	    // least five entries, or the exception ends the run.
	    double[] TERPOND = getClustersTerritoriali("gentr.txt",new String[] { "B00101" }, true, false);
	    
	    //imposto terr ponderata
	    impostaTerrPonderata(TERPOND);
	    
	    //unità locali
	    double n = getUnitaLocaliCompilate(new String[]{"B00101"});
	    // When no local units are counted, n becomes 1, so the divisions in COSTI_GEN25 and
	    // VBSL_GEN25 stay finite and equal the plain weighted value. With n = 3, both are divided
	    // by three.
	    if (n == 0)
	    	n = 1;
	    
	    // The operating cost total is cvProd plus five CalcoliUtili amounts taken from posizione.
	    // It feeds COSTI_GEN25, COSTI_QUAD, COSTI_LAVT and all nine threshold entries, so changing
	    // any term here moves all of them.
	    double COSTI_OPERATIVI_TOTALI = cvProd +  
				 CalcoliUtili.calcolaAbbattimentoF12(posizione) + 
				 CalcoliUtili.getSpeseAcquistiServizi(posizione) +
				 CalcoliUtili.getAltriCostiServizi(posizione) + 
				 CalcoliUtili.getCostoGodBeniTerLocazione(posizione) +
				 CalcoliUtili.getOneriGiornaliOmaggio(posizione);
	    
		VariabiliReg.addElement(new Double(COSTI_OPERATIVI_TOTALI));
		
		// The sum of the two territorial weights is applied before the division by n. For example,
		// costs 100000, TERPOND[1] = 0.2, TERPOND[4] = 0.3 and n = 2 give 100000 * 0.5 / 2 =
		// 25000.
		double COSTI_GEN25 = COSTI_OPERATIVI_TOTALI * (TERPOND[1] + TERPOND[4])/
		                     n;
        VariabiliReg.addElement(new Double(COSTI_GEN25));
        
        // The squared cost total is scaled down by one million. For example, costs 300000 give
        // 9e10 / 1e6 = 90000.
        double COSTI_QUAD = Math.pow(COSTI_OPERATIVI_TOTALI,2)/1000000;
        VariabiliReg.addElement(new Double(COSTI_QUAD));
	    
	    double ricavi = CalcoliUtili.getRicaviArt85ab(posizione);
	    // Costs are scaled by the ratio of C00901 to ricavi. For example, costs 200000, C00901 =
	    // 50000 and ricavi 400000 give 25000. When ricavi is 0 or less the result is 0, with no
	    // division performed.
	    double COSTI_LAVT = (ricavi > 0 ? COSTI_OPERATIVI_TOTALI * (getDoubleValue("C00901")) / ricavi : 0);
        
           VariabiliReg.addElement(new Double(COSTI_LAVT));
           
           // C00301 is treated as a percentage of cvProd. For example, cvProd 80000 and C00301 =
           // 25 give 20000.
           double CVPROD_COMMERC = cvProd * getDoubleValue("C00301") / 100;
           VariabiliReg.addElement(new Double(CVPROD_COMMERC));
           
           // getSociNew returns 0 when reading its fields fails, and that 0 then also reaches
           // SOCI_COL two entries later.
           double SOCI_NEW = getSociNew();
           VariabiliReg.addElement(new Double(SOCI_NEW));
           
           // getColNew gets the same argument 8 as the NumeroAddetti calls. SOCI_COL, at index 7,
           // is just the sum of the two entries before it.
           double COL_NEW = getColNew(8);
           VariabiliReg.addElement(new Double(COL_NEW));
           
          double  SOCI_COL = SOCI_NEW + COL_NEW;
           VariabiliReg.addElement(new Double(SOCI_COL));
           
            // The log10 helper receives vbs raised by 10, and its result is multiplied by pond.
            // VBSL_GEN25 then applies the same territorial factor and division by n as
            // COSTI_GEN25.
            double VBSL10_P  = log10(vbs+10)*pond;
	       
	        VariabiliReg.addElement(new Double(VBSL10_P));
	       
	      double  VBSL_GEN25 = VBSL10_P*(TERPOND[1]+TERPOND[4])/n;
	        VariabiliReg.addElement(new Double(VBSL_GEN25));
	        
		    // TOT_DIPN repeats the employee count stored at entry 0 of getAD and is used only to
		    // decide VBSL10_P_NODIP. That entry keeps VBSL10_P when the count is exactly 0 and is
		    // 0 otherwise, so a count of 0.5 already gives 0.
		    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double TOT_DIPN = numeroAddetti.calcola(numeroAddetti.getDipendenti(8)+
           			 "-"+numeroAddetti.getGiornateSospensione(8),posizione);
	
	       double VBSL10_P_NODIP = (TOT_DIPN == 0 ? VBSL10_P : 0);
	      
	       VariabiliReg.addElement(new Double(VBSL10_P_NODIP));
	       
           // Nine entries pass the cost total to the min helper, with thresholds rising from
           // 200000 to 2700000. The place of each threshold in this run fixes its index, from 11
           // to 19.
           double cmin_200 = min(COSTI_OPERATIVI_TOTALI,200000);
           VariabiliReg.addElement(new Double(cmin_200));
           
           double cmin_500 = min(COSTI_OPERATIVI_TOTALI,500000);
           VariabiliReg.addElement(new Double(cmin_500));
           
           double cmin_700 = min(COSTI_OPERATIVI_TOTALI,700000);
           VariabiliReg.addElement(new Double(cmin_700));
           double cmin_800 = min(COSTI_OPERATIVI_TOTALI,800000);
           VariabiliReg.addElement(new Double(cmin_800));
           
           double cmin_1500 = min(COSTI_OPERATIVI_TOTALI,1500000);
           VariabiliReg.addElement(new Double(cmin_1500));
           double cmin_1800 = min(COSTI_OPERATIVI_TOTALI,1800000);
           VariabiliReg.addElement(new Double(cmin_1800));
           double cmin_2000 = min(COSTI_OPERATIVI_TOTALI,2000000);
           VariabiliReg.addElement(new Double(cmin_2000));
           double cmin_2100 = min(COSTI_OPERATIVI_TOTALI,2100000);
           VariabiliReg.addElement(new Double(cmin_2100));
           double cmin_2700 = min(COSTI_OPERATIVI_TOTALI,2700000);
           VariabiliReg.addElement(new Double(cmin_2700));
           
		}catch(Exception e)
		{ MetodiUtili.logEccezioni(e); }
			
		// After a caught exception, the vector holds only the entries added before the failure, so
		// a reader indexing it by position may find fewer than 20 entries.
		return VariabiliReg;
	}
	
	   /**
		 * Calcola i soci includendo nel totale anche i dati relativi agli associati.
		 * @throws Exception
		 */
		protected double getSociNew() throws Exception
		{
			// sociCol starts at zero. If reading a field throws, the error ends the run.
			double sociCol = 0, soci = 0, associati = 0, pond = getPonderazioneMesi();
			
			// The two soci fields and the two associati fields are summed separately. Both sums
			// are divided by 100, but pond is subtracted from the soci part only, before it is
			// passed to max with 0.
			try{
				soci = getDoubleValue("A01602") + getDoubleValue("A01702");
				associati = getDoubleValue("A01402") + getDoubleValue("A01502");
				
				// For example, A01602 + A01702 = 200 with pond = 1 gives 200/100 - 1 = 1 for max
				// with 0, and associati of 50 adds 0.5. The associati part is never reduced by
				// pond.
				sociCol = max(0,soci/100-pond) + associati/100;
				
			}catch(Exception e)
			{MetodiUtili.logEccezioni(e);}
			
			// If reading a field fails, the exception is logged and this return still runs, with
			// sociCol left at 0. getPonderazioneMesi is called before the try, so a failure there
			// goes to the caller, where the catch in getRegressione takes it.
			return sociCol;
		}
   
  
}
