/*
 * Builds the table columns that show a DevelopmentEpisode: start and end timestamps, duration and
 * executor. Each method hands the inherited createColumn the viewer, an SWT alignment, the width,
 * a header label, the element set, the bean class, a property name and a format pattern, and
 * returns the column it gets back.
 */
package pt.utl.ist.paws.ui.view.core.developmentepisode;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.core.DevelopmentEpisode;
import pt.utl.ist.paws.ui.view.factories.DomainColumnFactory;

public class DevelopmentEpisodeColumnFactory extends DomainColumnFactory {

    private static final String START_LABEL = "Start";
    private static final String EXECUTOR_LABEL = "Executor";
    /**
     * Pattern in MessageFormat syntax that prints the same argument twice. It shows first as a
     * two-digit day-month-year date and then as a 24-hour time with seconds, so start and end read
     * as date - time.
     */
    private static final String INTERVAL_FORMAT = "{0,date,dd-MM-yy} - {0,time,HH:mm:ss}";
    private static final String END_LABEL = "End";
    private static final String DURATION_LABEL = "Duration (minutes)";

    public static ViewerColumn createDurationColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.CENTER, width, DURATION_LABEL, elements, DevelopmentEpisode.class, "duration", "{0}");
    }

    public static ViewerColumn createEndColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.CENTER, width, END_LABEL, elements, DevelopmentEpisode.class, "end", INTERVAL_FORMAT);
    }

    public static ViewerColumn createPerformerColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.LEFT, width, EXECUTOR_LABEL, elements, DevelopmentEpisode.class, "executor", "{0}");
    }

    public static ViewerColumn createStartColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.CENTER, width, START_LABEL, elements, DevelopmentEpisode.class, "start", INTERVAL_FORMAT);
    }
}
