// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

/** A to-many end: getSet hands out the owner's RelationList. */
public abstract class RoleMany<C1, C2> implements Role<C1, C2> {
	public abstract RelationBaseSet<C2> getSet(C1 o1);
}
