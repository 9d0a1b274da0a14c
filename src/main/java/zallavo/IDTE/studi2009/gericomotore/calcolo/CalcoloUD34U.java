/*
 * Turns one position, the Hashtable of field codes handed to Calcolo, into the inputs for an
 * eight-group calculation. getDescrizioniGruppiOmogenei returns the eight group labels. getAD
 * builds an ordered vector of field values, sums and a flag. getRegressione builds an ordered
 * vector of derived cost and asset terms. Both vectors are read by position, so the order of the
 * addElement calls is the contract, and the frame comments mark the indexes. Each builder catches
 * and logs any exception and returns what it had built up to that point.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD34U extends Calcolo {

	/**
	 * The position goes to the superclass; the getters used below (getDoubleValue, getPosizione,
	 * posizione) read from it.
	 */
	public CalcoloUD34U(Hashtable posizione) {
		super(posizione);
	}


	//###########################################################
	//----------------- METODI PUBBLICI -------------------------
	//###########################################################
	public String[] getDescrizioniGruppiOmogenei() {
    // Builds a new eight-entry array on each call.
    return new String[] {"Laboratori odontotecnici che realizzano prevalentemente protesi fisse, mobili e scheletriche",
                         "Laboratori odontotecnici di piu' grandi dimensioni che realizzano prevalentemente protesi fisse",
                         "Laboratori odontotecnici con rilevante attivita' di riparazione di protesi",
                         "Laboratori odontotecnici che producono protesi ortodontiche",
                         "Laboratori odontotecnici di medie dimensioni che realizzano prevalentemente protesi fisse",
                         "Laboratori odontotecnici monocommittenti",
                         "Laboratori odontotecnici di piu' piccole dimensioni che realizzano prevalentemente protesi fisse",
                         "Laboratori odontotecnici che realizzano prevalentemente protesi scheletriche"};
  }


	/**
	 * Produces 51 values at indexes 0 to 50: one count, two local-unit totals, one flag and 47
	 * fields or field sums, added in a fixed order.
	 */
	public Vector getAD(){
    Vector<Double> vettAD = new Vector<Double>();
    double n;
		// Any exception ends the run.
		try{
      //frame 0
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0D);

      // isCodFisc only chooses the formula, either FORMULA_51 or FORMULA_50. Both branches add
      // exactly one value, so index 0 is always filled.
      if (this.isCodFisc()) {
        n = numeroAddetti.calcola(numeroAddetti.FORMULA_51,this.getPosizione());
        vettAD.addElement(new Double(n));
      }
      else {
        n = numeroAddetti.calcola(numeroAddetti.FORMULA_50,this.getPosizione());
        vettAD.addElement(new Double(n));
      }

      //frame 1 - 2
      vettAD.addElement(new Double(this.getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(this.getSommaUnitaLocali("B00501")));

      //frame 3
      if (this.getDoubleValue("C00101")==1) {
        vettAD.addElement(new Double(1.0D));
      }
      else {
        vettAD.addElement(new Double(0.0D));
      }

      //frame 4 - 8
      vettAD.addElement(new Double(this.getDoubleValue("C00201")));
			vettAD.addElement(new Double(this.getDoubleValue("C00301")));
      vettAD.addElement(new Double(this.getDoubleValue("C00401")));
      vettAD.addElement(new Double(this.getDoubleValue("C00501")));
      vettAD.addElement(new Double(this.getDoubleValue("C00701")));

      //frame 9 - 17
      vettAD.addElement(new Double(this.getDoubleValue("D00101")));
    	vettAD.addElement(new Double(this.getDoubleValue("D00201")));
      vettAD.addElement(new Double(this.getDoubleValue("D00301")));
      vettAD.addElement(new Double(this.getDoubleValue("D00401")));
      vettAD.addElement(new Double(this.getDoubleValue("D00501")));
      vettAD.addElement(new Double(this.getDoubleValue("D00701")));
      vettAD.addElement(new Double(this.getDoubleValue("D00801")));
      vettAD.addElement(new Double(this.getDoubleValue("D00901")));
      // Index 17 holds two fields added together; for example D01001 = 3 and D01101 = 2 store 5.
      vettAD.addElement(new Double(this.getDoubleValue("D01001")+this.getDoubleValue("D01101")));

      //frame 18 - 23
      vettAD.addElement(new Double(this.getDoubleValue("D01301")));
    	vettAD.addElement(new Double(this.getDoubleValue("D01401")));
    	vettAD.addElement(new Double(this.getDoubleValue("D01501")));
      vettAD.addElement(new Double(this.getDoubleValue("D01601")));
      vettAD.addElement(new Double(this.getDoubleValue("D01701")));
      vettAD.addElement(new Double(this.getDoubleValue("D02001")));

      //frame 24 - 50
      vettAD.addElement(new Double(this.getDoubleValue("E00201")));
    	vettAD.addElement(new Double(this.getDoubleValue("E00301")));
    	// From here on most frames add a pair of columns of the same row, for example E00601 +
    	// E00602 at index 26.
    	vettAD.addElement(new Double(this.getDoubleValue("E00601")+this.getDoubleValue("E00602")));
      vettAD.addElement(new Double(this.getDoubleValue("E00701")+this.getDoubleValue("E00702")));
    	// Index 28 folds four fields, from two rows, into one value.
    	vettAD.addElement(new Double(this.getDoubleValue("E00801")+this.getDoubleValue("E00802")+this.getDoubleValue("E00901")+this.getDoubleValue("E00902")));
      vettAD.addElement(new Double(this.getDoubleValue("E01001")+this.getDoubleValue("E01002")));
      vettAD.addElement(new Double(this.getDoubleValue("E01101")+this.getDoubleValue("E01102")));
      vettAD.addElement(new Double(this.getDoubleValue("E01201")+this.getDoubleValue("E01202")));
      vettAD.addElement(new Double(this.getDoubleValue("E01301")+this.getDoubleValue("E01302")));
      vettAD.addElement(new Double(this.getDoubleValue("E01401")+this.getDoubleValue("E01402")));
      vettAD.addElement(new Double(this.getDoubleValue("E01501")+this.getDoubleValue("E01502")));
      vettAD.addElement(new Double(this.getDoubleValue("E01601")+this.getDoubleValue("E01602")));
      vettAD.addElement(new Double(this.getDoubleValue("E01701")+this.getDoubleValue("E01702")));
      vettAD.addElement(new Double(this.getDoubleValue("E02001")+this.getDoubleValue("E02002")));
      vettAD.addElement(new Double(this.getDoubleValue("E02101")+this.getDoubleValue("E02102")));
      vettAD.addElement(new Double(this.getDoubleValue("E02201")+this.getDoubleValue("E02202")));
      vettAD.addElement(new Double(this.getDoubleValue("E02301")+this.getDoubleValue("E02302")));
      vettAD.addElement(new Double(this.getDoubleValue("E02401")+this.getDoubleValue("E02402")));
      vettAD.addElement(new Double(this.getDoubleValue("E02501")+this.getDoubleValue("E02502")));
      vettAD.addElement(new Double(this.getDoubleValue("E02601")+this.getDoubleValue("E02602")));
      vettAD.addElement(new Double(this.getDoubleValue("E02801")+this.getDoubleValue("E02802")));
      // Indexes 45 to 48 take single fields, including the codes with a _NEW suffix, read as they
      // stand.
      vettAD.addElement(new Double(this.getDoubleValue("E02901")));
      vettAD.addElement(new Double(this.getDoubleValue("E02902_NEW")));
      vettAD.addElement(new Double(this.getDoubleValue("E03203")));
      vettAD.addElement(new Double(this.getDoubleValue("E03301_NEW")));
      vettAD.addElement(new Double(this.getDoubleValue("E03401")+this.getDoubleValue("E03402")));
      vettAD.addElement(new Double(this.getDoubleValue("E03501")+this.getDoubleValue("E03502")));
    }
    catch(Exception e) {MetodiUtili.logEccezioni(e);}

		// After a logged exception the vector is shorter than 51, and every frame after the
		// failing one is missing.
		return vettAD;
	}

	/**
	 * Produces 11 values at indexes 0 to 10, in frame order (frame k sits at index k-1).
	 */
	public Vector getRegressione() {
    Vector<Double> vettREG = new Vector<Double>();

		try {
	    //frame1
      double cvProd = Math.max(0D,CalcoliUtili.getCvProd(this.posizione)+CalcoliUtili.getEsistenzeUltraArt93(this.posizione)-
                               CalcoliUtili.getRimanenzeUltraArt93(this.posizione));
      vettREG.addElement(new Double(cvProd));

	    //frame2
      double COL_NEW=this.getColNew(8);
      vettREG.addElement(new Double(COL_NEW));

	    //frame3
      double SOCI_NEW=this.getSociNew(8);
      vettREG.addElement(new Double(SOCI_NEW));

	    //frame4
      double SOCI_COL=this.getSociFam(8);
      vettREG.addElement(new Double(SOCI_COL));

	    //frame 5
      double Stockl10=CalcoliUtili.getBeniStrumentaliMobili(this.posizione);
	  	// Assets are floored at 1500. A value of 900 gives sqrt(1500) ≈ 38.73, and 10000 gives
	  	// 100. The non-positive branch below also stores sqrt(1500), so both paths agree.
	  	double Stk1500=Math.max(Stockl10,1500.0D);
      if (Stockl10>0) {
        vettREG.addElement(new Double(Math.pow(Stk1500,0.5D)));
      }
      else {
        vettREG.addElement(new Double(Math.pow(1500.0D,0.5D)));
      }

      //frame 6
      if (Stockl10>0) {
        // Positive assets are shifted by 10 before log10. Zero or negative assets store a fixed
        // 1.0.
        vettREG.addElement(new Double(log10(Stockl10+10.0D)));
      }
      else {
        vettREG.addElement(new Double(1.0D));
      }

      //frame 7
      double[] TERPOND = this.getClustersTerritoriali("gentr.txt",new String[] {"B00401","B00501"},false,false);
      this.impostaTerrPonderata(TERPOND);
      double n = this.getUnitaLocaliCompilate(new String[] {"B00401","B00501"});

      // Reads element 4, which is frame 5 (the square-rooted assets), so this relies on the
      // vector's order. It weights by clusters 1 and 4 averaged over the filled local units; with
      // n equal to 0 the term is 0.
      vettREG.addElement(new Double(n == 0 ? 0 : vettREG.elementAt(4).doubleValue()*(TERPOND[1]+TERPOND[4])/n));

      //frame 8
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(this.posizione);
      vettREG.addElement(new Double(QF_SPS_DIP_EURO));

      //frame 9
      double QF_SERVIZI_EURO=CalcoliUtili.getSpeseAcquistiServizi(this.posizione);
      vettREG.addElement(new Double(QF_SERVIZI_EURO));

      //frame 10
      double E_serNol=CalcoliUtili.getAltriCostiServizi(this.posizione)+
                      CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione);
      vettREG.addElement(new Double(E_serNol));

      //frame 11
      double E_serVizNol=QF_SERVIZI_EURO+E_serNol;
      vettREG.addElement(new Double(E_serVizNol));
		}
		catch(Exception e) {MetodiUtili.logEccezioni(e);}

		// After a logged exception, later frames are absent and indexes past the failure do not
		// exist.
		return vettREG;
	}
}
