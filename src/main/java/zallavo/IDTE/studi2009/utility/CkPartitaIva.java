/*
 * Validates the check digit of an 11-digit partita IVA. Digits at even indices 0 to 8 are summed
 * as they are, and digits at odd indices 1 to 9 are doubled, with the digits of each product
 * summed. The last digit must then bring the total to a multiple of 10.
 */
package zallavo.IDTE.studi2009.utility;

public class CkPartitaIva
{
    
    private String partitaiva;
    
  
    /**
     * @param s
     * @return true se il codice partita Iva è corretto, false altrimenti        
     */
    public boolean controlPartIva(String s) 
    {
        try {
            CkPartitaIva pi = new CkPartitaIva();
            pi.setPartitaIva(s);
            //
            String elem = null;
            int totale=0;
            
            int appo=0;
            int appoggio=0;
            int i=0;
            int j=0;
            for(i=1; i<11;i+=2)
            {
                elem=pi.getPartitaIva().substring(i,i+1);
                
                appoggio = pi.daStringaaIntero(elem);
                // For example, 7 doubles to 14, whose digits add 1 + 4 = 5 to the total.
                appo=appoggio*2;
                String s2 = String.valueOf(appo);
                for(j=0; j<s2.length();j++)
                {
                    elem=s2.substring(j,j+1);
                    totale+= pi.daStringaaIntero(elem);
                }
            }       
            
            
            for(int k=0; k<9;k+=2)
            {
                elem=pi.getPartitaIva().substring(k,k+1);
                totale+=pi.daStringaaIntero(elem);
            }
            elem=pi.getPartitaIva().substring(10,11);
            
            appoggio=pi.daStringaaIntero(elem);
            int ultimocarattere=appoggio;
            
            
            // A total ending in 0 needs check digit 0; otherwise, for a total of 37, it needs 10 -
            // 7 = 3.
            if (totale%10== 0){
                if (totale%10==ultimocarattere)
                    return true;
                else
                    return false;
            }
            
            else if (10-(totale%10)==ultimocarattere)
                return true;
            else
                return false;
            
        } catch (Exception e) {
            // Non-digit characters, a null, or a string shorter than 11 characters make the
            // parsing or substring throw, which gives false.
            return false;
        }
        
    }
    public int daStringaaIntero(String elem1)
    {
        Integer appoggio1 = Integer.valueOf(elem1);
        return appoggio1.intValue();
    }
    
    
    
    public String getPartitaIva()
    {
        String s= new String(partitaiva);
        return s;
    }
    
    public void setPartitaIva(String s1)
    {
        partitaiva=new String(s1);
    }
}
