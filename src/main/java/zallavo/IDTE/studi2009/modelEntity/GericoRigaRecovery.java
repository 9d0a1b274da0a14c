package zallavo.IDTE.studi2009.modelEntity;

/**
 * riga del file di ripristino.
 */
public class GericoRigaRecovery extends RigaFileGuida{
	
	private String nomeMacchina=null;
	private String codiceAttivita=null;
	private String codiceFiscale=null;
	private String progressivo=null;
	private String anno=null;
	private String nomeFile=null;
	private String codiceStudio=null;
	
	/**
	 * Parameter order differs from the field order used by getRigaFormattata: here codiceStudio
	 * comes third, after codiceAttivita.
	 */
	public GericoRigaRecovery(String nomeMacchina,String codiceAttivita,String codiceStudio
			,String codiceFiscale,String progressivo,String anno,String nomeFile) {
		super();
		
		this.nomeMacchina=nomeMacchina;
		this.codiceAttivita=codiceAttivita;
		this.codiceStudio=codiceStudio;
		this.codiceFiscale=codiceFiscale;
		this.progressivo=progressivo;
		this.anno=anno;
		this.nomeFile=nomeFile;
		
	}	
	
	public GericoRigaRecovery() {
		super();
	}	
	/**
	 * ritorna l'anno del modello.
	 */
	public String getAnno() {
		return anno;
	}
	/**
	 * ritorna l'anno del modello.
	 * implementa metodo getAnnomodello della classe astratta RigaFileGuida.
	 * 
	 */
	public String getAnnomodello() {
		return anno;
	}

	/**
	 * ritorna il codice fiscale.
	 * implementa metodo getCodFiscale della classe astratta RigaFileGuida.
	 * 
	 */
	public String getCodFiscale() {
		return codiceFiscale;
	}
	
	/**
	 * ritorna il codice attività .
	 */
	public String getCodiceAttivita() {
		return codiceAttivita;
	}
	
	/**
	 * ritorna il codice fiscale.
	 */
	public String getCodiceFiscale() {
		return codiceFiscale;
	}
	/**
	 * ritorna il codice studio.
	 */
	public String getCodiceStudio() {
		return codiceStudio;
	}
	/**
	 * ritorna il codice studio.
	 * implementa metodo getCodStudio() della classe astratta RigaFileGuida.
	 */
	public String getCodStudio() {
		return codiceStudio;
	}
	/**
	 * ritorna il nome del file.
	 * implementa metodo getNomeFile() della classe astratta RigaFileGuida.
	 */
	public String getNomeFile() {
		return nomeFile;
	}
	/**
	 * ritorna il nome della macchina-console.
	 */
	public String getNomeMacchina() {
		return nomeMacchina;
	}
	
	/**
	 * ritorna il progressivo all' interno del file di fornitura.
	 * implementa metodo getProgressivo() della classe astratta RigaFileGuida.
	 */
	public String getProgressivo() {
		return progressivo;
	}
	/**
	 * ritorna la riga di trascodifica formattata e da scrivere nel file di ripristino.
	 * 
	 */
	public String getRigaFormattata() {
		// Fields are joined with '*' and a '*' is added after the last field too. A null field is
		// written as "null". For example: "M1*A*S*CF*1*2009*f*".
		return new StringBuilder()
		.append(getNomeMacchina()).append("*")
		.append(getCodiceAttivita()).append("*")
		.append(getCodiceStudio()).append("*")
		.append(getCodiceFiscale()).append("*")
		.append(getProgressivo()).append("*")
		.append(getAnno()).append("*")
		.append(getNomeFile()).append("*")
		.toString() ;
	} 
	/**
	 * setta l'anno del modello.
	 * 
	 */
	public void setAnno(String newAnno) {
		anno=newAnno;
	}	
	/**
	 * setta il codice attività.
	 * 
	 */
	public void setCodiceAttivita(String newCodiceAttivita) {
		 codiceAttivita=newCodiceAttivita;
	}	
	/**
	 * setta il codice fiscale.
	 * 
	 */
	public void setCodiceFiscale(String newCodiceFiscale) {
		 codiceFiscale=newCodiceFiscale;
	}	
	/**
	 * setta il codice studio.
	 * 
	 */
	public void setCodiceStudio(String newCodiceStudio) {
		codiceStudio=newCodiceStudio;
	}
	/**
	 * setta il codice studio.
	 * 
	 */
	public void setCodStudio(String newCodiceStudio) {
		codiceStudio=newCodiceStudio;
	}
	/**
	 * setta il nome del file in pista-console.
	 * 
	 */
	public void setNomeFile(String newNomeFile) {
		nomeFile=newNomeFile;
	}	
	/**
	 * setta il nome della macchina-console.
	 * 
	 */
	public void setNomeMacchina(String newNomeMacchina) {
		nomeMacchina=newNomeMacchina;
	}
	
	/**
	 * setta il progressivo.
	 * 
	 */
	public void setProgressivo(String newProgressivo) {
		progressivo=newProgressivo;
	}

}
