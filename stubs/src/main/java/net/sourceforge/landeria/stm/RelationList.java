// Replacement for the transactional-memory runtime (net.sourceforge.landeria.stm); no registry serves it. Written from its callers.
package net.sourceforge.landeria.stm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Spliterator;

import dml.runtime.DirectRelation;
import dml.runtime.Relation;
import dml.runtime.RelationBaseSet;

/**
 * The to-many end of a relation on one owner, as Set and List (identity equality). A list is
 * never changed in place: each change stores a new one, so iterating runs over a snapshot.
 */
public class RelationList<C1, C2> extends AbstractList<C2> implements RelationBaseSet<C2>, Set<C2>, List<C2> {
	private final C1 owner;

	/** May be null when built: some relation fields are assigned later by other classes. */
	private Relation<C1, C2> relation;

	List<C2> committed = new ArrayList<C2>();

	public RelationList(C1 owner, Relation<C1, C2> relation, String slotName, boolean allocateOnly) {
		this.owner = owner;
		this.relation = relation;
	}

	@SuppressWarnings("unchecked")
	private List<C2> read() {
		return (List<C2>) Transaction.read(this, committed);
	}

	private void store(List<C2> list) {
		if (!Transaction.write(this, owner, list)) committed = list;
	}

	public void justAdd(C2 o) {
		List<C2> list = new ArrayList<C2>(read());
		list.add(o);
		store(list);
	}

	public void justRemove(C2 o) {
		List<C2> list = new ArrayList<C2>(read());
		list.remove(o);
		store(list);
	}

	/** Loading path: adds to the committed contents, with no relation sync or listeners. */
	public void persistentAdd(C2 o) {
		if (!committed.contains(o)) {
			List<C2> list = new ArrayList<C2>(committed);
			list.add(o);
			committed = list;
		}
	}

	@SuppressWarnings("unchecked")
	public void setFromOJB(Object owner, String slotName, OJBFunctionalSetWrapper values) {
		if (values != null) committed = new ArrayList<C2>((Collection<C2>) values.elements);
	}

	public C2 get(int index) {
		return read().get(index);
	}

	public int size() {
		return read().size();
	}

	public boolean contains(Object o) {
		return read().contains(o);
	}

	public Iterator<C2> iterator() {
		return Collections.unmodifiableList(read()).iterator();
	}

	public Spliterator<C2> spliterator() {
		return Collections.unmodifiableList(read()).spliterator();
	}

	/** Links through the relation, so the other end and the listeners follow. */
	public boolean add(C2 o) {
		if (contains(o)) return false;
		relation().add(owner, o);
		return true;
	}

	@SuppressWarnings("unchecked")
	public boolean remove(Object o) {
		if (!contains(o)) return false;
		relation().remove(owner, (C2) o);
		return true;
	}

	@SuppressWarnings("unchecked")
	private Relation<C1, C2> relation() {
		if (relation == null) relation = (Relation<C1, C2>) DirectRelation.of(owner, this);
		return relation;
	}

	public boolean equals(Object o) {
		return o == this;
	}

	public int hashCode() {
		return System.identityHashCode(this);
	}
}
