package pt.utl.ist.paws.ui.beans.workdistribution;

import java.util.Collections;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.set.IObservableSet;

import pt.utl.ist.paws.common.beans.BeanSet;
import pt.utl.ist.paws.core.WorkAssignment;

/**
 * The assignments of a source set as beans, following the source. Beans added or removed here
 * (drops, moves) change only this set.
 */
public class WorkAssignmentBeanSet extends BeanSet<WorkAssignment, WorkAssignmentBean> {

	public WorkAssignmentBeanSet(final IObservableSet<WorkAssignment> source) {
		super(source, WorkAssignmentBean::new);
	}

	@Override
	public boolean add(final WorkAssignmentBean bean) {
		if (!this.wrappedSet.add(bean)) {
			return false;
		}
		fireSetChange(Diffs.createSetDiff(Collections.singleton(bean), Collections.<WorkAssignmentBean> emptySet()));
		return true;
	}

	@Override
	public boolean remove(final Object bean) {
		if (!this.wrappedSet.remove(bean)) {
			return false;
		}
		fireSetChange(Diffs.createSetDiff(Collections.<WorkAssignmentBean> emptySet(),
				Collections.singleton((WorkAssignmentBean) bean)));
		return true;
	}
}
