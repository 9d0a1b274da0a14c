package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Calcolo Gerico per i TM39U
 *
 */
public class CalcoloTM39U extends Calcolo {

	/**
	 * Costruttore
	 * @param posizione
	 */
	public CalcoloTM39U (Hashtable posizione) {
		super(posizione);
	}

	/**
	 * The first element is always the worker count: formula 3 for companies, formula 8 otherwise.
	 * The remaining elements are local-unit sums and fields, in fixed order.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD=new Vector();
		try {
			// numero addetti: formula 3 per le societa', formula 8 altrimenti
			double n=0;
			NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(1.0);
			if (this.isCodFisc()){
					n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, this.getPosizione(), 1.0);
					variabiliAD.addElement (new Double(n));
			}else{
					n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, this.getPosizione(), 1.0);
					variabiliAD.addElement (new Double(n));
			}
			// B00401 : numero attivita secondaria artigianale
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			// B00801 : attivita secondaria rimessa gpl
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			// D00202 : quota di vendita a terzi
			variabiliAD.addElement(new Double(getDoubleValue("D00202")+getDoubleValue("D00402")));
			// D00302 : vendita a persone fisiche
			variabiliAD.addElement(new Double(getDoubleValue("D00302")));
			// D00502 : vendita nei confronti di cittadini residenti in Italia
			variabiliAD.addElement(new Double(getDoubleValue("D00502")));
			// D00602 : vendita nei confronti di operatori IVA
			variabiliAD.addElement(new Double(getDoubleValue("D00602")));
			// D00702 : vendita nei confronti di cittadini residenti in Paesi Comunitari
			variabiliAD.addElement(new Double(getDoubleValue("D00702")));
			// D00801 : vendita GPL
			variabiliAD.addElement(new Double(getDoubleValue("D00801")
							+getDoubleValue("D00901")));
			// D01701 : prestazioni di servizi (attivita connesse)
			variabiliAD.addElement(new Double(getDoubleValue("D01701")));
			// D01801 : chiusura per più di 30 giorni
			variabiliAD.addElement(new Double(getDoubleValue("D01801")));
			// D01901 : rifornimento ad imprese artigiane
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			// D02001 :  continuita nel tempo del punto vendita
			variabiliAD.addElement(new Double(getDoubleValue("D02001")));
			// D03001 : punto vendita con riottimizzazione distributiva
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			// E00101 : forma giuridica
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));
			// E00301 : attivita collegata a terzi
			variabiliAD.addElement(new Double(getDoubleValue("E00301")));
			// E00401 : attivita autonoma
			variabiliAD.addElement(new Double(getDoubleValue("E00401")));
		} catch (Exception e) { MetodiUtili.logEccezioni (e); }
		// An exception ends the run.
		return variabiliAD;
	}
	public String[] getDescrizioniGruppiOmogenei(){
		String[] GRUPPI_OMOGENEI = {
			"Esercizi al dettaglio di bombole di GPL",
			"Punti vendita di legna e carbone",
			"Imprese di fornitura di GPL sfuso",
			"Punti vendita di legna ed altri combustibili per uso domestico",
			"Punti vendita di gasolio sfuso di piccole dimensioni",
			"Punti vendita di gasolio sfuso di medio-grandi dimensioni"
		};
 		return GRUPPI_OMOGENEI;
	}
	/**
	 * Regression inputs in fixed order. The first is a worker count: the A01102/A01202 percentage
	 * less one person, floored at 0, plus A00902/A01002. For example, 150% and 50% give 0.5 + 0.5
	 * = 1.
	 */
	public Vector getRegressione() throws Exception {
			Vector variabiliReg=new Vector();
			try {
					String[] campiObbligatori={"B00101","B00401"};
					// The same mandatory fields are reused as the divisor source for the
					// territorial CV shares.
					double[] TERPOND=this.getClustersTerritoriali("comtr.txt", campiObbligatori,false,false);
					this.impostaTerrPonderata(TERPOND);
					double n=max(0,GestisciFormule.calcolaEspressione("(A01102+A01202)/100-1", this.getPosizione()))+
							 GestisciFormule.calcolaEspressione("(A00902 + A01002)/100", this.getPosizione());
					variabiliReg.addElement(new Double(n));
					variabiliReg.addElement(new Double(GestisciFormule.calcolaEspressione("(A00702+A00802)/100", this.getPosizione())));
					variabiliReg.addElement(new Double(this.getSociFam(3)));
					double CV=CalcoliUtili.getCvCond(this.getPosizione());
					variabiliReg.addElement(new Double(CV));
					this.setValueInGericoModel("Cv",CV);
					// The CV caps for this type are 55000, 70000 and 100000.
					variabiliReg.addElement(new Double(this.min(CV,55000)));
					variabiliReg.addElement(new Double(this.min(CV,70000)));
					variabiliReg.addElement(new Double(this.min(CV,100000)));
					// n is reused here; its earlier value was already added to the vector.
					n = getUnitaLocaliCompilate(campiObbligatori);
					if (n!=0)
						variabiliReg.addElement (new Double(CV*(TERPOND[0]+TERPOND[3])/n));
					else
						variabiliReg.addElement (new Double(0));
					if (n!=0)
						variabiliReg.addElement (new Double(CV*(TERPOND[2]+TERPOND[4])/n));
					else
						variabiliReg.addElement (new Double(0));
					variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(this.getPosizione())+CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione())));
					this.setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(this.getPosizione()));
					this.setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione()));
					variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione())));
					this.setValueInGericoModel("SpeseLavDip",CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione()));
					variabiliReg.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(this.getPosizione())+CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione())+CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione())));
					variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(this.getPosizione())));
					// The vector gets mobile capital goods floored at 0, but the model stores
					// getStock as "Beni", so the two values can differ.
					n = max(CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione()),0);
					variabiliReg.addElement(new Double(n));
					this.setValueInGericoModel("Beni",CalcoliUtili.getStock(this.getPosizione()));
			} catch (Exception e) { MetodiUtili.logEccezioni (e); }
			return variabiliReg;
	}
}
