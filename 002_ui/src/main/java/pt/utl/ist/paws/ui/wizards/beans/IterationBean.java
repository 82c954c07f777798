/*
 * Holds the fields a wizard collects for a new XP iteration and creates the iteration from them.
 * The constructor links the selection fields: a project change calls setTeam(null), a team change
 * calls setRelease(null), and a release change runs processDates, so picking a new project clears
 * both team and release. processDates proposes start and end dates from the chosen release, its
 * iterations and the project's iteration period. createIteration builds the XPIteration from
 * whatever the bean holds when it runs.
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
import pt.utl.ist.paws.xp.XPIteration;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPRelease;

public class IterationBean extends DomainBean {

	private XPProject _project;
	private Team _team;
	private XPRelease _release;

	private String _name;
	private String _description;
	private Person _owner;
	private Date _start;
	private Date _end;

	/**
	 * The listeners react to this bean's own events, so each setter below starts the next step of
	 * the chain through firePropertyChange.
	 */
	public IterationBean() {
		this.addPropertyChangeListener("project", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setTeam(null);
			}
		});
		this.addPropertyChangeListener("team", new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setRelease(null);
			}
		});
		this.addPropertyChangeListener("release", new PropertyChangeListener() {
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
	 * Start is the release start moved past the iterations already in the release: each iteration
	 * ending after the current candidate moves the candidate to that end plus one day. For
	 * example, a release starting 1 March with iterations ending 10 and 20 March (same time of
	 * day) gives 21 March, and an empty release keeps 1 March. Nothing happens unless project,
	 * team and release are all set. The fields are written directly, so no start or end event is
	 * fired.
	 */
	protected void processDates() {
		if (getProject() == null || getTeam() == null || getRelease() == null) {
			return;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(_release.getStart());

		for (Iteration iteration : _release.getChildSet()) {
			if (iteration.getEnd().after(calendar.getTime())) {
				calendar.setTime(iteration.getEnd());
				calendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		}

		_start = calendar.getTime();
		// The iteration period is passed minus one, so a period of 5 is passed as 4.
		_end = TimeTools.calculateEndOfPeriod(_start, (_project.getIterationPeriod() - 1));
	}

	/**
	 * Construction runs inside Transaction.withTransaction, and getOutput hands back what compute
	 * returned; fields are read when compute runs, so unset dates or owner are passed on as null.
	 */
	public XPIteration createIteration() {

		OutputTransactionCommand<XPIteration> command = new OutputTransactionCommand<XPIteration>() {
			@Override
			public XPIteration compute() {
				XPIteration iteration = new XPIteration(getName(), getRelease(), getOwner());
				iteration.setDescription(getDescription());
				iteration.setStart(getStart());
				iteration.setEnd(getEnd());
				return iteration;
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
		firePropertyChange("project", oldValue, project);
	}

	public Team getTeam() {
		return _team;
	}

	public void setTeam(Team team) {
		Team oldValue = getTeam();
		_team = team;
		firePropertyChange("team", oldValue, team);
	}

	public XPRelease getRelease() {
		return _release;
	}

	public void setRelease(XPRelease release) {
		XPRelease oldValue = getRelease();
		_release = release;
		firePropertyChange("release", oldValue, release);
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
