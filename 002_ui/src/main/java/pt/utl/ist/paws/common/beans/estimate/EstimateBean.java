/*
 * Keeps a running total of work-item estimates over an observable set, recomputing it on each set
 * change until disposed.
 */
package pt.utl.ist.paws.common.beans.estimate;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ISetChangeListener;
import org.eclipse.core.databinding.observable.set.SetChangeEvent;

import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.ui.beans.DomainBean;

/**
 * Property "estimate": the total estimate of the work items of a set, kept up to date as items
 * join or leave it.
 */
public abstract class EstimateBean extends DomainBean {

	private final IObservableSet<? extends WorkItem> _items;

	/**
	 * The whole sum is recomputed rather than applying the diff. An estimate edited on an item
	 * that stays in the set only shows at the next membership change.
	 */
	private final ISetChangeListener<Object> _listener = new ISetChangeListener<Object>() {
		public void handleSetChange(SetChangeEvent<?> event) {
			int old = _estimate;
			_estimate = sum();
			firePropertyChange("estimate", old, _estimate);
		}
	};

	private int _estimate;

	protected EstimateBean(IObservableSet<? extends WorkItem> items) {
		_items = items;
		// The sum is taken before the listener is attached, so the first event fires with a valid
		// old value.
		_estimate = sum();
		items.addSetChangeListener(_listener);
	}

	public int getEstimate() {
		return _estimate;
	}

	private int sum() {
		int total = 0;
		for (WorkItem item : _items) {
			Integer estimate = item.getEstimate();
			// A null estimate counts as zero: items estimated 3, null and 5 give 8.
			total += estimate == null ? 0 : estimate;
		}
		return total;
	}

	@Override
	public void dispose() {
		// The bean disposes the set it was given, so that set must not be shared.
		_items.removeSetChangeListener(_listener);
		_items.dispose();
	}
}
