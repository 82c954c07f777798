package pt.utl.ist.paws.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.sourceforge.landeria.domain.RootDomainObject;
import net.sourceforge.landeria.stm.CommitListener;
import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.Observables;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ObservableSet;

import pt.utl.ist.paws.core.PawsRole;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPStoryType;
import pt.utl.ist.paws.xp.XPTheme;

/**
 * The logged-in user's view of the domain. The lists it gives are taken when asked for.
 */
public class PawsDomainManager {

	/**
	 * All projects, compared with the root's after every commit, so that a project shows up once
	 * its creation commits and a failed one never does.
	 */
	private static class ProjectSet extends ObservableSet<Project> implements CommitListener {

		ProjectSet() {
			super(new LinkedHashSet<Project>(RootDomainObject.getInstance().getProjectSet()), XPProject.class);
		}

		void sync() {
			Set<Project> projects = new LinkedHashSet<Project>(RootDomainObject.getInstance().getProjectSet());
			Set<Project> additions = new HashSet<Project>(projects);
			additions.removeAll(wrappedSet);
			Set<Project> removals = new HashSet<Project>(wrappedSet);
			removals.removeAll(projects);
			if (!additions.isEmpty() || !removals.isEmpty()) {
				wrappedSet = projects;
				fireSetChange(Diffs.createSetDiff(additions, removals));
			}
		}

		public void beforePublish(Set<Object> written, Set<Object> deleted) {
			Transaction.afterCommit(() -> getRealm().exec(this::sync));
		}
	}

	private Person _currentUser;

	private ProjectSet _projects;

	PawsDomainManager(Person currentUser) {
		_currentUser = currentUser;
	}

	public static Person findPerson(String username) {
		for (Person person : RootDomainObject.getInstance().getPersonSet()) {
			if (person.getUsername() != null && person.getUsername().equals(username)) {
				return person;
			}
		}
		return null;
	}

	/** The logged-in user (an XPPerson), null when the login failed. */
	public Person getCurrentUser() {
		return _currentUser;
	}

	/** Every project, following creations and deletions; none without a logged-in user. */
	public synchronized IObservableSet<Project> getProjects() {
		if (_currentUser == null) {
			return Observables.emptyObservableSet();
		}
		if (_projects == null) {
			_projects = new ProjectSet();
			Transaction.addCommitListener(_projects);
		}
		return _projects;
	}

	public IObservableList getAllUsers() {
		return list(RootDomainObject.getInstance().getPersonSet(), Person.class);
	}

	/** The project's owner and the members of its teams. */
	public IObservableList getProjectMembers(Project project) {
		Set<Person> members = new LinkedHashSet<Person>();
		if (project.getOwner() != null) {
			members.add(project.getOwner());
		}
		for (Team team : project.getTeamSet()) {
			members.addAll(team.getMemberSet());
		}
		return list(members, Person.class);
	}

	public IObservableList getTeamMembers(Team team) {
		return list(team.getMemberSet(), Person.class);
	}

	public IObservableList getThemes(XPProject project) {
		return list(project.getThemeSet(), XPTheme.class);
	}

	public IObservableList getStoryTypes() {
		return list(RootDomainObject.getInstance().getStoryTypeSet(), XPStoryType.class);
	}

	/** The role with that name, or null. */
	public PawsRole getRoleByName(String name) {
		for (PawsRole role : RootDomainObject.getInstance().getRoleSet()) {
			if (name.equals(role.getName())) {
				return role;
			}
		}
		return null;
	}

	/** Loads the domain again from the store; the current user and the projects are then the new ones. */
	public void refresh() {
		String username = _currentUser == null ? null : _currentUser.getUsername();
		RootDomainObject.reload();
		_currentUser = username == null ? null : findPerson(username);
		if (_projects != null) {
			_projects.sync();
		}
	}

	private static IObservableList list(Collection<?> elements, Object elementType) {
		return new WritableList<Object>(new ArrayList<Object>(elements), elementType);
	}
}
