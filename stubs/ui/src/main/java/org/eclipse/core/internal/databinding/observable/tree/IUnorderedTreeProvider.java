// Replacement for the Eclipse 3.3-era internal IUnorderedTreeProvider (in no served Eclipse), written from its callers.
package org.eclipse.core.internal.databinding.observable.tree;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.set.IObservableSet;

/**
 * createChildSet gives an element's children, or null for a leaf.
 */
public interface IUnorderedTreeProvider {
	Realm getRealm();

	IObservableSet createChildSet(Object element);
}
