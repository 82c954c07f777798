// Replacement for the JVSTM consistency-predicate runtime (jvstm.cps); no registry serves it. Written from its callers.
package jvstm.cps;

public class ConsistencyException extends RuntimeException {
	public ConsistencyException() {
	}

	public ConsistencyException(String message) {
		super(message);
	}
}
