/*
 * Builds the numeric inputs for a calculation from the position table given to the superclass:
 * getAD fills a positional vector of AD variables, getRegressione fills the regression variables,
 * and getDescrizioniGruppiOmogenei returns fixed group labels. Most AD slots depend on how many
 * local units have B00301 filled. Exactly one of each single-unit and multi-unit pair is non-zero,
 * and both are zero when no unit qualifies. getRegressione first registers weighted territorial
 * clusters, then derives CVPROD and scales it by caps, percentages, a municipal differential and
 * cluster shares. Both builders log any exception and return the vector filled so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;



/**
 * All field reads go through inherited helpers that work on the position table passed to the
 * constructor, so this class holds no state of its own.
 */
public class CalcoloUM05U extends Calcolo
{

	/**
	 * The table is handed to the superclass unchanged; every getter used below reads from it.
	 */
	public CalcoloUM05U(Hashtable posizione)
	{
		super(posizione);
	}

	/**
	 * Builds the vector of AD variables in a fixed order. The position of each element is its
	 * meaning for the consumer, so any insertion or removal shifts every later variable. If an
	 * exception occurs, it ends the run.
	 */
	public Vector getAD() throws Exception
	{
		// Slots are appended one at a time, so an exception mid-way leaves a vector with only the
		// slots reached so far.
		Vector VariabiliAD = new Vector();
		
		try{
		double app=0.0;

				
		NumeroAddetti numeroAddetti= NumeroAddetti.getInstance(1.0);
		double n=0.0;
		// The employee-count formula depends on isCodFisc: FORMULA_3 when it is true, FORMULA_8
		// otherwise.
		if (isCodFisc())
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione());
		else
			n =  numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione());
		// The count never drops below one, e.g. a computed 0.4 becomes 1.0 and 3.2 stays 3.2.
		VariabiliAD.addElement(new Double(Math.max(1.0, n)));

		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));
		else
			VariabiliAD.addElement(new Double(0.0));
		// Only B00301 decides the branch, while the value is the B00401 unit sum plus the single
		// field B19101.
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")+getDoubleValue("B19101")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")+getDoubleValue("B19201")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		// The flag reads only the first multiple-form entry (index 0): it is 1 when exactly one
 		// unit qualifies, its B01101 is 1 or 2, and its B00801 is at most 186.
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1&&(getDoubleValueQuadroMultiplo("B01101",0)==1 || getDoubleValueQuadroMultiplo("B01101",0)==2) && getDoubleValueQuadroMultiplo("B00801",0)<=186)
			VariabiliAD.addElement(new Double(1));
 		else
			VariabiliAD.addElement(new Double(0.0));
 		

		// These three slots mirror the previous three for more than one qualifying unit. With a
		// count of 0, both blocks add 0.0.
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")+getDoubleValue("B19101")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")+getDoubleValue("B19201")));
		else
			VariabiliAD.addElement(new Double(0.0));



		// D03601 lands in the single-unit slot or the multi-unit slot only when D04601 or D04701
		// equals 1; otherwise both slots are 0.0.
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1&&(getDoubleValue("D04601")==1||getDoubleValue("D04701")==1))
			VariabiliAD.addElement(new Double(getDoubleValue("D03601")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1&&(getDoubleValue("D04601")==1||getDoubleValue("D04701")==1))
			VariabiliAD.addElement(new Double(getDoubleValue("D03601")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		// D03801 is added whatever the local-unit count is.
 		VariabiliAD.addElement(new Double(getDoubleValue("D03801")));
 		// The indicators use the same conditions as the two D03601 slots above, so each is 1
 		// exactly when its D03601 slot was filled.
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1&&(getDoubleValue("D04601")==1||getDoubleValue("D04701")==1))
			VariabiliAD.addElement(new Double(1));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1&&(getDoubleValue("D04601")==1||getDoubleValue("D04701")==1))
			VariabiliAD.addElement(new Double(1));
		else
			VariabiliAD.addElement(new Double(0.0));

		// These three fields are copied without any local-unit condition.
		VariabiliAD.addElement(new Double(getDoubleValue("D02501")));
		VariabiliAD.addElement(new Double(getDoubleValue("D02601")));
		VariabiliAD.addElement(new Double(getDoubleValue("D02801")));

		// D00101, D00301 and D00401 appear twice: first in single-unit slots, then in multi-unit
		// slots.
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00101")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00301")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00401")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00101")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00301")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00401")));
		else
			VariabiliAD.addElement(new Double(0.0));
		// The single-unit block holds fourteen slots, from D00801 through D02301.
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00801")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00901")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01001")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01201")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01301")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01401")));
		else
			VariabiliAD.addElement(new Double(0.0));
		// D01501 and D01601 share one single-unit slot here, but get separate slots in the
		// multi-unit block.
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01501")+getDoubleValue("D01601")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01701")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01801")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01901")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D02001")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D02101")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D02201")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})==1)
			VariabiliAD.addElement(new Double(getDoubleValue("D02301")));
		else
			VariabiliAD.addElement(new Double(0.0));

		// The multi-unit block has eleven slots. It leaves out D01201, D01801, D01901 and D02301,
		// so its positions do not line up with the single-unit block.
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00801")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D00901")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01001")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01301")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01401")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01501")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01601")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D01701")));
		else
			VariabiliAD.addElement(new Double(0.0));
		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D02001")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D02101")));
		else
			VariabiliAD.addElement(new Double(0.0));
 		if (getUnitaLocaliCompilate(new String[]{"B00301"})>1)
			VariabiliAD.addElement(new Double(getDoubleValue("D02201")));
		else
			VariabiliAD.addElement(new Double(0.0));
		// D03001 is always the last AD slot and is unconditional.
		VariabiliAD.addElement(new Double(getDoubleValue("D03001")));
		
		}catch(Exception e){
			// The exception goes no further than the log, and the caller gets the shorter vector
			// returned below.
			MetodiUtili.logEccezioni(e);
		}
		
		return VariabiliAD;
	}

	/**
	 * Returns a fixed list of group descriptions; their order in the array is the only link to
	 * anything else.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{"Imprese che operano con piu' negozi di abbigliamento esterno e intimo",
							"Negozi di calzature uomo/donna/bambino",
							"Imprese di piu' grandi dimensioni che operano con piu' negozi di calzature",
							"Negozi che vendono prevalentemente intimo, calzetteria e maglieria per adulti",
							"Imprese che operano con piu' negozi di calzature",
							"Negozi specializzati in abiti da sposa",
							"Negozi di abbigliamento sportivo-casual",
							"Negozi di calzature con apertura stagionale",
							"Negozi di abbigliamento stagionali",
							"Imprese di grandi dimensioni che operano con piu' negozi di abbigliamento",
							"Negozi di abbigliamento per bambino",
							"Negozi di abbigliamento per adulti di piu' grandi dimensioni",
							"Negozi di abbigliamento in franchising/affiliati che acquistano prevalentemente da produttori",
							"Imprese che operano con piu' negozi di pelletteria, accessori e/o valigeria",
							"Negozi di grandi dimensioni di abbigliamento e calzature",
							"Negozi di confezioni in pelle, abbigliamento per donna e accessori",
							"Negozi di abbigliamento per donna",
							"Negozi di abbigliamento in franchising/affiliati che acquistano prevalentemente da gruppi di acquisto, unioni volontarie, consorzi, cooperative, affiliante",
							"Negozi che vendono prevalentemente maglie e/o camicie per adulti",
							"Negozi di abbigliamento per uomo",
							"Negozi in franchising/affiliati che vendono prevalentemente abbigliamento per bambino",
							"Negozi di abbigliamento di fascia fine/lusso",
							"Imprese che operano con piu' negozi di abbigliamento in franchising",
							"Imprese che operano con piu' negozi di intimo",
							"Imprese di medie dimensioni che operano con piu' negozi di abbigliamento",
							"Negozi di pelletteria, valigeria e altri accessori di fascia medio/economica",
							"Negozi di calzature per adulti",
							"Negozi in franchising/affiliati che vendono prevalentemente intimo e/o abbigliamento mare",
							"Negozi di pelletteria, valigeria e accessori di fascia medio-fine",
							"Imprese di piccole dimensioni che operano con piu' negozi di abbigliamento",
							"Imprese che operano con piu' negozi di abbigliamento e calzature",
							"Negozi di abbigliamento per adulti",
							"Negozi di confezioni in pelle",
							"Negozi che vendono prevalentemente camicie, maglie uomo e cravatte",
							"Negozi che vendono prevalentemente intimo e calzetteria",
							"Negozi di calzature per bambino",
							"Imprese che operano con piu' negozi di abbigliamento per bambino" };
	}

	/**
	 * Builds the regression variables in a fixed positional order. As in getAD, an exception ends
	 * the run rather than being thrown.
	 */
	public Vector getRegressione() throws Exception
	{
		// Slot order is positional here too. The first block holds the cost aggregates, then the
		// capped CVPROD copies, percentage shares, the differential-scaled value and two cluster
		// shares.
		Vector VariabiliReg = new Vector();
		
		try{
		int cluster;
		int numQuadriConB00301;	
		
		int numQ;


		// Stays 1 unless a positive B01501 total lets the municipal differential be computed.
		double DF_AFVE=1;
		// The weighted clusters for units with B00301 are registered through impostaTerrPonderata
		// before any variable is built. Nothing else in this method reads TERPOND.
		double[] TERPOND = getClustersTerritoriali("comtr.txt",
		                                           new String[]{"B00301"}, false,
		                                           false);
		impostaTerrPonderata(TERPOND);



		// CVPROD adds the opening stocks under art. 93 and subtracts the closing ones, floored at
		// zero. For example, 50000 + 2000 - 8000 gives 44000, while a negative result becomes 0.
		double CVPROD = Math.max(0,CalcoliUtili.getCvProd(posizione)+CalcoliUtili.getEsistenzeUltraArt93(posizione)-CalcoliUtili.getRimanenzeUltraArt93(posizione));
		VariabiliReg.addElement(new Double(CVPROD));
 		double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
		VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));
		double QF_CST_SERVIZIO_EURO = CalcoliUtili.getAltriCostiServizi(posizione);
		VariabiliReg.addElement(new Double(QF_CST_SERVIZIO_EURO));
		double QF_SPS_DIP_EURO =CalcoliUtili.calcolaAbbattimentoF12(posizione);
		VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
 		double stockBeniStrumentali = CalcoliUtili.getBeniStrumentaliMobili(posizione);
 		double VBS = stockBeniStrumentali;
 		// The clamp overwrites the assignment above, so VBS is the stock of movable assets, or 0
 		// if that stock is negative.
 		VBS = Math.max(stockBeniStrumentali,0);
		VariabiliReg.addElement(new Double(VBS));
 		double QF_CST_CANONE_NOLO_EURO=CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
		VariabiliReg.addElement(new Double(QF_CST_CANONE_NOLO_EURO));
 		// ALCO_CAN combines other service costs with rental fees. CST_QF then adds service
 		// purchases, giving the sum of all three cost items.
 		double ALCO_CAN = QF_CST_SERVIZIO_EURO+QF_CST_CANONE_NOLO_EURO;
		VariabiliReg.addElement(new Double(ALCO_CAN));
		double CST_QF = QF_SERVIZI_EURO+ALCO_CAN;
		VariabiliReg.addElement(new Double(CST_QF));
		double COL_NEW=getColNew(3);
		VariabiliReg.addElement(new Double(COL_NEW));
		double SOCI_NEW=getSociNew(3);
		VariabiliReg.addElement(new Double(SOCI_NEW));
		// The sum of the partners and collaborators computed just above.
		double SOCI_COL=SOCI_NEW+COL_NEW;
		VariabiliReg.addElement(new Double(SOCI_COL));
		
		// Each cap adds CVPROD limited to that threshold. For CVPROD = 44000 the slots read 25000,
		// 29000, 35000 and 40000, then 44000 for every cap from 45000 up.
		VariabiliReg.addElement(new Double(Math.min(CVPROD,25000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,29000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,35000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,40000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,45000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,50000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,55000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,60000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,70000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,75000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,90000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,100000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,110000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,150000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,170000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,175000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,180000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,210000)));
		VariabiliReg.addElement(new Double(Math.min(CVPROD,420000)));
	
 		// Each D field is read as a percentage of CVPROD, e.g. D01201 = 30 with CVPROD 44000 gives
 		// 13200. D00901 appears in two different slot sums.
 		VariabiliReg.addElement(new Double(CVPROD*getDoubleValue("D01201")/100));
 		VariabiliReg.addElement(new Double(CVPROD*(getDoubleValue("D00901")+getDoubleValue("D01401"))/100));
 		VariabiliReg.addElement(new Double(CVPROD*getDoubleValue("D01701")/100));
		VariabiliReg.addElement(new Double(CVPROD*(getDoubleValue("D00801")+getDoubleValue("D00901"))/100));
 		VariabiliReg.addElement(new Double(CVPROD*getDoubleValue("D01001")/100));
 		
 		
		String  [] campiRichiesti = new String[]{"B00301"};
		
		// municipal differential weighted by the B01501 share of each local unit
		double sommaCampoB15 = getSommaUnitaLocali("B01501");
		// The unconditioned total only decides whether the differential applies. The sum
		// conditioned on B00301 is the denominator.
		double sommaCampoB15Comp = getSommaCondizionataUnitaLocali("B01501", "B00301");
		if (sommaCampoB15>0)
		{
			double sommaPesataDifferenziali = getProdottoDifferenzialiComunali("diffcomcanaffloc.txt", "B00101", campiRichiesti, "B01501");
			double sommaDenominatore1 = sommaCampoB15Comp;
			// For a single-point position whose B01501 share is not 100 (say 80), the denominator
			// is forced to 100. The weighted differential is therefore diluted rather than
			// renormalised.
			if (isMonopunto(campiRichiesti) && sommaCampoB15Comp!=100)
				sommaDenominatore1 = 100;
			DF_AFVE = sommaPesataDifferenziali/sommaDenominatore1;
			// The ratio is rounded to four decimals before it scales CVPROD.
			DF_AFVE = CalcoliUtili.roundSas8(DF_AFVE, 4);
		}
		else
			DF_AFVE = 1;
		
		VariabiliReg.addElement(new Double(CVPROD*DF_AFVE));
		
		double  tmp = 0;
		// numQ is the number of multiple-form entries. Both cluster loops walk the same entries.
		numQ = getNumeroQuadriMultipli(); 
		double count = 0;
		double count14 = 0;
		double totB15=0;
		int i_cluster=0;
		numQuadriConB00301 = 0;
		
		// share of CVPROD attributed to local units in territorial clusters 1 and 4
		if (numQ==0)
			VariabiliReg.addElement(new Double(0.0));
		
		else if (numQ>0)
	 		{		
		 		// numQuadriConB00301 is counted only in this first loop and then reused by the
		 		// second one.
		 		for (int i = 0;i<numQ;i++)
		 		{
		 		 	if (getDoubleValueQuadroMultiplo("B00301",i)>0)
		 				numQuadriConB00301++;
		 			 	
		 		 	String comune =getStringValueQuadroMultiplo("B00101",i);
		 		 	// Entries with an empty or blank municipality add nothing, neither to the
		 		 	// B01501 total nor to the cluster share.
		 		 	if (!((comune == "") || (comune.trim().equals(""))))
		 			{
		 		 		// Column 0 of comtr.txt gives the territorial cluster of the municipality
		 		 		// in B00101.
		 		 		cluster = getClusterTerritoriale("comtr.txt",comune,0);
		 		 		totB15=totB15+getDoubleValueQuadroMultiplo("B01501",i);
		 		 	 	if (cluster==1 ||cluster== 4)
		 		 	 	{
		 		 	 		count += getDoubleValueQuadroMultiplo("B01501",i);
		 		 	 	 	i_cluster++;
		 		 	 	 	count14++;
		 		 	 	 }
		 			}	
		 		}
		 		 	
		 		// With a single qualifying unit and at least one entry in cluster 1 or 4, the
		 		// share becomes the whole 100 percent, so the slot equals CVPROD.
		 		if (numQuadriConB00301==1 && count<100&&i_cluster!=0)
		 			count=100;
		 			
		 		// The default reads count as a percentage. With several units, a non-zero total
		 		// other than 100 rescales by it, e.g. count 60 over totB15 120 gives CVPROD * 0.5.
		 		// A zero total falls back to the fraction of units, e.g. 1 of 2 gives half.
		 		tmp = CVPROD*(count/100);
		 		if (numQuadriConB00301>1 && totB15!=100 && totB15!=0)
		 			tmp = CVPROD*(count/totB15);
		 		if (numQuadriConB00301>1 && totB15==0)
		 			tmp = CVPROD*(count14/numQuadriConB00301);
		 		VariabiliReg.addElement(new Double(tmp));
		 	}

		
		
		 
		// The per-loop accumulators are reset, but numQuadriConB00301 is kept. Recounting it here
		// would double it.
		count = 0;
		double count35 = 0;
		totB15=0;
		i_cluster=0;
		
		// share of CVPROD attributed to local units in territorial clusters 3 and 5
		if (numQ==0)
			VariabiliReg.addElement(new Double(0.0));
		
		else if (numQ>0)
	 		{		
		 		for (int i = 0;i<numQ;i++)
		 		{
		 		 	String comune =getStringValueQuadroMultiplo("B00101",i);
		 		 	if (!((comune == "") || (comune.trim().equals(""))))
		 			{
		 		 		// The same lookup as in the first loop, now testing clusters 3 and 5.
		 		 		cluster = getClusterTerritoriale("comtr.txt",comune,0);
		 		 		totB15=totB15+getDoubleValueQuadroMultiplo("B01501",i);
		 		 	 	if (cluster==3 ||cluster== 5)
		 		 	 	{
		 		 	 		count += getDoubleValueQuadroMultiplo("B01501",i);
		 		 	 	 	i_cluster++;
		 		 	 	 	count35++;
		 		 	 	}
		 			}	
		 		}
		 		 	
		 		// The single-unit rule matches the clusters 1 and 4 case: any match in cluster 3
		 		// or 5 gives a full 100 percent share.
		 		if (numQuadriConB00301==1 && count<100&&i_cluster!=0)
		 			count=100;
		 			
		 		tmp = CVPROD*(count/100);
		 		// The rescaling rules are the same as in the first loop. count35 is the fallback
		 		// when no B01501 shares are present.
		 		if (numQuadriConB00301>1 && totB15!=100 && totB15!=0)
		 			tmp = CVPROD*(count/totB15);
		 		if (numQuadriConB00301>1 && totB15==0)
		 			tmp = CVPROD*(count35/numQuadriConB00301);
		 		VariabiliReg.addElement(new Double(tmp));

		 	}

		 
		}
		catch(Exception e){
			// As in getAD, the exception is logged and the vector built so far is returned.
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;
	}
}
