package zallavo.IDTE.studi2009.libreria.util;

import java.lang.reflect.Array;

/**
 * Array wrapper with a StringBuffer-style replace. The array keeps the component type of the one
 * it was built with, so arrayValue() of a MyArray built from a String[] can be cast to String[].
 */
public class MyArray {

	private Object[] array;

	public MyArray(Object[] array) {
		// The array is kept as it is. replace builds a new array, so the one passed in is never
		// modified.
		this.array = array;
	}

	/**
	 * Replaces the elements from start (inclusive) to end (exclusive) with items, like
	 * StringBuffer.replace, and returns this. An end past the last element counts as the length.
	 * For example {a, b, c}.replace(1, 2, {x, y}) gives {a, x, y, c}.
	 *
	 * @throws ArrayIndexOutOfBoundsException if start is negative, greater than the length or
	 *             greater than end
	 */
	public MyArray replace(int start, int end, Object[] items) {
		// Only end is clamped. A start past the length still throws.
		if (end > array.length) {
			end = array.length;
		}
		if (start < 0 || start > array.length || start > end) {
			throw new ArrayIndexOutOfBoundsException("start " + start + ", end " + end + ", length " + array.length);
		}
		// The size is length - (end - start) + items.length. For {a, b, c} and replace(1, 2, {x,
		// y}) that is 3 - 1 + 2 = 4.
		Object[] nuovo = (Object[]) Array.newInstance(array.getClass().getComponentType(),
				array.length - (end - start) + items.length);
		System.arraycopy(array, 0, nuovo, 0, start);
		System.arraycopy(items, 0, nuovo, start, items.length);
		// This copies the tail that follows the replaced range. When end equals the length it
		// copies nothing.
		System.arraycopy(array, end, nuovo, start + items.length, array.length - end);
		array = nuovo;
		return this;
	}

	/**
	 * The current array (not a copy).
	 */
	public Object arrayValue() {
		return array;
	}
}
