/*
 * Builds JFace tree viewers for subclasses. makeTreeViewer wraps the given tree provider in a
 * content provider, sorts rows by label, lets the subclass add columns through createColumns,
 * binds the observable input and applies the TreeOptions. Drag and drop of domain objects is
 * attached only for listeners that are not null. A finished drag or drop marks the owning form
 * part dirty when there is one.
 */
package pt.utl.ist.paws.ui.view.factories;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.eclipse.core.databinding.observable.IObservableCollection;
import org.eclipse.core.internal.databinding.observable.tree.IUnorderedTreeProvider;
import org.eclipse.jface.internal.databinding.provisional.viewers.CustomUnorderedTreeContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TreeViewer;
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

public abstract class TreeViewerFactory extends ColumnViewerFactory {
	/**
	 * Options that subclasses can fall back on; the factories in this package build their own
	 * TreeOptions instead.
	 */
	protected final TreeOptions _defaultOptions = new TreeOptions(true, true, -1);

	public TreeViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		super(part, parent, page);
	}

	protected TreeViewer makeTreeViewer(IObservableCollection input, IUnorderedTreeProvider provider,
			final IDoubleClickListener doubleClickListener, final ElementDragListener dragListener,
			final ElementDropListener dropListener, final TreeOptions options) {
		final TreeViewer viewer = new TreeViewer(_parent);
		final CustomUnorderedTreeContentProvider contentProvider = new CustomUnorderedTreeContentProvider(provider, "pending...",
				false);
		// An expand level of -1 (TreeViewer.ALL_LEVELS) expands every level once the input is set.
		viewer.setAutoExpandLevel(options.getExpandLevel());
		viewer.setContentProvider(contentProvider);
		viewer.setComparator(new ViewerComparator());
		// Columns are created before the input is set. They receive the content provider's known
		// elements, the set of elements it has handed to the viewer, so label providers can follow
		// those elements.
		createColumns(viewer, contentProvider.getKnownElements());
		// JFace only accepts a change to hash lookup while the viewer has no input, so this call
		// must stay before setInput.
		viewer.setUseHashlookup(true);
		viewer.setInput(input);
		viewer.getTree().setHeaderVisible(options.isVisibleHeaders());
		viewer.getTree().setLinesVisible(options.isVisibleLines());
		viewer.addDoubleClickListener(doubleClickListener);

		// Drag and drop share this one transfer type, so only objects carried by
		// DomainObjectTransfer move through these viewers.
		final Transfer[] types = new Transfer[] { DomainObjectTransfer.getInstance() };

		if (dragListener != null) {
			viewer.addDragSupport(DND.DROP_MOVE, types, new SelectionDomainDragSourceAdapter(viewer, dragListener,
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent actionEvent) {
							// Without a form part there is nothing to mark dirty, so the move goes
							// unrecorded.
							if (_part != null) {
								_part.markDirty();
							}
						}
					}));
		}

		if (dropListener != null) {
			viewer.addDropSupport(DND.DROP_MOVE, types, new DomainDropTargetAdapter(viewer, dropListener,
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent actionEvent) {
							if (_part != null) {
								_part.markDirty();
							}
						}
					}));
		}

		return viewer;
	}
}
