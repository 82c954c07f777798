/*
 * Consistency exception with a fixed message rejecting a negative estimate value.
 */
package pt.utl.ist.paws.core.exception.consistency;

import jvstm.cps.ConsistencyException;

public class NegativeEstimateValueException extends ConsistencyException {
	public NegativeEstimateValueException() {
		super("The estimate must not be negative.");
	}
}
