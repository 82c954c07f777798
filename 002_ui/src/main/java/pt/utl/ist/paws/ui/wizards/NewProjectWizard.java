/*
 * Collects the data for a new project into a ProjectBean over three pages, in order: name and
 * description, then release and iteration durations in days, then a start date. Each page binds
 * its widgets to the shared bean through _context. The constructor makes the current user the
 * project owner and the founder of a TeamBean. performFinish asks the bean to create the project
 * and turns each listed consistency error into a message dialog, keeping the wizard open.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.exception.consistency.EmptyNameException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.wizards.beans.ProjectBean;
import pt.utl.ist.paws.ui.wizards.beans.TeamBean;

public class NewProjectWizard extends PawsWizard {

    private static final String WIZARD_TITLE = "New Project";

    public class ProjectDetailsPage extends PawsWizardPage {

	private static final String DESCRIPTION_LABEL = "Description:";
	private static final String NAME_LABEL = "Name:";
	private static final String PAGE_ID = "details";
	private static final String TITLE = "Project Details";
	private static final String DESCRIPTION = "Fill in Project's information.";

	/**
	 * Both the name and the description fields fire this listener, but only the name decides
	 * completion: the page is complete when the name text is non-empty.
	 */
	private final Listener _modifyListener = new Listener() {
	    public void handleEvent(Event event) {
		setPageComplete(!(_name.getText().equals("")));
	    }
	};
	private Text _name;
	private Text _description;

	public ProjectDetailsPage() {
	    super(PAGE_ID);
	    setTitle(TITLE);
	    setDescription(DESCRIPTION);
	    setPageComplete(false);
	}

	@Override
	public void createControl(final Composite parent) {
	    final Composite control = new Composite(parent, SWT.NONE);
	    control.setLayout(new GridLayout(2, false));

	    final Label nameLabel = new Label(control, SWT.H_SCROLL);
	    nameLabel.setText(NAME_LABEL);

	    _name = new Text(control, SWT.BORDER);
	    // The listener is added after binding, so text filled in by the binding does not mark the
	    // page complete.
	    _context.bindTextInput(_name, _project, "name");
	    _name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	    _name.addListener(SWT.Modify, _modifyListener);

	    final Label descriptionLabel = new Label(control, SWT.H_SCROLL);
	    descriptionLabel.setText(DESCRIPTION_LABEL);
	    descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	    _description = new Text(control, SWT.WRAP | SWT.BORDER);
	    _context.bindTextInput(_description, _project, "description");
	    _description.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
	    _description.addListener(SWT.Modify, _modifyListener);

	    setControl(control);
	    // The page stays incomplete until a Modify event occurs, even if the bound name already
	    // has text.
	    setPageComplete(false);
	}
    }

    public class ProjectDevelopmentPacePage extends PawsWizardPage {

	private static final String ITERATION_DURATION_LABEL = "Iteration Duration (days):";
	private static final String RELEASE_DURATION_LABEL = "Release Duration (days):";
	private static final String PAGE_ID = "pace";
	private static final String TITLE = "Development Pace";
	private static final String DESCRIPTION = "Set the default values for the release/iteration duration, and the starting values for the velocity";

	private final Listener _modifyListener = new Listener() {
	    public void handleEvent(Event event) {
		// Completion here is judged only by neither spinner reporting -1.
		setPageComplete(_releaseDuration.getSelection() != -1 && _iterationDuration.getSelection() != -1);
	    }
	};
	private Spinner _releaseDuration;
	private Spinner _iterationDuration;

	protected ProjectDevelopmentPacePage() {
	    super(PAGE_ID);
	    setTitle(TITLE);
	    setDescription(DESCRIPTION);
	    setPageComplete(false);
	}

	@Override
	public void createControl(final Composite parent) {
	    final Composite control = new Composite(parent, SWT.NONE);
	    control.setLayout(new GridLayout(2, false));

	    final Label releaseDurationLabel = new Label(control, SWT.H_SCROLL);
	    releaseDurationLabel.setText(RELEASE_DURATION_LABEL);

	    _releaseDuration = new Spinner(control, SWT.BORDER);
	    // The limits of 1 to 365 days are set before the binding is made, so the bound release
	    // period is shown within that range.
	    _releaseDuration.setMinimum(1);
	    _releaseDuration.setMaximum(365);
	    // The spinner's selection is bound to the bean's "releasePeriod" property; the iteration
	    // spinner below binds to "iterationPeriod" in the same way.
	    _context.bindSelectionInput(_releaseDuration, _project, "releasePeriod");
	    _releaseDuration.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	    _releaseDuration.addListener(SWT.Modify, _modifyListener);

	    final Label iterationDurationLabel = new Label(control, SWT.H_SCROLL);
	    iterationDurationLabel.setText(ITERATION_DURATION_LABEL);

	    _iterationDuration = new Spinner(control, SWT.BORDER);
	    _iterationDuration.setMinimum(1);
	    _iterationDuration.setMaximum(365);
	    _context.bindSelectionInput(_iterationDuration, _project, "iterationPeriod");
	    _iterationDuration.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	    _iterationDuration.addListener(SWT.Modify, _modifyListener);

	    setControl(control);
	    // The check is run once after binding, because the Modify listeners were added only after
	    // the bound values were set.
	    setPageComplete(_releaseDuration.getSelection() != -1 && _iterationDuration.getSelection() != -1);
	}
    }

    public class ProjectStartPage extends PawsWizardPage {

	private static final String START_LABEL = "Start:";
	private static final String PAGE_ID = "details";
	private static final String TITLE = "Project Details";
	private static final String DESCRIPTION = "Fill in Project start date.";
	private DateTime _start;

	public ProjectStartPage() {
	    super(PAGE_ID);
	    setTitle(TITLE);
	    setDescription(DESCRIPTION);
	    // A calendar always shows some date, so the page is complete from the start and no
	    // listener is needed.
	    setPageComplete(true);
	}

	@Override
	public void createControl(final Composite parent) {

	    final Composite control = new Composite(parent, SWT.NONE);
	    control.setLayout(new GridLayout(2, false));

	    final Label startLabel = new Label(control, SWT.H_SCROLL);
	    startLabel.setText(START_LABEL);
	    // The label spans both grid columns, which puts the calendar on its own row beneath it,
	    // also spanning both columns.
	    startLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	    _start = new DateTime(control, SWT.CALENDAR);
	    _context.bindDateTimeInput(_start, _project, "start");
	    _start.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

	    setControl(control);
	    setPageComplete(true);
	}
    }

    /**
     * One bean is shared by all three pages through their bindings; performFinish reads it, and it
     * is final, so it is never replaced.
     */
    private final ProjectBean _project = new ProjectBean();

    private final TeamBean _team = new TeamBean();

    public NewProjectWizard() {

	this.setWindowTitle(WIZARD_TITLE);

	// The same current user is given to the project as owner and to the TeamBean as founder.
	final Person owner = PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser();

	_project.setOwner(owner);
	_team.setFounder(owner);

    }

    public void addPages() {
	addPage(new ProjectDetailsPage());
	addPage(new ProjectDevelopmentPacePage());
	addPage(new ProjectStartPage());
    }

    @Override
    public boolean performFinish() {
	try {
	    // On success, true closes the wizard. Each caught exception shows its own dialog and then
	    // returns false, so the user stays on the wizard to correct the data; other exceptions are
	    // not caught here.
	    _project.createProject();
	    return true;
	} catch (NotUniqueNameException e) {
	    PawsMessageDialog.notUniqueProjectName(getShell());
	} catch (WorkDefinitionWithoutOwner e) {
	    PawsMessageDialog.noOwnerException(getShell());
	} catch (EmptyNameException e) {
	    PawsMessageDialog.nameNotNull(getShell());
	} catch (RequiredSlotException e) {
	    PawsMessageDialog.requiredSlotException(getShell(), e);
	}

	return false;
    }
}
