package zallavo.IDTE.studi2009.libreria.util;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Vector with sorted insertion and a copy into an array of a chosen component type.
 */
public class MyVector extends Vector<Object> {

	private static final long serialVersionUID = 1L;

	public MyVector() {
		super();
	}

	/**
	 * A vector holding the given elements, in order.
	 */
	public MyVector(Object[] elementi) {
		super(elementi.length);
		for (int i = 0; i < elementi.length; i++) {
			addElement(elementi[i]);
		}
	}

	/**
	 * Inserts obj so that a vector already sorted by comparator stays sorted. An element equal to
	 * existing ones goes after them.
	 */
	public synchronized void addElementSorted(Object obj, Comparator comparator) {
		// Binary search for the first position whose element orders after obj.
		int basso = 0;
		int alto = size();
		while (basso < alto) {
			// The unsigned shift halves the sum correctly even if basso + alto overflows int.
			int medio = (basso + alto) >>> 1;
			// Using <= 0 moves past equal elements, so an equal obj lands after them and insertion
			// order is kept.
			if (comparator.compare(elementAt(medio), obj) <= 0) {
				basso = medio + 1;
			} else {
				alto = medio;
			}
		}
		// Here basso equals alto, a position from 0 to size().
		insertElementAt(obj, basso);
	}

	/**
	 * Copies the elements into a new array whose component type is componentType, so that
	 * toArray(String.class) can be cast to String[] and toArray(String[].class) to String[][]. An
	 * element that is not a componentType throws IllegalArgumentException.
	 */
	public synchronized Object toArray(Class componentType) {
		// With a primitive componentType such as int.class, Array.set unwraps Integer elements. A
		// null element then throws IllegalArgumentException.
		Object array = Array.newInstance(componentType, size());
		for (int i = 0; i < size(); i++) {
			Array.set(array, i, elementAt(i));
		}
		return array;
	}
}
