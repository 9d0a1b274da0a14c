package zallavo.IDTE.studi2009.controlli;

import zallavo.IDTE.studi2009.campi.GericoModel;

import java.util.Hashtable;

/**
 * Come ControlloPersonaleContabile, ma come campo controllato riporta il primo campo della lista.
 */
   public class ControlloPersonaleContabile2 extends ControlloPersonaleContabile
   {
	ControlloPersonaleContabile2(String spec_line, Hashtable componentiModel, String nomeQuadro)
    {      	
		super(spec_line, componentiModel, nomeQuadro);
    }
    
	/**
	 * This reports the first field of the list instead of the last, so the error is attached to
	 * the first personnel field.
	 */
	public String[] getCampiControllati()
	{
		if(listaModel.size() == 0)
			return null;	
		return new String[] {((GericoModel)listaModel.elementAt(0)).getCode()};
	}	
}
