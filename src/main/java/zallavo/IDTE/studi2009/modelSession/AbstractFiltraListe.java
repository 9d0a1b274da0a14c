package zallavo.IDTE.studi2009.modelSession;

import zallavo.IDTE.studi2009.modelEntity.RigaPosizioneSet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * AbstractFiltraListe: superclasse per le classi che applicano filtri su
 * un elenco di oggetti RigaPosizioneSet.
 */

public abstract class AbstractFiltraListe {
	protected Vector elencoRiga = null;
  
	public AbstractFiltraListe(Vector elencoRiga) {
		this.elencoRiga = elencoRiga;
	}

 	/**
 	 * Returns each distinct activity code once, sorted. Elements must be RigaPosizioneSet, or the
 	 * cast fails.
 	 */
 	protected Vector getCodiciAttivita(){
		Vector result = null;
		Hashtable hashCodici = new Hashtable();
		for(int i=0;i<elencoRiga.size();i++){
			// The Hashtable removes duplicates. A null code would throw NullPointerException.
			hashCodici.put(((RigaPosizioneSet)elencoRiga.elementAt(i)).getCodiceAttivita(),"");
		}
		Enumeration e= hashCodici.keys();
		result = new Vector(hashCodici.size());
		while(e.hasMoreElements()){
			result.addElement(e.nextElement());
		}
		return ordina(result);
 	}


	public abstract Object[][] getListeScelta();
  
 	/**
 	 * Ordina il Vettore di stringhe passato come argomento.
	 * 
	 * @param v  Vettore di stringhe.
	 * @return	 Vettore delle stesse stringhe in ingresso ordinate.
 	 */
 	public static Vector ordina(Vector v){
 		for (int i =0;i< v.size(); i++) {
 			String v1 = v.elementAt(i).toString();
 			for (int k = i+1;k< v.size(); k++){	
 				String v3 = v.elementAt(k).toString();
 				if (v3.compareTo(v1)<0){
 					v.setElementAt(v3,i);
 					v.setElementAt(v1,k);
 					// Reloads the current minimum after a swap so later elements are compared
 					// against it.
 					v1 = (v.elementAt(i)).toString();
 				}
 			}
 		}
 		return v;
 	}
 	
 	/**
 	 * Ordina il Vettore di Integer passato come argomento.
 	 * 
 	 * @param v  Vettore di Integer.
 	 * @return	 Vettore degli stessi Integer in ingresso ordinati.
 	 */
 	public static Vector ordinaInteri(Vector v){
 		for (int i =0;i< v.size(); i++) {
 			Integer v1 = (Integer)v.elementAt(i);
 			for (int k = i+1;k< v.size(); k++){	
 				Integer v3 = (Integer)v.elementAt(k);
 				if (v3.intValue()<v1.intValue()){
 					v.setElementAt(v3,i);
 					v.setElementAt(v1,k);
 					v1 = (Integer)v.elementAt(i);
 				}
 			}
 		}
 		return v;
 	}

}
