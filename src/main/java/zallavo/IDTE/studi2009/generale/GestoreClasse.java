/*
 * Picks the owner class name and record length for a study: only the four listed codes with type V
 * get length 1900 and the EstraiValori owner, while any other pair leaves an empty owner and 0.
 */
package zallavo.IDTE.studi2009.generale;

public class GestoreClasse {

	private String fieldOwner;

	private int fieldLunghezza;
	
	private String[] codici = {"UNI09", "U5009", "U6009", "U6109"};
									
	public GestoreClasse(String cod, String tipo) {
		fieldOwner="";
		fieldLunghezza=0;

		if ((codIsAllowed(cod)) && tipo.equals("V")) {
			setLunghezza(1900);
			setOwner("zallavo.IDTE.studi2009.studi.EstraiValori");
		}
	}

	// verifica che lo studio sia tra quelli consentiti
	private boolean codIsAllowed(String s) {
		// cod must be non-null, since equals is called on it.
		for (int i = 0; i < codici.length; i++)
			if (s.equals(codici[i]))
				return true;
		return false;
	}
	
	public int getLunghezza() {
		return fieldLunghezza;
	}

	public String getOwner() {
		return fieldOwner;
	}

	private void setLunghezza(int i) {
		fieldLunghezza = i;
	}

	private void setOwner(String s) {
		fieldOwner = s;
	}
}
