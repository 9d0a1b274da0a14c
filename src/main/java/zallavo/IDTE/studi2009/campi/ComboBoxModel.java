/*
 * Field that selects from a fixed list and accepts either an entry or its index, storing the index
 * text as its value; controlloValore limits indexes to the list bounds.
 */
package zallavo.IDTE.studi2009.campi;

import java.util.Vector;

public class ComboBoxModel extends ListModel {

    public ComboBoxModel(String codice, String descrizione, int lunghezza, Vector listaIniziale) {
		super(codice, descrizione, lunghezza, listaIniziale); 
    }
    

    protected boolean controlloValore(int index) {
         return ( index < objects.size() && index >=0) ? true : false;
    }

    protected String getValueObject(String valore) {
         int indice = objects.indexOf(valore);
         if (indice == -1 )
             this.valore = valore;
         else
             return String.valueOf(indice);
         return valore;
      }

}
