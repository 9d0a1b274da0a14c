package zallavo.IDTE.studi2009.utility;

import zallavo.IDTE.studi2009.gericomotore.modelEntity.CalcoloSet;
import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2009.libreria.gerico.UtilityGerico;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FiltroPosizione implements GericoConstants
{
    private String m_cLetteraQM;
    
    private Vector m_vecCodiciOld = null;
    private Vector m_vecCodiciNew = null;
    
    private FiltroPosizione(String codiceNumeroQM)
    {
    
        m_vecCodiciOld = new Vector();
        m_vecCodiciNew = new Vector();
        if (codiceNumeroQM != null && codiceNumeroQM.length() != 0) {
            // Only the first character is kept; it is the letter that marks multiple-form keys.
            m_cLetteraQM = codiceNumeroQM.substring(0,1);
        }
    }
    
    public static FiltroPosizione getInstance(String codiceStudio, String codiceNumeroQM)
    {
        // se il codice studio passato non e' un codiceStudio 2007 o 2008 restituisci null
        if (! (UtilityGerico.isStudio2007(codiceStudio) || UtilityGerico.isStudio2008(codiceStudio)))
            return null;
            
        codiceStudio = codiceStudio.toLowerCase();
        
        // costruisco nome file di raccordo oldnew dello studio
        // il nome e' costruito nel modo seguente codiceStudiolowerCase + "." +
        // codiceStudiolowerCase + "oldnew.txt"
        StringBuffer sbNomefile = new StringBuffer();
        sbNomefile.append(codiceStudio);
        sbNomefile.append(".");
        sbNomefile.append(codiceStudio);
        // For example "sg41u" gives "sg41u.sg41uoldnew.txt".
        sbNomefile.append("oldnew.txt");

        FiltroPosizione fp = new FiltroPosizione(codiceNumeroQM);
        
        // carica i dati nei vector
        if (!fp.caricaFileDiRaccordo(sbNomefile.toString())) {
            // A missing file ends the run (logEccezioni exits).
            MetodiUtili.logEccezioni(new Exception("File 'oldnew' non trovato per lo studio "+
                                                        codiceStudio));
            return null;                                  
        }
        else
            return fp;
    }
    
    private boolean caricaFileDiRaccordo(String fileRaccordo)
    {
        return caricaVettori(fileRaccordo);
    }
    
    private boolean caricaVettori(String fileRaccordo)
    {
        // le righe del file alternano chiave old e chiave new, a partire dalla old
        char scelta = 'o';
        String riga = null;
        Vector righeFile = CalcoloSet.leggi(fileRaccordo);
        if (righeFile == null)
            return false;

        for (int i=0; i<righeFile.size(); i++) {
            riga = ((String)(righeFile.elementAt(i))).trim();

            // se la stringa è vuota o inizia con '//' passa alla riga
            // successiva
            if ( riga.length() == 0 || riga.startsWith("//") )
                continue;

            switch(scelta) {
            case 'o':
                m_vecCodiciOld.addElement(riga);
                scelta = 'n';
                break;
            case 'n':
                m_vecCodiciNew.addElement(riga);
                scelta = 'o';
                break;
            }
        }
        // Success only means the file was read; an empty file still returns true.
        return true;
    }
    
    /**
     * La hash in input rappresenta l'insieme delle chiavi presenti in un file
     * di input dello studio. Ogni chiave viene controllata nel vettore dei 
     * nomi 'new' e se trovata viene sostituita con il corrispettivo nome
     * nel vettore 'old' 
     * @param campi chiavi e valori del file di input
     * @return nuova hashtable con le chiavi convertite
     */
    public Hashtable filtraCampi(Hashtable campi)
    {
        Hashtable hashtableTrasformata = new Hashtable();
        
        String keyOriginale = null;
        String keyOriginale2 = null;
        Vector vecCodiciDaSostituire = null;
        Vector vecCodiciDaUtilizzare = null;
        Enumeration campiEnumeration = campi.keys();
        Object obj = null;
        String numeroQM = null;
        int indice;
        StringBuffer keyDaUtilizzare = null;
        
        // le chiavi 'new' vengono sostituite con le corrispondenti 'old'
        vecCodiciDaSostituire = m_vecCodiciNew;
        vecCodiciDaUtilizzare = m_vecCodiciOld;
        
        // effettua il filtraggio delle chiavi
        while(campiEnumeration.hasMoreElements()) {
            keyOriginale = (String) campiEnumeration.nextElement();
            // se la chiave originale è compresa nei quadri multipli
            // spezza la chiave in due parti
            if (keyOriginale.length()==8 && m_cLetteraQM != null && keyOriginale.startsWith(m_cLetteraQM)){
                try {
                    // The parse only checks the form; a key like "A12B4567" fails it and is kept
                    // whole.
                    Integer.parseInt(keyOriginale.substring(1));
                    numeroQM = keyOriginale.substring(6);
                    keyOriginale2 = keyOriginale.substring(0,6);
                }
                catch(NumberFormatException ne){
                    // numeroQM stays null here, so no suffix is added back.
                    keyOriginale2 = keyOriginale;
                }
            }
            else
                keyOriginale2 = keyOriginale;
                
            obj = campi.get(keyOriginale);
            
            // verifica se la chiave è presente tra quelle che devono
            // essere sostituite
            // se si recupera la chiave da utilizzare
            indice = vecCodiciDaSostituire.indexOf(keyOriginale2);
            if (indice!=-1) {
                keyDaUtilizzare = new StringBuffer((String) vecCodiciDaUtilizzare.elementAt(indice));
                if (numeroQM != null)
                    keyDaUtilizzare.append(numeroQM);
                
                // Two input keys that map to the same old key overwrite each other, and the last
                // one enumerated wins.
                hashtableTrasformata.put(keyDaUtilizzare.toString(), obj);
                
            }
            else {
                hashtableTrasformata.put(keyOriginale, obj);
            }
            // Reset so that a suffix never carries over to the next key.
            numeroQM = null;
        }
        
        return hashtableTrasformata; 
    }
    
    /**
     * Changes the map in place: new codes for commune and province become old codes.
     */
    public void filtraCodeComune1Provincia1(Hashtable hashCampiMotore)
    {
        String codiceComune1 = (String) hashCampiMotore.get("comune1QuadroMultiplo");
        String codiceProvincia1 = (String) hashCampiMotore.get("provincia1QuadroMultiplo");
        
        int i = -1;
        
        if (codiceComune1 != null) {
            i = m_vecCodiciNew.indexOf(codiceComune1);
            if ( i >=0 )
                hashCampiMotore.put("comune1QuadroMultiplo", m_vecCodiciOld.elementAt(i));
        }
        
        if (codiceProvincia1 != null) {
            i = m_vecCodiciNew.indexOf(codiceProvincia1);
            if ( i >= 0 )
                hashCampiMotore.put("provincia1QuadroMultiplo", m_vecCodiciOld.elementAt(i));
        }
    }
    
    public String getCodiceOld(String codice) 
    {
        // With no loaded mapping the code is returned unchanged.
        if ( m_vecCodiciNew == null || m_vecCodiciOld == null || 
             m_vecCodiciNew.isEmpty() || m_vecCodiciOld.isEmpty() )
        {
            return codice;
        }
        String codiceOld = "";
        int index = m_vecCodiciNew.indexOf(codice);
        if ( index != -1 ){
            if ( m_vecCodiciOld.get(index) != null )
                return (String) m_vecCodiciOld.get(index);
    
        }
        return codice;
    }
}
