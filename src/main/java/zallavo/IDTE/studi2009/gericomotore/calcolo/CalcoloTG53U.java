package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.gericomotore.common.GestisciFormule;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTG53U extends Calcolo{

	/** Costruttore */
	public CalcoloTG53U( final Hashtable posizione ){
  		super( posizione );
 	}

	/** Gestisce il calcolo del numero di addetti */
	public Vector getAD() throws Exception{
		Vector variabiliAD = new Vector();
		try{
	   		double n = 0.0;
		 	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			// Any tipo reddito other than 1 or 2 matches no branch, so n stays 0.0 and that zero
			// is the first element of the vector.
			if( getTipoReddito() ==1 && isCodFisc() )
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_65, getPosizione(), 1.0);
			else if(getTipoReddito() ==1 && !isCodFisc() )
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_66, getPosizione(), 1.0);
			else if(getTipoReddito() ==2 && isCodFisc() )
				n = numeroAddetti.calcolaProfessionisti( numeroAddetti.FORMULA_67,  true, 40, 45, "D09501", "D09601", "", getPosizione(), false );
			else if(getTipoReddito() ==2 && !isCodFisc() )
				n = numeroAddetti.calcolaProfessionisti( numeroAddetti.FORMULA_67, false, 40, 45, "D09501", "D09601", "A00901", getPosizione(), false );

			// Professional activities always report at least one worker, so a zero result from
			// calcolaProfessionisti becomes 1; business income (tipo 1) keeps whatever the formula
			// gives, zero included.
			if(getTipoReddito() == 2 && n == 0) n = 1; //Il numero di addetti non può essere zero nelle attività professionali

			// The caller reads these values by position, so the order in which they are added is
			// part of the contract.
			variabiliAD.addElement(new Double(n));

			//Somma contributi EV, lavoro dip.e reddito assimilato
			variabiliAD.addElement(new Double(GestisciFormule.calcolaEspressione("D00101+D00201", this.getPosizione())));
			n = GestisciFormule.calcolaEspressione("D00301+D00401+D00501+D00601+D00701", this.getPosizione());
			variabiliAD.addElement(new Double(n));
			variabiliAD.addElement(new Double(this.getDoubleValue("D00801")));

			//Ricavi, compensi prestazioni (si usano i campi r di mod Regione)
			n =	getDoubleValue("D00901_NEW") + getDoubleValue("D01001_NEW") + getDoubleValue("D01101_NEW") +
				getDoubleValue("D01201_NEW") + getDoubleValue("D01301_NEW") + getDoubleValue("D01401_NEW") +
				getDoubleValue("D01501_NEW");
			variabiliAD.addElement(new Double(n));

		//  variabili sulla suddivisione dei compensi e ricavi:
		//  le variabili si definiscono sommando i relativi compensi e
		//  ricavi per la percentuale di qual. della spesa o attività
		    n = GestisciFormule.calcolaEspressione("(D01601+D01701+D01801+D01901+D02001+D02101+D02201)*D05201/100", this.getPosizione());
			variabiliAD.addElement(new Double(n));

			n = GestisciFormule.calcolaEspressione("(D01601+D01701+D01801+D01901+D02001+D02101+D02201)*D05401/100", this.getPosizione());
			variabiliAD.addElement(new Double(n));

			// The share left after D05201 and D05401 is clamped at zero, so if the two percentages
			// add up to more than 100 this variable is 0 rather than negative. Example: with 60
			// and 50 the base is multiplied by 0, not by -10/100.
			n = GestisciFormule.calcolaEspressione("(D01601+D01701+D01801+D01901+D02001+D02101+D02201)", this.getPosizione()) *
				Math.max(GestisciFormule.calcolaEspressione("100-D05201-D05401", this.getPosizione()), 0) / 100;
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D02601");
			variabiliAD.addElement(new Double(n));

		//Gg utilizzo abitaz. prod. e strumentale(regolaz. valori con gli anni precedenti)
			n = getDoubleValue("D08301") + getDoubleValue("D08303");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D08401") + getDoubleValue("D08403");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D08501") + getDoubleValue("D08503");
			variabiliAD.addElement(new Double(n));

			n = getDoubleValue("D08601") + getDoubleValue("D08603");
			variabiliAD.addElement(new Double(n));
		}
		catch(Exception e){
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}

	/** Restituisce i nomi dei gruppi omogenei */
	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
			"Interpreti",
			"Centri di traduzione e interpretariato",
			"Organizzatori di convegni e/o congressi",
			"Organizzatori di fiere e/o mostre",
			"Traduttori",
			"Traduttori/interpreti",
			"Centri di traduzione di piccole dimensioni",
			"Traduttori per centri di traduzione e interpretariato",
			"Piccoli organizzatori di convegni e/o congressi",
			"Uffici residence",
			"Traduttori per case editrici/cinematografiche",
			"Corsi di lingue"
		};
	}

	/** Gestisce la metodologia della regressione */
	public Vector getRegressione() throws Exception{
		Vector variabiliReg = new Vector();
		try{
			int i = getTipoReddito();
    		double n = 0.0;

		/* REGRESSIONE LINEARE */

			if(i == 1){ //Attività economiche

				double CVPROD=0, CVPROSE=0, CVSEDIP=0;
				double beniStrum			= CalcoliUtili.getBeniStrumentaliMobili(getPosizione());

				//Variabili sui costi
				CVPROD = CalcoliUtili.getCvProd(getPosizione());
				// CVPROD goes into the vector clamped at zero, but the model gets the raw value,
				// which may be negative.
				variabiliReg.addElement(new Double(Math.max(CVPROD, 0))); //Cost. var. prod.
				setValueInGericoModel("CvProd", CVPROD);

				setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione()));

				setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));

				setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione()));

				setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione()));

				variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione()))); //Ser. AC.

				CVPROSE = CalcoliUtili.getCvProse(getPosizione());
				// When CVPROD is negative, purchased services replace CVPROSE in the vector, so
				// the two never reach the regression together as a negative value.
				if (CVPROD < 0) //Si applica solo se la variabile CVPROD < 0
					CVPROSE = CalcoliUtili.getSpeseAcquistiServizi(getPosizione());
				variabiliReg.addElement(new Double(CVPROSE));

				variabiliReg.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione())));

				//Variabili CVPROSE-CVLAV (differenza tra C.Var prod per servizi e sp.lav.dipendente)
				CVPROSE = CalcoliUtili.getCvProse(getPosizione());

				CVSEDIP = CVPROSE + CalcoliUtili.calcolaAbbattimentoF12(getPosizione());

				if (CVPROD < 0) //Si applica solo se la variabile CVPROD < 0
					CVSEDIP = CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
				variabiliReg.addElement(new Double(CVSEDIP));

				//Variabili sui beni strumentali
				n = 0.0;
				// The power is taken only for positive values; zero or negative capital goods give
				// 0, never NaN from a fractional exponent.
				if (beniStrum > 0) n = Math.pow(beniStrum, 0.4);
				variabiliReg.addElement(new Double(n));

				n = 0.0;
				if (beniStrum > 0) n = Math.pow(beniStrum, 0.5);
				variabiliReg.addElement(new Double(n));

				n = 0.0;
				if (beniStrum > 0) n = Math.pow(beniStrum, 0.6);
				variabiliReg.addElement(new Double(n));

				//Variabili sulle scorte
				n =		Math.max(GestisciFormule.calcolaEspressione("(A01402+A01502)/100-1", getPosizione()), 0) +
						GestisciFormule.calcolaEspressione("(A01202+A01302)/100+(A01002 + A01102)/100", getPosizione());
				variabiliReg.addElement(new Double(n));

				//Variabili sull'utilizzo dell'immobile
				n =		getDoubleValue("D07701") +
						Math.round(getDoubleValue("D07801")/25) + Math.round(getDoubleValue("D07901")/250);
				variabiliReg.addElement(new Double(n));

			}

			if(i == 2){ //Attività professionali

	    		double SPSLAV_A=0,EA_CONSU = 0, EA_ALSPE = 0, ALCON_A = 0, STRA = 0;

				STRA = CalcoliUtili.getValBeniStrumMobG( posizione); //Beni strumentali

				//Spesa lavoro dipendente
				double SpeseLavDipProf = CalcoliUtili.getSpeseLavDipG( posizione );	//Spesa lavoro dipendente
				// X00201 is added and X00101 subtracted before both the SPSLAV_A sum and the value
				// stored in the model, so both see the adjusted labour cost.
				SpeseLavDipProf = SpeseLavDipProf + getDoubleValue("X00201") - getDoubleValue("X00101");
				SPSLAV_A	= SpeseLavDipProf																							+
							  CalcoliUtili.getSpeseCoCoCoG( posizione ) +
							  CalcoliUtili.getCompensiTerziG( posizione ); //F12
				variabiliReg.addElement(new Double(SPSLAV_A));
				setValueInGericoModel("SpeseLavDipProf", SpeseLavDipProf);

				//Altri costi
				 EA_CONSU = CalcoliUtili.getConsumiG( posizione );
				 variabiliReg.addElement(new Double(EA_CONSU));

				 EA_ALSPE = CalcoliUtili.getAltreSpeseG( posizione );
				 variabiliReg.addElement(new Double(EA_ALSPE));

				 ALCON_A = EA_CONSU + EA_ALSPE;
				 variabiliReg.addElement(new Double(ALCON_A));

				 // This is the total of labour cost and other costs, SPSLAV_A plus ALCON_A.
				 variabiliReg.addElement(new Double(SPSLAV_A + ALCON_A));

 				//Beni Strumentali Mobili
				n = 0.0;
				if (STRA > 0) n = Math.pow(STRA, 0.4);
				variabiliReg.addElement(new Double(n));
				setValueInGericoModel("BeniProf", CalcoliUtili.getValBeniStrumMobG( posizione));

				n = 0.0;
				if (STRA > 0) n = Math.pow(STRA, 0.5);
				variabiliReg.addElement(new Double(n));

				n = 0.0;
				if (STRA > 0) n = Math.pow(STRA, 0.6);
				variabiliReg.addElement(new Double(n));

				//Variabili sull'utilizzo dell'immobile
				n =		getDoubleValue("D07701") +
						Math.round(getDoubleValue("D07801")/25) + Math.round(getDoubleValue("D07901")/250);
				variabiliReg.addElement(new Double(n));

				variabiliReg.addElement(new Double(getDoubleValue("D08001")));

				//Costi telefonici e assimilati
				n =	getDoubleValue("D01201_NEW");
				double app=0.0;
				// The share of D01201_NEW is computed only when it is positive, so the sum of the
				// revenue fields below is never zero at this point. This holds only if the other
				// fields are not negative.
				if(n > 0){
					app = getDoubleValue("D01201_NEW") /
						(getDoubleValue("D00901_NEW") + getDoubleValue("D01001_NEW") + getDoubleValue("D01101_NEW") +
						getDoubleValue("D01201_NEW") + getDoubleValue("D01301_NEW") + getDoubleValue("D01401_NEW") +
						getDoubleValue("D01501_NEW")) *
					getDoubleValue("D08001");
				}
				variabiliReg.addElement(new Double(app));

			}

      }
      catch(Exception e){
			// An exception ends the run, and a tipo reddito other than 1 or 2 gives an empty
			// vector.
			MetodiUtili.logEccezioni(e);
      }
      return variabiliReg;
   }
}
