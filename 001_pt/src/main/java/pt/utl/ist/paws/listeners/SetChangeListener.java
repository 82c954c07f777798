/*
 * Receives the addition and removal events that SetChangeSupport fires to registered listeners.
 */
package pt.utl.ist.paws.listeners;

import java.util.EventListener;

public interface SetChangeListener extends EventListener {

	void elementChange(SetChangeEvent evt);

}
