package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Questa classe si occupa di fornire i metodi di calcolo previsti
 * per la gestione dei calcoli che riguardano i terzisti.
 */

public class CalcoloUD13U extends Calcolo {

	/**
	 * Stores the position data in the base class for all later field lookups.
	 */
	public CalcoloUD13U(Hashtable posizione) {
		super(posizione);
	}

	/**
     * Questo metodo restituisce un array contenente tutte le descrizioni
     * testuali dei gruppi omogenei.
     * @return Un array contenente le descrizioni dei gruppi omogenei.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        // The array order matches the homogeneous group numbering.
        return  new String[] {
            "Terzisti specializzati nelle fasi di tintura",
            "Terzisti specializzati nella fase di rammendo",
            "Terzisti specializzati nelle fasi di finissaggio",
            "Terzisti di piu' grandi dimensioni specializzati " +
                   "nelle fasi di finissaggio", "Terzisti strutturati",
            "Terzisti specializzati nelle fasi di stampa"

        };
    }

    /**
     * Questo metodo popola il vector dei valori ad dei terzisti da utilizzare
     * per il calcolo dei parametri relativi alla formula degli addetti standard.
     * @return Un Vector contenente i parametri necessari al calcolo dell'AD standard.
     */
	public Vector getAD(){

  	 	// Dichiarazione del vettore contenente le variabili per il calcolo
	   	Vector vettAD = new Vector();
	   	// Any exception ends the run.
	   	try {
	   	double n = 0;

		//ad_ys[0] - numero addetti (formula 51 o 50) al netto di A01901/312
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
	   	// The isCodFisc() result selects between formula 51 and formula 50. In both cases
	   	// A01901/312 is subtracted afterwards.
	   	if(isCodFisc()) {
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_51, getPosizione()) - getDoubleValue("A01901")/312;
	    } else {
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_50, getPosizione()) - getDoubleValue("A01901")/312;
 	   	}
 		vettAD.addElement(new Double(n));

		//ad_ys[1]
		vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));

		//ad_ys[2]
		vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));

		//ad_ys[3]
		vettAD.addElement(new Double(getSommaUnitaLocali("B00801")));

		//ad_ys[4]
		vettAD.addElement(new Double(getDoubleValue("C00901")));

		//ad_ys[5] - dummy C01201 pari a 1
	    if(getDoubleValue("C01201") == 1) vettAD.addElement(new Double(1));
		else vettAD.addElement(new Double(0));

		//ad_ys[6]
  		vettAD.addElement(new Double(getDoubleValue("D00201")));

		//ad_ys[7]
		vettAD.addElement(new Double(getDoubleValue("D00301")));

		//ad_ys[8]
		vettAD.addElement(new Double(getDoubleValue("D00401")));

		//ad_ys[9]
		vettAD.addElement(new Double(getDoubleValue("D00601")));

		//ad_ys[10]
		vettAD.addElement(new Double(getDoubleValue("D00701") + getDoubleValue("D00801")));

		//ad_ys[11]
		vettAD.addElement(new Double(getDoubleValue("D01001")));

		//ad_ys[12]
	    vettAD.addElement(new Double(getDoubleValue("D01401")));

		//ad_ys[13] - dummy: almeno un valore positivo tra D01601 e D02101
		if (getDoubleValue("D01601")+
			getDoubleValue("D01701")+
			getDoubleValue("D01801")+
			getDoubleValue("D01901")+
			getDoubleValue("D02001")+
			getDoubleValue("D02101") > 0)
		{
			// The fields are summed, so negative values can cancel positive ones. The dummy is 1
			// only when the total is positive.
			vettAD.addElement(new Double(1));
		} else vettAD.addElement(new Double(0));

		//ad_ys[14] - dummy: almeno un valore positivo tra D02201 e D02701
		if (getDoubleValue("D02201")+
			getDoubleValue("D02301")+
			getDoubleValue("D02401")+
			getDoubleValue("D02501")+
			getDoubleValue("D02601")+
			getDoubleValue("D02701") > 0)
			{
				vettAD.addElement(new Double(1));
			} else vettAD.addElement(new Double(0));

		//ad_ys[15] - ad_ys[17]
		vettAD.addElement(new Double(getDoubleValue("D02801_NEW")));
		// These three fields use the _NEW keys and fill positions 16 and 17.
		vettAD.addElement(new Double(getDoubleValue("D02901_NEW")));
		vettAD.addElement(new Double(getDoubleValue("D03001_NEW")));

		//ad_ys[18]
		vettAD.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201")));

		//ad_ys[19]
		vettAD.addElement(new Double(getDoubleValue("E00301") +
									 getDoubleValue("E00401") +
									 getDoubleValue("E00501") +
									 getDoubleValue("E00601")));

		//ad_ys[20]
		vettAD.addElement(new Double(getDoubleValue("E00701") + getDoubleValue("E00801")));

		//ad_ys[21]
		vettAD.addElement(new Double(getDoubleValue("E00901") +
									 getDoubleValue("E01001") +
									 getDoubleValue("E01101") +
									 getDoubleValue("E01201") +
									 getDoubleValue("E01301") +
									 getDoubleValue("E01401") +
									 getDoubleValue("E01501") +
									 getDoubleValue("E01601")));

		//ad_ys[22]
		vettAD.addElement(new Double(getDoubleValue("E01701") + getDoubleValue("E01801") +
									 getDoubleValue("E01901") + getDoubleValue("E02001") +
									 getDoubleValue("E02101") + getDoubleValue("E02201") +
									 getDoubleValue("E02301")+ getDoubleValue("E02401")));
	    }  catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

	return vettAD;
	}

	/**
	 * Builds the regression variables by position. Inserting or reordering an element shifts every
	 * later one.
	 */
	public Vector getRegressione() {

		Vector VariabiliReg = new Vector();
		try{
			// Valori negativi sostituiti con zero
			double cvProd = max( 0, CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione) );

			VariabiliReg.addElement(new Double(cvProd));

			// Beni strumentali mobili (minimo 1250) elevati a potenza
			double Stk1250 = max( CalcoliUtili.getBeniStrumentaliMobili(posizione), 1250);
			VariabiliReg.addElement(new Double(Math.pow(Stk1250,0.45)));
			VariabiliReg.addElement(new Double(Math.pow(Stk1250,0.5)));
			VariabiliReg.addElement(new Double(Math.pow(Stk1250, 0.55)));

		 	// The 0.55 power is scaled down when kw_stock is below 1000. Example: C00101=10 and
		 	// Stk1250=20000 give kw_stock=0.5, so the term is multiplied by 0.0005.
		 	double kw_stock = getDoubleValue("C00101") * 1000/ Stk1250;
			if( kw_stock < 1000 ){
				VariabiliReg.addElement(new Double(Math.pow(Stk1250, 0.55) * (kw_stock/1000) ));
			}else{
				VariabiliReg.addElement(new Double(Math.pow(Stk1250, 0.55)));
			}

			VariabiliReg.addElement(new Double(Math.pow(Stk1250, 0.6)));

			VariabiliReg.addElement(new Double(Math.pow(Stk1250, 0.8)));

			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
		 	VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
			// Spese acquisti servizi
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));

			// Altri costi per servizi e godimento di beni di terzi
		  	double e_serNol = CalcoliUtili.getAltriCostiServizi(getPosizione()) + CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione());
		  	VariabiliReg.addElement(new Double(e_serNol));

			// Come sopra, piu' spese acquisti servizi
		  	VariabiliReg.addElement(new Double(e_serNol + QF_SERVIZI_EURO));

		  	//soci
		  	double soci_col = getSociFam(8);
		  	VariabiliReg.addElement(new Double(soci_col));

		  	VariabiliReg.addElement(new Double(getSommaUnitaLocali("B00401")));

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return VariabiliReg;

	}

}
