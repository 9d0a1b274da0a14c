/*
 * Evaluates an infix expression of numbers, + - * / and parentheses, which push receives one item
 * at a time and reduces as it goes. Multiplication and division (priority 0) are folded as soon as
 * their right operand arrives. This leaves only values alternating with + and - operators at each
 * parenthesis level. A closing parenthesis, or the final EndExp marker, folds that run from left
 * to right. After EndExp, pop returns the single result left at index 0, and a malformed sequence
 * throws Exception("Espressione errata").
 */
package zallavo.IDTE.studi2009.gericomotore.common;

/**
 * Pila per la valutazione dell'espressione.
 */
class ExpressionStack {

  /**
   * Fixed capacity. Pushing past 100 slots throws ArrayIndexOutOfBoundsException rather than the
   * expression error.
   */
  private final int MAX_LEN = 100;
  private StackItem stack[];
  /**
   * Index of the top item; -1 means the stack is empty.
   */
  private int head = -1;

  ExpressionStack() {
    stack = new StackItem[MAX_LEN];
  }

  /**
   * Reads the top item without removing it and returns 0 when that item is not a Value.
   */
  double pop() {
    /* attenzione: dare un'adeguata segnalazione in caso di errore */
    if (stack[head] instanceof Value)
      return ((Value)stack[head]).getValue();
    else
      return 0;
  }

  void push(StackItem item) throws Exception {

    // Example: for [1,+,2,-,4] with head 4, the result is 1+2 = 3, then 3-4 = -1, and the stack
    // becomes the single Value -1. An unclosed '(' or an empty stack (null at index 0) fails the
    // checks below.
    if (item instanceof EndExp) {
      /* se e' l'ultimo elemento devo valutare tutto */
      /* si inizia con il verificare sul bottom */
      if (!(stack[0] instanceof Value))
        throw new Exception("Espressione errata");
      double tempVal= ((Value)stack[0]).getValue();
      // Steps two slots at a time over operator/value pairs.
      for (int k= 1; k<head; k+= 2) {
        if (!(stack[k] instanceof Operator))
          throw new Exception("Espressione errata");
        if (!(stack[k+1] instanceof Value))
          throw new Exception("Espressione errata");
        Operator op = (Operator)stack[k];
        if (op.getTipo() == 2)
          tempVal+= ((Value)stack[k+1]).getValue();
        else if (op.getTipo() == 3)
          tempVal-= ((Value)stack[k+1]).getValue();
        else
          throw new Exception("Espressione errata");
      } /* fine loop  */
      head= 0;
      stack[head]= new Value(tempVal);
    } /* if */
    else if (item instanceof Operator) {
      Operator op = (Operator)item;
      // An operator cannot start the expression, so "-3" is rejected while "(-3" works through the
      // implicit 0 below.
      if (head==-1)
        throw new Exception("Espressione errata");
      // Two operators in a row are rejected; a minus on top of a '(' is applied to an implicit 0,
      // any other operator there is dropped silently.
      if (stack[head] instanceof Operator)
        throw new Exception("Espressione errata");
      else if (stack[head] instanceof Value)
        stack[++head]= op;
      else if (op.getTipo() == 3 && stack[head] instanceof Parenth
               && ((Parenth)stack[head]).getTipo() == 0) {
        stack[++head]= new Value(0.0);
        stack[++head]= op;
      }
    }
    else if (item instanceof Parenth) {
      Parenth par = (Parenth)item;
      // An opening parenthesis directly after a value, as in "2(3)", is rejected.
      if (par.getTipo() == 0)
        if (head != -1 && stack[head] instanceof Value)
          throw new Exception("Espressione errata");
        else
          stack[++head]= par;
      else if (par.getTipo() == 1) {
        if (head == -1)
          throw new Exception("Espressione errata");
        // ')' must follow a value, so "()" and "(1+)" throw.
        if (stack[head] instanceof Value)
         {
          int i= head-1;
          boolean ok= false;
          // Viene cercata la parentesi aperta corrispondente
          while (i != -1)
           {
            if (stack[i] instanceof Parenth) {
              Parenth par1 = (Parenth)stack[i];
              if (par1.getTipo() == 1)
                throw new Exception("Espressione errata");
              ok= true;
              break;
            }
            i--;
          }
          if (!ok)
            throw new Exception("Espressione errata");
          else {
            if (!(stack[i+1] instanceof Value))
              throw new Exception("Espressione errata");
            Value val2 = (Value)stack[i+1];
            double tempVal= val2.getValue();
            // Legge i valori all'interno della parentesi
            for (int k= i+2; k<head; k+= 2) {
              if (!(stack[k] instanceof Operator))
                throw new Exception("Espressione errata");
              if (!(stack[k+1] instanceof Value))
                throw new Exception("Espressione errata");
              Operator op = (Operator)stack[k];
              if (op.getTipo() == 2)
                tempVal+= ((Value)stack[k+1]).getValue();
              else if (op.getTipo() == 3)
                tempVal-= ((Value)stack[k+1]).getValue();
              else
                throw new Exception("Espressione errata");
            } /* fine loop di lettura dei valori */
            // Example: for "2*(3+4)" the stack is [2,*,(,3,+,4] and i is 2, so tempVal is 7. The
            // slot before the '(' holds '*', so head drops to that operator and the recursive push
            // multiplies to leave [14]. When the slot before the '(' holds + or -, the sum simply
            // replaces the '(' slot.
            if (i>0 && stack[i-1] instanceof Operator) {
              Operator op = (Operator)stack[i-1];
              if (op.getPriorita() == 0) {
                head= i-1;
                push(new Value(tempVal));
              }
              else {
                head= i;
                stack[head]= new Value(tempVal);
              }
            } /* fine push */
            else {
              head= i;
              stack[head]= new Value(tempVal);
            }
          } /* fine else interno a if (!ok) */
        }
        else
          throw new Exception("Espressione errata");
      }
    } /* else if instanceof Parenth */
    else if (item instanceof Value) {
      Value val = (Value)item;
      if (head == -1)
        stack[++head]= val;
      else if (stack[head] instanceof Value)
        throw new Exception("Espressione errata");
      else if (stack[head] instanceof Parenth) {
        Parenth par = (Parenth)stack[head];
        if (par.getTipo() == 0)
          stack[++head]= val;
        else if (par.getTipo() == 1)
          throw new Exception("Espressione errata");
        else
          throw new Exception("Espressione errata");
      }
      else if (stack[head] instanceof Operator) {
        Operator op = (Operator)stack[head];
        // Example: for [6,/] with 3 pushed, head moves back to the 6 and that slot becomes 2. A
        // chain like "2*3*4" therefore stays a single value, and division by zero follows double
        // rules (Infinity or NaN) without throwing.
        if (op.getPriorita() == 0) {
          if (!(stack[head-1] instanceof Value))
            throw new Exception("Espressione errata");
          Value val1= (Value)stack[head-1];
          if (op.getTipo() == 0)
            stack[--head]= new Value(val1.getValue() * val.getValue());
          else if (op.getTipo() == 1)
            stack[--head]= new Value(val1.getValue() / val.getValue());
          else
            throw new Exception("Espressione errata");
        } /* if - operatore di priorita' alta */
        else if (op.getPriorita() == 1)
          stack[++head]= val;
      }
    } /* instanceof Value */

  } /* push */

} /* class */
