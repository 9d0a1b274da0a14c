/*
 * Builds the input vectors for a sector calculation whose homogeneous groups are hairdressing
 * salon categories. getAD returns a fixed-position vector of staff count, local-unit totals, flags
 * and raw fields, and getRegressione returns cost aggregates, a log of total costs and
 * territory-weighted variants. Both read the inherited posizione table and its repeated frames
 * through base-class helpers. The private helpers keep only frames whose B00501 is non-zero,
 * weight each kept frame by its share of B00301 and by getPesoUnita, and sum those products into
 * the tariff weight. Any exception is logged and the vector built so far is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUG34U extends Calcolo {

	public CalcoloUG34U(Hashtable posizione){
		super(posizione);
	}

	/**
	 * Returns a new ten-element array on each call, so a caller may change it without affecting
	 * later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {"Saloni di acconciatura in franchising di grandi dimensioni",
				"Saloni di acconciatura in franchising",
				"Saloni di acconciatura localizzati in centri commerciali al dettaglio",
				"Esercizi localizzati in strutture sanitarie e/o militari e/o in case per anziani",
				"Saloni di acconciatura per uomo",
				"Saloni di acconciatura che offrono anche servizi estetici",
				"Saloni di acconciatura per donna",
				"Saloni di acconciatura in locali ad uso promiscuo",
				"Saloni di acconciatura di medie dimensioni",
				"Saloni di acconciatura di grandi dimensioni"};
	}

	/**
	 * Element positions are fixed indices commented on each line and must not be reordered. An
	 * exception ends the run.
	 */
	public Vector getAD() {
		Vector<Double> vettAD = new Vector<Double>();
		try{
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double NUM_ADD = 0;
			// The formula depends on isCodFisc.
			if(isCodFisc())
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_1, posizione);
			else
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_6, posizione);
			// The result is floored at the month weighting, e.g. pond 0.5 and a formula result of
			// 0.2 store 0.5.
			NUM_ADD = max(pond,NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));// 0

			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));// 1
			// 1 only when at least one frame has a non-zero B00501 and every such frame has B01201
			// equal to 2.
			if(controlloCampiCond("B01201",2.0))
				vettAD.addElement(new Double(1));// 2
			else
				vettAD.addElement(new Double(0));// 2
			// Unlike index 2, this checks every frame, including those with B00501 at zero, and
			// yields 1 when there are no frames at all.
			if(controlloCampi("B01201",4.0))
				vettAD.addElement(new Double(1));// 3
			else
				vettAD.addElement(new Double(0));// 3
			if (isMonopunto(new String[] {"B00501"}) && getSommaCondizionataUnitaLocali("B01401","B00501")==1)
				vettAD.addElement(new Double(1));// 4
			else
				vettAD.addElement(new Double(0));// 4
			vettAD.addElement(new Double(getDoubleValue("D00201")));// 5
			vettAD.addElement(new Double(getDoubleValue("D00401")));// 6
			vettAD.addElement(new Double(getDoubleValue("D00501")));// 7
			// Index 8 is the plain sum of four fields.
			vettAD.addElement(new Double(getDoubleValue("D00701") + getDoubleValue("D00801") + getDoubleValue("D01001") + getDoubleValue("D01101")));// 8
			vettAD.addElement(new Double(getDoubleValue("D02901")));// 9
			vettAD.addElement(new Double(getDoubleValue("E00101")));// 10
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	/**
	 * Regression variables follow the same fixed-index rule. An exception ends the run.
	 */
	public Vector getRegressione() {
		Vector<Double> vettREG = new Vector<Double>();
		try{
			double TERGEN = getCluster("gentr.txt", new String[] {"B00501"}, false, false);
			double TERPOND[] = getClustersTerritoriali("gentr.txt", new String[] {"B00101"}, false, false);
			// The territorial clusters are handed to the base class before the weighted figures
			// are read.
			impostaTerrPonderata(TERPOND);
			double n = getUnitaLocaliCompilate(new String[] {"B00501"});
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			double pond = getPonderazioneMesi();
			// A weight of 0, whether from no compiled units or from summed products of zero, falls
			// back to 1 so indices 14 and 15 stay unscaled.
			double peso_tariffe = n>0 ? getPesoTariffe() : 1.0d;
			peso_tariffe = peso_tariffe != 0 ? peso_tariffe : 1.0d;
			double peso_kw2 = getPesoKw(2);
			double peso_kw5 = getPesoKw(5);
			// Combined weight of frames falling in cluster 2 or 5, used at indices 20 and 23.
			double peso_kw25 = peso_kw2+peso_kw5;

			double CVPROD = 0;
			// The string "-1" in KNNUCV selects a computed value clamped at zero; any other value
			// is read as a number.
			if (((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				CVPROD = max(0.0d,CalcoliUtili.getCvProdDeltaArt93(posizione));
			}
			else {
				CVPROD = getDoubleValue("KNNUCV");
			}

			vettREG.addElement(new Double(CVPROD));// 0

			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));// 1

			double CVPRODSE = CVPROD + QF_SERVIZI_EURO;
			vettREG.addElement(new Double(CVPRODSE));// 2

			double ALTRI_CST_SERV = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(ALTRI_CST_SERV));// 3

			double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(QF_CST_CANONE_NOLO_EURO));// 4

			vettREG.addElement(new Double(ALTRI_CST_SERV + QF_CST_CANONE_NOLO_EURO));// 5

			double SERV_ALTR_CST = QF_SERVIZI_EURO + ALTRI_CST_SERV + QF_CST_CANONE_NOLO_EURO;
			vettREG.addElement(new Double(SERV_ALTR_CST));// 6

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));// 7

			double T_COSTI = CVPROD + QF_SPS_DIP_EURO + SERV_ALTR_CST;
			vettREG.addElement(new Double(T_COSTI));// 8

			// Costs are floored at 1 before the log, so zero or negative totals give 0; e.g. 1000
			// gives 3.
			double T_COSTI_LOG = log10(max(1.0d,T_COSTI));
			vettREG.addElement(new Double(T_COSTI_LOG));// 9

			double VBS = max(0.0d,CalcoliUtili.getBeniStrumentaliMobili(posizione)) + MAGG_VBS;
			// Index 10 scales the goods value by the month weighting.
			vettREG.addElement(new Double(VBS*pond));// 10

			double COL_NEW = getColNew(1);
			vettREG.addElement(new Double(COL_NEW));// 11

			double SOCI_NEW = getSociNew();
			vettREG.addElement(new Double(SOCI_NEW));// 12

			vettREG.addElement(new Double(COL_NEW + SOCI_NEW));// 13

			vettREG.addElement(new Double(CVPROD*peso_tariffe));// 14

			vettREG.addElement(new Double(CVPRODSE*peso_tariffe));// 15

			// The five fields act as percentages, e.g. a sum of 30 with CVPROD 1000 gives 300.
			vettREG.addElement(new Double(CVPROD*(getDoubleValue("D01401")+getDoubleValue("D01501")+getDoubleValue("D01601")+getDoubleValue("D01701")+getDoubleValue("D01801"))/100));// 16

			//differenziali comunali
			String[] campiRichiesti = {"B00501","B00601","B00701"};
			double unitaLocali = getUnitaLocaliCompilate(campiRichiesti);
			// When none of the three fields is filled in any frame, the municipal differentials
			// fall back to frames identified by B00101 alone.
			if(unitaLocali==0){
				campiRichiesti = new String[] { "B00101" };
				unitaLocali = getUnitaLocaliCompilate(campiRichiesti);
			}

			double DF2AFVE = getSommaDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", campiRichiesti);
			vettREG.addElement(new Double(T_COSTI_LOG*DF2AFVE));// 17 DF2AFVE

			// Indices 18 to 23 share one pattern: with one unit the value is kept whole only if
			// TERGEN matches the cluster, and otherwise gives 0; with several units it is scaled
			// by the B00301 share of units in that cluster, e.g. shares 60 and 40 with only the
			// first in cluster 2 give CVPROD*0.6; with no units it is 0.
			if(n==1 && TERGEN==2)
				vettREG.addElement(new Double(CVPROD));// 18
			else if(n>1)
				vettREG.addElement(new Double(CVPROD*peso_kw2));// 18
			else
				vettREG.addElement(new Double(0.0d));// 18

			if(n==1 && TERGEN==5)
				vettREG.addElement(new Double(CVPROD));// 19
			else if(n>1)
				vettREG.addElement(new Double(CVPROD*peso_kw5));// 19
			else
				vettREG.addElement(new Double(0.0d));// 19

			if(n==1 && (TERGEN==2 || TERGEN==5))
				vettREG.addElement(new Double(CVPROD));// 20
			else if(n>1)
				vettREG.addElement(new Double(CVPROD*peso_kw25));// 20
			else
				vettREG.addElement(new Double(0.0d));// 20

			if(n==1 && TERGEN==2)
				vettREG.addElement(new Double(T_COSTI_LOG));// 21
			else if(n>1)
				vettREG.addElement(new Double(T_COSTI_LOG*peso_kw2));// 21
			else
				vettREG.addElement(new Double(0.0d));// 21

			if(n==1 && TERGEN==5)
				vettREG.addElement(new Double(T_COSTI_LOG));// 22
			else if(n>1)
				vettREG.addElement(new Double(T_COSTI_LOG*peso_kw5));// 22
			else
				vettREG.addElement(new Double(0.0d));// 22

			if(n==1 && (TERGEN==2 || TERGEN==5))
				vettREG.addElement(new Double(T_COSTI_LOG));// 23
			else if(n>1)
				vettREG.addElement(new Double(T_COSTI_LOG*peso_kw25));// 23
			else
				vettREG.addElement(new Double(0.0d));// 23
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}

	/**
	 * Frame indices with a non-zero B00501, in ascending order; the weighting helpers below all
	 * start from this list.
	 */
	private Vector<Integer> getIndiciValidi() {
		Vector<Integer> indiciQuadriValidi = new Vector<Integer>();
		int numQuadriEsistenti = getNumeroQuadriMultipli();
		for (int i=0; i<numQuadriEsistenti; i++) {
			if (getDoubleValueQuadroMultiplo("B00501",i)!=0) {
				indiciQuadriValidi.addElement(new Integer(i));
			}
		}
		return indiciQuadriValidi;
	}
	
	/**
	 * Sums getPeso over valid frames whose B00101 code maps to the given cluster in gentr.txt.
	 */
	private double getPesoKw(int terr){
		double pesoKwTerr = 0;
		int numQuadriEsistenti = getNumeroQuadriMultipli();
		Vector<Integer> indiciQuadriTerr = new Vector<Integer>();
		for (int i=0; i<numQuadriEsistenti; i++) {
			if (getDoubleValueQuadroMultiplo("B00501",i)!=0 && getClusterTerritoriale("gentr.txt",getStringValueQuadroMultiplo("B00101",i),0)==terr) {
				indiciQuadriTerr.addElement(new Integer(i));
			}
		}
		for(int h=0; h<indiciQuadriTerr.size(); h++)
			pesoKwTerr += getPeso(((Integer)indiciQuadriTerr.elementAt(h)).intValue());
		return pesoKwTerr;
	}

	private double getSommaB03() {
		Vector indiciQuadriValidi = getIndiciValidi();
		double sommaB03 = 0;
		for (int k=0; k<indiciQuadriValidi.size(); k++){
			int indice_k = ((Integer)indiciQuadriValidi.elementAt(k)).intValue();
			sommaB03 += getDoubleValueQuadroMultiplo("B00301",indice_k);
		}
		return sommaB03;
	}

	private double getPeso(int i){
		// With a single valid frame the weight is 1 whatever B00301 holds; otherwise it is the
		// frame's B00301 over the total across valid frames.
		if (getIndiciValidi().size()==1)
			return 1; //se ho una sola unita' locale metto peso 1
		return getDoubleValueQuadroMultiplo("B00301",i) / getSommaB03();
	}

	// media, sulle sole voci compilate, dei rapporti (limitati a 1) tra ciascuna voce e la sua soglia
	private double getPesoUnita(int i){
		try{
			double pesoUnita = 0;
			double den = 0;
			if (getDoubleValueQuadroMultiplo("B01501",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B01601",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B01701",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B01801",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B01901",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B02001",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B02101",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B02201",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B02301",i)>0) den += 1;
			if (getDoubleValueQuadroMultiplo("B02401",i)>0) den += 1;
			// A frame with none of the ten fields above zero weighs 0.
			if (den == 0) return pesoUnita;
			// Each ratio is capped at 1 and only fields above zero count in the divisor, e.g.
			// B01501 46 and B01601 5.5 with the rest zero give (1 + 0.5) / 2 = 0.75.
			pesoUnita = (min(getDoubleValueQuadroMultiplo("B01501",i)/23,1)
						+min(getDoubleValueQuadroMultiplo("B01601",i)/11,1)
						+min(getDoubleValueQuadroMultiplo("B01701",i)/15,1)
						+min(getDoubleValueQuadroMultiplo("B01801",i)/35,1)
						+min(getDoubleValueQuadroMultiplo("B01901",i)/27,1)
						+min(getDoubleValueQuadroMultiplo("B02001",i)/21,1)
						+min(getDoubleValueQuadroMultiplo("B02101",i)/50,1)
						+min(getDoubleValueQuadroMultiplo("B02201",i)/40,1)
						+min(getDoubleValueQuadroMultiplo("B02301",i)/19,1)
						+min(getDoubleValueQuadroMultiplo("B02401",i)/35,1))
						/den;
			return pesoUnita;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return 1;
	}

	/**
	 * Weighted average of unit weights, where each valid frame contributes its B00301 share times
	 * getPesoUnita.
	 */
	private double getPesoTariffe(){
		double pesoTariffe = 0;
		Vector indiciQuadriValidi = getIndiciValidi();
		for (int i=0; i<indiciQuadriValidi.size(); i++){
			int indice_k = ((Integer)indiciQuadriValidi.elementAt(i)).intValue();
			pesoTariffe += getPeso(indice_k)*getPesoUnita(indice_k);
		}
		return pesoTariffe;
	}

	protected double getSociNew() throws Exception {
		double sociNew = 0;
		double soci = 0;
		double associati = 0;
		double pond = getPonderazioneMesi();
		try{
			soci=getDoubleValue("A01502")+getDoubleValue("A01602");
			associati=getDoubleValue("A01302")+getDoubleValue("A01402");
			// Without soci only associati/100 counts; otherwise soci/100 less the month weighting,
			// floored at 0, is added, e.g. soci 300, pond 1 and associati 50 give 2 + 0.5 = 2.5.
			if(soci==0)
				sociNew = associati / 100;
			else
				sociNew = max(0,soci/100-pond) + associati /100;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociNew;
	}

	private boolean controlloCampi(String codice1, double valore) throws Exception {
		try{
			int nNumeroQuadri = getNumeroQuadriMultipli();
			for (int i=0; i<nNumeroQuadri; i++) {
				// Returns false at the first frame whose field differs from the value; exact
				// double comparison is used.
				if (getDoubleValueQuadroMultiplo(codice1,i) != valore)
					return false;
			}
			return true;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return true;
	}

	private boolean controlloCampiCond(String codice1, double valore) throws Exception {
		try{
			Vector indiciQuadriValidi = getIndiciValidi();
			// An empty list of valid frames yields false, so the flag is never set when no frame
			// has a non-zero B00501.
			if (indiciQuadriValidi.size()==0) return false;
			for (int i=0; i<indiciQuadriValidi.size(); i++){
				int indice_k = ((Integer)indiciQuadriValidi.elementAt(i)).intValue();
				if (getDoubleValueQuadroMultiplo(codice1,indice_k) != valore)
					return false;
			}
			return true;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return true;
	}
}
