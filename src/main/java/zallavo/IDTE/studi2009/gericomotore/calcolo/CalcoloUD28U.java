package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * Calcolo delle variabili di autonoma determinazione e di regressione
 * per lo studio UD28U
 *
 */
public class CalcoloUD28U extends Calcolo{

	public CalcoloUD28U(Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD(){
			
   		Vector<Double> vettAD = new Vector<Double>();
   		
   		// Any exception ends the run.
   		try{
   			
   			//	VARIABILI AUTONOMA DETERMINAZIONE CALCOLATE
   			
   			//	NUM_ADD - Numero addetti -------------------------------------------
   			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
   			// Formula string built from the employee and suspension-day terms for the same
   			// argument 8, combined with a minus sign and evaluated by calcola against the position
   			// data.
   			String formula= numeroAddetti.getDipendenti(8)+
   						"-" + numeroAddetti.getGiornateSospensione(8);
   			// Evaluated against the position held by the superclass; NUM_ADD is always the first
   			// element of the vector.
   			double NUM_ADD = numeroAddetti.calcola(formula, posizione);
   			// Each variable is appended right after it is computed, so the vector order matches
   			// the order of the blocks in this method.
   			vettAD.addElement(new Double(NUM_ADD));
   			//	ANNO PRECEDENTE
   			//	QCD_PROD_CT_P - % di produzione CORRENTE espressa in quantita' di produzione - anno precedente
   			double QCD_PROD_CT_P = getDoubleValue("C00201");
   			vettAD.addElement(new Double(QCD_PROD_CT_P));
   			//	QCD_RICAVI_COMMIT_PRINC_P - % di ricavi precedenti - lavorazioni conto terzi per committenti principali
   			double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00501");
   			vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));
   			//	QCD_CST_LAVORAZ_AT_EURO - costi per lavorazioni affidate all'esterno - anno precedente
   			double QCD_CST_LAVORAZ_AT_EURO = getDoubleValue("C00601");
   			vettAD.addElement(new Double(QCD_CST_LAVORAZ_AT_EURO));
   			//	TIPCLI_INDUS_VETRO_P - % di lav. effettuate per i clienti industriali vetro- anno precedente
   			double TIPCLI_INDUS_VETRO_P = getDoubleValue("C01001");
   			vettAD.addElement(new Double(TIPCLI_INDUS_VETRO_P));
   			//	TIPCLI_INDUS_ARREDO_P - % di lav. effettuate per i clienti industriali settore arredo - anno precedente
   			double TIPCLI_INDUS_ARREDO_P = getDoubleValue("C01101");
   			vettAD.addElement(new Double(TIPCLI_INDUS_ARREDO_P));
   			//	TIPCLI_INDUS_SERRAM_P - % di lav. effettuate per i clienti industriali serramenti - anno precedente
   			double TIPCLI_INDUS_SERRAM_P = getDoubleValue("C01201");
   			vettAD.addElement(new Double(TIPCLI_INDUS_SERRAM_P));
   			//	TIPCLI_FARMACEUTICA_P - % di lav. effettuate per i clienti industriali del settore farmaceutico - anno precedente
   			double TIPCLI_FARMACEUTICA_P = getDoubleValue("C01501");
   			vettAD.addElement(new Double(TIPCLI_FARMACEUTICA_P));
   			//	TIPCLI_COMMERCIANTE_P - % di lav. effettuate per i clienti commercianti - anno precedente
   			double TIPCLI_COMMERCIANTE_P = getDoubleValue("C01801");
   			vettAD.addElement(new Double(TIPCLI_COMMERCIANTE_P));
   			//	TIPCLI_PRIV_P - % di lav. effettuate per i clienti privati - anno precedente
   			double TIPCLI_PRIV_P = getDoubleValue("C02001");
   			vettAD.addElement(new Double(TIPCLI_PRIV_P));
   			//	TIPCLI_EXPORT_P - % di lav. effettuate per l'export - anno precedente
   			double TIPCLI_EXPORT_P = getDoubleValue("C02201");
   			vettAD.addElement(new Double(TIPCLI_EXPORT_P));
   			
   			//	ATTIVITA'*******************************************************************************************
   			//	QCD_LAV_VETRO_PIANO_SN - Svolge lavorazioni nel settore vetro piano
   			double QCD_LAV_VETRO_PIANO_SN =getDoubleValue("D00101");
   			vettAD.addElement(new Double(QCD_LAV_VETRO_PIANO_SN));
   			//	QCD_LAV_VETRO_CAVO_SN - Svolge lavorazioni nel settore vetro a cavo
   			double QCD_LAV_VETRO_CAVO_SN = getDoubleValue("D00201");
   			vettAD.addElement(new Double(QCD_LAV_VETRO_CAVO_SN));
   			//	QCD_LAV_VETRO_MANO_SN - Svolge lavorazioni nel settore vetro a mano
   			double QCD_LAV_VETRO_MANO_SN = getDoubleValue("D00301");
   			vettAD.addElement(new Double(QCD_LAV_VETRO_MANO_SN));
   			//	QCD_LAV_VETRO_INDUS_SN - Svolge lavorazioni nel settore vetro industriale
   			double QCD_LAV_VETRO_INDUS_SN = getDoubleValue("D00401");
   			vettAD.addElement(new Double(QCD_LAV_VETRO_INDUS_SN));
   			//	QCD_LAV_PERLA_SN - Svolge lavorazioni nel settore perla
   			double QCD_LAV_PERLA_SN =  getDoubleValue("D00501");
   			vettAD.addElement(new Double(QCD_LAV_PERLA_SN));
   			//	QCD_LAV_LUME_SN - Svolge lavorazioni nel settore lume
   			double QCD_LAV_LUME_SN = getDoubleValue("D00601");
   			vettAD.addElement(new Double(QCD_LAV_LUME_SN));
   			
   			//	MATERIE PRIME*********************************************************************
   			//	MATPROD_COMPOSIZ_P - % acquistata di composizione
   			double MATPROD_COMPOSIZ_P =  getDoubleValue("D00701");
   			vettAD.addElement(new Double(MATPROD_COMPOSIZ_P));
   			//	MATPROD_VETRO_FLOAT_F4_P - % acquistata di vetro piano tagliato
   			double MATPROD_VETRO_FLOAT_F4_P = getDoubleValue("D00901");
   			vettAD.addElement(new Double(MATPROD_VETRO_FLOAT_F4_P));
   			//	MATPROD_VETRO_FLOAT_O4_P - % acquistata di MAT. CONFEZIONATE E GRANULATO
   			double MATPROD_VETRO_FLOAT_O4_P = getDoubleValue("D01001");
   			vettAD.addElement(new Double(MATPROD_VETRO_FLOAT_O4_P));
   			//	MATPROD_VETRO_BARRA_P - % acquistata di vetro in barra
   			double MATPROD_VETRO_BARRA_P = getDoubleValue("D01101");
   			vettAD.addElement(new Double(MATPROD_VETRO_BARRA_P));
   			//	MATPROD_VETRO_CANNA_P - % acquistata di vetro in canna/tubo
   			double MATPROD_VETRO_CANNA_P = getDoubleValue("D01201");
   			vettAD.addElement(new Double(MATPROD_VETRO_CANNA_P));
   			//	MATPROD_OPACATURA_P - % acquistata di vetro in lastra o multistrati opacato
   			double MATPROD_OPACATURA_P = getDoubleValue("D01301");
   			vettAD.addElement(new Double(MATPROD_OPACATURA_P));
   			//	MATPROD_COLORE_SERIGRAF_P - % acquistata di colori per la serigrafia
   			double MATPROD_COLORE_SERIGRAF_P = getDoubleValue("D01501");
   			vettAD.addElement(new Double(MATPROD_COLORE_SERIGRAF_P));
   			//	MATPROD_VETRO_COLORATO_P - % acquistata di vetro piano colorato in pasta
   			double MATPROD_VETRO_COLORATO_P = getDoubleValue("D01601");
   			vettAD.addElement(new Double(MATPROD_VETRO_COLORATO_P));
   			
   			//	CICLO PRODUTTIVO********************************************************************
   			//	FASE_INT_CREAZ_MODELLO_SN - Effettua fasi intermedie di creazione dei modelli
   			double FASE_INT_CREAZ_MODELLO_SN = getDoubleValue("D01701");
   			vettAD.addElement(new Double(FASE_INT_CREAZ_MODELLO_SN));
   			//	FASE_INT_FUSIONE_SN - Effettua fasi intermedie di fusione
   			double FASE_INT_FUSIONE_SN = getDoubleValue("D01801");
   			vettAD.addElement(new Double(FASE_INT_FUSIONE_SN));
   			//	FASE_INT_TAGLIO_SN - Effettua fasi intermedie di taglio
   			double FASE_INT_TAGLIO_SN = getDoubleValue("D01901");
   			vettAD.addElement(new Double(FASE_INT_TAGLIO_SN));
   			//	FASE_INT_CURVATURA_SN - Effettua fasi intermedie di curvatura
   			double FASE_INT_CURVATURA_SN = getDoubleValue("D02001");
   			vettAD.addElement(new Double(FASE_INT_CURVATURA_SN));
   			//	FASE_INT_SOFFIATURA_SN  - Effettua fasi intermedie di soffiatura
   			double FASE_INT_SOFFIATURA_SN = getDoubleValue("D02201");
   			vettAD.addElement(new Double(FASE_INT_SOFFIATURA_SN));
   			//	FASE_INT_STAMPAGGIO_SN - Effettua fasi intermedie di stampaggio
   			double FASE_INT_STAMPAGGIO_SN = getDoubleValue("D02301");
   			vettAD.addElement(new Double(FASE_INT_STAMPAGGIO_SN));
   			//	FASE_INT_MOLATURA_SN - Effettua fasi intermedie di molatura
   			double FASE_INT_MOLATURA_SN = getDoubleValue("D02401");
   			vettAD.addElement(new Double(FASE_INT_MOLATURA_SN));
   			//	FASE_INT_FRESATURA_SN - Effettua fasi intermedie di fresatura
   			double FASE_INT_FRESATURA_SN = getDoubleValue("D02501");
   			vettAD.addElement(new Double(FASE_INT_FRESATURA_SN));
   			//	FASE_INT_SABBIATURA_SN - Effettua fasi intermedie di sabbiatura
   			double FASE_INT_SABBIATURA_SN = getDoubleValue("D02601");
   			vettAD.addElement(new Double(FASE_INT_SABBIATURA_SN));
   			//	FASE_INT_BISELLATURA_SN - Effettua fasi intermedie di bisellatura
   			double FASE_INT_BISELLATURA_SN = getDoubleValue("D02701");
   			vettAD.addElement(new Double(FASE_INT_BISELLATURA_SN));
   			//	FASE_INT_SERIGRAFIA_SN - Effettua fasi intermedie di serigrafia
   			double FASE_INT_SERIGRAFIA_SN = getDoubleValue("D02801");
   			vettAD.addElement(new Double(FASE_INT_SERIGRAFIA_SN));
   			//	FASE_INT_FORATURA_SN  - Effettua fasi intermedie di foratura
   			double FASE_INT_FORATURA_SN = getDoubleValue("D02901");
   			vettAD.addElement(new Double(FASE_INT_FORATURA_SN));
   			//	FASE_INT_LAVAGGIO_SN - Effettua fasi intermedie di lavaggio
   			double FASE_INT_LAVAGGIO_SN = getDoubleValue("D03001");
   			vettAD.addElement(new Double(FASE_INT_LAVAGGIO_SN));
   			//	FASE_INT_SALDATURA_SN - Effettua fasi intermedie di saldatura
   			double FASE_INT_SALDATURA_SN = getDoubleValue("D03101");
   			vettAD.addElement(new Double(FASE_INT_SALDATURA_SN));
   			//	FASE_INT_RICOTTURA_SN - Effettua fasi intermedie di ricottura
   			double FASE_INT_RICOTTURA_SN = getDoubleValue("D03201");
   			vettAD.addElement(new Double(FASE_INT_RICOTTURA_SN));
   			//	FASE_INT_NASTRATURA_SN - Effettua fasi intermedie di nastratura
   			double FASE_INT_NASTRATURA_SN = getDoubleValue("D03301");
   			vettAD.addElement(new Double(FASE_INT_NASTRATURA_SN));
   			//	FASE_INT_TEMPRATURA_SN - Effettua fasi intermedie di tempratura
   			double FASE_INT_TEMPRATURA_SN = getDoubleValue("D03401");
   			vettAD.addElement(new Double(FASE_INT_TEMPRATURA_SN));
   			//	FASE_INT_VETROCAMERA_SN - Effettua fasi intermedie di vetrocamera
   			double FASE_INT_VETROCAMERA_SN = getDoubleValue("D03501");
   			vettAD.addElement(new Double(FASE_INT_VETROCAMERA_SN));
   			//	FASE_INT_MOSAICO_SN  - Effettua fasi intermedie di mosaico
   			double FASE_INT_MOSAICO_SN = getDoubleValue("D03601");
   			vettAD.addElement(new Double(FASE_INT_MOSAICO_SN));
   			//	FASE_INT_TERZOFUOCO_SN - Effettua fasi intermedie di terzo fuoco
   			double FASE_INT_TERZOFUOCO_SN = getDoubleValue("D03701");
   			vettAD.addElement(new Double(FASE_INT_TERZOFUOCO_SN));
   			//	FASE_INT_OPACATURA_SN - Effettua fasi intermedie di opacatura
   			double FASE_INT_OPACATURA_SN = getDoubleValue("D03801");
   			vettAD.addElement(new Double(FASE_INT_OPACATURA_SN));
   			//	FASE_INT_COLORAZ_SN - Effettua fasi intermedie di colorazione
   			double FASE_INT_COLORAZ_SN = getDoubleValue("D03901");
   			vettAD.addElement(new Double(FASE_INT_COLORAZ_SN));
   			//	FASE_INT_SPRUZZATURA_SN  - Effettua fasi intermedie di spruzzatura
   			double FASE_INT_SPRUZZATURA_SN = getDoubleValue("D04001");
   			vettAD.addElement(new Double(FASE_INT_SPRUZZATURA_SN));
   			
   			//	MERCE*******************************************************************************
   			//	MERCE_VETRO_PIANO_P - % di vendita di vetro piano
   			double MERCE_VETRO_PIANO_P  = getDoubleValue("D04101");
   			vettAD.addElement(new Double(MERCE_VETRO_PIANO_P));
   			//	MERCE_VETROCAMERA_INFISSO_P - % di vendita di vetrocamera per infissi
   			double MERCE_VETROCAMERA_INFISSO_P = getDoubleValue("D04201");
   			vettAD.addElement(new Double(MERCE_VETROCAMERA_INFISSO_P));
   			//	MERCE_VETROCAMERA_FACCIATA_P - % di vendita di vetrocamera per facciate e serre
   			double MERCE_VETROCAMERA_FACCIATA_P = getDoubleValue("D04301");
   			vettAD.addElement(new Double(MERCE_VETROCAMERA_FACCIATA_P));
   			//	MERCE_VETRO_LAMINATO_P - % di vendita di vetro laminato (securit)
   			double MERCE_VETRO_LAMINATO_P = getDoubleValue("D04401");
   			vettAD.addElement(new Double(MERCE_VETRO_LAMINATO_P));
   			//	MERCE_VETRO_TEMPERATO_P - % di vendita di vetro temprato
   			double MERCE_VETRO_TEMPERATO_P = getDoubleValue("D04501");
   			vettAD.addElement(new Double(MERCE_VETRO_TEMPERATO_P));
   			//	MERCE_VETRO_EDILIZIA_P - % di vendita di vetro specchio per edilizia
   			double MERCE_VETRO_EDILIZIA_P = getDoubleValue("D04701");
   			vettAD.addElement(new Double(MERCE_VETRO_EDILIZIA_P));
   			//	MERCE_VETRO_CANNA_P - % di vendita di canne di vetro
   			double MERCE_VETRO_CANNA_P = getDoubleValue("D04901");
   			vettAD.addElement(new Double(MERCE_VETRO_CANNA_P));
   			//	MERCE_VETRO_ARTISTICO_P  - % di vendita di vetri artistici
   			double MERCE_VETRO_ARTISTICO_P = getDoubleValue("D05701");
   			vettAD.addElement(new Double(MERCE_VETRO_ARTISTICO_P));
   			//	MERCE_VETRO_ARREDO_P  - % di vendita di vetro per arredo
   			double MERCE_VETRO_ARREDO_P = getDoubleValue("D05801"); 
   			vettAD.addElement(new Double(MERCE_VETRO_ARREDO_P));
   			//	MERCE_BIGIOTTERIA_P  - % di vendita di bigiotteria
   			double MERCE_BIGIOTTERIA_P = getDoubleValue("D05901");
   			vettAD.addElement(new Double(MERCE_BIGIOTTERIA_P));
   			//	MERCE_CRIST_PC - % crist. e vasellame
   			double MERCE_CRIST_PC = getDoubleValue("D05101")+getDoubleValue("D05201");
   			vettAD.addElement(new Double(MERCE_CRIST_PC));
   			//	MERCE_PRCAS_PC - Prodotti casalinghi e sanitari
   			double MERCE_PRCAS_PC = getDoubleValue("D05001")+getDoubleValue("D05601");
   			vettAD.addElement(new Double(MERCE_PRCAS_PC));
   			
   			//	ATTREZZATURE ESISTENTI****************************************************************
   			//	QE_MOVIMENTAZ_N - N. di attrezzature esistenti - MEZZI DI MOVIMENTAZIONE
    			double QE_MOVIMENTAZ_N = getDoubleValue("E00101");
   			vettAD.addElement(new Double(QE_MOVIMENTAZ_N));
   			//	QE_BANCO_TAGLIO_N - N. di attrezzature esistenti - BANCO DI TAGLIO
   			double QE_BANCO_TAGLIO_N = getDoubleValue("E00201");
   			vettAD.addElement(new Double(QE_BANCO_TAGLIO_N));
   			//	QE_LAVAGGIO_N - N. di attrezzature esistenti - IMPIANTI DI LAVAGGIO
   			double QE_LAVAGGIO_N = getDoubleValue("E00301");
   			vettAD.addElement(new Double(QE_LAVAGGIO_N));
   			//	QE_SIGILLATURA_N - N. di attrezzature esistenti - SIGILLATRICE PER VETROCAMERA
   			double QE_SIGILLATURA_N = getDoubleValue("E00401");
   			vettAD.addElement(new Double(QE_SIGILLATURA_N));
   			//	QE_MOLATRICE_N - N. di attrezzature esistenti - MOLATRICE - SERIE 3 DRITTE & 1 DIAMANTATA
   			double QE_MOLATRICE_N = getDoubleValue("E00501");
   			vettAD.addElement(new Double(QE_MOLATRICE_N));
   			//	QE_FRESATRICE_N  - N. di attrezzature esistenti - FRESATURA - SAGOMATURA MOLTI LATI
   			double QE_FRESATRICE_N = getDoubleValue("E00601");
   			vettAD.addElement(new Double(QE_FRESATRICE_N));
   			//	QE_PROFILATRICE_N - N. di attrezzature esistenti - PROFILATURA DELL'ESTREMITA' DEL VETRO
   			double QE_PROFILATRICE_N = getDoubleValue("E00701");
   			vettAD.addElement(new Double(QE_PROFILATRICE_N));
   			//	QE_BISELLATRICE_N - N. di attrezzature esistenti - BISELLATRICE CON PER LAVORARE IL VETRO IN PIU' FASI
   			double QE_BISELLATRICE_N = getDoubleValue("E00801");
   			vettAD.addElement(new Double(QE_BISELLATRICE_N));
   			//	QE_SABBIATRICE_N - N. di attrezzature esistenti - SABBIATRICE - ATEGIATURA 
   			double QE_SABBIATRICE_N = getDoubleValue("E00901");
   			vettAD.addElement(new Double(QE_SABBIATRICE_N));
   			//	QE_SERIGRAFICA_N - N. di attrezzature esistenti - SERIGRAFICA D'IMPIEGO GEN.
   			double QE_SERIGRAFICA_N = getDoubleValue("E01001");
   			vettAD.addElement(new Double(QE_SERIGRAFICA_N));
   			//	QE_SPRUZZATRICE_N - N. di attrezzature esistenti -VERNICIATURA DELLA LASTRA E SUCCESSIVA ASIUGATURA
   			double QE_SPRUZZATRICE_N = getDoubleValue("E01201");
   			vettAD.addElement(new Double(QE_SPRUZZATRICE_N));
   			//	QE_FORNO_FUSIONE_F1_N - N. di attrezzature esistenti - TAGLIE FINO A 150 KG
   			double QE_FORNO_FUSIONE_F1_N = getDoubleValue("E01301");
   			vettAD.addElement(new Double(QE_FORNO_FUSIONE_F1_N));
   			//	QE_FORNO_FUSIONE_O1_N - N. di attrezzature esistenti - non specificata
   			double QE_FORNO_FUSIONE_O1_N = getDoubleValue("E01401");
   			vettAD.addElement(new Double(QE_FORNO_FUSIONE_O1_N));
   			//	QE_FORNO_COTTURA_F1_N - N. di attrezzature esistenti - per vetrocamera	
   			double QE_FORNO_COTTURA_F1_N = getDoubleValue("E01501");
   			vettAD.addElement(new Double(QE_FORNO_COTTURA_F1_N));
   			//	QE_FORNO_COTTURA_O1_N - N. di attrezzature esistenti - per cannette, bigiotteria, perle + micromosaici
   			double QE_FORNO_COTTURA_O1_N = getDoubleValue("E01601");
   			vettAD.addElement(new Double(QE_FORNO_COTTURA_O1_N));
   			//	QE_FORNO_TEMPRATURA_O1_N - N. di attrezzature esistenti - TEMPRIERA
   			double QE_FORNO_TEMPRATURA_O1_N = getDoubleValue("E01801");
   			vettAD.addElement(new Double(QE_FORNO_TEMPRATURA_O1_N));
   			
		   //****************************************************************************
   			//  	ALTRE VARIABILI
   			//****************************************************************************
   			//	PRODUZIONE
   			//	MQ_PRODY - MQ INDIRIZZO DI PRODUZIONE
		   double MQ_PRODY=getSommaUnitaLocali("B00401");
		   vettAD.addElement(new Double(MQ_PRODY));
		   
   			//	MQ_MAGY - MQ INDIRIZZO DI MAGAZZINO
		   double MQ_MAGY=getSommaUnitaLocali("B00501");  
		   vettAD.addElement(new Double(MQ_MAGY));
   			
   			//	UFFICIO
   			//	MQ_UFFY - MQ INDIRIZZO DI UFFICIO
		   double MQ_UFFY=getSommaUnitaLocali("B00701");
		   vettAD.addElement(new Double(MQ_UFFY));
		   
   	    }
   		catch (Exception e ) {
   			// The exception ends the run.
   			MetodiUtili.logEccezioni(e);
   		}
   		
   		return vettAD;
	}
	
	
	/**
	 * Group descriptions are positional; index i labels homogeneous group i+1, so this order has
	 * to match the group numbering used elsewhere.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{ 			
		String[] descrizioniGruppiOmogenei = {	
				"Imprese che realizzano prodotti vari in vetro piano",
				"Imprese specializzate nella produzione di bigiotteria ed oggettistica in vetro",
				"Imprese di medie dimensioni che producono vetrocamera per infissi",
				"Imprese operanti in conto terzi produttrici di cristalleria e vetri per complemento d'arredo",
				"Imprese specializzate nella lavorazione e/o fabbricazione di vetro a mano ed a soffio",
				"Produttori di canne e tubi di vetro e vetreria per laboratorio",
				"Imprese di piccole dimensioni che producono vetro piano tagliato",
				"Imprese di piccole dimensioni che producono vetrocamera per infissi",
				"Produttori di vetri per complemento d'arredo, casalinghi in vetro e cristalleria",
				"Imprese di piu' grandi dimensioni che producono vetro a specchio per edilizia/arredamento e vetro piano tagliato",
				"Imprese di piu' grandi dimensioni che producono vetrocamera per infissi",
				"Laboratori specializzati nella lavorazione delle vetrate artistiche"
		};
		return descrizioniGruppiOmogenei;
	}
   
	/**
	 * Builds the regression variables in a fixed positional order; as in getAD, an exception ends
	 * the run instead of propagating.
	 */
	public Vector getRegressione(){
		Vector<Double> VariabiliReg = new Vector<Double>();
		try{
		
			// Month weighting used below to scale the instrumental-goods powers and in getSociCol.
			double pond = getPonderazioneMesi();
			// Instrumental goods value includes the declared MaggiorVBS increase.
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione)+ getDoubleValue("MaggiorVBS");
			// Floor of 500 keeps the powers below defined and stable; a value of 120 is treated as
			// 500, while 8000 stays 8000.
			double vbs500 = max(500, vbs);
			
			//**** VARIABILI MODELLO NORMALE ***********************************************************/
		      
		    //COSTI_INTERMEDI
		    		
		    double cvProd = 0;
		    // The sentinel string "-1" requests the computed production cost, clamped at zero; any
		    // other value, including 0, is taken as declared.
		    if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
   		    	cvProd = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
		    } else cvProd = getDoubleValue("KNNUCV");//il valore dichiarato viene preso anche quando è 0 per permettere l'inserimento a 0 manuale
   		    // Intermediate costs: production cost plus service purchases, other service costs,
   		    // third-party asset leases and the gift-related charges.
   		    double COSTI_INTERMEDI = cvProd
				+ CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione)
				+ CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);    
			VariabiliReg.addElement(new Double(COSTI_INTERMEDI));
			
		    // Total costs add the calcolaAbbattimentoF12 amount to the intermediate costs; the
		    // same amount is also appended alone further down.
		    double COSTI_TOTALI = COSTI_INTERMEDI +CalcoliUtili.calcolaAbbattimentoF12(posizione);
			VariabiliReg.addElement(new Double(COSTI_TOTALI));

			// Capped cost variants feed the piecewise regression; each is the cost clamped at a
			// threshold, e.g. total costs of 55000 give 40000 here and 55000 under the 70000 cap.
			double costiMIN_40 = min(COSTI_TOTALI,40000);
			VariabiliReg.addElement(new Double(costiMIN_40));
			
			// Caps on COSTI_INTERMEDI and COSTI_TOTALI are interleaved; the order here is the
			// order the consumer expects, not grouped by base.
			double cmin_170 = min(COSTI_INTERMEDI,170000);
			VariabiliReg.addElement(new Double(cmin_170));

			double costiMIN_800 = min(COSTI_TOTALI,800000);
			VariabiliReg.addElement(new Double(costiMIN_800));

			double costiMIN_200 = min(COSTI_TOTALI,200000);
			VariabiliReg.addElement(new Double(costiMIN_200));

			double cmin_30 = min(COSTI_INTERMEDI,30000);
			VariabiliReg.addElement(new Double(cmin_30));

			double cmin_100 = min(COSTI_INTERMEDI,100000);
			VariabiliReg.addElement(new Double(cmin_100));

			double costiMIN_1000 = min(COSTI_TOTALI,1000000);
			VariabiliReg.addElement(new Double(costiMIN_1000));

			double cmin1_150 = min(COSTI_INTERMEDI,150000);
			VariabiliReg.addElement(new Double(cmin1_150));

			double cmin2_550 = min(COSTI_INTERMEDI,550000);
			VariabiliReg.addElement(new Double(cmin2_550));

			double costiMIN1_70 = min(COSTI_TOTALI,70000);
			VariabiliReg.addElement(new Double(costiMIN1_70));

			double costiMIN2_360 = min(COSTI_TOTALI,360000);
			VariabiliReg.addElement(new Double(costiMIN2_360));

			double costiMIN1_110 = min(COSTI_TOTALI,110000);
			VariabiliReg.addElement(new Double(costiMIN1_110));

			double costiMIN2_1200 = min(COSTI_TOTALI,1200000);
			VariabiliReg.addElement(new Double(costiMIN2_1200));

			// Same value already included in COSTI_TOTALI, exposed again as its own variable.
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
			
		    // potenze dei beni strumentali (minimo 500) ponderate sui mesi
		    double VBS500_3_P = Math.pow(vbs500, 0.3)*pond;
		    VariabiliReg.addElement(new Double(VBS500_3_P));

			double VBS500_5_P = Math.pow(vbs500, 0.5)*pond;
			VariabiliReg.addElement(new Double(VBS500_5_P));
			
			double VBS500_6_P = Math.pow(vbs500, 0.6)*pond;
			VariabiliReg.addElement(new Double(VBS500_6_P));
			
			double VBS500_7_P = Math.pow(vbs500, 0.7)*pond;
			VariabiliReg.addElement(new Double(VBS500_7_P));
			
			// Last regression element; getSociCol also calls getPonderazioneMesi on its own.
			double soci_col = getSociCol();
			VariabiliReg.addElement(new Double(soci_col));
		}
		catch (Exception e ) {
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;
	}
	
	 /**
     * Metodo che calcola la variabile modello per la produzione soci col
     */
    protected double getSociCol() throws Exception {
          
    	double sociCol=0;
    	double soci=0;
    	double associati=0;
    	double familiari=0;
    	// Read before the try block, so a failure here propagates to the caller instead of being
    	// logged.
    	double pond = getPonderazioneMesi();
    	
    	try {
    		// Each category sums two fields; dividing by 100 converts the sum to whole units, e.g.
    		// 150 becomes 1.5.
    		soci= getDoubleValue("A01602")+getDoubleValue("A01702");
    		associati = getDoubleValue("A01402")+getDoubleValue("A01502");
    		familiari = getDoubleValue("A01202")+getDoubleValue("A01302");
    		// Only the partner term has the month weighting subtracted and is clamped at zero;
    		// associates and family members are added in full. With soci 150 and pond 1, the
    		// partner term is 0.5.
    		sociCol= max(0,(soci/100-pond))+(associati/100)+(familiari/100);
    	}
    	catch (Exception e) {
    		// The exception ends the run.
    		MetodiUtili.logEccezioni(e);
    	}
    	
    	return sociCol;
    }
}
