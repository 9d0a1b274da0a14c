package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe contenente metodi per il calcolo degli <i>Addetti medi</i> e dei
 * <i>Ricavi attesi</i> del Modello UM28U Commercio al dettaglio di tessuti,
 * tappezzerie, biancheria per la casa, tappeti e altri articoli per tappezzeria
 */
public class CalcoloUM28U extends Calcolo {

	/**
	 * Costruisce una istanza della classe <code>CalcoloUM28U</code>
	 * 
	 * @param posizione
	 *            un riferimento alla tabella hash contenente i dati dello
	 *            studio
	 */
	public CalcoloUM28U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Restituisce un vettore di Stringhe contenenti le descrizioni degli 
	 * appartenenti a ciascun gruppo omogeneo.
	 * 
	 * @return un vettore di Stringhe contenenti le descrizioni degli <u>n</u> gruppi 
	 * omogenei che scaturiscono dal modello
	 */

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Negozi di grandi dimensioni specializzati nella vendita di tendaggi, tappezzeria e biancheria per la casa",
				"Negozi di biancheria per la casa di fascia medio-bassa",
				"Catene di negozi", "Negozi di tessuti per abbigliamento di fascia medio-bassa",
				"Negozi di piccole dimensioni specializzati nella vendita di tendaggi e tappezzeria",
				"Negozi di tappeti",
				"Negozi di biancheria per la casa di fascia medio-alta",
				"Negozi con offerta differenziata di grandi dimensioni",
				"Negozi di tessuti per abbigliamento di fascia medio-alta",
				"Negozi di biancheria in franchising"
				 };
	}

	/**
	 * Restituisce un vettore di 48 elementi contenente tutte le variabili da 
	 * inserire nella matrice degli indici AD che saranno utilizzati per il calcolo degli addetti medi.
	 * 
	 * @return Restituisce un vettore di 48 elementi contenente tutte le variabili da 
	 * inserire nella matrice degli indici AD che saranno utilizzati per il calcolo degli addetti medi.
	 */
	@Override
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<Double>();

		try {
			// Element 0 sums A00101 through A00401; each add after it appends at the next index,
			// so the order of the calls below is the column order of the AD vector.
			vettAD.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") +
					getDoubleValue("A00301") + getDoubleValue("A00401")));

			// variabili per gli studi con una sola unita' locale
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1) { 
				// The next five values are filled only when exactly one unit has B00401 filled in,
				// and the six after them only when more than one does; every other case adds 0, so
				// each branch always adds one element and the vector keeps its length.
				vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1) { 
				// For the single unit case, B17101 is added to the B00501 sum; the pairs below do
				// the same with B17301 on B00601 and B17201 on B00701.
				vettAD.addElement(new Double(getSommaUnitaLocali("B00501") + getDoubleValue("B17101")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00601") + getDoubleValue("B17301")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00701") + getDoubleValue("B17201")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) == 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			} else {
				vettAD.addElement(new Double(0));
			}
			// variabili per gli studi con piu' unita' locali
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1) { 
				// The group for more than one unit has six values, not five: B00901 comes here,
				// before B00801.
				vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00501") + getDoubleValue("B17101")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00601") + getDoubleValue("B17301")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00701") + getDoubleValue("B17201")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00901")));
			} else {
				vettAD.addElement(new Double(0));
			}
			if (getUnitaLocaliCompilate(new String[] { "B00401" }) > 1) { 
				vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			} else {
				vettAD.addElement(new Double(0));
			}
			vettAD.addElement(new Double(getDoubleValue("D00101"))); 
			vettAD.addElement(new Double(getDoubleValue("D00201"))); 
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D01601")));
			vettAD.addElement(new Double(getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D01901")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02401")));
			vettAD.addElement(new Double(getDoubleValue("D03101")));
			// D02601 with D02701 and D02901 with D03001 each fill one element as a sum, so
			// shifting either pair would move every later index.
			vettAD.addElement(new Double(getDoubleValue("D02601") + getDoubleValue("D02701"))); 
			vettAD.addElement(new Double(getDoubleValue("D02901") + getDoubleValue("D03001"))); 
			vettAD.addElement(new Double(getDoubleValue("D03201")));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D03401")));
			vettAD.addElement(new Double(getDoubleValue("D03501")));
			vettAD.addElement(new Double(getDoubleValue("D03601")));
			vettAD.addElement(new Double(getDoubleValue("D03701")));
			vettAD.addElement(new Double(getDoubleValue("D03901")));
			// Only a value of exactly 1 gives 1; 0, 2 or any other value gives 0.
			if (getDoubleValue("D04101") == 1) { 
				vettAD.addElement(new Double(1));
			} else  {
				vettAD.addElement(new Double(0));  
			}

			vettAD.addElement(new Double(getDoubleValue("D04201")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));
			vettAD.addElement(new Double(getDoubleValue("D04801")));
			// Both products use D05001 as a multiplier, so a zero D05001 sets both elements to 0
			// whatever the other fields hold.
			vettAD.addElement(new Double((getDoubleValue("D00801") +
					getDoubleValue("D00901") + getDoubleValue("D01001") +
					getDoubleValue("D01101")) * getDoubleValue("D05001")));
			vettAD.addElement(new Double(getDoubleValue("D04401") *
					getDoubleValue("D05001")));
			vettAD.addElement(new Double(getDoubleValue("D05301")));
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Restituisce un vettore di 17 elementi contenente tutte le variabili da 
	 * inserire nella matrice IIB che saranno utilizzati per il calcolo dei ricavi attesi.
	 * 
	 * @return Restituisce un vettore di 17 elementi contenente tutte le variabili da 
	 * inserire nella matrice IIB che saranno utilizzati per il calcolo dei ricavi attesi.
	 */
	@Override
	public Vector getRegressione() {
		Vector vettREG = new Vector();

		try {
			/* calcolo variabili territoriali ponderate */  
			double[] TERPOND = getClustersTerritoriali("comtr.txt", 
					new String[] { "B00401" }, false, false);
			// The territorial clusters are set before any value is read, because the values
			// computed below depend on them.
			impostaTerrPonderata(TERPOND);
			/* costruzione vettore REG*/
			double cvProd = Math.max(0, CalcoliUtili.getCvProd(posizione) +
					CalcoliUtili.getEsistenzeUltraArt93(posizione) -
					CalcoliUtili.getRimanenzeUltraArt93(posizione));
			vettREG.addElement(new Double(cvProd));

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione); 
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
			double VBS = Math.max(Stockl10, 0);
			vettREG.addElement(new Double(VBS));
			// VBS is floored at 0 before the square root, so Math.pow never gets a negative base.
			vettREG.addElement(new Double(Math.pow(VBS, 0.5)));

			double NOLO_SERV = CalcoliUtili.getAltriCostiServizi(posizione) +
					CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(NOLO_SERV));
			vettREG.addElement(new Double(QF_SERVIZI_EURO + NOLO_SERV));

			// Percentage fields are divided by 100, so 150 and 50 give soci1 = 2.0; only the share
			// of soci1 above 1 counts, here 1.0, while soci2 and soci3 count in full.
			double soci1 = (getDoubleValue("A01102")+getDoubleValue("A01202")) / 100; 
			double soci2 = (getDoubleValue("A00902")+getDoubleValue("A01002")) / 100; 
			double soci3 = (getDoubleValue("A00702")+getDoubleValue("A00802")) / 100; 
			double soci_col = Math.max(0, soci1 - 1) + soci2 + soci3;
			vettREG.addElement(new Double(soci_col));
			// variabili territoriali ponderate sulle unita' locali
			double cum_ven = getUnitaLocaliCompilate(new String[] { "B00401" });
			// When the B00401 sum is 0, the divisions below would give NaN or Infinity; the two
			// CVP_COP values are guarded by the cum_ven check, DF_AFVE and DF_GRMA by a zero check.
			double tmp = getSommaUnitaLocali("B00401");
			// cvProd is weighted by the share of B00401 in the territorial classes from 1 to 4
			// over the total; with 30 out of 40 it gives 0.75 * cvProd.
			double CVP_COP14 = cvProd * (getSommaUnitaLocaliTerritoriale("comtr.txt",
					"B00401", 1, 4) / tmp);
			if (cum_ven != 0) { 
				vettREG.addElement(new Double(CVP_COP14));
			} else  {
				vettREG.addElement(new Double(0));  
			}
			double CVP_COP35 = cvProd * (getSommaUnitaLocaliTerritoriale("comtr.txt",
					"B00401", 3, 5) / tmp);
			if (cum_ven != 0)  {
				vettREG.addElement(new Double(CVP_COP35));
			} else  {
				vettREG.addElement(new Double(0));  
			}

			// spline cv prod
			vettREG.addElement(new Double(Math.min(cvProd, 30000)));
			vettREG.addElement(new Double(Math.min(cvProd, 35000)));
			vettREG.addElement(new Double(Math.min(cvProd, 50000)));
			vettREG.addElement(new Double(Math.min(cvProd, 100000)));
			vettREG.addElement(new Double(Math.min(cvProd, 150000)));

			// variabili geografiche
			String[] campiRichiesti = { "B00401" };
			double DF_AFVE = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt",
					"B00101", campiRichiesti, "B00401");
			double sommaCampoB04Comp = getSommaUnitaLocali("B00401");
			// The product of communal differentials is divided by the B00401 total to give an
			// average, rounded to 4 decimals before it scales cvProd.
			DF_AFVE = sommaCampoB04Comp != 0 ? DF_AFVE / sommaCampoB04Comp : 1;
			DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);
			vettREG.addElement(new Double(cvProd * DF_AFVE));
			
			double DF_GRMA = getProdottoDifferenzialiComunali("diffgranmag.txt",
					"B00101", campiRichiesti, "B00401");
			DF_GRMA = sommaCampoB04Comp != 0 ? DF_GRMA / sommaCampoB04Comp : 1;
			DF_GRMA = CalcoliUtili.roundSas8(DF_GRMA, 4);
			vettREG.addElement(new Double(cvProd * DF_GRMA));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
