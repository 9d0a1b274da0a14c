/*
 * Concrete recovery that reads and builds guide rows as GericoRigaRecovery objects, with the
 * fields separated by "*" and the host name first.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.modelSession.ChiaveStudio;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class RecoverySet extends Recovery
{

	public RecoverySet()
	{

	}

	public RecoverySet(ChiaveStudio chiaveDocumento)
	{
		super(chiaveDocumento);


	}

	/**
	 * Returns the first guide row starting with this host's name and "*", split into seven tokens
	 * assigned in the order of the setter calls below, or null when no row matches. Opening in
	 * "rw" mode creates the file if it is missing. StringTokenizer skips empty fields, so an empty
	 * field would shift the later ones.
	 */
	protected RigaFileGuida getRigaRecovery() throws IOException
	    {
	        String linea = new String("");
	        String nomeMacchina = null;
	        GericoRigaRecovery rigaRecovery=null;
	        RandomAccessFile recovery = new RandomAccessFile(FILE_RECOVERY,"rw");
	        try
	        {
	            nomeMacchina = InetAddress.getLocalHost().getHostName();

	        }
	        catch(UnknownHostException uo)
	        {
	            nomeMacchina="LocalHost";
	        }
	        while ((linea = recovery.readLine()) != null) {
	        //  legge il primo record che comincia con il nome della macchina in uso
	            if (linea.startsWith(nomeMacchina + "*")) {
	            	StringTokenizer st = new StringTokenizer(linea,"*");
	            	rigaRecovery=new GericoRigaRecovery();
            		rigaRecovery.setNomeMacchina((String)st.nextElement());
            		rigaRecovery.setCodiceAttivita((String)st.nextElement());
            		rigaRecovery.setCodiceStudio((String)st.nextElement());
            		rigaRecovery.setCodiceFiscale((String)st.nextElement());
            		rigaRecovery.setProgressivo((String)st.nextElement());
            		rigaRecovery.setAnno((String)st.nextElement());
            		rigaRecovery.setNomeFile((String)st.nextElement());
	                break;
	            }
	        }
	        recovery.close();

	        return rigaRecovery;
	    }


	/**
	 * Builds this host's row from the document key and the current nomeFile, passing values in the
	 * same order getRigaRecovery reads them back. nomeFile must already be set.
	 */
	public RigaFileGuida newRigaRecovery()
	{
		GericoRigaRecovery grc=null;
    	String nomeMacchina;
        try
        {
            nomeMacchina = InetAddress.getLocalHost().getHostName();
        }
        catch(UnknownHostException uo)
        {
            nomeMacchina="LocalHost";
        }

		grc = new GericoRigaRecovery(nomeMacchina,chiaveDocumento.getCodiceAttivita(),
				chiaveDocumento.getCodiceStudio(),chiaveDocumento.getCodiceFiscale(),
				String.valueOf(chiaveDocumento.getProgressivo()),
				String.valueOf(chiaveDocumento.getAnno()),nomeFile);

		return grc;
	}

};
