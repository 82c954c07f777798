/*
 * Connects the UI to the store once. Construction touches the root, and on a RuntimeException it
 * prints the trace and stops, leaving the connector unconnected with no domain manager. Otherwise
 * it finds the person named in the settings and compares the stored password with the encrypted
 * one from the settings. The domain manager gets the user only when they match. The project set
 * for the UI is built on first request from that manager.
 */
package pt.utl.ist.paws.common;

import net.sourceforge.landeria.domain.RootDomainObject;

import org.eclipse.core.databinding.observable.set.IObservableSet;

import pt.utl.ist.paws.common.beans.BeanSet;
import pt.utl.ist.paws.common.beans.ProjectBean;
import pt.utl.ist.paws.common.security.SecurityTools;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.tools.PawsSettings;

/**
 * Opens the store and logs in the user the settings name (paws.login.username and
 * paws.login.password). It is connected only when both succeed.
 */
public class PawsConnector {

	/**
	 * Null when opening the store failed; in that case getProjectsObservable cannot be used.
	 */
	private PawsDomainManager _domainManager;

	private boolean _connected;

	/**
	 * Built on the first call and shared after that.
	 */
	private IObservableSet _projects;

	public PawsConnector() {
		try {
			RootDomainObject.getInstance();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return;
		}
		String username = PawsSettings.get("paws.login.username");
		Person user = PawsDomainManager.findPerson(username);
		// The null checks let a missing person, or one with no stored password, count as a failed
		// login rather than throwing.
		_connected = user != null && user.getPassword() != null
				&& user.getPassword().equals(SecurityTools.encryptPassword(PawsSettings.get("paws.login.password")));
		// On a failed login the manager gets a null user, so its project set is empty.
		_domainManager = new PawsDomainManager(_connected ? user : null);
	}

	public boolean isConnected() {
		return _connected;
	}

	public PawsDomainManager getDomainManager() {
		return _domainManager;
	}

	/** The projects as ProjectBeans, following creations and deletions. */
	public synchronized IObservableSet getProjectsObservable() {
		if (_projects == null) {
			// Wraps the manager's projects so each project gets one ProjectBean.
			_projects = new BeanSet<Project, ProjectBean>(_domainManager.getProjects(), ProjectBean::new);
		}
		return _projects;
	}
}
