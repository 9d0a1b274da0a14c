/*
 * Builds, for one position held in the Hashtable passed to Calcolo, the two vectors of numbers
 * this model produces. getAD reads answers with getDoubleValue, turns some percentages into
 * classes 0 to 4, and adds a staff count and a local-unit sum. getRegressione derives cost and
 * time variables along one of two paths chosen by tipoReddito. In both methods each value's
 * position comes only from the order of its addElement call, and a step that throws is logged,
 * skipping every later value while the partly filled vector is still returned.
 * getDescrizioniGruppiOmogenei supplies twelve fixed group descriptions.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG41U extends Calcolo {

	public CalcoloTG41U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Any exception ends the run.
	 */
	public Vector getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		double tmp=0;
		try {

			variabiliAD.addElement(new Double(getDoubleValue("D00102"))); //fatturato_modello_principale
			tmp=getDoubleValue("D00102"); //%fatt_da_committenza_modello_principale
			// Buckets tmp into a class: 0 gives 0, up to 25 gives 1, up to 50 gives 2, up to 75
			// gives 3, above 75 gives 4, so 30 gives 2.0. A negative value matches no branch and
			// adds nothing, so every later element moves one position earlier; the two blocks
			// below use the same classes.
			if(tmp==0) variabiliAD.addElement(new Double(0.0));
			else if(tmp>0 && tmp<=25)  variabiliAD.addElement(new Double(1.0));
			else if(tmp>25 && tmp<=50) variabiliAD.addElement(new Double(2.0));
			else if(tmp>50 && tmp<=75) variabiliAD.addElement(new Double(3.0));
			else if(tmp>75 ) variabiliAD.addElement(new Double(4.0));
			tmp=getDoubleValue("D00302"); //%fatt_apparecchiature_informatiche

			if(tmp==0) variabiliAD.addElement(new Double(0.0));
			else if(tmp>0 && tmp<=25) variabiliAD.addElement(new Double(1.0));
			else if(tmp>25 && tmp<=50) variabiliAD.addElement(new Double(2.0));
			else if(tmp>50 && tmp<=75) variabiliAD.addElement(new Double(3.0));
			else if(tmp>75) variabiliAD.addElement(new Double(4.0));

			variabiliAD.addElement(new Double(getDoubleValue("D00302"))); //fatturato_apparecchiature_informatiche

			variabiliAD.addElement(new Double(getDoubleValue("D01401"))); //fatturato_attività_non_preponderante

			tmp=getDoubleValue("D01401"); //%fatt_da_committenza_attività_non_preponderante

			if(tmp==0) variabiliAD.addElement(new Double(0.0));
			else if(tmp>0 && tmp<=25) variabiliAD.addElement(new Double(1.0));
			else if(tmp>25 && tmp<=50) variabiliAD.addElement(new Double(2.0));
			else if(tmp>50 && tmp<=75) variabiliAD.addElement(new Double(3.0));
			else if(tmp>75) variabiliAD.addElement(new Double(4.0));

			variabiliAD.addElement(new Double(getDoubleValue("D03701"))); //fatturato_top_ten

			// The flag is 1.0 from 80 upward, so 79.9 gives 0.0 and 80 gives 1.0; exactly one
			// element is added either way.
			if(getDoubleValue("D03701")>=80)
				variabiliAD.addElement(new Double(1.0)); //d_fatt_elevato
			else variabiliAD.addElement(new Double(0.0)); //d_fatt_elevato
            
            
			// The staff count depends on tipoReddito and isCodFisc, and each branch adds exactly
			// one element.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0D);
			double numAdd=0;
			// tipoReddito 1 uses calcola with formula 65 or 66; any result below 1, such as 0.4,
			// is raised to 1.0.
			if(tipoReddito == 1) {
				if (isCodFisc())
					numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_65, getPosizione());
				else
					numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_66, getPosizione());

				if (numAdd < 1)
					variabiliAD.addElement(new Double(1.0));
				else
					variabiliAD.addElement(new Double(numAdd));
			} else  {
				// Other income types use calcolaProfessionisti with caps 40 and 45 on MD06601 and
				// MD06701, and only the non-codFisc call passes A00901. Here only an exact 0
				// becomes 1.0, so 0.4 is kept as is.
				if (isCodFisc())
					numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_74, true, 40D, 45D,"MD06601","MD06701","",getPosizione(), false);
				else
					numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_74,false, 40D, 45D,"MD06601","MD06701","A00901",getPosizione(), false);
				if (numAdd == 0)
					variabiliAD.addElement(new Double(1.0));
				else
					variabiliAD.addElement(new Double(numAdd));
			}

			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501"))); //cod_uu_ll

			variabiliAD.addElement(new Double(getDoubleValue("D01101"))); //fatturato_modello_1

			variabiliAD.addElement(new Double(getDoubleValue("D01501"))); //%fatt_da_imprese_estere

			variabiliAD.addElement(new Double(getDoubleValue("D02701"))); //fatt_ultime_quattro_lettere_di_CE

			variabiliAD.addElement(new Double(getDoubleValue("D01301"))); //%fatt_da_committenza_modello_1

			variabiliAD.addElement(new Double(getDoubleValue("D03001"))); //fatturato_sondaggi_opinione
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
							"Professionisti e imprese che realizzano prevalentemente studi e ricerche di mercato e sociali (a servizio completo)",
							"Professionisti e imprese che utilizzano quale strumento di analisi prevalentemente il metodo delle interviste personali",
							"Professionisti e imprese con offerta diversificata che si rivolgono quasi esclusivamente ad un unico cliente",
							"Imprese di piu' grandi dimensioni con offerta diversificata",
							"Professionisti e imprese che utilizzano quale strumento d'analisi prevalentemente il metodo dei colloqui individuali",
							"Professionisti e imprese che si occupano prevalentemente di attivita' di sola rilevazione (telefonica, personale, on line, reperimento, etc.)",
							"Studi e ricerche di mercato e sociali (a servizio completo) realizzati prevalentemente attraverso il metodo dei colloqui individuali",
							"Professionisti e imprese che si rivolgono prevalentemente a realta' che operano nel settore chimico-farmaceutico",
							"Professionisti e imprese con offerta diversificata",
							"Professionisti e imprese che utilizzano quale strumento di analisi prevalentemente il metodo delle interviste telefoniche",
							"Professionisti e imprese che operano prevalentemente nel settore della comunicazione (agenzie di pubblicita') e media (televisione, radio, ecc.)",
							"Professionisti e imprese che utilizzano quale strumento di analisi prevalentemente le ricerche a tavolino (desk research senza interviste)"
							};
	}

	public Vector getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		double IFAT_CORR=0.0D, PESO_ORE_I=0.0D, PESO_SETT_I=0.0D, tmp=0.0D, CSALCODI=0.0D, TEMPO_I = 0.0D, CVPROD=0.0D,QF_SPS_DIP_EURO=0.0D,QF_SERVIZI_EURO=0.0D,ALCO_CAN=0.0D,CVSEDIP=0.0D,SPSLAV_A=0.0D,CONASP=0.0D,TEMPO=0.0D, TOTSPE_A=0.0D,TEFINOA2=0.0D,TEFINOA3=0.0D,TEFINOA5=0.0D;
		try {

			// tipoReddito 2 adds seven values: SPSLAV_A, CONASP, TEMPO, TOTSPE_A and three
			// age-limited copies of TEMPO. Any other value takes the business path, which also
			// adds seven.
			if(tipoReddito == 2) {
				//regressione per redditi di lavoro autonomo
				SPSLAV_A=CalcoliUtili.getSpeseLavDipG(posizione)+CalcoliUtili.getSpeseCoCoCoG(posizione)+getDoubleValue("X00201")-getDoubleValue("X00101")+CalcoliUtili.getCompensiTerziG(posizione);
				variabiliReg.addElement(new Double(SPSLAV_A)); //SPSLAV_A
				CONASP=CalcoliUtili.getConsumiG(posizione)+CalcoliUtili.getAltreSpeseG(posizione);
				variabiliReg.addElement(new Double(CONASP)); //CONASP
				if(isCodFisc()) {
					// Hours and weeks are capped at 40 and 45 and scaled to 0..1: 30 hours gives
					// 0.75, 50 gives 1.0. A zero weight becomes 1, so a zero answer counts as full
					// time instead of zeroing IFAT_CORR.
					PESO_ORE_I=Math.min(40D,getDoubleValue("MD06601"))/40D; //PESO_ORE_I
					PESO_SETT_I=Math.min(45D,getDoubleValue("MD06701"))/45D; //PESO_SETT_I
					if(PESO_ORE_I==0) PESO_ORE_I = 1D;
					if(PESO_SETT_I==0) PESO_SETT_I = 1D;
				} else {
					// Without codFisc, hours and weeks are first divided by A00901, read as 1 when
					// zero so the division stays finite: 80 hours over 2 gives 40, a weight of
					// 1.0.
					double A00901;
					//controllo di sicurezza da non rimuovere
					if (getDoubleValue("A00901")== 0) A00901=1D; else A00901 = getDoubleValue("A00901");
					PESO_ORE_I=Math.min(40D,(getDoubleValue("MD06601")/A00901))/40D;
					PESO_SETT_I=Math.min(45D,(getDoubleValue("MD06701")/A00901))/45D;
					if(PESO_ORE_I==0) PESO_ORE_I = 1D;
					if(PESO_SETT_I==0) PESO_SETT_I = 1D;
				}
				IFAT_CORR=PESO_ORE_I*PESO_SETT_I; //IFAT_CORR
				// TEMPO is IFAT_CORR times 1800, so weights 0.75 and 1.0 give 1350. The
				// non-codFisc branch multiplies by the raw A00901, so a zero there leaves TEMPO at
				// 0 before MaggiorTempo is added.
				if(isCodFisc())
					TEMPO=IFAT_CORR*40D*45D; //TEMPO
				else
					TEMPO=(IFAT_CORR*40D*45D)*getDoubleValue("A00901"); //TEMPO
				TEMPO = TEMPO+getDoubleValue("MaggiorTempo"); //TEMPO
				variabiliReg.addElement(new Double(TEMPO)); //TEMPO
				TOTSPE_A=CalcoliUtili.getSpeseLavDipG(posizione)+CalcoliUtili.getSpeseCoCoCoG(posizione)+CalcoliUtili.getCompensiTerziG(posizione)+CalcoliUtili.getConsumiG(posizione)+CalcoliUtili.getAltreSpeseG(posizione);
				variabiliReg.addElement(new Double(TOTSPE_A)); //TOTSPE_A
				double eta_p = 0.0D;
				// Age is 2008 minus AnnoInizioAtt minus AnnoInter; a negative result or a
				// non-codFisc position counts as 0, which clears all three values below.
				tmp = 2008-getDoubleValue("AnnoInizioAtt")-getDoubleValue("AnnoInter");
				if (tmp < 0 || !isCodFisc())
					eta_p= 0D;
				else
					eta_p= tmp; //eta_p
				// Each value copies TEMPO when age lies in (0,2], (0,3] or (0,5]. The ranges nest,
				// so age 3 gives 0 for TEFINOA2 and TEMPO for TEFINOA3 and TEFINOA5.
				TEFINOA2=eta_p>0 && eta_p<=2?TEMPO:0; //TEFINOA2
				variabiliReg.addElement(new Double(TEFINOA2)); //TEFINOA2
				TEFINOA3=eta_p>0 && eta_p<=3?TEMPO:0; //TEFINOA3
				variabiliReg.addElement(new Double(TEFINOA3)); //TEFINOA3
				TEFINOA5=eta_p>0 && eta_p<=5?TEMPO:0; //TEFINOA5
				variabiliReg.addElement(new Double(TEFINOA5)); //TEFINOA5

			} else {
				//regressione per redditi di impresa

				CVPROD=max(0D,CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione)); //CVPROD
				// CVPROD is floored at 0 by max before CSALCODI adds four service and cost items
				// to it.
				CSALCODI=CVPROD+CalcoliUtili.getSpeseAcquistiServizi(getPosizione())+CalcoliUtili.calcolaAbbattimentoF12(getPosizione())+CalcoliUtili.getAltriCostiServizi(getPosizione())+CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()); //CSALCODI
				variabiliReg.addElement(new Double(CSALCODI)); //CSALCODI

				if(isCodFisc()) {
					// With codFisc the divisor is 1 plus four A-fields; hours of 60 with a divisor
					// of 2 give min(40,30)/40 = 0.75.
					tmp=1+getDoubleValue("A01001")+getDoubleValue("A01101")+getDoubleValue("A01201")+getDoubleValue("A01301");

					PESO_ORE_I=Math.min(40D,getDoubleValue("MD06601")/tmp)/40D; //PESO_ORE_I
					PESO_SETT_I=Math.min(45D,getDoubleValue("MD06701")/tmp)/45D; //PESO_SETT_I
				} else {
					// Without codFisc, any divisor not above 0 leaves both weights at 0, so
					// IFAT_CORR and TEMPO_I are 0; unlike the self-employed path, zero weights are
					// not turned into 1.
					tmp=getDoubleValue("A01401")+getDoubleValue("A01501")+getDoubleValue("A01201")+getDoubleValue("A01301")+getDoubleValue("A01101");
					//controllo di sicurezza da non rimuovere
					if(tmp>0)
					{
						PESO_ORE_I=Math.min(40D,getDoubleValue("MD06601")/tmp)/40D; //PESO_ORE_I
						PESO_SETT_I=Math.min(45D,getDoubleValue("MD06701")/tmp)/45D; //PESO_SETT_I
					}
					if(tmp == 0)
					{
						PESO_ORE_I=0;
						PESO_SETT_I=0;
					}
				}
				IFAT_CORR=PESO_ORE_I*PESO_SETT_I; //IFAT_CORR
				if(isCodFisc()) {
					// TEMPO_I multiplies back by the same divisor, so weights 0.75 and 1.0 with a
					// divisor of 2 give 0.75 × 1800 × 2 = 2700.
					TEMPO_I=IFAT_CORR*40D*45D*(1+getDoubleValue("A01001")+getDoubleValue("A01101")+getDoubleValue("A01201")+getDoubleValue("A01301")); //TEMPO_I
				} else {
					TEMPO_I=IFAT_CORR*40D*45D*(getDoubleValue("A01401")+getDoubleValue("A01501")+getDoubleValue("A01201")+getDoubleValue("A01301")+getDoubleValue("A01101")); //TEMPO_I
				}
				variabiliReg.addElement(new Double(TEMPO_I)); //TEMPO_I
				variabiliReg.addElement(new Double(CVPROD)); //CVPROD
				QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(getPosizione()); //QF_SPS_DIP_EURO
				variabiliReg.addElement(new Double(QF_SPS_DIP_EURO)); //QF_SPS_DIP_EURO
				QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(getPosizione()); //QF_SERVIZI_EURO
				variabiliReg.addElement(new Double(QF_SERVIZI_EURO)); //QF_SERVIZI_EURO
				ALCO_CAN=CalcoliUtili.getAltriCostiServizi(getPosizione())+CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()); //ALCO_CAN
				variabiliReg.addElement(new Double(ALCO_CAN)); //ALCO_CAN
				// Uses the first three terms of CSALCODI, so CVSEDIP equals CSALCODI minus
				// ALCO_CAN.
				CVSEDIP=CVPROD+CalcoliUtili.getSpeseAcquistiServizi(getPosizione())+CalcoliUtili.calcolaAbbattimentoF12(getPosizione()); //CVSEDIP
				variabiliReg.addElement(new Double(CVSEDIP)); //CVSEDIP
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}
}
