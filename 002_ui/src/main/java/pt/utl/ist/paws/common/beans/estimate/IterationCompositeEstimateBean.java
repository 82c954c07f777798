package pt.utl.ist.paws.common.beans.estimate;

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.core.IterationComposite;
import pt.utl.ist.paws.core.WorkItem;

/**
 * The estimate of the work items planned in the composite or in any iteration below it.
 */
public class IterationCompositeEstimateBean extends EstimateBean {

	public IterationCompositeEstimateBean(IterationComposite iteration) {
		super(new ComposedWorkItemSet<IterationComposite, WorkItem>(iteration));
	}
}
