package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Variable set for sector TD05U: builds the input vectors for the A.D. model and for the
 * regression from the values held in the position table passed to the constructor.
 */
public class CalcoloTD05U extends Calcolo
   {

    public CalcoloTD05U(Hashtable posizione)
      {
        super(posizione);
      }

    /**
     * calcola le variabili del modello di A.D.
     * @return Vector
     */
    public Vector getAD() throws Exception
      {
        // Only the order of addElement calls links each value to its model variable, so the vector
        // is positional: adding, removing or reordering an entry shifts every later one.
        Vector variabiliAD = new Vector();

        // Any exception ends the run.
        try
          {
            double valore = 0;

            //inserisco il numero di addetti
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

            // The number of employees comes from one of two formulas, chosen by isCodFisc():
            // FORMULA_51 when it is true, FORMULA_50 otherwise.
            if (isCodFisc())
                valore = numeroAddetti.calcola(numeroAddetti.FORMULA_51, getPosizione());
            else
                valore = numeroAddetti.calcola(numeroAddetti.FORMULA_50, getPosizione());
            variabiliAD.addElement(new Double(valore));

            //inserisco le sedi secondarie
            valore = getSommaUnitaLocali("B00401");
            variabiliAD.addElement(new Double(valore));

            //inserisco le unita locale secondarie in altri comuni
            valore = getSommaUnitaLocali("B00601");
            variabiliAD.addElement(new Double(valore));

            //inserisco le unita di persone fisiche
            valore = getSommaUnitaLocali("B00901");
            variabiliAD.addElement(new Double(valore));

            //inserisco il valore Volume degli Acquisti Cumulati
            valore = getDoubleValue("C00201");
            variabiliAD.addElement(new Double(valore));

            //inserisco il valore delle Rimanenze Finali
            valore = getDoubleValue("C00301") + getDoubleValue("C00302") + getDoubleValue("C00401") + getDoubleValue("C00402");
            variabiliAD.addElement(new Double(valore));

            //inserisco il valore del margine di commercializzazione
            valore = getDoubleValue("C00701");
            variabiliAD.addElement(new Double(valore));

            //originalita' del prodotto: standard
            if (getDoubleValue("C00901") == 1)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //originalita' del prodotto: su specifica del cliente
            if (getDoubleValue("C00901") == 3)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza di combinatori: taglio al coltello
            valore = getDoubleValue("C01001");
            variabiliAD.addElement(new Double(valore));

            //presenza di combinatori: affettatura
            valore = getDoubleValue("C01401");
            variabiliAD.addElement(new Double(valore));

            //presenza di combinatori: disossatura a macchina
            //presenza di combinatori: frullatura
            if (getDoubleValue("C01801") == 1 || getDoubleValue("C01801") == 2)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza di combinatori: triturazione
            //presenza di combinatori: emulsionatura
            if (getDoubleValue("C01801") == 4 || getDoubleValue("C01901") > 0 || getDoubleValue("C02001") > 0)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza di impianti fissi: impasto
            valore = getDoubleValue("C02101");
            variabiliAD.addElement(new Double(valore));

            //presenza di impianti fissi: stufatura
            valore = getDoubleValue("C02401");
            variabiliAD.addElement(new Double(valore));

            //presenza di impianti fissi: affumicatura prodotti cotti
            valore = getDoubleValue("C02501");
            variabiliAD.addElement(new Double(valore));

            //presenza di impianti fissi: affumicatura prodotti crudi
            valore = getDoubleValue("C02601");
            variabiliAD.addElement(new Double(valore));

            //presenza ulteriori impianti: trita carne
            if (getDoubleValue("D00103") > 0)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));
            //presenza ulteriori impianti: impastamento carne
            if (getDoubleValue("D00203") > 0)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza ulteriori impianti: affettatrice
            if (getDoubleValue("D00301_NEW") > 0)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza ulteriori impianti: ciclone sgrassatore
            if (getDoubleValue("D00303") > 0)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza ulteriori impianti: fettina
            if (getDoubleValue("D00403") > 0)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza ulteriori impianti: confezionatrice cartine
            if (getDoubleValue("D00603") > 0)
                variabiliAD.addElement(new Double(1));
            else
                variabiliAD.addElement(new Double(0));

            //presenza impianti: processatrice UHT
            valore = getDoubleValue("D00801_NEW");
            // The *_NEW fields and the fields that follow are added as read, with no conversion to
            // 0/1.
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: tritacarne
            valore = getDoubleValue("D00901_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: impastatrice
            valore = getDoubleValue("D01001_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: cutter
            valore = getDoubleValue("D01101_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: farcitrice stufati
            valore = getDoubleValue("D01201_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: farcitrice medie/grandi dimensioni
            valore = getDoubleValue("D01301_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: farcitrice piccole dimensioni
            valore = getDoubleValue("D01401_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: dosatrice salume
            valore = getDoubleValue("D01501_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: confezionatrice salumi affettati
            valore = getDoubleValue("D01601_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: canditoio salumi affettati
            valore = getDoubleValue("D01701_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: trancio/porzione al kg
            valore = getDoubleValue("D01801_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: forno
            valore = getDoubleValue("D01901_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: stagionatura
            valore = getDoubleValue("D02001_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: processatrice UHT impastato
            valore = getDoubleValue("D02201_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: processatrice UHT pronto da cuocere
            valore = getDoubleValue("D02301_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: tritacarne impastato
            valore = getDoubleValue("D02401_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: tritacarne pronto da cuocere
            valore = getDoubleValue("D02501_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: impastatrice impastato
            valore = getDoubleValue("D02601_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: impastatrice pronto da cuocere
            valore = getDoubleValue("D02801_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: cutter impastato
            valore = getDoubleValue("D02901_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: cutter pronto da cuocere
            valore = getDoubleValue("D03001_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: affettatrice impastato
            valore = getDoubleValue("D03201_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: farcitrice pronto da cuocere
            valore = getDoubleValue("D01103_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: fomo pronto da cuocere
            valore = getDoubleValue("D01703_NEW");
            variabiliAD.addElement(new Double(valore));

            //presenza impianti: trancio/porzione al kg pronto da cuocere
            valore = getDoubleValue("D01803_NEW");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: macellazione
            valore = getDoubleValue("D03301");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: commercio all'ingrosso carne
            valore = getDoubleValue("D03401");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: commercio al dettaglio carne
            valore = getDoubleValue("D03501");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: commercio all'ingrosso prodotti alimentari
            valore = getDoubleValue("D03601");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: commercio al dettaglio prodotti alimentari
            valore = getDoubleValue("D03901");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: imprese la cui produzione principale e' costituita da prodotti a base di carne
            valore = getDoubleValue("D04001");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: taglio al coltello in conto terzi
            valore = getDoubleValue("D04301");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: prodotti a base di carne in conto terzi
            valore = getDoubleValue("D04401");
            variabiliAD.addElement(new Double(valore));

            //attivita' non prevalente: carne fresca in conto terzi
            valore = getDoubleValue("D04501");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: impianto di refrigerazione
            valore = getDoubleValue("E00101");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: solai per fasi di asciugatura
            valore = getDoubleValue("E00201");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: impianto per generare freddo e fornire acqua fredda
            valore = getDoubleValue("E00301");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: mezzi movimentazione a guianda vincolati
            valore = getDoubleValue("E00401");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: impianti migliora ambiente di lavoro
            valore = getDoubleValue("E00501");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: impianto antincendio
            valore = getDoubleValue("E00601");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: impianto di difesa da animali infestanti
            valore = getDoubleValue("E00701");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: digestione anaerobica per la produzione di gas
            valore = getDoubleValue("E00901");
            variabiliAD.addElement(new Double(valore));

            //presenza immobilizzazioni particolari: mezzi autotrasporto
            valore = getDoubleValue("E01001");
            variabiliAD.addElement(new Double(valore));

            //applicativo dei software: ordini
            valore = getDoubleValue("E01101");
            variabiliAD.addElement(new Double(valore));

            //applicativo dei software: gestione scorte
            valore = getDoubleValue("E01501");
            variabiliAD.addElement(new Double(valore));

            //applicativo dei software: lavorazione e produzione
            valore = getDoubleValue("E01601");
            variabiliAD.addElement(new Double(valore));

            //applicativo dei software: trasporti
            valore = getDoubleValue("E01801");
            variabiliAD.addElement(new Double(valore));

          }
        catch (Exception e)
          {
            MetodiUtili.logEccezioni(e);
          }

        // An exception ends the run in the catch above.
        return variabiliAD;
      }

    /**
     * restituisce la Descrizione Gruppi Omogenei
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei()
      {
        // Group labels in a fixed order; a label's index is assumed to match its group number in
        // the model, so the order must not change.
        String[] descrizioni =
                              {
                "Salumifici di grandi dimensioni",
                "Salumifici di piccole dimensioni",
                "Imprese specializzate nella produzione di prosciutto crudo",
                "Salumifici specializzati nella produzione di prosciutto cotto",
                "Imprese specializzate nella produzione di carni avicole",
                "Imprese che effettuano lavorazioni di carni",
                "Laboratori che effettuano sezionamento e taglio della carne in conto terzi",
                "Imprese specializzate nella produzione di prodotti a base di carni precotte o pronti da cuocere",
                "Macelli"};
        return descrizioni;
      }

    /**
     * calcola le variabili della regressione
     * @return Vector
     */
    public Vector getRegressione() throws Exception
      {
        // Positional like the A.D. vector: the order of entries defines the regression variables,
        // and an exception ends the run.
        Vector variabiliReg = new Vector();
        try
          {
            double valore = 0;
            // Holds the stock raised to 0.47 for the territorial term at the end. It stays 0 when
            // the stock is not positive, which makes that term 0.
            double St047 = 0;

            //ricalcolo dei clusters territoriali
            String[] campiObbligatori =
                                      {
                                    "B00101"};
            // Territorial weights, recomputed from "gentr.txt" over the local units that have
            // B00101 filled in; index 4 is read further down.
            double[] TERPOND = getClustersTerritoriali("gentr.txt", campiObbligatori, false, false);
            //imposto le variabili territoriali ponderate
            impostaTerrPonderata(TERPOND);

            //inserisco il Valore di Produzione al Netto dei Contributi.
            double CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
                  // CV_PROD is both the first regression entry and the value stored in the model
                  // as "CvProd".
                  variabiliReg.addElement(new Double(CV_PROD));
            setValueInGericoModel("CvProd", CV_PROD);
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
            setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

            //valore di produzione al netto dei contributi in conto capitale complessivo
            valore = CV_PROD * getDoubleValue("C00801") / 100;
            variabiliReg.addElement(new Double(valore));

            //costi per il lavoro
            valore = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
            variabiliReg.addElement(new Double(valore));

            //spese per l'acquisto di servizi
            valore = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
            variabiliReg.addElement(new Double(valore));

            //altri costi per servizi
            valore = CalcoliUtili.getAltriCostiServizi(getPosizione());
            variabiliReg.addElement(new Double(valore));

            //Capitale Stock Beni Strumentali
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            // Negative stock is clamped to 0 here only; the power entries below reread the raw
            // value and test it on their own.
            valore = Math.max(valore, 0);
            variabiliReg.addElement(new Double(valore));

            //Capitale Stock Beni Strumentali eleveto a 0.45
            valore = CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
            // Math.pow of a negative base with a fractional exponent gives NaN, so non-positive
            // stock yields 0 in each power entry.
            if (valore > 0)
              {
                variabiliReg.addElement(new Double(Math.pow(valore, 0.45)));
              }
            else
                variabiliReg.addElement(new Double(0));

            //Capitale Stock Beni Strumentali eleveto a 0.47
            if (valore > 0)
              {
                St047 = Math.pow(valore, 0.47);
                variabiliReg.addElement(new Double(St047));
              }
            else
                variabiliReg.addElement(new Double(0));

            //Capitale Stock Beni Strumentali eleveto a 0.5
            if (valore > 0)
              {
                variabiliReg.addElement(new Double(Math.pow(valore, 0.5)));
              }
            else
                variabiliReg.addElement(new Double(0));

            //Capitale Stock Beni Strumentali elevato a 0.7
            if (valore > 0)
              {
                variabiliReg.addElement(new Double(Math.pow(valore, 0.7)));
              }
            else
                variabiliReg.addElement(new Double(0));

            //Capitale Stock Beni Strumentali elevato a 0.8
            if (valore > 0)
              {
                variabiliReg.addElement(new Double(Math.pow(valore, 0.8)));
              }
            else
                variabiliReg.addElement(new Double(0));

            //logaritmo della beni strumentali
            if (valore > 1)
              {
                // log10 comes from the base class. With stock 1000 the entry is 3.
                variabiliReg.addElement(new Double(log10(valore)));
              }
            else
                variabiliReg.addElement(new Double(0));

            //interessi attivi
            valore = GestisciFormule.calcolaEspressione("(A01202+A01302)/100", getPosizione());
            variabiliReg.addElement(new Double(valore));

            //numero di soci
            //calcolo del Numero Medio di Soci del gruppo
            valore = getSociNew(8);
            variabiliReg.addElement(new Double(valore));

            //totale ponderato poste straordinarie
            valore = Math.max(0, GestisciFormule.calcolaEspressione("(A01602+A01702)/100-1", getPosizione()))
                     + GestisciFormule.calcolaEspressione("(A01202+A01302)/100+(A01402+A01502)/100", getPosizione());
            variabiliReg.addElement(new Double(valore));

            //sedi secondarie
            valore = getSommaUnitaLocali("B00601");
            variabiliReg.addElement(new Double(valore));

            //componente per cluster 4:StkTerMedio
            valore = getUnitaLocaliCompilate(campiObbligatori);
            // Guards against division by zero when no local unit has the mandatory fields; the
            // entry is then 0.
            if (valore == 0.0)
                valore = 0.0;
            else
                valore = St047 * TERPOND[4] / valore;
            variabiliReg.addElement(new Double(valore));
          }
        catch (Exception e)
          {
            MetodiUtili.logEccezioni(e);
          }
        return variabiliReg;
      }
  }
