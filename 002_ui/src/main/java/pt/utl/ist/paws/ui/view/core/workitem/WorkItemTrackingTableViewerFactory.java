/*
 * Builds a flat table of work items for tracking. It uses the base table setup with
 * double-click-to-open, drag and drop between viewers, and visible headers and grid lines. Its
 * columns show priority, name, estimate, work done and state.
 */
package pt.utl.ist.paws.ui.view.core.workitem;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

public class WorkItemTrackingTableViewerFactory extends TableViewerFactory {
	public WorkItemTrackingTableViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
		super(part, parent, page);
	}

	public TableViewer makeTableViewer(IObservableSet input) {
		// A new drag listener and a new drop listener are created on each call, so viewers made by
		// the same factory do not share them.
		return super.makeTableViewer(input, _defaultDoubleClickListener, new ElementDragListener(), new ElementDropListener(), _defaultOptions);

	}

	/**
	 * Columns appear left to right in the order they are created, so priority comes first and
	 * state comes last.
	 */
	protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {		
		WorkItemColumnFactory.createPriorityColumn(viewer, knownElements);
		WorkDefinitionColumnFactory.createNameColumn(viewer, knownElements, 300);
		WorkItemColumnFactory.createEstimateColumn(viewer, knownElements);
		WorkItemColumnFactory.createWorkDoneColumn(viewer, knownElements);		
		WorkItemColumnFactory.createStateColumn(viewer, knownElements);		
	}
}
