/*
 * Makes a table of development episodes through the base TableViewerFactory, with start, end,
 * duration and executor columns. makeTableViewer passes IgnoreElementDrag and IgnoreElementDrop as
 * the drag and drop listeners, together with the inherited default double-click listener and
 * options.
 */
package pt.utl.ist.paws.ui.view.core.developmentepisode;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.dnd.IgnoreElementDrag;
import pt.utl.ist.paws.ui.dnd.IgnoreElementDrop;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

public class DevelopmentEpisodeWithPerformerTableViewerFactory extends TableViewerFactory {

    public DevelopmentEpisodeWithPerformerTableViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
        super(part, parent, page);
    }

    public TableViewer makeTableViewer(IObservableSet input) {
        return super.makeTableViewer(input, _defaultDoubleClickListener, new IgnoreElementDrag(), new IgnoreElementDrop(),
                _defaultOptions);
    }

    @Override
    protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
        // The order of these calls is the column order. Widths are 200 for the two timestamps and
        // 150 for duration and executor.
        DevelopmentEpisodeColumnFactory.createStartColumn(viewer, knownElements, 200);
        DevelopmentEpisodeColumnFactory.createEndColumn(viewer, knownElements, 200);
        DevelopmentEpisodeColumnFactory.createDurationColumn(viewer, knownElements, 150);
        DevelopmentEpisodeColumnFactory.createPerformerColumn(viewer, knownElements, 150);
    }
}
