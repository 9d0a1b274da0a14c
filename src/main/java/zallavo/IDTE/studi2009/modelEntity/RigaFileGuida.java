/*
 * Abstract guide-file row: subclasses expose the document's key fields and file name, and render
 * themselves as one text line through getRigaFormattata.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

public abstract class RigaFileGuida implements GericoConstants {

	public abstract String getNomeFile();
	public abstract String getProgressivo();
	public abstract String getCodiceAttivita();
	public abstract String getCodFiscale() ;
	public abstract String getCodStudio();
	public abstract String getRigaFormattata();
	public abstract String getAnnomodello();
	 
}
