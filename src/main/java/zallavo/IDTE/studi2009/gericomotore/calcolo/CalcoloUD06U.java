/*
 * Turns the answers held in the position Hashtable into the numeric inputs of one calculation.
 * getAD returns a flat Vector of Double discriminant values. getRegressione returns regression
 * values; its later entries are built by reading earlier entries back out by index.
 * getDescrizioniGruppiOmogenei returns seven fixed descriptive labels. Both vector builders log
 * any exception and return whatever was added before it, so callers can receive a shorter vector
 * than expected.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUD06U extends Calcolo {
	
	/**
	 * The table goes to the superclass; every later lookup reads it through getPosizione() or the
	 * inherited posizione field.
	 */
	public CalcoloUD06U(Hashtable posizione){
		super(posizione);
	}
	
	/**
	 * Builds the discriminant variables in a fixed positional order. An exception ends the run.
	 */
	public Vector getAD()
	{		
		Vector variabiliAD = new Vector();
		
		try {
			double n=0.0;
			// The first element picks between two formulas of the same instance: FORMULA_38 when
			// isCodFisc() is false, FORMULA_37 when it is true.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			if(!isCodFisc()){
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_38, getPosizione());
			} else {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_37, getPosizione());
			}
			variabiliAD.addElement(new Double(n));
			// Positions 1 to 3 come from getSommaUnitaLocali, while the later single codes come
			// from getDoubleValue.
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));
			variabiliAD.addElement(new Double(getDoubleValue("C00201")));
			variabiliAD.addElement(new Double(getDoubleValue("C00501")));
			variabiliAD.addElement(new Double(getDoubleValue("C01501")));
			variabiliAD.addElement(new Double(getDoubleValue("C02101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D00102")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00302")));
			variabiliAD.addElement(new Double(getDoubleValue("D00501")));
			variabiliAD.addElement(new Double(getDoubleValue("D01001")));
			variabiliAD.addElement(new Double(getDoubleValue("D01401")));
			variabiliAD.addElement(new Double(getDoubleValue("D01801")));
			// Position 17 holds one combined value: for example, D01601 = 3 and D01701 = 2 give 5.
			variabiliAD.addElement(new Double(getDoubleValue("D01601") + getDoubleValue("D01701")));
			// Position 18 is a 0/1 flag set only by an exact value of 1 in any of the four codes.
			// For example, D02501 = 1 with the others at 0 gives 1, while a value of 2 everywhere
			// gives 0.
			if (getDoubleValue("D02401") == 1 || getDoubleValue("D02501") == 1 || getDoubleValue("D02601") == 1 || getDoubleValue("D02701") == 1){
				variabiliAD.addElement(new Double(1));
			} else {
				variabiliAD.addElement(new Double(0));
			}
			variabiliAD.addElement(new Double(getDoubleValue("D02402")));
			variabiliAD.addElement(new Double(getDoubleValue("D02502")));
			variabiliAD.addElement(new Double(getDoubleValue("D02602")));
			variabiliAD.addElement(new Double(getDoubleValue("D02702")));
			variabiliAD.addElement(new Double(getDoubleValue("D02801")));
			variabiliAD.addElement(new Double(getDoubleValue("D02802")));
			variabiliAD.addElement(new Double(getDoubleValue("D02803")));
			variabiliAD.addElement(new Double(getDoubleValue("D02901")));
			variabiliAD.addElement(new Double(getDoubleValue("D02902")));
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			variabiliAD.addElement(new Double(getDoubleValue("D03002")));
			variabiliAD.addElement(new Double(getDoubleValue("E00301")));
			variabiliAD.addElement(new Double(getDoubleValue("E00501")));
			variabiliAD.addElement(new Double(getDoubleValue("E01301")));
			variabiliAD.addElement(new Double(getDoubleValue("E01801")));
			variabiliAD.addElement(new Double(getDoubleValue("E02201")));
		} catch (Exception e){
			// The exception is logged and not rethrown, so every later position is simply missing
			// from the returned vector.
			MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}
	
	public String[] getDescrizioniGruppiOmogenei()
	{
		return	new String[] {	
				"Imprese di piu' grandi dimensioni a ciclo integrato che realizzano ricami a macchina su pezza intera a metraggio sia in conto proprio che in conto terzi",
				"Imprese terziste a ciclo integrato che realizzano ricami a macchina su prodotti finiti",
				"Imprese terziste specializzate nel ricamo a mano con applicazione di perline e paillettes",
				"Piccole imprese terziste monofase specializzate nel ricamo a macchina su prodotti finiti",
				"Laboratori artigianali che realizzano ricami sia a mano che a macchina",
				"Imprese terziste monofase specializzate nel ricamo a macchina su pezza intera a metraggio",
				"Imprese terziste di piu' grandi dimensioni specializzate nel ricamo a macchina su capi finiti"
				};
	}

	/**
	 * Builds the regression variables in a fixed positional order, Indice1 to Indice15. An
	 * exception ends the run.
	 */
	public Vector getRegressione()
	{
		Vector VariabiliReg = new Vector();
		
		try {
			// The adjusted value is floored at zero. For example, 100 + 20 - 150 = -30 becomes 0.
			double cvProd = max( 0, CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getEsistenzeUltraArt93(posizione) - CalcoliUtili.getRimanenzeUltraArt93(posizione));
			VariabiliReg.addElement(new Double(cvProd));		//Indice1
			
			// The trailing Indice numbers count from 1, while elementAt counts from 0; Indice7 is
			// therefore elementAt(6).
			VariabiliReg.addElement(new Double(getSociFam(7)));			//Indice2
			
			double QF_SERVIZI_EURO = CalcoliUtili.getSpeseAcquistiServizi(posizione);
			VariabiliReg.addElement(new Double(QF_SERVIZI_EURO));//Indice3
			
			double QF_SPS_DIP_EURO = CalcoliUtili.calcolaAbbattimentoF12(posizione);
			VariabiliReg.addElement(new Double(QF_SPS_DIP_EURO));//Indice4
		
			double servizi2=0;
			servizi2=CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
						
			VariabiliReg.addElement(new Double(servizi2));//Indice5
			
			double servizi3=0;

			// Indice6 has the same value as Indice3 plus Indice5; the helpers are called again
			// instead of reusing those values.
			servizi3=CalcoliUtili.getSpeseAcquistiServizi(posizione)+CalcoliUtili.getAltriCostiServizi(posizione)
							+CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
			
			VariabiliReg.addElement(new Double(servizi3));//Indice6
			
			// Indices 7 to 10 floor the asset value at 100 before raising it to a power. For
			// example, an asset value of 50 gives 100^0.6 ≈ 15.85.
			double ST06100= Math.max( CalcoliUtili.getBeniStrumentaliMobili(posizione) , 100);
			VariabiliReg.addElement(new Double(Math.pow(ST06100, 0.6)));//Indice7
			
			double ST065100= Math.max( CalcoliUtili.getBeniStrumentaliMobili(posizione) , 100);
			VariabiliReg.addElement(new Double(Math.pow(ST065100, 0.65)));//Indice8
			
			double ST07100 = 0;
			
			ST07100=Math.max( CalcoliUtili.getBeniStrumentaliMobili(posizione), 100 );

			VariabiliReg.addElement(new Double(Math.pow(ST07100, 0.7)));//Indice9
						
			double ST08100 = 0;
			
			ST08100= Math.max( CalcoliUtili.getBeniStrumentaliMobili(posizione), 100);

			VariabiliReg.addElement(new Double(Math.pow(ST08100, 0.8)));//Indice10
						
			// AppBeni sums the column-03 codes and TotBeniDieci the column-04 codes of the same
			// twelve rows. TotBeni sums column 02 and then adds both of those totals, so it is
			// never smaller than either one when all inputs are non-negative.
			double AppBeni= getDoubleValue("E00303") + getDoubleValue("E00403") + getDoubleValue("E00503")+ getDoubleValue("E00603")
							+ getDoubleValue("E00703") + getDoubleValue("E00903") + getDoubleValue("E01103") + getDoubleValue("E01303")
							+ getDoubleValue("E01403") + getDoubleValue("E01503") + getDoubleValue("E01603")  + getDoubleValue("E01803");
			
			
			double TotBeniDieci= getDoubleValue("E00304") + getDoubleValue("E00404") + getDoubleValue("E00504")+ getDoubleValue("E00604")
							+ getDoubleValue("E00704") + getDoubleValue("E00904") + getDoubleValue("E01104") + getDoubleValue("E01304")
							+ getDoubleValue("E01404") + getDoubleValue("E01504") + getDoubleValue("E01604")  + getDoubleValue("E01804");
			
			
			double TotBeni=   getDoubleValue("E00302") + getDoubleValue("E00402") + getDoubleValue("E00502")+ getDoubleValue("E00602")
							+ getDoubleValue("E00702") + getDoubleValue("E00902") + getDoubleValue("E01102") + getDoubleValue("E01302")
							+ getDoubleValue("E01402") + getDoubleValue("E01502") + getDoubleValue("E01602")  + getDoubleValue("E01802") 
							+ AppBeni + TotBeniDieci ;
							
							
			double TotBeniCinque=   AppBeni +TotBeniDieci;
			
			// This scales Indice7 (elementAt(6)) by the column-04 share of TotBeni. For example,
			// 15.85 × 30/120 ≈ 3.96. The guard keeps a zero total from dividing by zero and yields
			// 0.0 instead.
			if (TotBeni > 0)
				VariabiliReg.addElement(new Double(((Double)VariabiliReg.elementAt(6)).doubleValue()*(TotBeniDieci/TotBeni)));//Indice11
			else
				VariabiliReg.addElement(new Double(0.0));
			

			// elementAt(8) and elementAt(9) are Indice9 and Indice10. Adding or removing an
			// element earlier in the method shifts these positions and silently changes which
			// value is scaled.
			if(TotBeni > 0)
				VariabiliReg.addElement(new Double(((Double)VariabiliReg.elementAt(8)).doubleValue()*(TotBeniDieci/TotBeni)));//Indice12
			else
				VariabiliReg.addElement(new Double(0.0));
			
			if(TotBeni > 0)
				VariabiliReg.addElement(new Double(((Double)VariabiliReg.elementAt(9)).doubleValue()*(TotBeniDieci/TotBeni)));//Indice13
			else
				VariabiliReg.addElement(new Double(0.0));
			
			// Indice14 uses the same Indice7 base, scaled by the combined share of columns 03 and
			// 04.
			if (TotBeni>0)
				VariabiliReg.addElement(new Double(((Double)VariabiliReg.elementAt(6)).doubleValue()*(TotBeniCinque/TotBeni)));	//Indice14
			else
				VariabiliReg.addElement(new Double(0.0));

			// The ratio is D03201 × 1000 over the asset value floored at 100. Below 700, Indice7
			// is scaled down proportionally: D03201 = 35 with assets of 100000 gives 350, so the
			// result is half of Indice7. At 700 or above, Indice7 is copied unchanged.
			double st_elet = (getDoubleValue("D03201")*1000)/(Math.max(CalcoliUtili.getBeniStrumentaliMobili(posizione), 100));
			if( st_elet<700 ){ 
				VariabiliReg.addElement(new Double( ((Double)VariabiliReg.elementAt(6)).doubleValue()*( st_elet/700 ) ) );	//Indice15			
			}else {
				VariabiliReg.addElement(new Double(((Double)VariabiliReg.elementAt(6)).doubleValue()));//Indice15				
			}			
		}
		catch (Exception e){
			// A failure here leaves a truncated vector, and any later elementAt read is never
			// reached.
			MetodiUtili.logEccezioni(e);
		}
		return VariabiliReg;
	}
}
