/*
 * Base for fields that select one entry from a Vector of objects. setValore first looks for the
 * text as an entry, then reads it as an index that the subclass's controlloValore must accept.
 * Either way it records the selected object and its position, and stores in valore whatever the
 * subclass's getValueObject returns. The default is the text '0', compared numerically with
 * valore.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

import java.util.Vector;

public abstract class ListModel  extends GericoModel {

    private String valorePredefinito = "0";
    protected Object selectedObject;
    protected int    indexSelectedObject;
    protected Vector objects = new Vector();
    protected String oldValue;

    public ListModel(String codice, String descrizione, int lunghezza, Vector listaIniziale) {

         super(codice, descrizione, lunghezza);
         this.objects = listaIniziale;
         // The call from GericoModel's constructor ran before valorePredefinito was initialized
         // and set valore to null; this call stores '0'.
         setValorePredefinito();


         if (objects != null) {
            // An empty list gives null here, as getElementAt returns null for an out-of-range
            // index.
            selectedObject = getElementAt(0);
         }
    }

    protected abstract boolean controlloValore(int index);

    public double doubleValue() {
         return (double) indexSelectedObject;
    }

    public Object getElementAt(int index) {
         if ( index >= 0 && index < objects.size() ) {
              return objects.elementAt(index);
         }
         return null;
    }

    public String getFormattedValue() {
         // The first position equal to the selection, or -1 when nothing in the list matches.
         return String.valueOf(objects.indexOf(selectedObject));
    }

    public Object getSelectedItem() {
         return selectedObject;
    }

    public String getValorePredefinito() {
         return valorePredefinito;
    }

    public String getValue() {
         return String.valueOf(getSelectedItem());

    }

    protected abstract String getValueObject(String valore);

    public boolean isValorePredefinito() {
        int valorePred = Integer.parseInt(getValorePredefinito());
        // Requires valore to hold integer text; otherwise parseInt throws NumberFormatException.
        int valoreAtt = Integer.parseInt(this.valore);
        if ( valorePred == valoreAtt)
            return true;
        return false;
    }

    public void setValore(String valore)
        throws ControlloFormaleException, ControlloFormaleException, ControlloFormaleException {

          if ( valore.equals("") ) {
               errore = "012";
               gravitaErrore = "scarto_confermabile";
               throw new ControlloFormaleException(valore);

          }
          // An entry is matched before any index reading: with objects ['A','2','C'], the text '2'
          // selects the entry '2' at position 1, while '1' selects that same entry by index.
          if (this.objects.contains(valore)) {
            this.selectedObject = valore;
            indexSelectedObject = objects.indexOf(selectedObject);
            this.valore = getValueObject(valore);

          } else {
            // il valore e' interpretato come indice nella lista
            int index = 0;
            try {
	            index = Integer.parseInt(valore);
            }
            catch (NumberFormatException nfe) {
					errore = "011";
					gravitaErrore = "scarto";
					throw new ControlloFormaleException(valore);
            }
            if (controlloValore(index)) {
                this.selectedObject = getElementAt(index);
                indexSelectedObject = objects.indexOf(selectedObject);
                this.valore = getValueObject(valore);
            }
            else {
                 errore = "012";
                 gravitaErrore = "scarto_confermabile";
                 throw new ControlloFormaleException(valore);
            }
       }
   }


    public void setValorePredefinito() {
        valore = getValorePredefinito();
    }

    public void setSelectedItem(Object anObject) {
            // Updates the selection only; valore, and so isValorePredefinito, still reflect the
            // last setValore.
            oldValue = this.getValue();
            this.selectedObject = anObject;
            indexSelectedObject = objects.indexOf(selectedObject);
    }

    public void setValue(String s)
        throws ControlloFormaleException, ControlloFormaleException {
        setValore(s);
    }

     public boolean isDefaultValue() {
         return isValorePredefinito();
     }


}
