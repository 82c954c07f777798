/*
 * Adds Start and End date columns for Iteration on top of the work definition columns it inherits.
 */
package pt.utl.ist.paws.ui.view.core.iteration;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.ui.view.core.workdefinition.WorkDefinitionColumnFactory;

public class IterationColumnFactory extends WorkDefinitionColumnFactory {

    private static final String END_LABEL = "End";
    private static final String START_LABEL = "Start";

    public static ViewerColumn createStartColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        // Shows dates only, as two-digit day, month and year. Unlike the development episode
        // columns, no time of day is shown.
        return createColumn(viewer, SWT.CENTER, width, START_LABEL, elements, Iteration.class, "start", "{0,date,dd-MM-yy}");
    }

    public static ViewerColumn createEndColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.CENTER, width, END_LABEL, elements, Iteration.class, "end", "{0,date,dd-MM-yy}");
    }

}
