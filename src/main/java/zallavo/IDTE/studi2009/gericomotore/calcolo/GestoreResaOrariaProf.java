/*
 * Measures revenue per hour worked by the professional and checks it against a reference from
 * calcolaValoreRiferimentoProf on ne_resaoraprof_s.txt, then applies the crisis corrective. Hours
 * are derived from fields named by the ResaOra index that isApplicabile caches, with their values
 * read from hashCampi. Call order is isApplicabile, then isCoerente, then determinaMaggiorRicavo,
 * since each relies on state stored by the one before.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi5;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class GestoreResaOrariaProf extends NormalitaConTerritorialita {
	public static String codiceIndice="ResaOraProfNE";
	/**
	 * Hour total stored by isCoerente, reused by determinaMaggiorRicavo and
	 * getNumeroOreLavorateDalProf.
	 */
	private double numeroOreLavorateDalProf;
	//CODICE PER IL CORRETTIVO E IL CALCOLO DEL CORRETTIVO SULLA CRISI
	public CorrettivoCrisi5 correttivo5=null;
    /**
     * Set by isApplicabile; the hour calculation casts it to ResaOra.
     */
    private Indice indiceResaOra;
    
	public GestoreResaOrariaProf(Hashtable hashCampi, Calcolo calcolo) {
		super(hashCampi, calcolo);
		this.nomeIndice="Resa oraria del professionista";
		this.maggiorRicavoIniziale=0;
	}

	public boolean isApplicabile() {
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
		valoreRiferimento=calcolaValoreRiferimentoProf("ne_resaoraprof_s.txt");
		numeroOreLavorateDalProf=calcolaNumeroOreLavorateDalProf();
		try{
			// Like the per-employee version, but it also subtracts getSpeseLavDipG and divides by
			// hours, rounding to two decimals.
			valoreIndice=(getRicavoPuntualeOMinimo(this.calcolo)+this.maggiorRicavoIniziale-CalcoliUtili.getCompensiTerziG(hashCampi)-CalcoliUtili.getSpeseCoCoCoG(hashCampi)-CalcoliUtili.getSpeseLavDipG(hashCampi))/numeroOreLavorateDalProf;
			valoreIndice=Math.round(valoreIndice*100)/(double)100;
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		// CODICE PER IL CORRETTIVO SULLA CRISI
					try{
						Vector localTraceCorrettivo = new Vector();
		    				localTraceCorrettivo.addElement(" "); 
		    	      localTraceCorrettivo.addElement("@CORR5, GestoreResaOrariaProf"); 
		       			CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
	//	     			@CORR5
		       			valoreRiferimento = correttivo5.getIndMinCrisi(valoreRiferimento);
					}catch(Exception e){
						MetodiUtili.logEccezioni(e);
					}

		coerenza= valoreIndice >= valoreRiferimento ;
		return coerenza;
	}

	public double determinaMaggiorRicavo() {
		// Gap times hours, rounded and floored at 0: reference 50, index 40 and 1800 hours give
		// 18000.
		maggiorRicavo=Math.max(0,Math.round(((valoreRiferimento-valoreIndice)*numeroOreLavorateDalProf)));
		return maggiorRicavo;
	}
	private Indice getIndice() {
		Indice[] indici=calcolo.getIndici();
		if(indici!=null){
			for(int i=0;i<indici.length;i++)
				if(indici[i] instanceof ResaOra)		
					return indici[i];
			return null;
		}else{
			System.out.println("GestoreResaOrariaProf - indici non presenti "+calcolo.getCodiceFiscale()+"-"+calcolo.getCodiceStudio()+"-");
			return null;
		}

	}
	private double calcolaNumeroOreLavorateDalProf() {
		// Both getters return field names, not values; the values are looked up in hashCampi.
		String ore=((ResaOra)indiceResaOra).getOre();
		String settimane=((ResaOra)indiceResaOra).getSettimane();
		double fattoreCorrettivo=0;
		double pesoOre=0;
		double pesoSetti=0;
		int modello=0;
		try{
			// The model code is truncated to an int to pick the formula.
			modello=(int)this.calcolo.getDoubleValue("ModelloDichiarazione");
			switch(modello){
			case 1:
			{
				// Hours are capped at 40 a week and weeks at 45, so the result is at most 1800.
				// For example, 30 hours and 50 weeks give 0.75 × 40 × 1 × 45 = 1350. A zero field
				// counts as the full cap.
				pesoOre=Math.min(40,CalcoliUtili.getDoubleValue(ore,this.hashCampi))/40;
				if(pesoOre==0)
					pesoOre=1;
				pesoSetti=Math.min(45,CalcoliUtili.getDoubleValue(settimane,this.hashCampi))/45;
				if(pesoSetti==0)
					pesoSetti=1;
				fattoreCorrettivo=(pesoOre*40)*(pesoSetti*45);
				return fattoreCorrettivo;
			}
			case 4:
			case 8:
			{
				String soci=((ResaOra)indiceResaOra).getSoci();
				double numSoci=CalcoliUtili.getDoubleValue(soci,this.hashCampi);
				if(numSoci==0)
					numSoci=1;
				// The caps apply to per-partner values. The total is then multiplied by the raw
				// partner count, which is taken as 1 when zero, as in the division.
				pesoOre=Math.min(40,(CalcoliUtili.getDoubleValue(ore,this.hashCampi))/numSoci)/40;
				if(pesoOre==0)
					pesoOre=1;
				pesoSetti=Math.min(45,(CalcoliUtili.getDoubleValue(settimane,this.hashCampi))/numSoci)/45;
				if(pesoSetti==0)
					pesoSetti=1;
				// Per-partner example: 2 partners, 100 hours and 60 weeks give 50 hours (capped to
				// 40) and 30 weeks, so 2 × 40 × 30 = 2400.
				fattoreCorrettivo=numSoci*(pesoOre*40)*(pesoSetti*45);			
				return fattoreCorrettivo;
			}
			// Any other model logs an error naming the tax code and returns negative infinity as
			// the hour count.
			default:
				MetodiUtili.logEccezioni(new Exception("Modello errato per il cf "+ hashCampi.get("CodiceFiscale")));
				return Double.NEGATIVE_INFINITY;
			}
		}catch(Exception e){
			// An exception is logged and 0 is returned, since fattoreCorrettivo is only set just
			// before each return.
			MetodiUtili.logEccezioni(e);
		}
		return fattoreCorrettivo;
	}
	public String getNomeFileHelp() {
		return "ResaOraProfNE.html";
	}
	public double getNumeroOreLavorateDalProf(){
		return numeroOreLavorateDalProf;
	}
}
