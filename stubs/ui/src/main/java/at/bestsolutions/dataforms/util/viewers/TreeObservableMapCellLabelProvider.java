// Replacement for the dataforms TreeObservableMapCellLabelProvider (no registry serves it), written from its callers.
package at.bestsolutions.dataforms.util.viewers;

import org.eclipse.core.databinding.observable.map.IObservableMap;

/**
 * The tree columns' label provider, formatting as GenericObservableMapCellLabelProvider does.
 */
public class TreeObservableMapCellLabelProvider extends GenericObservableMapCellLabelProvider {
	public TreeObservableMapCellLabelProvider(IObservableMap attributeMap, String format) {
		super(attributeMap, format);
	}
}
