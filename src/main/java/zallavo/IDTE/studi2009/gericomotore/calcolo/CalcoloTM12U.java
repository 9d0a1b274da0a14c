/*
 * Builds the inputs for one position, a Hashtable handed to the superclass, as two ordered Vectors
 * of Doubles plus a list of group descriptions. getAD derives a base quantity from A-fields and
 * floors it at 1. It then routes values into paired slots depending on how many local units are
 * filled in, and adds D- and E-fields. getRegressione first loads territorial weights from
 * "comtr.txt" and passes them to impostaTerrPonderata. It then stores CV and cost totals in the
 * model by name and adds capped and weighted CV terms. Each method catches any Exception, logs it
 * and returns the Vector as filled so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM12U extends Calcolo{
	//----------------------------------------------------------------------------
	public CalcoloTM12U(Hashtable posizione) {
		super(posizione);
	}	
	//----------------------------------------------------------------------------
	public String[] getDescrizioniGruppiOmogenei() {
		// The array index is the group number in each trailing comment, so inserting or reordering
		// an entry shifts every later group.
		return new String[]{"Librerie di medio-grandi dimensioni",//0
		          	        "Librerie specializzate in pubblicazioni per l'infanzia e libri di narrativa",//1
		          	        "Librerie in franchising o affiliate",//2
		          	        "Librerie con vendita prevalente di testi scolastici",//3
		          	        "Librerie di piccole dimensioni con assortimento despecializzato",//4
		          	        "Librerie specializzate in libri di narrativa e di saggistica",//5
		          	        "Catene di librerie",//6
		          	        "Librerie di grandi dimensioni",//7
		          	        "Cartolibrerie",//8
		          	        "Librerie localizzate all'interno di 'altre strutture'",//9
		          	        "Librerie specializzate in libri nuovi d'occasione",//10
		          	        "Librerie localizzate all'interno di centri commerciali al dettaglio",//11
		          	        "Librerie con vendita prevalente di manuali per uso professionale e pubblicazioni specialistiche",//12
		          	        "Librerie specializzate in testi universitari",//13
		          	        "Librerie specializzate in libri di hobby, gastronomia, salute, bellezza, sport, fumetti, esoterismo e manuali di genere vario"//14
		};
	}
	//----------------------------------------------------------------------------
	public Vector getAD(){
		// Elements are read back by position (index 7 below), so insertion order is part of the
		// contract; any exception ends the run.
		Vector vettAD=new Vector();
		try{
			double Codfisc;
			if (!isCodFisc()) {//non codfisc
				// The four A-fields are summed and divided by 312, and A00501 and A01301 are added
				// as they are; the other fields are divided by 100. For example, a sum of 624,
				// A00501 = 0 and A00802 = 50 with the rest zero gives 2 + 0.5 = 2.5.
				Codfisc =((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)+
							getDoubleValue("A00501")+((getDoubleValue("A00802") / 100)+(getDoubleValue("A00902") / 100)+(getDoubleValue("A01002") / 100))+
							(getDoubleValue("A01102") / 100)+(getDoubleValue("A01202") / 100)+getDoubleValue("A01301");
			} else {//i codfisc che non si presumono
				// Unlike the other branch, this one adds a fixed 1 and uses A00702 in place of
				// A01102, A01202 and A01301.
				Codfisc = 1+((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)+
							getDoubleValue("A00501")+((getDoubleValue("A00802") / 100)+(getDoubleValue("A00902") / 100)+(getDoubleValue("A01002") / 100))+
							(getDoubleValue("A00702") / 100);
			}
			double Appo;
			// Appo floors Codfisc at 1, so 0.4 becomes 1 while 2.5 stays 2.5.
			if (Codfisc < 1) {
				Appo=1;
			} else {
				Appo = Codfisc;
			}
			double num=getUnitaLocaliCompilate(new String[]{"B00401"});
			double maxUnitaLocali=getMaxUnitaLocali("B01101","B01101");
			// Slots 0 to 5 come in pairs. The first of each pair is filled only when num is
			// exactly 1, reading row 0 of the multiple frame, and the second only when num > 1,
			// summing over units. At most one of each pair is non-zero, and num 0 zeroes both.
			if (num==1){
				vettAD.addElement(new Double(Appo));
			}else{
				vettAD.addElement(new Double(0));
			}
			if (num>1){
				vettAD.addElement(new Double(Appo));
			}else{
				vettAD.addElement(new Double(0));
			}			
			if (num==1){
				vettAD.addElement(new Double(getDoubleValueQuadroMultiplo("B00401",0)));
			}else{
				vettAD.addElement(new Double(0));
			}
			if (num>1){
				vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			}else{
				vettAD.addElement(new Double(0));
			}
			if (num==1){
				vettAD.addElement(new Double(getDoubleValueQuadroMultiplo("B00501",0)));
			}else{
				vettAD.addElement(new Double(0));
			}
			if (num>1){
				vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			}else{
				vettAD.addElement(new Double(0));
			}
			// Slots 6 and 7 are 0/1 flags for maxUnitaLocali equal to 2 and to 3; slot 7 is the
			// one tested again further down.
			if (maxUnitaLocali==2){
				vettAD.addElement(new Double(1));
			}else{
				vettAD.addElement(new Double(0));
			}
			if (maxUnitaLocali==3){
				vettAD.addElement(new Double(1));
			}else{
				vettAD.addElement(new Double(0));
			}
			if (num==1){
				vettAD.addElement(new Double(getDoubleValueQuadroMultiplo("B01301",0)));
			}else{
				vettAD.addElement(new Double(0));
			}
			if (num>1){
				vettAD.addElement(new Double(1));
			}else{
				vettAD.addElement(new Double(0));
			}
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D02601")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			// Scales D00201 × D00301 by the share left after D01001 and D01101. For example, 50 ×
			// 40 × (100 − 10 − 20) / 10000 = 14.
			vettAD.addElement(new Double((getDoubleValue("D00201") * getDoubleValue("D00301") * (100 - getDoubleValue("D01001") - getDoubleValue("D01101"))) / 10000));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double((getDoubleValue("D00201") * getDoubleValue("D00601") * (100 - getDoubleValue("D01001") - getDoubleValue("D01101"))) / 10000));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			// When the slot-7 flag is 1, this slot and the two conditional slots before D04501 are
			// forced to 0.
			if(((Double)vettAD.elementAt(7)).doubleValue()==0){
				vettAD.addElement(new Double((getDoubleValue("D01201") * getDoubleValue("D01301")) / 100));
			}else{
				vettAD.addElement(new Double(0));
			}
			vettAD.addElement(new Double(getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D01801")));
			vettAD.addElement(new Double((getDoubleValue("D01701") * getDoubleValue("D01801")) / 100));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02201")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));
			vettAD.addElement(new Double(getDoubleValue("D02701")));
			vettAD.addElement(new Double(getDoubleValue("D03601")));
			vettAD.addElement(new Double(getDoubleValue("E00101")));
			if(((Double)vettAD.elementAt(7)).doubleValue()==0){
				// D01001 is multiplied by itself, so 20 gives 400 / 100 = 4.
				vettAD.addElement(new Double((getDoubleValue("D01001") * getDoubleValue("D01001")) / 100));
			}else{
				vettAD.addElement(new Double(0));
			}
			if(((Double)vettAD.elementAt(7)).doubleValue()==0){
				vettAD.addElement(new Double(getDoubleValue("D01101")));
			}else{
				vettAD.addElement(new Double(0));
			}
			vettAD.addElement(new Double(getDoubleValue("D04501")));
		}
		catch(Exception e){MetodiUtili.logEccezioni(e);}
		
		return vettAD;		
	}
	//----------------------------------------------------------------------------
	public Vector getRegressione() {
		Vector vettREG=new Vector();
		try{
			// The cluster array is indexed directly below (TERPOND[2], TERPOND[4]).
			double TERPOND[]=getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false);
			impostaTerrPonderata(TERPOND);
			double n=getUnitaLocaliCompilate(new String[]{"B00101"});			
					
			// Each quantity is stored in the model under a name before being added as a slot, so
			// it can be read back by that name.
			double CV = CalcoliUtili.getCvCond(posizione);
			setValueInGericoModel("CV",CV);
			double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);		
			setValueInGericoModel("CostoProdSer",CostoProdSer);
			double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			setValueInGericoModel("SpeseAcqSer",SpeseAcqSer);
			double Beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",posizione);
			setValueInGericoModel("Beni",Beni);
			double SpeseLavDip =  CalcoliUtili.calcolaAbbattimentoF12(posizione);
			setValueInGericoModel("SpeseLavDip",SpeseLavDip);
			
			vettREG.addElement(new Double(CV));
			// Slots 1 to 10 cap CV at rising thresholds. For example, CV = 60000 gives 20000,
			// 50000, 55000, 60000 and then 60000 for every higher cap.
			vettREG.addElement(new Double(Math.min(CV,20000)));
			vettREG.addElement(new Double(Math.min(CV,50000)));
			vettREG.addElement(new Double(Math.min(CV,55000)));
			vettREG.addElement(new Double(Math.min(CV,65000)));
			vettREG.addElement(new Double(Math.min(CV,70000)));
			vettREG.addElement(new Double(Math.min(CV,150000)));
			vettREG.addElement(new Double(Math.min(CV,180000)));
			vettREG.addElement(new Double(Math.min(CV,200000)));
			vettREG.addElement(new Double(Math.min(CV,250000)));
			vettREG.addElement(new Double(Math.min(CV,300000)));
			// Without the guard, a double division by zero would give Infinity or NaN. For
			// example, weights 0.5 + 0.5, CV = 1000 and n = 2 give 500.
			if (n > 0) {
				vettREG.addElement(new Double(((TERPOND[2] + TERPOND[4]) * CV) / n));
			} else {
				vettREG.addElement(new Double(0));
			}
			vettREG.addElement(new Double((getDoubleValue("D01001") * CV) / 100));
			// CV is scaled by D04001 over getRicaviArt85ab, with the ratio capped at 1. For
			// example, 30000 / 60000 with CV = 10000 gives 5000, and any ratio above 1 gives CV
			// itself.
			if (CalcoliUtili.getRicaviArt85ab(posizione) > 0) {
				vettREG.addElement(new Double(CV * Math.min(getDoubleValue("D04001") / CalcoliUtili.getRicaviArt85ab(posizione), 1.0)));
			} else {
				vettREG.addElement(new Double(0));
			}
			vettREG.addElement(new Double(getSociFam(3)));
			vettREG.addElement(new Double(Beni));
			vettREG.addElement(new Double(CostoProdSer+SpeseAcqSer));
			vettREG.addElement(new Double(SpeseLavDip));
			vettREG.addElement(new Double(CostoProdSer+SpeseLavDip+SpeseAcqSer));
		}
		catch(Exception e){MetodiUtili.logEccezioni(e);}
		
		return vettREG;
	}
	//----------------------------------------------------------------------------
}
