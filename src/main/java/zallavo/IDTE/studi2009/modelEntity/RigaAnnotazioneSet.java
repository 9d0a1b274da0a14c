package zallavo.IDTE.studi2009.modelEntity;

/**
 * Annotation row written as '*'-separated fields by getRigaFormattata.
 */
public class RigaAnnotazioneSet
{
   protected String chiaveAnnotazione = null;
   protected String calcolabilita = null;
   protected String congruita = null;
   protected String coerenza = null;
   protected String trasferito = null;
   protected String annullato = null;
   protected String ricavoDichiarato = null;
   protected String ricavoMinimo = null;
   protected String ricavoPuntuale = null;
   protected String nomeFileModelloM = null;
   protected String nomeFileModelloN = null;
   protected String[] posizioni = null;
   protected String omocodice = null;
   protected String euro = null;


	/**
	 * Restituisce l'annullato.
	 * @return String
	 */
	public String getAnnullato()
	{
		return annullato;
	}

	/**
	 * Restituisce il calcolabilita.
	 * @return String
	 */
	public String getCalcolabilita()
	{
		return calcolabilita;
	}

	/**
	 * Restituisce il chiaveAnnotazione.
	 * @return String
	 */
	public String getChiaveAnnotazione()
	{
		return chiaveAnnotazione;
	}

	/**
	 * Restituisce il coerenza.
	 * @return String
	 */
	public String getCoerenza()
	{
		return coerenza;
	}

	/**
	 * Restituisce il congruita.
	 * @return String
	 */
	public String getCongruita()
	{
		return congruita;
	}

	/**
	 * Restituisce il euro.
	 * @return String
	 */
	public String getEuro()
	{
		return euro;
	}

	/**
	 * Restituisce il nomeFileModelloM.
	 * @return String
	 */
	public String getNomeFileModelloM()
	{
		return nomeFileModelloM;
	}

	/**
	 * Restituisce il nomeFileModelloN.
	 * @return String
	 */
	public String getNomeFileModelloN()
	{
		return nomeFileModelloN;
	}

	/**
	 * Restituisce il omocodice.
	 * @return String
	 */
	public String getOmocodice()
	{
		return omocodice;
	}

	/**
	 * Restituisce il posizioni.
	 * @return String[]
	 */
	public String[] getPosizioni()
	{
		return posizioni;
	}

	/**
	 * Restituisce il ricavoDichiarato.
	 * @return String
	 */
	public String getRicavoDichiarato()
	{
		return ricavoDichiarato;
	}

	/**
	 * Restituisce il ricavoMinimo.
	 * @return String
	 */
	public String getRicavoMinimo()
	{
		return ricavoMinimo;
	}

	/**
	 * Restituisce il ricavoPuntuale.
	 * @return String
	 */
	public String getRicavoPuntuale()
	{
		return ricavoPuntuale;
	}

	/**
	 * Field order is the row format, so any change must match whatever reads these rows: 13 fixed
	 * fields, then one field per position.
	 */
	public String getRigaFormattata()
	{
		StringBuffer sb = new StringBuffer();
		// Null fields are written as the text "null", and every field, even the last, ends with
		// '*'.
		sb.append(this.chiaveAnnotazione).append("*").
		append(this.calcolabilita).append("*").
		append(this.congruita).append("*").
		append(this.coerenza).append("*").
		append(this.trasferito).append("*").
		append(this.annullato).append("*").
		append(this.ricavoDichiarato).append("*").
		append(this.ricavoMinimo).append("*").
		append(this.ricavoPuntuale).append("*").
		append(this.omocodice).append("*").
		append(this.euro).append("*").
		append(this.nomeFileModelloM).append("*").
		append(this.nomeFileModelloN).append("*");
		// With no positions, the row ends after the model N file name.
		if (this.posizioni != null)
		{
			for (int i =0;i<this.posizioni.length;i++)
			{
				sb.append(this.posizioni[i]).append("*");
			}
		}
		return sb.toString();
	}

	/**
	 * Restituisce il trasferito.
	 * @return String
	 */
	public String getTrasferito()
	{
		return trasferito;
	}

	/**
	 * Imposta il annullato.
	 * @param newAnnullato annullato da impostare
	 */
	public void setAnnullato(String newAnnullato)
	{
		this.annullato = newAnnullato;
	}

	/**
	 * Imposta il calcolabilita.
	 * @param newCalcolabilita calcolabilita da impostare
	 */
	public void setCalcolabilita(String newCalcolabilita)
	{
		this.calcolabilita = newCalcolabilita;
	}

	/**
	 * Imposta il chiaveAnnotazione.
	 * @param newChiaveAnnotazione chiaveAnnotazione da impostare
	 */
	public void setChiaveAnnotazione(String newChiaveAnnotazione)
	{
		this.chiaveAnnotazione = newChiaveAnnotazione;
	}

	/**
	 * Imposta il coerenza.
	 * @param newCoerenza coerenza da impostare
	 */
	public void setCoerenza(String newCoerenza)
	{
		this.coerenza = newCoerenza;
	}

	/**
	 * Imposta il congruita.
	 * @param newCongruita congruita da impostare
	 */
	public void setCongruita(String newCongruita)
	{
		this.congruita = newCongruita;
	}

	/**
	 * Imposta il euro.
	 * @param newEuro euro da impostare
	 */
	public void setEuro(String newEuro)
	{
		this.euro = newEuro;
	}

	/**
	 * Imposta il nomeFileModelloM.
	 * @param newNomeFileModelloM nomeFileModelloM da impostare
	 */
	public void setNomeFileModelloM(String newNomeFileModelloM)
	{
		this.nomeFileModelloM = newNomeFileModelloM;
	}

	/**
	 * Imposta il nomeFileModelloN.
	 * @param newNomeFileModelloN nomeFileModelloN da impostare
	 */
	public void setNomeFileModelloN(String newNomeFileModelloN)
	{
		this.nomeFileModelloN = newNomeFileModelloN;
	}

	/**
	 * Imposta il omocodice.
	 * @param newOmocodice omocodice da impostare
	 */
	public void setOmocodice(String newOmocodice)
	{
		this.omocodice = newOmocodice;
	}

	/**
	 * Imposta il posizioni.
	 * @param newPosizioni posizioni da impostare
	 */
	public void setPosizioni(String[] newPosizioni)
	{
		this.posizioni = newPosizioni;
	}

	/**
	 * Imposta il ricavoDichiarato.
	 * @param newRicavoDichiarato ricavoDichiarato da impostare
	 */
	public void setRicavoDichiarato(String newRicavoDichiarato)
	{
		this.ricavoDichiarato = newRicavoDichiarato;
	}

	/**
	 * Imposta il ricavoMinimo.
	 * @param newRicavoMinimo ricavoMinimo da impostare
	 */
	public void setRicavoMinimo(String newRicavoMinimo)
	{
		this.ricavoMinimo = newRicavoMinimo;
	}

	/**
	 * Imposta il ricavoPuntuale.
	 * @param newRicavoPuntuale ricavoPuntuale da impostare
	 */
	public void setRicavoPuntuale(String newRicavoPuntuale)
	{
		this.ricavoPuntuale = newRicavoPuntuale;
	}

	/**
	 * Imposta il trasferito.
	 * @param newTrasferito trasferito da impostare
	 */
	public void setTrasferito(String newTrasferito)
	{
		this.trasferito = newTrasferito;
	}

}
