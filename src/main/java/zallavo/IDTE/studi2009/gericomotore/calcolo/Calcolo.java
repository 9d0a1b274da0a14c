package zallavo.IDTE.studi2009.gericomotore.calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi2;
import zallavo.IDTE.studi2009.gericomotore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants, IConst_risorse {
	
	    public Vector v_out = null;
	    
	    public Vector messaggioErrore = null; // messaggio di errore
	    
	    private boolean verificaRicavi = true; 
	    
	    private Hashtable valoriCampiSenzaAggi = null;
	    
	    public boolean quadroG = false;//vale true se e' un professionista
	    
	    public int tipoReddito = 0;
	    
	    
	    //constants
	    static final int UGUALE = 0;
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
	   	    
	    protected Hashtable posizione;
	    
	    protected int clusterGen;
	    	    
	    private Hashtable<String, String[]> tabellaIndicatoriEconomici = new Hashtable<String, String[]>();
		
		private double ricavoDichiarato = Double.NaN;
		
		private double ricavoMinAbbattuto = Double.NaN;
		
		private double ricavoStimato = Double.NaN;
		
		private double ricavoMinimo = Double.NaN;
		
		private double aliquotaMedia = Double.NaN;

		private boolean ivaForzata;
		
		private double ivaRicavoStimato = Double.NaN;
		
		private double ivaRicavoMinimo = Double.NaN;
			
		private boolean flagCongruo;
		
		private String[] probabilita;

		private Vector territorialita = new Vector();
		private Vector descrizioniTerritorialita = new Vector();
		public double[] clustersTerritoriali = null;
		public double[] clustersTerritorialiPerVentili = null;
		private Vector[] ponderazioneTerritoriale = new Vector[3];
		
		private Vector regressione = new Vector();
		private Vector descrizioniRegressione = new Vector();
		private Vector valoriCalcolatiRegressione;
		private Vector valoriCalcolatiAnalisiDiscriminante;
		private Indice[] indici;
		
		private boolean studioCoerente = true;
		private String fieldMessaggioAggi = new String();
		private String fieldMessaggioRicavi = new String();
		protected int terrCoerenza;
		protected int[] arrayClusterTerr = null;
		
		protected Hashtable tabellaPrecisioneIndicatori = new Hashtable();
		private int precisione;
		private CalcoloConRiduzione calcoloConRiduzione = null;
		
		
		private static Hashtable htProvincia = null;
		private static Hashtable htRegione = null;
		
		/**
		 * Static, so shared by every Calcolo instance.
		 */
		private static Hashtable htTerritorialitaComunale = new Hashtable();
		
		private static Hashtable htTerritorialitaProvinciale = new Hashtable();
		private static Hashtable htTerritorialitaRegionale = new Hashtable();

		/**
		 * Levels passed to getClusterTerritoriale. TERR_PROVINCIALE equals the literal 1 used in
		 * getClusterAnagrafico.
		 */
		protected final int TERR_COMUNALE = 0;
		protected final int TERR_PROVINCIALE = 1;
		protected final int TERR_PROVINCIALE_2 = 2;
		protected final int TERR_REGIONALE = 3;

		private Normalita[] indiciNormalita;
		private double maggiorRicavoTotale;
		private IndiceNE[] indiciNormalitaNE;
		private boolean visualizzaMessaggioAggi;
		private CorrettivoCrisi2 correttivo2 = null;

		public Hashtable getTabellaIndicatoriEconomici() {
			return this.tabellaIndicatoriEconomici;
		}
		
		public Calcolo(Hashtable posizione) {
			this.posizione=posizione;

			indiciNormalitaNE = new IndiceNE[0];
			this.visualizzaMessaggioAggi=false;
			if(posizione.get("TipRedd")!=null)
				tipoReddito=getTipoReddito();
			// Declaration models "01", "04" and "08" are handled as professionals: quadroG is set
			// and runProf() runs instead of run(). posizione must contain "ModelloDichiarazione",
			// or this line throws before any try block.
			if(posizione.get("ModelloDichiarazione").equals("01")||posizione.get("ModelloDichiarazione").equals("04")||posizione.get("ModelloDichiarazione").equals("08")){
				quadroG=true;
				runProf();
			}else{
				try{
					if(UtilityGerico.isStudio2007(getCodiceStudio())) {
						// When aggi revenues exist and can be computed, the original fields are
						// saved first, then scaled by (1 - coefficient) for run(), then restored.
						// The save must come before the scaling so the restore can put back the
						// unscaled values.
						if((CalcoliUtili.getRicaviAggi(posizione)>0)&&aggiCalcolabili()){
							salvaCampiAggi();
							scorporaValoriQuadroAF(1-CalcoliUtili.calcolaCoefficente(posizione));
							run();
							ricopriCampiAggi();
						}else{
							// True only when aggi revenues are positive but aggiCalcolabili() is
							// false, so run() works on the values as declared.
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
					// Exceptions from the non-professional path are printed and not rethrown, so
					// the object is still built, with whatever run() had set before failing.
					e.printStackTrace();
				}
			}
		}				
	
	/**
	 * Returns 0 or 1. The population file is read once per multiple quadro, at least once when
	 * there are none. Each line is "comune*provincia*abitanti[*codiceCatastale]". The code is
	 * taken from B00101 of the quadro, or from "CodiceCatastale" when that is blank. Any
	 * exception, including an unparsable line or a missing resource, gives 1.
	 */
	public double LeggiPopTk(String nomeFile, String parametro){
		String CodCat = new String("");
		 int numeroAbitantiMax = -1;
		 boolean soddisfatto = true;
		
		try{
			int numeroQuadri = getNumeroQuadriMultipli();
			if(numeroQuadri == 0)
				numeroQuadri = 1;
			
			for(int i = 0; i < numeroQuadri; i++){				
				InputStreamReader isr = new InputStreamReader(CalcoloSet.class.getResourceAsStream(MetodiUtili.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(nomeFile))));
				BufferedReader bin = new BufferedReader(isr);

				CodCat = getStringValueQuadroMultiplo("B00101",i);
				if (CodCat==null || CodCat.trim().equalsIgnoreCase(""))
					CodCat = getStringValue("CodiceCatastale");
				if (CodCat==null)CodCat = "";
				
				String riga;
				String comune = new String("");
				String provincia = new String("");
				int numeroAbitanti = 0;
				String codiceCatastale = new String("");
				for (riga = bin.readLine(); riga != null; riga = bin.readLine()) {
					StringTokenizer strTok = new StringTokenizer(riga, "*");
					comune = strTok.nextToken().trim();
					provincia = strTok.nextToken().trim();
					numeroAbitanti = Integer.parseInt(strTok.nextToken().trim());
					if(strTok.hasMoreTokens()){
						codiceCatastale = strTok.nextToken().trim();
					}
					if(CodCat.equalsIgnoreCase(codiceCatastale)){
						
						//PARAMETRI PER VERFIFICA FORMAZIONE REDDITO IN RAPPORTO ALLA POPOLAZIONE
						if(parametro.equalsIgnoreCase("UK06U")){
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
						
						
						// Largest population among matching municipalities across all quadri. It
						// stays -1 when nothing matches.
						if(numeroAbitanti>numeroAbitantiMax)
							numeroAbitantiMax = numeroAbitanti;
					}	
				}
				bin.close();
				isr.close();
			}
			
			// Band checks on the maximum. TK10U_VAR42 gives 1 only for 5001..9999: 7000 gives 1,
			// while 5000 or 10000 give 0.
			if(parametro.equalsIgnoreCase("TK10U_VAR42")&&(numeroAbitantiMax<5001||numeroAbitantiMax>=10000)){
				return 0;
			}
			if(parametro.equalsIgnoreCase("TK10U_VAR43")&&(numeroAbitantiMax<1001||numeroAbitantiMax>=5000)){
				return 0;
			}
			if(parametro.equalsIgnoreCase("TK10U_VAR44")&&(numeroAbitantiMax<501||numeroAbitantiMax>=1000)){
				return 0;
			}
			// With no match the maximum is -1, so TK10U_VAR45 gives 1 while TK10U_VAR42..44 give
			// 0.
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
	 * Characters 1..3 of the field names give the row range. For each row, column "01" is compared
	 * with codice, and column "02" of the matching rows is summed. Example: "F01001" to "F01301"
	 * with codice 5, where F01101 and F01301 hold 5, returns F01102 + F01302.
	 */
	public double calcolaValoriPercentualiDiUnCodice(String campoDa,String campoA, double codice)throws Exception{
		double risultato=0;
		
		Integer in = new Integer(campoDa.substring(1,4));
		Integer fi = new Integer(campoA.substring(1,4));
		String quadro=campoDa.substring(0,1);
		int inizio=in.intValue();
		int fine=fi.intValue();
		double appoggio;
		
		String codiceCostruito="";
		for(int i=inizio;i<=fine;i++){
			if(i<10){
				codiceCostruito=quadro+"00"+i+"01";
			}
			if(i> 9){
				codiceCostruito=quadro+"0"+i+"01";
			}
			// For rows above 99 this assignment overwrites the one made for i > 9, giving quadro +
			// row + "01".
			if(i>99){
				codiceCostruito=quadro+i+"01";
			}	
			appoggio=getDoubleValue(codiceCostruito);
			if(appoggio==codice){
				if(i<10)
					risultato+=getDoubleValue(quadro+"00"+i+"02");
				if(i> 9)
					risultato+=getDoubleValue(quadro+"0"+i+"02");
				if(i>99)
					risultato+=getDoubleValue(quadro+i+"02");
			}	
		}
		return risultato;
	}
	
	/**
	 * Each line is "key*v1*v2...". The key maps to a Vector of the remaining tokens, and a
	 * repeated key keeps the later line. On an exception the rows read so far are returned.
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
				ht.put(chiaveProvincia,minimiProvinciali);
			}
			return ht;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return ht;
	}	
	
	protected double getSommaUnitaLocaliTerritoriale(String file, String campo, int ter1, int ter2) {
		return getSommaUnitaLocaliTerritoriale(file, "B00101", campo, ter1, ter2);
	}
	
	/**
	 * Sums campo over the multiple quadri whose municipality (codiceComuneQM) has comunale cluster
	 * ter1 or ter2. Exceptions are swallowed and the partial sum is returned.
	 */
	protected double getSommaUnitaLocaliTerritoriale(String file, String codiceComuneQM, String campo, int ter1, int ter2) {
		double somma=0;
		int cluster;
		try {
			int app=0;
			int numQuadriEsistenti= getNumeroQuadriMultipli();
			if(numQuadriEsistenti==0.0) {
				somma = 0;
			}
			else if(numQuadriEsistenti==1) {
				app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,0),0);
				if(app==ter1||app==ter2) {
					somma = getDoubleValueQuadroMultiplo(campo, 0);
				}
			}
			else if(numQuadriEsistenti>1) {
				for(int i=0;i<numQuadriEsistenti;i++ ){
					cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM, i),0);
					if(cluster==ter1||cluster==ter2) {
						somma+=getDoubleValueQuadroMultiplo(campo, i);
					}
				}
			}
		} catch (Exception e) {
			
		}
		return somma;
	}
	
	public double getLocaliTerritorConCluster(String file, String[] campo, int ter1,int ter2) {
		double unitaPar1;
		double unitaPar2;
		double numTotale;
		double retValue=0;
			
		double[] cluTerr = getClustersTerritoriali(file,campo,false,false);
		// ter1 and ter2 are 1-based positions in the cluster array. Values outside 1..length throw
		// here, outside the try.
		unitaPar1 = cluTerr[(ter1-1)];
		unitaPar2 = cluTerr[(ter2-1)];
		
		
		try {
			numTotale = getUnitaLocaliCompilate(campo);
			// A zero total gives NaN or Infinity in double arithmetic, not an exception, so the
			// catch does not turn it into 0.
			retValue=((unitaPar1+unitaPar2)/numTotale);
				
		}catch(Exception e) {
			retValue=0;
		}
		return retValue;
	
	}
	
	/**
	 * "comunale" uses level 0, "provinciale" level 1 and "regionale" TERR_REGIONALE. A -1 result
	 * or an unknown tipoTer gives 0.
	 */
	public int getClusterAnagrafico(String file , String tipoTer) {
		int cluster;
		try {
			
			cluster =-1;
			if(tipoTer.equalsIgnoreCase("comunale"))
				cluster=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),0);
			if(tipoTer.equalsIgnoreCase("provinciale")){
				cluster=getClusterTerritoriale(file,getStringValue("CodiceCatastale"),1);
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
	
	
	
	protected int getCluster(String file, String[] campi, boolean anagrafica, boolean provincia, int ter1, int ter2) {
		return getCluster(file, "B00101", campi, anagrafica, provincia, ter1, ter2);
	}
	
	/**
	 * A quadro counts as valid when at least one of campi is neither blank nor zero. With no valid
	 * quadri the anagrafic municipality is used only if anagrafica is true, otherwise 0. With
	 * several valid quadri, differing clusters are accepted only when both are ter1 or ter2.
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
					// A zero double rendered as text is "0.0", so it is normalised to count as
					// empty.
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
							return getClusterTerritoriale(file,getStringValue("CodiceCatastale"),0);
					}
				} else {
					return 0;
				}
			} else {
				if(indiciQuadriValidi.size()==1) {
					if(provincia){
						// Only the provincial lookups map -1 to 0. The comunale results are
						// returned as given.
						int ret=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_PROVINCIALE);
						if(ret==-1){
							return 0;
						}else{
							return ret;
						}
					}else
						return getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),0);
				} else if (indiciQuadriValidi.size() > 1) {
					cluster=0;
					app=0;
					if(provincia){
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_PROVINCIALE);
						if(cluster==-1)
							cluster=0;
					
					}else
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),0);					
					for(int i=1; i<numQuadriValidi;i++) {
						if(provincia){	
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),TERR_PROVINCIALE);
							if(app==-1){
								app=0;
							}
						}else
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),0);
						// Each quadro is compared only with the first valid one, and the first
						// one's cluster is returned. Clusters ter1, ter2, ter2 therefore give
						// ter1.
						if(cluster!=app) {
							// cluster diversi ammessi solo se entrambi sono ter1 o ter2
							if((app==ter1||app==ter2)&&(cluster==ter1||cluster==ter2)){
								
							}
							else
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
	protected int getCluster(String file, String[] campi, boolean anagrafica, boolean provincia) {
		return getCluster(file, "B00101", campi, anagrafica, provincia);
	}
	
	/**
	 * Same selection as the overload above, but any disagreement between valid quadri gives 0.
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
							return getClusterTerritoriale(file,getStringValue("CodiceCatastale"),0);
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
						return getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),0);
				} else if (indiciQuadriValidi.size() > 1) {
					cluster=0;
					app=0;
					if(provincia){
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),TERR_PROVINCIALE);
						if(cluster==-1)
							cluster=0;
					
					}else
						cluster=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(0)).intValue()),0);					
					for(int i=1; i<numQuadriValidi;i++) {
						if(provincia){	
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),TERR_PROVINCIALE);
							if(app==-1){
								app=0;
							}
						}else
							app=getClusterTerritoriale(file,getStringValueQuadroMultiplo(codiceComuneQM,((Integer)indiciQuadriValidi.elementAt(i)).intValue()),0);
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
		
	protected int getClusterSingolaUnitaLocale(String file, String[] campi, boolean anagrafica, boolean provincia) {
		return getClusterSingolaUnitaLocale(file, "B00101", campi, anagrafica, provincia);
	}

	/**
	 * Looks at the single quadro at index multiplo. Only when it has no values and anagrafica is
	 * true is "CodiceCatastale" used. Otherwise the quadro's own comune field is looked up even if
	 * it is empty.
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
						return getClusterTerritoriale(file,getStringValue("CodiceCatastale"),0);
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
					return getClusterTerritoriale(file,getStringValueQuadroMultiplo(comune,multiplo),0);
			}			
		} catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}	
		return 0;
	}	
}
