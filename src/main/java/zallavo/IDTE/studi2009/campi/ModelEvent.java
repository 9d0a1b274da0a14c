/*
 * Event that carries only its source, for ModelListener.modelChanged.
 */
package zallavo.IDTE.studi2009.campi;

import java.util.EventObject;

public class ModelEvent extends EventObject {

	public ModelEvent(Object source) {
		super(source);
	}

}
