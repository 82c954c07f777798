/*
 * Assembles a sortable table viewer fed by an observable set. It attaches a content provider,
 * sorts rows, has the subclass create its columns, sets the input and display options, adds the
 * double-click listener and optionally adds drag and drop of domain objects. A drag or drop marks
 * the owning form part dirty, if there is one, so the form records an unsaved change.
 */
package pt.utl.ist.paws.ui.view.factories;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.databinding.viewers.ObservableSetContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.dnd.DomainDropTargetAdapter;
import pt.utl.ist.paws.ui.dnd.DomainObjectTransfer;
import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.dnd.SelectionDomainDragSourceAdapter;

public abstract class TableViewerFactory extends ColumnViewerFactory {
    /**
     * The defaults show both column headers and grid lines.
     */
    protected final TableOptions _defaultOptions = new TableOptions(true, true);
	
	public TableViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		super(part, parent, page);
	}

	protected TableViewer makeTableViewer(IObservableSet input, IDoubleClickListener doubleClickListener, ElementDragListener dragListener, ElementDropListener dropListener, TableOptions options) {
        TableViewer viewer = new TableViewer(_parent);

        // Create a TableViewer using this provider
        ObservableSetContentProvider contentProvider = new ObservableSetContentProvider();
		viewer.setContentProvider(contentProvider);        
        // A plain ViewerComparator sorts rows by their label text.
        viewer.setComparator(new ViewerComparator());
        // Columns are created before the input is set, so their label providers are already bound
        // to the known-elements set when the content provider fills it.
        createColumns(viewer, contentProvider.getKnownElements());
        
        // When using a content provider that is an IObservableSet we should use hashlookup
        viewer.setUseHashlookup(true);
        viewer.setInput(input);
        viewer.getTable().setHeaderVisible(options.isVisibleHeaders());
        viewer.getTable().setLinesVisible(options.isVisibleLines());
        
        // Whatever double-click listener the caller passes is added unchanged; subclasses here
        // pass the default editor-opening listener.
        viewer.addDoubleClickListener(doubleClickListener);

        // Domain objects are the only transfer type, and drag and drop are both registered for
        // move operations only.
        Transfer[] types = new Transfer[] { DomainObjectTransfer.getInstance() };
        // A null drag listener means the table gets no drag support; the drop listener below
        // follows the same rule.
        if (dragListener != null) {
        	viewer.addDragSupport(DND.DROP_MOVE, types, new SelectionDomainDragSourceAdapter(viewer, dragListener, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The part may be null, for example for a table outside a form, and in that
					// case a completed drag or drop marks nothing dirty.
					if (_part != null) {
						_part.markDirty();
					}
				}
			}));
        }
        if (dropListener != null) {
        	viewer.addDropSupport(DND.DROP_MOVE, types, new DomainDropTargetAdapter(viewer, dropListener, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (_part != null) {
						_part.markDirty();
					}
				}
			}));
        }
        
        return viewer;
	}
}
