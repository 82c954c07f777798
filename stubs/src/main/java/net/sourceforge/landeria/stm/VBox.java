// Replacement for the transactional-memory runtime (net.sourceforge.landeria.stm); no registry serves it. Written from its callers.
package net.sourceforge.landeria.stm;

/** A transactional slot: writes in a transaction are seen by it and published at commit. */
public class VBox<T> {
	T committed;

	public static <T> VBox<T> makeNew(boolean allocateOnly, boolean isReference) {
		return new VBox<T>();
	}

	@SuppressWarnings("unchecked")
	public T get(Object owner, String slot) {
		return (T) Transaction.read(this, committed);
	}

	/** Outside a transaction the value is written directly. */
	public void put(Object owner, String slot, T value) {
		if (!Transaction.write(this, owner, value)) committed = value;
	}

	/** Loading path: sets the committed value, with no predicates or listeners. */
	public void setFromOJB(Object owner, String slot, T value) {
		committed = value;
	}

	public void persistentLoad(T value, int txNumber) {
		committed = value;
	}
}
