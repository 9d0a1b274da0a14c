/*
 * Builds the input data for the UD02U model from the field-code map the superclass holds. getAD
 * gathers the number of workers, summed local-unit areas, raw field values and two derived 0/1
 * flags into one Vector; getRegressione derives production cost, territorially weighted cost,
 * capital-asset powers and service-cost totals into another. getRegressione also stores the
 * territorial clusters and weighting on the superclass before using them. The order of addElement
 * calls fixes each value's index in both vectors, so reordering or inserting shifts every later
 * entry. getDescrizioniGruppiOmogenei returns seven fixed descriptions.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * Classe per il calcolo del modello UD02U
 *
 */
public class CalcoloUD02U extends Calcolo{

	/**
	 * The map is handed to the superclass, and every lookup by field code below reads from it.
	 */
	public CalcoloUD02U(Hashtable posizione){
		super(posizione);		
	}

	public String[] getDescrizioniGruppiOmogenei(){
		// A new array is built on each call, so changing the returned array does not affect later
		// calls.
		String[] cluster = {
				"Imprese specializzate nella produzione di paste alimentari fresche confezionate",
				"Laboratori specializzati nella produzione di paste alimentari fresche da vendersi sfuse con focalizzazione dell'assortimento sulle paste ripiene",
				"Piccoli laboratori specializzati nella produzione di paste alimentari fresche da vendersi sfuse con focalizzazione dell'assortimento sulle paste all'uovo",
				"Laboratori specializzati nella produzione di altri prodotti farinacei e di piatti pronti",
				"Imprese di piu' grandi dimensioni specializzate nella produzione di paste alimentari fresche prevalentemente confezionate",
				"Imprese specializzate nella produzione di paste alimentari secche",
				"Laboratori specializzati nella produzione di paste alimentari fresche da vendersi sfuse con prevalente clientela professionale"
		};
		return cluster;
	}

	public Vector getAD(){
		Vector vettAD = new Vector();
		try{
			double numAdd = 0.0;
			// The worker count uses a fixed weight of 1.0; isCodFisc selects FORMULA_32 or
			// FORMULA_33.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			if ( isCodFisc() )
				numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_32, getPosizione() );
			else
				numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_33, getPosizione() );
			// Although this area is read first, numAdd is added before it, so the worker count
			// stays at index 0.
			double mq_proY = getSommaUnitaLocali("B00401");
			vettAD.addElement(new Double(numAdd));
			vettAD.addElement(new Double(mq_proY));
			double mq_magY = getSommaUnitaLocali("B00501");
			vettAD.addElement(new Double(mq_magY));
			double mq_uffY = getSommaUnitaLocali("B00601");
			vettAD.addElement(new Double(mq_uffY));
			double mq_veY = getSommaUnitaLocali("B00701");
			vettAD.addElement(new Double(mq_veY));
			// Field values go in exactly as read, with no conversion or bounds.
			vettAD.addElement(new Double(getDoubleValue("C00201")));
			vettAD.addElement(new Double(getDoubleValue("C00301")));
			vettAD.addElement(new Double(getDoubleValue("C00401")));

			double AM_ITA = 0;
			// Becomes 1 only when C01101 is exactly 3 or 4; for example, 2 or 5 leaves it at 0.
			if ( getDoubleValue("C01101") == 3 || getDoubleValue("C01101") == 4 )
				AM_ITA = 1;
			vettAD.addElement(new Double(AM_ITA));
			double AM_EST = 0;
			// Becomes 1 if any one of the three conditions holds, for example C02301 = 0.5 alone
			// is enough.
			if ( getDoubleValue("C01201") == 1 || getDoubleValue("C01301") == 1 || getDoubleValue("C02301") > 0 )
				AM_EST = 1;
			vettAD.addElement(new Double(AM_EST));
			vettAD.addElement(new Double(getDoubleValue("C01401")));
			vettAD.addElement(new Double(getDoubleValue("C01501")));
			vettAD.addElement(new Double(getDoubleValue("C01601")));
			vettAD.addElement(new Double(getDoubleValue("C01801")));
			vettAD.addElement(new Double(getDoubleValue("C01901")));
			vettAD.addElement(new Double(getDoubleValue("C02101")));

			vettAD.addElement(new Double(getDoubleValue("D00201")));
			vettAD.addElement(new Double(getDoubleValue("D00301")));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			vettAD.addElement(new Double(getDoubleValue("D00501")));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01101")));
			vettAD.addElement(new Double(getDoubleValue("D01201")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01501")));
			vettAD.addElement(new Double(getDoubleValue("D01701")));
			vettAD.addElement(new Double(getDoubleValue("D01801")));
			vettAD.addElement(new Double(getDoubleValue("D01901")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02101")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
			vettAD.addElement(new Double(getDoubleValue("D02401")));
			vettAD.addElement(new Double(getDoubleValue("D02501")));
			vettAD.addElement(new Double(getDoubleValue("D02701")));
			
			vettAD.addElement(new Double(getDoubleValue("E00101")));
			vettAD.addElement(new Double(getDoubleValue("E00301")));
			vettAD.addElement(new Double(getDoubleValue("E00701")));
			vettAD.addElement(new Double(getDoubleValue("E00801")));
			vettAD.addElement(new Double(getDoubleValue("E00901")));
			vettAD.addElement(new Double(getDoubleValue("E01001")));			
			vettAD.addElement(new Double(getDoubleValue("E01101")));
			vettAD.addElement(new Double(getDoubleValue("E01501")));
		
		}
		catch(Exception e){
			// The exception is logged and not rethrown, so the caller gets a Vector holding only
			// the entries added before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	public Vector getRegressione(){
		Vector vettREG = new Vector();
		try{
			double cvProd=0.0; 
			double nunUnitaCompilate = 0.0;
			String[] campiObbligatori={"B00401", "B00701"};
			double beniStrumMobili = CalcoliUtili.getBeniStrumentaliMobili(posizione);
			double str2000_04 ;
			double str2000_05 ;
			double str2000_06 ;
			// The asset value is floored at 2000 before the powers; for example, 500 gives
			// 2000^0.5 ≈ 44.72, and 10000 gives 100.
			if (beniStrumMobili > 0){
				double max = Math.max(beniStrumMobili, 2000.0);
				str2000_04 = Math.pow(max, 0.4);
				str2000_05 = Math.pow(max, 0.5);
				str2000_06 = Math.pow(max, 0.6);
			}
			else{
				str2000_04 = Math.pow(2000.0, 0.4);
				str2000_05 = Math.pow(2000.0, 0.5);
				str2000_06 = Math.pow(2000.0, 0.6);
			}
			double servizi2 = 0.0;
			arrayClusterTerr = getClustersTerritoriali("comtr.txt", "B00101", campiObbligatori, "comunale");
			// TERPOND must be passed to impostaTerrPonderata and is then read at indexes 0 and 3
			// for cvP14.
			double[] TERPOND = getClustersTerritoriali("comtr.txt", campiObbligatori, false, false);
			impostaTerrPonderata(TERPOND);
			// Inventories are adjusted and the result clamped at zero; for example, 1000 + 200 −
			// 1500 = −300 becomes 0.
			cvProd = max(0.0,CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione));
			vettREG.addElement(new Double(cvProd));
			nunUnitaCompilate = getUnitaLocaliCompilate(campiObbligatori);
			// Dividing by the count of compiled local units with a zero count yields Infinity or
			// NaN in double arithmetic, not an exception.
			double cvP14 =  cvProd * ( TERPOND[0] + TERPOND[3] ) / nunUnitaCompilate;
			vettREG.addElement(new Double(cvP14));
			// D02701 is taken as a percentage; for example, cvProd 50000 with D02701 = 40 gives
			// 20000.
			double cvFattu = cvProd * getDoubleValue("D02701") /100;
			vettREG.addElement(new Double(cvFattu));
			vettREG.addElement(new Double (getColNew(7)));
			vettREG.addElement(new Double (getSociNew(7)));
			vettREG.addElement(new Double (getSociFam(7)));
			vettREG.addElement(new Double (str2000_04));
			vettREG.addElement(new Double (str2000_05));
			vettREG.addElement(new Double (str2000_06));
			vettREG.addElement(new Double (CalcoliUtili.calcolaAbbattimentoF12(posizione)));
			vettREG.addElement(new Double (CalcoliUtili.getSpeseAcquistiServizi(posizione)));
			// Other services plus third-party leasing costs, added both alone and summed with
			// purchased services on the next lines.
			servizi2 = CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			vettREG.addElement(new Double (servizi2));
			vettREG.addElement(new Double (CalcoliUtili.getSpeseAcquistiServizi(posizione) + servizi2));
			// The final two entries sum the same two codes listed in campiObbligatori.
			vettREG.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettREG.addElement(new Double(getSommaUnitaLocali("B00701")));	
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return vettREG;
	}
}
