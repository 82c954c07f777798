// Replacement for the Eclipse 3.3-era provisional unordered tree content provider (in no served Eclipse), written from its callers.
package org.eclipse.jface.internal.databinding.provisional.viewers;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.observable.set.IObservableSet;
import org.eclipse.core.databinding.observable.set.ISetChangeListener;
import org.eclipse.core.databinding.observable.set.WritableSet;
import org.eclipse.core.internal.databinding.observable.tree.IUnorderedTreeProvider;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Each node's children are the provider's child set for it; the tree follows changes of every
 * child set it has asked for, and getKnownElements holds every node shown.
 */
public class CustomUnorderedTreeContentProvider implements ITreeContentProvider {
	private final IUnorderedTreeProvider _provider;
	private final IObservableSet _knownElements = new WritableSet();
	private final Map<Object, IObservableSet> _childSets = new HashMap<Object, IObservableSet>();
	private final Map<Object, ISetChangeListener> _listeners = new HashMap<Object, ISetChangeListener>();
	private AbstractTreeViewer _viewer;

	/** Child sets are read at once, so no pending node is shown; changes reach the tree as adds and removes. */
	public CustomUnorderedTreeContentProvider(IUnorderedTreeProvider provider, Object pendingNode, boolean useRefresh) {
		_provider = provider;
	}

	public IObservableSet getKnownElements() {
		return _knownElements;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		_viewer = (AbstractTreeViewer) viewer;
		for (Object parent : _childSets.keySet().toArray()) {
			forget(parent);
		}
		_knownElements.clear();
	}

	public Object[] getElements(Object input) {
		return getChildren(input);
	}

	public Object[] getChildren(Object parent) {
		IObservableSet children = childSet(parent);
		if (children == null) {
			return new Object[0];
		}
		_knownElements.addAll(children);
		return children.toArray();
	}

	public boolean hasChildren(Object element) {
		IObservableSet children = childSet(element);
		return children != null && !children.isEmpty();
	}

	public Object getParent(Object element) {
		return null;
	}

	public void dispose() {
		inputChanged(_viewer, null, null);
		_knownElements.dispose();
	}

	private IObservableSet childSet(final Object parent) {
		if (!_childSets.containsKey(parent)) {
			IObservableSet children = _provider.createChildSet(parent);
			_childSets.put(parent, children);
			if (children != null) {
				ISetChangeListener listener = event -> {
					if (_viewer.getControl().isDisposed()) {
						return;
					}
					Object[] removed = event.diff.getRemovals().toArray();
					_viewer.remove(parent, removed);
					for (Object element : removed) {
						forget(element);
						_knownElements.remove(element);
					}
					_knownElements.addAll(event.diff.getAdditions());
					_viewer.add(parent, event.diff.getAdditions().toArray());
				};
				children.addSetChangeListener(listener);
				_listeners.put(parent, listener);
			}
		}
		return _childSets.get(parent);
	}

	/** Drops the child set of the element and, below it, those of its descendants. */
	private void forget(Object element) {
		IObservableSet children = _childSets.remove(element);
		if (children == null) {
			return;
		}
		children.removeSetChangeListener(_listeners.remove(element));
		for (Object child : children.toArray()) {
			forget(child);
			_knownElements.remove(child);
		}
		// the root set is the input itself, which belongs to the caller
		if (children != element) {
			children.dispose();
		}
	}
}
