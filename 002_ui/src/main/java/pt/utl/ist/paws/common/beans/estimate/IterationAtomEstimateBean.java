package pt.utl.ist.paws.common.beans.estimate;

import pt.utl.ist.paws.common.databinding.DmlObservableSet;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.WorkItem;

/**
 * The estimate of the work items planned in the iteration itself.
 */
public class IterationAtomEstimateBean extends EstimateBean {

	public IterationAtomEstimateBean(Iteration iteration) {
		super(new DmlObservableSet<Iteration, WorkItem>(iteration, "workItem"));
	}
}
