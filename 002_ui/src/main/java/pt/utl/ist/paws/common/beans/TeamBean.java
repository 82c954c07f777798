/*
 * A team seen as a bean: its releases as XPReleaseBeans, and the work items gathered from them.
 */
package pt.utl.ist.paws.common.beans;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.databinding.observable.set.IObservableSet;

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.Team;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.xp.XPRelease;

public class TeamBean extends WorkDefinitionBean {

	public TeamBean(Team team) {
		super(team);
	}

	/** The team's releases as XPReleaseBeans, following additions and removals. */
	public IObservableSet getReleases() {
		// Every iteration is cast to XPRelease, so the team's iterations must all be releases.
		return new BeanSet<Iteration, XPReleaseBean>(new DmlObservableSet<Team, Iteration>((Team) _object, "iteration"),
				release -> new XPReleaseBean((XPRelease) release));
	}

	@Override
	protected Collection<WorkItem> getWorkItems() {
		// A set merges items reached through more than one release, so each item appears once.
		Set<WorkItem> items = new HashSet<WorkItem>();
		for (Iteration release : ((Team) _object).getIterationSet()) {
			items.addAll(ComposedWorkItemSet.collect(release));
		}
		return items;
	}
}
