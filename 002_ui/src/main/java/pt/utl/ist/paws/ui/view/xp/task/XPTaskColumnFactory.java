/*
 * Adds a single XP-task column helper, a left-aligned "type" column with a caller-chosen width,
 * built through the inherited createColumn.
 */
package pt.utl.ist.paws.ui.view.xp.task;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.ui.view.core.workitem.WorkItemColumnFactory;
import pt.utl.ist.paws.xp.XPTask;

public class XPTaskColumnFactory extends WorkItemColumnFactory {

	private static final String TASK_TYPE_LABEL = "Type";

	public static ViewerColumn createTypeColumn(ColumnViewer viewer, IObservableSet elements, int width){
		// Binds to XPTask's "type" property and shows it as plain "{0}" text.
		return createColumn(viewer, SWT.LEFT, width, TASK_TYPE_LABEL, elements, XPTask.class, "type", "{0}");	
	}

}
