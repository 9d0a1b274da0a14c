/*
 * Runs a sector-study calculation for one declaration held in a Hashtable of field codes, and does
 * all of it inside the constructor: runProf for models 01, 04 and 08, and run for the rest. In
 * run, cost fields may first be scaled down for aggi revenue and then restored. Each run feeds the
 * discriminant and regression vectors to the engine and applies the study discounts. It then
 * writes revenues, VAT, the congruity flag and cluster probabilities back into the same table
 * under K keys, and builds the study's economic indicators by reflection. Helpers read single
 * fields or multiple-quadro fields (row number as a two-digit suffix) and map municipal codes to
 * territorial clusters through static caches shared by all instances. A separate path compares
 * declared K values with computed ones and records an Anomalia for each difference.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.anomalie.Anomalia;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi2;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.FSMMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.StatoMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2009.utility.MetodiUtili;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import v8e1moto.Esito;
import v8e1moto.Motore;


/**
 * The position table maps field codes, with a quadro suffix for multiple quadri, to string values.
 *
 * Abstract base for a calculation. Each instance holds its own table of economic indicators, keyed
 * by study code. Some entries in that table depend on the study code and income type in effect
 * when the table is filled.
 *
 * Base of the per-study calculations. run and runProf feed the engine, write its results into the
 * model under the K* keys, then build the economic indicators for the study.
 *
 * Classe di base astratta per il calcolo delle formule. <br>
 * La classe definisce le operazioni base di trasformazione dei valori, utilizzate per tutti i modelli che si intende implementare.<br>
 * La classe provvede anche alla verifica dei limiti di input in forma
 * non bloccante tramite il metodo <i>verificaDatiCalcolo</i>.<br>
 *
 * Compares declared field values with values computed by the engine. Display lines go into v_out
 * and anomalies into messaggioErrore; both stay null until the first comparison or the first
 * anomaly creates them.
 */
public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants, IConst_risorse {
	
	    /**
	     * Filled by visualizzaDatiCalcoloATerminale: four header lines for the position on the
	     * first comparison, then one line per compared field showing the declared and computed
	     * values rounded to whole numbers.
	     */
	    public Vector v_out = null;
	    
	    /**
	     * Holds the Anomalia objects added by verificaDatiCalcolo and
	     * verificaDatiCalcoloNormalita, at most one per compared field, in the order
	     * confrontaHashCampi visits the codes.
	     */
	    public Vector messaggioErrore = null; // messaggio di errore
	    
	    /**
	     * While true, the revenue checks in verificaDatiCalcolo run, and every check in
	     * verificaDatiCalcoloNormalita runs. runProf sets it to false when the result is
	     * congruous, which silences those checks for every later comparison on this object.
	     */
	    private boolean verificaRicavi = true; 
	    
	    /**
	     * Original string values of the staff and cost fields, saved by salvaCampiAggi before
	     * scaling, plus CodiceStudio. It stays null unless the aggi path of the constructor ran.
	     * getDoubleValueAggi and ricopriCampiAggi read from it.
	     */
	    private Hashtable valoriCampiSenzaAggi = null;
	    
	    /**
	     * Set by the constructor exactly when ModelloDichiarazione is 01, 04 or 08, which is also
	     * the case that takes runProf instead of run.
	     */
	    public boolean quadroG = false;//vale true se e' un professionista
	    
	    /**
	     * Read from TipRedd at construction and left at 0 when that key is absent. The values 1
	     * and 2 pick variants in hasTerritorialitaPonderata and scontiUK21URicavi.
	     * impostaIndicatoriPerStudio reads TipRedd again through getTipoReddito instead of this
	     * field.
	     */
	    public int tipoReddito = 0;
	    
	    
	    //constants
	    static final int UGUALE = 0;
	    /**
	     * These codes, with UGUALE as 0, select the test in confrontaCampoUnitaLocali. Each test
	     * passes when the row value satisfies it against any one of the listed values.
	     */
	    static final int MAGGIORE = 1;
	    static final int MAGGIORE_UGUALE = 2;
	    static final int MINORE = 3;
	    static final int MINORE_UGUALE = 4;
	    
	    //accessi
	    static final int A01 = 1;
	    static final int A02 = 2;
	    static final int A03 = 3;
	    static final int A04 = 4;
	    static final int A06 = 6;
	    static final int A07 = 7;
	    static final int A08 = 8;
	    static final int A09 = 9;
	   	    
	    /**
	     * The shared model for one declaration. Every getter reads it and setValueInGericoModel
	     * writes into it. The constructor keeps the caller's reference, so results written under K
	     * keys are visible in the caller's table.
	     */
	    protected Hashtable posizione;
	    
	    /**
	     * Written by getClustersTerritorialiProvinciali with the cluster of each province it
	     * counts. The last value looked up remains here after the call.
	     */
	    protected int clusterGen;
	    	    
	    /**
	     * Refilled by impostaIndicatoriPerStudio on each applicaIndicatoriEconomici call. Only the
	     * entry for the current study is read, and its order fixes the order of the indici array.
	     */
	    private Hashtable<String, String[]> tabellaIndicatoriEconomici = new Hashtable<String, String[]>();
		
		/**
		 * Set at the end of run as declared revenue plus closing minus opening stock, floored at
		 * 0, or in runProf as the declared fees. It stays NaN if the run failed before that point.
		 */
		private double ricavoDichiarato = Double.NaN;
		
		private double ricavoMinAbbattuto = Double.NaN;
		
		/**
		 * Read back from KGRIST after the run writes it, so it holds the same clamped value as
		 * posizione. setRicavoStimato can replace it without touching posizione.
		 */
		private double ricavoStimato = Double.NaN;
		
		/**
		 * Read back from KGRIMI after the run, floored at 0 by the run. setRicavoMinimo can
		 * replace it.
		 */
		private double ricavoMinimo = Double.NaN;
		
		/**
		 * Average VAT rate copied from the engine's Esito after the calculation. run and runProf
		 * set it on Esito before calling the engine, forcing it to 20 when out of range.
		 */
		private double aliquotaMedia = Double.NaN;

		/**
		 * True when the computed VAT rate was above 20, negative, NaN or infinite and was replaced
		 * by 20. False when the position is exempt or the rate was usable.
		 */
		private boolean ivaForzata;
		
		/**
		 * VAT on the gap between expected and declared revenue, read back from KIRIST. It is never
		 * negative because the run floors it at 0.
		 */
		private double ivaRicavoStimato = Double.NaN;
		
		/**
		 * VAT on the gap between minimum and declared revenue, read back from KIRIMI and floored
		 * at 0 like the expected one.
		 */
		private double ivaRicavoMinimo = Double.NaN;
			
		/**
		 * Result of the congruity test in run or runProf. It is written to KFCONG as 0 for
		 * congruous and 1 otherwise.
		 */
		private boolean flagCongruo;
		
		/**
		 * Cluster probabilities as six-character digit strings, built by
		 * trasformaProbComeSpecifica and written to KP0001 onward. Null until a run reaches that
		 * step, so azzeraProbabilita needs a completed run.
		 */
		private String[] probabilita;

		/**
		 * The two vectors are filled together by addTerr, so position k of one describes position
		 * k of the other.
		 */
		private Vector territorialita = new Vector();
		private Vector descrizioniTerritorialita = new Vector();
		/**
		 * Public counts per territorial cluster read by impostaTerrPonderata(). Nothing here
		 * assigns it, so it must be set before that call.
		 */
		public double[] clustersTerritoriali = null;
		public double[] clustersTerritorialiPerVentili = null;
		/**
		 * Three slots of weighting values as text, one per weighting level. addPondTerr(model)
		 * fills slot 0 and addPondTerr(model, i) fills slot i-1. A slot stays null until its first
		 * add.
		 */
		private Vector[] ponderazioneTerritoriale = new Vector[3];
		
		private Vector regressione = new Vector();
		private Vector descrizioniRegressione = new Vector();
		/**
		 * Copy of the regression inputs as Doubles, taken in run and runProf before the weighting
		 * and before the label string is inserted.
		 */
		private Vector valoriCalcolatiRegressione;
		private Vector valoriCalcolatiAnalisiDiscriminante;
		/**
		 * One Indice per name in the study's list, built by applicaIndicatoriEconomici in list
		 * order. Null until a run reaches that step.
		 */
		private Indice[] indici;
		
		/**
		 * Starts true. It becomes false when any indicator reports NON_COERENTE in
		 * salvaIndicatoriEconomici, or when eliminaIndicatoriEconomici clears at least one
		 * indicator. Nothing here sets it back to true.
		 */
		private boolean studioCoerente = true;
		private String fieldMessaggioAggi = new String();
		private String fieldMessaggioRicavi = new String();
		protected int terrCoerenza;
		protected int[] arrayClusterTerr = null;
		
		/**
		 * Study code to Integer precision, read by setPrecisione. A study without an entry gets
		 * 100.
		 */
		protected Hashtable tabellaPrecisioneIndicatori = new Hashtable();
		private int precisione;
		/**
		 * Created in run only when the engine state is SIMULAZIONE_RICAVI, and otherwise null
		 * unless setCalcoloConRiduzioni supplies one.
		 */
		private CalcoloConRiduzione calcoloConRiduzione = null;
		
		
		/**
		 * Municipality-to-province and province-to-region tables. They are static, so every
		 * instance shares them, and they are loaded from comtr.txt and sg50treg.txt on first use.
		 */
		private static Hashtable htProvincia = null;
		private static Hashtable htRegione = null;
		
		/**
		 * Cluster caches keyed by file name plus code, shared by all instances.
		 * getClusterTerritoriale loads the whole file into the matching table when a key is
		 * missing.
		 */
		private static Hashtable htTerritorialitaComunale = new Hashtable();
		
		private static Hashtable htTerritorialitaProvinciale = new Hashtable();
		private static Hashtable htTerritorialitaRegionale = new Hashtable();

		/**
		 * Levels passed to getClusterTerritoriale.
		 */
		protected final int TERR_COMUNALE = 0;
		/**
		 * TERR_COMUNALE keys by the municipal code itself, TERR_PROVINCIALE and TERR_REGIONALE by
		 * the province of that code, and TERR_PROVINCIALE_2 by the code as given, taken to be a
		 * province already.
		 */
		protected final int TERR_PROVINCIALE = 1;
		protected final int TERR_PROVINCIALE_2 = 2;
		protected final int TERR_REGIONALE = 3;

		/**
		 * Grown by one slot per addIndiceNormalita call, and null until the first call.
		 */
		private Normalita[] indiciNormalita;
		private double maggiorRicavoTotale;
		/**
		 * The constructor sets it to an empty array, so getIndiciNormalitaNE returns an array even
		 * when no index was added.
		 */
		private IndiceNE[] indiciNormalitaNE;
		/**
		 * True when aggi revenue is positive but aggiCalcolabili rejects it. In that case run
		 * works on the declared cost values without scaling.
		 */
		private boolean visualizzaMessaggioAggi;
		private CorrettivoCrisi2 correttivo2 = null;

		/**
		 * Returns the table itself, so callers see later refills and any change they make reaches
		 * this object.
		 */
		public Hashtable getTabellaIndicatoriEconomici() {
			return this.tabellaIndicatoriEconomici;
		}
		
		/**
		 * The whole calculation runs during construction, so results are already in posizione and
		 * in the fields when the object exists. posizione must contain ModelloDichiarazione, or
		 * the test below throws NullPointerException before any run.
		 */
		public Calcolo(Hashtable posizione) {
			this.posizione=posizione;

			// Gives addIndiceNormalitaNE an array to extend from the first add.
			indiciNormalitaNE = new IndiceNE[0];
			this.visualizzaMessaggioAggi=false;
			// TipRedd is optional. Without it tipoReddito stays 0 and no income-type variant
			// applies through the field.
			if(posizione.get("TipRedd")!=null)
				tipoReddito=getTipoReddito();
			// Only these three models take the fee-based path. Any other value, including an
			// unexpected one, takes run.
			if(posizione.get("ModelloDichiarazione").equals("01")||posizione.get("ModelloDichiarazione").equals("04")||posizione.get("ModelloDichiarazione").equals("08")){
				quadroG=true;
				runProf();
			}else{
				try{
					// The two branches of the isStudio2007 test below run the same steps.
					if(UtilityGerico.isStudio2007(getCodiceStudio())) {
						// With positive aggi revenue that the costs allow, the cost fields are
						// saved, scaled by 1 minus the coefficient, run on the scaled values, and
						// then restored. For example, a coefficient of 0.3 turns a cost of 1000
						// into 700 for the run and back to 1000 after it. ricopriCampiAggi depends
						// on the copy made by salvaCampiAggi, so this order must be kept.
						if((CalcoliUtili.getRicaviAggi(posizione)>0)&&aggiCalcolabili()){
							salvaCampiAggi();
							scorporaValoriQuadroAF(1-CalcoliUtili.calcolaCoefficente(posizione));
							run();
							ricopriCampiAggi();
						}else{
							// Records that aggi revenue exists but could not be used, so the
							// caller can show a message. run then works on the declared values.
							this.visualizzaMessaggioAggi=(CalcoliUtili.getRicaviAggi(posizione)>0)&&!aggiCalcolabili();
							run();
						}}
					else {
						if((CalcoliUtili.getRicaviAggi(posizione)>0)&&aggiCalcolabili()){
							salvaCampiAggi();
							scorporaValoriQuadroAF(1-CalcoliUtili.calcolaCoefficente(posizione));
							run();
							ricopriCampiAggi();
						}else{
							this.visualizzaMessaggioAggi=(CalcoliUtili.getRicaviAggi(posizione)>0)&&!aggiCalcolabili();
							run();
						}
					}
				}catch(Exception e){
					// An exception here is printed and swallowed. The object is still built,
					// holding whatever results were written before the failure.
					e.printStackTrace();
				}
			}
		}				
	
	/**
	 * Returns 0 or 1 from the population of the municipalities in the declaration. For each
	 * quadro, the code from B00101, or CodiceCatastale when blank, is matched against the data
	 * file, and parametro selects a threshold or band. A read or parse failure gives 1.
	 */
	public double LeggiPopTk(String nomeFile, String parametro){
		String CodCat = new String("");
		 int numeroAbitantiMax = -1;
		 boolean soddisfatto = true;
		
		try{
			// With no multiple quadri the loop still runs once, so row suffix 01 is read.
			int numeroQuadri = getNumeroQuadriMultipli();
			if(numeroQuadri == 0)
				numeroQuadri = 1;
			
			for(int i = 0; i < numeroQuadri; i++){				
				// The data file is opened again and read in full for every quadro.
				InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
				BufferedReader bin = new BufferedReader(isr);

				// A null or blank row code falls back to the personal-data municipality. If that
				// key is also missing, getStringValue throws and the outer catch returns 1.
				CodCat = getStringValueQuadroMultiplo("B00101",i);
				if (CodCat==null || CodCat.trim().equalsIgnoreCase(""))
					CodCat = getStringValue("CodiceCatastale");
				if (CodCat==null)CodCat = "";
				
				String riga;
				String comune = new String("");
				String provincia = new String("");
				int numeroAbitanti = 0;
				String codiceCatastale = new String("");
				// Each line is split on '*' into municipality, province, population and an
				// optional code. codiceCatastale is declared outside the loop, so a line without
				// the fourth token is compared with the code kept from the previous line.
				for (riga = bin.readLine(); riga != null; riga = bin.readLine()) {
					StringTokenizer strTok = new StringTokenizer(riga, "*");
					comune = strTok.nextToken().trim();
					provincia = strTok.nextToken().trim();
					numeroAbitanti = Integer.parseInt(strTok.nextToken().trim());
					if(strTok.hasMoreTokens()){
						codiceCatastale = strTok.nextToken().trim();
					}
					// Case is ignored, and every matching line in every quadro is considered, not
					// just the first.
					if(CodCat.equalsIgnoreCase(codiceCatastale)){
						
						//PARAMETRI PER VERFIFICA FORMAZIONE REDDITO IN RAPPORTO ALLA POPOLAZIONE
						if(parametro.equalsIgnoreCase("UK06U")){
							// These parameters return 0 as soon as a matching municipality reaches
							// the threshold. For example, UK06U with 60000 inhabitants gives 0,
							// while 40000 lets the scan go on. Parameters not named here fall
							// through to the range tests below.
							if(numeroAbitanti>=50000)
								return 0;
						}else if(parametro.equalsIgnoreCase("TK19U")){
							if(numeroAbitanti>=500)
								return 0;
						}else if(parametro.equalsIgnoreCase("SK30U_VAR12")){
							if(numeroAbitanti>=1000)
								return 0;
						}else if(parametro.equalsIgnoreCase("SK30U_VAR13")){
							if(numeroAbitanti>=5000)
								return 0;
						}else if(parametro.equalsIgnoreCase("SK30U_VAR14")){
							if(numeroAbitanti>=10000)
								return 0;
						}
						
						
						// Keeps the largest population among matching lines over all quadri, for
						// the band tests after the loop.
						if(numeroAbitanti>numeroAbitantiMax)
							numeroAbitantiMax = numeroAbitanti;
					}	
				}
				bin.close();
				isr.close();
			}
			
			// Band tests on the largest population. TK10U_VAR42 keeps 1 only from 5001 to 9999,
			// VAR43 from 1001 to 4999, VAR44 from 501 to 999, and VAR45 below 500. With no match
			// the maximum stays -1, so VAR45 gives 1 and the other three give 0.
			if(parametro.equalsIgnoreCase("TK10U_VAR42")&&(numeroAbitantiMax<5001||numeroAbitantiMax>=10000)){
				return 0;
			}
			if(parametro.equalsIgnoreCase("TK10U_VAR43")&&(numeroAbitantiMax<1001||numeroAbitantiMax>=5000)){
				return 0;
			}
			if(parametro.equalsIgnoreCase("TK10U_VAR44")&&(numeroAbitantiMax<501||numeroAbitantiMax>=1000)){
				return 0;
			}
			if(parametro.equalsIgnoreCase("TK10U_VAR45")&&numeroAbitantiMax>=500){
				return 0;
			}

			return 1;
		}catch(IOException e){
			 return 1;
		}catch(Exception e){
			e.printStackTrace();
		return 1;
		}
	}
	
	/**
	 * Sums column 02 over the rows of a quadro whose column 01 equals codice. campoDa and campoA
	 * give the quadro letter and the first and last row numbers in characters 1 to 3. For example,
	 * D001 and D010 scan rows D00101 to D01001.
	 */
	public double calcolaValoriPercentualiDiUnCodice(String campoDa,String campoA, double codice)throws Exception{
		double risultato=0;
		
		// The row numbers must parse as integers, or NumberFormatException reaches the caller.
		Integer in = new Integer(campoDa.substring(1,4));
		Integer fi = new Integer(campoA.substring(1,4));
		String quadro=campoDa.substring(0,1);
		int inizio=in.intValue();
		int fine=fi.intValue();
		double appoggio;
		
		String codiceCostruito="";
		// The three ifs build a three-digit row number. For i above 99 the last if overrides the
		// second, so 105 gives D10501.
		for(int i=inizio;i<=fine;i++){
			if(i<10){
				codiceCostruito=quadro+"00"+i+"01";
			}
			if(i> 9){
				codiceCostruito=quadro+"0"+i+"01";
			}
			if(i>99){
				codiceCostruito=quadro+i+"01";
			}	
			// getDoubleValue throws for a missing row, which ends the sum and reaches the caller
			// through the throws clause. The comparison with codice is exact double equality.
			appoggio=getDoubleValue(codiceCostruito);
			if(appoggio==codice){
				if(i<10)
					risultato+=getDoubleValue(quadro+"00"+i+"02");
				if(i> 9 && i<=99)
					risultato+=getDoubleValue(quadro+"0"+i+"02");
				if(i>99)
					risultato+=getDoubleValue(quadro+i+"02");
			}	
		}
		return risultato;
	}
	
	/**
	 * Maps each line's first '*'-separated token to a Vector of the remaining tokens as Strings.
	 * The callers look up a province code, or two spaces for the row they use as the default. A
	 * read failure gives an empty table, and a failure on a line keeps the rows already parsed.
	 */
	public Hashtable leggiMinimiProv(String nomeFile)  {
		Hashtable ht = new Hashtable();
		
		try{
			Vector righeFile = CalcoloSet.leggi(nomeFile);
			
			for(int i=0;i<righeFile.size();i++){
				String riga = (String)righeFile.get(i);
				StringTokenizer strTok = new StringTokenizer(riga,"*");
				String chiaveProvincia = strTok.nextToken();
				Vector minimiProvinciali = new Vector();
				while(strTok.hasMoreTokens()){
					minimiProvinciali.add(strTok.nextElement());
				}
				// A repeated key replaces the earlier row.
				ht.put(chiaveProvincia,minimiProvinciali);
			}
			return ht;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return ht;
	}	
	
	/**
	 * Uses B00101 as the municipality column of each quadro.
	 */
	protected double getSommaUnitaLocaliTerritoriale(String file, String campo, int ter1, int ter2) {
		return getSommaUnitaLocaliTerritoriale(file, "B00101", campo, ter1, ter2);
	}
	
	/**
	 * Sums campo over the quadri whose municipal cluster in file equals ter1 or ter2. Any
	 * exception, such as a missing field or an unknown code, is swallowed and the sum reached so
	 * far is returned.
	 */
	protected double getSommaUnitaLocaliTerritoriale(String file, String codiceComuneQM, String campo, int ter1, int ter2) {
		double somma=0;
		int cluster;
		try {
			int app=0;
			int numQuadriEsistenti= getNumeroQuadriMultipli();
			// Zero quadri give 0. One quadro and several quadri apply the same test, the single
			// case just without a loop.
			if(numQuadriEsistenti==0.0) {
				somma = 0;
			}
			else if(numQuadriEsistenti==1) {
				app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,0),TERR_COMUNALE);
				if(app==ter1||app==ter2) {
					somma = getDoubleValueQuadroMultiplo(campo, 0);
				}
			}
			else if(numQuadriEsistenti>1) {
				for(int i=0;i<numQuadriEsistenti;i++ ){
					cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM, i),TERR_COMUNALE);
					if(cluster==ter1||cluster==ter2) {
						somma+=getDoubleValueQuadroMultiplo(campo, i);
					}
				}
			}
		} catch (Exception e) {
			
		}
		return somma;
	}
	
	/**
	 * Returns the share of filled premises in clusters ter1 and ter2. For example, counts {1,0,2}
	 * with ter1 1, ter2 3 and four filled premises give (1+2)/4 = 0.75. ter1 and ter2 are 1-based
	 * indexes into the count array and are read outside the try, so a value beyond its length
	 * throws to the caller.
	 */
	public double getLocaliTerritorConCluster(String file, String[] campo, int ter1,int ter2) {
		double unitaPar1;
		double unitaPar2;
		double numTotale;
		double retValue=0;
			
		double[] cluTerr = getClustersTerritoriali(file,campo,false,false);
		unitaPar1 = cluTerr[(ter1-1)];
		unitaPar2 = cluTerr[(ter2-1)];
		
		
		try {
			// The total counts premises with any filled field in campo, whether or not they have a
			// municipality. The cluster counts need a non-blank municipality, so the share can
			// stay below 1 even when all premises are in the two clusters.
			numTotale = getUnitaLocaliCompilate(campo);
			// A zero total would give NaN or Infinity in double arithmetic, not an exception, so
			// the result is left at 0 in that case.
			if(numTotale!=0)
				retValue=((unitaPar1+unitaPar2)/numTotale);
				
		}catch(Exception e) {
			retValue=0;
		}
		return retValue;
	
	}
	
	/**
	 * "comunale" uses TERR_COMUNALE, "provinciale" TERR_PROVINCIALE and "regionale"
	 * TERR_REGIONALE. A -1 result or an unknown tipoTer gives 0.
	 */
	public int getClusterAnagrafico(String file , String tipoTer) {
		int cluster;
		try {
			
			// Each level reads CodiceCatastale. A missing key throws inside getStringValue, and
			// the catch logs it and returns 0.
			cluster =-1;
			if(tipoTer.equalsIgnoreCase("comunale"))
				cluster=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_COMUNALE);
			if(tipoTer.equalsIgnoreCase("provinciale")){
				cluster=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_PROVINCIALE);
			}
			if(tipoTer.equalsIgnoreCase("regionale")){
				cluster=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_REGIONALE);
			}
			if(cluster!=-1)
				return cluster;
			else
				return 0;
		}catch(Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return 0;
			
	}
	
	
	
	/**
	 * Uses B00101 as the municipality column.
	 */
	protected int getCluster(String file, String[] campi, boolean anagrafica, boolean provincia, int ter1, int ter2) {
		return getCluster(file, "B00101", campi, anagrafica, provincia, ter1, ter2);
	}
	
	/**
	 * Returns the single territorial cluster of the filled quadri, allowing a mix only inside the
	 * pair ter1 and ter2. A quadro is filled when any field in campi is neither blank nor zero.
	 * With no filled quadro, the personal-data municipality decides when anagrafica is true, else
	 * 0. With several, the first filled quadro's cluster is returned only if each other one equals
	 * it or both lie in the pair. For example, clusters 2 and 3 with ter1 2 and ter2 3 give 2.
	 */
	protected int getCluster(String file, String codiceComuneQM, String[] campi, boolean anagrafica, boolean provincia, int ter1, int ter2) {
		int numQuadriEsistenti;
		int cluster;
		int app;
		String valore;
		
		try{
/*	Contiene il numero di quadri validi ovvero quadri che non contengono tutti valori nulli o 0.	*/
			int numQuadriValidi=0;
/* Contiene gli indici dei quadri validi.	*/
			Vector indiciQuadriValidi = new Vector();
			numQuadriEsistenti  = getNumeroQuadriMultipli();
			
			for(int i=0; i< numQuadriEsistenti; i++){
/* j e' il contatore per le variabili del quadro. 	*/
				int j=0;
				for(int k=0; k< campi.length; k++){
/* Se questo contatore e' > 0, allora nel quadro ci sono valori diversi da null e da 0. 	*/
					valore=getStringValueQuadroMultiplo(campi[k], i).toString();
					// A zero written as a double is treated like "0", so it does not make the
					// quadro filled.
					if(valore.equals("0.0")){
						valore="0";
					}
					if(!(valore.trim().equals(""))&&!(valore.equals("0")))
						j++;
				}
				if(j!=0){
					numQuadriValidi++;
					indiciQuadriValidi.addElement(new Integer(i));
				}
			} 
			
			if(numQuadriEsistenti==0||numQuadriValidi==0) {
				if(anagrafica) {
					// Provincial lookups turn -1 into 0. The municipal branch is guarded only
					// against a blank code, and an unknown code throws inside
					// getClusterTerritoriale, which the catch turns into 0.
					if(provincia) {
						int ret=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_PROVINCIALE);
						if(ret!=-1){
							return ret;
						}else{
							return 0;
						}
					} else {
						if(getStringValue("CodiceCatastale").trim().equals(""))
							return 0;
						else
							return getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_COMUNALE);
					}
				} else {
					return 0;
				}
			} else {
				if(indiciQuadriValidi.size()==1) {
					if(provincia){
						int ret=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_PROVINCIALE);
						if(ret==-1){
							return 0;
						}else{
							return ret;
						}
					}else
						return getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_COMUNALE);
				} else if (indiciQuadriValidi.size() > 1) {
					cluster=0;
					app=0;
					if(provincia){
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_PROVINCIALE);
						if(cluster==-1)
							cluster=0;
					
					}else
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_COMUNALE);					
					for(int i=1; i<numQuadriValidi;i++) {
						if(provincia){	
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),TERR_PROVINCIALE);
							if(app==-1){
								app=0;
							}
						}else
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),TERR_COMUNALE);
						if(cluster!=app) {
							// cluster diversi ammessi solo se entrambi sono ter1 o ter2
							if((app==ter1||app==ter2)&&(cluster==ter1||cluster==ter2)){
								
							}
							else
								return 0;
						}
					}
					// Even when later quadri differ within ter1 and ter2, the result is the first
					// filled quadro's cluster.
					return cluster;
				}
			}			
		} catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}	
		return 0;
	}
	/**
	 * Uses B00101 as the municipality column.
	 */
	protected int getCluster(String file, String[] campi, boolean anagrafica, boolean provincia) {
		return getCluster(file, "B00101", campi, anagrafica, provincia);
	}
	
	/**
	 * Same selection as the variant with ter1 and ter2, except that any two filled quadri in
	 * different clusters give 0.
	 */
	protected int getCluster(String file, String codiceComuneQM, String[] campi, boolean anagrafica, boolean provincia) {
		int numQuadriEsistenti;
		int cluster;
		int app;
		String valore;
		
		try{
/*	Contiene il numero di quadri validi ovvero quadri che non contengono tutti valori nulli o 0.	*/
			int numQuadriValidi=0;
/* Contiene gli indici dei quadri validi.	*/
			Vector indiciQuadriValidi = new Vector();
			numQuadriEsistenti  = getNumeroQuadriMultipli();
			
			for(int i=0; i< numQuadriEsistenti; i++){
/* j e' il contatore per le variabili del quadro. 	*/
				int j=0;
				for(int k=0; k< campi.length; k++){
/* Se questo contatore e' > 0, allora nel quadro ci sono valori diversi da null e da 0. 	*/
					valore=getStringValueQuadroMultiplo(campi[k], i).toString();
					if(valore.equals("0.0")){
						valore="0";
					}
					if(!(valore.trim().equals(""))&&!(valore.equals("0")))
						j++;
				}
				if(j!=0){
					numQuadriValidi++;
					indiciQuadriValidi.addElement(new Integer(i));
				}
			} 
			
			if(numQuadriEsistenti==0||numQuadriValidi==0) {
				if(anagrafica) {
					if(provincia) {
						int ret=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_PROVINCIALE);
						if(ret!=-1){
							return ret;
						}else{
							return 0;
						}
					} else {
						if(getStringValue("CodiceCatastale").trim().equals(""))
							return 0;
						else
							return getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_COMUNALE);
					}
				} else {
					return 0;
				}
			} else {
				if(indiciQuadriValidi.size()==1) {
					if(provincia){
						int ret=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_PROVINCIALE);
						if(ret==-1){
							return 0;
						}else{
							return ret;
						}
					}else
						return getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_COMUNALE);
				} else if (indiciQuadriValidi.size() > 1) {
					cluster=0;
					app=0;
					if(provincia){
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_PROVINCIALE);
						if(cluster==-1)
							cluster=0;
					
					}else
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_COMUNALE);					
					for(int i=1; i<numQuadriValidi;i++) {
						if(provincia){	
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),TERR_PROVINCIALE);
							if(app==-1){
								app=0;
							}
						}else
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),TERR_COMUNALE);
						if(cluster!=app) {							
							return 0;
						}
					}
					return cluster;
				}
			}			
		} catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}	
		return 0;
	}
		
	/**
	 * Uses B00101 as the municipality key.
	 */
	protected int getClusterSingolaUnitaLocale(String file, String[] campi, boolean anagrafica, boolean provincia) {
		return getClusterSingolaUnitaLocale(file, "B00101", campi, anagrafica, provincia);
	}

	/**
	 * Returns the cluster of one quadro, where multiplo is 0-based. If none of campi is filled
	 * there and anagrafica is true, the personal-data municipality is used. Otherwise the quadro's
	 * own municipality column is used even when blank, which gives -1 at municipal level and 0 at
	 * provincial level. A missing field throws and the catch returns 0.
	 */
	public int getClusterSingolaUnitaLocalePerVentili(String file, String comune, String[] campi, int multiplo, boolean anagrafica, boolean provincia) {
		String valore;
		int j = 0;
		try{
			for(int k=0; k< campi.length; k++){
				valore=getStringValueQuadroMultiplo(campi[k], multiplo);
				if(valore.equals("0.0")){
					valore="0";
				}
				if(!(valore.trim().equals(""))&&!(valore.equals("0"))) {
					j++;
				}
			}
			// quadro senza valori: si usa il comune anagrafico
			if(j==0 && anagrafica) {
				if(provincia) {
					int ret=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_PROVINCIALE);
					if(ret!=-1){
						return ret;
					}else{
						return 0;
					}
				} else {
					if(getStringValue("CodiceCatastale").trim().equals(""))
						return 0;
					else
						return getClusterTerritoriale(file,getStringValue("CodiceCatastale"),TERR_COMUNALE);
				}
			} else {
				if (provincia){
					int ret = getClusterTerritoriale(file,getStringValueQuadroMultiplo(comune,multiplo),TERR_PROVINCIALE);
					if (ret==-1){
						return 0;
					}else{
						return ret;
					}
				}else
					return getClusterTerritoriale(file,getStringValueQuadroMultiplo(comune,multiplo),TERR_COMUNALE);
			}			
		} catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}	
		return 0;
	}	


    /**
     * Same rules as getClusterSingolaUnitaLocalePerVentili, but campi and codiceComuneQM are read
     * as plain keys with no row suffix, so only single fields are examined.
     */
    protected int getClusterSingolaUnitaLocale(String file, String codiceComuneQM, String[] campi, boolean anagrafica,
            boolean provincia) {
        try {
            // Conto i campi valorizzati (diversi da vuoto e da 0)
            // -> l'unità locale è compilata
            int j = 0;
            for (int k = 0; k < campi.length; k++) {
                String valore = getStringValue(campi[k]).toString();
                if (valore.equals("0.0"))
                    valore = "0";
                if (!valore.trim().equals("") && !valore.equals("0")) {
                    j++;
                }
            }
            // Se nessun campo è valorizzato -> unità locale non compilata.
            // Cerco il cluster dell'unità generale
            if (j == 0 && anagrafica) {
                if (provincia) {
                    int ret = this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), TERR_PROVINCIALE);
                    if (ret == -1)
                        return 0;
                    return ret;

                } else {
                    if (getStringValue("CodiceCatastale").trim().equals("")) {
                        return 0;
                    } else {
                        return this.getClusterTerritoriale(file, this.getStringValue("CodiceCatastale"), TERR_COMUNALE);
                    }
                }

            } else {
                // Calcolo il cluster del comune dell'unità locale, a seconda
                // del tipo di calcolo scelto
                if (provincia) {
                    int ret = this.getClusterTerritoriale(file, this.getStringValue(codiceComuneQM), TERR_PROVINCIALE);
                    if (ret == -1)
                        return 0;
                    return ret;
                } else
                    return this.getClusterTerritoriale(file, this.getStringValue(codiceComuneQM), TERR_COMUNALE);
            } // else
        }
        catch (Exception e) {
            // Any failure ends the run.
            MetodiUtili.logEccezioni(e);
            return 0;
        }
    } // getClusterSingolaUnitaLocale

    /**
     * Uses B00101 as the municipality column.
     */
    protected double[] getClustersTerritoriali(String file, String[] campi, boolean anagrafica,
            boolean provincia) {
        return this.getClustersTerritoriali(file, "B00101", campi, anagrafica, provincia);
    } // getClustersTerritoriali

    
    
    
    /**
     * Counts filled quadri per provincial cluster, reading a province code column instead of a
     * municipality. Entry cluster-1 holds the count, the array length depends on file, and the
     * result is also stored in clustersTerritorialiPerVentili.
     */
    public double[] getClustersTerritorialiProvinciali(String file,String codiceProvinciaQM, String[] campi,
            boolean anagrafica) {
        boolean unitaLocaliCompilate = false;
        // Files not listed below keep five slots.
        double[] clustersTerritorialiProvinciali=new double[5];
       
try{

    String Provn = "";
    int numQ = 0;
    int v=0;
    numQ = this.getNumeroQuadriMultipli();
    
    if (file.equals("abbigl.txt")) {
        clustersTerritorialiProvinciali = new double[9];
    } else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt")) {
        clustersTerritorialiProvinciali = new double[6];
    }

    else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
            || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt")) {
        clustersTerritorialiProvinciali = new double[5];
    } else if (file.equals("legno.txt") || file.equals("sd28uter.txt")) {
        clustersTerritorialiProvinciali = new double[4];
    }

    else if (file.equals("comtr.txt") || file.equals("sd08ter.txt")) {
        clustersTerritorialiProvinciali = new double[7];
    }
    else if (file.equals("sd20uter.txt")){
        clustersTerritorialiProvinciali= new double[8];
    }
    else if (file.equals("sd32uter.txt")){
        clustersTerritorialiProvinciali= new double[12];
    }

    int i = 0;
    while (i < numQ) {
        Provn = this.getStringValueQuadroMultiplo(codiceProvinciaQM, i);
        v = 0;
        for (int k = 0; k < campi.length; k++) {
            String valore = this.getStringValueQuadroMultiplo(campi[k], i).trim();
            // Here any non-blank field makes the quadro filled, including "0", unlike the
            // municipal variant. A missing field throws, and the catch keeps the counts made so
            // far.
            if (!valore.trim().equals("")) v++;
        }
        if (!Provn.trim().equals("") && v != 0) {
            unitaLocaliCompilate = true;
            // TERR_PROVINCIALE_2 looks the code up as given. An unknown code, or a cluster of 0 or
            // beyond the array, throws, and the catch prints it and returns the counts so far.
            clusterGen = this.getClusterTerritoriale(file, Provn, TERR_PROVINCIALE_2);
            clustersTerritorialiProvinciali[clusterGen-1]++;
        }
        i++;
    }//fine while
    
    // With no filled quadro, the personal-data municipality is first turned into its province and
    // then counted once.
    if (!unitaLocaliCompilate && anagrafica) {

        Provn = this.getStringValue("CodiceCatastale");
        if (!Provn.trim().equals("")) {
           Provn = this.getProvincia(Provn);
           clusterGen = this.getClusterTerritoriale(file, Provn, TERR_PROVINCIALE_2);
           clustersTerritorialiProvinciali[clusterGen-1]++;
           
        }
    }
}
catch(Exception ex){ex.printStackTrace();}

        
        this.clustersTerritorialiPerVentili = clustersTerritorialiProvinciali;
        return clustersTerritorialiProvinciali;
   
}//getClustersTerritorialiProvinciali
    
    
    
    /**
     * Counts filled quadri per territorial cluster, with entry cluster-1 holding how many quadri
     * fall in that cluster. For example, three filled quadri in clusters 1, 1 and 3 give
     * {2,0,1,0,0} with the default size. The same array is stored in
     * clustersTerritorialiPerVentili.
     */
    public double[]  getClustersTerritoriali(String file, String codiceComuneQM, String[] campi,
                                             boolean anagrafica, boolean provincia) {
        boolean unitaLocaliCompilate = false;
        boolean regionale = false;
        double[] clustersTerritoriali_ventili =new double[5];
       
try{

    String Comn = "";
    int numQ = 0;
    int cluster = 0;
    int v=0;
    numQ = this.getNumeroQuadriMultipli();
    
    // The array size follows the cluster file, and files not listed keep five slots.
    if (file.equals("abbigl.txt")) {
        clustersTerritoriali_ventili = new double[9];
    } else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt")) {
        clustersTerritoriali_ventili = new double[6];
    }

    else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
            || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt")) {
        clustersTerritoriali_ventili = new double[5];
    } else if (file.equals("sd28uter.txt")) {
        clustersTerritoriali_ventili = new double[4];
    }

    else if (file.equals("comtr.txt") || file.equals("sd08ter.txt")) {
        clustersTerritoriali_ventili = new double[7];
    }
    else if (file.equals("sd20uter.txt")){
        clustersTerritoriali_ventili= new double[8];
    }
    else if (file.equals("sd32uter.txt")){
        clustersTerritoriali_ventili= new double[12];
    } else
    
    if (file.equals("legno.txt")){
            clustersTerritoriali_ventili= new double[33];
    }

   
   // For these two files the regional level is used unless provincia is set, which takes priority
   // in the lookups below.
   if(file.equalsIgnoreCase("commreg.txt") || file.equalsIgnoreCase("sg50treg.txt"))
       regionale = true;

    int i = 0;
    while (i < numQ) {

        Comn = this.getStringValueQuadroMultiplo(codiceComuneQM, i);
        v = 0;
        for (int k = 0; k < campi.length; k++) {
            // A missing field keeps this placeholder, which is neither blank nor "0", so the
            // quadro counts as filled for that field.
            String valore = "0,0";   
            
            if(this.getStringValueQuadroMultiplo(campi[k], i)!= null) valore = this.getStringValueQuadroMultiplo(campi[k], i).trim();
            if (valore.equals("0.0")) valore = "0";
            if (!valore.trim().equals("") && !valore.equals("0")) v++;
            
        }//for
        
        if (Comn!=null && !Comn.trim().equals("") && v != 0) {
            unitaLocaliCompilate = true;
            if (provincia)
                cluster = this.getClusterTerritoriale(file, Comn, TERR_PROVINCIALE);
            else if(regionale) cluster = this.getClusterTerritoriale(file, Comn, TERR_REGIONALE); else       
                cluster = this.getClusterTerritoriale(file, Comn, TERR_COMUNALE);
            
             // Cluster codes are 1-based here. An unknown code or an out-of-range cluster throws,
             // and the catch prints it and returns the counts so far.
             clustersTerritoriali_ventili[cluster-1]++;
        }
        
        i++;
    }//fine while
    
    // With anagrafica and no filled quadro, the personal-data municipality is counted once, so the
    // counts then sum to 1.
    if (!unitaLocaliCompilate && anagrafica) {
        Comn = this.getStringValue("CodiceCatastale");
        if (Comn!=null && !Comn.trim().equals("")) {
            if (provincia){
                cluster = this.getClusterTerritoriale(file, Comn, TERR_PROVINCIALE);
            }else if(regionale) cluster = this.getClusterTerritoriale(file, Comn, TERR_REGIONALE);else
            cluster = this.getClusterTerritoriale(file, Comn, TERR_COMUNALE);
            
            clustersTerritoriali_ventili[cluster-1]++;
           }
    }
}
catch(Exception ex){ex.printStackTrace();}

        
        this.clustersTerritorialiPerVentili = clustersTerritoriali_ventili;
        return clustersTerritoriali_ventili;
   
}//getClustersTerritoriali
    
    /**
     * Uses B00101 as the municipality column.
     */
    protected int[] getClustersTerritoriali(String file, String[] campi, String tipo) {
        return this.getClustersTerritoriali(file, "B00101", campi, tipo);
    } // getClustersTerritoriali

    /**
     * Variant whose counts are indexed by the cluster itself, so each array is one slot longer
     * than in the double[] variant. Slot 0 is then overwritten with the personal-data cluster, or
     * -1 when the code is blank or missing. tipo selects provinciale, regionale, or municipal for
     * anything else.
     */
    protected int[] getClustersTerritoriali(String file, String codiceComuneQM, String[] campi,
            String tipo) {
        int[] clustersTerritoriali = new int[6];
try{
    String Comn = "";
    int numQ = 0;
    int cluster = 0;
    int v=0;
    numQ = this.getNumeroQuadriMultipli();
    
    if (file.equals("abbigl.txt")) {
        clustersTerritoriali = new int[10];
    } else if (file.equals("ceramica.txt") || file.equals("sm21ter.txt") || file.equals("commreg.txt")) {
        clustersTerritoriali = new int[7];
    }

    else if (file.equals("gentr.txt") || file.equals("mobili.txt") || file.equals("sd33uter.txt")
            || file.equals("sg50treg.txt") || file.equals("sgprovtr.txt") || file.equals("traspro.txt")) {
        clustersTerritoriali = new int[6];
    } else if (file.equals("legno.txt") || file.equals("sd28uter.txt")) {
        clustersTerritoriali = new int[5];
    }

    else if (file.equals("comtr.txt") || file.equals("sd08ter.txt")) {
        clustersTerritoriali = new int[8];
    }
    else if (file.equals("sd20uter.txt")){
        clustersTerritoriali= new int[9];
    }
    else if (file.equals("sd32uter.txt")){
        clustersTerritoriali= new int[13];
    }

    int i = 0;
    while (i < numQ) {

        Comn = this.getStringValueQuadroMultiplo(codiceComuneQM, i);
        v = 0;
        for (int k = 0; k < campi.length; k++) {
            // A missing field throws here. The outer catch prints it and the array built so far is
            // returned, slot 0 included only if already set.
            String valore = this.getStringValueQuadroMultiplo(campi[k], i).trim();
            if (valore.equals("0.0")) valore = "0";
            if (!valore.trim().equals("") && !valore.equals("0")) v++;
        }
        if (!Comn.trim().equals("") && v != 0) {
           
            if (tipo.equalsIgnoreCase("provinciale"))
                cluster = this.getClusterTerritoriale(file, Comn, TERR_PROVINCIALE);
            else if(tipo.equalsIgnoreCase("regionale")) cluster = this.getClusterTerritoriale(file, Comn, TERR_REGIONALE); else       
                cluster = this.getClusterTerritoriale(file, Comn, TERR_COMUNALE);
            
            clustersTerritoriali[cluster]++;
        }
        i++;
    }//fine while

    // la prima posizione contiene il cluster dell'unità generale (-1 se assente)
    try {
        Comn = this.getStringValue("CodiceCatastale");
        if (!Comn.trim().equals("")) {
            if (tipo.equalsIgnoreCase("provinciale"))
                cluster = this.getClusterTerritoriale(file, Comn, TERR_PROVINCIALE);
            else if(tipo.equalsIgnoreCase("regionale")) cluster = this.getClusterTerritoriale(file, Comn, TERR_REGIONALE);else
            cluster = this.getClusterTerritoriale(file, Comn, TERR_COMUNALE);
            clustersTerritoriali[0] = cluster;
        } else
            clustersTerritoriali[0] = -1;
    } catch (Exception e) {
        clustersTerritoriali[0] = -1;
    }

}
catch(Exception ex){ex.printStackTrace();}

        return clustersTerritoriali;
    } // getClustersTerritoriali

    /**
     * A code present in posizione as a plain key is read once. An absent one is treated as a
     * multiple-quadro column and summed over the rows (see appartieneAlQM).
     */
    protected double getSommaUnitaLocali(String codice) {
        double somma = 0.0D;
        int nNumeroQuadri = getNumeroQuadriMultipli();

        try {
            // Fields belonging to the multiple quadro are summed over every quadro. Other fields
            // are read once. An exception ends the run.
            if (this.appartieneAlQM(codice)) {
                for (int i = 0; i < nNumeroQuadri; i++)
                    somma += this.getDoubleValueQuadroMultiplo(codice, i);
            } else
                somma = this.getDoubleValue(codice);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return somma;
    } // getSommaUnitaLocali

    /**
     * Builds the key by appending the 1-based row number in two digits. For example, B00101 with
     * multiplo 0 gives B0010101 and with multiplo 11 gives B0010112. Returns null when the key is
     * absent.
     */
    protected String getStringValueQuadroMultiplo(String codice, int multiplo) {
        String valore = null;
        StringBuffer sbCodice = new StringBuffer(codice);

        if (multiplo < 9) {
            sbCodice.append("0");
        }
        sbCodice.append(multiplo + 1);
        valore = (String) this.posizione.get(sbCodice.toString());
        return valore;
    } // getStringValueQuadroMultiplo

    /**
     * Same key as getStringValueQuadroMultiplo. An absent key throws NullPointerException and
     * non-numeric text throws NumberFormatException, both unchecked.
     */
    protected double getDoubleValueQuadroMultiplo(String codice, int multiplo) {
        double valore = 0.0;
        StringBuffer sbCodice = new StringBuffer(codice);

        if (multiplo < 9) {
            sbCodice.append("0");
        }
        sbCodice.append(multiplo + 1);
        valore = new Double((String) this.posizione.get(sbCodice.toString())).doubleValue();
        return valore;
    } // getDoubleValueQuadroMultiplo
    
    /**
     * Public access to the row reader, with the same key rule and exceptions.
     */
    public double getDoubleValueQM_ventili(String codice, int multiplo){
        return this.getDoubleValueQuadroMultiplo(codice, multiplo);
    }
    
    /**
     * For example, condition values 0, 2.5 and "X" over three rows add campo from the second and
     * third rows only.
     */
    protected double getSommaCondizionataUnitaLocali(String campo, String condizione) {
        double somma = 0.0D;
        int nNumeroQuadri = getNumeroQuadriMultipli();

        try {
            for (int i = 0; i < nNumeroQuadri; i++) {
                String sVal = getStringValueQuadroMultiplo(condizione, i);
                try {
                    // Sembra un numero -> lo converto e se è <> 0 addiziono il
                    // valore di campo
                    double dVal = Double.parseDouble(sVal);

                    // A numeric condition counts only when it is non-zero. A non-numeric condition
                    // counts when it is non-empty. A missing condition key ends the run in the
                    // outer catch.
                    if (dVal != 0)
                        somma += this.getDoubleValueQuadroMultiplo(campo, i);
                } catch (NumberFormatException nfe) {
                    // Sarà una stringa -> se non è vuota, addiziono il valore
                    // dello stesso quadro multiplo
                    if (sVal.length() > 0)
                        somma += this.getDoubleValueQuadroMultiplo(campo, i);
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return somma;
    } // getSommaCondizionataUnitaLocali

    /**
     * Adds campo for each row whose condition column equals valore. For example, valore "S" with
     * rows "S", "N" and "s" adds the first and third.
     */
    protected double getSommaCondizionataUnitaLocali(String campo, String condizione, String valore) {
        double somma = 0.0D;
        int nNumeroQuadri = getNumeroQuadriMultipli();

        try {
            for (int i = 0; i < nNumeroQuadri; i++) {
                String sVal = getStringValueQuadroMultiplo(condizione, i);
               
                // The comparison ignores case. A missing condition key ends the run.
                if (sVal.equalsIgnoreCase(valore)) {
                        somma += this.getDoubleValueQuadroMultiplo(campo, i);
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return somma;
    } // getSommaCondizionataUnitaLocali

    /**
     * Returns codiceOut from the row with the largest codiceMax. The >= test gives a tie to the
     * last such row, so values 5, 8, 8 pick the third row, and rows all at 0 still pick the last
     * one. No rows give 0, and a failure is logged with the value found so far returned.
     */
    protected double getMaxUnitaLocali(String codiceMax, String codiceOut) throws Exception {
        double val = 0.0;

        try {
            double max = 0.0;
            double maxTemp = 0;
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                maxTemp = getDoubleValueQuadroMultiplo(codiceMax, i);
                if (maxTemp >= max) {
                    val = getDoubleValueQuadroMultiplo(codiceOut, i);
                    max = maxTemp;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return val;
    }

    /**
     * Starts from -1 with a strict test, so ties go to the first row and all-zero rows pick the
     * first one. For example, 0, 0 return codiceOut of row 1.
     */
    protected double getMaxUnitaLocaliPrimo(String codiceMax, String codiceOut) throws Exception {
        double val = 0.0;

        try {
            double max = -1.0;
            double maxTemp = 0;
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                maxTemp = getDoubleValueQuadroMultiplo(codiceMax, i);
                if (maxTemp > max) {
                    val = getDoubleValueQuadroMultiplo(codiceOut, i);
                    max = maxTemp;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return val;
    }

    /**
     * Starts from 0 with a strict test, so ties go to the first row. When no value is above 0, the
     * result stays 0 instead of any row's codiceOut.
     */
    protected double getMaxUnitaLocaliTM85U(String codiceMax, String codiceOut) throws Exception {
        double val = 0.0;

        try {
            double max = 0.0;
            double maxTemp = 0;
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                maxTemp = getDoubleValueQuadroMultiplo(codiceMax, i);
                if (maxTemp > max) {
                    val = getDoubleValueQuadroMultiplo(codiceOut, i);
                    max = maxTemp;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return val;
    }

    /**
     * Counts the quadri in which at least one field is a non-zero number or non-blank text. A null
     * field throws, which ends the run.
     */
    protected double getUnitaLocaliCompilate(String[] campi) throws Exception {
        double num = 0.0;

        try {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                if (isUnitaLocaleCompilata(campi, i)) {
                    num++;
                }
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return num;
    }

    /**
     * Tells whether quadro i has at least one field that is a non-zero number or non-blank text.
     * Every field is read, so a null field throws.
     */
    private boolean isUnitaLocaleCompilata(String[] campi, int i) {
        int j = 0;

        for (int k = 0; k < campi.length; k++) {
            String s = getStringValueQuadroMultiplo(campi[k], i);

            if (s.equals("0.0"))
                s = "0";
            try {
                // For example, "0", "0.0" and a blank string leave the row empty, while "12" or
                // "A" make it filled.
                Double.parseDouble(s);
                // è un numero.
                if (!s.equals("0"))
                    j++;
            } catch (NumberFormatException nfe) {
                // contiene qualcosa di diverso da un numero -> l'unità
                // locale è compilata
                if (!s.trim().equals(""))
                    j++;
            }
        }
        return j > 0;
    }

    /**
     * True as soon as any row has codice exactly equal to valore. A missing field stops the scan,
     * which then returns false unless a match came earlier.
     */
    protected boolean controlloCampo(String codice, double valore) throws Exception {
        try {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                if (getDoubleValueQuadroMultiplo(codice, i) == valore) {
                    return true;
                }
            } // for
        } // try
        catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        } // catch eccezioni

        return false;
    } // controlloCampo

    /**
     * Both tests apply to the same row: codice1 must equal valore and codice2 must be above 0 in
     * that row.
     */
    protected boolean controlloCampoMagZero(String codice1, double valore, String codice2)
            throws Exception {
        try {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++) {
                if (getDoubleValueQuadroMultiplo(codice1, i) == valore) {

                    if (getDoubleValueQuadroMultiplo(codice2, i) > 0) {
                        return true;
                    }
                }
            } // for
        } // try
        catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        } // catch eccezioni

        return false;
    } // controlloCampoMagZero

    /**
     * Groups goods-sector amounts by sector code for the listed studies. Each row's column 01 code
     * keys a running sum of column 02, so two rows with code 3 and amounts 10 and 5 give
     * {3.0=15.0}. Rows with code 0 are skipped.
     */
    protected Hashtable sommaVarCode(String nomeStudio) {
        Hashtable<Double, Double> codMerc = new Hashtable<Double, Double>();
        String[] SETTMERC = null;

        try {

            if (nomeStudio.equalsIgnoreCase("TM03A")
                    || nomeStudio.equalsIgnoreCase("TM03B")
                    || nomeStudio.equalsIgnoreCase("TM03C")
                    || nomeStudio.equalsIgnoreCase("TM03D")) {
                SETTMERC = new String[10];
                SETTMERC[0] = "D020";
                SETTMERC[1] = "D021";
                SETTMERC[2] = "D022";
                SETTMERC[3] = "D023";
                SETTMERC[4] = "D024";
                SETTMERC[5] = "D025";
                SETTMERC[6] = "D026";
                SETTMERC[7] = "D027";
                SETTMERC[8] = "D028";
                SETTMERC[9] = "D029";
            } else if (nomeStudio.equalsIgnoreCase("UM21A")
                    || nomeStudio.equalsIgnoreCase("UM21B")
                    || nomeStudio.equalsIgnoreCase("UM21C")
                    || nomeStudio.equalsIgnoreCase("UM21D")
                    || nomeStudio.equalsIgnoreCase("UM21E")) {
                SETTMERC = new String[10];
                SETTMERC[0] = "D009";
                SETTMERC[1] = "D010";
                SETTMERC[2] = "D011";
                SETTMERC[3] = "D012";
                SETTMERC[4] = "D013";
                SETTMERC[5] = "D014";
                SETTMERC[6] = "D015";
                SETTMERC[7] = "D016";
                SETTMERC[8] = "D017";
                SETTMERC[9] = "D018";
            } else if (nomeStudio.equalsIgnoreCase("SG99U")) {
                SETTMERC = new String[7];
                SETTMERC[0] = "D001";
                SETTMERC[1] = "D002";
                SETTMERC[2] = "D003";
                SETTMERC[3] = "D004";
                SETTMERC[4] = "D005";
                SETTMERC[5] = "D006";
                SETTMERC[6] = "D007";
            }

            // For any other study SETTMERC is still null, so this loop throws and the empty catch
            // returns an empty table. The same catch drops the rows after a missing field.
            for (int i = 0; i < SETTMERC.length; i++) {
                double key = getDoubleValue(SETTMERC[i].concat("01"));

                if (key != 0) { //non inserisco i codici settore merceologico pari a 0
                    double oldValue = (codMerc.containsKey(new Double(key)) ? ((Double)codMerc.get(new Double(key))).doubleValue() : 0D);

                    codMerc.put(new Double(key), new Double(oldValue + getDoubleValue(SETTMERC[i].concat("02"))));
                }
            }
        } catch (Exception e) {
        }

        return codMerc;
    }

    /**
     * Adds the sums for the codes from primoCodice to secondoCodice inclusive. Keys are Doubles,
     * so an integer code i matches the key i.0, and codes absent from the table add nothing.
     */
    protected double sommaSetMerc(Hashtable codMerc, int primoCodice, int secondoCodice) {
        double val = 0.0D;

        for (int i = primoCodice; i <= secondoCodice; i++) {
            if (codMerc.get(new Double(i)) != null)
                val += ((Double)codMerc.get(new Double(i))).doubleValue();
        }

        return val;
    }

    /**
     * Adds two staff columns and divides by 100, so 150 and 50 give 2.0. mattone selects the pair.
     * Other mattone values give 0, and a missing field is logged and also gives 0.
     */
    protected double getColNew(int mattone) throws Exception {
        double colNew = 0.0;

        try {
            switch (mattone) {
                case 1:
                case 7:
                    colNew = (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100D;
                    break;
                case 2:
                case 8:
                    colNew = (getDoubleValue("A01202") + getDoubleValue("A01302")) / 100D;
                    break;
                case 3:
                case 4:
                case 9:
                    colNew = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100D;
                    break;
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return colNew;
    }











	/**
	 * Calcola i dati per l'indice sulla normalità SociNew nelle società di persona.
	 */
	protected double getSociNew(int mattone) throws Exception {

		double sociNew = 0.0d;

		double soci = 0.0d;
		double associati = 0.0d;

		try {
			switch (mattone) {
				case 1:
				case 7:
					soci = getDoubleValue("A01502") + getDoubleValue("A01602");
					associati = getDoubleValue("A01302") + getDoubleValue("A01402");

					// Fields are in hundredths, so 100 is one person. Without soci, only
					// associates count. With soci, one is subtracted and the rest floored at 0, so
					// soci 300 and associates 50 give max(0, 3 - 1) + 0.5 = 2.5. Mattone values
					// not listed give 0.
					if (soci == 0) {
						sociNew = associati / 100;
					} else {
						sociNew = (max(0, soci / 100 - 1) + associati / 100);
					}

					break;

				case 2:
				case 8:
					soci = getDoubleValue("A01602") + getDoubleValue("A01702");
					associati = getDoubleValue("A01402") + getDoubleValue("A01502");

					if (soci == 0) {
						sociNew = associati / 100;
					} else {
						sociNew = (max(0, soci / 100 - 1) + associati / 100);
					}

					break;

				case 3:
				case 4:
				case 9:
					soci = getDoubleValue("A01102") + getDoubleValue("A01202");
					associati = getDoubleValue("A00902") + getDoubleValue("A01002");

					if (soci == 0) {
						sociNew = associati / 100;
					} else {
						sociNew = (max(0, soci / 100 - 1) + associati / 100);
					}

					break;

			}
		} catch (Exception e) {
			// A missing or non-numeric field ends the run.
			MetodiUtili.logEccezioni(e);
		}

		return sociNew;
	}

	/**
	 * Calcola i dati per l'indice sulla normalità SociFam nelle società di persona.
	 */
	protected double getSociFam(int mattone) throws Exception {

		double sociFam = 0.0d;

		double soci = 0.0d;
		double associati = 0.0d;
		double fam = 0.0d;
		try {
			switch (mattone) {
				case 1:
				case 7:
					soci = getDoubleValue("A01502") + getDoubleValue("A01602");
					associati = getDoubleValue("A01302") + getDoubleValue("A01402");
					fam = getDoubleValue("A01102") + getDoubleValue("A01202");

					// Same rule as getSociNew with family members added. For example, soci 0,
					// associates 100 and family 200 give 1 + 2 = 3. Case 6 exists only here.
					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;

				case 2:
				case 8:
					soci = getDoubleValue("A01602") + getDoubleValue("A01702");
					associati = getDoubleValue("A01402") + getDoubleValue("A01502");
					fam = getDoubleValue("A01202") + getDoubleValue("A01302");

					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;

				case 3:
				case 4:
				case 9:
					soci = getDoubleValue("A01102") + getDoubleValue("A01202");
					associati = getDoubleValue("A00902") + getDoubleValue("A01002");
					fam = getDoubleValue("A00702") + getDoubleValue("A00802");

					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;

				case 6:

					soci = getDoubleValue("A01002") + getDoubleValue("A01102");
					associati = getDoubleValue("A00802") + getDoubleValue("A00902");
					fam = getDoubleValue("A00602") + getDoubleValue("A00702");

					if (soci == 0) {
						sociFam = fam / 100 + associati / 100;
					} else {
						sociFam = (max(0, soci / 100 - 1) + associati / 100 + fam / 100);
					}

					break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return sociFam;
	}

	/**
	 * Indica se la Posizione ha il codice fiscale.
	 */
	protected boolean isCodFisc() {

		try {
			getDoubleValue("CodiceFiscale");
		} catch (Exception e) {
			return true;
		}

		return false;
	}

	/**
	 * Aggiungere alla ponderazione territoriale un nuovo (stringa) valore.
	 *
	 * @param model codice Model di una ponderazione
	 */
	protected void addPondTerr(String model) {

		// Fills slot 0, the one impostaTerrPonderata writes to without an index and
		// getValoriPonderazioneTerritoriale(0) returns.
		if (ponderazioneTerritoriale[0] == null) {
			ponderazioneTerritoriale[0] = new Vector();
		}

		ponderazioneTerritoriale[0].addElement(model);
	}

	/**
	 * Aggiunge ad un certo tipo di ponderazione territoriale una nuova ponderazione
	 */
	protected void addPondTerr(String model, int i) {

		if (i < 0)
			MetodiUtili.logEccezioni(new Exception());

		// Here i is 1-based, so only 1 to 3 fit the three slots. A negative i ends the run in the
		// log call above, and 0 or above 3 throws ArrayIndexOutOfBoundsException.
		if (ponderazioneTerritoriale[i - 1] == null) {
			ponderazioneTerritoriale[i - 1] = new Vector();
		}

		ponderazioneTerritoriale[i - 1].addElement(model);
	}

	/**
	 * Aggiungere un nuovo valore alla statistica territoriale.
	 *
	 * @param model array bidimensionale contenente la descrizione e il valore di una statistica territoriale
	 */
	protected void addTerr(String[] model) {

		// Writing both vectors together keeps them the same length and aligned by position.
		descrizioniTerritorialita.addElement(model[0]);
		territorialita.addElement(model[1]);
	}

	/**
	 Aggiunge l'indice richiesto all'array contenente gli indici della normalità.
	 @param indiceNormalita Indice della normalità.
	*/
	public void addIndiceNormalita(Normalita indiceNormalita) {

		// Copies into an array one slot longer on each add, keeping insertion order, which
		// creaElencoNomiIndiciNE follows.
		if (indiciNormalita == null) {
			indiciNormalita = new Normalita[1];
			indiciNormalita[0] = indiceNormalita;

		} else {
			int lunghezzaNecessaria = indiciNormalita.length + 1;
			Normalita[] indiciNormalitaTemp = new Normalita[lunghezzaNecessaria];
			System.arraycopy(indiciNormalita, 0, indiciNormalitaTemp, 0, indiciNormalita.length);
			indiciNormalitaTemp[indiciNormalita.length] = indiceNormalita;
			indiciNormalita = indiciNormalitaTemp;
		}
	}

	/**
	 Aggiunge l'indice richiesto all'array contenente gli indici della normalità.
	 @param indiceNormalitaNE Indice della normalità.
	*/
	public void addIndiceNormalitaNE(IndiceNE indiceNormalitaNE) {

		// The constructor starts the array empty, so adds normally take the copying branch and
		// keep insertion order.
		if (indiciNormalitaNE == null) {
			indiciNormalitaNE = new IndiceNormalitaNE[1];
			indiciNormalitaNE[0] = indiceNormalitaNE;

		} else {
			int lunghezzaNecessaria = indiciNormalitaNE.length + 1;
			IndiceNE[] indiciNormalitaTmp = new IndiceNE[lunghezzaNecessaria];
			System.arraycopy(indiciNormalitaNE, 0, indiciNormalitaTmp, 0, indiciNormalitaNE.length);
			indiciNormalitaTmp[indiciNormalitaNE.length] = indiceNormalitaNE;
			indiciNormalitaNE = indiciNormalitaTmp;
		}
	}

	/**
	 * Metodo di valutazione della calcolabilità degli aggi
	 *
	 * @return true/false
	 */
	private boolean aggiCalcolabili() {
		// Decides whether the aggi scaling may run, using costs and revenues that CalcoliUtili
		// computes from posizione. A failure is printed and the answer stays true.
		boolean aggiCalcolabili = true;

		try {

			double CVProd = 0.0d;
			double CV = 0.0d;
			double CVAggi = CalcoliUtili.getCvAggi(posizione);
			double ricavi = CalcoliUtili.getRicaviArt85ab(posizione);
			double ricaviAggi = CalcoliUtili.getRicaviAggi(posizione);
			double ml_aggi = ricaviAggi - CVAggi;
			double ml_noaggi = 0.0d;

			// TM85U is refused when goods costs exceed revenue or aggi costs reach aggi revenue.
			// For example, CVAggi 100 against ricaviAggi 100 gives false.
			if (getCodiceStudio().equalsIgnoreCase("TM85U")) {

				CV = CalcoliUtili.getCvCondSenzaMagMag(posizione);   //Acquisti Beni
				if (CV > ricavi || CVAggi >= ricaviAggi) {
					aggiCalcolabili = false;
				}

			} else if (getCodiceStudio().equalsIgnoreCase("TM13U") || getCodiceStudio().equalsIgnoreCase("UG36U")) {

				CVProd = CalcoliUtili.getCvProdCondSenzaMagMag(posizione); //Acquisti Beni
				if (CVProd > ricavi || CVAggi >= ricaviAggi) {
					aggiCalcolabili = false;
				}
			} else if (getCodiceStudio().equalsIgnoreCase("TM80U")) {
				// For TM80U, CV is still 0 at this point, so ml_noaggi equals ricavi. Negative
				// margins are clamped to 0 and only a zero total refuses. For example, ricavi 0
				// with aggi costs above aggi revenue gives 0 + 0 and false.
				ml_noaggi = ricavi - CV;

				if (ml_aggi < 0.0) {
					ml_aggi = 0.0;
				}
				if (ml_noaggi < 0.0) {
					ml_noaggi = 0.0;
				}
				if (ml_noaggi + ml_aggi == 0) {
					aggiCalcolabili = false;
				}

			} else {
				CVProd = CalcoliUtili.getCvProdCondSenzaMagMag(posizione);

				// Studies matching isStudio2009 use another production-cost measure. The >= test
				// means equal cost and revenue already refuses the scaling.
				if (UtilityGerico.isStudio2009(getCodiceStudio())) {
					CVProd = CalcoliUtili.getCvProdCondDeltaArt93SenzaMaggMag(posizione);
				}

				if (CVProd >= ricavi || CVAggi >= ricaviAggi) {
					aggiCalcolabili = false;
				}
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
		return aggiCalcolabili;
	}

	/**
	 * Hook called right after the engine computes, in both run and runProf. It does nothing here.
	 */
	public void calcolaEtaP(Motore m) {
	}

	/**
	 * Calcola il numero di campi di intestazioni per il personale.
	 */
	protected int calcolaNumeroCampiPersonale() {
		// Tests staff row keys from 19 downward and returns the first one present. For example,
		// A01601 without A01701, A01801 or A01901 gives 16. Without A01201 or any higher tested
		// key the answer is 0.
		if (posizione.get("A01901") != null) {
			return 19;
		} else if (posizione.get("A01801") != null) {
			return 18;
		} else if (posizione.get("A01701") != null) {
			return 17;
		} else if (posizione.get("A01601") != null) {
			return 16;
		} else if (posizione.get("A01401") != null) {
			return 14;
		} else if (posizione.get("A01301") != null) {
			return 13;
		} else if (posizione.get("A01201") != null) {
			return 12;
		} else {
			return 0;
		}
	}

	/**
	 * Ritorna il numero di unità locali (a seconda delle singole unità) nelle quali è compilato almeno un campo.
	 * @return Il numero di unità locali compilate.
	 */
	protected double contaLocaliCompilati() {

		// Sums getClustersTerritoriali(), which returns an empty array at this level, so the count
		// is 0 unless that method is overridden.
		double numUnitaCompilate = 0.0d;

		for (int i = 0; i < getClustersTerritoriali().length; i++) {
			numUnitaCompilate += getClustersTerritoriali()[i];
		}
		return numUnitaCompilate;
	}

	/**
	 * @return Il numero di local (a seconda delle singole unità) compilati.
	 */
	protected double contaLocaliCompilati(double[] arrayCluster) {
		// Sum of the counts, so {2,0,1} gives 3.
		double numUnitaCompilate = 0.0d;

		for (int i = 0; i < arrayCluster.length; i++) {
			numUnitaCompilate += arrayCluster[i];
		}
		return numUnitaCompilate;
	}

	/**
	 * Azzerare i campi dei quadri relativi agli indicatori.
	 *
	 * @param indicatori Stringa contenenti gli indicatori economici.
	 */
	private void eliminaIndicatoriEconomici(String[] indicatori) throws Exception {

		// For each indicator, writes 0 to flags A to C and eight zeros to values D to F under its
		// coherence code. Any non-empty list marks the study non-coherent.
		for (int j = 0; j < indicatori.length; j++) {
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "A", "0");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "B", "0");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "C", "0");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "D", "00000000");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "E", "00000000");
			setValueInGericoModel(UtilityGerico.getCodiceIndicatoreCoerenza(indicatori[j]) + "F", "00000000");
			studioCoerente = false;
		}
	}

	/**
	 Ritornare l'aliquota media calcolata.
	 @return Aliquota media in virgola fissa (es. 15% -> 0.15)
	*/
	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	/**
	 * Ritorna i cluster di territorialità.
	 */
	protected double[] getClustersTerritoriali() {
		// Empty at this level, which makes contaLocaliCompilati() and impostaTerrPonderata() see
		// no filled premises.
		return new double[0];
	}

	/**
	 Ritornare il codice dello studio.
	 @return String - Codice dello studio.
	*/
	public String getCodiceStudio() {
		// Many branches call equals on this result, so CodiceStudio must be present in posizione.
		return (String) posizione.get("CodiceStudio");
	}

	/**
	 * Ritorna il codice dell'attività.
	 */
	protected String getCodiceAttivita() {
		return (String) posizione.get("CodiceAttivita");
	}

	/**
	 * Ritornare l'anno delle dichiarazioni dei modelli.
	 *
	 * @return String - Anno.
	 */
	protected String getAnno() {
		return (String) posizione.get("Anno");
	}

	/**
	 Prendere il valore dal Model della Hashtable modificata per poi essere utilizzata dal motore di calcolo.
	 @param  code codice Model.
	 @return double.
	*/
	public double getDoubleValue(String code) throws Exception {

		// Accepts a stored Double, as written by setDoubleValue, or numeric text. A missing key or
		// another type prints the code to stderr and throws a plain Exception, and text that is
		// not a number throws NumberFormatException.
		Object obj = posizione.get(code);

		if (obj instanceof Double) {
			return ((Double) obj).doubleValue();
		} else if (obj instanceof String) {
			return Double.parseDouble((String) obj);
		} else {
			System.err.println("Metodo: Calcolo.getDoubleValue, CF: " + posizione.get("CodiceFiscale"));
			System.err.println("Codice in errore passato: " + code);
			throw new Exception();
		}

	}

	/**
	 Prendere la somma del valore dal Model della Hashtable modificata per poi essere utilizzati dal motore di calcolo.
	 @param  code array dei codici Model.
	 @return double.
	*/
	public double getSommaDoubleValue(String[] code) throws Exception {
		// Stops at the first missing or non-numeric code and throws it to the caller.
		double sommaDoubleValue = 0.0d;

		for (int i = 0; i < code.length; i++) {
			sommaDoubleValue += getDoubleValue(code[i]);
		}
		return sommaDoubleValue;
	}

	/**
	 Prendere il valore dal Model della Hashtable modificata per poi essere utilizzato dal motore di calcolo.
	 @param  code codice Model.
	 @return double.
	*/
	protected double getDoubleValueAggi(String code) throws Exception {

		// When the scaling applies, the value saved before scaling replaces the live one. Code
		// running inside run, while the live fields hold scaled values, can therefore read the
		// originals. For studies matching isStudio2007 the test uses a production-cost measure
		// instead of aggi revenue. A code absent from the saved table throws.
		Object obj = posizione.get(code);

		if (UtilityGerico.isStudio2007(getCodiceStudio())) {
			if (CalcoliUtili.getCostoProduzioneServizi(posizione) > 0.0d && aggiCalcolabili()) {
				obj = valoriCampiSenzaAggi.get(code);
			}
		} else {
			if (CalcoliUtili.getRicaviAggi(posizione) > 0.0d && aggiCalcolabili()) {
				obj = valoriCampiSenzaAggi.get(code);
			}
		}

		if (obj instanceof Double) {
			return ((Double) obj).doubleValue();
		} else if (obj instanceof String) {
			return Double.parseDouble((String) obj);
		} else {
			System.err.println("Metodo: Calcolo.getDoubleValueAggi, CF: " + posizione.get("CodiceFiscale"));
			System.err.println("Codice in errore passato: " + code);
			throw new Exception();
		}
	}

	/**
	 Ritornare il valore del flag della congruità.
	 @return boolean True se lo studio è congruo, False se lo studio non è congruo.
	*/
	public boolean getFlagCongruita() {
		return flagCongruo;
	}

	/**
	 Restituisce un array contenente gli indici.
	 @return Array di indici.
	*/
	public Indice[] getIndici() {
		return indici;
	}

	/**
	 Restituisce un array contenente gli indici della normalità.
	 @return Array di indici.
	*/
	public Normalita[] getIndiciNormalita() {
		return indiciNormalita;
	}

	/**
	 * Restituisce un array contenente gli indici della normalità.
	 *
	 * @return Array di indici.
	 */
	public IndiceNE[] getIndiciNormalitaNE() {
		return indiciNormalitaNE;
	}

	/**
	 * Ritorna un array con i nomi degli indici di normalità
	 */
	public String[] creaElencoNomiIndiciNE() {

		// When isStudio2008 holds, names come from the IndiceNE list, otherwise from the Normalita
		// list. Both keep insertion order, and the Normalita list is null until its first add.
		String[] elencoNomiIndiciNE = null;

		if (UtilityGerico.isStudio2008(getCodiceStudio())) {

			IndiceNE[] indiciNE = getIndiciNormalitaNE();

			elencoNomiIndiciNE = new String[indiciNE.length];

			for (int i = 0; i < elencoNomiIndiciNE.length; i++) {
				elencoNomiIndiciNE[i] = indiciNE[i].getCodiceIndice();
			}

			return elencoNomiIndiciNE;

		} else {

			Normalita[] indiciNE = getIndiciNormalita();

			elencoNomiIndiciNE = new String[indiciNE.length];

			for (int i = 0; i < elencoNomiIndiciNE.length; i++) {
				elencoNomiIndiciNE[i] = indiciNE[i].getCodiceIndice();
			}

			return elencoNomiIndiciNE;

		}
	}

	/**
	 Ritornare il valore dell'Iva associata al ricavo minimo.
	@return Iva associata al ricavo minimo. Double.NaN se l'Iva non è stata calcolata.
	*/
	public double getIvaRicavoMinimo() {
		return ivaRicavoMinimo;
	}

	/**
	 Ritornare il valore dell'Iva associata al ricavo stimato.
	@return Iva associata al ricavo stimato. Double.NaN se l'Iva non è stata calcolata.
	*/
	public double getIvaRicavoStimato() {
		return ivaRicavoStimato;
	}

	/**
	 Ritornare una stringa di messaggio referenziante gli aggi.
	 @return String - messaggio contente la percentuale di aggi.
	*/
	public String getMessaggioAggi() {
		return fieldMessaggioAggi;
	}

	/**
	 Ritornare una stringa di messaggio referenziante il ricavo stimato.
	 @return String - messaggio contente la formattazione del ricavo.
	*/
	public String getMessaggioRicavi() {
		return fieldMessaggioRicavi;
	}

	/**
	 Ritornare il valore associato al campo model.
	@param code  String - Codice Model.
	*/
	protected String getValoreModel(String code) throws Exception {
		return getStringValue(code);
	}

	/**
	 Ritornare l'array dei campi "model".
	 @param code  String - Codice Model.
	 @return  String[] - array contenente il field e il value richiesti.
	*/
	protected String[] getModel(String code) throws Exception {

		// The two-argument form puts the description where this one puts the code, which is the
		// pair shape addTerr expects.
		String[] arrayModel = new String[2];

		arrayModel[0] = code;
		arrayModel[1] = getStringValue(code);
		return arrayModel;
	}

	/**
	 Ritornare l'array dei campi "model" con un terzo campo per identificare il valore.
	 @param code  String - Codice Model.
	 @param descrizioneTerr  String - Descrizione del codice.
	 @return  String[] - array contenente il terzo field e il value richiesti.
	*/
	protected String[] getModel(String code, String descrizioneTerr) throws Exception {

		String[] arrayModel = new String[2];

		arrayModel[0] = descrizioneTerr;
		arrayModel[1] = getStringValue(code);

		return arrayModel;
	}

	/**
	 Prendere il valore dalla Hashtable poi utilizzati dal motore di calcolo.
	 @return Hashtable contenente la posizione richiesta.
	*/
	public Hashtable getPosizione() {
		return posizione;
	}

	/**
	 Ritornare il valore del ricavo dichiarato.
	@return Ricavo dichiarato.
	*/
	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	/**
	 Ritornare il valore del ricavo minimo.
	@return Ricavo minimo. Double.NaN se il ricavo non è stato calcolato.
	*/
	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	/**
	 Ritornare il valore del ricavo stimato.
	@return Ricavo stimato. Double.NaN se il ricavo non è stato calcolato.
	*/
	public double getRicavoStimato() {
		return ricavoStimato;
	}

	/**
	 * Restituisce la Hashtable contenente i campi originali di Aggi.
	 *
	 * @return Hashtable.
	 */
	public Hashtable getValoriCampiSenzaAggi() {
		return valoriCampiSenzaAggi;
	}

	/**
	 Ritornare i valori della ponderazione territoriale.
	@return I valori della ponderazione territoriale.
	*/
	public String[] getValoriPonderazioneTerritoriale(int i) {

		// Slot i is 0-based here, while addPondTerr(model, i) fills slot i-1. A slot never filled
		// is null and throws NullPointerException.
		String[] a = new String[ponderazioneTerritoriale[i].size()];
		ponderazioneTerritoriale[i].copyInto(a);

		return a;
	}

	/**
	 Ritorna un array di String con i dati di tutti i cluster di territorialita.
	 @return String[] Dati dei cluster di territorialita.
	*/
	public String[] getValoriProbabilitaCluster() {
		return probabilita;
	}

	/**
	 Ritornare il valore della regressione.
	@return Il valore della regressione.
	*/
	public String[] getValoriRegressione() {

		String[] a = new String[regressione.size()];
		regressione.copyInto(a);

		return a;
	}

	/**
	 Ritornare la descrizione della regressione.
	@return La descrizione della regressione.
	*/
	public String[] getDescrizioniRegressione() {

		String[] a = new String[descrizioniRegressione.size()];
		descrizioniRegressione.copyInto(a);

		return a;
	}

	/**
	 Ritornare la procentuale in base all'attività svolta.
	@return I valori della statistica territoriale.
	*/

	public String[] getValoriTerritorialita() {

		String[] a = new String[territorialita.size()];
		territorialita.copyInto(a);

		return a;
	}

	/**
	 Ritornare la descrizione delle statistiche territoriali.
	@return I valori della statistica territoriale.
	*/

	public String[] getDescrizioniTerritorialita() {

		String[] a = new String[descrizioniTerritorialita.size()];
		descrizioniTerritorialita.copyInto(a);

		return a;
	}

	/**
	 Ritornare il valore dal Model della Hashtable modificata per poi essere utilizzato dal motore di calcolo.
	@param  code Codice Model.
	@return String
	*/
	public String getStringValue(String code) throws Exception {

		// Only text values work here. A Double stored by setDoubleValue fails the cast with
		// ClassCastException, and a missing key throws a plain Exception.
		String valore = (String) posizione.get(code);

		if (valore == null) {
			throw new Exception();
		}

		return valore;

	}

	/**
	 * Verifica se il modello può avere ponderata territorialità.
	 */
	public boolean hasTerritorialitaPonderata() {
		// The listed study and income-type pairs return false even when KTP101 exists. Otherwise a
		// KTP101 key, as written by impostaTerrPonderata, means a weighting is present.
		if (getCodiceStudio().equals("SK30U") && tipoReddito == 1)
			return false;
		else if (getCodiceStudio().equals("UG74U") && tipoReddito == 2)
			return false;
		else
			//se siamo su di studio TK19U e tipo reddito = 1, allora non calcolare
		if (getCodiceStudio().equals("TK19U") && tipoReddito == 1) {
			return false;
		} else
			//se siamo su di studio TG91U e tipo reddito = 2, allora non calcolare
		if (getCodiceStudio().equals("TG91U") && tipoReddito == 2) {
			return false;
		} else
			//se siamo su di studio TG94U E tipo reddito = 2, allora non calcolare
		if (getCodiceStudio().equals("TG94U") && tipoReddito == 2) {
			return false;
		} else
			// Il modello dispone di territorialità
		if (posizione.containsKey("KTP101")) {
			return true;
		}

		return false;
	}

	/**
	 * Verifica se il modello può avere ponderata territorialità doppia.
	 */
	public boolean hasDoppiaPonderata() {
		// Il modello dispone di territorialità
		if (posizione.containsKey("KTP201")) {
			return true;
		}

		return false;
	}

	/**
	 * Verifica se il modello può avere ponderata territorialità tripla.
	 */
	public int getNumeroTerrPond() {
		// Il modello dispone di più di 2 pict territorialità
		if (posizione.containsKey("KTP301")) {
			// Reports the highest weighting level present, checking KTP301, KTP201 and KTP101 in
			// that order. These are the first keys written by impostaTerrPonderata with index 3, 2
			// and 1.
			return 3;
		} else if (posizione.containsKey("KTP201")) {
			return 2;
		} else if (posizione.containsKey("KTP101")) {
			// Il modello dispone di territorialità
			return 1;
		}

		return 0;
	}


    /*
     * Fills the table of economic indicators for each study code; for some study
     * codes the indicator list depends on the income type of the current study.
     */
    private void impostaIndicatoriPerStudio() {
        // Entries for many studies are put on each call, but applicaIndicatoriEconomici reads only
        // the current study's entry. The order of names in an array becomes the order of the
        // indici array.
        tabellaIndicatoriEconomici.put("TD23U", new String[]{"DuScorte", "ValAdd", "MolVen", "Ricarico"});
        tabellaIndicatoriEconomici.put("TD05U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD11U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD15U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD31U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD30U", new String[]{"Ricarico", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD17U", new String[]{"DuScorte", "ValAdd", "MolVen", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD39U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD40U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD41U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD42U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD43U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD44U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD45U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TD46U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD49U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("SM23U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("SM26U", new String[]{"Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM41U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TM34U", new String[]{"RotMag", "MolVen", "ValAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM80U", new String[]{"ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM82U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TM83U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TM84U", new String[]{"DuScorte", "MolAdd", "Ricarico", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM85U", new String[]{"ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM86U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UD12U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("SG73A", new String[]{"ProdAdd"});
        tabellaIndicatoriEconomici.put("TM13U", new String[]{"ValAdd"});
        tabellaIndicatoriEconomici.put("TM48U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM24U", new String[]{"RotMag", "ValAdd", "MolVen", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM40B", new String[]{"ProdAdd", "DuScorte", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM39U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM46U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM31U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM45U", new String[]{"RotMag", "ProdAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("SM87U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("SM88U", new String[]{"RotMag", "MolVen", "ValAdd"});
        // For studies with income-type variants, the entry is put only when that study is the
        // current one and the type is 1 or 2. getTipoReddito is evaluated only after the study
        // matches, so TipRedd must exist just for these studies. Another type leaves no entry, and
        // applicaIndicatoriEconomici then gets a null list.
        if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK19U", new String[]{"ValOraAdd"});
        } else if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK19U", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TM44U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM42U", new String[]{"RotMag", "Ricarico", "ProdAdd"});
        tabellaIndicatoriEconomici.put("TM43U", new String[]{"RotMag", "ValAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM33U", new String[]{"RotMag", "ValAdd", "MolVen", "Ricarico"});
        tabellaIndicatoriEconomici.put("TG90U", new String[]{"ValAdd", "MolAdd", "KgPescato"});
        tabellaIndicatoriEconomici.put("TG92U", new String[]{"ValAdd", "MolAdd", "RedBeniMob"});
        if (getCodiceStudio().equals("TG41U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG41U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TG41U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG41U", new String[]{"ResaOra", "RedOraProf"});
        }
        if (getCodiceStudio().equals("TG91U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG91U", new String[]{"ValAdd", "InCosRic", "MolAdd"});
        } else if (getCodiceStudio().equals("TG91U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG91U", new String[]{"ResaOra", "IncSpeCom"});
        }
        if (getCodiceStudio().equals("TG93U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG93U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TG93U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG93U", new String[]{"ResaOra", "RedOraProf"});
        }
        tabellaIndicatoriEconomici.put("TG95U", new String[]{"ValAdd", "MolAdd", "RedBeniMob"});
        tabellaIndicatoriEconomici.put("TG85U", new String[]{"ValAdd", "DuScorte", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG81U", new String[]{"ValAdd", "ResaCap"});
        tabellaIndicatoriEconomici.put("TG88U", new String[]{"ValAdd", "RicMedPat"});
        if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG87U", new String[]{"ValAdd"});
        } else if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG87U", new String[]{"ResaOra"});
        }
        if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG82U", new String[]{"ValOraAdd", "MolVen"});
        } else if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG82U", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TG52U", new String[]{"ValAdd", "DuScorte", "MolRic"});
        tabellaIndicatoriEconomici.put("TG73A", new String[]{"ValAdd"});
        if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG73B", new String[]{"ValAdd", "InCosRic"});
        } else if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG73B", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TG76U", new String[]{"ValAdd", "DuScorte", "InCosRic"});
        if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG53U", new String[]{"ValAdd", "MolRic"});
        } else if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG53U", new String[]{"ResaOra"});
        }
        tabellaIndicatoriEconomici.put("TG54U", new String[]{"ValAdd", "InCosRic", "RicMedApp", "RicMedAppVin"});
        tabellaIndicatoriEconomici.put("TG79U", new String[]{"ResaCap", "ValAdd"});
        tabellaIndicatoriEconomici.put("SG98U", new String[]{"DuScorte", "ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG38U", new String[]{"DuScorte", "ValAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TG42U", new String[]{"ValAdd"});
        tabellaIndicatoriEconomici.put("TG89U", new String[]{"ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG83U", new String[]{"ValAdd"});
        tabellaIndicatoriEconomici.put("TG40U", new String[]{"ValAdd", "MolRic", "RicMqLocato"});
        tabellaIndicatoriEconomici.put("TG77U", new String[]{"ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("TG69U", new String[]{"Reddit", "ValAdd", "ValCap"});
        tabellaIndicatoriEconomici.put("TG78U",
                new String[]{"ValAdd", "InCosRic", "RicAttOrg", "MargIntComPac", "MargIntComSer"});
        tabellaIndicatoriEconomici.put("TG48U", new String[]{"ValAdd", "InCosRic"});
        tabellaIndicatoriEconomici.put("UG39U", new String[]{"ValAdd", "MolAdd", "ProvCom", "ProvLoc"});
        tabellaIndicatoriEconomici.put("UG44U", new String[]{"DuScorte", "ValAdd", "MolAdd", "RicPres", "TasMed"});
        tabellaIndicatoriEconomici.put("UG61A", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61B", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61C", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61D", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61E", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61G", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61H", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG61F", new String[]{"ValAdd", "RedBeniMob", "ProvVen"});
        tabellaIndicatoriEconomici.put("UG66U", new String[]{"ValAdd", "MolVen", "RedBeniMob", "MolAdd"});
        tabellaIndicatoriEconomici.put("UG67U",
                new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaConsumi", "ResaBeniMob"});
        if (getCodiceStudio().equals("UG74U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UG74U", new String[]{"ValAdd", "MolAdd", "RedBeniMob"});
        } else if (getCodiceStudio().equals("UG74U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UG74U", new String[]{"ResaOra", "RedOraProf", "RedBeniMob"});
        }
        tabellaIndicatoriEconomici.put("UM01U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        tabellaIndicatoriEconomici.put("UM02U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        tabellaIndicatoriEconomici.put("UM27A", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        tabellaIndicatoriEconomici.put("UM03A", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM03B", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM03C", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM03D", new String[]{"DuScorte", "ValAddGio", "MolAddGio", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM04U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM05U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSupVal"});
        tabellaIndicatoriEconomici.put("UM15A", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM07U", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM27B", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico", "ResaSup"});
        tabellaIndicatoriEconomici.put("UM28U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaSupVal", "Ricarico"});
        tabellaIndicatoriEconomici.put("UM40A", new String[]{"DuScorte", "ValAdd", "MolAdd", "Ricarico"});
        if (getCodiceStudio().equals("TK26U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK26U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TK26U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK26U", new String[]{"ResaOra", "RedOraProf"});
        }
        if (getCodiceStudio().equals("TG94U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TG94U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("TG94U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TG94U", new String[]{"ResaOra", "RedOraProf"});
        }
        // TK27U gets the same list whatever the income type, unlike the neighbouring TK studies.
        tabellaIndicatoriEconomici.put("TK27U", new String[]{"ResaOra", "RedOraProf"});
        if (getCodiceStudio().equals("TK28U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK28U", new String[]{"ValGio"});
        } else if (getCodiceStudio().equals("TK28U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK28U", new String[]{"ResaGior"});
        }
        if (getCodiceStudio().equals("SK30U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("SK30U", new String[]{"ValOraAdd", "MolVen", "ResaCap"});
        } else if (getCodiceStudio().equals("SK30U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("SK30U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        }
        tabellaIndicatoriEconomici.put("UK03U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK04U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK05U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK18U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        if (getCodiceStudio().equals("UK21U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UK21U", new String[]{"ValOraAdd", "ResaRiu"});
        } else if (getCodiceStudio().equals("UK21U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UK21U", new String[]{"ResaOra", "ResaRiu"});
        }
        if (getCodiceStudio().equals("TK23U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("TK23U", new String[]{"ValAdd", "Reddit"});
        } else if (getCodiceStudio().equals("TK23U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("TK23U", new String[]{"ResaOra", "IncCosComp"});
        }
        if (getCodiceStudio().equals("SG99U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("SG99U", new String[]{"ValAdd", "InCosRic"});
        } else if (getCodiceStudio().equals("SG99U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("SG99U", new String[]{"ResaOra", "IncCosComp"});
        }
        tabellaIndicatoriEconomici.put("TK24U", new String[]{"ResaOra", "ResaCap", "IncCosComp"});
        tabellaIndicatoriEconomici.put("TK25U", new String[]{"IncCosComp", "ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("TK04U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK18U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK05U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK03U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK29U", new String[]{"ResaOra", "IncSpeCom", "ResaCap"});
        tabellaIndicatoriEconomici.put("TM17U", new String[]{"Ricarico", "RotMag", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM36U", new String[]{"ValAdd", "MolVen", "RotMag"});
        tabellaIndicatoriEconomici.put("TG96U", new String[]{"ValAdd", "MolAdd", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD02U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("TD06U", new String[]{"DuScorte", "ValAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TD25U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM37U", new String[]{"RotMag", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("UG72A", new String[]{"ValAdd", "MolAdd", "ResaKm", "CostiKm"});
        tabellaIndicatoriEconomici.put("UG72B", new String[]{"ValAdd", "MolAdd", "ResaKm", "CostiKm"});
        tabellaIndicatoriEconomici.put("TD29U", new String[]{"DuScorte", "ValAdd", "MolVen"});
        tabellaIndicatoriEconomici.put("TD36U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TM11U", new String[]{"RotMag", "MolVen", "ValAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TM12U", new String[]{"RotMag", "ProdAdd", "Ricarico"});
        tabellaIndicatoriEconomici.put("TK22U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("TK10U", new String[]{"ResaOra", "ResaCap"});
        tabellaIndicatoriEconomici.put("TD22U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TD37U", new String[]{"DuScorte", "MolVen", "ValAdd"});
        tabellaIndicatoriEconomici.put("TG46U", new String[]{"DuScorte", "InCosRic", "ValOraAdd"});
        tabellaIndicatoriEconomici.put("TM23U", new String[]{"MolVen", "ValAdd", "RotMag"});
        tabellaIndicatoriEconomici.put("UD01U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaCapVal", "Ricarico"});
        tabellaIndicatoriEconomici.put("UD07A", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD07B", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD08U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD10B", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD13U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD14U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD18U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD34U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD06U", new String[]{"DuScorte", "ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UK02U", new String[]{"ResaOra", "IncCosComp", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK06U", new String[]{"ResaOra", "IncCosComp", "ResaCap"});
        tabellaIndicatoriEconomici.put("UK17U", new String[]{"ResaOra", "IncCosComp", "ResaCap"});
        tabellaIndicatoriEconomici.put("TG57U", new String[]{"MolVen", "IncCvProd"});
        tabellaIndicatoriEconomici.put("TM81U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UK01U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("UD04A", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD04B", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD09A", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD09B", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG68U", new String[]{"ValAdd", "MolAdd", "CostiKm", "ProdCap"});
        tabellaIndicatoriEconomici.put("UG50U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "Reddit"});
        tabellaIndicatoriEconomici.put("UG51U", new String[]{"ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UG55U",
                new String[]{"DuScorte", "ValAdd", "MolAdd", "RicServ", "IncCvProd", "NumServAdd"});
        tabellaIndicatoriEconomici.put("UG70U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "RicMedOra"});
        tabellaIndicatoriEconomici.put("UG75U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "IncCvProd"});
        tabellaIndicatoriEconomici.put("UM08U", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM09A",
                new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd", "ProvAutoN", "ProvAutoU"});
        tabellaIndicatoriEconomici.put("UM21A", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21C", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21D", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM21E", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM06A", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM06B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM09B",
                new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd", "DuScorteRicambi", "RicaricoRicambi"});
        tabellaIndicatoriEconomici.put("UM10U", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM20U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM22A", new String[]{"DuScorte", "MolVen", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM22B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM22C", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM25A", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM25B", new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte"});
        tabellaIndicatoriEconomici.put("UM29U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM30U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM15B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM16U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM18A", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM18B", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM19U", new String[]{"DuScorte", "MolVen", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM32U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UM35U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("TM47U", new String[]{"DuScorte", "Ricarico", "ValAdd", "MolAdd"});
        tabellaIndicatoriEconomici.put("UK20U", new String[]{"ResaOra"});
        tabellaIndicatoriEconomici.put("UK56U", new String[]{"ResaOra", "IncSpeCom"});
        tabellaIndicatoriEconomici.put("UD03U", new String[]{"ValAdd", "MolAdd", "ResaCapVal", "MolVen", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD16U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD19U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD20U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD21U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD24U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD26U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD27U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD28U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD32U", new String[]{"ValAdd", "MolAdd", "MolVen", "DuScorte", "ResaCapVal"});
        tabellaIndicatoriEconomici.put("UD33U", new String[]{"ValAdd", "MolAdd", "DuScorte", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UD35U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD38U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UD47U", new String[]{"ValAdd", "MolAdd", "MolVen", "ResaCapVal", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG31U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaCapVal", "MolVen"});
        tabellaIndicatoriEconomici.put("UG33U", new String[]{"ValAdd", "MolAdd", "RedBeniMob", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG34U", new String[]{"DuScorte", "ValAdd", "MolAdd", "ResaConsumi"});
        tabellaIndicatoriEconomici.put("UG36U",
                new String[]{"ValAdd", "MolAdd", "Ricarico", "DuScorte", "NumPostAdd", "ResaConsumi"});
        tabellaIndicatoriEconomici.put("UG37U", new String[]{"ValAdd", "MolAdd", "Ricarico", "ResaConsumi", "DuScorte"});
        tabellaIndicatoriEconomici.put("UG58U", new String[]{"ValAdd", "MolAdd", "RicPres", "DuScorte", "RedBeniMob"});
        tabellaIndicatoriEconomici.put("UG60U", new String[]{"ValAdd", "MolAdd", "InCosRic", "GiorTeo"});
        if (getCodiceStudio().equals("UK08U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UK08U", new String[]{"ValAdd", "MolAdd"});
        } else if (getCodiceStudio().equals("UK08U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UK08U", new String[]{"ResaOra"});
        }
        if (getCodiceStudio().equals("UK16U") && getTipoReddito() == 1) {
            tabellaIndicatoriEconomici.put("UK16U", new String[]{"ValAdd", "MolAdd", "CompImAmmin", "CompImGest"});
        } else if (getCodiceStudio().equals("UK16U") && getTipoReddito() == 2) {
            tabellaIndicatoriEconomici.put("UK16U", new String[]{"ResaOra", "CompImAmmin", "CompImGest"});
        }
    }

	
	
	

	
	
	
	
	
	

	
	

	
	/**
	 * Does nothing at this level, so setPrecisione uses whatever entries
	 * tabellaPrecisioneIndicatori already holds.
	 */
	private void impostaPrecisioneIndicatori() 
	{
	}
	
	
	public int getPrecisione()
	{
		return this.precisione;
	}
	
	public void impostaTerrPonderata()
	{
		// Each cluster becomes a percentage of the filled premises, e.g. 3 of 4 gives 75, and with
		// none filled every value is 0. A failing write ends the run.
		double numQ = contaLocaliCompilati();
		double clusterTerr = 0;
		try
		{
			// clustersTerritoriali must be set before this call, because while it is null the loop
			// throws NullPointerException and the catch logs it. numQ comes from
			// contaLocaliCompilati(), which is 0 at this level and makes every percentage 0.
			for(int i = 0; i < clustersTerritoriali.length; i++)
			{						
				if(numQ == 0)
					clusterTerr = 0;
				else
					clusterTerr = clustersTerritoriali[i]/numQ*100;
				// Writes KTP101, KTP102 and onward as text, then reads each one back into slot 0
				// of the weighting list, so the list holds the same text as posizione.
				setValueInGericoModel("KTP10" + (i+1), clusterTerr);
				addPondTerr(getValoreModel("KTP10"+ (i+1)));
			}
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}
	
	/**
	 * Same as the no-argument form but on the given counts. For example, {3,1} gives KTP101 = 75.0
	 * and KTP102 = 25.0.
	 */
	public void impostaTerrPonderata(double[] arrayCluster)
	{
		double numQ = contaLocaliCompilati(arrayCluster);
		double clusterTerr = 0;
		try
		{
			for(int i = 0; i < arrayCluster.length; i++)
			{						
				if(numQ == 0)
					clusterTerr = 0;
				else
					clusterTerr = arrayCluster[i]/numQ*100;
				setValueInGericoModel("KTP10" + (i+1), clusterTerr);
				addPondTerr(getValoreModel("KTP10"+ (i+1)));
			}
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}


	
	/**
	 * indice picks both the key prefix and the list slot. For example, indice 2 writes KTP201
	 * onward and fills slot 1, so indice must be 1 to 3. With ten or more clusters the key grows,
	 * so cluster 10 with indice 2 gives KTP2010.
	 */
	public void impostaTerrPonderata(double[] arrayCluster, int indice)
	{
		double numQ = contaLocaliCompilati(arrayCluster);
		double clusterTerr = 0;
		try
		{
			for(int i = 0; i < arrayCluster.length; i++)
			{						
				if(numQ == 0)
					clusterTerr = 0;
				else
					clusterTerr = arrayCluster[i]/numQ*100;
				
				setValueInGericoModel("KTP"+indice+"0" + (i+1), clusterTerr);
				addPondTerr(getValoreModel("KTP"+indice+"0"+ (i+1)),indice);
			}
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}


	
	public boolean ivaForzata() { return ivaForzata; }
	
    /**
     * log10 raises its argument to at least 1 first, so 0, negatives and values below 1 all give
     * 0.
     */
    protected double log10( double d ) { return Math.log(max(1,d))/Math.log(10.0); }
	protected double max( double x, double y ) { return Math.max(x, y); }
	protected double min( double x, double y ) { return Math.min(x, y); }
	protected double pow2( double x ) { return (x*x); }
	protected long round( double x ) { return Math.round(x); }
	
	
	/**
	 * Writes each saved value back into posizione, CodiceStudio included. A failure on one key is
	 * printed and the other keys are still restored.
	 */
	private void ricopriCampiAggi(){
		Enumeration e = this.valoriCampiSenzaAggi.keys();
		String chiaveCampo = null;
		String valoreCampo = null;
		while (e.hasMoreElements()) {
			chiaveCampo = (String) e.nextElement();
			valoreCampo = (String) this.valoriCampiSenzaAggi.get(chiaveCampo);
			try {
				setValueInGericoModel (chiaveCampo,valoreCampo);
			}catch (Exception jle) 
			{
				jle.printStackTrace();
			}
		}
	}
	
	/**
	 * Business-income run. It puts declared revenue and the average VAT rate into Esito, loads the
	 * study matrices, passes the discriminant and regression vectors, computes, and applies the
	 * study discounts. It then writes the K results and builds the indicators. The steps depend on
	 * each other, since the indicators read the K values written just before them. An exception
	 * skips the remaining steps.
	 */
	private void run()
	{
		double esitoRicavoAttesoSimulato = -1;
		double esitoRicavoMinimoSimulato = -1;		
		
		// The Esito is attached to the engine so that its results and the discounts below are all
		// read from e.
		Motore m = new Motore(5);
		Esito e = new Esito();
		m.setEsito(e);
		// Any failure ends the run.
		try
		{
			double esistenze = CalcoliUtili.getEsistenze(posizione);
			double rimanenze = CalcoliUtili.getRimanenze(posizione);
			// Declared revenue is adjusted by closing minus opening stock and floored at 0, so
			// 1000 + 200 - 300 gives 900. TM81U and UG72B also add one study field, and the UG72B
			// test ignores case.
			if(getCodiceStudio().equalsIgnoreCase("TM81U"))
				e.setRicavoDichiarato(Math.max(0,CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D04301")));
			else if (getCodiceStudio().equalsIgnoreCase("ug72b"))
				e.setRicavoDichiarato(Math.max(0,CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D01401")));
			else
				e.setRicavoDichiarato(Math.max(0,CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze));
			
			double id3 = 0;
			ivaForzata = false;
			// A rate is computed only without VAT exemption. Otherwise id3 stays 0 and ivaForzata
			// false.
			double esenzioneIva = CalcoliUtili.getEsenzioneIva(posizione);
			if (esenzioneIva==0)
			{
				id3 = CalcoliUtili.getCalcoloIva(posizione);
				// aliquota fuori range o non calcolabile: forzata al 20%
				if (id3 > 20 || Double.isNaN(id3) || Double.isInfinite(id3)) 
				{ 
					id3 = 20; ivaForzata = true;
				} 
				else if (id3 == 0) 
				{
					id3 = 0; ivaForzata = false;
				} 
				else if (id3 < 0) 
				{
					id3 = 20; ivaForzata = true;
				                
				} else 
				{
					// A usable rate keeps two decimals, so 18.456 becomes 18.46. A negative rate
					// was forced to 20 just above, like an out-of-range one.
					id3 = round(id3 * 100.0) / 100.0;
				}
			}
			e.setIVAForzata20(ivaForzata);
			e.setAliquotaMedia(id3);
			
			
			// The cluster count is the number of group descriptions, and caricaMatrici loads the
			// coefficients of the current study.
			m.setNumCluster(getDescrizioniGruppiOmogenei().length);
			m.caricaMatrici(getCodiceStudio());
			
			// The trace file is started again with the tax code, since append is false here. Every
			// later write in this run appends.
			Vector vCf = new Vector();
			vCf.add("cf=" + this.getCodiceFiscale());
			CalcoloSet.scriviTrace(vCf, "trace.txt", false);
			
			
			// In the revenue simulation state, the reductions change posizione before getAD and
			// getRegressione read it, so the engine sees the reduced values.
			if (FSMMotoreCalcolo.getIstance().getStatoCalcolo().equals(StatoMotoreCalcolo.SIMULAZIONE_RICAVI))
			{
				calcoloConRiduzione = new CalcoloConRiduzione(posizione);
				if (calcoloConRiduzione.isApplicabile())
				{
					calcoloConRiduzione.applicaRiduzioni();
				}
			}
			
			// The Double copy is taken before the label string is inserted at index 0, because the
			// copy casts each element to Double. The labelled vector is used only for the trace.
			Vector analisiDiscriminante  = getAD();
			setValoriCalcolatiAnalisiDiscriminante(analisiDiscriminante);
			m.setMatriceInput(Motore.vector2matrix(analisiDiscriminante));
			analisiDiscriminante.insertElementAt("Analisi discriminante", 0);
			CalcoloSet.scriviTrace(analisiDiscriminante, "trace.txt", true);
			
			Vector regressione = getRegressione();
			setValoriCalcolatiRegressione(regressione);
			// The copy is stored before applicaPonderazione receives the vector. The engine gets
			// the vector as it is after the weighting.
			applicaPonderazione(regressione,  false);
			m.setMatriceVariabiliRegressione(Motore.vector2matrix(regressione));
			regressione.insertElementAt("Regressione", 0);
			CalcoloSet.scriviTrace(regressione, "trace.txt", true);
			
			// calcola fills e. The study discounts below then change its expected and minimum
			// revenue before those are read.
			m.calcola();
			calcolaEtaP(m);
				
			if (getCodiceStudio().startsWith("UM04U"))
			{
				this.sconto2009_UM04U_D52(e);
			}
						
			if (getCodiceStudio().startsWith("TK19U")) scontiTK19URicavi(e);
			if (getCodiceStudio().startsWith("UK21U")) scontiUK21URicavi(e);
			
			if (getCodiceStudio().startsWith("TG57U")) scontiTG57URicavi(e);
			if (getCodiceStudio().startsWith("TG95U")) scontiTG95U(e);
			
			// Expected revenue is clamped to the range 0 to 99999999999, while minimum revenue is
			// only floored at 0. Declared revenue is rounded to a whole number for the
			// comparisons.
			double esitoRicavoAtteso = min(99999999999d, max(0, e.getRicavoAtteso()));
			double esitoRicavoMinimo = max(0, e.getRicavoMinimo());
			double esitoRicavoDichiarato = Math.round(e.getRicavoDichiarato());
			aliquotaMedia = e.getAliquotaMedia();
			

			double ivaMin = 0;
			double ivaMax = 0;
			
			// VAT on the revenue gap at the average rate. For example, expected 10000, declared
			// 8000 and rate 20 give round(2000 * 20 / 100) = 400. A negative gap becomes 0 on the
			// next lines.
			ivaMin = round((esitoRicavoMinimo-esitoRicavoDichiarato)*aliquotaMedia/100);	
			ivaMax = round((esitoRicavoAtteso-esitoRicavoDichiarato)*aliquotaMedia/100);	
			
			e.setIvaDovuta(max(0, ivaMin));
			e.setIvaDovutaMax(max(0, ivaMax));
			
			if(calcoloConRiduzione!=null && calcoloConRiduzione.isApplicabile())
			{
				if(esitoRicavoAttesoSimulato>=esitoRicavoAtteso && esitoRicavoMinimoSimulato>=esitoRicavoMinimo)
				{					
					calcoloConRiduzione.setIsApplicabile(false);
				}
			}
			
			// Probabilities are written to KP0001 onward, then the revenues. The KG and KN keys
			// receive the same expected and minimum values.
			trasformaProbComeSpecifica(e.getVettoreCluster());
			setClusterValueInGericoModel();
			setValueInGericoModel("KGRIST", esitoRicavoAtteso);
			setValueInGericoModel("KNRIST", esitoRicavoAtteso);
			setValueInGericoModel("KGRIMI", esitoRicavoMinimo);
			setValueInGericoModel("KNRIMI", esitoRicavoMinimo);
			setValueInGericoModel("KIALME", trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
			setValueInGericoModel("KIRIST", e.getIvaDovutaMax());
			setValueInGericoModel("KIRIMI", e.getIvaDovuta());
			// The two terms together reduce to declared >= expected, because all three at zero
			// already meets that test. For example, declared 9000 against expected 9500 gives
			// false, and KFCONG is then written as 1.
			flagCongruo = (	((esitoRicavoDichiarato >= esitoRicavoAtteso) && !(esitoRicavoDichiarato==0 && esitoRicavoMinimo==0 && esitoRicavoAtteso==0)) || (esitoRicavoDichiarato==0 && esitoRicavoMinimo==0 && esitoRicavoAtteso==0));
			setValueInGericoModel("KFCONG", ( flagCongruo ? 0 : 1 ));
			
			// Stock values are read again and ricavoDichiarato is rebuilt with the same formula
			// used for the engine input, without the rounding applied for the congruity test.
			esistenze = CalcoliUtili.getEsistenze(posizione);
			rimanenze = CalcoliUtili.getRimanenze(posizione);
			if(getCodiceStudio().equalsIgnoreCase("tm81u"))
				ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D04301") );
			else   if(getCodiceStudio().equalsIgnoreCase("ug72b"))
				ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D01401") );			
			else
				ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze );

			
			// These fields are parsed back from the text just written, so they match posizione
			// exactly.
			ricavoStimato = getDoubleValue("KGRIST");
			ricavoMinimo = getDoubleValue("KGRIMI");
			ivaRicavoStimato = getDoubleValue("KIRIST");
			ivaRicavoMinimo = getDoubleValue("KIRIMI");
			
            
			
			// The indicators come last because they read the results written above.
			applicaIndicatoriEconomici();
		}
		catch (Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
	}
    	
	
	/**
	 * Builds one Indice per name in the study's list by reflection on classes of this package,
	 * then writes their results. The list is rebuilt on each call from the current study code and
	 * income type.
	 */
	private void applicaIndicatoriEconomici() throws Exception
	{
		impostaIndicatoriPerStudio();
		impostaPrecisioneIndicatori();
		setPrecisione();
		String codiceStudio = this.getCodiceStudio();
		// A study without an entry leaves indicatori null, and the next line then throws
		// NullPointerException to the run's catch.
		String [] indicatori = this.tabellaIndicatoriEconomici.get(codiceStudio);

		this.indici = new Indice[indicatori.length];
		int size = indicatori.length;
		Class c;
		for ( int j=0; j<size; j++)
		{
				// ogni indicatore e' una classe del package istanziata per nome
				c = Class.forName("zallavo.IDTE.studi2009.gericomotore.calcolo." + indicatori[j]);
				
				// Each indicator class must have a public constructor taking a Calcolo. A missing
				// class or constructor throws, which ends the run in the caller's catch.
				Constructor co = c.getConstructor(new Class[] {Class.forName("zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo")});
				Indice indice = (Indice)co.newInstance(new Object[]{this});
				
				this.indici[j] = indice;
		}
		salvaIndicatoriEconomici();
	}
	
	/**
	 * Values in the table must be Integer, or the cast throws. A study without an entry gets 100.
	 */
	private void setPrecisione()
	{
		String codiceStudio = this.getCodiceStudio();
		if (this.tabellaPrecisioneIndicatori.containsKey(codiceStudio)==true)
		{
			this.precisione = ((Integer)tabellaPrecisioneIndicatori.get(codiceStudio)).intValue();
		}
		else this.precisione = 100;
	}
	
	private void setClusterValueInGericoModel() throws Exception
	{
	  	
		// Builds four-digit keys: j 0 gives KP0001 and j 9 gives KP0010. probabilita must already
		// be set by trasformaProbComeSpecifica, otherwise length throws on null.
		int size = probabilita.length;
		
		for (int j=0; j<size; j++)
		{
			if (j < 9)
				setValueInGericoModel("KP000" + (j + 1), probabilita[j]);
			else
				setValueInGericoModel("KP00" + (j + 1), probabilita[j]);
		}
	}
	
	public void azzeraProbabilita() throws Exception
	{
		// Sets every probability to "0000" both in the array and in posizione. The array must come
		// from an earlier run, and its length decides how many keys are written.
		int size = probabilita.length;
		
		for (int j=0; j<size; j++)
		{
			probabilita[j]="0000";
			if (j < 9)
				setValueInGericoModel("KP000" + (j + 1), probabilita[j]);
			else
				setValueInGericoModel("KP00" + (j + 1), probabilita[j]);
		}
	}	
	/**
	 * Professional-income counterpart of run. It starts from declared fees instead of
	 * stock-adjusted revenue, computes the VAT rate from a numerator and a denominator, and
	 * applies a different set of study discounts. When the result is congruous it turns
	 * verificaRicavi off.
	 */
	private void runProf()
	{
		Motore m = new Motore(5);
		Esito e = new Esito();
		m.setEsito(e);
		try
		{

			e.setRicavoDichiarato(CalcoliUtili.getCompensiDichiaratiG(posizione));
			
			double id3 = 0;
			ivaForzata = false;
			if (CalcoliUtili.getEsenzioneIvaG(posizione) ==0)
			{				
					double id1 = CalcoliUtili.getNumeratoreIvaG(posizione);
					double id2 = CalcoliUtili.getDenominatoreIvaG(posizione);
					// The rate is a percentage, so 180 over 1000 gives 18. A zero denominator
					// gives NaN or infinity, which is forced to 20.
					id3 = id1 / id2 * 100;
					if (id3 > 20 || Double.isNaN(id3) || Double.isInfinite(id3)) { id3 = 20; ivaForzata = true; }
			                else if (id3 == 0) { id3 = 0; ivaForzata = false; }
			                else if (id3 < 0) { id3 = 20; ivaForzata = true; }
			                else { id3 = Math.round(id3 * 100.0) / 100.0; }
			}
			e.setIVAForzata20(ivaForzata);
			e.setAliquotaMedia(id3);

			m.setNumCluster(getDescrizioniGruppiOmogenei().length);
			// Studies with a double accounting quadro load the professional matrices. The same
			// test later selects the self-employed weighting in applicaPonderazione.
			if (UtilityGerico.hasDoppioQuadroContabile(this.getCodiceStudio()))
			{
				m.caricaMatriciProf(this.getCodiceStudio());
			}
			else
			{
				m.caricaMatrici(this.getCodiceStudio());
			}
			
			
			Vector analisiDiscriminante  = getAD();
			
			setValoriCalcolatiAnalisiDiscriminante(analisiDiscriminante);
		
			m.setMatriceInput(Motore.vector2matrix(analisiDiscriminante));
			analisiDiscriminante.insertElementAt("Analisi discriminante", 0);
			
			// Here the trace file is restarted after the label is inserted but before anything is
			// written, so the file order matches run.
			Vector vCf = new Vector();
			vCf.add("cf=" + this.getCodiceFiscale());
			CalcoloSet.scriviTrace(vCf, "trace.txt", false);

			CalcoloSet.scriviTrace(analisiDiscriminante, "trace.txt", true);
			
			Vector regressione = getRegressione();
			
			setValoriCalcolatiRegressione(regressione);
		
			applicaPonderazione(regressione, UtilityGerico.hasDoppioQuadroContabile(this.getCodiceStudio()));
			m.setMatriceVariabiliRegressione(Motore.vector2matrix(regressione));
			regressione.insertElementAt("Regressione", 0);
			CalcoloSet.scriviTrace(regressione, "trace.txt", true);
			
			m.calcola();
			calcolaEtaP(m);
			if (getCodiceStudio().startsWith("TK10U")) scontiTK10U(e);
			if (getCodiceStudio().startsWith("TK19U")) scontiTK19UCompensi(e);
			if (getCodiceStudio().startsWith("UK20U")) scontiUK20U(e);
			if (getCodiceStudio().startsWith("UK21U")) scontiUK21URicavi(e);
			if (getCodiceStudio().startsWith("UK56U")) scontiUK56U(e);
			if (getCodiceStudio().startsWith("TK22U")) scontiTK22U(e);
			
			double esitoRicavoAtteso = min(99999999999d, max(0, e.getRicavoAtteso()));
			double esitoRicavoMinimo = max(0, e.getRicavoMinimo());
			double esitoRicavoDichiarato = Math.round(e.getRicavoDichiarato());
			aliquotaMedia = e.getAliquotaMedia(); 
			double ivaMin = 0;
			double ivaMax = 0;
			
			ivaMin = round((esitoRicavoMinimo-esitoRicavoDichiarato)*aliquotaMedia/100);	
			ivaMax = round((esitoRicavoAtteso-esitoRicavoDichiarato)*aliquotaMedia/100);	
			
			e.setIvaDovuta(max(0, ivaMin));
			e.setIvaDovutaMax(max(0, ivaMax));
			
			
			trasformaProbComeSpecifica(e.getVettoreCluster());
			setClusterValueInGericoModel();
			setValueInGericoModel("KGRIST", esitoRicavoAtteso);
			setValueInGericoModel("KNRIST", esitoRicavoAtteso);
			setValueInGericoModel("KGRIMI", esitoRicavoMinimo);
			setValueInGericoModel("KNRIMI", esitoRicavoMinimo);
			setValueInGericoModel("KIALME", trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
			setValueInGericoModel("KIRIST", e.getIvaDovutaMax());
			setValueInGericoModel("KIRIMI", e.getIvaDovuta());

			flagCongruo = (	((esitoRicavoDichiarato >= esitoRicavoAtteso) && !(esitoRicavoDichiarato==0 && esitoRicavoMinimo==0 && esitoRicavoAtteso==0)) || (esitoRicavoDichiarato==0 && esitoRicavoMinimo==0 && esitoRicavoAtteso==0));
			setValueInGericoModel("KFCONG", ( flagCongruo ? 0 : 1 ));
			
			
			
			// A congruous result disables the revenue checks in verificaDatiCalcolo and every
			// check in verificaDatiCalcoloNormalita for later comparisons on this object.
			if (flagCongruo) verificaRicavi=false;
			
			// ricavoDichiarato is the unrounded declared fees, while the congruity test used the
			// rounded value from Esito.
			ricavoDichiarato = CalcoliUtili.getCompensiDichiaratiG(posizione);
			ricavoStimato = getDoubleValue("KGRIST");
			ricavoMinimo = getDoubleValue("KGRIMI");
			ivaRicavoStimato = getDoubleValue("KIRIST");
			ivaRicavoMinimo = getDoubleValue("KIRIMI");
			
			applicaIndicatoriEconomici();
		}
		catch (Exception ex)
		{
			MetodiUtili.logEccezioni(ex);
		}
	}
		






	
	
	
	
	

	/**
	 * Copies into valoriCampiSenzaAggi the current text of the fields that scorporaValoriQuadroAF
	 * will scale: the staff rows, then cost fields whose codes come from CalcoliUtili's mapping.
	 * CodiceStudio is stored too, and the scaling step removes it and puts it back.
	 */
	private void salvaCampiAggi() {

		valoriCampiSenzaAggi = new Hashtable();

		String codiceCampo = null;

		valoriCampiSenzaAggi.put("CodiceStudio",posizione.get("CodiceStudio"));

		try {

			// The row count is evaluated on every pass. Each row saves column 01, so i 7 gives
			// A00701, and column 02 only when present. A missing column 01 throws, and the catch
			// leaves the later fields unsaved.
			for (int i = 1; i <= calcolaNumeroCampiPersonale(); i++) {
				if (i < 10) {
					codiceCampo = "A00" + i + "01";
				} else {
					codiceCampo = "A0" + i + "01";
				}
				valoriCampiSenzaAggi.put(
					codiceCampo,
					getStringValue(codiceCampo));
				codiceCampo = codiceCampo.substring(0, 4) + "02";
				if (posizione.containsKey(codiceCampo)) {
					valoriCampiSenzaAggi.put(
						codiceCampo,
						getStringValue(codiceCampo));
				}
			}

			// Studies other than TM80U and TM85U save six cost fields and return. Those two save
			// seven, adding COSTO_PROD_SER.
			if (!getCodiceStudio().equals("TM80U") && !getCodiceStudio().equals("TM85U")) {
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));
				valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));
				return;
			}

			valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER")));
			valoriCampiSenzaAggi.put(
					CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"),
					getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
			valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE"),
				getStringValue(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Writes six fields per indicator under its coherence code with suffixes A to F: calcolabile,
	 * coerente, segno, computed value, minimum and maximum.
	 */
	private void salvaIndicatoriEconomici() throws Exception {
		for (int j = 0; j < indici.length; j++) {
			// getClass().toString() reads "class zallavo.IDTE...". Cutting after the first dot
			// drops "class zallavo." and the prefix strip leaves the simple name for classes in
			// this package.
			String className = indici[j].getClass().toString().substring(
					indici[j].getClass().toString().indexOf(".") + 1);
			if (className.startsWith(
					"IDTE.studi2009.gericomotore.calcolo.")) {
				className = className.substring("IDTE.studi2009.gericomotore.calcolo.".length());
			}
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "A",
					indici[j].calcolabile());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "B",
					indici[j].coerente());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "C",
					indici[j].segno());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "D",
					indici[j].getValoreCalcolato());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "E",
					indici[j].getValoreMinimo());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "F",
					indici[j].getValoreMassimo());
			// Any non-coherent indicator marks the whole study non-coherent, and a coherent one
			// never sets it back.
			if (indici[j].coerente() == Indice.NON_COERENTE) {
				studioCoerente = false;
			}
		}
	}
	
	/**
	 * Clears each indicator's fields and writes the zeros to the same A to F keys as
	 * salvaIndicatoriEconomici. indici must exist, so a run must have reached the indicator step.
	 * studioCoerente is left unchanged.
	 */
	public void azzeraIndicatoriEconomici() throws Exception {
		for (int j = 0; j < indici.length; j++) {
			String className = indici[j].getClass().toString().substring(
					indici[j].getClass().toString().indexOf(".") + 1);			
			if (className.startsWith(
					"IDTE.studi2009.gericomotore.calcolo.")) {
				className = className.substring("IDTE.studi2009.gericomotore.calcolo.".length());
			}
			indici[j].calcolabile = 0;
			indici[j].coerente = 0;
			indici[j].segno = 0;
			indici[j].valoreCalcolato = 0.0;
			indici[j].min = 0.0;
			indici[j].max = 0.0;
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "A",
					indici[j].calcolabile());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "B",
					indici[j].coerente());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "C",
					indici[j].segno());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "D",
					indici[j].getValoreCalcolato());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "E",
					indici[j].getValoreMinimo());
			setValueInGericoModel(
					UtilityGerico.getCodiceIndicatoreCoerenza(
							className) + "F",
					indici[j].getValoreMassimo());
		}
	}

	/**
	 * Adds getRicaviEdilizia times the D00201 percentage to both expected and minimum revenue, so
	 * 50000 at 10 adds 5000. Each result is rounded to a whole number.
	 */
	protected void scontiTG95U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getRicaviEdilizia(posizione)
				*(getDoubleValue("D00201")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getRicaviEdilizia(posizione)
				*(getDoubleValue("D00201")/100)));

	}

	/**
	 * Adds declared fees times the D01101 percentage to both revenues, so 40000 at 5 adds 2000,
	 * with each result rounded.
	 */
	protected void scontiUK56U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D01101")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D01101")/100)));
	}

	/**
	 * Same fee-based discount using the D03501 percentage.
	 */
	protected void scontiUK20U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D03501")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D03501")/100)));

	}

	/**
	 * Same fee-based discount using the D05501 percentage.
	 */
	protected void scontiTK10U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D05501")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D05501")/100)));
	}

	/**
	 * Fee-based discount for TK19U in runProf. run uses the revenue variant below with the same
	 * D02101 field.
	 */
	protected void scontiTK19UCompensi(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D02101")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D02101")/100)));

	}
	
	/**
	 * Here the percentage is applied after the multiplication, so revenue 30000 with D02101 at 4
	 * adds 1200, the same as dividing first up to rounding.
	 */
	protected void scontiTK19URicavi(Esito e) throws Exception {
		
		e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getRicaviArt85ab(posizione)
				* getDoubleValue("D02101")/100)); 
		e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getRicaviArt85ab(posizione)
				* getDoubleValue("D02101")/100)); 

	}

	/**
	 * Income type 1 applies the percentage to revenue and type 2 to declared fees. Any other type
	 * leaves Esito unchanged. Both run and runProf call this method.
	 */
	protected void scontiUK21URicavi(Esito e) throws Exception {
		if (tipoReddito == 1) {

			// utilizzo i ricavi
			e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getRicaviArt85ab(posizione)
					* getDoubleValue("D02101")/100)); 
			e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getRicaviArt85ab(posizione)
					* getDoubleValue("D02101")/100)); 

		} else if(tipoReddito == 2) {

			// utilizzo i compensi 
			e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
					* getDoubleValue("D02101")/100)); 
			e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
					* getDoubleValue("D02101")/100)); 		
		}
	}

	/**
	 * Same fee-based discount using the D04401 percentage.
	 */
	protected void scontiTK22U(Esito e) throws Exception
	{

		e.setRicavoAtteso(Math.round(e.getRicavoAtteso()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D04401")/100)));
		e.setRicavoMinimo(Math.round(e.getRicavoMinimo()+CalcoliUtili.getCompensiDichiaratiG(posizione)
				*(getDoubleValue("D04401")/100)));
	}

	/**
	 * Adds getRicavi times the D00101 percentage to both revenues, with each result rounded.
	 */
	protected void scontiTG57URicavi(Esito e) throws Exception {
		
		e.setRicavoAtteso(round(e.getRicavoAtteso()+CalcoliUtili.getRicavi(posizione)
				* getDoubleValue("D00101")/100)); 
		e.setRicavoMinimo(round(e.getRicavoMinimo()+CalcoliUtili.getRicavi(posizione)
				* getDoubleValue("D00101")/100)); 

	}
	
	/**
	 * Subtracts the D05201 amount from both revenues. The results may go negative, and run then
	 * floors them at 0.
	 */
	protected void sconto2009_UM04U_D52(Esito e) throws Exception {

		double scontoTotale = getDoubleValue("D05201");
		e.setRicavoAtteso(round(e.getRicavoAtteso() - scontoTotale)); 
		e.setRicavoMinimo(round(e.getRicavoMinimo() - scontoTotale)); 

	}

	/**
	 * Writes each saved field back scaled by coeff_sc and rounded, stored as Double text, so 1234
	 * with 0.7 gives "864.0". CodiceStudio is taken out for the loop because it is not a number,
	 * then put back.
	 */
	protected void scorporaValoriQuadroAF(double coeff_sc) {

		Enumeration e = valoriCampiSenzaAggi.keys();
		String chiaveCampo = null;
		double valoreCampo = 0;

		valoriCampiSenzaAggi.remove("CodiceStudio");

		while (e.hasMoreElements()) {
			chiaveCampo = (String) e.nextElement();
			// Each saved value must parse as a number. A null or text value throws here, outside
			// the try, and stops the method with the later fields unscaled.
			valoreCampo =
				Double.valueOf(
					(String) valoriCampiSenzaAggi.get(chiaveCampo)).doubleValue();
			try {
				setValueInGericoModel(
					chiaveCampo,
					new Double(Math.round(valoreCampo * coeff_sc)).toString());
			} catch (Exception jle) {
				jle.printStackTrace();
			}
		}
		valoriCampiSenzaAggi.put("CodiceStudio",posizione.get("CodiceStudio"));
	}
	
	public void setMessaggioAggi(String messaggioAggi){
		fieldMessaggioAggi = messaggioAggi;
	}
	
	public void setMessaggiRicavi(String messaggioRicavi){
		fieldMessaggioRicavi = messaggioRicavi;
	}
	
	/**
	 * Numbers are stored as text through String.valueOf, so doubles keep a decimal part such as
	 * "864.0" and longs have none. getDoubleValue parses either form.
	 */
	protected void setValueInGericoModel(String code, double value) throws Exception {
		posizione.put(code, String.valueOf(value));
	}
	
	protected void setValueInGericoModel(String code, long value) throws Exception {
		posizione.put(code, String.valueOf(value));
	}
	
	protected void setValueInGericoModel(String code, String value) throws Exception {
		posizione.put(code, value);
	}
	
	public boolean studioCoerente() {
		return studioCoerente;
	}
	
	/**
	 * Builds the rate as at least four digits with the point dropped. A rate below 10 gets a
	 * leading 0 and the text is padded with trailing zeros, so 5.5 gives 0550 and 20.0 gives 2000.
	 */
	private String trasformaAliquotaMediaComeSpecifica(double d) {

		String s = String.valueOf(d);
		int n = s.indexOf(".");
		s = MetodiUtili.togliVirgoleOPunti(s);
		if (n == 1) {
			s = "0" + s;
		}
		while (s.length() < 4) {
			s = s + "0";
		}
		return s;
	}
	
	/**
	 * Turns the engine's cluster probabilities into six-character digit strings. Each is made a
	 * fraction and the set is adjusted to sum to 1. Each is then formatted with up to five
	 * decimals, the separator is dropped, and the result is cut to six characters or padded with
	 * zeros, so 0.25 gives 025000.
	 */
	private void trasformaProbComeSpecifica(Vector v) {
		
		int lunghezzaBeanProb = 6;

		Vector dati = trasformaProbInDecimale(v);
		verificaSommaProbabilita(dati);

		probabilita = new String[dati.size()];
		String value = null;
		String val = null;
		DecimalFormat df = new DecimalFormat("#.#####");
		df.applyPattern("#.#####");
		int size = dati.size();

		for (int j = 0; j < size; j++) {
			value = (String) dati.elementAt(j);
			val = df.format(new Double(value).doubleValue());
			value = MetodiUtili.togliVirgoleOPunti(val);
			// Padding is skipped for text in exponent form, which keeps its own length.
			if (value.length() > lunghezzaBeanProb) {
				value = value.substring(0, lunghezzaBeanProb);
			} else
				if (value.indexOf("E") == -1) {
				while (value.length() < lunghezzaBeanProb) {
					value = value + "0";
				}
			}
			probabilita[j] = value;
		}
	}
	/**
	 * Reads element 1 of each String[] as a percentage and builds the fraction as text. 0.0 gives
	 * 0 and 100.0 gives 1. 25.5 gives 0.255 and 5.5 gives 0.055, since a single digit before the
	 * point gets an extra 0.
	 */
	private Vector trasformaProbInDecimale(Vector v) {

		Vector dati = new Vector();

		String value = null;

		int size = v.size();

		for (int j = 0; j < size; j++) {
			value = ((String[]) v.elementAt(j))[1];
			if (value.equals("0.0")) {
				value = "0";
			} else
				if (value.equals("100.0")) {
				value = "1";
			} else {
				int n = value.indexOf(".");
				value = MetodiUtili.togliVirgoleOPunti(value);
				if (n == 1) {
					value = "0.0" + value;
				} else {
					value = "0." + value;
				}
			}
			dati.addElement(value);
		}
		return dati;
	}
	/**
	 * Makes the fractions sum to 1 by moving the gap, rounded to three decimals, onto one entry:
	 * the smallest when the sum is short, the largest when it is over. Ties go to the first entry,
	 * so 0.333, 0.333, 0.333 give the first entry the missing 0.001. Values between 0 and 0.00001
	 * count as 0.00001 in the sum and comparisons, but their text is not changed.
	 */
	private void verificaSommaProbabilita(Vector dati) {

		int lunghezzaBeanProb = 6;

		int indiceMin = -1;
		int indiceMax = -1;
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		double somma = 0;
		double d;
		String value;
		int size = dati.size();
		for (int i = 0; i < size; i++) {
			d = new Double((String) dati.elementAt(i)).doubleValue();
			if (d <= 0.00001 && d != 0) {
				d = 0.00001;
				somma = somma + 0.00001;
			} else {
				somma = somma + d;
			}

			if (d < min) {
				min = d;
				indiceMin = i;
			}
			if (d > max) {
				max = d;
				indiceMax = i;
			}

		}

		if (somma < 1) {

			value = (String) dati.elementAt(indiceMin);

			double d1 = new Double(value).doubleValue();
			double d2 = 1 - somma;

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 + d2).toString();
			// A longer result is cut to seven characters, "0." plus five digits, before
			// formatting.
			value =
				s.length() > lunghezzaBeanProb
					? s.substring(0, lunghezzaBeanProb + 1)
					: s;

			dati.setElementAt(value, indiceMin);
		} else
			if (somma > 1) {
			value = (String) dati.elementAt(indiceMax);

			double d1 = new Double(value).doubleValue();
			double d2 = somma - 1;

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 - d2).toString();
			value =
				s.length() > lunghezzaBeanProb
					? s.substring(0, lunghezzaBeanProb + 1)
					: s;
			dati.setElementAt(value, indiceMax);
		}
	}
	
	/**
	 * Divides each value by 100000 and passes it to roundSas8 with 3 places, then moves the
	 * rounded gap onto the smallest non-zero value or the largest value. Returns new strings cut
	 * to five characters and leaves dati unchanged.
	 */
	public Vector verificaSommaProbabilita2007(Vector dati) {

		int indiceMin = -1;
		int indiceMax = -1;
		double min = Double.MAX_VALUE;
		double max = Double.MIN_VALUE;
		double somma = 0;
		double d;
		String value = null;
		String valueString = null;

		Vector datiDouble = new Vector();
		Vector datiString = new Vector();

		int size = dati.size();
		for (int i = 0; i < size; i++) {
			Double dProb = new Double((String) dati.elementAt(i));
			d = CalcoliUtili.roundSas8(dProb.doubleValue() / 100000, 3);
			somma = somma + d;
			datiDouble.add(new Double(d));
			datiString.add(new Double(d).toString());

			if (d < min && d != 0) {
				min = d;
				indiceMin = i;
			}
			if (d > max) {
				max = d;
				indiceMax = i;
			}
		}

		if (somma < 1) {

			value = ( (Double) datiDouble.elementAt(indiceMin)).toString(); 

			double d1 = new Double(value).doubleValue();
			double d2 = 1 - somma;

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 + d2).toString();
			valueString = s.length() > 4 ? s.substring(0,5) : s;

			datiString.setElementAt(valueString, indiceMin);

		} else if (somma > 1) {

			value = ( (Double) datiDouble.elementAt(indiceMax)).toString();

			double d1 = new Double(value).doubleValue();
			double d2 = somma - 1;

			d2 = Math.rint(d2 * 1000);

			d2 = d2 / 1000;

			String s = new Double(d1 - d2).toString();
			valueString = s.length() > 4 ? s.substring(0,5) : s;
			datiString.setElementAt(valueString, indiceMax);
		}
		return datiString;
	}

	public int getTerrCoerenza()
	{
		return this.terrCoerenza;
	}

	public int[] getArrayTerrCoerenza()
	{
		return this.arrayClusterTerr;
	}
	
	// massimo tra i quadri multipli di B02901 + B02902, limitato a 365
	public double getPonderazione(){
		
		
		// No quadri give 0. A missing row field throws NullPointerException out of the method.
		int numeroQuadri = getNumeroQuadriMultipli();
		double maxgg = 0;
		for (int i=0;i<numeroQuadri;i++){			
			if((getDoubleValueQuadroMultiplo("B02901",i)+
				getDoubleValueQuadroMultiplo("B02902",i)	>maxgg)){
					
				maxgg = getDoubleValueQuadroMultiplo("B02901",i)+
						getDoubleValueQuadroMultiplo("B02902",i);	
			}
			
		}
		if(maxgg>365.0) {
			maxgg=365.0;
		}
		return maxgg;
	}
	
	public CalcoloConRiduzione getCalcoloConRiduzione()
	{
		return this.calcoloConRiduzione;
	}

	
	protected int getNumeroQuadriMultipli() {
		// QuadriMultipli may be written as a decimal such as "3.0" and is truncated to int. A
		// missing key throws NullPointerException.
		return new Double((String)posizione.get("QuadriMultipli")).intValue();
	}
	
	protected boolean appartieneAlQM(String codice) {
		// A code counts as a multiple-quadro column exactly when posizione has no plain key for
		// it. For example, B00101 absent with B0010101 present counts.
		if(posizione.containsKey(codice)){
			return false;
		}
		return true;
	}
	
	protected int getTipoReddito() {
		// Same parsing as the quadro count, so "2.0" gives 2 and a missing TipRedd throws
		// NullPointerException.
		return new Double((String)posizione.get("TipRedd")).intValue();
	}
	
	protected String getCodiceFiscale(){
		return (String)posizione.get("CodiceFiscale");
	}





    
    


    /**
     * Stores a Double object, which getDoubleValue reads but the string getters fail to cast.
     */
    protected void setDoubleValue( String code, double value)
    {
        posizione.put(code, new Double(value));	    
    }

    /**
     * Rimuove il valore dalla struttura gi&agrave; popolata e, se il campo
     * &egrave; un ricavo o un indice, verifica il valore inserito rispetto
     * a quello gi&agrave; presente.
     * 
     * @param code codice campo input
     * @param value valore modificato manualmente
     * @throws Exception se in posizione non esiste il campo con il codice indicato
     */
    protected void setValoreStringa(String code, String value) throws Exception
    {
        boolean daVerificare = false;
        String valueCampo = null;
        boolean daVerificareNorm = false;

        // The computed value is removed from posizione and not put back, so the comparison can run
        // once per code. A second call for the same code throws.
        String gm = (String) posizione.remove(code);
        
        if (gm == null)
        {
            throw new Exception("Non esiste un componente in Posizione con codice "+code);       
        }
              
        // Codes that match neither list are removed without any check or anomaly.
        if(isRicavoOrIndiceNorm(code))
        {
            daVerificareNorm = true;
            daVerificare = false;
            valueCampo = gm;
            
        }
        else
        if(isRicavoOrIndice(code))
        {
            daVerificare = true;
            daVerificareNorm = false;
            valueCampo = gm ;
           
        }     
        
        if(daVerificare)
            verificaDatiCalcolo(code,value,valueCampo);
        else
            if(daVerificareNorm)
                verificaDatiCalcoloNormalita(code,value,valueCampo);
              
    }

	/**
	 * Calcolo della riduzione per et&agrave;:
	 * se il codice fiscale &egrave; di persona fisica e l'et&agrave;
	 * &egrave; di almeno 60 anni la riduzione vale 5.
	 * 
	 * @return riduzione per et&agrave;
	 */
	
    private int calcolaRiduzEta()
    {
        int riduzioneEta = 0;

        String codFisc = null;

        try
        {
            codFisc = getStringValue("CodiceFiscale");
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // A code starting with a letter is taken as a natural person, and calcolaEta gives the
        // age.
        if (Character.isLetter(codFisc.charAt(0)))
        {
            int eta = calcolaEta(codFisc);

            if (eta >= 60)
            {
                riduzioneEta = 5;
            }
        }
        
        return riduzioneEta;
    }

    /*
     * TM31U: per lo studio a doppio comune si considera solo il codice catastale
     * del campo indicato (di default B00101).
     */
    
    /**
	 * Calcolo della riduzione per territorialità:
	 * la riduzione vale 4 se tutti i codici catastali considerati
	 * sono di comuni con riduzione territoriale.
	 * 
	 * @return riduzione territoriale
	 */
    private int calcolaRiduzTerr()
    {
        return calcolaRiduzTerr("B00101");
    }

    /**
     * Collects each value in posizione that is a known municipal code, except the CodiceCatastale
     * entry. For TM31U only the value under codiceComuneQM is kept, and the scan stops there.
     */
    private int calcolaRiduzTerr(String codiceComuneQM)
    {

        int riduzioneTerritoriale = 0;

            //controllo se i codici catastali sono valorizzati ed esistono o meno, in caso positivo
        //valorizzabilità della riduzione

        boolean controllo = false;
        String codcat = null;
        String key = null;

        Vector codiciCatastali = new Vector();

        Enumeration enumeration = posizione.keys();

        while (enumeration.hasMoreElements())
        {
            key = (String) enumeration.nextElement();

            if (!key.equals("CodiceCatastale") )
            {
                codcat = (String) posizione.get(key);

                if (isCodiceCatastale(codcat))
                {
                    if (!isDoppioComune())
                    {
                        codiciCatastali.addElement(codcat);
                    }
                    else
                    if(key.equalsIgnoreCase(codiceComuneQM))
                    {	
                      codiciCatastali.addElement(codcat);
                      break;
                    }
                }
            }
        }

        // verifica (controllo = true se tutti i codici catastali sono di comuni con riduzione territoriale)
        controllo = verificaCodiceCatastale(codiciCatastali);


        // Gives 4 only when verificaCodiceCatastale accepts every collected code. An empty
        // collection gives 0.
        if (controllo)
        {
            riduzioneTerritoriale = 4;
        }

        return riduzioneTerritoriale;
    }
    
    /** Verifica se un determinato codice catastale è associato ad un comune.
     * 
     * @param codcat codice catastale da controllare
     * @return true se il codice catastale è associato ad un comune
     */
    
    protected boolean isCodiceCatastale(String codcat)
    {
        // Loads the municipality-to-province table from comtr.txt once for all instances, then
        // tests membership. A null code makes Hashtable throw NullPointerException.
        if (htProvincia == null)
        {
            htProvincia = new Hashtable();

            CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
        }

        if (htProvincia.containsKey(codcat))
            return true;

        return false;
    }

    private boolean isDoppioComune()
    {
        return getCodiceStudio().equalsIgnoreCase("TM31U");
    }

    /**
     * Verifica se tutti i codici catastali appartenenti al vettore passato in
     * argomento sono di comuni con riduzione territoriale.
     * 
     * @param codicicatastali vettore dei codici catastali da controllare.
     * @return <i>true</i> se tutti i comuni sono di comuni con riduzione territoriale, <i>false</i> altrimenti.
     */
    private boolean verificaCodiceCatastale(Vector codicicatastali)
    {

        if (codicicatastali.isEmpty())
        {
            return false;
        }

        for (int i = 0; i < codicicatastali.size(); i++)
        {
            {
                // Uses gentr.txt at municipal level and requires cluster 5 for every code. An
                // unknown code throws from getClusterTerritoriale.
                int cluster = getClusterTerritoriale("gentr.txt", (String) codicicatastali.elementAt(i), TERR_COMUNALE);

                if (cluster != 5)
                {
                    return false;
                }
            }
        }

        return true;
    }

    public int calcolaEta(String codiceFiscale)
    {
        // Reads characters 6 and 7 of the tax code as a two-digit birth year after 1900 and
        // subtracts it from the fixed year in the code. Letters in those positions throw
        // NumberFormatException.
        int eta = 2008 - (Integer.parseInt(codiceFiscale.substring(6, 8)) + 1900);

        return eta;
    }

    /* definisce il cluster territoriale a partire dal codice catastale.
     * 
     * tipo = 0 cluster comunale per codice catastale
     * tipo = 1 cluster provinciale per la provincia del codice catastale
     * tipo = 2 cluster provinciale per il codice passato in argomento
     * tipo = 3 cluster regionale per la provincia del codice catastale */

    public int getClusterTerritoriale(String nomeFile, String codiceCatastale, int tipo)
    {
        // Returns the cluster stored for the file plus the code at the chosen level, loading the
        // whole file into the shared cache the first time a key is missing. A blank code gives -1.
        // A key still missing after loading, or a tipo outside 0 to 3, throws
        // NullPointerException.
        Hashtable ht = null;

        // Keys join the file name and the code without a separator, such as gentr.txt plus X123
        // giving gentr.txtX123, so one table serves every file.
        StringBuffer key = new StringBuffer(nomeFile);
        String szKey = null;
        String provincia = null;
        int cluster = -1;

        if (codiceCatastale.trim().equals(""))
        {
            return cluster;
        }

        switch (tipo)
        {
        case 0: // cluster territoriale comunale

            ht = htTerritorialitaComunale;

            key.append(codiceCatastale);
            szKey = key.toString();

            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaComunale(nomeFile, ht);
            }
            
            break;

        case 1: // cluster territoriale provinciale

            ht = htTerritorialitaProvinciale;

            // The province of the municipal code becomes the key. An unknown code gives a null
            // province, which StringBuffer appends as the text "null".
            provincia = getProvincia(codiceCatastale);
            key.append(provincia);
            szKey = key.toString();

            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
            }
            
            break;
            
            // dato differenziale per codice provincia
        case 2: // cluster territoriale provinciale

            ht = htTerritorialitaProvinciale;

            key.append(codiceCatastale);
            szKey = key.toString();

            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
            }
            
            break;

        case 3: // cluster territoriale regionale

            ht = htTerritorialitaRegionale;

            provincia = getProvincia(codiceCatastale);
            
            key.append(provincia);
            szKey = key.toString();

            if (!ht.containsKey(szKey))
            {
            	CalcoloSet.caricaHtTerritorialitaRegionale(nomeFile, ht);
            }
            
            break;

        }

        cluster = ((Integer) ht.get(szKey)).intValue();

        return cluster;
    }
    
    /*
     * Estrae la provincia dal codice catastale
     */
    
    protected String getProvincia(String codiceCatastale)
    {
        // assicura che l'hashtable sia inizializzata
        
        if (htProvincia == null)
        {
            htProvincia = new Hashtable();

            CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
        }

        // Returns null for a code absent from comtr.txt.
        return (String) htProvincia.get(codiceCatastale);
    }
    
    
    /*
     * estrae la regione dal codice catastale
     */
    
    protected String getRegione(String codiceCatastale)
    {
        
        // Goes through the province, so an unknown municipal code reaches htRegione.get(null),
        // which throws NullPointerException.
        String provincia = getProvincia(codiceCatastale);
    	
        // assicura che l'hashtable sia inizializzata
        
        if (htRegione == null)
        {
            htRegione = new Hashtable();

            CalcoloSet.caricaHtRegione("sg50treg.txt", htRegione);
        }

        return (String) htRegione.get(provincia);
    }   

    /**
     * Definisce la posizione di un quadro multiplo a partire dalla somma massima
     * delle colonne indicate e fornisce in uscita il valore della colonna indicata alla riga rilevata.
     * ATTENZ. 
     * in questo modo, solo un valore corrisponde alla posizione
     * e costituisce determinante.
     * @param campoSomma corrispondenze del quadro multiplo da sommare
     * @param campoValore valore del campo di riferimento
     * @return valore della colonna indicata alla posizione calcolata.
     * @throws Exception
     */
    protected double getQMConSommaMax(String[] campoSomma, String campoValore) throws Exception
    {
        double val = 0;
        double max = 0;
        double maxTemp = 0;

        try
        {
            int nNumeroQuadri = getNumeroQuadriMultipli();

            for (int i = 0; i < nNumeroQuadri; i++)
            {
                maxTemp = 0;

                for (int j = 0; j < campoSomma.length; j++)
                {
                    maxTemp += getDoubleValueQuadroMultiplo(campoSomma[j], i);
                }
                
                // The >= test gives ties to the last row. For example, sums 5, 9, 9 return
                // campoValore of the third row, and all-zero sums also pick the last row.
                if(maxTemp >= max)
                {
                    val = getDoubleValueQuadroMultiplo(campoValore, i);
                    max = maxTemp;
                }
            }
            
            return val;
        }
        catch(Exception e)
        {
            // An exception ends the run.
            MetodiUtili.logEccezioni(e);
        }
        
        return val;
    }

/**
 * Ritorna la soglia configurata per la marginale.
 */
    
    public long getSogliaEuro()
    {
        // The cast truncates toward zero, so 1234.9 gives 1234.
        double sogliaMarginale  = CalcoloSet
                .leggiSogliaMarginale(getCodiceStudio());
        return (long)sogliaMarginale;
    }
    
    /**
     * Replaces the value read back after the run without changing KGRIMI in posizione.
     */
    public void setRicavoMinimo(double valore)
    {
        ricavoMinimo = valore;
    }

    public void setRicavoStimato(double valore)
    {
        ricavoStimato = valore;
    }

    /**
     * Ritorna il parametro di ponderazione per i mesi di attivit&agrave;</br>
     * 
     * @return  <b>numerico</b> - coefficente per la riduzione</br>
     */

    public double getPonderazioneMesi()
    {
        // Returns months of activity over 12 only when InizioCessazione is non-zero, so 9 months
        // give 0.75. Otherwise it returns 1. If reading either field fails, the flag stays 0 and
        // the result is 1.
        double ponderazioneMesi = 0;
        double flagInizioAttivita = 0;

        try
        {
            ponderazioneMesi = getDoubleValue("MesiAttPerImp")/12;
            flagInizioAttivita = getDoubleValue("InizioCessazione");
        } catch (Exception e)
        {
        }

        if (flagInizioAttivita == 0)   //indica non cessazione
        {	
            ponderazioneMesi = 1;
        }

        return ponderazioneMesi;
    }

    /**
     * Ponderazione per i mesi di attivit&agrave;
     * @param regressione
     * @param isRedditoAutonomo
     */
    public void applicaPonderazione(Vector regressione, boolean isRedditoAutonomo)
    {
        // The weighting applies only when the ratio differs from 1. isRedditoAutonomo is passed on
        // to PonderazioneMesi together with the study code.
        if (getPonderazioneMesi() != 1)
        { 
            PonderazioneMesi PondMesi = new PonderazioneMesi(getCodiceStudio(), isRedditoAutonomo);

            PondMesi.ponderaPerMesi(regressione, getPonderazioneMesi());
        }
    }

    /**
     * Estrae i minimi provinciali dal file. <br>
     * Il metodo utilizza una HashTable in cui memorizza i minimi per provincia e nel caso di quadro multiplo 
     * 
     * calcola la media dei valori delle province delle U.L.
     * @param nomeFileMinProv nome del file contenente i minimi provinciali
     * @param campoComune codice catastale di riferimento
     * @param campiObbligatori campi obbligatori
     * @return minimi provinciali o calcolo dei caratteri di unità locale
     */
    public double[] getMinimiProvincialiQuadroMultiplo(String nomeFileMinProv, String campoComune, String[] campiObbligatori)
    {
        // Returns the provincial minima that fit the position. With no filled premise it uses the
        // two-space row when the personal-data code is unknown, or that code's province otherwise.
        // With one premise it uses that premise's province. With several, it averages over the
        // premises with a known code, so {10,20} and {30,40} give {20,30}.
        String codiceCatastaleQuadroB = "";
        String codiceCatastaleAnagrafico = "";
        String provincia = "";

        Vector minimiProvinciali = null;
        double[] minimiProvincialiD = null;

        try
        {
            Hashtable htMinimiProvinciali = leggiMinimiProv(nomeFileMinProv);

            // controllo se sono U.L.
            double n = getUnitaLocaliCompilate(campiObbligatori);
            // se non sono U.L. allora prendo il minimo provinciale del codice catastale 
            // del quadro anagrafico
            codiceCatastaleAnagrafico = (String) posizione.get("CodiceCatastale");

            // isCodiceCatastale throws on a null value, so CodiceCatastale must exist in
            // posizione.
            if (!isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {   
                provincia = "  ";
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            else
            if (isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {
                provincia = getProvincia(codiceCatastaleAnagrafico);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono una U.L. e compilo una riga del quadro B allora prendo il minimo provinciale del 
            // codice catastale di partita (o di conduzione nel caso in cui lo studio lo preveda) del quadro multiplo 
            else if (n == 1 )
            {
                // n equal to 1 guarantees a filled row exists, so this search ends on it.
                int riga = 0;
                while (!isUnitaLocaleCompilata(campiObbligatori, riga))
                    riga++;
                codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, riga);
                provincia = getProvincia(codiceCatastaleQuadroB);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono più di una U.L. allora calcolo la media della provincia per quei comuni compilati
            else if (n > 0)
            {
                minimiProvinciali = (Vector) htMinimiProvinciali.get("  ");

                // The averaged array takes the length of the two-space row, and each province row
                // read below must have at least that many values.
                minimiProvincialiD = new double[minimiProvinciali.size()];

                double catastaliValidi = 0;
                double unitaTrovate = 0;

                // Only the n filled rows of the quadro multiplo are read, and rows whose code is
                // not in comtr.txt are skipped.
                for (int i = 0; unitaTrovate < n; i++)
                {
                    if (!isUnitaLocaleCompilata(campiObbligatori, i))
                        continue;
                    unitaTrovate++;
                    codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                    if (isCodiceCatastale(codiceCatastaleQuadroB))
                    {
                        catastaliValidi++;
                        provincia = getProvincia(codiceCatastaleQuadroB); 
                        minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);

                        for (int j = 0; j < minimiProvincialiD.length; j++)
                        {
                            double el = Double.parseDouble((String) minimiProvinciali.get(j));
                            minimiProvincialiD[j] += el;
                        }
                    }
                }

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    // When no filled premise has a known code, catastaliValidi is 0 and every
                    // entry becomes NaN.
                    minimiProvincialiD[j] /= catastaliValidi;
                }
            }

            // se la stringa/double non è stata valorizzata, allora mi riferisco ai dati
            // globali; verranno memorizzati in formato stringa e successivamente convertiti
            // in double.
            if (minimiProvincialiD == null)
            {
                // Cases that only picked a row convert it here. An unknown province leaves
                // minimiProvinciali null, the conversion throws, and the catch returns null.
                minimiProvincialiD = new double[minimiProvinciali.size()];

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    minimiProvincialiD[j] = Double.parseDouble((String) minimiProvinciali.get(j)); 
                }

                return minimiProvincialiD;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return minimiProvincialiD;
    }
      
    
    /**
     * Estrae i differenziali provinciali dal file. <br>
     * Il metodo utilizza una HashTable in cui memorizza i minimi per provincia e nel caso di quadro multiplo 
     * 
     * calcola la media dei valori delle province delle U.L.
     * @param nomeFileMinProv nome del file contenente i minimi provinciali
     * @param campoComune codice catastale di riferimento
     * @param campiObbligatori campi obbligatori
     * @return differenziali provinciali o calcolo dei caratteri di unità locale
     */
    public double[] getDifferenzialiProvincialiQuadroMultiplo(String nomeFileMinProv, String campoComune, String[] campiObbligatori)
    {
        // Same selection as getMinimiProvincialiQuadroMultiplo, except that with no known
        // personal-data code and no filled premise it returns {1} instead of the two-space row.
        String codiceCatastaleQuadroB = "";
        String codiceCatastaleAnagrafico = "";
        String provincia = "";

        Vector minimiProvinciali = null;
        double[] minimiProvincialiD = null;
        boolean nodifferenziale = false;
        
        try
        {
            Hashtable htMinimiProvinciali = leggiMinimiProv(nomeFileMinProv);

            // controllo se sono U.L.
            double n = getUnitaLocaliCompilate(campiObbligatori);
            // se non sono U.L. allora prendo il minimo provinciale del codice catastale 
            // del quadro anagrafico
            codiceCatastaleAnagrafico = (String) posizione.get("CodiceCatastale");

            if (!isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {   
                nodifferenziale = true;      
            }
            else
            if (isCodiceCatastale(codiceCatastaleAnagrafico) && n == 0)
            {
                provincia = getProvincia(codiceCatastaleAnagrafico);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono una U.L. e compilo una riga del quadro B allora prendo il minimo provinciale del 
            // codice catastale di partita (o di conduzione nel caso in cui lo studio lo preveda) del quadro multiplo 
            else if (n == 1 )
            {
                int riga = 0;
                while (!isUnitaLocaleCompilata(campiObbligatori, riga))
                    riga++;
                codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, riga);
                provincia = getProvincia(codiceCatastaleQuadroB);
                minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);
            }
            // se sono più di una U.L. allora calcolo la media della provincia per quei comuni compilati;
            // la provincia della prima riga compilata definisce la dimensione dei valori
            else if (n > 0)
            {
                // Here the array length is taken from the province of the first filled row rather
                // than from the global row.
                int riga = 0;
                while (!isUnitaLocaleCompilata(campiObbligatori, riga))
                    riga++;
                codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, riga);
                
                String prov = getProvincia(codiceCatastaleQuadroB); 
                
                minimiProvinciali = (Vector) htMinimiProvinciali.get(prov);

                minimiProvincialiD = new double[minimiProvinciali.size()];

                double catastaliValidi = 0;
                double unitaTrovate = 0;

                for (int i = 0; unitaTrovate < n; i++)
                {
                    if (!isUnitaLocaleCompilata(campiObbligatori, i))
                        continue;
                    unitaTrovate++;
                    codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                    if (isCodiceCatastale(codiceCatastaleQuadroB))
                    {
                        catastaliValidi++;
                        provincia = getProvincia(codiceCatastaleQuadroB); 
                        minimiProvinciali = (Vector) htMinimiProvinciali.get(provincia);

                        for (int j = 0; j < minimiProvincialiD.length; j++)
                        {
                            double el = Double.parseDouble((String) minimiProvinciali.get(j));
                            minimiProvincialiD[j] += el;
                        }
                    }
                }

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    minimiProvincialiD[j] /= catastaliValidi;
                }

            }
            
            // senza codice catastale anagrafico valido e senza righe del quadro multiplo
            // valorizzate, viene riportata una riga con valore default di differenziale =1
            if(nodifferenziale)
            {
                minimiProvincialiD = new double[1];
                minimiProvincialiD[0] = 1;
            }

            // se la stringa/double non è stata valorizzata, allora mi riferisco ai dati
            // globali; verranno memorizzati in formato stringa e successivamente convertiti
            // in double.
            if (minimiProvincialiD == null)
            {
                minimiProvincialiD = new double[minimiProvinciali.size()];

                for (int j = 0; j < minimiProvincialiD.length; j++)
                {
                    minimiProvincialiD[j] = Double.parseDouble((String) minimiProvinciali.get(j)); 
                }

                return minimiProvincialiD;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return minimiProvincialiD;
    }
    /**
     * Estrae i differenziali comunali dal file. <br>
     * Il metodo utilizza una HashTable in cui memorizza i differenziali per comune 
     * 
     * @param nomeFile nome del file che deve essere letto contenente i differenziali di reddito per comune
     * @return HashTable con <b>key</b> = codice catastale del comune e <b>valore</b> = differenziale in formato stringa 
     */
    private Hashtable leggiFileDifferenzialeComunale(String nomeFile)
    {
        Hashtable vDifferenzialiComunali = new  Hashtable();

        try{
            Vector vRigheFile = CalcoloSet.leggi(nomeFile);

            StringTokenizer stRiga = null;
            String codCat = "";

            for (int indiceRighe = 0; indiceRighe < vRigheFile.size(); indiceRighe++)
            {
                // Each line is split on "*". The first two tokens are ignored, the third is the
                // differential and the fourth is the codice catastale used as key. A line with
                // fewer tokens ends the run.
                stRiga = new StringTokenizer((String) vRigheFile.elementAt(indiceRighe), "*");
                codCat = stRiga.nextToken();
                stRiga.nextToken();
                String szValore = stRiga.nextToken();
                String szCodCat = stRiga.nextToken();
                
                // A repeated code keeps the value from its last line.
                vDifferenzialiComunali.put(szCodCat, szValore);
            }
            return vDifferenzialiComunali;
        }
    catch(Exception e)
    {
        MetodiUtili.logEccezioni(e);
    }
    return vDifferenzialiComunali;

    }
    
    /**
     * Estrae la media arrotondata dei differenziali comunali delle righe valorizzate del quadro multiplo.
     * @param nomeFile nomefile contenente la definizione dei differenziali
     * @param campoComune codice catastale da ricercare
     * @param campiRichiesti campi di riferimento
     * @return differenziale
     */
    public double getSommaDifferenzialiComunali(String nomeFile, 
                                                String campoComune,
                                                String[] campiRichiesti)
    {
        // Averages the differentials of the filled rows, so 1.1 and 0.9 give 1.0, then passes the
        // result to roundSas8 with 4 places. Any field that is non-null and not zero makes a row
        // filled, blank text included. With no filled row the division gives NaN.
        double sommaDifferenziali = 0.0d;
        Hashtable v = leggiFileDifferenzialeComunale(nomeFile);
        int valorizzato = 0;
        int nQuadriM = getNumeroQuadriMultipli();
        int somaQuadriVal = 0;
        
        for(int i=0;i<nQuadriM;i++)
        {
            valorizzato = 0;
            for(int j=0; j<campiRichiesti.length; j++)
            {
                // valore richiesto dal quadro
                String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
                
                if("0.0".equals(valore))
                    valore = "0";
                
                if(valore != null && !valore.equals("0"))
                {
                    valorizzato++;
                }
            }
            if(valorizzato > 0)
            {
                String codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                
                // A municipality missing from the file gives null, and parseDouble then throws
                // NullPointerException out of the method.
                sommaDifferenziali = sommaDifferenziali +  
                                    Double.parseDouble((String) v.get(codiceCatastaleQuadroB));
                somaQuadriVal++;
            }
        }
        
        sommaDifferenziali = sommaDifferenziali / (double)somaQuadriVal;
        
        sommaDifferenziali = CalcoliUtili.roundSas8(sommaDifferenziali, 4);
        
        return sommaDifferenziali;
        
    }

    /**
     * Somma, sulle righe valorizzate del quadro multiplo, dei prodotti tra il
     * differenziale comunale e il campo indicato.
     * @param nomeFile nomefile contenente la definizione dei differenziali
     * @param campoComune codice catastale da ricercare
     * @param campiRichiesti campi di riferimento
     * @param campoDaMoltiplicare campo da moltiplicare per il differenziale
     * @return somma dei prodotti
     */
    protected double getProdottoDifferenzialiComunali(String nomeFile, 
                                                      String campoComune,
                                                      String[] campiRichiesti,
                                                      String campoDaMoltiplicare)
    {
        // Adds the differential times the row's field over the filled rows, so 1.2 × 1000 + 0.8 ×
        // 500 gives 1600. The sum is neither averaged nor rounded.
        double prodotto = 0.0d;
        double sommaProdotti = 0.0d;
        Hashtable v = leggiFileDifferenzialeComunale(nomeFile);
        int valorizzato = 0;
        int nQuadriM = getNumeroQuadriMultipli();
        int somaQuadriVal = 0;
        
        for(int i=0;i<nQuadriM;i++)
        {
            valorizzato = 0;
            for(int j=0; j<campiRichiesti.length; j++)
            {
                // valore richiesto dal quadro
                String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
                
                if("0.0".equals(valore))
                    valore = "0";
                
                if(valore != null && !valore.equals("0"))
                {
                    valorizzato++;
                }
            }
            if(valorizzato > 0)
            {
                String codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                String moltiplicatore = getStringValueQuadroMultiplo(campoDaMoltiplicare, i);
                
                sommaProdotti = sommaProdotti +  
                                Double.parseDouble((String) v.get(codiceCatastaleQuadroB))
                                * Double.parseDouble(moltiplicatore);
                somaQuadriVal++;
            }
        }
        
        return sommaProdotti;
    }

    /**
     * Estrae la media arrotondata dei differenziali comunali delle righe valorizzate del quadro multiplo.
     * @param nomeFile nomefile contenente la definizione dei differenziali
     * @param campoComune codice catastale da ricercare
     * @param campiRichiesti campi di riferimento
     * @return media dei differenziali
     */
    public double getMediaDifferenzialiComunali(String nomeFile, 
                                                String campoComune,
                                                String[] campiRichiesti)
    {
        // frequenza is fixed at 1, so every filled row weighs the same and the result matches
        // getSommaDifferenzialiComunali.
        double frequenza = 1.0d;
        double media = 0.0d;
        double differenziale = 0.0d;
        double sommaDifferenziali = 0.0d;
        Hashtable v = leggiFileDifferenzialeComunale(nomeFile);
        int valorizzato = 0;
        int nQuadriM = getNumeroQuadriMultipli();
        int somaQuadriVal = 0;
        
        for(int i=0;i<nQuadriM;i++)
        {
            valorizzato = 0;
            for(int j=0; j<campiRichiesti.length; j++)
            {
                // valore richiesto dal quadro
                String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
                
                if("0.0".equals(valore))
                    valore = "0";
                
                if(valore != null && !valore.equals("0"))
                {
                    valorizzato++;
                }
            }
            if(valorizzato > 0)
            {
                String codiceCatastaleQuadroB = getStringValueQuadroMultiplo(campoComune, i);
                String diff = (String) v.get(codiceCatastaleQuadroB);
                
                sommaDifferenziali = sommaDifferenziali + Double.parseDouble(diff) * frequenza;
                somaQuadriVal++;
            }
        }
        
        media = sommaDifferenziali / somaQuadriVal;
        
        media = CalcoliUtili.roundSas8(media, 4);
        
        return media;
    }

    /**
     * Controllo sui valori contenuti nel quadro multiplo e la condizione prescritta.
     * Verifica lo stato dei valori contenuti in tutte le righe del quadro multiplo. Il
     * controllo restituisce <b>true</b> solo se, per ogni riga compilata, il campo
     * &egrave; rispondente alla condizione passata in argomento.
     * @param  campo campo da verificare
     * @param condizione tipo condizione da verificare (0 uguale, 1 maggiore, 2 maggiore o uguale, 3 minore, 4 minore o uguale)
     * @param valoriCondizione valori previsti dalla condizione 
     * @param campiObbligatori campi che determinano se la riga &egrave; compilata
     * @param campoDiversoZero se true il campo deve essere anche maggiore di zero 
     * @return verifica del campo contemporaneamente alla compilazione
     * e alla condizione
     */
    public boolean confrontaCampoUnitaLocali(String campo, int condizione, double[] valoriCondizione, String[] campiObbligatori, boolean campoDiversoZero)
    {
        boolean risultato = true;
        boolean condizioneCampo = true;
        double valore;		
        
        for (int i =0; i < getNumeroQuadriMultipli(); i++)
        {
            int j;
            
            // Without required fields, every row counts as filled and is tested.
            if(campiObbligatori==null || campiObbligatori.length ==0)
                j = 1;
            else
            {
                j = 0;
                for (int k=0; k < campiObbligatori.length;k++)
                {
                    String s = getStringValueQuadroMultiplo(campiObbligatori[k],i);

                    if(s.equals("0.0"))
                        s = "0";

                    try{

                        Double.parseDouble(s);
                        if(!s.equals("0"))
                            j++;
                    }
                    catch (NumberFormatException e1)
                    {
                        if(!s.trim().equals(""))
                            j++;
                    } 

                }
            } 

            // campo is read in every row, filled or not, so it must exist in each quadro.
            valore = getDoubleValueQuadroMultiplo(campo,i);

            condizioneCampo = false;	
            
            // Each case passes when the value meets the test against any listed value, so MAGGIORE
            // with {5, 10} accepts 7. An unknown condition code leaves the test false, so every
            // filled row fails.
            switch(condizione)
            {
            // Uguale rispetto a uno dei valori in argomento

            case UGUALE:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore == valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia maggiore di quelli in condizione
            case MAGGIORE:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore > valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia maggiore o uguale di quelli in condizione
                
            case MAGGIORE_UGUALE:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore >= valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia minore	di quelli in condizione
                
            case MINORE:	
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore < valoriCondizione[y];
                }
                break;
                
                // controllo che il campo sia minore o uguale di quelli della condizione
                
            case MINORE_UGUALE:
                for(int y = 0; y < valoriCondizione.length; y++)
                {
                    condizioneCampo = condizioneCampo || valore <= valoriCondizione[y];
                }
                break;
                
                default:
            }
            
            // condizione di errore: se campo =0 problema
            
            if (j > 0 && campoDiversoZero)
            {	
                risultato = risultato && (condizioneCampo && valore > 0);	
            }
            
            // condizione di controllo: se campo =0 nessun problema
            
            else if (j > 0 && !campoDiversoZero)
            {
                risultato = risultato && condizioneCampo;
            }
        }
        
        // Rows with no required field filled are not tested, and no quadri give true.
        return risultato;
    }
    
    /**
     * Controllo unicit&agrave; del punto di indagine.<br>
     * Verifica quante righe del quadro multiplo contengono valori non nulli nei
     * campi indicati. Se ne trova pi&ugrave; di una ritorna false.
     * @param campiLocali campi del quadro multiplo da sommare
     * @return <b>true</b> se al pi&ugrave; una riga del quadro multiplo &egrave; non nulla
     */
    
    public boolean isMonopunto(String[] campiLocali)
    {
        boolean trovataUna = false;
        
        for(int i = 0; i < getNumeroQuadriMultipli(); i++)
        {
            double somma = 0;
            
            for(int k = 0; k < campiLocali.length; k++)
            {
                double campo = getDoubleValueQuadroMultiplo(campiLocali[k], i);
                somma = somma + campo;
            }
            
            // Only positive sums count, so row sums 0, 12, 0 give true and 5, 0, 3 give false.
            if(somma > 0 && !trovataUna)
                trovataUna = true;
            else
            if(somma > 0 && trovataUna)
                return false;
        }
      
        return true;
    }
    
	public void setCalcoloConRiduzioni(CalcoloConRiduzione calcoloConRiduzione) {
	    this.calcoloConRiduzione = calcoloConRiduzione;
		
	}



	
	/**
	 * Compares a declared value with the computed one for congruity and coherence fields and
	 * records at most one Anomalia. A small gap gets severity anomalia and a larger one
	 * scarto_confermabile. Later tests overwrite the anomaly code and text set by earlier ones.
	 */
	@SuppressWarnings("unchecked")
	private void verificaDatiCalcolo(String code, String input_value, String gmValue) {

		visualizzaDatiCalcoloATerminale(code, input_value, gmValue);

		boolean verifica = true;
		String gravitaErrore = null;
		String campi = null;
		String cod_anomalia = null;
		if (this.verificaRicavi) {
			// Revenues are compared as whole numbers. A gap of 1 or 2, as in 1000 against 1002, is
			// an anomaly, and 3 or more is confirmable.
			if ((code.equals("KGRIST") || code.equals("KGRIMI"))) {
				long oldValue = Math.round(Double.parseDouble(input_value));
				long newValue = Math.round(Double.parseDouble(gmValue));
				long resto = newValue - oldValue;
				
				if (resto != 0) {
					if(code.equals("KGRIST")){
						cod_anomalia = "165";
					} else{
						cod_anomalia = "166";
					}
					campi = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(oldValue))).append("*")
					.append(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(newValue))).toString();
					if (resto > 2 || resto < -2) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else {
						if ((resto > 0 && resto <= 2)
								|| (resto < 0 && resto >= -2)) {
							verifica = false;
							gravitaErrore = "anomalia";
						}
					}
					
				} else {
					verifica = true;
				}
			}
		}

		// KFCONG and flags A to C must match exactly as text, so "1" and "1.0" differ. KGRIST and
		// KGRIMI end in other letters and skip this test.
		if (code.equals("KFCONG") || code.endsWith("A") || code.endsWith("B")
				|| code.endsWith("C")) {
			if (!gmValue.equals(input_value)) {
				if (code.equals("KFCONG")) {
					cod_anomalia = "164";
					if (code.equals("KFCONG")) {
						campi = new StringBuilder("Congruita'*").append(
								settaValoreFlag(code, input_value)).append("*")
								.append(settaValoreFlag(code, gmValue)).toString();
					} else {
						campi = new StringBuilder("Marginalit''*").append(
								settaValoreFlag(code, input_value)).append("*").append(
								settaValoreFlag(code, gmValue)).toString();
					}
				} else {
					campi = new StringBuilder(String.valueOf(code)).append("*").append(input_value).append(
							"*").append(gmValue).toString();
					if (code.endsWith("A")){
						cod_anomalia = "167";
					}
					if (code.endsWith("B")){
						cod_anomalia = "168";
					}
					if (code.endsWith("C")){
						cod_anomalia = "169";
					}
				}
				verifica = false;
				gravitaErrore = "scarto_confermabile";
			}
		}

		// Values D to F are compared in rounded hundreds with a tolerance of 0.5% of the computed
		// value. For example, 50000 against 50100 gives 500 and 501, a gap of 1 within 2.505, so
		// the severity is anomalia. 12345 against 12560 gives a gap of 3 above 0.63, so it is
		// confirmable.
		if (code.endsWith("D") || code.endsWith("F") || code.endsWith("E")) {
			double oldValue = Math.round(new Double(input_value).doubleValue() / 100);
			double newValue = Math.round(new Double(gmValue).doubleValue() / 100);
			double resto = newValue - oldValue;
			
			if (resto != 0) {
				campi = new StringBuilder(String.valueOf(code)).append("*").append(String.valueOf(oldValue)).append("*")
						.append(String.valueOf(newValue)).toString();
				
				if(code.endsWith("D")){
					cod_anomalia = "170";
				}
				if(code.endsWith("E")){
					cod_anomalia = "171";
				}
				if(code.endsWith("F")){
					cod_anomalia = "172";
				}
				
				double perc = 0.005;
				double limite = newValue * perc;
				
				if (resto > limite || resto < -limite) {
					verifica = false;
					gravitaErrore = "scarto_confermabile";
				} else {
					if ((resto > 0 && resto <= limite)
							|| (resto < 0 && resto >= -limite)) {
						verifica = false;
						gravitaErrore = "anomalia";
					}
				}
			} else {
				verifica = true;
			}
		}

		if (!verifica) {
			// The anomaly key parses Anno as an int, so a missing or non-numeric Anno throws
			// NumberFormatException out of the method.
			ChiaveStudio cs = new ChiaveStudio(this.getCodiceFiscale(), Integer.parseInt(this.getAnno()),(String)this.posizione.get("CodiceAttivita"),(String)this.posizione.get("Progressivo"),this.getCodiceStudio());
			Anomalia anomalia = new Anomalia(cs,"T",gravitaErrore,cod_anomalia,campi);
			if (this.messaggioErrore == null) {
				this.messaggioErrore = new Vector();
			}
			this.messaggioErrore.addElement(anomalia);
		}

	}
	
	/**
	 * Normality counterpart of verificaDatiCalcolo, with its own anomaly codes. Every test here
	 * runs only while verificaRicavi is true.
	 */
	@SuppressWarnings("unchecked")
	private void verificaDatiCalcoloNormalita(String code, String input_value, String gmValue) {
		visualizzaDatiCalcoloATerminale(code, input_value, gmValue);
		boolean verifica = true;
		String gravitaErrore = null;
		String campi = null;
		String cod_anomalia = null;
		if (this.verificaRicavi) {
			// These revenue codes use the same two-unit tolerance as the congruity revenues.
			if ((code.equals("KNRIST") || code.equals("KNRIMI") || 
			     code.equals("KNMACV"))) {
				long oldValue = Math.round(Double.parseDouble(input_value));
				long newValue = Math.round(Double.parseDouble(gmValue));
				long resto = newValue - oldValue;
				if (resto != 0) {
					if(code.equals("KNRIST")){
						cod_anomalia = "185";
					} else if(code.equals("KNRIMI")){
						cod_anomalia = "186";
					} else{
						cod_anomalia = "187";
					}
					campi = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(oldValue))).append("*")
					.append(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(newValue))).toString();
					if (resto > 2 || resto < -2) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else {
						if ((resto > 0 && resto <= 2)
								|| (resto < 0 && resto >= -2)) {
							verifica = false;
							gravitaErrore = "anomalia";
						}
					}
				} else
					verifica = true;
			}
		}

		if (this.verificaRicavi)
			if ((code.endsWith("A") || code.endsWith("B") || code.endsWith("C")) && 
					!gmValue.equals(input_value)) {
				String descr = getDescrizioneIndiceNormalita(code, this.getCodiceStudio());
				campi = new StringBuilder(String.valueOf(descr)).append("*").append(input_value).append("*")
						.append(gmValue).toString();
				if(code.endsWith("A")){
					cod_anomalia = "188";
				}
				if(code.endsWith("B")){
					cod_anomalia = "189";
				}
				if(code.endsWith("C")){
					cod_anomalia = "190";
				}
				verifica = false;
				gravitaErrore = "scarto_confermabile";
			}
		if (this.verificaRicavi)
			if (code.endsWith("D") || code.endsWith("G")) {
				// D and G values are divided by 100 without rounding, so any difference is
				// flagged. For example, 10000 against 10030 gives a gap of 0.3 within 0.5015, so
				// the severity is anomalia.
				double oldValue = new Double(input_value).doubleValue() / 100;
				double newValue = new Double(gmValue).doubleValue() / 100;
				double resto = newValue - oldValue;
				if (resto != 0) {
					String descr = getDescrizioneIndiceNormalita(code, this.getCodiceStudio());
					campi = new StringBuilder(String.valueOf(descr)).append("*").append(String.valueOf(oldValue))
							.append("*").append(String.valueOf(newValue)).toString();
					if(code.endsWith("D"))
						cod_anomalia = "191";
					if(code.endsWith("G")){
						cod_anomalia = "192";
					}
					if(code.endsWith("L")){
						cod_anomalia = "193";				
					}
					double perc = 0.005;
					double limite = newValue * perc;
					if (resto > limite || resto < -limite) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else if (resto > 0 && resto <= limite
							|| resto < 0 && resto >= -limite) {
						verifica = false;
						gravitaErrore = "anomalia";
					}
				} else {
					verifica = true;
				}
			}		
		
		if (this.verificaRicavi)
			if (code.endsWith("L")) {
				// L values are money amounts compared as whole numbers with the two-unit tolerance
				// and shown with the currency sign.
				long oldValue = Math.round(Double.parseDouble(input_value));
				long newValue = Math.round(Double.parseDouble(gmValue));
				long resto = newValue - oldValue;
				if (resto != 0) {
					String descr = getDescrizioneIndiceNormalita(code, this.getCodiceStudio());
					String campi1 = descr;					
					String campi2 = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(oldValue))).toString();
					String campi3 = new StringBuilder(this.getValuta_Msg())
					.append(MetodiUtili.aggiungiPunti(String.valueOf(newValue))).toString();					
					campi = new StringBuilder(String.valueOf(campi1)).append("*").append(campi2).append("*").append(campi3).toString();		
	
					cod_anomalia="193";
					
					if (resto > 2 || resto < -2) {
						verifica = false;
						gravitaErrore = "scarto_confermabile";
					} else {
						if ((resto > 0 && resto <= 2)
								|| (resto < 0 && resto >= -2)) {
							verifica = false;
							gravitaErrore = "anomalia";
						}
					}
					
				} else
					verifica = true;
			}			

		if (!verifica) {			
				ChiaveStudio cs = new ChiaveStudio(this.getCodiceFiscale(), Integer.parseInt(this.getAnno()),(String)this.posizione.get("CodiceAttivita"),(String)this.posizione.get("Progressivo"),this.getCodiceStudio());
				Anomalia anomalia = new Anomalia(cs,"T",gravitaErrore,cod_anomalia,campi);

				if (this.messaggioErrore == null) {
					this.messaggioErrore = new Vector();
				}
				this.messaggioErrore.addElement(anomalia);
			}			
	}
	
	/**
	 * The first call adds the header and every call adds one line per field, with both values
	 * rounded.
	 */
	private void visualizzaDatiCalcoloATerminale(String code, String input_value, String gmValue)
	{
		String str = null;
		
		/* Ogni volta che viene aperto un nuovo studio stampo a video 
		 * i dati relativi: Codice dello studio, progressivo 
		 * e codice dell'attività. Poi per ogni campo ne stampo 
		 * l'identificativo, il valore dichiarato e quello calcolato */
		if(v_out == null)		{
			v_out = new Vector();
			str="***************************************************************************";			
			v_out.addElement(str);
			
			str=new StringBuilder("Codice Fiscale / Partita Iva : ").append(this.getCodiceFiscale()).toString();   
			
			v_out.addElement(str);			
			str=new StringBuilder("Codice Studio : ").append(this.getCodiceStudio())
			.append(" Codice Attivita' : ").append((String)this.posizione.get("CodiceAttivita"))
			.append(" Progressivo : ").append((String)this.posizione.get("Progressivo"))
			.toString();
			
			v_out.addElement(str);						
			str="***************************************************************************";			
			v_out.addElement(str);
		}
		
		try {
			/* Stringa che evidenzia una discordanza tra valore dichiarato 
			 * e valore calcolato */
			String strDebug = "";
			// Values that do not parse as numbers add no line, because the empty catch drops them.
			if (Math.round(Double.parseDouble(input_value)) != 
				Math.round(Double.parseDouble(gmValue)))
				strDebug = "   <***>";
			
			//Formatto i dati del campo		
			str=new StringBuilder(String.valueOf(code)).append(" Dichiarato : ")
			.append( Math.round(Double.parseDouble(input_value)) ).append(
					" Calcolato : ").append( Math.round(Double.parseDouble(gmValue)) ).append(strDebug).toString();
			
			//Aggiungo i dati formattati al vettore di appoggio
			v_out.addElement(str);
			
		}catch (Exception ex) {}
	}
	
	private String getValuta_Msg() {
		return "€ ";
	}

	/**
	 * Only KFCONG has labels: a value that UtilityGerico.toBoolean reads as true is shown as
	 * non-congruous, matching the 1 written by run. Other codes give null.
	 */
	private String settaValoreFlag(String code, String value) {
		if (code.equalsIgnoreCase("KFCONG"))
			return UtilityGerico.toBoolean(value) ? "Non congruo" : "Congruo";
		return null;
	}

	/**
	 * Keeps the text before the first colon, drops a leading "Indice" and caps the length at 40.
	 * For example, "Indice Valore aggiunto: per addetto" gives " Valore aggiunto" with its leading
	 * space.
	 */
	private String formattaMsgIndice(String descrizione) {
		String descr = descrizione;

		//Elimino quello che inizia col carattere speciale ':'
		int indice = descr.indexOf(":");
		if(indice!= -1)
			descr = descrizione.substring(0,indice);
		
		if (descr.startsWith("Indice"))   //elimino quello che viene prima di Indice
			descr = descr.substring(6);

		if (descr.length() > 40)
			descr = descr.substring(0, 40);

		return descr;
	}

	/**
	 * Besides the three revenue codes, accepts KC codes whose characters 2 to 4 are a value in
	 * s_mappaIndiciCoerenza and which end in A to F. A KC code shorter than five characters throws
	 * StringIndexOutOfBoundsException.
	 */
	private boolean isRicavoOrIndice(String code) {
		if ((code.equals("KFCONG") || code.equals("KGRIST")
				|| code.equals("KGRIMI"))) {
			return true;
		}
	
		boolean isARealICO = false;
		if ((code.startsWith("KC"))
				&& (GericoConstants.s_mappaIndiciCoerenza.containsValue(code.substring(2, 5))))
			isARealICO = true;
		
		if (isARealICO && code.endsWith("A") || isARealICO && code.endsWith("B")
				|| isARealICO && code.endsWith("C")
				|| isARealICO && code.endsWith("D")
				|| isARealICO && code.endsWith("F")
				|| isARealICO && code.endsWith("E"))
			return true;
		
		return false;
	}
	
	
	/**
	 * Same pattern for KN codes, where the accepted endings are A to D, G and L.
	 */
	private boolean isRicavoOrIndiceNorm(String code) {
		if ((code.equals("KNRIST") || code.equals("KNRIMI")
				|| code.equals("KNMACV"))) {
			return true;
		}

		boolean isARealINE = false;
		if (code.startsWith("KN")
				&& GericoConstants.s_mappaIndiciNormalita
						.containsValue(code.substring(2, 5)))
			isARealINE = true;

		if (isARealINE && code.endsWith("A") || isARealINE && code.endsWith("B")
				|| isARealINE && code.endsWith("C")
				|| isARealINE && code.endsWith("D")
				|| isARealINE && code.endsWith("G")
				|| isARealINE && code.endsWith("L"))
			return true;

		return false;
	}
		
	/**
	 * Returns the code itself, so the normality anomaly texts show the field code where a
	 * description would go.
	 */
	private String getDescrizioneIndiceNormalita(String codiceNorm, String studio){
		return codiceNorm;
	}
	
	/**
	 * Pushes declared values in sorted key order. KFCONG must be present, otherwise the KFCONG
	 * test throws NullPointerException. All keys must be Strings for the array copy.
	 */
	@SuppressWarnings("unchecked")
	public void confrontaHashCampi(Hashtable hashCampiMotoreIniziale) throws Exception	{
		try {
			
		
		String[] keys = new String[hashCampiMotoreIniziale.size()];
		Set chiavi  = hashCampiMotoreIniziale.keySet();
				
		keys = ((String[])chiavi.toArray(keys));
		Arrays.sort(keys);
		
		String valueCodeCongruita = (String)hashCampiMotoreIniziale.get("KFCONG");
		// A non-congruous result compares every K code except the KR ones. A congruous one
		// compares only KC codes ending in A to F, so revenues, KFCONG and the normality fields
		// are skipped. Sorting runs the KC codes before KFCONG and KG, which sets the order in
		// v_out and messaggioErrore.
		boolean isCongruo = valueCodeCongruita.equals("0");
		for(int i =0;i<keys.length;i++){
		
			String code = keys[i];
			String value = (String)hashCampiMotoreIniziale.get(code);
			
			if(code.startsWith("K") 
					&& !code.startsWith("KR"))
				if( 
						
						(!isCongruo) || 
						(isCongruo?
							(code.startsWith("KC") && (code.endsWith("D") || code.endsWith("E") || code.endsWith("F"))  
							|| code.startsWith("KC") && (code.endsWith("A") || code.endsWith("B") || code.endsWith("C")))
								
						 : false)
						) 
				setValoreStringa(code,value);
		}
		} catch(Exception e){
			throw e;
		}	
	}
	
	/**
	 * Sets every K-prefixed entry of the given table to "0" and leaves the other keys. Only
	 * existing keys are overwritten, so the enumeration meets no new entries.
	 */
	@SuppressWarnings("unchecked")
	public void azzeraCampiCalcolo(Hashtable hashCampi) throws Exception	{
			//Iteratore usato per scorrere i campi della boxe 
			try {
				
			Enumeration chiavi = hashCampi.keys();		    
				
		    
		    while(chiavi.hasMoreElements())  {
		    	String code = (String)chiavi.nextElement();
		    	String value = (String)hashCampi.get(code);
				
				if(code.startsWith("K")){
					hashCampi.put(code, "0");
				}
				
		    }

			} catch(Exception e){
				throw e;
			}

	}
	
	
	/**
	 * Restituisce il valore clustersTerritorialiPerVentili.
	 * @return Il valore clustersTerritorialiPerVentili da restituire.
	 */
	public double[] getClustersTerritorialiPerVentili() {
		return clustersTerritorialiPerVentili;
	}
	
	/**
	 * Imposta il valore clustersTerritorialiPerVentili.
	 * @param clustersTerritorialiPerVentili Il valore clustersTerritorialiPerVentili da impostare.
	 */
	public void setClustersTerritorialiPerVentili(double[] clustersTerritorialiPerVentili) {
		this.clustersTerritorialiPerVentili=clustersTerritorialiPerVentili;
	}	
	
	public void setClusterTerritorialePerVentile(double cluster) {
		// Replaces the counts with a one-element array holding the given cluster.
		this.clustersTerritorialiPerVentili = new double [] {cluster};
	}
	
	public Vector getValoriCalcolatiRegressione(){
		return valoriCalcolatiRegressione;
	}
	
	public Vector getValoriCalcolatiAnalisiDiscriminante(){
		return valoriCalcolatiAnalisiDiscriminante;
	}
	
	
	
	/**
	 * Copies into a new Vector, so later changes to the argument do not reach the stored values.
	 * An element that is not a Double throws ClassCastException.
	 */
	public void setValoriCalcolatiAnalisiDiscriminante(Vector parValoriCalcolatiAnalisiDiscriminante){
		valoriCalcolatiAnalisiDiscriminante = new Vector();
		for (int i=0;i<parValoriCalcolatiAnalisiDiscriminante.size();i++ ){
			valoriCalcolatiAnalisiDiscriminante.add(new Double(((Double)parValoriCalcolatiAnalisiDiscriminante.get(i)).doubleValue()));
		}
	}
	
	public void setValoriCalcolatiRegressione(Vector parValoriCalcolatiRegressione){
		valoriCalcolatiRegressione = new Vector();
		for (int i=0;i<parValoriCalcolatiRegressione.size();i++ ){
			valoriCalcolatiRegressione.add(new Double( ((Double)parValoriCalcolatiRegressione.get(i)).doubleValue()));
		}
	}

		public void setMaggiorRicavoTotale(double maggiorRicavoTotale) {
		this.maggiorRicavoTotale = maggiorRicavoTotale;
	}
		
	public double getMaggiorRicavoTotale() {
		return maggiorRicavoTotale;
	}
	
	
	
	public boolean isVisualizzaMessaggioAggi(){
		return visualizzaMessaggioAggi;
	}
	
	

}
