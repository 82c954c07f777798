// Replacement for the persistence tier (net.sourceforge.landeria.persistenceTier); no registry serves it. Written from its callers.
package net.sourceforge.landeria.persistenceTier;

/** Hands out the one store of the process. */
public class PersistenceSupportFactory {
	private static final PersistenceSupport DEFAULT = new PersistenceSupport();

	public static PersistenceSupport getDefaultPersistenceSupport() {
		return DEFAULT;
	}
}
