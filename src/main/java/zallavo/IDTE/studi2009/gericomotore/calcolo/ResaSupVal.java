/*
 * Computes an index for the Indice base class: a value-added figure divided by a months-weighted
 * local-unit surface. The constructor fills a table that maps study code plus model suffix to a
 * method name, then finds that private method by reflection and invokes it on this instance. Each
 * formula writes the inherited valoreCalcolato and the segno, coerente and calcolabile flags,
 * checked against the inherited min and max. The four formulas share one numerator and differ only
 * in the field code passed to getSommaUnitaLocali.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Valore aggiunto rapportato alla superficie delle unita' locali,
 * ponderata per i mesi di attivita'.
 */
public class ResaSupVal extends Indice
{
      /**
       * Keys are a study code joined to a model suffix, and values are names of private methods of
       * this class; caricaTabellaFormule fills it once per instance.
       */
      private Hashtable tabellaFormule = new Hashtable();

      public ResaSupVal(Calcolo calcolo)
      {
            super(calcolo);

            // Must run before the reflective lookup below, which reads this table; with an empty
            // table every key would map to null.
            caricaTabellaFormule();
            try
            {
                  // getClass().toString() yields "class " followed by the qualified name, and
                  // substring(6) drops that six-character prefix so Class.forName receives the
                  // bare name.
                  Class c = Class.forName(this.getClass().toString().substring(6));
                  // An unlisted study or model yields a null name, so getDeclaredMethod throws, and
                  // the exception ends the run.
                  Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
                  // getDeclaredMethod also finds private methods; an exception thrown inside the
                  // formula reaches the catch wrapped by invoke in an InvocationTargetException.
                  m.invoke(this);
            }
            catch (Exception e)
            {
                  // Any failure of lookup or invocation ends the run.
                  MetodiUtili.logEccezioni(e);
            }
      }

      /**
       * Both model suffixes of a study map to the same method, so the formula depends only on the
       * study code; UM02U and UM27A share formula4.
       */
      private void caricaTabellaFormule()
      {
            tabellaFormule.put("UM01U" + _740, "formula1");
            tabellaFormule.put("UM01U" + _750, "formula1");
            tabellaFormule.put("UM02U" + _740, "formula4");
            tabellaFormule.put("UM02U" + _750, "formula4");
            tabellaFormule.put("UM27A" + _740, "formula4");
            tabellaFormule.put("UM27A" + _750, "formula4");
            tabellaFormule.put("UM05U" + _740, "formula2");
            tabellaFormule.put("UM05U" + _750, "formula2");
            tabellaFormule.put("UM28U" + _740, "formula3");
            tabellaFormule.put("UM28U" + _750, "formula3");
      }

      /**
       * UM01U
       */
      private void formula1() throws Exception
      {
            // Reads every input through calcolo.getPosizione() and leaves its outcome only in the
            // inherited fields, so the constructor needs no return value.
            try
            {
                  // getCvProd plus getEsistenzeUltraArt93 minus getRimanenzeUltraArt93, floored at
                  // zero by Math.max. Example: 30000 + 2000 − 5000 gives 27000; with 40000 as the
                  // third term the sum −8000 becomes 0.
                  double CvProd = Math.max(0, CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
                            - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

                  // Revenue plus the net of getRicaviAggi over getCvAggi, minus the floored CvProd
                  // and five further cost items. Example: 100000 + (0 − 0) − 27000 − 20000 of
                  // other costs gives 53000; a negative total is kept and later sets segno.
                  double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())) - CvProd
                            - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
                            - CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
                            - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());

                  // Surface sum of field B00501 over local units, scaled by the months weighting.
                  // Example: 100 × 0.5 gives 50, so 53000 / 50 yields 1060. A zero surface or
                  // weighting makes the division give Infinity or NaN rather than throw.
                  double denominatore = calcolo.getSommaUnitaLocali("B00501") * calcolo.getPonderazioneMesi();
                  valoreCalcolato = numeratore / denominatore;

                  // Floating-point division never throws, so a non-finite result is turned into an
                  // ArithmeticException to reach the shared fallback.
                  if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                  {
                        throw new ArithmeticException();
                  }

                  // A negative value stays as the result and is only flagged.
                  if (valoreCalcolato < 0)
                  {
                        segno = 1;
                  }
                  // Bounds are inclusive: a value equal to min or max leaves coerente untouched.
                  if (valoreCalcolato < min || valoreCalcolato > max)
                  {
                        coerente = 1;
                  }

            }
            catch (ArithmeticException ae)
            {
                  // Fallback: the result is forced to 0 and both calcolabile and coerente are set,
                  // while segno is not touched by this path.
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }

      /**
       * UM02U, UM27A
       */
      private void formula4() throws Exception
      {
            // Same steps as formula1; only the denominator field changes.
            try
            {
                  double CvProd = Math.max(0, CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
                            - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

                  double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())) - CvProd
                            - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
                            - CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
                            - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());

                  // Divides by field B00401 instead of B00501.
                  double denominatore = calcolo.getSommaUnitaLocali("B00401") * calcolo.getPonderazioneMesi();
                  valoreCalcolato = numeratore / denominatore;

                  if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                  {
                        throw new ArithmeticException();
                  }

                  if (valoreCalcolato < 0)
                  {
                        segno = 1;
                  }
                  if (valoreCalcolato < min || valoreCalcolato > max)
                  {
                        coerente = 1;
                  }

            }
            catch (ArithmeticException ae)
            {
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }

      /**
       * UM05U
       */
      private void formula2() throws Exception
      {
            // Same as formula1 apart from the surface field B00301 at the denominator.
            try
            {
                  double CvProd = Math.max(0, CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
                            - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

                  double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())) - CvProd
                            - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
                            - CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
                            - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());

                  double denominatore = calcolo.getSommaUnitaLocali("B00301") * calcolo.getPonderazioneMesi();
                  valoreCalcolato = numeratore / denominatore;

                  if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                  {
                        throw new ArithmeticException();
                  }

                  if (valoreCalcolato < 0)
                  {
                        segno = 1;
                  }
                  if (valoreCalcolato < min || valoreCalcolato > max)
                  {
                        coerente = 1;
                  }

            }
            catch (ArithmeticException ae)
            {
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }

      /**
       * UM28U
       */
      private void formula3() throws Exception
      {
            // Yields the same value as formula4, since the numerator and field B00401 are
            // identical; only the mapped study, UM28U, differs.
            try
            {
                  double CvProd = Math.max(0, CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
                            - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

                  double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())) - CvProd
                            - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
                            - CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) - CalcoliUtili.getOneriDiversi(calcolo.getPosizione())
                            - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());

                  double denominatore = calcolo.getSommaUnitaLocali("B00401") * calcolo.getPonderazioneMesi();
                  valoreCalcolato = numeratore / denominatore;

                  if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                  {
                        throw new ArithmeticException();
                  }

                  if (valoreCalcolato < 0)
                  {
                        segno = 1;
                  }
                  if (valoreCalcolato < min || valoreCalcolato > max)
                  {
                        coerente = 1;
                  }

            }
            catch (ArithmeticException ae)
            {
                  valoreCalcolato = 0;
                  calcolabile = 1;
                  coerente = 1;
            }
      }

      /**
       * Fixed label, the same whichever formula was selected.
       */
      public String getDescrizione()
      {
            return "Resa delle superfici commerciali rispetto al valore aggiunto";
      }
}
