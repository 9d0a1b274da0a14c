/*
 * Builds the input values of another model variant from the declaration data in posizione. getAD
 * derives an employee count, floored at 1, from raw string fields when getValoriCampiSenzaAggi is
 * non-null and from NumeroAddetti otherwise. It then appends local-unit sums and single or summed
 * fields in a fixed order. getRegressione derives six values, the last from two earlier ones. The
 * overriding getMaxUnitaLocali feeds the indicator at index 4 of getAD, and
 * getDescrizioniGruppiOmogenei returns nine fixed descriptions.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloTM85U extends Calcolo {

	public CalcoloTM85U(Hashtable posizione) {
		super(posizione);
	}
	
	
	/**
	 * A new nine-entry array is built on each call, so changes a caller makes to it do not reach
	 * later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] descrizioniGruppiOmogenei = new String[ ] 
	    {
			"Tabaccherie con assortimento esteso ad articoli per fumatori",
			"Tabaccherie con assortimento esteso al comparto editoriale ",
            "Piccole tabaccherie con ricevitoria lotto e giochi",
            "Tabaccherie localizzate in centri commerciali al dettaglio ",
            "Esercizi di dimensioni ridotte con assortimento ristretto al solo comparto tabacchi",
            "Esercizi di piu' grandi dimensioni con assortimento despecializzato",
            "Tabaccherie con assortimento esteso al comparto drogheria",
            "Tabaccherie con assortimento esteso a merceologie complementari",
            "Tabaccherie di piu' grandi dimensioni con ricevitoria lotto e giochi"
    
	    };
	
		return descrizioniGruppiOmogenei;
	}
	
	
	public Vector getAD() throws Exception{
		// Each value's index is fixed by the order of the addElement calls. Index 4 is also read
		// back below, so nothing may be inserted before it.
		Vector variabiliAD = new Vector();
		
		try {
			
			// tmp is scratch space reused for several derived values in turn.
			double tmp = 0; 
			double app = 0;
			double numAdd = 0;
			
			
			// The raw string fields are used when present. A missing key makes `new Double` fail,
			// and the catch below ends the run.
			if (getValoriCampiSenzaAggi()!=null) {
				
				// Division binds only to the parenthesised sums: 1 + (A00101..A00401)/312 + A00501
				// + (A00702, A00802, A00902, A01002)/100. Example: sums of 624 and 150 with A00501
				// = 1 give 1 + 2 + 1 + 1.5 = 5.5.
				if (isCodFisc()) {
					numAdd = 1 + (new Double((String) getValoriCampiSenzaAggi().get("A00101"))
									+ new Double((String) getValoriCampiSenzaAggi().get("A00201"))
									+ new Double((String) getValoriCampiSenzaAggi().get("A00301"))
									+ new Double((String) getValoriCampiSenzaAggi().get("A00401")))
								/ 312 + new Double((String) getValoriCampiSenzaAggi().get("A00501"))
								+ (new Double((String) getValoriCampiSenzaAggi().get("A00702")) 
											+ new Double((String) getValoriCampiSenzaAggi().get("A00802")) 
											+ new Double((String) getValoriCampiSenzaAggi().get("A00902")) 
											+ new Double((String) getValoriCampiSenzaAggi().get("A01002")))
								/100; 
				} else {
					// This branch has no leading 1, uses five percentage fields from A00802 to
					// A01202, and adds A01301. Example: sums of 312 and 200 with A00501 = 0 and
					// A01301 = 1 give 1 + 0 + 2 + 1 = 4.
					numAdd = (new Double((String) getValoriCampiSenzaAggi().get("A00101"))
									+ new Double((String) getValoriCampiSenzaAggi().get("A00201"))
									+ new Double((String) getValoriCampiSenzaAggi().get("A00301"))
									+ new Double((String) getValoriCampiSenzaAggi().get("A00401")))
								/ 312 + new Double((String) getValoriCampiSenzaAggi().get("A00501"))
								+ (new Double((String) getValoriCampiSenzaAggi().get("A00802")) 
											+ new Double((String) getValoriCampiSenzaAggi().get("A00902")) 
											+ new Double((String) getValoriCampiSenzaAggi().get("A01002")) 
											+ new Double((String) getValoriCampiSenzaAggi().get("A01102"))
											+ new Double((String) getValoriCampiSenzaAggi().get("A01202")))
								/100 + new Double((String) getValoriCampiSenzaAggi().get("A01301"));
				}

			} else {
				// The count is delegated to NumeroAddetti only here, with FORMULA_3 or FORMULA_8
				// chosen by the same isCodFisc test as the raw-field branch.
				NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
				if (isCodFisc()) {
					numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3,getPosizione());
				} else {
					numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8,getPosizione());
				}
			}
							
			// il numero addetti non scende sotto 1
			if (numAdd < 1) {
				variabiliAD.addElement(new Double(1.0));
			} else {
				variabiliAD.addElement(new Double(numAdd));
			}
			
			// metro vendita ( non viene preso in considerazione cmq il mese di apertura )
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			
			// 1 se nell'unità locale con B00501 massimo il campo B00901 vale 2
			tmp = getMaxUnitaLocali("B00501", "B00901");
			if (tmp == 2) {
				variabiliAD.addElement(new Double(1.0));
			} else {
				variabiliAD.addElement(new Double(0.0));
			}
			
			// se l'indicatore precedente vale 1, somma di B01001 sulle unità locali
			tmp = (Double) variabiliAD.elementAt(4);
			if (tmp == 1) {
				variabiliAD.addElement(new Double(getSommaUnitaLocali("B01001")));
			} else {
				variabiliAD.addElement(new Double(0.0));
			}
			 
			// 	QC_TABPROM_N
			variabiliAD.addElement(new Double(getDoubleValue("D00401")));
			
			//	TOT_TIPVEN_P  persentuali tipologie di vendita
			tmp = getDoubleValue("D00301") 	// Self Service
			 	+ getDoubleValue("D00501") 	// Lotto
			 	+ getDoubleValue("D00601") 	// Commissione
			 	+ getDoubleValue("D00701") 	// Gestione
			 	+ getDoubleValue("D00801") 	// Concessione
			 	+ getDoubleValue("D00901") 	// Dettaglio
				+ getDoubleValue("D01001");	// Ingrosso
			variabiliAD.addElement(new Double(tmp));

			// MONOPOL_SN
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));

			// ASS_DROG_SN ( Drogherie )
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			
			
			// Materiali per fumatori e altri prodotti
			tmp = getDoubleValue("D01301") + getDoubleValue("D01401");
			variabiliAD.addElement(new Double(tmp));

			// ASS_EDIT_SN ( Editoria )
			variabiliAD.addElement(new Double(getDoubleValue("D01501")));

			 
			// 	SHOP_IN_SHOP_SN
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			
			// Servizi Aggiuntivi ( Poste Rega - Bancomat )
			tmp = getDoubleValue("D01701") + getDoubleValue("D02301") + getDoubleValue("D02601");
			variabiliAD.addElement(new Double(tmp));
			
			// SERVIZI DISTRIBUZIONE
			tmp = getDoubleValue("D01801") + getDoubleValue("D01901") 
			+ getDoubleValue("D02001") + getDoubleValue("D02101");
			variabiliAD.addElement(new Double(tmp));
			
			//	USO_MEZZI_SN + USO_MEZZI_T
			tmp = getDoubleValue("D02201") + getDoubleValue("D02401");
			variabiliAD.addElement(new Double(tmp));

			// NOLEGGIO_SN
			variabiliAD.addElement(new Double(getDoubleValue("D02501")));
			
			//	CONSEGNA_N
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));
			
			// 	MQ_VENY
			variabiliAD.addElement(new Double(getDoubleValue("E00501")));

			// 	MD_VENY
			variabiliAD.addElement(new Double(getDoubleValue("E00601")));
			
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
		return variabiliAD;
	}
	
	public Vector getRegressione() throws Exception
	{
		// Six entries in order: RCVPROD, TOTSERV, RSPSDIP, RSTOCK, RSOCICOL, COSTI. COSTI depends
		// on the TOTSERV and RSPSDIP locals, so it must stay after them.
		Vector variabiliReg = new Vector();
		
		
		double RCVPROD = 0,
			   TOTSERV = 0,
			   RSPSDIP = 0,
			   RSTOCK = 0,
			   RSOCICOL = 0,
			   COSTI = 0;
	
		try
		{
		
					
				// 1 RCVPROD
				
	            RCVPROD = 
	            	CalcoliUtili.getCvProd(getPosizione()) 
	                  + CalcoliUtili.getEsistenzeUltraArt93(getPosizione()) 
	                  - CalcoliUtili.getRimanenzeUltraArt93(getPosizione()); 
	            // A negative result is stored as 0.
	            if (RCVPROD < 0) { RCVPROD = 0; }
	            
	            variabiliReg.addElement(new Double(RCVPROD));
	
	            // 2 TOTSERV

	            TOTSERV = 
					CalcoliUtili.getSpeseAcquistiServizi(getPosizione())
					+ CalcoliUtili.getAltriCostiServizi(getPosizione()) 
					+ CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione()); 
	
	            variabiliReg.addElement(new Double(TOTSERV));
	
	            // 3 RSPSDIP 

	            RSPSDIP = CalcoliUtili.calcolaAbbattimentoF12(getPosizione()); 	
	            variabiliReg.addElement(new Double(RSPSDIP));
	
	            // 4. RSTOCK 

	            RSTOCK = max( 
	            			CalcoliUtili.getBeniStrumentaliMobili( getPosizione() ), 0);

	            variabiliReg.addElement(new Double(RSTOCK));

	            // 5. RSOCICOL 
	            
				double bloccoA07A08 = (getDoubleValue("A00702") + getDoubleValue("A00802"))/100;
				
				// quota eccedente 1, mai negativa
				double bloccoA11A12 = 
					Math.max((getDoubleValue("A01102") + getDoubleValue("A01202"))/100 - 1,0); 
				
				double bloccoA09A10 = (getDoubleValue("A00902") + getDoubleValue("A01002"))/100;
				
				// Example: pairs summing to 100, 250 and 50 give 1 + (2.5 - 1) + 0.5 = 3; an
				// A01102/A01202 pair summing to 80 adds 0.
				RSOCICOL = bloccoA07A08 + bloccoA11A12 + bloccoA09A10; 	
	            
	            variabiliReg.addElement(new Double(RSOCICOL));
	            
	            //6. COSTI
				// servizi + spese per il personale
	            COSTI = TOTSERV + RSPSDIP; 	
	            
	            variabiliReg.addElement(new Double(COSTI));
		}
		
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
	
		return variabiliReg;
	}		
	
	/**
	 * Scans the repeated frames and returns codiceOut from the frame with the strictly greatest
	 * codiceMax. Ties keep the earliest frame, and frames at 0 or below never count because max
	 * starts at 0, so with no frames or no positive value the result is 0. Example: codiceMax
	 * values 40, 60, 60 select the second frame.
	 */
	@Override
	protected double getMaxUnitaLocali( String codiceMax, String codiceOut ) throws Exception
	{
		
		double val = 0;
		
		try
		{
			double max = 0, maxTemp = 0;
			
			int nNumeroQuadri = getNumeroQuadriMultipli();
			
			for ( int i = 0; i < nNumeroQuadri; ++i )
			{
				maxTemp = getDoubleValueQuadroMultiplo( codiceMax, i );
				
				if ( maxTemp > max )
				{
					// codiceOut is read only when a new maximum is found, so val always belongs to
					// the current leading frame.
					val = getDoubleValueQuadroMultiplo( codiceOut, i ); 					
					max = maxTemp;
				}
			}
			
			return val;
		}
		catch(Exception e){
			// An exception ends the run.
			MetodiUtili.logEccezioni(e);
		}
		
		return val;
	}

}
