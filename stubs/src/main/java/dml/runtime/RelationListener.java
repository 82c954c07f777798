// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

/** Hears every link and unlink of a relation, in the orientation it was registered on. */
public interface RelationListener<C1, C2> {
	default void beforeAdd(Relation<C1, C2> rel, C1 o1, C2 o2) {
	}

	default void afterAdd(Relation<C1, C2> rel, C1 o1, C2 o2) {
	}

	default void beforeRemove(Relation<C1, C2> rel, C1 o1, C2 o2) {
	}

	default void afterRemove(Relation<C1, C2> rel, C1 o1, C2 o2) {
	}
}
