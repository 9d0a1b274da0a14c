/*
 * Builds the input vectors for one professional-category calculation: a fixed list of group
 * descriptions, a vector of discriminant-analysis variables and a vector of regression variables.
 * Both vector builders read the current declaration's fields through the inherited getDoubleValue
 * and getSommaUnitaLocali helpers, plus shared compensation totals from CalcoliUtili for the
 * current posizione. The order in which elements are appended is the contract with the consumer,
 * so every element is appended even when its value is forced to zero. Each builder catches any
 * exception, logs it and returns whatever it had appended so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Concrete Calcolo subclass. All data access, the posizione field and the terrCoerenza field come
 * from the parent class; this class only decides which fields feed each vector and in what order.
 */
public class CalcoloUK04U extends Calcolo {

	/**
	 * Hands the attribute table straight to Calcolo, which owns it and serves it back through the
	 * getters used by the vector builders.
	 */
	public CalcoloUK04U(Hashtable myAttribute) {
		super(myAttribute);
	}

	/**
	* <p/>
	* Viene restituito un array che contiene le descrizioni dei gruppi omogenei
	* a partire dal gruppo con indice 0.
	* <p/>
	*
	* @return array contenente le descrizioni dei gruppi
	*/
	public String[] getDescrizioniGruppiOmogenei() {
		// Eighteen descriptions, where index i describes homogeneous group i. The initializer
		// builds a new array on every call, so a caller that edits the result does not affect
		// later calls.
		String[] descrizioni = {"Studi legali operanti nell'ambito di piu' aree specialistiche",
								"Studi legali specializzati in diritto amministrativo",
								"Studi legali specializzati in infortunistica stradale che operano con clientela privata",
								"Studi legali specializzati in diritto penale",
								"Studi legali operanti prevalentemente nell'area del diritto immobiliare",
								"Studi legali operanti prevalentemente nell'area delle procedure concorsuali",
								"Studi legali operanti nell'ambito del diritto civile",
								"Studi legali specializzati in diritto del lavoro/previdenziale",
								"Studi legali specializzati in diritto commerciale/societario/industriale",
								"Studi legali plurispecializzati di grandi dimensioni",
								"Studi legali specializzati in 'Altri istituti di diritto civile'",
								"Studi legali specializzati in diritto tributario",
								"Studi legali specializzati in infortunistica stradale che operano per compagnie di assicurazione",
								"Avvocati che collaborano con studi legali",
								"Studi legali di medio-grandi dimensioni",
								"Studi legali operanti prevalentemente nell'area del diritto di famiglia",
								"Studi legali di medie dimensioni",
								"Studi legali specializzati in diritto internazionale"};

		return descrizioni;
	}

	/**
	* <p/>
	* Viene restituito un vettore che contiene le variabili di ingresso all'analisi discriminante.
	* <p/>
	*
	* @return vettore contenente le variabili per l'analisi discriminante
	*/
	public Vector getAD() {
		// Returned even on failure, so a caller can receive fewer elements than the full layout if
		// an exception stops the run partway.
		Vector vettAD = new Vector();

		// Any exception ends the run.
		try {
			// perMax is the largest single activity share among the D011–D018 percentages. flDsp
			// turns that share into a damping factor for the fifth element.
			double perMax, flDsp;
			// Each appNN is a 0–4 band code for a percentage-like value, and it ends up as element
			// NN of the vector (for example, app8 is the eighth element).
			double app8, app11, app13, app15, app19;

			// Banding rule shared by all the appNN codes: (0,25] gives 1, (25,50] gives 2, (50,75]
			// gives 3 and above 75 gives 4. Zero or negative values give 0. For example, D01202 =
			// 50 gives 2 because 50 fails the first test and passes the second, while 50.01 gives
			// 3.
			if (getDoubleValue("D01202") > 0 && getDoubleValue("D01202") <= 25) {
				app8 = 1;
			} else {
				if (getDoubleValue("D01202") > 25 && getDoubleValue("D01202") <= 50) {
					app8 = 2;
				} else {
					if (getDoubleValue("D01202") > 50 && getDoubleValue("D01202") <= 75) {
						app8 = 3;
					} else {
						if (getDoubleValue("D01202") > 75) {
							app8 = 4;
						} else {
							app8 = 0;
						}
					}
				}
			}

			// Same banding as app8, applied to D01402. The band only reaches the vector when
			// D01402 is nonzero and the zeroing condition is not met.
			if (getDoubleValue("D01402") > 0 && getDoubleValue("D01402") <= 25) {
				app11 = 1;
			} else {
				if (getDoubleValue("D01402") > 25 && getDoubleValue("D01402") <= 50) {
					app11 = 2;
				} else {
					if (getDoubleValue("D01402") > 50 && getDoubleValue("D01402") <= 75) {
						app11 = 3;
					} else {
						if (getDoubleValue("D01402") > 75) {
							app11 = 4;
						} else {
							app11 = 0;
						}
					}
				}
			}

			// Banded value is D01502 scaled by the percentage D02501. For example, 60 × 40 / 100 =
			// 24, which falls in band 1. The same product is appended raw as element 12.
			if ((getDoubleValue("D01502") * getDoubleValue("D02501") / 100) > 0 && (getDoubleValue("D01502") * getDoubleValue("D02501") / 100) <= 25) {
				app13 = 1;
			} else {
				if ((getDoubleValue("D01502") * getDoubleValue("D02501") / 100) > 25 && (getDoubleValue("D01502") * getDoubleValue("D02501") / 100) <= 50) {
					app13 = 2;
				} else {
					if ((getDoubleValue("D01502") * getDoubleValue("D02501") / 100) > 50 && (getDoubleValue("D01502") * getDoubleValue("D02501") / 100) <= 75) {
						app13 = 3;
					} else {
						if ((getDoubleValue("D01502") * getDoubleValue("D02501") / 100) > 75) {
							app13 = 4;
						} else {
							app13 = 0;
						}
					}
				}
			}

			// Same scaling as app13 but with D03001 as the percentage. For example, 80 × 100 / 100
			// = 80, which is band 4. The raw product becomes element 14.
			if ((getDoubleValue("D01502") * getDoubleValue("D03001") / 100) > 0 && (getDoubleValue("D01502") * getDoubleValue("D03001") / 100) <= 25) {
				app15 = 1;
			} else {
				if ((getDoubleValue("D01502") * getDoubleValue("D03001") / 100) > 25 && (getDoubleValue("D01502") * getDoubleValue("D03001") / 100) <= 50) {
					app15 = 2;
				} else {
					if ((getDoubleValue("D01502") * getDoubleValue("D03001") / 100) > 50 && (getDoubleValue("D01502") * getDoubleValue("D03001") / 100) <= 75) {
						app15 = 3;
					} else {
						if ((getDoubleValue("D01502") * getDoubleValue("D03001") / 100) > 75) {
							app15 = 4;
						} else {
							app15 = 0;
						}
					}
				}
			}

			// Bands the combined share of D01902 and D02002. For example, 30 + 30 = 60 gives band
			// 3. The raw sum becomes element 18.
			if ((getDoubleValue("D01902") + getDoubleValue("D02002")) > 0 && (getDoubleValue("D01902") + getDoubleValue("D02002")) <= 25) {
				app19 = 1;
			} else {
				if ((getDoubleValue("D01902") + getDoubleValue("D02002")) > 25 && (getDoubleValue("D01902") + getDoubleValue("D02002")) <= 50) {
					app19 = 2;
				} else {
					if ((getDoubleValue("D01902") + getDoubleValue("D02002")) > 50 &&
						(getDoubleValue("D01902") + getDoubleValue("D02002")) <= 75) {
						app19 = 3;
					} else {
						if ((getDoubleValue("D01902") + getDoubleValue("D02002")) > 75) {
							app19 = 4;
						} else {
							app19 = 0;
						}
					}
				}
			}

			// Element 1 is the sum of A00101 and A00201.
			vettAD.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201")));

			// Element 2 is the third-party compensation for this posizione minus the B00301 and
			// B00401 totals over all local units, floored at 0. For example, 1000 − 700 − 500
			// gives 0, not −200.
			vettAD.addElement(new Double(Math.max((CalcoliUtili.getCompensiTerziG(posizione) -
												   getSommaUnitaLocali("B00301") - getSommaUnitaLocali("B00401")), 0)));

			vettAD.addElement(new Double(getDoubleValue("A00502")));

			// Element 4 is B00501 summed over the local units rather than read as a single field.
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));

			// D01602 and D01802 are added together before the comparison, so they compete for the
			// maximum as one combined share.
			perMax = Math.max(getDoubleValue("D01102"),
							  Math.max(getDoubleValue("D01202"),
									   Math.max(getDoubleValue("D01302"),
												Math.max(getDoubleValue("D01402"),
														 Math.max(getDoubleValue("D01502"),
																  Math.max((getDoubleValue("D01602") +
																			getDoubleValue("D01802")),
																		   getDoubleValue("D01702")))))));

			// Cubes the complement of the largest share. For example, perMax = 40 gives 0.6³ =
			// 0.216, and perMax = 100 gives 0, which zeroes element 5.
			flDsp = Math.pow(1 - perMax / 100, 3);
			// When both D02601 and D03701 exceed 70, this element and every other guarded element
			// below become 0 instead of their computed value. Element 5 otherwise is the sum of
			// the listed shares times flDsp. For example, shares summing to 100 with flDsp 0.216
			// give 21.6.
			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(((getDoubleValue("D01102") + getDoubleValue("D01202") + getDoubleValue("D01502") +
											   getDoubleValue("D01602") + getDoubleValue("D01802") + getDoubleValue("D01702")) *
											  flDsp)));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D01102")));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D01202")));
			}

			// A band code is appended only if its source value is nonzero and the zeroing
			// condition does not hold. Otherwise 0 is appended, so the element position is
			// preserved either way.
			if (getDoubleValue("D01202") != 0 && !(getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70)) {
				vettAD.addElement(new Double(app8));
			} else {
				vettAD.addElement(new Double(0));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D01302")));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D01402")));
			}

			// Same guard as element 8, applied to app11.
			if (getDoubleValue("D01402") != 0 && !(getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70)) {
				vettAD.addElement(new Double(app11));
			} else {
				vettAD.addElement(new Double(0));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				// Appended raw. The band code for this product follows as the next element.
				vettAD.addElement(new Double(getDoubleValue("D01502") * getDoubleValue("D02501") / 100));
			}

			// Recomputes the D01502 × D02501 / 100 product for the nonzero test instead of reusing
			// a stored value. This mirrors the guard used for app8.
			if ((getDoubleValue("D01502") * getDoubleValue("D02501") / 100) != 0 &&
				!(getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70)) {
				vettAD.addElement(new Double(app13));
			} else {
				vettAD.addElement(new Double(0));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D01502") * getDoubleValue("D03001") / 100));
			}

			// Same guard pattern for app15, using the D03001-scaled product.
			if ((getDoubleValue("D01502") * getDoubleValue("D03001") / 100) != 0 &&
				!(getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70)) {
				vettAD.addElement(new Double(app15));
			} else {
				vettAD.addElement(new Double(0));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D01702")));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double((getDoubleValue("D01602") + getDoubleValue("D01802"))));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double((getDoubleValue("D01902") + getDoubleValue("D02002"))));
			}

			// Same guard pattern for app19, using the D01902 + D02002 sum.
			if ((getDoubleValue("D01902") + getDoubleValue("D02002")) != 0 &&
				!(getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70)) {
				vettAD.addElement(new Double(app19));
			} else {
				vettAD.addElement(new Double(0));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D02102")));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D02202")));
			}

			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D02302")));
			}

			// D02601 is appended without the zeroing guard, so it keeps its value even when it is
			// one of the two inputs that trigger zeroing.
			vettAD.addElement(new Double(getDoubleValue("D02601")));

			// The band of D02601 is appended directly rather than through an app variable, using
			// the same 25/50/75 thresholds. A value of 0 appends 0.
			if (getDoubleValue("D02601") > 0 && getDoubleValue("D02601") <= 25) {
				vettAD.addElement(new Double(1));
			} else {
				if (getDoubleValue("D02601") > 25 && getDoubleValue("D02601") <= 50) {
					vettAD.addElement(new Double(2));
				} else {
					if (getDoubleValue("D02601") > 50 && getDoubleValue("D02601") <= 75) {
						vettAD.addElement(new Double(3));
					} else {
						if (getDoubleValue("D02601") > 75) {
							vettAD.addElement(new Double(4));
						} else {
							if (getDoubleValue("D02601") == 0) {
								vettAD.addElement(new Double(0));
							}
						}
					}
				}
			}

			// D03801 is also unguarded and passes through unchanged.
			vettAD.addElement(new Double(getDoubleValue("D03801")));

			// The last element, D04402, falls back under the zeroing condition.
			if (getDoubleValue("D02601") > 70 && getDoubleValue("D03701") > 70) {
				vettAD.addElement(new Double(0));
			} else {
				vettAD.addElement(new Double(getDoubleValue("D04402")));
			}
		} catch (Exception e) {
			// Logging replaces rethrowing, so the method still returns the vector with the
			// elements appended before the failure.
			MetodiUtili.logEccezioni(e);
		}

		return vettAD;
	}

	/**
	* <p/>
	* Componenti per la regressione
	* <p/>
	*
	* @return variabili per la regressione
	*/
	public Vector getRegressione() {
		// Each name groups a share field pair (count field D0xx01 and percentage field D0xx02)
		// with a provincial minimum. The _w terms are appended one by one, while the numbered
		// variants differ only in the divisor and feed the combined sums further down.
		double dircom_minimo_provinciale, procon_minimo_provinciale, dirfam_minimo_provinciale,
			   dirimm_minimo_provinciale, infort_minimo_provinciale, recivi_minimo_provinciale,
			   dirlav_minimo_provinciale, alcivi_minimo_provinciale, dirpen_minimo_provinciale,
			   alpena_minimo_provinciale, diramm_minimo_provinciale, dirtri_minimo_provinciale,
			   dirint_minimo_provinciale, alspe_minimo_provinciale,
			   dircom_w, procon_w, dirfam_w, dirimm_w, infort_w, recivi_w, dirlav_w, alcivi_w, dirpen_w, alpena_w,
			   diramm_w, dirtri_w, dirint_w, alspe_w,
			   procon_1, dirfam_1, dirimm_1, recivi_1, dirlav_1, alcivi_1, dirpen_1, alpena_1,
			   diramm_1, dirtri_1, dirint_1, alspe_1,
			   procon_2, dirfam_2, recivi_2, dirlav_2, dirpen_2, diramm_2, dirtri_2,
			   dirint_2, alspe_3,
			   dirint_3, alspe_2, diramm_3, dirtri_3, alspe_4, dirint_4, diramm_4, dirtri_4, alspe_5, dirlav_3;
		// On success holds 14 per-area terms, then 10 combined sums, then 7 seniority-band terms,
		// in that order.
		Vector variabiliReg = new Vector();

		// If getCluster throws, the catch ends the run.
		double[] minimiProvincialiD = null;

		try {
			// B00101 is the field required by both lookups below.
			String[] campiObbligatori = {"B00101"};
			// Stores the territorial cluster result in the inherited terrCoerenza field as a side
			// effect. This method does not read it again, so the field is left for other code.
			terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, true, true, 2, 5);
			// Reads the fourteen provincial minimums keyed on B00101. If fewer than fourteen
			// values come back, the indexing below throws and the catch returns a vector that is
			// still empty.
			minimiProvincialiD = getMinimiProvincialiQuadroMultiplo("uk04uminimiprov.txt", "B00101", campiObbligatori);

			// The array order fixes which area each minimum belongs to; index 0 through 13 map to
			// the fourteen areas in the order assigned here.
			dircom_minimo_provinciale = minimiProvincialiD[0];
			procon_minimo_provinciale = minimiProvincialiD[1];
			dirfam_minimo_provinciale = minimiProvincialiD[2];
			dirimm_minimo_provinciale = minimiProvincialiD[3];
			infort_minimo_provinciale = minimiProvincialiD[4];
			recivi_minimo_provinciale = minimiProvincialiD[5];
			dirlav_minimo_provinciale = minimiProvincialiD[6];
			alcivi_minimo_provinciale = minimiProvincialiD[7];
			dirpen_minimo_provinciale = minimiProvincialiD[8];
			alpena_minimo_provinciale = minimiProvincialiD[9];
			diramm_minimo_provinciale = minimiProvincialiD[10];
			dirtri_minimo_provinciale = minimiProvincialiD[11];
			dirint_minimo_provinciale = minimiProvincialiD[12];
			alspe_minimo_provinciale = minimiProvincialiD[13];

			// Starts at 0, so when isCodFisc() is false it stays 0. The seniority terms still come
			// out as 0 because they test isCodFisc() themselves.
			double eta_prof = 0;

			if (isCodFisc()) {
				// Subtracts the later of AnnoIscriz and AnnoInizioAtt from a fixed constant. For
				// example, if that later value is 3 below the constant, eta_prof is 3 and falls in
				// the first band.
				eta_prof = 2008 - Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt"));

			}
			// A start value beyond the constant would give a negative seniority. Clamping makes
			// every later >= 0 test pass.
			if (eta_prof < 0) {
				eta_prof = 0;

			}

			// Per-area term rule: if the count field is 0 the term is 0, which also avoids
			// dividing by it. Otherwise the declared compensation times the percentage / 100 is
			// split per unit, raised to the provincial minimum if lower, divided by a constant and
			// multiplied back by the count. For example, 100000 × 30 / 100 / 2 = 15000 against a
			// minimum of 10000 stays 15000; divided by 643 that is about 23.33, and times 2 about
			// 46.66.
			if (getDoubleValue("D01701") == 0) {
				dirlav_1 = 0;
			} else {
				dirlav_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01702") / 100 / getDoubleValue("D01701"),
									dirlav_minimo_provinciale) / 643 * getDoubleValue("D01701");
			}

			if (getDoubleValue("D02201") == 0) {
				dirtri_1 = 0;
			} else {
				dirtri_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202") / 100 / getDoubleValue("D02201"),
									dirtri_minimo_provinciale) / 643 * getDoubleValue("D02201");
			}

			if (getDoubleValue("D02301") == 0) {
				dirint_1 = 0;
			} else {
				dirint_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02302") / 100 / getDoubleValue("D02301"),
									dirint_minimo_provinciale) / 643 * getDoubleValue("D02301");
			}

			if (getDoubleValue("D02401") == 0) {
				alspe_1 = 0;
			} else {
				alspe_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402") / 100 / getDoubleValue("D02401"),
								   alspe_minimo_provinciale) / 643 * getDoubleValue("D02401");
			}

			// Same inputs as dirint_1 with a different divisor. dirint_1 through dirint_4 are the
			// same quantity scaled four ways for different combined sums.
			if (getDoubleValue("D02301") == 0) {
				dirint_2 = 0;
			} else {
				dirint_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02302") / 100 / getDoubleValue("D02301"),
									dirint_minimo_provinciale) / 784 * getDoubleValue("D02301");
			}

			if (getDoubleValue("D02101") == 0) {
				diramm_1 = 0;
			} else {
				diramm_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102") / 100 / getDoubleValue("D02101"),
									diramm_minimo_provinciale) / 757 * getDoubleValue("D02101");
			}

			if (getDoubleValue("D02301") == 0) {
				dirint_3 = 0;
			} else {
				dirint_3 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02302") / 100 / getDoubleValue("D02301"),
									dirint_minimo_provinciale) / 757 * getDoubleValue("D02301");
			}

			if (getDoubleValue("D02401") == 0) {
				alspe_2 = 0;
			} else {
				alspe_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402") / 100 / getDoubleValue("D02401"),
								   alspe_minimo_provinciale) / 757 * getDoubleValue("D02401");
			}

			if (getDoubleValue("D02101") == 0) {
				diramm_2 = 0;
			} else {
				diramm_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102") / 100 / getDoubleValue("D02101"),
									diramm_minimo_provinciale) / 662 * getDoubleValue("D02101");
			}

			if (getDoubleValue("D02201") == 0) {
				dirtri_2 = 0;
			} else {
				dirtri_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202") / 100 / getDoubleValue("D02201"),
									dirtri_minimo_provinciale) / 662 * getDoubleValue("D02201");
			}

			if (getDoubleValue("D02401") == 0) {
				alspe_3 = 0;
			} else {
				alspe_3 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402") / 100 / getDoubleValue("D02401"),
								   alspe_minimo_provinciale) / 662 * getDoubleValue("D02401");
			}

			// From here the numbered terms use divisor 612 and then 498. Each appears only inside
			// the combined sums appended after the fourteen _w terms.
			if (getDoubleValue("D01201") == 0) {
				procon_1 = 0;
			} else {
				procon_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01202") / 100 / getDoubleValue("D01201"),
									procon_minimo_provinciale) / 612 * getDoubleValue("D01201");
			}

			if (getDoubleValue("D01601") == 0) {
				recivi_1 = 0;
			} else {
				recivi_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01602") / 100 / getDoubleValue("D01601"),
									recivi_minimo_provinciale) / 612 * getDoubleValue("D01601");
			}

			if (getDoubleValue("D01801") == 0) {
				alcivi_1 = 0;
			} else {
				alcivi_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01802") / 100 / getDoubleValue("D01801"),
									alcivi_minimo_provinciale) / 612 * getDoubleValue("D01801");
			}

			if (getDoubleValue("D02201") == 0) {
				dirtri_3 = 0;
			} else {
				dirtri_3 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202") / 100 / getDoubleValue("D02201"),
									dirtri_minimo_provinciale) / 612 * getDoubleValue("D02201");
			}

			if (getDoubleValue("D02301") == 0) {
				dirint_4 = 0;
			} else {
				dirint_4 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02302") / 100 / getDoubleValue("D02301"),
									dirint_minimo_provinciale) / 612 * getDoubleValue("D02301");
			}

			if (getDoubleValue("D02401") == 0) {
				alspe_4 = 0;
			} else {
				alspe_4 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402") / 100 / getDoubleValue("D02401"),
								   alspe_minimo_provinciale) / 612 * getDoubleValue("D02401");
			}

			if (getDoubleValue("D01701") == 0) {
				dirlav_2 = 0;
			} else {
				dirlav_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01702") / 100 / getDoubleValue("D01701"),
									dirlav_minimo_provinciale) / 612 * getDoubleValue("D01701");
			}

			if (getDoubleValue("D01901") == 0) {
				dirpen_1 = 0;
			} else {
				dirpen_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01902") / 100 / getDoubleValue("D01901"),
									dirpen_minimo_provinciale) / 612 * getDoubleValue("D01901");
			}

			if (getDoubleValue("D02101") == 0) {
				diramm_3 = 0;
			} else {
				diramm_3 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102") / 100 / getDoubleValue("D02101"),
									diramm_minimo_provinciale) / 612 * getDoubleValue("D02101");
			}

			if (getDoubleValue("D01301") == 0) {
				dirfam_1 = 0;
			} else {
				dirfam_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01302") / 100 / getDoubleValue("D01301"),
									dirfam_minimo_provinciale) / 612 * getDoubleValue("D01301");
			}

			if (getDoubleValue("D01201") == 0) {
				procon_2 = 0;
			} else {
				procon_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01202") / 100 / getDoubleValue("D01201"),
									procon_minimo_provinciale) / 498 * getDoubleValue("D01201");
			}

			if (getDoubleValue("D01301") == 0) {
				dirfam_2 = 0;
			} else {
				dirfam_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01302") / 100 / getDoubleValue("D01301"),
									dirfam_minimo_provinciale) / 498 * getDoubleValue("D01301");
			}

			if (getDoubleValue("D01401") == 0) {
				dirimm_1 = 0;
			} else {
				dirimm_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01402") / 100 / getDoubleValue("D01401"),
									dirimm_minimo_provinciale) / 498 * getDoubleValue("D01401");
			}

			if (getDoubleValue("D01601") == 0) {
				recivi_2 = 0;
			} else {
				recivi_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01602") / 100 / getDoubleValue("D01601"),
									recivi_minimo_provinciale) / 498 * getDoubleValue("D01601");
			}

			if (getDoubleValue("D01701") == 0) {
				dirlav_3 = 0;
			} else {
				dirlav_3 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01702") / 100 / getDoubleValue("D01701"),
									dirlav_minimo_provinciale) / 498 * getDoubleValue("D01701");
			}

			if (getDoubleValue("D01901") == 0) {
				dirpen_2 = 0;
			} else {
				dirpen_2 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01902") / 100 / getDoubleValue("D01901"),
									dirpen_minimo_provinciale) / 498 * getDoubleValue("D01901");
			}

			if (getDoubleValue("D02001") == 0) {
				alpena_1 = 0;
			} else {
				alpena_1 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02002") / 100 / getDoubleValue("D02001"),
									alpena_minimo_provinciale) / 498 * getDoubleValue("D02001");
			}

			if (getDoubleValue("D02101") == 0) {
				diramm_4 = 0;
			} else {
				diramm_4 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102") / 100 / getDoubleValue("D02101"),
									diramm_minimo_provinciale) / 498 * getDoubleValue("D02101");
			}

			if (getDoubleValue("D02201") == 0) {
				dirtri_4 = 0;
			} else {
				dirtri_4 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202") / 100 / getDoubleValue("D02201"),
									dirtri_minimo_provinciale) / 498 * getDoubleValue("D02201");
			}

			if (getDoubleValue("D02401") == 0) {
				alspe_5 = 0;
			} else {
				alspe_5 = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402") / 100 / getDoubleValue("D02401"),
								   alspe_minimo_provinciale) / 498 * getDoubleValue("D02401");
			}

			// The _w terms use the same rule and are appended one per area in array order,
			// starting with the index-0 area.
			if (getDoubleValue("D01101") == 0) {
				dircom_w = 0;
			} else {
				dircom_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01102") / 100 / getDoubleValue("D01101"),
									dircom_minimo_provinciale) / 861 * getDoubleValue("D01101");
			}

			variabiliReg.addElement(new Double(dircom_w));

			if (getDoubleValue("D01201") == 0) {
				procon_w = 0;
			} else {
				procon_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01202") / 100 / getDoubleValue("D01201"),
									procon_minimo_provinciale) / 662 * getDoubleValue("D01201");
			}

			variabiliReg.addElement(new Double(procon_w));

			if (getDoubleValue("D01301") == 0) {
				dirfam_w = 0;
			} else {
				dirfam_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01302") / 100 / getDoubleValue("D01301"),
									dirfam_minimo_provinciale) / 645 * getDoubleValue("D01301");
			}

			variabiliReg.addElement(new Double(dirfam_w));

			if (getDoubleValue("D01401") == 0) {
				dirimm_w = 0;
			} else {
				dirimm_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01402") / 100 / getDoubleValue("D01401"),
									dirimm_minimo_provinciale) / 680 * getDoubleValue("D01401");
			}

			variabiliReg.addElement(new Double(dirimm_w));

			if (getDoubleValue("D01501") == 0) {
				infort_w = 0;
			} else {
				// infort_w is reused by five of the seven seniority-band elements at the end.
				infort_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01502") / 100 / getDoubleValue("D01501"),
									infort_minimo_provinciale) / 498 * getDoubleValue("D01501");
			}

			variabiliReg.addElement(new Double(infort_w));

			if (getDoubleValue("D01601") == 0) {
				recivi_w = 0;
			} else {
				recivi_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01602") / 100 / getDoubleValue("D01601"),
									recivi_minimo_provinciale) / 630 * getDoubleValue("D01601");
			}

			variabiliReg.addElement(new Double(recivi_w));

			if (getDoubleValue("D01701") == 0) {
				dirlav_w = 0;
			} else {
				dirlav_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01702") / 100 / getDoubleValue("D01701"),
									dirlav_minimo_provinciale) / 657 * getDoubleValue("D01701");
			}

			variabiliReg.addElement(new Double(dirlav_w));

			if (getDoubleValue("D01801") == 0) {
				alcivi_w = 0;
			} else {
				alcivi_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01802") / 100 / getDoubleValue("D01801"),
									alcivi_minimo_provinciale) / 654 * getDoubleValue("D01801");
			}

			variabiliReg.addElement(new Double(alcivi_w));

			if (getDoubleValue("D01901") == 0) {
				dirpen_w = 0;
			} else {
				dirpen_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D01902") / 100 / getDoubleValue("D01901"),
									dirpen_minimo_provinciale) / 643 * getDoubleValue("D01901");
			}

			variabiliReg.addElement(new Double(dirpen_w));

			if (getDoubleValue("D02001") == 0) {
				alpena_w = 0;
			} else {
				alpena_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02002") / 100 / getDoubleValue("D02001"),
									alpena_minimo_provinciale) / 612 * getDoubleValue("D02001");
			}

			variabiliReg.addElement(new Double(alpena_w));

			if (getDoubleValue("D02101") == 0) {
				diramm_w = 0;
			} else {
				diramm_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02102") / 100 / getDoubleValue("D02101"),
									diramm_minimo_provinciale) / 803 * getDoubleValue("D02101");
			}

			variabiliReg.addElement(new Double(diramm_w));

			if (getDoubleValue("D02201") == 0) {
				dirtri_w = 0;
			} else {
				dirtri_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02202") / 100 / getDoubleValue("D02201"),
									dirtri_minimo_provinciale) / 757 * getDoubleValue("D02201");
			}

			variabiliReg.addElement(new Double(dirtri_w));

			if (getDoubleValue("D02301") == 0) {
				dirint_w = 0;
			} else {
				// The divisor differs for each _w term. Changing one alters only that area's
				// element and the combined sums that include it.
				dirint_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02302") / 100 / getDoubleValue("D02301"),
									dirint_minimo_provinciale) / 1001 * getDoubleValue("D02301");
			}

			variabiliReg.addElement(new Double(dirint_w));

			if (getDoubleValue("D02401") == 0) {
				alspe_w = 0;
			} else {
				alspe_w = Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione) * getDoubleValue("D02402") / 100 / getDoubleValue("D02401"),
								   alspe_minimo_provinciale) / 784 * getDoubleValue("D02401");
			}

			variabiliReg.addElement(new Double(alspe_w));

			// Combined sums start here. Each mixes _w terms with numbered variants, so the same
			// area can enter several sums at different scales.
			variabiliReg.addElement(new Double(dirlav_1 + dirpen_w + dirtri_1 + dirint_1 + alspe_1));

			variabiliReg.addElement(new Double(dirint_2 + alspe_w));

			variabiliReg.addElement(new Double(diramm_1 + dirtri_w + dirint_3 + alspe_2));

			variabiliReg.addElement(new Double(procon_w + diramm_2 + dirtri_2 + alspe_3));

			variabiliReg.addElement(new Double(procon_1 + recivi_1 + alcivi_1 + alpena_w + dirtri_3 + dirint_4 + alspe_4));

			// procon_1, alcivi_1, alpena_w, dirint_4 and alspe_4 also appear in the previous sum,
			// so these two elements share parts.
			variabiliReg.addElement(new Double(procon_1 + dirlav_2 + alcivi_1 + dirpen_1 + alpena_w + diramm_3 +
											   dirint_4 + alspe_4));

			variabiliReg.addElement(new Double(dirfam_1 + dirpen_1 + alpena_w + diramm_3 + dirtri_3 + dirint_4 + alspe_4));

			variabiliReg.addElement(new Double(dirtri_w + dirint_3 + alspe_2));

			variabiliReg.addElement(new Double(procon_1 + alpena_w + diramm_3 + dirtri_3 + dirint_4 + alspe_4));

			// Last combined sum, built entirely from the 498-divisor variants plus infort_w.
			variabiliReg.addElement(new Double(procon_2 + dirfam_2 + dirimm_1 + infort_w + recivi_2 + dirlav_3 +
											   dirpen_2 + alpena_1 + diramm_4 + dirtri_4 + alspe_5));

			// Seniority bands. Each element keeps its term only when isCodFisc() holds and
			// eta_prof is in range, and otherwise appends 0, so all seven positions are always
			// filled on success.
			if (isCodFisc() && eta_prof >= 0 && eta_prof <= 3) {
				variabiliReg.addElement(new Double(dircom_w));
			} else {
				variabiliReg.addElement(new Double(0));
			}
			if (isCodFisc() && eta_prof >= 0 && eta_prof <= 3) {
				variabiliReg.addElement(new Double(infort_w));
			} else {
				variabiliReg.addElement(new Double(0));
			}

			// The bands overlap. For example, eta_prof = 5 fills this (3,6] element and also the
			// [0,10] and (3,10] elements, while the (6,10] element stays 0.
			if (isCodFisc() && eta_prof > 3 && eta_prof <= 6) {
				variabiliReg.addElement(new Double(infort_w));
			} else {
				variabiliReg.addElement(new Double(0));
			}
			if (isCodFisc() && eta_prof > 6 && eta_prof <= 10) {
				variabiliReg.addElement(new Double(infort_w));
			} else {
				variabiliReg.addElement(new Double(0));
			}

			// Covers the whole 0–10 range, so any seniority that fills one of the three narrower
			// infort_w bands also fills this one.
			if (isCodFisc() && eta_prof >= 0 && eta_prof <= 10) {
				variabiliReg.addElement(new Double(infort_w));
			} else {
				variabiliReg.addElement(new Double(0));
			}

			if (isCodFisc() && eta_prof > 3 && eta_prof <= 10) {
				variabiliReg.addElement(new Double(infort_w));
			} else {
				variabiliReg.addElement(new Double(0));
			}

			// Same 0–3 band as the first two seniority elements, applied to dirlav_w.
			if (isCodFisc() && eta_prof >= 0 && eta_prof <= 3) {
				variabiliReg.addElement(new Double(dirlav_w));
			} else {
				variabiliReg.addElement(new Double(0));
			}
		} catch (Exception e) {
			// As in getAD, a failure is logged and the partly filled vector is still returned.
			MetodiUtili.logEccezioni(e);
		}


		return variabiliReg;
	}
}
