package pt.utl.ist.paws.common.databinding;

/**
 * Test of the elements a FilteredDmlObservableSet shows. An element is tested again when one of
 * the named properties changes on it.
 */
public abstract class PropertyFilter<T> {

	private final String[] _propertyNames;

	public PropertyFilter() {
		this(new String[0]);
	}

	public PropertyFilter(String[] propertyNames) {
		_propertyNames = propertyNames;
	}

	public String[] getPropertyNames() {
		return _propertyNames;
	}

	public abstract boolean test(T item);
}
