/*
 * Collects a name, project and founder for a new team and creates the team in one transaction
 * through createTeam, which returns it.
 */
package pt.utl.ist.paws.ui.wizards.beans;

import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.ui.beans.DomainBean;

public class TeamBean extends DomainBean {

	private Project _project;
	private Person _founder;
	private String _name;

	@Override
	public void dispose() {
		// Nothing to do...
	}

	/**
	 * The founder is made both the owner and a member of the new team in the same transaction that
	 * creates it, so the team and both links are part of one command.
	 */
	public Team createTeam() {
		OutputTransactionCommand<Team> command = new OutputTransactionCommand<Team>() {
			@Override
			public Team compute() {
				Team team = new Team(getName(), getProject());
				team.setOwner(getFounder());
				team.addMember(getFounder());
				return team;
			}
		};
		Transaction.withTransaction(command);
		return command.getOutput();
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		String oldValue = getName();
		_name = name;
		firePropertyChange("name", oldValue, name);
	}

	public Project getProject() {
		return _project;
	}

	public void setProject(Project project) {
		Project oldValue = getProject();
		_project = project;
		firePropertyChange("project", oldValue, project);
	}

	public Person getFounder() {
		return _founder;
	}

	public void setFounder(Person founder) {
		Person oldValue = getFounder();
		_founder = founder;
		firePropertyChange("founder", oldValue, founder);
	}
}
