/*
 * Abstract base for documents kept as text files: subclasses open, read, fill and save a document
 * keyed by ChiaveStudio, while the base picks a random file name not yet taken on disk. nomefile
 * stays null until setNomeFile runs.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;

import java.io.File;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public abstract class DocumentoSet implements GericoConstants{
  
  
  protected String nomefile=null;
  
  protected ServizioPosizioneSet filedocumento=null;
  protected Vector documento=null;
  
  public abstract Hashtable apriDocumento(ChiaveStudio chiave);
  
  /**
   * Checks PATH_INIZIALE + "archivi." + nomefile + ".txt"; with nomefile still null, the name
   * checked becomes archivi.null.txt.
   */
  private boolean controlloEsistenzaFile() {
    File file=new File(new StringBuilder().append(PATH_INIZIALE)
				      .append("archivi.")
				      .append(nomefile)
				      .append(".txt").toString());
  if(file.exists())return true;
  else return false;
  }
  
  protected abstract String[] leggi();
  
  protected abstract String leggi(String nome);
  
  public abstract boolean salvaDocumento(Hashtable tabella, String[] modello);
  
  protected abstract boolean scrivi();
  
  public abstract void setChiaveDocumento(ChiaveStudio chiave);
  
  protected abstract void setDocumento(Hashtable tabella, String[] modello);
  
  protected void setNomeFile() {
    
    
    Random random=new Random();
  long numero=random.nextLong();
  String nome=String.valueOf(Math.abs(numero));
  // Keeps at most the first 8 digits, e.g. 1234567890123 becomes 12345678; if that file exists the
  // method calls itself again for a new draw.
  if(nome.length()>8)
    nomefile=nome.substring(0,8);
  else
    nomefile=nome;
    
    //controllo se esiste il file
  if(controlloEsistenzaFile()) setNomeFile();
  }
  
  

}
