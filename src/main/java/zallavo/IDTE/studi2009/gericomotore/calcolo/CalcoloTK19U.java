/*
 * Computes the model inputs for one record whose values live in the map handed to the superclass,
 * and supplies the matching group descriptions. getAD builds an ordered vector of adjustment
 * values and getRegressione builds an ordered vector of regressors; both read inputs through
 * getDoubleValue and branch on an income type and on isCodFisc. getRegressione also records
 * intermediate amounts with setValueInGericoModel and assigns the inherited terrCoerenza field.
 * Both methods log any exception and return whatever they had appended so far, so a failure yields
 * a shorter vector rather than an error.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTK19U extends Calcolo{
	
	/**
	 * The record map is only passed on; every later lookup goes through inherited accessors.
	 */
	public CalcoloTK19U(Hashtable valoriSR){
		super(valoriSR);
	}
	
	public String[] getDescrizioniGruppiOmogenei(){
		// A new array is built on each call, so callers can alter it freely; entries carry no key,
		// so their order is the only link to a group.
		String[] descrizioni = {"Attivita' svolte da dietisti prevalentemente con studio proprio",
			"Centri di piu' grandi dimensioni specializzati in terapia della riabilitazione, massofisioterapia e massaggio",
			"Attivita' svolte da assistenti odontoiatrici",
			"Attivita' svolte da logopedisti prevalentemente presso strutture private o pubbliche, sanitarie e non",
			"Attivita' svolte da dietisti prevalentemente presso strutture private o pubbliche, sanitarie e non",
			"Attivita' svolte da logopedisti prevalentemente con studio proprio",
			"Attivita' di terapista della riabilitazione, massofisioterapista e massaggiatore erogate prevalentemente a domicilio",
			"Attivita' svolte da ortottisti",
			"Attivita' svolte da infermieri prevalentemente presso le strutture private o pubbliche, sanitarie e non",
			"Attivita' sanitarie erogate prevalentemente presso lo studio proprio per privati",
			"Attivita' svolte da igienisti dentali",
			"Attivita' sanitarie erogate prevalentemente presso strutture private o pubbliche, sanitarie e non",
			"Attivita' sanitarie svolte da idroterapisti",
			"Attivita' di terapista della riabilitazione, massofisioterapista e massaggiatore erogate prevalentemente presso le strutture private o pubbliche, sanitarie e non",
			"Attivita' di infermiere erogate prevalentemente a domicilio",
			"Attivita' svolte da terapisti della riabilitazione, massofisioterapisti e massaggiatori prevalentemente con studio proprio",
			"Attivita' svolte da podologi",
			"Attivita' svolte da chiropratici",
			"Attivita' sanitarie svolte da ostetriche"				 
		};
		
		return descrizioni;
	}
	
	/**
	 * The first element depends on the income type and isCodFisc; when the type is neither 1 nor 2
	 * nothing is added there, and every later value moves up one position.
	 */
	public Vector getAD() {
		Vector vettAD = new Vector();

		// CorrInd multiplies two ratios capped at 40 and 45, so for non-negative inputs it lies in
		// [0,1]; D03901=20 and D04001=45 give 0.5*1=0.5.
		try {
			// P_DIP_IND
			double CorrInd = Math.min(40, getDoubleValue("D03901"))/ 40d *
				Math.min(45, getDoubleValue("D04001"))/ 45d;
			
			//CORRAS
			double PesoOre = 0.0d;
			// Both values zero would make 0/0 = NaN, so the weight is forced to 0; if only A00501
			// is zero the ratio is Infinity, min caps it at 40, and PesoOre becomes 1.
			if (getDoubleValue("D03901") == 0 && getDoubleValue("A00501") == 0) {
				PesoOre = 0.0d;
			} else {
				PesoOre = (Math.min(40d,(getDoubleValue("D03901") / getDoubleValue("A00501"))))/ 40d;
			}
			double PesoSett = 0.0d;
			// Same guard as PesoOre, with the cap at 45 instead of 40.
			if (getDoubleValue("D04001") == 0 && getDoubleValue("A00501") == 0) {
				PesoSett = 0.0d;
			} else {
				PesoSett = (Math.min(45d,(getDoubleValue("D04001") / getDoubleValue("A00501"))))/ 45d;
			}
			// CorrAss is 1 only when both per-A00501 ratios reach their caps.
			double CorrAss = PesoOre*PesoSett;

			// This local shadows the tipoReddito field that getRegressione reads.
			double tipoReddito = getDoubleValue("TipRedd");
			double mod1=0d;
			double mod2=0d;
			double mod3=0d;
			
			// mod1 never falls below 1: A00101=156 and A00702=50 give 0.5+0.5=1.0, kept, while a
			// total of 0.3 is replaced by 1.
			if (((getDoubleValue("A00101")+getDoubleValue("A00201"))/312)+getDoubleValue("A00301")+((getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102"))/100)+getDoubleValue("A01201")>=1) {
				mod1 = ((getDoubleValue("A00101")+getDoubleValue("A00201"))/312)+getDoubleValue("A00301")+((getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102"))/100)+getDoubleValue("A01201");
			} else mod1 = 1d;		
					
			// Unlike mod1 there is no floor here; only an exact zero becomes 1, so a total of 0.4
			// stays 0.4.
			if (((getDoubleValue("A00101")+getDoubleValue("A00201"))/312)+getDoubleValue("A00301")+(getDoubleValue("A00501")*CorrAss)==0) {
				mod2 = 1d;
			} else mod2 = ((getDoubleValue("A00101")+getDoubleValue("A00201"))/312)+getDoubleValue("A00301")+(getDoubleValue("A00501")*CorrAss);
			// Same exact-zero rule as mod2, with CorrInd in place of A00501*CorrAss.
			if (((getDoubleValue("A00101")+getDoubleValue("A00201"))/312)+getDoubleValue("A00301")+CorrInd==0) {
				mod3 = 1d;
			} else mod3 = ((getDoubleValue("A00101")+getDoubleValue("A00201"))/312)+getDoubleValue("A00301")+CorrInd;
			if (tipoReddito == 1 && isCodFisc()){//versione codice fiscale
				// This branch has no floor and sums A00602 through A00902, unlike mod1, which uses
				// A00702 through A01102 and A01201.
				vettAD.addElement(new Double(1 + ((getDoubleValue("A00101")+getDoubleValue("A00201"))/312) +
						getDoubleValue("A00301") +
						(getDoubleValue("A00602")+ 
								getDoubleValue("A00702")+ 
								getDoubleValue("A00802")+ 
								getDoubleValue("A00902"))/100));
			} else if (tipoReddito == 1 && !isCodFisc()) {//versione partita iva
				vettAD.addElement(new Double(mod1));
			} else if (tipoReddito == 2 && isCodFisc()) { //versione codice fiscale 
				vettAD.addElement(new Double(mod3));
			} else if (tipoReddito == 2 && !isCodFisc()) { //versione partita iva
				vettAD.addElement(new Double(mod2));
			}
			//UNITA LOCALI
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B00901")));
			
			//ALTRO	  
			  vettAD.addElement(new Double(getDoubleValue("D00101")));
			  // The following values are copied unchanged; consumers rely on this fixed order, in
			  // which D02901 follows D03701.
			  vettAD.addElement(new Double(getDoubleValue("D00201")));
			  vettAD.addElement(new Double(getDoubleValue("D00301")));
			  vettAD.addElement(new Double(getDoubleValue("D00501")));
			  double temp = getDoubleValue("D00601");
			  // Two inputs collapse into one flag: 1 when either equals 1, otherwise 0.
			  if(temp == 1 || getDoubleValue("D01101") == 1)
				 vettAD.addElement(new Double(1.0d));
			  else
				 vettAD.addElement(new Double(0.0d));
			  vettAD.addElement(new Double(getDoubleValue("D00701")));
			  vettAD.addElement(new Double(getDoubleValue("D00801")));
			  vettAD.addElement(new Double(getDoubleValue("D00901")));
			  vettAD.addElement(new Double(getDoubleValue("D01001")));
			  vettAD.addElement(new Double(getDoubleValue("D01201")));
			  vettAD.addElement(new Double(getDoubleValue("D01301")));
			  vettAD.addElement(new Double(getDoubleValue("D01401")));
			  vettAD.addElement(new Double(getDoubleValue("D01601")));
			  vettAD.addElement(new Double(getDoubleValue("D01701")));
			  vettAD.addElement(new Double(getDoubleValue("D02001")));
			  vettAD.addElement(new Double(getDoubleValue("D03701")));
			  vettAD.addElement(new Double(getDoubleValue("D02901")));
			  
		} catch (Exception e) {
			// Swallowing the exception returns a partial vector, which callers cannot distinguish
			// from a complete one except by its size.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Only income types 1 and 2 produce regressors; any other value returns an empty vector.
	 */
	public Vector getRegressione() {

		Vector vettREG = new Vector();

		try {
			// terrCoerenza is set before the branch, so it is refreshed for either income type.
			terrCoerenza = getCluster("sgprovtr.txt",new String[]{"B00101"},true,true,2,5);
			// Reads the inherited tipoReddito field, not the "TipRedd" value getAD reads.
			if(tipoReddito==1) {
				
				// Every regressor is scaled by the share left after the D02101 percentage;
				// D02101=30 gives 0.7.
				double PESO_SSN = (100.0d - getDoubleValue("D02101"))/100.0d;
				
				// Cost minus X00101 minus 30% of the B00401+B00501 sums net of X00101, floored at
				// 0; 10000, 1000 and sums of 5000 give 10000-1000-1200=7800.
				double AbbF01001 = 
					Math.max(CalcoliUtili.getCostoProduzioneServizi(posizione)-getDoubleValue("X00101")-0.3d*(getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501")-getDoubleValue("X00101")),0);		    
				double CvProd = CalcoliUtili.getCv(posizione)+AbbF01001;
				setValueInGericoModel("CvProd",CvProd);
				
				// IMMOBILIZZAZIONI TECNICHE
				double Beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", posizione);
				setValueInGericoModel("Beni",Beni);

				//SPESE PER ACQUISTO DI SERVIZI
				double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(posizione);
				setValueInGericoModel("SpeseAcqSer",SpeseAcqSer);

				//SPESE LAVORO DIPENDENTE	
				double SpeseLavDip = CalcoliUtili.getSpeseLavDip(posizione);
				setValueInGericoModel("SpeseLavDip",SpeseLavDip);

				// REGRESSORI	    
				vettREG.addElement(new Double(Math.max(0,CvProd)*PESO_SSN));
				vettREG.addElement(new Double(Beni*PESO_SSN));
				// The power terms need Beni positive, since a fractional power of a negative
				// number is NaN; Beni=10000 with weight 1 gives 10000^0.4 ≈ 39.8.
				if (Beni>0) vettREG.addElement(new Double(Math.pow(Beni*PESO_SSN,0.4d)));
				else vettREG.addElement(new Double(0));
				if (Beni>0) vettREG.addElement(new Double(Math.pow(Beni*PESO_SSN,0.7d)));
				else vettREG.addElement(new Double(0));				
				vettREG.addElement(new Double(SpeseLavDip*PESO_SSN));
				vettREG.addElement(new Double(SpeseAcqSer*PESO_SSN));
				vettREG.addElement(new Double((SpeseLavDip+SpeseAcqSer)*PESO_SSN));
				// When A01002+A01102 is positive, only the part above 100 adds to the percentage
				// sum, so A01002=150 adds 0.5; a zero weight gives 0 in either branch.
				if (((getDoubleValue("A01002")+getDoubleValue("A01102"))*PESO_SSN)==0) vettREG.addElement(new Double((getDoubleValue("A00602")+getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902"))*(PESO_SSN)/100));
				else vettREG.addElement(new Double((Math.max(0,(getDoubleValue("A01002")+getDoubleValue("A01102"))/100-1))*(PESO_SSN)+
						(getDoubleValue("A00602")+getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902"))*(PESO_SSN)/100));
				vettREG.addElement(new Double((getSommaUnitaLocali("B00601")+getSommaUnitaLocali("B00901"))*PESO_SSN));
			} else if (tipoReddito==2) {
				// TERRITORIALE
				double[] TERPOND = getClustersTerritoriali("gentr.txt",new String[]{"B00101"},true,false);
				// TERPOND is also read directly below, where positions 1, 2 and 4 feed regressors
				// 14 and 15.
				impostaTerrPonderata(TERPOND);
				// n is the divisor that turns territorial weights into shares.
				double n = getUnitaLocaliCompilate(new String[]{"B00101"});
				
				double PESO_SSN = (100.0d - getDoubleValue("D02101"))/100.0d;
				
				//DESKLAV
				//P_DIP_IND
				double CorrInd = Math.min(40, getDoubleValue("D03901"))/ 40d *
				   Math.min(45, getDoubleValue("D04001"))/ 45d;

				//CORRAS
				double CorrAss = 0.0d;
				double PesoOre = 0.0d;
				// Here any zero A00501 zeroes the weight, unlike getAD, which also requires D03901
				// or D04001 to be zero.
				if (getDoubleValue("A00501") == 0) {
					PesoOre = 0.0d;
				} else {
					PesoOre = (Math.min(40d,(getDoubleValue("D03901") / getDoubleValue("A00501"))))/ 40d;
				}
				double PesoSett = 0.0d;
				if (getDoubleValue("A00501") == 0) {
					PesoSett = 0.0d;
				} else {
					PesoSett = (Math.min(45d,(getDoubleValue("D04001") / getDoubleValue("A00501"))))/ 45d;
				}
				CorrAss = PesoOre*PesoSett;

				// Same netting and floor as AbbF01001, applied to getCompensiTerziG.
				double AbbG00401 = 
					Math.max(CalcoliUtili.getCompensiTerziG(posizione)-getDoubleValue("X00101")-0.3d*(getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501")-getDoubleValue("X00101")),0);
				
				//ETLAV
				double EtaP;
				// EtaP is 2008 minus AnnoInizioAtt minus AnnoInter, floored at 0; a start in 2005
				// with 1 gives 2, and without isCodFisc it is always 0.
				if (isCodFisc()) {
					EtaP = Math.max(2008d - getDoubleValue("AnnoInizioAtt") - getDoubleValue("AnnoInter"), 0);
				} else EtaP = 0;
				//BENIPROF
				double BeniProf = CalcoliUtili.getValBeniStrumMobG(posizione);
				setValueInGericoModel("BeniProf",BeniProf);
				
				//LAVDIPPROF
				double SpeseLavDipProf = CalcoliUtili.getSpeseLavDipG(posizione);
				setValueInGericoModel("SpeseLavDipProf",SpeseLavDipProf);
				
				//                SPESE COCOCO|SPESE PER PRESTAZIONI
				double SpeseColl = CalcoliUtili.getSpeseCoCoCoG(posizione);

				//                ALTRI CONSUMI NON MEDICI|SPESE PER MERCI PER RIVENDITA
				double Consumi = CalcoliUtili.getConsumiG(posizione);
				
				//                ALTRE SPESE NON ELENCATE
				double AltreSpese = CalcoliUtili.getAltreSpeseG(posizione);

				// Regressor 25 is non-zero only when this value equals exactly 1.
				double numAbitanti = LeggiPopTk("poptk.txt","TK19U");

				// REGRESSORI
				vettREG.addElement(new Double(BeniProf*PESO_SSN));//1
				vettREG.addElement(new Double((SpeseLavDipProf+SpeseColl+AbbG00401)*PESO_SSN));//2
				vettREG.addElement(new Double(Consumi*PESO_SSN));//3
				vettREG.addElement(new Double(AltreSpese*PESO_SSN));//4	
				vettREG.addElement(new Double((SpeseLavDipProf+SpeseColl)*PESO_SSN));//5
				vettREG.addElement(new Double(AbbG00401*PESO_SSN));	//6	
				vettREG.addElement(new Double(SpeseLavDipProf*PESO_SSN));//7
				vettREG.addElement(new Double(SpeseColl*PESO_SSN));     //8
				vettREG.addElement(new Double((Consumi+AltreSpese)*PESO_SSN));		//9
				vettREG.addElement(new Double((getDoubleValue("D03201")+getDoubleValue("D03301"))*PESO_SSN));//10
				vettREG.addElement(new Double((SpeseLavDipProf+SpeseColl+AbbG00401+Consumi+AltreSpese)*PESO_SSN));//11
				vettREG.addElement(new Double((getSommaUnitaLocali("B00601")+getSommaUnitaLocali("B00901"))*PESO_SSN));//12

				// The factor 40*45 undoes the normalising caps: CorrInd 0.5 with weight 1 gives
				// 900, while the other branch also multiplies by A00501.
				if (isCodFisc()) vettREG.addElement(new Double(CorrInd*PESO_SSN*40*45));//13
				else vettREG.addElement(new Double(CorrAss*PESO_SSN*40*45*getDoubleValue("A00501")));//13

				// Regressor 13 is split by territorial share: 900 with TERPOND[1]+TERPOND[4]=1 and
				// n=2 gives 450; with n=0 any positive weight passes the full value.
				if (n>0) vettREG.addElement(new Double( ((Double)vettREG.elementAt(12)).doubleValue()*(TERPOND[1]+TERPOND[4])/n));//14
				else if (n==0 && (TERPOND[1]>0 || TERPOND[4]>0)) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));
				else vettREG.addElement(new Double(0));
				if (n>0) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()*TERPOND[2]/n));//15
				else if (n==0 && TERPOND[2]>0) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));
				else vettREG.addElement(new Double(0));
				// Regressors 16 to 21 copy regressor 13 into overlapping EtaP bands; EtaP=5 fills
				// 17 to 21 but not 16, and without isCodFisc all six are 0.
				if (isCodFisc() && EtaP>=0 && EtaP<=3) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//16
				else vettREG.addElement(new Double(0));
				if (isCodFisc() && EtaP>=0 && EtaP<=5) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//17
				else vettREG.addElement(new Double(0));
				if (isCodFisc() && EtaP>=0 && EtaP<=6) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//18
				else vettREG.addElement(new Double(0));
				if (isCodFisc() && EtaP>=0 && EtaP<=8)	vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//19
				else vettREG.addElement(new Double(0));
				if (isCodFisc() && EtaP>=4 && EtaP<=6) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//20
				else vettREG.addElement(new Double(0));
				if (isCodFisc() && EtaP>=4 && EtaP<=7) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//21
				else vettREG.addElement(new Double(0));
				// Regressor 22 is set by either flag, while 23 and 24 each test one.
				if (getDoubleValue("LavDipPieno") == 1 || getDoubleValue("LavDipParz") == 1) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//22
				else vettREG.addElement(new Double(0));
				if (getDoubleValue("LavDipPieno") == 1) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//23
				else vettREG.addElement(new Double(0));
				if (getDoubleValue("LavDipParz") == 1) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//24
				else vettREG.addElement(new Double(0));
				if (numAbitanti == 1) vettREG.addElement(new Double(((Double)vettREG.elementAt(12)).doubleValue()));//25
				else vettREG.addElement(new Double(0));
			}
		} catch (Exception e) {
			// As in getAD, an exception leaves a truncated vector, whose later positions are then
			// missing.
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
