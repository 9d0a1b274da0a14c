/*
 * Computes the input variables of one sector study, whose nine group labels describe dance halls,
 * discotheques, night clubs and dance schools, from the position table passed to the Calcolo base
 * class and read back through getPosizione and its field getters. getAD and getRegressione each
 * build a Vector in which a value's meaning comes from its slot. They mix direct field values,
 * sums over local units, percentage shares and aggregates from CalcoliUtili. getRegressione also
 * writes several aggregates into the Gerico model through setValueInGericoModel.
 * getDescrizioniGruppiOmogenei returns the fixed group labels.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gestione di sale da ballo e di discoteche con intrattenimenti vari
 */
public class CalcoloTG85U extends Calcolo {

	/**
	 * Hands the position table to the base class, and every getter in this class reads from that
	 * table.
	 */
	public CalcoloTG85U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Builds the positional vector of AD variables: each addElement fills a fixed slot, so
	 * reordering, adding or skipping one shifts every later value. If any step throws, the run
	 * ends.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		double n = 0;

		try {
			// NUMERO ADDETTI
			String[] campiObbligatori = new String[] { "B00101" };
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
			// The staff count comes from FORMULA_3 when isCodFisc holds and from FORMULA_8
			// otherwise, and the next two slots split it by the percentages D00101 and D00201.
			if (isCodFisc())
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione(),
						1);
			else
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione(),
						1);
			// For example, 4 staff with D00101 at 75 give 3.0.
			variabiliAD.addElement(new Double((n * getDoubleValue("D00101")) / 100));
			variabiliAD.addElement(new Double((n * getDoubleValue("D00201")) / 100));
			
			// The B00501 sum over local units is computed again for each slot and scaled by D00101
			// here and by D00201 below.
			n = getSommaUnitaLocali("B00501");
			n = (n * getDoubleValue("D00101")) / 100;
			variabiliAD.addElement(new Double(n));
			
			n = getSommaUnitaLocali("B00501");
			n = (n * getDoubleValue("D00201")) / 100;
			variabiliAD.addElement(new Double(n));
			
			n = getSommaUnitaLocali("B00601"); 
			n = (n * getDoubleValue("D00201")) / 100;
			variabiliAD.addElement(new Double(n));
			
			// DISSTA
			double DISSTA = 0;
			double[] valoriCondizione = new double[] { 1, 2 };
			double[] valoriCondizione2 = new double[] { 186 };
			// DISSTA takes D00101 only when both local-unit checks succeed; otherwise the slot
			// gets 0 and DISSTA stays 0 for the next slot as well.
			if (confrontaCampoUnitaLocali("B01901", 0, valoriCondizione,
					campiObbligatori, true) && 
				confrontaCampoUnitaLocali("B02001", 3, valoriCondizione2,
					campiObbligatori, false))
				{
				DISSTA=getDoubleValue("D00101");
				variabiliAD.addElement(new Double(DISSTA));
				}
			else
				variabiliAD.addElement(new Double(0));
				
			n = getSommaUnitaLocali("B00601");
			// DISSTA acts as a percentage here, so a B00601 sum of 200 with DISSTA 30 gives 60,
			// and a failed check gives 0.
			n = n * (DISSTA / 100);
			variabiliAD.addElement(new Double(n));
			
			// B01001 and B01101 sums share one slot.
			n = getSommaUnitaLocali("B01001");
			n += getSommaUnitaLocali("B01101");
			variabiliAD.addElement(new Double(n));
						
			n = getSommaUnitaLocali("B01501");
			variabiliAD.addElement(new Double(n));
			
			// These three percentages go into the vector unscaled.
			n = getDoubleValue("D00101");
			variabiliAD.addElement(new Double(n));
			
			n = getDoubleValue("D00201");
			variabiliAD.addElement(new Double(n));
			
			n = getDoubleValue("D00301");
			variabiliAD.addElement(new Double(n));
			
			// calcolaEspressione evaluates the formula string against the position fields, and
			// here it adds four fields into one slot.
			n = GestisciFormule.calcolaEspressione("D00401+D00501+D00601+D00701",getPosizione());
			variabiliAD.addElement(new Double(n));
			
			n = getDoubleValue("D01301");
			variabiliAD.addElement(new Double(n));
			
			n = getDISCONC(); //DISCONC			
			variabiliAD.addElement(new Double(n));
			
			// fascia di DISCONC per scaglioni del 25%
			n = getDISCONC();
			// DISCONC is banded in steps of 25: exactly 0 gives 0, 40 gives 2 and 100 gives 4,
			// while a negative value matches no branch and adds no slot.
			if (n == 0)
			   {
			   variabiliAD.addElement(new Double(0));
			   }	
			else if (n > 0 && n <= 25) 
				variabiliAD.addElement(new Double(1));
			else if (n > 25 && n <= 50) 
				variabiliAD.addElement(new Double(2));
			else if (n > 50 && n <= 75) 
				variabiliAD.addElement(new Double(3));
			else if (n > 75) 
				variabiliAD.addElement(new Double(4));
			
			
			// The three-field sum is split by D00101 here and by D00201 in the next formula, both
			// evaluated as expression strings.
			n = GestisciFormule.calcolaEspressione("((D04801+D04901+D05001)*D00101)/100", getPosizione());
			variabiliAD.addElement(new Double(n));
			
			n = GestisciFormule.calcolaEspressione("((D04801+D04901+D05001)*D00201)/100", getPosizione());
			variabiliAD.addElement(new Double(n));
			
			n = getDoubleValue("D05401");
			variabiliAD.addElement(new Double(n));
			
			// D05801 is split by both percentages, while E00701 below is split by D00201 only.
			n = (((getDoubleValue("D05801")) ) * getDoubleValue("D00101")) / 100;
			variabiliAD.addElement(new Double(n));
			
			n = (((getDoubleValue("D05801")) ) * getDoubleValue("D00201")) / 100;
			variabiliAD.addElement(new Double(n));
			
			n = (((getDoubleValue("E00701")) ) * getDoubleValue("D00201")) / 100;
			variabiliAD.addElement(new Double(n));
			
		} catch (Exception e) {
			// The exception is logged and not rethrown, so the caller receives the vector with
			// only the slots added before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		// Nine labels in a fixed order.
		String[] gruppi = { 
				"Sale da ballo di grandi dimensioni",
				"Discoteche con apertura stagionale",
				"Locali con servizio di ristorazione",
				"Discoteche di grandi dimensioni",
				"Discoteche che organizzano eventi musicali dal vivo",
				"Scuole di danza",
				"Sale da ballo",
				"Night club",
				"Discoteche"
				};
		return gruppi;
	}

	/**
	 * Builds the positional vector of regression variables, and also stores some of them in the
	 * Gerico model. As in getAD, an exception ends the run.
	 */
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();
		try {
			double n = 0;
			
			// CVPROD
			double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
			// CV_PROD fills the first slot and later feeds the three caps and both C_CVPB values.
			variabiliReg.addElement(new Double(CV_PROD));
			setValueInGericoModel("CvProd", CV_PROD);
			
			// COSPROSE
			double COSPROSE= CalcoliUtili.getCostoProduzioneServizi(getPosizione());
			// COSPROSE goes only to the model and never into the vector.
			setValueInGericoModel("CostoProdSer", COSPROSE);
			
			// CVPRODSC
			double CV_PRODSC = CalcoliUtili.getCvProd(getPosizione());
			// Base-10 logarithm, so 1000 gives 3. Zero or negative values get 0 instead of the
			// -Infinity or NaN that Math.log would return.
			if (CV_PRODSC > 0) {
				n = (Math.log(CV_PRODSC) / Math.log(10));
				variabiliReg.addElement(new Double(n));
			} else
				variabiliReg.addElement(new Double(0));
				
			// E_SERVIZ
			double E_SERVIZ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(E_SERVIZ));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			
			// CVPROSE
			double CVPROSE = 0;
			// Only a strictly negative CV_PRODSC switches to service spending, and zero still uses
			// getCvProse.
			if (CV_PRODSC < 0)
				CVPROSE = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			else
				CVPROSE = CalcoliUtili.getCvProse(getPosizione());
			variabiliReg.addElement(new Double(CVPROSE));
			
			// E_SERVAL
			double E_SERVAL = CalcoliUtili.getAltriCostiServizi(getPosizione());
			variabiliReg.addElement(new Double(E_SERVAL));
			
			// E_SPSDIP
			double E_SPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			variabiliReg.addElement(new Double(E_SPSDIP));
			setValueInGericoModel("SpeseLavDip", E_SPSDIP);
			
			// CVSEDIP
			double CVSEDIP = CVPROSE + E_SPSDIP;
			// The negative branch rebuilds the sum from E_SPSDIP and service spending. CVSEDIP
			// itself is still used for the CVSDM_5 cap.
			if (CV_PRODSC < 0)
				variabiliReg.addElement(new Double(E_SPSDIP + CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			else
				variabiliReg.addElement(new Double(CVSEDIP));
			
			// STOCK_R
			double STOCK_R = max(0, CalcoliUtili.getBeniStrumentaliMobili(getPosizione()));
			variabiliReg.addElement(new Double(STOCK_R));
			// The vector gets STOCK_R, clamped at 0 by max, but the model stores getStock, which
			// is a separate value.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
			
			// radice quadrata di STOCK_R
			if (STOCK_R > 0)
				variabiliReg.addElement(new Double(Math.sqrt(STOCK_R)));
			else
				variabiliReg.addElement(new Double(0));
				
			// ST04
			double ST04 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione());
			variabiliReg.addElement(new Double(ST04));

			// ST06
			double ST06 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione());
			variabiliReg.addElement(new Double(ST06));

			// ST07
			double ST07 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione());
			variabiliReg.addElement(new Double(ST07));

			// ST08
			double ST08 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, getPosizione());
			variabiliReg.addElement(new Double(ST08));

			// SOCI_COL
			double SOCI_COL = getSociFam(3);
			variabiliReg.addElement(new Double(SOCI_COL));
			
			// CVP_M35
			double CVP_M35 = min(CV_PROD,35000);
			// min caps CV_PROD, so 50000 gives 35000 and 40000 here, and 50000 for the 200000 cap.
			variabiliReg.addElement(new Double(CVP_M35));
			
			// CVP_M40
			double CVP_M40 = min(CV_PROD,40000);
			variabiliReg.addElement(new Double(CVP_M40));
	
			// CVP_M200
			double CVP_M200 = min(CV_PROD,200000);
			variabiliReg.addElement(new Double(CVP_M200));
			
			// CVPSM130
			double CVPSM130 = min(CVPROSE,130000);
			variabiliReg.addElement(new Double(CVPSM130));
	
			// CVSDM_5
			double CVSDM_5 = min(CVSEDIP,5000);
			variabiliReg.addElement(new Double(CVSDM_5));

			//C_CVPB
			double C_CVPB = 0.0;
			double count=0.0;
			Vector v = new Vector();
			double B025_peso=0.0;
			double B026_peso=0.0;
			double B027_peso=0.0;
			double B030_peso=0.0;
			String[] campi1 = new String[] { "B02501" };
			String[] campi2 = new String[] { "B02601" };
			String[] campi3 = new String[] { "B02701" };
			String[] campi4 = new String[] { "B03001" };
			
			// Each average is the local-unit sum of one field divided by the number of compiled
			// local units for that field.
			double media_B025 = (getSommaUnitaLocali("B02501") / getUnitaLocaliCompilate(campi1));
			double media_B026 = (getSommaUnitaLocali("B02601") / getUnitaLocaliCompilate(campi2));
			double media_B027 = (getSommaUnitaLocali("B02701") / getUnitaLocaliCompilate(campi3));
			double media_B030 = (getSommaUnitaLocali("B03001") / getUnitaLocaliCompilate(campi4));
			
			// pesi delle medie, limitati a 1
			B025_peso=media_B025/10;
			// Each average is divided by its reference (10, 10, 12, 12) and capped at 1, so 15
			// gives 1 and 6 gives 0.6.
			if (B025_peso>1)
				B025_peso=1;
			B026_peso=media_B026/10;
			if (B026_peso>1)
				B026_peso=1;
			B027_peso=media_B027/12;
			if (B027_peso>1)
				B027_peso=1;
			B030_peso=media_B030/12;
			if (B030_peso>1)
				B030_peso=1;
			
			v.add(new Double(B025_peso));
			v.add(new Double(B026_peso));
			v.add(new Double(B027_peso));
			v.add(new Double(B030_peso));
				
			// media dei soli pesi positivi
			Vector pesi = new Vector();
			// Only weights strictly above zero count, so zero or NaN weights are left out of both
			// the sum and count.
			for (int i = 0; i < v.size(); i++) {
				Double d = (Double) v.get(i);
				if (d > 0) {
					pesi.add(d);
					count++;
				}
			}
			
			double pesoTariffe = 0;
			for (int i = 0; i < pesi.size(); i++) {
				Double d = (Double) pesi.get(i);
				pesoTariffe += d;
			}
			// With no positive weight the factor is 1 and C_CVPB keeps the full share; otherwise
			// it is the mean, so weights 0.6, 1, 0 and 0 give 0.8.
			if (pesoTariffe == 0) {
				pesoTariffe = 1;
			} else
				pesoTariffe /= count;
			
			// CV_PROD times the percentage D01201 times the factor, so 100000, 20 and 0.8 give
			// 16000.
			C_CVPB = (CV_PROD * getDoubleValue("D01201")) / 100 * pesoTariffe;
			variabiliReg.addElement(new Double(C_CVPB));

			//C_CVPB_N
			double C_CVPB_N=0.0;
			
			double B025_peso1=0.0;
			double B026_peso1=0.0;
			double B027_peso1=0.0;
			double B030_peso1=0.0;
			
			// The same averages are computed again, now against references 25, 25, 25 and 26.
			media_B025 = (getSommaUnitaLocali("B02501") / getUnitaLocaliCompilate(campi1));
			media_B026 = (getSommaUnitaLocali("B02601") / getUnitaLocaliCompilate(campi2));
			media_B027 = (getSommaUnitaLocali("B02701") / getUnitaLocaliCompilate(campi3));
			media_B030 = (getSommaUnitaLocali("B03001") / getUnitaLocaliCompilate(campi4));
			
			B025_peso1=media_B025/25.0;
			if (B025_peso1>1)
				B025_peso1=1;
			B026_peso1=media_B026/25.0;
			if (B026_peso1>1)
				B026_peso1=1;
			B027_peso1=media_B027/25.0;
			if (B027_peso1>1)
				B027_peso1=1;
			B030_peso1=media_B030/26.0;
			if (B030_peso1>1)
				B030_peso1=1;
			
			// A fresh vector and list, with count reset below, keep the first round's weights out
			// of this average.
			v = new Vector();
			v.add(new Double(B025_peso1));
			v.add(new Double(B026_peso1));
			v.add(new Double(B027_peso1));
			v.add(new Double(B030_peso1));
				
			pesi = new Vector();
			count=0.0;
			for (int i = 0; i < v.size(); i++) {
				Double d = (Double) v.get(i);
				if (d > 0) {
					pesi.add(d);
					count++;
				}
			}
			
			double PN_Tariffe = 0;
			for (int i = 0; i < pesi.size(); i++) {
				Double d = (Double) pesi.get(i);
				PN_Tariffe += d;
			}
			// Same fallback as before: no positive weight means a factor of 1.
			if (PN_Tariffe == 0) {
				PN_Tariffe = 1;
			} else
				PN_Tariffe /= count;
			
			// Same formula as C_CVPB, with the factor built from the larger references.
			C_CVPB_N = (CV_PROD * getDoubleValue("D01201")) / 100 * PN_Tariffe;
			variabiliReg.addElement(new Double(C_CVPB_N));
			
		} catch (Exception e) {
			// As in getAD, the error is only logged and the partial vector is returned.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}

	/**
	 * Verifica che il campo sia minore di value in tutti i quadri multipli.
	 */
	private boolean controlloCampiMultipliMinoriDiValue(String codice,
			double value) throws Exception {
		// Returns true only if the field is below value in every multiple section. The loop stops
		// at the first failure. With zero sections the result is true, and an exception ends the
		// run.
		boolean risultato = true;
		try {
			int numeroQuadri = getNumeroQuadriMultipli();
			for (int i = 0; i < numeroQuadri && risultato; i++) {
				if (getDoubleValueQuadroMultiplo(codice, i) < value) {
					risultato = true;
				} else
					risultato = false;
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return risultato;
	}
	
	private double getDISSTA() throws Exception
	{
	double n=0;
	try {
		if (controlloCampo("B01901", 1) || 
		   (controlloCampo("B01901", 2) && controlloCampiMultipliMinoriDiValue("B02001", 186))) {
			n=getDoubleValue("D00101");
			}
	}catch (Exception e) {
		MetodiUtili.logEccezioni(e);
	}
	return n;	
	}
	
	private double getDISCONC() throws Exception
	{
	double n=0;
	try {
		// D00101 share weighted by the percentage D01701. For example, 80 and 50 give 40. An
		// exception ends the run.
		n=((getDoubleValue("D00101")*getDoubleValue("D01701"))/100);
	}catch (Exception e) {
		MetodiUtili.logEccezioni(e);
	}
	return n;	
	}
}
