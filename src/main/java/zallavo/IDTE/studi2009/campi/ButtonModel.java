/*
 * Abstract button field that hands code, description and length to GericoModel and exposes the
 * stored text either unchanged or parsed as a double.
 */
package zallavo.IDTE.studi2009.campi;

public abstract class ButtonModel extends GericoModel {
    public ButtonModel(String codice,String descrizione,int lunghezza){
        super(codice,descrizione,lunghezza);
    }
    public double doubleValue(){
       // Parses the text; a non-numeric value throws NumberFormatException.
       return (new Double(this.getValue())).doubleValue();
    }
    public String getFormattedValue(){
        return this.getValue();
    }
}
