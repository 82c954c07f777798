/*
 * Default drop behaviour: adds the object to the target set and returns false if it is already
 * there, so a duplicate counts as no change.
 */
package pt.utl.ist.paws.ui.dnd;

import org.eclipse.core.databinding.observable.set.IObservableSet;

public class ElementDropListener {
    public boolean drop(IObservableSet input, Object object) {
        return input.contains(object) ? false : input.add(object);
    }
}
