/*
 * Builds story table viewers over an observable set of elements. The table has eight columns:
 * priority, name, risk, value, estimate, state, theme and type. The viewer itself is built by the
 * inherited TableViewerFactory, and createColumns is the hook that supplies the columns.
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

public class StoryTableViewerFactory extends TableViewerFactory {
	
	public StoryTableViewerFactory(AbstractFormPart formPart, Composite parent, IWorkbenchPage page) {
		super(formPart, parent, page);
	}

	/**
	 * Uses the default double-click listener and options, with fresh ElementDragListener and
	 * ElementDropListener instances, so rows can be dragged and dropped.
	 */
	public TableViewer makeTableViewer(IObservableSet input){
		return super.makeTableViewer(input, _defaultDoubleClickListener, new ElementDragListener(), new ElementDropListener(), _defaultOptions);
	}
	/**
	 * Same as the one-argument form, but the caller supplies the drag and drop listeners, for
	 * example to share them with another viewer.
	 */
	public TableViewer makeTableViewer(IObservableSet input, ElementDragListener dragListener, ElementDropListener dropListener){
		return super.makeTableViewer(input, _defaultDoubleClickListener, dragListener, dropListener, _defaultOptions);
	}
	
	@Override
	protected void createColumns(ColumnViewer viewer, IObservableSet elements) {
		// Column order here is the left-to-right order in the table; the name column is given
		// width 250 and theme 100.
		WorkItemColumnFactory.createPriorityColumn(viewer, elements);
		WorkDefinitionColumnFactory.createNameColumn(viewer, elements, 250);
		XPStoryColumnFactory.createRiskColumn(viewer, elements);
		XPStoryColumnFactory.createValueColumn(viewer, elements);
		WorkItemColumnFactory.createEstimateColumn(viewer, elements);
		WorkItemColumnFactory.createStateColumn(viewer, elements);
		XPStoryColumnFactory.createThemeColumn(viewer, elements, 100);
		XPStoryColumnFactory.createTypeColumn(viewer, elements);
	
	}

}
