/*
 * Identifies one study by year, activity code, fiscal code, study code and progressivo; these five
 * fields drive both equality and hashCode, so instances can serve as hash keys. The other fields
 * (description, declaration model, income type, flags, validated progressivo, activity code from
 * the specification) travel with the key without affecting its identity.
 */
package zallavo.IDTE.studi2009.modelSession;

/**
 * ChiaveStudio: e' l'insieme dei valori il cui legame individua un singolo
 * studio (anno, codice attivita', codice fiscale, codice studio, progressivo).
 */

public class ChiaveStudio implements Chiave {
	private String codiceFiscale = new String();
	private String modelloDic = new String();
	private String codiceAttivita = new String();
	private String descrCodAtt = new String();
	private String codiceStudio = new String();
	private int anno = 0;
	private String progressivo = "";
	private int tipoReddito = 0;
	private boolean omocodice = false;
	private boolean euro = false;
	/**
	 * Unlike the other strings, this starts null until setProgressivoValido is called.
	 */
	private String progressivoValido = null;
	private String codiceAttivitaDaSpecifica = new String();

	public ChiaveStudio(String codFisc) {
		this(codFisc, 0, "", "", "");
	}

	public ChiaveStudio(String codFisc, int anno, String codAtt,
			String progressivo, String codStudio) {
		this.codiceFiscale = codFisc;
		this.anno = anno;
		this.codiceAttivita = codAtt;
		this.progressivo = progressivo;
		this.codiceStudio = codStudio;
		// Defaults to the activity code; the six-argument constructor replaces it only when the
		// specification code differs, and setCodiceAttivita does not update this copy.
		this.codiceAttivitaDaSpecifica = this.codiceAttivita;
	}

	/**
	 * Si valorizza il codiceAttivitaDaSpecifica con il codice cercato nella specifica. 
	 *
	 * @param codAttSpecifica	codice cercato nella specifica se diverso da quello dell'attivita' esercitata
	 */
	public ChiaveStudio(String codFisc, int anno, String codAtt,
			String progressivo, String codStudio, String codAttSpecifica) {
		this(codFisc, anno, codAtt, progressivo, codStudio);
		// The comparison ignores case: with codAtt "A1", a codAttSpecifica of "a1" keeps the
		// default while "B2" replaces it; a null codAttSpecifica throws NullPointerException.
		if (!codAttSpecifica.equalsIgnoreCase(codAtt))
			this.codiceAttivitaDaSpecifica = codAttSpecifica;
	}

	
	public ChiaveStudio(String codFisc,String codAtt) {
		this(codFisc,0,codAtt,"","");
	}

	public boolean equals(Object obj) {
		// instanceof is false for null and for other types, so equals(null) returns false instead
		// of throwing.
		return obj instanceof ChiaveStudio && equals((ChiaveStudio) obj);
	}

	/**
	 * Also used by the override of Object.equals, so hash lookups compare content. Study code
	 * and progressivo are compared ignoring case, activity and fiscal code exactly.
	 */
	public boolean equals(ChiaveStudio chiaveStudio) {
		// Fields are checked in the order anno, activity, fiscal code, study code, progressivo; a
		// null field in this key throws NullPointerException.
		if(anno == chiaveStudio.getAnno()){
			if(codiceAttivita.equals(chiaveStudio.getCodiceAttivita())){
				if(codiceFiscale.equals(chiaveStudio.getCodiceFiscale())){
					if(codiceStudio.equalsIgnoreCase(chiaveStudio.getCodiceStudio()))
						if(progressivo.equalsIgnoreCase(chiaveStudio.getProgressivo()))
							return true;
				}
			}
		}
		return false;
 }

	public int getAnno() {
		return anno;
	}

	public String getCodiceAttivita() {
		return codiceAttivita;
	}

	public String getCodiceAttivitaDaSpecifica() {
		return codiceAttivitaDaSpecifica;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public String getDescrCodAtt() {
		return descrCodAtt;
	}
	
	public boolean getEuro() {
		return euro;
	}
	
	public String getModelloDic() {
		return modelloDic;
	}
	
	public boolean getOmocodice() {
		return omocodice;
	}
	
	public String getProgressivo() {
		return progressivo;
	}
	
	public String getProgressivoValido() {
		return progressivoValido;
	}
	
	public int getTipoReddito() {
		return tipoReddito;
	}

	/**
	 * Concatenates the same five fields used by equals, e.g. anno 2009, activity "X", fiscal code
	 * "F", study "S", progressivo "1" hash as the string "2009XFS1".
	 */
	public int hashCode() {
		StringBuffer sb = new StringBuffer();
		sb.append(anno).append(codiceAttivita).append(codiceFiscale).append(codiceStudio).append(progressivo);
		return sb.toString().hashCode();
	}

	public void setAnno(int newAnno) {
		anno = newAnno;
	}
	
	public void setCodiceAttivita(String newCodiceAttivita) {
		codiceAttivita = newCodiceAttivita;
	}
	  
	/**
	 * Private, so the fiscal code cannot change after construction.
	 */
	private void setCodiceFiscale(String newCodiFisc) {
		codiceFiscale = newCodiFisc;
	}
  
	public void setCodiceStudio(String newCodiceStudio) {
		codiceStudio = newCodiceStudio;
	}
	
	public void setDescrCodAtt(String newDescrCodAtt) {
		descrCodAtt = newDescrCodAtt;	
	}
  
	public void setEuro(boolean newEuro) {
		euro = newEuro;
	}
	
	public void setModelloDic(String newModelloDic) {
		modelloDic = newModelloDic;
	}
	
	public void setOmocodice(boolean newOmocodice) {
		omocodice = newOmocodice;
	}
	
	/**
	 * progressivo is part of equality and hashCode; change it only while the key is not stored in
	 * a hash table, or lookups will miss it.
	 */
	public void setProgressivo(String newProg) {
		progressivo = newProg;
	}
	
	public void setProgressivoValido(String newProgressivoValido) {
		progressivoValido = newProgressivoValido;
	}
	
	public void setTipoReddito(int newTipoReddito) {
		tipoReddito = newTipoReddito;  
	}
	
	
}
