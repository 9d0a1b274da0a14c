/*
 * Computes value added per employee in thousands of euro and compares it with a reference from
 * ne_valaggadd_s.txt. The reference may be lowered for small businesses and is then adjusted by
 * the crisis corrective. Value added is revenue, plus "L" values stored under two other managers'
 * normality codes, plus net commissions, minus a cost total clamped at 0. The headcount comes from
 * NumeroAddetti with month weighting. isCoerente stores the reference, index and headcount that
 * determinaMaggiorRicavo converts back to euro.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi5;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class GestoreValoreAggiuntoPerAddetto extends NormalitaConTerritorialita{
	/**
	 * GestoreRedditivita builds its lookup key for this indicator's stored "L" value from this
	 * code.
	 */
	public static String codiceIndice="ValAddNE";
	private double numeroAddetti;
//	CODICE PER IL CORRETTIVO SULLA CRISI
	public CorrettivoCrisi5 correttivo5=null;
	
	
	public GestoreValoreAggiuntoPerAddetto(Hashtable hashCampi,Calcolo calcolo) {
		super(hashCampi,calcolo);
		this.nomeIndice="Valore aggiunto per addetto";
	}

	public boolean isApplicabile() {
		return true;
	}

	public boolean isCoerente() {
		valoreRiferimento=calcolaValoreRiferimento("ne_valaggadd_s.txt");
//		CONDIZIONE DI ETA
		if(this.calcolo.isCodFisc()){
			double ricavoPuntuale=this.getRicavoPuntualeOMinimo(this.calcolo);
			double ricavoDichiarato=this.calcolo.getRicavoDichiarato();
			double maggiorRicavoCong=0;
			if(ricavoPuntuale>ricavoDichiarato)
				maggiorRicavoCong = ricavoPuntuale-ricavoDichiarato;
			double sogliaMarginale=this.calcolo.getSogliaEuro();
			if(ricavoDichiarato+maggiorRicavoCong+this.maggiorRicavoIniziale<sogliaMarginale){
				double sconto=0.5;//50%
				if(this.condizioneEta()){
					sconto=0.6;//60%
				}
				this.valoreRiferimento = valoreRiferimento * (1-sconto);
			}
		}
		
		double costi=0;
		try{
			// Staff costs are not in this total, and the ALTRE_COMP_NEG_UTILI value is subtracted.
			// If a getter throws, costi stays 0.
			costi=CalcoliUtili.getCv(hashCampi)+
				CalcoliUtili.getEsistenzeUltraArt93(hashCampi)-
				CalcoliUtili.getRimanenzeUltraArt93(hashCampi)+
				CalcoliUtili.getCostoProduzioneServizi(hashCampi)+
				CalcoliUtili.getSpeseAcquistiServizi(hashCampi)+				
				CalcoliUtili.getAltriCostiServizi(hashCampi)+
				CalcoliUtili.getCostoGodBeniTer(hashCampi)+
				CalcoliUtili.getOneriDiversi(hashCampi)+
				CalcoliUtili.getAltreComponentiNegative(hashCampi)-
				//				ALTRE_COMP_NEG_UTILI
				CalcoliUtili.getDoubleValue("ALTRE_COMP_NEG_UTILI", hashCampi);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		if(costi<0) 
			costi=0;
		double aggiEProventi=CalcoliUtili.getRicaviAggi(hashCampi)-CalcoliUtili.getCvAggi(hashCampi);
		double valoreAggiunto=this.getRicavoPuntualeOMinimo(this.calcolo)+
		this.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(GestoreIncidenzaCostiDisponibilitaBeni.codiceIndice, false)+"L")+
		this.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(GestoreMagazzino.codiceIndice, false)+"L")+aggiEProventi-costi;
		// The headcount is rounded to two decimals before dividing, so determinaMaggiorRicavo
		// multiplies by the same rounded count.
		numeroAddetti=calcolaNumeroAddetti();
//		Arrotondiamo prima il numero di addetti
		numeroAddetti=Math.round(numeroAddetti*100)/(double)100;
//		i valori in tabella sono in mila euro
        valoreIndice=(valoreAggiunto/1000)/numeroAddetti;
		// Rounded to two decimals in thousands of euro: 12345.678 becomes 12.35.
		valoreIndice=Math.round(valoreIndice*100)/(double)100;
//		CODICE PER IL CORRETTIVO SULLA CRISI
		try{
			Vector localTraceCorrettivo = new Vector();
			localTraceCorrettivo.addElement(" "); 
		    	localTraceCorrettivo.addElement("@CORR5, GestoreValoreAggiuntoPerAddetto"); 
		    	CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
//		    	@CORR5
		    	valoreRiferimento = correttivo5.getIndMinCrisi(valoreRiferimento);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		coerenza= valoreIndice >= valoreRiferimento ;
		return coerenza;

	}

	public double determinaMaggiorRicavo() {
		//		Essendo il valore aggiunto in mila euro
		maggiorRicavo=Math.max(0,Math.round(((valoreRiferimento-valoreIndice)*numeroAddetti*1000)));
		return maggiorRicavo;
	}
	private boolean condizioneEta() {
		double eta = this.calcolo.calcolaEta((String)this.hashCampi.get("CodiceFiscale"));
		if(eta>=65){
			return true;
		}
		return false;
	}
	private double calcolaNumeroAddetti(){
		// The NumeroAddetti instance is obtained with the month weighting and then counts for
		// normality, depending on isCodFisc.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo.getPonderazioneMesi());
		return numeroAddetti.calcolaPerNormalita(this.hashCampi, this.calcolo.isCodFisc());
	}
	public String getNomeFileHelp(){
		return "ValAddNE.html";
	}
	public double getNumeroAddetti(){
		return this.numeroAddetti;
	}

}
