/*
 * Builds two ordered vectors of Double model inputs from one taxpayer record, a Hashtable of field
 * codes. getAD yields analysis variables and getRegressione yields regression variables, and each
 * branches on the income type returned by getTipoReddito (1 or 2). Values come from
 * getDoubleValue, sums over local units, and the helper classes CalcoliUtili and GestisciFormule.
 * getRegressione also loads a cluster and a table of provincial minima from text files, and writes
 * some figures into a shared model through setValueInGericoModel. A variable's meaning is its
 * position in the vector, so adding, removing or reordering an addElement shifts every later
 * variable.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own. The record, the getters and terrCoerenza used below all come from
 * Calcolo, and its three overrides supply this sector's variables and group labels.
 */
public class CalcoloTK23U extends Calcolo {
  
  /**
   * Passes the record to Calcolo. Every getter in this class and the unqualified posizione
   * references in getAD and getRegressione read that inherited state.
   */
  public CalcoloTK23U(Hashtable posizione){
    super(posizione);
  }
  
  /**
   * For income types 1 and 2 the vector holds 18 values in this order: staff count, cost net of
   * local-unit amounts, D04901, D05001, the local-unit B00601 sum, INGEINTE, intensity class,
   * D01602, then ten plain fields. For any other income type the first two are skipped, giving 16.
   * Nothing escapes the catch below: on an exception it logs and returns the values added so far,
   * so callers may receive a shorter vector.
   */
  @Override
  public Vector getAD() throws Exception {  
    Vector   variabiliAD  = new Vector();
   	try{  	  
 	    // n is reused. It first holds the staff count and is later overwritten with the intensity
 	    // class, so the staff count must be added to the vector before the class is computed.
 	    double   n             = 0.0;
 	    double   INGEINTE      = 0.0;
 	    // calcolo della percentuale massima(per determinare il fl intensità)
 	    double   PER_MAX       = max(getDoubleValue("D00102"),max(getDoubleValue("D00202"),max(getDoubleValue("D00302"),
					  max(getDoubleValue("D00402"),max(getDoubleValue("D00502"),max(getDoubleValue("D00602"),
		  			  max(getDoubleValue("D00702"),max(getDoubleValue("D00802"),getDoubleValue("D00902")))))))));
     			 
     // Squared complement of the largest of the nine percentages. For example, a largest share of
     // 60 gives (1-0.6)^2 = 0.16, and a largest share of 100 gives 0, which forces INGEINTE and
     // the class to 0.
     double   FL_MAX        = Math.pow((1-(PER_MAX/100)),2);

     // One instance serves both income-type branches below.
     NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
     
     /* CALCOLO B 
     * numero addetti(tipo reddito=1)
     */
     if(getTipoReddito()==1){
       // isCodFisc picks the formula: FORMULA_5 with the record alone, or FORMULA_10 with an extra
       // 1.0 argument.
       if(isCodFisc()){
         n = numeroAddetti.calcola(numeroAddetti.FORMULA_5, getPosizione());                
       }else{
         n = numeroAddetti.calcola(numeroAddetti.FORMULA_10, getPosizione(),1.0);
       }
       variabiliAD.addElement(new Double(n));        
     }
     
     /* CALCOLO B 
      * numero addetti per professionisti (tipo reddito=2)
      */
     if (getTipoReddito()==2){
       // Both calls pass the same formula, the constants 50 and 48 and the fields D06101 and
       // D06201. They differ only in PF versus PNF and in the third field name, which is empty
       // here and A00501 in the other branch.
       if(isCodFisc()){
         n = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_73,numeroAddetti.PF,50,48,"D06101","D06201","", getPosizione(),false);       
       }else{
         n = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_73,numeroAddetti.PNF,50,48,"D06101","D06201","A00501", getPosizione(),false);
         // Only in the PNF branch is a result of exactly 0 lifted to 1. A fractional result such
         // as 0.5 is kept as is.
         if(n == 0) n =1;
       }
       variabiliAD.addElement(new Double(n));
     }
     
     /* 
	  * CALCOLO E
	  * D05401 - B00401 - B00501 (non negativo)
	  */
     if (getTipoReddito()==1){
       // Variable E is clamped at zero. For example, D05401 = 10000 with local-unit sums of 3000
       // and 8000 gives -1000, which is stored as 0.
       variabiliAD.addElement( new Double(Math.max((getDoubleValue("D05401")-getSommaUnitaLocali("B00401")-getSommaUnitaLocali("B00501")),0.0)));
     }
     
     /* 
	  * CALCOLO F 
	  * compensi a terzi - B00401 - B00501 (non negativo)
	  */
     if (getTipoReddito()==2){
         // Variable F is the income-type-2 counterpart of E. It uses the compensation from
         // CalcoliUtili in place of D05401, with the same subtraction and the same clamp at zero.
         variabiliAD.addElement( new Double(Math.max(CalcoliUtili.getCompensiTerziG(posizione)-getSommaUnitaLocali("B00401")-getSommaUnitaLocali("B00501"),0.0)));
     }

     /*
      * CALCOLO I 
      * (tipo reddito=1&tipo reddito=2)
      * D04901
      */
     variabiliAD.addElement(new Double(getDoubleValue("D04901")));

     /*
      * CALCOLO J 
      * (tipo reddito=1&tipo reddito=2)
      * D05001
      */
     variabiliAD.addElement(new Double(getDoubleValue("D05001")));
     
     /*CALCOLO L 
      * (tipo reddito=1&tipo reddito=2)
      * somma di B00601 sulle unità locali
      */
     variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));

     // calcolo della variabile per il fattore di intensità
     INGEINTE= (getDoubleValue("D00102")+getDoubleValue("D00202")+getDoubleValue("D00302")+getDoubleValue("D00402")+
    		    getDoubleValue("D00502")+getDoubleValue("D00602")+getDoubleValue("D00702")+getDoubleValue("D00802")+
    		    getDoubleValue("D00902"))*FL_MAX;
     
     // INGEINTE is the sum of the nine percentages scaled by FL_MAX. With shares of 60 and 40 the
     // sum is 100, and 100 × 0.16 = 16.
     variabiliAD.addElement(new Double(INGEINTE)); 
     
     // calcolo del fl di intensità
     if (INGEINTE==0)                               n=0;
     // Bands are closed on the upper bound: 16 gives 1, and exactly 25, 50 or 75 fall into classes
     // 1, 2 and 3. A negative INGEINTE matches no test, so n keeps its earlier value (the staff
     // count, or 0.0 if neither income-type branch ran).
     if ((INGEINTE>0)&&(INGEINTE<=25))              n=1;
     if ((INGEINTE>25)&&(INGEINTE<=50))             n=2;
     if ((INGEINTE>50)&&(INGEINTE<=75))             n=3;
     if (INGEINTE>75)                               n=4;
     
     // The class goes in directly after INGEINTE, followed at once by D01602.
     variabiliAD.addElement(new Double(n)); 
     variabiliAD.addElement(new Double(getDoubleValue("D01602")));
     
     // The remaining ten fields are copied unchanged, in a fixed order the consumer relies on.
     variabiliAD.addElement(new Double(getDoubleValue("D01901")));
     variabiliAD.addElement(new Double(getDoubleValue("D02001")));
     variabiliAD.addElement(new Double(getDoubleValue("D02101")));
     variabiliAD.addElement(new Double(getDoubleValue("D02201")));
     variabiliAD.addElement(new Double(getDoubleValue("D02301")));
     variabiliAD.addElement(new Double(getDoubleValue("D02501")));
     variabiliAD.addElement(new Double(getDoubleValue("D02601")));
     variabiliAD.addElement(new Double(getDoubleValue("D02701")));
     variabiliAD.addElement(new Double(getDoubleValue("D02901")));
     variabiliAD.addElement(new Double(getDoubleValue("D03001")));

    }catch( Exception e){
      // On failure the exception ends the run.
      MetodiUtili.logEccezioni(e);
    }
  
	  // If an exception was caught, this is the partial vector built up to the failing step.
	  return variabiliAD;
  }

  /**
   * Returns a fresh array of eighteen fixed labels on each call, so a caller that edits it does
   * not affect later calls. Their order is the order in which they are returned.
   */
  @Override
  public String[] getDescrizioniGruppiOmogenei(){
    String[] array={
        "Studi di ingegneria specializzati in urbanistica e territorio",
  	 	"Studi di ingegneria specializzati in edilizia residenziale e terziaria",
  	 	"Studi che forniscono un'offerta integrata di servizi di ingegneria nell'ambito dell'edilizia residenziale e terziaria",
  	 	"Studi specializzati in ingegneria civile",
  	 	"Studi che forniscono un'offerta integrata di servizi d'ingegneria prevalentemente in ambito civile",
  	 	"Studi di ingegneria specializzati in impiantistica",
  	 	"Studi specializzati in impiantistica che forniscono un'offerta integrata di servizi di ingegneria",
  	 	"Studi di ingegneria specializzati nel settore idraulica e marittima",
  	 	"Studi di ingegneria specializzati nel settore trasporti",
  	 	"Studi di ingegneria specializzati nell'area ambientale",
  	 	"Studi di ingegneria specializzati in processo industriale",
  	 	"Studi specializzati in processo industriale che forniscono un'offerta integrata di servizi d'ingegneria",
  	 	"Studi d'ingegneria specializzati in informatica",
  	 	"Studi di ingegneria specializzati in organizzazione e gestione aziendale",
  	 	"Studi di ingegneria specializzati nella consulenza",
  	 	"Studi che operano nell'ambito di piu' aree specialistiche fornendo un'offerta integrata di servizi d'ingegneria",
  	    "Studi di ingegneria di grandi dimensioni",
  	    "Studi di ingegneria di piu' piccole dimensioni"};
    	return array;
  }
  
  /**
   * For income type 1 this adds nine values. For income type 2 it adds thirty: fifteen
   * per-activity weights, then fifteen sums of activity terms. Any other type yields an empty
   * vector, but the cluster lookup still runs. Exceptions are logged and the partial vector is
   * returned.
   */
  @Override
  public Vector getRegressione() throws Exception{
    Vector   variabiliReg  = new Vector();
	try{        
      // The same required fields feed both the cluster lookup and the provincial-minima lookup.
      String[] campiObbligatori = {"B00101", "B00601"};
      double[] minimiProvincialiD=null;
      // The cluster result is stored in the inherited terrCoerenza before the income-type branch,
      // so it is set whatever the type. The boolean and numeric arguments are passed through as
      // given.
      terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, true, true, 2, 5);
      
    if(getTipoReddito()==1){
      // The first term is clamped at zero before the second is added. For example, A01002 + A01102
      // = 130 gives 0.3, and a second sum of 40 adds 0.4, for 0.7 in total. If the first two
      // fields sum to 60 the first term is -0.4 and becomes 0.
      variabiliReg.addElement(new Double(max(0,GestisciFormule.calcolaEspressione("(A01002+A01102)/100-1", getPosizione()))+GestisciFormule.calcolaEspressione("(A00602+A00702+A00802+A00902)/100", getPosizione())));

      // X00401 is taken out in full, and 30% of the local-unit amounts beyond it is also removed.
      // For example, a cost of 10000, X00401 = 2000 and local-unit sums of 5000 give 10000 - 2000
      // - 0.3 × 3000 = 7100. WCVPROD then adds the Cv value and clamps the result at zero.
      double n = CalcoliUtili.getCostoProduzioneServizi(getPosizione()) - getDoubleValue("X00401") - 0.3*(getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501")-getDoubleValue("X00401"));
      double WCVPROD = max(CalcoliUtili.getCv(getPosizione())+n, 0);
      variabiliReg.addElement(new Double(WCVPROD));
      // These model writes do not enter the vector. CvProd comes from getCvProdCond, not from
      // WCVPROD.
      setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione()));
      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
      variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
      variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));
      // The fifth variable is the sum of the two before it, recomputed from the helpers rather
      // than reused.
      variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())+CalcoliUtili.getAltriCostiServizi(getPosizione())));
      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
      variabiliReg.addElement(new Double(CalcoliUtili.getSpeseLavDip(getPosizione())));
      setValueInGericoModel("SpeseLavDip", CalcoliUtili.getSpeseLavDip(getPosizione()));
      // Goods values are clamped at zero, and the square root below is taken only when the value
      // is positive. A value of 40000 gives 200, and zero or negative gives 0. The Beni model
      // entry is written from getStock, not from this value.
      variabiliReg.addElement(new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0)));
      setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));
      double d = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
      if (d>0)
    	  variabiliReg.addElement(new Double(java.lang.Math.sqrt(d))); 
      else
    	  variabiliReg.addElement(new Double(0.0));
      // WCVPROD is scaled by the combined percentage D04201 + D04301. For example, 7100 with 30
      // and 20 gives 3550.
      variabiliReg.addElement(new Double(WCVPROD*(getDoubleValue("D04201")+getDoubleValue("D04301"))/100));
    }
    
    // Income type 2 weighs each activity by its declared compensation share, floored at a
    // per-province minimum read from file.
    if(getTipoReddito()==2){
        // The array is indexed 0..17 in the fixed order unpacked below. A shorter array raises an
        // index exception, which ends the run.
        minimiProvincialiD = getMinimiProvincialiQuadroMultiplo("tk23uminimiprov.txt", "B00101", campiObbligatori);
       
        // The eighteen minima are unpacked by position. MANUOF, COSTRU and ALTPRE have no
        // per-activity weight of their own and feed only the divisor variants further down.
        double INDPRE_MINIMO_PROVINCIALE = minimiProvincialiD[0];
        double PROPRE_MINIMO_PROVINCIALE = minimiProvincialiD[1];
        double PRODEF_MINIMO_PROVINCIALE = minimiProvincialiD[2];
        double PROMAN_MINIMO_PROVINCIALE = minimiProvincialiD[3];
        double DIRLAV_MINIMO_PROVINCIALE = minimiProvincialiD[4];
        double VALRIS_MINIMO_PROVINCIALE = minimiProvincialiD[5];
        double COQUCO_MINIMO_PROVINCIALE = minimiProvincialiD[6];
        double ADDPER_MINIMO_PROVINCIALE = minimiProvincialiD[7];
        double AVVIOF_MINIMO_PROVINCIALE = minimiProvincialiD[8];
        double COLLAU_MINIMO_PROVINCIALE = minimiProvincialiD[9];
        double GESTOF_MINIMO_PROVINCIALE = minimiProvincialiD[10];
        double MANUOF_MINIMO_PROVINCIALE = minimiProvincialiD[11];
        double COQUOF_MINIMO_PROVINCIALE = minimiProvincialiD[12];
        double RICAPP_MINIMO_PROVINCIALE = minimiProvincialiD[13];
        double PERSTI_MINIMO_PROVINCIALE = minimiProvincialiD[14];
        double CONDIV_MINIMO_PROVINCIALE = minimiProvincialiD[15];
        double COSTRU_MINIMO_PROVINCIALE = minimiProvincialiD[16];
        double ALTPRE_MINIMO_PROVINCIALE = minimiProvincialiD[17];    
        
        // MANUOF has no accumulator here and COSTRU_W is declared further down, so the fifteen
        // weights follow activities D001 to D016 with D012 left out.
        double INDPRE_W = 0;
        double PROPRE_W = 0;
        double PRODEF_W = 0;
        double PROMAN_W = 0;
        double DIRLAV_W = 0;
        double VALRIS_W = 0;
        double COQUCO_W = 0;
        double ADDPER_W = 0;
        double AVVIOF_W = 0;
        double COLLAU_W = 0;
        double GESTOF_W = 0;
        double COQUOF_W = 0;
        double RICAPP_W = 0;
        double PERSTI_W = 0;
        double CONDIV_W = 0;
        // Every activity uses the same pattern. With a positive count Dxx01, the compensation per
        // unit is compensation × Dxx02 / 100 / Dxx01. That figure is floored at the provincial
        // minimum, divided by an activity-specific constant and multiplied back by the count. A
        // zero or negative count leaves 0 and avoids the division.
        if( getDoubleValue("D00101") ==0.0)
        {
            INDPRE_W = 0.0;
        }
        if( getDoubleValue("D00101") > 0.0)
        {
            // Worked example: compensation 100000, D00102 = 20, D00101 = 2 gives 10000 per unit. A
            // minimum of 12000 raises that to 12000, then 12000 / 1077 × 2 ≈ 22.28.
            INDPRE_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00102")/100/getDoubleValue("D00101"), INDPRE_MINIMO_PROVINCIALE)/1077*getDoubleValue("D00101");
        }
        // Each weight is appended immediately after it is computed, so the vector order matches
        // the block order.
        variabiliReg.addElement(new Double(INDPRE_W));
        if( getDoubleValue("D00201") ==0.0)
        {
            PROPRE_W = 0.0;
        }
        if( getDoubleValue("D00201") >0.0)
        {
            PROPRE_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00202")/100/getDoubleValue("D00201"), PROPRE_MINIMO_PROVINCIALE)/2063*getDoubleValue("D00201");
        }
        variabiliReg.addElement(new Double(PROPRE_W));
        if( getDoubleValue("D00301") ==0.0)
        {
            PRODEF_W = 0.0;
        }
        if( getDoubleValue("D00301") >0.0)
        {
            PRODEF_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00302")/100/getDoubleValue("D00301"), PRODEF_MINIMO_PROVINCIALE)/2287*getDoubleValue("D00301");
        }
        variabiliReg.addElement(new Double(PRODEF_W));
        if( getDoubleValue("D00401") ==0.0)
        {
            PROMAN_W = 0.0;
        }
        if( getDoubleValue("D00401") >0.0)
        {
            PROMAN_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00402")/100/getDoubleValue("D00401"), PROMAN_MINIMO_PROVINCIALE)/1465*getDoubleValue("D00401");
        }
        variabiliReg.addElement(new Double(PROMAN_W));
        if( getDoubleValue("D00501") ==0.0)
        {
            DIRLAV_W = 0.0;
        }
        if( getDoubleValue("D00501") >0.0)
        {
            DIRLAV_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00502")/100/getDoubleValue("D00501"), DIRLAV_MINIMO_PROVINCIALE)/2012*getDoubleValue("D00501");
        }
        variabiliReg.addElement(new Double(DIRLAV_W));
        if( getDoubleValue("D00601") ==0.0)
        {
            VALRIS_W = 0.0;
        }
        if( getDoubleValue("D00601") >0.0)
        {
            VALRIS_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00602")/100/getDoubleValue("D00601"), VALRIS_MINIMO_PROVINCIALE)/1027*getDoubleValue("D00601");
        }
        variabiliReg.addElement(new Double(VALRIS_W));
        if( getDoubleValue("D00701") ==0.0)
        {
            COQUCO_W = 0.0;
        }
        if( getDoubleValue("D00701") >0)
        {
            // The integer comparisons used from here on behave the same as the 0.0 tests above,
            // because the int is widened to double.
            COQUCO_W = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00702")/100/getDoubleValue("D00701"),COQUCO_MINIMO_PROVINCIALE)/1173*getDoubleValue("D00701");
        }
        variabiliReg.addElement(new Double(COQUCO_W));
        if( getDoubleValue("D00801") ==0)
        {
            ADDPER_W = 0.0;
        }
        if( getDoubleValue("D00801") >0)
        {
            ADDPER_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00802")/100/getDoubleValue("D00801"), ADDPER_MINIMO_PROVINCIALE)/1077*getDoubleValue("D00801");
        }
        variabiliReg.addElement(new Double(ADDPER_W));
        if( getDoubleValue("D00901") ==0)
        {
            AVVIOF_W = 0.0;
        }
        if( getDoubleValue("D00901") >0)
        {
            AVVIOF_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100/getDoubleValue("D00901"), AVVIOF_MINIMO_PROVINCIALE)/703*getDoubleValue("D00901");
        }
        variabiliReg.addElement(new Double(AVVIOF_W));
        if( getDoubleValue("D01001") ==0)
        {
            COLLAU_W = 0;
        }
        if( getDoubleValue("D01001") >0)
        {
            COLLAU_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01002")/100/getDoubleValue("D01001"), COLLAU_MINIMO_PROVINCIALE)/745*getDoubleValue("D01001");
        }
        variabiliReg.addElement(new Double(COLLAU_W));
        if( getDoubleValue("D01101") ==0)
        {
            GESTOF_W = 0;
        }
        if( getDoubleValue("D01101") >0)
        {
            GESTOF_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01102")/100/getDoubleValue("D01101"), GESTOF_MINIMO_PROVINCIALE)/1580*getDoubleValue("D01101");
        }
        variabiliReg.addElement(new Double(GESTOF_W));
        if( getDoubleValue("D01301") ==0)
        {
            COQUOF_W = 0;
        }
        if( getDoubleValue("D01301") >0)
        {
            COQUOF_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01302")/100/getDoubleValue("D01301"), COQUOF_MINIMO_PROVINCIALE)/636*getDoubleValue("D01301");
        }
        variabiliReg.addElement(new Double(COQUOF_W));
        if( getDoubleValue("D01401") ==0)
        {
            RICAPP_W = 0;
        }
        if( getDoubleValue("D01401") >0)
        {
            RICAPP_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01402")/100/getDoubleValue("D01401"), RICAPP_MINIMO_PROVINCIALE)/2206*getDoubleValue("D01401");
        }
        variabiliReg.addElement(new Double(RICAPP_W));
        if( getDoubleValue("D01501") ==0)
        {
            PERSTI_W = 0;
        }
        if( getDoubleValue("D01501") >0)
        {
            PERSTI_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01502")/100/getDoubleValue("D01501"), PERSTI_MINIMO_PROVINCIALE)/563*getDoubleValue("D01501");
        }
        variabiliReg.addElement(new Double(PERSTI_W));
        if( getDoubleValue("D01601") ==0)
        {
            CONDIV_W = 0;
        }
        if( getDoubleValue("D01601") >0)
        {
            CONDIV_W = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01602")/100/getDoubleValue("D01601"), CONDIV_MINIMO_PROVINCIALE)/1106*getDoubleValue("D01601");
        }
        variabiliReg.addElement(new Double(CONDIV_W));
        
        // Each activity's floored per-unit value is computed again here and scaled by one of the
        // shared divisors 563, 636 or 646 instead of its own constant. These scaled values are
        // only summed into the closing variables.
        double INDPR563= 0;
        if( getDoubleValue("D00101") ==0)
        {
            INDPR563 = 0;
        }
        if( getDoubleValue("D00101") >0)
        {
            INDPR563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00102")/100/getDoubleValue("D00101"),INDPRE_MINIMO_PROVINCIALE)/563*getDoubleValue("D00101");
        }
        double PROMA563 = 0;
        if( getDoubleValue("D00401") ==0)
        {
            PROMA563 = 0;
        }
        if( getDoubleValue("D00401") >0)
        {
            PROMA563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00402")/100/getDoubleValue("D00401"), PROMAN_MINIMO_PROVINCIALE)/563*getDoubleValue("D00401");
        }
        // PROMAN has 563 and 636 variants. The other activities have whichever of 563, 636 and 646
        // the sums below need.
        double PROMA636 = 0;
        if( getDoubleValue("D00401") ==0)
        {
            PROMA636 = 0;
        }
        if( getDoubleValue("D00401") >0)
        {
            PROMA636 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00402")/100/getDoubleValue("D00401"),PROMAN_MINIMO_PROVINCIALE)/636*getDoubleValue("D00401");
        }
        double DIRLA563 = 0;
        if( getDoubleValue("D00501") ==0)
        {
            DIRLA563 = 0;
        }
        if( getDoubleValue("D00501") >0)
        {
            DIRLA563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00502")/100/getDoubleValue("D00501"), DIRLAV_MINIMO_PROVINCIALE)/563*getDoubleValue("D00501");
        }
        double VALRI563 = 0;
        if( getDoubleValue("D00601") ==0)
        {
            VALRI563 = 0;
        }
        if( getDoubleValue("D00601") >0)
        {
            VALRI563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00602")/100/getDoubleValue("D00601"), VALRIS_MINIMO_PROVINCIALE)/563*getDoubleValue("D00601");
        }
        double VALRI636 = 0;
        if( getDoubleValue("D00601") ==0)
        {
            VALRI636 = 0;
        }
        if( getDoubleValue("D00601") >0)
        {
            VALRI636 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00602")/100/getDoubleValue("D00601"), VALRIS_MINIMO_PROVINCIALE)/636*getDoubleValue("D00601");
        }
        double COQUC563 = 0;
        if( getDoubleValue("D00701") ==0)
        {
            COQUC563 = 0;
        }
        if( getDoubleValue("D00701") >0)
        {
            COQUC563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00702")/100/getDoubleValue("D00701"),COQUCO_MINIMO_PROVINCIALE)/563*getDoubleValue("D00701");
        }
        double COQUC636 = 0;
        if( getDoubleValue("D00701") ==0)
        {
            COQUC636 = 0;
        }
        if( getDoubleValue("D00701") >0)
        {
            COQUC636 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00702")/100/getDoubleValue("D00701"), COQUCO_MINIMO_PROVINCIALE)/636*getDoubleValue("D00701");
        }
        double ADDPE563 = 0;
        if( getDoubleValue("D00801") ==0)
        {
            ADDPE563 = 0;
        }
        if( getDoubleValue("D00801") >0)
        {
            ADDPE563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00802")/100/getDoubleValue("D00801"), ADDPER_MINIMO_PROVINCIALE)/563*getDoubleValue("D00801");
        }
        double ADDPE636 = 0;
        if( getDoubleValue("D00801") ==0)
        {
            ADDPE636 = 0;
        }
        if( getDoubleValue("D00801") >0)
        {
            ADDPE636 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00802")/100/getDoubleValue("D00801"), ADDPER_MINIMO_PROVINCIALE)/636*getDoubleValue("D00801");
        }
        double AVVIO563 = 0;
        if( getDoubleValue("D00901") ==0)
        {
            AVVIO563 = 0;
        }
        if( getDoubleValue("D00901") >0)
        {
            AVVIO563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100/getDoubleValue("D00901"), AVVIOF_MINIMO_PROVINCIALE)/563*getDoubleValue("D00901");
        }
        double AVVIO636 = 0;
        if( getDoubleValue("D00901") ==0)
        {
            AVVIO636 = 0;
        }
        if( getDoubleValue("D00901") >0)
        {
            AVVIO636 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100/getDoubleValue("D00901"), AVVIOF_MINIMO_PROVINCIALE)/636*getDoubleValue("D00901");
        }
        double AVVIO646 = 0;
        if( getDoubleValue("D00901") ==0)
        {
            AVVIO646 = 0;
        }
        if( getDoubleValue("D00901") >0)
        {
            AVVIO646 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100/getDoubleValue("D00901"), AVVIOF_MINIMO_PROVINCIALE)/646*getDoubleValue("D00901");
        }
        double COLLA563 = 0;
        if( getDoubleValue("D01001") ==0)
        {
            COLLA563 = 0;
        }
        if( getDoubleValue("D01001") >0)
        {
            COLLA563 = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01002")/100/getDoubleValue("D01001"), COLLAU_MINIMO_PROVINCIALE)/563*getDoubleValue("D01001");
        }
        double COLLA636 = 0;
        if( getDoubleValue("D01001") ==0)
        {
            COLLA636 = 0;
        }
        if( getDoubleValue("D01001") >0)
        {
            COLLA636 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01002")/100/getDoubleValue("D01001"), COLLAU_MINIMO_PROVINCIALE)/636*getDoubleValue("D01001");
        }
        double GESTO563 = 0;
        if( getDoubleValue("D01101") ==0)
        {
            GESTO563 = 0;
        }
        if( getDoubleValue("D01101") >0)
        {
            GESTO563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01102")/100/getDoubleValue("D01101"), GESTOF_MINIMO_PROVINCIALE)/563*getDoubleValue("D01101");
        }
        double GESTO636 = 0;
        if( getDoubleValue("D01101") ==0)
        {
            GESTO636 = 0;
        }
        if( getDoubleValue("D01101") >0)
        {
            GESTO636 = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01102")/100/getDoubleValue("D01101"), GESTOF_MINIMO_PROVINCIALE)/636*getDoubleValue("D01101");
        }
        double GESTO646 = 0;
        if( getDoubleValue("D01101") ==0)
        {
            GESTO646 = 0;
        }
        if( getDoubleValue("D01101") >0)
        {
            GESTO646 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01102")/100/getDoubleValue("D01101"), GESTOF_MINIMO_PROVINCIALE)/646*getDoubleValue("D01101");
        }
        double MANUO563 = 0;
        if( getDoubleValue("D01201") ==0)
        {
            MANUO563 = 0;
        }
        if( getDoubleValue("D01201") >0)
        {
            MANUO563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01202")/100/getDoubleValue("D01201"), MANUOF_MINIMO_PROVINCIALE)/563*getDoubleValue("D01201");
        }
        double MANUO636 = 0;
        if( getDoubleValue("D01201") ==0)
        {
            MANUO636 = 0;
        }
        if( getDoubleValue("D01201") >0)
        {
            MANUO636 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01202")/100/getDoubleValue("D01201"), MANUOF_MINIMO_PROVINCIALE)/636*getDoubleValue("D01201");
        }
        double MANUO646 = 0;
        if( getDoubleValue("D01201") ==0)
        {
            MANUO646 = 0;
        }
        if( getDoubleValue("D01201") >0)
        {
            MANUO646 = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01202")/100/getDoubleValue("D01201"), MANUOF_MINIMO_PROVINCIALE)/646*getDoubleValue("D01201");
        }
        // COQUOF has only a 563 variant, because the 636 sums reuse COQUOF_W, which already
        // divides by 636. In the same way PERSTI_W, which divides by 563, stands in for a 563
        // PERSTI term.
        double COQUO563 = 0;
        if( getDoubleValue("D01301") ==0)
        {
            COQUO563 = 0;
        }
        if( getDoubleValue("D01301") >0)
        {
            COQUO563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01302")/100/getDoubleValue("D01301"), COQUOF_MINIMO_PROVINCIALE)/563*getDoubleValue("D01301");
        }
        double RICAP563 = 0;
        if( getDoubleValue("D01401") ==0)
        {
            RICAP563 = 0;
        }
        if( getDoubleValue("D01401") >0)
        {
            RICAP563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01402")/100/getDoubleValue("D01401"), RICAPP_MINIMO_PROVINCIALE)/563*getDoubleValue("D01401");
        }
        double RICAP636 = 0;
        if( getDoubleValue("D01401") ==0)
        {
            RICAP636 = 0;
        }
        if( getDoubleValue("D01401") >0)
        {
            RICAP636 = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01402")/100/getDoubleValue("D01401"),RICAPP_MINIMO_PROVINCIALE)/636*getDoubleValue("D01401");
        }
        double CONDI563 = 0;
        if( getDoubleValue("D01601") ==0)
        {
            CONDI563 = 0;
        }
        if( getDoubleValue("D01601") >0)
        {
            CONDI563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01602")/100/getDoubleValue("D01601"), CONDIV_MINIMO_PROVINCIALE)/563*getDoubleValue("D01601");
        }
        double COSTR563 = 0;
        if( getDoubleValue("D01701") ==0)
        {
            COSTR563 = 0;
        }
        if( getDoubleValue("D01701") >0)
        {
            COSTR563 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"), COSTRU_MINIMO_PROVINCIALE)/563*getDoubleValue("D01701");
        }
        double COSTR636 = 0;
        if( getDoubleValue("D01701") ==0)
        {
            COSTR636 = 0;
        }
        if( getDoubleValue("D01701") >0)
        {
            COSTR636 = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"), COSTRU_MINIMO_PROVINCIALE)/636*getDoubleValue("D01701");
        }
        // Despite its name, COSTRU_W uses the 646 divisor and is never appended alone. It enters
        // only the final sum.
        double COSTRU_W = 0;
        if( getDoubleValue("D01701") ==0)
        {
            COSTRU_W = 0;
        }
        if( getDoubleValue("D01701") >0)
        {
            COSTRU_W = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01702")/100/getDoubleValue("D01701"), COSTRU_MINIMO_PROVINCIALE)/646*getDoubleValue("D01701");
        }
        double ALTPR563 = 0;
        if( getDoubleValue("D01801") ==0)
        {
            ALTPR563 = 0;
        }
        if( getDoubleValue("D01801") >0)
        {
            ALTPR563 = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01802")/100/getDoubleValue("D01801"),ALTPRE_MINIMO_PROVINCIALE)/563*getDoubleValue("D01801");
        }
        double ALTPR636 = 0;
        if( getDoubleValue("D01801") ==0)
        {
            ALTPR636 = 0;
        }
        if( getDoubleValue("D01801") >0)
        {
            ALTPR636 = max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01802")/100/getDoubleValue("D01801"), ALTPRE_MINIMO_PROVINCIALE)/636*getDoubleValue("D01801");
        }
        double ALTPR646 = 0;
        if( getDoubleValue("D01801") ==0)
        {
            ALTPR646 = 0;
        }
        if( getDoubleValue("D01801") >0)
        {
            ALTPR646 = max( CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01802")/100/getDoubleValue("D01801"), ALTPRE_MINIMO_PROVINCIALE)/646*getDoubleValue("D01801");
        }
        // Fifteen aggregates, each a different subset of activities. Within one sum, every term
        // shares a single divisor (563, 636 or 646), so changing a subset means picking the
        // variants with that same divisor.
        variabiliReg.addElement(new Double(PROMA636+COQUC636+AVVIO636+GESTO636+MANUO636+COQUOF_W+RICAP636+COSTR636+ALTPR636));
        variabiliReg.addElement(new Double(PROMA636+ADDPE636+AVVIO636+GESTO636+MANUO636+COQUOF_W+RICAP636+COSTR636+ALTPR636));
        variabiliReg.addElement(new Double(ADDPE563+AVVIO563+GESTO563+MANUO563+COQUO563+RICAP563+PERSTI_W+COSTR563+ALTPR563));
        variabiliReg.addElement(new Double(PROMA636+VALRI636+COQUC636+ADDPE636+AVVIO636+GESTO636+MANUO636+COQUOF_W+RICAP636+COSTR636+ALTPR636));
        variabiliReg.addElement(new Double(PROMA563+VALRI563+COQUC563+ADDPE563+AVVIO563+COLLA563+GESTO563+MANUO563+COQUO563+RICAP563+PERSTI_W+COSTR563+ALTPR563));
        variabiliReg.addElement(new Double(COQUC636+ADDPE636+AVVIO636+GESTO636+MANUO636+COQUOF_W+RICAP636+COSTR636+ALTPR636));
        variabiliReg.addElement(new Double(INDPR563+PROMA563+DIRLA563+COQUC563+ADDPE563+AVVIO563+COLLA563+GESTO563+MANUO563+COQUO563+RICAP563+PERSTI_W+COSTR563+ALTPR563));
        variabiliReg.addElement(new Double(COQUC636+AVVIO636+COLLA636+GESTO636+MANUO636+COQUOF_W+RICAP636+COSTR636+ALTPR636));
        variabiliReg.addElement(new Double(DIRLA563+COQUC563+AVVIO563+GESTO563+MANUO563+COQUO563+RICAP563+PERSTI_W+COSTR563+ALTPR563));
        variabiliReg.addElement(new Double(INDPR563+DIRLA563+VALRI563+COQUC563+ADDPE563+COLLA563+GESTO563+MANUO563+COQUO563+RICAP563+PERSTI_W+CONDI563+COSTR563+ALTPR563));
        variabiliReg.addElement(new Double(VALRI563+COLLA563+MANUO563+COQUO563+PERSTI_W+COSTR563+ALTPR563));
        variabiliReg.addElement(new Double(AVVIO636+COLLA636+GESTO636+MANUO636+COQUOF_W+RICAP636+COSTR636+ALTPR636));
        variabiliReg.addElement(new Double(INDPR563+PROMA563+DIRLA563+COQUC563+AVVIO563+COLLA563+GESTO563+MANUO563+COQUO563+RICAP563+PERSTI_W+COSTR563+ALTPR563));
        variabiliReg.addElement(new Double(PROMA563+VALRI563+COQUC563+ADDPE563+AVVIO563+COLLA563+GESTO563+MANUO563+COQUO563+RICAP563+PERSTI_W+CONDI563+COSTR563+ALTPR563));
        // The last aggregate is the only one built from 646 terms, and it combines five
        // activities.
        variabiliReg.addElement(new Double(AVVIO646+GESTO646+MANUO646+COSTRU_W+ALTPR646));
    }
	}catch( Exception e){
	      // As in getAD, an exception ends the run.
	      MetodiUtili.logEccezioni(e);
	    }
	    
	// Holds 9 values, 30 values, none, or a partial list if the try block was left early.
	return variabiliReg;
  }
}
