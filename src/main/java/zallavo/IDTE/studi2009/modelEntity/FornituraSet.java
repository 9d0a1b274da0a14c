/*
 * Reads and writes esito files and collects problems in one shared Vector, where each entry pair
 * is a one-letter tag ('I' or 'E') followed by its message. Failures do not throw: methods return
 * false or null and leave the reason in that vector, which is never cleared here and keeps growing
 * across calls.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * classe per la scrittura e la lettura dei file di esito
 *
 */
public class FornituraSet implements GericoConstants{
	private Vector errori=new Vector();
	 
	/**************************
	 * controllo l'esistenza del file    
	 * 
	 */
	public boolean  controlloEsistenza(String path) {
    
		File f=new File(path);
        
			// True for any existing path, file or directory, and then queues an 'I' prompt asking
			// whether to go on.
			if(f.exists()) {
				errori.addElement("I");
				errori.addElement("Il file esiste si vuole procedere ugualmente?");
				return true;
			} else 
				return false;
	
	}
	
	/************************************
	 * Legge dal file le righe  
	 * 
	 */
	public StringBuffer getEsito(long posizione,String path) {
		StringBuffer esito=null;
      try {
		// path is joined to esito.txt with no separator, so "out/" reads out/esito.txt while "out"
		// reads outesito.txt.
		RandomAccessFile raf=new RandomAccessFile(new StringBuilder().append(path).append("esito.txt").toString(),"r");
		raf.seek(posizione);
		// The line at the seek position is skipped; the returned block starts on the following
		// line.
		raf.readLine();
		
		String linea=raf.readLine();
		if(linea!=null) {
		  esito=new StringBuffer();
		  // Collects lines until a blank line or end of file, each followed by a newline; null
		  // comes back when nothing follows the skipped line.
		  for(; (linea!=null)&&(!linea.equals("")); linea=raf.readLine()) {
		    esito.append(linea);
		    esito.append("\n");
		  }
		}
		
		raf.close();
		return esito;
	  } catch (FileNotFoundException fnf) {
		errori.addElement("E");
		errori.addElement("Impossibile trovare il file esito.txt");
		return null;
	  } catch (IOException io) {
		errori.addElement("E");
		errori.addElement("Impossibile accedere al file esito.txt");
		return null;
	  }
		
	}
	
	/**************************
	 * legge il contenuto dell' esito.txt     
	 * 
	 */
	public Vector getEsito(String path){
       
		Vector vett=new Vector();
        try{
    		File f=new File(new StringBuilder().append(path).append("esito.txt").toString());
    		FileReader fre=new FileReader(f);
    		// An empty file keeps the default buffer size, since BufferedReader rejects a size of
    		// zero; otherwise the buffer matches the file length.
    		BufferedReader bin=(f.length()==0)?new BufferedReader(fre):new BufferedReader(fre,(int)f.length());
    		String riga;
    		for(riga=bin.readLine();riga!=null;riga=bin.readLine())
    			vett.addElement(riga);
    		
    		if(riga==null) {
    			bin.close();
    			fre.close();
    		}
    		return vett;
		}catch (IOException e) {
			return null;	
		}
	}

	/**************************
	 * ritorna il messaggio d' errore     
	 * 
	 */
	public Vector getMessaggioErrore() {
		return errori;
	}

	/********************************
	 * metodo pubblico. Con questo metodo scrive sul file indicato da path            
	 * @boolean flag se vero non sovrascrive il file 
	 * 
	 */
	public boolean scrivi(StringBuffer sb,String path,boolean flag) {
		
		try {
			// false truncates and rewrites the file, true appends; unlike getEsito, path here is
			// the complete file name.
			if (flag==false) {
				FileWriter file=new FileWriter(path);
				BufferedWriter buffer=new BufferedWriter(file);
				buffer.write(sb.toString());
				buffer.close();	
			} else {
				FileWriter file=new FileWriter(path,true);
				BufferedWriter buffer=new BufferedWriter(file);
				buffer.write(sb.toString());
				buffer.close();	
			}
		return true;
		} catch (IOException io) {
			errori.addElement("E");
			errori.addElement("Impossibile creare il file");
			return false;
		}
	}
}
