/*
 * Collects the settings of a new XP project and creates it. Setters fire change events under the
 * public property-name constants, so listeners can subscribe by them. createProject copies every
 * field into a new XPProject inside one transaction and returns it.
 */
package pt.utl.ist.paws.ui.wizards.beans;

import java.util.Date;

import net.sourceforge.landeria.stm.OutputTransactionCommand;
import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.ui.beans.DomainBean;
import pt.utl.ist.paws.xp.XPProject;

public class ProjectBean extends DomainBean {

	/**
	 * Event names used by the setters below; OWNER_ROLE_PROPERTY is sent as owner.
	 */
	public static final String NAME_PROPERTY = "name";
	public static final String DESCRIPTION_PROPERTY = "description";
	public static final String OWNER_ROLE_PROPERTY = "owner";
	public static final String START_PROPERTY = "start";
	public static final String RELEASE_PERIOD_PROPERTY = "releasePeriod";
	public static final String ITERATION_PERIOD_PROPERTY = "iterationPeriod";
	
	private String _name;
	private String _description;
	private Person _owner;
	/**
	 * Defaults: start is the moment the bean is built, the release period is 90 and the iteration
	 * period is 5. IterationBean and ReleaseBean read these periods back from the created project
	 * and pass them minus one when they propose end dates.
	 */
	private Date _start = new Date();
	private Integer _releasePeriod = 90;
	private Integer _iterationPeriod = 5;

	@Override
	public void dispose() {
		// Nothing to do...
	}

	/**
	 * Construction runs inside Transaction.withTransaction, and getOutput then returns the project
	 * that compute built. Fields that are still null, such as an unset name or owner, are passed
	 * on as they are.
	 */
	public XPProject createProject() {

		OutputTransactionCommand<XPProject> command = new OutputTransactionCommand<XPProject>() {
			@Override
			public XPProject compute() {
				XPProject project = new XPProject(getName(), getOwner());
				project.setDescription(getDescription());
				project.setStart(getStart());
				project.setReleasePeriod(getReleasePeriod());
				project.setIterationPeriod(getIterationPeriod());
				return project;
			}
		};
		Transaction.withTransaction(command);
		return command.getOutput();
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		String oldValue = _name;
		_name = name;
		firePropertyChange(NAME_PROPERTY, oldValue, name);
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		String oldValue = getDescription();
		_description = description;
		firePropertyChange(DESCRIPTION_PROPERTY, oldValue, description);
	}

	public Person getOwner() {
		return _owner;
	}

	public void setOwner(Person owner) {
		Person oldValue = getOwner();
		_owner = owner;
		firePropertyChange(OWNER_ROLE_PROPERTY, oldValue, owner);
	}

	public Date getStart() {
		return _start;
	}

	public void setStart(Date start) {
		Date oldValue = getStart();
		_start = start;
		firePropertyChange(START_PROPERTY, oldValue, start);
	}

	public Integer getReleasePeriod() {
		return _releasePeriod;
	}

	public void setReleasePeriod(Integer releasePeriod) {
		Integer oldValue = getReleasePeriod();
		_releasePeriod = releasePeriod;
		firePropertyChange(RELEASE_PERIOD_PROPERTY, oldValue, releasePeriod);
	}

	public Integer getIterationPeriod() {
		return _iterationPeriod;
	}

	public void setIterationPeriod(Integer iterationPeriod) {
		Integer oldValue = getIterationPeriod();
		_iterationPeriod = iterationPeriod;
		firePropertyChange(ITERATION_PERIOD_PROPERTY, oldValue, iterationPeriod);
	}
}
