/*
 * Builds, for one taxpayer position, two ordered vectors of numbers: one describing the business
 * and one of regression inputs. It also supplies the fixed list of group descriptions. Both getAD
 * and getRegressione first reload settMercHT from sommaVarCode("TM03C"), then read its shares
 * through sommaSetMerc. They also read single fields through getDoubleValue and unit totals
 * through inherited helpers. getRegressione also computes three territorial values, stores them in
 * the model under KTGENE, KTS001 and KTS002, and registers each with addTerr. It then reuses two
 * of them to decide where the cost of itinerant days is assigned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM03C extends Calcolo {
	
	/**
	 * Holds the totals from sommaVarCode("TM03C"); both vector builders refill it first, so
	 * sommaSetMerc always reads data loaded by the current call.
	 */
	Hashtable settMercHT;

	public CalcoloUM03C(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * A new array is built on each call, so a caller that changes it does not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return  new String[] {
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti alimentari e bevande",
				"Ambulanti prevalentemente itineranti specializzati nella vendita di prodotti alimentari e bevande",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti tessili e abbigliamento e accessori",
				"Ambulanti prevalentemente itineranti specializzati nella vendita di prodotti tessili e abbigliamento e accessori",
				"Ambulanti specializzati nella vendita di prodotti tessili, abbigliamento e calzature usati",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di calzature",
				"Ambulanti specializzati nella vendita di calzature",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di mobili ed accessori d'arredo",
				"Ambulanti prevalentemente itineranti specializzati nella vendita di mobili ed accessori d'arredo",
				"Ambulanti specializzati nella vendita di mobili ed accessori d'arredo usati",
				"Ambulanti specializzati nella vendita di oggetti antichi",
				"Ambulanti specializzati nella vendita di quadri, dipinti e stampe",
				"Ambulanti che vendono prevalentemente tappeti",
				"Ambulanti che vendono prevalentemente elettrodomestici",
				"Ambulanti a posteggio fisso specializzati nella vendita di coltelleria, posaterie, stoviglie in metallo, attrezzi per la cucina e cristallerie e vasellame",
				"Ambulanti specializzati nella vendita di coltelleria, posaterie, stoviglie in metallo, attrezzi per la cucina e cristallerie e vasellame",
				"Ambulanti prevalentemente a posteggio fisso che vendono perlopiu' ferramenta, utensili e bricolage",
				"Ambulanti prevalentemente itineranti che vendono perlopiu' ferramenta, utensili e bricolage",
				"Ambulanti prevalentemente a posteggio fisso che vendono perlopiu' giochi, giocattoli e articoli per bambini",
				"Ambulanti prevalentemente itineranti che vendono perlopiu' giochi, giocattoli e articoli per bambini",
				"Ambulanti che vendono prevalentemente articoli da regalo e di cartoleria",
				"Ambulanti specializzati nella vendita di dischi, cd, dvd, musicassette e videocassette preregistrati",
				"Ambulanti specializzati nella vendita di libri, fumetti ed altre pubblicazioni",
				"Ambulanti che vendono perlopiu' libri, fumetti ed altre pubblicazioni usate",
				"Ambulanti che vendono perlopiu' bigiotteria",
				"Ambulanti che vendono prevalentemente prodotti da cosmesi di trattamento e profumeria alcolica",
				"Ambulanti prevalentemente a posteggio fisso che vendono perlopiu' prodotti di pulizia per la casa ed igiene della persona",
				"Ambulanti prevalentemente itineranti che vendono perlopiu' prodotti di pulizia per la casa ed igiene della persona",
				"Ambulanti specializzati nella vendita di ricambi ed accessori auto/moto",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di animali vivi e relativi articoli ed accessori",
				"Ambulanti prevalentemente itineranti specializzati nella vendita di animali vivi e relativi articoli ed accessori",
				"Ambulanti che vendono prevalentemente souvenir ed articoli turistici",
				"Ambulanti prevalentemente a posteggio fisso con ubicazione particolare",
				"Ambulanti prevalentemente a posteggio fisso despecializzati",
				"Ambulanti despecializzati prevalentemente itineranti"};
	}

	/**
	 * Builds the AD vector. Consumers read values by position, so each addElement must keep its
	 * place; an exception ends the run.
	 */
	public Vector getAD() {
		// This load is outside the try block, so a failure here reaches the caller instead of
		// being logged.
		settMercHT = sommaVarCode("TM03C");
		Vector vettAD = new Vector();
		try {
			// FL_TIT_L_TUTT
			double cont = getUnitaLocaliCompilate(new String[] {"B00301"});
			if (cont > 0)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00301") / cont));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(getDoubleValue("Z00101"))); // AMPIENZON
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));//NR_MUNI_FIS
			vettAD.addElement(new Double(getDoubleValue("Z00201"))); // AMPIENZOF
			vettAD.addElement(new Double(getDoubleValue("B08201") + getDoubleValue("B08301"))); //NR_MUNI_ITI
			vettAD.addElement(new Double(getDoubleValue("D00101") + getDoubleValue("D00201"))); // Z11403_0
			vettAD.addElement(new Double(getDoubleValue("D00101"))); // Z11403_1
			// The D00301+D00401 total is added whole here, then the part not covered by the D03901
			// percentage is added next; e.g. 200 with D03901 = 25 gives 200 and then 150.
			vettAD.addElement(new Double(getDoubleValue("D00301") + getDoubleValue("D00401"))); // Z114042
			// Z114043
			vettAD
					.addElement(new Double((getDoubleValue("D00301") + getDoubleValue("D00401"))
							* (100 - getDoubleValue("D03901")) / 100));
			// Z114044
			vettAD.addElement(new Double((getDoubleValue("D00501") * (100 - getDoubleValue("D03901"))) / 100));
			// The excess of D00601 over the shares of codes 106–108 is split by D03901. For
			// example, D00601 = 50, sum = 20 and D03901 = 30 give 21 here and 9 in the next
			// element. With no excess, both elements are 0.
			double sum = sommaSetMerc(settMercHT, 106, 108);
			// Z11405
			if (getDoubleValue("D00601") > sum)
				vettAD.addElement(new Double(((getDoubleValue("D00601") - sum) * (100 - getDoubleValue("D03901")))
						/ 100));
			else
				vettAD.addElement(new Double(0));
			// Same range as above, so the two elements always add back to the whole excess.
			sum = sommaSetMerc(settMercHT, 106, 108);
			// Z11406
			if (getDoubleValue("D00601") > sum)
				vettAD.addElement(new Double(((getDoubleValue("D00601") - sum) * getDoubleValue("D03901")) / 100));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 106, 106))); // Z11407
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 107, 107))); // Z11408
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 108, 108))); // Z11409
			// Codes 121–123 and 161 form one element; the Double is unboxed for the addition and
			// the sum is boxed again.
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 121, 123)) + sommaSetMerc(settMercHT, 161, 161)); // Z114110
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 124, 124))); //Z114111
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 125, 125)));//   Z114112
			// D00901 less the share of code 161, floored at 0, so that share is not counted twice
			// with the element above.
			sum = sommaSetMerc(settMercHT, 161, 161);
			//Z114113
			if (getDoubleValue("D00901") > sum)
				vettAD.addElement(new Double((getDoubleValue("D00901") - sum)));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 163, 163)));//  Z114114
			vettAD.addElement(new Double(getDoubleValue("D01101"))); // Z114115_0
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 225, 225)));//Z114115_1
			vettAD.addElement(new Double(getDoubleValue("D01201")));//  Z114116
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 241, 241))); //Z114117
			// Same percentage split as for D00601, here for the excess of D01301 over code 241,
			// whose share was added on its own just above.
			sum = sommaSetMerc(settMercHT, 241, 241);
			//Z114118_0
			if (getDoubleValue("D01301") > sum)
				vettAD.addElement(new Double(((getDoubleValue("D01301") - sum) * (100 - getDoubleValue("D03901"))))
						/ 100);
			else
				vettAD.addElement(new Double(0));
			sum = sommaSetMerc(settMercHT, 241, 241);
			//Z114118_1
			if (getDoubleValue("D01301") > sum)
				vettAD.addElement(new Double(((getDoubleValue("D01301") - sum) * getDoubleValue("D03901")) / 100));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 261, 261))); //Z114119
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 262, 262))); //Z114120
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 281, 281))); //Z114121
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 282, 282))); // Z114122
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 283, 283))); //Z114123
			vettAD.addElement(new Double(getDoubleValue("D01601"))); //Z114124
			vettAD.addElement(new Double(getDoubleValue("D01701"))); // Z114125
			// The share of code 344 goes into at most one of the next two elements. It goes into
			// the first when D04201 or D04301 equals 1, and into the second when both equal 0. Any
			// other flag values, or a zero share, leave both at 0.
			sum = sommaSetMerc(settMercHT, 344, 344);
			// Z114126_0
			if (sum > 0 && (getDoubleValue("D04201") == 1 || getDoubleValue("D04301") == 1))
				vettAD.addElement(new Double(sommaSetMerc(settMercHT, 344, 344)));
			else
				vettAD.addElement(new Double(0));
			sum = sommaSetMerc(settMercHT, 344, 344);
			// Z114126_1
			if (sum > 0 && getDoubleValue("D04201") == 0 && getDoubleValue("D04301") == 0)
				vettAD.addElement(new Double(sommaSetMerc(settMercHT, 344, 344)));
			else
				vettAD.addElement(new Double(0));
		} catch (Exception e) {
			// The exception is logged and not rethrown, so the vector comes back holding only the
			// elements added before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Element 1 (QF_CV) is read back by position further down, so no element may be inserted
	 * before it.
	 */
	public Vector getRegressione() {
		settMercHT = sommaVarCode("TM03C");
		Vector vettREG = new Vector();
		try {
			arrayClusterTerr = getClustersTerritoriali("comtr.txt", "B00101", new String[] { "B00101",
					"B00301", "B00401" }, "comunale");
			int peppesomma = 0;
			for (int i = 1; i < arrayClusterTerr.length; i++) {
				peppesomma += arrayClusterTerr[i];
			}
			// When every entry after the first sums to zero and the first is -1, the first is set
			// to 5; a nonzero sum leaves the array as returned.
			if (peppesomma == 0)
				if (arrayClusterTerr[0] == -1) {
					arrayClusterTerr[0] = 5;
				}
			// TERSPEC and TERSPEC2, computed next, are reused below to choose between the
			// provincial and regional share of itinerant cost.
			double TERGEN = getCluster("comtr.txt", new String[] { "B00101" }, false, false);
			setValueInGericoModel("KTGENE", TERGEN);
			addTerr(getModel("KTGENE"));
			double TERSPEC = getClusterAnagrafico("sm21ter.txt", "provinciale");
			setValueInGericoModel("KTS001", TERSPEC);
			addTerr(getModel("KTS001"));
			double TERSPEC2 = getClusterAnagrafico("commreg.txt", "regionale");
			setValueInGericoModel("KTS002", TERSPEC2);
			addTerr(getModel("KTS002"));
			// DH_FIS
			double TotGiorni = getSommaUnitaLocali("B00401") + getDoubleValue("B08201")
					+ getDoubleValue("B08301");
			// Computed once and reused for both QF_MS and QF_SPS_DIP_EURO, so the two entries
			// always match.
			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			//QF_VBS
			vettREG.addElement(new Double(Math.max(CalcoliUtili.getBeniStrumentaliMobili(posizione),0)));
			//QF_CV
			double cvProd = Math.max(0,CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
			// cvProd is clamped at 0, so the log10(cvProd + 10) entry is always at least 1; e.g.
			// 90 gives 2.
			vettREG.addElement(new Double(cvProd));
			//QF_CV_LOG
			vettREG.addElement(new Double(log10(cvProd + 10)));
			//QF_SAN 
			double servAl = CalcoliUtili.getSpeseAcquistiServizi(posizione)+CalcoliUtili.getAltriCostiServizi(posizione);
			//QF_SPS_AL_NOLI 
			double servAlNoli = servAl+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			// The totals are cumulative: services plus rentals here, then that plus employee cost
			// for QF_MS; each part is also added separately below.
			vettREG.addElement(new Double(servAlNoli));
			//QF_MS
			double servAlNoliDi = servAlNoli+SpeseLavDip;
			vettREG.addElement(new Double(servAlNoliDi)); 
			//QF_SAN_EURO
			vettREG.addElement(new Double(servAl));
			//QF_SPS_DIP_EURO
			vettREG.addElement(new Double(SpeseLavDip)); // QF_SPS_DIP_EURO
			//QF_SPS_NOLI_EURO
			vettREG.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(posizione)));
			//QF_SAN_EURO_AL
			vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione))); 
			//QF_SAN_EURO_GLOBA
			vettREG.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione)));
			//QF_L_IMPR_FAM
			double soci_fam = getSociFam(3);
			// The next four entries treat a share code as a percentage of element 1; e.g. a share
			// of 40 with a cost of 500 gives 200.
			vettREG.addElement(new Double(soci_fam));
			//QF_CV_261
			vettREG.addElement(new Double(sommaSetMerc(settMercHT, 261, 261) * ((Double) vettREG.elementAt(1)).doubleValue() / 100));
			//QF_CV_281
			vettREG.addElement(new Double(sommaSetMerc(settMercHT, 281, 281) * ((Double) vettREG.elementAt(1)).doubleValue() / 100));
			//QF_CV_45
			vettREG.addElement(new Double(sommaSetMerc(settMercHT, 45, 45) * ((Double) vettREG.elementAt(1)).doubleValue() / 100));
			//QF_CV_70
			vettREG.addElement(new Double(sommaSetMerc(settMercHT, 70, 70) * ((Double) vettREG.elementAt(1)).doubleValue() / 100));
			// costo del venduto ripartito sui giorni di attivita' per cluster territoriale
			double cvComunale = 0;
			double cvProvinciale = 0;
			double cvRegionale = 0;
			// TotGiorni is the fixed-location days plus B08201 and B08301; when it is 0, every
			// share stays 0. Element 1 is split in proportion to days. Fixed days of units
			// selected with 1 and 4 go to the municipal part, and itinerant days go to the
			// provincial or regional part. For example, a cost of 1000, 200 days and 50 itinerant
			// days give 250.
			if (TotGiorni > 0) {
				// QF_IT_Z_C1
				cvComunale = (Double) vettREG.elementAt(1) * (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) / TotGiorni);
				// Provincial needs TERSPEC 1 or 4 with D04401 equal to 0, 1 or 2; regional needs
				// TERSPEC2 1 or 4 with D04401 equal to 3. So at most one of them is nonzero.
				if ((TERSPEC == 1 || TERSPEC == 4)
						&& ((getDoubleValue("D04401") == 0) || (getDoubleValue("D04401") == 1) || (getDoubleValue("D04401") == 2)))
					cvProvinciale = (Double) vettREG.elementAt(1)
							* ((getDoubleValue("B08201") + getDoubleValue("B08301")) / TotGiorni);
				if ((TERSPEC2 == 1 || TERSPEC2 == 4) && (getDoubleValue("D04401") == 3))
					cvRegionale = (Double) vettREG.elementAt(1) * ((getDoubleValue("B08201") + getDoubleValue("B08301")) / TotGiorni);
			}
			
			//QF_IT_Z_CV_SIC
			vettREG.addElement(new Double((cvComunale) + (cvProvinciale) + (cvRegionale)));
			
			// Reset before the second split, which repeats the first with 3 and 5 in place of 1
			// and 4.
			cvComunale = 0;
			cvProvinciale = 0;
			cvRegionale = 0;
			if (TotGiorni > 0) {
				// QF_IT_C_C2
				cvComunale = (Double) vettREG.elementAt(1) * (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5) / TotGiorni);
				if ((TERSPEC == 3 || TERSPEC == 5)
						&& ((getDoubleValue("D04401") == 0) || (getDoubleValue("D04401") == 1) || (getDoubleValue("D04401") == 2)))
					cvProvinciale = (Double) vettREG.elementAt(1)
							* ((getDoubleValue("B08201") + getDoubleValue("B08301")) / TotGiorni);
				if ((TERSPEC2 == 3 || TERSPEC2 == 5) && (getDoubleValue("D04401") == 3))
					cvRegionale = (Double) vettREG.elementAt(1) * ((getDoubleValue("B08201") + getDoubleValue("B08301")) / TotGiorni);
			}
			
			// QF_IT_C_CV_SIC
			vettREG.addElement(new Double((cvComunale) + (cvProvinciale) + (cvRegionale)));
			
			//QF_CV_85A
			double perc;
			// The ratio D03801/revenue is capped at 1; e.g. 30 over 20 gives 1, so the element
			// equals the full cost. Zero or negative revenue gives 0.
			if (CalcoliUtili.getRicaviArt85ab(posizione) > 0)
				perc = Math.min(1, getDoubleValue("D03801") /
						CalcoliUtili.getRicaviArt85ab(posizione));
			else
				perc = 0;
			vettREG.addElement(new Double(((Double) vettREG.elementAt(1)).doubleValue()*perc)); //cv
			// QF_PROD_TIPICI
			vettREG.addElement(new Double(((Double) vettREG.elementAt(1)).doubleValue()
					* getDoubleValue("D03901") / 100)); // QF_PROD_TIPICI
			// QF_CV_ING
			vettREG.addElement(new Double(getDoubleValue("D03601"))); //QF_CV_ING
		} catch (Exception e) {
			// As in getAD, a failure is logged and a shorter vector is returned.
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
