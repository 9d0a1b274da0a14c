/*
 * Validates a 16-character codice fiscale by its check character. Each of the first 15 characters
 * becomes a number from its position in one of four lookup vectors, chosen by whether the
 * character is a digit and whether its index is even or odd. The sum modulo 26 must equal the
 * position of the 16th character in the A–Z vector. checkcontrol builds a fresh instance, fills
 * the four static vectors through the crea methods, then reads them through the getVect methods,
 * so the lookups work only after those fills.
 */
package zallavo.IDTE.studi2009.utility;

import java.util.Vector;

public class CheckDigit
{
    private String codfisc;
    /**
     * The lookup tables are static, so every instance shares them, and each checkcontrol call
     * rebuilds all four before use.
     */
    private static Vector cd;
    private static Vector cp;
    private static Vector nd;
    private static Vector np;
    private static Vector ceck;
    
    /**
     * 
     * @param cod
     * @return true se codice fiscale è corretto, false altrimenti      
     */
    public boolean checkcontrol(String cod)
    {
        try{
            CheckDigit cf = new CheckDigit();
            // The tables hold only capital letters and digits, so the code is expected in
            // uppercase; other characters find no entry.
            cf.setcodfisc(cod);
            cf.creaCarattereDispari();
            cf.creaCaratterePari();
            cf.creaNumeroDispari();
            cf.creaNumeroPari();
            int appoggio=0;
            // Only indices 0 to 14 are summed; index 15 is the check character, and anything past
            // it is ignored.
            for(int i=0; i<15;i++)
            {
                char ciar=cf.getcodfisc().charAt(i);
                String elem=cf.getcodfisc().substring(i,i+1);
                int resto = 0;
                resto=i%2;
                // Index parity picks the table: even indices (the first, third and later
                // odd-numbered characters) use the odd-position tables, and odd indices use the
                // even-position ones.
                switch (resto){
                case 0:
                    //
                    //sono in corrispondenza di posizione dispari
                    //
                    //il carattere controllato è un numero
                    //
                    if (Character.isDigit(ciar)) 
                    {
                        // For example, a '0' here adds 1 and a '1' adds 0, because nd holds "1" at
                        // index 0 and "0" at index 1.
                        appoggio += cf.getVectNumDisp(elem);
                    }
                    //
                    //il carattere controllato è una lettera
                    //
                    else 
                    {
                        // The value is the letter's position in cd, so 'B' adds 0 and 'A' adds 1.
                        appoggio += cf.getVectCarDisp(elem);
                    }
                    break;
                    //
                    //sono in corrispondenza di posizione pari
                    //
                case 1:
                    //
                    //il carattere controllato è un numero
                    //
                    if (Character.isDigit(ciar)) 
                    {
                        // np lists 0 to 9 in order, so a digit here adds its own value.
                        appoggio += cf.getVectNumPari(elem);
                    }
                    // 
                    //il carattere controllato è una lettera
                    //
                    else
                    {
                        // cp lists A to Z in order, so 'A' adds 0 and 'Z' adds 25.
                        appoggio += cf.getVectCarPari(elem);
                    }
                    break;
                }
            }
            //rintraccio il check-digit del codice fiscale
            
            String ceckdigit = cf.getcodfisc().substring(15,16);
            
            //il resto della somma modulo 26 deve corrispondere alla lettera di controllo
            if (appoggio%26==cf.getVectCarPari(ceckdigit))
                return true;
            
            return false;
        }
        catch (Exception e)
        {
            // A null code, a code shorter than 16 characters, or any other runtime failure ends as
            // false instead of an exception.
            return false;
        }
        
    }
    
    public Vector creaCarattereDispari()
    {
        cd= new Vector();
        cd.addElement("B");
        cd.addElement("A");
        cd.addElement("K");
        cd.addElement("P");
        cd.addElement("L");
        cd.addElement("C");
        cd.addElement("Q");
        cd.addElement("D");
        cd.addElement("R");
        cd.addElement("E");
        cd.addElement("V");
        cd.addElement("O");
        cd.addElement("S");
        cd.addElement("F");
        cd.addElement("T");
        cd.addElement("G");
        cd.addElement("U");
        cd.addElement("H");
        cd.addElement("M");
        cd.addElement("I");
        cd.addElement("N");
        cd.addElement("J");
        cd.addElement("W");
        cd.addElement("Z");
        cd.addElement("Y");
        cd.addElement("X");
        return cd;
    }
    
    public Vector creaCaratterePari()
    {
        cp = new Vector();
        cp.addElement("A");
        cp.addElement("B");
        cp.addElement("C");
        cp.addElement("D");
        cp.addElement("E");
        cp.addElement("F");
        cp.addElement("G");
        cp.addElement("H");
        cp.addElement("I");
        cp.addElement("J");
        cp.addElement("K");
        cp.addElement("L");
        cp.addElement("M");
        cp.addElement("N");
        cp.addElement("O");
        cp.addElement("P");
        cp.addElement("Q");
        cp.addElement("R");
        cp.addElement("S");
        cp.addElement("T");
        cp.addElement("U");
        cp.addElement("V");
        cp.addElement("W");
        cp.addElement("X");
        cp.addElement("Y");
        cp.addElement("Z");
        return cp;
    }
    
    /**
     * The blank entries are padding, so each digit's index in this vector is the amount it adds;
     * for example, "2" sits at index 5.
     */
    public Vector creaNumeroDispari()
    {
        nd= new Vector();
        nd.addElement("1");
        nd.addElement("0");
        nd.addElement(" ");
        nd.addElement(" ");
        nd.addElement(" ");
        nd.addElement("2");
        nd.addElement(" ");
        nd.addElement("3");
        nd.addElement(" ");
        nd.addElement("4");
        nd.addElement(" ");
        nd.addElement(" ");
        nd.addElement(" ");
        nd.addElement("5");
        nd.addElement(" ");
        nd.addElement("6");
        nd.addElement(" ");
        nd.addElement("7");
        nd.addElement(" ");
        nd.addElement("8");
        nd.addElement(" ");
        nd.addElement("9");
       return nd;
    }
    
    public Vector creaNumeroPari()
    {
        np= new Vector();
        np.addElement("0");
        np.addElement("1");
        np.addElement("2");
        np.addElement("3");
        np.addElement("4");
        np.addElement("5");
        np.addElement("6");
        np.addElement("7");
        np.addElement("8");
        np.addElement("9");
       return np;
    }
    
    public String getcodfisc()
    {
        // codfisc must be set through setcodfisc before this copy can be made.
        String s= new String(codfisc);
        return s;
    }
    
    public int getVectCarDisp(String elem)
    {
        return cd.indexOf(elem);
    }
    
    public int getVectCarPari(String elem)
    {
        return cp.indexOf(elem);
    }
    
    public int getVectNumDisp(String elem)
    {
        return nd.indexOf(elem);
    }
    
    public int getVectNumPari(String elem)
    {
        return np.indexOf(elem);
    }
    
    public void setcodfisc(String s)
    {
        codfisc= new String(s);
    }
}
