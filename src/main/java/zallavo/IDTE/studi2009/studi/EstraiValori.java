package zallavo.IDTE.studi2009.studi;

import zallavo.IDTE.studi2009.modelEntity.LeggiRisorse;
import zallavo.IDTE.studi2009.utility.CreaChiave;
import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.IOException;
import java.util.Vector;

/**
 * Estrae in forma leggibile i valori contenuti nei record S, T, U, Q, R e X.
 */
public class EstraiValori {
	/**
	 * Turns fixed-width S, T, U, Q, R and X records into readable "name = <value>" lines. An
	 * instance keeps state between calls (the last record type, the last study code, the loaded
	 * field specs), so it is meant for one record sequence at a time.
	 */
	private final String SEPARATOR_ANNOSEPA = "";
	private String oldTipoRecord = "";
	private String codiceFiscale = "";

	//Posizione iniziale dei dati posizionali ST
	private final int INIZIO_POS = 1;
	
	//Posizione iniziale dei dati posizionali del record U
	private final int INIZIO_POS_PAR = 1;

	//Posizione iniziale dei dati non posizionali ST
	private final int INIZIO_NON_POS_ST = 101;

	//Posizione iniziale dei dati non posizionali Q
	private final int INIZIO_NON_POS_Q = 111;

	//Posizione iniziale dei dati non posizionali R
	private final int INIZIO_NON_POS_R = 475;

	//Posizione iniziale dei dati non posizionali PAR
	private final int INIZIO_NON_POS_PAR = 657;

	//vettore che memorizza per ciascun record le posizioni iniziali dei campi letti dal file parziale di comodo
	private java.util.Vector specifichePos = null;

	//output dell'estrazione informativa
	private StringBuffer output = null;

	//Nome del file da creare di output per l'estrazione informativa
	private final String FILE_OUTPUT = "output.txt";

	private final int POS_COD_ATT_S = 89;
	private final int POS_COD_FISC = 1;
	private final int LUNGHEZZA_COD_FISC = 16;
	
	//vettore che memorizza per ciascun codice attivita' il relativo codice studio
	private java.util.Vector vCodAttivita = null;
	
	private final int LUNGHEZZA_CODICE = 6;
	private final int LUNGHEZZA_VALORE = 11;
	private final int LUNGHEZZA_CODA_ST = 13;
	private final int LUNGHEZZA_CODA_QR = 13;
	private java.util.Vector vecTesta = null;
	private java.util.Vector valori = null;
	private String codiceStudio_old = "";

public EstraiValori() {
	super();
	specifichePos = new Vector();
	vCodAttivita = new Vector();
	valori = new java.util.Vector();
	vecTesta = new java.util.Vector();
}

/**
 * Splits the notes area, columns 100 to 1891, into lines of at most 60 characters, each output as
 * V00101. For example, 150 characters of notes give lines of 60, 60 and 30. If the area is all
 * blank, a single empty V00101 is written. The line must be at least 1891 characters long, or
 * substring throws.
 */
private void caricaNoteAggiuntive(String riga) {

	String valore = "";
	
	int inizio = 100;
	final int fine = 1891;	
	int fineRiga = 0;

	if( riga.substring(inizio,fine).trim().length() != 0 )
		do {

			// Stops as soon as the rest of the notes is blank, so trailing blank blocks do not
			// produce empty lines.
			if( riga.substring(inizio, fine).trim().length() == 0 )
				return;
			
			// The last piece is cut at fine, so the loop ends exactly when fineRiga reaches fine.
			fineRiga = Math.min(inizio + 60, fine);

			valore = riga.substring(inizio,fineRiga);
		
			valori.addElement("V00101 = <" + valore + ">\r\n");
		
			
			inizio += 60;	// la catena di note e' stata divisa in piu' linee di max 60 caratteri l'una

		} while( fineRiga != fine);
	
	else
		valori.addElement("V00101 = <" + valore + ">\r\n");

}

/**
 * Reads the six-character activity code at columns 89 to 95. A line that is too short is reported
 * as an incorrect record, not as an index error.
 */
private String getCodAtt(String riga) throws Exception {
	String codAtt = "";
	
	try {
		codAtt = riga.substring(POS_COD_ATT_S, POS_COD_ATT_S + LUNGHEZZA_CODICE);
	
		return codAtt;
	} catch(Exception e) { throw new Exception("\r\nRecord non corretto"); }
}

private String getCodFiscale(String riga) throws Exception {
	String CodFiscale = "";
	
	try {
		CodFiscale = riga.substring(POS_COD_FISC, POS_COD_FISC + LUNGHEZZA_COD_FISC);
	
		return CodFiscale;
	} catch(Exception e) { throw new Exception("\r\nRecord non corretto"); }
}

/**
 * The activity-to-study table is loaded on the first call and then reused. Each entry is a String
 * array of the form {activity code, study code}. An activity code that is not found throws, and
 * the record is then shown as an error.
 */
private String getCodiceStudio(String codAtt) throws Exception,java.io.IOException {
	
    if( vCodAttivita.size() <= 0 ) {
		LeggiRisorse leggi = new LeggiRisorse();
		
		//Effettuo la lettura del file
		vCodAttivita = leggi.leggiCodiciStudio();
	}
	
	
	//Cerco dentro il vettore il relativo codice studio
	String[] appo = (String []) null;
	for(int i = 0; i < vCodAttivita.size(); i++) {
		appo = (String []) vCodAttivita.elementAt(i);

		if( appo[0].compareTo(codAtt) == 0 )
			return appo[1];
	}

	throw new Exception(" Codice Attivita = <" + codAtt +  "> \r\nCodice Attivita' non valido: impossibile visualizzare i dati dello studio ");
	
}

/**
 * Looks in the values already extracted for the production-unit number field. The substring(36)
 * call keeps the text from its " = <...>" suffix onward. When no such field is present, the result
 * is just a line break.
 */
private String getProgressivo() {
	String codice = "";
	String valore = "";
	String progressivo = "";
	
	for(int i = 0; i < valori.size(); i++) {
		codice = (String) valori.elementAt(i);

		// Cerco la descrizione del progressivo
		if( codice.startsWith("Numero progressivo unita' produttiva") ) {
			valore = codice.substring(36);
			progressivo = "Progressivo unita'".concat(valore);
			return progressivo;
		}

   }
	
	 return "\r\n";
}

/**
 * Reads pairs of a six-character code and an eleven-character value, 17 characters per step,
 * starting at start. It stops before the trailing tail (54 characters for Q, 211 for R, 13
 * otherwise), at column 1881, at a blank code, or at a code starting with SCM2A. If any error
 * occurs, the values collected so far are discarded.
 */
private void nonPosizionale(int start, String riga) throws Exception {
	
	
	try {
		int posizione = start;

		final int l_riga_max = 1881;
		
		final int incremento = LUNGHEZZA_CODICE + LUNGHEZZA_VALORE;

		String codice = "";
		String valore = "";
		
		int lunghezzaCoda = 0;
		
		if( riga.charAt(0) == 'Q' )
			lunghezzaCoda = 54;  
		else
			if( riga.charAt(0) == 'R' )
				lunghezzaCoda = 211;
			else 
				lunghezzaCoda = LUNGHEZZA_CODA_ST;  
		
		for(int i = start; ((i < (riga.length() - lunghezzaCoda)) && (i <= l_riga_max)); i+= incremento ) {
			
			codice = riga.substring(i, i + LUNGHEZZA_CODICE);
			valore = riga.substring(i + LUNGHEZZA_CODICE, i + LUNGHEZZA_CODICE + LUNGHEZZA_VALORE);
			
			if( (codice.compareTo("      ") == 0) || (codice.startsWith("SCM2A")) )
				return;

			valori.addElement(codice + " = <" + valore + ">\r\n");		
			
		}  
		return;
		
	} catch (Exception e ) {
		valori.removeAllElements();
		throw new Exception ("\r\nErrore nella lettura della parte non posizionale del record : Record non corretto\r\n" + riga);
	}
}

/**
 * Reads fields one after another using the lengths in specifichePos. A field named "#" is skipped,
 * but its width still advances the position. Q and R records only read the first 18 and 85 specs,
 * so specifichePos must hold at least that many entries.
 */
private void posizionale(int start, String riga) throws Exception {
	int posizione = start;
	int lunghezzaCampo = 0;
	String appo[] = (String []) null;
	String valore = "";
	
	try {
		int lunghezzaSpecifiche = specifichePos.size();

		// Record Q
		if( riga.charAt(0) == 'Q' )
			lunghezzaSpecifiche = 18;
		
		// Record R
		if( riga.charAt(0) == 'R' )
			lunghezzaSpecifiche = 85; 
		
		for( int i = 0; i < lunghezzaSpecifiche; i++ ) {
			appo = (String []) specifichePos.elementAt(i);

			// Descrizione del campo abbreviata
			if( appo[0].startsWith("Codice fiscale del responsabile del CAF o del professionista(asseverazione)") )
				appo[0] = "Codice fiscale del responsabile del CAF";
			
			// A non-numeric length, or a field that runs past the end of the line, ends up in the
			// catch block, which names the field that was being read.
			lunghezzaCampo = Integer.parseInt(appo[1]);

			// Campo da saltare
			if(appo[0].compareTo("#") == 0) {
				posizione += lunghezzaCampo;
				continue;
			}
			
			valore = riga.substring(posizione, posizione + lunghezzaCampo);
			posizione += lunghezzaCampo;
			valori.addElement(appo[0] + " = <" + valore + ">\r\n");
					
		} 
		
	
    
	} catch (Exception e ) {
		valori.removeAllElements();
		throw new Exception ("\r\nErrore nella lettura della parte posizionale del record : Record non corretto\r\n" + riga + "\r\nCampo " + appo[0]);
	}
}

/**
 * Writes the header lines and then the value lines, and clears both lists so the next record
 * starts empty.
 */
private void riempiOutput() {

	for(int i = 0; i < vecTesta.size(); i++) 
		output.append((String) vecTesta.elementAt(i));

	for(int i = 0; i < valori.size(); i++)
		output.append((String) valori.elementAt(i));

	vecTesta.removeAllElements();

	valori.removeAllElements();

}

/**
 * Builds the readable dump for every record. A failure on a single record is written into the
 * output as a short error block and the loop carries on; only an IOException aborts the whole run.
 * After this call, specifichePos is null, so the same instance cannot be used for a second call.
 */
public StringBuffer visualizzaValori(java.util.Vector vecRecord) throws java.io.IOException {

	output = null;
	output = new StringBuffer();
	
	String riga = ""; 
	String codAtt = "";
	String codiceStudio = "";
	String codiceStudioS = "";
	String codAttS = "";
	String codFisc = "";
	int tipo_reddito = 0;

	LeggiRisorse leggiRisorse = new LeggiRisorse();

	//Loop per ciascun BLOCCO VALIDO trattato
	for(int i = 0; i < vecRecord.size(); i++) {
		
		try {
		
			codAtt = "";

			//Leggo il singolo record
			riga = (String) vecRecord.elementAt(i);

			vecTesta.addElement("\r\n********************************************************************************\r\n");
			
			// The tax code is read before the type-specific handling so that the error block can
			// still show it.
			codFisc = getCodFiscale(riga);
			
			//Inizio a caricare i vecTesta... del vettore
			if(riga.startsWith("S")) {
				vecTesta.addElement("Dati relativi agli Studi di Settore (Record di tipo S)\r\n");
				codAtt = getCodAtt(riga);
				codiceStudio = getCodiceStudio(codAtt);
				
				// For these activity codes, the study depends on the income type declared in the
				// record, which overrides the code from the table.
				if (CreaChiave.isCodAtt_x(codAtt) ) {
					tipo_reddito = CreaChiave.getTipoReddInModDich(riga);
					
					if (tipo_reddito == 1) {
						
						if(codAtt.equalsIgnoreCase("692013")) 
							codiceStudio = "TG92U";
						else if(codAtt.equalsIgnoreCase("582100") || codAtt.equalsIgnoreCase("582900") ||
								codAtt.equalsIgnoreCase("620100") || codAtt.equalsIgnoreCase("620200") ||
								codAtt.equalsIgnoreCase("620300") || codAtt.equalsIgnoreCase("620909") ||
								codAtt.equalsIgnoreCase("631111") || codAtt.equalsIgnoreCase("631119") ||
								codAtt.equalsIgnoreCase("631130") || codAtt.equalsIgnoreCase("741021"))
							codiceStudio = "UG66U";
						else if(codAtt.equalsIgnoreCase("862203") || codAtt.equalsIgnoreCase("862206") || 
								codAtt.equalsIgnoreCase("862209") || codAtt.equalsIgnoreCase("869011"))
							codiceStudio = "TG57U";
						else if(codAtt.equalsIgnoreCase("869012"))
							codiceStudio = "TG57U";
					}
					else {
						
						if(codAtt.equalsIgnoreCase("692013")) 
							codiceStudio = "UK06U";
						else if(codAtt.equalsIgnoreCase("582100") || codAtt.equalsIgnoreCase("582900") ||
								codAtt.equalsIgnoreCase("620100") || codAtt.equalsIgnoreCase("620200") ||
								codAtt.equalsIgnoreCase("620300") || codAtt.equalsIgnoreCase("620909") ||
								codAtt.equalsIgnoreCase("631111") || codAtt.equalsIgnoreCase("631119") ||
								codAtt.equalsIgnoreCase("631130") || codAtt.equalsIgnoreCase("741021"))
							codiceStudio = "TK27U";
						else if(codAtt.equalsIgnoreCase("862203") || codAtt.equalsIgnoreCase("862206") || 
								codAtt.equalsIgnoreCase("862209") || codAtt.equalsIgnoreCase("869011"))
							codiceStudio = "TK10U";
						else if(codAtt.equalsIgnoreCase("869012"))
							codiceStudio = "UK56U";
					}

				}
				
				// Se lo studio di settore per l'attivita' e' cambiato ...
				if( (!codiceStudio.equals(codiceStudio_old)) || (!oldTipoRecord.equals("S")) ) {
					specifichePos.removeAllElements();
					
					//Leggo la testa del record.
					leggiRisorse.leggiTesta(specifichePos, "zallavo.IDTE.studi2009.dati_gerico.testa.txt");
					
					//Leggo il corpo della tabella dati
					leggiRisorse.leggiTabella(specifichePos, MetodiUtili.getPathFileStudio(codiceStudio), false);
				}
					
				//Aggiorno i valori per l'iterazione successiva:
				codiceStudio_old = codiceStudio;
				oldTipoRecord = "S";
					
				//Carico i dati posizionali
				this.posizionale(INIZIO_POS, riga);
				
				// This is remembered so that a following T record with the same activity reuses
				// the study chosen here, including any income-type override.
				codiceStudioS = codiceStudio;
				codAttS = codAtt;
				
				// The progressive number is taken from the values that posizionale has just
				// extracted, so this line must come after that call.
				vecTesta.addElement("Codice Attivita' = " + codAtt + "    " + "Codice Studio = " + codiceStudio + "    " + this.getProgressivo().replace('<', ' ').replace('>', ' '));
				vecTesta.addElement("********************************************************************************\r\n");
			
			} else if(riga.startsWith("T")) {
				vecTesta.addElement("Dati relativi agli Studi di Settore (Record di tipo T)\r\n");
				codAtt = getCodAtt(riga);
				codiceStudio = getCodiceStudio(codAtt);

				if( codAtt.equals(codAttS) )
					codiceStudio = codiceStudioS;

				// La testa non viene riletta se e' uguale a quella gia' letta
				if( !oldTipoRecord.equals("T") ) {
					specifichePos.removeAllElements();
					
					//Leggo la testa del record.
					leggiRisorse.leggiTesta(specifichePos, "zallavo.IDTE.studi2009.dati_gerico.testa.txt");
				}
					
				//Aggiorno i valori per l'iterazione successiva:
				codiceStudio_old = "";
				oldTipoRecord = "T";

				//Carico i dati posizionali
				this.posizionale(INIZIO_POS, riga);

				//Carico i dati non posizionali
				this.nonPosizionale(INIZIO_NON_POS_ST, riga);
				
				vecTesta.addElement("Codice Attivita' = " + codAtt + "    " + "Codice Studio = " + codiceStudio + "    " + this.getProgressivo().replace('<', ' ').replace('>', ' '));
				vecTesta.addElement("********************************************************************************\r\n");
			
			} else if(riga.startsWith("U")) {
				
				// La testa non viene riletta se e' uguale a quella gia' letta
				if( !oldTipoRecord.equals("U") ) {
					specifichePos.removeAllElements();
					
					//Leggo la testa del record.
					leggiRisorse.leggiTesta(specifichePos, "zallavo.IDTE.studi2009.dati_parametri.testa_parametri.txt");
					leggiRisorse.leggiTabella(specifichePos, "zallavo.IDTE.studi2009.dati_parametri.parametri.txt", false);
				}
					
				//Aggiorno i valori per l'iterazione successiva:
				codiceStudio_old = "";
				oldTipoRecord = "U";

				vecTesta.addElement("Dati relativi ai Parametri (Record di tipo U)\r\n");

				//Carico i dati posizionali
				this.posizionale(INIZIO_POS_PAR, riga);

				//Carico i dati non posizionali
				this.nonPosizionale(INIZIO_NON_POS_PAR, riga);
				
				codAtt = getCodAtt(riga);

				vecTesta.addElement("Codice Attivita' = " + codAtt + "\r\n");
				vecTesta.addElement("********************************************************************************\r\n");				

			} else if(riga.startsWith("Q")) {
				vecTesta.addElement("Dati relativi agli allegati M/N (Record di tipo Q)\r\n");
								
				// La testa non viene riletta se e' uguale a quella gia' letta
				if( !oldTipoRecord.equals("Q") ) {
					specifichePos.removeAllElements();
					
					//Leggo la testa del record.
					leggiRisorse.leggiTesta(specifichePos, "zallavo.IDTE.studi2009.dati_as.testam.txt");
					leggiRisorse.leggiTabella(specifichePos, "zallavo.IDTE.studi2009.dati_as.annosepam.txt", false);
				}
					
				//Aggiorno i valori per l'iterazione successiva:
				codiceStudio_old = "";
				oldTipoRecord = "Q";

				//Carico i dati posizionali
				this.posizionale(INIZIO_POS, riga);

				//Carico i dati non posizionali
				this.nonPosizionale(INIZIO_NON_POS_Q, riga);
				
				vecTesta.addElement("********************************************************************************\r\n");
				
			} else if(riga.startsWith("R")) {
				vecTesta.addElement("Dati relativi agli allegati M/N (Record di tipo R)\r\n");

				// La testa non viene riletta se e' uguale a quella gia' letta
				if( !oldTipoRecord.equals("R") ) {
					specifichePos.removeAllElements();
					
					//Leggo la testa del record.
					leggiRisorse.leggiTabella(specifichePos, "zallavo.IDTE.studi2009.dati_as.testan.txt", false);
					leggiRisorse.leggiTabella(specifichePos, "zallavo.IDTE.studi2009.dati_as.annosepan.txt", true);
				}
					
				//Aggiorno i valori per l'iterazione successiva:
				codiceStudio_old = "";
				oldTipoRecord = "R";

				//Carico i dati posizionali
				this.posizionale(INIZIO_POS, riga);

				//Carico i dati non posizionali
				this.nonPosizionale(INIZIO_NON_POS_R, riga);
				
				vecTesta.addElement("********************************************************************************\r\n");
			
			} else if(riga.startsWith("X")) {
				
				vecTesta.addElement("Dati relativi alle Note Aggiuntive (Record di tipo X)\r\n");

				// La testa non viene riletta se e' uguale a quella gia' letta
				if( !oldTipoRecord.equals("X") ) {
					specifichePos.removeAllElements();
					
					//Leggo la testa del record.
					leggiRisorse.leggiTesta(specifichePos, "zallavo.IDTE.studi2009.dati_gerico.testa.txt");
				}
					
				//Aggiorno i valori per l'iterazione successiva:
				codiceStudio_old = "";
				oldTipoRecord = "X";

				//Carico i dati posizionali
				this.posizionale(INIZIO_POS, riga);

				//Carico le note aggiuntive
				this.caricaNoteAggiuntive(riga);
				
				vecTesta.addElement("********************************************************************************\r\n");
			
			}
			
			valori.addElement("********************************************************************************\r\n");
				
			//...e le aggiungo all'output.
			riempiOutput();
		
		} catch(java.io.IOException io) {
			throw new IOException(io.getMessage());
		} catch(Exception t) {
			// Clearing this forces the next S record to reload its layout, because the specs may
			// have been left partly loaded.
			codiceStudio_old = "";
			vecTesta.addElement("Codice Fiscale = <" + codFisc + ">" + "       ");
			vecTesta.addElement("Eccezione : " + t.getMessage());
			valori.addElement("\r\n********************************************************************************\r\n");
			riempiOutput();
		}
	
    
	}// FINE LOOP PER VECRECORD

	//Libero le risorse
	
	specifichePos.removeAllElements();
	specifichePos = null;
	leggiRisorse = null;

	return output;   
}
}
