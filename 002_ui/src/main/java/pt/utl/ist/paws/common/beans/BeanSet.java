/*
 * Mirrors an observable set of domain objects as a set of beans, one bean per object. A map keeps
 * each object's bean, so the bean is built once and reused while the object stays in the source.
 * The listener turns each source diff into a bean diff, updates the wrapped set and then fires.
 * dispose detaches from the source.
 */
package pt.utl.ist.paws.common.beans;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.eclipse.core.databinding.observable.Diffs;
import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ISetChangeListener;
import org.eclipse.core.databinding.observable.set.ObservableSet;
import org.eclipse.core.databinding.observable.set.SetChangeEvent;

/**
 * A set of domain objects seen as beans, one bean per object, following the set's changes.
 */
public class BeanSet<D, B> extends ObservableSet<B> {

	private final IObservableSet<D> _source;

	private final Function<D, B> _factory;

	/**
	 * An object leaves the map when it is removed, so if it comes back later it gets a new bean.
	 */
	private final Map<D, B> _beans = new HashMap<D, B>();

	private final ISetChangeListener<D> _listener = new ISetChangeListener<D>() {
		public void handleSetChange(SetChangeEvent<? extends D> event) {
			// Removals run before additions, and the wrapped set is updated before the event
			// fires, so listeners see the new contents.
			Set<B> additions = new HashSet<B>(), removals = new HashSet<B>();
			for (D object : event.diff.getRemovals()) {
				removals.add(_beans.remove(object));
			}
			for (D object : event.diff.getAdditions()) {
				additions.add(bean(object));
			}
			wrappedSet.removeAll(removals);
			wrappedSet.addAll(additions);
			fireSetChange(Diffs.createSetDiff(additions, removals));
		}
	};

	public BeanSet(IObservableSet<D> source, Function<D, B> factory) {
		// The element type passed is null.
		super(new LinkedHashSet<B>(), null);
		_source = source;
		_factory = factory;
		// Beans for the current contents are made before the listener is registered.
		for (D object : source) {
			wrappedSet.add(bean(object));
		}
		source.addSetChangeListener(_listener);
	}

	private B bean(D object) {
		// The factory runs only for an object that has no bean yet.
		return _beans.computeIfAbsent(object, _factory);
	}

	@Override
	public synchronized void dispose() {
		// Detaching first stops the source from updating this set, and from keeping it reachable,
		// after disposal.
		_source.removeSetChangeListener(_listener);
		super.dispose();
	}
}
