/*
 * A drop target for a JFace viewer that accepts only the domain-object transfer type. It hands the
 * dropped object to an ElementDropListener, which by default adds it to the viewer's input set.
 * The listener runs inside a transaction, and a drop the listener reports as a change notifies the
 * dirty marker.
 */
package pt.utl.ist.paws.ui.dnd;

import java.awt.event.ActionListener;

import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

public class DomainDropTargetAdapter extends ViewerDropAdapter {
    private final ElementDropListener _listener;
    private final ActionListener _dirtyMarker;

    public DomainDropTargetAdapter(final Viewer viewer, final ElementDropListener listener,
            final ActionListener dirtyMarker) {
        super(viewer);

        this._listener = listener;
        _dirtyMarker = dirtyMarker;
    }

    @Override
    public boolean performDrop(final Object data) {
        // The listener's boolean is kept as the command output so it can be read after the
        // transaction ends.
        final OutputTransactionCommand<Boolean> command = new OutputTransactionCommand<Boolean>() {
            @Override
            public Boolean compute() {
                // The viewer's input must be an IObservableSet, or this cast fails.
                return new Boolean(DomainDropTargetAdapter.this._listener
                        .drop((IObservableSet) DomainDropTargetAdapter.this.getViewer().getInput(), data));
            }
        };
        Transaction.withTransaction(command);
        // The dirty marker gets a null event only when the listener returned true, and the same
        // value is returned as the drop's success.
        if (command.getOutput().booleanValue())
            _dirtyMarker.actionPerformed(null);
        return command.getOutput().booleanValue();
    }

    @Override
    public boolean validateDrop(final Object target, final int operation, final TransferData transferType) {
        // Only the transfer type is checked; the target and operation are ignored, so a drop
        // anywhere over the viewer is accepted.
        return DomainObjectTransfer.getInstance().isSupportedType(transferType);
    }
}
