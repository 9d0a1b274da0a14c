/*
 * Keeps a per-machine recovery copy of a document being edited. The document's data goes through
 * ServizioPosizioneSet under the name "dati." plus a file name, and one row per saved document is
 * appended to the shared guide file FILE_RECOVERY, each row starting with the host name and "*".
 * The constructor chosen sets whether a recovery already exists, and that flag decides whether
 * getNomeFile reads the name from this host's guide row (supplied by the subclass through
 * getRigaRecovery) or generates a fresh random one. scriviRecovery saves the data and adds the
 * guide row on first save, controllo looks for this host's row, and cancellaRecovery removes the
 * row and the data file.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

abstract class Recovery implements GericoConstants
{
    protected ChiaveStudio chiaveDocumento;
	/**
	 * Guide row for this host, read lazily by the key getters and then cached; scriviRecovery sets
	 * it directly when the row is first written.
	 */
	protected RigaFileGuida rigaRecovery = null;
	/**
	 * Base name of the data file. getNomeFile fills it only from the guide row, so callers assign
	 * its result back here before using it.
	 */
	protected String nomeFile = null;
	protected boolean esistenzaRecovery = false;
	/**
	 * Holds pairs added by setMessaggio, a type code followed by its text, such as "E" for errors
	 * and "Q" for the restore question.
	 */
	protected Vector messaggio = null;


	/**
	 * Used when resuming: the recovery is taken to exist, so the file name and key fields come
	 * from this host's guide row.
	 */
	public Recovery()
	{
		this.messaggio = new Vector(1,1);

		this.setEsistenzaRecovery(true);

	}
	/**
	 * Used for a new document: no recovery exists yet, so getNomeFile picks a random unused name
	 * and scriviRecovery adds the guide row.
	 */
	public Recovery(ChiaveStudio chiavestudio)
	{
		this.messaggio = new Vector(1,1);

		this.chiaveDocumento  =chiavestudio;

		this.setEsistenzaRecovery(false);

	}
    /**
     * Returns the saved data table, or null after recording an error message if the name or the
     * data cannot be read. The name is stored in nomeFile first, so later calls reuse it.
     */
    public Hashtable apriRecovery()
    {
        Hashtable dati = new Hashtable();

        try
        {
        	this.nomeFile=this.getNomeFile();
			ServizioPosizioneSet fd = new ServizioPosizioneSet();
            dati=fd.leggi(new StringBuilder()
            .append("dati.").append(nomeFile).toString());
        }
        catch (IOException ioe)
        {

            this.setMessaggio("E","impossibile aprire recovery");
            return null;
        }

        return dati;
    }


	/**
	 * Copies the rows of other hosts to FILE_RECOVERY_BAK, deletes the guide file, renames the
	 * backup in its place, then deletes the data file. Any failure, including a missing guide
	 * file, returns false and leaves the existence flag unchanged.
	 */
	public boolean cancellaRecovery()
	{
        String linea = new String("");
		try
		{
			nomeFile = getNomeFile();
			String nomeMacchina;

	        // Falls back to "LocalHost" when the host name cannot be resolved. newRigaRecovery
	        // uses the same fallback when writing rows, so the rows still match.
	        try
	        {
	            nomeMacchina = InetAddress.getLocalHost().getHostName();
	        }
	        catch(UnknownHostException uo)
	        {
	            nomeMacchina="LocalHost";
	        }
	            RandomAccessFile recovery_old = new RandomAccessFile(FILE_RECOVERY,"r");
	            FileWriter fBackup = new FileWriter(FILE_RECOVERY_BAK, true);
	            BufferedWriter recovery = new BufferedWriter(fBackup);

	            // copia nel backup le righe delle altre macchine
	            while ((linea = recovery_old.readLine()) != null)
	            {
	                // Rows are matched by this host's name followed by the "*" separator.
	                if (!linea.startsWith(nomeMacchina + "*")) {
	                    recovery.write(linea);
	                    recovery.newLine();
	                }
	            }

	            // Closing first flushes the buffered backup rows before the backup replaces the
	            // guide file.
	            recovery.close();
	            fBackup.close();
	            recovery_old.close();
	            File file = new File(FILE_RECOVERY);
	            file.delete();
	            file = new File(FILE_RECOVERY_BAK);
	            file.renameTo(new File(FILE_RECOVERY));
	            // This is the same path that esistenzaFileRandom checks when picking a name.
	            file = new File(new StringBuilder()
	            .append(PATH_INIZIALE).append("dati.").append(nomeFile).append(".txt").toString());
	            file.delete();
	        this.setEsistenzaRecovery(false);
		}
		catch (Throwable e)
		{
			return false;
		}
        return true;
    }

	/**
	 * Returns true, with a "Q" message asking whether to restore, when the guide file has a row
	 * for this host. Otherwise returns false, creating an empty guide file if it could not be
	 * opened for reading.
	 */
	public boolean controllo()
	{
		try
		{
			String linea = new String("");
			String nomeMacchina;

			try
			{
			    nomeMacchina = InetAddress.getLocalHost().getHostName();
			}
	        catch(UnknownHostException uo)
	        {
	            nomeMacchina="LocalHost";
	        }

	        RandomAccessFile recovery = new RandomAccessFile(FILE_RECOVERY,"r");

	        while ((linea = recovery.readLine()) != null) {
	            if (linea.startsWith(nomeMacchina + "*")) {
	            	this.setMessaggio("Q","E' presente un file di recovery. Ripristinare?");
	                recovery.close();
	                return true;
	            }
	        }

	        recovery.close();
		}
		catch(IOException ioe)
		{
			// il file guida non esiste: lo crea vuoto
			try
			{
				FileOutputStream fos = new FileOutputStream(FILE_RECOVERY);
				fos.close();
			}
			catch (IOException ioc)
			{
				return false;
			}
		}
        return false;
    }

	/**
	 * True when a data file with this name already exists under PATH_INIZIALE; getNomeFile uses it
	 * to avoid reusing a name.
	 */
	private boolean esistenzaFileRandom(String nomeFile)
	{
		File f = new File(new StringBuilder()
		.append(PATH_INIZIALE).append("dati.").append(nomeFile).append(".txt").toString());

        return f.exists();
	}


	/**
	 * Each key getter returns null when no recovery exists or the guide file cannot be read.
	 * Otherwise the guide row is loaded once and cached in rigaRecovery.
	 */
	public String getAnnomodello()
	{
		try {
			if (!isEsistenzaRecovery())
		    {
		    	 return null;
		    }
		    if (this.rigaRecovery == null)
		    {
		    	this.rigaRecovery=this.getRigaRecovery();
		    }
		    return this.rigaRecovery.getAnnomodello();
		}
		catch (IOException io)
		{
			return null;
		}
	}

	public String getCodFiscale()
	{
		try
		{
			if (!isEsistenzaRecovery())
		    {
		    	 return null;
		    }
			if (this.rigaRecovery==null)
		    {
				this.rigaRecovery=this.getRigaRecovery();
		    }
		    return rigaRecovery.getCodFiscale();
		}
		catch (IOException io)
		{
			return null;
		}
	}

	public String getCodiceAttivita()
	{
		try
		{
		    if (!this.isEsistenzaRecovery())
		    {
		    	 return null;
		    }
		    if (this.rigaRecovery == null)
		    {
		    	this.rigaRecovery=this.getRigaRecovery();
		    }
		    // Reads the guide file again through getRigaRecovery instead of using the cached row.
		    return this.getRigaRecovery().getCodiceAttivita();
		}
		catch (IOException io)
		{
			return null;
		}
	}

    public String getCodiceStudio()
    {
    	try
    	{
    		if (!isEsistenzaRecovery())
    	    {
    	    	 return null;
    	    }
    	    if (this.rigaRecovery==null)
    	    {
        		this.rigaRecovery=this.getRigaRecovery();
    	    }
    	    return this.rigaRecovery.getCodStudio();
    	}
    	catch (IOException io)
    	{
    		return null;
    	}
    }


	public Vector getMessaggio()
	{
		return this.messaggio;
	}

    /**
     * Resolves the name in this order: a cached nomeFile, then the name stored in this host's
     * guide row when a recovery exists, else a random name retried until no data file with it
     * exists. The random name is returned but not stored here.
     */
    protected String getNomeFile() throws IOException
    {
        if (this.nomeFile==null)
   		{
   			if(isEsistenzaRecovery())
   			{
   				this.nomeFile=this.getRigaRecovery().getNomeFile();
   				return this.nomeFile;
   			}
   			else
   			{
   				// genera un nome casuale non ancora usato
   				String nome =new String("");
   	    		do
   		    	{
   		    		nome=this.getNomeFileRandom();
   		    	}while (esistenzaFileRandom(nome));

   		    	return nome;
   			}
   		}
   		return this.nomeFile;
    }

	/**
	 * Takes the decimal form of a random long's absolute value, cut to its first 8 digits. For
	 * example, 1234567890123 gives "12345678"; values of 8 digits or fewer are kept whole.
	 */
	private String getNomeFileRandom()
    {

        Random r = new Random();
        long d = r.nextLong();
        String b = null;
        String m = String.valueOf(Math.abs(d));

        if (m.length() >8)
        {
            b = m.substring(0,8);
        } else {
            b = m;
        }

        return b;
    }


    public String getProgressivo()
    {
    	try {
			if (!isEsistenzaRecovery())
			{
			    return null;
			}
			if (this.rigaRecovery==null)
			{
				this.rigaRecovery=this.getRigaRecovery();
			}
			return this.rigaRecovery.getProgressivo();
    	}
    	catch (IOException io)
    	{
    		return null;
    	}
	}

    abstract protected RigaFileGuida getRigaRecovery() throws IOException;

    /**
     * Returns 9999 when no recovery exists and -1, with an error message, when the data cannot be
     * read. Returns 0 when ServizioPosizioneSet finds no value for the code, else the value parsed
     * as an int.
     */
    public int getTipoReddito(String codiceTipoReddito)
    {
    	String tipoReddito=null;
    	try
        {
        	if (!this.esistenzaRecovery)
        	{
        		return 9999;
        	}
        	this.nomeFile=getNomeFile();
			ServizioPosizioneSet fd = new ServizioPosizioneSet();
			tipoReddito=fd.getTipoReddito(new StringBuilder()
			.append("dati.").append(this.nomeFile).toString(),codiceTipoReddito);
			fd =null;
        	return tipoReddito==null?0:Integer.parseInt(tipoReddito);
        }

        catch (IOException ioe)
        {
            ioe.printStackTrace();
            this.setMessaggio("E","impossibile aprire recovery");
            return -1;
        }


    }

	protected boolean isEsistenzaRecovery()
	{
		return this.esistenzaRecovery;
	}


    abstract protected RigaFileGuida newRigaRecovery();

    /**
     * Saves the data under the resolved name, assigning nomeFile first because the new guide row
     * built by newRigaRecovery carries it. The guide row is appended only on the first save; the
     * flag then stops further rows. Returns false with an error message on I/O failure.
     */
    public boolean scriviRecovery(Hashtable contenuto)
    {
        try
        {
            this.nomeFile=this.getNomeFile();
        	ServizioPosizioneSet fd = new ServizioPosizioneSet("Recovery");
            fd.scrivi(new StringBuilder()
            .append("dati.").append(this.nomeFile).toString(),contenuto,true);
            if (!this.isEsistenzaRecovery())
            {
                this.rigaRecovery = newRigaRecovery();
                this.scriviRigaRecovery(this.rigaRecovery.getRigaFormattata());
                this.setEsistenzaRecovery(true);
            }
        }
        catch(IOException e)
        {
            this.setMessaggio("E","Impossibile Effettuare il salvataggio del documento");
            return false;
        }
        return true;
    }

	/**
	 * Appends one row and a line break to the guide file, creating the file if it is absent.
	 */
	protected void scriviRigaRecovery(String rigaFormattata) throws IOException
	{
		FileWriter fw = new FileWriter(FILE_RECOVERY,true);
    	BufferedWriter bw = new BufferedWriter	(fw);
        bw.write(rigaFormattata);
        bw.newLine();
        bw.close();
        fw.close();
	}

	public void setEsistenzaRecovery(boolean newEsistenzaRecovery)
	{
		this.esistenzaRecovery = newEsistenzaRecovery;
	}

	/**
	 * Adds the type and then the text as two consecutive entries.
	 */
	protected void setMessaggio(String tipoErrore,String messaggio)
	{
		this.messaggio.addElement(tipoErrore);
		this.messaggio.addElement(messaggio);
	}
}
