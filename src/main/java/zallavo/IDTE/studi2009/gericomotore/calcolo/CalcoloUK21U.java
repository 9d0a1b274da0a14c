package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo dei ricavi in base alla metodologia degli studi di settore
 * Studi di settore UK21U - medici dentisti
 * Il modello considera:
 * - componenti positivi relativi a ricavi e compensi
 * - componenti negativi relativi ai costi per l'acquisizione di beni e servizi
 */
public class CalcoloUK21U extends Calcolo {

	public CalcoloUK21U(Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { 
				"Studi odontoiatrici specializzati in ortodonzia",
				"Studi odontoiatrici specializzati in protesi",
				"Studi odontoiatrici con attivita' di implantologia, parodontologia e chirurgia orale",
				"Studi odontoiatrici con fabbricazione in proprio di protesi dentarie",
				"Studi odontoiatrici specializzati in ortodonzia con fabbricazione in proprio di protesi dentarie",
				"Studi odontoiatrici specializzati in protesi con fabbricazione in proprio di protesi dentarie",
				"Studi odontoiatrici che espletano attivita' in convenzione con il Sistema Sanitario Nazionale",
				"Odontoiatri che operano prevalentemente per strutture sanitarie private",
				"Studi odontoiatrici di piccole dimensioni",
				"Studi odontoiatrici di grandi dimensioni",
				"Professionisti che dispongono di piu' di uno studio odontoiatrico con una struttura di piccole dimensioni",
				"Professionisti titolari di piu' di uno studio odontoiatrico di piu' ampia struttura",
				"Odontoiatri che dispongono di uno studio in condivisione con altri professionisti",
				"Odontoiatri che collaborano per studi e/o strutture odontoiatriche",
				};
	}

	public Vector getAD() {
		Vector vettAD = new Vector();
		try {
			// Number of compiled local units with field B00501. It decides whether the
			// single-studio or multi-studio variant of each indicator is filled; the other variant
			// is always 0.
			double cont_imm = getUnitaLocaliCompilate(new String[] { "B00501"});
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			// 05 - numero di professionisti dipendenti o soci 
			if (cont_imm == 1 && isCodFisc()) { 
				// Exactly one element is added for each indicator on every path, so the vector
				// keeps a fixed positional layout.
				vettAD.addElement(new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_5, getPosizione())));
			} else if (cont_imm == 1 && !isCodFisc()) {
				vettAD.addElement(new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_10, getPosizione())));
			} else if (cont_imm != 1) {
				// When there are no units (cont_imm = 0), every studio-dependent indicator is 0.
				vettAD.addElement(new Double(0)); 
			}

			// 10 - numero di professionisti non dipendenti o soci
			if (cont_imm > 1 && isCodFisc()) {
				// Equivalent professionals: days from A00101+A00201 over 312 working days, plus
				// A00301, plus percentages divided by 100. The leading 1.0 counts the holder,
				// added only in the isCodFisc() case. Example: 624 days and 50% give 1 + 2 + 0.5.
				vettAD.addElement(new Double(1.0 + 
						(getDoubleValue("A00101") + getDoubleValue("A00201"))/312.0 + 
						getDoubleValue("A00301") +
						(getDoubleValue("A00602") + getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902"))/100.0));
			} else if (cont_imm > 1 && !isCodFisc()) {
				vettAD.addElement(new Double(
						(getDoubleValue("A00101") + getDoubleValue("A00201"))/312.0 +
						getDoubleValue("A00301") +
						(getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102"))/100.0 +
						getDoubleValue("A01201")));
			} else if (cont_imm <= 1) {
				vettAD.addElement(new Double(0));
			}

			// 15 - numero di studi e/o strutture odontoiatriche (con 1 studio)
			if (cont_imm == 1) {
				vettAD.addElement(new Double(getDoubleValue("A00501")));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 20 - numero di studi e/o strutture odontoiatriche (con piu' di 1 studio)
			if (cont_imm > 1) {
				vettAD.addElement(new Double(getDoubleValue("A00501")));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 25 - numero di postazioni di lavoro complessive (per professionisti con 1 studio)
			if (cont_imm == 1){
				// With a single unit, the maximum over B00501 is the value of that unit.
				vettAD.addElement(new Double(getMaxUnitaLocali("B00501", "B00501")));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 30 - numero di postazioni di lavoro complessive (per professionisti con piu' di 1 studio)
			if (cont_imm > 1){
				vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 35 - postazioni di lavoro computerizzate (per professionisti con 1 studio)
			if (cont_imm == 1) {
				vettAD.addElement(new Double(getDoubleValue("E00501")));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 40 - postazioni di lavoro computerizzate (per professionisti con piu' di 1 studio)
			if (cont_imm > 1) {
				vettAD.addElement(new Double(getDoubleValue("E00501")));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 65 - tempo di disponibilita' per il servizio medio
			vettAD.addElement(new Double(getSommaUnitaLocali("B00701")));

			// 70 - numero prestazioni di attivita' odontoiatrica nell'anno di imposta
			vettAD.addElement(new Double(getDoubleValue("D00101")));

			// 71 - flag per smobilizzi della operativita' (per ogni periodo non superiore a 30 gg)
			if (getDoubleValue("D00101") == 0 &&
					getDoubleValue("D00201") == 1 && 
					getDoubleValue("D00301") == 0 &&
					getDoubleValue("D00401") == 0 && 
					getDoubleValue("D00501") == 0) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 72 - flag per chiusure per ferie o maternita'
			if (getDoubleValue("D00101") == 0 &&
					getDoubleValue("D00201") == 0 && 
					getDoubleValue("D00301") == 1 &&
					getDoubleValue("D00401") == 0 && 
					getDoubleValue("D00501") == 0) {
				vettAD.addElement(new Double(1));
			} else {
				vettAD.addElement(new Double(0));
			}

			// 73 - numero di preventivi relativi all'attivita' odontoiatrica per privati 
			vettAD.addElement(new Double(getDoubleValue("D00601")));

			// 74 - numero di preventivi relativi all'attivita' di protesi
			vettAD.addElement(new Double(getDoubleValue("D00701")));

			// 75 - numero di preventivi relativi all'attivita' di implantologia, parodontologia e chirurgia orale
			vettAD.addElement(new Double(getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01201")));

			// 76 - incidenza dei clienti privati su complessivi
			vettAD.addElement(new Double(getDoubleValue("D02101")));

			// 77 - incidenza dei clienti sottoposti a visite di controllo
			vettAD.addElement(new Double(getDoubleValue("D02301")));

			// 78 - incidenza dei clienti per interventi complessi
			vettAD.addElement(new Double(getDoubleValue("D02201") + getDoubleValue("D02401") + getDoubleValue("D02501") + 
					getDoubleValue("D02601") + getDoubleValue("D02701") + getDoubleValue("D02801")));

			// 79 - peso in percentuale del volume di affari relativo a odontoiatria generica/ortodonzia
			vettAD.addElement(new Double(getDoubleValue("D03002") + getDoubleValue("D03502")));

			// 80 - peso in percentuale del volume di affari relativo a parodontologia/implantologia
			vettAD.addElement(new Double(getDoubleValue("D03402") + getDoubleValue("D03902")));

		} catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	public Vector getRegressione() {
		Vector variabiliReg = new Vector();
		double[] minimiProvincialiD = null;

		try {
			String[] campiObbligatori = new String[]{"B00101"};

			double eta_prof = 0;

			// Result goes into the inherited terrCoerenza field, not into a local; the call must
			// stay before the regressors are built.
			terrCoerenza = getCluster("sgprovtr.txt",
					campiObbligatori,
					true,
					true,
					2,
					5);

			// Only the first differential is used; both the regressors ending in "*
			// differenziale_provinciale" depend on it.
			double differenziale_provinciale = getDifferenzialiProvincialiQuadroMultiplo("uk21uminimiprov.txt", "B00101", campiObbligatori)[0];

			// se in ssn, abbattiamo la quota di ricavi imputabile alle convenzioni in ssn
			double peso_ssn = (100 - getDoubleValue("D02101"))/100;

			if (isCodFisc()) {
				// Professional seniority counted from the later of the registration year and the
				// activity-start year, minus the interruption years in AnnoInter. The year 2008 is
				// fixed, so the result does not follow the current date. It stays 0 when
				// isCodFisc() is false.
				eta_prof = 2008 - Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt")) - getDoubleValue("AnnoInter");
				// A start year after 2008 or a long interruption would give negative seniority;
				// clamping it to zero keeps the var2..var9 terms from going negative.
				if (eta_prof < 0) {
					eta_prof = 0;
				}
			}
			
			// Divides by A00501, the number of studios; when it is zero the factor is 0. Each ratio
			// is capped (40 and 45) and scaled, so the factor stays within 0..1 for non-negative
			// input. Example: D05101/A00501 = 20 and D05201/A00501 = 45 give 0.5 * 1.0 = 0.5.
			double fattore_correttivo_associazioni = getDoubleValue("A00501") == 0 ? 0 : Math.min(40, getDoubleValue("D05101")/getDoubleValue("A00501"))/40 *
			(Math.min(45, getDoubleValue("D05201")/getDoubleValue("A00501"))/45);
			
			// Same capped factor as the associative one, but on the raw D05101 and D05201 values,
			// not per studio. Example: D05101 = 40 and D05201 = 90 give 1.0 * 1.0 = 1.0.
			double fattore_correttivo_individuale = Math.min(40, getDoubleValue("D05101")) / 40 *
			(Math.min(45, getDoubleValue("D05201")) / 45);
			

//			 F1 - Cv finali prodotti nel periodo (rielaborazione mdl)
			if (tipoReddito == 1) {
				// Inserimento di F1 nel modello erogato al client.
//				 calcola la F1 e la inserisce nel client
				setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione()));

				// F2 - Costo Produzione Servizi (rielaborazione mdl)
				setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

				// F3 - Spese per l'acquisto di servizi - altri costi per la produzione dei servizi(rielaborazione mdl)
				setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

				// F4 - Spese x prest. lav. dip.compatibili (rielaborate con esclusioni mdl)
				setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

				// F5 - Beni ammotizzabili e non ammortizzabili (rielaborate mdl)
				setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));


				// Chooses the formula by whether the scaled sum A01002 + A01102 is zero. So
				// peso_ssn = 0 takes the first branch even when those fields are filled. The other
				// branch adds that scaled sum minus 1, floored at 0.
				if ((getDoubleValue("A01002") + getDoubleValue("A01102")) * peso_ssn == 0) {
					// nn ci sono private
					variabiliReg.addElement(new Double((getDoubleValue("A00602") + getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")) * peso_ssn / 100));
				} else {
					// ci sono private
					variabiliReg.addElement(new Double(Math.max(0, (getDoubleValue("A01002") + getDoubleValue("A01102")) * peso_ssn / 100 - 1.0) +
							(getDoubleValue("A00602") + getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")) * peso_ssn / 100));
				}

				// The net-assets base is stock minus X00201, minus half of X00101, floored at
				// zero, then reduced by the leased instrumental goods. The square root is taken
				// only when that result is positive, so Math.sqrt never gets a negative argument.
				// The same expression is repeated at 246, 309 and 317, so a change must be made in
				// all four places.
				if (Math.max(CalcoliUtili.getStock(getPosizione()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - 
						CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione) > 0) {
					variabiliReg.addElement(new Double(Math.sqrt((Math.max(CalcoliUtili.getStock(getPosizione()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - 
							CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione)) * peso_ssn)));
				} else {
					variabiliReg.addElement(new Double(0));
				}

				// Linear counterpart of the square-root term above, floored at zero, so the value
				// pair (sqrt, linear) always has two entries.
				variabiliReg.addElement(new Double(Math.max(Math.max(CalcoliUtili.getStock(getPosizione()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - 
						CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione),0) * peso_ssn));

				// F6 - Acquisti di merci e materie di consumo - zallavo dentistiche che non fatturano protesi
				if ((CalcoliUtili.getEsistenzeNonUltra(getPosizione()) +	CalcoliUtili.getAcquisti(getPosizione()) - 
						CalcoliUtili.getRimanenzeNonUltra(getPosizione()) + 
						Math.max(CalcoliUtili.getCostoProduzioneServizi(getPosizione()) - getDoubleValue("X00301") - 0.3 * (getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00301")),0)) > 
					(getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501"))) {
					// Consumption is computed as opening stock + purchases - closing stock +
					// service costs net of X00301 and 30% of the rest of B00301+B00401. Only the
					// part above the declared material and outsourcing amounts (D04001, D04101,
					// D04401, D04501) enters; otherwise 0.
					variabiliReg.addElement(new Double(((CalcoliUtili.getEsistenzeNonUltra(getPosizione()) +
							CalcoliUtili.getAcquisti(getPosizione()) - 
							CalcoliUtili.getRimanenzeNonUltra(getPosizione()) + 
							Math.max(CalcoliUtili.getCostoProduzioneServizi(getPosizione()) - getDoubleValue("X00301") - 0.3 * (getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00301")),0)) - 
							(getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501"))) * peso_ssn));
				} else {
					variabiliReg.addElement(new Double(0));
				}

				// F7 - Acquisti di merci e materie di consumo - zallavo dentistiche che fatturano protesi
				if ((CalcoliUtili.getEsistenzeNonUltra(getPosizione()) + 
						CalcoliUtili.getAcquisti(getPosizione()) - 
						CalcoliUtili.getRimanenzeNonUltra(getPosizione()) + 
						Math.max(CalcoliUtili.getCostoProduzioneServizi(getPosizione()) - getDoubleValue("X00301") - 0.3 * (getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00301")),0)) > getDoubleValue("D04101")) {
					// Like the previous block, but only D04101 is subtracted, so this value is
					// never below the previous one.
					variabiliReg.addElement(new Double(((CalcoliUtili.getEsistenzeNonUltra(getPosizione()) + 
							CalcoliUtili.getAcquisti(getPosizione()) - 
							CalcoliUtili.getRimanenzeNonUltra(getPosizione()) + 
							Math.max(CalcoliUtili.getCostoProduzioneServizi(getPosizione()) - getDoubleValue("X00301") - 0.3 * (getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00301")),0)) - getDoubleValue("D04101")) * peso_ssn));
				} else {
					variabiliReg.addElement(new Double(0));
				}

				// F8 - Spese per prestazioni di lavoro dipendente e collaborazioni coordinate e continuative (rielaborate mdl)
				variabiliReg.addElement(new Double(CalcoliUtili.getSpeseLavDip(getPosizione()) * peso_ssn));

				// F9 - Spese per l'acquisto di servizi (rielaborate mdl)
				variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) * peso_ssn));

				// F10 - Altri costi per la produzione dei servizi (rielaborate mdl)
				variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione()) * peso_ssn));				

				//F11 - Costi per l'acquisizione di servizi
				variabiliReg.addElement(new Double((CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + 
						CalcoliUtili.getAltriCostiServizi(getPosizione())) * peso_ssn));				

				//F12 - Costi per lavoro dipendente e per l'acquisizione di servizi
				variabiliReg.addElement(new Double((CalcoliUtili.getSpeseLavDip(getPosizione()) + 
						CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + 
						CalcoliUtili.getAltriCostiServizi(getPosizione())) * peso_ssn));				

				// F13 - Lavorazioni esternalizzate
				variabiliReg.addElement(new Double(getDoubleValue("D04001") * peso_ssn));

				// F14 - Acquisti di materiali
				variabiliReg.addElement(new Double((getDoubleValue("D04401") + getDoubleValue("D04501")) * peso_ssn));

				// F15 - Acquisti di materiali e lavorazioni
				variabiliReg.addElement(new Double((getDoubleValue("D04001") + getDoubleValue("D04401") + getDoubleValue("D04501")) * peso_ssn));

				// F15 - Odontoiatria generica/ortodonzia e protesi
				variabiliReg.addElement(new Double((getDoubleValue("D03102") + getDoubleValue("D03202") + getDoubleValue("D03602") + getDoubleValue("D03702")) * peso_ssn));

				// F16 - Parodontologia/implantologia e chirurgia orale
				variabiliReg.addElement(new Double((getDoubleValue("D03402") + getDoubleValue("D03902")) * peso_ssn));

				if (Math.max(CalcoliUtili.getStock(getPosizione()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - 
						CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione)> 0) {
					// Same square-root term as at 240, multiplied by the provincial differential.
					variabiliReg.addElement(new Double(Math.sqrt((Math.max(CalcoliUtili.getStock(getPosizione()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - 
							CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione)) * peso_ssn) * differenziale_provinciale));
				} else {
					variabiliReg.addElement(new Double(0));
				}

				variabiliReg.addElement(new Double(Math.max(Math.max(CalcoliUtili.getStock(getPosizione()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - 
						CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione), 0) * peso_ssn * differenziale_provinciale));
			} else if (tipoReddito == 2) {
				// REGRESSIONE REDDITO PROFESSIONALE

				// F37 Spese per lav.dipendente
				setValueInGericoModel("SpeseLavDipProf", CalcoliUtili.getSpeseLavDipG(posizione));

				// F33 - BeniRegress (Valore Beni Strumentali al Netto)
				setValueInGericoModel("BeniProf",  CalcoliUtili.getValBeniStrumMobG(posizione));

				// A00501 - var1 : numero di studi
				variabiliReg.addElement(new Double(getDoubleValue("A00501") * peso_ssn * fattore_correttivo_associazioni));
				// F28	
				variabiliReg.addElement(new Double(Math.sqrt(Math.max(CalcoliUtili.getValBeniStrumMobG(posizione) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * peso_ssn)));
				// F28	
				variabiliReg.addElement(new Double(Math.sqrt(Math.max(CalcoliUtili.getValBeniStrumMobG(posizione) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * peso_ssn) * differenziale_provinciale));
				// F28		
				variabiliReg.addElement(new Double(Math.max(CalcoliUtili.getValBeniStrumMobG(posizione) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * peso_ssn));
				// F28		
				variabiliReg.addElement(new Double(Math.max(CalcoliUtili.getValBeniStrumMobG(posizione) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * peso_ssn * differenziale_provinciale));
				// F29	
				variabiliReg.addElement(new Double((CalcoliUtili.getSpeseLavDipG(posizione) + CalcoliUtili.getSpeseCoCoCoG(posizione)) * peso_ssn));	
				// F30	
				variabiliReg.addElement(new Double(Math.max(CalcoliUtili.getCompensiTerziG(posizione) - getDoubleValue("X00301") - 0.3 * (getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00301")),0) * peso_ssn));
				// F31	
				variabiliReg.addElement(new Double(CalcoliUtili.getConsumiG(posizione) * peso_ssn));				

				// Only the excess of other expenses over D04001+D04101+D04401+D04501 is used; no
				// excess gives 0.
				if (CalcoliUtili.getAltreSpeseG(posizione) > (getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501"))) {
					// D6eff
					variabiliReg.addElement(new Double((CalcoliUtili.getAltreSpeseG(posizione) - (getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501"))) * peso_ssn));
				} else {
					// D6eff
					variabiliReg.addElement(new Double(0));
				}

				// Like the D6eff term, but subtracting only D04001+D04101.
				if (CalcoliUtili.getAltreSpeseG(posizione) > (getDoubleValue("D04001") + getDoubleValue("D04101"))) {
					// D7eff
					variabiliReg.addElement(new Double((CalcoliUtili.getAltreSpeseG(posizione) - (getDoubleValue("D04001") + getDoubleValue("D04101"))) * peso_ssn));					
				} else {
					// D7eff
					variabiliReg.addElement(new Double(0));
				}

				// The order of these elements is positional: it must match the coefficients of the
				// model, so no element may be inserted, removed or reordered in either branch.
				variabiliReg.addElement(new Double(getDoubleValue("D04001") * peso_ssn));
				variabiliReg.addElement(new Double(getDoubleValue("D04401") * peso_ssn));
				variabiliReg.addElement(new Double(getDoubleValue("D04501") * peso_ssn));
				variabiliReg.addElement(new Double((getDoubleValue("D04401") + getDoubleValue("D04501")) * peso_ssn));

				// var2
				variabiliReg.addElement(new Double(Math.min(10, eta_prof) * fattore_correttivo_individuale * peso_ssn));
				// var3
				variabiliReg.addElement(new Double(Math.min(10, eta_prof) * fattore_correttivo_individuale * peso_ssn * differenziale_provinciale));
				// var4
				variabiliReg.addElement(new Double(Math.min(13, eta_prof) * fattore_correttivo_individuale * peso_ssn));
				// var5
				variabiliReg.addElement(new Double(Math.min(17, eta_prof) * fattore_correttivo_individuale * peso_ssn));
				// var6
				variabiliReg.addElement(new Double(Math.max(Math.min(50, eta_prof) - 22.0, 0) * fattore_correttivo_individuale * peso_ssn));
				// var7
				variabiliReg.addElement(new Double(Math.max(Math.min(50, eta_prof) - 30.0, 0) * fattore_correttivo_individuale * peso_ssn));
				// var8
				variabiliReg.addElement(new Double(Math.max(Math.min(50, eta_prof) - 35.0, 0) * fattore_correttivo_individuale * peso_ssn));
				// var9
				variabiliReg.addElement(new Double(Math.max(Math.min(50, eta_prof) - 40.0, 0) * fattore_correttivo_individuale * peso_ssn));
				
				variabiliReg.addElement(new Double((getDoubleValue("D03102") + getDoubleValue("D03202") + getDoubleValue("D03602") + getDoubleValue("D03702")) * peso_ssn));
				variabiliReg.addElement(new Double((getDoubleValue("D03402") + getDoubleValue("D03902")) * peso_ssn));
			}

		} catch (Exception e) {
			// As in getAD, a failure ends the run.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}

}
