/*
 * Table-column description parsed from one text row. Its length comes from a shared beans.txt
 * properties table when that table defines one for the row's type.
 */
package zallavo.IDTE.studi2009.modelEntity;

import zallavo.IDTE.studi2009.utility.MetodiUtili;

import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

public class RigaTabellaBeanModel
{
    private String tipo=null;
    private String codice=null;
    private String descrizione=null;
    private int lunghezza;

    /**
     * Loaded once on first lookup and shared by all instances.
     */
    private static Properties beans =null;

    private boolean solaScrittura;

    /**
     * Expects tipo*codice*descrizione with an optional fourth length token, optionally followed by
     * "#" and more text, which sets solaScrittura. For example, "N*01*Importo*5#x" gives
     * solaScrittura true and, if beans has no length for N, lunghezza 5. Fewer than three "*"
     * tokens make nextToken throw.
     */
    public RigaTabellaBeanModel(String riga) {
        StringTokenizer st = new StringTokenizer(riga,"#");
        /*
         * Prima di procedere andrebbe fatto il controllo sull'esistenza dopo l'*
         *
         */

        if(st.countTokens()>1)
            this.solaScrittura = true;

        st = new StringTokenizer(st.nextToken(),"*");
        this.tipo = st.nextToken();
        this.codice = st.nextToken();
        this.descrizione = st.nextToken();

        // A beans value with two or more "*" tokens overrides the row's length with its second
        // token, so "x*11" gives 11. Otherwise the row's fourth token is used, or 1 when it is
        // absent.
        String valore = getProperty(this.tipo);
        StringTokenizer valoreToken = new StringTokenizer(valore,"*");
        if(valoreToken.countTokens()>1)
        {
        	valoreToken.nextToken();
        	this.lunghezza = Integer.parseInt(valoreToken.nextToken());
        }
        else
        {
	        if(st.hasMoreElements())
	            this.lunghezza = Integer.parseInt(st.nextToken());
	        else
	        	this.lunghezza = 1;
	
        }
    }

    public String getCodice() {
        return this.codice;
    }

    public String getDescrizione() {
        return this.descrizione;
    }

    public int getLunghezza() {
        return this.lunghezza;
    }

    /**
     * If loading fails, the message is printed and beans stays an empty table. Lookups then return
     * null, and loading is not retried because beans is no longer null.
     */
    private String getProperty(String key)
    {
        if(beans==null)
        {
			try
			{
	            beans = new Properties();
	            beans.load(this.getClass().getResourceAsStream(MetodiUtili.
	                getInputStreamDati(new StringBuilder().append("zallavo.IDTE.studi2009.dati_gerico."+
	                    "beans.txt").toString())));
	        }
	        catch (IOException ioe)
	        {
	        	System.out.println(
	                    new StringBuilder().append("Impossibile leggere il file ")
	                    .append("zallavo.IDTE.studi2009.dati_gerico."+
	                        "beans.txt").toString());
	        }
        }
        return beans.getProperty(key);
    }

    public String getTipo() {
        return this.tipo;
    }

    public boolean isSolaScrittura() {
        return this.solaScrittura;
    }

    public String toString() {
        return new StringBuilder().append(super.toString()).append("[").
            append("tipo=").append(this.tipo).append(", ").append("codice=")
            .append(this.codice).append(", ").append("descrizione=").
            append(this.descrizione).append(", ").append("lunghezza=").append(
            this.lunghezza).append("]").toString();
    }

}
