package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.anomalie.NonCoerenzaException;
import zallavo.IDTE.studi2009.campi.GericoModel;
import zallavo.IDTE.studi2009.campi.NumericModel;
import zallavo.IDTE.studi2009.campi.ToggleButtonModel;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Classe generica per i controlli tra campi fondata su di una struttura
 *  predefinita del controllo nel database.
 *  Struttura del controllo:
 *
 *  stringa1:Testa*Modoperando1*Modoperando2_operatoreRelazionale_Numero%errore&campi1&campi2[&campi3[&campi4]]
 *  stringa2:Testa*Modoperando1*Modoperando2_operatoreRelazionale_Modoperando3*Modoperando4%errore&campi1&campi2[&campi3]
 *
 *  dove :
 *		Testa è il primo elemento, che viene ignorato;
 *		stringa2 si usa quando il secondo membro è un'espressione invece che un numero;
 *		Modoperando è composto da un operatore + - x / seguito dal codice del
 *			GericoModel corrispondente oppure da un numero.
 *		operatoreRelazionale è uno tra <= >= > < == !=
 *		Numero è un qualsiasi valore
 *		errore è il codice numerico dell'errore
 *		campi è la lista, separata da *, dei campi di cui visualizzare i messaggi
 */
public class ControlloTemplate2 extends GericoControllo {

    private String relationalOp;
    private double value;

    private Vector listaModel2 = new Vector(); // lista dei modelli del secondo membro ...
    private Vector listaOperandi1= new Vector();
    private Vector listaOperandi2= new Vector();
    private Vector op = new Vector(); // operatori del primo membro
    private Vector op2 = new Vector(); // operatori del secondo membro
    private Hashtable componentiModel;

    /**
     *  Costruttore.
     *  @param  spec_line       riga di specifica
     *  @param  componentiModel riferimenti ai componentimodel
     *  @param  nomeQuadro      nome del quadro su cui si sta operando
     *  @throws NonCoerenzaException
     */
    ControlloTemplate2(String spec_line, Hashtable componentiModel, String nomeQuadro) throws NonCoerenzaException {

        this.nomeQuadro = nomeQuadro;
        // Kept because operands are resolved only at verifica time, through getValue.
        this.componentiModel = componentiModel;

        StringTokenizer strTok = new StringTokenizer(spec_line, "%");
        StringTokenizer strTok2 = new StringTokenizer(strTok.nextToken(), "_");
        StringTokenizer strTok3 = new StringTokenizer(strTok2.nextToken(), "*");

        // il primo elemento non è un operando
        strTok3.nextToken();
        
        String modelWithSign = null;
        String operatore = null;

        while (strTok3.hasMoreTokens()) {
            modelWithSign = strTok3.nextToken();

            operatore = modelWithSign.substring(0, 1);
            
            // Each operand must start with one of + - x /, otherwise the constructor throws
            // NonCoerenzaException.
            if (operatore.equals("+") || operatore.equals("-") || operatore.equals("x") || operatore.equals("/")){
                
                op.addElement(operatore);
                // listaOperandi1 holds every operand text, either a model code or a literal
                // number. Only codes found in componentiModel go into listaModel, so
                // getCampiControllati lists real fields only.
                listaOperandi1.addElement(modelWithSign.substring(1));
                
                if (componentiModel.get(modelWithSign.substring(1)) != null) {
                    addModel((GericoModel)componentiModel.get(modelWithSign.substring(1)));
                }
            } else {
            	throw new NonCoerenzaException("Errore nell'uso degli operatori algebrici prima espressione.");
            }
        }

        // secondo token
        relationalOp = strTok2.nextToken();

        // controllo della validità dell'operatore relazionale
        if (!(  relationalOp.equals("<") ||
                relationalOp.equals("<=") ||
                relationalOp.equals(">") ||
                relationalOp.equals(">=") ||
                relationalOp.equals("==") ||
                relationalOp.equals("!=")))
            throw new NonCoerenzaException("Errore nell'operatore relazionale.");

        // terzo token
        String s1 = strTok2.nextToken();
        try {
            value = (new Double(s1)).doubleValue();
        }
        catch (NumberFormatException nfe) {
            // qui vuol dire che s1 non è un numero ma un'espressione
            StringTokenizer strTok4 = new StringTokenizer(s1, "*");
            
            while (strTok4.hasMoreTokens()) {
                modelWithSign = strTok4.nextToken();
                
                operatore = modelWithSign.substring(0, 1);
                
                if (operatore.equals("+") || operatore.equals("-") || operatore.equals("x") || operatore.equals("/")){
                    
                    op2.addElement(operatore);
                    listaOperandi2.addElement(modelWithSign.substring(1));
                    
                    GericoModel gm = (GericoModel)componentiModel.get(modelWithSign.substring(1));
                    if (gm != null) {
                        listaModel2.addElement(gm);
                    }
                }
                else{
                    throw new NonCoerenzaException("Errore nell'uso degli operatori algebrici seconda espressione.");
                }   
            }
        }

        // quarto token
        try {
            strTok2 = new StringTokenizer(strTok.nextToken(), "&");

            // primo token
            codErrore = Integer.parseInt(strTok2.nextToken());

            // token successivi: campi dei messaggi
            while (strTok2.hasMoreTokens()) {
                strTok3 = new StringTokenizer(strTok2.nextToken(), "*");

                String[] campiMsg = new String[strTok3.countTokens()];

                int size = campiMsg.length;
                for (int j = 0; j < size; j++) {
                    campiMsg[j] = strTok3.nextToken();
                }
                this.campiMsg.addElement(campiMsg);
            }
        }
        catch (Exception e) {
        }
    }
    
    /**
     * Applies precedence: each run of x and / is collapsed first, then the results are added or
     * subtracted from left to right. The first operator is always treated as "+". For example,
     * operands A,B,C with operators +,x,+ and A=2, B=3, C=4 give 2*3=6, then 6+4=10. Dividing by a
     * zero value yields an infinite or NaN double.
     */
    private double calcolaValue(Vector operandi, Vector operatori) {

        Vector listaOperatoriNew = new Vector();
        Vector listaOperandiNew = new Vector();
        double val = 0;
        double tempVal = 0;
        boolean sw = false;
        String s = null;
        
        // l'operatore in posizione 0 deve essere il più
        listaOperatoriNew.add("+");
        
        // la prima posizione è coperta dall'operatore + inserito sopra
        for (int i=1; i < operatori.size(); i++){
            if(((String)operatori.elementAt(i)).equals("x")){
                if(sw){
                    tempVal = tempVal * getValue((String)operandi.elementAt(i));
                }
                else{
                    tempVal = getValue((String)operandi.elementAt(i-1)) * getValue((String)operandi.elementAt(i));
                }
                sw = true;
            }
            else if(((String)operatori.elementAt(i)).equals("/"))  {
                if(sw){
                    tempVal = tempVal / getValue((String)operandi.elementAt(i));
                }
                else{
                    tempVal = getValue((String)operandi.elementAt(i-1)) / getValue((String)operandi.elementAt(i));
                }
                sw = true;
            }
            else{
                
                if(sw){
                    // The partial product is stored as text and parsed back by getValue, since it
                    // is not a model key.
                    listaOperandiNew.add(Double.toString(tempVal));
                    listaOperatoriNew.add((String)operatori.elementAt(i));
                    
                }
                else{
                    listaOperandiNew.add((String)operandi.elementAt(i-1));
                    listaOperatoriNew.add((String)operatori.elementAt(i));
                }
                sw = false;
                tempVal = 0;
            }   
        }
        
        if(sw){
            listaOperandiNew.add(Double.toString(tempVal));
        }
        else{
            // Closes the last operand, which the loop has not added yet.
            listaOperandiNew.add((String)operandi.lastElement());
        }
        
        // raggruppati x /
        for (int i = 0; i < listaOperandiNew.size(); i++) {
            tempVal = getValue((String)listaOperandiNew.elementAt(i));
            // Any operator other than "+" subtracts.
            if (((String)listaOperatoriNew.elementAt(i)).equals("+")) {
                val += tempVal;
            } else {
                val -= tempVal;
            }
        }
        return val;
    }

    protected void creaMessaggioErrore() {
        StringBuffer appo = new StringBuffer();
        // For codes 320 and 62, only the text before the first ":" of the first message field is
        // kept, and campiMsg is replaced by that single entry. messaggio is always left empty.
        if (codErrore==320 || codErrore == 62) { // %s1 è un messaggio personalizzato proveniente dal database
            String s = ((String[])campiMsg.elementAt(0))[0];
            String[] _s = new String[1];
            if(s.indexOf(":") == -1){
                _s[0] = s;
            }
            else{
                _s[0] = s.substring(0, s.indexOf(":"));  
            }
            campiMsg.removeAllElements();
            campiMsg.addElement(_s);
        }
        messaggio = appo.toString();
    }

    public String[] getCampiControllati() {
        String[] arr = new String[listaModel.size() + listaModel2.size()];

        // campi del primo membro
        int size = listaModel.size();
        for (int j = 0; j < size; j++) {
            arr[j] = ((GericoModel)listaModel.elementAt(j)).getCode();
        }

        // campi del secondo membro
        int j = 0;
        int k = listaModel.size();
        size = listaModel2.size();
        for (; j < size; j++,
               k++) {
            arr[k] = ((GericoModel)listaModel2.elementAt(j)).getCode();
        }

        return arr;
    }

    public String getErrore() {
        errore = String.valueOf(codErrore);
        if (errore.equals("320")) {
            errore = "075";
        }
        else if (errore.equals("76")) {
            errore = "076";
        }
        else if (errore.equals("77")) {
            errore = "077";
        }
        return errore;
    }

    /**
     * A model with that code is looked up first; otherwise the string is parsed as a literal. An
     * unknown non-numeric string throws NumberFormatException.
     */
    private double getValue(String s){
        GericoModel gm = (GericoModel)componentiModel.get(s);

        if(gm != null){
            if (gm instanceof NumericModel){
                NumericModel nm = (NumericModel)componentiModel.get(s);
                return (double)(nm.getNumericValue());
            }
            else if (gm instanceof ToggleButtonModel){
                return Double.parseDouble(((ToggleButtonModel)gm).getValue());
            }
            else{
                return Double.parseDouble("Occorre implementare un'altro instanceof!");
            }
        }
        return Double.parseDouble(s);
    }

    protected void impostaErrore() {
        // The severity is always "scarto_confermabile" here.
        gravitaErrore = "scarto_confermabile";
        errore = getErrore();
    }

    public boolean verifica() {
        
        double val1 = 0;
        double val2 = value;
        esito=false;
        
        val1 = calcolaValue(listaOperandi1, op);
        
        // The second member is evaluated only when it contains at least one known model. Otherwise
        // val2 keeps value, which is 0 unless the second member is a plain number.
        if(listaModel2.size()>0){
            val2 = calcolaValue(listaOperandi2, op2);
        }

        // Both sides are compared as exact doubles.
        if ((relationalOp.equals("<") && (val1 < val2)) ||
            (relationalOp.equals("<=") && (val1 <= val2)) ||
            (relationalOp.equals(">") && (val1 > val2)) ||
            (relationalOp.equals(">=") && (val1 >= val2)) ||
            (relationalOp.equals("==") && (val1 == val2)) ||
            (relationalOp.equals("!=") && (val1 != val2))) {
            esito = true;
        }

        // The error code is set before the message, only when the check fails.
        if (!esito) {
                impostaErrore();
                creaMessaggioErrore();
        }
        return esito;
    }
}
