/*
 * Checks revenue per normalised employee against the minimum of the ResaOra index found among the
 * calculation's indices. The minimum is lowered for small businesses and then passed through the
 * crisis corrective built in the constructor. isApplicabile must be called first, because it
 * caches the index that isCoerente and determinaMaggiorRicavo cast to ResaOra.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi5;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class GestoreResaOrariaAddetto extends Normalita {
	public static String codiceIndice="ResaOraNE";
	private Indice indiceResaOra;
	/**
	 * Normalised headcount used by isCoerente, exposed through getNumeroAddetti once isCoerente
	 * has run.
	 */
	private double numeroAddetti=0;
	//CODICE PER IL CORRETTIVO E IL CALCOLO DEL CORRETTIVO SULLA CRISI
	public CorrettivoCrisi5 correttivo5=null;
    
	public GestoreResaOrariaAddetto(Hashtable hashCampi, Calcolo calcolo) {
		super(hashCampi, calcolo);
		this.nomeIndice="Resa oraria per addetto";
		// Starts at 0 and is added to the revenue numerator in isCoerente and in the
		// small-business threshold test.
		this.maggiorRicavoIniziale=0;
		//CODICE PER IL CORRETTIVO
		this.correttivo5= new CorrettivoCrisi5(hashCampi);
	}

	public boolean isApplicabile() {
		// The cached index is reused by the later calls; null marks the index as not calculable.
		indiceResaOra=getIndice();
		if (indiceResaOra!=null)
		return true;
		else{
			this.calcolabilita=false;
			this.coerenza=false;			
			return false;
		}				
	}

	public boolean isCoerente() {
		try{
			this.numeroAddetti=((ResaOra)indiceResaOra).getNumAddNorm();
			// Revenue minus the getCompensiTerziG and getSpeseCoCoCoG values, divided by the
			// normalised headcount. On an exception it is logged and valoreIndice keeps its
			// previous value.
			valoreIndice=(getRicavoPuntualeOMinimo(this.calcolo)+this.maggiorRicavoIniziale-CalcoliUtili.getCompensiTerziG(hashCampi)-CalcoliUtili.getSpeseCoCoCoG(hashCampi))/numeroAddetti;
			valoreIndice=Math.round(valoreIndice*100)/(double)100;
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		valoreRiferimento=indiceResaOra.getDoubleValueValoreMinimo();
		//CONDIZIONE DI ETA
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
		// CODICE PER IL CORRETTIVO SULLA CRISI
			try{
				Vector localTraceCorrettivo = new Vector();
		    	localTraceCorrettivo.addElement(" "); 
		    	localTraceCorrettivo.addElement("@CORR5, GestoreResaOrariaAddetto"); 
		       	CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	//	     	@CORR5
		       	valoreRiferimento = correttivo5.getIndMinCrisi(valoreRiferimento);
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
			}
		coerenza= valoreIndice >= valoreRiferimento ;
		return coerenza;
	}

	public double determinaMaggiorRicavo() {
		double numAddetti=0;
		try{
			numAddetti=((ResaOra)indiceResaOra).getNumAddNorm();
			// Gap times headcount, rounded and floored at 0: minimum 40000, index 35000 and 2
			// employees give 10000.
			maggiorRicavo=Math.max(0,Math.round(((valoreRiferimento-valoreIndice)*numAddetti)));
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return maggiorRicavo;
	}
	/**
	 * Returns the first ResaOra among the indices. It returns null when there is none, or when the
	 * array is null, in which case it also prints a console message.
	 */
	private Indice getIndice() {
		Indice[] indici=calcolo.getIndici();
		if(indici!=null){
			for(int i=0;i<indici.length;i++)
				if(indici[i] instanceof ResaOra)		
					return indici[i];
			return null;
		}else{
			System.out.println("GestoreResaOrariaAddetto - indici non presenti "+calcolo.getCodiceFiscale()+"-"+calcolo.getCodiceStudio()+"-");
			return null;
		}
	}
	private boolean condizioneEta() {
		double eta = this.calcolo.calcolaEta((String)this.hashCampi.get("CodiceFiscale"));
		// Age 65 counts as meeting the condition.
		if(eta>=65){
			return true;
		}
		return false;
	}
	public String getNomeFileHelp(){
		return "ResaOraNE.html";
	}
	public double getNumeroAddetti(){
		return this.numeroAddetti;
	}
}
