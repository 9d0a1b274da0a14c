/*
 * Gathers, from one position map, the ordered numeric inputs for a calculation. getAD starts with
 * a count worked out by GestisciFormule from a text expression, then adds local-unit sums, 0/1
 * indicators and a long run of raw values read by key. getRegressione builds cost, partner and
 * asset figures, including powers of the beni strumentali figure and a copy of one power scaled by
 * a per-thousand ratio. It also writes some of these into the model through setValueInGericoModel.
 * getDescrizioniGruppiOmogenei returns fixed texts for 31 groups. Values are unlabeled Doubles, so
 * each one is identified only by its position.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Subclass of Calcolo with no fields; its three methods share nothing beyond the inherited
 * position map.
 */
public class CalcoloTD17U extends Calcolo
{
	/**
	 * Creates a new <code>CalcoloTD17U</code> instance.
	 *
	 * @param Posizione a <code>Hashtable</code> value
	 */
	public CalcoloTD17U(Hashtable Posizione) {
		// Only passes the map to Calcolo; every method below reads its input from that map.
		super(Posizione);
	}

  /**
   * Ritorna le variabili relative agli Addetti a fine periodo
   *
   * @return a <code>Vector</code> value
   * @exception Exception if an error occurs
   */
  public Vector getAD() throws Exception
  {
    // Any exception ends the run.
    Vector variabiliAD = new Vector();

    // A failing call is logged by the catch, and the elements added so far are returned, so the
    // vector can be shorter than on a full run.
    try
      {
        // numero addetti calcolato tramite formula
        variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("((A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)-A01901)/312", getPosizione())));

        // Indices 1 to 4 are getSommaUnitaLocali sums for these four keys, in this order.
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));

        // D10401 sits at index 5, ahead of the C and D blocks, so moving it would shift every
        // later index.
        variabiliAD.addElement(new Double(getDoubleValue("D10401")));

        // Keys with the M_ prefix are separate entries from the plain C keys added later. C00901
        // and C01801, for instance, are read under both names.
        variabiliAD.addElement(new Double(getDoubleValue("M_C00701")));

        // An exact comparison with 1 turns the value into a 0/1 indicator, so any other value
        // gives 0.
        if( getDoubleValue("M_C00901") == 1)
          {
            variabiliAD.addElement(new Double(1));
          }
        else
          {
            variabiliAD.addElement(new Double(0));
          }

        variabiliAD.addElement(new Double(getDoubleValue("M_C01001")));

        // Only the value 1 is tested here, so every other value of M_C01801 adds a single 0.
        if( getDoubleValue("M_C01801") == 1)
          {
            variabiliAD.addElement(new Double(1));
          }
        else
          {
            variabiliAD.addElement(new Double(0));
          }

        // Plain C values are added as raw numbers. The keys are not contiguous: C01401, C01701,
        // C02001 and C02201, for example, are not read.
        variabiliAD.addElement(new Double(getDoubleValue("C00101")));
        variabiliAD.addElement(new Double(getDoubleValue("C00201")));
        variabiliAD.addElement(new Double(getDoubleValue("C00301")));
        variabiliAD.addElement(new Double(getDoubleValue("C00401")));
        variabiliAD.addElement(new Double(getDoubleValue("C00501")));
        variabiliAD.addElement(new Double(getDoubleValue("C00601")));
        variabiliAD.addElement(new Double(getDoubleValue("C00701")));
        variabiliAD.addElement(new Double(getDoubleValue("C00801")));
        variabiliAD.addElement(new Double(getDoubleValue("C00901")));
        variabiliAD.addElement(new Double(getDoubleValue("C01001")));
        variabiliAD.addElement(new Double(getDoubleValue("C01101")));
        variabiliAD.addElement(new Double(getDoubleValue("C01201")));
        variabiliAD.addElement(new Double(getDoubleValue("C01301")));
        variabiliAD.addElement(new Double(getDoubleValue("C01501")));
        variabiliAD.addElement(new Double(getDoubleValue("C01601")));
        variabiliAD.addElement(new Double(getDoubleValue("C01801")));
        variabiliAD.addElement(new Double(getDoubleValue("C01901")));
        variabiliAD.addElement(new Double(getDoubleValue("C02101")));
        variabiliAD.addElement(new Double(getDoubleValue("C02301")));

        // The D block keeps ascending key order but skips many numbers, so a key's index depends
        // on exactly which keys come before it here.
        variabiliAD.addElement(new Double(getDoubleValue("D00101")));
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
        variabiliAD.addElement(new Double(getDoubleValue("D00401")));
        variabiliAD.addElement(new Double(getDoubleValue("D00501")));
        variabiliAD.addElement(new Double(getDoubleValue("D00601")));
        variabiliAD.addElement(new Double(getDoubleValue("D00701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00801")));
        variabiliAD.addElement(new Double(getDoubleValue("D01101")));
        variabiliAD.addElement(new Double(getDoubleValue("D01201")));
        variabiliAD.addElement(new Double(getDoubleValue("D01301")));
        variabiliAD.addElement(new Double(getDoubleValue("D01401")));
        variabiliAD.addElement(new Double(getDoubleValue("D01501")));
        variabiliAD.addElement(new Double(getDoubleValue("D01601")));
        variabiliAD.addElement(new Double(getDoubleValue("D01701")));
        variabiliAD.addElement(new Double(getDoubleValue("D01801")));
        variabiliAD.addElement(new Double(getDoubleValue("D01901")));
        variabiliAD.addElement(new Double(getDoubleValue("D02001")));
        variabiliAD.addElement(new Double(getDoubleValue("D02301")));
        variabiliAD.addElement(new Double(getDoubleValue("D02701")));
        variabiliAD.addElement(new Double(getDoubleValue("D02801")));
        variabiliAD.addElement(new Double(getDoubleValue("D03001")));
        variabiliAD.addElement(new Double(getDoubleValue("D03101")));
        variabiliAD.addElement(new Double(getDoubleValue("D03301")));
        // The _NEW suffix is part of the key string, so these are looked up as different entries
        // from any D key without it.
        variabiliAD.addElement(new Double(getDoubleValue("D03401_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D03501_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D03601_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D03701_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D03801_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D03901_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D04001_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D04101_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D04201_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D04401_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D04501_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D04601_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D04801_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05101_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05201_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05301_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05401_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05601_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05701_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05801_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D05901_NEW")));
        variabiliAD.addElement(new Double(getDoubleValue("D06001_NEW")));
        // From here the D keys are plain again and continue in ascending order up to D09901.
        variabiliAD.addElement(new Double(getDoubleValue("D06301")));
        variabiliAD.addElement(new Double(getDoubleValue("D06501")));
        variabiliAD.addElement(new Double(getDoubleValue("D06601")));
        variabiliAD.addElement(new Double(getDoubleValue("D06701")));
        variabiliAD.addElement(new Double(getDoubleValue("D07001")));
        variabiliAD.addElement(new Double(getDoubleValue("D07101")));
        variabiliAD.addElement(new Double(getDoubleValue("D07201")));
        variabiliAD.addElement(new Double(getDoubleValue("D07301")));
        variabiliAD.addElement(new Double(getDoubleValue("D07401")));
        variabiliAD.addElement(new Double(getDoubleValue("D07501")));
        variabiliAD.addElement(new Double(getDoubleValue("D07601")));
        variabiliAD.addElement(new Double(getDoubleValue("D07701")));
        variabiliAD.addElement(new Double(getDoubleValue("D07801")));
        variabiliAD.addElement(new Double(getDoubleValue("D07901")));
        variabiliAD.addElement(new Double(getDoubleValue("D08101")));
        variabiliAD.addElement(new Double(getDoubleValue("D08201")));
        variabiliAD.addElement(new Double(getDoubleValue("D08301")));
        variabiliAD.addElement(new Double(getDoubleValue("D08401")));
        variabiliAD.addElement(new Double(getDoubleValue("D08501")));
        variabiliAD.addElement(new Double(getDoubleValue("D08601")));
        variabiliAD.addElement(new Double(getDoubleValue("D08701")));
        variabiliAD.addElement(new Double(getDoubleValue("D08801")));
        variabiliAD.addElement(new Double(getDoubleValue("D08901")));
        variabiliAD.addElement(new Double(getDoubleValue("D09001")));
        variabiliAD.addElement(new Double(getDoubleValue("D09101")));
        variabiliAD.addElement(new Double(getDoubleValue("D09201")));
        variabiliAD.addElement(new Double(getDoubleValue("D09301")));
        variabiliAD.addElement(new Double(getDoubleValue("D09401")));
        variabiliAD.addElement(new Double(getDoubleValue("D09501")));
        variabiliAD.addElement(new Double(getDoubleValue("D09701")));
        variabiliAD.addElement(new Double(getDoubleValue("D09901")));

        // The E block is in ascending order except that E00201 and E00301 come last, after E02601.
        // Their indices are therefore the final two of the vector.
        variabiliAD.addElement(new Double(getDoubleValue("E00501")));
        variabiliAD.addElement(new Double(getDoubleValue("E00601")));
        variabiliAD.addElement(new Double(getDoubleValue("E00701")));
        variabiliAD.addElement(new Double(getDoubleValue("E00801")));
        variabiliAD.addElement(new Double(getDoubleValue("E00901")));
        variabiliAD.addElement(new Double(getDoubleValue("E01001")));
        variabiliAD.addElement(new Double(getDoubleValue("E01201")));
        variabiliAD.addElement(new Double(getDoubleValue("E01701")));
        variabiliAD.addElement(new Double(getDoubleValue("E01901")));
        variabiliAD.addElement(new Double(getDoubleValue("E02201")));
        variabiliAD.addElement(new Double(getDoubleValue("E02501")));
        variabiliAD.addElement(new Double(getDoubleValue("E02601")));
        variabiliAD.addElement(new Double(getDoubleValue("E00201")));
        variabiliAD.addElement(new Double(getDoubleValue("E00301")));
      }
    catch (Exception e)
      {
        MetodiUtili.logEccezioni(e);
      }
    // The vector is returned whether or not the try block finished.
    return variabiliAD;

  }

  /**
   * Ritorna un vettore con la descrizione dei gruppi omogenei
   *
   * @return a <code>String[]</code> value
   */
  public String [] getDescrizioniGruppiOmogenei()
  {
    // A new array of 31 texts is built on each call, so changes a caller makes do not carry over.
    // An entry's position is its only link to a group.
    String [] descrizione = new String[31];
    descrizione[0]="Imprese specializzate nella produzione stampi e nello stampaggio ad iniezione di materie plastiche";
    descrizione[1]="Imprese che realizzano prodotti calandrati";
    descrizione[2]="Imprese terziste monocommittenti";
    descrizione[3]="Imprese che realizzano oggettistica, giocattoli, gadget e simili";
    descrizione[4]="Imprese che producono prevalentemente articoli tecnici industriali in gomma sintetica";
    descrizione[5]="Imprese specializzate nella realizzazione di prodotti in vetroresina";
    descrizione[6]="Imprese che fabbricano prodotti in plastica per agricoltura e zootecnia";
    descrizione[7]="Imprese di grandi dimensioni che realizzano prevalentemente prodotti finiti in plastica";
    descrizione[8]="Imprese che producono parti ed accessori per macchine ed apparecchi elettrici/elettronici/elettromeccanici";
    descrizione[9]="Imprese che producono tubi, raccorderia ed altri articoli per fluidodinamica";
    descrizione[10]="Imprese che producono materiale isolante e articoli vari per l'edilizia";

    descrizione[11]="Imprese che producono articoli vari in gomma";
    descrizione[12]="Imprese che producono prevalentemente articoli di cancelleria e per ufficio";
    descrizione[13]="Imprese che realizzano prodotti per il settore mobile/arredamento";
    descrizione[14]="Imprese che realizzano prodotti vari in materie plastiche mediante stampaggio a iniezione e assemblaggio";
    descrizione[15]="Imprese che realizzano prodotti termoformati";
    descrizione[16]="Imprese che realizzano prodotti estrusi/trafilati";
    descrizione[17]="Imprese che producono parti ed accessori per auto, moto e altri mezzi di trasporto";
    descrizione[18]="Imprese che realizzano infissi e loro parti";
    descrizione[19]="Imprese che realizzano prodotti per il settore elettromeccanico ed elettronico";
    descrizione[20]="Imprese specializzate nello stampaggio a iniezione di materie plastiche";
    descrizione[21]="Imprese che lavorano prevalentemente materie plastiche in lastre e nastri";
    descrizione[22]="Imprese che realizzano prodotti finiti di vario genere in materie plastiche";
    descrizione[23]="Imprese che producono prevalentemente imballaggi per alimenti";
    descrizione[24]="Imprese che producono prevalentemente dispositivi medici e da laboratorio ed altri prodotti per il settore biomedicale e cosmetico/farmaceutico";
    descrizione[25]="Imprese che realizzano prodotti mediante soffiaggio, prevalentemente imballaggi rigidi";
    descrizione[26]="Imprese che producono articoli vari per il settore tessile/abbigliamento/calzature";
    descrizione[27]="Imprese che producono imballaggi flessibili";
    descrizione[28]="Imprese che producono articoli per lo sport ed il tempo libero";
    descrizione[29]="Imprese che producono imbottiture/schiumati per il settore del mobile/arredamento";
    descrizione[30]="Imprese che producono articoli per la casa/per comunita'";


    return descrizione;
  }

  /**
   * Ritorna le variabili relative alla Regressione
   *
   * @return a <code>Vector</code> value
   * @exception Exception if an error occurs
   */
  public Vector getRegressione() throws Exception
  {
    double CV_PROD;
    double CostoProdSer,m,n;
    Vector variabiliReg = new Vector();

    try
      {
        // CV_PROD is added at index 0 and stored under CvProd. It is kept in a local variable
        // because the last element is also derived from it.
        CV_PROD = CalcoliUtili.getCvProdCond(getPosizione());
        variabiliReg.addElement(new Double(CV_PROD));
        setValueInGericoModel("CvProd",CV_PROD);

        // CostoProdSer is written to the model only and does not appear in the vector.
        CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(posizione);

        setValueInGericoModel("CostoProdSer",CostoProdSer);

        // spese per lavoro dipendente abbattute
        n = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
        variabiliReg.addElement(new Double(n));
        setValueInGericoModel("SpeseLavDip",n);

        // Indices 2, 3 and 4 are the acquisitions figure, the other service costs and their sum.
        // Only the acquisitions figure is also stored, under SpeseAcqSer.
        variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione())));
        setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
        variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

        variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) +
                                           CalcoliUtili.getAltriCostiServizi(getPosizione())));
        // getColNew, getSociNew and getSociFam are each called with 8, and their results fill
        // indices 5, 6 and 7.
        n = getColNew(8);
        variabiliReg.addElement(new Double(n));

        n = getSociNew(8);
        variabiliReg.addElement(new Double(n));

        n = getSociFam(8);
        variabiliReg.addElement(new Double(n));
        // Index 8 is the square root of the beni strumentali figure, or 0 when it is not positive;
        // m=10000 gives 100.
        m=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        if(m > 0 ){
          m=Math.pow(m,0.5);
          variabiliReg.addElement(new Double(m));
        }else{
          variabiliReg.addElement(new Double(0));
        }
        // The model key Beni receives getStock, while the powers around it use the beni
        // strumentali figure.
        setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione()));

        // ST04 and ST06 share this one fetch of m, and both stay 0 when m is not positive. For
        // example, m=10000 gives about 39.81 at index 9 and about 251.19 at index 10.
        m =CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        double ST04 = 0;
        if(m > 0 ){
          ST04 = Math.pow(m,0.4);
        }
        variabiliReg.addElement(new Double(ST04));

        double ST06 = 0;
        if(m > 0 ){
          ST06 = Math.pow(m,0.6);
        }
        variabiliReg.addElement(new Double(ST06));

        // ST07 goes to index 11. With m=10000 it is about 630.96.
        m=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        double ST07 = 0;
        if(m > 0 ){
          ST07 = Math.pow(m,0.7);
        }
        variabiliReg.addElement(new Double(ST07));

        // incidenza per mille di D10101 sui beni strumentali mobili
        double st_elet;
        // st_elet is D10101 per thousand of m, and it is 0 when m is not positive, which avoids
        // dividing by zero. Example: D10101=1650 and m=10000 give 165.
        m=CalcoliUtili.getBeniStrumentaliMobili(getPosizione());
        if(m > 0 ){
          st_elet = 1000 * ( getDoubleValue("D10101")/ CalcoliUtili.getBeniStrumentaliMobili(getPosizione()));
        }
        else
          st_elet = 0.0;

        // Below 3300, ST06 is scaled by st_elet/3300. At or above it, ST06 is used whole. With
        // ST06≈251.19 and st_elet=165, the factor is 0.05 and index 12 gets about 12.56. st_elet
        // reaches 3300 only when D10101 is at least 3.3 times m.
        if( st_elet < 3300 )
          variabiliReg.addElement(new Double(ST06 * (st_elet/3300)));
        else
          variabiliReg.addElement(new Double(ST06));

        // The last element, at index 13, is a percentage of CV_PROD. For example, CV_PROD=200000
        // and C01501=25 give 50000.
        variabiliReg.addElement(new Double(CV_PROD * getDoubleValue("C01501")/100));

      }
    catch (Exception e)
      {
        // The exception ends the run.
        MetodiUtili.logEccezioni(e);
      }
    // A run with no exception returns 14 elements; otherwise the caller gets those added before
    // the failure.
    return variabiliReg;
  }

}
