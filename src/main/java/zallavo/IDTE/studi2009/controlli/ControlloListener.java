/*
 * Listener interface whose single method receives a ControlloEvent.
 */
package zallavo.IDTE.studi2009.controlli;

import java.util.EventListener;

public interface ControlloListener extends EventListener {
	public void controlloChanged(ControlloEvent e);
}
