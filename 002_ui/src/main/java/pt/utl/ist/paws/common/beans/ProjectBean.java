/*
 * A project seen as a bean: its teams as TeamBeans and its own work items.
 */
package pt.utl.ist.paws.common.beans;

import java.util.Collection;

import org.eclipse.core.databinding.observable.set.IObservableSet;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.core.Project;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkItem;

public class ProjectBean extends WorkDefinitionBean {

	public ProjectBean(Project project) {
		super(project);
	}

	/** The project's teams as TeamBeans, following additions and removals. */
	public IObservableSet getTeams() {
		// Each call builds a new set over the "team" slot, with its own listener; dispose releases
		// it.
		return new BeanSet<Team, TeamBean>(new DmlObservableSet<Project, Team>((Project) _object, "team"), TeamBean::new);
	}

	@Override
	protected Collection<WorkItem> getWorkItems() {
		return ((Project) _object).getWorkItemSet();
	}
}
