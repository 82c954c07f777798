/*
 * Wizard page that shows every project of the domain manager in a single-selection list and binds
 * the selection to a named property of a bean. The page stays incomplete until exactly one project
 * is selected, and it is checked again after each selection event.
 */
package pt.utl.ist.paws.common.ui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.xp.XPProject;

/**
 * Lists the projects and writes the one selected into the bean's property. The page is complete
 * while a project is selected.
 */
public class ProjectSelectionPage extends PawsWizardPage {
	/**
	 * The bean and the property name that receive the selected XPProject through _context.
	 */
	private final Object _bean;
	private final String _property;

	public ProjectSelectionPage(Object bean, String property) {
		super("project");
		_bean = bean;
		_property = property;
		// The wizard cannot advance before createControl has run and a project is chosen.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite control = new Composite(parent, SWT.NONE);
		control.setLayout(new GridLayout(1, false));

		final List projects = new List(control, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		_context.bindItemsObservableList(projects, PawsCommonPlugin.getDefault().getDomainManager().getProjects(), XPProject.class);
		_context.bindSelectionInput(projects, _bean, _property, XPProject.class);
		projects.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Recomputed on every selection event, so clearing the selection makes the page incomplete
		// again.
		projects.addListener(SWT.Selection, e -> setPageComplete(projects.getSelectionCount() == 1));

		setControl(control);
		// Checked once more after the bindings are in place, since binding the selection may
		// already select a project.
		setPageComplete(projects.getSelectionCount() == 1);
	}
}
