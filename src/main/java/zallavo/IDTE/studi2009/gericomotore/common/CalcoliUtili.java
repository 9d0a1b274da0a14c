package zallavo.IDTE.studi2009.gericomotore.common;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Classe che contiene una serie di utilità per il modulo di calcolo indice, in
 * particolare permette il calcolo delle variabili che concorrono al calcolo
 * degli indicatori di congruità.
 *
 */
public class CalcoliUtili implements GericoConstants {

	// Oggetto che contiene la mappatura tra i mnemonici dei campi contabili
	// e i codici dei campi presenti nella posizione
	public static Hashtable mappaturaCampiContabili = new Hashtable();

	static {
		// The mapping is filled once when the class is loaded, before any lookup can run.
		caricaMappaturaCampiContabile();
	}

	/**
	 * Metodo che mappa i campi contabili restituiti dalla store procedure al
	 * campo specifico del modello di calcolo indice
	 *
	 */
	public static double getDoubleValue(String code, Hashtable posizione)
			throws Exception {


		String campoF = "";
	
		// Bisogna verificare se è un campo mappato		
		if (mappaturaCampiContabili.containsKey(code)) {
			String[] listaCodici = (String[]) mappaturaCampiContabili.get(code);
			
			// Only the first code of each pair in the mapping is read here; the second code in
			// each array is never used by this class.
			campoF = listaCodici[0];
		} else {
			// Codes that are not mnemonics, such as "F02402" or "KACOR1", are looked up in the
			// position as they stand.
			campoF = code;
		}
		
		Object obj = posizione.get(campoF);
		// Only Double and String values are accepted. A missing key (null) or any other type falls
		// through to the exception.
		if (obj instanceof Double)
			return ((Double) obj).doubleValue();
		if (obj instanceof String)
			return Double.parseDouble(((String) obj));
		System.err.println("Metodo: CalcoliUtili.getDoubleValue, CF: " + posizione.get("CodiceFiscale"));
		System.err.println("Codice in errore passato: " + campoF);
		// Most callers catch this exception and pass it to logEccezioni, which ends the run.
		throw new Exception();
	}

	/**
	 * Metodo che restituisce il nuovo codice del campo contabile del mnemonico
	 * passato, la mappatura mantiene i vecchi mnemonici per restare
	 * compatibile, questo metodo permette di rendere implicito tale cambiamento
	 *
	 */
	public static String getCodiceCampoDaMappatura(String nomeMnemonico) {
		
		String[] listaCodici = (String[]) mappaturaCampiContabili.get(nomeMnemonico);
		// An unknown mnemonic gives null from get, and the array access then throws
		// NullPointerException, which is not caught here.
		return listaCodici[0];
	}

	/**
	 * Metodo che permette di calcolare il costo del venduto
	 *
	 */
	public static double getCv(Hashtable posizione) {
		double cv = 0.0;

		try {
			// Calcolo totale del costo del venduto
			cv = getDoubleValue("ESISTENZE_NON_ULTRA", posizione)
					+ getDoubleValue("ACQUISTI", posizione)
					- getDoubleValue("RIMANENZE_NON_ULTRA", posizione);

			// Aggiunta della quota connessa alla maggiorazione inventario (MAGG. INVEN.)
			cv = cv + getDoubleValue("KNMACV", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return cv;
	}
        
      /**
         * Metodo che permette di calcolare il costo del venduto senza la MAGMAG
         * @return costo del venduto senza magg.mag
         */
          public static double getCvSenzaMagMag(Hashtable posizione) {
		double cv = 0.0;

		try {
			// Calcolo totale del costo del venduto
			cv = getDoubleValue("ESISTENZE_NON_ULTRA", posizione) +
						 getDoubleValue("ACQUISTI", posizione) -
						 getDoubleValue("RIMANENZE_NON_ULTRA", posizione);

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
                        
		}
		return cv;
	}
	
	/**
	 * Metodo che permette di calcolare il costo del venduto; nel caso il calcolo
	 * produca valori negativi il costo è portato a zero
	 *
	 */
	public static double getCvCond(Hashtable posizione) {
		double cv = 0.0;

		try {
			// getCv already catches its own errors, ending the run, so this catch is never reached
			// by a missing field.
			cv = Math.max(getCv(posizione), 0.0);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return cv;
	}
        
             /**
         * Metodo che permette di calcolare il costo del venduto condizionalizzato 
         * senza la MAGMAG
         * @return costo del venduto non negativo, senza magg.mag
         */
          public static double getCvCondSenzaMagMag(Hashtable posizione) {
		double cv = 0.0;

		try {
			cv = Math.max(getCvSenzaMagMag(posizione), 0.0);

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return cv;
	}

	/**
	 * Metodo che permette di calcolare il costo dei prodotti venduti, calcolato
	 * come CV + costo per produzione di servizi
	 *
	 */
	public static double getCvProd(Hashtable posizione) {
		double cvProd = 0.0;
		try {
			cvProd = getCv(posizione) + getDoubleValue("COSTO_PROD_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch
		return cvProd;
	}// getCvProd

        
        
        /**
         * Metodo che permette di calcolare il costo dei prodotti venduti, calcolato
         * come CV senza MAGMAG + costo per produzione di servizi
         * @return double
         */
	public static double getCvProdSenzaMagMag(Hashtable posizione)	{
		double cvProd = 0.0;
		try {
			cvProd = getCvSenzaMagMag(posizione) + getDoubleValue("COSTO_PROD_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch
		return cvProd;
	}// getCvProdSenzaMagMag
        
        
	
	/**
	 * Costo Venduto comprensivo della variazione Beni ex art. 93.	 
	 */
	public static double getCvDeltaArt93(Hashtable posizione) {
        
		double cvDeltaArt93 = 0.0;
		try {
			cvDeltaArt93 = getCv(posizione) + 
					getEsistenzeUltraArt93(posizione) -
					getRimanenzeUltraArt93(posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return cvDeltaArt93;
	}
        
        
         /**
	 * Costo Venduto comprensivo della variazione Beni ex art. 93.	 
	 * SENZA MAGMAG
	 */
	public static double getCvDeltaArt93SenzaMagMag(Hashtable posizione) {
        
		double cvDeltaArt93 = 0.0;
		try {
			cvDeltaArt93 = getCvSenzaMagMag(posizione) +
					getEsistenzeUltraArt93(posizione) -
					getRimanenzeUltraArt93(posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return cvDeltaArt93;
	}
	
	
	/**
	 * Metodo per il calcolo del costo dei prodotti venduti comprensivo della
	 * variazione dei beni ex art. 93
	 * 
	 */
	public static double getCvProdDeltaArt93(Hashtable posizione) {
		double cvProdDeltaArt93 = 0.0;
		try {
			cvProdDeltaArt93 = getCvDeltaArt93(posizione)
					+ getDoubleValue("COSTO_PROD_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return cvProdDeltaArt93;
	}// getCvProdDeltaArt93
	
        
          /**
         * Costo dei prodotti venduti comprensivo della variazione dei beni 
         * ex art. 93 e senza MAGMAG 
         */
	public static double getCvProdDeltaArt93SenzaMagMag(Hashtable posizione) {
		double cvProdDeltaArt93 = 0.0;
		try {
			cvProdDeltaArt93 = getCvDeltaArt93SenzaMagMag(posizione)
					+ getDoubleValue("COSTO_PROD_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return cvProdDeltaArt93;
	}// getCvProdDeltaArt93SenzaMagMag
	
	
	/**
	 * Metodo che permette di calcolare il costo del venduto condizionalizzato
	 *
	 */
	public static double getCvProdCond(Hashtable posizione) {
		double cvProd = 0.0;
		try {
			cvProd = Math.max(getCvProd(posizione), 0.0);			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch		
		return cvProd;
	}
	
	
 	/**
	 * Costo venduto condizionalizz. con la  Variazione Mag. ex art. 93.	 
	 */
	public static double getCvProdCondDeltaArt93(Hashtable posizione) {
		double cvProdCondDeltaArt93 = 0.0;
		
		try {
			cvProdCondDeltaArt93 = Math.max(getCvProdDeltaArt93(posizione), 0.0);						
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch
		
		return cvProdCondDeltaArt93;
	}
	
	
	/**
	 * Costo venduto condizionalizz. con la  Variazione Mag. ex art. 93 e SENZA MAGMAG
         * @return double
	 */
	public static double getCvProdCondDeltaArt93SenzaMaggMag(Hashtable posizione){
		double cvProdCondDeltaArt93 = 0.0;
		
		try {
			cvProdCondDeltaArt93 = Math.max(getCvProdDeltaArt93SenzaMagMag(posizione), 0.0);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch
		return cvProdCondDeltaArt93;
	}
        
        
         /**
	 * Metodo che permette di calcolare il costo del venduto condizionalizzato 
         * senza MAGMAG
	 * @return double 
	 */
	public static double getCvProdCondSenzaMagMag(Hashtable posizione) {
		double cvProd = 0.0;
		try {
			cvProd = Math.max(getCvProdSenzaMagMag(posizione), 0.0);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch
		return cvProd;
	}
	/**
	 * Costo dei prodotti venduti più le spese per acquisti di servizi.
	 */
	public static double getCvProse(Hashtable posizione) {
		double cvProd = 0.0;
		try {			
			cvProd = getCvProd(posizione) + 
					 getDoubleValue("SPESE_ACQ_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch		
		return cvProd;
	}
	
	/**
	 * Costo del venduto aggi (o settori merceologici), non negativo
	 * 
	 */
	public static double getCvAggi(Hashtable posizione) {
		double max = 0.0;
		try {
			// With esistenze 100, rimanenze 150 and acquisti 20, the cost is -30 and is clamped to
			// 0.
			max = Math.max(
					getDoubleValue("ESISTENZE_AGGI", posizione)
							- getDoubleValue("RIMANENZE_AGGI", posizione)
							+ getDoubleValue("ACQUISTI_AGGI", posizione), 0.0);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch
		return max;
	}
	
	/**
	 * Calcolo Abbattimento aggiuntivo per maggiore occupazione (F12):
	 * spese per lavoro dipendente + riduzioni apprendisti - spese apprendisti
	 */
	public static double calcolaAbbattimentoF12(Hashtable posizione) {
		double abbattimento = 0.0;
		
		try {
			abbattimento 	= getDoubleValue("SPESE_LAV_DIP", posizione)
											+ getDoubleValue("RIDUZIONI_APPRENDISTI", posizione) 
											- getDoubleValue("SPESE_APPRENDISTI", posizione);
			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return abbattimento;
	}
	
	
	public static double getSpeseLavDip(Hashtable posizione) {
		double speseLavDip = 0.0;
		
		try {
			speseLavDip	= getDoubleValue("SPESE_LAV_DIP", posizione);		
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}		
		return speseLavDip;		
	}
	
	
	public static double getSpeseLavDipProf(Hashtable posizione) {
		double speseLavDipProf = 0.0;
		
		try {
			speseLavDipProf	= getDoubleValue("SPESE_LAV_DIP_PROF", posizione);		
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}		
		return speseLavDipProf;		
	}
	
	/**
	 * Metodo che permette di calcolare la quota del margine degli aggi
	 * rispetto al margine totale (aggi e non aggi)
	 *
	 */
	public static double calcolaCoefficente(Hashtable posizione) {
		double coeff_sc = 0.0;

		try {
			// Calcolare ML aggi
			double cvProd = 0.0;
			double cvAggi = getCvAggi(posizione);
			double ricavi = getRicaviArt85ab(posizione);
			double ricaviAggi = getRicaviAggi(posizione);
			double ml_aggi = ricaviAggi - cvAggi;
			double ml_noaggi = 0.0;

			// Verificare i casi di studio dove cambia il meccanismo di
			// calcolo di C
			String codiceStudio = (String) posizione.get("CodiceStudio");
			// If the "CodiceStudio" entry is missing, equals on null throws NullPointerException;
			// the catch below then ends the run.
			if (codiceStudio.equals("TM80U")) {
				// Caso studio TM80U
				double cv = getDoubleValue("ESISTENZE_NON_ULTRA", posizione)
						- getDoubleValue("RIMANENZE_NON_ULTRA", posizione)
						+ getDoubleValue("ACQUISTI", posizione);
				// Il costo del venduto va condizionalizzato: se negativo vale
				// zero
				if (cv < 0)
					cv = 0;
				ml_noaggi = ricavi - cv;
				// Bisogna condizionalizzare anche l'ml degli aggi
				if (ml_aggi < 0)
					ml_aggi = 0;
				// Condizionalizzare tutti i valori negativi
				if (ml_noaggi < 0)
					ml_noaggi = 0;
				// Both margins are already clamped to zero or more, so a sum of zero means both
				// are zero. The coefficient is then set to 0 instead of dividing 0 by 0.
				if ((ml_noaggi + ml_aggi) == 0)
					coeff_sc = 0.0;
				else
					coeff_sc = ml_aggi / (ml_noaggi + ml_aggi);

			} else if (codiceStudio.equals("TM85U") || codiceStudio.equals("TM81U")) {
				// Casi studio TM85U e TM81U
				double cv = getDoubleValue("ESISTENZE_NON_ULTRA", posizione)
						- getDoubleValue("RIMANENZE_NON_ULTRA", posizione)
						+ getDoubleValue("ACQUISTI", posizione);
				// Il costo del venduto va condizionalizzato: se negativo vale
				// zero
				if (cv < 0)
					cv = 0;
				ml_noaggi = ricavi - cv;

				// Se uno dei due margini è negativo il coefficiente vale zero
				if (cv > ricavi || cvAggi > ricaviAggi)
					coeff_sc = 0;
				else
					coeff_sc = (ricaviAggi - cvAggi)
							/ ((ricavi - cv) + (ricaviAggi - cvAggi));

			} else if (codiceStudio.equals("UG36U") || codiceStudio.equals("UG37U")) {
				// Nel caso questi due studi aggiunta della funzione Math.max
				cvProd = Math.max(0, getCvProdSenzaMagMag(posizione));
				// This branch replaces the section 85 a-b revenues with getRicavi, which clamps
				// the revenues to zero or more and, for declaration models 01, 04 and 08, uses the
				// quadro G fees.
				ricavi = getRicavi(posizione);
				ml_noaggi = ricavi - cvProd;
				// There is no check for a zero denominator here, so a sum of zero gives NaN or an
				// infinite value instead of an exception.
				coeff_sc = ml_aggi/(ml_noaggi+ml_aggi);
			} else {                                    
				// Caso standard
				cvProd = getCvProdCondSenzaMagMag(posizione);
				ml_noaggi = ricavi - cvProd;
				// There is no check for a zero denominator and no clamp on the aggi margin: for
				// example, aggi margin 50 and other margin -50 gives division by zero.
				coeff_sc = ml_aggi / (ml_noaggi + ml_aggi);
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return coeff_sc;
	}

	/**
	 * Totale ricavi aggi (o settori merceologici)
	 *
	 */
	public static double getRicaviAggi(Hashtable posizione) {
		double ricaviAggi = 0.0;

		try {
			ricaviAggi = getDoubleValue("RICAVI_AGGI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return ricaviAggi;
	}

	/**
	 * Totale ricavi di cui all'art.85 a-b
	 *
	 */
	public static double getRicaviArt85ab(Hashtable posizione) {
		double ricavi = 0.0;

		try {
			ricavi = getDoubleValue("RICAVI_85AB", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return ricavi;
	}

	/**
	 * Metodo che restituisce le spese per acquisti di servizi
	 *
	 */
	public static double getSpeseAcquistiServizi(Hashtable posizione) {
		double serv = 0.0;

		try {
			serv = getDoubleValue("SPESE_ACQ_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return serv;
	}

	public static double getAltriProventi(Hashtable posizione) {
		double prov = 0.0;

		try {
			prov = getDoubleValue("ALTRI_PROVENTI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return prov;
	}

	public static double getAltriProventi85F(Hashtable posizione) {
		double prov = 0.0;

		try {
			prov = getDoubleValue("ALTRI_PROVENTI_85F", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return prov;
	}

	public static double getAdeguamento(Hashtable posizione) {
		double ad = 0.0;

		try {
			ad = getDoubleValue("ADEGUAMENTO", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return ad;
	}

	public static double getAcquistiAggi(Hashtable posizione) {
		double ad = 0.0;

		try {
			ad = getDoubleValue("ACQUISTI_AGGI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return ad;
	}

	public static double getRimanenzeAggi(Hashtable posizione) {
		double ad = 0.0;

		try {
			ad = getDoubleValue("RIMANENZE_AGGI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return ad;
	}

	public static double getEsistenzeAggi(Hashtable posizione) {
		double ad = 0.0;

		try {
			ad = getDoubleValue("ESISTENZE_AGGI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return ad;
	}

	public static double getAltriCostiServizi(Hashtable posizione) {
		double serv = 0.0;

		try {
			serv = getDoubleValue("ALTRI_COSTI_SERV", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return serv;
	}

	public static double getAccantonamenti(Hashtable posizione) {
		double serv = 0.0;

		try {
			serv = getDoubleValue("ACCANTONAMENTI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return serv;
	}

	public static double getCostoProduzioneServizi(Hashtable posizione) {
		double serv = 0.0;

		try {
			serv = getDoubleValue("COSTO_PROD_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return serv;
	}

	public static double getServizi(Hashtable posizione) {
		double serv = 0.0;

		try {
			serv = getDoubleValue("COSTO_PROD_SER", posizione) +
						 getDoubleValue("SPESE_ACQ_SER", posizione) +
						 getDoubleValue("ALTRI_COSTI_SERV", posizione);			 			 
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);		
		}

		return serv;
	}

	/**
	 * Metodo che restituisce la sommatoria delle altre componenti negative
	 *
	 */
	public static double getAltreComponentiNegative(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("ALTRE_COMP_NEG", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	
	/**
	 * Metodo che restituisce la sommatoria delle altre componenti negative (quadro G)
	 *
	 */
	public static double getAltreComponentiNegativeG(Hashtable posizione) {
		double d = 0.0;

		try {			
			// The trailing space in this key is part of the mnemonic and must match the mapping
			// entry exactly.
			d = getDoubleValue("G_ALTRE_COMP_NEG ", posizione);				
					
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}

	/**
	 * Oneri diversi di gestione
	 *
	 */
	public static double getOneriDiversi(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("ONERI_DIVERSI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}

	/**
	 * Compensi per l'utilizzazione di beni di terzi
	 *
	 */
	public static double getCostoGodBeniTer(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("COSTO_GOD_BENI_TER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	/**
	 * Compensi per l'utilizzazione di beni di terzi - Canoni di leasing
	 *
	 */
	public static double getCostoGodBeniTerCanoni(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("COSTO_GOD_BENI_TER_CANONI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	/**
	 * Compensi per l'utilizzazione di beni di terzi - Locazione imm
	 *
	 */
	public static double getCostoGodBeniTerLocazione(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("COSTO_GOD_BENI_TER_LOCAZIONE", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	/**
	 * Ritorna rimanenze Ultra
	 *
	 */
	public static double getRimanenzeUltra(Hashtable posizione) {
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("RIMANENZE_ULTRA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return rimanenze;
	}
	
	/**
	 * Ritorna Rimanenze Ultra ART93
	 *
	 */
	public static double getRimanenzeUltraArt93(Hashtable posizione) {
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("RIMANENZE_ULTRA_ART93", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return rimanenze;
	}
	
	/**
	 * Ritorna Esistenze Ultra
	 * 
	 */
	public static double getEsistenzeUltra(Hashtable posizione) {
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("ESISTENZE_ULTRA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return rimanenze;
	}
	
	/**
	 * Ritorna Esistenze Ultra ART93
	 * 
	 */
	public static double getEsistenzeUltraArt93(Hashtable posizione) {
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("ESISTENZE_ULTRA_ART93", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return rimanenze;
	}
	
	/**
	 * Ritorna Rimanenze non Ultra
	 * 
	 */				
	public static double getRimanenzeNonUltra(Hashtable posizione) {  //F01301 vs F00501
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("RIMANENZE_NON_ULTRA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return rimanenze;
	}
	
	/**
	 * Ritorna Esistenze non Ultra
	 * 
	 */
	public static double getEsistenzeNonUltra(Hashtable posizione) { //F01201 vs F00101
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("ESISTENZE_NON_ULTRA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return rimanenze;
	}
	
	/**
	 * Ritorna ACQUISTI
	 * 
	 */
	public static double getAcquisti(Hashtable posizione) { //F01401 vs F00901
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("ACQUISTI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return rimanenze;
	}
	
	
	/**
	 * Ritorna le esistenze ultra al netto delle esistenze ultra ART93
	 * @param posizione Struttura situazioni
	 * @return valore delle esistenze
	 */
	public static double getEsistenze(Hashtable posizione) {		
		double esistenze = 0.0;
		try {
			esistenze = getDoubleValue("ESISTENZE_ULTRA", posizione) - 
									getDoubleValue("ESISTENZE_ULTRA_ART93", posizione);						   
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch	

		return esistenze;
	}
	
	/**
	 * Ritorna la quantità di esistenze non ultra
	 * 
	 */	
	public static double getEsistenzeIniziali(Hashtable posizione) {
		double esistenze = 0.0;
		try {
			esistenze = getDoubleValue("ESISTENZE_NON_ULTRA", posizione);						   
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch	

		return esistenze;
	}
	
	/**
	 * Ritorna la quantità di esistenze ultra ART93 + esistenze non ultra
	 * 
	 */	
	public static double getEsistenzeInizialiTotali(Hashtable posizione) {
		double esistenze = 0.0;
		try {
			esistenze = getDoubleValue("ESISTENZE_ULTRA_ART93", posizione) + 
									getDoubleValue("ESISTENZE_NON_ULTRA", posizione);						   
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch	

		return esistenze;
	}

	/**
	 * Ritorna le rimanenze ultra al netto delle rimanenze ultra ART93
	 * @param posizione Hashtable situazioni
	 * @return valore delle rimanenze
	 */
	public static double getRimanenze(Hashtable posizione) {
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("RIMANENZE_ULTRA", posizione) - 
									getDoubleValue("RIMANENZE_ULTRA_ART93", posizione);						   
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch	
		
		return rimanenze;
	}
	
	public static double getRimanenzeFinali(Hashtable posizione) {
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("RIMANENZE_NON_ULTRA", posizione);						   
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch	
		
		return rimanenze;
	}
	
	public static double getRimanenzeFinaliTotali(Hashtable posizione) {
		double rimanenze = 0.0;
		try {
			rimanenze = getDoubleValue("RIMANENZE_ULTRA_ART93", posizione) +
						getDoubleValue("RIMANENZE_NON_ULTRA", posizione); 				   
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch	
		
		return rimanenze;
	}

	/**
	 * Ricavo dichiarato
	 *
	 */
	public static double getRicavoDichiarato(Hashtable posizione) {
		double ricavoDichiarato = 0.0;

		try {
			ricavoDichiarato = getRicaviArt85ab(posizione) +
							   getDoubleValue("ALTRI_PROVENTI", posizione) -
							   getDoubleValue("ALTRI_PROVENTI_85F", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return ricavoDichiarato;
	}

	public static double getRicavi(Hashtable posizione) {		
		// Negative revenue, for example from stock changes in the non-G path, is raised to 0.
		return Math.max(0.0, getRicaviEdilizia(posizione));
	}

	public static double getComponentiNegativeNettoUtili(Hashtable posizione) {
		double compNeg = 0.0;

		try {
			// Profit components beyond the total are clamped: for example, 100 minus 150 gives 0,
			// not -50.
			compNeg = Math.max(0.0, getDoubleValue("ALTRE_COMP_NEG", posizione) -
						getDoubleValue("ALTRE_COMP_NEG_UTILI", posizione));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return compNeg;
	}

	public static double getCostiResiduali(Hashtable posizione) {
		double costiRes = 0.0;

		try {
			costiRes = getOneriDiversi(posizione) + getComponentiNegativeNettoUtili(posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return costiRes;
	}

	
	public static double getRicaviEdilizia(Hashtable posizione) {
		double ricavo = 0.0;

		try {			
			// Bisogna vedere qual è il Modello Dichiarazione:
			// per i modelli 01, 04 e 08 si usano i compensi del quadro G
			String modDic = (String) posizione.get("ModelloDichiarazione");
			// If "ModelloDichiarazione" is missing, equals throws NullPointerException and the
			// run ends.
			if (modDic.equals("01") || modDic.equals("04") || modDic.equals("08")) {				
				ricavo = getCompensiDichiaratiG(posizione);
			} else {
				double esistenze = getEsistenze(posizione);
				double rimanenze = getRimanenze(posizione);
				// The revenue is corrected by the change in ultra stock net of the art. 93
				// amounts: for example, declared 1000, rimanenze 300, esistenze 200 gives 1100.
				ricavo = getRicavoDichiarato(posizione) + rimanenze - esistenze;
			}

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}//catch	

		return ricavo;
	}

	/**
	 * Esenzione ai fini IVA
	 *
	 */
	public static double getEsenzioneIva(Hashtable posizione) {
		double esenzioneIva = 0.0;

		try {
			esenzioneIva = getDoubleValue("ESENZIONE_IVA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return esenzioneIva;
	}
	
	/**
	 * Esenzione ai fini IVA (quadro G)
	 * 
	 */	
	public static double getEsenzioneIvaG(Hashtable posizione) {
		double esenzioneIva = 0.0;

		try {
			esenzioneIva = getDoubleValue("G_ESENZIONE_IVA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return esenzioneIva;
	}

	/**
	 * Numeratore del calcolo IVA (quadro G): IVA sulle operazioni imponibili
	 * meno altra IVA
	 *
	 */
	public static double getNumeratoreIvaG(Hashtable posizione) {
		double id1 = 0.0;

		try {
			id1 = getDoubleValue("G_IVA_OPER_IMPONIBILI", posizione) -
						getDoubleValue("G_ALTRA_IVA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return id1;
	}

	/**
	 * Denominatore del calcolo IVA (quadro G): volume d'affari più altre
	 * operazioni IVA
	 *
	 */
	public static double getDenominatoreIvaG(Hashtable posizione) {
		double id2 = 0.0;

		try {
			id2 = getDoubleValue("G_VOLUME_AFFARI", posizione) +
						getDoubleValue("G_ALTRE_OPERAZIONI_IVA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return id2;
	}

	/**
	 * Calcolo Iva: percentuale dell'IVA rispetto al volume d'affari
	 *
	 */
	public static double getCalcoloIva(Hashtable posizione) {
		double id1 = 0.0;
		double id2 = 0.0;

		try {
			id1 = getDoubleValue("IVA_OPER_IMPONIBILI", posizione) +
						getDoubleValue("IVA_OPER_INTRATTENIMENTO", posizione) -
						getDoubleValue("ALTRA_IVA", posizione);
			id2 = getDoubleValue("VOLUME_AFFARI", posizione) +
						getDoubleValue("ALTRE_OPERAZIONI_IVA", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		// If reading the fields fails, the run ends; a zero id2 gives NaN (0/0) or infinity, as no
		// zero-denominator check is made.
		return ((id1 / id2) * 100);
	}

	/**
	 * Media tra esistenze e rimanenze non ultra
	 *
	 */
	public static double getGm(Hashtable posizione) {
		double gm = 0.0;

		try {
			// This is the average of opening and closing non-ultra stock: for example, (100 + 300)
			// / 2 = 200.
			gm = (getDoubleValue("ESISTENZE_NON_ULTRA", posizione) + getDoubleValue(
					"RIMANENZE_NON_ULTRA", posizione)) / 2;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return gm;
	}

	public static double getGmMagazzino(Hashtable posizione) {
		double gmMag = 0.0;

		try {
			gmMag = (getDoubleValue("ESISTENZE_NON_ULTRA", posizione) + 
							getDoubleValue("ESISTENZE_ULTRA_ART93", posizione) +
							getDoubleValue("RIMANENZE_NON_ULTRA", posizione) +
							getDoubleValue("RIMANENZE_ULTRA_ART93", posizione)) / 2;
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return gmMag;
	}	
	
	/**
	 * Valore dei beni strumentali
	 *
	 */
	public static double getStock(Hashtable posizione) {
		double stock = 0.0;

		try {
			stock = getDoubleValue("VAL_BENI_STRUM", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return stock;
	}

	public static double getValBeniStrumMobLocazione(Hashtable posizione) {
		double stock = 0.0;

		try {
			stock = getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return stock;
	}

	public static double getStockSconti(Hashtable posizione) {
		double stock = 0.0;

		try {
			// The X00301 and X00401 codes are not in the mapping, so they are read from the
			// position directly.
			stock =  getDoubleValue("VAL_BENI_STRUM", posizione) - 
								getDoubleValue("X00301", posizione) +
								getDoubleValue("X00401", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return stock;
	}			

	/**
	 * Metodo che restituisce il valore aggiunto
	 *
	 */
	public static double getValoreAggiunto(Hashtable posizione) {
		double valoreAggiunto = 0.0;
		try {	
			valoreAggiunto = getRicavi(posizione) -
						   getCvProd(posizione) -
						   getDoubleValue("SPESE_ACQ_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return valoreAggiunto;
	}
          
	
	/**
	 * Metodo che restituisce il valore aggiunto con il costo del venduto
	 * condizionalizzato
	 *
	 */
	public static double getValoreAggiunto2005(Hashtable posizione) {
		double valoreAggiunto = 0.0;
		try {	
			valoreAggiunto = getRicavi(posizione) -
						   getCvProdCond(posizione) -
						   getDoubleValue("SPESE_ACQ_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return valoreAggiunto;
	}
	
	/**
	 * Metodo che restituisce il valore aggiunto comprensivo degli aggi e dei
	 * costi residuali
	 *
	 */
	public static double getValoreAggiunto2007(Hashtable posizione) throws Exception {	
		double valAdd = 0;
		// This method does not catch exceptions itself, but each getter it calls already catches
		// its own failure, which ends the run.
		valAdd =    getRicavi(posizione)       
	               + getRicaviAggi(posizione)
	               - getCvAggi(posizione)
	               - Math.max(0, 
	            		   (getCvProd(posizione) 
	            	      	 + getEsistenzeUltraArt93(posizione) 
	            	      	 - getRimanenzeUltraArt93(posizione))) 
	               - getSpeseAcquistiServizi(posizione)
	               - getAltriCostiServizi(posizione)
	               - getCostoGodBeniTer(posizione)
	               - getOneriDiversi(posizione)
	               - getComponentiNegativeNettoUtili(posizione);		
		return valAdd;	
	}

	public static double getBeniStrumentaliMobili(Hashtable posizione) {
		double beniStrumentaliMobili = 0.0;

		try {
			beniStrumentaliMobili = getDoubleValue("VAL_BENI_STRUM", posizione) - 
									getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return beniStrumentaliMobili;
	}
	
	
	public static double getBeniStrumentaliMobiliProp(Hashtable posizione) {
		double beniStrumentaliMobiliProp = 0.0;

		try {
			beniStrumentaliMobiliProp = getBeniStrumentaliMobili(posizione) - 
										getBeniStrumentaliMobLocFin(posizione);
				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return beniStrumentaliMobiliProp;
	}
	
	
	public static double getBeniStrumentaliMobLocFin(Hashtable posizione) {
		double beniStrumentaliMobLocFin = 0.0;

		try {
			beniStrumentaliMobLocFin = getDoubleValue("VAL_BENI_STRUM_LOCAZIONE_FIN", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return beniStrumentaliMobLocFin;	
	}
	
	
	public static double getCostoGodBeniLocFin(Hashtable posizione) {
		double costoGodBeniLocFin = 0.0;

		try {
			costoGodBeniLocFin = getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return costoGodBeniLocFin;		
	}
	
	public static double getCostiDispBeniStrMob(Hashtable posizione) {
		double costiDispbeniStrumentaliMobili = 0.0;

		try {
			costiDispbeniStrumentaliMobili = getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", posizione)
												+ getAmmortamentiMobStrum(posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return costiDispbeniStrumentaliMobili;
	}

	public static double getSerDip(Hashtable posizione) {
		double d = 0.0;

		try {
			// This uses the F12 reduction, which already nets out apprentice costs, instead of the
			// raw employee costs.
			d = calcolaAbbattimentoF12(posizione) + getDoubleValue("SPESE_ACQ_SER", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}

	public static double getAmmortamentiMobStrum(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("AMMORTAMENTI_MOB_STRUM", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	
	public static double getAmmortamentiMobStrumG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_AMMORTAMENTI_MOB_STRUM", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	
	public static double getAmmortamentiG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_AMMORTAMENTI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	public static double getIntOneriFin(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("INT_ONERI_FIN", posizione);		
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}
	
	public static double getCompensiDichiaratiG(Hashtable posizione) {
		
		double d = 0.0;

		try {
			d = getDoubleValue("G_COMPENSI_DICHIARATI", posizione);				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;		
	}
	
	
	public static double getSpeseLavDipG(Hashtable posizione) {
		double d = 0.0;

		try {			
			d = getDoubleValue("G_SPESE_PREST_LAV_DIP", posizione);
					
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;		
	}
	
	
	
	public static double getSpeseLavDipCoCoCoG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_SPESE_PREST_LAV_DIP_COCOCO", posizione);					
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return d;		
	}

	
	public static double getSpeseCoCoCoG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_SPESE_PREST_COCOCO", posizione);			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;		
	}
	
	
	public static double getCompensiTerziG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_COMPENSI_TERZI", posizione);			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;		
	}
	
	
	public static double getConsumiG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_CONSUMI", posizione);			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;		
	}
	
	
	public static double getAltreSpeseG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_ALTRE_SPESE", posizione);				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return d;		
	}
	
	
	public static double getValBeniStrumMobG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_VAL_BENI_STRUM_MOB", posizione);				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return d;		
	}
	
	
	
	public static double getValBeniStrumMobLocazioneG(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_VAL_BENI_STRUM_MOB_LOCAZIONE", posizione);				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return d;		
	}
	
	
	
	/**
		 * Valore dei beni strumentali mobili (Quadro G) al netto di quelli
		 * in locazione, non negativo.
		 */
		public static double getValBenStrMob(Hashtable posizione) {
			double valBen = 0.0;

			try {
				// Leased goods above the total give 0 instead of a negative value.
				valBen = Math.max(0, getValBeniStrumMobG(posizione) - getValBeniStrumMobLocazioneG(posizione));
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}

			return valBen;
		}
	
	
	public static double getValoreAggiuntoQuadroG(Hashtable posizione) {
		double valAgg = 0.0;

		try {
			valAgg = getCompensiDichiaratiG(posizione) -
							 getSpeseCoCoCoG(posizione) -
							 getCompensiTerziG(posizione) -
							 getConsumiG(posizione) -
							 getAltreSpeseG(posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return valAgg;
	}
	
	
	/**
	 * Metodo che restituisce la voce G altri proventi lordi
	 *
	 */
	public static double getAltriProventiLordi(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_ALTRI_PROVENTI", posizione);			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;

	}

	/**
	 * Metodo che restituisce la voce G plusvalenze patrimoniali (gestione straordinaria)
	 *
	 */
	public static double getPlusvalenzePatrimoniali(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_PLUSVALENZE", posizione);			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;
	}
	
	/**
	 * Metodo che restituisce la voce G minusvalenze patrimoniali (gestione straordinaria)
	 *
	 */
	public static double getMinusvalenzePatrimoniali(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("G_MINUSVALENZE", posizione);			
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return d;

	}
	
	/**
	 * Metodo che permette di calcolare la gestione straordinaria per il modello G (plusv - minusv)
	 *
	 * @param posizione
	 * @return double
	 */
	public static double getGestioneStraordinariaG(Hashtable posizione) {
		double d = 0.0;
		try {
			d = getPlusvalenzePatrimoniali(posizione) -	getMinusvalenzePatrimoniali(posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return d;
	}
	
	
	/**
	 * Adeguamento per gli studi di settore (Quadro G)
	 */
	public static double getAdeguamentoStudiSettore(Hashtable posizione) {
		double d = 0.0;		
		
		try {
			d = getDoubleValue("G_ADEGUAMENTO", posizione);		
				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return d;			
	}
	
	
	/**
	 * Risultato della gestione finanziaria e straordinaria
	 * 
	 */
	public static double getRisultGestFinanzStraord(Hashtable posizione) {
				
		double d			= 0.0;
		double d1			= 0.0;		
		
		try {
			
			d1 = getDoubleValue("RISULT_GEST_FIN", posizione);
			
			// Con F02402 pari a 1 il risultato va cambiato di segno
			if (getDoubleValue("F02402", posizione) == 1) {
				// The financial result is negated only when F02402 is exactly 1; any other value
				// leaves the sign as read.
				d1 = -1 * d1;
			}		
			
			d = getDoubleValue("ALTRI_PROVENTI_85F", posizione) + d1 + 
					getDoubleValue("INCREM_IMMOB", posizione) + 
					getDoubleValue("ALTRI_COMP_POS", posizione) + 
					getDoubleValue("PROV_STRAORD", posizione) -
					getDoubleValue("INT_ONERI_FIN", posizione) - 
					getDoubleValue("ONERI_STRAORD", posizione);			
				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return d;			
			
	}
	

	/**
	 * Metodo che restituisce l'importo degli utili
	 *
	 */
	public static double getUtili(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("ALTRE_COMP_NEG_UTILI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;

	}

	/**
	 * Metodo che restituisce i dati sugli ammortamenti
	 *
	 */
	public static double getAmmortamenti(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("AMMORTAMENTI", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;

	}
	
	/**
	 * Metodo che restituisce la somma di oneri diversi - giornali acquistati
	 * e oneri diversi - omaggi alla clientela
	 *
	 */
	public static double getOneriGiornaliOmaggio(Hashtable posizione) {
		double d = 0.0;

		try {
			d = getDoubleValue("CONT_ONERI_DIVERSI_GIORNALI", posizione) + 
						getDoubleValue("CONT_ONERI_DIVERSI_OMAGGIO", posizione);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}// catch

		return d;
	}

	/**
	 * Metodo che carica la tabella di mappatura dei campi contabili
	 *
	 */
	private static void caricaMappaturaCampiContabile() {
		
		mappaturaCampiContabili.put("RICAVI_85AB", new String[] {"F00101", "F01401"});
		mappaturaCampiContabili.put("ALTRI_PROVENTI", new String[] {"F00201", "F01601"});

		mappaturaCampiContabili.put("ALTRI_PROVENTI_85F", new String[] { "F00202", "F01602" });
		mappaturaCampiContabili.put("ADEGUAMENTO", new String[] { "F00301", "F01701" });
		mappaturaCampiContabili.put("INCREM_IMMOB", new String[] { "F00401", "F01801" });
		mappaturaCampiContabili.put("ALTRI_COMP_POS", new String[] { "F00501", "F01901" });

		mappaturaCampiContabili.put("ESISTENZE_ULTRA", new String[] { "F00601","F00301" });
		mappaturaCampiContabili.put("ESISTENZE_ULTRA_ART93", new String[] { "F00602","F00401" });
		mappaturaCampiContabili.put("RIMANENZE_ULTRA", new String[] { "F00701","F00701" });
		mappaturaCampiContabili.put("RIMANENZE_ULTRA_ART93", new String[] { "F00702","F00801" });

		mappaturaCampiContabili.put("RICAVI_AGGI", new String[] { "F00801", "F01501" });
		mappaturaCampiContabili.put("ESISTENZE_AGGI", new String[] { "F00901", "F03201" });
		mappaturaCampiContabili.put("RIMANENZE_AGGI", new String[] { "F01001", "F03301" });
		mappaturaCampiContabili.put("ACQUISTI_AGGI", new String[] { "F01101", "F03101" });

		mappaturaCampiContabili.put("ESISTENZE_NON_ULTRA", new String[] {"F01201", "F00101"});
		mappaturaCampiContabili.put("RIMANENZE_NON_ULTRA", new String[] {"F01301", "F00501"});
		mappaturaCampiContabili.put("ACQUISTI", new String[] {"F01401", "F00901"});
		mappaturaCampiContabili.put("COSTO_PROD_SER", new String[] {"F01501", "F01001"});
		mappaturaCampiContabili.put("SPESE_ACQ_SER", new String[] {"F01601", "F01301"});
		mappaturaCampiContabili.put("ALTRI_COSTI_SERV", new String[] {"F01701", "F02101"});
		mappaturaCampiContabili.put("COSTO_GOD_BENI_TER", new String[] {"F01801", "F02001"});
		mappaturaCampiContabili.put("COSTO_GOD_BENI_TER_CANONI", new String[] {"F01802", "F02002"});
		mappaturaCampiContabili.put("COSTO_GOD_BENI_TER_LOCAZIONE", new String[] {"F01803", "F02003"});
		mappaturaCampiContabili.put("CONT_COSTO_GOD_BENI_TER_LOC_FIN", new String[] {"F01804", "ntf1"});
		mappaturaCampiContabili.put("SPESE_LAV_DIP", new String[] {"F01901", "F01201"});
		mappaturaCampiContabili.put("SPESE_LAV_DIP_PROF", new String[] {"F01902", "F01202"});
		mappaturaCampiContabili.put("SPESE_LAV_DIP_DISTAC", new String[] {"F01903", "F01203"});
		mappaturaCampiContabili.put("SPESE_LAV_DIP_COCOCO", new String[] {"F01904", "F01201"});
		mappaturaCampiContabili.put("AMMORTAMENTI", new String[] {"F02001", "F02201"});
		mappaturaCampiContabili.put("AMMORTAMENTI_MOB_STRUM", new String[] {"F02002", "F02202"});
		mappaturaCampiContabili.put("ACCANTONAMENTI", new String[] {"F02101", "F02301"});
		mappaturaCampiContabili.put("ONERI_DIVERSI", new String[] {"F02201", "F02401"});
		mappaturaCampiContabili.put("CONT_ONERI_DIVERSI_GIORNALI", new String[] {"F02202", "ntf2"});
		mappaturaCampiContabili.put("CONT_ONERI_DIVERSI_OMAGGIO", new String[] {"F02203", "ntf3"});
		mappaturaCampiContabili.put("ALTRE_COMP_NEG", new String[] {"F02301", "F02501"});
		mappaturaCampiContabili.put("ALTRE_COMP_NEG_UTILI", new String[] {"F02302", "ntf5"});

		mappaturaCampiContabili.put("RISULT_GEST_FIN", new String[] {"F02401", "F02601"});
		mappaturaCampiContabili.put("INT_ONERI_FIN", new String[] {"F02501", "F02701"});
		mappaturaCampiContabili.put("PROV_STRAORD", new String[] {"F02601", "F02801"});
		mappaturaCampiContabili.put("ONERI_STRAORD", new String[] {"F02701", "F02901"});
		mappaturaCampiContabili.put("REDD_IMPR", new String[] {"F02801", "F03001"});

		mappaturaCampiContabili.put("VAL_BENI_STRUM", new String[] {"F02901", "F01101"});
		mappaturaCampiContabili.put("VAL_BENI_STRUM_LOCAZIONE", new String[] {"F02902", "F01102"});
		mappaturaCampiContabili.put("VAL_BENI_STRUM_LOCAZIONE_FIN", new String[] {"F02903", "F01102"});

		mappaturaCampiContabili.put("ESENZIONE_IVA", new String[] {"F03001", "F03401"});
		mappaturaCampiContabili.put("VOLUME_AFFARI", new String[] {"F03101", "F03501"});
		mappaturaCampiContabili.put("ALTRE_OPERAZIONI_IVA", new String[] {"F03201", "F03601"});
		mappaturaCampiContabili.put("IVA_OPER_IMPONIBILI", new String[] {"F03301", "F03701"});
		mappaturaCampiContabili.put("IVA_OPER_INTRATTENIMENTO", new String[] {"F03401", "F03801"});
		mappaturaCampiContabili.put("ALTRA_IVA", new String[] {"F03501", "F03901"});
		
		mappaturaCampiContabili.put("NUM_SOCI_COCOCO", new String[] {"F03601", ""});
		mappaturaCampiContabili.put("PERC_LAV_COCOCO", new String[] {"F03602", ""});
		mappaturaCampiContabili.put("SPESE_COMP_COCOCO", new String[] {"F03603", ""});
		
		mappaturaCampiContabili.put("NUM_SOCI_LAV_DIP", new String[] {"F03701", ""});
		mappaturaCampiContabili.put("PERC_LAV_LAV_DIP", new String[] {"F03702", ""});
		mappaturaCampiContabili.put("SPESE_COMP_LAV_DIP", new String[] {"F03703", ""});
		
		mappaturaCampiContabili.put("NUM_SOCI_ALTRI_RAP", new String[] {"F03801", ""});
		mappaturaCampiContabili.put("PERC_LAV_ALTRI_RAP", new String[] {"F03802", ""});
		mappaturaCampiContabili.put("SPESE_COMP_ALTRI_RAP", new String[] {"F03803", ""});

		// *********************************************
		// Campi specifici per il calcolo di F12
		// *********************************************
		mappaturaCampiContabili.put("SPESE_APPRENDISTI", new String[] {"X00101", "X00101"});
		mappaturaCampiContabili.put("RIDUZIONI_APPRENDISTI", new String[] {"X00201", "X00201"});

		// *********************************************	
		// Campi specifici del Quadro G
		// *********************************************
		mappaturaCampiContabili.put("G_COMPENSI_DICHIARATI", new String[] {"G00101", "G00701"});
		mappaturaCampiContabili.put("G_ADEGUAMENTO", new String[] {"G00201", "G00702"});
		mappaturaCampiContabili.put("G_ALTRI_PROVENTI", new String[] {"G00301", ""});
		mappaturaCampiContabili.put("G_PLUSVALENZE", new String[] {"G00401", ""});
		mappaturaCampiContabili.put("G_SPESE_PREST_LAV_DIP", new String[] {"G00501", "G00201"});
		mappaturaCampiContabili.put("G_SPESE_PREST_LAV_DIP_COCOCO", new String[] {"G00502", "G00202"});
		mappaturaCampiContabili.put("G_SPESE_PREST_COCOCO", new String[] {"G00601", "G00301"});
		mappaturaCampiContabili.put("G_COMPENSI_TERZI", new String[] {"G00701", "G00401"});
		mappaturaCampiContabili.put("G_CONSUMI", new String[] {"G00801", "G00501"});
		mappaturaCampiContabili.put("G_ALTRE_SPESE", new String[] {"G00901", "G00601"});
		mappaturaCampiContabili.put("G_MINUSVALENZE", new String[] {"G01001", ""});
		mappaturaCampiContabili.put("G_AMMORTAMENTI", new String[] {"G01101", ""});
		mappaturaCampiContabili.put("G_AMMORTAMENTI_MOB_STRUM", new String[] {"G01102", "G00801"});
		// The key keeps its trailing space to match the lookup in getAltreComponentiNegativeG.
		mappaturaCampiContabili.put("G_ALTRE_COMP_NEG ", new String[] {"G01201", ""});
		mappaturaCampiContabili.put("G_REDD_PROF", new String[] {"G01301", ""});
		
		
		mappaturaCampiContabili.put("G_VAL_BENI_STRUM_MOB", new String[] {"G01401", "G00101"});
		mappaturaCampiContabili.put("G_VAL_BENI_STRUM_MOB_LOCAZIONE", new String[] {"G01402", "G00102"});
		
		mappaturaCampiContabili.put("G_ESENZIONE_IVA", new String[] {"G01501", "G00901"});
		mappaturaCampiContabili.put("G_VOLUME_AFFARI", new String[] {"G01601", "G01001"});
		mappaturaCampiContabili.put("G_ALTRE_OPERAZIONI_IVA", new String[] {"G01701", "G01101"});
		mappaturaCampiContabili.put("G_IVA_OPER_IMPONIBILI", new String[] {"G01801", "G01201"});
		mappaturaCampiContabili.put("G_ALTRA_IVA", new String[] {"G01901", "G01301"});

	}
	
	/**
	 * Calcola il valore =   (VAL_BENI_STRUM - VAL_BENI_STRUM_LOCAZIONE)^esponente,
	 * non negativo
	 * @throws Exception
	 */
	public static double getBeniStrumMobiliElevatoA(
			double esponente, Hashtable posizione) throws Exception {
		
		double n = 0.0;
		
		n = getBeniStrumentaliMobili(posizione);
		
		try {
			// Only positive bases are raised to the power, avoiding NaN from a fractional exponent
			// on a negative base. Zero or negative values become 0 in the return.
			if (n > 0)
				n = Math.pow(n, esponente);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return Math.max(n, 0);
	}	

    /**
     * Metodo che esegue il merge delle due posizioni fiscali.
     * Viene usato il metodo put fornito dalle hashtable che se trova l'oggetto nella collection
     * va a sostituire il valore associato alla chiave.
     *
     * @return la nuova posizione, null se pos1 è null
     */
    public static Hashtable mergeHashtable(Hashtable pos1, Hashtable pos2) {

      if (pos1 == null) {
        return null;
      }

      Hashtable posizioneSenzaAggi = new Hashtable();

      Enumeration keys = pos1.keys();

      // Copia del contenuto di pos1 nella nuova posizione
      while (keys.hasMoreElements()) {
        Object key = keys.nextElement();
        // The result is a new table, so pos1 and pos2 are never modified; only the references to
        // the values are copied.
        posizioneSenzaAggi.put(key, pos1.get(key));
      }

      // I valori presenti in pos2 sostituiscono quelli di pos1
      if (pos2 != null && !pos2.isEmpty()) {

        keys = pos2.keys();


        while (keys.hasMoreElements()) {
          Object key = keys.nextElement();
          // On a duplicate key the value from pos2 wins, because it is put last.
          posizioneSenzaAggi.put(key, pos2.get(key));
        }

      }//if

      return posizioneSenzaAggi;
    }
    
    
  /**
	 * Arrotondamento di value a prec cifre decimali, con il mezzo
	 * arrotondato lontano dallo zero
	 */
	public static double roundSas8(double value, int prec) {
		double val = 0.0;

		// NaN, infinities and zero are returned unchanged, so the BigDecimal constructor, which
		// rejects NaN and infinite values, is never reached with them.
		if (Double.isNaN(value) || Double.isInfinite(value) || value == 0.0) {
			return value;
		}
		
		BigDecimal bd = new BigDecimal(value);

		// The first rounding to 9 decimals removes binary noise in value before scaling, so for
		// example 2.675 (stored just below) becomes 2.675000000 and rounds up at 2 decimals.
		bd = bd.setScale(9, RoundingMode.HALF_UP);

		// Imposta la precisione.
		bd = bd.multiply(new BigDecimal(Math.pow(10, prec)));

		if (bd.doubleValue() >= 0.0) {
			// Adding slightly more than one half and then flooring rounds the half away from zero:
			// with prec 2, 2.675 becomes 267.5, then 268.000000000001, and flooring gives 268, so
			// the result is 2.68.
			bd = bd.add(new BigDecimal(0.500000000001));
		}
		else {
			// Negative values mirror the positive case: -267.5 becomes -268.000000000001, and ceil
			// gives -268, so the result is -2.68.
			bd = bd.subtract(new BigDecimal(0.500000000001));
		}

		// The sign is checked again after the shift, because floor on the positive branch and ceil
		// on the negative branch both cut toward zero after the half was added away from zero.
		if (bd.doubleValue() >= 0.0) {
			bd = new BigDecimal(Math.floor(bd.doubleValue()));
		}
		else {
			bd = new BigDecimal(Math.ceil(bd.doubleValue()));
		}

		// Riporta alla scala originale.
		bd = bd.divide(new BigDecimal(Math.pow(10, prec)));

		val = bd.doubleValue();
		return val;
	}

	
	public static double getTotaleCorrettiviAnticrisi(Hashtable posizione) {
		double corr1 = 0;
		double corr2 = 0;
		double corr3 = 0;

		try {
			// Each corrective is read only when its key is present, so an absent corrective counts
			// as 0 instead of raising an exception.
			if (posizione.containsKey("KACOR1")) {
				corr1 = getDoubleValue("KACOR1", posizione);
			}

			if (posizione.containsKey("KACOR2")) {
				corr2 = getDoubleValue("KACOR2", posizione);
			}

			if (posizione.containsKey("KACOR3")) {
				corr3 = getDoubleValue("KACOR3", posizione);
			}
		} catch (Exception e) {
			// I correttivi non leggibili restano a zero
		}

		// If one read fails, the correctives read before it keep their values and the rest stay 0.
		return corr1 + corr2 + corr3;
	}
}
