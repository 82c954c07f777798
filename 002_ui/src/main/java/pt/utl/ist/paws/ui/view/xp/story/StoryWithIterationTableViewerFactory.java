/*
 * Builds story table viewers that also show which iteration each story belongs to. The columns
 * match the plain story table, with an iteration column added at the end. The name column is
 * narrowed to 180, compared with 250 in StoryTableViewerFactory. Viewer creation is left to the
 * inherited TableViewerFactory, and createColumns is the hook it uses to get the columns.
 */
package pt.utl.ist.paws.ui.view.xp.story;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;
import pt.utl.ist.paws.ui.view.core.workitem.WorkItemColumnFactory;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

public class StoryWithIterationTableViewerFactory extends TableViewerFactory {
	
	public StoryWithIterationTableViewerFactory(AbstractFormPart formPart, Composite parent, IWorkbenchPage page) {
		super(formPart, parent, page);
	}

	public TableViewer makeTableViewer(IObservableSet input){
		// Drag and drop are on by default through new ElementDragListener and ElementDropListener
		// instances, along with the default double-click listener and options.
		return super.makeTableViewer(input, _defaultDoubleClickListener, new ElementDragListener(), new ElementDropListener(), _defaultOptions);
	}
	/**
	 * Lets callers pass their own drag and drop listeners; the double-click listener and options
	 * stay the defaults.
	 */
	public TableViewer makeTableViewer(IObservableSet input, ElementDragListener dragListener, ElementDropListener dropListener){
		return super.makeTableViewer(input, _defaultDoubleClickListener, dragListener, dropListener, _defaultOptions);
	}
	
	@Override
	protected void createColumns(ColumnViewer viewer, IObservableSet elements) {
		// Nine columns in display order; the last, iteration, is what sets this table apart from
		// the plain story table.
		WorkItemColumnFactory.createPriorityColumn(viewer, elements);
		WorkDefinitionColumnFactory.createNameColumn(viewer, elements, 180);
		XPStoryColumnFactory.createRiskColumn(viewer, elements);
		XPStoryColumnFactory.createValueColumn(viewer, elements);
		WorkItemColumnFactory.createEstimateColumn(viewer, elements);
		WorkItemColumnFactory.createStateColumn(viewer, elements);
		XPStoryColumnFactory.createThemeColumn(viewer, elements, 100);
		XPStoryColumnFactory.createTypeColumn(viewer, elements);
		// Placed last so the columns it shares with the plain story table keep the same relative
		// order.
		WorkItemColumnFactory.createIterationColumn(viewer, elements);
	
	}

}
