/*
 * Builds, from one filing held in the posizione table given to the superclass, the two numeric
 * vectors that a scoring model reads for this sector, and lists 15 group labels. getAD returns 32
 * values in a fixed order. Most are raw fields or products of two percentage fields divided by
 * 100, plus a staff count and a banded percentage. getRegressione branches on tipoReddito: for 2
 * it returns 8 cost and working-time values, and for any other value 7. Both vector methods log
 * any exception and return whatever was added before it, so callers that read by position should
 * check the size.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG93U extends Calcolo {

  /**
   * Keeps the filing table in Calcolo; every getter below reads it through getDoubleValue or by
   * passing posizione to CalcoliUtili.
   */
  public CalcoloTG93U(Hashtable posizione) {
    super(posizione);
  }

  public String[] getDescrizioniGruppiOmogenei() {
    // Builds a new array of 15 labels on each call.
    return new String[] {"Studi di design specializzati in tessuti", "Studi di design specializzati in oggettistica e complementi di arredo", "Studi di piccole dimensioni specializzati nel design e/o styling di capi di abbigliamento", "Studi di design specializzati in mobili", "Monocommittenti per conto di studi stilistici e tecnici", "Studi non specializzati", "Studi di grandi dimensioni", "Studi specializzati nel design di gioielli e oreficeria", "Studi specializzati nel design e/o styling di calzature", "Studi specializzati nell\'ingegnerizzazione e/o realizzazione di prototipi di calzature", "Studi di grandi dimensioni specializzati nel design e/o styling di capi di abbigliamento", "Studi specializzati nel design/progettazione di allestimenti, della comunicazione visiva e multimediale e di marchi/immagini", "Studi che svolgono attivita\' di autoproduzione", "Studi specializzati nel design d\'interni", "Studi specializzati nel design e styling di accessori di abbigliamento"};
  }

  public Vector getAD() throws Exception {
    Vector<Double> vettAD = new Vector<>();
    try {
      // Catch-all: any exception ends the run.
      double numAdd = 0.;
      vettAD.addElement(new Double(getDoubleValue("D01501")));
      vettAD.addElement(new Double(getDoubleValue("D01301")));
      vettAD.addElement(new Double(getDoubleValue("D02501")));
      // Index 3 scales D01501 by the sum of three percentages. For example, D01501=200 with 10, 20
      // and 30 gives 200*60/100=120.
      vettAD.addElement(new Double(getDoubleValue("D01501") * (getDoubleValue("D00502") + getDoubleValue("D00602") + getDoubleValue("D00702")) / 100));
      vettAD.addElement(new Double(getDoubleValue("D01701") * getDoubleValue("D00102") / 100));
      vettAD.addElement(new Double(getDoubleValue("D02601") + getDoubleValue("D02701") + getDoubleValue("D02801")));
      vettAD.addElement(new Double(getDoubleValue("D02301")));
      vettAD.addElement(new Double(getDoubleValue("D01201")));
      vettAD.addElement(new Double(getDoubleValue("D01601")));
      vettAD.addElement(new Double(getDoubleValue("D01401")));
      vettAD.addElement(new Double(getDoubleValue("D00802")));
      vettAD.addElement(new Double(getDoubleValue("D03901") * getDoubleValue("D03101") / 100));
      /*numero degli addetti: la formula dipende dal tipo di reddito e dalla presenza del codice fiscale;
      per il secondo tipo di reddito il valore minimo e' 1*/
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
      // Only tipoReddito 1 uses formulas 34 and 35. Every other value, not just 2, takes the
      // professional branch.
      if (tipoReddito == 1) {
        if (this.isCodFisc()) {
          numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_34, getPosizione(), 1.);
        }
        else {
          numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_35, getPosizione(), 1.);
        }
      } else {
        if (this.isCodFisc()) {
          // The two calls differ only in the flag and in the last field name: empty here, "A00801"
          // in the other branch. The caps 40 and 45 match the hour and week caps used in
          // getRegressione.
          numAdd = numeroAddetti.calcolaProfessionistiCondizionato(numeroAddetti.FORMULA_36, true, 40., 45., "MD04901", "MD05001", "", getPosizione(), false);
        } else {
          numAdd = numeroAddetti.calcolaProfessionistiCondizionato(numeroAddetti.FORMULA_36, false, 40., 45., "MD04901", "MD05001", "A00801", getPosizione(), false);
        }
        // Only this branch raises a zero count to 1. Counts from the tipoReddito 1 formulas are
        // stored as returned.
        if (numAdd == 0) {
          numAdd = 1.0;
        }
      }
      // The staff count sits at index 12, so any element added before it shifts its position.
      vettAD.addElement(new Double(numAdd));
      vettAD.addElement(new Double(getDoubleValue("D03901") * getDoubleValue("D03201") / 100));
      vettAD.addElement(new Double(getDoubleValue("D03601")));
      vettAD.addElement(new Double(getDoubleValue("D00102") * getDoubleValue("D01601") / 100));
      vettAD.addElement(new Double(this.getSommaUnitaLocali("B00501")));
      vettAD.addElement(new Double(getDoubleValue("D00102") * getDoubleValue("D01201") / 100));
      vettAD.addElement(new Double(getDoubleValue("D01701") * getDoubleValue("D00802") / 100));
      vettAD.addElement(new Double(getDoubleValue("D00502")));
      vettAD.addElement(new Double(getDoubleValue("D00102") * getDoubleValue("D02501") / 100));
      vettAD.addElement(new Double(getDoubleValue("D00602")));
      // Four percentages are summed first and then applied to D01301. For example, 10+20+0+20=50
      // with D01301=40 gives 20.
      vettAD.addElement(new Double((getDoubleValue("D00202") + getDoubleValue("D00102") + getDoubleValue("D00402") + getDoubleValue("D00902")) * getDoubleValue("D01301") / 100));
      vettAD.addElement(new Double(getDoubleValue("MD03201")));
      vettAD.addElement(new Double(getDoubleValue("D00202") * getDoubleValue("D01401") / 100));
      /*
         fascia della percentuale D01301: 0 se nulla, 1 fino a 25, 2 fino a 50, 3 fino a 75, altrimenti 4*/
      double flAbbigl = 4.;
      // A value with no matching range keeps the default 4, so a negative D01301 also lands in
      // band 4. For example, 30 gives 2 and 80 gives 4.
      if (getDoubleValue("D01301") == 0) {
        flAbbigl = 0.;
      }
      else if (getDoubleValue("D01301") > 0 && getDoubleValue("D01301") <= 25) {
        flAbbigl = 1.;
      }
      else if (getDoubleValue("D01301") > 25 && getDoubleValue("D01301") <= 50) {
        flAbbigl = 2.;
      }
      else if (getDoubleValue("D01301") > 50 && getDoubleValue("D01301") <= 75) {
        flAbbigl = 3.;
      }
      vettAD.addElement(new Double(flAbbigl));
      vettAD.addElement(new Double(getDoubleValue("D02601")));
      vettAD.addElement(new Double(getDoubleValue("D02801")));
      vettAD.addElement(new Double(getDoubleValue("D01701")));
      vettAD.addElement(new Double(getDoubleValue("D02301") * getDoubleValue("D00502") / 100));
      vettAD.addElement(new Double(getDoubleValue("D03901")));
      // The last element is index 31. The order of all additions is the contract with the model
      // reading this vector.
      vettAD.addElement(new Double(getDoubleValue("D01501") * getDoubleValue("D00102") / 100));
    } catch (Exception e) {
      // The exception is only logged, so the method returns a shorter vector instead of throwing.
      MetodiUtili.logEccezioni(e);
    }
    return vettAD;
  }

  public Vector getRegressione() throws Exception {
    Vector<Double> vettREG = new Vector<>();
    try {
      // Only the value 2 takes this branch; any other tipoReddito builds the 7-element set below.
      if (tipoReddito == 2.) {
        double speseLavDipProf = CalcoliUtili.getSpeseLavDipG(posizione);
        double g3eg4= CalcoliUtili.getSpeseCoCoCoG(posizione)+CalcoliUtili.getCompensiTerziG(posizione);
        double g5eg6 = CalcoliUtili.getConsumiG(posizione)+CalcoliUtili.getAltreSpeseG(posizione);
        // eta_prof counts years from AnnoInizioAtt to the fixed year 2008, less AnnoInter. For
        // example, 2006 with AnnoInter 0 gives 2. A negative result, or a filing without codice
        // fiscale, forces 0, which zeroes all four tefinoa values.
        double eta_prof = 2008-getDoubleValue("AnnoInizioAtt")-getDoubleValue("AnnoInter");
        if ( (eta_prof<0) || (isCodFisc()==false) ) {
          eta_prof=0;
        }
        // The first three elements are the staff, collaborator and third-party costs, then
        // consumables plus other expenses, then their total.
        vettREG.addElement(new Double(speseLavDipProf+g3eg4));
        vettREG.addElement(new Double(g5eg6));
        vettREG.addElement(new Double(speseLavDipProf+g3eg4+g5eg6));
        //alla variabile 'Tempo' vengono assegnate le ore annue lavorate
        double tempo;
        if (isCodFisc()==true) {
          // Hours are capped at 40 and weeks at 45, and a zero weight becomes 1, so missing data
          // counts as the full 1800 hours. For example, MD04901=20 and MD05001=45 give
          // 0.5*1*1800=900.
          double pesoOre = min(40.,getDoubleValue("MD04901"))/40.;
          if (pesoOre==0){pesoOre=1;}
          double pesoSettimane = min(45.,getDoubleValue("MD05001"))/45.;
          if (pesoSettimane==0){pesoSettimane=1;}
          double fattoreCorrIndiv = (pesoOre*pesoSettimane);
          tempo = fattoreCorrIndiv*(40.*45.);
        }
        else {
          // The divisor a8 spreads hours and weeks per person and becomes 1 when zero to avoid
          // dividing by zero. The result is multiplied back by a8. For example, a8=2, MD04901=60
          // and MD05001=90 give 0.75*1*1800*2=2700.
          double a8=getDoubleValue("A00801");
          if(a8==0) a8=1;
          double pesoOre = min(40., getDoubleValue("MD04901")/a8)/40.;
          if (pesoOre==0){pesoOre=1;}
          double pesoSettimane = min(45., getDoubleValue("MD05001")/a8)/45.;
          if (pesoSettimane==0){pesoSettimane=1;}
          double fattoreCorrAssoc = (pesoOre*pesoSettimane);
          tempo = fattoreCorrAssoc*(40.*45.)*a8;
        }
        /*
        alla variabile "Tempo" è sommato il maggior tempo*/
        tempo += getDoubleValue("MaggiorTempo");
        vettREG.addElement(new Double(tempo));
        // The four flags copy tempo when eta_prof lies in (0,N] for N of 2, 3, 4 and 8. For
        // example, eta_prof=3 gives tefinoa2=0 and the other three equal to tempo; eta_prof=0
        // leaves all four at 0.
        double tefinoa2 = 0.;
        if (isCodFisc()==true && eta_prof > 0 && eta_prof <=2) {
          tefinoa2 = tempo;
        }
        vettREG.addElement(new Double(tefinoa2));
        double tefinoa3 = 0.;
        if (isCodFisc()==true && eta_prof > 0 && eta_prof <=3) {
          tefinoa3 = tempo;
        }
        vettREG.addElement(new Double(tefinoa3));
        double tefinoa4 = 0.;
        if (isCodFisc()==true && eta_prof > 0 && eta_prof <=4) {
          tefinoa4 = tempo;
        }
        vettREG.addElement(new Double(tefinoa4));
        double tefinoa8 = 0.;
        if (isCodFisc()==true && eta_prof > 0 && eta_prof <=8) {
          tefinoa8 = tempo;
        }
        vettREG.addElement(new Double(tefinoa8));
      }
      else {
        double speseLavDip = CalcoliUtili.getSpeseLavDip(posizione);
        double speseAcquistiServizi = CalcoliUtili.getSpeseAcquistiServizi(posizione);
        vettREG.addElement(new Double(speseLavDip));
        vettREG.addElement(new Double(speseAcquistiServizi));
        // The production cost, adjusted by the two art. 93 values, is floored at 0 before it is
        // reused in the two sums below.
        double cvProd = max(0,CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
        vettREG.addElement(new Double(cvProd));
        vettREG.addElement(new Double(cvProd+speseAcquistiServizi));
        // Index 4 adds production cost, services, staff and the two other cost items. Index 5
        // holds only the last two.
        vettREG.addElement(new Double(cvProd+speseAcquistiServizi+speseLavDip+CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione)));
        vettREG.addElement(new Double(CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione)));
        //alla variabile 'Tempo' vengono assegnate le ore annue lavorate
        double sommaA;
        double pesoOre;
        double pesoSettimane;
        if (isCodFisc()==true) {
          // sommaA starts at 1 for the holder, so the divisor stays non-zero when the other fields
          // are zero or positive.
          sommaA=1+getDoubleValue("A00901")+getDoubleValue("A01001")+getDoubleValue("A01101")+getDoubleValue("A01201");
          pesoOre=min(40.,getDoubleValue("MD04901")/sommaA)/40.;
          pesoSettimane=min(45.,getDoubleValue("MD05001")/sommaA)/45.;
        }
        else {
          sommaA=getDoubleValue("A01301")+getDoubleValue("A01401")+getDoubleValue("A01101")+getDoubleValue("A01201")+getDoubleValue("A01001");
          // Here a zero sommaA sets both weights to 0, with no replacement by 1, so tempo_i
          // reduces to MaggiorTempo alone.
          if (sommaA>0) {
            pesoOre=min(40.,getDoubleValue("MD04901")/sommaA)/40.;
            pesoSettimane=min(45.,getDoubleValue("MD05001")/sommaA)/45.;
          }
          else {
            pesoOre=0;
            pesoSettimane=0;
          }
        }
        double ifat_corr=pesoOre*pesoSettimane;
        // For example, sommaA=2, MD04901=80 and MD05001=90 give 1*1*1800*2=3600 hours before
        // MaggiorTempo is added.
        double tempo_i = ifat_corr*(40.*45.)*sommaA;
        /*
        alla variabile "Tempo" è sommato il maggior tempo*/
        tempo_i += getDoubleValue("MaggiorTempo");
        vettREG.addElement(new Double(tempo_i));
      }
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return vettREG;
  }

}
