package pt.utl.ist.paws.common.beans.tracking;

import java.util.Collection;

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.core.IterationComposite;
import pt.utl.ist.paws.core.WorkItem;

/**
 * Tracks the work items planned in the composite and in every iteration below it.
 */
public class IterationCompositeTrackingBean extends IterationTrackingBean {

	public IterationCompositeTrackingBean(IterationComposite iteration) {
		super(iteration);
	}

	@Override
	protected Collection<WorkItem> getWorkItems() {
		return ComposedWorkItemSet.collect(_iteration);
	}
}
