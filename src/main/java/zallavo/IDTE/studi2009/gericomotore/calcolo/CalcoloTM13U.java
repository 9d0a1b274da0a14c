/*
 * Builds the inputs for one position Hashtable as two ordered Vectors of Doubles plus group
 * descriptions. getAD takes two values from getQMConSommaMax over B00501 and B00701 and uses them
 * to gate a NumeroAddetti result and to set flag or graded slots, then appends D-fields.
 * getRegressione loads "comtr.txt" territorial weights, adds capped CV terms and cost totals, an
 * A-field quantity and a weighted CV term, and stores several values in the model by name.
 * Exceptions are caught, logged and the partly filled Vector returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM13U extends Calcolo {
	//----------------------------------------------------------------------------
	public CalcoloTM13U(Hashtable posizione) {
		super(posizione);
	}
	//----------------------------------------------------------------------------
	public Vector getAD() throws Exception{
		// Slots are positional; an exception ends the run.
		Vector variabiliAD=new Vector();
		try{

			String [] campiSomma=new String[]{"B00501","B00701"};
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(1.0);
			double numadd = 1;
			// app and app2 come from the same summed fields with different keys; most of the slots
			// below branch on them.
			double app = getQMConSommaMax(campiSomma,"B01401 (variabile rinominata)");
			double app2 = getQMConSommaMax(campiSomma,"B01301"); 
			// numadd is 0 when app is 0; otherwise it uses FORMULA_3 if isCodFisc holds and
			// FORMULA_8, with an extra 1.0 argument, if not.
			if(app!=0){
				if (isCodFisc()){
					numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_3,getPosizione());
				} else {
					numadd=numeroAddetti.calcola(numeroAddetti.FORMULA_8,getPosizione(),1.0);
				}
			}else{
				numadd=0;
			}
			variabiliAD.addElement(new Double(numadd));
			
			// This slot is non-zero only when app2, D02601 and app are all 0.
			if (app2 == 0 && getDoubleValue("D02601") == 0 && app==0){
				variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			}else{
				variabiliAD.addElement(new Double(0));
			}
			// Together with the app test below, app 0 sets neither flag, app 7 sets only this slot
			// and any other value sets only the later one.
			if (app==7){
				variabiliAD.addElement(new Double(1));
			}else{
				variabiliAD.addElement(new Double(0));
			}
			// Maps app2 values 1, 2 and 3 to 3, 2 and 1; 0 and every other value give 0.
			if (app2==1){
				variabiliAD.addElement(new Double(3));
			}else if(app2==2){
				variabiliAD.addElement(new Double(2));
			}else if(app2==3){
				variabiliAD.addElement(new Double(1));
			}else{
				variabiliAD.addElement(new Double(0));
			}
			if (app != 0 && app != 7){
				variabiliAD.addElement(new Double(1));
			}else{
				variabiliAD.addElement(new Double(0));
			}
			if (app2==0){
				variabiliAD.addElement(new Double(getDoubleValue("D00101") * getDoubleValue("D02601")));
			}else{
				variabiliAD.addElement(new Double(0));
			}
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));
			// These two slots split D00801 by D02601. For example, D00801 = 500 with D02601 = 1
			// gives 0 and 500.
			variabiliAD.addElement(new Double(getDoubleValue("D00801") * (1 - getDoubleValue("D02601"))));
			variabiliAD.addElement(new Double(getDoubleValue("D00801") * getDoubleValue("D02601")));
			// For example, (200 + 100) × (100 − 10 − 20 − 30) / 100 = 120.
			variabiliAD.addElement(new Double((getDoubleValue("D00901") + getDoubleValue("D02001")) * (100 - getDoubleValue("D01201") - getDoubleValue("D01301") - getDoubleValue("D01401")) / 100));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));
			variabiliAD.addElement(new Double(getDoubleValue("D01401")));
			// Same call as app2, so this slot holds D02601 only when app2 is 0.
			if(getQMConSommaMax(campiSomma,"B01301") == 0){
				variabiliAD.addElement(new Double(getDoubleValue("D02601")));	
			}else{
				variabiliAD.addElement(new Double(0));
			}
		}
		catch(Exception e){MetodiUtili.logEccezioni(e);}
		
		return variabiliAD;
	}

	//----------------------------------------------------------------------------
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{"Punti vendita localizzati in centro commerciale",//0
		          	        "Chioschi",//1
		          	        "Edicole stagionali",//2
		          	        "Punti vendita di giornali, riviste e periodici con offerta diversificata di altri prodotti",//3
		          	        "Punti vendita con assortimento tradizionale",//4
		          	        "Edicole \"cartolerie\"",//5
		          	        "Edicole con assortimento di supporti audio/video",//6
		          	        "Edicole localizzate all'interno di strutture ad alta intensita' di traffico",//7
		          	        "Edicole con assortimento turistico",//8
		          	        "Fumetterie"//9
		};
	}
	//----------------------------------------------------------------------------
	public Vector getRegressione() throws Exception{
		Vector variabiliReg=new Vector();
		try{
			String []campiObbligatori=new String[]{"B00101"};
			double TERPOND[]=getClustersTerritoriali("comtr.txt",campiObbligatori,false,false);
			impostaTerrPonderata(TERPOND);			
			double CV=CalcoliUtili.getCvCond(getPosizione());
			variabiliReg.addElement(new Double(CV));
			setValueInGericoModel("Cv",CV);
			// For example, CV = 11000 gives 5000, 10000, 11000 and 11000.
			variabiliReg.addElement(new Double(min(CV, 5000)));
			variabiliReg.addElement(new Double(min(CV, 10000)));
			variabiliReg.addElement(new Double(min(CV, 12000)));
			variabiliReg.addElement(new Double(min(CV, 35000)));
			double SERPROD=CalcoliUtili.getCostoProduzioneServizi(getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(SERPROD));
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
			setValueInGericoModel("SpeseLavDip",CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
			
			// The first term counts only what the A01102 + A01202 percentages exceed beyond 1 (a
			// sum of 150 adds 0.5, and 100 or less adds 0); the four other percentages are added
			// divided by 100.
			double n=max(0,(getDoubleValue("A01102")+getDoubleValue("A01202"))/100 - 1) + (getDoubleValue("A00702")+
					getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
			variabiliReg.addElement(new Double(n));
			
			// n is reused for the local-unit count after its first value was already added; the
			// guard keeps the division away from zero.
			n=getUnitaLocaliCompilate(campiObbligatori);
			if(n!=0){
				variabiliReg.addElement(new Double(CV*(TERPOND[2]+TERPOND[4])/n));
			}else{
				variabiliReg.addElement(new Double(0));
			}
			
			// The last two slots reuse SERPROD and recompute the F12 amount, the second also
			// adding CV.
			variabiliReg.addElement(new Double(SERPROD+CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
			variabiliReg.addElement(new Double(CV+SERPROD+CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));
		}
		catch(Exception e){MetodiUtili.logEccezioni(e);}
		
		return variabiliReg;
	}
	//----------------------------------------------------------------------------
}
