package pt.utl.ist.paws.common.beans.tracking;

import java.util.Collection;

import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.WorkItem;

/**
 * Tracks the work items planned in the iteration itself.
 */
public class IterationAtomTrackingBean extends IterationTrackingBean {

	public IterationAtomTrackingBean(Iteration iteration) {
		super(iteration);
	}

	@Override
	protected Collection<WorkItem> getWorkItems() {
		return _iteration.getWorkItemSet();
	}
}
