/*
 * Consistency exception for a sub-iteration whose duration exceeds its parent's time span.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class OutOfBoundsSubIterationException extends ConsistencyException {
	public OutOfBoundsSubIterationException() {
		super("The duration must be bounded within the parent's duration.");
	}
}
