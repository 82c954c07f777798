/*
 * Column helpers for WorkItem properties: priority, estimate, state, hours worked, real time,
 * iteration, parent, project and assignee. Unlike the WorkDefinition helpers they take no width
 * argument, and each column is centred at a fixed width. Every method binds its column to the
 * named WorkItem property through the inherited createColumn and picks a format that controls how
 * the value is drawn.
 */
package pt.utl.ist.paws.ui.view.core.workitem;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;

/**
 * Inherits the WorkDefinition helpers, but the viewer factories here still call createNameColumn
 * through WorkDefinitionColumnFactory.
 */
public class WorkItemColumnFactory extends WorkDefinitionColumnFactory {
	private static final String WORK_LABEL = "Work Done (hours)";
	private static final String REAL_TIME_WORK_LABEL = "Real Time Spent (hours)";
	private static final String STATE_LABEL = "State";
	/**
	 * A one-character caption keeps the header readable inside the 20-pixel priority column.
	 */
	private static final String PRIORITY_LABEL = "!";
	private static final String ESTIMATE_LABEL = "Estimate (hours)";
	private static final String ITERATION_LABEL = "Iteration";
	private static final String PARENT_LABEL = "Parent";
	private static final String PROJECT_LABEL = "Project";	
	private static final String ASSIGNEE_LABEL = "Assigned To";

	/**
	 * The width is fixed at 120 pixels, so callers cannot resize this column when creating it.
	 */
	public static ViewerColumn createEstimateColumn(ColumnViewer viewer, IObservableSet elements) {
		return createColumn(viewer, SWT.CENTER, 120, ESTIMATE_LABEL, elements, WorkItem.class, "estimate", SIMPLE_FORMAT);
	}

	public static ViewerColumn createPriorityColumn(ColumnViewer viewer, IObservableSet elements) {
		// IMAGE_FORMAT asks the label provider to draw the priority as an image, which is why a
		// 20-pixel column is enough.
		return createColumn(viewer, SWT.CENTER, 20, PRIORITY_LABEL, elements, WorkItem.class, "priority", IMAGE_FORMAT);
	}

	public static ViewerColumn createStateColumn(ColumnViewer viewer, IObservableSet elements) {
		return createColumn(viewer, SWT.CENTER, 120, STATE_LABEL, elements, WorkItem.class, "state", SIMPLE_FORMAT);
	}

	public static ViewerColumn createWorkDoneColumn(ColumnViewer viewer, IObservableSet elements) {
		// HOURS_FORMAT uses the custom "mytime" format type, so the value is rendered as time by
		// the label provider, not as a plain number.
		return createColumn(viewer, SWT.CENTER, 130, WORK_LABEL, elements, WorkItem.class, "work", HOURS_FORMAT);
	}

	public static ViewerColumn createRealTimeWorkDoneColumn(ColumnViewer viewer, IObservableSet elements) {
		// This is bound to the "realTime" property, which is separate from "work" in the column
		// above, even though both use HOURS_FORMAT.
		return createColumn(viewer, SWT.CENTER, 130, REAL_TIME_WORK_LABEL, elements, WorkItem.class, "realTime", HOURS_FORMAT);
	}

	public static ViewerColumn createIterationColumn(ColumnViewer viewer, IObservableSet elements) {
		return createColumn(viewer, SWT.CENTER, 100, ITERATION_LABEL, elements, WorkItem.class, "iteration", SIMPLE_FORMAT);
	}

	public static ViewerColumn createParentColumn(ColumnViewer viewer, IObservableSet elements) {
		return createColumn(viewer, SWT.CENTER, 100, PARENT_LABEL, elements, WorkItem.class, "parent", SIMPLE_FORMAT);
	}

	public static ViewerColumn createProjectColumn(ColumnViewer viewer, IObservableSet elements) {
		return createColumn(viewer, SWT.CENTER, 100, PROJECT_LABEL, elements, WorkItem.class, "project", SIMPLE_FORMAT);
	}

	public static ViewerColumn createAssigneeColumn(ColumnViewer viewer, IObservableSet elements) {
		return createColumn(viewer, SWT.CENTER, 100, ASSIGNEE_LABEL, elements, WorkItem.class, "assignee", SIMPLE_FORMAT);
	}
}
