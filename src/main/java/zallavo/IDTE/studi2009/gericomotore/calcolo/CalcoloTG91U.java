/*
 * Builds two ordered vectors of doubles from the answers held in the posizione table: getAD
 * collects a worker count, local units and section D answers, and getRegressione collects cost,
 * time, asset and partner variables. getRegressione takes one of two paths by tipoReddito. In the
 * path for values other than 2, it runs a Motore on the superclass's
 * getValoriCalcolatiAnalisiDiscriminante values and uses four of the returned probabilities to
 * reduce staff cost. Each vector's meaning lies in element order, and both methods log any
 * exception and return what was appended up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi.CorrettivoCrisi2;
import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import v8e1moto.Motore;

public class CalcoloTG91U extends Calcolo {
	private CorrettivoCrisi2 correttivo2 = null;

	public CalcoloTG91U(Hashtable posizione) {
		super(posizione);
	}
@Override
	public Vector getAD() {

		// Elements are read by position, so adding, removing or reordering one shifts every later
		// slot.
		Vector<Double> VariabiliAD = new Vector<Double>();

		try {
			double APPOGGIO;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

			// Only tipoReddito 1 uses formulas 65 and 66; every other value goes to the
			// conditional formula 67 below.
			if (tipoReddito==1) {
				if (isCodFisc()) {
					APPOGGIO = numeroAddetti.calcola(numeroAddetti.FORMULA_65, getPosizione(), 1);
				} else {
					APPOGGIO = numeroAddetti.calcola(numeroAddetti.FORMULA_66, getPosizione(), 1);
				}
			}

			else {
				if (isCodFisc()) {
				// With a codice fiscale, the 40 hours and 45 weeks caps apply to OreLavSett and
				// SettLav directly; otherwise A00901 is passed as the divisor field and the flag
				// is false.
				APPOGGIO = numeroAddetti.calcolaProfessionistiCondizionato(numeroAddetti.FORMULA_67,
						true, 40.0, 45.0, "OreLavSett", "SettLav", "",
						getPosizione(), false);
                } else {
					APPOGGIO = numeroAddetti.calcolaProfessionistiCondizionato(numeroAddetti.FORMULA_67,
							false, 40.0, 45.0, "OreLavSett", "SettLav", "A00901",	getPosizione(), false);
				}
				// A zero result becomes 1 only in this branch, so for tipoReddito 1 a zero count
				// is kept as is.
				APPOGGIO=APPOGGIO!=0?APPOGGIO:1;
			}
			VariabiliAD.addElement(new Double(APPOGGIO));

			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00101")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00201")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00301")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00401")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00501")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00601")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00701")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00801")));

			VariabiliAD.addElement(new Double(getDoubleValue("D00901")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01001")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01101")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01201")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01501")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01601")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01701")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01801")));

			VariabiliAD.addElement(new Double(getDoubleValue("D01901")));

			VariabiliAD.addElement(new Double(getDoubleValue("D02201")));

			// D03601 is passed through only when D00101 equals 1 and D03601 exceeds 1; for example
			// D00101=1 with D03601=1 gives 0.
			if ((getDoubleValue("D00101") == 1) && (getDoubleValue("D03601") > 1)) {
				VariabiliAD.addElement(new Double(getDoubleValue("D03601")));
			} else {
				VariabiliAD.addElement(new Double(0));
			}

			VariabiliAD.addElement(new Double(getDoubleValue("D03701")));

			// These percentage answers are applied to D01801 or D01901, for example D01801=10 and
			// D06901=25 gives 10*25/100=2.5.
			VariabiliAD.addElement(new Double(getDoubleValue("D01801") *
								  getDoubleValue("D06901") / 100));

			VariabiliAD.addElement(new Double(getDoubleValue("D01801") *
								  getDoubleValue("D07001") / 100));

			VariabiliAD.addElement(new Double(getDoubleValue("D01901") *
								  getDoubleValue("D07801") / 100));

			// This product is taken as is, with no division by 100.
			VariabiliAD.addElement(new Double(getDoubleValue("D01901") *
								  getDoubleValue("D10701")));


			VariabiliAD.addElement(new Double(getDoubleValue("D10801")));


			VariabiliAD.addElement(new Double(getDoubleValue("D10901")));

		} catch (Exception e) {
			// After the log, the caller gets only the elements added before the failure.
			MetodiUtili.logEccezioni(e);
		}

		return VariabiliAD;
	}
	
	/**
	 * Its length, 21, is passed to Motore as the number of clusters in getRegressione.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
			      "Promotori finanziari che operano per conto di banche",
			      "Liquidatori",
			      "Periti liquidatori",
                  "Broker con struttura di grandi dimensioni",
			      "Agenzie di assicurazioni plurimandatarie di piccole dimensioni",
			      "Consulenti finanziari indipendenti",
			      "Soggetti che svolgono attivita' di promozione di prodotti assicurativi e finanziari",
			      "Soggetti che effettuano promozione finanziaria attraverso una rete di promotori finanziari",
			      "Agenzie assicurative plurimandatarie di medio-grandi dimensioni",
			      "Agenzie assicurative di grandi dimensioni",
			      "Subagenti assicurativi",
			      "Produttori assicurativi di terzo e quarto gruppo",
			      "Promotori finanziari che operano per conto di SIM",
			      "Soggetti che svolgono prevalentemente attivita' di mediazione creditizia",
			      "Agenzie di assicurazioni di medie dimensioni",
			      "Periti delle assicurazioni",
			      "Broker con strutture di piccole dimensioni",
			      "Agenti in attivita' finanziaria",
			      "Mediatori creditizi operanti in franchising",
			      "Agenzie assicurative di piccole dimensioni",
			      "Mediatori creditizi specializzati in mutui ipotecari"
		};
	}

	@Override
	public Vector getRegressione() {

		// Positions here also matter: index 0 is read back later in the non-2 branch.
		Vector<Double> VariabiliReg = new Vector<Double>();
		double app = 0;
		double app1 = 0;
		double app2 = 0;
		try {

			// Exactly 2 selects this path; any other value, including 1, takes the else branch.
			if (tipoReddito == 2) {
				app = CalcoliUtili.getConsumiG(this.posizione) +
					  CalcoliUtili.getAltreSpeseG(this.posizione);
				VariabiliReg.addElement(new Double(app));

				app1 = CalcoliUtili.getSpeseLavDipG(this.posizione) +
					   CalcoliUtili.getSpeseCoCoCoG(this.posizione) +
					   CalcoliUtili.getCompensiTerziG(this.posizione);
				VariabiliReg.addElement(new Double(app1));

				// The third element is the sum of the first two, for example 300 plus 700 gives
				// 1000.
				app2 = app + app1;
				VariabiliReg.addElement(new Double(app2));

				double TEMPO;
				if (isCodFisc()) {
					// Weights are capped at 1 and a zero weight is replaced by 1, so missing
					// answers count as full time; for example 20 hours and 45 weeks give
					// 0.5*1*1800=900.
					double PESO_ORE = min(40d, getDoubleValue("OreLavSett")) /
									  40d;
					if (PESO_ORE == 0)
						PESO_ORE = 1;
					double PESO_SETTI = min(45d, getDoubleValue("SettLav")) /
										45d;
					if (PESO_SETTI == 0)
						PESO_SETTI = 1;

					TEMPO = PESO_ORE * PESO_SETTI * 40d * 45d;
				} else {
					// Hours and weeks are averaged per A00901 before capping, then multiplied
					// back; for example A00901=2, 60 hours and 90 weeks give 0.75*1*1800*2=2700.
					// With A00901 at 0 the quotients become infinite or NaN.
					double PESO_ORE = min(40d, getDoubleValue("OreLavSett") /
										  getDoubleValue("A00901")) / 40d;
					if (PESO_ORE == 0)
						PESO_ORE = 1;
					double PESO_SETTI = min(45d, getDoubleValue("SettLav") /
											getDoubleValue("A00901")) / 45d;
					if (PESO_SETTI == 0)
						PESO_SETTI = 1;

					TEMPO = PESO_ORE * PESO_SETTI * 40d * 45d *
							getDoubleValue("A00901");
				}
				// MaggiorTempo is added after the caps, so it is not bounded by them.
				TEMPO+=getDoubleValue("MaggiorTempo");
				VariabiliReg.addElement(new Double(TEMPO));

				double d1 = getDoubleValue("D09801") +
							getDoubleValue("D09901") +
							getDoubleValue("D10001");
				double d2 = getDoubleValue("D10101") +
							getDoubleValue("D10201");
				double d3 = getDoubleValue("D10301") +
							getDoubleValue("D10401") +
							getDoubleValue(
									"D10501");
				String cod = (String) this.getStringValue("CodiceCatastale");
				String reg = this.getRegione(cod);

				// TEMPO is copied when d1 is zero and either d2 is positive with d3 zero, or d3 is
				// positive with the region among the eight named, ignoring case; for example d1=0,
				// d2=0 and d3=3 in Puglia gives TEMPO, and in Lazio gives 0.
				if (d1 == 0 &&
					((d2 > 0 && d3 == 0) ||
					 (d3 > 0 && (reg.equalsIgnoreCase("Abruzzo") ||
								 reg.equalsIgnoreCase("Molise") ||
								 reg.equalsIgnoreCase("Calabria") ||
								 reg.equalsIgnoreCase("Puglia") ||
								 reg.equalsIgnoreCase("Basilicata") ||
								 reg.equalsIgnoreCase("Campania") ||
								 reg.equalsIgnoreCase("Sicilia") ||
								 reg.equalsIgnoreCase("Sardegna"))))
					) {
					VariabiliReg.addElement(new Double(TEMPO));
				} else
					VariabiliReg.addElement(new Double(0));

				// The age is the getAnno value minus 1 minus AnnoInizioAtt; at 3 both following
				// entries get TEMPO, at 9 only the second does, and a negative age gives 0 to
				// both.
				double ETA_PROF = 0;
				ETA_PROF = new Double(this.
									  getAnno()) -
						   1 - getDoubleValue("AnnoInizioAtt");
				double TEFINOA7;
				if (isCodFisc() && (ETA_PROF >= 0 && ETA_PROF <= 7))
					TEFINOA7 = TEMPO;
				else
					TEFINOA7 = 0d;
				VariabiliReg.addElement(new Double(TEFINOA7));

				double TEFINOA10;
				if (isCodFisc() && (ETA_PROF >= 0 && ETA_PROF <= 10))
					TEFINOA10 = TEMPO;
				else
					TEFINOA10 = 0d;
				VariabiliReg.addElement(new Double(TEFINOA10));

				// The ten answers D04101 to D05001 are summed into one element.
				app = getDoubleValue("D04101") +
					  getDoubleValue("D04201") +
					  getDoubleValue("D04301") +
					  getDoubleValue("D04401") +
					  getDoubleValue("D04501") +
					  getDoubleValue("D04601") +
					  getDoubleValue("D04701") +
					  getDoubleValue("D04801") +
					  getDoubleValue("D04901") +
					  getDoubleValue("D05001");
				VariabiliReg.addElement(new Double(app));

				VariabiliReg.addElement(new Double(getDoubleValue("D05701")));

			} else {

				// When the delta is negative, the first element drops it and keeps only the
				// purchased services.
				double cvProse = CalcoliUtili.getCvProdDeltaArt93(posizione) +
								 CalcoliUtili.getSpeseAcquistiServizi(
										 posizione);
				double cvProse1 = CalcoliUtili.getCvProdDeltaArt93(posizione);

				if (cvProse1 < 0) {
					VariabiliReg.addElement(new Double(CalcoliUtili.
							getSpeseAcquistiServizi(posizione)));
				}
				else {
					VariabiliReg.addElement(new Double(cvProse));
				}

				// With a non-negative delta, the subtraction of D11101 may go below zero; with a
				// negative delta, the result is floored at 0, for example services 500 and D11101
				// 600 give 0.
				double cvProse2 = cvProse -
								  getDoubleValue("D11101");
				if (cvProse1 >= 0)
					VariabiliReg.addElement(new Double(cvProse2));
				else {
					if (CalcoliUtili.getSpeseAcquistiServizi(posizione) -
						getDoubleValue("D11101") > 0) {
						VariabiliReg.addElement(new Double(CalcoliUtili.
								getSpeseAcquistiServizi(
								posizione) -
								getDoubleValue(
										"D11101")));
					} else
						VariabiliReg.addElement(new Double(0));
				}

				double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione) +
								  CalcoliUtili.getCostoGodBeniTerLocazione(
										  posizione);
				VariabiliReg.addElement(new Double(E_serNol));
	
Vector probabilita=new Vector();
              // The engine is given the cluster count, the matrices for this study code and the
              // superclass's discriminant values as input, in that sequence, before the
              // probabilities are computed.
              Motore m=new Motore(5);
            m.setNumCluster(this.getDescrizioniGruppiOmogenei().length);
            m.caricaMatrici(this.getCodiceStudio());

            m.setMatriceInput(Motore.vector2matrix(super.getValoriCalcolatiAnalisiDiscriminante()));

            probabilita=m.calcolaAnalisiDiscriminante();


				// Positions 0, 6, 7 and 12 are read; a shorter result throws, and the catch below
				// returns the vector filled up to this point.
				Double p1=(Double)probabilita.elementAt(0);
				Double p7=(Double)probabilita.elementAt(6);
				Double p8=(Double)probabilita.elementAt(7);
				Double p13=(Double)probabilita.elementAt(12);

				// Staff cost loses 30 percent of its part above professional staff cost, scaled by
				// the four probabilities summed and capped at 1; for example 10000 and 4000 with a
				// sum of 0.5 give 10000-0.3*6000*0.5=9100.
				double QF_SPS_DIP_EURO = CalcoliUtili.getSpeseLavDip(posizione) -
										 0.3 *
										 Math.max(CalcoliUtili.getSpeseLavDip(
												 posizione) -
												 CalcoliUtili.
												 getSpeseLavDipProf(posizione),
												 0.0) *
										 Math.min(1,
												  p1.doubleValue()+p7.doubleValue()+p8.doubleValue()+p13.doubleValue());

				// The rounded value is reused below in CVSEDIP and in the negative-delta total.
				QF_SPS_DIP_EURO=Math.round(QF_SPS_DIP_EURO);

				VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

				double CVSEDIP = QF_SPS_DIP_EURO + cvProse;


				double TOTCOSTI = CVSEDIP + E_serNol;
				// With a negative delta, the total again uses purchased services in place of
				// cvProse.
				if (cvProse1 >= 0)
					VariabiliReg.addElement(new Double(TOTCOSTI));
				else
					VariabiliReg.addElement(new Double(
							CalcoliUtili.getSpeseAcquistiServizi(posizione) +
							E_serNol + QF_SPS_DIP_EURO));

				double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);

				// Negative values are clamped to 0, because Math.pow of a negative base with a
				// fractional exponent returns NaN.
				double vbs = max(Stockl10, 0);

				double vbs04 = Math.pow(vbs, 0.4d);
				VariabiliReg.addElement(new Double(vbs04));

				double vbs05 = Math.pow(vbs, 0.5d);
				VariabiliReg.addElement(new Double(vbs05));

				double vbs06 = Math.pow(vbs, 0.6d);
				VariabiliReg.addElement(new Double(vbs06));

				double vbs07 = Math.pow(vbs, 0.7d);
				VariabiliReg.addElement(new Double(vbs07));

				double vbs08 = Math.pow(vbs, 0.8d);
				VariabiliReg.addElement(new Double(vbs08));

				double vbs09 = Math.pow(vbs, 0.9d);
				VariabiliReg.addElement(new Double(vbs09));

				// A positive RF_CRISI_2 entry replaces D07701; an absent key or a value of 0 or
				// less falls back to D07701.
				double rf_crisi = getPosizione().containsKey("RF_CRISI_2") ? getDoubleValue("RF_CRISI_2") : 0.0;
				double D07701 = rf_crisi > 0 ? rf_crisi : getDoubleValue("D07701");
				// Inside the range 0 to 20,000,000 the power is scaled by D07701/20,000,000, for
				// example 5,000,000 turns vbs08=100 into 25; otherwise it is replaced by plain
				// vbs08, and that chosen value is what later entries reuse.
				double VBS08_AB20 = vbs08 * D07701 /
									20000000d;
				if (D07701<=20000000 && D07701>0)
					VariabiliReg.addElement(new Double(VBS08_AB20));
				else {
					VBS08_AB20=vbs08;
					VariabiliReg.addElement(new Double(VBS08_AB20));
				}

				// The same scaling with a 40,000,000 ceiling, applied to vbs09.
				double VBS09_AB40 = vbs09 * D07701 /
									40000000d;
				if (D07701<=40000000 && D07701>0)
					VariabiliReg.addElement(new Double(VBS09_AB40));
				else {
					VBS09_AB40=vbs09;
					VariabiliReg.addElement(new Double(VBS09_AB40));
				}
				// Percentage pairs are turned into fractions, for example 50 plus 50 gives 1.0.
				double col = (getDoubleValue("A01002") +
							  getDoubleValue("A01102")) / 100d;
				VariabiliReg.addElement(new Double(col));

				double soci1 = (getDoubleValue("A01402") +
								getDoubleValue("A01502")) / 100d;
				double soci2 = (getDoubleValue("A01202") +
								getDoubleValue("A01302")) / 100d;
				// Only the part of soci1 above 1 counts, for example soci1=1.5 and soci2=0.2 give
				// 0.7; soci3 equals col, so soci is soci_col plus col.
				double soci_col = Math.max(0, soci1 - 1) +
								  soci2;
				VariabiliReg.addElement(new Double(soci_col));

				double soci3 = (getDoubleValue("A01002") +
								getDoubleValue("A01102")) / 100d;
				double soci = Math.max(0, soci1 - 1) +
							  soci3 + soci2;
				VariabiliReg.addElement(new Double(soci));


				// Element 0 is the first value appended in this branch, so these caps use cvProse,
				// or purchased services when the delta was negative.
				double cvProse_ = ((Double)VariabiliReg.get(0)).doubleValue();
				double cvsemin7 = min(cvProse_, 7000d);
				VariabiliReg.addElement(new Double(cvsemin7));

				double cvsemin10 = min(cvProse_, 10000d);
				VariabiliReg.addElement(new Double(cvsemin10));

				double cvsemin25 = min(cvProse_, 25000d);
				VariabiliReg.addElement(new Double(cvsemin25));

				// Recomputed here because the other branch's values are local to it.
				double d1 = getDoubleValue("D09801") +
							getDoubleValue("D09901") +
							getDoubleValue("D10001");
				double d2 = getDoubleValue("D10101") +
							getDoubleValue("D10201");
				double d3 = getDoubleValue("D10301") +
							getDoubleValue("D10401") +
							getDoubleValue(
									"D10501");
				String cod = (String) this.getStringValue("CodiceCatastale");
				String reg = this.getRegione(cod);

				// The same territorial condition as in the other branch: none of the D098–D100
				// group, and either only D101–D102 are filled or D103–D105 are filled in one of the
				// listed regions. getRegione must not return null, or equalsIgnoreCase throws and
				// the run ends.
				if (d1 == 0 &&
					((d2 > 0 && d3 == 0) ||
					 (d3 > 0 && (reg.equalsIgnoreCase("Abruzzo") ||
								 reg.equalsIgnoreCase("Molise") ||
								 reg.equalsIgnoreCase("Calabria") ||
								 reg.equalsIgnoreCase("Puglia") ||
								 reg.equalsIgnoreCase("Basilicata") ||
								 reg.equalsIgnoreCase("Campania") ||
								 reg.equalsIgnoreCase("Sicilia") ||
								 reg.equalsIgnoreCase("Sardegna"))))
					) {
					// Six entries follow under this one condition, in the order vbs04, vbs05,
					// vbs06, vbs07, vbs09, then VBS08_AB20; plain vbs08 is not among them.
					VariabiliReg.addElement(new Double(vbs04));
				} else
					VariabiliReg.addElement(new Double(0));
				if (d1 == 0 &&
					((d2 > 0 && d3 == 0) ||
					 (d3 > 0 && (reg.equalsIgnoreCase("Abruzzo") ||
								 reg.equalsIgnoreCase("Molise") ||
								 reg.equalsIgnoreCase("Calabria") ||
								 reg.equalsIgnoreCase("Puglia") ||
								 reg.equalsIgnoreCase("Basilicata") ||
								 reg.equalsIgnoreCase("Campania") ||
								 reg.equalsIgnoreCase("Sicilia") ||
								 reg.equalsIgnoreCase("Sardegna"))))
					) {
					VariabiliReg.addElement(new Double(vbs05));
				} else
					VariabiliReg.addElement(new Double(0));
				if (d1 == 0 &&
					((d2 > 0 && d3 == 0) ||
					 (d3 > 0 && (reg.equalsIgnoreCase("Abruzzo") ||
								 reg.equalsIgnoreCase("Molise") ||
								 reg.equalsIgnoreCase("Calabria") ||
								 reg.equalsIgnoreCase("Puglia") ||
								 reg.equalsIgnoreCase("Basilicata") ||
								 reg.equalsIgnoreCase("Campania") ||
								 reg.equalsIgnoreCase("Sicilia") ||
								 reg.equalsIgnoreCase("Sardegna"))))
					) {
					VariabiliReg.addElement(new Double(vbs06));
				} else
					VariabiliReg.addElement(new Double(0));
				if (d1 == 0 &&
					((d2 > 0 && d3 == 0) ||
					 (d3 > 0 && (reg.equalsIgnoreCase("Abruzzo") ||
								 reg.equalsIgnoreCase("Molise") ||
								 reg.equalsIgnoreCase("Calabria") ||
								 reg.equalsIgnoreCase("Puglia") ||
								 reg.equalsIgnoreCase("Basilicata") ||
								 reg.equalsIgnoreCase("Campania") ||
								 reg.equalsIgnoreCase("Sicilia") ||
								 reg.equalsIgnoreCase("Sardegna"))))
					) {
					VariabiliReg.addElement(new Double(vbs07));
				} else
					VariabiliReg.addElement(new Double(0));
				if (d1 == 0 &&
					((d2 > 0 && d3 == 0) ||
					 (d3 > 0 && (reg.equalsIgnoreCase("Abruzzo") ||
								 reg.equalsIgnoreCase("Molise") ||
								 reg.equalsIgnoreCase("Calabria") ||
								 reg.equalsIgnoreCase("Puglia") ||
								 reg.equalsIgnoreCase("Basilicata") ||
								 reg.equalsIgnoreCase("Campania") ||
								 reg.equalsIgnoreCase("Sicilia") ||
								 reg.equalsIgnoreCase("Sardegna"))))
					) {
					VariabiliReg.addElement(new Double(vbs09));
				} else
					VariabiliReg.addElement(new Double(0));
				if (d1 == 0 &&
					((d2 > 0 && d3 == 0) ||
					 (d3 > 0 && (reg.equalsIgnoreCase("Abruzzo") ||
								 reg.equalsIgnoreCase("Molise") ||
								 reg.equalsIgnoreCase("Calabria") ||
								 reg.equalsIgnoreCase("Puglia") ||
								 reg.equalsIgnoreCase("Basilicata") ||
								 reg.equalsIgnoreCase("Campania") ||
								 reg.equalsIgnoreCase("Sicilia") ||
								 reg.equalsIgnoreCase("Sardegna"))))
					) {
					VariabiliReg.addElement(new Double(VBS08_AB20));
				} else
					VariabiliReg.addElement(new Double(0));

				// Same age as in the other branch, but here the window is 0 to 5 and only codice
				// fiscale cases qualify.
				double ETA_PROF = 0;
				ETA_PROF = new Double(this.
									  getAnno()) -
						   1 - getDoubleValue("AnnoInizioAtt");
				if (isCodFisc() && (ETA_PROF >= 0 && ETA_PROF <= 5))
					VariabiliReg.addElement(new Double(VBS08_AB20));
				else
					VariabiliReg.addElement(new Double(0));

				if (isCodFisc() && (ETA_PROF >= 0 && ETA_PROF <= 5))
					VariabiliReg.addElement(new Double(VBS09_AB40));
				else
					VariabiliReg.addElement(new Double(0));

				// Same ten-answer sum as in the other branch.
				VariabiliReg.addElement(new Double(getDoubleValue("D04101") +
												   getDoubleValue("D04201") +
												   getDoubleValue("D04301") +
												   getDoubleValue("D04401") +
												   getDoubleValue("D04501") +
												   getDoubleValue("D04601") +
												   getDoubleValue("D04701") +
												   getDoubleValue("D04801") +
												   getDoubleValue("D04901") +
												   getDoubleValue("D05001")));

				VariabiliReg.addElement(new Double(getDoubleValue("D05701")));

				VariabiliReg.addElement(new Double(getDoubleValue("D11101")));


				// The territorial values come from gentr.txt for the three local unit fields; only
				// slots 1 and 4 are read below.
				double TERPOND[] = getClustersTerritoriali("gentr.txt",
						new String[] {"B00101", "B00301", "B00701"}, true, false);
				double TERANAG = getClusterAnagrafico("gentr.txt", "comunale");

				// The weighted values are passed to the superclass before the counts below are
				// read.
				impostaTerrPonderata(TERPOND);

				double n = getUnitaLocaliCompilate(new String[] {"B00101", "B00301", "B00701"});
				double n2 = TERPOND[1];
				double n5 = TERPOND[4];

				// With no compiled units, TERANAG 2 or 5 gives the full VBS08_AB20; otherwise the
				// share (n2+n5)/n applies, for example n=4, n2=1, n5=1 and 80 give 40.
				if ((n == 0) && ((TERANAG == 2) || (TERANAG == 5)))
					VariabiliReg.addElement(new Double(VBS08_AB20));
				else if (n > 0)
					VariabiliReg.addElement(new Double(
								VBS08_AB20 *
								(n2 + n5) / n
							));
				else
					VariabiliReg.addElement(new Double(0d));
			}
		} catch (Exception e) {
			// As in getAD, a failure leaves a shorter vector for the caller.
			MetodiUtili.logEccezioni(e);
		}

		return VariabiliReg;
	}

}
