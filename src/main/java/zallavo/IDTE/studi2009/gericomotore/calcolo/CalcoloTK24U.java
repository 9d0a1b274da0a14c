/*
 * Turns the field values of one position into fixed-order numeric vectors. getAD returns 22
 * values: fields copied as they are, fields scaled by percentage fields, and one 0-4 band.
 * getRegressione first sets the inherited terrCoerenza from a cluster file and loads 21 provincial
 * minimum fees. Each minimum is a floor for one activity's per-unit fee before that fee is scaled,
 * and the scaled fees feed 15 direct values and 11 subset sums. Both builders tell their elements
 * apart only by position, and they log any exception without rethrowing it, so a failure gives a
 * shorter vector instead of an error.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Declares no fields of its own; the methods read the inherited posizione table and, in
 * getRegressione, write the inherited terrCoerenza.
 */
public class CalcoloTK24U extends Calcolo {
	
	/**
	 * The table goes straight to Calcolo with no other work, so how a field code missing from it
	 * is read is up to the inherited getters.
	 */
	public CalcoloTK24U(Hashtable posizione) {
		super(posizione);
	}
	
	/**
	 * Builds 22 Doubles in a fixed order: 19 direct or percentage-scaled values, the D02002 band,
	 * then two more fields; inserting an element anywhere but the end shifts every later index.
	 */
	public Vector getAD() throws Exception{
		Vector variabiliAD=new Vector();
		try{
			double variabile=0;
			double risultato=0;
			// Applies D04301 as a percentage of D01702; for example, 40 and 25 give 40*25/100 =
			// 10.
			variabiliAD.addElement(new Double(getDoubleValue("D01702")*getDoubleValue("D04301")/100));
			variabiliAD.addElement(new Double(getDoubleValue("D02002")));
			// Z00901 and Z01101 are added first and applied as one percentage of D00902, so 60
			// with 10 and 15 gives 60*25/100 = 15.
			variabiliAD.addElement(new Double(getDoubleValue("D00902")*(getDoubleValue("Z00901")+getDoubleValue("Z01101"))/100));
			variabiliAD.addElement(new Double(getDoubleValue("D04801")));
			variabiliAD.addElement(new Double(getDoubleValue("D05002"))); // D50 B, ex Z01401
			variabiliAD.addElement(new Double(getDoubleValue("D01102")));
			variabiliAD.addElement(new Double(getDoubleValue("D01502")));
			variabiliAD.addElement(new Double(getDoubleValue("D01802")));
			variabiliAD.addElement(new Double(getDoubleValue("D00702")));
			variabiliAD.addElement(new Double(getDoubleValue("Z00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00802")));
			// This element and the later D01402*D05002/100 one split D01402 into two shares that
			// add back up to it: with D01402 = 40 and D05002 = 25 they are 30 and 10.
			variabiliAD.addElement(new Double(getDoubleValue("D01402")*(100-getDoubleValue("D05002"))/100));
			variabiliAD.addElement(new Double(getDoubleValue("D04001")));
			variabiliAD.addElement(new Double(getDoubleValue("D05001")));
			variabiliAD.addElement(new Double(getDoubleValue("Z01001")));
			// The two percentages D04101 and D04201 are summed before being applied to D01102,
			// e.g. 50 with 20 and 10 gives 15.
			variabiliAD.addElement(new Double(getDoubleValue("D01102")*(getDoubleValue("D04101")+getDoubleValue("D04201"))/100));
			// Complement of the earlier (100-D05002) share of D01402.
			variabiliAD.addElement(new Double(getDoubleValue("D01402")*getDoubleValue("D05002")/100));
			variabiliAD.addElement(new Double(getDoubleValue("D01602")));
			variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
			// fascia (0-4) della percentuale D02002
			variabile=getDoubleValue("D02002");
			// Each upper bound is inclusive: 25 gives 1, 25.01 gives 2, 75 gives 3, anything above
			// 75 (values past 100 too) gives 4, and only an exact zero gives 0.
			if(variabile==0)
				risultato=0;
			else if(variabile>0&&variabile<=25)
				risultato=1;
			else if(variabile<=50)
				risultato=2;
			else if(variabile<=75)
				risultato=3;
			else 
				risultato=4;
			// The band follows the 19 values above, so it sits at index 19 counting from zero.
			variabiliAD.addElement(new Double(risultato));
			// D00902 already entered the vector scaled by the Z percentages; here it goes in again
			// unscaled, as its own element.
			variabiliAD.addElement(new Double(getDoubleValue("D00902")));
			variabiliAD.addElement(new Double(getDoubleValue("D04901")));
		}
		catch(Exception e){
		    // Logged and not rethrown, so the caller receives the vector filled up to the element
		    // that failed and its size can be below 22.
		    MetodiUtili.logEccezioni(e);
		}
		return variabiliAD;
	}	
		
	public String[] getDescrizioniGruppiOmogenei(){
	    // A new array is built on each call, so a caller that changes the one it gets does not
	    // affect later calls.
	    return new String[]{"Professionisti specializzati nell'esecuzione di stime e perizie"
				,"Professionisti specializzati in studi agronomici, geopedologici, di assestamento forestale e pianificazione territoriale"
				,"Professionisti specializzati in perizie giudiziali"
				,"Professionisti specializzati in collaudi e controlli"
				,"Professionisti specializzati in controllo di qualita'"
				,"Professionisti specializzati in progettazione e direzione lavori"
				,"Professionisti specializzati nell'analisi/controlli di prodotti e sostanze agrarie"
				,"Professionisti che svolgono lavori catastali, topografici e cartografici prevalentemente per professionisti e/o associazioni professionali"
				,"Professionisti specializzati in assistenza tecnica ed economica"
				,"Professionisti che operano quasi esclusivamente per una clientela privata"
				,"Professionisti che svolgono diverse tipologie di attivita'"};
	}
	
	/**
	 * Returns 26 values: 15 per-activity scaled fees at indices 0 to 14, then 11 sums at indices
	 * 15 to 25, each over a chosen subset of the 21 weighted fees computed first.
	 */
	public Vector getRegressione() throws Exception{
		Vector variabiliReg=new Vector();
		// Any exception ends the run. The position of each element is what identifies it.
		try{
			double[] minimiProvincialiD=null;
			String[] campiObbligatori={"B00101","B00601"};
			// Runs before the minima are loaded and sets the inherited terrCoerenza, which this
			// method does not read again; B00101 and B00601 are passed as required fields to both
			// file lookups.
			terrCoerenza=getCluster("sgprovtr.txt",campiObbligatori,true,true,2,5);
			// The returned array is read by fixed position 0 to 20, so the order of rows in the
			// minima file must match these assignments; a shorter array throws here and ends the
			// run.
			minimiProvincialiD=getMinimiProvincialiQuadroMultiplo("tk24uminimiprov.txt","B00101",campiObbligatori);
			double FATTIB_MINIMO_PROVINCIALE=minimiProvincialiD[0];
			double PROGET_MINIMO_PROVINCIALE=minimiProvincialiD[1];
			double DIREZ_MINIMO_PROVINCIALE=minimiProvincialiD[2];
			double COLLAU_MINIMO_PROVINCIALE=minimiProvincialiD[3];
			double PRAPAC_MINIMO_PROVINCIALE=minimiProvincialiD[4];
			double ASSECO_MINIMO_PROVINCIALE=minimiProvincialiD[5];
			double AMMIMP_MINIMO_PROVINCIALE=minimiProvincialiD[6];
			double AMMPER_MINIMO_PROVINCIALE=minimiProvincialiD[7];
			double CATAST_MINIMO_PROVINCIALE=minimiProvincialiD[8];
			double GIUDIZ_MINIMO_PROVINCIALE=minimiProvincialiD[9];
			double STIME_MINIMO_PROVINCIALE=minimiProvincialiD[10];
			double ANALIS_MINIMO_PROVINCIALE=minimiProvincialiD[11];
			double STUDI_MINIMO_PROVINCIALE=minimiProvincialiD[12];
			double SICUR_MINIMO_PROVINCIALE=minimiProvincialiD[13];
			double QUALIT_MINIMO_PROVINCIALE=minimiProvincialiD[14];
			double CONCON_MINIMO_PROVINCIALE=minimiProvincialiD[15];
			double CONNOC_MINIMO_PROVINCIALE=minimiProvincialiD[16];
			double INDAG_MINIMO_PROVINCIALE=minimiProvincialiD[17];
			double FORMAZ_MINIMO_PROVINCIALE=minimiProvincialiD[18];
			double CENSUA_MINIMO_PROVINCIALE=minimiProvincialiD[19];
			// ALATT takes the last slot, index 20, though its weighted fee is the first one
			// computed below.
			double ALATT_MINIMO_PROVINCIALE=minimiProvincialiD[20];
			double alatt_w1;
			// Pattern used for all 21 weighted fees: a zero *01 field gives 0 and avoids dividing
			// by it. Otherwise the declared fees times the *02 percentage are divided by the *01
			// field, raised to the provincial minimum if lower, divided by 1255 and multiplied
			// back by the *01 field. Example: fees 50000, 40 percent and 4 give 20000/4 = 5000;
			// with a minimum of 3000 the result is 5000/1255*4 ≈ 15.94, with a minimum of 6000 it
			// is 6000/1255*4 ≈ 19.12.
			if(getDoubleValue("D02601")==0)
				alatt_w1=0;
			else
				alatt_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02602")/100)/getDoubleValue("D02601"),ALATT_MINIMO_PROVINCIALE)/1255*getDoubleValue("D02601");
			double fattib_w1;
			if(getDoubleValue("D00601")==0)
				fattib_w1=0;
			else
				fattib_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00602")/100)/getDoubleValue("D00601"),FATTIB_MINIMO_PROVINCIALE)/1255*getDoubleValue("D00601");
			double proget_w1;
			if(getDoubleValue("D00701")==0)
				proget_w1=0;
			else
				proget_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00702")/100)/getDoubleValue("D00701"),PROGET_MINIMO_PROVINCIALE)/1255*getDoubleValue("D00701");
			double direz_w1;
			if(getDoubleValue("D00801")==0)
				direz_w1=0;
			else
				direz_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00802")/100)/getDoubleValue("D00801"),DIREZ_MINIMO_PROVINCIALE)/1255*getDoubleValue("D00801");
			double collau_w1;
			if(getDoubleValue("D00901")==0)
				collau_w1=0;
			else
				collau_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100)/getDoubleValue("D00901"),COLLAU_MINIMO_PROVINCIALE)/1255*getDoubleValue("D00901");
			double prapac_w1;
			if(getDoubleValue("D01001")==0)
				prapac_w1=0;
			else
				prapac_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01002")/100)/getDoubleValue("D01001"),PRAPAC_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01001");
			double asseco_w1;
			if(getDoubleValue("D01101")==0)
				asseco_w1=0;
			else
				asseco_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01102")/100)/getDoubleValue("D01101"),ASSECO_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01101");
			double ammimp_w1;
			if(getDoubleValue("D01201")==0)
				ammimp_w1=0;
			else
				ammimp_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01202")/100)/getDoubleValue("D01201"),AMMIMP_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01201");
			double ammper_w1;
			if(getDoubleValue("D01301")==0)
				ammper_w1=0;
			else
				ammper_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01302")/100)/getDoubleValue("D01301"),AMMPER_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01301");
			double catast_w1;
			if(getDoubleValue("D01401")==0)
				catast_w1=0;
			else
				catast_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01402")/100)/getDoubleValue("D01401"),CATAST_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01401");
			double giudiz_w1;
			if(getDoubleValue("D01501")==0)
				giudiz_w1=0;
			else
				giudiz_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01502")/100)/getDoubleValue("D01501"),GIUDIZ_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01501");
			double analis_w1;
			if(getDoubleValue("D01701")==0)
				analis_w1=0;
			else
				analis_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01702")/100)/getDoubleValue("D01701"),ANALIS_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01701");
			double studi_w1;
			if(getDoubleValue("D01801")==0)
				studi_w1=0;
			else
				studi_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01802")/100)/getDoubleValue("D01801"),STUDI_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01801");
			double sicur_w1;
			if(getDoubleValue("D01901")==0)
				sicur_w1=0;
			else
				sicur_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01902")/100)/getDoubleValue("D01901"),SICUR_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01901");
			double qualit_w1;
			if(getDoubleValue("D02001")==0)
				qualit_w1=0;
			else
				qualit_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02002")/100)/getDoubleValue("D02001"),QUALIT_MINIMO_PROVINCIALE)/1255*getDoubleValue("D02001");
			double concon_w1;
			if(getDoubleValue("D02101")==0)
				concon_w1=0;
			else
				concon_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02102")/100)/getDoubleValue("D02101"),CONCON_MINIMO_PROVINCIALE)/1255*getDoubleValue("D02101");
			double indag_w1;
			if(getDoubleValue("D02301")==0)
				indag_w1=0;
			else
				indag_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02302")/100)/getDoubleValue("D02301"),INDAG_MINIMO_PROVINCIALE)/1255*getDoubleValue("D02301");
			double formaz_w1;
			if(getDoubleValue("D02401")==0)
				formaz_w1=0;
			else
				formaz_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02402")/100)/getDoubleValue("D02401"),FORMAZ_MINIMO_PROVINCIALE)/1255*getDoubleValue("D02401");
			double censua_w1;
			if(getDoubleValue("D02501")==0)
				censua_w1=0;
			else
				censua_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02502")/100)/getDoubleValue("D02501"),CENSUA_MINIMO_PROVINCIALE)/1255*getDoubleValue("D02501");
			// connoc and stime come after censua, but the order does not matter, since each
			// weighted fee uses only its own fields and minimum.
			double connoc_w1;
			if(getDoubleValue("D02201")==0)
				connoc_w1=0;
			else
				connoc_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02202")/100)/getDoubleValue("D02201"),CONNOC_MINIMO_PROVINCIALE)/1255*getDoubleValue("D02201");
			double stime_w1;
			if(getDoubleValue("D01601")==0)
				stime_w1=0;
			else
				stime_w1=max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01602")/100)/getDoubleValue("D01601"),STIME_MINIMO_PROVINCIALE)/1255*getDoubleValue("D01601");
			// The vector starts here with 15 fees built like the weighted ones, but each with its
			// own divisor in place of 1255 (1098 here, 949 for direz, and so on); with the example
			// figures this gives 5000/1098*4 ≈ 18.21.
			if(getDoubleValue("D00701")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00702")/100)/getDoubleValue("D00701"),PROGET_MINIMO_PROVINCIALE)/1098*getDoubleValue("D00701")));
			if(getDoubleValue("D00801")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00802")/100)/getDoubleValue("D00801"),DIREZ_MINIMO_PROVINCIALE)/949*getDoubleValue("D00801")));
			if(getDoubleValue("D00901")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D00902")/100)/getDoubleValue("D00901"),COLLAU_MINIMO_PROVINCIALE)/1073*getDoubleValue("D00901")));
			// alatt, fattib, ammper, indag, formaz and censua get no element of their own in this
			// list; they appear only in the sums further down.
			if(getDoubleValue("D01001")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01002")/100)/getDoubleValue("D01001"),PRAPAC_MINIMO_PROVINCIALE)/585*getDoubleValue("D01001")));
			if(getDoubleValue("D01101")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01102")/100)/getDoubleValue("D01101"),ASSECO_MINIMO_PROVINCIALE)/1128*getDoubleValue("D01101")));
			if(getDoubleValue("D01201")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01202")/100)/getDoubleValue("D01201"),AMMIMP_MINIMO_PROVINCIALE)/1821*getDoubleValue("D01201")));
			if(getDoubleValue("D01401")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01402")/100)/getDoubleValue("D01401"),CATAST_MINIMO_PROVINCIALE)/664*getDoubleValue("D01401")));
			if(getDoubleValue("D01501")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01502")/100)/getDoubleValue("D01501"),GIUDIZ_MINIMO_PROVINCIALE)/262*getDoubleValue("D01501")));
			// The stime element sits between giudiz and analis, unlike its place in the minima
			// array; only its position in the vector identifies it.
			if(getDoubleValue("D01601")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01602")/100)/getDoubleValue("D01601"),STIME_MINIMO_PROVINCIALE)/576*getDoubleValue("D01601")));
			if(getDoubleValue("D01701")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01702")/100)/getDoubleValue("D01701"),ANALIS_MINIMO_PROVINCIALE)/1302*getDoubleValue("D01701")));
			if(getDoubleValue("D01801")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01802")/100)/getDoubleValue("D01801"),STUDI_MINIMO_PROVINCIALE)/994*getDoubleValue("D01801")));
			if(getDoubleValue("D01901")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D01902")/100)/getDoubleValue("D01901"),SICUR_MINIMO_PROVINCIALE)/669*getDoubleValue("D01901")));
			if(getDoubleValue("D02001")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02002")/100)/getDoubleValue("D02001"),QUALIT_MINIMO_PROVINCIALE)/866*getDoubleValue("D02001")));
			if(getDoubleValue("D02101")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02102")/100)/getDoubleValue("D02101"),CONCON_MINIMO_PROVINCIALE)/1948*getDoubleValue("D02101")));
			// Last of the 15 scaled fees, at index 14.
			if(getDoubleValue("D02201")==0)
				variabiliReg.addElement(new Double(0));
			else
				variabiliReg.addElement(new Double(max((CalcoliUtili.getCompensiDichiaratiG(posizione)*getDoubleValue("D02202")/100)/getDoubleValue("D02201"),CONNOC_MINIMO_PROVINCIALE)/1152*getDoubleValue("D02201")));	
			// First of the 11 sums, at index 15. It adds every weighted fee except stime_w1, and
			// an activity whose *01 field is zero adds nothing.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+proget_w1+direz_w1+collau_w1+prapac_w1+asseco_w1+ammimp_w1+ammper_w1+catast_w1+giudiz_w1+analis_w1+studi_w1+sicur_w1+qualit_w1+concon_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Leaves out proget, asseco, studi and concon.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+direz_w1+collau_w1+prapac_w1+ammimp_w1+ammper_w1+catast_w1+giudiz_w1+analis_w1+sicur_w1+qualit_w1+stime_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Leaves out giudiz only.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+proget_w1+direz_w1+collau_w1+prapac_w1+asseco_w1+ammimp_w1+ammper_w1+catast_w1+analis_w1+studi_w1+sicur_w1+qualit_w1+concon_w1+stime_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Leaves out collau only.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+proget_w1+direz_w1+prapac_w1+asseco_w1+ammimp_w1+ammper_w1+catast_w1+giudiz_w1+analis_w1+studi_w1+sicur_w1+qualit_w1+concon_w1+stime_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Leaves out sicur, qualit and concon.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+proget_w1+direz_w1+collau_w1+prapac_w1+asseco_w1+ammimp_w1+ammper_w1+catast_w1+giudiz_w1+analis_w1+studi_w1+stime_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Leaves out proget, direz, catast and stime.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+collau_w1+prapac_w1+asseco_w1+ammimp_w1+ammper_w1+giudiz_w1+analis_w1+studi_w1+sicur_w1+qualit_w1+concon_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Leaves out analis only.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+proget_w1+direz_w1+collau_w1+prapac_w1+asseco_w1+ammimp_w1+ammper_w1+catast_w1+giudiz_w1+stime_w1+studi_w1+sicur_w1+qualit_w1+concon_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// The narrowest sum but one: it leaves out proget, collau, prapac, asseco, catast,
			// concon, stime and connoc.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+direz_w1+ammimp_w1+ammper_w1+giudiz_w1+analis_w1+studi_w1+sicur_w1+qualit_w1+indag_w1+formaz_w1+censua_w1));
			// Leaves out asseco and concon.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+proget_w1+direz_w1+collau_w1+prapac_w1+ammimp_w1+ammper_w1+catast_w1+giudiz_w1+analis_w1+stime_w1+studi_w1+sicur_w1+qualit_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Leaves out proget, asseco, catast and stime.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+direz_w1+collau_w1+prapac_w1+ammimp_w1+ammper_w1+giudiz_w1+analis_w1+studi_w1+sicur_w1+qualit_w1+concon_w1+indag_w1+formaz_w1+censua_w1+connoc_w1));
			// Last element, index 25; it keeps only 12 of the 21 weighted fees, leaving out
			// proget, collau, asseco, ammimp, catast, studi, concon, stime and connoc.
			variabiliReg.addElement(new Double(alatt_w1+fattib_w1+direz_w1+prapac_w1+ammper_w1+giudiz_w1+analis_w1+sicur_w1+qualit_w1+indag_w1+formaz_w1+censua_w1));
		}
		catch(Exception e){
		    // A failure while reading the cluster or minima files comes before any element is
		    // added and leaves the vector empty; a later failure truncates it at the element that
		    // threw.
		    MetodiUtili.logEccezioni(e);
		}
		return variabiliReg;
	}
}
