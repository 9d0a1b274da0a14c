/*
 * Row of document data holding key fields, status flags and revenue amounts, rendered as a single
 * "*"-separated line by getRigaFormattata. The fields are protected and only getters are declared,
 * so values are filled from within the package or by subclasses.
 */
package zallavo.IDTE.studi2009.modelEntity;

public class RigaPosizioneSet extends RigaFileGuida
{
	protected String nomefilesalvato = null;
  	protected String codstudio	 	  =null;
  	protected String codfiscale = null;
  	protected String codattivita = null;
  	protected String progressivo = null;
  	protected String annomodello = null;

  	/**
  	 * Flag values are kept as strings and written out exactly as given.
  	 */
  	protected String flag_trasferito = null;
  	protected String flag_non_calcolabile = null;
  	protected String flag_eliminato = null;
  	protected String flag_non_congruo = null;
  	protected String flag_non_coerente = null;

  	protected String ricavo_dichiarato = null;
  	protected String ricavo_minimo = null;
  	protected String ricavo_stimato = null;
  	protected String euro =  null;
  	protected String denominazione = null;
  	
	public String getAnnomodello()
	{
		return annomodello;
	}

	public String getCodFiscale()
	{
		return codfiscale;
	}

	public String getCodiceAttivita()
	{
		return codattivita;
	}

	public String getCodStudio()
	{
		return codstudio;
	}

	public String getDenominazione()
	{
		return denominazione;
	}
	public String getFlagEliminato()
	{
		return flag_eliminato;
	}

	/**
	 * Returns the euro field.
	 */
	public String getFlagEuro()
	{
		return euro;
	}

	public String getFlagNonCalcolabile()
	{
		return flag_non_calcolabile;
	}

	public String getFlagNonCoerente()
	{
		return flag_non_coerente;
	}

	public String getFlagNonCongruo()
	{
		return flag_non_congruo;
	}

	public String getFlagTrasferito()
	{
		return flag_trasferito;
	}

	 public String getNomeFile()
	{
		return nomefilesalvato;
	}

	public String getProgressivo()
	{
		return progressivo;
	}

	public String getRicavoDichiarato()
	{
		return ricavo_dichiarato;
	}

	public String getRicavoMinimo()
	{
		return ricavo_minimo;
	}

	public String getRicavoStimato()
	{
		return ricavo_stimato;
	}

	 /**
	  * Joins 18 values with "*" in a fixed order: the 15 fields from the file name to euro, two
	  * literal 0 values, then denominazione with no trailing separator. Null fields are written as
	  * the text "null"; for example, a missing denominazione ends the line with "*0*0*null".
	  */
	 public String getRigaFormattata()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(this.nomefilesalvato).append("*").
		append(this.codstudio).append("*").
		append(this.codfiscale).append("*").
		append(this.codattivita).append("*").
		append(this.progressivo).append("*").
		append(this.annomodello).append("*").
		append(this.flag_trasferito).append("*").
		append(this.flag_non_calcolabile).append("*").
		append(this.flag_eliminato).append("*").
		append(this.flag_non_congruo).append("*").
		append(this.flag_non_coerente).append("*").
		append(this.ricavo_dichiarato).append("*").
		append(this.ricavo_minimo).append("*").
		append(this.ricavo_stimato).append("*").
		append(this.euro).append("*").
		append(0).append("*").
		append(0).append("*").
        append(this.denominazione);
		
		return sb.toString();
	}

	
}
