/*
 * Shows a team's members and lets the team owner add more from a search list. One observable set
 * bound to the team's "member" relation is shared by the members table and the search section. The
 * search list holds the candidate users minus that set; a change listener keeps it current, and
 * each search rebuilds it. The search section exists only when the current user owns the team.
 * Saving turns consistency failures, such as removing the owner, into form messages.
 */
package pt.utl.ist.paws.ui.editor.core.team;

import java.util.HashSet;
import java.util.Set;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ISetChangeListener;
import org.eclipse.core.databinding.observable.set.SetChangeEvent;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

import pt.utl.ist.paws.common.PawsCommonPlugin;
import pt.utl.ist.paws.common.PawsDomainManager;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.common.ui.editor.PathSectionPart;
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.PawsRole;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.exception.consistency.OwnerMustBeTeamMemberException;
import pt.utl.ist.paws.ui.view.core.person.PersonTableViewerFactory;

public class TeamMembersPage extends PawsFormPage implements IFormPage {

	private static final String TITLE = "Members";
	public static final String PAGE_ID = "members";

	/**
	 * Shows the shared member set in a table, passing the owner flag to the table factory along
	 * with it.
	 */
	public class TeamSectionPart extends SaveableFormSectionPart<Team> {

		public TeamSectionPart(Composite parent, FormToolkit toolkit,
				IWorkbenchPage page, Team input) {
			super(parent, toolkit, page, input);
		}

		@Override
		protected void initializeComponents(FormToolkit toolkit, Composite client) {

			getSection().setText(TITLE);

			client.setLayout(new GridLayout(1, false));

			PersonTableViewerFactory factory = new PersonTableViewerFactory(this, client, getSite().getPage());

			TableViewer viewer = factory.makeTableViewer(_members, isOwner);

			toolkit.adapt(viewer.getTable());

			viewer.getTable().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

			addViewer(viewer);

		}
	}

	public class TeamSearchSectionPart extends SaveableFormSectionPart<Team> {

		/**
		 * Candidate users: every user when the current user holds the "Manager" role, otherwise
		 * only the members of the team's project.
		 */
		private IObservableList _all;
		/**
		 * Rows of the search table; rebuilt by filter() and patched by the member-set listener.
		 */
		private IObservableSet _users;
		private Text _username;
		private Text _name;
		private Text _mail;

		public TeamSearchSectionPart(Composite parent, FormToolkit toolkit,
				IWorkbenchPage page, Team input) {
			super(parent, toolkit, page, input);

			PawsDomainManager domainManager = PawsCommonPlugin.getDefault().getDomainManager();
			PawsRole manager = domainManager.getRoleByName("Manager");

			if (domainManager.getCurrentUser().getRoleSet().contains(manager)) {
				_all = domainManager.getAllUsers();
			} else {
				// _input can be used here because super(...) has already stored it.
				_all = domainManager.getProjectMembers(_input.getProject());
			}
		}

		/** Shows only the non-members that match every filled-in search field. */
		protected void filter() {
			// People to drop are gathered first and removed in one step after the loop; a blank
			// field becomes null and so imposes no condition.
			Set<Person> remove = new HashSet<Person>();
			String username = _username.getText().equals("") ? null : _username.getText();
			String name = _name.getText().equals("") ? null : _name.getText();
			String mail = _mail.getText().equals("") ? null : _mail.getText();

			for (Object object : _all) {
				Person person = (Person) object;
				// Current members are always excluded, whatever the search fields hold.
				if (_members.contains(person))
					remove.add(person);
				if (username != null) {
					// Username and e-mail are plain case-insensitive substring tests.
					if (!person.getUsername().toLowerCase().contains(username.toLowerCase()))
						remove.add(person);
				}

				if (name != null) {
					// The name text is split on single spaces, and each word must appear in the
					// name, ignoring case. So "ana silva" keeps "Ana Maria Silva" but drops "Ana
					// Costa". Doubled spaces give empty words, which match any name.
					for (String word : name.split(" ")) {
						if (!person.getName().toLowerCase().contains(word.toLowerCase())) {
							remove.add(person);
							break;
						}
					}
				}

				if (mail != null) {
					if (!person.getEmail().toLowerCase().contains(mail.toLowerCase()))
						remove.add(person);
				}

			}
			// The contents are replaced in place, so the table keeps working with the same
			// observable set it was built from.
			_users.clear();
			_users.addAll(_all);
			_users.removeAll(remove);
		}

		@Override
		protected void initializeComponents(FormToolkit toolkit,
				Composite client) {
			getSection().setText("User Search");

			client.setLayout(new GridLayout(1, false));

			// Starts as all candidates minus the current members, with no search applied.
			_users = new WritableSet();
			_users.addAll(_all);
			for (Object member : _members)
				_users.remove(member);

			// Keeps the search list the complement of the member set. A person added to the team
			// leaves the list, and a removed member comes back even if they don't match the last
			// search.
			_members.addSetChangeListener(new ISetChangeListener() {

				@Override
				public void handleSetChange(SetChangeEvent event) {
					for (Object addition : event.diff.getAdditions()) {
						_users.remove(addition);
					}
					for (Object removal : event.diff.getRemovals()) {
						_users.add(removal);
					}

				}
			});

			// The search fields sit above the result table because both go into the one-column
			// client in this order.
			createSearchParametersLayout(toolkit, client);

			PersonTableViewerFactory factory = new PersonTableViewerFactory(this, client, getSite().getPage());

			TableViewer viewer = factory.makeTableViewer(_users);

			toolkit.adapt(viewer.getTable());

			viewer.getTable().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

			addViewer(viewer);

		}

		protected void createSearchParametersLayout(FormToolkit toolkit,
				Composite client) {
			Composite parameters = toolkit.createComposite(client);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(parameters);
			// Seven columns fit the three label/text pairs plus the Search button on one row.
			GridLayoutFactory.fillDefaults().numColumns(7).applyTo(parameters);

			// Each text field gets its own copy of this template so that all of them stretch
			// horizontally.
			GridDataFactory textLayout = GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false);

			toolkit.createLabel(parameters, "Username:");

			_username = toolkit.createText(parameters, null, SWT.BORDER);
			textLayout.copy().applyTo(_username);

			toolkit.createLabel(parameters, "Name Contains:");

			_name = toolkit.createText(parameters, null, SWT.BORDER);
			textLayout.copy().applyTo(_name);

			toolkit.createLabel(parameters, "e-mail Contains:");

			_mail = toolkit.createText(parameters, null, SWT.BORDER);
			textLayout.copy().applyTo(_mail);

			Button search = toolkit.createButton(parameters, "Search", 256);
			search.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					filter();
				}
			});
		}
	}

	/**
	 * Created in createFormContent and shared by both section parts on this page.
	 */
	DmlObservableSet<Team, Person> _members;
	/**
	 * True when the current user is the team's owner; decides whether the search section is built.
	 */
	private boolean isOwner;

	public TeamMembersPage(FormEditor editor) {
		super(editor, PAGE_ID, TITLE);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			super.doSave(monitor);
		} catch (OwnerMustBeTeamMemberException e) {
			addConsistencyErrorMessage("member",
					"Can not remove the owner from the team");
		} catch (ConsistencyException e) {
			addConsistencyErrorMessage(e);
		}
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		super.createFormContent(managedForm);

		FormToolkit toolkit = managedForm.getToolkit();
		Composite parent = managedForm.getForm().getBody();

		parent.setLayout(new GridLayout(1, false));

		Team team = ((Team) getEditorInput().getAdapter(Team.class));

		// Both fields are assigned before any section part is created, because the parts'
		// components read them.
		_members = new DmlObservableSet<Team, Person>(team, "member");

		isOwner = team.getOwner().equals(PawsCommonPlugin.getDefault().getDomainManager().getCurrentUser());

		PathSectionPart pathSection = new PathSectionPart(parent, toolkit, getSite().getPage(), team);
		pathSection.getSection().setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false));

		getManagedForm().addPart(pathSection);

		TeamSectionPart teamSection = new TeamSectionPart(parent, toolkit, getSite().getPage(), team);
		teamSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		getManagedForm().addPart(teamSection);

		// Only the owner gets the search section for adding members.
		if (isOwner) {
			TeamSearchSectionPart teamSearchSection = new TeamSearchSectionPart(parent, toolkit, getSite().getPage(), team);
			teamSearchSection.getSection().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

			getManagedForm().addPart(teamSearchSection);
		}

	}
}
