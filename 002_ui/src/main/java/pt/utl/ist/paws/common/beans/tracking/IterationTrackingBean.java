package pt.utl.ist.paws.common.beans.tracking;

import java.util.Collection;
import java.util.Date;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import pt.utl.ist.paws.common.tools.Velocity;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.State;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.beans.DomainBean;

/**
 * Tracking figures of an iteration, read again by refresh(): "storyCount" work items, of which
 * "storyProgress" are completed; "work" hours done on them; "velocity" (Velocity.estimateVelocity)
 * and "remainingHours", the part of the velocity left from today to the end of the iteration.
 */
public abstract class IterationTrackingBean extends DomainBean {

	protected final Iteration _iteration;

	private int _storyCount;

	private int _storyProgress;

	private int _velocity;

	private int _work;

	private int _remainingHours;

	protected IterationTrackingBean(Iteration iteration) {
		_iteration = iteration;
		refresh();
	}

	protected abstract Collection<WorkItem> getWorkItems();

	public void refresh() {
		int count = 0, progress = 0, work = 0;
		for (WorkItem item : getWorkItems()) {
			count++;
			progress += item.getState() == State.Completed ? 1 : 0;
			work += item.getWork();
		}
		int[] old = { _storyCount, _storyProgress, _work, _velocity, _remainingHours };
		_storyCount = count;
		_storyProgress = progress;
		_work = work;
		_velocity = Velocity.estimateVelocity(_iteration);
		_remainingHours = remainingHours();
		// fired once every figure is new: the listeners read them through the getters
		firePropertyChange("storyCount", old[0], _storyCount);
		firePropertyChange("storyProgress", old[1], _storyProgress);
		firePropertyChange("work", old[2], _work);
		firePropertyChange("velocity", old[3], _velocity);
		firePropertyChange("remainingHours", old[4], _remainingHours);
	}

	private int remainingHours() {
		Date start = _iteration.getStart(), end = _iteration.getEnd();
		if (start == null || end == null) {
			return 0;
		}
		LocalDate first = new LocalDate(start), last = new LocalDate(end), today = new LocalDate();
		int days = Days.daysBetween(first, last).getDays() + 1;
		int left = Days.daysBetween(today.isAfter(first) ? today : first, last).getDays() + 1;
		return days <= 0 ? 0 : _velocity * Math.max(left, 0) / days;
	}

	public int getStoryCount() {
		return _storyCount;
	}

	public int getStoryProgress() {
		return _storyProgress;
	}

	public int getVelocity() {
		return _velocity;
	}

	public int getWork() {
		return _work;
	}

	public int getRemainingHours() {
		return _remainingHours;
	}

	@Override
	public void dispose() {
		// Nothing is listened to: the figures change only on refresh.
	}
}
