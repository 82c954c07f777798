/*
 * Collects the fields of a new release in a ReleaseBean through up to four wizard pages and
 * creates the release when Finish is pressed. Each page binds its widgets to the shared _release
 * bean through _context, so values entered on one page are already in the bean when later pages
 * are built and when performFinish calls createRelease. The constructor that takes a team fills in
 * the project and the team up front and sets flags that make addPages leave out the pages that
 * would choose them. Failures from createRelease are shown as message dialogs and keep the wizard
 * open.
 */
package pt.utl.ist.paws.ui.wizards;

import dml.runtime.RequiredSlotException;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateMidnight;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.ui.wizard.PawsWizardPage;
import pt.utl.ist.paws.common.ui.wizard.ProjectSelectionPage;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.exception.consistency.CyclicIterationStructureException;
import pt.utl.ist.paws.core.exception.consistency.EmptyNameException;
import pt.utl.ist.paws.core.exception.consistency.NegativeTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.NotUniqueNameException;
import pt.utl.ist.paws.core.exception.consistency.OutOfBoundsSubIterationException;
import pt.utl.ist.paws.core.exception.consistency.OverlapingTimeSpanException;
import pt.utl.ist.paws.core.exception.consistency.WorkDefinitionWithoutOwner;
import pt.utl.ist.paws.ui.PawsMessageDialog;
import pt.utl.ist.paws.ui.databinding.conversors.TeamConverter;
import pt.utl.ist.paws.ui.wizards.beans.ReleaseBean;
import pt.utl.ist.paws.xp.XPProject;

public class NewReleaseWizard extends PawsWizard {

	/**
	 * The chosen project is written into the bean's "project" property, which TeamSelectionPage
	 * later reads to list teams.
	 */
	public class ReleaseProjectPage extends ProjectSelectionPage implements IWizardPage {

		public ReleaseProjectPage() {
			super(_release, "project");

			setTitle("Project");
			setDescription("Select a Project this Release belongs to.");
		}

	}

	public class TeamSelectionPage extends PawsWizardPage {

		protected TeamSelectionPage() {
			super("team");

			setTitle("Team Selection");
			setDescription("Select the team this release belongs to.");

			// Starts incomplete so the wizard cannot finish or move past this page until a team is
			// selected.
			setPageComplete(false);
		}

		@Override
		public void createControl(Composite parent) {
			final Composite control = new Composite(parent, SWT.NONE);
			control.setLayout(new GridLayout(1, false));

			/*
			 * Select team
			 */
			final List teams = new List(control, SWT.SINGLE);

			// The list items come from the teamSet property of the project already in the bean, so
			// this must run after the project has been set.
			_context.bindItemsList(teams, _release.getProject(), "teamSet", Team.class);

			// The selection is bound to the bean's team property, and the converters map between
			// list entries and the Team objects of that same project.
			_context.bindSelectionInput(teams, _release, "team",
					TeamConverter.getTargetToModelConverter(_release.getProject()), TeamConverter.getModelToTargetConverter());

			teams.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

			teams.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setPageComplete(teams.getSelectionCount() == 1);
				}
			});

			setControl(control);
			// Checked at creation as well, since the listener only runs on a user selection.
			setPageComplete(teams.getSelectionCount() == 1);
		}
	}

	public class ReleaseDetailsPage extends PawsWizardPage {
		private Text _name;
		private Text _description;

		/** Listener for modification event */
		private final Listener _modifyListener = new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// Only the name decides completion. The description shares this listener but may
				// stay empty, so typing in either field rechecks whether the name is non-empty.
				ReleaseDetailsPage.this.setPageComplete(!_name.getText().equals(""));
			}
		};

		protected ReleaseDetailsPage() {
			super("details");

			setTitle("Release Details");
			setDescription("Fill in the Release's properties.");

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

			_name = new Text(control, SWT.BORDER);
			_context.bindTextInput(_name, _release, "name");

			_name.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			_name.addListener(SWT.Modify, _modifyListener);

			// description
			final Label descriptionLabel = new Label(control, SWT.HORIZONTAL);
			descriptionLabel.setText("Description:");
			descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

			_description = new Text(control, SWT.WRAP | SWT.BORDER);
			_context.bindTextInput(_description, _release, "description");

			_description.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
			_description.addListener(SWT.Modify, _modifyListener);

			setControl(control);
			// The page stays incomplete until a Modify event on one of the text fields runs the
			// listener.
			setPageComplete(false);
		}

	}

	public class ReleaseTimeSpanPage extends PawsWizardPage {
		private DateTime _start;

		private DateTime _end;

		protected ReleaseTimeSpanPage() {
			super("time");

			setTitle("Release Time Span");
			setDescription("Fill in the Release's duration.");

			// Starts complete, so the dates are accepted as shown until the user changes one of
			// them.
			setPageComplete(true);
		}

		@Override
		public void createControl(final Composite parent) {
			// control
			final Composite control = new Composite(parent, SWT.NONE);
			control.setLayout(new GridLayout(4, false));

			// start label
			final Label startLabel = new Label(control, SWT.HORIZONTAL);
			startLabel.setText("Start:");

			// start time
			_start = new DateTime(control, SWT.CALENDAR);
			_context.bindDateTimeInput(_start, _release, "start");

			_start.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
			// _modifyListener is declared below this method, but it is a field initializer, so it
			// already exists when the page is constructed and is non-null here.
			_start.addListener(SWT.Selection, _modifyListener);

			// end label
			final Label endLabel = new Label(control, SWT.HORIZONTAL);
			endLabel.setText("End:");

			// end time
			_end = new DateTime(control, SWT.CALENDAR);
			_context.bindDateTimeInput(_end, _release, "end");

			_end.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
			_end.addListener(SWT.Selection, _modifyListener);

			setControl(control);
			setPageComplete(true);
		}

		/** Listener for modification event */
		private final Listener _modifyListener = new Listener() {
			@Override
			public void handleEvent(final Event event) {
				// DateTime months are zero-based while DateMidnight months run from 1 to 12, hence
				// the +1: March shown in the calendar gives getMonth() 2 and month 3.
				DateMidnight start = new DateMidnight(_start.getYear(), _start.getMonth() + 1, _start.getDay());
				DateMidnight end = new DateMidnight(_end.getYear(), _end.getMonth() + 1, _end.getDay());

				// The check is strictly after, so an end on the same day as the start, for example
				// both on 10 March, leaves the page incomplete, and an end one day later completes
				// it.
				ReleaseTimeSpanPage.this.setPageComplete(end.isAfter(start));
			}
		};

	}

	/**
	 * Shared by every page and by performFinish. Pages write into it through data binding, and
	 * createRelease reads it.
	 */
	private final ReleaseBean _release;

	/**
	 * Both flags are fixed by whichever constructor is used and only decide, in addPages, which
	 * selection pages are shown.
	 */
	private final boolean _forceProject;

	private final boolean _forceTeam;

	/**
	 * Default constructor.
	 */
	public NewReleaseWizard() {
		super();

		_release = new ReleaseBean();

		setWindowTitle("New Release");

		// The owner is the current user from the domain manager, and no page changes it.
		_release.setOwner(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());

		_forceProject = false;
		_forceTeam = false;
	}

	public NewReleaseWizard(Team team) {
		super();

		_release = new ReleaseBean();

		setWindowTitle("New Release");

		_release.setOwner(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());

		// The project is taken from the team so the two stay consistent. The cast throws
		// ClassCastException if the team's project is not an XPProject.
		_release.setProject((XPProject) team.getProject());
		_forceProject = true;

		_release.setTeam(team);
		_forceTeam = true;
	}

	/**
	 * Page order matters: project comes before team, and team before details and time span, since
	 * the team list depends on the chosen project. When a team is given, only the details and time
	 * span pages are added.
	 */
	@Override
	public void addPages() {
		// Project
		if (!_forceProject)
			addPage(new ReleaseProjectPage());

		// Team
		if (!_forceTeam)
			addPage(new TeamSelectionPage());

		// Details (Name, Description)
		addPage(new ReleaseDetailsPage());

		// Time span
		addPage(new ReleaseTimeSpanPage());
	}

	// Each page is built when first shown, so the team page reads the project the project page set.
	@Override
	public void createPageControls(Composite pageContainer) {
	}

	@Override
	public boolean performFinish() {
		try {
			// Returning true lets the wizard close. Each caught exception shows a matching dialog
			// and falls through to return false, so the user can correct the input and try again.
			_release.createRelease();
			return true;
		} catch (OverlapingTimeSpanException e) {
			PawsMessageDialog.overlapingTimeSpanException(getShell());
		} catch (OutOfBoundsSubIterationException e) {
			PawsMessageDialog.outOfBoundsSubIterationException(getShell());
		} catch (NegativeTimeSpanException e) {
			PawsMessageDialog.negativeTimeSpanException(getShell());
		} catch (EmptyNameException e) {
			PawsMessageDialog.nameNotNull(getShell());
		} catch (CyclicIterationStructureException e) {
			PawsMessageDialog.cyclicIterationException(getShell());
		} catch (WorkDefinitionWithoutOwner e) {
			PawsMessageDialog.noOwnerException(getShell());
		} catch (NotUniqueNameException e) {
			PawsMessageDialog.notUniqueProjectName(getShell());
		} catch (RequiredSlotException e) {
			PawsMessageDialog.requiredSlotException(getShell(), e);
		}
		return false;
	}

}
