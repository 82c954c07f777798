/*
 * Keeps two listener registries for one event source and sends each set change to both. fire calls
 * every global listener first, then the listeners registered under the event's property name.
 * Copy-on-write lists let a listener add or remove listeners during delivery without disturbing
 * the loop in progress.
 */
package pt.utl.ist.paws.listeners;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Set counterpart of java.beans.PropertyChangeSupport: listeners for every property, and listeners
 * for one named property.
 */
public class SetChangeSupport {

	private final Object _source;

	private final List<SetChangeListener> _listeners = new CopyOnWriteArrayList<SetChangeListener>();

	private final Map<String, List<SetChangeListener>> _propertyListeners = new ConcurrentHashMap<String, List<SetChangeListener>>();

	public SetChangeSupport(final Object source) {
		_source = source;
	}

	public void addSetChangeListener(final SetChangeListener listener) {
		_listeners.add(listener);
	}

	/**
	 * computeIfAbsent creates the per-property list atomically on the first registration. The
	 * property must not be null, because ConcurrentHashMap rejects null keys.
	 */
	public void addSetChangeListener(final String property, final SetChangeListener listener) {
		_propertyListeners.computeIfAbsent(property, p -> new CopyOnWriteArrayList<SetChangeListener>()).add(listener);
	}

	public void removeSetChangeListener(final SetChangeListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * Removing from a property that has no list does nothing. A list that becomes empty stays in
	 * the map.
	 */
	public void removeSetChangeListener(final String property, final SetChangeListener listener) {
		final List<SetChangeListener> listeners = _propertyListeners.get(property);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	public void fireSetAddition(final String property, final Object added) {
		fire(new SetChangeEvent(_source, property, added, SetChangeEvent.ADDITION));
	}

	public void fireSetRemoval(final String property, final Object removed) {
		fire(new SetChangeEvent(_source, property, removed, SetChangeEvent.REMOVAL));
	}

	/**
	 * A listener registered both globally and for the property receives the event twice. An
	 * exception thrown by any listener stops delivery to the rest.
	 */
	private void fire(final SetChangeEvent evt) {
		for (final SetChangeListener listener : _listeners) {
			listener.elementChange(evt);
		}
		// With a null property name this get throws NullPointerException, but only after the
		// global listeners have already run.
		final List<SetChangeListener> listeners = _propertyListeners.get(evt.getPropertyName());
		if (listeners != null) {
			for (final SetChangeListener listener : listeners) {
				listener.elementChange(evt);
			}
		}
	}

}
