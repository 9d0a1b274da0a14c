package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.anomalie.ControlloFormaleException;

/**
 * Questa classe definisce un campo di tipo Codice Fiscale.
 * <p>
 * il Codice Fiscale prevede un controllo di natura sintattica descritto
 * nel metodo controlloPosizionale
 * </p>
 *
 */

public class CodCAFModel extends CodFiscModel {
    public CodCAFModel(String codice,String descrizione,boolean persFis) {
        super(codice,descrizione,persFis);
    }
/**
 * Controllo di tipo sintattico per il Codice Fiscale
 * del tipo di soggetto
 * @param ind int  posizione del carattere di controllo all'interno della stringa
 * @param aCFiscale String Codice Fiscale
 * @return boolean
 */
    public boolean controlloPosizionale(int ind,String aCFiscale){
      int xRiferimento = 0;
      String xCarattere = "";
      String aCarattere = "";
      boolean xControllo = true;
      int length = aCFiscale.length();
      if (isCodFisc()) {
         xRiferimento = aCFiscale.length();
         if (xRiferimento > 16) return false;
         for (int i=1;i<=length;i++) {
            ind = i;
            xCarattere = aCFiscale.substring(i-1,i);
            if ((i <= 6) || (i == 9) || (i == 12)) {
               //parte alfabetica
               if (i == 12){
                  xControllo = lettere_numeri(xCarattere);
                  if (!xControllo) return false;
               } else {
                  xControllo = lettere(xCarattere);
                  if (!xControllo) return false;
               }
            } else  {
               if (((i == 7) || (i == 8)) || ((i == 10) || (i == 11)) || ((i == 13)||(i == 14)||(i == 15))) {
                  if ((i==13)||(i==14)||(i==15)) {
                     xControllo = lettere_numeri(xCarattere);
                     if (!xControllo) return false;
                  } else {
                     xControllo = numeri(xCarattere);
                     if (!xControllo) return false;
                  }
               }
            }
         }
         // The result for position 16 becomes the final outcome. Earlier positions have already
         // returned false on any error.
         if (length == 16){
            xCarattere = (aCFiscale.substring(15,16));
            xControllo = lettere_numeri(xCarattere);
         }
         return xControllo;
      } else {
         xRiferimento = aCFiscale.length();
         if (xRiferimento > 11) return false;
         for (int i=1;i<=length;i++) {
            ind = i;
            aCarattere = aCFiscale.substring(i-1,i);
            xControllo = numeri(aCarattere);
            if (!xControllo) return false;
         }
      }
      return xControllo;
    }
 
/**
 * Assegna alla variabile valore il contenuto di codice
 * @param code String
 *
 */
    public void setValue(String code) throws ControlloFormaleException {super.setValue(code);}

/**
 * Imposta come valore il valore predefinito
 */
    public void setValorePredefinito(){this.valore = this.valorePredefinito;}

    public void setValore(String val) throws ControlloFormaleException {
      super.setValore(val);

   }

/**
 * Ritorna sempre false
 * @return boolean
 */
    public boolean isValorePredefinito(){ return false;}
}
