// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

/** One end of a relation: C1 objects hold C2 objects. */
public interface Role<C1, C2> {
	Role<C2, C1> getInverseRole();
}
