/*
 * Makes a person table with username, full name, teams and e-mail columns. The three
 * makeTableViewer overloads all pass the default double-click listener and options to the base
 * factory. They differ only in the drag and drop listeners: fresh element listeners,
 * caller-supplied ones, or none for the non-editable case.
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

public class PersonTableViewerFactory extends TableViewerFactory {

    public PersonTableViewerFactory(AbstractFormPart part, Composite parent, IWorkbenchPage page) {
        super(part, parent, page);
    }

    public TableViewer makeTableViewer(IObservableSet input) {
        return super.makeTableViewer(input, _defaultDoubleClickListener, new ElementDragListener(), new ElementDropListener(),
                _defaultOptions);
    }

    /**
     * Use this when the default element listeners do not fit. The listeners passed in go to the
     * base factory as given.
     */
    public TableViewer makeTableViewer(IObservableSet input, ElementDragListener dragListener, ElementDropListener dropListener) {
        return super.makeTableViewer(input, _defaultDoubleClickListener, dragListener, dropListener, _defaultOptions);
    }

    /**
     * editable=true returns the same viewer as makeTableViewer(input), with element drag and drop
     * listeners. editable=false passes null for both listeners.
     */
    public TableViewer makeTableViewer(IObservableSet input, boolean editable) {
        if (editable) {
            return makeTableViewer(input);
        } else {
            return super.makeTableViewer(input, _defaultDoubleClickListener, null, null, _defaultOptions);
        }
    }

    @Override
    protected void createColumns(ColumnViewer viewer, IObservableSet knownElements) {
        // Username is kept narrow at 60 while full name gets 200; the order of calls is the column
        // order.
        PersonColumnFactory.createUsernameColumn(viewer, knownElements, 60);
        PersonColumnFactory.createFullNameColumn(viewer, knownElements, 200);
        PersonColumnFactory.createTeamsColumn(viewer, knownElements, 150);
        PersonColumnFactory.createEmailColumn(viewer, knownElements, 150);
    }
}
