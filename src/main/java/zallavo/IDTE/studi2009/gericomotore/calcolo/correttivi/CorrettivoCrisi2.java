/*
 * Computes the second crisis correction as a non-negative amount and appends each step to the
 * inherited traceCorrettivo. Study TG91U uses its own formula: a capped share of D07701 is passed
 * to ricalcolaConIncrementoRegressione and subtracted from KGRIST. The ten studies loaded by the
 * constructor negate KGRIST times a coefficient, and UM04U has a separate entry point. That
 * coefficient comes from file coefficients weighted by discriminant-analysis probabilities, so
 * setAnalisiDiscriminante and setTipoReddito must be called before the getCorrettivoCrisi2
 * methods.
 */
package zallavo.IDTE.studi2009.gericomotore.calcolo.correttivi;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import v8e1moto.Motore;

public class CorrettivoCrisi2 extends CorrettivoCrisi implements GericoConstants {
	// vettore contenente le posizioni
	// interessate dal correttivo
	Vector<String> studiInteressati = new Vector<String>();
	/**
	 * Only the value 2, for a study with a double accounting section, makes getCoeffPondCrisi load
	 * the caricaMatriciProf matrices.
	 */
	private int tipoReddito = 0;
	
	private Vector analisiDiscriminante =null;
	
//	 file contenente il numero del cluster, il coefficiente
	//associato al cluster e lo studio di settore di riferimento
	protected String FILE_CORRETTIVI2 = "correttivocrisi2.txt"; 
//	 ***************************************************************************
	// 		METODI
	// ***************************************************************************
	public CorrettivoCrisi2(Hashtable hashCampi) {
		super(hashCampi, "CORR2");
		caricaStudi();
	}

	/**
	 * determina gli studi per cui vale il correttivo
	 */
	private void caricaStudi() {
		studiInteressati.add("TD17U");
		studiInteressati.add("TD25U");
		studiInteressati.add("TD36U");
		studiInteressati.add("TD44U");
		studiInteressati.add("UD09A");
		studiInteressati.add("UD13U");
		studiInteressati.add("UD14U");
		studiInteressati.add("UD18U");
		studiInteressati.add("UM04U");
		studiInteressati.add("UM05U");
	}

	/**
	 * questo metodo restituisce il coefficiente come la somma dei prodotti tra
	 * i coefficienti di ogni cluster per i valori di appartenenza al cluster
	 * 
	 * @return
	 */
	private double getCoeffPondCrisi() {
 
		double coeffRitorno=0;
		String codiceStudio = hashCampi.get("CodiceStudio").toString();		
		
		// Each line is split on "*" as study*cluster*coefficient; the cluster number is parsed but
		// not kept, so the j-th matching line pairs with the j-th probability returned by the
		// engine.
		Vector righeLette =MetodiUtili.leggiFile(FILE_CORRETTIVI2);
		Vector<Double> vettoreCoeff = new Vector<Double>();
		
		traceCorrettivo.addElement(" ");
		
		if(righeLette !=null){

		for(int i=0;i<righeLette.size();i++){
			if (((String)righeLette.elementAt(i)).startsWith(codiceStudio)){
				StringTokenizer str =new StringTokenizer((String)righeLette.elementAt(i),"*");
				// codice studio e numero cluster non vengono usati
				str.nextToken();
				Integer.parseInt(str.nextToken());
				String coeff = str.nextToken();
				
				vettoreCoeff.addElement(new Double(coeff));
			}
		}
		
		
		}//fine IF
		try {

		Motore m = new Motore(5);
		// The cluster count is the number of matching lines, so with no matching line the loop
		// below adds nothing and the result is 0.
		m.setNumCluster(vettoreCoeff.size());
		
		if(UtilityGerico.hasDoppioQuadroContabile(codiceStudio) && tipoReddito==2) {
			m.caricaMatriciProf(codiceStudio);	
		}else{
			m.caricaMatrici(codiceStudio);
		}
		
		
//		 setto la matrice di input per il motore di covarianza 
		m.setMatriceInput(Motore.vector2matrix(analisiDiscriminante));
		
		//esegue analisi discriminante 
		//utilizzando i coefficienti ottenuti dalla lettura dei file
		
		Vector probabilita = m.calcolaAnalisiDiscriminante();
		
		//NON riduce il vettore Di un indice.
		
		for(int j=0;j< vettoreCoeff.size();j++) {
			// Sum of coefficient times probability, e.g. coefficients 0.1 and 0.2 with
			// probabilities 0.5 and 0.5 give 0.05 + 0.1 = 0.15.
			coeffRitorno = coeffRitorno +(vettoreCoeff.elementAt(j)*(Double)probabilita.get(j));

			// The two branches differ only by the space before the cluster number in the trace
			// text.
			if(j<9){
				traceCorrettivo.addElement("@CORR2" + ", cluster " + (j+1) 
						+ " : prob: "+ probabilita.get(j) +" : coeff: "+ vettoreCoeff.elementAt(j));
			}
			else{
				traceCorrettivo.addElement("@CORR2" + ", cluster" + (j+1) 
						+ " : prob: "+ probabilita.get(j) +" : coeff: "+ vettoreCoeff.elementAt(j));
			
			}
		}
		
		return coeffRitorno;
		} catch (Exception e) {
			// Any exception from the engine yields 0, which leaves ABB_CORR2 at 0.
			e.printStackTrace();
			return 0;
		}

	
	}


	/**
	 * restitusce l'importo del corettivo crisi accumulabile al ricavo teorico
	 * da studi
	 * 
	 * versione unica per TG91U
	 * 
	 * @return importo del correttivo 2
	 * @throws Exception 
	 */
	public double getCorrettivoCrisi2() throws Exception {
		traceCorrettivo.addElement(" ");
		traceCorrettivo.addElement("----- inizio correttivo 2 -------- ");
		
		String studio = hashCampi.get("CodiceStudio").toString();		

		if(studio.equalsIgnoreCase("TG91U")) {
			double correttivo = 0;	
			
			double RF_CRISI = 0;	
			double d77 = CalcoliUtili.getDoubleValue("D07701", hashCampi);
			double x3 = CalcoliUtili.getDoubleValue("X00301", hashCampi);
			double x4 = CalcoliUtili.getDoubleValue("X00401", hashCampi);
			
			traceCorrettivo.addElement("@CORR2, d77: " + d77);
			traceCorrettivo.addElement("@CORR2, x3: " + x3);
			traceCorrettivo.addElement("@CORR2, x4: " + x4);
			
//			vale per tutti i TG91U, senza parametri specifici
			//letti dal file correttivocrisi2.txt
			if(isCrisiApplicabile()) {
				traceCorrettivo.addElement("@CORR2, TG91U, Correttivo applicabile");
				// The ratio is capped at 1, so RF_CRISI is at most d77 when d77 is positive; e.g.
				// x3=10, x4=20 gives 60/338.35 ≈ 0.177 of d77, while x3=100, x4=0 gives
				// 400/338.35, capped to d77.
				RF_CRISI = Math.min((x3*4 + x4)/338.35,1)*d77;
				traceCorrettivo.addElement("@CORR2, TG91U, RF_CRISI: " + RF_CRISI);
				
				double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);
				traceCorrettivo.addElement("@CORR2, TG91U, RIC_TEO: " + RIC_TEO);
				
				double RIC_TEO_CORR = ricalcolaConIncrementoRegressione("RF_CRISI_2", RF_CRISI);
				traceCorrettivo.addElement("@CORR2, TG91U, RIC_TEO_CORR: " + RIC_TEO_CORR);
				
				// A negative delta is turned into 0 by the Math.max on return.
				correttivo = RIC_TEO - RIC_TEO_CORR;
				traceCorrettivo.addElement("@CORR2, TG91U, Valore calcolato Correttivo 2 (delta): " + correttivo);
			}
			
			return Math.max(correttivo, 0);
			
		} 
		
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashCampi);
		
		double Coeff_pond = 0;
		double ABB_CORR2 = 0;
		
		if (!verificaPresenzaFileNOCrisi() && isCrisiApplicabile()) {
			Coeff_pond = getCoeffPondCrisi();
			// The sign is flipped, so the result is positive only when Coeff_pond is negative;
			// e.g. RIC_TEO 100000 and Coeff_pond -0.05 give 5000.
			ABB_CORR2 = -(RIC_TEO * Coeff_pond); 
		}
		
		traceCorrettivo.addElement("@CORR2, Coeff_pond: " + Coeff_pond);
		traceCorrettivo.addElement("@CORR2, RIC_TEO: " + RIC_TEO);
		traceCorrettivo.addElement("@CORR2, ABB_CORR2: " + ABB_CORR2);
		
		return Math.max(ABB_CORR2, 0);
	}


	@Override
	public boolean isCrisiApplicabile() {
		String studio = hashCampi.get("CodiceStudio").toString();	
		
		if(studio.equalsIgnoreCase("TG91U")) {
			
			boolean ca = false;
			double tipRedd = 0;
			
			try {
				// The two shares must sum to exactly 100 under double equality. If a lookup
				// throws, ca stays false and tipRedd stays 0, so the correction is refused.
				ca = ((CalcoliUtili.getDoubleValue("X00301", hashCampi) + CalcoliUtili.getDoubleValue("X00401", hashCampi)) == 100);

				tipRedd = CalcoliUtili.getDoubleValue("TipRedd", hashCampi);
				
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
			
			boolean applicabile = ca && (!isCongruoNormalita()) && tipRedd==1;
			
			if(!applicabile)
				traceCorrettivo.addElement("@CORR2, Correttivo non applicabile: posizione " + (!isCongruoNormalita()?"non ":"") + "congrua, altri criteri accesso " + (!ca?"non ":"") + "soddisfatti");
			
			return applicabile;
		} 
		
		// For the listed studies the only condition is that the position is not congruous.
		if(studiInteressati.contains(studio)) {
			traceCorrettivo.addElement("@CORR2, Correttivo " + (isCongruoNormalita()?"non ":"") + "applicabile: posizione " + (!isCongruoNormalita()?"non ":"") + "congrua");
			return !isCongruoNormalita();
		}
		
		traceCorrettivo.addElement("@CORR2, Correttivo non applicabile");
		return false;
	}
	
	
	// criteri di accesso per UM04U
	protected boolean isCrisiApplicabileUM04U() {
		traceCorrettivo.addElement("@CORR2, metodo isCrisiApplicabileUM04U()");
		boolean ca = false;
		try {
			// Access requires X00301 to equal exactly 1; a lookup failure leaves ca false.
			ca = (CalcoliUtili.getDoubleValue("X00301", hashCampi) == 1);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		boolean isCongruo = super.isCongruoNormalita();
		
		if (ca && !isCongruo) {
			traceCorrettivo.addElement("@CORR2, isCrisiApplicabileUM04U = true");
			return true;
		} else {
			traceCorrettivo.addElement("@CORR2, isCrisiApplicabileUM04U = false");
			return false;
		}
	}
	
	public double getCorrettivoCrisi2_UM04U() throws Exception {
		traceCorrettivo.addElement(" ");
		traceCorrettivo.addElement("@CORR2, metodo getCorrettivoCrisi2_UM04U()");
		double d10 = 0;
		d10 = CalcoliUtili.getDoubleValue("D01001", hashCampi);
		traceCorrettivo.addElement("@CORR2, d10: " + d10);
		
		// The coefficient is computed before the applicability check, so cluster lines reach the
		// trace even when the correction is not applied.
		double coeff = getCoeffPondCrisi();
		double correttivo = 0;

		// D01001 is capped at 20 percent; e.g. ricavi 100000, d10 30 and coeff 5 give
		// 100000*0.20*5/95 ≈ 1052.63.
		if (!verificaPresenzaFileNOCrisi() && isCrisiApplicabileUM04U())
			correttivo = (((CalcoliUtili.getRicaviArt85ab(hashCampi) * (Math.min(d10, 20) / 100)) * coeff) / (100 - coeff));
		
		traceCorrettivo.addElement("@CORR2, correttivo: " + correttivo);
		return Math.max(correttivo, 0);
	}
	
	/**
	 * Vector read by getCoeffPondCrisi as the engine input matrix.
	 */
	public void setAnalisiDiscriminante(Vector analisiDiscriminante) {
		this.analisiDiscriminante = analisiDiscriminante;
	}
	
	/**
	 * Read only by getCoeffPondCrisi when choosing which matrices to load.
	 */
	public void setTipoReddito(int tipoReddito) {
		this.tipoReddito = tipoReddito;
	}
	

}
