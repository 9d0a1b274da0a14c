package zallavo.IDTE.studi2009.controlli;

/**
 * Coppia di valori stringa e int: codice studio e ricavi/compensi.
*/

class Coppia {
	String codStudio;
	int ricavi;
	
	Coppia (String c, int r) {
		codStudio=c;
		ricavi=r;
	}
}
