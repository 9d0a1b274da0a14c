package zallavo.IDTE.studi2009.gericomotore.calcolo;

import zallavo.IDTE.studi2009.gericomotore.common.CalcoliUtili;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloSK30U extends Calcolo
{

//###############################################################################################################
public CalcoloSK30U(Hashtable posizione)
{
	super(posizione);
}
//###############################################################################################################
public Vector getAD()  throws Exception
{
	Vector variabiliAD = new Vector();
	try
	{			
		double n = 0;
		int i = getTipoReddito(); 
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		// Position 0 of the vector depends on the tipo reddito: only values 1 and 2 add an addetti
		// value, so for any other value every later element shifts one place left.
		if(i == 1)
		{
			if(isCodFisc())
			{
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_4,getPosizione());
				// Addetti are never below 1 in this branch, so a zero or fractional formula result
				// still counts as one worker.
				variabiliAD.addElement(new Double(max(n, 1.0)));
			}
			else
			 {
				n = numeroAddetti.calcola(numeroAddetti.FORMULA_9,getPosizione());
				variabiliAD.addElement(new Double(max(n, 1.0)));  
			 }
		     
		}//Se Contribuente in contabilita' semplificata
		else if(i==2)
		{
		 if(isCodFisc())
		 {
		 	// The extra term is a 0..1 fraction of full presence: D09801=25 and D09901=48 add
		 	// (25/50)*(48/48)=0.5 to the FORMULA_63 result.
		 	n = numeroAddetti.calcola(numeroAddetti.FORMULA_63,getPosizione()) + (Math.min(50, getDoubleValue("D09801"))/50)*(Math.min(48,getDoubleValue("D09901"))/48 );    
		 }
		 else
		 {
		 	// Without the codice fiscale branch the caps apply per unit of A00601: with A00601=2,
		 	// D09801=120, D09901=96 each ratio is capped at 50 and 48, giving 2*1*1=2. A00601 of
		 	// zero adds nothing to n.
		 	n= numeroAddetti.calcola(numeroAddetti.FORMULA_63,getPosizione()) + (getDoubleValue("A00601") == 0 ? 0 : getDoubleValue("A00601")*(Math.min(50, getDoubleValue("D09801")/getDoubleValue("A00601"))/50)*(Math.min(48, getDoubleValue("D09901")/getDoubleValue("A00601"))/48));
		 }
		 // Only an exact zero is raised to 1; unlike the tipo reddito 1 branch, a small positive n
		 // such as 0.5 is kept as is.
		 if(n==0)
			 n = 1;
		 variabiliAD.addElement(new Double(n));
	      }

	  
	      // From here on the elements are appended for every tipo reddito; their order is the
	      // positional contract read by the model and must not be reordered.
	      variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));//Unita' locali
	      
	      //Server Amministrativi e Gestionali
	      variabiliAD.addElement(new Double(getDoubleValue("D00102")));
	      //Server Conoscenza/R&S
	      variabiliAD.addElement(new Double(getDoubleValue("D00502") + getDoubleValue("D00602")));
	      //Server di Internet e Intranet
	      variabiliAD.addElement(new Double(getDoubleValue("D00402")));
	     //Desktop e portabili
	      variabiliAD.addElement(new Double(getDoubleValue("D01502")));
	      //Workstation e PC grafici
	      variabiliAD.addElement(new Double(getDoubleValue("D00802")));
	      //Stampanti ad elevato volume di stampa
	      variabiliAD.addElement(new Double(getDoubleValue("D01602")));
	      //Supporti di Memoria
	      variabiliAD.addElement(new Double(getDoubleValue("D00302")));
	      //Apparati di sicurezza
	      variabiliAD.addElement(new Double(getDoubleValue("D01002")));
	      //Apparati di rete
	      variabiliAD.addElement(new Double(getDoubleValue("D01902")));
	      //Apparati funzionali alla produzione
	      variabiliAD.addElement(new Double(getDoubleValue("D02002")));
	      //Scanner e affini
	     variabiliAD.addElement(new Double(getDoubleValue("D01702")));	 
	     //Fotocopiatrici, Plotter, Copiatrici Blueprinting
	     variabiliAD.addElement(new Double(getDoubleValue("D01402")));
	     //Video Proiettori
	     variabiliAD.addElement(new Double(getDoubleValue("D01102")));
	     //Fax
	     variabiliAD.addElement(new Double(getDoubleValue("D00902")));
	     //Switchboard
	     variabiliAD.addElement(new Double(getDoubleValue("D01302")));
	     //Telefoni
	     variabiliAD.addElement(new Double(getDoubleValue("D02302")));
	    //Software Conoscenza/R&S	 
	     variabiliAD.addElement(new Double(getDoubleValue("D02802")));
	     //Software di Videoconferenza
	     variabiliAD.addElement(new Double(getDoubleValue("D03002")));
	     //Software Utente Amministrativi e gestionali
	     variabiliAD.addElement(new Double(getDoubleValue("D02702")));
	    //Software di Sicurezza
	     variabiliAD.addElement(new Double(getDoubleValue("D02102")));
	     //Software di competenza dei Sistemi Operativi
	     variabiliAD.addElement(new Double(getDoubleValue("D01802")));
	     //Software di Supporto alle risorse di rete
	     variabiliAD.addElement(new Double(getDoubleValue("D02202")));
	     //Software Specializzati alla produzione
	     variabiliAD.addElement(new Double(getDoubleValue("D02402")));
	     //Manutenzione/Supporto
	     variabiliAD.addElement(new Double(getDoubleValue("D03102")));
	     //Valore Apparati informatici a inizio esercizio
	     variabiliAD.addElement(new Double(getDoubleValue("D00702")));
	     //Valore Apparati informatici a fine esercizio
	     variabiliAD.addElement(new Double(getDoubleValue("D02902")));
	     //Valore Macchine fotografiche, telecamere, pellicole e altro a inizio esercizio	   			
	     variabiliAD.addElement(new Double(getDoubleValue("D05001")));	
	    //Valore Macchine fotografiche, telecamere, pellicole e altro a fine esercizio
	     variabiliAD.addElement(new Double(getDoubleValue("D03501")));
	     //Spese per Materiali/ricambi
	     variabiliAD.addElement(new Double(getDoubleValue("D06401")));
	    //Spese per Servizi a terzi
	     variabiliAD.addElement(new Double(getDoubleValue("D03401")));
	     //Consulenti Terzi
	     variabiliAD.addElement(new Double(getDoubleValue("D05801")));
	     //Modem e ADSL
	     variabiliAD.addElement(new Double(getDoubleValue("D05701")));
	     //Spese di energia elettrica
	     variabiliAD.addElement(new Double(getDoubleValue("D06101")));
	     //Metri quadrati - locazione
	     variabiliAD.addElement(new Double(getDoubleValue("D03301")));
	     //Altre variabili locali
	     variabiliAD.addElement(new Double(getDoubleValue("D03601")));
	     //Numero Hardisk desktop/portabili
	     variabiliAD.addElement(new Double(getDoubleValue("D04101")));
	     //Capacita' Hardisk desktop/portabili
	     variabiliAD.addElement(new Double(getDoubleValue("D04301")));
        //Periferiche NAS
	     variabiliAD.addElement(new Double(getDoubleValue("D04201")));
	     //Tipo Backup Desktop/portabili
	     variabiliAD.addElement(new Double(getDoubleValue("D04501")));
	    //Tipo Backup PC grafici/WorkStations
	     variabiliAD.addElement(new Double(getDoubleValue("D04601")));
	     //Periferiche input
	     variabiliAD.addElement(new Double(getDoubleValue("D04801")));
	     //Esistenza stampante Laser/Ink-Jet
	     variabiliAD.addElement(new Double(getDoubleValue("D05101")));
	     //Esistenza stampante colori
	     variabiliAD.addElement(new Double(getDoubleValue("D05201")));
	      //Esistenza stampante 3D
	     variabiliAD.addElement(new Double(getDoubleValue("D05401")));
	     //Connettivita' internet
	     variabiliAD.addElement(new Double(getDoubleValue("D05301")));
	     //Margine medio attivi a magazzino
	     variabiliAD.addElement(new Double(getDoubleValue("D03801")));
	     //Spese per materiali
	     variabiliAD.addElement(new Double(getDoubleValue("D06001")));
	     //Costi per servizi e promozioni
	     variabiliAD.addElement(new Double(getDoubleValue("D05901")));
	     //Apparati hardware funzionali al cloud computing
	     variabiliAD.addElement(new Double(getDoubleValue("D04701")));
	     //Apparati WEB interattivi
	     variabiliAD.addElement(new Double(getDoubleValue("D04901")));
	     //Apparati specifici per la didattica
	     variabiliAD.addElement(new Double(getDoubleValue("D06201")));
	     //Spese didattiche
	     variabiliAD.addElement(new Double(getDoubleValue("D05601")));
	     variabiliAD.addElement(new Double(getDoubleValue("D07301"))); //Esistenza ERP aziendali in uso
	     variabiliAD.addElement(new Double(getDoubleValue("D07501"))); //Strumenti in dotazione per memorizzare dati contabili e amministrativi
	     variabiliAD.addElement(new Double(getDoubleValue("D07701"))); //Modalita' erogazione servizi
	     variabiliAD.addElement(new Double(getDoubleValue("D07801")));// Strumenti in dotazione per dedicarsi alla promozione via web
	     variabiliAD.addElement(new Double(getDoubleValue("D07901"))); //Socio Consorzio Artigiano
	     variabiliAD.addElement(new Double(getDoubleValue("D08001"))); //codice Ateco
	     variabiliAD.addElement(new Double(getDoubleValue("D08101"))); //settore licenziamento riammissione deliberato in cassa integrazione speciale	   
	         // Only an exact 1 is passed through; any other code, including 2 or a missing value,
	         // becomes 0.0.
	         if(getDoubleValue("D08601") == 1)
	       	 variabiliAD.addElement(new Double(1.0)); //Soggetto a crisi di mercato
	         else
	   	  variabiliAD.addElement(new Double(0.0));

	     variabiliAD.addElement(new Double(getDoubleValue("D08701"))); //Crisi aziendale in corso
	     variabiliAD.addElement(new Double(getDoubleValue("E00301"))); //Importo dei contributi effettivamente versati dal soggetto erogante per le proprie attivita' e formazione e per ricerca/innovazione
	     variabiliAD.addElement(new Double(getDoubleValue("E00401"))); //Importo totale dei suddetti contributi tra soggetti associati o collegati al contribuente

	}catch(Exception e)
	{
		// Any exception ends the run.
		MetodiUtili.logEccezioni(e);
	}
	return variabiliAD;
		
}
//###############################################################################################################

public String[] getDescrizioniGruppiOmogenei()
{
// The order of these descriptions follows the numbering of the gruppi omogenei, so entries must
// not be inserted or reordered.
return new String[] 
                   {
			"Contribuenti specializzati nelle aree contabilita' e/o auditing",
			"Contribuenti specializzati in sicurezza/antinfortunistica",
			"Contribuenti multispecializzati",
			"Contribuenti specializzati nella consulenza in ambito medico, sanitario o del benessere fisico",
			"Contribuenti specializzati nelle aree ambiente, agricoltura, territorio e foreste",
			"Contribuenti specializzati in elettrotecnica ed elettronica",
			"Contribuenti specializzati in impiantistica",			
			"Contribuenti specializzati nell'esecuzione di disegni tecnici o artistici",
			"Contribuenti specializzati in attivita' geologiche",
			"Contribuenti che operano nel campo edile",
			"Contribuenti che svolgono in via prevalente l'attivita' di consulenza tecnica d'ufficio",
			"Contribuenti specializzati nell'erogazione di corsi di formazione",
			"Contribuenti specializzati nelle aree legale, finanziaria e societaria",
			"Contribuenti specializzati nella consulenza alla progettazione",
			"Contribuenti specializzati nelle attivita' di aerofotogrammetria, fotorestituzione digitale e georeferenziazione",
			"Contribuenti specializzati in attivita' di comunicazione e promozionali",
			"Contribuenti specializzati in nell'effettuazione di rilievi topografici ed attivita' catastali",
			"Contribuenti specializzati in informatica",
			"Studi tecnici di piccolo-medie dimensioni",
			"Studi tecnici di medio-grandi dimensioni",
			"Contribuenti specializzati nella realizzazione di disegni tecnici con l'ausilio di software CAD o di grafica digitale",
			"Contribuenti specializzati nella redazione di carte tematiche",
			"Contribuenti specializzati nell'organizzazione aziendale",
			"Contribuenti specializzati nell'attivita' di progettazione",
			"Contribuenti che si occupano di assistenza alla vendita",
			"Contribuenti che svolgono prevalentemente attivita' peritale",
			"Contribuenti che operano nell'ambito della certificazione di qualita'",
			"Contribuenti che svolgono quale attivita' principale l'amministrazione e gestione di beni",
			"Contribuenti specializzati in acustica",
			"Contribuenti che operano nel campo dei beni culturali",
			"Contribuenti specializzati in urbanistica e arredo urbano",
			"Contribuenti specializzati in attivita' immobiliari"
       };
}

//Metodi per determinare le variabili da inserire nel modello di regressione
//###############################################################################################################

public Vector getRegressione() throws Exception
{
	Vector variabiliReg = new Vector();
	try
	{
		 double ETA_PROF = 0;
		 boolean negativo = false;
		 String[] campiObbligatori = new String[] {"B00101","B00601"};

	     // Must run before the branches, since terrCoerenza is set here as a side effect whatever
	     // the tipo reddito.
	     terrCoerenza = getCluster("sgprovtr.txt",campiObbligatori,true,true,2,5); // setta la variabile di contesto terrCoerenza

		if(tipoReddito == 1 ) 
		 {		
			if(isCodFisc())
			{
				// Family labour is the sum of six percentages over 100, so two people at 100% give
				// 2.0; the codice fiscale case adds the same 0..1 presence fraction used in getAD.
				variabiliReg.addElement(new Double( ((getDoubleValue("A00702") +getDoubleValue("A00802")+ getDoubleValue("A00902")+ getDoubleValue("A01002")+ getDoubleValue("A01102")+getDoubleValue("A01202"))/100)+ (Math.min(50, getDoubleValue("D09801"))/50)*(Math.min(48,getDoubleValue("D09901"))/48 )  )); //LAVORO DI FAMIGLIA

			}
			else
 			{ //incidenza compensi ed. salari
				
			    variabiliReg.addElement(new Double(((getDoubleValue("A00702") +getDoubleValue("A00802")+ getDoubleValue("A00902")+ getDoubleValue("A01002")+ getDoubleValue("A01102")+getDoubleValue("A01202"))/100) ));  //LAVORO DI FAMIGLIA
			    
			}
			double CvProd = CalcoliUtili.getCvProdCond(getPosizione());
		  	
			  variabiliReg.addElement(new Double(CvProd));  //Cprod_cond
	                  setValueInGericoModel("CvProd",CvProd);
	  	 
			  double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(posizione);
	          setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione()));
	          setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione()));
	          setValueInGericoModel("SpeseLavDip",speseLavDip);
			// The 0.6 exponent is applied only to positive values, so a zero or negative amount
			// becomes 0.0 instead of NaN from a fractional power of a negative number.
			if(CalcoliUtili.getBeniStrumentaliMobili(posizione)>0)
				variabiliReg.addElement(new Double(Math.pow(CalcoliUtili.getBeniStrumentaliMobili(posizione), (double)6/10)));  //testbeniamm
			else{
				variabiliReg.addElement(new Double(0.0));  //testbeniamm
			}
			// The abattimento F12 value goes in unchanged here, as the existing note requires.
			variabiliReg.addElement(new Double(speseLavDip));  //speselavdip_cond  NON BISOGNA RIPORTARE LA MODIFICA DI F12
			variabiliReg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(posizione) + CalcoliUtili.getAltriCostiServizi(posizione))); //qx+ox  SERSOST

			// A negative CvProd is dropped rather than subtracted, so it never lowers these
			// totals.
			if(CalcoliUtili.getCvProd(posizione) < 0)
				variabiliReg.addElement(new Double((speseLavDip + CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione()))));  //qx+ox+speselavdip  AFSUOI17
			else
				variabiliReg.addElement(new Double((CalcoliUtili.getCvProd(posizione)) + speseLavDip + CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione())));  //qx+ox+speselavdip  AFSUOI17
			
				if(CalcoliUtili.getCvProd(posizione) < 0)
					variabiliReg.addElement(new Double((CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione()))));  //qx+ox testoprix
		   	    else
			    	variabiliReg.addElement(new Double(CalcoliUtili.getCvProd(posizione) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione()) + CalcoliUtili.getAltriCostiServizi(getPosizione())));  //qx+ox testoprix
			 
	  }
		else if(tipoReddito == 2)
		 {//contab semplificata
		  //carica le variabili relative al territorio
			 
		  double[] TERPOND = getClustersTerritoriali("sgprovtr.txt",campiObbligatori,true,true);
			
		  // Must follow getClustersTerritoriali, because the weighted territories are reused below
		  // through TERPOND indexes 0, 1, 2 and 4.
		  impostaTerrPonderata(TERPOND);
		                  
		  // These three keys are read once and only compared to 1 below; any other value,
		  // including a missing one, yields 0.0 for the matching slot.
		  double var12 = LeggiPopTk("poptk.txt", "SK30U_VAR12");
		  double var13 = LeggiPopTk("poptk.txt", "SK30U_VAR13");
		  double var14 = LeggiPopTk("poptk.txt", "SK30U_VAR14");
		
		  // Staff costs are adjusted by adding X00201 and removing X00101 before being stored and
		  // reused in SERINDE and AFSUOI19.
		  double speseLavDipProf = CalcoliUtili.getSpeseLavDipG(posizione) + getDoubleValue("X00201") - getDoubleValue("X00101");  
		  setValueInGericoModel("SpeseLavDipProf",speseLavDipProf);
		
		  variabiliReg.addElement(new Double(speseLavDipProf + CalcoliUtili.getSpeseCoCoCoG(posizione) + CalcoliUtili.getCompensiTerziG(posizione)));  //SERINDE
		  variabiliReg.addElement(new Double(CalcoliUtili.getConsumiG(posizione)));  //speseconsprof
		  variabiliReg.addElement(new Double(CalcoliUtili.getAltreSpeseG(posizione)));  //speseprof
		  variabiliReg.addElement(new Double((CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione))));  //afsuoi29
		  variabiliReg.addElement(new Double((speseLavDipProf + CalcoliUtili.getSpeseCoCoCoG(posizione) + CalcoliUtili.getCompensiTerziG(posizione)) + CalcoliUtili.getConsumiG(posizione) + CalcoliUtili.getAltreSpeseG(posizione)));  //AFSUOI19	
		  double Tempo;
		          // Tempo is 2400 days scaled by presence: D09801=50 and D09901=24 give
		          // 2400*1*0.5=1200. The other branch applies the caps per A00601 unit and
		          // multiplies back, giving 0 when A00601 is zero.
		          if(isCodFisc()) 
	        	Tempo = 2400 *(Math.min(50, getDoubleValue("D09801"))/50)*(Math.min(48,getDoubleValue("D09901"))/48 );
	          else {
	        	  Tempo = getDoubleValue("A00601") == 0 ? 0 : 2400*getDoubleValue("A00601") * (Math.min(50, getDoubleValue("D09801")/getDoubleValue("A00601"))/50)* (Math.min(48,getDoubleValue("D09901")/getDoubleValue("A00601"))/48 );
	          }
			
		  variabiliReg.addElement(new Double(Tempo)); //TEMPO GIORNI RILEVATI
		  // ETA_PROF is computed only with codice fiscale and stays 0 otherwise; the reference
		  // year is fixed at 2008.
		  if(isCodFisc()) 
        	  ETA_PROF = 2008-Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt"))-getDoubleValue("AnnoInter");
		// A negative age is clamped to 0 but remembered, so the PROF_1_AN and PROF_2_AN slots
		// below still get 0.0 for it.
		if(ETA_PROF<0)
		{
			negativo = true;;
			ETA_PROF = 0;
		}						
		 
		// The PROF_I_AN slot fires only at exactly one year and does not check negativo, since a
		// clamped value is 0, not 1.
		if(isCodFisc() && ETA_PROF==1)
			variabiliReg.addElement(new Double(Tempo)); //PROF_I_AN giorni
		else
			variabiliReg.addElement(new Double(0.0));
		 // The two thresholds overlap: an age of 2 fills both slots with Tempo, and an age of 3
		 // fills only the second.
		 if(isCodFisc() && (ETA_PROF <= 2) && !negativo)
			variabiliReg.addElement(new Double(Tempo));  //PROF_1_AN
		 else
			 variabiliReg.addElement(new Double(0.0));  
		  
		 if(isCodFisc() && (ETA_PROF <= 3) && !negativo)
			 variabiliReg.addElement(new Double(Tempo));  //PROF_2_AN
		  else
				variabiliReg.addElement(new Double(0.0));  
			//popolazione
		  
		double n =getUnitaLocaliCompilate(campiObbligatori);
		// Territorial weights are averaged over the filled local units: TERPOND[1]+TERPOND[4]=2
		// with n=4 gives Tempo*0.5. With no units but a positive weight the full Tempo is used.
		if(n > 0)
			variabiliReg.addElement(new Double(Tempo * ((TERPOND[1]+TERPOND[4])/n)));  //POPOLAZIONE
		else
			if((n == 0) && ((TERPOND[1] > 0)||(TERPOND[4] > 0)))
				variabiliReg.addElement(new Double(Tempo));  //POPOLAZIONE	  
			else
				variabiliReg.addElement(new Double(0.0));
		
		if(n > 0)
			variabiliReg.addElement(new Double(Tempo * ((TERPOND[0]+TERPOND[2])/n)));  //PROVINCIA  MODIFICA variabile
		else
			if((n == 0) && ((TERPOND[0] > 0)||(TERPOND[2] > 0)))
				variabiliReg.addElement(new Double(Tempo));  //PROVINCIA
			else
				variabiliReg.addElement(new Double(0.0));
		  
		if(var12 == 1)
			variabiliReg.addElement(new Double(Tempo));  //PICCOLI COMUNI
		else
			variabiliReg.addElement(new Double(0.0));
		
		if(var13 == 1)
			variabiliReg.addElement(new Double(Tempo));
		else 
			variabiliReg.addElement(new Double(0.0));
		
		if(var14 == 1)
			variabiliReg.addElement(new Double(Tempo));  
		else 
            variabiliReg.addElement(new Double(0.0));
	
	  }
		
	}catch(Exception e)
	{
		// As in getAD, a failure ends the run.
		MetodiUtili.logEccezioni(e);
	}
	return variabiliReg;

}

}
