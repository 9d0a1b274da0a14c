/*
 * Turns the fields of one position into two ordered vectors of numbers, one of indicator variables
 * and one of regression variables, plus a fixed list of fourteen group descriptions. Values come
 * from the `posizione` Hashtable passed to the constructor, read through inherited accessors for
 * single fields, for fields of repeated rows, and for conditional sums over rows, and through
 * CalcoliUtili helpers for derived cost figures. getAD and getRegressione each make one or more
 * passes over the rows to build totals and flags, then append results in a fixed order. Consumers
 * depend on each element's position, so the order of appends is part of the contract. Both methods
 * log any exception and return whatever has been appended so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The public methods do not call one another, and each reads its inputs again on every call, so
 * they can be called in any order and more than once.
 */
public class CalcoloUG44U extends Calcolo{

	private Hashtable cTerr;
	private final static String[] COMUNE={"B00101","B03501","B06901","B10301","B13701","B17101",
		"B20501","B23901","B7301","B30701"};

	private final static String[] PRESENZE={"B00701","B04101","B07501","B10901","B14301","B17701",
		"B21101","B24501","B27901","B31301"};	
		
	/**
	 * The table is handed to Calcolo. getRegressione later uses the inherited `posizione` field
	 * and getPosizione() when calling CalcoliUtili.
	 */
	public CalcoloUG44U(Hashtable posizione) {
		super(posizione);
	}

	/**
	 * Builds a new 14-element array on each call, so a caller that changes it does not affect
	 * later calls. Each description's index is its group position.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		
		// The size must match the highest index assigned below plus one. A larger array would
		// leave null entries at the end.
		String[] descGruppi = new String[14];
		
		descGruppi[0] = "Strutture ricettive dotate di un elevato numero di unita' abitative";
		descGruppi[1] = "Esercizi alberghieri di categoria intermedia dotati di un elevato numero di camere che forniscono servizio di mezza pensione e pensione completa";
		descGruppi[2] = "Esercizi alberghieri di categoria intermedia che forniscono prevalentemente servizio di pernottamento e prima colazione";
		descGruppi[3] = "Strutture ricettive dotate di un basso numero di unita' abitative";
		descGruppi[4] = "Esercizi alberghieri di categoria medio bassa che forniscono il servizio di ristorazione alla clientela non alloggiata";
		descGruppi[5] = "Esercizi alberghieri di categoria medio alta che forniscono servizio di mezza pensione e pensione completa";
		descGruppi[6] = "Affittacamere";
		descGruppi[7] = "Esercizi alberghieri di categoria medio alta che forniscono prevalentemente servizio di pernottamento e prima colazione";
		descGruppi[8] = "Esercizi alberghieri di categoria medio bassa che forniscono servizio di mezza pensione e pensione completa";
		descGruppi[9] = "Esercizi alberghieri di categoria intermedia che forniscono servizio di mezza pensione e pensione completa";
		descGruppi[10] = "Esercizi alberghieri di categoria intermedia che forniscono il servizio di ristorazione alla clientela non alloggiata";
		descGruppi[11] = "Esercizi alberghieri di tipo termale";
		descGruppi[12] = "Case e appartamenti per vacanze";
		descGruppi[13] = "Esercizi alberghieri di categoria medio bassa che forniscono prevalentemente servizio di pernottamento e prima colazione";
		
		return descGruppi;
			
	}
	
	
	/**
	 * When no exception occurs, the vector holds 33 Doubles in this order: five flags for row
	 * types, three flags for bands of the largest B00401, the nB5 flag, seven row totals, then
	 * seventeen values drawn from D fields, including three derived flags.
	 */
	public Vector getAD() throws Exception{
		
		// Created outside the try block so that, if a step fails, the caller still receives the
		// elements added before the failure, and the vector is shorter than 33.
		Vector VariabiliAD = new Vector();
		
		try{
		
			double app = 0.0;
			
			// Maps each row's B00301 value to its row index. Only the presence of a key is checked
			// later, so when two rows share a value the later index simply replaces the earlier
			// one.
			Hashtable struttRic= new Hashtable();
			double sommaB10 = 0.0;
			double sommaB11 = 0.0;
			double sommaB12 = 0.0;
			double sommaB13 = 0.0;
			double sommaB14 = 0.0;
			double sommaB15 = 0.0;
			double sommaB18 = 0.0;
			double sommaB19 = 0.0;
			double sommaB20 = 0.0;
			
			double app1 = 0.0;
			
			boolean nB5 = false;
			
			// One pass over the rows collects the type table, the nine column totals and the nB5
			// flag.
			for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
				
				// Double.equals and hashCode compare the numeric value, so a stored 3.0 is found
				// later by new Double(3).
				struttRic.put(new Double(getDoubleValueQuadroMultiplo("B00301",i)),new Double(i));
				
				sommaB10 = sommaB10 + getDoubleValueQuadroMultiplo("B01001",i);
				sommaB11 = sommaB11 + getDoubleValueQuadroMultiplo("B01101",i);
				sommaB12 = sommaB12 + getDoubleValueQuadroMultiplo("B01201",i);
				sommaB13 = sommaB13 + getDoubleValueQuadroMultiplo("B01301",i);
				sommaB14 = sommaB14 + getDoubleValueQuadroMultiplo("B01401",i);
				sommaB15 = sommaB15 + getDoubleValueQuadroMultiplo("B01501",i);
				sommaB18 = sommaB18 + getDoubleValueQuadroMultiplo("B01801",i);
				sommaB19 = sommaB19 + getDoubleValueQuadroMultiplo("B01901",i);
				sommaB20 = sommaB20 + getDoubleValueQuadroMultiplo("B02001",i);
								
				app1 = getDoubleValueQuadroMultiplo("B00301",i);
				String valore = getStringValueQuadroMultiplo("B00501",i); 
				// nB5 becomes true if any unit with B003 of 3 or 4 has B005 in A–D.
				// getStringValueQuadroMultiplo must not return null here, since valore.equals would
				// then throw, and the catch below would end the run.
				if ( (app1 == 3 || app1 == 4) && (valore.equals("A") || valore.equals("B") 
						|| valore.equals("C") || valore.equals("D")) )
				nB5 = true;
				
			}
			
			// Appends 1.0 if any row has B00301 equal to 1, otherwise 0.0. The next four blocks
			// follow the same pattern for 2, 3, 4, and 5 or 6 combined.
			if (struttRic.get(new Double(1)) != null)
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			if (struttRic.get(new Double(2)) != null)
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			if (struttRic.get(new Double(3)) != null)
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			if (struttRic.get(new Double(4)) != null)
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			// Types 5 and 6 share a single flag, so this block adds one element, not two.
			if ( struttRic.get(new Double(5)) != null || struttRic.get(new Double(6)) != null)
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			// Second pass: valMax ends as the largest B00401 among rows whose B00301 is 1, 2, 5 or
			// 6. It starts at 0, so zero or negative values never raise it.
			double valMax = 0.0;
			double val = 0.0;
			for (int i=0; i<getNumeroQuadriMultipli(); i++) {
				
				// For rows of other types, val keeps its last value. That value was already
				// compared with valMax, so it cannot change the maximum.
				if ( getDoubleValueQuadroMultiplo("B00301",i) == 1 || getDoubleValueQuadroMultiplo("B00301",i) == 2 ||  
					 getDoubleValueQuadroMultiplo("B00301",i) == 5 || getDoubleValueQuadroMultiplo("B00301",i) == 6  )
					val = getDoubleValueQuadroMultiplo("B00401",i);
				
				if (val > valMax)
					valMax = val;
				
			}
			
			// Three mutually exclusive bands of valMax: 1–2, 3, and 4–6. Example: one row of type
			// 1 with B00401 of 2 and one of type 5 with 3 give valMax 3, so the flags are 0, 1, 0.
			// A valMax of 0, 2.5 or 7 gives 0, 0, 0.
			double nVal7 = 0.0;
			if ( (valMax == 1 || valMax == 2) && ( struttRic.get(new Double(1)) != null || struttRic.get(new Double(2)) != null 
					|| struttRic.get(new Double(5)) != null || struttRic.get(new Double(6)) != null ))
			{
				VariabiliAD.addElement(new Double(1));
				// nVal7, nVal8 and nVal9 store the band flags for reuse in the capacity tests
				// further down.
				nVal7 = 1.0;
			}
			else
				VariabiliAD.addElement(new Double(0));
			
			double nVal8 = 0.0;
			if (valMax == 3 && ( struttRic.get(new Double(1)) != null || struttRic.get(new Double(2)) != null 
					|| struttRic.get(new Double(5)) != null || struttRic.get(new Double(6)) != null ))
			{
				VariabiliAD.addElement(new Double(1));
				nVal8 = 1.0;
			}
			else
				VariabiliAD.addElement(new Double(0));
			 
			double nVal9 = 0.0;
			if ( (valMax == 4 || valMax == 5 || valMax == 6) && ( struttRic.get(new Double(1)) != null || struttRic.get(new Double(2)) != null 
					|| struttRic.get(new Double(5)) != null || struttRic.get(new Double(6)) != null ))
			{
				VariabiliAD.addElement(new Double(1));
				nVal9 = 1.0;
			}
			else
				VariabiliAD.addElement(new Double(0));
			
			// Appends the flag computed in the first loop.
			if (nB5)
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			// Seven totals across all rows. B012 and B013 are combined, as are B014 and B015, so
			// nine columns give seven elements.
			VariabiliAD.addElement(new Double(sommaB10));
			VariabiliAD.addElement(new Double(sommaB11));
			VariabiliAD.addElement(new Double(sommaB12+sommaB13));
			VariabiliAD.addElement(new Double(sommaB14+sommaB15));
			VariabiliAD.addElement(new Double(sommaB18));
			VariabiliAD.addElement(new Double(sommaB19));
			VariabiliAD.addElement(new Double(sommaB20));
			
			app = getDoubleValue("D00601");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D00701");
			VariabiliAD.addElement(new Double(app));
			
			// D00801 and D00901 are summed into one element. The next block turns the same sum
			// into a flag.
			app = getDoubleValue("D00801") + getDoubleValue("D00901");
			VariabiliAD.addElement(new Double(app));
			
			// Exact comparison with zero: 1.0 only when the two fields add up to exactly 0.
			if((getDoubleValue("D00801") + getDoubleValue("D00901")) == 0)
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			app = getDoubleValue("D01001");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D01101");
			VariabiliAD.addElement(new Double(app));
			
			// Example: nVal7 = 1 with D01001 = 20 and D01101 = 15 gives 35 > 30, so 1.0 is
			// appended. A sum of exactly 30 gives 0.0.
			if ( nVal7 == 1 && ( getDoubleValue("D01001") + getDoubleValue("D01101") > 30 )) 
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			// Uses the same threshold over 30 as the previous test, but applies it to the 3 and
			// 4–6 bands of valMax.
			if ( (nVal8 == 1 || nVal9 == 1) && ( getDoubleValue("D01001") + getDoubleValue("D01101") > 30 )) 
				VariabiliAD.addElement(new Double(1));
			else
				VariabiliAD.addElement(new Double(0));
			
			app = getDoubleValue("D01201");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D01401");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D01801");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D02101");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D03201");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D03401");
			VariabiliAD.addElement(new Double(app));
			
			// From this point the fields read end in 03, not 01, unlike the earlier D fields.
			app = getDoubleValue("D04103");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D04403");
			VariabiliAD.addElement(new Double(app));
			
			app = getDoubleValue("D04603");
			VariabiliAD.addElement(new Double(app));
			
		}
		
		catch (Exception e)
		{
			// The exception is logged and not rethrown, so despite the throws clause the method
			// returns normally with a possibly partial vector.
			MetodiUtili.logEccezioni(e);
		}
		
		return VariabiliAD;
		
	}
	
	
	/**
	 * When no exception occurs, the vector holds 99 Doubles: cost totals, logarithm and capped
	 * cost terms, asset terms, A-field terms, presence totals and subtotals, percentage shares,
	 * ten weighted presence terms, then 64 conditional sums. Positions are fixed by the order of
	 * appends.
	 */
	public Vector getRegressione() throws Exception{
		
		Vector VariabiliReg= new Vector();
		
		// Replaced by a new empty table on every call, before the try block.
		cTerr = new Hashtable();
		
		try{
			
			double app = 0.0;
			
			double B04 = 0.0;
			double B07 = 0.0;
			double B16 = 0.0;
			double B17 = 0.0;

			double D38_39 = 0.0;
			
			double MaxDiffB16_B17 = 0.0;
			
			double sommaB07 = 0.0;
			double sommaB08 = 0.0;
			
			double pesoStrutt = 0.0;
			double sB07 = 0.0;
			double sB07b=0;				
			
			double pB31 = 0.0;
			double pB32 = 0.0;
			double pB33 = 0.0;
			double pB34 = 0.0;
			
			double[] pB27={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			double[] pB28={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			double[] pB29={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			double[] pB30={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};

			double[] appVect={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			double[] mediaVect={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			double[] pesoStruttVect={0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
			
			double FattoreCorrettivo=0;
			double[] FattoreCorrettivoVec = {0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0};
					
			
			double sommaB07_B04_1 = 0.0;
			double sommaB07_B04_2 = 0.0;
			double sommaB07_B04_1_2 = 0.0;
			double sommaB07_B04_4_oltre = 0.0;
			double sommaB07_B04_5_oltre = 0.0;
			double sommaB07_B05_oltre = 0.0;
			
			// Subtracted from the other-services cost when E_serNol is computed.
			double correttivo=getDoubleValue("X99901");

			// When this sum exceeds 30, presence values are reduced by the factor 1 -
			// 0.3*(D38_39-30)/70. Example: 65 gives 1 - 0.3*35/70 = 0.85, and 100 gives 0.7.
			D38_39 = getDoubleValue("D03801")+getDoubleValue("D03901");
			
			// The production value plus opening stock minus closing stock is floored at 0, and the
			// service purchase cost is then added to it.
			double cvProse = Math.max(0, CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione)) + CalcoliUtili.getSpeseAcquistiServizi(posizione); ;
			double cvProse1 = CalcoliUtili.getCvProdDeltaArt93(posizione);
			
			// When the delta from getCvProdDeltaArt93 is negative, cvProse becomes the service
			// purchase cost alone. That replaced value is the one appended here and used later in
			// the percentage terms.
			if(cvProse1<0)
			{
				cvProse = CalcoliUtili.getSpeseAcquistiServizi(posizione);
				VariabiliReg.addElement(new Double(cvProse));
			}
			else
				VariabiliReg.addElement(new Double(cvProse));
								 
			// Takes the position through getPosizione() instead of reading the field directly.
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(getPosizione());
			
			VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));

			// Other service costs, minus the X99901 value, plus the rental cost of third-party
			// goods.
			double E_serNol = CalcoliUtili.getAltriCostiServizi(posizione) - correttivo + CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			
			VariabiliReg.addElement(new Double(E_serNol));
										
			double CVSEDIP = QF_SPS_DIP_EURO+ cvProse;
			
			double TOTCOSTI = CVSEDIP+E_serNol;
			
			if(cvProse1>=0)
			{	
				VariabiliReg.addElement(new Double(TOTCOSTI));				
			}
			else
			{			
				// In the negative-delta case the total is rebuilt from the service purchase cost,
				// E_serNol and QF_SPS_DIP_EURO.
				TOTCOSTI = CalcoliUtili.getSpeseAcquistiServizi(posizione)+E_serNol+QF_SPS_DIP_EURO;
				VariabiliReg.addElement(new Double(TOTCOSTI));
			}
			
			// Third pass over the rows. It builds the scaled presence value B07 for each row, the
			// B04-band subtotals, the two column totals, the largest usable-day difference, and
			// the two weighting accumulations.
			for (int i=0; i<getNumeroQuadriMultipli(); i++) {
				
				// app and media must be reset for each row because they collect only that row's
				// B031–B034 ratios.
				app = 0;
				double media = 0;
				
				if (D38_39 > 30)
				{
					// Example: B00701 = 1000 with D38_39 = 65 gives 850. The same factor is
					// applied later as corr.
					B07 = getDoubleValueQuadroMultiplo("B00701",i)*(1-0.3*(D38_39-30)/70); 
				}
				else
				{
					B07 = getDoubleValueQuadroMultiplo("B00701",i);
				}
				
				B04 = getDoubleValueQuadroMultiplo("B00401",i);
				// The subtotals overlap. A row with B04 = 1 adds to both _1 and _1_2, and a row
				// with 5 adds to both _4_oltre and _5_oltre. A row with B04 = 3 adds only to
				// sommaB07.
				if (B04 == 1)
					sommaB07_B04_1 = sommaB07_B04_1 + B07; 
				if (B04 == 2)
					sommaB07_B04_2 = sommaB07_B04_2 + B07; 
				if ( B04 == 1 || B04 == 2)
					sommaB07_B04_1_2 = sommaB07_B04_1_2 + B07; 
				if ( B04 == 4 || B04 == 5 || B04 == 6)
					sommaB07_B04_4_oltre = sommaB07_B04_4_oltre + B07; 
				if (B04 == 5 || B04 == 6)
					sommaB07_B04_5_oltre = sommaB07_B04_5_oltre + B07; 
				
				sommaB07 = sommaB07 + B07;
				// Unlike sommaB07, sommaB08 adds the raw B00801 values without the reduction
				// factor.
				sommaB08 = sommaB08 + getDoubleValueQuadroMultiplo("B00801",i);
				
				B16 = getDoubleValueQuadroMultiplo("B01601",i);
				B17 = getDoubleValueQuadroMultiplo("B01701",i);
				
				// B16 is capped at 365 before B17 is subtracted. Example: B16 = 400 and B17 = 100
				// give 265. The running value starts at 0 and is combined with each row's
				// difference through max.
				if (B16 > 365)
					MaxDiffB16_B17 = max( MaxDiffB16_B17, 365 - B17);
				else
					MaxDiffB16_B17 = max( MaxDiffB16_B17, B16 - B17);
				
				// Peso per struttura
				if ( getDoubleValueQuadroMultiplo("B03101",i) > 0 || getDoubleValueQuadroMultiplo("B03102",i) > 0
						|| getDoubleValueQuadroMultiplo("B03201",i) > 0 || getDoubleValueQuadroMultiplo("B03202",i) > 0
						|| getDoubleValueQuadroMultiplo("B03301",i) > 0 || getDoubleValueQuadroMultiplo("B03302",i) > 0
						|| getDoubleValueQuadroMultiplo("B03401",i) > 0 || getDoubleValueQuadroMultiplo("B03402",i) > 0  )
				{
					// sB07 adds up B07 only for rows that have at least one positive B031–B034
					// field. It is the divisor for FattoreCorrettivo.
					sB07 = sB07 + B07;
					
					// Each ratio is the mean of the two columns divided by a fixed divisor and
					// capped at 1 by min. Example: 500 and 700 give a mean of 600, and 600/875 ≈
					// 0.686.
					pB31 = min(1, ((getDoubleValueQuadroMultiplo("B03101",i) + getDoubleValueQuadroMultiplo("B03102",i))/2) / 875);
					pB32 = min(1, ((getDoubleValueQuadroMultiplo("B03201",i) + getDoubleValueQuadroMultiplo("B03202",i))/2) / 1260);
					pB33 = min(1,  ((getDoubleValueQuadroMultiplo("B03301",i) + getDoubleValueQuadroMultiplo("B03302",i))/2) / 1590);
					pB34 = min(1,  ((getDoubleValueQuadroMultiplo("B03401",i) + getDoubleValueQuadroMultiplo("B03402",i))/2) / 1800);
										
					// Only positive ratios count, so app/media is the average of the non-zero
					// ratios. Example: 0.686, 0, 0.5, 0 gives 1.186/2 = 0.593.
					if (pB31 > 0) 
					{
						app = pB31;
						media = media + 1;
					}	
					if (pB32 > 0)
					{
						app = app + pB32;
						media = media + 1;
					}	
					if (pB33 > 0)
					{
						app = app + pB33;
						media = media + 1;
					}
					if (pB34 > 0)
					{
						app = app + pB34;
						media = media + 1;
					}	
					
					// The row's average ratio is weighted by its scaled presence B07 and added to
					// the running total.
					pesoStrutt = pesoStrutt + (app / media)*B07;
					
				}
				
				
				// The second weighting works the same way over B027–B030, with nine sets of
				// divisors, and sB07b collects the matching B07 values.
				if ( getDoubleValueQuadroMultiplo("B02701",i) > 0 || getDoubleValueQuadroMultiplo("B02702",i) > 0
						|| getDoubleValueQuadroMultiplo("B02801",i) > 0 || getDoubleValueQuadroMultiplo("B02802",i) > 0 
						|| getDoubleValueQuadroMultiplo("B02901",i) > 0 || getDoubleValueQuadroMultiplo("B02902",i) > 0
						|| getDoubleValueQuadroMultiplo("B03001",i) > 0 || getDoubleValueQuadroMultiplo("B03002",i) > 0 )
				{
					sB07b = sB07b + B07;
					// valMedio is reused for the four column pairs. Each mean is divided by nine
					// divisors, one for each slot in the arrays.
					double valMedio=(((getDoubleValueQuadroMultiplo("B02701",i)+getDoubleValueQuadroMultiplo("B02702",i)))/2);

					// Example: a mean of 100 gives 100/125 = 0.8 in slot 0 and min(1, 1.25) = 1 in
					// slot 4.
					pB27[0]=min(1,valMedio/ 125);
					pB27[1]=min(1,valMedio/ 135);
					pB27[2]=min(1,valMedio/ 85);
					pB27[3]=min(1,valMedio/ 250);
					pB27[4]=min(1,valMedio/ 80 );
					pB27[5]=min(1,valMedio/ 215);
					pB27[6]=min(1,valMedio/ 140);
					pB27[7]=min(1,valMedio/ 380);
					pB27[8]=min(1,valMedio/ 80 );										

					valMedio=(((getDoubleValueQuadroMultiplo("B02801",i)+getDoubleValueQuadroMultiplo("B02802",i)))/2);

					pB28[0]=min(1,valMedio/ 150);
					pB28[1]=min(1,valMedio/ 165);
					pB28[2]=min(1,valMedio/ 101);
					pB28[3]=min(1,valMedio/ 320);
					pB28[4]=min(1,valMedio/ 100);
					pB28[5]=min(1,valMedio/ 295);
					pB28[6]=min(1,valMedio/ 231);
					pB28[7]=min(1,valMedio/ 390);
					pB28[8]=min(1,valMedio/ 100);										

					valMedio=(((getDoubleValueQuadroMultiplo("B02901",i)+getDoubleValueQuadroMultiplo("B02902",i)))/2);

					pB29[0]=min(1,valMedio/ 155);
					pB29[1]=min(1,valMedio/ 165);
					pB29[2]=min(1,valMedio/ 118);
					pB29[3]=min(1,valMedio/ 345);
					pB29[4]=min(1,valMedio/ 120);
					pB29[5]=min(1,valMedio/ 380);
					pB29[6]=min(1,valMedio/ 245);
					pB29[7]=min(1,valMedio/ 410);
					pB29[8]=min(1,valMedio/ 105);										

					valMedio=(((getDoubleValueQuadroMultiplo("B03001",i)+getDoubleValueQuadroMultiplo("B03002",i)))/2);

					pB30[0]=min(1,valMedio/ 169);
					pB30[1]=min(1,valMedio/ 185);
					pB30[2]=min(1,valMedio/ 125);
					pB30[3]=min(1,valMedio/ 360);
					pB30[4]=min(1,valMedio/ 150);
					pB30[5]=min(1,valMedio/ 460);
					pB30[6]=min(1,valMedio/ 265);
					pB30[7]=min(1,valMedio/ 480);
					pB30[8]=min(1,valMedio/ 107);										

					// All nine slots of the four arrays are written for this row before this loop
					// runs, so no values from earlier rows are carried over.
					for(int j=0;j<9;j++)
					{
						if(pB27[j]>0)
						{
							appVect[j] = appVect[j] + pB27[j];
							mediaVect[j] = mediaVect[j] + 1;
						}	
						if(pB28[j]>0)
						{
							appVect[j] = appVect[j] + pB28[j];
							mediaVect[j] = mediaVect[j] + 1;
						}						
						if(pB29[j]>0)
						{
							appVect[j] = appVect[j] + pB29[j];
							mediaVect[j] = mediaVect[j] + 1;
						}						
						if(pB30[j]>0)
						{
							appVect[j] = appVect[j] + pB30[j];
							mediaVect[j] = mediaVect[j] + 1;
						}						

						// For each slot, the positive ratios are averaged, weighted by B07, and
						// added. appVect and mediaVect are then cleared so that each slot of the
						// next row starts from zero.
						pesoStruttVect[j] = pesoStruttVect[j] + ((appVect[j] / mediaVect[j])*B07);
						appVect[j]=0;
						mediaVect[j]=0;
					}
				}
			}
						
			// Example: TOTCOSTI = 90 gives log10(100) = 2, and with MaxDiffB16_B17 = 182.5 the
			// result is 2*0.5 = 1.
			app = Math.log10(TOTCOSTI+10.0)*(MaxDiffB16_B17/365);
			VariabiliReg.addElement( new Double(app));
						
			// Three capped copies of TOTCOSTI. Example: 150000 gives 100000, 150000 and 150000.
			app = Math.min(TOTCOSTI,100000.0);
			VariabiliReg.addElement( new Double(app));
			
			app = Math.min(TOTCOSTI,200000.0);
			VariabiliReg.addElement( new Double(app));
			
			app = Math.min(TOTCOSTI,1000000.0);
			VariabiliReg.addElement( new Double(app));			
			
			// The movable capital goods value is floored at 0. tasso_lordo divides the scaled
			// presence total by the raw B08 total times 365.
			double maxf29 = Math.max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 0);			
			double tasso_lordo = ( sommaB07 / ( sommaB08 * 365) );
			// Example: sommaB07 = 7300 and sommaB08 = 40 give tasso_lordo 0.5, so maxf29 = 10000
			// gives 5000. The next two terms give about 125.6 (power 0.6) and 315.5 (power 0.7).
			app = maxf29*tasso_lordo;
			VariabiliReg.addElement( new Double(app));			
						
			app = Math.pow(maxf29,0.6)*tasso_lordo;
			VariabiliReg.addElement( new Double(app));			
			
			app = Math.pow(maxf29,0.7)*tasso_lordo;
			VariabiliReg.addElement( new Double(app));			
			
			// The A fields are treated as percentages, divided by 100, then scaled by
			// MaxDiffB16_B17/365.
			app = (getDoubleValue("A00702")+getDoubleValue("A00802"))/100*(MaxDiffB16_B17/365);
			VariabiliReg.addElement( new Double(app));			
			
			// Only the part of (A011+A012)/100 above 1 counts, floored at 0. Example: a sum of 150
			// adds 0.5, and a sum of 80 adds 0.
			app = (Math.max((getDoubleValue("A01102") + getDoubleValue("A01202"))/100 -1 ,0) + (getDoubleValue("A00902")+getDoubleValue("A01002"))/100)*(MaxDiffB16_B17/365);
			VariabiliReg.addElement( new Double(app));			
			
			// Adds this term to the one above.
			app = (Math.max((getDoubleValue("A01102") + getDoubleValue("A01202"))/100 -1 ,0) + (getDoubleValue("A00902")+getDoubleValue("A01002"))/100 
					+ (getDoubleValue("A00702")+getDoubleValue("A00802"))/100 ) *(MaxDiffB16_B17/365);
			VariabiliReg.addElement( new Double(app));			

			// presey is the scaled presence total. The two shares that follow apply the D038 and
			// D039 percentages to it.
			double presey = sommaB07;
			VariabiliReg.addElement( new Double(presey));			
			
			VariabiliReg.addElement( new Double(sommaB07_B04_1));
			
			VariabiliReg.addElement( new Double(sommaB07_B04_2));
			
			VariabiliReg.addElement( new Double(sommaB07_B04_1_2));
			
			VariabiliReg.addElement( new Double(sommaB07_B04_4_oltre));
			
			VariabiliReg.addElement( new Double(sommaB07_B04_5_oltre));
			
			app = getDoubleValue("D03801")*presey/100;
			VariabiliReg.addElement( new Double(app));			
			
			app = getDoubleValue("D03901")*presey/100;
			VariabiliReg.addElement( new Double(app));			
			
			// These shares use cvProse after any replacement made in the negative-delta case.
			app = getDoubleValue("D00801")*cvProse/100;
			VariabiliReg.addElement( new Double(app));			
			
			app = getDoubleValue("D00901")*cvProse/100;
			VariabiliReg.addElement( new Double(app));			
			
			app = getDoubleValue("D01001")*cvProse/100;
			VariabiliReg.addElement( new Double(app));	
						
							
			// Stays 0 when no row had a positive B031–B034 field, so the term at 566 is then 0 as
			// well.
			if(sB07 != 0)
				FattoreCorrettivo = pesoStrutt/sB07;
			
			// Likewise, all nine factors stay 0 when no row had a positive B027–B030 field.
			if(sB07b != 0)
			{
				for(int j=0;j<9;j++)
				{
					FattoreCorrettivoVec[j] = pesoStruttVect[j]/sB07b; 
				}
			}
			
			// The factor is averaged over weighting rows only but applied to the presence total of
			// all rows. Example: pesoStrutt = 600 and sB07 = 1000 give 0.6, so sommaB07 = 1500
			// gives 900.
			app= sommaB07 * FattoreCorrettivo;
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[0];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[1];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[2];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[3];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[4];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[5];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[6];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[7];
			VariabiliReg.addElement(new Double(app));
			
			app= sommaB07 * FattoreCorrettivoVec[8];
			VariabiliReg.addElement(new Double(app));
			
			// Recomputes the same reduction factor used for each row's B07, because the
			// conditional sums below read B00701 through the helper without it.
			double corr = 1;
			
			if (D38_39 > 30)
			{
				corr = 1-0.3*(D38_39-30)/70; 
			}
						
			// Each of the 64 calls passes the same two field codes with a different third
			// argument, and each result is scaled by corr. Their order fixes the last 64 positions
			// of the vector.
			app = getSommaCondizionataUnitaLocali("B00701","B00101","A094");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));

			app = getSommaCondizionataUnitaLocali("B00701","B00101","A192");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","A310");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","A537");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","A561");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","A747");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","A944");			
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","B116");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","B220");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","B514");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","B579");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","B696");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","B924");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","C254");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","C357");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","C388");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","C553");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","C574");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","C608");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","C821");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","D079");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","D222");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","D571");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","D612");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","D702");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","D730");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","D969");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","E348");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","E434");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","E542");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","E621");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","E848");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","E938");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","F205");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","F307");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","F609");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","F839");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","F950");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","F978");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","G140");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","G224");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","G628");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","G932");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","H183");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","H274");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","H294");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","H480");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","H501");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","H786");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","I173");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","I519");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","I591");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","I633");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","I687");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));

			app = getSommaCondizionataUnitaLocali("B00701","B00101","I692");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));	

			app = getSommaCondizionataUnitaLocali("B00701","B00101","I693");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));			

			app = getSommaCondizionataUnitaLocali("B00701","B00101","I862");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","I948");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","I976");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","L178");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","L219");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","L552");
			app = app * corr;			
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","L736");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));
		
			app = getSommaCondizionataUnitaLocali("B00701","B00101","L781");
			app = app * corr;
			VariabiliReg.addElement(new Double(app));

		}
		
		catch (Exception e)
		{
			// As in getAD, the exception is only logged, so the caller receives the elements
			// appended before the failure.
			MetodiUtili.logEccezioni(e);
		}
		
		return VariabiliReg;
	}

}
