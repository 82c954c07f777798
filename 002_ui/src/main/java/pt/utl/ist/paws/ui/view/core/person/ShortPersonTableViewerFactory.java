/*
 * Builds a TableViewer of persons through the base TableViewerFactory. It supplies the columns
 * through createColumns and the drag and drop listeners through one of two makeTableViewer
 * overloads.
 */
package pt.utl.ist.paws.ui.view.core.person;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.AbstractFormPart;

import pt.utl.ist.paws.ui.dnd.ElementDragListener;
import pt.utl.ist.paws.ui.dnd.ElementDropListener;
import pt.utl.ist.paws.ui.view.factories.TableViewerFactory;

/**
 * Compact person table with only username and short name. Listener setup matches
 * PersonTableViewerFactory, but there is no editable overload.
 */
public class ShortPersonTableViewerFactory extends TableViewerFactory {

    public ShortPersonTableViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
        super(part, parent, page);
    }

    /**
     * Each call creates new drag and drop listener instances, so two tables made by one factory do
     * not share them.
     */
    public TableViewer makeTableViewer(IObservableSet input) {
        return super.makeTableViewer(input, _defaultDoubleClickListener, new ElementDragListener(), new ElementDropListener(),
                _defaultOptions);
    }

    public TableViewer makeTableViewer(IObservableSet input, ElementDragListener dragListener, ElementDropListener dropListener) {
        return super.makeTableViewer(input, _defaultDoubleClickListener, dragListener, dropListener, _defaultOptions);
    }

    @Override
    protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
        // Reuses PersonColumnFactory, with the short name column taking the place of the full
        // table's full name, teams and e-mail columns.
        PersonColumnFactory.createUsernameColumn(viewer, knownElements, 60);
        PersonColumnFactory.createShortNameColumn(viewer, knownElements, 150);
    }

}
