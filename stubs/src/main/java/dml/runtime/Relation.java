// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

/** A relation seen from one end; the inverse is the same relation seen from the other. */
public interface Relation<C1, C2> {
	void add(C1 o1, C2 o2);

	void remove(C1 o1, C2 o2);

	Relation<C2, C1> getInverseRelation();

	void addListener(RelationListener<C1, C2> l);
}
