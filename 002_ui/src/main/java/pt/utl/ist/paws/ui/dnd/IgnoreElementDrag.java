/*
 * Drag behaviour that leaves the source set unchanged after a move, so at the source a move acts
 * like a copy.
 */
package pt.utl.ist.paws.ui.dnd;

import org.eclipse.core.databinding.observable.set.IObservableSet;

public class IgnoreElementDrag extends ElementDragListener {
    @Override
    public void remove(IObservableSet input, Object selection) {
        ;
    }
}
