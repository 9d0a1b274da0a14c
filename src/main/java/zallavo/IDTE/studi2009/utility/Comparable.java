/*
 * Ordering contract: compareTo gives negative, zero or positive against obj.
 */
package zallavo.IDTE.studi2009.utility;

public interface Comparable {
    public int compareTo(Object obj);

}
