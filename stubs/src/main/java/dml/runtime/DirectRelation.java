// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One relation, kept in step at both ends whichever end changes; getInverseRelation is a view of
 * it. Listeners hear every link and unlink in the orientation they were registered on.
 */
public class DirectRelation<C1, C2> implements Relation<C1, C2> {
	private static final List<DirectRelation<?, ?>> ALL = new CopyOnWriteArrayList<DirectRelation<?, ?>>();

	private final Role<C1, C2> role;

	/** {listener, registered on the inverse view} */
	private final List<Object[]> listeners = new CopyOnWriteArrayList<Object[]>();

	private final Relation<C2, C1> inverse = new Relation<C2, C1>() {
		public void add(C2 o2, C1 o1) {
			DirectRelation.this.add(o1, o2);
		}

		public void remove(C2 o2, C1 o1) {
			DirectRelation.this.remove(o1, o2);
		}

		public Relation<C1, C2> getInverseRelation() {
			return DirectRelation.this;
		}

		public void addListener(RelationListener<C2, C1> l) {
			listeners.add(new Object[] { l, true });
		}
	};

	public DirectRelation(Role<C1, C2> firstRole) {
		role = firstRole;
		ALL.add(this);
	}

	public Relation<C2, C1> getInverseRelation() {
		return inverse;
	}

	public void addListener(RelationListener<C1, C2> l) {
		listeners.add(new Object[] { l, false });
	}

	/** Links o1 and o2. A to-one end holding another object is unlinked first; a null unlinks. */
	public void add(C1 o1, C2 o2) {
		// Resolved here, not in the constructor: it lives in a class that may still be initialising.
		Role<C2, C1> back = role.getInverseRole();
		if (o1 != null && role instanceof RoleOneFenix) {
			C2 old = one(role, o1);
			if (old == o2) return;
			if (old != null) unlink(o1, old);
		}
		if (o2 != null && back instanceof RoleOneFenix) {
			C1 old = one(back, o2);
			if (old == o1) return;
			if (old != null) unlink(old, o2);
		}
		if (o1 != null && o2 != null && !linked(o1, o2)) {
			fire(0, o1, o2);
			end(role, o1, o2, true);
			end(back, o2, o1, true);
			fire(1, o1, o2);
		}
	}

	public void remove(C1 o1, C2 o2) {
		if (o1 != null && o2 != null && linked(o1, o2)) unlink(o1, o2);
	}

	/** The relation, seen from owner's side, whose to-many end on owner is set (null if none). */
	public static Relation<?, ?> of(Object owner, RelationBaseSet<?> set) {
		for (DirectRelation<?, ?> r : ALL) {
			if (holds(r.role, owner, set)) return r;
			if (holds(r.role.getInverseRole(), owner, set)) return r.inverse;
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static boolean holds(Role r, Object owner, Object set) {
		try {
			return r instanceof RoleMany && ((RoleMany) r).getSet(owner) == set;
		} catch (ClassCastException e) {
			return false; // owner is not of this role's class
		}
	}

	private boolean linked(C1 o1, C2 o2) {
		return role instanceof RoleMany ? ((RoleMany<C1, C2>) role).getSet(o1).contains(o2) : one(role, o1) == o2;
	}

	private void unlink(C1 o1, C2 o2) {
		fire(2, o1, o2);
		end(role, o1, o2, false);
		end(role.getInverseRole(), o2, o1, false);
		fire(3, o1, o2);
	}

	private static <X, Y> Y one(Role<X, Y> r, X x) {
		RoleOneFenix<X, Y> one = (RoleOneFenix<X, Y>) r;
		return one.getBox(x).get(x, one.slotName);
	}

	/** Adds y to (or removes it from) x's end: the list, or the box and its key. */
	private static <X, Y> void end(Role<X, Y> r, X x, Y y, boolean add) {
		if (r instanceof RoleMany) {
			RelationBaseSet<Y> set = ((RoleMany<X, Y>) r).getSet(x);
			if (add) set.justAdd(y);
			else set.justRemove(y);
		} else {
			RoleOneFenix<X, Y> one = (RoleOneFenix<X, Y>) r;
			one.getBox(x).put(x, one.slotName, add ? y : null);
			one.setFk(x, add ? id(y) : null);
		}
	}

	/** The domain object's getIdInternal(), read reflectively so this bundle needs no domain class. */
	private static Integer id(Object o) {
		try {
			return (Integer) o.getClass().getMethod("getIdInternal").invoke(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void fire(int kind, C1 o1, C2 o2) {
		for (Object[] e : listeners) {
			RelationListener l = (RelationListener) e[0];
			boolean inv = (Boolean) e[1];
			Relation rel = inv ? inverse : this;
			Object a = inv ? o2 : o1, b = inv ? o1 : o2;
			switch (kind) {
			case 0: l.beforeAdd(rel, a, b); break;
			case 1: l.afterAdd(rel, a, b); break;
			case 2: l.beforeRemove(rel, a, b); break;
			default: l.afterRemove(rel, a, b);
			}
		}
	}
}
