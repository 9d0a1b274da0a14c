/*
 * Builds two ordered lists of doubles from the position hashtable: getAD collects the addetti
 * figures and getRegressione the regression variables. Each value is appended in a fixed order, so
 * its index in the vector is the only label it carries. getRegressione also writes several cost
 * figures into the Gerico model and stores a territorial cluster result in the inherited
 * terrCoerenza field. In both methods an exception is logged and the vector built so far is
 * returned, never rethrown.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG54U extends Calcolo{

	/** Costruttore */
	public CalcoloTG54U( final Hashtable posizione ){
		super( posizione );
 	}

	/** Gestisce il calcolo del numero di addetti */
	public Vector getAD() throws Exception{
		Vector variabiliAD = new Vector();
		try{

/* NUMERO DI ADDETTI */
			variabiliAD.addElement(new Double( getSommaUnitaLocali("B00301")) );
			variabiliAD.addElement(new Double( getSommaUnitaLocali("B00401")) );
			variabiliAD.addElement(new Double( getSommaUnitaLocali("B00601")) );
			variabiliAD.addElement(new Double( getSommaUnitaLocali("B00701")) );
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")) );

			//Somma contributi EV, lavoro dip.e reddito assimilato (Professionisti)
			variabiliAD.addElement(new Double( getDoubleValue("D00101") + getDoubleValue("D00201")));
			variabiliAD.addElement(new Double( getDoubleValue("D00301") + getDoubleValue("D00401")));
			variabiliAD.addElement(new Double( getDoubleValue("D00501") + getDoubleValue("D00601")));

			variabiliAD.addElement(new Double( this.getDoubleValue("D01301")));
			variabiliAD.addElement(new Double( this.getDoubleValue("D01901")));

			//Oneri sociali (quadro E)
			variabiliAD.addElement(new Double(
				getDoubleValue("E00102") + getDoubleValue("E00202") +
				getDoubleValue("E00302") + getDoubleValue("E00502") +
				getDoubleValue("E00602") + getDoubleValue("E00702") +
				getDoubleValue("E00802") + getDoubleValue("E00902") +
				getDoubleValue("E01102")));

		}
		catch(Exception e){
			// After logging, the vector still holds the entries added before the failure, so it
			// can have fewer than ten elements.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	/** Restituisce i nomi dei gruppi omogenei */
	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
			"Sale bowling",
			"Imprese di grandi dimensioni che gestiscono apparecchi da intrattenimento presso terzi",
			"Imprese che gestiscono apparecchi da intrattenimento presso terzi",
			"Sale giochi",
			"Gestione di apparecchi da intrattenimento presso esercizi propri",
			"Sale biliardo"
		};
	}


	/** Gestisce la metodologia della regressione */
	public Vector getRegressione() throws Exception{

		Vector variabiliReg = new Vector();

	try{

		String[] campiObbligatori = {};
		// The cluster lookup on sgprovtr.txt runs with no required fields, before any variable is
		// added, so a failure here returns an empty vector.
		terrCoerenza = getCluster("sgprovtr.txt", campiObbligatori, false, true, 2, 5);

		//Variabili sui costi
			double cvProd = CalcoliUtili.getCvProdCond(getPosizione());
			// The conditional cvProd is stored unclamped here and in the model; only its later
			// copy is capped.
			variabiliReg.addElement(new Double(cvProd)); //cost_pre
			setValueInGericoModel("CvProd", cvProd);

			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

			double cvProse = CalcoliUtili.getCvProse(getPosizione());
			// The test uses getCvProd, not getCvProdCond, so the switch to service purchase
			// spending depends on the other cost figure. For example, if getCvProd gives -100,
			// cvProse becomes getSpeseAcquistiServizi.
			if (CalcoliUtili.getCvProd(getPosizione()) < 0) //Si applica solo se la variabile CVPROD < 0
				cvProse = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
			variabiliReg.addElement(new Double(cvProse)); //serv_acq

			variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione()))); //cost_lav

			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()))); //serv_accessori
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
			variabiliReg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione())));

			// These caps only lower values: a cvProd of 5200 gives 4000, while a cvProse of 3000
			// stays 3000 under both the 6000 and 5000 caps. Negative values pass unchanged.
			variabiliReg.addElement(new Double(Math.min(cvProd, 4000))); //Math.min( cost_pre , 4000 )
			variabiliReg.addElement(new Double(Math.min(cvProse, 6000))); //Math.min( serv_acq , 6000 )
			variabiliReg.addElement(new Double(Math.min(cvProse, 5000))); //Math.min( serv_acq , 5000 )

			variabiliReg.addElement(new Double(getDoubleValue("E00101"))); //E00101
			// This sum leaves out E00101, E00401 and E01001. The next entry adds E00101 back to
			// the same set.
			variabiliReg.addElement(new Double(getDoubleValue("E00201")+ getDoubleValue("E00301")
			+ getDoubleValue("E00501")+ getDoubleValue("E00601")
			+ getDoubleValue("E00701")+ getDoubleValue("E00801")
			+ getDoubleValue("E00901")+ getDoubleValue("E01101")));

			// somma dei campi E00101 ... E01101 (escluso E00401 ed E01001)
			variabiliReg.addElement(new Double(getDoubleValue("E00101")+ getDoubleValue("E00201")
			+ getDoubleValue("E00301")+ getDoubleValue("E00501")+ getDoubleValue("E00601")
			+ getDoubleValue("E00701")+ getDoubleValue("E00801")+ getDoubleValue("E00901")
			+ getDoubleValue("E01101")));

			// E01001 and E00401 are appended alone, after the two totals that leave them out.
			variabiliReg.addElement(new Double(getDoubleValue("E01001")));

			variabiliReg.addElement(new Double(getDoubleValue("E00401")));

  }
  catch(Exception e){
	// Errors end the run; nothing is thrown to the caller.
	MetodiUtili.logEccezioni(e);
  }
  return variabiliReg;
   }

}
