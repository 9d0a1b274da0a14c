package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Sector calculation for tg95: builds the discriminant vector and the regression variables from
 * the fields held in the position table passed to the constructor.
 */
public class CalcoloTG95U extends Calcolo {

	public CalcoloTG95U(Hashtable posizione) {
		super(posizione);
	}

	
	/**
	 * @return Il vettore AD dove:<br>
	 * AD[0]=Numero di addetti
	 * AD[1]=Unita locali magazzini m/q
	 * AD[2]=Quota superficie palestra
	 * AD[3]=Lettini/poltrone
	 * AD[4]=Unita' esercizio sala massaggi
	 * AD[5]=Quota Solarium sottratta alla quota palestra
	 * AD[6]=Unita' abbonamenti
	 * AD[7]=Ingressi giornalieri mese
	 * AD[8]=Ingressi multipli
	 * AD[9]=Sedute di acquisto
	 * AD[10]=Cartellini magnetici
	 * AD[11]=Lavatrici accessori
	 * AD[12]=Squadre sportive
	 * AD[13]=Bagni in piscina.*/
	@Override
	public Vector getAD()  {
		Vector<Double> vVettoreDiscriminante = new Vector<Double>();
		// Any exception ends the run.
		try{
			// Numero addetti:
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			// The headcount formula depends on isCodFisc(); both branches use a weight of 1.0,
			// unlike tg96, which weights by months.
			if (isCodFisc()){
				double numAddetti = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
				vVettoreDiscriminante.addElement(new Double(numAddetti));
			}else {
				double numAddetti = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
				vVettoreDiscriminante.addElement(new Double(numAddetti));
			}
			
			// Unita' locali magazzino
			vVettoreDiscriminante.addElement(new Double(getSommaUnitaLocali("B00901")));
			
			// Quote superfici destinate a palestra
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D00501")));
			
			// Lettini poltrone
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D00701")));

			// Unita' esercizio sale massaggi
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D01001")));

			// Quota solarium sulla quota palestra
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D01101")));

			// Unita' abbonamento
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D01401")));

			// Ingressi giornalieri
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D01501")));

			// Ingressi multipli
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D01601")));

			// Sedute acquisto
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D01701")));

			// Cartellini elettronici
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("D01901")));

			// Lavatrici o altri dispositivi
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("E00901")));			
			
			// Squadre sportive
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("E02301")));

			// Bagni piscina
			vVettoreDiscriminante.addElement(new Double(getDoubleValue("E02401")));
						
		}catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
		}		
		return vVettoreDiscriminante;
	}
	
	/**
	 * Restituisce le denominazioni per i 6 gruppi omogenei di tg95.
	 * @return the descrizioniGruppiOmogenei
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// Order matters: the position of each name is the index of its homogeneous group.
		return new String[]{"Stabilimenti termali","Centri massaggi",	
				"Centri fitness","Centri benessere","Solarium", "Centri dimagrimento"};
	}
	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo#getRegressione()
	 */
	@Override
	public Vector getRegressione() {
		Vector<Double> VariabiliReg = new Vector<Double>();
		try{
			//REG[0]=Pond
			double peso_SSN = 1- getDoubleValue("D00201")/100;
			
			//REG[1]=Rimuneratore
			double cvProd = max (0,CalcoliUtili.getCvProd(posizione)
	    			    +CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
	    // The comment labels start at REG[1], but this is element 0 of the vector; the weight
	    // itself is never added.
	    VariabiliReg.addElement(new Double(cvProd*peso_SSN));
	    
	    //REG[2]=Servizi effettivi
	    double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
	    VariabiliReg.addElement(new Double(QF_SERVIZI_EURO*peso_SSN));
	    
	    //REG[3]=Costi effettivi (no costi non deducibili)
      VariabiliReg.addElement(new Double((cvProd+QF_SERVIZI_EURO)*peso_SSN));
      
      //REG[4]=Spese personale
      double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
      VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO*peso_SSN));
      
      //REG[5]=Quota costi
      VariabiliReg.addElement(new Double((cvProd+QF_SERVIZI_EURO+QF_SPS_DIP_EURO)*peso_SSN));
      
      //  REG[6]=Altri costi dei servizi
      double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione)+
      									CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
      VariabiliReg.addElement(new Double(E_serNol*peso_SSN));
      
      //REG[7]=Soci collaboratori
      double SOCI_COL = getSociFam(3);
      VariabiliReg.addElement(new Double(SOCI_COL*peso_SSN));
      
      //REG[8]=strumentali netti
      double Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(posizione);
      // Negative asset values are floored at zero for this variable only; REG[9] uses the raw
      // value.
      double pm = max (0.0, Stockl10);
      VariabiliReg.addElement(new Double(pm*peso_SSN));
      
      //REG[9]=Strumentali senza 0
      double stk1500 = Math.max(1500,Stockl10);
      // Floor of 1500 before the square root. Example: 900 becomes sqrt(1500) ≈ 38.7, and 10000
      // gives 100.
      VariabiliReg.addElement(new Double(Math.pow(stk1500,0.5)*peso_SSN));
      
      //REG[10]=Costi logaritmici
      VariabiliReg.addElement(new Double(log10(cvProd+QF_SERVIZI_EURO+
		    QF_SPS_DIP_EURO+E_serNol+10)*peso_SSN));
      
      //REG[11]=Unita' locali
      VariabiliReg.addElement(new Double(getSommaUnitaLocali("B00901")*peso_SSN));
	
		}catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;
	}

}
