// Replacement for the relation runtime (dml.runtime) the domain is generated for; no registry serves it. Written from its callers.
package dml.runtime;

import jvstm.cps.ConsistencyException;

public class RequiredSlotException extends ConsistencyException {
	private final String methodClassname;
	private final String slotname;

	public RequiredSlotException(String methodClassname, String slotname) {
		super(methodClassname + " must have slot: " + slotname);
		this.methodClassname = methodClassname;
		this.slotname = slotname;
	}

	public String getMethodClassname() {
		return methodClassname;
	}

	public String getSlotname() {
		return slotname;
	}
}
