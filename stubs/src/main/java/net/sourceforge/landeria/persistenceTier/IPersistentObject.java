// Replacement for the persistence tier (net.sourceforge.landeria.persistenceTier); no registry serves it. Written from its callers.
package net.sourceforge.landeria.persistenceTier;

/** Finds a stored object by class (subclasses too) and id; null when there is none. */
public interface IPersistentObject {
	Object readByOID(Class<?> c, Integer idInternal);
}
