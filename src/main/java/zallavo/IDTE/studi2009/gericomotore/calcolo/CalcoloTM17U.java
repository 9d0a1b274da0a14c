/*
 * Builds the inputs for one position Hashtable as two ordered Vectors of Doubles plus group
 * descriptions. getAD puts an A-field quantity first, whose formula depends on isCodFisc, then
 * per-field sums over all local units and direct D- and E-field values. getRegressione loads
 * territorial weights from "sm21ter.txt" over eight B-fields and passes them to
 * impostaTerrPonderata. It stores costs, CV and Beni in the model and adds capped CV terms plus
 * two weighted CV terms divided by the local-unit count. Exceptions are caught, logged and the
 * partly filled Vector returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM17U extends Calcolo{
	//----------------------------------------------------------------------------
	public CalcoloTM17U(Hashtable posizione) {
		super(posizione);
	}	
	//----------------------------------------------------------------------------
	public String[] getDescrizioniGruppiOmogenei() {
		// The array index is the group number in each trailing comment.
		return new String[]{"Grossisti che svolgono attivita' di macinatura/triturazione",//0
		          	        "Grossisti con vendita al banco",//1
		          	        "Grossisti con vendita sul territorio rivolti prevalentemente a dettaglianti",//2
		          	        "Grossisti di grano con vendita sul territorio",//3
		          	        "Grossisti di sementi",//4
		          	        "Grossisti con vendita al dettaglio",//5
		          	        "Grossisti di mais e semi oleosi",//6
		          	        "Grossisti con vendita sul territorio rivolti prevalentemente agli allevatori/agricoltori",//7
          	                "Grossisti di grandi dimensioni",//8
          	                "Grossisti di grano con vendita al banco",//9
          	                "Grossisti di mangimi zootecnici"//10
		};
	}
	//----------------------------------------------------------------------------
	public Vector getAD(){
		Vector vettAD=new Vector();
		try{
			if (isCodFisc()) {
				// The four A-fields are summed and divided by 312, plus A00501, a fixed 1 and four
				// percentages over 100. For example, a sum of 312 with A00702 = 100 gives 1 + 1 +
				// 1 = 3.
				vettAD.addElement(new Double(1 + ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312) + getDoubleValue("A00501") + ((getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002"))/ 100)));
			}else{
				// This branch has no fixed 1, uses A00802 to A01202 as percentages and adds A01301
				// unscaled.
				vettAD.addElement(new Double(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312) + getDoubleValue("A00501") + (((getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100) + getDoubleValue("A01301"))));
			}
			//QUADRO B		
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			// Slots 1 to 5 each sum one B-field over all local units, whatever their number.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B01001")));		
			//QUADRO D	
			vettAD.addElement(new Double(getDoubleValue("D02101")));
			vettAD.addElement(new Double(getDoubleValue("D02201")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			// These two slots split D02601 by the D01101 percentage. For example, 30 and 200 give
			// 60 and 140, which add back to 200.
			vettAD.addElement(new Double((getDoubleValue("D01101") * getDoubleValue("D02601")) / 100));
			vettAD.addElement(new Double(((100 - getDoubleValue("D01101"))*getDoubleValue("D02601"))/100));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));			
			vettAD.addElement(new Double(getDoubleValue("D02801")));
			vettAD.addElement(new Double(getDoubleValue("D02901")));
			vettAD.addElement(new Double(getDoubleValue("D03001")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D03501")));
			vettAD.addElement(new Double(getDoubleValue("D06601")));
			vettAD.addElement(new Double(getDoubleValue("D05001")));
			vettAD.addElement(new Double(getDoubleValue("D06301")));
			vettAD.addElement(new Double(getDoubleValue("D06401")));
			vettAD.addElement(new Double(getDoubleValue("D05801")));
			//QUADRO E
			vettAD.addElement(new Double(getDoubleValue("E00701")));
			vettAD.addElement(new Double(getDoubleValue("E00801")));
				
		}
		catch(Exception e){MetodiUtili.logEccezioni(e);}
		// An exception ends the run.
		return vettAD;
	}
	//----------------------------------------------------------------------------	
	public Vector getRegressione() {
		Vector vettREG=new Vector();
		try{
			//Cluster territoriale ----------------------------------------------
			double TERPOND[]=getClustersTerritoriali("sm21ter.txt",new String[]{"B00301","B00401","B00501","B00601","B00701","B00801","B00901","B01001"},false,true);
			impostaTerrPonderata(TERPOND);
			double CV = CalcoliUtili.getCvCond(posizione);
			double NUL=getUnitaLocaliCompilate(new String[]{"B00301","B00401","B00501","B00601","B00701","B00801","B00901","B01001"});
			//Lavoro dipendente 
			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			setValueInGericoModel("SpeseLavDip",SpeseLavDip);
			//Costo produzione servizi
			double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);
			setValueInGericoModel("CostoProdSer",CostoProdSer);
			//Spese acquisto servizi
			double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			setValueInGericoModel("SpeseAcqSer",SpeseAcqSer);
			
			vettREG.addElement(new Double(CV));//variabile 0				
			// The model value is recomputed by a second getCvCond call rather than taken from CV.
			setValueInGericoModel("Cv",CalcoliUtili.getCvCond(posizione));
			vettREG.addElement(new Double(CostoProdSer + SpeseAcqSer));//variabile 1			
			vettREG.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",posizione)));//variabile 2
			setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",posizione));
			vettREG.addElement(new Double(SpeseLavDip));//variabile 3
			vettREG.addElement(new Double((getDoubleValue("A00702") + getDoubleValue("A00802"))/ 100));//variabile 4
			vettREG.addElement(new Double(getSociNew(3)));//variabile 5
			vettREG.addElement(new Double(getSociFam(3)));//variabile 6
			
			// For example, CV = 80000 gives 50000, 60000, 80000, 80000 and 80000.
			vettREG.addElement(new Double(Math.min(CV, 50000)));
			vettREG.addElement(new Double(Math.min(CV, 60000)));
			vettREG.addElement(new Double(Math.min(CV, 100000)));
			vettREG.addElement(new Double(Math.min(CV, 120000)));
			vettREG.addElement(new Double(Math.min(CV, 150000)));
			// Takes the D02101 percentage of CV, so 10 and 50000 give 5000.
			vettREG.addElement(new Double((getDoubleValue("D02101") * CV) / 100));
			//Cluster territoriale ----------------------------------------------
			if(NUL!=0){
				vettREG.addElement(new Double(CV*(TERPOND[0]+TERPOND[3])/NUL));
			}else{
				vettREG.addElement(new Double(0));
			}
			if(NUL!=0){
				vettREG.addElement(new Double(CV*(TERPOND[2]+TERPOND[4]+TERPOND[5])/NUL));
			}else{
				vettREG.addElement(new Double(0));
			}
		}
		catch(Exception e){MetodiUtili.logEccezioni(e);}
		return vettREG;
	}
	//----------------------------------------------------------------------------
}
