package zallavo.IDTE.studi2009.gericomotore.calcolo;
import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.FSMMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.common.fsm.StatoMotoreCalcolo;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2009.modelEntity.IConst_risorse;
import zallavo.IDTE.studi2009.utility.MetodiUtili;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import v8e1moto.Esito;
import v8e1moto.Motore;

/**
 * Base of the per-study calculations. run and runProf feed the engine, write its results into the
 * model under the K* keys, then build the economic indicators for the study.
 */
public abstract class Calcolo implements ICalcolo, IEsito, GericoConstants, IConst_risorse
{
	
	private boolean verificaRicavi = true;
	
	private Hashtable valoriCampiSenzaAggi = null;
	
	protected Hashtable posizione;

	private Hashtable<String,String[]> tabellaIndicatoriEconomici = new Hashtable<String, String[]>();
	
	private double ricavoDichiarato = Double.NaN;
	private double ricavoStimato = Double.NaN;
	private double ricavoMinimo = Double.NaN;
	private double aliquotaMedia = Double.NaN;
	private boolean ivaForzata;
	private double ivaRicavoStimato = Double.NaN;
	private double ivaRicavoMinimo = Double.NaN;
	
	private boolean flagCongruo;
	
	private String[] probabilita;	
	
	public double[] clustersTerritoriali = null;
	
	private Vector regressione = new Vector();
	
	private Indice[] indici;

	protected Hashtable tabellaPrecisioneIndicatori = new Hashtable();
	
	private int precisione;
	
	private CalcoloConRiduzione calcoloConRiduzione = null; 

	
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
		// none filled every value is 0. The first failing write stops the loop and is only logged.
		double numQ = contaLocaliCompilati();
		double clusterTerr = 0;
		try
		{
			for(int i = 0; i < clustersTerritoriali.length; i++)
			{						
				if(numQ == 0)
					clusterTerr = 0;
				else
					clusterTerr = clustersTerritoriali[i]/numQ*100;
				setValueInGericoModel("KTP10" + (i+1), clusterTerr);
				addPondTerr(getValoreModel("KTP10"+ (i+1)));
			}
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
	}
	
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
				
				// Keys embed the index, e.g. indice 2 and i 0 give KTP201.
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
     * Inputs below 1 are raised to 1, so the result is never negative.
     */
    protected double log10( double d ) { return Math.log(max(1,d))/Math.log(10.0); }
	protected double max( double x, double y ) { return Math.max(x, y); }
	protected double min( double x, double y ) { return Math.min(x, y); }
	protected double pow2( double x ) { return (x*x); }
	protected long round( double x ) { return Math.round(x); }
	
	
	private void ricopriCampiAggi(){
		// Each field is written separately, so a failing write is printed and the remaining fields
		// are still written.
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
	
	private void run()
	{
		double esitoRicavoAttesoSimulato = -1;
		double esitoRicavoMinimoSimulato = -1;		
		
		Motore m = new Motore(5);
		Esito e = new Esito();
		m.setEsito(e);
		// Any failure is only logged, and model fields already written keep their values.
		try
		{
			// Declared revenue is adjusted by closing minus opening stock and floored at 0, and
			// two studies add one more field. Example: 1000 + 200 - 300 = 900.
			double esistenze = CalcoliUtili.getEsistenze(posizione);
			double rimanenze = CalcoliUtili.getRimanenze(posizione);
			if(getCodiceStudio().equalsIgnoreCase("TM81U"))
				e.setRicavoDichiarato(Math.max(0,CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D04301")));
			else if (getCodiceStudio().equalsIgnoreCase("ug72b"))
				e.setRicavoDichiarato(Math.max(0,CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D01401")));
			else
				e.setRicavoDichiarato(Math.max(0,CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze));
			
			double id3 = 0;
			ivaForzata = false;
			double esenzioneIva = CalcoliUtili.getEsenzioneIva(posizione);
			if (esenzioneIva==0)
			{
				// Rates above 20, negative, NaN or infinite are replaced by 20 and flagged. Zero
				// stays unflagged, and other values are rounded to two decimals, so 17.456 becomes
				// 17.46. When esenzioneIva is not 0 the rate stays 0 and unflagged.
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
					id3 = round(id3 * 100.0) / 100.0;
				}
			}
			e.setIVAForzata20(ivaForzata);
			e.setAliquotaMedia(id3);
			
			
			m.setNumCluster(getDescrizioniGruppiOmogenei().length);
			m.caricaMatrici(getCodiceStudio());
			
			Vector vCf = new Vector();
			vCf.add("cf=" + this.getCodiceFiscale());
			CalcoloSet.scriviTrace(vCf, "trace.txt", false);
			
			
			// Reductions are applied only in the SIMULAZIONE_RICAVI state, and they run before the
			// input vectors are read.
			if (FSMMotoreCalcolo.getIstance().getStatoCalcolo().equals(StatoMotoreCalcolo.SIMULAZIONE_RICAVI))
			{
				calcoloConRiduzione = new CalcoloConRiduzione(posizione);
				if (calcoloConRiduzione.isApplicabile())
				{
					calcoloConRiduzione.applicaRiduzioni();
				}
			}
			
			Vector analisiDiscriminante  = getAD();
			setValoriCalcolatiAnalisiDiscriminante(analisiDiscriminante);
			m.setMatriceInput(Motore.vector2matrix(analisiDiscriminante));
			// The heading is inserted only after the vector has been turned into the engine
			// matrix, so the label reaches the trace file but never the engine input.
			analisiDiscriminante.insertElementAt("Analisi discriminante", 0);
			CalcoloSet.scriviTrace(analisiDiscriminante, "trace.txt", true);
			
			Vector regressione = getRegressione();
			setValoriCalcolatiRegressione(regressione);
			applicaPonderazione(regressione,  false);
			m.setMatriceVariabiliRegressione(Motore.vector2matrix(regressione));
			regressione.insertElementAt("Regressione", 0);
			CalcoloSet.scriviTrace(regressione, "trace.txt", true);
			
			m.calcola();
			calcolaEtaP(m);
				
			// The study-specific discounts act on the Esito after the engine has computed it and
			// before its values are read below.
			if (getCodiceStudio().startsWith("UM04U"))
			{
				this.sconto2009_UM04U_D52(e);
			}
						
			if (getCodiceStudio().startsWith("TK19U")) scontiTK19URicavi(e);
			if (getCodiceStudio().startsWith("UK21U")) scontiUK21URicavi(e);
			
			if (getCodiceStudio().startsWith("TG57U")) scontiTG57URicavi(e);
			if (getCodiceStudio().startsWith("TG95U")) scontiTG95U(e);
			
			// Expected revenue is clamped to 0..99999999999 and the minimum is only floored at 0.
			// The declared value is rounded to a whole number before the comparisons below.
			double esitoRicavoAtteso = min(99999999999d, max(0, e.getRicavoAtteso()));
			double esitoRicavoMinimo = max(0, e.getRicavoMinimo());
			double esitoRicavoDichiarato = Math.round(e.getRicavoDichiarato());
			aliquotaMedia = e.getAliquotaMedia();
			

			double ivaMin = 0;
			double ivaMax = 0;
			
			// Tax on the gap between estimate and declaration, floored at 0. Example: minimum
			// 120000, declared 100000 and rate 20 give 4000. A declaration above the minimum gives
			// 0.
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
			
			trasformaProbComeSpecifica(e.getVettoreCluster());
			setClusterValueInGericoModel();
			setValueInGericoModel("KGRIST", esitoRicavoAtteso);
			setValueInGericoModel("KNRIST", esitoRicavoAtteso);
			setValueInGericoModel("KGRIMI", esitoRicavoMinimo);
			setValueInGericoModel("KNRIMI", esitoRicavoMinimo);
			setValueInGericoModel("KIALME", trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
			setValueInGericoModel("KIRIST", e.getIvaDovutaMax());
			setValueInGericoModel("KIRIMI", e.getIvaDovuta());
			// Since 0 >= 0 holds, the all-zero case is already covered by the first test, so the
			// flag equals dichiarato >= atteso. KFCONG is 0 when congruous and 1 otherwise.
			flagCongruo = (	((esitoRicavoDichiarato >= esitoRicavoAtteso) && !(esitoRicavoDichiarato==0 && esitoRicavoMinimo==0 && esitoRicavoAtteso==0)) || (esitoRicavoDichiarato==0 && esitoRicavoMinimo==0 && esitoRicavoAtteso==0));
			setValueInGericoModel("KFCONG", ( flagCongruo ? 0 : 1 ));
			
			// The stored revenue is recomputed unrounded with the same formula. The estimated
			// values are read back from the model rather than taken from the locals above.
			esistenze = CalcoliUtili.getEsistenze(posizione);
			rimanenze = CalcoliUtili.getRimanenze(posizione);
			if(getCodiceStudio().equalsIgnoreCase("tm81u"))
				ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D04301") );
			else   if(getCodiceStudio().equalsIgnoreCase("ug72b"))
				ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze+getDoubleValue("D01401") );			
			else
				ricavoDichiarato = max(0, CalcoliUtili.getRicavoDichiarato(posizione)+rimanenze-esistenze );

			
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
    	
	
	private void applicaIndicatoriEconomici() throws Exception
	{
		impostaIndicatoriPerStudio();
		impostaPrecisioneIndicatori();
		setPrecisione();
		String codiceStudio = this.getCodiceStudio();
		// A study with no entry in the table yields null here, and the length access throws. The
		// exception reaches the caller's catch.
		String [] indicatori = this.tabellaIndicatoriEconomici.get(codiceStudio);

		this.indici = new Indice[indicatori.length];
		int size = indicatori.length;
		Class c;
		for ( int j=0; j<size; j++)
		{
				// ogni indicatore e' una classe del package istanziata per nome
				c = Class.forName("zallavo.IDTE.studi2009.gericomotore.calcolo." + indicatori[j]);
				
				// Each indicator class must have a public constructor taking a Calcolo. A missing
				// class or constructor aborts the loop and leaves the later slots of indici null.
				Constructor co = c.getConstructor(new Class[] {Class.forName("zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo")});
				Indice indice = (Indice)co.newInstance(new Object[]{this});
				
				this.indici[j] = indice;
		}
		salvaIndicatoriEconomici();
	}
	
	private void setPrecisione()
	{
		String codiceStudio = this.getCodiceStudio();
		// Studies without an entry fall back to a precision of 100. An entry must hold an Integer.
		if (this.tabellaPrecisioneIndicatori.containsKey(codiceStudio)==true)
		{
			this.precisione = ((Integer)tabellaPrecisioneIndicatori.get(codiceStudio)).intValue();
		}
		else this.precisione = 100;
	}
	
	private void setClusterValueInGericoModel() throws Exception
	{
	  	
		int size = probabilita.length;
		
		for (int j=0; j<size; j++)
		{
			// Keys stay four digits wide: j 0..8 gives KP0001..KP0009, and j from 9 on gives
			// KP0010 and up.
			if (j < 9)
				setValueInGericoModel("KP000" + (j + 1), probabilita[j]);
			else
				setValueInGericoModel("KP00" + (j + 1), probabilita[j]);
		}
	}
	
	public void azzeraProbabilita() throws Exception
	{
		// Requires probabilita to have been filled. Every slot is reset to "0000" and written back
		// under the same keys as above.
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
	private void runProf()
	{
		Motore m = new Motore(5);
		Esito e = new Esito();
		m.setEsito(e);
		try
		{

			// Professional compensation is taken as declared, without the stock adjustment or
			// floor used in run.
			e.setRicavoDichiarato(CalcoliUtili.getCompensiDichiaratiG(posizione));
			
			double id3 = 0;
			ivaForzata = false;
			if (CalcoliUtili.getEsenzioneIvaG(posizione) ==0)
			{				
					double id1 = CalcoliUtili.getNumeratoreIvaG(posizione);
					double id2 = CalcoliUtili.getDenominatoreIvaG(posizione);
					// A zero denominator gives NaN or Infinity, which the next test forces to 20.
					// Example: 18 over 100 gives 18.
					id3 = id1 / id2 * 100;
					if (id3 > 20 || Double.isNaN(id3) || Double.isInfinite(id3)) { id3 = 20; ivaForzata = true; }
			                else if (id3 == 0) { id3 = 0; ivaForzata = false; }
			                else if (id3 < 0) { id3 = 20; ivaForzata = true; }
			                else { id3 = Math.round(id3 * 100.0) / 100.0; }
			}
			e.setIVAForzata20(ivaForzata);
			e.setAliquotaMedia(id3);

			m.setNumCluster(getDescrizioniGruppiOmogenei().length);
			// The same double-accounting check picks the matrices here and the weighting mode
			// below.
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
			
			
			
			// verificaRicavi is only ever cleared here, never set back to true.
			if (flagCongruo) verificaRicavi=false;
			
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
		
}
