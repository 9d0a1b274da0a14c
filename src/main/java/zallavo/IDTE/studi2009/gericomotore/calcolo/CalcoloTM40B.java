/*
 * Builds the TM40B inputs for the Gerico calculation from the position data held by the Calcolo
 * superclass. getAD returns the AD variables: the D00101 and D02701 values crossed with each
 * other, with one minus each, with summed B00401 and with D00201, then the addetti count, mean
 * surface and day totals from the getMq_med and getWriogior helpers. getRegressione resolves
 * comunale, provinciale and regionale territorial clusters, stores them and the cost figures in
 * the Gerico model, and returns CV, assets, cost totals, capped CV values and a territory-weighted
 * CV share. Both methods log any exception and return the vector as filled so far, so a failure
 * yields a shorter vector.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Calcolo Gerico per i TM40B
 *
 */
public class CalcoloTM40B extends Calcolo {

	/**
	 * Costruttore
	 * @param posizione
	 */
	public CalcoloTM40B (Hashtable posizione) {
		super(posizione);
	}

	public Vector getAD() throws Exception {
		Vector variabiliAD=new Vector();
		try {
			// Z00101 counts here only when D02701 is nonzero, since the product is zero otherwise.
			variabiliAD.addElement(new Double(getDoubleValue("Z00101")*getDoubleValue("D02701")));
			// These four products split summed B00401 by the pairing of D00101 and D02701; when
			// both are 0 or 1, exactly one of the four equals the sum and the others are zero.
			variabiliAD.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D02701")*
							getSommaUnitaLocali("B00401")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")*(1-getDoubleValue("D02701"))*
							getSommaUnitaLocali("B00401")));
			variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D02701")*
							getSommaUnitaLocali("B00401")));
			variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*(1-getDoubleValue("D02701"))*
							getSommaUnitaLocali("B00401")));
			// The same four-way split, applied to D00201 instead of summed B00401.
			variabiliAD.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00201")*
							getDoubleValue("D02701")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00201")*
							(1-getDoubleValue("D02701"))));
			variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D00201")*
							(getDoubleValue("D02701"))));
			variabiliAD.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D00201")*
							(1-getDoubleValue("D02701"))));
			// Companies (isCodFisc) use formula 3 and other legal forms formula 8; both add a
			// single element, so the vector length is the same either way.
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(1.0);
			if (this.isCodFisc()){
					double n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, this.getPosizione(), 1.0);
					variabiliAD.addElement (new Double(n));
			}else{
					double n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, this.getPosizione(), 1.0);
					variabiliAD.addElement (new Double(n));
			}
			variabiliAD.addElement(new Double(getMq_med()));// superficie media B00301 per unita' locale compilata
			// Adds 1 or 0 according to controlloCampo on B00501 with 2; getWriogior uses the same
			// value 2 to pick which units' B00401 it sums.
			if (controlloCampo("B00501",2))
					variabiliAD.addElement(new Double (1));
			else
				variabiliAD.addElement(new Double(0));
			variabiliAD.addElement(new Double (getDoubleValue("B10401")+getDoubleValue("B10501")));
			variabiliAD.addElement(new Double (getWriogior()));
			variabiliAD.addElement(new Double (getDoubleValue("D00301")));
			variabiliAD.addElement(new Double (getDoubleValue("D01901")));
			variabiliAD.addElement(new Double (getDoubleValue("D02301")));
        } catch (Exception e) { MetodiUtili.logEccezioni (e); }
        return variabiliAD;
	}
	public String[] getDescrizioniGruppiOmogenei(){
		String[] GRUPPI_OMOGENEI = {
				"Ambulanti itineranti di fiori, piante e sementi",
				"Ambulanti a posteggio fisso localizzati in prossimita' di cimiteri",
				"Ambulanti a posteggio fisso localizzati in mercati rionali",
				"Ambulanti a posteggio fisso di piu' grandi dimensioni",
				"Ambulanti organizzati in chiosco e localizzati in prossimita' di cimiteri",
				"Commercio ambulante a posteggio fisso organizzato in chiosco",
				"Ambulanti itineranti che operano prevalentemente in mercati rionali",
				"Ambulanti a posteggio fisso"
		};
		return GRUPPI_OMOGENEI;
	}
	public Vector getRegressione() throws Exception {
		Vector variabiliReg=new Vector();
		try {
			String[] campiObbligatori = {"B00101","B00301","B00401"};
			// Each cluster value is stored under its model key, then getModel is called with that
			// key and a label and the result passed to addTerr.
			double TERGEN = getCluster("comtr.txt", campiObbligatori, false,false);
			this.setValueInGericoModel("KTGENE", TERGEN);
			this.addTerr(this.getModel("KTGENE", "Territorialita' comunale"));
			double TERSPEC = getClusterAnagrafico("sm21ter.txt", "provinciale");
			this.setValueInGericoModel("KTS001", TERSPEC);
			this.addTerr(this.getModel("KTS001", "Territorialita' provinciale"));
			double TERSPEC2 = getClusterAnagrafico("commreg.txt", "regionale");
			this.setValueInGericoModel("KTS002", TERSPEC2);
			this.addTerr(this.getModel("KTS002", "Territorialita' regionale"));
			double CV = CalcoliUtili.getCvCond(this.getPosizione());
			variabiliReg.addElement(new Double(CV));
			this.setValueInGericoModel("Cv",CV);
			// The vector receives movable instrumental goods clamped at zero, while the model key
			// "Beni" is set from getStock, a different figure.
			double n = max(CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione()),0);
			variabiliReg.addElement(new Double(n));
			this.setValueInGericoModel("Beni",CalcoliUtili.getStock(this.getPosizione()));
			double TOTS = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione())+CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione())+CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione());
			variabiliReg.addElement(new Double(TOTS));
			this.setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(this.getPosizione()));
			this.setValueInGericoModel("SpeseLavDip",CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(this.getPosizione())+CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione())));
			this.setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione())));
			// Capped copies of CV; for CV = 18000 the seven entries are 14000, 16000, 17000,
			// 18000, 18000, 18000, 18000.
			variabiliReg.addElement(new Double(min(CV,14000)));
			variabiliReg.addElement(new Double(min(CV,16000)));
			variabiliReg.addElement(new Double(min(CV,17000)));
			variabiliReg.addElement(new Double(min(CV,20000)));
			variabiliReg.addElement(new Double(min(CV,22000)));
			variabiliReg.addElement(new Double(min(CV,25000)));
			variabiliReg.addElement(new Double(min(CV,43000)));
			variabiliReg.addElement(new Double(getSociFam(3)));
			double cvComunale = 0.0;
			double cvProvinciale = 0.0;
			double cvRegionale = 0.0;
			// Total days are summed B00401 plus B10401 and B10501; comGiorni is the B00401 part
			// restricted through comtr.txt with the arguments 3 and 5.
			double totGiorni = getSommaUnitaLocali("B00401")+getDoubleValue("B10401")+getDoubleValue("B10501");
			double comGiorni = getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5);
			double areaAttivita = getDoubleValue("Z01601");
			// With no days, all three shares stay zero and no division by zero occurs.
			if (totGiorni > 0){
					cvComunale = CV * comGiorni / totGiorni;
					if (TERSPEC == 3 || TERSPEC == 5){
							// Area values 0 to 2 allow the provincial share and 3 the regional
							// one, so the two are never both nonzero.
							if (areaAttivita == 0 || areaAttivita == 1 || areaAttivita == 2){
									// la/e fiere si svolge/ono nella stessa provincia
									cvProvinciale = CV * (getDoubleValue("B10401")+getDoubleValue("B10501")) / totGiorni;
							}
					}
					if ((TERSPEC2 == 3 || TERSPEC2 == 5) && areaAttivita == 3){
							// la/e fiere si svolge/ono nella stessa regione
							cvRegionale = CV * (getDoubleValue("B10401")+getDoubleValue("B10501")) / totGiorni;
					}
			}

			// Example: CV 30000, B00401 total 200, B10401+B10501 = 50, comGiorni 100, TERSPEC 3,
			// area 1 gives 12000 + 6000 + 0 = 18000.
			variabiliReg.addElement(new Double(cvComunale+cvProvinciale+cvRegionale));
			// Z00101 is treated as a percentage of CV: 30000 with Z00101 = 20 gives 6000.
			variabiliReg.addElement(new Double(CV * getDoubleValue("Z00101") / 100));
		} catch (Exception e) { MetodiUtili.logEccezioni (e); }
		return variabiliReg;
	}
	private double getMq_med() throws Exception {
		double contatore_metri_quadri=0;
		double mq_med=0;
		String[] campo={"B00301"};
		try {
			// Mean B00301 over the units where it is filled in: two units with 40 and 60 give 50;
			// with no such unit the result stays 0.
			contatore_metri_quadri = getUnitaLocaliCompilate(campo);
			if (contatore_metri_quadri > 0)
					mq_med = getSommaUnitaLocali("B00301") / contatore_metri_quadri;
		}
		catch ( Exception e ) {
			MetodiUtili.logEccezioni(e);
		}
		return mq_med;
	}
	private double getWriogior() throws Exception {
		double somma_B00401=0;
		try{
			// Walks every multiple quadro and adds its B00401 only where its B00501 equals 2:
			// units (B00501 2, B00401 100) and (1, 80) give 100.
			int nNumeroQuadri = getNumeroQuadriMultipli();
			for (int i=0;i<nNumeroQuadri;i++){
						if(getDoubleValueQuadroMultiplo("B00501", i)==2)
							somma_B00401+=getDoubleValueQuadroMultiplo("B00401",i);
			}
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return somma_B00401;
	}
}
