package zallavo.IDTE.studi2009.modelSession;

import zallavo.IDTE.studi2009.modelEntity.RigaTabellaBeanModel;

import java.util.StringTokenizer;
import java.util.Vector;

public class SezioneTabella {
	/**
	 * So chiama cosi' nella funzionalita' relativa alla gestione combinata
	 * dei codici attivita'
	 */
	private String record = null;
	/**
	 * Il nome della sezione (del quadro)
	 */
	private String nome = null;
	/**
	 * Definita per la gestione del quadro L
	 */
	private String tipologiaReddito = null;
	/**
	 * Indica se il quadro relativo contiene quadri multipli
	 */
	private boolean quadroMultiplo;
	/**
	 * Per la gestione dei campi
	 */
	private RigaTabellaBeanModel[] righeBeansModel = null;
	/**
	 * Per la gestione dei controlli sui quadri
	 */
	private RigaTabellaControlli[] righeControlli = null;
	/**
	 * Rappresenta la parte fissa di un eventuale quadro multiplo
	 */
	private SezioneTabella sezioneTabellaParteFissa = null;
	/**
	 * Costruisce la sezione leggendo le righe comprese tra <code>start</code> ed <code>end</code>
	 */
	public SezioneTabella(String[] righe,int start,int end){
		// The header's first and last characters are dropped before parsing. Only lines start+1 to
		// end-1 are read as body.
		impostaIdentificativi(righe[start].substring(1,righe[start].length()-1));
		//essendo inizialmente false
		quadroMultiplo = false;
		int i;
		Vector tempBeanModel = new Vector();
		Vector tempControlli = new Vector();
		boolean flagControlli = false;
		// "(NQ)" marks a multiple section. "-" sends the following lines to controls and "(M)"
		// sends them back to fields. Matching is case-insensitive.
		for(i=start+1;i<end;i++){
			String riga = righe[i].trim();
			if(riga.equalsIgnoreCase("(NQ)")){ // inizia la tabella di un quadro multiplo
				quadroMultiplo = true;
			}
			else if(riga.equalsIgnoreCase("(M)")){
				flagControlli = false;
			}
			else if(riga.equals("-")){
				flagControlli= true;
			}
			else if(riga.equalsIgnoreCase("(F)")){ // parte fissa di un eventuale quadro multiplo
				// The rest of the section goes to a nested instance whose header is the "(F)" line
				// itself. It becomes record "T", nome "F". This instance reads nothing after it.
				sezioneTabellaParteFissa = new SezioneTabella(righe,i,end);
				break;
			}
			else{
				if(flagControlli)
					tempControlli.addElement(new RigaTabellaControlli(riga));
				else
					tempBeanModel.addElement(new RigaTabellaBeanModel(riga));
			}
		}
		// Both arrays are always non-null after construction, possibly empty.
		righeBeansModel = new RigaTabellaBeanModel[tempBeanModel.size()];
		tempBeanModel.copyInto(righeBeansModel);
		righeControlli = new RigaTabellaControlli[tempControlli.size()];
		tempControlli.copyInto(righeControlli);
	}
	/**
	 * @return Returns the nome.
	 */
	public String getNome() { return nome; }
	/**
	 * @return Returns the record.
	 */
	public String getRecord() { return record; }
	/**
	 * @return Returns the righeBeansModel.
	 */
	public RigaTabellaBeanModel[] getRigheBeansModel(){ return righeBeansModel; }
	/**
	 * @return Returns the righeControlli.
	 */
	public RigaTabellaControlli[] getRigheControlli() { return righeControlli; }
	/**
	 * @return Returns the sezioneTabellaParteFissa.
	 */
	public SezioneTabella getSezioneTabellaParteFissa(){ return sezioneTabellaParteFissa; }
	/**
	 * @return Returns the tipologiaReddito.
	 */
	public String getTipologiaReddito(){ return tipologiaReddito; }
	/**
	 * Controlla se il quadro di riferimento e' senza controlli
	 * @return vero se il quadro di riferimento contiene controlli
	 */
	public boolean hasControlli(){
		if(righeControlli!=null && righeControlli.length>0)
			return true;
		else
			return false;
	}
	/**
	 * @return vero se la sezione ha una parte fissa
	 */
	public boolean hasParteFissa(){
		if(sezioneTabellaParteFissa!=null)
			return true;
		else
			return false;
	}
	/**
	 * Imposta record, nome ed eventuale tipologia di reddito dall'intestazione della sezione
	 * @param riga
	 */
	protected void impostaIdentificativi(String riga){
		// One token gives record "T" plus nome. "A*B*C" gives record A, nome B, tipologia C. An
		// empty header throws NoSuchElementException.
		StringTokenizer st = new StringTokenizer(riga,"*");
		if(st.countTokens()==1){
			record = "T";
			nome = st.nextToken();
			
		}else if(st.countTokens()>1){
			record = st.nextToken();
			nome = st.nextToken();
		}else{
			nome = st.nextToken();
		}
		if(st.hasMoreElements())
			tipologiaReddito = st.nextToken();
	}
	/**
	 * @return Returns the quadroMultiplo.
	 */
	public boolean isQuadroMultiplo(){ return quadroMultiplo; }

	public String toString(){
		return super.toString()
			+"[record="+record+", nome="+nome+(tipologiaReddito!=null ? tipologiaReddito : "")+"]";
	}
}
