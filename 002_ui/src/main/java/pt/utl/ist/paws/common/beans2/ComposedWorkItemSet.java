package pt.utl.ist.paws.common.beans2;

import java.util.LinkedHashSet;
import java.util.Set;

import pt.utl.ist.paws.common.databinding.DomainObservableSet;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.IterationComposite;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.listeners.SetChangeListener;

/**
 * The work items of an iteration and of the iterations below it, following their "workItem" and
 * "child" set changes. On save an added item is planned into the iteration itself, and a removed
 * one loses its iteration.
 */
public class ComposedWorkItemSet<I extends Iteration, C extends WorkItem> extends DomainObservableSet<C> {

	private final I _iteration;

	private final SetChangeListener _workItemListener = new SetChangeListener() {
		@SuppressWarnings("unchecked")
		public void elementChange(SetChangeEvent evt) {
			domainChanged((C) evt.getChange(), evt.getType() == SetChangeEvent.ADDITION);
		}
	};

	private final SetChangeListener _childListener = new SetChangeListener() {
		public void elementChange(SetChangeEvent evt) {
			watch((Iteration) evt.getChange(), evt.getType() == SetChangeEvent.ADDITION);
		}
	};

	public ComposedWorkItemSet(I iteration) {
		_iteration = iteration;
		watch(iteration, true);
	}

	/** The work items of the iteration and of every iteration below it. */
	public static Set<WorkItem> collect(Iteration iteration) {
		Set<WorkItem> items = new LinkedHashSet<WorkItem>(iteration.getWorkItemSet());
		if (iteration instanceof IterationComposite) {
			for (Iteration child : ((IterationComposite) iteration).getChildSet()) {
				items.addAll(collect(child));
			}
		}
		return items;
	}

	@SuppressWarnings("unchecked")
	private void watch(Iteration iteration, boolean on) {
		if (on) {
			iteration.addSetChangeListener("workItem", _workItemListener);
		} else {
			iteration.removeSetChangeListener("workItem", _workItemListener);
		}
		for (WorkItem item : iteration.getWorkItemSet()) {
			domainChanged((C) item, on);
		}
		if (iteration instanceof IterationComposite) {
			if (on) {
				iteration.addSetChangeListener("child", _childListener);
			} else {
				iteration.removeSetChangeListener("child", _childListener);
			}
			for (Iteration child : ((IterationComposite) iteration).getChildSet()) {
				watch(child, on);
			}
		}
	}

	@Override
	protected void link(C item) {
		item.setIteration(_iteration);
	}

	@Override
	protected void unlink(C item) {
		item.removeIteration();
	}

	@Override
	public synchronized void dispose() {
		watch(_iteration, false);
		super.dispose();
	}
}
