/*
 * Produces the indicator vector and the regression vector for the position passed to Calcolo.
 * getAD first works out an employee count, using one of two NumeroAddetti formulas depending on
 * isCodFisc, and sums two fields over every multiple quadro. It weights those values by the D01402
 * percentage and by the residual share left after subtracting several product-group percentages.
 * It then appends the raw group percentages, a squared specialisation factor applied to two cost
 * fields, that amount as a percentage of mapped costs, and an import value with its size class.
 * getRegressione appends fourteen values derived from cvProd and CalcoliUtili costs. In both
 * methods exceptions are logged and the partial vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo del TM82U
 */

public class CalcoloTM82U extends Calcolo {
	public CalcoloTM82U(Hashtable posizione){
		super(posizione);
	}

	/**
	 * With no exception the vector holds twenty elements, in the order they are appended below.
	 */
	public Vector getAD(){

		Vector variabiliAD = new Vector();

	  try{

		  double app=0;

			//AD1
			double numeroAddettiValore =0;
			// FORMULA_3 is used when isCodFisc holds and FORMULA_8 otherwise, and the result feeds
			// both the first element and element five.
			NumeroAddetti numeroAddetti =NumeroAddetti.getInstance(1);
			if(isCodFisc()){
				numeroAddettiValore = numeroAddetti.calcola(numeroAddetti.FORMULA_3,getPosizione(),1);
			}
			else{
				numeroAddettiValore = numeroAddetti.calcola(numeroAddetti.FORMULA_8,getPosizione(),1);
			}
			// D01402 is a percentage, so with 4 employees and D01402 = 25 the value is 4 × 25 /
			// 100 = 1.0.
			app=numeroAddettiValore *getDoubleValue("D01402")/100;
			variabiliAD.addElement(new Double(app));

			//AD2
			double nSommaB05=0;
			double nSommaB04=0;

			// Each multiple quadro adds its B00401 and B00501 values. With no quadri both sums
			// stay 0, and so do the elements built from them.
			int nNumeroQuadri =getNumeroQuadriMultipli();

			for (int i=0;i<nNumeroQuadri;i++){
				nSommaB04=nSommaB04+getDoubleValueQuadroMultiplo("B00401",i);
				nSommaB05=nSommaB05+getDoubleValueQuadroMultiplo("B00501",i);
			}

			double reg2=nSommaB05*getDoubleValue("D01402")/100;
			variabiliAD.addElement(new Double(reg2));

			//AD4
			double reg3=nSommaB04*getDoubleValue("D01402")/100;
			variabiliAD.addElement(new Double(reg3));

			//AD6
			double reg4=getDoubleValue("D06903")*getDoubleValue("D01402")/100;
			variabiliAD.addElement(new Double(reg4));

			//AD1
			double minerali = getDoubleValue("D00502")+getDoubleValue("D00602")+
												getDoubleValue("D00702")+getDoubleValue("D00802")+
												getDoubleValue("D00902")+getDoubleValue("D01002")+
												getDoubleValue("D01102")+getDoubleValue("D01202")+
												getDoubleValue("D01302");

			double accialac= getDoubleValue("D01502")+getDoubleValue("D01702");
			double metalli=getDoubleValue("D02002")+getDoubleValue("D02102")+
										 getDoubleValue("D02202")+getDoubleValue("D02702")+
										 getDoubleValue("D02802");
			double argeprez=getDoubleValue("D02302")+getDoubleValue("D02402")+
											getDoubleValue("D02502");
			double alluacce=getDoubleValue("D02602")+getDoubleValue("D03001");
			// app becomes the fraction left after removing the listed percentages. For example,
			// minerali 30 and D01402 20, with the rest 0, gives (100 - 50) / 100 = 0.5. It weights
			// elements five to eight.
			app=(100-minerali-getDoubleValue("D01402")-accialac-
					 getDoubleValue("D01602")-metalli-argeprez-
					 alluacce)/
					100;
			double reg5=numeroAddettiValore*app;
			variabiliAD.addElement(new Double(reg5));

			//AD8
			double reg6=nSommaB05*app;
			variabiliAD.addElement(new Double(reg6));

			//AD10
			double reg7=nSommaB04*app;
			variabiliAD.addElement(new Double(reg7));

			//AD6
			double reg8=getDoubleValue("D06903")*app;
			variabiliAD.addElement(new Double(reg8));

			//AD1
			variabiliAD.addElement(new Double(minerali));
			//AD2
			variabiliAD.addElement(new Double(alluacce));
			//AD3
			variabiliAD.addElement(new Double(metalli));
			//AD4
			variabiliAD.addElement(new Double(getDoubleValue("D01402")));
			//AD5
			variabiliAD.addElement(new Double(accialac));
			//AD6
			variabiliAD.addElement(new Double(getDoubleValue("D01602")));
			//AD5
			variabiliAD.addElement(new Double(getDoubleValue("D02302")));
			//AD6
			variabiliAD.addElement(new Double(argeprez));
			//latr no stok
			double per_nosp = 0;
			double fl_nosp = 0;
			double latr_nos = 0;
			// The nested max picks the largest of eight percentages. This set adds D01802 and
			// D01902 and leaves out alluacce, unlike the residual share above.
			per_nosp = max( minerali, max( getDoubleValue("D01402"), max( accialac, max( getDoubleValue("D01602"), max( metalli, max( argeprez, max( getDoubleValue("D01802"), getDoubleValue("D01902"))))))));
			// The factor is the square of the non-dominant share. A top percentage of 60 gives
			// 0.4² = 0.16, so D07601 + D07701 of 10000 yields 1600.
			fl_nosp = Math.pow( (1-per_nosp/100), 2);
			latr_nos = getDoubleValue("D07601")*fl_nosp+
											getDoubleValue("D07701")*fl_nosp;
			variabiliAD.addElement(new Double(latr_nos));
			//perc latr no
			double test=0;
			// The four field codes are looked up through getCodiceCampoDaMappatura rather than
			// written as literals.
			test= getDoubleValue(CalcoliUtili.getCodiceCampoDaMappatura("ACQUISTI"))+
							getDoubleValue(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER"))+
							getDoubleValue(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"))+
							getDoubleValue(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV"));
			// A test of zero or less would make the division meaningless, so the percentage is set
			// to 0 in that case.
			if(test>0){
				app=latr_nos*100/test;
			}
			else{
			app=0;
			}
			variabiliAD.addElement(new Double(app));

			//importazioni
			double importat=(getDoubleValue("D06301")+getDoubleValue("D06401"))*(100-minerali)/100;
			variabiliAD.addElement(new Double(importat));
			// The import value is mapped to classes 0 to 4 with inclusive upper bounds: 25 gives
			// 1, 25.01 gives 2 and 80 gives 4.
			if(importat==0){
				app=0;
			}
			else if(importat>0&&importat<=25){
				app=1;
			}
			else if(importat>25&&importat<=50){
				app=2;
			}
			else if(importat>50&&importat<=75){
				app=3;
			}
			else if(importat>75){
				app=4;
			}
			variabiliAD.addElement(new Double(app));
	  }
	  catch(Exception e){
		  MetodiUtili.logEccezioni(e);
	  }
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
			"Grossisti specializzati nella vendita di minerali"
		 ,"Grossisti di piccole dimensioni specializzati nella vendita di ferro"
		 ,"Grossisti di piu' grandi dimensioni specializzati nella vendita di ferro"
		 ,"Grossisti specializzati nella vendita di acciai da costruzione ed altri acciai"
		 ,"Grossisti specializzati nella vendita di acciai inossidabili"
		 ,"Grossisti specializzati nella vendita di metalli non ferrosi"
		 ,"Grossisti specializzati nella vendita di argento ed altri metalli preziosi"
		 ,"Grossisti specializzati nella vendita di alluminio ed accessori per serramentistica"
		 ,"Grossisti specializzati nella vendita di alluminio e sue leghe con servizio di lavorazione e/o trasformazione"
		 ,"Grossisti che si approvvigionano prevalentemente da operatori esteri"
		 ,"Grossisti despecializzati di piccole dimensioni"
		 ,"Grossisti despecializzati di piu' grandi dimensioni"
		};
	}

	public Vector getRegressione(){
	  Vector vettREG = new Vector();
	  // app is reused as scratch space for several regression variables in turn.
	  double app=0;
	  try{

			// Existing and remaining stock adjustments are applied to the production value, and
			// the result is clamped at zero. It is the base for elements one and ten to fourteen.
			double cvProd = Math.max(0.0,CalcoliUtili.getCvProd(posizione)+
																	 CalcoliUtili.getEsistenzeUltraArt93(posizione)-
																	 CalcoliUtili.getRimanenzeUltraArt93(posizione));

			//REG1
			vettREG.addElement(new Double(cvProd));

			//REG2
			app=getSociFam(3);
			// The getSociFam(3) result is clamped so that a negative count adds 0.
			vettREG.addElement(new Double(max(0,app)));

			//REG3
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));

			//REG4
			vettREG.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(posizione)));

			//REG5
			app=max(CalcoliUtili.getBeniStrumentaliMobili(posizione),0);

			vettREG.addElement(new Double(app));

			//REG6
			app=CalcoliUtili.getAltriCostiServizi(posizione)+
					CalcoliUtili.getCostoGodBeniTerLocazione(posizione);

			vettREG.addElement(new Double(app));

			//REG7
			app=CalcoliUtili.getAltriCostiServizi(posizione)+
					CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
					CalcoliUtili.getSpeseAcquistiServizi(posizione);

			vettREG.addElement(new Double(app));

			//REG8
			app=getDoubleValue("D07601")+getDoubleValue("D07701");

			vettREG.addElement(new Double(app));

			//REG9
			app=CalcoliUtili.getAltriCostiServizi(posizione)+
					CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
					CalcoliUtili.getSpeseAcquistiServizi(posizione)+
					CalcoliUtili.calcolaAbbattimentoF12(getPosizione());

			vettREG.addElement(new Double(app));

			//REG10
			app= min(cvProd,600000);
			// Elements ten to fourteen cap cvProd at fixed thresholds. A cvProd of 500000 gives
			// 500000, 420000, 500000, 500000 and 500000.
			vettREG.addElement(new Double(app));

			//REG11
			app= min(cvProd,420000);
			vettREG.addElement(new Double(app));

			//REG12
			app= min(cvProd,1800000);
			vettREG.addElement(new Double(app));

			//REG13
			app= min(cvProd,1300000);
			vettREG.addElement(new Double(app));

			//REG14
			app= min(cvProd,750000);
			vettREG.addElement(new Double(app));
	  }
	  catch(Exception e){
		  MetodiUtili.logEccezioni(e);
	  }
		return vettREG;
	}
}
