package zallavo.IDTE.studi2009.gericomotore.calcolo.normalita;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Classe generica per la definizione di un indicatore di normalità per studi migrati
 * Questa classa astratta deve essere ereditata da tutte le classi che rappresentano
 * indici di normalitàrelativi a studi migrati.
 */
public abstract class IndiceNormalitaNE implements IndiceNE, GericoConstants {
	
	//Proprietà dell'indice
	protected String 			codiceIndice;		//es. RM00U 
	protected String 			descrizione;		//es. Descrizione relativa all'indice
	protected Hashtable<String,String>	hashcampi;			//tabella dei campi processati relativi a tutti gli indici
	//valori derivati
	protected double 		valoreCalcolato; 	//es. KB08C (Valore calcolato dell'indice relativo al mod. 08)
	protected double 		valoreNormale; 		//es. KB08H ( valore normale)
	protected double 		numGiorni; 			//es. -DURANO(Numero Giorni se applicato)
	protected double 		numOre; 			//es. KB08N (Numero di ore se applicato)
	protected double 		numOreNonAzzerate; 	//es. KB08N (Numero di ore non riportate a zero)
	protected double 		consumi; 			//es. KB08R 
	protected double	 	maggiorPrest; 		//es. valore della maggior prestazione utilizzato per il calcolo del maggiore ricavo 
	protected double	 	valoreDich; 		//es. valore della prestazione dichiarata
	//flag
	protected final static int SEGNO_POSITIVO   = 0; //    -XXXX(segno)
	protected final static int SEGNO_NEGATIVO   = 1; //    KB08C(Segno)
	protected final static int CALCOLABILE 	    = 0; //    KB08A(Inc. non calcolabile)
	protected final static int NON_CALCOLABILE 	= 1; //    KB08A(Inc. non calcolabile)
	protected final static int COERENTE 	    = 0; //    KB08B(Inc. non coerente)
	protected final static int NON_COERENTE 	= 1; //    KB08B(Inc. non coerente)
	protected int 	segno 			= SEGNO_POSITIVO;  
	protected int 	calcolabile 	= CALCOLABILE;
	protected int 	coerente 		= COERENTE;
	//proprietà intermedie per calcoli
	protected double sogliaRiferimento;			//es. KB08G
	protected double minimoSogliaVentile;		//keys(9.900) ,    modulo.getMinimoSogliaVentile()		
	protected double massimoSogliaVentile;		//keys(13.700),    modulo.getMassimoSogliaVentile()		
	protected double sommaParzialeMaggiorRicavi;//keys(10.640),    modulo.getSommaParzialeMaggiorRicavi()
	protected double maggiorRicavo;	    		//es. KB08L
	protected MaggiorRicavo beanMaggiorRicavo;	//oggetto che raggruppa i dati per il calcolo del maggior ricavo
	protected int progressivoIndicatore;
	/**
	 * Every constructor call overwrites this starting 1.0 with the coeffMR argument.
	 */
	protected double coeffMR = 1.0;
	protected double pondMesi;
	protected double indRiferimento;			//Indice di riferimento
	
	/**
	 * This is filled when the class is initialised, before any constructor runs, so the default
	 * descriptions are always available to the constructor.
	 */
	private static Hashtable<String,String> tabellaDescrizioniDefault = caricaTabellaDescrizioni();
					
	/**
	 * Costruttore: valorizza le proprietà e invoca via reflection le formule di calcolo, coerenza e maggior ricavo
	 * @param codiceIndice codice dell'indice che si sta calcolando
	 * @param descrizione di default ma anche di set direttamente dal data entry
	 */
	public IndiceNormalitaNE(String codiceIndice, String descrizione, 
			Hashtable<String,String> hashcampi, double sommaParzialeMaggiorRicavi, 
			MaggiorRicavo beanMaggiorRicavo, String formulaCA,String formulaCO,String formulaMR,
			double minimoSogliaVentile,double massimoSogliaVentile,
			double indRiferimento,double coeffMR,
			double pondMesi,int progressivoIndicatore,boolean mRSeCalcolabile){
		
		this.codiceIndice = codiceIndice;
		// A null description falls back to the default for codiceIndice; a code not in the table
		// leaves it null.
		this.descrizione = descrizione!=null?descrizione:tabellaDescrizioniDefault.get(codiceIndice);
		this.hashcampi = hashcampi;
		this.sommaParzialeMaggiorRicavi = sommaParzialeMaggiorRicavi;
		this.beanMaggiorRicavo = beanMaggiorRicavo;
		this.minimoSogliaVentile = minimoSogliaVentile;
		this.massimoSogliaVentile = massimoSogliaVentile;
		this.coeffMR = coeffMR;
		this.pondMesi = pondMesi;
		this.progressivoIndicatore = progressivoIndicatore;
		this.indRiferimento = indRiferimento;
		//Reflection
		try{
			// The runtime subclass is looked up, and getDeclaredMethod sees only methods declared
			// in that class, so each formula named by formulaCA, formulaCO and formulaMR must be a
			// no-argument method declared on the concrete subclass, not inherited.
			Class c = Class.forName(this.getClass().getName());
			//calcolo del gerico nella variabile valoreCalcolato
			try{
				// This runs from the superclass constructor, before the subclass's own field
				// initializers, so a subclass field with an initializer is overwritten after the
				// values set here.
				valorizzaProprieta();
				final Method mCA = c.getDeclaredMethod(formulaCA);
				mCA.invoke(this);							
				impostaFlagSegnoCalcolabilita();
			}catch(Exception ae){
				// Method.invoke wraps what the formula throws, so the ArithmeticException (for
				// example an integer division by zero) is found as the cause; the index then
				// counts as not calculable with value 0.
				if (ae.getCause() instanceof ArithmeticException) {						
					valoreCalcolato = 0;
					calcolabile = NON_CALCOLABILE;
				}else{
					// Any other failure reaches the outer catch, which ends the run.
					throw ae;
				}
			}
			//Coerenza
			if (mRSeCalcolabile && !isCalcolabile()){
				coerente = NON_COERENTE;
			}else{
				final Method mCO = c.getDeclaredMethod(formulaCO);
				mCO.invoke(this);
			}
			//Maggior Ricavo 
			if (!isCoerente() && (!mRSeCalcolabile || isCalcolabile())){
				final Method mMR = c.getDeclaredMethod(formulaMR);
				mMR.invoke(this);
			}
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
	}
	
	/**
	 * @return htOut: IHashtable di descrizioni di default per ogni indicatore di normalità covnertito, 
	 * 				  keyes codice chiave del tipo IncCosLocFNE etc.
	 */
	private static Hashtable<String,String> caricaTabellaDescrizioni(){
		final Hashtable<String,String> htMappaturaHashtable;
		htMappaturaHashtable = new Hashtable<String,String>();
		
		//NE
		htMappaturaHashtable.put("IncCosDispNE"		,	"Incidenza dei costi di disponibilita' dei beni strumentali mobili rispetto al valore storico degli stessi");
		htMappaturaHashtable.put("DuScorteNE"		,	"Durata delle scorte");
		htMappaturaHashtable.put("IncCosGestRicNE"	,	"Incidenza dei costi residuali di gestione sui ricavi");
		htMappaturaHashtable.put("RendOraNE"		,	"Rendimento orario");
		htMappaturaHashtable.put("AmmBeniNE"		, 	"Ammortamenti sul valore storico dei beni strumentali mobili");
		htMappaturaHashtable.put("RendGiorNE"		,	"Rendimento giornaliero");		
		htMappaturaHashtable.put("ResaConsumiNE"	,	"Resa dei consumi di energia elettrica");
		htMappaturaHashtable.put("IncCosLocFNE"		, 	"Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria rispetto al valore storico degli stessi");
		htMappaturaHashtable.put("IncCosLocNFNE"	, 	"Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria rispetto al valore storico degli stessi");
		htMappaturaHashtable.put("IncCvProdNE"		, 	"Incidenza del costo del venduto e del costo per la produzione di servizi sui ricavi");
		htMappaturaHashtable.put("IncCosCarNE"		,	"Incidenza del costo per lubrificanti e carburanti al netto dei costi di subvezione");
		htMappaturaHashtable.put("IncOnDivRicNE"	,	"Incidenza degli oneri diversi di gestione sui ricavi");
		htMappaturaHashtable.put("IncCnCompNE"		,	"Incidenza delle altre componenti negative sui compensi");
		htMappaturaHashtable.put("PercGiorNE"		, 	"Percorrenza giornaliera per l'attivita' di taxi");
		htMappaturaHashtable.put("ConsumiGiorNE"	,	"Consumo giornaliero di carburanti per l'attivita' di taxi");
		htMappaturaHashtable.put("RendOraPrestNE"	,	"Rendimento orario e indicatori di performance");
		
		//Associazioni professionali
		htMappaturaHashtable.put("UK02UPrestazione01"	,	"Progettazione opere pubbliche");
		htMappaturaHashtable.put("UK02UPrestazione02"	,	"Progettazione diversa");
		htMappaturaHashtable.put("UK02UPrestazione03"	,	"Direzione lavori");
		htMappaturaHashtable.put("UK02UPrestazione04"	,	"Calcolo strutturale");
		htMappaturaHashtable.put("UK02UPrestazione05"	,	"Studi di fattibilità");
		htMappaturaHashtable.put("UK02UPrestazione06"	,	"Rilievi topografici");
		htMappaturaHashtable.put("UK02UPrestazione07"	,	"Collaudi");
		htMappaturaHashtable.put("UK02UPrestazione08"	,	"Perizie di stima");
		htMappaturaHashtable.put("UK02UPrestazione09"	,	"Consulenza Tecnica Ufficio");
		htMappaturaHashtable.put("UK02UPrestazione10"	,	"Contenzioso e cons. tecnica di parte");
		htMappaturaHashtable.put("UK02UPrestazione11"	,	"Arbitrati");
		htMappaturaHashtable.put("UK02UPrestazione12"	,	"Attività di consulenza");
		htMappaturaHashtable.put("UK02UPrestazione13"	,	"Fascicolo del fabbricato");
		htMappaturaHashtable.put("UK02UPrestazione14"	,	"Redazione piani di sicurezza");
		htMappaturaHashtable.put("UK02UPrestazione15"	,	"Coordinamento piani di sicurezza");
		htMappaturaHashtable.put("UK02UPrestazione16"	,	"Altre attività");
		//Professione contabile
		htMappaturaHashtable.put("UK06UPrestazione01"	,	"Contabilità ordinaria");
		htMappaturaHashtable.put("UK06UPrestazione02"	,	"Contabilità semplificata");
		htMappaturaHashtable.put("UK06UPrestazione03"	,	"Mod.Unico persone fisiche");
		htMappaturaHashtable.put("UK06UPrestazione04"	,	"Mod.Unico società di persone ed equiparate");
		htMappaturaHashtable.put("UK06UPrestazione05"	,	"Mod.Unico società di capitali ");
		htMappaturaHashtable.put("UK06UPrestazione06"	,	"Mod.770 ");
		htMappaturaHashtable.put("UK06UPrestazione07"	,	"Mod.IVA");
		htMappaturaHashtable.put("UK06UPrestazione08"	,	"Contenzioso tributario");
		htMappaturaHashtable.put("UK06UPrestazione09"	,	"Consulenza contabile, fiscale e societaria");
		htMappaturaHashtable.put("UK06UPrestazione10"	,	"Redazione bilanci");
		htMappaturaHashtable.put("UK06UPrestazione11"	,	"Consulenza aziendale");
		htMappaturaHashtable.put("UK06UPrestazione12"	,	"Consulenza per operazioni straordinarie");
		htMappaturaHashtable.put("UK06UPrestazione13"	,	"Collegi sindacali");
		htMappaturaHashtable.put("UK06UPrestazione14"	,	"Revisione contabile");
		htMappaturaHashtable.put("UK06UPrestazione15"	,	"Revisione contabile diversa");
		htMappaturaHashtable.put("UK06UPrestazione16"	,	"Incarichi giudiziali");
		htMappaturaHashtable.put("UK06UPrestazione17"	,	"Consulenze tecniche di parte");
		htMappaturaHashtable.put("UK06UPrestazione18"	,	"Convegni e corsi di formazione");
		htMappaturaHashtable.put("UK06UPrestazione19"	,	"Amministrazione del personale");
		htMappaturaHashtable.put("UK06UPrestazione20"	,	"Consulenza per i rapporti di lavoro");
		htMappaturaHashtable.put("UK06UPrestazione21"	,	"Altre prestazioni");
		htMappaturaHashtable.put("UK06UPrestazione22"	,	"Contabilità semplificata, consulenza fiscale e societaria");
		htMappaturaHashtable.put("UK06UPrestazione23"	,	"Contabilità ordinaria, consulenza fiscale e societaria");
		htMappaturaHashtable.put("UK06UPrestazione24"	,	"Contabilità semplificata, consulenza fiscale, societaria e del lavoro");
		htMappaturaHashtable.put("UK06UPrestazione25"	,	"Contabilità ordinaria, consulenza fiscale, societaria e del lavoro");
		htMappaturaHashtable.put("UK06UPrestazione26"	,	"Contabilità ordinaria, bilancio e dichiarazioni");
		htMappaturaHashtable.put("UK06UPrestazione27"	,	"Contabilità semplificata e dichiarazioni");
		htMappaturaHashtable.put("UK06UPrestazione28"	,	"Consulenza contabile, bilancio e dichiarazioni");
		htMappaturaHashtable.put("UK06UPrestazione29"	,	"Assistenza e consulenza del lavoro");
		//Geometri
		htMappaturaHashtable.put("UK17UPrestazione01"	,	"Progettazione");
		htMappaturaHashtable.put("UK17UPrestazione02"	,	"Direzione lavori");
		htMappaturaHashtable.put("UK17UPrestazione03"	,	"Misure e contabilità");
		htMappaturaHashtable.put("UK17UPrestazione04"	,	"Collaudi");
		htMappaturaHashtable.put("UK17UPrestazione05"	,	"Rilievi topografici ed elaborati grafici");
		htMappaturaHashtable.put("UK17UPrestazione06"	,	"Altri rilievi e restituzioni grafiche");
		htMappaturaHashtable.put("UK17UPrestazione07"	,	"Perizie assicurative");
		htMappaturaHashtable.put("UK17UPrestazione08"	,	"Consulenza tecnica d'ufficio");
		htMappaturaHashtable.put("UK17UPrestazione09"	,	"Altre perizie");
		htMappaturaHashtable.put("UK17UPrestazione10"	,	"Contenzioso/arbitrati");
		htMappaturaHashtable.put("UK17UPrestazione11"	,	"Amministrazione e gestione di beni");
		htMappaturaHashtable.put("UK17UPrestazione12"	,	"Consulenze e certificazioni");
		htMappaturaHashtable.put("UK17UPrestazione13"	,	"Altre attività");
		//Performance
		htMappaturaHashtable.put("PerformanceNE",	"Rendimento orario e  indicatori di performance");
		
		return htMappaturaHashtable;
		
	}
	
	
	/**
	 * Restituisce true o false a seconda che il valore di coerente sia settato a COERENTE
	 */
	public boolean isCoerente() {
		if (coerente == COERENTE) return true;
		else return false;
	}
	
	/**
	 * Restituisce true o false a seconda del valore di calcolabile
	 */
	public boolean isCalcolabile() {
		if (calcolabile == CALCOLABILE) return true;
		else return false;
	}
	
	/**
	 * metodo che ritorna true se l'indice calcolato è negativo
	 * @return boolean 
	 */
	public boolean isNegativo() {
		if (segno == SEGNO_NEGATIVO) return true;
		else return false;
	}
	
	/**
	 * Restituisce la descrizione dell'indice
	 */
	public String getDescrizione(){
		return descrizione;
	}
	
	
	/**
	 * Restituisce il valore del maggior ricavo
	 * @return Maggior Ricavo
	 */
	public double getMaggiorRicavo(){
		return maggiorRicavo;
	}
	
	/**
	 * metodo che imposta i flag di segno e calcolabilità sulla base del valore calcolato
	 */
	protected void impostaFlagSegnoCalcolabilita(){		
		// Division by zero in double arithmetic gives NaN or Infinity instead of throwing, so it
		// is handled here the same way as an ArithmeticException. The sign then stays positive;
		// -0.0 is not below zero and also stays positive.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){ 
			valoreCalcolato = 0;
			calcolabile = NON_CALCOLABILE;
		}
		else if(valoreCalcolato < 0){
			segno = SEGNO_NEGATIVO;
		}
	}
	
	/**
	 * Metodo che duplica una hashtable usata per l'hashcampi 
	 * @param hashSorgente
	 * @return hashDuplicato
	 */
	private Hashtable<String,String> duplicaHashtable(Hashtable<String,String> hashSorgente){
		// Hashtable.clone is shallow: the table structure is new but keys and values are shared,
		// which is enough here because they are immutable Strings.
		Hashtable<String,String> hashDuplicato = (Hashtable<String,String>)hashSorgente.clone();
		return hashDuplicato;
	}
	
	/**
	 * Metodo apposito per ricavare i calcoli che derivano a NE dagli indici di normalità
	 * Restituirà in campi i nuovi valori calcolati dal gerico.
	 * 
	 */
	private void attivaCalcolo(String codiceStudio,final Hashtable<String,String> campi){
		
		final StringBuffer sbClasseCalcolo = new StringBuffer("zallavo.IDTE.studi2009.gericomotore.calcolo.");
		sbClasseCalcolo.append("Calcolo");
		// The class name comes from the "CodiceStudio" entry of campi, not from the codiceStudio
		// parameter: a value "X" loads "zallavo.IDTE.studi2009.gericomotore.calcolo.CalcoloX",
		// which needs a public constructor taking a Hashtable.
		sbClasseCalcolo.append(campi.get("CodiceStudio"));
		try {
			final Class c = Class.forName(sbClasseCalcolo.toString());
			final Constructor co = c.getConstructor(Hashtable.class);
			// The instance is not used afterwards; callers read the results back from campi. Any
			// failure ends the run.
			final Calcolo calcolo = (Calcolo) co.newInstance(campi);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	/**
	 * Metodo che effettua il ripristino dei valori dichiarati attuando la seguente logica:
	 * Per ogni chiave della copia di hashOriginale:
	 * - controllo se chiave inizia con J
	 * - reperisco il codice senza J
	 * - aggiungo alla copia l'elemento con chiave senza J e valore
	 * - rimuovo dalla hashOriginale l'elemento con chiave originaria
	 * Al termine verrà restituta la copia che ha in chiave, oltre alle chiavi originali, quelle
	 * precedentemente con J privati della J stessa. I valori invece rimarranno invariati
	 */
	protected Hashtable ripristinaValoriDichiarati(Hashtable hashOriginale){
		// The J entries are taken out of hashOriginale itself, so the caller's table loses them
		// and a second call finds none.
		Hashtable hashDuplicata = duplicaHashtable(hashOriginale);
		Enumeration chiavi = hashDuplicata.keys();
		
		while (chiavi.hasMoreElements()) {
			String appo = (String) chiavi.nextElement();
			if (appo.startsWith("J")){
				// The entry without J takes the J value. Example: {"JK1":"5","K1":"7"} gives the
				// copy {"JK1":"5","K1":"5"} and leaves the original as {"K1":"7"}.
				hashDuplicata.put(appo.substring(1), hashOriginale.get(appo));
				hashOriginale.remove(appo);
			}
		}
		
		return hashDuplicata;
	}
	
	/**
	 * Metodo che ricalcola il gerico dichiarato con un valore dei costi anomali per migliorare la regressione.
	 * Procedimento: carico dentro l'hashcampi il codiceCampoIncremento con valore incremento e duplico l'hash dichiarato.
	 * Fatto ciò innesco l'attivaCalcolo e al termine reperisco KGRIST.
	 * @param codeCampoIncremento
	 * @param incremento
	 * @return valore di KGRIST ricalcolato
	 */
	protected double ricalcolaConIncrementoRegressione(String codeCampoIncremento, double incremento){
		// This writes into the shared hashcampi and stays there after the call;
		// String.valueOf(1500.0) stores "1500.0".
		hashcampi.put(codeCampoIncremento, String.valueOf(incremento));
		
		// The J values are restored only in the copy, so the recalculation never overwrites the
		// values held in hashcampi.
		Hashtable<String,String> hashCampiDuplicata = ripristinaValoriDichiarati(hashcampi);
		attivaCalcolo(hashCampiDuplicata.get("CodiceStudio"),hashCampiDuplicata);
		// If the recalculation did not put KGRIST into the copy, parseDouble(null) throws
		// NullPointerException.
		return Double.parseDouble(hashCampiDuplicata.get("KGRIST"));
	}
	
	/**
	 * Metodo che ricalcola il gerico per migliorare la regressione.
	 * Procedimento: duplico l'hashcampi, innesco l'attivaCalcolo e al termine reperisco KGRIST.
	 * @return valore di KGRIST ricalcolato
	 */
	protected double ricalcolaConIncrementoRegressione(){
		
		// Unlike the overload above, no J values are restored: the recalculation uses the fields
		// as they are now.
		Hashtable<String,String> hashCampiDuplicata = duplicaHashtable(hashcampi);
		attivaCalcolo(hashCampiDuplicata.get("CodiceStudio"),hashCampiDuplicata);
		
		return Double.parseDouble(hashCampiDuplicata.get("KGRIST"));
	}
	
	/**
	 *  Metodo che effettua il caricamento della Hasthable applicativa con i valori derivanti dagli indici caricati nelle
	 *  proprietà dell'oggetto.
	 */
	public void caricaHashcampi(){

		// Flags are written as the numbers of the constants above, so "0" means calculable,
		// coherent or positive and "1" means the opposite.
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "A", String.valueOf(calcolabile));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "B", String.valueOf(coerente));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "C", String.valueOf(segno));
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "D", MetodiUtili.trasformaComeDaSpecifica(valoreCalcolato));


		// H, I, N, Q, R and G only overwrite keys already in hashcampi and never add new ones,
		// while A, B, C, D and L are always written.
		if( hashcampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "H")){
			hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "H", MetodiUtili.trasformaComeDaSpecifica(valoreNormale));
			// S is written only together with H: "0" for a normal value of zero or more, otherwise
			// "1", which includes NaN.
			hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "S", String.valueOf((valoreNormale>=0?"0":"1")));
		}
		if( hashcampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "I")){
			hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "I", MetodiUtili.trasformaComeDaSpecifica(coeffMR));
		}
		if( hashcampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "N")){
			hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "N", String.valueOf(numOre));
		}
		if( hashcampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "Q")){
			hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "Q", String.valueOf(numGiorni));
		}
		if( hashcampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "R")){
			hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "R", String.valueOf(consumi));
		}
		if( hashcampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "G")){
			hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "G", MetodiUtili.trasformaComeDaSpecifica(sogliaRiferimento));
		}
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "L", String.valueOf(maggiorRicavo));

	}
	
	/**
	 * azzera l'indice e ricarica le hashcampi
	 *
	 */
	public void azzera(){
		// Resetting must come before loading so that the zeros, not the old results, are written
		// to hashcampi.
		azzeraIndice();
		caricaHashcampi();
		
	}
	
	/**
	 * azzera i valori derivati dell'indice
	 */
	public void azzeraIndice(){
		
		//azzero i valori derivati dell'indice
		calcolabile= CALCOLABILE;
		// Zero is the value of CALCOLABILE, COERENTE and SEGNO_POSITIVO, so after reset the index
		// reads as calculable, coherent and positive.
		coerente= COERENTE;
		segno= SEGNO_POSITIVO;
		valoreCalcolato= 0;
		valoreNormale= 0;
		numGiorni= 0;
		numOre= 0;
		// coeffMR goes to 0, not to its starting 1.0. numOreNonAzzerate, consumi, maggiorPrest and
		// valoreDich are not reset.
		coeffMR = 0;
		sogliaRiferimento = 0;
		maggiorRicavo = 0;
		
	}
	
	
	/**
	 * Restituisce il codice dell'indice
	 */
	public String getCodiceIndice(){
		return codiceIndice;
	}
	
	
	/**
	 * Restituisce il valore calcolato
	 */
	public double getValoreCalcolato(){
		return valoreCalcolato;
	}
	
	
	/**
	 * Restituisce il valore normale
	 */
	public double getValoreNormale(){
		return valoreNormale;
	}
	
	
	/**
	 * Restituiuce il numero di giorni
	 */
	public double getNumGiorni(){
		return numGiorni;
	}
	
	
	/**
	 * Restituisce il numero di ore
	 */
	public double getNumOre(){
		return numOre;
	}
	
	/**
	 * Restituisce il numero di ore non azzerate
	 */
	public double getNumOreNonAzzerate(){
		return numOreNonAzzerate;
	}
	
	
	/**
	 * Restituisce i consumi
	 */
	public double getConsumi(){
		return consumi;
	}
	
	/**
	 * Restituisce il coeff
	 */
	public double getCoeff(){
		return coeffMR;
	}
	
	/**
	 * Restituisce l'indice di riferimento della tabella dei ventili
	 */
	public double getIndRiferimento(){
		return indRiferimento;
	}
	
	/**
	 * Restituisce la soglia di riferimento
	 */
	public double getSogliaRiferimento(){
		return sogliaRiferimento;
	}
	
	/**
	 * Metodo che effettua la valorizzazione delle proprietà dell'oggetto in base alle hashcampi
	 */
	public abstract void valorizzaProprieta() ;

	
	/**
	 * Restituisce il valore della maggior prestazione
	 */
	public double getMaggiorPrest(){
		return this.maggiorPrest;
	}
	
	/**
	 * Restituisce il valore della prestazione dichiarata.
	 */
	public double getValoreDich(){
		return this.valoreDich;
	}
	
	/**
	 * Restituisce il valore del MassimoSogliaVentile
	 */
	public double getMassimoSogliaVentile(){
		return this.massimoSogliaVentile;
	}
}
