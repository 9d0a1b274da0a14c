/*
 * Applies the CORR5 crisis correction, which adjusts inventory-based thresholds using the drop
 * from RIC_CONG_2007 to RIC_CONG_2008. calcolaRfCrisi stores an inventory build-up amount in
 * RfCrisi. The two ventile-threshold methods read that amount through getRfCrisi, so
 * calcolaRfCrisi must run first or they see 0. Each adjusting method returns its input unchanged
 * when verificaPresenzaFileNOCrisi returns true or isCrisiApplicabile is false. With
 * logCorrettivoAnticrisi on, each call fills localTraceCorrettivo and appends it to
 * traceCorrettivo.txt.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CorrettiviSet;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;
import java.util.Vector;

public class CorrettivoCrisi5 extends CorrettivoCrisi {

	/**
	 * Set only by calcolaRfCrisi and rounded to whole units; it is 0 before the first call.
	 */
	private double RfCrisi;
	/**
	 * Trace buffer, replaced by a new Vector at the start of each traced step and then written to
	 * traceCorrettivo.txt.
	 */
	private Vector<String> localTraceCorrettivo;
	
	public CorrettivoCrisi5(Hashtable hashCampi) {
		super(hashCampi,"CORR5");
	
	}
	
	public double getRfCrisi() {
		return RfCrisi;
	}

	public void calcolaRfCrisi() throws Exception {
		double rimanenze = 0;
		double esistenze = 0;
		// 2008 studies use the total-inventory getters; all other studies use the plain final and
		// opening inventories.
		if(!UtilityGerico.isStudio2008(hashCampi.get("CodiceStudio").toString())){
			rimanenze = CalcoliUtili.getRimanenzeFinali(hashCampi);
			esistenze =	CalcoliUtili.getEsistenzeIniziali(hashCampi);			
		} else {
			rimanenze = CalcoliUtili.getRimanenzeFinaliTotali(hashCampi);
			esistenze =	CalcoliUtili.getEsistenzeInizialiTotali(hashCampi);
		}
		double Ricarico_2008 = 0;
		boolean applicabile=isCrisiApplicabile();
		
		// Trace CorrettivoCrisi per debug
		if(logCorrettivoAnticrisi){
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement(" ");
			localTraceCorrettivo.addElement("----- inizio correttivo 5 -------- ");
		
			localTraceCorrettivo.addElement("@CORR5, Ric. dich. 2008   : " + RIC_CONG_2008);
			localTraceCorrettivo.addElement("@CORR5, Ric. dich. storici: " + RIC_CONG_2007);
			localTraceCorrettivo.addElement("@CORR5, Correttivo 5 applicabile = " + applicabile );
			localTraceCorrettivo.addElement("@CORR5, (Correttivo 5 applicabile è true se Ric. dich. storici > Ric. dich. 2008)");
			
			CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
		}		
		// When this block is skipped, RfCrisi is not reset, and only the rounding at the end runs
		// on its current value.
		if(!verificaPresenzaFileNOCrisi()&& applicabile){
			
			double CVPROD = 0;
			// 2007 studies use getCvProd; all other studies use getCvProdCondDeltaArt93.
			if(UtilityGerico.isStudio2007((String)hashCampi.get("CodiceStudio")))
				CVPROD=CalcoliUtili.getCvProd(hashCampi);
			else
				CVPROD=CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);
			
			// A markup below 1 is raised to 1, so the volume computed below never exceeds the
			// revenue drop. When CVPROD is zero or negative, the 1E16 divisor makes that volume
			// almost 0, and RfCrisi then rounds to 0.
			Ricarico_2008 = CVPROD>0?Math.max((RIC_CONG_2008/CVPROD),1):1E16;	// Con CVPROD non positivo si impone un ricarico molto elevato

			// Example: rimanenze 50000, esistenze 30000, RIC 2007 1000000, RIC 2008 800000 and
			// CVPROD 500000 give a markup of 1.6. Then 200000/1.6 = 125000, so RfCrisi = max(0,
			// min(20000, 125000)) = 20000.
			RfCrisi=Math.max(0, Math.min(rimanenze-esistenze, (RIC_CONG_2007-RIC_CONG_2008)/Ricarico_2008));
				
			// Trace CorrettivoCrisi per debug
			if(logCorrettivoAnticrisi){
				localTraceCorrettivo = new Vector<String>();	
				localTraceCorrettivo.addElement(" ");
				localTraceCorrettivo.addElement("@CORR5, Rimanenze: " + rimanenze);
				localTraceCorrettivo.addElement("@CORR5, Esistenze: " + esistenze);
				localTraceCorrettivo.addElement("@CORR5, CVPROD: " + CVPROD );
				localTraceCorrettivo.addElement("@CORR5, Ricarico_2008 -> MAX(1, Ric. dich. 2008 / CVPROD): " + Ricarico_2008 );
				localTraceCorrettivo.addElement("@CORR5, RF_CRISI -> MAX(0; "
													+ "MIN(Rimanenze-Esistenze; (Ric. dich. storici - Ric. dich. 2008) / Ricarico_2008)): " + RfCrisi );
				CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
			}
						
		}
		RfCrisi=CalcoliUtili.roundSas8(RfCrisi, 0);
	}

	
	/**
	 * This can only raise the threshold. Average stock is the threshold's share of a year of
	 * CVPROD, scaled up by RIC_CONG_2007/RIC_CONG_2008, plus half of RfCrisi; that stock is then
	 * turned back into days of CVPROD.
	 */
	public double getMaxSogliaVentileCrisi(double maxSogliaVentile)	throws Exception {
		
		// Trace CorrettivoCrisi per debug
		if(logCorrettivoAnticrisi){
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement("@CORR5, soglia: " + maxSogliaVentile);
		}
		
		if(!verificaPresenzaFileNOCrisi() && isCrisiApplicabile()){
					
			double CVPROD = 0;
			double Mag_medio = 0;
			if(UtilityGerico.isStudio2007((String)hashCampi.get("CodiceStudio")))
				CVPROD=CalcoliUtili.getCvProd(hashCampi);
			else
				CVPROD=CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);
			// Example: soglia 73, CVPROD 365000, revenue ratio 1.25 and RfCrisi 20000 give
			// 0.2*456250 + 10000 = 101250. Then 365*101250/365000 = 101.25, which replaces 73.
			Mag_medio=((maxSogliaVentile/365)*(CVPROD*RIC_CONG_2007/RIC_CONG_2008) + getRfCrisi()/2);
			Mag_medio=CalcoliUtili.roundSas8(Mag_medio, 0);
			
			double maxSogliaVentileCorretta = Math.max(maxSogliaVentile, CVPROD>0?365*Mag_medio/CVPROD:0);
			maxSogliaVentileCorretta=CalcoliUtili.roundSas8(maxSogliaVentileCorretta, 2);
			
			// Trace CorrettivoCrisi per debug
			if(logCorrettivoAnticrisi){
				
				localTraceCorrettivo.addElement("@CORR5, Mag_medio -> ((soglia/365)*(CVPROD*Ric. dich. storici/ Ric. dich. 2008)+ RF_CRISI/2): " + Mag_medio );
				localTraceCorrettivo.addElement("@CORR5, soglia corretta -> MAX(soglia; SE(CVPROD>0, 365*Mag_medio/CVPROD, 0)): " + maxSogliaVentileCorretta );
				CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
			}
			
			return maxSogliaVentileCorretta;
			
		}else{
			
			// Trace CorrettivoCrisi per debug
			if(logCorrettivoAnticrisi){
				// When logging is on, localTraceCorrettivo was created at the top of this call, so
				// this entry is written together with the opening soglia entry.
				localTraceCorrettivo.addElement("@CORR5, soglia corretta (correttivo non applicato): " + maxSogliaVentile );
				CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
			}
			return maxSogliaVentile;
		}
		
	}
	
	
	
	/**
	 * Scales the reference value down by RIC_CONG_2008/RIC_CONG_2007 and rounds it to two
	 * decimals. For example, 10 with revenues 800000 and 1000000 gives 8.0. Unlike the ventile
	 * methods, it reads neither CVPROD nor RfCrisi.
	 */
	public double getIndMinCrisi(double valoreRiferimento) throws Exception {
		
		// Trace CorrettivoCrisi per debug
		if(logCorrettivoAnticrisi){
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement("@CORR5, soglia : " + valoreRiferimento);
		}
		
		if(!verificaPresenzaFileNOCrisi() && isCrisiApplicabile()){
				
			double valoreRiferimentoCorretto=valoreRiferimento*RIC_CONG_2008/RIC_CONG_2007;
			valoreRiferimentoCorretto = CalcoliUtili.roundSas8(valoreRiferimentoCorretto, 2);
			
			// Trace CorrettivoCrisi per debug
			if(logCorrettivoAnticrisi){
				
				localTraceCorrettivo.addElement("@CORR5, Ric. dich. 2008 / Ric. dich. storici: " + RIC_CONG_2008/RIC_CONG_2007);
				localTraceCorrettivo.addElement("@CORR5, soglia corretta : " + valoreRiferimentoCorretto);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
			}
			
			return valoreRiferimentoCorretto;
		}else{
			
			// Trace CorrettivoCrisi per debug
			if(logCorrettivoAnticrisi){
				localTraceCorrettivo.addElement("@CORR5, soglia corretta (correttivo non applicato): " + valoreRiferimento);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
			}
			
			return valoreRiferimento;
		}
		
	}



	/**
	 * This can only lower the threshold, which is used here as a turnover rate. Average stock is
	 * CVPROD scaled by RIC_CONG_2007/RIC_CONG_2008 and divided by the threshold, plus half of
	 * RfCrisi; CVPROD divided by that stock gives the candidate rate.
	 */
	public double getMinSogliaVentileCrisi(double minSogliaVentile)	throws Exception {
		
		// Trace CorrettivoCrisi per debug
		if(logCorrettivoAnticrisi){
			localTraceCorrettivo = new Vector<String>();
			localTraceCorrettivo.addElement("@CORR5, soglia: " + minSogliaVentile);
		}
		
		double new_minSoglia=0;
		
		if(!verificaPresenzaFileNOCrisi()&& isCrisiApplicabile()){
					
			double CVPROD = 0;
			double Mag_medio = 0;
			if(UtilityGerico.isStudio2007((String)hashCampi.get("CodiceStudio")))
				CVPROD=CalcoliUtili.getCvProd(hashCampi);
			else
				CVPROD=CalcoliUtili.getCvProdCondDeltaArt93(hashCampi);
			
			Mag_medio=((1/minSogliaVentile)*(CVPROD*RIC_CONG_2007/RIC_CONG_2008) + getRfCrisi()/2);
			Mag_medio=CalcoliUtili.roundSas8(Mag_medio, 0);
			// A zero or negative average stock gives a candidate of 0, which then wins the
			// Math.min below for any positive threshold.
			if(Mag_medio>0){
				new_minSoglia=CVPROD/Mag_medio;
			}else{
				new_minSoglia=0;
			}
			
			// Example: soglia 5, CVPROD 500000, revenue ratio 1.25 and RfCrisi 20000 give 125000 +
			// 10000 = 135000. Then 500000/135000 ≈ 3.70, which replaces 5.
			double minSogliaVentileCorretto = Math.min(minSogliaVentile, new_minSoglia);
			minSogliaVentileCorretto=CalcoliUtili.roundSas8(minSogliaVentileCorretto, 2);
			
			// Trace CorrettivoCrisi per debug
			if(logCorrettivoAnticrisi){
				localTraceCorrettivo.addElement("@CORR5, Mag_medio -> =((1/soglia)*(CVPROD*Ric. dich. storici/ Ric. dich. 2008) + RF_CRISI/2): " + Mag_medio );
				localTraceCorrettivo.addElement("@CORR5, soglia corretta -> MIN(soglia;SE(Mag_medio>0; CVPROD / Mag_medio; 0): " + minSogliaVentileCorretto);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
			}
			
			return minSogliaVentileCorretto;
			
		}else{
			
			// Trace CorrettivoCrisi per debug
			if(logCorrettivoAnticrisi){
				localTraceCorrettivo.addElement("@CORR5, soglia corretta (correttivo non applicato):" + minSogliaVentile);
				CorrettiviSet.scriviTrace(localTraceCorrettivo, "traceCorrettivo.txt", true);
			}
			
			return minSogliaVentile;
		}
		

	}

}
