/*
 * Builds tree viewers for tracking work items. Top-level rows come either from an iteration's work
 * items or from a set supplied by the caller. Deeper levels come from
 * CompositeTreeContentProvider, which expands projects, teams and composites. Both entry points
 * use the default double-click, drag, drop and display options, and the columns add the assignee
 * but leave out priority.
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

public class WorkItemTrackingTreeViewerFactory extends TreeViewerFactory {
	public WorkItemTrackingTreeViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		super(part, parent, page);
	}

	/**
	 * Wraps the root iteration's "workItem" relation in an observable set, so the tree's top level
	 * follows changes to that iteration's work items.
	 */
	public TreeViewer makeTreeViewer(Iteration root) {
		CompositeTreeContentProvider provider = new CompositeTreeContentProvider();
		// When the provider receives this set as an element, it returns the set itself, so it
		// becomes the visible root level.
		DmlObservableSet<Iteration, WorkItem> input = new DmlObservableSet<Iteration, WorkItem>(root, "workItem");
		return super.makeTreeViewer(input, provider, _defaultDoubleClickListener, new ElementDragListener(), new ElementDropListener(), _defaultOptions);

	}

	/**
	 * Takes an existing observable set as the root level, for views whose rows do not come from a
	 * single iteration.
	 */
	public TreeViewer makeTreeViewer(IObservableSet input) {
		CompositeTreeContentProvider provider = new CompositeTreeContentProvider();
		return super.makeTreeViewer(input, provider, _defaultDoubleClickListener, new ElementDragListener(), new ElementDropListener(), _defaultOptions);

	}

	/**
	 * Columns include the assignee and state so progress can be tracked; the priority column used
	 * by the other work-item viewers is not added here.
	 */
	protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
		WorkDefinitionColumnFactory.createNameColumn(viewer, knownElements, 300);
		WorkItemColumnFactory.createEstimateColumn(viewer, knownElements);
		WorkItemColumnFactory.createAssigneeColumn(viewer, knownElements);
		WorkItemColumnFactory.createWorkDoneColumn(viewer, knownElements);		
		WorkItemColumnFactory.createStateColumn(viewer, knownElements);		
	}
}
