package pt.utl.ist.paws.listeners;

import java.util.EventObject;

/**
 * One element added to (type ADDITION) or removed from (type REMOVAL) the set property of the
 * source.
 */
public class SetChangeEvent extends EventObject {

	public static final int ADDITION = 1;

	public static final int REMOVAL = 2;

	private final String _propertyName;

	private final Object _change;

	private final int _type;

	public SetChangeEvent(final Object source, final String propertyName, final Object change, final int type) {
		super(source);
		_propertyName = propertyName;
		_change = change;
		_type = type;
	}

	public String getPropertyName() {
		return _propertyName;
	}

	public Object getChange() {
		return _change;
	}

	public int getType() {
		return _type;
	}

}
