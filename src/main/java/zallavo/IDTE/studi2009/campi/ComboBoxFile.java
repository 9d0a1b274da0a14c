/*
 * Holds a three-character coded field whose allowed values are read from a data set. The
 * constructor turns each row 'code*description' returned by ModelloSet into a 'code - description'
 * entry in objects, then selects the entry coded 0. setValore maps a numeric code to the entry
 * whose text before the first '-' matches it, and records that entry and its position.
 * getFormattedValue and doubleValue then read the code back from the selected entry.
 */
package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;
import zallavo.IDTE.studi2009.modelEntity.ModelloSet;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class ComboBoxFile extends ListModel  {

    private Vector            listaValori = null;
    /**
     * Hides ListModel's field of the same name: only setValore here writes it, while the inherited
     * setSelectedItem updates the other one.
     */
    protected int             indexSelectedObject;
    /**
     * Serves both as the list position tested by isDefaultValue and, as text, as the code chosen
     * by setDefaultValue.
     */
    private   int             defaultValue = 0;
    private   int             ultimoValore = 999;

    public ComboBoxFile(String code, String errorDescription, String nomeFile) throws IllegalArgumentException {
        super(code, errorDescription, 3, null);
        try {
             objects = caricaListaInizialeDaFile(nomeFile);
        }
        catch (Exception e) {
             // Any failure while reading or splitting the rows ends here, including a row without
             // a second '*' field, and the cause is not kept.
             throw new IllegalArgumentException("Impossibile accedere al file : " + nomeFile);
        }

        setDefaultValue();
    }

    private Vector caricaListaInizialeDaFile(String nomeFile) throws Exception {

        Vector      listaInizialeTemp = new Vector();
        ModelloSet  mSet              = new ModelloSet();

        String pathCompleto = "zallavo.IDTE.studi2009.dati_gerico." + nomeFile;
        Vector v = mSet.getInformazioniModel(pathCompleto);
        int size = v.size();

        // ogni riga ha la forma "codice*descrizione" e diventa "codice - descrizione"
        for ( int j =0; j < size; j++) {
              String s = (String) v.elementAt(j);
              StringTokenizer st = new StringTokenizer(s,"*");
              listaInizialeTemp.addElement(st.nextToken().trim() + " - " + st.nextToken().trim());
        }
       return listaInizialeTemp;

    }

    public           boolean isDefaultValue() {
         // Compares the selected position, not the code, with 0, so it is true whenever the first
         // entry is selected.
         if ( indexSelectedObject == defaultValue)
              return true;
         return false;
    }

    public void setDefaultValue() {
        try {
             setValue(String.valueOf(defaultValue));
        }
        catch (ControlloFormaleException cfe) {
        System.out.println(" ");
        System.out.println("---- Si e' verificata una eccezione.");
        System.out.println("---- " + new Date() );
        System.out.println("---- " + cfe.getMessage());
        cfe.printStackTrace(System.out);
        System.out.println("---- Fine ");
        System.out.println(" ");
        // If no entry has code 0, the error is printed and the whole process terminates.
        System.exit(0);
        }
    }

    public           void setValue(String str) throws ControlloFormaleException  {
        setValore(str);
    }

    private int getIndexElementContained(String valSetMerc)  {

          for ( int indiceElemento=0; indiceElemento < objects.size(); indiceElemento++) {
                String elemento = (String) objects.elementAt(indiceElemento);
                // Takes the text before the first '-' as the code; every entry built by
                // caricaListaInizialeDaFile contains ' - '.
                String codSetMerc = elemento.substring(0,elemento.indexOf('-')).trim();

                if (codSetMerc.equalsIgnoreCase(valSetMerc.trim()))
                    return indiceElemento;
          }

          return -1;
    }

    private String convertiIndiceInSettMerc() {
          return (String) objects.elementAt(indexSelectedObject);
    }

    public   String getFormattedValue() {

        String stringaComboBox = convertiIndiceInSettMerc();
        return stringaComboBox.substring(0,stringaComboBox.indexOf('-')).trim();


    }

    public double doubleValue() {
        return new Double(getFormattedValue()).doubleValue();
    }


    protected String getValueObject(String valore) {
         int indice = objects.indexOf(valore);
         if (indice == -1 ) {
             this.valore = valore;
             return valore;
         }
         else {
             return (String) listaValori.elementAt(indice);
         }
     }

    protected boolean controlloValore(int index) {
         return (listaValori.contains(String.valueOf(index))) ? true : false;

    }

    public           void setValore(String str) throws ControlloFormaleException {
       // Length is checked on the raw text before normalization: with length 3, '0007' is rejected
       // with 020 although it names code 7.
       if (str.length() > this.length() ) {
           errore = "020";
           gravitaErrore = "scarto";
           throw new ControlloFormaleException(str);
       }

       if (str.equals("") ) {
            errore = "012";
            gravitaErrore = "scarto_confermabile";
            throw new ControlloFormaleException(str);
       }

       else
       try {
          int valore = Integer.parseInt(str);
          // Round-trips through int to drop leading zeros, so '007' becomes '7' and matches an
          // entry coded '7' but not one coded '07'.
          str = String.valueOf(valore);

          int indiceElemento = getIndexElementContained(str);

          if (indiceElemento == -1) {
              errore = "012";
              gravitaErrore = "scarto_confermabile";
              throw new ControlloFormaleException(str);
          }

          selectedObject = getElementAt(indiceElemento);
          // The argument is now bare digits, which no 'code - description' entry equals, so
          // getValueObject stores and returns the code itself.
          this.valore = getValueObject(str);
          indexSelectedObject = indiceElemento;
       }
       catch (NumberFormatException nfe) {
           errore = "011";
           gravitaErrore = "scarto";
           throw new ControlloFormaleException(str);
        }

    }
}
