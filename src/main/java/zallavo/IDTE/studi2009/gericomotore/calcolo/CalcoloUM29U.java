package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe contenente metodi per il calcolo degli <i>Addetti medi</i> e dei
 * <i>Ricavi attesi</i> del Modello UM29U Commercio al dettaglio di mobili per casa e negozi
 */
public class CalcoloUM29U extends Calcolo {

	/**
	 * Costruisce una istanza della classe <code>CalcoloUM29U</code>
	 * 
	 * @param posizione
	 *            un riferimento alla tabella hash contenente i dati dello
	 *            studio
	 */
	public CalcoloUM29U(Hashtable posizione) {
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
		return new String[] { "Punti vendita con offerta diversificata",
				"Punti vendita con laboratorio per modifiche o adeguamenti dei prodotti venduti",
				"Negozi di complementi d'arredo, articoli da regalo e liste nozze",
				"Negozi affiliati a catene di franchising",
				"Negozi di poltrone e divani",
				"Negozi di mobili da ufficio",
				"Negozi di articoli in legno e plastica",
				"Punti vendita di grandi dimensioni con offerta diversificata non appartenenti a catene",
				"Catene di negozi con laboratorio per modifiche o adeguamenti dei prodotti venduti",
				"Catene di negozi di piccole dimensioni",
				"Negozi con offerta prevalente di articoli in vimini e mobili per esterni",
				"Punti vendita di piccole dimensioni con offerta diversificata",
				"Negozi con offerta prevalente di materassi e guanciali",
				"Negozi di cucine",
				"Catene di negozi di grandi dimensioni"
				};
	}
	/**
	 * Restituisce un vettore di 23 elementi contenente tutte le variabili da 
	 * inserire nella matrice degli indici AD che saranno utilizzati per il calcolo degli addetti medi.
	 * 
	 * @return Restituisce un vettore di 23 elementi contenente tutte le variabili da 
	 * inserire nella matrice degli indici AD che saranno utilizzati per il calcolo degli addetti medi.
	 */
	@Override
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<Double>();
		try {
			// variabili per gli studi con una sola unita' locale
			double n = getUnitaLocaliCompilate(new String[] { "B00401" });
			// pond is the month weighting; NUM_ADD is then raised to at least pond.
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD=0;
			// A fiscal code selects formula 3, otherwise formula 8 is used.
			if (isCodFisc()){
				NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
			}
			else {
				NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);
			}
			NUM_ADD=max(pond,NUM_ADD);
			
			// NUM_ADD fills exactly one of the next two elements: the first for a single unit, the
			// second for more than one; with none filled in, both get 0.
			vettAD.addElement(new Double(n != 1 ? 0 : NUM_ADD ));
			// variabili per gli studi con piu' unita' locali
			vettAD.addElement(new Double(n <= 1 ? 0 : NUM_ADD));
			
			double sommaUnitaLocali=getSommaUnitaLocali("B00401");
			vettAD.addElement(new Double( n == 1 ? sommaUnitaLocali: 0 )); 
			vettAD.addElement(new Double( n > 1 ? sommaUnitaLocali: 0 )); 
			
			sommaUnitaLocali=getSommaUnitaLocali("B00601");
			vettAD.addElement(new Double( n == 1 ? sommaUnitaLocali: 0 )); 
			vettAD.addElement(new Double( n > 1 ? sommaUnitaLocali: 0 )); 
			
			sommaUnitaLocali=getSommaUnitaLocali("B00701");
			vettAD.addElement(new Double( n == 1 ? sommaUnitaLocali: 0 )); 
			vettAD.addElement(new Double( n > 1 ? sommaUnitaLocali: 0 )); 
			
			double somma=getDoubleValue("D02101") + getDoubleValue("D02102");
			// Elements 8 and 19 both depend on D02101 + D02102 being above zero.
			vettAD.addElement(new Double( somma > 0 ? getSommaUnitaLocali("B00801") : 0 )); 
			// Cube of D00201, scaled: 20 gives 100 * 8000 / 1000000 = 0.8.
			vettAD.addElement(new Double(100 * Math.pow(getDoubleValue("D00201"), 3) / 1000000));
			// D03301 is treated as a fraction: 0.25 keeps three quarters of D00301.
			vettAD.addElement(new Double(getDoubleValue("D00301") * (1 - getDoubleValue("D03301"))));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(somma>0 ? 1 : 0));
			vettAD.addElement(new Double(getDoubleValue("D03301")));
			vettAD.addElement(new Double(getDoubleValue("D04401") *	getDoubleValue("D03301")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;

	}

	/**
	 * Restituisce un vettore di 28 elementi contenente tutte le variabili da 
	 * inserire nella matrice IIB che saranno utilizzati per il calcolo dei ricavi attesi.
	 * 
	 * @return Restituisce un vettore di 28 elementi contenente tutte le variabili da 
	 * inserire nella matrice IIB che saranno utilizzati per il calcolo dei ricavi attesi.
	 */
	@Override
	public Vector getRegressione() {
		Vector<Double> vettREG = new Vector<Double>();
		try {
			/* calcolo variabili territoriali ponderate */
			double[] TERPOND = getClustersTerritoriali("comtr.txt",
					new String[] { "B00401" }, false, false);
			impostaTerrPonderata(TERPOND);
			double MAGG_VBS=getDoubleValue("MaggiorVBS");
			/* costruzione vettore REG*/				
			// variabili calcolate
			double n = getUnitaLocaliCompilate(new String[] { "B00401" });
			double pond = getPonderazioneMesi();
			double CVPROD=0;
			// "-1" indica che il costo del venduto va ricalcolato
			if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
					CVPROD=max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			}
			else {
				CVPROD=getDoubleValue("KNNUCV");
			}
			vettREG.addElement(new Double(CVPROD));
			vettREG.addElement(new Double(Math.min(CVPROD, 25000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 35000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 40000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 45000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 60000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 80000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 100000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 110000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 120000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 155000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 220000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 300000)));
			vettREG.addElement(new Double(Math.min(CVPROD, 400000)));
			// Average of clusters 2 and 4 per filled unit; n equal to 0 gives 0 to avoid a
			// division by zero.
			double app=n != 0 ? CVPROD * (TERPOND[2] + TERPOND[4]) / n : 0;
			vettREG.addElement(new Double(app));
			// variabili geografiche
			String[] campiRichiesti = { "B00401" };
			double DF2AFVE=1;
			// With no filled units the differential stays 1, so the element is CVPROD unchanged.
			if (n>0)
				DF2AFVE= getSommaDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", campiRichiesti);
			vettREG.addElement(new Double(CVPROD * DF2AFVE));
			// variabili generiche
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili
			.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));
			double ALTS_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione) +
					CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(ALTS_OMAG_LIB));
			vettREG.addElement(new Double(ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			vettREG.addElement(new Double(QF_SERVIZI_EURO + ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			vettREG.addElement(new Double(QF_SPS_DIP_EURO + QF_SERVIZI_EURO +
					ALTS_OMAG_LIB + QF_CST_CANONE_NOLO_EURO));
			// VBS is floored at 0 before MaggiorVBS is added, then weighted by months.
			double VBS=max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione))+MAGG_VBS;
			vettREG.addElement(new Double(VBS*pond)); 
			// variabile soci
			double SOCI_REG=getSociNew(3);
			// SOCI_REG is autoboxed here rather than wrapped with new Double, and the value is the
			// same.
			vettREG.addElement(SOCI_REG);
			// variabile collaboratori
			double COL_REG=getColNew(3);
			vettREG.addElement(new Double(COL_REG));
			vettREG.addElement(new Double(SOCI_REG+COL_REG));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociFam=0;
		double soci=0;
		double associati=0;
		double pond=getPonderazioneMesi();
		try{
			switch (mattone) {
			case 3:
				soci=getDoubleValue("A01102") + getDoubleValue("A01202");
				associati=getDoubleValue("A00902") + getDoubleValue("A01002");
				// With no soci, only the associates count; otherwise soci above pond are added, so
				// 150 with pond 1 gives 0.5 plus associati/100.
				if (soci==0) sociFam=associati/100;
				else sociFam=max(0,soci/100-pond)+associati/100;
				break;
			
			default:
				break;
			}
		}catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}


}
