package pt.utl.ist.paws.listeners;

import java.beans.PropertyChangeListener;

/**
 * Source of property change events and of named set change events (elements added to or removed
 * from a to-many property).
 */
public interface ExtendedChangeSupporter {

	void addPropertyChangeListener(PropertyChangeListener listener);

	void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

	void addSetChangeListener(SetChangeListener listener);

	void addSetChangeListener(String property, SetChangeListener listener);

	void removeSetChangeListener(SetChangeListener listener);

	void removeSetChangeListener(String property, SetChangeListener listener);

}
