/*
 * Builds a tree of an iteration's work items with priority, name and estimate columns. Nested
 * items are supplied by CompositeTreeContentProvider. The one-argument method uses fresh default
 * drag and drop listeners. The three-argument method lets the caller supply its own, and both pass
 * into the same base tree setup.
 */
package pt.utl.ist.paws.ui.view.core.workitem;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;
import pt.utl.ist.paws.ui.view.factories.CompositeTreeContentProvider;
import pt.utl.ist.paws.ui.view.factories.TreeViewerFactory;

public class WorkItemTreeViewerFactory extends TreeViewerFactory {
	public WorkItemTreeViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		super(part, parent, page);
	}

	/**
	 * Delegates to the three-argument version with new default listeners, so each viewer gets its
	 * own pair.
	 */
	public TreeViewer makeTreeViewer(Iteration root) {	
		return makeTreeViewer(root, new ElementDragListener(), new ElementDropListener());
	}
	
	/**
	 * The caller's listeners go straight through to the base factory, which decides how drag and
	 * drop behave for this tree.
	 */
	public TreeViewer makeTreeViewer(Iteration root, ElementDragListener dragListener, ElementDropListener dropListener) {
		CompositeTreeContentProvider provider = new CompositeTreeContentProvider();
		// The "workItem" relation of the root iteration becomes the observable root set, so added
		// or removed work items show up as top-level rows.
		DmlObservableSet<Iteration, WorkItem> input = new DmlObservableSet<Iteration, WorkItem>(root, "workItem");
		return super.makeTreeViewer(input, provider, _defaultDoubleClickListener, dragListener, dropListener, _defaultOptions);
	}

	/**
	 * Only three columns are created, a narrower set than the tracking viewers, which also show
	 * state and hours.
	 */
	protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
		WorkItemColumnFactory.createPriorityColumn(viewer, knownElements);
		WorkDefinitionColumnFactory.createNameColumn(viewer, knownElements, 300);
		WorkItemColumnFactory.createEstimateColumn(viewer, knownElements);
	}
}
