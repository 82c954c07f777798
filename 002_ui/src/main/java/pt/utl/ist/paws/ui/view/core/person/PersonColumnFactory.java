/*
 * Builds the table columns that show a Person: username, short name, full name, e-mail and teams.
 * Each method is a one-line call to the inherited createColumn with left alignment and the plain
 * {0} pattern. Only the header, the property name and the caller's width differ.
 */
package pt.utl.ist.paws.ui.view.core.person;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.ui.view.factories.DomainColumnFactory;

public class PersonColumnFactory extends DomainColumnFactory {

    private static final String USERNAME_LABEL = "Username";
    private static final String SHORT_NAME_LABEL = "Short Name";
    private static final String EMAIL_LABEL = "e-mail";
    private static final String FULL_NAME_LABEL = "Full Name";
    private static final String TEAMS_LABEL = "Teams";

    public static ViewerColumn createEmailColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.LEFT, width, EMAIL_LABEL, elements, Person.class, "email", "{0}");
    }

    public static ViewerColumn createShortNameColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.LEFT, width, SHORT_NAME_LABEL, elements, Person.class, "shortName", "{0}");
    }

    public static ViewerColumn createFullNameColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        // The Full Name header reads the property named name, not one named fullName.
        return createColumn(viewer, SWT.LEFT, width, FULL_NAME_LABEL, elements, Person.class, "name", "{0}");
    }

    public static ViewerColumn createUsernameColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        return createColumn(viewer, SWT.LEFT, width, USERNAME_LABEL, elements, Person.class, "username", "{0}");
    }

    public static ViewerColumn createTeamsColumn(ColumnViewer viewer, IObservableSet elements, int width) {
        // The Teams header reads the singular property team. Its value is rendered by the {0}
        // pattern in whatever form that property yields.
        return createColumn(viewer, SWT.LEFT, width, TEAMS_LABEL, elements, Person.class, "team", "{0}");
    }
}
