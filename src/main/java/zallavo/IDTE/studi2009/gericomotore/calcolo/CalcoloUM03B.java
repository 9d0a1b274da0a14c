/*
 * Builds the TM03B street-vendor vectors: getAD returns up to seventeen additional-data values and
 * getRegressione up to thirteen regression values, while getDescrizioniGruppiOmogenei supplies the
 * group labels. From AD7 on, getAD uses sector amounts from sommaSetMerc scaled by the share not
 * covered by the D03901 percentage. getRegressione combines corrected revenue, A-field counts,
 * cost aggregates and two territorial revenue shares. It reads revenue back from its own vector by
 * position and writes three territorial cluster values into the model, so the order of elements
 * must be kept.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUM03B extends Calcolo{
	
	/**
	 * Only getAD fills and reads this table; getRegressione in this class never uses it.
	 */
	Hashtable settMercHT;
	public CalcoloUM03B(Hashtable pos){
		super(pos);
		
	}
	/**
	 * Builds a new array of 17 labels on each call.
	 */
	public String [] getDescrizioniGruppiOmogenei(){
		String descr [] = {"Ambulanti che vendono prevalentemente capi di abbigliamento usati", 						
						   "Ambulanti con offerta prevalente di tessuti per la casa e l'arredamento esterno e per l'abbigliamento",
						   "Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di tessuti per la casa e l'arredamento esterno e per l'abbigliamento", 			        
						   "Ambulanti despecializzati", 						  
						   "Ambulanti specializzati nella vendita di filati e mercerie" , 						  
						   "Ambulanti che vendono prevalentemente biancheria per la casa",
						   "Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di biancheria per la casa",
						   "Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di abbigliamento per bambino","Ambulanti specializzati nella vendita di capi di abbigliamento per bambino", 					   
						   "Ambulanti che vendono prevalentemente intimo e costumi da bagno e calzetteria","Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di intimo e costumi da bagno e nella calzetteria",
						   "Ambulanti prevalentemente a posteggio fisso specializzati nella vendita di capi di abbigliamento","Ambulanti che vendono prevalentemente capi di abbigliamento",
						   "Ambulanti che vendono prevalentemente accessori per l'abbigliamento","Ambulanti che vendono prevalentemente abbigliamento in pelle, montoni e pellicce",									   
						   "Ambulanti che vendono prevalentemente abbigliamento da lavoro",
						   "Ambulanti che vendono prevalentemente abbigliamento sportivo tecnico"								   
					};
		return descr;
	}
	/**
	 * The order differs from the TM03A class: itinerant days come first, then fixed days, then the
	 * B00301 average. AD7 to AD17 multiply a sector amount by (100 - D03901) / 100, e.g. 40 with
	 * D03901 at 25 gives 30; the last one adds codes 85 and 87 before scaling.
	 */
	public Vector getAD(){
       
		Vector vettAD = new Vector();
		try{
			
	       	// AD1   giorni itineranti
		  	vettAD.addElement(new Double(this.getDoubleValue("B08201") + this.getDoubleValue("B08301")));
	       	
	        //AD2   giorni a posteggio fisso
	       	double FIS_DAYS = this.getSommaUnitaLocali("B00401");
	       	vettAD.addElement(new Double(FIS_DAYS));
	       	
		    // AD3   media sulle unita' locali compilate
		  	double contatore = this.getUnitaLocaliCompilate(new String [] {"B00301"});   
		  	// A count of 0 from getUnitaLocaliCompilate gives 0 and skips the division, as for AD1
		  	// in the TM03A class.
		  	if (contatore > 0 ){
		  		vettAD.addElement(new Double(this.getSommaUnitaLocali("B00301") / contatore ));
		  	}	
		  	else{
		  		vettAD.addElement(new Double(0) );
		  	}
	       // AD4
	       	vettAD.addElement(new Double(this.getDoubleValue("Z00101") ));
	       	
	       	// AD5
	       	vettAD.addElement(new Double(this.getDoubleValue("Z00201") ));
	       	
	       	// AD6 quota usato
	     
	       	double totusat = (this.getDoubleValue("D00301") + this.getDoubleValue("D00401") + this.getDoubleValue("D00501") + this.getDoubleValue("D01901")) * this.getDoubleValue("D03901") /100;
	       	// totusat takes the D03901 percentage of the four D fields' sum, e.g. a sum of 200
	       	// with D03901 at 25 gives 50; the primitive is autoboxed to Double.
	       	vettAD.addElement(totusat);
			
	       	// Loaded after AD1..AD6, so an exception in those earlier steps ends the run before it.
	       	settMercHT = sommaVarCode("TM03B");
			
	       	//SETT_MERC(".61.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,61,61)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".64.", ".65.", ".66.", ".67.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,64,67)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".70.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,70,70)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".41.", ".42.", ".43.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,41,43)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".71.", ".72.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,71,72)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".44.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,44,44)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".45.") * (1-USATO_PRIV)	
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,45,45)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".62.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,62,62)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".63.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,63,63)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//SETT_MERC(".68.", ".69.") * (1-USATO_PRIV)
	       	vettAD.addElement(new Double(this.sommaSetMerc(this.settMercHT,68,69)* (100-this.getDoubleValue("D03901"))/100));
	       	
	       	//(SETT_MERC(".85.")+ SETT_MERC(".87.") )* (1-USATO_PRIV)
	       	vettAD.addElement(new Double(	( this.sommaSetMerc(this.settMercHT,85,85)+ this.sommaSetMerc(this.settMercHT,87,87)) * (100-this.getDoubleValue("D03901") )/100)  );
	       	
		}
		catch (Exception e) {
			// A failure ends the run.
			MetodiUtili.logEccezioni(e);
		}
		// After a caught exception only the elements added before it are returned.
		return vettAD;
	}

	/**
	 * Builds thirteen elements in fixed positions; settMercHT is not needed here.
	 */
	public Vector getRegressione(){
		Vector vettReg = new Vector();
		
		try{
		
				
			//elem 1: Beni strumentali
			vettReg.addElement(new Double(Math.max(CalcoliUtili.getBeniStrumentaliMobili(this.posizione),0.0)));
					
					// elem 2: ricavi
			double cvProd = Math.max(0.0, CalcoliUtili.getCvProd(this.posizione) 
                                     + CalcoliUtili.getEsistenzeUltraArt93(this.posizione) 
                                     - CalcoliUtili.getRimanenzeUltraArt93(this.posizione));
			// cvProd sits at index 1 because the asset value is index 0; the territorial blocks
			// below read it back with elementAt(1), so adding an element before it would change
			// what they read. The log element adds 10 so a cvProd of 0 gives 1.
			vettReg.addElement(new Double(cvProd));
			
			// elem 3 log 
			vettReg.addElement(Math.log10(cvProd+10));
			
			 
			// Elem 4
			double soci1 = (this.getDoubleValue("A01102") + this.getDoubleValue("A01202")) / 100;
			// Both counts are percentages divided by 100, so 100 in a field counts as one.
			double soci2 = (this.getDoubleValue("A00702") + this.getDoubleValue("A00802")
			           + this.getDoubleValue("A00902") + this.getDoubleValue("A01002")) / 100;
			// The first unit of soci1 is dropped and the result is floored at 0: A01102 100 and
			// A01202 50 give soci1 1.5, which adds 0.5; with soci2 1 the element is 1.5.
			double sociFam = Math.max(0, soci1 - 1.0) + soci2;
			vettReg.addElement(new Double(sociFam));
	
			// elem 5 abbattimento 
			double elem5 = CalcoliUtili.calcolaAbbattimentoF12(this.posizione);
			
			// elem5 is added again to servAlNoli in element 9.
			vettReg.addElement(new Double(elem5));
			
			//elem 6
			double qfServiziEuro = CalcoliUtili.getSpeseAcquistiServizi(this.posizione); 
			vettReg.addElement(new Double(qfServiziEuro));
			//elem 7
			double alNoli = CalcoliUtili.getAltriCostiServizi(this.posizione) + 
									CalcoliUtili.getCostoGodBeniTerLocazione(this.posizione);
			vettReg.addElement(new Double(alNoli));
			// elem 8
			double servAlNoli = qfServiziEuro + alNoli;	    
			// servAlNoli is built from the two values already computed, so no further CalcoliUtili
			// calls are made for it.
			vettReg.addElement(new Double(servAlNoli));
			
			// elem 9
			vettReg.addElement(new Double(servAlNoli + elem5));
		// elem 10
			vettReg.addElement(new Double(this.getDoubleValue("D03601")));
			// elem 11
			vettReg.addElement(new Double(this.getDoubleValue("D03901") * cvProd / 100));	
			
			// TotGiorni is fixed-post days plus itinerant days and is the divisor for both
			// territorial elements.
			double TotGiorni = this.getSommaUnitaLocali("B00401")
							+ this.getDoubleValue("B08201")
							+ this.getDoubleValue("B08301");

			// Each cluster value is stored under its model key before getModel reads it back for
			// addTerr.
			double TERGEN = this.getCluster("comtr.txt",new String[] {"B00101"}, false,false);
			this.setValueInGericoModel("KTGENE",TERGEN);
			this.addTerr(this.getModel("KTGENE"));
			
			// COMUNALE PROV REG	
					double TERSPEC = this.getClusterAnagrafico("sm21ter.txt","provinciale");
			
					this.setValueInGericoModel("KTS001",TERSPEC);
					this.addTerr(this.getModel("KTS001"));
					double TERSPEC2 = this.getClusterAnagrafico("commreg.txt","regionale");
					this.setValueInGericoModel("KTS002",TERSPEC2);
					this.addTerr(this.getModel("KTS002"));	

	
			double cvComunale = 0;
			double cvProvinciale = 0;
			double cvRegionale = 0;

			// When TotGiorni is 0 both territorial elements stay 0 and no division by zero
			// happens.
			if (TotGiorni > 0) {
				cvComunale = ((Double)vettReg.elementAt(1)).doubleValue() * (this.getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) / TotGiorni);
				// D04401 of 0, 1 or 2 tests TERSPEC and only 3 tests TERSPEC2, so the itinerant
				// share goes to at most one of the two parts; e.g. revenue 100000, 150 of 200 days
				// returned for bounds 1 and 4, TERSPEC 4 and D04401 2 give 75000 plus 25000.
				if (( (TERSPEC == 1) || (TERSPEC == 4) ) && ((this.getDoubleValue("D04401") == 0) 
									|| (this.getDoubleValue("D04401") == 1)
									|| (this.getDoubleValue("D04401") == 2))
				  )
					
					cvProvinciale = ((Double)vettReg.elementAt(1)).doubleValue() * ((this.getDoubleValue("B08201") +
								this.getDoubleValue("B08301")) / TotGiorni);

				if ((( TERSPEC2== 1) || (TERSPEC2 == 4) ) && (this.getDoubleValue("D04401") == 3) ) 
					cvRegionale = ((Double)vettReg.elementAt(1)).doubleValue() * ((this.getDoubleValue("B08201") +
								this.getDoubleValue("B08301")) / TotGiorni);				

			}
			// Element 12 uses bounds 1 and 4 and cluster codes 1 or 4.
			vettReg.addElement(new Double(cvComunale + cvProvinciale + cvRegionale));
			// elem 13
			 cvComunale = 0;
			 // These resets keep element 12's parts out of element 13 when a condition below is
			 // false.
			 cvProvinciale = 0;
			 cvRegionale = 0;
		
			if (TotGiorni > 0) {
					cvComunale = ((Double)vettReg.elementAt(1)).doubleValue() * (this.getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5) / TotGiorni);
					if (((TERSPEC == 3) || (TERSPEC == 5) ) && ((this.getDoubleValue("D04401") == 0) 
										|| (this.getDoubleValue("D04401") == 1)
										|| (this.getDoubleValue("D04401") == 2))
					  )
						
					cvProvinciale = ((Double)vettReg.elementAt(1)).doubleValue() * ((this.getDoubleValue("B08201") +
								this.getDoubleValue("B08301")) / TotGiorni);

					if (((TERSPEC2 == 3) || (TERSPEC2 == 5) ) && (this.getDoubleValue("D04401") == 3) ) 
														cvRegionale = ((Double)vettReg.elementAt(1)).doubleValue() * ((this.getDoubleValue("B08201") +
								this.getDoubleValue("B08301")) / TotGiorni);				

			 }
			// Element 13 uses bounds 3 and 5 and cluster codes 3 or 5.
			vettReg.addElement(new Double(cvComunale + cvProvinciale + cvRegionale));	
		}	
		catch (Exception e) {
			// Logs the exception and falls through, so the vector holds only what was added before
			// it.
			MetodiUtili.logEccezioni(e);
		}
		
		return vettReg;
	}


}
