/*
 * Creates a theme from a ThemeBean after an optional project page and a details page. The
 * constructor given an XPProject presets the project and sets _forceProject, which makes addPages
 * skip the project page. Both pages bind to the shared _theme. performFinish calls createTheme and
 * turns a duplicate name or a missing required slot into a dialog and a false return, which keeps
 * the wizard open.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.common.ui.wizard.ProjectSelectionPage;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.wizards.beans.ThemeBean;
import pt.utl.ist.paws.xp.XPProject;

public class NewThemeWizard extends PawsWizard {

	private final ThemeBean _theme;

	private final boolean _forceProject;

	public class ThemeProjectPage extends ProjectSelectionPage implements IWizardPage {

		public ThemeProjectPage() {
			super(_theme, "project");

			setTitle("Project");
			setDescription("Select a Project to add this Theme to.");
		}
	}

	public class ThemeDetailsPage extends PawsWizardPage {
		private Text _name;
		private Text _description;

		/** Listener for modification event */
		private final Listener _modifyListener = new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// Only the name decides completion. The description shares this listener but may
				// be left empty.
				ThemeDetailsPage.this.setPageComplete(!_name.getText().equals(""));
			}
		};

		public ThemeDetailsPage() {
			super("theme details");

			setTitle("Theme Details");
			setDescription("Enter a short summary, and a full description of the Theme.");

			setPageComplete(false);
		}

		@Override
		public void createControl(final Composite parent) {
			// control
			final Composite control = new Composite(parent, SWT.NONE);
			control.setLayout(new GridLayout(2, false));

			// name
			final Label nameLabel = new Label(control, SWT.HORIZONTAL);
			// The field labelled "Summary:" is bound to the bean's name property, so it is the
			// field the completion check reads.
			nameLabel.setText("Summary:");

			_name = new Text(control, SWT.BORDER);
			_context.bindTextInput(_name, _theme, "name");

			_name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_name.addListener(SWT.Modify, _modifyListener);

			// description
			final Label descriptionLabel = new Label(control, SWT.HORIZONTAL);
			descriptionLabel.setText("Description:");
			descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

			_description = new Text(control, SWT.WRAP | SWT.BORDER);
			_context.bindTextInput(_description, _theme, "description");

			_description.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			_description.addListener(SWT.Modify, _modifyListener);

			setControl(control);
			// Stays incomplete until a Modify event on either text field runs the listener.
			setPageComplete(false);
		}
	}

	public NewThemeWizard() {
		super();

		_theme = new ThemeBean();
		_forceProject = false;
	}

	public NewThemeWizard(XPProject project) {
		super();

		_theme = new ThemeBean();

		_theme.setProject(project);
		_forceProject = true;
	}

	@Override
	public void addPages() {
		if (!_forceProject)
			addPage(new ThemeProjectPage());

		// Details (name, description)
		addPage(new ThemeDetailsPage());
	}

	@Override
	public boolean performFinish() {
		try {
			_theme.createTheme();
			// Returning true closes the wizard. Exceptions from createTheme other than the two
			// caught here propagate to the caller.
			return true;
		} catch (NotUniqueNameException e) {
			PawsMessageDialog.notUniqueThemeName(getShell());
		} catch (RequiredSlotException e) {
			PawsMessageDialog.requiredSlotException(getShell(), e);
		}
		return false;
	}
}
