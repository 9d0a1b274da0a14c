/*
 * Builds the input values of one model variant from the declaration data held in posizione. getAD
 * reads single fields, mostly unchanged, into a Vector whose index order is fixed by the order of
 * its addElement calls. getRegressione derives production, territorial, cost and asset values into
 * a second Vector. getClustersTerritoriali counts local units by territorial cluster and caches
 * the counts in the inherited clustersTerritoriali field. getDescrizioniGruppiOmogenei returns ten
 * fixed descriptions, and both Vector methods catch any Exception and pass it to
 * MetodiUtili.logEccezioni.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM84U extends Calcolo {

	/**
	 * Hands the declaration data to Calcolo; the methods below read it through the posizione field
	 * and the inherited getters.
	 */
	public CalcoloTM84U(Hashtable posizione) {
		super(posizione);
	}
	
	/**
	 * The position of each value in the returned Vector is its identity: index 0 is the employee
	 * count, index 1 is D00101, and so on to MD_VENY last. Inserting, dropping or reordering a
	 * step shifts every later index.
	 */
	public Vector getAD(){
		
		// Any exception ends the run.
		Vector VariabiliAD = new Vector();
	
		try
		{
			// The employee count comes from NumeroAddetti, applying what getDipendenti(3) returns
			// to posizione, and always sits at index 0.
			NumeroAddetti num = NumeroAddetti.getInstance(1.0);
			double TOT_DIPN = num.calcola(num.getDipendenti(3),posizione);
			VariabiliAD.addElement(new Double(TOT_DIPN));

	
	// TIPVEN_BANCO_P (RW) TIPVEN_TERR_P (RW) 
		
			double TIPVEN_BANCO_P = getDoubleValue("D00101");
            VariabiliAD.addElement(new Double(TIPVEN_BANCO_P));
            double TIPVEN_TERR_P = getDoubleValue("D00201");
            VariabiliAD.addElement(new Double(TIPVEN_TERR_P));
            double TIPVEN_SELFSERVICE_P = getDoubleValue("D00301");
            VariabiliAD.addElement(new Double(TIPVEN_SELFSERVICE_P));
            
            double TIPVEN_DETT_P = getDoubleValue("D00501");
            VariabiliAD.addElement(new Double(TIPVEN_DETT_P));
          
    // MERCE_IMPIANTO_P  (RW)
           
            double MERCE_IMPIANTO_P = getDoubleValue("D00801");
            VariabiliAD.addElement(new Double(MERCE_IMPIANTO_P));
    // MERCE_ATTREZZATURA_P (RW)  
            double MERCE_ATTREZZATURA_P = getDoubleValue("D01001");
            VariabiliAD.addElement(new Double(MERCE_ATTREZZATURA_P));
    // MERCE_RICAMBI_P (RW)
            double MERCE_RICAMBI_P = getDoubleValue("D01101");
            VariabiliAD.addElement(new Double(MERCE_RICAMBI_P));
        
    // MERCE_ACCESSORI_P (RW)
            double MERCE_ACCESSORI_P = getDoubleValue("D01201");
            VariabiliAD.addElement(new Double(MERCE_ACCESSORI_P));
            	
	
	// MERCE_COMPONENTI_P (RW)
		
			double MERCE_COMPONENTI_P = getDoubleValue("D01301");
            VariabiliAD.addElement(new Double(MERCE_COMPONENTI_P));
            
    // MERCE_UTENS_INDUS_P  (RW)
            
            double MERCE_UTENS_INDUS_P = getDoubleValue("D01401");
            VariabiliAD.addElement(new Double(MERCE_UTENS_INDUS_P));            
    // MERCE_UTENS_MANUAL_P (RW)
            
            double MERCE_UTENS_MANUAL_P = getDoubleValue("D01501");
            VariabiliAD.addElement(new Double(MERCE_UTENS_MANUAL_P));  
	
    // SEROFF_NOLO_MACCH_P  (RW)      	
            
            double SEROFF_NOLO_MACCH_P = getDoubleValue("D01601");
            VariabiliAD.addElement(new Double(SEROFF_NOLO_MACCH_P));  
            
    // SEROFF_ASSIST_TECNICA_P (RW)
            
            double SEROFF_ASSIST_TECNICA_P = getDoubleValue("D01701");
            VariabiliAD.addElement(new Double(SEROFF_ASSIST_TECNICA_P));  
    	
	
    // QCD_UTIL_LAV_MET_MECC_P	(RW)
	
    		
    		double QCD_UTIL_LAV_MET_MECC_P = getDoubleValue("D02201");
            VariabiliAD.addElement(new Double(QCD_UTIL_LAV_MET_MECC_P));  
            
	
    // QCD_UTIL_ALIMENTARE_P (RW)
	
			
			double QCD_UTIL_ALIMENTARE_P = getDoubleValue("D02801");
            VariabiliAD.addElement(new Double(QCD_UTIL_ALIMENTARE_P));  
	
    // QCD_UTIL_TESSILE_P (RW)
	
			
			double QCD_UTIL_TESSILE_P = getDoubleValue("D03001");
            VariabiliAD.addElement(new Double(QCD_UTIL_TESSILE_P));  

            
    // QCD_UTIL_AGRICOLO_P (RW)
			
			double QCD_UTIL_AGRICOLO_P = getDoubleValue("D03401");
	        VariabiliAD.addElement(new Double(QCD_UTIL_AGRICOLO_P)); 
			
	
    // QCD_UTIL_MOVIM_TERRA_P (RW)
			
			
			double QCD_UTIL_MOVIM_TERRA_P = getDoubleValue("D03501");
	        VariabiliAD.addElement(new Double(QCD_UTIL_MOVIM_TERRA_P)); 
	
    // QCD_UTIL_EDILIZIA_P (RW)
			
			
			double QCD_UTIL_EDILIZIA_P = getDoubleValue("D03601");
	        VariabiliAD.addElement(new Double(QCD_UTIL_EDILIZIA_P)); 
    	
	
    // QCD_UTIL_COMM_P (RW)		
			
			double QCD_UTIL_COMM_P = getDoubleValue("D03901");
	        VariabiliAD.addElement(new Double(QCD_UTIL_COMM_P)); 
			
		
    // QCD_UTIL_HOBBYSTICA_P (RW)
			
			
			double QCD_UTIL_HOBBYSTICA_P = getDoubleValue("D04001");
	        VariabiliAD.addElement(new Double(QCD_UTIL_HOBBYSTICA_P));  
			
		
    // SEROFF_INSTALLAZ_SN (RW)
			
			double SEROFF_INSTALLAZ_SN = getDoubleValue("D04401");
			VariabiliAD.addElement(new Double(SEROFF_INSTALLAZ_SN)); 
	
	
	// SEROFF_COLLAUDO_SN 
			
			double SEROFF_COLLAUDO_SN = getDoubleValue("D04501");
			VariabiliAD.addElement(new Double(SEROFF_COLLAUDO_SN));	
	
		
	// SEROFF_CONSULENZA_TECNICA_SN (RW)
			
			double SEROFF_CONSULENZA_TECNICA_SN = getDoubleValue("D04601");
			VariabiliAD.addElement(new Double(SEROFF_CONSULENZA_TECNICA_SN));	
			
		
		// SEROFF_CONSULENZA_FIN_SN (RW)
		
			double SEROFF_CONSULENZA_FIN_SN = getDoubleValue("D04701");
			VariabiliAD.addElement(new Double(SEROFF_CONSULENZA_FIN_SN));
			
		
		
		// QCD_PROD_VEN_INGR_P (RW)
	
			double QCD_PROD_VEN_INGR_P = getDoubleValue("D05901");
			VariabiliAD.addElement(new Double(QCD_PROD_VEN_INGR_P));
			
		
		
		// MODORG_CONCESSIONARIO_SN  (RW) 
		
			double MODORG_CONCESSIONARIO_SN = getDoubleValue("D07401");
			VariabiliAD.addElement(new Double(MODORG_CONCESSIONARIO_SN));
	
		
		// MODORG_CONCESS_SN  (RW) 
		
			double MODORG_CONCESS_SN = getDoubleValue("D07501");
			VariabiliAD.addElement(new Double(MODORG_CONCESS_SN));
			
	
		
		// VEN_DIPN (RW)  
			
			double VEN_DIPN = (getDoubleValue("D07902")/312);
			VariabiliAD.addElement(new Double(VEN_DIPN));
		
	
		
		// ADD_AGENTE_NODIP_N (RW) 
		
			double ADD_AGENTE_NODIP_N = getDoubleValue("D08101");
			VariabiliAD.addElement(new Double(ADD_AGENTE_NODIP_N));
			
		
		
		// QCD_SPS_SERV_CLIENTE_AT_EURO 
			
			double QCD_SPS_SERV_CLIENTE_AT_EURO = getDoubleValue("D08301");
			VariabiliAD.addElement(new Double(QCD_SPS_SERV_CLIENTE_AT_EURO));
			
		
		
		// QE_MULETTO_N (RW)

			double QE_MULETTO_N = getDoubleValue("E00101");
			VariabiliAD.addElement(new Double(QE_MULETTO_N)); 
			
		
		
		// QE_OFF_ASSIST_SN (RW)  
	
			double QE_OFF_ASSIST_SN = getDoubleValue("E00401");
			VariabiliAD.addElement(new Double(QE_OFF_ASSIST_SN));
	
		
		// MQ_VENY 
		
			double MQ_VENY = getSommaUnitaLocali("B00501");
			VariabiliAD.addElement(new Double(MQ_VENY));

		
		// MD_VENY
		
			double MD_VENY = getSommaUnitaLocali("B01301");
			VariabiliAD.addElement(new Double(MD_VENY));

		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliAD;
		
	}
	
	/**
	 * Conta le unità locali compilate per ciascuno dei 6 cluster territoriali
	 */
	@Override
	public double[] getClustersTerritoriali()
	    {	    		
			// The counts are built on the first call only and then reused from
			// clustersTerritoriali, so data changed afterwards is not reflected until the field is
			// null again.
			if ( clustersTerritoriali == null )
			{
				String Comn = "";
				double n1 = 0,
					   n2 = 0,
					   n3 = 0,
					   n4 = 0,
					   n5 = 0,
					   n6 = 0;
				
				int clusterGen = 0;
				
				// Each repeated frame is handled as one local unit, and its B00201 value is looked
				// up in sm21ter.txt to get a cluster number.
				int numQ = getNumeroQuadriMultipli();
				
				for ( int i = 0; i < numQ; ++i )
				{
					Comn = getStringValueQuadroMultiplo("B00201", i);
					
					// Blank or whitespace-only values are skipped and add to no count.
					if ( Comn != "" && ! Comn.trim().equals("") )
					{
						// A cluster number outside 1 to 6 matches none of the six tests below, so
						// that unit is counted nowhere.
						clusterGen = getClusterTerritoriale("sm21ter.txt", Comn, 1);
					
						n1 = (clusterGen == 1) ? n1 + 1 : n1;
						n2 = (clusterGen == 2) ? n2 + 1 : n2;
						n3 = (clusterGen == 3) ? n3 + 1 : n3;
						n4 = (clusterGen == 4) ? n4 + 1 : n4;
						n5 = (clusterGen == 5) ? n5 + 1 : n5;
						n6 = (clusterGen == 6) ? n6 + 1 : n6;
					}
					
				}
				
				// Example: three units in clusters 2, 2 and 5 give {0, 2, 0, 0, 1, 0}.
				clustersTerritoriali = new double[] { n1, n2, n3, n4, n5, n6 };
			}
			
	    	return clustersTerritoriali;
	    }
	
	public String[] getDescrizioniGruppiOmogenei()
	{
			// A new array is built on each call, so changes a caller makes to it do not reach
			// later calls.
			String[] descrizioniGruppiOmogenei = new String[ ] 
		    {
				"Grossisti specializzati nella vendita di macchinari ed attrezzature per l'edilizia",
				"Grossisti con prevalente commercializzazione di prodotti per il settore agricolo e dell'hobbystica/giardinaggio",
	            "Imprese che commercializzano prodotti diversi",
	            "Imprese che affiancano alla commercializzazione dei prodotti l'offerta di servizi accessori",
	            "Grossisti che effettuano vendita sul territorio e che forniscono servizi accessori",
	            "Grossisti specializzati nella vendita di prodotti per il settore agricolo",
	            "Grossisti che commercializzano attrezzature utilizzate prevalentemente nel settore del commercio e dei pubblici esercizi",
	            "Grossisti despecializzati che effettuano prevalentemente vendita sul territorio tramite venditori/agenti",
	            "Grossisti specializzati nella vendita di utensili per il settore della lavorazione dei metalli/meccanica",
	            "Grossisti specializzati nella vendita di prodotti utilizzati nel settore tessile"
	
		    };
	
			return descrizioniGruppiOmogenei;
	}
	
	/**
	 * As in getAD, the index of each value is fixed by the order of the addElement calls; the last
	 * three entries are powers of the same ST2000.
	 */
	public Vector getRegressione(){

		Vector VariabiliReg = new Vector();
	

		try

			{
	
				// The production value plus the first adjustment and minus the second is passed
				// through max with 0 before use, because CVPRO14 and CVPRO35 both scale it.
				double CV_PROD = max(0, CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione));
				VariabiliReg.addElement(new Double(CV_PROD));

	
				// TERPOND holds per-cluster weights for B00201, with index 0 for cluster 1; it is
				// stored through impostaTerrPonderata before the shares below read it.
				double[] TERPOND= getClustersTerritoriali("sm21ter.txt", "B00201", new String[] { "B00201" }, false, true);
	
				impostaTerrPonderata( TERPOND );

				//1.1 CVPRO14 
	
				double n1 = TERPOND[0];
				double n4 = TERPOND[3];
	
				double n = getUnitaLocaliCompilate( new String[] { "B00201" } );

				// The division runs before the zero check, so when n is 0 it yields an infinite or
				// NaN value that the check below replaces by 0. Example: CV_PROD 1000, n1 1, n4 1
				// and n 4 give 1000 * 2 / 4 = 500.
				double CVPRO14 = (CV_PROD * (n1 + n4) ) / n;

				if ( n != 0 )
					VariabiliReg.addElement(new Double(CVPRO14));
				else
					VariabiliReg.addElement(new Double(0));

				//1.2 CVPRO35

				double n3 = TERPOND[2];
				double n5 = TERPOND[4];

				// Same scheme with clusters 3 and 5: CV_PROD 1000, n3 0.5, n5 1.5 and n 4 give
				// 500, and n 0 again yields 0.
				double CVPRO35 = (CV_PROD * (n3 + n5) ) / n;

				if ( n != 0 )
					VariabiliReg.addElement(new Double(CVPRO35));
				else
					VariabiliReg.addElement(new Double(0));

	
				//6 SOCI_FAM

				double SOCI_FAM = getSociFam(3);
				VariabiliReg.addElement(new Double(SOCI_FAM));
										
				//7 QF_SPS_DIP_EURO

				double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
				VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));
		
				//8 QF_SERVIZI_EURO

				double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
				VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));


				//9 AL_NOLI

				double AL_NOLI = CalcoliUtili.getAltriCostiServizi( posizione ) + CalcoliUtili.getCostoGodBeniTerLocazione ( posizione ) ;
				VariabiliReg.addElement(new Double(AL_NOLI));


				//10 ST2000

				double ST2000 = max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 2000.0);
				VariabiliReg.addElement(new Double(Math.pow(ST2000,0.4)));
				VariabiliReg.addElement(new Double(Math.pow(ST2000,0.5)));
				VariabiliReg.addElement(new Double(Math.pow(ST2000,0.6)));
	
			}
			
			catch(Exception e){
				MetodiUtili.logEccezioni(e);
			}
			
			return VariabiliReg;
	}
	
}
