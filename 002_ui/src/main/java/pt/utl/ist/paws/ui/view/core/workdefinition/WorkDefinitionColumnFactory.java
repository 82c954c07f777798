/*
 * Helpers that each add one left-aligned column to a table or tree viewer, showing one property of
 * WorkDefinition elements under a fixed caption and at a width the caller chooses. Each one passes
 * its settings to the inherited createColumn, which binds the column's cell labels to that
 * property across the supplied element set. The viewer factories here pass their content
 * provider's set of known elements, so labels follow the rows the viewer actually shows.
 */
package pt.utl.ist.paws.ui.view.core.workdefinition;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;

import pt.utl.ist.paws.core.WorkDefinition;
import pt.utl.ist.paws.ui.view.factories.DomainColumnFactory;

/**
 * Extends DomainColumnFactory to reuse its createColumn dispatch and format patterns;
 * WorkItemColumnFactory extends this class in turn.
 */
public class WorkDefinitionColumnFactory extends DomainColumnFactory {
	private static final String NAME_LABEL = "Name";
	private static final String DESCRIPTION_LABEL = "Description";
	private static final String CREATION_LABEL = "Created";
	private static final String MODIFIED_LABEL = "Modified";	
	private static final String OWNER_LABEL = "Owner";

	public static ViewerColumn createDescriptionColumn(ColumnViewer viewer, IObservableSet elements, int width) {
		return createColumn(viewer, SWT.LEFT, width, DESCRIPTION_LABEL, elements, WorkDefinition.class, "description", SIMPLE_FORMAT);
	}

	public static ViewerColumn createNameColumn(ColumnViewer viewer, IObservableSet elements, int width) {
		return createColumn(viewer, SWT.LEFT, width, NAME_LABEL, elements, WorkDefinition.class, "name", SIMPLE_FORMAT);		
	}

	public static ViewerColumn createCreationColumn(ColumnViewer viewer, IObservableSet elements, int width) {
		// The bound bean property is "creation"; the caption "Created" is only display text, and
		// DATE_FORMAT renders the value as day-month-two-digit-year.
		return createColumn(viewer, SWT.LEFT, width, CREATION_LABEL, elements, WorkDefinition.class, "creation", DATE_FORMAT);		
	}

	public static ViewerColumn createModifiedColumn(ColumnViewer viewer, IObservableSet elements, int width) {
		// The bound bean property is "modification", shown under the caption "Modified".
		return createColumn(viewer, SWT.LEFT, width, MODIFIED_LABEL, elements, WorkDefinition.class, "modification", DATE_FORMAT);		
	}

	public static ViewerColumn createOwnerColumn(ColumnViewer viewer, IObservableSet elements, int width) {
		return createColumn(viewer, SWT.LEFT, width, OWNER_LABEL, elements, WorkDefinition.class, "owner", SIMPLE_FORMAT);		
	}
}
