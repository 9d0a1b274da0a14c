package zallavo.IDTE.studi2009.campi;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

public class ModelloDichiarazioneModel extends DefaultComboBoxModel {

    public ModelloDichiarazioneModel() {
        super(GericoConstants.MODELLI_DICHIARAZIONE);
        // Requires MODELLI_DICHIARAZIONE to hold at least one entry.
        this.setSelectedIndex(0);
    }

    /**
     * Ritorna l'indice selezionato a partire da 1, oppure -1 se nessun elemento e' selezionato.
     */
    public int getSelectedIndex() {
        int selectedIndex = super.getSelectedIndex();
        if (selectedIndex == -1){
            return selectedIndex;
        }else{
            // One-based, e.g. the first element gives 1, while setSelectedIndex still takes a
            // zero-based index.
            return ++selectedIndex;
        }
    }
}
