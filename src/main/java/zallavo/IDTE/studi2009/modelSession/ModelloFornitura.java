/*
 * Checks a supply file: the header line must start with "0", the trailer line with "9", and each
 * data record must be exactly 1898 characters after carriage returns are stripped. A separate
 * check compares the number of records read with the declared count.
 */
package zallavo.IDTE.studi2009.modelSession;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

public class ModelloFornitura implements GericoConstants {

	private char charRecordTesta;
	private char charRecordCoda;

	public ModelloFornitura() {
		super();
	}
	
	public ModelloFornitura(char charRecordTesta,char charRecordCoda) {
		super();		
		this.charRecordTesta=charRecordTesta;
		this.charRecordCoda=charRecordCoda;
	}	 
		
	public boolean controllaNumeroRecord(int numeroRecordLetti,int numeroRecordFornitura) {
		
		boolean esitoControlloNumeroRecord=true;
		
		if (numeroRecordLetti!=numeroRecordFornitura) {
			esitoControlloNumeroRecord=false;
		}
		
		return esitoControlloNumeroRecord;
		
	}
	
	public boolean controllaRecord(String rigaLetta){
			
		boolean esitoControlloRecord=true;
		
		String appoggio="";
		
		// Carriage returns are stripped from both ends, so a line ending in CR still measures
		// 1898.
		appoggio=trim(rigaLetta,'\r');
		
		// il record deve essere lungo 1898 caratteri
		if (appoggio.length()!=1898) {
			esitoControlloRecord=false;
		}

		return esitoControlloRecord;
	
    }
	
	public boolean controllaRecordCoda(String ultimaRiga){
		
		boolean esitoControlloCoda=true;
		
		// A null or empty last line fails the check instead of throwing.
		if (ultimaRiga!=null && ultimaRiga.length()>0 && ultimaRiga.substring(0,1).equals("9")){
			//continua i controlli
		}
		else{
			esitoControlloCoda=false;
		}
		
		
		return esitoControlloCoda;
		
	}
	
	public boolean controllaRecordTesta(String primaRiga){
		
		boolean esitoControlloTesta=true;
		
		// There is no empty or null guard here: an empty line throws
		// StringIndexOutOfBoundsException.
		if (primaRiga.substring(0,1).equals("0")){
			//continua i controlli
		}
		else{
			esitoControlloTesta=false;
		}
		
		return esitoControlloTesta;
		
	}
	
	/**
	 * Removes the given character from both ends only, e.g. "\rAB\r\r" becomes "AB". A string made
	 * only of that character becomes empty, because the second loop stops at start. A null
	 * argument throws IllegalArgumentException.
	 */
	public static String trim(String stringa,char carattere) {
		if (stringa==null) {
			throw new IllegalArgumentException();
		}
		
		int start=0;
		int end=stringa.length();
		char[] val=stringa.toCharArray();
		
		for (int i=0; (i<stringa.length() && val[i]==carattere); i++) {
			start++;
		}
		
		for (int i=end-1; (i>=start && val[i]==carattere); i--) {
			end--;
		}
		
		return stringa.substring(start,end);
	}
	
}
