package pt.utl.ist.paws.common.databinding;

/**
 * A DmlObservableSet showing only the elements that pass the filter.
 */
public class FilteredDmlObservableSet<O, E> extends DmlObservableSet<O, E> {

	public FilteredDmlObservableSet(O owner, String role, PropertyFilter<E> filter) {
		super(owner, role, filter);
	}
}
