/*
 * Presents, as a read-only observable set, the work item atoms found as children of composite work
 * items at any depth under an iteration's work items. At construction it walks the iteration's
 * items recursively and, for each composite, creates a filtered observable of its "child" property
 * that keeps only WorkItemAtom instances. All of these are joined in one UnionSet, and every query
 * and listener method is delegated to that union. The walk runs only in the constructor, so the
 * set of observed composites is fixed once built, while each filtered set follows changes to its
 * own composite's children. Every mutating method throws UnsupportedOperationException.
 */
package pt.utl.ist.paws.ui.beans;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.databinding.observable.IChangeListener;
import org.eclipse.core.databinding.observable.IDisposeListener;
import org.eclipse.core.databinding.observable.IStaleListener;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ISetChangeListener;
import org.eclipse.core.databinding.observable.set.UnionSet;

import pt.utl.ist.paws.common.beans2.ComposedWorkItemSet;
import pt.utl.ist.paws.common.beans2.DomainSet;
import pt.utl.ist.paws.common.databinding.FilteredDmlObservableSet;
import pt.utl.ist.paws.common.databinding.PropertyFilter;
import pt.utl.ist.paws.core.Iteration;
import pt.utl.ist.paws.core.WorkItem;
import pt.utl.ist.paws.core.WorkItemAtom;
import pt.utl.ist.paws.core.WorkItemComposite;

public class RecursiveWorkItemAtoms<I extends Iteration, C extends WorkItem> implements IObservableSet, DomainSet {

	/**
	 * Keeps an item only when it is a WorkItemAtom, so composite children are dropped from the
	 * filtered sets.
	 */
	private static final PropertyFilter<WorkItem>	ATOMS	= new PropertyFilter<WorkItem>() {
		public boolean test(final WorkItem item) {
			return item instanceof WorkItemAtom;
		}
	};

	/**
	 * Union of the per-composite filtered sets; it backs every query and listener method below.
	 */
	private final UnionSet						_union;

	private final ComposedWorkItemSet<Iteration, WorkItem>	_workItems;

	/**
	 * Example: iteration items {A} where A is a composite with children atom x and composite B,
	 * and B has atom y, give two filtered sets (A's children yielding x, B's yielding y) and a
	 * union of {x, y}. An iteration with no composites yields a union of zero sets, which is
	 * empty.
	 */
	public RecursiveWorkItemAtoms(final Iteration iteration) {
		_workItems = new ComposedWorkItemSet<Iteration, WorkItem>(iteration);
		final Set<IObservableSet> observables = new HashSet<IObservableSet>();
		processIteration(observables);
		_union = new UnionSet(observables.toArray(new IObservableSet[0]));
	}

	private void processIteration(final Set<IObservableSet> observables) {
		// Each top-level item of the iteration is walked, and composites among them recurse into
		// their children.
		for (final WorkItem item : _workItems) {
			processWorkItem(observables, item);
		}
	}

	@SuppressWarnings("unchecked")
	private void processWorkItem(final Set<IObservableSet> observables, final WorkItem item) {
		// The atom children of composites are observed, at every depth below the iteration's
		// items. Non-composite items contribute nothing of their own.
		if (item instanceof WorkItemComposite) {
			observables.add(new FilteredDmlObservableSet<WorkItem, WorkItem>(item, "child", ATOMS));
			// The recursion descends only through composites, and each composite met on the way
			// contributes one filtered observable.
			for (final WorkItem child : ((WorkItemComposite) item).getChildSet()) {
				processWorkItem(observables, child);
			}
		}
	}

	/**
	 * The union is a derived view, so adding elements is rejected; the other mutators below do the
	 * same.
	 */
	public boolean add(final Object o) {
		throw new UnsupportedOperationException();
	}

	public boolean addAll(final Collection c) {
		throw new UnsupportedOperationException();
	}

	public void addSetChangeListener(final ISetChangeListener listener) {
		_union.addSetChangeListener(listener);
	}

	public boolean contains(final Object o) {
		return _union.contains(o);
	}

	public boolean containsAll(final Collection c) {
		return _union.containsAll(c);
	}

	public Object getElementType() {
		return _union.getElementType();
	}

	public boolean isEmpty() {
		return _union.isEmpty();
	}

	public Iterator iterator() {
		return _union.iterator();
	}

	public boolean remove(final Object o) {
		throw new UnsupportedOperationException();
	}

	public boolean removeAll(final Collection c) {
		throw new UnsupportedOperationException();
	}

	public void removeSetChangeListener(final ISetChangeListener listener) {
		_union.removeSetChangeListener(listener);
	}

	public boolean retainAll(final Collection c) {
		throw new UnsupportedOperationException();
	}

	public int size() {
		return _union.size();
	}

	public Object[] toArray() {
		return _union.toArray();
	}

	public Object[] toArray(final Object[] a) {
		return _union.toArray(a);
	}

	public void clear() {
		throw new UnsupportedOperationException();
	}

	public void addChangeListener(final IChangeListener listener) {
		_union.addChangeListener(listener);
	}

	public void addStaleListener(final IStaleListener listener) {
		_union.addStaleListener(listener);
	}

	/**
	 * Disposes the union, which stops it from following the filtered sets and notifying listeners.
	 */
	public void dispose() {
		_union.dispose();
	}

	public Realm getRealm() {
		return _union.getRealm();
	}

	public boolean isStale() {
		return _union.isStale();
	}

	public void removeChangeListener(final IChangeListener listener) {
		_union.removeChangeListener(listener);
	}

	public void removeStaleListener(final IStaleListener listener) {
		_union.removeStaleListener(listener);
	}

	public void addDisposeListener(final IDisposeListener listener) {
		_union.addDisposeListener(listener);
	}

	public void removeDisposeListener(final IDisposeListener listener) {
		_union.removeDisposeListener(listener);
	}

	public boolean isDisposed() {
		return _union.isDisposed();
	}
	
	/**
	 * Nothing here can be saved, so this throws like the other mutators.
	 */
	public void save() {
		throw new UnsupportedOperationException();
	}
}
