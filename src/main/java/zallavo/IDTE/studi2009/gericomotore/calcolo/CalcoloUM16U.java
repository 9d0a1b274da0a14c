/*
 * Builds the input vectors for the UM16U computation from the position table passed to the Calcolo
 * base class. getAD and getRegressione each read answers through base-class getters and append one
 * Double per variable, so a variable's position in the returned Vector is fixed by the order of
 * the addElement calls. Both methods catch any exception, log it through MetodiUtili and return
 * the vector as filled so far. SOCI_COL in getRegressione goes through the getSociNew override in
 * this class. getDescrizioniGruppiOmogenei returns fifteen group descriptions as a fixed array.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Class calcoli UM16U
 */
public class CalcoloUM16U extends Calcolo {
	
	public CalcoloUM16U(Hashtable posizione) {
		super(posizione);
	}
	
	/**
     * Calcolo Attivita' Diverse
     *
     * @return Double vector con attivita' diverse
     */
    public Vector getAD() throws Exception {
        Vector<Double> vettAD = new Vector<>();
        try {
        	double pond = this.getPonderazioneMesi();
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
            // monopunto holds only when getUnitaLocaliCompilate reports exactly one unit with
            // B00401 filled in; it routes the surfaces below either to the MON_ pair or to the
            // CUM_ pair.
            boolean monopunto = this.getUnitaLocaliCompilate(new String[] {"B00401"}) == 1.;
            
            // Calcolo numero addetti
            double NUM_ADD = 0.0;
            // The formula for NUM_ADD depends on isCodFisc: FORMULA_3 when it is true, FORMULA_8
            // otherwise, both weighted by pond.
            if (this.isCodFisc()) {
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, this.posizione, pond);
            } else {
                NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, this.posizione, pond);
            }
            vettAD.addElement(new Double(NUM_ADD));
            
            // Superfici per impresa con un solo punto vendita o con piu' punti vendita
            double MON_VEN = (monopunto) ? this.getSommaUnitaLocali("B00401") : 0.0;
            vettAD.addElement(new Double(MON_VEN));
            // At most one of each MON_/CUM_ pair is non-zero: with two filled units MON_VEN and
            // MON_MAG are 0 and the getSommaUnitaLocali results go to CUM_VEN_MQ and CUM_MAG_MQ.
            // Both magazzino values add B16101 to the B00601 result.
            double MON_MAG = (monopunto) ? this.getSommaUnitaLocali("B00601") + this.getDoubleValue("B16101") : 0.0;
            vettAD.addElement(new Double(MON_MAG));
            double CUM_VEN_MQ = (!monopunto) ? this.getSommaUnitaLocali("B00401") : 0.0;
            vettAD.addElement(new Double(CUM_VEN_MQ));
            double CUM_MAG_MQ = (!monopunto) ? this.getSommaUnitaLocali("B00601") + this.getDoubleValue("B16101") : 0.0;
            vettAD.addElement(new Double(CUM_MAG_MQ));
            double MODORG_GRUPACQ_SN = this.getDoubleValue("D02401");
            vettAD.addElement(new Double(MODORG_GRUPACQ_SN));
            double MODORG_FRANC_AFF_SN = this.getDoubleValue("D02501");
            vettAD.addElement(new Double(MODORG_FRANC_AFF_SN));
            // LOC_CCD is a 0/1 flag, set to 1 only when getMaxUnitaLocaliPrimo for B00401 and
            // B01201 returns exactly 3.
            double LOC_CCD = (this.getMaxUnitaLocaliPrimo("B00401", "B01201") == 3.) ? 1. : 0.;
            vettAD.addElement(new Double(LOC_CCD));
            double SPESE = this.getSommaUnitaLocali("B01501");
            vettAD.addElement(new Double(SPESE));
            double PELLACCW = this.getDoubleValue("D01201") + this.getDoubleValue("D01301") + this.getDoubleValue("D01401");
            vettAD.addElement(new Double(PELLACCW));
            double SERVIZIW = this.getDoubleValue("D01801") + this.getDoubleValue("D01901");
            vettAD.addElement(new Double(SERVIZIW));
            // ACQ_GRUW and CO_GRU_W are non-zero only when D02401 is 1 and D02501 is 0; the
            // multiplier is then 1, so they equal D02101 and D02701. If both flags are 1, neither
            // this pair nor the FRA pair is filled.
            double ACQ_GRUW = (MODORG_GRUPACQ_SN == 1. && MODORG_FRANC_AFF_SN == 0.) ? MODORG_GRUPACQ_SN * this.getDoubleValue("D02101") : 0.;
            vettAD.addElement(new Double(ACQ_GRUW));
            double CO_GRU_W = (MODORG_GRUPACQ_SN == 1. && MODORG_FRANC_AFF_SN == 0.) ? MODORG_GRUPACQ_SN * this.getDoubleValue("D02701") : 0.;
            vettAD.addElement(new Double(CO_GRU_W));
            // The FRA pair mirrors the GRU pair: it is non-zero only for D02401 = 0 and D02501 =
            // 1.
            double ACQ_FRAW = (MODORG_GRUPACQ_SN == 0. && MODORG_FRANC_AFF_SN == 1.) ? MODORG_FRANC_AFF_SN * this.getDoubleValue("D02101") : 0.;
            vettAD.addElement(new Double(ACQ_FRAW));
            double CO_FRA_W = (MODORG_GRUPACQ_SN == 0. && MODORG_FRANC_AFF_SN == 1.) ? MODORG_FRANC_AFF_SN * this.getDoubleValue("D02701") : 0.;
            vettAD.addElement(new Double(CO_FRA_W));
            // The sum is squared and divided by 100: D00801 = 30 and D00901 = 20 give 50, then
            // 2500 / 100 = 25. QUA_IGIE, QUA_PROF and QUA_DETE apply the same form to a single
            // field.
            double QUA_COSM = Math.pow(this.getDoubleValue("D00801") + this.getDoubleValue("D00901"), 2.) / 100.;
            vettAD.addElement(new Double(QUA_COSM));
            // D03101 is expressed as a percentage of getRicaviArt85ab. The > 0 test keeps a zero
            // or negative base out of the division and gives 0 instead. Example: 5000 over 100000
            // gives 5.
            double PFATTU_W = (CalcoliUtili.getRicaviArt85ab(this.posizione) > 0.) ? this.getDoubleValue("D03101") * 100. / CalcoliUtili.getRicaviArt85ab(this.posizione) : 0.;
            vettAD.addElement(new Double(PFATTU_W));
            double UTICOM_W = this.getDoubleValue("D00201") + this.getDoubleValue("D00301");
            vettAD.addElement(new Double(UTICOM_W));
            double QUA_IGIE = Math.pow(this.getDoubleValue("D01101"), 2.) / 100.;
            vettAD.addElement(new Double(QUA_IGIE));
            double QUA_PROF = Math.pow(this.getDoubleValue("D01001"), 2.) / 100.;
            vettAD.addElement(new Double(QUA_PROF));
            double QUA_DETE = Math.pow(this.getDoubleValue("D01501"), 2.) / 100.;
            vettAD.addElement(new Double(QUA_DETE));
        } catch (Exception e) {
            // The exception is logged and not rethrown, so callers get a shorter vector rather
            // than an error.
            MetodiUtili.logEccezioni(e);
        }
        return vettAD;
    }
    
    /**
     * Calcolo Regressione
     *
     * @return Double vector con regressioni
     */
    public Vector getRegressione() {
        Vector<Double> vettREG = new Vector<>();
        try {
        	// vbs adds MaggiorVBS to getBeniStrumentaliMobili; it is used only for VBS_POND_EURO
        	// at the end.
        	double vbs = CalcoliUtili.getBeniStrumentaliMobili(this.posizione) + this.getDoubleValue("MaggiorVBS");
            double pond = this.getPonderazioneMesi();
            double CVPROD = 0.;
            // A KNNUCV entry equal to the string -1 selects getCvProdDeltaArt93, floored at 0. Any
            // other entry, or no entry, is read through getDoubleValue.
            if (this.posizione.get("KNNUCV") != null && ((String) this.posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
                CVPROD =  max(0., CalcoliUtili.getCvProdDeltaArt93(this.posizione));
            else
                CVPROD = this.getDoubleValue("KNNUCV");
            // n counts the units with B00401 filled in and is the divisor of the cluster shares
            // below; when it is 0 those shares are set to 0.
            double n = this.getUnitaLocaliCompilate(new String[] {"B00401"});
            // terrPonderata is indexed at 0, 1, 3 and 6 below. With fewer than seven entries the
            // indexing throws, and the catch ends the vector early.
            double terrPonderata[] = this.getClustersTerritoriali("comtr.txt", new String[] {"B00401"}, false, false);
            
            this.impostaTerrPonderata(terrPonderata);
            
            // CAN_OMAG_LIB_EURO is pushed after ALTS_CAN_OMAG_LIB_EURO, which already contains it.
            // For example, 3000 here plus 2000 from getAltriCostiServizi pushes 5000 and then
            // 3000.
            double CAN_OMAG_LIB_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione) + CalcoliUtili.getOneriGiornaliOmaggio(this.posizione);
            double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltriCostiServizi(this.posizione) + CAN_OMAG_LIB_EURO;
            
            vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
            vettREG.addElement(new Double(CAN_OMAG_LIB_EURO));
            
            // Ricavo limitato a diverse soglie
            double CVPMIN100 = min(CVPROD, 100000.);
            // Each CVPMIN value caps CVPROD at its threshold: CVPROD 120000 gives 100000 for
            // CVPMIN100 and 120000 for CVPMIN150 and above. The vector order of the thresholds is
            // not ascending, and it is part of the output layout.
            vettREG.addElement(new Double(CVPMIN100));
            double CVPMIN150 = min(CVPROD, 150000.);
            vettREG.addElement(new Double(CVPMIN150));
            double CVPMIN250 = min(CVPROD, 250000.);
            vettREG.addElement(new Double(CVPMIN250));
            double CVPMIN30 = min(CVPROD, 30000.);
            vettREG.addElement(new Double(CVPMIN30));
            double CVPMIN350 = min(CVPROD, 350000.);
            vettREG.addElement(new Double(CVPMIN350));
            double CVPMIN50 = min(CVPROD, 50000.);
            vettREG.addElement(new Double(CVPMIN50));
            double CVPMIN800 = min(CVPROD, 800000.);
            vettREG.addElement(new Double(CVPMIN800));
            
            // Differenziale comunale medio sulla superficie di vendita
            double DF2AFVE = (this.getSommaUnitaLocali("B00401") != 0.) ? this.getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", new String[] {"B00401"}, "B00401") / this.getSommaUnitaLocali("B00401") : 1.;
            // DF2AFVE divides getProdottoDifferenzialiComunali by the B00401 total. It falls back
            // to 1 when that total is 0, so CVPROD_AFVE_EURO is then CVPROD unchanged. roundSas8
            // is applied with 4 before the product.
            DF2AFVE = CalcoliUtili.roundSas8(DF2AFVE, 4);
            double CVPROD_AFVE_EURO = CVPROD * DF2AFVE;
            vettREG.addElement(new Double(CVPROD_AFVE_EURO));
            
            vettREG.addElement(new Double(CVPROD));
            
            // Ricavo ripartito per cluster territoriali e per quote di prodotti
            double CVP_CC1247 = (n != 0.) ? CVPROD * (terrPonderata[0] + terrPonderata[1] + terrPonderata[3] + terrPonderata[6]) / n : 0.;
            // Each cluster share sums terrPonderata entries, scales CVPROD and divides by n. With
            // CVPROD 200000, entries 0, 1, 3 and 6 summing to 1.5 and n = 2, CVP_CC1247 is 150000.
            // It equals CVP_CC14 plus CVP_CC27 up to floating-point rounding.
            vettREG.addElement(new Double(CVP_CC1247));
            double CVP_CC14 = (n != 0.) ? CVPROD * (terrPonderata[0] + terrPonderata[3]) / n : 0.;
            vettREG.addElement(new Double(CVP_CC14));
            double CVP_CC27 = (n != 0.) ? CVPROD * (terrPonderata[1] + terrPonderata[6]) / n : 0.;
            vettREG.addElement(new Double(CVP_CC27));
            double CVP_COSMESI = CVPROD * this.getDoubleValue("D00801") / 100.;
            // Each CVP_ product value takes its field as a percentage of CVPROD: D00801 = 40 on
            // 200000 gives 80000.
            vettREG.addElement(new Double(CVP_COSMESI));
            double CVP_DETERSIVO = CVPROD * this.getDoubleValue("D01501") / 100.;
            vettREG.addElement(new Double(CVP_DETERSIVO));
            double CVP_DITTEPRODUTTRICI = CVPROD * this.getDoubleValue("D02301") / 100.;
            vettREG.addElement(new Double(CVP_DITTEPRODUTTRICI));
            double CVP_MAKEUP = CVPROD * this.getDoubleValue("D00901") / 100.;
            vettREG.addElement(new Double(CVP_MAKEUP));
            
            // Variabili economiche
            double QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(this.posizione);
            vettREG.addElement(new Double(QF_CST_SERVIZIO_EURO));
            double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(this.posizione);
            vettREG.addElement(new Double(QF_SERVIZI_EURO));
            double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(this.posizione);
            vettREG.addElement(new Double(QF_SPS_DIP_EURO));
            
            // Numero di soci e collaboratori familiari
            double SOCI_COL = this.getSociNew(3) + this.getColNew(3);
            // getSociNew(3) resolves to the override in this class; getColNew comes from the base
            // class.
            vettREG.addElement(new Double(SOCI_COL));
            // This total adds QF_SERVIZI_EURO to ALTS_CAN_OMAG_LIB_EURO, so CAN_OMAG_LIB_EURO is
            // counted once.
            double TOTSER_CAN_OMAG_LIB_EURO = QF_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO;
            vettREG.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
            // pond scales vbs: vbs 10000 with pond 0.5 gives 5000.
            double VBS_POND_EURO = vbs * pond;
            vettREG.addElement(new Double(VBS_POND_EURO));
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return vettREG;
    }
    
    /**
     * Array contenente le stringhe relative alle descrizioni delle tipologie omogenee
     *
     * @return String array contenente le stringhe relative alle descrizioni delle tipologie omogenee
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {
                "Imprese che operano con piu' negozi di profumeria",
                "Profumerie con offerta integrata da servizi di estetica e/o di parrucchiere e/o di barbiere e/o acconciatore",
                "Profumerie con offerta focalizzata su cosmesi di trattamento e prodotti per il make-up",
                "Profumerie tradizionali",
                "Negozi che rivolgono la propria offerta soprattutto ad utilizzatori professionali e/o commercianti al dettaglio",
                "Negozi operanti prevalentemente nel comparto della cosmesi e dei detersivi",
                "Negozi con offerta rappresentata prevalentemente da detersivi e prodotti per l'igiene della casa",
                "Negozi con offerta ampia generalmente associati a gruppi di acquisto, unioni volontarie, consorzi, cooperative",
                "Punti vendita con offerta rappresentata prevalentemente da prodotti per l'igiene della persona",
                "Profumerie con assortimento esteso a prodotti di bigiotteria, accessori e prodotti di abbigliamento, pelletteria e/o valigeria",
                "Profumerie di piu' grandi dimensioni",
                "Negozi di piu' grandi dimensioni operanti nel comparto della cosmesi e dei detersivi",
                "Negozi con offerta ampia generalmente affiliati o in franchising",
                "Profumerie con offerta rappresentata prevalentemente da profumeria alcolica",
                "Profumerie localizzate all’interno di centri commerciali al dettaglio"
        };
    }
    
    /**
     * Only mattone 3 is handled; any other value returns 0. For 3, A01102 plus A01202 is divided
     * by 100, reduced by pond and floored at 0, and then A00902 plus A01002 over 100 is added: 150
     * and 50 with pond 1 give 0.5 + 0.5 = 1.0. With no soci, only the associati part counts.
     * getPonderazioneMesi runs outside the try, so its exception propagates, while later ones are
     * logged and the method returns 0.
     */
    @Override
    protected double getSociNew(int mattone) throws Exception {
		double sociFam = 0., soci = 0., associati = 0.;
		double pond = this.getPonderazioneMesi();
		try {
			switch (mattone) {
			
			// Soci e associati
			case 3:
				soci = this.getDoubleValue("A01102") + this.getDoubleValue("A01202");
				associati = this.getDoubleValue("A00902") + this.getDoubleValue("A01002");
				if (soci == 0.) {
					sociFam = associati / 100.;
				} else {
					sociFam = max(0., soci / 100. - pond) + associati / 100.;
				}
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return sociFam;
	}

}
