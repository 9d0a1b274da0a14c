package zallavo.IDTE.studi2009.modelSession;

/**
 * E' la classe che modella lo stato di un'elaborazione.
 * Riguarda l'ammontare del numero di elaborazioni e lo stato
 * svolto 
 */
public class StatoElaborazione{
	 private int stato;
	 private long totaleElaborazioni;	
	 private long elaborazioniEffettuate;
	 public static final int START=0,
							 VERIFY=1,
							 FINISHED=2,
							 FINISHED_VERIFY=3,
							 INTERRUPTED=4,
							 ELABORATED=5;
	 public StatoElaborazione(){	}
	
	/**
	 * @param stato
	 */
	public StatoElaborazione(int stato){
		this.stato=stato;
	}
	/**
	 * Restituisce il valore percentuale di avanzamento
	 * @return
	 */
	public long getPercAvanzamento(){
 		// A zero total returns 0 instead of dividing by zero.
 		if(totaleElaborazioni==0) return 0;
 		// Integer division truncates, so 1 of 3 gives 33. The result exceeds 100 if more are done
 		// than the total.
 		return (elaborazioniEffettuate*100)/(totaleElaborazioni);
 	 }
 	 
 	/**
	 * @return Returns the stato.
	 */
	public int getStato(){ return stato; }
	/**
	 * @param elaborazioniEffettuate The elaborazioniEffettuate to set.
	 */
	public void setElaborazioniEffettuate(long elaborazioniEffettuate){
		this.elaborazioniEffettuate = elaborazioniEffettuate;
	}
	/**
	 * @param stato The stato to set.
	 */
	public synchronized void setStato(int stato){
		this.stato = stato;
	}
	/**
	 * @param totaleElaborazioni The totaleElaborazioni to set.
	 */
	public synchronized void setTotaleElab(long totaleElaborazioni){
		this.totaleElaborazioni = totaleElaborazioni;
	}
}
