package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Variable set for sector TD11U: builds the input vectors for the A.D. model and for the
 * regression. Both vectors are positional, and an exception ends the run.
 */
public class CalcoloTD11U extends Calcolo
   {

    public CalcoloTD11U(Hashtable posizione)
      {
        super(posizione);
      }

    /**
     * calcola le variabili del modello di A.D.
     * @return Vector
     */
    public Vector getAD() throws Exception
      {
        Vector variabiliAD = new Vector();

        try
          {
            double valore = 0;

            //inserisco il numero di addetti
            valore = GestisciFormule.calcolaEspressione(
                "(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312", getPosizione());
            variabiliAD.addElement(new Double(valore));

            //inserisco le sedi secondarie
            valore = getSommaUnitaLocali("B00401");
            variabiliAD.addElement(new Double(valore));

            //inserisco le sedi secondarie in Altri Comuni
            valore = getSommaUnitaLocali("B00501");
            variabiliAD.addElement(new Double(valore));

            //inserisco le unita' locali di soci
            valore = getSommaUnitaLocali("B00701");
            variabiliAD.addElement(new Double(valore));

            //inserisco le unita' locali di fisici
            valore = getSommaUnitaLocali("B00901");
            variabiliAD.addElement(new Double(valore));

            //inserisco la produzione conto terzi
            valore = getDoubleValue("C01901");
            variabiliAD.addElement(new Double(valore));

            //presenza di lavaggio delle olive
            valore = getDoubleValue("C02101");
            variabiliAD.addElement(new Double(valore));

            //presenza di gramolatore
            valore = getDoubleValue("C02201");
            variabiliAD.addElement(new Double(valore));

            //presenza di centrifuga
            valore = getDoubleValue("C02301");
            variabiliAD.addElement(new Double(valore));

            //presenza di confezionatrice
            valore = getDoubleValue("C02601");
            variabiliAD.addElement(new Double(valore));

            //vasche in torpedine
            valore = GestisciFormule.calcolaEspressione("D00101+D00102+D00103", getPosizione());
            // The sum of the three D001 fields is the denominator, so the percentage is computed
            // only when the sum is positive; otherwise 0 avoids a division by zero.
            if (valore > 0)
                variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione(
                    "(D00102/(D00101+D00102+D00103))*100", getPosizione())));
            else
                variabiliAD.addElement(new Double(0));

            //vasche in vetroresina
            if (valore > 0)
                variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione(
                    "(D00103/(D00101+D00102+D00103))*100", getPosizione())));
            else
                variabiliAD.addElement(new Double(0));

            //vasche in materiale metallico
            valore = GestisciFormule.calcolaEspressione("D00201+D00202", getPosizione());
            if (valore > 0)
                variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione(
                    "(D00201/(D00201+D00202))*100", getPosizione())));
            else
                variabiliAD.addElement(new Double(0));

            //vasche in acciaio inox
            valore = GestisciFormule.calcolaEspressione("D00301+D00302", getPosizione());
            if (valore > 0)
                variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione(
                    "(D00301/(D00301+D00302))*100", getPosizione())));
            else
                variabiliAD.addElement(new Double(0));

            //vasche fisse in pietra
            valore = GestisciFormule.calcolaEspressione("D01801+D01802+D01803", getPosizione());
            if (valore > 0)
                variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione(
                    "(D01802/(D01801+D01802+D01803))*100", getPosizione())));
            else
                variabiliAD.addElement(new Double(0));

            //presenza lavaolive pittura automatica
            valore = getDoubleValue("D01901_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza lavaolive vibrante a secco in acciaio inox
            valore = getDoubleValue("D02001_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza lavaolive a forte prevalenza per immissione aria in acciao inox
            valore = getDoubleValue("D02301_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza lavaolive a forte prevalenza per immissione aria in cemento/ferro
            valore = getDoubleValue("D02401_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza lavaolive a coclea in acciaio inox
            valore = getDoubleValue("D02501");
            variabiliAD.addElement(new Double(valore));

            //presenza lavaolive a coclea inclinata in cemento
            valore = getDoubleValue("D02601");
            variabiliAD.addElement(new Double(valore));

            //presenza gramolatore
            valore = getDoubleValue("D02701");
            variabiliAD.addElement(new Double(valore));

            //presenza frangitore ammaccatore
            valore = getDoubleValue("D02801");
            variabiliAD.addElement(new Double(valore));

            //presenza frangitore ad azione dinamica
            valore = getDoubleValue("D02901");
            variabiliAD.addElement(new Double(valore));

            //presenza frangitore table frantoio
            valore = getDoubleValue("D03101");
            variabiliAD.addElement(new Double(valore));

            //presenza centrifuga verticale acciaio inox
            valore = getDoubleValue("D03601");
            variabiliAD.addElement(new Double(valore));

            //hammer mill
            valore = getDoubleValue("D04001");
            variabiliAD.addElement(new Double(valore));

            //coltivati con metodi tradizionali
            valore = getDoubleValue("E00201");
            variabiliAD.addElement(new Double(valore));

            //coltivati con metodi biologici
            valore = getDoubleValue("E00301");
            variabiliAD.addElement(new Double(valore));

            //pubblicizzazione per la tipicita'
            valore = getDoubleValue("E00601");
            variabiliAD.addElement(new Double(valore));

            //pubblicizzazione ecologia
            valore = getDoubleValue("E00701");
            variabiliAD.addElement(new Double(valore));

          }
        catch (Exception e)
          {
            MetodiUtili.logEccezioni(e);
          }

        return variabiliAD;
      }

    /**
     * restituisce la Descrizione Gruppi Omogenei
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei()
      {
        String[] descrizioni =
                              {
                "Piccoli frantoi a tecnologia avanzata che effettuano attivita' di molitura in conto terzi",
                "Frantoi con produzione prevalente di oli di oliva vergini e lampanti",
                "Oleifici a tecnologia avanzata specializzati nella realizzazione di prodotto confezionato",
                "Imprese specializzate nel confezionamento di oli alimentari",
                "Oleifici tradizionali",
                "Oleifici tecnologicamente avanzati di piu' grandi dimensioni",
                "Piccoli frantoi tradizionali che effettuano attivita' di molitura in conto terzi",
                "Oleifici tradizionali specializzati nella realizzazione di prodotto confezionato"};
        return descrizioni;
      }

    /**
     * calcola le variabili della regressione
     * @return Vector
     */
    public Vector getRegressione() throws Exception
      {
        // Positional vector: the entry order defines the regression variables.
        Vector variabiliReg = new Vector();
        try
          {
            double valore = 0;

            double coefficiente = 0;
            double kw_stock = 0;

            String[] campiObbligatori =
                                      {
                                    "B00101"};
            double[] TERPOND = getClustersTerritoriali("gentr.txt", campiObbligatori, false, false);
            //imposto le variabili territoriali ponderate
            impostaTerrPonderata(TERPOND);

            //inserisco il Valore di Produzione al Netto dei Contributi.
            double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
                  variabiliReg.addElement(new Double(CV_PROD));
            setValueInGericoModel("CvProd", CV_PROD);
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

            //inserisco il Valore di Produzione di Servizi con esclusione del Compenso
            double CV_SER = CalcoliUtili.getCvProdCond(getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
            variabiliReg.addElement(new Double(CV_SER));

            //Capitale Stock Beni Strumentali elevato a 0.4
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            if (valore > 0)
              {
                valore = Math.pow(valore, 0.4);
                variabiliReg.addElement(new Double(valore));
              }
            else
                variabiliReg.addElement(new Double(0));

            //Capitale Stock Beni Strumentali
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

            //Beni strumentali mobili elevati a 0.5
            double STR = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione());
            variabiliReg.addElement(new Double(STR));

            //componente per cluster 1 e 4:StkTerMedio
            valore = getUnitaLocaliCompilate(campiObbligatori);
            // Stock^0.5 weighted by clusters 1 and 4 together, spread over the compiled units; 0
            // when no unit is compiled.
            if (valore != 0)
                variabiliReg.addElement(new Double((STR * (TERPOND[1] + TERPOND[4]) / valore)));
            else
                variabiliReg.addElement(new Double(0));

            //Capitale Stock Beni Strumentali elevato a 0.6
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            if (valore > 0)
              {
                valore = Math.pow(valore, 0.6);
                variabiliReg.addElement(new Double(valore));
              }
            else
                variabiliReg.addElement(new Double(0));

            //Potenza elettrica beni strumentali elevata* capacita' produttiva
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            // kw_stock is C00101 × 1000 per unit of stock: for example, C00101 = 50 with stock
            // 100000 gives 0.5.
            if (valore > 0)
                kw_stock = getDoubleValue("C00101") * 1e3 / valore;
            else
                kw_stock = 0.0;
            // Below the 1700 threshold, stock^0.6 is scaled down linearly by kw_stock/1700; at or
            // above it, the full power is used. For example, kw_stock 850 halves it.
            if (kw_stock < 1700)
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione()) * kw_stock / 1700;
            else
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione());
            variabiliReg.addElement(new Double(coefficiente));

            //Beni strumentali mobili elevati a 0.7
            valore = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione());
            variabiliReg.addElement(new Double(valore));

            //Potenza elettrica beni strumentali elevata* capacita' produttiva
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            if (valore > 0)
                kw_stock = getDoubleValue("C00101") * 1e3 / valore;
            else
                kw_stock = 0.0;
            // Same scaling on stock^0.7, with a 2500 threshold.
            if (kw_stock < 2500)
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione()) * kw_stock / 2500;
            else
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione());
            variabiliReg.addElement(new Double(coefficiente));

            //Potenza elettrica beni strumentali elevata* capacita' produttiva
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            if (valore > 0)
                kw_stock = getDoubleValue("C00101") * 1e3 / valore;
            else
                kw_stock = 0.0;
            // Same scaling on stock^0.7 again, with a 512 threshold; kw_stock is recomputed each
            // time from the same inputs.
            if (kw_stock < 512)
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione()) * kw_stock / 512;
            else
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione());
            variabiliReg.addElement(new Double(coefficiente));

            //Beni strumentali mobili elevati a 0.8
            valore = CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, getPosizione());
            variabiliReg.addElement(new Double(valore));

            //Potenza elettrica beni strumentali elevata* capacita' produttiva
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            if (valore > 0)
                kw_stock = getDoubleValue("C00101") * 1e3 / valore;
            else
                kw_stock = 0.0;
            // Same scaling on stock^0.8, with a 4000 threshold.
            if (kw_stock < 4000)
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, getPosizione()) * kw_stock / 4000;
            else
                coefficiente = CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, getPosizione());
            variabiliReg.addElement(new Double(coefficiente));

            //sedi secondarie
            valore = getSommaUnitaLocali("B00401");
            variabiliReg.addElement(new Double(valore));

            //numero di soci di famiglia
            valore = getSociFam(8);
            variabiliReg.addElement(new Double((valore)));

            //costi per il lavoro
            valore = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
            variabiliReg.addElement(new Double(valore));
            // The labour cost is computed a second time to store it in the model as "SpeseLavDip".
            setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

            //spese per l'acquisto di servizi
            valore = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
            variabiliReg.addElement(new Double(valore));
            setValueInGericoModel("SpeseAcqSer", valore);

            //altri costi per servizi
            valore = CalcoliUtili.getAltriCostiServizi(getPosizione());
            variabiliReg.addElement(new Double(valore));

            //costi servizi
            valore = CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione());
            variabiliReg.addElement(new Double(valore));
          }
        catch (Exception e)
          {
            MetodiUtili.logEccezioni(e);
          }
        return variabiliReg;
      }

  }
