package zallavo.IDTE.studi2009.libreria.util;

/**
 * Comparator for MyVector.addElementSorted: negative, zero or positive as obj1 orders before,
 * equal to or after obj2.
 */
public interface Comparator
{
    public int compare(Object obj1, Object obj2);
}
