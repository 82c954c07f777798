/*
 * Drop behaviour that changes nothing but reports success, so DomainDropTargetAdapter still calls
 * the dirty marker and reports the drop as done.
 */
package pt.utl.ist.paws.ui.dnd;

import org.eclipse.core.databinding.observable.set.IObservableSet;

public class IgnoreElementDrop extends ElementDropListener {
    @Override
    public boolean drop(IObservableSet input, Object object) {
        return true;
    }
}
