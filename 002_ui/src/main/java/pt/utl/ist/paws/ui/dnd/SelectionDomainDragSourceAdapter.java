/*
 * A drag source for a column viewer that carries the first selected element. A drag with an empty
 * selection is cancelled at the start. dragSetData fills the event only for the domain-object
 * transfer type, through the ElementDragListener. When a move finishes, the listener removes the
 * element from the viewer's input set and the dirty marker is notified; both steps run in
 * transactions.
 */
package pt.utl.ist.paws.ui.dnd;

import java.awt.event.ActionListener;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

public class SelectionDomainDragSourceAdapter extends DragSourceAdapter
{

    private final ColumnViewer _viewer;

    private final ElementDragListener _listener;
    private final ActionListener _dirtyMarker;

    public SelectionDomainDragSourceAdapter(final ColumnViewer viewer, final ElementDragListener listener,
	    final ActionListener dirtyMarker)
    {
	super();

	_viewer = viewer;
	_listener = listener;
	_dirtyMarker = dirtyMarker;
    }

    @Override
    public void dragStart(final DragSourceEvent event)
    {
	// Cancelling the drag here means dragSetData and dragFinished run only for drags that began
	// with a selection.
	if (_viewer.getSelection().isEmpty())
	{
	    event.doit = false;
	}
    }

    @Override
    public void dragSetData(final DragSourceEvent event)
    {
	Transaction.withTransaction(new TransactionalCommand() {

	    public void doIt()
	    {
		// Any other transfer type leaves event.data unset.
		if (DomainObjectTransfer.getInstance().isSupportedType(event.dataType))
		{
		    final IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();

		    // Only the first element of a multi-selection is dragged.
		    event.data = _listener.drag(selection.getFirstElement());
		}
	    }
	});
    }

    @Override
    public void dragFinished(final DragSourceEvent event)
    {
	Transaction.withTransaction(new TransactionalCommand() {

	    public void doIt()
	    {
		if (event.detail == DND.DROP_MOVE)
		{
		    // When doit is false the drop did not complete, so nothing is removed.
		    if (event.doit)
		    {
			final IStructuredSelection selection = (IStructuredSelection) _viewer.getSelection();

			// The selection is read again when the drag finishes, so it must still hold the
			// dragged element, and the viewer input must be an IObservableSet.
			_listener.remove((IObservableSet) _viewer.getInput(), selection.getFirstElement());

                    _dirtyMarker.actionPerformed(null);
                }
            }
        }
        });
    }
}
