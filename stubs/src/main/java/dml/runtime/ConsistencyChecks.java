// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

public final class ConsistencyChecks {
	private ConsistencyChecks() {
	}

	public static void checkRequired(Object obj, String slot, Object value) {
		if (value == null) {
			throw new RequiredSlotException(obj.getClass().getName(), slot);
		}
	}
}
