/*
 * Turns one position's answers into two ordered lists of Double values for the TM03A street-vendor
 * model: getAD builds up to twenty additional-data values and getRegressione up to sixteen
 * regression values, while getDescrizioniGruppiOmogenei supplies the fixed group labels. Both
 * vector builders read answers through inherited accessors keyed by field codes. Each reloads the
 * shared settMercHT table from sommaVarCode("TM03A") before using it, so neither needs the other
 * to run first. getRegressione also writes three territorial cluster values into the model and
 * passes them to addTerr. The meaning of each element comes from its position, so the order of
 * addElement calls must be kept.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM03A extends Calcolo{
	/**
	 * Sector table from sommaVarCode; getAD and getRegressione each overwrite it on entry, so it
	 * holds whatever the last of them loaded.
	 */
	Hashtable settMercHT;
		
	public CalcoloUM03A(Hashtable pos){
		super(pos);
		
	}
	/**
	 * Builds a new array of 18 labels on each call, so a caller that changes the returned array
	 * does not affect later calls.
	 */
	public String [] getDescrizioniGruppiOmogenei(){
		String descr [] = {"Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti lattiero caseari e salumi", 						
						   "Ambulanti prevalentemente itineranti specializzati nella vendita di prodotti lattiero caseari e salumi",
						   "Ambulanti specializzati nella vendita di carni fresche, congelate e surgelate", 			        
						   "Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di frutta, verdura e ortaggi", 						  
						   "Ambulanti prevalentemente itineranti specializzati nella vendita di frutta, verdura e ortaggi" , 						  
						   "Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti alimentari confezionati, conservati, secchi e scatolame",
						   "Ambulanti prevalentemente itineranti specializzati nella vendita di prodotti alimentari confezionati, conservati, secchi e scatolame",
						   "Ambulanti specializzati nella vendita di prodotti di gastronomia (panini, tramezzini, ecc.)","Ambulanti specializzati nella vendita di prodotti di gastronomia (panini, tramezzini, ecc.) e bevande", 					   
						   "Ambulanti specializzati nella vendita di bevande","Ambulanti specializzati nella vendita di pesce fresco",
						   "Ambulanti specializzati nella vendita di pesce fresco e prodotti surgelati e congelati","Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti alimentari surgelati e congelati",
						   "Ambulanti prevalentemente itineranti specializzati nella vendita di prodotti alimentari surgelati e congelati",									   
						   "Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di prodotti da forno, cioccolato e dolciumi, pasticceria",
						   "Ambulanti specializzati nella vendita di prodotti da forno, cioccolato e dolciumi, pasticceria",
						   "Ambulanti specializzati nella vendita di gelati","Ambulanti prevalentemente a posteggio fisso ubicati in prossimita' di edifici religiosi, siti archeologici e monumenti" 						   
					};
		return descr;
	}
	/**
	 * Fills positions AD1 to AD20 in order; AD4 to AD13 call sommaSetMerc with equal lower and
	 * upper bounds for codes 1, 2, 3 and 5 to 11.
	 */
	public Vector getAD(){
			// This runs outside the try, so an exception from sommaVarCode reaches the caller
			// instead of being logged.
			settMercHT = sommaVarCode("TM03A");
		
       
		Vector vettAD = new Vector();
		try{
			// AD1 divides the B00301 sum by the count from getUnitaLocaliCompilate, e.g. a sum of
			// 30 over a count of 3 gives 10; a count of 0 gives 0 and skips the division.
			double contatore = this.getUnitaLocaliCompilate(new String [] {"B00301"});   
			if (contatore > 0 ){
	       			vettAD.addElement(new Double(this.getSommaUnitaLocali("B00301") / contatore ));
	       	}	
				else{
					vettAD.addElement(new Double(0));
				}
			//AD2 giorni a posteggio fisso
	        double FIS_DAYS = this.getSommaUnitaLocali("B00401");
	       	vettAD.addElement(new Double(FIS_DAYS));
	       	
	       	//AD3 giorni itineranti
	       	double ITI_GIOR = this.getDoubleValue("B08201") + this.getDoubleValue("B08301");
	       	// AD3 is the itinerant-day sum; getRegressione adds the same two fields to the
	       	// fixed-post days to get its day total.
	       	vettAD.addElement(new Double(ITI_GIOR));
	       	
	       	// AD4 SETT_MERC "01"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,1,1)));
	       	
	       	// AD5 SETT_MERC "02"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,2,2)));
	       	
	       	// AD6 SETT_MERC "03"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,3,3)));
	       	
	       	// AD7 SETT_MERC "05"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,5,5)));
	       	
	       	// AD8 SETT_MERC "06"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,6,6)));
	       	
	       	// AD9 SETT_MERC "07"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,7,7)));
	       	
	       	// AD10 SETT_MERC "08"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,8,8)));
	       	
	       	// AD11 SETT_MERC "09"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,9,9)));
	       	
	       	// AD12 SETT_MERC "10"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,10,10)));
	       	
	       	// AD13 SETT_MERC "11"
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,11,11)));
	       //	AD14
	       	vettAD.addElement(new Double(this.getDoubleValue("D00201")));
	       // AD15   valori da 0 a 4 
		  	double FL_BEVA = 0;
		  	// Bands the D00201 percentage: 0 gives 0, above 0 up to 49 gives 1, above 49 up to 74
		  	// gives 2, above 74 up to 99 gives 3, and exactly 100 gives 4; e.g. 60 gives 2. Any
		  	// other value, such as 99.5, a negative or one above 100, leaves FL_BEVA at 0.
		  	if (this.getDoubleValue("D00201") ==  0)
		  		FL_BEVA= 0 ;
		  	else if (this.getDoubleValue("D00201") >  0 && this.getDoubleValue("D00201") <= 49 )
		  		FL_BEVA= 1;
		  	else if (this.getDoubleValue("D00201") >  49 && this.getDoubleValue("D00201") <= 74  )
		  		FL_BEVA= 2;
		  	else if (this.getDoubleValue("D00201") >  74 && this.getDoubleValue("D00201") <= 99  )
		  		FL_BEVA= 3;
		  	else if (this.getDoubleValue("D00201") == 100 )
		  		FL_BEVA= 4;
		  	vettAD.addElement(new Double(FL_BEVA));

		  	// AD16
		  	double FL_AUTO = (this.getDoubleValue("D04101") > 0)?1:0; //0= ASSENTE 1= PRESENTE
		  		// Any positive D04101 gives 1; zero or a negative gives 0.
		  		vettAD.addElement(new Double(FL_AUTO));
		  	
		  	      	
	       	// AD17
	       	vettAD.addElement(new Double(this.getDoubleValue("D04201") ));
	       	
	       	//	AD18
	       	vettAD.addElement(new Double(this.getDoubleValue("D04301") ));
	       	
	       	// AD19
	       	vettAD.addElement(new Double(this.getDoubleValue("Z00101") ));
	       	
	       	//AD20
	       	vettAD.addElement(new Double(this.getDoubleValue("Z00201") ));
	       	
		}
		catch (Exception e) {
			// Any exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		// After a caught exception only the elements added before it are returned, so callers that
		// read by position can find fewer than twenty.
		return vettAD;
	}
	
/**
 * Fixed positions: assets, corrected revenue, its log, the getSociNew and getColNew values and
 * their sum, cost aggregates, two territorial revenue shares, then three sector-weighted revenue
 * shares.
 */
public Vector getRegressione(){
	// Reloaded here so the sector weights at the end hold TM03A data whether or not getAD ran.
	settMercHT = sommaVarCode("TM03A");
	Vector vettREG = new Vector();
	try{
		double VBS = max(CalcoliUtili.getBeniStrumentaliMobili(this.posizione),0.0);
		vettREG.addElement(new Double(VBS));
         // Valore di ricavi opportunamente corretti
		double cvProd = max(0.0, CalcoliUtili.getCvProd(this.posizione) 
					+ CalcoliUtili.getEsistenzeUltraArt93(this.posizione) 
					- CalcoliUtili.getRimanenzeUltraArt93(this.posizione));
		// cvProd is revenue plus existences minus remainders, passed through max with 0.0; adding
		// 10 before log10 keeps the argument positive when cvProd is 0, so 0 gives 1 and 990 gives
		// 3.
		vettREG.addElement(new Double(cvProd));
		// Ricavi logaritmizzati (base 10)
		vettREG.addElement(new Double(Math.log10(cvProd + 10)));
		// Elem 4
		double soci_reg = this.getSociNew(3);		
		vettREG.addElement(new Double(soci_reg));
		//elem 5
		double COL_REG = this.getColNew(3);
		vettREG.addElement(new Double(COL_REG));
		//elem 6
		double  SOCI_FAM =soci_reg +COL_REG ;
		// Element 6 is the sum of the two values just added, not a new lookup.
		vettREG.addElement((new Double(SOCI_FAM)));
		//elem 7
		double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(this.posizione);
		// QF_SPS_DIP_EURO is added again in element 11 on top of SERV_AL_NOLI.
		vettREG.addElement(new Double(QF_SPS_DIP_EURO));
		//elem 8 QF_SERVIZI_EURO
		double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(this.posizione); 
		vettREG.addElement(new Double(QF_SERVIZI_EURO));
		//elem 9
		double SERV_AL_NOLI = CalcoliUtili.getSpeseAcquistiServizi(this.posizione)+
		                      CalcoliUtili.getAltriCostiServizi(this.posizione) +
		                      CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione);		
		// SERV_AL_NOLI equals QF_SERVIZI_EURO plus AL_NOLI; element 11 is this sum plus the
		// element 7 value.
		vettREG.addElement(new Double(SERV_AL_NOLI));
		//elem 10
		double AL_NOLI= CalcoliUtili.getAltriCostiServizi(this.posizione) +
        CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione);
		vettREG.addElement(new Double(AL_NOLI));
		//elem 11
		vettREG.addElement(new Double(SERV_AL_NOLI + QF_SPS_DIP_EURO));
		// elem 12 territoriale
		
		double cvComunale = 0;
		// These three parts are summed into element 12, then reset and reused for element 13.
		double cvProvinciale = 0;
		double cvRegionale = 0;		
		
		
		// Each cluster value is stored under its model key and then read back through getModel for
		// addTerr, so the store must come first; TERSPEC and TERSPEC2 also drive the itinerant
		// conditions below.
		double TERGEN = this.getCluster("comtr.txt",new String[] {"B00101"}, false,false);
		this.setValueInGericoModel("KTGENE",TERGEN);
		this.addTerr(this.getModel("KTGENE"));
		double TERSPEC = this.getClusterAnagrafico("sm21ter.txt","provinciale");
		this.setValueInGericoModel("KTS001",TERSPEC);
		this.addTerr(this.getModel("KTS001"));
		double TERSPEC2 = this.getClusterAnagrafico("commreg.txt","regionale");
		this.setValueInGericoModel("KTS002",TERSPEC2);
		this.addTerr(this.getModel("KTS002"));	
		
		
   // ricavi ripartiti sul territorio in proporzione ai giorni di attivita'
		
		double TotGiorni = this.getSommaUnitaLocali("B00401")
		    + this.getDoubleValue("B08201")
		    + this.getDoubleValue("B08301");
	
		// TotGiorni is fixed-post days plus itinerant days; when it is 0 both territorial elements
		// stay 0 and no division by zero happens.
		if (TotGiorni > 0) {
			cvComunale = cvProd * 
			(this.getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) / TotGiorni);
			
			// The itinerant share goes to the provincial or the regional part, never both, because
			// D04401 of 0, 1 or 2 tests TERSPEC and only 3 tests TERSPEC2. Example: cvProd 100000,
			// 150 fixed days returned by getSommaUnitaLocaliTerritoriale, 50 itinerant days so
			// TotGiorni 200, TERSPEC 1 and D04401 0 give 75000 plus 25000, so element 12 is
			// 100000.
			if (( (TERSPEC == 1) || (TERSPEC == 4) ) 
				
				&&( this.getDoubleValue("D04401") == 0 
				|| this.getDoubleValue("D04401") == 1 
				|| this.getDoubleValue("D04401") == 2))
			cvProvinciale = 
			   cvProd * ((this.getDoubleValue("B08201") +
			            this.getDoubleValue("B08301")) / TotGiorni);
			
			if (( (TERSPEC2 == 1) || (TERSPEC2 == 4) ) && 
				(this.getDoubleValue("D04401") == 3 )) 
				cvRegionale = 
					   cvProd * ((this.getDoubleValue("B08201") + 
							   this.getDoubleValue("B08301")) / TotGiorni);			
		}
		// Element 12 passes bounds 1 and 4 for the fixed-post part and accepts cluster codes 1 or
		// 4 for the itinerant part.
		vettREG.addElement(new Double(cvComunale + cvProvinciale + cvRegionale));
		
	//	element 13
		
	  cvComunale = 0;
	   // Without this reset, parts from element 12 would carry into element 13 whenever a
	   // condition below is false.
	   cvProvinciale = 0;
	   cvRegionale = 0;	
		
	   // Element 13 repeats the element 12 calculation with bounds 3 and 5 and cluster codes 3 or
	   // 5.
	   if (TotGiorni > 0) {
			cvComunale = cvProd * 
			(this.getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5) / TotGiorni);
			
			if (( (TERSPEC == 3) || (TERSPEC == 5) ) 
				&&( this.getDoubleValue("D04401") == 0 
				|| this.getDoubleValue("D04401") == 1 
				|| this.getDoubleValue("D04401") == 2))
			cvProvinciale = cvProd * ((this.getDoubleValue("B08201") 
					   + this.getDoubleValue("B08301")) / TotGiorni);
			
			if (((TERSPEC2 == 3) || (TERSPEC2 == 5) ) && 
				(this.getDoubleValue("D04401") == 3 )) 
				cvRegionale = cvProd * ((this.getDoubleValue("B08201") + 
						 this.getDoubleValue("B08301")) / TotGiorni);			
		}
      vettREG.addElement(new Double(cvComunale + cvProvinciale + cvRegionale));
      
      // ELEMENT 14
      double C_CONFEZ =  (cvProd / 100) 
            * sommaSetMerc(settMercHT,1,1);
    	

      // Each sector share takes the sommaSetMerc value as a percentage of cvProd: cvProd 50000
      // with a value of 20 gives 10000.
      vettREG.addElement(new Double(C_CONFEZ));
      
      // ELEMENT 15
      
      double C_CARSTA = (cvProd / 100) 
      * sommaSetMerc(settMercHT,7,7);
      
      vettREG.addElement(new Double(C_CARSTA));
      
      // ELEMENT 16
      
      double C_ACQANALC = (cvProd / 100) 
      * sommaSetMerc(settMercHT,21,22);
      
      // Only this share passes a range, 21 to 22, to sommaSetMerc.
      vettREG.addElement(new Double(C_ACQANALC));
      
      

		
	}catch (Exception e) {
		// As in getAD, a failure ends the run.
		MetodiUtili.logEccezioni(e);
	}
	
	// As in getAD, a caught exception leaves only the elements added before it.
	return vettREG;
}


 
}
