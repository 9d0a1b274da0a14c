/*
 * Event carrying only its source object, delivered to ControlloListener implementations.
 */
package zallavo.IDTE.studi2009.controlli;

import java.util.EventObject;

public class ControlloEvent extends EventObject {
	public ControlloEvent(Object source) {
		super(source);
	}
}
