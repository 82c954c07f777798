// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

/** The to-many storage a relation changes (no relation sync, no events). */
public interface RelationBaseSet<T> {
	void justAdd(T o);

	void justRemove(T o);

	boolean contains(Object o);
}
