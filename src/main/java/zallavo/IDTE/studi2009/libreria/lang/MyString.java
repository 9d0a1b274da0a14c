package zallavo.IDTE.studi2009.libreria.lang;

/**
 * String wrapper (String is final) with a case-insensitive prefix test.
 */
public class MyString {

	private String valore;

	public MyString(String valore) {
		this.valore = valore;
	}

	public boolean startsWith(String prefisso) {
		return valore.startsWith(prefisso);
	}

	public boolean startsWithIgnoreCase(String prefisso) {
		// regionMatches returns false rather than throwing when the prefix is longer than the
		// value. An empty prefix always matches.
		return valore.regionMatches(true, 0, prefisso, 0, prefisso.length());
	}

	public boolean equalsIgnoreCase(String altra) {
		return valore.equalsIgnoreCase(altra);
	}

	/**
	 * Lexicographic order of two strings, as String.compareTo.
	 */
	public static int compare(String s1, String s2) {
		// The comparison is case-sensitive, and a null s1 throws NullPointerException.
		return s1.compareTo(s2);
	}

	@Override
	public String toString() {
		return valore;
	}
}
