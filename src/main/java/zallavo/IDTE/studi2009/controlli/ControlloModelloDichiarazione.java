package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

 public class  ControlloModelloDichiarazione {
  
  private boolean isCodiceFIscale; 
  private int modelloDichiarazione;
  private String codiceStudio = null;
  private String descrizioneErrore = null;
  
  public ControlloModelloDichiarazione(boolean isCodiceFIscale, int modelloDichiarazione, String codiceStudio) {
    this.isCodiceFIscale = isCodiceFIscale;
    this.modelloDichiarazione = modelloDichiarazione;
    this.codiceStudio = codiceStudio;
  }
  
  public String getDescrizioneErrore() {
    return descrizioneErrore;
  }
  
  /**
   * A fiscal code allows models 1 to 3, and any other case allows models 4 and up. Within each
   * range the study code narrows the choice further.
   */
  public boolean isCorretto() {
    if(isCodiceFIscale) {
      // i modelli da compilare sono solo quelli da 1 a 3 
      if (modelloDichiarazione > 3 ) {
        descrizioneErrore = "Il modello dichiarazione scelto non e' congruente con il codice fiscale digitato";
        return false;
      } else {
        // se e' lavoro autonomo il modello da compilare e' SOLO modello 1
        
        if (UtilityGerico.isLavoroAutonomo(codiceStudio)) {
          // Self-employment studies with a fiscal code allow only model 1.
          if (modelloDichiarazione != 1) {
            descrizioneErrore = "Il modello dichiarazione non e' congruente con lo studio";
            return false;
          }
        } else {
          // anche se non e' lavoro autonomo, se e' doppio allora si puo' compilare il modello 1
          if (!UtilityGerico.hasDoppioQuadroContabile(codiceStudio)) {
            if (modelloDichiarazione == 1) {
              descrizioneErrore = "Il modello dichiarazione non e' congruente con lo studio";
              return false;
            }
          }
        }
      }
    } else {
      if (modelloDichiarazione < 4) {
        descrizioneErrore = "Il modello dichiarazione scelto non e' congruente con la partita iva digitata";
        return false;
      } else {
        // se e' lavoro autonomo il modello da compilare e' solo quello 4 o 8
        if (UtilityGerico.isLavoroAutonomo(codiceStudio)) {
          // With a VAT number, self-employment studies allow only models 4 and 8. Other studies
          // reject those two models unless they have a double accounting form.
          if ((modelloDichiarazione != 4) && (modelloDichiarazione != 8)) {
            descrizioneErrore = "Il modello dichiarazione non e' congruente con lo studio";
            return false;
          }
        } else {
          // anche se non e' lavoro autonomo, se e' doppio allora si puo' compilare il modello 4 o 8
          if (!UtilityGerico.hasDoppioQuadroContabile(codiceStudio))  {
            if ((modelloDichiarazione == 4) || (modelloDichiarazione == 8)) {
              descrizioneErrore = "Il modello dichiarazione non e' congruente con lo studio";
              return false;
            }
          }
        }
        
      }
    }
    
    // descrizioneErrore is not cleared on success, so an earlier error text stays readable.
    return true;
    
  } 
}
