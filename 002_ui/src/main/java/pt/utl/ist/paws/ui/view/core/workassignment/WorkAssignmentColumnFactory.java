/*
 * Builds columns for WorkAssignmentBean rows: task name, performer name and weight. All are
 * left-aligned and shown with the plain {0} pattern.
 */
package pt.utl.ist.paws.ui.view.core.workassignment;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.ui.beans.workdistribution.WorkAssignmentBean;
import pt.utl.ist.paws.ui.view.factories.DomainColumnFactory;

public class WorkAssignmentColumnFactory extends DomainColumnFactory {

    public static ViewerColumn createWorkItemNameColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        // The header says Task Name, but the value comes from the bean property workItemName.
        return createColumn(viewer, SWT.LEFT, width, "Task Name", elements, WorkAssignmentBean.class, "workItemName", "{0}");
    }

    public static ViewerColumn createPerformerNameColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.LEFT, width, "Performer Name", elements, WorkAssignmentBean.class, "performerName", "{0}");
    }

    public static ViewerColumn createWeigthColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        // Used by both work assignment tables, with width 40 in the per-person table and 60 in the
        // per-work-item table.
        return createColumn(viewer, SWT.LEFT, width, "Weight", elements, WorkAssignmentBean.class, "weight", "{0}");
    }

}
