/*
 * Base class for UI beans that publish ordinary property changes and set addition or removal
 * events. It owns a PropertyChangeSupport and a SetChangeSupport, both created with the bean as
 * source, and each add, remove and fire method passes straight to one of them. Subclasses fire
 * events as their data changes and implement dispose to release whatever they listen to.
 */
package pt.utl.ist.paws.ui.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import pt.utl.ist.paws.listeners.ExtendedChangeSupporter;
import pt.utl.ist.paws.listeners.SetChangeListener;
import pt.utl.ist.paws.listeners.SetChangeSupport;

public abstract class DomainBean implements ExtendedChangeSupporter {

	public static final boolean					DEBUG						= false;

	/**
	 * Subclasses use this to detach listeners they registered on domain objects.
	 */
	public abstract void dispose();

	public final PropertyChangeSupport	_propertyChangeSupport	= new PropertyChangeSupport(this);

	public final SetChangeSupport		_setChangeSupport		= new SetChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		_propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		_propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addSetChangeListener(final SetChangeListener listener) {
		this._setChangeSupport.addSetChangeListener(listener);
	}

	public void addSetChangeListener(final String property, final SetChangeListener listener) {
		this._setChangeSupport.addSetChangeListener(property, listener);
	}

	/**
	 * Skips the event when both values are null or both are non-null and equal. For example,
	 * ("a","a") and (null,null) fire nothing, while (null,"a") and ("a","b") reach the listeners.
	 */
	public void firePropertyChange(final String property, final Object oldValue, final Object newValue) {
		if (oldValue != null && newValue != null && oldValue.equals(newValue)) {
			return;
		}
		if (oldValue == null && newValue == null) {
			return;
		}
		_propertyChangeSupport.firePropertyChange(property, oldValue, newValue);
	}

	/**
	 * Listeners registered for this property, or for all properties, are notified through the
	 * shared SetChangeSupport.
	 */
	public void fireSetAddition(final String property, final Object added) {
		_setChangeSupport.fireSetAddition(property, added);
	}

	public void fireSetRemoval(final String property, final Object removed) {
		_setChangeSupport.fireSetRemoval(property, removed);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		_propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		_propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public void removeSetChangeListener(final SetChangeListener listener) {
		this._setChangeSupport.removeSetChangeListener(listener);
	}

	public void removeSetChangeListener(final String property, final SetChangeListener listener) {
		this._setChangeSupport.removeSetChangeListener(property, listener);
	}

}
