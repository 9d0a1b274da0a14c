/*
 * Computes the indicator vector and the regression vector for the position passed to Calcolo.
 * getAD appends an employee count from one of two NumeroAddetti formulas, three field sums over
 * every multiple quadro, a run of single position fields, some paired sums, and two fields scaled
 * by the share not covered by D00501. getRegressione appends a partner and collaborator measure, a
 * clamped production value and several capped copies of it, and service and cost figures from
 * CalcoliUtili. Both methods declare Exception but catch it internally, log it, and return
 * whatever was appended before the failure.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo del TM83U
 */
public class CalcoloTM83U  extends Calcolo  {
	public CalcoloTM83U(Hashtable posizione){
		super(posizione);
	}

	/**
	 * With no exception the vector holds thirty-two elements, and each index is fixed by the order
	 * of the calls below.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		try{

			double n = 0;
			// FORMULA_3 applies when isCodFisc holds and FORMULA_8 otherwise.
			NumeroAddetti numeroAddetti =NumeroAddetti.getInstance(1);
			if(isCodFisc()){
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3,getPosizione(),1);
			}
			else{
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8,getPosizione(),1);
			}
			variabiliAD.addElement(new Double(n));

			double nSommaB04=0;
			double nSommaB06=0;
			double nSommaB07=0;

			// The B00401, B00601 and B00701 values are summed over each multiple quadro. With zero
			// quadri all three elements are 0.
			int nNumeroQuadri =getNumeroQuadriMultipli();

			for (int i=0;i<nNumeroQuadri;i++){
				nSommaB04=nSommaB04+getDoubleValueQuadroMultiplo("B00401",i);
				nSommaB06=nSommaB06+getDoubleValueQuadroMultiplo("B00601",i);
				nSommaB07=nSommaB07+getDoubleValueQuadroMultiplo("B00701",i);
			}

			variabiliAD.addElement(new Double(nSommaB04));
			variabiliAD.addElement(new Double(nSommaB06));
			variabiliAD.addElement(new Double(nSommaB07));

			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));
			variabiliAD.addElement(new Double(getDoubleValue("D02901")));
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			variabiliAD.addElement(new Double(getDoubleValue("D03101")));
			variabiliAD.addElement(new Double(getDoubleValue("D03201")));
			variabiliAD.addElement(new Double(getDoubleValue("D03701")));
			variabiliAD.addElement(new Double(getDoubleValue("D04001")));
			variabiliAD.addElement(new Double(getDoubleValue("D04201")));
			variabiliAD.addElement(new Double(getDoubleValue("D04301")));
			variabiliAD.addElement(new Double(getDoubleValue("D04401")));
			variabiliAD.addElement(new Double(getDoubleValue("D04601")));
			variabiliAD.addElement(new Double(getDoubleValue("D05601")));
			variabiliAD.addElement(new Double(getDoubleValue("D07101")+getDoubleValue("D07102")));
			variabiliAD.addElement(new Double(getDoubleValue("D07001")+getDoubleValue("D07002")));
			variabiliAD.addElement(new Double(getDoubleValue("D07401")+getDoubleValue("D07501")));
			variabiliAD.addElement(new Double(getDoubleValue("D08001")));
			variabiliAD.addElement(new Double(getDoubleValue("D08401")+getDoubleValue("D08501")+getDoubleValue("D08601")));
			// D00501 is treated as a percentage, so D00501 = 40 and Z00201 = 50 give 0.6 × 50 =
			// 30. The next line scales Z00301 the same way.
			variabiliAD.addElement(new Double((100-getDoubleValue("D00501"))/100*getDoubleValue("Z00201")));
			variabiliAD.addElement(new Double((100-getDoubleValue("D00501"))/100*getDoubleValue("Z00301")));
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

  public String[] getDescrizioniGruppiOmogenei(){
	return new String[]{
		"Grossisti specializzati nel settore della chimica di base"
	 ,"Grossisti specializzati nel settore della detergenza"
	 ,"Grossisti specializzati nel settore dei prodotti vernicianti"
	 ,"Grossisti specializzati nel settore delle materie plastiche e della gomma"
	 ,"Grossisti specializzati nel settore dei reagenti e/o strumentazione per la ricerca e la diagnostica"
	 ,"Grossisti specializzati nel settore tessile e conciario"
	 ,"Grossisti di grandi dimensioni specializzati nel settore tessile e conciario"
	 ,"Grossisti specializzati nel settore dell'antinquinamento e trattamento delle acque"
	 ,"Grossisti specializzati nel settore agricolo e del giardinaggio"
	 ,"Grossisti di grandi dimensioni che operano prevalentemente nel settore agricolo e del giardinaggio"
	 ,"Grossisti despecializzati"
	 ,"Grossisti con consegna delle merci da produttore ad utilizzatore"
	 ,"Grossisti con uscita delle merci da depositi presso terzi"
	};
  }

  /**
   * With no exception thirteen values are appended.
   */
  public Vector getRegressione() throws Exception {
	Vector variabiliReg = new Vector();
	try{
		// Partner percentages are divided by 100, reduced by one and clamped at zero, so 150 gives
		// 0.5 and 80 gives 0. The other four percentages are added in below without any deduction.
		double appo1 = Math.max(0.0,((getDoubleValue("A01102")+
															getDoubleValue("A01202"))/100)-1);
		double appo2 =(getDoubleValue("A00702")+
															getDoubleValue("A00802")+
															getDoubleValue("A00902")+
															getDoubleValue("A01002"))/100;
		variabiliReg.addElement(new Double(appo1+appo2));

		// Stock adjustments are applied to the production value, and the result is clamped at zero
		// before it is capped below.
		double cvProd = Math.max(0.0,CalcoliUtili.getCvProd(posizione)+
																		CalcoliUtili.getEsistenzeUltraArt93(posizione)-
																		CalcoliUtili.getRimanenzeUltraArt93(posizione));
		variabiliReg.addElement(new Double(cvProd));

		// Five capped copies follow. With cvProd 400000 they are 160000, 300000, 400000, 400000
		// and 400000.
		variabiliReg.addElement(new Double(Math.min(cvProd,160000.0)));
		variabiliReg.addElement(new Double(Math.min(cvProd,300000.0)));
		variabiliReg.addElement(new Double(Math.min(cvProd,500000.0)));
		variabiliReg.addElement(new Double(Math.min(cvProd,800000.0)));
		variabiliReg.addElement(new Double(Math.min(cvProd,1000000.0)));

		double servAlNoli = CalcoliUtili.getSpeseAcquistiServizi(posizione)+
				CalcoliUtili.getAltriCostiServizi(posizione)+
				CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
		variabiliReg.addElement(new Double(servAlNoli));

		double qfServiziEuro = CalcoliUtili.getSpeseAcquistiServizi(posizione);
		variabiliReg.addElement(new Double(qfServiziEuro));

		// Subtracting the service purchases leaves only other service costs plus rental costs.
		variabiliReg.addElement(new Double(servAlNoli-qfServiziEuro));

		double qfSpsDipEuro = CalcoliUtili.calcolaAbbattimentoF12(posizione);
		variabiliReg.addElement(new Double(qfSpsDipEuro));

		double contValBeniStrum = 0;
		contValBeniStrum = CalcoliUtili.getBeniStrumentaliMobili(posizione);
		variabiliReg.addElement(new Double(contValBeniStrum));

		// D02001 is applied as a percentage of cvProd, so 10 on 200000 gives 20000.
		variabiliReg.addElement(new Double(getDoubleValue("D02001")*cvProd/100));
	}
	catch(Exception e){
	  MetodiUtili.logEccezioni(e);
	}
	return variabiliReg;
  }
}
