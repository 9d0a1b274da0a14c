/*
 * Computes the two number vectors for a second model from the same position data. getAD adds a
 * staff count, a local-unit sum and totals of answer fields. getRegressione derives production,
 * labour and equipment variables and also records several values with setValueInGericoModel.
 * Positions follow the order of the addElement calls, and an exception is logged while the partly
 * filled vector is returned. getDescrizioniGruppiOmogenei returns ten fixed descriptions.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG42U extends Calcolo
{

  public CalcoloTG42U(Hashtable posizione)
  {
    super(posizione);
  }

  /**
   * Exceptions end the run.
   */
  public Vector getAD()
    throws Exception
  {
    Vector variabiliAD = new Vector();
    try
    {
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0D);
      // Formula 3 is used with codFisc and formula 8 otherwise; the count is added as computed,
      // with no lower bound.
      if(isCodFisc())
      {
        double n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
        variabiliAD.addElement(new Double(n));
      } else
      {
      	double n = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
    	variabiliAD.addElement(new Double(n));
      }
      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
      variabiliAD.addElement(new Double(getDoubleValue("D00101") + getDoubleValue("D00201")));
      variabiliAD.addElement(new Double(getDoubleValue("D00301") + getDoubleValue("D00401")));
      // D00501 plus D00601 is split by the percentage in D03201, share first and remainder next:
      // 1000 at 30 gives 300, then 700. A D03201 above 100 makes the second value negative.
      variabiliAD.addElement(new Double((getDoubleValue("D00501") + getDoubleValue("D00601")) * getDoubleValue("D03201") / 100D));
      variabiliAD.addElement(new Double((getDoubleValue("D00501") + getDoubleValue("D00601")) * (1.0D - getDoubleValue("D03201") / 100D)));
      variabiliAD.addElement(new Double(getDoubleValue("D00801")));
      variabiliAD.addElement(new Double(getDoubleValue("D01001")));
      variabiliAD.addElement(new Double(getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501")));
      variabiliAD.addElement(new Double(getDoubleValue("D04001")));
      variabiliAD.addElement(new Double(getDoubleValue("D04301")));
      variabiliAD.addElement(new Double(getDoubleValue("D04502")));
    }
    catch(Exception e)
    {
      MetodiUtili.logEccezioni(e);
    }
    return variabiliAD;
  }

  public String[] getDescrizioniGruppiOmogenei()
  {
    return (new String[] {
    	"Agenzie di concessione di spazi pubblicitari operanti in diversi ambiti",
    	"Agenzie di concessione di spazi pubblicitari di grandi dimensioni operanti prevalentemente nel canale stampa",
    	"Agenzie di concessione di spazi/tempi pubblicitari specializzate nel canale tv",
    	"Grandi agenzie di concessione di spazi pubblicitari specializzate nei canali affissioni e cartellonistica",
    	"Agenzie di concessione di spazi/tempi pubblicitari operanti prevalentemente nel canale radio",
    	"Piccole agenzie di concessione di spazi pubblicitari specializzate nel canale stampa quotidiana e periodica",
    	"Piccole agenzie di concessione di spazi pubblicitari operanti prevalentemente nel canale stampa con clientela agenzie di pubblicita'",
    	"Piccole agenzie di concessione di spazi pubblicitari specializzate nei canali affissioni e cartellonistica",
    	"Agenzie di concessione di spazi pubblicitari specializzate nel canale Internet",
    	"Agenzie di concessione di spazi pubblicitari specializzate nelle sponsorizzazioni"
    });    
  }

  public Vector getRegressione()
    throws Exception
  {
      Vector variabiliReg = new Vector();
    try
    {
      double CV_PROD=CalcoliUtili.getCvProd(getPosizione());
      double CVPROD;
      // A negative CV_PROD is dropped and only D40BISNV kept, so -200 with D40BISNV 50 gives 50
      // while 300 gives 350. The raw CV_PROD, not CVPROD, is stored as CvProd.
      if (CV_PROD<0)
      	CVPROD = getDoubleValue("D40BISNV");
      else
      	CVPROD = CV_PROD + getDoubleValue("D40BISNV");
	  variabiliReg.addElement(new Double(CVPROD)); //CVPROD
	  setValueInGericoModel("CvProd",CV_PROD);
      setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
      variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()))); //SPSPREAG
      setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
      double CVPROSE=CalcoliUtili.getCvProse(getPosizione());
      double n;
      // On the same sign test, a negative CV_PROD replaces getCvProse with getSpeseAcquistiServizi
      // before D40BISNV is added.
      if (CV_PROD<0)
      	n = CalcoliUtili.getSpeseAcquistiServizi(getPosizione())+ getDoubleValue("D40BISNV");
      else
      	n = CVPROSE + getDoubleValue("D40BISNV");
      variabiliReg.addElement(new Double(n)); //CVPROSE
      double E_SPSDIP=CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
      variabiliReg.addElement(new Double(E_SPSDIP)); //E_SPSDIP
	  // The value for CVSEDIP is the one just added for CVPROSE plus E_SPSDIP.
	  if (CV_PROD<0)
      	n = E_SPSDIP + CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + getDoubleValue("D40BISNV");
      else
		n = CalcoliUtili.getCvProse(getPosizione()) + E_SPSDIP + getDoubleValue("D40BISNV");
      variabiliReg.addElement(new Double(n)); //CVSEDIP
      variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione()))); //ALTPROAG
      double STR_REG=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
      // The square root is taken only for a positive total, otherwise 0 is added; BSTRUM4 and
      // BSTRUM6 below use the same guard with powers 0.4 and 0.6.
      if(STR_REG>0)
    	  variabiliReg.addElement(new Double(Math.sqrt(STR_REG))); //STR_REG
	  else
		variabiliReg.addElement(new Double(0));
      setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione()));
      double STR4_REG;
      if(STR_REG>0)
    	  STR4_REG=CalcoliUtili.getBeniStrumMobiliElevatoA(0.4,getPosizione());
      else
    	  STR4_REG = 0.0;
      variabiliReg.addElement(new Double(STR4_REG)); //BSTRUM4
      double STR6_REG;
      if(STR_REG>0)
    	  STR6_REG=CalcoliUtili.getBeniStrumMobiliElevatoA(0.6,getPosizione());
      else
    	  STR6_REG = 0.0;
      variabiliReg.addElement(new Double(STR6_REG)); //BSTRUM6
      // CVPROINT is the D24D29NV percentage of CVPROD, floored at 0: 5000 at 20 gives 1000.
      double CVPROINT=(CVPROD*getDoubleValue("D24D29NV"))/100D;
      if(CVPROINT<0) CVPROINT=0D;
      variabiliReg.addElement(new Double(CVPROINT)); //CVPROINT
      setValueInGericoModel("SpeseLavDip",E_SPSDIP);
      // STR_REG is read again; STR_INT is its square root scaled by the percentage, so 10000 at 50
      // gives 100 × 0.5 = 50.
      STR_REG=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
      double STR_INT;
      if(STR_REG>0)
    	  STR_INT=(Math.sqrt(STR_REG)*getDoubleValue("D24D29NV"))/100D;
      else
    	  STR_INT = 0.0;
      variabiliReg.addElement(new Double(STR_INT)); //STRPREIN
      double STR4_INT;
      // The 0.4 power is taken here with Math.pow: 10000 at 50 gives about 39.8 × 0.5 ≈ 19.9.
      if(STR_REG>0)
    	  STR4_INT=(Math.pow(STR_REG,.4D)*getDoubleValue("D24D29NV"))/100D;
      else
    	  STR4_INT = 0.0;
      variabiliReg.addElement(new Double(STR4_INT)); //STR4PIN
  }
  catch(Exception e)
  {
      MetodiUtili.logEccezioni(e);
  }
    return variabiliReg;
  }
}
