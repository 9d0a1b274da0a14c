/*
 * Tests an operating margin per unit of month-weighted movable capital goods against a reference
 * read from ne_redben_s.txt, and sizes the revenue shortfall when the ratio falls short. The
 * margin is built from revenue from getRicavoPuntualeOMinimo, plus the "L" values stored under the
 * normality codes of three other managers, plus net commission income, minus a cost total.
 * isCoerente must run before determinaMaggiorRicavo, because it stores valoreRiferimento,
 * valoreIndice and beniStrumMobRapportato, which the latter multiplies.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi5;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class GestoreRedditivita extends NormalitaConTerritorialita {
	public static String codiceIndice="ReddBenStruNE";
	/**
	 * Month-weighted goods value kept from isCoerente for the shortfall in determinaMaggiorRicavo.
	 */
	private double beniStrumMobRapportato;
	public CorrettivoCrisi5 correttivo5=null;
	
	public GestoreRedditivita(Hashtable hashCampi, Calcolo calcolo) {
		super(hashCampi, calcolo);
		this.nomeIndice="Redditivita' dei beni strumentali mobili";
	}

	public boolean isApplicabile() {
	
		return true;

	}

	public boolean isCoerente() {
		// Reset first so a zero goods value leaves the result false.
		coerenza=false;	
		valoreRiferimento=calcolaValoreRiferimento("ne_redben_s.txt");
		double costi=0;
		try{
			// If any getter throws, the exception is logged and costi stays 0, because the
			// assignment never completes.
			costi=CalcoliUtili.getCv(hashCampi)+
				CalcoliUtili.getEsistenzeUltraArt93(hashCampi)-
				CalcoliUtili.getRimanenzeUltraArt93(hashCampi)+
				CalcoliUtili.getCostoProduzioneServizi(hashCampi)+
				CalcoliUtili.getSpeseAcquistiServizi(hashCampi)+
				CalcoliUtili.getSpeseLavDip(hashCampi)+
				CalcoliUtili.getAltriCostiServizi(hashCampi)+
				CalcoliUtili.getCostoGodBeniTer(hashCampi)-
				CalcoliUtili.getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", hashCampi)+
				CalcoliUtili.getOneriDiversi(hashCampi)+
				CalcoliUtili.getAltreComponentiNegative(hashCampi);	
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		// Clamped so that a negative cost total can never raise the margin.
		if(costi<0) 
			costi=0;
		double aggiEProventi=CalcoliUtili.getRicaviAggi(hashCampi)-CalcoliUtili.getCvAggi(hashCampi);
		
		double margineOperativoLordo=this.getRicavoPuntualeOMinimo(this.calcolo)+
		this.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(GestoreIncidenzaCostiDisponibilitaBeni.codiceIndice, false)+"L")+
		this.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(GestoreMagazzino.codiceIndice, false)+"L")+
		this.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(GestoreValoreAggiuntoPerAddetto.codiceIndice, false)+"L")+
		aggiEProventi-costi;
	    double ponderazioneMesi=this.calcolo.getPonderazioneMesi();
	    // Weighting by months scales the goods value to the part of the year covered.
	    beniStrumMobRapportato=CalcoliUtili.getBeniStrumentaliMobili(hashCampi) * ponderazioneMesi;	    		    		
	    		// With no goods the ratio cannot be formed, so the index is marked not calculable
	    		// and not coherent.
	    		if(beniStrumMobRapportato==0){
	    			this.calcolabilita=false;
	    			this.coerenza=false;
	    		}else{
	    			this.valoreIndice=margineOperativoLordo/beniStrumMobRapportato;

	    			// Rounds to two decimals, for example 1.23456 becomes 123.456, which rounds to
	    			// 123 and gives 1.23.
	    			valoreIndice = Math.round(valoreIndice * 100)/(double)100;
	    			//CODICE PER IL CORRETTIVO5
	    			try{
	    				Vector localTraceCorrettivo = new Vector();
	    				localTraceCorrettivo.addElement(" "); 
	    			localTraceCorrettivo.addElement("@CORR5, GestoreRedditivita"); 
	    	      	CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);

	    			// correttivo5 is never assigned in this class, so it may be null here, and the
	    			// catch then ends the run.
	    			valoreRiferimento = correttivo5.getIndMinCrisi(valoreRiferimento);
	    			}catch(Exception e){
	    				MetodiUtili.logEccezioni(e);
		    		}

	    			coerenza= valoreIndice >= valoreRiferimento ;
	    		}
	    return coerenza;
	}

	public double determinaMaggiorRicavo() {
		// Gap times goods, rounded and floored at 0: reference 0.5, index 0.3 and goods 10000 give
		// 2000.
		maggiorRicavo=Math.max(0,Math.round(((valoreRiferimento-valoreIndice)*beniStrumMobRapportato)));
		return maggiorRicavo;
	}
	public String getNomeFileHelp() {
		return "ReddBenStruNE.html";
	}

}
