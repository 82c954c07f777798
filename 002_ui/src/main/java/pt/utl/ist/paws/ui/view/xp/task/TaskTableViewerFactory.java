/*
 * Builds task table viewers with six columns: priority, name, task type, estimate, work done and
 * state. Drag and drop are turned off by passing IgnoreElementDrag and IgnoreElementDrop. The
 * inherited TableViewerFactory builds the viewer and then calls createColumns for the column
 * layout.
 */
package pt.utl.ist.paws.ui.view.xp.task;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.dnd.IgnoreElementDrag;
import pt.utl.ist.paws.ui.dnd.IgnoreElementDrop;
import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;
import pt.utl.ist.paws.ui.view.core.workitem.WorkItemColumnFactory;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

public class TaskTableViewerFactory extends TableViewerFactory {

	public TaskTableViewerFactory(AbstractFormPart formPart, Composite parent, IWorkbenchPage page) {
		super(formPart, parent, page);
	}
	
	public TableViewer makeTableViewer(IObservableSet input){
		// Unlike the story tables, there is no overload taking custom drag and drop listeners, so
		// every task table gets the ignoring pair.
		return super.makeTableViewer(input, _defaultDoubleClickListener, new IgnoreElementDrag(), new IgnoreElementDrop(), _defaultOptions);
	}
	
	@Override
	protected void createColumns(ColumnViewer viewer, IObservableSet elements) {
		
		// Display order, left to right; the task-specific type column comes from
		// XPTaskColumnFactory at width 120.
		WorkItemColumnFactory.createPriorityColumn(viewer, elements);
		WorkDefinitionColumnFactory.createNameColumn(viewer, elements, 180);
		XPTaskColumnFactory.createTypeColumn(viewer, elements, 120);
		WorkItemColumnFactory.createEstimateColumn(viewer, elements);
		// The work-done column appears in the task table but in neither story table.
		WorkItemColumnFactory.createWorkDoneColumn(viewer, elements);
		WorkItemColumnFactory.createStateColumn(viewer, elements);
	}

}
