package zallavo.IDTE.generale2009;

import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the host program's ColloquioUnico (package generale2009, not part of this module):
 * what the host hands over from a declaration, the records plus the flags and the F/G frame
 * values, held by name ("Modello_F", "RicaviDich_unico", "Flag_ConfermaErrori" ...). A value
 * that is not given reads 0, false or "".
 */
public class ColloquioUnico {
	private Vector records = new Vector();
	private Properties valori = new Properties();

	public Vector getRecords() { return records; }
	public void setValore(String nome, String valore) { valori.setProperty(nome, valore); }

	private String testo(String nome) { return valori.getProperty(nome, "").trim(); }
	private long numero(String nome) { return testo(nome).length() == 0 ? 0 : Long.parseLong(testo(nome)); }
	private int intero(String nome) { return (int) numero(nome); }
	private boolean vero(String nome) { return Boolean.parseBoolean(testo(nome)) || testo(nome).equals("1"); }

	public int getFlag_Forfetario() { return intero("Flag_Forfetario"); }
	public boolean isFlag_BancheEPoste() { return vero("Flag_BancheEPoste"); }
	public boolean isFlag_ConfermaErrori() { return vero("Flag_ConfermaErrori"); }
	public int getFlag_Esclusione_F() { return intero("Flag_Esclusione_F"); }
	public int getFlag_Esclusione_G() { return intero("Flag_Esclusione_G"); }
	public int getFlag_Inapplicabilita_F() { return intero("Flag_Inapplicabilita_F"); }
	public int getFlag_Inapplicabilita_G() { return intero("Flag_Inapplicabilita_G"); }
	public String getCodAtt_F() { return testo("CodAtt_F"); }
	public String getCodAtt_G() { return testo("CodAtt_G"); }
	public int getModello_F() { return intero("Modello_F"); }
	public int getModello_G() { return intero("Modello_G"); }
	public int getRegime_F() { return intero("Regime_F"); }
	public int getRegime_G() { return intero("Regime_G"); }
	public boolean isIva() { return vero("Iva"); }
	public boolean isIrap() { return vero("Irap"); }
	public long getRicaviDich_unico() { return numero("RicaviDich_unico"); }
	public long getEsistenze_unico() { return numero("Esistenze_unico"); }
	public long getEsistenzeUA_unico() { return numero("EsistenzeUA_unico"); }
	public long getRimanenze_unico() { return numero("Rimanenze_unico"); }
	public long getRimanenzeUA_unico() { return numero("RimanenzeUA_unico"); }
	public long getCosti_unico() { return numero("Costi_unico"); }
	public long getRicaviAggi_unico() { return numero("RicaviAggi_unico"); }
	public long getAdeguamento_unico() { return numero("Adeguamento_unico"); }
	public long getReddito_unico() { return numero("Reddito_unico"); }
	public long getVolumeAffari_iva() { return numero("VolumeAffari_iva"); }
	public long getImponibili_iva() { return numero("Imponibili_iva"); }
	public long getCompensiAdeg_unico() { return numero("CompensiAdeg_unico"); }
	public long getCompensi_unico() { return numero("Compensi_unico"); }
	public long getSpese_unico() { return numero("Spese_unico"); }
	public long getCompensiTerzi_unico() { return numero("CompensiTerzi_unico"); }
	public long getConsumi_unico() { return numero("Consumi_unico"); }
	public long getAltreSpese_unico() { return numero("AltreSpese_unico"); }
	public long getDeltaRimanenze_irap() { return numero("DeltaRimanenze_irap"); }
	public long getImmobil_irap() { return numero("Immobil_irap"); }
	public long getAmmortamenti_irap() { return numero("Ammortamenti_irap"); }
	public long getAdeguamento_irap() { return numero("Adeguamento_irap"); }
	public long getAdeguamento_iva() { return numero("Adeguamento_iva"); }
	public long getRicaviAggi_irap() { return numero("RicaviAggi_irap"); }
	public long getCosti_irap() { return numero("Costi_irap"); }
}
