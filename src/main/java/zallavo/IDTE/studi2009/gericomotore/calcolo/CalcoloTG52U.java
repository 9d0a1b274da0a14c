/*
 * Builds two numeric input vectors for one group from the posizione table, and
 * getDescrizioniGruppiOmogenei lists twelve fixed group labels. getAD returns twenty-one values: a
 * weighted staff total, unit-local sums, raw D fields, two 0/1 flags for non-zero field ranges,
 * and five shares that are computed only when a given field equals 1. getRegressione returns nine
 * cost and revenue values, including square-root and 0.4-power terms and a combined partner
 * figure. Values are appended in a fixed order, so each value's position identifies it. Any
 * exception is logged and the partial vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG52U extends Calcolo {

	public CalcoloTG52U(Hashtable posizione) {
		super(posizione);

	}
	

	public Vector getAD() throws Exception{
		
		Vector variabiliAD = new Vector();


		try {
			if (this.isCodFisc()) {
				
				// With isCodFisc, totPers is 1, plus the A00101..A00901 sum over 312, plus
				// A01001..A01501. The 312 is an int literal but the sum is double, so the division
				// keeps its fraction. For example, a sum of 156 and a second group totalling 2
				// give 1 + 0.5 + 2 = 3.5.
				double totPers = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + 
								getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + 
								getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312 + 
								getDoubleValue("A01001") + getDoubleValue("A01101") + getDoubleValue("A01201") + 
								getDoubleValue("A01301") + getDoubleValue("A01401") + getDoubleValue("A01501");


				variabiliAD.addElement(new Double(totPers));
			}
			else {
				
				// Without isCodFisc there is no leading 1 and A01201 is not counted; A01601,
				// A01701 and A01801 are added.
				double totPers = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + 
								getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + 
								getDoubleValue("A00901")) / 312 + getDoubleValue("A01001") + getDoubleValue("A01101") + 
								getDoubleValue("A01301") + getDoubleValue("A01401") + getDoubleValue("A01501") + 
								getDoubleValue("A01601") + getDoubleValue("A01701") + getDoubleValue("A01801");


				variabiliAD.addElement(new Double(totPers));
			}
			

			// Var29
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));

			// Var30
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));

			// Var31
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));

			// Var32
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));

			// Var33
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));

			// Var34
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));

			// Var35
			variabiliAD.addElement(new Double(getDoubleValue("D00901")));

			// Var36
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));

			// Var37
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));

			// Var38
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));

			// Var39
			variabiliAD.addElement(new Double(getDoubleValue("D01501")));

			// Var40
			double var;
			// Var40 is 1 when D01801..D02401 add up to more than 0; an all-zero or net negative
			// sum gives 0. The same var is overwritten before each later append, up to Var46.
			if ((getDoubleValue("D01801") + getDoubleValue("D01901") + 
					getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + 
					getDoubleValue("D02301") + getDoubleValue("D02401")) > 0)
				var = 1;
			else
				var = 0;
			
			
			variabiliAD.addElement(new Double(var));

			// Var41
			if ((getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701") + getDoubleValue("D02801") + getDoubleValue("D02901") + 
					getDoubleValue("D03001") + getDoubleValue("D03101") + 
					getDoubleValue("D03201") + getDoubleValue("D03301")) > 0)
				var = 1;
			else
				var = 0;

			// Var41 applies the same rule to D02501..D03301.
			variabiliAD.addElement(new Double(var));

			// Var42
			if (getDoubleValue("D02701") == 1)
				var = getDoubleValue("D02701") / (getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + 
					getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") + getDoubleValue("D02401") + 
					getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701") + getDoubleValue("D02801") + 
					getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101") + getDoubleValue("D03201") + 
					getDoubleValue("D03301"));
			else
				var = 0;
			
			// Var42 is taken only when D02701 equals exactly 1, and is then 1 divided by the total
			// of all sixteen fields D01801..D03301. For example, a total of 4 gives 0.25, while
			// D02701 of 2 gives 0. With non-negative fields the divisor is at least 1, because
			// D02701 is part of it.
			variabiliAD.addElement(new Double(var));

			// Var43
			if (getDoubleValue("D02801") == 1)
				var = getDoubleValue("D02801") / (getDoubleValue("D01801") + getDoubleValue("D01901") + 
					getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") +
					getDoubleValue("D02401") + 
					getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701") + 
					getDoubleValue("D02801") + 
					getDoubleValue("D02901") + getDoubleValue("D03001") + 
					getDoubleValue("D03101") + getDoubleValue("D03201") + 
					getDoubleValue("D03301"));
			else
				var = 0;
			
			// Var43..Var46 repeat this rule for D02801, D02901, D03001 and D03101, each over the
			// same sixteen-field total.
			variabiliAD.addElement(new Double(var));

			// Var44
			if (getDoubleValue("D02901") == 1)
				var = getDoubleValue("D02901") / (getDoubleValue("D01801") + getDoubleValue("D01901") + 
					getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + 
					getDoubleValue("D02301") + getDoubleValue("D02401") + 
					getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701") + 
					getDoubleValue("D02801") + 
					getDoubleValue("D02901") + getDoubleValue("D03001") + 
					getDoubleValue("D03101") + getDoubleValue("D03201") + 
					getDoubleValue("D03301"));
			else
				var = 0;
			variabiliAD.addElement(new Double(var));

			// Var45
			if (getDoubleValue("D03001") == 1)
				var = getDoubleValue("D03001") / (getDoubleValue("D01801") + getDoubleValue("D01901") + 
					getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + 
					getDoubleValue("D02301") + getDoubleValue("D02401") + 
					getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701") + 
					getDoubleValue("D02801") + 
					getDoubleValue("D02901") + getDoubleValue("D03001") + 
					getDoubleValue("D03101") + getDoubleValue("D03201") + 
					getDoubleValue("D03301"));
			else
				var = 0;
			
			variabiliAD.addElement(new Double(var));

			// Var46
			if (getDoubleValue("D03101") == 1)
				var = getDoubleValue("D03101") / (getDoubleValue("D01801") + getDoubleValue("D01901") + 
					getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + 
					getDoubleValue("D02301") + getDoubleValue("D02401") + 
					getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701") + 
					getDoubleValue("D02801") + 
					getDoubleValue("D02901") + getDoubleValue("D03001") + 
					getDoubleValue("D03101") + getDoubleValue("D03201") + 
					getDoubleValue("D03301"));
			else
				var = 0;
			
			variabiliAD.addElement(new Double(var));

			// Var47
			variabiliAD.addElement(new Double(getDoubleValue("D03701")));

			// Var48
			variabiliAD.addElement(new Double(getDoubleValue("D03801")));

		} catch (Exception e) {
			// The exception is logged and not rethrown, so a failure returns fewer than twenty-one
			// values.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Imprese che confezionano prodotti cosmetici, prevalentemente a marchio di terzi",
				"Imprese di piccole dimensioni fortemente connotate dalla monocommittenza che confezionano prevalentemente prodotti non alimentari",
				"Imprese specializzate nel confezionamento e imballaggio di libri, riviste, quotidiani, periodici, gadget e articoli promozionali",
				"Imprese di piccole dimensioni che confezionano e commercializzano prodotti non alimentari, con prevalente vendita a privati",
				"Imprese che confezionano prodotti farmaceutici, fortemente connotate dalla monocommittenza",
				"Imprese di piccole dimensioni che producono, lavorano e commercializzano prodotti non alimentari, per una clientela composta prevalentemente da privati",
				"Imprese integrate che producono, confezionano e commercializzano prevalentemente prodotti non alimentari",
				"Imprese che confezionano e commercializzano prodotti alimentari",
				"Imprese che confezionano prodotti alimentari per l'industria del settore",
				"Imprese che confezionano e commercializzano prodotti alimentari, prevalentemente con marchio proprio",
				"Imprese di piu' grandi dimensioni che confezionano prodotti non alimentari, prevalentemente con marchio di terzi",
				"Imprese che confezionano materiale elettrico, ferramenta e utensileria, connotate dalla monocommittenza" };

	}


	public Vector getRegressione() throws Exception{

		Vector variabiliReg = new Vector();
		
		try {
			
			//Var25: CV
			double CV = CalcoliUtili.getCvProdCond(getPosizione());
			// CV goes into both the vector and the model, while CostoProdSer is only stored in the
			// model.
			variabiliReg.addElement(new Double(CV));
			setValueInGericoModel("CvProd",CV);
			 
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
			
			//Var26: E_SERVIZ 
			double n = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			
			variabiliReg.addElement(new Double(n));
			setValueInGericoModel("SpeseAcqSer", n);
			
			//Var27: CV+SPSERVIZ, solo SPSERVIZ se cvprose negativo
			double cvprose = CalcoliUtili.getCvProse(getPosizione());
			// Var27 chooses its case from getCvProse, not from CV. When getCvProse is negative,
			// only the service spending is appended; otherwise CV plus that spending is appended.
			// For example, CV 5000 and services 2000 give 7000, or 2000 if getCvProse is below 0.
			if (cvprose < 0)
				variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
			
			else
				variabiliReg.addElement(new Double(CV + CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));

			//Var28: E_SPSDIP 
			n = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			variabiliReg.addElement(new Double(n));
			// n is reused three times: first for the service spending, now for E_SPSDIP, and below
			// for the goods total. Var29 adds a fresh getSpeseAcquistiServizi to this E_SPSDIP.
			setValueInGericoModel("SpeseLavDip", n);
			
			//Var29: E_SPSDIP+SERVIZI 
			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + n));

			// Var30 Altri costi Servizi 
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

			//Var31 W_STOCK5 = Beni strumentali mobili^0.5
			n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			// Both power terms are taken only for a positive total and are 0 otherwise, which also
			// keeps Math.pow from returning NaN for a negative base with a fractional exponent.
			// For example, a total of 10000 gives 100 for Var31 and about 39.81 for Var32.
			if (n> 0)
				variabiliReg.addElement(new Double(Math.pow(n,0.5)));
			else
				variabiliReg.addElement(new Double(0));

			//Var32 W_STOCK4 = Beni strumentali mobili^0.4
			n = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
			if (n > 0)
				variabiliReg.addElement(new Double(Math.pow(n,0.4)));
			else
				variabiliReg.addElement(new Double(0));

			//Var33: SOCI_COL
			double soci = getDoubleValue("A01602") + getDoubleValue("A01702");
			double associati = getDoubleValue("A01402") + getDoubleValue("A01502");
			double fam = getDoubleValue("A01202") + getDoubleValue("A01302");
			// SOCI_COL takes soci over 100, minus one, through max with 0, then adds associati and
			// fam over 100. For example, soci 150, associati 50 and fam 100 give 0.5 + 0.5 + 1 =
			// 2.0. Soci below 100 add nothing.
			double SOCI_COL = (max(0, soci/100-1) + associati/100 + fam/100);
			variabiliReg.addElement(new Double(SOCI_COL));



		} catch (Exception e) {

			// The exception is logged and not rethrown, so a failure returns fewer than nine
			// values, and model entries set before the failure remain.
			MetodiUtili.logEccezioni(e);
		}

		return variabiliReg;
	}




}
