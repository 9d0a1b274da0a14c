/*
 * Builds the input variables for one scoring model from the posizione table of field codes and
 * values, read through getDoubleValue and other helpers inherited from Calcolo or taken from
 * CalcoliUtili. getDescrizioniGruppiOmogenei gives 15 fixed labels, getAD gives a 26-value
 * discriminant vector, and getRegressione gives a 17-value regression vector. Both vector methods
 * branch on the inherited tipoReddito (1 or any other value) and on isCodFisc(). Every value is
 * appended at a fixed position, so consumers index by position. On an exception, the method logs
 * it and returns whatever it had added so far.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own; tipoReddito, posizione and the getters come from Calcolo.
 */
public class CalcoloUK08U extends Calcolo {

	public CalcoloUK08U(Hashtable posizione) {
		// The table handed to Calcolo is the source of every getDoubleValue and
		// getSommaUnitaLocali call below.
		super(posizione);
	}

	/**
	 * Restituisce le descrizioni dei <b>gruppi omogenei</b>.
	 * 
	 * @return Array di <b>string</b>.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// The 15 labels are returned in this order, so array index and group position stay
		// matched. Each call builds a new array, so a caller that changes it does not affect later
		// calls.
		String[] gruppi= { 	"Studi non specializzati di grandi dimensioni",
							"Progettazione ed esecuzione di progetti grafici",
							"Studi di piu' grandi dimensioni specializzati nella esecuzione di disegni tecnici per l'area meccanica",
							"Esecuzione di disegni tecnici per l'area meccanica",
							"Urbanistica e arredo urbano",
							"Progettazione ed esecuzione di disegni tecnici per l'area impiantistica",
							"Progettazione ed esecuzione di disegni tecnici per l'area edilizia",
							"Arredamento",
							"Studi non specializzati",
							"Tessile/Abbigliamento",
							"Esecuzione di disegni tecnici per l'area impiantistica",
							"Esecuzione di disegni tecnici per l'area edilizia",
							"Esecuzione di illustrazioni/bozzetti/fumetti",
							"Progettazione ed esecuzione di disegni tecnici per l'area meccanica",
							"Multimedia"			};
		return gruppi;
	}


	/**
	 * Restituisce il <b>dettaglio</b> per l'<b>analisi discriminante</b>.
	 * 
	 * @return Un <b>vector</b> di <b>double</b>.
	 */
	public Vector getAD() {
		// A complete run holds 26 Doubles at positions 0 to 25, as the trailing comments show. A
		// run stopped by an exception returns fewer.
		Vector vettAD= new Vector();
		// Any exception ends the run.
		try {
			double NUM_ADD; 
			double pond= getPonderazioneMesi();
			double PESO_ORE, PESO_SETTI;
			// Both branches turn hours (D03701) and weeks (D03801) into fractions of a 50-hour,
			// 48-week year. The week cap is 48*pond, so it scales with the months weighting. When
			// isCodFisc() is false, the figures are first divided per A00601; a zero A00601
			// gives weights of 0.
			if (isCodFisc()) {
				// Example: D03701=60 and D03801=24 with pond=1 give min(50,60)/50=1 and
				// min(48,24)/48=0.5.
				PESO_ORE= min(50, getDoubleValue("D03701"))/50.0;
				PESO_SETTI= min(48*pond,getDoubleValue("D03801"))/48.0;
			} else {
				// Example: A00601=2, D03701=80 and D03801=48 with pond=1 give min(50,40)/50=0.8
				// and min(48,24)/48=0.5.
				PESO_ORE= getDoubleValue("A00601") == 0 ? 0 : min(50 , getDoubleValue("D03701")/getDoubleValue("A00601"))/50.0;
				PESO_SETTI= getDoubleValue("A00601") == 0 ? 0 : min(48*pond ,getDoubleValue("D03801")/getDoubleValue("A00601"))/48.0;
			}
			// The months weighting is passed to getInstance. calcola is then given one of its
			// FORMULA_ constants to choose the count.
			NumeroAddetti numeroAddetti= NumeroAddetti.getInstance(pond);
			NUM_ADD= 0;
			// For tipoReddito 1, NUM_ADD depends only on FORMULA_4 or FORMULA_9 plus pond. The
			// PESO weights above are used only in the other branch.
			if (tipoReddito==1) {
				NUM_ADD= numeroAddetti.calcola(isCodFisc()? numeroAddetti.FORMULA_4: numeroAddetti.FORMULA_9 , posizione, pond);
			} else {
				// The time term is the hours weight times the weeks weight, scaled by A00601 when
				// isCodFisc() is false. Example: weights 0.8 and 0.5 with A00601=2 add 0.4*2=0.8
				// to the FORMULA_63 count.
				NUM_ADD= numeroAddetti.calcola(numeroAddetti.FORMULA_63 , posizione) + PESO_ORE*PESO_SETTI*(isCodFisc()? 1: getDoubleValue("A00601"));  
			}
			vettAD.addElement(new Double(NUM_ADD)); //0 NUM_ADD 	
			
			// B00601 is summed by getSommaUnitaLocali rather than read as a single value.
			double ULI_ATT= getSommaUnitaLocali("B00601");
			vettAD.addElement(new Double(ULI_ATT));//1 ULI_ATT 		
	
			double MODATT_ESECUZ_BOZZETTO_P; 
			MODATT_ESECUZ_BOZZETTO_P= getDoubleValue("D00402"); 
			vettAD.addElement(new Double(MODATT_ESECUZ_BOZZETTO_P));//2 MODATT_ESECUZ_BOZZETTO_P			
			
			// Banding used by every FL_ variable in this method: zero or negative gives 0, (0,25]
			// gives 1, (25,50] gives 2, (50,75] gives 3, and above 75 gives 4. Example: 25 gives 1
			// and 25.5 gives 2.
			double FL_BOZZETTO= 0;
			if (MODATT_ESECUZ_BOZZETTO_P>0 && MODATT_ESECUZ_BOZZETTO_P<=25 ) FL_BOZZETTO= 1;
			else
			if (MODATT_ESECUZ_BOZZETTO_P>25 && MODATT_ESECUZ_BOZZETTO_P<=50 ) FL_BOZZETTO= 2;
			else
			if (MODATT_ESECUZ_BOZZETTO_P>50 && MODATT_ESECUZ_BOZZETTO_P<=75 ) FL_BOZZETTO= 3;
			else 
			if (MODATT_ESECUZ_BOZZETTO_P>75 ) FL_BOZZETTO= 4;
			vettAD.addElement(new Double(FL_BOZZETTO));//3 FL_BOZZETTO	
			
			double TEDIPU_P;
			// The sum of the two fields can exceed 100. Any value above 75 still falls in band 4.
			TEDIPU_P= getDoubleValue("D01001") + getDoubleValue("D01101");
			vettAD.addElement(new Double(TEDIPU_P));//4 TEDIPU_P	
			
			double FL_TEDIPU= 0; 
			if (TEDIPU_P>0 && TEDIPU_P<=25) FL_TEDIPU= 1;
			else
			if (TEDIPU_P>25 && TEDIPU_P<=50 ) FL_TEDIPU= 2;
			else
			if (TEDIPU_P>50 && TEDIPU_P<=75 ) FL_TEDIPU= 3;
			else 
			if (TEDIPU_P>75 ) FL_TEDIPU= 4;
			vettAD.addElement(new Double(FL_TEDIPU));//5 FL_TEDIPU
			
			// D01201 is scaled by the share held in D00102 plus D00202. Example: D01201=40 and a
			// sum of 50 give 40*50/100=20, which is band 1 below.
			double MECCANP= getDoubleValue("D01201")*(getDoubleValue("D00102")+getDoubleValue("D00202"))/100.0;
			vettAD.addElement(new Double(MECCANP));//6 MECCANP
			
			// Same scaling as MECCANP, but the share is the sum of D00302, D00402, D00502, D00602
			// and D00702.
			double MECCANE= getDoubleValue("D01201")*(getDoubleValue("D00302")+getDoubleValue("D00402")+getDoubleValue("D00502")+
					getDoubleValue("D00602")+getDoubleValue("D00702"))/100.0;
			vettAD.addElement(new Double(MECCANE));//7 MECCANE

			double FL_MECCANP= 0;
			if (MECCANP>0 && MECCANP<=25) FL_MECCANP= 1;
			else
			if (MECCANP>25 && MECCANP<=50) FL_MECCANP= 2;
			else
			if (MECCANP>50 && MECCANP<=75) FL_MECCANP= 3;
			else
			if (MECCANP>75) FL_MECCANP= 4;
			vettAD.addElement(new Double(FL_MECCANP));//8 FL_MECCANP

			double FL_MECCANE= 0;
			if (MECCANE>0 && MECCANE<=25) FL_MECCANE= 1;
			else
			if (MECCANE>25 && MECCANE<=50) FL_MECCANE= 2;
			else
			if (MECCANE>50 && MECCANE<=75) FL_MECCANE= 3;
			else
			if (MECCANE>75) FL_MECCANE= 4;
			vettAD.addElement(new Double(FL_MECCANE));//9 FL_MECCANE			
			
			// Read as-is, with no scaling, then banded at position 11.
			double TIPSPE_MULTIMEDIA_P= getDoubleValue("D01301");
			vettAD.addElement(new Double(TIPSPE_MULTIMEDIA_P));//10 TIPSPE_MULTIMEDIA_P			
			
			double FL_MULTIMEDIA= 0;
			if (TIPSPE_MULTIMEDIA_P>0 && TIPSPE_MULTIMEDIA_P<=25) FL_MULTIMEDIA= 1;
			else
			if (TIPSPE_MULTIMEDIA_P>25 && TIPSPE_MULTIMEDIA_P<=50) FL_MULTIMEDIA= 2;
			else
			if (TIPSPE_MULTIMEDIA_P>50 && TIPSPE_MULTIMEDIA_P<=75) FL_MULTIMEDIA= 3;
			else
			if (TIPSPE_MULTIMEDIA_P>75) FL_MULTIMEDIA= 4;
			vettAD.addElement(new Double(FL_MULTIMEDIA));//11 FL_MULTIMEDIA			
			
			// Same two-share split as MECCANP and MECCANE, here applied to D01401.
			double IMPIANP= getDoubleValue("D01401")*(getDoubleValue("D00102")+getDoubleValue("D00202"))/100.0;
			vettAD.addElement(new Double(IMPIANP));//12 IMPIANP					
			
			double IMPIANE= getDoubleValue("D01401")*(getDoubleValue("D00302")+getDoubleValue("D00402")+getDoubleValue("D00502")+
					getDoubleValue("D00602")+getDoubleValue("D00702"))/100.0;
			vettAD.addElement(new Double(IMPIANE));//13 IMPIANE			
			
			double FL_IMPIANP= 0;
			if (IMPIANP>0 && IMPIANP<=25) FL_IMPIANP= 1;
			else
			if (IMPIANP>25 && IMPIANP<=50) FL_IMPIANP= 2;
			else
			if (IMPIANP>50 && IMPIANP<=75) FL_IMPIANP= 3;
			else
			if (IMPIANP>75) FL_IMPIANP= 4;
			vettAD.addElement(new Double(FL_IMPIANP));//14 FL_IMPIANP			
			
			double FL_IMPIANE= 0;
			if (IMPIANE>0 && IMPIANE<=25) FL_IMPIANE= 1;
			else
			if (IMPIANE>25 && IMPIANE<=50) FL_IMPIANE= 2;
			else
			if (IMPIANE>50 && IMPIANE<=75) FL_IMPIANE= 3;
			else
			if (IMPIANE>75) FL_IMPIANE= 4;
			vettAD.addElement(new Double(FL_IMPIANE));//15 FL_IMPIANE			
			
			// Same two-share split again, applied to D01501.
			double EDILIZP= getDoubleValue("D01501")*(getDoubleValue("D00102")+getDoubleValue("D00202"))/100.0;
			vettAD.addElement(new Double(EDILIZP));//16 EDILIZP					
			
			double EDILIZE= getDoubleValue("D01501")*(getDoubleValue("D00302")+getDoubleValue("D00402")+getDoubleValue("D00502")+
					getDoubleValue("D00602")+getDoubleValue("D00702"))/100.0;
			vettAD.addElement(new Double(EDILIZE));//17 EDILIZE			

			double FL_EDILIZP= 0;
			if (EDILIZP>0 && EDILIZP<=25) FL_EDILIZP= 1;
			else
			if (EDILIZP>25 && EDILIZP<=50) FL_EDILIZP= 2;
			else
			if (EDILIZP>50 && EDILIZP<=75) FL_EDILIZP= 3;
			else
			if (EDILIZP>75) FL_EDILIZP= 4;
			vettAD.addElement(new Double(FL_EDILIZP));//18 FL_EDILIZP
			
			double FL_EDILIZE= 0;
			if (EDILIZE>0 && EDILIZE<=25) FL_EDILIZE= 1;
			else
			if (EDILIZE>25 && EDILIZE<=50) FL_EDILIZE= 2;
			else
			if (EDILIZE>50 && EDILIZE<=75) FL_EDILIZE= 3;
			else
			if (EDILIZE>75) FL_EDILIZE= 4;
			vettAD.addElement(new Double(FL_EDILIZE));//19 FL_EDILIZE			
			
			// Like TEDIPU_P, this sums two fields before banding.
			double TARRED_P= getDoubleValue("D01701") + getDoubleValue("D01801");
			vettAD.addElement(new Double(TARRED_P));//20 TARRED_P			
			
			double FL_TARRED_P= 0;                           
			if (TARRED_P>0 && TARRED_P<=25) FL_TARRED_P= 1;
			else
			if (TARRED_P>25 && TARRED_P<=50) FL_TARRED_P= 2;
			else
			if (TARRED_P>50 && TARRED_P<=75) FL_TARRED_P= 3;
			else
			if (TARRED_P>75) FL_TARRED_P= 4;
			vettAD.addElement(new Double(FL_TARRED_P));//21 FL_TARRED_P			

			// Read as-is, then banded at position 23.
			double TIPSPE_URBAN_P= getDoubleValue("D01901");
			vettAD.addElement(new Double(TIPSPE_URBAN_P));//22 TIPSPE_URBAN_P			

			double FL_TIPSPE_URBAN_P= 0;
			if (TIPSPE_URBAN_P>0 && TIPSPE_URBAN_P<=25) FL_TIPSPE_URBAN_P= 1;
			else
			if (TIPSPE_URBAN_P>25 && TIPSPE_URBAN_P<=50) FL_TIPSPE_URBAN_P= 2;
			else
			if (TIPSPE_URBAN_P>50 && TIPSPE_URBAN_P<=75) FL_TIPSPE_URBAN_P= 3;
			else
			if (TIPSPE_URBAN_P>75) FL_TIPSPE_URBAN_P= 4;
			vettAD.addElement(new Double(FL_TIPSPE_URBAN_P));//23 FL_TIPSPE_URBAN_P			

			// Read as-is, then banded at position 25, the last position filled.
			double TIPSPE_TESSILE_P= getDoubleValue("D02101");
			vettAD.addElement(new Double(TIPSPE_TESSILE_P));//24 TIPSPE_TESSILE_P			

			double FL_TIPSPE_TESSILE_P= 0;
			if (TIPSPE_TESSILE_P>0 && TIPSPE_TESSILE_P<=25) FL_TIPSPE_TESSILE_P= 1;
			else
			if (TIPSPE_TESSILE_P>25 && TIPSPE_TESSILE_P<=50) FL_TIPSPE_TESSILE_P= 2;
			else
			if (TIPSPE_TESSILE_P>50 && TIPSPE_TESSILE_P<=75) FL_TIPSPE_TESSILE_P= 3;
			else
			if (TIPSPE_TESSILE_P>75) FL_TIPSPE_TESSILE_P= 4;
			vettAD.addElement(new Double(FL_TIPSPE_TESSILE_P));//25 FL_TIPSPE_TESSILE_P

		} catch(Exception e) {
			// After logging, the method still returns the partly filled vector. Callers cannot
			// tell it is short except by its size.
			MetodiUtili.logEccezioni(e);
		}
		return vettAD;
	}

	
	/**
	 * Restituisce il <b>vettore delle variabili</b> nel modello di <b>regressione</b>.
	 * 
	 * @return Un <b>vector</b> di <b>double</b> con all'interno le variabili del modello di regressione.
	 */
	public Vector getRegressione() {
		// The 17 values are added in a fixed order, positions 0 to 16, for both income types. The
		// meaning of each position differs between the two branches. An exception ends the run.
		Vector variabiliReg= new Vector();
		try {
			// tipoReddito 1 fills positions from cost and revenue helpers. Any other value fills
			// them from the G-prefixed helpers further down.
			if (tipoReddito == 1) { 
				// Production cost minus X00301, minus 30% of (the B00401 and B00501 sums minus
				// X00301), floored at 0. Example: cost 10000, X00301 1000 and B sums 5000 give
				// 10000-1000-0.3*4000=7800.
				double F15abbattuto=  max(0 ,CalcoliUtili.getCostoProduzioneServizi(posizione)- 
					getDoubleValue("X00301")-0.30*(getSommaUnitaLocali("B00401")+
					getSommaUnitaLocali("B00501")-getDoubleValue("X00301")));
				double ricaviDichiarati= CalcoliUtili.getRicaviArt85ab(posizione);
				double pond= getPonderazioneMesi();
				double PESO_ORE_I; 
				double PESO_SETTI_I;
				double app= 0;
				// Built with a fixed weighting of 1, unlike getAD, which passes pond. app, the
				// FORMULA_87 or FORMULA_86 count, divides the hours and weeks and later scales
				// TEMPO_I.
				NumeroAddetti numAdd= NumeroAddetti.getInstance(1); 
				if (isCodFisc()) {
					app=numAdd.calcola(numAdd.FORMULA_87 , posizione) ;
					PESO_ORE_I=min(50, getDoubleValue("D03701")/app)/50.0;
					PESO_SETTI_I=min(48*pond, getDoubleValue("D03801")/app)/48.0;	
				} else { 
					app=numAdd.calcola(numAdd.FORMULA_86 , posizione); 
					// A zero count from FORMULA_86 sets both weights to 0, so TEMPO_I reduces to
					// MaggiorTempo.
					if (app==0) {
						PESO_ORE_I=0; PESO_SETTI_I=0;
					} else {
						PESO_ORE_I=min(50, getDoubleValue("D03701")/app)/50.0;
						PESO_SETTI_I=min(48*pond, getDoubleValue("D03801")/app)/48.0;
					}	
				}
				  
				// Floored at 0, so a large negative delta cannot make CV_PROD negative.
				double CV_PROD= max(0,CalcoliUtili.getCvDeltaArt93(posizione) + F15abbattuto);
				variabiliReg.addElement(new Double(CV_PROD));//0 CV_PROD
				
				double QF_SERVIZI_EURO= CalcoliUtili.getSpeseAcquistiServizi(posizione);
				variabiliReg.addElement(new Double(QF_SERVIZI_EURO));//1 QF_SERVIZI_EURO
				
				double QF_SPS_DIP_EURO= CalcoliUtili.calcolaAbbattimentoF12(posizione);
				variabiliReg.addElement(new Double(QF_SPS_DIP_EURO));//2 QF_SPS_DIP_EURO
				
				double ALTRI_COSTI= CalcoliUtili.getAltriCostiServizi(posizione) + 
					CalcoliUtili.getCostoGodBeniTerLocazione(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
				variabiliReg.addElement(new Double(ALTRI_COSTI));//3 ALTRI_COSTI		
				
				// Positions 4 to 6 are sums of earlier positions, so they must be computed after
				// them. TOT_COSTI equals CV_PROD + QF_SERVIZI_EURO + ALTRI_COSTI +
				// QF_SPS_DIP_EURO.
				double CVPROSE= CV_PROD+QF_SERVIZI_EURO;
				variabiliReg.addElement(new Double(CVPROSE));//4 CVPROSE
				
				double SERVIZI= ALTRI_COSTI+QF_SERVIZI_EURO;
				variabiliReg.addElement(new Double(SERVIZI));//5 SERVIZI
				
				double TOT_COSTI= CVPROSE+ALTRI_COSTI+QF_SPS_DIP_EURO;
				variabiliReg.addElement(new Double(TOT_COSTI));//6 TOT_COSTI
				
				double D00101= getDoubleValue("D00101"); 
				double D00102= getDoubleValue("D00102"); 
				double MODATT_PROGETTAZ_GRAFICA_WI= 0; 
				// Revenue share per unit of D00101, floored at 657, divided by 13695 and capped at
				// 1, then multiplied by D00101. Example: ricavi 100000, D00102=30 and D00101=5
				// give 6000/13695≈0.438, so the value is ≈2.19. With D00101=2 the share is 15000
				// and the factor caps at 1, giving 2. A zero D00101 skips the division and leaves
				// 0.
				if (D00101>0) MODATT_PROGETTAZ_GRAFICA_WI= D00101*(min(1, max(ricaviDichiarati/100.0*D00102/D00101, 657)/13695.0));
				variabiliReg.addElement(new Double(MODATT_PROGETTAZ_GRAFICA_WI));//7 MODATT_PROGETTAZ_GRAFICA_WI
				
				double D00201= getDoubleValue("D00201"); 
				double D00202= getDoubleValue("D00202"); 
				double MODATT_PROGETTAZ_INDUS_WI= 0; 
				// Same shape as position 7, with floor 1063 and divisor 39857. Positions 9 to 15
				// each use their own floor and divisor pair.
				if (D00201>0) MODATT_PROGETTAZ_INDUS_WI= D00201*(min(1, max(ricaviDichiarati/100.0*D00202/D00201, 1063)/39857.0));
				variabiliReg.addElement(new Double(MODATT_PROGETTAZ_INDUS_WI));//8 MODATT_PROGETTAZ_INDUS_WI

				double D00301= getDoubleValue("D00301"); 
				double D00302= getDoubleValue("D00302"); 
				double MODATT_ESECUZ_GRAFICA_WI= 0; 
				if (D00301>0) MODATT_ESECUZ_GRAFICA_WI= D00301*(min(1, max(ricaviDichiarati/100.0*D00302/D00301, 448)/20415.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_GRAFICA_WI));//9 MODATT_ESECUZ_GRAFICA_WI
				
				double D00401= getDoubleValue("D00401"); 
				double D00402= getDoubleValue("D00402"); 
				double MODATT_ESECUZ_BOZZETTO_WI= 0; 
				if (D00401>0) MODATT_ESECUZ_BOZZETTO_WI= D00401*(min(1, max(ricaviDichiarati/100.0*D00402/D00401, 312)/12628.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_BOZZETTO_WI));//10 MODATT_ESECUZ_BOZZETTO_WI

				double D00501= getDoubleValue("D00501"); 
				double D00502= getDoubleValue("D00502"); 
				double MODATT_ESECUZ_DISEGNO_WI= 0; 
				if (D00501>0) MODATT_ESECUZ_DISEGNO_WI= D00501*(min(1, max(ricaviDichiarati/100.0*D00502/D00501, 439)/35500.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_DISEGNO_WI));//11 MODATT_ESECUZ_DISEGNO_WI
				
				double D00601= getDoubleValue("D00601"); 
				double D00602= getDoubleValue("D00602"); 
				double MODATT_ESECUZ_MANUALE_WI= 0; 
				if (D00601>0) MODATT_ESECUZ_MANUALE_WI= D00601*(min(1, max(ricaviDichiarati/100.0*D00602/D00601, 413)/27749.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_MANUALE_WI));//12 MODATT_ESECUZ_MANUALE_WI
				
				double D00701= getDoubleValue("D00701"); 
				double D00702= getDoubleValue("D00702"); 
				double MODATT_ESECUZ_DECORAZ_WI= 0; 
				if (D00701>0) MODATT_ESECUZ_DECORAZ_WI= D00701*(min(1, max(ricaviDichiarati/100.0*D00702/D00701, 326)/9260.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_DECORAZ_WI));//13 MODATT_ESECUZ_DECORAZ_WI

				double D00801= getDoubleValue("D00801"); 
				double D00802= getDoubleValue("D00802"); 
				double MODATT_ESECUZ_PROTOTIPO_WI= 0; 
				// Same shape, with D00801 and D00802. Neither field is used in getAD.
				if (D00801>0) MODATT_ESECUZ_PROTOTIPO_WI= D00801*(min(1, max(ricaviDichiarati/100.0*D00802/D00801, 549)/27982.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_PROTOTIPO_WI));//14 MODATT_ESECUZ_PROTOTIPO_WI
	
				double D00901= getDoubleValue("D00901"); 
				double D00902= getDoubleValue("D00902"); 
				double MODATT_ALTRO_WI= 0; 
				if (D00901>0) MODATT_ALTRO_WI= D00901*(min(1, max(ricaviDichiarati/100.0*D00902/D00901, 433)/32991.0));
				variabiliReg.addElement(new Double(MODATT_ALTRO_WI));//15 MODATT_ALTRO_WI
				
				
				// Hours weight times weeks weight times 50*48 times app, plus MaggiorTempo.
				// Example: weights 0.8 and 0.5 with app=2 give 0.4*2400*2=1920.
				double TEMPO_I= PESO_ORE_I*PESO_SETTI_I*50*48*app+getDoubleValue("MaggiorTempo");
				variabiliReg.addElement(new Double(TEMPO_I));//16 TEMPO_I
				
			} else {
				// For this income type, the position 7 to 15 variables scale by compensiDichiarati
				// instead of revenues.
				double compensiDichiarati= CalcoliUtili.getCompensiDichiaratiG(posizione);
				
				double pond= getPonderazioneMesi();
				// Same abatement shape as F15abbattuto, applied to third-party fees from
				// getCompensiTerziG.
				double G04abbattuto= max(0 , CalcoliUtili.getCompensiTerziG(posizione) - getDoubleValue("X00301") -
					0.30*(getSommaUnitaLocali("B00401")+
					getSommaUnitaLocali("B00501")-getDoubleValue("X00301"))      );
								
				double PESO_ORE;
				double PESO_SETTI;
				double fattoreCorrettivo= 0;
				
				// fattoreCorrettivo matches the time term added to FORMULA_63 in getAD. When
				// isCodFisc() is false it is multiplied by A00601, and a zero A00601 gives weights
				// of 0 as in getAD.
				if (isCodFisc()) {
					PESO_ORE= min(50, getDoubleValue("D03701"))/50.0;
					PESO_SETTI= min(48*pond,getDoubleValue("D03801"))/48.0;
					fattoreCorrettivo= PESO_ORE*PESO_SETTI;
				} else {
					PESO_ORE= getDoubleValue("A00601") == 0 ? 0 : min(50 , getDoubleValue("D03701")/getDoubleValue("A00601"))/50.0;
					PESO_SETTI= getDoubleValue("A00601") == 0 ? 0 : min(48*pond ,getDoubleValue("D03801")/getDoubleValue("A00601"))/48.0;
					fattoreCorrettivo= PESO_ORE*PESO_SETTI*getDoubleValue("A00601");
				}
				double QG_CONS_EURO=CalcoliUtili.getConsumiG(posizione);
				variabiliReg.addElement(new Double(QG_CONS_EURO));//0 QG_CONS_EURO
				
				double QG_ALTRO_SPS_EURO= CalcoliUtili.getAltreSpeseG(posizione);
				variabiliReg.addElement(new Double(QG_ALTRO_SPS_EURO));//1 QG_ALTRO_SPS_EURO
				
				double DIP_COCO=CalcoliUtili.getSpeseLavDipG(posizione) + CalcoliUtili.getSpeseCoCoCoG(posizione);
				variabiliReg.addElement(new Double(DIP_COCO));//2 DIP_COCO
				
				// Stored as computed, floor included, then reused in DIP_COCO_TER.
				variabiliReg.addElement(new Double(G04abbattuto));//3 G04abbattuto
				
				double CONASP=QG_CONS_EURO+QG_ALTRO_SPS_EURO;
				variabiliReg.addElement(new Double(CONASP));//4 CONASP
				
				double DIP_COCO_TER= DIP_COCO+G04abbattuto;
				variabiliReg.addElement(new Double(DIP_COCO_TER));//5 DIP_COCO_TER
				
				// TOT_COSTI equals consumption, other expenses, employee and collaborator costs,
				// and the abated third-party fees.
				double TOT_COSTI=DIP_COCO_TER+CONASP;
				variabiliReg.addElement(new Double(TOT_COSTI));//6 TOT_COSTI
				
				double D00101= getDoubleValue("D00101");	
				double D00102= getDoubleValue("D00102");
				double MODATT_PROGETTAZ_GRAFICA_W= 0;
				// Same shape as the revenue branch, with floor 517 and divisor 11895. Example:
				// compensi 50000, D00102=20 and D00101=1 give 10000, which caps at 1, so the value
				// is 1.
				if (D00101>0) MODATT_PROGETTAZ_GRAFICA_W= D00101*(min(1, max(compensiDichiarati/100.0*D00102/D00101, 517)/11895.0));
				variabiliReg.addElement(new Double(MODATT_PROGETTAZ_GRAFICA_W));//7 MODATT_PROGETTAZ_GRAFICA_W
				
				double D00201= getDoubleValue("D00201");	
				double D00202= getDoubleValue("D00202");
				double MODATT_PROGETTAZ_INDUS_W= 0;
				if (D00201>0) MODATT_PROGETTAZ_INDUS_W= D00201*(min(1, max(compensiDichiarati/100.0*D00202/D00201, 654)/19839.0));
				variabiliReg.addElement(new Double(MODATT_PROGETTAZ_INDUS_W));//8 MODATT_PROGETTAZ_INDUS_W
				
				double D00301= getDoubleValue("D00301");
				double D00302= getDoubleValue("D00302");
				double MODATT_ESECUZ_GRAFICA_W=0;
				if (D00301>0) MODATT_ESECUZ_GRAFICA_W= D00301*(min(1, max(compensiDichiarati/100.0*D00302/D00301, 432)/12375.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_GRAFICA_W));//9 MODATT_ESECUZ_GRAFICA_W
				
				double D00401= getDoubleValue("D00401");
				double D00402= getDoubleValue("D00402");
				double MODATT_ESECUZ_BOZZETTO_W= 0;
				if (D00401>0) MODATT_ESECUZ_BOZZETTO_W= D00401*(min(1, max(compensiDichiarati/100.0*D00402/D00401, 291)/5364.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_BOZZETTO_W));//10 MODATT_ESECUZ_BOZZETTO_W
				
				double D00501= getDoubleValue("D00501");
				double D00502= getDoubleValue("D00502");
				double MODATT_ESECUZ_DISEGNO_W=0;
				if (D00501>0)  MODATT_ESECUZ_DISEGNO_W=D00501*(min(1, max(compensiDichiarati/100.0*D00502/D00501, 372)/17566.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_DISEGNO_W));//11 MODATT_ESECUZ_DISEGNO_W
				
				double D00601= getDoubleValue("D00601");
				double D00602= getDoubleValue("D00602");
				double MODATT_ESECUZ_MANUALE_W=0;
				if (D00601>0)  MODATT_ESECUZ_MANUALE_W=D00601*(min(1, max(compensiDichiarati/100.0*D00602/D00601, 366)/8320.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_MANUALE_W));//12 MODATT_ESECUZ_MANUALE_W
				
				double D00701= getDoubleValue("D00701");
				double D00702= getDoubleValue("D00702");
				double MODATT_ESECUZ_DECORAZ_W=0;
				if (D00701>0) MODATT_ESECUZ_DECORAZ_W= D00701*(min(1, max(compensiDichiarati/100.0*D00702/D00701, 333)/7051.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_DECORAZ_W));//13 MODATT_ESECUZ_DECORAZ_W
				
				double D00801= getDoubleValue("D00801");
				double D00802= getDoubleValue("D00802");
				double MODATT_ESECUZ_PROTOTIPO_W=0;
				if (D00801>0) MODATT_ESECUZ_PROTOTIPO_W= D00801*(min(1, max(compensiDichiarati/100.0*D00802/D00801, 299)/17371.0));
				variabiliReg.addElement(new Double(MODATT_ESECUZ_PROTOTIPO_W));//14 MODATT_ESECUZ_PROTOTIPO_W
				
				double D00901= getDoubleValue("D00901");
				double D00902= getDoubleValue("D00902");
				double MODATT_ALTRO_W=0;
				if (D00901>0) MODATT_ALTRO_W= D00901*(min(1, max(compensiDichiarati/100.0*D00902/D00901, 389)/14577.0));
				variabiliReg.addElement(new Double(MODATT_ALTRO_W));//15 MODATT_ALTRO_W
				
				// The weights product, times A00601 when isCodFisc() is false, is scaled to a
				// 2400-hour year. Example: weights 1 and 0.5 give 1200 plus MaggiorTempo.
				double TEMPO= fattoreCorrettivo*50*48+getDoubleValue("MaggiorTempo");
				variabiliReg.addElement(new Double(TEMPO));//16 TEMPO
				
			}
		} catch (Exception e) {
			// As in getAD, the vector filled up to the failing step is still returned after
			// logging.
			MetodiUtili.logEccezioni(e);
		}
		
		return variabiliReg;
	}

}
