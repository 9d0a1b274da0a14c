/*
 * Produces two ordered vectors of doubles from posizione. getAD copies fields and adds band and
 * flag values derived from them. getRegressione combines capped costs, power and log terms of vbs,
 * a weighted sum of local-unit fields and a member count. The sum comes from
 * getSommaCondizionataUnitaLocaliUD24U, which adds a field only over multiple-frame rows where
 * some condition field is non-zero. As in CalcoloUD21U, an entry's meaning comes from its
 * position, and an exception returns the entries built so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD24U extends Calcolo {

	public CalcoloUD24U(Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD() {
		// A full run yields 30 entries.
		Vector<Double> vettAD = new Vector<Double>();
		try {
			// The weighting is fixed at 1.0 rather than taken from getPonderazioneMesi, and
			// calcola gets a formula string that joins getDipendenti(8) and
			// getGiornateSospensione(8) with a hyphen.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double NUM_ADD =  numeroAddetti.calcola(numeroAddetti.getDipendenti(8)+"-"+numeroAddetti.getGiornateSospensione(8),posizione);
			vettAD.addElement(new Double(NUM_ADD));
			double mq_proY = getSommaUnitaLocali("B00401");
			vettAD.addElement(new Double(mq_proY));
			double mq_magY = getSommaUnitaLocali("B00501");
			vettAD.addElement(new Double(mq_magY));
			double QCD_PROD_CT_P = getDoubleValue("C00201");
			vettAD.addElement(new Double(QCD_PROD_CT_P));
			double QCD_COMMERC_TZ_P = getDoubleValue("C00301");
			vettAD.addElement(new Double(QCD_COMMERC_TZ_P));
			double QCD_ALTRO_SERVIZIO_P = getDoubleValue("C00401");
			vettAD.addElement(new Double(QCD_ALTRO_SERVIZIO_P));
			double fl_comm = 0;
			// Bands C00301 as 0 for zero or below, 1 up to 25, 2 above 25 up to 60 and 3 above 60;
			// for example, 25 gives 1 and 40 gives 2.
			if (QCD_COMMERC_TZ_P>0.0 && QCD_COMMERC_TZ_P<=25.0) fl_comm = 1;
			else if (QCD_COMMERC_TZ_P>25.0 && QCD_COMMERC_TZ_P<=60.0) fl_comm = 2;
			 else if(QCD_COMMERC_TZ_P>60.0) fl_comm = 3;
			vettAD.addElement(new Double(fl_comm));
			// 1.0 only when C00501 is exactly 1.
			double num_com1 = (getDoubleValue("C00501")==1)?1:0;
			vettAD.addElement(new Double(num_com1));
			// Needs num_com1 to be computed first and C00201 to be strictly above 80: 85 with
			// num_com1 at 1 gives 1, and exactly 80 gives 0.
			double fl_mono = (QCD_PROD_CT_P>80.0 && num_com1==1)?1:0;
			vettAD.addElement(new Double(fl_mono));
			double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("C00601");
			vettAD.addElement(new Double(QCD_RICAVI_COMMIT_PRINC_P));
			double QCD_CST_LAVORAZ_AT_EURO = getDoubleValue("C00701");
			vettAD.addElement(new Double(QCD_CST_LAVORAZ_AT_EURO));
			double TIPCLI_INDUS_P = getDoubleValue("C01301");
			vettAD.addElement(new Double(TIPCLI_INDUS_P));
			double TIPCLI_ARTIGIANO_P = getDoubleValue("C01401");
			vettAD.addElement(new Double(TIPCLI_ARTIGIANO_P));
			double TIPCLI_GROS_P = getDoubleValue("C01701");
			vettAD.addElement(new Double(TIPCLI_GROS_P));
			double TIPCLI_DETT_P = getDoubleValue("C01801");
			vettAD.addElement(new Double(TIPCLI_DETT_P));
			double MODACQ_GROS_PELLICCIA_P = getDoubleValue("D00401");
			vettAD.addElement(new Double(MODACQ_GROS_PELLICCIA_P));
			double FASE_PROGETTAZ_SN = getDoubleValue("D00701");
			vettAD.addElement(new Double(FASE_PROGETTAZ_SN));
			double FASE_LAV_PELLE_SN = getDoubleValue("D00801");
			vettAD.addElement(new Double(FASE_LAV_PELLE_SN));
			double FASE_LAV_TESSUTO_SN = getDoubleValue("D00901");
			vettAD.addElement(new Double(FASE_LAV_TESSUTO_SN));
			double FASE_ASSEMB_SN = getDoubleValue("D01001");
			vettAD.addElement(new Double(FASE_ASSEMB_SN));
			double FASE_MONTAGGIO_SN = getDoubleValue("D01101");
			vettAD.addElement(new Double(FASE_MONTAGGIO_SN));
			double FASE_RIFINITURA_SN = getDoubleValue("D01201");
			vettAD.addElement(new Double(FASE_RIFINITURA_SN));
			double FASE_PULITURA_SN = getDoubleValue("D01301");
			vettAD.addElement(new Double(FASE_PULITURA_SN));
			double FASE_CONTROLLO_SN = getDoubleValue("D01401");
			vettAD.addElement(new Double(FASE_CONTROLLO_SN));
			double QCD_SUMISURA_P = getDoubleValue("D01501");
			vettAD.addElement(new Double(QCD_SUMISURA_P));
			double SEROFF_ACCESSORI_PELLICCIA_P = getDoubleValue("D01901");
			vettAD.addElement(new Double(SEROFF_ACCESSORI_PELLICCIA_P));
			double SEROFF_CUSTODIA_P = getDoubleValue("D02201");
			vettAD.addElement(new Double(SEROFF_CUSTODIA_P));
			double SEROFF_PULITURA_P = getDoubleValue("D02301");
			vettAD.addElement(new Double(SEROFF_PULITURA_P));
			double SEROFF_MODELLO_P = getDoubleValue("D02401");
			vettAD.addElement(new Double(SEROFF_MODELLO_P));
			double SEROFF_RIPARAZ_P = getDoubleValue("D02501");
			vettAD.addElement(new Double(SEROFF_RIPARAZ_P));
			
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Returns nine labels in a new array on each call.
	 */
	public  String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
		 "Laboratori di pellicceria con commercializzazione di prodotti di terzi" ,
		 "Laboratori di pellicceria operanti in conto terzi caratterizzati dalla monocommittenza" ,
		 "Laboratori specializzati nella produzione di capi su misura" ,
		 "Piccoli laboratori di servizi e riparazioni" ,
		 "Pelliccerie" ,
		 "Aziende operanti in conto terzi con ciclo produttivo parziale",
		 "Aziende di piu' grandi dimensioni",
		 "Esercizi commerciali di piccole dimensioni specializzati nella prestazione di servizi vari",
		 "Laboratori di pellicceria in conto terzi a ciclo integrato"
		};
	}
	
	public Vector getRegressione() {
		// A full run yields 14 entries; a failure leaves only those added before it.
		Vector<Double> VariabiliReg = new Vector<Double>();
		try {
			double pond = getPonderazioneMesi();
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione)+getDoubleValue("MaggiorVBS");
			// Floors vbs at 200 for the power terms: a vbs of 50 becomes 200, so VBS200_5_P is
			// sqrt(200)*pond ≈ 14.14*pond.
			double vbs200 =	 max(vbs,200.0);
			double cvProd = 0.0;
			// The string -1 selects the floored getCvProdDeltaArt93 value, and anything else reads
			// KNNUCV directly; a non-String value throws before the first entry.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))//non modificabile 
				cvProd = max(0.0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			else//modificabile
				cvProd = getDoubleValue("KNNUCV");//dare possibilita' di inserire il dato // delta art 93
			
			// These are the same six addends as in CalcoloUD21U, taken in a different order.
			double COSTI_OPERATIVI_TOTALI=
			    cvProd+
			    CalcoliUtili.calcolaAbbattimentoF12(posizione)+
			    CalcoliUtili.getSpeseAcquistiServizi(posizione)+
			    CalcoliUtili.getAltriCostiServizi(posizione)+
			    CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
			    CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			VariabiliReg.addElement(new Double(COSTI_OPERATIVI_TOTALI));
			// A total of 25000 gives 25000, 25000, 25000, 25000, 20000 and 15000 across the six
			// caps.
			double COSTIMIN_100000 =	min(COSTI_OPERATIVI_TOTALI,100000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_100000));
			double COSTIMIN_80000 =	min(COSTI_OPERATIVI_TOTALI,80000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_80000));
			double COSTIMIN_50000 =	min(COSTI_OPERATIVI_TOTALI,50000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_50000));
			double COSTIMIN_30000 =	min(COSTI_OPERATIVI_TOTALI,30000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_30000));
			double COSTIMIN_20000 =	min(COSTI_OPERATIVI_TOTALI,20000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_20000));
			double COSTIMIN_15000 =	min(COSTI_OPERATIVI_TOTALI,15000.0);
			VariabiliReg.addElement(new Double(COSTIMIN_15000));
			double VBS200_2_P = Math.pow(vbs200,0.2)*pond;
			VariabiliReg.addElement(new Double(VBS200_2_P));
			double VBS200_3_P = Math.pow(vbs200,0.3)*pond;
			VariabiliReg.addElement(new Double(VBS200_3_P));
			double VBS200_4_P = Math.pow(vbs200,0.4)*pond;
			VariabiliReg.addElement(new Double(VBS200_4_P));
			double VBS200_5_P = Math.pow(vbs200,0.5)*pond;
			VariabiliReg.addElement(new Double(VBS200_5_P));
			// Uses the raw vbs shifted by 10, not the 200 floor.
			double VBSL10_P = log10(vbs+10.0)*pond;
			VariabiliReg.addElement(new Double(VBSL10_P));
			// Both sums share these five conditions, which include their own fields, so a frame
			// counts when any of the five is non-zero. Example: a frame with B00401 100 and B00501
			// 50 adds 150 before the pond weighting.
			String [] condizioni = new String[] { "B00401", "B00501", "B00601", "B00701", "B00801" };
			double PRO_MAG_POND =	(getSommaCondizionataUnitaLocaliUD24U("B00401",condizioni)+
									 getSommaCondizionataUnitaLocaliUD24U("B00501",condizioni)
									)*pond;
			VariabiliReg.addElement(new Double(PRO_MAG_POND));
			// getColNew(8) is added to the getSociNew value.
			double SOCI_COL =	getSociNew()+getColNew(8);
			VariabiliReg.addElement(new Double(SOCI_COL));
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;
	}
	
	
	
	/**
	 * Like getSociCol in CalcoloUD21U but without the family fields: soci 200, pond 0.5 and
	 * associates 0 give max(0, 2 - 0.5) = 1.5. pond is read outside the try, so its failure
	 * propagates, while a failed field read returns 0.0.
	 */
	protected double getSociNew() throws Exception{
		double sociCol = 0.0;
		double soci = 0.0;
		double associati = 0.0;
		double pond = getPonderazioneMesi();
		try {
			soci = getDoubleValue("A01602")+getDoubleValue("A01702");
			associati = getDoubleValue("A01402")+getDoubleValue("A01502");
			sociCol =max(0.0, (soci/100.0) - pond) + (associati/100.0);
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociCol;
	}
	//ritorna la somma del campo per i quadri multipli per i quadri
	//che sono verificati dall'array di condizioni
	// uno dei campi dell'array di condizioni deve essere <> 0
	protected double getSommaCondizionataUnitaLocaliUD24U(String campo, String [] condizioni) {
	    double somma = 0.0;
	    // A frame count of zero or less skips the loop and returns 0.0.
	    int nNumeroQuadri = getNumeroQuadriMultipli();
	    try {
	      for (int i = 0; i < nNumeroQuadri; i++) {
	    	 boolean cond = false;
	    	 // Stops at the first non-zero condition, so later condition fields of that frame are
	    	 // never parsed.
	    	 for (int k=0;k<condizioni.length;k++) {
			   // A null value makes parseDouble throw NullPointerException.
			   String sVal = getStringValueQuadroMultiplo(condizioni[k],i);
			   // A non-numeric value throws and ends the run.
			   double dVal = Double.parseDouble(sVal);
			   if (dVal != 0.0){
				 cond = true;
				 break;
			   }
			 } 
			 if (cond)
				somma += getDoubleValueQuadroMultiplo(campo,i);
		  }
	    }
	    catch (Exception e) {
	      // The sum accumulated over earlier frames is returned, not 0.0.
	      MetodiUtili.logEccezioni(e);
	    }
	    return somma;
	  }
}
