/*
 * Turns the values of one position into three fixed-order lists of numbers.
 * getDescrizioniGruppiOmogenei returns 24 fixed group descriptions. getAD derives 32 values from
 * fields read through the inherited getDoubleValue. getRegressione first fills the inherited
 * terrCoerenza through getCluster, then loads sixteen minimum values from uk02uminimiprov.txt and
 * builds 31 values. For each activity it spreads the amount from
 * CalcoliUtili.getCompensiDichiaratiG over the activity's count, lifts it to the matching minimum
 * and rescales it by a constant. Both numeric methods keep only local state and pass any exception
 * from their body to MetodiUtili.logEccezioni instead of rethrowing it here.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Adds no fields of its own; every value is read through inherited helpers (getDoubleValue, max,
 * getCluster, getMinimiProvincialiQuadroMultiplo) or through CalcoliUtili, and the only inherited
 * field written is terrCoerenza.
 */
public class CalcoloUK02U extends Calcolo {
  /**
   * Hands the table to Calcolo unchanged and sets up nothing else, so getAD and getRegressione do
   * not depend on each other and may be called in either order.
   */
  public CalcoloUK02U(Hashtable posizione) {
    super(posizione);
  }

  /**
   * The position of each text in the returned array is its only link to a group, so reordering or
   * inserting an entry shifts every later index.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
     // A new array of 24 strings is built on each call, so a caller that edits the returned array
     // does not change what later calls return.
     String[] descrizioniGOM={"Ingegneri specializzati in ingegneria informatica",
        "Ingegneri specializzati in ingegneria idraulica",
        "Studi di ingegneria specializzati in ingegneria edile",
        "Studi di ingegneria specializzati in ingegneria edile per imprese di costruzione",
        "Ingegneri specializzati in ingegneria elettrotecnica e/o elettronica",
        "Studi di ingegneria di medie dimensioni",
        "Studi di ingegneria di piccole dimensioni",
        "Ingegneri specializzati in rilievi topografici",
        "Studi di ingegneria specializzati in ingegneria edile per clienti 'business'",
        "Ingegneri specializzati nel campo della sicurezza/antinfortunistica",
        "Ingegneri specializzati nel campo dell'ambiente e territorio",
        "Ingegneri specializzati in ingegneria edile che collaborano con studi tecnici e societa' di ingegneria",
        "Ingegneri specializzati in ingegneria impiantistica",
        "Ingegneri specializzati nell'attivita' di collaudo",
        "Ingegneri specializzati in organizzazione aziendale",
        "Ingegneri specializzati nelle attivita' di contenzioso e consulenza tecnica",
        "Ingegneri specializzati in cantieristica navale",
        "Ingegneri specializzati in ingegneria dei trasporti",
        "Studi di ingegneria specializzati in ingegneria edile per clientela privata",
        "Ingegneri specializzati in ingegneria delle telecomunicazioni",
        "Ingegneri specializzati nel campo della qualita'",
        "Studi di ingegneria specializzati in ingegneria edile per enti pubblici",
        "Ingegneri specializzati in ingegneria meccanica",
        "Ingegneri specializzati nell'attivita' di perizie di stima"};
    return descrizioniGOM;
  }

  /**
   * Builds the 32 variables 0–31 in a fixed order that callers read by position; a failure part way
   * ends the run.
   */
  public Vector getAD() throws Exception
  {
    // Elements are appended one by one, so each index is fixed purely by the order of the
    // addElement calls below; inserting or removing a line shifts every later index.
    Vector variabiliAD=new Vector();
    // Every getDoubleValue lookup sits inside this try, so an exception from any lookup skips all
    // remaining addElement calls and goes to the catch.
    try
    {
      // temp1 is the larger of the D04701 and D04301 shares. temp2 is the larger of two amounts:
      // the D04001+D04501+D04601 group, and the remainder left when all five shares are subtracted
      // from 100.
      double temp1=max(getDoubleValue("D04701"),getDoubleValue("D04301")),
          temp2=max(getDoubleValue("D04001")+getDoubleValue("D04501")+getDoubleValue("D04601"),
                    100-(getDoubleValue("D04001")+getDoubleValue("D04301")+
                        getDoubleValue("D04501")+getDoubleValue("D04601")+
                        getDoubleValue("D04701")));
      // The zero initial values are always overwritten by the next two lines.
      double PER_MAX=0, FL_DISP=0;
      // PER_MAX is D02001 scaled by the largest of the four shares. Example: D02001=10, D04701=30,
      // D04301=20 and D04001+D04501+D04601=10 give temp1=30, a remainder of 100-60=40 and
      // temp2=40, so PER_MAX=10*40/100=4.
      PER_MAX=getDoubleValue("D02001")*max(temp1,temp2)/100;
      // FL_DISP cubes the fraction of 100 not taken by PER_MAX. With PER_MAX=4 it is
      // 0.96^3=0.884736, so element 0 becomes 10*0.884736=8.84736; PER_MAX=0 gives 1 and leaves
      // D02001 unchanged, while PER_MAX=100 gives 0.
      FL_DISP=Math.pow(1-(PER_MAX/100),3);
      //0
      variabiliAD.addElement(new Double(getDoubleValue("D02001")*FL_DISP));
      //1
      variabiliAD.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")));
      //2
      variabiliAD.addElement(new Double(getDoubleValue("D00402")));
      //3
      variabiliAD.addElement(new Double(getDoubleValue("D00502")));
      //4
      variabiliAD.addElement(new Double(getDoubleValue("D00702")));
      //5
      variabiliAD.addElement(new Double(getDoubleValue("D00902")));
      //6
      variabiliAD.addElement(new Double(getDoubleValue("D01002")));
      //7
      variabiliAD.addElement(new Double(getDoubleValue("D01102")));
      //8
      variabiliAD.addElement(new Double(getDoubleValue("D01202")+
          getDoubleValue("D01302")+getDoubleValue("D01402")));
      //9
      variabiliAD.addElement(new Double(getDoubleValue("D01502")));
      //10
      variabiliAD.addElement(new Double(getDoubleValue("D01702")+
          getDoubleValue("D01802")));
      //11
      variabiliAD.addElement(new Double(getDoubleValue("D02001")*
          getDoubleValue("D04701")/100));
      //12
      variabiliAD.addElement(new Double(getDoubleValue("D02001")*
          getDoubleValue("D04301")/100));
      //13
      variabiliAD.addElement(new Double(getDoubleValue("D02001")*(
          getDoubleValue("D04001")+getDoubleValue("D04501")+
          getDoubleValue("D04601"))/100));
      //14
      variabiliAD.addElement(new Double(getDoubleValue("D02001")*
          (1-(getDoubleValue("D04001")+getDoubleValue("D04301")+
          getDoubleValue("D04501")+getDoubleValue("D04601")+
          getDoubleValue("D04701"))/100)));
      //15
      variabiliAD.addElement(new Double(getDoubleValue("D02101")+
          getDoubleValue("D02201")));
      //16
      variabiliAD.addElement(new Double(getDoubleValue("D02301")));
      //17
      variabiliAD.addElement(new Double(getDoubleValue("D02401")));
      //18
      variabiliAD.addElement(new Double(getDoubleValue("D02501")));
      //19
      variabiliAD.addElement(new Double(getDoubleValue("D02601")));
      //20
      variabiliAD.addElement(new Double(getDoubleValue("D02701")));
      //21
      variabiliAD.addElement(new Double(getDoubleValue("D02801")));
      //22
      variabiliAD.addElement(new Double(getDoubleValue("D03001")));
      //23
      variabiliAD.addElement(new Double(getDoubleValue("D03201")));
      //24
      variabiliAD.addElement(new Double(getDoubleValue("D03401")));
      //25
      variabiliAD.addElement(new Double(getDoubleValue("D03501")));
      //26
      variabiliAD.addElement(new Double(getDoubleValue("D03701")));
      //27
      variabiliAD.addElement(new Double(getDoubleValue("D04101")+
          getDoubleValue("D04201")));
      //28
      variabiliAD.addElement(new Double(getDoubleValue("D03901")+
          getDoubleValue("D04401")));
      //29
      variabiliAD.addElement(new Double(getDoubleValue("E00401")));
      //30
      variabiliAD.addElement(new Double(getDoubleValue("E00501")));
      //31
      variabiliAD.addElement(new Double(getDoubleValue("E00601")));
    }
    catch(Exception e)
    {
      // The exception ends the run; the throws clause never fires.
      MetodiUtili.logEccezioni(e);
    }
    // Elements 11 to 14 split D02001 four ways: by the D04701 share, the D04301 share, the
    // three-field group and the remainder of the five shares. They add up to D02001 up to
    // rounding; for example, 10 with shares 30, 20 and 10 gives 3, 2, 1 and 4.
    return variabiliAD;
  }

  /**
   * Entries 0 to 15 hold one scaled term per activity, and entries 16 to 30 are sums of
   * alternative scalings of some of those activities. Each term takes the
   * CalcoliUtili.getCompensiDichiaratiG amount times the activity's percentage field (Dxx02/100).
   * It divides that by the count n = Dxx01 + MaggiorDxx01, lifts the result to at least the
   * activity's minimum, divides by a constant and multiplies by n again.
   */
  public Vector getRegressione()
  {
    // terrCoerenza is filled here, outside the try, so an unchecked exception from this call is
    // not handled by the catch below.
    terrCoerenza=getCluster("sgprovtr.txt",new String[]{"B00101"},true,true,2,5);
    Vector variabiliReg=new Vector();
    // Declared outside the try and set to null; if the loader returns null, indexing it below
    // throws and the catch takes over.
    double[] minimiProvincialiD=(double[])null;
    try
    {
      // B00101 is the only field passed as required to both file lookups.
      String[] campiObbligatori={"B00101"};
      terrCoerenza=getCluster("sgprovtr.txt",campiObbligatori,true,true,2,5);      
      // The sixteen values are read by fixed position 0 to 15, so the column order in this file
      // must match the order of the assignments that follow; fewer than sixteen entries makes the
      // indexing throw, and the catch below ends the run.
      minimiProvincialiD=getMinimiProvincialiQuadroMultiplo("uk02uminimiprov.txt",
          "B00101",campiObbligatori);
      // Each local binds one column of the minima row; every activity term below uses the local
      // whose name matches its activity as the floor in Math.max.
      double MODATT_PROG_PUBBL_OPERA_PR=minimiProvincialiD[0],
        MODATT_PROG_NO_PUBBL_OPERA_PR=minimiProvincialiD[1],
        MODATT_DIREZ_LAVORO_PR=minimiProvincialiD[2],
        MODATT_CALCOLO_STRUTT_PR=minimiProvincialiD[3],
        MODATT_STUDIO_FATTIBILITA_PR=minimiProvincialiD[4],
        MODATT_RILIEVO_PR=minimiProvincialiD[5],
        MODATT_COLLAUDO_PR=minimiProvincialiD[6],
        MODATT_STIMA_PR=minimiProvincialiD[7],
        MODATT_CONSUL_TECNICA_PR=minimiProvincialiD[8],
        MODATT_CONTENZIOSO_PR=minimiProvincialiD[9],
        MODATT_ARBITRATO_PR=minimiProvincialiD[10],
        MODATT_CONSULENZA_PR=minimiProvincialiD[11],
        MODATT_FASCICOLO_FABBR_PR=minimiProvincialiD[12],
        MODATT_PIANO_SICUREZZA_PR=minimiProvincialiD[13],
        MODATT_COORD_SICUREZZA_PR=minimiProvincialiD[14],
        MODATT_ALTRO_PR=minimiProvincialiD[15];
        
      // Every term below follows this pattern. Example: amount 100000, D00702=25 and n=5 give 5000
      // per unit. With a minimum of 3000 the term is 5000/625*5=40; with a minimum of 6000 it is
      // 6000/625*5=48, so the minimum sets a floor of minimum*n/625.
      double modatt_calcolo_strutt1_w=0;
      // The n>0 test guards the division by n; with n zero or negative the term stays 0 and adds
      // nothing to the sums.
      if((getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")) > 0)
        modatt_calcolo_strutt1_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00702")/100/(getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")), MODATT_CALCOLO_STRUTT_PR))/625*(getDoubleValue("D00701")+getDoubleValue("MaggiorD00701"));
      
      // Terms ending in 1 divide by 625 and feed only entries 16, 19, 22 to 24 and 26 to 30.
      double modatt_rilievo1_w=0;
      if((getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")) > 0)
        modatt_rilievo1_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100/(getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")), MODATT_RILIEVO_PR))/625*(getDoubleValue("D00901")+getDoubleValue("MaggiorD00901"));
      
      double modatt_arbitrato1_w=0;
      if((getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")) > 0)
        modatt_arbitrato1_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01402")/100/(getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")), MODATT_ARBITRATO_PR))/625*(getDoubleValue("D01401")+getDoubleValue("MaggiorD01401"));
      
      double modatt_fascicolo_fabbr1_w=0;
      if((getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")) > 0)
        modatt_fascicolo_fabbr1_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01602")/100/(getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")), MODATT_FASCICOLO_FABBR_PR))/625*(getDoubleValue("D01601")+getDoubleValue("MaggiorD01601"));
      
      double modatt_piano_sicurezza1_w=0;
      if((getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")) > 0)
        modatt_piano_sicurezza1_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01702")/100/(getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")), MODATT_PIANO_SICUREZZA_PR))/625*(getDoubleValue("D01701")+getDoubleValue("MaggiorD01701"));
      
      double modatt_coord_sicurezza1_w=0;
      if((getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")) > 0)
        modatt_coord_sicurezza1_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01802")/100/(getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")), MODATT_COORD_SICUREZZA_PR))/625*(getDoubleValue("D01801")+getDoubleValue("MaggiorD01801"));
      
      // Terms ending in 3, 6, 8 and 15 divide by 612 instead of 625, so equal inputs give a value
      // 625/612 times larger. For example, 5000 per unit with n=5 gives about 40.85 instead of 40.
      double modatt_altro3_w=0;
      if((getDoubleValue("D01901") + getDoubleValue("MaggiorD01901")) > 0)
        modatt_altro3_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01902")/100/(getDoubleValue("D01901") + getDoubleValue("MaggiorD01901")), MODATT_ALTRO_PR))/612*(getDoubleValue("D01901")+getDoubleValue("MaggiorD01901"));
      
      // Terms ending in 3 feed only entries 17, 18, 20, 21 and 25.
      double modatt_studio_fattibilita3_w=0;
      if((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) > 0)
        modatt_studio_fattibilita3_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00802")/100/(getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")), MODATT_STUDIO_FATTIBILITA_PR))/612*(getDoubleValue("D00801")+getDoubleValue("MaggiorD00801"));
      
      double modatt_contenzioso3_w=0;
      if((getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")) > 0)
        modatt_contenzioso3_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01302")/100/(getDoubleValue("D01301") + getDoubleValue("MaggiorD01301")), MODATT_CONTENZIOSO_PR))/612*(getDoubleValue("D01301")+getDoubleValue("MaggiorD01301"));
      
      double modatt_consulenza3_w=0;
      if((getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")) > 0)
        modatt_consulenza3_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01502")/100/(getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")), MODATT_CONSULENZA_PR))/612*(getDoubleValue("D01501")+getDoubleValue("MaggiorD01501"));
      
      // Terms ending in 6 are used only in entries 20, 21 and 25.
      double modatt_direz_lavoro6_w=0;
      if((getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")) > 0)
        modatt_direz_lavoro6_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00602")/100/(getDoubleValue("D00601") + getDoubleValue("MaggiorD00601")), MODATT_DIREZ_LAVORO_PR))/612*(getDoubleValue("D00601")+getDoubleValue("MaggiorD00601"));
      
      double modatt_consul_tecnica6_w=0;
      if((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) > 0)
        modatt_consul_tecnica6_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01202")/100/(getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")), MODATT_CONSUL_TECNICA_PR))/612*(getDoubleValue("D01201")+getDoubleValue("MaggiorD01201"));
      
      // Reads exactly the same inputs as modatt_arbitrato1_w and differs from it only in dividing
      // by 612.
      double modatt_arbitrato6_w=0;
      if((getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")) > 0)
        modatt_arbitrato6_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01402")/100/(getDoubleValue("D01401") + getDoubleValue("MaggiorD01401")), MODATT_ARBITRATO_PR))/612*(getDoubleValue("D01401")+getDoubleValue("MaggiorD01401"));
      
      double modatt_fascicolo_fabbr6_w=0;
      if((getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")) > 0)
        modatt_fascicolo_fabbr6_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01602")/100/(getDoubleValue("D01601") + getDoubleValue("MaggiorD01601")), MODATT_FASCICOLO_FABBR_PR))/612*(getDoubleValue("D01601")+getDoubleValue("MaggiorD01601"));
      
      double modatt_piano_sicurezza6_w=0;
      if((getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")) > 0)
        modatt_piano_sicurezza6_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01702")/100/(getDoubleValue("D01701") + getDoubleValue("MaggiorD01701")), MODATT_PIANO_SICUREZZA_PR))/612*(getDoubleValue("D01701")+getDoubleValue("MaggiorD01701"));
      
      double modatt_coord_sicurezza6_w=0;
      if((getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")) > 0)
        modatt_coord_sicurezza6_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01802")/100/(getDoubleValue("D01801") + getDoubleValue("MaggiorD01801")), MODATT_COORD_SICUREZZA_PR))/612*(getDoubleValue("D01801")+getDoubleValue("MaggiorD01801"));
      
      // Terms ending in 8 appear only in entry 21.
      double modatt_calcolo_strutt8_w=0;
      if((getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")) > 0)
        modatt_calcolo_strutt8_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00702")/100/(getDoubleValue("D00701") + getDoubleValue("MaggiorD00701")), MODATT_CALCOLO_STRUTT_PR))/612*(getDoubleValue("D00701")+getDoubleValue("MaggiorD00701"));
      
      double modatt_collaudo8_w=0;
      if((getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")) > 0)
        modatt_collaudo8_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01002")/100/(getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")), MODATT_COLLAUDO_PR))/612*(getDoubleValue("D01001")+getDoubleValue("MaggiorD01001"));
      
      // Uses 625 and feeds entries 24, 26 and 29.
      double modatt_studio_fattibilita14_w=0;
      if((getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")) > 0)
        modatt_studio_fattibilita14_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00802")/100/(getDoubleValue("D00801") + getDoubleValue("MaggiorD00801")), MODATT_STUDIO_FATTIBILITA_PR))/625*(getDoubleValue("D00801")+getDoubleValue("MaggiorD00801"));
      
      // Divides by 612 and is used only in entry 25.
      double modatt_rilievo15_w=0;
      if((getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")) > 0)
        modatt_rilievo15_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100/(getDoubleValue("D00901") + getDoubleValue("MaggiorD00901")), MODATT_RILIEVO_PR))/612*(getDoubleValue("D00901")+getDoubleValue("MaggiorD00901"));
      
      // Terms ending in 17 divide by 625 and appear only in entry 26.
      double modatt_prog_pubbl_opera17_w=0;
      if((getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")) > 0)
        modatt_prog_pubbl_opera17_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00402")/100/(getDoubleValue("D00401") + getDoubleValue("MaggiorD00401")), MODATT_PROG_PUBBL_OPERA_PR))/625*(getDoubleValue("D00401")+getDoubleValue("MaggiorD00401"));
      
      double modatt_collaudo17_w=0;
      if((getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")) > 0)
        modatt_collaudo17_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01002")/100/(getDoubleValue("D01001") + getDoubleValue("MaggiorD01001")), MODATT_COLLAUDO_PR))/625*(getDoubleValue("D01001")+getDoubleValue("MaggiorD01001"));
      
      double modatt_consul_tecnica17_w=0;
      if((getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")) > 0)
        modatt_consul_tecnica17_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01202")/100/(getDoubleValue("D01201") + getDoubleValue("MaggiorD01201")), MODATT_CONSUL_TECNICA_PR))/625*(getDoubleValue("D01201")+getDoubleValue("MaggiorD01201"));
      
      // Used only in entry 29.
      double modatt_prog_no_pubbl_opera24_w=0;
      if((getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")) > 0)
        modatt_prog_no_pubbl_opera24_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00502")/100/(getDoubleValue("D00501") + getDoubleValue("MaggiorD00501")), MODATT_PROG_NO_PUBBL_OPERA_PR))/625*(getDoubleValue("D00501")+getDoubleValue("MaggiorD00501"));
      
      // Used only in entry 30.
      double modatt_consulenza19_w=0;
      if((getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")) > 0)
        modatt_consulenza19_w=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01502")/100/(getDoubleValue("D01501") + getDoubleValue("MaggiorD01501")), MODATT_CONSULENZA_PR))/625*(getDoubleValue("D01501")+getDoubleValue("MaggiorD01501"));
        
      //[0].
      //  modatt_prog_pubbl_opera
      double prog_p=0;
      // Entry 0 uses the same pattern with divisor 2295. Example: amount 100000, D00402=40 and n=4
      // give 10000 per unit, and with a smaller minimum the entry is 10000/2295*4, about 17.43.
      if((getDoubleValue("D00401") +
          getDoubleValue("MaggiorD00401"))>0)
      {
        prog_p=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D00402")/100/
            (getDoubleValue("D00401") +
            getDoubleValue("MaggiorD00401")),MODATT_PROG_PUBBL_OPERA_PR))/
            2295*
            (getDoubleValue("D00401") +
        getDoubleValue("MaggiorD00401"));
      }
      // Entries 0 to 15 are appended in the same order as the sixteen minima, one per activity,
      // each with its own divisor.
      variabiliReg.addElement(new Double(prog_p));
      //[1].
      //  modatt_prog_no_pubbl_opera
      double prog_no_p=0;
      if((getDoubleValue("D00501") +
          getDoubleValue("MaggiorD00501"))>0)
      {
        prog_no_p=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D00502")/100/
            (getDoubleValue("D00501") +
            getDoubleValue("MaggiorD00501")),MODATT_PROG_NO_PUBBL_OPERA_PR))/
            1525*
            (getDoubleValue("D00501") +
        getDoubleValue("MaggiorD00501"));
      }
      variabiliReg.addElement(new Double(prog_no_p));
      //[2].
      //  modatt_direz_lavoro
      double dir_l=0;
      if((getDoubleValue("D00601") +
          getDoubleValue("MaggiorD00601"))>0)
      {
        dir_l=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D00602")/100/
            (getDoubleValue("D00601") +
            getDoubleValue("MaggiorD00601")),MODATT_DIREZ_LAVORO_PR))/
            1790*
            (getDoubleValue("D00601") +
          getDoubleValue("MaggiorD00601"));
      }
      variabiliReg.addElement(new Double(dir_l));
      //[3].
      //  modatt_calcolo_strutt
      double calc_s=0;
      // Same inputs as modatt_calcolo_strutt1_w but divided by 1099 instead of 625, so for equal
      // inputs entry 3 is about 0.57 times that term.
      if((getDoubleValue("D00701") +
          getDoubleValue("MaggiorD00701"))>0)
      {
        calc_s=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D00702")/100/
            (getDoubleValue("D00701") +
            getDoubleValue("MaggiorD00701")),MODATT_CALCOLO_STRUTT_PR))/
            1099*
            (getDoubleValue("D00701") +
          getDoubleValue("MaggiorD00701"));
      }
      variabiliReg.addElement(new Double(calc_s));
      //[4].
      //  modatt_studio_fattibilita
      double stu_f=0;
      if((getDoubleValue("D00801") +
          getDoubleValue("MaggiorD00801"))>0)
      {
        stu_f=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D00802")/100/
            (getDoubleValue("D00801") +
            getDoubleValue("MaggiorD00801")),MODATT_STUDIO_FATTIBILITA_PR))/
            1263*
            (getDoubleValue("D00801") +
          getDoubleValue("MaggiorD00801"));
      }
      variabiliReg.addElement(new Double(stu_f));
      //[5].
      //  modatt_rilievo
      double rilievo=0;
      // Rilievo inputs are scaled three ways in this method: by 669 here, by 625 in
      // modatt_rilievo1_w and by 612 in modatt_rilievo15_w.
      if((getDoubleValue("D00901") +
          getDoubleValue("MaggiorD00901"))>0)
      {
        rilievo=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D00902")/100/
            (getDoubleValue("D00901") +
            getDoubleValue("MaggiorD00901")),MODATT_RILIEVO_PR))/
            669*
            (getDoubleValue("D00901") +
            getDoubleValue("MaggiorD00901"));
      }
      variabiliReg.addElement(new Double(rilievo));
      //[6].
      //  modatt_collaudo
      double collaudo=0;
      // Collaudo inputs are scaled by 702 here, by 612 in modatt_collaudo8_w and by 625 in
      // modatt_collaudo17_w.
      if((getDoubleValue("D01001") +
          getDoubleValue("MaggiorD01001"))>0)
      {
        collaudo=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01002")/100/
            (getDoubleValue("D01001") +
            getDoubleValue("MaggiorD01001")),MODATT_COLLAUDO_PR))/
            702*
            (getDoubleValue("D01001") +
          getDoubleValue("MaggiorD01001"));
      }
      variabiliReg.addElement(new Double(collaudo));
      //[7].
      //  modatt_stima
      double stima=0;
      // Stima has no weighted variant, so entry 7 takes part in none of the sums in entries 16 to
      // 30.
      if((getDoubleValue("D01101") +
          getDoubleValue("MaggiorD01101"))>0)
      {
        stima=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01102")/100/
            (getDoubleValue("D01101") +
            getDoubleValue("MaggiorD01101")),MODATT_STIMA_PR))/
            425*
            (getDoubleValue("D01101") +
          getDoubleValue("MaggiorD01101"));
      }
      variabiliReg.addElement(new Double(stima));
      //[8].
      //  modatt_consul_tecnica
      double consul_t=0;
      if((getDoubleValue("D01201") +
          getDoubleValue("MaggiorD01201"))>0)
      {
        consul_t=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01202")/100/
            (getDoubleValue("D01201") +
            getDoubleValue("MaggiorD01201")),MODATT_CONSUL_TECNICA_PR))/
            737*
            (getDoubleValue("D01201") +
          getDoubleValue("MaggiorD01201"));
      }
      variabiliReg.addElement(new Double(consul_t));
      //[9].
      //  modatt_contenzioso
      double contenzioso=0;
      if((getDoubleValue("D01301") +
          getDoubleValue("MaggiorD01301"))>0)
      {
        // With divisor 612 and the same inputs, entry 9 has the same value as
        // modatt_contenzioso3_w.
        contenzioso=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01302")/100/
            (getDoubleValue("D01301") +
            getDoubleValue("MaggiorD01301")),MODATT_CONTENZIOSO_PR))/
            612*
            (getDoubleValue("D01301") +
          getDoubleValue("MaggiorD01301"));
      }
      variabiliReg.addElement(new Double(contenzioso));
      //[10].
      //  modatt_arbitrato
      double arbitrato=0;
      if((getDoubleValue("D01401") +
          getDoubleValue("MaggiorD01401"))>0)
      {
        // Arbitrato inputs are scaled by 1040 here, and also by 625 and 612 in the two weighted
        // variants.
        arbitrato=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01402")/100/
            (getDoubleValue("D01401") +
            getDoubleValue("MaggiorD01401")),MODATT_ARBITRATO_PR))/
            1040*
            (getDoubleValue("D01401") +
          getDoubleValue("MaggiorD01401"));
      }
      variabiliReg.addElement(new Double(arbitrato));
      //[11].
      //  modatt_consulenza
      double consulenza=0;
      if((getDoubleValue("D01501") +
          getDoubleValue("MaggiorD01501"))>0)
      {
        consulenza=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01502")/100/
          (getDoubleValue("D01501") +
           getDoubleValue("MaggiorD01501")),MODATT_CONSULENZA_PR))/
            947*
          (getDoubleValue("D01501") +
          getDoubleValue("MaggiorD01501"));
      }
      variabiliReg.addElement(new Double(consulenza));
      //[12].
      //  modatt_fascicolo_fabbr
      double fasc_f=0;
      if((getDoubleValue("D01601") +
          getDoubleValue("MaggiorD01601"))>0)
      {
        fasc_f=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01602")/100/
            (getDoubleValue("D01601") +
            getDoubleValue("MaggiorD01601")),MODATT_FASCICOLO_FABBR_PR))/
            676*
            (getDoubleValue("D01601") +
          getDoubleValue("MaggiorD01601"));
      }
      variabiliReg.addElement(new Double(fasc_f));
      //[13].
      //  modatt_piano_sicurezza
      double piano_s=0;
      if((getDoubleValue("D01701") +
          getDoubleValue("MaggiorD01701"))>0)
      {
        piano_s=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01702")/100/
            (getDoubleValue("D01701") +
            getDoubleValue("MaggiorD01701")),MODATT_PIANO_SICUREZZA_PR))/
            938*
            (getDoubleValue("D01701") +
          getDoubleValue("MaggiorD01701"));
      }
      variabiliReg.addElement(new Double(piano_s));
      //[14].
      //  modatt_coord_sicurezza
      double coord_s=0;
      if((getDoubleValue("D01801") +
          getDoubleValue("MaggiorD01801"))>0)
      {
        coord_s=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01802")/100/
            (getDoubleValue("D01801") +
            getDoubleValue("MaggiorD01801")),MODATT_COORD_SICUREZZA_PR))/
            1090*
            (getDoubleValue("D01801") +
          getDoubleValue("MaggiorD01801"));
      }
      variabiliReg.addElement(new Double(coord_s));
      //[15].
      //  modatt_altro
      double altro=0;
      if((getDoubleValue("D01901") +
          getDoubleValue("MaggiorD01901"))>0)
      {
        // Divides by 625 like the terms ending in 1. This value, not a separate weighted term, is
        // the altro part of entries 16, 19, 22 to 24 and 26 to 30, while entries 17, 18, 20, 21
        // and 25 use modatt_altro3_w.
        altro=(Math.max(CalcoliUtili.getCompensiDichiaratiG(posizione)*
            getDoubleValue("D01902")/100/
            (getDoubleValue("D01901") +
          getDoubleValue("MaggiorD01901")),MODATT_ALTRO_PR))/
            625*
            (getDoubleValue("D01901") +
          getDoubleValue("MaggiorD01901"));
      }
      // Entries 16 to 30 are sums of the precomputed terms, appended in index order. Entry 28 adds
      // exactly the same four terms as entry 22, entry 19 is entry 22 without modatt_rilievo1_w,
      // and entry 18 is entry 17 without modatt_studio_fattibilita3_w.
      variabiliReg.addElement(new Double(altro));
      //[16].
      variabiliReg.addElement(new Double(altro+
        modatt_calcolo_strutt1_w+
        modatt_rilievo1_w+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w+
        modatt_piano_sicurezza1_w+
        modatt_coord_sicurezza1_w));
      //[17].
      variabiliReg.addElement(new Double(modatt_altro3_w+
        modatt_studio_fattibilita3_w+
        modatt_contenzioso3_w+
        modatt_consulenza3_w));
      //[18].
      variabiliReg.addElement(new Double(modatt_altro3_w+
        modatt_contenzioso3_w+
        modatt_consulenza3_w));
      //[19].
      variabiliReg.addElement(new Double(altro+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w));
      //[20].
      variabiliReg.addElement(new Double(modatt_altro3_w+
        modatt_direz_lavoro6_w+
        modatt_studio_fattibilita3_w+
        modatt_contenzioso3_w+
        modatt_consul_tecnica6_w+
        modatt_arbitrato6_w+
        modatt_fascicolo_fabbr6_w+
        modatt_piano_sicurezza6_w+
        modatt_coord_sicurezza6_w));
      //[21].
      variabiliReg.addElement(new Double(modatt_altro3_w+
        modatt_direz_lavoro6_w+
        modatt_calcolo_strutt8_w+
        modatt_studio_fattibilita3_w+
        modatt_collaudo8_w+
        modatt_contenzioso3_w+
        modatt_arbitrato6_w+
        modatt_consulenza3_w+
        modatt_fascicolo_fabbr6_w+
        modatt_piano_sicurezza6_w+
        modatt_coord_sicurezza6_w));
      //[22].
      variabiliReg.addElement(new Double(altro+
        modatt_rilievo1_w+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w));
      //[23].
      variabiliReg.addElement(new Double(altro+
        modatt_rilievo1_w+
        modatt_fascicolo_fabbr1_w+
        modatt_coord_sicurezza1_w));
      //[24].
      variabiliReg.addElement(new Double(altro+
        modatt_studio_fattibilita14_w+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w));
      //[25].
      variabiliReg.addElement(new Double(modatt_altro3_w+
        modatt_studio_fattibilita3_w+
        modatt_rilievo15_w+
        modatt_contenzioso3_w+
        modatt_consul_tecnica6_w+
        modatt_arbitrato6_w+
        modatt_consulenza3_w+
        modatt_fascicolo_fabbr6_w));
      //[26].
      variabiliReg.addElement(new Double(altro+
        modatt_prog_pubbl_opera17_w+
        modatt_calcolo_strutt1_w+
        modatt_studio_fattibilita14_w+
        modatt_rilievo1_w+
        modatt_collaudo17_w+
        modatt_consul_tecnica17_w+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w+
        modatt_piano_sicurezza1_w+
        modatt_coord_sicurezza1_w));
      //[27].
      variabiliReg.addElement(new Double(altro+
        modatt_calcolo_strutt1_w+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w+
        modatt_piano_sicurezza1_w));
      //[28].
      variabiliReg.addElement(new Double(altro+
        modatt_rilievo1_w+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w));
      //[29].
      variabiliReg.addElement(new Double(altro+
        modatt_prog_no_pubbl_opera24_w+
        modatt_studio_fattibilita14_w+
        modatt_rilievo1_w+
        modatt_arbitrato1_w+
        modatt_fascicolo_fabbr1_w+
        modatt_piano_sicurezza1_w+
        modatt_coord_sicurezza1_w));
      //[30].
      variabiliReg.addElement(new Double(altro+
        modatt_rilievo1_w+
        modatt_arbitrato1_w+
        modatt_consulenza19_w));
    }
    catch(Exception e)
    {
      // Any failure ends the run.
      MetodiUtili.logEccezioni(e);
    }
    // An exception above ends the run before this return.
    return variabiliReg;
  }
}
