package pt.utl.ist.paws.common.beans.tracking;

import java.util.Collections;
import java.util.Set;

import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.core.WorkItemComposite;
import pt.utl.ist.paws.ui.beans.DomainBean;

/**
 * Tracking figures of a work item, read again by refresh(): "taskCount" parts, of which
 * "taskProgress" are completed, "detailEstimate" the sum of their estimates and "work" the hours
 * done on the item.
 */
public class WorkItemTrackingBean extends DomainBean {

	private final WorkItem _item;

	private int _taskCount;

	private int _taskProgress;

	private int _work;

	private int _detailEstimate;

	public WorkItemTrackingBean(WorkItem item) {
		_item = item;
		refresh();
	}

	public void refresh() {
		Set<WorkItem> tasks = _item instanceof WorkItemComposite ? ((WorkItemComposite) _item).getChildSet() : Collections.<WorkItem> emptySet();
		int progress = 0, estimate = 0;
		for (WorkItem task : tasks) {
			progress += task.getState() == State.Completed ? 1 : 0;
			estimate += task.getEstimate() == null ? 0 : task.getEstimate();
		}
		int[] old = { _taskCount, _taskProgress, _work, _detailEstimate };
		_taskCount = tasks.size();
		_taskProgress = progress;
		_work = _item.getWork();
		_detailEstimate = estimate;
		// fired once every figure is new: the listeners read them through the getters
		firePropertyChange("taskCount", old[0], _taskCount);
		firePropertyChange("taskProgress", old[1], _taskProgress);
		firePropertyChange("work", old[2], _work);
		firePropertyChange("detailEstimate", old[3], _detailEstimate);
	}

	public int getTaskCount() {
		return _taskCount;
	}

	public int getTaskProgress() {
		return _taskProgress;
	}

	public int getWork() {
		return _work;
	}

	public int getDetailEstimate() {
		return _detailEstimate;
	}

	@Override
	public void dispose() {
		// Nothing is listened to: the figures change only on refresh.
	}
}
