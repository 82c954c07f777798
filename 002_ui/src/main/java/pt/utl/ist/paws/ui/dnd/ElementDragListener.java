/*
 * Default drag behaviour: the payload is the selected element itself, and remove takes that
 * element out of the source set.
 */
package pt.utl.ist.paws.ui.dnd;

import org.eclipse.core.databinding.observable.set.IObservableSet;

public class ElementDragListener {
    public Object drag(Object selection) {
        return selection;
    }

    public void remove(IObservableSet input, Object selection) {
        input.remove(selection);
    }
}
