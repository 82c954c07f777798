/*
 * Mirrors an owner's to-many role as an observable set through reflection. The constructor loads
 * the current elements and subscribes to the role's set changes. The role listener feeds
 * domainChanged, and link and unlink call the owner's add and remove methods during save. With a
 * filter, each element is also watched for the filter's properties and re-tested through settle.
 * dispose undoes both subscriptions.
 */
package pt.utl.ist.paws.common.databinding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import pt.utl.ist.paws.listeners.ExtendedChangeSupporter;
import pt.utl.ist.paws.listeners.SetChangeEvent;
import pt.utl.ist.paws.listeners.SetChangeListener;

/**
 * The elements of an owner's to-many role, following the role's set change events. The role is
 * read through get&lt;Role&gt;Set() and written, on save, through add&lt;Role&gt; and
 * remove&lt;Role&gt;; e.g. "member" on a team uses getMemberSet, addMember and removeMember.
 */
public class DmlObservableSet<O, E> extends DomainObservableSet<E> {

	private final O _owner;

	private final String _role;

	/** The role name as it appears in the accessor names. */
	private final String _name;

	private final PropertyFilter<E> _filter;

	private final SetChangeListener _roleListener = new SetChangeListener() {
		@SuppressWarnings("unchecked")
		public void elementChange(SetChangeEvent evt) {
			E element = (E) evt.getChange();
			// Filter listeners change only when domainChanged reports a real change, so a repeated
			// event never attaches them twice.
			if (domainChanged(element, evt.getType() == SetChangeEvent.ADDITION)) {
				watch(element, evt.getType() == SetChangeEvent.ADDITION);
			}
		}
	};

	private final PropertyChangeListener _filterListener = new PropertyChangeListener() {
		@SuppressWarnings("unchecked")
		public void propertyChange(PropertyChangeEvent evt) {
			// settle drops any pending edit of the element, so a filtered property change discards
			// its unsaved add or remove.
			settle((E) evt.getSource());
		}
	};

	public DmlObservableSet(O owner, String role) {
		this(owner, role, null);
	}

	@SuppressWarnings("unchecked")
	protected DmlObservableSet(O owner, String role, PropertyFilter<E> filter) {
		_owner = owner;
		_role = role;
		// For example, role "workItem" gives getWorkItemSet, addWorkItem and removeWorkItem. An
		// empty role throws here.
		_name = Character.toUpperCase(role.charAt(0)) + role.substring(1);
		_filter = filter;
		// _filter is assigned before this loop because domainChanged reaches accept, which reads
		// it.
		for (E element : (Collection<E>) call("get" + _name + "Set")) {
			domainChanged(element, true);
			watch(element, true);
		}
		((ExtendedChangeSupporter) owner).addSetChangeListener(role, _roleListener);
	}

	@Override
	protected boolean accept(E element) {
		return _filter == null || _filter.test(element);
	}

	@Override
	protected void link(E element) {
		call("add" + _name, element);
	}

	@Override
	protected void unlink(E element) {
		call("remove" + _name, element);
	}

	@Override
	public synchronized void dispose() {
		((ExtendedChangeSupporter) _owner).removeSetChangeListener(_role, _roleListener);
		// _domain holds exactly the elements that got filter listeners, so only those are
		// unwatched.
		for (E element : _domain) {
			watch(element, false);
		}
		super.dispose();
	}

	/** Re-tests the element when a property the filter names changes on it. */
	private void watch(E element, boolean on) {
		if (_filter != null) {
			for (String property : _filter.getPropertyNames()) {
				if (on) {
					((ExtendedChangeSupporter) element).addPropertyChangeListener(property, _filterListener);
				} else {
					((ExtendedChangeSupporter) element).removePropertyChangeListener(property, _filterListener);
				}
			}
		}
	}

	private Object call(String name, Object... args) {
		for (Method method : _owner.getClass().getMethods()) {
			// The first public method with this name and argument count is used, whatever its
			// parameter types; with overloads of equal arity, whichever getMethods lists first
			// wins.
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				try {
					return method.invoke(_owner, args);
				} catch (InvocationTargetException e) {
					// Unchecked exceptions from the domain method reach the caller unwrapped.
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
					throw new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException(_owner.getClass().getName() + " has no " + name);
	}
}
