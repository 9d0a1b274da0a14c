/*
 * Builds and shows a modal Swing option dialog from a vector whose first element is a one-letter
 * type code and whose other elements are message lines. lanciaMessaggio splits the vector, storing
 * the code in tipoMessaggio, then impostaMessaggio picks icon, title, buttons and line width for
 * that code, formattaMessaggio wraps the lines, creaLista puts them in a scrolling list and
 * showOptionDialog shows it. These steps share instance fields, so the type must be stored before
 * the settings are chosen and the width set before wrapping. The returned int is the index of the
 * pressed button.
 */
package zallavo.IDTE.studi2009.gericomotore.common;

import zallavo.IDTE.studi2009.libreria.gerico.GericoConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class Messaggio implements GericoConstants
{
	/**
	 * Type codes read from the first element of the message vector; impostaMessaggio also handles
	 * the literal codes "C", "A" and "S".
	 */
	public static final String ATTENZIONE  = "W";
	public static final String ERRORE      = "E";
	public static final String INFORMAZIONE = "I";   
	public static final String DOMANDA     = "Q";
    
	/**
	 * Return values match button indices: for ATTENZIONE index 0 is "Correggi" and 1 "Continua",
	 * for DOMANDA 0 is "Si" and 1 "No".
	 */
	public static final int CORREGGI = 0; 
	public static final int CONTINUA = 1; 
	
	public static final int OK = 0; 
	public static final int SI = 0; 
	public static final int NO = 1; 
	
	public static final int CONGRUITA = 0;

	public static final int NON_SALVARE = 2; 
	


	private String ICONA_ERRORE;
	private String ICONA_ATTENZIONE;
	private String ICONA_INFORMAZIONE;
	private String ICONA_DOMANDA;

	private Component componentParent = null;
	private String[] bottoni          = null;
	private String bottoneSelezionato = null;
	private Icon icona                = null;
	private String titolo             = null;

	private int option;
	private String tipoMessaggio;

	/**
	 * Wrap width in characters, reset for each message by impostaMessaggio and also the base of
	 * the fallback cut in formattaMessaggio.
	 */
	private int lunghezzaRiga   = 80;
	/**
	 * Width of the blank line appended after the message, set to the title length plus 40.
	 */
	private int lunghezzaMinima = 0;



	/**
	 * Crea un pannello a scorrimento contenente una <code>JList</code> con le righe del messaggio.
	 *
	 * @param vettoreDescrizioniFinali <code>String[]</code>
	 * @return <code>JScrollPane</code>
	 */
	private JScrollPane creaLista(String[] vettoreDescrizioniFinali) 
	{
		try 
        {
			JList listaErrori=null;
            
			// Creazione del pannello
			listaErrori = new JList(vettoreDescrizioniFinali);
			listaErrori.getAccessibleContext().setAccessibleName("Lista errori");
			listaErrori.getAccessibleContext().setAccessibleDescription("Lista errori");
            
			listaErrori.setRequestFocusEnabled(false);
			// The selection colour equals the background, so a clicked row does not look selected.
			listaErrori.setBackground( new Color(204,204,204));
			listaErrori.setSelectionBackground(new Color(204,204,204));    
            
			JScrollPane pannelloScroll = new JScrollPane();
			pannelloScroll.getAccessibleContext().setAccessibleName("Pannello Scorrimento");
			pannelloScroll.getAccessibleContext().setAccessibleDescription("Pannello scorrimento");
            
			// At most 15 rows are visible and longer messages scroll; shorter ones show exactly
			// their rows and the scroll pane loses its border.
			listaErrori.setVisibleRowCount(15);
            
			if (vettoreDescrizioniFinali.length <= 15)
            {
				//il messaggio è inferiore alle 15 righe
				listaErrori.setVisibleRowCount(vettoreDescrizioniFinali.length);
				EmptyBorder eb = new EmptyBorder(new Insets(0,0,0,0));
				pannelloScroll.setBorder(eb);
			}
			pannelloScroll.setViewportView(listaErrori);
            
			return pannelloScroll;  
		}
		catch(Throwable e)
        {
			// Any failure while building the list yields null instead of an exception.
			return null;      
		}
	}
    
	/**
	 * Formattazione messaggio. 
	 *
	 * @param messaggio 
	 * @param lungRiga
	 * @return <code>String[]</code>
	 */
	private String[] formattaMessaggio( String[] messaggio, int lungRiga )
	{
		String[] mess           = (String[])null;
		int inizio              = 0;
		String riga             = null;
		mess = messaggio;
		Vector messaggioFormattato = new Vector(1, 1);
		for(int j = 0;  j < mess.length;  j++)
		{
            
			inizio = 0;
			riga = mess[j];
			while (riga.length() > 0)
			{
				// Drops the piece already emitted plus the space skipped by inizio++; on the first
				// pass inizio is 0, so the line is taken whole.
				riga = riga.substring(inizio);
				if (riga.length() <= lungRiga)
				{
					messaggioFormattato.addElement(riga);
					break;
				}
				// cerca all'indietro l'ultimo spazio entro la lunghezza della riga
				for (inizio = lungRiga;
				     riga.charAt(inizio) != ' ' && inizio != 0;
				     inizio--)
					;
				// charAt(lungRiga) is in range because the line is longer than lungRiga here, and
				// the scan stops at the last space at or before that index; if none is found it
				// reaches 0 and the cut falls back to lunghezzaRiga - 10. With width 50 and a
				// 70-character line whose last space in range is at 45, characters 0 to 44 are
				// emitted and the next pass starts at 46 with 24 characters, emitted whole.
				if (inizio <= 0)
					inizio = lunghezzaRiga - 10;
				messaggioFormattato.addElement(riga.substring(0, inizio));
				inizio++;
			}
		}
		// As the widest cell, this line of lunghezzaMinima spaces keeps the list at least that
		// wide.
		messaggioFormattato.addElement(lineaVuota(lunghezzaMinima));
		String[] messReturn = new String[messaggioFormattato.size()];
		int i = 0;
		for(i = 0; i < messaggioFormattato.size(); i++)
			messReturn[i] = (String)messaggioFormattato.elementAt(i);
		return messReturn;
	}
	/**
	 * Impostazione messaggio.
	 */
	private void impostaMessaggio(Vector message)
	{
		try
		{
			// From lanciaMessaggio this gets the already emptied vector, so the size is 0 and the
			// width is 50, or 70 for type "C".
			if(message.size() > 2)
				lunghezzaRiga = 80;
			else lunghezzaRiga = 50;
            
			if ((tipoMessaggio.equals(Messaggio.ATTENZIONE)))
			{
				icona = new ImageIcon(ICONA_ATTENZIONE);
				titolo = "Attenzione";
				bottoni = new String[] { "Correggi", "Continua" };
				bottoneSelezionato = "Correggi";
			}
			else if (tipoMessaggio.equals(Messaggio.ERRORE))
			{
                icona = new ImageIcon(ICONA_ERRORE);
                titolo = "Errore";
                bottoni = new String[] { "  Ok  " };
				bottoneSelezionato = "  Ok  ";      
			}
			else if (tipoMessaggio.equals(Messaggio.INFORMAZIONE))
			{
                icona = new ImageIcon(ICONA_INFORMAZIONE);
                titolo = "Informazione";
                bottoni = new String[] { "  Ok  " };
				bottoneSelezionato = "  Ok  ";      
			}
			else if (tipoMessaggio.equals(Messaggio.DOMANDA))
			{
                icona = new ImageIcon(ICONA_DOMANDA);
                titolo = "Domanda";
                bottoni = new String[] { "  Si  ", "  No  " };
				bottoneSelezionato = "  Si  ";      
			}
			else if (tipoMessaggio.equals("C"))
			{
				icona = new ImageIcon(ICONA_ATTENZIONE);
				titolo = "Riepilogo dati anomali riscontrati - calcolo non effettuabile";
				bottoni = new String[] { "  Ok  " };
				bottoneSelezionato = "  Ok  ";
				lunghezzaRiga += 20;      
			}
			else if (tipoMessaggio.equals("A"))
			{
				icona = new ImageIcon(ICONA_ATTENZIONE);
				titolo = "Attenzione";
				bottoni = new String[] { "Procedi", "Annulla" };
				bottoneSelezionato = "Procedi";
			}
			
			if (tipoMessaggio.equals("S")){
				icona = new ImageIcon(ICONA_ATTENZIONE);
				titolo = "Attenzione";
				bottoni = new String[] { "Correggi", "Non Salvare" };
				bottoneSelezionato = "Correggi";      			
			}
			
			
			// Needs titolo: for an unknown code on a fresh instance titolo is null, the exception
			// is caught below and lunghezzaMinima keeps its previous value.
			lunghezzaMinima = titolo.length() + 40;
		}
		catch(Throwable e)
		{
		}
	}
    
	/**
	 *
	 * @param parentComponent <code>Component</code>
	 * @param message <code>String[]</code>
	 * @return <code>int</code>
	 */
	public int lanciaMessaggio( Component parentComponent, String[] message)
	{
		Vector v = new Vector();
		for (int i=0;i<message.length;i++){
			v.addElement(message[i]);
		}
		return lanciaMessaggio( parentComponent, v);
	}	

	/**
	 *
	 * @param parentComponent <code>Component</code>
	 * @param message <code>Vector</code>
	 * @return <code>int</code>
	 */
	public int lanciaMessaggio( Component parentComponent, Vector message)
	{
		String[] messaggioFormattato = new String[] { "" };
        
		// Kept for showOptionDialog, which positions the dialog relative to this component.
		componentParent = parentComponent;
        
		// With an empty vector the list holds one empty row, and icon, title and buttons stay as
		// any earlier call left them.
		if( message.size() > 0 )
		{
			// vectorToArray stores the type code in tipoMessaggio, which impostaMessaggio reads
			// next; the caller's vector is then emptied.
			String[] messaggio = vectorToArray( message );
			message.removeAllElements();
			impostaMessaggio( message );
			messaggioFormattato = formattaMessaggio( messaggio, lunghezzaRiga );
		}
        
		JScrollPane js = creaLista( messaggioFormattato );
		js.getAccessibleContext().setAccessibleName("Pannello Scorrimento");
		js.getAccessibleContext().setAccessibleDescription("Pannello scorrimento");
        
		return showOptionDialog(js);
	}
    
    /**
     *
     * @param minLength
     */
    private String lineaVuota( int minLength )
	{
		char[] s = new char[minLength];
		for(int i = 0; i < minLength;  i++) 
        {
			s[i] = ' ';
        }
		return String.valueOf(s);
	}
    
	/**
	 * Constructor class.
	 */
	public Messaggio()
	{
		// Icon paths are PATH_INIZIALE from GericoConstants followed by "immagini." and the file
		// name.
		ICONA_ERRORE = PATH_INIZIALE + "immagini" + "." + "errore.gif";
		ICONA_ATTENZIONE = PATH_INIZIALE + "immagini" + "." + "attenz.gif";
		ICONA_INFORMAZIONE = PATH_INIZIALE + "immagini" + "." + "info.gif";
		ICONA_DOMANDA = PATH_INIZIALE + "immagini" + "." + "domanda.gif";
	}
    

	/**
	 * Test when you run this program main.
	 */
	public static void main(String[] args) 
	{
		// Shows a type "C" dialog with a single line, then exits.
		Messaggio msg = new Messaggio();
		Vector vettoreMessaggi = new Vector(1,1);
		String[] risultato = (String[])null;
		String tipo="C";
		Vector vSomma = new Vector();
		String messaggio1 = "- Base in";
		String messaggio2 = "- la somma delle percentuali da A01 a A018 deve ess 100";
		String messaggio3 = "- i seguenti file non esistono : 00000.ser 00001.ser 00003.ser 00004.ser ciao a tutti!";
		String messaggio4 = "- i seguenti file non esistono : 00000.ser 00001.ser 00003.ser 00004.ser ciao a tutti!";
		String messaggio5 = "- i seguenti file non esistono : 00000.ser 00001.ser 00003.ser 00004.ser ciao a tutti!";
		String messaggio6 = "- i seguenti file non esistono : 00000.ser 00001.ser 00003.ser 00004.ser ciao a tutti!";

		vettoreMessaggi.addElement(tipo);
		vettoreMessaggi.addElement(messaggio1);

		risultato=null;
		msg.lanciaMessaggio((Component)null, vettoreMessaggi);
		
		System.exit(0);
	}

	private int showOptionDialog(Object js) {
		int ritorno = 0;
		// Closing the dialog without a button returns -1, so it is shown again until a button is
		// chosen; the result is that button's index in bottoni.
		while ((ritorno = JOptionPane.showOptionDialog(componentParent,
		                                               js,
		                                               titolo,
		                                               option,
		                                               JOptionPane.ERROR_MESSAGE,
		                                               icona,
		                                               bottoni,
		                                               bottoneSelezionato))
		        == -1) {}
			return ritorno;
	}

	private String[] vectorToArray(Vector messaggio)
	{
		// One slot fewer than the vector because the first element is the type code, so the vector
		// must hold at least one element.
		String[] messaggioConParametri = new String[messaggio.size()-1];
		Enumeration en = messaggio.elements();
		tipoMessaggio = (String) en.nextElement();
		int i = 0;
		while( en.hasMoreElements() )
		{
			messaggioConParametri[i] = (String)en.nextElement();
			i ++;
		}
		return messaggioConParametri;
	} 
}
