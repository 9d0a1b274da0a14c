/*
 * Turns the position held by Calcolo into the inputs for a seven-group calculation. It provides
 * the group labels, a 23-value getAD vector and a 12-value getRegressione vector, and both vectors
 * are read by index. Unlike CalcoloUD34U, both builders use getPonderazioneMesi. getAD gives it to
 * NumeroAddetti and combines it with the count, and getRegressione multiplies the asset terms by
 * it. getSociCol folds three pairs of A-section fields into one figure with the same weight, and
 * getRegressione adds that figure as index 7. Exceptions are logged, and the vector built so far
 * is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD38U extends Calcolo {

	public CalcoloUD38U(Hashtable posizione) {
		super(posizione);
	}


	//###########################################################
	//----------------- METODI PUBBLICI -------------------------
	//###########################################################
	public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {"Imprese specializzate nella produzione di mobili per l'arredo ufficio",
                         "Imprese in conto terzi che producono mobili per l'arredo tradizionale ad uso industriale e civile e sistemi di movimentazione e magazzinaggio",
                         "Imprese di piu' grandi dimensioni operanti in conto proprio",
                         "Imprese di piu' piccole dimensioni operanti in conto proprio",
                         "Imprese in conto terzi con ciclo di produzione parzialmente esternalizzato",
                         "Imprese operanti in conto terzi specializzate nella produzione di componenti metallici e prodotti per industria dell' arredamento",
                         "Imprese specializzate nella produzione di mobili per l'arredo casa"};
  }


	/**
	 * Builds the ordered input vector for the group analysis; a frame's position is its index, and
	 * any exception ends the run.
	 */
	public Vector getAD(){
    // If getPonderazioneMesi throws, control jumps straight to the catch, and the returned vector
    // is empty.
    double pond = 0.0D;
    double NUM_ADD = 0.0D;
    Vector vettAD = new Vector();
		try{
      pond = this.getPonderazioneMesi();
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

      // Both branches subtract the getGiornateSospensione(8) formula result from their base
      // formula, either FORMULA_52 or FORMULA_53.
      if (this.isCodFisc()) {
        NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_52,this.posizione);
        NUM_ADD -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8),this.posizione);
      }
      else {
        NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_53,this.posizione);
        NUM_ADD -= numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(8),this.posizione);
      }

      // The count goes through the inherited max with pond before it becomes index 0.
      NUM_ADD = this.max(pond,NUM_ADD);
      vettAD.addElement(new Double(NUM_ADD));

      // Layout: indexes 1 and 2 are local-unit totals, 3 to 6 are C fields, and 7 to 19 are D
      // fields. Index 19 is three D fields summed.
      vettAD.addElement(new Double(this.getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(this.getSommaUnitaLocali("B00501")));

      vettAD.addElement(new Double(this.getDoubleValue("C00201")));
			vettAD.addElement(new Double(this.getDoubleValue("C01201")));
      vettAD.addElement(new Double(this.getDoubleValue("C01301")));
      // Index 6 is two fields added together.
      vettAD.addElement(new Double(this.getDoubleValue("C01501")+this.getDoubleValue("C01601")));

      vettAD.addElement(new Double(this.getDoubleValue("D00401")));
    	vettAD.addElement(new Double(this.getDoubleValue("D00601")));
      vettAD.addElement(new Double(this.getDoubleValue("D00801")));
      vettAD.addElement(new Double(this.getDoubleValue("D01201")));
      vettAD.addElement(new Double(this.getDoubleValue("D01301")));
      vettAD.addElement(new Double(this.getDoubleValue("D01401")));
      vettAD.addElement(new Double(this.getDoubleValue("D01402")));
      vettAD.addElement(new Double(this.getDoubleValue("D01501")));
      vettAD.addElement(new Double(this.getDoubleValue("D01502")));
      vettAD.addElement(new Double(this.getDoubleValue("D01701")));
      vettAD.addElement(new Double(this.getDoubleValue("D01801")));
      vettAD.addElement(new Double(this.getDoubleValue("D01901")));
      vettAD.addElement(new Double(this.getDoubleValue("D02001")+this.getDoubleValue("D02101")+this.getDoubleValue("D02201")));
   		// The threshold is inclusive: 70 gives 1.0 and 69.9 gives 0.0. The raw D02301 follows at
   		// index 21, so both the flag and the value are present.
   		if (this.getDoubleValue("D02301")>= 70) {
        vettAD.addElement(new Double(1.0D));
      }
      else {
        vettAD.addElement(new Double(0.0D));
      }

      vettAD.addElement(new Double(this.getDoubleValue("D02301")));
      vettAD.addElement(new Double(this.getDoubleValue("D02501")));
    }
    catch(Exception e) {MetodiUtili.logEccezioni(e);}
    return vettAD;
	}


	public Vector getRegressione() {
		Vector vettREG = new Vector();
    double pond = 0.0D;
		try {
      pond = this.getPonderazioneMesi();

	    // MaggiorVBS is added to the asset value before any floor is applied.
	    double vbs=CalcoliUtili.getBeniStrumentaliMobili(this.posizione)+
      					 this.getDoubleValue("MaggiorVBS");
	    double vbs1500=this.max(400.0D,vbs);

	    double cvProd = 0D;
      // The KNNUCV value must be a String here. Only the text -1, in any case, selects the
      // computed delta. Null or any other text is read as a number, and a non-String value throws
      // in the cast, so the vector comes back empty.
      if (this.posizione.get("KNNUCV")!= null && ((String) this.posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
        cvProd = this.max(0D,CalcoliUtili.getCvProdDeltaArt93(this.posizione));
      }
      else  {
        cvProd = this.getDoubleValue("KNNUCV");
      }

      double servizi = CalcoliUtili.getSpeseAcquistiServizi(this.posizione)+
                       CalcoliUtili.getAltriCostiServizi(this.posizione)+
                       CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione)+
                       CalcoliUtili.getOneriGiornaliOmaggio(this.posizione);

      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(this.posizione);

      double costi_totali;
      // A negative cvProd is left out of the total. For example, cvProd -500, servizi 1000 and QF
      // 2000 give 3000.
      if (cvProd < 0) {
        costi_totali= servizi+QF_SPS_DIP_EURO;
        vettREG.addElement(new Double(costi_totali));
      }
      else {
        costi_totali= cvProd+servizi+QF_SPS_DIP_EURO;
        vettREG.addElement(new Double(costi_totali));
      }

      // Indexes 1 to 6 are the total capped at rising limits. A total of 320000 gives 250000 and
      // 300000, then 320000 four times.
      vettREG.addElement(new Double(Math.min(costi_totali,250000.0D)));
      vettREG.addElement(new Double(Math.min(costi_totali,300000.0D)));
      vettREG.addElement(new Double(Math.min(costi_totali,350000.0D)));
      vettREG.addElement(new Double(Math.min(costi_totali,400000.0D)));
      vettREG.addElement(new Double(Math.min(costi_totali,600000.0D)));
      vettREG.addElement(new Double(Math.min(costi_totali,3200000.0D)));

      double soci_col = this.getSociCol();
      vettREG.addElement(new Double(soci_col));

	    // The floor is 1500. vbs 900 with pond 0.5 gives 750 at index 8 and about 19.36
	    // (sqrt(1500) × 0.5) at index 9.
	    double vbs_1500=Math.max(vbs,1500.0D);
      vettREG.addElement(new Double(vbs_1500*pond));

      double vbs1500_5_p=Math.pow(vbs_1500,0.5D)*pond;
      vettREG.addElement(new Double(vbs1500_5_p));

      double vbs1500_6_p=Math.pow(vbs_1500,0.6D)*pond;
      vettREG.addElement(new Double(vbs1500_6_p));

      double vbs1500_8_p=Math.pow(vbs_1500,0.8D)*pond;
      vettREG.addElement(new Double(vbs1500_8_p));
		}
		catch(Exception e) {MetodiUtili.logEccezioni(e);}

    return vettREG;
	}


	//###########################################################
	//----------------- METODI PROTETTI -------------------------
	//###########################################################
	protected double getSociCol()throws Exception{
      double sociCol  = 0.0D;
      double soci     = 0.0D;
      double associati = 0.0D;
      double familiari = 0.0D;
      double pond = this.getPonderazioneMesi();

      // Exceptions end the run here; only getPonderazioneMesi() can propagate an exception.
      try{
    	  soci = this.getDoubleValue("A01602")+this.getDoubleValue("A01702");
        associati = this.getDoubleValue("A01402")+this.getDoubleValue("A01502");
        familiari = this.getDoubleValue("A01202")+this.getDoubleValue("A01302");

        sociCol = max(0.0D,(soci/100.0D)-pond)+(associati/100.0D)+(familiari/100.0D);
      }
      catch(Exception e) {MetodiUtili.logEccezioni(e);}

      // sociCol is assigned only after all six reads succeed, so a logged failure returns 0.0.
      return sociCol;
  }
}
