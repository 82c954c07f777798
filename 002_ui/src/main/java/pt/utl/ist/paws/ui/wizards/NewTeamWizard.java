/*
 * Creates a team from a TeamBean after an optional project page and a name page. Both constructors
 * set the current user as founder. The constructor that takes a project presets it and sets
 * _forceProject, so addPages skips the project page. performFinish calls createTeam and turns each
 * listed domain exception into a dialog, returning false so the wizard stays open.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.common.ui.wizard.ProjectSelectionPage;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.exception.consistency.EmptyNameException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.wizards.beans.TeamBean;
import pt.utl.ist.paws.xp.XPProject;

public class NewTeamWizard extends PawsWizard {

	public class TeamProjectPage extends ProjectSelectionPage implements IWizardPage {

		public TeamProjectPage() {
			super(_team, "project");

			setTitle("Project");
			setDescription("Select a Project this Team belongs to.");
		}
	}

	public class TeamDetailsPage extends PawsWizardPage {
		private Text _name;

		/** Listener for modification event */
		private final Listener _modifyListener = new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// Typing a non-empty name completes the page, and clearing the field makes it
				// incomplete again.
				TeamDetailsPage.this.setPageComplete(!_name.getText().equals(""));
			}
		};

		public TeamDetailsPage() {
			super("team name");

			setTitle("Team Name");
			setDescription("Select a name for the team.");

			setPageComplete(false);
		}

		@Override
		public void createControl(final Composite parent) {
			// control
			final Composite control = new Composite(parent, SWT.NONE);
			control.setLayout(new GridLayout(2, false));

			// name
			final Label nameLabel = new Label(control, SWT.HORIZONTAL);
			nameLabel.setText("Name:");

			this._name = new Text(control, SWT.BORDER);
			_context.bindTextInput(_name, _team, "name");
			this._name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			this._name.addListener(SWT.Modify, this._modifyListener);

			setControl(control);
			// Starts incomplete, and only the Modify listener can complete it.
			setPageComplete(false);
		}
	}

	class TeamMembersSelectionPage extends UserSelectionPage<Person> {

		public TeamMembersSelectionPage() {
			// Passes the root domain object with its "person" property and the team bean with its
			// "member" property to UserSelectionPage, typed as Person.
			super("members", RootDomainObject.getInstance(), "person", _team, "member", Person.class);

			setTitle("Team Selection");
			setDescription("Select the members that compose the team.");
		}

	}

	private final TeamBean _team;

	private boolean _forceProject;

	public NewTeamWizard() {
		super();

		_team = new TeamBean();

		setWindowTitle("New Team");

		// The founder is the current user from the domain manager, and no page changes it.
		_team.setFounder(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());

		_forceProject = false;
	}

	public NewTeamWizard(XPProject project) {
		super();

		_team = new TeamBean();

		setWindowTitle("New Team");

		_team.setFounder(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());

		_team.setProject(project);
		_forceProject = true;
	}

	@Override
	public void addPages() {
		// Project
		if (!_forceProject)
			addPage(new TeamProjectPage());

		// name
		addPage(new TeamDetailsPage());
	}

	@Override
	public boolean performFinish() {
		try {
			_team.createTeam();
			// Returning true closes the wizard. A caught exception shows its dialog and leads to
			// false, which keeps the entered values for another try.
			return true;
		} catch (NotUniqueNameException e) {
			PawsMessageDialog.notUniqueProjectName(getShell());
		} catch (EmptyNameException e) {
			PawsMessageDialog.nameNotNull(getShell());
		} catch (WorkDefinitionWithoutOwner e) {
			PawsMessageDialog.noOwnerException(getShell());
		} catch (RequiredSlotException e) {
			PawsMessageDialog.requiredSlotException(getShell(), e);
		}
		return false;
	}
}
