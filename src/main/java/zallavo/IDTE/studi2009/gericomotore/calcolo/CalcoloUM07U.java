/*
 * Builds the UM07U model's input vectors from the inherited position table. getAD puts a worker
 * count from NumeroAddetti first, then field values, and sends D00301 and D00501 each into one of
 * two slots through tests against 20. getRegressione derives CVPROD from production value adjusted
 * by stock changes and adds cost, logarithm and goods terms. It then reads its own earlier
 * elements back by index to form territorial products, and ends with a municipal differential term
 * and a share of D01901. Exceptions are logged and the partial vector is returned.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Classe che rappresenta il modello
 *	Unita Media 07U: Commercio al dettaglio
 *					 merceria tessuti lana ed affini
 */
public class CalcoloUM07U extends Calcolo
{	/**
	 * Costruttore classe di calcolo
	 * @param lposizione Lista pratiche gerico ricevute in trattamento
	 */
	public CalcoloUM07U(Hashtable lposizione)
	{	super(lposizione);
	}
	
	/**
	 * Descrizioni dei gruppi omogenei
	 * @return Array di String
	 */
	public String[] getDescrizioniGruppiOmogenei() 
	{	return new String[] { "Negozi con vendita prevalente di filati per maglieria",//0
								"Mercerie con vendita prevalente di articoli di biancheria personale e calze che si approvvigionano da commercianti all'ingrosso", //1
								"Mercerie tradizionali di piccole dimensioni", //2
								"Mercerie con vendita prevalente di tessuti per l'arredamento e biancheria per la casa", //3
								"Mercerie di piu' grandi dimensioni con assortimento despecializzato", //4
								"Mercerie di medie dimensioni", //5
								"Mercerie con vendita prevalente di linee di biancheria personale e calze che si approvvigionano da ditte produttrici", //6
								"Mercerie con vendita prevalente di maglieria, camicie ed altri capi di abbigliamento", //7
								"Mercerie con vendita prevalente di tessuti e foderami per confezioni", //8
						 	 };
	}
	
	/**
	 * Metodo che restituisce gli addetti del modello UM 07U
	 * @return Vector contenenti i dati di input e di output del modello UM 07U
	 */
	public Vector getAD()
	{	Vector vettAD=new Vector();
		try
		{	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
			// The instance is built for 1 and the formula is chosen by isCodFisc, FORMULA_3 or
			// FORMULA_8, each called with an extra argument 1; the result is stored without a
			// floor.
			if(isCodFisc())	{double num = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione(), 1);vettAD.addElement(new Double(num)); }
            else {double num = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione(), 1);vettAD.addElement(new Double(num));}
			vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			vettAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			vettAD.addElement(new Double(getDoubleValue("D00101")));
			vettAD.addElement(new Double(getDoubleValue("D00201")));
			// D00301 fills one of two slots by opposing threshold tests. D00301 10 with D00501 25
			// fills the first slot with 10 and the second with 0. D00301 25 with D00501 10 gives 0
			// and 25. When both are at least 20, or both are below 20, both slots are 0.
			if (getDoubleValue("D00301")< 20 && getDoubleValue("D00501")>= 20) vettAD.addElement(new Double(getDoubleValue("D00301")));
			else vettAD.addElement(new Double(0));
			if (getDoubleValue("D00301") >= 20 && getDoubleValue("D00501")< 20) vettAD.addElement(new Double(getDoubleValue("D00301")));
			else vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(getDoubleValue("D00401")));
			// D00501 goes to the first slot when D00501+D00401 is below 20 and D00301 is at least
			// 20, and to the second in the reverse case. Example: D00401 5, D00501 10, D00301 30
			// put 10 in the first slot.
			if (getDoubleValue("D00501")+getDoubleValue("D00401")<20 && getDoubleValue("D00301")>=20) vettAD.addElement(new Double(getDoubleValue("D00501")));
			else vettAD.addElement(new Double(0));
			if (getDoubleValue("D00501")+getDoubleValue("D00401")>=20 && getDoubleValue("D00301")<20) vettAD.addElement(new Double(getDoubleValue("D00501")));
			else vettAD.addElement(new Double(0));
			vettAD.addElement(new Double(getDoubleValue("D00601")));
			vettAD.addElement(new Double(getDoubleValue("D00701")));
			vettAD.addElement(new Double(getDoubleValue("D00801")));
			vettAD.addElement(new Double(getDoubleValue("D00901")));
			vettAD.addElement(new Double(getDoubleValue("D01001")));
			vettAD.addElement(new Double(getDoubleValue("D01301")));
			vettAD.addElement(new Double(getDoubleValue("D01401")));
			vettAD.addElement(new Double(getDoubleValue("D01901")));
			vettAD.addElement(new Double(getDoubleValue("D02001")));
			vettAD.addElement(new Double(getDoubleValue("D02301")));
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }
		return(vettAD);
	}
	
	/**
	 * Metodo che restituisce i valori inputi con cui calcolare il reddito 
	 * presunto per il modello UM 07U
	 * @return Vector contenenti i dati di input del modello UM 07U
	 */
	public Vector getRegressione()
	{	Vector vettREG=new Vector();
		// Any exception ends the run.
		try
		{	double []TERPOND=getClustersTerritoriali("comtr.txt",new String[]{"B00401"},false,false);
			impostaTerrPonderata(TERPOND); 
			// Fills the inherited arrayClusterTerr field with municipal clusters for B00101.
			arrayClusterTerr=getClustersTerritoriali("comtr.txt","B00101",new String[]{"B00401"},"comunale");
			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			// Production value plus the opening stock figure minus the closing one, floored at 0:
			// 1000 + 200 - 1500 gives 0.
			double CVPROD = Math.max(0,CalcoliUtili.getCvProd(getPosizione())+CalcoliUtili.getEsistenzeUltraArt93(getPosizione())-CalcoliUtili.getRimanenzeUltraArt93(getPosizione()));
			vettREG.addElement(new Double(CVPROD));
			double AL_COSTI = CalcoliUtili.getSpeseAcquistiServizi(getPosizione())+CalcoliUtili.getAltriCostiServizi(getPosizione())+CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione())+SpeseLavDip; 
			vettREG.addElement(new Double(AL_COSTI)); 
			// The +10 sets the value at zero cost and production: with CVPROD and AL_COSTI both 0
			// the result is log10(10) = 1.
			double LGCOSTI=Math.log10(CVPROD + 10.0 + AL_COSTI);
			vettREG.addElement(new Double(LGCOSTI));
			double W_STOCK = max(CalcoliUtili.getBeniStrumentaliMobili(posizione),0.0);
			vettREG.addElement(new Double(W_STOCK));
			double SOCI_FAM = getSociNew(3) + getColNew(3);
			vettREG.addElement(new Double(SOCI_FAM));
			// Count of units with B00101 compiled; when it is zero every territorial term below is
			// 0.
			double n=getUnitaLocaliCompilate(new String[]{"B00101"});
			// Reads back element 0 (CVPROD) and element 2 (LGCOSTI), so the first additions above
			// must keep their order.
			if(n!=0) vettREG.addElement(new Double( ( ( (Double)vettREG.elementAt(0) ).doubleValue() * ( TERPOND[0] + TERPOND[3]) ) / n )); else vettREG.addElement(new Double(0));
			if(n!=0) vettREG.addElement(new Double( ( ( (Double)vettREG.elementAt(0) ).doubleValue() * ( TERPOND[2] + TERPOND[4]) ) / n )); else vettREG.addElement(new Double(0));
			if(n!=0) vettREG.addElement(new Double( ( ( (Double)vettREG.elementAt(2) ).doubleValue() * ( TERPOND[0] + TERPOND[3]) ) / n )); else vettREG.addElement(new Double(0));
			if(n!=0) vettREG.addElement(new Double( ( ( (Double)vettREG.elementAt(2) ).doubleValue() * ( TERPOND[1] + TERPOND[6]) ) / n )); else vettREG.addElement(new Double(0));
			if(n!=0) vettREG.addElement(new Double( ( ( (Double)vettREG.elementAt(2) ).doubleValue() * ( TERPOND[2] + TERPOND[4]+TERPOND[5]) ) / n)); else vettREG.addElement(new Double(0));
			String[] campiRichiesti={"B00401"};
			getUnitaLocaliCompilate(campiRichiesti);
			// The sum of municipal differentials multiplies CVPROD directly, with no division by a
			// unit total.
			double DF_AFNE = getSommaDifferenzialiComunali("diffcomcanaffloc.txt","B00101",campiRichiesti);
			double CVP_AFVE=(CVPROD * DF_AFNE);
			vettREG.addElement(CVP_AFVE);
			// Element 0 (CVPROD) times D01901 divided by 100.
			vettREG.addElement(new Double( ( (Double)vettREG.elementAt(0) ).doubleValue()* getDoubleValue("D01901") / 100)); 
		}
		catch(Exception e) { MetodiUtili.logEccezioni(e); }
		return(vettREG);
	}

}
