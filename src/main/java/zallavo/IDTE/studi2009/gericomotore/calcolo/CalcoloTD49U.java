/*
 * Turns one taxpayer position, the Hashtable kept by the Calcolo superclass, into ordered vectors
 * of numbers for an economic analysis. getAD reads raw fields and sums over local units,
 * getRegressione derives costs and capital stock through CalcoliUtili, and
 * getDescrizioniGruppiOmogenei lists four group descriptions. Each vector is filled by position,
 * so inserting or moving an entry shifts every later index. An exception is logged and the partly
 * filled vector is returned rather than thrown.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe contenente il metodo di analisi economica relativo al calcolo 
 * delle Variabili Discriminanti (VD) e delle Variabili di Regressione (VR), 
 * attraverso i quali è stato determinato l’indicatore di normalita' economica
 * per settore GE.RI.CO di applicazione
 *  
 */

public class CalcoloTD49U extends Calcolo{
  	
	public CalcoloTD49U(Hashtable posizione){
	super(posizione);
	}
	
  /** Metodo che restituisce le variabili discriminanti dell'analisi economica
  * presenti nella posizione contribuente
  * @return Vector delle VD
  */
  public Vector getAD() throws java.lang.Exception{
    Vector<Double> VariabiliAD=new Vector<Double>();
    try{
    double app=0.0;
    VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
    VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
    VariabiliAD.addElement(new Double(getDoubleValue("C00201")));
    VariabiliAD.addElement(new Double(getDoubleValue("C00801_NEW")));
    // The flag is 1.0 only when the field equals exactly 4; any other value gives 0.0.
    if(getDoubleValue("C01301")==4)
    	app=1.0; else app=0.0;
    VariabiliAD.addElement(new Double(app));
    VariabiliAD.addElement(new Double(getDoubleValue("C01701")));
    VariabiliAD.addElement(new Double(getDoubleValue("C02401")));
    VariabiliAD.addElement(new Double(getDoubleValue("D00301")));
    VariabiliAD.addElement(new Double(getDoubleValue("D00501")));
    VariabiliAD.addElement(new Double(getDoubleValue("D00601")));
    // Paired fields are summed into one entry here and at D02901/D03001, so 19 fields yield 17
    // entries.
    VariabiliAD.addElement(new Double(getDoubleValue("D00701")+getDoubleValue("D00801")));
    VariabiliAD.addElement(new Double(getDoubleValue("D01001")));
    VariabiliAD.addElement(new Double(getDoubleValue("D02301_NEW")));
    VariabiliAD.addElement(new Double(getDoubleValue("D02401_NEW")));
    VariabiliAD.addElement(new Double(getDoubleValue("D02801")));
    VariabiliAD.addElement(new Double(getDoubleValue("D02901")+getDoubleValue("D03001")));
    VariabiliAD.addElement(new Double(getDoubleValue("D03101")));
    
    }
    catch(Exception e){
    	// Entries added before the failure stay in the vector, so callers may receive fewer than
    	// 17 values.
    	MetodiUtili.logEccezioni(e);
    }
    return VariabiliAD;
    
}

  /** Metodo che restituisce le descrizioni dei GO di applicazione 
 * @return String[] delle descrizioni dei GO
 */
  public String[] getDescrizioniGruppiOmogenei() {
  	// The array length fixes the number of groups; index i holds the description of group i.
  	String[] sTabDesc=new String[4];
  		 
  			 sTabDesc[0]="Imprese di piu' grandi dimensioni con produzione prevalente di materassi a molle";
  			 sTabDesc[1]="Piccole imprese specializzate nella rigenerazione dei materassi in lana";
  		 	 sTabDesc[2]="Produttori di materassi e componenti prevalentemente in poliuretano e in lattice";
  		 	 sTabDesc[3]="Imprese di piu' piccole dimensioni specializzate nella produzione di materassi a molle";
  	
  	return sTabDesc;
  	}

  	/** Metodo che restituisce le variabili di stima (VR), inserite nei rispettivi modelli
   * specifici (GO)
   * @return Vector delle VR
   */

  public Vector getRegressione() {
    Vector<Double> VariabiliReg=new Vector<Double>();
    try{
 double app=0.0;
   // Negative results are clamped to 0, so the first entry is never below zero.
   double CVPROD=Math.max(0.0,CalcoliUtili.getCvProdDeltaArt93(posizione));
    VariabiliReg.addElement(new Double(CVPROD));

    double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
    VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
     double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
     VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));
     double QF_CST_SERVIZIO_EURO=CalcoliUtili.getAltriCostiServizi(posizione);
     double QF_CST_CANONE_NOLO_EURO=CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
     // For services 100, other service costs 30 and rentals 20, this is 50; the next two entries
     // are then 150 and, with staff cost 200, 350.
     double servizi2 = QF_CST_SERVIZIO_EURO + QF_CST_CANONE_NOLO_EURO;
     VariabiliReg.addElement(new Double(servizi2));
     VariabiliReg.addElement(new Double(QF_SERVIZI_EURO + servizi2));
     VariabiliReg.addElement(new Double(QF_SERVIZI_EURO+servizi2+QF_SPS_DIP_EURO));
     double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
    // The stock is floored at 300, so a stock of 100 and a non-positive stock both give 300^0.4 ≈
    // 9.8, while 1000 gives 1000^0.4 ≈ 15.8.
    double Stk300 = Math.max(Stockl10,300);
     if (Stockl10 > 0){
       VariabiliReg.addElement(new Double (Math.pow(Stk300,0.4)));
     }
     else{
       VariabiliReg.addElement(new Double (Math.pow(300,0.4)));
     }
    if (Stockl10 > 0){
    VariabiliReg.addElement(new Double (Math.pow(Stk300,0.5)));
    }
    else{
      VariabiliReg.addElement(new Double (Math.pow(300,0.5)));
    }
    if (Stockl10 > 0){
      VariabiliReg.addElement(new Double (Math.pow(Stk300,0.6)));
    }
    else{
       VariabiliReg.addElement(new Double (Math.pow(300,0.6)));
    }

  // This is the tenth and last entry, after the three powers of the floored stock.
  double SOCI_COL=getSociFam(8);
    VariabiliReg.addElement(new Double(SOCI_COL));
}
    catch(Exception e){
     MetodiUtili.logEccezioni(e);
   }
 return VariabiliReg;
  }
 }
