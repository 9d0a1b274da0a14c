/*
 * Builds, from one position stored in the inherited Hashtable `posizione`, two ordered vectors of
 * Double values and a fixed list of 22 group descriptions. `getAD` reads employee counts,
 * local-unit sums, sector sums and D-field values. `getRegressione` derives CVPROD, cost
 * aggregates, asset values, partner and collaborator counts, capped copies of CVPROD and
 * territorially weighted shares. Consumers read both vectors by position, so adding, removing or
 * reordering an element shifts every later index. Each method logs any exception and returns
 * whatever it had appended up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM21E extends Calcolo {

	public CalcoloUM21E(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * A new array is built on every call, so a caller that modifies it affects no other caller.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Ingrossi che commercializzano prevalentemente uova in tentata vendita",
				"Ingrossi con assortimento ampio che effettuano prevalentemente la consegna al cliente",
				"Ingrossi che commercializzano prevalentemente bevande",
				"Ingrossi alimentari di più grandi dimensioni",
				"Ingrossi che commercializzano prevalentemente latte",
				"Ingrossi che vendono prevalentemente conserve alimentari e prodotti alimentari in scatola",
				"Ingrossi che vendono prevalentemente oli di oliva, altri oli vegetali e grassi alimentari",
				"Ingrossi che commercializzano prevalentemente formaggi e altri derivati del latte perlopiù in tentata vendita",
				"Ingrossi che vendono prevalentemente gelati perlopiù con consegna al cliente",
				"Ingrossi che vendono prevalentemente gelati perlopiù in tentata vendita",
				"Ingrossi che vendono prevalentemente prodotti alimentari congelati e surgelati",
				"Ingrossi che vendono prevalentemente dolciumi",
				"Ingrossi che vendono prevalentemente formaggi e altri derivati del latte",
				"Ingrossi che vendono prevalentemente uova perlopiù con consegna al cliente",
				"Ingrossi con assortimento ampio che effettuano prevalentemente la tentata vendita",
				"Ingrossi che vendono prevalentemente prosciutti e altri prodotti di salumeria",
				"Ingrossi che vendono prevalentemente dolciumi perlopiù con consegna al cliente",
				"Ingrossi che vendono prevalentemente prodotti alimentari congelati e surgelati perlopiù in tentata vendita",
				"Ingrossi con assortimento ampio che effettuano prevalentemente la vendita interna",
				"Ingrossi che vendono prevalentemente prosciutti e altri prodotti di salumeria perlopiù in tentata vendita",
				"Ingrossi che vendono prevalentemente farine, lieviti, pane, paste alimentari e altri prodotti da forno",
				"Ingrossi che vendono prevalentemente oli di oliva, altri oli vegetali e grassi alimentari perlopiù a marchio proprio"};
   }

	public Vector getAD() {
		// This call sits outside the try block, so an exception here reaches the caller instead of
		// being logged.
		Hashtable settMercHT=sommaVarCode("UM21E");
		Vector vettAD = new Vector();

		try {
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

			double NUM_ADD=0;
			// FORMULA_3 is used when `isCodFisc()` is true and FORMULA_8 otherwise.
			if (this.isCodFisc()) {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_3, posizione);
			} else {
				NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_8, posizione);
			}
						
			// Raises the count to at least `pond`; for example, pond 0.5 and a computed 0.2 give
			// 0.5.
			NUM_ADD=this.max(pond,NUM_ADD);
			vettAD.addElement(new Double(NUM_ADD));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00301")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			// Equal bounds select a single code, while 601–604 and 401–406 below each sum a span
			// of codes.
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,206,206)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,301,301)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,302,302)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,303,303)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,304,304)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,305,305)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,501,501)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,504,504)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,508,508)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,509,509)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,507,507)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,601,604)));
			vettAD.addElement(new Double(sommaSetMerc(settMercHT,401,406)));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D04301")));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {
		Vector vettREG = new Vector();
		try {
			// The same five fields are passed to `getUnitaLocaliCompilate` below; the returned
			// weights go to `impostaTerrPonderata` before the remaining values are read.
			double[] TERPOND = getClustersTerritoriali("sm21ter.txt",new String[] {"B00301", "B00401", "B4B", "B00501", "B00601"}, false, true);
			impostaTerrPonderata(TERPOND);
			double MAGG_VBS = getDoubleValue("MaggiorVBS");
			double n=getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B4B", "B00501", "B00601"});
			double pond = getPonderazioneMesi();
			
			double CVPROD=0;
			// A stored string of "-1" makes CVPROD come from `getCvProdDeltaArt93`, floored at 0;
			// any other value is read as a number.
			if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				CVPROD = max(0,CalcoliUtili.getCvProdDeltaArt93(posizione));
			}
			else {
				CVPROD = getDoubleValue("KNNUCV");
			}
			vettREG.addElement(new Double(CVPROD));

			double QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(posizione);
			vettREG.addElement(new Double(QF_SERVIZI_EURO));

			// Aggregates three CalcoliUtili cost figures, which are emitted alone and also
			// combined with the services and F12 figures in the next elements.
			double ALTRI_COSTI=CalcoliUtili.getAltriCostiServizi(posizione)+
			CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+
			CalcoliUtili.getOneriGiornaliOmaggio(posizione);
			vettREG.addElement(new Double(ALTRI_COSTI));

			vettREG.addElement(new Double(QF_SERVIZI_EURO+ALTRI_COSTI));
						
			double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione);
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));

			vettREG.addElement(new Double(QF_SERVIZI_EURO+QF_SPS_DIP_EURO));

			vettREG.addElement(new Double(ALTRI_COSTI+QF_SERVIZI_EURO+QF_SPS_DIP_EURO));

			// For example, CVPROD 100000, other costs 10000, services 5000 and F12 20000 give
			// 135000.
			double TOT_COSTI=CVPROD+ALTRI_COSTI+QF_SERVIZI_EURO+QF_SPS_DIP_EURO;
			vettREG.addElement(new Double(TOT_COSTI));

			// Only the asset value is floored at 0 before MaggiorVBS is added, and the sum is then
			// scaled by the month weighting: 40000 with pond 0.5 gives 20000.
			double VBS=this.max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione))+MAGG_VBS;
			vettREG.addElement(new Double(VBS*pond));
			
			double COL_NEW=getColNew(3);
			vettREG.addElement(new Double(COL_NEW));
			
			double SOCI_NEW=getSociNew(3);
			// Autoboxed to Double, like the explicit wrappers elsewhere.
			vettREG.addElement(SOCI_NEW);
			vettREG.addElement(new Double(SOCI_NEW+COL_NEW));

			// A ladder of caps: CVPROD 120000 yields 30000, 50000, 100000, and then 120000 for
			// every higher cap.
			vettREG.addElement(new Double(min(CVPROD,30000)));
			vettREG.addElement(new Double(min(CVPROD,50000)));
			vettREG.addElement(new Double(min(CVPROD,100000)));
			vettREG.addElement(new Double(min(CVPROD,150000)));
			vettREG.addElement(new Double(min(CVPROD,200000)));
			vettREG.addElement(new Double(min(CVPROD,300000)));
			vettREG.addElement(new Double(min(CVPROD,450000)));
			vettREG.addElement(new Double(min(CVPROD,500000)));
			vettREG.addElement(new Double(min(CVPROD,600000)));
			vettREG.addElement(new Double(min(CVPROD,700000)));
			vettREG.addElement(new Double(min(CVPROD,1000000)));
			vettREG.addElement(new Double(min(CVPROD,1500000)));
			vettREG.addElement(new Double(min(CVPROD,2000000)));
			vettREG.addElement(new Double(min(CVPROD,2300000)));
			vettREG.addElement(new Double(min(CVPROD,2500000)));

			vettREG.addElement(new Double(min(TOT_COSTI,200000)));
			vettREG.addElement(new Double(min(TOT_COSTI,3400000)));

			// The percentage share of CVPROD given by D02001; for example, 100000 at 20 gives
			// 20000.
			vettREG.addElement(new Double((CVPROD*getDoubleValue("D02001")/100)));
			
			double sommaCampoB04=getSommaUnitaLocali("B00401");
			// Stays 1 when the B00401 sum is not positive, which also avoids dividing by zero.
			double DF2AFVE=1;
			if(sommaCampoB04>0)
			{
				double sommaDifferenziali=getProdottoDifferenzialiComunali("diffcomcanaffloc.txt","B00101",new String[] {"B00401"},"B00401");
				// The ratio is rounded to 4 decimals before it scales the CVPROD share on the next
				// element.
				DF2AFVE=(sommaDifferenziali/sommaCampoB04);
				DF2AFVE=CalcoliUtili.roundSas8(DF2AFVE,4);
			}	
			vettREG.addElement(new Double((CVPROD*getDoubleValue("D00501")/100)*DF2AFVE));
			
			// With no compiled local units, 0 is appended instead of dividing by n.
			if(n==0){
				vettREG.addElement(new Double(0));
			}
			else{
				// Takes the part of CVPROD not covered by D00501, weights it by
				// `TERPOND[0]+TERPOND[3]`, and divides by n.
				vettREG.addElement(new Double(CVPROD*(100-getDoubleValue("D00501"))/100*(TERPOND[0]+TERPOND[3])/n));
			}
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
	
	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double pond = getPonderazioneMesi();

		try {
			switch (mattone) {
			case 3:
				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				associati = getDoubleValue("A00902") + getDoubleValue("A01002");
				if (soci == 0) {
					sociFam = associati / 100;
				} else {
					sociFam = max(0, soci / 100 - pond) + associati / 100;
				}
				break;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return sociFam;
	}
}
