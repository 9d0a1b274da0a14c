package zallavo.IDTE.studi2009.libreria.lang;

/**
 * StringBuffer wrapper (StringBuffer is final) that can replace every occurrence of a string.
 */
public class MyStringBuffer {

	private StringBuffer buffer;

	public MyStringBuffer(String valore) {
		buffer = new StringBuffer(valore);
	}

	/**
	 * Replaces every occurrence of target with replacement, scanning left to right, and returns
	 * this. For example "a b c" with " " and "%20" gives "a%20b%20c".
	 */
	public MyStringBuffer replace(String target, String replacement) {
		// Matches do not overlap. An empty target puts the replacement around every character:
		// "ab" with "" and "x" gives "xaxbx".
		buffer = new StringBuffer(buffer.toString().replace(target, replacement));
		return this;
	}

	@Override
	public String toString() {
		return buffer.toString();
	}
}
