/*
 * Collects the fields of a new XP story and creates it, optionally moving a set of tasks onto it.
 * Setters only store their values and fire change events, and no listeners link them. createStory
 * reads every field inside one transaction.
 */
package pt.utl.ist.paws.ui.wizards.beans;

import java.util.HashSet;
import java.util.Set;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Person;
import pt.utl.ist.paws.ui.beans.DomainBean;
import pt.utl.ist.paws.xp.XPPerson;
import pt.utl.ist.paws.xp.XPProject;
import pt.utl.ist.paws.xp.XPStory;
import pt.utl.ist.paws.xp.XPTask;

public class StoryBean extends DomainBean {

	private XPProject _project;
	private Iteration _iteration;
	private Person _owner;
	private XPPerson _client;
	/**
	 * Starts null; createStory moves the tasks to the new story only when this is set.
	 */
	private XPStory _rootStory = null; 

	private String _name;
	private String _description;
	
	/**
	 * Starts empty. getTasks returns this same set, so callers can add to it directly, while
	 * setTasks replaces the reference.
	 */
	private Set<XPTask> _tasks = new HashSet<XPTask>();

	/**
	 * Builds the story from project, owner and client, attaches the iteration only when one is
	 * chosen, and sets name and description. When a root story is set, each task in the task set
	 * gets the new story as its parent; otherwise the tasks are left untouched. Nothing is
	 * returned.
	 */
	public void createStory() {

		Transaction.withTransaction(new TransactionalCommand() {
			@Override
			public void doIt() {
				XPStory story = new XPStory(getProject(), getOwner(), getClient());
				if (getIteration() != null) {
					story.setIteration(getIteration());
				}
				story.setName(getName());
				story.setDescription(getDescription());
				
				if(_rootStory != null) {
					for(XPTask task : _tasks) {
						task.setParent(story);
					}
				}
				
			}
		});
	}

	@Override
	public void dispose() {
		// Nothing to do...
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		String oldValue = _name;
		_name = name;
		firePropertyChange("name", oldValue, name);
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		String oldValue = _description;
		_description = description;
		firePropertyChange("description", oldValue, description);
	}

	public XPProject getProject() {
		return _project;
	}

	public void setProject(XPProject project) {
		XPProject oldValue = _project;
		_project = project;
		firePropertyChange("project", oldValue, project);
	}

	public Iteration getIteration() {
		return _iteration;
	}

	public void setIteration(Iteration iteration) {
		Iteration oldValue = _iteration;
		_iteration = iteration;
		firePropertyChange("iteration", oldValue, iteration);
	}

	public Person getOwner() {
		return _owner;
	}

	public void setOwner(Person owner) {
		Person oldValue = _owner;
		_owner = owner;
		firePropertyChange("owner", oldValue, owner);
	}

	public XPPerson getClient() {
		return _client;
	}

	public void setClient(XPPerson client) {
		XPPerson oldValue = _client;
		_client = client;
		firePropertyChange("client", oldValue, client);
	}

	public XPStory getRootStory() {
		return _rootStory;
	}

	public void setRootStory(XPStory rootStory) {
		XPStory oldValue = getRootStory();
		_rootStory = rootStory;
		firePropertyChange("rootStory", oldValue, rootStory);
	}

	public Set<XPTask> getTasks() {
		return _tasks;
	}

	public void setTasks(Set<XPTask> tasks) {
		Set<XPTask> oldValue = getTasks();
		_tasks = tasks;
		firePropertyChange("tasks", oldValue, tasks);
	}
}
