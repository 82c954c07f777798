package pt.utl.ist.paws.common.databinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import jvstm.TransactionalCommand;

import net.sourceforge.landeria.stm.Transaction;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.set.ObservableSet;

import pt.utl.ist.paws.common.beans2.DomainSet;

/**
 * Observable set over domain elements that follows the domain as subclasses report it through
 * domainChanged. Adds and removes made through the set are shown at once but reach the domain only
 * when save() links or unlinks them.
 */
public abstract class DomainObservableSet<E> extends ObservableSet<E> implements DomainSet {

	/** The elements the domain holds, as last reported. */
	protected final Set<E> _domain = new LinkedHashSet<E>();

	private final Set<E> _added = new HashSet<E>();

	private final Set<E> _removed = new HashSet<E>();

	protected DomainObservableSet() {
		super(new LinkedHashSet<E>(), null);
	}

	protected abstract void link(E element);

	protected abstract void unlink(E element);

	protected boolean accept(E element) {
		return true;
	}

	/**
	 * The domain gained (or lost) the element: an edit of it waiting for save is settled. False if
	 * it was already known.
	 */
	protected boolean domainChanged(E element, boolean added) {
		if (!(added ? _domain.add(element) : _domain.remove(element))) {
			return false;
		}
		(added ? _added : _removed).remove(element);
		update(element);
		return true;
	}

	/** Drops the pending edit of the element and shows it as the domain and the test decide. */
	protected void settle(E element) {
		_added.remove(element);
		_removed.remove(element);
		update(element);
	}

	private void update(E element) {
		boolean show = !_removed.contains(element) && (_added.contains(element) || _domain.contains(element) && accept(element));
		if (show ? wrappedSet.add(element) : wrappedSet.remove(element)) {
			Set<E> diff = Collections.singleton(element);
			Set<E> none = Collections.emptySet();
			fireSetChange(show ? Diffs.createSetDiff(diff, none) : Diffs.createSetDiff(none, diff));
		}
	}

	@Override
	public boolean add(E element) {
		if (wrappedSet.contains(element)) {
			return false;
		}
		_removed.remove(element);
		_added.add(element);
		update(element);
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean remove(Object element) {
		if (!wrappedSet.contains(element)) {
			return false;
		}
		_added.remove(element);
		_removed.add((E) element);
		update((E) element);
		return true;
	}

	/**
	 * Writes the pending edits to the domain, in the current transaction if there is one. They are
	 * settled once it commits: a refused save keeps them for the next one.
	 */
	public void save() {
		final Set<E> pending = new HashSet<E>(_added);
		pending.addAll(_removed);
		Transaction.withTransaction(new TransactionalCommand() {
			public void doIt() {
				for (E element : new ArrayList<E>(_removed)) {
					if (_domain.contains(element)) {
						unlink(element);
					}
				}
				for (E element : new ArrayList<E>(_added)) {
					if (!_domain.contains(element)) {
						link(element);
					}
				}
			}
		});
		Transaction.afterCommit(() -> {
			for (E element : pending) {
				settle(element);
			}
		});
	}
}
