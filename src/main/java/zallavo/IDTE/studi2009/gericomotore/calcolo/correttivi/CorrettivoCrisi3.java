package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import v8e1moto.Motore;

/**
 * Adjustment for the "CORR3" code. It sums a structural coefficient and a territorial coefficient,
 * then weights the total by the change between historical congruous revenues and the 2008 ones.
 */
public class CorrettivoCrisi3 extends CorrettivoCrisi implements GericoConstants {

//	vettore di studi per i quali il correttivo strutturale non
	//viene applicato
	private Vector<String> studiNoPondStrutturale = new Vector<String>();
	
	private String FILE_CORRETTIVI3str = "correttivocrisi3str.txt";
	private String FILE_CORRETTIVI3ter = "correttivocrisi3ter.txt";
	// file contenente il nome del file dei clusters territoriali
	// e il codice comune o provincia dell'utente
	// per ciascun studio                                              
	private String FILE_CORRETTIVI3_LISTA_FILE_TER = "correttivocrisi3territorialita.txt";
 
	// ricavi congrui storici da confrontare
	// con RIC_CONG_2008
	protected double RIC_CONG_STORICI = 0;
	
	//lista di file valevoli per ciascuni studi
	private Properties fileTerrList = new Properties();
	
	private double[] ponderazioneTerritoriale =null;
	
// da valorizzare tramite setter
	private Vector analisiDiscriminante =null;
	
//	 ***************************************************************************
	// 		METODI
	// ***************************************************************************
	public CorrettivoCrisi3(Hashtable hashCampi) {
		super(hashCampi, "CORR3");
		caricaStudiNoPondStrutturale();
		
		try {
			// Historical revenues must be ready before any applicability check. If reading fails,
			// they stay 0, the check fails and the adjustment is 0.
			this.RIC_CONG_STORICI = getRicCongStorici();
			
			traceCorrettivo.addElement(" ");
			traceCorrettivo.addElement("----- inizio correttivo 3 -------- ");
			traceCorrettivo.addElement("@CORR3, Ric. dich. 2008   : " + RIC_CONG_2008);
			traceCorrettivo.addElement("@CORR3, Ric. dich. storici: " + RIC_CONG_STORICI);
			traceCorrettivo.addElement("@CORR3, Ric. puntuale rif.: "+ CalcoliUtili.getDoubleValue("KNRIST", hashCampi));			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		
		
		try {
			fileTerrList.load(CorrettivoCrisi3.class.getResourceAsStream(MetodiUtili
					.getInputStreamDati(MetodiUtili.getPathFileDatiGerico(FILE_CORRETTIVI3_LISTA_FILE_TER))));
			// This runs only if the properties file loaded. Otherwise the file name and
			// municipality/province code stay as empty strings.
			leggiParametriTerritorialita();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		
	}
	

	/**
	 * determina gli studi per i quali non vale il correttivo
	 * parametri strutturali
	 */	
	private void caricaStudiNoPondStrutturale() {
		//studi senza correttivo strutturale (pond=0)
		studiNoPondStrutturale.add("UD07A");
		studiNoPondStrutturale.add("UD07B");
		studiNoPondStrutturale.add("UD08U");
		studiNoPondStrutturale.add("UD13U");
		studiNoPondStrutturale.add("UD14U");
		studiNoPondStrutturale.add("UD18U");
		studiNoPondStrutturale.add("UD21U");
		studiNoPondStrutturale.add("UM05U");		
		studiNoPondStrutturale.add("UD33U");		
		
	}
	
	
	
	
	/**
	 * restituisce il coefficiente ponderato con la variabile di correlazine
	 * tra ricavi congrui storici e ricavi congrui 2008
	 * 
	 * @return
	 * @throws Exception
	 */
	private double getCoeffPondCrisi() throws Exception {
		double COEFF_STR = 0; 
		double COEFF_TER = 0;
		double VAR_RIC = 0;
		double Coeff_pond = 0;
		
		COEFF_STR = getCoeff_str();
		traceCorrettivo.addElement("@CORR3, COEFF_STR: " + COEFF_STR);
		
		COEFF_TER = getCoeff_ter();
		traceCorrettivo.addElement("@CORR3, COEFF_TER: " + COEFF_TER);
		
		double COEFF_CORR3 = COEFF_STR + COEFF_TER;
		traceCorrettivo.addElement("@CORR3, COEFF_CORR3: " + COEFF_CORR3);
		
//		 VAR_RIC = (Ric. dich. 2008 - Ric. dich. storici) / Ric. dich. storici
		
		VAR_RIC = (RIC_CONG_2008 - RIC_CONG_STORICI) / RIC_CONG_STORICI;
		
		traceCorrettivo.addElement(" ");
		traceCorrettivo.addElement("@CORR3, Ric. dich. 2008   : " + RIC_CONG_2008);
		traceCorrettivo.addElement("@CORR3, Ric. dich. storici: " + RIC_CONG_STORICI);
		traceCorrettivo.addElement("@CORR3, VAR_RIC -> (2008 - storici) / storici: " + VAR_RIC);
		
		//VAR_RIC moltiplica il coeff componente
		//sia al numeratore sia al denominatore
		Coeff_pond = ((VAR_RIC * COEFF_CORR3) / (1 + VAR_RIC + (VAR_RIC * COEFF_CORR3)));
		
		traceCorrettivo.addElement(" ");
		traceCorrettivo.addElement("@CORR3, Coeff_pond -> (VAR_RIC * COEFF_CORR3)/ (1 + VAR_RIC + VAR_RIC * COEFF_CORR3): " + Coeff_pond);
		
		return Coeff_pond;
	}

	/**
	 * 
	 * restituisce true se il codice studio immesso corrisponde ad uno dei
	 * seguenti:
	 * 
	 * 1)UD07A 2)UD07B 3)UD08U 4)UD13U 5)UD14U 6)UD18U 7)UD21U 8)UD33U
	 * 
	 * per questi studi il ric_cong_storici coincide con X00301_NEW
	 * 
	 * @param codiceStudio
	 * @return
	 */
	 
	private boolean studiRicCongStorici(String codiceStudio) {
		if (codiceStudio.equalsIgnoreCase("UD07A")
				|| codiceStudio.equalsIgnoreCase("UD07B")
				|| codiceStudio.equalsIgnoreCase("UD08U")
				|| codiceStudio.equalsIgnoreCase("UD13U")
				|| codiceStudio.equalsIgnoreCase("UD14U")
				|| codiceStudio.equalsIgnoreCase("UD18U")
				|| codiceStudio.equalsIgnoreCase("UD21U")
				|| codiceStudio.equalsIgnoreCase("UD33U")) {
			return true;
		}
		return false;
	}

	
	private double getRicCongStorici() throws Exception{
		double ricCongStorici=0;
//		per UM05U si usa la media di X00301_NEW, X00401_NEW e Ric2007;
//		per gli studi UD07A,UD07B, UD08U, UD13U, UD14U, UD18U, UD21U, UD33U
//		si usa X00301_NEW
		
		
		if(hashCampi.get("CodiceStudio").toString().equalsIgnoreCase("UM05U")){
			// For UM05U this is the plain average of three values. A missing field makes
			// getDoubleValue throw.
			ricCongStorici = (CalcoliUtili.getDoubleValue("X00301_NEW", hashCampi)
					+ CalcoliUtili.getDoubleValue("X00401_NEW", hashCampi)
					+ CalcoliUtili.getDoubleValue("Ric2007", hashCampi) )/3;			
			
		}else if(studiRicCongStorici(hashCampi.get("CodiceStudio").toString())) {
			ricCongStorici = CalcoliUtili.getDoubleValue("X00301_NEW", hashCampi);
		}else if(UtilityGerico.isStudio2006(hashCampi.get("CodiceStudio").toString())){
			// For 2006 studies starting with TK the field is X00201; for the others it is X00301.
			if(hashCampi.get("CodiceStudio").toString().startsWith("TK")) {
				ricCongStorici = CalcoliUtili.getDoubleValue("X00201", hashCampi);
			}else {
				ricCongStorici = CalcoliUtili.getDoubleValue("X00301", hashCampi);
			}
		}else {
			ricCongStorici = CalcoliUtili.getDoubleValue("Ric2007", hashCampi);
		}
		return ricCongStorici;
	}
	
	/**
	 * questo metodo restituisce il coefficiente come la somma dei prodotti tra
	 * i coefficienti di ogni cluster per i valori di appartenenza al cluster
	 * territoriale
	 * 
	 * @return
	 */
	private double getCoeff_ter() {
		
		Vector righeLette =MetodiUtili.leggiFile(FILE_CORRETTIVI3ter);
		double coeffRitorno=0; 
		traceCorrettivo.addElement("@CORR3, ");
		
		if(righeLette !=null){

		for(int i=0;i<righeLette.size();i++){
			if (((String)righeLette.elementAt(i)).startsWith(hashCampi.get("CodiceStudio").toString())){
				StringTokenizer str =new StringTokenizer((String)righeLette.elementAt(i),"*");
				// il codice studio non viene usato
				str.nextToken();
				Integer numCluster = Integer.parseInt(str.nextToken());
				String coeff = str.nextToken();
				
				// numCluster is 1-based. ponderazioneTerritoriale must be set beforehand and hold
				// at least numCluster elements, or this throws NullPointerException or
				// ArrayIndexOutOfBoundsException, which propagate out.
				coeffRitorno = coeffRitorno+ (new Double(ponderazioneTerritoriale[numCluster-1]))*(new Double(coeff));
				
				traceCorrettivo.addElement("@CORR3, cluster territ" + numCluster + " : prob: "+ ponderazioneTerritoriale[numCluster-1] +" : coeff: "+ coeff);
								
			}
			
		}
		return coeffRitorno;
		
		}//fine IF
		return coeffRitorno;
	}

	/**
	 * 
	 * questo metodo restituisce il coefficiente strutturale calcolato come la
	 * somma dei prodotti tra i coefficienti di ogni cluster per i valori di
	 * appartenenza al cluster strutturale
	 * 
	 * @return
	 */
	private double getCoeff_str() {
		double coeffRitorno=0;

		String codiceStudio = hashCampi.get("CodiceStudio").toString();		
	
		// Studies in the excluded list get a structural coefficient of 0 without reading the file
		// or running the engine.
		if(!studiNoPondStrutturale.contains(codiceStudio)) {
		
		Vector righeLette =MetodiUtili.leggiFile(FILE_CORRETTIVI3str);
		Vector<Double> vettoreCoeff = new Vector<Double>();
		
		traceCorrettivo.addElement(" ");
		
		if(righeLette !=null){

		for(int i=0;i<righeLette.size();i++){
			if (((String)righeLette.elementAt(i)).startsWith(codiceStudio)){
				
				StringTokenizer str =new StringTokenizer((String)righeLette.elementAt(i),"*");
				// codice studio e numero cluster non vengono usati
				str.nextToken();
				// The cluster number is checked only for its numeric format. The file line order
				// gives the probability index.
				Integer.parseInt(str.nextToken());
				String coeff = str.nextToken();
				
				vettoreCoeff.addElement(new Double(coeff));								
			}			
			}
		}
		
		try {
		
		Motore m = new Motore(5);
		// The cluster count equals the number of lines found for the study. If there are none, the
		// coefficient is 0.
		m.setNumCluster(vettoreCoeff.size());
		
		// tipoReddito must be set before the call, or the standard matrices are loaded.
		if(UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && tipoReddito==2) {
			m.caricaMatriciProf(codiceStudio);	
		}else{
			m.caricaMatrici(codiceStudio);
		}
		
//		 setto la matrice di input per il motore di covarianza 
		
		m.setMatriceInput(Motore.vector2matrix(analisiDiscriminante));
		
		//esegue analisi discriminante 
		//utilizzando i coefficienti ottenuti dalla lettura dei file
		
		Vector probabilita = m.calcolaAnalisiDiscriminante();
		
		//NON riduce il vettore Di un indice.
		
	for(int j=0;j< vettoreCoeff.size();j++) {
		
		coeffRitorno = coeffRitorno +(vettoreCoeff.elementAt(j)*(Double)probabilita.get(j));
		
		if(j<9){
		traceCorrettivo.addElement("@CORR3, cluster " + (j+1) 
				+ " : prob: "+ probabilita.get(j) +" : coeff: "+ vettoreCoeff.elementAt(j));
		}
		else{
			traceCorrettivo.addElement("@CORR3, cluster" + (j+1) 
					+ " : prob: "+ probabilita.get(j) +" : coeff: "+ vettoreCoeff.elementAt(j));
		}
				
		}
		
	return coeffRitorno;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}else{
		
		return coeffRitorno;
	}
	
	}
	
	
	/**
	 * restitusce l'importo del corettivo crisi accumulabile al ricavo teorico
	 * da studi
	 * 
	 * @return importo del correttivo 3
	 */
	public double getCorrettivoCrisi3() throws Exception {
		
		 double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);
		
		 double Coeff_pond=0;
		 double ABB_CORR3=0;
		
		 if(!verificaPresenzaFileNOCrisi() && isCrisiApplicabile()){
			 traceCorrettivo.addElement("@CORR3, Correttivo 3 applicabile");
			 Coeff_pond = getCoeffPondCrisi();
			 // A negative Coeff_pond, as when VAR_RIC < 0, gives a negative amount, which the
			 // return turns into 0.
			 ABB_CORR3 = RIC_TEO*Coeff_pond;		 				 
		 }
		 traceCorrettivo.addElement("@CORR3, RIC_TEO   : " + RIC_TEO);
		 traceCorrettivo.addElement("@CORR3, ABB_CORR3 : " + ABB_CORR3);
		 return Math.max(ABB_CORR3,0);
	}

	@Override
	public boolean isCrisiApplicabile() {
		// Both conditions are required: historical revenues strictly above the 2008 ones, and a
		// position not congruous.
		if(isInferioreRicaviStorici() && (!super.isCongruoNormalita())) {
			return true;
		}else {
			traceCorrettivo.addElement("@CORR3, Correttivo 3 non applicabile: posizione " + (!isCongruoNormalita()?"non ":"") + "congrua, RIC_CONG_STORICI>RIC_CONG_2008 " + (!isInferioreRicaviStorici()?"non ":"") + "soddisfatto");
			return false;
		}
		
	}
	
 	
	private boolean isInferioreRicaviStorici() {
		if (( RIC_CONG_STORICI - RIC_CONG_2008) > 0)			
			return true;
		else 
			return false;
		
	}

	private String nomeFileTerr = "";
	private boolean isTerrComunale=false;
	private String codComuneProvincia ="";
	
	/**
	 * 
	 * estrae il nome del file dei cluster territoriali
	 * e il codice comune o provincia dalla stringa 
	 * specificata nel file di properties
	 * "correttivocrisi3territorialita.txt"
	 * 
	 * 
	 * @throws Exception
	 */
	private void leggiParametriTerritorialita() throws Exception{
		
		// If the study has no entry in the file, paramString is null and the constructor throws
		// NullPointerException, which it logs.
		String paramString = fileTerrList.getProperty(hashCampi.get("CodiceStudio").toString());
		StringTokenizer str =new StringTokenizer(paramString,"*");
		// The first token, with ".txt" added, is the name of the territorial cluster file.
		nomeFileTerr = str.nextToken()+".txt";
		
		// Names outside the four expected ones leave isTerrComunale unchanged (false by default).
		if(nomeFileTerr.equalsIgnoreCase("gentr.txt") || 
				nomeFileTerr.equalsIgnoreCase("comtr.txt")){
			
			isTerrComunale=true;
			traceCorrettivo.addElement("@CORR3, Terr Comunale: " + nomeFileTerr);
		}else if(nomeFileTerr.equalsIgnoreCase("sgprovtr.txt") || 
						nomeFileTerr.equalsIgnoreCase("sm21ter.txt")){ 
			
			isTerrComunale=false;
			traceCorrettivo.addElement("@CORR3, Terr Provinciale: " + nomeFileTerr);
		}
						
		//il secondo token corrisponde al codice comunale
		//o provinciale
		if (str.hasMoreTokens()){
		codComuneProvincia = str.nextToken();
		traceCorrettivo.addElement("@CORR3, codComuneProvincia: " + codComuneProvincia);
		}
		
	}
	
	/**
	 * The array is stored by reference. Index i holds the membership of territorial cluster i+1.
	 */
	public void setPonderazioneTerritoriale(double[] TERPOND){
		ponderazioneTerritoriale = TERPOND;
	}
	
	public String getNomeFileTerr() {
		return nomeFileTerr;
	}
	
	public boolean isTerrComunale() {
		return isTerrComunale;
	}
	
	public String getCodComuneProvincia() {
		return codComuneProvincia;
	}
	
	public void setAnalisiDiscriminante(Vector analisiDiscriminante) {
		this.analisiDiscriminante = analisiDiscriminante;
	}
	
	int tipoReddito = 0;
	
	public void setTipoReddito(int tipoReddito) {
		this.tipoReddito = tipoReddito;
	}
	
}
