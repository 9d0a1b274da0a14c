/*
 * Turns the results held by a Calcolo into small display records: indicator rows,
 * description/value pairs, description pairs, cluster rows and territorial parameters. Each public
 * loader builds a fresh array from the Calcolo getters, stores it in the matching public field and
 * returns it. The territorial loaders take a list of file names and look up descriptions and
 * parameters through CalcoloSet by position in that list.
 */
package zallavo.IDTE.studi2009.modelSession;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Calcolo;
import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

//Inizio Classe Esito			
public class  Esito{
	
	/**
	 * Set once by the constructor and read by every loader, so it must be non-null before any of
	 * them is called.
	 */
	private Calcolo istanzaCalcolo=null;
	/**
	 * Each of these arrays stays null until its loader runs; calling the loader again replaces it
	 * with a new array.
	 */
	public myIndice[] myIndicatori=null;
	public myDescrzioniValore[] myRicaviS=null;
	public myDescrzioniValore[] myIVAS=null;
	public myDescrzioniValore[] myVarXricavo=null;
	public myDescrzioniValore[] myTerrPond=null;
	public myDescrzioniDue[] myTerritorio=null;
	public myCluster[] myClusterS=null;
	public myTerrPondParam[] myTerrPondParamS=null;
	private Hashtable hashcampi =null;
	public class myIndice{
		public String DescrizioneIndice;
		public double ValoreCalc;
		public double ValoreMin;
		public double ValoreMax;
		public int ValoreLivello;
		public int FlagSegno;
		public int FlagCalcolabile;
		public int FlagCoerenza;
		//costruttore di myIndice
		public myIndice(String Descrizione, double valore,double min,double max,int livello){
			DescrizioneIndice=Descrizione;
			ValoreCalc=valore;
			ValoreMin=min;
			ValoreMax=max;
			ValoreLivello=livello;
			// Zero counts as non-negative, so FlagSegno is 1 only for a strictly negative value,
			// e.g. -0.5 gives 1 and 0 gives 0.
			if (ValoreCalc>=0){FlagSegno=0;}else{FlagSegno=1;}
			// FlagCoerenza always copies the level. FlagCalcolabile is 1 only when the level is 2,
			// which caricaIndicatori produces as coerente()+calcolabile(): 1+1 gives 1, while 1+0
			// or 0+1 gives 0.
			if (ValoreLivello==2){FlagCalcolabile=1;FlagCoerenza=ValoreLivello;}else{FlagCalcolabile=0;FlagCoerenza=ValoreLivello;}
			}
	}//fine di myIndice
	public class myDescrzioniValore{
		public String miaDescrizione;
		public double mioValore;
		//costruttore di myDescrzioniValore
		public myDescrzioniValore(String descrizione,double valore){
			miaDescrizione=descrizione;
			mioValore=valore;
		}
	}//fine di myDescrzioniValore
	public class myDescrzioniDue{
		public String miaDescrizione;
		public String mioDescValore;
		//costruttore di myDescrzioniDue
		public myDescrzioniDue(String descrizione, String descValore){
			miaDescrizione=descrizione;
			mioDescValore=descValore;
		}
	}//fine di myDescrzioniDue
	public class myCluster{
		public String DescrizioneCluster;
		public String ValoreCluster;
		//costruttore di myCluster
		public myCluster(String descrizione,String valore){
			DescrizioneCluster=descrizione;
			ValoreCluster=valore;
			}
	}	//fine di myCluster
	public class myTerrPondParam{
		public String tipoTerr;
		public String livelloTerr;		
		public String numCluster;
		//costruttore di myTerrPondParam
		public myTerrPondParam(String tipo, String livello,String numero){
			tipoTerr=tipo;
			livelloTerr=livello;
			numCluster=numero;
		}
	}//fine di myTerrPondParam	
	// COSTRUTTORE DI ESITO
	public Esito(Calcolo calcolo, Hashtable appo_hashcampi){
		// passaggio istanza di calcolo
		istanzaCalcolo=calcolo;
		hashcampi = appo_hashcampi;
	}
	public myIndice[] caricaIndicatori() {
		myIndicatori=new myIndice[istanzaCalcolo.getIndici().length];
		for(int i=0;i<=istanzaCalcolo.getIndici().length-1;i++){
			//gestisce la Precisione dell'indicatore
			double valoreCalcolato=Double.valueOf(istanzaCalcolo.getIndici()[i].getValoreCalcolato())/istanzaCalcolo.getPrecisione();
			double valoreMinimo=Double.valueOf(istanzaCalcolo.getIndici()[i].getValoreMinimo())/istanzaCalcolo.getPrecisione();
			double valoreMassimo=Double.valueOf(istanzaCalcolo.getIndici()[i].getValoreMassimo())/istanzaCalcolo.getPrecisione();
			// Only the calculated value is flipped; min and max keep their sign. Zero is skipped
			// because 0*(-1) would give -0.0.
			if(istanzaCalcolo.getIndici()[i].segno()==1){
				if(valoreCalcolato!=0)//valore diverso da zero
					valoreCalcolato=valoreCalcolato*(-1);//valore invertito di segno
				//else: il segno non va evidenziato
			}
			myIndicatori[i]=new myIndice(istanzaCalcolo.getIndici()[i].getDescrizione(),
											valoreCalcolato,
											valoreMinimo,
											valoreMassimo,
											(istanzaCalcolo.getIndici()[i].coerente()+istanzaCalcolo.getIndici()[i].calcolabile()));
			}
	return myIndicatori;
	}
	/**
	 * Writes slot indice of myTerritorio, which setTerrSempl allocates before calling this.
	 * Element 0 of the description vector is the label. The stored value is parsed as a double and
	 * truncated, so "3.0" selects element 3, and 0 means not applicable. Any failure, such as a
	 * missing file, a bad number or an index past the vector, is caught and printed, and the slot
	 * stays null.
	 */
	private void caricaVettoreTerritorialita(String nomeFile,int indice){
		try{
			// necessario "resettare" prima di qualsiasi assegnazione...
			String descrizione="";
			String territorialita="";
			String s = istanzaCalcolo.getValoriTerritorialita()[indice];
			int IndiceTerritorialita=(int) Double.parseDouble(s);				
			if (IndiceTerritorialita!=0){
				descrizione = CalcoloSet.getDescrizioniTerritorialita(nomeFile).elementAt(0).toString();
				territorialita = CalcoloSet.getDescrizioniTerritorialita(nomeFile).elementAt(IndiceTerritorialita).toString();
				myTerritorio[indice]=new myDescrzioniDue(descrizione,territorialita);
			}else{
				descrizione = CalcoloSet.getDescrizioniTerritorialita(nomeFile).elementAt(0).toString();
				territorialita = "Territorialita' non applicabile";
				myTerritorio[indice]=new myDescrzioniDue(descrizione,territorialita);
			}
		}catch(Throwable e){
			System.out.println("File delle territorialita' non trovato");
			e.printStackTrace();
			}
	}
	public Calcolo getIstanzaCalcolo(){
		return istanzaCalcolo;
	}
	public String getMessaggioAggi(){	
			return istanzaCalcolo.getMessaggioAggi();
		}
	public String getMessaggioRicavi(){	return istanzaCalcolo.getMessaggioRicavi(); }
	public myDescrzioniValore[] getRicavi() {
		myRicaviS=new myDescrzioniValore[3];
		// quadroG only changes the labels ("Compensi" versus "Ricavo"); the three values come from
		// the same getters in both branches.
		if (getIstanzaCalcolo().quadroG){
			//VALORI
			myRicaviS[0]=new myDescrzioniValore("Compensi dichiarati",getIstanzaCalcolo().getRicavoDichiarato());	
			myRicaviS[1]=new myDescrzioniValore("Compenso puntuale di riferimento",getIstanzaCalcolo().getRicavoStimato());	
			myRicaviS[2]=new myDescrzioniValore("Compenso minimo ammissibile",getIstanzaCalcolo().getRicavoMinimo());	
		}else{
			//VALORI
			myRicaviS[0]=new myDescrzioniValore("Ricavo dichiarato",getIstanzaCalcolo().getRicavoDichiarato());	
			myRicaviS[1]=new myDescrzioniValore("Ricavo puntuale di riferimento",getIstanzaCalcolo().getRicavoStimato());	
			myRicaviS[2]=new myDescrzioniValore("Ricavo minimo ammissibile",getIstanzaCalcolo().getRicavoMinimo());	
		}
		return myRicaviS;
	}
	public myCluster[] setClusters() {
			myClusterS=new myCluster[istanzaCalcolo.getValoriProbabilitaCluster().length];
			for(int i=0;i<=istanzaCalcolo.getValoriProbabilitaCluster().length-1;i++){
				String value =istanzaCalcolo.getValoriProbabilitaCluster()[i];
				// Labels are numbered from 1, so index 0 reads "1 - " plus the first description.
				// The description array must be at least as long as the probability array.
				myClusterS[i] = new myCluster((""+(i+1)+" - "+ istanzaCalcolo.getDescrizioniGruppiOmogenei()[i]),value);	
			}
		return myClusterS;
		}	
	public myDescrzioniValore[] setIva() {	
		//DESCRIZIONI
		myIVAS=new myDescrzioniValore[3];
		myIVAS[0]=new myDescrzioniValore("Aliquota media (%)" ,istanzaCalcolo.getAliquotaMedia());	
		myIVAS[1]=new myDescrzioniValore("I.V.A. dovuta sul puntuale" ,istanzaCalcolo.getIvaRicavoStimato());	
		myIVAS[2]=new myDescrzioniValore("I.V.A. dovuta sul minimo" ,istanzaCalcolo.getIvaRicavoMinimo());	
		return myIVAS;	
	}
	/**
	 * Makes one entry per file name, in list order; an empty list gives an empty array.
	 */
	public myDescrzioniDue[]  setTerrSempl(List<String> lista) {	
		myTerritorio=new myDescrzioniDue[lista.size()];
		for(int i=0;i<lista.size();i++){
			caricaVettoreTerritorialita(lista.get(i), i);
		}	
		return myTerritorio;	
	}
	public myDescrzioniValore[] setTerrPond(int indice,List<String> lista) {
		String nomeFile = lista.get(indice);
		//DESCRIZIONI
		myTerrPond=new myDescrzioniValore[istanzaCalcolo.getValoriPonderazioneTerritoriale(indice).length];
		for(int i=0;i<=istanzaCalcolo.getValoriPonderazioneTerritoriale(indice).length-1;i++){		
			// Element i+1 is used because element 0 of the vector is the label, e.g. i=0 gives
			// "Cluster 1 - " plus element 1.
			String descrizioneTerr ="Cluster "+(i+1)+" - "+CalcoloSet.getDescrizioniTerritorialita(nomeFile).elementAt(i+1).toString();
			String s = istanzaCalcolo.getValoriPonderazioneTerritoriale(indice)[i];	
			// A value that is not a number throws NumberFormatException out of this method;
			// nothing here catches it.
			myTerrPond[i]=new myDescrzioniValore(descrizioneTerr, new Double(s));		
			}	
	return myTerrPond;
	}
	public myDescrzioniValore[]  setVarXricavo() {
	//DESCRIZIONI
		myVarXricavo=new myDescrzioniValore[istanzaCalcolo.getValoriRegressione().length];
		for(int i=0;i<=istanzaCalcolo.getValoriRegressione().length-1;i++){
			String s = istanzaCalcolo.getValoriRegressione()[i];	
			String descrizione = istanzaCalcolo.getDescrizioniRegressione()[i];
			// Values and descriptions are paired by position in their two arrays.
			myVarXricavo[i]=new myDescrzioniValore(descrizione,new Double(s));	
		}
		return myVarXricavo;
	}
	public myTerrPondParam[] caricaParametriTerrPond(int indice,List<String> lista) {
		// Covers files 0 through indice inclusive, so indice 2 yields three entries. Positions 0,
		// 1 and 2 of each parameter vector supply type, level and cluster count.
		myTerrPondParamS=new myTerrPondParam[indice+1];
			Vector appoggio=null;
			for (int i=0;i<=indice;i++){//per ogni campo territorialità
				String nomeFile = lista.get(i);
				appoggio = CalcoloSet.getParametriTerritorialita(nomeFile);
				String tipo = new String((String)appoggio.elementAt(0));
				String livello = new String((String)appoggio.elementAt(1));
				String numCluster = new String((String)appoggio.elementAt(2));
				myTerrPondParamS[i]=new myTerrPondParam(tipo,livello,numCluster);	
			}
	return myTerrPondParamS;			
	}
}//fine della Classe Esito//
