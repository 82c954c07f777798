/*
 * Collects the fields of a new XP release for a team and creates it. A project or team change
 * recomputes start and end through processDates twice: once directly in the setter and again from
 * the listeners the constructor registers. A project change also clears the team. createRelease
 * builds the XPRelease in one transaction from the bean's current name, team, owner, description
 * and dates.
 */
package pt.utl.ist.paws.ui.wizards.beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.common.tools.TimeTools;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.ui.beans.DomainBean;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;

public class ReleaseBean extends DomainBean {

	private XPProject _project;
	private Team _team;
	private String _name;
	private String _description;
	private Person _owner;

	private Date _start;
	private Date _end;

	public ReleaseBean() {
		// The project listener resets the team, so iterations are only considered again once a
		// team is chosen after the project.
		this.addPropertyChangeListener("project", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setTeam(null);
				processDates();
			}
		});
		this.addPropertyChangeListener("team", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				processDates();
			}
		});
	}

	@Override
	public void dispose() {
		// Nothing to do...
	}

	/**
	 * Start is the project start pushed past the team's existing iterations: each iteration ending
	 * after the current candidate moves the candidate to that end plus one day, so a team with no
	 * iterations starts at the project start. The end comes from the project's release period
	 * minus one; for example, 90 is passed as 89. Nothing happens unless both project and team are
	 * set, which leaves earlier dates in place. Results are written to the fields without firing
	 * events.
	 */
	protected void processDates() {
		if (getProject() == null || getTeam() == null) {
			return;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(_project.getStart());

		for (Iteration iteration : _team.getIterationSet()) {
			if (iteration.getEnd().after(calendar.getTime())) {
				calendar.setTime(iteration.getEnd());
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		}

		_start = calendar.getTime();
		_end = TimeTools.calculateEndOfPeriod(_start, (_project.getReleasePeriod() - 1));
		
	}

	public XPRelease createRelease() {

		OutputTransactionCommand<XPRelease> command = new OutputTransactionCommand<XPRelease>() {
			@Override
			public XPRelease compute() {
				XPRelease release = new XPRelease(getName(), getTeam(), getOwner());
				release.setDescription(getDescription());
				release.setStart(getStart());
				release.setEnd(getEnd());
				return release;
			}
		};
		Transaction.withTransaction(command);
		return command.getOutput();
	}

	public Project getProject() {
		return _project;
	}

	public void setProject(XPProject project) {
		Project oldValue = getProject();
		_project = project;
		// This runs before the event, so listeners see dates computed from the new project and the
		// team that was still selected.
		processDates();
		firePropertyChange("project", oldValue, project);
	}

	public Team getTeam() {
		return _team;
	}

	public void setTeam(Team team) {
		Team oldValue = getTeam();
		_team = team;
		processDates();
		firePropertyChange("team", oldValue, team);
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		String oldValue = getName();
		_name = name;
		firePropertyChange("name", oldValue, name);
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		String oldValue = getDescription();
		_description = description;
		firePropertyChange("description", oldValue, description);
	}

	public Person getOwner() {
		return _owner;
	}

	public void setOwner(Person owner) {
		Person oldValue = getOwner();
		_owner = owner;
		firePropertyChange("owner", oldValue, owner);
	}

	public Date getStart() {
		return _start;
	}

	public void setStart(Date start) {
		Date oldValue = getStart();
		_start = start;
		firePropertyChange("start", oldValue, start);
	}

	public Date getEnd() {
		return _end;
	}

	public void setEnd(Date end) {
		Date oldValue = getEnd();
		_end = end;
		firePropertyChange("end", oldValue, end);
	}
}
