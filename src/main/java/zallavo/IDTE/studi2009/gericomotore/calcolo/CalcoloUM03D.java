/*
 * Builds the same kind of ordered descriptive and regression vectors for another group of sellers,
 * reading shares from sommaVarCode("TM03D"). getAD starts with a worker count, then adds day
 * counts, unit averages, raw share values and a banded flag for code 81. getRegressione adds
 * clamped cost entries, then splits the cost of goods over territorial clusters by days of
 * activity. It also stores KTGENE, KTS001 and KTS002 in the model, just as the sibling calculator
 * does.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM03D extends Calcolo {
	
	/**
	 * Refilled from sommaVarCode("TM03D") at the start of each vector builder, so its shares
	 * always belong to the current call.
	 */
	Hashtable settMercHT;

	public CalcoloUM03D(Hashtable posizione) {
		super(posizione);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return  new String[] {
				"Ambulanti prevalentemente a posteggio fisso despecializzati",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di borse e borselli",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di borse e borselli e di piccola pelletteria e marocchineria",
				"Ambulanti con assortimento focalizzato sul comparto delle calzature sportive, per bambino e per il tempo libero",
				"Ambulanti despecializzati",
				"Commercio ambulante prevalentemente a posteggio fisso di borse e borselli e di valigeria ed articoli da viaggio",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di calzature",
				"Ambulanti di piu' grandi dimensioni, prevalentemente a posteggio fisso, specializzati nella vendita di calzature",
				"Ambulanti specializzati nella vendita di calzature",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di pantofole, ciabatte mare e zoccoli",
				"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di piccola pelletteria, marocchineria ed accessori per l'abbigliamento"};
	}

	/**
	 * Builds the AD vector; values are read by position, and an exception ends the run.
	 */
	public Vector getAD() {
		// Loaded outside the try block, so a failure here propagates to the caller instead of
		// being logged.
		settMercHT=sommaVarCode("TM03D");
		Vector vettAD = new Vector();
		try{
			// The worker count uses FORMULA_3 when isCodFisc() is true and FORMULA_8 otherwise,
			// and is raised to at least 1; e.g. 0.4 becomes 1.
			NumeroAddetti num = NumeroAddetti.getInstance(1.0);
			double app;
			if(isCodFisc())
				app = num.calcola(num.FORMULA_3,posizione);
			else 
				app = num.calcola(num.FORMULA_8,posizione);
			vettAD.addElement(new Double(app<1?1:app)); 
			vettAD.addElement(new Double(getDoubleValue("B08201") + getDoubleValue("B08301")));//NR_MUNI_ITIN_NS
			double FIS_DAYS=getSommaUnitaLocali("B00401");
			vettAD.addElement(new Double(FIS_DAYS));//NR_MUNI_FIS
			double contatore=getUnitaLocaliCompilate(new String[] {"B00301"});
			// Average B00301 over the compiled units; with no compiled units the element is 0
			// instead of a division by zero.
			if (contatore>0)
				vettAD.addElement(new Double(getSommaUnitaLocali("B00301")/contatore));
			else
				vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(getDoubleValue("Z00101"))); // AMPIENZON
			vettAD.addElement(new Double(getDoubleValue("Z00201")));// AMPIENZOF
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 70, 70))); // Z11010
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 85, 85))); // Z11011
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 86, 86))); // Z11012
			double CALZATUR=sommaSetMerc(settMercHT, 81, 81);
			vettAD.addElement(new Double(CALZATUR));//  Z11013_A
			// Bands for code 81: 0 stays 0; (0,25] gives 1; (25,50] gives 2; (50,75] gives 3;
			// above 75 gives 4. For example, 60 gives 3. A negative value matches no branch and
			// stays 0.
			double FL_CALZA=0;
			if(CALZATUR==0)FL_CALZA= 0;
			else if(CALZATUR>0 &&CALZATUR<=25)FL_CALZA= 1;
			else if(CALZATUR>25 &&CALZATUR<=50)FL_CALZA= 2;
			else if(CALZATUR>50 &&CALZATUR<=75)FL_CALZA= 3;
			else if(CALZATUR>75)FL_CALZA= 4;
			vettAD.addElement(new Double(FL_CALZA)); //Z11013_B
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 87, 87)));//    Z11014
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 84, 84))); // Z11015
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 82, 82)));//Z11016
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 88, 88)));    //  Z11017
			vettAD.addElement(new Double(sommaSetMerc(settMercHT, 83, 83))); // Z11018
			
		}
		catch (Exception e) {
			// The exception is logged and the elements added so far are returned, so the vector
			// can be shorter than expected.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione() {
		settMercHT=sommaVarCode("TM03D");
		Vector vettREG =new Vector();
		try{
			double VBS=max(CalcoliUtili.getBeniStrumentaliMobili(posizione) ,0); 
			vettREG.addElement(new Double(VBS));  //QF_VBS
			// Clamped at 0, so the log10(cvProd + 10) entry is at least 1; e.g. a cost of 990
			// gives 3.
			double cvProd=max(0,CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
			vettREG.addElement(new Double(cvProd)); // QF_CV
			vettREG.addElement(new Double(Math.log10(cvProd+10))); // QF_CV_LOG
			double soci_fam = getSociFam(3);
			vettREG.addElement(new Double(soci_fam));  //  QF_L_IMPR_FAM
			double QF_SPS_DIP_EURO=CalcoliUtili.calcolaAbbattimentoF12(posizione); // QF_SPS_DIP_EURO
			vettREG.addElement(new Double(QF_SPS_DIP_EURO));
			double SERV_AL_NOLI=CalcoliUtili.getSpeseAcquistiServizi(posizione)+CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double(SERV_AL_NOLI));//QF_SPS_AL_NOLI
			vettREG.addElement(new Double(SERV_AL_NOLI+QF_SPS_DIP_EURO));//QF_MS
			// costo del venduto ripartito sui giorni di attivita' per cluster territoriale
			double cvComunale = 0;
			double cvProvinciale = 0;
			double cvRegionale = 0;
			// Runs inside the try after the first seven elements, so if the cluster lookups fail,
			// those elements are still returned.
			double TERGEN = getCluster("comtr.txt", new String[] { "B00101" }, false, false);
			setValueInGericoModel("KTGENE", TERGEN);
			addTerr(getModel("KTGENE"));
			double TERSPEC = getClusterAnagrafico("sm21ter.txt", "provinciale");
			setValueInGericoModel("KTS001", TERSPEC);
			addTerr(getModel("KTS001"));
			double TERSPEC2 = getClusterAnagrafico("commreg.txt", "regionale");
			setValueInGericoModel("KTS002", TERSPEC2);
			addTerr(getModel("KTS002"));
			double TotGiorni = getSommaUnitaLocali("B00401") + getDoubleValue("B08201")
			+ getDoubleValue("B08301");
			// Cost per day times days. Fixed days of units selected with 1 and 4 go to the
			// municipal part. Itinerant days go to the provincial part when TERSPEC is 1 or 4 and
			// D04401 is 0–2, or to the regional part when TERSPEC2 is 1 or 4 and D04401 is 3. For
			// example, a cost of 1000, 200 days and 50 itinerant days give 250. With no days,
			// every part stays 0.
			if (TotGiorni > 0) {
				cvComunale =
					(cvProd / TotGiorni)
					* getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4);
				if ((TERSPEC == 1 || TERSPEC == 4)
						&& ((getDoubleValue("D04401") == 0) || (getDoubleValue("D04401") == 1) || (getDoubleValue("D04401") == 2)))
					cvProvinciale = (cvProd / TotGiorni)
					* (getDoubleValue("B08201") + getDoubleValue("B08301"));
				if ((TERSPEC2 == 1 || TERSPEC2 == 4)
						&& (getDoubleValue("D04401") == 3))
					cvRegionale = (cvProd / TotGiorni)
					* (getDoubleValue("B08201") + getDoubleValue("B08301"));
			}
			vettREG.addElement(new Double(cvComunale + cvProvinciale + cvRegionale));
			// Reset before the second split, which repeats the first with 3 and 5 in place of 1
			// and 4.
			cvComunale= 0;
			cvProvinciale =  0;
			cvRegionale = 0;
			if (TotGiorni > 0) {
				cvComunale =
					(cvProd / TotGiorni)
					* getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5);
				cvProvinciale = 0;
				cvRegionale=0;
				if ((TERSPEC == 3 || TERSPEC == 5)
						&& ((getDoubleValue("D04401") == 0) || (getDoubleValue("D04401") == 1) || (getDoubleValue("D04401") == 2)))
					cvProvinciale = (cvProd / TotGiorni)
					* (getDoubleValue("B08201") + getDoubleValue("B08301"));
				if ((TERSPEC2 == 3 || TERSPEC2 == 5)
						&& (getDoubleValue("D04401") == 3))
					cvRegionale = (cvProd / TotGiorni)
					* (getDoubleValue("B08201") + getDoubleValue("B08301"));
			}
			vettREG.addElement(new Double(cvComunale + cvProvinciale + cvRegionale));
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
