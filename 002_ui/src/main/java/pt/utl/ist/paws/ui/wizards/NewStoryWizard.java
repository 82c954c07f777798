/*
 * Builds a new story in a StoryBean, with an optional project page and a details page, then
 * creates it in performFinish. Every constructor makes the current user both owner and client. The
 * project, and the iteration when one is given, are preset either by a constructor or by init from
 * the workbench selection, which sets _forceProject so that addPages leaves out the project page.
 * Pages bind to the shared _story, and errors from createStory are shown as dialogs that keep the
 * wizard open.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbench;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.common.ui.wizard.ProjectSelectionPage;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.exception.consistency.CyclicWorkItemStructureException;
import pt.utl.ist.paws.core.exception.consistency.EmptyNameException;
import pt.utl.ist.paws.core.exception.consistency.NegativeEstimateValueException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.wizards.beans.StoryBean;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;

public class NewStoryWizard extends PawsWizard {

	public class StoryProjectPage extends ProjectSelectionPage implements IWizardPage {

		public StoryProjectPage() {
			super(_story, "project");

			setTitle("Project");
			setDescription("Select a Project to add this Story to.");
		}
	}

	/**
	 * Lists the members of the story's project and binds the single selection to the bean's
	 * client, so the project must be set before createControl runs.
	 */
	public class StoryClientPage extends PawsWizardPage {

		protected StoryClientPage() {
			super("client");

			setTitle("Client");
			setDescription("Change the Story's client if you are adding it on behalf of someone else.");

			setPageComplete(false);
		}

		@Override
		public void createControl(Composite parent) {
			final Composite control = new Composite(parent, SWT.NONE);
			control.setLayout(new GridLayout(1, false));

			/*
			 * Select client
			 */
			PawsDomainManager domainManager = PawsCommonPlugin.getDefault().getDomainManager();

			final List clients = new List(control, SWT.SINGLE);
			_context.bindItemsObservableList(clients, domainManager.getProjectMembers(_story.getProject()), Person.class);
			_context.bindSelectionInput(clients, _story, "client", Person.class);

			clients.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

			clients.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setPageComplete(clients.getSelectionCount() == 1);
				}
			});

			setControl(control);
			// Checked at creation as well, since the listener only runs on a user selection.
			setPageComplete(clients.getSelectionCount() == 1);
		}
	}

	public class NewStoryDetailsPage extends StoryDetailsPage {

		public NewStoryDetailsPage() {
			super(_story);

			setTitle("Story Details");
			setDescription("Enter a short summary, and a full description of the feature you would like to have.");
		}
	}

	private final StoryBean _story;

	/**
	 * Not final because init may set it after construction, before addPages reads it.
	 */
	private boolean _forceProject;

	/**
	 * Kept in a field so that the same person is used as owner and as client.
	 */
	private Person _user;

	public NewStoryWizard() {
		super();

		_story = new StoryBean();

		setWindowTitle("New Story");

		_user = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
		_story.setOwner(_user);
		// The cast throws ClassCastException at run time if the current user is not an XPPerson.
		// By default the client is the user creating the story.
		_story.setClient((XPPerson) _user);

		_forceProject = false;
	}

	public NewStoryWizard(XPProject project) {
		super();

		_story = new StoryBean();

		setWindowTitle("New Story");

		_user = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
		_story.setOwner(_user);
		_story.setClient((XPPerson) _user);

		_story.setProject(project);
		_forceProject = true;
	}

	public NewStoryWizard(Iteration iteration) {
		super();

		_story = new StoryBean();

		setWindowTitle("New Story");

		_user = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();
		_story.setOwner(_user);
		_story.setClient((XPPerson) _user);

		// The project comes from the iteration so the two stay consistent. The cast throws
		// ClassCastException if the iteration's project is not an XPProject.
		_story.setProject((XPProject) iteration.getProject());
		_story.setIteration(iteration);
		_forceProject = true;
	}

	@Override
	public void addPages() {
		// Project
		if (!_forceProject)
			addPage(new StoryProjectPage());

		// Details (title, summary, ...)
		addPage(new NewStoryDetailsPage());
	}

	@Override
	public boolean performFinish() {
		try {
			// Returning true closes the wizard. Any caught exception shows its dialog and leads to
			// false, so the user can fix the story and try again.
			_story.createStory();
			return true;
		} catch (NotUniqueNameException e) {
			PawsMessageDialog.notUniqueProjectName(getShell());
		} catch (NegativeEstimateValueException e) {
			PawsMessageDialog.negativeEstimateException(getShell());
		} catch (CyclicWorkItemStructureException e) {
			PawsMessageDialog.cyclicWorkItemException(getShell());
		} catch (EmptyNameException e) {
			PawsMessageDialog.nameNotNull(getShell());
		} catch (WorkDefinitionWithoutOwner e) {
			PawsMessageDialog.noOwnerException(getShell());
		} catch (RequiredSlotException e) {
			PawsMessageDialog.requiredSlotException(getShell(), e);
		}
		return false;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// An empty selection yields null here, which matches neither branch and leaves the
		// constructor's settings in place. Elements of any other type are ignored in the same way.
		Object firstElement = selection.getFirstElement();
		if (firstElement instanceof Project) {
			// A Project that is not an XPProject makes this cast throw ClassCastException.
			_story.setProject((XPProject) firstElement);
			_forceProject = true;
		} else if (firstElement instanceof Iteration) {
			Iteration iteration = (Iteration) firstElement;
			_story.setProject((XPProject) iteration.getProject());
			_story.setIteration(iteration);
			_forceProject = true;
		}
	}

}
