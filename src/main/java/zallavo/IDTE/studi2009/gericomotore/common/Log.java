/*
 * Appends records to one file named at construction, opening it in append mode on every write and
 * closing it after, so no handle is held between calls. write picks the format from the runtime
 * type: a String is written as is, a Normalita becomes one semicolon-separated record, and a
 * Vector becomes its elements each followed by ';'. No line separator is added, so callers write
 * their own. I/O errors go to MetodiUtili.logEccezioni and are not thrown.
 */
package zallavo.IDTE.studi2009.gericomotore.common;

import zallavo.IDTE.studi2009.gericomotore.calcolo.Normalita;
import zallavo.IDTE.studi2009.libreria.common.MetodiUtili;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Vector;

public class Log {
	private int level=0;
	private String filename ;
	
	public Log (int level,String filename)	{
		this.level = level;
		this.filename = filename ;
	}
	
	public String getFilename() {
		return filename;
	}

	public int getLevel()
	{
		return level;
	}

	/**
	 * Scrive una stringa, un indicatore di normalita' o un vettore nel file di log.
	 * @param objMessage
	 */
	public void write(Object objMessage)
	{
		try 
		{
			// The true flag appends, and the file is created if absent even when objMessage
			// matches none of the three types and nothing is written.
			FileWriter fileWriter = new FileWriter(filename, true);
			BufferedWriter streamOut = new BufferedWriter(fileWriter);
			
			if (objMessage instanceof String){
				streamOut.write((String) objMessage);
			}
			else{
				if(objMessage instanceof Normalita){
					writeIndicatoreNormalita(streamOut,(Normalita)objMessage);
				}
				else
					if(objMessage instanceof Vector){
						writeVector(streamOut,(Vector) objMessage);
					}
			}
			streamOut.close();
		} 
		catch (IOException e) 
		{
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	/**
	 * Scrive un indice di caso anomalo nel file di log.
	 * @param streamOut
	 * @param indicatore
	 */
	private void writeIndicatoreNormalita(BufferedWriter streamOut,Normalita indicatore) 
	{
		String nomeIndice = indicatore.getNomeIndice();
		// Names longer than 37 characters are cut to 37 and marked with '...', so a 45-character
		// name gives its first 37 characters then '...;'.
		StringBuffer sbMsg = new StringBuffer(nomeIndice.length()>37?nomeIndice.substring(0,37):nomeIndice);
		sbMsg.append(nomeIndice.length()>37?"...;":";");
		sbMsg.append(indicatore.getCalcolabilita()?"0 (calcolabile)":"1 (non calcolabile)");
		sbMsg.append(";");
		sbMsg.append((indicatore.getCoerenza()==true?"0 (coerente)":"1 (non coerente)"));
		sbMsg.append(";");
		// Only the sign string "0" counts as positive; any other value, null included, is logged
		// as "1 (-)".
		sbMsg.append(("0".equals(indicatore.getSegno())?"0 (+)":"1 (-)"));
		sbMsg.append(";");
		NumberFormat nf = NumberFormat.getInstance();
		// Both values are divided by 100 and formatted with the default-locale NumberFormat, so
		// 1234 becomes 12.34 before the locale's symbols apply.
		sbMsg.append(nf.format(Double.valueOf(indicatore.getValoreIndiceConSegno())/100));
		sbMsg.append(";");
		sbMsg.append(nf.format(Double.valueOf(indicatore.getValoreRiferimentoConSegno())/100));
		sbMsg.append(";");
		sbMsg.append(String.valueOf(indicatore.getMaggiorRicavo()));
		try 
		{
			streamOut.write(sbMsg.toString());
		} 
		catch (IOException e) 
		{
			MetodiUtili.logEccezioni(e);
		}
	}
	
	/**
	 * Scrive gli elementi del vettore, separati da ';', nel file di log.
	 * @param streamOut
	 * @param vector
	 */
	private void writeVector(BufferedWriter streamOut,Vector vector) 
	{
		Iterator iterator = null;
		StringBuffer sbMsg = new StringBuffer();
		iterator = vector.iterator();
		while(iterator.hasNext()) {
			// Each element is written in its string form followed by ';', so the record ends with
			// a separator and an empty vector writes nothing.
			sbMsg.append(iterator.next());
			sbMsg.append(";");
		}
		try 
		{
			streamOut.write(sbMsg.toString());
		} 
		catch (IOException e) 
		{
			MetodiUtili.logEccezioni(e);
		}
	}
}
