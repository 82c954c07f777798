/*
 * Builds the Team page of the project editor: a section per project team listing its members, and
 * a user search table beneath it. createFormContent first wraps each team's "member" relation in
 * an observable set and stores it in _teams. It then creates the sections, whose
 * initializeComponents read that map. The search keeps a local set of all users and rebuilds it
 * from the text filters whenever Search is pressed. The page disposes the per-team observables
 * when it is disposed.
 */
package pt.utl.ist.paws.ui.editor.xp.project;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jvstm.cps.ConsistencyException;

import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.set.IObservableSet;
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
import pt.utl.ist.paws.common.ui.editor.PawsFormPage;
import pt.utl.ist.paws.common.ui.editor.SaveableFormSectionPart;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.ui.dnd.IgnoreElementDrag;
import pt.utl.ist.paws.ui.dnd.IgnoreElementDrop;
import pt.utl.ist.paws.ui.view.core.person.PersonTableViewerFactory;
import pt.utl.ist.paws.ui.view.core.person.ShortPersonTableViewerFactory;
import pt.utl.ist.paws.xp.XPProject;

public class TeamPage extends PawsFormPage implements IFormPage {

    /**
     * Searches all users by username, name and e-mail, and shows the matches in a person table.
     */
    public class MemberSearchSectionPart extends SaveableFormSectionPart<Project> {

	private Text _username;
	private Text _name;
	private Text _mail;

	/**
	 * Full user list from the domain manager, taken once in the constructor and used as the source
	 * for every search.
	 */
	final private IObservableList _all;
	/**
	 * Writable set shown by the table; filter replaces its contents.
	 */
	private IObservableSet _users;

	public MemberSearchSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Project input) {
	    super(parent, toolkit, page, input);

	    PawsDomainManager domainManager = PawsCommonPlugin.getDefault().getDomainManager();
	    domainManager.getRoleByName("Manager");

	    _all = domainManager.getAllUsers();
	}

	/**
	 * Relies on the text fields and _users created in initializeComponents. Each filter is checked
	 * separately, and a person is dropped if any one of them fails.
	 */
	protected void filter() {
	    // gather users to remove from list
	    Set<Person> remove = new HashSet<Person>();
	    // An empty field becomes null, which disables that filter, so with all three fields empty
	    // every user stays.
	    String username = _username.getText().equals("") ? null : _username.getText();
	    String name = _name.getText().equals("") ? null : _name.getText();
	    String mail = _mail.getText().equals("") ? null : _mail.getText();

	    for (Object object : _all) {
		Person person = (Person) object;

		// Username and e-mail use case-insensitive substring matches; for example, "SIL" matches
		// the username "asilva".
		if (username != null && !person.getUsername().toLowerCase().contains(username.toLowerCase())) {
		    remove.add(person);
		}

		if (name != null) {
		    // Every space-separated word has to occur in the name, in any order. "ana silva" keeps
		    // "Silva, Ana Maria" and drops "Ana Costa". An empty word from a double space always
		    // matches.
		    for (String word : name.split(" ")) {
			if (!person.getName().toLowerCase().contains(word.toLowerCase())) {
			    remove.add(person);
			    break;
			}
		    }
		}

		if (mail != null && !person.getEmail().toLowerCase().contains(mail.toLowerCase())) {
		    remove.add(person);
		}
	    }

	    // Clear, add all, then remove the rejected people. The table's set ends up holding just
	    // the matches and still uses the same observable instance.
	    _users.clear();
	    _users.addAll(_all);
	    _users.removeAll(remove);
	}

	@SuppressWarnings("unchecked")
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
	    getSection().setText("User Search");

	    client.setLayout(new GridLayout(1, false));

	    _users = new WritableSet();
	    // Starts with every user listed before any search is run.
	    _users.addAll(_all);

	    createSearchParametersLayout(toolkit, client);

	    PersonTableViewerFactory factory = new PersonTableViewerFactory(this, client, TeamPage.this.getSite().getPage());
	    TableViewer viewer = factory.makeTableViewer(_users, new IgnoreElementDrag(), new IgnoreElementDrop());
	    toolkit.adapt(viewer.getTable());
	    viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	    addViewer(viewer);
	}

	protected void createSearchParametersLayout(FormToolkit toolkit, Composite client) {
	    Composite container;

	    container = toolkit.createComposite(client);
	    GridDataFactory.fillDefaults().grab(true, false).applyTo(container);
	    // Seven columns: three label and text pairs followed by the Search button on one row.
	    GridLayoutFactory.fillDefaults().numColumns(7).applyTo(container);

	    GridDataFactory textLayout = GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false);

	    toolkit.createLabel(container, "Username:");
	    _username = toolkit.createText(container, null, SWT.BORDER);
	    textLayout.copy().applyTo(_username);

	    toolkit.createLabel(container, "Name Contains:");
	    _name = toolkit.createText(container, null, SWT.BORDER);
	    textLayout.copy().applyTo(_name);

	    toolkit.createLabel(container, "e-mail Contains:");
	    _mail = toolkit.createText(container, null, SWT.BORDER);
	    textLayout.copy().applyTo(_mail);

	    Button search = toolkit.createButton(container, "Search", 256);
	    search.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
		    filter();
		}
	    });
	}

    }

    /**
     * Shows the members of one team in a compact person table.
     */
    public class TeamSectionPart extends SaveableFormSectionPart<Team> {

	public TeamSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, Team input) {
	    super(parent, toolkit, page, input);
	}

	@SuppressWarnings("unchecked")
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
	    getSection().setText("Team " + _input.getName());
	    client.setLayout(new GridLayout(1, false));

	    ShortPersonTableViewerFactory factory = new ShortPersonTableViewerFactory(this, client, TeamPage.this.getSite().getPage());
	    // Reads the team's observable member set from the page's map. This needs createFormContent
	    // to have filled the map before the section is built.
	    TableViewer viewer = factory.makeTableViewer(_teams.get(_input));
	    toolkit.adapt(viewer.getTable());
	    viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

	    addViewer(viewer);
	}

    }

    /**
     * Holds one nested team section per entry in _teams, laid out three across.
     */
    public class TeamsSectionPart<P extends Project> extends SaveableFormSectionPart<P> {

	public TeamsSectionPart(Composite parent, FormToolkit toolkit, IWorkbenchPage page, P input) {
	    super(parent, toolkit, page, input);
	}

	@SuppressWarnings("unchecked")
	protected void initializeComponents(FormToolkit toolkit, Composite client) {
	    getSection().setText("Teams");
	    client.setLayout(new GridLayout(3, false));

	    // Iterates a HashMap, so the order of the team sections is not fixed.
	    for(Team team : _teams.keySet()) {
		TeamSectionPart teamSection;

		teamSection = new TeamSectionPart(client, toolkit, _page, team);
		teamSection.getSection().setLayoutData(new GridData(GridData.FILL_BOTH));
		getManagedForm().addPart(teamSection);
	    }
	}

    }

    private static final String TITLE = "Team";
    public static final String PAGE_ID = "team";

    /**
     * Maps each team to an observable over its members. It is filled once per createFormContent
     * and its values are disposed in dispose.
     */
    private final Map<Team, IObservableSet> _teams = new HashMap<Team, IObservableSet>();

    public TeamPage(FormEditor editor) {
	super(editor, PAGE_ID, TITLE);
    }

    /**
     * Disposes the member observables this page created, then the page itself.
     */
    public void dispose() {
	for(IObservableSet team : _teams.values()) {
	    team.dispose();
	}

	super.dispose();
    }

    /**
     * Runs the inherited save and shows any consistency failure as a page error message.
     */
    public void doSave(IProgressMonitor monitor) {
	try {
	    super.doSave(monitor);
	} catch (ConsistencyException e) {
	    addConsistencyErrorMessage(e);
	}
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void createFormContent(IManagedForm managedForm) {
	super.createFormContent(managedForm);

	FormToolkit toolkit = managedForm.getToolkit();
	Composite parent = managedForm.getForm().getBody();
	parent.setLayout(new GridLayout(1, false));

	XPProject project = (XPProject) getEditorInput().getAdapter(XPProject.class);

	// Filled before the sections below are created, because their components look up each team
	// here.
	for(Team team : project.getTeamSet()) {
	    _teams.put(team, new DmlObservableSet(team, "member"));
	}

	TeamsSectionPart teamsSectionPart;

	teamsSectionPart = new TeamsSectionPart(parent, toolkit, getSite().getPage(), project);
	teamsSectionPart.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	getManagedForm().addPart(teamsSectionPart);

	MemberSearchSectionPart teamSearchSectionPart;

	teamSearchSectionPart = new MemberSearchSectionPart(parent, toolkit, getSite().getPage(), project);
	teamSearchSectionPart.getSection().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	getManagedForm().addPart(teamSearchSectionPart);
    }
}
