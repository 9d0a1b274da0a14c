/*
 * Listener interface notified through modelChanged with a ModelEvent.
 */
package zallavo.IDTE.studi2009.campi;

import java.util.EventListener;

public interface ModelListener extends EventListener {

	public void modelChanged(ModelEvent event);

}
