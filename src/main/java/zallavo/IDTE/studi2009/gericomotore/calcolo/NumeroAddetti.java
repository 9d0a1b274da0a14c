/*
 * Builds head-count formulas as text and evaluates them against a position. Each formula is an
 * expression over field codes such as A00101: employee fields are divided by 312, percentage
 * fields by 100, and some terms are multiplied by a weight held as a string. A single shared
 * instance comes from getInstance, which stores the weight and, when the weight changes, rebuilds
 * the numbered formula table through caricaHtFormule. The table is assembled from small per-group
 * getters that take a group number, and individuaMattone picks that number from the keys present
 * in a position. The calcolaProfessionisti methods add an own-time share, derived from hours and
 * weeks read from the position, to the value calcola returns for a formula key.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;

public class NumeroAddetti extends Formule implements GericoConstants{

	
	/**
	 * Created lazily by getInstance and shared by every caller; the constructor is private, so
	 * getInstance is the only way to obtain it.
	 */
	private static NumeroAddetti instance;
	
	/**
	 * The weight as text with the decimal point turned into a comma, e.g. 0.5 is stored as "0,5".
	 * It is pasted after a "*" into weighted terms, so every formula string built here carries the
	 * weight that was in force when it was built.
	 */
	private String pondCampi;
	
	
	/**
	 * Group numbers 1 to 15 passed as mattone; the getters below switch on the same literal
	 * numbers, so any renumbering here must be matched in every switch.
	 */
	public final int MATTONE_A01=1;
	public final int MATTONE_A02=2;
	public final int MATTONE_A03=3;
	public final int MATTONE_A04=4;
	public final int MATTONE_A05=5;
	public final int MATTONE_A06=6;
	public final int MATTONE_A07=7;
	public final int MATTONE_A08=8;
	public final int MATTONE_A09=9;
	public final int MATTONE_SG93U=10;
	public final int MATTONE_TG82U=11;
	public final int MATTONE_PERSONALE_16=12;
	public final int MATTONE_SM80U=13;
	public final int MATTONE_TG73A=14;
	public final int MATTONE_TG93U=15;
	
	/**
	 * Values passed as the pf argument: in formulaGenerale, PF selects the variant with the
	 * weighted leading 1 and family percentages, and PNF the variant with partners and non-partner
	 * administrators.
	 */
	public boolean PF = true;
	public boolean PNF = false;

	/**
	 * Keys of the formula table; caricaHtFormule stores one formula under each, and callers pass
	 * them to getFormula or to the calcolaProfessionisti methods. The numbering jumps from 47 to
	 * 50.
	 */
	public final Integer FORMULA_1=new Integer(1);
	public final Integer FORMULA_2=new Integer(2);
	public final Integer FORMULA_3=new Integer(3);
	public final Integer FORMULA_4=new Integer(4);
	public final Integer FORMULA_5=new Integer(5);
	public final Integer FORMULA_6=new Integer(6);
	public final Integer FORMULA_7=new Integer(7);
	public final Integer FORMULA_8=new Integer(8);
	public final Integer FORMULA_9=new Integer(9);
	public final Integer FORMULA_10=new Integer(10);
	
	public final Integer FORMULA_11=new Integer(11);
	public final Integer FORMULA_12=new Integer(12);
	public final Integer FORMULA_13=new Integer(13);
	public final Integer FORMULA_14=new Integer(14);
	public final Integer FORMULA_15=new Integer(15);
	public final Integer FORMULA_16=new Integer(16);
	public final Integer FORMULA_17=new Integer(17);
	public final Integer FORMULA_18=new Integer(18);
	public final Integer FORMULA_19=new Integer(19);
	public final Integer FORMULA_20=new Integer(20);
	public final Integer FORMULA_21=new Integer(21);
	public final Integer FORMULA_22=new Integer(22);
	public final Integer FORMULA_23=new Integer(23);
	public final Integer FORMULA_24=new Integer(24);
	public final Integer FORMULA_25=new Integer(25);
	public final Integer FORMULA_26=new Integer(26);
	public final Integer FORMULA_27=new Integer(27);
	public final Integer FORMULA_28=new Integer(28);
	public final Integer FORMULA_29=new Integer(29);
	public final Integer FORMULA_30=new Integer(30);
	public final Integer FORMULA_31=new Integer(31);
	public final Integer FORMULA_32=new Integer(32);
	public final Integer FORMULA_33=new Integer(33);
	public final Integer FORMULA_34=new Integer(34);
	public final Integer FORMULA_35=new Integer(35);
	public final Integer FORMULA_36=new Integer(36);
	public final Integer FORMULA_37=new Integer(37);
	public final Integer FORMULA_38=new Integer(38);
	public final Integer FORMULA_39=new Integer(39);
	public final Integer FORMULA_40=new Integer(40);
	public final Integer FORMULA_41=new Integer(41);
	public final Integer FORMULA_42=new Integer(42);
	public final Integer FORMULA_43=new Integer(43);
	public final Integer FORMULA_44=new Integer(44);
	public final Integer FORMULA_45=new Integer(45);
	public final Integer FORMULA_46=new Integer(46);
	public final Integer FORMULA_47=new Integer(47);
	public final Integer FORMULA_50=new Integer(50);
	public final Integer FORMULA_51=new Integer(51);	
	public final Integer FORMULA_52=new Integer(52);
	public final Integer FORMULA_53=new Integer(53);
	public final Integer FORMULA_54=new Integer(54);
	public final Integer FORMULA_55=new Integer(55);
	public final Integer FORMULA_56=new Integer(56);
	public final Integer FORMULA_57=new Integer(57);
	public final Integer FORMULA_58=new Integer(58);
	public final Integer FORMULA_59=new Integer(59);
	public final Integer FORMULA_60=new Integer(60);
	public final Integer FORMULA_61=new Integer(61);
	public final Integer FORMULA_62=new Integer(62);
	public final Integer FORMULA_63=new Integer(63);
	public final Integer FORMULA_64=new Integer(64);
	public final Integer FORMULA_65=new Integer(65);
	public final Integer FORMULA_66=new Integer(66);
	public final Integer FORMULA_67=new Integer(67);
	public final Integer FORMULA_68=new Integer(68);
	public final Integer FORMULA_69=new Integer(69);
	public final Integer FORMULA_70=new Integer(70);
	public final Integer FORMULA_71=new Integer(71);
	public final Integer FORMULA_72=new Integer(72);
	public final Integer FORMULA_73=new Integer(73);
	public final Integer FORMULA_74=new Integer(74);
	public final Integer FORMULA_75=new Integer(75);
	public final Integer FORMULA_76=new Integer(76);
	public final Integer FORMULA_77=new Integer(77);
	public final Integer FORMULA_78=new Integer(78);
	public final Integer FORMULA_79=new Integer(79);
	public final Integer FORMULA_80=new Integer(80);
	public final Integer FORMULA_81=new Integer(81);
	public final Integer FORMULA_82=new Integer(82);
	public final Integer FORMULA_83=new Integer(83);
	public final Integer FORMULA_84=new Integer(84);
	public final Integer FORMULA_85=new Integer(85);
	public final Integer FORMULA_86=new Integer(86);
	public final Integer FORMULA_87=new Integer(87);
	
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private NumeroAddetti(){
		
	}
	
	/**
	 * Synchronized, so creating the instance and swapping the weight and table happen as one step
	 * per call. Because the instance is shared, a call with a different weight replaces the weight
	 * and formula table seen by every holder, including references obtained earlier.
	 */
	public synchronized static NumeroAddetti getInstance(double pond_campi)
	{
		if(instance == null)
		{
			instance = new NumeroAddetti();
		}
		// String.valueOf gives the shortest decimal text, so 0.75 becomes "0,75" and 1.0 becomes
		// "1,0".
		String pondS = String.valueOf(pond_campi).replace('.',',');
		// The table is rebuilt only on first use or when the weight text differs, because each
		// stored formula has the old weight written into its text; a repeat call with the same
		// weight keeps the existing table.
		if(instance.pondCampi == null || !instance.pondCampi.equalsIgnoreCase(pondS))
		{
			instance.pondCampi = pondS;
			instance.caricaHtFormule();
		}
		return instance;
	}
	
	protected void caricaHtFormule()
	{
		// A fresh table replaces the old one instead of clearing it, and each entry is a finished
		// string built with the current pondCampi.
		htFormule = new Hashtable<Integer,String>();
		// Keys 1 to 5 use the PF variant and keys 6 to 10 repeat the same groups with PNF; the
		// fifth of each run uses MATTONE_A06.
		htFormule.put(FORMULA_1,formulaGenerale(MATTONE_A01,PF));
		htFormule.put(FORMULA_2,formulaGenerale(MATTONE_A02,PF));
		htFormule.put(FORMULA_3,formulaGenerale(MATTONE_A03,PF));
		htFormule.put(FORMULA_4,formulaGenerale(MATTONE_A04,PF));
		htFormule.put(FORMULA_5,formulaGenerale(MATTONE_A06,PF));
		htFormule.put(FORMULA_6,formulaGenerale(MATTONE_A01,PNF));
		htFormule.put(FORMULA_7,formulaGenerale(MATTONE_A02,PNF));
		htFormule.put(FORMULA_8,formulaGenerale(MATTONE_A03,PNF));
		htFormule.put(FORMULA_9,formulaGenerale(MATTONE_A04,PNF));
		htFormule.put(FORMULA_10,formulaGenerale(MATTONE_A06,PNF));
		htFormule.put(FORMULA_11,formulaSenzaPercentuali(MATTONE_A06,PF));
		htFormule.put(FORMULA_12,formulaSenzaPercentuali(MATTONE_A06,PNF));
		htFormule.put(FORMULA_13,formulaSenzaPercentuali(MATTONE_A03,PF));
		htFormule.put(FORMULA_14,formulaSenzaPercentuali(MATTONE_A03,PNF));
		// Some keys hold a single term, such as the employee sum of one group; key 15 is
		// "(A00101+A00201)/312".
		htFormule.put(FORMULA_15,getDipendenti(MATTONE_A05));
		
		htFormule.put(FORMULA_16,formulaSenzaPercentuali(MATTONE_SG93U,PF));
		htFormule.put(FORMULA_17,formulaSenzaPercentuali(MATTONE_A02,PF));
		htFormule.put(FORMULA_18,formulaSenzaPercentuali(MATTONE_A02,PNF));
		htFormule.put(FORMULA_19,formulaSenzaPercentuali(MATTONE_PERSONALE_16,PF));
		htFormule.put(FORMULA_20,formulaSenzaPercentuali(MATTONE_PERSONALE_16,PNF));
		htFormule.put(FORMULA_21,getDipendenti(MATTONE_PERSONALE_16));
		htFormule.put(FORMULA_22,getDipendenti(MATTONE_SG93U));
		htFormule.put(FORMULA_23,getUnoIniziale()+"+"+getDipendenti(MATTONE_A06));
		htFormule.put(FORMULA_24,getDipendenti(MATTONE_A06)+"+"+getSociOAssociati(MATTONE_A06));
		// Terms are joined by plain concatenation, so a "-" applies only to the first term that
		// follows it; key 25 ends in "-A01901/312".
		htFormule.put(FORMULA_25,formulaGenerale(MATTONE_A08,PF)+"-"+getGiornateSospensione(MATTONE_A08));
		htFormule.put(FORMULA_26,formulaGenerale(MATTONE_A08,PNF)+"-"+getGiornateSospensione(MATTONE_A08));
		htFormule.put(FORMULA_27,formulaSenzaPercentuali(MATTONE_SG93U,PNF));
		htFormule.put(FORMULA_28,formulaSenzaPercentuali(MATTONE_SM80U,PF));
		htFormule.put(FORMULA_29,formulaSenzaPercentuali(MATTONE_SM80U,PNF));
		htFormule.put(FORMULA_30,formulaGenerale(MATTONE_TG73A,PF));
		htFormule.put(FORMULA_31,formulaGenerale(MATTONE_TG73A,PNF));
		htFormule.put(FORMULA_32,formulaGeneraleAD(MATTONE_A07,PF));
		htFormule.put(FORMULA_33,formulaGeneraleAD(MATTONE_A07,PNF));
		htFormule.put(FORMULA_34,formulaGenerale(MATTONE_TG93U,PF));
		htFormule.put(FORMULA_35,formulaGenerale(MATTONE_TG93U,PNF));
		htFormule.put(FORMULA_36,getDipendenti(MATTONE_TG93U)+"+"+getCoCoCoPrevImp(MATTONE_TG93U));
		htFormule.put(FORMULA_37,formulaGeneraleAD(MATTONE_A07,PF)+"-"+getGiornateSospensione(MATTONE_A07));
		htFormule.put(FORMULA_38,formulaGeneraleAD(MATTONE_A07,PNF)+"-"+getGiornateSospensione(MATTONE_A07));
		htFormule.put(FORMULA_39,getUnoIniziale()+"+"+getCoFamiliari(MATTONE_A07)+"+"+getFamiliariDiversi(MATTONE_A07)+"+"+getAssociati(MATTONE_A07));
		htFormule.put(FORMULA_40,getFamiliariDiversi(MATTONE_A07)+"+"+getAssociati(MATTONE_A07)+"+"+getSoci(MATTONE_A07)+"+"+getAmmNonSoci(MATTONE_A07));
		// With no parentheses around the employee term, key 41 reads
		// "1*w-(A00101+...+A00801)/312+A01801/312", so the employee days are subtracted and the
		// suspension days are added.
		htFormule.put(FORMULA_41,getUnoIniziale()+"-"+getDipendenti(MATTONE_A07)+"+"+getGiornateSospensione(MATTONE_A07));
		htFormule.put(FORMULA_42,formulaGenerale(MATTONE_A07,PF)+"-"+getGiornateSospensione(MATTONE_A07));
		htFormule.put(FORMULA_43,formulaGenerale(MATTONE_A07,PNF)+"-"+getGiornateSospensione(MATTONE_A07));
		htFormule.put(FORMULA_44,getUnoIniziale()+"-"+getDipendenti(MATTONE_A01));
		htFormule.put(FORMULA_45,getUnoIniziale()+"+"+getCoFamiliari(MATTONE_A06)+"+"+getFamiliariDiversi(MATTONE_A06)+"+"+getAssociati(MATTONE_A06));
		htFormule.put(FORMULA_46,getFamiliariDiversi(MATTONE_A06)+"+"+getAssociati(MATTONE_A06)+"+"+getSoci(MATTONE_A06)+"+"+getAmmNonSoci(MATTONE_A06));
		htFormule.put(FORMULA_47,getUnoIniziale()+"-"+getDipendenti(MATTONE_A06));
		
		htFormule.put(FORMULA_50,formulaGeneraleAD(MATTONE_A02,PNF));
		htFormule.put(FORMULA_51,formulaGeneraleAD(MATTONE_A02,PF));
		htFormule.put(FORMULA_52,formulaGenerale(MATTONE_A08,PF));
		htFormule.put(FORMULA_53,formulaGenerale(MATTONE_A08,PNF));
		htFormule.put(FORMULA_54,formulaGenerale(MATTONE_TG82U,PF));
		htFormule.put(FORMULA_55,getDipendenti(MATTONE_TG82U));
		htFormule.put(FORMULA_56,formulaGenerale(MATTONE_TG82U,PNF));
		htFormule.put(FORMULA_57,formulaGeneraleAD(MATTONE_A09,PF)+"-"+getGiornateSospensione(MATTONE_A09));
		htFormule.put(FORMULA_58,formulaGeneraleAD(MATTONE_A09,PNF)+"-"+getGiornateSospensione(MATTONE_A09));
		htFormule.put(FORMULA_59,formulaGeneraleAD(MATTONE_A03,PF));
		htFormule.put(FORMULA_60,formulaGeneraleAD(MATTONE_A03,PNF));
		htFormule.put(FORMULA_61,formulaGenerale(MATTONE_A09,PF)+"-"+getGiornateSospensione(MATTONE_A09));
		htFormule.put(FORMULA_62,formulaGenerale(MATTONE_A09,PNF)+"-"+getGiornateSospensione(MATTONE_A09));
		htFormule.put(FORMULA_63,getDipendenti(MATTONE_A04)+"+"+getCoCoCoPrevImp(MATTONE_A04));
		htFormule.put(FORMULA_64,getDipendenti(MATTONE_A04));
		
		htFormule.put(FORMULA_65,formulaGenerale(MATTONE_PERSONALE_16,PF));
		htFormule.put(FORMULA_66,formulaGenerale(MATTONE_PERSONALE_16,PNF));
		htFormule.put(FORMULA_67,getDipendenti(MATTONE_PERSONALE_16)+"+"+getCoCoCoPrevImp(MATTONE_PERSONALE_16));

		htFormule.put(FORMULA_68,getCoFamiliari(MATTONE_A03)+"+"+getFamiliariDiversi(MATTONE_A03)+"+"+getAssociati(MATTONE_A03));
		htFormule.put(FORMULA_69,getAssociati(MATTONE_A03));
		htFormule.put(FORMULA_70,getCoFamiliari(MATTONE_A03)+"+"+getFamiliariDiversi(MATTONE_A03));
		htFormule.put(FORMULA_71,getCoFamiliari(MATTONE_A03)+"+"+getFamiliariDiversi(MATTONE_A03)+"+"+getAssociati(MATTONE_A03));
		htFormule.put(FORMULA_72,getDipendenti(MATTONE_A06));
		htFormule.put(FORMULA_73,getDipendenti(MATTONE_A06)+"+"+getCoCoCoPrevImp(MATTONE_A06));
		htFormule.put(FORMULA_74,getDipendenti(MATTONE_PERSONALE_16)+"+"+getCoCoCoPrevImp(MATTONE_PERSONALE_16));

		htFormule.put(FORMULA_75,getUnoIniziale()+"+"+getCoFamiliari(MATTONE_A08)+"+"+getFamiliariDiversi(MATTONE_A08)+"+"+getAssociati(MATTONE_A08));
		htFormule.put(FORMULA_76,getFamiliariDiversi(MATTONE_A08)+"+"+getAssociati(MATTONE_A08)+"+"+getSoci(MATTONE_A08)+"+"+getAmmNonSoci(MATTONE_A08));
		htFormule.put(FORMULA_77,getUnoIniziale()+"-"+getDipendenti(MATTONE_A08));
		
		htFormule.put(FORMULA_78,getUnoIniziale()+"+"+getCoFamiliari(MATTONE_A04)+"+"+getFamiliariDiversi(MATTONE_A04)+"+"+getAssociati(MATTONE_A04));
		htFormule.put(FORMULA_79,getFamiliariDiversi(MATTONE_A04)+"+"+getAssociati(MATTONE_A04)+"+"+getSoci(MATTONE_A04)+"+"+getAmmNonSoci(MATTONE_A04));
		htFormule.put(FORMULA_80,getUnoIniziale()+"-"+getDipendenti(MATTONE_A04));
		// Written out literally: the nine-field employee sum minus A01901, all over 312, is
		// subtracted from the weighted 1.
		htFormule.put(FORMULA_81,getUnoIniziale()+"-(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901-A01901)/312");
		htFormule.put(FORMULA_82,getUnoIniziale()+"+"+getCoFamiliari(MATTONE_PERSONALE_16)+"+"+getFamiliariDiversi(MATTONE_PERSONALE_16)
								+"+"+getAssociati(MATTONE_PERSONALE_16));
		htFormule.put(FORMULA_83,getFamiliariDiversi(MATTONE_PERSONALE_16)+"+"+getAssociati(MATTONE_PERSONALE_16)
								+"+"+getSoci(MATTONE_PERSONALE_16)+"+"+getAmmNonSoci(MATTONE_PERSONALE_16));
		htFormule.put(FORMULA_84,getUnoIniziale()+"-"+getDipendenti(MATTONE_PERSONALE_16));
		
		htFormule.put(FORMULA_85,formulaGenerale(MATTONE_A05,PF));
		// Keys 86 and 87 are literal sums with no weight and no division, unlike the built
		// formulas.
		htFormule.put(FORMULA_86,"A00801 + A00901 + A01001 + A01101 +  A01201");
		htFormule.put(FORMULA_87,"1+ A00701 + A00801 + A00901 + A01001");
		

	}
	
	
	/**
	 * Returns the stored text for a key, or null when no formula was put under it. The text
	 * reflects the weight of the last getInstance call that rebuilt the table.
	 */
	public String getFormula(Integer key)
	{
		return (String) htFormule.get(key);
	}
	
	
	/**
	 * Adds a head count for the professional's own time to the evaluated formula. Each factor is
	 * the reported value capped at its maximum and divided by it, so it lies between 0 and 1 for
	 * non-negative input. For example, 900 hours against fattore_ore 1800 gives 0.5, and 23 weeks
	 * against fattore_setti 46 gives 0.5, so the product is 0.25. A factor that works out to
	 * exactly 0 is replaced by 1, so a missing value counts as full time. Any exception ends the
	 * run.
	 */
	public double calcolaProfessionistiCondizionato(
			Integer formulaGericoKey,
			boolean forma_individuale,
	  		double fattore_ore,
	  		double fattore_setti,
	  		String par_ore, String par_setti,
	  		String par_person,
	  		Hashtable posizione,boolean moltFattore)
	  {
	  	// Both branches add an own-time share to the value calcola returns for formulaGericoKey,
	  	// then optionally scale the sum by both maxima.
	  	try
	  	{
	  	  double risultato=0;
	  	  double peso_ore=0,peso_setti=0,num_add=0;
	  	  double Fat_Corre_Ind=0,Fat_Corre_Ass=0;

	  	  
	  	  // Individual form: hours and weeks are read straight from the position and capped at
	  	  // their maxima.
	  	  if(forma_individuale)
	  	    /*  Formula per il calcolo del numero di add */
	  	  {  peso_ore=Math.min(fattore_ore,CalcoliUtili.getDoubleValue(par_ore,posizione))/fattore_ore;
	  	  	 // The zero check runs after the division, so only a reading that yields exactly 0
	  	  	 // turns into full time. With a positive maximum, a negative reading gives a negative
	  	  	 // factor.
	  	  	 if(peso_ore==0)
	  	     	 peso_ore=1;
	  	     peso_setti=Math.min(fattore_setti,CalcoliUtili.getDoubleValue(par_setti,posizione))/fattore_setti;
	  	     if(peso_setti==0)
	  	     	 peso_setti=1;
	  	     Fat_Corre_Ind = peso_ore * peso_setti;
	  	     // For positive maxima and non-negative readings the individual share is at most 1.
	  	     num_add=Fat_Corre_Ind+calcola(formulaGericoKey,posizione);
	  	     
	  	  }
	  	  else
	  	  {
	  	  	   /*  Formula per il calcolo del numero di add */
	  	     
	  	     double personValue = 1;
	  	     // Without a person field name the divisor stays 1. A field reading of 0 is also
	  	     // treated as 1, so the divisions below never divide by a zero person count.
	  	     if (par_person != null && par_person.trim().length() != 0 )
	  	     {
	  	    	 personValue = CalcoliUtili.getDoubleValue(par_person,posizione);
	  	    	 if (personValue == 0)
	  	    		 personValue = 1;
	  	     }
	  	
	  	     // Hours and weeks are averaged per person before capping. For example, 2 persons with
	  	     // 2700 hours against fattore_ore 1800 give min(1800, 1350)/1800 = 0.75, and 92 weeks
	  	     // against fattore_setti 46 give min(46, 46)/46 = 1.
	  	     peso_ore=Math.min(fattore_ore,CalcoliUtili.getDoubleValue(par_ore,posizione)/personValue)/fattore_ore;
	  	  	 if(peso_ore==0)
	  	     	 peso_ore=1;
	  	     peso_setti=Math.min(fattore_setti,CalcoliUtili.getDoubleValue(par_setti,posizione)/personValue)/fattore_setti;
	  	     if(peso_setti==0)
	  	     	 peso_setti=1;
	  	     Fat_Corre_Ass = peso_ore * peso_setti;
	  	     // The per-person factor is multiplied back by the person count: continuing the
	  	     // example, 0.75 × 1 × 2 = 1.5 is added to the formula value.
	  	     num_add=Fat_Corre_Ass*personValue+calcola(formulaGericoKey,posizione);
	  	  	  	 
	  	  } 
	  	  
	  	 
	  	   // When moltFattore is set the sum is multiplied by both maxima, e.g. 1.5 + 2 = 3.5
	  	   // times 1800 × 46 gives 289800; otherwise num_add is returned as it is.
	  	   if(moltFattore)
  	  	     risultato=num_add * fattore_ore * fattore_setti;
	  	   else
	  	  	  risultato=num_add;
	  		  return risultato;
	  	}
	  	catch(Exception e)
	  	{
	  	   MetodiUtili.logEccezioni(e);
	  	   // After logging, -1 is returned for any exception, including one thrown by calcola or
	  	   // while reading the position.
	  	   return -1;
	  	}
	  }
	
	/**
	 * This is the same calculation without the zero-to-1 replacement. A factor of 0 here cancels
	 * the own-time share, and a zero fattore_ore or fattore_setti makes the division produce NaN.
	 * Any exception ends the run.
	 */
	public double calcolaProfessionisti(Integer formulaGericoKey,
										boolean forma_individuale,
								  		double fattore_ore,
								  		double fattore_setti,
								  		String par_ore, String par_setti,
								  		String par_person,
								  		Hashtable posizione,boolean moltFattore)
	{
		try
		{
		  double risultato=0;
		  double peso_ore=0,peso_setti=0,num_add=0;
		  double Fat_Corre_Ind=0,Fat_Corre_Ass=0;
	  
		  // The individual form matches the conditioned version except that a factor of 0 stays 0.
		  // With no hours or weeks reported, only the formula value counts.
		  if(forma_individuale)
		  /*  Formula per il calcolo del numero di add */
		  {  peso_ore=Math.min(fattore_ore,CalcoliUtili.getDoubleValue(par_ore,posizione))/fattore_ore;
		     peso_setti=Math.min(fattore_setti,CalcoliUtili.getDoubleValue(par_setti,posizione))/fattore_setti;
		     Fat_Corre_Ind = peso_ore * peso_setti;
		     num_add=Fat_Corre_Ind+calcola(formulaGericoKey,posizione);
		  }
		  else
		  {
			  /*  Formula per il calcolo del numero di add */
			  num_add=calcola(formulaGericoKey,posizione);
			  // The non-individual own-time share is added only when the person field reads
			  // non-zero, which also keeps the divisions below from dividing by zero. With 0
			  // persons, num_add stays the bare formula value.
			  if (CalcoliUtili.getDoubleValue(par_person,posizione) != 0)
			  {
				  // Same per-person averaging and capping as the conditioned version, e.g. 3
				  // persons with 2700 hours against 1800 give min(1800, 900)/1800 = 0.5.
				  peso_ore=Math.min(fattore_ore,CalcoliUtili.getDoubleValue(par_ore,posizione)/CalcoliUtili.getDoubleValue(par_person,posizione))/fattore_ore;
			  	  peso_setti=Math.min(fattore_setti,CalcoliUtili.getDoubleValue(par_setti,posizione)/CalcoliUtili.getDoubleValue(par_person,posizione))/fattore_setti;
			  	  Fat_Corre_Ass = peso_ore * peso_setti;
				  // num_add is recomputed from scratch here, so calcola runs a second time for the
				  // same key and the earlier value is discarded.
				  num_add=Fat_Corre_Ass*CalcoliUtili.getDoubleValue(par_person,posizione)+calcola(formulaGericoKey,posizione);
			  	 
			  } 
		  	
		  } 
		  if(moltFattore)
		  	risultato=num_add * fattore_ore * fattore_setti;
		  else
		  	risultato=num_add;
		  return risultato;
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
			// On any exception the result is 1 after logging, unlike the conditioned version,
			// which returns -1.
			return 1;
		}
	}	
	
	/**
	 * Shorthand that always passes moltFattore true, so its result is the head count multiplied by
	 * fattore_ore and fattore_setti.
	 */
	public double calcolaProfessionisti(Integer formulaGericoKey,
			boolean forma_individuale,
	  		double fattore_ore,
	  		double fattore_setti,
	  		String par_ore, String par_setti,
	  		String par_person,
	  		Hashtable posizione)
	{
		return calcolaProfessionisti(formulaGericoKey,forma_individuale,
				fattore_ore,fattore_setti,par_ore,par_setti,par_person,posizione,true);
	}
	
	/**
	 * Returns a group number by testing the study code first, then field keys from the highest
	 * code down. The first match wins, so a position holding A01901 is group A08 whatever else it
	 * holds. When nothing matches, the result is MATTONE_A05.
	 */
	public int individuaMattone(Hashtable posizione)
	{
	    int mattone=0;
	    // CodiceStudio must be present as a String. A missing entry gives null, and the comparison
	    // below then throws a NullPointerException, which this method does not catch.
	    String codStudio=(String)posizione.get("CodiceStudio");
	    // Comparisons ignore case; study code "TM80U" maps to MATTONE_SM80U.
	    if(codStudio.equalsIgnoreCase("TM80U"))
	      mattone=MATTONE_SM80U;
	    else if(codStudio.equalsIgnoreCase("TG93U"))
	      mattone=MATTONE_TG93U;
	    else if(codStudio.equalsIgnoreCase("TG82U"))
	      mattone=MATTONE_TG82U;
	    else if(posizione.containsKey("A01901"))
	      mattone=MATTONE_A08;
	    else if(posizione.containsKey("A01801"))
	    {
	      // Within the A01801 case, the presence of A01702 separates group A02 from A07.
	      if(posizione.containsKey("A01702"))
	        mattone=MATTONE_A02;
	      else
	        mattone=MATTONE_A07;
	    }
	    else if(posizione.containsKey("A01701"))
	      mattone=MATTONE_A01;
	    else if(posizione.containsKey("A01601"))
	      mattone=MATTONE_PERSONALE_16;
	    else if(posizione.containsKey("A01401"))
	      mattone=MATTONE_A09;
	    else if(posizione.containsKey("A01301"))
	    {
	      // Within the A01301 case, A00602 separates group A04 from A03.
	      if(posizione.containsKey("A00602"))
	        mattone=MATTONE_A04;
	      else
	        mattone=MATTONE_A03;
	    }
	    else if(posizione.containsKey("A01201"))
	    {
	      // Within the A01201 case, A00502 separates group A06 from TG73A.
	      if(posizione.containsKey("A00502"))
	        mattone=MATTONE_A06;
	      else
	        mattone=MATTONE_TG73A;
	    }
	    else
	      mattone=MATTONE_A05;
	    
	    return mattone;
	}
	    
	
	/**
	 * Weighted leading 1, e.g. "1*0,5" when the weight is 0.5.
	 */
	public String getUnoIniziale()
	{
		return "1*"+pondCampi;
	}
	
	/**
	 * Returns the sum of the group's employee fields over 312, as text. Groups add later codes:
	 * two fields for groups 5 and 6, up to nine for groups 2 and 8. An unknown group gives "0", so
	 * concatenated formulas stay well formed.
	 */
	public String getDipendenti(int mattone)
	{
		String formula="0";
		switch(mattone){
		case 1:
		case 7:
		case 11://A01,A07,TG82U
		  formula="(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801)/312";
		  break;
		case 2:
		case 8://A02, A08
		  formula="(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312";
		  break;
		case 3:
		case 9:
		case 13://A03,A09,SM80U
		  formula="(A00101+A00201+A00301+A00401)/312";
		  break;
		case 4:
		case 14://A04,TG73A
		  formula="(A00101+A00201+A00301)/312";
		  break;
		case 5://A05
		case 6://A06
		  formula="(A00101+A00201)/312";
		  break;
		case 10://SG93U
		case 15://TG93U
		  formula="(A00101+A00201+A00301+A00401+A00501)/312";
		  break;
		case 12:
		  formula="(A00101+A00201+A00301+A00401+A00501+A00601)/312";
		  break;
		default:
		}
		return formula;
	}
	
	/**
	 * Returns the group's single field followed by "*" and the weight, e.g. group 12 with weight
	 * 0.5 gives "A00701*0,5". An unknown group still gets the suffix, giving "0*0,5".
	 */
	public String getCoCoCoPrevImp(int mattone)
	{
		String formula="0";
		switch(mattone){
		case 1:
		case 7:
		case 11://A01,A07,TG82U
		  formula="A00901";
		  break;
		case 2:
		case 8://A02, A08
		  formula="A01001";
		  break;
		case 3:
		case 9:
		case 13://A03,A09,SM80U
		  formula="A00501";
		  break;
		case 4:
		case 14://A04,TG73A
		  formula="A00401";
		  break;
		case 5://A05
		case 6://A06
		  formula="A00301";
		  break;
		case 10://SG93U
		case 15://TG93U
		  formula="A00601";
		  break;
		case 12:
		  formula="A00701";
		  break;
		default:
		}
		
		// PONDERAZIONI VISUALIZZATA QUI SU CAMPI
		formula+="*"+pondCampi;
		return formula;
	}
	
	/**
	 * Returns, unweighted, the field one code after the getCoCoCoPrevImp field for the same group.
	 * Group numbers not listed, including 15, give "0".
	 */
	public String getCoCoCoDiversi(int mattone)
	{
		String formula="0";
		switch(mattone){
		case 1:
		case 7:
		case 11://A01, A07, TG82U
			
		  formula = "A01001";
		  break;
		case 2:
		case 8:
			
		  formula = "A01101";
		  break;
		case 3:
		case 9:
		case 13://A03,A09,SM80U
			
		  formula = "A00601";
		  break;
		case 4:
		case 14://A04,TG73A
			
		  formula = "A00501";
		  break;
		case 5://A05
		case 6://A06
			
		  formula = "A00401";
		  break;
		case 10://SG93U
			
		  formula = "A00701";
		  break;
		case 12:
			
		  formula = "A00801";
		  break;
		default:
		}
		return formula;
	}
	
	/**
	 * Returns a percentage field divided by 100, so a value of 50 counts as half a person; no
	 * weight is applied. Group 5 and unknown groups give "0".
	 */
	public String getCoFamiliari(int mattone)
	{
		String formula = "0";
		switch (mattone) {
		case 1:
		case 7://coad
			formula = "A01102/100";

			break;
		case 2:
		case 8:
		case 11://A02, A08, TG82U
			formula = "A01202/100";
			break;
		case 3:
		case 4:
		case 9:
		case 13://A03, A04, A09, SM80U
			formula = "A00702/100";
			break;
		case 5://A05
			formula = "0";
			break;
		case 6://A06
		case 14://TG73A
			formula = "A00602/100";
			break;
		case 10://SG93U
		case 15://TG93U
			formula = "A00902/100";
			break;
		case 12:
			formula = "A01002/100";
			break;
		default:
		}

		return formula;
	}
	
	/**
	 * Returns the percentage field one code after the getCoFamiliari field for the same group,
	 * over 100. Group 5 and unknown groups give "0".
	 */
	public String getFamiliariDiversi(int mattone) {
		String formula = "0";
		
		switch (mattone) {
		case 1:
		case 7://coad
			formula = "A01202/100";
			break;
		case 2:
		case 8:
		case 11://TG82U
			formula = "A01302/100";
			break;
		case 3:
		case 4:
		case 9:
		case 13://A03,A04, A09, SM80U
			formula = "A00802/100";
			break;
		case 5://A05
			formula = "0";
			break;
		case 6://A06
		case 14://TG73A
			formula = "A00702/100";
			break;
		case 10://SG93U
		case 15://TG93U
			formula = "A01002/100";
			break;
		case 12:
			formula = "A01102/100";
			break;
		default:
		}
		return formula;	
		
	}

	/**
	 * Sums two consecutive percentage fields and divides by 100, e.g. 40 and 60 give (40+60)/100 =
	 * 1 person. Groups 3, 4, 9 and 13 share the same pair.
	 */
	public String getAssociati(int mattone){
		String formula = "0";
		
		switch (mattone) {
		case 1:
		case 7://coad
			formula = "(A01302+A01402)/100"; 
			break;
		case 2:
		case 8:
		case 11:
			formula = "(A01402+A01502)/100"; 
			break;
		case 3:
		case 9:
		case 13://A03, A09, SM80U
			formula = "(A00902+A01002)/100";
			break;
		case 4://A04
			
			formula = "(A00902+A01002)/100";
			break;		
		case 5://A05
			formula = "0";
			break;
		case 6://A06
		case 14://TG73A
			formula = "(A00802+A00902)/100";
			break;
		case 10://SG93U
		case 15://TG93U
			formula = "(A01102+A01202)/100";
			break;
		case 12:
			formula = "(A01202+A01302)/100";
			break;
		default:
		}
		return formula;
	}
	
	/**
	 * Uses the two percentage fields after getAssociati's pair for the same group, over 100. Group
	 * 5 and unknown groups give "0".
	 */
	public String getSoci(int mattone) {
		String formula = "0";
		switch (mattone) {
		case 1:
		case 7://coad
			formula = "(A01502+A01602)/100";
			break;
		case 2:
		case 8:
		case 11:
			formula = "(A01602+A01702)/100";
			break;
		case 3:
		case 4:
		case 9:
		case 13://A03,A04, A09, SM80U
			formula = "(A01102+A01202)/100";
			break;
		case 5://A05
			formula = "0";
			break;
		case 6://A06
		case 14://TG73A
			formula = "(A01002+A01102)/100";
			break;
		case 10://SG93U
		case 15://TG93U
			formula = "(A01302+A01402)/100";
			break;
		case 12:
			formula = "(A01402+A01502)/100";
			break;
		default:
		}

		return formula;
	}

	
	/**
	 * Returns only the first field of the getSoci pair for each group, over 100. Group 15 is not
	 * listed and gives "0", as unknown groups do.
	 */
	public String getSociPrevImp(int mattone) {
		String formula = "0";
		
		switch (mattone) {
		case 1:
		case 7:
			formula = "(A01502)/100";
			break;
		case 2:
		case 8:
		case 11:
			formula = "(A01602)/100";
			break;
		case 3:
		case 4:
		case 9:
		case 13://A03,A04, A09, SM80U
			formula = "(A01102)/100";
			break;
		case 5:
			formula = "0";
			break;
		case 6://A06
		case 14://TG73A
			formula = "(A01002)/100";
			break;
		case 10://SG93U
			formula = "(A01302)/100";
			break;
		case 12:
			formula = "(A01402)/100";
			break;
		default:
		}

		return formula;
	}
	
	/**
	 * Returns a count field, not a percentage, multiplied by the weight. As in getCoCoCoPrevImp,
	 * an unknown group yields "0*" plus the weight.
	 */
	public String getAmmNonSoci(int mattone) {
		String formula = "0";

		switch (mattone) {
		case 1:
		case 7://coad
			formula = "A01701";
			break;
		case 2:
		case 8:
		case 11://A02,A08,TG82U
			formula = "A01801";
			break;
		case 3:
		case 4:
		case 9:
		case 13://A03,A04,A09, SM80U
			formula = "A01301";
			break;
		case 5://A05
			formula = "0";
			break;
		case 6://A06
		case 14://TG73A
			formula = "A01201";
			break;
		case 10://SG93U
		case 15://TG93U
			formula = "A01501";
			break;
		case 12:
			formula = "A01601";
			break;
		default:
		}
		
		// PONDERAZIONI VISUALIZZATA QUI SU AMMINISTRATORI
		formula+="*"+pondCampi;
		
		return formula;
	}

	
	/**
	 * Only groups 4, 5, 6, 10, 11 and 12 have a percentage field here; every other number gives
	 * "0".
	 */
	public String getSociOAssociati(int mattone) {
		String formula = "0";
		switch (mattone) {
		case 4:
			formula = "A00602/100";
			break;
		case 5:
		case 6:
			formula = "A00502/100";
			break;
		case 10:
			formula = "A00802/100";
			break;
		case 11:
			formula = "A01102/100";
			break;
		case 12:
			formula = "A00902/100";
			break;
		default:
		}
		return formula;
	}
	
	/**
	 * Suspension days over 312 exist only for groups 7, 8 and 9. Any other group gives "0", so
	 * subtracting it leaves the formula's value unchanged.
	 */
	public String getGiornateSospensione(int mattone) {
		String formula = "0";
		switch (mattone) {
		case 7:
			formula = "A01801/312";
			break;
		case 8:
			formula = "A01901/312";
			break;
		case 9:
			formula = "A01401/312";
			break;
		default:

		}
		return formula;
	}
	
	/**
	 * Returns a sum of count fields in parentheses, multiplied by the weight, e.g. group 5 with
	 * weight 0.5 gives "(A00301)*0,5". The PF lists have up to three fields and the PNF lists up
	 * to four. Group 15 or an unknown group gives "(0)*" plus the weight.
	 */
	public String getNumeroFamAssocSoci(int mattone,boolean pf) {
		String formula="0";
		if(pf)
		{
			switch (mattone) {
		  			
			case 1:
			case 7:
				formula="A00901+A01101+A01301";
				break;
			case 2:
			case 8:
				formula="A01001+A01201+A01401";
				break;
			case 3:
			case 9:
				formula="A00501+A00701+A00901";
				break;
			case 4:
				formula="A00401+A00701+A00901";
				break;
			case 5:
				formula="A00301";
				break;
			case 6:

				formula="A00301+A00601+A00801";
				break;

			case 10:
				formula="A00601+A00901+A01101";
				break;
			case 11:
				formula="A00901+A01201+A01401";
				break;
			case 12:
				formula="A00701+A01001+A01201";
				break;
			case 13:
				formula="A00701+A00901";
				break;
			case 14:
				formula="A00401+A00601+A00801";
				break;
			default:
		
			}			
		}
		else
		{
			switch (mattone) {
		  			
			case 1:
			case 7:
				formula="A00901+A01301+A01501+A01701";
				break;
			case 2:
			case 8:
				formula="A01001+A01401+A01601+A01801";
				break;
			case 3:
			case 9:
				formula="A00501+A00901+A01101+A01301";
				break;
			case 4:
				formula="A00401+A00901+A01101+A01301";
				break;
			case 5:
				formula="A00301";
				break;
			case 6:
				formula="A00301+A00801+A01001+A01201";
				break;
			case 10:
				formula="A00601+A01101+A01301+A01501";
				break;
			case 11:
				formula="A00901+A01401+A01601+A01801";
				break;
			case 12:
				formula="A00701+A01201+A01401+A01601";
				break;
			case 13:
				formula="A00901+A01101+A01301";
				break;
			case 14:
				formula="A00401+A00801+A01001+A01201";
				break;
			default:
				formula="0";
			}			
			
		}
		
		// PONDERAZIONI VISUALIZZATA QUI SU CAMPI
		formula="("+formula+")"+"*"+pondCampi;
		return formula;
	}
	
	
	/**
	 * Builds the general formula for the group that individuaMattone finds. It is like
	 * formulaGenerale but starts with an unweighted "1+" instead of the weighted leading 1. The
	 * formula is evaluated on the same position and the result is never less than 1.
	 */
	public double calcolaPerNormalita(Hashtable p,boolean pf) {
		double valore=0;
		String formula = "";
		int mattone = individuaMattone(p);
		
		if (pf)
			formula = "1+" + getDipendenti(mattone) + "+" + getCoCoCoPrevImp(mattone) + "+" + getCoFamiliari(mattone)
				+ "+" + getFamiliariDiversi(mattone) + "+" + getAssociati(mattone);
		else
			formula = getDipendenti(mattone) + "+" + getCoCoCoPrevImp(mattone)
			+ "+" + getFamiliariDiversi(mattone)
			+ "+" + getAssociati(mattone) + "+" + getSoci(mattone)
			+ "+" + getAmmNonSoci(mattone);
		valore = calcola(formula, p);
		// A value below 1, such as 0.4, is raised to 1, so the result is at least one person.
		if (valore < 1)
			valore = 1;
		
		return valore;
		
	}


	/**
	 * PF adds the weighted leading 1 and the family-collaborator percentage. PNF leaves both out
	 * and adds the partner percentages and the weighted administrator count instead. Both variants
	 * share employees, weighted collaborators, other family members and associates.
	 */
	public String formulaGenerale(int mattone,boolean pf)
	{
		String formula = "";
		
		if (pf)
			formula = getUnoIniziale() + "+" + getDipendenti(mattone) + "+" + getCoCoCoPrevImp(mattone) + "+" + getCoFamiliari(mattone)
				+ "+" + getFamiliariDiversi(mattone) + "+" + getAssociati(mattone);
		else
			formula = getDipendenti(mattone) + "+" + getCoCoCoPrevImp(mattone)
				+ "+" + getFamiliariDiversi(mattone)
				+ "+" + getAssociati(mattone) + "+" + getSoci(mattone)
				+ "+" + getAmmNonSoci(mattone);
		
		return formula;
	}
	
	/**
	 * Both variants sum every term, including the unweighted second collaborator field and both
	 * the family and partner terms; pf only prepends the weighted leading 1.
	 */
	public String formulaGeneraleAD(int mattone,boolean pf)
	{
		String formula = getDipendenti(mattone) + "+" + getCoCoCoPrevImp(mattone) + "+" + getCoCoCoDiversi(mattone)
				+ "+" + getCoFamiliari(mattone) + "+" + getFamiliariDiversi(mattone)
				+ "+" + getAssociati(mattone) + "+" + getSoci(mattone)
				+ "+" + getAmmNonSoci(mattone);
				
		if (pf)
			formula = getUnoIniziale() + "+" + formula;
			
		return formula;
	}
	
	/**
	 * Uses field counts from getNumeroFamAssocSoci instead of the percentage getters, with the
	 * weighted leading 1 only for pf. For example, group 5 with pf and weight 0.5 gives
	 * "1*0,5+(A00101+A00201)/312+(A00301)*0,5".
	 */
	public String formulaSenzaPercentuali(int mattone,boolean pf)
	{
		String formula = "";
		if (pf)
		
			formula = getUnoIniziale() +"+"+getDipendenti(mattone)+"+"+
					  getNumeroFamAssocSoci(mattone,pf);
		else
			formula = getDipendenti(mattone)+"+"+getNumeroFamAssocSoci(mattone,pf);
		
		return formula;
	}
	
}
